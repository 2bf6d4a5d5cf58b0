/*
 * Shows the details of one recete record and its two lists, loaded from the HBYS web service.
 * onCreate copies the patient name and ids from the launching Intent, titles the action bar and
 * starts a ReceteBilgisiGetir task for receteId. The task sends a GET to UrlHead plus the path a
 * subclass returns from serviceUrl, with any stored cookies attached. Off the main thread it fills
 * header strings plus the Ilac and HastaTani lists, and records any failure in errorException.
 * onPostExecute then either writes the header TextViews and binds both RecyclerViews, or shows a
 * Snackbar with the error message. Four click handlers toggle the collapsible sections and swap
 * their arrow icons.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.IlacAdapter;
import com.dorrimex.fonethbysweb.Adapters.TaniAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.Model.Ilac;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract because the request path is left to subclasses through serviceUrl. The annotated views
 * are filled by ButterKnife.bind in onCreate and stay null until then.
 */
public abstract class ReceteDuzenlemeActivity extends RootAppCombatActivity {

    @BindView(R.id.hastaDetay_poliklinik)
    RelativeLayout hastaDetayLayout;
    @BindView(R.id.lstHastalarim)
    RecyclerView listView;
    @BindView(R.id.lstTaniListesi)
    RecyclerView TanilistView;

    @BindView(R.id.txtPersonelAdi)
    TextView txtPersonelAdi;
    @BindView(R.id.txtReceteTarihi)
    TextView txtReceteTarihi;
    @BindView(R.id.txtErecete)
    TextView txtErecete;
    @BindView(R.id.txtSigorta)
    TextView txtSigorta;
    @BindView(R.id.txtBasvuru)
    TextView txtBasvuru;


    @BindView(R.id.expandableLayoutKons)
    ExpandableRelativeLayout expandableLayoutKons;
    @BindView(R.id.expandableLayoutKonsTani)
    ExpandableRelativeLayout expandableLayoutKonsTani;
    @BindView(R.id.expandableLayoutKonsDiger)
    ExpandableRelativeLayout expandableLayoutKonsDiger;
    @BindView(R.id.expandableLayout1)
    ExpandableRelativeLayout expandableLayout1;

    @BindView(R.id.txtExpandleButtonKons)
    TextView txtExpandleButtonKons;
    @BindView(R.id.txtExpandleButtonTani)
    TextView txtExpandleButtonTani;
    @BindView(R.id.txtExpandleButtonKonsDiger)
    TextView txtExpandleButtonKonsDiger;
    @BindView(R.id.txtExpandleButton)
    TextView txtExpandleButton;


    /**
     * Copied from the Intent extras in onCreate; getStringExtra yields null for any extra the
     * caller did not put.
     */
    String adiSoyadi;
    String birimSevkId;
    String hastaGelisId;
    String receteId;
    String myUserId;


    /**
     * Recreated by each ReceteBilgisiGetir run in doInBackground and handed to the adapters in
     * onPostExecute.
     */
    List<Ilac> hastaList;
    List<HastaTani> taniList;

