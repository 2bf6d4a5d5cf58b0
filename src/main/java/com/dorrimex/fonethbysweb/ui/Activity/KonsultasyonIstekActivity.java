/*
 * Runs a request form against the HBYS server. On creation it loads organisation units into one
 * searchable spinner, and each unit selection loads that unit's staff into a second spinner.
 * Submitting posts JSON that combines the visit and referral ids from the intent, the chosen unit
 * and staff entry, two checkbox flags and the typed reason. All three AsyncTasks share
 * errorException and the inherited cookie string, server settings and URL prefix, while subclasses
 * supply the URL paths and query filters. The submit task reads both spinners' positions, so the
 * unit and staff loads must have finished first.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.OrganizasyonBirim;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract so that each concrete screen decides which endpoints and filter suffixes are used
 * through the five abstract methods.
 */
public abstract class KonsultasyonIstekActivity extends RootAppCombatActivity {

    /**
     * Shared by all three tasks as their only success signal: each task resets it to null in
     * onPreExecute, sets it in the background on failure, and checks it in onPostExecute.
     */
    Exception errorException = null;

    @BindView(R.id.spnBirimSec)
    SearchableSpinner spnBirimSec;
    @BindView(R.id.spnPersonelSec)
    SearchableSpinner spnPersonelSec;
    @BindView(R.id.chkAcil)
    CheckBox chkAcil;
    @BindView(R.id.chkYerinde)
    CheckBox chkYerinde;

    /**
     * Both ids arrive as intent strings and are parsed with Long.valueOf only when the request is
     * sent, so a missing or non-numeric extra fails the submit rather than onCreate.
     */
    String hastaGelisId;
    String birimSevkId;

    SharedPreferences prefs;
    @BindView(R.id.edtIstemSebebi)
    EditText edtIstemSebebi;

    @BindView(R.id.konsIstekLayout)
    RelativeLayout konsIstekLayout;

    SharedPreferences.Editor editor;


    /**
     * Filled in the same order as birimDizi, so spinner position i in spnBirimSec maps to
     * birimList.get(i); birimList2 and birimDizi2 keep the same pairing for spnPersonelSec.
     */
    private List<OrganizasyonBirim> birimList;
    private List<Organizasyon> birimList2;

