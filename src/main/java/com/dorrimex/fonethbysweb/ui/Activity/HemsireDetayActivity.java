/*
 * Shows one hospitalised patient's details and a menu of nursing screens for that patient. On
 * creation it starts three background HTTP requests that fetch JSON from the HBYS server: the
 * visit record, the clinic stay record and the companion record. Each request fills its own text
 * views when it finishes. While parsing, the requests also store ids on the activity: klinikId,
 * personelId, hastaTcNo, hastaId and hastaBirimId. clickAltMenuItem later passes these ids as
 * extras to whichever screen the user taps. The target screen classes come from one of two
 * implementation families, chosen by the "isJava" preference. Subclasses supply the four URL
 * pieces through the abstract methods at the end.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaKlinikItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DiyabetBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisTanilarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireTedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDoktorNotlariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PatSonuclariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.StokMalzemeActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YaraTakibiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DiyabetBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorOrderActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EpikrizActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisReceteActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisTanilarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireTedaviUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDoktorNotlariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PatSonuclariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.StokMalzemeActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.YaraTakibiActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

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
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hemşire Detay Activity, Hemşire Menüsü
 */

public abstract class HemsireDetayActivity extends RootAppCombatActivity {

    /**
     * adiSoyadi, birimSevkId and hastaGelisId come from the launching intent. The background tasks
     * fill the other ids, and they stay null until the matching response has been parsed.
     */
    String adiSoyadi, hastaTcNo, klinikId, personelId, hastaBirimId, hastaId, birimSevkId, hastaGelisId, doktorId, doktorAdiSoyadi;
    /**
     * The "fonetHbys" preferences; onCreate reads the implementation choice from it and the clinic
     * task reads the stored cookie.
     */
    SharedPreferences prefs;

    /**
     * Shows the companion's name, or "Refakatçı yok" when the companion query returns a count of
     * zero.
     */
    @BindView(R.id.txtRefakatciAdi)
    TextView txtRefAdi;
    @BindView(R.id.txtProtokolNo)
    TextView txtProtokolNo;
    @BindView(R.id.txtSevkTarihi)
    TextView txtSevkTarihi;
    @BindView(R.id.txtKabulTarihi)
    TextView txtKabulTarihi;
    @BindView(R.id.txtBirim)
    TextView txtBirim;
    @BindView(R.id.txtDoktor)
    TextView txtDoktor;
    @BindView(R.id.txtYatakOda)
    TextView txtYatakOda;
    @BindView(R.id.txtTaniBilgi)
    TextView txtTaniBilgi;
    @BindView(R.id.txtCikisBilgi)
    TextView txtCikisBilgi;
    @BindView(R.id.txtDiyet)
    TextView txtDiyet;

    @BindView(R.id.txtIslemNo)
    TextView txtIslemNo;

    @BindView(R.id.txtVakaTuru)
    TextView txtVakaTuru;

    @BindView(R.id.txtSinifi)
    TextView txtSinifi;

    @BindView(R.id.txtKanGurubu)
    TextView txtKanGurubu;

    /**
     * Gets the first ten characters of the companion's entry timestamp; txtGirisSaati gets
     * characters 10 to 15.
     */
    @BindView(R.id.txtGirisTarihi)
    TextView txtGirisTarihi;

    @BindView(R.id.txtGirisSaati)
    TextView txtGirisSaati;

    @BindView(R.id.txtTcNo)
    TextView txtTcNo;

    /**
     * Filled only when the clinic record has an exit date; it shows the whole days between
     * admission and exit.
     */
    @BindView(R.id.txtYatisSuresi)
    TextView txtYatisSuresi;

    @BindView(R.id.txtYasCinsiyet)
    TextView txtYasCinsiyet;

    /**
     * Set to the male image for gender id 1 and the woman image for id 2; any other id leaves it
     * unchanged.
     */
    @BindView(R.id.imgHastaCinsiyet)
    ImageView imgHastaCinsiyet;

    //Main bileşenler
    @BindView(R.id.hastaDetayLayout)
    ScrollView hastaDetayLayout;

    /**
     * Holds the companion's entry date and time, and is hidden when the patient has no companion.
     */
    @BindView(R.id.tarihLay)
    LinearLayout tarihLay;



    /**
     * Holds the visit record; the visit task first resets it to an all-empty item, so an empty
     * result reads as "not found".
     */
    HastaGelis hastaGelisItem;
    /**
     * Holds the clinic stay record; clickAltMenuItem reads the doctor name from it. The companion
     * task also writes an empty item here.
     */
    HastaKlinikItem hastaKliItem;

