/*
 * Lists patient orders for a chosen unit, depot, approval state and date range, fetched as JSON
 * over HTTP, and opens a detail screen for the tapped order. onCreate starts two background tasks
 * that fill the unit and depot spinners from parallel lists, then reselects positions saved in
 * SharedPreferences. The search button checks the dates and selections and starts a third task,
 * which rebuilds hastaList and the list adapter. Subclasses supply each request's path and query
 * text through the six abstract methods, and these are appended to the inherited UrlHead. The
 * tasks share the session cookie string and two preference keys, which a successful search writes
 * back; each task flags failure through an exception field that its onPostExecute checks.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaOrderAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaOrderItem;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOrderDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaOrderDetayActivityNet;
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
 * Abstract because a concrete subclass must give birimUrl/birimFilter, depoUrl/depoFilter and
 * serviceUrl/serviceFilter; each request URL is UrlHead, then the url part, then the filter part.
 */
public abstract class HastaOrderListesiActivity extends RootAppCombatActivity {

    //region tanımlamalar
    //webservis
    List<String> birimDizi, depoDizi;
    /**
     * Filled by birimGetir and depoGetir in the same order as the birimDizi and depoDizi name
     * lists that feed the spinner adapters. A spinner position is therefore also an index into
     * these lists, and btnArama relies on that to map a selection to an id.
     */
    private List<Organizasyon> birimList, depoList;
    /**
     * Used by the search task, while birimGetir and depoGetir keep their own field of the same
     * name. Each task clears it in onPreExecute and sets it on failure, and onPostExecute picks the
     * success or error branch from it.
     */
    Exception errorException = null;
    /**
     * Hold the start and end dates as day.month.year text. This text, not a parsed value, is sent
     * to the search and passed to the detail screen.
     */
    TextView txtTarih1, txtTarih2;;
    /**
     * Ids of the selected unit and depot, looked up in birimList and depoList by btnArama and sent
     * to the search as decimal strings.
     */
    Long birimId, depoId;
    /**
     * Spinner positions, not ids. They are saved under polBirimID and polDepoID after a successful
     * search, so the next load of the spinners reselects them.
     */
    Integer polBirimID, polDepoID;
    /**
     * The approval filter is the kabul spinner's position widened to long, so the order of that
     * spinner's items defines the codes the service receives.
     */
    Long kabulDurumId;

    //sayfa
    EditText islemNo;
    SearchableSpinner spnBirimDurumFiltre, spnDepoDurumFiltre;
    Button btnAra;
    Spinner spnKabulDurumFiltre;

    //diğer
    LinearLayout layout_tarih_baslangic, layout_tarih_bitis;
    LinearLayout aramaLayout;

