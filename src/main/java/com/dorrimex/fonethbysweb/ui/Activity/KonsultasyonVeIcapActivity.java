/*
 * Lists consultation and on-call patient requests from a hospital web service, and opens the right
 * screen for the row the user taps. onCreate reads the "isJava" preference to choose between the
 * Java and .NET target screens. It then fills both date fields from the base class's gun, ay and
 * yil values and starts birimGetir, which loads the units into the searchable spinner. btnArama
 * checks the year and a date range of 0 to 10 days, then runs HastaListesiGetirAsync, whose URL
 * comes from the subclass's serviceUrl and servisFilter. Both tasks share errorException: it is
 * written on the worker thread and read in onPostExecute.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaAdapterPol;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Hasta;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikKonsultasyonActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikKonsultasyonActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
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
 * Subclasses supply the four URL pieces: the unit-list endpoint and its query, and the
 * patient-list endpoint and a query built from the search values. Everything else, including
 * request, cookie and JSON handling, is shared here.
 */
abstract public class KonsultasyonVeIcapActivity extends RootAppCombatActivity  {

    /**
     * Filled by birimGetir in the same order as birimDizi, so spinner position i maps to
     * birimList.get(i).
     */
    private List<Organizasyon> birimList;
    /**
     * Starts empty, so onResume does not re-run a search until one has returned rows.
     * HastaListesiGetirAsync replaces it as a whole and never edits it in place.
     */
    private List<Hasta> hastaList = new ArrayList<>();
    /**
     * Chosen in onCreate. Only their classes are used, as intent targets.
     */
    PoliklinikDetayActivity poliklinikDetayActivity;
    PoliklinikKonsultasyonActivity poliklinikKonsultasyonActivity;
    /**
     * Shared by both tasks. It is cleared in onPreExecute, set in doInBackground on failure, and
     * checked in onPostExecute to pick the success or error path.
     */
    Exception errorException = null;
    List<String> birimDizi;
    ListView listView;
    ListAdapter listAdapter;
    String hastaGelisId;
    SharedPreferences prefs;
    Button btnAra;
    TextView txtTarih1, txtTarih2;
    EditText edt_yil;
    LinearLayout aramaLayout, ly_Yil;
    SearchableSpinner spnBirimDurumFiltre;
    Spinner spnKabulDurumFiltre;
    /**
     * Holds a spinner position, not a unit id. It is saved as "polBirimID" after a successful
     * search, and birimGetir reads it back as a position.
     */
    Integer polBirimID;
    Long birimId;
    Long kabulDurumId;
    LinearLayout swipeRefreshLayout;
    EditText islemNo;
    SharedPreferences.Editor editor;

