/*
 * Shows a patient's radiology result list: it reads the patient ids from the launching intent,
 * fetches JSON over HTTP in a background task, fills the list, and opens a detail screen when a
 * row is tapped. Subclasses supply the endpoint path and query suffix through serviceUrl and
 * serviceFilter. onCreate, pull-to-refresh and the query button each start a new task. The task
 * builds the URL from base-class settings, sends stored cookies, and parses the "data" array into
 * items. onPostExecute then either swaps in the new list or shows an error, and the detail screen
 * class is chosen once from the "isJava" preference.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.RadSonucAdapter1;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.RadSonuc1Item;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari2ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari2ActivityNet;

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
 * Abstract: each concrete subclass must provide serviceUrl and serviceFilter, which decide which
 * endpoint and query the shared fetch logic calls.
 */
public abstract class RadSonuclari1Activity extends RootAppCombatActivity {


    /**
     * Replaced as a whole by each successful fetch; the adapter is built from this same list, so a
     * clicked row position indexes straight into it.
     */
    private List<RadSonuc1Item> labSonucList;
    private String birimSevkId;
    private String hastaGelisId;
    private String hastaId;
    private String adiSoyadi;
    private ListAdapter listAdapter;
    @BindView(R.id.lstLabSonuclari)
    ListView listView;
    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.labSonuclariLayout)
    LinearLayout labSonuclariLayout;
    @BindView(R.id.spinnerRadyoloji)
    Spinner spinnerRadyoloji;
    SharedPreferences prefs;
    /**
     * Only its runtime class is used, as the target of the detail-screen intent; the instance
     * itself is never started.
     */
    RadSonuclari2Activity radSonuclari2Activity;

    /**
     * Shared by the task and the activity: reset in onPreExecute, set in doInBackground, read in
     * onPostExecute, where null means success.
     */
    Exception errorException = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radyoloji1);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.RadyolojiSonuçListesi));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getStringExtra returns null for an absent extra, so these may be null and are passed on
        // unchanged to serviceFilter and the detail intent.
        hastaId = getIntent().getStringExtra("hastaId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        hastaBilgiLayout.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Preselects spinner position 1; whatever position is selected at fetch time is passed as
        // the index to serviceFilter.
        spinnerRadyoloji.setSelection(1);

        // Falls back to the Java variant when the preference has never been written.
        boolean isJava = prefs.getBoolean("isJava", true);

        if (isJava) {
            radSonuclari2Activity = new RadSonuclari2ActivityJava();
        } else {
            radSonuclari2Activity = new RadSonuclari2ActivityNet();
        }

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout)
                findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new radSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
                // The pull indicator is cleared right away; the task's own progress dialog covers
                // the wait.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });


        // Initial load as soon as the screen is created.
        new radSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // SINGLE_TOP reuses the detail activity if it is already on top instead of
                // stacking another copy.
                Intent intent = new Intent(RadSonuclari1Activity.this, radSonuclari2Activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("tarih", labSonucList.get(i).getRisOrderKodAdi());
                intent.putExtra("kabulId", labSonucList.get(i).getRisOrderId().toString());
                intent.putExtra("raporId", labSonucList.get(i).getRaporId());
                intent.putExtra("accesionNumber", labSonucList.get(i).getAccesionNumber());
                startActivity(intent);
            }
        });
    }

    /**
     * Appended to UrlHead to form the base endpoint of the fetch.
     */
    public abstract String serviceUrl();

    /**
     * Returns the query suffix appended to serviceUrl; index is the spinner's selected position.
     */
    public abstract String serviceFilter(String gelisId, String hastaId, String birimId, int index);


    /**
     * Manual re-query; the click is wired by the view-binding class.
     */
    @OnClick(R.id.btnSorgula)
    void btnSorgula() {
        new radSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
    }

    /**
     * Each successful run replaces labSonucList with a new list. The ids are captured when the
     * task is created.
     */
    private class radSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        String birimSevkId;
        String hastaGelisId;
        String hastaId;
        /**
         * Built fresh on each run so that a failed fetch does not touch the shown list;
         * onPostExecute adopts it only when no error was recorded.
         */
        List<RadSonuc1Item> yeniListe;

        public radSonuclariGetirAsync(String birimSevkId, String hastaGelisId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.hastaId = hastaId;
        }

        /**
         * One dialog per task: shown in onPreExecute and dismissed at the end of onPostExecute in
         * both the success and error branches.
         */
        final ProgressDialog progress = new ProgressDialog(RadSonuclari1Activity.this);
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by the back button
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            yeniListe = new ArrayList<>();
            String url = "";
            // The URL is built only when both IP and port are non-empty; otherwise it stays empty
            // and the next check records an error without any network call.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                url = UrlHead + serviceUrl();
            }
            BufferedReader in = null;
            if (url.equals("")) {
                // The exception only carries the message, which onPostExecute shows in its error
                // snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    int index = spinnerRadyoloji.getSelectedItemPosition();
                    url += serviceFilter(hastaGelisId, hastaId, birimSevkId, index);

                    URL urlObj = new URL(url);
                    URLConnection conn = urlObj.openConnection();
                    CookieManager manager = new CookieManager();
                    if (cookie.length() > 0) {
                        // The stored cookie string holds entries separated by "//", and each piece
                        // adds its first parsed cookie to a fresh manager; for example, "a=1//b=2"
                        // yields two cookies.
                        String[] cookieArr = cookie.split("//");
                        if (cookieArr != null) {
                            for (String c : cookieArr) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        // All cookies go out in one Cookie header joined by ";", for example
                        // a=1;b=2.
                        conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String inputLine;
                    StringBuffer buffer = new StringBuffer();
                    // readLine drops line breaks, so the body is concatenated into one string
                    // before parsing.
                    while ((inputLine = in.readLine()) != null) {
                        buffer.append(inputLine);
                    }
                    JSONObject objResult = new JSONObject(buffer.toString());
                    JSONArray objArr = objResult.getJSONArray("data");
                    for (int i = 0; i < objArr.length(); i++) {
                        JSONObject obj = objArr.getJSONObject(i);
                        String accesionNumber = objStrNullControl(obj, "accesionNumber");
                        String risPersonel = objStrNullControl(obj, "risPersonel");
                        String raporId = objStrNullControl(obj, "raporId");
                        // When raporId is empty, risOrderId stands in, so the detail screen still
                        // receives an id.
                        if(raporId.equals("")){
                            raporId = objStrNullControl(obj, "risOrderId");
                        }
                        String istemTarihi = objStrNullControl(obj, "istemTarihi");
                        String risOrderKodAdi = objStrNullControl(obj, "risOrderKodAdi");
                        String risKabulTarihi = objStrNullControl(obj, "risKabulTarihi");
                        String risBirimAdi = objStrNullControl(obj, "risBirimAdi");
                        JSONObject rapor = objObjNullControl(obj, "raporTuru");
                        String raporTuru = objStrNullControl(rapor, "adi");
                        // risOrderId is read with get, so a missing key throws and fails the whole
                        // fetch, discarding the items parsed so far.
                        RadSonuc1Item sonuc = new RadSonuc1Item(Long.parseLong(obj.get("risOrderId").toString()), istemTarihi, risOrderKodAdi, risKabulTarihi, risBirimAdi, risPersonel, raporTuru, raporId, accesionNumber);
                        yeniListe.add(sonuc);
                    }
                } catch (Exception ex) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // The reader is still null when the connection failed before it was created.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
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
                labSonucList = yeniListe;
                // An empty result hides the list and offers a back action instead.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Radyoloji Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is made for each load, wrapping the list just assigned.
                    listAdapter = new RadSonucAdapter1(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);

                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity; super is still called afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
