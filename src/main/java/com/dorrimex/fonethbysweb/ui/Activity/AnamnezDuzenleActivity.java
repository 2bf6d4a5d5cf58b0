/*
 * Edits one anamnez record on a form of checkboxes and three free-text fields. onCreate takes the
 * record id from the intent and starts a background load. The load GETs the record, keeps its flag
 * values and the patient and birimSevk ids, and fills the form on the UI thread. updateAnamnez
 * later starts a second task that rebuilds the record from the form as JSON and sends it with PUT;
 * it finishes the activity on success and shows a Snackbar on failure. Both requests join the
 * inherited UrlHead with a path from the abstract sendPostUrl or anamnezUrl, send the cookies
 * saved under "sCookie", and report failure through the shared errorException field. The save uses
 * ids set by the load, so it can only succeed after the load has succeeded.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import org.json.JSONObject;

/**
 * Subclasses supply only the two endpoint paths; loading, filling the form, saving and the panel
 * toggles are all done here.
 */
public abstract class AnamnezDuzenleActivity extends RootAppCombatActivity {

    @BindView(R.id.hastaDetay_poliklinik)
    RelativeLayout hastaDetay_poliklinik;

    /**
     * Opened in onCreate and read only for the "sCookie" entry, which both background tasks turn
     * into a Cookie header.
     */
    SharedPreferences prefs;

    /**
     * Raw flag values from the loaded record, one per checkbox. The form checks a box only when
     * its value equals "1"; any other string leaves that box as the layout set it.
     */
    private String bobrekYetmezligi, antibiyotikler, sinirHastaliklari, sekerHastaligi, alkol, sinizut, hiperTansiyon
            , vejeteryan, baktrim, sigara, astim, psikiyatrikTedavi, anestezikler, radyoterapi, asprin, kalpKrizi, guatr
            , uyusturucuMadde, epilepsi, kalpPili, hepatitA, hepatitB, ulser, tuberkuloz;

    /**
     * Failure flag shared by both background tasks. Each onPreExecute clears it, doInBackground
     * sets it on error, and onPostExecute branches on it, with null meaning success.
     */
    Exception errorException = null;

    /**
     * Set by the load from data.hasta.id and data.birimSevk.id and sent back as nested ids on
     * save. They stay null until a load succeeds, and Long.parseLong(null) then throws inside the
     * save, which is reported as a failed save.
     */
    private String hastaId, birimSevkId;
    /**
     * Record id from the "anamnezId" intent extra. It selects the record to load and is sent back
     * as the id on save, so it must parse as a decimal long.
     */
    private String anamnezId;

    /**
     * Four collapsible panels, each paired with a header TextView below whose right-hand arrow
     * drawable the toggle handlers switch.
     */
    @BindView(R.id.layoutExpandableButton)
    ExpandableRelativeLayout expandableLayout1;
    @BindView(R.id.layoutExpandableButtonKons)
    ExpandableRelativeLayout expandableLayoutKons;
    @BindView(R.id.layoutExpandableButtonKonsDiger)
    ExpandableRelativeLayout expandableLayoutKonsDiger;
    @BindView(R.id.layoutExpandableButtonKonsTanı)
    ExpandableRelativeLayout expandableLayoutKonsTani;

    @BindView(R.id.txtExpandleButton)
    TextView txtExpandleButton;
    @BindView(R.id.txtExpandleButtonKons)
    TextView txtExpandleButtonKons;
    @BindView(R.id.txtExpandleButtonKonsDiger)
    TextView txtExpandleButtonKonsDiger;
    @BindView(R.id.txtExpandleButtonTanı)
    TextView txtExpandleButtonTani;

