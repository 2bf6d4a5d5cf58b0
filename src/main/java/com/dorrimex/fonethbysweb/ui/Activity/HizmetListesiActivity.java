/*
 * Shows a patient's services (Hizmet) loaded from an HBYS web service and lets the user delete
 * them or open screens that add services, visits or consultations. onCreate copies patient and
 * unit ids from the launching Intent, picks the Java or Net variants of the add screens from the
 * "isJava" preference, and starts hizmetListesiGetirAsync. That task builds its URL from the
 * inherited UrlHead plus the subclass's serviceUrl and serviceFilter, sends the stored cookies,
 * turns the "data" array into Hizmet objects, then binds the adapter and a swipe "Sil" menu.
 * hizmetSilAsync PUTs the chosen id to hizmetSilUrl and, if no error was recorded, reruns the
 * fetch. Both tasks report failure through the shared errorException field, which each resets in
 * onPreExecute.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.HizmetListesiAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Hizmet;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KonsultasyonIstekActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.VizitEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetEkleActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KonsultasyonIstekActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.VizitEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, so each subclass supplies the endpoint pieces through serviceUrl, serviceFilter and
 * hizmetSilUrl, while this class does the fetching, display and deletion.
 */
public abstract class HizmetListesiActivity extends RootAppCombatActivity {

    @BindView(R.id.labSonuclariLayout)
    RelativeLayout labSonuclariLayout;
    @BindView(R.id.labBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.lstLabSonuclari)
    SwipeMenuListView listView;

    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;
    @BindView(R.id.btnAddVisit)
    FloatingActionButton visitButton;
    /**
     * Replaced by each fetch task's own yeniList at the start of doInBackground, so showPopup's
     * positions index the same list object the adapter shows.
     */
    private List<Hizmet> hizmetList;

    SharedPreferences prefs;
    /**
     * Copied from Intent extras in onCreate and passed on unchanged as extras to the add screens.
     */
    String adiSoyadi, birimSevkId, hastaGelisId, hastaBirimId, doktorAdi, doktorId, K_Id;
    boolean isKlinik;
    ListAdapter listAdapter;
    String klinikId;
    String polId;

