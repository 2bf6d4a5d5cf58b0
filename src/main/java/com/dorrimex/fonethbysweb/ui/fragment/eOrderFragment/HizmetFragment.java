/*
 * Shows a list of service items fetched from the HBYS server and lets the user narrow it with a
 * text search. Host, port, SSL flag, mode, cookies and token come from the "fonetHbys" preferences
 * opened in onCreate. onCreateView builds the base URL and starts the full-list task, and
 * pull-to-refresh restarts it, while the search button starts a filtered task instead. Both tasks
 * share the fragment's result list and error field: onPreExecute clears the error, doInBackground
 * fills the list or sets the error, and onPostExecute shows the list, a not-found toast or an
 * error snackbar.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.HizmetItemAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.HizmetItem;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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

public class HizmetFragment extends RootFragment {

    /**
     * Replaced by each task's onPostExecute when that task found rows.
     */
    ListAdapter listAdapter;
    /**
     * Error slot shared by both tasks. It is cleared in onPreExecute and set on the background
     * thread for missing settings, a server-reported exception or any thrown exception.
     * onPostExecute reads it to choose between the list and an error snackbar.
     */
    Exception errorException = null;

    @BindView(R.id.lstView)
    ListView lstView;

    @BindView(R.id.btnAramaYap)
    Button btnAramaYap;

    @BindView(R.id.edtStokArama)
    EditText edtStokArama;

    @BindView(R.id.stok_malzeme_layout)
    LinearLayout stok_malzeme_layout;

    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    SharedPreferences prefs;

    /**
     * Selects the https scheme in UrlHead and the HttpsURLConnection branch in the tasks; set once
     * in onCreateView.
     */
    public boolean hbysSSL;

    /**
     * Base URL ending in a slash, built in onCreateView; the tasks append their endpoint to it, so
     * it must be set before any task starts.
     */
    public String UrlHead;


    /**
     * Replaced with a new list at the start of every doInBackground, so results never accumulate
     * across requests.
     */
    private List<HizmetItem> stokMalzemeList;

    public HizmetFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be ready before onCreateView, which reads the stored server settings from these
        // preferences.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hizmet, container, false);

        String ip = prefs.getString("hbysIp", ""); //Hbys IP
        String port = prefs.getString("hbysPort", ""); //Hbys Port
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        // Fills the annotated view fields from rootView; the refresh listener below and every
        // onPostExecute depend on these fields being set.
        ButterKnife.bind(this, rootView);
        boolean isJava = prefs.getBoolean("isJava", true);
        String http;
        if (!hbysSSL)
            http = "http";
        else
            http = "https";

        if (isJava)
            UrlHead = http + "://" + ip + ":" + port + "/";
        else
            UrlHead = http + "://" + ip + ":" + port + "/mobile/";


        // Loads the unfiltered list as soon as the view exists; UrlHead and hbysSSL are already
        // set at this point, which the task relies on.
        new HizmetListesiGetirAsync().execute();
        swipeRefreshLayout.setOnRefreshListener(
                new PullRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Starts a fresh full-list load; the refresh indicator is cleared and the
                        // snackbar shown right away, while the task is still running, not when it
                        // finishes.
                        new HizmetListesiGetirAsync().execute();
                        swipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                    }
                }
        );


        return rootView;
    }

    @OnClick(R.id.btnAramaYap)
    void btnAramaYap(View v) {
        // Hides the soft keyboard before validation, so it closes even when the search term is
        // rejected.
        hideKeyword(v);

        String arananMalzeme = edtStokArama.getText().toString();
        // Terms shorter than three characters, spaces included, get a toast and no request; e.g.
        // "ab" stops here, while "abc" starts the filtered task.
        if (arananMalzeme.length() < 3) {
            Toast.makeText(getActivity(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            new malzemeFiltreleGetirAsync(arananMalzeme).execute();
        }
    }


    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is rethrown as
     * an unchecked one rather than declared.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the soft keyboard attached to the window of the given view; any view in the
     * fragment's window works.
     */
    void hideKeyword(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Runs one filtered search. It builds a LIKE query for the term, fetches the JSON page and
     * replaces stokMalzemeList with the matches. A new instance is needed per search, because an
     * AsyncTask can be executed only once.
     */
    private class malzemeFiltreleGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the fragment's activity when the task object is built, shown in
         * onPreExecute and dismissed at the end of onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String arananMalzeme;


        public malzemeFiltreleGetirAsync(String arananMalzeme) {
            this.arananMalzeme = arananMalzeme;
        }

        @Override
        protected void onPreExecute() {
            // Clears any error left by an earlier run, because this field is shared with the other
            // task.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Leading wildcard for a LIKE search
            arananMalzeme = "%" + arananMalzeme;
            // A fresh list for each run. If the request fails partway, rows added before the
            // failure remain in it, but onPostExecute checks the error first.
            stokMalzemeList = new ArrayList<HizmetItem>();
            HttpsURLConnection connection = null;
            BufferedReader bufferedReader = null;

            String ip = prefs.getString("hbysIp", ""); //Hbys IP
            String port = prefs.getString("hbysPort", ""); //Hbys Port
            String sCookie = prefs.getString("sCookie", "");
            String tokenStr = prefs.getString("token", "");


            String urlStr;
            // An empty host or port means the app is not configured. urlStr stays empty and
            // becomes a settings error below, with no network call.
            if (ip.equals("") || port.equals("")) {
                urlStr = "";
            } else {
                boolean isJava = prefs.getBoolean("isJava", true);

                // Java mode adds the filter later as JSON; the other mode sends the term and token
                // as query parameters. Example: the term "%asp" is sent as searchString=%25asp.
                if (isJava)
                    urlStr = UrlHead + "hbys-rs/hbys/Sistem/SelectList/getList/hizmetMakro?";
                else
                    urlStr = UrlHead + "stok/eorderHizmetMakroBySearchString?searchString=" + encodeQueryValue(arananMalzeme) + "&Bearer=" + tokenStr;
            }


            if (urlStr.equals("")) {
                // ConcurrentModificationException is used here only to carry the message that the
                // snackbar shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {


                try {
                    boolean isJava = prefs.getBoolean("isJava", true);

                    if (isJava) {
                        // JSONObject.quote escapes and wraps the term, so %asp becomes a valid
                        // quoted JSON string even if the user typed quotes or backslashes. The
                        // filter matches it against property adi with operator LIKE.
                        String listFiltre = "[{\"property\":\"adi\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"filterType\":\"filterBar\",\"type\":\"string\",\"isEnum\":false,\"operator\":\"LIKE\"}]";

                        // The filter and sort JSON are URL-encoded so their brackets, braces and
                        // quotes survive as query values. The request asks for page 1 with at most
                        // 100 rows, sorted by id ascending.
                        listFiltre = URLEncoder.encode(listFiltre, "UTF-8");
                        urlStr += "&filter=" + listFiltre;
                        urlStr += "&page=1&start=0&limit=100";
                        String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
                        sort = URLEncoder.encode(sort, "UTF-8");
                        urlStr += "&sort=" + sort;
                    }

                    URL url = new URL(urlStr);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // Stored cookies are separated by "//". Each piece is parsed and only its
                        // first cookie is kept; e.g. "A=1//B=2" yields two cookies. A malformed
                        // piece throws, and the catch below handles it.
                        String cookies[] = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                List<HttpCookie> parseCk = HttpCookie.parse(ck);
                                cookieManager.getCookieStore().add(null, parseCk.get(0));
                            }
                        }
                    }
                    // hbysSSL also chose the https scheme for UrlHead, which is what makes the
                    // HttpsURLConnection cast valid. Both branches send the stored cookies joined
                    // with ";" as a single Cookie header.
                    if (hbysSSL) {
                        connection = (HttpsURLConnection) url.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    } else {
                        URLConnection httpConnection = url.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            httpConnection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    }

                    // Lines are joined without separators; for JSON this loses only whitespace.
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    JSONObject resultObject = new JSONObject(stringBuffer.toString());

                    // The server reports failures in an "exception" object; its message becomes
                    // the error, and the list stays empty.
                    if (resultObject.has("exception")) {
                        JSONObject errorobject = resultObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(errorobject.get("message").toString());
                    } else {
                        // Rows whose id string comes back empty are skipped. A non-numeric id
                        // makes Long.valueOf throw, and the catch turns that into the error.
                        JSONArray data = resultObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String adi = objStrNullControl(object, "adi");
                            String id = objStrNullControl(object, "id");
                            if (id.equals("")) continue;

                            HizmetItem hizmetItem = new HizmetItem(Long.valueOf(id), adi);
                            stokMalzemeList.add(hizmetItem);

                        }
                    }


                } catch (Exception e) {
                    // Any failure, whether URL, connection, cookie parsing, JSON or number format,
                    // is kept for onPostExecute instead of ending the background thread.
                    errorException = e;

                } finally {
                    // Only the reader is closed; it is still null when the failure came before a
                    // stream was opened.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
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


            // Runs on the UI thread after doInBackground. With no error, an empty list hides the
            // ListView and shows a not-found toast; otherwise a new adapter over the list replaces
            // the old one.
            if (errorException == null) {
                if (stokMalzemeList != null && stokMalzemeList.size() < 1) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new com.dorrimex.fonethbysweb.Adapters.HizmetItemAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                // The snackbar action has an empty handler, so tapping it only dismisses the
                // snackbar.
                Snackbar.make(stok_malzeme_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .show();
            }

            // Reached after both outcomes, so the non-cancelable dialog does not stay on screen.
            progress.dismiss();
        }

    }

    /**
     * Loads the unfiltered list. It follows the same request, cookie and parsing path as the
     * search task, but has no search term: Java mode sends an empty filter, and the other mode
     * calls the token-only endpoint.
     */
    private class HizmetListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String malzemeId;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the shared list, so results from an earlier search are discarded even if
            // this load fails.
            stokMalzemeList = new ArrayList<HizmetItem>();
            HttpsURLConnection connection = null;
            BufferedReader bufferedReader = null;

            String ip = prefs.getString("hbysIp", ""); //Hbys IP
            String port = prefs.getString("hbysPort", ""); //Hbys Port
            String sCookie = prefs.getString("sCookie", "");
            String tokenStr = prefs.getString("token", "");
            // Read once here and reused both for choosing the endpoint and for the query suffix
            // below.
            boolean isJava = prefs.getBoolean("isJava", true);

            String urlStr;
            // Same configuration check as the search task: a missing host or port skips the
            // network call.
            if (ip.equals("") || port.equals("")) {
                urlStr = "";
            } else {
                if (isJava)
                    urlStr = UrlHead + "hbys-rs/hbys/Sistem/SelectList/getList/hizmetMakro?";
                else
                    urlStr = UrlHead + "stok/eorderHizmetMakro?Bearer=" + tokenStr;
            }


            if (urlStr.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {

                    if (isJava) {

                        // The filter and filterMap parameters are sent empty to request all rows.
                        // Paging limits the result to the first 100, sorted by id ascending.
                        urlStr += "&filter=&filterMap=&page=1&start=0&limit=100";
                        String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
                        sort = URLEncoder.encode(sort, "UTF-8");
                        urlStr += "&sort=" + sort;
                    }

                    URL url = new URL(urlStr);
                    CookieManager cookieManager = new CookieManager();
                    // Same "//"-separated cookie format as in the search task.
                    if (sCookie != null && sCookie.length() > 0) {
                        String cookies[] = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                List<HttpCookie> parseCk = HttpCookie.parse(ck);
                                cookieManager.getCookieStore().add(null, parseCk.get(0));
                            }
                        }
                    }
                    if (hbysSSL) {
                        connection = (HttpsURLConnection) url.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    } else {
                        URLConnection httpConnection = url.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            httpConnection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    JSONObject resultObject = new JSONObject(stringBuffer.toString());

                    if (resultObject.has("exception")) {
                        JSONObject errorobject = resultObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(errorobject.get("message").toString());
                    } else {
                        JSONArray data = resultObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String adi = "";
                            String id = "";
                            // A missing key or a JSON null leaves the empty string, and an empty
                            // id skips the row. Example: {"id":7,"adi":null} adds item 7 with an
                            // empty name, while {"adi":"X"} is dropped.
                            if (object.has("adi") && !object.get("adi").equals(JSONObject.NULL)) {
                                adi = object.get("adi").toString();
                            }
                            if (object.has("id") && !object.get("id").equals(JSONObject.NULL)) {
                                id = object.get("id").toString();
                            }
                            if (id.equals("")) continue;

                            HizmetItem hizmetItem = new HizmetItem(Long.valueOf(id), adi);
                            stokMalzemeList.add(hizmetItem);

                        }
                    }


                } catch (Exception e) {
                    // Stored for onPostExecute, which shows its message in the error snackbar.
                    errorException = e;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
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


            // Same display rules as the search task, so a refresh and a search end the same way on
            // screen.
            if (errorException == null) {
                if (stokMalzemeList != null && stokMalzemeList.size() < 1) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new com.dorrimex.fonethbysweb.Adapters.HizmetItemAdapter(getActivity(), stokMalzemeList);

                    lstView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(stok_malzeme_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .show();
            }

            // Reached on every outcome, closing the dialog opened in onPreExecute.
            progress.dismiss();
        }

    }
}
