/*
 * Loads and shows the details of one patient transfer record. onCreate binds the views, reads the
 * intent extras and starts a background task for the transfer id. The task builds the request URL
 * from the inherited server settings and the subclass's serviceUrl, and replays cookies saved in
 * shared preferences. It parses the JSON "data" object into one item in transferList. On the UI
 * thread, onPostExecute fills the text views from that item, mapping coded values through string
 * arrays, or shows a Snackbar with the error and a back action. Subclasses supply only the
 * endpoint through serviceUrl.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemHastaTransferTakipDetay;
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
 * Abstract: a concrete subclass must implement serviceUrl, which decides which server endpoint the
 * detail is read from.
 */
public abstract class HastaTransferTakipDetay extends RootAppCombatActivity {

    /**
     * Written by the background task and read in onPostExecute. AsyncTask makes the background
     * result visible to the UI thread. A successful load leaves exactly one item here.
     */
    private List<ItemHastaTransferTakipDetay> transferList;

    /**
     * Opened in onCreate, before the task starts, because doInBackground reads the stored
     * "sCookie" value from it.
     */
    SharedPreferences prefs;

    private String adiSoyadi;
    private String K_Id;
    private String hastaIdKlinik;
    private String hastaGelisId;
    private String transferId;

    String birimSevkId;

