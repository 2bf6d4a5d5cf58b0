/*
 * Shows one outpatient visit. Three background HTTP requests fetch the visit record, the
 * examination record and the anamnez count as JSON; they fill the header text views and the photo,
 * and may offer to open the anamnez screen. Subclasses supply every endpoint through the abstract
 * URL methods, while the host, port, base URL, cookie string and JSON helpers come from the
 * superclass. Ids the tasks store in fields (hastaTcNo, personelId, hastaId, kimlikId,
 * hastaBirimId, hastaPolItem) are later copied into the extras of whichever sub-screen the
 * searchable menu opens. The isJava preference picks which of two sets of screen classes those
 * intents target.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaPoliklinik;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatIstekFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisTanilarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireTedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDoktorNotlariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KonsultasyonKayitActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PatSonuclariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YaraTakibiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatIstekFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisReceteActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisTanilarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireTedaviUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDoktorNotlariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KonsultasyonKayitActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PatSonuclariActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.YaraTakibiActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Concrete subclasses only supply the six abstract route methods. Layout binding, loading, photo
 * handling and menu navigation all live in this class.
 */
public abstract class PoliklinikDetayActivity extends RootAppCombatActivity {

    /**
     * Opened in onCreate on the "fonetHbys" file. HastaPoliklinikBilgiGetirAsync.onPostExecute
     * reads it again to decide whether a photo is loaded.
     */
    SharedPreferences prefs;
    private MenuItemAdapter adapter;
    /**
     * Set only when the examination response carries a non-null birim id. Otherwise it stays null
     * and is passed as the "birimId" extra as it stands.
     */
    String hastaBirimId;
    @BindView(R.id.recycler_view_main) RecyclerView recyclerView;
    @BindView(R.id.mSearch) SearchView menuSearch;
    @BindView(R.id.hastaDetayLayout) ScrollView hastaDetayLayout;
    @BindView(R.id.imgHastaCinsiyet) ImageView imgHastaCinsiyet;
    @BindView(R.id.txtTcNo) TextView txtTcNo;
    @BindView(R.id.txtProtokolNo) TextView txtProtokolNo;
    @BindView(R.id.txtIslemNo) TextView txtIslemNo;
    @BindView(R.id.txtSevkTarihi) TextView txtSevkTarihi;
    @BindView(R.id.txtKabulTarihi) TextView txtKabulTarihi;
    @BindView(R.id.txtBirim) TextView txtBirim;
    @BindView(R.id.txtDoktor) TextView txtDoktor;
    @BindView(R.id.txtTriaj) TextView txtTriaj;
    @BindView(R.id.txtVakaTuru) TextView txtVakaTuru;
    @BindView(R.id.txtSinifi) TextView txtSinifi;
    @BindView(R.id.txtYasCinsiyet) TextView txtYasCinsiyet;
    @BindView(R.id.txtKanGurubu) TextView txtKanGurubu;
    @BindView(R.id.layout) LinearLayout layout;
    @BindView(R.id.txtTaniBilgi) TextView txtTaniBilgi;
    @BindView(R.id.tv_digerbilgiler) TextView tv_digerbilgiler;
    Long myAnamnezCount;
    /**
     * Backing list of the adapter, which receives this same instance. prepareMenu appends to it
     * and the search listener clears it before a rebuild, so it is changed in place and never
     * replaced.
     */
    private List<AnaMenuItem> menuList;
    /**
     * Error slot shared by the visit, photo-download, photo-upload and anamnez tasks. Each task
     * resets it in onPreExecute, sets it in doInBackground and reads it in onPostExecute to choose
     * between filling views and showing the connection-error Snackbar.
     */
    Exception errorException = null;
    private String adiSoyadi,birimSevkId,hastaGelisId;
    /**
     * Filled by HastaPoliklinikBilgiGetirAsync. Each run starts it as a placeholder of empty
     * strings, so an empty işlem number afterwards is read as no patient found.
     */
    HastaGelis hastaGelisItem;
    /**
     * Filled by HastaMuayeneBilgiGetirAsync and read again by clickAltMenuItem for the
     * doctor-notes id and doctor-name extras.
     */
    HastaPoliklinik hastaPolItem;
    /**
     * Given a Java-variant instance here, then replaced in onCreate by whichever variant the
     * isJava preference picks.
     */
    KlinikDoktorNotlariActivity klinikDoktorNotlariActivity = new KlinikDoktorNotlariActivityJava();
    /**
     * Ids parsed from the two load responses. They stay null until a task stores them and are
     * forwarded unchanged as intent extras.
     */
    private String hastaTcNo,personelId,hastaId,kimlikId, polId;
    /**
     * Overwritten from the intent in onCreate with a default of true, so a caller that omits the
     * extra gets the shorter consultation menu.
     */
    Boolean isKonsultasyon = false;
    /**
     * These screen objects are used only through getClass() when intents are built, and none of
     * them is ever shown itself. Creating one only selects the Java or Net class to launch.
     */
    AmeliyatIstekFormuActivity ameliyatIstekFormuActivity;
    AmeliyatActivity ameliyatActivity;
    HemsireTedaviUygulamaActivity hemsireTedaviUygulamaActivity;
    HizmetListesiActivity hizmetListesiActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    RadSonuclari1Activity radSonuclari1Activity;
    PatSonuclariActivity patSonuclariActivity;
    AnamnezBilgileriActivity anamnezBilgileriActivity;
    GecmisReceteActivity gecmisReceteActivity;
    GecmisTanilarActivity gecmisTanilarActivity;
    IlacSarfListesiActivity ılacSarfListesiActivity;
    YaraTakibiActivity yaraTakibiActivity;
    KonsultasyonKayitActivity konsultasyonKayitActivity;


