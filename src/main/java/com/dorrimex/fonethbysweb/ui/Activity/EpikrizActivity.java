/*
 * Lists a patient's epikriz records and opens one of them, talking to one of two server backends
 * chosen by the boolean "isJava" in the "fonetHbys" preferences. onCreate reads the patient and
 * visit ids from the launching Intent, picks the detail screen class and starts a list task;
 * pull-to-refresh reruns that task through btnSorgula. Each list task fetches JSON from the
 * inherited UrlHead plus the subclass's serviceUrl and servisFilter, and parses it on a worker
 * thread into its own list. Only onPostExecute, on the UI thread, publishes that list to the
 * activity's EpiSonucList, which item clicks index into. Subclasses supply every URL through the
 * abstract methods.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.EpiSonucAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.EpiSonucItem;
import com.dorrimex.fonethbysweb.Model.epikrizDetayModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.EpikrizDetayActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract: concrete subclasses choose the endpoints. The inner AsyncTasks read the fields below,
 * so onCreate must set them before any task starts.
 */
public abstract class EpikrizActivity extends RootAppCombatActivity {
    /**
     * Rows currently shown. Only a list task's onPostExecute replaces them, and only on success.
     * Click positions index into this list, so it stays null until the first successful load.
     */
    private List<EpiSonucItem> EpiSonucList;
    @BindView(R.id.epiSwipeRefreshLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.labSonuclariLayout)
    LinearLayout labSonuclariLayout;
    @BindView(R.id.btnEpikrizEkle)
    FloatingActionButton btnEpikrizEkle;
    @BindView(R.id.hastaEpikrizListView)
    ListView listView;
    @BindView(R.id.spnEpikriz)
    Spinner spnEpikriz;
    @BindView(R.id.webView_pdf)
    WebView webView;
    /**
     * Error slot shared by both list tasks: reset in onPreExecute, set in doInBackground, checked
     * in onPostExecute. epidetayGetirAsync has its own field of the same name, which hides this
     * one.
     */
    Exception errorException = null;
    Context context = this;
    /**
     * startWebView reads this when it builds the PDF URL through pdfUrl.
     */
    String epiId = "";
    SharedPreferences prefs;
    /**
     * Used only for its runtime class, as the target of detail Intents. onCreate sets it to the
     * Java or the Net variant.
     */
    EpikrizDetayActivity epikrizDetayActivity;
    /**
     * Detail payload passed as the "epiSonucItem" extra. epidetayGetirAsync overwrites it on the
     * worker thread before its onPostExecute reads it.
     */
    epikrizDetayModel epikrizDetayModel;
    private ListAdapter listAdapter;
    private String adiSoyadi;
    private String hastaId;
    private String birimSevkId;
    private String hastaGelisId;
    private String yasCinsiyet;
    private String kanGrubu;
    private String hastaTcNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epikriz);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Epikriz));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Each extra is read once here. Missing extras stay null and are passed on unchanged to
        // the tasks and the detail Intents.
        hastaId = getIntent().getStringExtra("hastaId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        kanGrubu = getIntent().getStringExtra("kanGrubu");

        hastaBilgiLayout.setText(adiSoyadi);
        // The "isJava" flag is read again at each decision point and defaults to true, so an unset
        // preference selects the Java backend everywhere.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Set before the first load because the list tasks pass getSelectedItemPosition to
        // servisFilter as the epikriz type id; position 1 is sent until the user changes it.
        spnEpikriz.setSelection(1);
        if (prefs.getBoolean("isJava", true)) {
            epikrizDetayActivity = new EpikrizDetayActivityJava();
        } else {
            epikrizDetayActivity = new EpikrizDetayActivityNet();
        }

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the list task for the backend "isJava" selects.
                btnSorgula();
                // The task runs asynchronously, so the refresh indicator is cleared and the
                // snackbar is shown at once, before the new data arrives.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        // The initial load makes the same backend choice that btnSorgula makes on refresh.
        if (prefs.getBoolean("isJava", true)) {
            new epiSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();
        } else {
            new epiSonuclariGetirNetAsync(birimSevkId, hastaGelisId, hastaId).execute();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The Java backend first fetches the full detail and opens the detail screen from
                // epidetayGetirAsync. The Net backend opens EpikrizNetDetayActivity directly with
                // the id and leaves loading to that screen. Position i indexes the last published
                // EpiSonucList.
                if (prefs.getBoolean("isJava", true)) {
                    String epiId = EpiSonucList.get(i).getEpiId();
                    new epidetayGetirAsync(epiId, i).execute();
                } else {
                    Intent intent = new Intent(EpikrizActivity.this, EpikrizNetDetayActivity.class);
                    intent.putExtra("EpiId", EpiSonucList.get(i).getEpiId());
                    intent.putExtra("birimSevkId", birimSevkId);
                    intent.putExtra("hastaGelisId", hastaGelisId);
                    intent.putExtra("hastaId", hastaId);
                    intent.putExtra("AdSoyad", adiSoyadi);
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("onayDurum", "0");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * URL path appended to UrlHead for the list request.
     */
    public abstract String serviceUrl();

    /**
     * Path appended to UrlHead for the PDF that startWebView loads.
     */
    public abstract String pdfUrl(String epiId);

    /**
     * Path appended to UrlHead for the single-record request in epidetayGetirAsync.
     */
    public abstract String serviceDetayUrl(String epiId);

    /**
     * Query appended to the serviceUrl result; epikrizTurId receives the spinner position.
     */
    public abstract String servisFilter(String hastaId, String hastaGelisId, String birimSevkId, int epikrizTurId);

    public abstract String birimUrl();

    public abstract String birimFilter();

    /**
     * Java backend: shows the WebView and loads the PDF, with the stored session cookie copied
     * into the WebView's cookie jar. Net backend: opens EpikrizNetDetayActivity for the first list
     * row instead.
     */
    private void startWebView(String selectedEpiId, int i) {
        if (prefs.getBoolean("isJava", true)) {
            webView.setVisibility(View.VISIBLE);
            CookieManager cookieManager = new CookieManager();
            // Stored session cookies are joined with "//"
            if (cookie.length() > 0) {
                String[] spliltCookies = cookie.split("//");
                if (spliltCookies != null) {
                    for (String val : spliltCookies) {
                        // HttpCookie.parse returns a list, and only the first cookie of each piece
                        // is kept. A malformed piece throws IllegalArgumentException, and nothing
                        // in this method catches it.
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(val).get(0));
                    }
                }
            }

            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
            CookieHandler.setDefault(new CookieManager());
            if (Build.VERSION.SDK_INT >= 21) {
                android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
            // Clears the WebView's cookie jar before the session cookie is set, so only the cookie
            // chosen below goes with the PDF request.
            android.webkit.CookieManager.getInstance().removeSessionCookie();
            android.webkit.CookieManager.getInstance().removeAllCookie();
            // Takes the first parsed cookie, or the second one when the store holds two or more.
            // An empty store makes get(0) throw IndexOutOfBoundsException.
            String cookie = cookieManager.getCookieStore().getCookies().get(0).toString();
            if (cookieManager.getCookieStore().getCookies().size() > 1) {
                cookie = cookieManager.getCookieStore().getCookies().get(1).toString();
            }
            android.webkit.CookieManager.getInstance().setCookie(UrlHead, cookie);
            android.webkit.CookieManager.getInstance().setCookie(UrlHead, cookie);
            // Flushes the cookie through CookieSyncManager before loadUrl issues the request.
            cookieSyncManager.sync();

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            // The URL is UrlHead plus pdfUrl of the epiId field.
            webView.loadUrl(UrlHead + pdfUrl(epiId));
        } else {
            Intent intent = new Intent(EpikrizActivity.this, EpikrizNetDetayActivity.class);
            intent.putExtra("EpiId", EpiSonucList.get(0).getEpiId());
            intent.putExtra("birimSevkId", birimSevkId);
            intent.putExtra("hastaGelisId", hastaGelisId);
            intent.putExtra("hastaId", hastaId);
            intent.putExtra("AdSoyad", adiSoyadi);
            intent.putExtra("isUpdate", true);
            intent.putExtra("onayDurum", "0");
            startActivity(intent);
        }
    }

    /**
     * Reruns the list load for the current backend. A new task is created on each call because an
     * AsyncTask instance can execute only once.
     */
    void btnSorgula() {
        if (prefs.getBoolean("isJava", true)) {
            new epiSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();
        } else {
            new epiSonuclariGetirNetAsync(birimSevkId, hastaGelisId, hastaId).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Java-backend list task. It shows a blocking progress dialog, downloads the list JSON, maps
     * each element of the "data" array to an EpiSonucItem, and publishes the result on the UI
     * thread.
     */
    private class epiSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(EpikrizActivity.this);
        /**
         * Task-local list that hides the activity field, so a failed or partial parse never
         * replaces the rows already shown.
         */
        List<EpiSonucItem> EpiSonucList;
        String birimSevkId;
        String hastaGelisId;

        public epiSonuclariGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Cleared before each run so that an earlier failure does not mark this run as failed.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list is built for this request; it replaces the shown list only on success.
            EpiSonucList = new ArrayList<>();
            // Both inherited host settings must be non-empty. Otherwise urlStr is empty and no
            // request is made.
            String urlStr = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceUrl() : "";
            if (urlStr.equals("")) {
                // This exception only carries the message that onPostExecute shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    // Reads the Spinner from the worker thread; its position is the type id passed
                    // to servisFilter.
                    int selectedTipId = spnEpikriz.getSelectedItemPosition();
                    String fUrl = urlStr + servisFilter(hastaId, hastaGelisId, birimSevkId, selectedTipId);
                    URL url = new URL(fUrl);
                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    // Parses the inherited cookie string into a CookieManager only to format it
                    // for the header. This manager is never installed as the default handler.
                    if (cookie.length() > 0) {
                        String[] spliltCookies = cookie.split("//");
                        if (spliltCookies != null) {
                            for (String val : spliltCookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(val).get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // TextUtils.join calls toString on each HttpCookie, so the header holds
                        // the cookies separated by ";".
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // getInputStream sends the request. A network failure, or an error status on
                    // an HTTP connection, throws into the catch below.
                    bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine drops the line breaks, which the JSON parser does not need.
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject root = new JSONObject(buffer.toString());
                    // A body that is not a JSON object, or one without a "data" array, throws
                    // JSONException and is handled as a failure.
                    JSONArray data = root.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        String id = objStrNullControl(object, "id");
                        String birimAdi = objStrNullControl(object, "birimAdi");
                        String personelAdiSoyadi = objStrNullControl(object, "personelAdiSoyadi");
                        String epikrizOnayDurumEtar = objStrNullControl(object, "epikrizOnayDurumEtar");
                        String epikrizOnayDurum = objStrNullControl(object, "epikrizOnayDurum");

                        // The id string is passed twice: once through LongStrNullControl and once
                        // unchanged.
                        EpiSonucItem epiSonucItem = new EpiSonucItem(LongStrNullControl(id), birimAdi, personelAdiSoyadi, epikrizOnayDurumEtar, id, epikrizOnayDurum);
                        EpiSonucList.add(epiSonucItem);
                    }
                } catch (Exception ex) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // The reader is null when the failure came before the stream opened. Closing
                    // it also closes the underlying connection stream.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread, so the list is published and the adapter swapped only after
            // parsing has finished.
            if (errorException == null) {
                EpikrizActivity.this.EpiSonucList = EpiSonucList;
                // An empty result still replaces the published list, then hides the ListView and
                // offers a way back.
                if (EpiSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Epikriz Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // Each load builds a new adapter rather than updating the previous one.
                    listAdapter = new EpiSonucAdapter(getApplicationContext(), EpiSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // Shows the settings message or the failure message and offers a way back.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on every path, including the settings error.
            progress.dismiss();
        }
    }

    /**
     * Opens the detail screen for a new record. It sends a model whose fields are all empty,
     * isUpdate false and onayDurum "0".
     */
    void setBtnEpikrizEkle() {
        epikrizDetayModel = new epikrizDetayModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        Intent intent = new Intent(this, epikrizDetayActivity.getClass());
        intent.putExtra("epiSonucItem", epikrizDetayModel);
        intent.putExtra("hastaId", hastaId);
        intent.putExtra("adiSoyadi", adiSoyadi);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("kanGrubu", kanGrubu);
        intent.putExtra("yasCinsiyet", yasCinsiyet);
        intent.putExtra("isUpdate", false);
        intent.putExtra("onayDurum", "0");
        startActivity(intent);
    }

    /**
     * Java-backend detail task. It fetches one epikriz by id, flattens its nested "data" object
     * into an epikrizDetayModel, then opens the detail screen with it. It shows no progress
     * dialog.
     */
    private class epidetayGetirAsync extends AsyncTask<Void, Void, Void> {

        String epiId;
        int position;
        /**
         * Hides the activity's field, so a failure here does not touch the list tasks' error
         * state.
         */
        Exception errorException;

        public epidetayGetirAsync(String epiId, int position) {
            this.epiId = epiId;
            // Click position, used to read the clicked row's onayDurum from EpiSonucList.
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset first so that the previous record does not stay in place.
            epikrizDetayModel = new epikrizDetayModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
            String urlStr = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceDetayUrl(epiId) : "";
            if (urlStr.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(urlStr);
                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (cookie.length() > 0) {
                        String[] spliltCookies = cookie.split("//");
                        if (spliltCookies != null) {
                            for (String val : spliltCookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(val).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject root = new JSONObject(buffer.toString());
                    JSONObject data = root.getJSONObject("data");

                    // Walks down data, epikriz, epikrizOnayDurum, ekul, kullanici and kimlik
                    // through objObjNullControl to reach the kimlik object that holds adiSoyadi.
                    JSONObject epikriz = objObjNullControl(data, "epikriz");
                    JSONObject epikrizOnayDurum = objObjNullControl(epikriz, "epikrizOnayDurum");
                    JSONObject ekul = objObjNullControl(epikrizOnayDurum, "ekul");
                    JSONObject kullanici = objObjNullControl(ekul, "kullanici");
                    JSONObject kimlik = objObjNullControl(kullanici, "kimlik");

                    // The arguments are positional: epiId first, then fields from data, with
                    // kimlik's adiSoyadi fifth and epikrizOnayDurum's etar sixth. Their order must
                    // match the model's constructor.
                    epikrizDetayModel = new epikrizDetayModel(epiId,
                            objStrNullControl(data, "fizikiMuayene"),
                            objStrNullControl(data, "taburcuSonDikkatEtHusus"),
                            objStrNullControl(data, "asiListesi"),
                            objStrNullControl(kimlik, "adiSoyadi"),
                            objStrNullControl(epikrizOnayDurum, "etar"),
                            objStrNullControl(data, "tedaviUygulama"),
                            objStrNullControl(data, "klinikIzlem"),
                            objStrNullControl(data, "taburcuAciklama"),
                            objStrNullControl(data, "tani"),
                            objStrNullControl(data, "evDikkatEtHusus"),
                            objStrNullControl(data, "ilacListesi"),
                            objStrNullControl(data, "patolojiListesi"),
                            objStrNullControl(data, "kanUrunListesi"),
                            objStrNullControl(data, "laboratuarListesi"),
                            objStrNullControl(data, "hikaye"),
                            objStrNullControl(data, "konsultasyon"),
                            objStrNullControl(data, "dogumBilgileri"),
                            objStrNullControl(data, "sikayet"),
                            objStrNullControl(data, "anesteziNotu"),
                            objStrNullControl(data, "yogunBakimAciklama"),
                            objStrNullControl(data, "refakatAciklama"),
                            objStrNullControl(data, "ameliyatNotu"),
                            objStrNullControl(data, "ozGecmis"),
                            objStrNullControl(data, "kararTedavi"),
                            objStrNullControl(data, "radyolojiListesi"));
                } catch (Exception ex) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
                // Checks the list already published, not this response. That list is non-empty
                // whenever a row could be clicked.
                if (EpiSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Epikriz Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(EpikrizActivity.this, epikrizDetayActivity.getClass());
                    intent.putExtra("epiSonucItem", epikrizDetayModel);
                    intent.putExtra("adiSoyadi", adiSoyadi);
                    intent.putExtra("birimSevkId", birimSevkId);
                    intent.putExtra("hastaId", hastaId);
                    intent.putExtra("kanGrubu", kanGrubu);
                    intent.putExtra("yasCinsiyet", yasCinsiyet);
                    intent.putExtra("isUpdate", true);
                    // onayDurum is taken from the list row at the clicked position, not from the
                    // detail response.
                    intent.putExtra("onayDurum", EpiSonucList.get(this.position).getOnayDurum());
                    startActivity(intent);
                }
            } else {
                // Appends the exception itself, so the class name appears with the message.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException, Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
        }
    }

    /**
     * Net-backend list task. Its flow matches epiSonuclariGetirAsync, but it takes cookies from
     * the "sCookie" preference and reads a different row shape.
     */
    private class epiSonuclariGetirNetAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(EpikrizActivity.this);
        List<EpiSonucItem> EpiSonucList;
        String hastaId;
        String birimSevkId;
        String hastaGelisId;

        public epiSonuclariGetirNetAsync(String birimSevkId, String hastaGelisId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.hastaId = hastaId;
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
            EpiSonucList = new ArrayList<>();
            // Read from preferences instead of the inherited cookie; an empty value sends no
            // Cookie header.
            String sCookie = prefs.getString("sCookie", "");
            String urlStr = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + serviceUrl() : "";
            if (urlStr.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    int selectedTipId = spnEpikriz.getSelectedItemPosition();
                    String fUrl = urlStr + servisFilter(hastaId, hastaGelisId, birimSevkId, selectedTipId);
                    URL url = new URL(fUrl);
                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        String[] spliltCookies = sCookie.split("//");
                        if (spliltCookies != null) {
                            for (String val : spliltCookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(val).get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject root = new JSONObject(buffer.toString());
                    JSONArray data = root.getJSONArray("data");
                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            // Row keys differ from the Java backend. "epikrizId" gives the id, and
                            // "tarih" and "personelAdi" fill the display fields.
                            String id = objStrNullControl(object, "epikrizId");
                            String birimAdi = objStrNullControl(object, "birimAdi");
                            String personelAdiSoyadi = objStrNullControl(object, "tarih");
                            String epikrizOnayDurumEtar = objStrNullControl(object, "personelAdi");
                            String epikrizOnayDurum = "";

                            // Every row gets 0L as the numeric id and an empty onayDurum. The
                            // constructor receives the personelAdi value third and the tarih value
                            // fourth.
                            EpiSonucItem epiSonucItem = new EpiSonucItem(0L, birimAdi, epikrizOnayDurumEtar, personelAdiSoyadi, id, epikrizOnayDurum);
                            EpiSonucList.add(epiSonucItem);
                        }
                    }
                } catch (Exception ex) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
                // Publishes only on success, as the Java list task does, so item clicks index the
                // rows now shown.
                EpikrizActivity.this.EpiSonucList = EpiSonucList;
                if (EpiSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Epikriz Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new EpiSonucAdapter(getApplicationContext(), EpiSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both the success path and the error path.
            progress.dismiss();
        }
    }
}
