/*
 * Loads and lists follow-up records for the patient whose details arrive as intent extras, and
 * opens a detail or add screen from them. A load runs each time the screen starts, when the query
 * button is pressed, or on pull-to-refresh. Each load's background task builds the request from
 * the subclass's serviceUrl and serviceFilter and the spinner position, and sends the stored
 * cookies. It then parses the JSON "data" array into LohusaTakipItem rows and hands them to the
 * list on the UI thread. The background step and onPostExecute share their result only through the
 * fields yeniListe and errorException. Which detail and add screens open depends on the "isJava"
 * preference.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.LohusaIzlemFormuAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.LohusaTakipItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.LohusaTakipDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LohusaTakipEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.LohusaTakipDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LohusaTakipEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
 * Subclasses supply only the endpoint path (serviceUrl) and the query text appended to it
 * (serviceFilter); loading, display and navigation all live here.
 */
public abstract class LohusaTakipActivity extends RootAppCombatActivity {

    /**
     * These four fields stay null until ButterKnife.bind in onCreate assigns them through the
     * generated binding class.
     */
    @BindView(R.id.lstLohusaTakip)
    ListView lstLohusaTakip;
    @BindView(R.id.spnLohusaTakip)
    Spinner spnLohusaTakip;
    @BindView(R.id.lay_lohusaTakip)
    RelativeLayout lay_lohusaTakip;
    @BindView(R.id.btnFormEkle)
    FloatingActionButton btnFormEkle;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ListAdapter listAdapter;
    /**
     * Written by the background step and read in onPostExecute; onPreExecute resets it to null so
     * an earlier failure cannot mask a new result.
     */
    Exception errorException = null;
    /**
     * Replaced only after a successful load, and it is the same list given to the adapter, so a
     * row click's position indexes the item shown in that row.
     */
    private List<LohusaTakipItem> LohusaTakipList;
    /**
     * These instances serve only to supply getClass() as the target of the navigation intents.
     */
    LohusaTakipDetayActivity lohusaTakipDetayActivity;
    LohusaTakipEkleActivity lohusaTakipEkleActivity;

    /**
     * Read once from the launching intent in onCreate; the "hastaTcNo" extra is stored as
     * tcKimlikNo.
     */
    String adiSoyadi, birimSevkId, hastaGelisId, tcKimlikNo;

    @Override
    protected void onStart() {
        // onStart also runs when returning from the detail or add screen, so the list is reloaded
        // after a record may have changed.
        new LohusaListGetir().execute();
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lohusa_takip);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Lohusa Takip Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        tcKimlikNo = getIntent().getStringExtra("hastaTcNo");
        // Position 0 is the filter type used by the first load, because the task reads the spinner
        // position as selectTip.
        spnLohusaTakip.setSelection(0);
       
