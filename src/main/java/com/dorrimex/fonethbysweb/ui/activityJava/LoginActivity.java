/*
 * Runs the sign-in screen: it restores the saved credential fields, loads the organisation list
 * into a searchable spinner on every start, and runs a chain of background tasks when the login
 * button is pressed. A server version request runs first, and its completion calls loginCheck.
 * loginCheck validates the fields and then uses the stored isJava flag to choose a path: either
 * the unread-announcement count plus the organisation-aware login, or the plain login without an
 * organisation. The tasks pass results through the activity's fields (kAdi, sfr, orgId, userId,
 * errorException, stringMenuList, okunmayanDuyuru) instead of return values. A successful login
 * writes those fields to shared preferences and opens AnaMenuActivity. A CORE112 error from the
 * organisation-aware login opens an SMS code dialog, which reruns that login with the code added.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.CheckInternetConnection;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server address parts (UrlHead, hbysIp, hbysPort), the hbysSSL flag and token are not
 * declared in this class and are used as inherited from RootAppCombatActivity.
 */
public class LoginActivity extends RootAppCombatActivity {

    /**
     * Organisations in response order, kept index-aligned with kurumDizi, whose names fill the
     * spinner. loginCheck relies on that alignment to turn the selected position into an id. Each
     * organizasyonGetir run replaces both lists with new ones.
     */
    private List<Organizasyon> kurumList;
    @BindView(R.id.layOrgField)
    TextInputLayout layOrgField;
    List<String> kurumDizi;

