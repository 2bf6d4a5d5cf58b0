/*
 * Abstract screen that loads a list of stock-usage records from a web service and shows them in a
 * ListView, with pull-to-refresh. Subclasses supply the request path through serviceUrl() and the
 * query suffix through serviceFilter(). On create and on each refresh, the inner AsyncTask builds
 * the URL, attaches stored cookies, reads and parses the JSON response into IlacSarfItem objects,
 * then displays them. The task and the activity share labSonucList and errorException:
 * doInBackground writes both, and onPostExecute reads them on the UI thread to choose between the
 * list, an empty-result message and an error message.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.IlacSarfListesiAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.IlacSarfItem;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IlacSarfListesiActivity extends RootAppCombatActivity {

    @BindView(R.id.labSonuclariLayout)
    LinearLayout labSonuclariLayout;
    @BindView(R.id.labBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.lstLabSonuclari)
    ListView listView;

    /**
     * Replaced with a fresh list on every task run, so a refresh never duplicates earlier rows.
     */
    private List<IlacSarfItem> labSonucList;

    /**
     * Any non-null value makes onPostExecute show the error snackbar instead of the list.
     */
    Exception errorException = null;

    ListAdapter listAdapter;
    String adiSoyadi;

    String hastaGelisId;
    String birimSevkId;

    SharedPreferences prefs;

    /**
     * Path appended to the inherited UrlHead to form the request URL.
     */
    public abstract String serviceUrl();
    /**
     * Receives birimSevkId when the "isJava" preference is true, which is its default, and
     * hastaGelisId otherwise; the result is appended to the URL.
     */
    public abstract String serviceFilter(String fltr);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout_genel);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("İlaç Sarf Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Missing extras come back as null and are passed unchanged to the task.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        hastaBilgiLayout.setText(adiSoyadi);

        // The "isJava" flag read from these preferences picks the id sent to serviceFilter and
        // decides whether unit names are appended to amounts.
        prefs = getSharedPreferences("fonetHbys",Context.MODE_PRIVATE);

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new labSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();
                // The indicator is cleared and the snackbar shown as soon as the task starts, not
                // when its load finishes.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        new labSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();
    }

    private class labSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Non-cancelable so the screen cannot be used mid-load; onPostExecute dismisses it on both
         * the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(IlacSarfListesiActivity.this);

        String birimSevkId;
        String hastaGelisId;

        public labSonuclariGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Reset so that a failure from an earlier run does not show after a successful
            // refresh.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            labSonucList = new ArrayList<>();
            // The URL stays empty when the IP or port setting is an empty string; then no request
            // is made and the error message asks for the settings.
            String url = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceUrl() : "";
            if (url.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader = null;
                try {
                    // Example: with isJava true and birimSevkId "12", the request goes to UrlHead
                    // + serviceUrl() + serviceFilter("12").
                    URL url2 = new URL(url + serviceFilter((prefs.getBoolean("isJava", true)) ? birimSevkId : hastaGelisId));
                    URLConnection conn = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by "//"; from
                        // each piece only the first cookie parsed by HttpCookie.parse is kept.
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String cook : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // All cookies are joined with ";" into one Cookie header, which is omitted
                        // when none were stored.
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    // readLine strips line breaks, so the lines are concatenated directly before
                    // the JSON is parsed.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jObj = new JSONObject(sb.toString());

                    // The response must be an object with a "data" array; anything else throws and
                    // falls into the catch below.
                    JSONArray data = jObj.getJSONArray("data");
                    for (int x = 0; x < data.length(); x++) {

                        JSONObject itemObj = data.getJSONObject(x);
                        JSONObject stokObj = objObjNullControl(itemObj, "stok");
                        JSONObject deopObj = objObjNullControl(itemObj, "depo");
                        JSONObject birimObj = objObjNullControl(itemObj, "birim");
                        // The unit name is reached through the chain birim → birimDonusum →
                        // olcuBirimi.
                        JSONObject birimDonusObj = objObjNullControl(birimObj, "birimDonusum");
                        JSONObject olcuBirimiObj = objObjNullControl(birimDonusObj, "olcuBirimi");

                        String id = objStrNullControl(itemObj, "id");
                        String stok = objStrNullControl(stokObj, "adi");

                        String depo = objStrNullControl(deopObj, "adi");
                        String tarih = objStrNullControl(itemObj, "tarih");
                        String miktar = objStrNullControl(itemObj, "miktar");
                        String birim = objStrNullControl(olcuBirimiObj, "adi");

                        // "turu" is an index into the ilacSarf string array, so "2" selects the
                        // third entry; a non-numeric or out-of-range value throws and stops the
                        // whole parse.
                        String type = stokObj.get("turu").toString();

                        List<String> ilacSarf = Arrays.asList(getResources().getStringArray(R.array.ilacSarf));

                        type = ilacSarf.get(Integer.parseInt(type));

                        if (prefs.getBoolean("isJava", true)) {
                            // Example: miktar "5" with birim "ml" becomes "5 ml".
                            miktar += " " + birim;
                        }

                        // A non-numeric id makes Long.valueOf throw, which ends the loop through
                        // the catch.
                        IlacSarfItem item = new IlacSarfItem(Long.valueOf(id), stok, depo, tarih, type, miktar);

                        labSonucList.add(item);
                    }
                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    // Items added before the failure stay in labSonucList, but this non-null error
                    // keeps them from being shown.
                    errorException = e;
                }
                finally {
                    // reader is still null when the failure happens before the response stream is
                    // opened.
                    if(reader != null) {
                        try {
                            reader.close();
                        }  catch (IOException e) {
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
                // A successful but empty result hides the list and tells the user nothing was
                // found.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Sonuç Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built on each run from that run's list.
                    listAdapter = new IlacSarfListesiAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The snackbar action returns to the previous screen.
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar Up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
