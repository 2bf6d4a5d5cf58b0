/*
 * Shows the details of one record fetched by id. onCreate fills three header text views straight
 * from intent extras and starts dusmeListAsync. That task builds the request URL from the
 * superclass host settings plus the subclass's serviceUrl, sends the stored cookies, and parses
 * the reply's "data" object into jsonObject on a worker thread. onPostExecute then copies that
 * object onto the bound views, or shows the error in a Snackbar. The views must be bound before
 * the task's result arrives, because both the success and failure paths write to them.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses choose only the endpoint, through serviceUrl; the request, parsing and view filling
 * all live here, and DusmeFormuDetayActivity_ViewBinding assigns the view fields.
 */
public abstract class DusmeFormuDetayActivity extends RootAppCombatActivity {
    LinearLayout lay_formDetay;

    TextView tv_islemno;
    TextView tv_duzmeYasCinsiyet;
    TextView tv_dusulenBolum;
    TextView tv_bildirenKullanici;
    TextView tv_dusmeTarihi;
    TextView tv_yaralanmaSiddeti;
    TextView tv_dusulenYer;
    CheckBox ch_hastaKaynakli;
    CheckBox ch_bakimKaynakli;
    CheckBox ch_tesisKaynakli;
    TextView ed_aciklama;
    TextView ed_dOncesiOnlem;
    TextView ed_dOncesiGenel;
    TextView ed_dSonrasiGenel;
    TextView tv_dusmeAd;
    /**
     * Set on the worker thread in doInBackground and read only in onPostExecute, which AsyncTask
     * runs on the UI thread after the background work has finished.
     */
    JSONObject jsonObject;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dusme_formu_detay);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Düşme Formu Detay");
        actionbar.setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede the setText calls below.
        ButterKnife.bind(this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        String dusmeId = getIntent().getStringExtra("dusmeId");

        // Runs asynchronously, so the header fields below are filled from the intent without
        // waiting for the reply.
        new dusmeListAsync(dusmeId).execute();

        tv_dusmeAd.setText(getIntent().getStringExtra("adiSoyadi"));
        tv_islemno.setText(getIntent().getStringExtra("islemNo"));
        tv_duzmeYasCinsiyet.setText(getIntent().getStringExtra("yasCinsiyet"));

    }

    /**
     * Returns the path for the given record id; it is appended to UrlHead to form the request URL.
     */
    public abstract String serviceUrl(String id);

    public DusmeFormuDetayActivity() {
    }

    private class dusmeListAsync extends AsyncTask<Void, Void, Void>{

        String Id;
        final ProgressDialog progress = new ProgressDialog(DusmeFormuDetayActivity.this);
        /**
         * Null means success; onPostExecute uses it to choose between filling the views and
         * showing its message.
         */
        Exception errorException;
        public dusmeListAsync(String id) {
            Id= id;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it on either path.
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            BufferedReader reader=null;

            String sCookie= prefs.getString("sCookie","");
            String url = "";
            // The URL stays empty unless both superclass host settings are non-empty; an empty URL
            // is turned into an error whose message the user sees in onPostExecute.
            if (!hbysIp.equals("") && !hbysPort.equals("") ) {
                url = UrlHead + serviceUrl(Id);
            }

            if (url.equals("")){
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL obj = new URL(url);
                    URLConnection conn = obj.openConnection();

                    // Stored cookies are separated by "//"
                    CookieManager manager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        // For a stored value "a=1//b=2" this gives two pieces, each parsed as a
                        // cookie header; only the first cookie each piece yields is kept.
                        String[] arrSplit = sCookie.split("//");
                        if (arrSplit != null) {
                            for (String string : arrSplit) {

                                List<HttpCookie> cookies = HttpCookie.parse(string);

                                manager.getCookieStore().add(null, cookies.get(0));
                            }
                        }
                    }
                    // Sent as a single Cookie header with the cookies joined by ";", and only when
                    // at least one cookie was stored.
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie",
                                TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer response = new StringBuffer();

                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    // The whole body is read into one string first; it must be a JSON object
                    // holding an object under "data", otherwise the exception goes to the catch
                    // below.
                    JSONObject json = new JSONObject(response.toString());
                    JSONObject data = json.getJSONObject("data");
                    DusmeFormuDetayActivity.this.jsonObject = data;

                } catch (Exception ex){
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(lay_formDetay,"Bir sorun oluştu. Lütfen tekrar deneyin.",Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = ex;
                } finally {
                    // Closes the reader on both paths; a failure to close is only logged.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                String[] dusulenBolum = getResources().getStringArray(R.array.dusulenBolum);
                String[] dusulenYer = getResources().getStringArray(R.array.dusulenYer);
                String[] yaralanmaSiddeti = getResources().getStringArray(R.array.yaralanmaSiddeti);
                try {
                    // Server values are 1-based indexes into the string-array resources: a
                    // "dusulenBolum" of 3 shows dusulenBolum[2], so each value must lie between 1
                    // and the array length. A missing key throws JSONException, which is caught
                    // below and leaves the remaining views unfilled.
                    tv_dusulenBolum.setText(dusulenBolum[Integer.valueOf(jsonObject.get("dusulenBolum").toString())-1]);
                    tv_dusmeTarihi.setText(DateUtil.DateUtil(jsonObject.get("dusmeTarihi").toString(),"tarihsaat"));

                    JSONObject bildirenKullanici = objObjNullControl(jsonObject,"bildirenKullanici");
                    JSONObject kimlik = objObjNullControl(bildirenKullanici,"kimlik");
                    tv_bildirenKullanici.setText(objStrNullControl(kimlik, "adiSoyadi"));
                    tv_yaralanmaSiddeti.setText(yaralanmaSiddeti[Integer.valueOf(jsonObject.get("yaralanmaSiddeti").toString())-1]);
                    tv_dusulenYer.setText(dusulenYer[Integer.valueOf(jsonObject.get("dusulenYer").toString())-1]);

                    // Boxes are only ever checked, so any value other than "1" leaves the state
                    // the layout gives them.
                    if (objStrNullControl(jsonObject, "hastaKaynakli").equals("1")) {
                        ch_hastaKaynakli.setChecked(true);
                    }
                    if (objStrNullControl(jsonObject, "bakimKaynakli").equals("1")) {
                        ch_bakimKaynakli.setChecked(true);
                    }
                    if (objStrNullControl(jsonObject, "tesisKaynakli").equals("1")) {
                        ch_tesisKaynakli.setChecked(true);
                    }
                    ed_aciklama.setText(objStrNullControl(jsonObject, "aciklama"));
                    ed_dOncesiGenel.setText(objStrNullControl(jsonObject, "dusmeOncesiGenelDurum"));
                    ed_dOncesiOnlem.setText(objStrNullControl(jsonObject, "dusmeOncesiAlinanOnlem"));
                    ed_dSonrasiGenel.setText(objStrNullControl(jsonObject, "dusmeSonrasiGenelDurum"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The action returns to the previous screen.
                Snackbar.make(lay_formDetay,"Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage() ,Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Reached on success, on failure and after a caught JSONException alike.
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this screen rather than navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
