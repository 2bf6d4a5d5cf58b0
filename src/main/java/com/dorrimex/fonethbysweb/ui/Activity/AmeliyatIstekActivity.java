/*
 * Loads choice lists from a server into searchable spinners, collects dates, times and check boxes
 * from the user, and posts them as one JSON object. On create, ameliyatGetir fills
 * ameliyathaneSpinner, and each selection there starts yatakNoGetir for that item's id to fill
 * yatakNoSpinner. Each of the four image buttons starts ameliyat1Getir for its slot, which fills
 * the matching spinner and ameliyatN id. The btnIstekEkle tap runs SendCheckRequest, which reads
 * every view, posts the body with the stored cookies and finishes the screen on success. The tasks
 * share errorException, reset in each onPreExecute and checked in each onPostExecute, and rely on
 * each string list staying index-aligned with its object list.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AmeliyatYatak;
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
import java.net.URLConnection;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every server path and query suffix comes from the abstract ...Url and ...Filter methods. Each
 * one is appended to the inherited UrlHead only when the inherited hbysIp and hbysPort are both
 * non-empty.
 */
public abstract class AmeliyatIstekActivity extends RootAppCombatActivity {

    /**
     * Set by chooseTime from whichever of the three time dialogs was used last, as a java.sql.Time
     * built from the parsed HH:mm value.
     */
    private Time timeValue;
    /**
     * Each of these three boxes is sent as 1 when checked and 0 otherwise, under frozenTalebi,
     * kanIhtiyaci and ozellikliMalzemeTalebi.
     */
    @BindView(R.id.checkBoxFrozentalebi) CheckBox checkBoxFrozentalebi;
    @BindView(R.id.checkBoxKan) CheckBox checkBoxKan;
    @BindView(R.id.checkBoxOzellikliMalzeme) CheckBox checkBoxOzellikliMalzeme;
    /**
     * The date views hold dd.MM.yyyy text from chooseDate and the time views hold HH:mm text from
     * chooseTime. SendCheckRequest joins each date with its paired time, exactly as the text
     * stands.
     */
    @BindView(R.id.txtIstekTarih) TextView txtIstekTarih;
    @BindView(R.id.txtAmeliyatTarih) TextView txtAmeliyatTarih;
    @BindView(R.id.txtBaslangicSaat) TextView txtBaslangicSaat;
    @BindView(R.id.txtBaslangicTarih) TextView txtBaslangicTarih;
    @BindView(R.id.txtIstekSaat) TextView txtIstekSaat;
    @BindView(R.id.txtAmeliyatSaat) TextView txtAmeliyatSaat;
    /**
     * A spinner's selected position is used directly as an index into the matching object list, so
     * the adapter strings and the object list must stay in the same order.
     */
    @BindView(R.id.ameliyathaneSpinner) SearchableSpinner ameliyathaneSpinner;
    @BindView(R.id.yatakNoSpinner) SearchableSpinner yatakNoSpinner;
    @BindView(R.id.ameliyat1Spinner) SearchableSpinner ameliyat1Spinner;
    @BindView(R.id.ameliyat2Spinner) SearchableSpinner ameliyat2Spinner;
    @BindView(R.id.ameliyat3Spinner) SearchableSpinner ameliyat3Spinner;
    @BindView(R.id.ameliyat4Spinner) SearchableSpinner ameliyat4Spinner;
    /**
     * Anchor view for every Snackbar the tasks show.
     */
    @BindView(R.id.ameliyatEkleLayout) LinearLayout ameliyatEkleLayout;

    /**
     * These are filled in the same loop as the object lists below, so index i of each string list
     * labels item i of its object list.
     */
    List<String> ameliyatDizi;
    List<String> ameliyathaneDizi;
    List<String> ameliyathaneYatakDizi;
    /**
     * Each loading task assigns a new ArrayList here rather than clearing the old one, so a
     * reference taken earlier keeps its old contents.
     */
    private List<Organizasyon> ameliyatList;
    private List<Organizasyon> ameliyathaneList;
    private List<AmeliyatYatak> ameliyathaneYatakList;

