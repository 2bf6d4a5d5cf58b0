/*
 * Fetches one record as JSON for the admission id passed in the intent, shows its values in bound
 * views, and lets the user delete that record. onCreate reads the intent extras, binds views with
 * ButterKnife and starts GozlemSonuclariGetirAsync, which calls UrlHead plus the subclass's
 * serviceUrl(kabulId), sends the stored cookies, keeps the "data" object and saves its "id".
 * onPostExecute on that task writes plain values into text views, turns coded values into
 * string-array entries and ticks feeding checkboxes. The delete menu item opens a confirmation
 * dialog, then GozlemItemSilAsync sends an HTTP DELETE to UrlHead plus deleteItem(id) and leaves
 * the screen. Both tasks share errorException, and the delete relies on the id saved by the fetch.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract: a subclass supplies the URL paths through serviceUrl and deleteItem, while this class
 * does the requests, parsing and display.
 */
public abstract class HemsireGozlem2Activity extends RootAppCombatActivity {
    /**
     * Shared by both tasks: onPreExecute clears it, doInBackground sets it on failure, and the
     * fetch task's onPostExecute chooses the error Snackbar when it is non-null.
     */
    Exception errorException=null;
    /**
     * Holds the "data" object from the last fetch; doInBackground sets it back to null first, so a
     * failed request leaves it null rather than holding the previous response.
     */
    JSONObject dataObject=null;
    /**
     * hemsireGozlemId is only assigned by the fetch task, so before a fetch succeeds it is still
     * null and a delete would pass null to deleteItem.
     */
    String hemsireGozlemId, kabulId,birimSevkId,adiSoyadi,tarih,hastaGelisId;

    @BindView(R.id.lab_Hasta_Bilgiler_Layout)
    TextView hastaBilgiLayout;
    @BindView(R.id.lab_labSonuclari_Layout)
    TextView labBilgiLayout;
    @BindView(R.id.perAdSoyad)
    TextView perAdSoyad;
    @BindView(R.id.radNabiz)
    TextView radNabiz;
    @BindView(R.id.radSoluk)
    TextView radSoluk;
    @BindView(R.id.radAtes)
    TextView radAtes;
    @BindView(R.id.radTansiyon1)
    TextView radTansiyon1;
    @BindView(R.id.radTansiyon2)
    TextView radTansiyon2;
    @BindView(R.id.radIdrar)
    TextView radIdrar;
    @BindView(R.id.radKusma)
    TextView radKusma;
    @BindView(R.id.radDiski)
    TextView radDiski;
    @BindView(R.id.radHastaSikayet)
    TextView radHastaSikayet;
    ListAdapter listAdapter;

    //region Message Layout Id Tanımlama
    @BindView(R.id.labSonuclari_Layout)
    LinearLayout labSonuclariLayout;
    @BindView(R.id.tv_AtesKanSekeri) TextView tv_AtesKanSekeri;
    @BindView(R.id.tv_BilinçDurumu) TextView tv_BilinçDurumu;
    @BindView(R.id.tv_DamarYolu) TextView tv_DamarYolu;
    @BindView(R.id.tv_Defekasyon) TextView tv_Defekasyon;
    @BindView(R.id.tv_FizikselGereksinim) TextView tv_FizikselGereksinim;
    @BindView(R.id.tv_Mobilizasyon) TextView tv_Mobilizasyon;
    @BindView(R.id.tv_O2) TextView tv_O2;
    @BindView(R.id.tv_PrematüreBakımı) TextView tv_PrematüreBakımı;
    @BindView(R.id.tv_SPO) TextView tv_SPO;
    @BindView(R.id.tv_açıklama) TextView tv_açıklama;
    @BindView(R.id.ch_Nazogastrik) CheckBox ch_Nazogastrik;
    @BindView(R.id.ch_İntravenöz) CheckBox ch_İntravenöz;
    @BindView(R.id.ch_oral) CheckBox ch_oral;
    //endregion



    SharedPreferences prefs;

    //hemsire gözlem 2 bilgileri getiren sınıf
    class GozlemSonuclariGetirAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * The dialog is built with the activity as its context when the task object is created; it
         * cannot be cancelled and is dismissed at the end of onPostExecute on both the success and
         * error paths.
         */
        final ProgressDialog progress = new ProgressDialog(HemsireGozlem2Activity.this);
        String kabulId;

