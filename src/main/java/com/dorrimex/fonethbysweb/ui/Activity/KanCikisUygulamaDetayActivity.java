/*
 * Shows one patient visit's details and lets the user type or scan a blood unit number, then looks
 * that number up on the hospital server and lists the matching blood-issue records. Subclasses
 * supply the endpoint paths, which are appended to the inherited UrlHead only when the inherited
 * hbysIp and hbysPort are both non-empty. A lookup runs kanNoKontrolAsync; when it finishes
 * without error and with at least one record, its onPostExecute starts kanDogrulamaKontrolAsync
 * with the first record's id, so the confirmation call only follows a successful lookup. Both
 * tasks report failures through the shared errorException field and send the inherited cookie
 * string as a Cookie header.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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

import com.dorrimex.fonethbysweb.Adapters.KanCikisUygulamaAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.KanCikisUygulamaItem;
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
 * Abstract so each subclass picks the server endpoints for the unit lookup and the confirmation,
 * while the screen flow and both network tasks live here.
 */
abstract public class KanCikisUygulamaDetayActivity extends RootAppCombatActivity {


    @BindView(R.id.txt_islemNo)
    TextView txtIslemNo;
    @BindView(R.id.txt_tcNo)
    TextView txtTcNo;
    @BindView(R.id.txt_takipNo)
    TextView txtTakipNo;
    @BindView(R.id.txt_Birim)
    TextView txtBirim;
    @BindView(R.id.txt_YasKan)
    TextView txtYasKan;
    @BindView(R.id.txt_tarih)
    TextView txtTarih;
    @BindView(R.id.txt_odayatak)
    TextView txtOdaYatak;
    @BindView(R.id.txt_personel)
    TextView txtPersonel;
    @BindView(R.id.et_talep_kanNo)
    EditText kanNo;
    @BindView(R.id.btn_islemuygula)
    Button btnislemUygula;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    @BindView(R.id.txt_cam_button)
    ImageView txtCamButton;
    @BindView(R.id.expandableLayout)
    ExpandableRelativeLayout expandableLayout1;
    @BindView(android.R.id.list)
    ListView listView;
    @BindView(R.id.swipe_refresh_layout)
    LinearLayout swipeRefreshLayout;

    /**
     * Shared by both background tasks: each task's onPreExecute resets it to null, doInBackground
     * sets it on a server or network error, and onPostExecute reads it to choose between the
     * success path and the error Snackbar.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    HastaGelis hastaGelisItem;
    String adiSoyadi;
    /**
     * Index into kanCikisUygulamaItemList of the record whose status is marked after a successful
     * confirmation; the default -1 makes kanDogrulamaKontrolAsync skip that update.
     */
    int itemId = -1;
    /**
     * Set to 1 when the camera button starts a scan; onActivityResult checks it, and both of its
     * branches put the scanned text into kanNo.
     */
    int mode = 0;
    String birimSevkId;
    ListAdapter listAdapter;
    String hastaGelisId;
    /**
     * Replaced with a new list at the start of every lookup, filled on the background thread and
     * read on the UI thread only after doInBackground has returned.
     */
    private List<KanCikisUygulamaItem> kanCikisUygulamaItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kan_talep_formu_detay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // Both extras come from the launching Intent; if hastaGelisItem is absent,
        // getSerializableExtra yields null and the islemNo check below throws.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        kanNo.setInputType(android.text.InputType.TYPE_CLASS_TEXT);

        hastaGelisItem = (HastaGelis) getIntent().getSerializableExtra("hastaGelisItem");
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // An empty islemNo means no patient was resolved, so only a Snackbar is shown and the
        // header fields stay blank; clickbtnHastaAra still passes this islemNo to the lookup.
        if (hastaGelisItem.getIslemNo().equals("")) {

            Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();

        } else {
            txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
            txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
            List<String> kanGrubuList = Arrays.asList(getResources().getStringArray(R.array.kanGrubu));
            String kanGrubu = "";
            // kanGrubu is stored as a numeric index into the kanGrubu string array, e.g. "2" picks
            // the third entry; an empty value leaves the label blank, while a non-numeric or
            // out-of-range value throws here.
            if (!hastaGelisItem.getKanGrubu().equals("")) {
                kanGrubu = kanGrubuList.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
            }
            txtYasKan.setText(Html.fromHtml("<b>Yaş/Kan Grubu: </> " + hastaGelisItem.getYas() + "/" + kanGrubu));
            txtTarih.setText(Html.fromHtml("<b>Tarih : </> " + hastaGelisItem.getTarih()));
            txtOdaYatak.setText(Html.fromHtml("<b>OdaItem/Yatak : </> " + hastaGelisItem.getOdaYatak()));
            txtTakipNo.setText(Html.fromHtml("<b>Takip No : </> " + hastaGelisItem.getTakipNo()));
            txtBirim.setText(Html.fromHtml("<b>Birim : </> " + hastaGelisItem.getBirim()));
            txtPersonel.setText(Html.fromHtml("<b>Personel : </> " + hastaGelisItem.getDoktor()));

        }


