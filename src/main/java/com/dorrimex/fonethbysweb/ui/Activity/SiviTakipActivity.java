/*
 * Lists Sıvı takip records fetched as JSON from the HBYS server, and opens the add and detail
 * screens for the variant that a stored preference picks. onCreate reads the Intent extras, starts
 * a SiviTakipGetir load, and wires up pull-to-refresh, list clicks and the add button. The view
 * fields are filled by ButterKnife.bind before any of this uses them. SiviTakipGetir fetches and
 * parses on a background thread. It passes the result and any failure to onPostExecute through the
 * shared LohusaTakipList and errorException fields.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.SiviTakipAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.SiviTakipItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.SiviTakipDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.SiviTakipEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.SiviTakipDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.SiviTakipEkleActivityNet;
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
 * Subclasses supply only the request path and filter through serviceUrl and serviceFilter;
 * loading, display and navigation are done here.
 */
public abstract class SiviTakipActivity extends RootAppCombatActivity {

    /**
     * Instances are created only so that their getClass() can serve as the target of explicit
     * Intents; onCreate picks the Java or Net variants.
     */
    SiviTakipEkleActivity siviTakipEkleActivity;
    SiviTakipDetayActivity siviTakipDetayActivity;
    /**
     * Written by SiviTakipGetir on the background thread and read in onPostExecute; null means the
     * last load succeeded, and onPreExecute resets it before each run.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ListView lstLohusaTakip;
    RelativeLayout lay_lohusaTakip;
    /**
     * Replaced by a new list at the start of every load, so rows never pile up across refreshes.
     */
    private List<SiviTakipItem> LohusaTakipList;
    FloatingActionButton btnFormEkle;
    /**
     * Copied from the launching Intent; any extra that is absent stays null.
     */
    String adiSoyadi,birimSevkId,hastaGelisId,hastaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sivi_takip);
        // Assigns lstLohusaTakip, lay_lohusaTakip and btnFormEkle, which must happen before the
        // listeners below are attached to them.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Sıvı Takip Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        adiSoyadi=getIntent().getStringExtra("adiSoyadi");
        birimSevkId=getIntent().getStringExtra("birimSevkId");
        hastaGelisId=getIntent().getStringExtra("hastaGelisId");
        hastaId=getIntent().getStringExtra("hastaId");


        // hastaId is what the task stores and later passes to serviceFilter.
        new SiviTakipGetir(hastaId).execute();

        // A missing isJava entry reads as true, so the Net variants are used only when the
        // preference is stored as false.
        if (prefs.getBoolean("isJava", true)) {
            siviTakipEkleActivity = new SiviTakipEkleActivityJava();
            siviTakipDetayActivity = new SiviTakipDetayActivityJava();
        } else {
            siviTakipEkleActivity = new SiviTakipEkleActivityNet();
            siviTakipDetayActivity = new SiviTakipDetayActivityNet();
        }

        PullRefreshLayout layout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new SiviTakipGetir(hastaId).execute();
                // execute returns at once, so the refresh indicator stops and the snackbar shows
                // before the new data arrives; the task's own progress dialog covers the wait.
                layout.setRefreshing(false);
                Snackbar.make(lay_lohusaTakip, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });


        lstLohusaTakip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The clicked position is not sent; the detail screen receives the same three
                // extras as the add screen.
                Intent intent = new Intent(SiviTakipActivity.this, siviTakipDetayActivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi",adiSoyadi);
                intent.putExtra("hastaGelisId", hastaGelisId);
                startActivity(intent);
            }
        });

        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiviTakipActivity.this, siviTakipEkleActivity.getClass());
                intent.putExtra("birimSevkId",birimSevkId);
                intent.putExtra("adiSoyadi",adiSoyadi);
                intent.putExtra("hastaGelisId",hastaGelisId);
                startActivity(intent);
            }
        });
    }

    private class SiviTakipGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Not cancelable by back or by touch, so it stays up until onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(SiviTakipActivity.this);
        String hastaGelisId;

        public SiviTakipGetir(String hastaGelisId) {
            this.hastaGelisId = hastaGelisId;
        }

        // Before the background thread starts, Show Progress Bar
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg) {
            // Stays empty unless both hbysIp and hbysPort are non-empty; the empty value is
            // checked below.
            String sURL = "";
            LohusaTakipList = new ArrayList<SiviTakipItem>();

            String sCookie = prefs.getString("sCookie", "");

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                sURL = UrlHead + serviceUrl();
            }

            BufferedReader reader = null;

            // Missing server settings end the task before any network use; onPostExecute shows
            // this message from errorException.
            if (sURL.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                // serviceFilter's output is appended directly after the base URL.
                URL url = new URL(sURL + serviceFilter(hastaGelisId));

                URLConnection connection = url.openConnection();

                // The stored sCookie holds cookies separated by "//", and only the first cookie
                // parsed from each piece is kept; for example "a=1//b=2" becomes the header
                // "a=1;b=2". A piece that HttpCookie.parse rejects throws, which ends the load
                // through the catch.
                CookieManager cookieManager = new CookieManager();
                if (sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");

                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }

                if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }


                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer buffer = new StringBuffer();

                String line = "";

                // Lines are joined without separators, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                JSONObject jObject = new JSONObject(buffer.toString());

                // A response without a data array throws, and is reported like a connection
                // failure.
                JSONArray data = jObject.getJSONArray("data");


                for (int i = 0; i < data.length(); i++) {

                    JSONObject obj = data.getJSONObject(i);

                    String siviTakipId = objStrNullControl(obj, "id");
                    String basvuruNo = objStrNullControl(obj, "basvuruNo");
                    String sevkTarihi = objStrNullControl(obj, "sevkTarihi");
                    JSONObject objBirim = objObjNullControl(obj, "birim");
                    String adiBirim = objStrNullControl(objBirim, "adi");
                    // Every row built here gets an empty takipNo.
                    String takipNo = "";

                    SiviTakipItem subEntry = new SiviTakipItem(siviTakipId, sevkTarihi, basvuruNo, takipNo
                            , adiBirim, hastaGelisId);

                    LohusaTakipList.add(subEntry);
                }

            } catch (Exception e) {
                // This runs on a pool thread, so the snackbar is made on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(lay_lohusaTakip, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    }
                });
                // Recording the exception as well means onPostExecute later shows its own
                // connection-error snackbar with this message.
                errorException = e;
            } finally {
                // The reader is still null when the failure happened before the response stream
                // was opened.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // There are three outcomes: rows go to a new adapter, an empty result hides the list
            // and offers going back, and an error shows its message with the same back action.
            if (errorException == null) {
                if (!LohusaTakipList.isEmpty()) {
                    lstLohusaTakip.setVisibility(View.VISIBLE);
                    listAdapter = new SiviTakipAdapter(getApplicationContext(), LohusaTakipList);
                    lstLohusaTakip.setAdapter(listAdapter);
                } else {
                    lstLohusaTakip.setVisibility(View.GONE);
                    Snackbar.make(lay_lohusaTakip, "Sıvı takip sonucu bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                }

            } else {
                Snackbar.make(lay_lohusaTakip, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            // Runs on every path, including errors and empty results.
            progress.dismiss();
        }
    }

    private ListAdapter listAdapter;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Path that is appended to UrlHead for the list request.
     */
    public abstract String serviceUrl();

    /**
     * Query part built from the value given to SiviTakipGetir and appended after serviceUrl.
     */
    public abstract String serviceFilter(String gelisId);
}
