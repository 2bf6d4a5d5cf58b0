/*
 * Builds a technical-service request screen that downloads four lists as JSON: organisations,
 * units, fault classes and, for the chosen class, categories. Each list fills a searchable
 * spinner, and the screen then posts a new request made from the chosen ids plus the typed
 * description and phone. All four downloads share one AsyncTask shape: a modal progress dialog, a
 * GET carrying the session cookies stored in the "fonetHbys" preferences, parsing of a "data"
 * array into an Organizasyon list and a parallel name list, and an adapter set in onPostExecute on
 * success. Categories depend on the class list, so they load when sinifGetir finishes and again
 * whenever the class spinner's selection changes. Concrete subclasses choose the endpoints through
 * the abstract URL methods, whose results are appended to the inherited UrlHead.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, so it only runs through a subclass that implements the six URL methods at the bottom;
 * everything else, including the request flow, is shared here.
 */
public abstract class TeknikServisIstekActivity extends RootAppCombatActivity {

    LinearLayout aramaLayout, teknik_layout;
    SearchableSpinner spnBirimDurumFiltre, spnOrgDurum, spnarizaKategoriFiltre, spnarizaSinifFiltre;
    EditText edtAciklama, edtTelefon;
    Button btn_kaydet;
    /**
     * Opened in onCreate before any task starts; every task reads the "sCookie" entry from it in
     * the background.
     */
    SharedPreferences prefs;
    /**
     * Each Organizasyon list is filled in the same loop iteration as its same-named String list
     * below, so position n of a spinner (built from the String list) is position n of the
     * Organizasyon list; the selection handlers and btn_kaydet rely on that shared index.
     */
    private List<Organizasyon> birimList, orgList, kategoriList, sinifList;
    /**
     * These name lists back the spinner adapters; a task replaces its list with a new empty one at
     * the start of doInBackground.
     */
    List<String> orgDizi, birimDizi, kategoriDizi, sinifDizi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks views up in the
        // inflated content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teknik_servis_istek);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Teknik Servis Istek");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The same preference file supplies the cookie string for every request and the kilBirimID
        // used to preselect the organisation.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // execute() queues the three loads on AsyncTask's default executor; each shows its own
        // non-cancelable progress dialog until its onPostExecute dismisses it.
        new orgGetir().execute();
        new birimGetir().execute();
        new sinifGetir().execute();

