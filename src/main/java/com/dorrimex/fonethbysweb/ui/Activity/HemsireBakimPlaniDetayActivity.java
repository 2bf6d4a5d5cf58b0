/*
 * Shows one nurse care plan. On creation it reads an id, a referral id and an application date
 * from the launching intent, then queues two background HTTP GETs on AsyncTask's serial executor.
 * The first task fetches the plan (diagnosis, note, result, diagnosis type and component list) and
 * fills the list view; the second fetches patient and referral details and fills the header text
 * views. Both build their URL from UrlHead plus a path returned by the abstract ServiceUrl
 * methods, and send cookies saved in the "fonetHbys" preferences. The floating button passes some
 * of the shared fields on to an add-plan screen.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HemsireBakimPlaniDetayAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HemsireBakimPlaniDetayItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlaniEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireBakimPlaniEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract because the request paths come from subclasses through ServiceUrlHasta and
 * ServiceUrlHemsire; everything else, including the layout and parsing, is fixed here.
 */
public abstract class HemsireBakimPlaniDetayActivity extends RootAppCombatActivity {

    @BindView(R.id.lv_bilesenler)
    ListView lv_bilesen;
    @BindView(R.id.btn_hastaBakimPlanDetay_Ekle)
    FloatingActionButton btnBakimPlanEkle;
    @BindView(R.id.hasta_bakim_layout)
    LinearLayout hastaBakimLayout;

    @BindView(R.id.txt_hastaAdSoyadHastaBakim)
    TextView txtHastaAdsoyad;
    @BindView(R.id.txt_personelHastaBakim)
    TextView txtPersonel;
    @BindView(R.id.txt_sinifiHastaBakim)
    TextView txtSinifi;
    @BindView(R.id.txt_tanitipiHastaBakim)
    TextView txtTanitipi;
    @BindView(R.id.txt_tcNoHastaBakim)
    TextView txtTcNo;
    @BindView(R.id.txt_vakaTuruHastaBakim)
    TextView txtVakaTuru;
    @BindView(R.id.txt__dogumTarihiHastaBakim)
    TextView txtDogumTarihi;
    @BindView(R.id.txt_yasCinsiyetHastaBakim)
    TextView txtYasCinsiyet;
    @BindView(R.id.txt_sonucHastaBakim)
    TextView txtSonuc;
    @BindView(R.id.txt_taniHastaBakim)
    TextView txtTani;
    @BindView(R.id.txt_aciklamaHastaBakim)
    TextView txtAciklama;
    @BindView(R.id.txt_tarihHastaBakim)
    TextView txtTarih;

    /**
     * Shared state between the two tasks and the add button. Sonuc and Aciklama start as "-" so a
     * plan without those keys still shows a placeholder, and Tanitipi starts as "" because the
     * patient task treats "" as "no type received".
     */
    String Id = "", birimSevkId = "", muracaatTarihi, HastaAdsoyad = "", TcNo, dogumTarihi, VakaTuru, Tani, Personel, Tanitipi = "", Sonuc = "-", Aciklama = "-", Sinifi, YasCinsiyet, Tarih, bilesenTuru = "l", bilesenAdi;
    /**
     * Rebuilt from scratch on each run of the care plan task and handed directly to the list
     * adapter.
     */
    private List<HemsireBakimPlaniDetayItem> PlanList;
    ListAdapter listAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Only the runtime class of this instance is used, as the target of the add-plan intent.
     */
    HemsireBakimPlaniEkleActivity hemsireBakimPlaniEkleActivity;

    /**
     * Path for the patient/referral request, appended to UrlHead; receives the birimSevkId extra.
     */
    public abstract String ServiceUrlHasta(String Id);

    /**
     * Path for the care plan request, appended to UrlHead; receives the id extra.
     */
    public abstract String ServiceUrlHemsire(String Id);

