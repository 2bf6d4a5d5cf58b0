/*
 * Lists records fetched as JSON for one patient visit and opens a detail screen for a tapped row.
 * onCreate reads the patient ids from the launching intent, picks the detail activity class from
 * the "isJava" preference, and starts ameliyatBilgileriGetirAsync; pull-to-refresh and
 * btnGelisSorgula start the same task again. The task builds the URL from serviceUrl() plus
 * servisFilter() with the spinner position, sends stored cookies and parses the "data" array into
 * a new list. Back on the UI thread it swaps that list into ameliyatList and the adapter, or shows
 * an error. errorException is the flag shared between the background step and onPostExecute, and
 * subclasses supply the two abstract URL parts.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.AmeliyatAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Ameliyat;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatDetayActivityNet;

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

public abstract class AmeliyatActivity extends RootAppCombatActivity {
    RelativeLayout ameliyatLayout;
    TextView hastaAdiSoyadi;
    ListView listView;
    Spinner spinnerAmeliyat;
    /**
     * Set by the task on failure and reset in onPreExecute; onPostExecute shows the list only when
     * it is null.
     */
    Exception errorException = null;
    public String adiSoyadi;
    public String birimSevkId;
    public String hastaGelisId;
    public String hastaId;
    SharedPreferences prefs;
    /**
     * This instance is used only for its class, which becomes the target of the row-click intent.
     */
    AmeliyatDetayActivity ameliyatDetayActivity;
    private ListAdapter listAdapter;
    /**
     * Replaced as a whole by each successful load; the click listener indexes it by list position,
     * so it must match the adapter's rows.
     */
    private List<Ameliyat> ameliyatList;

    /**
     * Path appended to UrlHead; the request is made only when hbysIp and hbysPort are both
     * non-empty.
     */
    public abstract String serviceUrl();

    /**
     * Query part appended after serviceUrl(); selectedItem is the spinner position at the time of
     * the request.
     */
    public abstract String servisFilter(String hastaId, String hastaGelisId, int selectedItem);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ameliyat);
        // Binding must come before the view fields are used, since hastaAdiSoyadi,
        // spinnerAmeliyat, listView and ameliyatLayout are all set by it.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.AmeliyatBilgileri));
        actionBar.setDisplayHomeAsUpEnabled(true);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaId = getIntent().getStringExtra("hastaId");
        hastaAdiSoyadi.setText(adiSoyadi);
        // The initial filter is spinner position 1, so the first load reads this position.
        spinnerAmeliyat.setSelection(1);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Defaults to the Java detail screen when the preference has never been written.
        if (prefs.getBoolean("isJava", true)) {
            ameliyatDetayActivity = new AmeliyatDetayActivityJava();
        } else {
            ameliyatDetayActivity = new AmeliyatDetayActivityNet();
        }
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a fresh task with the ids stored on the activity; the spinner position is
                // read later, on the background thread.
                new AmeliyatActivity.ameliyatBilgileriGetirAsync(AmeliyatActivity.this.birimSevkId,
                        AmeliyatActivity.this.hastaGelisId, AmeliyatActivity.this.hastaId).execute();
                // The indicator is cleared and the snackbar shown at once, before the task has
                // finished.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(ameliyatLayout, "Veriler g\u00fcncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
        new AmeliyatActivity.ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Intent intent = new Intent(AmeliyatActivity.this, ameliyatDetayActivity.getClass());
                // Two ids are passed: the record's ameliyat_Id string, and its numeric id as a
                // string under "ameliyatId".
                intent.putExtra("ameliyat_Id", ameliyatList.get(position).getAmeliyat_Id());
                // With SINGLE_TOP, if that activity is already on top it receives the intent
                // instead of a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("ameliyatId", String.valueOf(ameliyatList.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    /**
     * Wired to the query button by the view binding; it reloads with whatever spinner item is
     * selected now.
     */
    void btnGelisSorgula() {
        new AmeliyatActivity.ameliyatBilgileriGetirAsync(birimSevkId, hastaGelisId, hastaId).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One instance per load; each keeps its own copies of the ids and its own progress dialog,
     * created with the activity as context.
     */
    private class ameliyatBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(AmeliyatActivity.this);
        String birimSevkId;
        String hastaGelisId;
        String hastaId;
        // Filled here and handed to ameliyatList only on success, so the rows shown stay backed.
        List<Ameliyat> yeniListe;

        protected ameliyatBilgileriGetirAsync(String birimSevkId, String hastaGelisId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.hastaId = hastaId;
        }

        @Override
        protected void onPreExecute() {
            // Cleared on the UI thread before each run, so an error from an earlier run doesn't
            // hide this run's result.
            errorException = null;
            progress.setMessage("Y\u00fckleniyor...");
            // The user can't dismiss the dialog; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each run fills a fresh list; a failed run leaves it partial or empty, and
            // errorException keeps it from being shown.
            yeniListe = new ArrayList<>();
            // Stored cookies form one string with entries separated by "//"; an empty value means
            // none are sent.
            String sCookie = prefs.getString("sCookie", "");
            String requestUrl = "";
            // Both host settings must be set; otherwise requestUrl stays empty and the branch
            // below records a settings error without any network call.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                requestUrl = UrlHead + serviceUrl();
            }
            if (requestUrl.equals("")) {
                // The exception only carries a message, which onPostExecute shows after "Hata: ".
                errorException = new ConcurrentModificationException("L\u00fctfen HBYS ayarlar\u0131n\u0131 giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    // Read here, off the UI thread, so the filter is whatever is selected when the
                    // task runs.
                    int item = spinnerAmeliyat.getSelectedItemPosition();
                    URL url = new URL(requestUrl + servisFilter(hastaId, hastaGelisId, item));
                    URLConnection urlConnection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // Each piece is parsed on its own and only the first cookie it yields is
                        // kept; for example "a=1//b=2" gives cookies a and b.
                        String[] stringCookies = sCookie.split("//");
                        if (stringCookies != null) {
                            for (String stringCookie : stringCookies) {
                                HttpCookie httpCookie = HttpCookie.parse(stringCookie).get(0);
                                // A null URI stores the cookie without binding it to a host; the
                                // store serves here only to collect the cookies.
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // All collected cookies are joined with ";" into a single Cookie header.
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    // Lines are concatenated without separators, which the JSON parse below
                    // tolerates.
                    StringBuffer result = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    String jsonString = result.toString();

                    // The response must be an object holding a "data" array; anything else throws
                    // and lands in the catch.
                    final JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        // Each row takes its ids and date from yapanBirimSevk and from the
                        // hastaGelis and ameliyat objects nested inside it, read through the
                        // null-control helpers.
                        JSONObject yapanBirimSevk = objObjNullControl(jsonObject, "yapanBirimSevk");
                        String id = objStrNullControl(yapanBirimSevk, "id");
                        JSONObject hg = objObjNullControl(yapanBirimSevk, "hastaGelis");
                        String yapanBirimSevkHGId = objStrNullControl(hg, "id");
                        JSONObject ameliyat = objObjNullControl(yapanBirimSevk, "ameliyat");
                        String tarih = objStrNullControl(ameliyat, "tarih");
                        String ameliyat_id = objStrNullControl(ameliyat, "id");
                        // Long.valueOf throws for a null or non-numeric id, which ends the loop
                        // and sends the whole load to the catch. The patient name is the
                        // activity's, the same for every row.
                        Ameliyat ameliyat1 = new Ameliyat(Long.valueOf(id), yapanBirimSevkHGId, adiSoyadi, tarih, ameliyat_id);
                        yeniListe.add(ameliyat1);
                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(ameliyatLayout, "Bir sorun olu\u015ftu. L\u00fctfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Recorded so that onPostExecute shows the error rather than the partial list;
                    // both this snackbar and that one appear.
                    errorException = e;
                } finally {
                    // The reader is closed on every path that opened it; a failure to close is
                    // only logged.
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
                // Swapped in on the UI thread, before the adapter is rebuilt over it.
                ameliyatList = yeniListe;

                if (ameliyatList.isEmpty()) {
                    // An empty result hides the list, and the snackbar action leaves the screen.
                    listView.setVisibility(View.GONE);
                    Snackbar.make(ameliyatLayout, "Ameliyat Bilgisi Bulunamad\u0131!",
                            Snackbar.LENGTH_LONG).setAction("Geri D\u00f6n", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built over the new list on each load.
                    listAdapter = new AmeliyatAdapter(getApplicationContext(), ameliyatList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The error message follows "Hata: ", and the same back action is offered.
                Snackbar.make(ameliyatLayout, "Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri D\u00f6n", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both paths, after the result is shown.
            progress.dismiss();
        }
    }
}
