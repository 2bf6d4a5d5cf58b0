/*
 * Lets a user pick a unit, optionally a doctor, an appointment type and a date range of at most
 * ten days, then fetches matching appointments from the server and lists them, and tapping a row
 * opens a detail screen. Subclasses supply each request's path and query through the six abstract
 * methods, and every request URL is UrlHead plus a path plus a query suffix. Three AsyncTasks do
 * the network work and share errorException, the session cookie string from preferences and the
 * list fields they fill. The unit list is loaded in onCreate and must be loaded before a search,
 * and the doctor list is loaded only when the doctor button is pressed. Spinner positions are
 * saved to preferences after a successful search and restored each time a list is reloaded.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.RandevuAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.Randevu;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorRandevuDetayiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorRandevuDetayiActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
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
 * Concrete subclasses decide which server endpoints and query strings are used, and everything
 * else (layout, validation, cookie handling, JSON parsing and navigation) is shared here.
 */
public abstract class DoktorRandevuActivity extends RootAppCombatActivity {

    /**
     * Replaced by a fresh list at the start of each appointment fetch and handed to the adapter,
     * so a row position in the ListView indexes this same list in the click listener.
     */
    private List<Randevu> hastaList = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * Server ids of the selected unit and doctor, and birimId2 is -1 when the doctor filter has
     * been cleared.
     */
    private Long birimId,birimId2;
    /**
     * Only channel for failures between the tasks: each task clears it in onPreExecute, sets it in
     * doInBackground and reads it in onPostExecute to choose the success or error branch.
     */
    Exception errorException = null;
    /**
     * Spinner positions of the last search, written to preferences as strings after a successful
     * fetch and read back when the unit and doctor lists load.
     */
    private Integer polBirimID, polBirimID2;
    private Long kabulDurumId;



    /**
     * Display names, kept index for index with the matching Organizasyon list, so a spinner
     * position picks the right id from the parallel list.
     */
    private List<String> birimDizi, birimDizi2;
    private List<Organizasyon> birimList, birimList2;
    /**
     * Starts at 0 and becomes -1 in clearDoctorLayout, after which btnArama stops reading the
     * doctor spinner and sends -1 as the doctor id.
     */
    private Integer polBirimDoktorSil = 0;
    /**
     * Never shown itself, and only its runtime class is used as the target of the detail Intent.
     */
    DoktorRandevuDetayiActivity doktorRandevuDetayiActivity;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    LinearLayout swipeRefreshLayout;

