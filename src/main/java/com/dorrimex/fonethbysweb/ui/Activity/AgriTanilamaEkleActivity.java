/*
 * Screen for entering a pain assessment: a ViewPager with two tabbed fragments, with the patient
 * ids taken from the launching Intent, and an AsyncTask that posts the collected values as JSON.
 * The save handler reads the spinner positions, then starts SendPostRequest. That task builds the
 * URL from inherited connection fields plus the subclass path from sendPostUrl(), attaches stored
 * session cookies and writes the body. It reports the result only through the shared
 * errorException field. On success the screen closes; on failure a Snackbar shows the error with a
 * way back.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment.AgriSkalasiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment.HemsirelikAgriTaniFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract because each concrete subclass must supply the endpoint path through sendPostUrl();
 * everything else, including the request body, is shared.
 */
public abstract class AgriTanilamaEkleActivity extends RootAppCombatActivity {

    SharedPreferences prefs;

    Spinner edt_kollar;
    Spinner edt_solunum;
    Spinner edt_aglama_nips;
    Spinner edt_bacaklar_nips;
    Spinner edt_avutma;
    Spinner edt_aglama_flacc;
    Spinner edt_hareketler;
    Spinner edt_bacaklar;
    Spinner edt_teselli;
    Spinner edt_aktivite;
    Spinner edt_nefes;
    Spinner edt_aglama;
    Spinner edt_yuzIfade;
    Spinner edt_yuz_nips;
    Spinner edt_uyaniklik;
    Button btn_kaydet;
    NestedScrollView layout_agri;

    CoordinatorLayout eroder_tedavi_layout;
    TextView txtAdiSoyadi;