    /**
     * Each of these fields is only instantiated so that clickAltMenuItem can use its getClass() as
     * an intent target; which family fills them depends on the "isJava" preference.
     */
    AmeliyatActivity ameliyatActivity;
    HemsireTedaviUygulamaActivity hemsireTedaviUygulamaActivity;
    KlinikDoktorNotlariActivity klinikDoktorNotlariActivity;
    HizmetListesiActivity hizmetListesiActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    RadSonuclari1Activity radSonuclari1Activity;
    IlacSarfListesiActivity ılacSarfListesiActivity;
    AnamnezBilgileriActivity anamnezBilgileriActivity;
    GecmisTanilarActivity gecmisTanilarActivity;
    YaraTakibiActivity yaraTakibiActivity;
    PatSonuclariActivity patSonuclariActivity;
    GecmisReceteActivity gecmisReceteActivity;
    HemsireGozlem1Activity hemsireGozlem1Activity;
    StokMalzemeActivity stokMalzemeActivity;
    DiyabetBilgileriActivity diyabetBilgileriActivity;
    DoktorOrderActivity doktorOrderActivity;
    KlinikIzlemActivity klinikIzlemActivity;
    EpikrizActivity epikrizActivity;




    /**
     * Single-column list of the nursing screens built by prepareMenu.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so the rows prepareMenu adds show up after
     * notifyDataSetChanged.
     */
    private List<AnaMenuItem> menuList;
    private MenuItemAdapter adapter;


    /**
     * Binds the views, reads the patient keys from the intent, selects the screen family, starts
     * the three loaders and builds the menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();

        // getStringExtra returns null for an extra the caller did not supply, and these values are
        // passed on unchanged to the requests and extras.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");


        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Private preferences file shared with the rest of the app; the clinic task reads its
        // "sCookie" entry.
        prefs = this.getSharedPreferences(
                "fonetHbys", Context.MODE_PRIVATE);

        // Defaults to true, so the Java family is used when the preference was never written.
        boolean isJava = prefs.getBoolean("isJava", true);
        // Both branches assign the same eighteen fields, so every menu case finds a non-null
        // instance whichever branch ran.
        if(isJava) {
            ameliyatActivity = new AmeliyatActivityJava();
            hemsireTedaviUygulamaActivity = new HemsireTedaviUygulamaActivityJava();
            klinikDoktorNotlariActivity = new KlinikDoktorNotlariActivityJava();
            hizmetListesiActivity = new HizmetListesiActivityJava();
            labSonuclari1Activity = new LabSonuclari1ActivityJava();
            radSonuclari1Activity = new RadSonuclari1ActivityJava();
            ılacSarfListesiActivity = new IlacSarfListesiActivityJava();
            anamnezBilgileriActivity = new AnamnezBilgileriActivityJava();
            gecmisTanilarActivity = new GecmisTanilarActivityJava();
            yaraTakibiActivity = new YaraTakibiActivityJava();
            patSonuclariActivity = new PatSonuclariActivityJava();
            gecmisReceteActivity = new GecmisReceteActivityJava();
            hemsireGozlem1Activity = new HemsireGozlem1ActivityJava();
            stokMalzemeActivity = new StokMalzemeActivityJava();
            diyabetBilgileriActivity = new DiyabetBilgileriActivityJava();
            doktorOrderActivity = new DoktorOrderActivityJava();
            klinikIzlemActivity = new KlinikIzlemActivityJava();
            epikrizActivity = new EpikrizActivityJava();
        }else {
            ameliyatActivity = new AmeliyatActivityNet();
            hemsireTedaviUygulamaActivity = new HemsireTedaviUygulamaActivityNet();
            klinikDoktorNotlariActivity = new KlinikDoktorNotlariActivityNet();
            hizmetListesiActivity = new HizmetListesiActivityNet();
            labSonuclari1Activity = new LabSonuclari1ActivityNet();
            radSonuclari1Activity = new RadSonuclari1ActivityNet();
            ılacSarfListesiActivity = new IlacSarfListesiActivityNet();
            anamnezBilgileriActivity = new AnamnezBilgileriActivityNet();
            gecmisTanilarActivity = new GecmisTanilarActivityNet();
            yaraTakibiActivity = new YaraTakibiActivityNet();
            patSonuclariActivity = new PatSonuclariActivityNet();
            gecmisReceteActivity = new GecmisReceteActivityNet();
            hemsireGozlem1Activity = new HemsireGozlem1ActivityNet();
            stokMalzemeActivity = new StokMalzemeActivityNet();
            diyabetBilgileriActivity = new DiyabetBilgileriActivityNet();
            doktorOrderActivity = new DoktorOrderActivityNet();
            klinikIzlemActivity = new KlinikIzlemActivityNet();
            epikrizActivity = new EpikrizActivityNet();
        }



        // Each task shows its own non-cancelable progress dialog and dismisses it in
        // onPostExecute, on success and on error alike.
        new HastaRefakatciBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        new HastaPoliklinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        new HastaKlinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();



        // The list starts empty and prepareMenu fills it, so it must be created before the adapter
        // that wraps it.
        menuList = new ArrayList<>();
        adapter = new MenuItemAdapter(this, menuList);


        // A span count of 1 lays the menu out as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A tap is turned into its adapter position, and clickAltMenuItem uses that position to
        // index menuList.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickAltMenuItem(position);
            }
        }));
        // Runs after the adapter is attached, so its notifyDataSetChanged refreshes the visible
        // list.
        prepareMenu();


    }

    /**
     * Toggles the first expandable section. It then sets the arrow on its header: down when the
     * layout reports expanded, up otherwise.
     */
    public void expandableButton1(View view) {
        ExpandableRelativeLayout expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle(); // toggle expand and collapse

        TextView txtExpandle = findViewById(R.id.txtExpandleButton);
        if (expandableLayout1.isExpanded()) {
            txtExpandle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }

    }