        // The search row starts visible; the menu item handled in onOptionsItemSelected fades it
        // in and out.
        aramaLayout.setVisibility(View.VISIBLE);



        kanNo.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key event or the keyboard's Done action runs the apply button's
                // click listener; returning false lets the default editor handling continue as
                // well.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnislemUygula.callOnClick();

                }
                return false;
            }
        });

        // Created once so the camera button reuses it; the scan result arrives in
        // onActivityResult.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this);

        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = 1;
                intentIntegrator.initiateScan();
            }
        });

    }

    /**
     * Returns the confirmation endpoint path, relative to UrlHead, for the given record id; called
     * on the background thread.
     */
    abstract public String tDogrulamaUrl(String islemId);

    abstract public String orderFilter();

    /**
     * Returns the lookup endpoint path, relative to UrlHead, for a unit number and the visit's
     * islemNo; called on the background thread.
     */
    abstract public String orderUrl(String kanNo, String islemNo);

    /**
     * Clears focus and hides the soft keyboard using the clicked view's window token, then starts
     * the lookup with the typed unit number and this visit's islemNo.
     */
    void clickbtnHastaAra(View view) {
        kanNo.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        new kanNoKontrolAsync(kanNo.getText().toString(), hastaGelisItem.getIslemNo()).execute();
    }

    /**
     * Looks up blood-issue records for one unit number and visit, shows them in the list and, when
     * at least one record comes back without error, starts the confirmation task for the first
     * one.
     */
    private class kanNoKontrolAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Each task instance owns its own dialog, shown in onPreExecute and dismissed at the end
         * of onPostExecute on both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(KanCikisUygulamaDetayActivity.this);
        String kanNo, islemNum;

        public kanNoKontrolAsync(String kanNo, String islemNum) {
            this.kanNo = kanNo;
            this.islemNum = islemNum;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            kanCikisUygulamaItemList = new ArrayList<>();
            String urlAddres = "";
            // Without both host settings the URL stays empty and the task records an error instead
            // of connecting; the ConcurrentModificationException only carries the message shown in
            // onPostExecute.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlAddres = UrlHead + orderUrl(kanNo, islemNum);
            }
            if (urlAddres.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {

                    URL url = new URL(urlAddres);
                    URLConnection connection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    // The inherited cookie string holds several cookies separated by "//"; each
                    // piece is parsed and the first cookie of each parse result is kept, e.g.
                    // "a=1//b=2" gives two cookies sent below as "a=1;b=2".
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookiekeys = cookie.split("//");
                        if (cookiekeys != null) {
                            for (String ckKey : cookiekeys) {
                                HttpCookie httpCookie = HttpCookie.parse(ckKey).get(0);
                                // A null URI stores the cookie without tying it to a host;
                                // getCookies below returns every stored cookie regardless.
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }
                    // baglan
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // readLine drops the line breaks, so the JSON is parsed from the concatenated
                    // lines.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    String finalJson = buffer.toString();
                    JSONObject parentObject = new JSONObject(finalJson);
                    // The server signals failure with an "exception" object whose "message"
                    // becomes the error text; otherwise records are expected under "data", and a
                    // missing key throws into the catch below.
                    if (parentObject.has("exception")) {

                        JSONObject exceptionObject = parentObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                    } else {

                        JSONArray jsonArray = parentObject.getJSONArray("data");
                        // An empty "data" array leaves the list empty, which onPostExecute reports
                        // as "Hasta Doğrulanamadı!".
                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject finalObject = jsonArray.getJSONObject(i);

                            String id = objStrNullControl(finalObject, "id");
                            String kanNo2 = objStrNullControl(finalObject, "kanNo");
                            String islemNo = objStrNullControl(finalObject, "islemNo");
                            String urunAdi = objStrNullControl(finalObject, "urunAdi");
                            // kanGrubu must be numeric: a non-numeric value throws
                            // NumberFormatException, which aborts the whole parse and reports an
                            // error instead of skipping this record. The code is mapped by
                            // setkanGrubu, e.g. "5" gives "AB Rh+".
                            String kanGrubu = setkanGrubu(Integer.parseInt( objStrNullControl(finalObject,"kanGrubu")));
                            String kanUygulamaTarihi = objStrNullControl(finalObject, "kanUygulamaTarihi");
                            String kanUygulumaKullaniciAdi = objStrNullControl(finalObject, "kanUygulumaKullaniciAdi");
                            String cikisKullaniciAdiSoyadi = objStrNullControl(finalObject, "cikisKullaniciAdiSoyadi");
                            String cikisTarihi = objStrNullControl(finalObject, "cikisTarihi");
                            String stokIslemDurumu = objStrNullControl(finalObject, "stokIslemDurumu");
                            String isbtUniteNo = objStrNullControl(finalObject, "isbtUniteNo");
                            String crossYontem = objStrNullControl(finalObject, "crossYontem");
                            String isbtBilesenNo = objStrNullControl(finalObject, "isbtBilesenNo");
                            String stokEklemeTarihi = objStrNullControl(finalObject, "stokEklemeTarihi");
                            String sonKullanmaTarihi = objStrNullControl(finalObject, "sonKullanmaTarihi");
                            String teslimTarihi = objStrNullControl(finalObject, "teslimTarihi");
                            String donasyonTarihi = objStrNullControl(finalObject, "donasyonTarihi");
                            String labSonucOnayKullaniciAdiSoyadi = objStrNullControl(finalObject, "labSonucOnayKullaniciAdiSoyadi");
                            String teslimAlanKullaniciAdiSoyadi = objStrNullControl(finalObject, "teslimAlanKullaniciAdiSoyadi");
                            String rezervKullaniciAdiSoyadi = objStrNullControl(finalObject, "rezervKullaniciAdiSoyadi");
                            String kanMerkeziStokId = objStrNullControl(finalObject, "kanMerkeziStokId");

                            // Arguments follow the constructor's parameter order, not the order
                            // the fields are read above; id must parse as a long or the parse
                            // aborts like kanGrubu, and kanNo2 goes last.
                            KanCikisUygulamaItem kanCikisUygulamaItem = new KanCikisUygulamaItem(Long.valueOf(id),
                                    islemNo,
                                    urunAdi,
                                    kanGrubu,
                                    kanUygulamaTarihi,
                                    kanUygulumaKullaniciAdi,
                                    cikisKullaniciAdiSoyadi,
                                    cikisTarihi,
                                    stokIslemDurumu,
                                    isbtUniteNo,
                                    crossYontem,
                                    isbtBilesenNo,
                                    stokEklemeTarihi,
                                    sonKullanmaTarihi,
                                    donasyonTarihi,
                                    teslimTarihi,
                                    labSonucOnayKullaniciAdiSoyadi,
                                    teslimAlanKullaniciAdiSoyadi,
                                    rezervKullaniciAdiSoyadi,
                                    kanMerkeziStokId,
                                    kanNo2

                            );

                            kanCikisUygulamaItemList.add(kanCikisUygulamaItem);


                        }
                    }
                } catch (Exception ex) {

                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Kept so onPostExecute shows this exception's message; records added before
                    // the failure remain in the list.
                    errorException = ex;
                } finally {
                    // The reader is closed whether parsing succeeded or not; a failure to close is
                    // only printed and does not change errorException.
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
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            if (errorException == null) {
                // A successful call with no records hides the list instead of showing stale
                // results.
                if (kanCikisUygulamaItemList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Doğrulanamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    // Collapses the expandable patient section before the result list is shown.
                    expandableLayout1.collapse();
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new KanCikisUygulamaAdapter(getApplicationContext(), kanCikisUygulamaItemList);
                    listView.setAdapter(listAdapter);
                    // Confirmation targets the first record's id whatever the list length; the id
                    // is turned into the string passed on to tDogrulamaUrl.
                    new kanDogrulamaKontrolAsync(kanCikisUygulamaItemList.get(0).getId().toString()).execute();

                }
            } else {
                // The "Geri Dön" action leaves the screen through onBackPressed.
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Runs on both paths; the list is not null here because doInBackground replaces it as
            // its first step.
            if (!kanCikisUygulamaItemList.isEmpty()) {
                Log.i("test",kanCikisUygulamaItemList.get(0).getKanUygulumaKullaniciAdi());
            }
            progress.dismiss();

        }

        /**
         * Maps the server's numeric blood-group code 1 to 8 to a label, A, B, AB and then 0, each
         * with Rh+ before Rh-; any other code, including 0, yields an empty string.
         */
        public String
        setkanGrubu(int kanGrubu) {
            String returnValue ="";
            switch (kanGrubu) {
                case 1:
                    returnValue="A Rh+";
                    break;
                case 2:
                    returnValue="A Rh-";
                    break;
                case 3:
                    returnValue= "B Rh+";
                    break;
                case 4:
                    returnValue="B Rh-";
                    break;
                case 5:
                    returnValue="AB Rh+";
                    break;
                case 6:
                    returnValue="AB Rh-";
                    break;
                case 7:
                    returnValue="0 Rh+";
                    break;
                case 8:
                    returnValue= "0 Rh-";
                    break;
                default:
                    returnValue= "";
                    break;
            }
            return returnValue;
        }
    }




    /**
     * Sends the confirmation request for one record id; only the presence of an "exception" object
     * in the reply is checked, and any other reply counts as success.
     */
    private class kanDogrulamaKontrolAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KanCikisUygulamaDetayActivity.this);
        String islemId;

        public kanDogrulamaKontrolAsync(String islemId) {
            this.islemId = islemId;
        }

        @Override
        protected void onPreExecute() {
            // This reset runs after the lookup task has already read errorException, because the
            // lookup starts this task only from its success branch.
            errorException = null;
            progress.setMessage("İşlem Yapılıyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String urlAddres = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                // The record id from the lookup becomes part of the confirmation path; the same
                // host check as the lookup applies.
                urlAddres = UrlHead + tDogrulamaUrl(islemId);
            }
            if (urlAddres.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {

                    URL url = new URL(urlAddres);
                    URLConnection connection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cookiekeys = cookie.split("//");
                        if (cookiekeys != null) {
                            for (String ckKey : cookiekeys) {
                                HttpCookie httpCookie = HttpCookie.parse(ckKey).get(0);
                                cookieManager.getCookieStore().add(null, httpCookie);
                            }
                        }
                    }
                    // baglan
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    String finalJson = buffer.toString();
                    // A body that is not a JSON object throws here and lands in the catch, where
                    // it is reported as an error.
                    JSONObject parentObject = new JSONObject(finalJson);
                    if (parentObject.has("exception")) {

                        JSONObject exceptionObject = parentObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                    }

                } catch (Exception ex) {

                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void Void) {
            super.onPostExecute(Void);
            if (errorException == null) {

                // On success the record at itemId gets the status "Çıkış" in memory; with the
                // default -1 nothing is changed.
                if (itemId > -1) {
                    kanCikisUygulamaItemList.get(itemId).setStokIslemDurumu("Çıkış");

                }


            } else {
                // The 5000 ms duration and the ten-line limit set below leave room for long server
                // error messages that the default Snackbar would cut short.
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setDuration(5000);
                View snackbarView = snackbar.getView();
                TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setMaxLines(10);
                snackbar.show();
            }

            progress.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to the superclass; a cancelled scan has null contents and leaves
        // kanNo unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                if (mode == 1) {
                    kanNo.setText(result.getContents());
                } else {
                    kanNo.setText(result.getContents());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Defers to the superclass without inflating a menu of its own.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes the screen; the search menu item toggles
        // aramaLayout with a 500 ms fade.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            if (aramaLayout.getVisibility() == View.GONE) {
                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                fadeIn.setDuration(500);
                aramaLayout.startAnimation(fadeIn);
                aramaLayout.setVisibility(View.VISIBLE);
            } else if (aramaLayout.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                fadeOut.setDuration(500);
                aramaLayout.startAnimation(fadeOut);
                // The row is set to GONE after 300 ms, before the 500 ms fade-out has finished, so
                // it disappears partway through the animation.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
        // The superclass is called for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips the patient detail section and swaps the arrow icon on its header text: down when
     * isExpanded reports true after the toggle, up otherwise. The header TextView is looked up on
     * every call rather than bound.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle(); // toggle expand and collapse
        TextView textView = (TextView) findViewById(R.id.txtExpandleButton);
        if (expandableLayout1.isExpanded()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);

        }
    }

}
