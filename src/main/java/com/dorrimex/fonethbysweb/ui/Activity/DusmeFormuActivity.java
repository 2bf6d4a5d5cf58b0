/*
 * Lists a patient's form records, fetched from a web service and shown as list rows. Patient
 * identifiers come from the starting Intent. Each fetch runs a new dusmeListAsync, which builds
 * the URL from UrlHead, the subclass's serviceUrl() and serviceFilter(), sends stored cookies, and
 * turns the JSON "data" array into ItemDusmeRisk rows. Fetches start in onCreate, in every
 * onStart, on pull-to-refresh and on the query button, and onPostExecute either swaps the adapter
 * or shows an error Snackbar. Tapping a row or the add button opens a screen whose class is picked
 * once in onCreate from the "isJava" preference.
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
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.DusmeRiskAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemDusmeRisk;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeFormuDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeFormuEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeFormuDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeFormuEkleActivityNet;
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
 * Subclasses must supply serviceUrl() and serviceFilter(); everything else about loading and
 * navigation is shared here.
 */
public abstract class DusmeFormuActivity extends RootAppCombatActivity {
    @BindView(R.id.lay_dusmeForm)
    RelativeLayout lay_dusmeForm;
    @BindView(R.id.lst_dusmeForm)
    ListView lst_dusmeForm;
    @BindView(R.id.spinnerDusmeForm)
    Spinner spinnerDusmeForm;
    @BindView(R.id.btnSorgula)
    Button btnSorgula;
    @BindView(R.id.btnFormEkle)
    FloatingActionButton btnFormEkle;
    /**
     * Shared between threads of each task: onPreExecute resets it, doInBackground sets it on
     * failure, and onPostExecute takes the error path whenever it is non-null.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ListAdapter listAdapter;
    String adiSoyadi;
    String birimSevkId;
    String hastaGelisId;
    String hastaId;
    String IdDusme;
    /**
     * Replaced only after a fetch that succeeded, so row clicks index into the same list that
     * built the current adapter.
     */
    private List<ItemDusmeRisk> dusmeList;
    /**
     * Only getClass() of these two instances is used, as the target class of the Intents below.
     */
    DusmeFormuDetayActivity dusmeFormuDetayActivity ;
    DusmeFormuEkleActivity dusmeFormuEkleActivity;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also follows onCreate, so a first launch starts two fetches, one from each
        // method.
        new dusmeListAsync(birimSevkId,hastaGelisId,hastaId).execute();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dusme_formu);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Düşme Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaId = getIntent().getStringExtra("hastaId");

        // Position 1 becomes the pos argument of serviceFilter until the user changes the spinner.
        spinnerDusmeForm.setSelection(1);

        // An unset "isJava" counts as true, selecting the Java variants.
        if (prefs.getBoolean("isJava",true)) {
             dusmeFormuDetayActivity = new DusmeFormuDetayActivityJava();
             dusmeFormuEkleActivity = new DusmeFormuEkleActivityJava();
        } else {
             dusmeFormuDetayActivity = new DusmeFormuDetayActivityNet();
             dusmeFormuEkleActivity = new DusmeFormuEkleActivityNet();
        }
        new dusmeListAsync(birimSevkId, hastaGelisId, hastaId).execute();
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new dusmeListAsync(birimSevkId, hastaGelisId, hastaId).execute();
                // execute() returns at once, so the indicator is hidden and the Snackbar shown
                // when the fetch starts rather than when it finishes.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(lay_dusmeForm, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        lst_dusmeForm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(DusmeFormuActivity.this, dusmeFormuDetayActivity.getClass());
                in.putExtra("adiSoyadi", adiSoyadi);
                in.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                in.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                in.putExtra("birimSevkId", birimSevkId);
                in.putExtra("hastaGelisId", hastaGelisId);
                // Position i is the tapped row; it matches dusmeList because the adapter was built
                // from that list.
                in.putExtra("dusmeId", dusmeList.get(i).getId());
                startActivity(in);
            }
        });

        btnFormEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the detail Intent, this one carries no dusmeId, since no record exists
                // yet.
                Intent in = new Intent(DusmeFormuActivity.this, dusmeFormuEkleActivity.getClass());
                in.putExtra("adiSoyadi", adiSoyadi);
                in.putExtra("islemNo", getIntent().getStringExtra("islemNo"));
                in.putExtra("yasCinsiyet", getIntent().getStringExtra("yasCinsiyet"));
                in.putExtra("birimSevkId", birimSevkId);
                in.putExtra("hastaGelisId", hastaGelisId);
                startActivity(in);
            }
        });
    }

    @OnClick(R.id.btnSorgula)
    void btnSorgula(){
        new dusmeListAsync(birimSevkId,hastaGelisId,hastaId).execute();
    }

    //ActionBar Geri Dön Butonu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * serviceUrl() is appended to UrlHead; serviceFilter()'s result is appended after it and gets
     * the spinner position as pos.
     */
    public abstract String serviceUrl();
    public abstract String serviceFilter(String hastaId,String hastaGelisId, String birimSevkId, int pos);

    /**
     * One-shot task: each fetch creates a new instance, because an AsyncTask can be executed only
     * once.
     */
    private class dusmeListAsync extends AsyncTask<Void, Void, Void>  {
        final ProgressDialog progress = new ProgressDialog(DusmeFormuActivity.this);
        String hastaGelisId;
        String birimSevkId;
        List<ItemDusmeRisk> sonucList;

        /**
         * The hastaId argument is not stored; doInBackground passes the activity's own hastaId
         * field to serviceFilter.
         */
        public dusmeListAsync(String birimSevkId,String hastaGelisId, String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any error left by an earlier run, so only this run's failure decides the
            // outcome.
            errorException = null;
            //ProgressDialog
            progress.setMessage("Yükleniyor...");
            // The dialog cannot be dismissed by the user, which blocks input until onPostExecute
            // closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            sonucList = new ArrayList<>();
            String sCookie = prefs.getString("sCookie","");
            String tempUrl = "";
            // If either hbysIp or hbysPort is empty, no request is made and a settings message is
            // reported instead.
            if (!hbysIp.equals("") && !hbysPort.equals("")){
                tempUrl = UrlHead + serviceUrl();
            }else{
                tempUrl = "";
            }
            if (tempUrl.equals("")){
                // The exception only carries the message text; onPostExecute shows it through
                // getMessage().
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            String jsonUrl = tempUrl;
            BufferedReader bufferedReader = null;

            try {
                // The current spinner position selects the filter on every fetch.
                String filter = serviceFilter(hastaId,hastaGelisId,birimSevkId,spinnerDusmeForm.getSelectedItemPosition());
                URL url = new URL(jsonUrl + filter);
                URLConnection connection = url.openConnection();


                CookieManager cookieManager = new CookieManager();
                if(sCookie != null && sCookie.length() > 0){
                    // Several cookies are stored as one string split on "//", so "a=1//b=2"
                    // becomes two cookies, sent as one header joined with ';'.
                    String[] cookies = sCookie.split("//");
                    if(cookies != null){
                        for(String cookie : cookies){
                            // Only the first cookie parsed from each piece is kept.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                if(cookieManager.getCookieStore().getCookies().size() > 0){
                    //Cookies are joined with ';'
                    connection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                }

                // readLine strips line breaks, so the whole body is joined into one string before
                // JSON parsing.
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                String line = null;

                while((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }

                // The body must be a JSON object with a "data" array; otherwise a JSONException is
                // thrown and caught below as the task's error.
                JSONObject responseData = new JSONObject(stringBuffer.toString());

                JSONArray resultsArray = responseData.getJSONArray("data");

                // An empty array leaves sonucList empty, which onPostExecute reports as "no fall
                // risk found".
                if (resultsArray.length() > 0) {
                    for(int i=0; i < resultsArray.length(); i++) {
                        JSONObject recordObject = resultsArray.getJSONObject(i);

                        String id = objStrNullControl(recordObject, "id");
                        String dusmeTarihi = objStrNullControl(recordObject, "dusmeTarihi");
                        String aciklama = objStrNullControl(recordObject, "aciklama");


                        // Arguments are id, aciklama, dusmeTarihi, two empty strings and "0".
                        ItemDusmeRisk itemDusmeRisk = new ItemDusmeRisk(id, aciklama, dusmeTarihi,"","","0");
                        sonucList.add(itemDusmeRisk);
                    }
                }
            } catch (Exception error) {
                // Any failure, including a bad URL, IO or JSON error, is recorded; a partly filled
                // sonucList is then never shown, because onPostExecute reads it only when
                // errorException is null.
                errorException = error;
            } finally {
                // Runs on success and on failure; an error while closing is only printed and does
                // not change errorException.
                if(bufferedReader != null){
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                dusmeList = sonucList;

                // On an empty result the old adapter stays set, but the list is hidden, so no
                // stale rows are visible.
                if (  dusmeList.isEmpty() ) {
                    lst_dusmeForm.setVisibility(View.GONE);
                    Snackbar.make(lay_dusmeForm, "Düşme riski bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lst_dusmeForm.setVisibility(View.VISIBLE);
                    listAdapter = new DusmeRiskAdapter(getApplicationContext(), dusmeList);
                    lst_dusmeForm.setAdapter(listAdapter);
                }

            }
            else{
                // The "Geri Dön" action calls onBackPressed, which leaves the screen; dusmeList
                // keeps its previous contents.
                Snackbar.make(lay_dusmeForm, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }
            // Dismissed on both paths, which lifts the input block set in onPreExecute.
            progress.dismiss();
        }
    }
}