    /**
     * Same toggle-and-arrow logic as expandableButton1, for the second expandable section and its
     * header text.
     */
    public void expandableButton2(View view) {
        ExpandableRelativeLayout expandableLayout2 = findViewById(R.id.expandableLayout2);
        expandableLayout2.toggle(); // toggle expand and collapse

        TextView txtExpandle2 = findViewById(R.id.txtExpandleButton2);
        if (expandableLayout2.isExpanded()) {
            txtExpandle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }

    }

    /**
     * Maps the tapped row's title to a screen class and starts that screen with the patient's ids
     * attached. Each of the eighteen titles built by prepareMenu has a matching case here, so a
     * title must be changed in both places together.
     */
    private void clickAltMenuItem(int position) {
        Intent intent = null;
        // The position comes from the RecyclerView listener and indexes the same list the adapter
        // shows.
        String menuItem = menuList.get(position).getBaslik();

        switch (menuItem) {
            case "Doktor Notları":
                intent = new Intent(this, klinikDoktorNotlariActivity.getClass());
                break;
            case "Tanı":
                intent = new Intent(this, gecmisTanilarActivity.getClass());
                break;
            case "Anamnez":
                intent = new Intent(this, anamnezBilgileriActivity.getClass());
                break;
            case "Reçete":
                intent = new Intent(this, gecmisReceteActivity.getClass());
                break;
            case "Ameliyat":
                intent = new Intent(this, ameliyatActivity.getClass());
                break;
            case "Tedavi Uygulama":
                intent = new Intent(this, hemsireTedaviUygulamaActivity.getClass());
                break;
            case "Hizmet Listesi":
                intent = new Intent(this, hizmetListesiActivity.getClass());
                break;
            case "Laboratuvar":
                intent = new Intent(this, labSonuclari1Activity.getClass());
                break;
            case "Patoloji":
                intent = new Intent(this, patSonuclariActivity.getClass());
                break;
            case "Radyoloji":
                intent = new Intent(this, radSonuclari1Activity.getClass());
                break;
            case "Hemşire Gözlem":
                intent = new Intent(this, hemsireGozlem1Activity.getClass());
                break;
            case "Stok ve Malzeme":
                intent = new Intent(this, stokMalzemeActivity.getClass());
                break;
            case "Yara Takibi":
                intent = new Intent(this, yaraTakibiActivity.getClass());
                break;
            case "Diyabet":
                intent = new Intent(this, diyabetBilgileriActivity.getClass());
                break;
            case "E-Order":
                intent = new Intent(this, doktorOrderActivity.getClass());
                break;
            case "Klinik İzlem":
                intent = new Intent(this, klinikIzlemActivity.getClass());
                break;
            case "İlaç Sarf":
                intent = new Intent(this, ılacSarfListesiActivity.getClass());
                break;
            case "Epikriz":
                intent = new Intent(this, epikrizActivity.getClass());
                break;
            default:
                break;
        }

        // SINGLE_TOP reuses the target activity if it is already at the top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // klinikId is sent under both "id" and "klinikId". Like the other ids, it holds whatever
        // the clinic task has stored by the time of the tap.
        intent.putExtra("id", klinikId);
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("adiSoyadi", adiSoyadi);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("hastaTcNo", hastaTcNo);
        // birimId is left out entirely until the clinic task has assigned hastaBirimId.
        if (hastaBirimId != null) {
            intent.putExtra("birimId", hastaBirimId);
        }
        intent.putExtra("personelId", personelId);
        intent.putExtra("hastaId", hastaId);
        intent.putExtra("klinikId", klinikId);
        intent.putExtra("isKlinik", true);
        // The "doktorId" extra carries personelId, the personel id read from the clinic record's
        // birimSevk object.
        intent.putExtra("doktorId", personelId);
        // Reads the doctor name from the clinic item, which holds empty strings until the clinic
        // response has been parsed.
        intent.putExtra("doktorAdi", hastaKliItem.getDoktor());
        startActivity(intent);


    }


