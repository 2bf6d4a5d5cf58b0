/*
 * This activity shows a patient visit's header details, loads that visit's treatment orders by a
 * process number, and then confirms a drug administration by matching a drug barcode against the
 * loaded orders. The user types or scans a process number, which runs orderNoKontrolAsync; it
 * fills uygulamaListItems from the server's JSON, shows the list and reveals the barcode field. A
 * barcode, typed or scanned, is then looked up in that list, and the index of the match goes into
 * itemId. tedaviDogrulamaKontrolAsync then sends the confirmation and, on success, marks that item
 * applied. The order search must run first, because the barcode search reads the list it builds.
 * Both tasks report failures through the shared errorException field, and subclasses supply the
 * URL paths.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.TedaviUygulamaListAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.TedaviUygulama;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
 * Abstract base for the treatment-application screen. A subclass provides tDogrulamaUrl, orderUrl
 * and orderFilter, and this class appends their results to the inherited UrlHead only when hbysIp
 * and hbysPort are both non-empty.
 */
public abstract class TedaviUygulamaDetayActivity extends RootAppCombatActivity {

    @BindView(R.id.txtCamButton)
    ImageView txtCamButton;
    @BindView(R.id.txtCamButton2)
    ImageView txtCamButton2;
    @BindView(R.id.txtIslemNo)
    TextView txtIslemNo;
    @BindView(R.id.txtTcNo)
    TextView txtTcNo;
    @BindView(R.id.txtYasKan)
    TextView txtYasKan;
    @BindView(R.id.txtTarih)
    TextView txtTarih;
    @BindView(R.id.txtOdaYatak)
    TextView txtOdaYatak;
    @BindView(R.id.txtTakipNo)
    TextView txtTakipNo;
    @BindView(R.id.txtBirim)
    TextView txtBirim;
    @BindView(R.id.txtPersonel)
    TextView txtPersonel;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.expandableLayout1)
    ExpandableRelativeLayout expandableLayout1;
    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.islemNo)
    EditText islemNo;
    @BindView(R.id.swipeRefreshLayout)
    LinearLayout swipeRefreshLayout;
    @BindView(R.id.hastaIlacBarkodLayout)
    LinearLayout hastaIlacBarkodLayout;
    @BindView(R.id.txtIlacBarkod)
    EditText txtIlacBarkod;
    @BindView(R.id.btnIlacBarkodAra)
    Button btnIlacBarkodAra;

    /**
     * Error slot shared by both background tasks. Each task clears it in onPreExecute and sets it
     * in doInBackground, and its onPostExecute reads it to choose between the success and error
     * paths.
     */
    Exception errorException = null;
    String adiSoyadi;
    String hastaGelisId;
    String birimSevkId;
    HastaGelis hastaGelisItem;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Orders from the latest process-number search. orderNoKontrolAsync replaces it on each run,
     * the barcode search reads it, and the confirmation task updates one item's status in place.
     */
    private List<TedaviUygulama> uygulamaListItems;
    ListAdapter listAdapter;

    /**
     * Index into uygulamaListItems of the order picked by the last barcode search, or -1 when none
     * matched. The confirmation task's onPostExecute uses it to choose which item to mark.
     */
    int itemId = -1;

    /**
     * Records which camera button started the scan (1 for process number, 2 for drug barcode), so
     * onActivityResult knows which field and search get the result.
     */
    int mode = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tedavi_uygulama_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        // The visit comes in as a Serializable extra. onCreate reads it without a null check, so
        // the launching intent must include it.
        hastaGelisItem = (HastaGelis) getIntent().getSerializableExtra("hastaGelisItem");

        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();


        // The barcode entry stays hidden until an order search returns at least one item.
        hastaIlacBarkodLayout.setVisibility(View.GONE);

        // An empty process number on the passed visit means no patient, so only a message is shown
        // and the header fields are left unfilled.
        if (hastaGelisItem.getIslemNo().equals("")) {
            Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
        } else {
            txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
            txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
            String kanGrubuAdi = "";
            // The visit stores its blood group as an index into the kanGrubu resource array. For
            // example, "2" selects the third entry, and an empty value leaves the name blank. A
            // non-numeric value would make parseInt throw here.
            List<String> kanGruplari = Arrays.asList(getResources().getStringArray(R.array.kanGrubu));
            if (!hastaGelisItem.getKanGrubu().equals("")) {
                kanGrubuAdi = kanGruplari.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
            }
            txtYasKan.setText(Html.fromHtml("<b>Yaş/Kan Grubu: </> " + hastaGelisItem.getYas() + "/" + kanGrubuAdi));
            txtTarih.setText(Html.fromHtml("<b>Tarih : </> " + hastaGelisItem.getTarih()));
            txtOdaYatak.setText(Html.fromHtml("<b>OdaItem/Yatak : </> " + hastaGelisItem.getOdaYatak()));
            txtTakipNo.setText(Html.fromHtml("<b>Takip No : </> " + hastaGelisItem.getTakipNo()));
            txtBirim.setText(Html.fromHtml("<b>Birim : </> " + hastaGelisItem.getBirim()));
            txtPersonel.setText(Html.fromHtml("<b>Personel : </> " + hastaGelisItem.getDoktor()));
        }




        // The search area starts visible. The menu item can later fade it in or out.
        aramaLayout.setVisibility(View.VISIBLE);

        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key event or the IME Done action runs the same handler
                // as tapping the search button. Returning false leaves the editor's default
                // handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnAra.callOnClick();
                }
                return false;
            }
        });

        txtIlacBarkod.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same Enter/Done shortcut for the barcode field, routed to the barcode search
                // button.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnIlacBarkodAra.callOnClick();
                }
                return false;
            }
        });


        // One scanner integrator serves both camera buttons. The mode field, not the integrator,
        // tells the two scans apart when the result comes back.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this);

        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                intentIntegrator.initiateScan();
            }
        });

        txtCamButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 2;
                intentIntegrator.initiateScan();
            }
        });

    }


    /**
     * Hides the keyboard, then starts the order lookup for the typed process number. The visit's
     * id is passed as the second constructor argument; the task keeps it as birimSevkId and hands
     * it to orderFilter.
     */
    @OnClick(R.id.btnAra)
    void clickbtnHastaAra(View view) {
        islemNo.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        String islemNoString = islemNo.getText().toString();

        orderNoKontrolAsync noKontrolAsync = new orderNoKontrolAsync(islemNoString, hastaGelisItem.getId().toString());

        noKontrolAsync.execute();
    }

    @OnClick(R.id.btnIlacBarkodAra)
    void clickbtnIlacBarkodAra(View view) {
        txtIlacBarkod.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        String barkodString = txtIlacBarkod.getText().toString();


        // Zero marks "no match". The loop takes the first item whose barcode equals the input and
        // whose status is not "Uygulandı". For example, if items 0 and 1 share the barcode and
        // item 0 is already applied, item 1 is chosen and itemId becomes 1. itemId is reset first
        // so an index from an earlier scan is never reused.
        Long uygulamaId = Long.valueOf(0);
        itemId = -1;
        if (!uygulamaListItems.isEmpty()){
            for (int i = 0 ; i < uygulamaListItems.size() ; i++){
                TedaviUygulama item = uygulamaListItems.get(i);
                if (item.getBarkodNo().equals(barkodString) && !item.getUygulanmaDurum().equals("Uygulandı")){
                    uygulamaId = item.getId();
                    itemId = i;
                    break;
                }
            }
        }
        // Only a positive order id starts the server confirmation. Otherwise the message depends
        // on whether any orders were loaded at all.
        if (uygulamaId > 0){
            tedaviDogrulamaKontrolAsync dogrulamaKontrolAsync = new tedaviDogrulamaKontrolAsync(uygulamaId.toString());
            dogrulamaKontrolAsync.execute();
        } else {
            if (!uygulamaListItems.isEmpty()){
                Snackbar.make(swipeRefreshLayout, "Barkod kaydı bulunamadı.", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(swipeRefreshLayout, "Barkod numarası bulunamadı.", Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * parseActivityResult yields null for results that did not come from the scanner, and those go
     * to the superclass. A scan with null contents, such as a cancelled scan, is ignored. Mode 1
     * fills the process-number field and any other mode fills the barcode field, and the matching
     * search is then triggered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // handle scan result

            if (scanResult.getContents() != null) {
                if (mode == 1){
                    islemNo.setText(scanResult.getContents());
                    btnAra.callOnClick();
                } else {
                    txtIlacBarkod.setText(scanResult.getContents());
                    btnIlacBarkodAra.callOnClick();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen. The search menu item fades the search area in or out over 500 ms. On
     * fade-out, the view is set to GONE only after a 300 ms delay so the animation can play first.
     * The superclass is called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.menuitemtariharama) {
            if (aramaLayout.getVisibility() == View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                anim.setDuration(500);
                aramaLayout.startAnimation(anim);
                aramaLayout.setVisibility(View.VISIBLE);
            } else if (aramaLayout.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                anim.setDuration(500);
                aramaLayout.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300L);
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Toggles the collapsible header panel, then picks the arrow icon on the header text from the
     * panel's isExpanded state after the toggle.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle(); // toggle expand and collapse
        TextView txtExpandButton = (TextView) findViewById(R.id.txtExpandleButton);
        if(expandableLayout1.isExpanded()){
            txtExpandButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    /********************************************** tedavi_dogrulama_kontrol **********************************************/

    public abstract String tDogrulamaUrl(String ilacUygulamaYapanId, String ilacZincirNo, String hastaIslemNo);

    /**
     * Sends the confirmation for one order id. The request URL also carries the current barcode
     * and process-number texts, read when the background work runs.
     */
    private class tedaviDogrulamaKontrolAsync extends AsyncTask<Void, Void, Void> {
        String islemId;
        /**
         * Each task instance owns its own progress dialog. It is shown before the request and
         * dismissed in onPostExecute on both outcomes.
         */
        final ProgressDialog progress = new ProgressDialog(TedaviUygulamaDetayActivity.this);
        public tedaviDogrulamaKontrolAsync(String islemId) {
            this.islemId = islemId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem Yapılıyor...");
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {

            String url = "";
            // Without both server settings, the URL stays empty and the request is skipped. The
            // settings message is then reported as the error.
            if (!(hbysIp.equals("")) && !(hbysPort.equals(""))) {
                url = UrlHead + tDogrulamaUrl(islemId, txtIlacBarkod.getText().toString(), islemNo.getText().toString());
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL url2 = new URL(url);
                    URLConnection urlConnection = url2.openConnection();

                    // The stored session cookie string holds several cookies separated by "//".
                    // Each piece is parsed with HttpCookie.parse and only its first cookie is
                    // kept. All of them are sent in one Cookie header so the request uses the
                    // existing session.
                    CookieManager cMa = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        // cookie is our initial cookie string
                        if (cookies != null) {
                            for (String cook : cookies) {
                                cMa.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                        }
                    }
                    if (cMa.getCookieStore().getCookies().size() > 0) {
                        // Cookies are joined with ';'
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cMa.getCookieStore().getCookies()));
                    }

                    // The whole response is read line by line and concatenated without line
                    // breaks, then parsed as a single JSON object.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject json = new JSONObject(buffer.toString());

                    // The server signals failure with an "exception" object carrying "message".
                    // That message is wrapped in an exception so onPostExecute shows it. Any other
                    // parsable response counts as success.
                    if (json.has("exception")) {
                        JSONObject exception = json.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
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

            // On success, the picked item's status is set to "Uygulandı" in memory. A repeat scan
            // of the same barcode therefore skips it and moves to the next unapplied match. The
            // message shows the treatment name and how the drug is given.
            if (errorException == null) {
                if (itemId > -1){
                    TedaviUygulama uygulama = uygulamaListItems.get(itemId);
                    uygulama.setUygulanmaDurum("Uygulandı");
                    Snackbar.make(swipeRefreshLayout,uygulama.getTedaviAdi() +" İlaç uygulanma şekli:"+ uygulama.getIlacKullanimSekli()+" uygulanmıştır.", Snackbar.LENGTH_LONG).show();
                }
            } else {
                // Errors show as a long Snackbar whose "Geri Dön" action calls onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

/********************************************** order_no_kontrol **********************************************/

    public abstract String orderUrl();

    /**
     * Filter suffix that the order task appends to the orderUrl result. It gets the visit id and
     * the typed process number.
     */
    public abstract String orderFilter(String birimSevkId, String islemNo);

    /**
     * Loads the treatment orders for a visit and process number, converts each JSON row to a
     * TedaviUygulama, and shows them in the list.
     */
    private class orderNoKontrolAsync extends AsyncTask<Void, Void, Void> {
        String islemNum;
        String birimSevkId;
        final ProgressDialog progress = new ProgressDialog(TedaviUygulamaDetayActivity.this);

        public orderNoKontrolAsync(String islemNo, String hastaGelisId) {
            this.islemNum = islemNo;
            this.birimSevkId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is replaced before the request, so a failed or empty search leaves the
            // barcode search with no items rather than the old ones.
            uygulamaListItems = new ArrayList<>();
            String url = "";
            if (!(hbysIp.equals("")) && !(hbysPort.equals(""))) {
                url = UrlHead + orderUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {
                    url += orderFilter(birimSevkId,islemNum);
                    URL url2 = new URL(url);
                    URLConnection urlConnection = url2.openConnection();


                    CookieManager cMa = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        // cookie is our initial cookie string
                        if (cookies != null) {
                            for (String cook : cookies) {
                                cMa.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                        }
                    }
                    if (cMa.getCookieStore().getCookies().size() > 0) {
                        // Cookies are joined with ';'
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cMa.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject json = new JSONObject(buffer.toString());

                    if (json.has("exception")) {
                        JSONObject exception = json.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {
                        // Each element of "data" is an application row. Its order details are
                        // nested as eorderPlan then eorder, and the drug is in stok; these are
                        // read through objObjNullControl and objStrNullControl.
                        JSONArray data = json.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            JSONObject eOrderPlan = objObjNullControl(row,"eorderPlan");
                            JSONObject eOrder = objObjNullControl(eOrderPlan,"eorder");
                            JSONObject stok = objObjNullControl(row,"stok");

                            String aciklama = objStrNullControl(eOrder,"aciklama");
                            String uygulamaDurumu = objStrNullControl(row,"uygulamaDurumu");
                            String orderOnay = objStrNullControl(row,"orderOnay");
                            String ilacKullanimSekli = objStrNullControl(eOrder,"ilacKullanimSekli");
                            String durum = objStrNullControl(eOrder,"durum");
                            String turu = objStrNullControl(eOrder,"turu");


                            // Code values such as orderOnay, durum and turu are turned into
                            // display text through strArrayNullControl against the matching
                            // resource arrays. The status text stored here is what the barcode
                            // search compares with "Uygulandı".
                            String[] stokDurum = getResources().getStringArray(R.array.eOrderStokDurumJava);
                            String stokOnay = strArrayNullControl(stokDurum , orderOnay,0);

                            String[] _ilacKullanimSekli = getResources().getStringArray(R.array.eOrderIlacKullanimSekli);
                            String ilacKullanimSekliText = strArrayNullControl(_ilacKullanimSekli , ilacKullanimSekli,0);

                            String[] _durum = getResources().getStringArray(R.array.eOrderDurum);
                            String durumText = strArrayNullControl(_durum ,durum ,0);

                            String[] _turu = getResources().getStringArray(R.array.eOrderTuru);
                            String turuText = strArrayNullControl(_turu ,turu ,0);

                            String[] _uygulamaDurumu = getResources().getStringArray(R.array.eOrderUygulamaDurum);
                            String uygulamaDurumuText = strArrayNullControl(_uygulamaDurumu ,uygulamaDurumu ,0);

                            // The row id becomes the order id that the barcode search sends for
                            // confirmation. A non-numeric id makes Long.valueOf throw, which the
                            // catch below reports as an error.
                            Long orderNo = Long.valueOf(0);
                            String orderNoString = row.get("id").toString();
                            orderNo = Long.valueOf(orderNoString);

                            String eOrderPlanId = objStrNullControl(eOrderPlan,"id");
                            String miktar = objStrNullControl(row,"miktar");
                            String tarih = objStrNullControl(row,"tarih");
                            String planlananUygulamaSaati = objStrNullControl(row,"planlananUygulamaSaati");
                            String doz = objStrNullControl(eOrder,"doz");
                            String barkodNo = objStrNullControl(stok,"barkodNo");
                            String stokAdi = objStrNullControl(stok,"adi");

                            // Date and planned time are formatted through DateUtil with the
                            // "tarih" and "saat" tags before the item is built.
                            TedaviUygulama item = new TedaviUygulama(orderNo,miktar,stokOnay, DateUtil.DateUtil(tarih,"tarih"),DateUtil.DateUtil(planlananUygulamaSaati,"saat"),eOrderPlanId,doz,ilacKullanimSekliText,durumText,turuText,barkodNo,stokAdi, aciklama,uygulamaDurumuText);
                            uygulamaListItems.add(item);

                        }
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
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
                // An empty result hides the list and reports no patient. Otherwise the header
                // panel collapses, the barcode field appears and takes focus for the next scan,
                // and a new adapter is bound to the fresh list.
                if (uygulamaListItems.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    expandableLayout1.collapse();
                    hastaIlacBarkodLayout.setVisibility(View.VISIBLE);
                    txtIlacBarkod.requestFocus();
                    listView.setVisibility(View.VISIBLE);

                    listAdapter = new TedaviUygulamaListAdapter(getApplicationContext(), uygulamaListItems);
                    listView.setAdapter(listAdapter);
                }

            } else {
                // Errors get the same Snackbar with a back action as in the confirmation task. The
                // dialog is dismissed on both paths.
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();

        }
    }
}
