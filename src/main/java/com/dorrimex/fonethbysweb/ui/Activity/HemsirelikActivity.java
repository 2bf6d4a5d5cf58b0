/*
 * Lists nursing-ward patients fetched from an HBYS server and opens a detail screen for the tapped
 * one, while subclasses supply the endpoint paths and query strings through the abstract methods.
 * onCreate starts birimGetir to fill the unit spinner, and choosing a unit starts DoktorGetir for
 * that unit's doctors. clickBtnHastaAra checks the filters and runs HastaListesiGetirAsync, whose
 * result replaces hastaList and the list adapter. The three tasks build their URLs from the
 * inherited server settings, share errorException as their error channel, and write filter
 * positions through one SharedPreferences editor that is committed only after a successful patient
 * search.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.annotation.SuppressLint;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaKlinikListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.KlinikHasta;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireDetayActivityNet;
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
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract: a concrete subclass decides the request URLs and query strings, while the requests,
 * JSON parsing, spinner binding and saved filter positions are handled here.
 */
public abstract class HemsirelikActivity extends RootAppCombatActivity {

    /**
     * Error slot shared by the three AsyncTasks: each clears it in onPreExecute, sets it on a
     * failure or on missing server settings in doInBackground, and onPostExecute shows its message
     * when it is non-null.
     */
    Exception errorException = null;
    /**
     * Overwritten with the patient id of each parsed entry in HastaListesiGetirAsync, so after a
     * search it holds the last entry's value.
     */
    String hastaId="";
    String klinikId="";

    SearchableSpinner spnBirimDurumFiltre, spnDoktorFiltre;
    Spinner spnYatisDurumFiltre;
    /**
     * Replaced as a whole by each successful search; row positions in listView index into it.
     */
    private List<KlinikHasta> hastaList;
    /**
     * birimList is index-aligned with the unit spinner. doktorFilterList holds a placeholder with
     * id 0 at index 0, is index-aligned with the doctor spinner, and stays null until the first
     * DoktorGetir run.
     */
    private List<Organizasyon> birimList, doktorList, doktorFilterList;


    /**
     * Display names for the spinner adapters; each keeps the same length and order as its
     * Organizasyon list, because entries are always added to both lists together.
     */
    List<String> birimDizi, doktorDizi,doktorFilterListName;
    ListView listView;
    ListAdapter listAdapter;
    SharedPreferences prefs;
    /**
     * One editor for the whole screen: putInt calls made on selection and on search stay pending
     * until the commit at the end of a successful patient search.
     */
    SharedPreferences.Editor editor;
    TextView txtTarih1, txtTarih2;
    LinearLayout aramaLayout, ly_Yil, tarih1Layout, tarih2Layout;
    EditText edt_yil, islemNo;
    Button btnAra;
    /**
     * Set in clickBtnHastaAra: birimId is the server id of the selected unit, and kabulDurumId is
     * the raw position of the admission-status spinner, not an id from the server.
     */
    Long birimId, kabulDurumId;
    /**
     * Unit spinner position of the last search, stored as the hemBirimID string so that birimGetir
     * can select that unit again later.
     */
    Integer kilBirimID;
    LinearLayout swipeRefreshLayout;



    /**
     * Each request URL is UrlHead plus the matching Url() method plus the matching Filter()
     * string, concatenated as is, so the filter methods must supply their own separators and
     * encoding.
     */
    public abstract String birimUrl();
    public abstract String doktorUrl();
    public abstract String serviceUrl();
    public abstract String birimFilter();
    public abstract String doktorFilter(String departmanTuru);
    /**
     * Called with the process number as durum and the admission-status position as kabulTuru; the
     * dates arrive as the d.M.yyyy text of the date fields.
     */
    public abstract String serviceFilter(String durum, String kabulTuru,String birim,String tarih1,String tarih2,String yil,String doktorId);

