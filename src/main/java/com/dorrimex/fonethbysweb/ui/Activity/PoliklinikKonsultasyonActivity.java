/*
 * Shows a consultation screen for one patient visit: it loads the patient header, a doctor list
 * and earlier consultation records from the HBYS server, and lets the user search and tick
 * diagnoses before posting a consultation result. A boolean preference "isJava" (default true)
 * picks between two server dialects, so it decides the JSON parser for the consultation list, the
 * POST body shape and which sub-screen classes the side menu opens. Every request is built by an
 * AsyncTask, from UrlHead plus a path from one of the abstract URL methods, sent with the cookies
 * held in the inherited cookie string; the task's onPostExecute then updates the views. Selected
 * diagnoses live in taniSeciliList and taniDiziKodu, which are kept in step by the list tap
 * handler and read by both send tasks. HastaPoliklinikBilgiGetirAsync, both send tasks and
 * TaniGetir report failure through the activity-level errorException, while DoktorGetir and
 * KonsListGetirAsync each keep their own.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaTaniAdapter;
import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.Doktor;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.Model.KonsKayitItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that each concrete screen supplies the server paths at the bottom; hbysIp, hbysPort,
 * UrlHead, cookie, hideKeyword and the *NullControl helpers used throughout are not declared here
 * and come from the RootAppCombatActivity chain.
 */
public abstract class PoliklinikKonsultasyonActivity extends RootAppCombatActivity {

    /**
     * birimId and hastaHizmetId are read from the intent only when "isJava" is false, so in the
     * Java dialect they stay null; SendPostRequestNet is the only reader of both.
     */
    String birimId, hastaHizmetId, istemSebebi;
    /**
     * Intent extras captured in onCreate and forwarded to the sub-screens opened from the side
     * menu; orgAdi is refreshed from the spinner on every btnSend call.
     */
    private String hastaGelisId, birimSevkId, adiSoyadi, orgAdi;
    Button btnKabul, btnSec;
    LinearLayout layoutDoktorSec, konsLay, istemLay;
    ScrollView hastaDetayLayout;
    EditText edtTaniKod;
    ExpandableRelativeLayout expandableLayout1, expandableLayoutIstem, expandableLayoutKonsTani, expandableLayoutKons, expandableLayoutKonsDiger;
    /**
     * Read with a default of true, so a caller that sends no "fromPoliklinik" extra gets the
     * consultation and request sections hidden.
     */
    Boolean fromPoliklinik;
    SearchableSpinner spnBirimDurumFiltre;
    TextView txtIslemNo, txtTcNo, txtYasCinsiyet, txtVakaTuru, txtSinifi, txtKanGurubu, edtKonsultasyonIstem, chipsInput;
    TextView txtExpandleButton,txtExpandleButtonIstem,txtExpandleButtonKons,txtExpandleButtonKonsDiger,txtExpandleButtonTani;
    EditText edtKonsultasyonSonuc;

    RecyclerView recyclerView;
    private HastaTaniAdapter adapter;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * These instances are only used through getClass() in clickAltMenuItem, to choose the Java or
     * Net variant of each screen to launch.
     */
    HemsireGozlem1Activity hemsireGozlem1Activity;
    HizmetListesiActivity hizmetListesiActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    RadSonuclari1Activity radSonuclari1Activity;
    IlacSarfListesiActivity ılacSarfListesiActivity;
    Context context;
    /**
     * Shared by HastaPoliklinikBilgiGetirAsync, SendPostRequest, SendPostRequestNet and TaniGetir,
     * each of which resets it in onPreExecute and reads it in onPostExecute; DoktorGetir and
     * KonsListGetirAsync declare their own field with this name, which shadows this one inside
     * those classes.
     */
    Exception errorException = null;

    /**
     * Set in btnSend from the selected spinner position just before a send task starts; only the
     * Net POST body uses it, as doktor.pId.
     */
    private Long doktorId;
    private Integer polBirimID;

    HastaGelis hastaGelisItem;
    /**
     * Filled in the same loop as doktorDizi, so index i of the spinner (built from doktorDizi)
     * names the Doktor at index i here; btnSend relies on that pairing to pick doktorId.
     */
    private List<Doktor> doktorList;
    /**
     * Replaced with a new list at the start of every KonsListGetirAsync run, then appended to by
     * JavaListData or NetListData.
     */
    private List<KonsKayitItem> konsList = new ArrayList<>();
    /**
     * Only taniSeciliList is initialised here; taniList stays null until the first TaniGetir run,
     * which also replaces it on every later search.
     */
    List<HastaTani> taniList, taniSeciliList = new ArrayList<>();
    private List<String> doktorDizi;
    /**
     * Holds the code of each entry in taniSeciliList in the same order, and is the text source for
     * chipsInput.
     */
    List<String> taniDiziKodu = new ArrayList<>();


