/*
 * Shows a form headed by patient data from the launching intent, lets the user pick two dates and
 * fill spinners and number fields, and on the add button posts them as one JSON object to UrlHead
 * plus the subclass's serviceKaydetUrl. The post runs in kaydetSendRequest: onPreExecute shows a
 * blocking progress dialog, doInBackground builds and sends the request and records any failure in
 * errorException, and onPostExecute shows that failure's message in a Snackbar. Every step reads
 * the bound view fields, so ButterKnife.bind in onCreate must run before any of them.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Abstract so that each concrete subclass chooses the endpoint through serviceKaydetUrl, while the
 * form and the request body stay the same.
 */
public abstract class GebelikBildirimFormuEkleAktivity extends RootAppCombatActivity {
    @BindView(R.id.lay_formDetay)
    LinearLayout lay_formDetay;
    @BindView(R.id.txtAdSoyad)
    TextView txtAdSoyad;
    @BindView(R.id.tv_islemno)
    TextView tv_islemno;
    @BindView(R.id.tv_YasCinsiyet)
    TextView tv_YasCinsiyet;
    @BindView(R.id.txtTarih)
    TextView txtTarih;
    /**
     * The selected item's text is copied into the tarih value, followed by ":00".
     */
    @BindView(R.id.txtsaat)
    Spinner txtsaat;
    @BindView(R.id.txtSonAdetTarihi)
    TextView txtSonAdetTarihi;
    @BindView(R.id.txtdurum)
    EditText txtdurum;
    @BindView(R.id.txtoncekiDogumDurumu)
    Spinner txtoncekiDogumDurumu;
    @BindView(R.id.txtoluDoganBebekSayisi)
    EditText txtoluDoganBebekSayisi;
    @BindView(R.id.txtdusukSayisi)
    EditText txtdusukSayisi;
    @BindView(R.id.txtkacinciGebelik)
    EditText txtkacinciGebelik;
    @BindView(R.id.txtdusukTuru)
    Spinner txtdusukTuru;
    @BindView(R.id.txtcanliDoganBebekSayisi)
    EditText txtcanliDoganBebekSayisi;
    @BindView(R.id.txtbabaKanGrubu)
    Spinner txtbabaKanGrubu;
    @BindView(R.id.btnEkle)
    Button btnEkle;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String adiSoyadi;
    String yasCinsiyet;
    String islemNo;
    String hastaGelisId;
    String birimSevkId;
    String bildirimId;