        /**
         * The kabulId given here shadows the activity field of the same name; onCreate passes the
         * intent's "kabulId" extra.
         */
        public GozlemSonuclariGetirAsync(String kabulId) {
            this.kabulId=kabulId;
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
        protected Void doInBackground(Void... params) {
            // Cleared before the request so onPostExecute can tell "no data" apart from a value
            // left by an earlier run.
            dataObject =null;

            String url="";
            // An empty hbysIp or hbysPort leaves url empty, which sends the code into the
            // settings-error branch below instead of making a request.
            if(!hbysIp.equals("") && !hbysPort.equals(""))
            {
                url = UrlHead + HemsireGozlem2Activity.this.serviceUrl(kabulId);
            }

            if (url.equals(""))
            {
                // The exception type only carries the message; onPostExecute shows getMessage() in
                // the Snackbar, so the user sees the text asking for the HBYS settings.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else
            {
                StringBuffer stringBuffer;
                URLConnection connection;
                BufferedReader streamReader = null;

                try
                {
                    URL url2 = new URL(url);
                    connection = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        // The cookie string holds several cookies separated by "//"; each piece is
                        // parsed on its own and only the first cookie from each parse is kept,
                        // added with a null URI so it is not tied to any host.
                        String[] cookieArr = cookie.split("//");

                        if (cookieArr != null) {
                            for (String aCookieArr : cookieArr) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(aCookieArr).get(0));
                            }
                        }
                    }

                    List<HttpCookie> cookieList = cookieManager.getCookieStore().getCookies();

                    // TextUtils.join uses each HttpCookie's toString, so two cookies give a header
                    // like "a=1;b=2"; with no cookies the header is not set at all.
                    if (cookieList.size() > 0)
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieList));

                    // getInputStream performs the request; an HTTP error status or network failure
                    // throws here and is stored in errorException by the catch below.
                    streamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    stringBuffer = new StringBuffer();


