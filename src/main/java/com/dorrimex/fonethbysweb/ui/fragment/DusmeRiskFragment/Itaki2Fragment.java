/*
 * A fragment that shows a risk form made of checkboxes for a patient referral. In add mode it
 * posts the ticked boxes to the server's createKayit endpoint. In any other mode it loads a saved
 * record by id from getKayit and shows it read-only. The server base URL, the record id and the
 * cookie string all come from the "fonetHbys" shared preferences. Both async tasks share
 * errorException: each clears it before running, sets it on failure, and reads it afterwards to
 * choose between the success path and a Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import butterknife.ButterKnife;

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

public class Itaki2Fragment extends RootFragment {
    SharedPreferences prefs;
    String activity_title;
    String birimSevkId;
    /**
     * Shared by both tasks. Errors that the server reports, or that the fragment raises for
     * missing settings, are wrapped as ConcurrentModificationException so they can be told apart
     * from other failures.
     */
    Exception errorException = null;
    /**
     * urlHead has API paths added straight onto its end, so it must end with a path separator.
     * dusmeId is the record id added to the end of the load URL.
     */
    String urlHead, dusmeId;

    Button btnRiskEkle;
    /**
     * Raw string values read from the loaded record, one per JSON key of the same name. chIslem
     * later turns them into checkbox states.
     */
    String altmisAltmisDokuzYas, bilinciKapali, bilincBozuklugu, hastalik3VeUstu, olcek,
            hastalikEnFazla2, itakiBilincKapali, itakiBosaltimIhtiyaci, itakiDengeBozuklugu, itakiDusmeOyku, itakiFizikselDestek,
            itakiGormeBozuklugu, itakiIleriGormeBozuklugu, seksenUstu, yetmisYetmisDokuzYas;
    CheckBox ch_6069, ch_Bilinçbozuklugu, ch_Bilincikapalı, ch_AyaktaYururkenDenge, ch_ÜrinerFekal, ch__Konfuze, ch_hastalikenfazla2,
            ch_AyaktaYururkenFiziksel, ch_gormeBozuklugu, ch_ileriDerecegorme, ch_hastalik3vefazlasi, ch_son6ayDusmeOykusu
            , ch_80ustu, ch_7079;
    /**
     * Used as the anchor view for the error Snackbars.
     */
    LinearLayout itaki_layout;

    /**
     * activity_title sets the mode: the exact text "Risk Formu Ekle" means add mode, and any other
     * title means view mode.
     */
    public Itaki2Fragment(String activity_title, String birimSevkId) {
        this.activity_title = activity_title;
        this.birimSevkId = birimSevkId;
    }

    /**
     * Each call starts a new post task, and nothing here prevents a second submit while one is
     * still running.
     */
    void btnRiskEkle() {
        new SendPostRequest().execute();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        urlHead = prefs.getString("Urlhead", "");
        dusmeId = prefs.getString("dusmeId", "");
        // Replaces the value passed to the constructor with the activity's intent extra. The post
        // later parses it with Long.valueOf, so a null or non-numeric extra makes the submit fail,
        // and that failure is shown as an error.
        birimSevkId = getActivity().getIntent().getStringExtra("birimSevkId");
        if (!activity_title.equals("Risk Formu Ekle")) {
            new dusmeRiskiGetirAsync(dusmeId).execute();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itaki2, container, false);
        ButterKnife.bind(this, view);
        // Reads the id again from preferences before deciding whether to load the record.
        dusmeId = prefs.getString("dusmeId", "");
        if (!activity_title.equals("Risk Formu Ekle")) {
            new dusmeRiskiGetirAsync(dusmeId).execute();
        } else {
            // Only add mode shows the submit button here.
            btnRiskEkle.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Created with the fragment's context when the task object is built, so the task must be
         * created while the fragment is attached.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            // Cleared so that an error left over from an earlier task does not block this result.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String sCookie = prefs.getString("sCookie", "");

            String dataUrl = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/createKayit";
            HttpURLConnection conn = null;
            try {

                URL url = new URL(dataUrl);
                conn = (HttpURLConnection) url.openConnection();

                // "id" is sent as JSON null and "olcek" as an empty string.
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", JSONObject.NULL);
                jsonParam.put("olcek", "");
                ((DusmeRiskFormuEkleActivity) getActivity()).secilenleriEkle(jsonParam);
                // Each checkbox becomes 1 when ticked and 0 when not, under the key the load task
                // reads back.
                jsonParam.put("altmisAltmisDokuzYas", ch_6069.isChecked() ? 1 : 0);
                jsonParam.put("bilincBozuklugu", ch_Bilinçbozuklugu.isChecked() ? 1 : 0);
                jsonParam.put("hastalik3VeUstu", ch_hastalik3vefazlasi.isChecked() ? 1 : 0);
                jsonParam.put("hastalikEnFazla2", ch_hastalikenfazla2.isChecked() ? 1 : 0);
                jsonParam.put("itakiBilincKapali", ch_Bilincikapalı.isChecked() ? 1 : 0);
                jsonParam.put("itakiBosaltimIhtiyaci", ch_ÜrinerFekal.isChecked() ? 1 : 0);
                jsonParam.put("itakiDengeBozuklugu", ch_AyaktaYururkenDenge.isChecked() ? 1 : 0);
                jsonParam.put("itakiDusmeOyku", ch_son6ayDusmeOykusu.isChecked() ? 1 : 0);
                jsonParam.put("itakiFizikselDestek", ch_AyaktaYururkenFiziksel.isChecked() ? 1 : 0);
                jsonParam.put("itakiGormeBozuklugu", ch_gormeBozuklugu.isChecked() ? 1 : 0);
                jsonParam.put("itakiIleriGormeBozuklugu", ch_ileriDerecegorme.isChecked() ? 1 : 0);
                jsonParam.put("seksenUstu", ch_80ustu.isChecked() ? 1 : 0);
                jsonParam.put("yetmisYetmisDokuzYas", ch_7079.isChecked() ? 1 : 0);

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));
                jsonParam.put("birimSevk", birimSevk);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager manager = new CookieManager();

                // The stored cookie string holds cookies separated by "//". Only the first cookie
                // parsed from each piece is kept, and a malformed piece throws into the catch
                // below, which aborts the request.
                if (sCookie != null && sCookie.length() > 0) {
                    String cookie = sCookie;
                    String[] values = cookie.split("//");
                    if (values != null) {
                        for (String value : values) {
                            manager.getCookieStore().add(null, HttpCookie.parse(value).get(0));
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // The stored cookies are sent as one Cookie header, joined with ";".
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }
                // Getting the output stream sends the request, so all headers must be set before
                // this line.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

                writer.write(jsonParam.toString());
                writer.flush();
                writer.close();

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"));

                // Lines are joined without newlines, which is harmless for a JSON body.
                StringBuffer output = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    output.append(line);
                }
                br.close();
                // An empty response body counts as success. A body with an "exception" object
                // becomes an error that carries the server's message.
                if (output.toString().length() > 0) {
                    JSONObject result = new JSONObject(output.toString());
                    if (result.has("exception")) {
                        JSONObject exceptionData = result.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionData.get("message").toString());
                    }
                }
            } catch (Exception e) {
                errorException = e;
                // onPostExecute ignores this return value and looks only at errorException.
                return "Exception: " + e.getMessage();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // On success the form is closed with a back press and then the activity is finished.
            if (errorException == null) {
                getActivity().onBackPressed();
                getActivity().finish();
            } else {
                // On failure the form stays open. The message is shown with an action that lets
                // the user go back.
                Snackbar.make(itaki_layout, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().onBackPressed();
                            }
                        }).show();
            }
            // The dialog is dismissed on both paths.
            progress.dismiss();
        }
    }

    /**
     * Any value other than "0" or "" (a value the record lacks) ticks the box. The box is then
     * made non-clickable, so a loaded record cannot be edited.
     */
    public void chIslem(String val, CheckBox ch) {
        // For example, "1" ticks the box and "0" clears it.
        if (val.equals("0") || val.equals("")) {
            ch.setChecked(false);
        } else {
            ch.setChecked(true);
        }
        ch.setClickable(false);
    }

    //*******************ASYNC TASK***********************//
    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog progress = new ProgressDialog(getContext());
        String dusmeId;

        /**
         * Keeps its own copy of the id, taken when the task is created.
         */
        protected dusmeRiskiGetirAsync(String dusmeId) {
            this.dusmeId = dusmeId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            this.progress.setMessage("Yükleniyor...");
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String sCookie = prefs.getString("sCookie", "");

            // Builds the record URL, e.g. an id of 42 gives ".../HastaDusmeRisk/getKayit/42" after
            // the base URL.
            String url2 = urlHead + "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + dusmeId;

            BufferedReader reader = null;

            // With no base URL saved, no request is made and the settings prompt becomes the
            // error. It is shown as-is because it is a ConcurrentModificationException.
            if (urlHead.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(url2);
                    URLConnection conn = url.openConnection();

                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String cookie = sCookie;
                        String[] values = cookie.split("//");
                        if (values != null) {
                            for (String value : values) {
                                manager.getCookieStore().add(null, HttpCookie.parse(value).get(0));
                            }
                        }
                    }

                    // The header is added only when at least one cookie was parsed.
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    // Reads the response in the platform default charset, while the post task
                    // reads it as UTF-8.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // The response must contain a "data" object. If it does not, a JSONException
                    // sends this to the generic error message.
                    JSONObject jsonObjectData = new JSONObject(buffer.toString()).getJSONObject("data");

                    olcek = objStrNullControl(jsonObjectData, "olcek");
                    bilinciKapali = objStrNullControl(jsonObjectData, "bilinciKapali");
                    altmisAltmisDokuzYas = objStrNullControl(jsonObjectData, "altmisAltmisDokuzYas");
                    bilincBozuklugu = objStrNullControl(jsonObjectData, "bilincBozuklugu");
                    hastalik3VeUstu = objStrNullControl(jsonObjectData, "hastalik3VeUstu");
                    hastalikEnFazla2 = objStrNullControl(jsonObjectData, "hastalikEnFazla2");
                    itakiBilincKapali = objStrNullControl(jsonObjectData, "itakiBilincKapali");
                    itakiBosaltimIhtiyaci = objStrNullControl(jsonObjectData, "itakiBosaltimIhtiyaci");
                    itakiDengeBozuklugu = objStrNullControl(jsonObjectData, "itakiDengeBozuklugu");
                    itakiDusmeOyku = objStrNullControl(jsonObjectData, "itakiDusmeOyku");
                    itakiFizikselDestek = objStrNullControl(jsonObjectData, "itakiFizikselDestek");
                    itakiGormeBozuklugu = objStrNullControl(jsonObjectData, "itakiGormeBozuklugu");
                    itakiIleriGormeBozuklugu = objStrNullControl(jsonObjectData, "itakiIleriGormeBozuklugu");
                    seksenUstu = objStrNullControl(jsonObjectData, "seksenUstu");
                    yetmisYetmisDokuzYas = objStrNullControl(jsonObjectData, "yetmisYetmisDokuzYas");
                } catch (Exception e) {
                    // Any failure, network, cookie parsing or JSON, is stored here and reported in
                    // onPostExecute.
                    errorException = e;

                } finally {
                    // The reader is closed on every path, including after a read failure.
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                //*****************DATALAR BAĞLANACAK*************************//
                chIslem(bilinciKapali, ch_Bilincikapalı);
                chIslem(altmisAltmisDokuzYas, ch_6069);
                chIslem(bilincBozuklugu, ch_Bilinçbozuklugu);
                chIslem(hastalik3VeUstu, ch_hastalik3vefazlasi);
                chIslem(hastalikEnFazla2, ch_hastalikenfazla2);
                chIslem(itakiBilincKapali, ch_Bilincikapalı);
                chIslem(itakiBosaltimIhtiyaci, ch_ÜrinerFekal);
                chIslem(itakiDengeBozuklugu, ch_AyaktaYururkenDenge);
                chIslem(itakiDusmeOyku, ch_son6ayDusmeOykusu);
                chIslem(itakiFizikselDestek, ch_AyaktaYururkenFiziksel);
                chIslem(itakiGormeBozuklugu, ch_gormeBozuklugu);
                chIslem(itakiIleriGormeBozuklugu, ch_ileriDerecegorme);
                chIslem(seksenUstu, ch_80ustu);
                chIslem(yetmisYetmisDokuzYas, ch_7079);
            } else {
                // Only messages wrapped as ConcurrentModificationException are shown word for
                // word. Every other failure gets the generic retry text.
                Snackbar.make(itaki_layout, errorException instanceof ConcurrentModificationException
                        ? errorException.getMessage() : "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            }


            // The dialog is dismissed whether the record loaded or not.
            progress.dismiss();
        }
    }

}
