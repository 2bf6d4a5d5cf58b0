/*
 * Collects the answers of one checklist stage: seven checkboxes and two free-text recommendation
 * fields. onCreateView inflates the stage layout and looks the widgets up by id; defination_check
 * copies their current state into static fields of GuvenliCerrahiKontrolActivity, checkboxes as
 * "1" or "0" and the text fields as typed. spnSelectedItem can hook a spinner so that every
 * selection calls updateControl.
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
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.GuvenliCerrahiKontrolActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class AmeliyattanCikmadanOnce extends Fragment {
    SharedPreferences prefs;
    /**
     * This instance's widgets, looked up in each onCreateView.
     */
    public CheckBox ch_dogruHastaTeyit;
    public CheckBox ch_ameliyatTeyit;
    public CheckBox ch_bolgeTeyit;
    public CheckBox ch_spancKompress;
    public CheckBox ch_hastaAdiYazili;
    public CheckBox ch_numuneBolge;
    public SearchableSpinner spn_sorumlu;
    public EditText et_anesteziOnerileri;
    public EditText et_cerrahinOnerileri;
    public CheckBox ch_ameliyatSonrasiGidecegi;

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
        View view = inflater.inflate(R.layout.fragment__cerguvenlik_ameliyatc, container, false);
        ButterKnife.bind(this, view);

        // Lookups rerun on every onCreateView, so the fields always refer to the current view's
        // widgets.
        ch_dogruHastaTeyit = view.findViewById(R.id.ch_dogruHastaTeyit);
        ch_ameliyatTeyit = view.findViewById(R.id.ch_ameliyatTeyit);
        ch_bolgeTeyit = view.findViewById(R.id.ch_bolgeTeyit);
        ch_spancKompress = view.findViewById(R.id.ch_spancKompress);
        ch_hastaAdiYazili = view.findViewById(R.id.ch_hastaAdiYazili);
        ch_numuneBolge = view.findViewById(R.id.ch_numuneBolge);
        et_anesteziOnerileri = view.findViewById(R.id.et_anesteziOnerileri);
        et_cerrahinOnerileri = view.findViewById(R.id.et_cerrahinOnerileri);
        ch_ameliyatSonrasiGidecegi = view.findViewById(R.id.ch_ameliyatSonrasiGidecegi);


        return view;
    }


    public void defination_check() {
        // Each box becomes "1" if it exists and is checked, else "0"; a box that is still null
        // because the view is not built yet also produces "0".
        GuvenliCerrahiKontrolActivity.dogruHastaTeyit = ch_control(ch_dogruHastaTeyit);
        GuvenliCerrahiKontrolActivity.yapilanAmeliyatTeyit = ch_control(ch_ameliyatTeyit);
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiTeyit = ch_control(ch_bolgeTeyit);
        // Widget and target names differ here: ch_spancKompress feeds aletIgneSayildi and
        // ch_hastaAdiYazili feeds hastaninAdiDogru.
        GuvenliCerrahiKontrolActivity.aletIgneSayildi = ch_control(ch_spancKompress);
        GuvenliCerrahiKontrolActivity.hastaninAdiDogru = ch_control(ch_hastaAdiYazili);
        GuvenliCerrahiKontrolActivity.numuneninBolgesiYazili = ch_control(ch_numuneBolge);
        GuvenliCerrahiKontrolActivity.ameliyatSonrasiBolumTeyit = ch_control(ch_ameliyatSonrasiGidecegi);

        // Unlike the checkboxes, a null text field writes nothing, so anestezistOneri keeps
        // whatever value it held before; an empty field writes the empty string.
        if (et_anesteziOnerileri != null) {
            GuvenliCerrahiKontrolActivity.anestezistOneri = et_anesteziOnerileri.getText().toString();
        }

        if (et_cerrahinOnerileri != null) {
            GuvenliCerrahiKontrolActivity.cerrahOneri = et_cerrahinOnerileri.getText().toString();
        }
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
     * Replaces any listener already set on spn; each selection calls updateControl, while
     * onNothingSelected does nothing.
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

    void updateControl() {
    }
}
