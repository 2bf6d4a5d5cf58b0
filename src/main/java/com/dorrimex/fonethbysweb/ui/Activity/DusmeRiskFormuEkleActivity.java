/*
 * Builds a screen where a subclass supplies the service paths and the user picks a person, an
 * evaluation time and a date above five tabbed form fragments. onCreate binds the views, shows
 * today's date from the inherited gun, ay and yil fields, starts a background load of the person
 * list and fills the pager. The load writes personelList and personelDizi and sets errorException.
 * onPostExecute then reads them on the UI thread to fill the person spinner or show the error.
 * secilenleriEkle reads the same list and the two spinners to add the user's picks to a JSON
 * record.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PersonelItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Harezmi2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.HarezmiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Hendrich2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Itaki2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.ItakiFragment;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DusmeRiskFormuEkleActivity extends RootAppCombatActivity {
    @BindView(R.id.spnPersonelSec)
    SearchableSpinner spnPersonelSec;
    @BindView(R.id.lay_dusme_ekle)
    LinearLayout lay_dusme_ekle;
    @BindView(R.id.txtEklemeTarihi)
    TextView txtEklemeTarihi;
    @BindView(R.id.txtOlcek)
    Spinner txtOlcek;
    @BindView(R.id.txtdegerZamani)
    Spinner txtdegerZamani;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    List<PersonelItem> personelList;
    List<String> personelDizi;

    SharedPreferences prefs;
    Exception errorException;
    String activity_title;

    public abstract String serviceUrlPersonel();

    public abstract String serviceUrl();

    public abstract String serviceFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dusme_risk_formu_ekle);
        final ActionBar ab = getSupportActionBar();
        ab.setTitle("Risk Formu Ekle");
        ab.setDisplayHomeAsUpEnabled(true);
        // Binding must follow setContentView so the annotated fields find their views; every later
        // step uses them.
        ButterKnife.bind(this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        // Day, month and year are joined with dots and no zero padding, the same format the date
        // picker listener writes.
        txtEklemeTarihi.setText(gun + "." + ay + "." + yil);

        activity_title = "Risk Formu Ekle";
        // The load runs asynchronously, so the pager below is set up before the person list
        // arrives.
        personelGetirAsync personelItemAsync = new personelGetirAsync();
        personelItemAsync.execute();

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Each fragment gets the same screen title and the intent's "birimSevkId" extra, which is null
     * if the intent lacks it; tab order follows the order of the addFragment calls.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(
                getSupportFragmentManager());
        adapter.addFragment(new ItakiFragment(activity_title, getIntent().getStringExtra("birimSevkId")), "Itaki");
        adapter.addFragment(new HarezmiFragment(activity_title, getIntent().getStringExtra("birimSevkId")), "Harezmi");
        adapter.addFragment(new Hendrich2Fragment(activity_title, getIntent().getStringExtra("birimSevkId")), "Hendrich 2");
        adapter.addFragment(new Itaki2Fragment(activity_title, getIntent().getStringExtra("birimSevkId")), "Itaki 2");
        adapter.addFragment(new Harezmi2Fragment(activity_title, getIntent().getStringExtra("birimSevkId")), "Harezmi 2");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and tab titles in two parallel lists, so one position indexes both; all five
     * are added before setAdapter, so the count is fixed when the pager first asks for it.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Puts the nurse and evaluation time chosen above into a scale's new record, as the detail
     * screen reads them: the nurse as {id}, the time as its 1-based code.
     */
    public void secilenleriEkle(JSONObject kayit) throws JSONException {
        // Spinner positions are 0-based, so the first entry is stored as 1, the third as 3.
        kayit.put("degerlendirmeZamani", txtdegerZamani.getSelectedItemPosition() + 1L);
        // The spinner position indexes personelList directly; this works because the loader
        // appends to personelList and personelDizi in the same loop, keeping their order equal. It
        // needs a loaded, non-empty list and a numeric value, or get or Long.valueOf throws.
        kayit.put("personel", new JSONObject().put("id", Long.valueOf(personelList.get(spnPersonelSec.getSelectedItemPosition()).getIlceAdi())));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen like back.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.txtEklemeTarihi)
    void txtEklemeTarihi() {
        // This changes the default locale for the whole process, not just this dialog.
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog dpDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        txtEklemeTarihi.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
                    }
                }, yil, ay - 1, gun);
        dpDialog.show();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; the
     * progress dialog cannot be dismissed by the user, so it stays up until onPostExecute.
     */
    private class personelGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(DusmeRiskFormuEkleActivity.this);

        @Override
        protected void onPreExecute() {
            // Clearing the error first keeps a failure from an earlier run from being shown again.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are replaced on each run and filled in the same order, one name per
            // person.
            personelList = new ArrayList<>();
            personelDizi = new ArrayList<>();

            URL url;
            URLConnection connection;
            BufferedReader in = null;
            StringBuffer response;

            // The stored cookie string holds several cookies separated by "//".
            String cookie = prefs.getString("sCookie", "");

            String urlString = "";
            // A URL is built only when both the HBYS address and port are non-empty; otherwise the
            // message below is shown by onPostExecute.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                urlString = UrlHead + serviceUrlPersonel();

            if (urlString.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                try {
                    url = new URL(urlString);
                    connection = url.openConnection();

                    CookieManager manager = new CookieManager();
                    //add cookie to manager
                    if (cookie != null && cookie.length() > 0) {
                        // Each piece is parsed and only its first cookie is kept; a null URI
                        // stores it without tying it to a host.
                        String cookies[] = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies)
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                        }
                    }
                    //get cookies from underlying CookieStore
                    List<HttpCookie> cookies = manager.getCookieStore().getCookies();
                    //do we have some cookies?
                    if (cookies.size() > 0) {
                        //use ; to separate different cookies
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    response = new StringBuffer();
                    String inputLine;

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    // The body is expected to be an object whose "data" array holds people with
                    // id, organizasyon.id, kimlik.adiSoyadi and unvan.adi; a missing "data" array
                    // throws and goes to the catch.
                    JSONObject result = new JSONObject(response.toString());
                    JSONArray dizi = result.getJSONArray("data");

                    for (int i = 0; i < dizi.length(); i++) {
                        JSONObject obj = dizi.getJSONObject(i);

                        final String numara = objStrNullControl(obj, "id");

                        JSONObject organizasyon = objObjNullControl(obj, "organizasyon");
                        final String brans_id = objStrNullControl(organizasyon, "id");

                        JSONObject kimlik = objObjNullControl(obj, "kimlik");
                        final String isim = objStrNullControl(kimlik, "adiSoyadi");

                        JSONObject unvan = objObjNullControl(obj, "unvan");
                        final String birim_adi = objStrNullControl(unvan, "adi");

                        PersonelItem item = new PersonelItem("", brans_id, isim, "", birim_adi, numara);
                        personelList.add(item);
                        personelDizi.add(isim);
                    }
                } catch (Exception e) {
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(lay_dusme_ekle, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    // Setting the error also makes onPostExecute show the connection message and
                    // skip filling the spinner.
                    errorException = e;
                } finally {
                    // The reader is closed on success and on failure; a close error is only
                    // printed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (errorException == null) {
                // The spinner shows only the names; a spinner position maps back to personelList
                // by index.
                @SuppressLint("ResourceType") ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, personelDizi);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnPersonelSec.setAdapter(dataAdapter);

                try {
                    spnPersonelSec.setSelection(0);
                } catch (NullPointerException |
                        IndexOutOfBoundsException e) {
                    spnPersonelSec.setSelection(0);
                }
            } else {
                // The action lets the user leave the screen, since the form cannot be used without
                // the person list.
                Snackbar.make(lay_dusme_ekle, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // The dialog is dismissed on both the success and the error path.
            progress.dismiss();
        }
    }
}