    @BindView(R.id.doktorSecLayout)
    LinearLayout doktorSecLayout;

    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.txtTarih1)
    TextView txtTarih1;
    @BindView(R.id.txtTarih2)
    TextView txtTarih2;
    @BindView(R.id.spnRandevuTuru)
    Spinner spnRandevuTuru;
    @BindView(R.id.spnBirimDurumFiltre)
    SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.spnDoktorDurumFiltre)
    SearchableSpinner spnDoktorDurumFiltre;

    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.btnDoktorSec)
    Button btnDoktorSec;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Parses the date fields, and lenient digit counts let it read the unpadded day and month that
     * the pickers write.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doktor_randevu);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Randevularım));
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // A missing key counts as true, so the Java detail screen is used unless the preference
        // was explicitly set to false.
        boolean isJava = prefs.getBoolean("isJava", true);
        if (isJava){
            doktorRandevuDetayiActivity=new DoktorRandevuDetayiActivityJava();
        }else {
            doktorRandevuDetayiActivity=new DoktorRandevuDetayiActivityNet();
        }

        // Both fields start on the same day, so a first search spans zero days and passes the
        // range check.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);


        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        spnDoktorDurumFiltre.setTitle("Doktor Seçiniz...");
        spnDoktorDurumFiltre.setPositiveButton("Kapat");

        // Fills birimList, which btnArama indexes by spinner position, so a search before this
        // finishes finds no selection.
        new BirimGetir().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each extra is read from hastaList at the tapped position, which matches the row
                // because the adapter was built from that same list.
                Intent doktorRandevuDetayiActivity2 = new Intent(DoktorRandevuActivity.this, doktorRandevuDetayiActivity.getClass());
                doktorRandevuDetayiActivity2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                doktorRandevuDetayiActivity2.putExtra("balangicTarihi", hastaList.get(position).getBalangicTarihi());
                doktorRandevuDetayiActivity2.putExtra("bitisTarihi", hastaList.get(position).getBitisTarihi());
                doktorRandevuDetayiActivity2.putExtra("randevuTipi", hastaList.get(position).getRandevuTipi());
                doktorRandevuDetayiActivity2.putExtra("birimAdi",hastaList.get(position).getBirimAdi());
                doktorRandevuDetayiActivity2.putExtra("doktorAdi",hastaList.get(position).getDoktorAdi());
                doktorRandevuDetayiActivity2.putExtra("aciklama", hastaList.get(position).getAciklama());
                doktorRandevuDetayiActivity2.putExtra("tetkikler", hastaList.get(position).getTetkikler());
                doktorRandevuDetayiActivity2.putExtra("verilisZamani", hastaList.get(position).getVerilisZamani());
                doktorRandevuDetayiActivity2.putExtra("tcNo", hastaList.get(position).getHastaTcKimlikNo());
                doktorRandevuDetayiActivity2.putExtra("adiSoyadi", hastaList.get(position).getHastaAdiSoyadi());
                doktorRandevuDetayiActivity2.putExtra("siraNo", hastaList.get(position).getSiraNo());
                startActivity(doktorRandevuDetayiActivity2);
            }
        });

        aramaLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnAra)
    public void btnArama(View view) {
        String tarih1 = txtTarih1.getText().toString();
        String tarih2 = txtTarih2.getText().toString();
        Date today = null, future;
        try {
            today = formatter.parse(tarih1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Captured before validation, but it only reaches preferences when a fetch later succeeds.
        polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();

        // After the doctor filter is cleared, -1 flows into both the saved position and the id, so
        // the query gets "-1" instead of a doctor id.
        if (polBirimDoktorSil==-1){
            polBirimID2=-1;
        }else {
            polBirimID2 = spnDoktorDurumFiltre.getSelectedItemPosition();
        }
        // The position is negative when the spinner has no selection, as when the unit list came
        // back empty.
        if (spnBirimDurumFiltre.getSelectedItemPosition() < 0) {
            Snackbar.make(swipeRefreshLayout, "Birim Seçiniz...", Snackbar.LENGTH_LONG).show();
            return;
        }
        // Spinner position equals list index because the spinner adapter was built from birimDizi
        // in the same order as birimList.
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
        if (polBirimID2==-1){
            birimId2=-1L;
        }else {
            birimId2 = birimList2.get(spnDoktorDurumFiltre.getSelectedItemPosition()).getId();
        }
        // The appointment type is sent as its 0-based spinner position, not as a server id.
        kabulDurumId = (long) spnRandevuTuru.getSelectedItemPosition();

        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(today);


        // If the end date can't be parsed, the start date is used instead
        future = today;
        try {
            future = formatter.parse(tarih2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar futureCalendar = Calendar.getInstance();
        futureCalendar.setTime(future);

        // Whole days by integer division. For example, 1.3 to 11.3 gives 10 and is allowed, while
        // 1.3 to 12.3 gives 11 and is refused. A range that crosses a one-hour clock change
        // forward truncates one day lower, and an end before the start gives a negative count,
        // which is refused.
        long daysBetween = (futureCalendar.getTimeInMillis() - todayCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24);

        // The raw text of the fields is passed rather than the parsed dates, so servisFilter
        // receives the day and month exactly as they appear, possibly unpadded.
        if (daysBetween >= 0 && daysBetween <= 10) {
            new RandevuListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(),
                    birimId.toString(),birimId2.toString() ,kabulDurumId.toString()).execute();
        } else if (daysBetween < 0) {
            Snackbar.make(swipeRefreshLayout, "Bitiş tarihi başlangıç tarihinden önce olamaz.", Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.btnDoktorSec)
    void clickBtnDoktorSec() {
        doktorSecLayout.setVisibility(View.VISIBLE);
        new DoktorGetir().execute();
        btnDoktorSec.setVisibility(View.GONE);
    }

    /**
     * Reverses clickBtnDoktorSec and sets the flag that makes the next search send -1 as the
     * doctor.
     */
    void clearDoctorLayout() {
        doktorSecLayout.setVisibility(View.GONE);
        btnDoktorSec.setVisibility(View.VISIBLE);
        polBirimDoktorSil = -1;

    }

    @OnClick(R.id.txtTarih1)
    void tarihBaslangic() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so picking the third month gives 2 and the field shows
                // 3.
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    @OnClick(R.id.txtTarih2)
    void tarihBitis() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggles only while results are visible, and otherwise the menu item
            // does nothing here.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {
                    Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    // Hides the panel after 300 ms, before the 500 ms fade ends, so the fade is
                    // cut short.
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
     * Query suffix appended to UrlHead plus doktorUrl() when loading doctors.
     */
    public abstract String doktorFilter();

    public abstract String doktorUrl();

    /**
     * Query suffix appended to UrlHead plus birimUrl() when loading units.
     */
    public abstract String birimFilter();

    public abstract  String birimUrl();

    /**
     * Builds the appointment query from the strings passed by btnArama, where birimID2 may be "-1"
     * and kabulDurumID is a spinner position.
     */
    public abstract String servisFilter(String tarih1,String tarih2,String birimID, String birimID2,String kabulDurumID  );

    public abstract  String serviceUrl();

    /**
     * Loads the doctor list into birimList2 and birimDizi2, then fills the doctor spinner and
     * restores its saved position.
     */
    protected class DoktorGetir extends AsyncTask<Void, Void, Void> {
        /**
         * One blocking dialog per task instance, which is why each run needs a new task object.
         */
        final ProgressDialog progress = new ProgressDialog(DoktorRandevuActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared first so an error left by an earlier task does not send this run down the
            // error branch.
            errorException = null;

            progress.setMessage("Doktorlar yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaced at the start of each run, so a failure partway leaves only the doctors
            // parsed before it.
            birimList2 = new ArrayList<>();
            birimDizi2 = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");

            String url = "";
            // An empty host or port leaves the URL empty, and that case is reported through the
            // exception's message instead of making a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + doktorUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    // Appending inside the try makes any failure of the subclass method an
                    // ordinary task error.
                    url = url + doktorFilter();
                    URL service = new URL(url);
                    URLConnection connection = service.openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        // Cookies are stored as one string joined by "//", each part parsed on its
                        // own and only its first cookie kept, so "a=1//b=2" becomes two cookies.
                        String[] sCookieParts = sCookie.split("//");

                        if (sCookieParts != null) {
                            for (String part : sCookieParts) {
                                manager.getCookieStore().add(null, HttpCookie.parse(part).get(0));
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // Sent as one header joined by ";" from each cookie's string form, and
                        // only when at least one cookie was parsed.
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    bufferedReader =
                            new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    // Lines are concatenated without separators, which still gives valid JSON for
                    // the parser.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(stringBuffer.toString());
                    // The body must be an object with a "data" array, and anything else throws and
                    // is handled as an error below.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String adiSoyadi = "";
                        // A doctor without a "kimlik" object gets an empty name, but an "id" that
                        // is missing or not numeric throws and fails the whole load.
                        if (jsonObject.has("kimlik")) {
                            adiSoyadi = jsonObject.getJSONObject("kimlik").get("adiSoyadi").toString();
                        }
                        String kurumId = jsonObject.get("id").toString();
                        // The name fills both text fields of the Organizasyon.
                        Organizasyon doktorlar = new Organizasyon(Long.parseLong(kurumId), adiSoyadi, adiSoyadi);
                        birimList2.add(doktorlar);
                        birimDizi2.add(adiSoyadi);
                    }
                } catch (Exception ex) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // The reader is closed on every path once it was opened, and a close failure
                    // is only logged.
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(DoktorRandevuActivity.this.getBaseContext(), R.layout.item_spinner, birimDizi2);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDoktorDurumFiltre.setAdapter(adapter);

                // The saved position defaults to "0" and is range-checked with get before use, so
                // a saved "-1", or "7" with five doctors, throws and falls back to position 0.
                String polStr = prefs.getString("polBirimID2", "0");
                try {
                    int pos = Integer.parseInt(polStr);
                    birimList2.get(pos);
                    spnDoktorDurumFiltre.setSelection(pos);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnDoktorDurumFiltre.setSelection(0);
                }
            } else {
                // The action on this message leaves the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DoktorRandevuActivity.this.onBackPressed();
                            }
                        }).show();
            }
            // Dismissed on both branches so the dialog never stays open.
            progress.dismiss();
        }
    }

    /**
     * Same flow as DoktorGetir, but for the unit list and the unit spinner.
     */
    protected class BirimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(DoktorRandevuActivity.this);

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
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + birimUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    url = url + birimFilter();
                    URL service = new URL(url);
                    URLConnection connection = service.openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookieParts = sCookie.split("//");

                        if (sCookieParts != null) {
                            for (String part : sCookieParts) {
                                manager.getCookieStore().add(null, HttpCookie.parse(part).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    bufferedReader =
                            new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(stringBuffer.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        String adi = "";
                        // Units without "adi" get an empty name, and the numeric "id" is still
                        // required.
                        if (jsonObject.has("adi")) {
                            adi = jsonObject.get("adi").toString();
                        }
                        Organizasyon organizasyonlar = new Organizasyon(Long.parseLong(jsonObject.get("id").toString()), adi, adi);
                        birimList.add(organizasyonlar);
                        birimDizi.add(adi);
                    }
                } catch (Exception ex) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(DoktorRandevuActivity.this.getBaseContext(), R.layout.item_spinner, birimDizi);

                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(adapter);

                // Restored from "polBirimID" under the same bounds check, with 0 as the fallback.
                String polStr = prefs.getString("polBirimID", "0");
                try {
                    int pos = Integer.parseInt(polStr);
                    birimList.get(pos);
                    spnBirimDurumFiltre.setSelection(pos);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DoktorRandevuActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Fetches the appointments for one search; all filter values arrive as strings fixed when
     * btnArama creates it.
     */
    private class RandevuListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(DoktorRandevuActivity.this);
        String tarih1, tarih2, birimId, kabulDurumId,birimId2;

        public RandevuListesiGetirAsync(String tarih1, String tarih2, String birimId, String birimId2,String kabulDurumId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabulDurumId = kabulDurumId;
            this.birimId2= birimId2;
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

            // A fresh list each run, so rows from the previous search never mix with the new ones.
            hastaList = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");

            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    url = url+servisFilter(tarih1,tarih2,birimId,birimId2, kabulDurumId);
                    URL service = new URL(url);
                    URLConnection connection = service.openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookieParts = sCookie.split("//");

                        if (sCookieParts != null) {
                            for (String part : sCookieParts) {
                                manager.getCookieStore().add(null, HttpCookie.parse(part).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    bufferedReader =
                            new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                    // The server can answer with an "exception" object instead of data, and its
                    // "message" then becomes the error shown to the user.
                    if (jsonObject.has("exception")) {
                        JSONObject exceptionObject = jsonObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                    } else {
                        JSONArray jObject = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jObject.length(); i++) {
                            jsonObject = jObject.getJSONObject(i);

                            JSONObject hastaObj=objObjNullControl(jsonObject,"hasta");
                            JSONObject hastaKimlikObj=objObjNullControl(hastaObj,"kimlik");
                            JSONObject doktorObj=objObjNullControl(jsonObject,"doktor");
                            JSONObject doktorKimlikObj=objObjNullControl(doktorObj,"kimlik");
                            JSONObject birimObj=objObjNullControl(jsonObject,"birim");
                            JSONObject randevuTipiObj=objObjNullControl(jsonObject,"randevuTipi");

                            String hastaAdiSoyadi=objStrNullControl(hastaKimlikObj,"adiSoyadi");
                            String hastaTcKimlikNo=objStrNullControl(hastaKimlikObj,"tcKimlikNo");
                            String aciklama=objStrNullControl(jsonObject,"aciklama");
                            String tetkikler=objStrNullControl(jsonObject,"tetkikler");
                            String bitisTarih=objStrNullControl(jsonObject,"bitTarSaat");
                            String balangicTarihi=objStrNullControl(jsonObject,"baslangicTarihi");
                            String siraNo=objStrNullControl(jsonObject,"siraNo");
                            String verilisZamani=objStrNullControl(jsonObject,"verilisTarihi");
                            String id=objStrNullControl(jsonObject,"id");
                            String doktorAdi=objStrNullControl(doktorKimlikObj,"adiSoyadi");
                            String birimAdi=objStrNullControl(birimObj,"adi");
                            String randevuTipi=objStrNullControl(randevuTipiObj,"adi");

                            // Both date fields are expected as "date time" separated by a space,
                            // so "X Y" yields date X and time Y, and a value without a space
                            // throws and fails the whole fetch.
                            String[] dateBal = balangicTarihi.split(" ");
                            balangicTarihi=dateBal[0];
                            String balSaat=dateBal[1];

                            String[] dateBit = bitisTarih.split(" ");
                            bitisTarih=dateBit[0];
                            String bitSaat=dateBit[1];

                            // Rows whose patient name comes back empty are skipped, so the list
                            // can hold fewer rows than the server returned.
                            if(!objStrNullControl(hastaKimlikObj,"adiSoyadi").equals(""))
                            {
                                // The "id" must parse as a long, and otherwise the whole fetch
                                // fails through the catch below.
                                Randevu hasta = new Randevu(Long.parseLong(id),hastaAdiSoyadi, hastaTcKimlikNo
                                        , randevuTipi, balangicTarihi, bitisTarih, birimAdi,doktorAdi,verilisZamani,aciklama,tetkikler,siraNo,balSaat,bitSaat);
                                hastaList.add(hasta);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Toast.makeText(DoktorRandevuActivity.this, "Randevu Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new RandevuAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // Saved even when nothing was found, and commit writes synchronously so the next
                // list load reads these positions.
                editor.putString("polBirimID", polBirimID.toString());
                editor.putString("polBirimID2", polBirimID2.toString());
                editor.commit();
            } else {
                // Binds whatever was parsed before the failure, possibly nothing, so rows from the
                // previous search are not left on screen.
                listAdapter = new RandevuAdapter(getApplicationContext(), hastaList);
                listView.setAdapter(listAdapter);
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DoktorRandevuActivity.this.onBackPressed();
                            }
                        }).show();
            }
            // Closed after either branch so the blocking dialog always ends with the task.
            progress.dismiss();
        }
    }
}
