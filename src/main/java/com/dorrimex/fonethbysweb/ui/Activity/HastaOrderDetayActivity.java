/*
 * Shows a list of order-plan rows for the date, approval-state, store, unit and dispatch filters
 * passed in the launching Intent. onCreate picks a detail activity class from the "isJava"
 * preference, starts the HastaListesi task and sets up row clicks. The task builds a URL from the
 * serviceUrl() and serviceFilter() that subclasses supply, fetches JSON with the stored cookies
 * and fills hastaList in the background. onPostExecute then shows the rows, an empty-result
 * Snackbar, or the error held in errorException. A row click copies that row's fields into extras
 * for the chosen detail activity, so hastaList positions must match the adapter's.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaOrderDetayAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaOrderDetay;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOnayDetayIslemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaOnayDetayIslemActivityNet;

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

public abstract class HastaOrderDetayActivity extends RootAppCombatActivity {
    /**
     * Set by the background task on any failure and read in onPostExecute; onPreExecute resets it
     * so an earlier run's error does not carry into the next.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Filled by the HastaOrderDetayActivity_ViewBinding constructor when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.listViewOnaySonuc)
    ListView listView;
    @BindView(R.id.labSonuclariLayout)
    RelativeLayout swipeRefreshLayout;

    ListAdapter listAdapter;
    /**
     * Replaced with a new list at the start of each doInBackground and read on the UI thread
     * afterwards; row-click positions index straight into it because the adapter is built from
     * this same list.
     */
    private List<HastaOrderDetay> hastaList;

    /**
     * Path appended to UrlHead to form the request address; each subclass chooses the endpoint.
     */
    public abstract String serviceUrl();

    /**
     * Returns the text appended after the path. The task passes its values in this parameter
     * order, which differs from the HastaListesi constructor order, so the store id goes to depo
     * and the dispatch id goes to sevk.
     */
    public abstract String serviceFilter(String baslangic, String bitis, String sonuc, String depo, String birim, String sevk);

    /**
     * Created only to supply its runtime class to the row-click Intent.
     */
    HastaOnayDetayIslemActivity hastaOnayDetayIslemActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hasta_order_detay);
        // Must follow setContentView so the bound views exist before listView is used below.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hasta Order Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        // When the preference is absent it reads as true, so the Java detail activity is chosen
        // unless isJava was stored as false.
        if (prefs.getBoolean("isJava", true))
            hastaOnayDetayIslemActivity = new HastaOnayDetayIslemActivityJava();
        else
            hastaOnayDetayIslemActivity = new HastaOnayDetayIslemActivityNet();

        String tarih1 = getIntent().getStringExtra("tarih1");
        String tarih2 = getIntent().getStringExtra("tarih2");
        String birimsevkid = getIntent().getStringExtra("birimsevkid");
        String onayDurumu = getIntent().getStringExtra("onayDurumu");
        String depoid = getIntent().getStringExtra("depoid");
        String birimid = getIntent().getStringExtra("birimid");
        // An extra missing from the Intent arrives as null and is passed on unchanged to
        // serviceFilter.
        new HastaListesi(tarih1, tarih2, onayDurumu, birimsevkid, depoid, birimid).execute();

        // Position i indexes hastaList. Rows can only be clicked after onPostExecute has set an
        // adapter built from that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HastaOrderDetayActivity.this, hastaOnayDetayIslemActivity.getClass());
                // SINGLE_TOP reuses the detail activity if it is already on top instead of
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The eorderPlan id, parsed to a long in the task, is sent back as a string.
                intent.putExtra("id", String.valueOf(hastaList.get(i).getId()));
                intent.putExtra("orderRedAciklama", hastaList.get(i).getOrderRedAciklama());
                intent.putExtra("adiSoyadiOnay", hastaList.get(i).getAdiSoyadiOnay());
                intent.putExtra("stokKodu", hastaList.get(i).getStokKodu());
                intent.putExtra("stokAdi", hastaList.get(i).getStokAdi());
                intent.putExtra("adiSoyadi", hastaList.get(i).getAdiSoyadi());
                intent.putExtra("orderIstemTarih", hastaList.get(i).getOrderIstemTarih());
                intent.putExtra("orderOnay", hastaList.get(i).getOrderOnay());
                intent.putExtra("turuAdi", hastaList.get(i).getTuruAdi());
                intent.putExtra("doz", hastaList.get(i).getDoz());
                intent.putExtra("tarih", hastaList.get(i).getTarih());
                intent.putExtra("miktar", hastaList.get(i).getMiktar());
                intent.putExtra("depoKalan", hastaList.get(i).getDepoKalan());
                intent.putExtra("orderOnayTarih", hastaList.get(i).getOrderOnayTarih());
                intent.putExtra("orderNo", hastaList.get(i).getOrderNo());
                HastaOrderDetayActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * One-shot fetch: it shows a blocking dialog, downloads and parses rows off the UI thread,
     * then updates the list on the UI thread.
     */
    private class HastaListesi extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress;
        String tarih1, tarih2, kabulDurumId, birimSevkId, depoId, birimId;

        public HastaListesi(
                String tarih1, String tarih2, String kabulDurumId, String birimSevkId, String depoId, String birimId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.kabulDurumId = kabulDurumId;
            this.birimSevkId = birimSevkId;
            this.depoId = depoId;
            this.birimId = birimId;
            // Created on the thread that constructs the task because it needs the activity as
            // context; it is shown in onPreExecute and dismissed in onPostExecute.
            progress = new ProgressDialog(HastaOrderDetayActivity.this);
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Neither back nor an outside tap closes the dialog, so the user waits until
            // onPostExecute.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            hastaList = new ArrayList<>();

            String assemelURL = "";
            // hbysIp, hbysPort and UrlHead are inherited. If either setting is empty, no URL is
            // built and the task reports the settings message without connecting.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                assemelURL = UrlHead + serviceUrl();
            }

            if (assemelURL.equals("")) {
                // Serves only to carry the message that onPostExecute shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            URL url;
            URLConnection urlConnection;
            BufferedReader in = null;

            try {
                // If serviceUrl() gives a path P and serviceFilter gives Q, the request goes to
                // UrlHead + P + Q.
                assemelURL += serviceFilter(tarih1, tarih2, kabulDurumId, depoId, birimId, birimSevkId);

                url = new URL(assemelURL);
                urlConnection = url.openConnection();

                // A fresh store for each request; it only gathers the inherited cookie string to
                // build one header.
                CookieManager cookieManager = new CookieManager();

                if (cookie != null && cookie.length() > 0) {
                    // Stored cookies are separated by "//". Each piece is parsed and only its
                    // first cookie is kept, so "a=1//b=2" becomes two cookies sent as "a=1;b=2".
                    String[] splittedArray = cookie.split("//");
                    if (splittedArray != null) {
                        for (String _cookie : splittedArray
                                ) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(_cookie).get(0));
                        }
                    }
                }
                // The Cookie header is set only when at least one cookie was parsed.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                // Lines are joined without separators, which is enough because the body is parsed
                // as JSON.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject jsonObject = new JSONObject(sb.toString());
                // The server reports a failure as an "exception" object. Its message becomes the
                // displayed error and no rows are added.
                if (jsonObject.has("exception")) {
                    jsonObject = jsonObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonObject.get("message").toString());
                } else {
                    JSONArray datas = jsonObject.getJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject object = datas.getJSONObject(i);

                        // objStrNullControl and objObjNullControl are inherited helpers. The
                        // lookups below feed one result into the next to reach nested paths such
                        // as eorderPlan.eorder.doz.
                        String depoKalan = objStrNullControl(object, "depoKalan");
                        String miktar = objStrNullControl(object, "miktar");
                        String orderOnay = objStrNullControl(object, "orderOnay");
                        String orderIstemTarih = objStrNullControl(object, "orderIstemTarih");
                        String orderNo = objStrNullControl(object, "orderNo");
                        String orderOnayTarih = objStrNullControl(object, "orderOnayTarih");
                        String orderRedAciklama = objStrNullControl(object, "orderRedAciklama");

                        JSONObject _eOrderPlan = objObjNullControl(object, "eorderPlan");
                        JSONObject _eOrder = objObjNullControl(_eOrderPlan, "eorder");
                        String doz = objStrNullControl(_eOrder, "doz");
                        String tarih = objStrNullControl(_eOrderPlan, "tarih");
                        String id = objStrNullControl(_eOrderPlan, "id");

                        JSONObject _stok = objObjNullControl(object, "stok");
                        String stokAdi = objStrNullControl(_stok, "adi");
                        String stokKodu = objStrNullControl(_stok, "kodu");

                        JSONObject _stokGrubu = objObjNullControl(_stok, "stokGrubu");
                        String stokGrubuAdi = objStrNullControl(_stokGrubu, "adi");

                        JSONObject _ekul = objObjNullControl(object, "ekul");
                        JSONObject _kullanici = objObjNullControl(_ekul, "kullanici");
                        JSONObject _kimlik = objObjNullControl(_kullanici, "kimlik");
                        String adiSoyadi = objStrNullControl(_kimlik, "adiSoyadi");

                        JSONObject _orderOnayKullanici = objObjNullControl(object, "orderOnayKullanici");
                        JSONObject _OnaykullaniciKimlik = objObjNullControl(_orderOnayKullanici, "kimlik");
                        String adiSoyadiOnay = objStrNullControl(_OnaykullaniciKimlik, "adiSoyadi");

                        // Long.valueOf throws when id is not a number. The catch then records the
                        // error, and onPostExecute shows that error instead of the rows collected
                        // so far.
                        HastaOrderDetay hastaOrderDetay = new HastaOrderDetay(Long.valueOf(id), orderRedAciklama, adiSoyadiOnay, stokKodu, stokAdi, adiSoyadi, orderIstemTarih, orderOnay, stokGrubuAdi, doz, tarih, miktar, depoKalan, orderOnayTarih, orderNo);
                        hastaList.add(hastaOrderDetay);
                    }
                }
            } catch (Exception e) {
                // A failure in URL building, the connection, reading or JSON parsing ends the
                // loop, and onPostExecute shows it.
                errorException = e;
            } finally {
                // The reader is closed on every path. A failure while closing is only printed, so
                // it cannot replace errorException.
                if (in != null) {
                    try {
                        in.close();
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
            // With no error and no rows, the list is hidden and a not-found Snackbar is shown.
            if (errorException == null) {
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Order Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The adapter receives the application context rather than the activity.
                    listAdapter = new HastaOrderDetayAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The action button lets the user leave the screen from the error message.
                Snackbar.make(swipeRefreshLayout, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Runs on both the success path and the error path, after the result is shown.
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
