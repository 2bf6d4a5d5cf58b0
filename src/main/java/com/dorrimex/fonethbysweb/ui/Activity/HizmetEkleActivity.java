/*
 * Lets the user add a service (hizmet) to a patient visit. It loads the services, units and staff
 * from the HBYS server and posts the chosen service with an amount and a date. onCreate reads the
 * visit ids from the launching Intent and starts hizmetGetir and birimGetir. Choosing a unit
 * starts PersonelGetir for that unit, and the service itself comes back from a separate search
 * screen through onActivityResult. Saving follows one of two paths, picked by the "isJava"
 * preference: SendCheckRequest then SendPostRequest, or SendPostRequestNet alone. Background tasks
 * write the shared list fields, and their onPostExecute callbacks read them back on the main
 * thread.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.OrganizasyonBirim;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetAraActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetAraActivityNet;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Abstract: a concrete subclass returns the URL paths and query filters declared below, and this
 * class does the loading, selection and posting around them, always prefixing paths with the
 * inherited UrlHead and sending the inherited cookie string.
 */
public abstract class HizmetEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.txtTarih_1)
    TextView txtTarih1;
    @BindView(R.id.btnHizmetAra)
    Button btnHizmetAra;
    @BindView(R.id.hizmet_ekle_layout)
    RelativeLayout hizmet_ekle_layout;
    @BindView(R.id.spnBirimSec)
    SearchableSpinner spnBirimSec;
    @BindView(R.id.spnPersonelSec)
    SearchableSpinner spnPersonelSec;
    @BindView(R.id.edtMiktar)
    EditText edtMiktar;
    @BindView(R.id.txtMakroKodu)
    TextView txtMakroKodu;
    /**
     * Kept only for its runtime class, which clickAddKons uses as the Intent target; onCreate
     * picks the Java or Net search screen from the "isJava" preference.
     */
    HizmetAraActivity hizmetAraActivity = null;
    @BindView(R.id.txtMakroAdi)
    TextView txtMakroAdi;
    @BindView(R.id.txtHizmetTuru)
    TextView txtHizmetTuru;
    /**
     * makroKodu, hizmetAdi and hizmetTuru are filled from the search screen's result;
     * clickBtnKaydet refuses to save while makroKodu or hizmetAdi has not been set.
     */
    String makroKodu = "";
    String hizmetAdi = "";
    String hizmetTuru = "";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; the two uses
     * must stay equal.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Parsed from the "birimId" extra only when that extra is non-empty; otherwise it stays null
     * and birimGetir does not try to lock the unit spinner.
     */
    Long hastaBirimId;
    String doktorAdi;
    String doktorId;
    private List<Organizasyon> doktorFilterList;
    String K_Id;
    String polId;
    String birimSevkId;
    /**
     * Services from hizmetGetir: birimList holds the parsed entries and birimDizi their names,
     * index for index.
     */
    List<String> birimDizi;
    private List<Organizasyon> birimList;
    /**
     * Units from birimGetir, same index in both lists; positions in spnBirimSec map straight onto
     * birimList2, which clickBtnKaydet and the unit listener rely on.
     */
    List<String> birimDizi2;
    private List<OrganizasyonBirim> birimList2;
    /**
     * Raw staff rows from PersonelGetir, before the run-collapsing step that builds
     * doktorFilterList and doktorFilterListName.
     */
    List<String> birimDizi3;
    private List<Organizasyon> birimList3;
    /**
     * Names shown in spnPersonelSec; index i matches doktorFilterList.get(i), which clickBtnKaydet
     * uses to get the personnel id.
     */
    List<String> doktorFilterListName;
    String hastaGelisId;
    /**
     * puan and faturaEngeli are written by SendCheckRequest and read by SendPostRequest; they stay
     * null until a check response carries them.
     */
    Long puan;
    Long faturaEngeli;
    /**
     * istemNo and istemYeri are set once in onCreate from the birimSevkId extra and are sent only
     * by SendPostRequestNet.
     */
    Long istemNo;
    Long istemYeri;
    /**
     * Read from the "isKlinik" extra, default false; it picks the clinic or outpatient unit URL
     * and filter in birimGetir.
     */
    boolean isKlinik;

    /**
     * Path appended to UrlHead for the save request, used by both SendPostRequest and
     * SendPostRequestNet.
     */
    public abstract String sendPostUrl();

    public abstract String birimUrlKlinik();

    public abstract String birimUrlPoliklinik();

    /**
     * Query strings appended to the unit URL; they receive the "orgId" preference as text, "0"
     * when it is not stored.
     */
    public abstract String birimFilterKlinik(String orgId);

    public abstract String birimFilterPoliklinik(String orgId);

    public abstract String personelUrl();

    /**
     * Query string appended to personelUrl(); it receives the getBirimId() value of the selected
     * unit.
     */
    public abstract String personelFilter(String birimId);

    /**
     * Receives the birimSevkId extra; the result is prefixed with UrlHead and followed by
     * hizmetFilter().
     */
    public abstract String hizmetUrl(String birimSevkId);

    public abstract String hizmetFilter();

    /**
     * Path for the pre-save check whose response supplies puan and faturaEngeli.
     */
    public abstract String sendCheckUrl();

    public abstract String hizmetMakroUrl();

    @OnClick(R.id.btnHizmetAra)
    void clickAddKons() {
        // Targets the class of the search screen chosen in onCreate; its result comes back with
        // LAUNCH_SECOND_ACTIVITY to onActivityResult.
        Intent intent = new Intent(HizmetEkleActivity.this, hizmetAraActivity.getClass());
        startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
    }

    @OnClick(R.id.btnKaydet)
    void clickBtnKaydet() {
        Long miktar;
        // Empty, non-numeric or out-of-range text makes Long.valueOf throw, which shows a toast
        // and stops; a negative number passes this step.
        try {
            miktar = Long.valueOf(edtMiktar.getText().toString());
        } catch (NumberFormatException ex) {
            Toast.makeText(getApplicationContext(), "Miktar giriniz ", Toast.LENGTH_SHORT).show();
            return;
        }
        // The date text shown in txtTarih1 gets a fixed midnight time, giving the form "dd.MM.yyyy
        // 00:00:00".
        String istemTarihi = txtTarih1.getText().toString() + " 00:00:00";
        int birimPos = spnBirimSec.getSelectedItemPosition();
        int personelPos = spnPersonelSec.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, and the lists are null
        // until their loaders have run, so both cases end here with a toast instead of an
        // exception from get().
        if (birimList2 == null || doktorFilterList == null || birimPos < 0 || birimPos >= birimList2.size()
                || personelPos < 0 || personelPos >= doktorFilterList.size()) {
            Toast.makeText(getApplicationContext(), "Birim ve personel seçiniz ", Toast.LENGTH_SHORT).show();
            return;
        }
        Long birimID = birimList2.get(birimPos).getId();

        Long personelID = doktorFilterList.get(personelPos).getId();
        // A service must have come back from the search screen first; onActivityResult is the only
        // place these two fields are assigned.
        if (hizmetAdi.equals("") || makroKodu.equals("")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Hizmet seçiniz ", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // With AsyncTask's default serial executor, the check finishes its background work
            // before the post's background work starts. So puan and faturaEngeli written by the
            // check are already in the activity fields when the post builds its body.
            if (prefs.getBoolean("isJava", true)) {
                new SendCheckRequest(istemTarihi, birimSevkId, makroKodu).execute();
                new SendPostRequest(miktar, istemTarihi, birimID, personelID, birimSevkId, hastaGelisId, makroKodu, puan, faturaEngeli).execute();
            } else {
                // The Net path skips the check and sends istemNo and istemYeri from onCreate
                // instead of puan and faturaEngeli.
                new SendPostRequestNet(miktar, istemTarihi, birimID, personelID, birimSevkId, hastaGelisId, makroKodu, puan, faturaEngeli, istemNo, istemYeri).execute();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the service search are handled; other request codes go to the
        // superclass alone.
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                // Dönen sonucu almak için Intent'i kullanabiliriz ve ekranda
                // member variable'a bağlı oluşturduğumuz TextView'e yazdırabiliriz.
                makroKodu = data.getStringExtra("makroKodu");
                hizmetAdi = data.getStringExtra("hizmetAdi");
                hizmetTuru = data.getStringExtra("hizmetTuru");
                // The button text becomes the chosen service name, and the three text views show
                // its name, code and type.
                btnHizmetAra.setText(hizmetAdi);
                txtMakroAdi.setText("Adı: " + hizmetAdi);
                txtMakroKodu.setText("Kodu: " + makroKodu);
                txtHizmetTuru.setText("Türü: " + hizmetTuru);
            }
            // A cancelled search leaves the earlier selection and its fields untouched.
            if (resultCode == Activity.RESULT_CANCELED) {
                Timber.d("RESULT_CANCELED");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_ekle);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hizmet Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // txtTarih1 starts from the inherited gun, ay and yil joined with dots; chooseDate later
        // replaces it.
        txtTarih1.setText(gun + "." + ay + "." + yil);

        // prefs must be set before the loaders start, since birimGetir and hizmetGetir read it in
        // the background and the listeners use the editor made from it.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        boolean imJava = prefs.getBoolean("isJava", true);

        if (imJava) {
            hizmetAraActivity = new HizmetAraActivityJava();
        } else {
            hizmetAraActivity = new HizmetAraActivityNet();
        }
        // Shared by both spinner listeners, which store the last chosen positions under
        // "secilenBirim" and "secilenPersonel".
        editor = prefs.edit();

        this.getWindow().getDecorView().clearFocus();

        // polId, K_Id and birimSevkId all come from the same "birimSevkId" extra; hastaGelisId is
        // sent in the save bodies.
        polId = getIntent().getStringExtra("birimSevkId");
        if (getIntent().getStringExtra("birimId") != null && !getIntent().getStringExtra("birimId").equals("")) {
            hastaBirimId = Long.parseLong(getIntent().getStringExtra("birimId"));
        }
        doktorAdi = getIntent().getStringExtra("doktorAdi");
        doktorId = getIntent().getStringExtra("doktorId");
        K_Id = getIntent().getStringExtra("birimSevkId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        // A non-empty id makes istemNo that number with istemYeri 3, so an extra of "42" gives
        // istemNo 42 and istemYeri 3; an empty one gives istemNo 0 and leaves istemYeri null.
        if (!polId.equals("")) {
            istemNo = Long.valueOf(polId);
            istemYeri = 3L;
        } else if (!K_Id.equals("")) {
            istemNo = Long.valueOf(K_Id);
            istemYeri = 6L;
        } else {
            istemNo = 0L;
        }

        isKlinik = getIntent().getBooleanExtra("isKlinik", false);

        // Both loaders start here, but their onPostExecute callbacks run on the main thread after
        // onCreate returns. So the listeners below are already attached when birimGetir sets the
        // unit adapter.
        new hizmetGetir().execute();
        new birimGetir().execute();

        // Setting the unit adapter or a selection fires this; it stores the position and reloads
        // the staff spinner for that unit, using the shared indexes of birimList2 and the spinner.
        spnBirimSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // The saved position is read back by birimGetir when the Intent's unit is not
                // found in the list.
                editor.putInt("secilenBirim", spnBirimSec.getSelectedItemPosition());
                editor.commit();

                OrganizasyonBirim organizasyonBirim = birimList2.get(spnBirimSec.getSelectedItemPosition());
                String birimId = organizasyonBirim.getBirimId();

                // Each selection starts a fresh PersonelGetir, since an AsyncTask instance can be
                // executed only once.
                new PersonelGetir(birimId).execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Only remembers the position; the personnel id is read again from doktorFilterList at
        // save time.
        spnPersonelSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                editor.putInt("secilenPersonel", spnPersonelSec.getSelectedItemPosition());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads the staff of one unit. birimList3, birimDizi3 and the doctor lists are replaced on every run.
     */
    protected class PersonelGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        String birimId;
        /**
         * One dialog per task instance; it is shown in onPreExecute and dismissed on both branches
         * of onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        public PersonelGetir(String birimId) {
            this.birimId = birimId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Personeller yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The four lists are replaced before any network work. A failed load leaves
            // doktorFilterList empty, and clickBtnKaydet then rejects any personnel position.
            birimList3 = new ArrayList<>();
            birimDizi3 = new ArrayList<>();
            doktorFilterList = new ArrayList<>();
            doktorFilterListName = new ArrayList<>();

            String url = "";
            // Without both a host and a port there is no URL; the ConcurrentModificationException
            // only carries the settings message to onPostExecute.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + personelUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader in = null;
            try {

                // The final URL is UrlHead + personelUrl() + personelFilter(birimId).
                String tempFilter = personelFilter(birimId);
                url = url + tempFilter;
                URL object = new URL(url);

                URLConnection con = object.openConnection();

                CookieManager manager = new CookieManager();

                // The stored cookie string holds several cookies separated by "//". Each piece is
                // parsed with HttpCookie.parse and only its first cookie is kept; all of them go
                // out joined with ";" in one Cookie header. A piece that does not parse throws and
                // ends in the catch below.
                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                StringBuffer response = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    response.append(input);
                }
                // Expects an object with a "data" array; each item gives the staff id from "id"
                // and the display name from kimlik.adiSoyadi. A missing key throws JSONException
                // and fails the whole load.
                JSONObject Obj = new JSONObject(response.toString());
                JSONArray dataArray = Obj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jOBJiterate = dataArray.getJSONObject(i);
                    JSONObject jOBJiterate2 = jOBJiterate.getJSONObject("kimlik");

                    String diplomaAdi = jOBJiterate2.get("adiSoyadi").toString();
                    String kimlikId = (jOBJiterate.get("id")).toString();

                    Organizasyon organizasyon = new Organizasyon(Long.parseLong(kimlikId), diplomaAdi, diplomaAdi);
                    birimList3.add(organizasyon);
                    birimDizi3.add(diplomaAdi);
                }
                // keep one entry per run of consecutive equal ids
                for (int i = 1; i <= birimList3.size(); i++) {
                    // Index i-1 is added when it is the last entry or when the next entry's id
                    // compares different, so each run of equal ids contributes its last element.
                    // Reaching i == size also keeps get(i) in range, and an empty list adds
                    // nothing.
                    if (i == birimList3.size() || birimList3.get(i).getId() != birimList3.get(i - 1).getId()) {
                        doktorFilterList.add(birimList3.get(i - 1));
                        doktorFilterListName.add(birimList3.get(i - 1).getAdi());
                    }

                }

            } catch (Exception ex) {
                // Any failure, from building the URL to parsing the JSON, ends here and sets
                // errorException, which makes onPostExecute show the error instead of filling the
                // spinner.
                Snackbar.make(hizmet_ekle_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The adapter wraps doktorFilterListName itself, so the shown names and
            // doktorFilterList keep the same indexes.
            if (errorException == null) {

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, doktorFilterListName);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnPersonelSec.setTitle("Personel Seçiniz.");
                spnPersonelSec.setAdapter(dataAdapter);

                // Preselects the staff member whose name equals the "doktorAdi" extra. The loop
                // does not stop, so with repeated names the last match wins; with no match the
                // spinner keeps its default.
                for (int i = 0; i < doktorFilterList.size(); i++) {
                    if (doktorFilterListName.get(i).equals(doktorAdi)) {
                        spnPersonelSec.setSelection(i);
                    }
                }

            } else {
                // The snackbar action leaves the screen through onBackPressed.
                Snackbar.make(hizmet_ekle_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both branches, so the non-cancelable dialog does not stay up after a
            // failure.
            progress.dismiss();
        }
    }

    /**
     * Loads the units for the organisation stored in preferences and fills spnBirimSec; when the
     * launching Intent names a unit, it locks the spinner on that unit.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(Void... voids) {

            // Also resets the staff lists, so staff from an earlier unit is not kept while the
            // units reload.
            birimList2 = new ArrayList<>();
            doktorFilterList = new ArrayList<>();
            birimDizi2 = new ArrayList<>();
            doktorFilterListName = new ArrayList<>();

            // orgId defaults to 0 when the preference is missing, and it is passed to the filter
            // as text.
            Long orgId = prefs.getLong("orgId", 0);

            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                // isKlinik picks both the base path here and the filter below, so the two always
                // come from the same pair.
                if (isKlinik != false) {
                    url = UrlHead + birimUrlKlinik();
                } else {
                    url = UrlHead + birimUrlPoliklinik();
                }

            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader in = null;
            try {

                String tempFilter;
                if (isKlinik != false) {
                    tempFilter = birimFilterKlinik(orgId.toString());
                } else {
                    tempFilter = birimFilterPoliklinik(orgId.toString());
                }
                url = url + tempFilter;
                URL object = new URL(url);

                URLConnection con = object.openConnection();

                CookieManager manager = new CookieManager();

                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                StringBuffer response = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    response.append(input);

                }
                JSONObject Obj = new JSONObject(response.toString());
                JSONArray dataArray = Obj.getJSONArray("data");
                // Declared outside the loop: an item without "bransGrup" reuses the previous
                // item's group, and before any group is seen it is empty, so bransGrupId becomes
                // an empty string.
                JSONObject jOBJiterate2 = new JSONObject();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jOBJiterate = dataArray.getJSONObject(i);

                    if (jOBJiterate.has("bransGrup")) {
                        jOBJiterate2 = jOBJiterate.getJSONObject("bransGrup");
                    }

                    String birimId;
                    // A missing "id" gives an empty string, which Long.parseLong below rejects,
                    // failing the whole load; a missing "adi" only yields an empty name.
                    if (jOBJiterate.has("id")) {
                        birimId = jOBJiterate.get("id").toString();
                    } else {
                        birimId = "";
                    }
                    String birimAdi;
                    if (jOBJiterate.has("adi")) {
                        birimAdi = jOBJiterate.get("adi").toString();

                    } else {
                        birimAdi = "";
                    }
                    String bransGrupId;
                    if (jOBJiterate2.has("id")) {
                        bransGrupId = jOBJiterate2.get("id").toString();
                    } else {
                        bransGrupId = "";
                    }

                    // Each unit is stored with its id, its name twice and its branch-group id;
                    // birimDizi2 gets the same name at the same index.
                    OrganizasyonBirim organizasyon = new OrganizasyonBirim(Long.parseLong(birimId), birimAdi, birimAdi, bransGrupId);
                    birimList2.add(organizasyon);
                    birimDizi2.add(birimAdi);
                }


            } catch (Exception ex) {
                Snackbar.make(hizmet_ekle_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null) {

                // The adapter wraps birimDizi2, whose indexes match birimList2.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi2);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimSec.setTitle("Birim Seçiniz.");
                spnBirimSec.setAdapter(dataAdapter);

                try {
                    // This is the same test that set hastaBirimId in onCreate, so hastaBirimId has
                    // been parsed by the time it is compared below.
                    if (getIntent().getStringExtra("birimId") != null && !getIntent().getStringExtra("birimId").equals("")) {
                        for (int i = 0; i < birimList2.size(); i++) {
                            long tempid = birimList2.get(i).getId();
                            if (tempid == hastaBirimId) {
                                // A matching unit is selected and the spinner is disabled, so the
                                // user cannot change it.
                                spnBirimSec.setSelection(i);
                                spnBirimSec.setEnabled(false);
                            }
                        }
                        // An enabled spinner here means no unit matched hastaBirimId; the position
                        // last saved by the unit listener is restored, or 0 if none was saved.
                        if (spnBirimSec.isEnabled()) {
                            spnBirimSec.setSelection(prefs.getInt("secilenBirim", 0));
                        }
                    }
                } catch (Error ex) {
                    spnBirimSec.setSelection(0);
                }
            } else {
                Snackbar.make(hizmet_ekle_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }

            progress.dismiss();
        }
    }

    /**
     * Loads the service list for birimSevkId into birimList and birimDizi.
     */
    protected class hizmetGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(Void... voids) {

            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String url = "";
            // The final URL is UrlHead + hizmetUrl(birimSevkId) + hizmetFilter().
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + hizmetUrl(birimSevkId);
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader in = null;
            try {

                String tempFilter = hizmetFilter();
                url = url + tempFilter;
                URL object = new URL(url);

                // Unlike the other loaders, this one uses HttpURLConnection as an explicit GET
                // with JSON headers and redirects turned off, so a redirect response is not
                // followed.
                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestMethod("GET");
                con.setRequestProperty("Accept", "*/*");
                con.setInstanceFollowRedirects(false);

                CookieManager manager = new CookieManager();

                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));

                }
                in = new BufferedReader(new InputStreamReader(con.getInputStream()));

                StringBuffer response = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    response.append(input);
                }
                JSONObject Obj = new JSONObject(response.toString());
                JSONArray dataArray = Obj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jOBJiterate = dataArray.getJSONObject(i);

                    String hizmetAdi;
                    // A missing or JSON null "adi" gives an empty name, and a missing or null "id"
                    // falls back to "0"; of these two fields, only a non-numeric id can fail the
                    // load.
                    if (jOBJiterate.has("adi") && !jOBJiterate.get("adi").equals(JSONObject.NULL)) {
                        hizmetAdi = jOBJiterate.get("adi").toString();
                    } else {
                        hizmetAdi = "";
                    }
                    String hizmetId = "0";
                    if (jOBJiterate.has("id") && !jOBJiterate.get("id").equals(JSONObject.NULL)) {
                        hizmetId = jOBJiterate.get("id").toString();
                    }

                    Organizasyon organizasyon = new Organizasyon(Long.valueOf(hizmetId), hizmetAdi, hizmetAdi);
                    birimList.add(organizasyon);
                    birimDizi.add(hizmetAdi);
                }


            } catch (Exception ex) {
                Snackbar.make(hizmet_ekle_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                // Parses the "kilBirimID" preference, default "0", as an index into birimList; a
                // null list or an out-of-range index is swallowed by the catches below.
                String tempid = prefs.getString("kilBirimID", "0");
                try {
                    int intKilinikID = Integer.parseInt(tempid);

                    Organizasyon org = birimList.get(intKilinikID);
                } catch (NullPointerException ex) {

                } catch (IndexOutOfBoundsException ex) {

                }
            } else {
                Snackbar.make(hizmet_ekle_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Save request for the Java path: posts a one-element JSON array describing the service for
     * the visit, and closes the screen on success.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        Exception errorException = null;
        Long miktar;
        String istemTarihi;
        Long birimID;
        Long personelID;
        String birimsevkId;
        String hastaGelisID;
        String makroKodu;
        Long puan;
        Long faturaEngeli;

        /**
         * Holds the server's or the exception's message for the snackbar in onPostExecute.
         */
        String myGetMessage = "";
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        public SendPostRequest(Long miktar, String istemTarihi, Long birimID, Long personelID, String birimsevkId, String hastaGelisId, String makroKodu, Long puan, Long faturaEngeli) {

            this.miktar = miktar;
            this.istemTarihi = istemTarihi;
            this.birimID = birimID;
            this.personelID = personelID;
            this.birimsevkId = birimsevkId;
            this.hastaGelisID = hastaGelisId;
            this.makroKodu = makroKodu;
            this.puan = puan;
            this.faturaEngeli = faturaEngeli;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Without host and port the url stays empty, and new URL("") throws
            // MalformedURLException, which ends in the catch with that message.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sendPostUrl();
            }
            HttpURLConnection con = null;
            BufferedWriter wr = null;
            BufferedReader in = null;
            try {

                URL object = new URL(url);

                con = (HttpURLConnection) object.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");

                // Body shape: [{"makroKodu", "hastaHizmet": {"puan", "miktar", "istemTarihi",
                // "faturaEngeli", "birimSevk": {"id", "hastaGelis": {"id"}}}}].
                JSONArray obj = new JSONArray();
                JSONObject objI = new JSONObject();
                objI.put("makroKodu", makroKodu);

                JSONObject objII = new JSONObject();
                // puan and faturaEngeli come from the activity fields written by SendCheckRequest,
                // not from this task's constructor copies. org.json drops a key put with null, so
                // they are absent until a check has set them.
                objII.put("puan", HizmetEkleActivity.this.puan);
                objII.put("miktar", miktar);
                objII.put("istemTarihi", istemTarihi);
                objII.put("faturaEngeli", HizmetEkleActivity.this.faturaEngeli);

                JSONObject objIII = new JSONObject();
                // Long.valueOf throws NumberFormatException for an empty or non-numeric
                // birimSevkId or hastaGelisId, which ends the request in the catch with that text.
                objIII.put("id", Long.valueOf(birimsevkId));

                JSONObject objIV = new JSONObject();
                objIV.put("id", Long.valueOf(hastaGelisID));

                objIII.put("hastaGelis", objIV);

                objII.put("birimSevk", objIII);
                objI.put("hastaHizmet", objII);

                obj.put(objI);

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager manager = new CookieManager();

                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                // The body is written before reading. getInputStream then throws an IOException
                // for an HTTP error status, which lands in the catch.
                wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                wr.write(obj.toString());
                wr.flush();

                in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    sb.append(input);
                }

                // The reply must be a JSON object; an "exception" object with a "message" marks
                // failure even when the status was a success.
                JSONObject error = new JSONObject(sb.toString());

                if (error.has("exception")) {
                    JSONObject exceptionObject = error.getJSONObject("exception");
                    if (exceptionObject.has("message")) {
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                        myGetMessage = exceptionObject.get("message").toString();
                        return null;
                    }
                }


                // Any other reply counts as success; the rest of the response body is not
                // examined.
                return null;
            } catch (Exception ex) {
                // The returned string is not used by onPostExecute, which shows myGetMessage
                // instead.
                errorException = ex;
                String returnMsg = "";
                myGetMessage = ex.toString();
                returnMsg = "Bir hata oldu: " + myGetMessage;
                return returnMsg;
            } finally {
                // finally runs on every path, including the early returns inside the try.
                Utils.baglantiKapat(wr, in, con);
            }

        }

        @Override
        protected void onPostExecute(String message) {

            // Success closes this screen; on failure the message is shown, and its action also
            // closes the screen.
            if (errorException == null) {
                finish();
            } else {
                Snackbar.make(hizmet_ekle_layout, "" + myGetMessage, Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Save request for the .NET path: posts a single JSON object with visit, service, unit, staff
     * and request-origin ids. It is the only path whose body carries birimID and personelID.
     */
    private class SendPostRequestNet extends AsyncTask<String, Void, String> {
        Exception errorException = null;
        Long miktar;
        String istemTarihi;
        Long birimID;
        Long personelID;
        String birimsevkId;
        String hastaGelisID;
        String makroKodu;
        Long puan;
        Long faturaEngeli;
        Long istemNo;
        Long istemYeri;

        String myGetMessage = "";
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        public SendPostRequestNet(Long miktar, String istemTarihi, Long birimID, Long personelID, String birimsevkId, String hastaGelisId, String makroKodu, Long puan, Long faturaEngeli, Long istemNo, Long istemYeri) {

            this.miktar = miktar;
            this.istemTarihi = istemTarihi;
            this.birimID = birimID;
            this.personelID = personelID;
            this.birimsevkId = birimsevkId;
            this.hastaGelisID = hastaGelisId;
            this.makroKodu = makroKodu;
            this.puan = puan;
            this.faturaEngeli = faturaEngeli;
            this.istemNo = istemNo;
            this.istemYeri = istemYeri;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sendPostUrl();
            }
            URLConnection con = null;
            BufferedWriter wr = null;
            BufferedReader in = null;
            try {

                URL object = new URL(url);
                con = object.openConnection();
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");

                JSONObject objI = new JSONObject();

                // hastaGelisId here is the activity field, not this task's hastaGelisID copy.
                // makroKodu must be numeric because it is also sent as makro.id through
                // Long.valueOf.
                objI.put("hkId", Long.valueOf(hastaGelisId));
                objI.put("makroKodu", makroKodu);
                // miktar is written as the literal 1, not the amount typed into edtMiktar.
                objI.put("miktar", 1);
                // istemNo and istemYeri come from onCreate; a null istemYeri is dropped from the
                // body by org.json.
                objI.put("istemNo", istemNo);
                objI.put("istemYeri", istemYeri);
                objI.put("islemTarihi", istemTarihi);

                JSONObject servis = new JSONObject();
                servis.put("srId", birimID);
                objI.put("servis", servis);

                JSONObject pers = new JSONObject();
                pers.put("pId", personelID);
                objI.put("person", pers);

                JSONObject makro = new JSONObject();
                makro.put("id", Long.valueOf(makroKodu));
                objI.put("makro", makro);

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager manager = new CookieManager();

                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                wr.write(objI.toString());
                wr.flush();

                in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    sb.append(input);
                }

                JSONObject error = new JSONObject(sb.toString());

                // sonucMesaj is read before the exception check, and an exception message replaces
                // it.
                myGetMessage = objStrNullControl(error, "sonucMesaj");

                if (error.has("exception")) {
                    JSONObject exceptionObject = error.getJSONObject("exception");
                    if (exceptionObject.has("message")) {
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                        myGetMessage = exceptionObject.get("message").toString();
                        return null;
                    }
                }

                return null;
            } catch (Exception ex) {
                errorException = ex;
                String returnMsg = "";
                myGetMessage = ex.toString();
                returnMsg = "Bir hata oldu: " + myGetMessage;
                return returnMsg;
            } finally {
                Utils.baglantiKapat(wr, in, con);
            }

        }

        @Override
        protected void onPostExecute(String message) {

            // Both conditions must hold to finish: any non-empty sonucMesaj keeps the screen open
            // and is shown, even without an exception.
            if (errorException == null && myGetMessage.equals("")) {
                finish();
            } else {
                Snackbar.make(hizmet_ekle_layout, myGetMessage, Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Pre-save check for the Java path: sends the service and the birimSevk id, and copies puan
     * and faturaEngeli from the reply into the activity fields.
     */
    private class SendCheckRequest extends AsyncTask<String, Void, String> {
        Exception errorException = null;
        String istemTarihi;
        String birimsevkId;
        String makroKodu;
        String myGetMessage = "";
        final ProgressDialog progress = new ProgressDialog(HizmetEkleActivity.this);

        public SendCheckRequest(String istemTarihi, String birimsevkId, String makroKodu) {
            this.istemTarihi = istemTarihi;
            this.birimsevkId = birimsevkId;
            this.makroKodu = makroKodu;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sendCheckUrl();
            }
            URLConnection con = null;
            BufferedWriter wr = null;
            BufferedReader in = null;
            try {

                URL object = new URL(url);

                con = object.openConnection();
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");

                // Body shape: [{"makroKodu", "hastaHizmet": {"istemTarihi", "birimSevk":
                // {"id"}}}].
                JSONArray obj = new JSONArray();
                JSONObject objI = new JSONObject();
                objI.put("makroKodu", makroKodu);
                JSONObject objII = new JSONObject();
                // org.json treats put with null as removing the key, so yapanBirim and
                // yapanPersonel do not appear in the sent body.
                objII.put("yapanBirim", null);
                objII.put("istemTarihi", istemTarihi);
                objII.put("yapanPersonel", null);


                JSONObject objIII = new JSONObject();
                objIII.put("id", Long.valueOf(birimsevkId));

                objII.put("birimSevk", objIII);
                objI.put("hastaHizmet", objII);

                obj.put(objI);

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager manager = new CookieManager();

                String cookieString = cookie;
                if (cookieString != null && cookieString.length() > 0) {
                    String[] requestCookies = cookieString.split("//");
                    if (requestCookies != null) {
                        for (String requestCookie : requestCookies) {
                            HttpCookie cookie = HttpCookie.parse(requestCookie).get(0);
                            manager.getCookieStore().add(null, cookie);
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size() > 0) {
                    con.setRequestProperty("Cookie",
                            TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                wr.write(obj.toString());
                wr.flush();

                in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer sb = new StringBuffer();

                String input;

                while ((input = in.readLine()) != null) {
                    sb.append(input);
                }

                JSONObject error = new JSONObject(sb.toString());

                // Here "message" is read without a has() check; an exception object without one
                // throws JSONException, which the catch handles.
                if (error.has("exception")) {
                    JSONObject exceptionObject = error.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());

                    return null;
                }
                // Each data item's hastaHizmet overwrites puan and faturaEngeli in turn, so the
                // last item wins; an empty array leaves the earlier values as they were.
                JSONArray jsnArray1 = error.getJSONArray("data");

                for (int i = 0; i < jsnArray1.length(); i++) {

                    JSONObject jOBJiterate2 = jsnArray1.getJSONObject(i);
                    JSONObject jOBJiterate3 = jOBJiterate2.getJSONObject("hastaHizmet");

                    // These assign the outer activity fields, since this task declares no puan or
                    // faturaEngeli of its own.
                    puan = Long.valueOf(jOBJiterate3.get("puan").toString());
                    faturaEngeli = Long.valueOf(jOBJiterate3.get("faturaEngeli").toString());

                }

                return null;
            } catch (Exception ex) {
                // myGetMessage is never assigned in this task, so the returned text carries no
                // detail; onPostExecute shows a fixed message instead.
                errorException = ex;
                String returnMsg = "";
                returnMsg = "Bir hatta oldu: " + myGetMessage;
                return returnMsg;
            } finally {
                Utils.baglantiKapat(wr, in, con);
            }

        }

        @Override
        protected void onPostExecute(String message) {

            // Success shows nothing here; the SendPostRequest started right after this task
            // reports the outcome.
            if (errorException == null) {

            } else {
                Snackbar.make(hizmet_ekle_layout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Opens a date picker on today that refuses past days, and writes the choice to txtTarih1 as
     * dd.MM.yyyy, the form that clickBtnKaydet extends with a time.
     */
    public void chooseDate() {

        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    // monthOfYear is zero-based, hence the +1. Parsing and then formatting pads
                    // both parts to two digits, so day 5 in month index 2 becomes "05.03."
                    // followed by the year.
                    Date date = simpleDateFormat.parse("" + dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");

                    txtTarih1.setText(simpleDateFormat.format(date));
                } catch (Exception e) {
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // The minimum is now minus one second, which keeps today selectable while blocking earlier
        // days.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the call still falls through to the superclass
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
