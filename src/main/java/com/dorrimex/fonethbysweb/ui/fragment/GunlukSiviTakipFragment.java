/*
 * Shows one patient visit's daily fluid-tracking entries in a list that the user can pull to
 * refresh. onCreateView builds a server base address from stored settings and starts a
 * SiviTakipGetir task, which runs again on each refresh. The task requests the visit's rows in the
 * background, parses the JSON reply into ItemSiviTakipGunluk objects, and hands them to a
 * SiviTakipGunlukAdapter on the UI thread. The background and UI phases pass their outcome through
 * two shared fields: errorException and ListGunluk.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.SiviTakipGunlukAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.ItemSiviTakipGunluk;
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

public class GunlukSiviTakipFragment extends RootFragment {

    /**
     * Reset in onPreExecute, set in doInBackground, and read in onPostExecute; null at the end of
     * a run means the load succeeded.
     */
    Exception errorException = null;
    ListAdapter listAdapterToplam;
    ListAdapter listAdapterGunluk;
    /**
     * Replaced with a new empty list at the start of every background run, then filled row by row;
     * onPostExecute reads it to decide between the list and the "not found" message.
     */
    private List<ItemSiviTakipGunluk> ListGunluk;
    LinearLayout linearlayout;
    SharedPreferences prefs;
    ListView lstView;
    /**
     * Base address that the task appends an endpoint path to; it is assigned in onCreateView
     * before the first task starts.
     */
    public String UrlHead;
    public boolean hbysSSL;
    PullRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "fonetHbys" store supplies server address, port, SSL flag, mode flag and
        // cookies to both onCreateView and the background task.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_gunluk_sivi, container, false);
        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        // The visit id is read from SiviTakipDetayActivity's static field once per view creation,
        // and both the first load and every refresh use this captured value.
        final String hastaGelisId = SiviTakipDetayActivity.hastaGelisId;
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        // Binding must run before swipeRefreshLayout is used a few lines below; otherwise that
        // field is still null.
        ButterKnife.bind(this, rootView);

        if (!prefs.getBoolean("isJava", true)) {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else{
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/";
        }

        new SiviTakipGetir(hastaGelisId).execute();

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new SiviTakipGetir(hastaGelisId).execute();
                // The spinner is cleared and the "updated" snackbar is shown as soon as the task
                // starts, not when its data arrives.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(linearlayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    /**
     * One instance per load, because an AsyncTask can be executed only once; each refresh
     * therefore creates a new one.
     */
    private class SiviTakipGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Created together with the task, so getActivity() must be non-null when the task is
         * constructed.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String hastaGelisId;

        public SiviTakipGetir(String hastaGelisId) {
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // The dialog cannot be dismissed by back or by an outside tap, so it stays up until
            // onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ListGunluk = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");
            String myurl = "";

            // A URL is built only when ip and port are both set and isJava is true. In every other
            // case myurl stays empty and the settings message below is recorded instead.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                if (prefs.getBoolean("isJava", true)) {
                    myurl = UrlHead + "hbys-rs/hbys/Tibbi/SiviTakip/getGunlukSiviTakipList?";
                }

            }

            if (myurl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;

                try {

                    if (prefs.getBoolean("isJava", true)) {
                        // The visit id is placed unquoted as a Long value. For example, id 42
                        // gives "value":42, so the id text must be numeric for the filter to be
                        // valid JSON.
                        final String pQsilmismi = "[{\"index\":1,\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + hastaGelisId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]";
                        String pFilter = URLEncoder.encode(pQsilmismi, "UTF-8");
                        // The JSON is URL-encoded before it is appended, so its quotes, brackets
                        // and commas survive as a single query parameter.
                        myurl = myurl + "filter=" + pFilter;

                        // Rows are requested in ascending "tarih" order, and the list shows them
                        // in that same order.
                        String sortQsilmisMi = "[{\"property\":\"tarih\",\"direction\":\"ASC\"}]";
                        String sortQ = URLEncoder.encode(sortQsilmisMi, "UTF-8");
                        myurl = myurl + "&sort=" + sortQ;

                    }
                    URL myURL = new URL(myurl);
                    CookieManager cookieManager = new CookieManager();

                    // Stored cookies are separated by "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        // Example: "a=1//b=2" splits into "a=1" and "b=2", and each becomes one
                        // cookie in the store.
                        String[] cookieArr = sCookie.split("//");
                        if (cookieArr != null) {
                            for (String cookie : cookieArr) {
                                List<HttpCookie> cookieList = HttpCookie.parse(cookie);
                                // Only the first cookie parsed from each piece is kept.
                                // HttpCookie.parse throws on a malformed piece, and the catch
                                // below then fails the whole load.
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }

                    if (hbysSSL) {
                        HttpsURLConnection connection = (HttpsURLConnection) myURL
                                .openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // All stored cookies are sent together in one "Cookie" header, joined
                            // with ";".
                            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore()
                                    .getCookies()));
                        }
                        in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    } else {
                        URLConnection connection = myURL
                                .openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore()
                                    .getCookies()));
                        }
                        in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    }

                    String inputLine;
                    StringBuffer sb = new StringBuffer();
                    // readLine drops line breaks, so the body is joined into one string; this is
                    // harmless for JSON.
                    while ((inputLine = in.readLine()) != null) {
                        sb.append(inputLine);
                    }


                    JSONObject jobj = new JSONObject(sb.toString());
                    // The reply must be an object with a "data" array; a missing key throws a
                    // JSONException, which the catch below handles.
                    JSONArray jsonArray = jobj.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jdata = jsonArray.getJSONObject(i);

                        // A missing "gunlukAlinan" becomes null while the other missing keys
                        // become "". A JSON null value becomes the text "null" through toString.
                        String gunlukAlinan = jdata.has("gunlukAlinan") ? jdata.get("gunlukAlinan").toString() : null;
                        String gunlukBalans = jdata.has("gunlukBalans") ? jdata.get("gunlukBalans").toString() : "";
                        String gunlukCikarilan = jdata.has("gunlukCikarilan") ? jdata.get("gunlukCikarilan").toString() : "";
                        String grup = jdata.has("grup") ? jdata.get("grup").toString() : "";
                        String siviCinsi = jdata.has("siviCinsi") ? jdata.get("siviCinsi").toString() : "";

                        ItemSiviTakipGunluk itemSiviTakipGunluk = new ItemSiviTakipGunluk(gunlukAlinan, gunlukBalans, gunlukCikarilan, grup, siviCinsi);
                        ListGunluk.add(itemSiviTakipGunluk);
                    }

                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(linearlayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Any failure, whether network, cookie or parsing, is stored here so that
                    // onPostExecute shows the connection message instead of the list.
                    errorException = e;
                } finally {
                    // in stays null when the connection fails before the reader is created, so
                    // closing is skipped in that case.
                    if (in != null) {
                        try {
                            in.close();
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
            // There are three outcomes: an error gives the connection message, an empty list hides
            // the list and reports "not found", and otherwise a new adapter replaces the old one.
            if (errorException == null) {
                if (ListGunluk.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                    Snackbar.make(linearlayout, "Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapterToplam = new SiviTakipGunlukAdapter(getContext(), ListGunluk);
                    lstView.setAdapter(listAdapterToplam);
                }
            } else {
                Snackbar.make(linearlayout, "Sunucuyla bağlantı kurulamıyor. ", Snackbar.LENGTH_LONG).show();
            }
            // The dialog is dismissed on every path, including errors, because the task has no
            // cancel handling that would dismiss it.
            progress.dismiss();
        }
    }
}