    /**
     * Appended to the base class's UrlHead. birimFilter is appended after it.
     */
    abstract public String birimUrl();
    abstract public String birimFilter();
    abstract public String serviceUrl();
    /**
     * Gets every value as a string. birimId and kabulDurumId are "0" when the first spinner entry
     * is selected, and hastaNo is the raw text of islemNo, possibly empty.
     */
    abstract public String servisFilter(String tarih1, String tarih2,  String birimId,String kabulDurumId,String hastaNo, String netYil);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsultasyon);

        ButterKnife.bind(this);
        final android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle(getString(R.string.Konsültasyonveİcap));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // A missing key counts as true, so the Java screens are the default. The year row is
        // hidden only in that case, but netYil is still read from edt_yil and sent either way.
        if (prefs.getBoolean("isJava", true)) {
            ly_Yil.setVisibility(View.GONE);
            poliklinikDetayActivity = new PoliklinikDetayActivityJava();
            poliklinikKonsultasyonActivity = new PoliklinikKonsultasyonActivityJava();

        } else {
            poliklinikDetayActivity = new PoliklinikDetayActivityNet();
            poliklinikKonsultasyonActivity = new PoliklinikKonsultasyonActivityNet();
        }

        // The text is unpadded, for example 5.3.2024. The dd.MM.yyyy parser in btnArama also
        // accepts this form.
        txtTarih1.setText(gun + "."+ay+"."+yil);
        txtTarih2.setText(gun + "."+ay+"."+yil);

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        // Preselects position 2, so kabulDurumId is sent as 2 unless the user changes the filter.
        spnKabulDurumFiltre.setSelection(2);
        edt_yil.setText(""+yil);

        // The unit spinner stays empty until this task finishes. A saved selection is restored in
        // its onPostExecute.
        new birimGetir().execute();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapter, View v, final int position, long arg3) {
                String birimSevkId = "";
                // A row without an id opens the next screen with an empty birimSevkId.
                if (hastaList.get(position).getId() != null) {
                    birimSevkId = hastaList.get(position).getId().toString();
                }

                // A kabul value of 1 opens the detail screen with isKonsultasyon set. The snackbar
                // then says the patient was already accepted.
                if (hastaList.get(position).getKabul().longValue() == 1L) {
                    Intent intent = new Intent(KonsultasyonVeIcapActivity.this, poliklinikDetayActivity.getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("birimSevkId", birimSevkId.toString());
                    intent.putExtra("hastaGelisId", hastaList.get(position).getHastaGelisId().toString());
                    intent.putExtra("adiSoyadi", hastaList.get(position).getHastaAdiSoyadi());
                    intent.putExtra("isKonsultasyon", true);
                    startActivity(intent);

                    Snackbar.make(swipeRefreshLayout, "Bu hasta daha önce kabul edilmiş.", Snackbar.LENGTH_LONG).show();
                } else {
                    // Any other kabul value opens the consultation screen, passing the request's
                    // service id, reason and unit, plus the login name saved as "myLoginAdi".
                    Intent intent = new Intent(KonsultasyonVeIcapActivity.this, poliklinikKonsultasyonActivity.getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fromPoliklinik", false);
                    intent.putExtra("hastaHizmetId", hastaList.get(position).getHastaHizmetId());
                    intent.putExtra("istemSebebi",  hastaList.get(position).getIstemSebebi());
                    intent.putExtra("birimId",  hastaList.get(position).getBirimId());
                    intent.putExtra("birimSevkId", birimSevkId.toString());
                    intent.putExtra("hastaGelisId", hastaList.get(position).getHastaGelisId().toString());
                    intent.putExtra("adiSoyadi", hastaList.get(position).getHastaAdiSoyadi());
                    intent.putExtra("myUserId", prefs.getString("myLoginAdi",""));
                    startActivity(intent);

                }

            }
        });

        // The search panel is shown from the start, because the menu toggle only acts once the
        // list is visible.
        aramaLayout.setVisibility(View.VISIBLE);

         edt_yil.setText(""+yil);

        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Both a hardware Enter key and the keyboard's Done action hide the keyboard and
                // run the same search as the button. Returning false lets the editor's default
                // action proceed too.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager in = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }
                return false;
            }
        });
    }


    /**
     * The year text must be exactly four characters long, or the method only shows a toast. The
     * passed view supplies the window token used to hide the keyboard.
     */
    public void btnArama(View view) {

        if(edt_yil.getText().length()==4){
            InputMethodManager in = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
            islemNo.clearFocus();

            String islemNum;
            islemNum = islemNo.getText().toString();


            String strtarih = txtTarih1.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            Date startdate = null;
            try {
                startdate = sdf.parse(strtarih);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // At position 0, both polBirimID and birimId are 0. From position 1 up, polBirimID is
            // the position and birimId is the id of the unit there; for example, position 3 gives
            // birimList.get(3).getId().
            if(spnBirimDurumFiltre.getSelectedItemPosition()>0){
                polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
            }
            else{
                polBirimID = 0;
            }

            if(spnBirimDurumFiltre.getSelectedItemPosition()>0){
                birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
            }
            else{
                birimId = Long.valueOf(0);
            }

            // The position itself is sent, so the third entry gives 2 and the first gives 0.
            if(spnKabulDurumFiltre.getSelectedItemPosition()>0){
                kabulDurumId = Long.valueOf(spnKabulDurumFiltre.getSelectedItemPosition());
            }
            else{
                kabulDurumId = Long.valueOf(0);
            }

            // Both dates parse to local midnight, so their difference is a whole number of days,
            // apart from daylight-saving shifts.
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(startdate);

            strtarih = txtTarih2.getText().toString();
            sdf = new SimpleDateFormat("dd.MM.yyyy");
            try {
                startdate = sdf.parse(strtarih);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(startdate);

            long milis1 = cal1.getTimeInMillis();
            long milis2 = cal2.getTimeInMillis();
            long diff = milis2 - milis1;
            // Integer division gives whole days. For example, 1.3.2024 to 11.3.2024 gives 10 and
            // is allowed, while 1.3.2024 to 12.3.2024 gives 11 and is refused. An end date before
            // the start gives a negative count and is refused as well.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // Read from the text field even when the year row is hidden.
            String netYil=""+edt_yil.getText().toString();
            if (diffDays>=0 && diffDays<=10) {
                // The task receives the date fields' raw text, not the parsed dates, so
                // servisFilter sees strings such as 5.3.2024.
                new HastaListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimId.toString(), kabulDurumId.toString(), islemNum,netYil).execute();
            } else {

                Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(getApplicationContext(),"Lütfen yıl bilgisi giriniz.",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens on the base class's date. ay is treated as 1-based, hence ay - 1, and DatePicker's
     * 0-based month gets + 1 when it is written back.
     */
    void tarihBaslangic() {
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();
    }


    /**
     * Same as tarihBaslangic, but it writes the end date used as the upper bound of the 10-day
     * check.
     */
    void tarihBitis() {
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();
    }


    /**
     * Loads the unit list. On success it fills the spinner and restores the last searched
     * position; on failure it shows a snackbar whose action leaves the screen.
     */
    protected  class birimGetir extends AsyncTask<Void, Void,Void > {
        final ProgressDialog progress = new ProgressDialog(KonsultasyonVeIcapActivity.this);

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
            // Both lists are recreated on each run, before the request, so a failed run leaves
            // them empty or partly filled. The spinner is only rebuilt on success.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();
            String url = "";
            // A URL is built only when both host and port are set. Otherwise the task fails with a
            // message asking for the HBYS settings.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                url = UrlHead + birimUrl();
            }

            if(url.equals("")){

                // The exception only carries the message that onPostExecute shows in the snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else {

                BufferedReader reader = null;
                try {


                    // For example, UrlHead + birimUrl() + birimFilter() forms the full request
                    // address.
                    URL url2 = new URL(url+birimFilter());

                    URLConnection conn = url2.openConnection();
                    CookieManager manager = new CookieManager();
                    // stored cookies are joined with "//"
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");

                        if (cookies != null) {
                            for (String s : cookies) {
                                // Only the first cookie parsed from each piece is kept. It is
                                // stored with a null URI, so every cookie goes into this request's
                                // header.
                                manager.getCookieStore().add(null, HttpCookie.parse(s).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // Each stored cookie is rendered by its toString and joined with ";". No
                        // header is sent when the stored string is empty.
                        conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    // The request is made here, so a connection or HTTP error throws and lands in
                    // the catch below.
                    InputStream stream = conn.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    // readLine drops line breaks. The JSON text is unaffected.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }


                    // The reply must be an object with a "data" array. A missing key throws and
                    // fails the whole load.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray structArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < structArray.length(); i++) {
                        JSONObject obj = structArray.getJSONObject(i);
                        String strKisaAdi = objStrNullControl(obj, "kisaAdi");
                        // id and adi must exist and id must parse as a long, or one bad entry
                        // aborts the load. kisaAdi is read through the base helper instead.
                        Organizasyon birim = new Organizasyon(Long.parseLong(obj.get("id").toString()), obj.get("adi").toString(), strKisaAdi);
                        birimList.add(birim);
                        birimDizi.add(obj.get("adi").toString());

                    }


                } catch ( Exception e) {
                    // Every failure, including JSON and number errors, is kept for onPostExecute
                    // and none is rethrown.
                    errorException = e;
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid ) {
            super.onPostExecute(aVoid );
            if(errorException==null){

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(adapter);

                // Defaults to "0". Reading birimList at that index only checks bounds: for
                // example, a saved "7" with five units throws IndexOutOfBoundsException and falls
                // back to position 0.
                String strpolBirimID = prefs.getString("polBirimID","0");
                int polBirimId = 0;

                try {
                    polBirimId = Integer.parseInt(strpolBirimID);
                    Organizasyon selectedBirim = birimList.get(polBirimId);
                    spnBirimDurumFiltre.setSelection(polBirimId);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnBirimDurumFiltre.setSelection(0);
                }

            }
            else{
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KonsultasyonVeIcapActivity.this.onBackPressed();
                            }
                        }).show();
            }



            // The dialog is dismissed on both the success and error paths.
            progress.dismiss();
        }
    }

    /**
     * Keeps the search values captured when the button was pressed, and fills its own list, so
     * hastaList changes only when the request succeeds.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void,Void > {
        final ProgressDialog progress = new ProgressDialog(KonsultasyonVeIcapActivity.this);
        String tarih1;
        String tarih2;
        String birimId;
        String kabulDurumId;
        String islemNum;
        String netYil;
        List<Hasta> yeniList = new ArrayList<>();

        public HastaListesiGetirAsync(String tarih1, String tarih2,  String birimId,String kabulDurumId,String islemNum, String yil) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabulDurumId = kabulDurumId;
            this.islemNum = islemNum;
            this.netYil = yil;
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
            // Rows go into the task's own list; onPostExecute takes it over only on success.

            String url = "";
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                url = UrlHead + serviceUrl();
            }

            if(url.equals("")){

                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else {


                BufferedReader reader = null;
                try {


                    // The query is built by the subclass from the captured values and appended to
                    // UrlHead + serviceUrl().
                    URL url2 = new URL(url+servisFilter(tarih1, tarih2, birimId, kabulDurumId, islemNum, netYil));

                    URLConnection conn = url2.openConnection();
                    CookieManager manager = new CookieManager();
                    // stored cookies are joined with "//"
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");

                        if (cookies != null) {
                            for (String s : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(s).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    InputStream stream = conn.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }


                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray structArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < structArray.length(); i++) {
                        JSONObject obj = structArray.getJSONObject(i);
                        // Entries without hastaGelisId are skipped, not rejected, so they just do
                        // not appear in the list.
                        if (obj.has("hastaGelisId")) {

                            // Numeric fields go through LongStrNullControl after
                            // objStrNullControl. The argument order follows the Hasta constructor.
                            Hasta hasta = new Hasta(LongStrNullControl(objStrNullControl(obj, "id")),
                                                    objStrNullControl(obj, "hastaAdiSoyadi"),
                                                    LongStrNullControl(objStrNullControl(obj, "hastaGelisId")),
                                                    objStrNullControl(obj, "hastaGelisKodu"),
                                                    objStrNullControl(obj, "hastaTcKimlikNo"),
                                                    LongStrNullControl(objStrNullControl(obj, "kabul")),
                                                    LongStrNullControl(objStrNullControl(obj, "vakaTuru")),
                                                    objStrNullControl(obj, "siraNo"), "", "", "",objStrNullControl(obj, "istemSebebi"),objStrNullControl(obj, "birimId"),objStrNullControl(obj, "hastaHizmetId"));
                            yeniList.add(hasta);
                        }


                    }


                } catch ( Exception e) {
                    errorException = e;
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid ) {
            super.onPostExecute(aVoid );
            if(errorException==null){
                // On an empty result the list becomes empty too, which stops onResume from
                // repeating the search.
                hastaList = yeniList;
                if(hastaList.isEmpty()){
                    listView.setVisibility(View.GONE);
                    Toast.makeText(KonsultasyonVeIcapActivity.this, "Hasta Bulunamadı!", Toast.LENGTH_LONG).show();
                }
                else{
                    listView.setVisibility(View.VISIBLE);
                    // The transaction-number field is cleared only when rows were found, so a
                    // search that finds nothing leaves the typed number in place.
                    islemNo.setText("");
                    listAdapter = new HastaAdapterPol(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // The unit spinner position is saved after every successful search, including one
                // with no rows, and birimGetir restores it on the next start.
                editor.putString("polBirimID", polBirimID.toString());
                editor.commit();
            }
            else{
                // On failure hastaList and the shown list keep their previous contents.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KonsultasyonVeIcapActivity.this.onBackPressed();
                            }
                        }).show();
            }


            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }else  if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggles only while results are visible. Fade-in sets it visible at
            // once; fade-out hides it 300 ms later through a Handler.
            if(listView.getVisibility() == View.VISIBLE){
                if(aramaLayout.getVisibility() == View.GONE){
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    aramaLayout.setVisibility(View.VISIBLE);
                }
                else{
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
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

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then finish is called.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        // Repeats the last search with the current field values when the screen comes back, for
        // example after a detail screen, so the rows are refreshed. It is skipped while the list
        // is empty, which includes the first start.
        if(!hastaList.isEmpty()){
            btnAra.callOnClick();
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides menuitemtariharama, the search-panel toggle handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