                    String line;
                    while ((line = streamReader.readLine()) != null)
                    {
                        // readLine drops line breaks, so the lines are joined directly; this is
                        // harmless for JSON since whitespace between tokens is optional.
                        stringBuffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                    // getJSONObject throws if "data" is missing or not an object, so such a
                    // response is reported as a connection error, not as "not found".
                    dataObject = jsonObject.getJSONObject("data");

                    //hemsire gozlem id yi al
                    hemsireGozlemId=objStrNullControl(dataObject,"id");



                } catch (Exception e)
                {
                    // Any failure, including a JSON parse error, is kept here for onPostExecute to
                    // show on the UI thread.
                    errorException = e;
                } finally
                {
                    // The reader is closed whether or not reading succeeded; a close failure is
                    // only printed so it cannot replace the original error.
                    if (streamReader != null) {
                        try {
                            streamReader.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            if (errorException == null) {

                // Reached when no exception was recorded but dataObject is still null.
                if (dataObject == null) {
                    Snackbar.make(labSonuclariLayout, "Rapor Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }
                else {
                    try {
                        // Requires "personel" then "kimlik" in the data; if either is missing a
                        // JSONException skips every field below and only a stack trace is printed.
                        JSONObject hastaInfo = dataObject.getJSONObject("personel").getJSONObject("kimlik");

                        // These string arrays map numeric codes to labels by position; evetHayır
                        // is reused for several fields while bilincDurumu and bagimli have their
                        // own arrays.
                        String[] stringArr = getResources().getStringArray(R.array.evetHayır);
                        String[] stringArr2 = getResources().getStringArray(R.array.bilincDurumu);
                        String[] stringArr3 = getResources().getStringArray(R.array.bagimli);

                        //Yükleme işlemleri
                        perAdSoyad.setText(objStrNullControl(hastaInfo,"adiSoyadi"));
                        radNabiz.setText(objStrNullControl(dataObject,"nabiz"));
                        radSoluk.setText(objStrNullControl(dataObject,"solukSayi"));
                        radAtes.setText(objStrNullControl(dataObject,"ates"));
                        radTansiyon1.setText(objStrNullControl(dataObject,"tansiyon"));
                        radTansiyon2.setText(objStrNullControl(dataObject,"tansiyon2"));
                        radIdrar.setText(objStrNullControl(dataObject,"idrar"));
                        radKusma.setText(objStrNullControl(dataObject,"kusma"));
                        radDiski.setText(objStrNullControl(dataObject,"diski"));
                        radHastaSikayet.setText(objStrNullControl(dataObject,"aciklama3"));

                        tv_AtesKanSekeri.setText(objStrNullControl(dataObject,"kanSekeri"));

                        if(dataObject.has("bilincDurumu"))
                            tv_BilinçDurumu.setText(stringArr2[Integer.parseInt(objStrNullControl(dataObject,"bilincDurumu"))]);

                        if(dataObject.has("damarYolu"))
                            tv_DamarYolu.setText(stringArr[Integer.parseInt(objStrNullControl(dataObject,"damarYolu"))]);

                        if(dataObject.has("defakasyon"))
                            tv_Defekasyon.setText(stringArr[Integer.parseInt(objStrNullControl(dataObject,"defakasyon"))]);

                        if(dataObject.has("fizikselGereksinim"))
                            tv_FizikselGereksinim.setText(stringArr3[Integer.parseInt(objStrNullControl(dataObject,"fizikselGereksinim"))]);

                        if(dataObject.has("mobilizasyon"))
                            tv_Mobilizasyon.setText(stringArr[Integer.parseInt(objStrNullControl(dataObject,"mobilizasyon"))]);

                        if(dataObject.has("o2"))
                            tv_O2.setText(stringArr[Integer.parseInt(objStrNullControl(dataObject,"o2"))]);

                        if(dataObject.has("prematureBakimi"))
                            tv_PrematüreBakımı.setText(stringArr[Integer.parseInt(objStrNullControl(dataObject,"prematureBakimi"))]);

                        // SpO value is shown as stored, without any array lookup.
                        if(dataObject.has("spo"))
                            tv_SPO.setText(objStrNullControl(dataObject,"spo"));

                        if(dataObject.has("aciklama1"))
                            tv_açıklama.setText(objStrNullControl(dataObject,"aciklama1"));

                        // Each entry's "adi" is compared with three fixed labels; matches tick the
                        // checkboxes, unknown names are ignored, and boxes are only set to checked
                        // here and never cleared.
                        if(dataObject.has("beslenmeList"))
                        {
                            JSONArray jsonArray = dataObject.getJSONArray("beslenmeList");

                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject =jsonArray.getJSONObject(i);
                                // getString throws if an entry has no "adi", which ends the loop
                                // and skips the remaining entries.
                                if(jsonObject.getString("adi").equals("Nazogastrik"))
                                    ch_Nazogastrik.setChecked(true);
                                if(jsonObject.getString("adi").equals("İntravenöz"))
                                    ch_İntravenöz.setChecked(true);
                                if(jsonObject.getString("adi").equals("Oral"))
                                    ch_oral.setChecked(true);
                            }
                        }


                    } catch (JSONException | NumberFormatException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The "Geri Dön" action lets the user leave the screen after a failed load; the
                // message includes the exception text, such as the settings message set above.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Returns the path appended to UrlHead for deleting the record with the given id.
     */
    public abstract String deleteItem(String id);


    class GozlemItemSilAsync extends AsyncTask<Void, Void, Void>
    {
        final ProgressDialog progress = new ProgressDialog(HemsireGozlem2Activity.this);
        /**
         * The id is captured when the task is created, so it reflects whatever the fetch had saved
         * when the user confirmed.
         */
        String hemsireGozlemId;

        public GozlemItemSilAsync(String hemsireGozlemId) {
            this.hemsireGozlemId=hemsireGozlemId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Siliniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String url="";
            if(!hbysIp.equals("") && !hbysPort.equals(""))
            {
                // Built the same way as the fetch URL, but with the subclass's deleteItem path.
                url = UrlHead + HemsireGozlem2Activity.this.deleteItem(hemsireGozlemId);
            }

            if (url.equals(""))
            {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else
            {
                StringBuffer stringBuffer;
                HttpURLConnection httpCon=null;
                BufferedReader in = null;
                try
                {
                    URL obj = new URL(url);
                    httpCon = (HttpURLConnection) obj.openConnection();
                    // Uses the DELETE method with JSON and charset headers; setDoOutput is set
                    // even though no body is written.
                    httpCon.setRequestMethod("DELETE");
                    httpCon.setRequestProperty("Content-Type", "application/json");
                    httpCon.setRequestProperty("charset", "utf-8");
                    httpCon.setRequestProperty("Accept", "*/*");
                    httpCon.setDoOutput(true);
                    httpCon.setDoInput(true);

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0)
                    {
                        // Same cookie handling as the fetch task: pieces split on "//", first
                        // cookie of each parse added.
                        String[] cookieArr = cookie.split("//");

                        if (cookieArr != null)
                        {
                            for (String aCookieArr : cookieArr) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(aCookieArr).get(0));
                            }
                        }
                    }

                    List<HttpCookie> cookieList = cookieManager.getCookieStore().getCookies();

                    if (cookieList.size() > 0)
                        httpCon.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                    in = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                    stringBuffer = new StringBuffer();


                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        stringBuffer.append(line);
                    }

                    // The status code is checked only after the body is read; a non-2xx status
                    // already makes getInputStream throw, so the catch handles that case.
                    if(httpCon.getResponseCode()==200)
                    {
                        // The Snackbar is made from doInBackground, which runs off the UI thread.
                        Snackbar.make(labSonuclariLayout, "Başarıyla Silindi!", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e)
                {
                    Snackbar.make(labSonuclariLayout, "Gözlem Silinirken Hata!", Snackbar.LENGTH_LONG).show();
                    // The error is recorded but onPostExecute here does not read it.
                    errorException = e;
                } finally
                {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed and the screen left whatever the outcome, so the result is
            // known only from the Snackbar shown during doInBackground.
            progress.dismiss();

            HemsireGozlem2Activity.this.onBackPressed();
        }
    }

    /**
     * Returns the path appended to UrlHead for fetching the record for the given admission id.
     */
    public abstract String serviceUrl(String param);

    public void gozlemSil()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set Dialog Title
        builder.setTitle("Rapor Bilgileri");
        // Set Dialog Message
        builder.setMessage("Silmek istediğinizden emin misiniz?");
        // A null listener for "Hayır" just closes the dialog; only "Evet" starts the delete task.
        builder.setNegativeButton("Hayır",null);
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the id saved by the last successful fetch; a new task is made each time
                // because an AsyncTask runs only once.
                new GozlemItemSilAsync(hemsireGozlemId).execute();
            }
        });

        // Display the alert dialog on app interface
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the delete icon that onOptionsItemSelected routes to gozlemSil.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }
    //seçilen item in menu id sine göre işlem yapar.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up button closes the activity directly; super is still called below for both
            // cases.
            finish();
        } else if (item.getItemId() == R.id.menu_delete_icon) {
            // Only asks for confirmation here; the delete request itself starts from the dialog's
            // positive button.
            gozlemSil();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would not find
        // their views.
        setContentView(R.layout.activity_hemsire_gozlem_2);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, which would throw
        // here.
        actionBar.setTitle("Rapor Bilgileri");
        actionBar.setDisplayHomeAsUpEnabled(true);

        //hasta ve kabul bilgileri intent ile geliyor
        adiSoyadi=getIntent().getStringExtra("adiSoyadi");
        // The extras are read as strings; any that are absent come back null and are shown or
        // passed on as null.
        birimSevkId=getIntent().getStringExtra("birimSevkId");
        hastaGelisId=getIntent().getStringExtra("hastaGelisId");
        tarih=getIntent().getStringExtra("tarih");
        kabulId=getIntent().getStringExtra("kabulId");

        // The header shows the name and date from the intent immediately, before the fetch
        // returns.
        hastaBilgiLayout.setText(adiSoyadi);
        labBilgiLayout.setText(tarih);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // The fetch starts after views are bound, since its onPostExecute writes into them.
        GozlemSonuclariGetirAsync task = new GozlemSonuclariGetirAsync(kabulId);
        task.execute();
    }
}