    //Ana Menu Items
    private List<AnaMenuItem> menuList;
    private MenuItemAdapter menuAdapter;
    RecyclerView recyclerViewMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poliklinik_konsultasyon);
        ButterKnife.bind(this);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        istemSebebi = getIntent().getStringExtra("istemSebebi");
        // Missing extra means true, which hides konsLay and istemLay further down.
        fromPoliklinik = getIntent().getBooleanExtra("fromPoliklinik",true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // The same preference is read again in KonsListGetirAsync and btnSend, so the dialect
        // chosen here and the one used for parsing and posting can only differ if the preference
        // changes while the screen is open.
        if (prefs.getBoolean("isJava",true)){
            hemsireGozlem1Activity = new HemsireGozlem1ActivityJava();
            hizmetListesiActivity = new HizmetListesiActivityJava();
            labSonuclari1Activity = new LabSonuclari1ActivityJava();
            radSonuclari1Activity = new RadSonuclari1ActivityJava();
            ılacSarfListesiActivity = new IlacSarfListesiActivityJava();

        }else {
            // Only the Net dialect needs these two ids; SendPostRequestNet parses birimId with
            // Long.parseLong, so a missing extra surfaces there as a send error.
            birimId = getIntent().getStringExtra("birimId");
            hastaHizmetId = getIntent().getStringExtra("hastaHizmetId");

            hemsireGozlem1Activity = new HemsireGozlem1ActivityNet();
            hizmetListesiActivity = new HizmetListesiActivityNet();
            labSonuclari1Activity = new LabSonuclari1ActivityNet();
            radSonuclari1Activity = new RadSonuclari1ActivityNet();
            ılacSarfListesiActivity = new IlacSarfListesiActivityNet();
        }

        spnBirimDurumFiltre.setTitle("Doktor Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        // This text from the intent is a first value only; KonsListGetirAsync replaces it with the
        // first consultation record's request reason when that list is not empty.
        edtKonsultasyonIstem.setText(istemSebebi);

        // Three loaders start from onCreate (doctors, consultation list, patient header) and each
        // shows its own non-cancelable ProgressDialog until its onPostExecute dismisses it.
        new DoktorGetir().execute();
        new KonsListGetirAsync().execute();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Hiding these two sections leaves the diagnosis and result parts visible for a visit
        // opened from the outpatient flow.
        if (fromPoliklinik) {
            konsLay.setVisibility(View.GONE);
            istemLay.setVisibility(View.GONE);
        }

        // Ids are passed in through the constructor rather than read from the fields inside the
        // task.
        new HastaPoliklinikBilgiGetirAsync(birimSevkId,hastaGelisId).execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A tap toggles the tapped diagnosis in the selection: setCheckBox(0) marks it
                // selected and setCheckBox(1) unselected, matching the 1 that TaniGetir gives
                // every freshly loaded row.
                HastaTani taniItem = taniList.get(position);

                // The empty-list branch and the final else do the same thing; the only real choice
                // is whether taniSeciliList.contains the item, which decides remove versus add.
                if (taniSeciliList.isEmpty()){
                    taniSeciliList.add(taniItem);
                    taniDiziKodu.add(taniItem.getTaniKod());
                    taniList.get(position).setCheckBox(0);
                }else if (taniSeciliList.contains(taniItem)){
                    taniSeciliList.remove(taniItem);
                    // List.remove(Object) drops the first equal code string, so taniDiziKodu stays
                    // aligned with taniSeciliList as long as both were appended together.
                    taniDiziKodu.remove(taniItem.getTaniKod());
                    taniList.get(position).setCheckBox(1);
                }else {
                    taniSeciliList.add(taniItem);
                    taniDiziKodu.add(taniItem.getTaniKod());
                    taniList.get(position).setCheckBox(0);
                }

                // The whole list is redrawn so the changed checkbox state of the tapped row shows.
                adapter.notifyDataSetChanged();

                // chipsInput is rebuilt from scratch each time, each code prefixed by three
                // spaces; with codes "A00" and "B01" selected the text becomes "   A00   B01".
                chipsInput.setText("");
                for (int i = 0; i<taniDiziKodu.size(); i++){
                    chipsInput.setText(chipsInput.getText()+"   "+taniDiziKodu.get(i));
                }
            }
        }));

        menuList = new ArrayList<>();
        menuAdapter = new MenuItemAdapter(this, menuList);

        RecyclerView.LayoutManager mLayoutManager;
        // A span count of 1 lays the menu out as a single vertical column.
        mLayoutManager = new GridLayoutManager(this, 1); //dikey ise 1

        recyclerViewMenu.setLayoutManager(mLayoutManager);
        recyclerViewMenu.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMenu.setAdapter(menuAdapter);

        recyclerViewMenu.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerViewMenu, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                clickAltMenuItem(position);
            }
        }));

        // prepareMenu runs after the adapter is attached so its notifyDataSetChanged shows the
        // five entries.
        prepareMenu();

    }

    private void clickAltMenuItem(int position) {
        Intent intent = null;

        // The cases match the first title of each row built in prepareMenu; renaming a title there
        // without changing the case here leaves intent null for that row.
        switch (menuList.get(position).getBaslik()){

            case "Hemşire Gözlem":
                intent = new Intent(this, hemsireGozlem1Activity.getClass());
                break;
            case "Hizmet Listesi":
                intent = new Intent(this, hizmetListesiActivity.getClass());
                break;
            case "Laboratuvar":
                intent = new Intent(this, labSonuclari1Activity.getClass());
                break;
            case "Radyoloji":
                intent = new Intent(this, radSonuclari1Activity.getClass());
                break;
            case "İlaç Sarf":
                intent = new Intent(this, ılacSarfListesiActivity.getClass());
                break;
        }


        // SINGLE_TOP keeps an already-top instance of the target from being stacked again; the
        // three extras are the same ones this screen received.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("birimSevkId",birimSevkId);
        intent.putExtra("adiSoyadi",adiSoyadi);
        intent.putExtra("hastaGelisId",hastaGelisId);

        startActivity(intent);
    }

    private void prepareMenu() {

        // covers, backcolor and backTitles are read by the same index ii, so entry n of each array
        // belongs to the same menu row and all three must keep the same length.
        int[] covers = new int[]{
                R.drawable.ic_hemsire_gozlem,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_labdesktop,
                R.drawable.ic_radyolojidesktop,
                R.drawable.ic_pilldekstop};

        // Colours are eight-digit #AARRGGBB strings passed as text to AnaMenuItem.
        String[] backcolor = new String[]{"#ffaa66cc", "#ffcc0000", "#ff0099cc", "#ff669900", "#ffff8800"};

        String[][] backTitles = new String[][]{
                {"Hemşire Gözlem","Hemşire Gözlem Listesi"},
                {"Hizmet Listesi","Detaylı Hizmet Listesi"},
                {"Laboratuvar", "Laboratuvar Sonuçları"},
                {"Radyoloji", "Radyoloji Sonuçları"},
                {"İlaç Sarf", "İlaç Sarf Verileri"}
        };

        // The loop length comes from backTitles, so a sixth title without a sixth cover and colour
        // would throw ArrayIndexOutOfBoundsException.
        for (int ii = 0; ii < backTitles.length; ii++) {

            AnaMenuItem ana = new AnaMenuItem(backTitles[ii][0], backTitles[ii][1],covers[ii],backcolor[ii]);
            menuList.add(ana);
        }

        menuAdapter.notifyDataSetChanged();
    }

    void btnTaniSec(View view) {
        hideKeyword(view);
        String edtTaniKodTxt = edtTaniKod.getText().toString();

        // A search needs at least three characters: "J4" only shows a toast, "J45" starts
        // TaniGetir with that text.
        if (edtTaniKodTxt.length() < 3){
            Toast.makeText(this,"En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        }else {
            new TaniGetir(edtTaniKodTxt).execute();
        }
    }

    /**
     * Runs the same loader as onCreate, rebuilding the spinner and reapplying the saved "myDoctor"
     * position.
     */
    void clickLayoutDoktorSec(){
        new DoktorGetir().execute();
    }

    void btnSend() {

        // With no selected item orgAdi becomes the "Yükleniyor..." marker, which the second check
        // below treats as no doctor chosen.
        orgAdi = spnBirimDurumFiltre.getSelectedItem() == null ? "Yükleniyor..." : spnBirimDurumFiltre.getSelectedItem().toString();
        // The position is stored before validation, so even a rejected send updates "myDoctor";
        // with nothing selected the Spinner reports -1, which DoktorGetir later treats as out of
        // range and replaces with position 0.
        polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        editor.putString("myDoctor",polBirimID.toString());
        editor.commit();

        // Checks run in a fixed order: no diagnosis shows a dialog first, then a missing doctor
        // shows a toast, and only then is a request started.
        if (taniSeciliList.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("L\u00fctfen tan\u0131 se\u00e7iniz.");
            builder.setTitle("Bir hata olu\u015ftu");
            builder.setNegativeButton("Kapat", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (orgAdi.equals("Yükleniyor...")) {
            Toast.makeText(this, "Lütfen Doktor Seçiniz", Toast.LENGTH_SHORT).show();
        } else {
            // Position-to-doctor lookup relies on doktorList having been filled in the same order
            // as the spinner entries.
            doktorId = doktorList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();

            if (prefs.getBoolean("isJava",true)){
                new SendPostRequest().execute();
            }else {
                // The Net dialect requires more than 10 characters of result text, so exactly 10
                // is rejected and 11 passes; the Java dialect posts with no length check.
                if (edtKonsultasyonSonuc.getText().length() > 10){
                    new SendPostRequestNet().execute();
                }else {
                    Snackbar.make(hastaDetayLayout,"En az 10 karakter sonuç giriniz.",Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    // *********************************** DATA Set JAVA ******************************************//

    public void JavaListData(JSONObject jsonObjeMain) {

        // Each element of the "data" array is a nested record: birimSevk holds the requester
        // (personel.kimlik, birim) and birimSevk.ustBirimSevk holds the other side; getJSONObject
        // throws JSONException for any of those objects that is missing.
        try {
            String ıslemTarihi, konsIstemTarihi, hizmetAdi,konsIsteyenBirim,konsIsteyenPersonel,konsKarsilayanBirim,konsKarsilayanPersonel,
                    konsIstemSebebi,konsSonucu,konsOdaYatakBilgisi;
            String dataName = "data";
            JSONArray jsonArray = jsonObjeMain.getJSONArray(dataName);

            for (int i = 0; i<jsonArray.length();i++){
                final JSONObject sonuclerArray = jsonArray.getJSONObject(i);

                final JSONObject birimSevk = sonuclerArray.getJSONObject("birimSevk");
                final JSONObject istemPersonel = birimSevk.getJSONObject("personel");
                final JSONObject istemKimlik = istemPersonel.getJSONObject("kimlik");
                final JSONObject istemBirim = birimSevk.getJSONObject("birim");
                final JSONObject ustBirimSevk = birimSevk.getJSONObject("ustBirimSevk");
                // Only this pair goes through objObjNullControl; ustBirimSevk.birim on the next
                // line still uses getJSONObject and so must be present.
                final JSONObject karsilayanPersonel = objObjNullControl(objObjNullControl(ustBirimSevk,"personel"),"kimlik");
                final JSONObject karsilayanBirim = ustBirimSevk.getJSONObject("birim");

                //İsteme Zamanı
                ıslemTarihi = objStrNullControl(birimSevk,"sevkTarihi"); //ıslemTarihi yok
                konsIstemTarihi = objStrNullControl(birimSevk,"sevkTarihi");

                hizmetAdi = objStrNullControl(sonuclerArray,"hizmetAdi");
                // The "isteyen" (requesting) fields are filled from ustBirimSevk and the
                // "karsilayan" fields from birimSevk, which is the reverse of the local object
                // names above.
                konsIsteyenBirim = objStrNullControl(karsilayanBirim,"adi");
                konsIsteyenPersonel = objStrNullControl(karsilayanPersonel,"adiSoyadi");
                konsKarsilayanBirim = objStrNullControl(istemBirim,"adi");
                konsKarsilayanPersonel = objStrNullControl(istemKimlik,"adiSoyadi");

                konsIstemSebebi = objStrNullControl(sonuclerArray,"istemSebebi");
                konsSonucu = objStrNullControl(sonuclerArray,"sonucAciklama");
                konsOdaYatakBilgisi = objStrNullControl(sonuclerArray,"konsOdaYatakBilgisi");


                KonsKayitItem kons = new KonsKayitItem(ıslemTarihi,konsIstemTarihi,hizmetAdi,konsIsteyenBirim,konsIsteyenPersonel,konsKarsilayanBirim,konsKarsilayanPersonel,
                        konsIstemSebebi,konsSonucu,konsOdaYatakBilgisi);
                // Records are appended as they are parsed, so a failure on row n leaves rows
                // before n in konsList.
                konsList.add(kons);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown unchecked so that KonsListGetirAsync's catch block records
            // it as errorException.
            throw new RuntimeException(e);
        }
    }

    // *********************************** DATA Set NET ******************************************//

    public void NetListData(JSONObject jsonObjeMain) {

        // The Net dialect sends a flat record per element, so every field is read from the element
        // itself with no nested objects.
        try {
            String ıslemTarihi, konsIstemTarihi, hizmetAdi,konsIsteyenBirim,konsIsteyenPersonel,konsKarsilayanBirim,konsKarsilayanPersonel,
                    konsIstemSebebi,konsSonucu,konsOdaYatakBilgisi;
            String dataName = "data";
            JSONArray jsonArray = jsonObjeMain.getJSONArray(dataName);

            for (int i = 0; i<jsonArray.length();i++){
                final JSONObject sonuclerArray = jsonArray.getJSONObject(i);

                ıslemTarihi = objStrNullControl(sonuclerArray,"islemTarihi");
                konsIstemTarihi = objStrNullControl(sonuclerArray,"konsIstemTarihi");
                hizmetAdi = objStrNullControl(sonuclerArray,"hizmetAdi");
                konsIsteyenBirim = objStrNullControl(sonuclerArray,"konsIsteyenBirim");
                konsIsteyenPersonel = objStrNullControl(sonuclerArray,"konsIsteyenPersonel");
                konsKarsilayanBirim = objStrNullControl(sonuclerArray,"konsKarsilayanBirim");
                konsKarsilayanPersonel = objStrNullControl(sonuclerArray,"konsKarsilayanPersonel");
                konsIstemSebebi = objStrNullControl(sonuclerArray,"konsIstemSebebi");
                konsSonucu = objStrNullControl(sonuclerArray,"konsSonucu");
                konsOdaYatakBilgisi = objStrNullControl(sonuclerArray,"konsOdaYatakBilgisi");

                KonsKayitItem kons = new KonsKayitItem(ıslemTarihi,konsIstemTarihi,hizmetAdi,konsIsteyenBirim,konsIsteyenPersonel,konsKarsilayanBirim,konsKarsilayanPersonel,
                        konsIstemSebebi,konsSonucu,konsOdaYatakBilgisi);
                konsList.add(kons);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // Request Code
    //********************************************************************************************* ASYNC AREA *************************************************************

    // ***************************************** Konsultasyon Listesi  *****************************************

    private class KonsListGetirAsync extends AsyncTask<Void, Void, Void> {
        // Own error state, separate from the activity's errorException
        Exception errorException;
        /**
         * Created with the activity as context when the task object is constructed, so the task
         * must be created on the UI thread as in onCreate.
         */
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);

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

            String konsListUrl = "";
            BufferedReader inputStream = null;
            // A fresh list is assigned on every run, so results from a previous load never mix
            // with the new ones.
            konsList = new ArrayList<>();

            // When either setting is empty the URL stays "" and the task records an error instead
            // of connecting.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                konsListUrl = UrlHead +serviceKonsListUrl(hastaGelisId);
            }

            if (konsListUrl.equals("")) {
                // ConcurrentModificationException is only used here as a carrier for the message
                // that onPostExecute shows.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(konsListUrl);
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    // The stored cookie string holds several Set-Cookie style entries separated by
                    // "//"; each piece is parsed with HttpCookie.parse and only its first cookie
                    // is kept.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cook = cookie.split("//");

                        if (cook != null) {
                            for (String coo : cook) {
                                HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }

                    // Cookies are joined with ";" into one Cookie header, and the header is only
                    // set when at least one cookie was parsed.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed.
                        // Most of the servers are using ';'
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    inputStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer();

                    String inputLine;
                    // Lines are appended without separators, which leaves the JSON intact but
                    // drops the line breaks.
                    while ((inputLine = inputStream.readLine()) != null) {
                        result.append(inputLine);
                    }

                    final JSONObject jsonObjeMain = new JSONObject(result.toString());

                    // The parser choice follows the same "isJava" flag that picked the sub-screen
                    // classes in onCreate.
                    if (prefs.getBoolean("isJava",true)){
                        JavaListData(jsonObjeMain);
                    } else {
                        NetListData(jsonObjeMain);
                    }

                } catch (Exception e) {
                    Snackbar.make(layoutDoktorSec,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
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

            // Only the first consultation record is used on this screen: its request reason
            // replaces the text set from the intent.
            if (errorException == null) {

                if (konsList.size() > 0){
                    edtKonsultasyonIstem.setText(konsList.get(0).getKonsIstemSebebi());
                }
            } else {
                Snackbar.make(layoutDoktorSec, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    // ***************************************** Hasta Bilgi Getir *****************************************

    private class HastaPoliklinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * This task writes the activity-level errorException rather than a field of its own.
         */
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);
        String birimSevkId, hastaGelisId;

        /**
         * The constructor parameters shadow the activity fields of the same names for the whole
         * task.
         */
        public HastaPoliklinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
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
            // A blank HastaGelis is stored first so that onPostExecute always has an object to
            // read even when the request or parsing fails.
            hastaGelisItem = new HastaGelis(0L,"","","","","","","","","","","","","");
            String hastaBilgiUrl = "";
            BufferedReader inputStream = null;

            // poliklinikUrl receives hastaGelisId only; birimSevkId is stored by the constructor
            // but not used to build this URL.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                hastaBilgiUrl = UrlHead + poliklinikUrl(hastaGelisId);
            }

            if (hastaBilgiUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(hastaBilgiUrl);
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cook = cookie.split("//");

                        if (cook != null) {
                            for (String coo : cook) {
                                HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed.
                        // Most of the servers are using ';'
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    InputStream is = conn.getInputStream();
                    InputStreamReader streamReader = new InputStreamReader(is);

                    inputStream = new BufferedReader(streamReader);
                    StringBuffer result = new StringBuffer();

                    String inputLine;
                    while ((inputLine = inputStream.readLine()) != null) {
                        result.append(inputLine);
                    }

                    String jsonUrl = result.toString();
                    JSONObject jsonObj = new JSONObject(jsonUrl);
                    // The path data.hastaGelis.hasta.kimlik.cinsiyet is walked entirely with
                    // objObjNullControl, unlike the getJSONObject calls in JavaListData.
                    final JSONObject jsonObjCok = objObjNullControl(jsonObj,"data");
                    final JSONObject jsonObjeHastaGelis = objObjNullControl(jsonObjCok,"hastaGelis");
                    final JSONObject jsonObjHasta = objObjNullControl(jsonObjeHastaGelis, "hasta");
                    final JSONObject jsonObjVakaTuru = objObjNullControl(jsonObjeHastaGelis, "vakaTuru");
                    final JSONObject jsonObjSinif = objObjNullControl(jsonObjeHastaGelis, "sinif");
                    final JSONObject jsonObjeKimlik = objObjNullControl(jsonObjHasta, "kimlik");
                    final JSONObject jsonObjeCinsiyet = objObjNullControl(jsonObjeKimlik, "cinsiyet");

                    // Only the first eight arguments come from the response; the rest stay empty
                    // as in the placeholder.
                    hastaGelisItem = new HastaGelis(0L,objStrNullControl(jsonObjeHastaGelis, "kodu"), objStrNullControl(jsonObjeKimlik, "tcKimlikNo")
                            ,objStrNullControl(jsonObjeHastaGelis, "yas"), objStrNullControl(jsonObjeCinsiyet, "adi"), objStrNullControl(jsonObjeKimlik, "kanGrubu"),
                            objStrNullControl(jsonObjVakaTuru, "adi"), objStrNullControl(jsonObjSinif, "adi"),"","","","","","");

                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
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
                // A response that parses without error but gives an empty getIslemNo() shows
                // "Hasta Bulunamadı!" and leaves the header views unchanged.
                if (hastaGelisItem.getIslemNo().equals("")){
                    Snackbar.make(hastaDetayLayout,"Hasta Bulunamadı!",Snackbar.LENGTH_LONG).show();
                } else {

                    txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> "+hastaGelisItem.getIslemNo()));
                    txtTcNo.setText(Html.fromHtml("<b>TC No : </> "+hastaGelisItem.getTcNo()));
                    txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cins. :  </> "+hastaGelisItem.getYas()+" / "+hastaGelisItem.getCinsiyet()));
                    txtVakaTuru.setText(Html.fromHtml("<b>Vaka   : </> "+hastaGelisItem.getVakaTuru()));
                    txtSinifi.setText(Html.fromHtml("<b>Sınıf : </> "+hastaGelisItem.getSinif()));
                    // The blood group text goes through strArrayNullControl with the
                    // R.array.kanGrubu resource and index 0 before it is shown.
                    txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu : </> "+strArrayNullControl(getResources().getStringArray(R.array.kanGrubu),strNullControl(hastaGelisItem.getKanGrubu()),0)));

                }
            } else {
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    // ***************************************** Doktor Getir *****************************************

    protected class DoktorGetir extends AsyncTask<Void, Void, Void> {
        // Own error state, separate from the activity's errorException
        Exception errorException;
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Doktorlar yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String doktorUrlRootTxt = "";
            BufferedReader inputStream = null;

            // Both lists are replaced before the request, so a failed load leaves them empty or
            // partial and onPostExecute does not bind the spinner in that case.
            doktorList = new ArrayList<>();
            doktorDizi = new ArrayList<>();

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                doktorUrlRootTxt = UrlHead +doktorUrl();
            }

            if (doktorUrlRootTxt.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The emptiness check above looks only at UrlHead plus doktorUrl();
                    // doktorFilter() is appended here when the connection URL is built.
                    URL url = new URL(doktorUrlRootTxt+doktorFilter());
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cook = cookie.split("//");

                        if (cook != null) {
                            for (String coo : cook) {
                                HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed.
                        // Most of the servers are using ';'
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    inputStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer();

                    String inputLine;
                    while ((inputLine = inputStream.readLine()) != null) {
                        result.append(inputLine);
                    }

                    String jsonUrl = result.toString();
                    JSONObject jsonObj = new JSONObject(jsonUrl);
                    JSONArray jsonObjCok = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonObjCok.length(); i++){
                        final JSONObject jsonObjKstr = jsonObjCok.getJSONObject(i);
                        final JSONObject jsonObjeKmlk = objObjNullControl(jsonObjKstr, "kimlik");
                        String adiSoyadi = objStrNullControl(jsonObjeKmlk, "adiSoyadi");

                        final JSONObject jsonObjeBransGruo = objObjNullControl(jsonObjKstr, "BransGrup");
                        String bransGrubuAdi = objStrNullControl(jsonObjeBransGruo, "adi");

                        // Long.parseLong throws NumberFormatException for a non-numeric id, which
                        // the catch below records as errorException for the whole load.
                        String sonucIdStr = objStrNullControl(jsonObjKstr, "id");
                        Doktor doktor = new Doktor(Long.parseLong(sonucIdStr), adiSoyadi,bransGrubuAdi);
                        doktorList.add(doktor);

                        // doktorDizi gets the same name in the same iteration, keeping spinner
                        // index and doktorList index equal.
                        doktorDizi.add(adiSoyadi);

                    }

                } catch (Exception e) {
                    Snackbar.make(hastaDetayLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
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
                ArrayAdapter<String> birimAdapter = new ArrayAdapter<>(
                        PoliklinikKonsultasyonActivity.this.getBaseContext(), R.layout.item_spinner, doktorDizi);
                birimAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(birimAdapter);

                // "myDoctor" is written by btnSend as a position, and defaults to "0" when nothing
                // has been stored yet.
                String doktor_prefs = prefs.getString("myDoctor","0");

                try {

                    // doktorList.get(i) only checks bounds: with 5 doctors, a saved "3" selects
                    // the fourth name, while a saved "7" or "-1" throws IndexOutOfBoundsException
                    // and the spinner falls back to position 0.
                    int i = Integer.parseInt(doktor_prefs);
                    doktorList.get(i);
                    spnBirimDurumFiltre.setSelection(i);
                }catch (NullPointerException | IndexOutOfBoundsException e){
                    spnBirimDurumFiltre.setSelection(0);
                }


            } else {
                Snackbar.make(hastaDetayLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    // ***************************************** Send Post  *****************************************
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        /**
         * Builds and POSTs the Java-dialect acceptance body, then looks for a server-side error
         * object in the reply; only errorException, not the returned string, decides what
         * onPostExecute shows.
         */
        protected String doInBackground(String... arg0) {

            // kabulTarihi is sent as day.month.year hours:minutes:seconds in the device's local
            // time.
            SimpleDateFormat ft = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
            String currenttime=ft.format(new Date());

            // The visit transfer id is read again from the intent rather than from the birimSevkId
            // field, and becomes birimSevk.id.
            String BirimIdSrtnc = getIntent().getStringExtra("birimSevkId");
            long longBirimID = new Long(BirimIdSrtnc);

            String urlRoot = "";

            // If the server settings are empty, urlRoot stays "" and new URL("") throws
            // MalformedURLException, which the catch below turns into an error dialog.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlRoot = UrlHead + sendPostUrl();
            }

            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlRoot);
                URLConnection conn = url.openConnection();

                // Body shape: {poliklinik:{kabulTarihi}, birimSevk:{id, birimSevkDoktorNotlar:{}},
                // konsultasyon:{sonucAciklama}, hastaTaniInfoList:[{hastaTani:{taniTipi:2,
                // tani:{id}}}, ...]}; doktorId is not part of this body.
                JSONObject birimObj = new JSONObject();
                JSONObject poliklinikObj = new JSONObject();
                JSONObject konsObj = new JSONObject();
                JSONObject birimSevkObj = new JSONObject();
                JSONObject birimSevkDoktorNotlarObj = new JSONObject();

                poliklinikObj.put("kabulTarihi",currenttime);
                birimObj.put("poliklinik",poliklinikObj);

                birimSevkObj.put("id",longBirimID);
                birimObj.put("birimSevk",birimSevkObj);

                konsObj.put("sonucAciklama", edtKonsultasyonSonuc.getText().toString());
                birimObj.put("konsultasyon",konsObj);

                // birimSevkObj is already inside birimObj, but since birimObj holds a reference
                // and is serialised only at write time, this later addition still appears in the
                // sent JSON.
                birimSevkObj.put("birimSevkDoktorNotlar",birimSevkDoktorNotlarObj);
                JSONArray myAddArry = new JSONArray();

                try{

                    for (int i = 0; i < taniSeciliList.size(); i++){
                        JSONObject taniTipiObj = new JSONObject();
                        taniTipiObj.put("taniTipi",2);
                        // For org.json, put with a null value removes the key, so birincilTani is
                        // absent from the serialised entry rather than sent as null.
                        taniTipiObj.put("birincilTani",null);
                        JSONObject taniObj = new JSONObject();
                        taniObj.put("id",taniSeciliList.get(i).getId());
                        taniTipiObj.put("tani",taniObj);

                        JSONObject penObj = new JSONObject();
                        penObj.put("hastaTani",taniTipiObj);
                        myAddArry.put(penObj);
                    }
                    // One entry per selected diagnosis, in taniSeciliList order; an empty
                    // selection cannot reach here because btnSend rejects it.
                    birimObj.put("hastaTaniInfoList", myAddArry);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                // Same "//"-separated cookie parsing as the loaders, but the Cookie header is set
                // inside this block only when parsing produced cookies.
                if (cookie.length() > 0) {
                    String[] cook = cookie.split("//");

                    if (cook != null) {
                        for (String coo : cook) {
                            HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                            cookieManager.getCookieStore().add(null, httpCookie);
                        }

                        if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                            // While joining the Cookies, use ',' or ';' as needed.
                            // Most of the servers are using ';'
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body is written and flushed before getInputStream, which is what sends the
                // request and waits for the reply.
                writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(birimObj.toString());
                writer.flush();

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer jsonString = new StringBuffer();
                String line;

                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    jsonString.append(line);
                }

                JSONObject myObject = new JSONObject(jsonString.toString());

                // The server reports failures in an "exception" field
                if (myObject.has("exception")) {
                    // The server's exception.message is wrapped in a
                    // ConcurrentModificationException so onPostExecute can show it with
                    // getMessage().
                    JSONObject jsonIngredientsObject = myObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonIngredientsObject.get("message").toString());
                }

            } catch (Exception e) {
                errorException = e;
                // The returned text is not used by onPostExecute; errorException set on the line
                // above is what triggers the error dialog.
                return new String("Exception: " + e.getMessage());
            } finally {
                // Writer and reader go to Utils.baglantiKapat on success and on failure alike.
                Utils.baglantiKapat(writer, reader, null);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before either branch so the result Snackbar or AlertDialog
            // is not hidden behind it.
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Hasta Kabul İşlemi Başarılı.", Snackbar.LENGTH_LONG).show();

                // The 1500 ms delay lets the success Snackbar show before onBackPressed finishes
                // the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(PoliklinikKonsultasyonActivity.this);
                builder.setMessage(errorException.getMessage());
                builder.setTitle("Bir hata oluştu");
                builder.setNegativeButton("Kapat", null);

                // "Hasta Listesi" closes this screen, while "Kapat" only dismisses the dialog so
                // the user can retry.
                builder.setPositiveButton("Hasta Listesi",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Net-dialect counterpart of SendPostRequest: it builds a different JSON body from birimId,
     * doktorId, hastaHizmetId and hastaGelisId, and unlike the Java variant it does not inspect
     * the reply.
     */
    private class SendPostRequestNet extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {

            // ekletarihi is sent as year-month-day with no time part.
            SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
            String currenttime=ft.format(new Date());

            String urlRoot = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlRoot = UrlHead + sendPostUrl();
            }

            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlRoot);
                URLConnection conn = url.openConnection();

                JSONObject myObj = new JSONObject();
                JSONObject poliklinikObj = new JSONObject();
                JSONObject doktorObj = new JSONObject();
                JSONObject hastaHizmetObj = new JSONObject();
                JSONObject hastaKayitObj = new JSONObject();

                JSONObject konsObj = new JSONObject();

                // Long.parseLong throws NumberFormatException when birimId is null or not numeric,
                // which the outer catch turns into the error dialog.
                poliklinikObj.put("polid",Long.parseLong(birimId));
                poliklinikObj.put("ekletarihi",currenttime);
                doktorObj.put("pId",doktorId);
                poliklinikObj.put("doktor",doktorObj);
                // hastaHizmetId goes through LongStrNullControl here, while birimId and
                // hastaGelisId are parsed directly.
                hastaHizmetObj.put("hiId",LongStrNullControl(hastaHizmetId));
                poliklinikObj.put("hHastakayitAlt",hastaHizmetObj);
                hastaKayitObj.put("hkId",Long.parseLong(hastaGelisId));
                poliklinikObj.put("hastaKayit",hastaKayitObj);

                // Body shape: {hPoliklinik:{polid, ekletarihi, doktor:{pId},
                // hHastakayitAlt:{hiId}, hastaKayit:{hkId}}, konsultasyon:{sonucAciklama},
                // hastaTaniInfoList:[{taniId, taniTipi:2, taniYeri:1}, ...]}.
                myObj.put("hPoliklinik",poliklinikObj);

                konsObj.put("sonucAciklama", edtKonsultasyonSonuc.getText().toString());
                myObj.put("konsultasyon",konsObj);

                JSONArray myAddArry = new JSONArray();

                try{

                    for (int i = 0; i < taniSeciliList.size(); i++){
                        JSONObject taniInObj = new JSONObject();

                        // Net entries are flat objects per selected diagnosis, in taniSeciliList
                        // order, instead of the nested hastaTani wrapper used by the Java body.
                        taniInObj.put("taniId",taniSeciliList.get(i).getId());
                        taniInObj.put("taniTipi",2L);
                        taniInObj.put("taniYeri",1L);

                        myAddArry.put(taniInObj);
                    }
                    myObj.put("hastaTaniInfoList", myAddArry);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                if (cookie.length() > 0) {
                    String[] cook = cookie.split("//");

                    if (cook != null) {
                        for (String coo : cook) {
                            HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                            cookieManager.getCookieStore().add(null, httpCookie);
                        }

                        if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                            // While joining the Cookies, use ',' or ';' as needed.
                            // Most of the servers are using ';'
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(myObj.toString());
                writer.flush();

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer jsonString = new StringBuffer();
                String line;

                // The reply is read fully but never parsed, so only exceptions thrown while
                // connecting, writing or reading mark the send as failed.
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    jsonString.append(line);
                }

            } catch (Exception e) {
                errorException = e;
                return new String("Exception: " + e.getMessage());
            } finally {
                Utils.baglantiKapat(writer, reader, null);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Hasta Kabul İşlemi Başarılı.", Snackbar.LENGTH_LONG).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(PoliklinikKonsultasyonActivity.this);
                builder.setMessage(errorException.getMessage());
                builder.setTitle("Bir hata oluştu");
                builder.setNegativeButton("Kapat", null);

                builder.setPositiveButton("Hasta Listesi",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    // ***************************************** TanıGetir  *****************************************

    protected class TaniGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Search text from edtTaniKod, already checked in btnTaniSec to be at least three
         * characters long.
         */
        String taniAra;
        final ProgressDialog progress = new ProgressDialog(PoliklinikKonsultasyonActivity.this);

        public TaniGetir(String taniAra) {
            this.taniAra = taniAra;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Tanı yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // taniList gets a new list on each search, while taniSeciliList is left alone, so
            // diagnoses chosen in earlier searches stay selected and are still sent.
            taniList = new ArrayList<>();
            List<String> dizi = new ArrayList<>();
            if (!dizi.isEmpty()) {
                dizi.clear(); // Array`e veri eklemeden önce Array büyüklüğünü 0 yapar. (Yoksa.. tekrar basıldığında .. üzerine ekler.)
            }
            if (!taniList.isEmpty()) {
                taniList.clear(); // Array`e veri eklemeden önce Array büyüklüğünü 0 yapar. (Yoksa.. tekrar basıldığında .. üzerine ekler.)
            }

            String doktorUrlRootTxt = "";
            BufferedReader inputStream = null;

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                // The search text is handed to taniUrl, so any encoding of it into the query is up
                // to the subclass.
                doktorUrlRootTxt = UrlHead + taniUrl(taniAra);
            }

            if (doktorUrlRootTxt.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(doktorUrlRootTxt);
                    URLConnection conn = url.openConnection();
                    // Unlike the other loaders this request also sets Content-Type and Accept
                    // headers.
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "*/*");

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cook = cookie.split("//");

                        if (cook != null) {
                            for (String coo : cook) {
                                HttpCookie httpCookie = HttpCookie.parse(coo).get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed.
                        // Most of the servers are using ';'
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    inputStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer();

                    String inputLine;
                    while ((inputLine = inputStream.readLine()) != null) {
                        result.append(inputLine);
                    }

                    String jsonUrl = result.toString();
                    JSONObject jsonObj = new JSONObject(jsonUrl);
                    JSONArray jsonObjCok = jsonObj.getJSONArray("data");

                    taniList.clear();

                    for (int i = 0; i < jsonObjCok.length(); i++){
                        final JSONObject jsonObjKstr = jsonObjCok.getJSONObject(i);
                        String idStr, kodStr, adiStr;

                        // Each field falls back to its "tn" prefixed name when absent
                        idStr = jsonObjKstr.has("id") ? objStrNullControl(jsonObjKstr, "id") : objStrNullControl(jsonObjKstr, "tnId");
                        kodStr = jsonObjKstr.has("kodu") ? objStrNullControl(jsonObjKstr, "kodu") : objStrNullControl(jsonObjKstr, "tnKodu");
                        adiStr = jsonObjKstr.has("adi") ? objStrNullControl(jsonObjKstr, "adi") : objStrNullControl(jsonObjKstr, "tnAdi");

                        // Every row starts with checkbox value 1, the unselected state, even if an
                        // equal diagnosis is already in taniSeciliList from an earlier search.
                        HastaTani tani = new HastaTani(Long.parseLong(idStr), kodStr, adiStr,1);

                        // A diagnosis that taniList.contains already is not added a second time,
                        // so the list holds each result once.
                        if (taniList.contains(tani)) {
                            Toast.makeText(PoliklinikKonsultasyonActivity.this,"Tekrar aynı tanıyı seçemezsiniz",Toast.LENGTH_SHORT).show();
                        } else {
                            taniList.add(tani);
                        }
                    }

                } catch (Exception e) {
                    errorException = e;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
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

                // The layout manager and a new HastaTaniAdapter over the new taniList are
                // installed on every successful search; the tap handler in onCreate calls
                // notifyDataSetChanged on this adapter field.
                recyclerView.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PoliklinikKonsultasyonActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new HastaTaniAdapter(PoliklinikKonsultasyonActivity.this,taniList);
                recyclerView.setAdapter(adapter);

            } else {
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

//********************************************************** Toolbar Back**************************************************************
    @Override
    public void onBackPressed() {
        // Back always finishes this screen; it is also what the "Geri Dön" Snackbar actions and
        // the send tasks call.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here

        int id = item.getItemId();

        // The action-bar up arrow enabled in onCreate ends this screen through onBackPressed.
        if (id == android.R.id.home) {
            onBackPressed(); // close this activity and return to preview activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

//********************************************************** EXPAND Layout **************************************************************

    public void expandableButton1(View view){
        // Toggles the first section; if isExpanded() reports true right after toggle() only its
        // own arrow becomes ic_arrow_down, otherwise it also collapses the KonsDiger and KonsTani
        // sections, setting their arrows down and its own up.
        hideKeyword(view);
        expandableLayout1.toggle();


        if (expandableLayout1.isExpanded()){
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
        }else {
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,0);

        }
    }

    /**
     * Same pattern for the diagnosis section; the other branch collapses expandableLayout1 and
     * KonsDiger and turns this header's arrow to ic_arrow_up.
     */
    public void expandableButtonTani(View view){
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();

        if (expandableLayoutKonsTani.isExpanded()){
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_arrow_down, 0);
        }else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
        }
    }

    /**
     * For the result section the other branch collapses four sections (1, KonsDiger, Istem,
     * KonsTani) and sets their arrows down and its own up.
     */
    public void expandableButtonKonsSonuc(View view){
        hideKeyword(view);
        expandableLayoutKons.toggle();


        if (expandableLayoutKons.isExpanded()){
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_arrow_down, 0);
        }else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutIstem.collapse();
            expandableLayoutKonsTani.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonIstem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
        }
    }


    /**
     * For the request section the other branch collapses 1, KonsDiger, KonsTani and Kons and sets
     * every other header arrow down and its own up.
     */
    public void expandableButtonKonsIstem(View view){
        hideKeyword(view);
        expandableLayoutIstem.toggle();


        if (expandableLayoutIstem.isExpanded()){
            txtExpandleButtonIstem.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_arrow_down, 0);
        }else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonIstem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);

        }
    }



    /**
     * For the remaining section the other branch collapses expandableLayout1 and KonsTani only,
     * leaving Istem and Kons as they are.
     */
    public void expandableButtonDiger(View view){
        hideKeyword(view);
        expandableLayoutKonsDiger.toggle();


        if (expandableLayoutKonsDiger.isExpanded()){
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_arrow_down, 0);
        }else {
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up,0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down,0);
        }
    }

//********************************************************** URL **************************************************************

    public abstract String doktorUrl();
    /**
     * Subclasses supply the server paths: DoktorGetir appends doktorFilter() to doktorUrl(), and
     * the other loaders and both send tasks put UrlHead in front of the path these return.
     */
    public abstract String doktorFilter();
    public abstract String taniUrl(String taniAra);
    public abstract String taniFilter();
    public abstract String poliklinikUrl(String hastaGelisId);
    public abstract String serviceKonsListUrl(String hastaGelisId);
    public abstract String sendPostUrl();
}
