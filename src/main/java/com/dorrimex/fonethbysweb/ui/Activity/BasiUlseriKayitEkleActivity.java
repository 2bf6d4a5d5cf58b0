/*
 * Shows a form for one record tied to a unit transfer id, in one of two modes chosen by an intent
 * extra: a read-only detail mode or an add mode. In detail mode the inputs are disabled and
 * basiDetayGetir fetches the record by id with a cookie-bearing GET, parses the JSON "data" object
 * into string fields, and fills the views from them. In add mode the button runs SendPostRequest,
 * which builds a JSON body from the views, POSTs it with the stored cookies and closes the form
 * when no error comes back. Both tasks share errorException: onPreExecute clears it,
 * doInBackground sets it, and onPostExecute branches on it. Subclasses supply the two service
 * paths, which are appended to the parent's UrlHead.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Abstract because the endpoint paths come from serviceUrl and serviceDetayUrl; the parent class
 * supplies UrlHead, hbysIp, hbysPort and the gun/ay/yil date parts used here.
 */
public abstract class BasiUlseriKayitEkleActivity extends RootAppCombatActivity {


    @BindView(R.id.tv_basiTarihi)
    TextView tv_basiTarihi;

    @BindView(R.id.tv_basiSonTarihi)
    TextView tv_basiSonTarihi;

    @BindView(R.id.tv_yatisTarihi)
    TextView tv_yatisTarihi;


    @BindView(R.id.ed_bakimDurumu)
    EditText ed_bakimDurumu;

    @BindView(R.id.ed_basiEbati)
    EditText ed_basiEbati;

    @BindView(R.id.ed_basiEvresi)
    EditText ed_basiEvresi;


    @BindView(R.id.ed_basiDerecesi)
    EditText ed_basiDerecesi;

    @BindView(R.id.ed_basiSonucu)
    EditText ed_basiSonucu;

    @BindView(R.id.ed_yaraDurumu)
    EditText ed_yaraDurumu;


    @BindView(R.id.ch_servisDisi)
    CheckBox ch_servisDisi;

    @BindView(R.id.sp_vucutBolge)
    Spinner sp_vucutBolge;


    @BindView(R.id.btnFormuEkle)
    Button btnFormuEkle;

    @BindView(R.id.txtAdSoyad)
    TextView txtAdSoyad;

    @BindView(R.id.txtYasCinsiyet)
    TextView txtYasCinsiyet;

    @BindView(R.id.txtKanGurubu)
    TextView txtKanGurubu;

    @BindView(R.id.lay_basiUlser)
    LinearLayout lay_basiUlser;



    Boolean isDetail;
    /**
     * Sent as a number in the POST body; a null or non-numeric extra makes Long.valueOf throw, and
     * that is recorded as the error.
     */
    String birimSevkId;
    String adiSoyadi;
    String yasCinsiyet;
    String kanGrubu;
    /**
     * These strings are written by basiDetayGetir on its background thread and read only in its
     * onPostExecute, after the task has finished.
     */
    String basiTarihi;
    String etar;
    String Id = "";
    String basiEbati;
    String basiEvresi;
    String durum;
    String bakimDurumu;
    String yaraDurumu;
    String servisDisiBasi;
    String basiDerece;
    String basiSonucu;
    String vucutBolge;
    String yatisTarihi;
    ListAdapter listAdapter;


    /**
     * Shared result flag for both tasks: null after doInBackground means success; otherwise its
     * message is shown in a Snackbar.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * Overwritten in onCreate by the "basiId" extra and passed to serviceDetayUrl to build the
     * detail URL.
     */
    String basiId = "";


    /**
     * Path for the POST that adds a record; it is appended to UrlHead only when both host and port
     * settings are non-empty.
     */
    public abstract String serviceUrl();

    /**
     * Path for fetching one record by the given id, used only in detail mode.
     */
    public abstract String serviceDetayUrl(String id);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basi_ulseri_kayit_ekle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Bası Kayıt Formu Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        // The same preferences file supplies the "sCookie" string that both tasks turn into a
        // Cookie header.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        // The default is true, so an intent without this extra opens the read-only detail mode.
        isDetail = getIntent().getBooleanExtra("isDetail", true);

