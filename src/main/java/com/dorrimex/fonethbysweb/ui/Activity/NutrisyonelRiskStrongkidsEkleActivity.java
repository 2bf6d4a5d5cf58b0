/*
 * Collects a STRONGkids entry for one referral and posts it to a server as JSON. onCreate binds
 * the views and fills the date and time labels from the inherited gun, ay, yil, saat and dakika
 * values. It also wires the listeners: weight edits recompute the body-mass index from height and
 * weight, and the four scoring spinners rebuild skor and the risk label through skoruHesapla and
 * skorToRisk. The add button runs SendPostRequest, which reads these same views and fields off the
 * UI thread, builds the request body and sends it with the stored session cookies. Subclasses
 * supply the endpoint path through sendPostUrl.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class NutrisyonelRiskStrongkidsEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.lay_nutrisyonelStrongkidsEkle)
    ScrollView lay_nutrisyonelStrongkidsEkle;

    @BindView(R.id.txtTarihYaz)
    TextView txtTarihYaz;

    @BindView(R.id.txtSaatYaz)
    TextView txtSaatYaz;

    @BindView(R.id.edt_boy)
    EditText edt_boy;

    @BindView(R.id.edt_kilo)
    EditText edt_kilo;

    @BindView(R.id.edt_VKI)
    EditText edt_VKI;

    @BindView(R.id.spn_suanDurum)
    Spinner spn_suanDurum;

    @BindView(R.id.spn_durumStabil)
    Spinner spn_durumStabil;

    @BindView(R.id.spn_durumKotu)
    Spinner spn_durumKotu;

    @BindView(R.id.spn_hastalikBeslenme)
    Spinner spn_hastalikBeslenme;

    @BindView(R.id.spn_nutrisyonelTedaviPlani)
    Spinner spn_nutrisyonelTedaviPlani;

    @BindView(R.id.edt_skor)
    EditText edt_skor;

    @BindView(R.id.edt_risk)
    EditText edt_risk;

    /**
     * Opened in onCreate on the "fonetHbys" preferences file; doInBackground reads the stored
     * "sCookie" string from it.
     */
    SharedPreferences prefs;
    /**
     * Outcome of the last send. It is cleared in onPreExecute and set in doInBackground on a
     * transport or parse failure or on a server-reported exception; onPostExecute checks it to
     * choose between closing the screen and showing the error.
     */
    Exception errorException;

    /**
     * Running total kept by the four scoring spinners and sent as-is in the request. The spinners
     * recompute it from their current selections whenever one of them reports a selection.
     */
    int skor = 0;
    /**
     * Taken from the launching intent's "birimSevkId" extra and parsed with Long.valueOf only when
     * the request is built, so a missing or non-numeric value makes the send fail into
     * errorException.
     */
    private String birimSevkId;

    /**
     * Replaced with a new dd.MM.yyyy instance on each date choice.
     */
    SimpleDateFormat formatter;
    private Time timeValue;
    private SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrisyonel_risk_strongkids_ekle);
        ButterKnife.bind(this);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle(Html.fromHtml("<small>Nutrisyonel Risk STRONGKİDS Ekle</small>"));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        prefs = this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        birimSevkId = getIntent().getStringExtra("birimSevkId");

        // Round-trips the date through dd.MM.yyyy so single-digit parts come back zero-padded,
        // e.g. day 5 and month 3 become "05.03.". If parsing fails, the joined text is shown as it
        // is.
        try {
            formatter = new SimpleDateFormat("dd.MM.yyyy");
            String dateString = gun + "." + ay + "." + yil;
            Date date = formatter.parse(dateString);
            txtTarihYaz.setText(formatter.format(date));
        } catch (ParseException e) {
            txtTarihYaz.setText(gun + "." + ay + "." + yil);
            e.printStackTrace();
        }

        try {
            // Zero-pads both parts, e.g. 9 and 5 give "09:05"; if the conversion throws, the
            // unpadded pair is shown instead.
            String ans = String.format("%02d:%02d", Integer.valueOf(saat), Integer.valueOf(dakika));
            txtSaatYaz.setText(ans);
        } catch (Exception e) {
            txtSaatYaz.setText(saat + ":" + dakika);
            e.printStackTrace();
        }

        // Only edits to edt_kilo recompute edt_VKI; editing edt_boy alone does not.
        edt_kilo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // US symbols make '.' the decimal separator, and "#.##" keeps at most two decimals
                // and drops trailing zeros.
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                symbols.setGroupingSeparator('.');

                DecimalFormat precision = new DecimalFormat("#.##", symbols);

                // Both fields must be non-empty. Text that Double.parseDouble rejects, such as a
                // lone ".", is swallowed and leaves edt_VKI unchanged.
                if(!edt_kilo.getText().toString().equals("") && !edt_boy.getText().toString().equals("")){
                    try {
                        // boy is entered in cm
                        double boy = Double.parseDouble(edt_boy.getText().toString());
                        double boy_m = boy / 100;
                        double kilo = Double.parseDouble(edt_kilo.getText().toString());
                        // Worked example: boy 160 and kilo 50 give 1.6 m, and 50 / 2.56 =
                        // 19.53125, which is shown as "19.53".
                        double VKI = kilo / (boy_m * boy_m);

                        edt_VKI.setText(precision.format(VKI));
                    } catch (NumberFormatException e) {
                    }
                }


            }
        });


        // Position 1 means "yes" and adds points. Each selection recomputes the score from all
        // four spinners. Spinners also report their initial selection, so each listener runs
        // once at start-up.
        spn_suanDurum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                skoruHesapla();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spn_durumStabil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                skoruHesapla();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spn_durumKotu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                skoruHesapla();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // spn_nutrisyonelTedaviPlani gets no listener, so it never changes skor.
        spn_hastalikBeslenme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                skoruHesapla();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Maps 0 to "Düşük Risk", 1 to 3 to "Orta Risk" and 4 or more to "Yüksek Risk"; a negative
     * value sets nothing. With the weights in skoruHesapla the score runs from 0 to 5, e.g. only
     * hastalikBeslenme at position 1 gives 2 and the middle label.
     */
    public void skorToRisk(int skor){

        if(skor == 0){
            edt_risk.setText("Düşük Risk");
        }else if(skor > 0 && skor < 4){
            edt_risk.setText("Orta Risk");
        }else if(skor >=4){
            edt_risk.setText("Yüksek Risk");
        }
    }

    /**
     * Rebuilds skor from zero instead of adjusting it, so repeated or start-up selection events
     * cannot double-count. Three spinners add 1 and hastalikBeslenme adds 2 at position 1, e.g.
     * suanDurum plus hastalikBeslenme gives 3. It writes edt_skor first and then the risk label.
     */
    private void skoruHesapla() {
        skor = 0;
        if (spn_suanDurum.getSelectedItemPosition() == 1) {
            skor++;
        }
        if (spn_durumStabil.getSelectedItemPosition() == 1) {
            skor++;
        }
        if (spn_durumKotu.getSelectedItemPosition() == 1) {
            skor++;
        }
        if (spn_hastalikBeslenme.getSelectedItemPosition() == 1) {
            skor += 2;
        }
        edt_skor.setText(String.valueOf(skor));
        skorToRisk(skor);
    }

    /**
     * Builds a new task on each click because an AsyncTask instance can execute only once; it
     * passes no arguments because the task reads the current views directly.
     */
    @OnClick(R.id.btnEkle)
    void btnEkle(){
        SendPostRequest ekle = new SendPostRequest();
        ekle.execute();
    }

    /**
     * The picker opens on today. Setting the minimum date one second before now blocks earlier
     * days.
     */
    @OnClick(R.id.tarihLayout)
    public void chooseDate() {
        Calendar mcurrentDate = Calendar.getInstance();
        int cur_year = mcurrentDate.get(Calendar.YEAR);
        int cur_month= mcurrentDate.get(Calendar.MONTH);
        int cur_day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                try {
                    formatter = new SimpleDateFormat("dd.MM.yyyy");
                    // DatePicker months are 0-based, hence the +1 before the dd.MM.yyyy round-trip
                    // pads the parts.
                    String dateString = selectedday+"."+(selectedmonth+1)+"."+selectedyear;
                    Date date = formatter.parse(dateString);
                    txtTarihYaz.setText(formatter.format(date));

                } catch (Exception e) {

                }

            }
        }, cur_year, cur_month, cur_day);

        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        mDatePicker.show();
    }

    /**
     * The picker starts at the current time and follows the device's 12/24-hour setting; these
     * local saat and dakika shadow the values used in onCreate.
     */
    @OnClick(R.id.saatLayout)
    public void chooseTime(){

        Calendar mcurrentTime = Calendar.getInstance();
        int saat = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int dakika = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try {
                    String timeS = String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute);
                    format = new SimpleDateFormat("HH:mm");
                    timeValue = new Time(format.parse(timeS).getTime());
                    // The label is always shown as 24-hour HH:mm, e.g. 14 and 7 give "14:07". If
                    // parsing throws, this line is skipped and the label keeps its old text.
                    String ans =String.format("%02d:%02d", selectedHour, selectedMinute);
                    txtSaatYaz.setText(ans);
                } catch (Exception ex) {

                }
            }
        }, saat, dakika, DateFormat.is24HourFormat(this));
        mTimePicker.show();
    }

    @OnClick(R.id.geriDon)
    void geriDon(){
        this.finish();
    }

    /**
     * The up arrow closes the screen, and the event is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Created along with the task object, which happens on the UI thread in btnEkle.
         */
        final ProgressDialog progress = new ProgressDialog(NutrisyonelRiskStrongkidsEkleActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared before each send so that an earlier failure cannot block closing the screen
            // after a later success.
            errorException = null;

            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected String doInBackground(String... arg0) {

            String Cookie = prefs.getString("sCookie", "");
            String url = "";

            // If either address part is empty, url stays "" and new URL throws, so the catch
            // records the failure.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sendPostUrl();
            }

            HttpURLConnection conn = null;
            try {

                URL obj = new URL(url);
                conn = (HttpURLConnection) obj.openConnection();

                //Set Headers
                conn.setRequestProperty("Content-Type", "application/json");

                conn.setRequestMethod("POST");

                conn.setRequestProperty("Accept", "*/*");
                // Redirects are not followed, so a redirect response is read as it is.
                conn.setInstanceFollowRedirects(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);

                //Create JSONObject here
                JSONObject jsonParam = new JSONObject();


                // Appends ":00" seconds to the two labels, giving "dd.MM.yyyy HH:mm:ss", e.g.
                // "05.03.<year> 09:05:00".
                jsonParam.put("tarih", txtTarihYaz.getText().toString() + " " + txtSaatYaz.getText().toString() + ":00");
                jsonParam.put("boy", edt_boy.getText().toString());
                jsonParam.put("kilo", edt_kilo.getText().toString());

                jsonParam.put("id", JSONObject.NULL);

                // The scoring spinners are sent as 0-based positions, while the
                // spn_nutrisyonelTedaviPlani position is sent +1, so its first entry goes out as
                // 1.
                jsonParam.put("suanDurum", spn_suanDurum.getSelectedItemPosition());
                jsonParam.put("durumStabil", spn_durumStabil.getSelectedItemPosition());
                jsonParam.put("durumKotu", spn_durumKotu.getSelectedItemPosition());
                jsonParam.put("hastalikBeslenme", spn_hastalikBeslenme.getSelectedItemPosition());
                jsonParam.put("nutrisyonelTedaviPlani", spn_nutrisyonelTedaviPlani.getSelectedItemPosition() +1);
                jsonParam.put("skor", skor);

                jsonParam.put("risk", edt_risk.getText().toString());

                // Nested as {"id": <long>}. Long.valueOf throws on a null or non-numeric
                // birimSevkId, which fails the send before anything is written.
                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));

                jsonParam.put("birimSevk", birimSevk);

                conn.setRequestProperty("Content-Type", "application/json");

                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager msCookieManager = new CookieManager();

                // Stored cookies are separated by "//"
                if (Cookie != null && Cookie.length() > 0) {
                    // Each piece is parsed with HttpCookie.parse and only its first cookie is
                    // stored. The store's cookies are then joined with ";" into one Cookie header,
                    // and a piece that parse rejects throws and fails the whole send.
                    String Cookies[] = Cookie.split("//");
                    if (Cookies != null) {
                        for (String c: Cookies) {
                            msCookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                        }

                        if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie",
                                    TextUtils.join(";",  msCookieManager.getCookieStore().getCookies()));

                        }
                    }
                }

                // The body is written and closed before getInputStream sends the request. A status
                // of 400 or above makes getInputStream throw, which reaches the catch.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                wr.write(jsonParam.toString());
                wr.flush();
                wr.close();

                // Response
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                StringBuffer response = new StringBuffer();

                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();

                // An empty body counts as success. A JSON body with an "exception" object becomes
                // errorException carrying its "message", and a non-JSON body throws in the
                // JSONObject constructor and is caught.
                if (response.toString().length() > 0) {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    if (jsonObj.has("exception")) {
                        JSONObject jsonException = jsonObj.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                    }
                }
                return null;

            } catch (Exception e) {
                // Every failure in the block ends up here, so onPostExecute sees it through
                // errorException.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on success and failure alike, releasing the connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        /**
         * Decides from errorException alone. On success it leaves the screen; on failure it shows
         * the message with a "Geri Dön" action that goes back. The progress dialog is dismissed
         * after either branch.
         */
        protected void onPostExecute(String msg) {

            if (errorException == null) {
                onBackPressed();
                finish();
            } else {
                Snackbar.make(lay_nutrisyonelStrongkidsEkle, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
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
     * The path appended to UrlHead. It is called on the background thread during each send, and
     * only when both hbysIp and hbysPort are non-empty.
     */
    public abstract String sendPostUrl();
}
