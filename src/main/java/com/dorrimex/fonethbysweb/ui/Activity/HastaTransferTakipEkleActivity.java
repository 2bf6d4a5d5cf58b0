/*
 * Defines an abstract form screen that loads a staff list over HTTP, collects the values entered
 * in its views and sends them as one JSON record to a server. onCreate binds the views, reads
 * intent extras, prefills three date labels and starts personelGetirAsync, which GETs the list
 * from UrlHead plus ServicePersonelUrl() and fills the searchable spinner. A tap on btnEkle copies
 * every input into string fields and starts SendPostRequest, which reads those fields on a
 * background thread and POSTs them to UrlHead plus ServiceCreateUrl(). Both tasks send the session
 * cookies kept in SharedPreferences and report failure through the shared errorException field.
 * Subclasses supply the two URL paths.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class HastaTransferTakipEkleActivity extends RootAppCombatActivity {

    private String K_Id;

    private String birimSevkId;

    private String hastaGelisId;

    /**
     * Index-aligned with personelDizi: entry i here is the staff member shown at spinner position
     * i, so a spinner position can be used directly as an index into this list.
     */
    private List<Organizasyon> personelList;

    List<String> personelDizi;

    /**
     * Filled by btnEkle from the views and read later by SendPostRequest on its worker thread;
     * spinner choices are kept as their position in text form, so the second item becomes "1".
     */
    String cikisTarih, cikisPersonelOnay, birimSevk, aciklama, ates, tansiyon, saat, nabiz, solunum, alerji, bulasiciHastalik, gormeBozukluk, kronikHastalik, isitmeBozukluk,
            bilincDurumu, hastaEkipman, eklenenKonular, hastaTransferBirim, girisTarih, girisPersonelOnay;

    Integer ErrorControl = 0;
    String hastaEkipmanAciklama = "";
    SharedPreferences prefs;

    String[] evetHayirArray;

    RelativeLayout lay_htransfer_detay;

    @BindView(R.id.txtates)
    EditText txtates;

    @BindView(R.id.lay_saat)
    LinearLayout lay_saat;

    @BindView(R.id.txttansiyon)
    EditText txttansiyon;

    @BindView(R.id.txtnabiz)
    EditText txtnabiz;

    @BindView(R.id.txtsolunum)
    EditText txtsolunum;

    @BindView(R.id.txtYatisTarih)
    TextView txtTarih;

    @BindView(R.id.txtalerji)
    Spinner txtalerji;

    @BindView(R.id.txtbulasiciHastalik)
    Spinner txtbulasiciHastalik;

    @BindView(R.id.txtgormeBozukluk)
    Spinner txtgormeBozukluk;

    @BindView(R.id.txtkronikHastalik)
    Spinner txtkronikHastalik;

    @BindView(R.id.txtisitmeBozukluk)
    Spinner txtisitmeBozukluk;

    @BindView(R.id.txthastaEkipman)
    Spinner txthastaEkipmanT;

    @BindView(R.id.txtbilincDurumu)
    Spinner txtbilincDurumu;

    @BindView(R.id.txteklenenKonular)
    EditText txteklenenKonular;

    @BindView(R.id.txthastaTransferBirim)
    Spinner txthastaTransferBirim;

    @BindView(R.id.txtaciklama)
    EditText txtaciklama;

    @BindView(R.id.txtgirisTarih)
    TextView txtgirisTarih;

    @BindView(R.id.txtcikisTarih)
    TextView txtcikisTarih;

    @BindView(R.id.txtsaat)
    Spinner txtsaat;

    @BindView(R.id.txtcikisPersoneladiSoyadi)
    SearchableSpinner txtcikisPersoneladiSoyadi;

    @BindView(R.id.btnEkle)
    Button btnEkle;

    private String hastaIdKlinik;

    private String adiSoyadi;

    /**
     * Shared failure slot for both background tasks, where null means success; each task clears it
     * in onPreExecute, sets it in doInBackground and reads it in onPostExecute, which AsyncTask
     * runs on the UI thread after the background step ends.
     */
    Exception errorException;

    /**
     * Path appended to UrlHead for the POST that stores the new record.
     */
    abstract public String ServiceCreateUrl();

    /**
     * Path appended to UrlHead for the GET that returns the staff list.
     */
    abstract public String ServicePersonelUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasta_transfer_takip_ekle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hasta Transfer Takip Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Must come after setContentView, because binding looks up the annotated views in the
        // layout that call installed.
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        evetHayirArray = getResources().getStringArray(R.array.evetHayır);
        // Extras that are absent leave these fields null; birimSevkId is later parsed as a long
        // for the POST, so a missing value makes the submit fail with an error message.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        K_Id = getIntent().getStringExtra("klinikId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        // The date labels start as day.month.year built from gun, ay and yil, the same format the
        // date pickers write, so btnEkle can append a time to any of them.
        txtgirisTarih.setText(gun + "." + ay + "." + yil);
        txtTarih.setText(gun + "." + ay + "." + yil);
        txtcikisTarih.setText(gun + "." + ay + "." + yil);
        // Started here so the spinner gets filled; btnEkle returns early until this list has
        // loaded.
        personelGetirAsync personelGetAsync = new personelGetirAsync();
        personelGetAsync.execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected class personelGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(HastaTransferTakipEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Personel listesi yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // New lists are created on each run, so a reload replaces rather than appends; a
            // failure part-way leaves them partly filled, but the adapter is set only when
            // errorException stays null.
            personelList = new ArrayList<Organizasyon>();
            personelDizi = new ArrayList<String>();
            String sCookie = prefs.getString("sCookie", "");

            String url = "";
            // Both settings must be non-empty; otherwise url stays empty and the task ends with a
            // settings message instead of opening a connection.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + ServicePersonelUrl();
            }

            if(url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }


            BufferedReader reader = null;
            try {
                URL u = new URL(url);

                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "*/*");
                // Redirects are not followed, so the first response is the one read;
                // getInputStream throws for HTTP status 400 and up, which lands in the catch
                // below.
                conn.setInstanceFollowRedirects(false);
                CookieManager cm = new CookieManager();
                // Stored cookies are separated by "//"
                if (sCookie != null && sCookie.length() > 0) {
                    String[] splitSCookie = sCookie.split("//");
                    if (splitSCookie != null) {
                        for (String cookieStr : splitSCookie) {
                            // Only the first cookie parsed from each piece is kept; a malformed
                            // piece makes HttpCookie.parse throw, which aborts the whole load
                            // through the catch.
                            HttpCookie cookie = HttpCookie.parse(cookieStr).get(0);
                            cm.getCookieStore().add(null, cookie);
                        }
                    }
                }
                if (cm.getCookieStore().getCookies().size() > 0) {
                    // HttpCookie.toString gives name=value for plain cookies, so the join rebuilds
                    // a header such as a=1;b=2.
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", cm.getCookieStore().getCookies()));
                }

                // Response oku
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                // The body must be a JSON object with a data array; getJSONArray throws when the
                // key is missing, which ends the load as an error.
                JSONObject response = new JSONObject(buffer.toString());
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    JSONObject kimlikObj = objObjNullControl(obj, "kimlik");
                    String adiSoyadi = objStrNullControl(kimlikObj, "adiSoyadi");

                    JSONObject organizasyonObj = objObjNullControl(obj, "organizasyon");
                    String oId = objStrNullControl(organizasyonObj, "id");

                    // A non-numeric id throws and stops the whole load; adding to both lists in
                    // the same step keeps them the same length and order.
                    Organizasyon o = new Organizasyon(Long.parseLong(obj.get("id").toString()), adiSoyadi, oId);
                    personelList.add(o);
                    personelDizi.add(adiSoyadi);
                }

            } catch (Exception e) {
                // Views are built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(lay_htransfer_detay, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    }
                });
                errorException = e;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid); //personel listesi yüklendikten sonra
            if (errorException == null) {
                // Built from personelDizi, so a spinner position matches the index of the same
                // person in personelList.
                ArrayAdapter<String> personelKlinikAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, personelDizi);
                personelKlinikAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                txtcikisPersoneladiSoyadi.setAdapter(personelKlinikAdapter);
                // The stored value is used as a list position, defaulting to "0" when absent; "3"
                // selects the fourth name when the list has at least four entries, otherwise the
                // IndexOutOfBoundsException branch selects the first.
                String birimId = prefs.getString("kilBirimID", String.valueOf(0));
                try {
                    int position = Integer.parseInt(birimId);
                    // Throws if the stored position is not in the list
                    Organizasyon o = personelList.get(position);
                    txtcikisPersoneladiSoyadi.setSelection(position);
                } catch (NullPointerException e) {
                    txtcikisPersoneladiSoyadi.setSelection(0);
                } catch (IndexOutOfBoundsException f) {
                    //birim listesinde yoksa
                    txtcikisPersoneladiSoyadi.setSelection(0);
                }
            } else {
                // The message carries errorException's text, so the settings hint from
                // doInBackground reaches the user here; the action leaves the screen.
                Snackbar.make(lay_htransfer_detay, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both paths, after the spinner or the error message has been set up.
            progress.dismiss();
        }
    }

    void tarihBaslangic() {
        // Sets the default locale for the whole process, not just this dialog, so later
        // locale-dependent formatting uses it as well.
        Locale.setDefault(new Locale("TR"));
        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog uses zero-based months, hence ay - 1 when opening and month + 1
                // here; day 5 with month index 2 is written as 5.3.<year>.
                txtTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePicker.show();
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {

        ates = txtates.getText().toString();
        tansiyon = txttansiyon.getText().toString();
        // Joins the date label, the chosen item and seconds; with txtTarih reading 5.3.<year> and
        // the item "14:30" the value is "5.3.<year> 14:30:00".
        saat = txtTarih.getText().toString() + " " + txtsaat.getSelectedItem().toString() + ":00";
        nabiz = txtnabiz.getText().toString();
        solunum = txtsolunum.getText().toString();
        // These choices are sent as positions, not labels, and SendPostRequest parses them back to
        // numbers; a spinner with nothing selected yields "-1".
        alerji = String.valueOf(txtalerji.getSelectedItemPosition());
        bulasiciHastalik = String.valueOf(txtbulasiciHastalik.getSelectedItemPosition());
        gormeBozukluk = String.valueOf(txtgormeBozukluk.getSelectedItemPosition());
        kronikHastalik = String.valueOf(txtkronikHastalik.getSelectedItemPosition());
        isitmeBozukluk = String.valueOf(txtisitmeBozukluk.getSelectedItemPosition());
        bilincDurumu = String.valueOf(txtbilincDurumu.getSelectedItemPosition());
        hastaEkipman = String.valueOf(txthastaEkipmanT.getSelectedItemPosition());
        hastaEkipmanAciklama = "";
        eklenenKonular = txteklenenKonular.getText().toString();
        hastaTransferBirim = String.valueOf(txthastaTransferBirim.getSelectedItemPosition());
        girisTarih = txtgirisTarih.getText().toString();
        cikisTarih = txtcikisTarih.getText().toString();
        int secilenPersonel = txtcikisPersoneladiSoyadi.getSelectedItemPosition();
        // Without a loaded list or a valid selection (nothing selected reports -1) the tap does
        // nothing and no request is sent.
        if (personelList == null || secilenPersonel < 0 || secilenPersonel >= personelList.size()) {
            return;
        }
        // Both approval fields take the id of the same selected staff member.
        girisPersonelOnay = String.valueOf(personelList.get(txtcikisPersoneladiSoyadi.getSelectedItemPosition()).getId());
        cikisPersonelOnay = String.valueOf(personelList.get(txtcikisPersoneladiSoyadi.getSelectedItemPosition()).getId());

        aciklama = txtaciklama.getText().toString();
        birimSevk = birimSevkId;

        // The fields above must be set before the task starts, because doInBackground reads them
        // directly from the activity.
        SendPostRequest sendRequest = new SendPostRequest();
        sendRequest.execute();
    }

    /**
     * Same picker pattern as tarihBaslangic, writing to txtgirisTarih, which is sent with a
     * midnight time appended.
     */
    void tarihGirisLayout() {
        Locale.setDefault(new Locale("TR"));
        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtgirisTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePicker.show();
    }

    /**
     * Same picker pattern again for txtcikisTarih, also sent with a midnight time.
     */
    void tarihCikisLayout() {
        Locale.setDefault(new Locale("TR"));
        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtcikisTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        datePicker.show();
    }


    /**
     * Sends the record built from the fields btnEkle filled; the outcome shown to the user depends
     * on errorException, not on the returned string.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(HastaTransferTakipEkleActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String sCookie = prefs.getString("sCookie", "");
            // If either setting is empty, url stays empty and new URL("") throws
            // MalformedURLException, which the catch turns into the error shown.
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + ServiceCreateUrl();
            }

            HttpURLConnection conn = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {

                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "*/*");
                conn.setInstanceFollowRedirects(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                JSONObject jsonParam = new JSONObject();
                // JSONObject.NULL serializes as a JSON null, whereas putting a Java null would
                // remove the key from the object.
                jsonParam.put("id", JSONObject.NULL);
                jsonParam.put("ates", ates);
                jsonParam.put("tansiyon", tansiyon);
                jsonParam.put("saat", saat);
                jsonParam.put("nabiz", nabiz);
                jsonParam.put("solunum", solunum);
                // Long.parseLong turns the stored positions back into numbers; hastaEkipman below
                // is sent as the text form of its position instead.
                jsonParam.put("alerji", Long.parseLong(alerji));
                jsonParam.put("bulasiciHastalik", Long.parseLong(bulasiciHastalik));
                jsonParam.put("gormeBozukluk", Long.parseLong(gormeBozukluk));
                jsonParam.put("kronikHastalik", Long.parseLong(kronikHastalik));
                jsonParam.put("isitmeBozukluk", Long.parseLong(isitmeBozukluk));
                jsonParam.put("bilincDurumu", Long.parseLong(bilincDurumu));
                jsonParam.put("hastaEkipman", hastaEkipman);
                jsonParam.put("eklenenKonular", eklenenKonular);
                jsonParam.put("hastaTransferBirim", Long.parseLong(hastaTransferBirim) + 1);   // 1-based, as the list reads it
                // The pickers give only a date, so midnight is appended: "5.3.<year>" becomes
                // "5.3.<year> 00:00:00".
                jsonParam.put("girisTarih", girisTarih + " 00:00:00");
                jsonParam.put("cikisTarih", cikisTarih + " 00:00:00");
                jsonParam.put("aciklama", aciklama);

                JSONObject jsonOnayCikis = new JSONObject();
                // Each nested reference carries only an id; cikisPersonelOnay and
                // girisPersonelOnay get the same value because btnEkle fills both from one
                // selection.
                jsonOnayCikis.put("id", Long.parseLong(girisPersonelOnay));
                jsonParam.put("cikisPersonelOnay", jsonOnayCikis);

                JSONObject jsonObjectBirimSevk = new JSONObject();
                // birimSevkId comes from the intent; a missing or non-numeric value throws here
                // and nothing is sent.
                jsonObjectBirimSevk.put("id", Long.parseLong(birimSevkId));
                jsonParam.put("birimSevk", jsonObjectBirimSevk);

                JSONObject jsonObjectGPO = new JSONObject();
                jsonObjectGPO.put("id", Long.parseLong(girisPersonelOnay));
                jsonParam.put("girisPersonelOnay", jsonObjectGPO);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                CookieManager cm = new CookieManager();
                // Stored cookies are separated by "//"
                if (sCookie != null && sCookie.length() > 0) {
                    String[] splitSCookie = sCookie.split("//");
                    if (splitSCookie != null) {
                        for (String cookieStr : splitSCookie) {
                            HttpCookie cookie = HttpCookie.parse(cookieStr).get(0);
                            cm.getCookieStore().add(null, cookie);
                        }
                        if (cm.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie",
                                    TextUtils.join(";", cm.getCookieStore().getCookies()));
                        }
                    }
                }


                // getOutputStream opens the connection, so every header, including Cookie, has to
                // be set before this point.
                writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                // An empty body counts as success; a JSON body with an exception object turns its
                // message into the error, and a body that is not JSON throws into the catch.
                if (buffer.toString().length() > 0) {
                    JSONObject response = new JSONObject(buffer.toString());
                    if (response.has("exception")) {
                        JSONObject exceptionObject = response.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionObject.get("message").toString());
                        return null;
                    }
                }
                return null;

            } catch (Exception e) {
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // The finally block runs on every return path above, including the early return
                // for a server-reported exception.
                Utils.baglantiKapat(writer, reader, conn);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the screen closes; on failure the form stays open and the snackbar offers
            // a way back.
            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                Snackbar.make(lay_htransfer_detay, " Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

}
