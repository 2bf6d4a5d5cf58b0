/*
 * Shows nine fall-risk check boxes, filled read-only from a saved record in view mode or filled by
 * the user and posted as a new record in add mode. The constructor title picks the mode. Any title
 * other than "Risk Formu Ekle" starts dusmeRiskiGetirAsync, which fetches the record named by the
 * stored dusmeId and passes its "data" object to isTrueCheck for each box. The add title reveals
 * the button, whose click runs SendPostRequest. Both tasks read the server base and session cookie
 * from the "fonetHbys" preferences and report failure through the shared errorException field.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuEkleActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HarezmiFragment extends Fragment {
    /**
     * Record id read from preferences in onCreate and read again in onCreateView, so a rebuilt
     * view fetches whatever id is stored at that moment.
     */
    String dusmeId;
    /**
     * Server base that each service path is appended to; when it is empty the URL has no scheme,
     * new URL throws, and the failure lands in errorException.
     */
    String urlHead;
    SharedPreferences prefs;
    /**
     * Last failure of either task; each onPreExecute clears it, and SendPostRequest's
     * onPostExecute reads it to decide whether to close the screen.
     */
    Exception errorException = null;
    /**
     * activity_title selects view or add mode; birimSevkId is sent as birimSevk.id and must parse
     * as a long.
     */
    String activity_title, birimSevkId;

    /**
     * Filled by HarezmiFragment_ViewBinding; each box matches one hr* key, used the same way by
     * the fetch and the post.
     */
    CheckBox ch__norolojik;
    CheckBox ch_oksijenlenme;
    CheckBox ch_ozellikliHastaligi;
    CheckBox ch_uygunYatak;
    CheckBox ch_gormeEngeliVar;
    CheckBox ch_bakimEkipmanUstu;
    CheckBox ch_fizikselDestek;
    CheckBox ch_postOp;
    CheckBox ch_riskliIlac;


    /**
     * Made visible only in add mode; the binding class wires its click to btnRiskEkle().
     */
    Button btnRiskEkle;
    ListAdapter listAdapter;

    /**
     * Stores the mode title and unit id; onCreate later replaces the unit id with the host
     * intent's extra.
     */
    public HarezmiFragment(String activity_title, String birimSevkId) {
        this.activity_title = activity_title;
        this.birimSevkId = birimSevkId;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment attached, since getActivity supplies the preferences; missing keys
        // fall back to empty strings.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        dusmeId = prefs.getString("dusmeId", "");
        urlHead = prefs.getString("Urlhead", "");
        // Replaces the constructor's birimSevkId with the intent's "birimSevkId" extra, which is
        // null if the extra is absent; a null id then fails in Long.valueOf at post time and is
        // stored in errorException.
        birimSevkId=getActivity().getIntent().getStringExtra("birimSevkId");
        // activity_title must not be null here, or equals throws before any fetch starts.
        if (!activity_title.equals("Risk Formu Ekle")) {
           new dusmeRiskiGetirAsync(dusmeId).execute();
        }
    }

    /**
     * Called from the binding's click listener; each click builds and runs a fresh post task.
     */
    void btnRiskEkle() {
        new SendPostRequest().execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_harezmi, container, false);
        ButterKnife.bind(this, rootView);
        // Reads dusmeId again so the fetch started below uses the id stored when the view is
        // created.
        dusmeId = prefs.getString("dusmeId", "");
        if (!activity_title.equals("Risk Formu Ekle")) {
            new dusmeRiskiGetirAsync(dusmeId).execute();
        }else {
            // Add mode shows the button here and nowhere else; in view mode it keeps the
            // visibility set by the layout.
            btnRiskEkle.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    /**
     * Maps one JSON field to a box: a value whose string form is "0" unchecks it, and any other
     * value, e.g. 1, "1" or JSON null (printed "null"), checks it. A key present in the record
     * also makes the box unclickable; a missing key leaves the box untouched and clickable.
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
     * Fetches one saved record and fills the boxes; jsonData carries the parsed data object from
     * the background step to the UI step.
     */
    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {
        String dusmeId;
        /**
         * Built when the task is constructed, so the task must be created while the fragment has a
         * context.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());
        JSONObject jsonData;

        protected dusmeRiskiGetirAsync(String dusmeId) {
            this.dusmeId = dusmeId;
        }

        @Override
        protected void onPreExecute() {
            // Clears the shared error before the request so an earlier failure is not reported
            // again.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");
            // E.g. dusmeId "42" gives the base followed by ".../getKayit/42"; an empty id leaves
            // the path ending in "getKayit/".
            String URLString = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + dusmeId;
            if (URLString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL obj = new URL(URLString);
                    URLConnection urlConnection = obj.openConnection();
                    // A fresh CookieManager per request only holds the cookies parsed from
                    // preferences; nothing is kept between requests.
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // stored cookies are separated by "//"
                        String[] cookieParts = sCookie.split("//");
                        if (cookieParts != null) {
                            for (String cookiePart : cookieParts) {
                                // Only the first cookie parsed from each part is kept; a part
                                // HttpCookie.parse rejects throws and ends the fetch in the catch.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookiePart).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // All parsed cookies go out in one Cookie header joined by ";", e.g. parts
                        // a=1 and b=2 yield a single header carrying both.
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // Getting the input stream sends the request; a connection failure or HTTP
                    // error status throws here.
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    // Only the "data" object is kept; a body that is not JSON or lacks "data"
                    // throws, leaving jsonData null so no box changes.
                    jsonData = (new JSONObject(sb.toString())).getJSONObject("data");


                } catch (Exception e) {
                    // Any failure, including a parse error, is only recorded; this task shows no
                    // message for it.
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
                isTrueCheck(jsonData, "hrNorolojikHastaligi", ch__norolojik);
                isTrueCheck(jsonData, "hrOksijenlenDegisikligi", ch_oksijenlenme);
                isTrueCheck(jsonData, "hrOzellikliHastaligi", ch_ozellikliHastaligi);
                isTrueCheck(jsonData, "hrUygunYataktaYatirilmiyor", ch_uygunYatak);
                isTrueCheck(jsonData, "hrGormeEngeli", ch_gormeEngeliVar);
                isTrueCheck(jsonData, "hrUctenFazlaBakEk", ch_bakimEkipmanUstu);
                isTrueCheck(jsonData, "hrYururkenFizDesIht", ch_fizikselDestek);
                isTrueCheck(jsonData, "hrHasPosOpDonemde", ch_postOp);
                isTrueCheck(jsonData, "hrRiskliIlacKul", ch_riskliIlac);
            }
            // The dialog closes whether or not data arrived.
            progress.dismiss();
        }
    }

    /**
     * Builds a JSON body from the boxes and posts it as a new record; success is judged only by
     * errorException.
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

        protected String doInBackground(String... arg0) {

            String sCookie = prefs.getString("sCookie", "");
            String URLString = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/createKayit";
            try {
                URL url = new URL(URLString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                JSONObject postDataParams = new JSONObject();
                // With the first box checked and birimSevkId "7" the body holds
                // {"id":null,"olcek":"2","degerlendirmeZamani":1,"personel":{"id":101},"hrNorolojikHastaligi":1,
                // "hrOksijenlenDegisikligi":0,...,"birimSevk":{"id":7}}, each box under the key the view
                // reads. Key order may vary; the nurse and evaluation time are the ones chosen on the add
                // screen.
                postDataParams.put("id", JSONObject.NULL);
                // olcek goes out as the string "2"; Hendrich2Fragment posts "3" to the same
                // endpoint. The host must be DusmeRiskFormuEkleActivity, otherwise the cast below
                // throws and the post ends in the catch.
                postDataParams.put("olcek", "2");
                ((DusmeRiskFormuEkleActivity) getActivity()).secilenleriEkle(postDataParams);
                // secilenleriEkle writes into the same object first, so a box key put below
                // replaces any same key it set. Checked boxes become 1L and unchecked ones 0L,
                // which isTrueCheck reads back through its "0" test.
                postDataParams.put("hrNorolojikHastaligi", ch__norolojik.isChecked() ? 1L : 0L);
                postDataParams.put("hrOksijenlenDegisikligi", ch_oksijenlenme.isChecked() ? 1L : 0L);
                postDataParams.put("hrOzellikliHastaligi", ch_ozellikliHastaligi.isChecked() ? 1L : 0L);
                postDataParams.put("hrUygunYataktaYatirilmiyor", ch_uygunYatak.isChecked() ? 1L : 0L);
                postDataParams.put("hrGormeEngeli", ch_gormeEngeliVar.isChecked() ? 1L : 0L);
                postDataParams.put("hrUctenFazlaBakEk", ch_bakimEkipmanUstu.isChecked() ? 1L : 0L);
                postDataParams.put("hrYururkenFizDesIht", ch_fizikselDestek.isChecked() ? 1L : 0L);
                postDataParams.put("hrHasPosOpDonemde", ch_postOp.isChecked() ? 1L : 0L);
                postDataParams.put("hrRiskliIlacKul", ch_riskliIlac.isChecked() ? 1L : 0L);
                JSONObject birimSevk = new JSONObject();
                // E.g. "7" becomes 7, while a null, empty or non-numeric id throws
                // NumberFormatException and the post is abandoned.
                birimSevk.put("id", Long.valueOf(birimSevkId));
                postDataParams.put("birimSevk", birimSevk);


                // Request properties must be set before getOutputStream opens the connection.
                conn.setRequestProperty("Content-Type", "application/json");
                // With output enabled, HttpURLConnection sends the written body as a POST.
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    // stored cookies are separated by "//"
                    String[] cookieParts = sCookie.split("//");
                    if (cookieParts != null) {
                        for (String cookiePart : cookieParts) {
                            // Same cookie parsing as the fetch; here the header is set only when
                            // stored cookies exist.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookiePart).get(0));
                        }
                        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
                        if (cookies.size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(postDataParams.toString());

                writer.flush();
                // Opening the input stream completes the request; a non-2xx status throws and is
                // caught below.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                // An empty body counts as success. A body like {"exception":{"message":"..."}}
                // turns that message into errorException so the screen stays open; a non-JSON body
                // throws and is stored instead.
                if (sb.toString().length() > 0) {
                    JSONObject jsonData = (new JSONObject(sb.toString()));
                    if (jsonData.has("exception")) {
                        jsonData = jsonData.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(jsonData.get("message").toString());
                    }
                }
                return null;
            } catch (Exception e) {
                errorException = e;
                // onPostExecute does not read the returned text; the outcome rests on
                // errorException.
                return "Exception: " + e.getMessage();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // On success the activity is backed out of and finished; on failure nothing is shown
            // and the filled form stays open for another try.
            if (errorException == null) {

                getActivity().onBackPressed();
                getActivity().finish();
            }
            // The dialog closes on both paths.
            progress.dismiss();

        }

    }
}
