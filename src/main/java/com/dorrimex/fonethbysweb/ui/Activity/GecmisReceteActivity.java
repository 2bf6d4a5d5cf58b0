/*
 * Shows a patient's past prescriptions in a list. onCreate reads patient and staff ids from the
 * launching Intent, picks the Java or .NET variant of the add and detail screens from the "isJava"
 * preference, and starts GecmisReceteGetirAsync, which also runs again on onStart and on
 * pull-to-refresh. That task builds its URL from the base class's server settings plus the
 * subclass's serviceUrl and serviceFilter, sends the saved cookies, parses the "data" JSON array
 * into GecmisRecete models and hands the list to the activity field that item clicks read.
 * Subclasses supply only the three URL-building methods.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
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
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.GecmisReceteAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.GecmisRecete;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.ReceteEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisReceteDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.ReceteEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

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
 * Abstract: a concrete subclass must implement serviceUrl, serviceFilter and recetemUrl, which
 * decide the endpoints this screen calls.
 */
public abstract class GecmisReceteActivity extends RootAppCombatActivity {

    @BindView(R.id.btn_recetem)
    ImageButton btn_recetem;

    @BindView(R.id.labSonuclariLayout)
    RelativeLayout labSonuclariLayout;

    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;

    @BindView(R.id.lstLabSonuclari)
    ListView listView;

    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;

    @BindView(R.id.btnReceteEkle)
    FloatingActionButton btnReceteEkle;

