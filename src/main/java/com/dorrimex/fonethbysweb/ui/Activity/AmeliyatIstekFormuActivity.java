/*
 * Shows a patient's surgery requests in a list, fetched over HTTP by a background task that runs
 * on start, on pull-to-refresh and when the query button is pressed. Subclasses supply the service
 * path and a query suffix built from the spinner position and the patient identifiers. The task
 * builds the URL from these and sends the stored cookies. It parses the JSON 'data' array into
 * Ameliyat rows, then replaces the list and adapter on the UI thread. A preference picks between
 * Java and Net variants of the detail and new-request screens, which row taps and the add button
 * open.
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.AmeliyatAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Ameliyat;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatFormDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatIstekActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatFormDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatIstekActivityNet;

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

public abstract class AmeliyatIstekFormuActivity extends RootAppCombatActivity {
    /**
     * Only their classes are used, as Intent targets; both are set in onCreate before any click
     * can reach them.
     */
    AmeliyatFormDetayActivity ameliyatFormDetayActivity;
    AmeliyatIstekActivity ameliyatIstekActivity;
    @BindView(R.id.labSonuclariLayout)
    RelativeLayout ameliyatLayout;
    @BindView(R.id.hastaAdiSoyadi)
    TextView hastaAdiSoyadi;
    @BindView(R.id.ameliyatListview)
    ListView listView;
    @BindView(R.id.spinnerAmeliyat)
    Spinner spinnerAmeliyat;
    SharedPreferences prefs;
    /**
     * adiSoyadi, birimSevkId and hastaId come from the launching Intent in onCreate, and adiSoyadi
     * is also copied into every parsed row.
     */
    private String tarih, hastaId, hastaGelisId, adiSoyadi, birimSevkId, kabulId;
    /**
     * Replaced as a whole by each successful load and read by the row click listener, so a tapped
     * position indexes the same list the adapter was built from.
     */
    private List<Ameliyat> ameliyatList;
    private ListAdapter listAdapter;
    /**
     * Shared by the task's steps: cleared in onPreExecute, set on failure in doInBackground,
     * checked in onPostExecute.
     */
    Exception errorException = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ameliyat_istek_formu);

        ButterKnife.bind(this);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("");
        actionbar.setDisplayHomeAsUpEnabled(true);

        // An absent extra leaves the field null, and it is then passed unchanged into every load.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaId = getIntent().getStringExtra("hastaId");

        hastaAdiSoyadi.setText(adiSoyadi);
        spinnerAmeliyat.setSelection(0);
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // Falls back to the Java variants when the 'isJava' key has never been stored.
        if (prefs.getBoolean("isJava", true)) {
            ameliyatFormDetayActivity = new AmeliyatFormDetayActivityJava();
            ameliyatIstekActivity = new AmeliyatIstekActivityJava();
        } else {
            ameliyatFormDetayActivity = new AmeliyatFormDetayActivityNet();
            ameliyatIstekActivity = new AmeliyatIstekActivityNet();
        }

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);

        // Listen for refresh event
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The task stops the indicator and reports the update once the new data has arrived.
                ameliyatBilgileriGetirAsync refreshTask = new ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId);
                // Only refresh-triggered tasks get the layout, which also decides whether the
                // 'updated' snackbar is shown.
                refreshTask.refreshLayout = swipeRefreshLayout;
                refreshTask.execute();
            }
        });

        // Initial load; onStart starts another one, so a fresh launch sends two requests.
        new ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent istekFormuDetay = new Intent(AmeliyatIstekFormuActivity.this, ameliyatFormDetayActivity.getClass());
                istekFormuDetay.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The id is passed as a string.
                istekFormuDetay.putExtra("ameliyatId", String.valueOf(ameliyatList.get(position).getId()));
                startActivity(istekFormuDetay);

            }
        });

    }

    @OnClick(R.id.btnAmeliyatEkle)
    void btnAmeliyatEkle() {
        // Only birimSevkId is forwarded to the new-request screen.
        Intent ameliyatIstek = new Intent(this, ameliyatIstekActivity.getClass());
        ameliyatIstek.putExtra("birimSevkId", birimSevkId);
        startActivity(ameliyatIstek);
    }

    @OnClick(R.id.btnSorgula)
    void btnGelisSorgula() {
        new ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Up navigation closes this screen, and the item is still handed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the text appended after the service URL, given the spinner's selected position and
     * the patient identifiers.
     */
    public abstract String serviceFilter(int selectedItemPosition, String birimSevkId, String hastaId);

    /**
     * Path appended to UrlHead to form the base request URL.
     */
    public abstract String serviceUrl();

    // ameliyat bilgilerini api üzerinden çeken metod
    private class ameliyatBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Each task creates, shows and dismisses its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(AmeliyatIstekFormuActivity.this);
        String birimSevkId, hastaGelisId, hastaId;
        PullRefreshLayout refreshLayout;
        // Filled here and handed to ameliyatList only on success, so the rows shown stay backed.
        List<Ameliyat> yeniListe;

        public ameliyatBilgileriGetirAsync(String birimSevkId, String pHastaGelisId, String pHastaId) {
            this.birimSevkId = birimSevkId;
            hastaGelisId = pHastaGelisId;
            hastaId = pHastaId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // The user cannot dismiss the dialog, so it stays up until onPostExecute closes it on
            // success or failure.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            yeniListe = new ArrayList<Ameliyat>();

            String result = "";

            // Empty when either hbysIp or hbysPort is empty, which skips the request and reports a
            // settings message instead.
            String finalUrl = !hbysIp.equals("") && !(hbysPort.equals("")) ? (UrlHead + serviceUrl()) : "";

            // The exception here only carries the message that onPostExecute shows.
            if (finalUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {

                BufferedReader reader = null;

                try {
                    // The spinner position selects the query variant through serviceFilter; it is
                    // read from this background thread.
                    int mode = spinnerAmeliyat.getSelectedItemPosition();

                    finalUrl = finalUrl + serviceFilter(mode, birimSevkId, hastaId);
                    URL url = new URL(finalUrl);
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    // The stored string holds cookies separated by '//'; each piece is parsed and
                    // its first cookie added with no URI, so 'a=1//b=2' becomes the header
                    // 'a=1;b=2'.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieTemp = cookie.split("//");
                        if (cookieTemp != null)
                            for (String cookieItem : cookieTemp) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieItem).get(0));
                            }
                    }

                    // No Cookie header is sent when nothing was parsed.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Get the response
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    // Lines are joined without separators, which the JSON parser accepts.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    result = sb.toString();

                    // The response must be an object with a 'data' array; anything else throws
                    // into the catch below and no rows are kept.
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject classObject = data.getJSONObject(i);
                        String
                                id = objStrNullControl(classObject, "id"),
                                istekTarihi = objStrNullControl(classObject, "istekTarihi");


                        // The file number is read from isteyenBirimSevk.hastaGelis.kodu.
                        JSONObject isteyenBirimSevk = objObjNullControl(classObject, "isteyenBirimSevk");
                        JSONObject sayfa = objObjNullControl(isteyenBirimSevk, "hastaGelis");
                        String dosyaNo = objStrNullControl(sayfa, "kodu");

                        // An id that is not a whole number makes Long.valueOf throw, which drops
                        // the whole load, not just this row; the patient name is the same on every
                        // row.
                        Ameliyat ameliyatSingleObject = new Ameliyat(Long.valueOf(id), dosyaNo, adiSoyadi, istekTarihi, "");
                        yeniListe.add(ameliyatSingleObject);

                    }
                } catch (Exception ex) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(ameliyatLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // With this set, onPostExecute also shows its error snackbar and keeps the old
                    // list.
                    errorException = ex;

                } finally {
                    // The reader is null when the failure happened before the response stream was
                    // opened.
                    if (reader != null)
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                ameliyatList = yeniListe;
                // An empty result hides the list and offers a way back; the adapter is not
                // replaced, so the hidden view keeps its previous rows.
                if (ameliyatList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(ameliyatLayout, "Ameliyat Bilgisi Bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            })
                            .show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each load instead of updating the old one.
                    listAdapter = new AmeliyatAdapter(getApplicationContext(), ameliyatList);
                    listView.setAdapter(listAdapter);
                    if (refreshLayout != null)
                        Snackbar.make(ameliyatLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                }
            } else {
                // Shows the exception's message, such as the HBYS settings prompt when no URL
                // could be built.
                Snackbar.make(ameliyatLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Runs on every path, so the non-cancelable dialog always closes.
            progress.dismiss();
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible, for example after returning from the
        // new-request or detail screen.
        new ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
    }
}