    @BindView(R.id.lay_htransfer_detay)
    RelativeLayout lay_htransfer_detay;
    @BindView(R.id.txtbilincDurumu)
    TextView txtbilincDurumu;
    @BindView(R.id.txthastaEkipmanT)
    TextView txthastaEkipmanT;
    @BindView(R.id.txtisitmeBozukluk)
    TextView txtisitmeBozukluk;
    @BindView(R.id.txthastaTransferBirim)
    TextView txthastaTransferBirim;
    @BindView(R.id.txtcikisPersoneladiSoyadi)
    TextView txtcikisPersoneladiSoyadi;
    @BindView(R.id.txtates)
    TextView txtates;
    @BindView(R.id.bulasiciHastalik)
    TextView bulasiciHastalik;
    @BindView(R.id.txtgormeBozukluk)
    TextView txtgormeBozukluk;
    @BindView(R.id.txtalerji)
    TextView txtalerji;
    @BindView(R.id.txttansiyon)
    TextView txttansiyon;
    @BindView(R.id.txtnabiz)
    TextView txtnabiz;
    @BindView(R.id.txtcikisTarih)
    TextView txtcikisTarih;
    @BindView(R.id.txteklenenKonular)
    TextView txteklenenKonular;
    @BindView(R.id.txtgirisTarih)
    TextView txtgirisTarih;
    @BindView(R.id.txtsaat)
    TextView txtsaat;
    @BindView(R.id.txtaciklama)
    TextView txtaciklama;
    @BindView(R.id.txtsolunum)
    TextView txtsolunum;
    @BindView(R.id.txtkronikHastalik)
    TextView txtkronikHastalik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasta_transfer_takip_detay);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Transfer Takip Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);


        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        K_Id = getIntent().getStringExtra("klinikId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        hastaIdKlinik = getIntent().getStringExtra("hastaId");
        // This id is handed to the task and then to serviceUrl to build the request.
        transferId = getIntent().getStringExtra("transferId");

        (new transferListGetirAsync(transferId)).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow turned on just above. Finishing here returns to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the home item is handled in onOptionsItemSelected. Other items from this menu fall
        // through to the superclass.
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private class transferListGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the task, shown in onPreExecute and dismissed at the end of onPostExecute.
         * It cannot be cancelled, so the screen stays blocked until the load ends.
         */
        final ProgressDialog progress = new ProgressDialog(HastaTransferTakipDetay.this);
        Exception errorException;
        String transferId;

        public transferListGetirAsync(String transferId) {
            this.transferId = transferId;
        }

        @Override
        protected void onPreExecute() {
            // Null means success. onPostExecute uses this field alone to choose between filling
            // the views and showing the error.
            errorException = null;

            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BufferedReader reader = null;
            // A fresh list on each run, so an earlier result can never be shown in place of this
            // one.
            transferList = new ArrayList<>();
            // The "" default means that, when nothing is stored, no Cookie header is sent.
            String sCookie = prefs.getString("sCookie", "");
            String urlParameters = "";

            // The URL is built only when both the server address and the port are set. Otherwise
            // urlParameters stays "" and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                urlParameters = UrlHead + serviceUrl(transferId);

            // Missing settings become an error whose message asks the user to enter the settings.
            // onPostExecute shows it as "Hata: ..." in the Snackbar.
            if (urlParameters.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL url = new URL(urlParameters);
                    URLConnection urlConnection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    // Stored entries are separated by "//". For example, "a=1//b=2" gives two
                    // entries, and each is parsed and added to the store.
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sArrCookieList = sCookie.split("//");
                        if (sArrCookieList != null) {
                            // only the first cookie parsed from each stored entry is used
                            for (String cookies : sArrCookieList) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookies).get(0));
                            }
                        }
                    }

                    // The header is set only if at least one cookie was added. Its value joins
                    // each cookie's text with ";".
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    // Reads the whole body into one string. Line breaks are dropped, which does
                    // not affect JSON parsing.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    //Stream ile
                    StringBuffer buffer = new StringBuffer();
                    String satir = "";
                    while ((satir = reader.readLine()) != null) {
                        buffer.append(satir);
                    }

                    // Invalid JSON or a missing "data" object throws a JSONException. The catch
                    // below stores it as the error.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONObject dataObj = jsonObject.getJSONObject("data");

                    String id = objStrNullControl(dataObj, "id");
                    String bilincDurumu = objStrNullControl(dataObj, "bilincDurumu");
                    String hastaEkipman = objStrNullControl(dataObj, "hastaEkipman");
                    String isitmeBozukluk = objStrNullControl(dataObj, "isitmeBozukluk");
                    String hastaTransferBirim = objStrNullControl(dataObj, "hastaTransferBirim");
                    String ates = objStrNullControl(dataObj, "ates");
                    String bulasiciHastalik = objStrNullControl(dataObj, "bulasiciHastalik");
                    String gormeBozukluk = objStrNullControl(dataObj, "gormeBozukluk");
                    String alerji = objStrNullControl(dataObj, "alerji");
                    String aciklama = objStrNullControl(dataObj, "aciklama");
                    String saat = objStrNullControl(dataObj, "saat");
                    String girisTarih = objStrNullControl(dataObj, "girisTarih");
                    String eklenenKonular = objStrNullControl(dataObj, "eklenenKonular");
                    String nabiz = objStrNullControl(dataObj, "nabiz");
                    String tansiyon = objStrNullControl(dataObj, "tansiyon");
                    String solunum = objStrNullControl(dataObj, "solunum");
                    String cikisTarih = objStrNullControl(dataObj, "cikisTarih");
                    String kronikHastalik = objStrNullControl(dataObj, "kronikHastalik");

                    // The staff names are read two levels down, at
                    // data.girisPersonelOnay.kimlik.adiSoyadi and
                    // data.cikisPersonelOnay.kimlik.adiSoyadi. Each object lookup feeds the next
                    // one.
                    JSONObject girisPersonelOnayObj = objObjNullControl(dataObj, "girisPersonelOnay");

                    JSONObject girisKimlikObj = objObjNullControl(girisPersonelOnayObj, "kimlik");
                    String girisPersonelAdi = objStrNullControl(girisKimlikObj, "adiSoyadi");

                    JSONObject cikisPersonelOnayObj = objObjNullControl(dataObj, "cikisPersonelOnay");
                    JSONObject cikisKimlikObj = objObjNullControl(cikisPersonelOnayObj, "kimlik");
                    String cikisPersonelAdi = objStrNullControl(cikisKimlikObj, "adiSoyadi");

                    JSONObject birimSevkObj = objObjNullControl(dataObj, "birimSevk");
                    // This local shadows the field of the same name. The field keeps the value
                    // taken from the intent.
                    String birimSevkId = objStrNullControl(birimSevkObj, "id");

                    ItemHastaTransferTakipDetay item = new ItemHastaTransferTakipDetay(
                            id, bilincDurumu, hastaEkipman, isitmeBozukluk,
                            hastaTransferBirim, girisPersonelAdi,
                            cikisPersonelAdi, ates, bulasiciHastalik,
                            gormeBozukluk, alerji, aciklama, saat, girisTarih,
                            eklenenKonular, cikisTarih, nabiz, tansiyon, solunum,
                            kronikHastalik, birimSevkId);
                    transferList.add(item);

                } catch (Exception e) {
                    // Any failure is kept for the UI thread rather than thrown, so the user sees
                    // it as a Snackbar. This covers a malformed URL, a network error or JSON
                    // errors.
                    errorException = e;
                } finally {
                    // Runs on both success and failure, so the stream is closed even when parsing
                    // fails.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground, so views may be updated here.
            if (errorException == null) {
                if (transferList.isEmpty()) {
                    // Both Snackbars offer a "Geri Dön" action that calls onBackPressed to leave
                    // the screen.
                    Snackbar.make(lay_htransfer_detay, "Transfer Bilgisi Bulunamadı!", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    }).show();
                } else {
                    // Coded answers are indexes into these arrays. For example, a value of "0"
                    // shows evetHayır[0]. An empty value skips the setText, so the view keeps its
                    // layout text.
                    String[] evetHayir = getResources().getStringArray(R.array.evetHayır);
                    String[] bilincDurumu = getResources().getStringArray(R.array.bilincDurumu);
                    // For example, a bilincDurumu of "2" shows the third entry of the bilincDurumu
                    // array.
                    if (!transferList.get(0).getBilincDurumu().equals(""))
                        txtbilincDurumu.setText(bilincDurumu[Integer.valueOf(transferList.get(0).getBilincDurumu())]);
                    if (!transferList.get(0).getHastaEkipman().equals(""))
                        txthastaEkipmanT.setText(evetHayir[Integer.valueOf(transferList.get(0).getHastaEkipman())]);
                    if (!transferList.get(0).getIsitmeBozukluk().equals(""))
                        txtisitmeBozukluk.setText(evetHayir[Integer.valueOf(transferList.get(0).getIsitmeBozukluk())]);
                    // The unit code is 1-based, as the add screen sends it.
                    txthastaTransferBirim.setText(strArrayNullControl(getResources().getStringArray(R.array.hastaTransferBirim), transferList.get(0).getHastaTransferBirim(), 1));
                    // Free-text fields are shown exactly as received, with no mapping.
                    txtcikisPersoneladiSoyadi.setText(transferList.get(0).getCikisPersonelAdi());
                    txtates.setText(transferList.get(0).getAtes());
                    if (!transferList.get(0).getBulasiciHastalik().equals(""))
                        bulasiciHastalik.setText(evetHayir[Integer.valueOf(transferList.get(0).getBulasiciHastalik())]);
                    if (!transferList.get(0).getGormeBozukluk().equals(""))
                        txtgormeBozukluk.setText(evetHayir[Integer.valueOf(transferList.get(0).getGormeBozukluk())]);
                    if (!transferList.get(0).getAlerji().equals(""))
                        txtalerji.setText(evetHayir[Integer.valueOf(transferList.get(0).getAlerji())]);
                    txttansiyon.setText(transferList.get(0).getTansiyon());
                    txtnabiz.setText(transferList.get(0).getNabiz());
                    txteklenenKonular.setText(transferList.get(0).getEklenenKonular());
                    // The date and the time are both passed through DateUtil. The second argument
                    // is "tarih" for the date and "saat" for the time.
                    txtgirisTarih.setText(DateUtil.DateUtil(transferList.get(0).getGirisTarih(), "tarih"));
                    txtsaat.setText(DateUtil.DateUtil(transferList.get(0).getSaat(), "saat"));
                    txtaciklama.setText(transferList.get(0).getAciklama());
                    txtsolunum.setText(transferList.get(0).getSolunum());
                    if (!transferList.get(0).getKronikHastalik().equals(""))
                        txtkronikHastalik.setText(evetHayir[Integer.valueOf(transferList.get(0).getKronikHastalik())]);
                    txtcikisTarih.setText(transferList.get(0).getCikisTarih());
                }
            } else {
                // The error message comes from the stored exception. This includes the settings
                // message made in doInBackground.
                Snackbar.make(lay_htransfer_detay, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }

            // Dismissed after either branch, so the dialog never stays on screen once the task
            // finishes.
            progress.dismiss();
        }

    }

    /**
     * Returns the part of the request URL after UrlHead for the given transfer id. It is called on
     * the background thread.
     */
    public abstract String serviceUrl(String transferId);
}
