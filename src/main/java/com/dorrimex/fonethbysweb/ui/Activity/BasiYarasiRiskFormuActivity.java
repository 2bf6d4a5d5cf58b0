/*
 * Loads a patient visit's risk-form records from an HTTP JSON service and lists them, with
 * pull-to-refresh, tap-to-open details and a button to add a new form. onCreate reads the patient
 * extras from the launching Intent, picks the Java or Net versions of the detail and add screens
 * from the "isJava" preference, and starts BasiYarasiGetirAsync. The task builds the address from
 * the base-class host settings plus the subclass's serviceUrl() and serviceFilter(), sends the
 * stored session cookies, and parses the response's "data" array into items. onPostExecute then
 * swaps in the new list and adapter or shows the error, and the item click reads rows from the
 * same list the adapter shows.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.BasiYarasu131RiskAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemBasiYarasiTakipFormu;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiYarasiRiskDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiYarasiRiskFormEkleJava;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiYarasiRiskDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiYarasiRiskFormEkleNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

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

/**
 * Abstract so each subclass supplies the service path and the per-visit query through serviceUrl()
 * and serviceFilter().
 */
public abstract class BasiYarasiRiskFormuActivity extends RootAppCombatActivity {
    SharedPreferences prefs;
    @BindView(R.id.lstBasiYarasi)
    ListView lstBasiYarasi;
    @BindView(R.id.lay_basiYarasi)
    RelativeLayout lay_basiYarasi;
    @BindView(R.id.btnBasiYarasiEkle)
    FloatingActionButton btnBasiYarasiEkle;

    /**
     * Replaced as a whole in onPostExecute, and only on success; it is the same list given to the
     * adapter, so a clicked position indexes the matching item.
     */
    private List<ItemBasiYarasiTakipFormu> basiList;
    private ListAdapter listAdapter;
    String birimSevkId;
    private String K_Id;
    private String adiSoyadi;
    private String hastaGelisId;
    /**
     * Shared between the worker and UI threads: cleared in onPreExecute, set on failure in
     * doInBackground, and read in onPostExecute to choose between showing the list and showing the
     * error.
     */
    Exception errorException = null;

    private String hastaIdKlinik;
    private String yasCinsiyet, kanGrubu;
    /**
     * These instances are used only through getClass(), to choose which activity class the Intents
     * start.
     */
    BasiYarasiRiskDetayActivity basiYarasiRiskDetayActivity;
    BasiYarasiRiskFormEkle basiYarasiRiskFormEkle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basi_yarasi_risk_formu);

        ActionBar b = getSupportActionBar();
        b.setTitle("Bası Yarası Risk Formu");
        b.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        K_Id = getIntent().getStringExtra("klinikId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaIdKlinik = getIntent().getStringExtra("hastaId");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        kanGrubu = getIntent().getStringExtra("kanGrubu");

        // getBoolean defaults to true, so the Java screens are used unless the preference was
        // stored as false.
        if (prefs.getBoolean("isJava",true)){
            basiYarasiRiskDetayActivity = new BasiYarasiRiskDetayActivityJava();
            basiYarasiRiskFormEkle= new BasiYarasiRiskFormEkleJava();
        } else {
            basiYarasiRiskDetayActivity = new BasiYarasiRiskDetayActivityNet();
            basiYarasiRiskFormEkle = new BasiYarasiRiskFormEkleNet();
        }
        new BasiYarasiGetirAsync(hastaGelisId).execute();
        final PullRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a fresh task for the same visit id, and that task rebuilds the
                // list from scratch.
                new BasiYarasiGetirAsync(hastaGelisId).execute();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(lay_basiYarasi, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();

            }
        });
        lstBasiYarasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BasiYarasiRiskFormuActivity.this, basiYarasiRiskDetayActivity.getClass());
                // Position i is valid in basiList because the adapter was built from this same
                // list.
                intent.putExtra("basiId", basiList.get(i).getId());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("klinikId", K_Id);
                intent.putExtra("yasCinsiyet", yasCinsiyet);
                intent.putExtra("kanGrubu", kanGrubu);
                startActivity(intent);
            }
        });
        btnBasiYarasiEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BasiYarasiRiskFormuActivity.this, basiYarasiRiskFormEkle.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("hastaGelisId", hastaGelisId);
                // The add screen receives the clinic id under the key "K_Id", while the detail
                // screen receives it as "klinikId"; each receiving screen must read its own key.
                intent.putExtra("K_Id", K_Id);
                intent.putExtra("yasCinsiyet", yasCinsiyet);
                intent.putExtra("kanGrubu", kanGrubu);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * serviceFilter turns a visit id into the suffix appended after serviceUrl(), so the request
     * is UrlHead + serviceUrl() + serviceFilter(id).
     */
    public abstract String serviceFilter(String id);
