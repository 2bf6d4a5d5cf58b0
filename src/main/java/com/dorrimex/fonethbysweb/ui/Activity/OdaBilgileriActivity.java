/*
 * Loads a list of units into a searchable spinner, then on a button press fetches the rows of the
 * chosen unit, folds them into one entry per room and shows those rooms in a list; tapping a room
 * opens a bed screen for it. Two AsyncTasks run the HTTP GETs off the UI thread. They hand results
 * back through the shared errorException field and the birimList and hastaList lists, which
 * onPostExecute reads on the UI thread. Subclasses supply endpoint paths and query suffixes
 * through the four abstract methods. The spinner position is saved after each successful room load
 * and restored when the units next load.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.OdaListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.OdaItem;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.YatakBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.YatakBilgileriActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public abstract class OdaBilgileriActivity extends RootAppCombatActivity {



    /**
     * Display names kept at the same index as birimList, so a spinner position indexes both lists.
     */
    List<String> birimDizi;
    private List<Organizasyon> birimList;
    /**
     * Rooms behind the list view; null until the first successful room load, and indexed by row
     * position in onItemClick.
     */
    private List<OdaItem> hastaList;
    /**
     * Shared by both tasks: reset in onPreExecute, set in doInBackground, and read in
     * onPostExecute, where non-null means show the error snackbar instead of results.
     */
    Exception errorException = null;
    LinearLayout swipeRefreshLayout, aramaLayout;
    SearchableSpinner spnBirimDurumFiltre;
    Button btnAra;
    ListView listView;
    ListAdapter listAdapter;

    Long birimId;
    /**
     * Spinner position of the last search, written to preferences under "yatBirimID" only when
     * that search succeeds.
     */
    Integer yatBirimID;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    YatakBilgileriActivity yatakBilgileriActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oda_bilgileri);
        ButterKnife.bind(this);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getString(R.string.OdaBilgileri));
        ab.setDisplayHomeAsUpEnabled(true);

        // Holds "isJava", which picks the bed screen variant, and "yatBirimID", the saved spinner
        // position.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        // The spinner has no adapter until this task finishes, so a search before then finds no
        // selection.
        new birimGetir().execute();

        aramaLayout.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // "isJava" defaults to true, so the Java variant is used unless it was stored as
                // false; the instance is only created so that getClass can name the target
                // activity.
                if (prefs.getBoolean("isJava", true)) {
                    yatakBilgileriActivity = new YatakBilgileriActivityJava();
                } else {
                    yatakBilgileriActivity = new YatakBilgileriActivityNet();
                }
                Intent intent = new Intent(OdaBilgileriActivity.this, yatakBilgileriActivity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Both extras come from the room at the tapped position, so hastaList must still
                // be the list the adapter was built from.
                intent.putExtra("birimId", hastaList.get(position).getBirimId());
                intent.putExtra("odaNo", hastaList.get(position).getOdaNo());
                startActivity(intent);
            }
        });

    }

    /**
     * Path appended to the inherited UrlHead for the room request; servisFilter then adds the
     * unit-specific suffix.
     */
    public abstract String serviceUrl();

    public abstract String birimUrl();

    /**
     * Suffix appended to UrlHead plus birimUrl to form the unit request.
     */
    public abstract String birimFilter();

    /**
     * Receives the selected unit id as a decimal string and returns the query suffix for the room
     * request.
     */
    public abstract String servisFilter(String hastaBilgiGetirParam);

    void clickYatakAra() {
        // The position is negative when nothing is selected, for example while the adapter is
        // empty, and then no request is made.
        if (spnBirimDurumFiltre.getSelectedItemPosition() < 0) {
            return;
        }
        yatBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // Valid because birimList and birimDizi are filled in step, so the spinner position is
        // also an index into birimList.
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
        new HastaListesiGetirAsync(birimId.toString()).execute();

    }


    /**
     * Fetches the unit list, fills birimList and birimDizi in parallel, then binds the spinner and
     * restores the saved selection.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(OdaBilgileriActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are replaced before the request, so a failed load leaves them empty
            // rather than holding entries from an earlier load.
            birimList = new ArrayList<Organizasyon>();
            birimDizi = new ArrayList<String>();

            String urlStr = "";
            // Both inherited settings must be non-empty; otherwise no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + birimUrl();
            }
            if (urlStr.equals("")) {
                // The exception carries only the message that onPostExecute shows in the snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    String dataEndPoint = urlStr + birimFilter();
                    URL url = new URL(dataEndPoint);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestMethod("GET");
                    con.setRequestProperty("Accept", "*/*");
                    con.setInstanceFollowRedirects(false);

                    CookieManager cookieManager = new CookieManager();
                    // The inherited cookie string holds several cookies separated by "//"; each
                    // piece is parsed and its first cookie kept. For example "a=1//b=2" yields a
                    // Cookie header like "a=1;b=2".
                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String token : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(token).get(0));
                            }
                        }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // The body is read into one string with its line breaks dropped, which JSON
                    // parsing does not need.
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonOutput = new JSONObject(buffer.toString());
                    // The response must be an object with a "data" array; if it is missing,
                    // JSONException lands in errorException and the spinner is not filled.
                    JSONArray jsonArray = jsonOutput.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String grpKısıtlamaApi = objStrNullControl(jsonObject, "kisaAdi");
                        // A non-numeric "id" throws here and abandons the rest of the list through
                        // the catch below.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(jsonObject.get("id").toString()),
                                objStrNullControl(jsonObject, "adi"), grpKısıtlamaApi);
                        birimList.add(organizasyon);
                        birimDizi.add(jsonObject.get("adi").toString());
                    }

                } catch (Exception e) {
                    errorException = e;
                } finally {
                    if (reader != null)
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(spinnerAdapter);
                // Example: a saved "3" against two units makes birimList.get(3) throw
                // IndexOutOfBoundsException, so position 0 is selected instead.
                String spinnerId = prefs.getString("yatBirimID", "0");
                try {
                    int id = Integer.parseInt(spinnerId);
                    // throws when the saved position no longer exists in the list
                    birimList.get(id);
                    spnBirimDurumFiltre.setSelection(id);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                // The "Geri Dön" action leaves the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed on both the success and the error path, so the non-cancelable dialog never
            // stays up.
            progress.dismiss();
        }

    }

    /**
     * Fetches the rows for one unit, folds consecutive rows sharing an odaId into one OdaItem with
     * summed gender codes and occupied counts, and publishes the list on success.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(OdaBilgileriActivity.this);
        String birimId;
        /**
         * Built in the background and assigned to hastaList only in onPostExecute on success.
         */
        List<OdaItem> yeniList;

        public HastaListesiGetirAsync(String birimId) {
            this.birimId = birimId;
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
            yeniList = new ArrayList<OdaItem>();

            String urlStr = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + serviceUrl();
            }
            if (urlStr.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    String dataEndPoint = urlStr + servisFilter(birimId);
                    URL url = new URL(dataEndPoint);
                    URLConnection connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String token : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(token).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonOutput = new JSONObject(buffer.toString());

                    // A server-reported "exception" object is turned into an error carrying its
                    // "message", and no rooms are built.
                    if (jsonOutput.has("exception")) {

                        JSONObject exceptionMessage = jsonOutput.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionMessage.get("message").toString());

                    } else {
                        JSONArray jsonArray = jsonOutput.getJSONArray("data");

                        // Starts at -1 so that the first room seen moves it to slot 0.
                        int arrayCount = -1;
                        // Sized to the row count, which bounds the number of rooms; only slots 0
                        // to arrayCount are filled.
                        int[] cinsiyetToplam = new int[jsonArray.length()];
                        int[] doluBosToplam = new int[jsonArray.length()];

                        // per room: sum of gender codes and count of occupied beds
                        String odaId = "";
                        // Rooms are found by changes in odaId, so rows of one room must be
                        // adjacent. Example: rows (5, Dolu, 1), (5, Boş, 0), (7, Dolu, 2) give
                        // cinsiyetToplam [1, 2] and doluBosToplam [1, 1]. An odaId that shows up
                        // again after another one starts a new slot.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String yatakDoluBos = jsonObject.get("yatakDoluBos").toString();
                            // Parsed for every row, empty ones too, so a non-integer "cinsiyet"
                            // anywhere aborts the whole load through the catch.
                            int cinsiyet = Integer.valueOf(jsonObject.get("cinsiyet").toString());
                            if (!odaId.equals(jsonObject.get("odaId").toString())) {
                                arrayCount++;
                                if (!yatakDoluBos.equals("Boş")) {
                                    odaId = jsonObject.get("odaId").toString();
                                    cinsiyetToplam[arrayCount] += cinsiyet;
                                    doluBosToplam[arrayCount] += 1;
                                } else {
                                    odaId = jsonObject.get("odaId").toString();
                                    cinsiyetToplam[arrayCount] += 0;
                                    doluBosToplam[arrayCount] += 0;
                                }
                            } else {
                                if (!yatakDoluBos.equals("Boş")) {
                                    cinsiyetToplam[arrayCount] += Integer.valueOf(jsonObject.get("cinsiyet").toString());
                                    doluBosToplam[arrayCount] += 1;
                                } else {
                                    cinsiyetToplam[arrayCount] += 0;
                                    doluBosToplam[arrayCount] += 0;
                                }
                            }
                        }
                        // The second pass walks the same runs in the same order, so arrayCount2
                        // reaches each room in step with the slot filled for it above.
                        odaId = "";
                        int arrayCount2 = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            if (!odaId.equals(jsonObject.get("odaId").toString())) {
                                odaId = objStrNullControl(jsonObject, "odaId");
                                String odaNo = objStrNullControl(jsonObject, "odaNo");
                                // The room's unit field is taken from the row's "birimId" value.
                                String odaBirimAdi = objStrNullControl(jsonObject, "birimId");
                                String odaAciklama = objStrNullControl(jsonObject, "odaAciklama");
                                OdaItem oda = new OdaItem(Long.parseLong(odaId), odaNo, odaAciklama, odaBirimAdi, cinsiyetToplam[arrayCount2], doluBosToplam[arrayCount2]);
                                yeniList.add(oda);
                                arrayCount2++;
                            }

                        }
                    }

                } catch (Exception e) {

                    errorException = e;
                } finally {
                    if (reader != null)
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // Swapped only after a successful load, so rooms still shown after a failed one
                // keep the list they were built from.
                hastaList = yeniList;
                // An empty result hides the list and shows a message, while the selection is still
                // saved below.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Oda Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new OdaListAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // Saved only after a successful load; commit writes synchronously before the next
                // line runs.
                editor.putString("yatBirimID", yatBirimID.toString());
                editor.commit();

            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this activity outright.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel is toggled only while the room list is visible.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {

                    Animation aramaLayout_slideDown = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    aramaLayout_slideDown.setDuration(500);
                    aramaLayout.startAnimation(aramaLayout_slideDown);

                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation aramaLayout_slideUp = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    aramaLayout_slideUp.setDuration(500);
                    aramaLayout.startAnimation(aramaLayout_slideUp);

                    // The panel becomes GONE after 300 ms, partway through the 500 ms fade.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
