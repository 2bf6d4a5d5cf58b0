/*
 * Shows the lab acceptance records for one patient visit, whose ids arrive as extras on the
 * launching Intent. The records are fetched as JSON over HTTP on a background task and shown in a
 * ListView, and tapping a row opens a detail screen for that record. Subclasses supply the
 * endpoint path through serviceUrl and the query string through serviceFilter, which also receives
 * the spinner position. A load runs on create, on pull-to-refresh and on the query button. The
 * activity and each task share errorException and labSonucList: the task resets and sets the
 * error, and onPostExecute uses it to choose between showing the list and showing the error.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.LabSonucAdapter1;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.LabSonuc1;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari2ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari2ActivityNet;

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
 * Abstract because the endpoint and query come from serviceUrl and serviceFilter, which each
 * concrete subclass must implement.
 */
public abstract class LabSonuclari1Activity extends RootAppCombatActivity {

    @BindView(R.id.labSonuclariLayout) LinearLayout labSonuclariLayout;
    @BindView(R.id.layGelisler) LinearLayout layGelisler;
    @BindView(R.id.labBilgiLayout) TextView hastaBilgiLayout;
    @BindView(R.id.lstLabSonuclari) ListView listView;
    @BindView(R.id.spinnerLab) Spinner spinnerLab;


    /**
     * Stays null until the first successful load and is replaced on each later success; its
     * indices match the ListView positions used by the item click handler.
     */
    private List<LabSonuc1> labSonucList;

