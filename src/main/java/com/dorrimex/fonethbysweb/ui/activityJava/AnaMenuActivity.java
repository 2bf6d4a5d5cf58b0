/*
 * Builds the app's main menu screen from values saved in the "fonetHbys" preferences: server
 * address parts, a cookie string, the user's name and organization, and a "//"-separated list of
 * codes that decides which menu rows appear. onCreate reads these values and picks the Java or Net
 * set of screen objects by the "isJava" flag. It then fills the list through prepareMenu and
 * starts MesajlarListesi, which downloads the message list in the background, counts entries whose
 * level is "4", and either blinks that count on the badge or hides the message view. Taps on rows
 * go to startActivityMenu, which chooses the next screen from the row's title text.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.AnaMenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.getSpeechRecognizer;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.Activity.DuyurularActivity;
import com.dorrimex.fonethbysweb.ui.Activity.MesajlarActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PatolojiListesiActivity;
import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.DuyurularActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.MesajlarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PatolojiListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.TeknikServisActivityNet;
import com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment.UserProfile;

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

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnaMenuActivity extends AppCompatActivity {
    CoordinatorLayout swipeRefreshLayout;
    Exception errorException = null;
    private List<AnaMenuItem> menuList;
    private AnaMenuItemAdapter adapter;
    /**
     * Holds the stored code string split on "//". An empty stored value splits into one empty
     * string, so no coded row matches and only the four fixed rows are shown.
     */
    private String[] stringMenuList;
    private boolean doubleBackToExitPressedOnce = false;
    private String okunmayanDuyuru;
    public String UrlHead = "";
    public String hbysIp = "";
    public String hbysPort = "";
    public boolean hbysSSL;
    public String token = "";
    String cookie;
    /**
     * These four instances are used only for their runtime class when building Intents, so the
     * Java or Net screen is chosen once in onCreate by the "isJava" flag.
     */
    DuyurularActivity duyurularActivity;
    PatolojiListesiActivity patolojiListesiActivity;
    TeknikServisActivity teknikServisActivity;
    MesajlarActivity mesajlarActivity;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @BindView(R.id.kapakaltbaslik2)
    TextView kapakaltbaslik2;

    @BindView(R.id.kapakaltbaslik3)
    TextView kapakaltbaslik3;

    @BindView(R.id.tv_notification)
    TextView notification;

    @BindView(R.id.txtVersion)
    TextView txtVersion;

    @BindView(R.id.resim)
    ImageView resim;

    @BindView(R.id.txt_message)
    RelativeLayout txt_message;

    /**
     * Set to 1 on a fresh create and 2 on a restored one. onStart reads it to decide whether to
     * play the slide-right transition.
     */
    int onStartCount = 0;
    /**
     * Reset to 0 at the start of each background run and read in onPostExecute, which AsyncTask
     * runs only after doInBackground has returned.
     */
    int yuksekMsjToplam = 0;
    private MesajlarListesi mesajlarListesi;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ana_menu);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // These reads must come before UrlHead is built below and before the task runs, because
        // doInBackground uses hbysIp, hbysPort, hbysSSL and cookie.
        hbysIp = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("hbysIp", "");
        hbysPort = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("hbysPort", "");
        hbysSSL = getSharedPreferences("fonetHbys", MODE_PRIVATE).getBoolean("hbysSSL", false);
        token = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("token", "");
        cookie = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("sCookie", "");
        UrlHead = (hbysSSL ? "https://" : "http://") + hbysIp + ":" + hbysPort + "/";

        onStartCount = 1;

        if (savedInstanceState == null) {

            // The slide-in-left transition is played only when the screen is created fresh, not
            // when it is rebuilt from saved state.
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else // Probably orientation change
        {
            // With a value of 2, the first onStart after a restore already plays the slide-right
            // transition instead of only counting up.
            onStartCount = 2;
        }

        // The flag defaults to true when it has never been stored. The Net branch also hides the
        // message view, although the task may still change its state later.
        if (prefs.getBoolean("isJava", true) == true) {

            duyurularActivity = new DuyurularActivityJava();
            teknikServisActivity = new TeknikServisActivityJava();
            patolojiListesiActivity = new PatolojiListesiActivityJava();
            mesajlarActivity = new MesajlarActivityJava();
        } else {
            txt_message.setVisibility(View.GONE);
            duyurularActivity = new DuyurularActivityNet();
            teknikServisActivity = new TeknikServisActivityNet();
            patolojiListesiActivity = new PatolojiListesiActivityNet();
            mesajlarActivity = new MesajlarActivityNet();

        }


        // This may be null when the extra is absent. It is passed unchanged as the last value of
        // both the Duyurular and the Mesajlar rows.
        okunmayanDuyuru = getIntent().getStringExtra("okunmayanDuyuruSayisi");

        String menuListe = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("stringMenuListe", "");
        stringMenuList = menuListe.split("//");

        setSupportActionBar(toolbar);
        initCollapsingToolbar();
        String orgAdi = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("orgAdi", "");
        String adSoyad = getSharedPreferences("fonetHbys", MODE_PRIVATE).getString("adSoyad", "");
        kapakaltbaslik2.setText(adSoyad);
        kapakaltbaslik3.setText(orgAdi);

        menuList = new ArrayList<>();
        adapter = new AnaMenuItemAdapter(this, menuList);

        // A grid with a span count of 1 lays the rows out as a single-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The row's title text selects the target screen. The position is used only in the
                // default branch.
                startActivityMenu(menuList.get(position).getBaslik(), position);
            }
        }));

        resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header image always opens the Java messages screen, whatever the "isJava"
                // flag says.
                MesajlarActivityJava mesajlarActivity = new MesajlarActivityJava();
                Intent intent = new Intent(AnaMenuActivity.this ,mesajlarActivity.getClass());
                startActivity(intent);
            }
        });


        // This must run after menuList, adapter, stringMenuList, prefs and okunmayanDuyuru are
        // set, because prepareMenu reads all of them.
        prepareMenu();

        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // If the package lookup fails, the label keeps the text from the layout.
            txtVersion.setText("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        mesajlarListesi = new MesajlarListesi();
        // The task shows a non-cancelable progress dialog at once and removes it in onPostExecute.
        mesajlarListesi.execute();

    }


    private void animationBlink(int msgCount) {
        // Fades between half and full opacity over one second, then reverses and repeats forever,
        // so the badge pulses every two seconds until the view is hidden or the screen ends.
        Animation animation = new AlphaAnimation(0.5f, 1);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        notification.setText(msgCount + "");
        notification.startAnimation(animation);
    }

    /**
     * Rebuilds menuList from scratch with one loop per code. Display order comes from the order of
     * these loops, not from the order of the stored codes. For example, "100020//100012" still
     * gives Poliklinik before Klinik, and a code stored twice adds its row twice.
     */
    private void prepareMenu() {
        menuList.clear();
        // Rows pick icons from this array by index, so reordering it changes which icon each row
        // gets.
        int[] images = new int[]{
                R.drawable.ic_polyclinic,
                R.drawable.ic_clinic,
                R.drawable.ic_stats,
                R.drawable.ic_hemsirel,
                R.drawable.ic_announcer,
                R.drawable.ic_cikis,
                R.drawable.ic_personel_desktop,
                R.drawable.man,
                R.drawable.ic_labdesktop,
                R.drawable.settings,
                R.drawable.patoloji_desktop,
                R.drawable.email
        };
        AnaMenuItem menim;

        for (String str : stringMenuList) {
            if (str.equals("100012")) {
                menim = new AnaMenuItem(getResources().getString(R.string.Poliklinik), getResources().getString(R.string.Poliklinikİşlemleri), images[0], "#009f00", "-1");
                menuList.add(menim);
            }
        }
        for (String str : stringMenuList) {
            if (str.equals("100020")) {
                menim = new AnaMenuItem(getResources().getString(R.string.Klinik), getResources().getString(R.string.Klinikİşlemleri), images[1], "#e08900", "-1");
                menuList.add(menim);
            }
        }

        for (String str : stringMenuList) {
            if (str.equals("100051")) {
                menim = new AnaMenuItem(getResources().getString(R.string.Hemşirelik), getResources().getString(R.string.Hemşirelikİşlemleri), images[3], "#009DAE", "-1");
                menuList.add(menim);
            }
        }
        for (String str : stringMenuList) {
            if (str.equals("100039")) {
                // The Teknik Servis row, and the İstatistik row below, are added only when
                // "isJava" is true, even if their code is present.
                if (prefs.getBoolean("isJava", true) == true) {
                    menim = new AnaMenuItem(getResources().getString(R.string.TeknikServis), getResources().getString(R.string.TeknikServisIslemleri), images[9], "#b01a40", "-1");
                    menuList.add(menim);
                }
            }
        }

        for (String str : stringMenuList) {
            if (str.equals("100015")) {
                if (prefs.getBoolean("isJava", true) == true) {
                    menim = new AnaMenuItem(getResources().getString(R.string.İstatistik), getResources().getString(R.string.İstatistikİşlemleri), images[2], "#0a57bf", "-1");
                    menuList.add(menim);
                }
            }
        }

        for (String str : stringMenuList) {
            if (str.equals("100028")) {
                menim = new AnaMenuItem(getResources().getString(R.string.personel), getResources().getString(R.string.personelİşlemleri), images[6], "#1B5E20", "-1");
                menuList.add(menim);

            }
        }

        for (String str : stringMenuList) {
            if (str.equals("100046")) {
                menim = new AnaMenuItem(getResources().getString(R.string.Patoloji), getResources().getString(R.string.PatolojiSonuçları), images[10], "#b01a40", "-1");
                menuList.add(menim);

            }
        }
        for (String str : stringMenuList) {
            if (str.equals("100032")) {
                menim = new AnaMenuItem(getResources().getString(R.string.Laboratuvar), getResources().getString(R.string.Laboratuvarİşlemleri), images[8], "#A1887F", "-1");
                menuList.add(menim);

            }
        }

        // These four rows are always appended after the coded ones, in this order. Only Duyurular
        // and Mesajlar carry okunmayanDuyuru; the others pass "-1".
        menim = new AnaMenuItem(getResources().getString(R.string.Duyurular), getResources().getString(R.string.Duyurular), images[4], "#4b92c8", okunmayanDuyuru);
        menuList.add(menim);

        menim = new AnaMenuItem(getResources().getString(R.string.Mesajlar), getResources().getString(R.string.Mesajlar), images[11], "#594691", okunmayanDuyuru);
        menuList.add(menim);

        menim = new AnaMenuItem(getResources().getString(R.string.Profil), getResources().getString(R.string.Profil), images[7], "#F4511E", "-1");
        menuList.add(menim);

        menim = new AnaMenuItem(getResources().getString(R.string.ÇıkışYap), getResources().getString(R.string.GüvenliÇıkış), images[5], "#a3a3a3", "-1");
        menuList.add(menim);


        // The adapter holds the same list object, so only a refresh is needed for it to show the
        // new rows.
        adapter.notifyDataSetChanged();


    }

    /**
     * Routes by the displayed title, which comes from string resources. Each case matches both the
     * Turkish and the English text, so either locale reaches the same screen. Any title not
     * matched here, such as Poliklinik or Klinik, falls to the default branch. Changing a string
     * resource therefore changes the routing.
     */
    public void startActivityMenu(String baslik, int p) {

        switch (baslik) {
          case "Patoloji":
          case "Pathology":
            Intent tri = new Intent(AnaMenuActivity.this, patolojiListesiActivity.getClass());
            tri.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(tri);
            break;

            case "İstatistik":
            case "Statistics":
                Intent ist = new Intent(AnaMenuActivity.this, u130statistikActivity.class);
                ist.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(ist);

                break;
            case "Duyurular":
            case "Announcements":
                Intent duy = new Intent(AnaMenuActivity.this, duyurularActivity.getClass());
                duy.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(duy);
                break;
            case "Teknik Servis":
            case "Technical Service":
                Intent tek = new Intent(AnaMenuActivity.this, teknikServisActivity.getClass());
                tek.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(tek);
                break;
            // Clears the login flag and the stored code list. commit writes them synchronously
            // before LoginActivity starts, and finish then removes this screen from the back
            // stack.
            case "Çıkış Yap":
            case "Exit":
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("girisYapildi", false);
                editor.putString("stringMenuListe", "");
                editor.commit();
                Intent giris = new Intent(AnaMenuActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(giris);

                finish();
                break;

            case "Mesajlar":
            case "Messages":
                Intent msjlar = new Intent(AnaMenuActivity.this, mesajlarActivity.getClass());
                msjlar.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(msjlar);
                break;
            case "Profil":
            case "Profile":
                Intent profile = new Intent(AnaMenuActivity.this, UserProfile.class);
                profile.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(profile);
                break;


            default:
                // Titles that have no case of their own open AltMenuActivity, which receives the
                // row title as "ustMenu" so it can decide what to show.
                Intent pers = new Intent(AnaMenuActivity.this, AltMenuActivity.class);
                pers.putExtra("ustMenu", menuList.get(p).getBaslik());
                pers.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(pers);
                break;

        }
    }

    /**
     * Keeps the collapsing toolbar's title blank while the bar is expanded. When the bar is fully
     * collapsed, it shows the app name followed by the stored adSoyad.
     */
    public void initCollapsingToolbar() {

        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // Cached from the first callback. A value of -1 marks that the range has not been read
            // yet.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 down to minus the scroll range. With a range of 300, an
                // offset of -300 sums to 0 and shows the title, while a later offset of -120
                // blanks it again.
                if (scrollRange + verticalOffset == 0) {

                    collapsingToolbar.setTitle(getString(R.string.app_name) + " - " + prefs.getString("adSoyad", ""));
                    // isShow ensures the title is blanked only once after it was shown, not on
                    // every offset change.
                    isShow = true;

                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                break;
            default:
                // Any item other than home starts a new AnaMenuActivity.
                Intent intent = new Intent(getApplicationContext(), AnaMenuActivity.class);
                startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After a fresh create the first onStart only moves the count from 1 to 2. Every later
        // start, such as returning from another screen, plays the slide-right transition.
        if (onStartCount > 1) {
            this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else if (onStartCount == 1) {
            onStartCount++;
        }
    }

    @Override
    public void onBackPressed() {

        // A second press while the flag is still true closes the screen. Otherwise the first press
        // sets the flag and shows a hint.
        if (doubleBackToExitPressedOnce) {
            this.finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.Çıkmakiçinbirkezdahabasınız), Toast.LENGTH_SHORT).show();

        // The Handler posts to the main thread and clears the flag after 2000 ms, so the two
        // presses must fall within two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        // If the screen is destroyed while the task is running, the dialog is closed here so that
        // it does not outlive its window.
        if (mesajlarListesi != null && mesajlarListesi.progress.isShowing()) {
            mesajlarListesi.progress.dismiss();
        }
        super.onDestroy();
    }

    void speechButton() {
        getSpeechRecognizer object = new getSpeechRecognizer(this, null);
        object.showPopUp();
    }

    /**
     * Runs one GET against the message list endpoint. On the main thread it shows a blocking
     * dialog before the call and updates the badge after it. Errors are kept in taskException
     * instead of being thrown.
     */
    private class MesajlarListesi extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog cannot be dismissed by the user. It is closed in onPostExecute, or in
         * onDestroy when the screen goes first.
         */
        final ProgressDialog progress = new ProgressDialog(AnaMenuActivity.this);

        Exception taskException;

        @Override
        protected void onPreExecute() {

            // Cleared on each run so that an error from an earlier run does not hide the badge.
            taskException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader = null;
            String url = "";
            yuksekMsjToplam = 0;

            // The URL is built only when both host and port are set. Otherwise the method returns
            // early with taskException still null and the count at 0, so onPostExecute hides the
            // message view.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + "hbys-rs/hbys/Interaktif/InteraktifMesaj/getKayitList?";
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                URL root = new URL(url);
                CookieManager cookieManager = new CookieManager();

                // The stored cookie string holds "//"-separated entries. The first cookie parsed
                // from each entry is added with no URI and then joined with ";" into one header.
                // For example, "A=1//B=2" sends "A=1;B=2".
                if (cookie != null) {
                    if (cookie.length() > 0) {

                        String[] can = cookie.split("//");
                        if (can != null) {
                            for (String httpCookie : can) {
                                List<HttpCookie> cookieList = HttpCookie.parse(httpCookie);
                                HttpCookie itm = cookieList.get(0);
                                cookieManager.getCookieStore().add(null, itm);
                            }
                        }
                    }
                }
                // Both branches send the same header and read the same way. The HTTPS branch only
                // casts the connection to HttpsURLConnection.
                if (hbysSSL == true) {
                    HttpsURLConnection connection = (HttpsURLConnection) root.openConnection();

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed. Most of the servers are using ';'
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } else {
                    URLConnection connection = root.openConnection();

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        // While joining the Cookies, use ',' or ';' as needed. Most of the servers are using ';'
                        connection.setRequestProperty("Cookie",
                                TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                }
                // Lines are joined without newlines, which JSON parsing does not need.
                StringBuffer buffer = new StringBuffer();
                String str = "";
                while ((str = reader.readLine()) != null) {
                    buffer.append(str);
                }
                JSONObject joMain = new JSONObject(buffer.toString());
                // The server reports failures as an "exception" object. Its message becomes
                // taskException, and no messages are counted.
                if (joMain.has("exception")) {

                    JSONObject jsexception = joMain.getJSONObject("exception");
                    taskException = new ConcurrentModificationException(jsexception.get("message").toString());

                } else {
                    final JSONArray categories = joMain.getJSONArray("data");

                    // Counts rows whose "mesaj.seviye" is "4". Rows without "mesaj" keep an empty
                    // level and are skipped. For example, levels 4, 2 and 4 give a count of 2.
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject row = categories.getJSONObject(i);

                        String seviye = "";
                        if (row.has("mesaj")) {

                            seviye = row.getJSONObject("mesaj").get("seviye").toString();
                        }


                        // level "4" counts as a high-priority message
                        if (seviye.equals("4")) {

                            yuksekMsjToplam += 1;

                        }


                    }
                }

            } catch (Exception ex) {
                // Any network, JSON or missing-key failure ends up here. A count that was only
                // partly built is then ignored, because onPostExecute checks taskException first.
                taskException = ex;

            } finally {
                // The reader is closed on both success and failure. A failure while closing is
                // only printed and does not replace taskException.
                if (reader != null) {
                    try {

                        reader.close();

                    } catch (IOException ex) {

                        ex.printStackTrace();

                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The badge blinks only when the run had no error and found at least one level-4
            // message. Otherwise the message view is hidden.
            if (taskException == null && yuksekMsjToplam > 0) {
                animationBlink(yuksekMsjToplam);
            } else {
                txt_message.setVisibility(View.GONE);
            }
            progress.dismiss();
        }
    }
}