    public abstract String ServiceUrlPdf(String faturaNo);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_bakim_plani_detay);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hemşire Bakım Planı Detay");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The editor is opened here; within this class prefs is only read, for the "isJava" flag
        // and the "sCookie" string.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // "birimSevkId" drives the patient details request and "id" drives the care plan request.
        // Both tasks write to the same fields, so they run one after the other, care plan first.
        Id = getIntent().getStringExtra("id");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        muracaatTarihi = getIntent().getStringExtra("muracaatTarihi");
        new hemsireBakimBilgileriGetirAsync(Id).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        new hastaBilgileriGetirAsync(birimSevkId).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


        // With no saved "isJava" value the default true selects the Java variant of the add
        // screen.
        if (prefs.getBoolean("isJava", true)) {
            hemsireBakimPlaniEkleActivity = new HemsireBakimPlaniEkleActivityJava();
        } else {
            hemsireBakimPlaniEkleActivity = new HemsireBakimPlaniEkleActivityNet();
        }

        lv_bilesen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        btnBakimPlanEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are read when the button is pressed, so if the tasks have not finished
                // the add screen receives the field defaults, for example an empty HastaAdsoyad.
                Intent intent = new Intent(HemsireBakimPlaniDetayActivity.this, hemsireBakimPlaniEkleActivity.getClass());
                intent.putExtra("birimSevkId", birimSevkId);
                // The patient id is always sent empty; the add screen gets the referral id
                // instead.
                intent.putExtra("hastaId", "");
                intent.putExtra("hastaAdSoyad", HastaAdsoyad);
                intent.putExtra("cinsiyet", YasCinsiyet);
                intent.putExtra("tarih", muracaatTarihi);
                intent.putExtra("tani",Tani);

                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the activity but still falls through to the superclass handler, whose
        // return value is passed back.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
            break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the care plan on a worker thread into the shared fields and PlanList, then binds them
     * on the UI thread in onPostExecute.
     */
    private class hemsireBakimBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniDetayActivity.this);
        String Id;
        Exception exception = null;

        public hemsireBakimBilgileriGetirAsync(String Id) {
            this.Id = Id;
        }

        @Override
        protected Void doInBackground(Void... fatura) {
            PlanList = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");
            String urlString = "";

            // The URL is built only when both hbysIp and hbysPort are non-empty; otherwise the
            // settings message is stored as the exception and no request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlString = UrlHead + ServiceUrlHemsire(Id);
            }
            if (urlString.equals("")) {
                exception = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader br = null;
                try {
                    URL url = new URL(urlString);

                    URLConnection urlConnection = url.openConnection();

                    // A new CookieManager per request, so only the cookies saved in preferences
                    // are sent, never ones from earlier responses.
                    CookieManager cookieManager = new CookieManager();

                    // Saved cookies are stored joined with "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookies = sCookie.split("//");
                        if (sCookies != null) {
                            for (String item : sCookies) {
                                // Each saved segment contributes only the first cookie that
                                // HttpCookie.parse returns; a segment that fails to parse throws
                                // and ends the task with an error.
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }

                    List<HttpCookie> httpCookies = cookieManager.getCookieStore().getCookies();
                    // All stored cookies are joined with ";" into a single Cookie header; with
                    // none saved the header is omitted.
                    if (httpCookies.size() > 0) {
                        String cookie = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
                        urlConnection.setRequestProperty("Cookie", cookie);
                    }
                    // getInputStream sends the request; a network failure or an HTTP error status
                    // throws here and is caught below.
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String response = "";

                    // readLine drops line breaks, which is harmless for JSON.
                    while ((response = br.readLine()) != null) {
                        json.append(response);
                    }
                    JSONObject obj = new JSONObject(json.toString());

                    // data, hastaTaniBilesenList, hastaTani and tani are required; if any is
                    // missing the get calls throw a JSONException and the error path runs.
                    JSONObject jsonData = obj.getJSONObject("data");
                    JSONArray jsonTanilar = jsonData.getJSONArray("hastaTaniBilesenList");
                    JSONObject jsonHasta = jsonData.getJSONObject("hastaTani");
                    JSONObject jsonObjTani = jsonHasta.getJSONObject("tani");

                    // Optional values: an absent key or JSON null keeps the field's previous
                    // value, so Sonuc and Aciklama stay "-" and Tani stays unset.
                    if (jsonObjTani.has("adi") && !jsonObjTani.get("adi").equals(JSONObject.NULL)) {
                        Tani = jsonObjTani.getString("adi");
                    }
                    if (jsonHasta.has("tarih") && !jsonHasta.get("tarih").equals(JSONObject.NULL)) {
                        Tarih = jsonHasta.getString("tarih");
                    }
                    if (jsonHasta.has("aciklama") && !jsonHasta.get("aciklama").equals(JSONObject.NULL)) {
                        Aciklama = jsonHasta.getString("aciklama");

                    }
                    if (jsonHasta.has("taniTipi") && !jsonHasta.get("taniTipi").equals(JSONObject.NULL)) {
                        // get().toString() accepts either a number or a string, so a numeric 2 and
                        // a string "2" both become "2" for the later mapping.
                        Tanitipi = jsonHasta.get("taniTipi").toString();
                    }
                    if (jsonHasta.has("sonuc") && !jsonHasta.get("sonuc").equals(JSONObject.NULL)) {
                        Sonuc = jsonHasta.get("sonuc").toString();
                    }

                    // Adds one row per component in server order. Every row carries the same
                    // Aciklama and Tarih, and bilesenTuru and bilesenAdi are overwritten each
                    // time, ending with the last component's values.
                    for (int i = 0; i < jsonTanilar.length(); i++) {
                        JSONObject jsonObjBilesen = jsonTanilar.getJSONObject(i);
                        JSONObject aksiyon = jsonObjBilesen.getJSONObject("bilesen");

                        bilesenTuru = aksiyon.getString("turu");
                        bilesenAdi = aksiyon.getString("adi");

                        HemsireBakimPlaniDetayItem bilgiler = new HemsireBakimPlaniDetayItem("", bilesenAdi, bilesenTuru, Aciklama, Tarih);
                        PlanList.add(bilgiler);
                    }

                } catch (Exception ex) {
                    // Fields assigned before the failure keep their new values, but onPostExecute
                    // shows nothing from them.
                    exception = ex;
                } finally {
                    // Closing the reader also ends the response stream; a failure to close is only
                    // logged.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (exception == null) {
                // Maps the result code to text, e.g. "2" becomes "Problemde azalma gözlemlendi";
                // any other value, including the "-" default, is shown unchanged.
                switch (Sonuc) {
                    case "1":
                        Sonuc = "Problem giderildi";
                        break;
                    case "2":
                        Sonuc = "Problemde azalma gözlemlendi";

                        break;
                    case "3":
                        Sonuc = "Problem devam ediyor";
                        break;
                    default:
                        break;
                }

                txtSonuc.setText(Html.fromHtml(" <b> Sonuç:  </> " + Sonuc));
                txtAciklama.setText(Html.fromHtml("<b>Açıklama:  </>" + Aciklama));
                txtTani.setText(Html.fromHtml("<b>Tani:  </>" + Tani));

                lv_bilesen.setVisibility(View.VISIBLE);
                // A fresh adapter over the list just built replaces any earlier one.
                listAdapter = new HemsireBakimPlaniDetayAdapter(getApplicationContext(), PlanList);
                lv_bilesen.setAdapter(listAdapter);


            } else {
                // On failure the component list is hidden and a generic message is shown, whatever
                // the cause.
                lv_bilesen.setVisibility(View.GONE);
                Snackbar.make(hastaBakimLayout, "Bir hata oluştu. ", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads patient and referral details for the birimSevkId on a worker thread, then fills the
     * header views on the UI thread.
     */
    private class hastaBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(HemsireBakimPlaniDetayActivity.this);
        Exception exception = null;
        String Id;

        public hastaBilgileriGetirAsync(String Id) {
            this.Id = Id;
        }

        @Override
        protected Void doInBackground(Void... fatura) {

            String sCookie = prefs.getString("sCookie", "");
            String urlString = "";

            // The same settings check as the care plan task, so missing settings produce the error
            // Snackbar here too.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlString = UrlHead + ServiceUrlHasta(Id);
            }
            if (urlString.equals("")) {
                exception = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader br = null;
                try {
                    URL url = new URL(urlString);

                    URLConnection urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    // Saved cookies are stored joined with "//"
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookies = sCookie.split("//");
                        if (sCookies != null) {
                            for (String item : sCookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }

                    List<HttpCookie> httpCookies = cookieManager.getCookieStore().getCookies();
                    if (httpCookies.size() > 0) {
                        String cookie = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
                        urlConnection.setRequestProperty("Cookie", cookie);
                    }
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String response = "";

                    while ((response = br.readLine()) != null) {
                        json.append(response);
                    }
                    JSONObject obj = new JSONObject(json.toString());
                    // Walks the nested objects data → hastaBirimSevk → hastaGelis → hasta →
                    // kimlik, each read from the one before through objObjNullControl.
                    JSONObject objObjData = objObjNullControl(obj, "data");
                    JSONObject objHastaBirimSevk = objObjNullControl(objObjData, "hastaBirimSevk");
                    JSONObject objGelis = objObjNullControl(objHastaBirimSevk, "hastaGelis");
                    JSONObject objHasta = objObjNullControl(objGelis, "hasta");
                    JSONObject objJsonArrayKimlik = objObjNullControl(objHasta, "kimlik");

                    dogumTarihi = objStrNullControl(objJsonArrayKimlik, "dogumTarihi");
                    HastaAdsoyad = objStrNullControl(objJsonArrayKimlik, "adiSoyadi");
                    TcNo = objStrNullControl(objJsonArrayKimlik, "tcKimlikNo");
                    // Code "1" gives "Erkek" and "2" gives "Kadın"; any other value leaves
                    // YasCinsiyet as it was, which at first is unset.
                    if (objStrNullControl(objJsonArrayKimlik, "cinsiyet").equals("1")) {
                        YasCinsiyet = "Erkek";
                    } else if (objStrNullControl(objJsonArrayKimlik, "cinsiyet").equals("2")) {
                        YasCinsiyet = "Kadın";
                    }


                    // Case type, class and staff name hang off different objects: hastaGelis holds
                    // vakaTuru and sinif, while hastaBirimSevk holds personel.
                    JSONObject objVakaTuru = objObjNullControl(objGelis, "vakaTuru");
                    VakaTuru = objStrNullControl(objVakaTuru, "adi");

                    JSONObject objPersonel = objObjNullControl(objHastaBirimSevk, "personel");
                    JSONObject objKimlik = objObjNullControl(objPersonel, "kimlik");
                    Personel = objStrNullControl(objKimlik, "adiSoyadi");

                    JSONObject objSinif = objObjNullControl(objGelis, "sinif");
                    Sinifi = objStrNullControl(objSinif, "adi");
                    // Tarih is also written by the care plan task, which runs before this task,
                    // so the value shown is the one written here.
                    Tarih = objStrNullControl(objHastaBirimSevk, "sevkTarihi");

                } catch (Exception ex) {
                    // As in the care plan task, values read before the failure stay in the shared
                    // fields.
                    exception = ex;
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (exception == null) {
                txtHastaAdsoyad.setText(Html.fromHtml(" <b> Hasta Ad Soyad: </> " + HastaAdsoyad));
                txtPersonel.setText(Html.fromHtml(" <b> Personel: </>  " + Personel));
                txtSinifi.setText(Html.fromHtml(" <b> Sınıfı:  </> " + Sinifi));

                // Tanitipi is filled by the care plan task, which runs first. If that task failed,
                // the field is still empty and the mapping is skipped.
                if (!Tanitipi.equals("")) {
                    // Maps the diagnosis type code, e.g. "2" becomes "Potansiyel (Risk olası)"; an
                    // unknown code is cleared to "", so the label is shown with no value.
                    switch (Tanitipi) {
                        case "1":
                            Tanitipi = "Mevcut (Gerçek)";
                            break;
                        case "2":
                            Tanitipi = "Potansiyel (Risk olası)";
                            break;
                        case "3":
                            Tanitipi = "Olası";
                            break;
                        case "4":
                            Tanitipi = "Sendrom";
                            break;
                        case "5":
                            Tanitipi = "İyilik hali";
                            break;
                        default:
                            Tanitipi = "";
                            break;
                    }
                }

                txtTanitipi.setText(Html.fromHtml(" <b> Tanı Tipi: </>  " + Tanitipi));

                txtTcNo.setText(Html.fromHtml(" <b> TC No: </>  " + TcNo));
                txtVakaTuru.setText(Html.fromHtml(" <b> Vaka Türü: </>  " + VakaTuru));
                txtYasCinsiyet.setText(Html.fromHtml(" <b> Yaş/Cinsiyet: </>  " + YasCinsiyet));
                // Both dates go through DateUtil.DateUtil with the same "tarih" argument; Tarih
                // here is the referral date written by this task.
                txtDogumTarihi.setText(Html.fromHtml("<b>Doğum Tarihi:  </>" + DateUtil.DateUtil(dogumTarihi, "tarih")));
                txtTarih.setText(Html.fromHtml("<b>Sevk Tarihi:  </>" + DateUtil.DateUtil(Tarih, "tarih")));

            } else {
                // Only the Snackbar is shown on failure; the header views keep whatever text they
                // had.
                Snackbar.make(hastaBakimLayout, "Bir hata oluştu. ", Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Toggles the patient section, then reads the new state: the down arrow is set when expanded
     * and the up arrow when collapsed.
     */
    public void expandableButton1(View view) {
        ExpandableRelativeLayout exp_lay = (ExpandableRelativeLayout) findViewById(R.id.lay_exp_hasta);
        exp_lay.toggle();

        TextView hastaBilgiTextView = (TextView) findViewById(R.id.tv_hastaBilgileri);
        if (exp_lay.isExpanded()) {
            hastaBilgiTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            hastaBilgiTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Same as expandableButton1, but for the care plan section and its heading.
     */
    public void expandableButton2(View view) {
        ExpandableRelativeLayout exp_lay = (ExpandableRelativeLayout) findViewById(R.id.lay_exp_hasta_bakim);
        exp_lay.toggle();
        TextView hastaBilgiTextView = (TextView) findViewById(R.id.tv_hastaBakim);
        if (exp_lay.isExpanded()) {
            hastaBilgiTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            hastaBilgiTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

}
