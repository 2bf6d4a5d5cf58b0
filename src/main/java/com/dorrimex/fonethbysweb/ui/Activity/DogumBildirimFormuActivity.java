/*
 * Shows the birth notification forms for one patient visit in a list, and opens a detail or add
 * screen for them. Subclasses supply the service path and filter through serviceUrl and
 * serviceFilter. The load task builds the request from inherited host settings plus those, sends
 * the stored cookies, parses the JSON "data" array into DogumBildirimItem objects and hands them
 * to the UI thread. onCreate chooses the Java or Net screen classes from the isJava preference,
 * reads the patient extras and starts a load; onStart and pull-to-refresh each start another. Item
 * clicks read from DogumBildirimList, which only a successful load replaces.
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

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.dogumBildirimFormuAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.DogumBildirimItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DogumBildirimFormuDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DogumBildirimFormuEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DogumBildirimFormuDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DogumBildirimFormuEkleActivityNet;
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
 * Abstract, so only a subclass that implements serviceUrl and serviceFilter can be launched; it
 * inherits the whole list screen.
 */
public abstract class DogumBildirimFormuActivity extends RootAppCombatActivity {

    @BindView(R.id.lstDogumFormu)
    ListView lstDogumFormu;
    SharedPreferences prefs;
    /**
     * Shared between the load task's steps: onPreExecute clears it, doInBackground sets it when
     * settings are missing or anything fails, and onPostExecute treats null as success.
     */
    Exception errorException = null;
    SharedPreferences.Editor editor;
    @BindView(R.id.dogumBildirimLayout)
    RelativeLayout dogumBildirimLayout;
    @BindView(R.id.btnFormEkle)
    FloatingActionButton btnFormEkle;

    /**
     * adiSoyadi, birimSevkId and hastaGelisId come from the launching intent and are forwarded to
     * both follow-up screens.
     */
    String adiSoyadi, birimSevkId, hastaGelisId, hastaId, hastaTcNo, personelId;
    /**
     * Holds the last successfully loaded forms and stays null until the first load succeeds; item
     * click positions index into it.
     */
    private List<DogumBildirimItem> DogumBildirimList;
    private ListAdapter listAdapter;
    /**
     * These instances are only used through getClass() as Intent targets; the isJava preference
     * decides which subclasses they are.
     */
    DogumBildirimFormuDetayActivity dogumBildirimFormuDetayActivity;
    DogumBildirimFormuEkleActivity dogumBildirimFormuEkleActivity;

