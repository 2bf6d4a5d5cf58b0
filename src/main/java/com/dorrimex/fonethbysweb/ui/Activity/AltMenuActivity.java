/*
 * Shows a second-level menu as a one-column RecyclerView for the top-level section named by the
 * "ustMenu" intent extra, and opens the screen for whichever row is tapped. onCreate reads the
 * "fonetHbys" shared preferences and sets the action bar title. It wires a tap listener and
 * creates either the Java or the .NET variant of every target screen from the "isJava" flag, then
 * calls prepareMenu to fill menuList. A tap reaches clickAltMenuItem, which reads the tapped row's
 * title and starts the class of the matching screen object.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.dorrimex.fonethbysweb.Adapters.AnaMenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnneSutuUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorRandevuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EhuOnayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOrderListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaTransferTakipJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlanu131ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireIsListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsirelikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KanCikisUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KonsultasyonVeIcapActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LaboratuvarTetkikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.OdaBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelIzinleriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelPerformansActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelSicilBilgisiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.ReceteListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnneSutuUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorOrderActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorRandevuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EhuOnayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EpikrizActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaOrderListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HastaTransferTakipNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireBakimPlanu131ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireIsListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsirelikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KanCikisUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KonsultasyonVeIcapActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LaboratuvarTetkikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.OdaBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelIzinleriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelPerformansActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelSicilBilgisiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.ReceteListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.TedaviUygulamaActivityNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level menu screen; the rows and the click routing both depend on the text of the section
 * name and of each row title, so the two switch statements must be kept in step.
 */
