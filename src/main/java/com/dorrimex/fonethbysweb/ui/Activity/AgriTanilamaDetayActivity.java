/*
 * Loads or records a patient's pain assessment across two tabs: a nursing diagnosis tab and a pain
 * scale tab. onCreate reads the intent extras. In detail mode AgriSonucGetir fetches the record,
 * copies it into the static fields and only then builds the pager; in entry mode the pager is
 * built at once. In entry mode the menu's add button gathers the scale fragment's totals into the
 * statics, then SendPostRequest builds a JSON body from the form views and statics and posts it.
 * Success closes the screen, and a failure shows a Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment.AgriSkalasiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment.HemsirelikAgriTaniFragment;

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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the URL paths for loading and saving a record. UrlHead, hbysIp, hbysPort,
 * cookie and the date parts come from the base activity. Form state lives in static fields so the
 * fragments and the async tasks can share it. These values outlive the activity; entry mode clears
 * the scores, and the rest carry over to the next instance.
 */
public abstract class AgriTanilamaDetayActivity extends RootAppCombatActivity {
    /**
     * Set to a new instance when the add button is pressed, not to the instance living in the
     * pager.
     */
    HemsirelikAgriTaniFragment hemsirelikAgriTaniFragment;
    /**
     * Found on each add press by scanning the fragments the support manager currently holds.
     */
    AgriSkalasiFragment agriSkalasiFragment;


    //return Url
    public abstract String SendPostUrl(String agriId);

    /**
     * Path appended to UrlHead for loading a record; it is called with agriId.
     */
    public abstract String serviceUrl(String urnid);

    /**
     * Taken from the intent, then parsed with Long.valueOf when saving. A missing or non-numeric
     * value throws inside doInBackground, so the post fails with that error shown in the Snackbar.
     */
    String birimSevkId = "";
    /**
     * Opened in onCreate under "fonetHbys"; AgriSonucGetir reads the session cookie "sCookie" from
     * it, while SendPostRequest uses the base class cookie instead.
     */
    SharedPreferences prefs;
    /**
     * Set only when a loaded record has a non-null personel; otherwise it keeps whatever a
     * previous load left.
     */
    public static String PersonelAd;

    TextView txtAdiSoyadi;

    @BindView(R.id.eroder_tedavi_layout)
    CoordinatorLayout eroder_tedavi_layout;
    /**
     * Copied from the intent in onCreate and passed to both URL builders.
     */
    public static String agriId = "";
    /**
     * Stays null until onCreate assigns it; onCreateOptionsMenu unboxes it, so the menu depends on
     * onCreate having run first.
     */
    static public Boolean isDetail = null;
    /**
     * Filled only by AgriSonucGetir from the loaded record, as strings; entry mode does not reset
     * them.
     */
    public static String tarih, agrisiddeti, agriniteligi, agrisikligi, agriYeri;


    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    String hastaGelisId = "";
    String adiSoyadi = "";

    /**
     * Companion factor flags: "1" means the loaded record lists that factor's id, "0" otherwise.
     * Only AgriSonucGetir.onPostExecute sets them.
     */
    public static String Öfke = "0",
            İştahsızlık = "0",
            BulantıKusma = "0",
            Depresifmod = "0",
            Ağlama = "0",
            Uykusuzluk = "0",
            fizikselaktivite = "0",
            Sosyalaktivite = "0";

    /**
     * Intervention flags in the same "0"/"1" form, set from the server ids matched in
     * AgriSonucGetir.onPostExecute.
     */
    public static String PozisyonDeğiştirme = "0",
            masajsıcaksoguk = "0",
            dikkatibaskayone = "0",
            DeriyeMentolUygulama = "0",
            Aromaterapi = "0",
            Akupunktur = "0",
            Plasebo = "0",
            Terapötikdokunma = "0";

    //NIPS
    public static String txt_edt_yuz_nips = "",
            txt_edt_bacaklar_nips, txt_edt_uyaniklik = "", txt_edt_aglama_nips = "", txt_edt_solunum = "", txt_edt_kollar = "", txt_edt_aktivite = "";

