/*
 * Shows a web report page for one kabulId. onCreate reads kabulId and hastaTcNo from the intent,
 * configures the WebView and starts a background task. That task builds its URL from the inherited
 * UrlHead plus the path a subclass returns from serviceUrl. Off the main thread it opens that URL
 * with the stored session cookies. Back on the main thread it either shows the error in a
 * Snackbar, or copies the same cookies into the WebView's cookie store and loads the page.
 * errorException is shared between the activity and the task.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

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

public abstract class PrintActivity extends RootAppCombatActivity {

    /**
     * Written by the background task and read in onPostExecute; a non-null value means the page is
     * not loaded.
     */
    Exception errorException = null;
    WebView webView;
    LinearLayout printLayout;
    String kabulId;
    String hastaTcNo;
    String urlStr = "";
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Lab Sonuçları");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        kabulId = getIntent().getStringExtra("kabulId");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        urlStr = UrlHead + serviceUrl(kabulId);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // The task must start after webView is configured, because its result is applied to
        // webView back on the main thread.
        new raporGoruntuleGetirAsync().execute();
    }

    /**
     * The path of the lab report of the accession kabulId.
     */
    public abstract String serviceUrl(String kabulId);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow finishes the activity through onBackPressed, and the super call
        // still runs afterwards for every item.
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class raporGoruntuleGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Shadows the activity's urlStr; the task fills and reads only its own copy.
         */
        String urlStr = "";
        URL url;
        URLConnection urlConn;
        private final ProgressDialog progress = new ProgressDialog(PrintActivity.this);
        String kabulId;

        @Override
        protected void onPreExecute() {
            // Cleared first so an error left by an earlier run does not block this load.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
            // If either hbysIp or hbysPort is empty, urlStr stays "" and doInBackground records
            // the settings error instead of connecting.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                urlStr = UrlHead
                        + serviceUrl(PrintActivity.this.kabulId);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            BufferedReader bufferedReader = null;
            try {

                if (urlStr.equals("")) {

                    // This exception only carries the settings message, and onPostExecute shows
                    // its text in the Snackbar.
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

                } else {
                    url = new URL(urlStr);
                    urlConn = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // Stored cookies are separated by "//"
                    if (cookie != null && cookie.length() > 0) {
                        // For example, a stored value "a=1//b=2" gives two pieces; each is parsed
                        // and its first cookie is added to the store.
                        String[] results = cookie.split("//");
                        if (results != null) {
                            for (String temp : results) {
                                List<HttpCookie> cookies = HttpCookie.parse(temp);
                                cookieManager.getCookieStore().add(null, cookies.get(0));
                            }
                        }
                    }
                    // The Cookie header is set only when at least one cookie was parsed, and the
                    // cookies are joined with ";".
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // Reading the input stream is what sends the request, so connection failures
                    // are thrown here and end up in errorException.
                    bufferedReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                }
            } catch (final Exception e) {
                // Any failure, including a bad URL or an unparsable cookie, is kept for the main
                // thread instead of being thrown from the worker.
                errorException = e;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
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

            // These settings are applied before the error check, so they are in place even when
            // the page is not loaded.
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            // On error the dialog is dismissed and the method returns before any cookie is copied
            // or any URL is loaded.
            if (errorException != null) {
                Snackbar.make(printLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
                progress.dismiss();
                return;
            }
            // The report page is behind the session, so the WebView sends the stored cookies too.
            if (cookie != null && cookie.length() > 0) {
                for (String temp : cookie.split("//"))
                    android.webkit.CookieManager.getInstance().setCookie(UrlHead, temp);
            }
            // The cookies are set above before this call, so the page's first request already
            // carries them.
            webView.loadUrl(urlStr);
            progress.dismiss();
        }
    }
}