    /**
     * Builds the menu from three parallel arrays. Row i takes the title and subtitle from
     * menuListesi[i], the icon from icons[i] and the colour from renkler[i]. Each array has 18
     * entries, so adding a row means adding one entry to all three at the same index.
     */
    private void prepareMenu() {
        int[] icons = new int[]{
                R.drawable.ic_turned_in_black_24dp,
                R.drawable.ic_recete,
                R.drawable.ic_blood,
                R.drawable.ic_hemsirel,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_recete,
                R.drawable.ic_labdesktop,
                R.drawable.ic_radyolojidesktop,
                R.drawable.patoloji_desktop,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_hemsirel,
                R.drawable.ic_pilldekstop,
                R.drawable.ic_recete,
                R.drawable.ic_medical_results_folders,
                R.drawable.ic_format_align_center_black_24dp,
                R.drawable.ic_patient_in_a_stretcher,
                R.drawable.ic_trending_up_black_24dp,
                R.drawable.stok_desktop
        };

        // Colour strings in #AARRGGBB form, one for each menu row, in the same order as the
        // titles.
        String[] renkler = new String[]{
                "#ff669900",
                "#ffff8800",
                "#ffff4444",
                "#ffaa66cc",
                "#ffcc0000",
                "#ffff8800",
                "#ff0099cc",
                "#ff4fa80b",
                "#ff0a5ea8",
                "#ffffcc00",
                "#ffcc9900",
                "#ffff8800",
                "#ffaa66cc",
                "#ffff8800",
                "#ff33b5e5",
                "#ffff4444",
                "#ffaa66cc",
                "#ff669900"
        };


        String[][] menuListesi;

        // The first string of each row is the title that clickAltMenuItem switches on; the second
        // is the subtitle shown under it.
        menuListesi = new String[][]{
                {"Doktor Notları", "Doktor notları listesi"},

                {"E-Order", "E-Order Tedavi"},
                {"Diyabet", "Diyabet Bilgileri"},
                {"Hemşire Gözlem", "Hemşire Gözlem Listesi"},
                {"Hizmet Listesi", "Detaylı Hizmet Listesi"},
                {"Tedavi Uygulama", "Tedavi Uygulama Listesi"},
                {"Laboratuvar", "Laboratuvar Sonuçları"},
                {"Radyoloji", "Radyoloji Sonuçları"},
                {"Patoloji", "Patoloji Sonuçları"},
                {"Epikriz", "Epikriz Raporları"},
                {"Yara Takibi", "Yara Takibi İşlemleri"},
                {"İlaç Sarf", "İlaç Sarf Verileri"},
                {"Reçete", "Reçete Listesi"},
                {"Tanı", "Geçmiş Tanılar"},
                {"Anamnez", "Anamnez Bilgileri"},
                {"Ameliyat", "Ameliyat Bilgileri"},
                {"Klinik İzlem", "Klinik İzlem Bilgileri"},
                {"Stok ve Malzeme", "Stok ve Malzeme"}
        };




        // The loop is bounded by menuListesi.length, so icons and renkler must be at least that
        // long.
        for (int i = 0; i < menuListesi.length; i++) {
            AnaMenuItem a = new AnaMenuItem(menuListesi[i][0], menuListesi[i][1], icons[i], renkler[i]);
            menuList.add(a);
        }

        // One notification covers all rows added in the loop above.
        adapter.notifyDataSetChanged();
    }