        // Registering after starting the loads is enough because results reach the spinner only
        // through onPostExecute on the main thread, which cannot run before onCreate returns.
        spnarizaSinifFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The adapter position indexes sinifList directly, so selecting the third class
                // name sends the id of the third Organizasyon in sinifList to the category load.
                String sinifId=""+ sinifList.get(spnarizaSinifFiltre.getSelectedItemPosition()).getId();
                // Every selection change starts a fresh kategoriGetir, so the category spinner
                // always reflects the most recently finished load.
                new kategoriGetir(sinifId).execute();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Downloads the organisation list into orgList/orgDizi and fills spnOrgDurum, preselecting the
     * index stored under kilBirimID.
     */
    protected class orgGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the activity as context when the task object is constructed, so the dialog
         * belongs to this screen.
         */
        final ProgressDialog progress = new ProgressDialog(TeknikServisIstekActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Fresh lists are assigned before the request, so a failed load leaves these fields
            // empty or partly filled rather than holding the previous result.
            orgList = new ArrayList<Organizasyon>();
            orgDizi = new ArrayList<>();
            // The stored value can hold several cookies joined by "//"; an empty string means none
            // are sent.
            String sCookie = prefs.getString("sCookie","");
            String getUrl = "";
            // The URL is built only when both inherited connection settings are non-empty;
            // otherwise it stays "" and the next check turns that into a settings error.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                getUrl = UrlHead + orgUrl();

            if (getUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else
            {
                BufferedReader reader = null;
                try {
                    URL url = new URL(getUrl);
                    HttpURLConnection pConnection = (HttpURLConnection) url.openConnection();
                    pConnection.setRequestProperty("Content-Type", "application/json");
                    pConnection.setRequestMethod("GET");
                    pConnection.setRequestProperty("Accept","*/*");
                    // A 3xx response is not followed; its body is read as is, and anything that is
                    // not the expected JSON fails parsing and lands in the catch.
                    pConnection.setInstanceFollowRedirects(false);

                    CookieManager cookieManager = new CookieManager();
                    if(sCookie!=null && sCookie.length()>0)
                    {
                        // Each "//"-separated piece is parsed on its own and only the first cookie
                        // HttpCookie.parse returns is kept; for example "A=1//B=2" yields two
                        // cookies, later sent as "A=1;B=2".
                        String[] sCookieParts = sCookie.split("//");
                        if(sCookieParts!=null)
                            for (String cookieString:sCookieParts)
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
                    }
                    // The Cookie header is set only when at least one cookie was parsed, so a
                    // request with no stored session goes out without one.
                    if (cookieManager.getCookieStore().getCookies().size() > 0)
                        pConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));

                    // getInputStream throws for error status codes, which sends a server error
                    // into the catch like any other failure.
                    reader = new BufferedReader(new InputStreamReader(pConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // Lines are concatenated without separators, which JSON parsing tolerates.
                    while ((line = reader.readLine()) != null)
                        buffer.append(line);

                    // The body must be an object with a "data" array whose elements carry "id" and
                    // "adi"; a missing key throws and aborts the whole load.
                    JSONObject jsonResponse = new JSONObject(buffer.toString());
                    JSONArray jarray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb = jarray.getJSONObject(i);
                        String name = objStrNullControl(jb, "adi");

                        // The id is read through its string form, so both a JSON number and a
                        // numeric string parse; a non-integer id throws NumberFormatException and
                        // stops the loop at that element.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(jb.get("id").toString()), name, name);
                        orgList.add(organizasyon);
                        orgDizi.add(name);
                    }
                } catch (Exception ex) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
                } finally {
                    // reader stays null if the connection failed before the stream opened, hence
                    // the null check.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null errorException means the whole response was parsed, so orgDizi and orgList
            // match in length and order.
            if (errorException == null) {
                ArrayAdapter<String> spnOrgDurumAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, orgDizi);
                spnOrgDurumAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnOrgDurum.setAdapter(spnOrgDurumAdapter);

                // The stored value is a list position, not an id; for example "3" with five
                // organisations selects the fourth entry, and the default "0" selects the first.
                String kilBirimID = prefs.getString("kilBirimID", "0");
                try {
                    int ID = Integer.parseInt(kilBirimID);
                    // Throws if the stored index is out of range, falling back to the first item
                    orgList.get(ID);
                    spnOrgDurum.setSelection(ID);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnOrgDurum.setSelection(0);
                }
            } else {
                // The action button lets the user leave the screen, since nothing retries the
                // load.
                Snackbar.make(teknik_layout,
                        "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed after both branches so the modal dialog never stays up.
            progress.dismiss();
        }
    }

    /**
     * Same request, parsing and error handling as orgGetir, but against birimUrl and filling
     * birimList/birimDizi for spnBirimDurumFiltre.
     */
    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisIstekActivity.this);
        Exception errorException = null;
        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Replaced before the request, so after a failure birimList is empty or partial and
            // the unit spinner keeps no adapter from this run.
            birimList = new ArrayList<Organizasyon>();
            birimDizi = new ArrayList<>();
            String sCookie = prefs.getString("sCookie","");
            String getUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                getUrl = UrlHead + birimUrl();