    @BindView(R.id.chkbox_bobrekYetmezligi)
    CheckBox checkBoxBobrekYetmezligi;
    @BindView(R.id.chkbox_antibiyotikler)
    CheckBox checkBoxAntibiyotik;
    @BindView(R.id.chkbox_sinirHastaliklari)
    CheckBox checkBoxSinirHastaliklari;
    @BindView(R.id.chkbox_sekerHastaligi)
    CheckBox checkBoxSekerHastaligi;
    @BindView(R.id.chkbox_alkol)
    CheckBox checkBoxAlkol;
    @BindView(R.id.chkbox_sinizut)
    CheckBox checkBoxSinizut;
    @BindView(R.id.chkbox_hiperTansiyon)
    CheckBox checkBoxHiperTansiyon;
    @BindView(R.id.chkbox_vejeteryan)
    CheckBox checkBoxVejeteryan;
    @BindView(R.id.chkbox_baktrim)
    CheckBox checkBoxTmSmx;
    @BindView(R.id.chkbox_sigara)
    CheckBox checkBoxSigara;
    @BindView(R.id.chkbox_astim)
    CheckBox checkBoxAstim;
    @BindView(R.id.chkbox_psikiyatrikTedavi)
    CheckBox checkBoxPsikiyatrik;
    @BindView(R.id.chkbox_anestezikler)
    CheckBox checkBoxAneztezikler;
    @BindView(R.id.chkbox_radyoterapi)
    CheckBox checkBoxRadyoTerapi;
    @BindView(R.id.chkbox_asprin)
    CheckBox checkBoxAsprin;
    @BindView(R.id.chkbox_kalpKrizi)
    CheckBox checkBoxkalpKrizi;
    @BindView(R.id.chkbox_guatr)
    CheckBox checkBoxGuatr;
    @BindView(R.id.chkbox_uyusturucuMadde)
    CheckBox checkBoxUyusturucu;
    @BindView(R.id.chkbox_epilepsi)
    CheckBox checkBoxEpilepsi;
    @BindView(R.id.chkbox_kalpPili)
    CheckBox checkBoxKalpPili;
    @BindView(R.id.chkbox_hepatitA)
    CheckBox checkBoxHepatitA;
    @BindView(R.id.chkbox_hepatitB)
    CheckBox checkBoxHepatitB;
    CheckBox checkBoxTuberkuloz, checkBoxUlser;

    /**
     * Free-text fields; on save each is compared with its baseline field below and sent only when
     * it differs.
     */
    @BindView(R.id.txtDigerAliskanliklar)
    EditText txtDigerAliskanliklar;
    @BindView(R.id.txtDigerHastaliklar)
    EditText txtDigerHastaliklar;
    @BindView(R.id.txtAlerjiler)
    EditText txtDigerAlerjiler;

