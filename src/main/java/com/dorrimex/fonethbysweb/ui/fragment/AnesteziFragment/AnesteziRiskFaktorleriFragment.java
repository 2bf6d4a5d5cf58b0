/*
 * Shows a risk-factor section with six spinners and two free-text fields, and copies their state
 * into static String fields of AnesteziGuvenlikFormuActivity. onCreateView inflates and binds the
 * views, restores them from those fields through getControl, and then attaches the selection
 * listeners and text watchers. Any change runs updateControl, which rewrites all eight fields from
 * the current view state. Unlike the equipment section, spinners are stored as their exact
 * positions and the texts are stored verbatim.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;

public class AnesteziRiskFaktorleriFragment extends RootFragment {

    /**
     * These fields are package-private so the ButterKnife binding class can assign them. They are
     * null before binding and after unbind.
     */
    @BindView(R.id.edt_anormalMuayene)
    EditText edt_anormalMuayene;
    @BindView(R.id.edt_ilacOykusu)
    EditText edt_ilacOykusu;
    @BindView(R.id.sp_ekHastalik)
    Spinner sp_ekHastalik;
    @BindView(R.id.sp_ilacOykusu)
    Spinner sp_ilacOykusu;
    @BindView(R.id.sp_bilinenAlerji)
    Spinner sp_bilinenAlerji;
    @BindView(R.id.sp_mallopati)
    Spinner sp_mallopati;
    @BindView(R.id.sp_asaFiziksel)
    Spinner sp_asaFiziksel;
    @BindView(R.id.sp_aspirasyonRiski)
    Spinner sp_aspirasyonRiski;
    @BindView(R.id.lay_anestezi)
    LinearLayout lay_anestezi;

    SharedPreferences prefs;
    public boolean hbysSSL;
    public String UrlHead;
    Exception errorException;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anestezi_riskfaktorleri, container, false);
        ButterKnife.bind(this, view);

        // Restoring before the watchers are attached means the setText calls in getControl do not
        // fire afterTextChanged, so updateControl does not run part-way through the restore.
        getControl();


        spnSelectedItem(sp_ekHastalik);
        spnSelectedItem(sp_ilacOykusu);
        spnSelectedItem(sp_bilinenAlerji);
        spnSelectedItem(sp_mallopati);
        spnSelectedItem(sp_asaFiziksel);
        spnSelectedItem(sp_aspirasyonRiski);
        // Only afterTextChanged does work, so each keystroke, deletion or paste copies the full
        // current text of both fields together with all six spinner positions.
        edtTextChanged(edt_ilacOykusu);
        edtTextChanged(edt_anormalMuayene);


        return view;
    }


    /**
     * onNothingSelected is empty, so the stored values stay as they were when a spinner loses its
     * selection.
     */
    void spnSelectedItem(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateControl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void edtTextChanged(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateControl();
            }
        });
    }

    /**
     * This runs from spinner selections and from text changes in the two EditTexts.
     */
    void updateControl() {
        // Spinners are kept as positions, which getControl selects again.
        AnesteziGuvenlikFormuActivity.ekHastalik = String.valueOf(sp_ekHastalik.getSelectedItemPosition());
        AnesteziGuvenlikFormuActivity.ilacKullanimOykusu = String.valueOf(sp_ilacOykusu.getSelectedItemPosition());
        AnesteziGuvenlikFormuActivity.mallopatiSinifi = String.valueOf(sp_mallopati.getSelectedItemPosition());
        AnesteziGuvenlikFormuActivity.bilinenAlerjisi = String.valueOf(sp_bilinenAlerji.getSelectedItemPosition());
        // Example: an ASA spinner at position 3 stores "3", and getControl later calls
        // setSelection(3) with it, so positions come back unchanged.
        AnesteziGuvenlikFormuActivity.asaFizikselDurumu = String.valueOf(sp_asaFiziksel.getSelectedItemPosition());
        AnesteziGuvenlikFormuActivity.aspirasyonRiski = String.valueOf(sp_aspirasyonRiski.getSelectedItemPosition());
        // Text is copied as typed, including an empty string when a field is cleared. getControl
        // then skips setText for it, leaving the field with its layout's initial text.
        AnesteziGuvenlikFormuActivity.ilacKullanimOykusuAciklama = edt_ilacOykusu.getText().toString();
        AnesteziGuvenlikFormuActivity.anormalMuayeneBulgulari = edt_anormalMuayene.getText().toString();


    }

    /**
     * An empty stored string leaves its view untouched. A non-empty spinner value that is not a
     * number makes Integer.valueOf throw NumberFormatException.
     */
    void getControl() {
        if (!AnesteziGuvenlikFormuActivity.ekHastalik.equals("")) {
            sp_ekHastalik.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.ekHastalik));
        }
        if (!AnesteziGuvenlikFormuActivity.ilacKullanimOykusuAciklama.equals("")) {
            edt_ilacOykusu.setText(AnesteziGuvenlikFormuActivity.ilacKullanimOykusuAciklama);
        }
        if (!AnesteziGuvenlikFormuActivity.mallopatiSinifi.equals("")) {
            sp_mallopati.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.mallopatiSinifi));
        }
        if (!AnesteziGuvenlikFormuActivity.bilinenAlerjisi.equals("")) {
            sp_bilinenAlerji.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.bilinenAlerjisi));
        }
        if (!AnesteziGuvenlikFormuActivity.asaFizikselDurumu.equals("")) {
            sp_asaFiziksel.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.asaFizikselDurumu));
        }
        if (!AnesteziGuvenlikFormuActivity.aspirasyonRiski.equals("")) {
            sp_aspirasyonRiski.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.aspirasyonRiski));
        }
        if (!AnesteziGuvenlikFormuActivity.ilacKullanimOykusu.equals("")) {
            sp_ilacOykusu.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.ilacKullanimOykusu));
        }
        if (!AnesteziGuvenlikFormuActivity.anormalMuayeneBulgulari.equals("")) {
            edt_anormalMuayene.setText(AnesteziGuvenlikFormuActivity.anormalMuayeneBulgulari);
        }
    }

}