    /**
     * Only its getClass() is used when building the detail Intent.
     */
    HemsireDetayActivity hemsireDetayActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsirelik);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşirelik");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Holds isJava, sCookie and the saved filter positions birim, doktor, yatisDurumu and
        // hemBirimID.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // activity based on project type
        if( prefs.getBoolean("isJava",true)){
            // The year row is hidden for Java servers, but edt_yil still receives yil below and
            // clickBtnHastaAra still reads it.
            ly_Yil.setVisibility(View.GONE);
            hemsireDetayActivity= new HemsireDetayActivityJava();
        }else{
            hemsireDetayActivity = new HemsireDetayActivityNet();
        }


        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        spnDoktorFiltre.setTitle("Doktor Seçiniz...");
        spnDoktorFiltre.setPositiveButton("Kapat");
        edt_yil.setText(yil + "");

        // The unit and doctor spinners have no adapter yet at this point; their saved positions
        // are applied again after birimGetir and DoktorGetir fill them.
        spnBirimDurumFiltre.setSelection(prefs.getInt("birim", 0));
        spnDoktorFiltre.setSelection(prefs.getInt("doktor", 0));
        spnYatisDurumFiltre.setSelection(prefs.getInt("yatisDurumu", 0));

        // Loads units first, and the doctor list is loaded only through the unit selection
        // listener, so doctors depend on this call.
        new HemsirelikActivity.birimGetir().execute();

        spnBirimDurumFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Queued in the shared editor only; it reaches storage with the commit of the next
                // successful patient search. Each selection starts a new DoktorGetir, which
                // rebuilds the doctor lists from scratch.
                editor.putInt("birim", spnBirimDurumFiltre.getSelectedItemPosition());
                // get selected doctor list
                new HemsirelikActivity.DoktorGetir(birimList.get(position).getKisaAdi()).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // load next activity
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position,
                                    long rowId) {
                // position indexes hastaList, the same list the current adapter was built from, so
                // rows and entries line up.
                Long hastaId = hastaList.get(position).getId();
                Intent intent = new Intent(HemsirelikActivity.this, hemsireDetayActivity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The row's KlinikHasta id travels under the key birimSevkId, and its hastaGelis
                // id and patient name travel under the other two keys.
                intent.putExtra("birimSevkId", hastaId.toString());
                intent.putExtra("hastaGelisId", hastaList.get(position).getHastaGelisId().toString());
                intent.putExtra("adiSoyadi", hastaList.get(position).getHastaAdiSoyadi());

                startActivity(intent);
            }
        });

        // Both fields start on the same day, a 0-day range that passes the 10-day check; the
        // unpadded d.M.yyyy form matches what the date pickers write.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
        aramaLayout.setVisibility(View.VISIBLE);
        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions, so the Enter key and the Done action are tested
                // separately; either one hides the keyboard and runs the search button's click
                // handler.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * ay is treated as 1-based: the picker gets ay - 1 and onDateSet adds 1 back, so picker month
     * index 2 is written as 3. The picker opens on yil/ay/gun, not on the date the field currently
     * shows.
     */
    void tarihBaslangic() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dialog.show();
    }

    /**
     * Works the same way as tarihBaslangic but writes to the end-date field.
     */
    void tarihBitis() {

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dialog.show();

    }

    /**
     * Three paths: a process number with a year of at least four characters searches without a
     * date limit, a process number without such a year shows a warning, and with no process number
     * the date range may span at most 10 days.
     */
    void clickBtnHastaAra(View view) {

        String yilAlert = "" + edt_yil.getText().toString();

        kilBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // Rejects an empty or unset unit spinner (position -1 or past the end), and a search
        // before DoktorGetir has built doktorFilterList at all.
        if (kilBirimID < 0 || kilBirimID >= birimList.size() || doktorFilterList == null) {
            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            return;
        }
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
        // The admission-status filter is sent as the spinner position itself, so the order of that
        // spinner's entries decides the value the server receives.
        kabulDurumId = (long)spnYatisDurumFiltre.getSelectedItemPosition();
        editor.putInt("yatisDurumu", spnYatisDurumFiltre.getSelectedItemPosition());
        editor.putInt("doktor", spnDoktorFiltre.getSelectedItemPosition());

        String paramIslemNo = islemNo.getText().toString();
        // The date fields are still sent on this path, but the 10-day limit is not applied.
        if (paramIslemNo.length() > 0 && edt_yil.getText().length() >= 4) {
            new HemsirelikActivity.HastaListesiGetirAsync(txtTarih1.getText().toString(),
                    txtTarih2.getText().toString(),
                    birimId.toString(),
                    kabulDurumId.toString(),
                    paramIslemNo,
                    yilAlert,
                    doktorFilterList.get(spnDoktorFiltre.getSelectedItemPosition()).getId()+"").execute();

        } else if (paramIslemNo.length() > 0) {
            Snackbar.make(swipeRefreshLayout, "Lütfen yıl bilgisi giriniz.", Snackbar.LENGTH_LONG).show();
        }else {
                // The keyboard is hidden here only on the date-range path; the Enter handler in
                // onCreate hides it before any path runs.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                islemNo.clearFocus();
                Calendar date1 = Calendar.getInstance();
                Calendar date2 = Calendar.getInstance();
                String tarih1 = txtTarih1.getText().toString();
                String tarih2 = txtTarih2.getText().toString();

                // The pickers write unpadded text such as "5.3." followed by the year, and
                // SimpleDateFormat still parses it because each numeric field is delimited by a
                // dot.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                Date d1 = null;
                try {
                    d1 = sdf.parse(tarih1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date1.setTime(d1);

                Date d2 = null;
                try {
                    d2 = sdf.parse(tarih2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date2.setTime(d2);
                // Whole days by integer division: starting on day 1 and ending on day 11 of the
                // same month gives 864000000 / 86400000 = 10, which is allowed, while day 12 gives
                // 11 and is refused.
                long diff = date2.getTimeInMillis() - date1.getTimeInMillis();
                long day = diff / (24 * 60 * 60 * 1000);

                if (day <= 10) {
                    new HemsirelikActivity.HastaListesiGetirAsync(txtTarih1.getText().toString(),
                            txtTarih2.getText().toString(),
                            birimId.toString(),
                            kabulDurumId.toString(),
                            paramIslemNo,
                            yilAlert,
                            doktorFilterList.get(spnDoktorFiltre.getSelectedItemPosition()).getId()+"").execute();


                } else {
                    Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
                }
            }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggles only while the result list is visible, so after an empty
            // result hides the list this item does nothing.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    // The panel is hidden 300 ms into the 500 ms fade-out; a view animation does
                    // not change visibility by itself, so without this step the panel would show
                    // again after fading.
                    Handler handler = new Handler();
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


    /**
     * Fetches the doctors for one unit, rebuilds all four doctor lists from scratch and rebinds
     * the doctor spinner; it is started by the unit selection listener with the unit's
     * getKisaAdi() value.
     */
    protected class DoktorGetir extends AsyncTask<Void, Void, Void> {

        String selected_BransGrupId;
        /**
         * Non-cancelable dialog shown in onPreExecute and dismissed at the end of onPostExecute on
         * both success and failure.
         */
        final ProgressDialog progress = new ProgressDialog(HemsirelikActivity.this);

        public DoktorGetir(String selected_BransGrupId) {
            this.selected_BransGrupId = selected_BransGrupId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Doktor listesi yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {

            // Both lists start with a placeholder at position 0, and it carries id 0.
            // clickBtnHastaAra reads doktorFilterList at the doctor spinner position, so leaving the
            // placeholder selected sends "0" as doktorId.
            doktorList = new ArrayList<>();
            doktorDizi = new ArrayList<>();
            doktorDizi.add("Doktor Seçiniz...");
            doktorFilterListName=new ArrayList<>();
            doktorFilterList=new ArrayList<>();
            doktorFilterListName.add("Doktor Seçiniz...");

            Organizasyon organizasyon = new Organizasyon(0l, "", "");
            doktorList.add(organizasyon);
            doktorFilterList.add(organizasyon);
            // The unit and patient requests use the inherited cookie field, but this request reads
            // its cookies from the sCookie preference.
            String sCookie = prefs.getString("sCookie", "");
            BufferedReader reader = null;
            String Url = "";

            // Url stays empty when either server setting is blank; the exception below then only
            // carries the settings message that onPostExecute shows.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                Url = UrlHead + doktorUrl();
            }

            if (Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The unit value goes to doktorFilter as is, and its result is appended
                    // directly to the path.
                    String urlParameters = doktorFilter(selected_BransGrupId);
                    URL url = new URL(Url + urlParameters);

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    //add request header
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestMethod("GET");
                    con.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so only a direct reply from this URL is read.
                    con.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // The stored string holds several cookies separated by "//", and only the
                        // first cookie each part parses to is kept. The CookieManager is created
                        // per request and never installed, so cookies from the response are not
                        // saved.
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (int i = 0; i < cookies.length; i++) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookies[i]).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // cookies are joined with ';'
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Lines are appended without their line breaks, which the JSON parser does not
                    // need.
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }


                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                    // Only the data array is read; a reply without it throws a JSONException and
                    // takes the error path.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        JSONObject objectKimlik = object.getJSONObject("kimlik");

                        // The doctor name fills both text fields of the Organizasyon.
                        String doktorAdi=objStrNullControl(objectKimlik, "adiSoyadi");
                        Organizasyon departmans = new Organizasyon(Long.parseLong(object.get("id").toString()),
                                doktorAdi,
                                doktorAdi);

                        doktorList.add(departmans);
                        doktorDizi.add(doktorAdi);

                        // doktorlarin gelen verilerin tutulacagi arrayin elemanlarini karsilastirma
                        Organizasyon organizasyonA= doktorList.get(i);
                        Organizasyon organizasyonB= departmans;
                        if(organizasyonA.getId()!=organizasyonB.getId()){
                            doktorFilterList.add(departmans);
                            doktorFilterListName.add(departmans.getAdi());
                        }


                    }

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any failure, including a missing kimlik or id field, lands here, and the
                    // lists keep the entries parsed before it together with the placeholder.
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
            // The placeholder goes on the spinner even when the doctors could not be loaded (the
            // .NET server has no doctor list), since the search reads doktorFilterList at its position.
            ArrayAdapter arrayAdapterDoktor = new ArrayAdapter(getBaseContext(), R.layout.item_spinner, doktorFilterListName);
            arrayAdapterDoktor.setDropDownViewResource(R.layout.spinner_dropdown);
            spnDoktorFiltre.setAdapter(arrayAdapterDoktor);
            if (errorException == null) {
                try {
                    Organizasyon org = doktorList.get(0);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnDoktorFiltre.setSelection(0);
                }

                // The restored position indexes the list just built. A stored position past the
                // end of the new list falls back to 0.
                int doktorPos = prefs.getInt("doktor", 0);
                spnDoktorFiltre.setSelection(doktorPos < arrayAdapterDoktor.getCount() ? doktorPos : 0);

            } else {
                // The action lets the user leave the screen when the server cannot be reached.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both branches, after the doctor spinner is rebound.
            progress.dismiss();
        }

    }

    /**
     * Fetches the unit list and fills the unit spinner; it is started once from onCreate, and its
     * selection then drives DoktorGetir.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(HemsirelikActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {

            // No placeholder here, so unit spinner positions map one to one onto birimList.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            BufferedReader reader = null;
            String Url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                Url = UrlHead + birimUrl();
            }

            if (Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    String urlParameters = birimFilter();
                    URL url = new URL(Url + urlParameters);

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    //add request header
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestMethod("GET");
                    con.setRequestProperty("Accept", "*/*");
                    con.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    // Uses the inherited cookie field, split by "//" the same way as in
                    // DoktorGetir.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (int i = 0; i < cookies.length; i++) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookies[i]).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // cookies are joined with ';'
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }


                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        String BransGrupId = "";

                        String kisaAdi = "";
                        // id and adi are required, and a missing one throws and sends the task to
                        // the error path; bransGrup is optional and its id defaults to an empty
                        // string.
                        if (object.has("kisaAdi")) {
                            kisaAdi = object.get("kisaAdi").toString();
                        }

                        if (object.has("bransGrup")) {
                            JSONObject objectBransGrup = object.getJSONObject("bransGrup");
                            BransGrupId = objectBransGrup.get("id").toString();
                        }

                        Organizasyon departmans = new Organizasyon(Long.parseLong(object.get("id").toString()),
                                object.get("adi").toString(), BransGrupId);

                        birimList.add(departmans);
                        birimDizi.add(object.get("adi").toString());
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

                ArrayAdapter arrayAdapterBirim = new ArrayAdapter(getBaseContext(), R.layout.item_spinner, birimDizi);
                arrayAdapterBirim.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(arrayAdapterBirim);

                // hemBirimID is the unit position of the last successful search, and birimList.get
                // acts as a bounds probe: a saved "7" with 5 units throws and the selection falls
                // back to 0.
                String hemBirimID = prefs.getString("hemBirimID", "0");
                try {
                     int ss = Integer.parseInt(hemBirimID);
                    Organizasyon org = birimList.get(ss);
                    // The selection listener set in onCreate starts DoktorGetir once the spinner
                    // reports this unit as selected.
                    spnBirimDurumFiltre.setSelection(ss);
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
     * Runs one patient search with the filter values captured at construction and builds a fresh
     * list in the background. It swaps that list into hastaList only when no error occurred, so a
     * failed search leaves the previous results on screen.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        String tarih1, tarih2, birimId, kabulDurumId, islemNum = "", yil = "",doktorId="";
        final ProgressDialog progress = new ProgressDialog(HemsirelikActivity.this);
        /**
         * Filled in doInBackground and handed over in onPostExecute, so hastaList itself is not
         * touched from the background thread.
         */
        List<KlinikHasta> yeniList = new ArrayList<>();

        public HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String kabulDurumId, String islemNo, String yil,String doktorId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabulDurumId = kabulDurumId;
            this.islemNum = islemNo;
            this.yil = yil;
            this.doktorId = doktorId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {

            BufferedReader reader = null;
            String Url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                Url = UrlHead + serviceUrl();

            }

            if (Url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The order differs from the constructor's: process number first, then
                    // admission status, unit id, both dates, year and doctor id.
                    String urlParameters = serviceFilter(islemNum,kabulDurumId,birimId,tarih1,tarih2,yil,doktorId);
                    URL url = new URL(Url + urlParameters);

                    // A plain URLConnection with no method or header settings, unlike the other
                    // two tasks; only the Cookie header is added.
                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();



                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (int i = 0; i < cookies.length; i++) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookies[i]).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // cookies are joined with ';'
                        urlConnection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }


                    JSONObject jObject = new JSONObject(stringBuffer.toString());
                    // The server can report a failure inside a normal reply as an exception
                    // object, and its message reaches onPostExecute the same way as a transport
                    // error does.
                    if (jObject.has("exception")) {
                        JSONObject oj_exception = jObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(oj_exception.get("message").toString());
                    } else {


                        JSONArray jsonArray = jObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // odaBilgi stays "-" unless the room has odaNo, and otherwise joins
                            // room and bed, for example "12 / 3"; varmi becomes 1 only when the
                            // entry's klinik has an id.
                            String odaBilgi = "-";
                            Long varmi = 0l;
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The patient path is entry.hastaGelis.hasta.kimlik, and the clinic
                            // path entry.klinik.yatak.oda gives the room and bed.
                            JSONObject object_HastaGelis = objObjNullControl(object, "hastaGelis");
                            JSONObject object_Hasta = objObjNullControl(object_HastaGelis, "hasta");
                            JSONObject object_Kimlik = objObjNullControl(object_Hasta, "kimlik");
                            JSONObject object_Klinik = objObjNullControl(object, "klinik");

                            String id = objStrNullControl(object, "id");
                            if (object_Klinik.has("id")){
                                varmi = 1l;
                            }

                            JSONObject object_Yatak = objObjNullControl(object_Klinik, "yatak");
                            JSONObject object_Oda = objObjNullControl(object_Yatak, "oda");


                            if (object_Oda != null) {
                                if (object_Oda.has("odaNo")) {
                                    odaBilgi = objStrNullControl(object_Oda, "odaNo") + " / " + objStrNullControl(object_Yatak, "yatakNo");
                                }
                            }
                            hastaId = objStrNullControl(object_Hasta, "id");
                            JSONObject object_Birim = objObjNullControl(object, "birim");
                            String adiSoyadi = "";
                            String tcKimlikNo = "";
                            adiSoyadi = objStrNullControl(object_Kimlik, "adiSoyadi");
                            String hastaGelisId=objStrNullControl(object_HastaGelis, "id");
                            String kodu=objStrNullControl(object_HastaGelis,"kodu");
                            tcKimlikNo = objStrNullControl(object_Kimlik, "tcKimlikNo");
                            // This local holds the unit's adi text, which is what KlinikHasta
                            // receives in that position, and it shadows the task's birimId field.
                            String birimId=objStrNullControl(object_Birim,"adi");

                            KlinikHasta klinikHasta = new KlinikHasta(LongStrNullControl(id),
                                    adiSoyadi,
                                    LongStrNullControl(hastaGelisId), //hastaGelis
                                    kodu,
                                    tcKimlikNo,//tc
                                    varmi,//varmi
                                    odaBilgi,
                                    birimId,
                                    objStrNullControl(object_Klinik, "id"));
                            yeniList.add(klinikHasta);
                        }
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any parse or network failure marks the task as failed, so the entries
                    // already added to yeniList are discarded with it.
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
                // Only a successful search replaces hastaList, and the adapter is rebuilt from
                // this same list so that click positions match.
                hastaList = yeniList;

                if (hastaList.isEmpty()) {
                    // An empty result hides the list and keeps the old adapter, and the hidden
                    // list also turns off the search-panel toggle in the menu.
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The process number is cleared only when patients were found, so a number
                    // search that found nothing can be edited and retried.
                    islemNo.setText("");
                    listAdapter = new HastaKlinikListAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // Persists this search's unit position together with every put queued since the
                // last commit, such as birim, doktor and yatisDurumu.
                editor.putString("hemBirimID", kilBirimID.toString());
                editor.commit();
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed last, on both branches.
            progress.dismiss();
        }

    }


}
