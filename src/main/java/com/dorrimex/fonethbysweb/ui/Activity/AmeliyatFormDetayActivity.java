/*
 * Loads one surgery form from the HBYS server in the background and shows its dates, operating
 * room and room–bed pair in five labels. onCreate reads the id from the intent and starts an
 * AsyncTask; the request URL comes from the inherited server settings plus the subclass's
 * serviceUrl. The worker thread fills private string fields, and onPostExecute, on the UI thread,
 * copies them into the views or shows the error in a Snackbar. onDestroy cancels the task and
 * closes its progress dialog.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Subclasses only choose the service path through serviceUrl; loading, parsing and display are
 * shared.
 */
public abstract class AmeliyatFormDetayActivity extends RootAppCombatActivity {

    @BindView(R.id.txtIstekTarihi)
    TextView txtIstekTarihi;
    @BindView(R.id.txtAmeliyatTarihi)
    TextView txtAmeliyatTarihi;
    @BindView(R.id.txtAmeliyatBitis)
    TextView txtAmeliyatBitis;
    @BindView(R.id.txtAmeliyatHaneAdi)
    TextView txtAmeliyatHaneAdi;
    @BindView(R.id.txtYatakOda)
    TextView txtYatakOda;
    @BindView(R.id.ameliyatFormDetay)
    ScrollView ameliyatDetay;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * AsyncTask runs these in order, so the writes are visible when the UI reads them.
     */
    private String istekTarihi = "", ameeliyatTarihi = "", ameliyatBitis = "", ameliyatHaneAdi = "", yatakOda = "";
    /**
     * Null means the last load succeeded; onPreExecute resets it so an earlier failure cannot hide
     * new data.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * Kept so onDestroy can cancel the request and dismiss the dialog it owns.
     */
    private AmeliyatBilgileriGetirAsync task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ameliyat_form_detay);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.AmeliyatFormDetayları));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Passed unchanged to serviceUrl, so a missing extra reaches it as null.
        String ameliyatid = getIntent().getStringExtra("ameliyatId");
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // An AsyncTask can run only once, so each onCreate builds a new one.
        task = new AmeliyatBilgileriGetirAsync(ameliyatid);
        task.execute();

    }

    private class AmeliyatBilgileriGetirAsync extends AsyncTask<Void,Void,Void> {
        final ProgressDialog progress = new ProgressDialog(AmeliyatFormDetayActivity.this);
        String ameliyatid = "";
        public AmeliyatBilgileriGetirAsync(String ameliyatid) {
            this.ameliyatid = ameliyatid;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        };
        @Override
        protected  Void doInBackground(Void... voids) {
            URL url;
            String resultUrl = "";
            // The URL is built only when both inherited settings are non-empty; otherwise
            // resultUrl stays empty and no request is sent.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                resultUrl=UrlHead+serviceUrl(ameliyatid);
            }
            if(resultUrl.equals("")){
                // The message of this exception is what the Snackbar shows the user.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                URLConnection urlConnection;
                BufferedReader reader = null;
                try {
                    url=new URL(resultUrl);
                    urlConnection=url.openConnection();

                    // A fresh CookieManager serves only as a store for parsing and formatting the
                    // inherited cookie string; it is not installed as the default handler.
                    CookieManager cookieManager = new CookieManager();
                    if(cookie!=null && cookie.length()>0){
                        // The stored string holds several cookies separated by "//". Each piece
                        // keeps only the first cookie HttpCookie.parse returns, and a piece it
                        // rejects throws, failing the whole load through the catch below.
                        String[] cookies = cookie.split("//");
                        if(cookies!=null){
                            for (String cookiestr : cookies) {
                                cookieManager.getCookieStore().add(null,HttpCookie.parse(cookiestr).get(0));
                            }
                        }
                    }
                    // The Cookie header is sent only when at least one cookie was parsed.
                    if(cookieManager.getCookieStore().getCookies().size() > 0)
                    {
                        // Cookies are joined with ';'
                        urlConnection.setRequestProperty("Cookie",
                                TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }

                    // getInputStream performs the request, so connection and HTTP errors surface
                    // here as IOException and land in errorException.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine drops line breaks, so lines are joined with nothing between them;
                    // JSON does not depend on them.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String finalJson = buffer.toString();
                    JSONObject parentObject = new JSONObject(finalJson);
                    // The body must be an object with a "data" object; anything else throws
                    // JSONException, caught below.
                    JSONObject dataObject = parentObject.getJSONObject("data");

                    ameeliyatTarihi = objStrNullControl(dataObject,"baslangicTarihi");
                    ameliyatBitis = objStrNullControl(dataObject,"bitisTarihi");

                    istekTarihi = objStrNullControl(dataObject,"istekTarihi");

                    // The ward name is read from data.birim.adi.
                    JSONObject birimObject = objObjNullControl(dataObject,"birim");
                    ameliyatHaneAdi = objStrNullControl(birimObject,"adi");

                    JSONObject yatakObject = objObjNullControl(dataObject,"yatak");
                    JSONObject odaObject = objObjNullControl(yatakObject,"oda");
                    // The room number comes from data.yatak.oda and the bed number from
                    // data.yatak; for example odaNo "12" and yatakNo "3" give "12 - 3".
                    yatakOda = objStrNullControl(odaObject,"odaNo")+ " - " + objStrNullControl(yatakObject,"yatakNo");

                } catch (Exception e) {

                    // Every failure while connecting, reading or parsing is stored rather than
                    // thrown, so onPostExecute can report it.
                    errorException = e;
                } finally {
                    // The reader is still null if the failure came before the stream opened.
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
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Views are touched only here, on the UI thread, and only after a successful load.
            if(errorException==null){
                // Html.fromHtml renders the label in bold before its value.
                txtIstekTarihi.setText(Html.fromHtml("<b>İstek Tarihi: </b> " + strNullControl(istekTarihi)));
                txtAmeliyatTarihi.setText(Html.fromHtml("<b>Ameliyat tarihi : </b> " + strNullControl(ameeliyatTarihi)));
                txtAmeliyatBitis.setText(Html.fromHtml("<b>Ameliyat Bitiş : </b> " + strNullControl(ameliyatBitis)));
                txtAmeliyatHaneAdi.setText(Html.fromHtml("<b>Ameliyathane: </b> " + strNullControl(ameliyatHaneAdi)));
                txtYatakOda.setText(Html.fromHtml("<b>OdaItem - Yatak : </b> " + strNullControl(yatakOda)));
            }else {
                // The action gives the user a way back when the form cannot be loaded.
                Snackbar.make(ameliyatDetay, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AmeliyatFormDetayActivity.this.onBackPressed();
                    }
                }).show();
            }
            // Runs in both branches, so the non-cancelable dialog always closes after a finished
            // load.
            progress.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        // A cancelled task never reaches onPostExecute, so its dialog is dismissed here or it
        // would stay on screen. cancel(true) also interrupts the worker thread.
        if (task != null) {
            task.cancel(true);
            if (task.progress.isShowing()) {
                task.progress.dismiss();
            }
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity, and the result still comes from the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the path that follows the inherited UrlHead for the given surgery id.
     */
    public abstract String serviceUrl(String id);
}
