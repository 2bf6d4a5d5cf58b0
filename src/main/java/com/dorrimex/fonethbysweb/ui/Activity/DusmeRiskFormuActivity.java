/*
 * Shows a patient's fall-risk form records, fetched as JSON from an HBYS web service, and lets the
 * user pull to refresh, open a record's detail screen or start a new form. Subclasses supply
 * serviceUrl() and serviceFilter(), which are joined with UrlHead to make the request URL. Each
 * load runs on a new dusmeRiskListAsync task. Its onPreExecute shows a blocking progress dialog,
 * doInBackground fills dusmeList or sets errorException, and onPostExecute, on the UI thread,
 * binds the list or shows an error snackbar. The stored isJava flag picks which pair of detail and
 * add screens the intents open.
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
import com.dorrimex.fonethbysweb.Adapters.DusmeRiskAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemDusmeRisk;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeRiskFormuDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeRiskFormuEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeRiskFormuDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeRiskFormuEkleActivityNet;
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
 * Concrete screens choose only the endpoint and query; all view, loading and navigation logic
 * stays in this class.
 */
public abstract class DusmeRiskFormuActivity extends RootAppCombatActivity {

    @BindView(R.id.lay_dusmeRisk)
    RelativeLayout lay_dusmeRisk;
    @BindView(R.id.lst_dusmeRisk)
    ListView lst_dusmeRisk;
    @BindView(R.id.btnFormEkle)
    FloatingActionButton btnFormEkle;

    /**
     * Patient context read from the launching intent in onCreate and passed on unchanged to both
     * the detail and the add screens.
     */
    String birimSevkId, hastaGelisId, adiSoyadi;
    /**
     * Written by the background task and read in onPostExecute; reset to null in onPreExecute so
     * that an earlier failure does not mask a later success.
     */
    Exception errorException = null;
    ListAdapter listAdapter;
    /**
     * dusmeList is rebuilt by every load, and displayedDusmeList is pointed at it only after a
     * successful non-empty load, so item clicks index the same list the adapter shows.
     */
    private List<ItemDusmeRisk> dusmeList;
    private List<ItemDusmeRisk> displayedDusmeList;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * The path is appended to UrlHead, and the string serviceFilter returns for hastaGelisId is
     * appended directly after it, with no separator added here.
     */
    abstract public String serviceUrl();
    abstract public String serviceFilter(String id);
    /**
     * These instances are used only to supply getClass() as an Intent target; the isJava flag in
     * onCreate chooses which ones.
     */
    DusmeRiskFormuDetayActivity dusmeRiskFormuDetayActivity;
    DusmeRiskFormuEkleActivity dusmeRiskFormuEkleActivity;

    /**
     * Id of the most recently clicked record, also saved to preferences under "dusmeId".
     */
    String IdDusme;

