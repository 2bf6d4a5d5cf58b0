/*
 * Shows the detail screen for one nurse work-list entry. It reads a hemsireIsListesiModel from the
 * launching intent, fills a block of labelled TextViews with its patient and stay data, and builds
 * a one-column RecyclerView menu of seven cards. Tapping a card maps its title to a screen class
 * and starts that screen with the entry's identifiers as string extras. The isJava preference,
 * read in onCreate, decides whether the Java or the Net variant of each target screen is used.
 * onCreate must create the adapter before calling prepareMenu, since prepareMenu fills the
 * menuList the adapter shares and then notifies it.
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
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.hemsireIsListesiModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.DiyabetBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisTanilarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.DiyabetBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisTanilarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class hemsireIsListesiDetayActivity extends RootAppCombatActivity {

    @BindView(R.id.txtIslemNo) TextView txtIslemNo;
    @BindView(R.id.txtTcNo) TextView txtTcNo;
    @BindView(R.id.txtCinsiyet) TextView txtCinsiyet;
    @BindView(R.id.txtKanGurubu) TextView txtKanGurubu;
    @BindView(R.id.txtDTarihi) TextView txtDTarihi;
    @BindView(R.id.txtOdaNo) TextView txtOdaNo;
    @BindView(R.id.txtTahminiSure) TextView txtTahminiSure;
    @BindView(R.id.txtPrtNo) TextView txtPrtNo;
    @BindView(R.id.txtTaburcuTarih) TextView txtTaburcuTarih;
    @BindView(R.id.txtYatisTarihi) TextView txtYatisTarihi;
    @BindView(R.id.txtBirim) TextView txtBirim;
    @BindView(R.id.txtYatisBirim) TextView txtYatisBirim;
    @BindView(R.id.txtDrAdi) TextView txtDrAdi;
    /**
     * Typed as Serializable, so every read casts it to hemsireIsListesiModel. onCreate replaces
     * the initial empty ArrayList with the intent extra.
     */
    Serializable hemsireIsList=new ArrayList<hemsireIsListesiModel>();

    /**
     * Unit id of the patient's stay, copied from the model at the end of the onCreate text setup.
     */
    String hastaBirimId;

    /**
     * Opened on the fonetHbys preferences file. Its isJava flag picks the screen variants.
     */
    SharedPreferences prefs;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    //alt menu alanı
    private List<AnaMenuItem> menuList;
    /**
     * Built over the same menuList instance that prepareMenu fills and that clickAltMenuItem reads
     * by position.
     */
    private MenuItemAdapter adapter;

    //alt menu open activity
    HizmetListesiActivity hizmetListesiActivity;
    /**
     * Each field holds an instance of the chosen Java or Net variant. Only its getClass() is used,
     * to build the launch intent in clickAltMenuItem.
     */
    RadSonuclari1Activity radSonuclari1Activity;
    GecmisTanilarActivity gecmisTanilarActivity;
    IlacSarfListesiActivity ılacSarfListesiActivity;
    DiyabetBilgileriActivity diyabetBilgileriActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    KlinikIzlemActivity klinikIzlemActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_is_listesi_detay);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        prefs= this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // The extras and the hemsireIsList entry must be present. The casts below assume the extra
        // is a single hemsireIsListesiModel, not a list.
        hemsireIsList = this.getIntent().getExtras().getSerializable("hemsireIsList");
        actionBar.setTitle(""+((hemsireIsListesiModel)hemsireIsList).getHastaAdSoyad());

        // isJava defaults to true, so when the key was never saved the Java variants are chosen.
        if (prefs.getBoolean("isJava",true))
        {
            hizmetListesiActivity = new HizmetListesiActivityJava();
            radSonuclari1Activity = new RadSonuclari1ActivityJava();
            gecmisTanilarActivity = new GecmisTanilarActivityJava();
            ılacSarfListesiActivity = new IlacSarfListesiActivityJava();
            diyabetBilgileriActivity = new DiyabetBilgileriActivityJava();
            labSonuclari1Activity = new LabSonuclari1ActivityJava(); //LaboratuvarSonuclari
            klinikIzlemActivity = new KlinikIzlemActivityJava();
        }
        else
        {
            hizmetListesiActivity = new HizmetListesiActivityNet();
            radSonuclari1Activity = new RadSonuclari1ActivityNet();
            gecmisTanilarActivity = new GecmisTanilarActivityNet();
            ılacSarfListesiActivity = new IlacSarfListesiActivityNet();
            diyabetBilgileriActivity = new DiyabetBilgileriActivityNet();
            labSonuclari1Activity = new LabSonuclari1ActivityNet(); //LaboratuvarSonuclari
            klinikIzlemActivity = new KlinikIzlemActivityNet();
        }
        String kanGrubu="";
        // A blank blood group shows "-". Otherwise the stored value is parsed as an integer index
        // into the kanGrubu string array, so "2" selects the third entry; the value must be a
        // numeric string within the array's bounds.
        if(!strNullControl(((hemsireIsListesiModel)hemsireIsList).getKanGrubu()).equals(""))
        {
            kanGrubu=getResources().getStringArray(R.array.kanGrubu)[Integer.valueOf(""+((hemsireIsListesiModel)hemsireIsList).getKanGrubu())];
        }
        else {kanGrubu="-";}
        // Each label is built as HTML so the caption before the value renders bold. Values are
        // joined by string concatenation, so a null getter result shows as the text null.
        txtIslemNo.setText(Html.fromHtml("<b>İşlem no: "+" </>"+((hemsireIsListesiModel)hemsireIsList).getIslemNo()));
        txtTcNo.setText(Html.fromHtml("<b>Tc no: "+" </>"+((hemsireIsListesiModel)hemsireIsList).getTcKimlikNo()));
        // Gender code "1" maps to Erkek, "2" to Kadın, and anything else, including null, to
        // Bilinmiyor. Calling equals on the literal keeps a null code from throwing.
        if("1".equals(((hemsireIsListesiModel)hemsireIsList).getCinsiyet())){
            txtCinsiyet.setText(Html.fromHtml("<b>Cinsiyet:  </>"+"Erkek"));
        }else if("2".equals(((hemsireIsListesiModel)hemsireIsList).getCinsiyet())){
            txtCinsiyet.setText(Html.fromHtml("<b>Cinsiyet:  </>"+"Kadın"));
        }else{
            txtCinsiyet.setText(Html.fromHtml("<b>Cinsiyet:  </>"+"Bilinmiyor"));
        }
        txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu:  </>"+kanGrubu));
        txtDTarihi.setText(Html.fromHtml("<b>Doğum Tarihi:  </>"+((hemsireIsListesiModel)hemsireIsList).getdTarihi()));
        txtOdaNo.setText(Html.fromHtml("<b>Oda No:  </>"+((hemsireIsListesiModel)hemsireIsList).getOdaNo()));
        txtTahminiSure.setText(Html.fromHtml("<b>Tahmini Süre:  </>"+((hemsireIsListesiModel)hemsireIsList).getTahminiYatis()));
        txtPrtNo.setText(Html.fromHtml("<b>Prt. No:  </>"+((hemsireIsListesiModel)hemsireIsList).getPrtNo()));
        // Both dates pass through DateUtil with the tarihsaat format key before display.
        txtTaburcuTarih.setText(Html.fromHtml("<b>Tahmini Taburcu Tarihi:  </>"+DateUtil.DateUtil(((hemsireIsListesiModel)hemsireIsList).getTahminiTaburcu(),"tarihsaat")));
        txtYatisTarihi.setText(Html.fromHtml("<b>Yatış Tarihi:  </>"+DateUtil.DateUtil(((hemsireIsListesiModel)hemsireIsList).getYatisTarihi(),"tarihsaat")));
        txtBirim.setText(Html.fromHtml("<b>Birim:  </>"+((hemsireIsListesiModel)hemsireIsList).getBirimAdi()));
        txtYatisBirim.setText(Html.fromHtml("<b>Yatak Birimi:  </>"+((hemsireIsListesiModel)hemsireIsList).getYatakBirim()));
        txtDrAdi.setText(Html.fromHtml("<b>Dr. Adı:  </>"+((hemsireIsListesiModel)hemsireIsList).getDrAdi()));
        hastaBirimId=((hemsireIsListesiModel)hemsireIsList).getBirimId();

        menuList = new ArrayList<>();
        adapter = new MenuItemAdapter(this, menuList);
        // A span count of 1 gives a single-column list of cards.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1); //kolon sayısı
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Touch positions go to clickAltMenuItem, which reads menuList at that index, so positions
        // follow the order in which prepareMenu adds items.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickAltMenuItem(position);
            }
        }));

        // Runs last because it fills menuList and notifies the adapter created above.
        prepareMenu();
    }

    /**
     * Chooses the target screen by the tapped card's title, not its position. Each case label must
     * therefore match a title from kartTurleri exactly, including the Turkish letters. The intent
     * then carries the entry's ids as strings through String.valueOf, so a null object arrives as
     * the text null, along with isKlinik set to true.
     */
    private void clickAltMenuItem(int position){
        Intent intent = null;
        String baslik=menuList.get(position).getBaslik();

        switch (baslik){
            case "Hizmet Listesi":
                intent=new Intent(this,hizmetListesiActivity.getClass());
                break;
            case "Radyoloji":
                intent=new Intent(this,radSonuclari1Activity.getClass());
                break;
            case "Laboratuvar":
                intent=new Intent(this,labSonuclari1Activity.getClass());
                break;
            case "Tanı":
                intent=new Intent(this,gecmisTanilarActivity.getClass());
                break;
            case "İlaç Sarf":
                intent=new Intent(this,ılacSarfListesiActivity.getClass());
                break;
            case "Klinik İzlem":
                intent=new Intent(this,klinikIzlemActivity.getClass());
                break;
            case "Diyabet":
                intent=new Intent(this,diyabetBilgileriActivity.getClass());
                break;

        }

        // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top of the stack
        // instead of starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("birimSevkId", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getId()));
        intent.putExtra("adiSoyadi", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getHastaAdSoyad()));
        intent.putExtra("hastaGelisId", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getHastagelisId()));
        intent.putExtra("hastaTcNo", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getTcKimlikNo()));
        intent.putExtra("personelId", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getPersonelId()));
        intent.putExtra("hastaId", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getHastaId()));
        intent.putExtra("klinikId", String.valueOf(((hemsireIsListesiModel)hemsireIsList).getKlinikId()));
        intent.putExtra("isKlinik",true);
        // birimId is put only when the model had a unit id, so the receiver finds the extra absent
        // rather than null.
        if (hastaBirimId!=null){intent.putExtra("birimId", hastaBirimId);};

        startActivity(intent);

    }

    /**
     * Builds seven cards from three parallel arrays indexed together: icon ic_besk[i], colour
     * renkler[i] and the title and subtitle pair kartTurleri[i]. The loop bound 7 must stay equal
     * to all three lengths. For example, i = 2 gives Laboratuvar with ic_labdesktop and #ff0099cc.
     */
    private void prepareMenu()
    {
        int[] ic_besk = new int[]{
                R.drawable.ic_blood,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_labdesktop,
                R.drawable.ic_radyolojidesktop,
                R.drawable.ic_pilldekstop,
                R.drawable.ic_medical_results_folders,
                R.drawable.ic_trending_up_black_24dp

        };
        String[] renkler = new String[]{
                "#ffff4444",
                "#ffcc0000",
                "#ff0099cc",
                "#ff4fa80b",
                "#ffff8800",
                "#ffff4444",
                "#ffaa66cc",
        };
        String[][] kartTurleri = new String[][]{
                {"Diyabet","Diyabet Bilgileri"},
                {"Hizmet Listesi","Detaylı Hizmet Listesi"},
                {"Laboratuvar","Laboratuvar Sonuçları"},
                {"Radyoloji","Radyoloji Sonuçları"},
                {"İlaç Sarf","İlaç Sarf Verileri"},
                {"Tanı","Geçmiş Tanılar"},
                {"Klinik İzlem","Klinik İzlem Bilgileri"}
        };
        for (int i=0;i<7;i++){
            if (!prefs.getBoolean("isJava",true)&&kartTurleri[i][0].equalsIgnoreCase("Yara Takibi"))
            {

            }
            else {
                AnaMenuItem album=new AnaMenuItem(kartTurleri[i][0],kartTurleri[i][1], ic_besk[i],renkler[i]);
                menuList.add(album);
            }
        }

        // A single notify after the loop refreshes the adapter, which holds the same list
        // instance.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives here and closes this screen.
            case android.R.id.home:
                finish();
                break;

            case R.id.action_search: {

                break;
            }
            default:
                break;
        }

        // Every item, handled here or not, still falls through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a View parameter so it can serve as a click handler. It toggles
     * expandableLayout1, then sets the arrow on txtExpandleButton from the state read after the
     * toggle: down when expanded, up when collapsed.
     */
    public void expandableButton1(View view) {
        final ExpandableRelativeLayout expandableLayout1 = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle(); // toggle expand and collapse
        TextView button1= (TextView) findViewById(R.id.txtExpandleButton);
        if(expandableLayout1.isExpanded()){
            button1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down, 0);
        }else{
            button1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up, 0);
        }
    }


}
