/*
 * Shows the transfer records of one unit referral in a list, fetched as JSON from a server address
 * that subclasses supply through serviceUrl and serviceFilter. onCreate reads the patient and
 * referral extras from the launching Intent, picks the Java or Net detail and add screens from the
 * isJava preference, and starts transferIdGetirAsync. Pull-to-refresh starts a fresh task the same
 * way. The task downloads and parses on a background thread and shares errorException with
 * onPostExecute, which fills the list, hides it when empty, or shows the error. Row taps and the
 * add button forward the same extras to the chosen screens.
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

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.HastaTransferTakipAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemHastaTransferTakip;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaTransferTakipDetayJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaTransferTakipEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaTransferTakipDetayNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaTransferTakipEkleActivityNet;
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

public abstract class HastaTransferTakip  extends RootAppCombatActivity {

    /**
     * Stays null until the first successful load, so row clicks can only reach it once
     * onPostExecute has set an adapter.
     */
    private List<ItemHastaTransferTakip> transferList;
    String birimSevkId; //birim sevk takip id
    SharedPreferences prefs;
    /**
     * Written by the background task and read in onPostExecute; onPreExecute resets it to null so
     * an earlier failure does not mask a later success.
     */
    Exception errorException = null;

    private String adiSoyadi;
    private String K_Id;
    private String hastaGelisId;
    private String hastaIdKlinik;
    FloatingActionButton btnTransferEkle;
    /**
     * Used only through getClass() to name the Activity class that a row tap launches; this
     * instance itself is never shown.
     */
    HastaTransferTakipDetay hastaTransferTakipDetay;
    HastaTransferTakipEkleActivity hastaTransferTakipEkleActivity;
    ListView lstTransfer;
    RelativeLayout lay_htTakip;

    /**
     * The result is appended to the inherited UrlHead to form the request address, before the
     * serviceFilter part is added.
     */
    public  abstract String serviceUrl();
    /**
     * Returns the text appended after serviceUrl() to select the records of the given referral id;
     * it is called on the background thread.
     */
    public abstract  String serviceFilter(String birimSevkId);

    private ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasta_transfer_takip);
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setTitle("Hasta Transfer Takip");

        actionBar.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        prefs=getSharedPreferences("fonetHbys",MODE_PRIVATE);

        // The preference defaults to true, so with no saved setting the Java screens are used.
        if (prefs.getBoolean("isJava",true)==true){
            hastaTransferTakipDetay=new HastaTransferTakipDetayJava();
            hastaTransferTakipEkleActivity=new HastaTransferTakipEkleActivityJava();
        }else{
            hastaTransferTakipDetay=new HastaTransferTakipDetayNet();
            hastaTransferTakipEkleActivity=new HastaTransferTakipEkleActivityNet();
        }

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        K_Id=getIntent().getStringExtra("klinikId");
        adiSoyadi=getIntent().getStringExtra("adiSoyadi");
        birimSevkId=getIntent().getStringExtra("birimSevkId");
        hastaGelisId=getIntent().getStringExtra("hastaGelisId");
        hastaIdKlinik=getIntent().getStringExtra("hastaId");

        // First load; the list stays empty until this task's onPostExecute succeeds.
        new transferIdGetirAsync(birimSevkId).execute();
        PullRefreshLayout refreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new transferIdGetirAsync(birimSevkId).execute();
                // The pull spinner is stopped at once rather than when the task ends; the task's
                // non-cancelable progress dialog shows the wait instead.
                refreshLayout.setRefreshing(false);
                Snackbar.make(lay_htTakip, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        lstTransfer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail class chosen above and passes the tapped row's id as
                // transferId; position matches transferList because the adapter is built from that
                // same list.
                Intent gidecegiListeIndex = new Intent(HastaTransferTakip.this, hastaTransferTakipDetay.getClass());
                gidecegiListeIndex.putExtra("transferId",transferList.get(position).getId());
                gidecegiListeIndex.putExtra("birimSevkId",birimSevkId);
                gidecegiListeIndex.putExtra("adiSoyadi",adiSoyadi);
                gidecegiListeIndex.putExtra("hastaGelisId",hastaGelisId);
                gidecegiListeIndex.putExtra("klinikId",K_Id);

                startActivity(gidecegiListeIndex);
            }
        });

        btnTransferEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same extras as the detail screen except transferId, because no record
                // exists yet.
                Intent gidecegiListeIndex = new Intent(HastaTransferTakip.this, hastaTransferTakipEkleActivity.getClass());
                gidecegiListeIndex.putExtra("birimSevkId",birimSevkId);
                gidecegiListeIndex.putExtra("adiSoyadi",adiSoyadi);
                gidecegiListeIndex.putExtra("hastaGelisId",hastaGelisId);
                gidecegiListeIndex.putExtra("klinikId",K_Id);
                startActivity(gidecegiListeIndex);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id=item.getItemId();
        // The toolbar up arrow closes this screen instead of navigating to a parent screen.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An AsyncTask instance can run only once, so every load creates a new one that holds its own
     * referral id and result list.
     */
    private class transferIdGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Cannot be dismissed by the user; onPostExecute dismisses it at its end on both the
         * success path and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(HastaTransferTakip.this);
        String birimSevkId;
        List<ItemHastaTransferTakip> yeniListe;
        public transferIdGetirAsync(String birimSevkId){
            super();
            this.birimSevkId=birimSevkId;

        }
        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A new list is built on every run and becomes transferList only on success. The click
            // listener indexes transferList by position, so rows match the adapter set in onPostExecute.
            yeniListe=new ArrayList<ItemHastaTransferTakip>();
            String jsonUrl;
            BufferedReader reader = null;

            String sCookie = prefs.getString("sCookie", "");

            // hbysIp and hbysPort come from the base class; if either is empty, no request is made
            // and the settings message becomes the error that onPostExecute shows.
            if(hbysIp.equals("") || hbysPort.equals("")){
                jsonUrl="";
            }else{
                jsonUrl=UrlHead+serviceUrl();
            }

            if(jsonUrl.equals("")){
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                try {

                    jsonUrl=jsonUrl+serviceFilter(birimSevkId);

                    URL ulrn = new URL(jsonUrl);
                    URLConnection con = ulrn.openConnection();

                    CookieManager cookieManager = new CookieManager();


                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            // Saved cookies are kept as one string separated by "//", and only the
                            // first cookie parsed from each piece is stored. For example,
                            // "a=1//b=2" gives two cookies, which are then sent together in one
                            // Cookie header.
                            String[] cookies = sCookie.split("//");
                            if (cookies != null) {
                                for (String c : cookies) {
                                    List<HttpCookie> lstCk = HttpCookie.parse(c);
                                    cookieManager.getCookieStore().add(null, lstCk.get(0));
                                }
                            }
                        }


                        // Set cookie
                        if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                            // Cookies are joined with ';'
                            con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }

                    // Reads the whole response into one string and drops the line breaks, which
                    // JSON parsing does not need.
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonObjMain = new JSONObject(buffer.toString());

                    // Records must sit under the top-level "data" array; if that key is missing,
                    // an exception is thrown and handled by the catch below.
                    JSONArray userloginInfo = jsonObjMain
                            .getJSONArray("data");

                    for (int i = 0; i < userloginInfo.length(); i++) {
                        JSONObject jsonObj = userloginInfo.getJSONObject(i);

                        // id and etar are required, since get throws when a key is absent, while
                        // hastaTransferBirim falls back to an empty string.
                        String id=jsonObj.get("id").toString();
                        String etar=jsonObj.get("etar").toString();
                        String hastaTransferBirim="";
                        if(jsonObj.has("hastaTransferBirim")){
                            hastaTransferBirim=jsonObj.get("hastaTransferBirim").toString();
                        }

                        ItemHastaTransferTakip itemHastaTransferTakip = new ItemHastaTransferTakip(id,etar,hastaTransferBirim);
                        yeniListe.add(itemHastaTransferTakip);
                    }

                } catch (Exception e) {
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(lay_htTakip, "Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // onPostExecute then also shows this exception's message, and it discards the
                    // partly filled yeniListe.
                    errorException=e;
                }finally {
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

            // Only a successful load replaces transferList and the adapter, so after a failure the
            // list keeps showing the previous rows.
            if(errorException==null){
                transferList=yeniListe;

                if(transferList.isEmpty()){
                    // An empty result hides the list, so rows from an earlier load no longer stay
                    // visible or tappable.
                    lstTransfer.setVisibility(View.GONE);
                    Snackbar.make(lay_htTakip, "Transfer Bilgisi Bulunamadı!",Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HastaTransferTakip.this.onBackPressed();
                        }
                    }).show();

                }else{


                    lstTransfer.setVisibility(View.VISIBLE);
                    // Each load builds a new adapter over the new list instead of updating the old
                    // adapter.
                    listAdapter = new HastaTransferTakipAdapter(getApplicationContext(),
                            transferList);
                    lstTransfer.setAdapter(listAdapter);


                }

            }else{
                Snackbar.make(lay_htTakip, "Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HastaTransferTakip.this.onBackPressed();
                    }
                }).show();
            }

            progress.dismiss();
        }
    }
}