    /**
     * Ids chosen for the four slots, sent as makro1 to makro4. Each stays null until that slot's
     * list has loaded.
     */
    Long ameliyat1;
    Long ameliyat2;
    Long ameliyat3;
    Long ameliyat4;
    /**
     * Opened in onCreate from the fonetHbys file; every task reads the sCookie string from it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Single error slot for all four AsyncTasks. onPreExecute sets it to null, doInBackground
     * stores any failure, and onPostExecute picks its success or failure branch by whether it is
     * null.
     */
    Exception errorException=null;
    /**
     * Taken from the launching intent's birimSevkId extra and sent as isteyenBirimSevk.id, so it
     * must parse as a long.
     */
    String birimSevkId;
    private SimpleDateFormat format;
    private Calendar c;

    /**
     * Views are bound before the first task starts, because the tasks and the listener below use
     * the bound fields. The bed list is loaded only through the selection listener, after the
     * first list arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ameliyat_istek);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.AmeliyatIstek));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Null when the extra is absent; the problem shows only when SendCheckRequest parses it.
        birimSevkId=getIntent().getStringExtra("birimSevkId");
        prefs = getSharedPreferences("fonetHbys",MODE_PRIVATE);

        new ameliyatGetir().execute();

        ameliyathaneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With items present, the spinner position indexes ameliyathaneList, and that
                // entry's id is passed on to yatakNoUrl.
                if (!ameliyathaneList.isEmpty())
                    new yatakNoGetir(ameliyathaneList.get(ameliyathaneSpinner.getSelectedItemPosition()).getId()).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * SendCheckRequest shows a non-cancelable progress dialog while it runs.
     */
    @OnClick(R.id.btnIstekEkle)
    void btnEkle() {
        new SendCheckRequest().execute();
    }

    /**
     * All four image buttons share this handler, and the view id picks the slot number 1 to 4
     * given to ameliyat1Getir. An id outside the four cases starts nothing.
     */
    @OnClick({R.id.imgAme1,R.id.imgAme2,R.id.imgAme3,R.id.imgAme4})
    void imgAme1(View view){
        switch (view.getId()){
            case R.id.imgAme1:
                new ameliyat1Getir(1).execute();
                break;
            case R.id.imgAme2:
                new ameliyat1Getir(2).execute();
                break;
            case R.id.imgAme3:
                new ameliyat1Getir(3).execute();
                break;
            case R.id.imgAme4:
                new ameliyat1Getir(4).execute();
                break;
        }
    }

