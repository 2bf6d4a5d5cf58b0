/*
 * Shows a filterable list of technical-service fault requests, fetched as JSON from a server built
 * from the inherited hbysIp, hbysPort and UrlHead. Concrete subclasses supply every endpoint path
 * and query string through the abstract methods at the end. On creation the activity starts a
 * chain of background loads (organisations, then units, then fault classes), each task starting
 * the next from its onPostExecute; fault categories load only when a class is picked. The search
 * button and pull-to-refresh both gather the checkbox, date and spinner values and start one list
 * request, whose result replaces teknikList and the list adapter. All tasks share one
 * errorException field and the cookie string kept under sCookie in the fonetHbys preferences.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.teknikServisAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.TeknikServisItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisIstekActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.TeknikServisIstekActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, so only a subclass that implements the seven URL methods can be launched; the loading,
 * cookie handling and JSON parsing here are shared by those subclasses.
 */
public abstract class TeknikServisActivity extends RootAppCombatActivity{

    //region |View Tanımlarımız|:

    @BindView(R.id.btnTeknikIstekEkle) FloatingActionButton btnTeknikIstekEkle;
    @BindView(R.id.chk_benimgor) CheckBox chk_benimgor;
    @BindView(R.id.txt_tarih1) TextView txtTarih1;
    @BindView(R.id.txt_tarih2) TextView txtTarih2;
    /**
     * The selected item id of this spinner is sent as the request status filter.
     */
    @BindView(R.id.spn_istekDurum_filtre) Spinner spnIstekDurumFiltre;
    @BindView(R.id.spn_birim_durum_filtre) SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.spn_org_durum) SearchableSpinner spnOrgDurum;
    @BindView(R.id.spn_arizaSinifFiltre) SearchableSpinner spnArizaSinifFiltre;
    @BindView(R.id.spn_arizaKategoriFiltre) SearchableSpinner spnArizaKategorifiltre;
    @BindView(R.id.spn_acilDurum_filtre) Spinner spnAcilDurumFiltre;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.multiple_actions)FloatingActionsMenu multiple_actions;
    @BindView(R.id.hastaAramaLayout)LinearLayout hastaAramaLayout;
    @BindView(R.id.teknik_layout) RelativeLayout teknik_layout;
    /**
     * Single error slot shared by every AsyncTask below: onPreExecute clears it, doInBackground
     * sets it when the server address is missing or anything fails, and onPostExecute uses it to
     * choose between filling the UI and showing the error Snackbar.
     */
    Exception errorException=null;

    //endregion

    //region |Değişken Tanımlarımız|:

    List<String> orgDizi; //Organizasyon listesi için array list
    /**
     * birimDizi, sinifDizi and kategoriDizi begin with a blank " " entry, so spinner position p
     * maps to index p-1 in the matching Organizasyon list, while orgDizi has no blank entry and
     * its positions match orgList directly.
     */
    List<String> birimDizi;
    List<String> sinifDizi;
    List<String> kategoriDizi;

    /**
     * Parsed id and name pairs, parallel to the label lists; each is replaced with a fresh list at
     * the start of its loading task.
     */
    private List<Organizasyon> orgList; //organizasyon listesi
    private List<Organizasyon> birimList; //organizasyon listesi
    private List<Organizasyon> sinifList; //organizasyon listesi
    private List<Organizasyon> kategoriList; //organizasyon listesi

    /**
     * Rows of the last successful search; the row click handler reads it by position, so it must
     * stay in step with the adapter set on listView.
     */
    private List<TeknikServisItem> teknikList;//teknik İstek listesi
    ListAdapter listAdapter;
    SharedPreferences prefs;

    /**
     * Only the runtime class of this instance is used, as the Intent target of the add button;
     * nothing else is done with it here.
     */
    TeknikServisIstekActivity teknikServisIstekActivity;
    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teknik_servis);
        ButterKnife.bind(this);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.TeknikServis));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // isJava defaults to true, so when the flag was never saved the Java request screen is
        // chosen.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        if(prefs.getBoolean("isJava",true)){
            teknikServisIstekActivity = new TeknikServisIstekActivityJava();
        }else{
            teknikServisIstekActivity = new TeknikServisIstekActivityNet();
        }

        //Güncel tarihteki günü ay yılı çekiyoruz.
        txtTarih1.setText(gun+"."+ay+"."+yil);
        // Both ends of the range start on the same day, built from the inherited gun, ay and yil
        // fields in the same day.month.year form the date pickers write.
        txtTarih2.setText(gun+"."+ay+"."+yil);
        // Starts the load chain orgGetir, birimGetir, sinifGetir; the label lists created below
        // exist before birimGetir and sinifGetir run, because each onPostExecute runs on the main
        // thread only after onCreate has returned.
        new orgGetir().execute();

        //region --|Sınıfa göre kategori çekme metodumuz|--
        spnArizaSinifFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // ArrayAdapter item ids equal positions, so this tests for the blank first entry.
                // Setting the adapter in sinifGetir selects position 0 and lands here without a
                // category load, and picking the blank entry later leaves the category spinner as
                // it was.
                if (spnArizaSinifFiltre.getSelectedItemId() != 0) {
                    // Spinner'ın ilk öğesi boş olduğundan liste indeksi bir eksiktir.
                    new kategoriGetir(sinifList.get(spnArizaSinifFiltre.getSelectedItemPosition() - 1).getId()+"").execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //endregion

        //region -|listView item tıklandığında teknik servis detay sayfasına yönlendiriyoruz.|-
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The detail screen gets the row's id, request status and both fault ids; position
                // indexes teknikList, which holds exactly the rows given to the adapter.
                Intent intent = new Intent(TeknikServisActivity.this, TeknikServisDetayMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("teknikId",teknikList.get(position).getId());
                intent.putExtra("istekDurum",teknikList.get(position).getIstekDurum());
                intent.putExtra("arizaKategori",teknikList.get(position).getArizakategoriId());
                intent.putExtra("arizaSinif",teknikList.get(position).getArizaSinifId());

                startActivity(intent);
            }
        });
        //endregion|

        //region<<<<<<<Listeler arraylist degerleri>>>>>>>
        sinifDizi = new ArrayList<>();
        kategoriDizi = new ArrayList<>();
        birimDizi = new ArrayList<>();

        // The blank entries become position 0 of each spinner. birimGetir and sinifGetir append to
        // these lists without clearing them, so the blank stays first, whereas kategoriGetir
        // rebuilds kategoriDizi with its own blank each time.
        sinifDizi.add(" ");
        kategoriDizi.add(" ");
        birimDizi.add(" ");

        spnArizaSinifFiltre.setTitle("Arıza Sınıfı Seçiniz");
        spnArizaSinifFiltre.setTitle("Arıza Sınıfı Seçiniz");
        spnBirimDurumFiltre.setTitle("Arıza birimi Seçiniz");
        //endregion

        //region SwipeRefreshLayout'umuz burada.
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Refresh reuses the search, so it applies whatever filters are set now, not those of the
        // last search.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is stopped at once; the search task's progress dialog shows
                // the actual loading instead.
                swipeRefreshLayout.setRefreshing(false);

                // The same filters and request as the search button.
                btn_ara(null);

                Snackbar.make(teknik_layout,"Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();

            }});
        //endregion
    }


    //region--|Tarih seçiminci|--

                                    //region <<<TARIH BAŞLANGIC>>>
    void tarihBaslangic(){
        // Locale.setDefault changes the default for the whole process, not just this dialog, so
        // later locale-dependent formatting anywhere in the app also uses Turkish.
        Locale.setDefault(new Locale("TR"));//tarih türkçe olucak.
        // The dialog opens on today, with ay-1 turning the one-based ay into the picker's
        // zero-based month; the field text is not parsed back, so it never reopens on a previously
        // chosen date.
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from zero, hence the +1: choosing March gives
                // monthOfYear 2 and text of the form day.3.year, with day and month not
                // zero-padded.
                txtTarih1.setText(dayOfMonth+"."+(monthOfYear+1)+"."+year);
            }
        }, yil, ay-1, gun);
        dpd.show();
    }
    //endregion

                                    //region <<<TARIH BİTİŞ>>>
    void tarihBitis(){
        Locale.setDefault(new Locale("TR"));//tarih türkçe olucak.
        // Same dialog as tarihBaslangic, but it writes the end of the range into txtTarih2.
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth+"."+(monthOfYear+1)+"."+year);
            }
        }, yil, ay-1, gun);
        dpd.show();
    }
    //endregion

    //endregion

    //region //Arıza Bildirimi ekleme butonu için ButterKnife bind metodu:
    @OnClick(R.id.btnTeknikIstekEkle)void clickActionB(){
        Intent intent = new Intent(TeknikServisActivity.this, teknikServisIstekActivity.getClass());
        // SINGLE_TOP avoids stacking a second copy if the chosen request screen is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    //endregion


    //region--|Top Menu Bar|--

        //Top menu bar inflate yaptığımız yer.
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
            return super.onCreateOptionsMenu(menu);
        }

        //Top menu barımızdan seçilen öğeleri işlediğimiz yer.
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Home leaves by finishing; every item, handled or not, still falls through to super
            // at the end.
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            else if(item.getItemId() == R.id.menuitemtariharama) {

                // Toggles the search panel: it either fades in over 500 ms, or starts a 500 ms
                // fade out and is set to GONE by a Handler after 300 ms, so it disappears before
                // the fade has finished.
                if (hastaAramaLayout.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    hastaAramaLayout.startAnimation(animation);
                    hastaAramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    hastaAramaLayout.startAnimation(animation);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hastaAramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);

                }
            }
            return super.onOptionsItemSelected(item);
        }
    //endregion

    @Override
    public void onBackPressed() {super.onBackPressed();}

    //region Ara Butonuna Tıkladığımızda çalışacak metodumuz burada.
    @OnClick(R.id.btn_ara)
    void btn_ara(View view) {
        // Values sent when a filter is untouched: "0" for the own-requests flag and the unit, and
        // empty strings for class and category.
        String check_benim = "0";
        String istekDurum="0";
        String birim_id="0";
        String arizaSinif="";
        String arizaKAtegori="";
        if(chk_benimgor.isChecked()) {
            check_benim = "1";
        }
        // The status spinner's selected item id is sent as it is and always replaces the "0"
        // default.
        istekDurum= String.valueOf(spnIstekDurumFiltre.getSelectedItemId());
        // Worked example: with labels [" ", A, B], choosing B gives position 2, so
        // birimList.get(1) supplies B's id.
        if (spnBirimDurumFiltre.getSelectedItemId() != 0) {
            // Spinner'ın ilk öğesi boş olduğundan liste indeksi bir eksiktir.
            birim_id = String.valueOf(birimList.get(spnBirimDurumFiltre.getSelectedItemPosition() - 1).getId());
        }
        // These two test the position instead of the id; with ArrayAdapter ids equal positions, so
        // both checks mean the blank entry is not selected.
        if (spnArizaSinifFiltre.getSelectedItemPosition() > 0) {
            arizaSinif = String.valueOf(sinifList.get(spnArizaSinifFiltre.getSelectedItemPosition() - 1).getId());
        }
        if (spnArizaKategorifiltre.getSelectedItemPosition() > 0) {
            // The category index comes from the latest kategoriGetir result, which rebuilt
            // kategoriDizi and kategoriList together.
            arizaKAtegori = String.valueOf(kategoriList.get(spnArizaKategorifiltre.getSelectedItemPosition() - 1).getId());
        }

        // Each search builds a new task; the two date texts are read later, inside doInBackground.
        new TeknikServisGetirAsync(check_benim,istekDurum,birim_id,arizaSinif,arizaKAtegori).execute();
    }

    //endregion


    //Organizasyonları çekme metodumuz.
    protected class orgGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Non-cancelable and closed only at the end of onPostExecute, so the screen is blocked
         * until this load ends, whether it succeeded or failed.
         */
        final ProgressDialog progress = new ProgressDialog(TeknikServisActivity.this);

        @Override
        protected void onPreExecute() {
            // Clears the shared error so that a failure left by an earlier task is not reported
            // for this one.
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both lists are replaced, so the organisation spinner shows only this response.
            orgList = new ArrayList<>();
            orgDizi = new ArrayList<>();
            String line;
            BufferedReader br = null;
            // The stored cookie string is empty when none was saved, which leaves out the Cookie
            // header below.
            String sCookie = prefs.getString("sCookie", "");

            //Url oluşturduğumuz yer.
            String url = "";
            // Without both address parts the URL stays empty and no request is made; the exception
            // created next only carries the message that onPostExecute shows.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + orgUrl();

            if (url.equals("")) {
                //Mesaj gösterilecek. hata verecek
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);

                    CookieManager msCookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        // Stored cookies are separated by "//". For example "a=1//b=2" gives two
                        // cookies, each parsed with HttpCookie.parse taking its first result, and
                        // both are sent in one Cookie header joined by ";".
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                // Added with a null URI; getCookieStore().getCookies() below
                                // returns every cookie that has not expired, whatever its host.
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    // readLine drops the line breaks; JSON allows that between tokens.
                    while ((line = br.readLine()) != null)
                        response.append(line);


                    // The reply must be an object whose "data" array holds items with "adi" and
                    // "id"; malformed JSON, a missing data array or an id that Long.valueOf cannot
                    // parse throws and is caught below.
                    JSONObject jsonObject = new JSONObject(response.toString());

                    JSONArray jArr = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        jsonObject = jArr.getJSONObject(i);

                        String adi = objStrNullControl(jsonObject, "adi");
                        long id = Long.valueOf(objStrNullControl(jsonObject, "id"));
                        // The name is also used as the code-and-name value of Organizasyon.
                        String koduadi = adi;
                        Organizasyon org = new Organizasyon(id, adi, koduadi);
                        orgList.add(org);
                        orgDizi.add(adi);
                    }

                } catch (Exception e) {

                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // The failure is kept for onPostExecute; items parsed before it stay in the
                    // lists but are not shown, because the error branch is taken.
                    errorException = e;
                } finally {
                    // br is still null when the failure came before the reader was opened.
                    if (br != null) {
                        try {
                            br.close();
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

            if(errorException==null){
                final ArrayAdapter orgLoad = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, orgDizi);
                orgLoad.setDropDownViewResource(R.layout.spinner_dropdown);
                spnOrgDurum.setAdapter(orgLoad);
                // kilBirimID is used as a spinner position: "3" with five organisations selects
                // the fourth entry, while "7" makes orgList.get throw and the first entry is
                // chosen.
                String orgId = prefs.getString("kilBirimID", "0");

                try {
                    int orgIdSira = Integer.parseInt(orgId);
                    // Sıra listede yoksa IndexOutOfBoundsException ile ilk öğe seçilir.
                    orgList.get(orgIdSira);
                    spnOrgDurum.setSelection(orgIdSira);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnOrgDurum.setSelection(0);
                }

            }else {
                // Shows the stored message; the "Geri Dön" action leaves the screen through
                // onBackPressed.
                Snackbar.make(teknik_layout,"Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

        progress.dismiss();
        // Runs after dismiss in both branches, so a failed organisation load still moves the chain
        // on to units.
        new birimGetir().execute();
        }

    }

    //Birimleri çekme metodumuz.
    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Only birimList is replaced; birimDizi keeps the blank entry added in onCreate and
            // gets the names appended after it.
            birimList = new ArrayList<>();
            String line;
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");

            //Url oluşturduğumuz yer.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + birimUrl();

            if (url.equals("")) {
                //Mesaj gösterilecek. hata verecek
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {

                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);

                    CookieManager msCookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    while ((line = br.readLine()) != null)
                        response.append(line);


                    JSONObject jsonObject = new JSONObject(response.toString());

                    JSONArray jArr = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        jsonObject = jArr.getJSONObject(i);

                        String adi = objStrNullControl(jsonObject, "adi");
                        long id = Long.valueOf(objStrNullControl(jsonObject, "id"));
                        String koduadi = adi;
                        Organizasyon org = new Organizasyon(id, adi, koduadi);
                        birimList.add(org);
                        // Names go after the blank entry, so birimDizi index i+1 matches birimList
                        // index i.
                        birimDizi.add(adi);
                    }

                } catch (Exception e) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (br != null) {
                        try {
                            br.close();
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

            if(errorException==null){
                final ArrayAdapter hastaLoad = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                hastaLoad.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(hastaLoad);

                try {
                    spnBirimDurumFiltre.setSelection(0);
                }
                catch (NullPointerException | IndexOutOfBoundsException e)
                {
                    spnBirimDurumFiltre.setSelection(0);
                }

            }else {
                Snackbar.make(teknik_layout,"Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

        progress.dismiss();
            // Last link started by the chain, run whether or not the unit load succeeded.
            new sinifGetir().execute();
        }
    }

    protected class sinifGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // sinifDizi is appended to, not reset, and keeps its blank first entry from onCreate.
            sinifList = new ArrayList<>();
            String line;
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");

            //Url oluşturduğumuz yer.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + sinifUrl();

            if (url.equals("")) {
                //Mesaj gösterilecek. hata verecek
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);

                    CookieManager msCookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    while ((line = br.readLine()) != null)
                        response.append(line);


                    JSONObject jsonObject = new JSONObject(response.toString());

                    JSONArray jArr = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        jsonObject = jArr.getJSONObject(i);

                        String adi = objStrNullControl(jsonObject, "adi");
                        long id = Long.valueOf(objStrNullControl(jsonObject, "id"));
                        String koduadi = adi;
                        Organizasyon org = new Organizasyon(id, adi, koduadi);
                        sinifList.add(org);
                        sinifDizi.add(adi);
                    }

                } catch (Exception e) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (br != null) {
                        try {
                            br.close();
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
            if(errorException==null){
                final ArrayAdapter hastaLoad = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, sinifDizi);
                hastaLoad.setDropDownViewResource(R.layout.spinner_dropdown);
                // Setting the adapter selects the blank entry and fires the class listener from
                // onCreate, which does nothing at position 0.
                spnArizaSinifFiltre.setAdapter(hastaLoad);

                try {
                    spnArizaSinifFiltre.setSelection(0);
                }
                catch (NullPointerException | IndexOutOfBoundsException e)
                {
                    spnArizaSinifFiltre.setSelection(0);
                }

            }else {
                Snackbar.make(teknik_layout,"Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            // End of the startup chain; categories load only from the class listener.
            progress.dismiss();
        }

    }

    protected class kategoriGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisActivity.this);

        /**
         * Class id as a decimal string, taken from sinifList by the listener.
         */
        String sinifId;

        public kategoriGetir(String sinifId) {
            this.sinifId = sinifId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both category lists restart on every call with the blank placeholder first, so a new
            // class replaces the previous categories instead of adding to them.
            kategoriList = new ArrayList<>();
            kategoriDizi = new ArrayList<>();
            kategoriDizi.add(" ");

            String line;
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");

            //Url oluşturduğumuz yer.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + kategoriUrl();

            if (url.equals("")) {
                //Mesaj gösterilecek. hata verecek
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The subclass's class filter is appended to the base category URL.
                    url+=  kategoriFilter(sinifId);
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);

                    CookieManager msCookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0)
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    while ((line = br.readLine()) != null)
                        response.append(line);


                    JSONObject jsonObject = new JSONObject(response.toString());

                    JSONArray jArr = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        jsonObject = jArr.getJSONObject(i);

                        String adi = objStrNullControl(jsonObject, "adi");
                        long id = Long.valueOf(objStrNullControl(jsonObject, "id"));
                        String koduadi = adi;
                        Organizasyon org = new Organizasyon(id, adi, koduadi);
                        kategoriList.add(org);
                        kategoriDizi.add(adi);
                    }

                } catch (Exception e) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (br != null) {
                        try {
                            br.close();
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
            if(errorException==null){
                final ArrayAdapter kategoriLoad = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, kategoriDizi);
                kategoriLoad.setDropDownViewResource(R.layout.spinner_dropdown);
                // A new adapter resets the category choice to the blank entry, so a search after
                // changing the class sends an empty category until one is picked.
                spnArizaKategorifiltre.setAdapter(kategoriLoad);

                try {
                    spnArizaKategorifiltre.setSelection(0);

                }
                catch (NullPointerException | IndexOutOfBoundsException e)
                {
                    spnArizaKategorifiltre.setSelection(0);
                }

            }else {
                Snackbar.make(teknik_layout,"Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            progress.dismiss();
        }
    }

    //Çekilen veriyi listele diye bir AsyncTask oluşturduk.
    private class TeknikServisGetirAsync extends  AsyncTask<Void, Void, Void>{
        final ProgressDialog progress = new ProgressDialog(TeknikServisActivity.this);
        /**
         * "1" when only the user's own requests are wanted, otherwise "0".
         */
        String check;
        String istekDurum;
        String birimId;
        String arizaSinif;
        String arizaKAtegori;
        String AcilDurumFiltre;
        /**
         * Filled in the background and handed to teknikList only on success, so a failed search
         * keeps the previous rows and their click targets.
         */
        List<TeknikServisItem> yeniList;

        public TeknikServisGetirAsync(String check, String istekDurum, String birimId, String arizaSinif, String arizaKAtegori) {
            this.check = check;
            this.istekDurum = istekDurum;
            this.birimId = birimId;
            this.arizaSinif = arizaSinif;
            this.arizaKAtegori = arizaKAtegori;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            yeniList = new ArrayList<>();

            String line;
            BufferedReader br = null;
            String sCookie = prefs.getString("sCookie", "");

            //Filtre için Url oluşturduğumuz yer.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceUrl();

            if (url.equals("")) {
                //Mesaj gösterilecek. hata verecek
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // Argument order differs from the constructor: both date texts, the stored
                    // kullaniciId (default "0"), status, unit, class, category, and the
                    // own-requests flag last.
                    url += serviceFilter(txtTarih1.getText().toString(),txtTarih2.getText().toString(),prefs.getString("kullaniciId","0"),istekDurum,birimId,arizaSinif,arizaKAtegori,check);

                    // Unlike the loaders above, no Content-Type or Accept header is set and
                    // redirects are not switched off.
                    URLConnection urlConnection = new URL(url).openConnection();
                    CookieManager msCookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String ck : cookies) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(ck).get(0));
                            }
                        }
                    }
                    if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    while ((line = br.readLine()) != null)
                        response.append(line);


                    JSONObject jsonObject = new JSONObject(response.toString());

                    JSONArray jArr =jsonObject.getJSONArray("data");
                    for(int i=0;i<jArr.length();i++){

                        JSONObject jsonObject1 = jArr.getJSONObject(i);
                        // Nested objects are read through objObjNullControl and their fields
                        // through objStrNullControl, chained two levels deep for gorevlendirilen,
                        // kimlik, adiSoyadi and for ekul, kullanici, kullaniciAdi.
                        JSONObject organizasyonObjesi = objObjNullControl(jsonObject1, "organizasyon");
                        String organizasyonAdı=objStrNullControl(organizasyonObjesi, "adi");
                        String organizasyonID =objStrNullControl(organizasyonObjesi, "id");

                        JSONObject gorevlendirilen = objObjNullControl(jsonObject1, "gorevlendirilen");
                        final String gorevlendirilenId =objStrNullControl(gorevlendirilen, "id");

                        JSONObject kimlik = objObjNullControl(gorevlendirilen, "kimlik");
                        final String kimlikAdı = objStrNullControl(kimlik, "adiSoyadi");

                        JSONObject arizaKategori = objObjNullControl(jsonObject1, "arizaKategori");
                        String arizaKategoriAdi = objStrNullControl(arizaKategori, "adi");
                        String arizaKategoriId = objStrNullControl(arizaKategori, "id");

                        String arizaAciliyetDurumu =objStrNullControl(jsonObject1, "arizaAciliyetDurumu");
                        // This local shadows the task's istekDurum filter; the row gets the status
                        // the server returned, not the filter value.
                        String istekDurum = objStrNullControl(jsonObject1, "istekDurum");
                        String aciklama =objStrNullControl(jsonObject1, "aciklama");
                        String sonHareketDurumu = objStrNullControl(jsonObject1, "sonHareketDurumu");
                        String durum =objStrNullControl(jsonObject1, "durum");
                        String etar=objStrNullControl(jsonObject1, "etar");
                        String tarih=objStrNullControl(jsonObject1, "tarih");
                        String id=objStrNullControl(jsonObject1, "id");

                        JSONObject arizaSinifObjesi =objObjNullControl(jsonObject1, "arizaSinif");
                        String arizaSinifAdi =objStrNullControl(arizaSinifObjesi, "adi");
                        String arizaSinifId =objStrNullControl(arizaSinifObjesi, "id");

                        JSONObject ekul =objObjNullControl(jsonObject1, "ekul");
                        JSONObject kullanici = objObjNullControl(ekul, "kullanici");
                        String kullanciAdi =objStrNullControl(kullanici, "kullaniciAdi");

                        JSONObject birim =objObjNullControl(jsonObject1, "birim");
                        String birimAdi =objStrNullControl(birim, "adi");


                        // The constructor takes sixteen strings in this fixed order, id first and
                        // the class and category ids last; swapping two would put values in the
                        // wrong fields without any error.
                        TeknikServisItem tItem = new TeknikServisItem(id,arizaAciliyetDurumu,istekDurum,aciklama,sonHareketDurumu,kimlikAdı,durum,organizasyonAdı,etar,kullanciAdi,birimAdi,tarih,arizaSinifAdi,arizaKategoriAdi,arizaSinifId,arizaKategoriId);
                        yeniList.add(tItem);
                    }

                } catch (Exception e) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException =e; //Hata bilgisi
                } finally {
                    if (br != null) {
                        try {
                            br.close();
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
            if(errorException==null)
            {
                teknikList = yeniList;
                // An empty result hides the list instead of replacing its adapter, so no row click
                // can reach the now empty teknikList.
                if(teknikList.isEmpty()){
                    listView.setVisibility(View.GONE);
                    Snackbar.make(teknik_layout, "Arıza bildirimi Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }else {
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each successful search, over the same list the
                    // click handler reads.
                    listAdapter = new teknikServisAdapter(getApplicationContext(), teknikList);
                    listView.setAdapter(listAdapter);
                }
            }else{
                // On failure the previous rows and teknikList stay as they were; the action leaves
                // the screen through onBackPressed.
                Snackbar.make(teknik_layout,"Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(),Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Path appended to UrlHead for the organisation list; the reply must be an object with a
     * "data" array of items carrying "adi" and "id".
     */
    public abstract String orgUrl();

    /**
     * Same reply format for units, read by birimGetir.
     */
    public abstract String birimUrl();

    /**
     * Same reply format for fault classes, read by sinifGetir.
     */
    public abstract String sinifUrl();

    /**
     * Base path for categories; kategoriGetir appends the output of kategoriFilter to UrlHead plus
     * this path.
     */
    public abstract String kategoriUrl();

    /**
     * Receives the selected class id as a decimal string and returns the text appended to the
     * category URL.
     */
    public abstract String kategoriFilter(String id);

    /**
     * Base path for the request list; the output of serviceFilter is appended to it.
     */
    public abstract String serviceUrl();

    /**
     * Receives both date texts in day.month.year form, the user id, the status, the unit id ("0"
     * when none), class and category ids (empty when none) and check ("1" or "0"), and returns the
     * text appended to the service URL.
     */
    public abstract String serviceFilter(String tarih1,String tarih2,String kullanici_id,String istekDurum,String birim_id,String arizaSinif,String arizaKAtegori,String check);
}
