/*
 * Collects a birth notification form for a patient passed in through the launching intent, loads a
 * list of midwives from a server into a searchable spinner, and posts the filled form as JSON.
 * onCreate fills the header views from intent extras and starts EbeGetir, which fills EbeList and
 * ebeDizi in the same order. btnEkle reads both lists by the spinner position, parses the fields
 * and starts SendPostBildiriEkle. The service paths come from three abstract methods that
 * subclasses supply, and they are joined to UrlHead only when hbysIp and hbysPort are non-empty.
 * Both tasks split a stored cookie string on "//" and send it as a Cookie header, and both report
 * failure through errorException, which their onPostExecute checks.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract so that each subclass supplies the midwife list path, its query filter and the post
 * path. The form logic here stays the same for every subclass.
 */
public abstract class DogumBildirimFormuEkleActivity extends RootAppCombatActivity {
    TextView tv_dusmeAd,tv_duzmeYasCinsiyet,tv_islemno;
    EditText txtbebekAdı,txtbasCevresi,txtbabaAdi, txtKacHaftalik, txtBoy, txtKilo, txtdogumSayisi;
    TextView txtDogumTarihi;
    /**
     * EbeList and ebeDizi are filled together in EbeGetir, so index i in both refers to the same
     * midwife. The spinner adapter is built from ebeDizi, which lets btnEkle use the spinner
     * position directly as an index into EbeList.
     */
    private List<Organizasyon> EbeList;
    List<String> ebeDizi;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    LinearLayout linearLayoutBildirim;
    /**
     * The selected positions of these spinners are sent as numeric codes. Only cinsiyet and
     * dogumSekli are shifted by one before sending; the rest go out as raw zero-based positions.
     */
    Spinner spinnerCinsiyet,spinnerDSekli,spinnerBebekDurum,spinnerDKonumu,spinnerDSırası,spinnertravma,spnnrsaat,
            txtdemirTakviyesi,txtfkuKanAlimi,txtgormeTaramasi,txtvitaminDTakviyesi,txtisitmeTaramasi;
    EditText txtapgar1,txtapgar5;
    SearchableSpinner spinnerEbeAdı;
    /**
     * String copies of the form values, filled by btnEkle just before the post task starts. The
     * numeric ones are parsed back with Long.valueOf there.
     */
    String  bebekAdı,cinsiyet,dŞekli,BebekDurum,DoğumKonumu,dSirasi,BebekTravma,basCevresi,EbeAdı,
            dTarihi,babaAdı,kacHaftalik,boy,kilo,AnneTC,birimSevkId,ebeId,dSayisi,dSaati;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dogum_bildirim_formu_ekle);
        // Binding must happen before any view field below is used.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Doğum Bildirim Formu");
        actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();
        spinnerEbeAdı.setTitle("Ebe Seçiniz...");
        spinnerEbeAdı.setPositiveButton("Kapat");

        String dusenAdSoyad = getIntent().getStringExtra("adiSoyadi");
        tv_dusmeAd.setText(dusenAdSoyad);
        tv_islemno.setText(getIntent().getStringExtra("islemNo"));
        tv_duzmeYasCinsiyet.setText(getIntent().getStringExtra("yasCinsiyet"));

        // Default baby name is "BEBEK " followed by the name extra, e.g. extra "X Y" gives "BEBEK
        // X Y"; the user may edit it.
        txtbebekAdı.setText("BEBEK "+dusenAdSoyad);
        // Uses the same day.month.year format that onDateSet writes. The text is later sent as is,
        // as the date part of dogumTarihi.
        txtDogumTarihi.setText(gun+"."+ay+"."+yil);
        // Starts loading midwives at once. btnEkle can only pass its position check after this
        // task has filled the spinner.
        new EbeGetir().execute();

    }
    // Doğum tarihi seçme
    void txtDogumTarihi() {
        // Locale.setDefault changes the default locale for the whole process, not just this
        // dialog.
        Locale.setDefault(new Locale("TR"));
        // DatePickerDialog months are zero-based, so ay - 1 is passed in and onDateSet adds 1
        // back. For example, selectedmonth 2 with selectedday 5 gives "5.3." followed by the year;
        // there is no zero padding.
        DatePickerDialog mDatePicker = new DatePickerDialog(DogumBildirimFormuEkleActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                txtDogumTarihi.setText(selectedday + "." + (selectedmonth + 1) + "." + selectedyear);
            }
        }, yil, ay - 1, gun);
        mDatePicker.show();
    }
    // Bildirim ekle gönder butonu
    void btnEkle() {
        // getSelectedItemPosition returns -1 when nothing is selected, e.g. before the midwife
        // list has loaded or when it came back empty.
        if (spinnerEbeAdı.getSelectedItemPosition() < 0) {
            Snackbar.make(linearLayoutBildirim, "Lütfen tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // The spinner position indexes EbeList directly because the adapter was built from ebeDizi
        // in the same order.
        ebeId = String.valueOf(EbeList.get(spinnerEbeAdı.getSelectedItemPosition()).getId());
        bebekAdı = txtbebekAdı.getText().toString();
        EbeAdı = EbeList.get(spinnerEbeAdı.getSelectedItemPosition()).getAdi();
        // These zero-based positions are kept as strings here and parsed back to Long when the
        // task is built.
        cinsiyet = String.valueOf(spinnerCinsiyet.getSelectedItemPosition());
        dŞekli = String.valueOf(spinnerDSekli.getSelectedItemPosition());
        BebekDurum = String.valueOf(spinnerBebekDurum.getSelectedItemPosition());
        DoğumKonumu = String.valueOf(spinnerDKonumu.getSelectedItemPosition());
        dSirasi = String.valueOf(spinnerDSırası.getSelectedItemPosition());
        BebekTravma = String.valueOf(spinnertravma.getSelectedItemPosition());
        basCevresi = txtbasCevresi.getText().toString();
        dTarihi = txtDogumTarihi.getText().toString();
        babaAdı = txtbabaAdi.getText().toString();
        kacHaftalik = txtKacHaftalik.getText().toString();
        boy = txtBoy.getText().toString();
        kilo = txtKilo.getText().toString();
        dSayisi = txtdogumSayisi.getText().toString();
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        // Fixed at "0", which reaches the body as the string "0" in anneTcKimlikNo.
        AnneTC="0";
        String[] saatler = getResources().getStringArray(R.array.saatler);
        // R.array.saatler must have the same order and length as the hour spinner's items.
        // Otherwise the wrong hour is read, or the index falls outside the array.
        dSaati=saatler[spnnrsaat.getSelectedItemPosition()];


        // isNotEmpty returns true when the text has content, so this branch runs only when all six
        // fields are filled. Filled fields still go through Long.valueOf, so text that is not a
        // whole number throws NumberFormatException here, before any task starts.
        if (isNotEmpty(basCevresi) && isNotEmpty(boy) && isNotEmpty(kilo) && isNotEmpty(dSayisi) && isNotEmpty(babaAdı)
                && isNotEmpty(kacHaftalik)) {
            // birimSevkId comes from an intent extra, so a missing extra reaches
            // Long.valueOf(null) and throws NumberFormatException. The apgar and screening fields
            // are not checked here; the task reads them later.
            DogumBildirimFormuEkleActivity.SendPostBildiriEkle taskSendPostBildiriEkle = new DogumBildirimFormuEkleActivity.SendPostBildiriEkle(bebekAdı, EbeAdı, dTarihi, dSaati, Long.valueOf(cinsiyet),
                    Long.valueOf(dŞekli), Long.valueOf(BebekDurum), Long.valueOf(DoğumKonumu), Long.valueOf(dSayisi), Long.valueOf(dSirasi) ,
                    Long.valueOf(BebekTravma), Long.valueOf(basCevresi), babaAdı, Long.valueOf(kacHaftalik), Long.valueOf(boy), Long.valueOf(kilo), Long.valueOf(AnneTC), Long.valueOf(birimSevkId), Long.valueOf(ebeId));
            taskSendPostBildiriEkle.execute();
        } else {
            Snackbar.make(linearLayoutBildirim, "Lütfen tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
        }
    }
    // Ebe Listesi
    protected class EbeGetir extends AsyncTask<Void, Void, Void> {


        /**
         * An AsyncTask runs only once, so each execute needs a new instance, and each instance
         * owns its own dialog.
         */
        final ProgressDialog progress = new ProgressDialog(DogumBildirimFormuEkleActivity.this);
        Exception errorException;

        @Override
        protected void onPreExecute() {
            // Cleared here so that onPostExecute reflects only this run.
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
                // Fresh lists replace the old ones on every run, so entries from an earlier load
                // are dropped.
                EbeList = new ArrayList<>();
                ebeDizi = new ArrayList<>();
                String sCookie = prefs.getString("sCookie", "");
                String _hbysUrl = "";
                // The URL is built only when both settings are non-empty. Otherwise the
                // ConcurrentModificationException just carries the "enter HBYS settings" message
                // to onPostExecute.
                if (!(hbysIp.equals("") || hbysPort.equals(""))) {
                    _hbysUrl = UrlHead + serviceEbeUrl();
                }

                if (_hbysUrl.equals(""))
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                else {
                    URL url = null;
                    HttpURLConnection conn;
                    BufferedReader reader = null;
                    StringBuffer stringBuffer;
                    try {

                        // Cookie bölümü - başlangıç
                        CookieManager cookieManager = new CookieManager();

                        // The full request URL is UrlHead + serviceEbeUrl() + serviceEbeFilter().
                        String urlGuncel = _hbysUrl + serviceEbeFilter();
                        url = new URL(urlGuncel);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Accept", "*/*");
                        // A redirect response is not followed, so its own body is what gets read
                        // and parsed below.
                        conn.setInstanceFollowRedirects(false);

                        if (sCookie != null && sCookie.length() > 0) {
                            // Stored cookies are joined by "//". Each piece is parsed with
                            // HttpCookie.parse and its first cookie taken; a piece that fails to
                            // parse throws IllegalArgumentException, which is caught below.
                            String[] cookies = sCookie.split("//");
                            if (cookies != null) {
                                for (String cookie : cookies) {
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                                }
                            }
                        }
                        // The Cookie header joins the stored HttpCookie objects with ";" through
                        // their toString form. For a version-0 cookie that form is name=value.
                        if (cookieManager.getCookieStore().getCookies().size() > 0)
                            conn.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                        // Cookie bölümü - son

                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        stringBuffer = new StringBuffer();
                        String line = "";
                        // readLine drops line breaks, so the body is concatenated into one line.
                        // That is harmless for JSON.
                        while ((line = reader.readLine()) != null)
                            stringBuffer.append(line);


// Gelen data dizisinden ebe listesi oluşturuluyor.
                        JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                        // Expects a top-level object with a "data" array. Each element must have
                        // "id" and "kimlik.adiSoyadi", while "unvan" is optional and yields a null
                        // title.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The result is discarded; the call only throws JSONException when
                            // "id" is missing.
                            object.get("id").toString();
                            JSONObject kimlik = object.getJSONObject("kimlik");
                            String unvanAdi = null;
                            if (object.has("unvan"))
                                unvanAdi = object.getJSONObject("unvan").get("adi").toString();
                            String adiSoyadi = kimlik.get("adiSoyadi").toString();

                            // The id is parsed from its string form, e.g. 42 becomes "42" and then
                            // 42L. A non-integer id throws, which leaves the lists holding only
                            // the entries added before it.
                            Organizasyon organizasyon = new Organizasyon(Long.parseLong(object.get("id").toString()), adiSoyadi, unvanAdi);
                            EbeList.add(organizasyon);
                            ebeDizi.add(adiSoyadi);
                        }

                                           } catch (final Exception e) {
                        Snackbar.make(linearLayoutBildirim, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        // Storing the error makes onPostExecute show the connection message
                        // instead of filling the spinner.
                        errorException = e;
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void dr) {
            super.onPostExecute(dr);

            if (errorException == null) {
                // The adapter is built over ebeDizi, which keeps spinner positions aligned with
                // EbeList.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ebeDizi);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spinnerEbeAdı.setAdapter(dataAdapter);
                try {
                    // Both the normal path and the catch end with setSelection(0). An empty list
                    // simply makes get(0) throw first.
                    EbeList.get(0);
                    spinnerEbeAdı.setSelection(0);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spinnerEbeAdı.setSelection(0);
                }

            } else {
                // The "Geri Dön" action lets the user leave the form when the midwife list can't
                // be loaded.
                Snackbar.make(linearLayoutBildirim, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        })
                        .show();
            }
            // Dismissed in both branches, so the non-cancelable dialog never stays open.
            progress.dismiss();

        }
    }
    // Gönderme tetikleyici
    private class SendPostBildiriEkle extends AsyncTask<String, Void, String> {
        /**
         * Values are copied at construction time. The apgar fields and screening spinners are
         * instead read from their views inside doInBackground.
         */
        String bebekAdı,EbeAdı,dTarihi,dSaati,babaAdı;
        Long cinsiyet,dŞekli,BebekDurm,DoğumKonumu,dSirasi,BebekTravma,basCevresi,
                kacHaftalik,boy,kilo,AnneTC,BirimSevkId,ebeId,dSayisi;
        final ProgressDialog progress = new ProgressDialog(DogumBildirimFormuEkleActivity.this);
        Exception errorException;

        public SendPostBildiriEkle(String BebekAdı, String EbeAdı, String dTarihi, String dSaati, Long cinsiyet, Long dŞekli, Long BebekDurum,
                                   Long DoğumKonumu, Long dSayisi, Long dSirasi, Long BebekTravma, Long basCevresi, String babaAdı,
                                   Long kacHaftalik, Long boy, Long kilo, Long AnneTC, Long BirimSevkId, Long EbeId) {
            this.bebekAdı = BebekAdı;
            this.EbeAdı = EbeAdı;
            this.dTarihi = dTarihi;
            this.dSaati=dSaati;
            this.cinsiyet = cinsiyet;
            this.dŞekli = dŞekli;
            this.BebekDurm = BebekDurum;
            this.DoğumKonumu = DoğumKonumu;
            this.dSayisi = dSayisi;
            this.dSirasi = dSirasi;
            this.BebekTravma = BebekTravma;
            this.basCevresi = basCevresi;
            this.babaAdı = babaAdı;
            this.kacHaftalik = kacHaftalik;
            this.boy = boy;
            this.kilo = kilo;
            this.AnneTC = AnneTC;
            this.BirimSevkId = BirimSevkId;
            this.ebeId = EbeId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            String _HbysUrl = "";
            // An empty string here makes new URL("") throw MalformedURLException. That exception
            // is caught below and shown as the error.
            _HbysUrl = (!hbysIp.equals("") && !hbysPort.equals("")) ? UrlHead + sendPostUrl() : "";

            URLConnection conn = null;
            try {
                URL url = new URL(_HbysUrl);
                // Calling setDoOutput(true) and then writing to getOutputStream makes an
                // HttpURLConnection send a POST.
                conn = url.openConnection();

                // Keys set to JSONObject.NULL serialize as JSON null, so the server receives every
                // field name even when it has no value.
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("id", JSONObject.NULL);
                // The baby status position is sent twice, as durum and as bebekDurum.
                postDataParams.put("durum", Long.valueOf(BebekDurm));
                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(BirimSevkId));
                postDataParams.put("birimSevk", birimSevk);
                postDataParams.put("anneTcKimlikNo", AnneTC.toString());
                postDataParams.put("dogumSirasi", Long.valueOf(dSirasi));
                postDataParams.put("bebekAdi", bebekAdı);
                postDataParams.put("dogumTarihi", dTarihi + " " + dSaati + ":00");
                // The zero-based position is shifted to a one-based code, e.g. the first entry, 0,
                // is sent as 1. cinsiyet gets the same shift below.
                postDataParams.put("dogumSekli", Long.valueOf(dŞekli) + 1);
                postDataParams.put("boy", Long.valueOf(boy));
                postDataParams.put("kilo", Long.valueOf(kilo));
                postDataParams.put("kunyeNo", JSONObject.NULL);
                postDataParams.put("babaAdi", babaAdı);

                // Apgar values are sent as raw text with no check, so an empty field is sent as an
                // empty string.
                postDataParams.put("apgar1", txtapgar1.getText().toString());
                postDataParams.put("apgar5", txtapgar5.getText().toString());
                // Screening choices are sent as int spinner positions, starting from 0.
                postDataParams.put("demirTakviyesi", txtdemirTakviyesi.getSelectedItemPosition());
                postDataParams.put("fkuKanAlimi", txtfkuKanAlimi.getSelectedItemPosition());
                postDataParams.put("gormeTaramasi", txtgormeTaramasi.getSelectedItemPosition());
                postDataParams.put("vitaminDTakviyesi", txtvitaminDTakviyesi.getSelectedItemPosition());
                postDataParams.put("isitmeTaramasi", txtisitmeTaramasi.getSelectedItemPosition());

                postDataParams.put("babaTelefon", JSONObject.NULL);
                postDataParams.put("cinsiyet", Long.valueOf(cinsiyet) + 1);
                postDataParams.put("olumNedeni", JSONObject.NULL);
                postDataParams.put("olumNedeniDiger", JSONObject.NULL);
                postDataParams.put("verilenEgitim", JSONObject.NULL);
                postDataParams.put("gorunurSakatlik", JSONObject.NULL);
                postDataParams.put("bebekDurum", Long.valueOf(BebekDurm));
                postDataParams.put("basCevresi", Long.valueOf(basCevresi));
                postDataParams.put("kacHaftalikDogdu", Long.valueOf(kacHaftalik));
                postDataParams.put("dogumSayisi", Long.valueOf(dSayisi));
                postDataParams.put("hepatitbAciklama", JSONObject.NULL);
                postDataParams.put("hepatitbYapPersonel", JSONObject.NULL);
                postDataParams.put("hepatitbLodNo", JSONObject.NULL);
                postDataParams.put("hepatitbAdi", JSONObject.NULL);
                postDataParams.put("bebekHasta", JSONObject.NULL);


                postDataParams.put("isitmeTaramasiPersonel", JSONObject.NULL);
                postDataParams.put("sftYapanPersonel", JSONObject.NULL);
                postDataParams.put("travma", Long.valueOf(BebekTravma));
                postDataParams.put("travmaAciklama", JSONObject.NULL);
                postDataParams.put("gebeIzlemKurulusu", JSONObject.NULL);
                postDataParams.put("fkuYapanPersonel", JSONObject.NULL);
                JSONObject ebe = new JSONObject();
                // The midwife id is wrapped in a nested object, {"id": ebeId}, and the same is
                // done for birimSevk above.
                ebe.put("id", ebeId);
                postDataParams.put("ebe", ebe);

                postDataParams.put("yapanDoktor", JSONObject.NULL);
                postDataParams.put("gsmNo", JSONObject.NULL);
                postDataParams.put("tani", JSONObject.NULL);
                postDataParams.put("aileHekimiGsmNo", JSONObject.NULL);
                postDataParams.put("onayDoktor", JSONObject.NULL);

                postDataParams.put("akrabalikDerecesi", JSONObject.NULL);
                postDataParams.put("ebeGsmNo", JSONObject.NULL);
                postDataParams.put("aileHekimiAdi", JSONObject.NULL);






                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Cookie bölümü - başlangıç
                CookieManager cookieManager = new CookieManager();
                // Unlike EbeGetir, which reads sCookie from prefs, this reads the field named
                // cookie. The parsing rules are the same as above.
                if (cookie != null && cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0)
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                // Cookie bölümü - son

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                // The body is written as UTF-8. Closing the writer before getInputStream ensures
                // the whole request is sent before the response is read.
                writer.write(postDataParams.toString());

                writer.flush();
                writer.close();

                // For an HTTP error status, getInputStream throws IOException, which ends up in
                // the catch below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                reader.close();

                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                // The server may answer normally but carry an "exception" object, and its message
                // becomes the error. An "exception" without "message" sets no error and counts as
                // success.
                if (jsonObject.has("exception")) {
                    JSONObject obj = jsonObject.getJSONObject("exception");
                    if (obj.has("message"))
                        errorException = new ConcurrentModificationException(obj.get("message").toString());
                }

                return null;
            } catch (Exception e) {
                // The returned string goes unused, because onPostExecute checks only
                // errorException.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // disconnect exists only on HttpURLConnection, hence the type check. conn stays
                // null if openConnection was never reached.
                if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null) {
                // On success the form closes and returns to the previous screen.
                onBackPressed();
                finish();
            } else
                Snackbar.make(linearLayoutBildirim, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow finishes the activity, and the call still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private boolean isNotEmpty(String editText) {
        // Whitespace-only text counts as empty, since trim() removes it first; "  " gives length
        // 0.
        return editText.trim().length() != 0;
    }
    /**
     * Subclasses return the path appended to UrlHead for the midwife list, and serviceEbeFilter
     * returns the part appended after it.
     */
    public abstract String serviceEbeUrl();
    public abstract String serviceEbeFilter();

    public abstract String sendPostUrl();
}
