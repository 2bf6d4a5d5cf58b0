/*
 * Lets a user pick a stored template and send its entries to the server as a batch of orders. On
 * create it starts sablonListGetir, which GETs the list URL and fills the list view. A tap runs
 * sablonGetirAsync for that row's id; it GETs the template, parses the JSON array held in its veri
 * text into SablonVeriModel objects and, on success, starts sendPostRequest to PUT them to the
 * post URL. Subclasses supply the URL paths, which are appended to UrlHead. The three tasks share
 * errorException: each clears it in onPreExecute, sets it on failure in doInBackground and reads
 * it in onPostExecute to choose between the next step and an error message.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.dorrimex.fonethbysweb.Adapters.SablonListesiAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.SablonItem;
import com.dorrimex.fonethbysweb.Model.SablonVeriModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.SablonAktarJavaActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.SablonAktarNetActivity;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Abstract so subclasses choose the server endpoints. prefs is set in onCreate before
 * sendPostRequest can run, because that task starts only after a row tap.
 */
public abstract class SablondanAlActivity extends RootAppCombatActivity {
    /**
     * Rows come from sablonList, and a row's position indexes that same list in the click
     * listener.
     */
    @BindView(R.id.listVeri)
    ListView sablonListView;
    ListAdapter listAdapter;

    /**
     * Error slot shared by all three tasks. Null means the current step succeeded. It is written
     * on a background thread and read in onPostExecute.
     */
    Exception errorException = null;
    /**
     * Replaced by sablonGetirAsync with the parsed entries of the chosen template, then handed to
     * sendPostRequest.
     */
    private List<SablonVeriModel> sablonVeriList;
    private SablonItem sablonItem;
    /**
     * Rebuilt by sablonListGetir on each load. It is also the backing list of the adapter.
     */
    private List<SablonItem> sablonList;

    /**
     * Taken from the launching intent. birimSevkId must parse as a Long, since sendPostRequest
     * puts it into every order as birimSevk.id.
     */
    String birimSevkId, depoId;

    /**
     * Root layout used as the anchor for every Snackbar on this screen.
     */
    @BindView(R.id.sablondan_al)
    RelativeLayout sablondan_al;
    SablonAktarActivity sablonAktarActivity = null;
    /**
     * Opened under the fonetHbys name in onCreate. sendPostRequest reads the server address, the
     * cookie and the isJava flag from it.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sablondan_al);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Şablondan Al");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A missing extra yields null here, and the failure then surfaces inside the catch of
        // sendPostRequest when Long.valueOf runs.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        depoId = getIntent().getStringExtra("depoId");

        // Starts the list load at once. That task does not read prefs, so it may start before
        // prefs is assigned below.
        new sablonListGetir().execute();

        prefs = getSharedPreferences(
                "fonetHbys", Context.MODE_PRIVATE);

        // isJava defaults to true, so with no saved setting the Java variant is picked. The same
        // flag later decides which JSON body sendPostRequest writes.
        if (prefs.getBoolean("isJava", true)) {
            sablonAktarActivity = new SablonAktarJavaActivity();
        } else {
            sablonAktarActivity = new SablonAktarNetActivity();
        }

        sablonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sablonList directly, which matches the rows because the adapter
                // was built from that same list.
                new sablonGetirAsync(sablonList.get(position).getId()).execute();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes this screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract String checkYetki();

    /**
     * Path appended to UrlHead for the PUT that sends the orders.
     */
    public abstract String sendPostUrl();

    /**
     * Path appended to UrlHead for reading one template by its id.
     */
    public abstract String getSablonUrl(Long id);

    /**
     * Path appended to UrlHead for reading the template list.
     */
    public abstract String getSablonListUrl();

