/*
 * Collects a form of three measurements, a risk level chosen by radio buttons, fifteen checkboxes
 * and a free-text note, and posts them as one JSON object to an address the subclass supplies
 * through sendPostUrl. onCreate binds the views and reads the birimSevkId and id extras.
 * onRadioButtonClicked keeps risk in step with which of three layouts is shown. btnEkle starts a
 * SendPostRequest, which builds the body, attaches stored cookies and reads the reply off the UI
 * thread. The shared errorException field carries the outcome to onPostExecute, which either
 * leaves the screen or shows the error in a Snackbar.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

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

import org.json.JSONObject;

/**
 * Abstract so each subclass picks the endpoint through sendPostUrl; the form, the request body and
 * the result handling are shared.
 */
public abstract class NutrisyonelYenidoganEkleActivity extends RootAppCombatActivity {
    /**
     * Set when the server replies with an "exception" object or the request fails. It is reset in onPreExecute and
     * read in onPostExecute, so its value belongs to the latest submit.
     */
    Exception errorException = null;
    @BindView(R.id.lay_nutrisyonelYenidoganEkle) ScrollView lay_nutrisyonelYenidoganEkle;
    /**
     * Sent as birimSevk.id, so it must parse as a long when the form is submitted, or the submit
     * fails and the parse error is shown to the user.
     */
    String birimSevkId = "";
    String id = "";
    /**
     * Risk code sent with the form: 0, 1 or 2 as set by onRadioButtonClicked; it stays 0 if no
     * risk radio button is ever clicked.
     */
    int risk = 0;
    /**
     * Opened in onCreate; the background task reads the saved cookie string from it, so it must be
     * set before any submit.
     */
    SharedPreferences prefs;

    /**
     * Once a risk radio button is checked, only the layout matching it is visible.
     */
    @BindView(R.id.yuksekRiskLayout) LinearLayout yuksekRiskLayout;
    @BindView(R.id.ortaRiskLayout) LinearLayout ortaRiskLayout;
    @BindView(R.id.dusukRiskLayout) LinearLayout dusukRiskLayout;

    @BindView(R.id.edtGuncelAgirlik) EditText edt_guncelAgirlik;
    @BindView(R.id.edtBasCevresi) EditText edt_basCevresi;
    @BindView(R.id.edtGuncelBoy) EditText edt_guncelBoy;

    @BindView(R.id.ch_binGramDusuk) CheckBox ch_binGramDusuk;
    @BindView(R.id.ch_gastrointestinal) CheckBox ch_gastrointestinal;
    @BindView(R.id.ch_nekrotizan) CheckBox ch_nekrotizan;
    @BindView(R.id.ch_yirmiSekizHafta) CheckBox ch_yirmiSekizHafta;
    @BindView(R.id.ch_otuzbirHafta) CheckBox ch_otuzbirHafta;
    @BindView(R.id.ch_cokDusukAgirlik) CheckBox ch_cokDusukAgirlik;
    @BindView(R.id.ch_intrauter) CheckBox ch_intrauter;
    @BindView(R.id.ch_beslenmeEtkiliHastalik) CheckBox ch_beslenmeEtkiliHastalik;
    @BindView(R.id.ch_otuzAltiHafta) CheckBox ch_otuzAltiHafta;
    @BindView(R.id.ch_intrauterDusuk) CheckBox ch_intrauterDusuk;
    @BindView(R.id.ch_saglikli) CheckBox ch_saglikli;
    @BindView(R.id.ch_gastrointestinalCer) CheckBox ch_gastrointestinalCer;
    @BindView(R.id.ch_dogumAgirligiIkiHafta) CheckBox ch_dogumAgirligiIkiHafta;
    @BindView(R.id.ch_ikiHaftaKucukOn) CheckBox ch_ikiHaftaKucukOn;
    @BindView(R.id.ch_kiloKaybiOnbes) CheckBox ch_kiloKaybiOnbes;