    List<String> birimDizi;
    List<String> birimDizi2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_konsultasyon_istek);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Konsultasyon İstek");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The same fonetHbys preferences supply orgId for the unit filter and the isJava flag that
        // controls how the submit response is checked.
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        spnBirimSec.setTitle("Birim Seçiniz...");
        spnBirimSec.setPositiveButton("Kapat");

        spnPersonelSec.setTitle("Personel Seçiniz...");
        spnPersonelSec.setPositiveButton("Kapat");

        // Starts the unit load; the staff spinner stays empty until a unit is selected and the
        // listener below runs.
        new birimGetir().execute();

        // The spinner position indexes birimList directly, which holds only because birimGetir
        // appends to birimList and birimDizi in step.
        spnBirimSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Load the staff of the newly selected unit
                new PersonelGetir(birimList.get(spnBirimSec.getSelectedItemPosition()).getBirimId()).execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


    }

    /**
     * Entry point for submitting; it takes no form input itself because SendPostRequest reads the
     * views and lists when it runs.
     */
    void clickBtn()
    {

        new SendPostRequest().execute();

    }



    /**
     * Builds and posts the request in the background, then on success closes the screen and on
     * failure offers a way back.
     */
    protected class SendPostRequest extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress =  new ProgressDialog(KonsultasyonIstekActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem devam ediyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            // setCancelable(false) is repeated after show(); the dialog stays non-cancelable
            // either way.
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // urlStr stays empty when either server setting is blank, and that empty string is
            // what selects the settings-error branch below.
            String urlStr = "";
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + sendPostUrl();
            }

            if(urlStr.equals("")){
                // A ConcurrentModificationException is used here only to carry the message, so
                // that onPostExecute sees a non-null error.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                URL url = null;
                BufferedReader br = null;
                BufferedWriter out = null;
                try {
                    URLConnection Connection;
                    url = new URL(urlStr);
                    Connection = url.openConnection();

                    JSONArray jArray;
                    JSONObject Object;
                    JSONObject Jitem;

                    jArray = new JSONArray();
                    Object = new JSONObject();
                    Jitem = new JSONObject();

                    // The request time is formatted with the device's current clock and default
                    // time zone, in the pattern day.month.year hour:minute:second.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

                    Date date = new Date();
                    Jitem.put("istemTarihi", dateFormat.format(date));

                    // The nesting is hastaHizmet.birimSevk.id, with hastaGelis placed inside
                    // birimSevk and not directly inside hastaHizmet; Jitem2 is changed after it is
                    // put into Jitem, and org.json keeps the reference, so the later hastaGelis
                    // entry still appears.
                    JSONObject Jitem2 = new JSONObject();
                    Jitem2.put("id", Long.valueOf(birimSevkId));

                    Jitem.put("birimSevk",Jitem2);

                    JSONObject Jitem3 = new JSONObject();
                    Jitem3.put("id", Long.valueOf(hastaGelisId));

                    Jitem2.put("hastaGelis",Jitem3);

                    JSONObject jitem4 = new JSONObject();
                    // Both lookups use the current spinner positions; if either list is empty or
                    // nothing is selected, get() throws, and the catch block records that as the
                    // error.
                    jitem4.put("id",birimList.get(spnBirimSec.getSelectedItemPosition()).getId());
                    Jitem.put("yapanBirim",jitem4);

                    JSONObject jitem5 = new JSONObject();
                    jitem5.put("id",birimList2.get(spnPersonelSec.getSelectedItemPosition()).getId());
                    Jitem.put("yapanPersonel",jitem5);

                    Object.put("hastaHizmet", Jitem);
                    // Each checkbox becomes 1 when checked and 0 otherwise; the body is a JSON
                    // array that holds this single object, and makroKodu is sent as the fixed
                    // string shown.
                    Object.put("konsAcil",chkAcil.isChecked() ? 1 : 0);
                    Object.put("konsIstemSebebi",edtIstemSebebi.getText().toString());
                    Object.put("konsYerinde",chkYerinde.isChecked() ? 1 : 0);
                    Object.put("makroKodu","520010");

                    jArray.put(Object);


                    Connection.setRequestProperty("Content-Type", "application/json");

                    // setDoOutput(true) makes URLConnection send the body, which for HTTP means
                    // the request goes out as a POST.
                    Connection.setDoOutput(true);
                    Connection.setDoInput(true);
                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null) {
                        if ((cookie != null) && (cookie.length() > 0)) {
                            // The stored cookie string holds several cookies joined by "//". For
                            // example, "A=1//B=2" is split into two parts, only the first
                            // HttpCookie parsed from each part is kept, and the header becomes
                            // "A=1;B=2".
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String tmpCookie : cookies) {
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(tmpCookie).get(0));
                                }
                            }
                        }
                    }

                    // The Cookie header is added only when at least one cookie was parsed, so an
                    // empty or null cookie string sends the request without one.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        Connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    // The body must be written and flushed before getInputStream(), because
                    // reading the response completes the request.
                    out = new BufferedWriter(new OutputStreamWriter(Connection.getOutputStream(),"UTF-8"));
                    out.write(jArray.toString());

                    out.flush();

                    br = new BufferedReader(new InputStreamReader(Connection.getInputStream(),"UTF-8"));

                    // Lines are joined without separators, which works here because the body is
                    // parsed only as JSON.
                    StringBuffer resultTemp = new StringBuffer();
                    String line = "";

                    while((line = br.readLine()) != null) {
                        resultTemp.append(line);
                    }
                    // When isJava is true, which is also the default, the reply must be a JSON
                    // object, and an exception.message field in it marks the submit as failed even
                    // though the HTTP call succeeded. When isJava is false, the body is read but
                    // not checked.
                    if(prefs.getBoolean("isJava",true)) {
                        final JSONObject myresponse = new JSONObject(resultTemp.toString());
                        if(myresponse.has("exception")){
                            JSONObject exc = myresponse.getJSONObject("exception");
                            if(exc.has("message")) {
                                errorException = new ConcurrentModificationException(exc.get("message").toString());
                            }
                        }
                    }

                } catch (Exception e) {

                    Snackbar.make(konsIstekLayout, String.valueOf(e.getMessage()), Snackbar.LENGTH_LONG).show();
                    // Any failure along the way, whether parsing ids, indexing lists, I/O or JSON,
                    // lands here and turns onPostExecute into the failure path.
                    errorException = e;
                }finally {
                    // The writer and reader are handed to Utils.baglantiKapat in every outcome;
                    // they are null if the failure came before they were opened.
                    Utils.baglantiKapat(out, br, null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is dismissed before the result is shown, and on success onBackPressed
            // calls finish(), so the screen closes right after the message.
            progress.dismiss();
            if(errorException == null)
            {
                Snackbar.make(konsIstekLayout, "İşlem başarılı bir şekilde gerçekleşti.", Snackbar.LENGTH_LONG).show();
                onBackPressed();
            }
            else
            {
                // The failure message does not include errorException's text; its action button
                // goes back through onBackPressed and then calls finish() again.
                Snackbar.make(konsIstekLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Subclasses return path fragments that are appended to UrlHead; the two filter methods return
     * suffixes appended after the path, built from a unit id or an organisation id.
     */
    public abstract String personelUrl();
    public abstract String birimUrl();
    public abstract String sendPostUrl();
    public abstract String personelFilter(String value);
    public abstract String birimFilter(String value);

    /**
     * Loads the staff of one unit into birimList2 and birimDizi2 and then rebinds spnPersonelSec,
     * replacing any earlier staff list.
     */
    protected class PersonelGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress =  new ProgressDialog(KonsultasyonIstekActivity.this) ;
        String birimId;

        public PersonelGetir(String birimId) {
            this.birimId = birimId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Personeller yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The lists are replaced at the start of each run, so after a failed load the staff
            // spinner keeps its old adapter while birimList2 holds only the entries parsed before
            // the error.
            birimList2 = new ArrayList<>();
            birimDizi2 = new ArrayList<String>();

            String urlStr = "";
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + personelUrl();
            }

            if(urlStr.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                URL url = null;
                BufferedReader br = null;
                try {
                    // The filter is applied inside the try block, so an exception from
                    // personelFilter is reported like a network failure.
                    urlStr+=personelFilter(this.birimId.toString());

                    URLConnection Connection;

                    url = new URL(urlStr);
                    Connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null) {
                        if ((cookie != null) && (cookie.length() > 0)) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String tmpCookie : cookies) {
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(tmpCookie).get(0));
                                }
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        Connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // This read decodes with the platform default charset, whereas the submit
                    // response is read explicitly as UTF-8.
                    br = new BufferedReader(new InputStreamReader(Connection.getInputStream()));

                    StringBuffer resultTemp = new StringBuffer();
                    String line = "";

                    while((line = br.readLine()) != null) {
                        resultTemp.append(line);
                    }

                    JSONArray jsonArray;
                    JSONObject jsonObject = new JSONObject(resultTemp.toString());

                    // The reply must be an object whose data field is an array; a missing data
                    // field throws, and the catch reports the whole load as failed.
                    jsonArray = jsonObject.getJSONArray("data");

                    for(int i=0; i < jsonArray.length();i++){

                        JSONObject item = jsonArray.getJSONObject(i);

                        String personelAdi = "";
                        String kimlikId;

                        // The name is taken first from item.personel.kimlik.adiSoyadi; if that
                        // comes back empty, the code tries item.kimlik.adiSoyadi, so both nested
                        // response shapes fill the spinner.
                        JSONObject personel = objObjNullControl(item,"personel");
                        JSONObject kimlik = objObjNullControl(personel,"kimlik");
                        personelAdi = objStrNullControl(kimlik,"adiSoyadi");

                        // The id is required: a missing field throws in get(), and a non-numeric
                        // id throws in Long.parseLong below; either way the rest of the list is
                        // abandoned.
                        kimlikId = item.get("id").toString();

                        if(personelAdi.equals(""))
                        {
                            JSONObject kimlik2 = objObjNullControl(item,"kimlik");
                            personelAdi = objStrNullControl(kimlik2,"adiSoyadi");
                        }

                        // The name is passed twice, and position i in birimDizi2 is the label for
                        // birimList2.get(i), which is the entry SendPostRequest sends.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(kimlikId),personelAdi,personelAdi);

                        birimList2.add(organizasyon);
                        birimDizi2.add(personelAdi);
                    }

                } catch (Exception e) {

                    Snackbar.make(konsIstekLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                }finally {
                    if(br != null) {
                        try {
                            br.close();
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
            // The adapter is built from birimDizi2, the same list instance filled in the
            // background, so the labels match birimList2's order.
            if(errorException == null)
            {
                ArrayAdapter<String> spnBirimAdp2 = new ArrayAdapter<>(getBaseContext(),R.layout.item_spinner, birimDizi2);
                spnBirimAdp2.setDropDownViewResource(R.layout.spinner_dropdown);
                spnPersonelSec.setAdapter(spnBirimAdp2);
            }
            else
            {
                // Unlike SendPostRequest, this message includes the exception text, and the
                // settings-error text appears here when the server settings are blank.
                Snackbar.make(konsIstekLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage() , Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }

            // The dialog is dismissed after the spinner or the snackbar has been set up, in both
            // branches.
            progress.dismiss();
        }
    }
    /**
     * Loads the units for the organisation id stored in preferences and binds them to spnBirimSec,
     * which in turn drives the staff load through the selection listener.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress =  new ProgressDialog(KonsultasyonIstekActivity.this) ;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
           // The lists are recreated before the settings check, so a settings error leaves them
           // empty rather than null.
           birimList = new ArrayList<>();
           birimDizi = new ArrayList<String>();

            // If orgId was never saved, the default 0 is used, and the filter receives "0".
            Long firmaId = prefs.getLong("orgId", 0L);


            String urlStr = "";
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + birimUrl();
            }

            if(urlStr.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                URL url = null;
                BufferedReader br = null;
                try {

                    urlStr+=birimFilter(firmaId.toString());

                    URLConnection Connection;

                    url = new URL(urlStr);
                    Connection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null) {
                        if ((cookie != null) && (cookie.length() > 0)) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String tmpCookie : cookies) {
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(tmpCookie).get(0));
                                }
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        Connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(Connection.getInputStream()));

                    StringBuffer resultTemp = new StringBuffer();
                    String line = "";

                    while((line = br.readLine()) != null) {

                        resultTemp.append(line);
                    }

                    JSONArray jsonArray;
                    JSONObject jsonObject = new JSONObject(resultTemp.toString());

                    jsonArray = jsonObject.getJSONArray("data");

                    for(int i=0; i < jsonArray.length();i++){

                        JSONObject item = jsonArray.getJSONObject(i);

                        String birimId = "";
                        String bransGrubId = "";
                        String birimAdi;
                        // bransGrup is optional: it is skipped when the key is absent or holds
                        // JSON null, leaving bransGrubId as an empty string.
                        if(item.has("bransGrup") && item.get("bransGrup") != JSONObject.NULL) {
                            JSONObject bransGrup = item.getJSONObject("bransGrup");
                            if (bransGrup.has("id")) {
                                bransGrubId = bransGrup.get("id").toString();
                            }
                        }
                        // An item without id keeps birimId empty, so Long.parseLong("") throws a
                        // NumberFormatException, and the whole unit load is reported as failed.
                        if(item.has("id"))
                        {
                            birimId = item.get("id").toString();
                        }

                        // A missing name becomes an empty label, but the item is still added, so
                        // spinner positions stay aligned with birimList.
                        if(item.has("adi"))
                        {
                            birimAdi = item.get("adi").toString();
                        }else {
                            birimAdi = "";
                        }


                        // The unit's display name is passed twice, and bransGrubId is passed along
                        // as text, empty when no group was found.
                        OrganizasyonBirim organizasyonBirim = new OrganizasyonBirim(Long.parseLong(birimId),birimAdi,birimAdi, bransGrubId);

                        birimList.add(organizasyonBirim);
                        birimDizi.add(birimAdi);
                    }

                } catch (Exception e) {

                    Snackbar.make(konsIstekLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                }finally {
                    if(br != null) {
                        try {
                            br.close();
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
            // On success the adapter replaces any earlier one; on failure spnBirimSec keeps
            // whatever adapter it had, and nothing triggers a staff load.
            if(errorException == null)
            {
                ArrayAdapter<String> spnBirimAdp2 = new ArrayAdapter<>(getBaseContext(),R.layout.item_spinner, birimDizi);
                spnBirimAdp2.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimSec.setAdapter(spnBirimAdp2);
            }
            else
            {
                Snackbar.make(konsIstekLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage() , Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }

            progress.dismiss();
        }
    }


    /**
     * The home arrow closes the activity; the switch has no break and no other cases, and the
     * method always returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back navigation always finishes this activity, and both submit and load failures route
     * through this method to leave the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
