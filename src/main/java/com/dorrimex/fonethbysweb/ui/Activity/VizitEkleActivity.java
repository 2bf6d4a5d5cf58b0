/*
 * Lets the user type a visit note and send it to the HBYS server, with a blocking progress dialog
 * during the request and a Snackbar with the outcome. A subclass supplies the request path through
 * sendPostUrl. A click on the save button hides the keyboard and starts a SendPostRequest, which
 * builds the URL from the clinic id passed in the Intent and the typed text, attaches stored
 * cookies, reads a JSON reply and records any failure in errorException. onPostExecute reads that
 * field and either closes the screen or offers a way back.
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
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONObject;

public abstract class VizitEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.kons_istek_layout)
    RelativeLayout konsIstekLayout;
    @BindView(R.id.edtVizitAciklama)
    EditText edtVizitAciklama;
    /**
     * Both ids are read from Intent extras in onCreate and stay null if the caller did not supply
     * them.
     */
    String klinikId, birimSevkId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * This field is shared by the UI thread and the worker. It is reset in onPreExecute, set in
     * doInBackground and read in onPostExecute, and null after a run means success.
     */
    Exception errorException = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vizit_ekle);

        ButterKnife.bind(this);

        ActionBar bar = getSupportActionBar();
        bar.setTitle("Vizit Ekle");
        bar.setDisplayHomeAsUpEnabled(true);

        Intent intent=getIntent();
        birimSevkId=intent.getStringExtra("birimSevkId");
        klinikId=intent.getStringExtra("klinikId");

        prefs=this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        // Touching the background hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        konsIstekLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboardForActivity(VizitEkleActivity.this);
                return false;
            }
        });
    }

    @OnClick(R.id.btnKonsKaydet)
    void clickBtn(){
        Utils.hideKeyboardForActivity(VizitEkleActivity.this);
        // Each click starts a new task, and the non-cancelable dialog shown in onPreExecute covers
        // the screen while it runs.
        new SendPostRequest().execute();
    }

    /**
     * Returns the part of the URL that follows UrlHead. The description reaches the server only
     * inside this string, because no request body is written.
     */
    public abstract String sendPostUrl(String klinikId, String aciklama);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    protected class SendPostRequest extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(VizitEkleActivity.this);
        @Override
        protected void onPreExecute() {
            // Cleared before each run so that a failure from an earlier submission does not mark
            // this one as failed.
            errorException = null;
            progress.setMessage("İşlem devam ediyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String result = "";
            BufferedReader reader = null;
            final String aciklama=edtVizitAciklama.getText().toString();
            // The URL is empty when hbysIp or hbysPort is empty. That case is reported as a
            // failure asking for HBYS settings, and the server is not contacted.
            final String postUrl = (!hbysIp.equals("") && !hbysPort.equals("")) ? UrlHead + sendPostUrl(klinikId, aciklama) : "";
            try {
                if (postUrl.equals(""))
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

                else {
                    // Send data
                    URL url = new URL(postUrl);
                    URLConnection conn = url.openConnection();
                    conn.setRequestProperty("Content-Type", "application/json");
                    CookieManager manager = new CookieManager();
                    // The stored cookie string holds several cookies separated by "//". Each piece
                    // is parsed, its first cookie goes into a fresh store, and the stored cookies
                    // are joined with ";" into one Cookie header, so "a=1//b=2" sends two cookies.
                    if(cookie != null && cookie.length() > 0){
                        String[] allCookies = cookie.split("//");
                        if(allCookies != null){
                            for (String tmp:allCookies) {
                                List<HttpCookie> cookies = HttpCookie.parse(tmp);
                                HttpCookie cook = cookies.get(0);
                                manager.getCookieStore().add(null, cook);
                            }
                            if(manager.getCookieStore().getCookies().size() > 0){
                                conn.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                            }
                        }
                    }
                    // Get the response
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                    final StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    result = buffer.toString();
                    final JSONObject object = new JSONObject(result);
                    // The server reports failure through an "exception" object. It is recorded
                    // only when that object has a "message", so a reply without one counts as
                    // success.
                    if (object.has("exception")) {
                        final JSONObject exception = object.getJSONObject("exception");
                        if (exception.has("message")) {
                            errorException = new ConcurrentModificationException(exception.get("message").toString());
                        }
                    }
                }
            } catch (Exception ex) {
                Snackbar.make(konsIstekLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;

            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // On success the screen closes as soon as the Snackbar is queued. On failure it stays
            // open, and the Snackbar's "Geri Dön" action closes it.
            if (errorException == null) {
                Snackbar.make(konsIstekLayout, "Vizit başarılı bir şekilde eklendi.", Snackbar.LENGTH_LONG).show();
                onBackPressed();
            } else {
                Snackbar.make(konsIstekLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                        finish();
                    }
                }).show();
            }
        }
    }

}
