/*
 * Shows one staff member's record and their leave summary, fetched one after the other from the
 * HBYS web service. onCreate reads the personelId extra and starts PersonelSicilBilgiGetirAsync.
 * On success, that task fills the labelled TextViews, loads the profile photo with Picasso, then
 * starts izinOzetiGetirAsync, whose rows go into the lstIzinOzet ListView. Both tasks share
 * errorException: onPreExecute clears it, doInBackground sets it on failure, and onPostExecute
 * branches on it. Subclasses supply the three URL fragments through the abstract methods at the
 * end.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.PersonelGecmisIzinAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PersonelGecmisIzinItem;
import com.dorrimex.fonethbysweb.R;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract because the record URL, the leave-summary URL and its filter come from the concrete
 * subclass; the rest of the load-and-display flow lives here.
 */
public abstract class PersonelSicilDetayActivity extends RootAppCombatActivity {
    SharedPreferences prefs;
    /**
     * cinsiyet is written from the background thread of the record task and is not read anywhere
     * in this class.
     */
    String personelId, cinsiyet;
    /**
     * Both tasks use this single field to pass failures from doInBackground to onPostExecute. It
     * must be cleared in each onPreExecute, or an error left from an earlier run would look like a
     * new failure.
     */
    Exception errorException = null;
    View viewAdiSoyadi, viewTc, viewDiploma, viewBrans, viewKadrosu, viewTerfiTarihi, viewEmekli;
    TextView txtPersonelAdiSoyadi, txtPersonelBrans, txtPersonelTc, txtEmekliScilNo, txtKurumSicilNo, txtDiplomaNo, txtDerecesi, txtTerfiTarihi, txtPersonelKadrosu;
    @BindView(R.id.personelSicilLayout) LinearLayout personelSicilLayout;
    @BindView(R.id.profile) ImageView profile;
    @BindView(R.id.lstIzinOzet) ListView lstIzinOzet;
    /**
     * Replaced with a new list at the start of every leave-summary load, then read in
     * onPostExecute after doInBackground has filled it.
     */
    private List<PersonelGecmisIzinItem> labSonucList2;
    ListAdapter listAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_sicil_detay);
        ButterKnife.bind(this);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(getString(R.string.SicilDetayı));
        actionbar.setDisplayHomeAsUpEnabled(true);

        // Must be set before the record task runs, because its doInBackground reads the stored
        // "sCookie" value from these preferences.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // The same id goes to the record request and, later, to the leave-summary request.
        personelId = intent.getStringExtra("personelId");

        new PersonelSicilBilgiGetirAsync(personelId).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen, the same as the back button.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly. The "Geri Dön" Snackbar actions call this to leave the screen after
        // an error.
        finish();
    }

    /**
     * Loads the staff record in the background and, on success, fills the header fields and chains
     * the leave-summary load.
     */
    private class PersonelSicilBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        String personelId;
        String kullaniciOzlukId;
        String profileURL = "";
        /**
         * Raw positional list. onPostExecute reads values back by index, so the add order in
         * doInBackground is part of the contract.
         */
        ArrayList hastaList = new ArrayList();
        /**
         * Non-cancelable dialog that stays up until onPostExecute dismisses it, on both the
         * success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(PersonelSicilDetayActivity.this);

        public PersonelSicilBilgiGetirAsync(String personelId) {
            super();
            this.personelId = personelId;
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
            BufferedReader reader = null;
            String sCookie = prefs.getString("sCookie", "");
            String url = "";

            // A URL is built only when both host and port are set. Otherwise url stays empty and
            // the else branch below records a settings error instead of making a request.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + sicilUrl(personelId);
            }
            if (url.equals("")) {
                // The exception type only carries the message; onPostExecute shows getMessage() in
                // the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    URL hastaBilgiWebService = new URL(url);

                    URLConnection connection = hastaBilgiWebService.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    // Example: a stored value "a=1//b=2" splits into "a=1" and "b=2". Each is
                    // parsed and added, and the header becomes "a=1;b=2".
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            // Stored cookies are separated by "//"
                            String sCookies[] = sCookie.split("//");

                            if (sCookies != null) {
                                for (String cookies : sCookies) {
                                    List<HttpCookie> list = HttpCookie.parse(cookies);
                                    // Only the first cookie parsed from each segment is kept. A
                                    // segment that cannot be parsed throws, which the catch below
                                    // turns into errorException.
                                    cookieManager.getCookieStore().add(null, list.get(0));

                                }
                            }
                        }
                    }
                    // The Cookie header is sent only when at least one cookie was stored.
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    // Lines are appended without separators. That is harmless for JSON, since line
                    // breaks are only whitespace there.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    // The body must have data.ozluk. getJSONObject throws if either is absent, and
                    // the catch block records that as the error.
                    JSONObject jsonbody = new JSONObject(json.toString());
                    JSONObject data = jsonbody.getJSONObject("data");
                    JSONObject ozluk = data.getJSONObject("ozluk");

                    // kimlik and the fields below are read through the NullControl helpers rather
                    // than getJSONObject/getString directly.
                    JSONObject personel = objObjNullControl(ozluk, "personel");
                    JSONObject kimlik = objObjNullControl(personel, "kimlik");
                    String tcKimlikNo = objStrNullControl(kimlik, "tcKimlikNo");
                    String adi = objStrNullControl(kimlik, "adi");
                    String soyadi = objStrNullControl(kimlik, "soyadi");
                    // The kimlik id is kept on the task because onPostExecute uses it to build the
                    // photo URL.
                    kullaniciOzlukId = objStrNullControl(kimlik, "id");
                    cinsiyet = objStrNullControl(kimlik, "cinsiyet");

                    //Eğitim Bilgileri
                    String derece = objStrNullControl(ozluk, "derece");
                    String diplomaNo = objStrNullControl(personel, "drTescilNo");

                    //Diger Bilgileri
                    String emekliSicilNo = objStrNullControl(ozluk, "emekliSicilNo");
                    String terfiTarihi = objStrNullControl(ozluk, "terfiTarihi");
                    String kurumSicilNo = objStrNullControl(ozluk, "kurumSicilNo");
                    String kadro = objStrNullControl(ozluk, "kadro");

                    //Personel Kadrosu
                    JSONObject gorevUnvani = objObjNullControl(ozluk, "gorevUnvani");
                    String brans_adi = objStrNullControl(gorevUnvani, "adi");

                    // Index layout: 0 name, 1 surname, 2 pension registry no, 3 TC, 4 institution
                    // registry no, 5 branch, 6 diploma, 7 grade, 8 promotion date, 9 staff
                    // position. onPostExecute relies on exactly these positions.
                    hastaList.add(0, adi);
                    hastaList.add(1, soyadi);
                    hastaList.add(2, emekliSicilNo);
                    hastaList.add(3, tcKimlikNo);
                    hastaList.add(4, kurumSicilNo);
                    hastaList.add(5, brans_adi);
                    hastaList.add(6, diplomaNo);
                    hastaList.add(7, derece);
                    hastaList.add(8, terfiTarihi);
                    hastaList.add(9, kadro);


                } catch (Exception e) {
                    // Any failure in the request, parse or cookie handling ends here. The
                    // exception is stored so onPostExecute takes the error branch.
                    Snackbar.make(personelSicilLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    // reader is null if the failure came before the stream opened, so it is closed
                    // only when it was created.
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
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success path: fields are shown only when the record task left no error.
            if (errorException == null) {

                // The photo is requested directly from hbysIp and hbysPort with the kimlik id from
                // the record response, not through UrlHead.
                Picasso.get().load("http://" + hbysIp + ":" + hbysPort + "/hbys-rs/hbys/Yonetim/Kimlik/getKimlikFoto/" + kullaniciOzlukId + "?")
                        .into(profile);

                // Each field is prefixed with a bold label, and the values come from the fixed
                // indexes of hastaList (0 and 1 here).
                txtPersonelAdiSoyadi.setText(Html.fromHtml("<b>Adı : </> " + strNullControl(hastaList.get(0).toString()) + " " + strNullControl(hastaList.get(1).toString())));
                txtPersonelAdiSoyadi.setVisibility(View.VISIBLE);
                viewAdiSoyadi.setVisibility(View.VISIBLE);

                txtPersonelTc.setText(Html.fromHtml("<b>TC : </> " + strNullControl(hastaList.get(3).toString())));
                txtPersonelTc.setVisibility(View.VISIBLE);
                viewTc.setVisibility(View.VISIBLE);

                txtKurumSicilNo.setText(Html.fromHtml("<b>Kurum Sicil No: </> " + strNullControl(hastaList.get(4).toString())));
                txtKurumSicilNo.setVisibility(View.VISIBLE);
                viewTc.setVisibility(View.VISIBLE);

                txtEmekliScilNo.setText(Html.fromHtml("<b>Emekli Sicil No: </> " + strNullControl(hastaList.get(2).toString())));
                txtEmekliScilNo.setVisibility(View.VISIBLE);
                viewEmekli.setVisibility(View.VISIBLE);

                txtPersonelBrans.setText(Html.fromHtml("<b>Branş: </> " + strNullControl(hastaList.get(5).toString())));
                txtPersonelBrans.setVisibility(View.VISIBLE);
                viewBrans.setVisibility(View.VISIBLE);

                txtDiplomaNo.setText(Html.fromHtml("<b>Diploma No: </> " + strNullControl(hastaList.get(6).toString())));
                txtDiplomaNo.setVisibility(View.VISIBLE);
                viewDiploma.setVisibility(View.VISIBLE);

                txtDerecesi.setText(Html.fromHtml("<b>Derece: </> " + strNullControl(hastaList.get(7).toString())));
                txtDerecesi.setVisibility(View.VISIBLE);
                viewDiploma.setVisibility(View.VISIBLE);

                txtTerfiTarihi.setText(Html.fromHtml("<b>Terfi Tarihi: </> " + strNullControl(hastaList.get(8).toString())));
                txtTerfiTarihi.setVisibility(View.VISIBLE);
                viewTerfiTarihi.setVisibility(View.VISIBLE);

                txtPersonelKadrosu.setText(Html.fromHtml("<b>Kadro: </> " + strNullControl(hastaList.get(9).toString())));
                txtPersonelKadrosu.setVisibility(View.VISIBLE);
                viewKadrosu.setVisibility(View.VISIBLE);



                // The leave summary starts only after the record loaded. It is given personelId,
                // which it sends as its ozlukID.
                new izinOzetiGetirAsync(personelId).execute();

            }
            else {
                // On failure, the leave summary is not loaded. The Snackbar shows the stored
                // message and offers a way back.
                Snackbar.make(personelSicilLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Runs on both paths. When the chain continues, the second task's onPreExecute has
            // already shown its own dialog inside execute(), so a spinner stays visible.
            progress.dismiss();
        }
    }

    /**
     * Loads the staff member's leave summary rows and binds them to lstIzinOzet.
     */
    private class izinOzetiGetirAsync extends AsyncTask<Void, Void, Void> {
        String ozlukID;

        final ProgressDialog progress = new ProgressDialog(PersonelSicilDetayActivity.this);

        public izinOzetiGetirAsync(String ozlukID) {
            super();
            this.ozlukID = ozlukID;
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
            BufferedReader reader = null;
            String url = "";

            // A new list for each run, so rows from an earlier run never mix with this one.
            labSonucList2 = new ArrayList<>();

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + izinOzetUrl();
            }
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The filter built from ozlukID is appended to the base leave-summary URL.
                    URL sonucWebService = new URL(url + izinOzetFilter(ozlukID));

                    URLConnection connection = sonucWebService.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    // Cookies come from the cookie field here, not from the "sCookie" preference
                    // the record task reads. The split and parse work the same way.
                    if (cookie != null) {
                        if (cookie.length() > 0) {
                            // Stored cookies are separated by "//"
                            String sCookies[] = cookie.split("//");

                            if (sCookies != null) {
                                for (String cookies : sCookies) {
                                    List<HttpCookie> list = HttpCookie.parse(cookies);
                                    cookieManager.getCookieStore().add(null, list.get(0));

                                }
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer json = new StringBuffer();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }

                    JSONObject jsonbody = new JSONObject(json.toString());

                    // The server reports errors as an "exception" object in the body. Its message
                    // becomes errorException, and no rows are parsed.
                    if (jsonbody.has("exception")) {
                        JSONObject exception = jsonbody.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    }
                    else {
                        JSONArray jsonArray = jsonbody.getJSONArray("data");

                        // Each data element becomes one item: id as a long, then hak, kalan,
                        // kullanilan, yil, and the adi of its nested personelTakipTur.
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject primaryJsonObj = jsonArray.getJSONObject(i);

                            JSONObject personelTakipTur = objObjNullControl(primaryJsonObj, "personelTakipTur");

                            PersonelGecmisIzinItem labSonucItem = new PersonelGecmisIzinItem(
                                    LongStrNullControl(objStrNullControl(primaryJsonObj, "id")),
                                    objStrNullControl(primaryJsonObj, "hak"),
                                    objStrNullControl(primaryJsonObj, "kalan"),
                                    objStrNullControl(primaryJsonObj, "kullanilan"),
                                    objStrNullControl(primaryJsonObj, "yil"),
                                    objStrNullControl(personelTakipTur, "adi")
                            );

                            labSonucList2.add(labSonucItem);
                        }
                    }

                } catch (Exception e) {
                    Snackbar.make(personelSicilLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {

                // An empty but valid response hides the list and tells the user no leave records
                // were found.
                if (labSonucList2.isEmpty()) {
                    lstIzinOzet.setVisibility(View.GONE);
                    Snackbar.make(personelSicilLayout, "İzin bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lstIzinOzet.setVisibility(View.VISIBLE);

                    // The adapter is given the application context and the list filled in
                    // doInBackground.
                    listAdapter2 = new PersonelGecmisIzinAdapter(getApplicationContext(), labSonucList2);
                    lstIzinOzet.setAdapter(listAdapter2);
                }

            }
            else {
                Snackbar.make(personelSicilLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // The dialog is dismissed on every path, after the list or the error has been shown.
            progress.dismiss();
        }
    }

    /**
     * The record path for the given id, appended to UrlHead.
     */
    public abstract String sicilUrl(String id);
    /**
     * The base path for the leave summary, also appended to UrlHead.
     */
    public abstract String izinOzetUrl();
    /**
     * The query text appended to the leave-summary URL for the given id.
     */
    public abstract String izinOzetFilter(String ozlukID);
}
