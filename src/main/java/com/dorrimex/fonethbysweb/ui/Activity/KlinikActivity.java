/*
 * Drives a patient search screen whose server paths and query strings come from a subclass through
 * the abstract url and filter methods, while this class sends the requests and fills the views. On
 * creation BirimGetir loads the unit list into a searchable spinner; when the isJava preference is
 * on, picking a unit with a non-empty getKisaAdi starts DoktorGetir, which fills the doctor
 * spinner. The search handler btnbtnHastaAra reads the filters, checks the year and date range,
 * and starts HastaListesiGetirAsync, whose rows replace hastaList and hastaIdList, which the list
 * click handler reads by position. The three tasks share errorException: each clears it in
 * onPreExecute and reads it in onPostExecute to choose between showing data and an error snackbar.
 * A non-empty speechIslemNo extra runs a search at once, and its first row opens the detail screen
 * directly.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaKlinikListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.KlinikHasta;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDetayActivityNet;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, so a subclass chooses the endpoints and query format. Every request URL is built as
 * UrlHead plus a path method plus the matching filter method.
 */
public abstract class KlinikActivity extends RootAppCombatActivity {


    ListView listView;
    LinearLayout swipeRefreshLayout;
    @BindView(R.id.aramaLayout)
    RelativeLayout aramaLayout;
    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.txtTarih1)
    TextView txtTarih1;
    @BindView(R.id.tarih1Layout)
    LinearLayout tarih1Layout;
    @BindView(R.id.txtTarih2)
    TextView txtTarih2;
    @BindView(R.id.tarih2Layout)
    LinearLayout tarih2Layout;
    @BindView(R.id.edt_yil)
    EditText edt_yil;
    @BindView(R.id.spnYatisDurumFiltre)
    Spinner spnYatisDurumFiltre;
    @BindView(R.id.spnBirimDurumFiltre)
    SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.spnDoktorFiltre)
    SearchableSpinner spnDoktorFiltre;
    @BindView(R.id.islemNo)
    EditText islemNo;
    @BindView(R.id.txtCamButton)
    ImageView txtCamButton;
    @BindView(R.id.edt_ad)
    EditText edt_ad;
    @BindView(R.id.ed_soyad)
    EditText ed_soyad;
    @BindView(R.id.ly_Yil)
    LinearLayout ly_Yil;
    @BindView(R.id.doktor_lay)
    LinearLayout doktor_lay;
    /**
     * speechIslemNo comes from the launching intent and can be null. The manual search sets it to
     * null, and onPostExecute uses its null state to choose between opening the first row and
     * showing the list.
     */
    String speechIslemNo= "", hastaId = "", klinikId= "";
    /**
     * Only getClass() of this instance is used, as the target of the detail intents.
     */
    KlinikDetayActivity klinikDetayActivity;
    /**
     * Spinner position of the chosen unit. It is saved under "kilBirimID" so that BirimGetir can
     * restore the same selection on the next load.
     */
    Integer kilBirimID;
    ListAdapter listAdapter;
    /**
     * Parallel to hastaIdList: index i of both lists describes the same row, and onPostExecute
     * replaces both together.
     */
    private List<KlinikHasta> hastaList;
    private List<String> hastaIdList = new ArrayList<>();
    /**
     * Same order as birimDizi, so a unit spinner position is also an index into this list. There
     * is no placeholder entry at index 0.
     */
    private List<Organizasyon> birimList;
    private List<Organizasyon> doktorList;
    /**
     * Unlike doktorFilterListName, this list has no placeholder, so doctor spinner position p maps
     * to index p - 1 here.
     */
    private List<Organizasyon> doktorFilterList;
    /**
     * Shared by all three tasks. Each task resets it before running and reads it after, so two
     * tasks running at once can see each other's error.
     */
    Exception errorException = null;
    List<String> birimDizi;
    List<String> doktorDizi;
    List<String>  doktorFilterListName;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Long birimId;
    Long kabulDurumId;


    /**
     * Path methods return the part appended to UrlHead. The matching filter methods return the
     * part appended after that path.
     */
    public abstract String serviceUrl();
    public abstract String birimUrl();
    public abstract String birimFilter();
    /**
     * Every argument is passed as a string. The speech search passes empty strings for every
     * filter except islemNum.
     */
    public abstract String servisFilter(String tarih1, String tarih2, String birimId, String kabulDurumId, String islemNum, String yil, String doktorId, String ad, String soyad);
    public abstract String doktorUrl();
    /**
     * Receives the value the unit spinner listener reads through getKisaAdi for the chosen unit.
     */
    public abstract String doktorFilter(String selected_BransGrupId);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.Klinik));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The private preferences file holds the cookie string "sCookie", the "isJava" flag and
        // the saved "kilBirimID".
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        // isJava defaults to true when unset. It hides the year row and picks which detail
        // activity class the intents start.
        if (prefs.getBoolean("isJava",true)) {
            ly_Yil.setVisibility(View.GONE);
            klinikDetayActivity=new KlinikDetayActivityJava();
        } else {
            klinikDetayActivity=new KlinikDetayActivityNet();
        }

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");
        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        spnDoktorFiltre.setTitle("Doktor Seçiniz...");
        spnDoktorFiltre.setPositiveButton("Kapat");
        // Default status filter. When position 2 is selected, the search skips the 10-day range
        // limit, because an ArrayAdapter's item id equals its position.
        spnYatisDurumFiltre.setSelection(2);
        // The unit list must be loaded before a search, because btnbtnHastaAra reads birimList.
        BirimGetir birimGetir=new BirimGetir();
        birimGetir.execute();
        spnBirimDurumFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Doctors are loaded only for the Java flavour. Otherwise the doctor spinner keeps
                // no adapter and the search sends an empty doctor id.
                if (prefs.getBoolean("isJava",true)) {
                    // An empty short name skips the doctor load, and the previous doctor list
                    // stays in place.
                    if (!birimList.get(position).getKisaAdi().equals("")) {
                        DoktorGetir  doktorGetir=new DoktorGetir(birimList.get(position).getKisaAdi());
                        doktorGetir.execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hastaList and hastaIdList in parallel. Both klinikId and
                // birimSevkId carry the row id, and an empty isFromSpeech marks a manual pick.
                Intent intent = new Intent(KlinikActivity.this, klinikDetayActivity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("klinikId", hastaList.get(position).getId().toString());
                intent.putExtra("birimSevkId", hastaList.get(position).getId().toString());
                intent.putExtra("hastaGelisId", hastaList.get(position).getHastaGelisId().toString());
                intent.putExtra("adiSoyadi", hastaList.get(position).getHastaAdiSoyadi());
                intent.putExtra("hastaId", hastaIdList.get(position));
                intent.putExtra("speechIslemNo",speechIslemNo);
                intent.putExtra("isFromSpeech", "");
                intent.putExtra("klinik_Id", hastaList.get(position).getKlinikId());

                startActivity(intent);
            }
        });

        // Both dates start as gun.ay.yil without zero padding. Parsing with dd.MM.yyyy still
        // accepts this, because SimpleDateFormat ignores the number of pattern letters when
        // parsing separated fields.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
        edt_yil.setText(yil+"");
        aramaLayout.setVisibility(View.VISIBLE);

        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to both a hardware Enter key and the keyboard's Done action, then runs
                // the search button's click listener. Returning false leaves the event to default
                // handling as well.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();


                }
                return false;
            }
        });



        // The scanner activity returns its text through onActivityResult, which writes it into
        // islemNo.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(KlinikActivity.this);
        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentIntegrator.initiateScan();
            }
        });
        // Speech path: searches the default dates with only the process number. speechIslemNo
        // stays non-null, so onPostExecute opens the first match instead of listing.
        if (speechIslemNo != null && !speechIslemNo.equals("")) {
            HastaListesiGetirAsync hastaListesiGetirAsync = new HastaListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), "", "", speechIslemNo,"", "", "", "");
            hastaListesiGetirAsync.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that did not come from the scanner;
        // those go to super. A cancelled scan has null contents and leaves the field unchanged.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                islemNo.setText(intentResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Locale.setDefault changes the default locale for the whole process, not just this dialog.
     * The dialog opens on the gun/ay/yil fields, not on the text currently shown.
     */
    void tarihBaslangic() {
        Locale locale = new Locale("TR");
        Locale.setDefault(locale);
        DatePickerDialog datePickerDialog = new DatePickerDialog(KlinikActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yil, int ay, int gun) {
                txtTarih1.setText(gun + "." + (ay + 1) + "." + yil);
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Same as tarihBaslangic, but writes the end date into txtTarih2.
     */
    void tarihBitis() {
        Locale locale = new Locale("TR");
        Locale.setDefault(locale);
        DatePickerDialog datePickerDialog = new DatePickerDialog(KlinikActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yil, int ay, int gun) {
                txtTarih2.setText(gun + "." + (ay + 1) + "." + yil);
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();

    }

    /**
     * Runs only when the year field has exactly four characters; otherwise it shows a toast and
     * does nothing more.
     */
    void btnbtnHastaAra(View v) {
        if (edt_yil.getText().length() == 4) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            islemNo.clearFocus();

            String islemNoKontrol = islemNo.getText().toString();
            String firstTrih = txtTarih1.getText().toString();
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            Date d1 = null;
            try {
                d1 = formatter.parse(firstTrih);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A positive position takes that unit. Position 0 also maps to birimList.get(0),
            // because the unit list has no placeholder. An empty list stops the search with a
            // toast.
            if (spnBirimDurumFiltre.getSelectedItemPosition()>0)
            {
                birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();

            } else {
                if (birimList == null || birimList.isEmpty()) {
                    Toast.makeText(getApplicationContext(),"Birim listesi yüklenemedi.",Toast.LENGTH_LONG).show();
                    return;
                }
                birimId = birimList.get(0).getId();
            }
            // The status filter sends the spinner position itself, for example position 2 sends
            // "2", and 0 when the first entry is selected.
            if (spnYatisDurumFiltre.getSelectedItemPosition()>0)
            {
                kabulDurumId = (long) spnYatisDurumFiltre.getSelectedItemPosition();
            } else
            {
                kabulDurumId = (long) 0;
            }
            // Stores the unit position, not the unit id, so BirimGetir can restore it as a spinner
            // selection.
            if (spnBirimDurumFiltre.getSelectedItemPosition()>0)
            {
                kilBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
            } else
            {
                kilBirimID = 0;
            }
            String doktorId="";
            // Without a doctor adapter the position is not above zero and doktorId stays empty.
            // Position 1 maps to doktorFilterList.get(0) because of the placeholder name at the
            // front of the spinner.
            if (spnDoktorFiltre.getSelectedItemPosition()>0)
            {
                doktorId = String.valueOf(doktorFilterList.get(spnDoktorFiltre.getSelectedItemPosition() - 1).getId());
            }
            // commit writes synchronously, so the saved position is on disk before the request
            // starts.
            editor.putString("kilBirimID",kilBirimID.toString());
            editor.commit();
            // The start date is captured in startCalendar before d1 is reused for the end date.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(d1);
            String lastTarih = txtTarih2.getText().toString();
            try {
                d1 = formatter.parse(lastTarih);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(d1);
            long diffInMillis = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            // Integer division drops partial days. A start on day 1 and an end on day 12 give 11
            // and are rejected, while day 11 gives 10 and is allowed.
            long diffInDays = diffInMillis / android.text.format.DateUtils.DAY_IN_MILLIS;
            String yil = ""+edt_yil.getText().toString();
            if (diffInDays > 10 && spnYatisDurumFiltre.getSelectedItemId() != 2) {
                Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
            } else {
                    // Clearing speechIslemNo makes onPostExecute show the results in the list
                    // instead of opening the first row.
                    speechIslemNo = null;
                    HastaListesiGetirAsync hastaListesiGetirAsync = new HastaListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimId.toString(), kabulDurumId.toString(), islemNoKontrol,yil, doktorId,edt_ad.getText().toString(),ed_soyad.getText().toString());
                    hastaListesiGetirAsync.execute();
                }


        } else {
            Toast.makeText(getApplicationContext(),"Lütfen yıl bilgisi giriniz.",Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The search-panel item toggles aramaLayout only while the list is
        // visible.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    slideDown.setDuration(500);
                    aramaLayout.startAnimation(slideDown);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    slideUp.setDuration(500);
                    aramaLayout.startAnimation(slideUp);
                    // The panel is hidden after 300 ms, before the 500 ms fade-out finishes.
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


    /**
     * Runs one patient search. All filter values are copied in through the constructor, so later
     * edits to the fields do not change a running request.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KlinikActivity.this);
         String tarih1;
         String tarih2;
         String birimId;
         String kabulDurumId;
         String islemNum;
         String yil;
         String doktorId;
         String ad;
         String soyad;
        /**
         * Holds the server's error text. The UI shows errorException's message instead.
         */
        String message;
        List<KlinikHasta> yeniList = new ArrayList<>();
        List<String> yeniIdList = new ArrayList<>();

        public HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String kabulDurumId, String islemNum,String yil, String doktorId,String ad, String soyad) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabulDurumId = kabulDurumId;
            this.islemNum = islemNum;
            this.yil = yil;
            this.doktorId = doktorId;
            this.ad = ad;
            this.soyad = soyad;
        }


        @Override
        protected void onPreExecute() {
            // Clears the shared error so that onPostExecute reflects only this request.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Rows go into the task's own lists; onPostExecute takes them over only on success.
            String sCookie = prefs.getString("sCookie", "");
            String url = "";

            // Missing server address or port skips the network call. The exception only carries
            // the message that onPostExecute shows.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {
                url = UrlHead + serviceUrl();
            }

            if (url.equals("")) {
                 errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // Full request is UrlHead + serviceUrl() + servisFilter(...).
                    URL url1 = new URL(url+servisFilter(tarih1, tarih2, birimId, kabulDurumId, islemNum,yil, doktorId,ad,soyad));
                    URLConnection urlConnection = url1.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    // Stored cookies are separated by "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrcookie = sCookie.split("//");
                        if (arrcookie != null) {
                            for (String co : arrcookie) {
                                // Each stored piece is parsed on its own and only its first cookie
                                // is kept. The cookies are added without a URI and later joined
                                // with ";" into one Cookie header, using each cookie's toString.
                                HttpCookie cookie = HttpCookie.parse(co).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }

                    // The whole body is read line by line with line breaks dropped, then parsed as
                    // a single JSON object.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(buffer.toString());

                    // A top-level "exception" with a "message" becomes the error. If the message
                    // is missing, no error is set and the empty lists lead to the "not found"
                    // snackbar.
                    if (jsonObject.has("exception")) {
                        JSONObject exceptionobj = jsonObject.getJSONObject("exception");
                        if (exceptionobj.has("message")) {
                            errorException = new ConcurrentModificationException(exceptionobj.get("message").toString());
                            message=exceptionobj.get("message").toString();
                        }
                    } else {

                        // A missing "data" array throws a JSON exception, which the catch below
                        // records.
                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {

                            jsonObject = dataArray.getJSONObject(i);
                            String odaNo = "-";
                            // klinikId is 0 or 1 depending on whether the klinik object has an
                            // "id". The id text itself goes into kId.
                            Long klinikId = Long.valueOf(0);

                            // Nested objects are read along hastaGelis → hasta → kimlik and klinik
                            // → yatak → oda.
                            JSONObject hastaGelis = objObjNullControl(jsonObject, "hastaGelis");
                            JSONObject hasta = objObjNullControl(hastaGelis, "hasta");
                            JSONObject kimlik = objObjNullControl(hasta, "kimlik");
                            JSONObject klinik = objObjNullControl(jsonObject, "klinik");
                            String id = objStrNullControl(jsonObject, "id");

                            if (klinik.has("id")) {
                                klinikId = Long.valueOf(1);
                            }
                            JSONObject yatak = objObjNullControl(klinik, "yatak");
                            JSONObject oda = objObjNullControl(yatak, "oda");
                            // Room text combines the room and bed numbers, as in "12 / 3", or is
                            // "-" when no room number is present.
                            if (oda == null || !(oda.has("odaNo")))
                                odaNo = "-";
                            else
                                odaNo = objStrNullControl(oda, "odaNo")+" / " + objStrNullControl(yatak,"yatakNo");
                            // hastaId is an activity field overwritten on every row. Each row's
                            // patient id is also kept in hastaIdList at the row's index, and the
                            // detail intents read it from there.
                            hastaId = objStrNullControl(hasta, "id");
                            JSONObject birim = objObjNullControl(jsonObject, "birim");
                            String adSoyad = objStrNullControl(kimlik,"adiSoyadi");
                            String hGelisId = objStrNullControl(hastaGelis, "id");
                            String hKodu = objStrNullControl(hastaGelis, "kodu");
                            String tcNo = objStrNullControl(kimlik, "tcKimlikNo");
                            String birimAdi = objStrNullControl(birim,"adi");
                            String kId =objStrNullControl(klinik,"id");
                            // Numeric ids are converted from strings through LongStrNullControl
                            // before the row is built.
                            KlinikHasta klinikhasta = new KlinikHasta(LongStrNullControl(id),adSoyad, LongStrNullControl(hGelisId), hKodu, tcNo, klinikId, odaNo,birimAdi,kId);

                            yeniList.add(klinikhasta);
                            yeniIdList.add(hastaId);

                        }
                    }
                } catch (Exception e) {
                    // Any failure, including network or JSON errors, is recorded. A snackbar is
                    // shown now, and onPostExecute shows the error again.
                    errorException = e;
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, e.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    });
                } finally {
                    // The reader is closed on both success and failure; a failed close is only
                    // printed.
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
            // Only a run without error replaces the screen's lists, so a failed search keeps the
            // previous rows.
            if (errorException == null) {
                hastaList = yeniList;
                hastaIdList = yeniIdList;
                if (hastaList.isEmpty()) {
                    // An empty result hides the list and keeps no old adapter visible.
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    // Speech mode opens the first match with isFromSpeech set to "klinik". It does
                    // not fill the list.
                    if (speechIslemNo != null ) {
                        Long id = hastaList.get(0).getId();
                        Intent intent = new Intent(KlinikActivity.this, klinikDetayActivity.getClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("klinikId", hastaList.get(0).getId().toString());
                        intent.putExtra("birimSevkId", id.toString());
                        intent.putExtra("hastaGelisId", hastaList.get(0).getHastaGelisId().toString());
                        intent.putExtra("adiSoyadi", hastaList.get(0).getHastaAdiSoyadi());
                        intent.putExtra("hastaId", hastaIdList.get(0));
                        intent.putExtra("speechIslemNo",speechIslemNo);
                        intent.putExtra("isFromSpeech", "klinik");
                        intent.putExtra("klinik_Id", hastaList.get(0).getKlinikId());
                        startActivity(intent);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        // The process number field is cleared after a list is shown. A fresh
                        // adapter is built over the new hastaList.
                        islemNo.setText("");
                        listAdapter = new HastaKlinikListAdapter(getApplicationContext(), hastaList);
                        listView.setAdapter(listAdapter);
                    }


                }
            } else {

                // The error snackbar offers an action that leaves the screen through
                // onBackPressed.
                Snackbar.make(swipeRefreshLayout, errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // The dialog is dismissed on both the success and the error path.
            progress.dismiss();
        }
    }

    /**
     * Loads units once, into birimList for the search and into birimDizi for the spinner, then
     * restores the saved selection.
     */
    protected class BirimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KlinikActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            // Not cancellable, so the screen cannot be used before the units are loaded.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The lists are recreated at the start of each run, so a failed load leaves them empty
            // or partly filled.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");

            String url = "";
            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {
                url = UrlHead + birimUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // Request is UrlHead + birimUrl() + birimFilter(), sent as an explicit GET
                    // with redirects not followed.
                    URL request = new URL(url + birimFilter());
                    HttpURLConnection httpConnection = (HttpURLConnection) request.openConnection();
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setRequestMethod("GET");
                    httpConnection.setRequestProperty("Accept", "*/*");
                    httpConnection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrcookie = sCookie.split("//");
                        if (arrcookie != null) {
                            for (String co : arrcookie) {
                                HttpCookie cookie = HttpCookie.parse(co).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        httpConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray a = jsonObject.getJSONArray("data");

                    for (int i = 0; i < a.length(); i++) {
                        String brasgrupId = "";
                        JSONObject c = a.getJSONObject(i);
                        // bransGrup is optional. Its id becomes the unit's third value, and it is
                        // empty when the object is absent.
                        if (c.has("bransGrup")) {
                            JSONObject bransGrup = objObjNullControl(c, "bransGrup");
                            brasgrupId = objStrNullControl(bransGrup, "id");
                        }
                        String birimAd = objStrNullControl(c, "adi");
                        // A missing or non-numeric "id" throws, and the whole load goes to the
                        // catch.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(c.get("id").toString()), birimAd, brasgrupId);
                        birimList.add(organizasyon);
                        // Adding to both lists in the same step keeps spinner positions aligned
                        // with birimList indexes.
                        birimDizi.add(birimAd);
                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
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
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getBaseContext(),
                        R.layout.item_spinner, birimDizi);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(arrayAdapter);

                String yy = prefs.getString("kilBirimID", "0");
                Integer x = 0;
                try {
                    x = Integer.parseInt(yy);
                    // Probes that the saved position exists in the new list. For example, a saved
                    // "7" with five units falls back to position 0.
                    birimList.get(x);
                    spnBirimDurumFiltre.setSelection(x);
                }catch (NullPointerException | IndexOutOfBoundsException e){
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Loads doctors for one unit value, and fills the doctor spinner with a leading "Doktor
     * Seçiniz..." entry.
     */
    protected class DoktorGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KlinikActivity.this);
        String selected_BransGrupId;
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


        @Override
        protected Void doInBackground(Void... voids) {
            // All four lists are rebuilt on each run. doktorList and the name lists start with a
            // placeholder, while doktorFilterList does not.
            doktorList = new ArrayList<>();
            doktorDizi = new ArrayList<>();
            doktorFilterListName = new ArrayList<>();
            doktorFilterList = new ArrayList<>();
            doktorDizi.add("Doktor Seçiniz...");
            doktorFilterListName.add("Doktor Seçiniz...");
            // The id-0 placeholder shifts doktorList by one, so server element i lands at index i
            // + 1.
            Organizasyon noOrg = new Organizasyon(0L,"","");
            doktorList.add(noOrg);

            String sCookie = prefs.getString("sCookie", "");

            String url = "";
            if (hbysIp.equals("") || hbysPort.equals("")) {
                url = "";
            } else {
                url = UrlHead + doktorUrl();
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL request = new URL(url + doktorFilter(selected_BransGrupId));
                    HttpURLConnection httpConnection = (HttpURLConnection) request.openConnection();
                    httpConnection.setRequestProperty("Content-Type", "application/json");
                    httpConnection.setRequestMethod("GET");
                    httpConnection.setRequestProperty("Accept", "*/*");
                    httpConnection.setInstanceFollowRedirects(false);
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrcookie = sCookie.split("//");
                        if (arrcookie != null) {
                            for (String co : arrcookie) {
                                HttpCookie cookie = HttpCookie.parse(co).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        httpConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray a = jsonObject.getJSONArray("data");
                    for (int i = 0; i < a.length(); i++) {
                        JSONObject c = a.getJSONObject(i);
                        // getJSONObject throws when "kimlik" is missing, which aborts the whole
                        // doctor load.
                        JSONObject kimlik = c.getJSONObject("kimlik");
                        String adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");
                        // The doctor's name fills both text fields of the Organizasyon.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(c.get("id").toString()), adiSoyadi, adiSoyadi);
                        doktorList.add(organizasyon);
                        doktorDizi.add(adiSoyadi);
                        // Because of the placeholder, doktorList.get(i) is the entry added just
                        // before this doctor (the placeholder when i is 0). Only doctors that pass
                        // this check enter doktorFilterList and doktorFilterListName, which the
                        // spinner and search use.
                        if (doktorList.get(i).getId() != organizasyon.getId()) {
                            doktorFilterList.add(organizasyon);
                            doktorFilterListName.add(organizasyon.getAdi());
                        }

                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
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
                // The spinner shows doktorFilterListName, whose first entry is the placeholder.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getBaseContext(),
                        R.layout.item_spinner, doktorFilterListName);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDoktorFiltre.setAdapter(arrayAdapter);
                // doktorList always holds the placeholder, so both branches select position 0 and
                // reset the doctor choice for the new unit.
                try {
                    doktorList.get(0);
                    spnDoktorFiltre.setSelection(0);
                }catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnDoktorFiltre.setSelection(0);
                }
            } else {
                // On error the doctor spinner keeps its previous adapter, and the snackbar offers
                // a way back.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