    @BindView(R.id.edt_aciklama) EditText edt_aciklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrisyonel_yenidogan_ekle);
        ButterKnife.bind(this);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml("<small>Nutrisyonel Yenidoğan Formu Ekle</small>"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Same preferences file from which SendPostRequest later reads the sCookie entry.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // getStringExtra returns null when the extra is absent; a null birimSevkId makes
        // Long.valueOf throw during submit, which ends as a shown error.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        id = getIntent().getStringExtra("id");

    }

    /**
     * Maps the clicked radio button to a risk code and shows only the matching layout; for
     * example, checking radio_ortaRisk sets risk to 1 and hides the other two. Unchecked events
     * change nothing, so the last checked button decides the value.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_yuksekRisk:
                if (checked){
                    risk = 0;
                    ortaRiskLayout.setVisibility(View.GONE);
                    dusukRiskLayout.setVisibility(View.GONE);
                    yuksekRiskLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_ortaRisk:
                if (checked){
                    risk = 1;
                    yuksekRiskLayout.setVisibility(View.GONE);
                    dusukRiskLayout.setVisibility(View.GONE);
                    ortaRiskLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_dusukRisk:
                if (checked){
                    risk = 2;
                    yuksekRiskLayout.setVisibility(View.GONE);
                    ortaRiskLayout.setVisibility(View.GONE);
                    dusukRiskLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * Path appended to UrlHead to form the POST address.
     */
    public abstract String sendPostUrl();
    /**
     * Runs one submit: shows a blocking progress dialog, builds and posts the JSON in
     * doInBackground, and reports the outcome through errorException rather than through its
     * String result.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Created with the task, so each submit has its own dialog, dismissed at the end of
         * onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelYenidoganEkleActivity.this);
        @Override
        protected void onPreExecute() {
            // Cleared at the start of each run so an error left over from an earlier submit cannot
            // block the success path.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            // Not cancelable, so the dialog stays up over the form until onPostExecute dismisses
            // it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {

            // Empty when no cookies are stored, in which case no Cookie header is sent.
            String gelenCookieler = prefs.getString("sCookie", "");
            // If hbysIp or hbysPort is empty the URL is empty, new URL throws
            // MalformedURLException, and the catch below turns that into the shown error.
            String url = (!hbysIp.equals("") && !hbysPort.equals("")) ? UrlHead + sendPostUrl() : "";
            HttpURLConnection conn = null;
            try {
                URL urlObject = new URL(url);
                conn = (HttpURLConnection) urlObject.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "*/*");
                // A redirect reply is not followed to another address.
                conn.setInstanceFollowRedirects(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                JSONObject jsonParam = new JSONObject();
                // Measurements go out as the raw text of each field, so an empty field is sent as
                // an empty string.
                jsonParam.put("guncelAgirlik", edt_guncelAgirlik.getText().toString());
                jsonParam.put("guncelBasCevresi", edt_basCevresi.getText().toString());
                jsonParam.put("guncelBoy", edt_guncelBoy.getText().toString());
                jsonParam.put("risk", risk);

                // Each checkbox becomes 1 when checked and 0 otherwise.
                jsonParam.put("binGramDusuk", (ch_binGramDusuk.isChecked()) ? 1 : 0);
                jsonParam.put("gastrointestinal", (ch_gastrointestinal.isChecked()) ? 1 : 0);
                jsonParam.put("nekrotizan", (ch_nekrotizan.isChecked()) ? 1 : 0);
                jsonParam.put("yirmiSekizHafta", (ch_yirmiSekizHafta.isChecked()) ? 1 : 0);
                jsonParam.put("otuzbirHafta", (ch_otuzbirHafta.isChecked()) ? 1 : 0);
                jsonParam.put("cokDusukAgirlik", (ch_cokDusukAgirlik.isChecked()) ? 1 : 0);
                jsonParam.put("intrauter", (ch_intrauter.isChecked()) ? 1 : 0);
                jsonParam.put("beslenmeEtkiliHastalik", (ch_beslenmeEtkiliHastalik.isChecked()) ? 1 : 0);
                jsonParam.put("otuzAltiHafta", (ch_otuzAltiHafta.isChecked()) ? 1 : 0);

                jsonParam.put("intrauterDusuk", (ch_intrauterDusuk.isChecked()) ? 1 : 0);
                jsonParam.put("saglikli", (ch_saglikli.isChecked()) ? 1 : 0);
                jsonParam.put("gastrointestinalCer", (ch_gastrointestinalCer.isChecked()) ? 1 : 0);
                jsonParam.put("dogumAgirligiIkiHafta", (ch_dogumAgirligiIkiHafta.isChecked()) ? 1 : 0);
                jsonParam.put("ikiHaftaKucukOn", (ch_ikiHaftaKucukOn.isChecked()) ? 1 : 0);
                jsonParam.put("kiloKaybiOnbes", (ch_kiloKaybiOnbes.isChecked()) ? 1 : 0);

                jsonParam.put("aciklama", edt_aciklama.getText().toString());
                // The key is present with a JSON null value, not left out.
                jsonParam.put("id", JSONObject.NULL);

                JSONObject jsonParamBirimSevk = new JSONObject();

                // Long.valueOf throws NumberFormatException for a null or non-numeric birimSevkId;
                // the catch below records it.
                jsonParamBirimSevk.put("id", Long.valueOf(birimSevkId));

                jsonParam.put("birimSevk", jsonParamBirimSevk);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // This CookieManager serves only as a store to parse the saved cookies and join
                // them back for this one request.
                CookieManager cm = new CookieManager();
                if (gelenCookieler != null && gelenCookieler.length() > 0){
                    // Saved cookies are separated by "//"; for each piece only the first cookie
                    // HttpCookie.parse returns is kept, and a piece it cannot parse throws and
                    // fails the submit.
                    String[] ayirCookielermi = gelenCookieler.split("//");
                    if (ayirCookielermi != null) {
                        for (String cookie : ayirCookielermi) {
                            cm.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                        // The header joins each stored cookie's string form with ";".
                        if (cm.getCookieStore().getCookies().size() > 0)
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }
                }
                // The body must be written and the writer closed before getInputStream, which
                // completes the request and reads the reply.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                wr.write(jsonParam.toString());
                wr.flush();
                wr.close();
                // getInputStream throws for an error status of 400 or above, so such replies also
                // end in the catch.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // readLine drops line breaks, so the body is rebuilt as one line before parsing.
                while ((line = br.readLine()) != null) { buffer.append(line); }
                br.close();
                //Sunucu hata dönerse
                if(buffer.toString().length() > 0) {
                    // A non-empty body must be a JSON object or JSONException is thrown into the
                    // catch; an empty body or an object without "exception" counts as success.
                    JSONObject jsnonobject = new JSONObject(buffer.toString());
                    if (jsnonobject.has("exception")) {
                        JSONObject jsonObject_exception = jsnonobject.getJSONObject("exception");
                        // The server's message is wrapped in an exception so onPostExecute can
                        // show it like any other failure.
                        errorException = new ConcurrentModificationException(jsonObject_exception.get("message").toString());
                        return null;
                    }
                }
            } catch (Exception e) {
                // Any failure here, from the network, parsing or JSON building, is recorded for
                // onPostExecute.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on success, server error and exception alike.
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Success is decided only by errorException, not by the result string.
            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                // The form stays filled, so the user can correct it and press the add button
                // again; the action leaves the screen.
                Snackbar.make(lay_nutrisyonelYenidoganEkle, " Hata: " + errorException.getMessage() , Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both the success and the error path.
            progress.dismiss();
        }
    }
    /**
     * A new task is created on each tap, since an AsyncTask instance can run only once.
     */
    @OnClick(R.id.btnEkle)
    void btnEkle(){
        SendPostRequest pa = new SendPostRequest();
        pa.execute();

    }

    @OnClick(R.id.geriDon)
    void geriDon(){
        // Closes the screen without sending anything.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate also closes the screen.
        if (item.getItemId() == android.R.id.home) { this.finish(); }
        return super.onOptionsItemSelected(item);
    }
}
