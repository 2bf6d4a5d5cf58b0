/*
 * Searches personnel registry records over HTTP and lists them, with a unit picker filled from a
 * second request. onCreate picks the detail screen class from the "isJava" preference and starts
 * birimGetir, which loads units into the searchable spinner. The search button, or Enter/Done in
 * either text field, reads the TC number, registry number and selected unit, then runs
 * HastaListesiGetirAsync, whose results replace hastaList and feed the list adapter. Tapping a row
 * opens the detail screen with that record's id. Subclasses supply service paths and query strings
 * through four abstract methods, while host, port, URL head and cookie string come from the base
 * class.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.PersonelSicilAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.PersonelSicilItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelSicilDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelSicilDetayActivityNet;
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

/**
 * birimId and polBirimID are fields rather than task arguments; personelAra sets them before
 * starting the search task, so subclass code reading them inside servisFilter sees the current
 * selection.
 */
public abstract class PersonelSicilBilgisiActivity extends RootAppCombatActivity {
    @BindView(R.id.edtKurumSicilNo)
    EditText edtKurumSicilNo;
    @BindView(R.id.spnBirimDurumFiltre)
    SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.edtTcNo)
    EditText edtTcNo;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    LinearLayout swipeRefreshLayout;


    ListAdapter listAdapter;

    /**
     * Shared by both tasks: each resets it to null in onPreExecute, and onPostExecute treats null
     * as success, so a task must not start while the other is between those two steps.
     */
    Exception errorException = null;
    /**
     * An instance is made only so its class can be passed to the Intent; it is chosen once per
     * onCreate from the "isJava" preference.
     */
    PersonelSicilDetayActivity gostergeActivity;

    /**
     * Replaced by a new list on each successful search, so it always holds the results shown;
     * list positions index into it.
     */
    private List<PersonelSicilItem> hastaList = new ArrayList<>();
    /**
     * Filled in step with birimDizi by birimGetir, so index i in both lists is the same unit;
     * birimDizi holds the names the spinner shows.
     */
    private List<Organizasyon> birimList;
    List<String> birimDizi;

    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * getStringExtra gives null when the launching Intent has no "speechIslemNo" extra, replacing
     * the empty default.
     */
    String speechIslemNo = "";
    /**
     * Keeps its previous value, or null, when the spinner has no selection, because personelAra
     * assigns it only for a position of 0 or more.
     */
    Long birimId;
    /**
     * Spinner position taken at the last search; -1 when nothing is selected.
     */
    Integer polBirimID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_sicil_bilgisi);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Personel Sicil Bilgileri");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // The default is true, so the Java detail screen is used unless the preference has been
        // set to false.
        if (prefs.getBoolean("isJava", true)) {
            gostergeActivity = new PersonelSicilDetayActivityJava();
        } else {
            gostergeActivity = new PersonelSicilDetayActivityNet();
        }

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        // Runs in the background; the spinner stays empty, and personelAra finds no selection,
        // until this task's onPostExecute sets the adapter.
        new birimGetir().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int index, long arg) {
                // The list adapter is built from hastaList itself, so the tapped position indexes
                // straight into it.
                Long gostergeNo = hastaList.get(index).getId();
                Intent myIntent = new Intent(PersonelSicilBilgisiActivity.this, gostergeActivity.getClass());
                // SINGLE_TOP reuses a detail screen already on top of the stack instead of
                // stacking a second copy.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                myIntent.putExtra("personelId", gostergeNo.toString());
                startActivity(myIntent);
            }
        });

        aramaLayout.setVisibility(View.VISIBLE);

        edtTcNo.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires on an Enter key event or on the IME Done
                // action; returning false lets the default editor handling run too.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    edtTcNo.clearFocus();
                    btnAra.callOnClick();
                }
                return false;
            }
        });

        edtKurumSicilNo.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same handling as the TC field: hide the keyboard and start the search as if the
                // button were pressed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    edtKurumSicilNo.clearFocus();
                    btnAra.callOnClick();
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btnAra)
    void personelAra(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        edtTcNo.clearFocus();

        imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        edtKurumSicilNo.clearFocus();

        // Prefixing "" gives a plain String copy of each field's current text, which may be empty.
        String tcNo = "" + edtTcNo.getText().toString(),
                sicilNo = "" + edtKurumSicilNo.getText().toString();
        // For example, picking the third spinner entry gives position 2, and birimList.get(2)
        // supplies that unit's id.
        polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // The spinner shows birimDizi, and birimList has the same order, so the same position
        // gives the matching unit id. With no units loaded there is no selection (-1) and no id.
        if (polBirimID >= 0)
            birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();

        new HastaListesiGetirAsync(tcNo, sicilNo).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama && listView.getVisibility() == View.VISIBLE) {
            if (aramaLayout.getVisibility() == View.GONE) {
                // Shows the panel with a 500 ms fade-in.
                Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                        android.R.anim.fade_in);
                slide_down.setDuration(500);
                aramaLayout.startAnimation(slide_down);
                aramaLayout.setVisibility(View.VISIBLE);
            } else {
                Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                        android.R.anim.fade_out);
                slide_up.setDuration(500);
                aramaLayout.startAnimation(slide_up);
                // The panel is set GONE after 300 ms, before the 500 ms fade-out has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-runs the last search when returning to this screen with results shown, so edits made
        // on the detail screen appear; after a search with results the TC field has been cleared,
        // so this rerun sends an empty TC number with the current registry number.
        if (!hastaList.isEmpty()) {
            btnAra.callOnClick();
        }
        super.onResume();
    }

    /**
     * Fetches matching personnel records in the background and, on success, swaps them into
     * hastaList and the list view.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Non-cancelable dialog that blocks the screen from onPreExecute until onPostExecute
         * dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(PersonelSicilBilgisiActivity.this);
        String tcNo, sicilNum;
        List<PersonelSicilItem> yeniList;

        public HastaListesiGetirAsync(String tcNo, String sicilNum) {
            this.tcNo = tcNo;
            this.sicilNum = sicilNum;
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
        protected Void doInBackground(Void... args) {

            // Results are collected in a new list that replaces hastaList only after a successful
            // search, so rows still shown keep the list they were built from.
            yeniList = new ArrayList<>();

            String serviceuri = "";
            // hbysIp, hbysPort and UrlHead come from the base class; both host and port must be
            // non-empty or no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceuri = UrlHead + serviceUrl();
            }

            if (serviceuri.equals("")) {
                // The exception only carries the message that onPostExecute shows in its error
                // snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {
                    // Full address is UrlHead + serviceUrl() + servisFilter(tcNo, sicilNum),
                    // joined with no separator, so the subclass strings must bring their own
                    // slashes and query marks.
                    java.net.URL url = new URL(serviceuri + servisFilter(tcNo, sicilNum));
                    URLConnection uc = url.openConnection();
                    CookieManager cookieManager = new java.net.CookieManager();
                    if (cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by "//"; for
                        // "A=1//B=2" each piece is parsed on its own and only the first cookie
                        // HttpCookie.parse returns is kept.
                        String[] cookies = cookie.split("//");
                        if (cookies != null)
                            for (String cks : cookies) {
                                List<HttpCookie> httpCookieList = HttpCookie.parse(cks);
                                HttpCookie httpCookie = httpCookieList.get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                    }
                    // A Cookie header is sent only when at least one cookie was parsed, with the
                    // cookies joined by ";".
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        uc.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(
                            new InputStreamReader(uc.getInputStream()));
                    String line;

                    StringBuffer sb = new StringBuffer();

                    // readLine drops line breaks, which leaves the JSON text valid.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jObject = new JSONObject(sb.toString());
                    // A body with an "exception" object is a server-side error; its "message"
                    // becomes the error and no rows are read.
                    if (jObject.has("exception")) {
                        JSONObject exception = jObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        // Each "data" element gives id, kanunTuru, gorevUnvani.adi, and adiSoyadi
                        // and tcKimlikNo from personel.kimlik; a non-numeric id makes parseLong
                        // throw, which the catch below reports.
                        JSONArray jarr = jObject.getJSONArray("data");
                        for (int index = 0; index < jarr.length(); index++) {
                            JSONObject object = jarr.getJSONObject(index);

                            String kanunTuru = objStrNullControl(object, "kanunTuru");

                            String id = objStrNullControl(object, "id");

                            JSONObject gorevUnvani = objObjNullControl(object, "gorevUnvani");
                            String fkGorevUnvaniAdi = objStrNullControl(gorevUnvani, "adi");

                            JSONObject personel = objObjNullControl(object, "personel");
                            JSONObject kimlik = objObjNullControl(personel, "kimlik");
                            String adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");
                            String tckn = objStrNullControl(kimlik, "tcKimlikNo");

                            PersonelSicilItem hastaItem = new PersonelSicilItem(Long.parseLong(id), adiSoyadi, tckn, fkGorevUnvaniAdi, kanunTuru);
                            yeniList.add(hastaItem);
                        }
                    }

                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Setting the error makes onPostExecute keep the old hastaList and show the
                    // connection error with this exception's message.
                    errorException = e;
                } finally {
                    // Closing runs on every path; a failed close is only logged and does not
                    // change the result.
                    if (in != null) {
                        try {
                            in.close();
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

            // yeniList replaces hastaList only here, after a request with no error.
            if (errorException == null) {
                hastaList = yeniList;
                // An empty result hides the list and leaves hastaList empty, so onResume stops
                // re-running the search.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Personel Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The TC field is cleared only when rows were found.
                    edtTcNo.setText("");
                    listAdapter = new PersonelSicilAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The "Geri Dön" action closes the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both branches, so the blocking dialog never stays after the task ends.
            progress.dismiss();
        }
    }

    /**
     * Loads the unit list once from onCreate, fills birimList and birimDizi, and sets up the
     * spinner and its saved selection.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(PersonelSicilBilgisiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Both lists are replaced at the start of the background work, so a failure partway
            // leaves them with only the units read before it.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String serviceuri = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceuri = UrlHead + birimUrl();
            }

            if (serviceuri.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in = null;
                try {
                    // Address is UrlHead + birimUrl() + birimFilter(), joined with no separator.
                    java.net.URL url = new URL(serviceuri + birimFilter());
                    URLConnection uc = url.openConnection();
                    CookieManager cookieManager = new java.net.CookieManager();
                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null)
                            for (String cks : cookies) {
                                List<HttpCookie> httpCookieList = HttpCookie.parse(cks);
                                HttpCookie httpCookie = httpCookieList.get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                    }
                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        uc.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(
                            new InputStreamReader(uc.getInputStream()));
                    String line;

                    StringBuffer sb = new StringBuffer();

                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jObject = new JSONObject(sb.toString());
                    // Unlike the search task, no "exception" key is checked; a body without "data"
                    // makes getJSONArray throw, which the catch reports.
                    JSONArray jarr = jObject.getJSONArray("data");
                    for (int index = 0; index < jarr.length(); index++) {
                        JSONObject object = jarr.getJSONObject(index);

                        String adi = objStrNullControl(object, "adi");
                        String kisaAdi = objStrNullControl(object, "kisaAdi");

                        // The id is read with get and parsed to a long, and the spinner label
                        // comes from "adi" through get, which throws JSONException when the key is
                        // absent, ending the loop at that unit.
                        Organizasyon birimItem = new Organizasyon(Long.parseLong(object.get("id").toString()), adi, kisaAdi);
                        birimList.add(birimItem);
                        birimDizi.add(object.get("adi").toString());
                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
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

            if (errorException == null) {
                // The spinner shows birimDizi, so spinner positions line up with birimList
                // indexes.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, birimDizi);
                dataAdapter1.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(dataAdapter1);

                // Restores a saved spinner position from the "polBirimID" preference, defaulting
                // to "0".
                String birimPol = prefs.getString("polBirimID", "0");
                try {
                    int polBirimID = Integer.parseInt(birimPol);
                    // Used only as a bounds check: with 3 units a saved "5" makes get(5) throw,
                    // and the catch falls back to position 0.
                    birimList.get(polBirimID);
                    spnBirimDurumFiltre.setSelection(polBirimID);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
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
     * Service path for the personnel search, appended to UrlHead.
     */
    abstract public String serviceUrl();

    /**
     * Service path for the unit list, appended to UrlHead.
     */
    abstract public String birimUrl();

    /**
     * Query text appended directly after birimUrl() for the unit request.
     */
    abstract public String birimFilter();

    /**
     * Query text built from the typed TC number and registry number, appended directly after
     * serviceUrl(); either value may be empty.
     */
    abstract public String servisFilter(String tcNo, String sicilNo);
}
