/*
 * Lists AgriFormuItem records for one patient visit and opens a detail screen for a chosen record.
 * Subclasses supply serviceUrl and servisFilter; the AgriSonucGetir task joins UrlHead, serviceUrl
 * and the filter (built from the intent ids and the spinner position), sends the stored session
 * cookies, parses the JSON "data" array into a new list, and on the UI thread either shows it in
 * lstAgriSonuclari or reports the failure. The task and the activity share errorException,
 * agriList and the acikDialoglar register of open progress dialogs. The "isJava" preference
 * decides which concrete detail and add activity classes are launched.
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
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.AgriAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AgriFormuItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AgriTanilamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AgriTanilamaEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AgriTanilamaDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AgriTanilamaEkleActivityNet;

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

public abstract class AgriTanilamaFormuActivity extends RootAppCombatActivity {

    SharedPreferences prefs;
    /**
     * Replaced only after a fetch succeeds, with the same list handed to the adapter, so a row
     * position indexes the matching item here.
     */
    private List<AgriFormuItem> agriList;

    @BindView(R.id.spinnerRadyoloji)
    Spinner spinnerRadyoloji;
    @BindView(R.id.SonuclarLayout)
    RelativeLayout SonuclarLayout;
    @BindView(R.id.btnSorgula)
    Button btnSorgula;
    @BindView(R.id.lstAgriSonuclari)
    ListView lstAgriSonuclari;

    /**
     * Written on the background thread and read in onPostExecute; null at the end of a run is what
     * marks it as successful.
     */
    Exception errorException = null;

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which yields null for any
     * extra the launching intent did not supply.
     */
    String birimSevkId = "";
    String hastaId = "";
    String hastaGelisId = "";

    private ListAdapter listAdapter;

    /**
     * Each fetch adds its progress dialog here on start and removes it when it finishes, so
     * onDestroy can close any still left open.
     */
    private final List<ProgressDialog> acikDialoglar = new ArrayList<>();

    /**
     * These instances are used only for getClass(), to pick the target class of the launch
     * intents.
     */
    AgriTanilamaDetayActivity agriTanimlamaDetayActivity;
    AgriTanilamaEkleActivity agriTanimlamaEkleActivity;

    /**
     * Appended to UrlHead to form the base request URL.
     */
    public abstract String serviceUrl();

    /**
     * Returns the text appended after the base URL; hastaIslemDurumId receives the zero-based
     * selected position of spinnerRadyoloji, for example 2 for the third entry.
     */
    public abstract String servisFilter(
            String hastaId,
            int hastaIslemDurumId,
            String hastaGelisId,
            String birimSevkId);

    @Override
    protected void onStart() {
        super.onStart();
        // A new task is needed each time because an AsyncTask instance can be executed only once;
        // this reloads the list whenever the activity becomes visible again, such as on return
        // from the detail screen.
        AgriSonucGetir agriSonucGetir = new AgriSonucGetir();
        agriSonucGetir.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_tanimlama_formu);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Ağrı Tanılama");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Assigned before any fetch starts, because doInBackground reads the stored cookie from
        // prefs.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaId = getIntent().getStringExtra("hastaId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // listen refresh event
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is cleared at once; loading progress is shown by the task's
                // own dialog instead.
                swipeRefreshLayout.setRefreshing(false);
                AgriSonucGetir agriSonucGetir = new AgriSonucGetir();
                agriSonucGetir.execute();
                Snackbar.make(SonuclarLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        AgriSonucGetir agriSonucGetir = new AgriSonucGetir();
        agriSonucGetir.execute();

        // With no stored value the default true selects the Java variants.
        if (prefs.getBoolean("isJava", true)) {

            agriTanimlamaDetayActivity = new AgriTanilamaDetayActivityJava();
            agriTanimlamaEkleActivity = new AgriTanilamaEkleActivityJava();
        } else {
            agriTanimlamaDetayActivity = new AgriTanilamaDetayActivityNet();
            agriTanimlamaEkleActivity = new AgriTanilamaEkleActivityNet();
        }

        lstAgriSonuclari.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent myIntent = new Intent(AgriTanilamaFormuActivity.this, agriTanimlamaDetayActivity.getClass());
                myIntent.putExtra("birimSevkId", birimSevkId);
                myIntent.putExtra("hastaId", hastaId);
                myIntent.putExtra("hastaGelisId", hastaGelisId);
                // agriId is what ties the opened screen to the tapped row.
                myIntent.putExtra("agriId", agriList.get(position).getId());
                myIntent.putExtra("isDetail", true);
                startActivity(myIntent);
            }
        });
    }

    @OnClick(R.id.btnSorgula)
    void btnSorgula() {
        AgriSonucGetir agri = new AgriSonucGetir();
        agri.execute();
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {
        // Launches the same class as a row tap; the only differences are isDetail set to false and
        // no agriId extra.
        Intent myIntent = new Intent(AgriTanilamaFormuActivity.this, agriTanimlamaDetayActivity.getClass());
        myIntent.putExtra("birimSevkId", birimSevkId);
        myIntent.putExtra("hastaId", hastaId);
        myIntent.putExtra("hastaGelisId", hastaGelisId);
        myIntent.putExtra("isDetail", false);
        startActivity(myIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home just closes this screen, then the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so any left
        // by unfinished tasks are closed here.
        for (ProgressDialog dialog : acikDialoglar) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        acikDialoglar.clear();
        super.onDestroy();
    }

    private class AgriSonucGetir extends AsyncTask<Void, Void, Void> {

        /**
         * One dialog per task, created with this activity as its context and tracked in
         * acikDialoglar while shown.
         */
        final ProgressDialog progress = new ProgressDialog(AgriTanilamaFormuActivity.this);
        /**
         * Filled entirely on the background thread and published to agriList only in
         * onPostExecute, after the run is known to have succeeded.
         */
        private List<AgriFormuItem> yeniList;

        @Override
        protected void onPreExecute() {
            // Reset so that a failure from an earlier run does not mark this one as failed.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            acikDialoglar.add(progress);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            yeniList = new ArrayList<>();

            // Several cookies may be stored in one string separated by "//"; an empty string means
            // no cookie is sent.
            String sCookie = prefs.getString("sCookie", "");
            String sURL = "";
            // The URL is only built when both host settings are non-empty; otherwise sURL stays
            // empty and the branch below records an error.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                sURL = UrlHead + serviceUrl();
            if (sURL.equals("")) {
                // This exception only carries the message that onPostExecute shows to the user.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // Any malformed URL or connection failure from here on is caught by the catch
                    // block below.
                    URL url = new URL(
                            sURL + servisFilter(hastaId, spinnerRadyoloji.getSelectedItemPosition(), hastaGelisId, birimSevkId));

                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        // For example "a=1//b=2" becomes two cookie strings, each parsed on its
                        // own; only the first cookie from each parse is kept.
                        String[] splitCookies = sCookie.split("//");
                        if (splitCookies != null) {
                            for (String cookie : splitCookies) {
                                // A null URI stores the cookie without tying it to a host, so all
                                // stored cookies are joined into the header below.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    // The Cookie header is only set when at least one cookie was parsed.
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Send the stored cookies with the request.
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Read response from server.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Lines are appended without separators, which leaves the JSON text parseable.
                    StringBuffer stringBuffer = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    // Parse the received response to get the list.
                    JSONObject json = new JSONObject(stringBuffer.toString());
                    // A missing "data" key or non-object response throws a JSONException and takes
                    // the failure path.
                    JSONArray data = json.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {

                        JSONObject obj = data.getJSONObject(i);

                        String tarih = objStrNullControl(obj, "tarih");
                        String id = objStrNullControl(obj, "id");
                        String agriYeri = objStrNullControl(obj, "agriYeri");

                        JSONObject birimSevkObj = objObjNullControl(obj, "birimSevk");
                        // Each lookup reads from the object returned by the previous one, walking
                        // birimSevk, hastaGelis, hasta, then kimlik to reach the name.
                        JSONObject hastaGelisObj = objObjNullControl(birimSevkObj, "hastaGelis");
                        JSONObject hastaObj = objObjNullControl(hastaGelisObj, "hasta");
                        JSONObject kimlikObj = objObjNullControl(hastaObj, "kimlik");
                        String adiSoyadi = objStrNullControl(kimlikObj, "adiSoyadi");

                        // Constructor arguments are passed in the order id, agriYeri, adiSoyadi,
                        // tarih.
                        AgriFormuItem afi = new AgriFormuItem(id, agriYeri, adiSoyadi, tarih);
                        yeniList.add(afi);

                    }

                } catch (Exception e) {
                    Snackbar.make(SonuclarLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any network or parsing failure lands here. Items parsed before the failure
                    // stay in yeniList but are not shown, because onPostExecute checks the error
                    // first.
                    errorException = e;
                } finally {
                    // Closed in finally so the connection stream is released on both success and
                    // failure.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Results travel to onPostExecute through yeniList and errorException, not through the
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                agriList = yeniList;
                // An empty result hides the list and offers going back instead of showing an empty
                // view.
                if (agriList.isEmpty()) {
                    lstAgriSonuclari.setVisibility(View.GONE);
                    Snackbar.make(SonuclarLayout, "Ağrı Sonucu Bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            })
                            .show();
                } else {
                    lstAgriSonuclari.setVisibility(View.VISIBLE);
                    // A fresh adapter is built from the new list on each successful run.
                    listAdapter = new AgriAdapter(getApplicationContext(), agriList);
                    lstAgriSonuclari.setAdapter(listAdapter);

                }
            } else {
                // Shows the recorded message, for example the missing settings text from the
                // branch above or the text of a network exception.
                Snackbar.make(SonuclarLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Runs on both outcomes, so the dialog is always closed and dropped from the register
            // once the task ends.
            if (progress.isShowing())
                progress.dismiss();
            acikDialoglar.remove(progress);
        }
    }
}
