/*
 * Collects a fall report for one patient record and posts it as JSON to a server address that a
 * subclass supplies. On creation it fills the header from intent extras and starts a background
 * load of reporting users from a second address the subclass supplies. That list backs the
 * searchable reporter spinner, and on submit the user id is looked up by the spinner's position.
 * Both background tasks copy the stored session cookies onto their request. They report failure
 * through the shared errorException field, which each task clears in onPreExecute and reads in
 * onPostExecute to choose between the success path and an error Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A subclass must supply ServiceUrl, the form post path appended to UrlHead, and
 * kullaniciServiceUrl, the user-list path appended to the same base.
 */
public abstract class DusmeFormuEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.lay_formDetay)
    LinearLayout lay_formDetay;
    @BindView(R.id.tv_islemno)
    TextView tv_islemno;
    @BindView(R.id.tv_duzmeYasCinsiyet)
    TextView tv_duzmeYasCinsiyet;
    @BindView(R.id.sp_dusulenBolum)
    Spinner sp_dusulenBolum;
    @BindView(R.id.sp_bildirenKullanici)
    SearchableSpinner sp_bildirenKullanici;
    @BindView(R.id.tv_dusmeTarihi)
    TextView tv_dusmeTarihi;
    @BindView(R.id.sp_yaralanmaSiddeti)
    Spinner sp_yaralanmaSiddeti;
    @BindView(R.id.sp_dusulenYer)
    Spinner sp_dusulenYer;
    @BindView(R.id.ch_hastaKaynakli)
    CheckBox ch_hastaKaynakli;
    @BindView(R.id.ch_bakimKaynakli)
    CheckBox ch_bakimKaynakli;
    @BindView(R.id.ch_tesisKaynakli)
    CheckBox ch_tesisKaynakli;
    @BindView(R.id.ed_aciklama)
    EditText ed_aciklama;
    @BindView(R.id.ed_dOncesiOnlem)
    EditText ed_dOncesiOnlem;
    @BindView(R.id.ed_dOncesiGenel)
    EditText ed_dOncesiGenel;
    @BindView(R.id.ed_dSonrasiGenel)
    EditText ed_dSonrasiGenel;

    @BindView(R.id.tv_dusmeAd)
    TextView tv_dusmeAd;

    /**
     * Opened in onCreate; the tasks read the session cookie string under "sCookie" from it, and
     * the default reporter index under "polBirimID2".
     */
    SharedPreferences prefs;
    /**
     * Parallel to kullaniciDizi: entry i holds the user whose name sits at position i of the
     * reporter spinner, so both lists are filled together and in the same order.
     */
    private List<Organizasyon> kullaniciList;
    List<String> kullaniciDizi;

    /**
     * Outcome of the latest background task: cleared in onPreExecute, set on failure in
     * doInBackground, and read in onPostExecute to pick the message shown.
     */
    Exception errorException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dusme_formu_ekle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Düşme Formu Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The date is shown as day.month.year without zero padding; ay is used as a 1-based month
        // here, and the picker below subtracts 1 from it.
        tv_dusmeTarihi.setText("" + gun + "." + ay + "." + yil);
        tv_dusmeAd.setText(getIntent().getStringExtra("adiSoyadi"));
        tv_islemno.setText(getIntent().getStringExtra("islemNo"));
        tv_duzmeYasCinsiyet.setText(getIntent().getStringExtra("yasCinsiyet"));

        sp_bildirenKullanici.setTitle("Birim Seçiniz...");
        sp_bildirenKullanici.setPositiveButton("Kapat");

        sp_bildirenKullanici.setSelection(1);
        // The reporter spinner has no adapter until this task's onPostExecute binds the loaded
        // names.
        new kullaniciGetirAsync().execute();
    }

    @OnClick(R.id.tv_dusmeTarihi)
    void tv_dusmeTarihi()
    {
        // Changes the process-wide default locale, not just this dialog's, so later
        // locale-dependent formatting is affected too.
        Locale.setDefault(new Locale("TR"));
        // The initial selection comes from the inherited gun, ay and yil fields, not from the text
        // currently in tv_dusmeTarihi; ay - 1 turns the 1-based month into the picker's 0-based
        // one.
        DatePickerDialog myDPD = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yil, int ay, int gun) {
                // DatePicker months are 0-based, so 1 is added: picking month index 2 writes e.g.
                // 14.3.<year>.
                tv_dusmeTarihi.setText("" + gun + "." + (ay + 1) + "." + yil);
            }

        }, yil, ay - 1, gun);
        myDPD.show();
    }

    @OnClick(R.id.btnFormuEkle)
    void btnFormuEkle()
    {
        // The birimSevkId extra is parsed with Long.valueOf during the post, so a missing or
        // non-numeric value throws there and ends in the error Snackbar.
        SendPostRequest sendPostRequest= new SendPostRequest(getIntent().getStringExtra("birimSevkId"));
        sendPostRequest.execute();
    }

    /**
     * Posts the filled form once. onPostExecute ignores the String result and decides only on
     * errorException.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress;
        String birimSevkId;


        public SendPostRequest(String birimSevkId) {
            progress= new ProgressDialog(DusmeFormuEkleActivity.this);
            this.birimSevkId=birimSevkId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Ekleniyor...");
            // The dialog cannot be dismissed by the user; it closes only at the end of
            // onPostExecute.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String sCookie= prefs.getString("sCookie", "");
            String url="";

            // With no host or port configured, url stays empty, so opening it below throws and the
            // failure is reported through errorException.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + ServiceUrl();
            }
            HttpURLConnection connection = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                    connection = (HttpURLConnection) new URL(url).openConnection();

                    JSONObject postDataParams = new JSONObject();

                    // Sent as an explicit JSON null rather than leaving the key out.
                    postDataParams.put("id", JSONObject.NULL);

                    // Spinner positions are 0-based and are sent plus one, so the first entry is
                    // sent as 1; the order of each spinner's entries therefore fixes the code
                    // sent.
                    postDataParams.put("dusulenBolum", sp_dusulenBolum.getSelectedItemPosition()+1);
                    // The date text is sent as shown with a midnight time appended, e.g.
                    // 5.3.<year> 00:00:00.
                    postDataParams.put("dusmeTarihi", tv_dusmeTarihi.getText().toString()+" 00:00:00");
                    postDataParams.put("yaralanmaSiddeti", sp_yaralanmaSiddeti.getSelectedItemPosition()+1);
                    postDataParams.put("dusulenYer", sp_dusulenYer.getSelectedItemPosition()+1);
                    // Each checkbox is sent as the long 1 or 0.
                    postDataParams.put("hastaKaynakli", (ch_hastaKaynakli.isChecked() ? 1L : 0L) );
                    postDataParams.put("bakimKaynakli", (ch_bakimKaynakli.isChecked() ? 1L : 0L) );
                    postDataParams.put("tesisKaynakli", (ch_tesisKaynakli.isChecked() ? 1L : 0L));
                    postDataParams.put("aciklama", ed_aciklama.getText().toString());
                    postDataParams.put("dusmeOncesiAlinanOnlem", ed_dOncesiOnlem.getText().toString());
                    postDataParams.put("dusmeOncesiGenelDurum", ed_dOncesiGenel.getText().toString());
                    postDataParams.put("dusmeSonrasiGenelDurum", ed_dSonrasiGenel.getText().toString());


                    JSONObject bildirenKullanici = new JSONObject();
                    // Maps the spinner position back to a user id through the parallel
                    // kullaniciList. If the user list never loaded, this throws, and the post
                    // fails before anything is sent.
                    bildirenKullanici.put("id", kullaniciList.get(sp_bildirenKullanici.getSelectedItemPosition()).getId());
                    postDataParams.put("bildirenKullanici", bildirenKullanici);

                    JSONObject birimSevk = new JSONObject();
                    birimSevk.put("id", Long.valueOf(birimSevkId));
                    postDataParams.put("birimSevk", birimSevk);


                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    java.net.CookieManager cookieManager = new java.net.CookieManager();
                    // Stored session cookies are separated by "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] tokingCookie = sCookie.split("//");
                        if (tokingCookie != null) {
                            for (String item : tokingCookie) {
                                // Only the first cookie of each parsed entry is kept. A malformed
                                // entry makes HttpCookie.parse throw, which aborts the request
                                // through the catch.
                                HttpCookie httpcookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, httpcookie);
                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                // All stored cookies are joined with ";" into a single Cookie
                                // header.
                                connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    // Opening the output stream connects, so every request property must be set
                    // before this line; the body is written as UTF-8.
                    writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    writer.write(postDataParams.toString());
                    writer.flush();

                    // Reading the response completes the request; an error status makes
                    // getInputStream throw, which lands in the catch.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                    StringBuffer sb = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    // An empty body counts as success, and so does any body without an "exception"
                    // object. When that object is present, its "message" becomes the error text
                    // shown; the exception type only carries that message.
                    if (sb.toString().length() > 0) {
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        if (jsonObject.has("exception")) {
                            JSONObject ex = jsonObject.getJSONObject("exception");
                            errorException = new ConcurrentModificationException(ex.get("message").toString());
                            return null;
                        }
                    }
                    return null;

                } catch (Exception e) {
                    // The returned string is not used; errorException alone tells onPostExecute
                    // that the post failed.
                    errorException = e;
                    return "Exception: " + e.getMessage();
                } finally {
                    // Runs on every path, whether the body returned normally or threw.
                    Utils.baglantiKapat(writer, reader, connection);
                }
        }

        @Override
        protected void onPostExecute(String result) {

            // On success a confirmation is shown and the activity closes right away.
            if (errorException==null){
                Snackbar.make(lay_formDetay,
                                "Düşme formu eklendi.", Snackbar.LENGTH_LONG)
                        .show();
                onBackPressed();
                finish();
            }else {
                // On failure the activity stays open so the form can be sent again; the "Geri Dön"
                // action only closes it.
                Snackbar.make(lay_formDetay,
                                " Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }

            progress.dismiss();
        }
    }

    /**
     * Loads the reporting users into kullaniciList and kullaniciDizi, then binds their names to
     * the searchable spinner.
     */
    private class kullaniciGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress;

        public kullaniciGetirAsync() {
            this.progress= new ProgressDialog(DusmeFormuEkleActivity.this);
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
            BufferedReader reader=null;

            String sCookie= prefs.getString("sCookie", "");
            String url="";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead;
            }
            // Without a host or port, no request is made and an error carrying a settings prompt
            // is recorded, so onPostExecute takes the error path.
            if (url.equals("")) {
                errorException= new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else {
                try {
                    // Both lists are rebuilt from empty on each run; a failure part way through
                    // leaves them holding only the users parsed so far.
                    kullaniciList = new ArrayList<>();
                    kullaniciDizi=new ArrayList<>();
                    sp_bildirenKullanici.getSelectedItemPosition();

                    String reqUrl=url+kullaniciServiceUrl();

                    URL urla = new URL(reqUrl);
                    // A plain GET; the Cookie header must be set before getInputStream connects.
                    URLConnection conn = urla.openConnection();
                    java.net.CookieManager cookieManager = new java.net.CookieManager();
                    // Stored session cookies are separated by "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] tokingCookie = sCookie.split("//");
                        if (tokingCookie != null) {
                            for (String item : tokingCookie) {
                                HttpCookie httpcookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, httpcookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // The response must be an object with a "data" array. Each element gives one
                    // user: its id from "id" and its display name from kimlik's "adiSoyadi".
                    JSONObject jsonObject = new JSONObject(buffer.toString());

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(x);

                        JSONObject kimlik = objObjNullControl(jsonObject2, "kimlik");

                        String adi = objStrNullControl(kimlik, "adiSoyadi");

                        // The id goes through toString and Long.parseLong, so both a numeric id
                        // and a numeric-string id are accepted; the third Organizasyon argument is
                        // left empty.
                        Organizasyon kullaniciCustomData = new Organizasyon(Long.parseLong(jsonObject2.get("id").toString()), adi, "");
                        kullaniciList.add(kullaniciCustomData);
                        kullaniciDizi.add(adi);
                    }

                } catch (Exception e) {
                    Snackbar.make(lay_formDetay,
                            "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG)
                            .show();
                    // Recorded so onPostExecute shows the connection error instead of binding a
                    // partial list.
                    errorException = e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException==null) {

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, kullaniciDizi);
                adapter.setDropDownViewResource(R.layout.item_spinner_black);
                sp_bildirenKullanici.setAdapter(adapter);
                // The stored value is used as a spinner index, defaulting to "0"; e.g. "3" selects
                // the fourth name.
                String polBirimID= prefs.getString("polBirimID2", "0");
                try {
                    int a = Integer.parseInt(polBirimID);
                    // Called only to test the index: an index outside the list throws, e.g. "7"
                    // with five names, and selection falls back to the first entry.
                    kullaniciDizi.get(a);
                    sp_bildirenKullanici.setSelection(a);
                }catch (NullPointerException ex){
                    sp_bildirenKullanici.setSelection(0);
                } catch (IndexOutOfBoundsException ex){
                    sp_bildirenKullanici.setSelection(0);
                }


            }else {
                Snackbar.make(lay_formDetay,
                                "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismissed on both the success path and the error path.
            progress.dismiss();
        }
    }

    /**
     * Finishes directly, and the success and "Geri Dön" paths of both tasks rely on this to close
     * the form.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the form the same way as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to UrlHead for the form post.
     */
    public abstract String ServiceUrl();
    /**
     * Path appended to UrlHead for the user list; its response must carry the "data" array parsed
     * in kullaniciGetirAsync.
     */
    public abstract String kullaniciServiceUrl();
}
