/*
 * Shows a fall-risk checklist of nineteen checkboxes, which either displays a stored record
 * read-only or collects answers for a new record sent to the server. The screen title picks the
 * mode: any title other than the add title starts dusmeRiskiGetirAsync. That task fetches the
 * record by the id kept in shared preferences, fills the nineteen string fields on a worker thread
 * and then copies them into the boxes through chIslem. In add mode the button runs
 * SendPostRequest, which builds a JSON body from the boxes plus fixed zero fields and posts it.
 * Both tasks read the base URL and cookies from the same preferences and report failure through
 * the shared errorException field, which each resets before it starts.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuEkleActivity;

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

public class ItakiFragment extends RootFragment {

    SharedPreferences prefs;
    /**
     * Every request URL is urlHead with a path appended directly, so urlHead has to end with a
     * separator; the load task stops early when it is empty.
     */
    String urlHead;
    /**
     * Written by the background part of either task and read in that task's onPostExecute, where
     * null means success. A ConcurrentModificationException here carries a message meant to be
     * shown to the user as is.
     */
    Exception errorException = null;

    String dusmeId;
    String activity_title;
    String birimSevkId;

    /**
     * Answers of a loaded record, kept as the server's values turned into text. Each starts at
     * "0", so a key absent from the response leaves its box unchecked.
     */
    String altmisBesYasUstu="0",
            bilinciKapali="0",
            son1AyDusmeOykusu="0",
            kronikHastalikOykusu="0",
            hrYururkenFizDesIht="0",
            fekalKonBozuklugu="0",
            gormeDurumuZayif="0",
            yurumeAlanFizikzelEngel="0",
            bilincAcikKoopereDegil="0",
            yururkenDengeProb="0",
            basDonmesi="0",
            ortHipertansiyonu="0",
            gormeEngeli="0",
            bedenselEngeli="0",
            yatakKorkuluklariBulun="0",
            hrUctenFazlaBakEk="0",
            uctenAzBakEkipmani="0",
            riskliIlacKullanimi="0",
            dorttenFazlaIlacKulDur="0";

    /**
     * Anchor view for every Snackbar shown by both tasks.
     */
    @BindView(R.id.itaki_layout)
    LinearLayout itaki_layout;
    @BindView(R.id.ch_altmisUstu)
    CheckBox ch_altmisUstu;
    @BindView(R.id.ch_bilincKapali)
    CheckBox ch_bilincKapali;
    @BindView(R.id.ch_dusmeOykuasu)
    CheckBox ch_dusmeOykuasu;
    @BindView(R.id.ch_kronikHastalik)
    CheckBox ch_kronikHastalik;
    @BindView(R.id.ch_fizikselDestek)
    CheckBox ch_fizikselDestek;
    @BindView(R.id.ch_fekal)
    CheckBox ch_fekal;
    @BindView(R.id.ch_gormeZayif)
    CheckBox ch_gormeZayif;
    @BindView(R.id.ch_yurumealaniEngelli)
    CheckBox ch_yurumealaniEngelli;
    @BindView(R.id.ch_bilincAcikDegil)
    CheckBox ch_bilincAcikDegil;
    @BindView(R.id.ch_dengeProblemi)
    CheckBox ch_dengeProblemi;
    @BindView(R.id.ch_basDonmesi)
    CheckBox ch_basDonmesi;
    @BindView(R.id.ch_ortostatik)
    CheckBox ch_ortostatik;
    @BindView(R.id.ch_gormeEngeliVar)
    CheckBox ch_gormeEngeliVar;
    @BindView(R.id.ch_bedenselEngel)
    CheckBox ch_bedenselEngel;
    @BindView(R.id.ch_yatakKorkuluk)
    CheckBox ch_yatakKorkuluk;
    @BindView(R.id.ch_bakimEkipmanUstu)
    CheckBox ch_bakimEkipmanUstu;
    @BindView(R.id.ch_bakimEkipmanAlti)
    CheckBox ch_bakimEkipmanAlti;
    @BindView(R.id.ch_riskliIlac)
    CheckBox ch_riskliIlac;
    @BindView(R.id.ch_fazlaIlac)
    CheckBox ch_fazlaIlac;

    @BindView(R.id.btnRiskEkle)
    Button btnRiskEkle;

    /**
     * Each click starts a new post task; its non-cancelable progress dialog covers the screen
     * until the task finishes.
     */
    @OnClick(R.id.btnRiskEkle)
    void btnRiskEkle(){
        new SendPostRequest().execute();
    }

    /**
     * The title decides the mode and is compared with the add title in both lifecycle methods;
     * birimSevkId is kept here but replaced from the host activity's intent in onCreate.
     */
    public ItakiFragment(String activity_title, String birimSevkId) {
        this.activity_title =activity_title;
        this.birimSevkId =birimSevkId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base URL, the record id and, later, the session cookie all come from this one
        // private preferences file.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        urlHead = prefs.getString("Urlhead", "");
        dusmeId = prefs.getString("dusmeId", "");
        // The intent extra overwrites the constructor argument; SendPostRequest later parses this
        // value with Long.valueOf, so a missing or non-numeric extra makes the post fail with an
        // error message.
        birimSevkId=getActivity().getIntent().getStringExtra("birimSevkId");

        // Any title other than the add title means view mode, which loads the record for the
        // stored dusmeId.
        if (!activity_title.equals("Risk Formu Ekle")) {
            new ItakiFragment.dusmeRiskiGetirAsync(dusmeId).execute();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itaki, container, false);
        // Binding has to happen before a load task reaches onPostExecute, because that is where
        // the bound checkboxes are used.
        ButterKnife.bind(this, view);

        dusmeId = prefs.getString("dusmeId", "");

        // In add mode no load runs and the boxes stay editable, since only chIslem makes them
        // unclickable.
        if (!activity_title.equals("Risk Formu Ekle")) {
            new ItakiFragment.dusmeRiskiGetirAsync(dusmeId).execute();
        } else {
            btnRiskEkle.setVisibility(View.VISIBLE);
        }

        return view;

    }

    /**
     * Sets a box from a stored value and locks it. Only the exact text "0" unchecks; "1", "true"
     * or the text "null" that a JSON null becomes all check it. A null val would throw, but the
     * fields start at "0" and are only ever replaced by toString results.
     */
    public void chIslem(String val, CheckBox ch){

        if(val.equals("0"))
            ch.setChecked(false);
        else
            ch.setChecked(true);

        // setClickable(false) makes the box ignore taps, so a loaded record stays read-only.
        ch.setClickable(false);
    }

    /**
     * Loads one record: the dialog shows in onPreExecute, the GET and parsing in doInBackground
     * write the fragment's string fields, and onPostExecute on the main thread pushes them to the
     * boxes or shows an error.
     */
    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {

        String dusmeId;

        /**
         * Built with the fragment's context when the task object is created, so the fragment must
         * already be attached.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());

        protected dusmeRiskiGetirAsync(String DusmeId) {
            this.dusmeId = DusmeId;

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
        protected Void doInBackground(Void... voids) {

            BufferedReader bufferedReader = null;

            String sCookie = prefs.getString("sCookie", "");

            // For dusmeId 42 the path ends in getKayit/42; an empty id gives a URL that ends at
            // getKayit/.
            String ActionUrl = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + dusmeId;

            // Returning here skips the network call, and the marker exception type makes
            // onPostExecute show this settings message as is.
            if (urlHead.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {

                URL url = new URL(ActionUrl);
                URLConnection connection = url.openConnection();

                CookieManager cookieManager = new CookieManager();

                // The stored cookie string holds several entries separated by "//"; each is parsed
                // and only the first cookie it yields is kept. A malformed entry makes
                // HttpCookie.parse throw, which the catch turns into the generic error.
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }

                // All cookies go out in one header, joined with ';' using each cookie's string
                // form; for plain cookies a=1 and b=2 this gives a=1;b=2.
                if (cookieManager.getCookieStore().getCookies().size() > 0)
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                String line;

                // getInputStream throws on an error status, which lands in the catch. Lines are
                // appended without their line breaks, which JSON parsing does not need.
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer();
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }

                JSONObject jsonObject = new JSONObject(response.toString());
                // The record has to sit under a data object; without one getJSONObject throws and
                // the generic error is shown.
                JSONObject item = jsonObject.getJSONObject("data");

                // Each key is copied only if present, so an absent key keeps its previous value:
                // "0" on the first load, or whatever an earlier run of this task on the same
                // fragment left.
                if(item.has("altmisBesYasUstu"))
                    altmisBesYasUstu=item.get("altmisBesYasUstu").toString();

                if(item.has("bilinciKapali"))
                    bilinciKapali=item.get("bilinciKapali").toString();

                if(item.has("son1AyDusmeOykusu"))
                    son1AyDusmeOykusu=item.get("son1AyDusmeOykusu").toString();

                if(item.has("kronikHastalikOykusu"))
                    kronikHastalikOykusu=item.get("kronikHastalikOykusu").toString();

                if(item.has("hrYururkenFizDesIht"))
                    hrYururkenFizDesIht=item.get("hrYururkenFizDesIht").toString();

                if(item.has("fekalKonBozuklugu"))
                    fekalKonBozuklugu=item.get("fekalKonBozuklugu").toString();

                if(item.has("gormeDurumuZayif"))
                    gormeDurumuZayif=item.get("gormeDurumuZayif").toString();

                if(item.has("yurumeAlanFizikzelEngel"))
                    yurumeAlanFizikzelEngel=item.get("yurumeAlanFizikzelEngel").toString();

                if(item.has("bilincAcikKoopereDegil"))
                    bilincAcikKoopereDegil=item.get("bilincAcikKoopereDegil").toString();

                if(item.has("yururkenDengeProb"))
                    yururkenDengeProb=item.get("yururkenDengeProb").toString();

                if(item.has("basDonmesi"))
                    basDonmesi=item.get("basDonmesi").toString();

                if(item.has("ortHipertansiyonu"))
                    ortHipertansiyonu=item.get("ortHipertansiyonu").toString();

                if(item.has("gormeEngeli"))
                    gormeEngeli=item.get("gormeEngeli").toString();

                if(item.has("bedenselEngeli"))
                    bedenselEngeli=item.get("bedenselEngeli").toString();

                if(item.has("yatakKorkuluklariBulun"))
                    yatakKorkuluklariBulun=item.get("yatakKorkuluklariBulun").toString();

                if(item.has("hrUctenFazlaBakEk"))
                    hrUctenFazlaBakEk=item.get("hrUctenFazlaBakEk").toString();

                if(item.has("uctenAzBakEkipmani"))
                    uctenAzBakEkipmani=item.get("uctenAzBakEkipmani").toString();

                if(item.has("riskliIlacKullanimi"))
                    riskliIlacKullanimi=item.get("riskliIlacKullanimi").toString();

                if(item.has("dorttenFazlaIlacKulDur"))
                    dorttenFazlaIlacKulDur=item.get("dorttenFazlaIlacKulDur").toString();

            } catch (Exception e) {
                // Every failure, JSON errors included, is stored rather than thrown; onPostExecute
                // then shows the generic message because it is not the marker type.
                errorException = e;
            } finally {
                // The reader stays null when the failure came before the response was opened,
                // hence the check.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }

            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Boxes change only on success; on failure they keep their previous state.
            if (errorException == null) {
                chIslem(altmisBesYasUstu,ch_altmisUstu);
                chIslem(bilinciKapali,ch_bilincKapali);
                chIslem(son1AyDusmeOykusu,ch_dusmeOykuasu);
                chIslem(fekalKonBozuklugu,ch_fekal);
                chIslem(gormeDurumuZayif,ch_gormeZayif);
                chIslem(yurumeAlanFizikzelEngel,ch_yurumealaniEngelli);
                chIslem(bilincAcikKoopereDegil,ch_bilincAcikDegil);
                chIslem(yururkenDengeProb,ch_dengeProblemi);
                chIslem(basDonmesi,ch_basDonmesi);
                chIslem(ortHipertansiyonu,ch_ortostatik);
                chIslem(hrYururkenFizDesIht,ch_fizikselDestek);
                chIslem(gormeEngeli,ch_gormeEngeliVar);
                chIslem(bedenselEngeli,ch_bedenselEngel);
                chIslem(yatakKorkuluklariBulun,ch_yatakKorkuluk);
                chIslem(hrUctenFazlaBakEk,ch_bakimEkipmanUstu);
                chIslem(uctenAzBakEkipmani,ch_bakimEkipmanAlti);
                chIslem(riskliIlacKullanimi,ch_riskliIlac);
                chIslem(dorttenFazlaIlacKulDur,ch_fazlaIlac);
                chIslem(kronikHastalikOykusu,ch_kronikHastalik);

            } else {
                // Only the marker exception type has its own message shown; any other error gets a
                // fixed retry message.
                Snackbar.make(itaki_layout, errorException instanceof ConcurrentModificationException
                        ? errorException.getMessage() : "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            }

            // Dismissed on both paths so the non-cancelable dialog does not stay up.
            progress.dismiss();
        }
    }


    /**
     * Creates a record: builds the JSON body from the current box states, posts it, and treats a
     * response carrying an exception object as a server error. onPostExecute leaves the screen on
     * success or shows the error with a back action.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String sCookie = prefs.getString("sCookie", "");

            String ActionUrl = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/createKayit";

            HttpURLConnection httpUrlConnection = null;
            try {

                httpUrlConnection = (HttpURLConnection) new URL(ActionUrl).openConnection();

                JSONObject postDataParams = new JSONObject();

                // The id is sent as JSON null, because this is a create call; the nurse and
                // evaluation time are the ones chosen on the add screen.
                postDataParams.put("id", JSONObject.NULL);
                // The scale value is always 1 for this form. The host activity must be
                // DusmeRiskFormuEkleActivity, or the cast throws and is reported as an error; it
                // is given the object before the checkbox fields are put, so those later puts win
                // on any shared key.
                postDataParams.put("olcek", "1");
                ((DusmeRiskFormuEkleActivity) getActivity()).secilenleriEkle(postDataParams);
                // Each answer goes out as a long: 1 for a checked box, 0 otherwise.
                postDataParams.put("altmisBesYasUstu", ch_altmisUstu.isChecked() ? 1L : 0L);
                postDataParams.put("bilinciKapali", ch_bilincKapali.isChecked() ? 1L : 0L);
                postDataParams.put("son1AyDusmeOykusu", ch_dusmeOykuasu.isChecked() ? 1L : 0L);
                postDataParams.put("kronikHastalikOykusu", ch_kronikHastalik.isChecked() ? 1L : 0L);
                postDataParams.put("fizikselDestegeIhtiyaci", ch_fizikselDestek.isChecked() ? 1L : 0L);
                postDataParams.put("fekalKonBozuklugu", ch_fekal.isChecked() ? 1L : 0L);
                postDataParams.put("gormeDurumuZayif", ch_gormeZayif.isChecked() ? 1L : 0L);
                postDataParams.put("yurumeAlanFizikzelEngel", ch_yurumealaniEngelli.isChecked() ? 1L : 0L);
                postDataParams.put("bilincAcikKoopereDegil", ch_bilincAcikDegil.isChecked() ? 1L : 0L);
                postDataParams.put("yururkenDengeProb", ch_dengeProblemi.isChecked() ? 1L : 0L);
                // This box is sent under basDonmesiItaki, while basDonmesi itself is sent as 0
                // further down.
                postDataParams.put("basDonmesiItaki", ch_basDonmesi.isChecked() ? 1L : 0L);
                postDataParams.put("ortHipertansiyonu", ch_ortostatik.isChecked() ? 1L : 0L);
                postDataParams.put("gormeEngeli", ch_gormeEngeliVar.isChecked() ? 1L : 0L);
                postDataParams.put("bedenselEngeli", ch_bedenselEngel.isChecked() ? 1L : 0L);
                postDataParams.put("yatakKorkuluklariBulun", ch_yatakKorkuluk.isChecked() ? 1L : 0L);
                postDataParams.put("uctenAzBakEkipmani", ch_bakimEkipmanAlti.isChecked() ? 1L : 0L);
                postDataParams.put("riskliIlacKullanimi", ch_riskliIlac.isChecked() ? 1L : 0L);
                postDataParams.put("uctenCokBakEkipmani", ch_bakimEkipmanUstu.isChecked() ? 1L : 0L);
                postDataParams.put("dorttenFazlaIlacKulDur", ch_fazlaIlac.isChecked() ? 1L : 0L);
                // The remaining fields of the record are sent as 0 on every post, since this form
                // has no input for them.
                postDataParams.put("hrNorolojikHastaligi", 0L);
                postDataParams.put("hrOksijenlenDegisikligi", 0L);
                postDataParams.put("hrOzellikliHastaligi", 0L);
                postDataParams.put("hrUygunYataktaYatirilmiyor", 0L);
                postDataParams.put("hrGormeEngeli", 0L);
                postDataParams.put("hrUctenFazlaBakEk", 0L);
                postDataParams.put("hrYururkenFizDesIht", 0L);
                postDataParams.put("hrHasPosOpDonemde", 0L);
                postDataParams.put("hrRiskliIlacKul", 0L);
                postDataParams.put("konfuzyonDezoryantasyon", 0L);
                postDataParams.put("semptomatikDepresyon", 0L);
                postDataParams.put("bosaltimIhtiyacindaSorun", 0L);
                postDataParams.put("basDonmesi", 0L);
                postDataParams.put("cinsiyetErkek", 0L);
                postDataParams.put("antiepileptikGrubu", 0L);
                postDataParams.put("benzodiazepinGrubu", 0L);

                JSONObject birimSevk = new JSONObject();
                // Long.valueOf throws NumberFormatException for a null or non-numeric id, which
                // the catch reports before any body is written.
                birimSevk.put("id", Long.valueOf(birimSevkId));

                postDataParams.put("birimSevk", birimSevk);

                // With setDoOutput(true) the connection sends the body as a POST when the output
                // stream is opened.
                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                // Cookie handling matches the load task: entries split on "//", the first cookie
                // of each parsed, all joined with ';' into one header.
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0)
                            httpUrlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                }

                // The body is written as UTF-8 and the writer closed before the response is read,
                // because opening the input stream completes the request.
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpUrlConnection.getOutputStream(), "UTF-8"));
                bufferedWriter.write(postDataParams.toString());
                bufferedWriter.flush();
                bufferedWriter.close();

                String line;

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "UTF-8"));
                StringBuffer response = new StringBuffer();

                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }
                bufferedReader.close();

                // An empty body counts as success. A non-empty body must be JSON; if it has an
                // exception object, its message is wrapped in the marker type so onPostExecute
                // shows it, and non-JSON text throws into the catch.
                if (response.toString().length() > 0) {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    if (jsonObject.has("exception")) {
                        JSONObject exception = jsonObject.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                        return null;
                    }
                }

                return null;

            } catch (Exception e) {

                // Network errors, error statuses and the cast and id failures above all end up
                // here.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // Disconnect runs on every path, including the early return for a server
                // exception.
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // On success the screen is left through the activity's back handling and the activity
            // is then finished.
            if (errorException == null) {

                getActivity().onBackPressed();
                getActivity().finish();
            } else {
                // The error is shown with a back action so the user can leave; in add mode the
                // boxes stay editable for another try.
                Snackbar.make(itaki_layout, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().onBackPressed();
                            }
                        })
                        .show();
            }

            // Dismissed after the outcome is handled, on both success and failure.
            progress.dismiss();
        }

    }

}
