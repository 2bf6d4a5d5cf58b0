/*
 * Shows the "kendi ilaç" records fetched from the HBYS server as a list, with a full reload on
 * open and on pull-to-refresh, and a name search behind a button. The fragment builds a base URL
 * once from SharedPreferences. Each load then runs as an AsyncTask: doInBackground builds the
 * request, attaches the saved session cookies and parses the JSON reply into a fresh
 * stokMalzemeList, and onPostExecute fills the ListView or shows the message held in
 * errorException. Both task classes share that list and errorException with the fragment, and the
 * isJava flag picks between two URL and query formats.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class KendiIlaclariFragment extends RootFragment {
    /**
     * Holds the error of the latest load. Each task's onPreExecute clears it, doInBackground sets
     * it, and onPostExecute shows the list only when it is still null. Settings errors and
     * server-sent errors are wrapped in ConcurrentModificationException only to carry their
     * message text.
     */
    Exception errorException = null;
    @BindView(R.id.lstView)
    ListView lstView;
    @BindView(R.id.btnAramaYap)
    Button btnAramaYap;
    @BindView(R.id.edtStokArama)
    EditText edtStokArama;
    @BindView(R.id.kedni_ilaclari_layout)
    LinearLayout kendi_ilaclari_layout;


    ListAdapter listAdapter;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new list at the start of every doInBackground, so results never pile up across
     * loads. An empty list after a load with no error means the server returned no records.
     */
    private List<KendiIlaclariItem> stokMalzemeList;
    /**
     * Set once in onCreateView and put in front of every request path. It ends with "/" so that
     * paths can be appended to it directly.
     */
    public String UrlHead;
    SharedPreferences prefs;
    /**
     * Read together with UrlHead, so it matches the scheme in that URL. The tasks rely on this to
     * cast the connection to HttpsURLConnection when it is true.
     */
    public boolean hbysSSL;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tasks read this same file again for the cookie, token and isJava values on every
        // load, so a change to those values applies on the next request.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_kendi_ilaclari, container, false);

        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        ButterKnife.bind(this, parentView);

        if (!prefs.getBoolean("isJava", true)) {
            UrlHead = (!hbysSSL ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = (!hbysSSL ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/";
        }

        // The full list loads as soon as the view exists. Binding must happen before this, because
        // the task's onPostExecute uses lstView and kendi_ilaclari_layout.
        new malzemeListesiGetirAsync().execute();

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new malzemeListesiGetirAsync().execute();
                // The indicator is cleared and the snackbar shown at once, without waiting for the
                // task. The task's own progress dialog covers the actual load.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(kendi_ilaclari_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG)
                        .show();
            }
        });


        return parentView;
    }


    @OnClick(R.id.btnAramaYap)
    void btnAramaYap(View view) {
        // The keyboard is hidden before the length check, so it closes even when the term is
        // rejected.
        hideKeyword(view);
        String arananMalzeme = edtStokArama.getText().toString();
        // A term shorter than three characters, such as "ab" or an empty field, only shows a toast
        // and sends no request.
        if (arananMalzeme.length() < 3) {
            Toast.makeText(getActivity(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
            return;
        }

        // The search term goes into the query: as a LIKE filter on the name when isJava, else as
        // searchString.
        new malzemeFiltreleGetirAsync(arananMalzeme).execute();


    }

    /**
     * Hides the soft keyboard for the window that holds v. Any view attached to the fragment's
     * window works as the argument.
     */
    void hideKeyword(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Runs one search request. Each button press creates a new instance, because an AsyncTask can
     * be executed only once. The term is kept in a field so that doInBackground can rewrite it for
     * the Java API.
     */
    private class malzemeFiltreleGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task is constructed, so the task must be created while the fragment is
         * attached to an activity.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String arananMalzeme;

        public malzemeFiltreleGetirAsync(String arananMalzeme) {
            this.arananMalzeme = arananMalzeme;
        }

        @Override
        protected void onPreExecute() {
            // Clearing the error here, on the UI thread before the background work starts, keeps
            // an error from the previous load from hiding this load's result.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            stokMalzemeList = new ArrayList<>();
            KendiIlaclariItem malzeme;
            BufferedReader reader = null;

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String cookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");
            // The host activity must be an EOrderTedavi. Its depoId is sent only to the non-Java
            // API.
            String depoId = ((EOrderTedavi) getActivity()).depoId;

            String URL = "";

            // Host and port are checked here rather than UrlHead, because UrlHead is built even
            // when they are empty. If either is missing, URL stays empty and the check below ends
            // the task.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                if (prefs.getBoolean("isJava", true)) {
                    URL = UrlHead + "hbys-rs/hbys/Stok/EOrderKendiIlaclari/getKayitList?";
                    // The term gets a leading "%" for the LIKE filter: "asp" becomes "%asp", which
                    // JSONObject.quote then wraps in quotes inside the filter value.
                    arananMalzeme = "%" + arananMalzeme;

                } else {
                    // Uri.encode escapes the term for the query string. The token travels as the
                    // Bearer query parameter, not as a header.
                    URL = UrlHead + "stok/kendiIlacListesiBySearchString?depoId=" + depoId + "&searchString=" + Uri.encode(arananMalzeme) + "&Bearer=" + token;
                }
            }

            if (URL.equals("")) {
                // Returning here skips the request entirely. onPostExecute then shows this
                // message, and the list view keeps whatever it showed before.
                errorException = new java.util.ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                if (prefs.getBoolean("isJava", true)) {
                    // The base ends with "?", so the query reads
                    // "getKayitList?&filter=...&page=1&start=0&limit=100&sort=..."; only the
                    // first 100 records of page 1 are requested.
                    URL += "&filter=" + URLEncoder.encode("[{\"property\":\"adi\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
                    URL += "&page=1&start=0&limit=100";
                    String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
                    URL += "&sort=" + URLEncoder.encode(sort, "UTF-8");
                }

                // The URL constructor throws MalformedURLException for a string it cannot parse,
                // and the catch below reports that error.
                URL url = new URL(URL);
                // A fresh CookieManager is used for each request, only to parse and hold the saved
                // cookies. It is not installed as the default cookie handler, so the Cookie header
                // is set by hand below.
                CookieManager cookieManager = new CookieManager();

                //SESSION Cookie'sini ekle
                if (cookie != null && cookie.length() > 0) {
                    // sCookie holds several cookies joined with "//". Each piece is parsed on its
                    // own and only the first cookie HttpCookie.parse returns is kept. A piece that
                    // does not parse throws IllegalArgumentException and ends the load through the
                    // catch.
                    String[] arrCookie = cookie.split("//");
                    if (arrCookie != null) {
                        for (String sCookie : arrCookie) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(sCookie).get(0));
                        }
                    }
                }

                if (hbysSSL) {
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    // The header is set only when at least one cookie was stored, and all stored
                    // cookies are joined with ";" into a single Cookie header.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                } else {

                    // openConnection does not contact the server yet. The request is sent by
                    // getInputStream, which throws for an unreachable server or an HTTP error
                    // status.
                    URLConnection conn = (URLConnection) url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }

                // Lines are joined without their line breaks. The JSON stays intact, because
                // breaks in JSON text only separate tokens.
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                JSONObject root = new JSONObject(buffer.toString());
                // The server reports errors as an "exception" object with a "message" field.
                // Otherwise the records are read from the "data" array, and a reply with neither
                // key makes getJSONArray throw.
                if (root.has("exception")) {
                    JSONObject exception = root.getJSONObject("exception");
                    errorException = new java.util.ConcurrentModificationException(exception.get("message").toString());

                } else {
                    JSONArray data = root.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // A missing key becomes an empty string, but a JSON null value is kept as
                        // its text, "null". An empty id makes Long.valueOf throw
                        // NumberFormatException, which ends the whole parse in the catch.
                        String aciklama = item.has("aciklama") ? item.get("aciklama").toString() : "";
                        String id = item.has("id") ? item.get("id").toString() : "";
                        String adi = item.has("adi") ? item.get("adi").toString() : "";
                        String durum = item.has("durum") ? item.get("durum").toString() : "";

                        malzeme = new KendiIlaclariItem(Long.valueOf(id), adi, aciklama,durum);


                        stokMalzemeList.add(malzeme);
                    }
                }
            } catch (Exception ex) {
                // This runs on a pool thread, so the snackbar is made on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(kendi_ilaclari_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    }
                });
                // Records parsed before the failure stay in stokMalzemeList, but onPostExecute
                // ignores the list whenever errorException is set.
                errorException = ex;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground has returned, so the list and error it
            // reads are complete. Each successful load gets a new adapter rather than an update to
            // the old one.
            if (errorException == null) {
                if (stokMalzemeList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                    // Hiding the list on an empty result also removes from view any rows left from
                    // an earlier load.
                    Toast.makeText(getActivity(), "Kendi İlacı Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new KendiIlaclariAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(kendi_ilaclari_layout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .show();
            }
            // Dismissed on every path, including the early return for missing settings, because
            // onPostExecute follows any normal return from doInBackground.
            progress.dismiss();
        }
    }


    /**
     * Runs a full reload with no filter, on open and on pull-to-refresh. Apart from the URL and
     * the handling of JSON nulls, it follows the same steps as malzemeFiltreleGetirAsync.
     */
    private class malzemeListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getActivity());


        String malzemeId;


        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            stokMalzemeList = new ArrayList<>();
            KendiIlaclariItem malzeme;
            BufferedReader reader = null;

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String cookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String URL = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                if (prefs.getBoolean("isJava", true)) {
                    URL = UrlHead + "hbys-rs/hbys/Stok/EOrderKendiIlaclari/getKayitList?";

                } else {
                    // The non-Java API returns the whole list from a single path, again with the
                    // token as the Bearer query parameter.
                    URL = UrlHead + "stok/eorderKendiIlaclari?Bearer=" + token;
                }

            }

            if (URL.equals("")) {
                errorException = new java.util.ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {

                if (prefs.getBoolean("isJava", true)) {
                    // The Java base ends with "?", so this gives
                    // "getKayitList?&page=1&start=0&limit=100&sort=...". Only the first 100
                    // records, sorted by ascending id, are requested, with no filter.
                    URL += "&page=1&start=0&limit=100";
                    String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
                    URL += "&sort=" + URLEncoder.encode(sort, "UTF-8");
                }
                java.net.URL url = new URL(URL);


                CookieManager cookieManager = new CookieManager();

                //SESSION Cookie'sini ekle
                if (cookie != null && cookie.length() > 0) {
                    String[] arrCookie = cookie.split("//");
                    if (arrCookie != null) {
                        for (String sCookie : arrCookie) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(sCookie).get(0));
                        }
                    }
                }

                if (hbysSSL) {
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                } else {
                    URLConnection conn = (URLConnection) url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject root = new JSONObject(buffer.toString());
                if (root.has("exception")) {
                    JSONObject exception = root.getJSONObject("exception");
                    errorException = new java.util.ConcurrentModificationException(exception.get("message").toString());

                } else {
                    JSONArray data = root.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject item = data.getJSONObject(i);
                        // JSON nulls are treated like missing keys here, so they become empty
                        // strings instead of the text "null". An empty id still makes Long.valueOf
                        // throw.
                        String aciklama = item.has("aciklama") && !item.get("aciklama").equals(JSONObject.NULL) ? item.get("aciklama").toString() : "";
                        String id = item.has("id") && !item.get("id").equals(JSONObject.NULL) ? item.get("id").toString() : "";
                        String adi = item.has("adi") && !item.get("adi").equals(JSONObject.NULL) ? item.get("adi").toString() : "";
                        String durum = item.has("durum") && !item.get("durum").equals(JSONObject.NULL) ? item.get("durum").toString() : "";

                        malzeme = new KendiIlaclariItem(Long.valueOf(id), adi, aciklama,durum);


                        stokMalzemeList.add(malzeme);
                    }
                }
            } catch (Exception ex) {
                // This runs on a pool thread, so the snackbar is made on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(kendi_ilaclari_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    }
                });
                errorException = ex;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                if (stokMalzemeList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Kendi İlacı Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new KendiIlaclariAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(kendi_ilaclari_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .show();
            }
            progress.dismiss();
        }

    }


}
