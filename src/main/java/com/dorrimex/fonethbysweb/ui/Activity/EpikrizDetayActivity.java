/*
 * Shows one patient's record in six tabs and saves the record back to a server. Subclasses supply
 * every server path through the abstract URL methods. onCreate copies intent extras into fields
 * and into the static epiSonucItem, which the loaders fill and the save task sends. When isUpdate
 * is true the tab pager is built at once. Otherwise three background loaders fetch clinical notes,
 * the ilacSarf list and radyoloji data, and copy the parsed text into epiSonucItem; the radyoloji
 * loader starts a second request, and the ilacSarf loader builds the pager when it finishes. The
 * save button sends epiSonucItem as JSON, using PUT for updates and POST otherwise.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.epikrizDetayModel;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.ameliyatFragment;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.ilacSarfFragment;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.klinikSonucFragment;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.radyolojiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.tetkikTahlilFragment;
import com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment.yatisFragment;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class  EpikrizDetayActivity extends RootAppCombatActivity {

    /**
     * Its selected position comes from the onayDurum extra, and it is sent as the onayDurum value
     * in the save request.
     */
    Spinner spn_onayDurumu;
    /**
     * Hidden in onCreate when onayDurum is "2", which removes the only way to start SendPostEkle.
     */
    Button btnEkle;

    String adiSoyadi;
    String birimSevkId;
    String hastaId;
    /**
     * Public static, so it holds the value from the most recent onCreate and can be read without
     * an activity instance.
     */
    public static String hastaGelisId;
    RelativeLayout  eroder_tedavi_layout;
    LinearLayout layHastaBilgi;

    ExpandableRelativeLayout expandableHastaBilgi;
    TextView hastaAdi;
    TextView txtAdSoyad;
    TextView txtYasCinsiyet;
    TextView txtKanGurubu;

    String yasCinsiyet;
    String kanGrubu;
    String onayDurum;

    /**
     * Picks both the start-up path in onCreate and, through SendPostEkle, PUT versus POST. The
     * intent extra's default is also true.
     */
    Boolean isUpdate=true;

     ViewPager viewPager;
     TabLayout tabLayout;
    /**
     * Shared by all tasks in this class. The loaders write into it on the main thread in
     * onPostExecute, and SendPostEkle reads it to build the request body.
     */
    public static epikrizDetayModel epiSonucItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epikriz_detay);
        ActionBar actionBar = getSupportActionBar();
        // Binds the @OnClick handlers to views in the layout, so it has to run after
        // setContentView.
        ButterKnife.bind(this);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaId = getIntent().getStringExtra("hastaId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        kanGrubu = getIntent().getStringExtra("kanGrubu");
        onayDurum = getIntent().getStringExtra("onayDurum");
        isUpdate = getIntent().getBooleanExtra("isUpdate",true);
        // Each onCreate replaces the static item with the one deserialized from the intent.
        epiSonucItem = (epikrizDetayModel) getIntent().getSerializableExtra("epiSonucItem");

        // onayDurum is parsed as a decimal spinner index, so it must be a number within the
        // spinner's item range. For example, "2" selects the third item and also locks the form.
        if(!strNullControl(onayDurum).equals("")) {
            spn_onayDurumu.setSelection(Integer.parseInt(onayDurum));
            if(onayDurum.equals("2")){
                btnEkle.setVisibility(View.GONE);
                spn_onayDurumu.setEnabled(false);
            }
        }

        // The header starts collapsed. layHastaBilgi() toggles it and swaps the arrow icon.
        expandableHastaBilgi.collapse();
        txtAdSoyad.setText(Html.fromHtml("<b>Adı Soyadı: </>"+adiSoyadi));
        txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cinsiyet: </>"+yasCinsiyet));
        // kanGrubu goes through Html.fromHtml unchanged, so any markup in the extra is rendered.
        txtKanGurubu.setText(Html.fromHtml(kanGrubu));

        // For an update the pager is built right away from the item passed in. For a new record
        // the pager is built later, by ilacSarfBilgiGetirAsync.onPostExecute.
        if(isUpdate) {
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }else{
            // execute() runs each task's onPreExecute immediately, so three progress dialogs open
            // together. With AsyncTask's default serial executor, the doInBackground calls run in
            // this order, so the clinical fields are written before the ilacSarf task builds the
            // pager. The radyoloji text arrives after the pager exists.
            new HastaKlinikBilgiGetirAsync().execute();
            new ilacSarfBilgiGetirAsync().execute();
            new radBilgiGetirAsync().execute();
        }
    }

    /**
     * Tab order and titles follow the order of the addFragment calls. Index 0 is "Klinik & Sonuç"
     * and index 5 is "Ameliyat". Every call creates six new fragment instances.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new klinikSonucFragment(), "Klinik & Sonuç");
        adapter.addFragment(new tetkikTahlilFragment(), "Tetkik & Tahlil");
        adapter.addFragment(new ilacSarfFragment(), "İlaç & Sarf");
        adapter.addFragment(new yatisFragment(), "Yatış");
        adapter.addFragment(new radyolojiFragment(), "Radyoloji");
        adapter.addFragment(new ameliyatFragment(), "Ameliyat");
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows a long Snackbar on the patient header whose "Geri Dön" action calls onBackPressed.
     */
    public void clickMethod() {
        Snackbar.make(layHastaBilgi, "please", Snackbar.LENGTH_LONG)
                .setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();

    }

    @Override
    public void onBackPressed() {
        // finish() runs after super.onBackPressed, so the activity is closed even if the
        // superclass handles back without finishing.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen. The event is still passed to super, and super's return
        // value is what the method returns.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {
        // Passes the activity's isUpdate so the task picks PUT or POST. A new task is created on
        // every click, because an AsyncTask can execute only once.
        new SendPostEkle(isUpdate).execute();
    }

    @OnClick(R.id.layHastaBilgi)
    void layHastaBilgi() {
        // The arrow is chosen after the toggle: ic_arrow_down when isExpanded() reports true,
        // ic_arrow_up otherwise.
        expandableHastaBilgi.toggle();
        if (expandableHastaBilgi.isExpanded()) {
            hastaAdi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            hastaAdi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Saves epiSonucItem. It returns null on success and "Exception: <message>" on failure, but
     * onPostExecute checks only errorException. Its isUpdate field hides the activity's field, so
     * the value given at construction is the one used.
     */
    private class SendPostEkle extends AsyncTask<String, Void, String> {
        Exception errorException;
        /**
         * Built when the task is constructed, shown in onPreExecute and dismissed in
         * onPostExecute. It is not cancelable, so the user waits for the request to end.
         */
        final android.app.ProgressDialog progress = new android.app.ProgressDialog(EpikrizDetayActivity.this);
        Boolean isUpdate;
        public SendPostEkle(Boolean isUpdate) {
            this.isUpdate=isUpdate;
        }

        @Override
        protected void onPreExecute() {

            errorException = null;
            progress.setMessage("Kaydediliyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // If hbysIp or hbysPort is empty the URL stays "", and new URL("") throws
            // MalformedURLException. That goes to the catch block, so the user sees the error
            // Snackbar and no request is made.
            String Register_url = "";
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                Register_url = UrlHead +((isUpdate) ? senUpdateUrl() : sendPostUrl());

            BufferedWriter writer = null;
            BufferedReader lineReader = null;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(Register_url);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDoOutput(true);
                // PUT to senUpdateUrl() when updating, POST to sendPostUrl() when creating. The
                // URL was chosen with the same flag above.
                urlConnection.setRequestMethod((isUpdate) ? "PUT" : "POST");
                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("charset", "utf-8");

                JSONObject jsonRequestData = new JSONObject();
                JSONObject birimSevk = new JSONObject();
                JSONObject epikrizBirimSevk = new JSONObject();
                JSONObject epikrizOnayDurum = new JSONObject();
                JSONObject epikriz = new JSONObject();


                // With org.json, put(name, null) removes the key, so any getter here that returns
                // null leaves its field out of the body.
                jsonRequestData.put("sikayet", epiSonucItem.getSikayet());
                jsonRequestData.put("hikaye", epiSonucItem.getHikaye());
                jsonRequestData.put("ozGecmis", epiSonucItem.getOzGecmis());
                jsonRequestData.put("fizikiMuayene", epiSonucItem.getFizikiMuayene());
                jsonRequestData.put("klinikIzlem", epiSonucItem.getKlinikIzlem());
                jsonRequestData.put("tedaviUygulama", epiSonucItem.getTedaviUygulama());
                jsonRequestData.put("kararTedavi", epiSonucItem.getKararTedavi());
                jsonRequestData.put("tani", epiSonucItem.getTani());
                jsonRequestData.put("konsultasyon", epiSonucItem.getKonsultasyon());
                jsonRequestData.put("dogumBilgileri", epiSonucItem.getDogumBilgileri());
                jsonRequestData.put("laboratuarListesi", epiSonucItem.getLaboratuarListesi());
                jsonRequestData.put("patolojiListesi", epiSonucItem.getPatolojiListesi());
                jsonRequestData.put("kanUrunListesi", epiSonucItem.getKanUrunListesi());
                jsonRequestData.put("ilacListesi", epiSonucItem.getIlacListesi());
                // JSONObject.NULL, unlike a plain null, keeps the key in the body with a JSON null
                // value. These keys are always sent as null, whatever the item holds.
                jsonRequestData.put("sarfMalzemeListesi", JSONObject.NULL);
                jsonRequestData.put("refakatAciklama", epiSonucItem.getRefakatAciklama());
                jsonRequestData.put("radyolojiListesi", JSONObject.NULL);
                jsonRequestData.put("anesteziNotu", epiSonucItem.getAnesteziNotu());
                jsonRequestData.put("anesteziListesi", JSONObject.NULL);
                jsonRequestData.put("ameliyatNotu", epiSonucItem.getAmeliyatNotu());
                jsonRequestData.put("ameliyatListesi", JSONObject.NULL);
                jsonRequestData.put("receteListesi", JSONObject.NULL);
                jsonRequestData.put("disTedaviBilgileri",JSONObject.NULL);
                jsonRequestData.put("triajAciklama",JSONObject.NULL);
                jsonRequestData.put("tigAchiKodlar",JSONObject.NULL);
                jsonRequestData.put("evDikkatEtHusus",epiSonucItem.getEvDikkatEtHusus());
                jsonRequestData.put("taburcuSonDikkatEtHusus",epiSonucItem.getTaburcuSonDikkatEtHusus());

                // The birimSevkId extra goes through LongStrNullControl before it is put under
                // epikrizBirimSevk.birimSevk.id.
                birimSevk.put("id", LongStrNullControl(birimSevkId));
                jsonRequestData.put("epikrizBirimSevk", epikrizBirimSevk.put("birimSevk",birimSevk));
                // put returns its own JSONObject, so the chain nests the objects as {"id": …,
                // "epikrizOnayDurum": {"onayDurum": <spinner position>}}. For example, the third
                // spinner item is sent as onayDurum 2.
                jsonRequestData.put("epikriz", epikriz.put("id",LongStrNullControl(epiSonucItem.getId())).put("epikrizOnayDurum",epikrizOnayDurum.put("onayDurum",spn_onayDurumu.getSelectedItemPosition())));

                // setRequestProperty replaces the earlier value, so the request goes out with
                // Content-Type application/json.
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                // A fresh in-memory cookie store is built for each request, only to turn the saved
                // cookie string into one Cookie header.
                CookieManager cookieManager = new CookieManager();

                if (cookie != null && cookie.length() > 0) {
                    // The saved string holds several cookies joined by "//". For example,
                    // "a=1//b=2" splits into two parts. Each part is parsed with HttpCookie.parse,
                    // and only the first parsed cookie is kept.
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String c : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // The stored cookies are joined with ";" into a single Cookie header.
                            // The header is set only when at least one cookie was parsed.
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                writer = new BufferedWriter(
                        new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));

                writer.write(jsonRequestData.toString());

                // The body has to be flushed before getInputStream, which completes the request.
                // getInputStream throws for HTTP error statuses, so a server-side rejection also
                // ends in the catch block.
                writer.flush();

                // Read the response body
                StringBuilder sb = new StringBuilder();

                lineReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String line;
                while ((line = lineReader.readLine()) != null) {
                    sb.append(line);

                }
                // Success is signalled by returning null with errorException left unset. The
                // response text read above does not affect the result.
                return null;

            } catch (Exception e) {
                // The caught exception is kept so onPostExecute, on the main thread, can show its
                // message.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on success and failure alike. writer and lineReader may still be null here
                // if the failure happened before they were opened.
                Utils.baglantiKapat(writer, lineReader, urlConnection);
            }

        }

        @Override
        protected void onPostExecute(String jsonString) {
            // The dialog is dismissed first. On success, onBackPressed and then finish close the
            // screen.
            progress.dismiss();
            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                // On failure the screen stays open so the user can retry, and the Snackbar action
                // offers going back instead.
                Snackbar snackbar = Snackbar.make(layHastaBilgi, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
        }
    }

    /**
     * Loads the ilacSarf entries for birimSevkId into one text block. Its onPostExecute is also
     * where the pager is built when isUpdate is false.
     */
    private class ilacSarfBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        /**
         * Holds the joined text until onPostExecute copies it into epiSonucItem. It stays null
         * when parsing fails.
         */
        String ilacSarStr;
        String tarih;

        /**
         * Each loader owns its own dialog, so the three that start together each close only their
         * own.
         */
        final ProgressDialog progress = new ProgressDialog(EpikrizDetayActivity.this);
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

            String pth = "";
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                pth = UrlHead + ilacSarfUrl();
            }


            // Missing server settings skip the network call completely. The exception only carries
            // the message shown later in onPostExecute.
            if (pth.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            else {

                BufferedReader reader = null;
                try {
                    // The full address is UrlHead plus ilacSarfUrl() plus
                    // ilacSarfFilter(birimSevkId).
                    URL url = new URL(pth+ilacSarfFilter(birimSevkId));
                    URLConnection con = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Lines are read with readLine and joined without separators. That is harmless
                    // for JSON, but any line breaks in the response are dropped.
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    // The response must be an object with a "data" array. If it is missing,
                    // getJSONArray throws and the catch block takes the error path.
                    JSONArray array = json.getJSONArray("data");

                    // Builds the drug/supply text with, for each entry, the date line followed by
                    // the item name, e.g. "<tarih>\n<adi>".
                    StringBuilder ilacSarList = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // tarih is a task field overwritten on every pass, so after the loop it
                        // holds the last entry's date.
                        tarih = objStrNullControl(jsonObject, "tarih");

                        JSONObject jsonStok = objObjNullControl(jsonObject, "stok");
                        // The newline is added only between entries. For example, two entries give
                        // "t1\nA\nt2\nB", with no leading or trailing line break.
                        if (ilacSarList.length() > 0)
                            ilacSarList.append("\n");
                        ilacSarList.append(tarih + "\n" + objStrNullControl(jsonStok, "adi"));
                    }
                    ilacSarStr = ilacSarList.toString();

                } catch (Exception e) {
                    Snackbar.make(layHastaBilgi, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // On failure ilacSarStr keeps whatever was assigned before the exception, but
                    // it is not used because errorException is now set.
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
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);

            // The pager is built whether or not loading failed, so the tabs always appear.
            // epiSonucItem.ilacListesi is set only afterwards, and only on success.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);

            if (errorException == null) {
                epiSonucItem.setIlacListesi(ilacSarStr);
            }else {

                Snackbar snackbar = Snackbar.make(layHastaBilgi, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
            // Dismissed last, after the tabs and any error Snackbar are in place.
            progress.dismiss();
        }
    }

    /**
     * Loads the clinical notes and diagnoses for birimSevkId. All result strings start as "", so
     * anything not found is later written into epiSonucItem as an empty string.
     */
    private class HastaKlinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        String  Tani="",klinikIzlem_str="",sikayet_str="",ozgecmis_str="",fizikiMuayene_str="",hikaye_str="",kararTedavi_str="";
        final ProgressDialog progress = new ProgressDialog(EpikrizDetayActivity.this);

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

            String pth = "";
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                pth =UrlHead + klinikUrl(birimSevkId);

            if (pth.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            else {

                BufferedReader reader = null;
                try {
                    URL url = new URL(pth);
                    URLConnection con = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONObject dataObj = json.getJSONObject("data");
                    // data.klinik.birimSevk is required. Any missing level throws JSONException,
                    // and then none of the seven fields are copied.
                    JSONObject klinikObj = dataObj.getJSONObject("klinik");
                    JSONObject birimSevkObj = klinikObj.getJSONObject("birimSevk");
                    JSONObject birimSevkDoktorNotlar = objObjNullControl(birimSevkObj, "birimSevkDoktorNotlar");

                    StringBuilder klinikIzlemler =new StringBuilder();
                    StringBuilder taniList = new StringBuilder();

                    // The list is optional and may be JSON null. Entries are concatenated with no
                    // separator, so "a" and "b" become "ab".
                    if(dataObj.has("klinikIzlemList") && !dataObj.get("klinikIzlemList").equals(JSONObject.NULL)) {
                        JSONArray klinikIzlemListArray = dataObj.getJSONArray("klinikIzlemList");

                        for (int i = 0; i < klinikIzlemListArray.length(); i++) {
                            JSONObject jsonKlinikIzlem = klinikIzlemListArray.getJSONObject(i);
                            klinikIzlemler.append(objStrNullControl(jsonKlinikIzlem, "klinikIzlem"));

                        }
                    }

                    // Only when hastaTaniInfoList is present are the doctor notes, Tani and
                    // klinikIzlem_str assigned. Without it, all seven strings stay "", even if
                    // klinikIzlemList held entries.
                    if (dataObj.has("hastaTaniInfoList")) {
                        JSONArray taniListArray = dataObj.getJSONArray("hastaTaniInfoList");

                        for (int i = 0; i < taniListArray.length(); i++) {

                            JSONObject jsonTan = taniListArray.getJSONObject(i);
                            JSONObject jsonHastaTani = jsonTan.getJSONObject("hastaTani");
                            // Every entry must contain hastaTani.tani, or the whole load fails
                            // through the catch block.
                            JSONObject jsonTani = jsonHastaTani.getJSONObject("tani");

                            // Each diagnosis becomes "(kodu) adi - ". For example, two entries
                            // give "(K1) Ad1 - (K2) Ad2 - ", with a trailing separator.
                            taniList.append("(" + jsonTani.get("kodu").toString() + ") ");
                            taniList.append(jsonTani.get("adi").toString() + " - ");
                        }

                        fizikiMuayene_str = objStrNullControl(birimSevkDoktorNotlar, "fizikiMuayene");
                        hikaye_str = objStrNullControl(birimSevkDoktorNotlar, "hikaye");
                        kararTedavi_str = objStrNullControl(birimSevkDoktorNotlar, "kararTedavi");
                        ozgecmis_str = objStrNullControl(birimSevkDoktorNotlar, "ozgecmis");
                        sikayet_str = objStrNullControl(birimSevkDoktorNotlar, "sikayet");

                        Tani=taniList.toString();
                        klinikIzlem_str = klinikIzlemler.toString();
                    }
                } catch (Exception e) {
                    Snackbar.make(layHastaBilgi, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);

            if (errorException == null) {
                // These seven values overwrite what the intent supplied and are the ones
                // SendPostEkle later sends.
                epiSonucItem.setTani(Tani);
                epiSonucItem.setKlinikIzlem(klinikIzlem_str);
                epiSonucItem.setSikayet(sikayet_str);
                epiSonucItem.setOzGecmis(ozgecmis_str);
                epiSonucItem.setHikaye(hikaye_str);
                epiSonucItem.setFizikiMuayene(fizikiMuayene_str);
                epiSonucItem.setKararTedavi(kararTedavi_str);
            }else {

                Snackbar snackbar = Snackbar.make(layHastaBilgi, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * First radyoloji stage. It lists the patient's records by hastaId, picks a raporId, and
     * passes it to radBilgiGetir2Async for the report text.
     */
    private class radBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        String kabulId;
        final ProgressDialog progress = new ProgressDialog(EpikrizDetayActivity.this);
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

            String pth = "";
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                pth = UrlHead + radyolojiUrl();

            if (pth.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            else {

                BufferedReader reader = null;
                try {
                    // The address is UrlHead plus radyolojiUrl() plus radyolojiFilter(hastaId).
                    URL url = new URL(pth+radyolojiFilter(hastaId));
                    URLConnection con = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONArray array = json.getJSONArray("data");

                    // Entries without raporId are skipped, and each later match overwrites the
                    // earlier one. For example, if the second and third entries both have one, the
                    // third's value is used.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if(jsonObject.has("raporId"))
                            kabulId=objStrNullControl(jsonObject, "raporId");
                    }

                } catch (Exception e) {
                    Snackbar.make(layHastaBilgi, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);

            if (errorException == null) {

                // The second stage runs only when a raporId was found. If none was found, kabulId
                // stays null and epiSonucItem's radyoloji text is left unchanged.
                if(!strNullControl(kabulId).equals(""))
                    new radBilgiGetir2Async(kabulId).execute();
            }else {

                Snackbar snackbar = Snackbar.make(layHastaBilgi, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * Second radyoloji stage. It fetches one report by the id from the first stage and turns it
     * into plain text.
     */
    private class radBilgiGetir2Async extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        String kabulId;
        String raporTextByRapor="";
        /**
         * This dialog opens only when the first stage has finished, so it appears after that
         * stage's dialog.
         */
        final ProgressDialog progress = new ProgressDialog(EpikrizDetayActivity.this);

        public radBilgiGetir2Async(String kabulId) {
            this.kabulId=kabulId;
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

            String pth = "";
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                pth = UrlHead + radyolojiUrl2(kabulId);

            if (pth.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            else {

                BufferedReader reader = null;
                try {
                    URL url = new URL(pth);
                    URLConnection con = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer buffer = new StringBuffer();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONObject dataObj = json.getJSONObject("data");
                    // raporTuru goes through objObjNullControl and its adi through
                    // objStrNullControl. onayTarihi and raporTextByRapor are read from data the
                    // same way.
                    JSONObject turuObj = objObjNullControl(dataObj, "raporTuru");


                    String turu= objStrNullControl(turuObj,"adi");
                    String onayTarihi = objStrNullControl(dataObj, "onayTarihi");
                    String rapor = objStrNullControl(dataObj, "raporTextByRapor");
                    // The separators are written as <br> so that, after Html.fromHtml, the stored
                    // text has the form "<report type>\nOnay Tarihi: <approval date>\n<report text>".
                    raporTextByRapor=turu+"<br>Onay Tarihi: "+onayTarihi+"<br>"+rapor;

                } catch (Exception e) {
                    Snackbar.make(layHastaBilgi, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);

            if (errorException == null) {
                // Html.fromHtml turns the <br> separators into line breaks and renders any markup
                // inside the report text too. String.valueOf then keeps only the plain text.
                epiSonucItem.setRadyolojiList(String.valueOf(Html.fromHtml(raporTextByRapor)));
            }else {

                Snackbar snackbar = Snackbar.make(layHastaBilgi, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i in one matches index i in
     * the other. getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager instead of building a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so the indexes stay aligned. Adding a fragment without a
         * title would make getPageTitle throw IndexOutOfBoundsException for that position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Path appended to UrlHead for the POST that creates a record.
     */
    public abstract String sendPostUrl();

    /**
     * Path appended to UrlHead for the PUT that updates a record.
     */
    public abstract String senUpdateUrl();

    /**
     * HastaKlinikBilgiGetirAsync calls this with birimSevkId and uses the result after UrlHead as
     * the whole path.
     */
    public abstract String klinikUrl(String x);

    /**
     * The ilacSarf loader adds ilacSarfFilter's result directly after this path.
     */
    public abstract String ilacSarfUrl();

    /**
     * The ilacSarf loader calls this with birimSevkId, and the result is appended to ilacSarfUrl()
     * with no separator added.
     */
    public abstract String ilacSarfFilter(String date);

    /**
     * Base path for the first radyoloji stage. radyolojiFilter's result is appended to it.
     */
    public abstract String radyolojiUrl();

    /**
     * Called with the hastaId extra. The returned text is appended directly after radyolojiUrl().
     */
    public abstract String radyolojiFilter(String hastaId);

    /**
     * Receives the raporId chosen in the first radyoloji stage and returns the full path for the
     * report request.
     */
    public abstract String radyolojiUrl2(String kabulId);

}
