/*
 * Displays a radiology result for the patient named in the launching intent: on start it fetches
 * the report text over HTTP and renders it as HTML, and two buttons switch between that report and
 * a PACS image view. Subclasses supply the endpoint paths through radSonucUrl and pacsUrl, which
 * are appended to UrlHead. Each fetch runs in an AsyncTask that sends the stored session cookies,
 * reads the whole response, and passes its outcome to onPostExecute through the shared
 * errorException and labSonucList fields. If the report fetch fails, control moves to the PACS
 * fetch. The PACS link is then either loaded in the WebView or, for "musescripts" links,
 * downloaded and shown in the PDF viewer.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.RadSonuc2Item;
import com.dorrimex.fonethbysweb.R;
import com.github.barteksc.pdfviewer.PDFView;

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

import org.json.JSONObject;

/**
 * Abstract because the server paths come from subclasses; the layout, fetching and display logic
 * are all shared here.
 */
public abstract class RadSonuclari2Activity extends RootAppCombatActivity {

    LinearLayout labSonuclariLayout;
    TextView labBilgiLayout;
    TextView radSonucHtmlText;
    Button btnRapor;
    Button btnPacs;
    WebView webView;
    ScrollView scrollLayWebiew;
    PDFView pdfView;

    /**
     * Replaced with a new empty list at the start of every background fetch; the report task adds
     * at most one item, and onPostExecute reads only index 0.
     */
    private List<RadSonuc2Item> labSonucList;

    SharedPreferences prefs;

    private  String urlNetPacs;
    private  String adiSoyadi;
    private  String tarih;
    private  String kabulId;
    private  String raporId;
    private  String accesionNumber;
    /**
     * Set from the report JSON during the report fetch and passed into the RadSonuc2Item built
     * there.
     */
    private  String adiSoyadiOnay;

    /**
     * Shared by both tasks: onPreExecute clears it, doInBackground sets it when something fails,
     * and onPostExecute branches on it.
     */
    Exception errorException = null;

    /**
     * Returns the path, appended to UrlHead, that yields the PACS link; called with kabulId.
     */
    public abstract String pacsUrl(String xIslemRandevuId);
    /**
     * Returns the report path, appended to UrlHead; called with the activity's raporId.
     */
    public abstract String radSonucUrl(String raporSablonId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rad_sonuclari2);
        // Binding must come before any view field is used below, since the fields are null until
        // then.
        ButterKnife.bind(this);

        // All five extras are read as strings; an absent extra leaves its field null.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        tarih = getIntent().getStringExtra("tarih");
        kabulId = getIntent().getStringExtra("kabulId");
        raporId = getIntent().getStringExtra("raporId");
        accesionNumber = getIntent().getStringExtra("accesionNumber");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        labBilgiLayout.setText(tarih);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // Starts with the report text visible and both PACS containers hidden, matching the report
        // task launched next.
        radSonucHtmlText.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        scrollLayWebiew.setVisibility(View.GONE);