    public DusmeRiskFormuActivity() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads again each time the activity becomes visible, so returning from the add or detail
        // screen shows current data.
        new dusmeRiskListAsync(birimSevkId,hastaGelisId).execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dusme_risk_formu);
        ActionBar actionBar = getSupportActionBar(); // get the actionbar
        actionBar.setTitle("Düşme Risk Formu");
        actionBar.setDisplayHomeAsUpEnabled(true); // show back button


        ButterKnife.bind(this);

        // prefs must be set before the first load, because doInBackground reads the saved cookie
        // from it.
        prefs = this.getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        // Defaults to true when the key was never saved, so the Java variants are used unless
        // false was stored.
        boolean isJava = prefs.getBoolean("isJava", true);
        if (isJava) {
            dusmeRiskFormuDetayActivity = new DusmeRiskFormuDetayActivityJava();
            dusmeRiskFormuEkleActivity = new DusmeRiskFormuEkleActivityJava();
        } else {
            dusmeRiskFormuDetayActivity = new DusmeRiskFormuDetayActivityNet();
            dusmeRiskFormuEkleActivity = new DusmeRiskFormuEkleActivityNet();
        }

        new dusmeRiskListAsync(birimSevkId,hastaGelisId).execute();

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // listen refresh event
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner stops at once while the task's own progress dialog covers the
                // load, and the snackbar appears as soon as the load starts, not when it finishes.
                swipeRefreshLayout.setRefreshing(false);
                new dusmeRiskListAsync(birimSevkId,hastaGelisId).execute();
                Snackbar.make(lay_dusmeRisk, "Veriler güncellendi. ", Snackbar.LENGTH_SHORT).show();
            }
        });


        lst_dusmeRisk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IdDusme = displayedDusmeList.get(position).getId();
                editor.putString("dusmeId", IdDusme);
                // commit writes synchronously, so the id is stored before the detail screen is
                // started.
                editor.commit();
                Intent intent = new Intent(DusmeRiskFormuActivity.this, dusmeRiskFormuDetayActivity.getClass());
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("hastaGelisId", hastaGelisId);
                startActivity(intent);
            }
        });
        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DusmeRiskFormuActivity.this, dusmeRiskFormuEkleActivity.getClass());
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("hastaGelisId", hastaGelisId);
                startActivity(intent);
            }
        });


    }

    /**
     * An AsyncTask instance can run only once, so every load and refresh creates a new one.
     */
    private class dusmeRiskListAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Cannot be cancelled by the user and is dismissed in onPostExecute on both the success
         * and the failure path.
         */
        final ProgressDialog progress = new ProgressDialog(DusmeRiskFormuActivity.this);
        String birimSevkId;
        String hastaGelisId;
        public dusmeRiskListAsync(String birimSevkId,String hastaGelisId){
            this.birimSevkId=birimSevkId;
            this.hastaGelisId=hastaGelisId;
        }
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaced before the request, so a failed request leaves an empty list rather than
            // the previous rows.
            dusmeList = new ArrayList<>();
            BufferedReader in = null;
            try {
                String sCookie = prefs.getString("sCookie", "");
                String connUrl = "";

                // If either setting is empty, connUrl stays empty and no request is sent.
                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    connUrl = UrlHead+serviceUrl();
                }

                if (connUrl.equals("")) {
                    // The exception only carries the message that the error snackbar shows.
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    String filterData = serviceFilter(hastaGelisId);

                    URL url = new URL(connUrl+filterData);
                    URLConnection con = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if(sCookie!=null&&sCookie.length()>0){
                        // Saved cookies are kept as one string with "//" between them, and only
                        // the first cookie parsed from each piece is kept, so "a=1//b=2" gives two
                        // cookies. The null URI lets the store return them for any request.
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(
                                        null,
                                        HttpCookie.parse(cookie).get(0)
                                );
                            }
                        }
                    }
                    // The Cookie header is sent only when at least one cookie was parsed, with the
                    // cookies joined by semicolons.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    String line;
                    StringBuffer response = new StringBuffer();
                    // readLine drops line breaks, so JSON spread over several lines is joined into
                    // one string, which JSONObject still parses.
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    String postResult = response.toString();
                    JSONObject mainObject = new JSONObject(postResult);
                    // The response must be an object holding a "data" array; otherwise a
                    // JSONException is thrown and caught below.
                    JSONArray jsonArray = mainObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject_one = jsonArray.getJSONObject(i);
                        // Veri gelmemesi durumunda null donme kontrolu yapiliyor
                        String id = objStrNullControl(jsonobject_one,"id");
                        String olcek = objStrNullControl(jsonobject_one,"olcek");
                        String degerlendirmeZamani = objStrNullControl(jsonobject_one,"degerlendirmeZamani");
                        String riskDurumu = objStrNullControl(jsonobject_one,"riskDurumu");
                        String etar = objStrNullControl(jsonobject_one,"etar");

                        // Rows are added in server order, which is the order the list shows.
                        ItemDusmeRisk itemDusmeRisk = new ItemDusmeRisk(id, olcek, degerlendirmeZamani, riskDurumu, etar, "1");
                        dusmeList.add(itemDusmeRisk);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error, an HTTP error raised by
                // getInputStream or malformed JSON, is kept and reported in onPostExecute instead
                // of ending the background thread.
                errorException = e;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // A failed close is only logged and does not overwrite errorException.
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // An empty result hides the list but is not treated as an error.
                if (dusmeList.isEmpty()) {
                    lst_dusmeRisk.setVisibility(View.GONE);
                    Snackbar.make(lay_dusmeRisk, "Düşme riski bulunamadı!", Snackbar.LENGTH_SHORT).show();
                } else {
                    lst_dusmeRisk.setVisibility(View.VISIBLE);
                    listAdapter = new DusmeRiskAdapter(
                            getApplicationContext(), dusmeList);
                    lst_dusmeRisk.setAdapter(listAdapter);
                    displayedDusmeList = dusmeList;
                }
            } else {
                // The action lets the user leave the screen through onBackPressed.
                Snackbar.make(lay_dusmeRisk, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_SHORT)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Reached in every branch, after the snackbar has been queued.
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen instead of navigating to a parent; super is still called
                // afterwards.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