    /**
     * The toolbar's up arrow (android.R.id.home) closes this screen. The event is still handed to
     * the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the patient's visit record from UrlHead + servicePoliklinikUrl(hastaGelisId). It
     * fills hastaGelisItem plus the activity's hastaTcNo and hastaId, and onPostExecute writes the
     * identity, case type, class, blood group and gender views.
     */
    private class HastaPoliklinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireDetayActivity.this);
        /**
         * detailMessage carries the text shown in the error Snackbar, set from the
         * missing-settings case, the server's exception message or a caught exception.
         */
        String birimSevkId, hastaGelisId, detailMessage = "";
        /**
         * The numeric gender id from the response; 1 and 2 choose the patient image in
         * onPostExecute.
         */
        int hastaCinsiyet;
        Exception errorException = null;

        public HastaPoliklinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any error left from an earlier run of this instance before the request
            // starts.
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            String urlString = "";
            // Reset to an item of empty strings, so that when nothing is parsed, onPostExecute
            // finds an empty getIslemNo and reports the patient as not found.
            hastaGelisItem = new HastaGelis(0l, "", "", "", "", "", "", "", "", "", "", "", "", "");

            // A URL is built only when both the HBYS address and port are non-empty; otherwise
            // urlString stays empty and the settings error below is raised.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlString = UrlHead + servicePoliklinikUrl(hastaGelisId);
            }


            if (urlString.equals("")) {
                // Only the message of this exception is used; it is what the user sees in the
                // error Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS" +
                        " ayarlarını giriniz.");
                detailMessage = errorException.getMessage();
            } else {

                BufferedReader reader = null;

                try {
                    // Defined URL  where to send data
                    URL url = new URL(urlString);

                    URLConnection conn = url.openConnection();

                    // Rebuilds the session cookies from the stored cookie string. Pieces are
                    // separated by "//", and the first cookie parsed from each piece goes into an
                    // in-memory store, so a string of two pieces yields two cookies.
                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] theCookies = cookie.split("//");
                        if (theCookies != null) {
                            for (String s : theCookies) {
                                List<HttpCookie> uris = HttpCookie.parse(s);
                                manager.getCookieStore().add(null, uris.get(0));
                            }
                        }


                    }

                    // The Cookie header is sent only when at least one cookie was parsed. The
                    // cookies are joined with ";".
                    if (manager.getCookieStore().getCookies().size() > 0 ) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    // Reads the whole body line by line and joins the lines with no separator,
                    // which still parses as JSON.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject obj = new JSONObject(sb.toString());
                    // A top-level "exception" object means the server reported a failure; its
                    // "message" becomes the error shown to the user.
                    if (obj.has("exception")) {
                        JSONObject exception = obj.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                        detailMessage = errorException.getMessage();

                    } else {
                            // Walks the path data.hastaGelis, then hasta, vakaTuru and sinif under
                            // it, then kimlik under hasta and cinsiyet under kimlik.
                            JSONObject data = objObjNullControl(obj, "data");
                            JSONObject hastaGelis = objObjNullControl(data, "hastaGelis");
                            JSONObject hasta = objObjNullControl(hastaGelis,"hasta");
                            JSONObject vakaTuru = objObjNullControl(hastaGelis, "vakaTuru");
                            JSONObject sinif = objObjNullControl(hastaGelis, "sinif");
                            JSONObject kimlik = objObjNullControl(hasta, "kimlik");
                            JSONObject cinsiyet = objObjNullControl(kimlik, "cinsiyet");

                            // Integer.valueOf throws NumberFormatException for a non-numeric id,
                            // and the catch below turns that into the error path.
                            hastaCinsiyet = Integer.valueOf(objStrNullControl(cinsiyet, "id"));

                            // Stored on the activity, not the task, because clickAltMenuItem sends
                            // it as the "hastaTcNo" extra.
                            hastaTcNo = objStrNullControl(kimlik, "tcKimlikNo");

                            // Stored on the activity for the "hastaId" extra of every menu screen.
                            hastaId = objStrNullControl(hasta, "id");


                            // Fills the visit item from kodu, TC number, age, gender name, blood
                            // group code, case type name and class name; the remaining fields stay
                            // empty.
                            hastaGelisItem = new HastaGelis(0l, objStrNullControl(hastaGelis, "kodu"), objStrNullControl(kimlik, "tcKimlikNo"), objStrNullControl(hastaGelis, "yas"), objStrNullControl(cinsiyet, "adi"), objStrNullControl(kimlik, "kanGrubu"), objStrNullControl(vakaTuru, "adi"), objStrNullControl(sinif, "adi"), "", "", "", "", "", "");
                    }
                } catch (Exception ex) {
                    // Any failure, including bad JSON, network errors and number parsing, is
                    // recorded here and decides the error branch in onPostExecute.
                    errorException = ex;
                    detailMessage = ex.getMessage();
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();

                } finally {
                    // Closes the reader whether parsing succeeded or failed; a failure to close is
                    // only printed.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // An empty islemNo means the visit item kept its reset values, and this is
                // reported as a missing patient rather than an error.
                if (hastaGelisItem.getIslemNo().equals("")) {
                    Snackbar.make(hastaDetayLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();

                } else {

                    // Html.fromHtml renders each label in bold ahead of its plain value.
                    txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
                    txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
                    txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cins. :  </> " + hastaGelisItem.getYas() + " / " + hastaGelisItem.getCinsiyet()));
                    txtVakaTuru.setText(Html.fromHtml("<b>Vaka   : </> " + hastaGelisItem.getVakaTuru()));
                    txtSinifi.setText(Html.fromHtml("<b>Sınıf : </> " + hastaGelisItem.getSinif()));
                    String kanGrubu = "";
                    // The blood group arrives as a numeric code used as an index into the kanGrubu
                    // string array; for example, a code of "2" selects the array's third entry. An
                    // empty code leaves the text blank.
                    String[] kanGruplari = getResources().getStringArray(R.array.kanGrubu);
                    List<String> kanList = Arrays.asList(kanGruplari);
                    if (!hastaGelisItem.getKanGrubu().equals("") && hastaGelisItem.getKanGrubu() != null) {
                        kanGrubu = kanList.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
                    }
                    txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu : </> " + kanGrubu));


                    // Gender ids other than 1 and 2 keep the image set in the layout.
                    if (hastaCinsiyet == 1){ imgHastaCinsiyet.setImageResource(R.drawable.male);}
                    if (hastaCinsiyet == 2){ imgHastaCinsiyet.setImageResource(R.drawable.woman);}

                }
            } else {
                // Shows the error text with a "Geri Dön" action that leaves this screen through
                // onBackPressed.
                Snackbar.make(hastaDetayLayout, detailMessage, Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Runs on both branches, so the dialog from onPreExecute is always closed.
            progress.dismiss();
        }

    }

    /**
     * Fetches the clinic stay record from UrlHead + serviceKlinikUrl(birimSevkId). It stores
     * personelId, klinikId and hastaBirimId on the activity, builds hastaKliItem and fills the
     * stay, doctor, room, diagnosis, diet and exit views.
     */
    private class HastaKlinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * The "-" defaults stay when the request fails before these are assigned. The yatisTarihi
         * field, not the local declared in doInBackground, is what onPostExecute uses for the stay
         * length.
         */
        String diyet = "-", yatisTarihi = "-";
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(HemsireDetayActivity.this);
        String birimSevkId, hastaGelisId;

        public HastaKlinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any earlier error before the progress dialog is shown.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Reset to empty strings so that reads in onPostExecute and clickAltMenuItem see empty
            // text rather than stale values.
            hastaKliItem = new HastaKlinikItem(0l, "", "", "", "", "", "", "", "", "", "", "");
            // This task reads the cookie from the "sCookie" preference into a local variable; the
            // other two tasks use the outer cookie field.
            String cookie = prefs.getString("sCookie", "");

            String urlString = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlString = UrlHead + serviceKlinikUrl(birimSevkId);
            }


            // No detailMessage here; onPostExecute shows errorException.getMessage() directly.
            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS" +
                        " ayarlarını giriniz.");
            } else {

                BufferedReader reader = null;

                try {
                    // Defined URL  where to send data
                    URL url = new URL(urlString);

                    URLConnection conn = url.openConnection();

                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] theCookies = cookie.split("//");
                        if (theCookies != null) {
                            for (String s : theCookies) {
                                List<HttpCookie> uris = HttpCookie.parse(s);
                                manager.getCookieStore().add(null, uris.get(0));
                            }
                        }


                    }

                    if (manager.getCookieStore().getCookies().size() > 0 ) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    String body = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    body = sb.toString();

                    JSONObject obj = new JSONObject(body);

                    // Walks data.klinik, then birimSevk under klinik, and birim and personel under
                    // birimSevk, plus the personel's kimlik for the doctor name.
                    JSONObject data = objObjNullControl(obj, "data");
                    JSONObject klinik = objObjNullControl(data, "klinik");
                    JSONObject birimSevk = objObjNullControl(klinik, "birimSevk");
                    JSONObject birim = objObjNullControl(birimSevk, "birim");
                    JSONObject personel = objObjNullControl(birimSevk, "personel");
                    JSONObject kimlik = objObjNullControl(personel, "kimlik");

                    // Stored on the activity: personelId becomes the "personelId" and "doktorId"
                    // extras, and klinikId becomes the "id" and "klinikId" extras.
                    personelId = objStrNullControl(personel, "id");
                    klinikId = objStrNullControl(klinik, "id");

                    // Each diagnosis is appended as "(kodu) adi - ", so two entries with codes K1
                    // and K2 give "(K1) first - (K2) second - ", trailing separator included.
                    StringBuilder hastaTani = new StringBuilder();
                    if (data != null) {

                        if (data.has("hastaTaniInfoList")) {
                            JSONArray array = data.getJSONArray("hastaTaniInfoList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject child = array.getJSONObject(i);
                                JSONObject tani = objObjNullControl(child, "hastaTani");
                                JSONObject taniItem = objObjNullControl(tani, "tani");
                                // get throws JSONException when "kodu" or "adi" is missing, which
                                // sends the whole task to the catch block.
                                String taniKodu = taniItem.get("kodu").toString();
                                String taniAdi = taniItem.get("adi").toString();
                                hastaTani.append("(" + taniKodu + ") " + taniAdi + " - ");
                            }
                        }
                    }

                    String takipNo = objStrNullControl(birimSevk, "takipNo");

                    String protokolNo = objStrNullControl(klinik, "protokolNo");

                    String taburcuTipi = objStrNullControl(klinik, "taburcuTipi");

                    String cikisTarihi = objStrNullControl(klinik, "cikisTarihi");

                    // Assigns the task's field so that onPostExecute can compute the stay length;
                    // the local of the same name declared below receives the same value for the
                    // item.
                    yatisTarihi = objStrNullControl(klinik, "yatisTarihi");

                    // Stored on the activity; clickAltMenuItem adds the "birimId" extra only once
                    // this is non-null.
                    hastaBirimId = objStrNullControl(birim, "id");

                    JSONObject diyetObj = objObjNullControl(klinik, "diyet");
                    diyet = objStrNullControl(diyetObj, "adi");

                    String sevkTarihi = objStrNullControl(birimSevk, "sevkTarihi");
                    String yatisTarihi = objStrNullControl(klinik, "yatisTarihi");

                    JSONObject yatak = objObjNullControl(klinik, "yatak");
                    JSONObject oda = objObjNullControl(yatak, "oda");
                    // Room and bed are shown as "room / bed", for example "12 / 3".
                    String odaNo = objStrNullControl(oda, "odaNo") + " / " + objStrNullControl(yatak, "yatakNo");

                    // The constructor takes protocol number, referral date, admission date, unit
                    // name, doctor name, room/bed, follow-up number, discharge type, exit date,
                    // diagnosis text and diet, in that order.
                    hastaKliItem = new HastaKlinikItem(0l, protokolNo, sevkTarihi, yatisTarihi, objStrNullControl(birim, "adi"), objStrNullControl(kimlik, "adiSoyadi"), odaNo, takipNo, taburcuTipi, cikisTarihi, hastaTani.toString(), diyet);


                } catch (Exception ex) {
                    // Any parsing or network failure is kept in errorException, and onPostExecute
                    // then shows only the error Snackbar.
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;

                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {

                // With no exit date the stay-length view keeps its layout text; otherwise the day
                // count is computed below.
                if (hastaKliItem.getCikisTarihi().equals("") || hastaKliItem.getCikisTarihi().equals("")) {


                } else {
                    long difference = 0;
                    long days;

                    // parse reads the date from the start of the text and ignores anything after
                    // it, so a time suffix on the value is allowed.
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

                    Date d1, d2;

                    try {
                        // The difference stays 0 unless both the exit date and the admission date
                        // are present and parse.
                        if (!strNullControl(hastaKliItem.getCikisTarihi()).equals("") && !strNullControl(yatisTarihi).equals("")) {
                            d1 = format.parse(hastaKliItem.getCikisTarihi());
                            d2 = format.parse(yatisTarihi);

                            //in milliseconds
                            difference = d1.getTime() - d2.getTime();
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Integer division by 86,400,000 ms per day drops partial days: a difference
                    // of 259,200,000 ms gives 3, and a failed parse gives 0.
                    days = (int) (difference / (1000 * 60 * 60 * 24));

                    txtYatisSuresi.setText(Html.fromHtml("<b>Yatış Süresi/Planlanan Yatış:  </> " + days + "  / - "));
                }

                // These views are filled even when the exit-date block above was skipped, using
                // empty strings for missing fields.
                txtProtokolNo.setText(Html.fromHtml("<b>Protokol/Takip No :  </> " + hastaKliItem.getProNo() + "  /  " + hastaKliItem.getTakipNo()));
                txtSevkTarihi.setText(Html.fromHtml("<b>Sevk Tar. : </> " + hastaKliItem.getSevkTarihi()));
                txtKabulTarihi.setText(Html.fromHtml("<b>Yatış Tar. : </> " + hastaKliItem.getYatisTarihi()));
                txtBirim.setText(Html.fromHtml("<b>Birim : </> " + hastaKliItem.getBirim()));
                txtDoktor.setText(Html.fromHtml("<b>Doktor : </> " + hastaKliItem.getDoktor()));
                txtYatakOda.setText(Html.fromHtml("<b>Oda No / Yatak: </> " + hastaKliItem.getYatakBilgi()));
                txtTaniBilgi.setText(Html.fromHtml("<b>Tanı: </> " + hastaKliItem.getTani()));
                txtDiyet.setText(Html.fromHtml("<b>Diyet: </> " + diyet));

                // The exit line is built only when both the discharge type and the exit date are
                // non-empty; otherwise it shows "-".
                if (!strNullControl(hastaKliItem.getTaburcuTipi()).equals("") && !strNullControl(hastaKliItem.getCikisTarihi()).equals("")) {

                    String tip = "";
                    // For example, type 1 gives "Hastaneden Taburcu", 2 gives "Ön Taburcu", 0
                    // gives an empty label and any other number gives "Yok"; a non-numeric type
                    // throws NumberFormatException.
                    switch (Integer.parseInt(hastaKliItem.getTaburcuTipi())) {
                        case 1:
                            tip = "Hastaneden Taburcu";
                            break;
                        case 2:
                            tip = "Ön Taburcu";
                            break;
                        case 0:
                            tip = "";
                            break;
                        default:
                            tip = "Yok";
                    }

                    // Shows only the first 16 characters of the exit date, so the stored value
                    // must be at least that long.
                    txtCikisBilgi.setText(Html.fromHtml("<b>Çıkış Bilgi: </> " + tip + " / " + hastaKliItem.getCikisTarihi().substring(0,16)));

                } else {
                    txtCikisBilgi.setText(Html.fromHtml("<b>Çıkış Bilgi: </> - "));
                }

            } else {
                // The error action returns to the previous screen through onBackPressed.
                Snackbar.make(hastaDetayLayout, errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Closes this task's progress dialog on both branches.
            progress.dismiss();
        }
    }

    /**
     * Fetches the patient's companion from UrlHead + refakatciUrl() +
     * refakatciFilter(birimSevkId). It uses only the first record returned and shows that record's
     * name and entry date and time, or marks that there is no companion.
     */
    private class HastaRefakatciBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        String adiSoyadi = "", yatisTarihi = "";
        /**
         * Assigned only when the response has no "exception" key; getLong throws otherwise, so
         * error == null in onPostExecute means count was set.
         */
        Long count;
        final ProgressDialog progress = new ProgressDialog(HemsireDetayActivity.this);
        /**
         * The companion request's error, or the missing HBYS address.
         */
        Exception error;
        String birimSevkId, hastaGelisId;

        public HastaRefakatciBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any earlier error before the progress dialog is shown.
            error = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Writes an empty item to the same hastaKliItem field that the clinic task fills.
            hastaKliItem = new HastaKlinikItem(0l, "", "", "", "", "", "", "", "", "", "", "");

            String urlString = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlString = UrlHead + refakatciUrl();
            }


            if (urlString.equals("")) {
                error = new ConcurrentModificationException("Lütfen HBYS" +
                        " ayarlarını giriniz.");
            } else {

                BufferedReader reader = null;

                try {
                    // Defined URL  where to send data
                    urlString += refakatciFilter(birimSevkId);
                    URL url = new URL(urlString);


                    URLConnection conn = url.openConnection();

                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] theCookies = cookie.split("//");
                        if (theCookies != null) {
                            for (String s : theCookies) {
                                List<HttpCookie> uris = HttpCookie.parse(s);
                                manager.getCookieStore().add(null, uris.get(0));
                            }
                        }


                    }

                    if (manager.getCookieStore().getCookies().size() > 0 ) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    String body = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    body = sb.toString();

                    JSONObject obj = new JSONObject(body);

                    if (obj.has("exception")) {
                        JSONObject exception = obj.getJSONObject("exception");
                        error = new ConcurrentModificationException(exception.get("message").toString());

                    } else {

                        // count is the number of matching records the server reports; zero skips
                        // the data array entirely.
                        count = obj.getLong("count");


                        if (count != 0) {

                            JSONArray array = obj.getJSONArray("data");
                            // Only index 0 is read, so when several companions exist the first one
                            // in the array is shown.
                            for (int i = 0; i < 1; i++) {
                                JSONObject child = array.getJSONObject(i);

                                // getJSONObject throws when "kimlik" is missing, which moves the
                                // task to the catch block.
                                JSONObject kimlik = child.getJSONObject("kimlik");

                                // Missing name or entry-date keys keep the empty-string defaults.
                                if (kimlik.has("adiSoyadi")) {
                                    adiSoyadi = kimlik.get("adiSoyadi").toString();
                                }

                                if (child.has("girisTarihi")) {
                                    yatisTarihi = child.get("girisTarihi").toString();
                                }

                            }
                        }

                    }
                } catch (Exception ex) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    error = ex;

                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (error == null) {

                // Auto-unboxes count, which is always set when error is null.
                if (count != 0) {

                    txtRefAdi.setText("Adı: " + adiSoyadi);
                    // Characters 0 to 9 go to the date view and 10 to 15 to the time view, so the
                    // entry timestamp must be at least 16 characters long.
                    txtGirisTarihi.setText(yatisTarihi.substring(0, 10));
                    txtGirisSaati.setText(yatisTarihi.substring(10, 16));
                } else {
                    // With no companion, the date row is hidden instead of showing empty text.
                    txtRefAdi.setText("Refakatçı yok");
                    tarihLay.setVisibility(View.GONE);
                }
            } else {
                // Shows the error message with a "Geri Dön" action that goes back through
                // onBackPressed.
                Snackbar.make(hastaDetayLayout, error.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Closes this task's progress dialog on every path.
            progress.dismiss();
        }

    }

    /**
     * Path appended to UrlHead for the companion query; refakatciFilter supplies the query part
     * that follows it.
     */
    public abstract String refakatciUrl();

    /**
     * Builds the query suffix that selects companions by birimSevkId; it is appended directly
     * after refakatciUrl().
     */
    public abstract String refakatciFilter(String birimSevkId);

    /**
     * Path for the clinic stay record; the clinic task calls it with birimSevkId.
     */
    public abstract String serviceKlinikUrl(String id);

    /**
     * Path for the visit record; the visit task calls it with hastaGelisId.
     */
    public abstract String servicePoliklinikUrl(String id);

}
