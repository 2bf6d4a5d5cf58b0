/*
 * Shows announcements fetched from a server for a date range and a type chosen in a spinner, and
 * opens a detail screen when one is tapped. onCreate fills both date fields from the inherited
 * gun, ay and yil values and starts a DuyuruListesi load with filter "0". The search button later
 * runs hastaAra, which checks the range and starts another load. Each load does the HTTP request
 * and JSON parsing in the background, replaces hastaList on success, then fills the ListView
 * through a DuyuruAdapter or shows a Snackbar on the UI thread. Subclasses supply the endpoint and
 * query through serviceUrl and serviceFilter, and the stored isJava preference picks the detail
 * screen.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.DuyuruAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Duyuru;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DuyuruDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DuyuruDetayActivityNet;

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
 * Abstract: the full request address is UrlHead + serviceUrl() + serviceFilter(...), so each
 * subclass must supply both methods.
 */
public abstract class DuyurularActivity extends RootAppCombatActivity {
    ListView listView;
    /**
     * Shared between the background thread and onPostExecute: cleared in onPreExecute, set by
     * doInBackground on any failure, and read afterwards to choose between showing the list and
     * the error Snackbar.
     */
    Exception errorException = null;
    /**
     * Replaced with a new list when a load succeeds. Click positions index into it, so it
     * must be the same list the adapter was built from.
     */
    private List<Duyuru> hastaList;

    // Internet işlemi bittikten sonra listeyi göstermek için
    private ListAdapter listAdapter;

    /**
     * Only its runtime class is used, as the target of the detail Intent; onCreate picks the
     * variant from the isJava preference.
     */
    DuyuruDetayActivity duyuruDetayActivity;

