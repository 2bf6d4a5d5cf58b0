/*
 * Looks up a patient's current referral by işlem no and year and opens the treatment detail screen
 * for it. The number can be typed, scanned with zxing or passed in a "speechIslemNo" extra, and
 * each of these ends in a btnAra click, which validates the fields and starts HastaGetirAsync. The
 * task builds its URL from the subclass's serviceUrl and sends the saved cookies. It turns the
 * JSON reply into a HastaGelis and stores it, with the name and any error, in the activity's
 * fields. onPostExecute reads those fields to show a message or start the detail screen, whose
 * class and title subclasses may change.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.TedaviUygulamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.TedaviUygulamaDetayActivityNet;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Treatment application (Tedavi Uygulama). The patient is found by işlem no (typed or scanned); the
 * visit info found is passed as "hastaGelisItem" to TedaviUygulamaDetayActivity of the same back end.
 */
public abstract class TedaviUygulamaActivity extends RootAppCombatActivity {

    LinearLayout swipeRefreshLayout;
    EditText islemNo;
    EditText edt_yil;
    LinearLayout ly_Yil;
    ImageView txtCamButton;
    Button btnAra;

    /**
     * The background task writes errorException, hastaGelisItem and adiSoyadi, and onPostExecute
     * reads them. onPreExecute resets the first two so a previous search's result is never reused.
     */
    Exception errorException = null;
    SharedPreferences prefs;
    HastaGelis hastaGelisItem;
    String adiSoyadi;
    /**
     * Only its class is used, as the Intent target in onPostExecute; the instance itself is never
     * started.
     */
    RootAppCombatActivity detayActivity;

    /**
     * Path (with query) appended to UrlHead that returns the visit of an işlem no.
     */
    public abstract String serviceUrl(String islemNo, String islemYil);

    /**
     * The screen's title; KanCikisUygulamaActivity and AnneSutuUygulamaActivity give their own.
     */
    String baslik() {
        return "Tedavi Uygulama";
    }

    /**
     * The detail screen of the back end in use.
     */
    RootAppCombatActivity detayActivity(boolean isJava) {
        return isJava ? new TedaviUygulamaDetayActivityJava() : new TedaviUygulamaDetayActivityNet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tedavi_uygulama);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(baslik());
        actionBar.setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = (LinearLayout) findViewById(R.id.tedaviUygulamaLayout);
        islemNo = (EditText) findViewById(R.id.islemNo);
        edt_yil = (EditText) findViewById(R.id.edt_yil);
        ly_Yil = (LinearLayout) findViewById(R.id.ly_Yil);
        txtCamButton = (ImageView) findViewById(R.id.txtCamButton);
        btnAra = (Button) findViewById(R.id.btnAra);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // The "isJava" preference defaults to true when unset, which picks the Java detail screen
        // and hides the year row.
        detayActivity = detayActivity(prefs.getBoolean("isJava", true));
        if (prefs.getBoolean("isJava", true)) {
            // Only the .NET path carries the year.
            ly_Yil.setVisibility(View.GONE);
        }
        // The year field is filled even when hidden, because clickBtnAra rejects any year whose
        // length is not exactly 4 on both back ends.
        edt_yil.setText(yil + "");

        btnAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBtnAra(view);
            }
        });
        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key or the keyboard's Done action starts a search.
                // Returning false lets the editor's default handling of the action go on.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnAra.callOnClick();
                }
                return false;
            }
        });
        // The scan result comes back through onActivityResult.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentIntegrator.initiateScan();
            }
        });
        // A spoken işlem no (voice "tedavi ...") is searched at once.
        String speechIslemNo = getIntent().getStringExtra("speechIslemNo");
        if (speechIslemNo != null && !speechIslemNo.equals("")) {
            islemNo.setText(speechIslemNo);
            btnAra.callOnClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scanned işlem no is searched at once.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                islemNo.setText(intentResult.getContents());
                btnAra.callOnClick();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void clickBtnAra(View view) {
        // The keyboard is hidden with the clicked view's window token before validation, so it
        // closes even when a message is shown.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        islemNo.clearFocus();
        // Only the işlem no is trimmed, so a blank entry counts as empty. The year text is checked
        // and sent exactly as typed.
        String no = islemNo.getText().toString().trim();
        if (no.equals("")) {
            Snackbar.make(swipeRefreshLayout, "Lütfen işlem numarası giriniz.", Snackbar.LENGTH_LONG).show();
        } else if (edt_yil.getText().length() != 4) {
            Snackbar.make(swipeRefreshLayout, "Lütfen yıl bilgisi giriniz.", Snackbar.LENGTH_LONG).show();
        } else {
            new HastaGetirAsync(no, edt_yil.getText().toString()).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class HastaGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses
         * it, whatever the outcome.
         */
        final ProgressDialog progress = new ProgressDialog(TedaviUygulamaActivity.this);
        String islemNum, islemYil;

        HastaGetirAsync(String islemNum, String islemYil) {
            this.islemNum = islemNum;
            this.islemYil = islemYil;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            hastaGelisItem = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Missing HBYS settings end the task before any network call. The exception only
            // carries the message text that onPostExecute shows.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            BufferedReader reader = null;
            try {
                URLConnection urlConnection = new URL(UrlHead + serviceUrl(islemNum, islemYil)).openConnection();
                CookieManager cookieManager = new CookieManager();
                // The saved cookie string holds cookies separated by "//". Each piece is parsed
                // and its first cookie kept, and a piece that fails to parse throws into the catch
                // below, so the search reports an error.
                if (cookie != null && cookie.length() > 0) {
                    for (String co : cookie.split("//")) {
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
                    }
                }
                // All stored cookies go out in one Cookie header joined with ";". For example,
                // pieces a=1 and b=2 give "a=1;b=2".
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                // Lines are joined with no separator, which is enough for JSON because line breaks
                // there are only whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject json = new JSONObject(buffer.toString());
                // A reply with an "exception" object is a server-side failure, and its message
                // becomes the error shown.
                if (json.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(json.getJSONObject("exception"), "message"));
                } else {
                    Object data = json.opt("data");
                    // "data" may be an array, of which only the first element is used, or a single
                    // object. An empty array or a missing key leaves birimSevk null, so the task
                    // ends with no patient and onPostExecute reports not found.
                    JSONObject birimSevk = data instanceof JSONArray ? ((JSONArray) data).optJSONObject(0) : json.optJSONObject("data");
                    if (birimSevk != null) {
                        // data is the referral (birimSevk) of the visit with that işlem no.
                        JSONObject hastaGelis = objObjNullControl(birimSevk, "hastaGelis");
                        JSONObject kimlik = objObjNullControl(objObjNullControl(hastaGelis, "hasta"), "kimlik");
                        JSONObject yatak = objObjNullControl(objObjNullControl(birimSevk, "klinik"), "yatak");
                        // Room and bed are combined as "odaNo / yatakNo"; for example, 12 and 3
                        // give "12 / 3".
                        String odaYatak = objStrNullControl(objObjNullControl(yatak, "oda"), "odaNo") + " / " + objStrNullControl(yatak, "yatakNo");
                        adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");
                        // The id given to HastaGelis is the referral's id, not the visit's, and
                        // onPostExecute treats a null id as no patient found.
                        hastaGelisItem = new HastaGelis(LongStrNullControl(objStrNullControl(birimSevk, "id")),
                                objStrNullControl(hastaGelis, "kodu"),
                                objStrNullControl(kimlik, "tcKimlikNo"),
                                objStrNullControl(hastaGelis, "yas"),
                                objStrNullControl(objObjNullControl(kimlik, "cinsiyet"), "adi"),
                                objStrNullControl(kimlik, "kanGrubu"),
                                objStrNullControl(objObjNullControl(hastaGelis, "vakaTuru"), "adi"),
                                objStrNullControl(objObjNullControl(hastaGelis, "sinif"), "adi"),
                                objStrNullControl(objObjNullControl(birimSevk, "birim"), "adi"),
                                objStrNullControl(objObjNullControl(objObjNullControl(birimSevk, "personel"), "kimlik"), "adiSoyadi"),
                                objStrNullControl(birimSevk, "takipNo"),
                                odaYatak,
                                objStrNullControl(birimSevk, "sevkTarihi"),
                                "");
                    }
                }
            } catch (Exception e) {
                // Any failure, whether from the connection, cookie parsing or JSON, is stored, and
                // fields filled before it are left as they are.
                errorException = e;
            } finally {
                // Once opened, the reader is closed on every path; a failure while closing is only
                // printed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // An error takes precedence, then a missing patient or id. Only a found patient clears
            // the işlem no and opens the detail screen with the HastaGelis and name as extras.
            if (errorException != null) {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            } else if (hastaGelisItem == null || hastaGelisItem.getId() == null) {
                Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                islemNo.setText("");
                Intent intent = new Intent(TedaviUygulamaActivity.this, detayActivity.getClass());
                intent.putExtra("hastaGelisItem", hastaGelisItem);
                intent.putExtra("adiSoyadi", adiSoyadi);
                startActivity(intent);
            }
        }
    }
}
