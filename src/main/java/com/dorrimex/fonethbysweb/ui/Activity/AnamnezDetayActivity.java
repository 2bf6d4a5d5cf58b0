/*
 * Shows one anamnesis record as a read-only screen of checkboxes and three free-text lines.
 * onCreate reads the record id and display name from the launching Intent, picks the edit screen
 * class from the "isJava" preference, and starts an AsyncTask that downloads the record. The task
 * builds the request URL from UrlHead plus the subclass's serviceUrl, sends stored cookies, parses
 * the JSON "data" object and applies it to the views on the UI thread. Failures go into the shared
 * errorException field, which onPostExecute reads to show a Snackbar before closing the progress
 * dialog. clickAnamnezEkle forwards the same id and name to the chosen edit screen.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezDuzenleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezDuzenleActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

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
 * Subclasses supply only serviceUrl; loading, parsing and display are all done here.
 */
public abstract class AnamnezDetayActivity extends RootAppCombatActivity {

    /**
     * Each checkbox mirrors one flag of the "data" object; this class only ever sets them to
     * checked, never clears them.
     */
    CheckBox checkBoxBobrekYetmezligi, checkBoxAntibiyotik, checkBoxSinirHastaliklari,
            checkBoxAlkol, checkBoxSekerHastaligi, checkBoxSinizut, checkBoxHiperTansiyon,
            checkBoxVejeteryan, checkBoxTmSmx, checkBoxSigara, checkBoxAstim, checkBoxPsikiyatrik,
            checkBoxAneztezikler, checkBoxRadyoTerapi, checkBoxAsprin, checkBoxkalpKrizi,
            checkBoxGuatr, checkBoxUyusturucu, checkBoxEpilepsi, checkBoxKalpPili,
            checkBoxHepatitB, checkBoxHepatitA, checkBoxTuberkuloz, checkBoxUlser;
    /**
     * Each of these gets a bold label first and then has the server text appended after it.
     */
    TextView txtDigerAlerjiler, txtDigerAliskanliklar, txtDigerHastaliklar;

    SharedPreferences prefs;
    /**
     * Both come from Intent extras in onCreate and are passed on unchanged to the edit screen.
     */
    private String anamnezId, adisoyadi;

    /**
     * The instance is used only for getClass() in clickAnamnezEkle; which subclass it is depends
     * on the "isJava" preference.
     */
    AnamnezDuzenleActivity anamnezDuzenleActivity;

    /**
     * Written on the background thread and read in onPostExecute; onPreExecute resets it so an
     * error from an earlier run is not reported again.
     */
    Exception errorException = null;
    /**
     * Anchor view for every Snackbar shown by the loading task.
     */
    RelativeLayout hastaDetay_poliklinik;

