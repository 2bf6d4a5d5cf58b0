/*
 * An abstract screen that shows a clinic patient's doctor notes and opens an add or edit screen
 * for them. onCreate reads the patient and admission ids from the intent and picks the edit
 * screen's class from the "isJava" preference. Every onStart starts doktorNotlariGetir, which
 * requests JSON from UrlHead plus the subclass's serviceUrl(birimSevkId), sends the stored
 * cookies, and fills the four note fields on the UI thread. hbysIp, hbysPort, UrlHead, cookie and
 * objStrNullControl come from RootAppCombatActivity. The two button methods pass the intent's
 * extras on to the edit screen, and the update button also copies the shown notes into static
 * fields first.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorNotlariEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorNotlariEkleActivityNet;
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

public abstract class KlinikDoktorNotlariActivity extends RootAppCombatActivity {

    RelativeLayout doktorNotlariLayout;
    TextView txtHastaAdi;
    TextView txtSikayet;
    TextView txtOzgecmis;
    TextView txtKararTedavi;
    TextView txtHikaye;
    FloatingActionButton btnAddDoktorNotlari;
    FloatingActionButton btnUpdateDoktorNotlari;
    /**
     * Shared by the task's background and UI steps: reset in onPreExecute, set when settings are
     * missing or the request fails, and read in onPostExecute.
     */
    Exception errorException = null;

    String adiSoyadi;
    String birimSevkId;
    String K_Id;
    String drNotlariId;
    String klinik_Id;
    String yatisTarihi;
    String sevkTarihi;
    // The loaded examination findings, not shown here but carried into the update form
    String fizikiMuayene;
    /**
     * Static so the edit screen can read the notes as they were at the last update tap.
     * btnUpdateDoktorNotlari sets them, and they persist after this activity is gone.
     */
    public static String tvhikaye, tvKararTedavi, tvOzgecmis, tvSikayet, tvMuayene;

    /**
     * This instance is used only for its class, which serves as the target of both startActivity
     * calls.
     */
    DoktorNotlariEkleActivity doktorNotlariEkleActivity = null;
    SharedPreferences prefs;

    @Override
    protected void onStart() {
        super.onStart();
        // The task runs on every onStart, so coming back from the edit screen reloads the notes;
        // birimSevkId is already set because onCreate runs before onStart.
        new doktorNotlariGetir(birimSevkId).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik_doktor_notlari);
        // The binding searches the layout set just above, so it must follow setContentView and
        // come before txtHastaAdi is used.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.DoktorNotları));
        actionBar.setDisplayHomeAsUpEnabled(true);
        adiSoyadi = this.getIntent().getStringExtra("adiSoyadi");
        birimSevkId = this.getIntent().getStringExtra("birimSevkId");
        K_Id = this.getIntent().getStringExtra("K_Id");
        drNotlariId = this.getIntent().getStringExtra("drNotlariId");
        yatisTarihi = this.getIntent().getStringExtra("yatisTarihi");
        sevkTarihi = this.getIntent().getStringExtra("sevkTarihi");
        klinik_Id = this.getIntent().getStringExtra("klinik_Id");
        txtHastaAdi.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The default is true, so without a stored preference the Java variant of the edit screen
        // is chosen.
        if (prefs.getBoolean("isJava", true)) {
            doktorNotlariEkleActivity = new DoktorNotlariEkleActivityJava();
        } else {
            doktorNotlariEkleActivity = new DoktorNotlariEkleActivityNet();
        }

    }


    private class doktorNotlariGetir extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog cannot be cancelled by the user and blocks the screen until onPostExecute
         * dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(KlinikDoktorNotlariActivity.this);
        String birimSevkId;

        public doktorNotlariGetir(String birimSevkId) {
            this.birimSevkId = birimSevkId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String URL = "";
            // If either the IP or the port is blank, URL stays empty and no request is made; the
            // exception below only carries the message that onPostExecute shows.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                URL = UrlHead + serviceUrl(this.birimSevkId);

            if (URL.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL url = new URL(URL);
                    URLConnection urlConnection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // stored cookies are separated by "//"
                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds cookies separated by "//". Each piece is
                        // parsed, its first cookie is kept, and all of them are joined with ";"
                        // into one Cookie header; for example "a=1//b=2" gives "a=1;b=2".
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String str : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // The whole body is read line by line with the line breaks dropped, then
                    // parsed as one JSON object.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    // The path data.klinik.birimSevk must exist, otherwise getJSONObject throws
                    // and the catch records the error.
                    JSONObject birimObj = json.getJSONObject("data").getJSONObject("klinik").getJSONObject("birimSevk");

                    // If there is no notes object, the text views keep their previous content and
                    // no error is shown.
                    if (birimObj.has("birimSevkDoktorNotlar")) {
                        final JSONObject doktorNotObj = birimObj.getJSONObject("birimSevkDoktorNotlar");
                        // This is set on the background thread and read later by
                        // btnUpdateDoktorNotlari; it stays null until a response with notes
                        // arrives.
                        fizikiMuayene = objStrNullControl(doktorNotObj, "fizikiMuayene");
                        // Views may only be changed on the UI thread, so the text values are
                        // posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtSikayet.setText(objStrNullControl(doktorNotObj, "sikayet"));
                                txtOzgecmis.setText(objStrNullControl(doktorNotObj, "ozgecmis"));
                                txtKararTedavi.setText(objStrNullControl(doktorNotObj, "kararTedavi"));
                                txtHikaye.setText(objStrNullControl(doktorNotObj, "hikaye"));
                            }
                        });
                    }
                } catch (Exception exception) {
                    Snackbar.make(doktorNotlariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any network, parse or JSON failure is recorded here, so onPostExecute shows
                    // its message with a back action.
                    errorException = exception;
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException != null) {
                Snackbar.make(doktorNotlariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // The dialog is dismissed whether or not an error occurred.
            progress.dismiss();
        }
    }

    /**
     * Subclasses return the service path for the given birimSevkId; it is appended to UrlHead only
     * when the IP and port are set.
     */
    public abstract String serviceUrl(String birimSevkId);

    /**
     * Starts the edit screen in "Add" mode. drNotlariId comes from the field read in onCreate, and
     * the other ids are forwarded from this activity's intent.
     */
    void btnAddDoktorNotlari() {
        startActivity(new Intent(this, doktorNotlariEkleActivity.getClass())
                .putExtra("birimSevkId", birimSevkId).putExtra("fromPol", getIntent().getBooleanExtra("fromPol", false))
                .putExtra("fromNotlar", "Add").putExtra("hastaAdi", txtHastaAdi.getText().toString())
                .putExtra("klinik_Id", klinik_Id).putExtra("drNotlariId", drNotlariId)
                .putExtra("klinikKabulId", getIntent().getStringExtra("klinikKabulId"))
                .putExtra("K_Id", getIntent().getStringExtra("K_Id"))
                .putExtra("sevkTarihi", getIntent().getStringExtra("sevkTarihi"))
                .putExtra("yatisTarihi", getIntent().getStringExtra("yatisTarihi"))
                .putExtra("poliklinikId", getIntent().getStringExtra("poliklinikId")));
    }

    /**
     * Before the edit screen starts, the notes on screen are copied into the static fields so that
     * it can pre-fill them. tvMuayene takes fizikiMuayene, which is null if no notes were loaded.
     */
    void btnUpdateDoktorNotlari() {
        tvhikaye = txtHikaye.getText().toString();
        tvKararTedavi = txtKararTedavi.getText().toString();
        tvOzgecmis = txtOzgecmis.getText().toString();
        tvSikayet = txtSikayet.getText().toString();
        tvMuayene = fizikiMuayene;
        startActivity(new Intent(this, doktorNotlariEkleActivity.getClass())
                .putExtra("birimSevkId", birimSevkId).putExtra("fromNotlar", "Update")
                .putExtra("fromPol", getIntent().getBooleanExtra("fromPol", false))
                .putExtra("hastaAdi", txtHastaAdi.getText().toString())
                .putExtra("klinik_Id", klinik_Id).putExtra("drNotlariId", getIntent().getStringExtra("drNotlariId"))
                .putExtra("klinikKabulId", getIntent().getStringExtra("klinikKabulId"))
                .putExtra("K_Id", getIntent().getStringExtra("K_Id"))
                .putExtra("sevkTarihi", getIntent().getStringExtra("sevkTarihi"))
                .putExtra("yatisTarihi", getIntent().getStringExtra("yatisTarihi"))
                .putExtra("poliklinikId", getIntent().getStringExtra("poliklinikId")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes the activity, and the event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