    /**
     * Status shared by both async tasks: null means the most recent task finished without error;
     * onPostExecute reads it to choose between the success path and an error Snackbar.
     */
    Exception errorException = null;
    /**
     * The three screen instances below are used only for getClass(), to name the Activity an
     * Intent starts; onCreate picks the Java or Net variant of each.
     */
    KonsultasyonIstekActivity konsultasyonIstekActivity = null;
    VizitEkleActivity vizitEkleActivity = null;
    HizmetEkleActivity hizmetEkleActivity = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_listesi);
        // Must come after setContentView, because the generated binding looks the views up in the
        // window's decor view; the bound fields are used from here on.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.HizmetListesi));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // belirli değerleri intenttan almak için
        isKlinik = getIntent().getBooleanExtra("isKlinik", false);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        // hastaBirimId is set only for a non-empty extra; otherwise it stays null and
        // clickBtnHizmetEkle leaves the "birimId" extra out.
        if (getIntent().getStringExtra("birimId") != null && !getIntent().getStringExtra("birimId").isEmpty()) {
            hastaBirimId = getIntent().getStringExtra("birimId");
        }

        doktorAdi = getIntent().getStringExtra("doktorAdi");
        doktorId = getIntent().getStringExtra("doktorId");
        klinikId = getIntent().getStringExtra("klinikId");
        K_Id = getIntent().getStringExtra("K_Id");
        polId = getIntent().getStringExtra("polId");
        // The visit button is shown only when a non-empty klinikId arrived; INVISIBLE keeps its
        // space in the layout.
        if (klinikId != null && !klinikId.isEmpty()) {
            visitButton.setVisibility(View.VISIBLE);
        } else {
            visitButton.setVisibility(View.INVISIBLE);
        }

        hastaBilgiLayout.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The default true means a missing preference selects the Java variants.
        if (prefs.getBoolean("isJava", true)) {
            konsultasyonIstekActivity = new KonsultasyonIstekActivityJava();
            vizitEkleActivity = new VizitEkleActivityJava();
            hizmetEkleActivity = new HizmetEkleActivityJava();
        } else {
            konsultasyonIstekActivity = new KonsultasyonIstekActivityNet();
            vizitEkleActivity = new VizitEkleActivityNet();
            hizmetEkleActivity = new HizmetEkleActivityNet();
        }

        //region SWIPE REFRESH
        PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) this
                .findViewById(R.id.swipeRefreshLayout);

        // Refresh verileri
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                // Starts a fresh fetch and clears the pull spinner at once; the task's own
                // progress dialog covers the wait, and this Snackbar appears before the fetch has
                // finished.
                new hizmetListesiGetirAsync(birimSevkId, hastaGelisId).execute();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
        //endregion

        new hizmetListesiGetirAsync(birimSevkId, hastaGelisId).execute();


    }

    /**
     * Returns the path appended to UrlHead for the list request; note the argument order,
     * hastaGelisId first, then birimSevkId.
     */
    public abstract String serviceUrl(String hastaGelisId, String birimSevkId);

    /**
     * Appended after serviceUrl, so the final request URL is UrlHead + serviceUrl(...) +
     * serviceFilter().
     */
    public abstract String serviceFilter();

    /**
     * position indexes hizmetList; "Evet" starts a delete for that item's id, while "Hayır" and
     * cancelling only close the dialog.
     */
    public void showPopup(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(hizmetList.get(position).getMakroKoduAdi() + " adlı hizmet silinecek! Onaylıyor musunuz?")
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new hizmetSilAsync(hizmetList.get(position).getId().toString()).execute();
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The PUT target appended to UrlHead; the id to delete travels in the request body, not in
     * this URL.
     */
    public abstract String hizmetSilUrl();

    /**
     * Loads the service list for one birimSevkId/hastaGelisId pair in the background and rebuilds
     * the list view on the UI thread.
     */
    private class hizmetListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Non-cancellable dialog shown for the whole load and dismissed at the end of
         * onPostExecute in both branches.
         */
        final ProgressDialog progress = new ProgressDialog(HizmetListesiActivity.this);
        String birimSevkId, hastaGelisId;
        /**
         * A new list for each task, so a refresh replaces the previous items instead of adding to
         * them.
         */
        final List<Hizmet> yeniList = new ArrayList<Hizmet>();

        public hizmetListesiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        protected void onPreExecute() {
            errorException = null;
            //yukleniyor mesajını gösteriyoruz.
            progress.setMessage("Yükleniyor...");

            //kullanıcının ekrana dönmesini engelliyoruz.
            progress.setCancelable(false);

            //kullanıcının ekran haricine dönmesini engelliyoruz.
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected Void doInBackground(Void... params) {
            // Publishes the empty list before filling it, so hizmetList and the adapter built
            // later share one object.
            hizmetList = yeniList;

            String values = "";
            // The URL is built only when both the inherited host and port are non-empty; otherwise
            // values stays empty and the error branch below runs.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                values = UrlHead + serviceUrl(hastaGelisId, birimSevkId);
            }

            if (values.equals("")) {
                // The exception type only carries the message; onPostExecute shows getMessage()
                // after "Hata: ".
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    String urlStr = values;

                    urlStr = urlStr + serviceFilter();

                    URL url = new URL(urlStr);
                    URLConnection conn = url.openConnection();

                    //Handle the cookie
                    CookieManager cm = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        // Stored cookies are separated by "//" and the first cookie parsed from
                        // each piece is kept, e.g. "a=1//b=2" gives two cookies sent as "a=1;b=2".
                        String[] cookieArr = cookie.split("//");
                        if (cookieArr != null) {
                            for (String cookieStr : cookieArr) {
                                cm.getCookieStore().add(null, HttpCookie.parse(cookieStr).get(0));
                            }
                        }
                    }


                    // The Cookie header is added only when at least one cookie was parsed.
                    if (cm.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }

                    // bağlantıdan veri okuyoruz.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer bufferdata = new StringBuffer();
                    String line;

                    //bufferdan okuduğumuz verileri satır satır stringbuffera atıyoruz.
                    while ((line = reader.readLine()) != null) {
                        bufferdata.append(line);
                    }

                    //aldığımız bütün veriyi JSONObject e çeviriyoruz.
                    JSONObject dataObject = new JSONObject(bufferdata.toString());

                    // Expects a top-level object holding a "data" array; a missing key or non-JSON
                    // reply throws and lands in the catch below.
                    JSONArray jsonArray = dataObject.getJSONArray("data");
                    //listedeki verileri döner
                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject jsonDataObject = jsonArray.getJSONObject(i);

                        //region Değişkenler
                        String onayTarihi = objStrNullControl(jsonDataObject, "onayTarihi"),
                                yapanPersonel = objStrNullControl(jsonDataObject, "yapanPersonel"),
                                makroKoduAdi = objStrNullControl(jsonDataObject, "makroKoduAdi"),
                                istemTarihi = objStrNullControl(jsonDataObject, "istemTarihi"),
                                yapanBirim = objStrNullControl(jsonDataObject, "yapanBirim"),
                                onay = objStrNullControl(jsonDataObject, "onay");
                        //endregion Değişkenler

                        Hizmet hizmet = new Hizmet(Long.valueOf(jsonDataObject.get("id").toString()), makroKoduAdi, istemTarihi, yapanBirim, onayTarihi, yapanPersonel, onay);
                        hizmetList.add(hizmet);
                    }
                    Log.i("checkList", "doInBackground: " + jsonArray.length());

                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so the views are only changed here.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // An empty result hides the list and tells the user no service was found.
                if (hizmetList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Hizmet Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // Built from yeniList, the same object as hizmetList, so adapter positions
                    // match both lists.
                    listAdapter = new HizmetListesiAdapter(getApplicationContext(), yeniList);
                    listView.setAdapter(listAdapter);

                    // listview'deki bir hizmeti kaydırarak silebilmek için
                    // step 1. create a MenuCreator
                    SwipeMenuCreator creator = new SwipeMenuCreator() {

                        @Override
                        public void create(SwipeMenu menu) {
                            // create "Sil" item
                            SwipeMenuItem openItem = new SwipeMenuItem(
                                    getApplicationContext());
                            // set item background
                            openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                    0x3F, 0x25)));
                            // set item width
                            openItem.setWidth(220);
                            // set item title
                            openItem.setTitle("Sil");
                            // set item title color and fontsize
                            openItem.setTitleColor(Color.rgb(255, 255, 255));
                            openItem.setTitleSize(18);

                            // add to menu
                            menu.addMenuItem(openItem);
                        }
                    };
                    listView.setMenuCreator(creator);
                    //region Delete Item

                    // step 2. listener item click event
                    listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                            // Index 0 is the only menu item, so tapping it deletes the row at
                            // position in yeniList.
                            switch (index) {
                                case 0:

                                    new hizmetSilAsync(yeniList.get(position).getId().toString()).execute();
                                    break;
                            }
                            // false : close the menu; true : not close the menu
                            return false;
                        }
                    });

                    //endregion
                }

            } else {
                // The error Snackbar offers "Geri Dön", which leaves the screen through
                // onBackPressed.
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();

        }
    }

    /**
     * Deletes one service by id with a PUT request, then reloads the list.
     */
    private class hizmetSilAsync extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(HizmetListesiActivity.this);
        String hizmetID;

        public hizmetSilAsync(String hizmetID) {
            this.hizmetID = hizmetID;
        }

        protected void onPreExecute() {
            errorException = null;
            //yukleniyor mesajını gösteriyoruz.
            progress.setMessage("Lütfen bekleyin...");

            //kullanıcının ekrana dönmesini engelliyoruz.
            progress.setCancelable(false);

            //kullanıcının ekran haricine dönmesini engelliyoruz.
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        /**
         * The id comes from the constructor, not from params.
         */
        protected String doInBackground(String... params) {
            String result = null;

            String values = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                values = UrlHead + hizmetSilUrl();
            }

            HttpURLConnection connection = null;
            BufferedWriter bw = null;
            BufferedReader reader = null;
            try {
                // With the host or port unset, values is empty and new URL throws, which the catch
                // records as the error.
                URL url = new URL(values);
                connection = (HttpURLConnection) url.openConnection();
                //add request header
                connection.setDoOutput(true);
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");

                // The body is a JSON array holding the single id string, e.g. ["42"].
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(hizmetID);

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "*/*");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                //Handle the cookie
                CookieManager cm = new CookieManager();
                // Same "//"-separated cookie handling as the list request; here the header is set
                // only inside the non-empty cookie check.
                if (cookie != null && cookie.length() > 0) {
                    String[] cookieArr = cookie.split("//");
                    if (cookieArr != null) {
                        for (String cookieStr : cookieArr) {
                            cm.getCookieStore().add(null, HttpCookie.parse(cookieStr).get(0));
                        }
                    }

                    if (cm.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }
                }

                bw = new BufferedWriter(
                        new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));

                bw.write(jsonArray.toString());
                bw.flush();

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String temp;
                StringBuffer response = new StringBuffer();
                while ((temp = reader.readLine()) != null) {
                    response.append(temp);
                }

                // The reply must be a JSON object; an "exception" key with a "message" is recorded
                // as an error even when the HTTP call itself succeeded.
                JSONObject exceptionCheck = new JSONObject(response.toString());

                if (exceptionCheck.has("exception")) {
                    JSONObject jsonExObject = exceptionCheck.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonExObject.get("message").toString());
                }


            } catch (Exception e) {
                result = "Bir hata oldu: " + e.getMessage();
                errorException = e;
            } finally {
                // Utils.baglantiKapat is given the writer, reader and connection on every path,
                // including failures.
                Utils.baglantiKapat(bw, reader, connection);
            }
            return result;
        }

        protected void onPostExecute(String result) {
            // On success the list is fetched again so the deleted row disappears.
            if (errorException == null) {
                new hizmetListesiGetirAsync(birimSevkId, hastaGelisId).execute();
            } else {
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Wired to btnAddKons by the view binding; collapses the floating menu, then opens the chosen
     * consultation screen with the patient ids.
     */
    void clickAddKons() {
        multiple_actions.collapse();
        Intent intent = new Intent(this, konsultasyonIstekActivity.getClass());
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("polId", polId);
        intent.putExtra("K_Id", K_Id);
        startActivity(intent);
    }

    /**
     * Wired to btnAddVisit; the "klinikId" extra is filled from birimSevkId, not from the klinikId
     * field.
     */
    void clickAddVisit() {
        multiple_actions.collapse();
        Intent intent = new Intent(this, vizitEkleActivity.getClass());
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("klinikId", birimSevkId);
        intent.putExtra("polId", polId);
        intent.putExtra("K_Id", K_Id);
        startActivity(intent);
    }

    /**
     * Passes the full patient context to the add-service screen; "birimId" is added only when it
     * was present in this screen's own Intent.
     */
    void clickBtnHizmetEkle() {
        multiple_actions.collapse();
        Intent intent = new Intent(this, hizmetEkleActivity.getClass());
        intent.putExtra("birimSevkId", birimSevkId);

        intent.putExtra("hastaGelisId", hastaGelisId);

        intent.putExtra("adiSoyadi", adiSoyadi);

        intent.putExtra("polId", polId);
        intent.putExtra("isKlinik", isKlinik);
        if (hastaBirimId != null && !hastaBirimId.isEmpty()) {
            intent.putExtra("birimId", hastaBirimId);
        }
        intent.putExtra("doktorAdi", doktorAdi);
        intent.putExtra("doktorId", doktorId);
        intent.putExtra("K_Id", K_Id);
        startActivity(intent);
    }

    /**
     * The Up arrow finishes this Activity; with no break, every item, including home, also reaches
     * the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }
}
