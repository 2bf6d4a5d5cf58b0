/*
 * Abstract activity that lets the user search services by a term of at least three characters,
 * fetches matches as JSON over HTTP on a background task, lists them, and returns the tapped one
 * to its caller. The search button and pull-to-refresh both start a new hizmetMakroGetir task. Its
 * doInBackground fills hizmetList, and onPostExecute then shows either the list or an error. The
 * task phases share errorException, which onPreExecute resets. Subclasses supply the request path
 * through hizmetMakroUrl and the term-based suffix through hizmetMakroFilterTumu.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.dorrimex.fonethbysweb.Adapters.HizmetEkleItemAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HizmetItem;
import com.dorrimex.fonethbysweb.Model.HizmetItemEkleModel;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Subclasses must implement both abstract URL builders; the result intent set on item tap means
 * callers start this activity for a result.
 */
public abstract  class HizmetAraActivity extends RootAppCombatActivity {

    @BindView(R.id.swipeRefreshHizmetAraLayout)PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.hizmetAraListView)ListView lstView;
    @BindView(R.id.hizmet_ekle_filtre)LinearLayout hizmet_filtre_layout;

    @BindView(R.id.btnHizmetAra)Button btnAramaYap;
    @BindView(R.id.edtHizmetArama)EditText edtHizmetArama;

    /**
     * Replaced with a new adapter after every successful search.
     */
    ListAdapter listAdapter;
    /**
     * Replaced with a new list at the start of each doInBackground, then read by onPostExecute and
     * by the item click handler, which indexes it by row position.
     */
    private  List<HizmetItemEkleModel> hizmetList;
    SharedPreferences prefs;
    /**
     * Null means the last search succeeded; it is set when settings are missing or the request or
     * parsing throws.
     */
    Exception errorException=null;

    /**
     * Filled in step with hizmetList, holding one "kodu - adi" label per row, e.g. "K10 - Name".
     */
    List<String> hizmetDizi;

    private List<HizmetItem> stokMalzemeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_ara);

        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hizmet Ara");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Private preferences stored under the name "fonetHbys".
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String aramaTerimi = edtHizmetArama.getText().toString();
                // A term like "ab" only shows a toast; "abc" starts a request.
                if(aramaTerimi.length()<3){
                    Toast.makeText(getApplicationContext(), "En az 3 karakter girin " , Toast.LENGTH_SHORT).show();
                }else{
                    new hizmetMakroGetir(aramaTerimi).execute();
                }

                // The pull spinner stops at once in both branches; the task's progress dialog
                // covers the loading time instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built over hizmetList itself, so the clicked position indexes the
                // same row.
                Timber.i(hizmetList.get(position).getAdi());

                Intent returnIntent = new Intent();
                returnIntent.putExtra("makroKodu",hizmetList.get(position).getKodu());
                returnIntent.putExtra("hizmetAdi",hizmetList.get(position).getAdi());
                returnIntent.putExtra("hizmetTuru",hizmetList.get(position).getHizmetTuru());
                // The caller reads the extras under the keys makroKodu, hizmetAdi and hizmetTuru.
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });



    }

    /**
     * Applies the same three-character rule as pull-to-refresh, after hiding the soft keyboard.
     */
    @OnClick(R.id.btnHizmetAra)//makro Hizmeti getir
    void btnAramaYap(View view) {
        hideKeyword(view);
        String aramaTerimi = edtHizmetArama.getText().toString();
        if (aramaTerimi.length() < 3) {
            Toast.makeText(getApplicationContext(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            new hizmetMakroGetir(aramaTerimi).execute();
        }
    }

    /**
     * Each search builds a new instance, because an AsyncTask can be executed only once.
     */
    protected class hizmetMakroGetir
            extends AsyncTask<Void, Void, Void> {
        String aramaTerimi;
        public hizmetMakroGetir(String terim){
            aramaTerimi = terim;
        }

        /**
         * Built with the task object, so each search gets its own dialog bound to this activity.
         */
        final ProgressDialog progress = new ProgressDialog(HizmetAraActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared so that a failure from an earlier search does not hide this search's
            // results.
            errorException = null;
            progress.setMessage(" yükleniyor...");
            // Not cancelable, so the user can't dismiss it before onPostExecute does.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            hizmetList = new ArrayList<HizmetItemEkleModel>();
            hizmetDizi = new ArrayList<String>();

            String url = "";

            // The URL is built only when both hbysIp and hbysPort are set; otherwise the branch
            // below records a message asking the user to enter the settings.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead+hizmetMakroUrl();
            }

            if (url.equals("")) {
                // Only the message matters here, because onPostExecute shows it in the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader=null;
                try {
                    // Full address is UrlHead + hizmetMakroUrl() + hizmetMakroFilterTumu(term).
                    url=url+hizmetMakroFilterTumu(aramaTerimi);

                    URL adres = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) adres.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    // Redirect responses are not followed.
                    urlConnection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {

                        // stored cookies are separated by "//"
                        String[] deger = cookie.split("//");

                        if (deger != null) {
                            // Each "//"-separated piece is parsed on its own and its first cookie
                            // is added, so "a=1//b=2" gives two cookies.
                            for (String cookieS : deger) {
                                List<HttpCookie> cookies1 = HttpCookie.parse(cookieS);
                                cookieManager.getCookieStore().add(null, cookies1.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // Cookies are joined with ";" using HttpCookie.toString, e.g. "a=1;b=2".
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream())
                    );
                    // Lines are joined without newlines, which doesn't change the JSON.
                    StringBuffer buff = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buff.append(line);
                    }
                    JSONObject json = new JSONObject(buff.toString());
                    // The response must be an object with a "data" array; otherwise a
                    // JSONException goes to the catch below.
                    JSONArray veri = json.getJSONArray("data");
                    for (int i = 0; i < veri.length(); i++) {
                        JSONObject veriler = veri.getJSONObject(i);
                        //kod
                        String kod = "";
                        // Missing fields keep an empty string.
                        if (veriler.has("kodu")) {
                            kod = veriler.get("kodu").toString();
                        }

                        String id = "";
                        if (veriler.has("id")) {
                            id = veriler.get("id").toString();
                        }

                        //adi
                        String adi = "";
                        if (veriler.has("adi")) {
                            adi = veriler.get("adi").toString();
                        }


                        String hizmetTuru = "";
                        // The service type comes from hizmet.hizmetTuru.adi; if hizmet exists
                        // without hizmetTuru, getJSONObject throws and the whole search fails.
                        if (veriler.has("hizmet")) {
                            JSONObject hizmetObj = veriler.getJSONObject("hizmet");

                            JSONObject hizmetTuruObj = hizmetObj.getJSONObject("hizmetTuru");

                            if (hizmetTuruObj.has("adi")) {
                                hizmetTuru = hizmetTuruObj.get("adi").toString();
                            }

                        }


                        HizmetItemEkleModel item = new HizmetItemEkleModel(Long.valueOf(id), adi, kod, hizmetTuru);
                        hizmetList.add(item);

                        hizmetDizi.add(kod + " - " + adi);

                    }
                } catch (Exception e) {
                    // Any exception ends the loop, and onPostExecute then shows errorException
                    // instead of the rows parsed so far.
                    Snackbar.make(hizmet_filtre_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_SHORT).show();
                    errorException = e;

                }finally {
                    // The reader is closed whether parsing succeeded or not.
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
                // A successful search with no rows hides the list and shows a not-found toast.
                if (hizmetList == null || hizmetList.size() < 1) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new HizmetEkleItemAdapter(getApplicationContext(), hizmetList);
                    lstView.setAdapter(listAdapter);

                }
            } else {
                // The action's listener is empty, so tapping it only dismisses the Snackbar.
                Snackbar.make(hizmet_filtre_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .show();
            }
            // Dismissed on both the success path and the error path.
            progress.dismiss();
        }


        /**
         * Hides the soft keyboard of the window that holds the given view.
         */
        void hideKeyword(View view) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Receives the raw search term and returns the suffix appended after the path.
     */
    public abstract String hizmetMakroFilterTumu(String terim);
    /**
     * Path appended directly after UrlHead.
     */
    public abstract String hizmetMakroUrl();
}
