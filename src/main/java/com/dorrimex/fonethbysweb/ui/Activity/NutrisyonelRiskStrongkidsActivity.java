/*
 * Shows a patient's STRONGkids nutritional risk records in a list, loading them from the HBYS web
 * service when the activity starts, on pull-to-refresh and on the query button. A subclass
 * supplies the endpoint path and the patient filter through serviceUrl and serviceFilter. The base
 * builds the address from inherited settings, sends the stored session cookies and parses the JSON
 * "data" array into items on a background thread, then hands them to an adapter on the UI thread.
 * The task and the activity share errorException and the item list, and each run resets both.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.NutrisyonelRiskStrongkidsAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.NutrisyonelRiskStrongkidsItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelRiskStrongkidsEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelRiskStrongkidsEkleActivityNet;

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

public abstract class NutrisyonelRiskStrongkidsActivity extends RootAppCombatActivity {
    /**
     * Written by the background task and read in onPostExecute; null means the last load
     * succeeded. It is reset in onPreExecute so that an earlier failure does not linger.
     */
    Exception errorException = null;

    SharedPreferences prefs;

    private NutrisyonelRiskStrongkidsAdapter listAdapter;
    private List<NutrisyonelRiskStrongkidsItem> nutrisyonelRiskStrongkidsItemList;
    /**
     * Only its class is used: btnEkle starts that class as an activity.
     */
    NutrisyonelRiskStrongkidsEkleActivity nutrisyonelRiskStrongkidsEkleActivity;

    Spinner nutrisyonelStrongkidsSonuclar;
    RelativeLayout SonuclarLayout;
    Button btnSorgula;
    ListView lstNutrisyonelRiskStrongkids;

    /**
     * Replaced in onCreate by the Intent extras; getStringExtra returns null when the caller
     * passed no value.
     */
    String birimSevkId = "";
    String hastaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrisyonel_risk_strongkidsactivity);
        ButterKnife.bind(this);


        ActionBar actionBar = getSupportActionBar();
        String appNameTitle = "<small>" + "Nutrisyonel Risk (STRONGKİDS)" + "</small>";
        actionBar.setTitle(Html.fromHtml(appNameTitle));
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The flag defaults to true, so when no value is stored the Java entry screen is used.
        if (prefs.getBoolean("isJava", true)) {
            nutrisyonelRiskStrongkidsEkleActivity = new NutrisyonelRiskStrongkidsEkleActivityJava();
        } else {
            nutrisyonelRiskStrongkidsEkleActivity = new NutrisyonelRiskStrongkidsEkleActivityNet();
        }

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaId = getIntent().getStringExtra("hastaId");

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared at once because the task shows its own progress dialog
                // while loading.
                swipeRefreshLayout.setRefreshing(false);

                new NutrisyonelRiskStrongkidsGetir().execute();
                Snackbar.make(SonuclarLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loading here rather than only in onCreate makes the list reload when the user returns from
     * the entry screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        new NutrisyonelRiskStrongkidsGetir().execute();
    }

    void btnSorgula() {
        new NutrisyonelRiskStrongkidsGetir().execute();
    }

    void btnEkle() {
        // Passes the same unit referral and patient ids on to the entry screen, so the new record
        // belongs to this patient.
        Intent intent = new Intent(this, nutrisyonelRiskStrongkidsEkleActivity.getClass());
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("hastaId", hastaId);
        startActivity(intent);
    }

    /**
     * The request URL is UrlHead, then serviceUrl(), then serviceFilter(hastaId), joined with no
     * separator, so any slash or "?" must come from the subclass strings.
     */
    public abstract String serviceUrl();

    public abstract String serviceFilter(String npgHastaId);

    private class NutrisyonelRiskStrongkidsGetir extends AsyncTask<Void, Void, Void> {
        /**
         * One dialog per task instance; it cannot be cancelled, so the user waits until
         * onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelRiskStrongkidsActivity.this);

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
            // A fresh list on each run, so a reload replaces the earlier rows rather than adding
            // to them.
            nutrisyonelRiskStrongkidsItemList = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");

            String serviceAdress;
            // Both the inherited IP and the port must be non-empty. Otherwise no request is made,
            // and the stored exception's message asks for the HBYS settings, which onPostExecute
            // then shows.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceAdress = UrlHead + serviceUrl();
            } else {
                serviceAdress = "";
            }
            if (serviceAdress.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {
                    URL url = new URL(serviceAdress + serviceFilter(hastaId));

                    URLConnection conn = url.openConnection();

                    // Stored session cookies are separated by "//"
                    CookieManager cookieManager = new CookieManager();
                    // Each piece is parsed and only its first cookie is kept, stored with no URI;
                    // for example "a=1//b=2" yields two cookies, which the header step below joins
                    // as "a=1;b=2".
                    if (sCookie.length() > 0) {
                        String[] cookie1 = sCookie.split("//");
                        if (cookie1 != null) {
                            for (String a : cookie1) {
                                List<HttpCookie> cookies = HttpCookie.parse(a);
                                cookieManager.getCookieStore().add(null, cookies.get(0));
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuffer sb = new StringBuffer();

                    while ((inputLine = in.readLine()) != null) {
                        sb.append(inputLine);
                    }

                    // The body must be a JSON object holding a "data" array; anything else throws
                    // and is handled as a load failure.
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // An empty array leaves the list empty, which onPostExecute reports as no
                    // records found.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // Each local takes the key quoted beside it, so stringboy holds "kilo",
                        // stringKilo holds "boy", and stringHastaDurum holds "durumStabil"; the
                        // item constructor receives them in this order.
                        String stringboy = objStrNullControl(objJson,"kilo");
                        String stringdurumStabil = objStrNullControl(objJson,"suanDurum");
                        String stringtarih = objStrNullControl(objJson,"tarih");
                        String stringdurumKotu = objStrNullControl(objJson,"durumKotu");
                        String stringhastalikBeslenme = objStrNullControl(objJson,"hastalikBeslenme");
                        String stringrisk = objStrNullControl(objJson,"risk");
                        String stringid = objStrNullControl(objJson,"id");
                        String stringHastaDurum = objStrNullControl(objJson,"durumStabil");
                        String stringKilo = objStrNullControl(objJson,"boy");
                        String stringskor = objStrNullControl(objJson,"skor");
                        JSONObject objBirimSevk = objObjNullControl(objJson, "birimSevk");
                        JSONObject objBirim = objObjNullControl(objBirimSevk, "birim");
                        String stringIslemYapan = objStrNullControl(objBirim, "adi");

                        // birimSevkId comes from the Intent, not from the JSON, so every item
                        // carries the same value.
                        NutrisyonelRiskStrongkidsItem nutrisyonelRiskStrongkidsItem = new NutrisyonelRiskStrongkidsItem(stringboy, stringdurumStabil, stringtarih, stringdurumKotu, stringhastalikBeslenme,stringrisk, stringid,stringHastaDurum,stringKilo, stringskor,stringIslemYapan,birimSevkId);
                        nutrisyonelRiskStrongkidsItemList.add(nutrisyonelRiskStrongkidsItem);
                    }
                } catch (Exception ex) {
                    Snackbar.make(SonuclarLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // The reader is closed however the try ended; it stays null if the connection
                    // failed before a stream was opened.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // There are three outcomes. An error shows its message with a back action, an empty
            // result hides the list and offers a way back, and otherwise a new adapter is
            // attached.
            if (errorException == null) {
                if (nutrisyonelRiskStrongkidsItemList.isEmpty()) {
                    lstNutrisyonelRiskStrongkids.setVisibility(View.GONE);

                    Snackbar.make(SonuclarLayout, "Kayıt Bulunamadı!", Snackbar.LENGTH_LONG)
                            .setAction("Geri Dön", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            }).show();
                } else {
                    lstNutrisyonelRiskStrongkids.setVisibility(View.VISIBLE);

                    listAdapter = new NutrisyonelRiskStrongkidsAdapter(getApplicationContext(), nutrisyonelRiskStrongkidsItemList);
                    lstNutrisyonelRiskStrongkids.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(SonuclarLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed last, so the dialog closes in every branch above.
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this activity; every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
