/*
 * Collects one form for the referral in the birimSevkId extra and posts it as JSON to the HBYS
 * server. The form holds a staff member, a diagnosis, a date and hour, a result, a note and the
 * components the user picked. On creation it shows patient details from the intent extras and
 * starts two background loads that fill the staff and diagnosis spinners. Four buttons each fetch
 * one kind of component for the chosen diagnosis into a pick-list dialog, and every pick is
 * appended to a running list on screen. The save menu item reads the form on the main thread and
 * starts a POST task that also reads that running list. Each network task builds its URL from the
 * base-class UrlHead plus a subclass path, attaches stored cookies and reports failure through a
 * Snackbar whose "Geri Dön" action leaves the screen.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.BilesenAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.BakimPlaniTaniItem;
import com.dorrimex.fonethbysweb.Model.BilesenItem;
import com.dorrimex.fonethbysweb.Model.PersonelItem;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A subclass supplies the four service paths (servicePersonelUrl, serviceTaniUrl,
 * serviceBilesenUrl, serviceKaydetUrl), and each is appended to UrlHead. The list fields below are
 * shared with the background tasks, which replace them whenever they run.
 */
public abstract class HemsireBakimPlaniEkleActivity extends RootAppCombatActivity {

    LinearLayout LayoutBakimPlani;
    TextView txtTarihSec;
    Spinner spinnerSaat;
    Spinner spinnerPersonel;
    Spinner spinnerTani;
    Spinner spinnerSonuc;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;
    SharedPreferences prefs;
    TextView txtAdSoyad, txtCinsiyet, txtTarih, txtTaniKanGrubu;
    EditText edtAciklama;
    LinearLayout lay_bilesenList;
    ListView listBilesen;
    ListAdapter listAdapterBilesen;
    /**
     * Components the user has picked in the popup, in pick order. The list starts empty and this
     * class only ever appends to it. Save is refused while it is empty, and the save task builds
     * its component array from it.
     */
    private List<BilesenItem> bilesenList2 = new ArrayList<>();
    /**
     * Rows from the most recent component fetch. BilesenListesiGetir replaces this list at the
     * start of each run, and ShowPopup lists and indexes it.
     */
    private List<BilesenItem> bilesenList;
    /**
     * Kept in step with personelDizi: both get one entry per JSON row in the same order, so
     * spinner position i names personelList entry i.
     */
    private List<PersonelItem> personelList;
    /**
     * Kept in step with taniDizi in the same way, so the selected diagnosis spinner position
     * indexes this list directly.
     */
    private List<BakimPlaniTaniItem> TaniList;
    List<String> taniDizi;
    List<String> personelDizi;
    /**
     * Read from the intent extras and sent as birimSevk.id through Long.valueOf, so it must be
     * numeric text or the save task reports a failure.
     */
    String birimSevkId;

    @Override
    protected void onStart() {
        // Runs on every start, not only the first, so the note field does not hold focus when the
        // screen comes back to the foreground.
        super.onStart();
        edtAciklama.clearFocus();
        LayoutBakimPlani.requestFocus();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_bakim_plani_ekle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşire Bakım Planı Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        edtAciklama.clearFocus();


        // The shared preferences hold the session cookie string (sCookie) and the preferred staff
        // index (kilBirimID) that the loading tasks read later.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // The date label starts from the base-class day, month and year fields, in the same
        // day.month.year form the date picker writes. It has to keep that form because the save
        // joins this text directly into tarihSaat.
        txtTarihSec.setText(gun + "." + ay + "." + yil);
        // The launching intent must carry extras, since getExtras() is used without a check.
        // hastaAdSoyad, cinsiyet, tarih, tani and birimSevkId are all read from them.
        String hastaAdSoyad = getIntent().getExtras().getString("hastaAdSoyad");
        String cinsiyet = getIntent().getExtras().getString("cinsiyet");
        String tarih = getIntent().getExtras().getString("tarih");
        String tani = getIntent().getExtras().getString("tani");
        birimSevkId = getIntent().getExtras().getString("birimSevkId");


        txtAdSoyad.setText(Html.fromHtml("<b>Ad Soyad:  </>" + hastaAdSoyad));
        txtCinsiyet.setText(Html.fromHtml("<b>Cinsiyet:  </>" + cinsiyet));
        txtTarih.setText(Html.fromHtml("<b>Tarih:  </>" + DateUtil.DateUtil(tarih, "tarih")));
        txtTaniKanGrubu.setText(Html.fromHtml("<b>Tanı:  </>" + tani));

        // AsyncTask.execute runs tasks one at a time on the shared serial executor, so the staff
        // load completes before the diagnosis load starts. Until each onPostExecute runs, its
        // spinner has no adapter.
        new HemsireBakimPlaniEkleActivity.PersonelListesiGetir().execute();
        new HemsireBakimPlaniEkleActivity.TaniListesiGetir().execute();

    }

