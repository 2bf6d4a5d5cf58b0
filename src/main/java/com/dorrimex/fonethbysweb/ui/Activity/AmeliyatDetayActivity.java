/*
 * Shows the details of one operation fetched from the HBYS server. onCreate reads the "ameliyatId"
 * extra and starts a background task. The task builds the request URL from UrlHead plus the
 * subclass's serviceUrl, sends the saved cookies, and parses the JSON reply into six string
 * fields. Its UI-thread callback then writes those fields into the bound text views, mapping coded
 * values through string-array resources. The background and UI steps share those fields and
 * errorException, and AsyncTask runs doInBackground to completion before onPostExecute reads them.
 * A floating button opens AnesteziGuvenlikFormuActivity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import org.json.JSONObject;

/**
 * Subclasses only supply serviceUrl; loading, parsing, display and navigation are all done here.
 */
public abstract class AmeliyatDetayActivity extends RootAppCombatActivity {
    @BindView(R.id.txtAmeliyathane)
    TextView txtAmeliyathane;
    @BindView(R.id.txtAmeliyatSekli)
    TextView txtAmeliyatSekli;
    @BindView(R.id.txtAsaSkoru)
    TextView txtAsaSkoru;
    @BindView(R.id.txtYaraTipi)
    TextView txtYaraTipi;
    @BindView(R.id.txtAmeliyatSaati)
    TextView txtAmeliyatSaati;
    @BindView(R.id.txtAmeliyatNotu)
    TextView txtAmeliyatNotu;
    @BindView(R.id.ameliyatDetay)
    ScrollView ameliyatDetay;

    SharedPreferences prefs;

    // Error handling
    Exception errorException = null;

    //Ameliyat bilgiler
    private String strAmeliyathane = "";
    /**
     * Written by doInBackground and read only in onPostExecute; each starts as an empty string.
     */
    private String strAmeliyatSaati = "";
    private String strAmeliyatSekli = "";
    private String strAsa = "";
    private String strYaraTipi = "";
    private String strAmeliyatNotu = "";


