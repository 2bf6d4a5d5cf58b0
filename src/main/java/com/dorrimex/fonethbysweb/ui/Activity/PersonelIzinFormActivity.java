/*
 * Sends a leave request for one staff member. onCreate stamps today's date at midnight into the
 * request-date view, reads the staff id from the Intent and starts bitisTarihiGetir at once. That
 * task builds a JSON leave record from the form views, POSTs it with the stored cookies to UrlHead
 * + serviceUrl(), and counts the reply as a success only when it has no "exception" key and does
 * contain data.personelTakip.aciklama. The result is reported in a Snackbar. The body holds
 * whatever the views contain when the task starts.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ConcurrentModificationException;

import org.json.JSONObject;

/**
 * Abstract, so each subclass supplies the endpoint while this class builds the form body and posts
 * it.
 */
public abstract class PersonelIzinFormActivity extends RootAppCombatActivity {
    SharedPreferences prefs;
    String birimSevkId;
    String personelOzlukId;
    /**
     * Overwritten in onCreate by the Intent extra, and becomes null if that extra is absent.
     */
    String speechIslemNo = "";
    Exception errorException = null;

    @BindView(R.id.linearLayoutIzinEkle)
    LinearLayout linearLayoutIzinEkle;

    @BindView(R.id.spnIzinTuruFiltre)
    Spinner spnIzinTuruFiltre;

    @BindView(R.id.BaslanicLayout)
    LinearLayout BaslanicLayout;

    @BindView(R.id.edtAdres)
    EditText edtAdres;

    @BindView(R.id.edtTelefonIrtibat)
    EditText edtTelefonIrtibat;

    @BindView(R.id.edtGerekce)
    EditText edtGerekce;

    @BindView(R.id.txtTarihBaslangicYaz)
    TextView txtTarihBaslangicYaz;

    @BindView(R.id.txtIseBaslamaTarihi)
    TextView txtIseBaslamaTarihi;

    @BindView(R.id.txtBitisTarihi)
    TextView txtBitisTarihi;

    @BindView(R.id.edtIzinSure)
    EditText edtIzinSure;

    @BindView(R.id.txtTalepTarihi)
    TextView txtTalepTarihi;


