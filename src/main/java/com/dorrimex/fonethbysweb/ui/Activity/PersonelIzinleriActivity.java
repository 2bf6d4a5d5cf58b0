/*
 * Shows a person's leave records in two lists filled from the HBYS server. onCreate reads saved
 * preferences, picks the Java or .NET leave form class, and starts a lookup task that fetches a
 * personnel record holding an ozluk id. Only when that lookup succeeds does it start two more
 * tasks with that id: one fills the leave-entry list, the other the yearly entitlement summary.
 * Subclasses supply each request's URL path and id filter through the abstract methods, which are
 * appended to the inherited UrlHead, and every request carries the cookies held in the inherited
 * cookie string.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.PersonelGecmisIzinAdapter;
import com.dorrimex.fonethbysweb.Adapters.PersonelIzinAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PersonelGecmisIzinItem;
import com.dorrimex.fonethbysweb.Model.PersonelIzinItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelIzinFormActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelIzinFormActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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
 * Abstract, so only a subclass that implements the five URL methods can be started; hbysIp,
 * hbysPort, UrlHead, cookie and the objStrNullControl/objObjNullControl helpers are inherited from
 * RootAppCombatActivity.
 */
public abstract class PersonelIzinleriActivity extends RootAppCombatActivity {

    /**
     * Carries the personnel lookup's failure; the two list tasks, started together, each declare
     * their own. Each task resets it to null in onPreExecute, and onPostExecute decides between the
     * list and the error snackbar by reading it.
     */
    Exception errorException = null;
    /**
     * Opened in onCreate; read only there, so later changes to the preferences are not seen until
     * the activity is recreated.
     */
    SharedPreferences prefs;

    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;
    @BindView(R.id.btnIzinEkle)
    FloatingActionButton btnIzinEkle;

    @BindView(R.id.popupTable)
    ListView listView;
    @BindView(R.id.lstIzinOzet)
    ListView lstIzinOzet;
    @BindView(R.id.labSonuclariLayout)
    RelativeLayout labSonuclariLayout;
    @BindView(R.id.HastaBilgiLayout)
    TextView hastaBilgiLayout;
    String birimSevkId;
    ListAdapter listAdapter, listAdapter2;
    String adiSoyadi, hastaGelisId, personelOzlukId;
    /**
     * Leave entries for listView; replaced with a new list at the start of each PersonelizinGetir
     * run, filled on the worker thread and read in onPostExecute on the UI thread.
     */
    private List<PersonelIzinItem> labSonucList;
    /**
     * Yearly summary rows for lstIzinOzet, handled the same way by izinOzetiGetirAsync.
     */
    private List<PersonelGecmisIzinItem> labSonucList2;

