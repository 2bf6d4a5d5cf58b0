/*
 * Shows a patient list for nursing care plans, filtered by a date range, a unit and a process
 * number, and opens a detail screen for a tapped row. On create it loads the unit list in the
 * background, fills the searchable spinner from it and restores the last used spinner position
 * from shared preferences. A search then runs a second background task, whose URL comes from the
 * subclass through serviceUrl() plus serviceFilter(). Both tasks send the session cookies stored
 * under "sCookie" and parse a JSON object whose "data" array holds the rows. Both report failure
 * through the shared errorException field, which each task clears in onPreExecute and checks in
 * onPostExecute. The "isJava" preference, true by default, picks between the Java and Net variants
 * of the detail and add screens.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HemsireBakimPlaniAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HemsireBakimPlaniItem;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlaniEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.hemsireBakimPlaniDetayJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireBakimPlaniEkleActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.hemsireBakimPlaniDetayNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the list endpoint, its query suffix and the unit endpoint; this class prepends
 * the inherited UrlHead and does the requests, JSON parsing and UI updates.
 */
public abstract class HemsireBakimPlaniActivity extends RootAppCombatActivity {

    /**
     * Error from the most recent background task; null means success. Each task resets it in
     * onPreExecute, and its onPostExecute chooses between the result and an error Snackbar by
     * testing it.
     */
    Exception errorException = null;

    Long birimId, kabulDurumId;
    /**
     * Holds a spinner position, not a unit id. It is saved under "kilBirimID" after a successful
     * search and restored as the spinner selection when the units load next time.
     */
    Integer kilBirimID;
    /**
     * Filled in step with birimList, so spinner position i names birimList.get(i); the search
     * relies on this to turn the selection into a unit id.
     */
    List<String> birimDizi;
    private List<Organizasyon> birimList;

    //region Tarih Seçimi
    @BindView(R.id.tarih1Layout)
    LinearLayout tarih1Layout;

    @BindView(R.id.tarih2Layout)
    LinearLayout tarih2Layout;

    @BindView(R.id.txtTarih1)
    TextView txtTarih1;

    @BindView(R.id.txtTarih2)
    TextView txtTarih2;

    @BindView(R.id.edt_islemNO)
    EditText edt_islemNO;

    @BindView(R.id.btnAra)
    Button btnAra;

    @BindView(R.id.sp_birimDurum)
    SearchableSpinner spnBirimDurumFiltre;


    //endregion

    @BindView(R.id.lv_hastalar)
    ListView listView;

    @BindView(R.id.LinearArama)
    LinearLayout aramaLayout;

    @BindView(R.id.refreshLayout)
    RelativeLayout swipeRefreshLayout;