    @Override
    protected void onStart() {
        // Reloads whenever the activity becomes visible again, for example on return from the add
        // screen; on first launch this runs right after the load started in onCreate.
        super.onStart();
        new dogumBildirimListGetir(hastaGelisId).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dogum_bildirim_formu);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Doğum Bildirim Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The same preferences file holds the sCookie string that the load task sends with its
        // request.
        prefs=getSharedPreferences("fonetHbys",MODE_PRIVATE);
        editor=prefs.edit();
        // A missing key counts as true, so the Java variants are the default.
        boolean isJavaHbys=prefs.getBoolean("isJava",true);
        if (isJavaHbys){
            dogumBildirimFormuDetayActivity=new DogumBildirimFormuDetayActivityJava();
            dogumBildirimFormuEkleActivity=new DogumBildirimFormuEkleActivityJava();
        }else {
            dogumBildirimFormuDetayActivity=new DogumBildirimFormuDetayActivityNet();
            dogumBildirimFormuEkleActivity=new DogumBildirimFormuEkleActivityNet();
        }
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        // Must be read before the load below, because the task copies it in its constructor and
        // passes it to serviceFilter.
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        new dogumBildirimListGetir(hastaGelisId).execute();
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once and the task's progress dialog shows the wait
                // instead, so the "updated" snackbar appears before the data has arrived.
                swipeRefreshLayout.setRefreshing(false);
                new dogumBildirimListGetir(hastaGelisId).execute();
                Snackbar.make(dogumBildirimLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        lstDogumFormu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes DogumBildirimList, the same list given to the adapter, so
                // rows and items match.
                Intent intent = new Intent(DogumBildirimFormuActivity.this, dogumBildirimFormuDetayActivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("BebekAdı", DogumBildirimList.get(i).getAd());
                intent.putExtra("bebekId", DogumBildirimList.get(i).getId());
                // yasCinsiyet and islemNo are not kept in fields; they are read again from the
                // original intent and passed along.
                intent.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                intent.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                startActivity(intent);
            }
        });

        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DogumBildirimFormuActivity.this, dogumBildirimFormuEkleActivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                intent.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the forms on a background thread into a new list. On success onPostExecute moves it
     * into DogumBildirimList and binds it, otherwise it shows the error.
     */
    private class dogumBildirimListGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Built with the activity as context when the task object is created on the UI thread;
         * each run has its own dialog, which onPostExecute dismisses.
         */
        final ProgressDialog progress = new ProgressDialog(DogumBildirimFormuActivity.this);
        String hastaGelisId;
        /**
         * Filled fresh on each run, so a failed load never touches the list the adapter is
         * showing.
         */
        List<DogumBildirimItem> yeniListe;

        public dogumBildirimListGetir(String hastaGelisId) {
            this.hastaGelisId = hastaGelisId;
        }

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Not cancellable, so the user cannot close it while the request is running.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            yeniListe = new ArrayList<>();
            BufferedReader reader = null;
            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            // The URL stays empty unless both inherited hbysIp and hbysPort are non-empty; in that
            // case UrlHead plus the subclass path form the base address.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }
            if (url.equals("")) {
                // Only the message is used: onPostExecute appends it to its error text.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // Plain string concatenation, so serviceFilter's result must bring whatever
                    // separator the base path needs.
                    String Url = url + serviceFilter(hastaGelisId);
                    URL obj = new URL(Url);
                    URLConnection urlConn = obj.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie.length() > 0) {
                        // Stored cookies are one string separated by "//"; each piece is parsed
                        // and only the first cookie it yields is kept. For example, "a=1//b=2"
                        // gives two cookies, a and b.
                        String[] splitCookie = sCookie.split("//");
                        if (splitCookie != null)
                            for (String singleCookie : splitCookie) {
                                List<HttpCookie> cstore = HttpCookie.parse(singleCookie);
                                // A null URI stores the cookie without a domain; the store is used
                                // here only to collect the cookies and format them for the header.
                                cookieManager.getCookieStore().add(null, cstore.get(0));
                            }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // Cookies are joined with ';'
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // Lines are joined without line breaks, which JSON parsing tolerates.
                    reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String gelen = buffer.toString();
                    JSONObject json = new JSONObject(gelen);
                    // The body must be an object whose "data" array holds one object per form; a
                    // missing key throws and is reported as an error.
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cc = jsonArray.getJSONObject(i);
                        String dogumTarihi = objStrNullControl(cc, "dogumTarihi");
                        String kilo = objStrNullControl(cc, "kilo");
                        String bebekAdi = objStrNullControl(cc, "bebekAdi");
                        String bebekId = objStrNullControl(cc, "id");
                        String boy = objStrNullControl(cc, "boy");
                        // The nested hasta object supplies the patient code and id stored on each
                        // item.
                        JSONObject hasta = objObjNullControl(cc, "hasta");
                        String hastaKodu = objStrNullControl(hasta, "kodu");
                        String hastaId = objStrNullControl(hasta, "id");
                        DogumBildirimItem dogumBildirimItem = new DogumBildirimItem(bebekAdi, bebekId, dogumTarihi, kilo, boy, hastaKodu, hastaId);
                        yeniListe.add(dogumBildirimItem);
                    }
                } catch (final Exception e) {
                    Snackbar.make(dogumBildirimLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    // reader is still null if the failure happened before the stream was opened.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty data array also counts as success: the list is hidden and a way back is
            // offered.
            if (errorException == null) {
                DogumBildirimList = yeniListe;
                if (DogumBildirimList.isEmpty()) {
                    lstDogumFormu.setVisibility(View.GONE);
                    Snackbar.make(dogumBildirimLayout, "Dogum bildirim sonucu bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    lstDogumFormu.setVisibility(View.VISIBLE);
                    // A new adapter over the new list is set on each successful load, using the
                    // application context.
                    listAdapter = new dogumBildirimFormuAdapter(getApplicationContext(), DogumBildirimList);
                    lstDogumFormu.setAdapter(listAdapter);
                }

            } else {
                // On failure the previous DogumBildirimList and adapter stay in place.
                Snackbar.make(dogumBildirimLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Reached on both the success and the error path, so the dialog is always closed.
            progress.dismiss();
        }
    }

    /**
     * Returns the path that is appended to UrlHead to form the base service address.
     */
    public abstract String serviceUrl();

    /**
     * Receives hastaGelisId and returns the text appended to the base address.
     */
    public abstract String serviceFilter(String id);

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
