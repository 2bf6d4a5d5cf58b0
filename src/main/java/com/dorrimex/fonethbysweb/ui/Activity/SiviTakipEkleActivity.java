/*
 * Collects one Sıvı takip entry from a form and POSTs it as JSON to the server, returning to the
 * previous screen on success. onCreate binds the views, prefills the date from the inherited gun,
 * ay and yil values, and reads the Intent extras. The add button takes a snapshot of the fields
 * and starts SendPostRequest. That task builds and sends the body on a background thread with the
 * stored cookies. It reports failures through the shared errorException field, which onPostExecute
 * checks.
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import org.json.JSONObject;

public abstract class SiviTakipEkleActivity extends RootAppCombatActivity {

    /**
     * Reset in onPreExecute and set by the background task; null after a run means the entry was
     * accepted.
     */
    Exception errorException = null;

    @BindView(R.id.txtsaat)
    Spinner txtsaat;

    @BindView(R.id.txttarih)
    TextView txttarih;

    @BindView(R.id.Cinsi)
    EditText txtCinsi;

    @BindView(R.id.Ekleyen)
    EditText txtEkleyen;

    @BindView(R.id.Alınan)
    EditText txtAldığı;

    @BindView(R.id.Cikardigi)
    EditText txtÇıkardığı;

    @BindView(R.id.Balans)
    EditText txtBalans;

    @BindView(R.id.btnEkle)
    Button btnEkle;

    @BindView(R.id.lay_SiviTakip)
    LinearLayout lay_SiviTakip;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Copies of the form values taken on each add click and passed to the task as plain strings.
     */
    String tarih, saat, cins, ekleyen, alinan, cikarilan, balans;
    String adiSoyadi, birimSevkId, hastaGelisId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sivi_takip_ekle);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Sıvı Takip Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Uses the same day.month.year format with dots that tarihBitis writes, without zero
        // padding.
        txttarih.setText(gun + "." + ay + "." + yil);

        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        btnEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    tarih = txttarih.getText().toString();
                    // The spinner's index is sent, not its label; for example the third entry
                    // gives "2", which is later parsed as a long.
                    saat = String.valueOf(txtsaat.getSelectedItemPosition());
                    cins = txtCinsi.getText().toString();
                    balans = txtBalans.getText().toString();
                    alinan = txtAldığı.getText().toString();
                    cikarilan = txtÇıkardığı.getText().toString();

                    new SendPostRequest(alinan, cikarilan, tarih, saat, cins).execute();
            }
        });

    }

    void tarihBitis() {
        // This changes the default locale for the whole process, not only for this dialog.
        Locale.setDefault(new Locale("TR"));

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at zero; for example monthOfYear 2 with day 5 is written
                // as "5.3." followed by the year.
                monthOfYear++;

                String structedDate = dayOfMonth + "." + monthOfYear + "." + year;

                txttarih.setText(structedDate);
            }
        }, yil, ay - 1, gun);

        dpd.show();
    }

    private class SendPostRequest extends AsyncTask<String, Void, String> {

        String alinanSıvı, cikarilanSıvı, tarihSıvı, saatSıvı, siviCinsi;
        final ProgressDialog progress = new ProgressDialog(SiviTakipEkleActivity.this);

        public SendPostRequest(String alinanSıvı, String cikarilanSıvı, String tarihSıvı, String saatSıvı, String siviCinsi) {
            this.alinanSıvı = alinanSıvı;
            this.cikarilanSıvı = cikarilanSıvı;
            this.tarihSıvı = tarihSıvı;
            this.saatSıvı = saatSıvı;
            this.siviCinsi = siviCinsi;
        }

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {
            String sCookie = prefs.getString("sCookie", "");
            String sURL = "";

            // When either setting is empty, sURL stays empty and new URL below throws
            // MalformedURLException, which the catch turns into the error shown.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                sURL = UrlHead + serviceUrl();
            }

            HttpURLConnection conn = null;
            try {
                URL url = new URL(sURL); // here is your URL path
                conn = (HttpURLConnection) url.openConnection();

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", JSONObject.NULL);

                JSONObject birimSevkObj = new JSONObject();
                // Long.valueOf throws NumberFormatException for an empty or non-numeric value,
                // such as a blank Alınan field; that lands in the catch and its message is shown.
                birimSevkObj.put("id", Long.valueOf(birimSevkId));
                jsonParam.put("birimSevk", birimSevkObj);

                jsonParam.put("id", JSONObject.NULL);
                // Only the date comes from the form; the time of day is fixed at midnight, and the
                // hour is sent separately in saat.
                jsonParam.put("tarih", tarihSıvı + " " + "00:00:00");
                jsonParam.put("saat", Long.valueOf(saatSıvı));
                jsonParam.put("siviCinsi", siviCinsi);
                jsonParam.put("aldigiSivi", Long.valueOf(alinanSıvı));
                jsonParam.put("cikardigiSivi", Long.valueOf(cikarilanSıvı));
                jsonParam.put("balans", JSONObject.NULL);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // Cookies are parsed as in the list screen, and the Cookie header is added only if
                // at least one cookie was stored.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");

                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body must be written before getInputStream, because reading the response
                // commits the request.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                wr.write(jsonParam.toString());
                wr.flush();
                wr.close();


                // For HTTP error statuses HttpURLConnection's getInputStream throws IOException,
                // so server-side failures also reach the catch.
                BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";

                while ((line = bReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bReader.close();

                // An empty body counts as success; a JSON body with an exception object turns that
                // object's message into the error.
                if (stringBuffer.toString().length() > 0) {
                    jsonParam = new JSONObject(stringBuffer.toString());

                    if (jsonParam.has("exception")) {
                        JSONObject jsonException = jsonParam.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                    }
                }
            } catch (Exception e) {
                errorException = e;
                // onPostExecute ignores this string and decides only by errorException.
                return "Exception: " + e.getMessage();
            } finally {
                // The connection is released on both success and failure.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (errorException == null) {
                // onBackPressed here already calls finish, which returns to the list screen.
                onBackPressed();
                finish();
            } else {
                Snackbar.make(lay_SiviTakip, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both paths, after the snackbar has been queued.
            progress.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Full path after UrlHead for the POST; unlike the list screen, no filter is appended.
     */
    public abstract String serviceUrl();


}
