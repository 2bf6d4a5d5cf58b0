/*
 * Shows the signed-in user's profile. onCreate reads the user id and organization name from the
 * "fonetHbys" preferences, then starts kullaniciBilgileriGetir, which fetches the user record as
 * JSON over HTTP and sends the stored cookies with the request. Back on the UI thread, a run
 * without error maps the coded fields to display text and stores every field in the "userInfo"
 * preferences. Only then does it build the four-tab pager. A failure or missing server settings is
 * passed through the shared errorException field and shown in a Snackbar with a back action
 * instead.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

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
 * ButterKnife binds the header views and pager in onCreate; the pager has no adapter until a fetch
 * succeeds.
 */
public class UserProfile extends RootAppCombatActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.txtKullaniciAdi)
    TextView txtKullaniciAdi;
    @BindView(R.id.txtOrgAdi)
    TextView txtOrgAdi;
    @BindView(R.id.user_profilee)
    CoordinatorLayout user_profilee;
    /**
     * prefs2 ("fonetHbys") supplies the server settings, session cookie and user id read here;
     * prefs ("userInfo") receives the fetched profile through editor.
     */
    SharedPreferences prefs,prefs2;
    SharedPreferences.Editor editor;
    /**
     * The task sets it in the background and onPostExecute reads it to choose between filling the
     * profile and showing an error; null means success. onPreExecute resets it so an earlier
     * failure does not carry into a new run.
     */
    Exception errorException=null;
    @SuppressLint({"SetTextI18n", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Profil");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs2 = getSharedPreferences(
                "fonetHbys", Context.MODE_PRIVATE);
        prefs = getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        // One editor is created here and reused by onPostExecute, which commits it.
        editor=prefs.edit();

        String userId = prefs2.getString("userKimlikId", "");
        String orgadi = prefs2.getString("orgAdi", "");
        txtOrgAdi.setText(orgadi);



        // isJava defaults to true when the key is missing. On that path an empty user id stops the
        // request with a Toast. On the other path the task runs even with an empty id, so the
        // query then holds "id=" with nothing after it.
        if (prefs2.getBoolean("isJava",true)){
        if (!userId.equals("")) {
            new kullaniciBilgileriGetir(userId).execute();
        } else {
            Toast.makeText(this, "Özlük bilgilerine erişilmedi.", Toast.LENGTH_SHORT).show();
        }
        }else {
            new kullaniciBilgileriGetir(userId).execute();
        }

    }

    /**
     * Called only after a successful fetch and commit, so the fragments are created after the
     * profile values are stored. Tab order follows the addFragment order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new KimlikBilgileriFragment(),"Kimlik Bilgileri");
        adapter.addFragment(new KimlikDetayFragment(),"Kimlik Detay");
        adapter.addFragment(new AdresBilgileriFragment(),"Adres");
        adapter.addFragment(new TelefonBilgileriFragment(),"Telefon Bilgileri");


        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * each list refers to the same tab.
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
     * Fetches the profile off the UI thread into the string fields below, which all start empty.
     * The address, phone and birthplace fields keep that empty default when their key is missing
     * or JSON null.
     */
    private class kullaniciBilgileriGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Shown in onPreExecute and dismissed at the end of onPostExecute on both the success and
         * error paths.
         */
        final ProgressDialog progress = new ProgressDialog(UserProfile.this);
        String userId,cinsiyet = "",tcKimlikNo = "",dogumYeri = "",adi = "",soyadi = "",dogumTarihi = "",anaAdi = "",babaAdi = ""
                ,medeniHal = "",beyanAdres = "",ilAdi = "",ilceAdi = "",telefonGsm = "",nufusIlAdi = "",nufusIlceAdi = "";
        public kullaniciBilgileriGetir(String userId) {
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }



        @Override
        protected Void doInBackground(Void... arg0) {
            BufferedReader reader = null;
            String getUrl="";
            // hbysIp and hbysPort must both be non-empty, although the URL itself starts from
            // UrlHead. If either is empty, getUrl stays empty and the task records the settings
            // error instead of connecting.
            String hbysIp = prefs2.getString("hbysIp","");
            String hbysPort = prefs2.getString("hbysPort","");
            String cookieString=prefs2.getString("sCookie","");

            if (!hbysIp.equals("")&&!hbysPort.equals("")){
                if (prefs2.getBoolean("isJava",true)){
                // The id is the last path segment, e.g. user id 42 gives ".../Kimlik/getKayit/42";
                // the other branch passes the id and token as query parameters.
                getUrl = UrlHead+"hbys-rs/hbys/Yonetim/Kimlik/getKayit/"+userId;
                }else{
                    getUrl=UrlHead+"kullanici/kullanici?id="+userId+"&Bearer="+token;
                }
            }
            if (!getUrl.equals("")){
            try {

                URL url = new URL(getUrl);
                URLConnection conn =  url.openConnection();
                // A fresh CookieManager per run only holds the parsed cookies; it is not installed
                // as the default handler, so the cookies are sent by hand in the header below.
                CookieManager msCookieManager = new CookieManager();

                // Stored cookies are separated by "//"
                if(cookieString.length() > 0 ){
                    String[] cookieArr = cookieString.split("//");
                    if(cookieArr != null){
                        for (String cookie : cookieArr) {
                            // HttpCookie.parse returns a list and only its first cookie is kept
                            // for each "//" segment. A segment that cannot be parsed throws, which
                            // ends the run in the catch.
                            msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }

                if (!msCookieManager.getCookieStore().getCookies().isEmpty()) {
                    // All stored cookies go into one Cookie header, joined with ";" and no space.
                    conn.setRequestProperty("Cookie", TextUtils.join(";",  msCookieManager.getCookieStore().getCookies()));
                }

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line);
                }
                // The whole body is buffered with its line breaks dropped, then parsed. "data",
                // "adres" and "iletisim" are read with getJSONObject, which throws when one is
                // missing, so the run goes to the catch. nufusIl and nufusIlce are optional.
                JSONObject obj = new JSONObject(sb.toString());
                JSONObject dataJson=obj.getJSONObject("data");
                cinsiyet=objStrNullControl(dataJson,"cinsiyet");
                tcKimlikNo=objStrNullControl(dataJson,"tcKimlikNo");
                dogumYeri=objStrNullControl(dataJson,"dogumYeri");
                adi=objStrNullControl(dataJson,"adi");
                soyadi=objStrNullControl(dataJson,"soyadi");
                anaAdi=objStrNullControl(dataJson,"anaAdi");
                babaAdi=objStrNullControl(dataJson,"babaAdi");
                medeniHal=objStrNullControl(dataJson,"medeniHal");
                dogumTarihi=objStrNullControl(dataJson,"dogumTarihi");
                dogumTarihi= DateUtil.DateUtil(dogumTarihi,"tarih");

                JSONObject adresJson=dataJson.getJSONObject("adres");
                // Each address key is read only when it is present and not JSON null.
                if (adresJson.has("beyanAdres")){
                    if (!adresJson.get("beyanAdres").equals(JSONObject.NULL))
                        beyanAdres=adresJson.get("beyanAdres").toString();
                }if (adresJson.has("ilAdi")){
                    if (!adresJson.get("ilAdi").equals(JSONObject.NULL))
                        ilAdi=adresJson.get("ilAdi").toString();
                }if (adresJson.has("ilceAdi")){
                    if (!adresJson.get("ilceAdi").equals(JSONObject.NULL))
                        ilceAdi=adresJson.get("ilceAdi").toString();
                }

                JSONObject iletisimJson=dataJson.getJSONObject("iletisim");

                if (iletisimJson.has("telefonGsm")){
                    if (!iletisimJson.get("telefonGsm").equals(JSONObject.NULL))
                        telefonGsm=iletisimJson.get("telefonGsm").toString();
                }

                // nufusIl and nufusIlce may be absent or null as a whole; the nested "adi" is read
                // only when the object exists.
                if (dataJson.has("nufusIl")){
                    if (!dataJson.get("nufusIl").equals(JSONObject.NULL)) {
                        JSONObject nufusIlJson = dataJson.getJSONObject("nufusIl");
                        if (nufusIlJson.has("adi")) {
                            if (!nufusIlJson.get("adi").equals(JSONObject.NULL))
                                nufusIlAdi = nufusIlJson.get("adi").toString();
                        }
                    }
                }
                if (dataJson.has("nufusIlce")) {
                    if (!dataJson.get("nufusIlce").equals(JSONObject.NULL)) {
                        JSONObject nufusIlcesiJson = dataJson.getJSONObject("nufusIlce");
                        if (nufusIlcesiJson.has("adi")) {
                            if (!nufusIlcesiJson.get("adi").equals(JSONObject.NULL))
                                nufusIlceAdi = nufusIlcesiJson.get("adi").toString();
                        }
                    }
                }

            }
            catch(Exception ex)
            {
                Snackbar.make(user_profilee, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();

                // Any failure, whether network, cookie parsing, JSON or a missing key, is kept
                // here for onPostExecute to show its message.
                errorException=ex;
            }
            finally
            {
                try
                {

                    // reader is still null when the connection fails before the stream opens,
                    // hence the check.
                    if (reader!=null)
                    reader.close();
                }

                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
            else {
                // This exception only carries the message that onPostExecute shows when the server
                // address or port is unset.
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Values are written to prefs only when no error occurred, so a failed fetch leaves
            // the previously stored profile unchanged.
            if (errorException==null){
                String medenihalStr="Belirtilmedi";
                // Maps marital-status codes "1", "2" and "3" to display text; any other value,
                // including the empty default, stays "Belirtilmedi". E.g. medeniHal "2" is stored
                // as "Evli".
                switch (medeniHal){
                    case "1":
                        medenihalStr="Bekar";
                        break;
                    case "2":
                        medenihalStr="Evli";
                        break;
                    case "3":
                        medenihalStr="Boşanmış / Dul";
                        break;

                }
                String cinsiyetStr="Belirtilmedi";
                // Only "1" and "2" are mapped; anything else, including an empty value, stays
                // "Belirtilmedi".
                switch (cinsiyet){
                    case "1":
                        cinsiyetStr="Erkek";
                        break;
                    case "2":
                        cinsiyetStr="Kadın";
                        break;

                }

                // The first and last names are joined with one space, e.g. "Ali" and "Veli" give
                // "Ali Veli". When both are empty, the result is a single space.
                txtKullaniciAdi.setText(adi+" "+soyadi);
                editor.putString("adSoyad",adi+" "+soyadi);
                editor.putString("tcKimlikNo",tcKimlikNo);
                editor.putString("dogumYeri",dogumYeri);
                editor.putString("dogumTarihi",DateUtil.DateUtil(dogumTarihi,"tarih"));
                editor.putString("beyanAdres",beyanAdres);
                editor.putString("ilAdi",ilAdi);
                editor.putString("ilceAdi",ilceAdi);
                editor.putString("telefonGsm",telefonGsm);
                editor.putString("nufusIlAdi",nufusIlAdi);
                editor.putString("nufusIlceAdi",nufusIlceAdi);
                editor.putString("anaAdi",anaAdi);
                editor.putString("babaAdi",babaAdi);
                editor.putString("medeniHal",medenihalStr);
                editor.putString("cinsiyet",cinsiyetStr);
                // commit writes synchronously, so the values are stored before the pager and its
                // fragments are created on the next line.
                editor.commit();
                setupViewPager(viewPager);
                // Runs after the adapter is set, so the tabs take their titles from getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }else {
                // The error message is shown with a "Geri Dön" action that calls onBackPressed and
                // closes the screen.
                Snackbar.make(user_profilee,"Hata: "
                        + errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    /**
     * Also reached from the error Snackbar action; finish ends the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