    ListAdapter listAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Rows of the last successful search. List click positions index into it, which holds because
     * the adapter is built from this same list.
     */
    private List<HemsireBakimPlaniItem> hastaList;
    /**
     * These instances serve only to get a class for the detail Intent; the concrete class depends
     * on the "isJava" preference.
     */
    HemsireBakimPlaniDetayActivity hemsireBakimPlaniDetayActivity;
    HemsireBakimPlaniEkleActivity hemsireBakimPlaniEkleActivity;
    String speechIslemNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_bakim_plani);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.HemşireBakımPlanı));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Same preference file as the cookie, language, isJava and kilBirimID reads below.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        if (prefs.getBoolean("isJava",true)) {
            hemsireBakimPlaniDetayActivity = new hemsireBakimPlaniDetayJava();
            hemsireBakimPlaniEkleActivity = new HemsireBakimPlaniEkleActivityJava();
        } else {
            hemsireBakimPlaniDetayActivity = new hemsireBakimPlaniDetayNet();
            hemsireBakimPlaniEkleActivity = new HemsireBakimPlaniEkleActivityNet();
        }

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");

        // Units must finish loading before a search can run: btnbtnHastaAra stops while birimList
        // is null or the selection is out of its range.
        BirimGetir getdata = new BirimGetir();
        getdata.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long rowId) {
                Intent intent = new Intent(HemsireBakimPlaniActivity.this, hemsireBakimPlaniDetayActivity.getClass());
                // SINGLE_TOP reuses a detail screen already at the top of the task instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // All extras come from the same row, hastaList.get(position).
                intent.putExtra("hastaGelisId", hastaList.get(position).getHastaGelisId());
                intent.putExtra("adiSoyadi", hastaList.get(position).getHastaAdSoyad());
                intent.putExtra("birimSevkId", hastaList.get(position).getBirimSevkId());
                intent.putExtra("id",hastaList.get(position).getId());
                intent.putExtra("muracaatTarihi",hastaList.get(position).getEtar());
                startActivity(intent);

            }
        });

        //region Tarih Kesimi
        txtTarih1.setText(gun + "." + ay + "." + yil);
        // Both date fields start at the same day, built from the inherited gun, ay and yil values
        // in day.month.year order, the same order as the dd.MM.yyyy pattern in btnbtnHastaAra.
        txtTarih2.setText(gun + "." + ay + "." + yil);
        aramaLayout.setVisibility(View.VISIBLE);
        //endregion
    }

    void tarihBaslangic() {
        // Sets the process-wide default locale from the stored language, Turkish if unset, before
        // the dialog is built, so the picker follows that language.
        Locale.setDefault(new Locale(prefs.getString("language", "tr")));

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 is shown as 3; the opposite
                // shift, ay - 1, seeds the dialog from the one-based ay.
                txtTarih1.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Works like tarihBaslangic but writes the end date to txtTarih2. Both dialogs open on the
     * inherited date, not on the text already shown.
     */
    void tarihBitis() {
        Locale.setDefault(new Locale(prefs.getString("language", "tr")));
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();

    }

    /**
     * Hides the keyboard, checks the spinner selection, maps it to a unit id and starts the
     * patient list request with both date texts and the process number as typed.
     */
    void btnbtnHastaAra(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String tarih1k = txtTarih1.getText().toString();
        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd.MM.yyyy");

        try {
            // A date that fails to parse is only logged; the raw text is still sent.
            sourceFormat.parse(tarih1k);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        kilBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, for example when the unit
        // list came back empty. That case, a null birimList or a position past its end ends the
        // search here with a message.
        if (kilBirimID < 0 || birimList == null || kilBirimID >= birimList.size()) {
            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            return;
        }
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();

        HastaListesiGetirAsync hastaListesiGetir =
                new HastaListesiGetirAsync(txtTarih1.getText().toString(),
                        txtTarih2.getText().toString(),
                        birimId.toString(),
                        edt_islemNO.getText().toString());
        hastaListesiGetir.execute();
    }

    /**
     * Loads the unit list into birimList and birimDizi, then fills the spinner and preselects the
     * saved position.
     */
    protected class BirimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            // Back and outside touches cannot close the dialog, so the screen stays blocked until
            // onPostExecute dismisses it on success or failure.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Fresh lists on every run, so a retry never appends to units from an earlier load.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();
            BufferedReader in = null;
            String sCookie = prefs.getString("sCookie", "");

            URL url;
            String serviceUrl = "";
            // Without a configured host and port no request is made; the message rides in
            // errorException and is shown by onPostExecute.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceUrl = UrlHead + birimUrl();
            }
            if (serviceUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                url = new URL(serviceUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "*/*");
                // Redirect responses are not followed.
                conn.setInstanceFollowRedirects(false);

                CookieManager manager = new CookieManager();
                if (null != sCookie && sCookie.length() > 0) {
                    // Stored cookies are separated by "//". Each piece is parsed and only its
                    // first cookie is kept, so "a=1//b=2" yields two cookies, sent below in one
                    // Cookie header joined with ';'.
                    String[] cookieList = sCookie.split("//");
                    if (null != cookieList) {
                        for (String cookie : cookieList) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                if (manager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                String result = sb.toString();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jSonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jSonArray.length(); i++) {
                    JSONObject c = jSonArray.getJSONObject(i);
                    // A missing "adi" becomes an empty label, while a missing or non-numeric "id"
                    // throws and fails the whole load.
                    String adi = c.has("adi") ? c.get("adi").toString() : "";
                    Organizasyon organizasyon = new Organizasyon(Long.parseLong(c.get("id").toString()), adi, adi);
                    birimList.add(organizasyon);
                    birimDizi.add(adi);
                }

            } catch (Exception ex) {
                Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                // The reader is closed on every path; a failure while closing is only logged.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                ArrayAdapter<String> hemsireBirimAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                hemsireBirimAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(hemsireBirimAdapter);
                // Spinner position saved by an earlier successful search, or "0" when none was
                // saved.
                final String KilBirimID = prefs.getString("kilBirimID", "0");
                try {
                    int position = Integer.parseInt(KilBirimID);
                    // Throws if the saved position no longer exists
                    birimList.get(position);
                    spnBirimDurumFiltre.setSelection(position);
                } catch (NullPointerException e) {
                    // Example: a saved "3" with only two units makes birimList.get(3) throw, so
                    // the first unit is selected instead.
                    spnBirimDurumFiltre.setSelection(0);
                } catch (IndexOutOfBoundsException ioob) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                // The action lets the user leave the screen when the units cannot be loaded.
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

    /**
     * Fetches the patient rows for one search. The constructor captures its arguments when the
     * search starts, so later edits to the fields do not change a running request.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniActivity.this);
        String islemNo;
        String tarih1;
        String tarih2;
        List<HemsireBakimPlaniItem> yeniListe;
        String birimId;

        public HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String islemNo) {
            this.islemNo = islemNo;
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list is created on every run. It replaces hastaList only on success, so the
            // list view and hastaList stay in step on failure.
            yeniListe = new ArrayList<>();
            BufferedReader in = null;

            String sCookie = prefs.getString("sCookie", "");

            URL url;
            URLConnection connection = null;
            String serviceUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceUrl = UrlHead + serviceUrl();
            }
            if (serviceUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                // The subclass turns the two dates, the unit id and the process number into the
                // text appended to its endpoint.
                serviceUrl += serviceFilter(tarih1, tarih2, birimId, islemNo);

                url = new URL(serviceUrl);
                connection = url.openConnection();
                // Cookies are rebuilt as in BirimGetir. This request keeps the default
                // URLConnection settings, with no explicit method, content headers or redirect
                // setting.
                CookieManager manager = new CookieManager();
                if (null != sCookie && sCookie.length() > 0) {
                    String[] cookieList = sCookie.split("//");
                    if (null != cookieList) {
                        for (String cookie : cookieList) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                if (manager.getCookieStore().getCookies().size() > 0) {
                    connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                String result = sb.toString();
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jSonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jSonArray.length(); i++) {
                    JSONObject c = jSonArray.getJSONObject(i);
                    // Every field read below is required: a missing key or nested object throws,
                    // the catch records it, and no rows from this response are shown.
                    String id = c.get("id").toString();
                    String tarih = c.get("tarih").toString();
                    String etar = c.get("etar").toString();
                    // Rows are nested as birimSevk to birim, and birimSevk to hastaGelis to hasta
                    // to kimlik.
                    JSONObject birimSevk = c.getJSONObject("birimSevk");
                    JSONObject birim = birimSevk.getJSONObject("birim");

                    String birimSevkId = birimSevk.get("id").toString();
                    String birimAdi = birim.get("adi").toString();
                    // This local birimId, read from the row, hides the field that holds the
                    // requested unit id.
                    String birimId = birim.get("id").toString();


                    JSONObject hastaGelis = birimSevk.getJSONObject("hastaGelis");
                    String hastaGelisId = hastaGelis.get("id").toString();
                    String kodu = hastaGelis.get("kodu").toString();
                    String muracaatTarihi = hastaGelis.get("muracaatTarihi").toString();

                    JSONObject hasta = hastaGelis.getJSONObject("hasta");
                    String hastaId = hasta.get("id").toString();

                    JSONObject kimlik = hasta.getJSONObject("kimlik");
                    String adiSoyadi = kimlik.get("adiSoyadi").toString();
                    String tcKimlikNo = kimlik.get("tcKimlikNo").toString();


                    HemsireBakimPlaniItem hemsireBakimPlaniItem = new HemsireBakimPlaniItem(id,tarih, etar,
                            birimId, birimAdi,
                            birimSevkId,
                            hastaGelisId,
                            kodu, muracaatTarihi,
                            hastaId, tcKimlikNo,
                            adiSoyadi);

                    yeniListe.add(hemsireBakimPlaniItem);

                }
            } catch (Exception ex) {
                Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // The old list is replaced only here, and click positions refer to this list from
                // now on.
                hastaList = yeniListe;
                // An empty result hides the list view rather than attaching an empty adapter; the
                // previous adapter stays attached but is not visible.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new HemsireBakimPlaniAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }

                // The spinner position is saved only after a successful search, so the next start
                // preselects the unit used by the last search that reached the server.
                editor.putString("kilBirimID", kilBirimID.toString());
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts as back and also finishes the activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the list endpoint path that is appended to UrlHead.
     */
    abstract public String serviceUrl();

    /**
     * Returns the text appended to serviceUrl() for one search, built from the date texts, the
     * unit id and the process number.
     */
    abstract public String serviceFilter(String tarih1, String tarih2, String birimId, String islemNo);

    /**
     * Returns the unit endpoint path that is appended to UrlHead.
     */
    abstract public String birimUrl();
}
