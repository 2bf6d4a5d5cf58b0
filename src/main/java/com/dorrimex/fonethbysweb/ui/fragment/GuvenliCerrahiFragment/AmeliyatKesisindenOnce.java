/*
 * Holds one stage's seven checkboxes and turns their states into "1"/"0" strings. onCreateView
 * inflates the layout and looks each box up by id; defination_check then writes one string per box
 * into a static field of GuvenliCerrahiKontrolActivity, where that activity's code can read this
 * stage's answers. Because the values live in static fields, each call overwrites the previous
 * answers for this stage.
 */
package com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.GuvenliCerrahiKontrolActivity;

public class AmeliyatKesisindenOnce extends Fragment {
    SharedPreferences prefs;
    /**
     * This instance's boxes, looked up in each onCreateView.
     */
    public CheckBox ch_ekipTanitim;
    public CheckBox ch_sesliTeyit;
    public CheckBox ch_tahminiSure;
    public CheckBox ch_beklenenKan;
    public CheckBox ch_beklenenOlay;
    public CheckBox ch_anesteziRisk;
    public CheckBox ch_HastaPozisyonu;

    public boolean hbysSSL;
    public String UrlHead;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__cerguvenlik_ameliyatk, container, false);
        ButterKnife.bind(this, view);

        // Boxes are looked up on every view creation, so after the view is recreated the fields
        // point at the new widgets.
        ch_ekipTanitim = view.findViewById(R.id.ch_ekipTanitim);
        ch_sesliTeyit = view.findViewById(R.id.ch_sesliTeyit);
        ch_tahminiSure = view.findViewById(R.id.ch_tahminiSure);
        ch_beklenenOlay = view.findViewById(R.id.ch_beklenenOlay);
        ch_beklenenKan = view.findViewById(R.id.ch_beklenenKan);
        ch_anesteziRisk = view.findViewById(R.id.ch_anesteziRisk);
        ch_HastaPozisyonu = view.findViewById(R.id.ch_HastaPozisyonu);


        ch_ekipTanitim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        return view;
    }

    // "1" when the box exists and is checked, otherwise "0"
    String ch_control(CheckBox val) {
        String x = "0";
        // A null box, as before onCreateView has run, counts as unchecked instead of causing an
        // exception.
        if (val != null) {
            if (val.isChecked()) {
                x = "1";
            } else {
                x = "0";
            }
        }

        return x;
    }

    void ch_changed(CheckBox item) {
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }


    /**
     * Call only after onCreateView; before that every field is null and all seven answers come out
     * "0". Example: with only ch_sesliTeyit checked, sesliTeyitYapildi becomes "1" and the other
     * six fields "0".
     */
    public void defination_check() {
        GuvenliCerrahiKontrolActivity.ekipKendiniTanitti = ch_control(ch_ekipTanitim);
        GuvenliCerrahiKontrolActivity.sesliTeyitYapildi = ch_control(ch_sesliTeyit);
        GuvenliCerrahiKontrolActivity.tahminiAmeliyatSuresi = ch_control(ch_tahminiSure);
        GuvenliCerrahiKontrolActivity.beklenenKanKaybi = ch_control(ch_beklenenKan);
        // Box names do not always match target names: ch_beklenenOlay feeds beklenmedikOlaylar, so
        // check this list when adding or renaming a box.
        GuvenliCerrahiKontrolActivity.beklenmedikOlaylar = ch_control(ch_beklenenOlay);
        GuvenliCerrahiKontrolActivity.anesteziRiskleri = ch_control(ch_anesteziRisk);
        GuvenliCerrahiKontrolActivity.hastaninPozisyonu = ch_control(ch_HastaPozisyonu);

    }

}