    /**
     * Used only for its runtime class as the target of the detail Intent; this instance itself is
     * never started.
     */
    LabSonuclari2Activity labSonuclari2Activity;
    ListAdapter listAdapter;

//    bundle degerleri
    String birimSevkId,hastaGelisId,hastaTcNo,adiSoyadi,hastaId;
    /**
     * Null means the last load succeeded; it is written on the background thread and read in
     * onPostExecute.
     */
    Exception errorException = null;

    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout_genel);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.LaboratuvarSonuçları));
        actionBar.setDisplayHomeAsUpEnabled(true);

        layGelisler.setVisibility(View.VISIBLE);
        adiSoyadi      = getIntent().getStringExtra("adiSoyadi");
        birimSevkId    = getIntent().getStringExtra("birimSevkId");
        hastaGelisId   = getIntent().getStringExtra("hastaGelisId");
        hastaTcNo      = getIntent().getStringExtra("hastaTcNo");
        hastaId        = getIntent().getStringExtra("hastaId");
        hastaBilgiLayout.setText(adiSoyadi);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        // A missing preference defaults to true, so the Java detail screen is chosen unless the
        // flag was stored as false.
        boolean isJava = prefs.getBoolean("isJava",true);
        if(isJava)
            labSonuclari2Activity =  new LabSonuclari2ActivityJava();
        else
            labSonuclari2Activity =  new LabSonuclari2ActivityNet();

        // Starts the filter at position 1, so the first request passes 1 to serviceFilter.
        spinnerLab.setSelection(1);
        final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Only the refresh path sets the flag, so only a refresh shows the "updated"
                // message after a successful load.
                labSonuclariGetirAsync yenileTask = new labSonuclariGetirAsync(birimSevkId,hastaGelisId,hastaId);
                yenileTask.guncellemeMesaji = true;
                yenileTask.execute();
                // The pull indicator is hidden at once because the task's progress dialog shows
                // the loading state instead.
                swipeRefreshLayout.setRefreshing(false);
            }

        });


        new labSonuclariGetirAsync(birimSevkId, hastaGelisId,hastaId).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(LabSonuclari1Activity.this, labSonuclari2Activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("birimSevkId", birimSevkId);
                intent.putExtra("hastaGelisId", hastaGelisId);
                intent.putExtra("hastaTcNo", hastaTcNo);
                intent.putExtra("adiSoyadi", adiSoyadi);
                // Row position i indexes labSonucList directly, so the adapter must show that list
                // in the same order; the numeric ids are passed on as strings.
                intent.putExtra("tarih" , labSonucList.get(i).getLisKabulTarihi());
                intent.putExtra("kabulId" , labSonucList.get(i).getLisKabulId().toString());
                intent.putExtra("lisKabulKodu" , labSonucList.get(i).getLisKabulKodu().toString());
                startActivity(intent);
            }
        });//listview on item click end


    }

    /**
     * Reloads using the spinner selection current at the time the task runs.
     */
    @OnClick(R.id.btnSorgula) void btnSorgula()
    {
        new labSonuclariGetirAsync(birimSevkId, hastaGelisId,hastaId).execute();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The action bar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //////////////////////////////////////////////////////////
    // PASS METHODS
    /////////////////////////////////////////////////////////

    public abstract String serviceUrl();
    /**
     * The returned string is appended to UrlHead plus serviceUrl(); filter is the spinner position
     * at run time.
     */
    public abstract String serviceFilter(String hastaId, String hastaGelisId,String birimSevkId,int filter);

    /////////////////////////////////////////////////////////


    private class labSonuclariGetirAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * One dialog per task; it cannot be dismissed by the user and is closed at the end of
         * onPostExecute on both the success and the error path.
         */
        final ProgressDialog progress = new ProgressDialog(LabSonuclari1Activity.this);

        /**
         * Copies of the ids taken when the task is constructed, so they do not track later changes
         * to the activity's fields.
         */
        String birimSevkId, hastaGelisId,hastaId;
        List<LabSonuc1> sonucList;
        boolean guncellemeMesaji = false;

        public labSonuclariGetirAsync(String birimSevkId, String hastaGelisId,String hastaId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
            this.hastaId = hastaId;
        }


        @Override
        protected void onPreExecute() {
            // Clears any earlier failure so that a previous error does not decide the outcome of
            // this run.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A fresh list is built on each run and is handed to the activity only if no error was
            // recorded.
            sonucList = new ArrayList<LabSonuc1>();

            String strUrl="";
            // If either inherited setting, hbysIp or hbysPort, is empty, no request is made and
            // the task reports a message asking for the HBYS settings.
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                strUrl = UrlHead+serviceUrl();

            if(strUrl.equals(""))
            {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return  null;
            }

            BufferedReader reader = null;

            try {
                // The spinner position is read when the task runs, not when it was created.
                int spinnerPos = spinnerLab.getSelectedItemPosition();
                URL url = new URL(strUrl+serviceFilter(hastaId, hastaGelisId,birimSevkId, spinnerPos));

                URLConnection conn = url.openConnection();

                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    // The stored cookie string holds several cookies separated by "//"; the first
                    // cookie parsed from each piece goes into the store, and the store is sent as
                    // a single Cookie header joined with ";".
                    String[] aryCookie = cookie.split("//");
                    if (aryCookie != null) {
                        for (String c : aryCookie) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                        }
                    }
                }
                if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // The whole body is read line by line and joined without line breaks before
                // parsing.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Get the server response
                StringBuffer sb = new StringBuffer();
                String line = null;
                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line);
                }

                // Expects a top-level object with a "data" array whose elements carry lisKabulId,
                // lisKabulTarihi and lisKabulKodu; a missing key or a non-numeric id throws and
                // discards the whole list.
                JSONObject js = new JSONObject(sb.toString());
                JSONArray jsonArray = js.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    LabSonuc1 labSonuc = new LabSonuc1(Long.parseLong(jsonObject.get("lisKabulId").toString())
                                                      ,jsonObject.get("lisKabulTarihi").toString()
                                                      ,Long.parseLong(jsonObject.get("lisKabulKodu").toString()));

                    sonucList.add(labSonuc);
                }

            }
            catch(Exception e)
            {
                // Any failure in the connect, read or parse steps ends here; the exception is kept
                // so that onPostExecute reports it with its message.
                Snackbar.make(labSonuclariLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = e;
            }
            finally
            {
                // The reader is closed whether the read succeeded or not; a failure to close is
                // only printed.
                if(reader != null)
                {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    reader = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(errorException == null)
            {
                labSonucList = sonucList;
                // An empty result hides the list; a non-empty one gets a new adapter on every
                // load.
                if(labSonucList.isEmpty())
                {
                    listView.setVisibility(View.GONE);
                    Snackbar.make(labSonuclariLayout, "Lab Sonucu Bulunamadı!", Snackbar.LENGTH_LONG).show();
                }
                else
                {
                    listView.setVisibility(View.VISIBLE);
                    listAdapter = new LabSonucAdapter1(getApplicationContext(), labSonucList);
                    listView.setAdapter(listAdapter);
                    if(guncellemeMesaji)
                        Snackbar.make(labSonuclariLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
                }
            }
            else
                Snackbar.make(labSonuclariLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The "Geri Dön" action on the error message leaves the screen.
                                onBackPressed();
                            }
                        }).show();
            // Runs after either branch, so the dialog never stays open.
            progress.dismiss();
        }

    }//async end

}//activity end