    /**
     * Opened in onCreate; doInBackground reads the stored cookie string sCookie from it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @BindView(R.id.duyuru_swipe_refresh_layout)
    LinearLayout swipeRefreshLayout;

    @BindView(R.id.duyuruAramaLayout)
    LinearLayout aramaLayout;

    @BindView(R.id.tarih1Layout)
    LinearLayout tarih1Layout;

    @BindView(R.id.tarih2Layout)
    LinearLayout tarih2Layout;

    @BindView(R.id.txtTarih1)
    TextView txtTarih1;

    @BindView(R.id.txtTarih2)
    TextView txtTarih2;

    @BindView(R.id.btnDuyuruAra)
    Button btnAra;

    @BindView(R.id.spnDuyuruTuru)
    Spinner spnDuyuruTuru;

    /**
     * Spinner position of the chosen announcement type, sent as text as the filter; the first load
     * sends "0", the same value as the first spinner entry.
     */
    private Long kabulDurumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duyurular);
        // Must run before listView and the other bound fields are used below, because it fills
        // them and attaches the click handlers.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Duyurular));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // isJava defaults to true, so with no stored value the Java detail screen is used.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getBoolean("isJava", true)) {
            duyuruDetayActivity = new DuyuruDetayActivityJava();
        } else {
            duyuruDetayActivity = new DuyuruDetayActivityNet();
        }

        // Both ends of the range start on the same day, so the first load covers a single day; ay
        // is used 1-based here, which is why the date pickers pass ay - 1.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);

        aramaLayout.setVisibility(View.VISIBLE);

        // Spinner entries come from the duyuruFiltre array, and their positions become the filter
        // codes sent to the server.
        ArrayAdapter<CharSequence> areaAdapter = ArrayAdapter.createFromResource(this, R.array.duyuruFiltre, R.layout.item_spinner);
        areaAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spnDuyuruTuru.setAdapter(areaAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent i = new Intent(DuyurularActivity.this, duyuruDetayActivity.getClass());
                // position indexes hastaList, which is the same list the current adapter was built
                // from.
                String duyuruId = hastaList.get(position).getId().toString();
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("duyuru", hastaList.get(position).getDuyuru());
                i.putExtra("bitisTarihi", hastaList.get(position).getBitisTarihi());
                i.putExtra("kullaniciAdi", hastaList.get(position).getKullaniciAdi());
                i.putExtra("okumaSayisi", hastaList.get(position).getOkumaSayisi());
                i.putExtra("yayinlanmaTarihi", hastaList.get(position).getDuyuruZamani());
                i.putExtra("seviye", hastaList.get(position).getSeviye());
                i.putExtra("konusu", hastaList.get(position).getDuyuruKonusu());
                i.putExtra("duyuruId", duyuruId);
                // okunduOnayiAl is added only when present, so the detail screen may receive no
                // such extra.
                if (hastaList.get(position).getOkumaOnayi() != null) {
                    i.putExtra("okunduOnayiAl", hastaList.get(position).getOkumaOnayi());
                }
                startActivity(i);
            }
        });
        // Initial load with filter "0" and two identical dates.
        new DuyuruListesi(txtTarih1.getText().toString(), txtTarih2.getText().toString(), "0").execute();

    }

    /**
     * Opens a date picker that sets only the start field and opens on gun, ay and yil, not on the
     * date currently shown. DatePickerDialog months are zero-based: choosing the third month gives
     * monthOfYear 2, which is shown as 3.
     */
    void tarihBaslangic() {
        DatePickerDialog tarihSecimPanel = new DatePickerDialog(DuyurularActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    }
                }, yil, ay - 1, gun);
        tarihSecimPanel.show();
    }

    /**
     * Same as tarihBaslangic, but writes the chosen date into the end field.
     */
    void tarihBitis() {
        DatePickerDialog tarihSecimPanel = new DatePickerDialog(DuyurularActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    }
                }, yil, ay - 1, gun);
        tarihSecimPanel.show();
    }

    /**
     * Hides the soft keyboard, parses both fields as dd.MM.yyyy and starts a load only when the
     * end lies at most 10 days after the start. Fields ten days apart give 864000000 / 86400000 =
     * 10, so the load runs; eleven days apart give 11, and the Snackbar is shown instead. An end
     * before the start gives a negative count and also passes.
     */
    void hastaAra(View view) {
        ((InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);

        String obsTarih1 = txtTarih1.getText().toString();
        SimpleDateFormat obsSdf = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = obsSdf.parse(obsTarih1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar sistemTarihi1 = Calendar.getInstance();
        sistemTarihi1.setTime(date);
        String obsTarih2 = txtTarih2.getText().toString();
        try {
            date = obsSdf.parse(obsTarih2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar sistemTarihi2 = Calendar.getInstance();
        sistemTarihi2.setTime(date);
        long bitisMillis = sistemTarihi2.getTimeInMillis();
        long baslangicMillis = sistemTarihi1.getTimeInMillis();
        // milisaniye farkını gün sayısına çevir
        long dayCount = (bitisMillis - baslangicMillis) / 86400000L;

        // The filter value is the spinner position, so the order of the duyuruFiltre entries
        // defines the codes sent.
        kabulDurumId = new Long(spnDuyuruTuru.getSelectedItemPosition());

        if (dayCount <= 10) {
            new DuyuruListesi(txtTarih1.getText().toString(), txtTarih2.getText().toString(), kabulDurumId.toString()).execute();
        } else {
            Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggles only while the list is visible; after an empty result has
            // hidden listView, this menu item does nothing.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else if (aramaLayout.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);
                    // The panel is set GONE 300 ms after the 500 ms fade-out starts, so it
                    // disappears before the animation ends.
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
     * One load of the list: a modal progress dialog in onPreExecute, the network call and parsing
     * in doInBackground, then the list or an error in onPostExecute. Each instance captures the
     * dates and filter when it is created and, as an AsyncTask, can execute only once.
     */
    private class DuyuruListesi extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(DuyurularActivity.this);
        String duyuruFiltre;
        String tarih1;
        String tarih2;

        public DuyuruListesi(String tarih1, String tarih2, String duyuruFiltre) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.duyuruFiltre = duyuruFiltre;
        }

        @Override
        protected void onPreExecute() {
            // Cleared first so that an error from an earlier load does not mask this load's
            // result.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final List<Duyuru> yeniList = new ArrayList<>();
            // Stored cookies form one string with entries separated by "//"; an empty string means
            // no Cookie header is sent.
            String s_Cookie = prefs.getString("sCookie", "");
            BufferedReader rd = null;
            String hbysComUrl = "";
            // The address is built only when both hbysIp and hbysPort are non-empty; otherwise the
            // error below asks for the settings.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                hbysComUrl = UrlHead + serviceUrl();
            }
            if (hbysComUrl.equals("")) {
                // The exception type here only carries the message that onPostExecute shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                try {
                    // Dates are passed in the d.M.yyyy text the fields hold, together with the
                    // filter code.
                    URL url = new URL(hbysComUrl + serviceFilter(duyuruFiltre, tarih1, tarih2));
                    URLConnection conn = url.openConnection();

                    CookieManager manager = new CookieManager();
                    if (s_Cookie != null && s_Cookie.length() > 0) {
                        String[] cookies = s_Cookie.split("//");
                        if (cookies != null)
                            for (String cook : cookies) {
                                // Only the first cookie parsed from each entry is kept; a parse
                                // failure is caught below and becomes the load error.
                                manager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // Cookies are sent as a single header, joined with ";" using each cookie's
                        // string form.
                        conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line = "";
                    StringBuffer buffer = new StringBuffer();
                    // Lines are concatenated without separators before the whole body is parsed as
                    // one JSON object.
                    while ((line = rd.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONArray orgArray = null;
                    String content = buffer.toString();
                    JSONObject dpObject = new JSONObject(content);
                    // A server-side error arrives as an exception object whose message becomes the
                    // shown error; hastaList stays unchanged in that case.
                    if (dpObject.has("exception")) {
                        dpObject = dpObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(dpObject.get("message").toString());
                    } else {
                        // Each element of data becomes one Duyuru; if parsing any element throws,
                        // the whole load fails.
                        orgArray = dpObject.getJSONArray("data");
                        for (int i = 0; i < orgArray.length(); i++) {


                            JSONObject objM = orgArray.getJSONObject(i);
                            StringBuilder isim = new StringBuilder();
                            String konu = objStrNullControl(objM, "konu");
                            String yayinlanmaTarihi = objStrNullControl(objM, "tarih");
                            String duyuru = objStrNullControl(objM, "duyuru");
                            String id = objStrNullControl(objM, "id");
                            String okunduOnayi = objStrNullControl(objM, "okunduOnayiAl");
                            String bitisTarihi = objStrNullControl(objM, "bitisTarihi");
                            String seviye = objStrNullControl(objM, "seviye");
                            String okumaSayisi = objStrNullControl(objM, "okumaSayisi");
                            JSONObject yayinlayanObj = objObjNullControl(objM, "yayinlayanKullaniciOrg");
                            yayinlayanObj = objObjNullControl(yayinlayanObj, "kullanici");
                            JSONObject kimlikObj = objObjNullControl(yayinlayanObj, "kimlik");
                            String kullaniciAdi = objStrNullControl(yayinlayanObj, "kullaniciAdi");

                            // The publisher name is adi and soyadi joined by a space, read from
                            // yayinlayanKullaniciOrg, then kullanici, then kimlik.
                            isim.append(objStrNullControl(kimlikObj, "adi")).append(" ").append(objStrNullControl(kimlikObj, "soyadi"));

                            // id and okunduOnayiAl must be numeric; otherwise Long.parseLong
                            // throws NumberFormatException, which the catch turns into the load
                            // error.
                            Duyuru h = new Duyuru(Long.parseLong(id), konu, isim.toString(), yayinlanmaTarihi, bitisTarihi, seviye, okumaSayisi, kullaniciAdi, duyuru, Long.parseLong(okunduOnayi));
                            yeniList.add(h);
                        }
                        // Assigned only after every element has parsed, so a failure part-way
                        // through never leaves a partial list.
                        hastaList = yeniList;
                    }

                } catch (Exception e1) {
                    // Any failure, including I/O, JSON and number parsing, is kept for
                    // onPostExecute instead of being thrown.
                    errorException = e1;
                } finally {
                    // The reader is closed whether or not reading succeeded.
                    if (rd != null) {
                        try {
                            rd.close();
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
                // errorException is null only when the data branch finished, so hastaList holds
                // this load's list here.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Seçilen Tarihte Duyuru Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter over the new list keeps click positions aligned with
                    // hastaList.
                    listAdapter = new DuyuruAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The "Geri Dön" action leaves the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // The dialog is dismissed on both the success and error paths.
            progress.dismiss();
        }
    }

    /**
     * Path appended to UrlHead to form the base request address.
     */
    public abstract String serviceUrl();

    /**
     * Returns the query part appended to that address; it receives the filter code (the spinner
     * position as text) and the two d.M.yyyy dates.
     */
    public abstract String serviceFilter(String duyuruTuru, String ilkTarih, String sonTarih);
}
