/*
 * Shows five editable note fields for one patient and sends them to the server as a JSON PUT
 * request, closing the screen when the server accepts them. onCreate reads the ids, dates and mode
 * from the launching intent. When fromNotlar is "Update", it fills the fields from static values
 * held by KlinikDoktorNotlariActivity. The add button starts one of two AsyncTasks, chosen by
 * fromPol, and each builds the same body from the activity's fields and current TextView text.
 * They differ only in the URL path, which comes from sendPostUrl or sendPostUrlpoliklinik, and in
 * which id they send. Each task records failure in its own errorException, which onPostExecute
 * checks to either finish the activity or show a Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Abstract because the two request paths are left to subclasses; everything else, including the
 * request body and error handling, is shared here.
 */
public abstract class DoktorNotlariEkleActivity extends RootAppCombatActivity {

    /**
     * The "" defaults are always replaced in onCreate by the intent extras, which are null when
     * the extra is missing.
     */
    String birimSevkId = "";
    String drNotlariId = "";
    @BindView(R.id.doktorNotlari)
    NestedScrollView doktorNotlariLayout;
    SharedPreferences prefs;
    @BindView(R.id.txtHastaAdi)
    TextView txtHastaAdi;
    @BindView(R.id.txtSikayet)
    TextView txtSikayet;
    @BindView(R.id.txtOzgecmis)
    TextView txtOzgecmis;
    @BindView(R.id.txtHikaye)
    TextView txtHikaye;
    @BindView(R.id.txtKararTedavi)
    TextView txtKararTedavi;
    @BindView(R.id.txtMuayene)
    TextView txtMuayene;
    /**
     * Mode flag from the intent; only "Update" triggers prefilling, and it must be present because
     * equals is called on it directly.
     */
    String fromNotlar;
    String poliklinikId = "";
    /**
     * True sends through the poliklinik task with poliklinikId, false through the klinik task with
     * K_Id.
     */
    Boolean fromPol = false;
    String klinikKabulId;
    String K_Id;
    /**
     * Read from the intent but not sent; only yatisTarihi goes into the request body.
     */
    String sevkTarihi;
    String yatisTarihi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doktor_notlari_ekle);
        ActionBar bar = getSupportActionBar();
        bar.setTitle("Doktor Notları Ekle");
        bar.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        fromPol = getIntent().getBooleanExtra("fromPol", false);
        poliklinikId = getIntent().getStringExtra("poliklinikId");
        fromNotlar = getIntent().getStringExtra("fromNotlar");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        drNotlariId = getIntent().getStringExtra("drNotlariId");
        txtHastaAdi.setText(getIntent().getStringExtra("hastaAdi"));
        sevkTarihi = getIntent().getStringExtra("sevkTarihi");
        yatisTarihi = getIntent().getStringExtra("yatisTarihi");
        klinikKabulId = getIntent().getStringExtra("klinikKabulId");
        K_Id = getIntent().getStringExtra("klinik_Id");

        // The static fields on KlinikDoktorNotlariActivity must already hold the current note text
        // before this screen opens, or the fields get stale or empty values.
        if (fromNotlar.equals("Update")) {

            txtSikayet.setText(KlinikDoktorNotlariActivity.tvSikayet);
            txtHikaye.setText(KlinikDoktorNotlariActivity.tvhikaye);
            txtKararTedavi.setText(KlinikDoktorNotlariActivity.tvKararTedavi);
            txtOzgecmis.setText(KlinikDoktorNotlariActivity.tvOzgecmis);
            txtMuayene.setText(KlinikDoktorNotlariActivity.tvMuayene);
        }
    }

    /**
     * Each tap starts a new task, and each task shows its own non-cancelable progress dialog until
     * it completes.
     */
    @OnClick(R.id.btnEkle)
    void btnEkle() {
        if (fromPol) {
            // The poliklinik path sends poliklinikId as the top-level id.
            new DoktorNotlariEklePoliklinik(poliklinikId).execute();
        } else {
            // The klinik path sends K_Id, read from the "klinik_Id" extra, as the top-level id.
            new DoktorNotlariEkleKlinik(K_Id).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // After super, finish is called explicitly; the Snackbar's "Geri Dön" action also comes
        // through here.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen without sending anything; other
        // items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to UrlHead for the klinik request.
     */
    public abstract String sendPostUrl();

    /**
     * Path appended to UrlHead for the poliklinik request.
     */
    public abstract String sendPostUrlpoliklinik();

    /**
     * Sends the notes using sendPostUrl and the id given to the constructor; all other data is
     * read from the enclosing activity at run time.
     */
    private class DoktorNotlariEkleKlinik extends AsyncTask<String, Void, String> {
        /**
         * Created per task instance, so each execute gets its own dialog bound to this activity.
         */
        final ProgressDialog progress = new ProgressDialog(DoktorNotlariEkleActivity.this);

        String id;
        /**
         * Null after the run means success; otherwise it holds either a local failure or the
         * server's reported message.
         */
        Exception errorException;

        public DoktorNotlariEkleKlinik(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            // Reset before each run so onPostExecute only sees this run's outcome.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Set only on failure and not used by onPostExecute, which decides from errorException
            // instead.
            String retValue = null;

            // Without a configured server the empty URL fails and is reported as an error
            String queryUrl = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + sendPostUrl() : "";

            HttpURLConnection httpConnection = null;
            HttpsURLConnection httpsConnection = null;
            try {
                // An empty queryUrl makes this throw MalformedURLException, which lands in the
                // catch below.
                URL url = new URL(queryUrl);

                // hbysSSL selects an HTTPS connection; apart from the connection type, both
                // branches do the same steps.
                if (hbysSSL) {
                    httpsConnection = (HttpsURLConnection) url.openConnection();
                    httpsConnection.setDoOutput(true);
                    httpsConnection.setRequestMethod("PUT");
                    httpsConnection.setRequestProperty("Content-Type", "application/json");
                    httpsConnection.setRequestProperty("charset", "utf-8");
                } else {
                    httpConnection = (HttpURLConnection) url.openConnection();
                    httpConnection.setDoOutput(true);
                    httpConnection.setRequestMethod("PUT");
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setRequestProperty("charset", "utf-8");
                }

                JSONObject logJo = new JSONObject();
                JSONObject sevkTO = new JSONObject();
                JSONObject brmsevkTO = new JSONObject();

                // The top-level id goes through LongStrNullControl; yatisTarihi fills all three
                // date fields and cikisTarihi is always sent empty.
                sevkTO.put("id", LongStrNullControl(id));
                sevkTO.put("muayeneBitisTarihi", yatisTarihi);
                sevkTO.put("kabulTarihi", yatisTarihi);
                sevkTO.put("yatisTarihi", yatisTarihi);
                sevkTO.put("cikisTarihi", "");

                brmsevkTO.put("id", LongStrNullControl(birimSevkId));

                // The notes object carries drNotlariId plus the current text of the five TextViews
                // at the moment the task runs.
                JSONObject sonSevkDrNotlariTO = new JSONObject();
                sonSevkDrNotlariTO.put("sikayet", txtSikayet.getText().toString());
                sonSevkDrNotlariTO.put("id", LongStrNullControl(drNotlariId));
                sonSevkDrNotlariTO.put("hikaye", txtHikaye.getText().toString());
                sonSevkDrNotlariTO.put("ozgecmis", txtOzgecmis.getText().toString());
                sonSevkDrNotlariTO.put("fizikiMuayene", txtMuayene.getText().toString());
                sonSevkDrNotlariTO.put("kararTedavi", txtKararTedavi.getText().toString());

                brmsevkTO.put("birimSevkDoktorNotlar", sonSevkDrNotlariTO);

                // Resulting body:
                // {"birimSevk":{"id":…,"birimSevkDoktorNotlar":{…}},"poliklinik":{"id":…,dates}},
                // so the klinik task also uses the "poliklinik" key.
                logJo.put("birimSevk", brmsevkTO);
                logJo.put("poliklinik", sevkTO);

                if (hbysSSL) {
                    httpsConnection.setRequestProperty("Content-Type", "application/json");
                    httpsConnection.setDoOutput(true);
                    httpsConnection.setDoInput(true);

                    // The stored cookie string holds several cookies separated by "//"; each piece
                    // is parsed and its first cookie kept. For example "A=1//B=2" gives two
                    // cookies joined with ";" into one Cookie header.
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                // A piece that HttpCookie.parse cannot read throws, and the
                                // request fails through the outer catch.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                            // The Cookie header is set only if at least one cookie was parsed.
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpsConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }

                    }

                    // Writing the body before getInputStream is required; getInputStream sends the
                    // request and throws on an error HTTP status, which the catch reports.
                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpsConnection.getOutputStream(), "UTF-8"));
                    wr.write(logJo.toString());
                    wr.flush();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpsConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String output;
                    // Lines are joined without separators, which is enough for parsing a JSON
                    // reply.
                    while ((output = reader.readLine()) != null) {
                        sb.append(output);
                    }

                    // A reply that is not a JSON object throws JSONException. A reply with an
                    // "exception" member is treated as failure, and its message is wrapped so
                    // onPostExecute shows it like a local error.
                    JSONObject jR = new JSONObject(sb.toString());
                    if (jR.has("exception")) {
                        JSONObject eX = jR.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eX.get("message").toString());
                    }
                } else {
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }

                    }

                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpConnection.getOutputStream(), "UTF-8"));
                    wr.write(logJo.toString());
                    wr.flush();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String output;
                    while ((output = reader.readLine()) != null) {
                        sb.append(output);
                    }

                    JSONObject jR = new JSONObject(sb.toString());
                    if (jR.has("exception")) {
                        JSONObject eX = jR.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eX.get("message").toString());
                    }
                }
            } catch (Exception ex) {
                retValue = "Exception: " + ex.getMessage();
                errorException = ex;
            } finally {
                // Only the connection that was opened is non-null, so at most one disconnect runs.
                if (httpsConnection != null) httpsConnection.disconnect();
                if (httpConnection != null) httpConnection.disconnect();
            }

            return retValue;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first so the Snackbar or the finish is not hidden behind it.
            progress.dismiss();

            if (errorException == null) {
                // Success closes this screen and returns to the one that launched it.
                finish();
            } else {
                // The error text is prefixed "Hata: " and anchored to the scroll view; its action
                // leaves the screen through onBackPressed.
                Snackbar.make(doktorNotlariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Same flow as the klinik task, but the URL comes from sendPostUrlpoliklinik and the top-level
     * id is the poliklinikId passed in.
     */
    private class DoktorNotlariEklePoliklinik extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(DoktorNotlariEkleActivity.this);

        String id;
        Exception errorException;

        public DoktorNotlariEklePoliklinik(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String retValue = null;

            // Without a configured server the empty URL fails and is reported as an error
            String queryUrl = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + sendPostUrlpoliklinik() : "";

            HttpURLConnection httpConnection = null;
            HttpsURLConnection httpsConnection = null;
            try {
                URL url = new URL(queryUrl);

                if (hbysSSL) {
                    httpsConnection = (HttpsURLConnection) url.openConnection();
                    httpsConnection.setDoOutput(true);
                    httpsConnection.setRequestMethod("PUT");
                    httpsConnection.setRequestProperty("Content-Type", "application/json");
                    httpsConnection.setRequestProperty("charset", "utf-8");
                } else {
                    httpConnection = (HttpURLConnection) url.openConnection();
                    httpConnection.setDoOutput(true);
                    httpConnection.setRequestMethod("PUT");
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setRequestProperty("charset", "utf-8");
                }

                JSONObject logJo = new JSONObject();
                JSONObject sevkTO = new JSONObject();
                JSONObject brmsevkTO = new JSONObject();

                // Same keys and values as the klinik body, still under "poliklinik", so the server
                // receives an identical shape from both paths.
                sevkTO.put("id", LongStrNullControl(id));
                sevkTO.put("yatisTarihi", yatisTarihi);
                sevkTO.put("cikisTarihi", "");
                sevkTO.put("kabulTarihi", yatisTarihi);
                sevkTO.put("muayeneBitisTarihi", yatisTarihi);


                brmsevkTO.put("id", LongStrNullControl(birimSevkId));


                JSONObject sonSevkDrNotlariTO = new JSONObject();
                sonSevkDrNotlariTO.put("sikayet", txtSikayet.getText().toString());
                sonSevkDrNotlariTO.put("id", LongStrNullControl(drNotlariId));
                sonSevkDrNotlariTO.put("hikaye", txtHikaye.getText().toString());
                sonSevkDrNotlariTO.put("ozgecmis", txtOzgecmis.getText().toString());
                sonSevkDrNotlariTO.put("fizikiMuayene", txtMuayene.getText().toString());
                sonSevkDrNotlariTO.put("kararTedavi", txtKararTedavi.getText().toString());

                brmsevkTO.put("birimSevkDoktorNotlar", sonSevkDrNotlariTO);

                logJo.put("birimSevk", brmsevkTO);
                logJo.put("poliklinik", sevkTO);


                // Cookie handling, sending and reply checks match the klinik task step for step.
                if (hbysSSL) {
                    httpsConnection.setRequestProperty("Content-Type", "application/json");
                    httpsConnection.setDoOutput(true);
                    httpsConnection.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpsConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }

                    }


                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpsConnection.getOutputStream(), "UTF-8"));
                    wr.write(logJo.toString());
                    wr.flush();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpsConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String output;
                    while ((output = reader.readLine()) != null) {
                        sb.append(output);
                    }

                    JSONObject jR = new JSONObject(sb.toString());
                    if (jR.has("exception")) {
                        JSONObject eX = jR.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eX.get("message").toString());
                    }
                } else {
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }

                    }


                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpConnection.getOutputStream(), "UTF-8"));
                    wr.write(logJo.toString());
                    wr.flush();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String output;
                    while ((output = reader.readLine()) != null) {
                        sb.append(output);
                    }

                    JSONObject jR = new JSONObject(sb.toString());
                    if (jR.has("exception")) {
                        JSONObject eX = jR.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eX.get("message").toString());
                    }
                }
            } catch (Exception ex) {
                retValue = "Exception: " + ex.getMessage();
                errorException = ex;
            } finally {
                if (httpsConnection != null) httpsConnection.disconnect();
                if (httpConnection != null) httpConnection.disconnect();
            }

            return retValue;
        }

        @Override
        protected void onPostExecute(String s) {
            progress.dismiss();

            // On success the activity finishes; on failure the user stays on the screen with the
            // entered text intact.
            if (errorException == null) {
                finish();
            } else {
                Snackbar.make(doktorNotlariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
        }
    }
}
