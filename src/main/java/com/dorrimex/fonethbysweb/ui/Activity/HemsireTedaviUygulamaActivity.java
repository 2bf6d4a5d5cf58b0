/*
 * Fetches a filtered list of entries from a server into a ListView and lets the user apply, cancel
 * or re-time them with PUT requests, or view them as a PDF. Subclasses choose the endpoints by
 * implementing the abstract URL and filter methods, each appended to the inherited UrlHead. A
 * search reads the two date texts, the three spinners and the order number, then
 * TedaviUygulamaGetirAsync parses the JSON reply into OrderTedaviUygulama rows and a parallel list
 * of id strings. The apply, bulk time and cancel tasks send JSON built from those ids and, on
 * success, rerun the fetch with the filter values saved by the last search. Every task shares
 * errorException: it is cleared in onPreExecute, set in doInBackground on failure, and read in
 * onPostExecute to pick the success or error path.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.OrderTedaviUygulamaAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.OrderTedaviUygulama;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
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
 * Abstract because every address comes from a subclass. The inherited hbysIp, hbysPort, UrlHead,
 * cookie, c, gun, ay and yil fields are read here but never assigned in this class.
 */
public abstract class HemsireTedaviUygulamaActivity extends RootAppCombatActivity {
    Button btnUygulamaAra, btn_tedavi_uyg, btn_saat_aktar, btn_tedavi_iptal;
    Spinner spnOrderTuru, spnOrderDurum, spnUygulamaDurum;
    TextView txtTarih1, txtTarih2, txtExpandleButton;
    EditText edtOrderNo;
    LinearLayout hemsire_tedavi_uygulama_layout, tedavi_uygulama_layout, aramaLayout, lay_buttons, lay_list;
    ListView listView;
    ImageView txtCamButton;
    ExpandableRelativeLayout expandableLayout1;
    MenuItem pdfGosterButton, pdfGizleButton;
    /**
     * Activity-level id list, null until the first successful fetch replaces it. The bulk time
     * task and the PDF request read it, so both depend on a search having succeeded first.
     */
    public List<String> UygulamaList;
    /**
     * Single slot shared by all background tasks. Each onPreExecute resets it to null,
     * doInBackground stores any failure or server-reported message here, and onPostExecute takes
     * the success branch only while it is still null.
     */
    Exception errorException = null;
    ListAdapter listAdapter;
    PDFView pdfView;
    SharedPreferences prefs;

    /**
     * orderTuruId, orderDurumId, uygulamaDurumId and orderNo are saved by the last search click,
     * and birimSevkId and hastaGelisId come from the launching intent. The refetch after apply,
     * bulk time or cancel reuses these, but reads the date texts afresh.
     */
    String orderTuruId, orderDurumId, uygulamaDurumId, orderNo, birimSevkId, hastaGelisId;

    /**
     * Rows currently shown. Each successful fetch replaces the whole list, which discards earlier
     * rows along with their checked flags. Apply and cancel read getChecked on these rows to pick
     * ids.
     */
    private List<OrderTedaviUygulama> orderList = new ArrayList<>();
    /**
     * Reused scratch list. It is cleared and refilled from the checked rows just before apply or
     * cancel, and that same instance is handed to the task.
     */
    private List<String> checkList = new ArrayList<>();

    public abstract String serviceUrl();

    public abstract String serviceTplSaatUrl();

    public abstract String serviceTdvUygUrl();

    public abstract String serviceTdvIptlUrl();

    /**
     * Returns the query text appended to the serviceUrl address. It receives siparisNo, the two
     * date texts exactly as shown, birimSevkId, orderTuruId as tur, orderDurumId as durum,
     * uygulamaDurumId and hastaGelisId, in that order.
     */
    public abstract String serviceFilter(String siparisNumarasi, String tarih1, String tarih2, String kurumid, String tur, String durum, String uygulamaDurumu, String hastagelisid);