    ///FLACC
    public static String txt_edt_yuz,
            txt_edt_bacaklar,
            txt_edt_hareketler,
            txt_edt_aglama_flacc,
            txt_edt_avutma;

    ///Davranıssal
    public static String txt_edt_teselli = "",
            txt_edt_nefes = "", txt_edt_aglama = "", txt_edt_yuzIfade = "";

    /**
     * Filled from the record in detail mode; on add they are overwritten from the scale fragment's
     * own totals before posting.
     */
    public static String nipsToplamPuan = "0", flaccToplam = "0", davranissalToplam = "0";



    /**
     * Rebuilt on every load with the intervention ids from the record; read on the main thread in
     * onPostExecute.
     */
    List<String> hemsirelikGirisimleriList;
    /**
     * Rebuilt on every load with the companion factor ids from the record.
     */
    List<String> agriEslikFaktorList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_tanimlama_detay);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just inflated.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Ağrı Skalası");
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        agriId = getIntent().getStringExtra("agriId");
        // getBooleanExtra defaults to true, so an intent without this extra opens in detail mode.
        isDetail = getIntent().getBooleanExtra("isDetail", true);
        // Detail mode loads the record first and builds the pager in AgriSonucGetir.onPostExecute.
        // Entry mode clears the scores and builds it at once.
        if (isDetail) {
            new AgriSonucGetir().execute();
        } else {
            txt_edt_yuz_nips = txt_edt_uyaniklik = txt_edt_aglama_nips = txt_edt_solunum = txt_edt_kollar = txt_edt_aktivite = "";
            txt_edt_teselli = txt_edt_nefes = txt_edt_aglama = txt_edt_yuzIfade = "";
            // These go back to null, matching their declarations that have no initializer, while
            // the other NIPS and behavioural fields go back to "".
            txt_edt_bacaklar_nips = txt_edt_yuz = txt_edt_bacaklar = txt_edt_hareketler = txt_edt_aglama_flacc = txt_edt_avutma = null;
            nipsToplamPuan = flaccToplam = davranissalToplam = "0";
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        // Tab order follows the addFragment order: diagnosis first, scale second. Each call
        // creates fresh fragment instances.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HemsirelikAgriTaniFragment(), "Hemşirelik ağrı tanılama");
        adapter.addFragment(new AgriSkalasiFragment(), "Ağrı skalası");

        viewPager.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add button only exists in entry mode, so a loaded record can't be posted from this
        // screen.
        if (!isDetail)
            getMenuInflater().inflate(R.menu.menu_hemsire_gozlem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case
                    android.R.id.home: {
                // Leaves the screen through the same path as the system back key.
                onBackPressed();
                finish();
                break;
            }
            // The lists are filled before the task starts because doInBackground reads the shared
            // static values: the scale tab on screen gives its picks and totals as they stand now.
            case R.id.buttonEkle:
                //listeleri doldur
                for (Fragment f : getSupportFragmentManager().getFragments())
                    if (f instanceof AgriSkalasiFragment) agriSkalasiFragment = (AgriSkalasiFragment) f;
                // The three totals copied below are read from the fragment after puanlariOku and
                // setEkleList have run on it.
                agriSkalasiFragment.puanlariOku();
                hemsirelikAgriTaniFragment = new HemsirelikAgriTaniFragment();
                agriSkalasiFragment.setEkleList();
                hemsirelikAgriTaniFragment.setEkleList();
                davranissalToplam = agriSkalasiFragment.davranissalToplam;
                flaccToplam = agriSkalasiFragment.flaccToplam;
                nipsToplamPuan = agriSkalasiFragment.nipsToplamPuan;

                // Started last, so the background work sees the totals just copied into the
                // statics.
                new SendPostRequest().execute();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists; index i is page i. setupWithViewPager
     * takes the tab labels from getPageTitle.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet,
            // so this returns the instance stored at setup.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists are appended together so a page's fragment and title stay at the same index.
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

    //region PostMethodASYNC
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        /**
         * Created together with the task, so each task run shows its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(AgriTanilamaDetayActivity.this);
        Exception errorException;


        protected void onPreExecute() {
            // onPostExecute judges success only by whether this is still null.
            errorException = null;

            progress.setMessage("Ekleniyor...");
            // The dialog can't be dismissed by the user while the request is running.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String url = "";

            // If either setting is empty, url stays "". new URL("") then throws
            // MalformedURLException, which is caught and shown like any other failure.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + SendPostUrl(agriId);
            try {

                // openConnection doesn't connect yet, so the request properties set further down
                // still take effect.
                URL object = new URL(url);
                URLConnection connection = object.openConnection();
                JSONObject mainObject = new JSONObject();
                // Sent as an explicit JSON null rather than left out.
                mainObject.put("id", JSONObject.NULL);
                // The date shown on the form, read as the form's own Ekle reads it; the time part
                // is fixed at midnight.
                mainObject.put("tarih", ((TextView) findViewById(R.id.txt_tarih)).getText() + " 00:00:00");
                mainObject.put("personel", JSONObject.NULL);
                mainObject.put("girisimSonrasi", "");

                // The place as typed, and the severity, quality and frequency as the 1-based codes
                // the detail screen selects by.
                mainObject.put("agriYeri", ((TextView) findViewById(R.id.txt_agriyeri)).getText().toString());
                // The spinner position is shifted to a 1-based code: position 0 posts 1, and
                // position 2 posts 3.
                mainObject.put("agriSiddeti", ((Spinner) findViewById(R.id.txt_agrisiddeti)).getSelectedItemPosition() + 1);
                mainObject.put("agriNiteligi", ((Spinner) findViewById(R.id.txtagriniteligi)).getSelectedItemPosition() + 1);
                mainObject.put("agriSikligi", ((Spinner) findViewById(R.id.txt_agrisikligi)).getSelectedItemPosition() + 1);
                // Every score and total goes through intStrNullControl from the base activity
                // before being put into the body.
                mainObject.put("aglama", intStrNullControl(txt_edt_aglama));
                mainObject.put("aktivite", intStrNullControl(txt_edt_aktivite));
                mainObject.put("nefesAlma", intStrNullControl(txt_edt_nefes));
                mainObject.put("yuzIfadesi", intStrNullControl(txt_edt_yuzIfade));
                mainObject.put("teselli", intStrNullControl(txt_edt_teselli));
                mainObject.put("davranissalToplam", intStrNullControl(davranissalToplam));
                mainObject.put("yuz", intStrNullControl(txt_edt_yuz));
                mainObject.put("bacak", intStrNullControl(txt_edt_bacaklar));
                mainObject.put("hareketler", intStrNullControl(txt_edt_hareketler));
                mainObject.put("flaccAglama", intStrNullControl(txt_edt_aglama_flacc));
                mainObject.put("avutma", intStrNullControl(txt_edt_avutma));
                mainObject.put("flaccToplam", intStrNullControl(flaccToplam));
                mainObject.put("nipsYuz", intStrNullControl(txt_edt_yuz_nips));
                mainObject.put("nipsBacaklar", intStrNullControl(txt_edt_bacaklar_nips));
                mainObject.put("nipsUyaniklikDurumu", intStrNullControl(txt_edt_uyaniklik));
                mainObject.put("nipsAglama", intStrNullControl(txt_edt_aglama_nips));
                mainObject.put("nipsSolunumSekli", intStrNullControl(txt_edt_solunum));
                mainObject.put("nipsKollar", intStrNullControl(txt_edt_kollar));
                mainObject.put("nipsToplamPuan", intStrNullControl(nipsToplamPuan));

                //birimSevk obje
                JSONObject jsonObjectBirimSevk = new JSONObject();
                // Nested as {"id": n}; for example "42" becomes {"birimSevk":{"id":42}}.
                jsonObjectBirimSevk.put("id", Long.valueOf(birimSevkId));
                mainObject.put("birimSevk", jsonObjectBirimSevk);

                // The boxes ticked on the form as {id}, under the ids AgriSonucGetir ticks them by.
                JSONArray hemsirelikGirisimArrayList = new JSONArray();
                JSONArray agriEslikFaktorArrayList = new JSONArray();
                int[] girisimler = {R.id.ch_PozisyonDeğiştirme, R.id.ch_masajsıcaksoguk, R.id.ch_dikkatibaskayone, R.id.ch_DeriyeMentolUygulama,
                        R.id.ch_Terapötikdokunma, R.id.ch_Aromaterapi, R.id.ch_Akupunktur, R.id.ch_Plasebo};
                // Parallel to girisimler: the checkbox at index i posts girisimIdleri[i]. For
                // example, ch_Terapötikdokunma at index 4 posts id 16, the same id AgriSonucGetir
                // maps back to Terapötikdokunma.
                int[] girisimIdleri = {1, 2, 3, 13, 16, 20, 21, 22};
                for (int i = 0; i < girisimler.length; i++)
                    if (((CheckBox) findViewById(girisimler[i])).isChecked()) hemsirelikGirisimArrayList.put(new JSONObject().put("id", girisimIdleri[i]));
                int[] faktorler = {R.id.ch_BulantıKusma, R.id.ch_İştahsızlık, R.id.ch_Depresifmod, R.id.ch_Ağlama, R.id.ch_Uykusuzluk, R.id.ch_Öfke,
                        R.id.ch_Sosyalaktivite, R.id.ch_fizikselaktivite};
                // Factor ids are the array position plus one: ch_BulantıKusma posts 1 and ch_Öfke
                // at index 5 posts 6, matching the switch in AgriSonucGetir.
                for (int i = 0; i < faktorler.length; i++)
                    if (((CheckBox) findViewById(faktorler[i])).isChecked()) agriEslikFaktorArrayList.put(new JSONObject().put("id", i + 1));

                mainObject.put("hemsirelikGirisimleriList", hemsirelikGirisimArrayList);
                mainObject.put("agriEslikFaktorlerList", agriEslikFaktorArrayList);

                // These must be set before getOutputStream, which opens the connection.
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                CookieManager manager = new CookieManager();

                if (cookie != null) {
                    if (cookie.length() > 0) {
                        // The stored cookie text holds several cookies separated by "//". Each
                        // piece is parsed with HttpCookie.parse and only its first cookie is kept;
                        // a piece that doesn't parse throws and fails the request.
                        String[] cookiestr = cookie.split("//");
                        if (cookiestr != null) {
                            for (String str : cookiestr) {
                                HttpCookie cookie = HttpCookie.parse(str).get(0);
                                manager.getCookieStore().add(null, cookie);
                            }
                        }
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            // All stored cookies are sent in one Cookie header, their string forms
                            // joined with ";".
                            connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                    }
                }

                // Writing the UTF-8 JSON body connects and sends the request.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(mainObject.toString());
                writer.flush();
                writer.close();

                // Reading the response completes the exchange. Its text doesn't enter the result,
                // which rests only on whether any step threw.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();

                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();

            } catch (Exception e) {
                errorException = e;
                // The returned text isn't read by onPostExecute; it checks errorException instead.
                return "Exception: " + e.getMessage();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            progress.dismiss();

            if (errorException == null) {
                // On success the form closes and returns to the previous screen.
                onBackPressed();
                finish();
            } else {
                // The error text carries the exception message; the "Geri Dön" action leaves the
                // form without saving.
                Snackbar errorSnack = Snackbar.make(eroder_tedavi_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                errorSnack.show();
            }
        }
    }
    //endregion

    //region AgriSonucGetirAsyncTask
    private class AgriSonucGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Set either by the missing-settings check or by any exception during the load;
         * onPostExecute reads it to choose the outcome.
         */
        Exception errorException = null;

        final ProgressDialog progress = new ProgressDialog(AgriTanilamaDetayActivity.this);

        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The lists are replaced before any early return, so a new load never appends to ids
            // from an earlier one.
            hemsirelikGirisimleriList = new ArrayList<>();
            agriEslikFaktorList = new ArrayList<>();
            // Defaults to "" when no cookie has been stored, in which case no Cookie header is
            // sent.
            String m_cookie = prefs.getString("sCookie", "");
            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl(agriId);
            }

            if (url.equals("")) {
                // This exception type marks the missing-settings case: onPostExecute shows its
                // message only for this type and a generic message for every other failure.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            URLConnection urlConnection;
            URL objectUrl;
            BufferedReader reader = null;

            try {
                objectUrl = new URL(url);
                urlConnection = objectUrl.openConnection();
                CookieManager manager = new CookieManager();

                if (m_cookie != null) {
                    if (m_cookie.length() > 0) {
                        String[] cookiestr = m_cookie.split("//");
                        if (cookiestr != null) {
                            for (String str : cookiestr) {
                                HttpCookie cookie = HttpCookie.parse(str).get(0);
                                manager.getCookieStore().add(null, cookie);
                            }
                        }
                    }
                }


                if (manager.getCookieStore().getCookies().size() > 0) {
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                }

                // Opening the input stream performs the request, a plain read with the stored
                // cookies.
                InputStream stream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();

                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // The body must be a JSON object with a "data" object inside; otherwise a
                // JSONException is caught and the generic error is shown.
                JSONObject mainObject = new JSONObject(buffer.toString());
                JSONObject detailObject = mainObject.getJSONObject("data");

                // Every field goes through objStrNullControl and into the statics before the pager
                // is built, so the fragments made afterwards find them filled.
                txt_edt_kollar = objStrNullControl(detailObject, "nipsKollar");
                txt_edt_solunum = objStrNullControl(detailObject, "nipsSolunumSekli");
                txt_edt_aglama_nips = objStrNullControl(detailObject, "nipsAglama");
                txt_edt_bacaklar_nips = objStrNullControl(detailObject, "nipsBacaklar");

                txt_edt_avutma = objStrNullControl(detailObject, "avutma");
                txt_edt_aglama_flacc = objStrNullControl(detailObject, "flaccAglama");
                txt_edt_hareketler = objStrNullControl(detailObject, "hareketler");
                txt_edt_bacaklar = objStrNullControl(detailObject, "bacak");
                txt_edt_teselli = objStrNullControl(detailObject, "teselli");
                txt_edt_aktivite = objStrNullControl(detailObject, "aktivite");
                txt_edt_nefes = objStrNullControl(detailObject, "nefesAlma");
                txt_edt_aglama = objStrNullControl(detailObject, "aglama");
                txt_edt_yuzIfade = objStrNullControl(detailObject, "yuzIfadesi");
                flaccToplam = objStrNullControl(detailObject, "flaccToplam");
                davranissalToplam = objStrNullControl(detailObject, "davranissalToplam");
                nipsToplamPuan = objStrNullControl(detailObject, "nipsToplamPuan");
                txt_edt_uyaniklik = objStrNullControl(detailObject, "nipsUyaniklikDurumu");
                txt_edt_yuz_nips = objStrNullControl(detailObject, "nipsYuz");
                txt_edt_yuz = objStrNullControl(detailObject, "yuz");
                tarih = objStrNullControl(detailObject, "tarih");
                agriniteligi = objStrNullControl(detailObject, "agriNiteligi");
                agrisikligi = objStrNullControl(detailObject, "agriSikligi");
                agrisiddeti = objStrNullControl(detailObject, "agriSiddeti");
                agriYeri = objStrNullControl(detailObject, "agriYeri");

                // A missing or explicit JSON null personel is skipped. If kimlik or adiSoyadi is
                // missing, the call throws and the whole load fails.
                if (!detailObject.isNull("personel"))
                    PersonelAd = detailObject.getJSONObject("personel").getJSONObject("kimlik").get("adiSoyadi").toString();

                // getJSONArray throws when the key is missing, which fails the whole load,
                // including the fields already copied.
                JSONArray jsonArrayHemsirelikGirisimleri = detailObject.getJSONArray("hemsirelikGirisimleriList");

                for (int i = 0; i < jsonArrayHemsirelikGirisimleri.length(); i++) {
                    JSONObject obj = jsonArrayHemsirelikGirisimleri.getJSONObject(i);
                    // Ids are kept as the strings objStrNullControl returns and are matched
                    // against string cases in onPostExecute.
                    hemsirelikGirisimleriList.add(objStrNullControl(obj, "id"));
                }

                JSONArray jsonArrayAgriEslikFaktorler = detailObject.getJSONArray("agriEslikFaktorlerList");
                for (int i = 0; i < jsonArrayAgriEslikFaktorler.length(); i++) {
                    JSONObject obj = jsonArrayAgriEslikFaktorler.getJSONObject(i);
                    agriEslikFaktorList.add(objStrNullControl(obj, "id"));
                }

            } catch (Exception e) {
                errorException = e;
            } finally {
                // Runs on success and failure alike, and a failed close is only logged.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null) {
                String tmpAd;
                // Only this record's ids set a flag, so none is left over from the record shown before.
                PozisyonDeğiştirme = masajsıcaksoguk = dikkatibaskayone = DeriyeMentolUygulama = Terapötikdokunma = Aromaterapi = Akupunktur = Plasebo = "0";
                BulantıKusma = İştahsızlık = Depresifmod = Ağlama = Uykusuzluk = Öfke = Sosyalaktivite = fizikselaktivite = "0";
                for (int i = 0; i < hemsirelikGirisimleriList.size(); i++) {
                    tmpAd = hemsirelikGirisimleriList.get(i);
                    // Ids outside the listed cases are ignored, and a repeated id just sets the
                    // same flag again.
                    switch (tmpAd) {
                        case "1":
                            PozisyonDeğiştirme = "1";
                            break;
                        case "2":
                            masajsıcaksoguk = "1";
                            break;
                        case "3":
                            dikkatibaskayone = "1";
                            break;
                        case "13":
                            DeriyeMentolUygulama = "1";
                            break;
                        case "16":
                            Terapötikdokunma = "1";
                            break;
                        case "20":
                            Aromaterapi = "1";
                            break;
                        case "21":
                            Akupunktur = "1";
                            break;
                        case "22":
                            Plasebo = "1";
                            break;
                    }
                }
                for (int i = 0; i < agriEslikFaktorList.size(); i++) {
                    tmpAd = agriEslikFaktorList.get(i);
                    // Factor id n sets the flag for the nth checkbox in the post order: for
                    // example, "4" sets Ağlama, which is ch_Ağlama at index 3 there.
                    switch (tmpAd) {
                        case "1":
                            BulantıKusma = "1";
                            break;
                        case "2":
                            İştahsızlık = "1";
                            break;
                        case "3":
                            Depresifmod = "1";
                            break;
                        case "4":
                            Ağlama = "1";
                            break;
                        case "5":
                            Uykusuzluk = "1";
                            break;
                        case "6":
                            Öfke = "1";
                            break;
                        case "7":
                            Sosyalaktivite = "1";
                            break;
                        case "8":
                            fizikselaktivite = "1";
                            break;
                    }
                }

                // Built only after every flag is set, so the fragments are created after the
                // loaded values are in place.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                // On failure the pager is never built, so the tabs stay empty while the Snackbar
                // shows the settings message or the generic one.
                Snackbar.make(eroder_tedavi_layout, errorException instanceof ConcurrentModificationException ? errorException.getMessage() : "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            }
            // Dismissed on both paths, after the pager or the Snackbar is in place.
            progress.dismiss();
        }
    }
    //endregion
}
