/*
 * A form for adding a postpartum follow-up record. It fills the header from intent extras and lets
 * the user pick two dates. On the add button it reads the form and posts it as JSON on a
 * background task. The endpoint is left to subclasses through serviceUrl. Control passes from
 * btnEkle, which snapshots the form into string fields, to SendPostRequest. That task builds the
 * request, reuses a stored session cookie, and reports through errorException. onPostExecute reads
 * it to either close the screen or show the error.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;

import org.json.JSONObject;

/**
 * Abstract because serviceUrl has no body here. Each concrete subclass picks the endpoint the same
 * form posts to.
 */
public abstract class LohusaTakipEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.lohusaBilgiLayout)
    LinearLayout lohusaBilgiLayout;


    @BindView(R.id.spinneruterus)
    Spinner spinneruterus;

    @BindView(R.id.spinnerkomplikasyon)
    Spinner spinnerkomplikasyon;

    @BindView(R.id.txtGebelikSonlandirma)
    TextView txtGebelikSonlandirma;

    @BindView(R.id.spinnerpostpartum)
    Spinner spinnerpostpartum;

    @BindView(R.id.Hemoblobin)
    EditText Hemoblobin;

    @BindView(R.id.spinnerDVitamini)
    Spinner spinnerDVitamini;

    @BindView(R.id.edtIzlemYer)
    EditText edtIzlemYer;

    @BindView(R.id.spinnerkacinciLohusa)
    Spinner spinnerkacinciLohusa;

    @BindView(R.id.spinnerdemir)
    Spinner spinnerdemir;

    @BindView(R.id.btnEkle)
    Button btnEkle;

    @BindView(R.id.txtLohusaİzlem)
    TextView txtLohusaİzlem;

    @BindView(R.id.tv_lohusaAd)
    TextView tv_lohusaAd;

    @BindView(R.id.tv_islemno)
    TextView tv_islemno;

    @BindView(R.id.tv_duzmeYasCinsiyet)
    TextView tv_duzmeYasCinsiyet;

    @BindView(R.id.GebelikSeyrindeTehlike)
    Spinner GebelikSeyrindeTehlike;

    @BindView(R.id.PostpartumDepresyon)
    Spinner PostpartumDepresyon;

    @BindView(R.id.KullanılanAilePlanlaması)
    Spinner KullanılanAilePlanlaması;

    @BindView(R.id.AilePlanlamaYöntemLojistiği)
    Spinner AilePlanlamaYöntemLojistiği;

    @BindView(R.id.KonjenitalAnomalili)
    Spinner KonjenitalAnomalili;

    @BindView(R.id.kadinSagligiIslemleri)
    Spinner kadinSagligiIslemleri;

    /**
     * Form values copied as strings on the UI thread in btnEkle, then parsed back to numbers in
     * the background task. Spinner ones hold the selected position, not the item text.
     */
    String uterus, komplikasyon, DVitamini, kacinciLohusa, demir, IzlemYer, Lohusaİzlem, GebelikSonlandirma, postpartum, birimSevkId;
    /**
     * The only channel from the background task to onPostExecute: null means success. It is reset
     * in onPreExecute so an earlier failure does not leak into the next request.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lohusa_takip_ekle);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(LohusaTakipEkleActivity.this);
        ActionBar bar = getSupportActionBar();
        bar.setTitle("Lohusa Takip Ekle");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Both dates start from gun, ay and yil as the day.month.year text. The same text is what
        // btnEkle reads back and sends if the user never opens a picker.
        txtLohusaİzlem.setText(gun + "." + ay + "." + yil);
        txtGebelikSonlandirma.setText(gun + "." + ay + "." + yil);

        tv_lohusaAd.setText(getIntent().getStringExtra("adiSoyadi"));
        tv_islemno.setText(getIntent().getStringExtra("islemNo"));
        tv_duzmeYasCinsiyet.setText(getIntent().getStringExtra("yasCinsiyet"));
        // Sent later as birimSevk.id. If the extra is missing, Long.valueOf fails in
        // doInBackground and the user sees the error Snackbar.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
    }

    /**
     * Appended to UrlHead to form the request path.
     */
    public abstract String serviceUrl();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnEkle)
    public void btnEkle() {
        // getSelectedItemPosition is 0-based and returns -1 with nothing selected. Adding one in
        // the request turns -1 into 0.
        uterus = String.valueOf(spinneruterus.getSelectedItemPosition());
        komplikasyon = String.valueOf(spinnerkomplikasyon.getSelectedItemPosition());
        postpartum = String.valueOf(spinnerpostpartum.getSelectedItemPosition());
        DVitamini = String.valueOf(spinnerDVitamini.getSelectedItemPosition());
        kacinciLohusa = String.valueOf(spinnerkacinciLohusa.getSelectedItemPosition());
        demir = String.valueOf(spinnerdemir.getSelectedItemPosition());
        IzlemYer = edtIzlemYer.getText().toString();
        Lohusaİzlem = txtLohusaİzlem.getText().toString();
        GebelikSonlandirma = txtGebelikSonlandirma.getText().toString();

        /*********
         * istek atılıyor
         */
        new SendPostRequest().execute();




    }

    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Created with the task, so each add shows its own dialog. It is not cancelable, so the
         * user cannot touch the form while the request runs.
         */
        final ProgressDialog progress = new ProgressDialog(LohusaTakipEkleActivity.this);
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String gelenCookie = prefs.getString("sCookie", "");
            String path = "";
            // If either value is empty, path stays "". new URL then throws MalformedURLException,
            // and the catch below turns that into the error Snackbar.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                path = UrlHead + serviceUrl();
            }


            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(path);

                urlConnection = (HttpURLConnection)url.openConnection();
                JSONObject postDataParams = new JSONObject();

                // The id is sent as JSON null, since a new record has none yet.
                postDataParams.put("id", JSONObject.NULL);
                postDataParams.put("komplikasyonTanisi", Long.valueOf(komplikasyon));
                // The picker text goes through DateUtil with the "tarihsaat" mode, and ":00" is
                // added to the result.
                postDataParams.put("gebelikSonlanmaTarihi", DateUtil.DateUtil(GebelikSonlandirma,"tarihsaat")+":00");
                // Uterus, vitamin D, follow-up number and postpartum depression are 1-based codes
                // (position plus one), demir a 0-based one, as the detail screen reads them.
                // Reordering a spinner's items changes the number the server receives.
                postDataParams.put("uterusInvolusyon", Long.valueOf(uterus)+1);
                postDataParams.put("dVitaminiLojistigiDestegi", Long.valueOf(DVitamini)+1);
                postDataParams.put("demirLojistigiVeDestegi", Long.valueOf(demir));
                postDataParams.put("kacinciLohusaIzlem", Long.valueOf(kacinciLohusa)+1);
                postDataParams.put("postpartumDepresyon", Long.valueOf(postpartum));
                postDataParams.put("izleminYapildigiYer", IzlemYer);
                // Both contact fields are always sent as empty strings from this form.
                postDataParams.put("bilgiAlinanKisiTel", "");
                postDataParams.put("bilgiAlinanKisiAdiSoyadi", "");
                // These spinners are read straight from the views here, not from the values
                // btnEkle saved. Positions go as plain 0-based integers, except
                // PostpartumDepresyon, which adds one.
                postDataParams.put("gebelikSeyrindeTehlike",GebelikSeyrindeTehlike.getSelectedItemPosition());
                postDataParams.put("postpartumDepresyon",PostpartumDepresyon.getSelectedItemPosition()+1);
                postDataParams.put("kullanilanAilePlanlamasi",KullanılanAilePlanlaması.getSelectedItemPosition());
                postDataParams.put("kadinSagligiIslemleri",kadinSagligiIslemleri.getSelectedItemPosition());
                postDataParams.put("ailePlanlamaYontemLojistigi",AilePlanlamaYöntemLojistiği.getSelectedItemPosition());
                postDataParams.put("konjenitalAnomaliliDogum",KonjenitalAnomalili.getSelectedItemPosition());
                postDataParams.put("paketIzlemZamani", DateUtil.DateUtil(Lohusaİzlem,"tarihsaat")+":00");

                JSONObject birimSevk = new JSONObject();
                // The referral is nested as an object holding only its id.
                birimSevk.put("id",Long.valueOf(birimSevkId));
                postDataParams.put("birimSevk", birimSevk);

                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if (gelenCookie != null && gelenCookie.length() > 0) {
                    // The saved preference keeps several cookies in one string separated by "//".
                    // For "a=1//b=2", two cookies are added and sent joined by ";" in one Cookie
                    // header.
                    String[] arrayCookie = gelenCookie.split("//");
                    if (arrayCookie != null) {
                        for (String itemCookie : arrayCookie) {
                            // Only the first cookie that HttpCookie.parse returns for each piece
                            // is kept. A piece that cannot be parsed throws and ends the request
                            // as an error.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(itemCookie).get(0));
                        }

                        // With no cookies parsed, no Cookie header is set, and the request goes
                        // without a session.
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // Opening the output stream sends the request. So the headers and cookie above
                // must be set before this line, or they will not go out.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(postDataParams.toString());
                writer.flush();
                writer.close();



                // getInputStream throws on an HTTP error status, so a 4xx or 5xx reply lands in
                // the catch block.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

                StringBuffer sb = new StringBuffer();
                String line;

                // Read Server Response
                while ((line = br.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                br.close();

                // An empty body counts as success. A non-empty body must be a JSON object, or
                // JSONException makes it an error.
                if (sb.toString().length()>0)
                {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    if (jsonObject.has("exception")) {
                        JSONObject exception = jsonObject.getJSONObject("exception");
                        // The server's "exception.message" text is wrapped in an exception only so
                        // onPostExecute can show it through getMessage.
                        errorException =  new ConcurrentModificationException(exception.get("message").toString());
                        return null;
                    }

                }


            } catch (Exception e) {
                // Any failure, network, parsing or number format alike, is kept here for the UI
                // thread.
                errorException = e;
                return new String("Exception: " + e.getMessage());
            } finally {
                // The connection is released on every path, including the early return for a
                // server exception.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Success means nothing set errorException. The Snackbar is shown, and then the screen
            // is closed.
            if (errorException == null) {
                Snackbar.make(lohusaBilgiLayout, "Kaydedildi.", Snackbar.LENGTH_LONG).show();
                LohusaTakipEkleActivity.this.onBackPressed();
                LohusaTakipEkleActivity.this.finish();
            } else {
                // On failure the form stays open with the data entered, and the action lets the
                // user leave.
                Snackbar.make(lohusaBilgiLayout, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LohusaTakipEkleActivity.this.onBackPressed();
                            }
                        }).show();
            }

            // Dismissed in both branches, so the blocking dialog never outlives the task.
            progress.dismiss();
        }
    }


    @OnClick(R.id.txtGebelikSonlandirma)
    public void txtGebelikSonlandirma() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();

        // The picker opens on the current date, not on the date already in the field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT  ,new DatePickerDialog.OnDateSetListener() {



                    @Override
                    public void onDateSet(DatePicker view, int yil, int ay, int gun) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                            // DatePicker months are 0-based, hence ay + 1. With gun 5 and ay 2,
                            // "5.3.<year>" is parsed and formatted back as "05.03.<year>", giving
                            // the two-digit form. If parsing fails, the catch leaves the field as
                            // it was.
                            Date d = sdf.parse(String.valueOf(gun + "." + (ay + 1) + "." + yil));

                            String yeniTarih = sdf.format(d);
                            txtGebelikSonlandirma.setText(yeniTarih);



                        } catch (Exception ex) {


                        }

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.txtLohusaİzlem)
    public void txtLohusaİzlem() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT  ,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int yil, int ay, int gun) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    Date d = sdf.parse(String.valueOf(gun + "." + (ay + 1) + "." + yil));

                    String yeniTarih = sdf.format(d);
                    txtLohusaİzlem.setText(yeniTarih);



                } catch (Exception ex) {


                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Blocks past days, so the follow-up date can only be today or later. Subtracting one
        // second keeps the minimum just before the moment the picker opens on.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

}