            if (getUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else
            {
                BufferedReader reader = null;
                try {
                    URL url = new URL(getUrl);
                    HttpURLConnection pConnection = (HttpURLConnection) url.openConnection();
                    pConnection.setRequestProperty("Content-Type", "application/json");
                    pConnection.setRequestMethod("GET");
                    pConnection.setRequestProperty("Accept","*/*");
                    pConnection.setInstanceFollowRedirects(false);

                    CookieManager cookieManager = new CookieManager();
                    if(sCookie!=null && sCookie.length()>0)
                    {
                        String[] sCookieParts = sCookie.split("//");
                        if(sCookieParts!=null)
                            for (String cookieString:sCookieParts)
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0)
                        pConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));

                    reader = new BufferedReader(new InputStreamReader(pConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null)
                        buffer.append(line);

                    JSONObject jsonResponse = new JSONObject(buffer.toString());
                    JSONArray jarray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb = jarray.getJSONObject(i);
                        String name = objStrNullControl(jb, "adi");
                        Organizasyon birim = new Organizasyon(Long.parseLong(jb.get("id").toString()), name, name);
                        birimList.add(birim);
                        birimDizi.add(name);
                    }
                } catch (Exception ex) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a complete parse reaches the adapter, so birimDizi and birimList share indexes.
            if (errorException == null) {
                ArrayAdapter<String> spnBirimDurumAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                spnBirimDurumAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(spnBirimDurumAdapter);
                prefs.getString("kilBirimID", "0");
                try {
                    // Units always start at the first entry; an empty list leaves the spinner with
                    // no selection, which btn_kaydet refuses.
                    spnBirimDurumFiltre.setSelection(0);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnBirimDurumFiltre.setSelection(0);
                }
            } else {
                Snackbar.make(teknik_layout,
                        "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Same request pattern as orgGetir, against sinifUrl, filling sinifList/sinifDizi; when done
     * it also triggers the first category load.
     */
    protected class sinifGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisIstekActivity.this);
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // sinifList is read by the spinner listener and by the code after the dialog is
            // dismissed, both on the main thread after this assignment.
            sinifList = new ArrayList<Organizasyon>();
            sinifDizi = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");
            String getUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                getUrl = UrlHead + sinifUrl();
            }

