/*
 * Loads one follow-up record from a server and shows it read-only. onCreate fills the header from
 * intent extras and starts LohusaListGetir. Its doInBackground builds the address from the
 * inherited UrlHead, the subclass's serviceUrl(takipId) and serviceFilter(). It sends the saved
 * cookies, parses the "data" object and stores each value in the string fields. onPostExecute then
 * runs on the UI thread and turns numeric codes into labels from string-array resources, or shows
 * the error held in errorException. The fields and errorException are the only channel between the
 * two threads.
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

import org.json.JSONObject;

public abstract class LohusaTakipDetayActivity extends RootAppCombatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Null means the last fetch succeeded; onPreExecute resets it and doInBackground sets it,
     * which makes onPostExecute pick between filling the views and showing the Snackbar.
     */
    Exception errorException = null;
    /**
     * Start as empty strings so the length checks in onPostExecute have a value even before a
     * fetch assigns them.
     */
    String uterusInvolusyon = "", komplikasyonTanisi = "", postpartumDepresyon = "",
            dVitaminiLojistigiDestegi = "", paketIzlemZamani = "", kacinciLohusaIzlem = "",
            demirLojistigiVeDestegi = "", gebelikSonlanmaTarihi = "", izleminYapildigiYer = "";

    /**
     * Unlike the group above, these start as null, which is why onPostExecute checks them for null
     * before use.
     */
    String StrBilgiAlınankişibilgileri;
    String StrKullanılanAilePlanlaması;
    String StrAilePlanlamaYöntemLojistiği;
    String StrkadinSagligiIslemleri;
    String StrKonjenitalAnomalili;
    String StrGebelikSeyrindeTehlike;
    String StrHemoglobin;
    String takipId;


    //region bindler
    @BindView(R.id.act_lohusaTakip_lohusaAd)
    TextView tv_lohusaAd;
    @BindView(R.id.act_lohusaTakip_islemno)
    TextView tv_islemno;
    @BindView(R.id.act_lohusaTakip_duzmeYasCinsiyet)
    TextView tv_duzmeYasCinsiyet;
    @BindView(R.id.lohusaBilgiLayout)
    LinearLayout lohusaBilgiLayout;
    @BindView(R.id.txtuterusInvolusyon)
    TextView txtuterusInvolusyon;
    @BindView(R.id.txtkomplikasyonTanisi)
    TextView txtkomplikasyonTanisi;
    @BindView(R.id.txtpostpartumDepresyon)
    TextView txtpostpartumDepresyon;
    @BindView(R.id.txtdVitaminiLojistigiDestegi)
    TextView txtdVitaminiLojistigiDestegi;
    @BindView(R.id.txtpaketIzlemZamani)
    TextView txtpaketIzlemZamani;
    @BindView(R.id.txtkacinciLohusaIzlem)
    TextView txtkacinciLohusaIzlem;
    @BindView(R.id.txtdemirLojistigiVeDestegi)
    TextView txtdemirLojistigiVeDestegi;
    @BindView(R.id.txtgebelikSonlanmaTarihi)
    TextView txtgebelikSonlanmaTarihi;
    @BindView(R.id.txtizleminYapildigiYer)
    TextView txtizleminYapildigiYer;


    @BindView(R.id.BilgiAlınankişibilgileri)
    TextView BilgiAlınankişibilgileri;
    @BindView(R.id.KullanılanAilePlanlaması)
    TextView KullanılanAilePlanlaması;
    @BindView(R.id.AilePlanlamaYöntemLojistiği)
    TextView AilePlanlamaYöntemLojistiği;
    @BindView(R.id.kadinSagligiIslemleri)
    TextView kadinSagligiIslemleri;
    @BindView(R.id.KonjenitalAnomalili)
    TextView KonjenitalAnomalili;
    @BindView(R.id.GebelikSeyrindeTehlike)
    TextView GebelikSeyrindeTehlike;
    @BindView(R.id.Hemoblobin)
    TextView Hemoblobin;
    TextView PostpartumDepresyon;

    //endregion

    public abstract String serviceUrl(String islemId);

    /**
     * Appended after serviceUrl's result to form the final request address.
     */
    public abstract String serviceFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lohusa_takip_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Lohusa Takip Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The same preferences file is read in doInBackground for the saved "sCookie" string.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        tv_lohusaAd.setText(getIntent().getStringExtra("adiSoyadi"));
        tv_islemno.setText(getIntent().getStringExtra("islemNo"));
        tv_duzmeYasCinsiyet.setText(getIntent().getStringExtra("yasCinsiyet"));
        takipId = getIntent().getStringExtra("takipId");

        // The task runs once per onCreate, so a recreated activity fetches the record again.
        new LohusaListGetir(takipId).execute();

    }

    private class LohusaListGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Made non-cancelable in onPreExecute and dismissed at the end of onPostExecute on both
         * the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(LohusaTakipDetayActivity.this);
        String takipId;

        public LohusaListGetir(String takipId){
            super();
            this.takipId = takipId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String sCookie = prefs.getString("sCookie", "");

            String SUrl = "";
            // The address is built only when both inherited connection settings are non-empty;
            // otherwise SUrl stays "" and the next branch reports the settings message instead of
            // attempting a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                SUrl = UrlHead + serviceUrl(takipId);
            }
            if (SUrl.equals("")) {
                // The exception type only carries the message; onPostExecute shows getMessage() in
                // the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            } else {

                BufferedReader reader = null;
                try {
                    String serviceurl = SUrl + serviceFilter();
                    URL urlConnection = new URL(serviceurl);
                    URLConnection connection = urlConnection.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // The saved string holds several cookies separated by "//"; for example
                    // "a=1//b=2" yields two entries in the store.
                    if (sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                // HttpCookie.parse returns a list; only its first cookie is kept,
                                // and it is stored without a URI.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Sent only when at least one cookie was parsed; the cookies' string forms
                        // are joined with ";" into a single header.
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // Lines are concatenated without separators, which is enough for JSON since
                    // line breaks between tokens carry no meaning.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jObject = new JSONObject(buffer.toString());

                    // A body without a "data" object throws here, landing in the catch below with
                    // the fields only partly assigned.
                    JSONObject mainJObject = jObject.getJSONObject("data");

                    uterusInvolusyon = objStrNullControl(mainJObject, "uterusInvolusyon");
                    komplikasyonTanisi = objStrNullControl(mainJObject, "komplikasyonTanisi");
                    postpartumDepresyon = objStrNullControl(mainJObject, "postpartumDepresyon");
                    dVitaminiLojistigiDestegi = objStrNullControl(mainJObject, "dVitaminiLojistigiDestegi");
                    paketIzlemZamani = objStrNullControl(mainJObject, "paketIzlemZamani");
                    kacinciLohusaIzlem = objStrNullControl(mainJObject, "kacinciLohusaIzlem");
                    demirLojistigiVeDestegi = objStrNullControl(mainJObject, "demirLojistigiVeDestegi");
                    gebelikSonlanmaTarihi = objStrNullControl(mainJObject, "gebelikSonlanmaTarihi");
                    izleminYapildigiYer = objStrNullControl(mainJObject, "izleminYapildigiYer");
                    StrBilgiAlınankişibilgileri = objStrNullControl(mainJObject, "bilgiAlinanKisiAdiSoyadi");
                    StrKullanılanAilePlanlaması = objStrNullControl(mainJObject, "kullanilanAilePlanlamasi");
                    StrAilePlanlamaYöntemLojistiği = objStrNullControl(mainJObject, "ailePlanlamaYontemLojistigi");
                    StrkadinSagligiIslemleri = objStrNullControl(mainJObject, "kadinSagligiIslemleri");
                    StrKonjenitalAnomalili = objStrNullControl(mainJObject, "konjenitalAnomaliliDogum");
                    StrGebelikSeyrindeTehlike = objStrNullControl(mainJObject, "gebelikSeyrindeTehlike");
                    StrHemoglobin = objStrNullControl(mainJObject, "hemoglobin");


                } catch (Exception ex) {
                    errorException = ex;
                } finally {
                    // Runs whether or not reading succeeded; a close failure is only logged and
                    // does not change errorException.
                    try {
                        if (reader != null)
                            reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

        }

        @Override
        protected void onPostExecute(Void a) {
            super.onPostExecute(a);
            if (errorException == null) {

                // Label arrays are loaded only on success, and each stored code is used as an
                // index into one of them.
                String[] arrayuterus = getResources().getStringArray(R.array.UterusArray);
                String[] arraykomplikasyonTanisi = getResources().getStringArray(R.array.KomplikasyonTanısı);
                String[] arraypostpartumDepresyon = getResources().getStringArray(R.array.PostDepreston);
                String[] arraydVitaminiLojistigiDestegi = getResources().getStringArray(R.array.DVitamini);
                String[] arraykacinciLohusaIzlem = getResources().getStringArray(R.array.kacıncıIzlem);
                String[] arraykadinSagligiIslemleri = getResources().getStringArray(R.array.kadinSagligiIslemleri);
                String[] arrayAilePlanlamaYöntemLojistiği = getResources().getStringArray(R.array.AilePlanlama);
                String[] arrayGebelikSeyrindeTehlike = getResources().getStringArray(R.array.GebelikSeyrindeTehlike);
                String[] arraydemirLojistigiVeDestegi = getResources().getStringArray(R.array.DemirLojistik);

                // This code is 1-based: "2" shows arrayuterus[1], the second label.
                if (uterusInvolusyon.length() > 0) {
                    int count = Integer.valueOf(uterusInvolusyon);
                    txtuterusInvolusyon.setText(arrayuterus[count-1]);
                }

                // This code is 0-based and range-checked. If the array has 5 labels, "3" shows
                // index 3, while "7" fails the check and the raw "7" is shown instead.
                if (komplikasyonTanisi.length() > 0 && Integer.valueOf(komplikasyonTanisi) < arraykomplikasyonTanisi.length) {
                    int count = Integer.parseInt(komplikasyonTanisi);
                    txtkomplikasyonTanisi.setText(arraykomplikasyonTanisi[count]);
                } else txtkomplikasyonTanisi.setText("" + komplikasyonTanisi);

                // 1-based like the uterus code; an empty value leaves the view untouched.
                if (postpartumDepresyon.length() > 0) {
                    int count = Integer.parseInt(postpartumDepresyon);
                    txtpostpartumDepresyon.setText(arraypostpartumDepresyon[count - 1]);

                }

                if (dVitaminiLojistigiDestegi.length() > 0) {
                    int count = Integer.parseInt(dVitaminiLojistigiDestegi);
                    txtdVitaminiLojistigiDestegi.setText(arraydVitaminiLojistigiDestegi[count - 1]);
                }

                // Formatted even when empty, unlike the termination date below, which is formatted
                // only when non-empty.
                txtpaketIzlemZamani.setText(DateUtil.DateUtil(paketIzlemZamani, "tarihsaat"));


                // 1-based, and only values below 7 are looked up. "3" shows index 2, while "8" is
                // displayed as the raw text "8".
                if (kacinciLohusaIzlem.length() > 0 && Integer.valueOf(kacinciLohusaIzlem) < 7) {
                    int count = Integer.parseInt(kacinciLohusaIzlem);
                    txtkacinciLohusaIzlem.setText(arraykacinciLohusaIzlem[count - 1]);
                } else
                    txtkacinciLohusaIzlem.setText(kacinciLohusaIzlem);

                // 0-based: "0" shows the first label of the iron-support array.
                if (demirLojistigiVeDestegi != null && !demirLojistigiVeDestegi.equals("")) {
                    int count = Integer.parseInt(demirLojistigiVeDestegi);
                    txtdemirLojistigiVeDestegi.setText(arraydemirLojistigiVeDestegi[count]);
                }
                if (gebelikSonlanmaTarihi != null && !gebelikSonlanmaTarihi.equals("")) {
                    txtgebelikSonlanmaTarihi.setText(DateUtil.DateUtil(gebelikSonlanmaTarihi,"tarihsaat"));
                }

                // Shown as received, with no code lookup.
                txtizleminYapildigiYer.setText(izleminYapildigiYer);

                // 0-based lookup, like the two that follow.
                if (StrkadinSagligiIslemleri != null && !StrkadinSagligiIslemleri.equals("")) {
                    int egitimData = Integer.valueOf(StrkadinSagligiIslemleri);
                    kadinSagligiIslemleri.setText(arraykadinSagligiIslemleri[egitimData]);
                }

                if (StrAilePlanlamaYöntemLojistiği != null && !StrAilePlanlamaYöntemLojistiği.equals("")) {
                    int egitimData = Integer.valueOf(StrAilePlanlamaYöntemLojistiği);
                    AilePlanlamaYöntemLojistiği.setText(arrayAilePlanlamaYöntemLojistiği[egitimData]);
                }

                // Free-text fields such as this one, the hemoglobin value and the anomaly field
                // are shown as received.
                BilgiAlınankişibilgileri.setText(StrBilgiAlınankişibilgileri);


                if (StrGebelikSeyrindeTehlike != null && !StrGebelikSeyrindeTehlike.equals("")) {
                    int egitimData = Integer.valueOf(StrGebelikSeyrindeTehlike);
                    GebelikSeyrindeTehlike.setText(arrayGebelikSeyrindeTehlike[egitimData]);
                }

                Hemoblobin.setText(StrHemoglobin);
                KonjenitalAnomalili.setText(StrKonjenitalAnomalili);
                // Uses the same AilePlanlama array as the method-logistics field, also with a
                // 0-based index.
                if (StrKullanılanAilePlanlaması != null && !StrKullanılanAilePlanlaması.equalsIgnoreCase("")) {
                    KullanılanAilePlanlaması.setText(arrayAilePlanlamaYöntemLojistiği[Integer.valueOf(StrKullanılanAilePlanlaması)]);
                }



            } else {
                // The failure message is appended to a fixed prefix; the "Geri Dön" action leaves
                // the screen through onBackPressed.
                Snackbar.make(lohusaBilgiLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Placed after both branches so the blocking dialog closes whether the load succeeded
            // or failed.
            progress.dismiss();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow, enabled in onCreate, closes this screen; the superclass
            // still receives the event afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
