/*
 * Shows the invoices attached to one technical-service record in a list and lets the user add one
 * through a dialog, using a server whose address comes from shared preferences. onCreateView
 * builds UrlHead from the stored host, port, SSL flag and isJava flag, then starts two background
 * loads. faturaGetirAscyn fills fatList from the record's getKayit response and binds it to the
 * list. FaturaFirmaGetirAsync fills faturaList and the matching name list faturaDizi, which feed
 * the add dialog's firm spinner. lay_img_tv shows that dialog, whose save button runs
 * FaturaEklePostRequest; a successful post re-runs the invoice load, and every request sends the
 * stored cookies.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.TeknikFaturaItemAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.TeknikFaturaItem;
import com.dorrimex.fonethbysweb.R;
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
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeknikFaturaFragment extends RootFragment  {

    @BindView(R.id.lstView)
    ListView lstView;
    @BindView(R.id.pull_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.stok_malzeme_layout)
    LinearLayout stok_malzeme_layout;
    @BindView(R.id.tv_title)
    TextView tv_image;

    /**
     * The "fonetHbys" preferences, opened in onCreate before onCreateView reads them; every
     * request takes hbysIp, hbysPort, isJava and sCookie from here, and the invoice load also
     * takes token.
     */
    SharedPreferences prefs;
    /**
     * Firms from the kurumFirma list, index-aligned with faturaDizi, so spinner position i in the
     * dialog maps to faturaList.get(i).getId(). It is replaced at the start of each firm load.
     */
    private List<Organizasyon> faturaList;
    /**
     * Invoice rows, rebuilt from scratch in each invoice load's doInBackground and bound to the
     * list in its onPostExecute.
     */
    public List<TeknikFaturaItem> fatList;
    /**
     * Carries a failure from background to UI thread for the invoice load and the post: each
     * clears it in onPreExecute, sets it on failure, and its onPostExecute treats null as success.
     */
    Exception errorException = null;
    public String UrlHead;
    /**
     * Read in onCreateView; only the invoice load branches on it, casting to HttpsURLConnection.
     * The other two requests cast to HttpURLConnection, which also covers https because
     * HttpsURLConnection extends it.
     */
    public boolean hbysSSL = false;
    /**
     * Id of the technical-service record: the last path segment of getKayit and, parsed with
     * Long.valueOf, the teknikServis id of a new invoice. It is saved and restored with the
     * instance state, because a recreated fragment goes through the no-argument constructor.
     */
    String teknikId = "";
    ListAdapter listAdapter;
    /**
     * Firm names shown by the dialog's firm spinner, in the same order as faturaList.
     */
    private List<String> faturaDizi;

    /**
     * Today's date, taken when the fragment instance is created. MONTH is zero-based, so 1 is
     * added: day 5 of month index 2 is shown as 5.3. followed by the year, with no zero padding.
     */
    final Calendar calendar = Calendar.getInstance();
    final int yil = calendar.get(Calendar.YEAR);
    final int ay = calendar.get(Calendar.MONTH) + 1;
    final int gun = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Android recreates fragments through this constructor, which leaves teknikId "" until
     * onCreate restores it from saved state.
     */
    public TeknikFaturaFragment(){
    }
    public TeknikFaturaFragment(String teknikId){
        this.teknikId = teknikId;
    }
    /**
     * Opens prefs, which onCreateView and every task read. A saved teknikId replaces the
     * constructor value only when the fragment is being recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        if (savedInstanceState != null){
            teknikId=savedInstanceState.getString("teknikId","");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teknikId",teknikId);
    }

    /**
     * UrlHead must be set here before the tasks start, since their doInBackground methods read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teknik_general,container,false);
        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        ButterKnife.bind(this, view);

        tv_image.setText("Fatura Ekle");

        // isJava defaults to true; when false, "/mobile/" is added to the base path.
        boolean isJava = prefs.getBoolean("isJava", true);
        if (!isJava) {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/";

        // The firm load keeps its own errorException, so its failure does not stand for the
        // invoice load's.
        new faturaGetirAscyn().execute();
        // Fills the firm lists that lay_img_tv needs for its spinner.
        new FaturaFirmaGetirAsync().execute();

        swipeRefreshLayout.setOnRefreshListener(
                new PullRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // The reload shows its own progress dialog and reports its own result or
                        // error when it ends.
                        new faturaGetirAscyn().execute();
                        // The refresh indicator is cleared and the message shown at once, before
                        // the reload has finished.
                        swipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                    }
                });
        return view;
    }

    /**
     * Builds and shows the add-invoice dialog. It reads faturaDizi when it is called, so the firm
     * spinner holds whatever the firm load has stored by then.
     */
    void lay_img_tv(){

        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_fatura_ekle,null);

        final TextView btnKaydet = (TextView) dialogView.findViewById(R.id.btn_kaydet);
        final SearchableSpinner spnFiltreFirma = (SearchableSpinner) dialogView.findViewById(R.id.spnFiltreFirma);
        final EditText ed_belgeToplam = (EditText) dialogView.findViewById(R.id.ed_belgeToplam);
        final EditText ed_belgeNo = (EditText) dialogView.findViewById(R.id.ed_belgeNo);

        final Spinner spnIslemTipi = (Spinner) dialogView.findViewById(R.id.spnIslemTipi);
        final Spinner spn_faturaTipi = (Spinner) dialogView.findViewById(R.id.spn_faturaTipi);
        final TextView tv_Tarih = (TextView) dialogView.findViewById(R.id.tv_Tarih);
        final TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        // This text is sent later as belgeTarihi with " 00:00:00" appended.
        tv_Tarih.setText(gun+"."+ay+"."+yil);

        ArrayAdapter<String> spdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, faturaDizi);
        spdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spnFiltreFirma.setPositiveButton("Kapat");
        spnFiltreFirma.setTitle("Seçiniz");
        spnFiltreFirma.setAdapter(spdapter);
        // Both branches select position 0. The get(0) only probes faturaList, and its failure on a
        // null or empty list is caught so the dialog still opens.
        try{

            Organizasyon seciliOrganizasyon = faturaList.get(0);
            spnFiltreFirma.setSelection(0);
        }catch(NullPointerException | IndexOutOfBoundsException e){
            spnFiltreFirma.setSelection(0);
        }

        alert.setView(dialogView);
        final AlertDialog dialog = alert.create();
        dialog.show();



        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All five fields are required. Both type spinners must be past their first entry,
                // a firm must be chosen (there is none when the firm list failed or came back
                // empty) and both texts non-empty. On any miss, all five fields are outlined red,
                // whichever failed, and the dialog stays open.
                if( spn_faturaTipi.getSelectedItemPosition()!=0 &&
                        spnFiltreFirma.getSelectedItemPosition()>=0 &&
                        spnIslemTipi.getSelectedItemPosition()!=0 &&
                        !ed_belgeNo.getText().toString().equals("") && !ed_belgeToplam.getText().toString().equals(""))
                {
                    dialog.dismiss();
                    // Type codes are the spinner position plus one: the third entry, at position
                    // 2, is sent as "3". Position 0 is rejected above, so the lowest code sent is
                    // 2. The firm id comes from faturaList at the spinner's index, which lines up
                    // with faturaDizi.
                    new FaturaEklePostRequest(teknikId,
                            tv_Tarih.getText().toString(),
                            String.valueOf( spn_faturaTipi.getSelectedItemPosition()+1),
                            String.valueOf( spnIslemTipi.getSelectedItemPosition()+1),
                            ed_belgeNo.getText().toString(),
                            ed_belgeToplam.getText().toString(),
                            String.valueOf( faturaList.get(spnFiltreFirma.getSelectedItemPosition()).getId() )).execute();

                }else{
                    ed_belgeToplam.setBackgroundResource(R.drawable.border_red);
                    ed_belgeNo.setBackgroundResource(R.drawable.border_red);
                    spn_faturaTipi.setBackgroundResource(R.drawable.border_red);
                    spnIslemTipi.setBackgroundResource(R.drawable.border_red);
                    spnFiltreFirma.setBackgroundResource(R.drawable.border_red);
                    tv_message.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Loads the record's invoices and shows them in the list; it is started on creation, on
     * pull-to-refresh and after a successful post.
     */
    private class faturaGetirAscyn extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task is constructed, so the fragment must be attached to an activity at
         * that point.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // Clears any failure left by an earlier load or post, so it does not stop this run's
            // list from being shown.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // A fresh list on each run, so a refresh replaces the rows instead of adding to them.
            fatList = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String url = "";

            // An empty host or port leaves url empty, which becomes the settings error below
            // without any network call.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                boolean isJava = prefs.getBoolean("isJava", true);
                // isJava true uses the getKayit endpoint with teknikId; otherwise the URL is
                // UrlHead followed by the stored token.
                if (isJava)
                    url = UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getKayit/" + teknikId ;
                else
                    url = UrlHead + token;
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {

                    URL url1 = new URL(url);
                    // sCookie holds cookies separated by "//". Each piece is parsed and its first
                    // cookie kept, and the store's cookies are joined with ";" into one Cookie
                    // header, so "a=1//b=2" sends both a=1 and b=2.
                    CookieManager manager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String str : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }
                    // The two branches differ only in the connection type; each reads the response
                    // with the same reader.
                    if (hbysSSL) {
                        HttpsURLConnection urlConnection = (HttpsURLConnection) url1.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            urlConnection.setRequestProperty("Cookie",
                                    TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    } else {
                        URLConnection urlConnection = url1.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            urlConnection.setRequestProperty("Cookie",
                                    TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    }

                    // Lines are appended without their line breaks, which makes no difference to
                    // JSON parsing.
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // The body is one object that holds either "exception" with a message, or
                    // "data" with a "faturaList" array.
                    JSONObject obj = new JSONObject(buffer.toString());
                    if (obj.has("exception")) {
                        JSONObject exception = obj.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        JSONObject data = obj.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("faturaList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject fatura = jsonArray.getJSONObject(i);

                            // id is required: get throws when it is missing, and the catch below
                            // turns the whole load into a failure. The other fields default to "".
                            String id = fatura.get("id").toString();
                            String faturaTipi = fatura.has("faturaTipi") ? fatura.get("faturaTipi").toString() : "";
                            String giderTipi = fatura.has("giderTipi") ? fatura.get("giderTipi").toString() : "";
                            String belgeTarihi = "";
                            String faturaKurum = "";

                            // The firm's adi becomes the row's institution name; an invoice
                            // without a firma shows an empty one.
                            if (fatura.has("firma")){
                                JSONObject firma = fatura.getJSONObject("firma");
                                faturaKurum = firma.get("adi").toString();
                                String  firma_id = firma.get("id").toString();
                            }

                            belgeTarihi = fatura.has("belgeTarihi") ? fatura.get("belgeTarihi").toString() : "";
                            String belgeNumarasi = fatura.has("belgeNumarasi") ? fatura.get("belgeNumarasi").toString() : "";

                            TeknikFaturaItem teknikFaturaItem = new TeknikFaturaItem(
                                    id,faturaTipi,belgeNumarasi,belgeTarihi,faturaKurum,giderTipi);

                            fatList.add(teknikFaturaItem);
                        }
                    }
                } catch (Exception e) {
                    // Views are built on the UI thread, once the tab's view is in place.
                    stok_malzeme_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(stok_malzeme_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Storing e makes onPostExecute show e's own message and skip the list update,
                    // so the earlier adapter and rows stay as they were.
                    errorException = e;
                } finally {

                    // reader is null when the failure happened before a response was opened.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty result hides the list instead of binding an empty adapter. On error the
            // list is not touched, and the progress dialog is closed either way.
            if (errorException == null) {
                if (fatList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new TeknikFaturaItemAdapter(getActivity(), fatList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(stok_malzeme_layout, errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Posts one new invoice as JSON. The dialog passes its values as strings and they are
     * converted with Long.valueOf in doInBackground, so a total such as 12.50 is not a whole
     * number: Long.valueOf throws and the post reports that error without sending.
     */
    protected class FaturaEklePostRequest extends AsyncTask<String,Void,String> {

        String teknikServis_id;
        String belgeTarihi;
        String faturaTipi;
        String giderTipi;
        String belgeNumarasi;
        String belgeToplami;
        String firma_id;
        /**
         * Non-cancelable, so the dialog stays up until onPostExecute closes it.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());

        public FaturaEklePostRequest(String teknikServis_id, String belgeTarihi, String faturaTipi, String giderTipi, String belgeNumarasi, String belgeToplami, String firma_id) {
            this.teknikServis_id = teknikServis_id;
            this.belgeTarihi = belgeTarihi;
            this.faturaTipi = faturaTipi;
            this.giderTipi = giderTipi;
            this.belgeNumarasi = belgeNumarasi;
            this.belgeToplami = belgeToplami;
            this.firma_id = firma_id;
        }

        @Override
        public void onPreExecute() {//Islemden once dialog basliyor
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        public String doInBackground(String... params) {

            String sCookie = prefs.getString("sCookie", "");
            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");

            String urlE = "";
            // isJava true posts to faturaGuncelle; otherwise to UrlHead alone. An empty host or
            // port leaves urlE "", and new URL("") throws MalformedURLException, which the catch
            // below records.
            if(!hbysIp.equals("")&&!hbysPort.equals("")){

                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava)
                    urlE = UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/faturaGuncelle?" ;
                else
                    urlE = urlE + UrlHead;
            }

            try {
                URL url = new URL(urlE);
                // The cast also works for https URLs, since HttpsURLConnection is a subclass of
                // HttpURLConnection.
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setRequestProperty("charset", "utf-8");

                // Body shape: id as JSON null, teknikServis {id}, belgeTarihi as "d.m.yyyy
                // 00:00:00", numeric faturaTipi, giderTipi, belgeNumarasi and belgeToplami, and
                // firma {id}.
                JSONObject object = new JSONObject();
                object.put("id", JSONObject.NULL);

                JSONObject obj = new JSONObject();
                obj.put("id", Long.valueOf(teknikServis_id));

                object.put("teknikServis",obj);
                object.put("belgeTarihi",belgeTarihi + " 00:00:00");
                object.put("faturaTipi",Long.valueOf(faturaTipi));
                object.put("giderTipi",Long.valueOf(giderTipi));
                object.put("belgeNumarasi",Long.valueOf(belgeNumarasi));
                object.put("belgeToplami",Long.valueOf(belgeToplami));

                JSONObject obj2 = new JSONObject();
                obj2.put("id", Long.valueOf(firma_id));

                object.put("firma",obj2);

                // setRequestProperty replaces the earlier form-urlencoded value, so the request
                // goes out as application/json.
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept","*/*");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                // Cookies are built from sCookie the same way as in the invoice load.
                CookieManager manager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");
                    if (cookies != null) {
                        for (String str : cookies){
                            manager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    httpURLConnection.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                // The body is written and flushed before getInputStream, which sends the request
                // and waits for the response.
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));

                bufferedWriter.write(object.toString());
                bufferedWriter.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader((httpURLConnection.getInputStream()), "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }

                // The response is parsed only in isJava mode. An "exception" that has a message
                // sets errorException; one without a message, or any response in the other mode,
                // counts as success.
                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava) {
                    JSONObject object2 = new JSONObject(stringBuffer.toString());
                    if (object2.has("exception")) {
                        JSONObject exception = object2.getJSONObject("exception");
                        if (exception.has("message")) {
                            errorException = new ConcurrentModificationException(exception.get("message").toString());
                        }
                        return null;
                    }
                }
                // The returned string is not used by onPostExecute; the outcome travels through
                // errorException alone.
                return null;

            } catch (Exception e1) {
                errorException = e1;
                return "Bir hata oldu: ";
            }

        }
        @Override
        public void onPostExecute(String result) {
            progress.dismiss(); //Islem bittiginde dialog kapaniyor

            // On failure the list is left as it was and the error is shown.
            if (errorException == null) {//errorException NULL degerinde ise veriler tekrar cekiliyor ve ekrana yansiyor.
                // Reloading the invoice list shows the newly added invoice.
                new faturaGetirAscyn().execute();
            } else {
                Snackbar.make(stok_malzeme_layout, errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the firm list for the add dialog's spinner. A failure leaves faturaList and faturaDizi
     * empty or partly filled, and that is what the spinner then shows.
     */
    protected class FaturaFirmaGetirAsync extends AsyncTask<Void,Void,Void> {
        final ProgressDialog progress = new ProgressDialog(getContext());
        Exception errorException = null;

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
            // Both lists are replaced before the request, so after a failed load they hold none of
            // the earlier firms.
            faturaList = new ArrayList<>();
            faturaDizi = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String urlE = "";
            boolean isJava;
            // The same empty-settings rule as the invoice load: urlE stays "" and the settings
            // error is recorded.
            if (!prefs.getString("hbysIp", "").equals("") && !prefs.getString("hbysPort", "").equals("")) {
                isJava = prefs.getBoolean("isJava", true);
                if (isJava)
                    urlE = UrlHead + "hbys-rs/hbys/Sistem/SelectList/getList/kurumFirma?" ;
                else
                    urlE = urlE + UrlHead;
            }

            if (urlE.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                BufferedReader bufferedReader = null;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlE).openConnection();
                    httpURLConnection.setRequestProperty ("Content-Type", "application/json");
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so the body parsed below is the one this exact
                    // URL answers with.
                    httpURLConnection.setInstanceFollowRedirects(false);

                    CookieManager manager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String str : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        httpURLConnection.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader((httpURLConnection.getInputStream())));

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        line = readLine;
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(line);
                    }

                    // Expects {"data":[{"id","adi","kayitTuru"},...]}. An entry with no id gives
                    // "", which Long.valueOf rejects; that ends the loop with an error, and
                    // entries read before it stay in both lists.
                    JSONArray jsonArray = new JSONObject(stringBuffer.toString()).getJSONArray("data");
                    int index = 0;
                    while (index < jsonArray.length()) {

                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        String kayitTuru = jsonObject.has("kayitTuru") ? jsonObject.get("kayitTuru").toString() : "";
                        String adi = jsonObject.has("adi") ? jsonObject.get("adi").toString() : "";
                        String id = jsonObject.has("id") ? jsonObject.get("id").toString() : "";

                        Organizasyon organizasyon = new Organizasyon(Long.valueOf(id), adi, kayitTuru);
                        faturaList.add(organizasyon);
                        // Added at the same index as the Organizasyon above, so the names and
                        // firms stay aligned for the dialog.
                        faturaDizi.add(adi);
                        index++;
                    }
                    // Each path, including the success path here, closes the reader before
                    // returning.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                            return null;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return null;
                        }
                    }
                } catch (Exception e3) {
                    errorException = e3;
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                            return null;
                        } catch (IOException e4) {
                            e4.printStackTrace();
                            return null;
                        }
                    }
                } catch (Throwable th) {
                    // Throwables that are not Exceptions still close the reader, then propagate.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                    throw th;
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Only closes the progress dialog; the dialog's spinner reads the filled lists the
            // next time it is opened.
            super.onPostExecute(result);
            progress.dismiss();
        }

    }
}