public abstract String serviceUrl();

    private class BasiYarasiGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Not cancelable, so the screen is blocked until onPostExecute dismisses the dialog, which
         * it does on both the success path and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(BasiYarasiRiskFormuActivity.this);
        String hastaGelisId;
        List<ItemBasiYarasiTakipFormu> yeniList;

        public BasiYarasiGetirAsync(String hastaGelisId) {
            super();
            this.hastaGelisId = hastaGelisId;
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
        protected Void doInBackground(Void... voids) {
            // A new list is built on every load, so a refresh never appends to old rows.
            yeniList = new ArrayList<>();
            // The empty default means no Cookie header is sent when no session cookie was stored.
            String sCookie = prefs.getString("sCookie", "");

            String address = "";
            // The address is built only when both host and port settings are non-empty; otherwise
            // the task records an exception whose message asks the user to enter the settings.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                address = UrlHead + serviceUrl();
            }
            if (address.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URL url;
                URLConnection urlConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    address += serviceFilter(hastaGelisId);
                    url = new URL(address);
                    urlConnection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        // Stored cookies are separated by "//"; each piece is parsed on its own,
                        // only the first cookie it yields is kept, and it is stored under a null
                        // URI.
                        String[] sCookieSparated = sCookie.split("//");

                        if (sCookieSparated != null) {
                            for (String Cookie : sCookieSparated) {
                                List<HttpCookie> cookies = HttpCookie.parse(Cookie);
                                cookieManager.getCookieStore().add(null, cookies.get(0));
                            }
                        }
                    }

                    // Cookies are joined with ";", each written through HttpCookie.toString; for
                    // example, two cookies a and b become "a=1;b=2".
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    // readLine drops line breaks, so the body is rebuilt as one string; this is
                    // harmless for JSON parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }

                    // The body must be a JSON object with a "data" array; a missing key or
                    // malformed text throws, and the catch below records it as the error.
                    JSONObject Test = new JSONObject(sb.toString());
                    JSONArray JsonData = Test.getJSONArray("data");

                    for (int i = 0; i < JsonData.length(); i++) {
                        JSONObject obj = JsonData.getJSONObject(i);
                        // "id" is required because get throws when it is absent, while riskDurumu
                        // and riskTarihi go through the base class's objStrNullControl.
                        String id = obj.get("id").toString();
                        String riskDurumu = objStrNullControl(obj, "riskDurumu");
                        String riskTarihi = objStrNullControl(obj, "riskTarihi");
                        ItemBasiYarasiTakipFormu model = new ItemBasiYarasiTakipFormu(id, riskTarihi, riskDurumu);

                        yeniList.add(model);


                    }

                } catch (Exception ex) {
                    Snackbar.make(lay_basiYarasi, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any failure, whether network, URL or JSON, is stored here so that
                    // onPostExecute takes the error branch; the list built so far is then
                    // discarded.
                    errorException = ex;
                } finally {
                    //close the reader
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                basiList = yeniList;
                // An empty but successful result hides the list and offers a back action instead
                // of showing an empty view.
                if (basiList.isEmpty()) {
                    lstBasiYarasi.setVisibility(View.GONE);
                    Snackbar.make(lay_basiYarasi, "Risk Formu Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    lstBasiYarasi.setVisibility(View.VISIBLE);
                    // A new adapter is created on each successful load, so the rows always reflect
                    // the latest response.
                    listAdapter = new BasiYarasu131RiskAdapter(getApplicationContext(), basiList);
                    lstBasiYarasi.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(lay_basiYarasi, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

}
