/*
 * Runs a two-step exchange with the back end. clickbtnHastaAra checks the typed product number and
 * starts UrunNoKontrolAsync; that task's onPostExecute fills the list and, when rows came back,
 * starts UrunDogrulamaAsync for the first row. Network work happens in doInBackground, while views
 * are touched only in onPreExecute and onPostExecute on the UI thread. Both tasks fetch through
 * istekGonder and report failure through the shared errorException field. Subclasses build the
 * URLs; UrlHead, hbysIp, hbysPort and cookie are inherited fields.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.AnneSutuUygulamaAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnneSutuUygulamaItem;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Breast-milk issue check for the patient found by AnneSutuUygulamaActivity ("hastaGelisItem"):
 * a product number is typed or scanned, the matching stock rows are listed, and the first row is
 * marked as applied (tDogrulamaUrl). Same flow as KanCikisUygulamaDetayActivity.
 */
public abstract class AnneSutuUygulamaDetayActivity extends RootAppCombatActivity {

    /**
     * No view field is assigned in this class itself. onCreate dereferences them right after
     * ButterKnife.bind, so they must be filled by then.
     */
    ExpandableRelativeLayout expandableLayout1;
    ListView listView;
    LinearLayout swipeRefreshLayout;
    LinearLayout aramaLayout;
    Button btnislemUygula;
    ImageView txtCamButton;
    TextView txtIslemNo;
    TextView txtTcNo;
    TextView txtYasKan;
    TextView txtTarih;
    TextView txtOdaYatak;
    TextView txtTakipNo;
    TextView txtBirim;
    TextView txtPersonel;
    EditText kanNo;

    /**
     * Shared by both tasks: each onPreExecute clears it, doInBackground sets it on failure, and
     * onPostExecute branches on it. This holds only while one task runs at a time; the second task
     * starts from the first task's onPostExecute, after the value has been read.
     */
    Exception errorException = null;
    HastaGelis hastaGelisItem;
    String adiSoyadi;
    BaseAdapter listAdapter;
    /**
     * Replaced rather than cleared at the start of every search, so an adapter from an earlier
     * search keeps its old list until a new adapter is set.
     */
    private List<AnneSutuUygulamaItem> anneSutuList = new ArrayList<>();

    /**
     * Path appended to UrlHead for the stock rows of a product number and işlem no.
     */
    public abstract String orderUrl(String urunNo, String islemNo);

    /**
     * Query appended after orderUrl; null adds nothing.
     */
    public abstract String orderFilter();

    /**
     * Path appended to UrlHead that records the issue of the given row id.
     */
    public abstract String tDogrulamaUrl(String id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anne_sutu_uygulama_detay);
        ButterKnife.bind(this);
        // Both extras come from the launching screen; a missing adiSoyadi just leaves the title
        // null.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        hastaGelisItem = (HastaGelis) getIntent().getSerializableExtra("hastaGelisItem");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);
        kanNo.setInputType(InputType.TYPE_CLASS_TEXT);

        // A null item or an empty işlem no shows the message and skips the header, but the search
        // row is still shown below. clickbtnHastaAra checks for null again before any request.
        if (hastaGelisItem == null || hastaGelisItem.getIslemNo().equals("")) {
            Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
        } else {
            txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </b> " + hastaGelisItem.getIslemNo()));
            txtTcNo.setText(Html.fromHtml("<b>TC No : </b> " + hastaGelisItem.getTcNo()));
            String kanGrubu = "";
            // getKanGrubu holds an index into the kanGrubu string array. For example, "2" picks
            // the third entry and an empty value leaves the text blank. A non-numeric or
            // out-of-range value throws here, inside onCreate.
            List<String> kanGrubuList = Arrays.asList(getResources().getStringArray(R.array.kanGrubu));
            if (!hastaGelisItem.getKanGrubu().equals("")) {
                kanGrubu = kanGrubuList.get(Integer.parseInt(hastaGelisItem.getKanGrubu()));
            }
            txtYasKan.setText(Html.fromHtml("<b>Yaş/Kan Grubu: </b> " + hastaGelisItem.getYas() + "/" + kanGrubu));
            txtTarih.setText(Html.fromHtml("<b>Tarih : </b> " + hastaGelisItem.getTarih()));
            txtOdaYatak.setText(Html.fromHtml("<b>Oda/Yatak : </b> " + hastaGelisItem.getOdaYatak()));
            txtTakipNo.setText(Html.fromHtml("<b>Takip No : </b> " + hastaGelisItem.getTakipNo()));
            txtBirim.setText(Html.fromHtml("<b>Birim : </b> " + hastaGelisItem.getBirim()));
            txtPersonel.setText(Html.fromHtml("<b>Personel : </b> " + hastaGelisItem.getDoktor()));
        }
        aramaLayout.setVisibility(View.VISIBLE);

