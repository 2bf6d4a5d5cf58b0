/*
 * Shows four text fields of notes for one record, fetched as JSON from the HBYS server, with the
 * name from the intent as a header. onCreate binds the views, reads the adiSoyadi and birimSevkId
 * extras and starts an AsyncTask. The task builds the URL from inherited host settings and the
 * subclass's serviceUrl, then sends the stored cookies. It parses the response and fills the views
 * on the UI thread. Errors go into the shared errorException field, which the task resets before
 * each run and onPostExecute reports in a Snackbar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract: a subclass must supply serviceUrl, the only part of the request path that varies here.
 */
public abstract class PoliklinikDoktorNotlariActivity extends RootAppCombatActivity {

    @BindView(R.id.doktorNotlari_layout)
    LinearLayout doktorNotlariLayout;

    @BindView(R.id.txtHastaAdi)
    TextView txtHastaAdi;

    @BindView(R.id.txtSikayet)
    TextView txtSikayet;

    @BindView(R.id.txtOzgecmis)
    TextView txtOzgecmis;

    @BindView(R.id.txtKararTedavi)
    TextView txtKararTedavi;

    @BindView(R.id.txtHikaye)
    TextView txtHikaye;

    /**
     * Shared by the task's background step and its UI-thread steps; non-null after doInBackground
     * means the run failed.
     */
    Exception errorException = null;
    SharedPreferences prefs;

    private String adiSoyadi;
    private String birimSevkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poliklinik_doktor_notlari);

        // Must follow setContentView, because binding searches the layout that call installs.
        ButterKnife.bind(this);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getString(R.string.DoktorNotları));
        ab.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        adiSoyadi = intent.getStringExtra("adiSoyadi");
        birimSevkId = intent.getStringExtra("birimSevkId");

        txtHastaAdi.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // Started once per onCreate, so a recreated activity fetches the notes again.
        new doktorNotlariGetir(birimSevkId).execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled; super still runs afterward for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class doktorNotlariGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed in onCreate, so on the UI thread. It is shown
         * non-cancelable, so the user waits until onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(PoliklinikDoktorNotlariActivity.this);
        String birimSevkId;

        public doktorNotlariGetir(String birimSevkId) {
            this.birimSevkId = birimSevkId;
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
        protected Void doInBackground(Void... params) {

            URL url = null;
            BufferedReader reader = null;
            URLConnection urlConn = null;
            String logUrl = "";

            // Both the IP and the port must be non-empty; otherwise logUrl stays empty and the
            // next check records an error instead of making a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                logUrl = UrlHead + serviceUrl(birimSevkId);
            }

            if (logUrl.equals("")) {
                // Recorded rather than thrown; only its message is used, when onPostExecute
                // displays it.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    url = new URL(logUrl);
                    urlConn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    HttpCookie c = null;

                    // stored cookies are separated by "//"
                    if (cookie != null && cookie.length() > 0) {
                        // Example: the stored value "a=1//b=2" splits into "a=1" and "b=2". Each
                        // piece's first parsed cookie goes into a fresh in-memory store, and the
                        // header below becomes "a=1;b=2". A piece that HttpCookie.parse rejects
                        // throws into the catch block.
                        String[] cookies = (cookie.split("//"));
                        if (cookies != null) {
                            for (String cookieString : cookies) {
                                List<HttpCookie> listOfCookie = HttpCookie.parse(cookieString);
                                c = listOfCookie.get(0);
                                cookieManager.getCookieStore().add(null, c);
                            }
                        }
                    }
                    // The header is set only when at least one cookie was parsed; with no stored
                    // cookies, the request goes out without one.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // getInputStream performs the request, so a failed connection throws here and
                    // ends in the catch block.
                    reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // Line breaks are dropped when joining, which does not change the meaning of a
                    // JSON body.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // A body that is not a JSON object, or one without "data", throws
                    // JSONException into the catch block.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONObject jsonData = jsonObject.getJSONObject("data");

                    JSONObject birimSevk = objObjNullControl(jsonData, "birimSevk");
                    // Declared final so the Runnable below can capture it.
                    final JSONObject birimSevkDoktorNotlar = objObjNullControl(birimSevk, "birimSevkDoktorNotlar");


                    // This runs on a pool thread, so the views are set on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtSikayet.setText(objStrNullControl(birimSevkDoktorNotlar, "sikayet"));
                            txtOzgecmis.setText(objStrNullControl(birimSevkDoktorNotlar, "ozgecmis"));
                            txtKararTedavi.setText(objStrNullControl(birimSevkDoktorNotlar, "kararTedavi"));
                            txtHikaye.setText(objStrNullControl(birimSevkDoktorNotlar, "hikaye"));
                        }
                    });

                } catch (Exception ex) {
                    // This generic Snackbar comes in addition to the detailed one that
                    // onPostExecute builds from errorException.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(doktorNotlariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = ex;
                } finally {
                    // Only the reader is closed. A failure while closing is just printed, so it
                    // cannot replace the earlier outcome.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground. The Snackbar's "Geri Dön" action leaves
            // the screen through onBackPressed.
            if (errorException != null) {
                Snackbar.make(doktorNotlariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();

            }
            // Reached on both the success and the failure path, so the dialog always closes.
            progress.dismiss();
        }
    }

    /**
     * Receives the birimSevkId extra despite the parameter name; the returned path is appended to
     * the inherited UrlHead.
     */
    public abstract String serviceUrl(String hastaId);
}
