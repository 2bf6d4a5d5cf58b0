/*
 * Shows one inpatient stay as a header of patient, visit, clinic and companion data loaded from
 * the hospital server, above a searchable menu that opens the related detail screens. onCreate
 * reads the patient keys from the starting Intent and picks a Java or .Net implementation of every
 * screen from the stored isJava flag. It then starts four AsyncTasks and builds the menu. Each
 * task joins UrlHead with a path that a subclass supplies, sends the saved session cookies, parses
 * the JSON reply off the main thread and fills shared fields such as hastaKliItem, hastaGelisItem,
 * hastaId and personelId. Menu taps and the anamnesis prompt copy those fields into Intent extras,
 * so they depend on the tasks having finished first.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaKlinikItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AgriTanilamaFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiKayitFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiYarasiRiskFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DetayBilgilerActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DiyabetBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DogumBildirimFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeRiskFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GebeIzlemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GebelikBildirimFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisTanilarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GuvenliCerrahiKontrolActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaTransferTakipJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireTedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDoktorNotlariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KonsultasyonKayitActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LohusaTakipActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelRiskStrongkidsActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelRiskTaramasiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.NutrisyonelYenidoganActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PatSonuclariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.SiviTakipActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.StokMalzemeActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YaraTakibiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AgriTanilamaFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiKayitFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiYarasiRiskFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DetayBilgilerActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DiyabetBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DogumBildirimFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorOrderActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DusmeRiskFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EpikrizActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GebeIzlemActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GebelikBildirimFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisReceteActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisTanilarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GuvenliCerrahiKontrolActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaTransferTakipNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireTedaviUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDoktorNotlariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KonsultasyonKayitActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LohusaTakipActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelRiskStrongkidsActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelRiskTaramasiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.NutrisyonelYenidoganActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PatSonuclariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.SiviTakipActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.StokMalzemeActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.YaraTakibiActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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
 * Abstract only because the four server paths are left to subclasses. The layout, the loading
 * tasks, the menu and the navigation are all shared here, so a subclass only decides which
 * endpoints are asked.
 */
public abstract class KlinikDetayActivity extends RootAppCombatActivity {

    /**
     * Header labels, each written by the task that owns its data. The visit task fills islem, TC,
     * age/gender, case type, class, blood group and the gender image. The clinic task fills
     * protocol, referral and admission times, unit, doctor, bed, diagnosis, diet, stay length and
     * discharge labels. The companion task fills txtRefAdi, txtGirisTarihi, txtGirisSaati and may
     * hide tarihLay.
     */
    TextView txtIslemNo;
    TextView txtProtokolNo;
    TextView txtTcNo;
    TextView txtYasCinsiyet;
    TextView txtVakaTuru;
    TextView txtSinifi;
    TextView txtKanGurubu;
    TextView txtGirisTarihi;
    TextView txtSevkTarihi;
    TextView txtKabulTarihi;
    TextView txtGirisSaati;
    TextView txtBirim;
    TextView txtDoktor;
    TextView txtYatakOda;
    TextView txtTaniBilgi;
    TextView txtYatisSuresi;
    TextView txtDiyet;
    TextView txtCikisBilgi;
    TextView txtRefAdi;
    ImageView imgHastaCinsiyet;
    LinearLayout tarihLay;

    /**
     * Hidden while the search field is open and shown again when it closes, so the menu has the
     * room.
     */
    TextView tv_digerbilgiler;
    RecyclerView recyclerView;
    SearchView menuSearch;
    /**
     * The adapter is built around menuList itself: prepareMenu appends to this list and
     * clickAltMenuItem reads the tapped row from it by position.
     */
    private MenuItemAdapter adapter;
    private List<AnaMenuItem> menuList;
    LinearLayout layout;

    /**
     * hastaId and hastaTcNo are set from the visit reply. hastaBirimId, personelId, klinikId,
     * uzmanlikKodu, drNotlariId and klinikKabulId are set from the clinic reply. Until their reply
     * arrives they hold null or their "" default.
     */
    String hastaId, hastaBirimId;
    String hastaGelisId;
    String hastaIdKlinik;
    String klinikId;
    String personelId;
    String K_Id;
    String birimSevkId;
    String drNotlariId = "";
    String klinikKabulId = "";
    String adiSoyadi;
    String hastaTcNo;
    String uzmanlikKodu = "";
    String speechIslemNo = "";
    String isFromSpeech = "";

    /**
     * Both items are replaced at the start of their task's background work with all-empty values,
     * then with the parsed values once a reply parses. onPostExecute and clickAltMenuItem read
     * them, so they are non-null once the first task has started its background work.
     */
    HastaKlinikItem hastaKliItem;
    HastaGelis hastaGelisItem;
    ScrollView hastaDetayLayout;

    /**
     * Written by HastaRefakatciBilgiGetirAsync when its request or the server reply fails; the
     * other three tasks declare their own errorException, which hides this field inside them.
     */
    Exception errorException = null;
    /**
     * The request URL is UrlHead + refakatciUrl() + refakatciFilter(birimSevkId), concatenated
     * with no separator added, so any "?" or "&" has to be part of the returned strings.
     */
    public abstract String refakatciUrl();

    public abstract String refakatciFilter(String birimSevkId);

    /**
     * Used like the companion pair: UrlHead + anamnezUrl() + anamnezFilter(hastaGelisId), joined
     * with nothing in between.
     */
    public abstract String anamnezUrl();

    public abstract String anamnezFilter(String hastaGelisId);

    /**
     * Returns the whole path after UrlHead for the clinic record of the given referral id; no
     * filter part is appended.
     */
    public abstract String klinikUrl(String birimSevkId);

    /**
     * Returns the whole path after UrlHead for the visit record of the given visit id.
     */
    public abstract String poliklinikUrl(String hastaGelisId);


    /**
     * Opened in onCreate from the "fonetHbys" preferences file; prepareMenu reads isJava from it
     * again, so the menu filter and the screen classes follow the same stored flag.
     */
    SharedPreferences prefs;

