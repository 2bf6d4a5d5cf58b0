/*
 * Shows a filtered list of work items for a chosen unit and date range, fetched as JSON from an
 * HBYS server whose URL parts come from the abstract methods that subclasses implement. On
 * creation both date fields are filled with gun.ay.yil, and birimGetir loads the unit list into
 * the searchable spinner, restoring the position saved under kilBirimID. btnbtnHastaAra then reads
 * the dates, the selected unit and the positions of the three other spinners, and if the day count
 * is at most ten it starts IsListeGetir. That task parses each result into a
 * hemsireIsListesiModel, stores the list in hemsireIsList and binds it to lstHasta, where a tap
 * opens the detail screen for the same index. Both tasks send the cookies saved under sCookie and
 * report failures in a Snackbar.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import com.dorrimex.fonethbysweb.Adapters.hemsireIsListesiAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.hemsireIsListesiModel;
import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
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
 * Subclasses choose the endpoints, each appended to UrlHead: ServiceBirimUrl for the unit list,
 * and ServiceUrl followed by ServiceFilter for the work list.
 */
public abstract class HemsireIsListesiActivity extends RootAppCombatActivity {
    Button btnAra;
    TextView txtTarih1, txtTarih2;
    EditText islemNo;
    Spinner spnOrderDurumFiltre;
    SearchableSpinner spnBirimDurumFiltre;
    Spinner spnYatisDurumFiltre;
    Spinner spnLisKabul;
    LinearLayout hastaAramaLayout, isListLayout;
    ListView lstHasta;
    /**
     * Unit names in the same order as birimList, so one spinner position indexes both lists; both
     * are rebuilt by birimGetir.
     */
    List<String> birimDizi;
    /**
     * Holds the unit spinner's selected position, not a unit id; it is range-checked against
     * birimList before use.
     */
    Integer kilBirimID;

