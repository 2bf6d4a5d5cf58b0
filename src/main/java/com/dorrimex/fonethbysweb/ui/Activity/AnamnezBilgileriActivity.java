/*
 * Shows a patient's anamnesis records in a list, loaded from an HTTP JSON service whose address
 * and query parts come from the subclass through serviceUrl and serviceFilter. onCreate reads the
 * patient values from the launching Intent, picks a family of concrete activity classes by the
 * stored isJava flag, and starts an AnamnezSonuclariGetirAsync load; pull-to-refresh starts
 * another. The task fills a new list in the background and, only if errorException is still null
 * afterwards, swaps it into labSonucList and the adapter. Item clicks open the detail screen for
 * the tapped record, and the add button opens the add screen with the visit ids.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.AnamnezListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnamnezItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezEkleActivityNet;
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

public abstract class AnamnezBilgileriActivity extends RootAppCombatActivity {
    /**
     * The view fields are filled by the generated binding when ButterKnife.bind runs in onCreate,
     * so they are null before that call.
     */
    @BindView(R.id.labSonuclariLayout)
    RelativeLayout labSonuclariLayout;
    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.lstLabSonuclari)
    ListView listView;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;
    @BindView(R.id.btnAddAnamnez)
    FloatingActionButton btnAddAnamnez;
    SharedPreferences prefs;
    ListAdapter listAdapter;
    /**
     * Shared with the load task: cleared in onPreExecute, set on any failure, and read in
     * onPostExecute to choose between showing the new list and showing the error.
     */
    Exception errorException = null;
    /**
     * These three instances are only used through getClass(), to name the activity an Intent
     * should start.
     */
    AnamnezDetayActivity anamnezDetayActivity = null;
    AnamnezEkleActivity anamnezEkleActivity;
    AnamnezBilgileriActivity anamnezBilgileriActivity;
    private String adiSoyadi, birimSevkId, hastaGelisId, hastaId;

    /**
     * The list the adapter currently shows; ListView positions index into it, so it must be
     * replaced together with the adapter.
     */
    private List<AnamnezItem> labSonucList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fab_menu_layout_genel);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.AnamnezBilgileri));
        actionBar.setDisplayHomeAsUpEnabled(true);

        multiple_actions.setVisibility(View.VISIBLE);
        btnAddAnamnez.setVisibility(View.VISIBLE);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId =  getIntent().getStringExtra("hastaGelisId");
       hastaId =   getIntent().getStringExtra("hastaId");


        hastaBilgiLayout.setText(adiSoyadi);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The flag defaults to true, so with no saved setting the Java variants of the detail, add
        // and list screens are chosen.
        if (prefs.getBoolean("isJava", true)){
            anamnezDetayActivity = new AnamnezDetayActivityJava();
            anamnezEkleActivity = new AnamnezEkleActivityJava();
            anamnezBilgileriActivity = new AnamnezBilgileriActivityJava();
        }
        else{
            anamnezDetayActivity = new AnamnezDetayActivityNet();
            anamnezEkleActivity = new AnamnezEkleActivityNet();
            anamnezBilgileriActivity = new AnamnezBilgileriActivityNet();
        }

        // Runs after prefs is set, since the task reads prefs in the background.
        new AnamnezSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AnamnezSonuclariGetirAsync(birimSevkId , hastaGelisId ).execute();
                // The pull indicator is stopped at once and the message shown right away; the
                // task's own progress dialog covers the wait for data.
                swipeRefreshLayout.setRefreshing(false);

                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(AnamnezBilgileriActivity.this, anamnezDetayActivity.getClass());
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The record id comes from labSonucList at the clicked position, which matches the
                // row because the adapter was built from that same list.
                i.putExtra("anamnezId", labSonucList.get(position).getId().toString());
                i.putExtra("adisoyadi", adiSoyadi);
                startActivity(i);
            }
        });


    }

    /**
     * Called from the click listener the generated binding puts on btnAddAnamnez; passes the visit
     * and patient ids on to the add screen.
     */
    void clickAnamnezEkle() {
        Intent i = new Intent(AnamnezBilgileriActivity.this, anamnezEkleActivity.getClass());
        i.putExtra("birimSevkId", birimSevkId);
        i.putExtra("hastaGelisId", hastaGelisId);
        i.putExtra("hastaId",hastaId);
        startActivity(i);
    }


    /**
     * The Up arrow closes this screen; the base handler's result is still returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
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
     * Subclasses supply the service path, appended to UrlHead, and the query part built from the
     * visit id, appended after it.
     */
    public abstract String serviceFilter(String filter);
    public abstract String serviceUrl();

    /**
     * Loads records for one visit off the main thread and reports through the outer activity's
     * fields.
     */
    private class AnamnezSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog cannot be dismissed by back or an outside touch, so the screen stays blocked
         * until onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(AnamnezBilgileriActivity.this);
        String birimSevkId, hastaGelisId;
        private List<AnamnezItem> yeniList;

        public AnamnezSonuclariGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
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
            // Each load fills a fresh list, which replaces the shown one only when the load
            // succeeds.
            yeniList = new ArrayList<>();
            // Stored session cookies; the empty default means the request goes without a Cookie
            // header.
            String sCookie = prefs.getString("sCookie", "");

            String Url = "";

            // hbysIp, hbysPort and UrlHead are inherited from the base activity; if either setting
            // is empty the URL stays empty and the load stops with a settings message.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                Url = UrlHead + serviceUrl();

            if (Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader reader = null;

            try {
                // With a service path P and a filter result F for the visit id, the request goes
                // to UrlHead + P + F.
                String sUrl = Url + serviceFilter(hastaGelisId);

                URL url = new URL(sUrl);
                URLConnection conn = url.openConnection();

                CookieManager cookieManager = new CookieManager();

                // Stored cookies are separated by "//"
                if (sCookie != null && sCookie.length() > 0) {
                    // A stored value such as "a=1//b=2" yields two pieces; each is parsed and only
                    // its first cookie is added to the store.
                    String[] split = sCookie.split("//");

                    if (split != null) {
                        for (int i = 0; i < split.length; i++) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(split[i]).get(0));
                        }
                    }
                }

                // The cookies are joined with ";", so the example above becomes a header like
                // "a=1;b=2".
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine drops line breaks, so the body is rebuilt as one string with no
                // separators, which is enough for JSON parsing.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // The response must be an object with a "data" array; a missing key or malformed
                // body throws and lands in the catch.
                JSONObject jsonObj = new JSONObject(buffer.toString());


                JSONArray json_Array = jsonObj.getJSONArray("data");

                for (int i = 0; i < json_Array.length(); i++) {
                    JSONObject json_Obj = json_Array.getJSONObject(i);

                    // The author name sits three levels deep, under ekul, kullanici and kimlik,
                    // and is read through the helper methods at each step.
                    JSONObject jObjEkul = objObjNullControl(json_Obj,"ekul");
                    JSONObject jObjKullanici = objObjNullControl(jObjEkul,"kullanici");
                    JSONObject jObjKimlik = objObjNullControl(jObjKullanici,"kimlik");

                    String sAdiSoyadi = objStrNullControl(jObjKimlik, "adiSoyadi");
                    String sEtar = objStrNullControl(json_Obj, "etar");
                    String sId = objStrNullControl(json_Obj, "id");

                    // An id that is not a number makes parseLong throw, which fails the whole load
                    // rather than skipping one row.
                    AnamnezItem item = new AnamnezItem(Long.parseLong(sId),
                            sEtar,
                            sAdiSoyadi);

                    yeniList.add(item);
                }
            } catch (Exception e) {
                Snackbar.make(labSonuclariLayout,
                        "Bir sorun oluştu. Lütfen tekrar deneyin.",
                        Snackbar.LENGTH_LONG).show();
                // Setting the shared field makes onPostExecute keep the previous list and show the
                // error instead.
                errorException = e;
            } finally {
                // Once the reader is opened it is closed on every path; a close failure is only
                // printed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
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
                labSonucList = yeniList;
                // An empty result hides the list view but leaves its previous adapter in place.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout,
                            "Anamnez Bulunamadı!",
                            Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);

                    listAdapter = new AnamnezListAdapter(getApplicationContext() ,labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
               // The error message is shown with an action that leaves this screen through
               // onBackPressed.
               Snackbar
                        .make(labSonuclariLayout,
                                "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                                Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }

            // Dismissed after both the success and the error branch.
            progress.dismiss();
        }
    }

}
