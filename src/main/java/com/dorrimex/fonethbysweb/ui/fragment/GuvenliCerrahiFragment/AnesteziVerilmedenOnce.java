/*
 * Gathers the answers of one checklist stage from ten checkboxes. onCreateView inflates the layout
 * and finds each box by id; defination_check maps every box to "1" when checked and "0" otherwise
 * and stores the result in a static field of GuvenliCerrahiKontrolActivity, one field per box.
 * Those static fields hold only the values from the latest call, so it must run after the user's
 * last change for them to be current. spnSelectedItem attaches a selection listener to a given
 * spinner that calls updateControl.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.GuvenliCerrahiKontrolActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class AnesteziVerilmedenOnce extends Fragment {
    SharedPreferences prefs;
    /**
     * This instance's boxes, looked up in each onCreateView.
     */
    public CheckBox ch_kimlikdogrulandi;
    public CheckBox ch_ameliyatdogrulandi;
    public CheckBox ch_rizasiAlindi;
    public CheckBox ch_bolgeDogrulandi;
    public CheckBox ch_ameliyatIsaret;
    public CheckBox ch_guvenlikKontrol;
    public CheckBox ch_pulseOksimetre;
    public CheckBox ch_bilinenAlerji;
    public CheckBox ch_goruntulemeCihaz;
    public CheckBox ch_kankaybiRisk;
    public SearchableSpinner spn_sorumlu;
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
        View view = inflater.inflate(R.layout.fragment__cerguvenlik_anestezi, container, false);
        ButterKnife.bind(this, view);

        // Boxes are fetched again on every onCreateView, replacing any references from an earlier
        // view.
        ch_kimlikdogrulandi = view.findViewById(R.id.ch_kimlikdogrulandi);
        ch_ameliyatdogrulandi = view.findViewById(R.id.ch_ameliyatdogrulandi);
        ch_rizasiAlindi = view.findViewById(R.id.ch_rizasiAlindi);
        ch_bolgeDogrulandi = view.findViewById(R.id.ch_bolgeDogrulandi);
        ch_ameliyatIsaret = view.findViewById(R.id.ch_ameliyatIsaret);
        ch_guvenlikKontrol = view.findViewById(R.id.ch_guvenlikKontrol);
        ch_pulseOksimetre = view.findViewById(R.id.ch_pulseOksimetre);
        ch_bilinenAlerji = view.findViewById(R.id.ch_bilinenAlerji);
        ch_goruntulemeCihaz = view.findViewById(R.id.ch_goruntulemeCihaz);
        ch_kankaybiRisk = view.findViewById(R.id.ch_kankaybiRisk);


        return view;
    }


    /**
     * Needs the view built: if onCreateView has not run, all ten fields are set to "0" because
     * ch_control treats a null box as unchecked. Example: with only ch_pulseOksimetre and
     * ch_bilinenAlerji checked, pulseOksimetreCalisiyor and hastaninBilinenAlerjisi become "1" and
     * the other eight "0".
     */
    public void defination_check() {
        // Four targets carry a 2 suffix, kimlikBilgisiDogrulandi2 through
        // ameliyatBolgesiDogrulandi2; the suffix is part of each field's name and must be kept
        // when writing to them.
        GuvenliCerrahiKontrolActivity.kimlikBilgisiDogrulandi2 = ch_control(ch_kimlikdogrulandi);
        GuvenliCerrahiKontrolActivity.ameliyatiDogrulandi2 = ch_control(ch_ameliyatdogrulandi);
        GuvenliCerrahiKontrolActivity.hastaninRizasiAlindi2 = ch_control(ch_rizasiAlindi);
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiDogrulandi2 = ch_control(ch_bolgeDogrulandi);
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiIsaretlendi = ch_control(ch_ameliyatIsaret);
        GuvenliCerrahiKontrolActivity.anesteziGuvenlikKontrol = ch_control(ch_guvenlikKontrol);
        GuvenliCerrahiKontrolActivity.pulseOksimetreCalisiyor = ch_control(ch_pulseOksimetre);
        GuvenliCerrahiKontrolActivity.hastaninBilinenAlerjisi = ch_control(ch_bilinenAlerji);
        GuvenliCerrahiKontrolActivity.goruntulemeCihazlariVar = ch_control(ch_goruntulemeCihaz);
        GuvenliCerrahiKontrolActivity.kanKaybiRiski = ch_control(ch_kankaybiRisk);

    }

    // "1" when the box exists and is checked, otherwise "0"
    String ch_control(CheckBox val) {
        String x = "0";
        if (val != null) {
            if (val.isChecked()) {
                x = "1";
            } else {
                x = "0";
            }
        }

        return x;
    }
    /**
     * Sets spn's OnItemSelectedListener, replacing any earlier one; each selected item calls
     * updateControl, and onNothingSelected is ignored.
     */
    void spnSelectedItem(Spinner spn) {
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateControl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void updateControl(){
    }

}
