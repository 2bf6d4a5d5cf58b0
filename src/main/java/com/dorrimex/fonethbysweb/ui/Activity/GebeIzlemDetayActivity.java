/*
 * Shows one pregnancy follow-up record for a patient whose record number, name and age/sex arrive
 * as intent extras. onCreate fills the header views and starts GebeIzlemDetayGetir. That task
 * shows a blocking progress dialog and builds the request URL from the parent's UrlHead plus the
 * subclass's ServiceUrl. It sends the stored session cookies and copies each field of the JSON
 * "data" object into public static strings. The two tabs are attached only when that load ends
 * without an error; otherwise a snackbar offers to go back.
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

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.FragmentGebeIzlem;
import com.dorrimex.fonethbysweb.ui.fragment.FragmentGebeTakipBilgileri;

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

/**
 * Abstract: a concrete subclass supplies only ServiceUrl, and the loading and display flow here is
 * shared by all of them.
 */
public abstract class GebeIzlemDetayActivity extends RootAppCombatActivity {

    
    /**
     * Bound by ButterKnife.bind in onCreate; lay_gebeFormEkle also serves as the anchor for every
     * snackbar shown here.
     */
    @BindView(R.id.lay_gebeFormEkle) LinearLayout lay_gebeFormEkle;
    @BindView(R.id.tv_lohusaAd) TextView tv_lohusaAd;
    @BindView(R.id.tv_islemno) TextView tv_islemno;
    @BindView(R.id.tv_duzmeYasCinsiyet) TextView tv_duzmeYasCinsiyet;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tabs) TabLayout tabLayout;
    
    /**
     * Opened in onCreate; the load task reads the "sCookie" entry from it.
     */
    SharedPreferences prefs;

    SharedPreferences.Editor editor;
    
    /**
     * Filled from the intent extras in onCreate; each is null if its extra is absent, and
     * gebeIzlemId is passed on to ServiceUrl.
     */
    String birimSevkId,yasCinsiyet,adiSoyadi,islemNo,gebeIzlemId;

    /**
     * Static, so these values are shared by every instance and overwritten by each successful
     * load; the last load to finish wins.
     */
    public static String
            tarih,
            kacinciGebeIzlem,
            gebelikteRisk,
            boy,kilo,
            anomaliliDogum,
            gebelikSonlanmaTarihi,
            sonAdetTarihi,
            islemTuru,
            idrardaProtein,
            fl,
            ams,
            FetalCinsiyet,
            crl,
            odem,
            hemoglobin,
            bpd,
            hafta,
            babaKanGrubu,
            demirPreparati,
            ac,gs,ta,kacinciGebelik;
    
    
    /**
     * Set on the background thread and read in onPostExecute; null means the last load succeeded,
     * and onPreExecute resets it before each run.
     */
    Exception errorException = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebe_izlem_detay);
        // Must follow setContentView, because binding searches the window's views for the
        // annotated IDs.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Gebe İzlem Formu Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        prefs = getSharedPreferences("fonetHbys",MODE_PRIVATE);
        editor = prefs.edit();
        
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        islemNo = getIntent().getStringExtra("islemNo");
        gebeIzlemId = getIntent().getStringExtra("gebeIzlemId");

        tv_islemno.setText(islemNo);
        tv_lohusaAd.setText(adiSoyadi);
        tv_duzmeYasCinsiyet.setText(yasCinsiyet);

        // The load runs asynchronously; the pager and tabs are set up once the static fields the
        // tabs show are filled.
        new GebeIzlemDetayGetir().execute();
    }

    /**
     * Also reached from the "Geri Dön" action of the error snackbar.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

   

    /**
     * Called once per successful load; tab index 0 is the follow-up fragment and index 1 the
     * tracking-info fragment, in the order added.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentGebeIzlem(), "Gebelik İzlem");
        adapter.addFragment(new FragmentGebeTakipBilgileri(), "Gebe Takip Bilgileri");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment is their only writer, so index
     * i always pairs a fragment with its title.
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
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the activity; super is still called so the default handling runs
        // too.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the endpoint path that is appended to UrlHead; gebeIzlemId is passed as received
     * from the intent, possibly null.
     */
    public abstract String ServiceUrl(String gebeIzlemId);
    
    private class GebeIzlemDetayGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the task, shown in onPreExecute and dismissed at the end of onPostExecute
         * in both its branches.
         */
        final ProgressDialog progress = new ProgressDialog(GebeIzlemDetayActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            // Not cancelable, so the user cannot dismiss the dialog while the request is running.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Defaults to empty when no cookie is stored, which skips the Cookie header below.
            String cookies = prefs.getString("sCookie","");
            String BASE_URL = "";
            // For example, a set hbysIp with an empty hbysPort leaves BASE_URL empty, so the task
            // ends with the settings message and never opens a connection.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                BASE_URL = UrlHead + ServiceUrl(gebeIzlemId);
            }
            if (BASE_URL.equals("")) {
                // The exception only carries the message; onPostExecute shows its getMessage text.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;

            try {
                URL url = new URL(BASE_URL);
                URLConnection urlConnection = url.openConnection();
                // Used only as a place to parse and format cookies; it is not installed as the
                // default cookie handler.
                CookieManager cookieManager = new CookieManager();
                if (cookies != null && cookies.length() > 0) {
                    // Stored cookies are separated by "//"
                    String[] cookiestr = cookies.split("//");
                    if (cookiestr != null) {
                        for (String cookieString : cookiestr) {
                            // Only the first cookie of each segment is kept; a segment
                            // HttpCookie.parse rejects throws, which lands in the catch and fails
                            // the whole load.
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
                        }
                    }
                }
                // For example, a stored "a=1//b=2" yields two cookies, and the request carries
                // them as "a=1;b=2".
                if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                    // Cookies are joined with ';'
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // Opening the stream sends the request; an HTTP error or unreachable host throws
                // here and goes to the catch.
                reader = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));


                // Lines are appended without separators, which JSON parsing tolerates because
                // newlines between tokens are only whitespace.
                StringBuffer result = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                JSONObject jsonObject = new JSONObject(result.toString());
                // Throws if "data" is missing or not an object, which fails the load before any
                // static field is changed.
                JSONObject data = jsonObject.getJSONObject("data");

                // Each value is read through the inherited objStrNullControl; some JSON keys
                // differ from the field names, such as gebelikteRiskDurumu and fetalCinsiyet.
                tarih = objStrNullControl(data,"tarih");
                kacinciGebeIzlem = objStrNullControl(data,"kacinciGebeIzlem");
                gebelikteRisk = objStrNullControl(data,"gebelikteRiskDurumu");
                boy = objStrNullControl(data,"boy");
                boy = objStrNullControl(data,"boy");
                kilo = objStrNullControl(data,"kilo");
                anomaliliDogum = objStrNullControl(data,"anomaliliDogum");
                gebelikSonlanmaTarihi = objStrNullControl(data,"gebelikSonlanmaTarihi");
                sonAdetTarihi = objStrNullControl(data,"sonAdetTarihi");
                islemTuru = objStrNullControl(data,"islemTuru");
                idrardaProtein = objStrNullControl(data,"idrardaProtein");
                fl = objStrNullControl(data,"fl");
                ams = objStrNullControl(data,"ams");
                FetalCinsiyet = objStrNullControl(data,"fetalCinsiyet");
                crl = objStrNullControl(data,"crl");
                odem = objStrNullControl(data,"odem");
                hemoglobin = objStrNullControl(data,"hemoglobin");
                bpd = objStrNullControl(data,"bpd");
                hafta = objStrNullControl(data,"hafta");
                babaKanGrubu = objStrNullControl(data,"babaKanGrubu");
                demirPreparati = objStrNullControl(data,"demirPreparati");
                ac = objStrNullControl(data,"ac");
                gs = objStrNullControl(data,"gs");
                ta = objStrNullControl(data,"ta");
                kacinciGebelik = objStrNullControl(data,"kacinciGebelik");

            } catch (Exception ex) {
                // Views are built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This generic message appears at once; the detailed snackbar from
                        // onPostExecute then replaces it.
                        Snackbar.make(lay_gebeFormEkle,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    }
                });
                // Recording the exception sends onPostExecute into its error branch, which leaves
                // the pager without an adapter.
                errorException = ex;
            } finally {
                // reader stays null when the failure happened before the stream was opened.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The outcome is carried by errorException, not by the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException != null) {
                Snackbar.make(lay_gebeFormEkle,"Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            } else {
                // The fragments are created only here, after the static fields have been filled.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
            }
            // Dismissed in both branches, so the dialog never outlives a finished load.
            progress.dismiss();
        }
    }
}
