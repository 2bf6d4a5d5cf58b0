/*
 * Searches pathology records and lists them. The class is abstract: subclasses supply the URL path
 * through patUrl and the query part through patFilter. patFilter receives both date texts, the
 * operation number, the biopsy number, the year and the status spinner's position. The search
 * button starts PatBilgiGetirAsync, which fetches JSON on a background thread, turns each element
 * of its "data" array into a PatolojiItem, and hands the list to a PatolojiAdapter on the UI
 * thread. An options item fades the search panel in or out. Long-pressing a row opens a context
 * menu whose approval entry only reports a lack of permission.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.PatolojiAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.PatolojiItem;
import com.dorrimex.fonethbysweb.R;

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
import org.json.JSONObject;

public abstract class PatolojiListesiActivity extends RootAppCombatActivity
{
    ListAdapter adapter;
    @BindView(R.id.lstPat) ListView lstPat;

    @BindView(R.id.btnHastaAra) Button btnHastaAra;

    /**
     * Each click builds a new task, because an AsyncTask can execute only once. The field keeps
     * the latest task so that onDestroy can stop it.
     */
    @OnClick(R.id.btnHastaAra) void btnHastaAra()
    {
        patTask = new PatBilgiGetirAsync();
        patTask.execute();
    }

    private PatBilgiGetirAsync patTask;

    /**
     * Replaced by a new list at the start of each background run and read in onPostExecute.
     */
    private List<PatolojiItem> patlist;

    String hastaGelisId,hastaTcNo,adiSoyadi,hastaId,personelId,klinikId,birimSevkId,K_Id;
    Exception errorException = null;

    @BindView(R.id.edt_islemNO) EditText edt_islemNO;
    @BindView(R.id.biyopsiNo) EditText biyopsiNo;
    @BindView(R.id.edt_yil) EditText edt_yil;
    @BindView(R.id.txtTarih1) TextView txtTarih1;
    @BindView(R.id.durum) Spinner durum;
    @BindView(R.id.hastaAramaLayout) LinearLayout hastaAramaLayout;

    @OnClick(R.id.tarih1Layout) void tarihBaslangic()
    {
        // Changes the process-wide default locale to Turkish before the picker is built.
        Locale.setDefault(new Locale("TR"));
        // The picker opens on yil/ay/gun. ay is passed as ay - 1 because DatePickerDialog counts
        // months from 0, and onDateSet adds 1 back. So day 5 with monthOfYear 2 is shown as "5.3."
        // followed by the year.
        DatePickerDialog dpd = new DatePickerDialog(PatolojiListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay -1, gun);
        dpd.show();
    }

    @BindView(R.id.txtTarih2) TextView txtTarih2;
    @OnClick(R.id.tarih2Layout) void tarihBitis()
    {
        Locale.setDefault(new Locale("TR"));
        // Same as tarihBaslangic, but fills the end date.
        DatePickerDialog dpd = new DatePickerDialog(PatolojiListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay -1, gun);
        dpd.show();
    }

    @BindView(R.id.hastalist_swipe_refresh_layout) LinearLayout hastalist_swipe_refresh_layout;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patoloji_listesi);
        ButterKnife.bind(this);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(getResources().getString(R.string.Patoloji));
        actionbar.setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // Both range fields start on the same day, written as day.month.year without zero padding,
        // which is the same format the pickers produce.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);

    }

    @Override
    protected void onDestroy()
    {
        // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
        // onPostExecute. The dialog that onPostExecute would dismiss is therefore closed here.
        if (patTask != null) {
            patTask.cancel(false);
            patTask.progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        else if(item.getItemId() == R.id.menuitemtariharama)
        {
            // The panel toggle acts only while the result list is visible.
            if(lstPat.getVisibility() == View.VISIBLE) {
                if (hastaAramaLayout.getVisibility() == View.GONE) {

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    anim.setDuration(500);
                    hastaAramaLayout.startAnimation(anim);
                    hastaAramaLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    anim.setDuration(500);
                    hastaAramaLayout.startAnimation(anim);

                    // Hiding is delayed so the fade-out can play before the view leaves the
                    // layout. The view goes GONE 300 ms into the 500 ms animation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hastaAramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private class PatBilgiGetirAsync extends AsyncTask<Void,Void,Void>
    {
        /**
         * Shadows the activity's errorException; the search uses only this task-level field.
         */
        Exception errorException;
        final ProgressDialog progress = new ProgressDialog(PatolojiListesiActivity.this);

        @Override protected void onPreExecute()
        {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        }

        @Override protected Void doInBackground(Void... voids)
        {
            patlist=new ArrayList<PatolojiItem>();

            String URL = "";

            // The request URL is built only when both hbysIp and hbysPort are non-empty. Otherwise
            // URL stays empty, and the settings message is reported as the error.
            if(!hbysIp.equals("") && !hbysPort.equals("")) {
                URL =UrlHead+ patUrl();
            }
            if(URL.equals("")) {
                // The exception only carries the message, which onPostExecute appends after the
                // connection-failure text.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URLConnection urlConnection;
                BufferedReader reader = null;

                try {
                    // The final URL is UrlHead + patUrl() + patFilter(...). The status is sent as
                    // the spinner position, for example "0" for the first entry.
                    URL = URL+patFilter(txtTarih1.getText().toString(),txtTarih2.getText().toString(),edt_islemNO.getText().toString(),biyopsiNo.getText().toString(),edt_yil.getText().toString(),String.valueOf(durum.getSelectedItemPosition()));

                    urlConnection  = new URL(URL).openConnection();
                    CookieManager cookieManager = new CookieManager();

                    // The Cookie header is built the same way as for the PDF download:
                    // "//"-separated pieces, the first parsed cookie of each, joined with ";".
                    if(cookie != null && cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if(cookies != null) {
                            for (String str : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }

                    if(cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }

                    // For an http(s) URL, getInputStream throws on error statuses such as 404, so
                    // server errors reach the catch block.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // Lines are appended without their line breaks, which the JSON parser does not
                    // need.
                    while ((line = reader.readLine()) != null)
                        buffer.append(line);

                    JSONObject obj = new JSONObject(buffer.toString());
                    // The body must be an object with a "data" array. A missing key or a non-JSON
                    // body throws and becomes the error. An empty array gives an empty list.
                    JSONArray data = obj.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject post = data.getJSONObject(i);
                        // Each field is read by name through objStrNullControl and passed to
                        // PatolojiItem in the constructor's order below.
                        String biyopsiNo = objStrNullControl(post,"biyopsiNo");
                        String hastaGelisId =objStrNullControl(post,"hastaGelisId");
                        String patologAdiSoyadi=objStrNullControl(post,"patologAdiSoyadi");
                        String hastaAdiSoyadi=objStrNullControl(post,"hastaAdiSoyadi");
                        String hastaId=objStrNullControl(post,"hastaId");
                        String patKabulDurum=objStrNullControl(post,"patKabulDurum");
                        String muracaatTarihi=objStrNullControl(post,"muracaatTarihi");
                        String kesinRaporId=objStrNullControl(post,"kesinRaporId");
                        String isteyenDoktorAdiSoyadi=objStrNullControl(post,"isteyenDoktorAdiSoyadi");
                        String hastaPatBirimAdi =objStrNullControl(post,"hastaPatBirimAdi");
                        String kabulTarihi=objStrNullControl(post,"kabulTarihi");
                        String hastaYas=objStrNullControl(post,"hastaYas");
                        String hastaCinsiyet=objStrNullControl(post,"hastaCinsiyet");

                        PatolojiItem item = new PatolojiItem(biyopsiNo,hastaGelisId,
                         patologAdiSoyadi,
                         hastaAdiSoyadi,
                         hastaId,
                         patKabulDurum,
                         muracaatTarihi,
                         kesinRaporId,
                         isteyenDoktorAdiSoyadi,
                         hastaPatBirimAdi,
                         kabulTarihi,
                         hastaYas,
                    hastaCinsiyet);

                        patlist.add(item);
                    }
                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // Only the reader is closed here. A failure while closing is printed and does
                    // not replace the result or the error.
                    if (reader != null)
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                }
            }

            return null;
        }

        @Override protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if(errorException == null) {
                // A run with no error and no rows hides the list and shows a not-found message.
                if(patlist.isEmpty()) {
                    lstPat.setVisibility(View.GONE);
                    Snackbar.make(hastalist_swipe_refresh_layout, "Patoloji Sonuc Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }
                else {
                    lstPat.setVisibility(View.VISIBLE);
                    // A fresh adapter is set on each successful search, so the list shows only the
                    // latest results.
                    adapter = new PatolojiAdapter(getApplicationContext(), patlist);
                    lstPat.setAdapter(adapter);
                    // Registering the list makes a long press on a row open the menu built in
                    // onCreateContextMenu.
                    registerForContextMenu(lstPat);
                }
            }
            else {
                // The Snackbar's "Geri Dön" action leaves the screen through onBackPressed.
                Snackbar.make(hastalist_swipe_refresh_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
            }
            // Dismissed after the outcome is shown, on both the success and the error path.
            progress.dismiss();
        }
    }

    /**
     * Returns the path that is appended to UrlHead.
     */
    public abstract String patUrl();
    /**
     * Returns the query part appended after patUrl(). It receives the raw field texts and the
     * status position as a string.
     */
    public abstract String patFilter(String tarih1,String tarih2, String islemNo,String biyopsiNo,String yil,String durum);

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Adds the panel show/hide menu that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_patoloji_onay, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        switch (item.getItemId())
        {

            // This entry approves nothing. It shows a no-permission Snackbar whose action calls
            // onBackPressed, and it consumes the event.
            case R.id.uzmanOnay:{

                Snackbar.make(hastalist_swipe_refresh_layout, "Rapor Onayı verme yetkiniz bulunmamaktadır", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).show();
                return true;
            }
            default:
                // Any other item falls through to the default handling.
                return super.onContextItemSelected(item);
        }
    }
}