public class AltMenuActivity extends RootAppCombatActivity {
    /**
     * Rows in display order, filled by prepareMenu; a click position from the RecyclerView indexes
     * directly into this list, so a row's position is its index here.
     */
    private List<AnaMenuItem> menuList;
    private AnaMenuItemAdapter adapter;
    /**
     * Section name passed by the caller under the "ustMenu" extra; used both as the action bar
     * title and as the key that selects which rows prepareMenu adds.
     */
    private String ustMenu;
    String[] stringMenuList;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;



    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_alt_menu);

        // Private preferences file that also holds the "isJava" flag read further down.
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // May be null if the caller did not supply the extra; prepareMenu switches on this value
        // and a switch on a null String throws NullPointerException, so callers must always set
        // it.
        ustMenu = getIntent().getStringExtra("ustMenu");

        // Splits the stored menu string on the two-character separator "//"; a missing key falls
        // back to the given default before splitting.
        stringMenuList = prefs.getString("stringMenuListe","").split("//");
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(ustMenu);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        menuList = new ArrayList<>();
        adapter = new AnaMenuItemAdapter(this, menuList);



        // A grid with a span count of 1 lays the rows out as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached while menuList is still empty; prepareMenu adds the rows later
        // and then notifies the adapter.
        recyclerView.setAdapter(adapter);

        // Touch listener that turns a tap on a row into its adapter position; the position is
        // handed on unchanged and used as an index into menuList.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                 clickAltMenuItem(position);
            }
        }));

        // Pick the Java or .NET backed implementation of each screen
        if (prefs.getBoolean("isJava", true)) {

            // With "isJava" true or absent (the default is true) every screen field gets its Java
            // variant; only the class of each instance is used later, to build the launch Intent.
            poliklinikActivity = new PoliklinikActivityJava();
            ameliyatActivity = new AmeliyatActivityJava();
            konsultasyonVeIcapActivity = new KonsultasyonVeIcapActivityJava();
            doktorRandevuActivity = new DoktorRandevuActivityJava();
            klinikActivity = new KlinikActivityJava();
            odaBilgileriActivity = new OdaBilgileriActivityJava();
            ehuOnayActivity = new EhuOnayActivityJava();
            personelSicilBilgisiActivity = new PersonelSicilBilgisiActivityJava();
            personelPerformansActivity = new PersonelPerformansActivityJava();
            personelIzinleriActivity = new PersonelIzinleriActivityJava();
            laboratuvarTetkikActivity = new LaboratuvarTetkikActivityJava();
            doktorOrderActivity = new DoktorOrderActivityJava();
            epikrizActivity = new EpikrizActivityJava();
            receteListesiActivity = new ReceteListesiActivityJava();
            hemsirelikActivity = new HemsirelikActivityJava();
            tedaviUygulamaActivity = new TedaviUygulamaActivityJava();
            hastaOrderListesiActivity = new HastaOrderListesiActivityJava();
            hemsireBakimPlaniActivity = new HemsireBakimPlanu131ActivityJava();
            hemsireIsListesiActivity = new HemsireIsListesiActivityJava();
            hastaTransferTakip = new HastaTransferTakipJava();
            kanCikisUygulamaActivity = new KanCikisUygulamaActivityJava();
            anneSutuUygulamaActivity = new AnneSutuUygulamaActivityJava();
        }
        else {
            // When "isJava" is stored as false, the same fields get the .NET variants, so a single
            // preference switches every screen of this menu between the two implementations.
            poliklinikActivity = new PoliklinikActivityNet();
            ameliyatActivity = new AmeliyatActivityNet();
            konsultasyonVeIcapActivity = new KonsultasyonVeIcapActivityNet();
            doktorRandevuActivity = new DoktorRandevuActivityNet();
            klinikActivity = new KlinikActivityNet();
            odaBilgileriActivity = new OdaBilgileriActivityNet();
            ehuOnayActivity = new EhuOnayActivityNet();
            personelSicilBilgisiActivity = new PersonelSicilBilgisiActivityNet();
            personelPerformansActivity = new PersonelPerformansActivityNet();
            personelIzinleriActivity = new PersonelIzinleriActivityNet();
            laboratuvarTetkikActivity = new LaboratuvarTetkikActivityNet();
            doktorOrderActivity = new DoktorOrderActivityNet();
            epikrizActivity = new EpikrizActivityNet();
            receteListesiActivity = new ReceteListesiActivityNet();
            hemsirelikActivity = new HemsirelikActivityNet();
            tedaviUygulamaActivity = new TedaviUygulamaActivityNet();
            hastaOrderListesiActivity = new HastaOrderListesiActivityNet();
            hemsireBakimPlaniActivity = new HemsireBakimPlanu131ActivityNet();
            hemsireIsListesiActivity = new HemsireIsListesiActivityNet();
            hastaTransferTakip = new HastaTransferTakipNet();
            kanCikisUygulamaActivity = new KanCikisUygulamaActivityNet();
            anneSutuUygulamaActivity = new AnneSutuUygulamaActivityNet();
        }

        // Must run after the adapter exists, because prepareMenu ends by notifying it; the screen
        // fields must also be set before any tap arrives.
        prepareMenu();

    }

    /**
     * Screen objects chosen in onCreate. Their null initialisers run during construction, before
     * onCreate, so they do not undo the assignments made there. Each object serves only as the
     * source of a class for an Intent.
     */
    PoliklinikActivity poliklinikActivity=null;
    AmeliyatActivity ameliyatActivity=null;
    KonsultasyonVeIcapActivity konsultasyonVeIcapActivity=null;
    DoktorRandevuActivity doktorRandevuActivity=null;
    KlinikActivity klinikActivity=null;
    OdaBilgileriActivity odaBilgileriActivity=null;
    EhuOnayActivity ehuOnayActivity=null;
    PersonelSicilBilgisiActivity personelSicilBilgisiActivity=null;
    PersonelPerformansActivity personelPerformansActivity=null;
    PersonelIzinleriActivity personelIzinleriActivity=null;
    LaboratuvarTetkikActivity laboratuvarTetkikActivity=null;
    DoktorOrderActivity doktorOrderActivity=null;
    EpikrizActivity epikrizActivity=null;
    ReceteListesiActivity receteListesiActivity=null;
    HemsirelikActivity hemsirelikActivity=null;
    TedaviUygulamaActivity tedaviUygulamaActivity=null;
    HastaOrderListesiActivity hastaOrderListesiActivity=null;
    HemsireBakimPlaniActivity hemsireBakimPlaniActivity=null;
    HemsireIsListesiActivity hemsireIsListesiActivity=null;
    HastaTransferTakip hastaTransferTakip=null;
    KanCikisUygulamaActivity kanCikisUygulamaActivity=null;
    AnneSutuUygulamaActivity anneSutuUygulamaActivity=null;
    /**
     * Starts the given activity class with FLAG_ACTIVITY_SINGLE_TOP. That flag makes Android reuse
     * an instance already on top of the task, delivering the Intent to it, instead of stacking a
     * second copy.
     */
    private void startActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }
    /**
     * Routes a tap by the row's visible title, not by its position. Each case lists the Turkish
     * and English spellings, so the title strings from resources must match one of these labels
     * exactly. A title with no matching case does nothing. For example, a row titled "Klinik
     * İşlemleri" or "Clinic Processes" opens klinikActivity's class.
     */
    private void clickAltMenuItem(int position) {
        switch (menuList.get(position).getBaslik())
        {
            // Every branch uses FLAG_ACTIVITY_SINGLE_TOP, so tapping the same row twice while its
            // screen is already on top does not create a second instance.
            case "Poliklinik İşlemleri":
            case "Polyclinic Processes":
                startActivity(new Intent(this, poliklinikActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Klinik İşlemleri":
            case "Clinic Processes":
                startActivity(new Intent(this, klinikActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Yatak Bilgileri":
            case "Bed Information":
                startActivity(new Intent(this, odaBilgileriActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "EHU Onay İşlemleri":
            case "Infection Validation Processes":
                startActivity(new Intent(this, ehuOnayActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Personel Sicil":
            case "personnel Record":
                startActivity(new Intent(this, personelSicilBilgisiActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Performans Bilgileri":
            case "Performance Info":
                startActivity(new Intent(this, personelPerformansActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Personel İzin":
            case "Personnel leave":
                startActivity(new Intent(this, personelIzinleriActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Hemşire Gözlem":
            case "Nurse Observation":
                startActivity(new Intent(this, hemsirelikActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Order Listesi":
            case "Order List":
                startActivity(new Intent(this, doktorOrderActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Reçete Listesi":
            case "Prescribe List":
                startActivity(new Intent(this, receteListesiActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Randevu":
            case "Appointments":
                startActivity(new Intent(this, doktorRandevuActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Konsültasyon ve İcap":
            case "Consultation And Attending":
                startActivity(new Intent(this, konsultasyonVeIcapActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Tedavi Uygulama":
            case "Treatment":
                startActivity(new Intent(this, tedaviUygulamaActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                // Three labels lead to the laboratory screen, including "Laboratory", which also
                // appears as a section name in prepareMenu.
                case "Tetkik":
            case "Medical Workup":
            case "Laboratory":
                startActivity(new Intent(this, laboratuvarTetkikActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Hemşire Bakım Planı":
            case "Nurse Care Plan":
                startActivity(new Intent(this, hemsireBakimPlaniActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Hemşire İş Listesi":
            case "Nurse Job List":
                startActivity(new Intent(this, hemsireIsListesiActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Hasta Order Listesi":
            case "Patient Order List":
                startActivity(new Intent(this, hastaOrderListesiActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                // Only the Turkish label is matched here, so this branch runs only when a row's
                // title is exactly "Hasta Transfer Takip".
                case "Hasta Transfer Takip":
                startActivity(new Intent(this, hastaTransferTakip.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case "Kan Çıkış Uygulama":
            case "Blood Screen":
                startActivity(new Intent(this, kanCikisUygulamaActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
                case "Anne Sütü Uygulama":
            case "Breastfeeding":
                startActivity(new Intent(this, anneSutuUygulamaActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;

        }
    }

    /**
     * Builds the rows for the current section and adds them to menuList in display order. Each row
     * takes a title and a subtitle from string resources, an icon taken from covers by index, a
     * colour string, and a trailing "0".
     */
    private void prepareMenu() {
        // Icons are looked up by position, for example covers[1] is ic_polyclinic and covers[14]
        // is anne_sutu. Inserting or removing an entry shifts every later index used below, and an
        // index above 14 throws ArrayIndexOutOfBoundsException.
        int[] covers = new int[]{
                R.drawable.fonet_tek_logo,
                R.drawable.ic_polyclinic,
                R.drawable.ic_clinic,
                R.drawable.ic_hemsirel,
                R.drawable.ic_blood,
                R.drawable.ic_tedavi,
                R.drawable.ic_yatak,
                R.drawable.ic_tedavi,
                R.drawable.ic_recete,
                R.drawable.ic_sicil,
                R.drawable.ic_ekprim,
                R.drawable.ic_randevu,
                R.drawable.checklist,
                R.drawable.ic_invert_colors_black_24dp,
                R.drawable.anne_sutu
        };

        AnaMenuItem anaMenuItem;
        // Both the Turkish and English section names are accepted. An unrecognised name adds no
        // rows and leaves the list empty. Calling this method twice would append a second copy of
        // the rows, since menuList is never cleared here.
        switch (ustMenu) {
            case "Poliklinik":
            case "Polyclinic":
                // The title given here is what clickAltMenuItem later matches, so
                // R.string.Poliklinikİşlemleri must resolve to "Poliklinik İşlemleri" or
                // "Polyclinic Processes" for this row to open anything.
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Poliklinikİşlemleri), getResources().getString(R.string.PoliklinikHastaEkranı), covers[1],"#009f00","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Konsültasyonveİcap), getResources().getString(R.string.KonsültasyonveİcapNöbetindeYapılanMuayene), covers[8],"#e08900","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Randevu), getResources().getString(R.string.Randevularım), covers[10],"#0a57bf","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.TedaviUygulama), getResources().getString(R.string.TedaviUygulamaEkranı), covers[6],"#009f00","0");
                menuList.add(anaMenuItem);
                break;
            case "Klinik":
            case "Clinic":
                // The clinic section has the most rows, eight, in the order shown. Positions 0 to
                // 7 of menuList map to these rows for click routing.
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Klinikİşlemleri), getResources().getString(R.string.KlinikHastaEkranı), covers[2],"#e08900","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.YatakBilgileri), getResources().getString(R.string.YatakBilgileriEkranı), covers[5],"#b01a40","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.TedaviUygulama), getResources().getString(R.string.TedaviUygulamaEkranı), covers[6],"#009f00","0");
                menuList.add(anaMenuItem);
                // The colour strings mix six-digit forms such as "#009f00" with eight-digit forms
                // such as "#ffcc0000".
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.KanMerkezi), getResources().getString(R.string.KanMerkezi), covers[12],"#ffcc0000","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.AnneSutu), getResources().getString(R.string.AnneSutu), covers[14],"#009dae","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.EHUOnayİşlemleri), getResources().getString(R.string.EHUOnayıEkranı), covers[4],"#009dae","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.HastaOrderListesi), getResources().getString(R.string.HastaOrderListesi), covers[8],"#e08900","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.ReçeteListesi), getResources().getString(R.string.ReçeteListesi), covers[7],"#022B3A","0");
                menuList.add(anaMenuItem);

                break;
            case "Hemşirelik":
            case "Nursing":
                // Nursing rows reuse clinic and treatment icons, covers[2] and covers[5],
                // alongside the nursing icon covers[3].
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.HemşireGözlem), getResources().getString(R.string.HemşireGözlemİşlemleri), covers[3],"#b01a40","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.HemşireBakımPlanı), getResources().getString(R.string.HemşireBakımPlanı), covers[2],"#ff0099cc","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.HemşireİşListesi), getResources().getString(R.string.HemşireİşListesi), covers[5],"#ffffbb33","0");
                menuList.add(anaMenuItem);
                break;
            case "Laboratuvar":
            case "Laboratory":
                // These titles must match the "Tetkik" and "Order Listesi" cases, or their English
                // forms, in clickAltMenuItem. Otherwise the rows appear but a tap does nothing.
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Tetkik), getResources().getString(R.string.TetkikListesi), covers[8],"#b01a40","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.OrderListesi), getResources().getString(R.string.OrderDoktorListesi), covers[8],"#b01a40","0");
                menuList.add(anaMenuItem);
                break;
                case "Personnel":
                case "Personel":
                // The Personnel and Personel cases are listed in the opposite order from the other
                // sections; the order does not matter for a switch.
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.PersonelSicil), getResources().getString(R.string.PersonelSicilBilgileri), covers[8],"#b01a40","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.PerformansBilgileri), getResources().getString(R.string.HekimEkPrimPuanı), covers[9],"#e08900","0");
                menuList.add(anaMenuItem);
                anaMenuItem = new AnaMenuItem(getResources().getString(R.string.Personelİzin), getResources().getString(R.string.İzinİsteği), covers[8],"#009dae","0");
                menuList.add(anaMenuItem);
                break;
        }

        // The rows were added after the adapter was attached to the RecyclerView, so the adapter
        // must be told to rebind. Without this call the list would stay blank on screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the action bar's up arrow, which onCreate enables with setDisplayHomeAsUpEnabled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; finishing the activity returns to whichever
        // screen launched this menu.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item, including home, is still passed on to the superclass, so other handling
        // stays in place and the return value comes from there.
        return super.onOptionsItemSelected(item);
    }
}
