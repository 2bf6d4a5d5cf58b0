/*
 * Shows a clinic admission screen: it loads the list of units, lets the user pick a unit, an
 * admission state, a date range and an optional process number, then fetches matching patient rows
 * and lists them. Three AsyncTasks do the network work. BirimGetir fills the unit spinner on
 * start. HastaListesiGetirAsync runs each search. SendCheckRequest sends a DELETE that cancels an
 * admission and then re-runs the search. All three reset the shared errorException before they
 * start, may set it in the background, and read it on the UI thread to choose between the result
 * and an error Snackbar. Subclasses supply every endpoint path and query string through the
 * abstract URL methods.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaKabulAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaKabul;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base for clinic admission screens; a subclass only has to supply the URL pieces, while
 * this class owns the layout, filters, requests and list. It relies on inherited fields for the
 * server address, URL prefix, cookie string and today's date parts.
 */
public abstract class KlinikHastaKabulActivity extends RootAppCombatActivity{
    @BindView(R.id.spnYatisDurumFiltre) Spinner spnYatisDurumFiltre;
    @BindView(R.id.spnBirimDurumFiltre) SearchableSpinner spnBirimDurumFiltre;
    @BindView(R.id.listView)ListView listView;
    @BindView(R.id.tarih1Layout) LinearLayout tarih1Layout;
    @BindView(R.id.tarih2Layout) LinearLayout tarih2Layout;
    @BindView(R.id.txtTarih1)TextView txtTarih1;
    @BindView(R.id.txtTarih2)TextView txtTarih2;
    @BindView(R.id.layout) LinearLayout swipeRefreshLayout;
    @BindView(R.id.aramaLayout) LinearLayout aramaLayout;
    @BindView(R.id.txtIslemNo) EditText islemNo;
    @BindView(R.id.btnAra) Button btnAra;
    /**
     * Error slot shared by all three tasks: onPreExecute clears it, doInBackground may set it, and
     * onPostExecute reads it to pick the success or error path.
     */
    Exception errorException = null;
    ListAdapter listAdapter;
    /**
     * Rows currently on screen; null until the first successful search, and replaced only by a
     * successful one.
     */
    private List<HastaKabul> hastaList;
    /**
     * Kept index-aligned with birimDizi, so a spinner position picks the matching unit id from
     * this list.
     */
    private List<Organizasyon> birimList;
    /**
     * Unit display names fed to the spinner adapter, one per entry of birimList and in the same
     * order.
     */
    List<String> birimDizi;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Spinner position of the chosen unit, not its id; it is saved to preferences after a
     * successful search so the next screen load can restore it.
     */
    Integer kilBirimID;
    /**
     * birimId is the server id of the chosen unit; kabulDurumId holds the admission-state spinner
     * position before it is mapped to a filter code.
     */
    Long kabulDurumId,birimId;

    /**
     * Binds the views, sets up the action bar and preferences, starts the unit load, and wires the
     * row click and keyboard search actions.
     */
    @SuppressLint("ServiceCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik_hasta_kabul);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Klinik");
        ab.setDisplayHomeAsUpEnabled(true);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();
        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");
        // Runs at once, so the unit spinner stays empty until this task's onPostExecute sets its
        // adapter.
        new BirimGetir().execute();

