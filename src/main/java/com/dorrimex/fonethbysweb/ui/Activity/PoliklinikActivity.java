/*
 * Searches polyclinic patients on the hospital server and opens the chosen patient's detail
 * screen. onCreate binds the views, picks the Java or .NET back end from the isJava preference,
 * fills the fixed filters and starts BirimGetir. On the Java back end, choosing a unit loads that
 * unit's doctors through DoktorGetir. clickBtnHastaAra reads every filter on the UI thread and
 * hands the values to HastaListesiGetirAsync, which builds the query with servisFilter, calls
 * istekGonder and parses the rows. The unit, doctor and patient lists must keep the same indexes
 * as their spinner and list adapters, because selections and clicks are resolved by position.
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaAdapterPol;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Hasta;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikDetayActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Polyclinic patient list (Poliklinik İşlemleri). Filters: unit, date range, acceptance state,
 * examination type, işlem no (+ year on .NET), patient name and doctor. The subclasses give the
 * paths and build the query; a row opens PoliklinikDetayActivity of the same back end.
 */
public abstract class PoliklinikActivity extends RootAppCombatActivity {

    /**
     * Used in this class only as the anchor view for Snackbars.
     */
    LinearLayout swipeRefreshLayout;
    RelativeLayout aramaLayout;
    SearchableSpinner spnBirimDurumFiltre;
    ListView listView;
    Spinner spnKabulDurumFiltre;
    Spinner spnMuayeneTipiFiltre;
    TextView txtTarih1;
    TextView txtTarih2;
    Button btnAra;
    LinearLayout ly_Yil;
    LinearLayout doktor_lay;
    EditText islemNo;
    EditText edt_yil;
    EditText ed_soyad;
    EditText ed_ad;
    LinearLayout layAdSoyad;
    SearchableSpinner spnDoktorFiltre;

    /**
     * Shared by BirimGetir and HastaListesiGetirAsync: each clears it in onPreExecute, sets it in
     * the background step and reads it in onPostExecute. DoktorGetir keeps its own error, so a
     * doctor failure does not affect the other two.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * Decides the detail screen, which filters are hidden, whether doctors are loaded, and the
     * argument order sent to servisFilter.
     */
    boolean isJava;
    /**
     * Null when the screen is opened without the speechIslemNo extra.
     */
    String speechIslemNo;
    /**
     * Only its class is used, as the target of the detail Intent.
     */
    PoliklinikDetayActivity poliklinikDetayActivity;
    /**
     * Must stay in the same order as the rows in listView's adapter, because a row click indexes
     * it by position. It is replaced only after a successful search.
     */
    private List<Hasta> hastaList = new ArrayList<>();
    /**
     * Parallel to the unit spinner's items: index i here is the unit shown at position i.
     */
    private List<Organizasyon> birimList = new ArrayList<>();
    /**
     * Parallel to the doctor spinner's items, with the no-doctor placeholder at index 0. It stays
     * empty until the first DoktorGetir finishes.
     */
    private List<Organizasyon> doktorList = new ArrayList<>();

    public abstract String serviceUrl();
    public abstract String birimUrl();
    public abstract String birimFilter();
    public abstract String doktorUrl();
    /**
     * Receives the value read from the selected unit in the unit spinner's listener.
     */
    public abstract String doktorFilter(String bransGrupId);
    /**
     * The two back ends take the arguments in different orders: Java (tarih1, tarih2, birimId,
     * kabulTipi, muayeneTipi, islemNo, prefix, personelId, adi, soyadi), .NET (tarih1, tarih2,
     * birimId, kabulDurumu, islemNo, yil, plaka, adi, soyadi, sicil). See HastaListesiGetirAsync.
     */
    public abstract String servisFilter(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poliklinik);
        // Fills the view fields from the content view, so it must follow setContentView and come
        // before every use of the fields below.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Poliklinik İşlemleri");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Defaults to the Java back end when the preference was never stored.
        isJava = prefs.getBoolean("isJava", true);
        if (isJava) {
            // The Java query has no year (işlem no alone is unique); the .NET one has no doctor.
            ly_Yil.setVisibility(View.GONE);
            poliklinikDetayActivity = new PoliklinikDetayActivityJava();
        } else {
            doktor_lay.setVisibility(View.GONE);
            poliklinikDetayActivity = new PoliklinikDetayActivityNet();
        }
        speechIslemNo = getIntent().getStringExtra("speechIslemNo");

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        spnDoktorFiltre.setTitle("Doktor Seçiniz...");
        spnDoktorFiltre.setPositiveButton("Kapat");
        // Position = code sent: 0 all, 1 accepted, 2 not accepted (sent as 0 by the Java filter).
        spinnerDoldur(spnKabulDurumFiltre, Arrays.asList("Tümü", "Kabul Edilenler", "Kabul Edilmeyenler"));
        // Position = muayeneTipi code; 0 = all.
        spinnerDoldur(spnMuayeneTipiFiltre, Arrays.asList("Tümü", "Normal", "Acil", "Kontrol", "Konsültasyon", "Rapor", "İcap"));

