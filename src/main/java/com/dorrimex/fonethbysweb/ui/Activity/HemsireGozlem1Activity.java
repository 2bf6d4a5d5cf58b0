/*
 * Shows a patient's list of nurse observations, loaded as JSON from a server whose path and query
 * a subclass supplies through the two abstract methods. onCreate reads the patient ids from the
 * launching Intent and picks the Java or Net variants of the detail and add screens from the
 * "isJava" preference. It then starts the first load; later onStart calls and pull-to-refresh
 * clear the vital-sign lists and load again. The inner AsyncTask fills the parallel lists and
 * labSonucList in the background, and onPostExecute shows the rows or an error. Row taps open the
 * detail screen, and the bound buttons open the add screen or the chart.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.HemsireGozlemSonucAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.LabSonuc1;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem2ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlemEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem2ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlemEkleActivityNet;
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

public abstract class HemsireGozlem1Activity extends RootAppCombatActivity {

    RelativeLayout labSonuclariLayout;
    TextView hastaBilgiLayout;
    ListView listView;
    FloatingActionsMenu multiple_actions;
    FloatingActionButton fabGozlemEkle;
    FloatingActionButton btnGrafik;
    SharedPreferences prefs;

    String hastaGelisId, birimSevkId, adiSoyadi;
    Exception errorException = null;

    /**
     * The six lists run in parallel: index i in each comes from the same element of the "data"
     * array, so gozlemIdList.get(position) matches row position of labSonucList. doInBackground
     * appends to them, and only gozlemleriYenidenYukle clears them.
     */
    ArrayList<String> solukSayisi = new ArrayList<>();
    ArrayList<String> ates = new ArrayList<>();
    ArrayList<String> nabiz = new ArrayList<>();
    ArrayList<String> tansiyon = new ArrayList<>();
    ArrayList<String> tarih = new ArrayList<>();
    ArrayList<String> gozlemIdList = new ArrayList<>();
    /**
     * Stays true only until the first onStart, which follows onCreate; that keeps the first start
     * from loading a second time.
     */
    private boolean ilkBaslangic = true;
    ListAdapter listAdapter;
    private List<LabSonuc1> labSonucList;

    HemsireGozlem2Activity hemsireGozlem2Activity;
    HemsireGozlemEkleActivity hemsireGozlemEkleActivity;

    /**
     * Receives hastaGelisId and returns the text appended after UrlHead + serviceUrl() to form the
     * request URL.
     */
    public abstract String serviceFilter(String param);

    public abstract String serviceUrl();


    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already starts the first load, so only later starts reload.
        if (ilkBaslangic) {
            ilkBaslangic = false;
            return;
        }
        gozlemleriYenidenYukle();
    }

    /**
     * Clearing is needed because doInBackground only appends, so a reload without it would list
     * every observation twice and misalign the chart data. Each call makes a new task, since an
     * AsyncTask instance can execute only once.
     */
    private void gozlemleriYenidenYukle() {
        ates.clear();
        tansiyon.clear();
        nabiz.clear();
        solukSayisi.clear();
        tarih.clear();
        gozlemIdList.clear();
        hemsireSonuclariGetirAsync hemsireSonuclariGetirAsync = new hemsireSonuclariGetirAsync(birimSevkId, hastaGelisId);
        hemsireSonuclariGetirAsync.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_layout_2);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşire Gözlem Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        hastaBilgiLayout.setText(adiSoyadi);
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // Defaults to the Java variants when the preference was never stored. Only getClass() of
        // these instances is used later, to name the activity an Intent starts.
        if (prefs.getBoolean("isJava", true)) {
            hemsireGozlem2Activity = new HemsireGozlem2ActivityJava();
            hemsireGozlemEkleActivity = new HemsireGozlemEkleActivityJava();
        } else {
            hemsireGozlem2Activity = new HemsireGozlem2ActivityNet();
            hemsireGozlemEkleActivity = new HemsireGozlemEkleActivityNet();
        }

        PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start refresh
                gozlemleriYenidenYukle();
                // The indicator is hidden and the snackbar shown at once, while the load started
                // above is still running in the background.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();

            }
        });


        hemsireSonuclariGetirAsync hemsireSonuclariGetirAsync = new hemsireSonuclariGetirAsync(birimSevkId, hastaGelisId);
        hemsireSonuclariGetirAsync.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                // position indexes both labSonucList and gozlemIdList, which line up because each
                // JSON element adds exactly one entry to each.
                Intent intent = new Intent(HemsireGozlem1Activity.this, hemsireGozlem2Activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("tarih", labSonucList.get(position).getLisKabulTarihi());
                intent.putExtra("kabulId", labSonucList.get(position).getLisKabulId().toString());
                intent.putExtra("gozlemID", gozlemIdList.get(position));
                startActivity(intent);

            }
        });

    }

    void clickGozlemEkle() {
        Intent intent = new Intent(HemsireGozlem1Activity.this,
                hemsireGozlemEkleActivity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("adiSoyadi", adiSoyadi);
        startActivity(intent);
    }

    /**
     * Passes the five vital-sign lists as ArrayList<String> extras; the chart gets the full tarih
     * strings, not the 16-character form shown in the list rows.
     */
    void clickBtnGrafik() {

        if (!labSonucList.isEmpty()) {
            Intent intent = new Intent(HemsireGozlem1Activity.this,
                    HemsireGozlemGrafikActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("solukSayisi", solukSayisi);
            intent.putExtra("ates", ates);
            intent.putExtra("nabiz", nabiz);
            intent.putExtra("tansiyon", tansiyon);
            intent.putExtra("tarih", tarih);
            startActivity(intent);

        } else {
            Snackbar.make(labSonuclariLayout, "Görüntülenecek gözlem verisi bulunamadı.", Snackbar.LENGTH_LONG).show();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each instance copies the two ids at construction, and these fields shadow the activity's
     * fields of the same names.
     */
    public class hemsireSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Each task has its own dialog; it cannot be cancelled by the user and is dismissed only
         * in onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(HemsireGozlem1Activity.this);
        String birimSevkId, hastaGelisId;

        public hemsireSonuclariGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Resets the shared error so that a failure from an earlier run does not hide this
            // run's result.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list on every run, so an adapter built in an earlier run keeps its own list
            // untouched.
            labSonucList = new ArrayList<LabSonuc1>();
            BufferedReader reader = null;
            // When either the HBYS IP or port setting is empty, no request is made; the
            // exception's message asks the user to enter the settings, and onPostExecute shows it
            // in the error snackbar.
            String urlAdress = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceUrl() : "";
            if (urlAdress.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                URL url = new URL(urlAdress + serviceFilter(hastaGelisId));
                URLConnection connection = url.openConnection();
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string holds several cookies separated by "//"; each piece
                    // is parsed and only its first cookie is kept, stored under a null URI.
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String item : cookies) {
                            List<HttpCookie> cookielist = HttpCookie.parse(item);
                            cookieManager.getCookieStore().add(null, cookielist.get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // All parsed cookies go into one Cookie header joined with ";", sent only when
                    // at least one was parsed.
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                // Lines are joined without separators, which is enough for JSON, where line breaks
                // are not significant.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject object = new JSONObject(buffer.toString());
                // The body must be an object with a "data" array; any other shape throws and ends
                // in the catch below.
                JSONArray jArray = object.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    solukSayisi.add(objStrNullControl(obj, "solukSayi"));
                    ates.add(objStrNullControl(obj, "ates"));
                    nabiz.add(objStrNullControl(obj, "nabiz"));
                    tansiyon.add(objStrNullControl(obj, "tansiyon"));
                    tarih.add(obj.get("tarih").toString());
                    gozlemIdList.add(obj.get("id").toString());
                    // Values of 16 or more characters keep only their first 16, so a 19-character
                    // timestamp loses its last three; shorter values are kept whole.
                    final String tarih = obj.get("tarih").toString().length() >= 16 ? obj.get("tarih").toString().substring(0, 16) : obj.get("tarih").toString();
                    // "id" must parse as a long; a failure stops the loop, and rows added before
                    // it stay in all the lists.
                    LabSonuc1 labSonuc = new LabSonuc1(Long.parseLong(obj.get("id").toString()), tarih, 0L);
                    labSonucList.add(labSonuc);
                }
            } catch (Exception ex) {
                try {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } finally {
                // Closes the reader whether or not the request and parsing succeeded.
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
            // A successful load with zero rows hides the list and shows a "not found" message;
            // otherwise a new adapter replaces the old one.
            if (errorException == null) {
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Gözlem Verisi Bulunamadı!", Snackbar.LENGTH_LONG).show();

                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new HemsireGozlemSonucAdapter(getApplicationContext(),labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismissed on both success and error paths, since the dialog cannot be cancelled
            // otherwise.
            progress.dismiss();
        }

    }


}