    @BindView(R.id.etKullaniciAdi)
    EditText kullaniciAdi;
    @BindView(R.id.etSifre)
    EditText sifre;
    String kullaniciId, AdSoyad;
    @BindView(R.id.btnGiris)
    Button btnGiris;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.btnShowAndHide)
    Button btnShowAndHide;
    @BindView(R.id.btnSetting)
    Button btnSetting;
    @BindView(R.id.spnIlgiliKurum)
    SearchableSpinner spnIlgiliKurum;

    /**
     * State shared between the UI thread and the tasks. kAdi and sfr are captured from the input
     * fields in loginCheck. sCookie collects Set-Cookie values from the organisation-aware login.
     * okunmayanDuyuru holds the unread count passed to the main menu as an extra.
     */
    String kAdi, sfr, sCookie, orgAdi, kayitliKullaniciAdi, kayitliSifre, okunmayanDuyuru;
    long orgId;
    /**
     * Id of the logged-in user. Both login tasks set it to 0 when the server answers with an
     * exception object, and their onPostExecute methods treat any non-zero value as a successful
     * login.
     */
    long userId;

    @BindView(R.id.girisLayout)
    RelativeLayout girisLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.chkBeniHatirla)
    CheckBox chkBeniHatirla;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Permission ids from the last login response. On success they are stored as one string, each
     * id followed by //; for example ["10","20"] becomes "10//20//".
     */
    ArrayList<String> stringMenuList = new ArrayList<>();
    /**
     * Set when a request throws or the server address is empty. The tasks that reset it do so in
     * onPreExecute, and the UI-thread callbacks branch on whether it is null.
     */
    Exception errorException = null;

    /**
     * errorId taken from the exception object of the organisation-aware login response, and
     * compared with CORE112 afterwards.
     */
    String hataKodu = null;
    @BindView(R.id.Btn_lang)
    Button Btn_lang;

    /**
     * SMS code sent with the next organisation-aware login. loginCheck, onStart and smsDogrulama
     * all reset it to null, so it is non-null only after the dialog's positive button sets it.
     */
    private String smsSifre = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The editor is created once here and reused by every later preference write in this
        // activity.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        // The connectivity check runs at creation and again in loginCheck; tapping the Snackbar
        // action ends the process immediately.
        if (!CheckInternetConnection.internetIsOnline(this)) {
            Snackbar.make(girisLayout, "Lütfen internet bağlantınızı kontrol edin.", Snackbar.LENGTH_LONG)
                    .setAction("Tamam", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.exit(0);
                }
            }).show();
            // Without a connection the app closes on its own shortly after
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 3500L);
        }
        // Reset on each creation. A later login response without Set-Cookie therefore stores this
        // value unchanged: empty, unless an earlier login in the same activity instance filled it.
        sCookie = "";
        sifre.setTypeface(Typeface.DEFAULT);
        // The button shows the language it would switch to. A stored TR, which is also the default
        // when nothing is stored, makes it read EN, and Btn_lang decides the new value from that
        // text.
        String lang = prefs.getString("language", "TR");
        if(lang.equals("TR")) {
            Btn_lang.setText("EN");

        }else{

            Btn_lang.setText("TR");
        }
        // Cleared here and again before every login attempt, so no SMS code carries over into a
        // new activity instance.
        smsSifre = null;

        btnGiris.setText(getResources().getString(R.string.giriş));
        btnSetting.setText(getResources().getString(R.string.Ayarlar));
        spnIlgiliKurum.setTitle(getString(R.string.OrganizasyonSeçiniz));
        spnIlgiliKurum.setPositiveButton(getString(R.string.Kapat));

        // A null transformation method shows the label exactly as the string resource spells it,
        // without the capitalising transform a Button may otherwise apply.
        btnGiris.setTransformationMethod(null);

        // Returning false lets the touch continue to the layout's normal handling after the
        // keyboard is hidden.
        girisLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboardForActivity(LoginActivity.this);
                return false;
            }
        });
        sifre.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats either a hardware Enter key event or the IME Done action as a login
                // press. Returning false still lets the editor run its default action handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Utils.hideKeyboardForActivity(LoginActivity.this);
                    btnGiris.callOnClick();
                    sifre.clearFocus();
                }
                return false;
            }
        });

        kayitliKullaniciAdi = prefs.getString("userName", "");
        kayitliSifre = prefs.getString("userPassword", "");
        // The fields are prefilled only when remember-me was stored as true and both the saved
        // name and password are non-empty. A login without the box checked saves an empty
        // password, so nothing is prefilled next time.
        if(prefs.getBoolean("beniHatirla",false) && (!kayitliKullaniciAdi.equals("")) && (!kayitliSifre.equals("")) ) {
            kullaniciAdi.setText(kayitliKullaniciAdi);
            sifre.setText(kayitliSifre);
            chkBeniHatirla.setChecked(true);
        }
        // Shows the package's versionName in the footer label; if the package lookup fails, the
        // label keeps its layout text.
        PackageManager pkgManager = getPackageManager();
        try {
            PackageInfo mInfo = pkgManager.getPackageInfo(getPackageName(), 0);
            String versionName = mInfo.versionName;
            txtVersion.setText("Fonet HBYS -  v " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
    @OnClick(R.id.Btn_lang)
    void Btn_lang() {
        // Example: text EN means the current language is TR, so a tap stores EN and recreates the
        // activity so resources reload. The toast reads the value back after commit and shows the
        // new code. After recreation, onCreate sets the button text again from the stored value.
        if( Btn_lang.getText().equals("EN")) {
            Btn_lang.setText("TR");
            editor.putString("language", "EN");
            editor.commit();
            editor.apply();
            recreate();
            Toast.makeText(getApplicationContext(), "Language changed (" + prefs.getString("language", "TR") + ").", Toast.LENGTH_LONG).show();
         }else{
            Btn_lang.setText("EN");
            editor.putString("language", "TR");
            editor.commit();
            editor.apply();
            recreate();
            Toast.makeText(getApplicationContext(), "Dil değiştildi (" + prefs.getString("language", "TR") + "). ", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btnShowAndHide)
    void clickBtnShowAndHide() {
        // The button's own label is the state. While it reads the show string, the password is
        // switched to a visible-password input type; otherwise the password transformation is
        // restored. The label and icon flip together each time.
        if (btnShowAndHide.getText().toString().equals(getResources().getString(R.string.goster))) {
            sifre.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnShowAndHide.setText(getResources().getString(R.string.gizle));
            btnShowAndHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_password_hide, 0, 0, 0);
        } else {
            sifre.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btnShowAndHide.setText(getResources().getString(R.string.goster));
            btnShowAndHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_password_show, 0, 0, 0);
        }

    }
    @OnClick(R.id.btnSetting)
    void clickBtnSetting() {
        startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
    }
    
    /**
     * Login always starts with the version request. loginCheck runs only from that task's
     * onPostExecute, and only when no error was recorded.
     */
    @OnClick(R.id.btnGiris)
    void btnLogin(View v) {
        new versionControl().execute();

    }
    private void loginCheck() {
        smsSifre = null;
        // Picks the login path from the isJava preference, which defaults to true and also
        // controls whether onStart loads organisations.
        if (prefs.getBoolean("isJava",true)) {
            // Needs a loaded organisation list. An empty list, for example after an empty data
            // array, stops here with the organisation-or-settings message.
            if(!kurumList.isEmpty()){
                // execute() on the default serial AsyncTask executor finishes this count request's
                // background work before the login task's background work starts. As a result,
                // okunmayanDuyuru is set, or keeps its old value, before the login result opens
                // the main menu.
                new DuyuruListesi().execute();
                // The spinner position indexes kurumList directly, because kurumDizi, the
                // spinner's source, was built in the same order.
                orgId = kurumList.get(spnIlgiliKurum.getSelectedItemPosition()).getId();
                orgAdi = spnIlgiliKurum.getSelectedItem().toString();

                // Refuses to log in while the selected text is the literal "Yükleniyor".
                if (!orgAdi.equals("Yükleniyor")) {
                    // The emptiness checks trim both fields, but only the username is stored
                    // trimmed. The password is kept exactly as typed, so surrounding spaces are
                    // sent to the server.
                    if (!kullaniciAdi.getText().toString().trim().isEmpty() && !sifre.getText().toString().trim().isEmpty() && !String.valueOf(orgId).isEmpty()) {
                        kAdi = kullaniciAdi.getText().toString().trim();
                        sfr = sifre.getText().toString();
                        if (CheckInternetConnection.internetIsOnline(this)) {
                            new loginIslemGetirJava().execute();
                        } else {
                            Snackbar.make(girisLayout, "Lütfen internet bağlantınızı kontrol edin.", Snackbar.LENGTH_LONG)
                                    .setAction("Tamam", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    System.exit(0);
                                }
                            }).show();
                        }
                    } else {
                        Utils.hideKeyboardForActivity(this);
                        Snackbar.make(girisLayout, "Lütfen tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Utils.hideKeyboardForActivity(this);
                    Snackbar.make(girisLayout, "Lütfen organizasyon seçiniz veya HBYS ayarlarını yapınız.", Snackbar.LENGTH_LONG).show();
                }
            }else {
                Utils.hideKeyboardForActivity(this);
                Snackbar.make(girisLayout, "Lütfen organizasyon seçiniz veya HBYS ayarlarını yapınız.", Snackbar.LENGTH_LONG).show();
            }
        }else {
            // The plain login sends no organisation, so the saved orgId is 0 and orgAdi is empty
            // on this path.
            orgId=0;
            orgAdi="";
            if (!kullaniciAdi.getText().toString().trim().isEmpty() && !sifre.getText().toString().trim().isEmpty() && !String.valueOf(orgId).isEmpty()) {
                kAdi = kullaniciAdi.getText().toString().trim();
                sfr = sifre.getText().toString();
                if (CheckInternetConnection.internetIsOnline(this)) {
                    // This path never starts DuyuruListesi, so the announcement extra carries
                    // whatever okunmayanDuyuru already held.
                    new loginIslemGetirNet().execute();
                } else {
                    Snackbar.make(girisLayout, "Lütfen internet bağlantınızı kontrol edin.", Snackbar.LENGTH_LONG)
                            .setAction("Tamam", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.exit(0);
                        }
                    }).show();
                }
            } else {
                Utils.hideKeyboardForActivity(this);
                Snackbar.make(girisLayout, "Lütfen tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, so the organisation list is fetched again each
        // time. Until organizasyonGetir finishes, the progress bar stays visible and the spinner
        // shows the yukleniyor resource array as a placeholder.
        super.onStart();
        smsSifre = null;
        progressBar.setVisibility(View.VISIBLE);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(), R.array.yukleniyor, R.layout.item_spinner_beyaz);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spnIlgiliKurum.setAdapter(adapter);
        // The stored menu id list is emptied on each start and written again only by a successful
        // login.
        editor.putString("stringMenuListe", "");
        editor.commit();
        // The organisation field is made visible only on the isJava path; otherwise this method
        // leaves its visibility as it was.
        if (prefs.getBoolean("isJava",true)) {
            layOrgField.setVisibility(View.VISIBLE);
            new organizasyonGetir().execute();
        }
    }
    /**
     * Builds the SMS code dialog in code: a single-line numeric field inside a vertical
     * LinearLayout. Confirming it reruns the organisation-aware login.
     */
    public void smsDogrulama(){
        final AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setTitle("SMS Doğrulama Şifresi");
        smsSifre = null;
        final LinearLayout layout= new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, so the field's spacing changes with screen density.
        params.setMargins(50, 60, 50, 60);
        final EditText inputSMS=new EditText(this);
        inputSMS.setLayoutParams(params);
        inputSMS.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputSMS.setGravity(Gravity.TOP | Gravity.LEFT);
        inputSMS.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputSMS.setLines(1);
        inputSMS.setMaxLines(1);
        layout.addView(inputSMS,params);
        builder.setView(layout);
        builder.setPositiveButton("Giriş Yap", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepts codes of at least two characters; a single digit such as "7" gets the
                // Snackbar instead. Builder buttons close the dialog after their click in either
                // case, so a rejected code needs a new login attempt to reopen it.
                if (inputSMS.getText().length()>1) {
                    smsSifre = inputSMS.getText().toString();
                    // Reuses kAdi, sfr and orgId captured by the earlier loginCheck call, so text
                    // edited in the fields since then is not sent.
                    new loginIslemGetirJava().execute();
                    dialog.cancel();
                }else{
                    Snackbar.make(girisLayout, "Lütfen SMS şifrenizi giriniz.", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Fetches the current user's unread announcement count with a GET that carries the cookies
     * stored by the previous successful login. It shows a blocking progress dialog meanwhile and
     * leaves the count in okunmayanDuyuru.
     */
    protected class DuyuruListesi extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(LoginActivity.this);

        @Override
        protected void onPreExecute() {
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            StringBuffer sb = null;
            BufferedReader reader = null;
            // Reads the cookie string saved by the last organisation-aware login. This attempt's
            // new cookies are stored only after this request has been sent.
            String sessionString = prefs.getString("sCookie", "");
            String urlString = "";
            // With an empty UrlHead no URL is built. A ConcurrentModificationException is then
            // stored purely as a marker carrying the settings message.
            if(!UrlHead.equals("")){
                urlString = UrlHead + "hbys-rs/hbys/Interaktif/InteraktifDuyuru/getOkunmayanMiktar?";
            }
            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            // Any failure in the request or JSON parsing is caught silently, so okunmayanDuyuru
            // keeps its previous value, which is null before the first success.
            try {
                url = new URL(urlString);
                CookieManager cookieManager = new java.net.CookieManager();
                // The stored form is each cookie's string followed by "//". Java's split drops the
                // trailing empty piece, so "A//B//" yields two entries, and each is parsed back
                // with only its first cookie kept.
                if (sessionString != null && sessionString.length() > 0) {
                    String[] cookieValue = sessionString.split("//");
                    if (cookieValue != null) {
                        for (String cookieSrt : cookieValue) {
                            HttpCookie cookie;
                            cookie = HttpCookie.parse(cookieSrt).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                    }
                }
                // Both branches send the same Cookie header, joined with semicolons. The https
                // branch casts the connection, which requires UrlHead to use an https scheme
                // whenever hbysSSL is true.
                if (hbysSSL) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } else {
                    URLConnection connection = url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject Jobj = null;
                Jobj = new JSONObject(sb.toString());
                // An exception object in the response counts as zero unread announcements.
                if (Jobj.has("exception")) {
                    Jobj.getJSONObject("exception");
                    okunmayanDuyuru = "0";
                } else {
                    okunmayanDuyuru = Jobj.get("okunmayanDuyuruSayisi").toString();
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The task's result is always null; its only output is the okunmayanDuyuru field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
        }
    }
    /**
     * Requests the application version for the configured address and acts as the gate in front of
     * loginCheck. It stores the reported version in versionNumber.
     */
    protected class versionControl extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(LoginActivity.this);
        String versionNumber;

        @Override
        protected void onPreExecute() {
            // Cleared so that only this run's outcome decides whether loginCheck runs.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            StringBuffer sb = null;
            BufferedReader reader = null;
            String sessionString = prefs.getString("sCookie", "");
            String urlString = "";
            if(!UrlHead.equals("")){
                urlString = UrlHead + "hbys-rs/hbys/Sistem/Sistem/getApplicationVersiyonJs/" + hbysIp + ":" + hbysPort;
            }
            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            // Network and JSON failures are swallowed here, so the only condition that stops the
            // login chain is an empty UrlHead.
            try {
                url = new URL(urlString);
                CookieManager cookieManager = new java.net.CookieManager();
                if (sessionString != null && sessionString.length() > 0) {
                    String[] cookieValue = sessionString.split("//");
                    if (cookieValue != null) {
                        for (String cookieSrt : cookieValue) {
                            HttpCookie cookie;
                            cookie = HttpCookie.parse(cookieSrt).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                    }
                }
                if (hbysSSL) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } else {
                    URLConnection connection = url.openConnection();
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject Jobj = null;
                Jobj = new JSONObject(sb.toString());
                if (Jobj.has("exception")) {
                    Jobj.getJSONObject("exception");
                } else {
                    // Set only when the response has no exception object; otherwise versionNumber
                    // stays null.
                    versionNumber = Jobj.get("versiyon").toString();
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
            // errorException can be non-null here only from the empty-address check above.
            if(errorException == null){
                loginCheck();
            }
        }
    }
    /**
     * Downloads the organisations offered at login, with no cookies, and fills the spinner. It
     * reselects the organisation saved by the last successful login.
     */
    protected class organizasyonGetir extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            errorException = null;
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            URL url;
            StringBuffer sb = null;
            BufferedReader reader = null;
            // New lists are created before the address check, so a missing address leaves both
            // empty and loginCheck then refuses to log in.
            kurumList = new ArrayList<>();
            kurumDizi = new ArrayList<>();
            String urlString = "";
            if(!UrlHead.equals("")){
                urlString = UrlHead + "hbys-rs/hbys/Yonetim/Organizasyon/getLoginOrganizasyonList";
            }


            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                url = new URL(urlString);
                if (hbysSSL) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } else {
                    URLConnection connection = url.openConnection();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject main = new JSONObject(sb.toString());
                JSONArray dataArray = main.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject c = dataArray.getJSONObject(i);
                    // This local kAdi shadows the username field of the same name, so the field is
                    // not touched by this loop.
                    String kAdi = "";
                    if (c.has("kisaAdi")) {
                        kAdi = c.get("kisaAdi").toString();
                    }

                    // The id is parsed from its string form. A non-numeric id throws, lands in the
                    // catch block below, and the task reports failure; entries added before that
                    // point stay in the lists.
                    Organizasyon organizasyon = new Organizasyon(Long.parseLong(c.get("id").toString()), c.get("adi").toString(), kAdi);
                    kurumList.add(organizasyon);
                    kurumDizi.add(c.get("adi").toString());
                }
            } catch (Exception e) {
                Snackbar.make(girisLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                // Recording the exception makes onPostExecute keep the placeholder adapter and
                // show the retry message.
                errorException = e;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(errorException == null){
                progressBar.setVisibility(View.INVISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner_beyaz, kurumDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnIlgiliKurum.setAdapter(adapter);
                String preOrg = prefs.getString("orgAdi", "");

                // indexOf finds the first organisation with the saved name. For example, a saved
                // "B" in ["A","B"] gives 1; a missing or empty saved name gives -1, and the
                // spinner stays on position 0.
                int onceki =  kurumDizi.indexOf(preOrg);
                if (onceki >= 0) {
                    spnIlgiliKurum.setSelection(onceki);
                }
            }else{
                progressBar.setVisibility(View.INVISIBLE);
                Snackbar.make(girisLayout, "Bir sorun oluştu. Lütfen tekrar deneyin", Snackbar.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Plain login used when isJava is false. It posts the username and password as JSON to
     * auth/login and reads the display name, user id, permission ids and token from userDetails.
     */
    protected class loginIslemGetirNet extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(LoginActivity.this);
        String userKimlikId;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Giriş yapılıyor...");
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            StringBuffer sb = null;
            BufferedReader reader = null;
            stringMenuList = new ArrayList<String>();
            // Cleared in the background as well, so the name saved by this path is always empty.
            orgAdi = "";
            String urlString = "";

            // This path checks hbysIp and hbysPort instead of UrlHead, but still builds the URL
            // from UrlHead.
            if(hbysIp.equals("") || hbysPort.equals("")){
                urlString = "";
            }else{
                urlString = UrlHead + "auth/login";
            }
            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                // This path does not branch on hbysSSL; the URL's scheme alone decides the
                // connection type.
                URLConnection connection =  new URL(urlString).openConnection();
                // Decoding the UTF-8 bytes back gives a string equal to the input for well-formed
                // text. The request body's encoding is fixed by the UTF-8 writer further down.
                String kullaniciParola = new String(sfr.getBytes("UTF-8"), "UTF-8");
                String adiAdi = new String(kAdi.getBytes("UTF-8"), "UTF-8");
                JSONObject params = new JSONObject();
                params.put("kullaniciAdi", adiAdi);
                params.put("sifre", kullaniciParola);
                connection.setRequestProperty("Content-Type", "application/json");
                // Enabling output makes URLConnection send the JSON as a POST body instead of a
                // GET.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(params.toString());
                writer.flush();
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject main = new JSONObject(sb.toString());
                // An exception object in the response means the credentials were rejected; userId
                // 0 signals that to onPostExecute.
                if (main.has("exception")) {
                    userId = 0;
                } else {
                    connection.getHeaderFields();
                    // Expected shape: {token, userDetails:{name, id, authorities:[{id}]}}. A
                    // missing key throws and is handled as a connection failure.
                    JSONObject userDetails = main.getJSONObject("userDetails");
                    JSONArray authorities = userDetails.getJSONArray("authorities");
                    AdSoyad = userDetails.getString("name");
                    userId = Long.parseLong(userDetails.getString("id"));
                    userKimlikId = String.valueOf(userId);
                    for (int i = 0; i < authorities.length(); i++) {
                        JSONObject auth = authorities.getJSONObject(i);
                        stringMenuList.add(auth.getString("id"));
                    }
                    // The token is written to the inherited field and then saved to preferences in
                    // onPostExecute.
                    token = main.getString("token");

                }

            } catch (Exception e) {
                e.printStackTrace();
                Snackbar.make(girisLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = e;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if(errorException == null){
                // A non-zero userId with no recorded error is the only case that writes the
                // session and opens the main menu.
                if(userId!=0){//Başarılı giriş
                    progress.dismiss();
                    editor.putLong("userId", userId);
                    editor.putString("adSoyad", AdSoyad);
                    editor.putString("userName", kAdi);
                    // The password is saved only when remember-me is checked; otherwise an empty
                    // string replaces any earlier saved password.
                    editor.putString("userPassword", chkBeniHatirla.isChecked() ? sfr : "");
                    editor.putLong("orgId", orgId);
                    editor.putString("orgAdi", orgAdi);
                    editor.putBoolean("girisYapildi", true);
                    editor.putString("myLoginAdi", AdSoyad);
                    editor.putString("userKimlikId", userKimlikId);
                    editor.putString("token", token);
                    if (chkBeniHatirla.isChecked()) {
                        editor.putBoolean("beniHatirla", true);
                    } else {
                        editor.putBoolean("beniHatirla", false);
                    }
                    // Joins the permission ids with a trailing "//" after each one, the same
                    // format the cookie string uses.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < stringMenuList.size(); i++) {
                        sb.append(stringMenuList.get(i)).append("//");
                    }
                    editor.putString("stringMenuListe", sb.toString());
                    editor.commit();
                    startActivity(new Intent(LoginActivity.this, AnaMenuActivity.class).putExtra("okunmayanDuyuruSayisi",okunmayanDuyuru));
                }else{
                    Snackbar.make(girisLayout, "Kullanıcı adı veya şifreniz hatalı!", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(girisLayout, "Sunucuya bağlantı kurulamıyor. Lütfen tekrar deneyiniz.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Organisation-aware login. It posts the credentials, the organisation id, a fixed tr-TR
     * locale and an optional SMS code, and returns the response through the activity's fields. The
     * response yields the session cookies, the permission ids and the user's identity.
     */
    protected class loginIslemGetirJava extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(LoginActivity.this);
        String userKimlikId;

        @Override
        protected void onPreExecute() {
            errorException = null;
            // Reset so that an error code from a previous attempt cannot trigger the SMS dialog
            // again.
            hataKodu = null;
            progress.setMessage(getString(R.string.Girişyapılıyor));
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            URL url;
            StringBuffer sb = null;
            BufferedReader reader = null;
            stringMenuList = new ArrayList<String>();
            String urlString = "";
            if(!UrlHead.equals("")){
                // The mobile=true query parameter is part of the fixed login address.
                urlString = UrlHead + "hbys-rs/hbys/HBYSSistem/KullaniciGiris/login?mobile=true";
            }
            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            try {
                URLConnection connection = null;
                HttpsURLConnection sslConnection = null;
                url = new URL(urlString);
                String kullaniciParola = new String(sfr.getBytes("UTF-8"), "UTF-8");
                String adiAdi = new String(kAdi.getBytes("UTF-8"), "UTF-8");
                JSONObject params = new JSONObject();
                params.put("kullaniciAdi", adiAdi);
                params.put("sifre", kullaniciParola);
                // The organisation id is sent as a string, for example orgId 42 becomes "42".
                params.put("organizasyon", String.valueOf(orgId));
                params.put("locale", "tr-TR");
                // The SMS code key is added only on the attempt launched from the SMS dialog.
                if (smsSifre != null) {
                    params.put("smsSifre", smsSifre);
                }
                if (hbysSSL) {
                    sslConnection = (HttpsURLConnection) url.openConnection();
                    // Connect and read each time out after 10000 ms; a timeout throws and is
                    // reported as a connection failure.
                    sslConnection.setConnectTimeout(10000);
                    sslConnection.setReadTimeout(10000);
                    sslConnection.setDoOutput(true);
                    sslConnection.setDoInput(true);
                    sslConnection.setRequestProperty("Content-Type", "application/json");
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sslConnection.getOutputStream(), "UTF-8"));

                    writer.write(params.toString());
                    writer.flush();
                    reader = new BufferedReader(new InputStreamReader(sslConnection.getInputStream(), "UTF-8"));
                } else {
                    connection = url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    writer.write(params.toString());
                    writer.flush();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                }

                sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject main = new JSONObject(sb.toString());
                // An exception object stops the login and keeps its errorId in hataKodu for
                // onPostExecute.
                if (main.has("exception")) {
                    userId = 0;
                    JSONObject exception = main.getJSONObject("exception");
                    hataKodu = exception.getString("errorId");

                } else {

                    Map<String, List<String>> headerFields = null;
                    // Headers are read from whichever connection the branch above opened, because
                    // only that variable is non-null.
                    if (hbysSSL) {
                        final Map<String, List<String>> headerFieldsSSL = sslConnection.getHeaderFields();
                        headerFields = headerFieldsSSL;
                    }else{
                        final Map<String, List<String>> headerFieldsSSL = connection.getHeaderFields();
                        headerFields = headerFieldsSSL;
                    }
                    // Each Set-Cookie header keeps its first parsed cookie, followed by "//". For
                    // two headers this gives a string like "a=1//b=2//", which DuyuruListesi
                    // splits apart later.
                    List<String> cookiesHeader = headerFields.get("Set-Cookie");
                    if (cookiesHeader != null) {
                        StringBuilder sbu = new StringBuilder();
                        for (String cookie : cookiesHeader) {
                            sbu.append(HttpCookie.parse(cookie).get(0)).append("//");
                        }
                        sCookie = sbu.toString();
                    }
                    // Expected shape: data.modulYetkiList[].yetkiId and data.kullanici {id,
                    // kimlik:{id, adi, soyadi}}. A missing key throws and counts as a connection
                    // failure.
                    JSONObject mObj = main.getJSONObject("data");
                    JSONArray authorities = mObj.getJSONArray("modulYetkiList");
                    JSONObject kullanici = mObj.getJSONObject("kullanici");
                    JSONObject kimlik = kullanici.getJSONObject("kimlik");
                    kullaniciId = kullanici.getString("id").toString();
                    // The display name is the first and last name joined by one space; adi "A" and
                    // soyadi "B" give "A B".
                    AdSoyad = kimlik.getString("adi") + " " + kimlik.getString("soyadi");
                    userId = Long.parseLong(kullanici.getString("id"));
                    // userKimlikId comes from the nested kimlik object's id, which is separate
                    // from the kullanici id stored in userId and kullaniciId.
                    userKimlikId = String.valueOf(kimlik.getString("id"));
                    for (int i = 0; i < authorities.length(); i++) {
                        JSONObject auth = authorities.getJSONObject(i);
                        stringMenuList.add(auth.getString("yetkiId"));
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
                Snackbar.make(girisLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = e;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if(errorException == null){
                // Reached with no recorded error, so any userId of 0 here comes from an exception
                // object in the response, whose errorId is in hataKodu.
                if(userId!=0){//Başarılı giriş
                    progress.dismiss();
                    editor.putLong("userId", userId);
                    editor.putString("adSoyad", AdSoyad);
                    editor.putString("userName", kAdi);
                    editor.putString("userPassword", chkBeniHatirla.isChecked() ? sfr : "");
                    editor.putLong("orgId", orgId);
                    editor.putString("orgAdi", orgAdi);
                    editor.putBoolean("girisYapildi", true);
                    // Saves the joined cookie string for later requests, such as DuyuruListesi,
                    // which split it on "//".
                    editor.putString("sCookie", sCookie);
                    editor.putString("myLoginAdi", AdSoyad);
                    editor.putString("userKimlikId", userKimlikId);
                    editor.putString("kullaniciId", kullaniciId);
                    if (chkBeniHatirla.isChecked()) {
                        editor.putBoolean("beniHatirla", true);
                    } else {
                        editor.putBoolean("beniHatirla", false);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < stringMenuList.size(); i++) {
                        sb.append(stringMenuList.get(i)).append("//");
                    }
                    editor.putString("stringMenuListe", sb.toString());
                    editor.commit();
                    startActivity(new Intent(LoginActivity.this, AnaMenuActivity.class  ).putExtra("okunmayanDuyuruSayisi",okunmayanDuyuru));
                }else{
                    // CORE112: the server requires an SMS verification code
                    if(hataKodu.equals("CORE112")){
                            // The Snackbar appears behind the new dialog, whose positive button
                            // starts another loginIslemGetirJava with the entered code.
                            smsDogrulama();
                            Snackbar.make(girisLayout, "Lütfen SMS şifresini giriniz!", Snackbar.LENGTH_LONG).show();
                    }else {

                        // Any other error code is shown as a wrong username or password.
                        Snackbar.make(girisLayout, "Kullanıcı adı veya şifreniz hatalı!", Snackbar.LENGTH_LONG).show();
                    }
                }
            }else {
                // Also shown when the server address is empty, because that case records
                // errorException as well.
                Snackbar.make(girisLayout, "Sunucuyla bağlantı kurulamıyor. Lütfen tekrar deneyiniz.", Snackbar.LENGTH_LONG).show();
            }


        }
    }
}
