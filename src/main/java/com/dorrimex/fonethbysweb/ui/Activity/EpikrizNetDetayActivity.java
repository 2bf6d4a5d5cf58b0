/*
 * Shows the text sections of one record that it fetches from the server by the id passed in the
 * intent. onCreate reads the intent extras, binds the views and starts EpikrizDetayGetirAsync.
 * That task shows a progress dialog that cannot be dismissed by the user, builds the request URL,
 * attaches the stored session cookies, reads the JSON reply and copies thirteen text values from
 * its "data" object into activity fields. onPostExecute runs on the UI thread; it either writes
 * those values into the matching TextViews or, when errorException is set, shows a Snackbar with
 * the error and a back action. errorException and the section fields form the shared state:
 * doInBackground writes them, and onPostExecute reads them afterwards.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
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

public class EpikrizNetDetayActivity extends RootAppCombatActivity {
    @BindView(R.id.lay_epikriz)
    RelativeLayout lay_epikriz;

    @BindView(R.id.txtYakinma)
    TextView txtYakinma;

    @BindView(R.id.txtÖyküsü)
    TextView txtÖyküsü;

    @BindView(R.id.txtOzgeçmiş)
    TextView txtOzgeçmiş;

    @BindView(R.id.txtFizikselMuayene)
    TextView txtFizikselMuayene;

    @BindView(R.id.txtRuhsalDurum)
    TextView txtRuhsalDurum;

    @BindView(R.id.txtNorolojikMuayene)
    TextView txtNorolojikMuayene;

    @BindView(R.id.txtTedaviUygulama)
    TextView txtTedaviUygulama;

    @BindView(R.id.txtKlinikİzlem)
    TextView txtKlinikİzlem;

    @BindView(R.id.txtÖntanı)
    TextView txtÖntanı;

    @BindView(R.id.txtTanılar)
    TextView txtTanılar;

    @BindView(R.id.txtKonsültasyon)
    TextView txtKonsültasyon;

    @BindView(R.id.txtOnerilerDikkatEdilecek)
    TextView txtOnerilerDikkatEdilecek;

    @BindView(R.id.txtSonucTaburcuOlurken)
    TextView txtSonucTaburcuOlurken;

    /**
     * The section strings are written by the background task and read by onPostExecute;
     * hastaAdSoyad, adiSoyadi, hastaTcNo, hastaId and EpiId come from intent extras.
     */
    String birimSevkId, hastaGelisId, id, hastaTcNo, adiSoyadi, hastaAdSoyad,
            yakinma, oykusu, ozGecmis, fizikselMuayene, ruhsalDurum, norolojikMuayene,
            tedaviUygulama, onTani, tanilar, konsultasyon, oneriler, sonucTaburcu, hastaId, EpiId, klinikIzlem;

    /**
     * Null means success; onPostExecute chooses between filling the views and showing the error
     * Snackbar on this value alone.
     */
    Exception errorException = null;
    /**
     * Held so onDestroy can cancel the task and close its dialog.
     */
    EpikrizDetayGetirAsync epikrizDetayGetirAsync;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epikriz_net_detay);
        ActionBar actionBar = getSupportActionBar();
        ButterKnife.bind(this);
        hastaAdSoyad = getIntent().getStringExtra("AdSoyad");
        actionBar.setTitle(hastaAdSoyad);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The task reads the session cookie stored under "sCookie" in this preference file.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        hastaId = getIntent().getStringExtra("hastaId");
        EpiId = getIntent().getStringExtra("EpiId");
        // The constructor takes epiId before hastaId, so the arguments follow that order; of these
        // four, only the epi id goes into the URL.
        epikrizDetayGetirAsync = new EpikrizDetayGetirAsync(birimSevkId,
                hastaGelisId, EpiId, hastaId);
        // execute runs onPreExecute on the UI thread immediately, so the dialog is already showing
        // when onCreate returns.
        epikrizDetayGetirAsync.execute();

    }

    @Override
    protected void onDestroy() {
        if (epikrizDetayGetirAsync != null) {
            // A cancelled AsyncTask does not call onPostExecute, so the dialog would never be
            // dismissed there; it is dismissed here instead.
            epikrizDetayGetirAsync.cancel(true);
            epikrizDetayGetirAsync.progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen; other items go to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_panel_goster_gizle, menu);

        return super.onCreateOptionsMenu(menu);
    }

    private class EpikrizDetayGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created with the activity as its context when the task object is built,
         * before onPreExecute shows it.
         */
        ProgressDialog progress = new ProgressDialog(EpikrizNetDetayActivity.this);
        String birimSevkId, hastaGelisId, hastaId, epiId;

        public EpikrizDetayGetirAsync(String birimSevkId, String hastaGelisId, String epiId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.epiId = epiId;
            this.hastaId = hastaId;
        }

        @Override
        protected void onPreExecute() {
            // Cleared at the start so onPostExecute judges only this run's outcome.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Back presses and outside taps cannot dismiss the dialog; only onPostExecute or
            // onDestroy does.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // An empty default means no Cookie header is sent.
            String sessionCookie = prefs.getString("sCookie", "");

            URL url;
            String str = "";
            // hbysIp, hbysPort, UrlHead and token are not declared here and come from
            // RootAppCombatActivity; the URL is built only when both the IP and the port are
            // non-empty, e.g. epiId "42" gives UrlHead + "epikriz/getEpikrizBilgi?id=42&Bearer=" +
            // token.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                str = UrlHead + "epikriz/getEpikrizBilgi?id=" + epiId + "&Bearer=" + token;
            // With no URL, no request is made and the settings message reaches the user through
            // onPostExecute's Snackbar.
            if (str.equals("")) {
                // This exception type only carries the message text; onPostExecute reads nothing
                // but getMessage().
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {
                    url = new URL(str);
                    URLConnection connection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sessionCookie != null && sessionCookie.length() > 0) {
                        // Stored cookies are separated by "//"
                        String[] sonuc = sessionCookie.split("//");

                        if (sonuc != null) {
                            for (int i = 0; i < sonuc.length; i++) {
                                // Each piece is parsed as a cookie header and only the first
                                // cookie it yields is kept, e.g. "A=1//B=2" adds the cookies A and
                                // B.
                                HttpCookie httpCookie = HttpCookie.parse(sonuc[i]).get(0);

                                // A null URI stores the cookie without a host, so getCookies
                                // returns it for this request.
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }
                    // The header is set only if at least one cookie was parsed; cookies are joined
                    // with ";", giving for example "A=1;B=2".
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";",
                                        cookieManager.getCookieStore().getCookies()));


                    }

                    in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));
                    // Lines are appended without separators; JSON parsing does not depend on line
                    // breaks between tokens.
                    StringBuffer json = new StringBuffer();
                    String s = "";

                    while ((s = in.readLine()) != null) {
                        json.append(s);
                    }

                    JSONObject gelenJson = new JSONObject(json.toString());
                    // The server reports failure as an "exception" object, and its "message" text
                    // becomes the error shown to the user.
                    if (gelenJson.has("exception")) {
                        JSONObject exception = gelenJson.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        // A reply without "data" makes getJSONObject throw, and the catch below
                        // turns that into an error.
                        JSONObject data = gelenJson.getJSONObject("data");
                        // "id" is read directly, so a missing id fails the whole load; the other
                        // fields go through objStrNullControl, which is not declared in this
                        // class.
                        id = data.get("id").toString();
                        yakinma = objStrNullControl(data, "yakinma");
                        oykusu = objStrNullControl(data, "oykusu");
                        ozGecmis = objStrNullControl(data, "ozGecmis");
                        fizikselMuayene = objStrNullControl(data, "fizikselMuayene");
                        ruhsalDurum = objStrNullControl(data, "ruhsalDurum");
                        norolojikMuayene = objStrNullControl(data, "norolojikMuayene");
                        tedaviUygulama = objStrNullControl(data, "tedaviUygulama");
                        klinikIzlem = objStrNullControl(data, "klinikIzlem");
                        onTani = objStrNullControl(data, "onTani");
                        tanilar = objStrNullControl(data, "tanilar");
                        konsultasyon = objStrNullControl(data, "konsultasyon");
                        oneriler = objStrNullControl(data, "oneriler");
                        sonucTaburcu = objStrNullControl(data, "sonucTaburcu");
                    }

                } catch (Exception e) {

                    Snackbar.make(lay_epikriz, "Bir sorun oluştu. Lütfen tekrar deneyin.",
                            Snackbar.LENGTH_LONG).show();
                    // Any failure in connecting, reading or parsing is stored here, so
                    // onPostExecute shows it and leaves the views empty.
                    errorException = e;

                } finally {
                    // The reader is closed on success and on failure; a failing close is only
                    // printed and does not change errorException.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result travels through the activity fields, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success all thirteen TextViews are filled, each from its matching section field.
            if (errorException == null) {
                txtYakinma.setText(yakinma);
                txtÖyküsü.setText(oykusu);
                txtOzgeçmiş.setText(ozGecmis);
                txtFizikselMuayene.setText(fizikselMuayene);
                txtRuhsalDurum.setText(ruhsalDurum);
                txtNorolojikMuayene.setText(norolojikMuayene);
                txtTedaviUygulama.setText(tedaviUygulama);
                txtKlinikİzlem.setText(klinikIzlem);
                txtÖntanı.setText(onTani);
                txtTanılar.setText(tanilar);
                txtKonsültasyon.setText(konsultasyon);
                txtOnerilerDikkatEdilecek.setText(oneriler);
                txtSonucTaburcuOlurken.setText(sonucTaburcu);
            } else {
                // The action leaves the screen through onBackPressed.
                Snackbar.make(lay_epikriz, "Sunucuyla bağlantı kurulamıyor. Hata: "
                                + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            // Runs on both branches, so the dialog closes whether or not the load succeeded.
            progress.dismiss();
        }
    }

}
