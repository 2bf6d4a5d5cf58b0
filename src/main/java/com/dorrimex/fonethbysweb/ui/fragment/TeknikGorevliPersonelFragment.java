/*
 * Shows the staff assigned to one technical-service record, identified by teknikId, and lets the
 * user assign another person to it. onCreateView builds a base URL from the saved host, port, SSL
 * and isJava preferences and starts two background tasks. One task loads the current assignments
 * into the ListView. The other loads the selectable staff names and ids that the add dialog uses.
 * The dialog posts a JSON body and reloads the assignment list once the post succeeds. All three
 * tasks reset and fill the shared errorException field and rebuild a Cookie header from the saved
 * "sCookie" string.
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
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.PersonelAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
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

/**
 * The fragment has two constructors: one takes the record id, and the other restores it from saved
 * state in onCreate. Views are bound by ButterKnife in onCreateView.
 */
public class TeknikGorevliPersonelFragment extends RootFragment {

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreateView, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.lstView)
    ListView lstView;
    @BindView(R.id.stok_malzeme_layout)
    LinearLayout stok_malzeme_layout;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_image)
    TextView tv_image;
    /**
     * Set in onCreate from the private "fonetHbys" preferences file. onCreateView and every task
     * read host, port, SSL, isJava, token and cookie values from it.
     */
    SharedPreferences prefs;
    /**
     * Replaced with a new list on each personelGetirAscyn run in doInBackground, then read by that
     * run's onPostExecute to build the adapter.
     */
    public List<Organizasyon> perList;
    public String UrlHead;
    /**
     * Picks the URL scheme. In personelGetirAscyn it also decides whether the connection is cast
     * to HttpsURLConnection.
     */
    public boolean hbysSSL;
    /**
     * Shared by all three tasks: each sets it to null in onPreExecute and stores a failure in
     * doInBackground. A null value after the request means success.
     */
    Exception errorException = null;
    ListAdapter listAdapter;
    /**
     * Record id, empty by default. The assignment GET appends it as the last path segment, and the
     * POST sends it as the bildirim id.
     */
    String teknikId = "";
    /**
     * gorevliList and gorevliDizi are filled in step, so the same index gives the staff object and
     * its display name. The dialog uses the spinner position to index both.
     */
    private List<Organizasyon> gorevliList;
    private List<String> gorevliDizi;

    /**
     * Used when the system recreates the fragment. teknikId then comes back through the saved
     * Bundle in onCreate.
     */
    public TeknikGorevliPersonelFragment() {
    }
    public TeknikGorevliPersonelFragment(String teknikId) {
        this.teknikId = teknikId;
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        prefs = getActivity().getSharedPreferences("fonetHbys",
                Context.MODE_PRIVATE);
        // icicle is non-null only on recreation. The id is read back under the same "teknikId" key
        // that onSaveInstanceState writes.
        if (icicle != null){
            teknikId=icicle.getString("teknikId","");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teknikId",teknikId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teknik_general, container, false);

        // Empty defaults here lead each task to an empty URL. The two GET tasks then report
        // "Lütfen HBYS ayarlarını giriniz."
        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        // Must run before tv_image and the other bound views are used below.
        ButterKnife.bind(this, view);

        tv_image.setText("Görevli Ekle");

        // isJava defaults to true, which selects the root path instead of "/mobile/".
        boolean isJava = prefs.getBoolean("isJava", true);
        if (isJava == false) {
            UrlHead = ((hbysSSL == false) ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = ((hbysSSL == false) ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/";
        }
        // Both loads start together. The add dialog depends on the staff list that the second task
        // fills.
        new personelGetirAscyn().execute();
        new PersonelListGetirAsync().execute();


        // A pull refresh reloads only the assignment list, not the staff list.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new personelGetirAscyn().execute();

                // The indicator is cleared and the message shown right after the task starts,
                // without waiting for its result.
                swipeRefreshLayout.setRefreshing(false);

                Snackbar
                        .make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG)
                        .show();
            }
        });
        return view;
    }

    /**
     * Builds and shows the add-assignment dialog each time the header text is tapped.
     */
    @OnClick(R.id.tv_image)
    void tv_image() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        View view = getLayoutInflater().inflate(R.layout.popup_personel_ekle, null);

        TextView btn_kaydet = view.findViewById(R.id.btn_kaydet);
        EditText edt_tahminiSure = view.findViewById(R.id.edt_tahminiSure);
        EditText edt_aciklama = view.findViewById(R.id.edt_aciklama);
        EditText edt_gorev_tarihi = view.findViewById(R.id.edt_gorev_tarihi);
        Spinner spnnrsaat = view.findViewById(R.id.spnnrsaat);
        SearchableSpinner spnGorevli = view.findViewById(R.id.spnGorevli);


        // The adapter wraps gorevliDizi as it is at dialog-open time, so spinner positions match
        // indexes in gorevliList.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, gorevliDizi);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spnGorevli.setAdapter(dataAdapter);
        // The saved value is used as a spinner index and defaults to "0". For example, "3" selects
        // the fourth name. With only two names, get(3) throws IndexOutOfBoundsException and the
        // selection falls back to 0.
        String kilBirimID = prefs.getString("kilBirimID", "0");

        try {
            int kilBirimIdi = Integer.parseInt(kilBirimID);
            // The get call is kept only for its bounds check, so an out-of-range index lands in
            // the catch before setSelection runs. A null gorevliDizi lands in the
            // NullPointerException branch instead.
            String  kilBirim = gorevliDizi.get(kilBirimIdi);
            spnGorevli.setSelection(kilBirimIdi);
        }catch (NullPointerException ex) {
            spnGorevli.setSelection(0);
        }catch (IndexOutOfBoundsException ex) {
            spnGorevli.setSelection(0);
        }

        int saat = c.get(Calendar.HOUR_OF_DAY);
        int dakika = c.get(Calendar.MINUTE);
        int saniye = c.get(Calendar.SECOND);
        // The numbers are joined without zero padding, so hour 9 and minute 5 appear as "9:5". The
        // POST later appends ":00" for the seconds.
        edt_gorev_tarihi.setText(gun + "." + ay + "." + yil + " " + saat + ":" + dakika);
        // Labels used by the searchable spinner's own pick dialog.
        spnGorevli.setPositiveButton("kapat");
        spnGorevli.setTitle("Görevli Seçiniz");

        alert.setView(view);

        // The dialog is created before the listener so the save button can dismiss it.
        AlertDialog dialog = alert.create();

        btn_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Duration and description are both required. The date field and the two spinners
                // are sent as they stand.
                if (!edt_tahminiSure.getText().toString().equals("") && !edt_aciklama.getText().toString().equals("")) {

                    // The position of spnnrsaat is sent as the duration type, for example 1 for
                    // the second entry. The chosen staff id comes from gorevliList at the same
                    // position as the selected name.
                    new GorevliEklePostRequest(edt_tahminiSure.getText().toString(), String.valueOf(spnnrsaat.getSelectedItemPosition()),
                            edt_gorev_tarihi.getText().toString(), edt_aciklama.getText().toString(), teknikId, String.valueOf(gorevliList.get(spnGorevli.getSelectedItemPosition()).getId())).execute();
                    dialog.dismiss();
                } else {
                    // Empty required fields get a red border and the dialog stays open.
                    if (edt_aciklama.getText().toString().equals(""))
                        edt_aciklama.setBackgroundResource(R.drawable.border_red);

                    if (edt_tahminiSure.getText().toString().equals(""))
                        edt_tahminiSure.setBackgroundResource(R.drawable.border_red);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the staff already assigned to the record and shows them in the ListView.
     */
    protected class personelGetirAscyn extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed, so the fragment must still be attached to an
         * activity at that point.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        protected Void doInBackground(Void... arg0) {

            // A fresh list on each run, so a failed run leaves an empty or partly filled list,
            // never entries from an earlier run.
            perList = new ArrayList<Organizasyon>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String cookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");
            String url = "";

            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {
                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava == false) {
                    // With isJava false the path is just the saved token appended to UrlHead.
                    url = UrlHead + token;
                } else {
                    // For example, teknikId "42" gives
                    // ".../TeknikServisArizaBildirim/getKayit/42".
                    url = UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getKayit/" + teknikId;
                }
            }

            BufferedReader reader = null;

            if (url.equals("")) {
                // Used only to carry the message, which onPostExecute shows in a Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL obj = new URL(url);

                    // Cookies are stored as one string separated by "//"
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        // Each piece is parsed and only its first cookie is kept. For example,
                        // "a=1//b=2" yields two cookies, which are sent as "a=1;b=2".
                        String[] cookieSet = cookie.split("//");
                        if (cookieSet != null) {
                            for (String cookieItem : cookieSet) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieItem).get(0));
                            }
                        }
                    }

                    // Both branches attach the same cookie header and read the body the same way;
                    // only the connection type differs.
                    if (hbysSSL) {
                        HttpsURLConnection conn = (HttpsURLConnection) obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }

                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    } else {

                        URLConnection conn = obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }

                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    }
                    // Get the server response
                    StringBuffer sb = new StringBuffer();
                    String line = null;

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);
                    }
                    // The body must be a JSON object. An "exception" key marks a server-side
                    // error, and its message is surfaced to the user.
                    JSONObject jsonResult = new JSONObject(sb.toString());

                    if (jsonResult.has("exception")) {
                        JSONObject exception = jsonResult.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        // Assignments sit under data.bildirimGorevliList. Each entry gives a task
                        // date and a responsible person.
                        JSONArray jsonArray = jsonData.getJSONArray("bildirimGorevliList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            String sorumluAdi = "";
                            String kayitTarih = "";

                            JSONObject jo_inside = jsonArray.getJSONObject(i);

                            // A missing date or missing person stays as an empty string instead of
                            // failing the whole list.
                            if (jo_inside.has("gorevTarih"))
                                kayitTarih = jo_inside.get("gorevTarih").toString();

                            if (jo_inside.has("sorumlu")) {
                                JSONObject jsonSorumlu = jo_inside.getJSONObject("sorumlu");
                                if (jsonSorumlu.has("kimlik")) {
                                    sorumluAdi = jsonSorumlu.getJSONObject("kimlik").get("adiSoyadi").toString();
                                }
                            }

                            // Passes 0 as the first argument, with the person's name and the date
                            // as the others, for PersonelAdapter to display.
                            Organizasyon organizasyon = new Organizasyon(0L, sorumluAdi, kayitTarih);
                            perList.add(organizasyon);
                        }
                    }
                } catch (Exception ex) {
                    Snackbar
                            .make(stok_malzeme_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG)
                            .show();
                    // Any failure, including JSON parse errors, is stored so that onPostExecute
                    // shows its message instead of the list.
                    errorException = ex;
                } finally {
                    // The reader is closed whether or not the request failed.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {


                // An empty result hides the ListView. Otherwise a new adapter replaces the old
                // one.
                if (perList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                }
                else
                {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new PersonelAdapter(getActivity(), perList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                // Shows either the server's message or the exception's message for the failure.
                Snackbar.make(stok_malzeme_layout, errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            // Dismissed on both paths so the dialog never stays open.
            progress.dismiss();
        }
    }

    /**
     * Loads every selectable staff member, giving the ids and names that the add dialog's spinner
     * uses.
     */
    protected class PersonelListGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            // Not cancelable, so the user waits until the staff list has loaded.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected Void doInBackground(Void... arg0) {
            // New lists on each run. A dialog opened afterwards sees whatever this run managed to
            // add.
            gorevliList = new ArrayList<Organizasyon>();
            gorevliDizi = new ArrayList<String>();

            String cookie = prefs.getString("sCookie", "");
            String url = "";

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");

            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {

                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava == false) {
                    // With isJava false the request goes to the bare base URL.
                    url = UrlHead + "";
                } else {
                    url = UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getTeknikServisKullaniciList";
                }
            }

            BufferedReader reader = null;

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL obj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "*/*");

                    // Redirects are not followed, so a redirect response is read as the body.
                    conn.setInstanceFollowRedirects(false);

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieSet = cookie.split("//");
                        if (cookieSet != null) {
                            for (String cookieItem : cookieSet) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieItem).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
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
                    JSONObject jsonResult = new JSONObject(sb.toString());
                    // Here "data" is an array itself, unlike the assignment response, where it
                    // holds an object.
                    JSONArray jsonArray = jsonResult.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jo_inside = jsonArray.getJSONObject(i);
                        // Each entry needs kimlik.adiSoyadi and id. A missing key throws, the
                        // catch stores the error, and the lists keep the entries added before it.
                        String stokAdi = jo_inside.getJSONObject("kimlik").get("adiSoyadi").toString();
                        // The id is parsed from its string form, so both numeric and quoted JSON
                        // ids work. The name fills both text arguments.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(jo_inside.get("id").toString()), stokAdi, stokAdi);
                        gorevliList.add(organizasyon);
                        gorevliDizi.add(stokAdi);
                    }
                } catch (Exception ex) {
                    errorException = ex;
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Does not read errorException, so a failed staff load shows no message here.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progress.dismiss();
        }
    }

    /**
     * Sends one new assignment for the record and reloads the assignment list when the server
     * reports no error.
     */
    protected class GorevliEklePostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(getContext());
        /**
         * myGetMessage stays "" unless the server returns an exception message. It is then
         * appended to the text returned from the catch.
         */
        String gorevTahSure, gorevTahSureTipi, gorevTarih, gorevAciklama, bildirim_id, sorumlu_id, myGetMessage = "";

        /**
         * All values arrive as strings. The numeric ones are converted with Long.valueOf in
         * doInBackground.
         */
        public GorevliEklePostRequest(String gorevTahSure, String gorevTahSureTipi, String gorevTarih, String gorevAciklama, String bildirim_id, String sorumlu_id) {
            this.gorevTahSure = gorevTahSure;
            this.gorevTahSureTipi = gorevTahSureTipi;
            this.gorevTarih = gorevTarih;
            this.gorevAciklama = gorevAciklama;
            this.bildirim_id = bildirim_id;
            this.sorumlu_id = sorumlu_id;
        }

        @Override
        public void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        public String doInBackground(String... arg0) {
            String sonuc = "";
            BufferedReader reader = null;

            String cookie = prefs.getString("sCookie", "");
            String url = "";

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");

            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {

                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava == false) {
                    url = UrlHead + "";
                } else {
                    url = UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/bildirimGorevliGuncelle";
                }
            }

            // With empty settings the URL stays "", so new URL throws and the catch below records
            // the failure.
            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // This header is replaced by the later "application/json" call, so the body is
                // sent as JSON.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");
                JSONObject jsonParam = new JSONObject();
                // A non-numeric duration throws NumberFormatException, which the catch stores. For
                // example, "30" becomes 30.
                jsonParam.put("gorevTahSure", Long.valueOf(gorevTahSure));
                jsonParam.put("gorevTahSureTipi", Long.valueOf(gorevTahSureTipi));
                // Adds seconds to the dialog's date text, so "…14:30" becomes "…14:30:00".
                jsonParam.put("gorevTarih", gorevTarih + ":00");
                jsonParam.put("gorevAciklama", gorevAciklama);

                JSONObject objBildirim = new JSONObject();
                JSONObject objSorumlu = new JSONObject();
                // Both references are sent as nested objects, for example "bildirim":{"id":42} and
                // "sorumlu":{"id":7}.
                objBildirim.put("id", Long.valueOf(bildirim_id));
                objSorumlu.put("id", Long.valueOf(sorumlu_id));
                jsonParam.put("sorumlu", objSorumlu);
                jsonParam.put("bildirim", objBildirim);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] cookieSet = cookie.split("//");
                    if (cookieSet != null) {
                        for (String cookieItem : cookieSet) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieItem).get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // Writing the body sends the request, and the response is read only after flush.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer sb = new StringBuffer();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                // The response is parsed only in isJava mode. Otherwise any body is accepted as
                // success.
                if (prefs.getBoolean("isJava", true)) {
                    sonuc = sb.toString();

                    JSONObject result = new JSONObject(sonuc);
                    // A server "exception" is stored, so onPostExecute skips the reload.
                    if (result.has("exception")) {
                        JSONObject exception = result.getJSONObject("exception");
                        if (exception.has("message")) {
                            errorException = new ConcurrentModificationException(exception.get("message").toString());
                            myGetMessage = exception.get("message").toString();
                        }
                    }
                }

            } catch (Exception ex) {
                // The returned text is not used by onPostExecute, which checks only
                // errorException.
                errorException = ex;
                return "Bir hata oldu: " + myGetMessage;
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progress.dismiss();
            // On success the assignment list is fetched again so the new assignment shows up.
            if (errorException == null) {
                new personelGetirAscyn().execute();
            }
        }
    }
}