    /**
     * Route appended to UrlHead for the photo upload POST in hastaResimGuncelleAsync.
     */
    public abstract String resimGuncelleUrl();
    /**
     * Route for the visit record, built from the hastaGelisId handed to
     * HastaPoliklinikBilgiGetirAsync.
     */
    public abstract String poliklinikUrl(String hastaGelisId);
    /**
     * Route for the examination record, built from the birimSevkId handed to
     * HastaMuayeneBilgiGetirAsync.
     */
    public abstract String muayeneUrl(String birimSevkId);
    /**
     * Base route of the anamnez count query. anamnezFilter(hastaGelisId) is concatenated directly
     * after it with no separator added, so the two must join into one valid URL.
     */
    public abstract String anamnezUrl();
    /**
     * Route whose response is the raw image for a kimlik id. hastaResimGetirAsync decodes it with
     * BitmapFactory and does not parse it as JSON.
     */
    public abstract String resimGetirUrl(String id);
    public abstract String anamnezFilter(String hastaGelisId);

    /**
     * Binds the views, reads the launch extras and picks the screen-class set. It then starts the
     * three load tasks, builds the menu, and wires the search, photo and focus listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poliklinik_detay);
        // The bind must follow setContentView, because the @BindView ids are looked up in the
        // layout just set. Every listener below relies on those fields being non-null.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();

        // All five values come from the launching intent. A missing string extra comes back null
        // and is passed on to the tasks and sub-screens as null.
        polId = getIntent().getStringExtra("polId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        isKonsultasyon = getIntent().getBooleanExtra("isKonsultasyon",true);

        actionBar.setTitle(adiSoyadi);
        // Habilitar a seta para voltar
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The isJava flag defaults to true when it was never stored. It selects the Java or Net
        // implementation of every sub-screen, and only the classes chosen here are used later by
        // clickAltMenuItem and the anamnez popup.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        if (prefs.getBoolean("isJava", true)) {
            ameliyatIstekFormuActivity = new AmeliyatIstekFormuActivityJava();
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
            konsultasyonKayitActivity = new KonsultasyonKayitActivityJava();
        } else {
            ameliyatIstekFormuActivity = new AmeliyatIstekFormuActivityNet();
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
            konsultasyonKayitActivity = new KonsultasyonKayitActivityNet();
        }

        // AsyncTask.execute() runs tasks one at a time on a shared serial executor. These three
        // background requests therefore go out in this order: the visit (hastaGelis) record, then
        // the examination (muayene) record, then the anamnez count. Each task shows its own
        // progress dialog and dismisses it in its onPostExecute.
        new PoliklinikDetayActivity.HastaPoliklinikBilgiGetirAsync(birimSevkId,hastaGelisId).execute();
        new PoliklinikDetayActivity.HastaMuayeneBilgiGetirAsync(birimSevkId,hastaGelisId).execute();
        new PoliklinikDetayActivity.AnamnezSonuclariGetirAsync(birimSevkId,hastaGelisId).execute();

        // prepareMenu and the search listener change menuList in place instead of replacing it, so
        // the adapter keeps seeing the current rows.
        menuList = new ArrayList<>();
        adapter = new MenuItemAdapter(this, menuList);

        // A grid with a single column, so menu entries stack as one vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Each tap passes the adapter position to clickAltMenuItem, which reads the title at that
        // index of menuList to choose the target screen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickAltMenuItem(position);
            }
        }));

        // IME_ACTION_DONE puts a Done key on the keyboard. Submit returns false, so filtering
        // happens only through text changes.
        menuSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        menuSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A non-empty query goes to the adapter's filter. An empty query clears menuList
                // and runs prepareMenu again, bringing back the full menu of 13 rows, or 11 in
                // consultation mode. prepareMenu only appends, so the clear is what keeps rows
                // from doubling.
                if (!s.toLowerCase().equals("")){
                    adapter.getFilter().filter(s);
                }
                else{
                    menuList.clear();
                    prepareMenu();
                }
                return false;
            }
        });
        menuSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra-info label is hidden while the search field is open and shown again
                // when it closes.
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
        imgHastaCinsiyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the photo is confirmed first. Evet either asks for the camera
                // permission or, when it is already granted, starts the capture, whose result
                // arrives in onActivityResult under CAMERA_REQUEST.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext())
                        .setMessage("Hasta Resmini Değiştirmek İstediğinize Eminmisiniz?")
                        .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Without the permission the camera is not started here.
                                // onRequestPermissionsResult starts it after the user grants
                                // access.
                                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                                }
                                else
                                {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                                }

                            }
                        })
                        .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();

                            }
                        });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        });
        // Builds the first menu only after the adapter is attached. prepareMenu ends with
        // notifyDataSetChanged, so the rows appear at once.
        prepareMenu();

        // Tapping the surrounding container clears focus from the tapped view.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearFocus();
            }
        });
    }
    /**
     * Request codes only have to match between each start call and its callback. CAMERA_REQUEST is
     * checked in onActivityResult and MY_CAMERA_PERMISSION_CODE in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Written by hastaResimGetirAsync in the background and read in its onPostExecute.
     * onActivityResult uses a local variable of the same name instead.
     */
    Bitmap bitmap;
    /**
     * Only the first grant result is checked, since exactly one permission is requested. On a
     * grant it starts the same capture as the direct path, so both routes end in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles only a successful capture. The new image is shown at once as a preview, and the
     * previous bitmap is kept so Hayır or a cancel can restore it. Evet uploads the photo for the
     * current kimlikId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // A capture intent started without an output location returns a small thumbnail bitmap
            // under the "data" extra, and that is what is read here.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Bitmap orjPhoto = ((BitmapDrawable)imgHastaCinsiyet.getDrawable()).getBitmap();
            imgHastaCinsiyet.setImageBitmap(bitmap);

            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Hasta Resmi Güncellenecek! Onaylıyormusunuz?")
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The upload task reads the photo from imgHastaCinsiyet rather than
                            // receiving it from here, so the preview set above is exactly what
                            // gets sent.
                            new PoliklinikDetayActivity.hastaResimGuncelleAsync(kimlikId).execute();
                        }
                    })
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            imgHastaCinsiyet.setImageBitmap(orjPhoto);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            imgHastaCinsiyet.setImageBitmap(orjPhoto);
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Loads the visit record (kimlik, gender, blood group, case type and class), fills the header
     * rows and then starts the photo load. Fields used by other code are written straight onto the
     * activity from doInBackground.
     */
    private class HastaPoliklinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikDetayActivity.this);
        String hastaGelisId,birimSevkId;
        /**
         * Gender id parsed from kimlik.cinsiyet.id. A value of 1 selects the male drawable and 2
         * the woman drawable; any other value leaves the image unchanged.
         */
        int hastaCinsiyet;

        public HastaPoliklinikBilgiGetirAsync(String birimSevkId,String hastaGelisId) {
            this.hastaGelisId = hastaGelisId;
            this.birimSevkId = birimSevkId;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread as soon as execute() is called, before the background part is
            // scheduled.
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The placeholder is set before anything can fail, so this task never leaves
            // hastaGelisItem null.
            hastaGelisItem = new HastaGelis(0L,"", "", "","", "", "","", "", "", "", "","","");
            String restUrl = "";

            // Without both the inherited HBYS host and port, the URL stays empty. The empty URL is
            // then reported as an error asking for the settings, and no request is made.
            if(!hbysIp.equals("") && !hbysPort.equals("")){
                restUrl = UrlHead + poliklinikUrl(hastaGelisId);
            }

            if (restUrl.equals("")) {
                // The exception only carries the message text. onPostExecute shows its
                // getMessage() in the error Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {
                    URL url = new URL(restUrl);
                    URLConnection urlConn = url.openConnection();
                    // The stored cookie string holds several cookie values joined by "//". Each
                    // piece is parsed, its first cookie is added to a fresh store, and all of them
                    // go out as one Cookie header joined by ";". For example, "a=1//b=2" yields
                    // two cookies in one header. A piece that fails to parse throws, and the load
                    // is reported as failed.
                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }
                            }
                            if (manager.getCookieStore().getCookies().size() > 0) {
                                urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                    // The body is read line by line and concatenated. readLine drops the line
                    // breaks, which JSON parsing does not need.
                    InputStream is = urlConn.getInputStream();
                    InputStreamReader streamReader = new InputStreamReader(is);
                    reader = new BufferedReader(streamReader);

                    StringBuffer sb = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String jsonString = sb.toString();

                    JSONObject rootObject = new JSONObject(jsonString);

                    // The path walked is data → hastaGelis → hasta → kimlik → cinsiyet, plus data
                    // → birimSevk → birim. Each step goes through objObjNullControl rather than
                    // getJSONObject.
                    JSONObject data = objObjNullControl(rootObject,"data");


                    JSONObject hastaGelisObj = objObjNullControl(data,"hastaGelis");

                    JSONObject birimSevkObj = objObjNullControl(data,"birimSevk");

                    JSONObject birimObj = objObjNullControl(birimSevkObj,"birim");

                    JSONObject bransGrup = objObjNullControl(birimObj,"bransGrup");

                    JSONObject hastaObj = objObjNullControl(hastaGelisObj,"hasta");

                    JSONObject vakaTuru = objObjNullControl(hastaGelisObj,"vakaTuru");

                    JSONObject sinif = objObjNullControl(hastaGelisObj,"sinif");

                    JSONObject kimlikObj = objObjNullControl(hastaObj,"kimlik");

                    JSONObject cinsiyet = objObjNullControl(kimlikObj,"cinsiyet");

                    // Integer.valueOf throws on a non-numeric id, and the catch then reports the
                    // whole load as failed.
                    hastaCinsiyet = Integer.valueOf(cinsiyet.get("id").toString());
                    // kimlikId is set to "0" before the real read. If get("id") throws, the field
                    // therefore holds "0" rather than an id from an earlier run, and a later photo
                    // upload sends whatever the field holds.
                    kimlikId="0";
                    kimlikId = kimlikObj.get("id").toString();
                    // These three ids are stored on the activity for later intent extras, not in
                    // hastaGelisItem.
                    hastaTcNo = kimlikObj.get("tcKimlikNo").toString();
                    hastaId = hastaObj.get("id").toString();

                    JSONObject birimSevkDoktorNotlar = objObjNullControl(birimSevkObj,"birimSevkDoktorNotlar");

                    String kanGrubu = objStrNullControl(kimlikObj,"kanGrubu");
                    String islemNo = objStrNullControl(hastaGelisObj,"kodu");
                    String tcNo = objStrNullControl(kimlikObj,"tcKimlikNo");
                    String yas = objStrNullControl(hastaGelisObj,"yas");
                    String cinsiyetAdi = objStrNullControl(cinsiyet,"adi");
                    String vakaTuruAdi = objStrNullControl(vakaTuru,"adi");
                    String sinifAdi = objStrNullControl(sinif,"adi");
                    String drNotlariId = objStrNullControl(birimSevkDoktorNotlar,"id");
                    // The placeholder is replaced only after every read above has succeeded. Any
                    // exception leaves the empty placeholder in place and sets errorException.
                    hastaGelisItem = new HastaGelis(0L,islemNo, tcNo, yas, cinsiyetAdi, kanGrubu, vakaTuruAdi,sinifAdi, "", "", "", "", "",drNotlariId);

                } catch (Exception ex) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // The reader is closed on both success and failure. Closing it also closes the
                    // connection stream it wraps.
                    if (reader != null) {
                        try {
                            reader.close();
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

            // With no error, an empty işlem number means the response held no visit number, and
            // only "Hasta Bulunamadı!" is shown. Otherwise each header row is filled, with its
            // label in bold through Html.fromHtml.
            if (errorException == null) {
                if (hastaGelisItem.getIslemNo().equals("")) {
                    Snackbar.make(hastaDetayLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }
                else {
                    txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
                    txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
                    txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cins. :  </> " + hastaGelisItem.getYas() + " / " + hastaGelisItem.getCinsiyet()));
                    txtVakaTuru.setText(Html.fromHtml("<b>Vaka   : </> " + hastaGelisItem.getVakaTuru()));
                    txtSinifi.setText(Html.fromHtml("<b>Sınıf : </> " + hastaGelisItem.getSinif()));
                    // The blood-group code is used as an index into R.array.kanGrubu, so code "3"
                    // shows the fourth entry. An empty value or the text "null" leaves the row
                    // showing only its label.
                    List<String> kanGrubu = Arrays.asList(getResources().getStringArray(R.array.kanGrubu));
                    String kanStr = "";
                    if (!hastaGelisItem.getKanGrubu().equals("") && hastaGelisItem.getKanGrubu() != null && !hastaGelisItem.getKanGrubu().equals("null")) {
                        kanStr = kanGrubu.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
                    }
                    txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu : </> " + kanStr));

                    // Only Java mode loads or sets a photo. A positive kimlikId queues
                    // hastaResimGetirAsync, which falls back to the gender drawable itself. A
                    // kimlikId of 0 or less sets the drawable directly.
                    if (prefs.getBoolean("isJava", true)) {
                        if (Long.valueOf(kimlikId)>0) {
                            new PoliklinikDetayActivity.hastaResimGetirAsync(kimlikId, hastaCinsiyet).execute();
                        } else {
                            if (hastaCinsiyet == 1) {
                                imgHastaCinsiyet.setImageResource(R.drawable.male);
                            }
                            if (hastaCinsiyet == 2) {
                                imgHastaCinsiyet.setImageResource(R.drawable.woman);
                            }
                        }
                    }
                }
            }
            else {
                // Geri Dön on the error Snackbar leaves the screen through onBackPressed.
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // The progress dialog is dismissed as the last step on both branches.
            progress.dismiss();
        }
    }
    /**
     * Uploads the photo currently shown in imgHastaCinsiyet as a JSON POST for the given kimlik
     * id, then reports success or failure in a Snackbar.
     */
    private class hastaResimGuncelleAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikDetayActivity.this);
        String kimlikID;

        public hastaResimGuncelleAsync(String kimlikID) {
            this.kimlikID = kimlikID;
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


            String restUrl = "";

            if(!hbysIp.equals("") && !hbysPort.equals("")){
                restUrl = UrlHead + resimGuncelleUrl();
            }

            if (restUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                {
                    BufferedReader reader = null;
                    try {
                        URL url = new URL(restUrl);
                        URLConnection urlConn = url.openConnection();
                        CookieManager manager = new CookieManager();
                        if (cookie != null && cookie.length() > 0) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String c : cookies) {
                                    {
                                        manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                    }
                                }
                                if (manager.getCookieStore().getCookies().size() > 0) {
                                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                                }
                            }
                        }

                        // The bitmap is compressed to JPEG at quality 100 and Base64-encoded with
                        // the DEFAULT flag, which wraps the text into lines of 76 characters. The
                        // result goes in the "fotograf" field next to "kimlikId".
                        Bitmap hastaResmi = ((BitmapDrawable)imgHastaCinsiyet.getDrawable()).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        hastaResmi.compress(Bitmap.CompressFormat.JPEG, 100, stream); //compress to which format you want.
                        byte [] byte_arr = stream.toByteArray();
                        String imageStr = Base64.encodeToString(byte_arr,Base64.DEFAULT);

                        JSONObject jsonGonder = new JSONObject();

                        jsonGonder.put("kimlikId", kimlikID);
                        jsonGonder.put("fotograf", imageStr);

                        // setDoOutput(true) makes the connection send a request body, which turns
                        // an HTTP request into a POST. Headers and flags must be set before
                        // getOutputStream is called.
                        urlConn.setRequestProperty("Content-Type", "application/json");
                        urlConn.setDoOutput(true);
                        urlConn.setDoInput(true);

                        OutputStreamWriter os = new OutputStreamWriter(urlConn.getOutputStream(),"UTF-8");
                        BufferedWriter bw = new BufferedWriter(os);
                        // Closing the writer finishes the body. The exchange is not complete until
                        // the response stream is requested below.
                        bw.write(jsonGonder.toString());
                        bw.flush();
                        bw.close();

                        // Opening the response stream completes the exchange. For an HTTP
                        // connection, an error status surfaces as an IOException and lands in the
                        // catch; the response body itself is not read.
                        reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));

                    } catch (Exception ex) {
                        Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        errorException = ex;
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Success here means only that no exception was recorded; the response content is not
            // examined.
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Resim başarıyla yüklendi.", Snackbar.LENGTH_LONG).show();
            }
            else {
                Snackbar.make(hastaDetayLayout, "Resim yüklenemedi. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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
     * Loads the examination record: protocol and tracking numbers, dates, unit, doctor, triage and
     * diagnoses. It keeps its own error field, errorException1, so its outcome is decided
     * separately from errorException.
     */
    private class HastaMuayeneBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikDetayActivity.this);
        String birimSevkId,hastaGelisId;
        Exception errorException1;

        public HastaMuayeneBilgiGetirAsync(String birimSevkId,String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }


        @Override
        protected void onPreExecute() {
            errorException1 = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Reset to an empty placeholder before the request, so hastaPolItem becomes a blank
            // record even when the load fails.
            hastaPolItem = new HastaPoliklinik(0L,"", "", "","", "", "", "","","");
            String restUrl = "";

            if(!hbysIp.equals("") && !hbysPort.equals("")){
                restUrl = UrlHead + muayeneUrl(birimSevkId);
            }

            if (restUrl.equals("")) {
                errorException1 = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                {
                    BufferedReader reader = null;
                    try {
                        URL url = new URL(restUrl);
                        URLConnection urlConn = url.openConnection();
                        CookieManager manager = new CookieManager();
                        if (cookie != null && cookie.length() > 0) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String c : cookies) {
                                    {
                                        manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                    }
                                }
                                if (manager.getCookieStore().getCookies().size() > 0) {
                                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                                }
                            }
                        }
                        InputStream is = urlConn.getInputStream();
                        InputStreamReader streamReader = new InputStreamReader(is);
                        reader = new BufferedReader(streamReader);

                        StringBuffer sb = new StringBuffer();

                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        String jsonString = sb.toString();

                        JSONObject rootObject = new JSONObject(jsonString);

                        // Unlike the other steps, "data" is read with getJSONObject. That call
                        // throws JSONException when the key is missing or is not an object, which
                        // fails the whole load.
                        JSONObject data = rootObject.getJSONObject("data");

                        JSONObject poliklinik = objObjNullControl(data,"poliklinik");

                        JSONObject birimSevk = objObjNullControl(data,"birimSevk");

                        // The id of the nested birimSevk.birimSevk object becomes the last
                        // constructor argument. The local birimSevkId declared further down hides
                        // the task field of the same name.
                        JSONObject birimSevk2 = objObjNullControl(birimSevk,"birimSevk");

                        JSONObject birim = objObjNullControl(birimSevk,"birim");
                        // A JSON null still counts as a present key, so has() alone would accept
                        // it. That is why JSONObject.NULL is compared explicitly.
                        if (birim.has("id") && !birim.get("id").equals(JSONObject.NULL)) {
                            hastaBirimId = birim.get("id").toString();
                        }

                        JSONObject personel = objObjNullControl(birimSevk,"personel");
                        JSONObject kimlik = objObjNullControl(personel,"kimlik");
                        // The same personelId is also sent as doktorId by clickAltMenuItem.
                        personelId = objStrNullControl(personel,"id");
                        StringBuilder sbTani = new StringBuilder();
                        // Each diagnosis adds "(code) name - ", so two entries give "(K1) Ad1 -
                        // (K2) Ad2 - ", trailing separator included. A missing or null list leaves
                        // the text empty. A diagnosis without kodu or adi makes get throw, which
                        // fails the load.
                        if (data.has("hastaTaniInfoList") && !data.isNull("hastaTaniInfoList")) {
                            JSONArray hastaTaniInfoList = data.getJSONArray("hastaTaniInfoList");
                            for (int i = 0; i < hastaTaniInfoList.length(); i++) {
                                JSONObject hastaTaniInfo = hastaTaniInfoList.getJSONObject(i);
                                JSONObject hastaTani = objObjNullControl(hastaTaniInfo,"hastaTani");
                                JSONObject tani = objObjNullControl(hastaTani,"tani");
                                sbTani.append("(").append(tani.get("kodu").toString()).append(") ").append(tani.get("adi").toString()).append(" - ");
                            }
                        }

                        String takipNo = "";
                        // Read directly rather than through objStrNullControl, with an empty
                        // string as the default.
                        if (birimSevk.has("takipNo") && !birimSevk.get("takipNo").equals(JSONObject.NULL)) {
                            takipNo = birimSevk.get("takipNo").toString();
                        }
                        String triaj = objStrNullControl(poliklinik,"triaj");

                        String protokolNo = objStrNullControl(poliklinik,"protokolNo");
                        String sevkTarihi = objStrNullControl(birimSevk,"sevkTarihi");
                        String kabulTarihi = objStrNullControl(poliklinik,"kabulTarihi");
                        String birimAdi = objStrNullControl(birim,"adi");
                        String personelAdi = objStrNullControl(kimlik,"adiSoyadi");
                        String tani = sbTani.toString();
                        String birimSevkId = objStrNullControl(birimSevk2,"id");

                        hastaPolItem = new HastaPoliklinik(0L,protokolNo, sevkTarihi, kabulTarihi, birimAdi, personelAdi, triaj, takipNo,tani,birimSevkId);
                    } catch (Exception ex) {
                        Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        errorException1 = ex;
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success every header row is filled. On failure only the connection-error Snackbar
            // is shown.
            if (errorException1 == null) {

                txtProtokolNo.setText(Html.fromHtml("<b>Protokol/Takip No :  </> " + hastaPolItem.getProNo()
                        + "  /  " + hastaPolItem.getTakipNo()));
                // Dates longer than ten characters are cut to their first ten; a 19-character
                // value, for example, keeps characters 0 to 9. Shorter values are shown whole.
                if (hastaPolItem.getSevkTarihi().length() >= 10) {
                    String tarih = hastaPolItem.getSevkTarihi().substring(0, 10);
                    txtSevkTarihi.setText(Html.fromHtml("<b>Sevk Tarihi : </> " + tarih));
                } else {
                    txtSevkTarihi.setText(Html.fromHtml("<b>Sevk Tarihi : </> " + hastaPolItem.getSevkTarihi()));
                }

                if (hastaPolItem.getKabulTarihi().length() >= 10) {
                    String tarih = hastaPolItem.getKabulTarihi().substring(0, 10);
                    txtKabulTarihi.setText(Html.fromHtml("<b>Kabul Tarihi : </> " + tarih));
                } else {
                    txtKabulTarihi.setText(Html.fromHtml("<b>Kabul Tarihi : </> " + hastaPolItem.getKabulTarihi()));
                }

                txtBirim.setText(Html.fromHtml("<b>Birim : </> " + hastaPolItem.getBirim()));
                txtDoktor.setText(Html.fromHtml("<b>Doktor : </> " + hastaPolItem.getDoktor()));

                // Triage works like the blood group: "0" selects the first entry of R.array.triaj.
                // An empty value or "null" gives an empty string, which passes through
                // strNullControl before it is displayed.
                List<String> triaj = Arrays.asList(getResources().getStringArray(R.array.triaj));
                String triajStr = "";
                if (hastaPolItem.getTriaj() != null && !hastaPolItem.getTriaj().equals("") && !hastaPolItem.getTriaj().equals("null")) {
                    triajStr = triaj.get(Integer.parseInt(hastaPolItem.getTriaj()));
                }

                txtTriaj.setText(Html.fromHtml("<b>Triaj : </> " + strNullControl(triajStr)));
                txtTaniBilgi.setText(Html.fromHtml("<b>Tanı: </> " + strNullControl(hastaPolItem.getTani())));

            }
            else {
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException1.getMessage(), Snackbar.LENGTH_LONG)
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
     * Downloads the patient photo for a kimlik id. A decoded bitmap replaces the image, while an
     * error or an undecodable response falls back to the gender drawable given as cins.
     */
    private class hastaResimGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikDetayActivity.this);
        String kimlikID;
        int cins;

        public hastaResimGetirAsync(String kimlikID, int cins) {
            this.kimlikID = kimlikID;
            this.cins = cins;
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
            String restUrl = "";

            if(!hbysIp.equals("") && !hbysPort.equals("")){
                restUrl = UrlHead + resimGetirUrl(kimlikID);
            }

            if (restUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                {
                    InputStream in = null;
                    try {
                        URL url = new URL(restUrl);
                        URLConnection urlConn = url.openConnection();
                        CookieManager manager = new CookieManager();
                        if (cookie != null && cookie.length() > 0) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (String c : cookies) {
                                    {
                                        manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                    }
                                }
                                if (manager.getCookieStore().getCookies().size() > 0) {
                                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                                }
                            }
                        }
                        in = urlConn.getInputStream();
                        // decodeStream returns null for data it cannot decode instead of throwing.
                        // onPostExecute therefore tests bitmap as well as errorException.
                        bitmap = BitmapFactory.decodeStream(in);

                    } catch (Exception ex) {
                        Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null && bitmap != null) {
                imgHastaCinsiyet.setImageBitmap(bitmap);

            }
            else {
                if (cins==1) {
                    imgHastaCinsiyet.setImageResource(R.drawable.male);
                }
                if (cins==2) {
                    imgHastaCinsiyet.setImageResource(R.drawable.woman);
                }
            }
            progress.dismiss();


        }
    }

    /**
     * Asks the server how many anamnez records the visit has. If there is at least one, it offers
     * to open the anamnez screen.
     */
    private class AnamnezSonuclariGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PoliklinikDetayActivity.this);
        String birimSevkId,hastaGelisId,countAnamnez;
        /**
         * This task's own counter. It hides the activity field of the same name, and only this one
         * is set and read here.
         */
        Long myAnamnezCount;

        public AnamnezSonuclariGetirAsync(String birimSevkId,String hastaGelisId) {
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
            String restUrl = "";

            if(!hbysIp.equals("") && !hbysPort.equals("")){
                restUrl = UrlHead + anamnezUrl();
            }

            if (restUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL url = new URL(restUrl + anamnezFilter(hastaGelisId));
                    URLConnection urlConn = url.openConnection();
                    CookieManager manager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }
                            }
                            if (manager.getCookieStore().getCookies().size() > 0) {
                                urlConn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

                    StringBuffer sb = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    String jsonString = sb.toString();
                    JSONObject jsonListe = new JSONObject(jsonString);
                    // The "count" value is parsed as a long. A non-numeric value throws
                    // NumberFormatException and is reported the same way as a network error.
                    myAnamnezCount = Long.parseLong(objStrNullControl(jsonListe,"count"));

                } catch (Exception ex) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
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

                // A count of zero shows nothing. Only a positive count opens the EVET/HAYIR popup.
                if (myAnamnezCount > 0) {
                    AlertDialog myPopup = new AlertDialog.Builder(PoliklinikDetayActivity.this).create();
                    myPopup.setTitle("Alert");
                    myPopup.setMessage("Bu hastaya ait anamnez kaydı mevcuttur, açılmasını ister misiniz?");
                    myPopup.setButton(AlertDialog.BUTTON_POSITIVE, "EVET", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // These extras are read when EVET is tapped, not when the popup is
                            // built. This task runs after the other two, so hastaTcNo, personelId
                            // and hastaId already hold what those tasks stored.
                            Intent myIntent = new Intent(PoliklinikDetayActivity.this, anamnezBilgileriActivity.getClass());
                            // FLAG_ACTIVITY_SINGLE_TOP reuses the anamnez screen when it is
                            // already on top of the task, instead of stacking a second copy.
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            myIntent.putExtra("birimSevkId", birimSevkId);
                            myIntent.putExtra("adiSoyadi", adiSoyadi);
                            myIntent.putExtra("hastaGelisId", hastaGelisId);
                            myIntent.putExtra("hastaTcNo", hastaTcNo);
                            myIntent.putExtra("personelId", personelId);
                            myIntent.putExtra("hastaId", hastaId);
                            startActivity(myIntent);
                        }
                    });

                    // HAYIR only closes the popup; nothing is launched.
                    myPopup.setButton(AlertDialog.BUTTON_NEGATIVE, "HAYIR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    myPopup.show();
                }
            }
            else {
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


    /**
     * Maps the tapped row's title to a screen class and sends that screen the same set of ids.
     * Each case accepts both an English and a Turkish title. A title that matches neither falls to
     * the default branch and opens the prescription screen.
     */
    private void clickAltMenuItem(int position) {
        Intent intent;
        // A switch on a String compares with equals, so titles must match exactly, including case
        // and the dotted and dotless i letters.
        switch (menuList.get(position).getBaslik()){
            case "Anamnesis":
            case "Anamnez":
                intent = new Intent(PoliklinikDetayActivity.this, anamnezBilgileriActivity.getClass());
                break;
            case "Prescription":
            case "Reçete":
                intent = new Intent(PoliklinikDetayActivity.this, gecmisReceteActivity.getClass());
                break;
            case "Diagnosis":
            case "Tanı":
                intent = new Intent(PoliklinikDetayActivity.this, gecmisTanilarActivity.getClass());
                break;
            case "Doktor Notları":
            case "Doctor Notes":
                intent = new Intent(PoliklinikDetayActivity.this, klinikDoktorNotlariActivity.getClass());
                break;
            case "Surgery":
            case "Ameliyat":
                intent = new Intent(PoliklinikDetayActivity.this, ameliyatActivity.getClass());
                break;
            case "Wound Follow_up":
            case "Yara Takibi":
                intent = new Intent(PoliklinikDetayActivity.this, yaraTakibiActivity.getClass());
                break;
            case "Ameliyat İstek":
            case "Surgery Order":
                intent = new Intent(PoliklinikDetayActivity.this, ameliyatIstekFormuActivity.getClass());
                break;
            case "Services List":
            case "Hizmet Listesi":
                intent = new Intent(PoliklinikDetayActivity.this, hizmetListesiActivity.getClass());
                break;
            case "Treatment":
            case "Tedavi Uygulama":
                intent = new Intent(PoliklinikDetayActivity.this, hemsireTedaviUygulamaActivity.getClass());
                break;
            case "Medical Consumable":
            case "İlaç Sarf":
                intent = new Intent(PoliklinikDetayActivity.this, ılacSarfListesiActivity.getClass());
                break;
            case "Radiology":
            case "Radyoloji":
                intent = new Intent(PoliklinikDetayActivity.this, radSonuclari1Activity.getClass());
                break;
            case "Pathology":
            case "Patoloji":
                intent = new Intent(PoliklinikDetayActivity.this, patSonuclariActivity.getClass());
                break;
            case "Laboratory":
            case "Laboratuvar":
                intent = new Intent(PoliklinikDetayActivity.this, labSonuclari1Activity.getClass());
                break;
            case "Consultation List":
            case "Konsültasyon Listesi":
                intent = new Intent(PoliklinikDetayActivity.this, konsultasyonKayitActivity.getClass());
                break;
            default:
                intent = new Intent(PoliklinikDetayActivity.this, gecmisReceteActivity.getClass());
                break;

        }
        // The extras are read at tap time from the fields the load tasks filled. The
        // non-cancelable progress dialogs cover the screen while those tasks run, so a tap
        // normally comes after they have finished.
        intent.putExtra("birimSevkId", birimSevkId);
        intent.putExtra("adiSoyadi", adiSoyadi);
        intent.putExtra("hastaGelisId", hastaGelisId);
        // drNotlariId and doktorAdi come from hastaPolItem, the examination record, not from
        // hastaGelisItem.
        intent.putExtra("drNotlariId", hastaPolItem.getDoktorNotlariId());
        intent.putExtra("hastaTcNo", hastaTcNo);
        intent.putExtra("personelId", personelId);
        intent.putExtra("hastaId", hastaId);
        intent.putExtra("polId", polId);
        intent.putExtra("fromPol", true);
        intent.putExtra("birimId", hastaBirimId);
        intent.putExtra("isKlinik", false);
        // poliklinikId is relayed from this screen's own launch intent. polId is a separate extra,
        // read in onCreate.
        intent.putExtra("poliklinikId", getIntent().getStringExtra("poliklinikId"));
        intent.putExtra("doktorId", personelId);
        intent.putExtra("doktorAdi", hastaPolItem.getDoktor());
        startActivity(intent);
    }
    /**
     * Appends menu rows to menuList and notifies the adapter. Callers clear the list first
     * whenever it may already hold rows.
     */
    private void prepareMenu() {
        // icon and color are matched to rows by index and hold 14 entries each, so any row list up
        // to 14 long fits. A row added beyond that needs a new icon and color as well, or menuItem
        // indexes past the end of the arrays.
        int[] icon = {R.drawable.checklist, R.drawable.ic_hemsire_gozlem, R.drawable.ic_view_list_black_24dp, R.drawable.ic_recete, R.drawable.ic_labdesktop, R.drawable.ic_radyolojidesktop, R.drawable.patoloji_desktop, R.drawable.ic_hemsirel, R.drawable.ic_pilldekstop, R.drawable.ic_recete, R.drawable.ic_medical_results_folders, R.drawable.ic_format_align_center_black_24dp, R.drawable.ic_patient_in_a_stretcher,R.drawable.ic_view_list_black_24dp};
        String[] color = {"#7E57C2", "#ff669900", "#ffcc0000", "#ffaa66cc", "#ff0099cc", "#ff4fa80b", "#ff0a5ea8", "#ffcc9900", "#ffff8800","#7E57C2","#8D6E63", "#ff33b5e5", "#ffff4444", "#ffff8800"};


        // The full list has 13 rows. list2 is the same list without the last two rows, surgery and
        // surgery request, and is used in consultation mode.
        String[][] list = {
                { getResources().getString(R.string.KonsultasyonListesi), getResources().getString(R.string.KonsültasyonKayıtlistesi)},
                { getResources().getString(R.string.doktorNotlari), getResources().getString(R.string.DoktorNotlarıListesi)},
                { getResources().getString(R.string.HizmetListesi), getResources().getString(R.string.DetaylıHizmetListesi)},
                { getResources().getString(R.string.Reçete), getResources().getString(R.string.ReçeteListesi)},
                { getResources().getString(R.string.Laboratuvar), getResources().getString(R.string.LaboratuvarSonuçları)},
                { getResources().getString(R.string.Radyoloji), getResources().getString(R.string.RadyolojiSonuçListesi)},
                { getResources().getString(R.string.Patoloji), getResources().getString(R.string.PatolojiSonuçları)},
                {getResources().getString(R.string.İlaçSarf), getResources().getString(R.string.İlaçSarfVerileri)},
                { getResources().getString(R.string.TedaviUygulama), getResources().getString(R.string.TedaviUygulamaListesi)},
                { getResources().getString(R.string.Tanı), getResources().getString(R.string.GeçmişTanıListesi)},
                { getResources().getString(R.string.Anamnez), getResources().getString(R.string.AnamnezBilgileri)},
                { getResources().getString(R.string.Ameliyat), getResources().getString(R.string.AmeliyatBilgileri)},
                { getResources().getString(R.string.AmeliyatIstek), getResources().getString(R.string.AmeliyatIstek)}
        };

        String[][] list2 = {
                { getResources().getString(R.string.KonsultasyonListesi), getResources().getString(R.string.KonsültasyonKayıtlistesi)},
                { getResources().getString(R.string.doktorNotlari), getResources().getString(R.string.DoktorNotlarıListesi)},
                { getResources().getString(R.string.HizmetListesi), getResources().getString(R.string.DetaylıHizmetListesi)},
                { getResources().getString(R.string.Reçete), getResources().getString(R.string.ReçeteListesi)},
                { getResources().getString(R.string.Laboratuvar), getResources().getString(R.string.LaboratuvarSonuçları)},
                { getResources().getString(R.string.Radyoloji), getResources().getString(R.string.RadyolojiSonuçListesi)},
                { getResources().getString(R.string.Patoloji), getResources().getString(R.string.PatolojiSonuçları)},
                {getResources().getString(R.string.İlaçSarf), getResources().getString(R.string.İlaçSarfVerileri)},
                { getResources().getString(R.string.TedaviUygulama), getResources().getString(R.string.TedaviUygulamaListesi)},
                { getResources().getString(R.string.Tanı), getResources().getString(R.string.GeçmişTanıListesi)},
                { getResources().getString(R.string.Anamnez), getResources().getString(R.string.AnamnezBilgileri)}
        };
        // isKonsultasyon being true selects the 11-row list2.
        if (isKonsultasyon)
            menuItem(icon,color,list2);
        else
            menuItem(icon,color,list);
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds one AnaMenuItem per row, using the row's two strings plus the icon and color at the
     * same index i; for example, row 0 takes icon[0] and color[0].
     */
    public void menuItem(int[] icon, String[] color, String[][] list){
        for (int i = 0; i < list.length; i++) {
            AnaMenuItem item = new AnaMenuItem(list[i][0],list[i][1], icon[i], color[i]);
            menuList.add(item);
        }
    }

    /**
     * Toggles the expandable panel, then sets the arrow on the label from the state read right
     * after the toggle. An expanded panel shows ic_arrow_down and a collapsed one shows
     * ic_arrow_up.
     */
    public void expandableButton1(View view) {
        final ExpandableRelativeLayout expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayout1.toggle(); // toggle expand and collapse
        TextView txt = findViewById(R.id.txtExpandleButton);

        if (expandableLayout1.isExpanded()) {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * The up arrow enabled in onCreate closes this screen through finish(). The event is still
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        /*noinspection SimplifiableIfStatement*/
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
