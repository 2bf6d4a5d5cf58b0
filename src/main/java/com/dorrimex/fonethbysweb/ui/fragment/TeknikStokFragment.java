/*
 * Shows the stock movements recorded for one technical-service id in a pull-to-refresh list, and
 * lets the user pick a depot to open a stock activity for that id. onCreateView builds the server
 * base URL from shared preferences and binds the views. It then starts two background tasks: one
 * fills lstView with stock movements, the other loads depots into two parallel lists for the depot
 * picker. Both tasks send the stored cookies and read a JSON object whose "data" array holds the
 * rows. The "isJava" preference picks both the URL shape and the activity class that a depot pick
 * launches.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.StokAdapter;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.TeknikFaturaItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisStokActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisStokActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.TeknikServisStokActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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

public class TeknikStokFragment extends Fragment {


    /**
     * These four views and searchSpinner are filled by ButterKnife.bind in onCreateView and stay
     * null until then.
     */
    ListView lstView;
    TextView tv_image;
    LinearLayout stok_malzeme_layout;
    PullRefreshLayout swipeRefreshLayout;

    SearchableSpinner searchSpinner;

    /**
     * Replaced by a new StokAdapter on every successful stock load.
     */
    ListAdapter listAdapter;
    /**
     * Only its runtime class is used, as the Intent target in lay_img_tv.
     */
    TeknikServisStokActivity teknikServisStokActivity;

    /**
     * Used only by stokGetirAscyn, since the depot task declares its own field of the same name.
     */
    Exception errorException = null;
    View view;

    /**
     * Appended to the stock-movement URL and passed on to the launched activity.
     */
    String teknikId = "";

    /**
     * Always ends with "/", so the tasks append paths without a leading slash.
     */
    public String UrlHead;

    public boolean hbysSSL;

    /**
     * stokDepoList and stokDizi are filled in the same order, so index i in both is the same depot
     * and a spinner position indexes stokDepoList directly.
     */
    private List<Organizasyon> stokDepoList;
    private List<String> stokDizi;
    private List<TeknikFaturaItem> stokList;

    SharedPreferences prefs;

    /**
     * The system recreates a fragment through this no-argument constructor, which is why teknikId
     * is also written to the saved state.
     */
    public TeknikStokFragment(){}
    public TeknikStokFragment(String teknikId){this.teknikId=teknikId;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view=getView();
        // Read here because onCreateView and both tasks use prefs; "isJava" counts as true when
        // unset.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        if(prefs.getBoolean("isJava",true))teknikServisStokActivity=new TeknikServisStokActivityJava();
        else teknikServisStokActivity=new TeknikServisStokActivityNet();
        // After recreation this restores the id the constructor no longer receives.
        if (savedInstanceState != null){
            teknikId=savedInstanceState.getString("teknikId","");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teknikId",teknikId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View data=inflater.inflate(R.layout.fragment_teknik_general,container,false);

        // Unset values become empty strings; the tasks check prefs again and skip the request in
        // that case.
        String ip = prefs.getString("hbysIp", "");
        String port = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL",false);

        // Must come before the setText and listener calls below, which use bound fields.
        ButterKnife.bind(TeknikStokFragment.this,data);

        tv_image.setText("Stok Ekle");

        // Empty lists give the picker an adapter source before the depot task finishes.
        stokDepoList = new ArrayList<>();
        stokDizi = new ArrayList<>();

        if(!prefs.getBoolean("isJava",true)){
            UrlHead = ((!hbysSSL)?"http":"https")+"://" + ip + ":" + port + "/mobile/";
        }
        else{
            UrlHead = ((!hbysSSL)?"http":"https")+"://" + ip + ":" + port + "/";
        }
        new stokGetirAscyn().execute();
        new TeknikServisStokDepoGetirAsync().execute();
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new stokGetirAscyn().execute();
                // The indicator is cleared and the snackbar shown as soon as the reload starts,
                // not when its data arrives.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
        return data;
    }
    void lay_img_tv(){
        searchSpinner.setVisibility(View.VISIBLE);
        // Built from whatever list stokDizi holds at click time, which is empty if the depot task
        // has not yet added rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),R.layout.item_spinner,stokDizi);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        searchSpinner.setTitle("Depo Seçiniz...");
        searchSpinner.setPositiveButton("kapat");
        searchSpinner.setAdapter(dataAdapter);
        // A synthetic touch event built by MotionEvent.obtain is handed to the spinner, so it
        // reacts as if touched and opens its picker from this click.
        searchSpinner.onTouch(view , MotionEvent.obtain(1,1,1,1,1,1));
        searchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 starts nothing. For a later pick, for example position 2, the id of
                // stokDepoList.get(2) is sent as a string under "depoId" along with its name and
                // teknikId.
                if(position != 0) {
                    String depoId = String.valueOf(stokDepoList.get(position).getId());
                    Intent intent = new Intent(getContext(), teknikServisStokActivity.getClass());
                    intent.putExtra("depoAdi", stokDepoList.get(position).getAdi());
                    intent.putExtra("depoId", depoId);
                    intent.putExtra("teknikId",teknikId);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }
    /**
     * Loads the depot list into stokDepoList and stokDizi. Its onPostExecute only dismisses the
     * dialog, so a failed load leaves the picker empty or partly filled with no message.
     */
    protected class TeknikServisStokDepoGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the object, so getContext() must be non-null when the task is constructed.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());
        // Its own, so a failed depot load does not stand for stokGetirAscyn's, which runs beside it.
        Exception errorException = null;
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
            // Fresh lists replace the fields before the request, and the picker reads whichever
            // lists the fields hold when tapped.
            stokDepoList = new ArrayList<>();
            stokDizi = new ArrayList<>();
            URL url;
            URLConnection yol;
            String sCookie = prefs.getString("sCookie", "");
            String strUrl = "";
            // Java mode appends the select-list path, and the other mode requests UrlHead as is.
            if(!prefs.getString("hbysIp", "").equals("") && !prefs.getString("hbysPort", "").equals("")) {
                if(prefs.getBoolean("isJava",true)){
                    strUrl = UrlHead + "hbys-rs/hbys/Sistem/SelectList/getList/stokDepo?";
                }
                else{
                    strUrl = UrlHead;
                }
            }
            // An empty URL means ip or port is unset; a user-facing message is recorded and no
            // connection is made.
            if (strUrl.equals("")) errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader=null;
                try {
                    url = new URL(strUrl);
                    yol = url.openConnection();
                    CookieManager msCookieManager = new CookieManager();
                    if (sCookie != null&&sCookie.length()>0) {
                        // Cookies are stored as one string split on "//", and each part's first
                        // parsed cookie is kept, so "a=1//b=2" is sent as the header "a=1;b=2".
                        String[] splitCookie = sCookie.split("//");
                        if (splitCookie != null) {
                            for (String ck : splitCookie) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    // The Cookie header is set only when at least one cookie was parsed.
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                    {yol.setRequestProperty("Cookie",  TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                    }
                    // Line breaks are dropped while reading, which JSON parsing tolerates.
                    reader = new BufferedReader(new InputStreamReader(yol.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }


                    // Bad JSON, a missing key or a non-numeric id throws into the catch, which
                    // ends the loop and keeps the rows already added.
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONArray dataJson = json.getJSONArray("data");
                    for(int i=0;i<dataJson.length();i++){
                        JSONObject js=dataJson.getJSONObject(i);
                        String id = js.get("id").toString();
                        String adi = js.get("adi").toString();
                        String depoTuru = js.get("depoTuru").toString();

                        Organizasyon organizasyon = new Organizasyon(Long.valueOf(id), adi, depoTuru);
                        stokDepoList.add(organizasyon);
                        stokDizi.add(adi);
                    }
                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // Runs on success and failure alike; a failed close is only printed.
                    if (reader!=null) {try { reader.close(); } catch (IOException e) { e.printStackTrace(); }}
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
        }
    }






    /**
     * Loads the stock movements for teknikId and shows them in lstView, reporting failures through
     * the fragment's errorException.
     */
    protected class stokGetirAscyn extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            // Clearing the previous error lets a successful reload after a failure show the list.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Each run builds a new list, and the adapter from the last run keeps its own list
            // until replaced.
            stokList=new ArrayList<>();
            URL url;
            URLConnection yol;
            String sCookie = prefs.getString("sCookie", "");
            String strUrl = "";
            if(!prefs.getString("hbysIp", "").equals("") && !prefs.getString("hbysPort", "").equals("")) {
                if(prefs.getBoolean("isJava",true)){
                    // teknikId is appended as is, so an empty id leaves the path ending in a
                    // slash.
                    strUrl =UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getStokHareketList/"+teknikId;
                }
                else{
                    strUrl =UrlHead ;
                }
            }
            if (strUrl.equals("")) errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader=null;
                try {
                    url = new URL(strUrl);
                    yol = url.openConnection();
                    CookieManager msCookieManager = new CookieManager();
                    if (sCookie != null&&sCookie.length()>0) {
                        String[] splitCookie = sCookie.split("//");
                        if (splitCookie != null) {
                            for (String ck : splitCookie) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                    {yol.setRequestProperty("Cookie",  TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(yol.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONArray dataJson = json.getJSONArray("data");
                    for(int i=0;i<dataJson.length();i++){
                        JSONObject js=dataJson.getJSONObject(i);
                        String id = js.get("id").toString();
                        String fiyat = js.get("fiyat").toString();
                        String miktar = js.get("miktar").toString();
                        // For a row with stok {"adi":"X"} and birim.birimDonusum.olcuBirimi
                        // {"adi":"Y"}, stokAd is "X" and birimAd is "Y". A missing level throws
                        // and ends the load.
                        String stokAd = js.getJSONObject("stok").get("adi").toString();
                        String birimAd = js.getJSONObject("birim")
                                .getJSONObject("birimDonusum")
                                .getJSONObject("olcuBirimi").get("adi").toString();

                        TeknikFaturaItem teknikFaturaDetay = new TeknikFaturaItem(id, stokAd, fiyat, miktar, birimAd,"");
                        stokList.add(teknikFaturaDetay);

                    }
                } catch (Exception e) {
                    errorException = e;
                } finally {
                    if (reader!=null) {try { reader.close(); } catch (IOException e) { e.printStackTrace(); }}
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a clean load shows the list and swaps the adapter; after an error the previous
            // contents remain and nothing is shown to the user.
            if (errorException == null) {
                lstView.setVisibility(View.VISIBLE);
                listAdapter = new StokAdapter(getActivity(), stokList);
                lstView.setAdapter(listAdapter);

            }
            progress.dismiss();
        }
    }

}
