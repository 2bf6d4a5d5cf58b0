/*
 * Shows a list of follow-up directives fetched from the server, with pull to refresh and a search
 * button that checks the length of the entered text. onCreateView picks the base address from
 * stored settings and starts a malzemeListesiGetirAsync, which loads the list again on each
 * refresh. The task builds a request for either of two server modes, sends the stored cookies, and
 * parses the "data" rows into KendiIlaclariItem objects for a KendiIlaclariAdapter. A server-side
 * "exception" object in the reply is turned into the message shown to the user. The background and
 * UI phases share errorException and stokMalzemeList.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.KendiIlaclariAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.KendiIlaclariItem;
import com.dorrimex.fonethbysweb.R;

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

public class TakipDirektifFragment extends RootFragment {

    /**
     * Cleared before each load, set by the background phase, and then shown through getMessage()
     * in onPostExecute; null means success.
     */
    Exception errorException = null;
    ListAdapter listAdapter;
    /**
     * Rebuilt as an empty list at the start of every load, so a failed load never shows rows left
     * over from an earlier one.
     */
    private List<KendiIlaclariItem> stokMalzemeList;
    LinearLayout stok_malzeme_layout;
    SharedPreferences prefs;
    ListView lstView;
    public String UrlHead;
    public boolean hbysSSL;
    EditText edtStokArama;
    Button btnAramaYap;
    PullRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_takip_direktif, container, false);

        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        ButterKnife.bind(this, rootView);

        // isJava defaults to true. The false mode adds "/mobile/" to the base address and uses a
        // different endpoint in the task.
        if (!prefs.getBoolean("isJava", true)) {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/";
        }

        // The initial load runs without the "updated" message, because guncellemeMesaji stays
        // false.
        new malzemeListesiGetirAsync().execute();

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                malzemeListesiGetirAsync yenile = new malzemeListesiGetirAsync();
                // The flag is set before execute, so onPostExecute sees it and reports the refresh
                // only when it succeeds.
                yenile.guncellemeMesaji = true;
                yenile.execute();
            }
        });

        return rootView;
    }

    /**
     * Hides the keyboard first, then warns when fewer than 3 characters are entered. Longer input
     * starts nothing here.
     */
    void clickBtnAramaYap(View view) {
        hideKeyword(view);
        if (edtStokArama.getText().toString().length() < 3) {
            Toast.makeText(getActivity(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        }
    }

    void hideKeyword(View view) {
        // The keyboard is closed using the window token of the view that was tapped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each load or refresh needs a new instance, since an AsyncTask executes only once.
     */
    private class malzemeListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        /**
         * True only for pull-to-refresh loads; it adds the "updated" snackbar after success.
         */
        boolean guncellemeMesaji = false;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            stokMalzemeList = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");
            String myurl = "";

            // With ip or port empty, myurl stays "" and the settings message becomes the error.
            // The Java mode asks for the directive list with autoStores, while the other mode
            // passes the token as a Bearer query parameter.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                if (prefs.getBoolean("isJava", true))
                    myurl = UrlHead + "hbys-rs/hbys/Stok/EOrderTakipDirektif/getKayitList?" + "&autoStores=takipDirektifForm";
                else
                    myurl = UrlHead + "stok/eorderTakipDirektif?Bearer=" + token;
            }

            if (myurl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {

                    if (prefs.getBoolean("isJava", true)) {
                        // Only the Java mode gets a sort parameter; rows are requested by
                        // ascending id and then shown in reply order.
                        String sortQsilmisMi = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
                        String sortQ = URLEncoder.encode(sortQsilmisMi, "UTF-8");
                        myurl = myurl + "&sort=" + sortQ;
                    }
                    URL myURL = new URL(myurl);
                    CookieManager cookieManager = new CookieManager();

                    // Stored cookies are separated by "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        // Pieces are separated by "//". For example, "a=1//b=2" yields two
                        // cookies, and only the first cookie parsed from each piece is stored.
                        String[] cookieArr = sCookie.split("//");
                        if (cookieArr != null) {
                            for (String cookie : cookieArr) {
                                List<HttpCookie> cookieList = HttpCookie.parse(cookie);
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }

                    if (hbysSSL) {
                        HttpsURLConnection connection = (HttpsURLConnection) myURL
                                .openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // The stored cookies go out together as one "Cookie" header joined
                            // with ";". Without stored cookies, the request is sent with no Cookie
                            // header.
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
                    while ((inputLine = in.readLine()) != null) {
                        sb.append(inputLine);
                    }


                    JSONObject jobj = new JSONObject(sb.toString());

                    // The server can reply with an "exception" object instead of data. Its
                    // "message" text becomes errorException and is shown as it is, and no rows are
                    // parsed.
                    if (jobj.has("exception")) {
                        JSONObject exc = jobj.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exc.get("message").toString());
                    } else {

                        JSONArray jsonArray = jobj.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jdata = jsonArray.getJSONObject(i);

                            // Keys that are missing or hold JSON null become "" rather than the
                            // text "null".
                            String aciklama = (jdata.has("aciklama") && !jdata.get("aciklama").equals(JSONObject.NULL)) ? jdata.get("aciklama").toString() : "";
                            String id = (jdata.has("id") && !jdata.get("id").equals(JSONObject.NULL)) ? jdata.get("id").toString() : "";
                            String adi = (jdata.has("adi") && !jdata.get("adi").equals(JSONObject.NULL)) ? jdata.get("adi").toString() : "";
                            String durum = (jdata.has("durum") && !jdata.get("durum").equals(JSONObject.NULL)) ? jdata.get("durum").toString() : "";

                            // Long.valueOf("") throws when a row has no id, and the catch then
                            // fails the whole load with that exception's message.
                            KendiIlaclariItem kendiIlaclariItem = new KendiIlaclariItem(Long.valueOf(id), adi, aciklama, durum);
                            stokMalzemeList.add(kendiIlaclariItem);

                        }
                    }
                } catch (Exception e) {
                    Snackbar.make(stok_malzeme_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Recording the exception makes onPostExecute show its message instead of the
                    // list.
                    errorException = e;

                } finally {
                    // The reader is null when opening the connection failed, so there is nothing
                    // to close.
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
            // Success with no rows hides the list and shows a toast; success with rows sets a new
            // adapter over the freshly built list.
            if (errorException == null) {
                if (guncellemeMesaji)
                    Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                if (stokMalzemeList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Takip Direktif Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new KendiIlaclariAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                // The shown text is the exception's own message: the settings text, the server's
                // message, or the text of whatever exception was thrown.
                Snackbar.make(stok_malzeme_layout, errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            // The pull-to-refresh spinner is stopped only here, after the load has finished, on
            // success and on error alike.
            swipeRefreshLayout.setRefreshing(false);
            progress.dismiss();
        }
    }
}
