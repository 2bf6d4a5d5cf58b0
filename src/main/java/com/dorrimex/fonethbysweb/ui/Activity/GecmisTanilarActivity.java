/*
 * Shows a patient's past diagnoses and lets the user delete one. onCreate reads the patient and
 * visit ids from the launching intent and starts gecmisTanilariGetirAsync. That task fetches JSON
 * from a URL built from UrlHead and the subclass's serviceUrl and serviceFilter, then rebuilds
 * taniList and binds it to the list view. Confirming a row's delete icon runs SendPostRequest,
 * which PUTs a body holding every entry of taniList plus the id to remove. The add button opens an
 * add screen, Java or .Net variant per the isJava preference, and passes it the same intent
 * values.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.GecmisTaniListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.GecmisTaniModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.TaniEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.TaniEkleActivityNet;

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
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GecmisTanilarActivity extends RootAppCombatActivity {

    /**
     * Subclasses supply the endpoint pieces: serviceUrl(hastaId) is appended to UrlHead for the
     * list load, serviceFilter() is appended after that, and sendPostUrl() is appended to UrlHead
     * for the delete PUT.
     */
    public abstract String serviceUrl(String hastaId);
    public abstract String sendPostUrl();
    public abstract String serviceFilter();

    /**
     * Used by SendPostRequest: cleared in onPreExecute, and onPostExecute treats null as success.
     * The list load task keeps its own field of the same name.
     */
    Exception errorException = null;
    /**
     * Set in onCreate from the isJava preference; btnTaniEkle only uses its runtime class as the
     * Intent target.
     */
    TaniEkleActivity taniEkleActivity;
    SharedPreferences prefs;

    /**
     * Filled in by GecmisTanilarActivity_ViewBinding; labSonuclariLayout is the Snackbar anchor
     * for load results.
     */
    @BindView(R.id.taniSonuclariLayout)
    RelativeLayout labSonuclariLayout;
    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.lstTaniSonuclari)
    ListView listView;

    /**
     * Replaced with a new list at the start of every load's doInBackground; the positions passed
     * to ShowPopup index into it, and SendPostRequest sends all of its entries.
     */
    private List<GecmisTaniModel> taniList;
    private List<GecmisTaniModel> taniDeleteList;
    ListAdapter listAdapter;

    /**
     * Copied from the launching intent's extras in onCreate, forwarded unchanged to the add
     * screen, and parsed as ids in the delete request body.
     */
    String drNotlariId;
    String klinik_Id;
    String adiSoyadi;
    String hastaId;
    String yatisTarihi;
    String sevkTarihi;
    String birimSevkId;
    String klinikKabulId;
    String hastaGelisId;

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads whenever the activity becomes visible again, so returning from the add screen
        // refreshes the list.
        new gecmisTanilariGetirAsync(hastaId).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecmis_tanilar);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.TanıListesi));
        actionBar.setDisplayHomeAsUpEnabled(true);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        klinik_Id = getIntent().getStringExtra("klinik_Id");
        hastaId = getIntent().getStringExtra("hastaId");
        drNotlariId = getIntent().getStringExtra("drNotlariId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        klinikKabulId = getIntent().getStringExtra("klinikKabulId");
        yatisTarihi = getIntent().getStringExtra("yatisTarihi");
        sevkTarihi = getIntent().getStringExtra("sevkTarihi");

        hastaBilgiLayout.setText(adiSoyadi);

        // This preference file supplies the isJava flag and the stored "sCookie" string used by
        // the list load.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new gecmisTanilariGetirAsync(hastaId).execute();
                // The pull indicator is stopped at once; the load task shows its own progress
                // dialog until it finishes.
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        // With no stored isJava value the default is true, so the Java variant of the add screen
        // is used.
        if (prefs.getBoolean("isJava", true)) {
            taniEkleActivity = new TaniEkleActivityJava();
        } else {
            taniEkleActivity = new TaniEkleActivityNet();
        }

        new gecmisTanilariGetirAsync(hastaId).execute();

        // The delete icon's listener is attached only when its row is clicked; it captures that
        // row position i, which ShowPopup uses as an index into taniList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final ImageView btn_delete = (ImageView) view.findViewById(R.id.btn_sil);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowPopup(i);
                    }
                });
            }
        });
    }
    /**
     * Asks for confirmation; on the positive button it starts a delete for the id of
     * taniList[position] and then starts a fresh load. Cancel does nothing.
     */
    public void ShowPopup(final int position) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Tanıyı Sil");
        alert.setMessage("Tanıyı silmek istiyor musunuz?");
        alert.setNegativeButton("İPTAL", null);
        alert.setIcon(R.drawable.ic_delete_forever_black_24dp);
        alert.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new SendPostRequest(taniList.get(position).getId().toString()).execute();
                new gecmisTanilariGetirAsync(hastaId).execute();
            }
        });
        alert.show();
    }

    /**
     * Called through the view binding when the R.id.btnTaniEkle view is clicked; passes along
     * every intent value read in onCreate except hastaId.
     */
    void btnTaniEkle() {
        Intent taniEkleIntent = new Intent(this, taniEkleActivity.getClass());

        taniEkleIntent.putExtra("adiSoyadi", adiSoyadi);
        taniEkleIntent.putExtra("klinik_Id", klinik_Id);
        taniEkleIntent.putExtra("drNotlariId", drNotlariId);
        taniEkleIntent.putExtra("birimSevkId", birimSevkId);
        taniEkleIntent.putExtra("klinikKabulId", klinikKabulId);
        taniEkleIntent.putExtra("yatisTarihi", yatisTarihi);
        taniEkleIntent.putExtra("sevkTarihi", sevkTarihi);

        startActivity(taniEkleIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow finishes the activity; the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Loads the diagnosis list. It keeps its own errorException, separate from the activity field
     * that SendPostRequest uses, so one task's result does not decide the other's message.
     */
    private class gecmisTanilariGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(GecmisTanilarActivity.this);
        Exception errorException = null;
        String hastaId;

        public gecmisTanilariGetirAsync(String hastaId) {
            this.hastaId = hastaId;
        }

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
            // The list is replaced before any check, so after a failed load taniList is empty or
            // holds only the rows parsed before the error.
            taniList = new ArrayList<>();
            String sCook = prefs.getString("sCookie", "");
            // The URL is empty when either hbysIp or hbysPort is empty; the load then stops with
            // an error whose message is shown in onPostExecute's Snackbar.
            String UrlString = hbysIp.equals("") || hbysPort.equals("") ? "" : UrlHead + serviceUrl(hastaId);

            if (UrlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader reader=null;
            try {
                // The filter goes straight after the service path: with UrlHead "h/", serviceUrl
                // "p" and filter "?f", the request goes to "h/p?f".
                UrlString = UrlString + serviceFilter();
                URL url = new URL(UrlString);
                URLConnection conn = url.openConnection();

                CookieManager manager = new CookieManager();
                if (sCook != null && sCook.length() > 0) // If cookie is available
                {
                    // The stored cookie string holds cookies separated by "//", for example
                    // "a=1//b=2" gives two cookies; only the first cookie parsed from each piece
                    // is kept. A piece HttpCookie.parse cannot parse throws, and the catch below
                    // reports it as a load error.
                    String[] arrayS = sCook.split("//");
                    if (arrayS != null) {
                        for (String cookie : arrayS) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                // All stored cookies are sent together in one Cookie header, joined with ";".
                if (manager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                StringBuffer sb = new StringBuffer();
                reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // The reply must be a JSON object with a "data" array. Within each element,
                // birimSevk.personel.kimlik is read with getJSONObject and id and adiSoyadi with
                // get, so if any of them is missing the call throws, and the catch turns the whole
                // load into an error.
                JSONObject json = new JSONObject(sb.toString());
                JSONArray jsonArray= json.getJSONArray("data");

                for(int i=0; i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONObject tani = objObjNullControl(jsonObject, "tani");
                    JSONObject birimSevk = objObjNullControl(jsonObject, "birimSevk");
                    JSONObject birim = objObjNullControl(birimSevk, "birim");
                    JSONObject kimlik = birimSevk.getJSONObject("personel").getJSONObject("kimlik");

                    // Constructor order: row id, doctor name, unit name, etar, diagnosis name,
                    // diagnosis code, diagnosis type.
                    GecmisTaniModel model = new GecmisTaniModel(
                            LongStrNullControl(jsonObject.get("id").toString()) ,
                            kimlik.get("adiSoyadi").toString(),
                            objStrNullControl(birim, "adi"),
                            objStrNullControl(jsonObject, "etar"),
                            objStrNullControl(tani, "adi"),
                            objStrNullControl(tani, "kodu"),
                            objStrNullControl(jsonObject, "taniTipi")
                    );

                    taniList.add(model);
                }
            } catch (Exception e) {
                errorException = e;
            }
            finally {
                // The reader is closed in every case; a close failure is only printed.
                if (reader!=null) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On error a Snackbar shows the message with a back action; with no rows the list is
            // hidden; otherwise a new adapter wraps taniList. The progress dialog is dismissed in
            // every case.
            if (errorException == null) {
                if (taniList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Tanı Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new GecmisTaniListAdapter(getApplicationContext(), taniList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Sends the delete PUT. It records failures in the activity-level errorException, which
     * onPreExecute clears.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(GecmisTanilarActivity.this);
        String deleteId;

        public SendPostRequest(String deleteId) {
            this.deleteId = deleteId;
        }

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            // With hbysIp or hbysPort empty the URL string is "", new URL throws
            // MalformedURLException, and the catch records it as the error.
            String UrlString = hbysIp.equals("") || hbysPort.equals("") ? "" : UrlHead + sendPostUrl();
            HttpURLConnection conn = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(UrlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");

                // Body shape: {klinik:{id, yatisTarihi, cikisTarihi:"", kontrolTarihi:"",
                // klinikKabul:{id}, birimSevk:{id, birimSevkDoktorNotlar:{id}}}, nakilInfo:{},
                // silinecekHastaTaniIdList:[deleteId], hastaTaniInfoList:[{hastaTani:{taniTipi,
                // birincilTani:null, tani:{id}}}, …]}.
                JSONObject postDataParams = new JSONObject();

                JSONObject jsonKlinik = new JSONObject();
                jsonKlinik.put("id", LongStrNullControl(klinik_Id));
                jsonKlinik.put("yatisTarihi", yatisTarihi);
                jsonKlinik.put("cikisTarihi", "");
                jsonKlinik.put("kontrolTarihi", "");
                JSONObject jsonKlinikKabul = new JSONObject();
                jsonKlinikKabul.put("id", LongStrNullControl(klinikKabulId));
                jsonKlinik.put("klinikKabul", jsonKlinikKabul);

                JSONObject jsonBirimSevk = new JSONObject();
                jsonBirimSevk.put("id", LongStrNullControl(birimSevkId));
                JSONObject birimSevkDoktorNotlar = new JSONObject();
                birimSevkDoktorNotlar.put("id", LongStrNullControl(drNotlariId));
                jsonBirimSevk.put("birimSevkDoktorNotlar", birimSevkDoktorNotlar);
                jsonKlinik.put("birimSevk", jsonBirimSevk);

                postDataParams.put("klinik", jsonKlinik);

                postDataParams.put("nakilInfo", new JSONObject());

                JSONArray hastaTaniInfoList = new JSONArray();
                JSONArray silinecekHastaTaniListesi = new JSONArray();

                try {
                    // Every loaded row goes into hastaTaniInfoList, including the one being
                    // deleted, with its row id as tani.id. If a JSONException occurs here, it is
                    // only printed and the request is still sent without the two lists.
                    for (int i = 0; i < taniList.size(); i++) {
                        JSONObject jsonListTanı = new JSONObject();
                        jsonListTanı.put("taniTipi", taniList.get(i).getTaniTipi());
                        jsonListTanı.put("birincilTani", JSONObject.NULL);
                        JSONObject taniId = new JSONObject();
                        taniId.put("id", taniList.get(i).getId());
                        jsonListTanı.put("tani", taniId);
                        JSONObject three = new JSONObject();
                        three.put("hastaTani", jsonListTanı);
                        hastaTaniInfoList.put(three);
                    }
                    silinecekHastaTaniListesi.put(deleteId);
                    postDataParams.put("silinecekHastaTaniIdList", silinecekHastaTaniListesi);
                    postDataParams.put("hastaTaniInfoList", hastaTaniInfoList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // setRequestProperty replaces the earlier form-urlencoded value, so the body goes
                // out labeled application/json.
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);

                conn.setDoInput(true);

                // Set cookie
                CookieManager manager = new CookieManager();
                // Uses the inherited cookie value rather than the "sCookie" preference, split and
                // joined the same way as in the list load.
                if (cookie.length() > 0) {
                    String[] arrayS = cookie.split("//");
                    if (arrayS != null) {
                        for (String co : arrayS) {
                            manager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                        }
                    }
                }
                if (! manager.getCookieStore().getCookies().isEmpty()) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                // getInputStream sends the request and reads the reply; an HTTP error status makes
                // it throw IOException, which the catch records as the error.
                writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                writer.write(postDataParams.toString());

                writer.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
                String line = "";
                StringBuffer sb = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject json  = new JSONObject(sb.toString());
                // A reply with an "exception" object counts as a failure and its message becomes
                // the error, even when the HTTP status is a success.
                if (json.has("exception")) {
                    JSONObject exception = json.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }
                // onPostExecute ignores the returned string; only errorException decides the
                // outcome.
                return null;
            }
            catch (Exception e) {
                errorException = e;
                return "Exception: " + e.getMessage();
            }
            finally {
                // Runs on success and on failure, closing the writer, the reader and the
                // connection.
                Utils.baglantiKapat(writer, reader, conn);
            }
        }

        /**
         * On success a Snackbar is shown and onBackPressed closes the activity 1500 ms later. On
         * failure a dialog shows the message; "Kapat" only closes the dialog, and "Hasta Listesi"
         * leaves the activity.
         */
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(hastaBilgiLayout, "Ekleme işlemi başarılı.", Snackbar.LENGTH_LONG).show();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GecmisTanilarActivity.this);
                builder.setMessage(errorException.getMessage());
                builder.setTitle("Bir hata oluştu");
                builder.setNegativeButton("Kapat", null);
                builder.setPositiveButton("Hasta Listesi", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }
}