    /**
     * Returns the path part that is appended to UrlHead; it is called on the background thread.
     */
    public abstract String serviceUrl(String anamnezId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anamnez_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // The title uses the same "adisoyadi" extra that is stored below for forwarding.
        actionBar.setTitle(getIntent().getStringExtra("adisoyadi"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        adisoyadi = getIntent().getStringExtra("adisoyadi");
        anamnezId = getIntent().getStringExtra("anamnezId");

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The default is true, so when the preference has never been written the Java edit screen
        // is chosen.
        if (prefs.getBoolean("isJava", true)) {
            anamnezDuzenleActivity = new AnamnezDuzenleActivityJava();
        } else {
            anamnezDuzenleActivity = new AnamnezDuzenleActivityNet();
        }

        // The load starts from onCreate, so every newly created instance of this screen fetches
        // the record again.
        new AnamnezSonuclariGetirAsync(anamnezId).execute();
    }

    void clickAnamnezEkle() {
        // The Intent targets only the class of the chosen instance; Android creates its own new
        // instance of that activity.
        Intent intent = new Intent(AnamnezDetayActivity.this, anamnezDuzenleActivity.getClass());
        // With SINGLE_TOP, if the edit screen is already on top it is reused through onNewIntent
        // instead of being stacked a second time.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("anamnezId", anamnezId);
        intent.putExtra("adisoyadi", adisoyadi);
        startActivity(intent);
    }

    // Expandable layout'u açıp kapatır ve ok ikonunu günceller
    public void expandableButton1(View view) {
        final ExpandableRelativeLayout expandableLayout1 = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle();
        TextView txt = (TextView) findViewById(R.id.txtExpandleButton);

        // The state is read right after toggle; a down arrow is shown when expanded and an up
        // arrow when collapsed.
        if (expandableLayout1.isExpanded())
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        else
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this screen, and super is still called so its return value is
        // passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Anamnez sonuçlarını sunucudan çekip ekrandaki alanlara doldurur.
    private class AnamnezSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the activity context when the task is built; it is shown in onPreExecute
         * and dismissed in onPostExecute on both success and failure.
         */
        final ProgressDialog progress = new ProgressDialog(AnamnezDetayActivity.this);
        String anamnezId;

        public AnamnezSonuclariGetirAsync(String anamnezId) {
            this.anamnezId = anamnezId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Not cancelable, so the user cannot dismiss the dialog while the request is running.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The cookie preference holds several cookie strings joined with "//"; an empty
            // default means no Cookie header is sent.
            String cookies = prefs.getString("sCookie", "");
            String url = "";
            // The URL is built only when both hbysIp and hbysPort are non-empty; otherwise it
            // stays "" and the settings message is reported.
            if (!hbysIp.equals("") && !hbysPort.equals("")) url = UrlHead + serviceUrl(anamnezId);

            if (url.equals("")) {
                // The exception only carries the message text; onPostExecute shows it through
                // getMessage().
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URLConnection conn;
                BufferedReader reader = null;

                try {
                    conn = new URL(url).openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookies != null && cookies.length() > 0) {
                        // For example "A=1//B=2" splits into "A=1" and "B=2"; each is parsed and
                        // only the first cookie of each parse result is stored.
                        String[] allCookies = cookies.split("//");
                        if (allCookies != null) {
                            for (String cookie : allCookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    // The header is set only when at least one cookie was stored, joined with ";",
                    // e.g. "A=1;B=2".
                    if (cookieManager.getCookieStore().getCookies().size() > 0)
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    // Lines are appended without separators, which is enough for parsing a JSON
                    // body.
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);

                    }
                    JSONObject responseJsonObject = new JSONObject(buffer.toString());
                    // A response without a "data" object throws JSONException here, which lands in
                    // the catch block below.
                    JSONObject dataJsonObject = responseJsonObject.getJSONObject("data");

                    // All 24 flags are read here on the background thread so the Runnable below
                    // only has to touch views.
                    String bobrekYetmezligi = objStrNullControl(dataJsonObject, "bobrekYetmezligi");
                    String antibiyotikler = objStrNullControl(dataJsonObject, "antibiyotikler");
                    String sinirHastaliklari = objStrNullControl(dataJsonObject, "sinirHastaliklari");
                    String sekerHastaligi = objStrNullControl(dataJsonObject, "sekerHastaligi");
                    String alkol = objStrNullControl(dataJsonObject, "alkol");
                    String sinizut = objStrNullControl(dataJsonObject, "sinizut");
                    String hiperTansiyon = objStrNullControl(dataJsonObject, "hiperTansiyon");
                    String vejeteryan = objStrNullControl(dataJsonObject, "vejeteryan");
                    String baktrim = objStrNullControl(dataJsonObject, "baktrim");
                    String sigara = objStrNullControl(dataJsonObject, "sigara");
                    String astim = objStrNullControl(dataJsonObject, "astim");
                    String psikiyatrikTedavi = objStrNullControl(dataJsonObject, "psikiyatrikTedavi");
                    String anestezikler = objStrNullControl(dataJsonObject, "anestezikler");
                    String radyoterapi = objStrNullControl(dataJsonObject, "radyoterapi");
                    String asprin = objStrNullControl(dataJsonObject, "asprin");
                    String kalpKrizi = objStrNullControl(dataJsonObject, "kalpKrizi");
                    String guatr = objStrNullControl(dataJsonObject, "guatr");
                    String uyusturucuMadde = objStrNullControl(dataJsonObject, "uyusturucuMadde");
                    String epilepsi = objStrNullControl(dataJsonObject, "epilepsi");
                    String kalpPili = objStrNullControl(dataJsonObject, "kalpPili");
                    String hepatitA = objStrNullControl(dataJsonObject, "hepatitA");
                    String hepatitB = objStrNullControl(dataJsonObject, "hepatitB");
                    String ulser = objStrNullControl(dataJsonObject, "ulser");
                    String tuberkuloz = objStrNullControl(dataJsonObject, "tuberkuloz");

                    // This runs on a pool thread, so the views are set on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact string "1" checks a box; any other value, such as
                            // "0", leaves the box in its layout state.
                            if (hepatitB.equals("1"))
                                checkBoxHepatitB.setChecked(true);

                            if (bobrekYetmezligi.equals("1"))
                                checkBoxBobrekYetmezligi.setChecked(true);

                            if (antibiyotikler.equals("1"))
                                checkBoxAntibiyotik.setChecked(true);

                            if (sinirHastaliklari.equals("1"))
                                checkBoxSinirHastaliklari.setChecked(true);

                            if (alkol.equals("1"))
                                checkBoxAlkol.setChecked(true);

                            if (sekerHastaligi.equals("1"))
                                checkBoxSekerHastaligi.setChecked(true);

                            if (sinizut.equals("1"))
                                checkBoxSinizut.setChecked(true);

                            if (hiperTansiyon.equals("1"))
                                checkBoxHiperTansiyon.setChecked(true);

                            if (vejeteryan.equals("1"))
                                checkBoxVejeteryan.setChecked(true);

                            if (baktrim.equals("1"))
                                checkBoxTmSmx.setChecked(true);

                            if (sigara.equals("1"))
                                checkBoxSigara.setChecked(true);

                            if (astim.equals("1"))
                                checkBoxAstim.setChecked(true);

                            if (psikiyatrikTedavi.equals("1"))
                                checkBoxPsikiyatrik.setChecked(true);

                            if (anestezikler.equals("1"))
                                checkBoxAneztezikler.setChecked(true);

                            if (radyoterapi.equals("1"))
                                checkBoxRadyoTerapi.setChecked(true);

                            if (asprin.equals("1"))
                                checkBoxAsprin.setChecked(true);

                            if (kalpKrizi.equals("1"))
                                checkBoxkalpKrizi.setChecked(true);

                            if (guatr.equals("1"))
                                checkBoxGuatr.setChecked(true);

                            if (uyusturucuMadde.equals("1"))
                                checkBoxUyusturucu.setChecked(true);

                            if (epilepsi.equals("1"))
                                checkBoxEpilepsi.setChecked(true);

                            if (kalpPili.equals("1"))
                                checkBoxKalpPili.setChecked(true);

                            if (hepatitA.equals("1"))
                                checkBoxHepatitA.setChecked(true);

                            if (ulser.equals("1"))
                                checkBoxUlser.setChecked(true);

                            if (tuberkuloz.equals("1"))
                                checkBoxTuberkuloz.setChecked(true);

                            txtDigerAlerjiler.setText(Html.fromHtml("<b> Diğer Alerjiler: </>"));
                            txtDigerAliskanliklar.setText(Html.fromHtml("<b> Diğer Alışkanlıklar: </>"));
                            txtDigerHastaliklar.setText(Html.fromHtml("<b> Diğer Hastalıklar: </>"));

                            // A JSON null is skipped for this field; the two fields below are
                            // appended whenever their key exists.
                            if (dataJsonObject.has("digerAliskanliklar") && !dataJsonObject.opt("digerAliskanliklar").equals(JSONObject.NULL))
                                txtDigerAliskanliklar.append(dataJsonObject.opt("digerAliskanliklar").toString());

                            if (dataJsonObject.has("digerHastaliklar"))
                                txtDigerHastaliklar.append(dataJsonObject.opt("digerHastaliklar").toString());

                            if (dataJsonObject.has("digerAlerjiler"))
                                txtDigerAlerjiler.append(dataJsonObject.opt("digerAlerjiler").toString());
                        }
                    });

                } catch (final Exception ex) {
                    // Snackbars must be shown on the UI thread; the exception is then stored so
                    // onPostExecute also reports it with its message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(hastaDetay_poliklinik, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = ex;
                } finally {
                    // The reader is null when the connection failed before the stream was opened;
                    // failures on close are only logged.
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

            // A null error means the load succeeded; otherwise the "Geri Dön" action lets the user
            // leave the screen through onBackPressed.
            if (errorException != null) {
                Snackbar.make(hastaDetay_poliklinik, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Reached on both paths, so the non-cancelable dialog is always closed once the task
            // finishes.
            progress.dismiss();
        }
    }
}