        // A row tap offers cancellation only for rows whose kabul value is 1; taps on any other
        // row do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Long durumKodu = hastaList.get(position).getKabul();
                Long klinikId = hastaList.get(position).getKlinikKabulId();
                if (durumKodu == 1)
                    showPopUpMessage(klinikId);
            }

        });

        // Both date fields start at today's date, built from the inherited day, month and year
        // fields as d.m.yyyy, the same form the date pickers write and the search parses.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
        // The search panel starts visible; the options menu item can fade it out and back in
        // later.
        aramaLayout.setVisibility(View.VISIBLE);
        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Enter key or the keyboard's Done action hides the keyboard and fires
                // the search button's click action, so the user can search straight from the
                // number field.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Reads every filter, checks that the date range spans at most 10 days, and if so starts
     * HastaListesiGetirAsync with the dates as typed, the unit id, the mapped state code and the
     * process number. Otherwise it only shows a Snackbar.
     */
    void btnbtnHastaAra(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        islemNo.clearFocus();
        String islemNoStr = islemNo.getText().toString();
        String _tarih1 = txtTarih1.getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(_tarih1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Saved as a position, not an id, so that BirimGetir can restore the same spinner row next
        // time.
        kilBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // Relies on birimList having the same order as the spinner's adapter entries, which
        // BirimGetir guarantees by filling both lists in one loop.
        birimId = birimList.get(spnBirimDurumFiltre.
                getSelectedItemPosition()).getId();
        // Position in the state spinner, widened to Long; the switch below turns it into the
        // server's filter code.
        kabulDurumId = (long) spnYatisDurumFiltre.getSelectedItemPosition();
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        Long date1 = calender.getTimeInMillis();

        String _tarih2 = txtTarih2.getText().toString();
        try {
            date = dateFormat.parse(_tarih2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calender = Calendar.getInstance();
        calender.setTime(date);
        Long date2 = calender.getTimeInMillis();

        // Whole days between the two dates, truncated by integer division: from 1.1 to 11.1 gives
        // 864000000 ms / 86400000 = 10, which passes, while 1.1 to 12.1 gives 11 and is rejected.
        long diffDays = (date2 - date1) / (1000 * 60 * 60 * 24);
        String filter;
        // Reverses the spinner order into the code sent to the server: position 0 sends "2", 1
        // sends "1", 2 sends "0", and any other position sends an empty filter.
        switch (kabulDurumId.toString()) {
            case "0":
                filter = "2";
                break;
            case "1":
                filter = "1";
                break;
            case "2":
                filter = "0";
                break;
            default:
                filter = "";
        }

        // Only the upper bound is checked here.
        if (diffDays <= 10) {

            // The raw date text goes to the request, not the parsed millisecond values, so
            // serviceFilter receives strings in d.m.yyyy form.
            new HastaListesiGetirAsync(txtTarih1.getText().toString(),
                    txtTarih2.getText().toString(),
                    birimId.toString(),
                    filter,
                    islemNoStr).execute();

        } else {
            Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Loads the unit list once, behind a non-cancellable progress dialog, and fills the unit
     * spinner, restoring the last saved selection.
     */
    @SuppressLint("StaticFieldLeak")
    protected class BirimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KlinikHastaKabulActivity.this);
        @Override
        protected void onPreExecute() {
            // Cleared before every run so an error left by an earlier task can't make this load
            // look failed.
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are recreated for every run, so a repeated load doesn't append
            // duplicates.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();
            String url = "";
            // The URL is built only when both the inherited IP and port are non-empty; otherwise
            // it stays empty and the branch below records a settings error instead of connecting.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + birimUrl();
            if (url.equals("")) {
                // The exception type only carries the message text; onPostExecute shows it through
                // getMessage.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // The subclass's filter string is appended directly after the unit path, so it
                    // must include its own separators.
                    url += birimFilter();
                    URL jsonUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) jsonUrl.openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setInstanceFollowRedirects(false);
                    // The stored cookie string holds several cookies separated by "//". Each piece
                    // is parsed and only its first cookie kept, then all are joined with ";" into
                    // a single Cookie header. No header is sent when no cookie was stored.
                    CookieManager manager = new CookieManager();
                    if (cookie != null) {
                        if (cookie.length() > 0) {
                            String[] splitCookie = cookie.split("//");
                            if (splitCookie != null) {
                                for (String singleCookie : splitCookie) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(singleCookie).get(0));
                                }
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    // The response body must be a JSON object with a "data" array; a missing key
                    // or malformed body throws and is caught below as a load failure.
                    JSONObject data = new JSONObject(json.toString());
                    JSONArray jsonArray = data.getJSONArray("data");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        Organizasyon birimler = null;
                        String adi;
                        if (jsonObject.has("adi"))
                            adi = jsonObject.get("adi").toString();
                        else
                            adi = "";
                        // The id field is required and must parse as a long. A missing name
                        // becomes an empty string, used both as name and as second label.
                        birimler = new Organizasyon(Long.parseLong(jsonObject.get("id").toString()),
                                adi, adi);
                        birimList.add(birimler);
                        // Added in the same iteration as the unit object so both lists stay
                        // index-aligned.
                        birimDizi.add(adi);
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Any failure, including network, parse or cookie errors, sends onPostExecute
                    // to its error branch.
                    errorException = e;
                } finally {
                    // The reader exists only once a connection opened, so the null check covers
                    // failures that happen before that point.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the adapter is rebuilt from birimDizi. Then the position saved by the
            // last successful search is restored, default "0"; an out-of-range saved position
            // falls back to the first row.
            if (errorException == null) {
                ArrayAdapter<String> birimAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                birimAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(birimAdapter);
                // Read as a string because HastaListesiGetirAsync stores the position with
                // putString.
                String kilBirim = prefs.getString("kilBirimID", "0");
                try {
                    int position = Integer.parseInt(kilBirim);
                    // throws if the saved position is no longer in the list
                    Organizasyon g = birimList.get(position);
                    spnBirimDurumFiltre.setSelection(position);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                // The Snackbar offers a back action, since this screen can't search without units.
                String errorMessage = "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage();
                Snackbar.make(swipeRefreshLayout, errorMessage, Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed on both paths, so the blocking dialog never stays up after the load ends.
            progress.dismiss();
        }
    }

    /**
     * Runs one patient search with the filter values captured at construction, and replaces the
     * list only when the request succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    private class HastaListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(KlinikHastaKabulActivity.this);
        /**
         * Fields copied at construction time, so later edits to the screen don't change a search
         * already running.
         */
        String tarih1, tarih2, birimId, kabulDurumId, islemNum;
        List<HastaKabul> sonucList;
        public HastaListesiGetirAsync(String tarih1, String tarih2, String birimId, String kabulDurumId, String islemNo) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.kabulDurumId = kabulDurumId;
            this.islemNum = islemNo;
        }

        @Override
        protected void onPreExecute() {
            // Unlike the other tasks this dialog stays cancellable, and cancelling it does not
            // stop the request.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Rows are collected in a separate list; the row click listener keeps reading the
            // shown list by position until a successful result replaces it.
            sonucList = new ArrayList<>();
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceUrl();
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    // Arguments are passed in the order number, unit id, start date, end date,
                    // state code, matching the parameters of serviceFilter.
                    url += serviceFilter(islemNum,birimId,tarih1,tarih2,kabulDurumId);
                    URL jsonUrl = new URL(url);
                    URLConnection connection = jsonUrl.openConnection();
                    CookieManager manager = new CookieManager();
                    if (cookie != null) {
                        if (cookie.length() > 0) {
                            String[] splitCookie = cookie.split("//");
                            if (splitCookie != null) {
                                for (String singleCookie : splitCookie) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(singleCookie).get(0));
                                }
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0)
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    JSONObject data = new JSONObject(json.toString());
                    // The server can report a failure inside a normal response through an
                    // "exception" object; its message becomes the error shown, and no rows are
                    // read.
                    if (data.has("exception")) {
                        JSONObject ex = data.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(ex.get("message").toString());
                    } else {
                        JSONArray jsonArray = data.getJSONArray("data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            // Each row nests patient identity under hastaGelis, then hasta, then
                            // kimlik; the helper calls walk that chain one level at a time for
                            // every row.
                            JSONObject gelisObj = objObjNullControl(jsonObject, "hastaGelis");
                            JSONObject hastaObj = objObjNullControl(gelisObj, "hasta");
                            JSONObject kimlikObj = objObjNullControl(hastaObj, "kimlik");
                            JSONObject klinikKabulObj = objObjNullControl(jsonObject, "klinikKabul");
                            // kabulNo and klinikKabulId default to "0" and are read only when the
                            // klinikKabul object has a kabulNo key, so a row without an admission
                            // still parses.
                            String kabulNo = "0";
                            String klinikKabulId = "0";
                            if (klinikKabulObj.has("kabulNo")) {
                                kabulNo = objStrNullControl(klinikKabulObj, "kabulNo");
                                klinikKabulId = objStrNullControl(klinikKabulObj,"id");
                            }
                            // The display name is first name and surname joined by one space.
                            String hastaAdi = objStrNullControl(kimlikObj, "adi") + " " + objStrNullControl(kimlikObj, "soyadi");
                            String sevkTarihi = objStrNullControl(jsonObject, "sevkTarihi");
                            String kodu = objStrNullControl(gelisObj, "kodu");
                            String kabul = objStrNullControl(jsonObject, "kabul");
                            String id = objStrNullControl(jsonObject, "id");
                            // id, kabul, kodu, kabulNo and klinikKabulId must all parse as longs;
                            // a single bad row throws and fails the whole search through the catch
                            // below.
                            HastaKabul hastalar = new HastaKabul(Long.valueOf(id), hastaAdi, sevkTarihi,
                                    Long.parseLong(kabul), Long.parseLong(kodu), Long.parseLong(kabulNo),Long.parseLong(klinikKabulId));
                            sonucList.add(hastalar);
                        }
                    }
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorException == null) {
                // Only a successful result replaces the list the click listener reads, so a failed
                // search keeps the previous rows and their positions.
                hastaList = sonucList;
                // An empty result hides the list and shows a message, but the previous adapter
                // stays attached to the hidden view.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(swipeRefreshLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The process number is cleared only when rows came back, so a search with no
                    // matches keeps the typed number for editing.
                    islemNo.setText("");
                    listAdapter = new HastaKabulAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                }
                // The spinner position is saved after every successful search, empty or not, and
                // BirimGetir restores it on the next load.
                editor.putString("kilBirimID", kilBirimID.toString());
                editor.commit();
            } else {
                String errorMessage = "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage();
                Snackbar.make(swipeRefreshLayout, errorMessage, Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Opens a date picker starting at today and writes the chosen start date into the first date
     * field as d.m.yyyy.
     */
    void tarihBaslangic() {
        new DatePickerDialog(KlinikHastaKabulActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added: choosing the third month
                // gives monthOfYear 2 and the text "5.3.<year>" for day 5. For the same reason, ay
                // - 1 is passed when the dialog opens.
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Opens a date picker starting at today and writes the chosen end date into the second date
     * field in the same d.m.yyyy form as the start date.
     */
    void tarihBitis() {
        new DatePickerDialog(KlinikHastaKabulActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun).show();
    }

    /**
     * Asks the user to confirm cancelling an existing admission. The dialog can't be dismissed by
     * outside touches, so it only closes through Vazgeç, which does nothing, or Kabul İptal, which
     * starts SendCheckRequest for the given admission id.
     */
    public void showPopUpMessage(final Long klinikId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Kabul İptal Et ");
        alertDialogBuilder
                .setMessage("Hasta önceden kabul edilmiş")
                .setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Kabul İptal", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The id passed here is the row's klinikKabulId, not the row's own id.
                        new SendCheckRequest(klinikId).execute();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends a DELETE request that cancels one clinic admission, then re-runs the search so the
     * list reflects the change.
     */
    @SuppressLint("StaticFieldLeak")
    private class SendCheckRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(KlinikHastaKabulActivity.this);
        Long id;

        public SendCheckRequest(Long id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String requestUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                requestUrl = UrlHead + sendCheckUrl(id.toString());
            // With no IP or port the URL stays empty and opening it throws. Like any failure here,
            // that is shown as a message in onPostExecute.
            BufferedReader reader = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                // The admission is cancelled by the HTTP method alone; the request carries no body
                // even though output is enabled.
                connection.setRequestMethod("DELETE");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("Accept", "*/*");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                CookieManager manager = new CookieManager();
                if (cookie != null) {
                    if (cookie.length() > 0) {
                        String[] splitCookie = cookie.split("//");
                        if (splitCookie != null) {
                            for (String singleCookie : splitCookie) {
                                manager.getCookieStore().add(null, HttpCookie.parse(singleCookie).get(0));
                            }
                            // Here the Cookie header is set only inside the branch where a cookie
                            // string was parsed.
                            if (manager.getCookieStore().getCookies().size() > 0) {
                                connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                }
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuffer json = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                JSONObject data = new JSONObject(json.toString());
                // A response with an "exception" object counts as a failure even though the
                // request completed, so its message is shown instead of the success text.
                if (data.has("exception")) {
                    JSONObject ex = data.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(ex.get("message").toString());
                }
                // onPostExecute decides by errorException, not by the returned string, so the
                // return values only separate the two exit paths.
                return null;
            } catch (Exception e) {
                errorException = e;
                // Any thrown error, including the empty URL when no address is set, lands here and
                // is reported by onPostExecute.
                return "Bir hata oldu: ";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // On success the search button's click action is fired again, so the list is fetched
            // once more with the filters still on screen and the cancelled row's state is
            // refreshed.
            if (errorException == null) {
                btnAra.callOnClick();
                Snackbar.make(swipeRefreshLayout, "Kayıt iptal edildi.", Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(swipeRefreshLayout, "Kayıt iptal edilemedi. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Inflates the menu that holds the item which shows and hides the search panel.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation simply finishes this screen. The search-panel item toggles the panel only
        // while the result list is visible.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            if (listView.getVisibility() == View.VISIBLE) {
                // Showing sets the panel visible at once under a 500 ms fade-in. Hiding starts a
                // 500 ms fade-out and sets the panel to GONE after 300 ms.
                if (aramaLayout.getVisibility() == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);
                    // The delayed visibility change lets part of the fade-out play before the
                    // panel leaves the layout.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to the inherited URL prefix to fetch units; birimFilter is appended right
     * after it.
     */
    public abstract String birimUrl();
    public abstract String birimFilter();
    /**
     * Path for the patient search; serviceFilter builds its query from the number, unit id, both
     * dates and state code.
     */
    public abstract String serviceUrl();
    public abstract String serviceFilter(String no,String birimId,String tarih1,String tarih2,String durum);
    /**
     * Builds the full cancellation path for one admission id; it is appended to the URL prefix and
     * called with the DELETE method.
     */
    public abstract String sendCheckUrl(String id);
}
