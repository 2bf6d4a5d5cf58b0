/*
 * A settings screen for the HBYS server's host, port and SSL flag, plus a TR/EN language toggle,
 * all stored in the "fonetHbys" SharedPreferences. Saving normalizes the input, commits it, then
 * runs isJavaControl in the background. That task reads the hbysIp/hbysPort/hbysSSL fields set
 * just before, probes the server, stores the "isJava" flag and opens LoginActivity. onCreate must
 * run first, since it binds the views and creates prefs and editor, which the click handlers use.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.CheckInternetConnection;
import com.dorrimex.fonethbysweb.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;

import javax.net.ssl.HttpsURLConnection;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Hold the last values taken from the form; the background probe builds its URL from them.
     */
    private String hbysIp, hbysPort;
    private boolean hbysSSL;

    RelativeLayout settingsLayout;
    @BindView(R.id.txtHbysIp)
    EditText txtHbysIp;
    @BindView(R.id.txtHbysPort)
    EditText txtHbysPort;
    @BindView(R.id.textViewInfo)
    TextView textViewInfo;
    @BindView(R.id.sslSwitch)
    SwitchCompat sslSwitch;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.btnGeri)
    Button btnGeri;
    @BindView(R.id.btnKaydet)
    Button btnKaydet;

    /**
     * editor is created in onCreate and created again on each save.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    @BindView(R.id.Btn_lang)
    Button Btn_lang;

    @BindView(R.id.Lay_transparent)
    LinearLayout Lay_transparent;

    @OnClick(R.id.Btn_lang)
    void Btn_lang() {

        // The button shows the language to switch to, so "EN" means TR is active. After storing
        // the choice, recreate() rebuilds the screen and onCreate sets the label again from prefs.
        if (Btn_lang.getText().equals("EN")) {
            Btn_lang.setText("TR");
            editor.putString("language", "EN");
            editor.commit();
            editor.apply();
            recreate();
            // Read after commit, so the toast shows the newly stored language.
            Toast.makeText(getApplicationContext(), "Language changed (" + prefs.getString("language", "TR") + ").", Toast.LENGTH_LONG).show();

        } else {
            Btn_lang.setText("EN");
            editor.putString("language", "TR");
            editor.commit();
            editor.apply();
            recreate();
            Toast.makeText(getApplicationContext(), "Dil değiştildi (" + prefs.getString("language", "TR") + "). ", Toast.LENGTH_LONG).show();


        }


    }


    @OnClick(R.id.btnGeri)
    void onClickBtnGeri() {
        // Returns to login by finishing this screen and starting LoginActivity.
        Utils.hideKeyboardForActivity(SettingsActivity.this);
        finish();
        startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
    }

    /**
     * Reads the form and normalizes the port. An empty port, 80 or 443 becomes 443 when SSL is on
     * and 80 when it is off; any other port is kept. For example, "80" with SSL switched on
     * becomes "443".
     */
    void changeTestSwi() {
        hbysIp = txtHbysIp.getText().toString().trim();
        hbysPort = txtHbysPort.getText().toString().trim();
        hbysSSL = sslSwitch.isChecked();
        if (hbysPort.equals("") || hbysPort == null || hbysPort.equals("80") || hbysPort.equals("443")) {
            hbysPort = "80";
            if (sslSwitch.isChecked()) {
                hbysPort = "443";
            } else if (hbysPort.equals("443")) {
                hbysPort = "80";
            }
        }
        txtHbysIp.setText(hbysIp);
        txtHbysPort.setText(hbysPort);
        sslSwitch.setChecked(hbysSSL);

    }

    @OnClick(R.id.btnKaydet)
    void onClickBtnKaydet() {

        editor = prefs.edit();
        btnKaydet.setTransformationMethod(null);
        Utils.hideKeyboardForActivity(SettingsActivity.this);
        // An empty host only shows a message; nothing is stored.
        if (!txtHbysIp.getText().toString().trim().isEmpty()) {

            hbysIp = txtHbysIp.getText().toString().trim();
            hbysIp = hbysIp.replace("http://", "").replace("https://", "");
            hbysPort = txtHbysPort.getText().toString().trim();
            hbysSSL = sslSwitch.isChecked();
            // Unlike changeTestSwi, only an empty port is defaulted (443 with SSL, else 80); an
            // explicit 80 stays 80 even with SSL on.
            if (hbysPort.equals("") || hbysPort == null) {
                hbysPort = "80";
                if (sslSwitch.isChecked()) {
                    hbysPort = "443";
                }
            }

            editor.putString("hbysIp", hbysIp);
            editor.putString("hbysPort", hbysPort);
            editor.putBoolean("hbysSSL", hbysSSL);
            // isJava is reset before the probe; onPostExecute overwrites it with the result.
            editor.putBoolean("isJava", false);


            // commit writes synchronously, so the settings are stored before the probe starts.
            editor.commit();


            txtHbysIp.setText(hbysIp);
            txtHbysPort.setText(hbysPort);
            sslSwitch.setChecked(hbysSSL);
            // Must come after the field assignments above, because the task reads hbysIp, hbysPort
            // and hbysSSL.
            new isJavaControl().execute();

        } else {
            Snackbar.make(settingsLayout, "Lütfen HBYS ip giriniz.", Snackbar.LENGTH_LONG).show();
        }

    }

    // Probes /mobile/auth/check; if the request fails the server is marked as the Java backend
    private class isJavaControl extends AsyncTask<Void, Void, Void> {

        /**
         * The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
         */
        final ProgressDialog progress = new ProgressDialog(SettingsActivity.this);
        Exception errorException;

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

            String s = hbysSSL ? "https" : "http";
            String adres = s + "://" + hbysIp + ":" + hbysPort + "/mobile/auth/check";
            if (adres.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                String url = adres;
                try {
                    URL hbysUrl = new URL(url);
                    if (hbysSSL) {
                        HttpsURLConnection urlConnection = (HttpsURLConnection) hbysUrl.openConnection();
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(10000);
                        // For 4xx/5xx statuses getInputStream itself throws, so the explicit
                        // status check below catches the other non-200 codes.
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        if (urlConnection.getResponseCode() != 200) {
                            throw new Exception("asd");
                        }
                    } else {
                        HttpURLConnection urlConnection = (HttpURLConnection) hbysUrl.openConnection();
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(10000);
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        if (urlConnection.getResponseCode() != 200) {
                            throw new Exception("asd");
                        }
                    }
                    // Reading the body to the end also turns a read timeout or broken stream into
                    // a failure.
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                } catch (Exception e) {
                    // Any failure is recorded: a 10-second connect or read timeout, an unknown
                    // host, a non-200 status or a read error.
                    errorException = e;
                } finally {
                    // The reader is closed in both the success and failure paths.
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

            // Success stores isJava=false and any recorded exception stores true, so an
            // unreachable server is also flagged true. The success message appears either way.
            if (errorException == null) {
                editor.putBoolean("isJava", false);
            } else {
                editor.putBoolean("isJava", true);

            }
            editor.commit();
            Snackbar.make(settingsLayout, "Ayarlar başarılı şekilde kayıt edildi.", Snackbar.LENGTH_LONG).show();
            // LoginActivity is opened without finishing this screen; the dialog is dismissed
            // afterwards.
            startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
            progress.dismiss();

        }
    }

    @Override
    public void onBackPressed() {

        // Back only closes this screen, unlike btnGeri, which also opens login.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(SettingsActivity.this);

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();


        // The label shows the other language, matching the convention in Btn_lang.
        if (prefs.getString("language", "TR").equals("TR")) {
            Btn_lang.setText("EN");
        } else {
            Btn_lang.setText("TR");
        }

        txtHbysIp.requestFocus();
        hbysIp = prefs.getString("hbysIp", "");
        hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        // Host and port are shown only when both were stored, so a half-saved pair leaves the
        // fields empty.
        if (!hbysIp.equals("") && !hbysPort.equals("")) {
            txtHbysIp.setText(hbysIp);
            txtHbysPort.setText(hbysPort);
        }
        if (hbysSSL) {
            sslSwitch.setChecked(true);
        }

        // Only a warning; the screen stays usable offline.
        if (!CheckInternetConnection.internetIsOnline(SettingsActivity.this)) {
            Snackbar.make(settingsLayout, "İnternet bağlantınızı kontrol ediniz.", Snackbar.LENGTH_LONG).show();
        }
        settingsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // Tapping the background hides the keyboard. Returning false leaves the touch
               // unconsumed, so normal handling continues.
               Utils.hideKeyboardForActivity(SettingsActivity.this);
                return false;
            }
        });


    }


}
