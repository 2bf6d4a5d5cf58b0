/*
 * Shows seven fall-risk check boxes, filled read-only from a saved record in view mode or filled
 * by the user and posted in add mode. It follows the same flow as HarezmiFragment. The constructor
 * title picks the mode, dusmeRiskiGetirAsync fetches by the stored dusmeId and hands the "data"
 * object to isTrueCheck, and the button runs SendPostRequest against the same createKayit endpoint
 * using other field keys. Unlike that fragment, it extends RootFragment, binds views through
 * annotations, and shows a Snackbar when a post fails.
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

public class Hendrich2Fragment extends RootFragment {
    String dusmeId;
    String urlHead;
    SharedPreferences prefs;
    /**
     * Shared by both tasks; cleared in each onPreExecute and read in the post task's
     * onPostExecute.
     */
    Exception errorException = null;
    /**
     * activity_title picks view or add mode; birimSevkId must parse as a long when posting.
     */
    String activity_title,birimSevkId;

    /**
     * ButterKnife fills these fields during the bind in onCreateView, so they are null before the
     * view exists.
     */
    @BindView(R.id.ch__Konfuzyon)
    CheckBox ch__Konfuzyon;
    @BindView(R.id.ch_Semptomatik)
    CheckBox ch_Semptomatik;
    @BindView(R.id.ch_bosaltimSorun)
    CheckBox ch_bosaltimSorun;
    @BindView(R.id.ch_basDonmesi)
    CheckBox ch_basDonmesi;
    @BindView(R.id.ch_cinsiyet)
    CheckBox ch_cinsiyet;
    @BindView(R.id.ch_Antiepileptik)
    CheckBox ch_Antiepileptik;
    @BindView(R.id.ch_Benzodiazepin)
    CheckBox ch_Benzodiazepin;



    @BindView(R.id.btnRiskEkle)
    Button btnRiskEkle;


    /**
     * Keeps the mode title and unit id; onCreate replaces the unit id with the intent extra.
     */
    public Hendrich2Fragment(String activity_title,String birimSevkId) {
        this.activity_title = activity_title;
        this.birimSevkId= birimSevkId;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        urlHead = prefs.getString("Urlhead", "");
        dusmeId = prefs.getString("dusmeId", "");
        // A missing "birimSevkId" extra leaves null here, which later fails in Long.valueOf and is
        // reported as a post error.
        birimSevkId= getActivity().getIntent().getStringExtra("birimSevkId");
        // View mode starts its fetch here; a null activity_title throws at equals.
        if (!activity_title.equals("Risk Formu Ekle")) {
            new dusmeRiskiGetirAsync(dusmeId).execute();
        }
    }



    /**
     * ButterKnife calls this on each tap, and each call starts a new task and a new request.
     */
    @OnClick(R.id.btnRiskEkle)
    void btnRiskEkle() {
        new SendPostRequest().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hendrich2, container, false);
        ButterKnife.bind(this, rootView);
        // Reads the id again so the fetch below uses the value stored now.
        dusmeId = prefs.getString("dusmeId", "");
        if (!activity_title.equals("Risk Formu Ekle")) {
            new dusmeRiskiGetirAsync(dusmeId).execute();
        }else {
            // Only add mode makes the button visible and leaves the boxes clickable.
            btnRiskEkle.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    /**
     * E.g. "cinsiyetErkek":0 unchecks ch_cinsiyet and "basDonmesi":1 checks its box; both boxes
     * then become unclickable. Keys absent from the record leave their boxes unchanged and
     * editable.
     */
    public void isTrueCheck(JSONObject Json, String key, CheckBox checkBox) {
        try {
            if (Json.has(key)) {
                if (Json.get(key).toString().equals("0")) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                checkBox.setClickable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one saved record; jsonData passes the parsed "data" object from the background thread
     * to onPostExecute.
     */
    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {
        String dusmeId;
        /**
         * Created with the task, so the fragment must have a context when the task is built.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());
        JSONObject jsonData;

        protected dusmeRiskiGetirAsync(String dusmeId) {
            this.dusmeId = dusmeId;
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
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");
            // E.g. base + ".../getKayit/15" for dusmeId "15"; an empty base makes new URL throw
            // for lack of a scheme.
            String URLString = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + dusmeId;
            if (URLString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL obj = new URL(URLString);
                    URLConnection urlConnection = obj.openConnection();
                    // Used only to parse the stored cookies for this single request.
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // stored cookies are separated by "//"
                        String[] cookieParts = sCookie.split("//");
                        if (cookieParts != null) {
                            for (String cookiePart : cookieParts) {
                                // Only the first cookie of each part is kept; an unparsable part
                                // throws and ends the fetch.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookiePart).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // All cookies are sent in one Cookie header, separated by ";".
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // Reading the response triggers the request; HTTP errors throw here.
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    // Non-JSON text or a missing "data" object throws, leaving jsonData null.
                    jsonData = (new JSONObject(sb.toString())).getJSONObject("data");


                } catch (Exception e) {
                    // Failures are only stored; the fetch shows no message.
                    errorException = e;
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The boxes are set here, on the UI thread.
            if (jsonData != null) {
                isTrueCheck(jsonData, "konfuzyonDezoryantasyon", ch__Konfuzyon);
                isTrueCheck(jsonData, "semptomatikDepresyon", ch_Semptomatik);
                isTrueCheck(jsonData, "bosaltimIhtiyacindaSorun", ch_bosaltimSorun);
                isTrueCheck(jsonData, "basDonmesi", ch_basDonmesi);
                isTrueCheck(jsonData, "cinsiyetErkek", ch_cinsiyet);
                isTrueCheck(jsonData, "antiepileptikGrubu", ch_Antiepileptik);
                isTrueCheck(jsonData, "benzodiazepinGrubu", ch_Benzodiazepin);
            }
            // The dialog closes whether or not the boxes were filled.
            progress.dismiss();
        }
    }

    /**
     * Posts the ticked boxes as a new Hendrich II record (olcek 3), as the other scales post theirs.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Needs a context when the task is constructed; set to be non-cancelable in onPreExecute.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String sCookie = prefs.getString("sCookie", "");
            // Same create endpoint as HarezmiFragment; the olcek value below tells the two bodies
            // apart.
            String URLString = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/createKayit";
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(URLString).openConnection();

                JSONObject postDataParams = new JSONObject();
                postDataParams.put("id", JSONObject.NULL);
                // The host activity must be DusmeRiskFormuEkleActivity, or the cast throws and the
                // post stops in the catch; keys it adds are overwritten by any same-named box key
                // put below.
                postDataParams.put("olcek", "3");
                ((DusmeRiskFormuEkleActivity) getActivity()).secilenleriEkle(postDataParams);
                // Each box becomes 1L when checked and 0L otherwise, e.g. only ch_basDonmesi
                // ticked sends "basDonmesi":1 and 0 for the other six.
                postDataParams.put("konfuzyonDezoryantasyon", ch__Konfuzyon.isChecked() ? 1L : 0L);
                postDataParams.put("semptomatikDepresyon", ch_Semptomatik.isChecked() ? 1L : 0L);
                postDataParams.put("bosaltimIhtiyacindaSorun", ch_bosaltimSorun.isChecked() ? 1L : 0L);
                postDataParams.put("basDonmesi", ch_basDonmesi.isChecked() ? 1L : 0L);
                postDataParams.put("cinsiyetErkek", ch_cinsiyet.isChecked() ? 1L : 0L);
                postDataParams.put("antiepileptikGrubu", ch_Antiepileptik.isChecked() ? 1L : 0L);
                postDataParams.put("benzodiazepinGrubu", ch_Benzodiazepin.isChecked() ? 1L : 0L);
                JSONObject birimSevk = new JSONObject();
                // A null, empty or non-numeric id throws NumberFormatException, which becomes the
                // Snackbar message.
                birimSevk.put("id", Long.valueOf(birimSevkId));
                postDataParams.put("birimSevk", birimSevk);

                // Must run before getOutputStream connects.
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // The header is set only when the stored string yields at least one cookie.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    // stored cookies are separated by "//"
                    for (String cookiePart : sCookie.split("//")) {
                        // An unparsable part throws IllegalArgumentException and aborts the post.
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookiePart).get(0));
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                }

                // The body is JSON text in UTF-8; setDoOutput earlier makes this a POST.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(postDataParams.toString());
                writer.flush();
                // A non-2xx status throws here and ends in the catch.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                // A body with an "exception" object keeps the form open with the server's message.
                if (sb.toString().length() > 0) {
                    JSONObject jsonData = new JSONObject(sb.toString());
                    if (jsonData.has("exception")) {
                        errorException = new ConcurrentModificationException(jsonData.getJSONObject("exception").get("message").toString());
                    }
                }
                // If no "exception" object came back, errorException stays null and onPostExecute
                // treats the post as successful.
                return null;
            } catch (Exception e) {
                errorException = e;
                // onPostExecute ignores this text and uses errorException.
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Success backs out of and finishes the host activity, closing the add screen.
            if (errorException == null) {
                getActivity().onBackPressed();
                getActivity().finish();
            } else {
                // getView must still return the fragment's view. E.g. a server message "X" shows
                // as " Hata: X"; for a caught exception, its own message is shown.
                Snackbar.make(getView(), " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            // Dismissed on both paths, after the activity finish or the Snackbar is requested.
            progress.dismiss();
        }
    }
}
