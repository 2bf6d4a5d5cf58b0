/*
 * Abstract Android screen that collects one nutritional risk screening entry (date, height,
 * weight, computed BMI, six spinner scores, two groups of four mutually exclusive checkboxes and a
 * note) and POSTs it as JSON to a path supplied by the subclass through sendPostUrl. onCreate
 * binds the views, wires spinner listeners that show or hide two extra containers, fills the date
 * from the inherited gun, ay and yil fields, and recomputes BMI whenever the weight text changes.
 * btnEkle starts SendPostRequest, which builds the JSON from the current widget state on a
 * background thread, attaches the stored cookies, and records any failure in the shared
 * errorException field. onPostExecute reads that field to either leave the screen or show the
 * error in a Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Declared abstract because only the target URL path, via sendPostUrl, is left to subclasses; the
 * layout, view bindings, validation behaviour and request building are all shared here.
 */
public abstract class NutrisyonelRiskTaramasiEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.lay_nutrisyonelRiskEkle)
    ScrollView lay_nutrisyonelRiskEkle;

    /**
     * Hidden in onCreate and shown together with javaLayout3 whenever any of the four screening
     * spinners is moved to position 1.
     */
    @BindView(R.id.flay_container)
    LinearLayout javaLayout2;

    @BindView(R.id.flay_container2)
    LinearLayout javaLayout3;

    /**
     * Three accordion panels driven by expandableButton1, 2 and 3; when a panel's own toggle
     * leaves it not expanded, the other two are collapsed as well.
     */
    @BindView(R.id.layoutExpandable)
    ExpandableRelativeLayout expandableLayout1;

    @BindView(R.id.layoutExpandable2)
    ExpandableRelativeLayout expandableLayout2;

    @BindView(R.id.layoutExpandable3)
    ExpandableRelativeLayout expandableLayout3;

    /**
     * Header texts whose right-hand compound drawable is switched between the up and down arrows
     * to match their panel's state.
     */
    @BindView(R.id.textExpandable)
    TextView txtExpandleButton;

    @BindView(R.id.textExpandable2)
    TextView txtExpandleButton2;

    @BindView(R.id.textExpandable3)
    TextView txtExpandleButton3;

    @BindView(R.id.editTxtDiyetisyenNotu)
    EditText edtDiyetisyenNotu;

    @BindView(R.id.spinnerNutrisyonelTedaviPlani)
    Spinner spnNutrisyonelTedaviPlani;
    @BindView(R.id.spinnerBeslenmeDurumu)
    Spinner spnBesinDurumu;
    @BindView(R.id.spinnerNormalBesinGereksinimi)
    Spinner spnNormalBesinGereksinim;

    @BindView(R.id.spinnerHastalik)
    Spinner spnHastalik;

    @BindView(R.id.spinnerKiloKaybı1)
    Spinner spnKiloKaybı;
    @BindView(R.id.spinnerBedenKitle)
    Spinner spnBedenKitle;

    @BindView(R.id.editTxtNutrisyonelTarih)
    TextView txtTarihYaz;

    @BindView(R.id.editTextBoy)
    TextView edtBoy;
    @BindView(R.id.editTextVucutAgirligi)
    TextView edtVucutAgirlik;
    @BindView(R.id.editTxtVuucutKitle)
    TextView edtVKI;

    /**
     * First checkbox group; onCheckBoxClick clears the other three boxes of this group whenever
     * one of them is clicked.
     */
    @BindView(R.id.bd_chckbox1)
    CheckBox chckNormalBeslenmeDurumu;
    @BindView(R.id.bd_chckbox2)
    CheckBox chchKiloKaybi3ay;
    @BindView(R.id.bd_chckbox3)
    CheckBox chckKiloKaybi2ay;
    @BindView(R.id.bd_chckbox4)
    CheckBox chckKiloKaybi1ay;
    /**
     * Second checkbox group of four, handled the same way by onCheckBoxClick2.
     */
    @BindView(R.id.hs_chckbox1)
    CheckBox chckNormalBesinGereksinimY0;

    @BindView(R.id.hs_chckbox2)
    CheckBox chckKalcaKirigi;

    @BindView(R.id.hs_chckbox3)
    CheckBox chckOnemliAmeliyat;

    @BindView(R.id.hs_chckbox4)
    CheckBox chckKafaTravmasi;

    /**
     * Opened in onCreate from the private "fonetHbys" file; SendPostRequest reads the stored
     * "sCookie" string from it.
     */
    SharedPreferences prefs;

    /**
     * Taken from the launching Intent's "birimSevkId" extra and sent as the nested birimSevk.id,
     * so it must parse as a long for the request to be built.
     */
    private String birimSevkId;

    /**
     * Reset on the UI thread in onPreExecute, set on the background thread in doInBackground, then
     * read in onPostExecute; non-null there means the save failed and its message is shown.
     */
    Exception errorException;
    /**
     * Pattern dd.MM.yyyy; reassigned both in onCreate and in every date pick, and used to
     * normalise the date text.
     */
    SimpleDateFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the inflated layout, so setContentView must come first or the
        // @BindView fields cannot be resolved.
        setContentView(R.layout.activity_nutrisyonel_risk_taramasi_ekle);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // Html.fromHtml with a small tag renders the title in a reduced font size.
        actionBar.setTitle(Html.fromHtml("<small>Nutrisyonel Risk Taraması Ekle</small>"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        Intent intentEkle = getIntent();
        // Stays null when the extra is absent; Long.valueOf then throws inside doInBackground and
        // the error Snackbar appears instead of a save.
        birimSevkId = intentEkle.getStringExtra("birimSevkId");

        // Both extra containers start hidden; only the spinner listeners below can reveal them.
        javaLayout2.setVisibility(View.GONE);
        javaLayout3.setVisibility(View.GONE);


        // The four listeners share one rule: the containers become visible when the changed
        // spinner is at position 1, and are hidden only when it is not and the other three are all
        // at position 0. Example: spnBedenKitle at 1 shows them; moving it back to 0 while the
        // others are 0 hides them, but if spnKiloKaybı is still at 1 they stay visible.
        spnBedenKitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnBedenKitle.getSelectedItemPosition() == 1) {
                    javaLayout2.setVisibility(View.VISIBLE);
                    javaLayout3.setVisibility(View.VISIBLE);
                } else {
                    if (spnKiloKaybı.getSelectedItemPosition() == 0 && spnBesinDurumu.getSelectedItemPosition() == 0 && spnHastalik.getSelectedItemPosition() == 0) {
                        javaLayout2.setVisibility(View.GONE);
                        javaLayout3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same show and hide rule, keyed on spnKiloKaybı with the other three spinners checked for
        // position 0.
        spnKiloKaybı.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnKiloKaybı.getSelectedItemPosition() == 1) {
                    javaLayout2.setVisibility(View.VISIBLE);
                    javaLayout3.setVisibility(View.VISIBLE);
                } else {
                    if (spnBedenKitle.getSelectedItemPosition() == 0 && spnBesinDurumu.getSelectedItemPosition() == 0 && spnHastalik.getSelectedItemPosition() == 0) {
                        javaLayout2.setVisibility(View.GONE);
                        javaLayout3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same rule, keyed on spnBesinDurumu.
        spnBesinDurumu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnBesinDurumu.getSelectedItemPosition() == 1) {
                    javaLayout2.setVisibility(View.VISIBLE);
                    javaLayout3.setVisibility(View.VISIBLE);
                } else {
                    if (spnKiloKaybı.getSelectedItemPosition() == 0 && spnBedenKitle.getSelectedItemPosition() == 0 && spnHastalik.getSelectedItemPosition() == 0) {
                        javaLayout2.setVisibility(View.GONE);
                        javaLayout3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same rule, keyed on spnHastalik.
        spnHastalik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnHastalik.getSelectedItemPosition() == 1) {
                    javaLayout2.setVisibility(View.VISIBLE);
                    javaLayout3.setVisibility(View.VISIBLE);
                } else {
                    if (spnKiloKaybı.getSelectedItemPosition() == 0 && spnBesinDurumu.getSelectedItemPosition() == 0 && spnBedenKitle.getSelectedItemPosition() == 0) {
                        javaLayout2.setVisibility(View.GONE);
                        javaLayout3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            // Parsing then formatting pads the inherited gun, ay and yil values to two digits,
            // e.g. day 5 and month 3 become "05.03." followed by the year.
            formatter = new SimpleDateFormat("dd.MM.yyyy");
            String stringDate = gun + "." + ay + "." + yil;
            Date tarih = formatter.parse(stringDate);
            txtTarihYaz.setText(formatter.format(tarih));
        } catch (ParseException e) {
            txtTarihYaz.setText(gun + "." + ay + "." + yil);
            e.printStackTrace();
        }


        // BMI is recomputed only when the weight field changes; editing height alone leaves edtVKI
        // as it was until weight is touched again.
        edtVucutAgirlik.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // US symbols force '.' as the decimal point regardless of device locale, so the
                // vki text later sent to the server uses a dot.
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                otherSymbols.setGroupingSeparator('.');
                DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
                // Both fields must be non-empty; height is treated as centimetres and divided by
                // 100. Example: 170 and 68 give 68 / (1.7 * 1.7) = 23.529..., shown as "23.53" by
                // the "#.##" pattern.
                if (!edtVucutAgirlik.getText().toString().equals("") && !edtBoy.getText().toString().equals("")) {
                    double boyMetre = Double.parseDouble(edtBoy.getText().toString()) / 100;
                    double vki = Double.parseDouble(edtVucutAgirlik.getText().toString()) / (boyMetre * boyMetre);
                    edtVKI.setText(df.format(vki));
                }
            }
        });

    }

    /**
     * Radio-like behaviour for the first group: the clicked view's id picks the case, and the
     * other three boxes are cleared if any of them is checked. The clicked box keeps whatever
     * state the click gave it, so unchecking it can leave none checked.
     */
    public void onCheckBoxClick(View view) {
        switch (view.getId()) {
            case R.id.bd_chckbox1:
                if (chchKiloKaybi3ay.isChecked() || chckKiloKaybi2ay.isChecked() || chckKiloKaybi1ay.isChecked()) {
                    chchKiloKaybi3ay.setChecked(false);
                    chckKiloKaybi2ay.setChecked(false);
                    chckKiloKaybi1ay.setChecked(false);
                }
                break;
            case R.id.bd_chckbox2:
                if (chckNormalBeslenmeDurumu.isChecked() || chckKiloKaybi2ay.isChecked() || chckKiloKaybi1ay.isChecked()) {
                    chckNormalBeslenmeDurumu.setChecked(false);
                    chckKiloKaybi2ay.setChecked(false);
                    chckKiloKaybi1ay.setChecked(false);
                }
                break;
            case R.id.bd_chckbox3:
                if (chchKiloKaybi3ay.isChecked() || chckNormalBeslenmeDurumu.isChecked() || chckKiloKaybi1ay.isChecked()) {
                    chchKiloKaybi3ay.setChecked(false);
                    chckNormalBeslenmeDurumu.setChecked(false);
                    chckKiloKaybi1ay.setChecked(false);
                }
                break;
            case R.id.bd_chckbox4:
                if (chchKiloKaybi3ay.isChecked() || chckKiloKaybi2ay.isChecked() || chckNormalBeslenmeDurumu.isChecked()) {
                    chchKiloKaybi3ay.setChecked(false);
                    chckKiloKaybi2ay.setChecked(false);
                    chckNormalBeslenmeDurumu.setChecked(false);
                }
                break;
        }
    }

    /**
     * Same exclusion rule for the second group: clicking any of its four boxes clears the other
     * three.
     */
    public void onCheckBoxClick2(View view) {
        switch (view.getId()) {
            case R.id.hs_chckbox1:

                if (chckKalcaKirigi.isChecked() || chckOnemliAmeliyat.isChecked() || chckKafaTravmasi.isChecked()) {
                    chckKalcaKirigi.setChecked(false);
                    chckOnemliAmeliyat.setChecked(false);
                    chckKafaTravmasi.setChecked(false);
                }
                break;
            case R.id.hs_chckbox2:
                if (chckNormalBesinGereksinimY0.isChecked() || chckOnemliAmeliyat.isChecked() || chckKafaTravmasi.isChecked()) {
                    chckNormalBesinGereksinimY0.setChecked(false);
                    chckOnemliAmeliyat.setChecked(false);
                    chckKafaTravmasi.setChecked(false);
                }
                break;
            case R.id.hs_chckbox3:
                if (chckKalcaKirigi.isChecked() || chckNormalBesinGereksinimY0.isChecked() || chckKafaTravmasi.isChecked()) {
                    chckKalcaKirigi.setChecked(false);
                    chckNormalBesinGereksinimY0.setChecked(false);
                    chckKafaTravmasi.setChecked(false);
                }
                break;
            case R.id.hs_chckbox4:
                if (chckKalcaKirigi.isChecked() || chckOnemliAmeliyat.isChecked() || chckNormalBesinGereksinimY0.isChecked()) {
                    chckKalcaKirigi.setChecked(false);
                    chckOnemliAmeliyat.setChecked(false);
                    chckNormalBesinGereksinimY0.setChecked(false);
                }
                break;
        }
    }

    /**
     * A new SendPostRequest is created on each call, since an AsyncTask instance can be executed
     * only once.
     */
    void btnEkle() {
        new SendPostRequest().execute();
    }

    /**
     * Path appended to the inherited UrlHead to form the POST URL; it is used only when hbysIp and
     * hbysPort are both non-empty.
     */
    public abstract String sendPostUrl();

    /**
     * Inner, non-static task so it can read the activity's views and fields directly; the lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Created together with the task on the thread that calls btnEkle; shown in onPreExecute
         * and dismissed at the end of onPostExecute on both outcomes.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelRiskTaramasiEkleActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared before each run so an error left over from a previous attempt does not make
            // this one look failed.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            // Neither back nor an outside touch can dismiss the dialog while the request is
            // running.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String server_response = "";
            String sCook = prefs.getString("sCookie", "");
            String sendPostRymServisUrl;
            // An empty URL string makes new URL throw MalformedURLException below, which the catch
            // records as the error shown to the user.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                sendPostRymServisUrl = "";
            } else {
                sendPostRymServisUrl = UrlHead + sendPostUrl();
            }

            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(sendPostRymServisUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Accept", "*/*");
                // Redirects are not followed; whatever the first response carries is what gets
                // read below.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", JSONObject.NULL);
                // Only a date is picked, so midnight is appended to form a date-time text.
                jsonParam.put("tarih", txtTarihYaz.getText().toString() + " 00:00:00");
                jsonParam.put("boy", edtBoy.getText().toString());
                jsonParam.put("kilo", edtVucutAgirlik.getText().toString());
                jsonParam.put("vki", edtVKI.getText().toString());
                // spnNutrisyonelTedaviPlani is sent 1-based (position 0 becomes 1), while the
                // other spinners below are sent as their raw 0-based positions.
                jsonParam.put("nutrisyonelTedaviPlani", (spnNutrisyonelTedaviPlani.getSelectedItemPosition() + 1));
                jsonParam.put("bedenKitle", spnBedenKitle.getSelectedItemPosition());
                jsonParam.put("kiloKaybi", spnKiloKaybı.getSelectedItemPosition());
                jsonParam.put("besinDurumu", spnBesinDurumu.getSelectedItemPosition());
                jsonParam.put("hastalik", spnHastalik.getSelectedItemPosition());
                jsonParam.put("normalBesinGereksinim", spnNormalBesinGereksinim.getSelectedItemPosition());
                // Checkbox states go out as the numbers 1 or 0 rather than JSON booleans.
                jsonParam.put("normalBeslenmeDurumu", chckNormalBeslenmeDurumu.isChecked() ? 1 : 0);
                jsonParam.put("kiloKaybi3ay", chchKiloKaybi3ay.isChecked() ? 1 : 0);
                jsonParam.put("kiloKaybi2ay", chckKiloKaybi2ay.isChecked() ? 1 : 0);
                jsonParam.put("kiloKaybi1ay", chckKiloKaybi1ay.isChecked() ? 1 : 0);
                jsonParam.put("normalBesinGereksinimY0", chckNormalBesinGereksinimY0.isChecked() ? 1 : 0);
                jsonParam.put("kalcaKirigi", chckKalcaKirigi.isChecked() ? 1 : 0);
                jsonParam.put("onemliAmeliyat", chckOnemliAmeliyat.isChecked() ? 1 : 0);
                jsonParam.put("kafaTravmasi", chckKafaTravmasi.isChecked() ? 1 : 0);
                jsonParam.put("diyetisyenNotu", edtDiyetisyenNotu.getText().toString());
                JSONObject jsonBirimSevk = new JSONObject();
                // Long.valueOf throws NumberFormatException for a null or non-numeric birimSevkId,
                // which ends in the catch below before any bytes are written.
                jsonBirimSevk.put("id", Long.valueOf(birimSevkId));
                jsonParam.put("birimSevk", jsonBirimSevk);

                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                // A fresh CookieManager per request only collects the parsed cookies so they can
                // be joined into one header; it is not installed as the default handler.
                CookieManager manager = new CookieManager();
                if (sCook != null && sCook.length() > 0) {
                    // The stored string holds several cookies separated by "//"; from each part
                    // only the first cookie that HttpCookie.parse returns is kept.
                    String[] Cookies = sCook.split("//");
                    if (Cookies != null) {
                        for (String cook : Cookies) {
                            List<HttpCookie> cookies = HttpCookie.parse(cook);
                            manager.getCookieStore().add(null, cookies.get(0));
                        }
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            // All collected cookies are joined with ";" into a single Cookie
                            // request header.
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body is written and the writer closed before getInputStream, which completes
                // the request and waits for the reply.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(jsonParam.toString());
                writer.flush();
                writer.close();

                // For an HTTP error status getInputStream throws IOException, which lands in the
                // catch and is shown through the Snackbar.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuffer response = new StringBuffer();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                // An empty body counts as success. A JSON body with an "exception" object means
                // the server rejected the entry: its message is wrapped in an exception so
                // onPostExecute shows it. Other JSON is ignored, and a non-JSON body makes the
                // JSONObject constructor throw, which the catch reports.
                if (response.toString().length() > 0) {
                    JSONObject returnObject = new JSONObject(response.toString());
                    if (returnObject.has("exception")) {
                        returnObject = returnObject.getJSONObject("exception");
                        server_response = returnObject.get("message").toString();
                        errorException = new ConcurrentModificationException(server_response);
                        return null;
                    }
                }
                // The returned string is not read by onPostExecute; only errorException decides
                // the outcome.
                return null;
            } catch (Exception e) {
                // Any failure, from building the URL to parsing the reply, is stored so
                // onPostExecute shows its message.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // The connection is released on success, on a server-reported error and on an
                // exception alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A null errorException means the save succeeded, so the screen is left via
            // onBackPressed followed by finish.
            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                // On error the user stays on the form with the inputs intact to retry; the "Geri
                // Dön" action leaves the screen anyway.
                Snackbar.make(lay_nutrisyonelRiskEkle, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // The dialog is dismissed after either branch.
            progress.dismiss();
        }
    }

    /**
     * Toggles the first panel. If it then reports expanded, only its own arrow changes; otherwise
     * the other two panels are collapsed, their arrows reset to down and this header shows the up
     * arrow.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded())
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        else {
            expandableLayout2.collapse();
            expandableLayout3.collapse();
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Same pattern for the second panel, collapsing panels one and three.
     */
    public void expandableButton2(View view) {
        expandableLayout2.toggle();
        if (expandableLayout2.isExpanded())
            txtExpandleButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        else {
            expandableLayout1.collapse();
            expandableLayout3.collapse();
            txtExpandleButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    /**
     * Same pattern for the third panel, collapsing panels one and two.
     */
    public void expandableButton3(View view) {
        expandableLayout3.toggle();
        if (expandableLayout3.isExpanded())
            txtExpandleButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        else {
            expandableLayout1.collapse();
            expandableLayout2.collapse();
            txtExpandleButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    public void chooseDate() {
        // The picker opens on today's date taken from this calendar.
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    formatter = new SimpleDateFormat("dd.MM.yyyy");
                    // monthOfYear is 0-based, hence the +1; parse and format then pad the parts,
                    // e.g. day 7 with monthOfYear 0 gives "07.01." followed by the year.
                    String stringDate = dayOfMonth + "." + (monthOfYear + 1) + "." + year;
                    Date tarih = formatter.parse(stringDate);
                    txtTarihYaz.setText(formatter.format(tarih));
                } catch (Exception ignored) {
                }
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so past days cannot be chosen but today can.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Closes the screen without sending anything.
     */
    void geriDon() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow closes the screen directly; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