    /**
     * Opens a date picker seeded with the base-class date fields. DatePickerDialog takes a
     * zero-based month, so ay - 1 is passed and onDateSet adds 1 back. For example, picking the
     * third month delivers monthOfYear 2, which is written as 3.
     */
    void txtTarihSec() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarihSec.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);

            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }


    /**
     * getSelectedItemPosition returns -1 when the diagnosis spinner has nothing selected, for
     * example before its load finishes or when the list came back empty, so the guard skips the
     * fetch. The four add-buttons differ only in the kind string ("bilesen", "amac", "faaliyet",
     * "neden") passed to serviceBilesenUrl and shown in the not-found message.
     */
    void btnBilesenEkle() {
        if (spinnerTani.getSelectedItemPosition() < 0) return;
        new HemsireBakimPlaniEkleActivity.BilesenListesiGetir("bilesen", TaniList.get(spinnerTani.getSelectedItemPosition()).getId()).execute();
    }

    void btnAmacEkle() {
        if (spinnerTani.getSelectedItemPosition() < 0) return;
        new HemsireBakimPlaniEkleActivity.BilesenListesiGetir("amac", TaniList.get(spinnerTani.getSelectedItemPosition()).getId()).execute();
    }

    void btnFaaliyetEkle() {
        if (spinnerTani.getSelectedItemPosition() < 0) return;
        new HemsireBakimPlaniEkleActivity.BilesenListesiGetir("faaliyet", TaniList.get(spinnerTani.getSelectedItemPosition()).getId()).execute();
    }

    void btnNedenEkle() {
        if (spinnerTani.getSelectedItemPosition() < 0) return;
        new HemsireBakimPlaniEkleActivity.BilesenListesiGetir("neden", TaniList.get(spinnerTani.getSelectedItemPosition()).getId()).execute();
    }


    /**
     * The up arrow, the error Snackbar action and a successful save all route through here, so
     * each of them leaves the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hemsire_gozlem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow takes the same exit path as the hardware back button.
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        } else if (id == R.id.buttonEkle) {
            // An empty pick list stops the save before any form values are read.
            if (bilesenList2.isEmpty()) {
                Snackbar.make(LayoutBakimPlani, "Bileşen ekleyiniz.", Snackbar.LENGTH_LONG).show();
            } else {

                // Joins the date label, a space, the hour spinner's text and ":00". For example,
                // an hour item reading 14:30 yields "<date> 14:30:00".
                String tarihSaat = txtTarihSec.getText().toString() + " " + spinnerSaat.getSelectedItem().toString() + ":00";
                // The spinner position indexes personelList because the adapter was built from the
                // parallel personelDizi. The stored value must be numeric text for Long.valueOf.
                Long personelId = Long.valueOf(personelList.get(spinnerPersonel.getSelectedItemPosition()).getTuru());
                // The diagnosis type is the spinner position plus one, passed through a string.
                // Position 0 gives 1 and position 2 gives 3.
                Long taniTipi = Long.valueOf(String.valueOf(spinnerTani.getSelectedItemPosition() + 1));
                Long taniId = Long.valueOf(TaniList.get(spinnerTani.getSelectedItemPosition()).getId());
                // The result code is the selected item id plus one, so id 0 gives 1.
                Long sonuc = spinnerSonuc.getSelectedItemId() + 1;
                String aciklama = edtAciklama.getText().toString();

                // Every value is read here on the main thread before the task starts. The
                // component rows in the request come from bilesenList2, which the task reads when
                // it runs.
                new kaydetSendRequest(personelId, taniId, birimSevkId, taniTipi, sonuc, bilesenList, aciklama, tarihSaat).execute();
                Snackbar.make(LayoutBakimPlani, "Kaydedildi.", Snackbar.LENGTH_LONG);
            }

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Path appended to UrlHead for the staff-list GET request.
     */
    public abstract String servicePersonelUrl();


    /**
     * Loads the staff list on a background thread into personelList and personelDizi, then binds
     * it to spinnerPersonel on the main thread. Any failure is kept in errorException so
     * onPostExecute can choose between binding and reporting.
     */
    protected class PersonelListesiGetir extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is non-cancelable and cannot be dismissed by touch, so the screen stays
         * blocked until onPostExecute dismisses it, which it does on both success and failure.
         */
        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniEkleActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Fresh lists replace the shared fields before the request. A failure midway leaves a
            // partial list in them, but the spinner is bound only on success.
            personelList = new ArrayList<PersonelItem>();
            personelDizi = new ArrayList<String>();
            BufferedReader reader = null;
            String sonucString = "";

            try {
                String sCookie = prefs.getString("sCookie", "");
                String urlBirim = "";

                // A URL is built only when both the host and port settings are non-empty.
                // Otherwise no request is made, and an exception carrying the settings message
                // becomes the error shown in onPostExecute.
                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    urlBirim = UrlHead + servicePersonelUrl();
                }

                if (urlBirim.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    URL url = new URL(urlBirim);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    // The stored cookie string holds entries separated by "//". HttpCookie.parse
                    // reads each entry, and only its first cookie is kept. For example, "a=1//b=2"
                    // yields two cookies sent in one Cookie header, joined with ";". A malformed
                    // entry makes parse throw, which fails the whole load.
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookieList = sCookie.split("//");
                        if (cookieList != null) {
                            for (String item : cookieList) {
                                HttpCookie cookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // For HTTP status codes of 400 and above, getInputStream throws an
                    // IOException, which lands in the catch block and is reported as a failure.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";

                    // Lines are appended without separators, which is enough for the JSON parser.
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);

                    }

                    sonucString = stringBuffer.toString();

                    // The body must be a JSON object with a "data" array. Anything else throws
                    // JSONException and fails the load.
                    JSONObject jsonRootObject = new JSONObject(sonucString);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                    //Iterate the jsonArray and collect the items
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String adSoyad = "";
                        String adSoyad2 = "";
                        String unvan = "";
                        String ilceAdi = "";
                        String tarih = "";
                        String turu = "";

                        // turu is overwritten in key order, so the last present key wins: id over
                        // kodu over turu. For example, {"kodu":"K1","id":7} stores "7". The
                        // winning value is the first constructor argument of the PersonelItem.
                        if (jsonObject.has("turu")) {
                            turu = jsonObject.get("turu").toString();
                        }
                        if (jsonObject.has("kodu")) {
                            turu = jsonObject.get("kodu").toString();
                        }
                        if (jsonObject.has("id")) {
                            turu = jsonObject.get("id").toString();
                        }
                        // Every row must contain "unvan" and "kimlik" objects. getJSONObject
                        // throws when either is missing, and one bad row fails the whole list.
                        JSONObject jsonUnvan = jsonObject.getJSONObject("unvan");

                        if (jsonUnvan.has("adi")) {
                            unvan = jsonUnvan.get("adi").toString();
                        }

                        JSONObject jsonKimlik = jsonObject.getJSONObject("kimlik");


                        if (jsonKimlik.has("adiSoyadi")) {
                            adSoyad = jsonKimlik.get("adiSoyadi").toString();
                        }
                        if (jsonKimlik.has("tcKimlikNo")) {
                            adSoyad2 = jsonKimlik.get("tcKimlikNo").toString();
                        }

                        // tarih and ilceAdi always stay empty here. adSoyad2 carries the
                        // tcKimlikNo value.
                        PersonelItem item = new PersonelItem(turu, tarih, adSoyad, adSoyad2, unvan, ilceAdi);
                        personelList.add(item);
                        // The spinner label is the full name, appended at the same index as the
                        // PersonelItem.
                        personelDizi.add(adSoyad);
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(LayoutBakimPlani, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (errorException == null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, personelDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spinnerPersonel.setAdapter(adapter);
                // The stored kilBirimID is used as the initial spinner index and defaults to "0".
                // The get call only probes the bounds. For example, a stored "5" with three staff
                // rows throws IndexOutOfBoundsException, and the selection falls back to 0.
                // parseInt expects the stored text to be digits.
                String kilBirimID = prefs.getString("kilBirimID", "0");
                int kilBirimIDsayi;
                try {
                    kilBirimIDsayi = Integer.parseInt(kilBirimID);
                    personelList.get(kilBirimIDsayi);
                    spinnerPersonel.setSelection(kilBirimIDsayi);
                } catch (NullPointerException ex) {
                    spinnerPersonel.setSelection(0);
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    spinnerPersonel.setSelection(0);
                }

            } else {
                // The Snackbar shows the exception's message, which for missing settings is the
                // settings text set in doInBackground.
                Snackbar.make(LayoutBakimPlani, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismissal follows both branches, so the blocking dialog always closes once the task
            // finishes.
            progress.dismiss();
        }
    }

    /**
     * Path appended to UrlHead for the diagnosis-list GET request.
     */
    public abstract String serviceTaniUrl();

    /**
     * Follows the same request, cookie and error flow as the staff loader. It fills TaniList and
     * taniDizi and binds spinnerTani.
     */
    protected class TaniListesiGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniEkleActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The shared lists are replaced before the request, as in the staff loader.
            TaniList = new ArrayList<BakimPlaniTaniItem>();
            taniDizi = new ArrayList<String>();
            BufferedReader reader = null;
            String sonucString = "";

            try {
                String sCookie = prefs.getString("sCookie", "");
                String urlBirim = "";

                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    urlBirim = UrlHead + serviceTaniUrl();
                }

                if (urlBirim.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    URL url = new URL(urlBirim);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookieList = sCookie.split("//");
                        if (cookieList != null) {
                            for (String item : cookieList) {
                                HttpCookie cookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    sonucString = stringBuffer.toString();
                    JSONObject jsonRootObject = new JSONObject(sonucString);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                    //Iterate the jsonArray and collect the items
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String adi = "";
                        String grupAdi = "";
                        String kodu = "";
                        String id = "";

                        // adi, kodu and id are each optional and default to an empty string. The
                        // id later feeds the component fetch and the save's tani.id.
                        if (jsonObject.has("adi")) {
                            adi = jsonObject.get("adi").toString();
                        }
                        if (jsonObject.has("kodu")) {
                            kodu = jsonObject.get("kodu").toString();
                        }
                        if (jsonObject.has("id")) {
                            id = jsonObject.get("id").toString();
                        }
                        JSONObject jsonGrupAdi;
                        // grup is optional here, unlike the staff loader's required objects. A row
                        // without it keeps an empty grupAdi instead of failing.
                        if (jsonObject.has("grup")) {
                            jsonGrupAdi = jsonObject.getJSONObject("grup");
                            if (jsonGrupAdi.has("adi")) {
                                grupAdi = jsonGrupAdi.get("adi").toString();
                            }
                        }

                        BakimPlaniTaniItem item = new BakimPlaniTaniItem(adi, grupAdi, kodu, id);
                        TaniList.add(item);
                        taniDizi.add(adi);
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(LayoutBakimPlani, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (errorException == null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, taniDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spinnerTani.setAdapter(adapter);
                int kilBirimIDsayi;
                try {
                    // The index is always parsed from "0", so the first diagnosis is selected. On
                    // an empty list, get(0) throws and the catch block also selects 0.
                    kilBirimIDsayi = Integer.parseInt("0");
                    TaniList.get(kilBirimIDsayi);
                    spinnerTani.setSelection(kilBirimIDsayi);
                } catch (NullPointerException ex) {
                    spinnerTani.setSelection(0);
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    spinnerTani.setSelection(0);
                }
            } else {
                Snackbar.make(LayoutBakimPlani, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            progress.dismiss();
        }
    }

    /**
     * Has the public void(View) signature that a layout onClick attribute needs. It looks the
     * layout up on each call, toggles it, then shows the down arrow when isExpanded reports true
     * after the toggle and the up arrow otherwise.
     */
    public void expandableButton1(View view) {
        ExpandableRelativeLayout expandableLayout1 = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle(); // toggle expand and collapse
        TextView btn = (TextView) findViewById(R.id.txtExpandleButton);
        if (expandableLayout1.isExpanded()) {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Same toggle-and-arrow logic as expandableButton1, applied to the second expandable layout
     * and its own button.
     */
    public void expandableButton2(View view) {
        ExpandableRelativeLayout expandableLayout2 = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout2);
        expandableLayout2.toggle(); // toggle expand and collapse
        TextView btn = (TextView) findViewById(R.id.txtExpandleButton2);
        if (expandableLayout2.isExpanded()) {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Shows bilesenList, the rows of the latest fetch, in a dialog. A tap on a row copies that row
     * into the running pick list. The cancel text only closes the dialog.
     */
    public void ShowPopup(String bilesenTuruAdi, String taniId) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_bakim_plani, null);

        TextView txtCancel = (TextView) dialogView.findViewById(R.id.btnKapat);
        ListView lv1 = (ListView) dialogView.findViewById(R.id.listView);

        // listAdapterBilesen first points at the popup's adapter. Each pick then replaces it with
        // the adapter for the pick list.
        listAdapterBilesen = new BilesenAdapter(getApplicationContext(), bilesenList);

        lv1.setAdapter(listAdapterBilesen);

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();


        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                dialog.dismiss();
                lay_bilesenList.setVisibility(View.VISIBLE);

                // Position i indexes bilesenList because the popup adapter was built from it in
                // the same order. A new BilesenItem is added, so a later fetch that replaces
                // bilesenList leaves earlier picks intact. Tapping the same row again appends a
                // second copy, and both copies are sent on save.
                if (bilesenList.size() > 0) {
                    String bilesenAdi = bilesenList.get(i).getAd();
                    String bilesenId = bilesenList.get(i).getId();
                    String bilesenKodu = bilesenList.get(i).getKodu();
                    String bilesenTuru = bilesenList.get(i).getTuru();
                    String bilesenTaniId = bilesenList.get(i).getTaniId();

                    BilesenItem item = new BilesenItem(bilesenId, bilesenAdi, bilesenTaniId, bilesenTuru, bilesenKodu);
                    bilesenList2.add(item);
                    // The pick list view gets a new adapter after every pick, rather than a
                    // notification to the old one.
                    listAdapterBilesen = new BilesenAdapter(getApplicationContext(), bilesenList2);
                    listBilesen.setAdapter(listAdapterBilesen);
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns the path for one component kind of one diagnosis. It is appended to UrlHead.
     */
    public abstract String serviceBilesenUrl(String bilesenTuru, String taniId);

    /**
     * Fetches one kind of component for one diagnosis. It opens the pick-list popup when rows come
     * back and shows a not-found Snackbar when the list is empty.
     */
    protected class BilesenListesiGetir extends AsyncTask<Void, Void, List<BilesenItem>> {

        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniEkleActivity.this);
        Exception errorException = null;
        /**
         * Both values are fixed at construction. The field taniId goes into the URL and into
         * ShowPopup.
         */
        String taniId, bilesenTuru;

        public BilesenListesiGetir(String bilesenTuru, String taniId) {
            this.taniId = taniId;
            this.bilesenTuru = bilesenTuru;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected List<BilesenItem> doInBackground(Void... voids) {
            // A fresh list replaces the shared field, so an earlier popup's rows are gone once
            // this runs.
            bilesenList = new ArrayList<BilesenItem>();
            BufferedReader reader = null;
            String sonucString = "";

            try {
                String sCookie = prefs.getString("sCookie", "");
                String urlBirim = "";

                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    urlBirim = UrlHead + serviceBilesenUrl(bilesenTuru, taniId);

                }

                if (urlBirim.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    URL url = new URL(urlBirim);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookieList = sCookie.split("//");
                        if (cookieList != null) {
                            for (String item : cookieList) {
                                HttpCookie cookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);

                    }
                    sonucString = stringBuffer.toString();
                    JSONObject jsonRootObject = new JSONObject(sonucString);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                    //Iterate the jsonArray and collect the items
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String adi = "";
                        String kodu = "";
                        String id = "";
                        String turu = "";
                        // This local shadows the task's taniId field only inside the loop. The URL
                        // was already built from the field, and onPostExecute still passes the
                        // field.
                        String taniId = "";


                        if (jsonObject.has("adi")) {
                            adi = jsonObject.get("adi").toString();
                        }
                        if (jsonObject.has("kodu")) {
                            kodu = jsonObject.get("kodu").toString();
                        }
                        if (jsonObject.has("id")) {
                            id = jsonObject.get("id").toString();
                        }
                        if (jsonObject.has("turu")) {
                            turu = jsonObject.get("turu").toString();
                        }
                        // NandaTaniBilesen is optional, but when present it must hold a "tani"
                        // object with an "id" key, or the whole fetch fails.
                        if (jsonObject.has("NandaTaniBilesen")) {
                            JSONObject jsonNandaTaniBilesen = jsonObject.getJSONObject("NandaTaniBilesen");
                            JSONObject jsonTani = jsonNandaTaniBilesen.getJSONObject("tani");
                            taniId = jsonTani.get("id").toString();
                        }

                        BilesenItem item = new BilesenItem(id, adi, taniId, turu, kodu);
                        bilesenList.add(item);
                    }

                }
            } catch (Exception ex) {
                Snackbar.make(LayoutBakimPlani, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // The returned list is the same object as the field, which onPostExecute reads instead
            // of its parameter.
            return bilesenList;
        }

        @Override
        protected void onPostExecute(List<BilesenItem> s) {
            super.onPostExecute(s);
            if (errorException == null) {
                // A successful but empty result names the requested kind, for example "amac
                // bulunamadı.".
                if (bilesenList.size() > 0) {
                    ShowPopup(bilesenTuru, taniId);
                } else {
                    Snackbar.make(LayoutBakimPlani, bilesenTuru + " bulunamadı.", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(LayoutBakimPlani, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            progress.dismiss();
        }
    }

    /**
     * Path appended to UrlHead for the save request.
     */
    public abstract String serviceKaydetUrl();

    /**
     * Posts one diagnosis record with its picked components. It closes the screen on success and
     * reports a server-sent or transport error otherwise.
     */
    protected class kaydetSendRequest extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(
                HemsireBakimPlaniEkleActivity.this);
        Exception errorException = null;

        Long personelId = null;
        Long taniId = null;
        String birimSevkId;
        Long taniTipi = null;
        Long sonuc = null;
        String aciklama = null;
        /**
         * Holds the list passed to the constructor. The request body's component array is built
         * from bilesenList2.
         */
        List<BilesenItem> bilesenId = new ArrayList<BilesenItem>();
        String tarihSaat;

        public kaydetSendRequest(Long personelId, Long taniId, String birimSevkId, Long taniTipi, Long sonuc, List<BilesenItem> bilesenId, String aciklama, String tarihSaat) {
            this.personelId = personelId;
            this.taniId = taniId;
            this.birimSevkId = birimSevkId;
            this.taniTipi = taniTipi;
            this.sonuc = sonuc;
            this.bilesenId = bilesenId;
            this.aciklama = aciklama;
            this.tarihSaat = tarihSaat;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorException = null;
            progress.setMessage("Kaydediliyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String sonucString = "";
            BufferedReader reader = null;
            BufferedWriter writer = null;
            try {
                String adres = "";
                // Applies the same host-and-port rule as the loaders: with either setting empty,
                // nothing is sent and the settings message becomes the error.
                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    adres = UrlHead + serviceKaydetUrl();
                }

                if (adres.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    URL url = new URL(adres);

                    URLConnection con = url.openConnection();

                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestProperty("Accept", "*/*");

                    // For an HTTP URL, enabling output turns the default GET into a POST.
                    con.setDoOutput(true);
                    con.setDoInput(true);

                    // The body has two keys. hastaTani holds personel.id, tani.id, id, tarih,
                    // taniTipi, sonuc, aciklama and birimSevk.id. hastaTaniBilesenList holds one
                    // object per picked component.
                    JSONObject jsonRoot = new JSONObject();

                    JSONObject jsonHemTani = new JSONObject();


                    JSONObject jsonObjHembakimPersonelId = new JSONObject();
                    jsonObjHembakimPersonelId.put("id", personelId);
                    jsonHemTani.put("personel", jsonObjHembakimPersonelId);

                    JSONObject jsonObjTaniId = new JSONObject();
                    jsonObjTaniId.put("id", taniId);
                    jsonHemTani.put("tani", jsonObjTaniId);

                    // JSONObject.NULL keeps the key in the body with a JSON null value, whereas a
                    // plain null would drop the key.
                    jsonHemTani.put("id", JSONObject.NULL);
                    jsonHemTani.put("tarih", tarihSaat);
                    jsonHemTani.put("taniTipi", taniTipi);

                    jsonHemTani.put("sonuc", sonuc);
                    jsonHemTani.put("aciklama", aciklama);

                    JSONObject jsonObjBirimSevkId = new JSONObject();
                    // Long.valueOf throws on non-numeric text, which sends the save into the
                    // failure branch.
                    jsonObjBirimSevkId.put("id", Long.valueOf(birimSevkId));
                    jsonHemTani.put("birimSevk", jsonObjBirimSevkId);

                    JSONArray jsonHemTaniBileList = new JSONArray();
                    // Each picked component needs numeric id and turu strings. An empty or
                    // non-numeric value makes Long.valueOf throw, and then the whole save is
                    // reported as failed.
                    for (int i = 0; i < bilesenList2.size(); i++) {
                        JSONObject jsonHemTaniBileId = new JSONObject();
                        jsonHemTaniBileId.put("id", JSONObject.NULL);

                        JSONObject jsonObjTaniBileId = new JSONObject();
                        jsonObjTaniBileId.put("id", Long.valueOf(bilesenList2.get(i).getId()));
                        jsonHemTaniBileId.put("bilesen", jsonObjTaniBileId);

                        jsonHemTaniBileId.put("bilesenTuru", Long.valueOf(bilesenList2.get(i).getTuru()));
                        jsonHemTaniBileId.put("aciklama", JSONObject.NULL);
                        jsonHemTaniBileId.put("etar", JSONObject.NULL);

                        jsonHemTaniBileList.put(jsonHemTaniBileId);
                    }

                    // Both parts are attached only after the component loop, so a bad component
                    // value stops the save before anything is written.
                    jsonRoot.put("hastaTani", jsonHemTani);

                    jsonRoot.put("hastaTaniBilesenList", jsonHemTaniBileList);

                    CookieManager cookieManager = new CookieManager();
                    // This task takes its cookie string from the base-class cookie field rather
                    // than the sCookie preference, with the same "//" splitting. Inside the loop,
                    // the local HttpCookie named cookie shadows that field.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieList = cookie.split("//");
                        if (cookieList != null) {
                            for (String item : cookieList) {
                                HttpCookie cookie = HttpCookie.parse(item).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Send the JSON as a String.
                    writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                    // The JSON goes out as UTF-8, and flush pushes the buffered text to the
                    // connection before the response is read.
                    writer.write(jsonRoot.toString());
                    writer.flush();

                    // Reading the response completes the exchange. HTTP error statuses make
                    // getInputStream throw, which is reported as a failure.
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    sonucString = stringBuffer.toString();
                    // An empty body counts as success. A non-empty body must be a JSON object.
                    // When it has an "exception" object, that object's "message" becomes the error
                    // shown to the user.
                    if (sonucString.length() > 0) {
                        JSONObject jsonRootObject = new JSONObject(sonucString);
                        if (jsonRootObject.has("exception")) {
                            JSONObject jsonObj = jsonRootObject.getJSONObject("exception");
                            errorException = new java.util.ConcurrentModificationException(jsonObj.get("message").toString());
                        }
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(lay_bilesenList, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                    if (writer != null)
                        writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // On success the Snackbar is shown and the screen is closed at once through
            // onBackPressed.
            if (errorException == null) {
                Snackbar.make(lay_bilesenList, "Eklendi", Snackbar.LENGTH_LONG).show();
                onBackPressed();
            }else {
                Snackbar.make(LayoutBakimPlani, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        })
                        .show();
            }

            // The dialog is dismissed after either branch.
            progress.dismiss();
        }
    }

}