    LinearLayout swipeRefreshLayout;
    ListView listView;
    ListAdapter listAdapter;
    /**
     * Replaced with a new list by each search in the background. The item click handler indexes it
     * by list position, and onResume treats a non-empty list as a sign that a search has already
     * run.
     */
    private List<HastaOrderItem> hastaList = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Only its class is used, as the Intent target in the click handler; the instance itself is
     * never started.
     */
    HastaOrderDetayActivity hastaOrderDetayActivity;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hasta_order_listesi);
        ButterKnife.bind(this);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hasta Order");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This preferences file holds the isJava choice and the saved spinner positions; the
        // editor is kept for the search task's onPostExecute.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // detay ekranı profildeki java/net seçimine göre belirlenir
        if(prefs.getBoolean("isJava", true)){
            hastaOrderDetayActivity = new HastaOrderDetayActivityJava();
        }else{
            hastaOrderDetayActivity = new HastaOrderDetayActivityNet();
        }


        // Both date fields start on the same day from the inherited gun, ay and yil values, a
        // zero-day range that passes btnArama's checks.
        txtTarih1.setText(gun+"."+ay+"."+yil);
        txtTarih2.setText(gun+"."+ay+"."+yil);

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        spnDepoDurumFiltre.setTitle("Depo Seçiniz...");
        spnDepoDurumFiltre.setPositiveButton("Kapat");

        // The two loads run as separate tasks, each with its own modal progress dialog. Until a
        // spinner has an adapter its selected position is -1, which btnArama's range check
        // refuses, so a search cannot run before the lists arrive.
        new birimGetir().execute();
        new depoGetir().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target class comes from the profile choice made in onCreate. SINGLE_TOP
                // reuses a detail screen already at the top of the stack instead of stacking
                // another.
                Intent i = new Intent(HastaOrderListesiActivity.this, hastaOrderDetayActivity.getClass());
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The detail screen gets the filter dates and approval position as shown now, plus
                // the unit, depot and referral ids of the tapped order. position indexes
                // hastaList, which matches the adapter because the search task sets both together.
                i.putExtra("tarih1",txtTarih1.getText().toString());
                i.putExtra("tarih2",txtTarih2.getText().toString());
                i.putExtra("onayDurumu", String.valueOf(spnKabulDurumFiltre.getSelectedItemPosition()));

                i.putExtra("birimid", hastaList.get(position).getBirimId());
                i.putExtra("depoid", hastaList.get(position).getDepoId());
                i.putExtra("birimsevkid", hastaList.get(position).getBirimsevkid());

                startActivity(i);
            }
        });

        aramaLayout.setVisibility(View.VISIBLE);

        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this fires on an Enter key event or on the
                // keyboard's Done action. It hides the keyboard and runs the same search as the
                // button. Returning false lets the default editor handling go on.
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * Runs a search from the filter fields. It is the button's handler, and it is also reached
     * through callOnClick from the editor action and from onResume.
     */
    public void btnArama(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        islemNo.clearFocus();

        String islemNoText = islemNo.getText().toString();

        String formattedDate = txtTarih1.getText().toString();
        // The pattern also parses the unpadded day and month text that the date pickers write,
        // because SimpleDateFormat ignores the letter count when parsing numbers split by
        // separators.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date date1 = null;
        try {
            date1 = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Positions are stored before the checks below, but they reach preferences only if the
        // search task succeeds.
        polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        polDepoID = spnDepoDurumFiltre.getSelectedItemPosition();

        int birimPos = spnBirimDurumFiltre.getSelectedItemPosition();
        int depoPos = spnDepoDurumFiltre.getSelectedItemPosition();
        // An empty or not yet filled spinner reports -1, and a failed load leaves its list empty,
        // so this check stops the search before get would throw.
        if (birimPos < 0 || birimPos >= birimList.size() || depoPos < 0 || depoPos >= depoList.size()) {
            Snackbar.make(swipeRefreshLayout, "Birim ve depo listeleri yüklenemedi.", Snackbar.LENGTH_LONG).show();
            return;
        }
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
        depoId = depoList.get(spnDepoDurumFiltre.getSelectedItemPosition()).getId();

        kabulDurumId = (long) spnKabulDurumFiltre.getSelectedItemPosition();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);


        formattedDate = txtTarih2.getText().toString();
        sdf = new SimpleDateFormat("dd.MM.yyyy");
        // bitiş tarihi okunamazsa başlangıç tarihi kullanılır
        Date date2 = date1;
        try {
            date2 = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        long milis1 = cal1.getTimeInMillis();
        long milis2 = cal2.getTimeInMillis();

        long diff = milis2 - milis1;
        // Counts whole days between the two midnights, with integer division truncating. From day
        // 1 to day 11 of a month the count is 10 and the search runs; from day 1 to day 12 it is
        // 11 and the search is refused.
        long diffDays = diff / (24 * 60 * 60 * 1000);

        // An end date before the start gives a negative count and is refused.
        if(diffDays < 0){
            Snackbar.make(swipeRefreshLayout,"Bitiş tarihi başlangıç tarihinden önce olamaz." ,Snackbar.LENGTH_LONG).show();
        }else if(diffDays <= 10){
            // Dates are passed as the picked or typed text and the ids as decimal strings. The
            // constructor's argument order differs from serviceFilter's, and the task reorders
            // them.
            new HastaListesiGetirAsync(txtTarih1.getText().toString(),txtTarih2.getText().toString(),birimId.toString(),depoId.toString(), kabulDurumId.toString(), islemNoText).execute();
        }else{
            Snackbar.make(swipeRefreshLayout,"İki tarih arası 10 günden fazla olamaz." ,Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a picker preset to the inherited current day, not to the date already in txtTarih1.
     * ay-1 turns the 1-based month into the picker's 0-based one, and the +1 below turns it back;
     * picking the 5th of the third month writes "5.3." followed by the year.
     */
    void tarihBaslangic(){
        final DatePickerDialog obj= new DatePickerDialog(HastaOrderListesiActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                txtTarih1.setText(""+dayOfMonth + "." + (monthOfYear + 1) + "." + year );
            }
        },yil,ay-1,gun);
        obj.show();
    }

    /**
     * Same as tarihBaslangic but writes the end date; the range rules apply only when btnArama
     * runs.
     */
    void tarihBitis(){
        final DatePickerDialog obj= new DatePickerDialog(HastaOrderListesiActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(""+dayOfMonth + "." + (monthOfYear + 1) + "." + year );
            }
        },yil,ay-1,gun);
        obj.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The error Snackbars' "Geri Dön" action also routes here, so it closes this screen.
        finish();
    }

    public void onResume(){
        // Reruns the search on return, for example from the detail screen, so changes there show
        // up in the list. On first start the list is empty and nothing runs. It reads the current
        // filter fields, not the values of the earlier search.
        if(!hastaList.isEmpty()){
            btnAra.callOnClick();
        }
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            finish();
        }else if(item.getItemId() == R.id.menuitemtariharama && listView.getVisibility() == View.VISIBLE)
        {

            if(aramaLayout.getVisibility()== View.GONE) {
                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                a.setDuration(500);
                aramaLayout.startAnimation(a);
                aramaLayout.setVisibility(View.VISIBLE);
            }
            else {
                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                a.setDuration(500);
                aramaLayout.startAnimation(a);
                // GONE is set from a delayed runnable so the fade-out starts on a visible view;
                // the 300 ms delay is shorter than the 500 ms animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);

            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each url/filter pair gives a request path and its query text. Each task joins UrlHead, url
     * and filter without adding any separator, so the filter text must carry its own leading
     * characters.
     */
    public abstract String birimFilter();
    public abstract String birimUrl();
    public abstract String depoFilter();
    public abstract String depoUrl();
    /**
     * Gets the values in the order operation number, unit id, start date, end date, approval code,
     * depot id, all as strings.
     */
    public abstract String serviceFilter(String islemNumarasi, String formBirimId, String tarih1, String tarih2, String onayDurum, String formDepoId);
    public abstract String serviceUrl();

    /**
     * Loads the unit list off the main thread, fills birimList and birimDizi, then in
     * onPostExecute builds the spinner adapter and restores the saved position.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Not cancelable by the user; onPostExecute dismisses it in both the success and error
         * branches.
         */
        final ProgressDialog progress = new ProgressDialog(HastaOrderListesiActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url;
            // New lists are made before any check, so a failed load leaves them empty rather than
            // keeping earlier contents, and btnArama's size check then blocks searching.
            birimList = new ArrayList<Organizasyon>();
            birimDizi = new ArrayList<String>();
            String serviceURL = "";

            // Both inherited settings must be non-empty. Otherwise an exception carrying the
            // settings message is recorded and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceURL = UrlHead+birimUrl();
            }

            if (serviceURL.equals("")) {
                // The exception only carries the message that onPostExecute shows in its Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                // Making HTTP request
                //region HTTP request
                BufferedReader in = null;
                try {
                    url = new URL(serviceURL+birimFilter());
                    URLConnection urlConn = url.openConnection();
                    // The stored cookie string holds several cookies split by "//". Each piece is
                    // parsed, only its first cookie is kept, and all are joined with ";" into one
                    // Cookie header. A piece that parses to no cookie throws in get(0), and the
                    // catch fails the whole load.
                    CookieManager cm = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] splitCookies = cookie.split("//");
                        if (splitCookies != null) {
                            for (String scookie : splitCookies) {
                                List<HttpCookie> l = HttpCookie.parse(scookie);
                                cm.getCookieStore().add(null, l.get(0));
                            }
                        }
                    }
                    if (cm.getCookieStore().getCookies().size() > 0) {
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    //endregion

                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    //region Bulunan kaydı dönüp diziye doldurma...
                    while ((line = in.readLine()) != null) {
                        // Lines are joined without separators, which JSON parsing tolerates. The
                        // body must be an object with a data array, or getJSONArray throws into
                        // the catch.
                        sb.append(line);
                    }
                    JSONObject jObj = new JSONObject(sb.toString()); // adds the retrieved values to the JSONObject

                    JSONArray jArr;
                    jArr = jObj.getJSONArray("data"); // makes a JSONArray from the JSONObject using the 'data' tag
                    JSONObject kullaniciBilgileriJSONObject;
                        for (int n = 0; n < jArr.length(); n++) {
                            kullaniciBilgileriJSONObject = jArr.getJSONObject(n);
                            String adi = objStrNullControl(kullaniciBilgileriJSONObject,"kisaAdi");
                            // id must parse as a long and adi must be present, or get throws;
                            // kisaAdi goes through objStrNullControl instead. birimDizi gets the
                            // same adi so both lists stay aligned.
                            Organizasyon org = new Organizasyon(Long.parseLong(kullaniciBilgileriJSONObject.get("id").toString()),kullaniciBilgileriJSONObject.get("adi").toString(),adi);
                            birimList.add(org); //bulduğumuz kayıtlar birimList'in içinde döner
                            birimDizi.add(kullaniciBilgileriJSONObject.get("adi").toString());
                        }
                    //endregion

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    // Any I/O or JSON failure ends here, and the recorded exception switches
                    // onPostExecute to the error Snackbar.
                    errorException = e;
                } finally {
                    // Closes the reader on both success and failure; a close error is only
                    // printed.
                    if (in != null) {
                        try {
                            in.close();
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

                // The adapter shows the names in birimDizi, whose order matches birimList.
                ArrayAdapter areaAdapter = new ArrayAdapter(getBaseContext(),R.layout.item_spinner,birimDizi);
                areaAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(areaAdapter);

                // The saved position is stored as text with a default of "0". The get on birimList
                // serves only as a bounds check, sending an out-of-range position to the catch.
                String polBirimIDlocal = prefs.getString("polBirimID", "0");

                try{
                    int pos = Integer.parseInt(polBirimIDlocal);
                    // kayıtlı konum listede yoksa ilk birim seçilir
                    Organizasyon o = birimList.get(pos);
                    spnBirimDurumFiltre.setSelection(pos);

                } catch(NullPointerException npe){
                    spnBirimDurumFiltre.setSelection(0);
                } catch (IndexOutOfBoundsException ex) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                // The error Snackbar offers "Geri Dön", which leaves the screen through
                // onBackPressed.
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
     * Loads the depot list the same way birimGetir loads units, but reads the name fields
     * differently; it keeps its own errorException and progress dialog.
     */
    protected class depoGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HastaOrderListesiActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Depolar yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url;
            depoList = new ArrayList<Organizasyon>();
            depoDizi = new ArrayList<String>();
            String serviceURL = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceURL = UrlHead + depoUrl();
            }

            if (serviceURL.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                // Making HTTP request
                //region HTTP request
                BufferedReader in = null;
                try {
                    url = new URL(serviceURL+ depoFilter());
                    URLConnection urlConn = url.openConnection();
                    CookieManager cm = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] splitCookies = cookie.split("//");
                        if (splitCookies != null) {
                            for (String scookie : splitCookies) {
                                List<HttpCookie> l = HttpCookie.parse(scookie);
                                cm.getCookieStore().add(null, l.get(0));
                            }
                        }
                    }
                    if (cm.getCookieStore().getCookies().size() > 0) {
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    //endregion

                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    //region Bulunan kaydı dönüp diziye doldurma...
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    JSONObject jObj = new JSONObject(sb.toString()); // adds the retrieved values to the JSONObject

                    JSONArray jArr;
                    jArr = jObj.getJSONArray("data"); // makes a JSONArray from the JSONObject using the 'data' tag
                    JSONObject kullaniciBilgileriJSONObject;
                    for (int n = 0; n < jArr.length(); n++) {
                        kullaniciBilgileriJSONObject = jArr.getJSONObject(n);

                        // Reads the depot name directly. A record without adi is kept with an
                        // empty name, used for both name fields and in the spinner, instead of
                        // failing the load.
                        String adi="";
                        if (kullaniciBilgileriJSONObject.has("adi")) {
                            adi = kullaniciBilgileriJSONObject.get("adi").toString();
                        }
                        Organizasyon org = new Organizasyon(Long.parseLong(kullaniciBilgileriJSONObject.get("id").toString()),adi,adi);
                        depoList.add(org); //bulduğumuz kayıtlar depoList'in içinde döner
                        depoDizi.add(adi);
                    }
                    //endregion

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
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

                ArrayAdapter areaAdapter = new ArrayAdapter(getBaseContext(),R.layout.item_spinner,depoDizi);
                areaAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDepoDurumFiltre.setAdapter(areaAdapter);

                // Restores the saved depot position with the same bounds check as the unit
                // spinner, under the polDepoID key.
                String polDepoIDlocal = prefs.getString("polDepoID", "0");

                try{
                    int pos = Integer.parseInt(polDepoIDlocal);
                    // kayıtlı konum listede yoksa ilk depo seçilir
                    Organizasyon o = depoList.get(pos);
                    spnDepoDurumFiltre.setSelection(pos);

                } catch(NullPointerException npe){
                    spnDepoDurumFiltre.setSelection(0);
                } catch (IndexOutOfBoundsException ex) {
                    spnDepoDurumFiltre.setSelection(0);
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
     * Runs one search with filter values copied at construction, so later edits to the fields do
     * not affect a running task. It uses the activity's errorException field.
     */
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HastaOrderListesiActivity.this);
        String tarih1,tarih2,birimId,depoId, kabulDurumId, islemNum;

        public HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String depoId, String kabulDurumId, String islemNo) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.depoId = depoId;
            this.kabulDurumId = kabulDurumId;
            this.islemNum = islemNo;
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
        protected Void doInBackground(Void... params) {
            URL url;

            // Assigned before the settings check, so any failure leaves hastaList empty, which
            // also keeps onResume from rerunning the search.
            hastaList = new ArrayList<HastaOrderItem>();

            String serviceURL = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                serviceURL = UrlHead+serviceUrl();
            }

            if (serviceURL.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                // Making HTTP request
                //region HTTP request
                BufferedReader in = null;
                try {
                    // Reorders the constructor values into serviceFilter's argument order.
                    String urlStr =  serviceURL + serviceFilter(islemNum, birimId,tarih1,tarih2,kabulDurumId, depoId);
                    url = new URL(urlStr);
                    URLConnection urlConn = url.openConnection();
                    CookieManager cm = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] splitCookies = cookie.split("//");
                        if (splitCookies != null) {
                            for (String scookie : splitCookies) {
                                List<HttpCookie> l = HttpCookie.parse(scookie);
                                cm.getCookieStore().add(null, l.get(0));
                            }
                        }
                    }
                    if (cm.getCookieStore().getCookies().size() > 0) {
                        urlConn.setRequestProperty("Cookie", TextUtils.join(";", cm.getCookieStore().getCookies()));
                    }
                    in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    //endregion

                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    //region Bulunan kaydı dönüp diziye doldurma...
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    JSONObject jObj = new JSONObject(sb.toString()); // adds the retrieved values to the JSONObject

                    // A response carrying an exception object is a server-side error. Its message
                    // is wrapped so onPostExecute shows it, and no items are read.
                    if(jObj.has("exception")){
                        JSONObject jObException = jObj.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(jObException.get("message").toString());
                    }else{
                        JSONArray jArr;
                        jArr = jObj.getJSONArray("data"); // makes a JSONArray from the JSONObject using the 'data' tag

                        String kabulTarihi = "";
                        String onayDurumu = "";

                        JSONObject eorderPlan,eorder, birimsevk, birim, kimlik,klinik,ic_yatak,oda, hastaGelis, hasta, personel;
                        for (int n = 0; n < jArr.length(); n++) {
                            JSONObject eorderPlanJSONObject = jArr.getJSONObject(n);

                            if (eorderPlanJSONObject.has("tarih")) {
                                kabulTarihi = eorderPlanJSONObject.get("tarih").toString();
                            }

                            if(eorderPlanJSONObject.has("orderOnay")){
                                onayDurumu =  eorderPlanJSONObject.get("orderOnay").toString();
                            }

                            // Each record's order data is nested as eorderPlan, eorder, birimSevk.
                            // The referral id and every displayed field are read from birimSevk or
                            // from objects under it, through the null-control helpers.
                            eorderPlan = objObjNullControl(eorderPlanJSONObject,"eorderPlan");
                            eorder = objObjNullControl(eorderPlan,"eorder");
                            birimsevk = objObjNullControl(eorder,"birimSevk");


                            String birimsevkid = objStrNullControl(birimsevk,"id");



                            klinik = objObjNullControl(birimsevk,"klinik");
                            ic_yatak = objObjNullControl(klinik,"ic_yatak");
                            oda = objObjNullControl(ic_yatak,"oda");
                            // Like the other fields, odaNo is read with objStrNullControl, so a
                            // record without it does not end the search.
                            String odaNo = objStrNullControl(oda,"odaNo");

                            personel = objObjNullControl(birimsevk,"personel");
                            // kimlik is reused: first for the doctor's identity under personel,
                            // then for the patient's under hastaGelis.hasta.
                            kimlik = objObjNullControl(personel,"kimlik");
                            String doktorAdiSoyadi = objStrNullControl(kimlik,"adiSoyadi");

                            birim = objObjNullControl(birimsevk,"birim");
                            String servis = objStrNullControl(birim,"adi");

                            hastaGelis = objObjNullControl(birimsevk,"hastaGelis");
                            hasta = objObjNullControl(hastaGelis,"hasta");
                            kimlik = objObjNullControl(hasta,"kimlik");
                            String hastaAdiSoyadi = objStrNullControl(kimlik,"adiSoyadi");

                            String hastaKodu = objStrNullControl(hastaGelis,"kodu");

                            String hastaID = objStrNullControl(hastaGelis,"id");

                            // The patient id must parse as a long; a value that does not throws
                            // into the catch and fails the whole search. The item stores the
                            // filter's depot and unit ids, not the record's, and the click handler
                            // passes these to the detail screen.
                            HastaOrderItem item = new HastaOrderItem(Long.valueOf(hastaID),hastaAdiSoyadi, doktorAdiSoyadi, kabulTarihi, hastaKodu, servis, odaNo, "", onayDurumu, birimsevkid, depoId, birimId);
                            hastaList.add(item);
                        }
                    }
                    //endregion

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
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
                // An empty result hides the list and shows a toast. The spinner positions are
                // still saved below, because the request itself succeeded.
                if(hastaList.isEmpty()){
                    listView.setVisibility(View.GONE);
                    Toast.makeText(HastaOrderListesiActivity.this,"Hasta Order Bulunamadı!",Toast.LENGTH_LONG).show();
                }else {
                    listView.setVisibility(View.VISIBLE);
                    // Clears the operation number once results show, so the next search, including
                    // the one onResume runs, is not narrowed by it.
                    islemNo.setText("");
                    listAdapter = new HastaOrderAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }

                    // commit writes synchronously on the main thread; birimGetir and depoGetir
                    // read these keys back on the next start.
                    editor.putString("polBirimID", polBirimID.toString());
                    editor.putString("polDepoID", polDepoID.toString());
                    editor.commit();
            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed after either branch, so the modal dialog does not outlive the task.
            progress.dismiss();
        }
    }


}
