/*
 * Lets the user pick a dose for one drug and adds the filled-in choice to a shared prescription
 * list. onCreate reads the drug and user details from the launching Intent, fills the fixed
 * spinners from array resources and starts ilacDozGetir. That task fetches the dose options over
 * HTTP in the background and then fills spnIlacDozFiltre. Picking an option copies its two dose
 * values into the edit fields. The OK button checks every field, builds an IlacDozSecim, appends
 * it to ReceteEkleActivity.IlacDozSecimList, adjusts that screen's expandable layouts and closes,
 * while subclasses supply the endpoint through serviceUrl and serviceFilter.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.IlacDozItem;
import com.dorrimex.fonethbysweb.Model.IlacDozSecim;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.ReceteEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.ReceteEkleActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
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
 * Abstract: a concrete subclass decides which endpoint and query the dose list comes from, since
 * the request URL is UrlHead + serviceUrl() + serviceFilter(userId).
 */
public abstract class IlacDozEkleActivity extends RootAppCombatActivity {
    @BindView(R.id.spnIlacDozFiltre)
    SearchableSpinner spnIlacDozFiltre;
    @BindView(R.id.edtDozBirim)
    EditText edtDozBirim;
    @BindView(R.id.spnDozBirim)
    Spinner spnDozBirim;
    @BindView(R.id.spnKullanimSekli)
    Spinner spnKullanimSekli;
    @BindView(R.id.edtKullanimDoz1)
    EditText edtKullanimDoz1;
    @BindView(R.id.edtKullanimDoz2)
    EditText edtKullanimDoz2;
    @BindView(R.id.spnAciklamaTuru)
    Spinner spnAciklamaTuru;
    @BindView(R.id.edtAciklama)
    EditText edtAciklama;
    @BindView(R.id.edtKutuAdedi)
    EditText edtKutuAdedi;
    @BindView(R.id.checkBoxSikKullanilanlar)
    CheckBox checkBoxSikKullanilanlar;
    @BindView(R.id.checkBoxDoz)
    CheckBox checkBoxDoz;
    @BindView(R.id.ilac_doz_layout)
    LinearLayout ilac_doz_layout;

    /**
     * Parsed dose options in server order; index i here matches index i of ilacDozDizi and so
     * spinner position i, which the selection listener relies on.
     */
    private List<IlacDozItem> ilacDozList;

    /**
     * Display labels, each built as kullanimDoz1 + " * " + kullanimDoz2, so dose values 2 and 3
     * give "2 * 3".
     */
    List<String> ilacDozDizi;

    ListAdapter listAdapter;

    SharedPreferences prefs;

    /**
     * Copied from the launching Intent; a missing extra leaves the field null, and ilacId must
     * parse as a long when OK is pressed.
     */
    private String personelId;
    private String birimSevkId;
    private String ilacId;
    private String ilacAdi;
    private String ilacBarkodNo;
    private String ilacFiyat;
    private List<IlacDozSecim> IlacDozSecimList;

