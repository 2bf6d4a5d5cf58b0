/*
 * Shows the detail rows of one approval record and lets the user approve, reject or cancel it.
 * onCreate reads its filters from the launching intent, hides the buttons that don't fit the
 * current status, and starts EhuListesi. EhuListesi fetches JSON from a URL built by the
 * subclass's serviceUrl and serviceFilter and fills hastaList for the adapter. A button click
 * starts SendPostRequest, which PUTs a listed row id to the URL from sendPostUrl and closes the
 * screen on success. Both tasks send the cookies stored under "sCookie" and report failure through
 * the shared errorException field, which each clears in onPreExecute and reads in onPostExecute.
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
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.HastaEhuOnaySonucAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.EhuOnaySonuc;
import com.dorrimex.fonethbysweb.R;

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
 * Subclasses supply the three URL parts, and the layout fields below are filled by the view
 * binding when ButterKnife.bind runs.
 */
public abstract class EhuOnayDetayActivity extends RootAppCombatActivity {
    /**
     * Shared by both tasks, and null means the last task succeeded. It is set on a server
     * "exception" object or a thrown error, and onPostExecute chooses its branch from it.
     */
    Exception                   errorException  = null;
    /**
     * Rebuilt at the start of every list fetch, so it is not null once EhuListesi has run, even
     * when the request is skipped for missing settings.
     */
    private List<EhuOnaySonuc>  hastaList;
    private ListAdapter         listAdapter;
    /**
     * Overwritten with each row's approver name, so after a fetch it holds the last row's value.
     */
    private String              onayAdi         = "";
    private String              myEhuId;
    String                      orderId,onayDurumu;
    RelativeLayout              swipeRefreshLayout;
    ListView                    listView;
    Button                      btnEhuOnay;
    Button                      btnEhuRed;
    Button                      btnEhuIptal;
    SharedPreferences           prefs;
    SharedPreferences.Editor    editor;

    /**
     * Path suffixes handed to sendPostUrl. SendPostRequest also switches on these exact strings to
     * pick the request body, so renaming one means changing the matching case.
     */
    String eksikUrl_red = "",eksikUrl_onay = "",eksikUrl_iptal = "";

    /**
     * myEhuId is only set while list rows are parsed, and it holds the id of the last row.
     * Long.parseLong throws NumberFormatException while it is still null. An empty or failed list
     * hides all three buttons, so no click arrives then.
     */
    @OnClick(R.id.btnEhuOnay)
    void btnOnayClick(){
        Long idEkrtaner = Long.parseLong(myEhuId);
        new SendPostRequest(eksikUrl_onay, idEkrtaner ,onayDurumu).execute();
    }

    @OnClick(R.id.btnEhuRed)
    void btnRedClick(){
        Long idEkrtaner = Long.parseLong(myEhuId);
        new SendPostRequest(eksikUrl_red, idEkrtaner ,onayDurumu).execute();
    }

    @OnClick(R.id.btnEhuIptal)
    void btnIptalClick(){
        Long idEkrtaner = Long.parseLong(myEhuId);
        new SendPostRequest(eksikUrl_iptal, idEkrtaner ,onayDurumu).execute();
    }

    /**
     * Endpoint path for the list request, appended to the inherited UrlHead, with serviceFilter's
     * result appended after it.
     */
    public abstract String serviceUrl();

    /**
     * Builds the query part of the list request. EhuListesi passes the status string both as the
     * third and as the fifth argument.
     */
    public abstract String serviceFilter(String tarih1, String tarih2, String kabulDurumId, String birimSevkId,String stokAdi, String orderId);

    /**
     * Maps an action suffix (ehuOnay, ehuRed or ehuOnayIptal) to the path appended to UrlHead for
     * the PUT request.
     */
    public abstract String sendPostUrl(String url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehu_onay_detay);
        ButterKnife.bind(this);
        // This preferences file also holds the "isJava" flag and the "sCookie" string that both
        // tasks send.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Both branches set the same suffixes. A false "isJava" flag only hides the cancel button,
        // and the flag counts as true when it is unset.
        if (prefs.getBoolean("isJava", true)) {
            eksikUrl_iptal = "ehuOnayIptal";
            eksikUrl_red = "ehuRed";
            eksikUrl_onay ="ehuOnay";
        }
        else{
            eksikUrl_iptal = "ehuOnayIptal";
            eksikUrl_red = "ehuRed";
            eksikUrl_onay ="ehuOnay";
            btnEhuIptal.setVisibility(View.GONE);
        }