        new radSonuclariGetirAsync(kabulId).execute();

    }

    /**
     * Click handler for btnRapor, wired in the binding class; it restores the report layout and
     * fetches the report again instead of reusing the earlier result.
     */
    void clickBtnRapor(){
        scrollLayWebiew.setVisibility(View.GONE);
        pdfView.setVisibility(View.GONE);
        radSonucHtmlText.setVisibility(View.VISIBLE);

        radSonuclariGetirAsync radSonuc = new radSonuclariGetirAsync(kabulId);
        radSonuc.execute();
    }

    /**
     * Click handler for btnPacs, and also the fallback when the report fetch fails. The PDF viewer
     * is not changed here; the PACS task's onPostExecute sets the final visibility.
     */
    void clickBtnPacs(){
        webView.setVisibility(View.VISIBLE);
        radSonucHtmlText.setVisibility(View.GONE);
        scrollLayWebiew.setVisibility(View.VISIBLE);

        radPacsGetirAsync radPacs = new radPacsGetirAsync(kabulId);
        radPacs.execute();
    }

    /**
     * Fetches the report JSON; the URL is built from the activity's raporId, while the kabulId
     * given here is only stored in the task.
     */
    private class radSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(RadSonuclari2Activity.this);
        String kabulId;

        public radSonuclariGetirAsync(String kabulId) {
            this.kabulId = kabulId;
        }


        @Override
        protected void onPreExecute() {
            // Cleared before each run so an error from an earlier task does not decide this run's
            // outcome.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // The dialog cannot be dismissed by the user; onPostExecute dismisses it on every
            // path.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            labSonucList = new ArrayList<>();
            // An empty host or port gives an empty URL, which becomes an error below without any
            // request. Example: hbysIp "" gives url "", errorException is set, and onPostExecute
            // switches to the PACS view.
            String url = hbysIp.equals("") || hbysPort.equals("") ? "" : UrlHead + radSonucUrl(raporId);

            if (url.equals("")) errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {

                BufferedReader reader = null;
                try {
                    java.net.URL uri = new URL(url);
                    URLConnection urlC = uri.openConnection();

                    CookieManager manager = new CookieManager();

                    // stored cookies are joined with "//"
                    if (cookie.length() > 0) {
                        // Example: "a=1//b=2" splits into "a=1" and "b=2"; each piece is parsed,
                        // and only the first cookie from each is kept. A piece that fails to parse
                        // throws into the catch below.
                        String[] singleCookie = cookie.split("//");
                        if (singleCookie != null) {
                            for (String aSingleCookie : singleCookie) {
                                List<HttpCookie> httpCookieList = HttpCookie.parse(aSingleCookie);
                                // A null URI stores the cookie without tying it to any host.
                                manager.getCookieStore().add(null, httpCookieList.get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        // All stored cookies go out as one header, joined with ";" in HttpCookie's
                        // string form.
                        urlC.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlC.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // Line breaks are dropped as lines are joined; the JSON parse below does not
                    // need them.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject object = new JSONObject(buffer.toString());
                    // getJSONObject throws if "data" is absent, which sends control to the catch
                    // block.
                    JSONObject data = object.getJSONObject("data");

                    // Reads data.onayPersonel.kimlik.adiSoyadi, data.onayTarihi and
                    // data.raporTextByRapor through the inherited helpers.
                    JSONObject onayPersonelObj = objObjNullControl(data, "onayPersonel");
                    JSONObject kimlikObj = objObjNullControl(onayPersonelObj, "kimlik");
                    adiSoyadiOnay = objStrNullControl(kimlikObj, "adiSoyadi");

                    String onayTarihi = objStrNullControl(data, "onayTarihi");
                    String raporTextByRapor = objStrNullControl(data, "raporTextByRapor");

                    RadSonuc2Item radSonuc2Item = new RadSonuc2Item(adiSoyadiOnay, onayTarihi, raporTextByRapor) ;
                    labSonucList.add(radSonuc2Item);

                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Rapor Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                    // Recording the error makes onPostExecute open the PACS view instead of the
                    // report.
                    errorException = e;
                } finally {
                    // The reader is closed whatever the outcome; a failure while closing is only
                    // logged.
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

            // On success the single item's report text is rendered as HTML. An empty text instead
            // shows a snackbar whose action closes the activity.
            if (errorException == null) {
                if (labSonucList.isEmpty())
                    Snackbar.make(labSonuclariLayout, "Rapor Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                else {

                    RadSonuc2Item item = labSonucList.get(0);

                    if (!item.getRaporTextByRapor().equals("")) {
                        radSonucHtmlText.setText(Html.fromHtml(item.getRaporTextByRapor()));
                    } else
                        Snackbar.make(labSonuclariLayout, "Rapor Sonucu Bulunamadı!", Snackbar.LENGTH_LONG)
                                .setAction("Geri Dön", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                }).show();

                }

            } else {
                // no report available, fall back to the PACS view
                clickBtnPacs();
            }

            // In the fallback case the PACS task shows its own dialog, so this one is dismissed
            // here as well.
            progress.dismiss();

        }

    }


    /**
     * Fetches the PACS link for kabulId. With the isJava preference on (the default), the body is
     * JSON carrying the link in "data" and any error in "exception.message"; with it off, the raw
     * body is taken as the link.
     */
    private class radPacsGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(RadSonuclari2Activity.this);
        String kabulId;
        String dataDeger;

        public radPacsGetirAsync(String kabulId) {
            this.kabulId = kabulId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            labSonucList = new ArrayList<>();
            String url = hbysIp.equals("") || hbysPort.equals("") ? "" : UrlHead + pacsUrl(kabulId);

            if (url.equals("")) errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {

                BufferedReader reader = null;
                try {
                    java.net.URL uri = new URL(url);
                    URLConnection urlC = uri.openConnection();

                    CookieManager manager = new CookieManager();

                    // stored cookies are joined with "//"
                    if (cookie.length() > 0) {
                        String[] singleCookie = cookie.split("//");
                        if (singleCookie != null) {
                            for (String aSingleCookie : singleCookie) {
                                List<HttpCookie> httpCookieList = HttpCookie.parse(aSingleCookie);
                                manager.getCookieStore().add(null, httpCookieList.get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        urlC.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlC.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";


                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // A server exception message becomes errorException, but parsing continues. If
                    // "data" is also present, onPostExecute still takes the error branch because
                    // errorException is set.
                    if (prefs.getBoolean("isJava", true)) {
                        JSONObject object = new JSONObject(buffer.toString());
                        if (object.has("exception")) {
                            JSONObject exception = object.getJSONObject("exception");
                            if (exception.has("message")) errorException = new ConcurrentModificationException(exception.get("message").toString());
                        }
                    }

                    if (!prefs.getBoolean("isJava", true))
                        dataDeger = buffer.toString();
                    else {
                        JSONObject object = new JSONObject(buffer.toString());
                        // getString throws if "data" is missing, which sends control to the catch
                        // block.
                        dataDeger = object.getString("data");
                    }


                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Pacs Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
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

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null) {

                // A data value of "0" is treated as no image found.
                if (dataDeger != null && dataDeger.equals("0")) {
                    Snackbar.make(labSonuclariLayout, "Pacs Görüntüsü Bulunamadı!", Snackbar.LENGTH_LONG).show();
                    progress.dismiss();
                } else {

                    // "musescripts" links point to a PDF document
                    if (dataDeger.contains("musescripts")) {
                        webView.setVisibility(View.GONE);
                        scrollLayWebiew.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);

                        RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                        retrievePdfStream.execute(dataDeger);

                    } else {

                        webView.setVisibility(View.VISIBLE);
                        scrollLayWebiew.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);

                        // JavaScript, DOM storage and caching are enabled for the viewer page,
                        // while file and content access are turned off.
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setAppCacheEnabled(true);
                        webView.getSettings().setAllowContentAccess(false);
                        webView.getSettings().setAllowFileAccess(false);
                        webView.getSettings().setAllowFileAccessFromFileURLs(false);
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

                        webView.loadUrl(dataDeger);
                    }

                    progress.dismiss();

                }

            } else {
                // The error message is shown with an action that closes the activity.
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
                progress.dismiss();
            }



        }

    }


    /**
     * Opens the given URL and returns a buffered stream only when the status is 200. Any other
     * status or an IOException yields null, and that result is still passed to onPostExecute.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the UI thread once the stream is open; PDFView reads the document from it.
            pdfView.fromStream(inputStream).load();

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Back always finishes the activity, without the superclass handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
