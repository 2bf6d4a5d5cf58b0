/*
 * Shows a list of KlinikIzlemModel entries for one birimSevkId and hastaGelisId pair, loaded from
 * a server in the background. onCreate reads the name and both ids from the launching Intent and
 * uses the "isJava" preference to choose which add-screen class to open. onStart and the
 * pull-to-refresh gesture each start a klinikIzlemGetirAsync. That task joins UrlHead with the
 * subclass's serviceUrl and sends the stored cookies. It parses the JSON "data" array into
 * labSonucList, then on the UI thread fills the list, reports an empty result or shows the error.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.KlinikIzlemAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.KlinikIzlemModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemEkleActivityNet;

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
 * A subclass supplies only serviceUrl, the path appended to UrlHead. Loading, parsing and display
 * are shared here.
 */
public abstract class KlinikIzlemActivity  extends RootAppCombatActivity {


    RelativeLayout klinikIzlemLayout;
    String birimSevkId;
    String hastaGelisId;
    ListAdapter listAdapter;
    ListView listView;
    /**
     * Shared across the task's steps: onPreExecute resets it, doInBackground records a failure,
     * and onPostExecute picks its branch by whether it is still null.
     */
    Exception errorException = null;
    String adiSoyadi;

    TextView txtHastaAdi;
    /**
     * Only getClass() of this instance is used, as the Intent target in btnAddKlinikIzlem.
     */
    KlinikIzlemEkleActivity klinikIzlemEkleActivity;

    SharedPreferences prefs;
    /**
     * Replaced with a fresh list at the start of each load, so entries never carry over between
     * loads. It is written on the background thread and read in onPostExecute.
     */
    private List<KlinikIzlemModel> labSonucList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik_izlem);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Klinikİzlem));
        actionBar.setDisplayHomeAsUpEnabled(true);
        adiSoyadi   = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        txtHastaAdi.setText(adiSoyadi);
        prefs   = getSharedPreferences("fonetHbys",MODE_PRIVATE);
        // A missing "isJava" key counts as true, so the Java add screen is chosen unless false was
        // saved.
        Boolean isJava = prefs.getBoolean("isJava", true); // default is true if "isJava" not present
        if (isJava){
          klinikIzlemEkleActivity = new KlinikIzlemEkleActivityJava();
        }
        else{
            klinikIzlemEkleActivity = new KlinikIzlemEkleActivityNet();
        }
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // listen refresh event
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            // Starts a new load, then stops the spinner and shows the notice at once without
            // waiting for it. The list changes only when that task's onPostExecute runs.
            @Override
            public void onRefresh() {
                // start refresh

                new klinikIzlemGetirAsync(birimSevkId,hastaGelisId).execute();

                // refresh complete
                swipeRefreshLayout.setRefreshing(false);

                // Notify user
                Snackbar.make(klinikIzlemLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here, not in onCreate, also fetches again whenever the activity becomes visible,
        // for example after returning from the add screen.
        new klinikIzlemGetirAsync(birimSevkId,hastaGelisId).execute();
    }

    public abstract String  serviceUrl(String birimSevkId,String hastaGelisId);


    void btnAddKlinikIzlem() {
        Intent intent = new Intent(this, klinikIzlemEkleActivity.getClass());
        intent.putExtra("birimSevkId",birimSevkId);
        intent.putExtra("hastaGelisId",hastaGelisId);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Keeps its own copies of the two ids, so each run uses the values passed when it was created.
     */
    private class klinikIzlemGetirAsync extends AsyncTask<Void, Void, Void> {

        String birimSevkId;
        String hastaGelisId;
        /**
         * Non-cancelable and ignoring outside touches, so it stays up for the whole load until
         * onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(KlinikIzlemActivity.this);

        public klinikIzlemGetirAsync(String birimSevkId,String hastaGelisId) {

            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute()
        {

            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void  doInBackground(Void... voids)
        {
            String strURL = "";

            labSonucList = new ArrayList<KlinikIzlemModel>();
            // The URL is built only when hbysIp and hbysPort are both non-empty. Otherwise strURL
            // stays "", and the settings message is recorded as the error without any network
            // call.
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                strURL = UrlHead + serviceUrl(birimSevkId,hastaGelisId);
            }

            if (strURL.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URL url = null;
                BufferedReader reader = null;

                try {
                    url = new URL(strURL); // Create a new url object

                    URLConnection urlConnection = url.openConnection(); // Open the connection using the .openconnection method

                    final CookieManager cookieManager =  new CookieManager();

                    // The stored cookie string holds cookies separated by "//". The first cookie
                    // parsed from each piece is added, and all are joined with ";" into one
                    // header, e.g. "a=1//b=2" gives "a=1;b=2".
                    if (cookie != null && cookie.length() > 0)  {
                        String[] cookieArray = cookie.split("//");
                        if (cookieArray != null) {
                            for (String c : cookieArray) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    if(cookieManager.getCookieStore().getCookies().size()>0)
                    {
                        urlConnection.setRequestProperty("Cookie",
                                TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream())); // read the response using the reader object

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(buffer.toString());

                    JSONArray dogumarray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dogumarray.length(); i++) {

                        JSONObject c = dogumarray.getJSONObject(i);

                        Long id =  0l;
                        // "id" is required: get throws when the key is absent, and a non-numeric
                        // value makes Long.valueOf throw. Either case ends the whole load, while
                        // JSON null leaves id at 0.
                        if(!c.get("id").equals(JSONObject.NULL)) {  id = Long.valueOf(c.get("id").toString() );}

                        String tarih = "";
                        if(c.has("tarih") && !c.get("tarih").equals(JSONObject.NULL)) {
                            tarih = c.get("tarih").toString();
                        }

                        String klinikIzlem = "";
                        if(c.has("klinikIzlem") && !c.get("klinikIzlem").equals(JSONObject.NULL)) {
                            klinikIzlem = c.get("klinikIzlem").toString();
                        }


                        // personel and its kimlik object are required, so a missing one ends the
                        // load. A missing adiSoyadi inside kimlik just yields "".
                        JSONObject kimlik = c.getJSONObject("personel").getJSONObject("kimlik");

                        String adiSoyadi = "";
                        if(kimlik.has("adiSoyadi") && !kimlik.get("adiSoyadi").equals(JSONObject.NULL)) {
                            adiSoyadi = kimlik.get("adiSoyadi").toString();
                        }



                        KlinikIzlemModel l;
                        l = new KlinikIzlemModel(id,tarih,adiSoyadi,klinikIzlem);

                        labSonucList.add(l);
                    }

                } catch (Exception e) {
                    // A failure part-way through is reported as a whole. onPostExecute shows only
                    // the error and ignores any entries already added to labSonucList.
                    errorException = e;
                }
                finally
                {
                    try {
                        if(reader!=null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // An empty data array is not an error: the list is hidden and a notice is shown
                // instead.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(klinikIzlemLayout, "Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new KlinikIzlemAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(klinikIzlemLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
