/*
 * Implements a stock-entry screen for a technical-service record: two background loaders fill the
 * target-depot spinner and the two staff spinners, and a save task posts a JSON form built from
 * those selections. Concrete subclasses supply every server path through the abstract URL methods,
 * and each path is prefixed with UrlHead. Each loader fills a display-name list and an
 * Organizasyon list in the same loop, so spinner positions map to ids. Save therefore depends on
 * both loaders having finished. On success, the id the server returns becomes fisId and is passed
 * to the stock material screen.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.StokMalzemeActivityJava;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract because the endpoints differ per subclass. The flow, the payload layout and the
 * response parsing are all shared here.
 */
public abstract class TeknikServisStokActivity extends RootAppCombatActivity {

    @BindView(R.id.tv_tarih)                TextView tv_tarih;
    @BindView(R.id.tv_depoAdi)              TextView tv_depoAdi;
    @BindView(R.id.tv_stokSatisArrow)       TextView tv_stokSatisArrow;
    @BindView(R.id.spn_teslimAlan)          SearchableSpinner spn_teslimAlan;
    @BindView(R.id.spn_teslimEden)          SearchableSpinner spn_teslimEden;
    @BindView(R.id.spnHedefDepo)            SearchableSpinner spnHedefDepo;
    @BindView(R.id.btnKaydet)               Button btnKaydet;
    @BindView(R.id.expandableLayout1)       ExpandableLinearLayout expandableLayout1;
    @BindView(R.id.lay_stokcikisFisleri)    LinearLayout lay_stokcikisFisleri;
    @BindView(R.id.lay_teknikStokEkleLayout) LinearLayout lay_teknikStokEkleLayout;
    @BindView(R.id.tv_teslimeden)           TextView tv_teslimeden;
    @BindView(R.id.tv_teslimalan)           TextView tv_teslimalan;

    /**
     * The two lists of each pair are appended together in one loop, so index i of the String list
     * and index i of the Organizasyon list describe the same entry. The save task relies on this
     * when it maps a spinner position back to an id.
     */
    private List<String> teslimDizi;
    private List<Organizasyon> teslimList;
    private List<String> hedefDepoDizi;
    private List<Organizasyon> hedefDepoList;

    /**
     * depoId, teknikId and depoAdi come from intent extras. fisId is written only by the save
     * task's background step. errorException is shared by that task's three stages to report
     * failure.
     */
    String depoId;
    String teknikId;
    String fisId;
    String depoAdi;
    Exception errorException;
    SharedPreferences prefs;

