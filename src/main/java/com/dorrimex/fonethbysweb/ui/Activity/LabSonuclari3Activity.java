/*
 * Shows the test results for one lab sample as a list. onCreate reads the patient and sample
 * identifiers from the launching Intent, fills the header views and starts a background fetch. The
 * fetch builds a URL from inherited connection settings and the two abstract hooks, sends the
 * stored cookies, and parses the JSON data array into LabSonuc3 rows. Each row is flagged as
 * above, below or within its reference range. The task leaves its results in the shared
 * labSonucList and errorException fields, which onPostExecute reads on the UI thread to show the
 * list or a not-found message. Pull-to-refresh repeats the fetch, and the report button opens a
 * print screen chosen by a stored preference.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.LabSonucAdapter3;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.LabSonuc3;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PrintActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PrintActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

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
 * Abstract: a concrete subclass supplies serviceUrl and serviceFilter, which decide which endpoint
 * is queried for the given barkodNo and kabulId.
 */
public abstract class LabSonuclari3Activity extends RootAppCombatActivity {
    @BindView(R.id.labSonuclariLayout)
    RelativeLayout labSonuclariLayout;
    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.labBilgiLayout)
    TextView labBilgiLayout;

    @BindView(R.id.lstLabSonuclari)
    ListView listView;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;
    @BindView(R.id.btnRaporGoruntule)
    FloatingActionButton btnRaporGoruntule;

    String hastaTcNo, tarih, adiSoyadi;
    /**
     * Rebuilt from empty at the start of each fetch and handed straight to the list adapter once
     * the task finishes.
     */
    private List<LabSonuc3> labSonucList;
    ListAdapter listAdapter;
    String barkodNo,kabulId;
    /**
     * Set by a failed fetch and cleared in onPreExecute. A non-null value makes onPostExecute skip
     * both the list update and the not-found message.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * Only its runtime class is used, as the target of the report Intent.
     */
    PrintActivity printActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_3);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.LaboratuvarSonuçları));
        actionBar.setDisplayHomeAsUpEnabled(true);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaTcNo = getIntent().getStringExtra("hastaTcNo");
        tarih = getIntent().getStringExtra("tarih");
        barkodNo = getIntent().getStringExtra("barkodNo");
        kabulId = getIntent().getStringExtra("kabulId");
        hastaBilgiLayout.setText(adiSoyadi);
        labBilgiLayout.setText(Html.fromHtml("<b> " + tarih + " </>"));

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // A missing preference reads as true, so the Java print screen is used unless isJava was
        // stored as false.
        if(prefs.getBoolean("isJava",true))
            printActivity = new PrintActivityJava();
        else
            printActivity = new PrintActivityNet();


        PullRefreshLayout swipeRefreshLayout =
                (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh task is built each time because an AsyncTask instance can run only once.
                // The flag makes a successful refresh show the updated message.
                labSonuclariGetirAsync yenileTask = new labSonuclariGetirAsync(barkodNo,kabulId);
                yenileTask.guncellemeMesaji = true;
                yenileTask.execute();
                // Stops the pull indicator at once; the task's own blocking progress dialog shows
                // the loading state instead.
                swipeRefreshLayout.setRefreshing(false);


            }
        });
        // The initial load, which shows no update message.
        new labSonuclariGetirAsync(barkodNo,kabulId).execute();
    }


    @OnClick(R.id.btnRaporGoruntule)
    void clickBtnRaporGoruntule() {


        // Passes kabulId and hastaTcNo to the print screen; barkodNo is not sent.
        startActivity(new Intent(this,printActivity.getClass())
                .putExtra("kabulId", kabulId)
                .putExtra("hastaTcNo", hastaTcNo));
    }


    public abstract String serviceUrl(String barkodNo, String kabulId) ;

    public abstract String serviceFilter();


    /**
     * Runs one fetch. onPreExecute, on the UI thread, resets the error and blocks input with a
     * dialog. doInBackground fetches and parses off the main thread. onPostExecute updates the
     * list and dismisses the dialog.
     */
    private class labSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(LabSonuclari3Activity.this);
        /**
         * Copies taken in the constructor, so the request uses the values that were current when
         * the task was created.
         */
        String barkodNo, kabulId;
        boolean guncellemeMesaji = false;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        public labSonuclariGetirAsync(String barkotNo, String kabulId) {
            this.barkodNo = barkotNo;
            this.kabulId = kabulId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            labSonucList = new ArrayList<>();
            String Url = "";
            // Both inherited connection settings must be non-empty; otherwise Url stays empty and
            // the settings message becomes the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                Url = UrlHead+serviceUrl(barkodNo, kabulId)  ;
            }
            if (Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader br = null;
                try {
                    // The full request is UrlHead + serviceUrl(barkodNo, kabulId) +
                    // serviceFilter().
                    String urlx = Url + serviceFilter();
                    URL url2 = new URL(urlx);

                    URLConnection urlConnection = url2.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by //, and only
                        // the first cookie parsed from each piece is added to the store.
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String item : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        // All stored cookies are joined with ; into one Cookie header, which must
                        // be set before getInputStream opens the connection.
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer strCurrentLine = new StringBuffer();
                    String strLine = "";

                    // readLine drops line breaks, so the body is joined into one string before
                    // JSON parsing.
                    while ((strLine = br.readLine()) != null) {
                        strCurrentLine.append(strLine);
                    }

                    JSONObject main_object = new JSONObject(strCurrentLine.toString());
                    // The response must be an object with a data array. Each element's
                    // lisHastaTupTetkik object supplies the result fields, and its nested tetkik
                    // object supplies the test name.
                    JSONArray array = main_object.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);
                        JSONObject lisHastaTupTetkik = objObjNullControl(c, "lisHastaTupTetkik");
                        JSONObject tetkik= objObjNullControl(lisHastaTupTetkik, "tetkik");


                        String sonuc= objStrNullControl(lisHastaTupTetkik, "sonucByRapor");
                        String unite= objStrNullControl(lisHastaTupTetkik, "unite");
                        String minDeger= objStrNullControl(lisHastaTupTetkik, "minDeger");
                        String maxDeger= objStrNullControl(lisHastaTupTetkik, "maxDeger");
                        // Position relative to the reference range: "1" above, "-1" below, "0" otherwise
                        String sonucYonu = "";
                        // Classification runs only when the result, the minimum and the maximum
                        // all parse as plain decimals (a comma is read as a point) and are greater
                        // than zero; any other case gives 0. Example: min 4 and max 10 with sonuc
                        // 12,5 gives 12.5 > 10, so 1, and sonuc 3,2 gives 3.2 < 4, so -1. A text
                        // result such as <5, or a minimum of 0, gives 0.
                        if (!sonuc.equals("") && sonuc.replace(",", ".").matches("-?\\d+(\\.\\d+)?") &&   Double.parseDouble(sonuc.replace(",", "."))>0) {
                            Double sonucDouble = Double.parseDouble(sonuc.replace(",", "."));
                            if (!minDeger.equals("")  &&  minDeger.replace(",", ".").matches("-?\\d+(\\.\\d+)?")  &&  Double.parseDouble(minDeger.replace(",", "."))>0) {
                                Double minDeerDouble = Double.parseDouble(minDeger.replace(",", "."));
                                if(!maxDeger.equals("")  &&  maxDeger.replace(",", ".").matches("-?\\d+(\\.\\d+)?")  &&  Double.parseDouble(maxDeger.replace(",", "."))>0) {
                                    Double maxDeerDouble = Double.parseDouble(maxDeger.replace(",", "."));
                                    // Strictly above the maximum; a value equal to either bound
                                    // ends in the final else and gets 0.
                                    if (sonucDouble > maxDeerDouble) {
                                        sonucYonu = "1";
                                    } else if (maxDeerDouble < sonucDouble && sonucDouble > minDeerDouble) {
                                        sonucYonu = "0";
                                    } else if (sonucDouble < minDeerDouble) {
                                        sonucYonu = "-1";
                                    } else {
                                        sonucYonu = "0";
                                    }
                                }
                                else{
                                    sonucYonu = "0";
                                }
                            }
                            else{
                                sonucYonu = "0";
                            }
                        }
                        else{
                            sonucYonu = "0";
                        }
                        LabSonuc3 labSonuc = null;
                        // If the adi key is missing, JSONObject.get throws, which ends parsing and
                        // goes to the catch below.
                        labSonuc = new LabSonuc3(0, tetkik.get("adi").toString(), sonuc,unite, minDeger,maxDeger, sonucYonu);
                        labSonucList.add(labSonuc);

                    }
                } catch (Exception  e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Rows added before the failure stay in labSonucList, but the non-null error
                    // stops onPostExecute from showing them.
                    errorException = e;
                } finally {
                    // The reader is closed whether or not parsing succeeded; a failure to close is
                    // only printed.
                    if (br != null) {
                        try {
                            br.close();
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
                // An empty data array hides the list entirely rather than showing an empty one.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Lab Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter on each successful fetch replaces the previous rows.
                    listAdapter = new LabSonucAdapter3(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                    if (guncellemeMesaji)
                        Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                }
            }
            // Runs after success and failure alike, so the non-cancelable dialog is closed either
            // way.
            progress.dismiss();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
