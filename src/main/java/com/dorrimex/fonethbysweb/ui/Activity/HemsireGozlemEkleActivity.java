/*
 * Enters one nurse observation and posts it as JSON. onCreate binds the views through ButterKnife,
 * shows the patient name and the inherited current date and time, and fills the coded spinners. It
 * then starts HemsireGetir, which loads the nurse list. hemsireList and the names in the
 * searchable spinner are filled in the same loop, so a spinner position picks the nurse with the
 * same index. The add menu item checks that position and runs SendPostRequest with that nurse's
 * id; both tasks share cookieEkle and cevapOku and report through errorException.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Hemsire;
import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a nurse observation (vital signs, care items, nutrition route) to the referral
 * "birimSevkId". The nurse list comes from serviceUrl + serviceFilter; the record is posted to
 * sendPostUrl with the keys HemsireGozlem2Activity reads back. The coded spinners send their
 * position (0-based, as HemsireGozlem2Activity looks them up).
 */
public abstract class HemsireGozlemEkleActivity extends RootAppCombatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; the view fields are null before that call.
     */
    TextView txtAdSoyad;
    Spinner tv_PrematüreBakımı;
    Spinner tv_Defekasyon;
    Spinner tv_O2;
    Spinner tv_DamarYolu;
    Spinner tv_BilinçDurumu;
    Spinner tv_FizikselGereksinim;
    Spinner tv_Mobilizasyon;
    EditText ed_açıklama;
    EditText tv_SPO;
    EditText tv_AtesKanSekeri;
    EditText edtRadNabiz;
    EditText edtRadSoluk;
    EditText edtRadAtes;
    EditText radTansiyon1;
    EditText edtRadTansiyon2;
    EditText edtRadIdrar;
    EditText edtRadKusma;
    EditText edtRadDiski;
    EditText radHastaSikayet;
    SearchableSpinner hemsireSecSpinner;
    TextView txtTarihSec;
    TextView txtTarihYaz;
    TextView txtSaatSec;
    TextView txtSaatYaz;
    LinearLayout tarihSec;
    LinearLayout saatSec;
    CheckBox ch_oral;
    CheckBox ch_Nazogastrik;
    CheckBox ch_İntravenöz;
    LinearLayout labSonuclariLayout;

    SharedPreferences prefs;
    /**
     * Set by either background task and read in its onPostExecute; each task clears it in
     * onPreExecute.
     */
    Exception errorException = null;
    String birimSevkId, hastaGelisId, adiSoyadi;
    /**
     * Holds the nurses in the order of the spinner's names and stays empty until HemsireGetir
     * succeeds.
     */
    private List<Hemsire> hemsireList = new ArrayList<>();

    public abstract String serviceUrl();
    public abstract String serviceFilter();
    public abstract String sendPostUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_gozlem_ekle);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşire Gözlem Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtAdSoyad.setText(Html.fromHtml("<b>Hasta: </b>" + strNullControl(adiSoyadi)));
        // gun, ay, yil, saat and dakika come from the base activity. Here ay is 1-based, since
        // chooseDate subtracts 1 for the picker, and saat and dakika are numeric strings.
        txtTarihYaz.setText(String.format(Locale.US, "%02d.%02d.%04d", gun, ay, yil));
        txtSaatYaz.setText(String.format(Locale.US, "%02d:%02d", Integer.parseInt(saat), Integer.parseInt(dakika)));
        hemsireSecSpinner.setTitle("Hemşire Seçiniz...");
        hemsireSecSpinner.setPositiveButton("Kapat");

        // These spinners post their position, so the order of each string array fixes the code the
        // server receives.
        spinnerDoldur(tv_BilinçDurumu, R.array.bilincDurumu);
        spinnerDoldur(tv_FizikselGereksinim, R.array.bagimli);
        spinnerDoldur(tv_DamarYolu, R.array.evetHayır);
        spinnerDoldur(tv_Defekasyon, R.array.evetHayır);
        spinnerDoldur(tv_Mobilizasyon, R.array.evetHayır);
        spinnerDoldur(tv_O2, R.array.evetHayır);
        spinnerDoldur(tv_PrematüreBakımı, R.array.evetHayır);

        new HemsireGetir().execute();
    }

    /**
     * Applies the shared item and dropdown layouts to a spinner filled from a string-array
     * resource.
     */
    private void spinnerDoldur(Spinner spinner, int dizi) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, getResources().getStringArray(dizi));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spinner.setAdapter(adapter);
    }

    /**
     * Opens at the inherited date, not at the date currently shown. The picker's month is 0-based,
     * so ay − 1 is passed in, and a returned month index of 2 is written as 03.
     */
    void chooseDate() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int a, int g) {
                txtTarihYaz.setText(String.format(Locale.US, "%02d.%02d.%04d", g, a + 1, y));
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Opens a 24-hour picker at saat:dakika; the chosen time replaces the text that
     * SendPostRequest later reads.
     */
    void chooseTime() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int s, int d) {
                txtSaatYaz.setText(String.format(Locale.US, "%02d:%02d", s, d));
            }
        }, Integer.parseInt(saat), Integer.parseInt(dakika), true).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hemsire_gozlem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.buttonEkle) {
            // getSelectedItemPosition returns -1 when nothing is chosen, and the list is empty
            // before a load completes or after a failed one. Both cases get the prompt instead of
            // a save.
            int pos = hemsireSecSpinner.getSelectedItemPosition();
            if (pos < 0 || pos >= hemsireList.size()) {
                Snackbar.make(labSonuclariLayout, "Lütfen hemşire seçiniz.", Snackbar.LENGTH_LONG).show();
            } else {
                new SendPostRequest(hemsireList.get(pos).getId()).execute();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the saved session cookies as a single Cookie header joined by ";". The stored string
     * is split on "//" and the first cookie of each piece is kept. Call it before the connection
     * sends its request.
     */
    void cookieEkle(URLConnection connection) {
        String sCookie = prefs.getString("sCookie", "");
        CookieManager manager = new CookieManager();
        if (sCookie.length() > 0) {
            for (String cook : sCookie.split("//")) {
                manager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
            }
        }
        if (manager.getCookieStore().getCookies().size() > 0) {
            connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
        }
    }

    /**
     * Reads the whole body as UTF-8, joining lines with no separator, and closes the reader even
     * when reading fails. Reading the input stream is what sends a pending request.
     */
    String cevapOku(URLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        try {
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } finally {
            reader.close();
        }
    }

    private class HemsireGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireGozlemEkleActivity.this);
        /**
         * Display names, appended alongside hemsireList so the indexes match.
         */
        List<String> adlar = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Hemşire listesi yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared before the settings check, so a failed load leaves no nurse to choose.
            hemsireList = new ArrayList<>();
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                URLConnection connection = new URL(UrlHead + serviceUrl() + serviceFilter()).openConnection();
                cookieEkle(connection);
                // The reply must hold a "data" array; otherwise the JSONException lands in the
                // catch and the error Snackbar appears.
                JSONArray data = new JSONObject(cevapOku(connection)).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    // The nested kimlik and unvan objects pass through objObjNullControl before
                    // their fields are read. Each nurse is built from id, title and name, in that
                    // order.
                    String adi = objStrNullControl(objObjNullControl(c, "kimlik"), "adiSoyadi");
                    hemsireList.add(new Hemsire(objStrNullControl(c, "id"), objStrNullControl(objObjNullControl(c, "unvan"), "adi"), adi));
                    adlar.add(adi);
                }
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException == null) {
                // Built from adlar, which is in the same order as hemsireList.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, adlar);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                hemsireSecSpinner.setAdapter(adapter);
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private class SendPostRequest extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireGozlemEkleActivity.this);
        String personelId;

        /**
         * The nurse id is taken when the menu item is pressed.
         */
        SendPostRequest(String personelId) {
            this.personelId = personelId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Kaydediliyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(UrlHead + sendPostUrl()).openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                cookieEkle(urlConnection);

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", JSONObject.NULL);
                // Combines the shown texts, DD.MM.YYYY and HH:MM, and adds ":00" for seconds.
                jsonParam.put("tarih", txtTarihYaz.getText().toString() + " " + txtSaatYaz.getText().toString() + ":00");
                // Measurements are sent as the raw typed text, including empty strings for blank
                // fields.
                jsonParam.put("nabiz", edtRadNabiz.getText().toString());
                jsonParam.put("solukSayi", edtRadSoluk.getText().toString());
                jsonParam.put("ates", edtRadAtes.getText().toString());
                jsonParam.put("tansiyon", radTansiyon1.getText().toString());
                jsonParam.put("tansiyon2", edtRadTansiyon2.getText().toString());
                jsonParam.put("idrar", edtRadIdrar.getText().toString());
                jsonParam.put("kusma", edtRadKusma.getText().toString());
                jsonParam.put("diski", edtRadDiski.getText().toString());
                jsonParam.put("kanSekeri", tv_AtesKanSekeri.getText().toString());
                jsonParam.put("spo", tv_SPO.getText().toString());
                jsonParam.put("aciklama1", ed_açıklama.getText().toString());
                jsonParam.put("aciklama3", radHastaSikayet.getText().toString());
                // Positions are sent as they are, 0-based; for example, the first entry sends 0.
                jsonParam.put("bilincDurumu", tv_BilinçDurumu.getSelectedItemPosition());
                jsonParam.put("damarYolu", tv_DamarYolu.getSelectedItemPosition());
                jsonParam.put("defakasyon", tv_Defekasyon.getSelectedItemPosition());
                jsonParam.put("fizikselGereksinim", tv_FizikselGereksinim.getSelectedItemPosition());
                jsonParam.put("mobilizasyon", tv_Mobilizasyon.getSelectedItemPosition());
                jsonParam.put("o2", tv_O2.getSelectedItemPosition());
                jsonParam.put("prematureBakimi", tv_PrematüreBakımı.getSelectedItemPosition());
                JSONArray beslenmeList = new JSONArray();
                // The array holds one object per checked box, in the order Nazogastrik,
                // İntravenöz, Oral, and stays empty when none is checked.
                if (ch_Nazogastrik.isChecked()) beslenmeList.put(new JSONObject().put("adi", "Nazogastrik"));
                if (ch_İntravenöz.isChecked()) beslenmeList.put(new JSONObject().put("adi", "İntravenöz"));
                if (ch_oral.isChecked()) beslenmeList.put(new JSONObject().put("adi", "Oral"));
                jsonParam.put("beslenmeList", beslenmeList);
                // Long.valueOf throws NumberFormatException for a non-numeric id, and the catch
                // turns it into the shown error.
                jsonParam.put("personel", new JSONObject().put("id", Long.valueOf(personelId)));
                jsonParam.put("birimSevk", new JSONObject().put("id", Long.valueOf(birimSevkId)));

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                // The body is flushed and closed before cevapOku opens the input stream and reads
                // the reply.
                writer.close();
                JSONObject cevap = new JSONObject(cevapOku(urlConnection));
                // A parsed reply can still carry a failure under exception.message.
                if (cevap.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(cevap.getJSONObject("exception"), "message"));
                }
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progress.dismiss();
            // Success closes the screen; on failure the entries stay so the user can retry.
            if (errorException == null) {
                finish();
            } else {
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
