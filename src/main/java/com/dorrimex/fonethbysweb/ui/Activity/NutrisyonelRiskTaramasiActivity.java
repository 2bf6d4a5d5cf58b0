/*
 * Shows a patient's nutritional risk screening records in a list, loaded as JSON from a server
 * over HTTP. onCreate reads three identifiers from the launching Intent and uses the "isJava"
 * preference to choose which add-screen activity btnEkle opens. onStart, the query button and
 * pull-to-refresh each run a new NutrisyonelRiskTaramasiGetir task. That task builds the URL from
 * inherited host fields plus the subclass's serviceUrl and serviceFilter, sends the stored cookies
 * and parses the "data" array into items. onPostExecute then shows the list or a Snackbar. The
 * task's steps share the list and errorException fields, and each run resets both before filling
 * them.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.NutrisyonelRiskTaramasiAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.NutrisyonelRiskTaramasiItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelRiskTaramasiEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelRiskTaramasiEkleActivityNet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NutrisyonelRiskTaramasiActivity extends RootAppCombatActivity {
    /**
     * Replaced with a new empty list at the start of every doInBackground and read in
     * onPostExecute, which hands it to a new adapter.
     */
    private List<NutrisyonelRiskTaramasiItem> nutrisyonelRiskTaramasiList;
    private NutrisyonelRiskTaramasiAdapter listAdapter;
    /**
     * Null means the last fetch succeeded. onPreExecute clears it, doInBackground sets it when
     * settings are missing or on any exception, and onPostExecute chooses its message from it.
     */
    Exception errorException = null;

    /**
     * Only the runtime class of this instance is used, as the Intent target in btnEkle.
     */
    NutrisyonelRiskTaramasiEkleActivity nutrisyonelRiskTaramasiEkleActivity;
    SharedPreferences prefs;
    Spinner spinnerRadyoloji;

    /**
     * These views are assigned by NutrisyonelRiskTaramasiActivity_ViewBinding, which
     * ButterKnife.bind in onCreate creates; they are null before binding and after unbind.
     */
    RelativeLayout SonuclarLayout;
    Button btnSorgula;
    ListView lstNutrisyonelkRiskTaramaSonuclari;

    /**
     * Intent ile gelen parametreler
     **/
    String birimSevkId = "";
    String hastaId = "";
    String hastaGelisId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrisyonel_risk_taramasi);

        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml("<small>Nutrisyonel Risk Taraması(NRS2002)</small>"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // The default of true means the Java variant is chosen unless "isJava" was stored as
        // false.
        if (prefs.getBoolean("isJava", true)) {
            nutrisyonelRiskTaramasiEkleActivity = new NutrisyonelRiskTaramasiEkleActivityJava();
        } else {
            nutrisyonelRiskTaramasiEkleActivity = new NutrisyonelRiskTaramasiEkleActivityNet();
        }

        /* Intent'ten gelen veriler **/
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaId = getIntent().getStringExtra("hastaId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {   //PullRefreshLayout baoyz kütüphanesinden gelmekte
            @Override
            public void onRefresh() {
                // The pull indicator is stopped at once and the task's progress dialog shows
                // loading instead; the Snackbar appears before the task has finished.
                swipeRefreshLayout.setRefreshing(false); //setRefreshing(true) ile yenilemeye etkin duruma gelir
                new NutrisyonelRiskTaramasiGetir().execute();
                Snackbar snackbar = Snackbar
                        .make(SonuclarLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and on every return, such as after the add screen closes,
        // so the list reloads and shows newly added records.
        new NutrisyonelRiskTaramasiGetir().execute();
    }

    void btnSorgula() {
        new NutrisyonelRiskTaramasiGetir().execute();
    }

    void btnEkle() {
        // Passes the same three identifiers on to the chosen add activity.
        Intent intent = new Intent(this, nutrisyonelRiskTaramasiEkleActivity.getClass());
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("hastaId", hastaId);
        intent.putExtra("hastaGelisId", hastaGelisId);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * takipAy receives the spinner's zero-based selected position, so the spinner's item order
     * determines the values sent.
     */
    public abstract String serviceFilter(String hastaId, int takipAy, String hastaGelisId, String birimSevkId);

    public abstract String serviceUrl();

    private class NutrisyonelRiskTaramasiGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Each task instance has its own dialog, shown in onPreExecute and dismissed at the end of
         * onPostExecute on every path.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelRiskTaramasiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Not cancelable, so the screen stays blocked until the fetch completes.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            nutrisyonelRiskTaramasiList = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");
            String link = "";
            // The link stays empty unless both inherited host fields are non-empty; otherwise it
            // becomes UrlHead followed by serviceUrl().
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                link = UrlHead + serviceUrl();
            }
            // Missing settings are reported through errorException without any network call, and
            // the message appears in the error Snackbar.
            if (link.equals("")) {
                //HBYS ayarları girilmemiş..
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // The selected index becomes takipAy; for example, the second spinner item
                    // sends 1.
                    int secilenPozisyon = spinnerRadyoloji.getSelectedItemPosition();
                    link = link + serviceFilter(hastaId, secilenPozisyon, hastaGelisId, birimSevkId);
                    URL url = new URL(link);
                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        // Stored cookies are separated by "//"; for example, "a=1//b=2" yields two
                        // entries, each parsed with HttpCookie.parse, keeping its first cookie.
                        String[] cookieArr = sCookie.split("//");
                        if (cookieArr != null) {
                            for (String cookie : cookieArr) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // All cookies go into a single Cookie header, joined with ";" from their
                        // string form.
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    // Lines are appended without line breaks, which leaves the JSON intact.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // The response must be a JSON object with a "data" array; otherwise an
                    // exception is thrown and handled by the catch below.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        String sTarih = objStrNullControl(object, "tarih");
                        String sNRTID = objStrNullControl(object, "id");
                        String sNRTSonuc = String.valueOf(objStrNullControl(object, "sonuc"));
                        String sNRTpuan = String.valueOf(objStrNullControl(object, "gostergePuani"));

                        // The recorder's name comes from the nested path ekul, kullanici, kimlik,
                        // adiSoyadi, read one level at a time through the helper methods.
                        JSONObject ekul = objObjNullControl(object, "ekul");
                        JSONObject kullanici = objObjNullControl(ekul, "kullanici");
                        JSONObject kimlik = objObjNullControl(kullanici, "kimlik");
                        String ekuBilgisi = objStrNullControl(kimlik, "adiSoyadi");
                        NutrisyonelRiskTaramasiItem nutrisyonelRiskTaramasi = new NutrisyonelRiskTaramasiItem(sNRTID, ekuBilgisi, sNRTSonuc, sTarih, sNRTpuan);
                        nutrisyonelRiskTaramasiList.add(nutrisyonelRiskTaramasi);
                    }
                } catch (Exception e) {
                    Snackbar sbar = Snackbar
                            .make(SonuclarLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG);
                    sbar.show();
                    errorException = e;
                } finally {
                    // The reader is closed on both the success and failure paths; a failure to
                    // close is only logged.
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
            // There are three outcomes: an error shows the message with a back action, an empty
            // result hides the list, and otherwise a new adapter is set.
            if (errorException == null) {
                if (nutrisyonelRiskTaramasiList.isEmpty()) {
                    // Hiding the list keeps results from an earlier run from staying visible when
                    // nothing is found.
                    lstNutrisyonelkRiskTaramaSonuclari.setVisibility(View.GONE);
                    //Snackbar ile sonuc bulunamadı kullanıcıya bilgi verilmesi saglanıyor
                    Snackbar snackbar = Snackbar
                            .make(SonuclarLayout, "Kayıt Bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onBackPressed();
                                }
                            });
                    snackbar.show();
                } else {
                    lstNutrisyonelkRiskTaramaSonuclari.setVisibility(View.VISIBLE);
                    // A new adapter is built on each run, using the application context.
                    listAdapter = new NutrisyonelRiskTaramasiAdapter(getApplicationContext(), nutrisyonelRiskTaramasiList);
                    lstNutrisyonelkRiskTaramaSonuclari.setAdapter(listAdapter);
                }
            } else {
                Snackbar snackbar = Snackbar
                        .make(SonuclarLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
            // Dismissed last, after either branch has updated the screen.
            progress.dismiss();
        }
    }
}
