/*
 * Abstract screen that fetches a patient's list of dated records from an HTTP service as JSON and
 * shows them in a list, with buttons to add a record or open one. onCreate reads the patient
 * fields from the launching intent and starts GebeIzlemListGetir. That task builds the URL from a
 * base address, serviceUrl() and serviceFilter() using the spinner position, sends the saved
 * cookies, and parses the "data" array off the UI thread. onPostExecute then swaps in the new list
 * and adapter or shows an error. The "isJava" preference picks which pair of add and detail
 * activity classes the buttons and rows launch.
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
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.GebeIzlemAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.GebeIzlemItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.GebeIzlemDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GebeIzlemEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.GebeIzlemDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GebeIzlemEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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
 * Subclasses supply only the service path and the query part of the URL; loading, parsing and
 * display are all handled here.
 */
public abstract class GebeIzlemActivity extends RootAppCombatActivity {

    @BindView(R.id.lstLohusaTakip)
    ListView lstLohusaTakip;
    @BindView(R.id.lay_lohusaTakip)
    RelativeLayout lay_lohusaTakip;
    @BindView(R.id.spnGebeIzlem)
    Spinner spnGebeIzlem;
    @BindView(R.id.btnFormEkle)
    com.getbase.floatingactionbutton.FloatingActionButton btnFormEkle;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Replaced only after a successful load, and the row-click handler indexes it by position, so
     * it must stay the same list the current adapter was built from.
     */
    private List<GebeIzlemItem> LohusaTakipList;
    /**
     * Shared across the task's threads: it is reset in onPreExecute, set in doInBackground and
     * read in onPostExecute, where null means the load succeeded.
     */
    Exception errorException = null;
    private ListAdapter listAdapter;
    /**
     * All come from the launching intent and may be null if an extra is missing; hastaTcNo and
     * hastaGelisId are used only to build the service filter.
     */
    String birimSevkId, adiSoyadi,islemNo,yasCinsiyet,hastaTcNo,hastaGelisId;
    /**
     * These instances are never shown; only their getClass() is used as the target of the launch
     * intents.
     */
    GebeIzlemDetayActivity gebeIzlemDetayActivity;
    GebeIzlemEkleActivity gebeIzlemEkleActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebe_izlem);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Gebe İzlem Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        // Position 0 is what the first automatic load passes to serviceFilter as sorguFiltre.
        spnGebeIzlem.setSelection(0);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId =getIntent().getStringExtra("hastaGelisId");
        islemNo = getIntent().getStringExtra("islemNo");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");

        // The task's onPostExecute is posted to the main thread, so it cannot run before onCreate
        // has finished setting the listeners below.
        new GebeIzlemListGetir().execute();
        // Defaults to true when the preference was never saved, so the Java pair of activities is
        // used.
        final Boolean isJava = prefs.getBoolean("isJava",true);
        if (isJava)
        {
            gebeIzlemEkleActivity = new GebeIzlemEkleActivityJava();
            gebeIzlemDetayActivity = new GebeIzlemDetayActivityJava();
        }
        else
        {
            gebeIzlemDetayActivity = new GebeIzlemDetayActivityNet();
            gebeIzlemEkleActivity = new GebeIzlemEkleActivityNet();
        }

        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the four patient extras but no record id.
                Intent yeniFormEkle = new Intent(GebeIzlemActivity.this, gebeIzlemEkleActivity.getClass());
                yeniFormEkle.putExtra("birimSevkId",birimSevkId);
                yeniFormEkle.putExtra("adiSoyadi",adiSoyadi);
                yeniFormEkle.putExtra("islemNo",islemNo);
                yeniFormEkle.putExtra("yasCinsiyet",yasCinsiyet);
                startActivity(yeniFormEkle);
            }
        });
        lstLohusaTakip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent gebeIzlemDetayAc = new Intent(GebeIzlemActivity.this, gebeIzlemDetayActivity.getClass());
                gebeIzlemDetayAc.putExtra("birimSevkId",birimSevkId);
                gebeIzlemDetayAc.putExtra("adiSoyadi",adiSoyadi);
                gebeIzlemDetayAc.putExtra("islemNo",islemNo);
                gebeIzlemDetayAc.putExtra("yasCinsiyet",yasCinsiyet);
                // The row position maps directly into LohusaTakipList because the adapter is built
                // from that same list.
                gebeIzlemDetayAc.putExtra("gebeIzlemId",LohusaTakipList.get(position).getId());
                startActivity(gebeIzlemDetayAc);
            }
        });
        PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // execute() returns at once, so the refresh indicator is cleared and the message
                // shown while the load is still running.
                new GebeIzlemListGetir().execute();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(lay_lohusaTakip, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * sorguFiltre receives the spinner's selected position; the returned string is appended as-is
     * to the base URL.
     */
    public abstract String serviceFilter(String hastaGelisId, String hastaTcNo, int sorguFiltre, String birimSevkId);
    /**
     * Appended to UrlHead when both the host and port settings are non-empty.
     */
    public abstract String serviceUrl();
    @OnClick(R.id.btnSorgula)
    void btnSorgula() {
        new GebeIzlemListGetir().execute();
    }

    private class GebeIzlemListGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Cannot be cancelled by the user; it closes only at the end of onPostExecute, on both the
         * success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(GebeIzlemActivity.this);
        // Filled here and handed to LohusaTakipList only on success, so the rows shown stay backed.
        List<GebeIzlemItem> yeniListe;
        @Override
        protected void onPreExecute() {
            // Clears the previous run's failure so a retry that succeeds shows its data.
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {

            // A fresh list each run; a failed or partial parse never reaches the visible list.
            yeniListe = new ArrayList<GebeIzlemItem>();
            String sCookie = prefs.getString("sCookie", "");
            // If either the host or the port setting is empty, the URL stays empty and the run
            // ends with only the settings message stored as the error.
            String hbysUrl = (!hbysIp.equals("") && !hbysPort.equals("")) ? UrlHead + serviceUrl() : "";
            if (hbysUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                InputStream istream;
                BufferedReader bufferedReader = null;
                try {
                    int formIndex = spnGebeIzlem.getSelectedItemPosition();
                    hbysUrl += serviceFilter(hastaGelisId,hastaTcNo,formIndex,birimSevkId);
                    URL url = new URL(hbysUrl);
                    URLConnection urlConnection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // Saved cookies are stored as one string separated by "//"
                    if (sCookie.length() > 0) {
                        // The saved string holds several cookies, e.g. "a=1//b=2" yields two
                        // entries; each is parsed and its first cookie is stored.
                        String[] values = sCookie.split("//");
                        if (values != null) {
                            for (String value : values) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(value).get(0));
                            }
                        }
                    }
                    // The header is sent only when at least one cookie was restored; cookies are
                    // joined with ";", e.g. "a=1;b=2".
                    if (!cookieManager.getCookieStore().getCookies().isEmpty())
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                    istream = urlConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(istream));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine drops the line breaks, which does not affect JSON parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }

                    String finalCevap = buffer.toString();
                    // The response must be an object with a "data" array; a missing key or
                    // malformed body throws and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(finalCevap);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cevap = jsonArray.getJSONObject(i);
                        String id = cevap.get("id").toString();
                        String tarih = cevap.get("tarih").toString();

                        // Only the date and id come from the response; the other three fields are
                        // left as empty strings.
                        GebeIzlemItem item = new GebeIzlemItem(tarih, id,"","","");
                        yeniListe.add(item);
                    }
                } catch (Exception e) {
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(lay_lohusaTakip, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Stored so onPostExecute shows the failure message and keeps the old list
                    // instead of the partial one.
                    errorException = e;
                } finally {
                    // Closed on every path once the reader exists; a close failure is only logged.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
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
                // The new list is adopted only here, on success.
                LohusaTakipList = yeniListe;
                // When the list is empty it is hidden rather than cleared, and the snackbar offers
                // a way back to the previous screen.
                if (LohusaTakipList.isEmpty()) {
                    lstLohusaTakip.setVisibility(View.GONE);
                    Snackbar.make(lay_lohusaTakip, "İzlem sonucu bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            }).show();
                } else {
                    lstLohusaTakip.setVisibility(View.VISIBLE);
                    // A new adapter is built on each successful load rather than updating the old
                    // one.
                    listAdapter = new GebeIzlemAdapter(getApplicationContext(), LohusaTakipList);
                    lstLohusaTakip.setAdapter(listAdapter);
                }
            } else {
                // For missing settings the message shown is the settings prompt; otherwise it is
                // the caught exception's message.
                Snackbar.make(lay_lohusaTakip, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

        // The up arrow finishes this screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
