/*
 * Shows one patient order passed in through the launching Intent and lets the user approve, reject
 * or cancel it with an HTTP PUT. onCreate copies the extras into fields, chooses which action
 * buttons to show from the order's approval state, and fills the labels. Each button starts a
 * SendPostRequest, which sends the order id and new state as JSON with the stored session cookies
 * on a background thread and records any failure in the shared errorException field. Back on the
 * UI thread the task closes the screen on success or shows a Snackbar on failure; subclasses
 * supply the service path through serviceUrl.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HastaOnayDetayIslemActivity extends RootAppCombatActivity {
    RelativeLayout swipeRefreshLayout;
    TextView txtStokAdi;
    TextView txtStokKodu;
    TextView txtTarih;
    TextView txtDepoStogu;
    TextView txtMiktar;
    TextView txtDoz;
    TextView txtTuru;
    TextView txtOrderOnay;
    TextView txtIstemKullanici;
    TextView txtIstemtarihi;
    TextView txtOrderRedAciklama;
    TextView txtOrderNo;
    Button btnEhuOnay;
    Button btnEhuIptal;
    Button btnEhuRed;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Cleared by each request before it starts and set by the background work on any failure;
     * onPostExecute reads it to choose between finishing and showing the error Snackbar.
     */
    Exception errorException = null;
    String id = "";
    String orderRedAciklama = "";
    String adiSoyadiOnay = "";
    String stokKodu = "";
    String stokAdi = "";
    String adiSoyadi = "";
    String orderIstemTarih = "";
    String orderOnay = "";
    String turuAdi = "";
    String doz = "";
    String tarih = "";
    String miktar = "";
    String depoKalan = "";
    String orderOnayTarih = "";
    String orderNo = "";
    /**
     * Readable name of the approval state, set by the switch in onCreate; it stays null when
     * orderOnay matches none of the cases.
     */
    String onayString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasta_onay_detay_islem);
        // Must follow setContentView, because the binding looks up views in the window's decor
        // view and fails for any required view not yet there; it also attaches the three button
        // click handlers.
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Hasta Order İşlem");
        ab.setDisplayHomeAsUpEnabled(true);
        // The request task reads the sCookie entry from this preferences file.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Every extra is read as a String. id must be present and parse as long, or the button
        // handlers throw on the UI thread.
        id = getIntent().getStringExtra("id");
        orderRedAciklama = getIntent().getStringExtra("orderRedAciklama");
        adiSoyadiOnay = getIntent().getStringExtra("adiSoyadiOnay");
        stokKodu = getIntent().getStringExtra("stokKodu");
        stokAdi = getIntent().getStringExtra("stokAdi");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        orderIstemTarih = getIntent().getStringExtra("orderIstemTarih");
        orderOnay = getIntent().getStringExtra("orderOnay");
        turuAdi = getIntent().getStringExtra("turuAdi");
        doz = getIntent().getStringExtra("doz");
        tarih = getIntent().getStringExtra("tarih");
        miktar = getIntent().getStringExtra("miktar");
        depoKalan = getIntent().getStringExtra("depoKalan");
        orderOnayTarih = getIntent().getStringExtra("orderOnayTarih");
        orderNo = getIntent().getStringExtra("orderNo");

        // This switch only makes buttons visible and never hides one, so the others keep the
        // visibility set in the layout. State 1 offers cancel and reject; states 0, 2 and 3 offer
        // approve. Any other value shows no button and leaves onayString null.
        switch (orderOnay) {
            case "0": {
                btnEhuOnay.setVisibility(View.VISIBLE);
                onayString = "Onaylanmamış";
            }
            break;
            case "1": {
                btnEhuIptal.setVisibility(View.VISIBLE);
                btnEhuRed.setVisibility(View.VISIBLE);
                onayString = "Onaylı";
            }
            break;
            case "2": {
                btnEhuOnay.setVisibility(View.VISIBLE);
                onayString = "Red";
            }
            break;
            case "3": {
                btnEhuOnay.setVisibility(View.VISIBLE);
                onayString = "İptal Edilmiş";
            }
            break;
        }

        // Each label is a bold caption followed by the value passed through strNullControl; the
        // state line shows the name chosen above rather than the raw code.
        txtOrderRedAciklama.setText(Html.fromHtml("<b>Red Açıklama: </> " + strNullControl(orderRedAciklama)));
        txtStokAdi.setText(Html.fromHtml("<b>Stok Adı: </> " + strNullControl(stokAdi)));
        txtStokKodu.setText(Html.fromHtml("<b>Kodu: </> " + strNullControl(stokKodu)));
        txtTarih.setText(Html.fromHtml("<b>Tarih: </> " + strNullControl(tarih)));
        txtDepoStogu.setText(Html.fromHtml("<b>Depo Stok: </> " + strNullControl(depoKalan)));
        txtMiktar.setText(Html.fromHtml("<b>Miktar: </> " + strNullControl(miktar)));
        txtDoz.setText(Html.fromHtml("<b>Doz: </> " + strNullControl(doz)));
        txtTuru.setText(Html.fromHtml("<b>Türü: </> " + strNullControl(turuAdi)));
        txtOrderOnay.setText(Html.fromHtml("<b>Order Onay: </> " + strNullControl(onayString)));
        txtIstemKullanici.setText(Html.fromHtml("<b>İstemci: </> " + strNullControl(adiSoyadi)));
        txtIstemtarihi.setText(Html.fromHtml("<b>İstem Tarih: </> " + strNullControl(orderIstemTarih)));
        txtOrderNo.setText(Html.fromHtml("<b>Order No: </> " + strNullControl(orderNo)));


    }

    // Each button sends this order's id with the state it sets, as orderOnayDurum: 1 Onaylı,
    // 2 Red, 3 İptal Edilmiş.
    void clickBtnEhuRed() {
        new SendPostRequest(Long.valueOf(id), 2L).execute();
    }

    void clickBtnEhuIptal() {
        new SendPostRequest(Long.valueOf(id), 3L).execute();
    }

    void clickBtnEhuOnay() {
        new SendPostRequest(Long.valueOf(id), 1L).execute();
    }

    /**
     * Runs one state change: onPreExecute shows a blocking dialog, doInBackground makes the
     * network call, and onPostExecute dismisses the dialog and acts on errorException. execute is
     * called with no arguments and doInBackground reads none.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Order id and state code to send, fixed at construction; this id shadows the activity's
         * String id.
         */
        Long id, orderOny;

        public SendPostRequest(Long id, Long orderOny) {
            this.id = id;
            this.orderOny = orderOny;
        }

        /**
         * Created with the task, so each click gets its own dialog; the user can't dismiss it, so
         * the screen stays blocked until onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(HastaOnayDetayIslemActivity.this);

        protected void onPreExecute() {
            // Cleared here so a failure left over from an earlier attempt does not make this one
            // look failed.
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {

            String cookie = prefs.getString("sCookie", "");
            String finalUrl;
            // Without both address parts the URL is empty, and new URL("") throws
            // MalformedURLException, which the catch below turns into the failure path.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                finalUrl = UrlHead + serviceUrl();
            else
                finalUrl = "";


            HttpURLConnection connection = null;
            try {
                URL url = new URL(finalUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                // All headers must be set before getOutputStream opens the connection, so the body
                // is written only after the request is fully configured.
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("charset", "utf-8");

                // For rejecting order 42 this builds a body such as
                // {"aciklama":"","eorderPlanIdList":[42],"orderOnayDurum":2}, with the id sent as
                // a one-element list.
                JSONArray array = new JSONArray();
                array.put(id);
                JSONObject feedObj = new JSONObject();
                feedObj.put("aciklama", "");
                feedObj.put("eorderPlanIdList", array);
                feedObj.put("orderOnayDurum", orderOny);
                // Replaces the form Content-Type set above, so the request is declared as JSON to
                // match the body.
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "*/*");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                // A fresh in-memory store used only to parse and rejoin the saved cookies; it is
                // not installed as the default handler.
                CookieManager cookieManager = new CookieManager();
                if (cookie != null) {
                    if (cookie.length() > 0) {
                        // The preference holds cookies separated by "//"; for example "a=1//b=2"
                        // gives two entries, and only the first cookie parsed from each entry is
                        // kept. An entry that HttpCookie.parse rejects throws, which ends the
                        // request through the catch.
                        String[] splitCookie = cookie.split("//");
                        if (splitCookie != null) {

                            for (String s : splitCookie) {
                                HttpCookie testCookie = HttpCookie.parse(s).get(0);
                                cookieManager.getCookieStore().add(null, testCookie);
                            }
                            // The stored cookies go back as one Cookie header, joined with ";".
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                connection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                            }

                        }
                    }
                }

                // Closing the writer completes the body, and that must happen before the response
                // is read.
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(feedObj.toString());
                writer.flush();
                writer.close();

                // getInputStream throws on an error status, so such a reply takes the catch path;
                // a successful body is read line by line and joined without line breaks.
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuffer response = new StringBuffer();
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);

                }
                in.close();
                // The reply must be a JSON object, or parsing throws. A server-side error arrives
                // as an exception object; its message is wrapped in a
                // ConcurrentModificationException and stored, which is enough for onPostExecute to
                // report failure.
                JSONObject json_data = new JSONObject(response.toString());
                if (json_data.has("exception")) {
                    JSONObject meta = json_data.getJSONObject("exception");
                    if (meta.has("message")) {
                        errorException = new ConcurrentModificationException(meta.get("message").toString());
                    }
                }


            } catch (Exception e) {
                // Any failure, from a bad URL to a network or JSON error, is recorded for
                // onPostExecute; the returned text is not displayed.
                errorException = e;
                return "Bir hatta oldu: " + e;

            } finally {
                // Runs on success and failure alike; connection is null here only if building the
                // URL or opening the connection failed.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        /**
         * On success the screen closes; on failure a Snackbar anchored to the root layout offers
         * to go back, which calls onBackPressed and then finish.
         */
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null)
                finish();
            else
                Snackbar.make(swipeRefreshLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                                finish();
                            }
                        }).show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen, and the event still passes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to UrlHead to build the request address; each concrete subclass supplies it.
     */
    public abstract String serviceUrl();
}