        // Enter on a hardware key, or the keyboard's Done action, fires btnislemUygula's click
        // handler; returning false also lets the default handling run.
        kanNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btnislemUygula.callOnClick();
                }
                return false;
            }
        });
        // Created once and reused by the scan button; the result comes back through
        // onActivityResult.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentIntegrator.initiateScan();
            }
        });
    }

    /**
     * Hides the keyboard first, then requires both a non-blank product number and a patient before
     * starting the lookup. The input is trimmed, so " 123 " is sent as "123".
     */
    void clickbtnHastaAra(View view) {
        kanNo.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (kanNo.getText().toString().trim().equals("")) {
            Snackbar.make(swipeRefreshLayout, "Lütfen ürün numarası giriniz.", Snackbar.LENGTH_LONG).show();
        } else if (hastaGelisItem == null) {
            Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
        } else {
            new UrunNoKontrolAsync(kanNo.getText().toString().trim(), hastaGelisItem.getIslemNo()).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // go to super. A cancelled scan gives null contents and leaves the field as it was. A
        // successful scan only fills the field and does not start the search.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                kanNo.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GET with the stored session cookie; returns the reply as JSON.
     */
    JSONObject istekGonder(String adres) throws Exception {
        URLConnection connection = new URL(adres).openConnection();
        // A fresh CookieManager is built per request. The inherited cookie string is split on
        // "//", only the first cookie parsed from each piece is kept, and all are joined with ";"
        // into one Cookie header. A null or empty string sends no header.
        CookieManager cookieManager = new CookieManager();
        if (cookie != null && cookie.length() > 0) {
            for (String co : cookie.split("//")) {
                cookieManager.getCookieStore().add(null, HttpCookie.parse(co).get(0));
            }
        }
        if (cookieManager.getCookieStore().getCookies().size() > 0) {
            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
        }
        // Any failure to open or read the connection throws out of this method. The calling task
        // catches it and stores it in errorException.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            // Lines are joined with no separator, which keeps JSON intact. A reply that is not a
            // JSON object makes the constructor below throw JSONException.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } finally {
            reader.close();
        }
        return new JSONObject(buffer.toString());
    }

    /**
     * Fetches the rows for urunNo and islemNum. UrunDogrulamaAsync is started only from this
     * task's onPostExecute, so the two calls run one after the other.
     */
    private class UrunNoKontrolAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(AnneSutuUygulamaDetayActivity.this);
        String urunNo, islemNum;

        UrunNoKontrolAsync(String urunNo, String islemNum) {
            this.urunNo = urunNo;
            this.islemNum = islemNum;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the settings check, so any failure below leaves an empty list or a
            // partial one.
            anneSutuList = new ArrayList<>();
            // With either setting empty, no request is made. The message travels in an exception
            // so onPostExecute can show it through getMessage like any other error.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                String filtre = orderFilter();
                JSONObject parent = istekGonder(UrlHead + orderUrl(urunNo, islemNum) + (filtre == null ? "" : filtre));
                // A reply carrying an exception object counts as failure even if data is also
                // present; its message becomes the error text.
                if (parent.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(parent.getJSONObject("exception"), "message"));
                } else {
                    // Each element of data becomes one item. A missing data array makes
                    // getJSONArray throw, which is caught below.
                    JSONArray jsonArray = parent.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        // Argument order must match the AnneSutuUygulamaItem constructor.
                        // anneSutuStokId goes through LongStrNullControl, and the other nine keys
                        // are read through objStrNullControl.
                        anneSutuList.add(new AnneSutuUygulamaItem(LongStrNullControl(objStrNullControl(o, "anneSutuStokId")),
                                objStrNullControl(o, "urunAdi"),
                                objStrNullControl(o, "urunNo"),
                                objStrNullControl(o, "stokIslemDurumu"),
                                objStrNullControl(o, "cikisKullaniciAdiSoyadi"),
                                objStrNullControl(o, "cikisTarihi"),
                                objStrNullControl(o, "sonKullanmaTarihi"),
                                objStrNullControl(o, "sagimTarihi"),
                                objStrNullControl(o, "id"),
                                objStrNullControl(o, "teslimTarihi")));
                    }
                }
            } catch (Exception e) {
                // Network, HTTP and JSON failures all end here. Rows added before the failure stay
                // in the list, but onPostExecute checks the error first and does not show them.
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // Order matters: an error wins over an empty list, and an empty result hides the list
            // view. For example, a data array of three rows lists all three and passes row 0's id
            // to UrunDogrulamaAsync.
            if (errorException != null) {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            } else if (anneSutuList.isEmpty()) {
                listView.setVisibility(View.GONE);
                Snackbar.make(swipeRefreshLayout, "Hasta Doğrulanamadı!", Snackbar.LENGTH_LONG).show();
            } else {
                expandableLayout1.collapse();
                listView.setVisibility(View.VISIBLE);
                // A new adapter per search. UrunDogrulamaAsync later refreshes this same adapter,
                // so it must be set before that task starts.
                listAdapter = new AnneSutuUygulamaAdapter(getApplicationContext(), anneSutuList);
                listView.setAdapter(listAdapter);
                // Only the first row is issued, as on the blood-bank screen.
                new UrunDogrulamaAsync(anneSutuList.get(0).getId()).execute();
            }
        }
    }

    /**
     * Records the issue of one row id. On success it updates only the local first row, with no
     * reload from the back end.
     */
    private class UrunDogrulamaAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(AnneSutuUygulamaDetayActivity.this);
        String id;

        UrunDogrulamaAsync(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            // Clears the error left by the search task, which that task's onPostExecute has
            // already read.
            errorException = null;
            progress.setMessage("İşlem Yapılıyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject parent = istekGonder(UrlHead + tDogrulamaUrl(id));
                if (parent.has("exception")) {
                    errorException = new ConcurrentModificationException(objStrNullControl(parent.getJSONObject("exception"), "message"));
                }
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // Marks index 0 of the current list as "Çıkış" and redraws through listAdapter, so
            // both must still belong to the search that started this task.
            if (errorException == null) {
                anneSutuList.get(0).setStokIslemDurumu("Çıkış");
                listAdapter.notifyDataSetChanged();
                Snackbar.make(swipeRefreshLayout, "Ürün uygulandı.", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
