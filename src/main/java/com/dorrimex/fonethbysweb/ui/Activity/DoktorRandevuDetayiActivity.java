/*
 * Shows the details of one appointment. onCreate inflates the layout, binds the TextView fields
 * through ButterKnife, sets the action bar title and up arrow, and copies string extras from the
 * launching Intent into the fields. Both the up arrow and the back key end in finish().
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

/**
 * Declared abstract, so only a concrete subclass can be started as an activity.
 */
public abstract class DoktorRandevuDetayiActivity extends RootAppCombatActivity {
    //Randevu detaylarının gösterildiği activity.

    //Activity layoutu deklare ediliyor.
    @BindView(R.id.hastaAdiSoyadi)
    TextView hastaAdiSoyadi;
    @BindView(R.id.txtTcNo)
    TextView txtTcNo;
    @BindView(R.id.txtRandevuTipi)
    TextView txtRandevuTipi;
    @BindView(R.id.txtBaslangic)
    TextView txtBaslangic;
    @BindView(R.id.txtSiraNo)
    TextView txtSiraNo;
    @BindView(R.id.txtBirim)
    TextView txtBirim;
    @BindView(R.id.txtDoktorAdi)
    TextView txtDoktorAdi;
    @BindView(R.id.txtVerilisZamani)
    TextView txtVerilisZamani;
    @BindView(R.id.txtTetkikler)
    TextView txtTetkikler;
    @BindView(R.id.txtAciklama)
    TextView txtAciklama;
    @BindView(R.id.txtBitis)
    TextView txtBitis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randevu_detayi);

        // Must follow setContentView so the ids are found in the inflated layout; afterwards the
        // annotated fields are non-null.
        ButterKnife.bind(this);

        // Requires a theme that provides a support action bar, because the result is used without
        // a null check.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.RandevuDetay));
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Intent ile gelen veriler alanlara yazılıyor.
        hastaAdiSoyadi.setText(getIntent().getStringExtra("adiSoyadi"));
        // A missing extra makes getStringExtra return null, and setText(null) shows empty text.
        txtTcNo.setText(getIntent().getStringExtra("tcNo"));
        txtRandevuTipi.setText(getIntent().getStringExtra("randevuTipi"));
        txtBaslangic.setText(getIntent().getStringExtra("balangicTarihi"));
        txtBitis.setText(getIntent().getStringExtra("bitisTarihi"));
        txtSiraNo.setText(getIntent().getStringExtra("siraNo"));
        txtBirim.setText(getIntent().getStringExtra("birimAdi"));
        txtDoktorAdi.setText(getIntent().getStringExtra("doktorAdi"));
        txtDoktorAdi.setText(getIntent().getStringExtra("doktorAdi"));
        txtVerilisZamani.setText(getIntent().getStringExtra("verilisZamani"));
        txtTetkikler.setText(getIntent().getStringExtra("tetkikler"));
        txtVerilisZamani.setText(getIntent().getStringExtra("verilisZamani"));
        // Html.fromHtml renders the label in bold ahead of the note; a missing extra is
        // concatenated as the text "null".
        txtAciklama.setText(Html.fromHtml("<b>Açıklama :  </b> " + getIntent().getStringExtra("aciklama")));
    }

    //Activity back buttonu ile çağrılıyor.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the action bar up arrow through the same close path as the back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    //BackPress edildiğinde activity kapatılıyor.
    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the activity simply closes.
        finish();
    }
}