    /**
     * Appended as the whole path after UrlHead; no query string is added afterwards.
     */
    public abstract String serviceUrl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_izin_form);
        ButterKnife.bind(this);

        // The pattern gives two-digit day and month with a four-digit year: day 5 of month 3
        // becomes "05.03." followed by the year, and then " 00:00:00" is appended.
        String pattern = "dd.MM.yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());

        txtTalepTarihi.setText(date + " 00:00:00");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Pesonel İzin Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");
        personelOzlukId = getIntent().getStringExtra("personelOzlukId");



        // Runs as soon as the form is created, using the view values at that moment.
        new bitisTarihiGetir().execute();

        edtIzinSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * DatePickerDialog counts months from 0, so ay is passed as ay - 1 and month + 1 is written
     * back. The text is not zero-padded: day 5 of month index 2 becomes "5.3." plus the year.
     */
    void tarihBaslangic() {
        // yil, ay and gun come from RootAppCombatActivity
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarihBaslangicYaz.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePicker.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the form, and the superclass result is still returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the leave record and records any failure in errorException for onPostExecute.
     */
    protected class bitisTarihiGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PersonelIzinFormActivity.this);

        @Override
        protected void onPreExecute() {
            // Clears a previous run's error so it cannot mark this run as failed.
            errorException = null;
            progress.setMessage("Giriş yapılıyor...");
            progress.show();
            // Made non-cancelable only after show, so the user cannot dismiss the dialog while the
            // request runs.
            progress.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... voids) {

            String url = "";
            // Without both host address and port, url stays empty and the request is never made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                StringBuffer result;
                BufferedReader bufferedReader = null;
                BufferedWriter writer = null;
                URLConnection myURLConnection = null;
                try {

                    // setDoOutput(true) below makes this HTTP connection send a POST when the body
                    // is written.
                    URL obj = new URL(url);
                    myURLConnection = obj.openConnection();


                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("aciklama", "");
                    jsonParam.put("adres", "");
                    jsonParam.put("baslangicSaat", "");
                    // Whatever text the start-date view holds gets a midnight time appended. An
                    // empty view sends " 00:00:00".
                    jsonParam.put("baslangicTarihi", txtTarihBaslangicYaz.getText().toString() + " 00:00:00");
                    jsonParam.put("bitisSaat", "");
                    jsonParam.put("bitisTarihi", "");
                    jsonParam.put("dtar", "");
                    jsonParam.put("durum", 1);
                    jsonParam.put("etar", "");
                    jsonParam.put("gerekce", "");
                    // On Android, org.json removes the key when put is given null, so this key and
                    // the other null-valued ones are left out of the body entirely.
                    jsonParam.put("gorevVekilPersonelOzluk", null);
                    jsonParam.put("haftaTatiliGunu", 7);
                    jsonParam.put("id", null);
                    jsonParam.put("irtibatTelefon", "");
                    jsonParam.put("iseBaslamaTarihi", "");
                    jsonParam.put("izinBirOncekiYil", 0);
                    jsonParam.put("izinBuYil", 0);
                    jsonParam.put("izinOncekiYil", 0);

                    // The staff record is sent as a nested object holding only its id.
                    JSONObject personelOzluk = new JSONObject();
                    personelOzluk.put("id", personelOzlukId);
                    jsonParam.put("personelOzluk", personelOzluk);

                    jsonParam.put("personelOzluk1", null);
                    jsonParam.put("personelOzluk2", null);
                    jsonParam.put("personelOzluk3", null);
                    jsonParam.put("personelOzluk4", null);
                    jsonParam.put("personelOzluk5", null);
                    jsonParam.put("personelOzluk6", null);
                    jsonParam.put("personelOzlukUnvani1", "");
                    jsonParam.put("personelOzlukUnvani2", "");
                    jsonParam.put("personelOzlukUnvani3", "");
                    jsonParam.put("personelOzlukUnvani4", "");
                    jsonParam.put("personelOzlukUnvani5", "");
                    jsonParam.put("personelOzlukUnvani6", "");

                    JSONObject personelTakipTur = new JSONObject();
                    // The spinner's zero-based position is sent as the leave type id, so the first
                    // entry sends 0.
                    personelTakipTur.put("id", Long.valueOf(spnIzinTuruFiltre.getSelectedItemPosition()));
                    jsonParam.put("personelTakipTur", personelTakipTur);

                    jsonParam.put("raporTeshis", "");
                    jsonParam.put("sureDakika", null);
                    jsonParam.put("sureGun", null);
                    jsonParam.put("sureSaat", null);
                    jsonParam.put("sureTipi", 2);
                    jsonParam.put("takipDurumu", 1);
                    jsonParam.put("talepTarihi", txtTalepTarihi.getText().toString());

                    myURLConnection.setRequestProperty("Content-Type", "application/json");
                    myURLConnection.setDoOutput(true);
                    myURLConnection.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    // Cookie pieces are separated by "//", and only the first cookie parsed from
                    // each piece is kept. The header is sent only if at least one parsed.
                    if(cookie != null && cookie.length() > 0){
                        String[] Cookies = cookie.split("//");
                        if (Cookies != null) {
                            for (String cook : Cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                            if(cookieManager.getCookieStore().getCookies().size() > 0){
                                myURLConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    // The body is encoded as UTF-8 to match the JSON content type, and flushed
                    // before the response is read.
                    writer = new BufferedWriter(new OutputStreamWriter(myURLConnection.getOutputStream(), "UTF-8"));
                    writer.write(jsonParam.toString());
                    writer.flush();

                    // getInputStream throws for an HTTP error status, which ends up in
                    // errorException through the catch.
                    bufferedReader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream(), "UTF-8"));
                    String line;
                    result = new StringBuffer();

                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject jsonObjectIzin = new JSONObject(result.toString());

                    // The personelTakip check runs only when there is no "exception" key. If that
                    // key is present, it is recorded as an error.
                    if (!jsonObjectIzin.has("exception")) {
                        // Throws if the response lacks the expected fields
                        JSONObject dataJSON = jsonObjectIzin.getJSONObject("data");
                        dataJSON.getJSONObject("personelTakip").getString("aciklama");
                    } else {
                        // The server's exception text becomes the error. It does not reach the
                        // user, because onPostExecute shows a fixed message.
                        errorException = new Exception(jsonObjectIzin.optString("exception"));
                    }
                } catch (Exception e) {
                    // Any network, JSON or missing-field failure lands here and marks the run as
                    // failed.
                    errorException = e;
                } finally {
                    // Receives the writer, the reader and the connection, any of which can still
                    // be null if the failure came early.
                    Utils.baglantiKapat(writer, bufferedReader, myURLConnection);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Dismissed first, so the dialog is gone before either Snackbar appears.
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(linearLayoutIzinEkle, "Başarılı.", Snackbar.LENGTH_LONG).show();

            } else {
                // The same connection message is shown for every failure, including missing
                // settings and errors reported by the server.
                Snackbar.make(linearLayoutIzinEkle, "Sunucuyla bağlantı kurulamıyor. Lütfen tekrar deneyiniz.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
