/*
 * Collects one pregnancy-monitoring entry from form widgets and posts it as JSON to a server path
 * that each subclass supplies through sendUrl. onCreate reads the patient extras from the
 * launching intent, fills the header fields and sets the default dates. The three date fields open
 * pickers that write the chosen day back as d.M.yyyy text, and the add button starts
 * SendPostRequest, which builds the JSON from the widgets, attaches stored cookies, posts it and
 * reads the reply. The shared errorException field carries any failure from the background step to
 * onPostExecute, which closes the screen on success or shows the message otherwise.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Abstract only so subclasses can choose the endpoint path; the form, the pickers and the
 * submission are shared.
 */
public abstract class GebeIzlemEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.lay_gebeFormEkle)
    LinearLayout lay_gebeFormEkle;
    @BindView(R.id.tv_lohusaAd)
    TextView tv_lohusaAd;
    @BindView(R.id.tv_islemno)
    TextView tv_islemno;
    @BindView(R.id.txtTarih)
    TextView txtTarih;
    @BindView(R.id.txtBoy)
    EditText txtBoy;
    @BindView(R.id.txtKilo)
    EditText txtKilo;
    @BindView(R.id.spnGebelikDurum)
    Spinner spnGebelikDurum;
    @BindView(R.id.spnAnomaliliDogum)
    Spinner spnAnomaliliDogum;
    @BindView(R.id.spnIzlemIslemTuru)
    Spinner spnIzlemIslemTuru;
    @BindView(R.id.spnKacinciGebelikIzlem)
    Spinner spnKacinciGebelikIzlem;
    @BindView(R.id.spnIdrardaProtein)
    Spinner spnIdrardaProtein;
    @BindView(R.id.txtSonAdetTarihi)
    TextView txtSonAdetTarihi;
    @BindView(R.id.txtGebelikSonlandirma)
    TextView txtGebelikSonlandirma;
    @BindView(R.id.tv_duzmeYasCinsiyet)
    TextView tv_duzmeYasCinsiyet;

    /**
     * birimSevkId is parsed with Long.valueOf when posting, so non-numeric text makes the
     * submission fail through the catch in doInBackground.
     */
    String birimSevkId, yasCinsiyet, islemNo, adiSoyadi;
    /**
     * onPreExecute resets this to null and doInBackground sets it on failure; onPostExecute treats
     * null as success.
     */
    Exception errorException = null;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebe_izlem_ekle);

        ActionBar ab = getSupportActionBar();
        ab.setTitle("Gebe İzlem Ekle");
        ab.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        islemNo = getIntent().getStringExtra("islemNo");

        tv_islemno.setText(islemNo);
        tv_lohusaAd.setText(adiSoyadi);
        tv_duzmeYasCinsiyet.setText(yasCinsiyet);
        // gun, ay and yil are ints, so the default date has the same unpadded d.M.yyyy form that
        // the pickers write.
        txtTarih.setText(gun + "." + ay + "." + yil);
        // "--/--/--" is the marker that doInBackground checks to leave these two dates out of the
        // JSON, so this text and that check must stay identical.
        txtGebelikSonlandirma.setText("--/--/--");
        txtSonAdetTarihi.setText("--/--/--");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.txtTarih)
    void txtTarih() {
        // Changes the default locale for the whole process, not only for this dialog, before each
        // picker is built.
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence +1: month index 2 with day 5 writes
                // "5.3." followed by the year, with no zero padding.
                txtTarih.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        };
        // The picker opens on gun/ay/yil rather than on the date already in the field; ay - 1
        // converts the 1-based month to the picker's zero-based month.
        DatePickerDialog dialog = new DatePickerDialog(GebeIzlemEkleActivity.this, myDateListener, yil, (ay - 1), gun);
        dialog.show();
    }

    @OnClick(R.id.txtGebelikSonlandirma)
    void txtGebelikSonlandirma() {
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Same d.M.yyyy form as txtTarih; once a date is picked the placeholder is gone,
                // so this date is always sent.
                txtGebelikSonlandirma.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(GebeIzlemEkleActivity.this, myDateListener, yil, (ay - 1), gun);
        dialog.show();
    }

    @OnClick(R.id.txtSonAdetTarihi)
    void txtSonAdetTarihi() {
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Once set, the field no longer matches the placeholder, so sonAdetTarihi is
                // included in the next submission.
                txtSonAdetTarihi.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(GebeIzlemEkleActivity.this, myDateListener, yil, (ay - 1), gun);
        dialog.show();
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {
        // A new task is made on each click because an AsyncTask instance can execute only once.
        GebeIzlemEkleActivity.SendPostRequest send = new GebeIzlemEkleActivity.SendPostRequest();
        send.execute();
    }

    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Built on the UI thread with the task, shown in onPreExecute and dismissed in
         * onPostExecute; being non-cancelable, it covers the form while the request runs.
         */
        final ProgressDialog progress = new ProgressDialog(GebeIzlemEkleActivity.this);

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... params) {

            String url;

            // If hbysIp or hbysPort is empty, url stays empty, new URL("") throws
            // MalformedURLException, and the catch below reports it through the snackbar.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sendUrl();
            } else {
                url = "";
            }

            try {
                URL object = new URL(url);
                URLConnection con = object.openConnection();

                JSONObject jsonObjectGonder = new JSONObject();
                // The JSONObject.put method drops a key whose value is null, so the request body
                // carries no id field.
                jsonObjectGonder.put("id", null);
                // The date text gets a midnight time appended, for example "5.3." plus the year
                // followed by " 00:00:00".
                jsonObjectGonder.put("tarih", txtTarih.getText() + " 00:00:00");
                // Empty boy or kilo fields are left out; text that is not a whole number, such as
                // "62.5", makes Long.valueOf throw, which stops the request before anything is
                // sent.
                if (!txtBoy.getText().toString().equals("")) {
                    jsonObjectGonder.put("boy", Long.valueOf(txtBoy.getText().toString()));
                }
                if (!txtKilo.getText().toString().equals("")) {
                    jsonObjectGonder.put("kilo", Long.valueOf(txtKilo.getText().toString()));
                }
                // Spinner positions are sent as codes: risk, islemTuru and kacinciGebeIzlem send
                // the zero-based position, while idrardaProtein and anomaliliDogum add 1, so their
                // first item sends 1; reordering spinner entries changes the codes sent.
                jsonObjectGonder.put("gebelikteRiskDurumu", spnGebelikDurum.getSelectedItemPosition());
                jsonObjectGonder.put("idrardaProtein", spnIdrardaProtein.getSelectedItemPosition() + 1);
                jsonObjectGonder.put("islemTuru", spnIzlemIslemTuru.getSelectedItemPosition());
                jsonObjectGonder.put("anomaliliDogum", spnAnomaliliDogum.getSelectedItemPosition() + 1);
                if (!txtGebelikSonlandirma.getText().toString().equals("--/--/--")) {
                    jsonObjectGonder.put("gebelikSonlanmaTarihi", txtGebelikSonlandirma.getText() + " 00:00:00");
                }
                if (!txtSonAdetTarihi.getText().toString().equals("--/--/--")) {
                    jsonObjectGonder.put("sonAdetTarihi", txtSonAdetTarihi.getText() + " 00:00:00");
                }
                jsonObjectGonder.put("kacinciGebeIzlem", spnKacinciGebelikIzlem.getSelectedItemPosition());

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));
                jsonObjectGonder.put("birimSevk", birimSevk);

                // Request properties and doOutput must be set before getOutputStream; an http
                // URLConnection with doOutput true sends the body as a POST.
                con.setRequestProperty("Content-Type", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);

                // stored cookies are joined with "//"
                if (cookie != null && cookie.length() > 0) {
                    CookieManager cookieManager = new CookieManager();
                    // Each piece goes through HttpCookie.parse and only its first cookie is kept;
                    // a piece that does not parse throws IllegalArgumentException, which ends the
                    // request through the catch.
                    String th1[] = cookie.split("//");
                    if (th1 != null) {
                        for (String th : th1) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(th).get(0));
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            // Cookies are joined with ";" using each HttpCookie's toString form.
                            con.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The writer is closed in finally, which also closes the output stream, before the
                // response is read.
                OutputStream os = con.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                try {
                    writer.write(jsonObjectGonder.toString());
                    writer.flush();
                } finally {
                    writer.close();
                }


                // For an HTTP error status getInputStream throws an IOException, which is caught
                // below and shown. Lines are appended without separators, which leaves a JSON body
                // intact.
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                try {
                    while ((line = br.readLine()) != null) {
                        buffer.append(line);
                    }
                } finally {
                    br.close();
                }

                // An empty body counts as success. A top-level "exception" object becomes a
                // failure carrying its "message", and a body that is not a JSON object throws
                // JSONException into the catch.
                if (buffer.toString().length() > 0) {
                    JSONObject jobt = new JSONObject(buffer.toString());

                    if (jobt.has("exception")) {
                        JSONObject o = jobt.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(o.get("message").toString());
                        return null;
                    }
                }
            } catch (Exception e) {
                errorException = e;
                // Only errorException matters downstream, because onPostExecute decides success
                // from that field.
                return "Exception: " + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // On success the screen closes. On failure the form keeps its values so the user can
            // submit again, and the snackbar action only leaves the screen.
            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                Snackbar.make(lay_gebeFormEkle, errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
        }
    }

    /**
     * Called on the background thread at each submission; the result is appended to UrlHead to
     * form the request address.
     */
    public abstract String sendUrl();

}
