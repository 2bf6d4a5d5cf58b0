/*
 * Loads one risk assessment record, identified by the intent extra "basiId", from an HTTP JSON
 * service and shows it in text views. Concrete subclasses supply the path (serviceUrl) and the
 * query suffix (serviceFilter). onCreate reads the intent extras and the label arrays, then starts
 * BasiYarasiGetirAsync. Its background step builds the URL from inherited host settings, sends the
 * saved session cookies, and copies fields from the "data" object into this activity's string
 * fields. onPostExecute then reads those fields on the UI thread, turns numeric codes into array
 * labels, or shows the recorded error.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONObject;

public abstract class BasiYarasiRiskDetayActivity extends RootAppCombatActivity
{
    private String hastaGelisId, basiId, adiSoyadi, K_Id;
    RelativeLayout lay_basiYarasi;
    SharedPreferences prefs;

    /**
     * Set by the background task when loading fails and read in onPostExecute; null means success.
     */
    Exception errorException = null;

    String birimSevkId, yascinsiyet, fizikselDurum, kangrubu, riskDurumu, riskTarihi, Tarih, OlcekTipi, Inkontinans, aktivite,
            Mobilite, birimAdi, mentalDurum;

    TextView txtAdSoyad, txtYasCinsiyet, txtFizikselDurumu, txtMentalDurumu, txtToplamPuan, txtRiskDurumu, txtRiskTarihi,
            txtRiskSaati, txtOlcekTipi, txtKanGurubu, txtInkontinans, txtAktivite, txtMobilite, txtTarih;

    /**
     * Label arrays indexed by the service's 1-based codes, so a code of "2" selects element 1.
     */
    String[] arrayDurum, arraymentalDurum, arrayMobilite, arrayAktivite, arrayInkontinans;

    /**
     * The request URL is UrlHead + serviceUrl(basiId) + serviceFilter(), in that order.
     */
    public abstract String serviceFilter();
    public abstract String serviceUrl(String basiId);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basi_yarasi_risk_detay);

        ActionBar actionBar = getSupportActionBar();
        // Must follow setContentView so the views to bind already exist.
        ButterKnife.bind(this);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Same preferences file that holds the "sCookie" session string read by the background
        // task.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        K_Id = getIntent().getStringExtra("klinikId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        basiId = getIntent().getStringExtra("basiId");

        // Loaded before the task starts because onPostExecute indexes these arrays.
        arrayDurum = getResources().getStringArray(R.array.durum);
        arraymentalDurum = getResources().getStringArray(R.array.mentalDurum);
        arrayMobilite = getResources().getStringArray(R.array.Mobilite);
        arrayAktivite = getResources().getStringArray(R.array.Aktivite);
        arrayInkontinans = getResources().getStringArray(R.array.Inkontinans);

        BasiYarasiGetirAsync BasiYarasiGetirAsync = new BasiYarasiGetirAsync(basiId);
        BasiYarasiGetirAsync.execute();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow closes this screen rather than navigating to a parent activity.
        if(id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private class BasiYarasiGetirAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * Created when the task is constructed, shown in onPreExecute and dismissed at the end of
         * onPostExecute on both the success and error paths.
         */
        final ProgressDialog progress = new ProgressDialog(BasiYarasiRiskDetayActivity.this);

        String basiId;

        public BasiYarasiGetirAsync(String basiId)
        {
            this.basiId = basiId;
        }

        @Override
        protected void onPreExecute()
        {
            // Cleared so an error from an earlier run cannot be mistaken for a failure of this
            // one.
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            BufferedReader reader = null;

            // With the empty default no cookies are added and the request goes out without a
            // Cookie header.
            String sCookie = prefs.getString("sCookie", ""), mServiceUrl = "";

            // The inherited hbysIp and hbysPort must both be non-empty; otherwise the URL stays
            // empty and the settings message below is reported instead of making a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                mServiceUrl = UrlHead + serviceUrl(basiId);
            }

            // The exception only carries the message, which onPostExecute shows as "Hata: "
            // followed by the text.
            if (mServiceUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else
            {
                try {
                    URL url = new URL(mServiceUrl + serviceFilter());
                    URLConnection connection = url.openConnection();

                    // Restore the saved session cookies
                    CookieManager cookMan = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        // Multiple cookies are separated by the //
                        String[] arrSessionCookies = sCookie.split("//");

                        if (arrSessionCookies != null) {
                            for (String cookieTemp : arrSessionCookies) {
                                // Only the first cookie parsed from each segment is kept; a null
                                // URI stores it without tying it to a host. For example "A=1//B=2"
                                // yields two cookies, later joined with ";" into one header.
                                cookMan.getCookieStore().add(null, HttpCookie.parse(cookieTemp).get(0));
                            }
                        }
                    }

                    // Has cookies?
                    if (!cookMan.getCookieStore().getCookies().isEmpty()) {
                        // Add the stored cookies to the request
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookMan.getCookieStore().getCookies()));
                    }


                    // The whole body is read into one string; line breaks are dropped, which does
                    // not affect JSON parsing.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // Expects a top-level object holding a "data" object; if the key is missing a
                    // JSONException is thrown and caught below.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONObject jsonData = jsonObject.getJSONObject("data");

                    fizikselDurum = objStrNullControl(jsonData, "durum");
                    OlcekTipi = objStrNullControl(jsonData, "olcekTipi");
                    Inkontinans = objStrNullControl(jsonData, "nortonInkontinans");
                    aktivite = objStrNullControl(jsonData, "nortonAktivite");
                    Mobilite = objStrNullControl(jsonData, "nortonMobilite");
                    mentalDurum = objStrNullControl(jsonData, "nortonMental") ;
                    riskDurumu = objStrNullControl(jsonData, "riskDurumu");
                    riskTarihi = objStrNullControl(jsonData, "riskTarihi");

                    // The nested "birimSevk" and "birim" objects are optional; when either is
                    // absent birimAdi keeps its previous value.
                    if (jsonData.has("birimSevk")) {
                        JSONObject jsonBirimSevk = jsonData.getJSONObject("birimSevk");

                        if (jsonBirimSevk.has("birim")) {
                           JSONObject jsonBirimSevki = objObjNullControl(jsonBirimSevk, "birim");

                           birimAdi = objStrNullControl(jsonBirimSevki, "adi");
                        }
                    }


                } catch (Exception e) {
                    // Every failure is stored rather than thrown, so it reaches the UI thread
                    // through onPostExecute.
                    errorException = e;

                } finally {

                    // reader is still null when the failure happened before the response stream
                    // was opened.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // Results travel through the activity fields, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if (errorException == null) {

                // Codes are 1-based: a durum of "3" shows arrayDurum[2]. An empty value leaves the
                // text view unchanged.
                if(strNullControl(fizikselDurum).length() > 0)
                    txtFizikselDurumu.setText(arrayDurum[Integer.valueOf(strNullControl(fizikselDurum)) - 1]);
                txtOlcekTipi.setText(strNullControl(OlcekTipi));

                if(Inkontinans.length() > 0)
                    txtInkontinans.setText(arrayInkontinans[Integer.valueOf(strNullControl(Inkontinans)) - 1]);

                if(aktivite.length() > 0)
                    txtAktivite.setText(arrayAktivite[Integer.valueOf(strNullControl(aktivite)) - 1]);

                if(Mobilite.length() > 0)
                    txtMobilite.setText(arrayMobilite[Integer.valueOf(strNullControl(Mobilite)) - 1]);

                if(mentalDurum.length() > 0)
                    txtMentalDurumu.setText(arraymentalDurum[Integer.valueOf(strNullControl(mentalDurum))- 1]);

                txtRiskDurumu.setText(riskDurumu);
                txtRiskTarihi.setText(DateUtil.DateUtil(strNullControl(riskTarihi), "tarihsaat"));

                // Html.fromHtml renders the label in bold in front of the name.
                txtAdSoyad.setText(Html.fromHtml("<b>Ad Soyad: </b>" + strNullControl(adiSoyadi)));
                // These two extras are read only now, at display time, and are passed to
                // Html.fromHtml as markup.
                txtYasCinsiyet.setText(Html.fromHtml(getIntent().getStringExtra("yasCinsiyet")));
                txtKanGurubu.setText(Html.fromHtml(getIntent().getStringExtra("kanGrubu")));

                txtTarih.setText(strNullControl(Tarih));

            } else {

                // The Snackbar's "Geri Dön" action calls onBackPressed, which leaves the screen.
                Snackbar.make(lay_basiYarasi, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();

            }
            // Runs after both branches, so the non-cancelable dialog always closes.
            progress.dismiss();
        }

    }

}
