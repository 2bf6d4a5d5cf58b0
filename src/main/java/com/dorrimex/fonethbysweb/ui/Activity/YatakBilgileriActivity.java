/*
 * Shows the beds of one room as a list. When a bed that has a patient is tapped, it loads that
 * patient's details and opens a clinic detail screen. Subclasses supply the two endpoint paths and
 * their query strings through the four abstract methods. onCreate reads the room and unit ids from
 * the Intent, starts the bed-list task and wires up tapping and pull-to-refresh. Both AsyncTasks
 * build their URL from inherited connection settings, resend the stored cookie string, parse a
 * JSON body and report failure through the shared errorException field, which each task resets in
 * onPreExecute and reads in onPostExecute.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.YatakHastaListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Yatak;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDetayActivityNet;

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
 * A concrete subclass only decides which service is called for beds and for patient details;
 * request building, parsing, list display and navigation are shared here.
 */
public abstract class YatakBilgileriActivity extends RootAppCombatActivity {

    private static final String TAG = "YatakBilgileriActivity";

    /**
     * Rows follow hastaList, so position i in the click handler is the i-th Yatak of the last
     * successful load.
     */
    @BindView(R.id.lstLabSonuclari)
    ListView listView ;

    /**
     * Despite its name this is a plain LinearLayout, used only as the Snackbar anchor; the
     * pull-to-refresh widget is a separate view found by id in onCreate.
     */
    @BindView(R.id.labSonuclariLayout)
    LinearLayout swipeRefreshLayout;

    @BindView(R.id.hastabilgileriLayout)
    LinearLayout hastabilgileriLayout;

    /**
     * Room number and unit id from the launching Intent, passed to servisFilter on every bed-list
     * load, refreshes included.
     */
    private String odaNo, birimId;

