/*
 * Searches laboratory test records on the HBYS server and lets the user give technician or
 * specialist approval on a listed row. onCreate starts two background loads that fill the
 * laboratory and result-group spinners, and runs a search at once when a process number arrives in
 * the intent. The search action reads the form (process number, two barcode dates, spinner
 * choices, year) into a TetKikGetir task, whose rows become the list and its adapter. The three
 * list requests build their address from inherited server settings plus path and query text that a
 * subclass supplies through the abstract methods. A long press on a row opens a menu that checks
 * the row's result and approval names before posting an approval, and a successful post fires the
 * search button again so the list is fetched anew.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.TetkikAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.Tetkik;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base screen for the lab test search; a subclass only supplies endpoint paths and query strings,
 * while this class owns the form, the spinner data and the list. Spinner position i maps to
 * birimList.get(i) or birimList2.get(i) because each load adds to the id list and the name list in
 * the same loop iteration.
 */
public abstract class LaboratuvarTetkikActivity extends RootAppCombatActivity {

    /**
     * Replaced with a new TetkikAdapter on each search that returns at least one row.
     */
    ListAdapter listAdapter;

    @BindView(R.id.edt_txtIslemNo) EditText islemNo;
    @BindView(R.id.cmb_LabSec) SearchableSpinner spnLabSec;
    @BindView(R.id.cmb_SonucGrup) SearchableSpinner spnSonucGrup;
    @BindView(R.id.btnAra) Button btnAra;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.layIlkBarkod) LinearLayout ilkBarkotLayout;
    @BindView(R.id.layAra) LinearLayout aramaLayout;
    @BindView(R.id.txtIlkBarkod) TextView txtIlkBarkotTarih;
    @BindView(R.id.layHastaTetkikTarihi2) LinearLayout sonBarkotLay;
    @BindView(R.id.txtSonTarih) TextView txtSonBarkotTarih;
    @BindView(R.id.lay_tetkikLabList) LinearLayout lay_tetkikLabList;
    @BindView(R.id.swipeLay) android.widget.LinearLayout swipeRefreshLayout;
    @BindView(R.id.imgCamButton) ImageView txtCamButton;
    /**
     * Private "fonetHbys" preferences: isJava picks the form layout, polBirimID the initial lab
     * position and sCookie the cookies sent with approval posts.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    View myview;


    /**
     * Year text sent to tetkikFilter as netyil; its row is hidden when isJava is true, and the
     * text is sent either way.
     */
    @BindView(R.id.edt_Yil) EditText edt_yil;
    @BindView(R.id.ly_Yil) LinearLayout ly_Yil;

    /**
     * Laboratories from labGetir, index-aligned with birimDizi, which is what spnLabSec displays.
     */
    private List<Organizasyon> birimList;
    /**
     * Result groups from sonucGetir, index-aligned with birimDizi2, which is what spnSonucGrup
     * displays.
     */
    private List<Organizasyon> birimList2;
    List<String> birimDizi;
    List<String> birimDizi2;

    /**
     * Rows currently shown; context-menu positions index into this list, so it is replaced only
     * together with the adapter after a search that found rows.
     */
    private List<Tetkik> hastaList = new ArrayList<>();
    /**
     * Process number taken from the "speechIslemNo" intent extra; when present a search starts
     * without waiting for user input.
     */
    String speechIslemNo;

    /**
     * Builds the screen, binds views, sets initial dates and layout from preferences, wires the
     * scan and keyboard actions, then starts the background loads.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboratuvar_tetkik);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.LaboratuvarTetkik));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Both barcode dates start at the inherited gun, ay and yil, written as day.month.year
        // without zero padding; btnArama later parses them with dd.MM.yyyy, which also accepts
        // single-digit day and month.
        txtIlkBarkotTarih.setText(gun + "." + ay + "." + yil);
        txtSonBarkotTarih.setText(gun + "." + ay + "." + yil);

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // isJava (default true) shows the lab spinner row and hides the year row; when false the
        // lab row is hidden, so btnArama skips the lab check and sends lab id 0.
        if(prefs.getBoolean("isJava",true)){
            ly_Yil.setVisibility(View.GONE);
            lay_tetkikLabList.setVisibility(View.VISIBLE);
        }else{
            lay_tetkikLabList.setVisibility(View.GONE);
        }

        spnLabSec.setTitle("Laboratuvar Seçiniz...");
        spnLabSec.setPositiveButton("Kapat");

        spnSonucGrup.setTitle("Sonuç Grup Seçiniz...");
        spnSonucGrup.setPositiveButton("Kapat");

        // Tapping the camera icon starts a barcode scan; the scanned text returns through
        // onActivityResult and is written into islemNo.
        IntentIntegrator integrator = new IntentIntegrator(this);
        txtCamButton.setOnClickListener( new View.OnClickListener() { @Override
                                                                      public void onClick(View v) {
                                                                          integrator.initiateScan();
                                                                      }
                                         }
        );


        // varsayılan bir işlem numarası varsa aramayı ona göre yapıyorum.
        if (speechIslemNo != null)
            new TetKikGetir("","","",speechIslemNo,"","").execute();

        // Enter key or the Done action hides the keyboard, clears focus and clicks the search
        // button, the same path as tapping it. Returning false lets the editor run its default
        // action handling as well.
        islemNo.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }
                return false;
            }
        });

        // Both spinner loads start here; until one finishes its spinner has no adapter, so a
        // search made earlier finds a negative position and stops at btnArama's check.
        new sonucGetir().execute();
        new labGetir().execute();

    }

    /**
     * DatePicker months are zero-based, so ay - 1 goes into the dialog and month + 1 comes out;
     * picking the third month writes "d.3.yyyy". The picker opens at the inherited gun/ay/yil, not
     * at the date currently shown in the label.
     */
    @OnClick(R.id.layIlkBarkod)
    void clickIlkBarkotLayout() {
        // mevut tarihi DatePickerDialog'a eklemek için
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtIlkBarkotTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, (ay - 1), gun).show();
    }

    /**
     * Same as the start date, for the end of the barcode date range; the result is parsed by
     * btnArama for the 10-day check.
     */
    @OnClick(R.id.layHastaTetkikTarihi2)
    void clickSonBarkotLay() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtSonBarkotTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Loads laboratories into birimList and birimDizi off the main thread, then binds spnLabSec
     * and restores the saved selection. The non-cancellable progress dialog covers the screen from
     * onPreExecute until onPostExecute dismisses it.
     */
    protected class labGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Set when settings are missing or the request or parsing fails; onPostExecute chooses
         * between binding the spinner and showing the error by whether it is null.
         */
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(LaboratuvarTetkikActivity.this);
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Laboratuvarlar yükleniyor..."); progress.setCancelable(false);progress.setCanceledOnTouchOutside(false); progress.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Lists are recreated on every run, so each load starts from empty rather than adding
            // to earlier laboratories.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String UrlString = "";
            // An empty server address or port leaves UrlString empty, which becomes the "enter
            // HBYS settings" error without any network call.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                UrlString = UrlHead + labUrl();
            }
            if(UrlString.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                BufferedReader reader = null;
                try {
                    // The request address is UrlHead, then the subclass path from labUrl(), then
                    // the query from labFilter(), joined with no separator added here.
                    URL url = new URL(UrlString+ labFilter());
                    URLConnection connection = url.openConnection();

                    // cookie holds several cookies separated by "//"; each piece is parsed, only
                    // the first HttpCookie from it is kept, and all are sent in one Cookie header
                    // joined by ";". For "a=1//b=2" the header becomes "a=1;b=2".
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieArray = cookie.split("//");
                        if (cookieArray != null) {
                            for (String sCookie : cookieArray) {
                                List<HttpCookie> cookieList = HttpCookie.parse(sCookie);
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }

                    // The header is set only when at least one cookie was stored, so an empty
                    // cookie string sends the request without one.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Lines are appended without separators; the whole body is parsed as one JSON
                    // object whose "data" array holds the entries.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String finalString = buffer.toString();
                    JSONObject json       = new JSONObject(finalString);
                    JSONArray  nameArray   = json.getJSONArray("data");
                    JSONObject nameobj ;
                    // Each entry gives a name from "adi" and an id from "id"; a missing id becomes
                    // an empty string, Long.parseLong throws, and the catch block marks the whole
                    // load as failed so nothing is bound.
                    for (int i = 0; i < nameArray.length(); i++) {
                        nameobj  = nameArray.getJSONObject(i);
                        String isim = nameobj.has("adi") ? nameobj.get("adi").toString() : "";
                        String id = nameobj.has("id") ? nameobj.get("id").toString() : "";
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), isim,isim);
                        birimList.add(organizasyon);
                        birimDizi.add(isim);
                    }

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                    // birimDizi feeds the spinner in the same order as birimList, which btnArama
                    // relies on to turn a selected position into a lab id.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    spnLabSec.setAdapter(dataAdapter);
                    // polBirimID (default "0") is read as a spinner position; birimList.get(index)
                    // throws when it is out of range, and the fallback selects the first lab. A
                    // stored "3" with two labs gives IndexOutOfBoundsException and position 0.
                    String polBirimID = prefs.getString("polBirimID","0");

                    try {
                        int index = Integer.parseInt(polBirimID);
                        // kayıtlı indeks listede yoksa istisna fırlatır
                        birimList.get(index);
                        spnLabSec.setSelection(index);
                    } catch (NullPointerException ex){
                        spnLabSec.setSelection(0);
                    }catch (IndexOutOfBoundsException ex){
                        spnLabSec.setSelection(0);
                    }
            } else {
                // The error snackbar's "Geri Dön" action calls onBackPressed, which in this class
                // finishes the activity.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // The dialog is dismissed on both the success and the error path.
            progress.dismiss();
        }
    }

    /**
     * Same flow as labGetir for result groups, filling birimList2 and birimDizi2 from sonucUrl()
     * and sonucFilter(). No saved selection is restored here, so the spinner shows its first group
     * after binding.
     */
    protected class sonucGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(LaboratuvarTetkikActivity.this);
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor..."); progress.setCancelable(false);progress.setCanceledOnTouchOutside(false); progress.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            birimList2 = new ArrayList<>();
            birimDizi2 = new ArrayList<>();

            // Missing address or port gives the same settings error as the lab load, with no
            // request made.
            String UrlString = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                UrlString = UrlHead + sonucUrl();
            }
            if (UrlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // Address is UrlHead, then sonucUrl(), then sonucFilter(), concatenated as
                    // they are.
                    URL url = new URL(UrlString + sonucFilter());
                    URLConnection connection = url.openConnection();

                    // Cookie handling matches labGetir: "//"-separated pieces, first parsed cookie
                    // of each, joined by ";" into one header.
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieArray = cookie.split("//");
                        if (cookieArray != null) {
                            for (String sCookie : cookieArray) {
                                List<HttpCookie> cookieList = HttpCookie.parse(sCookie);
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String finalString = buffer.toString();
                    JSONObject json = new JSONObject(finalString);
                    JSONArray nameArray = json.getJSONArray("data");
                    JSONObject nameobj;
                    // As in labGetir, an entry without "id" makes Long.parseLong throw and the
                    // whole load is reported as failed.
                    for (int i = 0; i < nameArray.length(); i++) {
                        nameobj = nameArray.getJSONObject(i);
                        String isim = nameobj.has("adi") ? nameobj.get("adi").toString() : "";
                        String id = nameobj.has("id") ? nameobj.get("id").toString() : "";
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), isim, isim);
                        birimList2.add(organizasyon);
                        birimDizi2.add(isim);
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // Binds the group names; positions line up with birimList2, from which btnArama
                // takes sonucGrupId.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi2);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnSonucGrup.setAdapter(dataAdapter);

            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * go on to the superclass. A cancelled scan has null contents and leaves islemNo unchanged; a
     * scanned code replaces its text but does not start a search.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                islemNo.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Validates the form and starts TetKikGetir. Lab and group ids come from spinner positions
     * through the aligned lists, and the two barcode dates may be at most 10 days apart.
     */
    public void btnArama(final View v) {

        // Hides the keyboard opened on the process number field before searching.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        islemNo.clearFocus();

        // Process number text is passed as typed, including an empty string.
        String islemNoText = islemNo.getText().toString();
        String str = txtIlkBarkotTarih.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Long labId = 0L;
        // A negative position means the spinner has no selection, as when its load failed or
        // returned no entries; the lab spinner is checked only while its row is visible.
        if ((lay_tetkikLabList.getVisibility() == View.VISIBLE && spnLabSec.getSelectedItemPosition() < 0) || spnSonucGrup.getSelectedItemPosition() < 0) {
            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // With the lab row hidden labId stays 0 and is sent as "0".
        if(lay_tetkikLabList.getVisibility() == View.VISIBLE) labId = birimList.get(spnLabSec.getSelectedItemPosition()).getId();
        Long sonucGrupId = birimList2.get(spnSonucGrup.getSelectedItemPosition()).getId();

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        str = txtSonBarkotTarih.getText().toString();
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        // Whole days between the dates, truncated by integer division: start on day 1 and end on
        // day 11 of the same month gives 10 and is accepted, day 12 gives 11 and is rejected. An
        // end date before the start gives a negative value, which also passes.
        long fark = (calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / 1000 / 60 / 60 / 24;
        String yil = ""+edt_yil.getText().toString();

        if (fark <= 10) {
            // Dates go to the task as the label text, not as the parsed values used for the range
            // check.
            new TetKikGetir(txtIlkBarkotTarih.getText().toString(), txtSonBarkotTarih.getText().toString(), String.valueOf(labId), islemNoText, String.valueOf(sonucGrupId),yil).execute();
        }
        else {
            Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches test rows for the given filter values and, when rows come back, swaps them into the
     * activity's list and adapter. All six values are strings; the speech path in onCreate passes
     * empty strings for all but the process number.
     */
    private class TetKikGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        /**
         * Separate from the activity's field of the same name; the activity's list changes only
         * when this one is non-empty, so a search with no hits leaves the old rows behind a hidden
         * list.
         */
        List<Tetkik> hastaList = new ArrayList<>();

        final ProgressDialog progress = new ProgressDialog(LaboratuvarTetkikActivity.this);
        String tarih1, tarih2,labId ,islemNum, sonucGrup,netyil;

        /**
         * Stores the filter values in fields so doInBackground can pass them to tetkikFilter.
         */
        public TetKikGetir(String tarih1, String tarih2, String labId , String islemNum, String sonucGrup, String netyil) {
            this.tarih1 = tarih1; this.tarih2 = tarih2; this.labId = labId; this.islemNum= islemNum; this.sonucGrup = sonucGrup; this.netyil = netyil;
        }

        @Override protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor..."); progress.setCancelable(false);progress.setCanceledOnTouchOutside(false); progress.show();
        }

        @Override protected Void doInBackground(Void... voids) {
            hastaList = new ArrayList<>();

            String UrlString = "";
            // Missing address or port gives the settings error before any request.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                UrlString = UrlHead + tetkikUrl();
            }
            if(UrlString.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                BufferedReader reader = null;
                try {
                    // The constructor takes (tarih1, tarih2, labId, islemNum, sonucGrup, netyil)
                    // while tetkikFilter takes islemNum before labId; the values are matched by
                    // name in this call.
                    URL url = new URL(UrlString+ tetkikFilter(tarih1,tarih2,islemNum,labId,sonucGrup,netyil));
                    URLConnection connection = url.openConnection();

                    // Same "//"-separated cookie parsing as the spinner loads, sent as one
                    // ";"-joined header.
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieArray = cookie.split("//");
                        if (cookieArray != null) {
                            for (String sCookie : cookieArray) {
                                List<HttpCookie> cookieList = HttpCookie.parse(sCookie);
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String finalString = buffer.toString();
                    JSONObject json       = new JSONObject(finalString);
                    // The server may answer with an "exception" object; its "message" becomes the
                    // error shown in the snackbar and no rows are read.
                    if(json.has("exception")){
                        JSONObject nameObj = json.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(nameObj.get("message").toString());
                    } else {
                        JSONArray nameArray = json.getJSONArray("data");
                        JSONObject nameobj;
                        // Each row reads its text fields with an empty-string default for any
                        // missing key.
                        for (int i = 0; i < nameArray.length(); i++) {
                            nameobj = nameArray.getJSONObject(i);
                            Long id = 0L;
                            Double sonuc = 0.0;
                            String tupAdi = nameobj.has("tupAdi") ? nameobj.get("tupAdi").toString() : "";
                            String barkodTarihi = nameobj.has("barkodTarihi") ? nameobj.get("barkodTarihi").toString() : "";
                            String hastaAdiSoyadi = nameobj.has("hastaAdiSoyadi") ? nameobj.get("hastaAdiSoyadi").toString() : "";
                            String birimAdi = nameobj.has("birimAdi") ? nameobj.get("birimAdi").toString() : "";
                            String lisTetkikAdi = nameobj.has("lisTetkikAdi") ? nameobj.get("lisTetkikAdi").toString() : "";
                            // This local islemNo shadows the activity's EditText of the same name
                            // for the rest of the loop body.
                            String islemNo = nameobj.has("islemNo") ? nameobj.get("islemNo").toString() : "";
                            String barkodNo = nameobj.has("barkodNo") ? nameobj.get("barkodNo").toString() : "";
                            String teknisyenOnayAdiSoyadi = nameobj.has("teknisyenOnayAdiSoyadi") ? nameobj.get("teknisyenOnayAdiSoyadi").toString() : "";
                            String uzmanOnayAdiSoyadi = nameobj.has("uzmanOnayAdiSoyadi") ? nameobj.get("uzmanOnayAdiSoyadi").toString() : "";
                            if (nameobj.has("id")) id = Long.valueOf(nameobj.get("id").toString());
                            // A missing id stays 0. A missing sonucDouble is passed on as "" (no
                            // result yet). A value of 12.5 becomes "12.5".
                            if (nameobj.has("sonucDouble"))sonuc = Double.valueOf(nameobj.get("sonucDouble").toString());
                            // Arguments go in the constructor's order: id, barcode date, barcode
                            // number, tube, patient, test, process number, unit, result text,
                            // technician name, specialist name.
                            Tetkik hastaTetkik = new Tetkik(id, barkodTarihi, barkodNo, tupAdi, hastaAdiSoyadi, lisTetkikAdi, islemNo, birimAdi, nameobj.has("sonucDouble") ? sonuc.toString() : "", teknisyenOnayAdiSoyadi, uzmanOnayAdiSoyadi);
                            hastaList.add(hastaTetkik);
                        }
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
            }
            return null;
        }
        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // A search with no rows hides the list and shows a "not found" toast instead.
                if (!hastaList.isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    // The process number field is cleared only when rows were found.
                    islemNo.setText("");
                    // Replaces the activity's list together with the adapter, keeping context-menu
                    // positions in step with what is shown.
                    LaboratuvarTetkikActivity.this.hastaList = hastaList;
                    listAdapter = new TetkikAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                    // Registration lets a long press on a row open the approval menu.
                    registerForContextMenu(listView);
                } else {
                    listView.setVisibility(View.GONE);
                    Toast.makeText(LaboratuvarTetkikActivity.this, "Tetkik Bulunamadı!", Toast.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Subclass hooks: each Url method returns the path placed after UrlHead and each Filter method
     * the query text appended to it, so together they must form a complete request address.
     */
    public abstract String labUrl();
    public abstract String labFilter();
    public abstract String tetkikUrl();
    /**
     * Receives the search values as strings; dates are in the d.M.yyyy form of the labels, labId
     * is "0" when the lab row is hidden, and the speech path sends empty strings for everything
     * except islemNum.
     */
    public abstract String tetkikFilter(String tarih1, String tarih2, String islemNum, String labId, String sonucGrup, String netyil);
    public abstract String sonucUrl();
    public abstract String sonucFilter();

    /**
     * Inflates the approval menu for a long press on any view registered for a context menu, here
     * the result list.
     */
    @Override public void onCreateContextMenu (ContextMenu menu,View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_tetkik_onay, menu);
    }

    /**
     * Reads the pressed row and sets one flag per approval type from the row's result and approval
     * names; info.position indexes the activity's hastaList, which was set together with the
     * adapter.
     */
    @Override public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        boolean uzmanOnayaGelsin = false;
        boolean TeknikerOnayaGelsin = false;
        // uzman onayı: tekniker onay data boş değilse ve uzman onay data boş ise zaten gönderirim.
        if(!hastaList.get(position).getTeknisyenOnayAdiSoyadi().equals("")  && hastaList.get(position).getUzmanOnayAdiSoyadi().equals(""))
            uzmanOnayaGelsin = true;
        // sonuç gelmediyse 0 veya boş döner; bu durumda ya da tekniker onayı zaten verilmişse tekniker onayı verilemez
        if(!hastaList.get(position).getSonuc().equals("0") && !(hastaList.get(position).getSonuc().equals("")) && hastaList.get(position).getTeknisyenOnayAdiSoyadi().equals(""))
            TeknikerOnayaGelsin = true;
            // Each approval starts only when its flag was set above. A row with result "12.5" and
            // no technician name allows technician approval; once a technician name is present and
            // the specialist name is empty, specialist approval is allowed instead.
            switch (item.getItemId()) {
                case R.id.teknikerOnay:
                    if(TeknikerOnayaGelsin==true){
                        // The approval task receives the row id as text.
                        new teknikOnayIslem(String.valueOf(hastaList.get(position).getId())).execute();
                    }else Snackbar.make(swipeRefreshLayout, "Tekniker Onayı veremezsiniz", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onBackPressed();
                        }
                    }).show();
                    // The item counts as handled whether the approval started or was refused.
                    return true;
                case R.id.uzmanOnay:
                    if(uzmanOnayaGelsin==true){
                        // Specialist approval posts the same row id through its own task.
                        new uzmanOnayIslem(String.valueOf(hastaList.get(position).getId())).execute();
                    }else Snackbar.make(swipeRefreshLayout, "Uzman Onayı vermezsiniz", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            onBackPressed();
                        }
                    }).show();
                    return true;
                default:
                    // Menu items not in the approval menu go to the superclass.
                    return super.onContextItemSelected(item);
            }
    }

    /**
     * Posts a technician approval for one row id. It keeps its own errorException,
     * so an approval never changes what the list-loading tasks report. Cookies come from the
     * "sCookie" preference, not the cookie string the list tasks use.
     */
    private class teknikOnayIslem extends AsyncTask<String, Void, String> {
        Exception errorException;
        String   eksikUrl, tedaviId;
        final    ProgressDialog progress = new ProgressDialog(LaboratuvarTetkikActivity.this);

        public teknikOnayIslem(String tedaviId) { this.tedaviId = tedaviId;}

        /**
         * Unlike the list loads, this progress dialog keeps the default cancel behaviour.
         */
        @Override protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem sürüyor...");
            progress.show();
        }

        @Override protected String doInBackground(String... strings) {
            // Cookies for the post come from the "sCookie" preference, empty when it was never
            // stored.
            String sCookie = prefs.getString("sCookie","");
            String UrlString = "";
            // With no server address or port, UrlString stays empty, new URL("") throws, and the
            // catch reports the approval as failed.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                UrlString = UrlHead+ "hbys-rs/hbys/Lis/Lis/setTeknisyenOnayi";
            }

            HttpURLConnection httpcon = null;
            BufferedWriter out = null;
            BufferedReader reader = null;
            try {
                httpcon = (HttpURLConnection) ((new URL(UrlString).openConnection()));
                httpcon.setDoOutput(true);
                httpcon.setRequestMethod("POST");
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("charset", "utf-8");

                // The body is a one-element JSON array; for row id 42 it is
                // [{"lisHastaTupTetkikId":"42","durum":true}], the id being a JSON string because
                // tedaviId is a String.
                JSONArray jsonParam_ArrayList = new JSONArray();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("lisHastaTupTetkikId", tedaviId);
                jsonParam.put("durum", true);
                jsonParam_ArrayList.put(jsonParam);

                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "*/*");
                httpcon.setDoOutput(true);
                httpcon.setDoInput(true);

                // Here the Cookie header is set inside the non-empty check, so an empty sCookie
                // sends the post without cookies.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookieArray = sCookie.split("//");
                    if (cookieArray != null) {
                        for (String mCookie : cookieArray) {
                            List<HttpCookie> cookieList = HttpCookie.parse(mCookie);
                            cookieManager.getCookieStore().add(null, cookieList.get(0));
                        }

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            httpcon.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }
                // The body is written and flushed as UTF-8 before the response is read.
                out = new BufferedWriter( new OutputStreamWriter(httpcon.getOutputStream(), "UTF-8"));
                out.write(jsonParam_ArrayList.toString());
                out.flush();

                reader = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalString = buffer.toString();
                JSONObject json       = new JSONObject(finalString);
                // A JSON "exception" object in the response marks failure even though the HTTP
                // exchange itself completed.
                if(json.has("exception")){
                    JSONObject nameObj = json.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(nameObj.get("message").toString());
                }

            } catch (Exception e) {
                // The returned text is not used; onPostExecute decides success only from
                // errorException.
                errorException = e; return "Bir hata oldu: ";
            } finally {
                // Writer, reader and connection are handed to Utils.baglantiKapat on every path,
                // including when some of them are still null.
                Utils.baglantiKapat(out, reader, httpcon);
            }
            return null;
        }

        @Override protected void onPostExecute(String result) {
            if(errorException==null){
                // On success the search button is clicked again so the list is fetched anew with
                // the form's current values.
                btnAra.callOnClick();
                Snackbar.make(swipeRefreshLayout, "İşlem başarılı", Snackbar.LENGTH_LONG).show();
            }else Snackbar.make(swipeRefreshLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                @Override public void onClick(View v) { finish(); }
            }).show();
            progress.dismiss();
        }
    }

    /**
     * Specialist approval counterpart of teknikOnayIslem: same one-element JSON body and cookie
     * handling, posted to setUzmanOnayi, with its own error state and the same re-search on
     * success.
     */
    private class uzmanOnayIslem extends AsyncTask<String, Void, String> {
        Exception errorException;
        String   eksikUrl, tedaviId;
        final    ProgressDialog progress = new ProgressDialog(LaboratuvarTetkikActivity.this);

        public uzmanOnayIslem(String tedaviId) { this.tedaviId = tedaviId;}

        @Override protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem sürüyor...");
            progress.show();
        }

        @Override protected String doInBackground(String... strings) {
            // Cookies again come from the "sCookie" preference, not the cookie string the list
            // loads use.
            String sCookie = prefs.getString("sCookie", "");
            String UrlString = "";
            // An empty address or port makes new URL("") throw below, which ends in the failure
            // snackbar.
            if(!hbysIp.equals("") && !hbysPort.equals("")){ UrlString = UrlHead+ "hbys-rs/hbys/Lis/Lis/setUzmanOnayi"; }

            HttpURLConnection httpcon = null;
            BufferedWriter out = null;
            BufferedReader reader = null;
            try {
                httpcon = (HttpURLConnection) ((new URL(UrlString).openConnection()));
                httpcon.setDoOutput(true);
                httpcon.setRequestMethod("POST");
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("charset", "utf-8");

                // Body for row id 42 is [{"lisHastaTupTetkikId":"42","durum":true}], identical in
                // shape to the technician post.
                JSONArray jsonParam_ArrayList = new JSONArray();
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("lisHastaTupTetkikId", tedaviId);
                jsonParam.put("durum", true);
                jsonParam_ArrayList.put(jsonParam);

                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "*/*");
                httpcon.setDoOutput(true);
                httpcon.setDoInput(true);

                // The Cookie header is sent only when sCookie is non-empty and at least one cookie
                // was parsed from it.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookieArray = sCookie.split("//");
                    if (cookieArray != null) {
                        for (String mCookie : cookieArray) {
                            List<HttpCookie> cookieList = HttpCookie.parse(mCookie);
                            cookieManager.getCookieStore().add(null, cookieList.get(0));
                        }

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            httpcon.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }
                out = new BufferedWriter( new OutputStreamWriter(httpcon.getOutputStream(), "UTF-8"));
                out.write(jsonParam_ArrayList.toString());
                out.flush();

                reader = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalString = buffer.toString();
                JSONObject json       = new JSONObject(finalString);
                // A JSON "exception" object in the reply is treated as failure, like a thrown
                // error.
                if(json.has("exception")){
                    JSONObject nameObj = json.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(nameObj.get("message").toString());
                }

            } catch (Exception e) {
                // The returned text is ignored; only errorException decides the outcome shown to
                // the user.
                errorException = e; return "Bir hata oldu: ";
            } finally {
                Utils.baglantiKapat(out, reader, httpcon);
            }
            return null;
        }

        @Override protected void onPostExecute(String result) {
            if(errorException==null){
                // A successful approval re-runs the search so the list is fetched again.
                btnAra.callOnClick();
                Snackbar.make(swipeRefreshLayout, "İşlem başarılı", Snackbar.LENGTH_LONG).show();
            }else Snackbar.make(swipeRefreshLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                @Override public void onClick(View v) { finish(); }
            }).show();
            // The dialog closes after either snackbar is shown.
            progress.dismiss();
        }
    }

    /**
     * Adds the menu holding the search-panel toggle.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super .onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the activity. The search-panel item acts only while the list is visible,
     * fading the panel in when it is hidden and out when it is shown.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        Animation animation;
        if (item.getItemId() == android.R.id.home) { finish(); }
        else if (item.getItemId() == R.id.menuitemtariharama) {
            if (listView.getVisibility() == View.VISIBLE){
                if (aramaLayout.getVisibility() == View.GONE) {
                    // The fade-in runs for 500 ms while the panel is made visible at once.
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    // The fade-out is set to 500 ms, but the handler sets the panel GONE after 300
                    // ms, partway through the animation.
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        }
        // The superclass is also called for every item, including home after finish().
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always finishes the activity; the "Geri Dön" actions on the error snackbars call this
     * to leave the screen.
     */
    @Override public void onBackPressed () {
        finish();
    }
}
