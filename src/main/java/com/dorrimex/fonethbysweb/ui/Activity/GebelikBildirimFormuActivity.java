/*
 * Lists a patient's pregnancy notification forms and opens screens to view or add one. onCreate
 * reads the patient and visit extras and picks the Java or Net pair of detail and add screens from
 * the "isJava" preference; those instances serve only to supply a class for the Intents.
 * GebeBildirimListGetir builds its query from the subclass's serviceUrl and serviceFilter and the
 * current spinner position, runs in the background, and replaces gebeBildirimList only on success.
 * The list reloads in every onStart and on each Sorgula press. A row click reads the same list the
 * adapter was built from.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.Adapters.gebelikBildirimFormuAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.GebeBildirimItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.GebelikBildirimDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GebelikBildirimFormuEkleAktivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.GebelikBildirimDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GebelikBildirimFormuEkleAktivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pregnancy notification forms (Gebelik Bildirim Formu) of a patient. The spinner chooses the
 * scope passed to serviceFilter as loadType: 0 every form of the patient (TC no), 1 this visit,
 * 2 this referral. A row opens the detail screen, "+" the add screen.
 */
public abstract class GebelikBildirimFormuActivity extends RootAppCombatActivity {

    RelativeLayout lay_gebelikBildirim;
    ListView lstGebelikBildirim;
    Spinner spnGebelikBildirim;
    Button btnSorgula;
    FloatingActionButton btnFormEkle;
    SharedPreferences prefs;
    /**
     * Shared between the load task's background step and onPostExecute; it is reset in
     * onPreExecute of each load.
     */
    Exception errorException = null;
    String adiSoyadi, birimSevkId, hastaGelisId, hastaTcNo, islemNo, yasCinsiyet;
    /**
     * Replaced as a whole by each successful load; list rows index into it, so it must match what
     * the adapter shows.
     */
    private List<GebeBildirimItem> gebeBildirimList = new ArrayList<>();
    /**
     * Created with new only so that getClass() can name the screen to start; these objects are
     * never started themselves.
     */
    GebelikBildirimDetayActivity gebelikBildirimDetayActivity;
    GebelikBildirimFormuEkleAktivity gebelikBildirimFormuEkleAktivity;

    public abstract String serviceUrl();
    public abstract String serviceFilter(String hastaTcNo, int loadType, String hastaGelisId, String birimSevkId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebelik_bildirim_formu);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Gebelik Bildirim Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // With no stored preference, the default true selects the Java variants.
        if (prefs.getBoolean("isJava", true)) {
            gebelikBildirimDetayActivity = new GebelikBildirimDetayActivityJava();
            gebelikBildirimFormuEkleAktivity = new GebelikBildirimFormuEkleAktivityJava();
        } else {
            gebelikBildirimDetayActivity = new GebelikBildirimDetayActivityNet();
            gebelikBildirimFormuEkleAktivity = new GebelikBildirimFormuEkleAktivityNet();
        }
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        islemNo = getIntent().getStringExtra("islemNo");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");

        lay_gebelikBildirim = (RelativeLayout) findViewById(R.id.lay_gebelikBildirim);
        lstGebelikBildirim = (ListView) findViewById(R.id.lstGebelikBildirim);
        spnGebelikBildirim = (Spinner) findViewById(R.id.spnGebelikBildirim);
        btnSorgula = (Button) findViewById(R.id.btnSorgula);
        btnFormEkle = (FloatingActionButton) findViewById(R.id.btnFormEkle);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner,
                Arrays.asList("Hastanın Tüm Bildirimleri", "Bu Geliş", "Bu Servis"));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spnGebelikBildirim.setAdapter(adapter);
        // The spinner starts on "Bu Geliş", loadType 1, so the first load shows only this visit's
        // forms.
        spnGebelikBildirim.setSelection(1);

        btnSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GebeBildirimListGetir().execute();
            }
        });
        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen receives the referral id and the display extras; the visit id and
                // TC number are not passed.
                Intent intent = new Intent(GebelikBildirimFormuActivity.this, gebelikBildirimFormuEkleAktivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("islemNo", islemNo);
                intent.putExtra("yasCinsiyet", yasCinsiyet);
                startActivity(intent);
            }
        });
        lstGebelikBildirim.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GebelikBildirimFormuActivity.this, gebelikBildirimDetayActivity.getClass());
                // Position i indexes the list the adapter was built from. After an empty load the
                // list view is hidden, so its stale adapter cannot be clicked.
                intent.putExtra("bildirimId", gebeBildirimList.get(i).getId());
                intent.putExtra("adiSoyadi", adiSoyadi);
                intent.putExtra("islemNo", islemNo);
                intent.putExtra("yasCinsiyet", yasCinsiyet);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also reloads after returning from the add screen.
        new GebeBildirimListGetir().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class GebeBildirimListGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(GebelikBildirimFormuActivity.this);
        /**
         * Filled by one run only and moved into gebeBildirimList in onPostExecute when no error
         * occurred, so a failed load keeps the previous list.
         */
        List<GebeBildirimItem> yeniList;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            yeniList = new ArrayList<>();
            // Empty server settings end the load before any connection, and the message is shown
            // through the error Snackbar.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                // The spinner position is passed as loadType. For example, position 2 asks
                // serviceFilter for the forms of this referral.
                String adres = UrlHead + serviceUrl() + serviceFilter(hastaTcNo, spnGebelikBildirim.getSelectedItemPosition(), hastaGelisId, birimSevkId);
                URLConnection urlConn = new URL(adres).openConnection();
                CookieManager cookieManager = new CookieManager();
                String sCookie = prefs.getString("sCookie", "");
                // Saved cookies are split on "//", and the first cookie of each piece goes into
                // one Cookie header joined by ";".
                if (sCookie.length() > 0) {
                    for (String singleCookie : sCookie.split("//")) {
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(singleCookie).get(0));
                    }
                }
                if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject json = new JSONObject(buffer.toString());
                // The server reports a failure under exception.message instead of returning data.
                if (json.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(json.getJSONObject("exception"), "message"));
                } else {
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only each form's id is kept; a row click passes it on as bildirimId.
                        yeniList.add(new GebeBildirimItem(objStrNullControl(jsonArray.getJSONObject(i), "id")));
                    }
                }
            } catch (Exception e) {
                errorException = e;
            } finally {
                // A failure while closing is only logged and does not change the load result.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (errorException == null) {
                gebeBildirimList = yeniList;
            }
            if (errorException != null) {
                // On error the Snackbar offers "Geri Dön", which leaves through onBackPressed.
                Snackbar.make(lay_gebelikBildirim, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            } else if (gebeBildirimList.isEmpty()) {
                // A successful but empty result hides the list, so rows from an earlier load are
                // not shown.
                lstGebelikBildirim.setVisibility(View.GONE);
                Snackbar.make(lay_gebelikBildirim, "Gebelik bildirim formu bulunamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                lstGebelikBildirim.setVisibility(View.VISIBLE);
                // A fresh adapter over the new list each time keeps row positions and list indexes
                // in step.
                lstGebelikBildirim.setAdapter(new gebelikBildirimFormuAdapter(getApplicationContext(), gebeBildirimList));
            }
        }
    }
}