    /**
     * Called from doInBackground on a worker thread, and only when hbysIp and hbysPort are both
     * non-empty; the result is appended directly to UrlHead.
     */
    public abstract String serviceKaydetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebelik_bildirim_formu_ekle_aktivity);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Gebe Bildirim Formu Ekle");

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        islemNo= getIntent().getStringExtra("islemNo");
        yasCinsiyet= getIntent().getStringExtra("yasCinsiyet");
        // A missing birimSevkId extra leaves the field null, so Long.valueOf fails at submit time
        // and the resulting NumberFormatException is shown to the user.
        birimSevkId= getIntent().getStringExtra("birimSevkId");


        txtAdSoyad.setText(adiSoyadi);
        tv_islemno.setText(islemNo);
        tv_YasCinsiyet.setText(yasCinsiyet);

        // Both date labels start from the same gun, ay and yil values, written day.month.year, the
        // order the date pickers also use.
        txtTarih.setText(gun + "." + ay + "." + yil);
        txtSonAdetTarihi.setText(gun + "." + ay + "." + yil);
        // Each click starts a new task; the progress dialog shown in onPreExecute is not
        // cancelable, which blocks further taps while a request runs.
        btnEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new kaydetSendRequest().execute();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @OnClick(R.id.txtTarih)
    void txtTarih() {
        // Sets the process-wide default locale, so every later default-locale formatting in the
        // app is affected, not just this dialog.
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog dp = new DatePickerDialog(GebelikBildirimFormuEkleAktivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void
            onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from zero, so picking the 5th of March gives 4 and 2 and
                // writes "5.3." followed by the year, without zero padding.
                txtTarih.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();
    }
    @OnClick(R.id.txtSonAdetTarihi)
    void txtSonAdetTarihi() {
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog dp = new DatePickerDialog(GebelikBildirimFormuEkleAktivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void
            onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtSonAdetTarihi.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes the form, and the item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three stages share errorException, where null means success. A task instance can run
     * only once, so every click creates a new one.
     */
    protected class kaydetSendRequest extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(GebelikBildirimFormuEkleAktivity.this);
        Exception errorException;
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Kaydediliyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The URL is empty whenever either hbysIp or hbysPort is empty; in that case no
            // connection is made and only the error message is set.
            String url = (!hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceKaydetUrl() : "");
            if (url.equals("")) {
                // The exception type is used only to carry a message for onPostExecute to display.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                BufferedWriter writer = null;
                try {
                    URL u = new URL(url);
                    connection = (HttpURLConnection) u.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Accept", "*/*");
                    // A redirect reply is read as it stands rather than followed.
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("id", JSONObject.NULL);
                    jsonObject.put("tarih", txtTarih.getText()+" "+txtsaat.getSelectedItem().toString()+":00");
                    // Only the date comes from the label; the time is always fixed at " 00:00:00".
                    jsonObject.put("sonAdetTarihi", txtSonAdetTarihi.getText().toString()+" 00:00:00");
                    // The selected position as a 1-based code (as the detail screen reads it), not
                    // the label, is sent. Reordering the spinner's items changes the value sent.
                    jsonObject.put("babaKanGrubu",txtbabaKanGrubu.getSelectedItemPosition() + 1);
                    // Long.valueOf throws NumberFormatException for blank or non-numeric text,
                    // such as an empty field. The throw happens before getOutputStream, so no body
                    // is written and the catch block keeps the error.
                    jsonObject.put("durum",Long.valueOf(txtdurum.getText().toString()));
                    jsonObject.put("kacinciGebelik",Long.valueOf(txtkacinciGebelik.getText().toString()));
                    jsonObject.put("canliDoganBebekSayisi",Long.valueOf(txtcanliDoganBebekSayisi.getText().toString()));
                    // Both dusukTuru and oncekiDogumDurumu use the same position + 1 code, so the
                    // first item is sent as 1.
                    jsonObject.put("dusukTuru",txtdusukTuru.getSelectedItemPosition() + 1);
                    jsonObject.put("oncekiDogumDurumu",Long.valueOf(txtoncekiDogumDurumu.getSelectedItemPosition() + 1));
                    jsonObject.put("oluDoganBebekSayisi",Long.valueOf(txtoluDoganBebekSayisi.getText().toString()));
                    jsonObject.put("dusukSayisi",Long.valueOf(txtdusukSayisi.getText().toString()));

                    // Produces "birimSevk": {"id": <birimSevkId>} nested inside the main object.
                    JSONObject jsonObjectBs=new JSONObject();
                    jsonObjectBs.put("id", Long.valueOf(birimSevkId));
                    jsonObject.put("birimSevk", jsonObjectBs);

                    // The cookie string is split on "//", and only the first cookie parsed from
                    // each piece is stored. The Cookie header is rewritten after each add, so it
                    // ends up holding every stored cookie joined by ";". A piece that
                    // HttpCookie.parse rejects throws, and the catch block keeps that error.
                    CookieManager cm = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String item : cookies) {
                                cm.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                                if (cm.getCookieStore().getCookies().size() > 0) {
                                    connection.setRequestProperty("Cookie",
                                            TextUtils.join(";", cm.getCookieStore().getCookies()));
                                }
                            }
                        }
                    }

                    // Request headers, including Cookie, have to be set before this point, because
                    // getOutputStream connects.
                    writer = new BufferedWriter(
                            new OutputStreamWriter(
                                    connection.getOutputStream(), "UTF-8"));
                    writer.write(jsonObject.toString());
                    writer.flush();

                    // For an HTTP error status getInputStream throws IOException, so the server's
                    // reply becomes the displayed error through the catch block.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // An empty body counts as success. A non-empty body must be JSON, or a
                    // JSONException becomes the error. An "exception" object in the reply turns
                    // its "message" into the error.
                    if (buffer != null && buffer.toString().length() > 0) {
                        jsonObject = new JSONObject(buffer.toString());
                        if (jsonObject.has("exception")) {
                            JSONObject exception = jsonObject.getJSONObject("exception");

                            errorException = new ConcurrentModificationException(exception.get("message").toString());
                        }
                    }

                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // This runs whether or not the request failed, and writer, reader or
                    // connection may still be null here.
                    Utils.baglantiKapat(writer, reader, connection);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success shows nothing and leaves the form open. The "Geri Dön" action calls
            // onBackPressed, which simply defers to super.
            if(errorException != null){
                Snackbar.make(lay_formDetay, errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // The dialog is dismissed on both the success path and the failure path.
            progress.dismiss();
        }
    }
}
