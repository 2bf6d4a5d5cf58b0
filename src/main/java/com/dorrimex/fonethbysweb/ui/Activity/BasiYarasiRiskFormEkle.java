/*
 * Shows the patient header from intent extras, fills five scale spinners, keeps a live total and
 * risk label, and posts the chosen form to the server on save. All spinners share one listener
 * that recomputes toplamPuan and riskDurumu from all five current positions, so the label does not
 * depend on which spinner changed. Saving runs SendPostRequest off the main thread. It writes any
 * failure into the shared errorException field, which onPostExecute reads to either close the
 * screen or show a Snackbar. Subclasses supply only the path from sendPostUrl, which is appended
 * to the inherited UrlHead.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Adds a pressure-ulcer risk form (Norton scale) for the referral "birimSevkId". Each scale item
 * is sent as its 1-based code (the order of R.array.durum, mentalDurum, Aktivite, Mobilite,
 * Inkontinans, as BasiYarasiRiskDetayActivity reads them back); the first entry of each is the best
 * state and scores 4, the last scores 1. A total of 14 or less is a risk.
 */
public abstract class BasiYarasiRiskFormEkle extends RootAppCombatActivity {

    /**
     * Anchor for the save-error Snackbar.
     */
    LinearLayout lay_basiYarasiEkle;
    Spinner spnFizikselDurum, spnMentalDurum, spnAktivite, spnMobilite, spnInkontinans;
    TextView txtAdSoyad, txtYasCinsiyet, txtKanGurubu, txtToplamPuan;
    Button btnKaydet;
    SharedPreferences prefs;
    /**
     * Written by the background task and read in onPostExecute; it is reset at the start of every
     * save so an old error is not reported again.
     */
    Exception errorException = null;
    /**
     * The referral id from the intent is posted as a number, so it must parse as a long or the
     * save fails.
     */
    String birimSevkId, adiSoyadi;

