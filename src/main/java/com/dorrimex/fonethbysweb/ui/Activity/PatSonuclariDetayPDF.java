/*
 * Shows a pathology report as a PDF. The screen reads a report id from the launching intent,
 * builds the report URL from UrlHead and that id, and runs RetrievePdfStream. The task sends the
 * stored cookies as a Cookie header and downloads the whole response into memory on a background
 * thread. Back on the UI thread it either hands the bytes to the PDFView or shows the error in a
 * Snackbar. The activity field errorException carries a failure from the background step to the UI
 * step.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;

public class PatSonuclariDetayPDF extends RootAppCombatActivity {

    @BindView(R.id.patSonuclarıLayout)LinearLayout patSonuclarıLayout;
    @BindView(R.id.pdfView)PDFView pdfView;
    String raporId;
    /**
     * Set by the background task and read in onPostExecute; null means the download succeeded.
     */
    Exception errorException = null;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_sonuclari_detay_pdf);
        ButterKnife.bind(this);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Pataloji Sonuç PDF");
        actionbar.setDisplayHomeAsUpEnabled(true);

        Intent gelenIntent = getIntent();
        // A missing "raporId" extra yields null, which string concatenation turns into the text
        // "null" in the request URL.
        raporId = gelenIntent.getStringExtra("raporId");

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        new RetrievePdfStream(UrlHead +"hbys-rs/hbys/Patoloji/PatSonuc/getPatRapor/"+ raporId).execute();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()== android.R.id.home)
        {
            // The up arrow closes this screen and returns to whatever launched it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class RetrievePdfStream extends AsyncTask<Void,Void,Void>
    {
        /**
         * Holds the in-memory copy of the response body; it is set only for a 200 response.
         */
        InputStream inputStream;
        String url;
        final ProgressDialog progress = new ProgressDialog(PatSonuclariDetayPDF.this);

        public RetrievePdfStream(String URL)
        {
            url=URL;
        }
        @Override
        protected void onPreExecute()
        {
            // Cleared first so that an error left by an earlier run cannot suppress this run's
            // result.
            errorException = null;
            progress.setMessage("Sonuç yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {

            HttpURLConnection urlConnection = null;
            try {
                URL url_ = new URL(this.url);
                urlConnection = (HttpURLConnection) url_.openConnection();

                // The cookie string holds several cookies separated by "//". Each piece is parsed,
                // and only the first cookie HttpCookie.parse returns for it is kept. A malformed
                // piece throws, and the catch below records that as the task's error.
                CookieManager cookieManager = new CookieManager();
                if(cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if(cookies != null) {
                        for (String e : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(e).get(0));
                        }
                    }
                }

                if(cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ";" using each HttpCookie's string form, so plain
                    // pieces a=1 and b=2 become "a=1;b=2".
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                }

                // The body is read into memory only for a 200 response; any other status is
                // recorded as an error.
                int responseCode = urlConnection.getResponseCode();
                if(responseCode == 200) {
                    // Copying the body into a byte array, 8192 bytes at a time until read returns
                    // -1, lets the finally block disconnect while PDFView still reads the data
                    // later on the UI thread.
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    try {
                        byte[] chunk = new byte[8192];
                        int read;
                        while ((read = in.read(chunk)) != -1) {
                            buffer.write(chunk, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                    inputStream = new ByteArrayInputStream(buffer.toByteArray());
                } else
                    errorException = new Exception(responseCode + " " + urlConnection.getResponseMessage());

            } catch(Exception e) {
                // Any failure, such as a malformed URL, an I/O error or a bad cookie, is stored
                // rather than thrown so that onPostExecute can report it.
                errorException = e;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // The dialog is dismissed before either outcome is handled, so it never stays on
            // screen.
            progress.dismiss();

            if(errorException == null)
                pdfView.fromStream(inputStream)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // Runs when PDFView cannot render the bytes, for example when a
                                // 200 response is not a valid PDF. The message asks the user to
                                // make sure the results are approved.
                                Snackbar.make(patSonuclarıLayout, "Hata: Sonuç yazdırılamadı! Lütfen sonuçların onaylandığından emin olunuz...", Snackbar.LENGTH_LONG).show();
                            }
                        }).load();
            else {
                // For a non-200 status this shows, for example, "Hata: 404 Not Found".
                Snackbar.make(patSonuclarıLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();;
            }
        }
    }
}
