/*
 * Shows a four-tab surgical safety checklist and sends it to the HBYS server as a JSON PUT.
 * onCreate binds the views, builds the pager with setupViewPager and links the tabs to it. The add
 * button runs BtnEkle, which calls defination_check on each tab fragment and then starts
 * SendPostRequest. That task reads the public static checklist strings and one fragment checkbox,
 * attaches the cookies saved in preferences, and closes the screen when it finishes. Subclasses
 * supply only the endpoint path through urlService; the static fields are state shared between the
 * tabs and the upload.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment.AmeliyatKesisindenOnce;
import com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment.AmeliyattanCikmadanOnce;
import com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment.AnesteziVerilmedenOnce;
import com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment.kliniktenAyrilmadanOnce;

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

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GuvenliCerrahiKontrolActivity extends RootAppCombatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    Button btnEkle;




    /**
     * Static, so the values are shared by every instance and subclass and outlive the activity.
     * SendPostRequest reads a subset of them with Long.valueOf, so each one it reads must hold
     * decimal digits by the time the upload runs.
     */
    public static String kimlikBilgisiDogrulandi1, ameliyatiDogrulandi1, ameliyatBolgesiDogrulandi1, hastaninRizasiAlindi1,
            ameliyatBolgesiTrasli, ameliyatBolgesiTrasAciklama, ozelEsyaVar, ozelEsyaAciklama, ameliyatOnluguGiydi, ameliyatOnluguAciklama
            , islemLavman, islemVarisCorabi, islemDiger, islemMesaneKateterizasyonu, islemOzelTedaviProtokolu
            , ameliyatBolgesiDogrulandi2, ameliyatiDogrulandi2, kimlikBilgisiDogrulandi2, hastaninRizasiAlindi2
            , ameliyatBolgesiIsaretlendi, ameliyatBolgesiTeyit
            , anesteziGuvenlikKontrol, pulseOksimetreCalisiyor, hastaninBilinenAlerjisi, goruntulemeCihazlariVar, kanKaybiRiski;

    public static String dogruHastaTeyit, anestezistOneri, cerrahOneri, beklenmedikOlaylar, beklenenKanKaybi, tahminiAmeliyatSuresi;

    public static String kullanilacakMalzemeHazir, malzemelerSteril, numuneninBolgesiYazili;

    public static String yapilanAmeliyatTeyit, tetkiklerMevcut, anesteziRiskleri, kanSekeriKontrol;

    public static String aletIgneSayildi, ameliyatSonrasiBolumTeyit,
            sesliTeyitYapildi;

    public static String hastaninAdiDogru, hastaninPozisyonu, hastaAc, hastaAclikAciklama;

    public static String derinVenTrombozu, ekipKendiniTanitti, ozelMalzemeHazir;

    public static String antikoagulanKullanimi;
    public static String profilaktikAntibiyotikSorgu;

    public static String asama1SorumluPersonel, asama2SorumluPersonel,asama3SorumluPersonel,asama4SorumluPersonel;

    SharedPreferences prefs;
    ViewPagerAdapter adapter;
    Exception errorException = null;


    /**
     * Path appended to UrlHead to form the PUT endpoint, so each concrete subclass chooses the
     * target service.
     */
    public abstract String urlService();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guvenli_cerrahi_kontrol);
        // Must come after setContentView and before setupViewPager, because viewPager and
        // tabLayout stay null until the generated binding assigns them.
        ButterKnife.bind(this);


        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Güvenli Cerrahi Kontrol Listesi");
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Private preferences file whose sCookie entry holds saved session cookies separated by
        // "//"; both tasks read it.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);


        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);


    }


    /**
     * Runs defination_check on the four fragments shown in the pager, and then starts the upload.
     */
    void BtnEkle() {
        // startUpdate and finishUpdate bracket the instantiateItem calls the way
        // FragmentPagerAdapter expects. instantiateItem returns the fragment the fragment manager
        // already holds for that position, or one from getItem, and finishUpdate commits any
        // pending transaction.
        adapter.startUpdate(viewPager);
        // Positions follow the order of addFragment in setupViewPager (0 klinik, 1 anestezi, 2
        // kesi, 3 çıkmadan); if that order changes, these casts throw ClassCastException.
        AmeliyatKesisindenOnce ameliyatKesisindenOnce = (AmeliyatKesisindenOnce) adapter.instantiateItem(viewPager, 2);
        ameliyatKesisindenOnce.defination_check();

        AmeliyattanCikmadanOnce ameliyattanCikmadanOnce = (AmeliyattanCikmadanOnce) adapter.instantiateItem(viewPager, 3);
        ameliyattanCikmadanOnce.defination_check();

        AnesteziVerilmedenOnce anesteziVerilmedenOnce = (AnesteziVerilmedenOnce) adapter.instantiateItem(viewPager, 1);
        anesteziVerilmedenOnce.defination_check();

        kliniktenAyrilmadanOnce kliniktenAyrilmadanOnce = (kliniktenAyrilmadanOnce) adapter.instantiateItem(viewPager, 0);
        kliniktenAyrilmadanOnce.defination_check();
        adapter.finishUpdate(viewPager);



        // Started only after all four defination_check calls have returned on the main thread, so
        // the upload reads whatever state they leave behind.
        GuvenliCerrahiKontrolActivity.SendPostRequest runner = new GuvenliCerrahiKontrolActivity.SendPostRequest();
        runner.execute();
    }

    /**
     * Fetches the record endpoint with a GET carrying the saved cookies, then rebuilds the pager
     * in onPostExecute; failures are recorded in errorException rather than thrown.
     */
    private class GuvenlikForm extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(GuvenliCerrahiKontrolActivity.this);
        @Override
        protected void onPreExecute() {
            // Cleared first so that an error from an earlier task does not carry over to this run.
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String sReadCookie = prefs.getString("sCookie", "");
            String mURL = "";
            // The URL is built only when both inherited HBYS settings are non-empty; otherwise the
            // settings message below becomes the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                mURL = UrlHead + "hbys-rs/hbys/Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/";
            }
            else {
                mURL = "";
            }
            if (mURL.equals("")){
                // The exception serves only to carry a user-facing message; no request is made on
                // this path.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else {

                BufferedReader reader = null;

                try {
                    URL url = new URL(mURL);
                    URLConnection conn = url.openConnection();

                    CookieManager cookieManager;
                    cookieManager = new CookieManager();
                    if (sReadCookie != null && sReadCookie.length() > 0) {
                        // Example: "a=1//b=2" gives two pieces, and each piece is parsed on its
                        // own.
                        String[] splitSinglePersistentCookies = sReadCookie.split("//");
                        if (splitSinglePersistentCookies != null) {
                            for (String singleCookie : splitSinglePersistentCookies) {
                                List<HttpCookie> lCookies = HttpCookie.parse(singleCookie);
                                // Only the first cookie parsed from each piece is kept. A piece
                                // that HttpCookie.parse rejects throws, and the outer catch
                                // handles it.
                                cookieManager.getCookieStore().add(null, lCookies.get(0));
                            }
                        }
                    }

                    // The Cookie header is sent only when at least one cookie was parsed; the
                    // cookies are joined with ";", for example "a=1;b=2".
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty(
                                "Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(buffer.toString());
                        // The "data" object is looked up but not kept; if it is missing or the
                        // body is not JSON, the error is only printed and does not set
                        // errorException.
                        jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Snackbar.make(tabLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any other failure, such as a bad URL or a network error, is kept in
                    // errorException.
                    errorException = e;
                } finally {
                    // The reader is closed on every path, including after an exception; a failure
                    // while closing is only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Replaces the adapter and creates four new fragments, so the tabs start from fresh
            // instances.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);

            progress.dismiss();
        }
    }

    /**
     * Builds the checklist JSON, sends it as a PUT to UrlHead plus urlService(), and closes the
     * activity in onPostExecute. A server-side error is passed through errorException, and a local
     * exception is returned as the result string.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(GuvenliCerrahiKontrolActivity.this);
        protected void onPreExecute(){
            // Reset so that onPostExecute judges only this run.
            errorException=null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String sReadCookie = prefs.getString("sCookie", "");
            String mURL = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                mURL = UrlHead + urlService();
            }
            else {
                mURL = "";
            }

            HttpURLConnection conns = null;
            BufferedWriter writer = null;
            BufferedReader in = null;
            try {
                // With missing settings, mURL is "" and new URL throws MalformedURLException,
                // which lands in the catch below.
                URL url = new URL(mURL);

                conns = (HttpURLConnection) url.openConnection();
                conns.setDoOutput(true);
                conns.setRequestMethod("PUT");
                conns.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conns.setRequestProperty("charset", "utf-8");

                JSONObject postDataParams = new JSONObject();
                JSONObject guvenliCerrahiKontrol = new JSONObject();



                // JSONObject.NULL writes an explicit "id": null; putting a Java null would remove
                // the key instead.
                guvenliCerrahiKontrol.put("id",JSONObject.NULL);
                // Long.valueOf throws NumberFormatException on null or non-numeric text, and the
                // catch below turns that into the returned message.
                guvenliCerrahiKontrol.put("kimlikBilgisiDogrulandi1",Long.valueOf(GuvenliCerrahiKontrolActivity.kimlikBilgisiDogrulandi1));
                guvenliCerrahiKontrol.put("ameliyatiDogrulandi1",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatiDogrulandi1));
                guvenliCerrahiKontrol.put("ameliyatBolgesiDogrulandi1",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatBolgesiDogrulandi1));
                guvenliCerrahiKontrol.put("hastaninRizasiAlindi1",Long.valueOf(GuvenliCerrahiKontrolActivity.hastaninRizasiAlindi1));
                // Read directly from a static field on the fragment class and sent as 1 for
                // checked and 0 for unchecked.
                guvenliCerrahiKontrol.put("hastaAc",((kliniktenAyrilmadanOnce.ch_hastaAcMi.isChecked()?1L:0L)));
                guvenliCerrahiKontrol.put("ameliyatBolgesiTrasli",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatBolgesiTrasli));
                guvenliCerrahiKontrol.put("ozelEsyaVar",Long.valueOf(GuvenliCerrahiKontrolActivity.ozelEsyaVar));
                guvenliCerrahiKontrol.put("ameliyatOnluguGiydi",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatOnluguGiydi));
                guvenliCerrahiKontrol.put("islemLavman",Long.valueOf(GuvenliCerrahiKontrolActivity.islemLavman));
                guvenliCerrahiKontrol.put("islemVarisCorabi",Long.valueOf(GuvenliCerrahiKontrolActivity.islemVarisCorabi));
                guvenliCerrahiKontrol.put("islemDiger",Long.valueOf(GuvenliCerrahiKontrolActivity.islemDiger));
                guvenliCerrahiKontrol.put("islemMesaneKateterizasyonu",Long.valueOf(GuvenliCerrahiKontrolActivity.islemMesaneKateterizasyonu));
                guvenliCerrahiKontrol.put("islemOzelTedaviProtokolu",Long.valueOf(GuvenliCerrahiKontrolActivity.islemOzelTedaviProtokolu));
                guvenliCerrahiKontrol.put("ozelMalzemeHazir",Long.valueOf(GuvenliCerrahiKontrolActivity.ozelMalzemeHazir));
                guvenliCerrahiKontrol.put("tetkiklerMevcut",Long.valueOf(GuvenliCerrahiKontrolActivity.tetkiklerMevcut));

                // Responsible staff and the surgery request are sent as nested objects that carry
                // only an id; these ids are fixed literals and do not come from the form.
                JSONObject asama1SorumluPersonel = new JSONObject();
                asama1SorumluPersonel.put("id", 40204L);
                guvenliCerrahiKontrol.put("asama1SorumluPersonel",asama1SorumluPersonel);

                guvenliCerrahiKontrol.put("kimlikBilgisiDogrulandi2",Long.valueOf(GuvenliCerrahiKontrolActivity.kimlikBilgisiDogrulandi2));
                guvenliCerrahiKontrol.put("ameliyatiDogrulandi2",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatiDogrulandi2));
                guvenliCerrahiKontrol.put("ameliyatBolgesiDogrulandi2",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatBolgesiDogrulandi2));
                guvenliCerrahiKontrol.put("hastaninRizasiAlindi2",Long.valueOf(GuvenliCerrahiKontrolActivity.hastaninRizasiAlindi2));
                guvenliCerrahiKontrol.put("ameliyatBolgesiIsaretlendi",Long.valueOf(GuvenliCerrahiKontrolActivity.ameliyatBolgesiIsaretlendi));
                guvenliCerrahiKontrol.put("anesteziGuvenlikKontrol",Long.valueOf(GuvenliCerrahiKontrolActivity.anesteziGuvenlikKontrol));
                guvenliCerrahiKontrol.put("pulseOksimetreCalisiyor",Long.valueOf(GuvenliCerrahiKontrolActivity.pulseOksimetreCalisiyor));
                guvenliCerrahiKontrol.put("hastaninBilinenAlerjisi",Long.valueOf(GuvenliCerrahiKontrolActivity.hastaninBilinenAlerjisi));
                guvenliCerrahiKontrol.put("goruntulemeCihazlariVar",Long.valueOf(GuvenliCerrahiKontrolActivity.goruntulemeCihazlariVar));
                guvenliCerrahiKontrol.put("kanKaybiRiski",Long.valueOf(GuvenliCerrahiKontrolActivity.kanKaybiRiski));

                JSONObject asama2SorumluPersonel = new JSONObject();
                asama2SorumluPersonel.put("id",40204L);
                guvenliCerrahiKontrol.put("asama2SorumluPersonel",asama2SorumluPersonel);



                JSONObject ameliyatIstek = new JSONObject();
                ameliyatIstek.put("id", 40300000016975L);
                guvenliCerrahiKontrol.put("ameliyatIstek",ameliyatIstek);



                // The whole record is wrapped under the key guvenliCerrahiKontrol.
                postDataParams.put("guvenliCerrahiKontrol",guvenliCerrahiKontrol);

                // setRequestProperty replaces the earlier form-urlencoded value, so the body goes
                // out labelled as application/json.
                conns.setRequestProperty("Content-Type", "application/json");
                conns.setDoOutput(true);
                conns.setDoInput(true);

                CookieManager cookieManager;
                cookieManager = new CookieManager();
                // Same "//"-separated parsing as in GuvenlikForm; here the Cookie header is set
                // only inside the non-empty branch.
                if (sReadCookie != null && sReadCookie.length() > 0) {
                    String[] splitSinglePersistentCookies = sReadCookie.split("//");
                    if (splitSinglePersistentCookies != null) {
                        for (String singleCookie : splitSinglePersistentCookies) {
                            List<HttpCookie> lCookies = HttpCookie.parse(singleCookie);
                            cookieManager.getCookieStore().add(null, lCookies.get(0));
                        }


                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conns.setRequestProperty(
                                    "Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body is written as UTF-8 and flushed; the request completes when
                // getInputStream is called.
                writer = new BufferedWriter(new OutputStreamWriter(conns.getOutputStream(), "UTF-8"));
                writer.write(postDataParams.toString());
                writer.flush();

                in = new BufferedReader(new InputStreamReader(conns.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }

                // An empty response body counts as success. A body that is not JSON throws and
                // goes to the catch.
                if(buffer.toString().length()>0){
                    JSONObject item = new JSONObject(buffer.toString());
                    if(item.has("exception")){
                        JSONObject exceptionObject = item.getJSONObject("exception");

                        // The server's exception message becomes errorException, which stops
                        // onPostExecute from calling onBackPressed.
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                    }
                }

                return null;
            } catch (Exception e) {
                // errorException is left unchanged here, and onPostExecute does not read this
                // returned string.
                return "Exception: " + e.getMessage();
            } finally {
                // The writer, reader and connection are handed to Utils.baglantiKapat on every
                // exit, including the early return.
                Utils.baglantiKapat(writer, in, conns);
            }

        }

        protected void onPostExecute(String result) {
            // On success, onBackPressed runs and itself calls finish; the finish below runs in
            // both cases, so the screen closes even after a server error.
            if(errorException==null){
                onBackPressed();
            }
            progress.dismiss();
            finish();

        }
    }

    /**
     * Each call creates a new adapter and four new fragments, and the order of the addFragment
     * calls fixes the positions that BtnEkle casts.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new kliniktenAyrilmadanOnce(), "Klinikten Ayrılmadan Önce");
        adapter.addFragment(new AnesteziVerilmedenOnce(), "Anestezi Verilmeden Önce");
        adapter.addFragment(new AmeliyatKesisindenOnce(), "Ameliyat Kesisinden Önce");
        adapter.addFragment(new AmeliyattanCikmadanOnce(), "Ameliyattan Çıkmadan Önce");

        viewPager.setAdapter(adapter);

    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are parallel by index, and addFragment keeps their lengths equal.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {


            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position; it throws for a position outside 0 to size-1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back navigation first, and finish then ensures the activity ends.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button finishes the activity, and the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