    //Menü Pencere
    IlacSarfListesiActivity ılacSarfListesiActivity;
    /**
     * Each field in this group holds an instance whose only use in this class is getClass(), which
     * becomes the target class of an Intent. onCreate fills all 35 of them with either the Java or
     * the .Net variant.
     */
    HastaTransferTakip hastaTransferTakip;
    SiviTakipActivity siviTakipActivity;
    LohusaTakipActivity lohusaTakipActivity;
    GebeIzlemActivity gebeIzlemActivity;
    DogumBildirimFormuActivity dogumBildirimFormuActivity;
    EpikrizActivity epikrizActivity;
    KlinikIzlemActivity klinikIzlemActivity;
    DoktorOrderActivity doktorOrderActivity;
    StokMalzemeActivity stokMalzemeActivity;
    HemsireGozlem1Activity hemsireGozlem1Activity;
    GecmisReceteActivity gecmisReceteActivity;
    PatSonuclariActivity patSonuclariActivity;
    YaraTakibiActivity yaraTakibiActivity;
    AnamnezBilgileriActivity anamnezBilgileriActivity;
    GecmisTanilarActivity gecmisTanilarActivity;
    RadSonuclari1Activity radSonuclari1Activity;
    LabSonuclari1Activity labSonuclari1Activity;
    AmeliyatActivity ameliyatActivity;
    DiyabetBilgileriActivity diyabetBilgileriActivity;
    HizmetListesiActivity hizmetListesiActivity;
    HemsireTedaviUygulamaActivity hemsireTedaviUygulamaActivity;
    KlinikDoktorNotlariActivity klinikDoktorNotlariActivity;
    BasiYarasiRiskFormuActivity basiYarasiRiskFormuActivity;
    DusmeFormuActivity dusmeFormuActivity;
    DusmeRiskFormuActivity dusmeRiskFormuActivity;
    AgriTanilamaFormuActivity agriTanimlamaFormuActivity;
    GebelikBildirimFormuActivity gebelikBildirimFormuActivity;
    BasiKayitFormuActivity basiKayitFormuActivity;
    GuvenliCerrahiKontrolActivity guvenliCerrahiKontrolActivity;
    KonsultasyonKayitActivity konsultasyonKayitActivity;
    NutrisyonelRiskTaramasiActivity nutrisyonelRiskTaramasiActivity;
    NutrisyonelYenidoganActivity nutrisyonelYenidoganActivity;
    NutrisyonelRiskStrongkidsActivity nutrisyonelRiskStrongkidsActivity;
    DetayBilgilerActivity detayBilgilerActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and before any view field below is
        // touched.
        setContentView(R.layout.activity_klinik_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();

        // K_Id keeps the "klinikId" extra from the caller, while the klinikId field is filled
        // later from the clinic reply; clickAltMenuItem forwards both under the keys "K_Id" and
        // "klinikId".
        K_Id = getIntent().getStringExtra("klinikId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaIdKlinik = getIntent().getStringExtra("hastaId");
        speechIslemNo = getIntent().getStringExtra("speechIslemNo");
        isFromSpeech = getIntent().getStringExtra("isFromSpeech");
        // The patient name from the Intent becomes the title, and the Up arrow enabled here is
        // handled in onOptionsItemSelected.
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // isJava defaults to true, so the Java variants are used when the key was never saved.
        // Both branches assign the same 35 fields. A new screen field needs a line in each branch,
        // or it stays null and its getClass() call in clickAltMenuItem throws.
        if (prefs.getBoolean("isJava", true) == true) {
            //Java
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
            dogumBildirimFormuActivity = new DogumBildirimFormuActivityJava();
            gebeIzlemActivity = new GebeIzlemActivityJava();
            lohusaTakipActivity = new LohusaTakipActivityJava();
            siviTakipActivity = new SiviTakipActivityJava();
            hastaTransferTakip = new HastaTransferTakipJava();
            basiYarasiRiskFormuActivity = new BasiYarasiRiskFormuActivityJava();
            dusmeRiskFormuActivity = new DusmeRiskFormuActivityJava();
            dusmeFormuActivity = new DusmeFormuActivityJava();
            agriTanimlamaFormuActivity = new AgriTanilamaFormuActivityJava();
            gebelikBildirimFormuActivity = new GebelikBildirimFormuActivityJava();
            guvenliCerrahiKontrolActivity = new GuvenliCerrahiKontrolActivityJava();
            basiKayitFormuActivity = new BasiKayitFormuActivityJava();
            konsultasyonKayitActivity = new KonsultasyonKayitActivityJava();
            nutrisyonelRiskTaramasiActivity = new NutrisyonelRiskTaramasiActivityJava();
            nutrisyonelYenidoganActivity = new NutrisyonelYenidoganActivityJava();
            nutrisyonelRiskStrongkidsActivity = new NutrisyonelRiskStrongkidsActivityJava();
            detayBilgilerActivity = new DetayBilgilerActivityJava();

        } else {
            //.Net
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
            dogumBildirimFormuActivity = new DogumBildirimFormuActivityNet();
            gebeIzlemActivity = new GebeIzlemActivityNet();
            lohusaTakipActivity = new LohusaTakipActivityNet();
            siviTakipActivity = new SiviTakipActivityNet();
            hastaTransferTakip = new HastaTransferTakipNet();
            basiYarasiRiskFormuActivity = new BasiYarasiRiskFormuActivityNet();
            dusmeRiskFormuActivity = new DusmeRiskFormuActivityNet();
            dusmeFormuActivity = new DusmeFormuActivityNet();
            agriTanimlamaFormuActivity = new AgriTanilamaFormuActivityNet();
            gebelikBildirimFormuActivity = new GebelikBildirimFormuActivityNet();
            guvenliCerrahiKontrolActivity = new GuvenliCerrahiKontrolActivityNet();
            basiKayitFormuActivity = new BasiKayitFormuActivityNet();
            konsultasyonKayitActivity = new KonsultasyonKayitActivityNet();
            detayBilgilerActivity = new DetayBilgilerActivityNet();
            nutrisyonelRiskTaramasiActivity = new NutrisyonelRiskTaramasiActivityNet();
            nutrisyonelYenidoganActivity = new NutrisyonelYenidoganActivityNet();
            nutrisyonelRiskStrongkidsActivity = new NutrisyonelRiskStrongkidsActivityNet();
        }
        // execute() runs onPreExecute at once, so all four non-cancelable progress dialogs open
        // here. They block the menu until every task has dismissed its own, and by then
        // hastaKliItem and hastaGelisItem hold the server data. The background parts run one at a
        // time in this start order. That order matters: HastaRefakatciBilgiGetirAsync also resets
        // hastaKliItem, and it runs before HastaKlinikBilgiGetirAsync fills it. The anamnez task
        // runs last, so its popup offers the anamnez screen once hastaTcNo, hastaId and personelId
        // are set.
        new HastaRefakatciBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        new HastaPoliklinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        new HastaKlinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        new AnamnezSonuclariGetirAsync(birimSevkId, hastaGelisId).execute();


        // The adapter shares menuList, so rows that prepareMenu adds later appear after its
        // notifyDataSetChanged call.
        menuList = new ArrayList<>();
        adapter = new MenuItemAdapter(this, menuList);

        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the menu out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Taps are caught by a touch listener on the RecyclerView instead of a click handler per
        // row; the reported position indexes menuList, so it has to match the row order the
        // adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                clickAltMenuItem(pos);
            }
        }));

        menuSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        menuSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any non-empty query is handed to the adapter's filter. An empty query, as when
                // the user deletes the text, clears menuList and rebuilds it. prepareMenu only
                // appends, so without the clear every row would appear twice. Returning false
                // leaves the default SearchView handling in place.
                if (!newText.toLowerCase().equals("")) {
                    adapter.getFilter().filter(newText);
                } else {
                    menuList.clear();
                    prepareMenu();
                }
                return false;
            }
        });
        // Opening the search field hides the extra-info label; onClose below shows it again.
        menuSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_digerbilgiler.setVisibility(View.GONE);
            }
        });
        menuSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tv_digerbilgiler.setVisibility(View.VISIBLE);

                return false;
            }
        });

        // Runs after the adapter is attached, so its final notifyDataSetChanged refreshes a
        // RecyclerView that is already bound.
        prepareMenu();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer layout clears focus from it.
                v.clearFocus();

            }
        });
    }


    /**
     * Fires menuSearch's click handling through callOnClick, as if the user had tapped the search
     * view.
     */
    void searchLay() {
        menuSearch.callOnClick();
    }

    /**
     * Loads the visit record for hastaGelisId, which holds the patient id, national id number,
     * age, gender, case type, class and blood group index. It sets the activity fields hastaId and
     * hastaTcNo, replaces hastaGelisItem, and on the main thread fills the visit labels and the
     * gender image.
     */
    private class HastaPoliklinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        /**
         * Filled only from the server's exception.message. The error Snackbar in onPostExecute
         * shows this text, so for failures that carry no server message the part after "Hata: " is
         * empty.
         */
        String myGetMessage = "";
        InputStream stream;
        BufferedReader buffer;
        String birimSevkId, hastaGelisId;
        int hastaCinsiyet;
        /**
         * One dialog per task instance, created with the task and shown in onPreExecute; it is
         * non-cancelable so it stays until onPostExecute dismisses it.
         */
        final android.app.ProgressDialog progress = new android.app.ProgressDialog(KlinikDetayActivity.this);
        String kanGrubuAdi;

        public HastaPoliklinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset first, so that a failed request still leaves a non-null item with an empty
            // islemNo for onPostExecute and clickAltMenuItem to read.
            hastaGelisItem = new HastaGelis(0L, "", "", "", "", "", "", "", "", "", "", "", "", "");
            String url = "";

            // The URL stays empty unless both hbysIp and hbysPort are non-empty. An empty URL
            // becomes the settings error below, and no request is sent.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + poliklinikUrl(hastaGelisId);
            }
            if (url.equals("")) {
                // The exception type only carries the message text; nothing in this class tests
                // for the type.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The saved cookie string holds several entries joined by "//". Each piece
                    // goes through HttpCookie.parse and only the first cookie it yields is kept,
                    // stored under a null URI. The store then serves as a plain list: its cookies
                    // are joined with ";" into one Cookie header. For example, "a=1//b=2" yields
                    // the header "a=1;b=2". A null or empty string sends no header.
                    URLConnection yc = new URL(url).openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] split = cookie.split("//");
                        if (split != null) {
                            for (String s : split) {
                                List<HttpCookie> parse = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, parse.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        yc.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // The reply is read line by line and appended without separators, which the
                    // JSON parser does not need.
                    stream = yc.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    StringBuffer result = new StringBuffer();
                    while ((line = buffer.readLine()) != null) {
                        result.append(line);
                    }

                    // getJSONObject throws when a key is missing or holds no object. A reply
                    // lacking data, hastaGelis, hasta, vakaTuru, sinif, kimlik or cinsiyet
                    // therefore lands in the catch block with the error path, not in partly filled
                    // labels.
                    JSONObject root = new JSONObject(result.toString());
                    JSONObject json = root.getJSONObject("data");
                    JSONObject hastaGelis = json.getJSONObject("hastaGelis");
                    JSONObject hasta = hastaGelis.getJSONObject("hasta");
                    JSONObject vakaTuru = hastaGelis.getJSONObject("vakaTuru");
                    JSONObject sinif = hastaGelis.getJSONObject("sinif");
                    JSONObject kimlik = hasta.getJSONObject("kimlik");
                    JSONObject cinsiyet = kimlik.getJSONObject("cinsiyet");
                    // Gender id: onPostExecute shows the male image for 1 and the woman image for
                    // 2, and leaves the image unchanged for any other number; a non-numeric id
                    // throws here and fails the task.
                    hastaCinsiyet = Integer.valueOf(cinsiyet.get("id").toString());
                    hastaTcNo = kimlik.get("tcKimlikNo").toString();
                    hastaId = hasta.get("id").toString();
                    // vaka receives the gender name and adi the case-type name. HastaGelis takes
                    // them by position, as the fifth and seventh arguments after the id.
                    String islemNo = "", tcNo = "", adi = "", kanGrubu = "", yas = "", vaka = "", sin = "";

                    islemNo = hastaGelis.get("kodu").toString();
                    tcNo = kimlik.get("tcKimlikNo").toString();
                    yas = hastaGelis.get("yas").toString();
                    vaka = cinsiyet.get("adi").toString();
                    adi = vakaTuru.get("adi").toString();
                    // kanGrubu ends as the server's text, or "0" when the key is absent.
                    // onPostExecute uses it as an index into the kanGrubu string array, so "0"
                    // picks the array's first entry and, for example, "3" picks the fourth.
                    if (kimlik.has("kanGrubu")) {
                        if (kimlik.get("kanGrubu").toString() != "null" && kimlik.get("kanGrubu").toString() != null) {
                            kanGrubu = kimlik.get("kanGrubu").toString();
                        } else kanGrubu = "0";
                    } else kanGrubu = "0";

                    sin = sinif.get("adi").toString();


                    hastaGelisItem = new HastaGelis(0L, islemNo, tcNo, yas, vaka, kanGrubu, adi, sin, "", "", "", "", "", "");

                    // The server's exception block is checked only after every field above has
                    // parsed. When it holds a message, it marks the task as failed and supplies
                    // myGetMessage, even though hastaGelisItem was already replaced with the
                    // parsed values.
                    if (root.has("exception")) {
                        JSONObject jsonObj = root.getJSONObject("exception");
                        if (jsonObj.has("message")) {
                            String message = jsonObj.get("message").toString();
                            errorException = new ConcurrentModificationException(message);
                            myGetMessage = jsonObj.get("message").toString();
                        }
                    }


                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout, myGetMessage, Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success, an empty islemNo means the reply parsed but its kodu was an empty
            // string; the screen then shows "Hasta Bulunamadı!" and leaves the visit labels as
            // they were.
            if (errorException == null) {
                if (hastaGelisItem.getIslemNo().equals("")) {
                    Snackbar.make(hastaDetayLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    // Each label is a bold caption followed by the value, rendered through
                    // Html.fromHtml.
                    txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
                    txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
                    txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cins. :  </> " + hastaGelisItem.getYas() + " / " + hastaGelisItem.getCinsiyet()));
                    txtVakaTuru.setText(Html.fromHtml("<b>Vaka   : </> " + hastaGelisItem.getVakaTuru()));
                    txtSinifi.setText(Html.fromHtml("<b>Sınıf : </> " + hastaGelisItem.getSinif()));

                    final List<String> gelen = Arrays.asList(getResources().getStringArray(R.array.kanGrubu));

                    // An empty or "null" value shows no blood group name. Any other value must be
                    // an integer within the array's bounds, since parseInt and get run here on the
                    // main thread outside any try block.
                    if (!hastaGelisItem.getKanGrubu().equals("") && hastaGelisItem.getKanGrubu() != null && !hastaGelisItem.getKanGrubu().equals("null")) {
                        kanGrubuAdi = gelen.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
                    } else kanGrubuAdi = "";
                    txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu : </> " + kanGrubuAdi));

                    if (hastaCinsiyet == 1) {
                        imgHastaCinsiyet.setImageResource(R.drawable.male);
                    }
                    if (hastaCinsiyet == 2) {
                        imgHastaCinsiyet.setImageResource(R.drawable.woman);
                    }
                }
            } else {
                // The error Snackbar offers "Geri Dön", which leaves the screen through
                // onBackPressed.
                final Snackbar snackbar = Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + myGetMessage, Snackbar.LENGTH_LONG);
                snackbar.setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KlinikDetayActivity.this.onBackPressed();
                    }
                });
                snackbar.show();
            }

            // Dismissed on both the success and the error path, releasing this task's share of the
            // blocking dialogs.
            progress.dismiss();
        }
    }


    /**
     * Loads the inpatient record for birimSevkId, with protocol and tracking numbers, referral,
     * admission and discharge times, unit, doctor, bed, diagnoses and diet. Besides replacing
     * hastaKliItem, it sets personelId, klinikId, hastaBirimId, uzmanlikKodu, drNotlariId and
     * klinikKabulId, which clickAltMenuItem forwards.
     */
    private class HastaKlinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        InputStream stream;
        BufferedReader buffer;
        String birimSevkId, hastaGelisId;
        /**
         * The admission time is kept in the task for the stay-length calculation. It stays "-"
         * when the reply has none, and a "-" cannot be parsed as a date.
         */
        String yatisTarihi = "-";
        final android.app.ProgressDialog progress = new android.app.ProgressDialog(KlinikDetayActivity.this);

        public HastaKlinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);

            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the request, so a failure leaves an all-empty item instead of the
            // companion task's placeholder or a stale record.
            hastaKliItem = new HastaKlinikItem(0L, "", "", "", "", "", "", "", "", "", "", "");
            String url = "";
            // The same URL rule as the visit task: an empty hbysIp or hbysPort leaves the URL
            // empty and turns into the settings error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + klinikUrl(birimSevkId);

            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // Cookie handling here matches HastaPoliklinikBilgiGetirAsync: split on "//",
                    // first parsed cookie per piece, joined with ";".
                    URLConnection yc = new URL(url).openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] split = cookie.split("//");
                        if (split != null) {
                            for (String s : split) {
                                List<HttpCookie> parse = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, parse.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        yc.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    stream = yc.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    StringBuffer result = new StringBuffer();
                    while ((line = buffer.readLine()) != null) {
                        result.append(line);
                    }

                    // klinik, birimSevk, birim, personel and personel.kimlik are required and
                    // throw when missing. klinikKabul and birimSevkDoktorNotlar are read through
                    // objObjNullControl instead of getJSONObject.
                    JSONObject json = new JSONObject(result.toString());
                    JSONObject data = json.getJSONObject("data");
                    JSONObject klinik = data.getJSONObject("klinik");
                    JSONObject birimSevk = klinik.getJSONObject("birimSevk");
                    JSONObject klinikKabul = objObjNullControl(klinik, "klinikKabul");
                    JSONObject birim = birimSevk.getJSONObject("birim");
                    JSONObject personel = birimSevk.getJSONObject("personel");
                    JSONObject doktorNotlari = objObjNullControl(birimSevk, "birimSevkDoktorNotlar");

                    JSONObject kimlik = personel.getJSONObject("kimlik");

                    String birimIsim ="", doktor ="",sevkTarihi="", kabulTarihi="",taburcuTipi ="", takipNo ="", proNo="", taniAdi ="",yatakBilgi = "", diyetAdi ="", cikisTarihi = "";

                    // personelId, klinikId and hastaBirimId are taken only when the key exists and
                    // is not JSON null; otherwise the field keeps its earlier value. uzmanlikKodu
                    // is read together with birim.id and must exist whenever that id does.
                    if (personel.has("id")) {
                        if (!personel.get("id").equals(JSONObject.NULL)) {
                            personelId = personel.get("id").toString();
                        }
                    }
                    if (klinik.has("id")) {
                        if (!klinik.get("id").equals(JSONObject.NULL)) {
                            klinikId = klinik.get("id").toString();
                        }
                    }
                    if (birim.has("id")) {
                        if (!birim.get("id").equals(JSONObject.NULL)) {
                            hastaBirimId = birim.get("id").toString();
                            uzmanlikKodu = birim.get("uzmanlikKodu").toString();
                        }
                    }
                    JSONArray hastaTaniInfoList;

                    // Each diagnosis appends "(kodu) adi - ", so two entries with codes K1 and K2
                    // give "(K1) name1 - (K2) name2 - ", with the separator after the last one
                    // too. With no hastaTaniInfoList the text is empty.
                    StringBuilder builder = new StringBuilder();

                    if (data.has("hastaTaniInfoList")) {
                        hastaTaniInfoList = data.getJSONArray("hastaTaniInfoList");
                        for (int i = 0; i < hastaTaniInfoList.length(); i++) {
                            JSONObject jsonObject = hastaTaniInfoList.getJSONObject(i);
                            JSONObject hastaTani = jsonObject.getJSONObject("hastaTani");
                            JSONObject tani = hastaTani.getJSONObject("tani");
                            builder.append("(").append(tani.get("kodu").toString()).append(") ").append(tani.get("adi").toString()).append(" - ");
                        }
                    }
                    if (birimSevk.has("takipNo")) {
                        if (!birimSevk.get("takipNo").equals(JSONObject.NULL)) {
                            takipNo = birimSevk.get("takipNo").toString();
                        }
                    }

                    if (klinik.has("protokolNo")) {
                        if (!klinik.get("protokolNo").equals(JSONObject.NULL)) {
                            proNo = klinik.get("protokolNo").toString();
                        }
                    }
                    // A missing or null taburcuTipi becomes "0", which onPostExecute shows as an
                    // empty discharge type.
                    if (klinik.has("taburcuTipi")) {
                        if (!klinik.get("taburcuTipi").equals(JSONObject.NULL)) {
                            taburcuTipi = klinik.get("taburcuTipi").toString();
                        } else
                            taburcuTipi = "0";
                    } else
                        taburcuTipi = "0";

                    // An empty cikisTarihi is how onPostExecute tells that the patient has not
                    // left. It then skips the stay length and shows "-" on the discharge line.
                    if (klinik.has("cikisTarihi")) {
                        if (!klinik.get("cikisTarihi").equals(JSONObject.NULL)) {
                            cikisTarihi = klinik.get("cikisTarihi").toString();
                        }
                    }

                    // yatisTarihi is read twice: into the task field here for the stay length, and
                    // into kabulTarihi further down for the item.
                    if (klinik.has("yatisTarihi")) {
                        if (!klinik.get("yatisTarihi").equals(JSONObject.NULL)) {
                            yatisTarihi = klinik.get("yatisTarihi").toString();
                        }
                    }
                    JSONObject diyet;
                    // diyetAdi stays empty unless the reply has a diyet object with an adi in it.
                    if (klinik.has("diyet") && !klinik.get("diyet").equals(null)) {
                        if (klinik.has("diyet")) {
                            diyet = objObjNullControl(klinik, "diyet");
                            if (diyet.has("adi")) {
                                diyetAdi = objStrNullControl(diyet, "adi");
                            }
                        }
                    }
                    if (birimSevk.has("sevkTarihi")) {
                        if (!birimSevk.get("sevkTarihi").equals(JSONObject.NULL)) {
                            sevkTarihi = birimSevk.get("sevkTarihi").toString();
                        }
                    }
                    if (klinik.has("yatisTarihi")) {
                        if (!klinik.get("yatisTarihi").equals(JSONObject.NULL)) {
                            kabulTarihi = klinik.get("yatisTarihi").toString();
                        }
                    }
                    // Only when a yatak is present. Then yatak.oda, oda.odaNo and yatak.yatakNo
                    // are all required, and the label reads odaNo / yatakNo; room 12 with bed 3
                    // gives "12 / 3".
                    if (klinik.has("yatak")) {
                        JSONObject yatak = klinik.getJSONObject("yatak");
                        JSONObject oda = yatak.getJSONObject("oda");
                        yatakBilgi = oda.get("odaNo").toString() + " / " + yatak.get("yatakNo").toString();
                    }
                    // drNotlariId and klinikKabulId are overwritten on every successful parse with
                    // whatever objStrNullControl returns for the two optional objects.
                    drNotlariId = objStrNullControl(doktorNotlari, "id");
                    klinikKabulId = objStrNullControl(klinikKabul, "id");
                    birimIsim = birim.get("adi").toString();
                    doktor = kimlik.get("adiSoyadi").toString();
                    taniAdi = builder.toString();
                    String cikisTarihiFiltre = cikisTarihi;
                    // HastaKlinikItem takes its values by position: proNo, sevkTarihi,
                    // kabulTarihi, unit, doctor, bed, takipNo, taburcuTipi, cikisTarihi,
                    // diagnoses, diet.
                    hastaKliItem = new HastaKlinikItem(0L, proNo, sevkTarihi, kabulTarihi, birimIsim, doktor, yatakBilgi, takipNo, taburcuTipi, cikisTarihiFiltre, taniAdi, diyetAdi);

                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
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
                // With no discharge time, the stay-length label is left untouched.
                if (hastaKliItem.getCikisTarihi().equals("") && hastaKliItem.getCikisTarihi().equals("")) {
                } else {
                    // Both times are parsed with dd.MM.yyyy. parse reads from the start of the
                    // string and ignores the rest, so any time of day is dropped and only the
                    // dates are compared.
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd.MM.yyyy");
                    long fark = 0;
                    Date date1 = null, date2 = null;
                    try {

                        if (!strNullControl(hastaKliItem.getCikisTarihi()).equals("") && !strNullControl(yatisTarihi).equals("")) {
                            date1 = myFormat.parse(hastaKliItem.getCikisTarihi());
                            date2 = myFormat.parse(yatisTarihi);
                            long diff = date1.getTime() - date2.getTime();
                            fark = diff;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Milliseconds are turned into days by integer division. A 3-day gap is
                    // 259,200,000 ms, and 259,200,000 / 86,400,000 = 3. If either time is empty or
                    // fails to parse, fark stays 0 and the label shows 0. The planned part of the
                    // label is always "-".
                    int gun = (int) (fark / (1000 * 60 * 60 * 24));
                    txtYatisSuresi.setText(Html.fromHtml("<b>Yatış Süresi/Planlanan Yatış:  </> " + gun + "  / - "));

                }

                // Referral and admission times pass through DateUtil.DateUtil with the "tarihsaat"
                // mode before display.
                txtProtokolNo.setText(Html.fromHtml("<b>Protokol/Takip No :  </> " + hastaKliItem.getProNo() + "  /  " + hastaKliItem.getTakipNo()));
                txtSevkTarihi.setText(Html.fromHtml("<b>Sevk Tar. : </> " + DateUtil.DateUtil(hastaKliItem.getSevkTarihi(), "tarihsaat")));
                txtKabulTarihi.setText(Html.fromHtml("<b>Yatış Tar. : </> " + DateUtil.DateUtil(hastaKliItem.getYatisTarihi(), "tarihsaat")));
                txtBirim.setText(Html.fromHtml("<b>Birim : </> " + hastaKliItem.getBirim()));
                txtDoktor.setText(Html.fromHtml("<b>Doktor : </> " + hastaKliItem.getDoktor()));
                txtYatakOda.setText(Html.fromHtml("<b>Oda No / Yatak: </> " + hastaKliItem.getYatakBilgi()));
                txtTaniBilgi.setText(Html.fromHtml("<b>Tanı: </> " + hastaKliItem.getTani()));
                txtDiyet.setText(Html.fromHtml("<b>Diyet: </> " + hastaKliItem.getDiyetAdi()));

                // The discharge line needs both a discharge type and a discharge time. The time
                // string must hold at least 16 characters, since its first 16 are shown after the
                // type.
                if (hastaKliItem.getTaburcuTipi() != null && !hastaKliItem.getCikisTarihi().equals("")) {
                    String cikisAds;
                    // parseInt needs taburcuTipi to be an integer string. 0 shows no text, 1 and 2
                    // show their discharge names, and any other number shows "Yok".
                    switch (Integer.parseInt(hastaKliItem.getTaburcuTipi())) {
                        case 0:
                            cikisAds = "";
                            break;
                        case 1:
                            cikisAds = "Hastaneden Taburcu";
                            break;
                        case 2:
                            cikisAds = "Ön Taburcu";
                            break;
                        default:
                            cikisAds = "Yok";
                            break;

                    }

                    txtCikisBilgi.setText(Html.fromHtml("<b>Çıkış Bilgi: </> " + cikisAds + " / " + hastaKliItem.getCikisTarihi().substring(0, 16)));
                } else {
                    txtCikisBilgi.setText(Html.fromHtml("<b>Çıkış Bilgi: </> - "));
                }
            } else {
                // Unlike the visit task, the message comes from the caught exception itself, so
                // connection and parse failures show their own text.
                final Snackbar snackbar = Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG);
                snackbar.setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KlinikDetayActivity.this.onBackPressed();
                    }
                });
                snackbar.show();
            }
            progress.dismiss();
        }
    }


    /**
     * Loads the companion list for birimSevkId. It shows the first entry's name, entry date and
     * entry time, or "Refakatçı yok" with the date row hidden when the list is empty.
     */
    private class HastaRefakatciBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        InputStream stream;
        BufferedReader buffer;
        String birimSevkId, hastaGelisId;
        /**
         * Stays null when the request or parse fails before count is read; onPostExecute treats
         * null like zero.
         */
        Long count;
        // Only set when the HBYS settings are missing; request errors go to the activity's errorException
        Exception errorException1;
        /**
         * These hide the activity's adiSoyadi, so the companion's name never replaces the patient
         * name that the title and the menu extras use.
         */
        String adiSoyadi ="", yatisTarihi="";
        final android.app.ProgressDialog progress = new android.app.ProgressDialog(KlinikDetayActivity.this);

        public HastaRefakatciBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException1 = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);

            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Besides the placeholder reset, this task's own data goes only into the fields above.
            hastaKliItem = new HastaKlinikItem(0L, "", "", "", "", "", "", "", "", "", "", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + refakatciUrl();
            }
            if (url.equals("")) {
                errorException1 = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The filter string is appended directly to the path, unlike the clinic and
                    // visit tasks, which need only one method each.
                    URLConnection yc = new URL(url + refakatciFilter(birimSevkId)).openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] split = cookie.split("//");
                        if (split != null) {
                            for (String s : split) {
                                List<HttpCookie> parse = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, parse.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        yc.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    stream = yc.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    StringBuffer result = new StringBuffer();
                    while ((line = buffer.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject json = new JSONObject(result.toString());

                    // A reply with an exception block skips the data entirely. count stays null,
                    // so the screen shows "Refakatçı yok" while the message goes to the activity's
                    // errorException.
                    if(json.has("exception")){
                        JSONObject exception = json.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        // Only data[0] is read, because the loop runs once with i = 0, so further
                        // companions are ignored. A missing adiSoyadi or girisTarihi keeps its ""
                        // default.
                        count = json.getLong("count");
                        if (count != 0L) {
                            JSONArray data = json.getJSONArray("data");
                            JSONObject refakatci;
                            JSONObject kimlik;
                            for (int i = 0; i < 1; i++) {
                                refakatci = data.getJSONObject(i);
                                kimlik = refakatci.getJSONObject("kimlik");
                                if (kimlik.has("adiSoyadi")) {
                                    adiSoyadi = kimlik.get("adiSoyadi").toString();
                                }
                                if (refakatci.has("girisTarihi")) {
                                    yatisTarihi = refakatci.get("girisTarihi").toString();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the missing-settings case reaches the error Snackbar. A failed request lands in
            // the "Refakatçı yok" branch, because count is still null.
            if (errorException1 == null) {
                if (count != null && count != 0L) {
                    txtRefAdi.setText("Adı: " + adiSoyadi);
                    // girisTarihi is split by position: characters 0 to 9 are shown as the date
                    // and 10 to 15 as the time. The value therefore needs at least 16 characters
                    // whenever count is non-zero.
                    txtGirisTarihi.setText(yatisTarihi.substring(0, 10));
                    txtGirisSaati.setText(yatisTarihi
                            .substring(10, 16));
                } else {
                    txtRefAdi.setText("Refakatçı yok");
                    // With no companion, the date and time row is hidden, leaving only the
                    // "Refakatçı yok" text.
                    tarihLay.setVisibility(View.GONE);
                }
            } else {
                final Snackbar snackbar = Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException1.getMessage(), Snackbar.LENGTH_LONG);
                snackbar.setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KlinikDetayActivity.this.onBackPressed();
                    }
                });
                snackbar.show();
            }
            progress.dismiss();
        }
    }


    /**
     * Counts the anamnesis records for hastaGelisId. When there is at least one, it asks the user
     * whether to open the anamnesis screen.
     */
    private class AnamnezSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        InputStream stream;
        BufferedReader buffer;
        String birimSevkId, hastaGelisId;
        /**
         * Read as text and then parsed, so count may arrive as a JSON number or as a numeric
         * string. It is non-null whenever errorException is null, because each path that leaves it
         * unset also sets the error.
         */
        Long myAnamnezCount;
        final android.app.ProgressDialog progress = new android.app.ProgressDialog(KlinikDetayActivity.this);

        public AnamnezSonuclariGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);

            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + anamnezUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The same cookie handling as the other tasks; the URL adds
                    // anamnezFilter(hastaGelisId) to the path.
                    URLConnection yc = new URL(url + anamnezFilter(hastaGelisId)).openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] split = cookie.split("//");
                        if (split != null) {
                            for (String s : split) {
                                List<HttpCookie> parse = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null, parse.get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        yc.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    stream = yc.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    StringBuffer result = new StringBuffer();
                    while ((line = buffer.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject root = new JSONObject(result.toString());

                    myAnamnezCount = Long.parseLong(root.get("count").toString());

                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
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
                // Zero records show nothing, and the task only releases its progress dialog.
                if (myAnamnezCount > 0) {
                    // The dialog is built with create() and its buttons are added afterwards with
                    // setButton, which works as long as it runs before show().
                    AlertDialog alertDialog = new AlertDialog.Builder(KlinikDetayActivity.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Bu hastaya ait anamnez kaydı mevcuttur, açılmasını ister misiniz?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "EVET",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The extras are read when the user taps, not when the dialog
                                    // opens. The visit and clinic tasks ran before this one.
                                    Intent intent = new Intent(KlinikDetayActivity.this, anamnezBilgileriActivity.getClass());
                                    // SINGLE_TOP reuses the anamnesis screen when it is already on
                                    // top of the task's stack, instead of stacking a second copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("birimSevkId", birimSevkId);
                                    // This task has no adiSoyadi of its own, so the patient name
                                    // from the activity is sent here. The extras are a smaller set
                                    // than the menu path sends.
                                    intent.putExtra("adiSoyadi", adiSoyadi);
                                    intent.putExtra("hastaGelisId", hastaGelisId);
                                    intent.putExtra("hastaTcNo", hastaTcNo);
                                    intent.putExtra("personelId", personelId);
                                    intent.putExtra("hastaId", hastaId);
                                    startActivity(intent);
                                }
                            });

                    // "HAYIR" only closes the prompt; the anamnesis stays reachable through its
                    // menu row.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "HAYIR",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // The message comes from the task's own errorException, covering both missing
                // settings and request failures.
                final Snackbar snackbar = Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG);
                snackbar.setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KlinikDetayActivity.this.onBackPressed();
                    }
                });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * Maps the tapped row's title to the screen field for it and starts that screen with the
     * shared patient, visit and clinic keys. Titles are compared exactly. Rows built from string
     * resources have a Turkish and an English label here, so either resource text matches. Every
     * title that prepareMenu can add needs a case, because the extras below are put on intent
     * without a null check.
     */
    private void clickAltMenuItem(int index) {
        Intent intent = null;
        // The title, not the position, picks the screen, so reordering menuDizi does not change
        // where a row leads.
        String baslik = menuList.get(index).getBaslik();
        switch (baslik) {
            case "Stock And Material":
            case "Stok ve Malzeme":
                intent = new Intent(this, stokMalzemeActivity.getClass());
                break;
            case "İlaç Sarf":
            case "Medical Consumable":
                intent = new Intent(this, ılacSarfListesiActivity.getClass());
                break;
            case "Prescription":
            case "Reçete":
                intent = new Intent(this, gecmisReceteActivity.getClass());
                break;
            case "Doktor Notları":
            case "Doctor Notes":
                intent = new Intent(this, klinikDoktorNotlariActivity.getClass());
                break;
            case "Treatment":
            case "Tedavi Uygulama":
                intent = new Intent(this, hemsireTedaviUygulamaActivity.getClass());
                break;
            case "Laboratuvar":
            case "Laboratory":
                intent = new Intent(this, labSonuclari1Activity.getClass());
                break;
            case "Radyoloji":
            case "Radiology":
                intent = new Intent(this, radSonuclari1Activity.getClass());
                break;
            case "Patoloji":
            case "Pathology":
                intent = new Intent(this, patSonuclariActivity.getClass());
                break;
            case "Epikriz":
            case "Epicrisis":
                intent = new Intent(this, epikrizActivity.getClass());
                break;
            case "Yara Takibi":
            case "Wound Follow_up":
                intent = new Intent(this, yaraTakibiActivity.getClass());
                break;
            case "Anamnez":
            case "Anamnesis":
                intent = new Intent(this, anamnezBilgileriActivity.getClass());
                break;
            case "Tanı":
            case "Diagnostic History":
                intent = new Intent(this, gecmisTanilarActivity.getClass());
                break;
            case "Hizmet Listesi":
            case "Services List":
                intent = new Intent(this, hizmetListesiActivity.getClass());
                break;
            case "Hemşire Gözlem":
            case "Nurse Observation":
                intent = new Intent(this, hemsireGozlem1Activity.getClass());
                break;
            case "Ameliyat":
            case "Surgery":
                intent = new Intent(this, ameliyatActivity.getClass());
                break;
            case "Güvenli Cerrahi Kontrol":
            case "Safe Surgery Checklist":
                intent = new Intent(this, guvenliCerrahiKontrolActivity.getClass());
                break;
            case "Diyabet":
            case "Diabetes":
                intent = new Intent(this, diyabetBilgileriActivity.getClass());
                break;
            case "Klinik İzlem":
            case "Clinical Observation":
                intent = new Intent(this, klinikIzlemActivity.getClass());
                break;
            // This title has a single label, so its resource text has to read "E-Order" in every
            // language.
            case "E-Order":
                intent = new Intent(this, doktorOrderActivity.getClass());
                break;
            // The escaped labels from here on must equal, character for character, the literal
            // titles written in prepareMenu, which do not come from resources.
            case "Kons\u00fcltasyon Listesi":
            case "Consultation List":
                intent = new Intent(this, konsultasyonKayitActivity.getClass());
                break;
            case "D\u00fc\u015fme Risk Formu":
                intent = new Intent(this, dusmeRiskFormuActivity.getClass());
                break;
            case "Do\u011fum Bildirim Formu":
                intent = new Intent(this, dogumBildirimFormuActivity.getClass());
                break;
            case "Gebe \u0130zlem Formu":
                intent = new Intent(this, gebeIzlemActivity.getClass());
                break;
            case "Lohusa takip Formu":
                intent = new Intent(this, lohusaTakipActivity.getClass());
                break;
            case "Sıvı takip Formu":
                intent = new Intent(this, siviTakipActivity.getClass());
                break;
            case "Hasta Transfer Takip":
                intent = new Intent(this, hastaTransferTakip.getClass());
                break;
            case "Bas\u0131 Yaras\u0131 Risk Formu":
                intent = new Intent(this, basiYarasiRiskFormuActivity.getClass());
                break;

            case "D\u00fc\u015fme Formu":
                intent = new Intent(this, dusmeFormuActivity.getClass());
                break;
            case "A\u011fr\u0131 Tan\u0131lama":
                intent = new Intent(this, agriTanimlamaFormuActivity.getClass());
                break;
            case "Detay Bilgiler":
                intent = new Intent(this, detayBilgilerActivity.getClass());
                break;

            case "Gebelik Bildirim Formu":
                intent = new Intent(this, gebelikBildirimFormuActivity.getClass());
                break;

            case "Bas\u0131 \u00dclseri Kay\u0131t Formu":
                intent = new Intent(this, basiKayitFormuActivity.getClass());
                break;

            case "Nutrisyonel Risk Taramas\u0131(NRS2002)":
                intent = new Intent(this, nutrisyonelRiskTaramasiActivity.getClass());
                break;

            case "Nutrisyonel Yenido\u011fan":
                intent = new Intent(this, nutrisyonelYenidoganActivity.getClass());
                break;

            case "Nutrisyonel Risk (STRONGK\u0130DS)":
                intent = new Intent(this, nutrisyonelRiskStrongkidsActivity.getClass());
                break;
        }
        // Referral and admission times and the doctor come from hastaKliItem; the visit number and
        // age/gender come from hastaGelisItem. They hold empty strings when their task failed.
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("yatisTarihi", hastaKliItem.getYatisTarihi());
        intent.putExtra("sevkTarihi", hastaKliItem.getSevkTarihi());

        intent.putExtra("adiSoyadi", adiSoyadi);
        intent.putExtra("hastaGelisId", hastaGelisId);
        intent.putExtra("hastaTcNo", hastaTcNo);
        intent.putExtra("personelId", personelId);
        intent.putExtra("hastaId", hastaId);
        intent.putExtra("klinikId", klinikId);
        // K_Id is the id the caller passed as "klinikId", while "klinikId" carries the id from the
        // clinic reply; "klinik_Id" is a third value copied straight from the incoming Intent.
        intent.putExtra("K_Id", K_Id);
        intent.putExtra("birimId", hastaBirimId);
        intent.putExtra("drNotlariId", drNotlariId);
        intent.putExtra("klinik_Id", getIntent().getStringExtra("klinik_Id"));
        intent.putExtra("islemNo", hastaGelisItem.getIslemNo());
        // Joined as "age / gender name", for example "34 / " followed by the gender text.
        intent.putExtra("yasCinsiyet", hastaGelisItem.getYas() + " / " + hastaGelisItem.getCinsiyet());
        // Sends the whole label text, caption included, not the blood group index.
        intent.putExtra("kanGrubu", txtKanGurubu.getText().toString());
        intent.putExtra("klinikKabulId", klinikKabulId);
        intent.putExtra("uzmanlikKodu", uzmanlikKodu);
        intent.putExtra("isKlinik", true);
        // doktorId carries the same personelId as the extra above; doktorAdi is the doctor name
        // from the clinic reply.
        intent.putExtra("doktorId", personelId);
        intent.putExtra("doktorAdi", hastaKliItem.getDoktor());

        startActivity(intent);
    }

    /**
     * Appends one AnaMenuItem per row of menuDizi to menuList, pairing row i with icons[i] and
     * colors[i]. The three arrays each hold 35 entries and must keep the same length and order.
     * Under the .Net setting, 14 titles are skipped.
     */
    private void prepareMenu() {
        // Each row is {title, subtitle}. The title is also the key that clickAltMenuItem switches
        // on, so renaming one means renaming its case label too.
        String[][] menuDizi = {
                {getResources().getString(R.string.KonsultasyonListesi), getResources().getString(R.string.KonsültasyonKayıtlistesi)},
                {getResources().getString(R.string.DoktorNotları), getResources().getString(R.string.DoktorNotlarıListesi)},
                {getResources().getString(R.string.EOrder), getResources().getString(R.string.EOrderTedavi)},
                {getResources().getString(R.string.Diyabet), getResources().getString(R.string.DiyabetBilgileri)},
                {getResources().getString(R.string.HemşireGözlem), getResources().getString(R.string.HemşireGözlemListesi)},
                {getResources().getString(R.string.HizmetListesi), getResources().getString(R.string.DetaylıHizmetListesi)},
                {getResources().getString(R.string.TedaviUygulama), getResources().getString(R.string.TedaviUygulamaListesi)},
                {getResources().getString(R.string.Laboratuvar), getResources().getString(R.string.LaboratuvarSonuçları)},
                {getResources().getString(R.string.Radyoloji), getResources().getString(R.string.RadyolojiSonuçları)},
                {getResources().getString(R.string.Patoloji), getResources().getString(R.string.PatolojiSonuçları)},
                {getResources().getString(R.string.Epikriz), getResources().getString(R.string.EpikrizRaporları)},
                {getResources().getString(R.string.YaraTakibi), getResources().getString(R.string.YaraTakibiİşlemleri)},
                {getResources().getString(R.string.İlaçSarf), getResources().getString(R.string.İlaçSarfVerileri)},
                {getResources().getString(R.string.Reçete), getResources().getString(R.string.ReçeteListesi)},
                {getResources().getString(R.string.Tanı), getResources().getString(R.string.GeçmişTanılar)},
                {getResources().getString(R.string.Anamnez), getResources().getString(R.string.AnamnezBilgileri)},
                {getResources().getString(R.string.Ameliyat), getResources().getString(R.string.AmeliyatBilgileri)},
                {getResources().getString(R.string.GüvenliCerrahiKontrol), "Ameliyat güvenli cerrahi kontrol listesi"},
                {getResources().getString(R.string.Klinikİzlem), getResources().getString(R.string.KlinikİzlemBilgileri)},
                {getResources().getString(R.string.StokveMalzeme), getResources().getString(R.string.StokveMalzeme)},

                {"Doğum Bildirim Formu", "Doğum Bildirim Formu"},
                {"Gebe İzlem Formu", "Gebe İzlem Formu"},
                {"Gebelik Bildirim Formu", "Gebelik Bildirim Formu"},
                {"Lohusa takip Formu", "Lohusa takip Formu"},
                {"Sıvı takip Formu", "Sıvı takip Formu"},
                {"Hasta Transfer Takip", "Hasta Transfer Takip Formu"},
                {"Bası Yarası Risk Formu", "Bası Ülseri Risk Değerlendirme"},
                {"Bası Ülseri Kayıt Formu", "Bası Riski Kayıt Formu"},
                {"Düşme Risk Formu", "Düşme Risk Formu"},
                {"Düşme Formu", "Düşme Formu"},
                {"Ağrı Tanılama", "Ağrı Formu"},
                {"Nutrisyonel Risk Taraması(NRS2002)", "Nutrisyonel Risk Taraması(NRS2002)"},
                {"Nutrisyonel Yenidoğan", "Nutrisyonel Yenidoğan"},
                {"Nutrisyonel Risk (STRONGKİDS)", "Nutrisyonel Risk (STRONGKİDS)"},
                {"Detay Bilgiler", "Detay Bilgiler"}
        };

        // icons[i] belongs to menuDizi[i]; index 0, the consultation row, uses the checklist
        // drawable.
        int[] icons = new int[]{
                R.drawable.checklist,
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
                R.drawable.ic_subject_black_24dp,
                R.drawable.ic_trending_up_black_24dp,
                R.drawable.stok_desktop,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_hemsirel,
                R.drawable.book_desktop,
                R.drawable.ic_clinic,
                R.drawable.ic_labdesktop,
                R.drawable.ic_recete,
                R.drawable.ic_yatak,
                R.drawable.checklist,
                R.drawable.ic_trending_up_black_24dp,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_recete,
                R.drawable.ic_recete,
                R.drawable.ic_recete,
                R.drawable.ic_recete,
                R.drawable.ic_view_list_black_24dp,
        };

        // colors[i] belongs to menuDizi[i], written as #RRGGBB or #AARRGGBB strings.
        String[] colors = new String[]{
                "#7E57C2",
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
                "#ff4fa80b",
                "#ffff8800",
                "#ff33b5e5",
                "#ffff4444",
                "#FFC107",
                "#ffaa66cc",
                "#ff669900",
                "#FF8F4691",
                "#FF5722",
                "#ff669900",
                "#ffcc0000",
                "#ff0a5ea8",
                "#ae52d4",
                "#ff4fa80b",
                "#ffff4444",
                "#ff33b5e5",
                "#ffff4444",
                "#ff0099cc",
                "#ff0099cc",
                "#ff0099cc",
                "#ffff4444"

        };
        for (int i = 0; i < menuDizi.length; i++) {

            // Reads the same key with the same default as onCreate, so with no saved value every
            // row is added.
            if (prefs.getBoolean("isJava", true) == true) {
                AnaMenuItem blm = new AnaMenuItem(menuDizi[i][0], menuDizi[i][1], icons[i], colors[i]);
                menuList.add(blm);
            } else {
                // These forms are not offered on the .Net backend
                if (menuDizi[i][0].equalsIgnoreCase(getString(R.string.YaraTakibi)) || menuDizi[i][0].equalsIgnoreCase("Doğum Bildirim Formu")
                        || menuDizi[i][0].equalsIgnoreCase("Gebe İzlem Formu") || menuDizi[i][0].equalsIgnoreCase("Hasta Transfer Takip")
                        || menuDizi[i][0].equalsIgnoreCase("Bası Yarası Risk Formu") || menuDizi[i][0].equalsIgnoreCase("Lohusa takip Formu")
                        || menuDizi[i][0].equalsIgnoreCase("Sıvı takip Formu") || menuDizi[i][0].equalsIgnoreCase("Düşme Risk Formu") || menuDizi[i][0].equalsIgnoreCase("Düşme Formu")
                        || menuDizi[i][0].equalsIgnoreCase("Gebelik Bildirim Formu") || menuDizi[i][0].equalsIgnoreCase("Nutrisyonel Risk Taraması(NRS2002)")
                        || menuDizi[i][0].equalsIgnoreCase("Nutrisyonel Yenidoğan") || menuDizi[i][0].equalsIgnoreCase("Nutrisyonel Risk (STRONGKİDS)")
                        || menuDizi[i][0].equalsIgnoreCase("Detay Bilgiler")) {


                } else {
                    AnaMenuItem blm = new AnaMenuItem(menuDizi[i][0], menuDizi[i][1], icons[i], colors[i]);
                    menuList.add(blm);
                }
            }

        }
        // One refresh after all rows are added, rather than one per row.
        adapter.notifyDataSetChanged();
    }


    /**
     * Public with a single View parameter, the shape an android:onClick attribute needs. It
     * toggles the first collapsible section, then sets the right-hand drawable of
     * txtExpandleButton from isExpanded() read right after the toggle: ic_arrow_down when it
     * reports true and ic_arrow_up otherwise.
     */
    public void expandableButton1(View view) {
        final ExpandableRelativeLayout expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle(); // toggle expand and collapse
        final TextView txtButton = findViewById(R.id.txtExpandleButton);
        if (expandableLayout1.isExpanded()) {
            txtButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    /**
     * The same as expandableButton1, but for expandableLayout2 and its caption txtExpandleButton2.
     */
    public void expandableButton2(View view) {
        final ExpandableRelativeLayout expandableLayout1 = findViewById(R.id.expandableLayout2);
        expandableLayout1.toggle(); // toggle expand and collapse
        final TextView txtButton = findViewById(R.id.txtExpandleButton2);
        if (expandableLayout1.isExpanded()) {
            txtButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    /**
     * The Up arrow enabled in onCreate finishes this screen; super is still called for every item,
     * including Up.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            KlinikDetayActivity.this.finish();
        return super.onOptionsItemSelected(item);
    }
}