    /**
     * Null until the first GecmisReceteGetirAsync finishes, then replaced whole by each finished
     * fetch; the item click handler and RecetemAsync's onPostExecute read it.
     */
    private List<GecmisRecete> labSonucList;
    private ListAdapter listAdapter;
    /**
     * Read and written only by RecetemAsync; GecmisReceteGetirAsync declares its own field of the
     * same name, which shadows this one inside that task.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * These instances are only used through getClass() to choose the Intent target, so the Java or
     * .NET screen opens depending on the preference.
     */
    GecmisReceteDetayActivity gecmisReceteDetayActivity;
    /**
     * Filled from Intent extras in onCreate; an extra the caller did not send leaves its field
     * null.
     */
    private String adiSoyadi,hastaGelisId,hastaTcNo,birimSevkId,personelId;
    ReceteEkleActivity receteEkleActivity;

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible, including the first launch just after
        // onCreate has started its own fetch.
        new GecmisReceteGetirAsync(hastaTcNo).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fab_menu_layout_genel);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.GecmişReçeteListesi);
        actionBar.setDisplayHomeAsUpEnabled(true);
        multiple_actions.setVisibility(View.VISIBLE);
        btnReceteEkle.setVisibility(View.VISIBLE);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        personelId = getIntent().getStringExtra("personelId");
        hastaBilgiLayout.setText(adiSoyadi);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The preference defaults to true, so the Java variants are used unless "isJava" was
        // stored as false.
        if (prefs.getBoolean("isJava",true)){
            receteEkleActivity = new ReceteEkleActivityJava();
            gecmisReceteDetayActivity = new GecmisReceteDetayActivityJava();
        }
        else{
            // In .NET mode the floating action menu, and with it the add button, is hidden.
            multiple_actions.setVisibility(View.GONE);
            receteEkleActivity = new ReceteEkleActivityNet();
            gecmisReceteDetayActivity = new GecmisReceteDetayActivityNet();
        }

        final PullRefreshLayout layout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // listen refresh event
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start refresh
                new GecmisReceteGetirAsync(hastaTcNo).execute();
                // The spinner is stopped and the message shown as soon as the task is started, not
                // when data arrives; the task's own progress dialog covers the wait.
                layout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();

            }
        });



        // First load; the task reads hastaTcNo, so it must come after the Intent extras are read
        // above.
        new GecmisReceteGetirAsync(hastaTcNo).execute();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(GecmisReceteActivity.this,gecmisReceteDetayActivity.getClass());
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // position indexes labSonucList in the same order the adapter was given it, e.g.
                // tapping the second row sends the id of labSonucList.get(1).
                i.putExtra("receteId",labSonucList.get(position).getId().toString());
                startActivity(i);
            }
        });



    }

    /**
     * Path appended to the base URL for the prescription list request.
     */
    public abstract String serviceUrl();

    /**
     * Query part appended to serviceUrl's result, built from the patient's national id.
     */
    public abstract String serviceFilter(String hastaTCkims);

    @OnClick(R.id.btnReceteEkle)
    void clickbtnReceteEkle(){
        // Only personelId and birimSevkId are passed on; the patient ids are not.
        Intent intent = new Intent(GecmisReceteActivity.this, receteEkleActivity.getClass());
        intent.putExtra("personelId", personelId);
        intent.putExtra("birimSevkId", birimSevkId);
        startActivity(intent);

    }

    /**
     * Path appended to the base URL for RecetemAsync, called with birimSevkId.
     */
    public abstract String recetemUrl(String hastaId);
    @OnClick(R.id.btn_recetem)
    void btn_recetem(){
        // The request runs in the background while the browser page is opened at once; the two do
        // not wait for each other.
        new RecetemAsync().execute();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://recetem.enabiz.gov.tr/"));
        startActivity(browserIntent);



    }

    private class RecetemAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(GecmisReceteActivity.this);
        /**
         * Holds the raw response body as one string once doInBackground succeeds.
         */
        String receteToken = "";


        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Saved cookies are one string, with each cookie separated by "//"; an empty string
            // means none are sent.
            String cookie = prefs.getString("sCookie","");
            String url = "";
            // hbysIp, hbysPort and UrlHead come from the base class; with either setting empty the
            // URL stays empty and the request is skipped.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + recetemUrl(birimSevkId);
            }
            if (url.equals("")) {
                // The exception type only carries the message, which onPostExecute shows via
                // getMessage().
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            } else {
                BufferedReader reader = null;
                try {

                    URL url1 = new URL(url);

                    URLConnection connection = url1.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] _cookie = cookie.split("//");
                        if (_cookie != null) {
                            for (String newcookie : _cookie) {
                                // HttpCookie.parse returns a list and only its first cookie is
                                // kept; a piece it cannot parse throws and lands in the catch
                                // below.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(newcookie).get(0));
                            }
                        }
                    }

                    // The stored cookies are joined with ";" into one Cookie header, e.g. two
                    // cookies a and b give "a;b".
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Get the response
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer sb = new StringBuffer();

                    String line = "";
                    // readLine drops line breaks, so the body is rebuilt as a single line.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    receteToken = sb.toString();

                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally{
                    // Close the connection
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // errorException is reset in onPreExecute, so it reflects the latest RecetemAsync
            // started.
            if (errorException == null) {
                // Redraws the list from the activity's labSonucList, i.e. whatever the last
                // finished fetch published.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Reçete Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new GecmisReceteAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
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
            // Dismissed in every branch, so the non-cancelable dialog does not stay on screen.
            progress.dismiss();
        }
    }


    private class GecmisReceteGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(GecmisReceteActivity.this);
        /**
         * Copied at construction, so each task uses the id the activity held when the task was
         * created.
         */
        String hastaTcNo;
        // Per-task list and error, so overlapping fetches do not share them.
        List<GecmisRecete> labSonucList;
        Exception errorException = null;

        public GecmisReceteGetirAsync(String hastaTcNo) {
            this.hastaTcNo = hastaTcNo;
        }

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list per run, so a refresh replaces earlier results instead of appending
            // duplicates.
            labSonucList = new ArrayList<>();
            String cookie = prefs.getString("sCookie","");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            } else {
                BufferedReader reader = null;
                try {
                    // Full request is base URL + serviceUrl() + serviceFilter(hastaTcNo).
                    String reqUrl = url + serviceFilter(hastaTcNo);

                    URL url1 = new URL(reqUrl);

                    URLConnection connection = url1.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {

                        String[] _cookie = cookie.split("//");
                        if (_cookie != null) {
                            for (String newcookie : _cookie) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(newcookie).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Get the response
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer sb = new StringBuffer();

                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    // The body must be a JSON object with a "data" array; anything else throws and
                    // is reported through errorException.
                    JSONObject dataObject = new JSONObject(sb.toString());
                    JSONArray dataArray = dataObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObj = dataArray.getJSONObject(i);


                        // id is required: get throws when the key is missing, which aborts the
                        // whole parse.
                        String id = jsonObj.get("id").toString();
                        String adSoyad = objStrNullControl(jsonObj,"adSoyad");
                        String receteTarihi = objStrNullControl(jsonObj,"receteTarihi");
                        String receteTuru = objStrNullControl(jsonObj,"receteTuru");
                        // A missing or JSON-null islemNo becomes "0", so a record with "islemNo":
                        // null is stored as 0; onay below is handled the same way.
                        String islemNo = jsonObj.has("islemNo")&&!jsonObj.get("islemNo").equals(JSONObject.NULL) ? jsonObj.get("islemNo").toString() : "0";
                        String receteNo = objStrNullControl(jsonObj,"receteNo");
                        String onay = "0";
                        if (jsonObj.has("onay")&&!jsonObj.get("onay").equals(JSONObject.NULL))
                           onay= jsonObj.get("onay").toString();


                        // id, receteTuru, islemNo and onay must be numeric strings; a non-numeric
                        // value throws NumberFormatException, stops the loop and leaves only the
                        // records added so far.
                        GecmisRecete model = new GecmisRecete(Long.parseLong(id),adSoyad,receteTarihi,Long.parseLong(receteTuru),receteNo,Long.parseLong(islemNo),Long.parseLong(onay));
                        labSonucList.add(model);

                    }

                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally{
                    // Close the connection
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Published even on error, so item clicks then index the empty or partial list from
            // this run.
            GecmisReceteActivity.this.labSonucList = labSonucList;
            if (errorException == null) {
                // An empty "data" array hides the list and shows a "not found" message instead of
                // an empty view.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Reçete Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new GecmisReceteAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The action button goes back to the previous screen.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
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
        // The action bar's up arrow closes this screen; the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