    /**
     * Null until the first successful bed-list load; the click handler reads it by position.
     */
    private List<Yatak> hastaList ;
    private ListAdapter listAdapter ;
    /**
     * Error slot shared by both tasks, where null means success; written on the background thread
     * and read in onPostExecute.
     */
    Exception errorException = null ;
    SharedPreferences prefs;
    /**
     * Created only so its runtime class can serve as the Intent target when patient details open.
     */
    KlinikDetayActivity klinikDetayActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout_genel);

        ButterKnife.bind(this);

        // The shared layout's patient-info section is hidden because this screen lists beds only.
        hastabilgileriLayout.setVisibility(View.GONE);
        String odaNo = getIntent().getStringExtra("odaNo").equals("") ? "" : getIntent().getStringExtra("odaNo");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.OdaNo) + " " + odaNo);
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        birimId = getIntent().getStringExtra("birimId");
        // The field copy is what the task uses; the local variable above only feeds the title.
        this.odaNo = getIntent().getStringExtra("odaNo");

        // Started after binding, because onPostExecute writes to listView and to the Snackbar
        // anchor.
        new YatakListesiGetirAsync().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A bed whose islemNo is empty after normalisation counts as free; only occupied
                // beds start a patient lookup with that row's islemNo and yil.
                if(strNullControl(hastaList.get(i).getIslemNo()).equals(""))
                    Toast.makeText(YatakBilgileriActivity.this,"Yatak Boş",Toast.LENGTH_SHORT).show();
                else
                    new HastaBilgisiGetirAsync(hastaList.get(i).getIslemNo(),hastaList.get(i).getYil()).execute();
            }
        });

        // execute returns at once, so the spinner is cleared before the reload finishes; the task
        // shows the "updated" snackbar once the load succeeds.
        final PullRefreshLayout layout =  findViewById(R.id.swipeRefreshLayout);
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                YatakListesiGetirAsync yenileTask = new YatakListesiGetirAsync();
                // Only refresh-triggered loads announce success; the first load stays silent.
                yenileTask.guncellemeMesaji = true;
                yenileTask.execute();
                layout.setRefreshing(false);
            }
        });
        // A missing preference selects the Java variant; only an explicit false selects the Net
        // variant.
        if (prefs.getBoolean("isJava", true)) {
            klinikDetayActivity = new KlinikDetayActivityJava();
        } else {
            klinikDetayActivity = new KlinikDetayActivityNet();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to the inherited UrlHead for the bed list; servisFilter then adds the query
     * for one room and unit.
     */
    public abstract String serviceUrl();

    public abstract String servisFilter(String odaNo, String birimId);

    /**
     * Path and query used for patient details, keyed by a bed's islemNo and yil.
     */
    public abstract String hastaUrl();

    public abstract String hastaFilter(String islemNo, String yil);

    private class HastaBilgisiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * One dialog per task run, shown in onPreExecute and dismissed at the end of onPostExecute
         * on both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(YatakBilgileriActivity.this);
        /**
         * Filled in doInBackground and read in onPostExecute to build the detail Intent.
         */
        String islemNum, hastaGelisId, birimSevkId, hastaAdi, netyil;

        public HastaBilgisiGetirAsync(String islemNo, String yil) {
            this.islemNum = islemNo;
            this.netyil = yil;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String url = "";
            // Both settings must be non-empty; otherwise url stays empty and the task reports a
            // settings message without making a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + hastaUrl();
            }

            if (url.equals("")) {
                // The exception type here only carries the message later shown in the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {
                    url += hastaFilter(islemNum, netyil);
                    URL obj = new URL(url);
                    URLConnection con = obj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // The stored string holds several cookies separated by "//"; each piece is
                    // parsed and its first cookie is added to a fresh store, so "a=1//b=2" is sent
                    // as "a=1;b=2".
                    if (cookie.length() > 0) {
                        String[] s1 = cookie.split("//");
                        if (s1.length > 0) {
                            for (String s : s1) {
                                List<HttpCookie> list = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, list.get(0));
                            }
                        }
                    }

                    // The header is set before getInputStream, because that call sends the
                    // request.
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    // readLine drops line breaks, so the body is joined into one string before
                    // JSON parsing.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    JSONObject jsonObject = new JSONObject(response.toString());

                    // The server reports errors as an "exception" object whose message becomes the
                    // error; otherwise results sit under "data".
                    if (jsonObject.has("exception")) {
                        JSONObject jsonException = jsonObject.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                    } else {

                        JSONArray data = jsonObject.getJSONArray("data");

                        // Each element overwrites the three fields, so afterwards they hold the
                        // last element's values; with an empty array they stay null and the detail
                        // screen still opens.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);

                            // Nested objects are reached through inherited helpers, going from the
                            // item to hastaGelis, then hasta, then kimlik.
                            JSONObject hastaGelis = objObjNullControl(jo, "hastaGelis");
                            JSONObject hasta = objObjNullControl(hastaGelis, "hasta");
                            JSONObject kimlik = objObjNullControl(hasta, "kimlik");

                            hastaGelisId = objStrNullControl(hastaGelis, "id");
                            hastaAdi = objStrNullControl(kimlik, "adiSoyadi");
                            birimSevkId = objStrNullControl(jo, "id");

                        }
                    }
                } catch (Exception ex) {
                    // Any failure, whether network, JSON or cookie parsing, is kept for
                    // onPostExecute instead of being thrown on the worker thread.
                    errorException = ex;

                } finally {
                    // Once opened, the reader is closed on every path; a failure while closing is
                    // only logged.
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
                // Opens the Java or Net detail screen chosen in onCreate and passes the referral
                // id, visit id and patient name.
                Intent i = new Intent(YatakBilgileriActivity.this, klinikDetayActivity.getClass());
                i.putExtra("birimSevkId", birimSevkId);
                i.putExtra("hastaGelisId", hastaGelisId);
                i.putExtra("adiSoyadi", hastaAdi);
                startActivity(i);
            } else {
                // The action lets the user leave the screen straight from the error message.
                Snackbar.make(swipeRefreshLayout,"Hata: " + errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }

    }

    private class YatakListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Unlike the patient task, this dialog cannot be dismissed by the user, so the screen
         * stays blocked until the load ends.
         */
        final ProgressDialog progress = new ProgressDialog(YatakBilgileriActivity.this);
        /**
         * Built fresh on each run and moved into hastaList only on success, so a failed refresh
         * keeps the old list the adapter is showing.
         */
        private List<Yatak> yeniList;
        boolean guncellemeMesaji = false;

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

            yeniList = new ArrayList<>();

            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                BufferedReader in = null;
                try {
                    url += servisFilter(odaNo, birimId);
                    URL obj = new URL(url);
                    URLConnection con = obj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie.length() > 0) {
                        String[] s1 = cookie.split("//");

                        if (s1 != null) {
                            for (String s : s1) {
                                List<HttpCookie> list = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, list.get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    JSONObject jsonObject = new JSONObject(response.toString());

                    if (jsonObject.has("exception")) {
                        JSONObject jsonException = jsonObject.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(jsonException.get("message").toString());

                    } else {

                        JSONArray data = jsonObject.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);

                            String islemNo = objStrNullControl(jo,"islemNo");
                            String yil = objStrNullControl(jo,"yil");
                            String yatanHasta = objStrNullControl(jo, "yatanHasta");
                            String cinsiyet = objStrNullControl(jo, "cinsiyet");
                            String yatisTarihi = objStrNullControl(jo, "yatisTarihi");

                            // birimYatakId is parsed as a long from its string form, and a missing
                            // or non-numeric value fails the whole load through the catch below;
                            // the room number comes from the Intent, not from the response.
                            Yatak yatak = new Yatak(Long.parseLong(jo.get("birimYatakId").toString()),
                                    getIntent().getStringExtra("odaNo"),
                                    objStrNullControl(jo,"yatakNo"),
                                    islemNo,
                                    yatanHasta,
                                    cinsiyet,
                                    yatisTarihi,
                                    yil);

                            yeniList.add(yatak);
                        }
                    }
                } catch (Exception ex) {
                    errorException = ex;
                } finally {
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
                hastaList = yeniList;

                // An empty room hides the list and shows a notice, and the previous adapter is
                // left as it was.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout,"Odada Yatak Bulunamadı!",Snackbar.LENGTH_LONG).show();

                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is created on every successful load rather than updating the
                    // old one.
                    listAdapter = new YatakHastaListAdapter(getApplicationContext(),hastaList);
                    listView.setAdapter(listAdapter);
                    if (guncellemeMesaji)
                        Snackbar.make(swipeRefreshLayout,"Veriler güncellendi. ",Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(swipeRefreshLayout,"Hata: " + errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
