/*
 * Loads one saved template from the HBYS server in the background and lists its rows; it can also
 * send a single order row back to the server with a PUT. Subclasses supply the request paths
 * through the abstract methods. The server address, SSL flag, cookie and UrlHead are inherited
 * from the base activity. onCreate reads the template id from the intent and starts
 * sablonGetirAsync, which parses the JSON reply into a SablonItem and SablonVeriModel rows that
 * onPostExecute hands to SablonAktarAdapter. Both tasks share errorException: each clears it in
 * onPreExecute, sets it on failure in the background and reads it afterwards on the UI thread.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.dorrimex.fonethbysweb.Adapters.SablonAktarAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.SablonItem;
import com.dorrimex.fonethbysweb.Model.SablonVeriModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class SablonAktarActivity
    extends RootAppCombatActivity {

    /**
     * Returns the path appended to UrlHead to fetch the template with the given id; it is called
     * on the worker thread.
     */
    public abstract String getSablonUrl(Long sablonId);
    public abstract String checkYetki();
    /**
     * Path appended to UrlHead for the PUT that sendPost makes.
     */
    public abstract String sendPostUrl();

    /**
     * Last failure of the task that ran most recently; it is written on the worker thread and read
     * in onPostExecute, and null there means success.
     */
    Exception errorException = null;

    @BindView(R.id.sablon_aktar) RelativeLayout sablon_aktar;
    @BindView(R.id.sablon_detay_listesi) ListView sablonDetayListView;
    ListAdapter listAdapter;

    /**
     * Read by sendPost for the server address, the session cookie and the isJava flag.
     */
    SharedPreferences prefs;
    /**
     * Rebuilt from scratch on every fetch in doInBackground, so a second run replaces the rows
     * rather than appending to them.
     */
    private List<SablonVeriModel> sablonVeriList;
    private SablonItem sablonItem;

    /**
     * Template id taken from the intent; 0 when the extra is missing.
     */
    Long sablonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sablon_aktar);
        // Must run after setContentView so the ids in activity_sablon_aktar can be found; it fills
        // sablon_aktar and sablonDetayListView.
        ButterKnife.bind(SablonAktarActivity.this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Şablondan Aktar");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getLongExtra falls back to 0 when no id was passed, and the fetch still runs with that
        // id.
        sablonId = getIntent().getLongExtra("sablonId",0);
        new sablonGetirAsync(sablonId).execute();

    }

    /**
     * The up arrow closes the activity; super is still called for every item.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the template on a worker thread, parses it into sablonItem and sablonVeriList, then
     * shows either the list or an error Snackbar on the UI thread.
     */
    protected class sablonGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress =
            new ProgressDialog(SablonAktarActivity.this);

        /**
         * Shadows the activity's sablonId, so getSablonUrl receives the value given to this
         * constructor.
         */
        Long sablonId = 0L;

        public sablonGetirAsync(Long sablonId){
            this.sablonId = sablonId;

        }

        @Override protected void onPreExecute() {
            // Cleared first so an error from an earlier run is not reported again.
            errorException = null;
            progress.setMessage(" yükleniyor...");
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override protected Void doInBackground(Void... voids) {

            JsonStringEncoder.getInstance();
            // Reset so that after a failure the adapter gets no rows left over from a previous
            // run.
            sablonItem = new SablonItem(0L, "", "", "");
            sablonVeriList = new ArrayList<SablonVeriModel>();

            String apiUrl = "";
            // Both address parts must be set; otherwise apiUrl stays empty and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                apiUrl = UrlHead + getSablonUrl(sablonId);
            }

            if (apiUrl.equals("")) {
                // Carries only the message text, which onPostExecute shows in the error Snackbar.
                errorException = new ConcurrentModificationException(
                    "Lütfen HBYS ayarlarını giriniz.");
            }
            else {
                HttpURLConnection httpURLConnectionSablon = null;
                BufferedReader bufferedReader = null;

                try {
                    URL url = new URL(apiUrl);
                    httpURLConnectionSablon = (HttpURLConnection) url.openConnection();

                    httpURLConnectionSablon.setRequestProperty("Content-Type",
                        "application/json");
                    httpURLConnectionSablon.setRequestMethod("GET");
                    httpURLConnectionSablon.setRequestProperty("Accept", "*/*");
                    // A 3xx answer is not followed; its body is read and parsed like any other.
                    httpURLConnectionSablon.setInstanceFollowRedirects(false);

                    // stored cookies are separated by "//"
                    CookieManager cookieManager = new CookieManager();
                    // Each piece is parsed on its own and only its first cookie is kept, so
                    // "a=1//b=2" gives two store entries that are sent below as the single header
                    // "a=1;b=2". A malformed piece makes HttpCookie.parse throw, which lands in
                    // the catch block.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null,
                                    HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    // The Cookie header is set only when at least one cookie was parsed.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        httpURLConnectionSablon.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    InputStream inputStream;
                    // HttpURLConnection throws here for 4xx and 5xx responses, so server errors
                    // reach the catch block.
                    inputStream = httpURLConnectionSablon.getInputStream();

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    bufferedReader =
                        new BufferedReader(new InputStreamReader(inputStream));
                    // The whole body is joined without line breaks before parsing; a body that is
                    // not JSON throws JSONException.
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // The reply must wrap the template in a "data" object; a missing key throws
                    // JSONException.
                    JSONObject data = jsonObject.getJSONObject("data");

                    String adi = objStrNullControl(data, "adi");
                    String id = objStrNullControl(data, "id");

                    String durum = objStrNullControl(data, "durum");
                    // veri holds the rows as a JSON array encoded inside a string, so it is parsed
                    // a second time.
                    String veri = objStrNullControl(data, "veri");
                    String veriParsing =
                        veri.substring(0, veri.length()).replaceAll("\"", "\"");
                    JSONArray veriJsonArray = new JSONArray(veriParsing);
                    // One SablonVeriModel per array element, in server order; an empty array
                    // yields an empty list view.
                    for (int i = 0; i < veriJsonArray.length(); i++) {
                        JSONObject sablonVeriObj = veriJsonArray.getJSONObject(i);
                        SablonVeriModel sablonVeriModel;
                        String turu = objStrNullControl(sablonVeriObj, "turu");
                        // The row's durumu is read but not kept; the template-level durum goes
                        // into each model instead.
                        objStrNullControl(sablonVeriObj, "durumu");
                        String stokAdi = objStrNullControl(sablonVeriObj, "stokAdi");
                        String depoAdi = objStrNullControl(sablonVeriObj, "depoAdi");
                        String birimAdi = objStrNullControl(sablonVeriObj, "birimAdi");
                        String direktifId = objStrNullControl(sablonVeriObj, "id");
                        String yeri = objStrNullControl(sablonVeriObj, "yeri");
                        String baslangicTarihi =
                            objStrNullControl(sablonVeriObj, "baslangicTarihi");
                        String bitisTarihi = objStrNullControl(sablonVeriObj, "bitisTarihi");
                        String doz = objStrNullControl(sablonVeriObj, "doz");
                        String ilacKullanimSekli =
                            objStrNullControl(sablonVeriObj, "ilacKullanimSekli");
                        String verilisSuresi = objStrNullControl(sablonVeriObj, "verilisSuresi");
                        String tedaviTuru = objStrNullControl(sablonVeriObj, "tedaviTuru");
                        String sozelOrder = objStrNullControl(sablonVeriObj, "sozelOrder");
                        String acilOrder = objStrNullControl(sablonVeriObj, "acilOrder");
                        String yirmiDortSaat = objStrNullControl(sablonVeriObj, "yirmiDortSaat");
                        String birimSevkId = objStrNullControl(sablonVeriObj, "birimSevkId");
                        String aciklama = objStrNullControl(sablonVeriObj, "aciklama");
                        String birimCarpani = objStrNullControl(sablonVeriObj, "birimCarpani");
                        String dozArtirimi = objStrNullControl(sablonVeriObj, "dozArtirimi");
                        String miktar = objStrNullControl(sablonVeriObj, "miktar");
                        String raporTakipNo = objStrNullControl(sablonVeriObj, "raporTakipNo");
                        String karisimHazirla = objStrNullControl(sablonVeriObj, "karisimHazirla");
                        String depoId = objStrNullControl(sablonVeriObj, "depoId");
                        String hizmetMakroId = objStrNullControl(sablonVeriObj, "hizmetMakroId");
                        String eOrderTakipDirektifId =
                            objStrNullControl(sablonVeriObj, "eOrderTakipDirektifId");
                        String stokId = objStrNullControl(sablonVeriObj, "stokId");

                        // Arguments are positional and must follow the SablonVeriModel constructor
                        // order, which differs from the read order above: raporTakipNo comes
                        // before miktar, and turu and durum come near the end.
                        sablonVeriModel =
                            new SablonVeriModel(
                                direktifId,
                                yeri,
                                baslangicTarihi,
                                bitisTarihi,
                                doz,
                                ilacKullanimSekli,
                                verilisSuresi,
                                tedaviTuru,
                                sozelOrder,
                                acilOrder,
                                yirmiDortSaat,
                                birimSevkId,
                                aciklama,
                                birimCarpani,
                                dozArtirimi,
                                raporTakipNo,
                                miktar,
                                karisimHazirla,
                                depoId,
                                hizmetMakroId,
                                turu,
                                durum,
                                stokAdi,
                                depoAdi,
                                birimAdi,
                                "",
                                eOrderTakipDirektifId,
                                stokId,
                                "");

                        sablonVeriList.add(sablonVeriModel);
                    }
                    Timber.d(veriJsonArray.toString());
                    // Long.valueOf throws NumberFormatException for a non-numeric id; the catch
                    // then leaves sablonItem as the empty placeholder, while rows added before the
                    // failure stay in sablonVeriList.
                    sablonItem = new SablonItem(Long.valueOf(id), adi, durum, veriParsing);
                }
                catch (Exception ex) {
                    Snackbar.make(sablon_aktar, "Bir sorun oluştu. Lütfen tekrar deneyin.",
                        Snackbar.LENGTH_LONG).show();
                    // Failures from building the URL, reading the stream, parsing cookies or
                    // parsing JSON all end here; the stored exception drives the error branch in
                    // onPostExecute.
                    errorException = ex;
                }
                finally {
                    // Only the reader is closed in this block; the connection is not disconnected
                    // here.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On error the list is left as it was, and the Snackbar offers a Geri Dön action that
            // leaves the activity through onBackPressed.
            if (errorException != null) {
                Timber.d(errorException);

                Snackbar.make(sablon_aktar,
                    "Sunucuyla bağlantı kurulamıyor. Hata: "
                        + errorException.getMessage(), Snackbar.LENGTH_LONG)
                    .setAction("Geri Dön", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onBackPressed();
                        }
                    })
                    .show();
            }
            else {
                // With sablonItem null the list is hidden; otherwise the adapter is rebuilt over
                // sablonVeriList, even when that list is empty.
                if (sablonItem == null) {
                    sablonDetayListView.setVisibility(View.GONE);
                    Snackbar.make(sablon_aktar, "Hizmet Bulunamadı!",
                        Snackbar.LENGTH_LONG).show();
                }
                else {
                    sablonDetayListView.setVisibility(View.VISIBLE);
                    listAdapter = new SablonAktarAdapter(getApplicationContext(), sablonVeriList);
                    sablonDetayListView.setAdapter(listAdapter);
                }
            }
            // Dismissed on both branches, since the progress dialog cannot be cancelled by the
            // user.
            progress.dismiss();
        }
    }

    /**
     * Sends one order row, built from the constructor arguments, to UrlHead plus sendPostUrl()
     * with PUT, and shows any error in a modal alert. The id strings must hold numbers, because
     * they are converted with Long.valueOf while the body is built.
     */
    private class sendPost extends AsyncTask<String, Void, String> {
        String myGetMessage = "";
        final ProgressDialog progress =
            new ProgressDialog(
                SablonAktarActivity.this);

        String depoid,
            baslangicTarihi,
            bitisTarihi,
            birimId,
            birimCarpani,
            doz,
            aciklama,
            stokId;
        Long dozArtirimi,luzumHalinde,sozelOrder,ilacKullanimSekli,tedaviTuru;

        /**
         * Only stores its arguments; nothing is checked until doInBackground converts the id
         * strings.
         */
        public sendPost(
            String depoid,
            String baslangicTarihi,
            String bitisTarihi,
            String birimId,
            String birimCarpani,
            Long dozArtirimi,
            Long luzumHalinde,
            Long sozelOrder,
            String doz,
            Long ilacKullanimSekli,
            String aciklama,
            String stokId,
            Long tedaviTuru) {
            this.depoid = depoid;
            this.baslangicTarihi = baslangicTarihi;
            this.bitisTarihi = bitisTarihi;
            this.birimId = birimId;
            this.birimCarpani = birimCarpani;
            this.dozArtirimi = dozArtirimi;
            this.luzumHalinde= luzumHalinde;
            this.sozelOrder= sozelOrder;
            this.doz=doz;
            this.ilacKullanimSekli=ilacKullanimSekli;
            this.aciklama=aciklama;
            this.stokId=stokId;
            this.tedaviTuru= tedaviTuru;
        }

        @Override protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override protected String doInBackground(String... strings) {

            HttpURLConnection httpURLConnectionSablon = null;
            HttpsURLConnection httpsURLConnectionSablon = null;

            // Address and cookie come from prefs here, not from the inherited fields that
            // sablonGetirAsync uses; this local hbysIp hides the inherited one.
            String hbysIp = prefs.getString("hbysIp", "");
            String port = prefs.getString("hbysPort", "");

            // Uses the same //-separated cookie format that sablonGetirAsync parses.
            String sessionCookie = prefs.getString("sCookie", "");
            prefs.getString("token", "");

            BufferedWriter writer = null;
            BufferedReader bufferedReader = null;
            String apiUrl = "";

            try {

                // If either part is empty, apiUrl stays "" and new URL throws
                // MalformedURLException, so missing settings surface through the catch block.
                if (!hbysIp.equals("") && !port.equals("")) {
                    apiUrl = UrlHead + sendPostUrl();
                }

                URL url = new URL(apiUrl);
                // With hbysSSL the connection is cast to HttpsURLConnection, which succeeds only
                // for an https URL; a mismatch throws ClassCastException into the catch block.
                if (hbysSSL) {
                    httpsURLConnectionSablon =
                        (HttpsURLConnection) url.openConnection();
                    httpsURLConnectionSablon.setDoOutput(true);
                    httpsURLConnectionSablon.setRequestMethod("PUT");
                    httpsURLConnectionSablon.setRequestProperty("Content-Type",
                        "application/json");
                    httpsURLConnectionSablon.setRequestProperty("charset", "utf-8");
                }
                else {
                    httpURLConnectionSablon =
                        (HttpURLConnection) url.openConnection();
                    httpURLConnectionSablon.setDoOutput(true);
                    httpURLConnectionSablon.setRequestMethod("PUT");
                    httpURLConnectionSablon.setRequestProperty("Content-Type",
                        "application/json");
                    httpURLConnectionSablon.setRequestProperty("charset", "utf-8");
                }

                // Body sent when isJava is true; the nested objects carry only ids, and birim and
                // birimSevk both take birimId.
                JSONObject param = new JSONObject();

                param.put("aciklama", aciklama);
                param.put("baslangicTarihi", baslangicTarihi);

                JSONObject birim = new JSONObject();
                // Long.valueOf throws NumberFormatException for an empty or non-numeric id,
                // aborting before any bytes are sent.
                birim.put("id", Long.valueOf(birimId));
                param.put("birim", birim);

                param.put("birimCarpani", Long.valueOf(birimCarpani));

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimId));
                param.put("birimSevk", birimSevk);

                param.put("bitisTarihi", bitisTarihi);

                JSONObject depo = new JSONObject();
                depo.put("id", Long.valueOf(depoid));
                param.put("depo", depo);

                param.put("doz", doz);
                param.put("dozArtirimi", dozArtirimi);
                // durum 0, turu 1, yeri 2 and an empty id are fixed for every row sent.
                param.put("durum", 0);
                param.put("id", "");
                param.put("ilacKullanimSekli", ilacKullanimSekli);
                param.put("luzumHalinde", luzumHalinde);
                param.put("sozelOrder", sozelOrder);

                JSONObject stok = new JSONObject();
                stok.put("id", Long.valueOf(stokId));
                param.put("stok", stok);

                param.put("tedaviTuru", tedaviTuru);
                param.put("turu", 1);
                param.put("yeri", 2);

                // Body sent when isJava is false; refid repeats the stock id and kisaad repeats
                // the description.
                JSONObject form = new JSONObject();
                form.put("kisaad", aciklama);
                form.put("ownertype", 1);
                form.put("formtype", 2);
                form.put("refid", Long.valueOf(stokId));

                // Headers and cookies must be set before getOutputStream starts the request; the
                // two branches differ only in connection type.
                if (hbysSSL) {
                    httpsURLConnectionSablon.setRequestProperty("Content-Type",
                        "application/json");
                    httpsURLConnectionSablon.setRequestProperty("Accept", "*/*");
                    httpsURLConnectionSablon.setDoOutput(true);
                    httpsURLConnectionSablon.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (sessionCookie != null && sessionCookie.length() > 0) {
                        String[] cookies = sessionCookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null,
                                    HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        httpsURLConnectionSablon.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    writer = new BufferedWriter(
                        new OutputStreamWriter(
                            httpsURLConnectionSablon.getOutputStream(), "UTF-8"));
                }
                else {
                    httpURLConnectionSablon.setRequestProperty("Content-Type",
                        "application/json");

                    httpURLConnectionSablon.setRequestProperty("Accept", "*/*");
                    httpURLConnectionSablon.setDoOutput(true);
                    httpURLConnectionSablon.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (sessionCookie != null && sessionCookie.length() > 0) {
                        String[] cookies = sessionCookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null,
                                    HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        httpURLConnectionSablon.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    writer = new BufferedWriter(
                        new OutputStreamWriter(
                            httpURLConnectionSablon.getOutputStream(), "UTF-8"));
                }

                // isJava defaults to true, so the param body is sent unless the preference is set
                // to false.
                if(prefs.getBoolean("isJava", true)){
                    writer.write(param.toString());
                }else{
                     writer.write(form.toString());
                }
                // Flush pushes the buffered JSON out before the response is read; the writer stays
                // open until the finally block.
                writer.flush();

                // Opening the input stream completes the request; 4xx and 5xx responses throw
                // here.
                if (hbysSSL) {
                    bufferedReader =
                        new BufferedReader(
                            new InputStreamReader(httpsURLConnectionSablon.getInputStream(),
                                "UTF-8"));
                }
                else {
                    bufferedReader =
                        new BufferedReader(
                            new InputStreamReader(httpURLConnectionSablon.getInputStream(), "UTF-8"));
                }
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject obj = new JSONObject(buffer.toString());

                // A successful reply can still carry an "exception" object; its message becomes
                // errorException and is shown in the alert.
                if (obj.has("exception")) {
                    JSONObject exceptionObj = obj.getJSONObject("exception");
                    errorException =
                        new ConcurrentModificationException(exceptionObj.get("message").toString());
                }
                // Null means success; onPostExecute looks only at errorException, not at this
                // return value.
                return null;
            }
            catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: " + myGetMessage;
            }
            finally {
                // Runs on every outcome and passes whichever connection hbysSSL selected; the
                // writer, reader or connection may still be null if the failure came early.
                Utils.baglantiKapat(writer, bufferedReader,
                    hbysSSL ? httpsURLConnectionSablon : httpURLConnectionSablon);
            }
        }

        @Override protected void onPostExecute(String result) {

            // Only failures show the modal alert; on success the progress dialog is simply
            // dismissed.
            if (errorException != null) {
                AlertDialog.Builder dialog =
                    new AlertDialog.Builder(SablonAktarActivity.this);
                dialog.setTitle("Uyarı");
                dialog.setMessage(errorException.getMessage())
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_warning_black_24dp)
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                final AlertDialog alertDialog = dialog.create();

                AlertDialog alert = alertDialog;
                alert.show();
            }
            // Dismissed on both branches, since the progress dialog cannot be cancelled by the
            // user.
            progress.dismiss();
        }
    }
}