    @BindView(R.id.btnFormEkle)
    FloatingActionButton btnFormEkle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ameliyat_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.AmeliyatDetayları));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Passed unchanged to serviceUrl; if the extra is absent, null is what reaches it.
        String ameliyatId = getIntent().getStringExtra("ameliyatId");
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The request runs off the main thread, and its results are applied in onPostExecute.
        new AmeliyatBilgileriGetirAsync(ameliyatId).execute();
    }

    private class AmeliyatBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {
        String ameliyatid;
        /**
         * Lookup tables for coded values, loaded when the task is constructed, which happens on
         * the UI thread in onCreate.
         */
        String[] yaraTipi = getResources().getStringArray(R.array.yaraTipi);
        String[] ameliyatSekli = getResources().getStringArray(R.array.ameliyatSekli);
        String[] asa = getResources().getStringArray(R.array.asa);

        /**
         * The dialog is made non-cancelable in onPreExecute and dismissed at the end of
         * onPostExecute on both paths.
         */
        final ProgressDialog progress = new ProgressDialog(AmeliyatDetayActivity.this);

        public AmeliyatBilgileriGetirAsync(String ameliyatid) {
            this.ameliyatid = ameliyatid;
        }

        @Override
        protected void onPreExecute() {
            // Cleared so that a failure from an earlier run does not make this run skip the
            // display.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // set cancelable to false
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String strUrl = "";
            JSONObject objData;
            JSONObject objObjBirimSevk;
            JSONObject objObjObjBirim;
            URLConnection urlConnection = null;
            BufferedReader reader = null;
            String line = "";

            // Unless both host and port are set, the URL stays empty and the error branch below is
            // taken, so no connection is attempted.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                strUrl = UrlHead + serviceUrl(ameliyatid);
            }

            if(strUrl.equals("")) {
                // Only the message is used later, when onPostExecute shows it in the error
                // snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(strUrl);
                    urlConnection = url.openConnection();

                    // A fresh in-memory store for each request, used here only to parse the saved
                    // cookie string and join it again.
                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        // The saved string holds several cookies separated by "//". Each piece is
                        // parsed and only its first cookie is kept, so "a=1//b=2" becomes the
                        // header "a=1;b=2". A piece that fails to parse throws into the catch
                        // below.
                        String[] urls = cookie.split("//");
                        if (urls != null) {
                            for (String s : urls) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(s).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // The whole body is read into one string before parsing, with the line breaks
                    // dropped.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jobj = new JSONObject(buffer.toString());

                    // getJSONObject throws if "data" is absent, which sends control to the catch.
                    // The nested birimSevk and birim objects are read through the inherited
                    // null-control helpers.
                    objData = jobj.getJSONObject("data");
                    objObjBirimSevk = objObjNullControl(objData, "birimSevk");
                    objObjObjBirim = objObjNullControl(objObjBirimSevk, "birim");


                    strAmeliyathane = objStrNullControl(objObjObjBirim, "adi");
                    strAmeliyatSaati = objStrNullControl(objData, "ameliyatBaslangicSaati");
                    strAmeliyatSekli = objStrNullControl(objData, "ameliyatSekli");
                    strAsa = objStrNullControl(objData, "asaSkoru");
                    strYaraTipi = objStrNullControl(objData, "yaraTipi");
                    strAmeliyatNotu = objStrNullControl(objData, "ameliyatOzeti");

                } catch (Exception ex) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(ameliyatDetay, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Set after posting the snackbar, so onPostExecute also shows its own error
                    // snackbar with this exception's message.
                    errorException = ex;
                } finally {
                    // Closed whether parsing succeeded or failed; a failure on close is only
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The views are filled only when neither the settings check nor the request recorded
            // an error.
            if(errorException == null) {
                try {
                    txtAmeliyathane.setText(Html.fromHtml("<b>Ameliyathane : </> " + strNullControl(strAmeliyathane)));
                    txtAmeliyatSaati.setText(Html.fromHtml("<b>Ameliyat tarihi : </> " + strNullControl(strAmeliyatSaati)));
                    txtAmeliyatSekli.setText(Html.fromHtml("<b>Ameliyat Şekli : </> " + strArrayNullControl(ameliyatSekli, strAmeliyatSekli, 1)));
                    txtYaraTipi.setText(Html.fromHtml("<b>Yara Tipi : </> " + strArrayNullControl(yaraTipi, strYaraTipi, 1)));
                    // An ASA code of "0" shows "Yok". Otherwise a numeric code n selects asa[n -
                    // 1], so "3" shows the third entry. An empty code leaves the view unchanged. A
                    // non-numeric or out-of-range code throws into the catch below, which also
                    // skips setting the note.
                    if (strNullControl(strAsa).equals("0")) {
                        txtAsaSkoru.setText(Html.fromHtml("<b>Asa Skoru: </b>") + "Yok");
                    } else if (!strAsa.equals("") && !strAsa.equals(JSONObject.NULL)) {
                        txtAsaSkoru.setText(Html.fromHtml("<b>Asa Skoru : </> " + asa[Integer.parseInt(strAsa) - 1]));
                    }
                    txtAmeliyatNotu.setText(strNullControl(strAmeliyatNotu));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            else {
                // The action button lets the user leave the screen, since there is nothing to
                // show.
                Snackbar.make(ameliyatDetay, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage() , Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
         // Runs on both paths, after the views are filled or the error is shown.
         progress.dismiss();
        }
    }

    /**
     * Click target wired up by the binding class. It forwards this intent's "ameliyat_Id" extra to
     * AnesteziGuvenlikFormuActivity.
     */
    void btnFormEkle(){
        Intent intent = new Intent(AmeliyatDetayActivity.this,AnesteziGuvenlikFormuActivity.class);
        intent.putExtra("ameliyat_Id",getIntent().getStringExtra("ameliyat_Id"));
        startActivity(intent);
    }

    /**
     * Returns the path that is appended to UrlHead for the given id.
     */
    public abstract String serviceUrl(String ameliyatId);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen, and the call still falls through to the
            // superclass handler.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