        orderId = getIntent().getStringExtra("orderId");
        String baslangicTarihi = getIntent().getStringExtra("baslangicTarihi");
        String formBirimlerId = getIntent().getStringExtra("birimSevkId");
        String formBitisTarihi = getIntent().getStringExtra("bitisTarihi");
        onayDurumu = getIntent().getStringExtra("onayDurumu");
        String stokAdi = getIntent().getStringExtra("ehuOnayHastaAdi");

        ActionBar mybar = getSupportActionBar();
        mybar.setTitle(stokAdi);
        mybar.setDisplayHomeAsUpEnabled(true);

        // Status "1" hides approve, and "2" or "3" hide reject and cancel. Any other value leaves
        // all three shown, though EhuListesi may still hide them after loading.
        if (onayDurumu.equals("1")){
            btnEhuOnay.setVisibility(View.GONE);
        }else if (onayDurumu.equals("2") || onayDurumu.equals("3")){
            btnEhuRed.setVisibility(View.GONE);
            btnEhuIptal.setVisibility(View.GONE);
        }
        // The status is passed twice, so it lands in both kabulDurumId and onayDurum of the task.
        new EhuListesi(baslangicTarihi,formBitisTarihi,onayDurumu,formBirimlerId,onayDurumu,orderId).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId())
        {
            // Up navigation closes the screen, and the call still falls through to the superclass
            // handler.
            case android.R.id.home:
            {
                EhuOnayDetayActivity.this.finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the list on a background thread and parses it into hastaList. onPostExecute then
     * shows the list or an error. The progress dialog can't be cancelled and is dismissed only at
     * the end of onPostExecute.
     */
    private class EhuListesi extends AsyncTask<Void,Void,Void> {
        String tarih1, tarih2, kabulDurumId, birimSevkId;
        String onayDurum, orderId;
        final ProgressDialog progress = new ProgressDialog(EhuOnayDetayActivity.this);

        EhuListesi(String baslangicTarihi, String formBitisTarihi, String nufus, String formBirimlerId,String onayDurumu, String orderId){
            tarih1          = baslangicTarihi;
            tarih2          = formBitisTarihi;
            this.kabulDurumId     =  nufus;
            birimSevkId     =  formBirimlerId;
            onayDurum       =  onayDurumu;
            this.orderId    =  orderId;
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
            hastaList = new ArrayList<>();
            String myCookie = prefs.getString("sCookie", "");
            String sorgu = "";

            // With no IP or port configured, no request is made and the user is asked to fill in
            // the settings.
            if (hbysIp.equals("") || hbysPort.equals("")) sorgu = "";
            else sorgu = UrlHead + serviceUrl();

            if (sorgu.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader reader = null;
            try {
                sorgu = sorgu+serviceFilter(tarih1,tarih2,kabulDurumId,birimSevkId,onayDurum,orderId);
                URL url = new URL(sorgu);
                URLConnection conn = url.openConnection();

                // The stored string holds several cookies separated by "//". Only the first cookie
                // parsed from each part is kept, and the store just collects them into one Cookie
                // header. For example, parts "a=1" and "b=2" become one header with both joined by
                // ";".
                CookieManager cookieManager = new CookieManager();
                if (myCookie != null && myCookie.length() > 0){
                    String[] xCookie = myCookie.split("//");
                    if (xCookie != null){
                        for (String s : xCookie) {
                            List<HttpCookie> cookies = HttpCookie.parse(s);
                            cookieManager.getCookieStore().add(null, cookies.get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0){
                    String coklar = TextUtils.join(";",  cookieManager.getCookieStore().getCookies());
                    conn.setRequestProperty("Cookie", coklar);
                }

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // Lines are joined without separators, which JSON tolerates. A server-side error
                // arrives as an "exception" object with a "message"; otherwise the rows are under
                // "data".
                JSONObject myJsonObject = new JSONObject(sb.toString());
                if (myJsonObject.has("exception")) {
                    JSONObject myEx = myJsonObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(myEx.get("message").toString());
                }else {
                    JSONArray jsonArray = myJsonObject.getJSONArray("data");
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject obj = jsonArray.getJSONObject(x);

                        //ehuOnay
                        JSONObject onayObj = objObjNullControl(obj,"ehuOnay");
                        String onayAdi = objStrNullControl(onayObj,"adi");
                        EhuOnayDetayActivity.this.onayAdi=onayAdi;
                        String onayTarihi = " ";
                        // The approval date is read only for status "1". Other statuses store " -
                        // " in its place below.
                        if (kabulDurumId.equals("1")){
                            onayTarihi = objStrNullControl(obj,"onayTarihi");
                        }

                        // Long.parseLong on this id throws for a non-numeric value, which lands in
                        // the catch and fails the whole load.
                        String id = objStrNullControl(obj,"id");
                        myEhuId = id;
                        //eOrderPlan
                        JSONObject eOrderPlanObj = objObjNullControl(obj,"eorderPlan");
                        //eOrder
                        JSONObject eOrderObj = objObjNullControl(eOrderPlanObj,"eorder");

                        String baslangicTarihi = objStrNullControl(eOrderObj,"baslangicTarihi");
                        String bitisTarihi = objStrNullControl(eOrderObj,"bitisTarihi");
                        String eOrderMiktari = objStrNullControl(eOrderObj,"miktar");
                        String eOrderDozu = objStrNullControl(eOrderObj,"doz");
                        //durum
                        JSONObject eOrderDurumObj = objObjNullControl(eOrderObj,"durum");
                        String eOrderDurumAdi = objStrNullControl(eOrderDurumObj,"adi");
                        //stok
                        JSONObject stokObj = objObjNullControl(eOrderObj,"stok");
                        String stokAdi = objStrNullControl(stokObj,"adi");
                        String stokKodu = objStrNullControl(stokObj,"kodu");



 // listAdaptera eklenecek
                        if (kabulDurumId.equals("1")){
                            // The quantity is passed twice, as the seventh argument and as the
                            // last one.
                            EhuOnaySonuc onaySonGetir = new EhuOnaySonuc(
                                    Long.parseLong(id),                 //id
                                    baslangicTarihi,                    //baslangıctarihi
                                    bitisTarihi,                        //bitistarihi
                                    stokKodu,                           //stokkodu
                                    stokAdi,                            //stokadi
                                    eOrderDozu,                         //dozu
                                    eOrderMiktari,                      //miktarı
                                    eOrderDurumAdi,                     //durum
                                    onayAdi,                            //onaylayanEczaciId
                                    onayTarihi,                         //onayTarihi
                                    eOrderMiktari);                           //alinanMiktar
                            hastaList.add(onaySonGetir);
                        }else {
                            EhuOnaySonuc onaySonGetir = new EhuOnaySonuc(
                                    Long.parseLong(id),                 //id
                                    baslangicTarihi,                    //baslangıctarihi
                                    bitisTarihi,                        //bitistarihi
                                    stokKodu,                           //stokkodu
                                    stokAdi,                            //stokadi
                                    eOrderDozu,                         //dozu
                                    eOrderMiktari,                      //miktarı
                                    eOrderDurumAdi,                     //durum
                                    onayAdi,                            //onaylayanEczaciId
                                    " - ",                              //onayTarihi
                                    eOrderMiktari);                           //alinanMiktar
                            hastaList.add(onaySonGetir);
                        }
                    }
                }
            } catch (final Exception e) {
                // This runs on a pool thread, so the snackbar is made on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(swipeRefreshLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    }
                });
                // Any failure here, whether from the URL, I/O, JSON or number parsing, is recorded
                // so that onPostExecute takes its error branch.
                errorException = e;
            } finally {
                // The reader is closed whether parsing succeeded or not, and a failure to close is
                // only printed.
                if (reader != null) {
                    try {
                        reader.close();
                    }catch (final IOException ie){
                        ie.printStackTrace();
                    }
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result hides the list and every action button, and a failed one the buttons,
            // so no request can be sent without a row id.
            if (errorException == null){
                // A successful response with no rows is kept apart from an error: the list is
                // hidden and a not-found message is shown.
                if (hastaList.isEmpty()){
                    listView.setVisibility(View.GONE);
                    btnEhuOnay.setVisibility(View.GONE);
                    btnEhuIptal.setVisibility(View.GONE);
                    btnEhuRed.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter over the application context is made on each load.
                    listAdapter = new HastaEhuOnaySonucAdapter(getApplicationContext(),hastaList);
                    listView.setAdapter(listAdapter);
                }
            }else {
                btnEhuOnay.setVisibility(View.GONE);
                btnEhuIptal.setVisibility(View.GONE);
                btnEhuRed.setVisibility(View.GONE);
                // The snackbar's "Geri Dön" action leaves the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout,"Sunucuyla bağlantı kurulamıyor. Hata: "+ errorException.getMessage(),Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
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
     * Sends one approve, reject or cancel request for the id given at construction. On success it
     * closes the activity.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final String eksikUrl;
        final Long idEhuOnay;
        final String onayDurumu;
        String   myGetMessage    = "";
        final ProgressDialog progress = new ProgressDialog(EhuOnayDetayActivity.this);

        public SendPostRequest(String eksikUrl, Long idEhuOnay, String onayDurumu) {
            this.eksikUrl = eksikUrl;
            this.idEhuOnay = idEhuOnay;
            this.onayDurumu = onayDurumu;
        }
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String cevap = null;
            String myCookie = prefs.getString("sCookie", "");
            try{
                String sorgu = "";
                // With no IP or port the URL string is empty, so new URL throws and the catch
                // marks the request as failed.
                if (hbysIp.equals("") || hbysPort.equals("")) sorgu = "";
                else sorgu = UrlHead + sendPostUrl(eksikUrl);
                final URL url = new URL(sorgu);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                // The form Content-Type set next is replaced further down by application/json,
                // because setRequestProperty overwrites a header of the same name.
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");

                JSONObject jsonParam;
                jsonParam = new JSONObject();
                JSONArray stokEhuOnayList = new JSONArray();
                // For approve the body is
                // {"stokEhuOnayList":[{"id":<id>,"bitisTarihi":"","onayAciklama":""}]}. Reject and
                // cancel replace the two text fields with one empty redAciklama or iptalAciklama.
                // Each loop runs once, so the list holds one entry, and a suffix matching no case
                // sends {}.
                switch (eksikUrl){
                    case "ehuOnay":
                        // json parametere işleme
                        for (int i = 0; i < 1; i++) {
                            JSONObject StokEhuOnay = new JSONObject();
                            StokEhuOnay.put("id",idEhuOnay);
                            StokEhuOnay.put("bitisTarihi","");
                            StokEhuOnay.put("onayAciklama","");
                            stokEhuOnayList.put(StokEhuOnay);
                            jsonParam.put("stokEhuOnayList", stokEhuOnayList);
                        }
                        break;
                    case "ehuRed":
                        for (int i = 0; i < 1; i++) {
                            JSONObject StokEhuOnay = new JSONObject();
                            StokEhuOnay.put("id",idEhuOnay);
                            StokEhuOnay.put("redAciklama","");
                            stokEhuOnayList.put(StokEhuOnay);
                            jsonParam.put("stokEhuOnayList", stokEhuOnayList);
                        }
                        break;
                    case "ehuOnayIptal":
                        for (int i = 0; i < 1; i++) {
                            JSONObject StokEhuOnay = new JSONObject();
                            StokEhuOnay.put("id",idEhuOnay);
                            StokEhuOnay.put("iptalAciklama","");
                            stokEhuOnayList.put(StokEhuOnay);
                            jsonParam.put("stokEhuOnayList", stokEhuOnayList);
                        }
                        break;
                }

                conn.setRequestProperty ("Content-Type", "application/json");
                conn.setRequestProperty ("Accept", "*/*");

                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                // Cookies are handled the same "//"-separated way as in the list fetch, and the
                // header is set only when the stored string is not empty.
                if (myCookie != null && myCookie.length() > 0){
                    String[] xCookie = myCookie.split("//");
                    if (xCookie != null){
                        for (String s : xCookie) {
                            List<HttpCookie> cookies = HttpCookie.parse(s);
                            cookieManager.getCookieStore().add(null, cookies.get(0));
                        }

                        if (cookieManager.getCookieStore().getCookies().size() > 0){
                            String coklar = TextUtils.join(";",  cookieManager.getCookieStore().getCookies());
                            conn.setRequestProperty("Cookie", coklar);
                        }
                    }
                }
                // The body must be written before getInputStream, which sends the request and
                // reads the reply. getInputStream throws for HTTP error statuses, and that lands
                // in the catch.
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String xresponse = "";

                while ((xresponse = reader.readLine()) != null) {
                    sb.append(xresponse);
                }
                // The reply is parsed only when the "isJava" flag is on, and then an "exception"
                // object marks failure. With the flag off, any reply read without throwing counts
                // as success.
                if (prefs.getBoolean("isJava", true)) {
                    JSONObject myJsonObject = new JSONObject(sb.toString());
                    if (myJsonObject.has("exception")) {
                        JSONObject myEx = myJsonObject.getJSONObject("exception");

                        if (myEx.has("message")){
                            errorException = new ConcurrentModificationException(myEx.get("message").toString());
                            myGetMessage = myEx.get("message").toString();
                        }
                        return cevap;
                    }
                }
            }catch (Exception ex){
                errorException = ex;
                cevap = "Bir hata oldu: "+myGetMessage;
            }
            return cevap;
        }

        @Override
        protected void onPostExecute(String s) {
            progress.dismiss();

            if (errorException == null) {
                finish();
            }else {
                Snackbar.make(swipeRefreshLayout,"İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                        finish();
                    }
                }).show();
            }
        }
    }
}