    private List<Organizasyon> birimList;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ListAdapter listAdapter;
    /**
     * Last successful result, replaced only when IsListeGetir finishes without error; item clicks
     * index into it, so it must stay in the same order as the adapter it was bound to.
     */
    private List<hemsireIsListesiModel> hemsireIsList = null;
    /**
     * Filter values for the last search; apart from birimId these are spinner positions, e.g. the
     * third entry of spnLisKabul gives lisKabulId 2.
     */
    Long birimId, yatisDurumId, lisKabulId, orderPlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_is_listesi);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşire İş Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The same preferences file holds the session cookies read by both tasks and the unit
        // index read once the unit list has loaded.
        prefs = getSharedPreferences("fonetHbys", HemsireIsListesiActivity.MODE_PRIVATE);
        editor = prefs.edit();

        // Both dates start equal, a zero-day range, which passes the ten-day check in
        // btnbtnHastaAra.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
        spnBirimDurumFiltre.setTitle("Birim seçiniz");
        spnBirimDurumFiltre.setPositiveButton("kapat");

        // Starts the unit request; its non-cancellable progress dialog stays up until the spinner
        // is filled or an error is shown.
        new birimGetir().execute();

        lstHasta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in hemsireIsList, which onPostExecute sets together
                // with the adapter, so the tapped row and the sent model match; the model travels
                // as a Serializable extra under hemsireIsList.
                Intent intent = new Intent(HemsireIsListesiActivity.this, hemsireIsListesiDetayActivity.class);
                intent.putExtra("hemsireIsList", (Serializable) hemsireIsList.get(position));
                startActivity(intent);
            }

        });
    }

    /**
     * Path appended to UrlHead for the work-list request; the string from ServiceFilter is
     * appended after it.
     */
    public abstract String ServiceUrl();
    public abstract String ServiceBirimUrl();
    /**
     * Builds the query part from filter values already converted to strings; dates arrive as the
     * d.M.yyyy text shown in the date fields.
     */
    public abstract String ServiceFilter(String tarih1, String tarih2, String yatisDurum, String birimId, String islemNo, String lisKabul, String orderPlan);


    /**
     * Opens a picker preset to yil, ay - 1, gun because DatePickerDialog months are zero-based;
     * the chosen month is shifted back with + 1, so day 5 of month index 2 is written as
     * 5.3.<year> without zero padding, which the dd.MM.yyyy parser still accepts.
     */
    void tarihBaslangic() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(HemsireIsListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Same as tarihBaslangic but writes the end date; the picker opens on the initial gun, ay and
     * yil, not on the date currently shown.
     */
    void tarihBitis() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(HemsireIsListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Validates the form and starts IsListeGetir; each refusal shows a Snackbar on isListLayout
     * instead of sending a request.
     */
    void btnbtnHastaAra(View v) {
        // Hides the keyboard through the clicked view's window token before results or messages
        // appear.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        islemNo.clearFocus();//penceye odaklanmaı kaldırır
        String islemno = islemNo.getText().toString();
        String tarih1 = txtTarih1.getText().toString();
        SimpleDateFormat dates = new SimpleDateFormat("dd.MM.yyyy");
        Date date1 = null;
        try {
            // Parsed with dd.MM.yyyy, matching the day.month.year text the pickers write.
            date1 = dates.parse(tarih1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String islemNo = islemno;
        // A position of -1 (nothing selected) or one beyond the loaded list stops the search, so
        // the get below stays in range.
        kilBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        if (kilBirimID < 0 || kilBirimID >= birimList.size()) {
            Snackbar.make(isListLayout, "Birim seçiniz.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // The unit id comes from the Organizasyon at the selected position, relying on birimList
        // and the spinner adapter sharing one order.
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();//birim id
        // The other three filters send the raw spinner position, so their meaning depends on the
        // order of each spinner's entries.
        yatisDurumId = (long) spnYatisDurumFiltre.getSelectedItemPosition();
        lisKabulId = (long) spnLisKabul.getSelectedItemPosition();
        orderPlan = (long) spnOrderDurumFiltre.getSelectedItemPosition();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        String tarih2 = txtTarih2.getText().toString();
        try {
            // cal1 already holds the start time, so reusing date1 for the end date does not change
            // it.
            date1 = dates.parse(tarih2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);
        long milis1 = cal1.getTimeInMillis();
        long milis2 = cal2.getTimeInMillis();
        long diff = milis2 - milis1;
        // Whole days between the two dates, truncated: from the 1st to the 11th of a month gives
        // 10 and is allowed, to the 12th gives 11 and is refused. An end before the start gives a
        // negative count, which also passes.
        long gun = diff / (24 * 60 * 60 * 1000);
        if (gun <= 10) {
            // The field texts, not the parsed dates, are sent, so the server receives exactly what
            // the user sees.
            new IsListeGetir(birimId.toString(), yatisDurumId.toString(), txtTarih1.getText().toString(), txtTarih2.getText().toString(), islemNo, lisKabulId.toString(),orderPlan.toString()).execute();
        } else {
            Snackbar.make(isListLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches and parses the work list off the main thread; results collect in sonucList and reach
     * hemsireIsList only in onPostExecute, on the main thread.
     */
    private class IsListeGetir extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress = new ProgressDialog(HemsireIsListesiActivity.this);
        /**
         * Set by any failure during the request or parsing; when non-null, onPostExecute shows its
         * message and keeps the previous list.
         */
        Exception errorException;
        List<hemsireIsListesiModel> sonucList;
        String birimId, yatisDurum, tarih1, tarih2, islemNo, lisKabul,orderPlan;


        /**
         * Arguments follow the call in btnbtnHastaAra, an order different from ServiceFilter's
         * parameters; doInBackground reorders them.
         */
        public IsListeGetir(String birimId, String yatisDurum, String tarih1, String tarih2, String islemNo, String lisKabul,String orderPlan) {
            this.birimId = birimId;
            this.yatisDurum = yatisDurum;
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.islemNo = islemNo;
            this.lisKabul = lisKabul;
            this.orderPlan=orderPlan;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorException = null; // Hata mesajını temizliyoruz...
            progress.setMessage("Yükleniyor...");
            // The dialog cannot be dismissed by back or outside taps, so it closes only in
            // onPostExecute.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            sonucList = new ArrayList<>();
            String tam_adres = "";
            String sCookie = prefs.getString("sCookie", "");
            // The address stays empty unless both hbysIp and hbysPort are non-empty, and that
            // empty address is what triggers the settings message below.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                tam_adres = UrlHead + ServiceUrl();
            }
            if (tam_adres.equals("")) {
                // This exception only carries the text later shown after "Hata: " in the Snackbar;
                // no request is made.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {

                    // Parameters go in ServiceFilter's order, dates first, then yatisDurum and
                    // birimId, not in the constructor's order.
                    String tam_adres2 = tam_adres + ServiceFilter(tarih1, tarih2, yatisDurum, birimId, islemNo, lisKabul, orderPlan);
                    URL url = new URL(tam_adres2);
                    URLConnection con = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // Saved cookies are separated by "//"; each piece is parsed with
                        // HttpCookie.parse, only its first cookie is kept, and it is stored with a
                        // null URI because the store only collects them.
                        String[] CookieList = sCookie.split("//");
                        if (CookieList != null) {
                            for (String cookie : CookieList) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // All collected cookies go in one Cookie header, joined with ";" from each
                        // HttpCookie's string form; with no saved cookies the header is left out.
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String satir = "";
                    while ((satir = bufferedReader.readLine()) != null) {
                        buffer.append(satir);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // The body must be an object with a "data" array; a missing key or a
                    // non-object body throws, and the whole result is reported as an error.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mJsonObject = jsonArray.getJSONObject(i);
                        // id is required for each item, since getLong throws when it is absent and
                        // fails the whole list; the nested fields below go through
                        // objObjNullControl and objStrNullControl, each result feeding the next
                        // lookup.
                        Long id = mJsonObject.getLong("id");

                        //hastaGelis
                        JSONObject hastaGelisObj = objObjNullControl(mJsonObject, "hastaGelis");
                        JSONObject mhastaObj = objObjNullControl(hastaGelisObj, "hasta");
                        JSONObject kimlikObj = objObjNullControl(mhastaObj, "kimlik");
                        String adiSoyadi = objStrNullControl(kimlikObj, "adiSoyadi");
                        String dogumTarihi = DateUtil.DateUtil(objStrNullControl(kimlikObj, "dogumTarihi"), "tarih");
                        String kanGrubu = objStrNullControl(kimlikObj, "kanGrubu");
                        String cinsiyet = objStrNullControl(kimlikObj, "cinsiyet");
                        String tcKimlikNo = objStrNullControl(kimlikObj, "tcKimlikNo");
                        String yatakOdaNo = objStrNullControl(mJsonObject, "yatakOdaNo");
                        // hemsireAdi bilgisi bu kısımdan alınıyor
                        JSONObject personelObj = objObjNullControl(mJsonObject, "personel");
                        JSONObject personelKimlikObj = objObjNullControl(personelObj, "kimlik");
                        String hemsireAdi = objStrNullControl(personelKimlikObj, "adiSoyadi");
                        JSONObject klinik = objObjNullControl(mJsonObject, "klinik");
                        // The resident unit name is read along the path klinik, yatak, oda, birim,
                        // adi.
                        JSONObject Yatak = objObjNullControl(klinik, "yatak");//yerleşik birim model
                        JSONObject oda = objObjNullControl(Yatak, "oda");
                        JSONObject birimEmpty = objObjNullControl(oda, "birim");
                        String yerlesikBirimModel = objStrNullControl(birimEmpty, "adi");
                        // This top-level birim of each item is separate from the room's unit
                        // above; its id and adi become birimler2 and birimAdi.
                        JSONObject birimler = objObjNullControl(mJsonObject, "birim");
                        String birimler2 = objStrNullControl(birimler, "id");
                        String birimAdi = objStrNullControl(birimler, "adi");
                        String yatisTarihi = objStrNullControl(klinik, "yatisTarihi");
                        String yatisId = objStrNullControl(klinik, "id");
                        String yatisHastaId = objStrNullControl(mhastaObj, "id");
                        String yatisHastaGelisId = objStrNullControl(hastaGelisObj, "id");
                        String protokolNo = objStrNullControl(klinik, "protokolNo");
                        String tahminiYatisSure = objStrNullControl(klinik, "tahminiYatisSure");
                        String tahminiTaburcuTarihi = objStrNullControl(mJsonObject, "tahminiTaburcuTarihi");
                        String kodu = objStrNullControl(hastaGelisObj, "kodu");
                        hemsireIsListesiModel mmodel = new hemsireIsListesiModel(id, adiSoyadi, dogumTarihi, birimAdi, hemsireAdi, yerlesikBirimModel, yatisTarihi, tahminiYatisSure, tahminiTaburcuTarihi, yatakOdaNo, kanGrubu, tcKimlikNo, cinsiyet, protokolNo, kodu, yatisId, yatisHastaId, null, yatisHastaGelisId, birimler2);
                        sonucList.add(mmodel);

                    }

                } catch (Exception e) {
                    // Any exception, JSON or I/O, ends parsing; items already in sonucList are
                    // dropped because the error branch never publishes them.
                    errorException = e;
                } finally {
                    // The reader is closed whether or not parsing succeeded; it stays null if the
                    // connection failed before a stream was opened.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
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
                hemsireIsList = sonucList;
                // Empty results hide lstHasta, which also disables the search-panel toggle in
                // onOptionsItemSelected, since that acts only while the list is visible.
                if (hemsireIsList.isEmpty()) {
                    lstHasta.setVisibility(View.GONE);
                    Snackbar.make(isListLayout, "Hasta bulunamadı.", Snackbar.LENGTH_LONG).show();
                } else {
                    lstHasta.setVisibility(View.VISIBLE);
                    // Each successful search builds a new adapter around the same list object that
                    // item clicks read.
                    listAdapter = new hemsireIsListesiAdapter(getApplicationContext(), hemsireIsList);
                    lstHasta.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(isListLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            // Dismissed in both branches, closing the dialog that users cannot cancel.
            progress.dismiss();
        }
    }

    /**
     * Only calls the default behaviour; the "Geri Dön" action of the unit-loading error Snackbar
     * calls it to leave the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen with finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel can be toggled only while results are visible; otherwise this item
            // does nothing.
            if (lstHasta.getVisibility() == View.VISIBLE) {
                if (hastaAramaLayout.getVisibility() == View.GONE) {
                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animShow.setDuration(500);
                    hastaAramaLayout.startAnimation(animShow);
                    hastaAramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animShow.setDuration(500);
                    hastaAramaLayout.startAnimation(animShow);
                    // Hiding waits 300 ms, less than the 500 ms fade, so the panel disappears
                    // before the fade ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hastaAramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the selectable units once, from onCreate, into birimList and birimDizi and then fills
     * the searchable spinner.
     */
    private class birimGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(HemsireIsListesiActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Yükleniyor");
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are replaced before the request, so after a failure they hold at most the
            // items parsed before the error, never older data.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + ServiceBirimUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen Hbys ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    URL urlOrder = new URL(url);
                    // Unlike IsListeGetir this sends an explicit GET with redirects disabled, so a
                    // redirect response is read as it is rather than followed.
                    HttpURLConnection connection = (HttpURLConnection) urlOrder.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] CookieList = sCookie.split("//");
                        if (CookieList != null) {
                            for (String cookie : CookieList) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String satir = "";
                    while ((satir = bufferedReader.readLine()) != null) {
                        buffer.append(satir);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray parca = jsonObject.getJSONArray("data");
                    for (int i = 0; i < parca.length(); i++) {
                        JSONObject object = parca.getJSONObject(i);
                        // id and adi are read with get and toString, so any JSON type is accepted;
                        // Long.valueOf then needs id to be numeric text, or the whole load fails.
                        String id = object.get("id").toString();
                        String adi = object.get("adi").toString();
                        Organizasyon model = new Organizasyon(Long.valueOf(id), adi, adi);
                        birimList.add(model);
                        birimDizi.add(adi);
                    }
                } catch (Exception ex) {
                    errorException = ex;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, birimDizi);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(arrayAdapter);
                // The saved position is stored as text under kilBirimID, defaulting to "0";
                // birimList.get is called only to throw when the index lies outside the list, so a
                // saved 5 with three units falls back to position 0, as does a negative value.
                String selectedIndex = prefs.getString("kilBirimID", "0");
                try {
                    int index = Integer.parseInt(selectedIndex);
                    // kayıtlı indeksin listede olup olmadığını kontrol eder
                    birimList.get(index);
                    spnBirimDurumFiltre.setSelection(index);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                // On failure the spinner stays unfilled and the Snackbar offers "Geri Dön" to
                // leave the screen.
                Snackbar.make(isListLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }
}