    /**
     * Used only for getClass() when building the add-leave intent; the instance itself is never
     * shown.
     */
    PersonelIzinFormActivity personelIzinFormActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_izin);
        ButterKnife.bind(this);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Personelİzin));
        actionBar.setDisplayHomeAsUpEnabled(true);


        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // A missing key defaults to true, so the Java form is chosen unless the flag was
        // explicitly saved as false.
        boolean isJava = prefs.getBoolean("isJava", true);

        if(isJava)
            personelIzinFormActivity = new PersonelIzinFormActivityJava();
        else
            personelIzinFormActivity = new PersonelIzinFormActivityNet();


        adiSoyadi = prefs.getString("adSoyad", "");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        // Shows the stored name at once, before any network call; it is an empty string if nothing
        // was saved under that key.
        hastaBilgiLayout.setText(adiSoyadi);

        // First step of the chain; the two list tasks start only from this task's onPostExecute,
        // because they need the ozluk id it returns.
        new PersonelBilgiGetirAsync().execute();
    }

    @OnClick(R.id.btnIzinEkle)
    void clickActionB() {
        // Targets whichever form class onCreate selected, so the Java/.NET choice is fixed for the
        // life of this activity.
        Intent intent = new Intent(PersonelIzinleriActivity.this, personelIzinFormActivity.getClass());
        // With SINGLE_TOP, if that form is already on top of the task stack it is reused and gets
        // the intent through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // personelOzlukId is null until the lookup task succeeds, so tapping the button before
        // then, or after a failed lookup, sends a null id.
        intent.putExtra("personelOzlukId", personelOzlukId);
        startActivity(intent);
    }


    public void expandableButton2(View view) {
        ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout1);
        // Toggles first and then reads isExpanded, so the arrow below reflects the state just
        // requested: expanded gives the down arrow, collapsed the up arrow.
        expandableLayout.toggle();

        TextView txtExpandleButton = (TextView) findViewById(R.id.txtExpandleButton);


        if (expandableLayout.isExpanded())
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        else
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The home arrow closes the activity; super.onOptionsItemSelected still runs for every
            // item afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the yearly leave summary (entitlement, used, remaining, year, type) for one ozluk id
     * into lstIzinOzet.
     */
    private class izinOzetiGetirAsync extends android.os.AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PersonelIzinleriActivity.this);
        String ozlukID;
        /**
         * Shadows the activity's errorException, so a failure here never touches the lookup's
         * state or the other list task.
         */
        Exception errorException = null;

        public izinOzetiGetirAsync(String ozlukId) {
            ozlukID = ozlukId;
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
            // A new list on each run, so a repeated run never appends to old rows; an error
            // partway through leaves only the rows parsed so far, but onPostExecute then shows the
            // error instead.
            labSonucList2 = new ArrayList<PersonelGecmisIzinItem>();

            String URL = "";

            // If either the IP or the port is an empty string, URL stays empty and no request is
            // made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                URL = UrlHead+ serviceUrl();

            }

            if (URL.equals("")) {

                // The exception only carries the settings message; onPostExecute appends its
                // getMessage() to the connection-error text.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {

                    String filter = servisFilter(ozlukID);
                    // Final address is UrlHead + serviceUrl() + servisFilter(id), joined as plain
                    // strings, so the subclass must supply any separators such as '?' or '/'.
                    URL url = new URL(URL + filter);
                    URLConnection uc = url.openConnection();
                    CookieManager manager = new CookieManager();
                    // stored cookies are separated by "//"
                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookie headers joined by "//";
                        // each piece is parsed separately.
                        String[] dizi = cookie.split("//");
                        if (dizi != null) {
                            for (String item : dizi) {
                                // HttpCookie.parse returns a list; only its first cookie is kept,
                                // and a null URI stores it without tying it to a host.
                                manager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // HttpCookie.toString gives name=value for each cookie, so two stored
                        // cookies a=1//b=2 become the header "a=1;b=2".
                        uc.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    // Opening the stream sends the request; for HTTP a 4xx or 5xx status throws
                    // IOException here, which reaches the catch below.
                    InputStream inputStream = uc.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    // Read the JSON data into the StringBuffer

                    String line;
                    StringBuffer response = new StringBuffer();

                    while ((line = reader.readLine()) != null) {
                        response.append(line);

                    }

                    // Expects a top-level JSON object whose "data" key is an array; any other
                    // shape throws JSONException and goes to the error path.
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONArray dataArray = jObj.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);

                        String id = objStrNullControl(item, "id");
                        String kullanilan = objStrNullControl(item, "kullanilan");
                        String kalan = objStrNullControl(item, "kalan");
                        String yil = objStrNullControl(item, "yil");
                        String hak = objStrNullControl(item, "hak");
                        // Type name comes from the nested personelTakipTur object's "adi" field.
                        JSONObject itemT = objObjNullControl(item, "personelTakipTur");
                        String tur = objStrNullControl(itemT, "adi");

                        // A non-numeric id makes Long.parseLong throw NumberFormatException, which
                        // the catch turns into the error path for the whole list.
                        PersonelGecmisIzinItem object = new PersonelGecmisIzinItem(Long.parseLong(id), hak, kalan, kullanilan, yil, tur);
                        labSonucList2.add(object);
                    }
                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;

                } finally {
                    // Closed on both success and failure; a close error is only printed, so it
                    // never replaces errorException.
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
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);
            if (errorException == null) {
                // An empty list after a successful request hides the list view and shows a
                // not-found message rather than an empty list.
                if (labSonucList2.isEmpty()) {
                    lstIzinOzet.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "İzin bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lstIzinOzet.setVisibility(View.VISIBLE);
                    // Adapter is built on the application context rather than the activity.
                    listAdapter2 = new PersonelGecmisIzinAdapter(getApplicationContext(), labSonucList2);
                    lstIzinOzet.setAdapter(listAdapter2);
                }
            } else {
                // Error snackbar offers a back action that calls onBackPressed, leaving the
                // screen.
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                onBackPressed();

                            }
                        })

                        .show();
            }
            // dismiss the progress dialog
            progress.dismiss();
        }

    }


    /**
     * Loads individual leave entries (status, length in days, start and end dates, type) for one
     * ozluk id into listView; same request and cookie steps as the summary task.
     */
    private class PersonelizinGetir extends android.os.AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PersonelIzinleriActivity.this);
        String ozlukID;
        /**
         * Own error slot, separate from the activity's field, so the two list tasks cannot
         * overwrite each other's result.
         */
        Exception errorException = null;

        public PersonelizinGetir(String ozlukId) {
            ozlukID = ozlukId;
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
            labSonucList = new ArrayList<PersonelIzinItem>();
            String URL = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                // Path comes from labSonucUrl(); the id filter from labSonucFilter is appended
                // after it below.
                URL = UrlHead + labSonucUrl();
            }

            if (URL.equals("")) {

                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {

                    String servisfilter = labSonucFilter(ozlukID);
                    URL url = new URL(URL + servisfilter);
                    URLConnection uc = url.openConnection();
                    CookieManager manager = new CookieManager();
                    if (cookie.length() > 0) {
                        String[] dizi = cookie.split("//");
                        if (dizi != null) {
                            for (String item : dizi) {
                                manager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        uc.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    InputStream inputStream = uc.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    // Read the JSON data into the StringBuffer

                    String line;
                    StringBuffer response = new StringBuffer();

                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    JSONObject jObj = new JSONObject(response.toString());
                    // Same response shape as the summary request: an object with a "data" array,
                    // one element per leave entry.
                    JSONArray dataArray = jObj.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);

                        String id = objStrNullControl(item, "id");
                        String durum = objStrNullControl(item, "durum");
                        String sureGun = objStrNullControl(item, "sureGun");
                        String bitisTarihi = objStrNullControl(item, "bitisTarihi");
                        String baslangicTarihi = objStrNullControl(item, "baslangicTarihi");

                        JSONObject itemT = objObjNullControl(item, "personelTakipTur");
                        String tur = objStrNullControl(itemT, "adi");

                        // Dates and day counts stay as the strings the server sent; only the id is
                        // converted, and a non-numeric id fails the whole list.
                        PersonelIzinItem object = new PersonelIzinItem(Long.parseLong(id), durum, sureGun, bitisTarihi, baslangicTarihi, tur);
                        labSonucList.add(object);
                    }
                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);
            if (errorException == null) {
                // Successful but empty result: the list is hidden and the not-found message shown.
                if (labSonucList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "İzin bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new PersonelIzinAdapter(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                }
            } else {
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // dismiss the progress dialog
            progress.dismiss();
        }

    }

    /**
     * Fetches the personnel record and pulls the ozluk id from data.ozluk.id; its result decides
     * whether the two list tasks run at all.
     */
    private class PersonelBilgiGetirAsync extends android.os.AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(PersonelIzinleriActivity.this);
        /**
         * Set on the worker thread and copied to the activity's personelOzlukId only after a
         * successful run.
         */
        String personelOzlukID;

        @Override
        protected void onPreExecute() {

            // Clears the activity-level errorException, since this task, unlike the other two, has
            // no field of its own.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String URL = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                URL = UrlHead + personelUrl();
            }
            if (URL.equals("")) {

                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {

                    // No filter is appended: personelUrl() alone identifies the record.
                    URL url = new URL(URL);
                    URLConnection uc = url.openConnection();
                    CookieManager manager = new CookieManager();
                    if (cookie.length() > 0) {
                        String[] dizi = cookie.split("//");
                        if (dizi != null) {
                            for (String item : dizi) {
                                manager.getCookieStore().add(null, HttpCookie.parse(item).get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        uc.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    InputStream inputStream = uc.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    // Read the JSON data into the StringBuffer

                    String line;
                    StringBuffer response = new StringBuffer();

                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    JSONObject jObj = new JSONObject(response.toString());
                    // Here "data" is a single JSON object, not an array as in the list responses.
                    JSONObject data = jObj.getJSONObject("data");

                    JSONObject ozlukItem = objObjNullControl(data, "ozluk");
                    personelOzlukID = objStrNullControl(ozlukItem, "id");

                } catch (Exception e) {
                    Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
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
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);
            if (errorException == null) {
                // Must run before the line that starts izinOzetiGetirAsync, which reads this
                // field; both list tasks therefore receive the same id.
                personelOzlukId = personelOzlukID;
                // AsyncTask.execute runs tasks one after another on a shared background thread by
                // default, so these two requests are sent in turn, not in parallel, while both
                // progress dialogs are shown.
                new PersonelizinGetir(personelOzlukID).execute();
                new izinOzetiGetirAsync(personelOzlukId).execute();

            } else {
                // Every failure here, including empty HBYS settings or a network error, is
                // reported as the user having no personnel record.
                Snackbar.make(labSonuclariLayout, "Kullanıcıya özlük kaydı bulunmamaktadır.", Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            // dismiss the progress dialog
            progress.dismiss();
        }

    }

    /**
     * Path of the personnel record request, appended to UrlHead with nothing after it.
     */
    public abstract String personelUrl();

    /**
     * Path of the yearly summary request; servisFilter's result is appended directly after it.
     */
    public abstract String serviceUrl();

    /**
     * Query part for the summary request built from the ozluk id, which is null if the lookup
     * returned no id.
     */
    public abstract String servisFilter(String ozlukId);

    /**
     * Path of the leave-entry request; labSonucFilter's result is appended directly after it.
     */
    public abstract String labSonucUrl();

    /**
     * Query part for the leave-entry request built from the same ozluk id.
     */
    public abstract String labSonucFilter(String ozlukId);

}