    /**
     * Each path is appended to UrlHead, but only when hbysIp and hbysPort are both non-empty.
     * hedefDepoFilter is appended after hedefDepoUrl in the depot loader.
     */
    public abstract String teslimUrl();
    public abstract String hedefDepoUrl();
    public abstract String hedefDepoFilter();
    public abstract String kaydetUrl();
    public abstract String stokdepoBilgileriUrl(String fisId);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teknik_servis_stok);

        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call has just set.
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Stok Ekle");
        ab.setDisplayHomeAsUpEnabled(true);

        // This preferences store supplies sCookie, isJava and kilBirimID to the tasks below.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // These extras may be null. A null or non-numeric teknikId or depoId only surfaces at save
        // time, when Long.valueOf throws inside the save task's catch.
        depoId = getIntent().getStringExtra("depoId");
        teknikId = getIntent().getStringExtra("teknikId");
        depoAdi = getIntent().getStringExtra("depoAdi");


        // The save task reads this text back and appends " 00:00:00" for both date fields, so the
        // format set here is the format sent to the server.
        tv_tarih.setText(gun + "." + ay + "." + yil);
        tv_depoAdi.setText(depoAdi);


        // Hedef depoları getirecek
        HedefDepoGetirAsync task = new HedefDepoGetirAsync();
        // Both loaders start here and each shows its own non-cancelable progress dialog. Either
        // one replaces its lists with fresh empty ones as soon as its background step begins.
        task.execute();

        teslimGetirAsync teslimGetirTask = new teslimGetirAsync();
        teslimGetirTask.execute();






        // Starts collapsed. expandableButtonKons toggles it from here on.
        expandableLayout1.collapse();
    }

    /**
     * Builds a new task on each call, because an AsyncTask instance can be executed only once.
     */
    void btnKaydet(View v){
        kaydetButtonPostRequest kaydetButtonPostRequest = new kaydetButtonPostRequest();
        kaydetButtonPostRequest.execute();
    }

    /**
     * Posts the form, then either opens the stock material screen or shows an error. The String
     * result is null on the normal path and holds the error text when an exception is caught.
     */
    protected class kaydetButtonPostRequest extends AsyncTask<String, Void, String>{

        final ProgressDialog progress = new ProgressDialog(TeknikServisStokActivity.this);
        /**
         * Holds the server's exception message, if any. It is used both in the catch text and as
         * the snackbar fallback when the result is null.
         */
        String myGetMessage = "";

        @Override
        public void onPreExecute() {
            // Reset before each run, so that a failure from an earlier save does not block this
            // one.
            errorException =    null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        public String doInBackground(String... params) {
            String sCookie = prefs.getString("sCookie", "");
            // An empty serviceUrl makes new URL throw MalformedURLException. The catch then turns
            // that into the error text.
            String serviceUrl = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + kaydetUrl() : "";

            HttpURLConnection conn = null;
            try{
                URL url = new URL(serviceUrl);
                conn = (HttpURLConnection)url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // This Content-Type is replaced further down by the application/json value, and
                // that later value is the one sent with the body.
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");


                JSONObject postDataParams = new JSONObject();
                // Most fields go out as JSON null or an empty string. Only dates, year, ids,
                // formType and the three nested id objects carry data.
                postDataParams.put("id", JSONObject.NULL);
                // Takes the third and fourth characters of yil's decimal text, so a four-digit
                // year sends only its last two digits. Text shorter than four characters throws,
                // which is caught below.
                postDataParams.put("yil", String.valueOf(yil).substring(2,4));
                postDataParams.put("tarih", tv_tarih.getText().toString() + " 00:00:00");
                postDataParams.put("belgeTarihi", tv_tarih.getText().toString() + " 00:00:00");
                postDataParams.put("belgeNumarasi", "");
                postDataParams.put("hedefKurumFirma", JSONObject.NULL);
                postDataParams.put("mkysHareketTuru", "");
                postDataParams.put("muhEntegreKullanici", JSONObject.NULL);
                postDataParams.put("mkysButceTuru", JSONObject.NULL);
                postDataParams.put("teslimEden", JSONObject.NULL);
                postDataParams.put("teslimAlan", JSONObject.NULL);
                postDataParams.put("formType", JSONObject.NULL);
                postDataParams.put("mkysGonderimDurumu", JSONObject.NULL);
                postDataParams.put("aciklama", JSONObject.NULL);
                postDataParams.put("teknikServisArizaId", Long.valueOf(teknikId));
                // The second put for formType replaces the earlier null, so the body carries 12.
                postDataParams.put("formType",  12L);


                JSONObject hedefDepo = new JSONObject();
                // Looks up the id by the spinner's position in hedefDepoList. If the depot loader
                // has not filled the list, get throws and the catch reports it.
                hedefDepo.put("id", hedefDepoList.get(spnHedefDepo.getSelectedItemPosition()).getId());
                postDataParams.put("hedefDepo", hedefDepo);

                JSONObject depo = new JSONObject();
                depo.put("id", Long.valueOf(depoId));
                postDataParams.put("depo", depo);

                JSONObject teslimEden = new JSONObject();
                // Both staff objects index the same teslimList, because the two staff spinners
                // share one adapter built from it.
                teslimEden.put("id", teslimList.get(spn_teslimEden.getSelectedItemPosition()).getId());
                postDataParams.put("teslimEdenPersonel", teslimEden);

                JSONObject teslimAlan = new JSONObject();
                teslimAlan.put("id", teslimList.get(spn_teslimAlan.getSelectedItemPosition()).getId());
                postDataParams.put("teslimAlanPersonel", teslimAlan);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);


                CookieManager cookieMan = new CookieManager();
                if(sCookie != null){
                    if(sCookie.length() > 0){
                        // The stored cookie string holds several cookies separated by "//". Each
                        // piece is parsed on its own, and only the first cookie of each parse is
                        // kept. For example, "a=1//b=2" yields two cookies.
                        String[] cookieString = sCookie.split("//");
                        if(cookieString != null){
                            for(String c2 : cookieString){
                                List<HttpCookie> cookies = HttpCookie.parse(c2);
                                cookieMan.getCookieStore().add(null, cookies.get(0));
                            }
                        }
                    }
                }

                // The Cookie header is sent only when at least one cookie was parsed, joined with
                // ";". An empty sCookie sends no header.
                if(cookieMan.getCookieStore().getCookies().size() > 0){
                    conn.setRequestProperty("Cookie", TextUtils.join(";", cookieMan.getCookieStore().getCookies()));
                }

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

                // The body is the JSON text itself, UTF-8 encoded, and not form-encoded pairs.
                writer.write(postDataParams.toString());
                writer.flush();
                writer.close();

                BufferedReader in = new BufferedReader(
                                    new InputStreamReader(
                                            conn.getInputStream(), "UTF-8"));

                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();

                // When isJava is false the response is read but not parsed. errorException stays
                // null and fisId keeps whatever value it already had.
                if(prefs.getBoolean("isJava", true)){
                    JSONObject obj = new JSONObject(sb.toString());
                    if(obj.has("exception")){
                        JSONObject exceptionObj = obj.getJSONObject("exception");
                        if(exceptionObj.has("message")){
                            // A server-side exception is recorded as a failure even though the
                            // HTTP call succeeded. Parsing still continues to "data".
                            errorException =    new ConcurrentModificationException(exceptionObj.get("message").toString());
                            myGetMessage = exceptionObj.get("message").toString();
                        }
                    }
                    // getJSONObject throws if "data" is absent or not an object. In that case the
                    // catch runs and builds its text from myGetMessage when the server sent one.
                    JSONObject dataObj = obj.getJSONObject("data");

                    if(dataObj.has("id")){
                        fisId = dataObj.get("id").toString();
                    }

                }


                // On this path a server-reported error arrives in onPostExecute with a null
                // result. That is why the snackbar falls back to myGetMessage.
                return null;
            }catch (Exception e){

                errorException =    e;
                // onPostExecute shows this text. Without a server message it carries the
                // exception message instead.
                return "Bir hata oldu: " + (myGetMessage.isEmpty() ? e.getMessage() : myGetMessage);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before either branch, so the dialog closes whatever the outcome.
            progress.dismiss();

            // Success means no exception and no server exception message. It does not check that
            // fisId was found in the response.
            if (errorException == null) { // Hata yok

                // Stok mal sayfasına gider ve id bilgisi gönderir

                StokMalzemeActivityJava stokMalzemeActivity = new StokMalzemeActivityJava();
                // The new screen receives fromTeknikServis as true, along with the saved form id
                // and the source depot id.
                Intent intenet = new Intent(TeknikServisStokActivity.this, stokMalzemeActivity.getClass());
                intenet.putExtra("fromTeknikServis", true);
                intenet.putExtra("fisId", fisId);
                intenet.putExtra("depoId", depoId);
                startActivity(intenet);
            }
            else {
                // result is the catch text. When it is null, the server's exception message is
                // shown instead.
                Snackbar.make(lay_teknikStokEkleLayout, "" + (result != null ? result : myGetMessage), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The action leaves this screen and also finishes it.
                                onBackPressed();
                                finish();
                            }
                        })
                        .show();
            }
        }

    }


    /**
     * Fetches staff from teslimUrl and fills both staff spinners. It records failure in its own
     * errorException1, so the save task's error field is left untouched.
     */
    private class teslimGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException1;
        final ProgressDialog progress = new ProgressDialog(TeknikServisStokActivity.this);

        @Override
        protected void onPreExecute() {
            errorException1 =    null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The lists are replaced before the URL check, so with missing settings they end up
            // empty rather than keeping older entries.
            teslimList =  new ArrayList<>();
            teslimDizi =  new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String serviceURL = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + teslimUrl() : "";

            // With no server settings, no request is made, and the post step shows this message.
            if(serviceURL.equals("")){
                errorException1 = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }

            else{

                // URL Connection'ı tanımlamak için kullanılıyor.
                URLConnection urlConnection = null;
                URL url = null;
                BufferedReader reader =    null;

                // Bu Bizim URL'imiz. Yukarı kısımda tanımladık.. Open ile connection'ı açıyoruz.
                try {
                    url = new URL(serviceURL);
                    urlConnection = url.openConnection();


                    // Kayıtlı cookie'leri isteğe ekliyoruz.
                    CookieManager cookieMan = new CookieManager();
                    if(sCookie != null){
                        if(sCookie.length() > 0){
                            String[] cookieString = sCookie.split("//");
                            if(cookieString != null){
                                for(String c2 : cookieString){
                                    List<HttpCookie> cookies = HttpCookie.parse(c2);
                                    cookieMan.getCookieStore().add(null, cookies.get(0));
                                }
                            }
                        }

                    }

                    if(cookieMan.getCookieStore().getCookies().size() > 0){
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieMan.getCookieStore().getCookies()));
                    }

                    // Burada açmış olduğumuz URL bağlantısından Reader(Readin)
                    // sayesinde burdaki veriyi(json) çekiyoruz.
                    // Ve sonuç stringBuffer'da birikmiş oluyor.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    // StringBuffer Reader'dan gelen veriyi append yaparak depoluyor...
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;

                    // StringBuffer içerisine verileri alıyoruz. Bunu yapmamızdaki amaç zaten Readable olan JSON'u okuyup parçalayacağız.
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    // JSON formatına çeviriyoruz...
                    // Response içerisinde "data" adında bir dizi döndürdüğümüz için "data"dan gelen değere JSONArray tipinde değer atıyoruz
                    JSONObject json = new JSONObject(stringBuffer.toString());
                    JSONArray array = json.getJSONArray("data");


                    // Personel listesini döndürüyoruz...
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject jsonItem = array.getJSONObject(x);

                        // Long.parseLong throws for a non-numeric id. One bad entry therefore
                        // aborts the whole loop, and the items already added stay in the lists.
                        String id = objStrNullControl(jsonItem,"id");

                        JSONObject kimlikObj = objObjNullControl(jsonItem,"kimlik");
                        String adiSoyadi = objStrNullControl(kimlikObj,"adiSoyadi");

                        // The display name fills both text fields of Organizasyon, because staff
                        // have no separate organization name here.
                        Organizasyon gelen = new Organizasyon(Long.parseLong(id),adiSoyadi, adiSoyadi);

                        teslimList.add(gelen);
                        teslimDizi.add(adiSoyadi);
                    }
                } catch (Exception e) {
                    Snackbar.make(lay_teknikStokEkleLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.",
                            Snackbar.LENGTH_LONG)
                            .show();

                    errorException1 = e;
                } finally {
                    if(reader != null){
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
        protected void onPostExecute(Void resultObj) {
            super.onPostExecute(resultObj);

            // Eğer hata yok ise işlemleri devam ettiriyoruz... Hata var ise hatayı Snackbar ile gösteriyoruz.
            if (errorException1 == null) {
                // One adapter backs both staff spinners, so their positions always index the same
                // teslimList.
                final ArrayAdapter<String> sctAdapter = new ArrayAdapter<>(
                        getBaseContext(), R.layout.item_spinner,teslimDizi);

                sctAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                spn_teslimAlan.setAdapter(sctAdapter);
                spn_teslimEden.setAdapter(sctAdapter);

                // The stored kilBirimID is used as a list position, not matched against ids. With
                // the default "0", the first person is selected.
                String birimId = prefs.getString("kilBirimID", "0");

                try{
                    int tempInt = Integer.parseInt(birimId);
                    // This get acts only as a range check. For example, "5" with three people
                    // throws IndexOutOfBoundsException, and the first entry is selected instead.
                    Organizasyon bulunan = teslimList.get(tempInt);
                    spn_teslimEden.setSelection(tempInt);
                    spn_teslimAlan.setSelection(tempInt);
                }catch (NullPointerException | IndexOutOfBoundsException ex){
                    spn_teslimEden.setSelection(0);
                    spn_teslimAlan.setSelection(0);
                }


            }else{
                // The action only goes back. Unlike the save error, it does not also call finish.
                Snackbar.make(lay_teknikStokEkleLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException1.getMessage(),Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();

            }

            // Dismissed after the adapter or the snackbar is set up, on both paths.
            progress.dismiss();
        }
    }

    /**
     * Fetches target depots from hedefDepoUrl plus hedefDepoFilter and fills spnHedefDepo.
     */
    private class HedefDepoGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * This field shadows the activity's errorException. This task's post step reads only its
         * own copy, so save errors and load errors stay separate.
         */
        Exception errorException;
        final ProgressDialog progress = new ProgressDialog(TeknikServisStokActivity.this);

        @Override
        protected void onPreExecute() {
            errorException =    null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            hedefDepoList =  new ArrayList<>();
            hedefDepoDizi =  new ArrayList<>();

            //hedef depoyu getir

            String sCookie = prefs.getString("sCookie", "");
            String serviceURL = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + hedefDepoUrl() : "";

            if(serviceURL.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }

            else{

                // URL Connection'ı tanımlamak için kullanılıyor.
                URLConnection urlConnection = null;
                URL url = null;
                BufferedReader reader =    null;

                // Bu Bizim URL'imiz. Yukarı kısımda tanımladık.. Open ile connection'ı açıyoruz.
                try {
                    // The filter is appended only inside the non-empty branch. The URL-missing
                    // check above therefore tests the base path alone.
                    serviceURL += hedefDepoFilter();
                    url = new URL(serviceURL);
                    urlConnection = url.openConnection();


                    // Kayıtlı cookie'leri isteğe ekliyoruz.
                    CookieManager cookieMan = new CookieManager();
                    if(sCookie != null){
                        if(sCookie.length() > 0){
                            String[] cookieString = sCookie.split("//");
                            if(cookieString != null){
                                for(String c2 : cookieString){
                                    List<HttpCookie> cookies = HttpCookie.parse(c2);
                                    cookieMan.getCookieStore().add(null, cookies.get(0));
                                }
                            }
                        }

                    }

                    if(cookieMan.getCookieStore().getCookies().size() > 0){
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieMan.getCookieStore().getCookies()));
                    }

                    // Burada açmış olduğumuz URL bağlantısından Reader(Readin)
                    // sayesinde burdaki veriyi(json) çekiyoruz.
                    // Ve sonuç stringBuffer'da birikmiş oluyor.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    // StringBuffer Reader'dan gelen veriyi append yaparak depoluyor...
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;

                    // StringBuffer içerisine verileri alıyoruz. Bunu yapmamızdaki amaç zaten Readable olan JSON'u okuyup parçalayacağız.
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    // JSON formatına çeviriyoruz...
                    // Response içerisinde "data" adında bir dizi döndürdüğümüz için "data"dan gelen değere JSONArray tipinde değer atıyoruz
                    JSONObject json = new JSONObject(stringBuffer.toString());
                    JSONArray array = json.getJSONArray("data");


                    // Depo listesini döndürüyoruz...
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject jsonItem = array.getJSONObject(x);

                        String id = objStrNullControl(jsonItem,"id");
                        String adi = objStrNullControl(jsonItem,"adi");

                        JSONObject organizasyonObj = objObjNullControl(jsonItem,"organizasyon");
                        String organizasyonAdi = objStrNullControl(organizasyonObj,"adi");

                        // Keeps the depot name together with its owning organization's name. The
                        // spinner shows only the depot name.
                        Organizasyon gelen = new Organizasyon(Long.parseLong(id),adi, organizasyonAdi);

                        hedefDepoList.add(gelen);
                        hedefDepoDizi.add(adi);
                    }
                } catch (Exception e) {
                    Snackbar.make(lay_teknikStokEkleLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.",
                            Snackbar.LENGTH_LONG)
                            .show();

                    errorException = e;
                } finally {
                    if(reader != null){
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
        protected void onPostExecute(Void resultObj) {
            super.onPostExecute(resultObj);

            // Eğer hata yok ise işlemleri devam ettiriyoruz... Hata var ise hatayı Snackbar ile gösteriyoruz.
            if (errorException == null) {
                final ArrayAdapter<String> sctAdapter = new ArrayAdapter<>(
                        getBaseContext(), R.layout.item_spinner,hedefDepoDizi);

                sctAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                spnHedefDepo.setAdapter(sctAdapter);

                // Uses the same position rule as the staff spinners. An out-of-range stored value
                // falls back to the first depot.
                String birimId = prefs.getString("kilBirimID", "0");

                try{
                    int tempInt = Integer.parseInt(birimId);
                    Organizasyon bulunan = hedefDepoList.get(tempInt);
                    spnHedefDepo.setSelection(tempInt);
                }catch (NullPointerException | IndexOutOfBoundsException ex){
                    spnHedefDepo.setSelection(0);
                }


            }else{
                Snackbar.make(lay_teknikStokEkleLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();

            }

            progress.dismiss();
        }
    }


    /**
     * Toggles the collapsible section and swaps the arrow drawable to match. The check runs after
     * the toggle, so it reads the state that was just requested.
     */
    public void expandableButtonKons(View v) {

        //toggle expandable area content with animation
        expandableLayout1.toggle();

        // Bu altta ki kod buton üzerindeki arrow yönünü değiştirmek için, zorunlu değil!
        if (expandableLayout1.isExpanded()) {
            tv_stokSatisArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            tv_stokSatisArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }



    /**
     * Home finishes this screen. The item is still passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //seçilen item'in idsini al
        int id = item.getItemId();

        // Home'a tıklandıysa bir önceki aktiviyte'e dön.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only delegates. The save snackbar calls this and then finish.
        super.onBackPressed();
    }
}
