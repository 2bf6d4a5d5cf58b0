/*
 * Shows the details of one order passed in through intent extras and lets the user edit the dose,
 * amount and note, then send the change to the HBYS server. onCreate fills the views from the
 * extras and keeps the four ids. btnDegistir opens the three fields for editing and shows the save
 * row, btnVazgec hides that row, and btnKaydet starts sendPostEOrderEkle. That task builds a
 * one-record JSON body from the current field texts and the ids, then PUTs it to the EOrder update
 * endpoint over HTTP or HTTPS with the stored session cookies. The activity and the task share
 * errorException: it is cleared before the request, set on any failure and read afterwards to
 * decide whether the screen closes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HemsirelikTedaviUygulamaDetay extends RootAppCombatActivity {
    @BindView(R.id.txtTedaviAdi)
    TextView txtTedaviAdi;
    @BindView(R.id.txtDurum)
    TextView txtDurum;
    @BindView(R.id.txtIstemTarihi)
    TextView txtIstemTarihi;
    @BindView(R.id.txtTarihi)
    TextView txtTarihi;
    @BindView(R.id.txtUygMiktar)
    TextView txtUygMiktar;
    @BindView(R.id.txtMiktar)
    EditText txtMiktar;
    @BindView(R.id.txtUygKullanici)
    TextView txtUygKullanici;
    @BindView(R.id.txtUygDurum)
    TextView txtUygDurum;
    @BindView(R.id.txtOrderDurum)
    TextView txtOrderDurum;
    @BindView(R.id.txtAciklama)
    EditText txtAciklama;
    @BindView(R.id.txtPlanlananSaat)
    TextView txtPlanlananSaat;
    @BindView(R.id.txtDoz)
    EditText txtDoz;
    @BindView(R.id.btnDegistir)
    Button btnDegistir;
    @BindView(R.id.btnVazgec)
    Button btnVazgec;
    @BindView(R.id.btnKaydet)
    Button btnKaydet;
    @BindView(R.id.lay_save)
    LinearLayout lay_save;

    /**
     * These ids are read from intent extras in onCreate (the list puts the order id as a long, the
     * stock, depot and birimSevk ids as strings). They go through LongStrNullControl before being
     * put in the request.
     */
    String birimSevkId;
    String orderId;
    String depoId;
    String stokId;
    /**
     * Outcome of the last save, shared with sendPostEOrderEkle. It is reset in onPreExecute on the
     * UI thread, written in doInBackground and read in onPostExecute, so null there means the PUT
     * and the response read both completed.
     */
    Exception errorException;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsirelik_tedavi_uygulama_detay);


        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Tedavi Uygulama Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        // A missing "orderId" extra gives the default 0, so orderId becomes "0" rather than null.
        orderId = String.valueOf(getIntent().getLongExtra("orderId", 0));
        depoId = getIntent().getStringExtra("depoId");
        stokId = getIntent().getStringExtra("stokId");
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        final String[] durumArray = getResources().getStringArray(R.array.eOrderDurum);
        // getExtras() returns null for an intent that carries no extras, so this screen must be
        // started with extras or these lines throw.
        txtTedaviAdi.setText(getIntent().getExtras().getString("txtTedaviAdi", ""));
        txtDurum.setText(strArrayNullControl(durumArray, getIntent().getExtras().getString("txtDurum", ""), 0));
        // Html.fromHtml renders any markup in the extras. The editable fields are later read back
        // with getText().toString(), so only their visible text goes into the request.
        txtIstemTarihi.setText(Html.fromHtml(getIntent().getExtras().getString("txtIstemTarihi", "")));
        txtTarihi.setText(Html.fromHtml(getIntent().getExtras().getString("txtTarihi", "")));
        txtUygMiktar.setText(Html.fromHtml(getIntent().getExtras().getString("txtUygMiktar", "")));
        txtMiktar.setText(Html.fromHtml(getIntent().getExtras().getString("txtMiktar", "")));
        txtUygKullanici.setText(getIntent().getExtras().getString("txtUygKullanici", ""));
        txtUygDurum.setText(Html.fromHtml(getIntent().getExtras().getString("txtUygDurum", "")));
        txtOrderDurum.setText(Html.fromHtml(getIntent().getExtras().getString("txtOrderDurum", "")));
        txtAciklama.setText(Html.fromHtml(getIntent().getExtras().getString("txtAciklama", "")));
        txtDoz.setText(Html.fromHtml(getIntent().getExtras().getString("txtDoz", "")));
        txtPlanlananSaat.setText(Html.fromHtml(DateUtil.DateUtil(getIntent().getExtras().getString("planlananUygulamaSaati", ""), "tarihsaat")));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnDegistir)
    void btnDegistir() {

        // Switches to edit mode: the save row replaces the change button, and the three fields
        // sent in the request become editable and get the highlight colour.
        lay_save.setVisibility(View.VISIBLE);
        btnDegistir.setVisibility(View.GONE);

        txtDoz.setEnabled(true);
        txtAciklama.setEnabled(true);
        txtMiktar.setEnabled(true);

        txtDoz.setBackgroundColor(getResources().getColor(R.color.rowIstekAcik));
        txtMiktar.setBackgroundColor(getResources().getColor(R.color.rowIstekAcik));
        txtAciklama.setBackgroundColor(getResources().getColor(R.color.rowIstekAcik));
    }

    @OnClick(R.id.btnKaydet)
    void btnKaydet() {
        // Each tap creates a new task instance, because an AsyncTask can execute only once.
        new HemsirelikTedaviUygulamaDetay.sendPostEOrderEkle().execute();

    }

    @OnClick(R.id.btnVazgec)
    void btnVazgec() {
        // Cancelling only swaps the buttons back. Nothing is sent.
        lay_save.setVisibility(View.GONE);
        btnDegistir.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as Up.
        finish();
    }

    /**
     * Sends the edited record as a PUT and shows the outcome. It reads the activity's fields and
     * views from the background thread and returns null, so the result is carried only by
     * errorException.
     */
    private class sendPostEOrderEkle extends AsyncTask<String, Void, String> {
        /**
         * The progress dialog belongs to the activity window. It is shown before the request and
         * dismissed in onPostExecute on both the success and failure paths.
         */
        final ProgressDialog progress = new ProgressDialog(HemsirelikTedaviUygulamaDetay.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            this.progress.setMessage("Lütfen bekleyin...");
            this.progress.show();
        }

        @Override
        protected String doInBackground(final String... args) {

            // The start time is the clock time at save, appended to the date of the date and time
            // shown on screen, e.g. "<date> 14:05:09". The end time is the same date at 23:59:59.
            SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
            final Calendar cal = Calendar.getInstance();
            String time = timeformat.format(cal.getTime());
            String urlStr = "";
            // If either the IP or the port is empty, urlStr stays "". new URL("") then throws
            // MalformedURLException, which lands in the catch below, so the user sees the failure
            // message and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + "hbys-rs/hbys/Stok/EOrder/updateKayit";
            }
            HttpURLConnection conn = null;
            HttpsURLConnection sslConnection = null;
            BufferedWriter writer = null;
            BufferedReader streamReader = null;
            try {
                URL url = new URL(urlStr);
                // Only one of conn and sslConnection is ever opened and the other stays null. The
                // finally block uses the same hbysSSL test to pick the one to close.
                if (hbysSSL) {
                    sslConnection = (HttpsURLConnection) url.openConnection();
                    sslConnection.setDoOutput(true);
                    sslConnection.setRequestMethod("PUT");
                    sslConnection.setRequestProperty("Content-Type", "application/json");
                    sslConnection.setRequestProperty("charset", "utf-8");
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("PUT");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("charset", "utf-8");
                }
                JSONObject jsonObject = new JSONObject();

                JSONArray jsonArray = new JSONArray();

                // The loop body runs once, so eorderList always holds exactly one record.
                for (int i = 0; i < 1; i++) {
                    JSONObject record = new JSONObject();

                    record.put("id", LongStrNullControl(orderId));
                    record.put("aciklama", txtAciklama.getText().toString());
                    // split(" ")[0] keeps the text before the first space. A text with no space is
                    // used whole, and an empty text gives "" as the date, so the value becomes "
                    // 14:05:09".
                    record.put("baslangicTarihi", txtTarihi.getText().toString().split(" ")[0] + " " + time);
                    JSONObject object = new JSONObject();
                    object.put("id", LongStrNullControl(birimSevkId));
                    record.put("birimSevk", object);
                    record.put("bitisTarihi", txtTarihi.getText().toString().split(" ")[0] + " 23:59:59");
                    record.put("doz", txtDoz.getText().toString());
                    record.put("miktar", txtMiktar.getText().toString());
                    record.put("durum", 0);

                    JSONObject stok = new JSONObject();
                    stok.put("id", LongStrNullControl(stokId));
                    record.put("stok", stok);

                    JSONObject depo = new JSONObject();
                    depo.put("id", LongStrNullControl(depoId));
                    record.put("depo", depo);

                    jsonArray.put(record);
                    jsonObject.put("eorderList", jsonArray);
                }

                // Stored session cookies are joined with "//"
                CookieManager cookieManager = new CookieManager();
                if (hbysSSL) {
                    sslConnection.setRequestProperty("Content-Type", "application/json");
                    sslConnection.setRequestProperty("Accept", "*/*");
                    sslConnection.setDoOutput(true);
                    sslConnection.setDoInput(true);
                    if (cookie != null && cookie.length() > 0) {
                        String[] cokies = cookie.split("//");
                        if (cokies != null) {
                            for (String cookieStr : cokies) {
                                // HttpCookie.parse can return several cookies for one piece, but
                                // only the first is kept. A piece it cannot parse throws
                                // IllegalArgumentException, which aborts the save before anything
                                // is written.
                                List<HttpCookie> ckList = HttpCookie.parse(cookieStr);
                                HttpCookie ck = ckList.get(0);
                                cookieManager.getCookieStore().add(null, ck);
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                // The Cookie header is the toString of each stored cookie, joined
                                // with ";". The CookieManager is new for every request and serves
                                // only as a container here.
                                sslConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    // Opening the output stream sends the request headers, so every request
                    // property must be set before this line.
                    writer = new BufferedWriter(new OutputStreamWriter(sslConnection.getOutputStream(), "UTF-8"));
                    writer.write(jsonObject.toString());
                    writer.flush();
                    // For an HTTP error status, getInputStream throws IOException, so a
                    // server-side rejection is reported as a failure just like a network error.
                    streamReader = new BufferedReader(new InputStreamReader(sslConnection.getInputStream(), "UTF-8"));

                } else {
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "*/*");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    if (cookie != null && cookie.length() > 0) {
                        String[] cokies = cookie.split("//");
                        if (cokies != null) {
                            for (String cookieStr : cokies) {
                                List<HttpCookie> ckList = HttpCookie.parse(cookieStr);
                                HttpCookie ck = ckList.get(0);
                                cookieManager.getCookieStore().add(null, ck);
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    writer.write(jsonObject.toString());
                    writer.flush();
                    streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));


                }

                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                // The response is read to the end, but success depends only on no exception being
                // thrown, not on the body's content.
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);

            } catch (Exception e) {
                // Every failure ends here, including URL, JSON, cookie and HTTP errors.
                // onPostExecute then leaves the screen open and shows an error message.
                errorException = e;
            } finally {
                // Closes the writer, the reader and the connection that was used, on success and
                // on failure alike.
                Utils.baglantiKapat(writer, streamReader, hbysSSL ? sslConnection : conn);
            }
            return null;
        }


        @Override
        protected void onPostExecute(final String str) {
            if (errorException == null) {
                // On success the message is shown and the screen closes. On failure the screen
                // stays open in edit mode, so the user can tap Kaydet again.
                Snackbar.make(lay_save, "İşlem Başarılı Bir Şekilde Gerçekleşti.",
                        Snackbar.LENGTH_LONG).show();
                finish();
            } else {
                Snackbar.make(lay_save, "İşlem Gerçekleştirilemedi.",
                        Snackbar.LENGTH_LONG).show();
            }
            // finish() does not destroy the activity at once, so the dialog can still be dismissed
            // after it.
            this.progress.dismiss();
        }
    }
}
