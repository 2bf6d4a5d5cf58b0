/*
 * Abstract base activity that inflates the activity_basi_ulseri_kayit_detay layout and declares
 * view fields for it. These include a spinner, date text views, several edit texts, a checkbox, a
 * button and three patient header labels, all annotated for ButterKnife binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

/**
 * It declares no abstract methods but still cannot be instantiated, so an Intent has to name one
 * of its concrete subclasses.
 */
public abstract class BasiUlseriKayitDetayActivity extends RootAppCombatActivity {

    Exception errorException = null;
    @BindView(R.id.lay_basiUlser)
    LinearLayout lay_basiUlser;

    @BindView(R.id.sp_vucutBolge)
    Spinner sp_vucutBolge;
    @BindView(R.id.tv_basiTarihi)
    TextView tv_basiTarihi;
    @BindView(R.id.tv_basiSonTarihi)
    TextView tv_basiSonTarihi;
    @BindView(R.id.ed_basiEbati)
    EditText ed_basiEbati;
    @BindView(R.id.ed_basiSonucu)
    EditText ed_basiSonucu;
    @BindView(R.id.ed_yaraDurumu)
    EditText ed_yaraDurumu;
    @BindView(R.id.ed_basiDerecesi)
    EditText ed_basiDerecesi;
    @BindView(R.id.ed_basiEvresi)
    EditText ed_basiEvresi;
    @BindView(R.id.ed_bakimDurumu)
    EditText ed_bakimDurumu;
    @BindView(R.id.tv_yatisTarihi)
    TextView tv_yatisTarihi;
    @BindView(R.id.ch_servisDisi)
    CheckBox ch_servisDisi;
    @BindView(R.id.btnFormuEkle)
    Button btnFormuEkle;

    @BindView(R.id.txtAdSoyad)
    TextView txtAdSoyad;
    @BindView(R.id.txtYasCinsiyet)
    TextView txtYasCinsiyet;
    @BindView(R.id.txtKanGurubu)
    TextView txtKanGurubu;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here calls ButterKnife.bind, so the annotated fields stay null until a bind
        // against this activity runs after this setContentView.
        setContentView(R.layout.activity_basi_ulseri_kayit_detay);
    }
}
