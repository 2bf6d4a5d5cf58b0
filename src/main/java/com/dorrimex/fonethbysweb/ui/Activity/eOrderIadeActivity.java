/*
 * Abstract screen that loads a list of rows for one birimSevkId within a date range and sends a
 * PUT for a tapped row carrying a note and a reason. Subclasses supply the list path, the query
 * text built from birimSevkId and the two date texts, and the PUT path. The search button and
 * pull-to-refresh both start orderList, which reads the date TextViews, fetches JSON with the
 * stored session cookies and swaps orderList and the adapter on success. Tapping a row opens
 * ShowPopup, whose button starts SendCheckRequest with the row id, the typed note and the spinner
 * position. Both tasks store any failure in errorException and report it in a Snackbar with a back
 * action.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.eOrderIadeAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.eorderIadeModel;
import com.dorrimex.fonethbysweb.R;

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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses gun, ay, yil, hbysIp, hbysPort, UrlHead, cookie and the NullControl helpers from
 * RootAppCombatActivity; the tasks read the server settings and cookie text again on every run.
 */
public abstract class eOrderIadeActivity extends RootAppCombatActivity {
    @BindView(R.id.txtTarih1)
    TextView txtTarih1;
    @BindView(R.id.txtTarih2)
    TextView txtTarih2;
    @BindView(R.id.lay_eorder)
    RelativeLayout lay_eorder;
    @BindView(R.id.lstOrderiade)
    ListView lstOrderiade;
    @BindView(R.id.btnOrderAra)
    Button btnOrderAra;
    /**
     * Replaced as a whole by orderList.onPostExecute on a successful load; the row click listener
     * indexes into it, so positions match only while the adapter shows this same list.
     */
    List<eorderIadeModel> orderList;
    ListAdapter listAdapter;
    /**
     * Read once from the launching Intent's extra and passed unchanged to serviceFilter on every
     * load, so it is null if the extra was absent.
     */
    String birimSevkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eorder_iade);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.eorderIade));
        actionBar.setDisplayHomeAsUpEnabled(true);

        birimSevkId = getIntent().getStringExtra("birimSevkId");

        // Both range fields start at the same day from gun/ay/yil in d.m.yyyy form without zero
        // padding; the load sends these texts exactly as shown.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);

        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> {

            // The spinner stops at once and the Snackbar appears as soon as the task is started,
            // not when its data arrives; the task's own progress dialog covers the wait.
            swipeRefreshLayout.setRefreshing(false);
            new orderList().execute();
            Snackbar.make(lay_eorder, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
        });
        // The row's id becomes the order id that the popup later sends.
        lstOrderiade.setOnItemClickListener((adapterView, view, i, l) -> {
            ShowPopup(orderList.get(i).getId().toString());
        });

    }

    /**
     * Path appended to UrlHead for the list request; used only when hbysIp and hbysPort are both
     * non-empty.
     */
    public abstract String serviceUrl();

    /**
     * The returned text is appended directly after serviceUrl(), so it must carry its own
     * separators; it receives the date texts as displayed.
     */
    public abstract String serviceFilter(String birimSevkId, String tarih1, String tarih2);

    @OnClick(R.id.tarih1Layout)
    void tarihBaslangic() {
        // Sets the process-wide default locale, so every later locale-dependent format in the app
        // is affected, not only this dialog.
        Locale.setDefault(new Locale("TR"));
        // The picker always opens at yil/ay/gun rather than the date already shown; ay is
        // one-based, DatePickerDialog wants a zero-based month, hence ay - 1, and onDateSet adds 1
        // back, so picker month 0 is written as 1.
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();
    }

    @OnClick(R.id.tarih2Layout)
    void tarihBitis() {
        Locale.setDefault(new Locale("TR"));
        // Same month conversion as tarihBaslangic, but writes the end of the range into txtTarih2.
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dp.show();

    }

    @OnClick(R.id.btnOrderAra)
    void btnOrderAra() {
        new orderList().execute();
    }

    /**
     * Fetches rows off the main thread into a fresh list, which replaces orderList in onPostExecute
     * when the load succeeds. onPostExecute shows either the list or the error.
     */
    private class orderList extends AsyncTask<Void, Void, Void> {
        /**
         * Each execute() gets its own dialog; being non-cancelable it stays up until onPostExecute
         * dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(eOrderIadeActivity.this);
        Exception errorException;
        List<eorderIadeModel> rows;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Built fresh per run so a failed load never touches the list currently shown.
            rows = new ArrayList<>();
            BufferedReader reader = null;
            // An empty header marks missing server settings; the task then records a message-only
            // error and skips the network, leaving rows empty.
            String urlHeader = !hbysIp.equals("")&&!hbysPort.equals("") ? (UrlHead + serviceUrl()) : "";
            if (urlHeader.equals(""))
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                try {

                    URLConnection url = null;
                    // The query uses whatever the two date fields show at the moment the task
                    // runs.
                    url = new URL(urlHeader+serviceFilter(birimSevkId,txtTarih1.getText().toString(),txtTarih2.getText().toString())).openConnection();

                    // Stored session cookies are joined with "//"
                    CookieManager manager = new CookieManager();
                    if (cookie != null) {
                        if (cookie.length() > 0) {
                            String[] cookies = cookie.split("//");
                            if (cookies != null) {
                                for (int i = 0; i < cookies.length; i++) {
                                    String cki = cookies[i];
                                    List<HttpCookie> coockieList = HttpCookie.parse(cki);
                                    // Only the first cookie HttpCookie.parse returns for each
                                    // piece is kept; a piece it cannot parse throws, which ends
                                    // the load through the catch below with that error.
                                    manager.getCookieStore().add(null, coockieList.get(0));
                                }
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                            // All stored cookies go out in one header separated by ';', e.g.
                            // stored text a=1//b=2 becomes a=1;b=2 in the store's order.
                            url.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }



                    reader = new BufferedReader(new InputStreamReader(url.getInputStream()));

                    StringBuffer sb = new StringBuffer();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    // Expects a top-level object with a data array; a missing key or a non-JSON
                    // body throws and becomes the load error.
                    JSONArray jsStr = new JSONObject(sb.toString()).getJSONArray("data");
                    for (int i = 0; i < jsStr.length(); i++) {
                        JSONObject data1 = jsStr.getJSONObject(i);
                        JSONObject stok = objObjNullControl(data1, "stok");
                        JSONObject eorderPlan = objObjNullControl(data1, "eorderPlan");
                        // eorder and depo are read from inside eorderPlan, not from the row
                        // itself.
                        JSONObject eOrder = objObjNullControl(eorderPlan, "eorder");
                        JSONObject depo = objObjNullControl(eorderPlan, "depo");

                        String id = objStrNullControl(data1, "id");
                        String miktar = objStrNullControl(data1, "iadeMiktar");
                        String tarih = objStrNullControl(data1, "tarih");
                        String depoAdi = objStrNullControl(depo, "adi");
                        String stokAdi = objStrNullControl(stok, "adi");
                        String stokId = objStrNullControl(stok, "id");
                        String stok_miktar = objStrNullControl(data1, "miktar");
                        String durum = objStrNullControl(eOrder, "durum");


                        // Argument order matters: iadeMiktar goes in second and the row's own
                        // miktar third, before the stok name and id.
                        eorderIadeModel model = new eorderIadeModel(id, miktar, stok_miktar, stokAdi, stokId, durum, tarih, depoAdi);
                        rows.add(model);

                    }
                } catch (Exception e) {
                    // Rows parsed before the failure are never shown, because onPostExecute uses
                    // rows only when errorException is null.
                    errorException=e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(errorException==null){
                // Only a successful run replaces orderList, so after an error the previous list
                // and adapter stay on screen.
                orderList = rows;
                // An empty result hides the ListView but leaves its previous adapter set; the next
                // non-empty load shows it again with a new adapter.
                if (orderList.isEmpty()) {
                    lstOrderiade.setVisibility(View.GONE);
                    Snackbar.make(lay_eorder, "Order Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lstOrderiade.setVisibility(View.VISIBLE);
                    listAdapter = new eOrderIadeAdapter(getApplicationContext(), orderList);
                    lstOrderiade.setAdapter(listAdapter);
                }
            }
            else
            {
                // The Snackbar action calls onBackPressed, which closes this activity.
                Snackbar.make(lay_eorder,"Sunucuyla bağlantı kurulamıyor. Hata: " +  errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", view -> {
                            onBackPressed();
                        }).show();
            }
            // Dismissed after both branches, so the dialog stays up until the outcome is shown.
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity directly, yet the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The button does not dismiss the dialog, so each press starts another SendCheckRequest for
     * the same order_id.
     */
    public void ShowPopup(String order_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.popup_order_iade, null);
        EditText edtAciklama = mView.findViewById(R.id.edtAciklama);
        Spinner spn_iade_neden = mView.findViewById(R.id.spn_iade_neden);
        Button btn_iade = mView.findViewById(R.id.btn_iade);
        btn_iade.setOnClickListener((v) -> {
            // neden is the spinner's selected position as text, e.g. the third entry is sent as
            // "2", not its label.
            new SendCheckRequest(edtAciklama.getText().toString(),String.valueOf(spn_iade_neden.getSelectedItemPosition()),order_id).execute();

        });


        builder.setView(mView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Path appended to UrlHead for the PUT; with empty server settings the URL text is empty, new
     * URL rejects it, and that error reaches onPostExecute.
     */
    public abstract String sendPostUrl();

    private class SendCheckRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(eOrderIadeActivity.this);
        /**
         * Captured on the UI thread at construction, so the background work never reads the
         * popup's views.
         */
        String aciklama, neden, order_id;
        Exception errorException;

        public SendCheckRequest(String aciklama, String neden, String order_id) {
            this.aciklama = aciklama;
            this.neden = neden;
            this.order_id = order_id;
        }

        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlHeader= ((!hbysIp.equals("")&&!hbysPort.equals("") ? (UrlHead + sendPostUrl()) : ""));
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlHeader);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                // The body goes out with PUT as a JSON object; setDoOutput must be set before
                // getOutputStream is called.
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");

                JSONObject postData = new JSONObject();

                JSONObject detailObjects;
                JSONArray posts = new JSONArray();
                // Adds one entry for the tapped order, carrying order_id, aciklama and neden.
                detailObjects = new JSONObject();

                // The body takes the form
                // {"eorderPlanDetayList":[{"id":..,"orderIadeAciklama":..,"orderIadeNeden":..}]}.
                detailObjects.put("id", LongStrNullControl(order_id));
                detailObjects.put("orderIadeAciklama",aciklama);
                detailObjects.put("orderIadeNeden",neden);

                posts.put(detailObjects);
                postData.put("eorderPlanDetayList", posts);

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept","*/*");

                conn.setDoOutput(true);
                conn.setDoInput(true);


                // Same cookie handling as the list request: each '//'-separated piece adds its
                // first parsed cookie, then all are sent joined by ';'.
                CookieManager manager=new CookieManager();
                if (cookie!=null)
                {
                    if (cookie.length()>0)
                    {
                        String[] cookies = cookie.split("//");
                        if (cookies!=null)
                        {
                            for (int i = 0; i < cookies.length; i++)
                            {
                                String cki=cookies[i];
                                List<HttpCookie> coockieList = HttpCookie.parse(cki);
                                manager.getCookieStore().add(null, coockieList.get(0));
                            }
                        }
                    }
                }

                if (manager.getCookieStore().getCookies().size()>0)
                {
                        conn.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                }

                // The body is written first; only the later getInputStream call reads the reply,
                // and an HTTP error status makes it throw into the catch.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(postData.toString());
                writer.flush();
                writer.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                StringBuffer sb = new StringBuffer();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();
                JSONObject result = new JSONObject(sb.toString());
                // A reply that parses but carries an exception object becomes an error built from
                // its message field, so onPostExecute shows that server text instead of success.
                if (result.has("exception")){

                    JSONObject exceptionObject=result.getJSONObject("exception");
                    errorException=new ConcurrentModificationException(exceptionObject.get("message").toString());
                }



            } catch (Exception e) {
                errorException = e;
                // onPostExecute ignores this returned text and decides only from errorException.
                return "Bir hata oldu";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (errorException==null)
                Snackbar.make(lay_eorder, "Başarılı bir şekilde iade gerçekleşti.", Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(lay_eorder, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", view -> {
                            onBackPressed();
                        }).show();
            progress.dismiss();

        }
    }
}
