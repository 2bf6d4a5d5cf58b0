/*
 * Shows the detail rows behind one performance total. onCreate reads the ids, date range and
 * totals from the launching Intent, fills the header views, then starts
 * PersonelPerformansGetirAsync. The task builds the request URL from the subclass's serviceUrl and
 * serviceFilter, sends the stored cookies, and turns each element of the JSON "data" array into a
 * PerformansDetayItem in hastaList. onPostExecute runs on the UI thread and reads the shared
 * fields hastaList and errorException, so a fresh list and a cleared error must be set before each
 * fetch.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.PerformansDetayAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PerformansDetayItem;
import com.dorrimex.fonethbysweb.R;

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
 * Abstract, so each subclass picks the endpoint and the query string while this class owns the
 * fetch and the display.
 */
public abstract class PerformansDetayActivity extends RootAppCombatActivity {
    SharedPreferences prefs;

    /**
     * Set in doInBackground and read in onPostExecute; null there means the fetch and parse
     * succeeded.
     */
    Exception errorException = null;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.lstView)
    ListView lstView;

    @BindView(R.id.hizmetAdi)
    TextView hizmetAdi;

    @BindView(R.id.txtToplamPuan)
    TextView txtToplamPuan;

    @BindView(R.id.txtToplamMiktar)
    TextView txtToplamMiktar;

    /**
     * Replaced at the start of every doInBackground, so the adapter only sees rows from the latest
     * response.
     */
    private List<PerformansDetayItem> hastaList = new ArrayList<>();

    ListAdapter listAdapter;

    String performansId, tarih1, tarih2, birimID;

    public abstract String serviceUrl();

    /**
     * Its result is appended straight after UrlHead + serviceUrl() with no separator, so it must
     * carry any "?" or "/" it needs.
     */
    public abstract String serviceFilter(String tarih1, String tarih2, String birimID, String performansId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performans_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getIntent().getStringExtra("personelAdi"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        performansId = getIntent().getStringExtra("performansId");
        tarih1 = getIntent().getStringExtra("tarih1");
        tarih2 = getIntent().getStringExtra("tarih2");
        birimID = getIntent().getStringExtra("birimID");
        // If an Intent extra is missing, string concatenation inserts the text "null" after the
        // label.
        hizmetAdi.setText(Html.fromHtml("<b>Hizmet: </> " + getIntent().getStringExtra("hizmetAdi")));
        txtToplamPuan.setText(Html.fromHtml("<b>Toplam Puan: </> " + getIntent().getStringExtra("toplamPuan")));
        txtToplamMiktar.setText(Html.fromHtml("<b>Toplam Miktar: </> " + getIntent().getStringExtra("toplamMiktar")));

        // Started from onCreate, so recreating the activity starts a new fetch.
        new PersonelPerformansGetirAsync().execute();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen, then the call still reaches the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PersonelPerformansGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the task, shown in onPreExecute and dismissed at the end of onPostExecute,
         * so each run has its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(PerformansDetayActivity.this);

        @Override
        protected void onPreExecute() {
            // Clears an error left by an earlier run so it does not hide this run's result.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            hastaList = new ArrayList<>();
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                StringBuffer result;
                BufferedReader bufferedReader = null;
                try {
                    String urlAdres = url + serviceFilter(tarih1, tarih2, birimID, performansId);

                    URL obj = new URL(urlAdres);
                    URLConnection myURLConnection = obj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // The saved cookie string holds several cookies joined by "//". Each piece is
                    // parsed and only the first HttpCookie of each parse result is stored.
                    if(cookie.length()>0){
                        String[] Cookies = cookie.split("//");
                        if (Cookies != null) {
                            for (String cook : Cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Sent as one Cookie header, with the stored cookies joined by ";".
                        myURLConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
                    String line;
                    result = new StringBuffer();

                    // readLine drops the line breaks, so the JSON text is rebuilt without them,
                    // which does not change how it parses.
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getJSONArray throws if "data" is missing or not an array; the catch below
                    // turns that into errorException.
                    JSONArray dataJSON = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataJSON.length(); i++) {
                        JSONObject temp = dataJSON.getJSONObject(i);
                        String toplamPuan = objStrNullControl(temp, "toplamPuan");
                        String toplamMiktar = objStrNullControl(temp, "toplamMiktar");
                        String adi = objStrNullControl(temp, "adi");
                        String id = objStrNullControl(temp, "id");
                        String puan = objStrNullControl(temp, "puan");
                        String kodu = objStrNullControl(temp, "kodu");

                        // Long.valueOf throws on an id that is not numeric. The loop then stops
                        // and errorException is set, so onPostExecute shows the error rather than
                        // the rows added so far.
                        PerformansDetayItem item = new PerformansDetayItem(Long.valueOf(id), puan, kodu, toplamPuan, adi, toplamMiktar);

                        hastaList.add(item);
                    }
                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // The reader is still null when the failure happened before the response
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
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (errorException == null) {
                // A successful reply with an empty "data" array hides the list and shows a toast
                // instead of an error.
                if (hastaList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(PerformansDetayActivity.this, "Hizmet Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new PerformansDetayAdapter(getApplicationContext(), hastaList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                // The Snackbar shows the exception message, and its action leaves the screen
                // through onBackPressed.
                Snackbar.make(linearLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed after both branches so the dialog closes whether or not the fetch worked.
            progress.dismiss();
        }

    }
}
