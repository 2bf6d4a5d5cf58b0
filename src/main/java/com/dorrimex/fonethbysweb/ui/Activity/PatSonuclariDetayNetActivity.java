/*
 * Detail screen opened from the pathology list when "isJava" is false. It titles the action bar
 * with the patient name from the Intent, inflates a menu and runs EpikrizDetayGetirAsync. That
 * task shows a non-cancellable progress dialog and, back on the UI thread, reports errorException
 * in a snackbar whose action goes back.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.util.ConcurrentModificationException;

public class PatSonuclariDetayNetActivity extends RootAppCombatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Assigned by ButterKnife.bind through the view binding; the snackbar is anchored to it.
     */
    RelativeLayout lay_epikriz;
    String hastaAdSoyad;

    /**
     * Cleared in onPreExecute and read in onPostExecute to choose whether the error snackbar
     * appears.
     */
    Exception errorException = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_sonuclari_detay_net);

        // Must follow setContentView so the lookup finds lay_epikriz in the inflated layout.
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        // Reads the "adiSoyadi" extra. The title is null when the caller did not supply that key.
        hastaAdSoyad = getIntent().getStringExtra("adiSoyadi");
        actionBar.setTitle(hastaAdSoyad);
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Started once from onCreate; this screen has no refresh path.
        new EpikrizDetayGetirAsync().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes this screen, returning to the list that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Only the home item is handled in onOptionsItemSelected; items from this menu go to the
        // superclass.
        menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private class EpikrizDetayGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Dismissed at the end of onPostExecute, whether or not an error is shown.
         */
        final ProgressDialog progress = new ProgressDialog(PatSonuclariDetayNetActivity.this);

        public EpikrizDetayGetirAsync() {
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by back button
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String cookie = prefs.getString("sCookie", "");

            errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The snackbar action calls onBackPressed, which defers to the superclass and so
            // leaves this screen.
            if (errorException != null) {
                Snackbar.make(lay_epikriz, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }
}