    /**
     * Closes the screen directly. The failure Snackbar actions of the loading tasks also come here
     * through onBackPressed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen just as back does, and the call still falls through to
        // super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.txtIstekTarihLayout)
    public void chooseIstekTarihLayout(){chooseDate(txtIstekTarih);}

    @OnClick(R.id.txtAmeliyatTarihLayout)
    public void chooseAmeliyatTarihLayout(){chooseDate(txtAmeliyatTarih);}

    @OnClick(R.id.txtBaslangicTarihLayout)
    public void chooseBaslangicTarihLayout(){chooseDate(txtBaslangicTarih);}

    @OnClick(R.id.txtIstekSaatLayout)
    public void chooseistekSaatLayout(){chooseTime(txtIstekSaat);}

    @OnClick(R.id.txtAmeliyatSaatLayout)
    public void chooseameliyatSaatLayout(){chooseTime(txtAmeliyatSaat);}

    @OnClick(R.id.txtBaslangicSaatLayout)
    public void choosebaslangicSaatLayout(){chooseTime(txtBaslangicSaat);}

    /**
     * Opens a date dialog starting at today, with earlier days blocked, and writes the picked date
     * into the given view.
     */
    private void chooseDate(final TextView textViewDate) {
        // Get Current Date
        final Calendar   calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(AmeliyatIstekActivity.this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {

                // Any parse or format failure is swallowed, and the view keeps its previous text.
                try{
                    SimpleDateFormat formatter =
                            new SimpleDateFormat("dd.MM.yyyy");
                    // The picker's month is zero-based, hence the +1. For example, day 5 and month
                    // index 2 build 5.3.Y, which parses and formats back as 05.03.Y, so the round
                    // trip adds the zero padding.
                    Date d=formatter.parse(dayOfMonth+"."+ (monthOfYear+1) +"."+year);
                    textViewDate.setText(formatter.format(d));
                }catch (Exception ex){

                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is now minus one second, which keeps today selectable while disabling
        // earlier days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        datePickerDialog.show();
    }

    /**
     * Opens a time dialog at the current hour and minute, in 24- or 12-hour style according to the
     * device setting. The pick is written as zero-padded HH:mm text.
     */
    private void chooseTime(final TextView textViewTime) {
        // Get Current Time
        final Calendar calendar = Calendar.getInstance();

        new TimePickerDialog(AmeliyatIstekActivity.this,
                AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay,
                                  int minute) {

                try{
                    // The unpadded string is used only for parsing into timeValue, and the view
                    // text comes from the separate String.format below. For example, hour 9 and
                    // minute 5 give "9:5" for parsing and "09:05" for display.
                    String s = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
                    // Assigns a new formatter to the shared format field on every pick.
                    format = new SimpleDateFormat("HH:mm");
                    java.util.Date date = format.parse(s);
                    timeValue = new Time(date.getTime());

                    String time = String.format("%02d:%02d",hourOfDay,minute);
                    textViewTime.setText(time);
                }catch (Exception ex){

                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Path appended to UrlHead for the POST made by SendCheckRequest.
     */
    public abstract String sendRequestUrl();
    /**
     * Posts the whole form as JSON. The String result is not what decides the outcome;
     * errorException is.
     */
    private class SendCheckRequest extends AsyncTask<String, Void, String> {

        /**
         * Each task instance gets its own dialog, and it cannot be cancelled, so the user waits
         * for the reply.
         */
        final ProgressDialog progress = new ProgressDialog(AmeliyatIstekActivity.this);
        String myGetMessage = "";

        public SendCheckRequest() {

        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        /**
         * Builds the URL, body and cookie header, posts, then reads the whole reply. Any exception
         * along the way is stored in errorException and ends the method early.
         */
        protected String doInBackground(String... arg0) {
            String sCookie = prefs.getString("sCookie", "");
            String urlString = "";

            // If either setting is blank, urlString stays empty and new URL below throws, so the
            // failure ends in the catch.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                urlString = UrlHead + sendRequestUrl();

            HttpURLConnection conn = null;
            BufferedWriter br = null;
            BufferedReader in = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                // Output is enabled and the method and headers are set before any stream is
                // opened, since opening a stream connects.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");


                JSONObject values = new JSONObject();

                // Each timestamp is the date text, a space, the time text and a fixed :00. For
                // example, 05.03.Y and 09:05 give 05.03.Y 09:05:00. baslangicTarihi takes the
                // txtAmeliyat pair, and bitisTarihi takes the txtBaslangic pair.
                values.put("baslangicTarihi", txtAmeliyatTarih.getText().toString() + " " + txtAmeliyatSaat.getText().toString() + ":00");
                values.put("istekTarihi", txtIstekTarih.getText().toString() + " " + txtIstekSaat.getText().toString() + ":00");
                values.put("bitisTarihi", txtBaslangicTarih.getText().toString() + " " + txtBaslangicSaat.getText().toString() + ":00");
                values.put("frozenTalebi", checkBoxFrozentalebi.isChecked()?1:0);
                values.put("kanIhtiyaci", checkBoxKan.isChecked()?1:0);
                values.put("ozellikliMalzemeTalebi", checkBoxOzellikliMalzeme.isChecked()?1:0);
                values.put("id",null);

                JSONObject birim = new JSONObject();
                // The spinner position indexes ameliyathaneList. With nothing loaded the position
                // is invalid, get throws, and the catch reports the send as failed.
                birim.put("id",ameliyathaneList.get(ameliyathaneSpinner.getSelectedItemPosition()).getId());
                values.put("birim",birim);

                JSONObject isteyenBirimSevk=new JSONObject();
                // Long.valueOf throws when the extra is missing or not numeric, so the send fails
                // before anything is written.
                isteyenBirimSevk.put("id",Long.valueOf(birimSevkId));
                values.put("isteyenBirimSevk",isteyenBirimSevk);


                JSONObject yatak=new JSONObject();
                // Uses the same position-as-index rule as birim. The id sent is the row's
                // birimYatakId, not its birimId or odaId.
                yatak.put("id",ameliyathaneYatakList.get(yatakNoSpinner.getSelectedItemPosition()).getBirimYatakId());
                values.put("yatak",yatak);

                // A slot whose list was never loaded still has a null id, so a null makro value is
                // put instead of an object.
                if (ameliyat1!=null){
                    JSONObject objAmeliyat1=new JSONObject();
                    objAmeliyat1.put("id",ameliyat1);
                    values.put("makro1",objAmeliyat1);
                }else
                    values.put("makro1",null);

                if (ameliyat2!=null){
                    JSONObject objAmeliyat2=new JSONObject();
                    objAmeliyat2.put("id",ameliyat2);
                    values.put("makro2",objAmeliyat2);
                }else
                    values.put("makro2",null);

                if (ameliyat3!=null){
                    JSONObject objAmeliyat3=new JSONObject();
                    objAmeliyat3.put("id",ameliyat3);
                    values.put("makro3",objAmeliyat3);
                }else
                    values.put("makro3",null);

                if (ameliyat4!=null){
                    JSONObject objAmeliyat4=new JSONObject();
                    objAmeliyat4.put("id",ameliyat4);
                    values.put("makro4",objAmeliyat4);
                }else
                    values.put("makro4",null);

                // Content-Type is set again, and input is enabled so the reply body can be read
                // after the write.
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // sCookie holds several cookies separated by //. Each piece is parsed, and only
                // the first cookie it yields is stored. For example, a=1//b=2 stores a and b,
                // which then form the header joined by ;. A piece that HttpCookie.parse rejects
                // throws and fails the task.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null) {
                    if (sCookie.length() > 0) {
                        String[] Cookies = sCookie.split("//");
                        if (Cookies != null) {
                            for (String cookieStr : Cookies) {
                                List<HttpCookie> cookie = HttpCookie.parse(cookieStr);
                                cookieManager.getCookieStore().add(null, cookie.get(0));
                            }
                        }
                    }
                }
                // The Cookie header is set only when at least one cookie was stored.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // Getting the output stream connects, so every header must already be set above
                // this point. The body is sent as UTF-8.
                br = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                String mainData = values.toString();
                br.write(mainData);
                br.flush();

                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                // The reply lines are concatenated with no separator and then parsed as one JSON
                // object. A reply that is not JSON throws into the catch.
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }

                JSONObject jsooMain = new JSONObject(response.toString());

                // A reply with an exception member counts as a failure even when HTTP succeeds.
                // Its message is wrapped in a ConcurrentModificationException, which carries the
                // text to onPostExecute.
                if (jsooMain.has("exception")){
                    JSONObject jsoo = jsooMain.getJSONObject("exception");
                    errorException=new ConcurrentModificationException(jsoo.get("message").toString());
                }

            } catch (Exception e) {
                // onPostExecute does not read this returned string; only errorException drives the
                // outcome.
                errorException=e;
                return "Bir hata oldu: " + myGetMessage;
            } finally {
                // Runs on success, on error and on early return, and hands over the writer, reader
                // and connection, any of which may still be null here.
                Utils.baglantiKapat(br, in, conn);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On success a Snackbar is shown and the screen finishes at once. On failure the
            // screen stays open, with an action that finishes it.
            if (errorException==null){
                Snackbar.make(ameliyatEkleLayout, "Başarılı bir şekilde kayıt gerçekleşti.", Snackbar.LENGTH_LONG).show();
                finish();
            }
            else
                Snackbar.make(ameliyatEkleLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();

            // The dialog is dismissed on both branches, after the Snackbar is queued.
            progress.dismiss();
        }
    }

    /**
     * ameliyatUrl and then ameliyatFilter are appended to UrlHead to form the GET URL whose reply
     * fills ameliyathaneSpinner.
     */
    public abstract String ameliyatUrl();
    public abstract String ameliyatFilter();
    /**
     * Loads the items for ameliyathaneSpinner from a JSON object whose data array holds entries
     * with id and adi.
     */
    protected class ameliyatGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(AmeliyatIstekActivity.this);

        public ameliyatGetir() {

        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are new on each run and filled together, so a spinner position maps to
            // the same index in each.
            ameliyathaneList=new ArrayList<>();
            ameliyathaneDizi=new ArrayList<>();

            Long organizationId = prefs.getLong("orgId", 0);
            String sCookie = prefs.getString("sCookie", "");
            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + ameliyatUrl();

            // An empty url means the host settings are blank. A message is stored as the error,
            // and no request is tried.
            if (url.equals(""))
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                String urlString = url + ameliyatFilter();
                BufferedReader br = null;

                try {
                    URL url2 = new URL(urlString);
                    // This is a plain GET with default settings. The Cookie header must be set
                    // before getInputStream below connects.
                    URLConnection urlConnection = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] Cookies = sCookie.split("//");
                            if (Cookies != null) {
                                for (String cookieStr : Cookies) {
                                    List<HttpCookie> cookie = HttpCookie.parse(cookieStr);
                                    cookieManager.getCookieStore().add(null, cookie.get(0));
                                }
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // No charset is given, so the platform default decodes the reply.
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();

                    String line = "";

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsoo = new JSONObject(sb.toString());
                    JSONArray jsonArray = jsoo.getJSONArray("data");

                    // Each entry passes adi for both text arguments of Organizasyon. An id that
                    // does not parse as a long fails the whole load and leaves the lists partly
                    // filled.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);


                        String id = objStrNullControl(jso, "id");
                        String adi = objStrNullControl(jso, "adi");

                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), adi, adi);
                        ameliyathaneList.add(organizasyon);
                        ameliyathaneDizi.add(adi);

                    }

                } catch (final Exception e) {
                    errorException = e;

                } finally {
                    // Only the reader is closed here. A close failure is printed and does not
                    // change errorException.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success the names become the spinner's adapter, and any selection the spinner
            // then reports reaches the onCreate listener, which loads beds. On failure a Snackbar
            // shows the message, with an action that goes back.
            if (errorException==null){
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ameliyathaneDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                ameliyathaneSpinner.setAdapter(adapter);
            }else
                Snackbar.make(ameliyatEkleLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();

            progress.dismiss();
        }
    }
    /**
     * Receives the id of the selected ameliyathaneSpinner item, and yatakNoFilter is appended
     * after this path.
     */
    public abstract String yatakNoUrl(Long ameliyatId);
    public abstract String yatakNoFilter();
    /**
     * Loads the rows for yatakNoSpinner for the single ameliyathane id given at construction.
     */
    protected class yatakNoGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(AmeliyatIstekActivity.this);
        Long ameliyathaneId;

        public yatakNoGetir(Long ameliyathaneId) {
            this.ameliyathaneId=ameliyathaneId;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaced on every selection, so rows from an earlier selection are dropped even if
            // this load then fails.
            ameliyathaneYatakList=new ArrayList<>();
            ameliyathaneYatakDizi=new ArrayList<>();

            Long organizationId = prefs.getLong("orgId", 0);
            String sCookie = prefs.getString("sCookie", "");
            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + yatakNoUrl(ameliyathaneId);

            if (url.equals(""))
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                String urlString = url + yatakNoFilter();
                BufferedReader br = null;

                try {
                    URL url2 = new URL(urlString);
                    URLConnection urlConnection = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] Cookies = sCookie.split("//");
                            if (Cookies != null) {
                                for (String cookieStr : Cookies) {
                                    List<HttpCookie> cookie = HttpCookie.parse(cookieStr);
                                    cookieManager.getCookieStore().add(null, cookie.get(0));
                                }
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer sb = new StringBuffer();

                    String line = "";

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsoo = new JSONObject(sb.toString());
                    JSONArray jsonArray = jsoo.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);


                        // birimId, birimYatakId and odaId must each parse as a long. The label
                        // joins odaNo and yatakNo with " - ", so 12 and 3 show as "12 - 3".
                        String birimAdi = objStrNullControl(jso, "birimAdi");
                        String birimId = objStrNullControl(jso, "birimId");
                        String birimYatakId = objStrNullControl(jso, "birimYatakId");
                        String odaId = objStrNullControl(jso, "odaId");
                        String odaNo = objStrNullControl(jso, "odaNo");
                        String yatakNo = objStrNullControl(jso, "yatakNo");

                        AmeliyatYatak ameliyatYatak=new AmeliyatYatak(Long.parseLong(birimId),Long.parseLong(birimYatakId),Long.parseLong(odaId),odaNo,yatakNo,birimAdi);
                        ameliyathaneYatakList.add(ameliyatYatak);
                        ameliyathaneYatakDizi.add(odaNo + " - " +yatakNo );
                    }

                } catch (final Exception e) {
                    errorException = e;

                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The new adapter replaces yatakNoSpinner's items. SendCheckRequest later reads the
            // selected row from ameliyathaneYatakList at the same position.
            if (errorException==null){
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ameliyathaneYatakDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                yatakNoSpinner.setAdapter(adapter);
            }else
                Snackbar.make(ameliyatEkleLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();

            progress.dismiss();
        }
    }

    /**
     * Returns a listener that copies the picked item's id into the ameliyatN field chosen by slot.
     * It keeps the list it was given, so a later load that assigns a new ameliyatList does not
     * change what it indexes. A slot outside 1 to 4 stores nothing.
     */
    private AdapterView.OnItemSelectedListener ameliyatSecimi(final int slot, final List<Organizasyon> liste) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the spinner position, which is valid as an index because liste and the
                // adapter's strings were built in the same order.
                Long id = liste.get(i).getId();
                if (slot == 1) ameliyat1 = id;
                else if (slot == 2) ameliyat2 = id;
                else if (slot == 3) ameliyat3 = id;
                else if (slot == 4) ameliyat4 = id;
            }

            // Losing the selection leaves the stored id unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    /**
     * Every slot from 1 to 4 fetches from this same path and filter.
     */
    public abstract String ameliyat1Url();
    public abstract String ameliyat1Filter();
    /**
     * slot is the number 1 to 4 passed from imgAme1 to imgAme4. It picks which spinner and
     * which ameliyatN field receive the loaded list.
     */
    protected class ameliyat1Getir extends AsyncTask<Void, Void, Void> {

        /**
         * Each task instance gets its own non-cancelable dialog, shown while the list loads.
         */
        final ProgressDialog progress = new ProgressDialog(AmeliyatIstekActivity.this);

        int slot;
        public ameliyat1Getir(int slot) {
            this.slot=slot;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // These two lists are shared by all slots and replaced on each run. The slot's spinner
            // and listener receive the lists from this run.
            ameliyatList=new ArrayList<>();
            ameliyatDizi=new ArrayList<>();

            Long organizationId = prefs.getLong("orgId", 0);
            String sCookie = prefs.getString("sCookie", "");
            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + ameliyat1Url();

            // With blank host settings a message is stored as the error, and no request is made.
            if (url.equals(""))
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                String urlString = url + ameliyat1Filter();
                BufferedReader br = null;

                try {
                    URL url2 = new URL(urlString);
                    URLConnection urlConnection = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] Cookies = sCookie.split("//");
                            if (Cookies != null) {
                                for (String cookieStr : Cookies) {
                                    List<HttpCookie> cookie = HttpCookie.parse(cookieStr);
                                    cookieManager.getCookieStore().add(null, cookie.get(0));
                                }
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer sb = new StringBuffer();

                    String line = "";

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsoo = new JSONObject(sb.toString());
                    JSONArray jsonArray = jsoo.getJSONArray("data");

                    // Each entry yields an Organizasyon from id, adi and kodu, plus a label
                    // joining adi and kodu with " - ". For example, adi X with kodu 7 shows "X -
                    // 7".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);


                        String adi = objStrNullControl(jso, "adi");
                        String kodu = objStrNullControl(jso, "kodu");
                        String id = objStrNullControl(jso, "id");

                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), adi, kodu);
                        ameliyatList.add(organizasyon);
                        ameliyatDizi.add(adi + " - " +kodu );
                    }



                } catch (final Exception e) {
                    errorException = e;

                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success only this slot's spinner, listener and id change, and the other three
            // slots keep theirs.
            if (errorException==null){
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, ameliyatDizi);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                // A slot outside 1 to 4 matches no case, so the loaded list is shown nowhere.
                switch (slot){
                    case 1:
                        ameliyat1Spinner.setAdapter(adapter);
                        ameliyat1Spinner.setOnItemSelectedListener(ameliyatSecimi(1, ameliyatList));
                        // The slot's id is taken from the spinner's selected position right after
                        // the adapter is set, and follows later selections.
                        ameliyat1=ameliyatList.isEmpty() ? null : ameliyatList.get(ameliyat1Spinner.getSelectedItemPosition()).getId();
                        break;
                    case 2:
                        ameliyat2Spinner.setAdapter(adapter);
                        ameliyat2Spinner.setOnItemSelectedListener(ameliyatSecimi(2, ameliyatList));
                        ameliyat2=ameliyatList.isEmpty() ? null : ameliyatList.get(ameliyat2Spinner.getSelectedItemPosition()).getId();
                        break;
                    case 3:
                        ameliyat3Spinner.setAdapter(adapter);
                        ameliyat3Spinner.setOnItemSelectedListener(ameliyatSecimi(3, ameliyatList));
                        ameliyat3=ameliyatList.isEmpty() ? null : ameliyatList.get(ameliyat3Spinner.getSelectedItemPosition()).getId();
                        break;
                    case 4:
                        ameliyat4Spinner.setAdapter(adapter);
                        ameliyat4Spinner.setOnItemSelectedListener(ameliyatSecimi(4, ameliyatList));
                        ameliyat4=ameliyatList.isEmpty() ? null : ameliyatList.get(ameliyat4Spinner.getSelectedItemPosition()).getId();
                        break;
                }

            }else
                Snackbar.make(ameliyatEkleLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();

            progress.dismiss();
        }
    }
}
