/*
 * Loads the fluid-tracking records for one unit-transfer id from the HBYS server, lists them, and
 * shows the summed intake, output and balance. onCreateView builds UrlHead from SharedPreferences
 * and starts a Su131vu131TakipGetir task, and starts a new one on each pull-to-refresh. The task's
 * doInBackground fills ListToplam from the JSON "data" array on a pool thread and records any
 * failure in errorException. onPostExecute then reads both on the UI thread and either shows a
 * snackbar or binds the adapter and calls balansHesapla. ButterKnife.bind must run before any
 * bound view field is used.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.SiviTakipToplamAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.ItemSiviTakipToplam;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipDetayActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToplamSiviTakipFragment extends RootFragment {



    ListView lstView;

    /**
     * Holds the scheme, host, port and subfolder, always ending in a slash. It is set in
     * onCreateView before the first task starts, and doInBackground appends the endpoint path to
     * it.
     */
    public String UrlHead;
    /**
     * Replaced by a new list at the start of each doInBackground, then read by onPostExecute and
     * balansHesapla.
     */
    private List<ItemSiviTakipToplam> ListToplam;

    ListAdapter listAdapter;
    ListAdapter listAdapterToplam;

    LinearLayout balansLay;
    TextView txtAldigiSivi,txtCikardigiSivi,txtBalans;

    /**
     * Written by balansHesapla and read right after it in onPostExecute to fill the total text
     * views.
     */
    int alinanToplam = 0;
    int cikanToplam = 0;
    /**
     * Read from prefs in onCreateView. It picks the https scheme in UrlHead and the
     * HttpsURLConnection branch in doInBackground.
     */
    public boolean hbysSSL;
    /**
     * A null value means the last load succeeded. It is reset in onPreExecute, set in
     * doInBackground and checked in onPostExecute.
     */
    Exception errorException = null;

    LinearLayout linearlayout;
    PullRefreshLayout swipeRefreshLayout;

    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened here so it is ready when onCreateView and the background task read from it.
        prefs = getActivity().getSharedPreferences(
                "fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gunluk_sivi, container, false);

        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        // Taken from a static field of SiviTakipDetayActivity. It is final so the refresh listener
        // below can capture it.
        final String birimSevkId = SiviTakipDetayActivity.birimSevkId;
        String hastaGelisId = SiviTakipDetayActivity.hastaGelisId;
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        // Fills the @-bound view fields through ToplamSiviTakipFragment_ViewBinding.
        // swipeRefreshLayout is used below, so this call must come first.
        ButterKnife.bind(this, view);

        boolean isJava = prefs.getBoolean("isJava", true);

        String subfolder = "/";
        if (!isJava) {
            subfolder = "/mobile/";
        }

        UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + subfolder ;
        
        // An AsyncTask instance can execute only once, so every load creates a new one.
        new Su131vu131TakipGetir(birimSevkId).execute();

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Su131vu131TakipGetir(birimSevkId).execute();
                // The indicator is cleared as soon as the task starts, before its result arrives.
                // The snackbar below is likewise shown before the data is loaded.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(linearlayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        // Inflates the menu entries. onContextItemSelected handles none of them.
        inflater.inflate(R.menu.context_menu_muadil, menu);
    }

    /**
     * Adds each row's non-empty intake and output to the starting totals, keeps the sums in
     * alinanToplam and cikanToplam, and returns intake minus output. Rows of "200"/"50" and
     * "100"/"" from 0/0 give 300 - 50 = 250. Non-numeric text makes Integer.valueOf throw.
     */
    public int balansHesapla(int toplamAlinan, int toplamCikan) {
        for (int i = 0; i < ListToplam.size(); i++) {
            if(ListToplam.get(i).getGunlukAlinan1().length() > 0)
            toplamAlinan += Integer.valueOf(ListToplam.get(i).getGunlukAlinan1());

            if(ListToplam.get(i).getGunlukCikarilan1().length() > 0)
            toplamCikan += Integer.valueOf(ListToplam.get(i).getGunlukCikarilan1());
        }
        alinanToplam = toplamAlinan;
        cikanToplam = toplamCikan;
        return toplamAlinan - toplamCikan;
    }


    /**
     * Fetches and parses the records for one birimSevkId. Each load uses a fresh instance.
     */
    private class Su131vu131TakipGetir extends AsyncTask<Void, Void, Void> {

        /**
         * This value is inserted unquoted as the numeric "value" in the filter JSON.
         */
        String birimSevkId ="";

        public Su131vu131TakipGetir(String birimSevkId) {
            this.birimSevkId = birimSevkId;
        }

        @Override
        protected void onPreExecute() {
            // Clears an earlier failure so that a later successful load is displayed.
            errorException = null;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // A fresh list each run means a refresh replaces the rows rather than appending to
            // them. After a failure the list holds whatever was parsed before the error.
            ListToplam = new ArrayList<ItemSiviTakipToplam>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String cookies = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String url = "";
            // The url stays empty when ip or port is blank or isJava is false, and the branch
            // below then reports the settings error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                boolean isJava = prefs.getBoolean("isJava", true);
                if (isJava) {
                    
                    url = UrlHead + "hbys-rs/hbys/Tibbi/SiviTakip/getKayitList?";
                } else {
                    
                    url = "";
                }
            }

            if (url.equals("")) {
                // onPostExecute only checks that this field is non-null. It shows its own
                // connection message, not this one.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                BufferedReader reader = null;

                try {

                    
                    if (prefs.getBoolean("isJava", true)) {
                        // With id 42 the unencoded filter is
                        // [{"property":"birimSevk.id","type":"Long","value":42,"operator":"="}].
                        // It is URL-encoded as UTF-8 and followed by a sort on id ascending.
                        url += "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"type\":\"Long\",\"value\":"+ this.birimSevkId +",\"operator\":\"=\"}]", "UTF-8");
                        url += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                    } 

                    URL url_obj = new URL(url);

                    
                    // Used only as a store for rebuilding the saved cookies. "sCookie" holds them
                    // separated by "//", and the first cookie parsed from each piece is kept.
                    // Malformed text makes HttpCookie.parse throw, and the catch below handles it.
                    CookieManager manager = new CookieManager();
                    if (cookies != null && cookies.length() > 0) {
                        String[] lst_cookies = cookies.split("//");
                        if (lst_cookies != null) {
                            for (String cookie : lst_cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    if (hbysSSL) {
                        // The cast holds because hbysSSL also put https into UrlHead.
                        HttpsURLConnection urlConnection = (HttpsURLConnection) url_obj.openConnection();

                        if (manager.getCookieStore().getCookies().size() > 0) {
                            // Each HttpCookie's string form is joined with ";" into a single
                            // Cookie header.
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    } else {
                        URLConnection conn = url_obj.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }

                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    }

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        // Lines are concatenated without separators, which is enough for parsing
                        // JSON.
                        buffer.append(line);
                    }

                    JSONObject parentObject = null;

                    String responseJson = buffer.toString();
                    parentObject = new JSONObject(responseJson);

                    // A response without a "data" array throws a JSONException, which the catch
                    // below handles.
                    JSONArray parentArray = parentObject.getJSONArray("data");

                    String aldigiSivi,cikardigiSivi,balans,tarih,saat,personel,nosuruType;

                    for (int i = 0; i < parentArray.length(); i++) {

                        JSONObject finalObject = parentArray.getJSONObject(i);

                        // A missing field becomes "". A missing or null aldigiSivi or cikardigiSivi
                        // does too, so balansHesapla leaves it out of the totals.
                        aldigiSivi = !finalObject.isNull("aldigiSivi") ? finalObject.get("aldigiSivi").toString() : "";
                        cikardigiSivi = !finalObject.isNull("cikardigiSivi") ? finalObject.get("cikardigiSivi").toString() : "";
                        // These fields use has(), not isNull(), so a JSON null here becomes the
                        // text "null".
                        balans =     finalObject.has("balans") ? finalObject.get("balans").toString() : "";
                        tarih =      finalObject.has("tarih") ? finalObject.get("tarih").toString() : "";
                        saat =       finalObject.has("saat") ? finalObject.get("saat").toString() : "";
                        nosuruType = finalObject.has("siviCinsi") ? finalObject.get("siviCinsi").toString() : "";
                        personel =   "";

                        // The name comes from ekul.kullanici.kimlik.adiSoyadi. Any missing level
                        // leaves personel as "", and a level that is present but not an object
                        // throws.
                        if(finalObject.has("ekul")) {
                            JSONObject personelObj = finalObject.getJSONObject("ekul");
                            if(personelObj.has("kullanici")) {
                                personelObj = personelObj.getJSONObject("kullanici");
                                if(personelObj.has("kimlik")) {
                                    personelObj = personelObj.getJSONObject("kimlik");
                                    if(personelObj.has("adiSoyadi"))
                                        personel = personelObj.get("adiSoyadi").toString();
                                }
                            }
                        }


                        ItemSiviTakipToplam item = new ItemSiviTakipToplam(aldigiSivi,cikardigiSivi,balans,tarih,saat,personel,nosuruType);
                        ListToplam.add(item);
                        
                    }

                } catch (Exception ex) {

                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(linearlayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Stored after the snackbar is posted, so onPostExecute also shows its own
                    // failure snackbar.
                    errorException = ex;

                } finally {
                    // Closes the reader on both the success and the failure path. A failed close
                    // is only logged.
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
            
            if (errorException == null) {
                // An empty result hides the list and leaves the totals panel as it was.
                if (ListToplam.isEmpty()) {

                    lstView.setVisibility(View.GONE);

                    Snackbar.make(linearlayout, "Bulunamadı!", Snackbar.LENGTH_LONG).show();

                } else {
                        lstView.setVisibility(View.VISIBLE);
                        // A new adapter is built over the fresh list on every successful load.
                        listAdapterToplam = new SiviTakipToplamAdapter(getContext(), ListToplam);
                        lstView.setAdapter(listAdapterToplam);

                        balansLay.setVisibility(View.VISIBLE);
                        // Sums from zero. It also sets alinanToplam and cikanToplam, which the
                        // next two lines read.
                        int balans = balansHesapla(0, 0);
                        txtAldigiSivi.setText(""+alinanToplam);
                        txtCikardigiSivi.setText(""+cikanToplam);
                        txtBalans.setText(""+balans);
                }

            } else {
                Snackbar.make(linearlayout, "Sunucuyla bağlantı kurulamıyor. ", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override public boolean onContextItemSelected(MenuItem item) {


        // Returning false passes every context menu selection on to other handlers.
        return false;
    }


}