    /**
     * Baselines the edited texts are compared against before saving: the texts as loaded, or empty
     * when the record has none.
     */
    private String digerAliskanliklar = "";
    private String digerHastaliklar = "";
    private String digerAlerjiler = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anamnez_duzenle);
        // Binding must follow setContentView so that every @BindView field resolves against this
        // layout.
        ButterKnife.bind(this);

        ActionBar actionBar = this.getSupportActionBar();
        // The title is the "adisoyadi" string extra. getSupportActionBar is used without a null
        // check, so the theme must provide an action bar.
        actionBar.setTitle(getIntent().getStringExtra("adisoyadi"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        anamnezId = getIntent().getStringExtra("anamnezId");

        // Must be set before the load starts, because both tasks read "sCookie" from prefs on
        // their background thread.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // The load starts at once. Until it ends, the form shows only layout defaults and hastaId
        // and birimSevkId are null.
        AnamnezSonuclariGetirAsync gelenNotlar = new AnamnezSonuclariGetirAsync(anamnezId);
        gelenNotlar.execute();
    }

    /**
     * Starts the save task. It reads the ids kept by the load, so calling it before a successful
     * load ends in the failure Snackbar.
     */
    void updateAnamnez()
    {
        SendPostRequest postRequest = new SendPostRequest();
        postRequest.execute();
    }

    /**
     * Builds a JSON body from the current form, PUTs it to UrlHead plus sendPostUrl(), and reads
     * the reply. The outcome is handed to onPostExecute only through errorException.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute on both the success and failure
         * paths.
         */
        final ProgressDialog progress = new ProgressDialog(AnamnezDuzenleActivity.this);

        /**
         * Holds the server's exception message so the catch block can append it to the text it
         * returns.
         */
        String myGetMessage = "";
        String eksikUrl;
        Long idEhuOnay;

        /**
         * Clears any failure left by the load or by an earlier save, so only this attempt decides
         * the outcome.
         */
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("L\u00fctfen bekleyin...");
            progress.show();
        }

        /**
         * The arguments are ignored; every input comes from the form, the preferences and the ids
         * kept by the load.
         */
        protected String doInBackground(String... arg0) {

            String sCookie, sUrl = "";
            sCookie = prefs.getString("sCookie", "");

            // If either address setting is empty, sUrl stays "" and new URL("") throws
            // MalformedURLException, so the catch records the failure and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                sUrl = UrlHead + sendPostUrl();
            }

            try {

                URL url = new URL(sUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                // PUT with setDoOutput(true), so that the JSON body can be written to the
                // connection's output stream below.
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");

                JSONObject jsonParam = new JSONObject();

                // Each flag is sent as the string "1" or "0" read from its checkbox, so a box
                // unchecked on screen sends "0" for that item.
                jsonParam.put("bobrekYetmezligi", String.valueOf(checkBoxBobrekYetmezligi.isChecked() ? 1 : 0));
                jsonParam.put("antibiyotikler", String.valueOf(checkBoxAntibiyotik.isChecked() ? 1 : 0));
                jsonParam.put("sinirHastaliklari", String.valueOf(checkBoxSinirHastaliklari.isChecked() ? 1 : 0));
                jsonParam.put("sekerHastaligi", String.valueOf(checkBoxSekerHastaligi.isChecked() ? 1 : 0));
                jsonParam.put("alkol", String.valueOf(checkBoxAlkol.isChecked() ? 1 : 0));
                jsonParam.put("sinizut", String.valueOf(checkBoxSinizut.isChecked() ? 1 : 0));
                jsonParam.put("hiperTansiyon", String.valueOf(checkBoxHiperTansiyon.isChecked() ? 1 : 0));
                jsonParam.put("vejeteryan", String.valueOf(checkBoxVejeteryan.isChecked() ? 1 : 0));
                jsonParam.put("baktrim", String.valueOf(checkBoxTmSmx.isChecked() ? 1 : 0));
                jsonParam.put("sigara", String.valueOf(checkBoxSigara.isChecked() ? 1 : 0));
                jsonParam.put("astim", String.valueOf(checkBoxAstim.isChecked() ? 1 : 0));
                jsonParam.put("psikiyatrikTedavi", String.valueOf(checkBoxPsikiyatrik.isChecked() ? 1 : 0));
                jsonParam.put("anestezikler", String.valueOf(checkBoxAneztezikler.isChecked() ? 1 : 0));
                jsonParam.put("radyoterapi", String.valueOf(checkBoxRadyoTerapi.isChecked() ? 1 : 0));
                jsonParam.put("asprin", String.valueOf(checkBoxAsprin.isChecked() ? 1 : 0));
                jsonParam.put("kalpKrizi", String.valueOf(checkBoxkalpKrizi.isChecked() ? 1 : 0));
                jsonParam.put("guatr", String.valueOf(checkBoxGuatr.isChecked() ? 1 : 0));
                jsonParam.put("uyusturucuMadde", String.valueOf(checkBoxUyusturucu.isChecked() ? 1 : 0));
                jsonParam.put("epilepsi", String.valueOf(checkBoxEpilepsi.isChecked() ? 1 : 0));
                jsonParam.put("kalpPili", String.valueOf(checkBoxKalpPili.isChecked() ? 1 : 0));
                jsonParam.put("hepatitA", String.valueOf(checkBoxHepatitA.isChecked() ? 1 : 0));
                jsonParam.put("hepatitB", String.valueOf(checkBoxHepatitB.isChecked() ? 1 : 0));
                jsonParam.put("ulser", String.valueOf(checkBoxUlser.isChecked() ? 1 : 0));
                jsonParam.put("tuberkuloz", String.valueOf(checkBoxTuberkuloz.isChecked() ? 1 : 0));

                // A text is sent only when it differs from its baseline, the loaded text, so an
                // emptied field is sent empty and an untouched one is left out of the body.
                if(!digerAliskanliklar.equals(txtDigerAliskanliklar.getText().toString()))
                    jsonParam.put("digerAliskanliklar",txtDigerAliskanliklar.getText().toString());

                if(!digerHastaliklar.equals(txtDigerHastaliklar.getText().toString()))
                    jsonParam.put("digerHastaliklar",txtDigerHastaliklar.getText().toString());

                if(!digerAlerjiler.equals(txtDigerAlerjiler.getText().toString()))
                    jsonParam.put("digerAlerjiler",txtDigerAlerjiler.getText().toString());

                // Ids go out as JSON numbers, not strings; a null or non-numeric id throws
                // NumberFormatException here and ends in the catch.
                jsonParam.put("id", Long.parseLong(anamnezId));

                // The birimSevk and hasta references are nested objects holding only an id, for
                // example {"birimSevk":{"id":42},"hasta":{"id":7}}.
                JSONObject birimSevkobj = new JSONObject();
                birimSevkobj.put("id",Long.parseLong(birimSevkId));
                jsonParam.put("birimSevk",birimSevkobj);

                JSONObject hastaObj = new JSONObject();
                hastaObj.put("id",Long.parseLong(hastaId));
                jsonParam.put("hasta",hastaObj);

                // setRequestProperty replaces the earlier value, so the request goes out as
                // application/json, matching the body written below.
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // A new in-memory CookieManager per request serves only as a container. The saved
                // string is split on "//", and the first cookie parsed from each part is added
                // under a null URI; "a=1//b=2" gives two cookies.
                CookieManager manager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] s = sCookie.split("//");
                    if (s != null) {
                        for (String ss : s) {
                            HttpCookie cookie = HttpCookie.parse(ss).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }
                // The stored cookies are joined with ";" into one Cookie header. When the saved
                // string is empty, no Cookie header is set.
                if (manager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                // Writing the body and then calling getInputStream sends the request. An HTTP
                // status of 400 or above makes getInputStream throw IOException, which ends in the
                // catch.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer strBuffer = new StringBuffer();
                String out = "";
                while ((out = br.readLine()) != null) {
                    strBuffer.append(out);
                }
                // An empty reply counts as success. A non-empty reply must be a JSON object, or
                // the JSONException goes to the catch.
                if (strBuffer.toString().length() > 0) {
                    JSONObject objResult = new JSONObject(strBuffer.toString());
                    // A reply holding an "exception" object means the server refused the save. Its
                    // message is wrapped in an exception so onPostExecute sees errorException set,
                    // and is also kept in myGetMessage.
                    if (objResult.has("exception")) {
                        JSONObject e = objResult.getJSONObject("exception");
                        if (e.has("message")) {
                            errorException = new ConcurrentModificationException(e.get("message").toString());
                            myGetMessage = e.get("message").toString();
                        }
                        return null;
                    }

                }


                // onPostExecute never reads the returned value; it decides the outcome by
                // errorException alone.
                return null;
            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: " + myGetMessage;
            }
        }

        protected void onPostExecute(String message) {

            progress.dismiss();
            // Success closes the editor. Failure keeps it open so the user can tap save again, and
            // the Snackbar action leaves instead.
            if (errorException == null) {
                finish();
            } else {

                // The action calls onBackPressed, which already finishes the activity, and then
                // calls finish.
                Snackbar.make(hastaDetay_poliklinik, "\u0130\u015flem ba\u015far\u0131s\u0131z, tekrar deneyin", Snackbar.LENGTH_LONG)
                        .setAction("Geri D\u00f6n", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Path for the save request, appended to UrlHead only when both hbysIp and hbysPort are
     * non-empty.
     */
    public abstract String sendPostUrl();
    /**
     * Path for loading the record with the given id, appended to UrlHead under the same condition.
     */
    public abstract String anamnezUrl(String id);

    /**
     * Loads the record with a GET, copies its flags and ids into the activity's fields, and fills
     * the form on the UI thread.
     */
    private class AnamnezSonuclariGetirAsync extends AsyncTask<Void, Void,Void>{

        /**
         * Made non-cancelable below, so the user can't dismiss it and edit the form while the
         * record loads.
         */
        final ProgressDialog progress = new ProgressDialog(AnamnezDuzenleActivity.this);
        String anamnezId;

        /**
         * Keeps its own copy of the id, which shadows the activity field of the same name inside
         * this task.
         */
        public AnamnezSonuclariGetirAsync(String anamnezId) {
            this.anamnezId = anamnezId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Y\u00fckleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);

            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String sCookie,sUrl = "";

            BufferedReader br = null;

            sCookie = prefs.getString("sCookie","");

            // Both address settings must be non-empty, or no URL is built.
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                sUrl = UrlHead + anamnezUrl(anamnezId);
            }

            // Without address settings no request is made; the exception only carries the message
            // that onPostExecute shows.
            if(sUrl.equals(""))
            {
                errorException = new ConcurrentModificationException("L\u00fctfen HBYS ayarlar\u0131n\u0131 giriniz.");
            }
            else
            {
                try {
                    // A plain URLConnection, so this request is a GET. The cookies are rebuilt
                    // from the saved string the same way the save task does it.
                    URLConnection myConnection = new URL(sUrl).openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] s = sCookie.split("//");
                        if (s != null) {
                            for (String ss : s) {
                                HttpCookie cookie = HttpCookie.parse(ss).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        myConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    // getInputStream sends the request. No charset is passed, so the reply is
                    // decoded with the platform's default charset.
                    br = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));

                    StringBuffer JSON_DATA = new StringBuffer();
                    String output = "";
                    while((output = br.readLine()) != null){
                        JSON_DATA.append(output);
                    }

                    // The reply must be a JSON object with a "data" object. A missing key or bad
                    // JSON throws, so no part of the form is filled.
                    JSONObject jsonObj = new JSONObject(JSON_DATA.toString());
                    JSONObject jsonObjData = jsonObj.getJSONObject("data");

                    // Values are read into fields on this background thread; the UI block below
                    // only reads them.
                    bobrekYetmezligi = objStrNullControl(jsonObjData,"bobrekYetmezligi");
                    antibiyotikler = objStrNullControl(jsonObjData,"antibiyotikler");
                    sinirHastaliklari = objStrNullControl(jsonObjData,"sinirHastaliklari");
                    sekerHastaligi = objStrNullControl(jsonObjData,"sekerHastaligi");
                    alkol = objStrNullControl(jsonObjData,"alkol");
                    sinizut = objStrNullControl(jsonObjData,"sinizut");
                    hiperTansiyon = objStrNullControl(jsonObjData,"hiperTansiyon");
                    vejeteryan = objStrNullControl(jsonObjData,"vejeteryan");
                    baktrim = objStrNullControl(jsonObjData,"baktrim");
                    sigara = objStrNullControl(jsonObjData,"sigara");
                    astim = objStrNullControl(jsonObjData,"astim");
                    psikiyatrikTedavi = objStrNullControl(jsonObjData,"psikiyatrikTedavi");
                    anestezikler = objStrNullControl(jsonObjData,"anestezikler");
                    radyoterapi = objStrNullControl(jsonObjData,"radyoterapi");
                    asprin = objStrNullControl(jsonObjData,"asprin");
                    kalpKrizi = objStrNullControl(jsonObjData,"kalpKrizi");
                    guatr = objStrNullControl(jsonObjData,"guatr");
                    uyusturucuMadde = objStrNullControl(jsonObjData,"uyusturucuMadde");
                    epilepsi = objStrNullControl(jsonObjData,"epilepsi");
                    kalpPili = objStrNullControl(jsonObjData,"kalpPili");
                    hepatitA = objStrNullControl(jsonObjData,"hepatitA");
                    hepatitB = objStrNullControl(jsonObjData,"hepatitB");
                    ulser = objStrNullControl(jsonObjData,"ulser");
                    tuberkuloz = objStrNullControl(jsonObjData,"tuberkuloz");

                    // Both hasta and birimSevk must be present as objects. Their ids are kept as
                    // strings and parsed back to longs on save.
                    JSONObject jsonHasta = jsonObjData.getJSONObject("hasta");
                    hastaId = jsonHasta.get("id").toString();

                    JSONObject jsonBirimSevk = jsonObjData.getJSONObject("birimSevk");
                    birimSevkId = jsonBirimSevk.get("id").toString();

                    // This runs on a pool thread, so the form is filled on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "1" means the item is present for the patient
                            if(hepatitB.equals("1")) checkBoxHepatitB.setChecked(true);
                            // Boxes are only ever set to checked here, never cleared, so a value
                            // other than "1" leaves the box as the layout set it.
                            if(bobrekYetmezligi.equals("1")) checkBoxBobrekYetmezligi.setChecked(true);
                            if(antibiyotikler.equals("1")) checkBoxAntibiyotik.setChecked(true);
                            if(sinirHastaliklari.equals("1")) checkBoxSinirHastaliklari.setChecked(true);
                            if(alkol.equals("1")) checkBoxAlkol.setChecked(true);
                            if(sekerHastaligi.equals("1")) checkBoxSekerHastaligi.setChecked(true);
                            if(sinizut.equals("1")) checkBoxSinizut.setChecked(true);
                            if(hiperTansiyon.equals("1")) checkBoxHiperTansiyon.setChecked(true);
                            if(vejeteryan.equals("1")) checkBoxVejeteryan.setChecked(true);
                            if(baktrim.equals("1")) checkBoxTmSmx.setChecked(true);
                            if(sigara.equals("1")) checkBoxSigara.setChecked(true);
                            if(astim.equals("1")) checkBoxAstim.setChecked(true);
                            if(psikiyatrikTedavi.equals("1")) checkBoxPsikiyatrik.setChecked(true);
                            if(anestezikler.equals("1")) checkBoxAneztezikler.setChecked(true);
                            if(radyoterapi.equals("1")) checkBoxRadyoTerapi.setChecked(true);
                            if(asprin.equals("1")) checkBoxAsprin.setChecked(true);
                            if(kalpKrizi.equals("1")) checkBoxkalpKrizi.setChecked(true);
                            if(guatr.equals("1")) checkBoxGuatr.setChecked(true);
                            if(uyusturucuMadde.equals("1")) checkBoxUyusturucu.setChecked(true);
                            if(epilepsi.equals("1")) checkBoxEpilepsi.setChecked(true);
                            if(kalpPili.equals("1")) checkBoxKalpPili.setChecked(true);
                            if(hepatitA.equals("1")) checkBoxHepatitA.setChecked(true);
                            if(ulser.equals("1")) checkBoxUlser.setChecked(true);
                            if(tuberkuloz.equals("1")) checkBoxTuberkuloz.setChecked(true);

                            // Each text and its baseline are set together, so a field the user
                            // leaves alone compares equal on save and is left out of the body. A
                            // missing key keeps the field and its baseline empty.
                            if(jsonObjData.has("digerAliskanliklar")){
                                txtDigerAliskanliklar.setText(jsonObjData.opt("digerAliskanliklar").toString());
                                digerAliskanliklar = jsonObjData.opt("digerAliskanliklar").toString();
                            }

                            if(jsonObjData.has("digerHastaliklar")){
                                txtDigerHastaliklar.setText(jsonObjData.opt("digerHastaliklar").toString());
                                digerHastaliklar = jsonObjData.opt("digerHastaliklar").toString();
                            }

                            if(jsonObjData.has("digerAlerjiler")){
                                txtDigerAlerjiler.setText(jsonObjData.opt("digerAlerjiler").toString());
                                digerAlerjiler = jsonObjData.opt("digerAlerjiler").toString();
                            }
                        }
                    });

                } catch (Exception ex) {
                    // The catch runs on the background thread, so this Snackbar is posted to the
                    // UI thread. onPostExecute then shows a second Snackbar with the exception
                    // message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(hastaDetay_poliklinik, "Bir sorun olu\u015ftu. L\u00fctfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Setting the flag here is what makes onPostExecute report the failure.
                    errorException = ex;
                } finally {
                    // The reader is closed after success and after failure alike; an error while
                    // closing is only printed.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            // Any failure, including missing address settings, shows the message with a back
            // action. On success nothing more is done here, because the posted runnable fills the
            // form.
            if(errorException != null){
                Snackbar.make(hastaDetay_poliklinik,"Sunucuyla ba\u011flant\u0131 kurulam\u0131yor. Hata: " + errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri D\u00f6n",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            // Dismissed after any Snackbar is shown, on both paths.
            progress.dismiss();
        }
    }

    /**
     * Toggles the first panel. If isExpanded reports true after the toggle, only this header's
     * arrow becomes ic_arrow_down. Otherwise the other three panels are collapsed, their arrows
     * set to ic_arrow_down and this header's arrow to ic_arrow_up.
     */
    public void expandableButton1(View view) {
        hideKeyword(view);
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up,0);
        }
    }

    /**
     * Same scheme as expandableButton1, applied to the Kons panel and its header.
     */
    public void expandableButtonKons(View view) {
        hideKeyword(view);
        expandableLayoutKons.toggle();
        if (expandableLayoutKons.isExpanded()) {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
        }
    }

    /**
     * Same scheme as expandableButton1, applied to the Tani panel and its header.
     */
    public void expandableButtonTani(View view) {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if (expandableLayoutKonsTani.isExpanded()) {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
        }
    }

    /**
     * Same scheme as expandableButton1, applied to the KonsDiger panel and its header.
     */
    public void expandableButtonDiger(View view) {
        hideKeyword(view);
        expandableLayoutKonsDiger.toggle();
        if (expandableLayoutKonsDiger.isExpanded()) {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
        }
    }

    /**
     * Back closes the editor without saving, since only updateAnamnez sends the form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The up arrow enabled in onCreate closes the editor without saving; the item is still passed
     * on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
