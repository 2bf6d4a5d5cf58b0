/*
 * Shows and saves an anesthesia safety checklist for one operation whose id comes from the
 * starting intent. onCreate starts a GET task that fills the public static string fields from the
 * server's "data" object and then builds a two-tab pager. The save button starts a POST task that
 * turns those same fields into a JSON record. The static fields are the state shared between the
 * tasks and any other class that reads or writes them, and they keep their values from one
 * instance of this screen to the next. Both tasks also share errorException, which each task
 * resets before it runs and which decides whether a save closes the screen.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment.AnesteziEkipmanFragment;
import com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment.AnesteziRiskFaktorleriFragment;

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

public class AnesteziGuvenlikFormuActivity extends RootAppCombatActivity {
    /**
     * Each field holds one form answer as text. Most are sent through Long.valueOf, so they must
     * hold decimal integers at save time. The description and findings fields that are sent go as
     * plain text. Because the fields are static, a new screen starts from the last loaded or
     * edited values until a load overwrites them.
     */
    public static String egimVerilebilenMasaVar="";
    public static String asaFizikselDurumu="";
    public static String aspirasyonRiski="";
    public static String bilinenAlerjisiAciklama="";
    public static String ilacKullanimOykusu="";
    public static String ilacKullanimOykusuAciklama="";
    public static String ekHastalik="";
    public static String ekHastalikAciklama="";
    public static String anormalMuayeneBulgulari="";
    public static String havayoluMaske="";
    public static String havayoluAirway="";
    public static String havayoluLaringoskop="";
    public static String havayoluEndotrakealTup="";
    public static String havayoluMandren="";
    public static String solunumKacak="";
    public static String solunumSodalimeRenkDegisik="";
    public static String solunumCiftBalonTesti="";
    public static String oksijenTupuDoluKapali="";
    public static String vaporizerDoluYerinde="";
    public static String serumlarDamliyor="";
    public static String ilaclarHazir="";
    public static String kanVeSivilarHazir="";
    public static String monitorunAlarmiAcik="";
    public static String nemlendiriciIsiticiHazir="";
    public static String yardimciKisiVar="";
    public static String adrenalinVar="";
    public static String suksinilkolinVar="";
    public static String ambuVar="";
    public static String bilinenAlerjisi="";

    /**
     * Operation id from the intent extra, used in the GET path and as ameliyat.id in the POST
     * body. If the extra is missing it is null: concatenation turns it into the path segment
     * "null", and JSONObject.put with a null value leaves the key out.
     */
    String ameliyat_Id;

    @BindView(R.id.tabs) TabLayout tabLayout;

    @BindView(R.id.viewpager) ViewPager viewPager;

    @BindView(R.id.btnEkle) Button btnEkle;
    /**
     * Set by either task when a step fails or the server reports an exception. Both tasks clear it
     * in onPreExecute, so it only reflects the latest run, and the save task reads it to decide
     * whether to close the screen.
     */
    Exception errorException;
    public static String aspirasyonRiskiAciklama="";
    public static String mallopatiSinifi = "";
    /**
     * Opened in onCreate before either task starts, because both tasks read the stored session
     * cookies from its "sCookie" key.
     */
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anestezi_guvenlik_formu);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Anestezi Güvenlik Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        Intent i=getIntent();
        ameliyat_Id=i.getStringExtra("ameliyat_Id");
        // The pager is built only in this task's onPostExecute, so the tabs appear after the
        // response has been applied to the static fields.
        new AnesteziGuvenlikForm().execute();
    }

    @OnClick(R.id.btnEkle)
    void btnEkle()
    {
        // Each tap starts a new save task. While one runs, its non-cancelable progress dialog
        // covers the screen, so the button cannot be tapped again until the dialog is dismissed.
        new AnesteziGuvenlikFormuActivity.SendPostRequest().execute();

    }

    /**
     * Adds the two tabs in a fixed order, risk factors first and equipment second. The fragments
     * are created here, after the load, so any of them that reads the static fields when created
     * sees the loaded values.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AnesteziRiskFaktorleriFragment(), "Risk Faktörleri");
        adapter.addFragment(new AnesteziEkipmanFragment(), "Ekipman");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one list matches index i in the other, and getItem, getCount and getPageTitle all rely on
     * that. TabLayout.setupWithViewPager uses these methods to create and label the tabs.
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
    public void onBackPressed() {
        // The save task also calls this method to leave the screen after a successful POST, so any
        // change here affects that path too.
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the form to the createKayit endpoint. onPostExecute decides success by errorException,
     * not by the returned string.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final  ProgressDialog progress = new ProgressDialog(AnesteziGuvenlikFormuActivity.this);

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            // With the dialog neither cancelable nor closable by an outside touch, the user cannot
            // leave the screen or resubmit while the request is in flight.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String cookieString = prefs.getString("sCookie", "");
            String link = "";
            // With no host or port set, the link stays empty and new URL("") throws
            // MalformedURLException. The catch at the end records that as the error, so the screen
            // stays open.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                link = UrlHead+"hbys-rs/hbys/Ameliyat/AnesteziGuvenlikKontrol/createKayit";
            try {
                URL url = new URL(link);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "*/*");
                // Redirects are not followed, so a 3xx reply is read as the response itself rather
                // than as the page it points to.
                conn.setInstanceFollowRedirects(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                JSONObject jsonParam = new JSONObject();
                // JSONObject.NULL keeps the id key in the body as a JSON null; a plain Java null
                // would drop the key.
                jsonParam.put("id", JSONObject.NULL);
                // Each Long.valueOf below needs a decimal integer string. A field still at its
                // initial "" or holding text throws NumberFormatException, and the catch at the end
                // keeps it in errorException, so the screen stays open.
                jsonParam.put("mallopatiSinifi", Long.valueOf(mallopatiSinifi));
                jsonParam.put("asaFizikselDurumu",Long.valueOf(asaFizikselDurumu));
                jsonParam.put("aspirasyonRiski",Long.valueOf(aspirasyonRiski));
                jsonParam.put("aspirasyonRiskiAciklama","");
                jsonParam.put("bilinenAlerjisi",Long.valueOf(bilinenAlerjisi));
                jsonParam.put("ilacKullanimOykusu",Long.valueOf(ilacKullanimOykusu));
                jsonParam.put("ilacKullanimOykusuAciklama",ilacKullanimOykusuAciklama);
                jsonParam.put("ekHastalik",Long.valueOf(ekHastalik));
                jsonParam.put("ekHastalikAciklama",ekHastalikAciklama);
                jsonParam.put("anormalMuayeneBulgulari",anormalMuayeneBulgulari);
                jsonParam.put("havayoluMaske",Long.valueOf(havayoluMaske));
                jsonParam.put("havayoluAirway",Long.valueOf(havayoluAirway));
                jsonParam.put("havayoluLaringoskop",Long.valueOf(havayoluLaringoskop));
                jsonParam.put("havayoluEndotrakealTup",Long.valueOf(havayoluEndotrakealTup));
                jsonParam.put("havayoluMandren",Long.valueOf(havayoluMandren));
                jsonParam.put("solunumKacak",Long.valueOf(solunumKacak));
                jsonParam.put("solunumSodalimeRenkDegisik",Long.valueOf(solunumSodalimeRenkDegisik));
                jsonParam.put("solunumCiftBalonTesti",Long.valueOf(solunumCiftBalonTesti));
                jsonParam.put("oksijenTupuDoluKapali",Long.valueOf(oksijenTupuDoluKapali));
                jsonParam.put("vaporizerDoluYerinde",Long.valueOf(vaporizerDoluYerinde));
                jsonParam.put("serumlarDamliyor",Long.valueOf(serumlarDamliyor));
                jsonParam.put("ilaclarHazir",Long.valueOf(ilaclarHazir));
                jsonParam.put("kanVeSivilarHazir",Long.valueOf(kanVeSivilarHazir));
                jsonParam.put("monitorunAlarmiAcik",Long.valueOf(monitorunAlarmiAcik));
                jsonParam.put("nemlendiriciIsiticiHazir",Long.valueOf(nemlendiriciIsiticiHazir));
                jsonParam.put("yardimciKisiVar",Long.valueOf(yardimciKisiVar));
                jsonParam.put("adrenalinVar",Long.valueOf(adrenalinVar));
                jsonParam.put("suksinilkolinVar",Long.valueOf(suksinilkolinVar));
                jsonParam.put("ambuVar", Long.valueOf(ambuVar));
                jsonParam.put("egimVerilebilenMasaVar", Long.valueOf(egimVerilebilenMasaVar));
                // The operation goes as a nested object that holds only its id.
                JSONObject jsonParamnest= new JSONObject();
                jsonParamnest.put("id", ameliyat_Id);
                jsonParam.put("ameliyat", jsonParamnest);

                // JSONObject.put replaces an existing key, so the body carries this field as the
                // raw string, not as the Long put above. That earlier Long.valueOf must still
                // parse, or the whole save fails.
                jsonParam.put("egimVerilebilenMasaVar",egimVerilebilenMasaVar);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                CookieManager cookieManager= new CookieManager();
                // The stored string holds one cookie per piece separated by "//", and only the
                // first cookie from each parse is kept. A stored value with two pieces puts two
                // cookies in the store, which are joined with ";" into one Cookie header. A piece
                // that HttpCookie.parse rejects throws, and the request ends as an error.
                if (cookieString != null && cookieString.length() > 0) {
                    String[] cookieCutList = cookieString.split("//");
                    if (cookieCutList != null) {
                        for (String cookie : cookieCutList) {
                            List<HttpCookie> objCookieList = HttpCookie.parse(cookie);
                            cookieManager.getCookieStore().add(null, objCookieList.get(0));
                        }

                        // If no cookie was added, no Cookie header is sent.
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // While joining the Cookies, use ',' or ';' as needed.
                            String jcookies = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
                            conn.setRequestProperty("Cookie", jcookies);
                        }
                    }
                }
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                // Asking for the input stream completes the request. An HTTP status of 400 or
                // above makes getInputStream throw, which ends up in errorException.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
                StringBuffer  sb = new StringBuffer ();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // An empty body counts as success. A body with an "exception" key becomes an error
                // that carries the server's message, so the screen stays open. A body that is not
                // a JSON object throws and is caught below.
                if(sb.toString().length()>0) {
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    if (jsonObject.has("exception")) {
                        JSONObject jsonObjectErr = jsonObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(jsonObjectErr.get("message").toString());
                    }
                }
            }catch(Exception e) {
                errorException = e;
                return "Exception: " + e.getMessage();
            }
            return null;
        }
        /**
         * On success the screen closes through onBackPressed. On any error it stays open with the
         * entered values. The dialog is dismissed in both cases.
         */
        protected void onPostExecute(String result) {
            if(errorException==null) {
                onBackPressed();
                finish();
            }
            progress.dismiss();
        }

    }
    /**
     * Loads any saved checklist for the operation into the static fields, then builds the pager on
     * the UI thread.
     */
    private class AnesteziGuvenlikForm extends AsyncTask<Void, Void, Void> {
        //progress dialog
        final ProgressDialog progress = new ProgressDialog(AnesteziGuvenlikFormuActivity.this);


        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {


            BufferedReader reader = null;
            String cookieString = prefs.getString("sCookie", "");
            try {
                String url1 = "";
                if (!hbysIp.equals("") && !hbysPort.equals(""))
                    url1 = UrlHead+"hbys-rs/hbys/Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/" + ameliyat_Id;
                // When host and port are not set, no request is made and the error is recorded.
                // onPostExecute still builds the pager from the current field values.
                if (url1.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                } else {
                    URL url = new URL(url1);
                    URLConnection conn = url.openConnection();
                    CookieManager cookieManager = new CookieManager();
                    if (cookieString != null && cookieString.length() > 0) {
                        String[] cookieCutList = cookieString.split("//");
                        if (cookieCutList != null) {
                            for (String cookie : cookieCutList) {
                                List<HttpCookie> objCookieList = HttpCookie.parse(cookie);
                                cookieManager.getCookieStore().add(null, objCookieList.get(0));
                            }
                        }
                    }
                    // With an empty or missing stored cookie string, no Cookie header is sent.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed.
                        String jcookies = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
                        conn.setRequestProperty("Cookie", jcookies);
                    }
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line = null;

                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);

                    }
                    // Only a body that is not a JSON object, or one with no "data" object, reaches
                    // this inner catch. The exception is only logged, so fields not yet assigned
                    // keep the values they already had.
                    try {
                        // Create a JSONObject from JSON response string
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        // Every answer comes from the "data" object and is read through
                        // objStrNullControl into the static field of the same name.
                        jsonObject = jsonObject.getJSONObject("data");
                        egimVerilebilenMasaVar = objStrNullControl(jsonObject,"egimVerilebilenMasaVar");
                        ambuVar = objStrNullControl(jsonObject,"ambuVar");
                        oksijenTupuDoluKapali = objStrNullControl(jsonObject,"oksijenTupuDoluKapali");
                        solunumSodalimeRenkDegisik = objStrNullControl(jsonObject,"solunumSodalimeRenkDegisik");
                        havayoluLaringoskop = objStrNullControl(jsonObject,"havayoluLaringoskop");
                        havayoluAirway = objStrNullControl(jsonObject,"havayoluAirway");
                        havayoluMaske = objStrNullControl(jsonObject,"havayoluMaske");
                        ilacKullanimOykusuAciklama = objStrNullControl(jsonObject,"ilacKullanimOykusuAciklama");
                        bilinenAlerjisiAciklama = objStrNullControl(jsonObject,"bilinenAlerjisiAciklama");
                        vaporizerDoluYerinde = objStrNullControl(jsonObject,"vaporizerDoluYerinde");
                        aspirasyonRiskiAciklama = objStrNullControl(jsonObject,"aspirasyonRiskiAciklama");
                        ilacKullanimOykusu = objStrNullControl(jsonObject,"ilacKullanimOykusu");
                        monitorunAlarmiAcik = objStrNullControl(jsonObject,"monitorunAlarmiAcik");
                        solunumCiftBalonTesti = objStrNullControl(jsonObject,"solunumCiftBalonTesti");
                        mallopatiSinifi = objStrNullControl(jsonObject,"mallopatiSinifi");
                        ekHastalikAciklama = objStrNullControl(jsonObject,"ekHastalikAciklama");
                        havayoluEndotrakealTup = objStrNullControl(jsonObject,"havayoluEndotrakealTup");
                        aspirasyonRiski = objStrNullControl(jsonObject,"aspirasyonRiski");
                        havayoluMandren = objStrNullControl(jsonObject,"havayoluMandren");
                        solunumKacak = objStrNullControl(jsonObject,"solunumKacak");
                        anormalMuayeneBulgulari = objStrNullControl(jsonObject,"anormalMuayeneBulgulari");
                        ilaclarHazir = objStrNullControl(jsonObject,"ilaclarHazir");
                        suksinilkolinVar = objStrNullControl(jsonObject,"suksinilkolinVar");
                        asaFizikselDurumu = objStrNullControl(jsonObject,"asaFizikselDurumu");
                        ekHastalik = objStrNullControl(jsonObject,"ekHastalik");
                        bilinenAlerjisi = objStrNullControl(jsonObject,"bilinenAlerjisi");
                        serumlarDamliyor = objStrNullControl(jsonObject,"serumlarDamliyor");
                        kanVeSivilarHazir = objStrNullControl(jsonObject,"kanVeSivilarHazir");
                        nemlendiriciIsiticiHazir = objStrNullControl(jsonObject,"nemlendiriciIsiticiHazir");
                        yardimciKisiVar = objStrNullControl(jsonObject,"yardimciKisiVar");
                        adrenalinVar = objStrNullControl(jsonObject,"adrenalinVar");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception ex) {
                // This runs on a pool thread, so the snackbar is made on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(tabLayout,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                    }
                });
                // Network and I/O failures land here. This task's onPostExecute does not read
                // errorException, so the pager is built either way.
                errorException = ex;
            } finally {
                // The reader stays null when no URL was set or the connection failed before
                // reading, which is why it is checked before closing.
                try {

                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread whatever the load's outcome. setupWithViewPager reads the
            // adapter's page titles to make the tabs, so it has to come after setupViewPager.
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            progress.dismiss();
        }


    }

}