    /**
     * Sends the entries of one template as orders with a PUT. It reports a server-side exception
     * or any local failure through errorException; onPostExecute does not read its String result.
     */
    private class sendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Modal progress dialog, shown in onPreExecute and dismissed at the end of onPostExecute
         * on both the success and error paths.
         */
        final ProgressDialog progress = new ProgressDialog(SablondanAlActivity.this);
        List<SablonVeriModel> sablonVeriModelList = null;

        /**
         * Reparses a timestamp of the form yyyy-MM-ddTHH:mm:ss and prints the same fields day
         * first as dd.MM.yyyy HH:mm:ss. Unparseable input prints the stack trace and returns null.
         */
        public String dateFormat(String date) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String formatted;
            try {
                formatted = outputFormat.format(inputFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                formatted = null;
            }
            return formatted;
        }

        public sendPostRequest(List<SablonVeriModel> sablonVeriModelList) {
            this.sablonVeriModelList = sablonVeriModelList;
        }

        @Override
        protected void onPreExecute() {
            // Cleared first so that an error left by an earlier task does not trigger the alert
            // for this one.
            errorException = null;

            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");
            String url = "";
            HttpURLConnection con = null;
            BufferedWriter writer1 = null;
            BufferedReader reader = null;
            try {

                // If either setting is empty, url stays empty and new URL below throws
                // MalformedURLException, which the catch records as errorException.
                if (!hbysIp.equals("") && !hbysPort.equals(""))
                    url = UrlHead + sendPostUrl();

                URL object = new URL(url);

                JSONObject PostParams = new JSONObject();

                // Body written instead of PostParams when isJava is false.
                JSONObject netParams = new JSONObject();

                JSONArray eorder_params = new JSONArray();
                JSONObject eorder_item = null;
                // Builds one JSON order per template entry, in list order. An empty list produces
                // an empty eorderList.
                for (int i = 0; i < sablonVeriModelList.size(); i++) {
                    eorder_item = new JSONObject();
                    // id is sent as an empty string for every order.
                    eorder_item.put("id", "");
                    eorder_item.put("durum", LongStrNullControl(sablonVeriModelList.get(i).getDurum()));
                    eorder_item.put("yeri", LongStrNullControl(sablonVeriModelList.get(i).getYeri()));
                    eorder_item.put("turu", LongStrNullControl(sablonVeriModelList.get(i).getTuru()));
                    // Dates stored in the template are not copied. Each order starts now and ends
                    // at the end of today; a send at 14:05:30 gives today's date with 14:05:30 as
                    // the start and today's date with 23:59:59 as the end.
                    eorder_item.put("baslangicTarihi", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
                    eorder_item.put("bitisTarihi", new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime()) + " 23:59:59");
                    eorder_item.put("doz", sablonVeriModelList.get(i).getDoz());
                    eorder_item.put("ilacKullanimSekli", sablonVeriModelList.get(i).getIlacKullanimSekli());
                    eorder_item.put("verilisSuresi", sablonVeriModelList.get(i).getVerilisSuresi());
                    eorder_item.put("tedaviTuru", sablonVeriModelList.get(i).getTedaviTuru());
                    eorder_item.put("luzumHalinde", LongStrNullControl(sablonVeriModelList.get(i).getLuzumHalinde()));
                    eorder_item.put("sozelOrder", LongStrNullControl(sablonVeriModelList.get(i).getSozelOrder()));
                    eorder_item.put("acilOrder", sablonVeriModelList.get(i).getAcilOrder());
                    eorder_item.put("yirmiDortSaat", sablonVeriModelList.get(i).getYirmiDortSaat());
                    JSONObject birimSevk = new JSONObject();
                    // Long.valueOf throws NumberFormatException if the intent extra is null or not
                    // numeric, and that aborts the whole send through the catch.
                    birimSevk.put("id", Long.valueOf(birimSevkId));
                    eorder_item.put("birimSevk", birimSevk);
                    eorder_item.put("aciklama", sablonVeriModelList.get(i).getAciklama());
                    eorder_item.put("birimCarpani", sablonVeriModelList.get(i).getBirimCarpani());
                    eorder_item.put("dozArtirimi", sablonVeriModelList.get(i).getDozArtirimi());
                    eorder_item.put("raporTakipNo", sablonVeriModelList.get(i).getRaporTakipNo());
                    eorder_item.put("miktar", sablonVeriModelList.get(i).getMiktar());
                    eorder_item.put("karisimHazirla", sablonVeriModelList.get(i).getKarisimHazirla());

                    JSONObject sablonDepo = new JSONObject();
                    // org.json's put removes the key when the value is null, and isNull is true
                    // for a missing key or JSONObject.NULL. So the depo object is attached only
                    // when LongStrNullControl yields a real value; the next three blocks follow
                    // the same rule.
                    sablonDepo.put("id", LongStrNullControl(sablonVeriModelList.get(i).getDepoId()));
                    if (!sablonDepo.isNull("id")) {
                        eorder_item.put("depo", sablonDepo);
                    }

                    JSONObject eorderKendiIlaclari = new JSONObject();
                    eorderKendiIlaclari.put("id", LongStrNullControl(sablonVeriModelList.get(i).getEorderKendiIlaclariId()));
                    if (!eorderKendiIlaclari.isNull("id")) {
                        eorder_item.put("eorderKendiIlaclari", eorderKendiIlaclari);
                    }

                    JSONObject sablonStok = new JSONObject();
                    sablonStok.put("id", LongStrNullControl(sablonVeriModelList.get(i).getStokId()));
                    if (!sablonStok.isNull("id"))
                        eorder_item.put("stok", sablonStok);

                    JSONObject hizmetMakro = new JSONObject();
                    hizmetMakro.put("id", LongStrNullControl(sablonVeriModelList.get(i).getHizmetMakroId()));
                    if (!hizmetMakro.isNull("id")) {
                        eorder_item.put("hizmetMakro", hizmetMakro);
                    }

                    JSONObject eorderTakipDirektif = new JSONObject();
                    eorderTakipDirektif.put("id", LongStrNullControl(sablonVeriModelList.get(i).geteOrderTakipDirektifId()));
                    // Unlike the blocks above, there is no isNull check here; what gets stored is
                    // left to objObjNullControl.
                    eorder_item.put("eorderTakipDirektif", objObjNullControl(eorderTakipDirektif, "id"));

                    eorder_params.put(eorder_item);

                    Timber.d(eorder_item.toString());

                    // These keys are overwritten on each pass, so after the loop netParams holds
                    // only the last entry's values. With entries A, B and C, kisaad ends as C's
                    // aciklama, and an empty list leaves netParams as {}.
                    netParams.put("kisaad", sablonVeriModelList.get(i).getAciklama());
                    netParams.put("ownertype", 1);
                    netParams.put("formtype", 2);
                    netParams.put("refid", Long.valueOf("0"));

                }

                // Java-variant body: the order array plus hemsireOrder set to false.
                PostParams.put("eorderList", eorder_params);
                PostParams.put("hemsireOrder", false);

                Timber.d("PostParams" + PostParams.toString());

                // Both branches build the same PUT with a JSON content type and the stored
                // cookies. The SSL branch casts the connection to HttpsURLConnection.
                if (hbysSSL) {
                    con = (HttpsURLConnection) object.openConnection();
                    con.setDoOutput(true);
                    con.setRequestMethod("PUT");
                    con.setRequestProperty("Content-Type", "application/json"); // The format of the content we're sending to the server
                    con.setRequestProperty("charset", "utf-8");

                    CookieManager manager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // Stored cookies are separated by //. Each piece goes through
                        // HttpCookie.parse and the first result is kept. The header joins them
                        // with ;, so a stored a=1//b=2 is sent as a=1;b=2. A piece that cannot be
                        // parsed throws and lands in the catch.
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                manager
                                        .getCookieStore()
                                        .add(null, HttpCookie.parse(cookie).get(0));
                            }
                            if (manager.getCookieStore().getCookies().size() > 0) {
                                con.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                } else {
                    con = (HttpURLConnection) object.openConnection();
                    con.setDoOutput(true);
                    con.setRequestMethod("PUT");
                    con.setRequestProperty("Content-Type", "application/json"); // The format of the content we're sending to the server
                    con.setRequestProperty("charset", "utf-8");

                    CookieManager manager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                manager
                                        .getCookieStore()
                                        .add(null, HttpCookie.parse(cookie).get(0));
                            }
                            if (manager.getCookieStore().getCookies().size() > 0) {
                                con.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                }
                // Send the request
                if (hbysSSL) {
                    writer1 = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                } else {
                    writer1 = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                }

                // Same flag and default as in onCreate, so the body matches the variant chosen
                // there.
                if (prefs.getBoolean("isJava", true)) {
                    writer1.write(PostParams.toString());
                } else {
                    writer1.write(netParams.toString());
                }

                // Flush so the buffered JSON reaches the connection before the response is
                // requested.
                writer1.flush();

                //Receive the response from the server
                if (hbysSSL) {
                    // getInputStream throws IOException for HTTP error statuses, which sends those
                    // replies to the catch as well.
                    reader = new BufferedReader(new InputStreamReader((con.getInputStream()), "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader((con.getInputStream()), "UTF-8"));
                }
                String line;

                StringBuffer jsonString = new StringBuffer();
                // readLine drops line breaks, so the body is rebuilt as one line before parsing.
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }

                JSONObject mainObject = new JSONObject(jsonString.toString());

                // A reply that carries an exception object counts as a failure. Its message is
                // wrapped in an exception so that onPostExecute can show it through getMessage.
                if (mainObject.has("exception")) {
                    JSONObject exceptionObject = mainObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                }

                // Success is signalled by errorException staying null, not by this return value.
                return null;
            } catch (Exception e) {
                Timber.e(e);
                errorException = e;
                return "Bir hata oldu: %errorException";
            } finally {
                // Runs on success and on failure, so the writer, reader and connection are handed
                // to Utils.baglantiKapat either way. Any of them may still be null if the failure
                // came early.
                Utils.baglantiKapat(writer1, reader, con);
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a failure shows a dialog; a successful send just closes the progress dialog.
            if (errorException != null) {
                Timber.e(errorException);

                AlertDialog.Builder alert = new AlertDialog.Builder(SablondanAlActivity.this);
                alert.setTitle("Uyarı");

                alert.setMessage(errorException.getMessage());

                alert.setPositiveButton("Kapat", null);

                // alertDialog is the instance shown below, and the Tamam listener dismisses that
                // same instance.
                final AlertDialog alertDialog = alert.create();

                alert.setMessage(errorException.getMessage())
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_warning_black_24dp)
                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alertDialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
            // Dismissed after the alert is shown, so the modal progress does not stay on top of
            // it.
            progress.dismiss();
        }

    }

    /**
     * Loads the template list with a GET, turns each element of the reply's data array into a
     * SablonItem and binds the result to the list view.
     */
    protected class sablonListGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(SablondanAlActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage(" yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Starts with a fresh list on every run, so a reload does not append to old rows.
            sablonList = new ArrayList<>();
            JSONArray jsonArray = null;
            HttpURLConnection urlConnection = null;
            JSONObject jsonObject;
            String url = "";
            // hbysIp, hbysPort, UrlHead and cookie are inherited members. An empty ip or port
            // leaves url empty and takes the settings-error branch without any network call.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + getSablonListUrl();
            }

            if (url.equals("")) {
                // This exception only carries the message to onPostExecute.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL urlLink = new URL(url);
                    urlConnection = (HttpURLConnection) urlLink.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so the body of a redirect reply goes straight to
                    // the JSON parser.
                    urlConnection.setInstanceFollowRedirects(false);

                    CookieManager manager = new CookieManager();
                    // Same // split and ; join as in sendPostRequest, but the cookies come from
                    // the inherited cookie field.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                manager
                                        .getCookieStore()
                                        .add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer jsonString = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonString.append(line);
                    }

                    jsonObject = new JSONObject(jsonString.toString());

                    // The reply must hold a data array; if the key is missing, JSONException goes
                    // to the catch.
                    jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        jsonObject = jsonArray.getJSONObject(i);

                        // Missing keys become empty strings. An empty or non-numeric id makes
                        // Long.valueOf throw, which ends the loop with the items read so far left
                        // in sablonList and errorException set.
                        String adi = jsonObject.has("adi") ? jsonObject.get("adi").toString() : "";
                        String id = jsonObject.has("id") ? jsonObject.get("id").toString() : "";
                        String durum = jsonObject.has("durum") ? jsonObject.get("durum").toString() : "";
                        String veri = jsonObject.has("veri") ? jsonObject.get("veri").toString() : "";
                        SablonItem sablonItem = new SablonItem(Long.valueOf(id), adi, durum, veri);
                        sablonList.add(sablonItem);
                    }
                } catch (Exception e) {
                    Snackbar.make(sablondan_al, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG)
                            .show();
                    // Recording the error makes onPostExecute show the connection Snackbar instead
                    // of the list.
                    errorException = e;
                } finally {
                    // The reader is null when the failure came before the stream was opened, hence
                    // the check.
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
                // An empty reply keeps the list view visible with no adapter set and shows only a
                // not-found Snackbar.
                if (sablonList.isEmpty()) {
                    sablonListView.setVisibility(View.VISIBLE);
                    Snackbar.make(sablondan_al, "Hizmet Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    sablonListView.setVisibility(View.VISIBLE);
                    // The adapter wraps sablonList, the same list the click listener indexes.
                    listAdapter = new SablonListesiAdapter(getApplicationContext(), sablonList);
                    sablonListView.setAdapter(listAdapter);
                }
            } else {
                // The message includes the exception text, and the Geri Dön action leaves this
                // screen.
                Snackbar.make(sablondan_al, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismissed on every path, after the result is shown.
            progress.dismiss();
        }
    }

    /**
     * Fetches one template by id, expands the JSON array stored in its veri text into
     * SablonVeriModel objects and, on success, chains into sendPostRequest with them.
     */
    protected class sablonGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(SablondanAlActivity.this);
        /**
         * Id of the tapped row, as returned by SablonItem.getId.
         */
        Long sablonId;

        public sablonGetirAsync(Long sablonId) {
            this.sablonId = sablonId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage(" yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JsonStringEncoder.getInstance();
            JSONObject jsonObject;
            // Reset before the request, so the shared fields do not carry entries from a
            // previously chosen template.
            sablonItem = new SablonItem(0L, "", "", "");
            sablonVeriList = new ArrayList<>();

            String url = "";
            // Same empty-setting rule as the list load: no request is made and a settings error is
            // recorded.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + getSablonUrl(sablonId);
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL urlLink = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) urlLink.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);


                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                manager
                                        .getCookieStore()
                                        .add(null, HttpCookie.parse(cookie).get(0));

                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer jsonString = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonString.append(line);
                    }