    ReceteEkleActivity receteEkleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recete_ekle_ilac_layout);
        ButterKnife.bind(this);

        edtDozBirim.clearFocus();
        edtKutuAdedi.clearFocus();
        edtKullanimDoz2.clearFocus();
        edtDozBirim.clearFocus();
        edtAciklama.clearFocus();



        Intent intent = getIntent();
        birimSevkId = intent.getStringExtra("birimSevkId");
        personelId = intent.getStringExtra("personelId");

        ilacId=intent.getStringExtra("ilacId");
        ilacAdi=intent.getStringExtra("ilacAdi");
        ilacBarkodNo=intent.getStringExtra("ilacBarkodNo");
        ilacFiyat=intent.getStringExtra("ilacFiyat");

        ActionBar ab = getSupportActionBar();
        ab.setTitle(ilacAdi);
        ab.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The isJava preference defaults to true when absent, selecting the Java variant of
        // ReceteEkleActivity; false selects the Net variant.
        if (prefs.getBoolean("isJava", true))
            receteEkleActivity = new ReceteEkleActivityJava();
        else
            receteEkleActivity = new ReceteEkleActivityNet();

        spnIlacDozFiltre.setTitle("Doz Seçiniz...");
        spnIlacDozFiltre.setPositiveButton("Kapat");

        // The three fixed spinners take their choices from array resources; only their selected
        // positions are stored later, never the labels.
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.zaman, R.layout.item_spinner);

        adapter2.setDropDownViewResource(R.layout.spinner_dropdown);

        spnDozBirim.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapterKullanSekli = ArrayAdapter.createFromResource(this,
                R.array.kullanimSekli, R.layout.item_spinner);

        adapterKullanSekli.setDropDownViewResource(R.layout.spinner_dropdown);

        spnKullanimSekli.setAdapter(adapterKullanSekli);

        ArrayAdapter<CharSequence> adapterAciklamaTuru = ArrayAdapter.createFromResource(this,
                R.array.aciklamaTuru, R.layout.item_spinner);

        adapterAciklamaTuru.setDropDownViewResource(R.layout.spinner_dropdown);

        spnAciklamaTuru.setAdapter(adapterAciklamaTuru);

        // The dose spinner has no adapter until this task's onPostExecute runs on the UI thread.
        new ilacDozGetir().execute();


        spnIlacDozFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position indexes ilacDozList directly, which works because the
                // adapter was built from ilacDozDizi in the same order.
                edtKullanimDoz1.setText(ilacDozList.get(spnIlacDozFiltre.getSelectedItemPosition()).getKullanimDoz1());
                edtKullanimDoz2.setText(ilacDozList.get(spnIlacDozFiltre.getSelectedItemPosition()).getKullanimDoz2());
                // Each new selection resets the dose-unit count and box count to 1, overwriting
                // anything already typed.
                edtDozBirim.setText("1");
                edtKutuAdedi.setText("1");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @OnClick(R.id.btnIptal)
    void clickBtnIptal() {
        finish();
    }

    @OnClick(R.id.btnTamam)
    void clickBtnTamam() {

        // Every edit field must be non-empty, and whitespace counts as filled; the numeric fields
        // are then parsed with Long.valueOf, so they must hold whole numbers.
        if (!edtAciklama.getText().toString().equals("") && !edtDozBirim.getText().toString().equals("") &&
                !edtKullanimDoz1.getText().toString().equals("") && !edtKullanimDoz2.getText().toString().equals("")
                && !edtKutuAdedi.getText().toString().equals(""))
        {
            // Spinner positions are 0-based and stored as the explanation type, dose unit and
            // usage method codes, so the third entry of R.array.zaman becomes 2.
            IlacDozSecim ilacDozSecim = new IlacDozSecim(Long.valueOf(ilacId),edtAciklama.getText().toString(),
                                                        ilacAdi, ilacBarkodNo, Long.valueOf(spnAciklamaTuru.getSelectedItemPosition()),
                                                        ilacFiyat, Long.valueOf(edtKullanimDoz1.getText().toString()),
                                                        Long.valueOf(edtKullanimDoz2.getText().toString()),Long.valueOf(edtDozBirim.getText().toString()),
                                                        Long.valueOf(spnDozBirim.getSelectedItemPosition()),Long.valueOf(spnKullanimSekli.getSelectedItemPosition())
                                                        ,Long.valueOf(edtKutuAdedi.getText().toString()));
            // The selection reaches the prescription screen through this static list on
            // ReceteEkleActivity, not through an activity result.
            ReceteEkleActivity.IlacDozSecimList.add(ilacDozSecim);

            // Before closing, expandableLayoutKons is opened and the other two static layouts of
            // ReceteEkleActivity are closed.
            ReceteEkleActivity.expandableLayoutKonsTani.collapse();
            ReceteEkleActivity.expandableLayoutKons.expand();
            ReceteEkleActivity.expandableLayout1.collapse();

            finish();

        } else {
            Snackbar.make(ilac_doz_layout, "Tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow closes this screen; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Written by ilacDozGetir on its background thread and read in onPostExecute; null means the
     * last load succeeded.
     */
    Exception errorException = null;

    public void ShowPopup2() {

    }

    /**
     * Path appended to UrlHead to form the dose endpoint.
     */
    public abstract String serviceUrl();

    /**
     * Query appended after serviceUrl(); receives the stored userId as text, which is "0" when
     * none is saved.
     */
    public abstract String serviceFilter(String userId);

    /**
     * Shows a progress dialog the user cannot dismiss, runs a blocking GET off the UI thread, then
     * either binds the results or shows an error snackbar.
     */
    protected class ilacDozGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(IlacDozEkleActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared before each run so an earlier failure does not block a later successful
            // load.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are recreated on each run, so a parse failure leaves only the items read
            // before it.
            ilacDozList = new ArrayList<>();
            ilacDozDizi = new ArrayList<>();
            Long userId = prefs.getLong("userId", 0);

            String baseUrlHead = "";

            // When hbysIp or hbysPort is empty no URL is built, and the settings message below is
            // reported instead.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                baseUrlHead = UrlHead + serviceUrl();

            if (baseUrlHead.equals("")) {
                // Only the message of this exception is shown later, so its type has no effect
                // here.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                try {
                    String filter = serviceFilter(userId.toString());
                    String query = baseUrlHead + filter;

                    URL url = new URL(query);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);


                    CookieManager cookieManager = new CookieManager();
                    //Läuft jeder cookie in der Liste der Cookies durch
                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by "//"; each
                        // piece is parsed, and only the first cookie HttpCookie.parse returns for
                        // it is kept.
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String cook : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cook).get(0));
                            }
                        }
                    }

                    // The header is set only when at least one cookie was parsed, joining them
                    // with ";", so "a=1//b=2" is sent as "a=1;b=2".
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    // getInputStream throws for error status codes, which the catch below turns
                    // into errorException.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsonObj;
                    JSONArray dataJsonArr;

                    // The response must be a JSON object whose data array holds objects with id,
                    // kullanimDoz1 and kullanimDoz2; a missing key throws JSONException.
                    jsonObj = new JSONObject(buffer.toString());

                    dataJsonArr = jsonObj.getJSONArray("data");

                    for (int i = 0; i < dataJsonArr.length(); i++) {
                        JSONObject c = dataJsonArr.getJSONObject(i);

                        String ilacKullanimDoz1 = c.get("kullanimDoz1").toString();
                        // This local shadows the ilacId field and holds the dose entry's id, not
                        // the drug's.
                        String ilacId = c.get("id").toString();
                        String ilacKullanimDoz2 = c.get("kullanimDoz2").toString();

                        IlacDozItem ilac = new IlacDozItem(Long.valueOf(ilacId), ilacKullanimDoz1, ilacKullanimDoz2);
                        ilacDozList.add(ilac);
                        ilacDozDizi.add(ilacKullanimDoz1 + " * " + ilacKullanimDoz2);

                    }
                } catch (Exception e) {
                    // Any failure, including parse errors and non-numeric ids, is kept for
                    // onPostExecute instead of ending the background thread.
                    errorException = e;
                } finally {
                    // Closes the reader and connection on both success and failure.
                    Utils.baglantiKapat(null, reader, urlConnection);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success the searchable spinner gets the labels; an empty data array gives an
            // empty spinner.
            if (errorException == null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ilacDozDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnIlacDozFiltre.setAdapter(adapter);
            }
            else {

                // The snackbar's action calls onBackPressed, which closes this screen.
                Snackbar.make(ilac_doz_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both the success and the error path.
            progress.dismiss();
        }
    }
}
