/*
 * Lists a patient's pathology results, fetched as JSON from a server whose address comes from
 * inherited settings. Subclasses supply the service path, the query filter and the report URL
 * through the three abstract methods. onCreate reads patient ids from the launching Intent, binds
 * the views and starts a patSonuclariGetirAsync task; pull-to-refresh and the query button each
 * start a new one. The task builds a list in the background, and on the UI thread either installs
 * that list as labSonucList and the adapter or shows the error. Tapping a row opens a detail
 * screen, chosen by the "isJava" preference.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.PatSonucAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PatSonucItem;
import com.dorrimex.fonethbysweb.R;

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

public abstract class PatSonuclariActivity extends RootAppCombatActivity {

    private String hastaId, klinikId, birimSevkId, hastaGelisId, adiSoyadi, hastaTcNo;
    /**
     * Null until the first load that returns rows; the item-click handler indexes it by list
     * position, so it must be the same list the adapter shows.
     */
    private List<PatSonucItem> labSonucList;
    /**
     * One field shared by every task: each task clears it in onPreExecute, sets it in
     * doInBackground on failure and reads it in onPostExecute.
     */
    Exception errorException = null;
    private ListAdapter listAdapter;
    ListView listView;
    TextView hastaBilgiLayout;
    LinearLayout labSonuclariLayout;
    Spinner spinnerRadyoloji;

    /**
     * Created in onCreate only so its runtime class can serve as the target of the detail Intent.
     */
    PatSonuclariDetayPDF patSonuclariDetayPDF;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patoloji);

        // Must follow setContentView, because it looks the views up in the inflated layout. It
        // fills listView, hastaBilgiLayout, labSonuclariLayout and spinnerRadyoloji, which the
        // setText and setSelection calls below need.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Patoloji Sonuç Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // An extra missing from the Intent leaves its field null; these values are passed
        // unchanged to each task and to serviceFilter.
        hastaId = getIntent().getStringExtra("hastaId");
        klinikId = getIntent().getStringExtra("klinikId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        hastaBilgiLayout.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // doInBackground reads the selected position and hands it to serviceFilter, so the first
        // load uses position 1.
        spinnerRadyoloji.setSelection(1);

        patSonuclariDetayPDF = new PatSonuclariDetayPDF();



        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared and the message shown when the task finishes.
                patSonuclariGetirAsync task = new patSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId);
                task.refreshLayout = swipeRefreshLayout;
                task.execute();
            }
        });

        // Initial load: no refreshLayout is set, so no "updated" message appears on success.
        new patSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The default true applies when the key was never stored, so the PDF route is
                // taken unless the preference was saved as false.
                if (prefs.getBoolean("isJava", true)) {

                    // getId() holds the Long parsed from the JSON "id"; position only matches
                    // because labSonucList is the list given to the adapter.
                    String raporId = labSonucList.get(position).getId().toString();
                    String sUrl = "";
                    if (!PatSonuclariActivity.this.hbysIp.equals("") && !PatSonuclariActivity.this.hbysPort.equals("")) {
                        sUrl = UrlHead + raporUrl(hastaTcNo,raporId);
                    }

                    Uri uri = Uri.parse(sUrl);
                    Class receivers = patSonuclariDetayPDF.getClass();
                    Intent intent = new Intent(PatSonuclariActivity.this, receivers);
                    // With SINGLE_TOP, an instance of the target already at the top of the task
                    // receives the Intent instead of a second instance being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("raporId", raporId);
                    startActivity(intent);

                } else {
                    // This route passes the patient's identity extras instead of a report id.
                    Class receivers = PatSonuclariDetayNetActivity.class;
                    Intent intent = new Intent(PatSonuclariActivity.this, receivers);
                    intent.putExtra("hastaId", hastaId);
                    intent.putExtra("adiSoyadi", adiSoyadi);
                    intent.putExtra("hastaTcNo", hastaTcNo);
                    intent.putExtra("birimSevkId", birimSevkId);
                    intent.putExtra("hastaGelisId", hastaGelisId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Called by the view binding when the query button is clicked; reruns the query with the
     * current spinner position and no refresh layout.
     */
    void btnSorgula() {
        new patSonuclariGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the part appended to UrlHead to address one report, given the patient's TC number
     * and the report id.
     */
    public abstract String raporUrl(String tcKimlikNo, String id);

    /**
     * Returns the query part appended to the service URL, chosen by the spinner position and the
     * three ids.
     */
    public abstract String serviceFilter(int spinnerSelectedItem, String hastaId, String hastaGelisId, String birimSevkId);

    /**
     * Returns the path appended to UrlHead for the result list.
     */
    public abstract String serviceUrl();


    /**
     * An AsyncTask instance can run only once, so every load creates a new one; the ids are copied
     * in at construction.
     */
    private class patSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * One dialog per task: shown in onPreExecute and dismissed at the end of onPostExecute, on
         * both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(PatSonuclariActivity.this);
        String birimSevkId;
        String hastaGelisId;
        String hastaId;
        List<PatSonucItem> sonucList;
        PullRefreshLayout refreshLayout;

        public patSonuclariGetirAsync(String birimSevkId, String hastaGelisId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.hastaId = hastaId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by back button
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list on each run keeps rows from an earlier run from mixing in.
            sonucList = new ArrayList<>();
            BufferedReader reader = null;

            String sThisServiceUrl = "";
            // If either inherited setting is empty, the URL stays "" and the error branch below
            // runs.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                sThisServiceUrl = UrlHead + serviceUrl();
            }

            if (sThisServiceUrl.equals("")) {
                // Only the message matters: onPostExecute shows getMessage() in the snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // With the default selection this calls serviceFilter(1, hastaId,
                    // hastaGelisId, birimSevkId).
                    int spinnerClikedPos = spinnerRadyoloji.getSelectedItemPosition();
                    String fullUrl = sThisServiceUrl + serviceFilter(spinnerClikedPos, this.hastaId,this.hastaGelisId,this.birimSevkId);
                    URL url = new URL(fullUrl);
                    URLConnection urlConnection = url.openConnection();
                    final CookieManager cookieManager = new CookieManager();
                    // The inherited cookie string holds entries separated by "//". For example,
                    // "a=1//b=2" yields two pieces, and only the first cookie that
                    // HttpCookie.parse returns for each piece is kept.
                    if(cookie.length() > 0) {
                        String[] cookieList = cookie.split("//");
                        if (cookieList != null) {
                            for (String _cookie : cookieList) {
                                // A piece that HttpCookie.parse cannot read throws
                                // IllegalArgumentException, which the catch below turns into
                                // errorException.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(_cookie).get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Cookies are joined with ';'
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                      }

                    // getInputStream opens the connection and throws on connection failure or an
                    // HTTP error status; either ends up in the catch below.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // Read the JSON data into the StringBuffer
                    StringBuffer json = new StringBuffer();
                    String line;
                    // readLine drops line breaks, which is harmless here because in JSON they can
                    // only be whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    // De-serialize the JSON string into a list of pathology results
                    JSONObject jsonObj = new JSONObject(json.toString());
                    // getJSONArray throws if "data" is missing or is not an array, which aborts
                    // the whole load.
                    JSONArray veriArray = jsonObj.getJSONArray("data");

                    for (int i = 0; i < veriArray.length(); i++) {
                        JSONObject item = veriArray.getJSONObject(i);

                        JSONObject patTalep = objObjNullControl(item, "patTalep");
                        JSONObject raporDurum = objObjNullControl(item, "raporDurum");
                        JSONObject raporTuru = objObjNullControl(item, "raporTuru");

                        String kabulTarihi = objStrNullControl(patTalep, "kabulTarihi");
                        String onayTarihi = objStrNullControl(item, "onayTarihi");
                        String raporDurumAdi = objStrNullControl(raporDurum, "adi");
                        String raporTuruAdi = objStrNullControl(raporTuru, "adi");
                        String id = objStrNullControl(item, "id");
                        // Long.parseLong throws when the id is not a decimal number. Rows added
                        // before that stay in sonucList, but errorException is then set, so
                        // onPostExecute shows only the error.
                        PatSonucItem patSonuc = new PatSonucItem(Long.parseLong(id), kabulTarihi, onayTarihi, raporDurumAdi, raporTuruAdi);
                        sonucList.add(patSonuc);
                    } // end for loop
                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // Closing in finally releases the stream on both success and failure; a close
                    // error is only logged because the result is already decided.
                    try {
                        if (reader != null) {
                            reader.close(); // close the reader
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // An empty result hides the list and shows no "updated" message, even on a
                // refresh; the previous adapter stays attached to the hidden list.
                if (sonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Patoloji Sonucu Bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            }).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // Assigned before the adapter is built so that click positions index the same
                    // list the adapter shows.
                    labSonucList = sonucList;
                    listAdapter = new PatSonucAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                    if (refreshLayout != null) {
                        Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                    }
                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Runs on every path, so neither the dialog nor the pull indicator stays up.
            progress.dismiss();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
