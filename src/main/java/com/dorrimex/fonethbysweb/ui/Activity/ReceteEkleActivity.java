/*
 * Provides an abstract screen that loads a list of selectable items from a server, collects dose
 * entries for them and posts everything as one JSON body. In onCreate, ilacGetir fills ilacList
 * and the parallel ilacDizi. Picking a non-placeholder item in spnIlacFiltre opens a dose-entry
 * screen. The Java or Net variant of that screen is chosen by the "isJava" preference. TaniGetir
 * searches by a typed term and shows the results in recyclerView. SendPostRequestAsync builds the
 * body from the form fields and the static IlacDozSecimList, and all three tasks report failure
 * through the shared errorException field.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaTaniAdapter;
import com.dorrimex.fonethbysweb.Adapters.IlacDozSecimAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Doktor;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.Model.IlacDozSecim;
import com.dorrimex.fonethbysweb.Model.IlacIEkle;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacDozEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacDozEkleActivityNet;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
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
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses only supply the request paths and query strings through the five abstract methods at
 * the end. hbysIp, hbysPort, UrlHead, cookie, hideKeyword and objStrNullControl are not declared
 * here and come from RootAppCombatActivity.
 */
public abstract class ReceteEkleActivity extends RootAppCombatActivity {

    /**
     * Static, so its entries outlive this activity instance and are shared by every instance. This
     * class only clears it in onCreate, wraps it in an adapter in onStart and reads it in
     * SendPostRequestAsync; nothing in this class adds entries to it.
     */
    static List<IlacDozSecim> IlacDozSecimList = new ArrayList<>();
    /**
     * Kept index-aligned with ilacList: both get the placeholder at index 0 and then one entry per
     * server item, in the same order. A spinner position therefore picks the matching ilacList
     * element directly.
     */
    List<String> ilacDizi;
    private List<Doktor> doktorList;
    List<HastaTani> taniList;
    List<String> doktorDizi;
    /**
     * These three sections are static and are looked up again in every onStart, so they always
     * point at the views of the current layout.
     */
    static ExpandableRelativeLayout expandableLayout1;
    static ExpandableRelativeLayout expandableLayoutKons;
    static ExpandableRelativeLayout expandableLayoutKonsTani;
    String birimSevkId;
    String personelId;
    String hastaGelisId;
    String myUserId;
    String adiSoyadi;
    Long doktorId;
    Context context;
    private List<IlacIEkle> ilacList;
    Button btnKabul;
    Button btnSec;
    EditText edtTaniKod;
    TextView txtExpandleButton, txtExpandleButtonKons, txtExpandleButtonTani;
    Spinner spnAciklamaTuru, spnReceteAltTuru, spnReceteTuru;
    SearchableSpinner spnIlacFiltre;
    EditText edtReceteAciklama;
    ListView lstIlaclarim;
    ListAdapter listAdapter;
    SharedPreferences prefs;
    RelativeLayout hastaDetayLayout;
    HastaGelis hastaGelisItem;
    LinearLayout lnrGorevTalep;
    LinearLayout tarihSec;
    TextView txtTarihSec;
    LinearLayout saatSec;
    TextView txtSaatSec;
    TextView txtTarihYaz;
    TextView txtSaatYaz;
    IlacDozEkleActivity ilacDozEkleActivity;
    RecyclerView recyclerView;
    private Calendar calendar;
    private Time timeValue;
    /**
     * One field shared by all three AsyncTasks. null means the last run succeeded. Each
     * onPreExecute resets it, doInBackground sets it on failure, and onPostExecute branches on it.
     */
    Exception errorException = null;
    /**
     * Pattern for txtSaatYaz, both when it is prefilled and when it is set from the time picker.
     * It is also used to parse the string built in chooseTime.
     */
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    /**
     * Pattern for txtTarihYaz, with two-digit day and month. It parses the picker's unpadded
     * string and formats it back, so a picked day 5 of month 7 is shown as "05.07." followed by
     * the year.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    @Override
    protected void onStart() {
        // Runs on every return to this screen, including coming back from the dose-entry screen.
        super.onStart();
        expandableLayoutKons = findViewById(R.id.expandableLayoutKons);
        expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayoutKonsTani = findViewById(R.id.expandableLayoutKonsTani);
        // Puts the spinner back on the placeholder, so the item picked last time is not left
        // showing as selected.
        spnIlacFiltre.setSelection(0);
        // A new adapter over the static list is built on each start, so entries added while the
        // user was away show up in lstIlaclarim.
        listAdapter = new IlacDozSecimAdapter(getApplicationContext(), IlacDozSecimList);
        lstIlaclarim.setAdapter(listAdapter);
        // Toggles the search-results section and closes the second section. Which sections end up
        // open depends on their state before this start.
        expandableLayoutKonsTani.toggle();
        expandableLayoutKons.collapse();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hemsire_gozlem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow leaves the screen. The "buttonEkle" menu item submits the form in the
        // same way as btnReceteTamam.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
            break;
            case R.id.buttonEkle:
                new SendPostRequestAsync().execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared list is emptied only on a fresh start. When the activity is recreated from
        // saved state, the entries collected so far are kept.
        if (savedInstanceState == null) {
            IlacDozSecimList.clear();
        }
        setContentView(R.layout.activity_recete_ekle);
        ButterKnife.bind(this);
        ActionBar toolbar = getSupportActionBar();
        toolbar.setTitle("Reçete Ekle");
        toolbar.setDisplayHomeAsUpEnabled(true);
        // Both text views start at the current moment. SendPostRequestAsync later joins them into
        // the "receteTarihi" value.
        Date date = new Date();
        txtSaatYaz.setText(format.format(date));
        txtTarihYaz.setText(formatter.format(date));
        // These extras must be read before ilacGetir starts, because its request path is built
        // from personelId. birimSevkId is later parsed as a Long for the posted body.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        personelId = getIntent().getStringExtra("personelId");
        myUserId = getIntent().getStringExtra("myUserId");
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The spinner has no adapter until this task's onPostExecute sets one on the main thread.
        new ilacGetir().execute();
        // A missing preference counts as true. The instance created here is used only for
        // getClass(), which gives the target of the dose-entry Intent.
        if (prefs.getBoolean("isJava", true)) {
            ilacDozEkleActivity = new IlacDozEkleActivityJava();
        }
        else {
            ilacDozEkleActivity = new IlacDozEkleActivityNet();
        }

        spnIlacFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyword(view);
                // The placeholder is recognised by its display name, so selecting position 0 opens
                // nothing. Any server item with exactly that name would be skipped as well.
                if (!ilacList.get(spnIlacFiltre.getSelectedItemPosition()).getIlacAdi().equals("İlaç Seçiniz")) {
                    Intent intent = new Intent(ReceteEkleActivity.this, ilacDozEkleActivity.getClass());
                    // With SINGLE_TOP, a dose-entry screen that is already on top of the stack is
                    // reused instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("birimSevkId", birimSevkId);
                    intent.putExtra("personelId", personelId);
                    // The id is a Long and is sent as its decimal string. The remaining extras are
                    // taken from the same ilacList element.
                    intent.putExtra("ilacId", ilacList.get(spnIlacFiltre.getSelectedItemPosition()).getId().toString());
                    intent.putExtra("ilacAdi", ilacList.get(spnIlacFiltre.getSelectedItemPosition()).getIlacAdi());
                    intent.putExtra("ilacBarkodNo", ilacList.get(spnIlacFiltre.getSelectedItemPosition()).getIlacBarkodNo());
                    intent.putExtra("ilacFiyat", ilacList.get(spnIlacFiltre.getSelectedItemPosition()).getFiyat());
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Does the same thing as the "buttonEkle" menu item.
     */
    void btnReceteTamam(){
        new SendPostRequestAsync().execute();
    }

