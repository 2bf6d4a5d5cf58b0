/*
 * Shows one record fetched by its bildirimId. onCreate binds the views, fills the header from the
 * launching intent's extras and starts GebeBildirimDetayGetir. That task shows a blocking progress
 * dialog and builds the request URL from the base activity's host settings plus the subclass's
 * serviceUrl path. It sends the stored cookies, reads the JSON reply and copies its data object
 * into string fields on the worker thread. onPostExecute then either writes those fields into the
 * text views or, if errorException was set, shows a Snackbar with the error and a back action.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONObject;

public abstract class GebelikBildirimDetayActivity extends RootAppCombatActivity {


    /**
     * Root layout of the form, used as the Snackbar anchor when loading fails.
     */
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
    @BindView(R.id.txtsaat)
    TextView txtsaat;
    @BindView(R.id.txtSonAdetTarihi)
    TextView txtSonAdetTarihi;
    @BindView(R.id.txtdurum)
    TextView txtdurum;
    @BindView(R.id.txtoncekiDogumDurumu)
    TextView txtoncekiDogumDurumu;
    @BindView(R.id.txtoluDoganBebekSayisi)
    TextView txtoluDoganBebekSayisi;
    @BindView(R.id.txtdusukSayisi)
    TextView txtdusukSayisi;
    @BindView(R.id.txtkacinciGebelik)
    TextView txtkacinciGebelik;
    @BindView(R.id.txtdusukTuru)
    TextView txtdusukTuru;
    @BindView(R.id.txtcanliDoganBebekSayisi)
    TextView txtcanliDoganBebekSayisi;
    @BindView(R.id.txtbabaKanGrubu)
    TextView txtbabaKanGrubu;


    /**
     * Private preferences file "fonetHbys"; the task reads the saved cookie string from it under
     * the key sCookie.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Returns the request path for a record id, which is appended to UrlHead; it is only called
     * when hbysIp and hbysPort are both non-empty, so each subclass decides which endpoint serves
     * a record.
     */
    public abstract String serviceUrl(String bildirimId);

    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask makes
     * the background writes visible to onPostExecute on the UI thread.
     */
    String adiSoyadi, bildirimId, birimSevkId, islemNo, yasCinsiyet, hastaGelisId, strcanliDoganBebekSayisi, stroluDoganBebekSayisi, strdusukSayisi, strkacinciGebelik, strdurum, stroncekiDogumDurumu, strdusukTuru, strbabaKanGrubu, strTarih, strsaat, strSonAdetTarihi;

    /**
     * Error from the latest load, where null means success; set by doInBackground, checked by
     * onPostExecute, and reset in onPreExecute so an earlier run's failure is not reported again.
     */
    Exception errorException = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebelik_bildirim_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Gebelik Bildirim Formu Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must be assigned before the task starts, because doInBackground reads the cookie from
        // it.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The header values come from the caller's intent and are shown at once without waiting
        // for the network; bildirimId selects the record to fetch.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        bildirimId = getIntent().getStringExtra("bildirimId");
        islemNo = getIntent().getStringExtra("islemNo");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");

        txtAdSoyad.setText(adiSoyadi);
        tv_islemno.setText(islemNo);
        tv_YasCinsiyet.setText(yasCinsiyet);

        // Started last so that the views and prefs the task uses are already set up.
        new GebeBildirimDetayGetir().execute();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above closes the screen; super is still called for the return
        // value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private class GebeBildirimDetayGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(
                GebelikBildirimDetayActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Neither back nor an outside touch dismisses it, so the screen stays blocked until
            // onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String sCookie = prefs.getString("sCookie", "");
            String serviceUrl = "";

            // Without both host settings the URL stays empty, the request is skipped and the
            // settings message is reported instead.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceUrl = UrlHead + serviceUrl(bildirimId);
            }

            if (serviceUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader = null;
                try {
                    URL url = new URL(serviceUrl);
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        // The stored value holds several cookies separated by "//"; each piece is
                        // parsed and only its first HttpCookie is kept, so "a=1//b=2" yields the
                        // cookies a and b.
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                List<HttpCookie> cookiesTmp = HttpCookie.parse(c);
                                // A null URI stores the cookie without tying it to any host, so
                                // every stored cookie is sent with this request.
                                cookieManager.getCookieStore().add(null, cookiesTmp.get(0));
                            }
                        }
                    }


                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Cookies are joined with ';'
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // getInputStream performs the request, so a connection failure throws here and
                    // is caught into errorException.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    // Read Server Response
                    String line;
                    // Lines are joined without separators; this is harmless for JSON, where
                    // newlines are only whitespace between tokens.
                    StringBuffer sb = new StringBuffer();

                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);
                    }

                    JSONObject response = new JSONObject(sb.toString());
                    // Every detail field is read from the data object, so a reply without it
                    // throws a JSONException that is reported the same way as a network error.
                    JSONObject data = response.getJSONObject("data");

                    objStrNullControl(data, "id");
                    strdurum = objStrNullControl(data, "durum");
                    stroncekiDogumDurumu = objStrNullControl(data, "oncekiDogumDurumu");
                    strTarih = DateUtil.DateUtil(objStrNullControl(data, "tarih"), "tarih");
                    stroluDoganBebekSayisi = objStrNullControl(data, "oluDoganBebekSayisi");
                    strdusukSayisi = objStrNullControl(data, "dusukSayisi");
                    strkacinciGebelik = objStrNullControl(data, "kacinciGebelik");
                    strdusukTuru = objStrNullControl(data, "dusukTuru");
                    strcanliDoganBebekSayisi = objStrNullControl(data, "canliDoganBebekSayisi");
                    strSonAdetTarihi = DateUtil.DateUtil(objStrNullControl(data, "sonAdetTarihi"), "tarih");
                    strbabaKanGrubu = objStrNullControl(data, "babaKanGrubu");
                    // The same tarih value feeds both strTarih and strsaat, formatted by DateUtil
                    // in its tarih and saat modes respectively.
                    strsaat = DateUtil.DateUtil(objStrNullControl(data, "tarih"), "saat");
                } catch (Exception ex) {
                    // Fields assigned before the failure keep their new values, but onPostExecute
                    // shows none of them while errorException is set.
                    errorException = ex;
                } finally {
                    // Closed in finally so the stream is released on both success and failure; a
                    // close error is only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // Three values are 1-based codes into string-array resources: a code of 1 shows
                // item 0 and a code of 3 shows item 2. An empty code leaves that view's current
                // text.
                String[] oncekiDogumItems = getResources().getStringArray(R.array.oncekiDogum);
                if (stroncekiDogumDurumu.length() > 0)
                    txtoncekiDogumDurumu.setText(oncekiDogumItems[Integer.valueOf(stroncekiDogumDurumu) - 1]);


                String[] dusukTuruItems = getResources().getStringArray(R.array.dusukTuru);
                if (strdusukTuru.length() > 0)
                    txtdusukTuru.setText(dusukTuruItems[Integer.valueOf(strdusukTuru) - 1]);

                String[] kanGrubuItems = getResources().getStringArray(R.array.kanGrubu);
                if (strbabaKanGrubu.length() > 0)
                    txtbabaKanGrubu.setText(kanGrubuItems[Integer.valueOf(strbabaKanGrubu) - 1]);

                // The other values are shown as received, apart from the dates already formatted
                // in doInBackground.
                txtdurum.setText(strdurum);
                txtcanliDoganBebekSayisi.setText(strcanliDoganBebekSayisi);
                txtoluDoganBebekSayisi.setText(stroluDoganBebekSayisi);
                txtdusukSayisi.setText(strdusukSayisi);
                txtkacinciGebelik.setText(strkacinciGebelik);
                txtSonAdetTarihi.setText(strSonAdetTarihi);
                txtsaat.setText(strsaat);
                txtTarih.setText(strTarih);


            } else {
                // The action calls onBackPressed, which only delegates to super and so leaves the
                // screen.
                Snackbar.make(lay_formDetay, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed after either branch so the blocking dialog closes whether or not loading
            // worked.
            progress.dismiss();
        }
    }
}