            if (getUrl.equals(""))
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            else {
                BufferedReader reader = null;
                try {
                    URL url = new URL(getUrl);
                    HttpURLConnection pConnection = (HttpURLConnection) url.openConnection();
                    pConnection.setRequestProperty("Content-Type", "application/json");
                    pConnection.setRequestMethod("GET");
                    pConnection.setRequestProperty("Accept", "*/*");
                    pConnection.setInstanceFollowRedirects(false);

                    CookieManager cookieManager = new CookieManager();
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookieParts = sCookie.split("//");
                        if (sCookieParts != null)
                            for (String cookieString : sCookieParts)
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0)
                        pConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

                    reader = new BufferedReader(new InputStreamReader(pConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null)
                        buffer.append(line);

                    JSONObject jsonResponse = new JSONObject(buffer.toString());
                    JSONArray jarray = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb = jarray.getJSONObject(i);
                        String name = objStrNullControl(jb, "adi");
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(jb.get("id").toString()), name, name);
                        sinifList.add(organizasyon);
                        sinifDizi.add(name);
                    }
                } catch (Exception ex) {
                    Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = ex;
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (errorException == null) {
                // Setting the adapter can fire the spinner's selection listener, which starts its
                // own category load for the selected class.
                ArrayAdapter<String> spnarizaSinifFiltreAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, sinifDizi);
                spnarizaSinifFiltreAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnarizaSinifFiltre.setAdapter(spnarizaSinifFiltreAdapter);
                prefs.getString("kilBirimID", "0");
                try {
                    // Position 0 matches the first sinifList entry, whose id the category request
                    // after this block uses.
                    spnarizaSinifFiltre.setSelection(0);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    spnarizaSinifFiltre.setSelection(0);
                }
            } else {
                Snackbar.make(teknik_layout,
                        "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            progress.dismiss();
            // This runs after both branches. Categories are requested only when the class spinner
            // reports a position within sinifList, which is 0 after a successful non-empty load.
            int sinifPos = spnarizaSinifFiltre.getSelectedItemPosition();
            if (sinifPos >= 0 && sinifPos < sinifList.size()) {
                String sinifId=""+ sinifList.get(sinifPos).getId();
                new kategoriGetir(sinifId).execute();
            }
        }
    }

    /**
     * Loads the categories of one class into kategoriList/kategoriDizi for spnarizaKategoriFiltre.
     * Each class change replaces the previous category lists; kategoriList, which the shown
     * spinner indexes, only once the load has succeeded.
     */
    protected class kategoriGetir extends AsyncTask<Void, Void, Void> {
        /**
         * A new dialog per load, shown again on every class change.
         */
        final ProgressDialog progress = new ProgressDialog(TeknikServisIstekActivity.this);
        Exception errorException = null;
        /**
         * Holds the parsed categories until onPostExecute, so a failed reload never replaces the
         * kategoriList that btn_kaydet indexes.
         */
        List<Organizasyon> yeniKategoriList;
        String sinifId;
        /**
         * sinifId is the class id as text, passed on to kategoriFilter to build the query suffix.
         */
        public kategoriGetir(String sinifId) {
            this.sinifId=sinifId;
        }

    @Override
    protected void onPreExecute() {
        errorException = null;
        progress.setMessage("Birimler yükleniyor...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        yeniKategoriList = new ArrayList<Organizasyon>();
        // kategoriDizi, unlike the Organizasyon list, is replaced at once in the background.
        kategoriDizi = new ArrayList<>();
        String sCookie = prefs.getString("sCookie", "");
        String getUrl = "";
        if (!hbysIp.equals("") && !hbysPort.equals("")) {
            // Only the base category path is built here; the class filter is appended inside the
            // try.
            getUrl = UrlHead + kategoriUrl();
        }

        if (getUrl.equals(""))
            errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
        else {
        BufferedReader reader = null;
        try {
            // Inside the try, so an exception from the subclass's kategoriFilter is caught and
            // reported like a network error; for a class id "12" the request URL is UrlHead +
            // kategoriUrl() + kategoriFilter("12").
            getUrl=getUrl+kategoriFilter(sinifId);
            URL url = new URL(getUrl);
            HttpURLConnection pConnection = (HttpURLConnection) url.openConnection();
            pConnection.setRequestProperty("Content-Type", "application/json");
            pConnection.setRequestMethod("GET");
            pConnection.setRequestProperty("Accept", "*/*");
            pConnection.setInstanceFollowRedirects(false);

            CookieManager cookieManager = new CookieManager();
            if (sCookie != null && sCookie.length() > 0) {
                String[] sCookieParts = sCookie.split("//");
                if (sCookieParts != null)
                    for (String cookieString : sCookieParts)
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
            }
            if (cookieManager.getCookieStore().getCookies().size() > 0)
                pConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));

            reader = new BufferedReader(new InputStreamReader(pConnection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                buffer.append(line);

            JSONObject jsonResponse = new JSONObject(buffer.toString());
            JSONArray jarray = jsonResponse.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = jarray.getJSONObject(i);
                String name = objStrNullControl(jb, "adi");
                Organizasyon organizasyon = new Organizasyon(Long.parseLong(jb.get("id").toString()), name, name);
                yeniKategoriList.add(organizasyon);
                kategoriDizi.add(name);
            }
        } catch (Exception ex) {
            Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
            errorException = ex;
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
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (errorException == null) {
            // The swap happens only on success and on the main thread, keeping kategoriList
            // aligned with the adapter built from kategoriDizi next.
            kategoriList = yeniKategoriList;
            ArrayAdapter<String> spnarizaKategoriFiltreAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, kategoriDizi);
            spnarizaKategoriFiltreAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            spnarizaKategoriFiltre.setAdapter(spnarizaKategoriFiltreAdapter);
            prefs.getString("kilBirimID", "0");
            try {
                // The first category is preselected after every class change; an empty result
                // leaves no selection, and btn_kaydet then asks for all fields.
                spnarizaKategoriFiltre.setSelection(0);
            } catch (NullPointerException | IndexOutOfBoundsException ex) {
                spnarizaKategoriFiltre.setSelection(0);
            }
        } else {
            Snackbar.make(teknik_layout,
                    "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                    Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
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
     * Adds the menu whose search item toggles aramaLayout in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Reads the four selections by position, each indexing its Organizasyon list directly. A list
     * that failed to load or came back empty leaves its spinner with no selection, and the request
     * is then refused as incomplete.
     */
    void btn_kaydet() {
        if (spnOrgDurum.getSelectedItemPosition() < 0 || spnBirimDurumFiltre.getSelectedItemPosition() < 0
                || spnarizaSinifFiltre.getSelectedItemPosition() < 0 || spnarizaKategoriFiltre.getSelectedItemPosition() < 0) {
            Snackbar.make(teknik_layout, "Tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
            return;
        }
        // All four ids come from the same position indexes the spinners show, relying on the
        // parallel-list order kept by the load tasks.
        String orgId = String.valueOf(orgList.get(spnOrgDurum.getSelectedItemPosition()).getId());
        String birimId = String.valueOf(birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId());
        String sinifId = String.valueOf(sinifList.get(spnarizaSinifFiltre.getSelectedItemPosition()).getId());
        // kategoriList is the last successfully loaded category set, swapped in by
        // kategoriGetir.onPostExecute.
        String kategoriId = String.valueOf(kategoriList.get(spnarizaKategoriFiltre.getSelectedItemPosition()).getId());
        String aciklama = edtAciklama.getText().toString();
        String tel=edtTelefon.getText().toString();

        // Both text fields must be non-empty; a phone that is not a whole number still passes here
        // and fails in Long.valueOf in the background, ending in the failure message.
        if (aciklama.length()>0 && tel.length()>0) {
            new SendPostRequest(birimId,orgId, sinifId, kategoriId, tel,  aciklama).execute();
        } else {
            Snackbar.make(teknik_layout, "Tüm alanları doldurunuz.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Sends one request as a JSON POST and closes the screen on success; all values arrive as
     * strings and are converted to numbers in doInBackground.
     */
    protected class SendPostRequest extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(TeknikServisIstekActivity.this);
        Exception errorException = null;
        String  orgId, sinifId, kategoriId, tel, aciklama, birimId;
        public SendPostRequest(String birimId, String orgId, String sinifId,  String kategoriId,
                               String tel, String aciklama) {
            this.birimId=birimId;
            this.orgId=orgId;
            this.sinifId=sinifId;
            this.kategoriId=kategoriId;
            this.tel=tel;
            this.aciklama=aciklama;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The same "//"-separated cookie string the loads use.
            String sCookie = prefs.getString("sCookie", "");

            String sendPostUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                sendPostUrl = UrlHead + sendPostUrl();

            HttpURLConnection pConnection = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(sendPostUrl);

                pConnection = (HttpURLConnection) url.openConnection();

                // The body shape is {"arizaBildirim": {...}}, with each related record given as a
                // nested object holding only its "id".
                JSONObject parent = new JSONObject();
                JSONObject arizaBildirim = new JSONObject();
                // JSONObject.NULL is written so the key appears as JSON null rather than being
                // left out.
                arizaBildirim.put("id",JSONObject.NULL);
                // Built from the inherited gun, ay and yil fields in the form gun.ay.yil followed
                // by a fixed midnight time.
                arizaBildirim.put("tarih",gun+"."+ay+"."+yil+" 00:00:00");
                // Long.valueOf makes the phone a JSON number; a non-numeric string throws
                // NumberFormatException into the catch.
                arizaBildirim.put("telefon",Long.valueOf(tel));
                arizaBildirim.put("aciklama",aciklama);
                arizaBildirim.put("durum",1);
                arizaBildirim.put("istekDurum",0);

                JSONObject arizaSinif = new JSONObject();
                arizaSinif.put("id",Long.valueOf(sinifId));
                arizaBildirim.put("arizaSinif",arizaSinif);

                JSONObject arizaKategori = new JSONObject();
                arizaKategori.put("id",Long.valueOf(kategoriId));
                arizaBildirim.put("arizaKategori",arizaKategori);

                JSONObject organizasyon = new JSONObject();
                organizasyon.put("id",Long.valueOf(orgId));
                arizaBildirim.put("organizasyon",organizasyon);

                JSONObject birim = new JSONObject();
                birim.put("id",Long.valueOf(birimId));
                arizaBildirim.put("birim",birim);

                parent.put("arizaBildirim",arizaBildirim);

                pConnection.setRequestProperty("Content-Type", "application/json");
                // Enabling output makes HttpURLConnection send the request as POST, since no
                // method is set explicitly.
                pConnection.setDoOutput(true);
                pConnection.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if(sCookie!=null && sCookie.length()>0)
                {
                    String[] sCookieParts = sCookie.split("//");
                    if(sCookieParts!=null)
                        for (String cookieString:sCookieParts)
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieString).get(0));
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0)
                    pConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));

                // Writing and flushing before reading matters: getInputStream sends the request,
                // so the body must already be in the output stream.
                writer = new BufferedWriter(new OutputStreamWriter(pConnection.getOutputStream(), "UTF-8"));
                writer.write(parent.toString());
                writer.flush();

                reader = new BufferedReader(new InputStreamReader(pConnection.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null)
                    buffer.append(line);

                // An empty response body counts as success; a non-empty one must be JSON or
                // parsing throws into the catch.
                if (buffer.toString().length() > 0) {
                    JSONObject jsonResponse = new JSONObject(buffer.toString());
                    // The server reports a failure inside a successful HTTP response through an
                    // "exception" object; its message becomes the task's error.
                    if (jsonResponse.has("exception")) {
                        JSONObject exObject = jsonResponse.getJSONObject("exception");
                        String message = exObject.get("message").toString();
                        errorException = new ConcurrentModificationException(message);
                        // Returning from inside try still runs the finally block, so the
                        // connection is closed on this path too.
                        return null;
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(teknik_layout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                // Closes writer, reader and connection in one call whichever of them were opened
                // before a failure.
                Utils.baglantiKapat(writer, reader, pConnection);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem devam ediyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            // Repeats the earlier setCancelable(false) after showing; the dialog stays
            // non-cancelable either way.
            progress.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before either message so the Snackbar is not hidden behind the modal
            // dialog.
            progress.dismiss();

            if (errorException == null) {
                Snackbar.make(teknik_layout, "İstek başarılı bir şekilde eklendi.", Snackbar.LENGTH_LONG).show();
                // Success shows the message and then leaves the screen through the back handling.
                onBackPressed();
            } else {
                Snackbar.make(teknik_layout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After onBackPressed, finish makes sure the activity closes even if back
                        // handling is intercepted.
                        onBackPressed();
                        finish();
                    }
                }).show();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen directly instead of navigating to a
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        else if (item.getItemId() == R.id.menuitemtariharama) {
            // Toggles aramaLayout: hidden (GONE) fades in over 500 ms; any other state fades out.
            if (aramaLayout.getVisibility() == View.GONE) {
                Animation slideIn_left = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                slideIn_left.setDuration(500);
                aramaLayout.startAnimation(slideIn_left);
                aramaLayout.setVisibility(View.VISIBLE);
            } else {
                Animation slideOut_right = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                slideOut_right.setDuration(500);
                aramaLayout.startAnimation(slideOut_right);
                // The view is set to GONE 300 ms into the 500 ms fade-out, so the fade is cut
                // short and the space collapses before the animation ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
        // Both handled items still fall through to the superclass, which receives every selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * The returned suffix is appended directly to UrlHead + kategoriUrl(), so it must include any
     * separator the server expects.
     */
    public abstract String kategoriFilter(String sinifId);
    /**
     * Each URL method returns the path appended to UrlHead: organisation list, unit list, category
     * base path, class list and the request POST endpoint.
     */
    public abstract String  orgUrl();
    public abstract String birimUrl();
    public abstract String kategoriUrl();
    public abstract String sinifUrl();
    public abstract String sendPostUrl();
}
