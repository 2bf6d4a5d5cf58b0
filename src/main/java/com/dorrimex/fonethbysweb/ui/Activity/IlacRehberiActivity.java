/*
 * Fetches the drug guide record for one stock id and shows it as bold "key: value" lines in a
 * single TextView. onCreate reads the id and starts RehberGetirAsync. On a background thread the
 * task requests UrlHead + serviceUrl() + serviceFilter(stokId) with the stored session cookies and
 * turns the data part of the JSON reply into an HTML string in rehberMetni. onPostExecute, on the
 * UI thread, shows an error Snackbar, shows a not-found Snackbar when nothing was collected, or
 * renders the HTML. errorException and rehberMetni are the fields the two steps share.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drug guide (İlaç rehberi) of the drug "stokID": every plain field of the guide record is shown
 * as "name: value".
 */
public abstract class IlacRehberiActivity extends RootAppCombatActivity {

    LinearLayout lay_ilacRehberi;
    TextView txtIlacRehberi;
    /**
     * Null after a successful load. It is cleared in onPreExecute and set only by the background
     * step.
     */
    Exception errorException = null;
    String stokId;
    /**
     * HTML built off the UI thread; onPostExecute reads it only after the background step has
     * finished.
     */
    StringBuilder rehberMetni = new StringBuilder();

    public abstract String serviceUrl();
    public abstract String serviceFilter(String stokId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilac_rehberi);
        lay_ilacRehberi = (LinearLayout) findViewById(R.id.lay_ilacRehberi);
        txtIlacRehberi = (TextView) findViewById(R.id.txtIlacRehberi);
        // There is no fallback extra here, so without stokID a null reaches serviceFilter.
        stokId = getIntent().getStringExtra("stokID");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("İlaç Rehberi");
        actionBar.setDisplayHomeAsUpEnabled(true);
        new RehberGetirAsync().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class RehberGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(IlacRehberiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the settings check, so a failed load never shows text left from an
            // earlier one.
            rehberMetni = new StringBuilder();
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                URLConnection connection = new URL(UrlHead + serviceUrl() + serviceFilter(stokId)).openConnection();
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // Cookie parts are split on // and the first cookie of each is kept; a part
                    // HttpCookie.parse rejects ends the load in the catch.
                    for (String co : cookie.split("//")) {
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // The request is sent here, after the Cookie header has been set.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject json = new JSONObject(buffer.toString());
                if (json.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(json.getJSONObject("exception"), "message"));
                } else {
                    // data may be an object or an array, and for an array only its first element
                    // is used. An empty array, a missing data key or a non-object value leaves
                    // rehber null, which ends as the not-found message.
                    Object data = json.opt("data");
                    JSONObject rehber = data instanceof JSONArray ? ((JSONArray) data).optJSONObject(0) : json.optJSONObject("data");
                    if (rehber != null) {
                        Iterator<String> anahtarlar = rehber.keys();
                        while (anahtarlar.hasNext()) {
                            String anahtar = anahtarlar.next();
                            Object deger = rehber.opt(anahtar);
                            // Nested objects and arrays are skipped, as are values whose string
                            // form from objStrNullControl is empty. Key and value are HTML-escaped
                            // and shown literally, so the pair a and "b & c" becomes <b>a: </b>b
                            // &amp; c<br/>.
                            if (!(deger instanceof JSONObject) && !(deger instanceof JSONArray) && !objStrNullControl(rehber, anahtar).equals("")) {
                                rehberMetni.append("<b>").append(TextUtils.htmlEncode(anahtar)).append(": </b>")
                                        .append(TextUtils.htmlEncode(objStrNullControl(rehber, anahtar))).append("<br/>");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any I/O or parse failure, including a body that is not JSON, ends here and is
                // shown as the error text.
                errorException = e;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException != null) {
                Snackbar.make(lay_ilacRehberi, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            } else if (rehberMetni.length() == 0) {
                // A reply with no record, or with only nested or empty fields, counts as not found
                // rather than as an error.
                Snackbar.make(lay_ilacRehberi, "İlaç rehberi bilgisi bulunamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                // Html.fromHtml turns the bold tags and line breaks built above into styled text.
                txtIlacRehberi.setText(Html.fromHtml(rehberMetni.toString()));
            }
        }
    }
}
