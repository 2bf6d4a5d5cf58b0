/*
 * Loads a patient's diabetes records from an HBYS web service, shows them in a list and reloads
 * them on pull-to-refresh. onCreate reads the patient name and ids from the launching intent and
 * starts a diyabetGetirAsync task. The task builds the URL from inherited host settings plus the
 * subclass's serviceUrl and serviceFilter, sends stored cookies, and parses the JSON "data" array
 * into DiyabetItemEkle objects in labSonucList. onPostExecute then shows the error, an
 * empty-result message or the list. The task and the activity share labSonucList and
 * errorException.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.DiyabetListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.DiyabetItemEkle;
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

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DiyabetBilgileriActivity extends RootAppCombatActivity {

  /**
   * These view fields are package-private and not assigned here because
   * DiyabetBilgileriActivity_ViewBinding sets them during ButterKnife.bind.
   */
  LinearLayout diyabetLayout;
  TextView hastaBilgiLayout;

  ListAdapter listAdapter;
  ListView listView;
  SharedPreferences prefs;
  private List<DiyabetItemEkle> labSonucList;

  Exception errorException = null;

  String adiSoyadi, birimSevkId, hastaGelisId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diyabet_bilgileri);
    // Binding has to follow setContentView and come before hastaBilgiLayout is used a few lines
    // below.
    ButterKnife.bind(this);

    final ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(getResources().getString(R.string.DiyabetBilgileri));
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Any of these extras is null if the launching intent left it out; birimSevkId goes to
    // serviceFilter without a check.
    adiSoyadi = getIntent().getStringExtra("adiSoyadi");
    birimSevkId = getIntent().getStringExtra("birimSevkId");
    hastaGelisId = getIntent().getStringExtra("hastaGelisId");

    hastaBilgiLayout.setText(adiSoyadi);

    prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

    final PullRefreshLayout swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    // Listen for refresh event
    swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The pull indicator is turned off at once because the task shows its own modal dialog,
        // and guncellemeMesaji makes a successful reload announce itself.
        diyabetGetirAsync yenileTask = new diyabetGetirAsync(birimSevkId);
        yenileTask.guncellemeMesaji = true;
        yenileTask.execute();
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    new diyabetGetirAsync(birimSevkId).execute();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Subclasses supply the path appended to UrlHead and the query part built from the referral id,
   * so this one screen can serve several endpoints.
   */
  public abstract String serviceUrl();

  public abstract String serviceFilter(String birimSevkId);

  private class diyabetGetirAsync extends AsyncTask<Void, Void, Void> {
    /**
     * Each task has its own dialog, shown in onPreExecute and dismissed at the end of
     * onPostExecute whatever the outcome.
     */
    final ProgressDialog progress = new ProgressDialog(DiyabetBilgileriActivity.this);
    String birimSevkId;
    boolean guncellemeMesaji = false;

    public diyabetGetirAsync(String birimSevkId) {
      this.birimSevkId = birimSevkId;
    }

    @Override
    protected void onPreExecute() {
      // Cleared on the UI thread before the background work so an error from an earlier run is not
      // reported again.
      errorException = null;
      progress.setMessage("Yükleniyor...");
      progress.setCancelable(false);   // the user cannot dismiss the dialog
      progress.setCanceledOnTouchOutside(false);
      progress.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
      // A fresh list each run; on failure it holds only the items parsed before the error, and
      // onPostExecute shows the error instead.
      labSonucList = new ArrayList<DiyabetItemEkle>();
      String url = "";
      String sCookie = prefs.getString("sCookie", "");
      // With no host or port set, the URL stays empty and no request is made; the stored exception
      // only carries the message shown to the user.
      if (!hbysIp.equals("") && !hbysPort.equals("")) {
        url = UrlHead + serviceUrl();
      }
      if (url.equals("")) {
        errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
      } else {
        BufferedReader br = null;
        try {
          String finalUrl = url + serviceFilter(birimSevkId);

          URL urlObj = new URL(finalUrl);
          URLConnection urlConn = urlObj.openConnection();
          java.net.CookieManager cManager = new java.net.CookieManager();
          // stored cookies are separated by "//"
          if (sCookie != null && sCookie.length() > 0) {
            // Each "//"-separated piece is parsed and only the first cookie that HttpCookie.parse
            // returns is kept, stored with no URI. For example "a=1//b=2" gives two cookies, sent
            // as "a=1;b=2".
            String[] arrCookie = sCookie.split("//");
            if (arrCookie != null) {
              for (String cookie : arrCookie) {
                cManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
              }
            }
          }

          if (!cManager.getCookieStore().getCookies().isEmpty()) {
            // cookies are joined with ';'
            urlConn.setRequestProperty("Cookie", TextUtils.join(";", cManager.getCookieStore().getCookies()));
          }
          // Reading the response sends the request; lines are joined without separators, which
          // still leaves valid JSON.
          br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
          StringBuffer output = new StringBuffer();
          String line;
          while ((line = br.readLine()) != null) {
            output.append(line);
          }
          // Non-JSON text, a missing "data" array or an "id" that Long.valueOf cannot parse (such
          // as "42" can) throws, so the whole load is reported as one error.
          JSONObject jsonObject = new JSONObject(output.toString());
          JSONArray jsonArray = jsonObject.getJSONArray("data");

          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonValue = jsonArray.getJSONObject(i);
            String boy = objStrNullControl( jsonValue,"boy");
            String diyabetEgitimi = objStrNullControl( jsonValue,"diyabetEgitimi");
            String kilo = objStrNullControl( jsonValue,"kilo");
            String ilkTaniTarihi = objStrNullControl( jsonValue,"ilkTaniTarihi");
            String id = objStrNullControl( jsonValue,"id");

            DiyabetItemEkle diyabetItemData = new DiyabetItemEkle(Long.valueOf(id), boy, kilo, ilkTaniTarihi, diyabetEgitimi);
            labSonucList.add(diyabetItemData);
          }
        } catch (final Exception e) {
          errorException = e;
        } finally {
          // The reader is closed whether or not parsing succeeded; an error while closing is only
          // printed.
          if (br != null) {
            try {
              br.close();
            } catch (IOException ex) {
              ex.printStackTrace();
            }
          }
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // The Snackbar's "Geri Dön" action leaves the screen through onBackPressed.
      if (errorException != null) {
        Snackbar.make(diyabetLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                .setAction("Geri Dön", new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    onBackPressed();
                  }
                }).show();

      } else {
        // An empty result hides the list, so rows from an earlier adapter do not stay visible.
        if (labSonucList.isEmpty()) {
          listView.setVisibility(View.GONE);
          Snackbar.make(diyabetLayout, "Diyabet Bilgisi Bulunamadı!", Snackbar.LENGTH_LONG).show();
        } else {
          listView.setVisibility(View.VISIBLE);
          listAdapter = new DiyabetListAdapter(getApplicationContext(), labSonucList);
          listView.setAdapter(listAdapter);
          if (guncellemeMesaji) {
            Snackbar.make(diyabetLayout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
          }
        }
      }
      progress.dismiss();
    }
  }



}
