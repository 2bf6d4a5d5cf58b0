/*
 * Shows the tubes of one lab acceptance as a list and, on request, the acceptance's PDF report.
 * onCreate reads patient and acceptance details from the launching Intent, picks the next screen
 * from the "isJava" preference, and starts labSonuclariGetirAsync, which fetches JSON from the
 * subclass's serviceUrl, builds LabSonuc2 items and hands them to the list. A pull refresh runs
 * that task again, and tapping a row opens the next screen with that tube's data. The PDF menu
 * items swap the list for a PDFView filled by RetrievePdfStream. Both tasks record failures in the
 * shared errorException, which is cleared before each run and read after it.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.LabSonucAdapter2;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.LabSonuc2;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari3ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari3ActivityNet;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LabSonuclari2Activity extends RootAppCombatActivity {

    /**
     * Null until the first non-empty load and replaced only by a later successful, non-empty load.
     * Item clicks index it by list position, which lines up with the rows because the adapter is
     * built from this same list.
     */
    private List<LabSonuc2> labSonucList;
    LinearLayout labSonuclariLayout;
    TextView hastaBilgiLayout;
    TextView labBilgiLayout;
    ListView listView;
    ListAdapter listAdapter;
    PullRefreshLayout swipeRefreshLayout;

    /**
     * Intent extras read in onCreate. On an item click, all but tarih are forwarded to the next
     * screen.
     */
    String adiSoyadi;
    String hastaGelisId;
    String hastaTcNo;
    String tarih;
    String kabulId;

    SharedPreferences prefs;

    MenuItem pdfGosterButton;
    MenuItem pdfGizleButton;
    PDFView pdfView;

    /**
     * Shared by both AsyncTasks. Each task clears it in onPreExecute, sets it on the worker thread
     * and reads it in onPostExecute to choose between the success and error paths.
     */
    Exception errorException = null;

    /**
     * Returns the path for the tube list of the given acceptance id; the load task appends it to
     * UrlHead. It is called only when hbysIp and hbysPort are both non-empty.
     */
    public abstract String serviceUrl(String kabulId);

    /**
     * Kept only for getClass(), which gives the Activity class that an item click starts.
     */
    LabSonuclari3Activity labSonuclari3Activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout_genel);
        ButterKnife.bind(LabSonuclari2Activity.this);
        ActionBar bar = getSupportActionBar();
        bar.setTitle("Lab Tüp Listesi");
        bar.setDisplayHomeAsUpEnabled(true);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        tarih = getIntent().getStringExtra("tarih");
        kabulId = getIntent().getStringExtra("kabulId");

        hastaBilgiLayout.setText(adiSoyadi);
        pdfView.setVisibility(View.GONE);
        labBilgiLayout.setText(Html.fromHtml("<b>Kabul Tarihi: </> " + tarih));

        // "isJava" defaults to true, so the Java variant is opened when the preference has never
        // been written.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        if (prefs.getBoolean("isJava", true)) {
            labSonuclari3Activity = new LabSonuclari3ActivityJava();
        }
        else {
            labSonuclari3Activity = new LabSonuclari3ActivityNet();
        }


        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped as soon as the task starts; the task's own progress
                // dialog covers the wait, and the task shows the message once the load succeeds.
                labSonuclariGetirAsync yenileTask = new labSonuclariGetirAsync(kabulId);
                yenileTask.guncellemeMesaji = true;
                yenileTask.execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Initial load, which leaves guncellemeMesaji false, so no "updated" message is shown.
        new labSonuclariGetirAsync(kabulId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target class is whichever variant onCreate picked from the "isJava"
                // preference.
                Intent i = new Intent(LabSonuclari2Activity.this, labSonuclari3Activity.getClass());

                // With SINGLE_TOP, an instance already at the top of the stack receives
                // onNewIntent instead of a new instance being created.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("hastaGelisId", hastaGelisId);
                i.putExtra("adiSoyadi", adiSoyadi);
                i.putExtra("hastaTcNo", hastaTcNo);
                // The "tarih" extra carries the tube name here, not the acceptance date.
                i.putExtra("tarih", labSonucList.get(position).getTupAdi());
                i.putExtra("barkodNo",labSonucList.get(position).getBarkodNo().toString());
                i.putExtra("kabulId", kabulId);

                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf, menu);
        pdfGosterButton = menu.findItem(R.id.pdfGoster);
        pdfGizleButton = menu.findItem(R.id.pdfGizle);
        // Starting state: only the "show PDF" item is visible. The two items are always swapped
        // together below.
        pdfGizleButton.setVisible(false);
        pdfGosterButton.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // Toolbar Item Tıklanma Olayı
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
            case R.id.pdfGoster: {
                // The list is hidden and the viewer shown before the download starts.
                // RetrievePdfStream puts the list and buttons back if the download or rendering
                // fails.
                swipeRefreshLayout.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                pdfGosterButton.setVisible(false);
                pdfGizleButton.setVisible(true);
                new RetrievePdfStream(UrlHead + "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporResponse/" + kabulId).execute();
                break;
            }
            case R.id.pdfGizle: {
                pdfGosterButton.setVisible(true);
                pdfGizleButton.setVisible(false);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the tube list. Each run has its own progress dialog, built with the activity as
     * context, and a task instance can be executed only once, so every refresh creates a new one.
     */
    private class labSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        String kabulId;
        final ProgressDialog progress = new ProgressDialog(LabSonuclari2Activity.this);

        BufferedReader reader = null;
        List<LabSonuc2> yeniLabSonucList;
        /**
         * Set by the refresh listener before execute(), so the "data updated" snackbar appears
         * only after a pull refresh.
         */
        boolean guncellemeMesaji = false;

        public labSonuclariGetirAsync(String kabulId) {
            this.kabulId = kabulId;
        }

        @Override
        protected void onPreExecute() {
            // Cleared so that an error left by an earlier run of either task isn't reported again.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {

            // A new list is built on each load and, on success, stored in labSonucList and handed
            // to a new adapter in onPostExecute. Item clicks read from that field by position.
            yeniLabSonucList = new ArrayList<>();
            String urlAddress;
            // Without both host settings, no request is made. The recorded message asks the user
            // to enter the HBYS settings, and onPostExecute shows it as a connection error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlAddress = UrlHead + serviceUrl(kabulId);
            } else {
                urlAddress = "";
            }

            if (urlAddress.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {

                URL url = new URL(urlAddress);
                URLConnection urlConnection = url.openConnection();

                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string holds several cookies separated by "//"; for
                    // example, "a=1//b=2" gives two parts. Only the first cookie that each part
                    // parses to is kept.
                    String[] cookies = cookie.split("//");
                    if (cookies != null)
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                }

                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ';'
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuffer stringBuffer = new StringBuffer();
                String line;
                // Line breaks are dropped while lines are joined, which doesn't change the meaning
                // of JSON.
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }

                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                // Expects an object with a "data" array. Malformed JSON or a missing key throws
                // and is caught below.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String tupId = objStrNullControl(obj, "lisHastaTupId");
                    String tupAdi = objStrNullControl(obj, "tupAdi");
                    String tupDurum = objStrNullControl(obj, "tupDurum");
                    String barkodNo = objStrNullControl(obj, "barkodNo");


                    // Long.valueOf throws NumberFormatException if an id or barcode isn't a
                    // decimal number. The whole load then counts as failed, and labSonucList keeps
                    // its previous contents.
                    LabSonuc2 labSonuc2 = new LabSonuc2(Long.valueOf(tupId), tupAdi,tupDurum,Long.valueOf(barkodNo));
                    yeniLabSonucList.add(labSonuc2);
                }

            } catch (Exception e) {
                // Items parsed before the failure are discarded, because onPostExecute looks only
                // at errorException.
                errorException = e;
            } finally {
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
                // An empty result hides the list but leaves labSonucList unchanged, so clicks
                // can't reach old rows while the list is hidden.
                if (yeniLabSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Lab Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    labSonucList = yeniLabSonucList;
                    // A new adapter is built for every successful load instead of updating the
                    // previous one.
                    listAdapter = new LabSonucAdapter2(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                    if (guncellemeMesaji)
                        Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                }
            } else {

                // The snackbar action lets the user leave the screen after a failed load.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed last on every path, after the snackbar has been queued.
            progress.dismiss();
        }

    }

    /**
     * Downloads the acceptance's PDF report and loads it into pdfView. On any failure it restores
     * the list view and the menu items.
     */
    class RetrievePdfStream extends AsyncTask<Void, Void, Void> {
        InputStream inputStream = null;
        String url;
        final ProgressDialog progress = new ProgressDialog(LabSonuclari2Activity.this);

        public RetrievePdfStream(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // Clears the viewer before a new download so that a previous report doesn't stay on
            // screen.
            pdfView.removeAllViews();
            errorException = null;
            progress.setMessage("Sonuç yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            progress.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                CookieManager cookieManager = new CookieManager();
                // Same cookie handling as the list load: parts separated by "//", joined with ";"
                // in the header.
                if (cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if (cookies != null)
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                }

                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ';'
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                }

                // Only a 200 response sets inputStream. Any other status is recorded as an error.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else
                    errorException = new Exception(urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage());
            } catch (Exception ex) {
                errorException = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException == null) {
                // The viewer reads the stream when load() runs. If the data can't be rendered as a
                // PDF, the listener puts back the list and the menu state.
                pdfView.fromStream(inputStream).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);
                        pdfGosterButton.setVisible(true);
                        pdfGizleButton.setVisible(false);
                        Snackbar.make(labSonuclariLayout, "Hata: Sonuç yazdırılamadı! Lütfen sonuçların onaylandığından emin olunuz...", Snackbar.LENGTH_LONG).show();
                    }
                }).load();
            } else {
                // The download failed: the same restore as for a render failure, followed by the
                // error text.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                pdfGosterButton.setVisible(true);
                pdfGizleButton.setVisible(false);
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }


    }
}