        // A missing key defaults to true, which selects the Java variants.
        if (prefs.getBoolean("isJava",true)){
            lohusaTakipDetayActivity = new LohusaTakipDetayActivityJava();
            lohusaTakipEkleActivity = new LohusaTakipEkleActivityJava();
        } else {
            lohusaTakipDetayActivity = new LohusaTakipDetayActivityNet();
            lohusaTakipEkleActivity = new LohusaTakipEkleActivityNet();
        }

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared as soon as the task starts. The progress dialog covers
                // the actual load, and the task reports the result when it ends.
                LohusaListGetir task = new LohusaListGetir();
                // Only a pull-to-refresh load sets this flag, so only it shows the "Veriler
                // güncellendi" message on success.
                task.guncellemeMesaji = true;
                task.execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        lstLohusaTakip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LohusaTakipActivity.this, lohusaTakipDetayActivity.getClass());
                // Position comes from the adapter built over LohusaTakipList, so the id belongs to
                // the tapped row.
                intent.putExtra("takipId", LohusaTakipList.get(position).getId());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", getIntent().getStringExtra("adiSoyadi"));
                intent.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                intent.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                startActivity(intent);
            }
        });

        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No takipId is passed here, unlike the row click, since a new form is being
                // added.
                Intent intent = new Intent(LohusaTakipActivity.this, lohusaTakipEkleActivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", getIntent().getStringExtra("adiSoyadi"));
                intent.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                intent.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                startActivity(intent);
            }
        });
    }

    /**
     * Called through the generated binding's debouncing listener; a new load uses the spinner's
     * current selection.
     */
    @OnClick(R.id.btnSorgula)
    void btnSorgula() {
        new LohusaListGetir().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appended to UrlHead; the result of serviceFilter is then appended directly after it.
     */
    public abstract String serviceUrl();

    /**
     * The returned text is appended directly to the URL. selectTip is the spinner position.
     */
    public abstract String serviceFilter(String hastaGelisId, int selectTip, String dbTcKimlikNo, String birimSevkId);

    /**
     * AsyncTask instances run only once, so every load creates a new LohusaListGetir.
     */
    private class LohusaListGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Created along with the task object on the UI thread, shown in onPreExecute and dismissed
         * at the end of onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(LohusaTakipActivity.this);
        boolean guncellemeMesaji = false;
        List<LohusaTakipItem> yeniListe;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader bufferedReader = null;
            yeniListe = new ArrayList<LohusaTakipItem>();

            String sCookie =prefs.getString(  "sCookie", "");
            String url = "";

            // The URL is built only when both hbysIp and hbysPort are non-empty; otherwise url
            // stays empty and the settings message is reported without any network call.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // For example, if the second spinner entry is selected, 1 is passed to
                    // serviceFilter as selectTip.
                    int selectTip = spnLohusaTakip.getSelectedItemPosition();
                    String filterString = serviceFilter(hastaGelisId, selectTip, tcKimlikNo, birimSevkId);
                    URL obj = new URL(url + filterString);
                    URLConnection conn = obj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // The stored cookie string holds several cookies separated by "//"; each piece
                    // is parsed and the first cookie it yields is kept. For example, "a=1//b=2"
                    // becomes the header "a=1;b=2". A malformed piece throws and ends up in
                    // errorException.
                    if (sCookie.length() > 0) {
                        String[] cookieArray = sCookie.split("//");
                        if (cookieArray != null) {
                            for (String cookie : cookieArray
                                    ) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    // The Cookie header is set only when at least one cookie was stored.
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer();
                    String line = "";
                    // readLine drops line breaks, so the lines are joined without separators
                    // before the JSON is parsed.
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }
                    // The response must be an object with a "data" array; a missing key or invalid
                    // JSON throws and is reported as the error.
                    JSONObject responseJson = new JSONObject(result.toString());
                    JSONArray dataJsonArray = responseJson.getJSONArray("data");

                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject objList = dataJsonArray.getJSONObject(i);

                        // Each row takes its own id and etar plus
                        // birimSevk.hastaGelis.muracaatTarihi. Both dates go through DateUtil with
                        // "tarihsaat" and are passed as admission date, then etar.
                        String id = objStrNullControl(objList, "id");
                        String etar = objStrNullControl(objList, "etar");
                        JSONObject hBirimSevk = objObjNullControl(objList, "birimSevk");
                        JSONObject hHastaGelis = objObjNullControl(hBirimSevk, "hastaGelis");
                        String hastaGeliTar = objStrNullControl(hHastaGelis, "muracaatTarihi");

                        LohusaTakipItem item = new LohusaTakipItem(id, DateUtil.DateUtil(hastaGeliTar, "tarihsaat"), DateUtil.DateUtil(etar, "tarihsaat"));
                        yeniListe.add(item);

                    }

                } catch (Exception e) {
                    // Network, cookie and JSON failures all land here. A partly filled yeniListe
                    // is then ignored, because onPostExecute checks the error first.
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
            // On success the loaded rows replace the list. An empty result hides the ListView but
            // leaves the previous adapter attached, and offers a back action.
            if (errorException == null) {
                LohusaTakipList = yeniListe;
                if (LohusaTakipList.isEmpty()) {
                    lstLohusaTakip.setVisibility(View.GONE);
                    Snackbar.make(lay_lohusaTakip, "takip sonucu bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            }).show();
                } else {
                    lstLohusaTakip.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on every successful load instead of updating the
                    // old one.
                    listAdapter = new LohusaIzlemFormuAdapter(getApplicationContext(), LohusaTakipList);
                    lstLohusaTakip.setAdapter(listAdapter);
                    if (guncellemeMesaji) {
                        Snackbar.make(lay_lohusaTakip, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                    }
                }
            } else {
                // The exception's message is shown as is; an exception without a message prints
                // "null" after "Hata: ".
                Snackbar.make(lay_lohusaTakip, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Runs after either branch, so the dialog closes whether the load succeeded or failed.
            progress.dismiss();
        }
    }
}
