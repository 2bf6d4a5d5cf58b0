/*
 * Base screen that lists newborn nutritional records for one referral id passed in the intent,
 * fetched as JSON over HTTP from an address the subclass builds through serviceUrl and
 * serviceFilter. onCreate binds the views, opens the shared preferences and picks the entry screen
 * class from the isJava flag. onStart, the query button and pull-to-refresh each start a
 * NutrisyonelYenidoganSonucGetir task. That task shows a blocking progress dialog and downloads
 * and parses the list in the background. Back on the main thread it fills the list, hides it
 * behind a no-records message, or shows the error.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.NutrisyonelYenidoganAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.NutrisyonelYenidoganItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelYenidoganEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelYenidoganEkleActivityNet;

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
 * Abstract so that each subclass supplies the service address parts used when building the
 * request.
 */
public abstract class NutrisyonelYenidoganActivity extends RootAppCombatActivity {
    RelativeLayout SonuclarLayout;
    ListView lstNutrisyonelYenidoganSonuclari;
    TextView txtTarih1;
    SharedPreferences prefs;
    private NutrisyonelYenidoganAdapter listAdapter;
    private List<NutrisyonelYenidoganItem> nutrisyonelYenidoganItems;
    /**
     * Shared with the task: cleared in onPreExecute and overwritten from the task's own error in
     * onPostExecute, so it reflects the latest finished run.
     */
    Exception errorException = null;
    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which is null when the extra
     * is absent.
     */
    String birimSevkId = "";
    /**
     * Used only for its runtime class, which btnEkle passes to the Intent it starts.
     */
    NutrisyonelYenidoganEkleActivity nutrisyonelYenidoganEkleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrisyonel_yenidogan);
        ButterKnife.bind(this);
        ActionBar ac = getSupportActionBar();
        ac.setTitle("Nutrisyonel Yenidoğan");
        ac.setDisplayHomeAsUpEnabled(true);
        // Must be set here before any task runs, because doInBackground reads the cookie string
        // from it.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Defaults to true, so a missing key selects the Java entry screen.
        boolean isJava = prefs.getBoolean("isJava", true);
        if (isJava) {
            nutrisyonelYenidoganEkleActivity = new NutrisyonelYenidoganEkleActivityJava();
        } else {
            nutrisyonelYenidoganEkleActivity = new NutrisyonelYenidoganEkleActivityNet();
        }
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        final PullRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Hides the pull indicator at once and relies on the task's progress dialog instead; the
        // snackbar appears when the task starts, not when the data arrives.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                new NutrisyonelYenidoganSonucGetir().execute();
                Snackbar.make(SonuclarLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches again each time the screen becomes visible, including on return from the entry
     * screen, so new records appear without a manual refresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new NutrisyonelYenidoganSonucGetir().execute();
    }

    void btnSorgula() {
        new NutrisyonelYenidoganSonucGetir().execute();
    }

    void btnEkle() {
        // Starts whichever subclass onCreate chose and passes the same referral id on.
        Intent i = new Intent(this, nutrisyonelYenidoganEkleActivity.getClass());
        i.putExtra("birimSevkId", birimSevkId);
        startActivity(i);
    }

    /**
     * yil, ay and gun set the dialog's starting date; ay is taken as one-based, hence ay - 1 for
     * the picker's zero-based month.
     */
    void tarihBaslangic() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker month is zero-based, so dayOfMonth 5, monthOfYear 2 and year Y are
                // written as 5.3.Y, with no zero padding.
                String zaman = String.valueOf(dayOfMonth) + "." + String.valueOf(monthOfYear + 1) + "." + String.valueOf(year);
                txtTarih1.setText(zaman);
            }
        }, yil, ay - 1, gun);
        dialog.show();
    }

    /**
     * A task runs only once, so every caller creates a new instance for each fetch.
     */
    private class NutrisyonelYenidoganSonucGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Neither cancelable nor closed by outside touches, so the user waits until onPostExecute
         * dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelYenidoganActivity.this);
        private final List<NutrisyonelYenidoganItem> items = new ArrayList<>();
        /**
         * Captured on the background thread and copied to errorException only in onPostExecute on
         * the main thread.
         */
        private Exception error = null;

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
            // Each run fills its own list; onPostExecute publishes it after the background work
            // finishes.
            String sCookie = prefs.getString("sCookie", "");
            // Stays empty unless both host and port are non-empty, and an empty address is
            // reported as an error asking for the settings instead of attempting a request.
            String mainUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                mainUrl = UrlHead + serviceUrl();
            if (mainUrl.equals(""))
                error = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader = null;
                try {
                    // The date text is passed as shown in txtTarih1, in the day.month.year form
                    // written by tarihBaslangic when a date was picked.
                    mainUrl += serviceFilter(birimSevkId, txtTarih1.getText().toString());
                    URL url = new URL(mainUrl);
                    URLConnection urlConn = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        // Stored cookies are separated by //, and only the first cookie parsed
                        // from each entry is kept; a malformed entry throws and ends the run in
                        // the catch below.
                        String[] cookies = sCookie.split("//");
                        //add cookies if exists
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        //send the stored cookies with the request
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // Opening the input stream sends the request, so a connection failure or an
                    // error status throws here and is caught as the run's error.
                    reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    StringBuffer strBuffer = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        strBuffer.append(line);
                    }
                    // Expects a top-level object whose data array holds records with risk, id and
                    // etar; a missing key throws, and onPostExecute then takes the error branch
                    // even if earlier items were added.
                    JSONObject obj = new JSONObject(strBuffer.toString());
                    JSONArray UrlResult = obj.getJSONArray("data");
                    for (int i = 0; i < UrlResult.length(); i++) {
                        JSONObject ob = UrlResult.getJSONObject(i);
                        String risk = objStrNullControl(ob, "risk");
                        String id = objStrNullControl(ob, "id");
                        String etar = objStrNullControl(ob, "etar");
                        NutrisyonelYenidoganItem item = new NutrisyonelYenidoganItem(risk, id, etar);
                        items.add(item);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    // Closing in finally releases the stream on both success and failure; a failed
                    // close is only logged and does not change error.
                    if (reader != null) {
                        try {
                            reader.close();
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
            // Runs on the main thread, which is why the shared fields and views are updated only
            // here.
            nutrisyonelYenidoganItems = items;
            errorException = error;
            if (errorException == null) {
                // An empty but successful result hides the list, so rows from an earlier fetch are
                // not left on screen.
                if (nutrisyonelYenidoganItems.isEmpty()) {
                    lstNutrisyonelYenidoganSonuclari.setVisibility(View.GONE);
                    Snackbar.make(SonuclarLayout, "Kayıt Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    lstNutrisyonelYenidoganSonuclari.setVisibility(View.VISIBLE);
                    // A new adapter per run replaces the old one instead of adding to it.
                    listAdapter = new NutrisyonelYenidoganAdapter(getApplicationContext(), nutrisyonelYenidoganItems);
                    lstNutrisyonelYenidoganSonuclari.setAdapter(listAdapter);
                }
            } else {
                // As in the empty case, the snackbar's action leaves the screen through
                // onBackPressed.
                Snackbar.make(SonuclarLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed after either branch, so the dialog closes whatever the outcome.
            progress.dismiss();
        }
    }

    public abstract String serviceUrl();

    /**
     * tarih is the date text. The result is appended to the service URL.
     */
    public abstract String serviceFilter(String birimSevkId, String tarih);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            // finish closes the screen for the Up arrow, and the call still falls through to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