        // All three date views start at the same day.month.year text the pickers produce; in
        // detail mode the fetched values replace them on success.
        tv_basiTarihi.setText(gun + "." + ay + "." + yil);
        tv_basiSonTarihi.setText(gun + "." + ay + "." + yil);
        tv_yatisTarihi.setText(gun + "." + ay + "." + yil);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        kanGrubu = getIntent().getStringExtra("kanGrubu");
        basiId = getIntent().getStringExtra("basiId");

        txtAdSoyad.setText(Html.fromHtml(adiSoyadi));
        txtYasCinsiyet.setText(Html.fromHtml(yasCinsiyet));
        txtKanGurubu.setText(Html.fromHtml(kanGrubu));
        // Position 0 is sent to the server as region 1.
        sp_vucutBolge.setSelection(0);


        if (isDetail) {
            detayDuzenle();
        } else {
            ekleDuzenle();
        }


    }

    void ekleDuzenle() {
        btnFormuEkle.setVisibility(View.VISIBLE);
    }

    /**
     * Disables the inputs before the fetch starts; the spinner is disabled later, only after a
     * successful load.
     */
    void detayDuzenle() {

        tv_basiTarihi.setEnabled(false);
        tv_basiSonTarihi.setEnabled(false);
        tv_yatisTarihi.setEnabled(false);
        ed_bakimDurumu.setEnabled(false);
        ed_basiDerecesi.setEnabled(false);
        ed_basiEbati.setEnabled(false);
        ed_basiSonucu.setEnabled(false);
        ed_yaraDurumu.setEnabled(false);
        ch_servisDisi.setClickable(false);
        ed_basiEvresi.setClickable(false);


        btnFormuEkle.setVisibility(View.GONE);
        new basiDetayGetir().execute();
    }

    /**
     * Each tap starts a new POST task; the non-cancelable progress dialog blocks further taps
     * while one runs.
     */
    @OnClick(R.id.btnFormuEkle)
    void btnFormuEkle() {
        new SendPostRequest().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Without a break, the home case still falls through to the superclass call after
        // finishing.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Sets the process-wide default locale to Turkish before the dialog is built. DatePicker
     * months are 0-based, so ay - 1 is passed in and month + 1 is shown; day 5 with month index 2
     * displays as "5.3." plus the year, with no zero padding.
     */
    @OnClick(R.id.tv_basiTarihi)
    void tv_basiTarihi() {
        Locale.setDefault(new Locale("TR"));
        new DatePickerDialog(BasiUlseriKayitEkleActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tv_basiTarihi.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    @OnClick(R.id.tv_basiSonTarihi)
    void tv_basiSonTarihi() {
        Locale.setDefault(new Locale("TR"));
        new DatePickerDialog(BasiUlseriKayitEkleActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tv_basiSonTarihi.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    @OnClick(R.id.tv_yatisTarihi)
    void tv_yatisTarihi() {
        Locale.setDefault(new Locale("TR"));
        new DatePickerDialog(BasiUlseriKayitEkleActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tv_yatisTarihi.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Returns an error string or null, but onPostExecute decides success only from errorException.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress;

        public SendPostRequest() {
            // Built in the constructor, which runs on the thread that creates the task, the UI
            // thread here.
            progress = new ProgressDialog(BasiUlseriKayitEkleActivity.this);
        }


        @Override
        protected void onPreExecute() {
            // Clears any error left by an earlier task so a stale failure does not block closing
            // the form.
            errorException = null;

            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String Cookie = prefs.getString("sCookie", "");
            String url = "";
            // The URL stays empty when the host or port setting is blank. new URL("") then throws
            // and the catch records it in errorException.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceUrl();

            try {

                URL object = new URL(url);

                URLConnection conn = null;
                try {

                    conn = object.openConnection();
                    JSONObject bodyObject = new JSONObject();


                    // Spinner positions are 0-based and the server value is 1-based: position 0
                    // sends 1, position 4 sends 5.
                    bodyObject.put("vucutBolge", Long.valueOf(sp_vucutBolge.getSelectedItemPosition() + 1));
                    // The picker text gets a midnight time, so "5.3." plus the year becomes that
                    // text followed by " 00:00:00".
                    bodyObject.put("basiTarihi", tv_basiTarihi.getText() + " 00:00:00");
                    bodyObject.put("basiSonlamaTarihi", tv_basiSonTarihi.getText() + " 00:00:00");
                    // The checkbox is sent as the number 1 when checked and 0 otherwise.
                    bodyObject.put("servisDisiBasi", Long.valueOf(ch_servisDisi.isChecked() ? 1 : 0));
                    bodyObject.put("basiEbati", ed_basiEbati.getText().toString());
                    bodyObject.put("basiEvresi", ed_basiEvresi.getText().toString());
                    // Long.valueOf throws NumberFormatException on an empty or non-numeric field.
                    // The catch below records it in errorException, so the form stays open.
                    bodyObject.put("basiDerece", Long.valueOf(ed_basiDerecesi.getText().toString()));

                    // The new record goes out with an explicit JSON null id rather than omitting
                    // the key.
                    bodyObject.put("id", JSONObject.NULL);
                    bodyObject.put("yaraDurumu", ed_yaraDurumu.getText().toString());
                    bodyObject.put("bakimDurumu", ed_bakimDurumu.getText().toString());
                    bodyObject.put("basiSonucu", ed_basiSonucu.getText().toString());
                    bodyObject.put("digerAciklama", "");

                    JSONObject birimSevkObjeckt = new JSONObject();

                    // The record refers to its transfer by a nested object holding only the
                    // numeric id.
                    birimSevkObjeckt.put("id", Long.valueOf(birimSevkId));

                    bodyObject.put("birimSevk", birimSevkObjeckt);


                    conn.setRequestProperty("Content-Type", "application/json");
                    // Enabling output lets getOutputStream be called; with HttpURLConnection,
                    // writing a body turns the request into a POST.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);


                    CookieManager cookieManager = new CookieManager();
                    if (Cookie != null && Cookie.length() > 0) {

                        // Stored cookies are separated by "//"
                        String[] elements = Cookie.split("//");

                        if (elements != null) {
                            for (String value : elements) {

                                // HttpCookie.parse throws on a malformed piece, and only the first
                                // parsed cookie of each piece is kept; any throw falls to the
                                // catch and fails the request.
                                List<HttpCookie> listCookie = HttpCookie.parse(value);
                                cookieManager.getCookieStore().add(null, listCookie.get(0));
                            }

                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                // Cookies are joined with ";" into a single header value, because
                                // the manager is not installed as the connection's cookie handler.
                                conn.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies())
                                );
                            }
                        }
                    }

                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    wr.write(bodyObject.toString());
                    wr.flush();

                    // Getting the input stream sends the request; HttpURLConnection throws
                    // IOException here for error status codes, which the catch records.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);
                    }

                    String jsonObjstr = sb.toString();

                    // An empty body counts as success; a JSON body with an "exception" object
                    // becomes an error carrying that object's "message".
                    if (jsonObjstr.length() > 0) {
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        if (jsonObject.has("exception")) {

                            JSONObject errorJsonObject = jsonObject.getJSONObject("exception");
                            // The exception type only carries the server's text; onPostExecute
                            // reads nothing but getMessage().
                            errorException = new ConcurrentModificationException(errorJsonObject.get("message").toString());

                        }
                    }

                    return null;
                } catch (Exception e) {
                    errorException = e;
                    return "Exception: " + e.getMessage();
                }

            } catch (Exception e) {
                // Catches failures from new URL, such as the empty URL produced when host or port
                // settings are blank.
                errorException = e;
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // With no error the form closes.
            if (errorException == null) {
                // On success the form leaves by going back and then finishing the activity.
                onBackPressed();
                finish();
            } else {
                // On failure the form stays open with the entered values; the action lets the user
                // leave anyway.
                Snackbar.make(lay_basiUlser, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed in both branches, so the dialog never outlives the task.
            progress.dismiss();


        }
    }


    /**
     * Loads the record for basiId and, on success, copies it into the disabled views.
     */
    private class basiDetayGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress;

        public basiDetayGetir() {
            progress = new ProgressDialog(BasiUlseriKayitEkleActivity.this);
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

            String Cookie = prefs.getString("sCookie", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceDetayUrl(basiId);

            // With no host or port setting, no request is made and the settings message becomes
            // the error.
            if (url.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader = null;

                try {
                    URL urlObj = new URL(url);

                    URLConnection conn = urlObj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (Cookie.length() > 0) {

                        // Stored cookies are separated by "//"
                        String[] elements = Cookie.split("//");

                        if (elements != null) {
                            for (String value : elements) {

                                List<HttpCookie> listCookie = HttpCookie.parse(value);
                                cookieManager.getCookieStore().add(null, listCookie.get(0));
                            }
                        }
                    }

                    // The header is set only when at least one stored cookie was parsed, so a
                    // blank "sCookie" sends none.
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Get the server response

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line = null;

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);
                    }

                    // The body must be a JSON object with a "data" object; otherwise a
                    // JSONException falls to the catch below.
                    JSONObject jsonObject = new JSONObject(sb.toString());

                    JSONObject dataObj = jsonObject.getJSONObject("data");

                    Id = objStrNullControl(dataObj, "id");
                    basiEbati = objStrNullControl(dataObj, "basiEbati");
                    basiEvresi = objStrNullControl(dataObj, "basiEvresi");
                    durum = objStrNullControl(dataObj, "durum");
                    bakimDurumu = objStrNullControl(dataObj, "bakimDurumu");
                    yaraDurumu = objStrNullControl(dataObj, "yaraDurumu");
                    servisDisiBasi = objStrNullControl(dataObj, "servisDisiBasi");
                    basiSonucu = objStrNullControl(dataObj, "basiSonucu");
                    vucutBolge = objStrNullControl(dataObj, "vucutBolge");
                    basiTarihi = objStrNullControl(dataObj, "basiTarihi");
                    etar = objStrNullControl(dataObj, "basiSonlamaTarihi");
                    basiDerece = objStrNullControl(dataObj, "basiDerece");

                    // The admission date comes from the nested path birimSevk, then klinik, then
                    // yatisTarihi.
                    JSONObject birimSevkObje = objObjNullControl(dataObj, "birimSevk");
                    JSONObject klinikObj = objObjNullControl(birimSevkObje, "klinik");
                    yatisTarihi = objStrNullControl(klinikObj, "yatisTarihi");


                } catch (Exception ex) {
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(lay_basiUlser, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });

                    // The error is also stored so onPostExecute skips filling the views and shows
                    // its own Snackbar.
                    errorException = ex;
                } finally {
                    // The reader is closed whether the parse succeeded or failed; a close failure
                    // is only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Views are touched only here on the UI thread, after every field has been read.
            if (errorException == null) {

                tv_basiSonTarihi.setText(etar);
                tv_basiTarihi.setText(basiTarihi);
                // A server value of 3 selects position 2.
                sp_vucutBolge.setSelection(intStrNullControl(vucutBolge) - 1);   // 1-based, as sent
                // The spinner is locked only after a successful load, so on failure it stays
                // enabled.
                sp_vucutBolge.setEnabled(false);
                sp_vucutBolge.setBackgroundColor(getResources().getColor(R.color.viewBg));
                ed_bakimDurumu.setText(bakimDurumu);
                ed_basiDerecesi.setText(basiDerece);
                ed_yaraDurumu.setText(yaraDurumu);
                tv_yatisTarihi.setText(yatisTarihi);

                ed_basiEbati.setText(basiEbati);
                ed_basiEvresi.setText(basiEvresi);


                // Any value other than "0" checks the box; "1" shows it checked.
                ch_servisDisi.setChecked(!servisDisiBasi.equals("0"));
                ed_basiSonucu.setText(basiSonucu);


            } else {
                // Shows the stored error's message, either the settings text or the exception
                // raised while fetching or parsing.
                Snackbar.make(lay_basiUlser, errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed after either branch so the non-cancelable dialog always closes.
            progress.dismiss();

        }

    }
}
