/*
 * Shows the details of one birth notification record, fetched by the baby id passed in the
 * launching Intent. onCreate reads the Intent extras, titles the action bar with the baby name and
 * starts a DogumBildirimGetirAsync task. The task shows a blocking progress dialog and downloads
 * JSON from a URL built from the inherited server settings plus the subclass's serviceUrl. It
 * stores each value in a String field of the activity, and onPostExecute then copies those fields
 * into the bound TextViews or shows an error Snackbar. Subclasses only supply serviceUrl, and
 * onDestroy cancels the task and dismisses its dialog.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONObject;

public abstract class DogumBildirimFormuDetayActivity extends RootAppCombatActivity {

    SharedPreferences prefs;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread. A
     * field whose JSON key is guarded by a has() check keeps its earlier value, null at first,
     * when the key is absent.
     */
    String adiSoyadi, BebekDurumu, DŞekli, Boy, dogumTarihi, Kilo, DSayısı, BabaAdı, cinsiyet, BasCevresi, EbeAdı,
            Solunum, apgar1, apgar5, KacHaftalik, demirTakviyesi, fkuKanAlimi,
            gormeTaramasi, isitmeTaramasi,vitaminDTakviyesi ,Nabız;
    String birimSevkId, hastaGelisId, bebekId, bebekAdı,personelId,hastaTcNo;
    private DogumBildirimGetirAsync bildirimGetirAsync;
    @BindView(R.id.linearLayoutBildirim)
    LinearLayout linearLayoutBildirim;
    @BindView(R.id.txtDogumTarihi)
    TextView txtDogumTarihi;
    @BindView(R.id.txtCinsiyet)
    TextView txtCinsiyet;
    @BindView(R.id.txtDoğumŞekli)
    TextView txtDoğumŞekli;
    @BindView(R.id.txtbasCevresi)
    TextView txtbasCevresi;
    @BindView(R.id.txtBebekDurum)
    TextView txtBebekDurum;
    @BindView(R.id.txtdogumSayisi)
    TextView txtdogumSayisi;
    @BindView(R.id.txtBabaAdı)
    TextView txtBabaAdı;
    @BindView(R.id.txtEbeAdı)
    TextView txtEbeAdı;
    @BindView(R.id.txtNabız)
    TextView txtNabız;
    @BindView(R.id.txtapgar1)
    TextView txtapgar1;
    @BindView(R.id.txtapgar5)
    TextView txtapgar5;
    @BindView(R.id.txtKacHaftalik)
    TextView txtKacHaftalik;
    @BindView(R.id.txtBoy)
    TextView txtBoy;
    @BindView(R.id.txtKilo)
    TextView txtKilo;
    @BindView(R.id.txtSolunum)
    TextView txtSolunum;
    @BindView(R.id.txtisitmeTaramasi)
    TextView txtisitmeTaramasi;
    @BindView(R.id.txtgormeTaramasi)
    TextView txtgormeTaramasi;
    @BindView(R.id.txtfkuKanAlimi)
    TextView txtfkuKanAlimi;
    @BindView(R.id.txtdemirTakviyesi)
    TextView txtdemirTakviyesi;
    @BindView(R.id.txtDVitaminiTakviye)
    TextView txtDVitaminiTakviye;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dogum_bildirim_formu_detay);
        // Must follow setContentView, because the bindings look the views up in the window's decor
        // view, and a required view that is not yet there makes the bind fail.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        bebekAdı = getIntent().getStringExtra("BebekAdı");
        bebekId = getIntent().getStringExtra("bebekId");
        actionBar.setTitle("Bebek Adı: " + bebekAdı);
        // The task is kept in a field so that onDestroy can cancel it and close its dialog.
        bildirimGetirAsync = new DogumBildirimGetirAsync(bebekId);
        bildirimGetirAsync.execute();
    }

    @Override
    protected void onDestroy() {
        // AsyncTask skips onPostExecute for a cancelled task, so the dialog is dismissed here,
        // where onPostExecute would otherwise close it.
        if (bildirimGetirAsync != null) {
            bildirimGetirAsync.cancel(true);
            bildirimGetirAsync.progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * The Up arrow finishes the activity, then the call still falls through to super, whose result
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses return the service path for the given baby id, which doInBackground appends to
     * UrlHead.
     */
    public abstract String serviceUrl(String bebekId);

    private class DogumBildirimGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Built with the activity as its context when the task is created, and shown by
         * onPreExecute.
         */
        final ProgressDialog progress = new ProgressDialog(DogumBildirimFormuDetayActivity.this);
        Exception errorException;
        String bebekId;

        public DogumBildirimGetirAsync(String bebekId) {
            this.bebekId = bebekId;
        }

        @Override
        protected void onPreExecute() {
            // Cleared before each run, so a null value after the background work means the load
            // succeeded.
            this.errorException = null;
            this.progress.setMessage("Yükleniyor...");
            // Neither the back key nor a touch outside closes the dialog, so it stays up until
            // onPostExecute or onDestroy dismisses it.
            this.progress.setCancelable(false);
            this.progress.setCanceledOnTouchOutside(false);
            this.progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = "";
            // If either setting is an empty string, url stays empty and the next check stops the
            // run.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceUrl(bebekId);

            if (url.equals("")) {
                // The exception only carries the message that onPostExecute shows in the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }

            BufferedReader in = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string holds several cookies joined by "//". For example,
                    // "a=1//b=2" splits into "a=1" and "b=2", and only the first cookie that
                    // HttpCookie.parse returns for each part is added.
                    String[] cookieSplit = cookie.split("//");
                    if (cookieSplit != null) {
                        for (String s : cookieSplit) {
                            List<HttpCookie> cookieList = HttpCookie.parse(s);
                            cookieManager.getCookieStore().add(null, cookieList.get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // Sends every stored cookie in one Cookie header, joined by ";", so the
                    // example above goes out as "a=1;b=2".
                    connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));

                StringBuffer sb = new StringBuffer();
                String inputLine = "";

                // readLine drops the line breaks, so the body is joined into one string, which
                // does not change how the JSON parses.
                while ((inputLine = in.readLine()) != null)
                    sb.append(inputLine);
                String[] evetHayır = getResources().getStringArray(R.array.evetHayır);
                String[] cinsiyetArray = getResources().getStringArray(R.array.cinsiyet);
                // The response must be a JSON object holding a "data" object. Otherwise the
                // JSONException is caught below and reported through errorException.
                JSONObject jObj = new JSONObject(sb.toString()).getJSONObject("data");
                BebekDurumu = objStrNullControl(jObj, "bebekDurum");
                DŞekli = objStrNullControl(jObj,"dogumSekli");
                Boy = objStrNullControl(jObj, "boy");
                dogumTarihi = objStrNullControl(jObj, "dogumTarihi");
                Kilo = objStrNullControl(jObj, "kilo");
                DSayısı = objStrNullControl(jObj,"dogumSayisi");
                BabaAdı = objStrNullControl(jObj,"babaAdi");
                if (jObj.has("cinsiyet")) {
                    // The numeric code picks the label from the string array. For example, a
                    // "cinsiyet" value of "1" yields cinsiyetArray[1]. A code that is not a number
                    // or is outside the array throws, and the whole load then reports an error.
                    cinsiyet = cinsiyetArray[Integer.parseInt(objStrNullControl(jObj, "cinsiyet"))];
                }
                BasCevresi = objStrNullControl(jObj, "basCevresi");
                EbeAdı = objStrNullControl(jObj,"EbeAdı");
                Solunum = objStrNullControl(jObj,"Solunum");
                KacHaftalik = objStrNullControl(jObj,"kacHaftalikDogdu");
                apgar1 = objStrNullControl(jObj, "apgar1");
                apgar5 = objStrNullControl(jObj, "apgar5");
                if (jObj.has("demirTakviyesi")) {
                    // Each yes/no field below maps its numeric code to a label in the same way, by
                    // index into evetHayır.
                    demirTakviyesi = evetHayır[Integer.parseInt(objStrNullControl(jObj,"demirTakviyesi"))];
                }
                if (jObj.has("fkuKanAlimi")){
                    fkuKanAlimi = evetHayır[Integer.parseInt(objStrNullControl(jObj,"fkuKanAlimi"))];
                }
                if (jObj.has("gormeTaramasi")) {
                    gormeTaramasi = evetHayır[Integer.parseInt(objStrNullControl(jObj,"gormeTaramasi"))];
                }
                if (jObj.has("isitmeTaramasi")) {
                    isitmeTaramasi = evetHayır[Integer.parseInt(objStrNullControl(jObj,"isitmeTaramasi"))];
                }
                if (jObj.has("vitaminDTakviyesi")) {
                    vitaminDTakviyesi = evetHayır[Integer.parseInt(objStrNullControl(jObj,"vitaminDTakviyesi"))];
                }

            } catch (Exception e) {
                errorException = e;
            } finally {
                if (in != null) {
                    try {
                        // Closing runs whether or not the read succeeded, and a failure to close
                        // is only printed.
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, so the fields filled in the background are shown here.
            if (errorException == null) {
                String[] evetHayır = getResources().getStringArray(R.array.evetHayır);
                txtBebekDurum.setText(BebekDurumu);
                txtDoğumŞekli.setText(DŞekli);
                txtBoy.setText(Boy);
                txtDogumTarihi.setText(dogumTarihi);
                txtKilo.setText(Kilo);
                txtdogumSayisi.setText(DSayısı);
                txtBabaAdı.setText(BabaAdı);
                txtCinsiyet.setText(cinsiyet);
                txtapgar1.setText(apgar1);
                txtapgar5.setText(apgar5);
                txtKacHaftalik.setText(KacHaftalik);
                txtSolunum.setText(Solunum);
                txtEbeAdı.setText(EbeAdı);
                txtbasCevresi.setText(BasCevresi);
                txtdemirTakviyesi.setText(demirTakviyesi);
                txtfkuKanAlimi.setText(fkuKanAlimi);
                txtgormeTaramasi.setText(gormeTaramasi);
                txtisitmeTaramasi.setText(isitmeTaramasi);
                txtDVitaminiTakviye.setText(vitaminDTakviyesi);

            } else {
                // The Snackbar is anchored to the root layout and shows the exception message. Its
                // "Geri Dön" action calls onBackPressed, which leaves the screen.
                Snackbar.make(linearLayoutBildirim, "Sunucuyla bağlantı kurulamıyor. Hata: "
                        + this.errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Runs in both branches, so the dialog closes after success and after failure alike.
            this.progress.dismiss();
        }
    }
}
