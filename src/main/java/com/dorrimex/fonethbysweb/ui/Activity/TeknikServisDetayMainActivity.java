/*
 * Shows the details of one record whose id arrives in the launching Intent as teknikId. onCreate
 * reads that id and three related strings, starts a background fetch of the record, and builds a
 * four-tab pager whose fragments each receive the id. TeknikServisGetirAsync builds a URL from
 * hbysIp, hbysPort, UrlHead and the stored isJava flag, and it sends the saved cookies. It parses
 * the JSON reply into the ts_ fields on a worker thread. Then, on the UI thread, it either fills
 * the summary text views or shows a Snackbar with the error. doInBackground writes the ts_ fields
 * and errorException, and only onPostExecute reads them.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikFaturaFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikGorevliPersonelFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikIslemlerFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikStokFragment;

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

public class TeknikServisDetayMainActivity extends RootAppCombatActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.teknik_servis_layout)
    CoordinatorLayout teknik_servis_layout;
    @BindView(R.id.BilgiLayout)
    LinearLayout BilgiLayout;
    @BindView(R.id.txttarih)
    TextView txttarih;
    @BindView(R.id.img_arrow)
    ImageView img_arrow;
    @BindView(R.id.txtSinif)
    TextView txtSinif;
    @BindView(R.id.txtKategori)
    TextView txtKategori;
    @BindView(R.id.txtAciklama)
    TextView txtAciklama;
    @BindView(R.id.expand_lay)
    LinearLayout expand_lay;
    /**
     * getStringExtra returns null for a missing extra, so these empty defaults are replaced by
     * null in that case.
     */
    String teknikId = "";
    String arizaKategori = "";
    String arizaSinif = "";
    String istekDurum = "";

    SharedPreferences prefs;
    /**
     * Filled by the background task and shown in onPostExecute. They stay null if the request
     * fails before the parse completes.
     */
    String ts_aciklama, ts_kategori, ts_sinif, ts_tarih;
    /**
     * Kept so that onDestroy can cancel the task and close its dialog.
     */
    TeknikServisGetirAsync getirTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teknik_servis_detay_main);
        // Must follow setContentView, because the binding looks up views in the window's decor
        // view.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Teknik Servis Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The same preference file supplies the saved cookie string and the isJava flag that the
        // fetch task reads.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        teknikId = getIntent().getStringExtra("teknikId");
        arizaKategori = getIntent().getStringExtra("arizaKategori");
        arizaSinif = getIntent().getStringExtra("arizaSinif");
        istekDurum = getIntent().getStringExtra("istekDurum");

        // An AsyncTask instance can run only once, so each onCreate creates a new one.
        getirTask = new TeknikServisGetirAsync();
        getirTask.execute();

        // The fragments receive the id when they are constructed, so the pager is set up while the
        // fetch is still running and does not wait for it.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Toggles the expand_lay panel with a 500 ms fade and flips the arrow icon at once. Showing
     * sets VISIBLE immediately so the fade-in can be seen. Hiding leaves the panel visible while
     * it fades out and sets GONE 300 ms later through a Handler, so the panel disappears 300 ms
     * into the 500 ms fade.
     */
    void lay_arrow() {
        if (expand_lay.getVisibility() == View.GONE) {
            final Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
            animFadeIn.setDuration(500);
            expand_lay.startAnimation(animFadeIn);
            expand_lay.setVisibility(View.VISIBLE);
            img_arrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            final Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
            animFadeOut.setDuration(500);
            expand_lay.startAnimation(animFadeOut);
            img_arrow.setImageResource(R.drawable.ic_arrow_down);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    expand_lay.setVisibility(View.GONE);
                }
            }, 300);
        }
    }




    /**
     * Tab order follows insertion order, from index 0 (Görevli Personel) to index 3 (Stok). Each
     * title sits at the same index as its fragment in the adapter's two lists.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TeknikGorevliPersonelFragment(teknikId), "Görevli Personel");
        adapter.addFragment(new TeknikIslemlerFragment(istekDurum, arizaKategori, arizaSinif, teknikId), "İşlemler");
        adapter.addFragment(new TeknikFaturaFragment(teknikId), "Faturalar");
        adapter.addFragment(new TeknikStokFragment(teknikId), "Stok");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TeknikServisDetayMainActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        if (getirTask != null) {
            // Once a task is cancelled, AsyncTask does not call onPostExecute, so the dialog is
            // dismissed here instead.
            getirTask.cancel(true);
            getirTask.progress.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this activity.
            case android.R.id.home:
                TeknikServisDetayMainActivity.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds fragments and titles in two parallel lists that addFragment fills together. getCount
     * follows the fragment list, so adding to only one list would put getPageTitle and getItem out
     * of step.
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



    /**
     * Fetches the record once. errorException carries the outcome from doInBackground to
     * onPostExecute, where null means success.
     */
    protected class TeknikServisGetirAsync extends AsyncTask<Void, Void, Void> {
        Exception errorException;
        /**
         * Created with the task and shown as non-cancelable in onPreExecute, so the user cannot
         * dismiss it while the request runs.
         */
        final ProgressDialog progress = new ProgressDialog(TeknikServisDetayMainActivity.this);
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
            String sCookie = "", line;
            String Url = "";
            sCookie = prefs.getString("sCookie", "");
            // Without a server address, Url stays empty and the else branch below reports the
            // settings message instead of connecting. When isJava is false (the default is true),
            // the URL is UrlHead alone, with no record id.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                if (prefs.getBoolean("isJava", true)) {
                    Url += UrlHead + "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getKayit/" + teknikId;
                } else {
                    Url += UrlHead;
                }
            }
            if (!Url.equals("")) {
                BufferedReader br = null;
                try {
                    URL url = new URL(Url);
                    URLConnection urlConnection = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // The stored string holds several cookies joined by "//". For example,
                        // "a=1//b=2" splits into two pieces, and only the first cookie parsed from
                        // each piece is kept.
                        String[] cookies = sCookie.split("//");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                List<HttpCookie> cookieList = HttpCookie.parse(cookie);
                                // HttpCookie.parse throws on a malformed piece. The catch below
                                // records that, and it is reported like a connection error.
                                cookieManager.getCookieStore().add(null, cookieList.get(0));
                            }
                        }
                    }
                    // The header is set only when at least one cookie was stored, so an empty
                    // saved string sends no Cookie header.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // getInputStream performs the request. The body is then read line by line and
                    // joined without line breaks, which the JSON parse tolerates.
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    // The record sits under the top-level "data" object. If "data" is missing, a
                    // JSONException is thrown and becomes errorException.
                    JSONObject jsonObj = new JSONObject(sb.toString()).getJSONObject("data");


                    // Reads arizaBildirim, then within it arizaKategori.adi, aciklama, etar and
                    // arizaSinif.adi.
                    JSONObject bildirim = objObjNullControl(jsonObj, "arizaBildirim");
                    JSONObject kategori = objObjNullControl(bildirim, "arizaKategori");
                    String kategoriAd = objStrNullControl(kategori, "adi");
                    String aciklama = objStrNullControl(bildirim, "aciklama");
                    String tarih = objStrNullControl(bildirim, "etar");
                    JSONObject sinif = objObjNullControl(bildirim, "arizaSinif");
                    String sinifAd = objStrNullControl(sinif, "adi");

                    // The task's result type is Void, so the values go into the activity's fields
                    // instead of being returned.
                    ts_aciklama= aciklama;
                    ts_kategori= kategoriAd;
                    ts_sinif= sinifAd;
                    ts_tarih= tarih;


                } catch (Exception e) {
                    // Network, cookie and parse failures are all kept for onPostExecute rather
                    // than thrown, since the views may be changed only on the UI thread.
                    errorException=e;
                } finally {
                    // Runs after both success and failure. A close error is only logged, because
                    // the body is already read or the failure already recorded.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // The message of this exception becomes the Snackbar text in onPostExecute.
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On success, each summary view gets a bold label followed by its value, and
            // Html.fromHtml renders the <b> tags. The date goes through DateUtil.DateUtil with
            // "tarih" instead of strNullControl.
            if (errorException == null){
                txtAciklama.setText(Html.fromHtml("<b> Açıklama: </b>"+strNullControl(ts_aciklama)));
                txtKategori.setText(Html.fromHtml("<b> Kategori: </b>"+strNullControl(ts_kategori)));
                txttarih.setText(Html.fromHtml("<b> Tarih: </b>"+ DateUtil.DateUtil(ts_tarih,"tarih")));
                txtSinif.setText(Html.fromHtml("<b> Sınıf: </b>"+strNullControl(ts_sinif)));
            }else{
                // On failure, the Snackbar action calls onBackPressed, which leaves the activity.
                Snackbar.make(teknik_servis_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismisses on both paths, since onPreExecute made the dialog non-cancelable.
            progress.dismiss();
        }
    }




}
