/*
 * Adds a clinical follow-up record for a patient through an HBYS web server, as an abstract
 * activity whose subclasses supply the request URLs and extra form fields. On creation it fills in
 * the current date and time, then starts two background tasks: one loads the doctor list into the
 * searchable spinner, the other loads the patient's clinic and referral IDs into string fields.
 * Pressing the add button reads the form and the chosen doctor and starts a third task, which
 * builds a JSON body from them and the loaded IDs and POSTs it. The two loading tasks must finish
 * first: the POST reads birimList by spinner position and sends dataklinikId and databirimsevkId,
 * which stay "0" until the info task sets them. Every request uses the URL head, host settings and
 * cookie string inherited from RootAppCombatActivity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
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
import java.sql.Time;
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
 * Subclasses implement desingTextArea and the four URL methods; everything else, including the
 * request and JSON handling, lives here.
 */
public abstract class KlinikIzlemEkleActivity extends RootAppCombatActivity {
    /**
     * Shared by SendPostRequest and HastaKlinikBilgiGetirAsync; doktorGetir keeps its own. Each
     * clears it in onPreExecute, sets it on failure in the
     * background, and reads it in onPostExecute to choose between the success and error UI.
     */
    Exception errorException = null;
    @BindView(R.id.spnDoktorFiltre)
    SearchableSpinner spnDoktorFiltre;
    @BindView(R.id.txtTarihYaz)
    TextView txtTarihYaz;
    @BindView(R.id.txtSaatYaz)
    TextView txtSaatYaz;
    @BindView(R.id.edtYatis)
    EditText edtYatis;
    @BindView(R.id.edtYatisSureci)
    EditText edtYatisSureci;
    @BindView(R.id.edtTaburculuk)
    EditText edtTaburculuk;
    @BindView(R.id.edtGirisim)
    EditText edtGirisim;
    @BindView(R.id.edtIlaclar)
    EditText edtIlaclar;
    @BindView(R.id.edtAciklama)
    EditText edtAciklama;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.javaLayout)
    LinearLayout JavaLayout;
    @BindView(R.id.hastalist_swipe_refresh_layout)
    RelativeLayout hastalist_swipe_refresh_layout;
    @BindView(R.id.sp_sok)
    Spinner sp_sok;
    @BindView(R.id.sp_durum)
    Spinner sp_durum;


    /**
     * Shared "dd.MM.yyyy" formatter, replaced with an equal instance by onCreate and by each date
     * picker callback.
     */
    SimpleDateFormat formatter;
    SharedPreferences.Editor editor;
    /**
     * Doctor display names given to the spinner adapter, built in the same loop and order as
     * birimList, so spinner position i names birimList entry i.
     */
    List<String> birimDizi;
    private List<Organizasyon> birimList;
    /**
     * Spinner position of the chosen doctor, set by btnEkle; below zero means no doctor is
     * selected.
     */
    Integer kilBirimID;


    SharedPreferences prefs;

    private SimpleDateFormat format;
    private Time timeValue;
    /**
     * Filled by HastaKlinikBilgiGetirAsync from the clinic JSON; the "0" and "" defaults remain if
     * that task fails or has not finished.
     */
    String cikisTarihi = "0";
    String databirimsevkId = "0";
    String dataklinikId = "0";
    String dataklinikKabulId = "0";
    String yatisTarihi = "";
    String kontrolTarihi = "";
    String doktorNotlariBirimId = "0";

    /**
     * Intent extras read in onCreate; they are null if the starting intent did not supply them.
     */
    String birimSevkId = "";
    String hastaGelisId = "";


    /**
     * Called once in onCreate after binding, with javaLayout, so a subclass can build its own
     * input views inside it.
     */
    public abstract void desingTextArea(LinearLayout javaLayout);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik_izlem_ekle);

        // Binding must come before any use of the annotated views below, including desingTextArea
        // and the text setters.
        ButterKnife.bind(this);


        ActionBar a = getSupportActionBar();
        a.setTitle("Klinik İzlem Ekle");
        a.setDisplayHomeAsUpEnabled(true);


        this.prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();

        desingTextArea(JavaLayout);

        try {
            this.formatter = new SimpleDateFormat("dd.MM.yyyy");
            // Parsing and reformatting zero-pads the inherited day and month, e.g. gun 5 and ay 3
            // give "05.03." followed by the year; if parsing fails the raw concatenation is shown
            // instead.
            Date date = this.formatter.parse(gun + "." + ay + "." + yil);
            this.txtTarihYaz.setText(formatter.format(date));
        } catch (ParseException e) {
            this.txtTarihYaz.setText(gun + "." + ay + "." + yil);
            e.printStackTrace();
        }
        try {
            // Zero-pads hour and minute, e.g. 9 and 7 give "09:07"; if either cannot be turned
            // into an Integer, the unpadded "saat:dakika" is shown.
            String saatText = String.format("%02d:%02d", Integer.valueOf(saat), Integer.valueOf(dakika));
            this.txtSaatYaz.setText(saatText);
        } catch (Exception e) {
            this.txtSaatYaz.setText(saat + ":" + dakika);
            e.printStackTrace();
        }


        this.spnDoktorFiltre.setTitle("Doktor Seçiniz...");
        this.spnDoktorFiltre.setPositiveButton("Kapat");


        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        // Both tasks run at the same time; the spinner and the clinic IDs are ready only after
        // each onPostExecute has run.
        new doktorGetir().execute();
        new HastaKlinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();


        // Returns false so the touch is not consumed and still reaches the layout's children after
        // the keyboard is hidden.
        aramaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboardForActivity(KlinikIzlemEkleActivity.this);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void geriDon() {
        finish();
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {
        // Without a selection, getSelectedItemPosition returns a negative value, and the popup
        // stops the submit before birimList is indexed.
        kilBirimID = this.spnDoktorFiltre.getSelectedItemPosition();
        if (kilBirimID < 0) {
            showPopUp("Doktor Seçiniz...");
            return;
        }
        // The doctor's id comes from birimList at the same position as the selected name, which
        // relies on the parallel order built in doktorGetir.
        Long birimTurSelect = this.birimList.get(spnDoktorFiltre.getSelectedItemPosition()).getId();
        String edtYatisRead = this.edtYatis.getText().toString();
        String edtYatisSurecRead = this.edtYatisSureci.getText().toString();
        String edtTaburculukRead = this.edtTaburculuk.getText().toString();
        String edtGirisimRead = this.edtGirisim.getText().toString();
        String edtIlaclarRead = this.edtIlaclar.getText().toString();
        String edtAciklamaRead = this.edtAciklama.getText().toString();
        // Produces "dd.MM.yyyy HH:mm:ss" with zero seconds, e.g. "05.03.<year>" and "09:07" become
        // "05.03.<year> 09:07:00".
        String tarih = this.txtTarihYaz.getText().toString() + " " + this.txtSaatYaz.getText().toString() + ":00";

        // Only the positions of the two choices are sent, as strings such as "0" or "1", not the
        // text shown in the spinners.
        String spSokSok = String.valueOf(this.sp_sok.getSelectedItemPosition());
        String spDurumDurum = String.valueOf(this.sp_durum.getSelectedItemPosition());



        // All inputs are copied into the task here on the main thread, so the background thread
        // never reads the views.
        new SendPostRequest(
                edtYatisRead,
                edtYatisSurecRead,
                edtTaburculukRead,
                edtGirisimRead,
                edtIlaclarRead,
                edtAciklamaRead,
                tarih,
                birimTurSelect,spSokSok,spDurumDurum
        ).execute();
    }

    @OnClick(R.id.btnTarihDuzenle)
    public void chooseDate() {
        // The picker opens on today's date.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                try {
                    KlinikIzlemEkleActivity.this.formatter = new SimpleDateFormat("dd.MM.yyyy");

                    // DatePicker months start at 0, hence the +1; parsing "5.1.<year>" and
                    // formatting it again gives "05.01.<year>".
                    Date date = KlinikIzlemEkleActivity.this.formatter.parse("" + selectedday + "." + (selectedmonth + 1) + "." + selectedyear);
                    KlinikIzlemEkleActivity.this.txtTarihYaz.setText(KlinikIzlemEkleActivity.this.formatter.format(date));
                } catch (Exception e) {

                }
            }
        }, mYear, mMonth, mDay);
        // The earliest selectable day is set from the current time, so past days cannot be picked.
        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        mDatePicker.show();

    }

    @OnClick(R.id.btnSaatDuzenle)
    public void chooseTime() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(KlinikIzlemEkleActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour,
                                  int selectedMinute) {
                try {
                    // Parses "H:m" into a java.sql.Time kept in timeValue; the shown text is built
                    // separately with zero padding.
                    String hh = String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute);
                    KlinikIzlemEkleActivity.this.format = new SimpleDateFormat("HH:mm");
                    KlinikIzlemEkleActivity.this.timeValue = new Time(KlinikIzlemEkleActivity.this.format.parse(hh).getTime());
                    // An exception anywhere in this block is swallowed, leaving the previous time
                    // text unchanged.
                    String saat = String.format("%02d:%02d", selectedHour, selectedMinute);
                    KlinikIzlemEkleActivity.this.txtSaatYaz.setText(saat);
                } catch (Exception e) {

                }
            }
        }, hour, minute, DateFormat.is24HourFormat(KlinikIzlemEkleActivity.this));
        mTimePicker.show();
    }


    /**
     * Loads the doctor list for the spinner, showing a non-cancelable progress dialog until the
     * result is applied.
     */
    protected class doktorGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task object is created, which in onCreate happens on the main thread.
         */
        final ProgressDialog progress = new ProgressDialog(KlinikIzlemEkleActivity.this);
        /**
         * Shadows the activity's errorException, so this task's failures never reach the other two
         * tasks.
         */
        Exception errorException = null;


        protected void onPreExecute() {
            this.errorException = null;
            this.progress.setMessage("Birimler yükleniyor...");
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        protected Void doInBackground(Void... voids) {


            // Both lists are replaced before any request is made, so after a failure the adapter
            // is not set and btnEkle sees an empty birimList.
            KlinikIzlemEkleActivity.this.birimList = new ArrayList<>();
            KlinikIzlemEkleActivity.this.birimDizi = new ArrayList<>();
            String myGetUrl = "";
            if (!KlinikIzlemEkleActivity.this.hbysIp.equals("") && !KlinikIzlemEkleActivity.this.hbysPort.equals("")) {
                myGetUrl = KlinikIzlemEkleActivity.this.UrlHead + KlinikIzlemEkleActivity.this.doktorUrl();
            }
            // An empty URL means host or port is not configured; the message is carried in an
            // exception so onPostExecute shows it in the Snackbar.
            if (myGetUrl.equals("")) {
                this.errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {
                    // The subclass's filter string is appended directly to the doctor URL.
                    myGetUrl = myGetUrl + doktorFilter();

                    HttpURLConnection conn = (HttpURLConnection) new URL(myGetUrl).openConnection();
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so any response is read from this URL itself.
                    conn.setInstanceFollowRedirects(false);


                    // The stored cookie string holds several cookies separated by "//"; each piece
                    // is parsed and only its first cookie is kept in a fresh in-memory store.
                    CookieManager manager = new CookieManager();
                    if (KlinikIzlemEkleActivity.this.cookie != null && KlinikIzlemEkleActivity.this.cookie.length() > 0) {
                        String[] cook = KlinikIzlemEkleActivity.this.cookie.split("//");
                        if (cook != null) {
                            for (String each : cook) {
                                List<HttpCookie> urlCookies = HttpCookie.parse(each);
                                manager.getCookieStore().add(null, urlCookies.get(0));
                            }
                        }
                    }
                    if (!manager.getCookieStore().getCookies().isEmpty()) {

                        // The stored cookies are sent as one Cookie header joined by ";", e.g. two
                        // pieces give "a=1;b=2".
                        conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    // getInputStream throws for an HTTP error status, and that exception lands in
                    // the catch below.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));


                    StringBuffer buffer = new StringBuffer();
                    while (true) {
                        String line;
                        if ((line = reader.readLine()) == null) {
                            break;
                        }
                        buffer.append(line);
                    }

                    // Expects a top-level object whose "data" array holds one object per doctor.
                    JSONObject muhas = new JSONObject(buffer.toString());
                    JSONArray list = muhas.getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        String adiSoyadi = "";

                        JSONObject getir = list.getJSONObject(i);
                        // Name and id are read through the inherited null-control helpers rather
                        // than direct getters.
                        JSONObject kimlik = KlinikIzlemEkleActivity.this.objObjNullControl(getir, "kimlik");
                        adiSoyadi = KlinikIzlemEkleActivity.this.objStrNullControl(kimlik, "adiSoyadi");


                        // doctor entry: id and full name
                        String getId = objStrNullControl(getir, "id");
                        // The full name is used for both name fields of Organizasyon; Long.valueOf
                        // throws for an id that is not a number, which ends the whole loop through
                        // the catch.
                        Organizasyon bl = new Organizasyon(Long.valueOf(getId), adiSoyadi, adiSoyadi);

                        KlinikIzlemEkleActivity.this.birimList.add(bl);
                        KlinikIzlemEkleActivity.this.birimDizi.add(adiSoyadi);
                    }

                } catch (Exception e) {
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

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // With no error, the names become the spinner's items in the same order as birimList.
            if (this.errorException == null) {

                ArrayAdapter<String> dataAdapter;

                //list oluşturma işlemi ve spinera adater olarak kullanma işlemleri
                dataAdapter = new ArrayAdapter<>(KlinikIzlemEkleActivity.this.getBaseContext(), R.layout.item_spinner, KlinikIzlemEkleActivity.this.birimDizi);

                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                //seçilmiş dizi üzerindeki itemleri burada tanıtma işlemi yapılıyor.
                KlinikIzlemEkleActivity.this.spnDoktorFiltre.setAdapter(dataAdapter);

            } else {
                // On failure, the Snackbar shows the exception message and offers an action that
                // leaves the activity.
                Snackbar.make(KlinikIzlemEkleActivity.this.hastalist_swipe_refresh_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + this.errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    public void onClick(View v) {
                        KlinikIzlemEkleActivity.this.onBackPressed();
                    }
                }).show();
            }
            // Dismissed in both branches, so the dialog never stays on screen.
            this.progress.dismiss();

        }
    }

    /**
     * POSTs the new follow-up as JSON and, in Java mode, treats an "exception.message" in the
     * response as a failure.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Holds the server's error message once one has been found in the response.
         */
        String myGetMessage = "";
        final ProgressDialog progress = new ProgressDialog(KlinikIzlemEkleActivity.this);
        String yatis;
        String yatisSureci;
        String taburculuk;
        String girisim;
        String ilaclar;
        String aciklama;
        String tarih;
        Long birimTurSelect;
        String spSok;
        String spDurum;


        public SendPostRequest(String edtYatisRead, String edtYatisSurecRead, String edtTaburculukRead, String edtGirisimRead, String edtIlaclarRead, String edtAciklamaRead, String tarih, final Long birimTurSelect,String spSok,String spDurum) {
            this.yatis = edtYatisRead;
            this.yatisSureci = edtYatisSurecRead;
            this.taburculuk = edtTaburculukRead;
            this.girisim = edtGirisimRead;
            this.ilaclar = edtIlaclarRead;
            this.aciklama = edtAciklamaRead;
            this.tarih = tarih;
            this.birimTurSelect = birimTurSelect;
            this.spSok = spSok;
            this.spDurum = spDurum;
        }

        protected void onPreExecute() {
            // Clears the activity-wide error left by an earlier task, so onPostExecute judges only
            // this request.
            KlinikIzlemEkleActivity.this.errorException = null;
            this.progress.setMessage("Lütfen bekleyin...");
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        protected String doInBackground(String... strings) {
            String myUrl = "";
            // Without host and port the URL stays empty, new URL("") throws MalformedURLException,
            // and the catch turns it into an error popup.
            if (!KlinikIzlemEkleActivity.this.hbysIp.equals("") && !KlinikIzlemEkleActivity.this.hbysPort.equals("")) {
                myUrl = KlinikIzlemEkleActivity.this.UrlHead + KlinikIzlemEkleActivity.this.sendPostUrl();
            }
            HttpURLConnection conn = null;
            try {
                URL url = new URL(myUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");


                JSONObject jsonObj = new JSONObject();
                // These IDs come from HastaKlinikBilgiGetirAsync; Long.valueOf throws if a value
                // is not numeric, which also ends in the catch.
                jsonObj.put("klinik", new JSONObject().put("id", Long.valueOf(KlinikIzlemEkleActivity.this.dataklinikId)));
                jsonObj.put("birimSevk", new JSONObject().put("id", Long.valueOf(KlinikIzlemEkleActivity.this.databirimsevkId)));
                jsonObj.put("personel", new JSONObject().put("id", this.birimTurSelect));

                jsonObj.put("girisimselIslemler", this.girisim);
                // Putting a null value in Android's JSONObject removes the key, so the body has no
                // "id" field.
                jsonObj.put("id", null);
                jsonObj.put("klinikIzlem", this.aciklama);
                jsonObj.put("kullandigiIlaclar", this.ilaclar);
                jsonObj.put("taburculuk", this.taburculuk);
                jsonObj.put("tarih", this.tarih);
                jsonObj.put("yatis", this.yatis);
                jsonObj.put("yatisSureci", this.yatisSureci);
                // Both values are spinner positions, so their meaning depends on the order of
                // items in each spinner.
                jsonObj.put("sepsisDurumu", this.spDurum);
                jsonObj.put("septikSok", this.spSok);


                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Same "//"-separated cookie handling as in doktorGetir, except the header is set
                // only inside the non-empty cookie branch.
                CookieManager manager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] cook = cookie.split("//");
                    if (cook != null) {
                        for (String each : cook) {
                            List<HttpCookie> urlCookies = HttpCookie.parse(each);
                            manager.getCookieStore().add(null, urlCookies.get(0));
                        }

                        if (manager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                    }
                }

                // Writing and closing the body must come before getInputStream, which sends the
                // request and waits for the response.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                wr.write(jsonObj.toString());
                wr.flush();
                wr.close();
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                in.close();

                // The response is only inspected when the "isJava" preference is true, which is
                // its default; otherwise any successful HTTP response counts as success.
                if (KlinikIzlemEkleActivity.this.prefs.getBoolean("isJava", true)) {


                    JSONObject jsonObjet = new JSONObject(buffer.toString());
                    // The server can report failure inside a normal response body; the message is
                    // carried in an exception so onPostExecute shows it.
                    if (jsonObjet.has("exception")) {
                        JSONObject exc = jsonObjet.getJSONObject("exception");

                        if (exc.has("message")) {
                            KlinikIzlemEkleActivity.this.errorException = new ConcurrentModificationException(exc.get("message").toString());
                            this.myGetMessage = exc.get("message").toString();
                        }

                    }

                }
            } catch (Exception e) {
                // The returned string is not what onPostExecute checks; success or failure is
                // decided by errorException alone.
                KlinikIzlemEkleActivity.this.errorException = e;
                return "Bir hata oldu: " + this.myGetMessage;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // On success the Snackbar is shown and the activity is finished straight away.
            if (KlinikIzlemEkleActivity.this.errorException == null) {
                Snackbar.make(KlinikIzlemEkleActivity.this.aramaLayout, "Klinik izlem başarıyla eklendi...", Snackbar.LENGTH_LONG).show();
                KlinikIzlemEkleActivity.this.finish();
            } else {
                // Failures keep the activity open with the form intact, so the user can correct it
                // and submit again.
                KlinikIzlemEkleActivity.this.showPopUp(KlinikIzlemEkleActivity.this.errorException.getMessage());
            }
            this.progress.dismiss();
        }
    }

    /**
     * Shows a non-cancelable warning dialog with one button that closes it; used for validation
     * and server errors.
     */
    public void showPopUp(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // set message of alert dialog
        dialogBuilder.setTitle("Uyarı");
        dialogBuilder.setMessage(message).setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                // positive button text and action
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = dialogBuilder.create();

        // show alert dialog
        alertDialog.show();
    }

    /**
     * Loads the patient's clinic record and saves the IDs and dates that SendPostRequest later
     * sends.
     */
    private class HastaKlinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(KlinikIzlemEkleActivity.this);
        String birimSevkId;
        String hastaGelisId;

        /**
         * hastaGelisId is stored, but only birimSevkId goes into the URL.
         */
        public HastaKlinikBilgiGetirAsync(String birimSevkId, String hastaGelisID) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisID;
        }

        protected void onPreExecute() {
            // This task and doktorGetir start together, but doktorGetir keeps its own error field,
            // so only this task and SendPostRequest share this one.
            KlinikIzlemEkleActivity.this.errorException = null;
            this.progress.setMessage("Yükleniyor...");
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        protected Void doInBackground(Void... voids) {
            String myGetUrl = "";
            if (!KlinikIzlemEkleActivity.this.hbysIp.equals("") && !KlinikIzlemEkleActivity.this.hbysPort.equals("")) {
                // klinikUrl receives the activity's birimSevkId, which is null if the intent extra
                // was missing.
                myGetUrl = KlinikIzlemEkleActivity.this.UrlHead + KlinikIzlemEkleActivity.this.klinikUrl(birimSevkId);
            }
            if (myGetUrl.equals("")) {
                KlinikIzlemEkleActivity.this.errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // A plain URLConnection with no method set, which makes it an HTTP GET.
                    URLConnection conn = new URL(myGetUrl).openConnection();

                    CookieManager manager = new CookieManager();
                    if (KlinikIzlemEkleActivity.this.cookie != null && KlinikIzlemEkleActivity.this.cookie.length() > 0) {
                        // Cookie handling matches SendPostRequest: split on "//", first cookie of
                        // each piece, one joined header.
                        String[] cook = KlinikIzlemEkleActivity.this.cookie.split("//");
                        if (cook != null) {
                            for (String each : cook) {
                                List<HttpCookie> urlCookies = HttpCookie.parse(each);
                                manager.getCookieStore().add(null, urlCookies.get(0));
                            }
                        }

                        if (manager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));


                    StringBuffer buffer = new StringBuffer();
                    while (true) {
                        String line;
                        if ((line = reader.readLine()) == null) {
                            break;
                        }
                        buffer.append(line);
                    }

                    // Expects "data.klinik", with "birimSevk" nested inside klinik, and
                    // "birimSevkDoktorNotlar" nested inside birimSevk.
                    JSONObject extract = new JSONObject(buffer.toString());
                    JSONObject data = extract.getJSONObject("data");

                    JSONObject klinik = objObjNullControl(data, "klinik");
                    JSONObject birimSevk = objObjNullControl(klinik, "birimSevk");

                    // These activity fields are written from the background thread and read later
                    // when btnEkle builds the POST.
                    cikisTarihi = objStrNullControl(klinik, "cikisTarihi");
                    databirimsevkId = objStrNullControl(birimSevk, "id");
                    dataklinikId = objStrNullControl(klinik, "id");

                    yatisTarihi = objStrNullControl(klinik, "yatisTarihi");
                    kontrolTarihi = objStrNullControl(klinik, "kontrolTarihi");

                    // doktorNotlariBirimId is filled here, but SendPostRequest does not send it.
                    JSONObject doktorNotlar = objObjNullControl(birimSevk, "birimSevkDoktorNotlar");
                    doktorNotlariBirimId = objStrNullControl(doktorNotlar, "id");

                    JSONObject klinikKabul = objObjNullControl(klinik, "klinikKabul");
                    // Unlike the other reads, this uses a direct get, which throws if "id" is
                    // missing and lands in the catch with the earlier fields already set.
                    dataklinikKabulId = klinikKabul.get("id").toString();

                } catch (Exception e) {
                    // Writes the activity-wide error field, because this inner class declares no
                    // error field of its own.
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

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only failures show a message; on success the loaded values are kept and nothing is
            // shown.
            if (KlinikIzlemEkleActivity.this.errorException != null) {
                Snackbar.make(KlinikIzlemEkleActivity.this.hastalist_swipe_refresh_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + KlinikIzlemEkleActivity.this.errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    public void onClick(View v) {
                        KlinikIzlemEkleActivity.this.onBackPressed();
                    }
                }).show();
            }
            this.progress.dismiss();
        }
    }

    /**
     * Returns the path after UrlHead for the clinic info request of the given referral id.
     */
    public abstract String klinikUrl(String birimSevkId);

    /**
     * Returns the path after UrlHead for the doctor list; doktorFilter is appended to it.
     */
    public abstract String doktorUrl();

    /**
     * Query text appended as-is to the doctor URL, so it must include any separator the URL needs.
     */
    public abstract String doktorFilter();

    /**
     * Returns the path after UrlHead to which the new follow-up JSON is POSTed.
     */
    public abstract String sendPostUrl();
}
