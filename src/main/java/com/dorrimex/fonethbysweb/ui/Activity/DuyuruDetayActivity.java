/*
 * Shows one announcement passed in through Intent extras (subject, HTML body, user, dates, level
 * code) and, when the announcement asks for it, offers a button that posts the announcement id as
 * JSON to a server endpoint. onCreate fills the views bound by ButterKnife and decides whether the
 * button is visible. clickOnayVer starts the OkudumOnayVer background task, which builds the URL
 * from inherited host settings and the subclass's serviceUrl(), sends the stored session cookies
 * and records any failure in the shared errorException field. onPostExecute reads that field and
 * either confirms and closes the screen after a short delay or shows an error dialog.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class DuyuruDetayActivity extends RootAppCombatActivity {

    /**
     * Outcome of the last confirmation request, where null means success. OkudumOnayVer writes it
     * on the background thread and onPostExecute reads it, so it has to be reset before each run.
     */
    Exception errorException = null;
    @BindView(R.id.hastaDetay_poliklinik)
    RelativeLayout hastaDetayLayout;
    @BindView(R.id.txtYayinlamaTarihi)
    TextView txtYayinlamaTarihi;
    @BindView(R.id.txtBitisZamani)
    TextView txtBitisZamani;
    @BindView(R.id.txtKullaniciAdi)
    TextView txtKullaniciAdi;
    @BindView(R.id.txtSeviye)
    TextView txtSeviye;
    @BindView(R.id.txtDuyuruKonusu)
    TextView txtDuyuruKonusu;
    @BindView(R.id.txtDuyuruDetay)
    HtmlTextView txtDuyuruDetay;
    @BindView(R.id.onayDuyuru)
    Button onayDuyuru;
    private String yayinlanmaTarihi;
    private String bitisZamani;
    private String kullaniciAdi;
    SharedPreferences prefs;
    private String seviye, seviyeString;
    private String duyuruKonusu;
    private String duyuruDetayi, duyuruId;
    private Long okunduOnayiAl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duyuru_detay);
        ButterKnife.bind(this);

        yayinlanmaTarihi = getIntent().getStringExtra("yayinlanmaTarihi");
        bitisZamani = getIntent().getStringExtra("bitisTarihi");
        kullaniciAdi = getIntent().getStringExtra("kullaniciAdi");
        seviye = getIntent().getStringExtra("seviye");
        duyuruKonusu = getIntent().getStringExtra("konusu");
        duyuruDetayi = getIntent().getStringExtra("duyuru");
        // Defaults to 0 when the extra is absent, which hides the confirmation button further
        // down.
        okunduOnayiAl = getIntent().getLongExtra("okunduOnayiAl", 0);
        duyuruId = getIntent().getStringExtra("duyuruId");

        txtDuyuruKonusu.setText(Html.fromHtml("<b>Konusu: </> " + duyuruKonusu));
        txtDuyuruDetay.setText(Html.fromHtml("<b>Konusu: </> " + duyuruDetayi));
        txtKullaniciAdi.setText(Html.fromHtml("<b>Kullanıcı: </> " + kullaniciAdi));
        txtBitisZamani.setText(Html.fromHtml("<b>Bitiş Tarihi \n  </> " + bitisZamani));
        txtYayinlamaTarihi.setText(Html.fromHtml("<b>Yayınlanma Tarihi \n </> " + yayinlanmaTarihi));
        // Replaces the fromHtml text set on this view above: the body is rendered as HTML, and
        // HtmlHttpImageGetter loads its images over HTTP.
        txtDuyuruDetay.setHtml(duyuruDetayi, new HtmlHttpImageGetter(txtDuyuruDetay));

        // Maps the numeric level code, sent as a string, to a label. A code outside "1" to "6"
        // matches no case and leaves seviyeString null.
        switch (seviye) {
            case "1":
                seviyeString = "Düşük";
                break;
            case "2":
                seviyeString = "Normal";
                break;
            case "3":
                seviyeString = "Yüksek";
                break;
            case "4":
                seviyeString = "Çok Yüksek";
                break;
            case "5":
                seviyeString = "Dilek";
                break;
            case "6":
                seviyeString = "Şikayet";
                break;

        }
        txtSeviye.setText(Html.fromHtml("<b>Seviye: </> " + seviyeString));


        // The same private preferences file holds the session cookie string "sCookie" and the
        // "isJava" flag that the background task reads.
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(duyuruKonusu);
        supportActionBar.setDisplayHomeAsUpEnabled(true);


        // Only exactly 1 shows the button and only 0 hides it; any other value keeps the
        // visibility declared in the layout.
        if (okunduOnayiAl.equals(Long.valueOf(1))) {
            onayDuyuru.setVisibility(View.VISIBLE);
        } else if (okunduOnayiAl.equals(Long.valueOf(0))) {
            onayDuyuru.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.onayDuyuru)
    void clickOnayVer() {
        // A new task is created for every tap because an AsyncTask instance can be executed only
        // once.
        new OkudumOnayVer(duyuruId).execute();
    }

    /**
     * Also reached from the task, after the success delay or from the error dialog's list button,
     * to leave this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen instead of navigating to a declared
        // parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Sends {"id": duyuruId} to the confirmation endpoint off the UI thread. The result is always
     * null; errors travel through the outer errorException field, which onPostExecute inspects.
     */
    protected class OkudumOnayVer extends AsyncTask<Void, Void, Void> {
        String duyuruId;
        private final ProgressDialog progress = new ProgressDialog(DuyuruDetayActivity.this);

        public OkudumOnayVer(String duyuruId) {
            this.duyuruId = duyuruId;
        }

        protected void onPreExecute() {
            // Cleared here so that a failure from an earlier tap is not reported again after a
            // successful retry.
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        protected Void doInBackground(Void... params) {

            String sessionId = prefs.getString("sCookie", "");
            String targetURL = "";
            // The URL is built only when both inherited host settings are non-empty. Otherwise
            // targetURL stays empty and the else branch reports the missing settings.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                targetURL = UrlHead + serviceUrl();
            }

            if (!targetURL.equals("")) {
                URL url;
                URLConnection connection;
                BufferedReader br = null;
                BufferedWriter wr = null;

                try {
                    url = new URL(targetURL);
                    connection = url.openConnection();

                    JSONObject data = new JSONObject();
                    data.put("id", duyuruId);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    CookieManager cManager = new CookieManager();
                    // For a stored value "a=1//b=2", two pieces are parsed, only the first cookie
                    // of each parse result is kept, and all cookies are joined with ';' into one
                    // Cookie header.
                    if (sessionId != null && sessionId.length() > 0) {
                        // stored cookies are separated by "//"
                        String[] cookieslice = sessionId.split("//");
                        if (cookieslice != null) {
                            for (String cookie : cookieslice) {
                                cManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                            if (cManager.getCookieStore().getCookies().size() > 0) {
                                connection.setRequestProperty("Cookie", TextUtils.join(";", cManager.getCookieStore().getCookies()));
                            }
                        }
                    }
                    // setDoOutput(true) turns the request into a POST. The JSON body is written
                    // and flushed before getInputStream, which sends the request and waits for the
                    // reply.
                    wr = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    wr.write(data.toString());

                    wr.flush();

                    br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    // With isJava true (the default), the reply is parsed as JSON and a server
                    // error object {"exception": {"message": ...}} becomes errorException. With
                    // false, the body is read but ignored and success is assumed.
                    if (prefs.getBoolean("isJava", true)) {
                        JSONObject root = new JSONObject(sb.toString());

                        if (root.has("exception")) {
                            JSONObject exception = root.getJSONObject("exception");
                            String exMessage = "";
                            if (exception.has("message")) {
                                exMessage = exception.get("message").toString();
                                // The exception type only carries the server message to the dialog
                                // in onPostExecute. An exception object without a message leaves
                                // errorException null, so the request counts as a success.
                                errorException = new ConcurrentModificationException(exMessage);

                            }
                        }
                    }
                } catch (Exception ex) {
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    // Connection errors, malformed JSON and any other failure end up here, and the
                    // exception's message becomes the dialog text.
                    errorException = ex;

                } finally {
                    // Each stream is closed in its own try, so a failure closing the writer does
                    // not stop the reader from being closed.
                    if (wr != null) {
                        try {
                            wr.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (br != null) {
                        try {
                            br.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progress.dismiss();
            // On success, the screen goes back after 1500 ms so the Snackbar message stays visible
            // for a moment first.
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Okundu bilgisi başarılı bir şekilde iletildi.", Snackbar.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);

            } else {

                // The error dialog lets the user stay on this screen, since "Kapat" only dismisses
                // it, or return to the list through onBackPressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(DuyuruDetayActivity.this);
                builder.setMessage(errorException.getMessage());
                builder.setTitle("Bir hata oluştu");
                builder.setNegativeButton("Kapat", null);
                builder.setPositiveButton("Duyuru Listesi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Subclasses supply the endpoint path, which is appended to the inherited UrlHead when the
     * host settings are present.
     */
    public abstract String serviceUrl();
}
