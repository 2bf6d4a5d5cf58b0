/*
 * Shows a falls-risk form of checkboxes and either loads a saved record into it or posts a new one
 * to the HBYS server. onCreate reads the server base URL, the stored record id and the session
 * cookies from the "fonetHbys" preferences, and both tasks build their request URLs from that
 * base. The fetch task runs the request on a worker thread, then on the UI thread maps each JSON
 * flag onto its box and locks it. The post task reads the boxes back as 0/1 numbers under the same
 * keys. Both tasks report failure through the shared errorException field, which each clears in
 * onPreExecute.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Falls-risk form with one checkbox per risk factor. With the title "Risk Formu Ekle" the add
 * button is shown and submitting posts a new record; with any other title the record for the
 * stored dusmeId is fetched and shown instead.
 */
public class Harezmi2Fragment extends RootFragment {
    /**
     * Root layout, used as the anchor view for the error Snackbar after a post.
     */
    @BindView(R.id.itaki_layout)
    LinearLayout itaki_layout;
    @BindView(R.id.ch_0_3yas)
    CheckBox ch_0_3yas;
    @BindView(R.id.ch_4_7yas)
    CheckBox ch_4_7yas;
    @BindView(R.id.ch_8_11yas)
    CheckBox ch_8_11yas;
    @BindView(R.id.ch_12_18yas)
    CheckBox ch_12_18yas;
    @BindView(R.id.ch_son6ayDusmeOykusu)
    CheckBox ch_son6ayDusmeOykusu;
    @BindView(R.id.ch_hastaliken1veya2)
    CheckBox ch_hastaliken1veya2;
    @BindView(R.id.ch_hastalik3vefazlasi)
    CheckBox ch_hastalik3vefazlasi;
    @BindView(R.id.ch_AyaktaYururkenFiziksel)
    CheckBox ch_AyaktaYururkenFiziksel;
    @BindView(R.id.ch_1fazlailac)
    CheckBox ch_1fazlailac;
    @BindView(R.id.ch_gormeZayiflik)
    CheckBox ch_gormeZayiflik;
    @BindView(R.id.ch_ileriDerecegorme)
    CheckBox ch_ileriDerecegorme;
    @BindView(R.id.ch_2fazlaEkipman)
    CheckBox ch_2fazlaEkipman;
    @BindView(R.id.ch_hastapostOp24)
    CheckBox ch_hastapostOp24;
    @BindView(R.id.ch_hastapostOp48)
    CheckBox ch_hastapostOp48;
    @BindView(R.id.ch_oryantasyonBozukluk)
    CheckBox ch_oryantasyonBozukluk;
    @BindView(R.id.btnRiskEkle)
    Button btnRiskEkle;


    /**
     * Opened in onCreate; onCreateView and both tasks read from it, so the fragment must be
     * created before its view is built.
     */
    SharedPreferences prefs;
    /**
     * Id of the record to load; onCreateView reads it from preferences again.
     */
    String dusmeId;
    /**
     * Server base URL; request paths are appended to it with no separator, so it must end with a
     * slash.
     */
    String urlHead;
    ListAdapter listAdapter;
    /**
     * Last failure from either task; null means success. It is set on the worker thread and read
     * in onPostExecute on the UI thread.
     */
    Exception errorException = null;
    /**
     * Set by the constructor and dereferenced in onCreate and onCreateView, so it must not be
     * null; only the exact text "Risk Formu Ekle" selects add mode.
     */
    String activity_title;
    String birimSevkId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        dusmeId = prefs.getString("dusmeId", "");
        urlHead = prefs.getString("Urlhead", "");
        final Intent activityIntent = getActivity().getIntent();
        // Replaces the constructor argument; if the intent lacks this extra the field becomes
        // null, and a later post fails when it parses the id.
        birimSevkId = activityIntent.getStringExtra("birimSevkId");

