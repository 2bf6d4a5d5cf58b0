/*
 * Shows a list of records fetched from a server for a date range and a status filter, and opens a
 * detail screen when a row is tapped. The class is abstract: each subclass supplies the service
 * path through serviceUrl and the query through servisFilter, and this class does everything else.
 * onCreate uses the "isJava" preference to choose the detail screen class and the spinner entries.
 * hastaAra checks the range and starts either HastaListesi or HastaListesiNet, which download and
 * parse JSON in the background. Each task then publishes its list into the activity field that the
 * row click handler reads.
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
import android.view.MenuInflater;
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

import com.dorrimex.fonethbysweb.Adapters.HastaEhuOnayAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaEhuOnay;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.EhuOnayDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.EhuOnayDetayActivityNet;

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

public abstract class EhuOnayActivity extends RootAppCombatActivity {

    /**
     * Opened in onCreate on the private "fonetHbys" store; the tasks read the "isJava" flag and
     * the stored "sCookie" value from it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Shared by the activity and both tasks: onPreExecute clears it, doInBackground sets it on any
     * failure, and onPostExecute checks it to choose between showing rows and showing the error.
     */
    Exception errorException = null;
    @BindView(R.id.listViewOrderListesi)
    ListView listView;
    /**
     * Only its runtime class is used, as the Intent target in the row click handler, so the
     * instance itself is never started directly.
     */
    EhuOnayDetayActivity ehuOnayDetayActivity;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.txtTarih1)
    TextView txtTarih1;
    @BindView(R.id.txtTarih2)
    TextView txtTarih2;
    @BindView(R.id.spnYatisDurumFiltre)
    Spinner spnYatisDurumFiltre;
    @BindView(R.id.btnAra)
    Button btnAra;
    /**
     * Bound to the search area's parent layout and used only as the anchor view for every Snackbar
     * on this screen.
     */
    @BindView(R.id.ara_layout_parent)
    LinearLayout swipeRefreshLayout;
    ArrayAdapter<String> spinnerCountArrayAdapter;

    /**
     * Replaced only by a task's onPostExecute after a successful load; row positions from the list
     * view index into it, so it must match the adapter currently set.
     */
    private List<HastaEhuOnay> hastaList;
    private ListAdapter listAdapter;

    /**
     * Holds the zero-based spinner position taken in hastaAra, not an id read from the spinner's
     * entries.
     */
    private Long kabulDurumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehu_onay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.EHUOnayıEkranı));
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        // The default is true, so the Java detail screen and the Java spinner entries are used
        // until the preference is set to false.
        boolean isJava = prefs.getBoolean("isJava", true);
        if (isJava) {
            ehuOnayDetayActivity = new EhuOnayDetayActivityJava();
            spinnerCountArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.eOrderStokDurumJava));
        } else {
            ehuOnayDetayActivity = new EhuOnayDetayActivityNet();
            spinnerCountArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.eOrderStokDurumNet));
        }
        // Both date fields start on the same day. yil, ay and gun are passed to DatePickerDialog
        // as year, month + 1 and day, so ay is a 1-based month and the text matches the
        // "dd.MM.yyyy" pattern parsed in hastaAra.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);

        spnYatisDurumFiltre.setAdapter(spinnerCountArrayAdapter);

        aramaLayout.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Reads the row from the activity-level hastaList by position. It also passes the
            // current date texts and spinner position, so the detail screen gets the same filter
            // that was shown when the row was tapped, even if a search did not rerun.
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                Intent intent = new Intent(EhuOnayActivity.this, ehuOnayDetayActivity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("orderId", hastaList.get(position).getId().toString());
                intent.putExtra("ehuOnayHastaAdi", hastaList.get(position).getAdiSoyadi());
                intent.putExtra("birimSevkId", hastaList.get(position).getBirimSevkId());
                intent.putExtra("baslangicTarihi", txtTarih1.getText().toString());
                intent.putExtra("bitisTarihi", txtTarih2.getText().toString());
                // The spinner position is sent as text, for example "2" for the third entry,
                // matching the form used for kabulDurumId in hastaAra.
                intent.putExtra("onayDurumu", Long.valueOf(spnYatisDurumFiltre.getSelectedItemPosition()).toString());
                startActivity(intent);
            }
        });
    }

    /**
     * DatePickerDialog takes a zero-based month, so ay - 1 opens the picker on the stored month.
     * The listener adds 1 back before writing day.month.year into the start field.
     */
    void tarihBaslangic() {
        new DatePickerDialog(EhuOnayActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                txtTarih1.setText(day + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Works like tarihBaslangic but writes into the end field. The picker always opens on
     * yil/ay/gun, not on the date already shown.
     */
    void tarihBitis() {
        new DatePickerDialog(EhuOnayActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                txtTarih2.setText(day + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Hides the keyboard, parses both date texts, and starts a load only when the range is at most
     * ten days.
     */
    void hastaAra(View v) {
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String tarih1s = txtTarih1.getText().toString();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date d1 = null;
        try {
            d1 = sdf.parse(tarih1s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stored on the activity field and then passed as text to the task. The task's own
        // kabulDurumId field shadows this one inside the task.
        kabulDurumId = Long.valueOf(spnYatisDurumFiltre.getSelectedItemPosition());
        Calendar cala = Calendar.getInstance();
        cala.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        String tarih2s = txtTarih2.getText().toString();
        try {
            // d1 is reused for the end date, so cala must already hold the start time before this
            // parse.
            d1 = sdf.parse(tarih2s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal2.setTime(d1);
        // Whole days between the two midnights, truncated by integer division. For example, start
        // day 1 and end day 11 of the same month give 10 × 86,400,000 ms, which is 10 days and is
        // allowed. Day 12 gives 11 and shows the Snackbar instead.
        long difference = cal2.getTimeInMillis() - cala.getTimeInMillis();
        long differenceDates = difference / (24 * 60 * 60 * 1000);
        if (differenceDates <= 10) {
            // Read again at search time rather than cached, so the task type follows the
            // preference's current value.
            boolean isJava = prefs.getBoolean("isJava", true);
            if (isJava) {
                new HastaListesi(
                        txtTarih1.getText().toString(),
                        txtTarih2.getText().toString(), kabulDurumId.toString()).execute();
            } else {
                new HastaListesiNet(
                        txtTarih1.getText().toString(),
                        txtTarih2.getText().toString(), kabulDurumId.toString()).execute();
            }
        } else
            Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Loads rows for the Java-style service, where each record nests the patient, unit, bed and
     * staff data under eorderPlan.
     */
    private class HastaListesi extends AsyncTask<Void, Void, Void> {

        /**
         * Created with the activity as context and held per task, so each run shows and dismisses
         * its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(EhuOnayActivity.this);
        String tarih1;
        String tarih2;
        String kabulDurumId;
        // The task fills its own list; onPostExecute hands it to the screen only on success.
        List<HastaEhuOnay> hastaList;

        public HastaListesi(String tarih1, String tarih2, String kabulDurumId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.kabulDurumId = kabulDurumId;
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
            // A fresh list on every run, so a failed run never leaves partial rows in the list
            // shown on screen.
            hastaList = new ArrayList<>();
            String cookies = prefs.getString("sCookie", "");
            String baseUrl = "";

            // A URL is built only when both hbysIp and hbysPort are non-empty. Otherwise baseUrl
            // stays empty and the run ends early with a settings error, without touching the
            // network.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                baseUrl = UrlHead + serviceUrl();
            if (baseUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            // The subclass's filter is appended directly after its service path, so servisFilter
            // must return text that fits that join, such as a query string.
            baseUrl += servisFilter(kabulDurumId, tarih1, tarih2);
            BufferedReader in = null;
            try {
                URL url = new URL(baseUrl);
                URLConnection connection = url.openConnection();
                CookieManager cookieManager = new CookieManager();
                // Stored cookies are separated by "//"
                if (cookies != null && cookies.length() > 0) {
                    String[] cookieLines = cookies.split("//");
                    if (cookieLines != null) {
                        for (String line : cookieLines) {
                            // HttpCookie.parse can return several cookies for one header line, but
                            // only the first is kept. The null URI adds the cookie to the store
                            // without tying it to a host.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(line).get(0));
                        }
                    }
                }
                // The Cookie header is sent only when at least one cookie was restored.
                // TextUtils.join calls each HttpCookie's toString, which yields "name=value", and
                // the cookies are joined with ";".
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    connection.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                // Lines are appended without their line breaks. This is harmless for JSON but
                // would merge lines in any other body.
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                // A top-level "exception" key is taken as a server error and its "message" becomes
                // the error text. Otherwise a "data" array is required, and getJSONArray throws if
                // it is absent, which the catch below handles.
                JSONObject obj1 = new JSONObject(response.toString());
                if (obj1.has("exception")) {
                    JSONObject jsonObjectEx = obj1.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonObjectEx.get("message").toString());
                } else {
                    JSONArray obj = obj1.getJSONArray("data");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject jsonObject = obj.getJSONObject(i);

                        // Each step reads one nested object from the one before it using
                        // objObjNullControl. The chain is eorderPlan → eorder → birimSevk, then
                        // birim, hastaGelis → hasta → kimlik, klinik → yatak → oda, and personel →
                        // kimlik.
                        JSONObject eorderPlan = objObjNullControl(jsonObject, "eorderPlan");
                        JSONObject eorder = objObjNullControl(eorderPlan, "eorder");
                        JSONObject birimSevk = objObjNullControl(eorder, "birimSevk");
                        JSONObject birim = objObjNullControl(birimSevk, "birim");
                        String birimAdi = objStrNullControl(birim, "adi");
                        JSONObject hastaGelis = objObjNullControl(birimSevk, "hastaGelis");
                        JSONObject hasta = objObjNullControl(hastaGelis, "hasta");
                        JSONObject hastaKimlik = objObjNullControl(hasta, "kimlik");
                        String hastaId = objStrNullControl(hastaGelis, "id");
                        String hastaKodu = objStrNullControl(hastaGelis, "kodu");
                        String hastaAdiSoyadi = objStrNullControl(hastaKimlik, "adiSoyadi");
                        JSONObject klinik = objObjNullControl(birimSevk, "klinik");
                        JSONObject yatak = objObjNullControl(klinik, "yatak");
                        JSONObject oda = objObjNullControl(yatak, "oda");
                        String odaNo = objStrNullControl(oda, "odaNo");
                        String yatakNo = objStrNullControl(yatak, "yatakNo");
                        JSONObject personel = objObjNullControl(birimSevk, "personel");
                        JSONObject personelKimlik = objObjNullControl(personel, "kimlik");
                        String personelAdiSoyadi = objStrNullControl(personelKimlik, "adiSoyadi");
                        String birimSevkId = objStrNullControl(birimSevk, "id");

                        // The row id comes from hastaGelis "id". Long.parseLong throws
                        // NumberFormatException on a non-numeric value, and the catch then fails
                        // the whole load rather than skipping one row.
                        HastaEhuOnay hastaEhuOnay = new HastaEhuOnay(Long.parseLong(hastaId), hastaKodu, hastaAdiSoyadi, birimAdi,
                                personelAdiSoyadi, odaNo, yatakNo, birimSevkId);
                        hastaList.add(hastaEhuOnay);
                    }
                }
            } catch (Exception ex) {
                // Any failure while connecting, reading or parsing ends up here. The exception is
                // kept so that onPostExecute shows its message.
                Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                // Closes the reader in both the success and failure paths. A failed close is only
                // logged and does not change errorException.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            // Runs on the UI thread. The activity list and adapter are replaced only on success,
            // so after an error the earlier rows and the click mapping stay as they were.
            if (errorException == null) {
                EhuOnayActivity.this.hastaList = hastaList;
                // An empty result hides the list view. That also disables the search-panel toggle
                // in onOptionsItemSelected until a later load finds rows.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Kayıt Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new HastaEhuOnayAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The error Snackbar offers an action that leaves the screen through
                // onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed last in both branches, because the dialog was made non-cancellable in
            // onPreExecute and has no other way to close.
            progress.dismiss();
        }

    }

    /**
     * Same flow as HastaListesi, but each record in "data" is a flat object whose fields are read
     * directly by key.
     */
    private class HastaListesiNet extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(EhuOnayActivity.this);
        String tarih1;
        String tarih2;
        String kabulDurumId;
        List<HastaEhuOnay> hastaList;

        public HastaListesiNet(String tarih1, String tarih2, String kabulDurumId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.kabulDurumId = kabulDurumId;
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
            hastaList = new ArrayList<>();
            String cookies = prefs.getString("sCookie", "");
            String baseUrl = "";

            // Follows the same rule as the other task: without both hbysIp and hbysPort, the run
            // stops with a settings error before any request is made.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                baseUrl = UrlHead + serviceUrl();
            if (baseUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            baseUrl += servisFilter(kabulDurumId, tarih1, tarih2);

            BufferedReader in = null;
            try {
                URL url = new URL(baseUrl);
                URLConnection connection = url.openConnection();
                CookieManager cookieManager = new CookieManager();
                // Stored cookies are separated by "//"
                if (cookies != null && cookies.length() > 0) {
                    String[] cookieLines = cookies.split("//");
                    if (cookieLines != null) {
                        for (String line : cookieLines) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(line).get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    connection.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                JSONObject obj1 = new JSONObject(response.toString());
                if (obj1.has("exception")) {
                    JSONObject jsonObjectEx = obj1.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonObjectEx.get("message").toString());
                } else {
                    JSONArray obj = obj1.getJSONArray("data");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject jsonObject = obj.getJSONObject(i);

                        // Every field is read with objStrNullControl from the record itself. Only
                        // id, islemNo, adSoyad, servisAdi, doktorAdi, odaNo, yatakNo and hastaHkId
                        // are passed on to the row object.
                        String servisAdi = objStrNullControl(jsonObject, "servisAdi");
                        String id = objStrNullControl(jsonObject, "id");
                        String durum = objStrNullControl(jsonObject, "durum");
                        String kodu = objStrNullControl(jsonObject, "kodu");
                        String tarih = objStrNullControl(jsonObject, "tarih");
                        String aciklama = objStrNullControl(jsonObject, "aciklama");
                        String orderGun = objStrNullControl(jsonObject, "orderGun");
                        String hastaHkId = objStrNullControl(jsonObject, "hastaHkId");
                        String orderYer = objStrNullControl(jsonObject, "orderYer");
                        String hastaRefid = objStrNullControl(jsonObject, "hastaRefid");
                        String islemNo = objStrNullControl(jsonObject, "islemNo");
                        String adSoyad = objStrNullControl(jsonObject, "adSoyad");
                        String doktorAdi = objStrNullControl(jsonObject, "doktorAdi");
                        String servisId = objStrNullControl(jsonObject, "servisId");
                        String yatakServisId = objStrNullControl(jsonObject, "yatakServisId");
                        String yatisTarih = objStrNullControl(jsonObject, "yatisTarih");
                        String cikisTarih = objStrNullControl(jsonObject, "cikisTarih");
                        String onayDurumu = objStrNullControl(jsonObject, "onayDurumu");
                        String odaNo = objStrNullControl(jsonObject, "odaNo");
                        String yatakNo = objStrNullControl(jsonObject, "yatakNo");

                        // Uses the same constructor order as the other task. Here "id" is the row
                        // id that the click handler sends as "orderId", and hastaHkId takes the
                        // last slot, which the other task fills with birimSevkId.
                        HastaEhuOnay hastaEhuOnay = new HastaEhuOnay(Long.parseLong(id), islemNo, adSoyad, servisAdi, doktorAdi, odaNo, yatakNo, hastaHkId
                        );
                        hastaList.add(hastaEhuOnay);
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            // Applies the same rules as the other task: on success the rows replace the activity
            // list, an empty result hides the list, and an error leaves the current rows in place.
            if (errorException == null) {
                EhuOnayActivity.this.hastaList = hastaList;
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Kayıt Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new HastaEhuOnayAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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
     * Returns the service path that is appended to UrlHead. It is called on the background thread
     * inside doInBackground.
     */
    public abstract String serviceUrl();

    /**
     * Receives the spinner position as text and the two date texts in "dd.MM.yyyy" form. Its
     * result is appended directly after serviceUrl.
     */
    public abstract String servisFilter(String durumId, String tarih1, String tarih2);


    @Override
    public void onResume() {
        // Runs the search button's click listener on every resume, including the first one after
        // onCreate, so the list reloads whenever the screen returns to the front.
        btnAra.callOnClick();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The search-panel toggle works only while the list view
        // is visible.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama && listView.getVisibility() == View.VISIBLE) {
            // Showing the panel makes it visible at once and fades it in over 500 ms.
            if (aramaLayout.getVisibility() == View.GONE) {
                Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                fadein.setDuration(500);
                aramaLayout.startAnimation(fadein);
                aramaLayout.setVisibility(View.VISIBLE);
            } else {
                Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                fadein.setDuration(500);
                aramaLayout.startAnimation(fadein);
                // Hiding it starts a 500 ms fade-out but sets GONE after 300 ms on the main
                // thread, so the panel disappears before the fade finishes.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
