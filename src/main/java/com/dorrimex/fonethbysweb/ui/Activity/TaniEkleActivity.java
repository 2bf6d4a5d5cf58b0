/*
 * Lets a user search diagnoses by code, tick several of them and submit them for one patient
 * record along with a diagnosis type and a primary flag. onCreate copies the patient and clinic
 * IDs from the launching intent and attaches a tap listener to the list. The search button starts
 * TaniGetir, which downloads matching diagnoses in the background and installs them in the list;
 * taps then toggle entries into taniSeciliList. The accept button starts SendPostRequest, which
 * builds one JSON record from the intent IDs, the two spinners and the selections and sends it
 * with PUT. Both tasks report failure through the shared errorException field: each clears it in
 * onPreExecute and reads it in onPostExecute.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.HastaTaniAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.R;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the two endpoint paths. UrlHead, hbysIp, hbysPort, cookie and the helpers
 * objStrNullControl, LongStrNullControl and hideKeyword are not declared here and come from the
 * base activity.
 */
public abstract class TaniEkleActivity extends RootAppCombatActivity {

    /**
     * Assigned in onCreate from the "fonetHbys" private preferences file; this class never reads
     * from it afterwards.
     */
    SharedPreferences prefs;

    @BindView(R.id.hastaBilgiLayout)
    TextView hastaBilgiLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edtTaniKod)
    EditText edtTaniKod;
    @BindView(R.id.chips_input)
    TextView chipsInput;
    @BindView(R.id.spn_birincilTani)
    Spinner spn_birincilTani;
    @BindView(R.id.spn_tanitipi)
    Spinner spn_tanitipi;

    /**
     * Diagnoses the user has ticked, in tap order. SendPostRequest sends one list entry per
     * element, and btnSend refuses to send while this list is empty.
     */
    List<HastaTani> taniSeciliList = new ArrayList<>();

    /**
     * The list the current adapter shows and the tap listener indexes. It is null until the first
     * successful search and is replaced as a whole by each later search.
     */
    List<HastaTani> taniList;
    /**
     * Codes of the selected diagnoses, kept in step with taniSeciliList so the chips text can be
     * rebuilt from it after every tap.
     */
    List<String> taniDiziKodu = new ArrayList<>();

    private HastaTaniAdapter adapter;

    /**
     * Extras copied from the launching intent in onCreate. A missing extra leaves its field null.
     * The ID fields and yatisTarihi feed the JSON record that SendPostRequest builds.
     */
    String hastaId;
    String klinik_Id;
    String drNotlariId;
    String birimSevkId;
    String klinikKabulId;
    String yatisTarihi;
    String sevkTarihi;

    String adiSoyadi;

    /**
     * Error slot shared by both background tasks. onPreExecute clears it, doInBackground sets it,
     * and onPostExecute uses it to choose between the success UI and the error UI.
     */
    Exception errorException = null;

    /**
     * Returns the path for a diagnosis search on the typed text; it is appended to UrlHead. The
     * reply must be a JSON object with a "data" array.
     */
    public abstract String taniUrl(String taniAra);

    /**
     * Returns the path that receives the PUT with the assembled record; it is appended to UrlHead.
     */
    public abstract String sendPostUrl();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tani_ekle);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.TanıEkle));
        actionBar.setDisplayHomeAsUpEnabled(true);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        hastaId = getIntent().getStringExtra("hastaId");
        klinik_Id = getIntent().getStringExtra("klinik_Id");
        drNotlariId = getIntent().getStringExtra("drNotlariId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        klinikKabulId = getIntent().getStringExtra("klinikKabulId");
        yatisTarihi = getIntent().getStringExtra("yatisTarihi");
        sevkTarihi = getIntent().getStringExtra("sevkTarihi");

        hastaBilgiLayout.setText(adiSoyadi);

        // Taps are handled by a touch listener on the RecyclerView rather than by the adapter. The
        // listener therefore stays in place when each search swaps in a new adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes the activity-level taniList, which is the list the current
                // adapter was built from.
                HastaTani secilenTani = taniList.get(position);

                // region Tani Secme
                if (taniSeciliList.isEmpty()) {
                    // Selected entries get checkbox state 0 and deselected ones get 1, which
                    // matches the 1 that TaniGetir gives every fetched diagnosis. The empty-list
                    // branch does the same as the final else. Membership is decided by contains,
                    // so it depends on how HastaTani defines equality.
                    taniSeciliList.add(secilenTani);
                    taniDiziKodu.add(secilenTani.getTaniKod());
                    taniList.get(position).setCheckBox(0);
                } else if (taniSeciliList.contains(secilenTani)) {
                    // Removing both the object and its code keeps the two lists aligned;
                    // remove(Object) on the code list drops the first matching string.
                    taniSeciliList.remove(secilenTani);
                    taniDiziKodu.remove(secilenTani.getTaniKod());
                    taniList.get(position).setCheckBox(1);
                } else {
                    taniSeciliList.add(secilenTani);
                    taniDiziKodu.add(secilenTani.getTaniKod());
                    taniList.get(position).setCheckBox(0);
                }

                adapter.notifyDataSetChanged();
                // The chips text is rebuilt from scratch on every tap. With codes A00 and B01
                // selected, it becomes "   A00   B01".
                chipsInput.setText("");
                for (int i = 0; i < taniDiziKodu.size(); i++) {
                    chipsInput.setText(chipsInput.getText() + "   " + taniDiziKodu.get(i));
                }

                // endregion
            }
        }));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);


    }


    @OnClick(R.id.btnSec)
    void btnTaniSec(View v) {

        hideKeyword(v);

        String taniKod = edtTaniKod.getText().toString();

        // A search needs at least three characters. Typing "A0" only shows a toast and starts no
        // request.
        if (taniKod.length() < 3) {
            Toast.makeText(this, "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            // A new task is created for each search because an AsyncTask instance can be executed
            // only once.
            TaniEkleActivity.TaniGetir taniGetir = new TaniEkleActivity.TaniGetir(taniKod);
            taniGetir.execute();
        }

    }

    @OnClick(R.id.btnKabul)
    void btnSend() {

        if (taniSeciliList.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TaniEkleActivity.this);
            builder.setMessage("Lütfen tanı seçiniz.");
            builder.setTitle("Bir hata oluştu");
            builder.setNegativeButton("Kapat", null);
            builder.create().show();
        } else {
            // Likewise, each press of the button creates a new task.
            SendPostRequest runner = new SendPostRequest();
            runner.execute();
        }

    }


    /**
     * Fetches diagnoses matching taniAra off the UI thread and hands the result to the activity in
     * onPostExecute.
     */
    protected class TaniGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(TaniEkleActivity.this);

        String taniAra;

        /**
         * This list shadows the activity's field. It is filled in the background and published
         * only in onPostExecute, so the list the tap listener reads does not change during the
         * download.
         */
        List<HastaTani> taniList;

        public TaniGetir(String taniAra) {
            this.taniAra = taniAra;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Tanı yükleniyor...");
            // The dialog cannot be cancelled, so it blocks further input until onPostExecute
            // dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            taniList = new ArrayList<>();

            List<HastaTani> gelenTaniList = new ArrayList<>();

            if (!gelenTaniList.isEmpty()) {
                gelenTaniList.clear();
            }
            if (!taniList.isEmpty()) {
                taniList.clear();
            }

            String strUrl = "";

            // With no host or port configured, strUrl stays empty. That produces the settings
            // error message instead of a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                strUrl = UrlHead + taniUrl(taniAra);
            }

            if (strUrl.equals("")) {

                // This exception only carries the message that the Snackbar shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            } else {
                StringBuffer response = new StringBuffer();
                BufferedReader reader = null;

                try {
                    // Request URL
                    URL url2 = new URL(strUrl);

                    URLConnection conn = url2.openConnection();
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "*/*");

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null) {
                        if (cookie.length() > 0) {
                            // The stored cookie string holds several cookies separated by "//".
                            // Each piece is parsed, the first cookie from it is kept, and all are
                            // joined with ";" into one header. For example, "a=1//b=2" is sent as
                            // "a=1;b=2".
                            String[] arrCookie = cookie.split("//");
                            if (arrCookie != null) {
                                for (String co : arrCookie) {
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                                }
                            }
                        }
                    }

                    List<HttpCookie> cookieList;
                    // The Cookie header is set only when at least one cookie was parsed, so an
                    // empty cookie string sends no header.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        cookieList = cookieManager.getCookieStore().getCookies();
                        String cookieString = TextUtils.join(";", cookieList);

                        conn.setRequestProperty("Cookie", cookieString);

                    }

                    // Get the server response
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    try {

                        String line = null;

                        // Read Server Response
                        while ((line = reader.readLine()) != null) {
                            // Append server response in string
                            response.append(line);
                        }

                        // Each element of "data" may use either the id/kodu/adi keys or the
                        // tnId/tnKodu/tnAdi keys; the choice is made separately for every field.
                        JSONObject json = new JSONObject(response.toString());
                        JSONArray array = json.getJSONArray("data");

                        taniList.clear();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject TaniObj = array.getJSONObject(i);

                            String tId = TaniObj.has("id") ? objStrNullControl(TaniObj, "id") : objStrNullControl(TaniObj, "tnId");
                            String tKod = TaniObj.has("kodu") ? objStrNullControl(TaniObj, "kodu") : objStrNullControl(TaniObj, "tnKodu");
                            String tAdi = TaniObj.has("adi") ? objStrNullControl(TaniObj, "adi") : objStrNullControl(TaniObj, "tnAdi");

                            // Long.valueOf throws on a non-numeric id. The catch below then
                            // records the error, and the whole result is discarded. The initial
                            // checkbox state 1 marks the entry as not selected.
                            HastaTani hastaTani = new HastaTani(Long.valueOf(tId), tKod, tAdi, 1);

                            // Entries the response repeats are added only once; duplicates are
                            // found through HastaTani equality.
                            if (taniList.contains(hastaTani)) {
                                Toast.makeText(TaniEkleActivity.this, "Tekrar aynı tanıyı seçemezsiniz", Toast.LENGTH_SHORT).show();
                            } else {
                                taniList.add(hastaTani);
                            }
                        }


                    } catch (Exception ex) {
                        // Parsing errors land here, and URL or connection errors land in the outer
                        // catch. Either way, onPostExecute shows the error instead of the list.
                        errorException = ex;
                    }

                } catch (Exception ex) {
                    errorException = ex;
                } finally {
                    // reader stays null if the connection failed before a stream was obtained.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);

            if (errorException == null) {

                //********** Adapter *************************
                recyclerView.setHasFixedSize(true);

                // use a linear layout manager
                LinearLayoutManager llm = new LinearLayoutManager(TaniEkleActivity.this);
                // Every successful search installs a fresh layout manager and adapter.
                // taniSeciliList is kept, so earlier selections survive a new search even when
                // they are absent from the new list.
                recyclerView.setLayoutManager(llm);

                // The list is published here, on the UI thread; from this point the tap listener
                // reads it by position.
                TaniEkleActivity.this.taniList = taniList;

                adapter = new HastaTaniAdapter(TaniEkleActivity.this, taniList);
                recyclerView.setAdapter(adapter);

            } else {

                // The Snackbar's action button closes the activity through onBackPressed.
                Snackbar.make(hastaBilgiLayout, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }

            // The dialog is dismissed on both the success path and the error path.
            progress.dismiss();

        }

    }

    /**
     * Sends the assembled diagnosis record to sendPostUrl with PUT and reports the server's
     * verdict.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(TaniEkleActivity.this);

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            String strUrl = "";

            // When the host settings are missing, strUrl stays empty and new URL throws, so the
            // catch below reports the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                strUrl = UrlHead + sendPostUrl();
            }

            HttpURLConnection con = null;
            try {

                URL url = new URL(strUrl);

                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("PUT");
                // The later setRequestProperty call replaces this Content-Type, so the request
                // goes out as application/json.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("charset", "utf-8");

                // Resulting body: {"klinik":{id, yatisTarihi, empty cikisTarihi and kontrolTarihi,
                // klinikKabul:{id}, birimSevk:{id, birimSevkDoktorNotlar:{id}}}, "nakilInfo":{},
                // "hastaTaniInfoList":[{"hastaTani":{taniTipi, birincilTani, tani:{id}}}, ...]}.
                // The IDs pass through LongStrNullControl.
                JSONObject kayit = new JSONObject();

                JSONObject klinik = new JSONObject();
                klinik.put("id", LongStrNullControl(klinik_Id));
                klinik.put("yatisTarihi", yatisTarihi);
                klinik.put("cikisTarihi", "");
                klinik.put("kontrolTarihi", "");

                JSONObject klinikNakilInfo = new JSONObject();
                klinikNakilInfo.put("id", LongStrNullControl(klinikKabulId));
                klinik.put("klinikKabul", klinikNakilInfo);

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", LongStrNullControl(birimSevkId));

                JSONObject drNotlari = new JSONObject();
                drNotlari.put("id", LongStrNullControl(drNotlariId));

                birimSevk.put("birimSevkDoktorNotlar", drNotlari);

                klinik.put("birimSevk", birimSevk);

                kayit.put("klinik", klinik);

                JSONObject nakilInfo = new JSONObject();
                kayit.put("nakilInfo", nakilInfo);

                // Tanı ekleme
                JSONArray hastaTaniInfoList = new JSONArray();

                try {

                    // Every selected diagnosis gets the same type and the same primary flag, read
                    // from the two spinners.
                    for (int i = 0; i < taniSeciliList.size(); i++) {

                        JSONObject taniIno = new JSONObject();
                        // The raw spinner position is sent, so the spinner's item order defines
                        // the type codes.
                        taniIno.put("taniTipi", spn_tanitipi.getSelectedItemPosition());
                        // Position 0 sends 0 and any other position sends 1; for example, position
                        // 2 gives 1.
                        int sorgu = spn_birincilTani.getSelectedItemPosition() == 0 ? 0 : 1;
                        taniIno.put("birincilTani", sorgu);

                        JSONObject tani = new JSONObject();
                        tani.put("id", taniSeciliList.get(i).getId());
                        taniIno.put("tani", tani);

                        JSONObject hastaTaniInfo = new JSONObject();
                        hastaTaniInfo.put("hastaTani", taniIno);

                        hastaTaniInfoList.put(hastaTaniInfo);

                    }
                    kayit.put("hastaTaniInfoList", hastaTaniInfoList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                con.setRequestProperty("Content-Type", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                // Cookies are handled the same way as in TaniGetir: "//"-separated, then joined
                // with ";".
                if (cookie.length() > 0) {
                    String[] arrCookie = cookie.split("//");
                    if (arrCookie != null) {
                        for (String co : arrCookie) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                        }
                    }
                }

                // And then add cookies to the request
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // Writing to getOutputStream sends the request. The response is read only after
                // the writer is closed.
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                writer.write(kayit.toString());
                writer.flush();
                writer.close();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;

                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                in.close();

                // A readable reply can still report failure through an "exception" object; its
                // "message" becomes the error text.
                JSONObject mainObject = new JSONObject(buffer.toString());

                if (mainObject.has("exception")) {

                    JSONObject jsonException = mainObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonException.get("message").toString());

                }

            } catch (Exception e) {
                errorException = e;
                // onPostExecute does not read this return value; it decides only from
                // errorException.
                return "Exception: " + e.getMessage();
            } finally {
                // disconnect runs on every path, including exceptions thrown after openConnection.
                if (con != null) {
                    con.disconnect();
                }
            }

            return null;

        }

        protected void onPostExecute(String result) {
            progress.dismiss();

            // On success a Snackbar is shown, and the activity closes 1500 ms later so the message
            // stays visible briefly.
            if (errorException == null) {
                Snackbar.make(hastaBilgiLayout, "Ekleme işlemi başarılı.", Snackbar.LENGTH_LONG).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);

            } else {

                // "Kapat" only closes the dialog; "Hasta Listesi" finishes the activity.
                AlertDialog.Builder dialog = new AlertDialog.Builder(TaniEkleActivity.this);
                dialog.setMessage(errorException.getMessage());
                dialog.setTitle("Bir hata oluştu");
                dialog.setNegativeButton("Kapat", null);
                dialog.setPositiveButton("Hasta Listesi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                dialog.create().show();

            }
        }
    }

    //region Menu
    @Override
    public void onBackPressed() {
        // The back button, the home arrow and the task callbacks all close the activity through
        // this method.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is routed to onBackPressed, and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

}
