/*
 * Shows the consultation records of one patient visit in a list, loaded from the HBYS server.
 * onCreate reads the visit id from the intent and starts KonsListGetirAsync. That task builds the
 * URL from the inherited server settings and the subclass's serviceUrl, sends the stored cookies,
 * and reads the JSON reply. It then fills konsList through JavaListData or NetListData, chosen by
 * the "isJava" preference. On the UI thread the task hands the list to the adapter and to
 * shownList, which row clicks read to open a popup with the result and the request details. A
 * pull-to-refresh runs the same task again.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.KonsultasyonKayitAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.KonsKayitItem;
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

public abstract class KonsultasyonKayitActivity extends RootAppCombatActivity {

    // Bound in KonsultasyonKayitActivity_ViewBinding
    RelativeLayout lay_kons;
    ListView lstView;

    //Components
    SharedPreferences prefs;
    PullRefreshLayout swipeRefreshLayout;
    ListAdapter listAdapter;
    String hkId;
    /**
     * Filled by the background task; each run replaces it with a new list instead of clearing it.
     */
    private List<KonsKayitItem> konsList = new ArrayList<>();
    /**
     * Backs the row click handler; only onPostExecute reassigns it, so it always matches the
     * adapter currently in the list.
     */
    private List<KonsKayitItem> shownList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsultasyon_kayit);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Konsültasyon Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Passed to serviceUrl on every load; if the intent has no such extra, it is null.
        hkId = getIntent().getStringExtra("hastaGelisId");
        // The "isJava" flag read from these preferences decides which JSON layout the response is
        // parsed as.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        //RefreshLayout
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh creates a new task, because an AsyncTask instance can be executed
                // only once.
                new KonsListGetirAsync().execute();
                swipeRefreshLayout.setRefreshing(false);

                Snackbar.make(lay_kons, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        new KonsListGetirAsync().execute();

        // position indexes shownList, which lines up with the rows because the current adapter is
        // built from that same list.
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //show result and request details
                ShowPopup(shownList.get(position).getKonsSonucu(), shownList.get(position).getKonsOdaYatakBilgisi() + "\n" + shownList.get(position).getKonsIstemSebebi());
            }
        });
    }

    /**
     * Both texts go through the inherited strNullControl before display; popUpIstem arrives
     * already joined as room/bed info, a newline, and then the request reason.
     */
    public void ShowPopup(String popUpSonuc, String popUpIstem) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        // Inflated without a parent because AlertDialog supplies its own container once setView is
        // called.
        View convertView = inflater.inflate(R.layout.popup_kons_sonuc_istem, null);
        final TextView sonuc = (TextView) convertView.findViewById(R.id.edtKonsultasyonSonuc);
        final TextView istem = (TextView) convertView.findViewById(R.id.edtKonsultasyonIstem);

        istem.setText(strNullControl(popUpIstem));
        sonuc.setText(strNullControl(popUpSonuc));

        alertDialog.setView(convertView);
        alertDialog.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class KonsListGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        /**
         * Created when the task is constructed, which happens on the UI thread in onCreate or
         * onRefresh, so each run gets its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(KonsultasyonKayitActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Assigning a new list leaves the old object, still held by the adapter and shownList,
            // untouched while this background thread fills the new one.
            konsList = new ArrayList<>();


            String url = "";
            // hbysIp, hbysPort, UrlHead and cookie are inherited; if either setting is empty, url
            // stays "" and the next check stops the load.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead+serviceUrl(hkId);
            if (url.equals("")) {
                // Only the message matters: onPostExecute shows it in the error Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader reader = null;

            try {
                URL reqUrl = new URL(url);
                URLConnection conn = reqUrl.openConnection();

                final CookieManager manager = new CookieManager();

                // Stored cookies are separated by "//"
                if(cookie!=null && cookie.length()>0) {
                    // Stored cookies are split on "//", and only the first cookie parsed from each
                    // part is kept; for example "a=1//b=2" gives two cookies.
                    String[] list = cookie.split("//");
                    if (list != null) {
                        for (String str : list)
                            manager.getCookieStore().add(null, (HttpCookie) HttpCookie.parse(str).get(0));
                    }
                }
                // The kept cookies are sent as one header joined with ";", so the example above
                // sends "a=1;b=2".
                if(manager.getCookieStore().getCookies().size()>0)
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));

                // getInputStream is what actually sends the request, so connection and HTTP errors
                // surface here and are caught below.
                reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                StringBuffer responseString = new StringBuffer();
                String line;
                // Lines are appended without separators, which is harmless for JSON because
                // newlines there are only whitespace.
                while ((line = reader.readLine()) != null)
                    responseString.append(line);

                JSONObject jsonObject = new JSONObject(responseString.toString());
                // A missing preference counts as true, so the nested Java layout is the default.
                if (prefs.getBoolean("isJava", true)) JavaListData(jsonObject);
                else NetListData(jsonObject);

            } catch (final Exception e) {
                // This also catches the RuntimeException that the parsers throw; any items already
                // added stay in konsList, but the error branch never shows them.
                errorException = e;

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (errorException == null) {
                // On an empty result, only the list is hidden; the old adapter and shownList stay
                // as they were.
                if (konsList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new KonsultasyonKayitAdapter(getApplicationContext(), konsList);
                    lstView.setAdapter(listAdapter);
                    // Set together with the adapter so that a clicked position indexes the same
                    // list that drew the row.
                    shownList = konsList;
                }
            } else {
                // The error text comes from the caught exception; the action goes back via
                // onBackPressed, which also finishes the activity.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Runs on both branches, so the non-cancelable dialog is always closed.
            progress.dismiss();
        }
    }

    /**
     * Reads each entry of "data" in its nested layout: birimSevk gives the receiving unit and
     * person, and its ustBirimSevk gives the requesting ones. Most lookups use getJSONObject,
     * which throws when a key is missing or is not an object; only the requester's personel/kimlik
     * path goes through objObjNullControl. Constructor arguments are positional and match
     * NetListData: birim and personelKimlik fill the requester slots, and birimSevkBirim and
     * personelSevkKimlik fill the receiver slots. sevkTarihi fills both date slots, which
     * NetListData takes from islemTarihi and konsIstemTarihi.
     */
    public void JavaListData(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject incomingJsonObject = jsonArray.getJSONObject(i);

                JSONObject birimSevk = incomingJsonObject.getJSONObject("birimSevk");
                JSONObject personelSevk = birimSevk.getJSONObject("personel");
                JSONObject personelSevkKimlik = personelSevk.getJSONObject("kimlik");
                JSONObject birimSevkBirim = birimSevk.getJSONObject("birim");
                JSONObject ustbirimSevk = birimSevk.getJSONObject("ustBirimSevk");
                JSONObject personelKimlik = objObjNullControl(objObjNullControl(ustbirimSevk,"personel"),"kimlik");
                JSONObject birim = ustbirimSevk.getJSONObject("birim");

                KonsKayitItem konsultasyon = new KonsKayitItem(
                        objStrNullControl(birimSevk,"sevkTarihi"),
                        objStrNullControl(birimSevk,"sevkTarihi"),
                        objStrNullControl(incomingJsonObject,"hizmetAdi"),
                        objStrNullControl(birim,"adi"),
                        objStrNullControl(personelKimlik,"adiSoyadi"),
                        objStrNullControl(birimSevkBirim,"adi"),
                        objStrNullControl(personelSevkKimlik,"adiSoyadi"),
                        objStrNullControl(incomingJsonObject,"istemSebebi"),
                        objStrNullControl(incomingJsonObject,"sonucAciklama"),
                        objStrNullControl(incomingJsonObject,"konsOdaYatakBilgisi"));
                konsList.add(konsultasyon);
            }

        } catch (Exception e) {
            // The error is passed on, so the task reports a failure.
            e.printStackTrace();
            // Wrapping the exception lets it escape this method; doInBackground then catches it
            // and stores it as errorException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the flat layout, where every field is a top-level key of each "data" entry; a missing
     * "data" array or a non-object entry throws and fails the whole load.
     */
    public void NetListData(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject incomingJsonObject = jsonArray.getJSONObject(i);

                KonsKayitItem konsultasyon = new KonsKayitItem(
                        objStrNullControl(incomingJsonObject,"islemTarihi"),
                        objStrNullControl(incomingJsonObject,"konsIstemTarihi"),
                        objStrNullControl(incomingJsonObject,"hizmetAdi"),
                        objStrNullControl(incomingJsonObject,"konsIsteyenBirim"),
                        objStrNullControl(incomingJsonObject,"konsIsteyenPersonel"),
                        objStrNullControl(incomingJsonObject,"konsKarsilayanBirim"),
                        objStrNullControl(incomingJsonObject,"konsKarsilayanPersonel"),
                        objStrNullControl(incomingJsonObject,"konsIstemSebebi"),
                        objStrNullControl(incomingJsonObject,"konsSonucu"),
                        objStrNullControl(incomingJsonObject,"konsOdaYatakBilgisi"));

                konsList.add(konsultasyon);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    /**
     * Subclasses supply the request path for a visit id; the task appends it to UrlHead.
     */
    public abstract String serviceUrl(String id);
}