    Context context;
    SharedPreferences prefs;
    /**
     * Outcome flag shared by the background task and the UI thread. onPreExecute resets it,
     * doInBackground sets it on any failure, and onPostExecute reads it to choose between filling
     * the views and showing the Snackbar.
     */
    Exception errorException = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recete_duzenleme);
        // Must come after setContentView so the annotated views exist; onPostExecute and the
        // toggle handlers depend on these bindings.
        ButterKnife.bind(this);


        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        receteId = getIntent().getStringExtra("receteId");
        myUserId = getIntent().getStringExtra("myUserId");
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(adiSoyadi); // set a title
        ab.setDisplayHomeAsUpEnabled(true);


        // Started last, once the extras and prefs are set. The constructor captures receteId, so
        // later changes to the activity field do not change this request.
        ReceteBilgisiGetir receteBilgisiGetir = new ReceteBilgisiGetir(receteId);
        receteBilgisiGetir.execute();
    }

    /**
     * Returns the path for the given receteId, which doInBackground appends to UrlHead. It is
     * called only when hbysIp and hbysPort are both non-empty.
     */
    public abstract String serviceUrl(String receteId);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar Up arrow closes this screen; every item still falls through to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs one fetch of the record. The UI-thread hooks show and dismiss the progress dialog and
     * fill the views, and the network and JSON work happen in doInBackground.
     */
    protected class ReceteBilgisiGetir extends AsyncTask<Void, Void, Void> {

        /**
         * Header values start empty, are filled in doInBackground and are shown only on the
         * success path of onPostExecute.
         */
        String personelAdi = "";
        String receteTarihi = "";
        String ereceteNo = "";
        String sigorta = "";
        String basvuruNo = "";

        /**
         * Shadows the activity's receteId; it is set once by the constructor and passed to
         * serviceUrl.
         */
        String receteId = "";
        // ProgressDialog
        final ProgressDialog progress = new ProgressDialog(ReceteDuzenlemeActivity.this);

        public ReceteBilgisiGetir(String receteId) {
            this.receteId = receteId;
        }


        @Override
        protected void onPreExecute() {

            // Showing progress dialog before making http request
            errorException = null;
            // The dialog is shown on the UI thread before the request starts and is dismissed at
            // the end of onPostExecute on both the success and the error path.
            progress.setMessage("Tanı yükleniyor...");
            progress.show();


        }


        @Override
        protected Void doInBackground(Void... arg0) {

            // New lists on each run keep results from an earlier run from being appended to. A
            // failure partway through leaves them partly filled, but onPostExecute then skips them
            // because errorException is set.
            hastaList = new ArrayList<Ilac>();
            taniList = new ArrayList<HastaTani>();


            String url = "";
            // url stays empty unless both settings are non-empty, and an empty url takes the error
            // branch below without any network call.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceUrl(receteId);

            // This message becomes errorException's message, which onPostExecute appends to the
            // Snackbar text.
            if (url.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            else {
                BufferedReader br = null;
                HttpURLConnection conn = null;
                try {

                    URL obj = new URL(url);
                    conn = (HttpURLConnection) obj.openConnection();

                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "*/*");
                    conn.setInstanceFollowRedirects(false);

                    // stored cookies are separated by "//"
                    CookieManager cookieManager = new CookieManager();
                    // The stored cookie string holds entries joined by "//". Each part is parsed,
                    // only the first cookie it yields is kept, and it is added under a null URI.
                    // For example, "a=1//b=2" produces the header "a=1;b=2". A malformed part
                    // makes HttpCookie.parse throw, which ends in the catch below.
                    if (cookie != null && cookie.length() > 0) {
                        String[] cookieParts = cookie.split("//");
                        if (cookieParts != null)
                            for (String part : cookieParts) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(part).get(0));
                            }
                    }
                    // The Cookie header is set only when at least one cookie was stored.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }


                    // The body is read line by line and concatenated. Line breaks are dropped,
                    // which does not change how the JSON parses. For a status of 400 or above,
                    // getInputStream throws and the catch records the error.
                    br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                    StringBuffer output = new StringBuffer();
                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {
                        output.append(inputLine);
                    }

                    String data = output.toString();

                    // The expected shape is data → recete → personel → kimlik.adiSoyadi, recete →
                    // birimSevk → hastaGelis → sinif.adi, and data.ereceteNo. If "data" is
                    // missing, getJSONObject throws a JSONException, which is caught below.
                    JSONObject ob = new JSONObject(data);
                    JSONObject obJson = ob.getJSONObject("data");
                    JSONObject recete = objObjNullControl(obJson, "recete");
                    JSONObject personel = objObjNullControl(recete, "personel");
                    JSONObject kimlik = objObjNullControl(personel, "kimlik");
                    personelAdi = objStrNullControl(kimlik, "adiSoyadi");

                    receteTarihi = objStrNullControl(recete, "receteTarihi");
                    // Read from data rather than from recete; the same value is also copied into
                    // every Ilac built below.
                    ereceteNo = objStrNullControl(obJson, "ereceteNo");

                    JSONObject birimSevk = objObjNullControl(recete, "birimSevk");
                    JSONObject hastaGelis = objObjNullControl(birimSevk, "hastaGelis");
                    JSONObject sinif = objObjNullControl(hastaGelis, "sinif");
                    sigorta = objStrNullControl(sinif, "adi");

                    basvuruNo = objStrNullControl(birimSevk, "basvuruNo");


                    // getJSONArray throws when receteDetayList is absent, so such a response is
                    // reported as an error rather than shown as an empty list.
                    JSONArray recetDetayList = obJson.getJSONArray("receteDetayList");
                    for (int i = 0; i < recetDetayList.length(); i++) {
                        JSONObject c = recetDetayList.getJSONObject(i);

                        JSONObject receteIlac = objObjNullControl(c, "receteIlac");
                        String ilacAdi = objStrNullControl(receteIlac, "ilacAdi");
                        String ilacBarkodNo = objStrNullControl(receteIlac, "ilacBarkodNo");

                        String kutuAdeti = objStrNullControl(c, "kutuAdeti");
                        String kullanimPeriyot = objStrNullControl(c, "kullanimPeriyot");
                        String kullanimPeriyotBirimi = objStrNullControl(c, "kullanimPeriyotBirimi");
                        String id = objStrNullControl(c, "id");
                        // Long.parseLong throws NumberFormatException for an id that is not a
                        // plain integer, e.g. "12.0". That stops the loop and reports the failure
                        // through errorException.
                        Ilac ilac = new Ilac(Long.parseLong(id), ilacAdi, ilacBarkodNo, kutuAdeti, kullanimPeriyot, kullanimPeriyotBirimi, ereceteNo);
                        hastaList.add(ilac);
                    }

                    // Same pattern as above: each receteTaniList entry gives its id plus tani.kodu
                    // and tani.adi.
                    JSONArray recetTaniList = obJson.getJSONArray("receteTaniList");
                    for (int i = 0; i < recetTaniList.length(); i++) {
                        JSONObject c = recetTaniList.getJSONObject(i);

                        JSONObject tani = objObjNullControl(c, "tani");
                        String adi = objStrNullControl(tani, "adi");
                        String kodu = objStrNullControl(tani, "kodu");
                        String id = objStrNullControl(c, "id");
                        HastaTani hastaTani = new HastaTani(Long.parseLong(id), kodu, adi);
                        taniList.add(hastaTani);
                    }

                } catch (Exception e) {
                    // Every failure in this block (bad URL, I/O, HTTP error status, JSON shape,
                    // number parse) is stored instead of thrown, for onPostExecute to report.
                    errorException = e;
                } finally {
                    // Runs on success and on failure, so the reader is closed and the connection
                    // released either way.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // Keeps only the text before the first space. For example, "D T" shows "D", while
                // a value with no space is shown whole.
                String[] sout = receteTarihi.split(" ");
                String tarih = sout[0];
                // Html.fromHtml renders the bold label; every value except the date goes through
                // strNullControl.
                txtPersonelAdi.setText(Html.fromHtml("<b>Personel : </> " + strNullControl(personelAdi)));
                txtReceteTarihi.setText(Html.fromHtml("<b>Reçete Tarihi: </> " + tarih));
                txtErecete.setText(Html.fromHtml("<b>Medula Kodu: </> " + strNullControl(ereceteNo)));
                txtSigorta.setText(Html.fromHtml("<b>Sigorta:  </> " + strNullControl(sigorta)));
                txtBasvuru.setText(Html.fromHtml("<b>Başvuru No:  </> " + strNullControl(basvuruNo)));


                // Each run builds a new layout manager and adapter for both lists from the freshly
                // filled hastaList and taniList.
                listView.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(ReceteDuzenlemeActivity.this);
                listView.setLayoutManager(manager);
                IlacAdapter adapter = new IlacAdapter(ReceteDuzenlemeActivity.this, hastaList);
                listView.setAdapter(adapter);

                TanilistView.setHasFixedSize(true);
                LinearLayoutManager tanilistManager = new LinearLayoutManager(ReceteDuzenlemeActivity.this);
                TanilistView.setLayoutManager(tanilistManager);
                TaniAdapter taniAdapter = new TaniAdapter(ReceteDuzenlemeActivity.this, taniList);
                TanilistView.setAdapter(taniAdapter);
            } else {

                // Anchored on hastaDetayLayout. The action button calls onBackPressed, which
                // finishes the activity.
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();

        }
    }

    /**
     * hideKeyword gets the clicked view first. After toggle, isExpanded decides: if the section is
     * now open, only its own arrow is set to ic_arrow_down. If it is now closed, the other three
     * sections are collapsed too, their arrows are set to ic_arrow_down and this one to
     * ic_arrow_up. The next three handlers follow the same pattern for their own section.
     */
    public void expandableButton1(View view) {
        hideKeyword(view);
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

        } else {
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    /**
     * Same pattern, driven by expandableLayoutKons and txtExpandleButtonKons.
     */
    public void expandableButtonKons(View view) {
        hideKeyword(view);
        expandableLayoutKons.toggle();
        if (expandableLayoutKons.isExpanded()) {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Same pattern, driven by expandableLayoutKonsTani and txtExpandleButtonTani.
     */
    public void expandableButtonTani(View view) {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if (expandableLayoutKonsTani.isExpanded()) {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

    }

    /**
     * Same pattern, driven by expandableLayoutKonsDiger and txtExpandleButtonKonsDiger.
     */
    public void expandableButtonDiger(View view) {
        hideKeyword(view);
        expandableLayoutKonsDiger.toggle();
        if (expandableLayoutKonsDiger.isExpanded()) {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

    }
}
