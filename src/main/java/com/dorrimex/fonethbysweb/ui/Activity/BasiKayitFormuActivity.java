/*
 * Lists the records for one patient visit, whose ids arrive as Intent extras; a background task
 * loads them from an HTTP JSON service and shows them in a ListView. Subclasses supply the service
 * path and the filter appended for the visit id, while the UrlHead prefix, the host and port
 * settings, the cookie string and objStrNullControl come from RootAppCombatActivity. A load starts
 * in onCreate, on every onStart and on pull-to-refresh, and each progress dialog is tracked in
 * acikDialoglar so that onDestroy can dismiss any that is still open. Tapping a row or the add
 * button starts the record screen with the patient extras.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.BasiUlserKayitAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.ItemBasiYarasiTakipFormu;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiUlseriKayitDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.BasiUlseriKayitEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiUlseriKayitDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.BasiUlseriKayitEkleActivityNet;
import com.getbase.floatingactionbutton.FloatingActionButton;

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

public abstract class BasiKayitFormuActivity extends RootAppCombatActivity {

    /**
     * Returns the text appended to the service URL to select the records of the given visit id; it
     * is called on the background thread inside doInBackground.
     */
    public abstract String filterUrl(String parHastaGelisId);

    ListAdapter listAdapter;
    @BindView(R.id.lay_basiKayit)
    RelativeLayout lay_basiKayit;
    @BindView(R.id.lstBasiKayit)
    ListView lstBasiKayit;
    @BindView(R.id.btnAddBasiKayit)
    FloatingActionButton btnAddBasiKayit;
    /**
     * The rows currently shown; it is assigned only from a successful load, together with a new
     * adapter over the same list, so a clicked position indexes the item that row displays.
     */
    private List<ItemBasiYarasiTakipFormu> kayitList;
    String hastaGelisId;
    String birimSevkId;
    Exception errorException = null;
    /**
     * Every progress dialog still showing: a task adds its dialog when it starts and removes it
     * when it finishes, and onDestroy dismisses whatever is left.
     */
    private final List<ProgressDialog> acikDialoglar = new ArrayList<>();
    SharedPreferences prefs;
    BasiUlseriKayitDetayActivity basiUlseriKayitDetayActivity;
    BasiUlseriKayitEkleActivity basiUlseriKayitEkleActivity;
    String adiSoyadi;
    String yasCinsiyet;
    String kanGrubu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basi_kayit_formu);

        final ActionBar ab = getSupportActionBar();
        ab.setTitle("Bası Kayıt Formu");
        ab.setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(BasiKayitFormuActivity.this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        yasCinsiyet = getIntent().getStringExtra("yasCinsiyet");
        kanGrubu = getIntent().getStringExtra("kanGrubu");
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new basiKayitListesiGetirAsync().execute();
                // The refreshing indicator is cleared and the snackbar is shown right after the
                // task is started, not when its download completes.
                swipeRefreshLayout.setRefreshing(false);

                Snackbar.make(lay_basiKayit, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });
        // On first creation this load and the one started in onStart both run, so two tasks and
        // two progress dialogs can be active at the same time.
        new basiKayitListesiGetirAsync().execute();
        // The isJava preference, true when unset, picks the Java or the Net variants; these
        // instances serve only to supply a class for the Intents below.
        if (prefs.getBoolean("isJava", true)) {
            basiUlseriKayitDetayActivity = new BasiUlseriKayitDetayActivityJava();
            basiUlseriKayitEkleActivity = new BasiUlseriKayitEkleActivityJava();
        } else {
            basiUlseriKayitDetayActivity = new BasiUlseriKayitDetayActivityNet();
            basiUlseriKayitEkleActivity = new BasiUlseriKayitEkleActivityNet();
        }
        lstBasiKayit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent basiUlseriKayitDetay = new Intent(BasiKayitFormuActivity.this, basiUlseriKayitEkleActivity.getClass());
                basiUlseriKayitDetay.putExtra("kanGrubu", kanGrubu);
                basiUlseriKayitDetay.putExtra("yasCinsiyet", yasCinsiyet);
                basiUlseriKayitDetay.putExtra("adiSoyadi", adiSoyadi);
                basiUlseriKayitDetay.putExtra("hastaGelisId", hastaGelisId);
                basiUlseriKayitDetay.putExtra("birimSevkId", birimSevkId);
                basiUlseriKayitDetay.putExtra("isDetail", true);
                // isDetail set to true together with this row's id marks an existing record; the
                // add button below sends false and an empty basiId instead.
                basiUlseriKayitDetay.putExtra("basiId", kayitList.get(position).getId());
                startActivity(basiUlseriKayitDetay);
            }
        });
        btnAddBasiKayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent basiUlseriKayitDetay = new Intent(BasiKayitFormuActivity.this, basiUlseriKayitEkleActivity.getClass());
                basiUlseriKayitDetay.putExtra("kanGrubu", kanGrubu);
                basiUlseriKayitDetay.putExtra("yasCinsiyet", yasCinsiyet);
                basiUlseriKayitDetay.putExtra("adiSoyadi", adiSoyadi);
                basiUlseriKayitDetay.putExtra("birimSevkId", birimSevkId);
                basiUlseriKayitDetay.putExtra("hastaGelisId", hastaGelisId);
                basiUlseriKayitDetay.putExtra("isDetail", false);
                basiUlseriKayitDetay.putExtra("basiId", "");
                startActivity(basiUlseriKayitDetay);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        new basiKayitListesiGetirAsync().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break or return, so after finish() the item is still passed to the
                // superclass handler.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Path appended to UrlHead; the result of filterUrl is added after it.
     */
    public abstract String serviceUrl();

    private class basiKayitListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(BasiKayitFormuActivity.this);
        private final List<ItemBasiYarasiTakipFormu> yeniKayitList = new ArrayList<>();
        /**
         * Set by doInBackground when the load fails; onPostExecute copies it into the shared
         * errorException to choose between showing rows and showing the error.
         */
        private Exception hata = null;

        @Override
        protected void onPreExecute() {
            // The shared errorException is reset when a task starts and is replaced with this
            // task's result in onPostExecute.
            errorException = null;

            progress.setMessage("Yükleniyor...");
            // The dialog cannot be cancelled by the back key or by outside taps, so it stays until
            // onPostExecute or onDestroy dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            acikDialoglar.add(progress);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each run fills its own list; onPostExecute publishes it and builds the adapter from it.
            BufferedReader reader = null;
            String url = "";
            // The host and port settings must both be non-empty; otherwise url stays empty and no
            // request is made.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                url = UrlHead + serviceUrl();
            }
            if (url.equals("")) {
                // This exception only carries the settings message that onPostExecute shows;
                // nothing is thrown.
                hata = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    // The final address is UrlHead, then serviceUrl(), then
                    // filterUrl(hastaGelisId); for example, the parts "/a" and "?id=7" give
                    // UrlHead + "/a?id=7".
                    url = url + filterUrl(hastaGelisId);
                    URL kullaniciurl = new URL(url);
                    URLConnection urlConnection = kullaniciurl.openConnection();

                    CookieManager manager = new CookieManager();

                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by "//", so
                        // "a=1//b=2" yields two parts. Each part adds only the first cookie that
                        // HttpCookie.parse returns, and a part that cannot be parsed throws and
                        // fails the load.
                        String[] valueParts = cookie.split("//");
                        if (valueParts != null) {
                            for (String part : valueParts) {
                                manager.getCookieStore().add(null, HttpCookie.parse(part).get(0));
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // Send the stored cookies joined with ';'
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    // The response must be an object with a "data" array; a missing key or a body
                    // that is not JSON throws and is reported through hata.
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject d = data.getJSONObject(i);
                        String id = objStrNullControl(d, "id");
                        String vucutBolge = objStrNullControl(d, "vucutBolge");
                        String tarihi = objStrNullControl(d, "basiTarihi");
                        // The constructor takes the id, then the date, then the body region, which
                        // differs from the order in which the keys are read.
                        ItemBasiYarasiTakipFormu yarasiFormu = new ItemBasiYarasiTakipFormu(id, tarihi, vucutBolge);
                        yeniKayitList.add(yarasiFormu);
                    }

                } catch (Exception ex) {
                    hata = ex;
                } finally {
                    // The reader exists only if the connection produced a stream, and it is closed
                    // whether or not parsing succeeded.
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
            errorException = hata;
            if (errorException == null) {
                // Only a successful run replaces kayitList; on failure, the list and the adapter
                // from the last good load stay in place.
                kayitList = yeniKayitList;
                if (kayitList.isEmpty()) {
                    // An empty result hides the list view instead of attaching an empty adapter;
                    // the previous adapter stays set but is not visible.
                    lstBasiKayit.setVisibility(View.GONE);
                    Snackbar.make(lay_basiKayit, "Kayıt formu bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    lstBasiKayit.setVisibility(View.VISIBLE);
                    listAdapter = new BasiUlserKayitAdapter(getApplicationContext(), kayitList);
                    lstBasiKayit.setAdapter(listAdapter);
                }
            } else {
                // The error snackbar offers an action that leaves the screen through
                // onBackPressed.
                Snackbar.make(lay_basiKayit, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Removing the dialog before dismissing it keeps acikDialoglar limited to the dialogs
            // still shown, so onDestroy does not dismiss this one again.
            acikDialoglar.remove(progress);
            progress.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog whose task has not finished, so that no dialog outlives
        // the activity's window.
        for (ProgressDialog dialog : acikDialoglar) {
            dialog.dismiss();
        }
        acikDialoglar.clear();
        super.onDestroy();
    }
}