    String txt_edt_kollar,txt_edt_solunum,txt_edt_aglama_nips,txt_edt_bacaklar_nips;
    String txt_edt_avutma ,txt_edt_aglama_flacc, txt_edt_hareketler ,txt_edt_bacaklar, txt_edt_teselli , txt_edt_aktivite;
    String txt_edt_nefes , txt_edt_aglama , txt_edt_yuzIfade;

    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Shared between the background and UI threads of SendPostRequest: written in doInBackground
     * and read in onPostExecute to choose between closing the screen and showing an error.
     */
    Exception errorException = null;
    String birimSevkId = "";
    String hastaGelisId = "";
    String agriId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agri_tanimlama_ekle);
        ButterKnife.bind(this);

        ActionBar ab = getSupportActionBar();
        ab.setTitle("Ağrı Skalası");
        ab.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // Each extra is null if the launching Intent did not put it; birimSevkId is later parsed
        // as a number, so a missing value sends the request into its failure path.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        agriId = getIntent().getStringExtra("agriId");

        // The adapter must be installed before setupWithViewPager so the TabLayout can create one
        // tab per page title.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes page order: this fragment becomes page 0 and the first tab.
        adapter.addFragment(new HemsirelikAgriTaniFragment(), "Hemşirelik ağrı tanılama");
        adapter.addFragment(new AgriSkalasiFragment(), "Ağrı skalası");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hemsire_gozlem, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Handles the action bar up arrow as a back press.
        if (itemId == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void btn_kaydet(View v) {

        Snackbar.make(layout_agri, "Başarıyla Kaydedildi", Snackbar.LENGTH_LONG).show();

        // getSelectedItemPosition returns a zero-based index, or -1 when nothing is selected, so
        // each stored value is that index as text.
        txt_edt_kollar = String.valueOf(edt_kollar.getSelectedItemPosition());
        txt_edt_solunum = String.valueOf(edt_solunum.getSelectedItemPosition());
        txt_edt_aglama_nips = String.valueOf(edt_aglama_nips.getSelectedItemPosition());
        txt_edt_bacaklar_nips = String.valueOf(edt_bacaklar_nips.getSelectedItemPosition());

        txt_edt_avutma = String.valueOf(edt_avutma.getSelectedItemPosition());
        txt_edt_aglama_flacc = String.valueOf(edt_aglama_flacc.getSelectedItemPosition());
        txt_edt_hareketler = String.valueOf(edt_hareketler.getSelectedItemPosition());
        txt_edt_bacaklar = String.valueOf(edt_bacaklar.getSelectedItemPosition());
        txt_edt_teselli = String.valueOf(edt_teselli.getSelectedItemPosition());
        txt_edt_aktivite = String.valueOf(edt_aktivite.getSelectedItemPosition());

        txt_edt_nefes = String.valueOf(edt_nefes.getSelectedItemPosition());
        txt_edt_aglama = String.valueOf(edt_aglama.getSelectedItemPosition());
        txt_edt_yuzIfade = String.valueOf(edt_yuzIfade.getSelectedItemPosition());

        // A new task instance is needed on every save, because an AsyncTask can be executed only
        // once.
        new AgriTanilamaEkleActivity.SendPostRequest().execute();

    }


    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * one always matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount comes from this list, so position values passed to getItem and getPageTitle
         * stay within both lists' bounds.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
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

    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Created when the task is constructed, on the thread that creates it, and tied to the
         * activity context; it is shown in onPreExecute and dismissed in onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(AgriTanilamaEkleActivity.this);

        @Override
        protected void onPreExecute() {
            // Clears the result of any earlier run so that a past failure is not reported for this
            // request.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            URL url;
            URLConnection connection = null;
            BufferedWriter out = null;
            BufferedReader in = null;
            // When either inherited host or port field is empty the action becomes an empty
            // string, which makes new URL throw MalformedURLException, caught below as a failure.
            String action = (hbysIp.equals("") || hbysPort.equals("")) ? "" : UrlHead + sendPostUrl();

            try {

                url = new URL(action);
                connection = url.openConnection();
                JSONObject json = new JSONObject();

                json.put("id", JSONObject.NULL);
                // String.valueOf adds no zero padding, so single-digit day and month values are
                // written with one digit, and the time part is always midnight.
                json.put("tarih", String.valueOf(gun) + "." + String.valueOf(ay) + "." + String.valueOf(yil) + " 00:00:00");
                json.put("personel", JSONObject.NULL);
                json.put("girisimSonrasi", "");
                json.put("agriYeri", "");
                // Severity and the totals below are always sent as 0; only the individual item
                // scores come from the spinners.
                json.put("agriSiddeti", 0);
                // Each score is the spinner's zero-based selected index, read again here rather
                // than from the txt_ strings set in btn_kaydet.
                json.put("yuzIfadesi", edt_yuzIfade.getSelectedItemPosition());
                json.put("aglama", edt_aglama.getSelectedItemPosition());
                json.put("aktivite", edt_aktivite.getSelectedItemPosition());
                json.put("nefesAlma", edt_nefes.getSelectedItemPosition());
                json.put("teselli", edt_teselli.getSelectedItemPosition());
                json.put("davranissalToplam", 0);
                json.put("yuz", 0);
                json.put("bacak", edt_bacaklar.getSelectedItemPosition());
                json.put("hareketler", edt_hareketler.getSelectedItemPosition());
                json.put("flaccAglama", edt_aglama_flacc.getSelectedItemPosition());
                json.put("avutma", edt_avutma.getSelectedItemPosition());
                json.put("flaccToplam", 0);
                json.put("nipsYuz", edt_yuz_nips.getSelectedItemPosition());
                json.put("nipsBacaklar", edt_bacaklar_nips.getSelectedItemPosition());
                json.put("nipsUyaniklikDurumu", edt_uyaniklik.getSelectedItemPosition());
                json.put("nipsAglama", edt_aglama_nips.getSelectedItemPosition());
                json.put("nipsSolunumSekli", edt_solunum.getSelectedItemPosition());
                json.put("nipsKollar", edt_kollar.getSelectedItemPosition());
                json.put("nipsToplamPuan", 0);

                JSONObject birimSevk = new JSONObject();
                // Long.valueOf throws NumberFormatException for a null or non-numeric id; that
                // exception is caught below and reported like a network error.
                birimSevk.put("id", Long.valueOf(birimSevkId));
                json.put("birimSevk", birimSevk);
                json.put("hemsirelikGirisimleriList", new JSONArray());
                json.put("agriEslikFaktorlerList", new JSONArray());

                // Request properties and doOutput must be set before getOutputStream connects,
                // otherwise URLConnection rejects the change.
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                // Session cookie
                CookieManager cookieManager = new CookieManager();
                if(cookie != null && cookie.length() > 0){

                    // The stored cookie string holds several cookies separated by a double slash;
                    // each piece is parsed on its own.
                    String[] cookies = cookie.split("//");
                    if(cookies != null){

                        for (String s : cookies) {
                            // HttpCookie.parse returns a list, and only its first cookie is kept;
                            // the store entry is added with a null URI so it is not tied to a
                            // host.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(s).get(0));
                        }

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // Joins every stored cookie's text form with semicolons into one
                            // Cookie header.
                            connection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // Writing the body opens the connection and sends it as a POST, because doOutput
                // is true.
                out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                out.write(json.toString());
                out.flush();

                in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String decodedString;
                StringBuffer sb = new StringBuffer();

                // getInputStream waits for the server's reply and throws for an HTTP error status,
                // which sends the request into the failure path.
                while ((decodedString = in.readLine()) != null) {
                    sb.append(decodedString);
                }

            } catch (Exception e) {
                // Stored for onPostExecute, which decides only from this field and ignores the
                // returned string.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on success and on failure; out, in and connection can each still be null
                // when an exception happened before they were assigned.
                Utils.baglantiKapat(out, in, connection);
            }

            // A null result means success.
            return null;
        }

        @Override
        protected void onPostExecute(String message) {

            progress.dismiss();

            // Success closes the screen; the back handler already calls finish().
            if(errorException == null){

                onBackPressed();
                finish();
            }
            else{

                // Shows the exception message with a "Geri Dön" action that goes back, leaving the
                // user on this screen until they choose it.
                Snackbar.make(layout_agri, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage()  , Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
        }
    }

    /**
     * Path appended to the inherited URL prefix to form the POST target.
     */
    public abstract String sendPostUrl();

}
