/*
 * Loads the equivalent-drug rows for one drug and depot from the server and lists them. onCreate
 * reads the extras, shows the drug name and starts MuadilGetirAsync. The task shows a blocking
 * progress dialog on the UI thread. On a background thread it requests UrlHead + serviceUrl +
 * serviceFilter with the stored session cookies and parses the JSON reply into muadilList. Back on
 * the UI thread it shows an error Snackbar, a not-found Snackbar, or binds the rows to
 * StokMalzemeAdapter. errorException and muadilList are the fields the background step writes and
 * onPostExecute reads.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Adapters.StokMalzemeAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.StokIlacItem;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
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
 * Equivalent drugs (Muadil ilaç) of one drug in a depot. Extras: "stokID" (the drug; callers that
 * only know the row send "ilacID"), "depoID", "urlSabiti" (list type, as in
 * getKayitMalzemeList/{type}/{depot}: 5 material screen, 8 e-order) and "ilacADI" (title). The rows
 * have the shape of the material list and use its adapter.
 */
public abstract class IlacMuadilActivity extends RootAppCombatActivity {

    LinearLayout lay_ilacMuadil;
    TextView txtIlacAdi;
    ListView lstMuadil;
    /**
     * Null means the last load succeeded. It is cleared in onPreExecute, so an earlier failure is
     * not reported again, and set by the background step.
     */
    Exception errorException = null;
    String stokId, depoId, urlSabiti, ilacAdi;
    /**
     * Replaced at the start of every load, so it only ever holds rows of the latest request. After
     * a failure it may hold rows parsed before the error, but those are not shown.
     */
    private List<StokIlacItem> muadilList = new ArrayList<>();

    /**
     * The three strings are joined as UrlHead + serviceUrl + serviceFilter with nothing inserted
     * between them.
     */
    public abstract String serviceUrl(String urlSabiti, String depoId);
    public abstract String serviceFilter(String stokId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilac_muadil);
        lay_ilacMuadil = (LinearLayout) findViewById(R.id.lay_ilacMuadil);
        txtIlacAdi = (TextView) findViewById(R.id.txtIlacAdi);
        lstMuadil = (ListView) findViewById(R.id.lstMuadil);
        // stokID wins when both extras are sent. If neither is present, stokId stays null and is
        // passed to serviceFilter as is.
        stokId = getIntent().getStringExtra("stokID");
        if (stokId == null) {
            stokId = getIntent().getStringExtra("ilacID");
        }
        depoId = getIntent().getStringExtra("depoID");
        urlSabiti = getIntent().getStringExtra("urlSabiti");
        // Without the extra the list type defaults to 8.
        if (urlSabiti == null) {
            urlSabiti = "8";
        }
        ilacAdi = getIntent().getStringExtra("ilacADI");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Muadil İlaçlar");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // ilacAdi is null when the extra is missing, so it goes through the inherited
        // strNullControl before it is displayed.
        txtIlacAdi.setText(strNullControl(ilacAdi));
        // The load starts on every onCreate, so a recreated activity fetches the rows again.
        new MuadilGetirAsync().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen rather than navigating to a parent activity; the call
        // still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class MuadilGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Not cancelable, so the user cannot interact with the screen until onPostExecute
         * dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(IlacMuadilActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            muadilList = new ArrayList<>();
            // Inherited server settings. If either is empty, no request is made and the message
            // reaches onPostExecute through errorException; the exception type only carries that
            // text.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                // openConnection does not connect yet. The request goes out at getInputStream
                // below, after the Cookie header has been set.
                URLConnection connection = new URL(UrlHead + serviceUrl(urlSabiti, depoId) + serviceFilter(stokId)).openConnection();
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string separates cookies with //, and only the first
                    // cookie of each part is kept. A part HttpCookie.parse rejects throws, which
                    // ends the load through the catch.
                    for (String co : cookie.split("//")) {
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                    }
                }
                // The header is set only when at least one cookie was stored. It is each
                // HttpCookie's string form joined with ;.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // No charset is given, so the platform default (UTF-8 on Android) decodes the
                // body. Lines are appended without breaks, which is harmless for JSON.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject json = new JSONObject(buffer.toString());
                // The server reports failures in-band as an exception object whose message becomes
                // the error text. A body with neither exception nor data makes getJSONArray throw.
                if (json.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(json.getJSONObject("exception"), "message"));
                } else {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject items = array.getJSONObject(i);
                        // An id that does not parse as a long makes Long.valueOf throw. The catch
                        // records it, so onPostExecute shows the error instead of any rows.
                        muadilList.add(new StokIlacItem(Long.valueOf(objStrNullControl(items, "id")),
                                objStrNullControl(items, "barkodNo"), objStrNullControl(items, "birimId"),
                                objStrNullControl(items, "birimCarpani"), objStrNullControl(items, "depoId"), null,
                                objStrNullControl(items, "stokId"), "2", objStrNullControl(items, "stokAdi"),
                                objStrNullControl(items, "kalan"), objStrNullControl(items, "birimAdi"),
                                objStrNullControl(items, "stokKodu")));
                    }
                }
            } catch (Exception e) {
                errorException = e;
            } finally {
                // reader is still null if the failure came before the stream was opened. A close
                // failure is only printed, so it cannot replace the load result.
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
            // An error takes precedence over the list, and the Snackbar's action leaves the screen
            // through onBackPressed.
            if (errorException != null) {
                Snackbar.make(lay_ilacMuadil, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            } else if (muadilList.isEmpty()) {
                // An empty data array is not an error: it gets its own message, and the list view
                // keeps no adapter.
                Snackbar.make(lay_ilacMuadil, "Muadil ilaç bulunamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                lstMuadil.setAdapter(new StokMalzemeAdapter(getApplicationContext(), muadilList));
            }
        }
    }
}