        // Both ends of the range start at the inherited gun, ay and yil, and the year box starts
        // at yil.
        txtTarih1.setText(tarihYaz(gun, ay, yil));
        txtTarih2.setText(tarihYaz(gun, ay, yil));
        edt_yil.setText(yil + "");
        aramaLayout.setVisibility(View.VISIBLE);

        spnBirimDurumFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps the position inside birimList, and an empty value skips the
                // request. Each qualifying selection starts a new DoktorGetir.
                if (isJava && position < birimList.size() && !birimList.get(position).getKisaAdi().equals("")) {
                    new DoktorGetir(birimList.get(position).getKisaAdi()).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter from a hardware key, or the keyboard's Done action, runs the same search
                // as the button. Returning false leaves the default handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnAra.callOnClick();
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into hastaList, which is why that list must mirror
                // the adapter.
                Hasta hasta = hastaList.get(position);
                Intent intent = new Intent(PoliklinikActivity.this, poliklinikDetayActivity.getClass());
                // SINGLE_TOP reuses the detail screen if it is already on top of the stack instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A null row id is sent as an empty string, and the same value is sent as both
                // birimSevkId and poliklinikId.
                String birimSevkId = hasta.getId() == null ? "" : hasta.getId().toString();
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("poliklinikId", birimSevkId);
                intent.putExtra("hastaGelisId", hasta.getHastaGelisId().toString());
                intent.putExtra("adiSoyadi", hasta.getHastaAdiSoyadi());
                intent.putExtra("polId", hasta.getBirimId());
                // The detail screen opened from this list is told the visit is not a consultation.
                intent.putExtra("isKonsultasyon", false);
                startActivity(intent);
            }
        });

        // Units load right away; searching is refused until this load has produced at least one
        // unit.
        new BirimGetir().execute();
    }

    private void spinnerDoldur(Spinner spinner, List<String> liste) {
        // Both fixed-choice spinners use the same item and dropdown layouts, and the spinner
        // position equals the list index.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, liste);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spinner.setAdapter(adapter);
    }

    private String tarihYaz(int g, int a, int y) {
        // Zero-padded day.month.year: day 5 and month 3 become 05 and 03, and the year always has
        // four digits. Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d.%02d.%04d", g, a, y);
    }

    void tarihBaslangic() {
        // The picker opens on the inherited current day. ay is 1-based while DatePickerDialog
        // counts months from 0, hence ay - 1 going in and a + 1 coming out.
        new DatePickerDialog(PoliklinikActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int a, int g) {
                txtTarih1.setText(tarihYaz(g, a + 1, y));
            }
        }, yil, ay - 1, gun).show();
    }

    void tarihBitis() {
        // Same month conversion as tarihBaslangic, but only the end of the range is changed.
        new DatePickerDialog(PoliklinikActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int a, int g) {
                txtTarih2.setText(tarihYaz(g, a + 1, y));
            }
        }, yil, ay - 1, gun).show();
    }

    void clickBtnHastaAra(View v) {
        // Hides the keyboard and takes focus from the işlem no box before searching.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        islemNo.clearFocus();
        // Without units there is no birimId to send, so the search stops here. This also covers a
        // failed BirimGetir.
        if (birimList.isEmpty()) {
            Snackbar.make(swipeRefreshLayout, "Birim listesi yüklenemedi.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // getSelectedItemPosition returns -1 when nothing is selected; Math.max turns that into 0,
        // the first unit.
        int birimPos = Math.max(spnBirimDurumFiltre.getSelectedItemPosition(), 0);
        String birimId = birimList.get(birimPos).getId().toString();
        // Spinner positions are sent as the codes themselves: the third acceptance entry is sent
        // as 2, and no selection is sent as 0.
        String kabul = String.valueOf(Math.max(spnKabulDurumFiltre.getSelectedItemPosition(), 0));
        String muayene = String.valueOf(Math.max(spnMuayeneTipiFiltre.getSelectedItemPosition(), 0));
        String doktorId = "";
        // Position 0 is the placeholder and -1 means nothing is chosen, so either sends an empty
        // doctor id. The upper bound guards against a doctor list replaced by a shorter one.
        int doktorPos = spnDoktorFiltre.getSelectedItemPosition();
        if (doktorPos > 0 && doktorPos < doktorList.size()) {
            doktorId = doktorList.get(doktorPos).getId().toString();
        }
        // Every view value is read here on the UI thread and passed in, because the background
        // step must not touch views.
        new HastaListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimId, kabul, muayene,
                islemNo.getText().toString().trim(), edt_yil.getText().toString(), doktorId,
                ed_ad.getText().toString().trim(), ed_soyad.getText().toString().trim()).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GET with the stored session cookie; returns the body.
     */
    String istekGonder(String adres) throws Exception {
        // Opening does not connect; the request goes out at getInputStream, after the Cookie
        // header is set. Any failure, including a cookie part HttpCookie.parse rejects, propagates
        // to the calling task's catch.
        URLConnection urlConnection = new URL(adres).openConnection();
        CookieManager cookieManager = new CookieManager();
        if (cookie != null && cookie.length() > 0) {
            // Stored cookies are separated by //. Only the first cookie of each part is used, and
            // the store is keyed with a null URI.
            for (String co : cookie.split("//")) {
                HttpCookie httpCookie = HttpCookie.parse(co).get(0);
                cookieManager.getCookieStore().add(null, httpCookie);
            }
        }
        if (cookieManager.getCookieStore().getCookies().size() > 0) {
            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
        }
        // No charset is given, so the platform default (UTF-8 on Android) decodes the body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        try {
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, which is harmless for the JSON bodies the callers
                // parse.
                buffer.append(line);
            }
            return buffer.toString();
        } finally {
            // Runs on both the normal return and an exception thrown while reading.
            reader.close();
        }
    }

    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikActivity.this);
        /**
         * Snapshot of the filters, taken on the UI thread when the task was created.
         */
        String tarih1, tarih2, birimId, kabul, muayene, islem, yilStr, doktorId, ad, soyad;
        /**
         * Rows of this run only. It is assigned to hastaList in onPostExecute, so the list behind
         * the shown adapter is never filled in the background.
         */
        List<Hasta> sonucList = new ArrayList<>();

        HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String kabul, String muayene, String islem,
                               String yilStr, String doktorId, String ad, String soyad) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabul = kabul;
            this.muayene = muayene;
            this.islem = islem;
            this.yilStr = yilStr;
            this.doktorId = doktorId;
            this.ad = ad;
            this.soyad = soyad;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                // The same inputs go into different argument slots per back end. The .NET call
                // leaves out muayene and doktorId and adds the year. Both calls pass an empty
                // string for the prefix/plaka slot, and the .NET call also passes one for sicil.
                String filtre = isJava
                        ? servisFilter(tarih1, tarih2, birimId, kabul, muayene, islem, "", doktorId, ad, soyad)
                        : servisFilter(tarih1, tarih2, birimId, kabul, islem, yilStr, "", ad, soyad, "");
                JSONObject jsonObject = new JSONObject(istekGonder(UrlHead + serviceUrl() + filtre));
                if (jsonObject.has("exception")) {
                    // Server-side errors arrive as an exception object whose message becomes the
                    // error text.
                    errorException = new ConcurrentModificationException(objStrNullControl(objObjNullControl(jsonObject, "exception"), "message"));
                } else {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // A body without data, or an element that is not an object, throws.
                    // onPostExecute then reports it as a connection error.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        // Same flat rows as the consultation list; rows without a visit are skipped.
                        if (obj.has("hastaGelisId")) {
                            sonucList.add(new Hasta(LongStrNullControl(objStrNullControl(obj, "id")),
                                    objStrNullControl(obj, "hastaAdiSoyadi"),
                                    LongStrNullControl(objStrNullControl(obj, "hastaGelisId")),
                                    objStrNullControl(obj, "hastaGelisKodu"),
                                    objStrNullControl(obj, "hastaTcKimlikNo"),
                                    LongStrNullControl(objStrNullControl(obj, "kabul")),
                                    LongStrNullControl(objStrNullControl(obj, "vakaTuru")),
                                    objStrNullControl(obj, "siraNo"), objStrNullControl(obj, "birimAdi"),
                                    objStrNullControl(obj, "sevkTarihi"), objStrNullControl(obj, "muayeneTipi"),
                                    objStrNullControl(obj, "istemSebebi"), objStrNullControl(obj, "birimId"),
                                    objStrNullControl(obj, "hastaHizmetId")));
                        }
                    }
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
            // hastaList changes only on success, so after a failed search the old rows and the
            // shown list stay in step for clicks.
            if (errorException == null) {
                hastaList = sonucList;
            }
            if (errorException != null) {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            } else if (hastaList.isEmpty()) {
                // An empty result hides the list, so the old adapter can no longer be clicked
                // against the now empty hastaList.
                listView.setVisibility(View.GONE);
                Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                listView.setVisibility(View.VISIBLE);
                // The işlem no box is cleared only after a search that found rows.
                islemNo.setText("");
                listView.setAdapter(new HastaAdapterPol(getApplicationContext(), hastaList));
            }
        }
    }

    protected class BirimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikActivity.this);
        /**
         * Display names, index-aligned with birimList.
         */
        List<String> birimDizi = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared before the settings check, so a failure leaves it empty or partly filled
            // with errorException set.
            birimList = new ArrayList<>();
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(istekGonder(UrlHead + birimUrl() + birimFilter()));
                JSONArray a = jsonObject.getJSONArray("data");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject c = a.getJSONObject(i);
                    String bransGrupId = objStrNullControl(objObjNullControl(c, "bransGrup"), "id");
                    String birimAd = objStrNullControl(c, "adi");
                    // A non-numeric id throws and ends the whole load; units added before it stay
                    // in birimList.
                    birimList.add(new Organizasyon(Long.parseLong(c.get("id").toString()), birimAd, bransGrupId));
                    birimDizi.add(birimAd);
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
            // The adapter is attached only on success, so after a failure the spinner has no
            // items.
            if (errorException == null) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(arrayAdapter);
                // A spoken işlem no searches as soon as the units are there.
                if (speechIslemNo != null && !speechIslemNo.equals("")) {
                    islemNo.setText(speechIslemNo);
                    btnAra.callOnClick();
                }
            } else {
                // The back action lets the user leave a screen that cannot search without units.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
        }
    }

    protected class DoktorGetir extends AsyncTask<Void, Void, Void> {
        String bransGrupId;
        List<String> doktorDizi = new ArrayList<>();
        List<Organizasyon> doktorlar = new ArrayList<>();
        Exception hata = null;

        DoktorGetir(String bransGrupId) {
            this.bransGrupId = bransGrupId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Position 0 means "no doctor".
            doktorlar.add(new Organizasyon(0L, "", ""));
            // Placeholder title at index 0, matching the zero-id entry in doktorlar.
            doktorDizi.add("Doktor Seçiniz...");
            try {
                // A failure here lands in hata and does not touch errorException.
                JSONObject jsonObject = new JSONObject(istekGonder(UrlHead + doktorUrl() + doktorFilter(bransGrupId)));
                JSONArray a = jsonObject.getJSONArray("data");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject c = a.getJSONObject(i);
                    String adiSoyadi = objStrNullControl(objObjNullControl(c, "kimlik"), "adiSoyadi");
                    // The full name is passed twice, as the name and as the third value.
                    doktorlar.add(new Organizasyon(Long.parseLong(c.get("id").toString()), adiSoyadi, adiSoyadi));
                    doktorDizi.add(adiSoyadi);
                }
            } catch (Exception e) {
                hata = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // doktorList and the adapter are replaced together on the UI thread, even after a
            // failure, so positions keep matching. After a failure they hold the placeholder plus
            // any rows parsed before the error.
            doktorList = doktorlar;
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, doktorDizi);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            spnDoktorFiltre.setAdapter(arrayAdapter);
            if (hata != null) {
                Snackbar.make(swipeRefreshLayout, "Doktor listesi yüklenemedi.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
