/*
 * Loads one saved form record from a web service and shows its person name, scale, date,
 * evaluation time and total score, above a five-tab pager of form fragments. onCreate binds the
 * views, reads the record id from shared preferences and starts dusmeRiskiGetirAsync. It then
 * builds the pager right away, without waiting for the download. The task writes its results into
 * activity fields on a background thread and copies them into the views in onPostExecute.
 * Subclasses decide which endpoint is called by supplying serviceUrl and servisFilter.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Harezmi2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.HarezmiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Hendrich2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Itaki2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.ItakiFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONObject;

public abstract class DusmeRiskFormuDetayActivity extends RootAppCombatActivity {



    /**
     * Suffix appended to the URL after serviceUrl's result, just before the connection is opened.
     */
    public abstract String servisFilter();
    /**
     * Called with the id read from preferences; its result is appended to UrlHead to form the
     * request URL.
     */
    public abstract String serviceUrl(String olcekId);

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Filled from data.personel.kimlik.adiSoyadi in the response; this, not adiSoyadi, is what
     * txtAdSoyad shows.
     */
    String personelAd;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.lay_dusmeRisk)
    LinearLayout lay_dusmeRisk;
    @BindView(R.id.txtDepoAdi                   ) TextView txtDepoAdi                   ;
    @BindView(R.id.txtAdSoyad                   ) TextView txtAdSoyad                   ;
    @BindView(R.id.txtEklemeTarihi              ) TextView txtEklemeTarihi              ;
    @BindView(R.id.txtOlcek                     ) TextView txtOlcek                     ;
    @BindView(R.id.txtdegerZamani               ) TextView txtdegerZamani               ;
    @BindView(R.id.txtToplamPuan                ) TextView txtToplamPuan                ;

    String adiSoyadi = "" ,toplamPuan = "" ,degerZamani = "" ,Olcek = "",eklemeTarihi = "";
    /**
     * Read from preferences key "dusmeId" in onCreate; it stays "" when that key is absent.
     */
    String dusmeId = "";
    /**
     * Label arrays indexed by a 1-based code from the response, e.g. a code of "2" selects element
     * 1.
     */
    String[] degerlendirmeZamani;
    String[] olcekArray;
    public String IdDusme;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String olcekFilter;
    String birimSevkId;
    String hastaGelisId;
    /**
     * Written by the background task when a step fails, cleared in onPreExecute and checked in
     * onPostExecute to choose between filling the views and showing a Snackbar.
     */
    Exception errorException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dusme_risk_formu_detay);
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("Düşme Riski Formu");
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Must run before viewPager, tabLayout or any bound TextView is touched, since those
        // fields are assigned here.
        ButterKnife.bind(this);

        // The same preferences file holds both the record id and the "sCookie" session string used
        // by the task.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        degerlendirmeZamani = getResources().getStringArray(R.array.degerlendirmeZamani);
        olcekArray = getResources().getStringArray(R.array.olcekArray);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        dusmeId = prefs.getString("dusmeId","");

        // Runs asynchronously, so the pager setup below happens while the download may still be in
        // progress.
        new dusmeRiskiGetirAsync(dusmeId).execute();

        setupViewPager(viewPager,olcekFilter);
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Each fragment gets the same title and birimSevkId, and tab order follows the order of the
     * addFragment calls.
     */
    private void setupViewPager(ViewPager viewPager,String x) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ItakiFragment("Düşme Riski Formu",birimSevkId), "Itaki");
        adapter.addFragment(new HarezmiFragment("Düşme Riski Formu",birimSevkId), "Harezmi");
        adapter.addFragment(new Hendrich2Fragment("Düşme Riski Formu",birimSevkId), "Hendrich 2");
        adapter.addFragment(new Itaki2Fragment("Düşme Riski Formu",birimSevkId), "Itaki 2");
        adapter.addFragment(new Harezmi2Fragment("Düşme Riski Formu",birimSevkId), "Harezmi 2");

        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps fragments and titles in two parallel lists, so position i in one always matches
     * position i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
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



    private class dusmeRiskiGetirAsync extends AsyncTask<Void, Void, Void> {

        String dusmeId;
        /**
         * Not cancelable by back or outside touch; it is dismissed at the end of onPostExecute on
         * both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(DusmeRiskFormuDetayActivity.this);
        protected dusmeRiskiGetirAsync(String dusmeId) {
            this.dusmeId = dusmeId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any error left from a previous run, so a stale failure cannot hide a
            // successful load.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            String cookies = prefs.getString("sCookie","");
            String sUrl = "";

            // The URL is built only when both host and port settings are non-empty; otherwise sUrl
            // stays "" and the settings message below is reported.
            if (!hbysIp.equals("") && !hbysPort.equals("")){
                sUrl = UrlHead+serviceUrl(dusmeId);
            }

            if (sUrl.equals("")){
                // Only the message is used: onPostExecute shows it in the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return  null;
            }
            URL url;
            URLConnection urlConn;
            BufferedReader reader = null;

            try {
                sUrl += servisFilter();
                url = new URL(sUrl);
                urlConn = url.openConnection();

                CookieManager cm = new CookieManager();

                // Stored cookies are separated by "//"
                if ((cookies != null) && (cookies.length() > 0)) {
                    // For example, "a=1//b=2" yields two cookies; from each piece only the first
                    // cookie returned by HttpCookie.parse is kept.
                    String[] cc=cookies.split("//");
                    if (cc != null) {
                        for (String cookie : cc) {
                            cm.getCookieStore().add(null, (HttpCookie) HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                // Sends the header only when at least one cookie was parsed, joining the cookies
                // with ";".
                if (!cm.getCookieStore().getCookies().isEmpty()) {
                    //Add cookie
                    urlConn.setRequestProperty("Cookie", TextUtils.join(";",  cm.getCookieStore().getCookies()));
                }

                // Lines are concatenated without separators before parsing, so the body must form
                // a single JSON object.
                reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                // The response must contain a "data" object with keys "personel.kimlik.adiSoyadi",
                // "olcek", "toplamPuan", "degerlendirmeZamani" and "etar".
                JSONObject dataObject = jsonObject.getJSONObject("data");

                JSONObject personel = objObjNullControl(dataObject, "personel");

                JSONObject kimlik = objObjNullControl(personel,"kimlik");
                personelAd = objStrNullControl(kimlik,"adiSoyadi");
                Olcek = objStrNullControl(dataObject,"olcek");
                toplamPuan = objStrNullControl(dataObject,"toplamPuan");
                degerZamani = objStrNullControl(dataObject,"degerlendirmeZamani");
                eklemeTarihi = objStrNullControl(dataObject,"etar");


            } catch (Exception e) {
                // Network, cookie-parsing and JSON errors all land here and are reported through
                // the Snackbar.
                errorException = e;
            }
            finally {
                // Closes the stream on both success and failure; a close error is only printed.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null){
                txtAdSoyad.setText(personelAd);
                if (Olcek!= null && Olcek.length() > 0){
                    // The scale code is 1-based, e.g. "3" shows olcekArray[2], and the label is
                    // skipped when the code is null or empty.
                    txtOlcek.setText(olcekArray[Integer.valueOf(Olcek)-1]);
                }
                txtEklemeTarihi.setText(DateUtil.DateUtil(eklemeTarihi,"tarih"));
                if (degerZamani.length() > 0){
                    // The same 1-based lookup is used for the evaluation-time label, e.g. "1" maps
                    // to degerlendirmeZamani[0].
                    txtdegerZamani.setText(degerlendirmeZamani[Integer.valueOf(degerZamani)-1]);
                }

                txtToplamPuan.setText(toplamPuan);
            }else{
                // The error message is shown, and the "Geri Dön" action leaves the screen through
                // onBackPressed.
                Snackbar.make(lay_dusmeRisk, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity explicitly after the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow in the action bar closes this screen rather than opening a parent
            // activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