    void lnrGorevTalep(View v) {
        hideKeyword(v);
    }

    public void btnReceteDevam(View view) {
        hideKeyword(view);
        // The two text views are only checked against null, not for content. In practice only an
        // empty description blocks the step, and it is marked with a red border drawable.
        if (txtTarihYaz == null || txtSaatYaz == null || edtReceteAciklama.getText().toString().equals("")) {
            edtReceteAciklama.setForeground(getResources().getDrawable(R.drawable.border_red));
            Toast.makeText(this, "Lütfen tüm alanları doldurunuz.", Toast.LENGTH_LONG).show();
        } else {
            hideKeyword(view);
            // Same accordion pattern as expandableButtonKons, but reached only after validation
            // passes. The branch is picked by isExpanded() read right after toggle(). In the else
            // branch the other two sections collapse and only this section's arrow points up.
            expandableLayoutKons.toggle();
            if (expandableLayoutKons.isExpanded()) {
                txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            }
            else{
                expandableLayout1.collapse();
                expandableLayoutKonsTani.collapse();
                txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            }

        }
    }

    /**
     * Same accordion pattern applied to the search-results section, with no validation.
     */
    public void btnReceteDevam_ilac(View view) {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if (expandableLayoutKonsTani.isExpanded()) {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else{
            expandableLayout1.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    void btnTaniSec(View v) {
        hideKeyword(v);
        String aramaKelimesi = edtTaniKod.getText().toString();
        // The search only starts once the term has at least three characters. For example, "ab"
        // only shows a toast, while "abc" starts TaniGetir with "abc".
        if (aramaKelimesi.length()<3) {
            Toast.makeText(this,"En az 3 karakter girin ",Toast.LENGTH_SHORT).show();
        }
        else {
            new TaniGetir(aramaKelimesi).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() is called after super, so the screen closes even if super did not close it.
        super.onBackPressed();
        this.finish();
    }

    /**
     * Each of the three expandableButton handlers toggles its own section and then reads
     * isExpanded(). In the else branch they all collapse the other two sections and set the arrows
     * so that only the toggled section's arrow points up.
     */
    public void expandableButton1(View view) {
        hideKeyword(view);
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else{
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    public void expandableButtonKons(View view) {
        hideKeyword(view);
        expandableLayoutKons.toggle();
        if (expandableLayoutKons.isExpanded()) {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else{
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    public void expandableButtonTani(View view) {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if (expandableLayoutKonsTani.isExpanded()) {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else{
            expandableLayout1.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Loads the selectable list. A dialog that cannot be cancelled blocks the screen until
     * onPostExecute dismisses it.
     */
    protected class ilacGetir extends AsyncTask<Void ,Void , Void> {
        final ProgressDialog progress = new ProgressDialog(ReceteEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // New lists are created on every run, so a reload never appends to the old contents.
            ilacList = new ArrayList<>();
            ilacDizi = new ArrayList<>();
            String apiUrl = "";
            // The request path is built only when both server settings are non-empty. Otherwise
            // the run stops at once, and the exception type here only carries the message that
            // onPostExecute shows.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                apiUrl = UrlHead + ilacUrl(personelId);
            }
            if (apiUrl.equals("")) {
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                // Create URL
                URL endpoint = new URL(apiUrl + ilacFilter());
                HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "*/*");

                // Redirects are not followed, so a redirect response is read as it is and not from
                // its target.
                connection.setInstanceFollowRedirects(false);
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string holds several cookies separated by "//". Only the
                    // first cookie parsed from each part is kept. A part that HttpCookie.parse
                    // rejects throws, and the run ends in the catch block.
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String getCookie : cookies) {
                            HttpCookie cookieSend = HttpCookie.parse(getCookie).get(0);
                            cookieManager.getCookieStore().add(null, cookieSend);
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ';'
                    connection.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // HttpURLConnection throws here for error status codes such as 404 or 500, so
                // those end up in the catch block.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Read Server Response
                StringBuffer buffer = new StringBuffer();
                String line="";
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    buffer.append(line);
                }
                String jsonResponse = buffer.toString();
                // The placeholder gets id -1 and the same display name that the selection listener
                // compares against. It is added before parsing, so index 0 is always the
                // placeholder.
                IlacIEkle list_data_00 = new IlacIEkle(Long.parseLong("-1"), "İlaç Seçiniz", "-1", "-1","-1","-1","-1");
                ilacList.add( list_data_00);
                ilacDizi.add("İlaç Seçiniz");
                // Create JSON Object
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // fetching the data from web service
                JSONArray recipeArray = jsonObject.getJSONArray("data");
                // Every text field defaults to "" when the key is missing or holds JSON null. id
                // defaults to "0" so Long.parseLong still succeeds. A non-numeric id throws, which
                // ends the loop and leaves the lists only partly filled.
                for (int i = 0; i < recipeArray.length(); i++) {
                    JSONObject recipeObject= recipeArray.getJSONObject(i);
                    String durum="";
                    if (recipeObject.has("durum") && !recipeObject.get("durum").equals(JSONObject.NULL)) {
                        durum = recipeObject.get("durum").toString();
                    }
                    String fiyat = "";
                    if (recipeObject.has("fiyat") && !recipeObject.get("fiyat").equals(JSONObject.NULL)) {
                        fiyat = recipeObject.get("fiyat").toString();
                    }
                    String geriOdemeKapsaminda= "";
                    if (recipeObject.has("geriOdemeKapsaminda") && !recipeObject.get("geriOdemeKapsaminda").equals(JSONObject.NULL)) {
                        geriOdemeKapsaminda = recipeObject.get("geriOdemeKapsaminda").toString();
                    }
                    String ilacAdi="";
                    if (recipeObject.has("ilacAdi") && !recipeObject.get("ilacAdi").equals(JSONObject.NULL)){
                        ilacAdi= recipeObject.get("ilacAdi").toString();
                    }
                    String ilacBarkodNo="";
                    if (recipeObject.has("ilacBarkodNo") && !recipeObject.get("ilacBarkodNo").equals(JSONObject.NULL)){
                        ilacBarkodNo = recipeObject.get("ilacBarkodNo").toString();
                    }
                    String receteTuru= "";
                    if (recipeObject.has("receteTuru") && !recipeObject.get("receteTuru").equals(JSONObject.NULL)) {
                        receteTuru = recipeObject.get("receteTuru").toString();
                    }
                    String id= "0";
                    if (recipeObject.has("id") && !recipeObject.get("id").equals(JSONObject.NULL)){
                        id= recipeObject.get("id").toString();
                    }
                    IlacIEkle list_data = new IlacIEkle(Long.parseLong(id), ilacAdi, ilacBarkodNo, receteTuru,geriOdemeKapsaminda,fiyat,durum);
                    ilacList.add( list_data);
                    ilacDizi.add(ilacAdi);
                }
            } catch(Exception ex) {

                // Sets errorException so that onPostExecute takes the error branch and does not
                // build the spinner adapter.
                Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                if(reader != null)
                {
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
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The adapter wraps ilacDizi, so its positions match ilacList. If the spinner reports
            // the initial position 0, the listener sees the placeholder and opens nothing.
            if (errorException == null) {

                ArrayAdapter<String> ilacSpnAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ilacDizi);
                ilacSpnAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnIlacFiltre.setAdapter(ilacSpnAdapter);
            }
            else{
                // The "Geri Dön" action calls onBackPressed, which also finishes this screen.
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }
            // Dismissed on both paths, so the blocking dialog never stays up.
            progress.dismiss();

        }
    }

    /**
     * Opens a date picker starting on today. The picked value replaces the text of txtTarihYaz.
     */
    public void chooseDate() {
        final Calendar c = Calendar.getInstance();

        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog picker = new DatePickerDialog(ReceteEkleActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                try{
                    // The picker's month is zero-based, hence +1. For example, day 5 with month
                    // index 6 becomes "5.7." plus the year, which the parse/format pair pads to
                    // "05.07." plus the year. If parsing fails, the previous text is kept.
                    String stringDate= day+"."+(month+1)+"."+year;
                    Date dateFormatted=formatter.parse(stringDate);
                    txtTarihYaz.setText(  formatter.format(dateFormatted));
                }catch (Exception e){}
            }
        }, mYear, mMonth, mDay);
        // Setting the minimum one second in the past still allows today but blocks earlier days.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    /**
     * Opens a time picker starting at the current hour and minute. Whether it uses a 24-hour clock
     * follows the device setting.
     */
    public void chooseTime() {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(ReceteEkleActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try{
                    String strHour= String.valueOf(selectedHour);
                    String strMinute=String.valueOf(selectedMinute);
                    // seconds are needed by the HH:mm:ss format
                    String stringTime= strHour+":"+strMinute+":00";
                    Date timeParsed=format.parse(stringTime);
                    timeValue = new Time(timeParsed.getTime());
                    // The displayed text is zero-padded separately, so the same pick is shown as
                    // "09:05:00".
                    String timeString = String.format("%02d:%02d:%02d", selectedHour, selectedMinute,0);
                    txtSaatYaz.setText( timeString);
                }catch (Exception e){
                }
            }
        } , mHour, mMinute,DateFormat.is24HourFormat(this));
        mTimePicker.show();
    }

    /**
     * Searches by the term captured in the constructor. A new task instance is created for each
     * search, since an AsyncTask runs only once.
     */
    protected class TaniGetir extends AsyncTask<Void ,Void , Void> {
        final ProgressDialog progress = new ProgressDialog(ReceteEkleActivity.this);
        String taniAra="";
        public TaniGetir(String taniAra) {
            this.taniAra = taniAra;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Tanı yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            taniList = new ArrayList<>();
            List<HastaTani> tempTaniList = new ArrayList<>();
            if (!tempTaniList.isEmpty()) {
                tempTaniList.clear();
            }
            if (!taniList.isEmpty()) {
                taniList.clear();
            }
            String apiUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                // Full address is UrlHead + taniUrl(taniAra) + taniFilter(). Empty server settings
                // stop the run early, in the same way as in ilacGetir.
                apiUrl = UrlHead + taniUrl(taniAra);
            }
            if (apiUrl.equals("")) {
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                // Create URL
                URL endpoint = new URL(apiUrl + taniFilter());
                HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "*/*");

                connection.setInstanceFollowRedirects(false);
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String getCookie : cookies) {
                            HttpCookie cookieSend = HttpCookie.parse(getCookie).get(0);
                            cookieManager.getCookieStore().add(null, cookieSend);
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ';'
                    connection.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Read Server Response
                StringBuffer buffer = new StringBuffer();
                String line="";
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    buffer.append(line);
                }
                // Append Server Response To Content String
                String jsonResponse = buffer.toString();
                // Create JSON Object
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // fetching the data from web service
                JSONArray recipeArray = jsonObject.getJSONArray("data");
                taniList.clear();
                for (int i = 0; i < recipeArray.length(); i++) {
                    JSONObject recipeObject = recipeArray.getJSONObject(i);
                    // id must be numeric for Long.parseLong. Otherwise the exception ends the
                    // loop, and whatever results were already added are kept in taniList.
                    String  id = objStrNullControl(recipeObject, "id");
                    String  kodu = objStrNullControl(recipeObject, "kodu");
                    String  adi = objStrNullControl(recipeObject, "adi");
                    HastaTani tani = new HastaTani(Long.parseLong(id), kodu,adi, 1);
                        // contains() relies on HastaTani.equals, so an entry equal to one already
                        // in the list is not added a second time.
                        if (!taniList.contains(tani) ) {
                            taniList.add(tani);
                        }
                        else {
                           Toast.makeText(ReceteEkleActivity.this,"Tekrar aynı tanıyı seçemezsiniz",Toast.LENGTH_SHORT).show() ;
                        }
                }
            } catch(Exception ex) {
                // Sets errorException so that onPostExecute shows the error Snackbar and does not
                // rebuild the list.
                Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                if(reader != null)
                {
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
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (errorException == null) {
                // The layout manager and adapter are replaced on every successful search, so the
                // list shows only the latest results.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReceteEkleActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                HastaTaniAdapter adapter = new HastaTaniAdapter(ReceteEkleActivity.this, taniList);
                recyclerView.setAdapter(adapter);
            } else {
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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
     * Sends the whole form as one JSON POST and reports the result in a dialog. The String result
     * is returned but never read; onPostExecute decides only from errorException.
     */
    private class SendPostRequestAsync extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(ReceteEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String apiUrl = "";
            // When either server setting is empty, apiUrl stays "". new URL("") then throws
            // MalformedURLException, so the user gets the error dialog.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                apiUrl = UrlHead + sendPostUrl();
            }
            HttpURLConnection connection = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                // Create URL
                URL endpoint = new URL(apiUrl);
                connection = (HttpURLConnection) endpoint.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");


                // Body shape: a "recete" object, three arrays that are always sent empty, and
                // "receteDetayList", which has one object per entry in IlacDozSecimList.
                JSONObject mainObject = new JSONObject();
                JSONObject receteObject = new JSONObject();

                //Reçete
                receteObject.put("aciklama", edtReceteAciklama.getText().toString());
                // Spinner positions are sent as 1-based codes: position 0 is sent as 1, position 1
                // as 2, and so on. The same rule applies to receteAltTuru and receteTuru.
                receteObject.put("aciklamaTuru", spnAciklamaTuru.getSelectedItemPosition() + 1L);
                JSONObject recetebirimSevkObject = new JSONObject();
                // A missing or non-numeric birimSevkId throws NumberFormatException here, which
                // turns into the error dialog.
                recetebirimSevkObject.put("id", Long.parseLong(birimSevkId));
                receteObject.put("birimSevk", recetebirimSevkObject);
                receteObject.put("id", JSONObject.NULL);
                receteObject.put("personel", JSONObject.NULL);
                receteObject.put("receteAltTuru", spnReceteAltTuru.getSelectedItemPosition() + 1L);
                // Joins the two text views into one string, day.month.year followed by
                // hours:minutes:seconds.
                String tarih = txtTarihYaz.getText().toString() + " " + txtSaatYaz.getText().toString();
                receteObject.put("receteTarihi", tarih);
                receteObject.put("receteTuru", spnReceteTuru.getSelectedItemPosition() + 1L);
                mainObject.put("recete", receteObject);
                JSONArray silinecekReceteTaniIdList = new JSONArray();
                mainObject.put("silinecekReceteTaniIdList", silinecekReceteTaniIdList);
                JSONArray silinecekReceteDetayIdList = new JSONArray();
                mainObject.put("silinecekReceteDetayIdList", silinecekReceteDetayIdList);
                JSONArray receteTaniList = new JSONArray();
                mainObject.put("receteTaniList", receteTaniList);
                JSONArray receteDetayList = new JSONArray();

                // İlaç doz reçete detay objeleri
                for (int k = 0; k < IlacDozSecimList.size(); k++) {
                    JSONObject receteDetayObject = new JSONObject();
                    receteDetayObject.put("aciklama", IlacDozSecimList.get(k).getAciklama());
                    receteDetayObject.put("aciklamaTuru", spnAciklamaTuru.getSelectedItemPosition() + 1L);
                    // The "id" here is always an empty string, while the top-level recete "id" is
                    // JSON null.
                    receteDetayObject.put("id", "");
                    receteDetayObject.put("kullanimDoz1", IlacDozSecimList.get(k).getKullanimDoz1());
                    receteDetayObject.put("hastaFiyat", IlacDozSecimList.get(k).getHastaFiyat());
                    receteDetayObject.put("kullanimDoz2", IlacDozSecimList.get(k).getKullanimDoz2());
                    receteDetayObject.put("kullanimPeriyot", IlacDozSecimList.get(k).getKullanimPeriyot());
                    receteDetayObject.put("kullanimPeriyotBirimi", IlacDozSecimList.get(k).getKullanimPeriyotBirimi());
                    // kullanimSekli is shifted by one in the same way as the spinner codes.
                    receteDetayObject.put("kullanimSekli", IlacDozSecimList.get(k).getKullanimSekli() + 1L);
                    receteDetayObject.put("kutuAdeti", IlacDozSecimList.get(k).getKutuAdeti());
                    JSONObject receteDetayIlacObject = new JSONObject();
                    receteDetayIlacObject.put("id", IlacDozSecimList.get(k).getId());
                    receteDetayObject.put("receteIlac", receteDetayIlacObject);
                    receteDetayList.put(receteDetayObject);
                }

                mainObject.put("receteDetayList", receteDetayList);
                // Set the Header KEY as "Content-Type" and VALUE as "application/json"
                connection.setRequestProperty("Content-Type", "application/json");

                // Set the Header KEY as "Accept" and VALUE as "*/*"
                connection.setRequestProperty("Accept", "*/*");

                // Set the Connection is DoOutput by true
                connection.setDoOutput(true);

                // The response is read from the InputStream
                connection.setDoInput(true);

                // The cookies are rebuilt from the stored string in the same way as in the GET
                // tasks, split on "//".
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String getCookie : cookies) {
                            HttpCookie cookieSend = HttpCookie.parse(getCookie).get(0);
                            cookieManager.getCookieStore().add(null, cookieSend);
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // Cookies are joined with ';'
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }
                // Write the data to be sent as a outputStream
                writer = new BufferedWriter(
                        new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                // The body is written as UTF-8, which matches the charset property set above.
                writer.write(mainObject.toString());
                writer.flush();
                // Create Reader from InputStream
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                // Read Server Response
                StringBuffer buffer = new StringBuffer();
                String line="";
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    buffer.append(line);
                }
                // Any JSON reply without an "exception" object that holds a "message" counts as
                // success. A reply that is not JSON throws and is reported as an error.
                JSONObject responseObj = new JSONObject(buffer.toString());
                if (responseObj.has("exception")){
                    JSONObject exceptionObj = responseObj.getJSONObject("exception");
                    if (exceptionObj.has("message")){
                        errorException= new ConcurrentModificationException(exceptionObj.get("message").toString());
                        return null;
                    }
                }
            } catch(Exception e){
                errorException = e;
                // The caught exception is stored so that onPostExecute can show its message.
                return "Bir hata oldu: ";
            } finally {
                // Runs on every path out of the try block, including the early return after a
                // server-reported exception.
                Utils.baglantiKapat(writer, reader, connection);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog is dismissed before either result dialog is shown.
            progress.dismiss();
            if (errorException == null) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(ReceteEkleActivity.this);
                builderSingle.setMessage("Reçete eklendi.");
                builderSingle.setTitle("BAŞARILI");
                builderSingle.setNegativeButton("Tamam", null);
                builderSingle.create().show();
                // Created in onPostExecute on the main thread, so the delayed Runnable also runs
                // on the main thread.
                Handler handler = new Handler();

                // After 1500 ms the screen closes on its own through onBackPressed, whether or not
                // the success dialog was dismissed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            }
            else {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(ReceteEkleActivity.this);
                builderSingle.setMessage(errorException.getMessage());
                builderSingle.setTitle("Bir hata oluştu");
                builderSingle.setNegativeButton("Kapat", null);
                // "Kapat" only closes the dialog and leaves the form as it is. "Hasta Listesi"
                // leaves the screen through onBackPressed.
                builderSingle.setPositiveButton("Hasta Listesi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onBackPressed();
                    }
                });
                builderSingle.create().show();
            }
        }
    }

    /**
     * Gets the search term and returns the path that TaniGetir places between UrlHead and
     * taniFilter().
     */
    public abstract String taniUrl(String taniAra);

    /**
     * Appended as-is after taniUrl to form the search address.
     */
    public abstract String taniFilter();

    /**
     * Gets the personelId intent extra. The result is placed between UrlHead and ilacFilter() in
     * ilacGetir.
     */
    public abstract String ilacUrl(String personelId);

    /**
     * Appended as-is after ilacUrl to form the list-loading address.
     */
    public abstract String ilacFilter();

    /**
     * The full POST path after UrlHead. Nothing is appended to it.
     */
    public abstract String sendPostUrl();
}
