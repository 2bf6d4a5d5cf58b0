/*
 * Shows per-person performance totals for a chosen month, fetched as JSON over HTTP. onCreate
 * starts PersonelGetir, which fills a searchable person spinner. btnArama then computes the
 * month's date range and runs PersonelPerformansGetirAsync for the selected person. Tapping a row
 * opens a detail activity whose class depends on the "isJava" preference. Subclasses supply URL
 * paths and query strings through the four abstract methods. Both tasks share errorException, and
 * the person lists must be loaded before a search, because btnArama indexes birimList by spinner
 * position.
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

import com.dorrimex.fonethbysweb.Adapters.PerformansAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.Performans;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PerformansDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PerformansDetayActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract: a concrete subclass must build the request paths and filters that are appended to
 * UrlHead.
 */
public abstract class PersonelPerformansActivity extends RootAppCombatActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.spn_birimdurumfiltre)
    SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.spn_kabuldurumfiltre)
    Spinner spnKabulDurumFiltre;
    @BindView(R.id.layout_tarih_baslangic)
    LinearLayout layout_tarih_baslangic;
    @BindView(R.id.layout_tarih_bitis)
    LinearLayout layout_tarih_bitis;
    @BindView(R.id.txttarih1)
    TextView txtTarih1;
    @BindView(R.id.txttarih2)
    TextView txtTarih2;
    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.swipeRefreshLayout)
    LinearLayout swipeRefreshLayout;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    /**
     * Rows currently shown in listView; it is replaced as a whole only after a successful search,
     * so row click positions index the list the adapter was built from.
     */
    private List<Performans> hastaList = new ArrayList<>();
    ListAdapter listAdapter;
    /**
     * Parallel to birimList: index i holds the display name of birimList entry i, so a spinner
     * position selects the matching Organizasyon.
     */
    List<String> birimDizi;
    private List<Organizasyon> birimList;
    PerformansDetayActivity performansDetayActivity;
    /**
     * Shared by both AsyncTasks: reset in onPreExecute, set on any failure in doInBackground, and
     * checked in onPostExecute to choose between updating the UI and showing a Snackbar.
     */
    Exception errorException = null;
    /**
     * Spinner position of the person in the last successful search; the row click uses it to read
     * the name from birimList.
     */
    Integer polBirimID;
    /**
     * birimId is the server id of the person in the last successful search and is passed to the
     * detail screen. kabulDurumId holds the month spinner position.
     */
    Long birimId, kabulDurumId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * first and last start from the day-of-month bounds read from c when the activity is
     * constructed, and keep those values until clickItemSelect recomputes them for a chosen month.
     */
    int first = c.getActualMinimum(Calendar.DAY_OF_MONTH);
    int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    String speechIslemNo = "";


    //region override metotlar
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_performans);
        ButterKnife.bind(this);

        ActionBar action = getSupportActionBar();
        action.setTitle(getString(R.string.PerformansBilgileri));
        action.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();


        Intent intent = getIntent();
        // Stores the "speechIslemNo" extra; if the extra is absent, the field becomes null.
        speechIslemNo = intent.getStringExtra("speechIslemNo");


        spnBirimDurumFiltre.setTitle("Personel Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        // Preselects the month spinner with the MONTH value from c, so positions 0–11 are treated
        // as calendar months, which matches the mapping in getMonth.
        spnKabulDurumFiltre.setSelection(c.get(Calendar.MONTH));

        // Loads the person list in the background; the spinner stays empty until onPostExecute of
        // PersonelGetir sets its adapter.
        new PersonelGetir().execute();


        // The preference defaults to true, so the Java variant is used unless "isJava" was stored
        // as false. The instance only serves to supply the class for the Intent in the row click.
        if (prefs.getBoolean("isJava", true)) {
            performansDetayActivity = new PerformansDetayActivityJava();
        } else {
            performansDetayActivity = new PerformansDetayActivityNet();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dates come from the current text views, while birimID and personelAdi come
                // from the fields that the last successful search stored. SINGLE_TOP reuses the
                // detail activity if it is already on top.
                Intent intent = new Intent(PersonelPerformansActivity.this, performansDetayActivity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("performansId", hastaList.get(position).getId().toString());
                intent.putExtra("tarih1", txtTarih1.getText().toString());
                intent.putExtra("tarih2", txtTarih2.getText().toString());
                intent.putExtra("birimID", birimId.toString());
                intent.putExtra("hizmetAdi", hastaList.get(position).getAdi());
                intent.putExtra("toplamMiktar", hastaList.get(position).getToplamMiktar());
                intent.putExtra("toplamPuan", hastaList.get(position).getToplamPuan());
                intent.putExtra("personelAdi", birimList.get(polBirimID).getAdi());
                startActivity(intent);
            }
        });
        aramaLayout.setVisibility(View.VISIBLE);
    }

    //endregion
    //region özel metotlar
    void clickItemSelect() {
        // The day is set to 5 because every month has one, so the lenient Calendar cannot roll
        // into the next month before the bounds are read. Example: month index 1 in a non-leap
        // year Y gives first 1 and last 28, shown as "1.2.Y" and "28.2.Y".
        int month = getMonth((long) spnKabulDurumFiltre.getSelectedItemPosition());
        Calendar calendar = Calendar.getInstance();
        calendar.set(yil, month, 5);

        first = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        txtTarih1.setText(first + "." + (month + 1) + "." + yil);
        txtTarih2.setText(last + "." + (month + 1) + "." + yil);
    }

    public void btnArama(View v) {
        // The spinner position is kept alongside the server id: the position is saved to
        // preferences and later restores the selection, while the id goes into the request.
        int secilenBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        Long secilenBirimId = birimList.get(secilenBirimID).getId();
        kabulDurumId = (long) spnKabulDurumFiltre.getSelectedItemPosition();

        // Reuses first and last as they stand, so the range matches the chosen month only after
        // clickItemSelect has run for that month. Months are written 1-based with no zero padding.
        int month = getMonth((long) spnKabulDurumFiltre.getSelectedItemPosition());
        txtTarih1.setText(first + "." + (month + 1) + "." + yil);
        txtTarih2.setText(last + "." + (month + 1) + "." + yil);

            new PersonelPerformansGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), secilenBirimId.toString(), secilenBirimID).execute();

    }

    /**
     * Maps spinner positions "0"–"11" to the same month index. Any other value, such as -1 when
     * nothing is selected, falls back to the MONTH value read from c.
     */
    private int getMonth(Long kabulDurumId) {
        int result;
        switch (kabulDurumId.toString()) {
            case "0":
                result = 0;
                break;
            case "1":
                result = 1;
                break;
            case "2":
                result = 2;
                break;
            case "3":
                result = 3;
                break;
            case "4":
                result = 4;
                break;
            case "5":
                result = 5;
                break;
            case "6":
                result = 6;
                break;
            case "7":
                result = 7;
                break;
            case "8":
                result = 8;
                break;
            case "9":
                result = 9;
                break;
            case "10":
                result = 10;
                break;
            case "11":
                result = 11;
                break;
            default:
                result = c.get(Calendar.MONTH);

                break;
        }
        return result;
    }

    /**
     * The picker opens at yil, ay - 1 and gun, so ay is taken as 1-based and converted to the
     * picker's 0-based month. The chosen date is written as d.m.yyyy; for example, day 5 with
     * month index 2 gives "5.3.<year>".
     */
    void tarihBaslangic() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(PersonelPerformansActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int sYil, int sAy, int sGun) {
                txtTarih1.setText(sGun + "." + (sAy + 1) + "." + sYil);
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Same as tarihBaslangic but writes the end date into txtTarih2.
     */
    void tarihBitis() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(PersonelPerformansActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int sYil, int sAy, int sGun) {
                txtTarih2.setText(sGun + "." + (sAy + 1) + "." + sYil);
            }
        }, yil, ay - 1, gun);

        datePickerDialog.show();
    }

    //endregion

    //region inner class
    protected class PersonelGetir extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is created with the task, so each execute() shows its own dialog, and
         * onPostExecute dismisses it on both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(PersonelPerformansActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Personeller yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The lists are recreated on every run, so spinner positions always index the latest
            // response.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();
            String url = "";

            // Leaving the URL empty when either setting is blank sends the task to the error
            // branch with a message asking for the HBYS settings.
            if (!(hbysIp.equals("") || hbysPort.equals("")))
                url = UrlHead + personelUrl();


            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                BufferedReader bufferedReader = null;
                StringBuffer stringBuffer = null;
                JSONArray data;
                JSONObject kimlik;
                String adiSoyadi = "";


                try {
                    url = url + personelFilter();

                    URL objUrl = new URL(url);
                    URLConnection conn = objUrl.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    // The stored cookie string holds several cookies separated by "//". Only the
                    // first cookie parsed from each piece is used, and the cookies are sent joined
                    // by ";" in a single Cookie header.
                    if (cookie.length() > 0) {
                        String[] arrCookie = cookie.split("//");
                        if (arrCookie != null) {
                            for (String s : arrCookie) {
                                HttpCookie fakeCookie = HttpCookie.parse(s).get(0);
                                cookieManager.getCookieStore().add(null, fakeCookie);
                            }
                        }
                    }


                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine = "";
                    stringBuffer = new StringBuffer();

                    // Lines are joined without separators, which is enough for JSON since line
                    // breaks between tokens carry no meaning.
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        stringBuffer.append(inputLine);
                    }

                    inputLine = stringBuffer.toString();

                    JSONObject objJson = new JSONObject(inputLine);
                    // The response must be an object with a "data" array. Each element gives the
                    // person's id and the name found under kimlik.adiSoyadi.
                    data = objJson.getJSONArray("data");

                    JSONObject objData;
                    for (int i = 0; i < data.length(); i++) {
                        objData = data.getJSONObject(i);
                        kimlik = objObjNullControl(objData, "kimlik");

                        adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");
                        String id = objStrNullControl(objData, "id");

                        // The name fills both name arguments of Organizasyon, and adding to both
                        // lists at the same step keeps them index-aligned. A non-numeric id
                        // throws, and the catch below turns it into errorException.
                        Organizasyon yapi = new Organizasyon(Long.parseLong(id), adiSoyadi, adiSoyadi);
                        birimList.add(yapi);
                        birimDizi.add(adiSoyadi);

                    }

                } catch (Exception e) {
                    // Any failure, whether network, JSON or number parsing, ends the loop. Entries
                    // added before the failure stay in the lists, but onPostExecute takes the
                    // error branch and sets no adapter.
                    errorException = e;
                } finally {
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                ArrayAdapter aaBirimDurum = new ArrayAdapter(getBaseContext(), R.layout.item_spinner, birimDizi);
                aaBirimDurum.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(aaBirimDurum);
                // Restores the position saved by the last successful search; "0" is used when none
                // was saved.
                String polBirimIDStr = prefs.getString("polBirimID", "0");
                try {
                    int pol = Integer.parseInt(polBirimIDStr);
                    // throws if the saved position is no longer in the list
                    Organizasyon organizasyon = birimList.get(pol);
                    spnBirimDurumFiltre.setSelection(pol);

                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnBirimDurumFiltre.setSelection(0);

                }
            } else {
                // The "Geri Dön" action leaves the screen through onBackPressed, which finishes
                // the activity.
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

    private class PersonelPerformansGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PersonelPerformansActivity.this);
        /**
         * birimId is the server id sent in the filter, and birimID is the spinner position; both
         * are committed to the activity fields only on success.
         */
        String tarih1, tarih2, birimId;
        Integer birimID;
        List<Performans> yeniList;

        public PersonelPerformansGetirAsync(String tarih1, String tarih2, String birimId, Integer birimID) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.birimID = birimID;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Results are collected in a new list that replaces hastaList only after a successful
            // load, so rows still shown keep the list they were built from.
            yeniList = new ArrayList<>();
            String url = "";
            // The URL check works as in PersonelGetir: a blank IP or port leads to the settings
            // error.
            if (!(hbysIp.equals("") || hbysPort.equals("")))
                url = UrlHead + serviceUrl();


            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                url = url + servisFilter(tarih1, tarih2, birimId);
                BufferedReader bufferedReader = null;
                StringBuffer stringBuffer = null;

                JSONArray data;


                try {
                    URL objUrl = new URL(url);
                    URLConnection conn = objUrl.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    if (cookie.length() > 0) {
                        String[] arrCookie = cookie.split("//");
                        if (arrCookie != null) {
                            for (String s : arrCookie) {
                                HttpCookie fakeCookie = HttpCookie.parse(s).get(0);
                                cookieManager.getCookieStore().add(null, fakeCookie);
                            }
                        }
                    }

                    if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine = "";
                    stringBuffer = new StringBuffer();

                    while ((inputLine = bufferedReader.readLine()) != null) {
                        stringBuffer.append(inputLine);
                    }

                    inputLine = stringBuffer.toString();

                    JSONObject objJsonError = new JSONObject(inputLine);
                    // An "exception" object in the response counts as a server-side error, and its
                    // "message" becomes the text shown in the Snackbar.
                    if (objJsonError.has("exception")) {
                        JSONObject exceptionData = objJsonError.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionData.get("message").toString());
                    } else {
                        JSONObject objJson = new JSONObject(inputLine);
                        data = objJson.getJSONArray("data");

                        JSONObject objData;
                        for (int i = 0; i < data.length(); i++) {
                            objData = data.getJSONObject(i);
                            // toplamPuan is read with get(), which throws JSONException when the
                            // key is absent; the catch below turns that into errorException. The
                            // other fields go through objStrNullControl.
                            String toplamPuan = objData.get("toplamPuan").toString();
                            String hizmetAdi = objStrNullControl(objData, "hizmetAdi");
                            String adi = objStrNullControl(objData, "adi");
                            String toplamMiktar = objStrNullControl(objData, "toplamMiktar");
                            String pId = objStrNullControl(objData, "id");
                            // A row stores the id, toplamPuan, adi and toplamMiktar; the row click
                            // later passes these to the detail screen.
                            Performans stokHareket = new Performans(Long.parseLong(pId), toplamPuan, adi, toplamMiktar);
                            yeniList.add(stokHareket);
                        }

                    }


                } catch (Exception e) {
                    errorException = e;
                } finally {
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // The row clicks read the person and list of the search whose rows are shown.
                hastaList = yeniList;
                // Because these fields change only here, a failed search leaves the previous
                // person, id and rows in effect for row clicks.
                polBirimID = birimID;
                PersonelPerformansActivity.this.birimId = Long.valueOf(birimId);
                if (hastaList.isEmpty()) {
                    // An empty result hides the list, which also disables the search panel toggle
                    // in onOptionsItemSelected until a search returns rows.
                    listView.setVisibility(View.GONE);
                    Toast.makeText(PersonelPerformansActivity.this, "Performans Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new PerformansAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // Saves the spinner position so that the next PersonelGetir run preselects this
                // person. commit() writes synchronously on the UI thread.
                editor.putString("polBirimID", polBirimID.toString());
                editor.commit();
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
    //endregion

    //region abstract
    public abstract String personelUrl();

    /**
     * Query string appended to UrlHead plus personelUrl() when loading the person list.
     */
    public abstract String personelFilter();

    /**
     * Path appended to UrlHead for the performance search.
     */
    public abstract String serviceUrl();

    /**
     * Receives the start and end dates as d.m.yyyy text and the person's server id as a string,
     * and returns the query appended to UrlHead plus serviceUrl().
     */
    public abstract String servisFilter(String tarih1, String tarih2, String birimId);

    //endregion

    @Override
    public void onBackPressed() {
        // finish() after super ends the activity even when the superclass handling does not.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        // When the user returns to a screen that already shows results, the search is repeated by
        // triggering the button's click handler. On the first resume the list is empty, so nothing
        // runs.
        if (!hastaList.isEmpty()) btnAra.callOnClick();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes the activity instead of navigating to a parent.
            finish();

        } else {
            switch (item.getItemId()) {
                case R.id.menuitemtariharama:
                    // The search panel toggles only while results are visible.
                    if (listView.getVisibility() == View.VISIBLE) {

                        // Showing the panel sets it VISIBLE immediately and fades it in over 500
                        // ms.
                        if (aramaLayout.getVisibility() == View.GONE) {
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                            animation.setDuration(500);
                            aramaLayout.startAnimation(animation);
                            aramaLayout.setVisibility(View.VISIBLE);
                        } else {
                            Animation animate = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                            animate.setDuration(500);
                            aramaLayout.startAnimation(animate);
                            // When hiding, the panel is set to GONE 300 ms after its 500 ms
                            // fade-out starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    aramaLayout.setVisibility(View.GONE);
                                }
                            }, 300);


                        }
                    }
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