    /**
     * Receives the activity's UygulamaList, which may still be null, and birimSevkId. Its result
     * is appended to UrlHead to form the PDF address.
     */
    public abstract String servicePdfURl(List<String> drdNo, String kurumId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_tedavi_uygulama);
        ButterKnife.bind(this);
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getString(R.string.TedaviUygulama));
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);
        // Both dates start at the inherited gun, ay and yil values without zero padding: 5, 3 and
        // a year give 5.3.year. The dd.MM.yyyy parser in clickBtnUygulamaAra still accepts this.
        txtTarih1.setText(this.gun + "." + this.ay + "." + this.yil);
        txtTarih2.setText(this.gun + "." + this.ay + "." + this.yil);
        // A missing extra leaves null here, and that null is passed unchanged to the filter, the
        // adapter and the PDF address.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        // These defaults mean a first search sends uygulamaDurumId "2", because that spinner's
        // position is sent plus one, and orderDurumId "1", because that position is sent as is.
        spnUygulamaDurum.setSelection(1);
        spnOrderDurum.setSelection(1);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        aramaLayout.setVisibility(View.VISIBLE);

        edtOrderNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on an Enter key event or the Done action. Returning false leaves the
                // editor's default handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    edtOrderNo.clearFocus();
                    // Runs the same path as tapping the search button, after the keyboard is
                    // hidden and focus is dropped.
                    btnUygulamaAra.callOnClick();
                }
                return false;
            }
        });

        // One integrator bound to this activity. initiateScan starts the scanner, and its result
        // comes back through onActivityResult.
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        txtCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentIntegrator.initiateScan();

            }
        });
    }

    /**
     * Hides the keyboard, toggles the filter panel, then sets the arrow icon on the header text
     * according to what isExpanded reports right after the toggle.
     */
    public void expandableButton1(View view) {
        hideKeyword(view);
        expandableLayout1.toggle();

        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, and only
        // those reach the superclass.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // A cancelled scan gives null contents and changes nothing. A read code becomes the
            // order number, starts a search and hides the search panel.
            if (scanningResult.getContents() != null) {
                edtOrderNo.setText(scanningResult.getContents());
                btnUygulamaAra.callOnClick();
                aramaLayout.setVisibility(View.GONE);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Opens the quantity dialog. Checked ids are gathered only when its save button is pressed,
     * not here.
     */
    void clickTdvUyg(View view) {
        ShowPopup();
    }

    void clickSaatAktar(View view) {
        // The task sends every fetched id, checked or not, taken from the activity's UygulamaList.
        new TopluSaatAktarAsync().execute();
    }

    void clickTdvIptal(View view) {
        // With no row checked, the task still runs and sends an empty JSON array.
        checkList.clear();
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getChecked()) {
                checkList.add("" + orderList.get(i).getId());
            }
        }
        new TedaviUygulaIptalAsync(checkList).execute();
    }

    void clickBtnUygulamaAra(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        edtOrderNo.clearFocus();
        // Saved to a field so that refetches after apply, time or cancel filter by this number,
        // even if the text field changes later.
        orderNo = edtOrderNo.getText().toString();

        String tarihString = txtTarih1.getText().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        Date start = null;
        try {
            start = formatter.parse(tarihString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Spinner positions become ids. Type and application state add one, so position 0 sends
        // "1". Order state sends its position unchanged, so position 0 sends "0".
        orderTuruId = String.valueOf(spnOrderTuru.getSelectedItemPosition() + 1);
        orderDurumId = String.valueOf(spnOrderDurum.getSelectedItemPosition());
        uygulamaDurumId = String.valueOf(spnUygulamaDurum.getSelectedItemPosition() + 1);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(start);

        tarihString = txtTarih2.getText().toString();
        formatter = new SimpleDateFormat("dd.MM.yyyy");
        // If the end date can't be parsed, the start date is used instead
        Date end = start;
        try {
            end = formatter.parse(tarihString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(end);

        long diff = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();

        // Whole days by integer division of milliseconds. With both dates at midnight, dates ten
        // days apart give 10 and the fetch runs, while eleven days apart give 11 and the snackbar
        // is shown. An end before the start gives a negative count, which also passes.
        if (diff / (1000 * 60 * 60 * 24) <= 10) {
            // The fetch receives the raw date texts, not the parsed dates, so serviceFilter gets
            // them in the d.M.yyyy form the pickers write.
            new TedaviUygulamaGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimSevkId, orderNo, orderDurumId, uygulamaDurumId, orderTuruId, hastaGelisId).execute();
        } else {
            Snackbar.make(hemsire_tedavi_uygulama_layout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a dialog from pop_up_tedavi_uygulama. Save reads the spinner_saat text and the
     * edt_sonuc text, collects the checked ids, and starts TedaviUygulaAsync only when the
     * quantity check passes. Vazgec only closes the dialog.
     */
    public void ShowPopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HemsireTedaviUygulamaActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.pop_up_tedavi_uygulama, null);
        final EditText edt_miktar = (EditText) dialogLayout.findViewById(R.id.edt_miktar);
        final EditText edt_sonuc = (EditText) dialogLayout.findViewById(R.id.edt_sonuc);
        Button kaydet = (Button) dialogLayout.findViewById(R.id.kaydet);
        Button vazgec = (Button) dialogLayout.findViewById(R.id.vazgec);
        final Spinner spinner_saat = (Spinner) dialogLayout.findViewById(R.id.spinner_saat);
        alertDialog.setView(dialogLayout);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String saat = spinner_saat.getSelectedItem().toString();
                String sonuc = edt_sonuc.getText().toString();
                // Cleared first so the ids reflect the checkboxes at the moment of saving, with no
                // leftovers from an earlier apply or cancel.
                checkList.clear();
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getChecked()) {
                        checkList.add("" + orderList.get(i).getId());
                    }
                }
                // The quantity must be given as a number and lie between 0 and 1 inclusive, so 0.5
                // passes and 1.5 is rejected. Text that is no number ("." or "-") counts as not given.
                Double miktar = null;
                try {
                    miktar = Double.valueOf(edt_miktar.getText().toString());
                } catch (NumberFormatException e) {
                }
                if (edt_miktar.getText().toString().equals("") || miktar == null) {
                    Snackbar.make(hemsire_tedavi_uygulama_layout, "Lütfen miktar giriniz.", Snackbar.LENGTH_LONG).show();
                } else {
                    if (miktar < 0) {
                        Snackbar.make(hemsire_tedavi_uygulama_layout, "miktar 0'dan küçük olamaz.", Snackbar.LENGTH_LONG).show();
                    } else if (miktar > 1) {
                        Snackbar.make(hemsire_tedavi_uygulama_layout, "miktar 1'den büyük olamaz.", Snackbar.LENGTH_LONG).show();
                    } else {
                        // checkList itself is handed over, so the task reads this same list
                        // instance.
                        new TedaviUygulaAsync(checkList, sonuc, miktar, saat).execute();
                    }
                }
                // Runs after every branch, so a rejected or missing quantity also closes the
                // dialog, and the user must reopen it to try again.
                dialog.dismiss();
            }
        });
        vazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * DatePickerDialog months are zero-based. It opens at ay - 1 and writes back monthOfYear + 1,
     * so the month at index 2 is written as 3. It always opens at the inherited gun, ay and yil,
     * not at the date currently shown.
     */
    void tarihBaslangic() {
        DatePickerDialog startTime = new DatePickerDialog(HemsireTedaviUygulamaActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil,
                ay - 1,
                gun);
        startTime.show();
    }

    /**
     * Same as tarihBaslangic but writes the end date. It also opens at gun, ay and yil rather than
     * at the end text.
     */
    void tarihBitis() {
        DatePickerDialog startTime = new DatePickerDialog(HemsireTedaviUygulamaActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil,
                ay - 1,
                gun);
        startTime.show();
    }

    @Override
    public void onBackPressed() {
        // The fetch error snackbar's action calls this to leave the screen. super.onBackPressed
        // already finishes the activity by default, and finish is then called as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Two menu resources are merged into one menu. pdfGizle starts hidden, so at any time only
        // one of the two PDF items is visible.
        inflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        inflater.inflate(R.menu.menu_pdf, menu);

        pdfGosterButton = menu.findItem(R.id.pdfGoster);
        pdfGizleButton = menu.findItem(R.id.pdfGizle);
        pdfGizleButton.setVisible(false);
        pdfGosterButton.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggles only while listView is visible. Otherwise this item does
            // nothing.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    anim.setDuration(500);
                    aramaLayout.startAnimation(anim);

                    // The panel is set GONE by the posted Runnable after 300 ms, before the 500 ms
                    // fade-out has run its full length.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        } else if (item.getItemId() == R.id.pdfGoster) {
            // Hides the list, swaps which PDF menu item is visible, and downloads a PDF built from
            // the ids of the last successful fetch.
            tedavi_uygulama_layout.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            pdfGosterButton.setVisible(false);
            pdfGizleButton.setVisible(true);
            RetrievePdfStream retrievePdfStream = new RetrievePdfStream(UrlHead + servicePdfURl(UygulamaList, birimSevkId));
            retrievePdfStream.execute();
        } else if (item.getItemId() == R.id.pdfGizle) {
            // Restores the list and the menu items without cancelling a download that is still
            // running.
            pdfGosterButton.setVisible(true);
            pdfGizleButton.setVisible(false);
            tedavi_uygulama_layout.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the PDF address on a pool thread and keeps the response stream. onPostExecute then
     * hands that open stream to the PDFView on the UI thread. When the request fails the stream
     * stays null, and errorException decides which branch runs.
     */
    class RetrievePdfStream extends AsyncTask<Void, Void, Void> {
        InputStream inputStream = null;
        String url;
        final ProgressDialog progress = new ProgressDialog(HemsireTedaviUygulamaActivity.this);

        public RetrievePdfStream(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            // Clears what pdfView currently shows before the new document arrives.
            pdfView.removeAllViews();
            errorException = null;
            progress.setMessage("Sonuç yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... Void) {
            try {
                URL urlx = new URL(url);

                HttpURLConnection conn = (HttpURLConnection) urlx.openConnection();
                // The inherited cookie text holds cookies separated by "//". Each piece is parsed
                // and only its first cookie is kept. For example, a=1//b=2 gives two cookies, sent
                // as the header a=1;b=2. A piece that HttpCookie.parse rejects throws, and that
                // exception ends in the catch below.
                CookieManager cookieManager = new CookieManager();
                if (cookie.length() > 0) {
                    String[] splitted = cookie.split("//");
                    if (splitted != null) {
                        for (String s : splitted) {
                            HttpCookie cookie = HttpCookie.parse(s).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                    }
                }
                if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // On 200 the stream is left open after this method returns, because PDFView reads
                // from it later.
                if (conn.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(conn.getInputStream());
                } else
                    errorException = new Exception(conn.getResponseCode() + " " + conn.getResponseMessage());
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void r) {
            super.onPostExecute(r);
            progress.dismiss();
            // A non-200 reply is recorded as an error too.
            if (errorException == null) {
                // load reads the stream. If the bytes cannot be rendered, the onError callback
                // puts back the list view and the show item and reports the failure.
                pdfView.fromStream(inputStream).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        tedavi_uygulama_layout.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);
                        pdfGosterButton.setVisible(true);
                        pdfGizleButton.setVisible(false);
                        Snackbar.make(hemsire_tedavi_uygulama_layout, "Hata: Sonuç yazdırılamadı! Lütfen tekrar deneyiniz..", Snackbar.LENGTH_LONG).show();
                    }
                }).load();
            } else {
                tedavi_uygulama_layout.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                // The error text is a caught exception's message, or the status code and reason
                // built in doInBackground.
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches rows with a GET to serviceUrl plus serviceFilter and parses them into the task's own
     * lists. Only on success does it install them in the activity and rebuild the adapter. The
     * constructor parameters shadow the activity fields of the same names, so a running fetch is
     * unaffected by later changes to those fields.
     */
    private class TedaviUygulamaGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(HemsireTedaviUygulamaActivity.this);
        String tarih1, tarih2, birimSevkId, kabulDurumId, siparisNo, uygulamaDurumuId, tur, hastaGelisId;
        // The task fills its own lists; onPostExecute hands them to the activity on success.
        List<OrderTedaviUygulama> orderList;
        List<String> UygulamaList;

        TedaviUygulamaGetirAsync(String tarih1, String tarih2, String birimSevkId, String siparisNo, String kabulDurumId, String uygulamaDurumuId, String tur, String hastaGelisId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimSevkId = birimSevkId;
            this.kabulDurumId = kabulDurumId;
            this.siparisNo = siparisNo;
            this.uygulamaDurumuId = uygulamaDurumuId;
            this.tur = tur;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The task's lists are filled here and reach the activity only on success, so a failed
            // fetch leaves the shown rows and their ids as they were. UygulamaList holds each id as
            // a string at the same index as its row in orderList, and the bulk time and PDF calls
            // read it.
            orderList = new ArrayList<>();
            UygulamaList = new ArrayList<>();
            String ServiceURl = "";
            // With either setting empty, the address stays empty and no request is made. The
            // settings message becomes the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                ServiceURl = UrlHead + serviceUrl();
            }

            if (ServiceURl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    ServiceURl += serviceFilter(siparisNo, tarih1, tarih2, birimSevkId, tur, kabulDurumId, uygulamaDurumuId, hastaGelisId);
                    URL url = new URL(ServiceURl);

                    URLConnection connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    // Same cookie splitting and header as in RetrievePdfStream, here skipped when
                    // cookie is null.
                    if (cookie != null && cookie.length() > 0) {
                        String[] splitted = cookie.split("//");
                        if (splitted != null) {
                            for (String s : splitted) {
                                HttpCookie cookie = HttpCookie.parse(s).get(0);
                                cookieManager.getCookieStore().add(null, cookie);
                            }
                        }
                    }

                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // For an HTTP address, getInputStream throws on an error status, and that
                    // lands in the catch below. Lines are concatenated without separators, which
                    // JSON parsing does not need.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buff = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buff.append(line);
                    }
                    JSONObject jo = new JSONObject(buff.toString());
                    // A reply carrying an exception object turns its message into the error, so
                    // onPostExecute keeps the old rows. Otherwise each element of data becomes one
                    // row, in array order.
                    if (jo.has("exception")) {
                        jo = jo.getJSONObject("exception");

                        errorException = new ConcurrentModificationException(jo.get("message").toString());

                    } else {
                        JSONArray ja = jo.getJSONArray("data");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jobj = ja.getJSONObject(i);
                            Long id = 0L;
                            OrderTedaviUygulama order;
                            // A JSON null id becomes 0, so {"id": null} gives a row with id 0 and
                            // "0" in UygulamaList. A missing id key makes get throw, which fails
                            // the whole fetch.
                            if (!jobj.get("id").equals(JSONObject.NULL)) {
                                id = Long.valueOf(jobj.get("id").toString()); // id
                            }
                            String tarih = objStrNullControl(jobj, "tarih");
                            String etar = objStrNullControl(jobj, "etar");

                            // Nested objects are reached level by level through the inherited
                            // helpers: eorderPlan, then eorder, then its eorderKendiIlaclari,
                            // eorderTakipDirektif and hizmetMakro objects.
                            JSONObject job1 = objObjNullControl(jobj, "eorderPlan"); // eorderPlan giren obje
                            JSONObject job2 = objObjNullControl(job1, "eorder"); // eorder giren obje
                            String aciklama = objStrNullControl(job2, "aciklama"); //aciklama
                            JSONObject kendiIlaclari = objObjNullControl(job2, "eorderKendiIlaclari"); // eorderKendiIlaclari giren obje
                            String kendiIlacAdi = objStrNullControl(kendiIlaclari, "adi");

                            JSONObject takipDirektif = objObjNullControl(job2, "eorderTakipDirektif"); // eorderTakipDirektif giren obje
                            String takipDirektifAdi = objStrNullControl(takipDirektif, "adi"); // eorderTakipDirektif içindeki adi

                            JSONObject hizmetMakro = objObjNullControl(job2, "hizmetMakro"); // hizmetMakro giren obje
                            String hizmetMakroAdi = objStrNullControl(hizmetMakro, "adi");

                            JSONObject jstok = objObjNullControl(jobj, "stok"); // stok giren obje
                            String mstzAdi = objStrNullControl(jstok, "adi"); // stokAdi
                            String stokId = objStrNullControl(jstok, "id"); // stok idsi.

                            JSONObject depo = objObjNullControl(jobj, "depo"); // depo giren obje
                            String depoId = objStrNullControl(depo, "id"); //depo idsi

                            String orderNo = objStrNullControl(jobj, "orderNo");
                            String orderOnay = objStrNullControl(jobj, "orderOnay");
                            String uygulamaSaati = objStrNullControl(jobj, "uygulamaSaati"); //uygulama saati
                            String ilacUygulanmaSaati = objStrNullControl(jobj, "planlananUygulamaSaati"); // ilaç uygulanma saati
                            String uygulananMiktar = objStrNullControl(jobj, "uygulananMiktar"); //uygulanan miktar
                            String uygulamaDurumu = objStrNullControl(jobj, "uygulamaDurumu"); //Uygulama Durumu

                            String doz = objStrNullControl(job2, "doz"); //doz
                            String turu = objStrNullControl(job2, "turu"); // Tur
                            String durum = objStrNullControl(job2, "durum"); // durum
                            String bitisTarihi = objStrNullControl(job2, "bitisTarihi"); // bitiş tarihi
                            String sozelOrder = objStrNullControl(job2, "sozelOrder"); // Sözel order
                            order = new OrderTedaviUygulama(id, depoId, stokId, tarih, etar, mstzAdi, aciklama, false, uygulamaSaati, ilacUygulanmaSaati, bitisTarihi, doz, sozelOrder, uygulamaDurumu, uygulananMiktar, turu, durum, orderNo, orderOnay);

                            // The decimal text of the id is what the PUT tasks turn back into a
                            // Long with Long.valueOf.
                            UygulamaList.add(id.toString());
                            orderList.add(order);
                        }
                    }

                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(hemsire_tedavi_uygulama_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = e;
                } finally {
                    // Closes the reader on both the success and failure paths. The connection
                    // itself is not disconnected here.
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
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (errorException == null) {
                // The activity's lists are swapped only here. A failed fetch therefore leaves the
                // previous rows, ids and adapter in place.
                HemsireTedaviUygulamaActivity.this.orderList = orderList;
                HemsireTedaviUygulamaActivity.this.UygulamaList = UygulamaList;
                // An empty result hides lay_list and lay_buttons and shows a toast. The empty
                // lists are still installed, so a bulk time request afterwards sends no ids.
                if (orderList.isEmpty()) {
                    lay_list.setVisibility(View.GONE);
                    lay_buttons.setVisibility(View.GONE);
                    Toast.makeText(HemsireTedaviUygulamaActivity.this, "Tedavi Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lay_buttons.setVisibility(View.VISIBLE);
                    lay_list.setVisibility(View.VISIBLE);
                    // A new adapter is created on every successful fetch, with the application
                    // context, the new rows and birimSevkId.
                    listAdapter = new OrderTedaviUygulamaAdapter(getApplicationContext(), orderList, birimSevkId);
                    listView.setAdapter(listAdapter);
                }
            } else {
                // The connection prefix is shown for every error, including server-reported
                // messages and the missing-settings message.
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed last in both branches, so the dialog covers the whole update.
            progress.dismiss();
        }
    }

    /**
     * PUTs an eorderPlanDetayList with one entry for each id in the activity's UygulamaList. Every
     * other field in an entry is an empty string. On success it refetches with the saved filter.
     * Before any successful fetch that list is null, and the resulting exception goes to the
     * catch.
     */
    private class TopluSaatAktarAsync extends AsyncTask<Void, Void, String> {
        String getMessage = "";
        final ProgressDialog progress = new ProgressDialog(HemsireTedaviUygulamaActivity.this);

        private TopluSaatAktarAsync() {
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... strings) {
            String ServiceURl = "";
            // An empty address makes new URL throw, so missing settings are reported through the
            // catch.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                ServiceURl = UrlHead + serviceTplSaatUrl();
            }
            try {
                URL url = new URL(ServiceURl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");

                JSONObject parent = new JSONObject();
                JSONArray jsonarray = new JSONArray();
                // Each entry looks like {"tarih":"", …, "id":12}. Three listed ids give three
                // entries, whether or not they are checked.
                for (int i = 0; i < UygulamaList.size(); i++) {
                    JSONObject n = new JSONObject();
                    n.put("tarih", "");
                    n.put("uygulananMiktar", "");
                    n.put("uygulamaSaati", "");
                    n.put("sonuc", "");
                    n.put("muadilVerilmeNeden", "");
                    n.put("id", Long.valueOf(UygulamaList.get(i)));
                    jsonarray.put(n);  // add name/value pair to array
                }
                parent.put("eorderPlanDetayList", jsonarray);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // Same cookie handling as RetrievePdfStream. Here the header is set only after the
                // cookie text is found non-null and non-empty.
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] splitted = cookie.split("//");
                    if (splitted != null) {
                        for (String s : splitted) {
                            HttpCookie cookie = HttpCookie.parse(s).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // Writing the body sends the request. getInputStream then waits for the reply and
                // throws on an error status.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(parent.toString());
                writer.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buff = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buff.append(line);
                }

                // An empty or non-JSON body fails to parse here and is treated as an error by the
                // catch. A JSON reply without an exception key counts as success.
                JSONObject jo = new JSONObject(buff.toString());
                if (jo.has("exception")) {
                    JSONObject ja = jo.getJSONObject("exception");
                    if (ja.has("message")) {
                        errorException = new ConcurrentModificationException(ja.get("message").toString());
                        getMessage = ja.get("message").toString();
                    }
                }

            } catch (Exception e) {
                errorException = e;
                // onPostExecute ignores this returned text and goes by errorException alone.
                // getMessage is still empty on this path, so the snackbar shows only the "Hata: "
                // prefix.
                return "Bir hata oldu: ";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            if (errorException == null) {
                // The refetch reads the current date texts without repeating the ten-day check,
                // and reuses the spinner ids and order number saved by the last search click.
                new TedaviUygulamaGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimSevkId, orderNo, orderDurumId, uygulamaDurumId, orderTuruId, hastaGelisId).execute();
            } else {
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Hata: " + getMessage,
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The snackbar action closes the whole activity.
                        finish();
                    }
                }).show();
            }

            progress.dismiss();
        }
    }

    /**
     * PUTs the checked ids with the current timestamp, the quantity, the chosen time and the
     * result text, then reports success and refetches. Its own UygulamaList shadows the activity
     * field and holds only the ids passed in.
     */
    private class TedaviUygulaAsync extends AsyncTask<String, Void, String> {
        List<String> UygulamaList = new ArrayList<>();
        String sonuc = "";
        Double miktar;
        String getMessage = "";
        String saat = "";
        final ProgressDialog progress = new ProgressDialog(HemsireTedaviUygulamaActivity.this);

        TedaviUygulaAsync(List<String> list, String sonuc, Double miktar, String saat) {
            UygulamaList = list;
            this.sonuc = sonuc;
            this.miktar = miktar;
            this.saat = saat;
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
        protected String doInBackground(String... strings) {
            String ServiceURl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                ServiceURl = UrlHead + serviceTdvUygUrl();
            }
            try {
                URL url = new URL(ServiceURl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");

                // The timestamp is read from the inherited c when the task runs, formatted as
                // dd.MM.yyyy HH:mm:ss, and written into tarih of every entry.
                SimpleDateFormat s = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                String format = s.format(c.getTime());
                JSONObject parent = new JSONObject();
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < UygulamaList.size(); i++) {
                    JSONObject n = new JSONObject();
                    n.put("id", Long.valueOf(UygulamaList.get(i)));
                    n.put("tarih", format);
                    // miktar is a Double and is written as a JSON number, for example 0.5.
                    n.put("uygulananMiktar", miktar);
                    // The value is what DateUtil.DateUtil returns for the timestamp, then a space,
                    // the spinner text and ":00". A spinner text of 14:30 ends the value with
                    // 14:30:00.
                    n.put("uygulamaSaati", DateUtil.DateUtil(format, "tarih") + " " + this.saat + ":00");
                    n.put("sonuc", sonuc);
                    // In Android's org.json, put with a null value removes the key, so
                    // muadilVerilmeNeden is left out of each entry.
                    n.put("muadilVerilmeNeden", null);
                    jsonarray.put(n);  // add name/value pair to array
                }
                parent.put("eorderPlanDetayList", jsonarray);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] splitted = cookie.split("//");
                    if (splitted != null) {
                        for (String s1 : splitted) {
                            HttpCookie cookie = HttpCookie.parse(s1).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(parent.toString());
                writer.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buff = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buff.append(line);
                }

                // The reply is parsed only when the isJava preference is true, which is the
                // default when it is unset, and the body is non-empty. Otherwise any reply that
                // gets this far counts as success.
                if (prefs.getBoolean("isJava",true) && !buff.toString().equals("")) {
                    JSONObject jo = new JSONObject(buff.toString());
                    if (jo.has("exception")) {
                        JSONObject jaarray = jo.getJSONObject("exception");
                        if (jaarray.has("message")) {
                            errorException = new ConcurrentModificationException(jaarray.get("message").toString());
                            getMessage = jaarray.get("message").toString();
                        }
                    }
                }

            } catch (Exception e) {
                errorException = e;
                // getMessage stays empty on this path, so the snackbar shows only the prefix. The
                // returned text is not read.
                return errorException + "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strings) {
            if (errorException == null) {
                Snackbar.make(hemsire_tedavi_uygulama_layout, " Tedavi uygulandı. ", Snackbar.LENGTH_LONG).show();

                new TedaviUygulamaGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimSevkId, orderNo, orderDurumId, uygulamaDurumId, orderTuruId, hastaGelisId).execute();
            } else {
                // The action's listener is empty, so tapping Geri Dön only dismisses the snackbar.
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Hata: " + getMessage,
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }

            progress.dismiss();
        }
    }

    /**
     * PUTs a bare JSON array of the checked ids, for example [12,15], not an object. On success it
     * reports and refetches with the saved filter.
     */
    private class TedaviUygulaIptalAsync extends AsyncTask<Void, Void, String> {
        List<String> UygulamaList = new ArrayList<>();
        String getMessage = "";
        final ProgressDialog progress = new ProgressDialog(HemsireTedaviUygulamaActivity.this);

        TedaviUygulaIptalAsync(List<String> list) {
            UygulamaList = list;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... strings) {
            String ServiceURl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                ServiceURl = UrlHead + serviceTdvIptlUrl();
            }

            try {
                URL url = new URL(ServiceURl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");

                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < UygulamaList.size(); i++) {
                    // An id string that is not a valid long throws NumberFormatException here, and
                    // the request fails through the catch.
                    jsonarray.put(Long.valueOf(UygulamaList.get(i)));
                }

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                // Same cookie splitting and header as in the other PUT tasks.
                if (cookie != null && cookie.length() > 0) {
                    String[] splitted = cookie.split("//");
                    if (splitted != null) {
                        for (String s : splitted) {
                            HttpCookie cookie = HttpCookie.parse(s).get(0);
                            cookieManager.getCookieStore().add(null, cookie);
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(jsonarray.toString());
                writer.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buff = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buff.append(line);
                }

                // An empty or non-JSON reply fails here and is reported as an error through the
                // catch, with an empty getMessage.
                JSONObject jo = new JSONObject(buff.toString());
                if (jo.has("exception")) {
                    JSONObject jaarray = jo.getJSONObject("exception");
                    if (jaarray.has("message")) {
                        errorException = new ConcurrentModificationException(jaarray.get("message").toString());
                        getMessage = jaarray.get("message").toString();
                    }
                }

            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: ";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            if (errorException == null) {
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Tedavi iptal edildi.", Snackbar.LENGTH_LONG).show();
                // Refetches with the current date texts and the saved filter, so the cancelled
                // rows show their new state.
                new TedaviUygulamaGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimSevkId, orderNo, orderDurumId, uygulamaDurumId, orderTuruId, hastaGelisId).execute();
            } else {
                Snackbar.make(hemsire_tedavi_uygulama_layout, "Hata: " + getMessage,
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The snackbar action closes the whole activity.
                        finish();
                    }
                }).show();
            }

            progress.dismiss();
        }
    }

}