                    jsonObject = new JSONObject(jsonString.toString());
                    // Here data is a single object, not an array as in the list reply.
                    jsonObject = jsonObject.getJSONObject("data");
                    String adi = objStrNullControl(jsonObject, "adi");
                    String id = objStrNullControl(jsonObject, "id");
                    String durum = objStrNullControl(jsonObject, "durum");
                    // veri arrives as a string holding JSON and is parsed a second time below as
                    // an array.
                    String veri = objStrNullControl(jsonObject, "veri");
                    veri = veri.substring(0, veri.length()).replaceAll("\"", "\"");
                    // Each array element is one order entry. If veri is not a JSON array, or an
                    // element is not an object, the parse throws into the catch.
                    JSONArray veriArray = new JSONArray(veri);
                    for (int i = 0; i < veriArray.length(); i++) {
                        JSONObject item = veriArray.getJSONObject(i);
                        String sablonVeriTuru = objStrNullControl(item, "turu");
                        String sablonDurum = objStrNullControl(item, "durum");
                        String sablonStokAdi = objStrNullControl(item, "stokAdi");
                        String sablonDepoAdi = objStrNullControl(item, "depoAdi");
                        String sablonBirimAdi = objStrNullControl(item, "birimAdi");
                        String veriId = objStrNullControl(item, "id");
                        String yeri = objStrNullControl(item, "yeri");
                        String baslangicTarihi = objStrNullControl(item, "baslangicTarihi");
                        String bitisTarihi = objStrNullControl(item, "bitisTarihi");
                        String doz = objStrNullControl(item, "doz");
                        String ilacKullanimSekli = objStrNullControl(item, "ilacKullanimSekli");
                        String verilisSuresi = objStrNullControl(item, "verilisSuresi");
                        String tedaviTuru = objStrNullControl(item, "tedaviTuru");
                        String sozelOrder = objStrNullControl(item, "sozelOrder");
                        String acilOrder = objStrNullControl(item, "acilOrder");
                        String yirmiDortSaat = objStrNullControl(item, "yirmiDortSaat");
                        String hbysBirimSevkId = objStrNullControl(item, "birimSevkId");
                        String aciklama = objStrNullControl(item, "aciklama");
                        String birimCarpani = objStrNullControl(item, "birimCarpani");
                        String dozArtirimi = objStrNullControl(item, "dozArtirimi");
                        String miktar = objStrNullControl(item, "miktar");
                        String rapotTakipNo = objStrNullControl(item, "raporTakipNo");
                        String karisimHazirla = objStrNullControl(item, "karisimHazirla");
                        String sablonDepoId = objStrNullControl(item, "depoId");
                        String hizmetMakroId = objStrNullControl(item, "hizmetMakroId");
                        String luzumHalinde = objStrNullControl(item, "luzumHalinde");
                        String eOrderTakipDirektifId = objStrNullControl(item, "eOrderTakipDirektifId");
                        String stokId = objStrNullControl(item, "stokId");
                        String eorderKendiIlaclariId = objStrNullControl(item, "eorderKendiIlaclariId");
                        // The constructor is positional, so the argument order here, not the order
                        // the keys are read above, must match its parameters; for example,
                        // rapotTakipNo is passed before miktar although it is read after it.
                        SablonVeriModel sablonVeriModel = new SablonVeriModel(
                                veriId,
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
                                hbysBirimSevkId,
                                aciklama,
                                birimCarpani,
                                dozArtirimi,
                                rapotTakipNo,
                                miktar,
                                karisimHazirla,
                                sablonDepoId,
                                hizmetMakroId,
                                sablonVeriTuru,
                                sablonDurum,
                                sablonStokAdi,
                                sablonDepoAdi,
                                sablonBirimAdi,
                                luzumHalinde,
                                eOrderTakipDirektifId,
                                stokId,
                                eorderKendiIlaclariId
                        );
                        sablonVeriList.add(sablonVeriModel);
                    }

                    new SablonItem(Long.valueOf(id), adi, durum, veri);

                } catch (Exception e) {
                    Snackbar.make(sablondan_al, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG)
                            .show();
                    // A failure partway through leaves the entries parsed so far in
                    // sablonVeriList, but the recorded error stops onPostExecute from sending
                    // them.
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
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // Runs on the main thread. The send's own progress dialog appears in its
                // onPreExecute before this task's dialog is dismissed below, so progress stays on
                // screen between the two steps.
                new sendPostRequest(sablonVeriList).execute();
            } else {
                Timber.d(errorException);
                Snackbar.make(sablondan_al, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

}