    public abstract String sendPostUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basi_yarasi_risk_form_ekle);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        lay_basiYarasiEkle = (LinearLayout) findViewById(R.id.lay_basiYarasiEkle);
        spnFizikselDurum = (Spinner) findViewById(R.id.spnFizikselDurum);
        spnMentalDurum = (Spinner) findViewById(R.id.spnMentalDurum);
        spnAktivite = (Spinner) findViewById(R.id.spnAktivite);
        spnMobilite = (Spinner) findViewById(R.id.spnMobilite);
        spnInkontinans = (Spinner) findViewById(R.id.spnInkontinans);
        txtAdSoyad = (TextView) findViewById(R.id.txtAdSoyad);
        txtYasCinsiyet = (TextView) findViewById(R.id.txtYasCinsiyet);
        txtKanGurubu = (TextView) findViewById(R.id.txtKanGurubu);
        txtToplamPuan = (TextView) findViewById(R.id.txtToplamPuan);
        btnKaydet = (Button) findViewById(R.id.btnKaydet);

        // Each extra passes through the inherited strNullControl before display; the age/sex and
        // blood-group extras are rendered as HTML exactly as passed, with no label added here.
        txtAdSoyad.setText(Html.fromHtml("<b>Ad Soyad: </b>" + strNullControl(adiSoyadi)));
        txtYasCinsiyet.setText(Html.fromHtml(strNullControl(getIntent().getStringExtra("yasCinsiyet"))));
        txtKanGurubu.setText(Html.fromHtml(strNullControl(getIntent().getStringExtra("kanGrubu"))));

        AdapterView.OnItemSelectedListener puanla = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is recomputed from all five spinners. For example, positions 0,1,2,0,1
                // give 20 − 4 = 16, "Risk Yok".
                txtToplamPuan.setText("Toplam Puan: " + toplamPuan() + " - " + riskDurumu());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // The two arrays are matched by index: spinner i gets string array i. The codes in the
        // posted JSON rely on this order.
        Spinner[] spinnerler = {spnFizikselDurum, spnMentalDurum, spnAktivite, spnMobilite, spnInkontinans};
        int[] diziler = {R.array.durum, R.array.mentalDurum, R.array.Aktivite, R.array.Mobilite, R.array.Inkontinans};
        for (int i = 0; i < spinnerler.length; i++) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, getResources().getStringArray(diziler[i]));
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            spinnerler[i].setAdapter(adapter);
            spinnerler[i].setOnItemSelectedListener(puanla);
        }

        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every press starts a new task; the non-cancelable progress dialog is shown while
                // it runs.
                new SendPostRequest().execute();
            }
        });
    }

    /**
     * Each position p scores 4 − p, so the sum is 20 minus all five positions. With four entries
     * per list, results run from 20 (all first entries) down to 5 (all last entries).
     */
    int toplamPuan() {
        return 20 - spnFizikselDurum.getSelectedItemPosition() - spnMentalDurum.getSelectedItemPosition()
                - spnAktivite.getSelectedItemPosition() - spnMobilite.getSelectedItemPosition()
                - spnInkontinans.getSelectedItemPosition();
    }

    /**
     * 14 still counts as a risk. For example, positions 1,2,1,1,1 give 20 − 6 = 14, "Risk Var",
     * while a total of 15 gives "Risk Yok".
     */
    String riskDurumu() {
        return toplamPuan() <= 14 ? "Risk Var" : "Risk Yok";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class SendPostRequest extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(BasiYarasiRiskFormEkle.this);

        @Override
        protected void onPreExecute() {
            // Cleared so a failure from an earlier attempt does not decide this one.
            errorException = null;
            progress.setMessage("Kaydediliyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Empty server settings stop the save before any connection is made; the exception
            // only carries the message to onPostExecute.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            HttpURLConnection urlConnection = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                // The target is the inherited UrlHead followed by the subclass path.
                urlConnection = (HttpURLConnection) new URL(UrlHead + sendPostUrl()).openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                CookieManager manager = new CookieManager();
                // Saved cookies are one string joined by "//". Each piece is parsed and its first
                // cookie kept, then all are sent as one Cookie header joined by ";". A piece that
                // HttpCookie cannot parse throws and ends the save with that error.
                String sCookie = prefs.getString("sCookie", "");
                if (sCookie.length() > 0) {
                    for (String cook : sCookie.split("//")) {
                        manager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                    }
                }
                if (manager.getCookieStore().getCookies().size() > 0) {
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", JSONObject.NULL);
                jsonParam.put("olcekTipi", "Norton");
                // Spinner positions are 0-based and codes are 1-based, so the first entry sends 1
                // and the fourth sends 4.
                jsonParam.put("durum", spnFizikselDurum.getSelectedItemPosition() + 1);
                jsonParam.put("nortonMental", spnMentalDurum.getSelectedItemPosition() + 1);
                jsonParam.put("nortonAktivite", spnAktivite.getSelectedItemPosition() + 1);
                jsonParam.put("nortonMobilite", spnMobilite.getSelectedItemPosition() + 1);
                jsonParam.put("nortonInkontinans", spnInkontinans.getSelectedItemPosition() + 1);
                // The risk text is computed at send time from the same selections as the codes, so
                // the two agree.
                jsonParam.put("riskDurumu", riskDurumu());
                // The timestamp comes from the device clock when the save runs; the user picks no
                // date.
                jsonParam.put("riskTarihi", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(new Date()));
                JSONObject jsonBirimSevk = new JSONObject();
                // Long.valueOf throws NumberFormatException for a missing or non-numeric id, and
                // the catch below turns it into the shown error.
                jsonBirimSevk.put("id", Long.valueOf(birimSevkId));
                jsonParam.put("birimSevk", jsonBirimSevk);

                writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();

                // Opening the input stream completes the request; HttpURLConnection throws for an
                // error status, and that exception lands in the catch.
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuffer response = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                JSONObject returnObject = new JSONObject(response.toString());
                // A readable reply can still be a failure, which the server puts under
                // exception.message.
                if (returnObject.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(returnObject.getJSONObject("exception"), "message"));
                }
            } catch (Exception e) {
                errorException = e;
            } finally {
                // Receives whatever was opened; any of the three may still be null when an earlier
                // step failed.
                Utils.baglantiKapat(writer, reader, urlConnection);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progress.dismiss();
            // Success closes the screen; on failure the form stays filled so the user can retry.
            if (errorException == null) {
                finish();
            } else {
                Snackbar.make(lay_basiYarasiEkle, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