        if (!activity_title.equals("Risk Formu Ekle"))
            new dusmeRiskiGetirAsync(dusmeId).execute();
    }

    /**
     * Stores the mode title and the referral id that onCreate and onCreateView test.
     */
    public Harezmi2Fragment(String activity_title, String birimSevkId) {
        this.activity_title = activity_title;
        this.birimSevkId = birimSevkId;
    }

    /**
     * Wired by the generated view binding; each click starts a new post task.
     */
    @OnClick(R.id.btnRiskEkle)
    void btnRiskEkle() {
        new SendPostRequest().execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_harezmi2, container, false);
        // Binding has to happen before btnRiskEkle is touched below, or that field is still null.
        ButterKnife.bind(this, view);

        // Reads the id again, so a value stored after onCreate is used.
        dusmeId = prefs.getString("dusmeId", "");

        // In add mode only the button is revealed; in view mode the fetch fills and locks the
        // boxes, and the button keeps the visibility set by the layout.
        if (!activity_title.equals("Risk Formu Ekle"))
            new dusmeRiskiGetirAsync(dusmeId).execute();
        else
            btnRiskEkle.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * A missing key leaves the box untouched and clickable. A value whose text is "0" unchecks the
     * box, and anything else, such as 1 or true, checks it; either way the box is then made
     * unclickable, so a loaded record is read-only. A JSONException is only logged.
     */
    public void isTrueCheck(JSONObject data, String fieldName, CheckBox ch) {
        try {
            if (data.has(fieldName)) {
                if (data.get(fieldName).toString().equals("0"))
                    ch.setChecked(false);
                else
                    ch.setChecked(true);
                ch.setClickable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one record by id with a GET that carries the stored cookies, then fills the boxes on
     * the UI thread.
     */
    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Built with the fragment's context when the task is created, so the fragment must be
         * attached at that point.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());
        String dusmeId;
        /**
         * Stays null on any failure, and then onPostExecute skips filling the boxes.
         */
        JSONObject data;

        protected dusmeRiskiGetirAsync(String dusmeId) {
            this.dusmeId = dusmeId;
        }


        @Override
        protected void onPreExecute() {
            // Clears any error left by an earlier task.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String sCookie = prefs.getString("sCookie", "");
            // The id goes straight onto the path: for an id of 42 the URL ends in getKayit/42.
            String _Url = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + dusmeId;

            BufferedReader reader = null;

            if (_Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

                return null;
            }
            try {
                URL url = new URL(_Url);


                URLConnection urlConn = url.openConnection();


                // A new in-memory store for each request, used only to parse the saved cookies and
                // format them again.
                CookieManager manager = new CookieManager();

                if (sCookie != null && sCookie.length() > 0) {
                    // Saved cookies are one string split on "//". For example, "a=1//b=2" becomes
                    // two cookies sent as the header "a=1;b=2". Only the first cookie parsed from
                    // each part is kept.
                    String[] cookies = sCookie.split("//");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            manager.getCookieStore().add(null, (HttpCookie.parse(cookie).get(0)));
                        }
                    }
                }
                // The header is set only when at least one cookie was parsed.
                if (!manager.getCookieStore().getCookies().isEmpty()) {
                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }


                // Opening the input stream sends the request; an HTTP error status or a network
                // failure throws here and is caught below.
                reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;


                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();
                JSONObject fonetJsonObj = new JSONObject(finalJson);
                // Throws if the body is not JSON or has no "data" object, and data then stays
                // null.
                data = fonetJsonObj.getJSONObject("data");

            } catch (Exception ex) {
                // Any failure is stored here; onPostExecute only checks whether data arrived.
                errorException = ex;
            } finally {
                // The reader is closed on every path, including failures.
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // The boxes are filled on the UI thread, under the keys the post sends them as.
            if (data != null) {
                isTrueCheck(data, "anesteziIlk48", ch_hastapostOp48);
                isTrueCheck(data, "anesteziIlk24", ch_hastapostOp24);
                isTrueCheck(data, "dortYediYas", ch_4_7yas);
                isTrueCheck(data, "gormeDurumGozluk", ch_gormeZayiflik);
                isTrueCheck(data, "harizmiEkipmanVarligi", ch_2fazlaEkipman);
                isTrueCheck(data, "harizmiIlacKullanim", ch_1fazlailac);
                isTrueCheck(data, "hastalik1Veya2", ch_hastaliken1veya2);
                isTrueCheck(data, "hastalik3VeyaFazlasi", ch_hastalik3vefazlasi);
                isTrueCheck(data, "ileriDerGormeEngelli", ch_ileriDerecegorme);
                isTrueCheck(data, "mentalDurum", ch_oryantasyonBozukluk);
                isTrueCheck(data, "onikiOnsekizYas", ch_12_18yas);
                isTrueCheck(data, "sekizOnbirYas", ch_8_11yas);
                isTrueCheck(data, "son6AyDusmeOykusu", ch_son6ayDusmeOykusu);
                isTrueCheck(data, "yurumeDenge", ch_AyaktaYururkenFiziksel);
            }
            // Dismissed whether or not data arrived.
            progress.dismiss();
        }
    }

    /**
     * Builds the new record from the boxes and posts it as JSON; a non-null errorException
     * afterwards means the post failed.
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
        protected String doInBackground(String... params) {

            String sCookie = prefs.getString("sCookie", "");

            String _Url = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/createKayit";

            try {

                URL url = new URL(_Url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                JSONObject postData = new JSONObject();
                // Sends an explicit JSON null for id, and olcek fixed at "4".
                postData.put("id", JSONObject.NULL);
                postData.put("olcek", "4");
                ((DusmeRiskFormuEkleActivity) getActivity()).secilenleriEkle(postData);
                // Each box becomes 1 when checked and 0 otherwise, under the same keys the fetch
                // reads.
                postData.put("anesteziIlk48", ch_hastapostOp48.isChecked() ? 1L : 0L);
                postData.put("anesteziIlk24", ch_hastapostOp24.isChecked() ? 1L : 0L);
                postData.put("dortYediYas", ch_4_7yas.isChecked() ? 1L : 0L);
                postData.put("gormeDurumGozluk", ch_gormeZayiflik.isChecked() ? 1L : 0L);
                postData.put("harizmiEkipmanVarligi", ch_2fazlaEkipman.isChecked() ? 1L : 0L);
                postData.put("harizmiIlacKullanim", ch_1fazlailac.isChecked() ? 1L : 0L);
                postData.put("hastalik1Veya2", ch_hastaliken1veya2.isChecked() ? 1L : 0L);
                postData.put("hastalik3VeyaFazlasi", ch_hastalik3vefazlasi.isChecked() ? 1L : 0L);
                postData.put("ileriDerGormeEngelli", ch_ileriDerecegorme.isChecked() ? 1L : 0L);
                postData.put("mentalDurum", ch_oryantasyonBozukluk.isChecked() ? 1L : 0L);
                postData.put("onikiOnsekizYas", ch_12_18yas.isChecked() ? 1L : 0L);
                postData.put("sekizOnbirYas", ch_8_11yas.isChecked() ? 1L : 0L);
                postData.put("son6AyDusmeOykusu", ch_son6ayDusmeOykusu.isChecked() ? 1L : 0L);
                postData.put("yurumeDenge", ch_AyaktaYururkenFiziksel.isChecked() ? 1L : 0L);
                JSONObject birimSevk = new JSONObject();
                // Parsing fails on a null or non-numeric id such as "12a", and the post is
                // abandoned with that error before any data is written.
                birimSevk.put("id", Long.valueOf(birimSevkId));
                postData.put("birimSevk", birimSevk);

                connection.setRequestProperty("Content-Type", "application/json");
                // Output has to be enabled before getOutputStream, and doing so makes the request
                // a POST.
                connection.setDoOutput(true);
                connection.setDoInput(true);

                CookieManager manager = new CookieManager();

                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            manager.getCookieStore().add(null, (HttpCookie.parse(cookie).get(0)));
                        }
                        // The header is sent only when parsing yielded cookies.
                        if (manager.getCookieStore().getCookies().size() > 0) {

                            connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                    }

                }

                // The body is written as UTF-8 JSON.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(postData.toString());
                writer.flush();

                // Reading the response completes the exchange; an HTTP error status throws here
                // and ends in the catch.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                String line = null;
                StringBuffer sb = new StringBuffer();

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // An empty body counts as success. A body with an "exception" object turns its
                // "message" into the error shown to the user.
                if (sb.toString().length() > 0) {
                    JSONObject returnjObj = new JSONObject(sb.toString());
                    if (returnjObj.has("exception")) {
                        JSONObject exception = returnjObj.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    }
                }
                return null;
            } catch (Exception e) {
                // Any failure, including bad JSON in the response, becomes the error shown by
                // onPostExecute.
                errorException = e;
                return "Exception: " + e.getMessage();
            }


        }

        @Override
        protected void onPostExecute(String v) {
            // On success the form is closed. On failure a Snackbar shows the message, with an
            // action that goes back.
            if (errorException == null) {
                getActivity().onBackPressed();
                getActivity().finish();
            } else {
                Snackbar.make(itaki_layout, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both paths.
            progress.dismiss();

        }


    }
}
