/*
 * Keeps the checklist of the safe surgery module as a screen of check boxes and copies their
 * states into static fields of GuvenliCerrahiKontrolActivity. ButterKnife fills the checklist
 * boxes and the spn_sorumlu spinner when the view is created. The ch_hastaAcMi box is looked up by
 * hand and also published through a static field, so other code can reach it. defination_check
 * should run while the view exists: it turns each box into "1" if ticked and "0" otherwise, and
 * resets the explanation strings to empty.
 */
package com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/*Güvenli cerrahi modülü ameliyat öncesi kontrollerinin durumlarının tutulduğu sınıftır.*/

public class kliniktenAyrilmadanOnce extends Fragment {
    /**
     * These boxes are assigned by kliniktenAyrilmadanOnce_ViewBinding during ButterKnife.bind.
     * They are null before binding and after unbind, and ch_control accepts that.
     */
    CheckBox ch_kimlikdogrulandi,ch_ameliyatdogrulandi,ch_bolgeDogrulandi,ch_rizasiAlindi,ch_ameliyatTıras,
            ch_ameliyatOnlugu,ch_ozelEsya,ch_lavman,ch_Diger,ch_VarisÇorabı,ch_MesaneKateterizasyonu
            ,ch_OzelMalzeme,ch_OzelTedaviProtokol,ch_tetkiklerMevcut;
    SearchableSpinner spn_sorumlu;
    public boolean hbysSSL;
    /**
     * Static handle shared by all instances. Each onCreateView overwrites it, so it points at the
     * box of the view created last.
     */
    public static CheckBox ch_hastaAcMi;
    /**
     * Instance-owned reference to the same box. defination_check reads it, and onDestroyView uses
     * it to check whether the static handle still belongs to this instance.
     */
    private CheckBox hastaAcMiKutusu;
    public String UrlHead;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null once onCreate runs, because the fragment is attached by then, so
        // the preferences store can be opened here.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment__cerguvenlik_klinik, container, false);

        // Must run before any checklist field is used. It assigns every bound box and the spinner,
        // and throws if one of those ids is missing from the layout.
        ButterKnife.bind(this, rootView);
        // This box is not part of the generated binding, so it is fetched directly. A missing id
        // gives null here rather than an exception.
        hastaAcMiKutusu = (CheckBox)rootView.findViewById(R.id.ch_hastaAcMi);
        ch_hastaAcMi = hastaAcMiKutusu;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the static handle only if it still refers to this instance's box. A newer
        // instance that has already published its own box keeps it.
        if (ch_hastaAcMi == hastaAcMiKutusu)
            ch_hastaAcMi = null;
        hastaAcMiKutusu = null;
        super.onDestroyView();
    }

    /*Checkboxların seçimlerinin kod içi kolonlara
    * işlenmesi için yazılmış metodtur.*/

    String ch_control(CheckBox checkBox){
        // Converts a box into the column code "1" when it is ticked, and "0" when it is unticked
        // or null, so the result is never null.
        String ret="0";
        if (checkBox!=null && checkBox.isChecked())
            ret = "1";
        return ret;
    }
    /**
     * Reads every box at call time into the activity's static fields; for example, a ticked
     * ch_lavman sets islemLavman to "1". Every explanation string is overwritten with "" on each
     * call.
     */
    public void defination_check(){
        GuvenliCerrahiKontrolActivity.kimlikBilgisiDogrulandi1 = ch_control(ch_kimlikdogrulandi);
        GuvenliCerrahiKontrolActivity.ameliyatiDogrulandi1 = ch_control(ch_ameliyatdogrulandi);
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiDogrulandi1 = ch_control(ch_bolgeDogrulandi);
        GuvenliCerrahiKontrolActivity.hastaninRizasiAlindi1 = ch_control(ch_rizasiAlindi);
        // Reads the instance field, not the static handle, so another instance's box cannot leak
        // in. After onDestroyView this field is null and hastaAc becomes "0".
        GuvenliCerrahiKontrolActivity.hastaAc = ch_control(hastaAcMiKutusu);
        GuvenliCerrahiKontrolActivity.hastaAclikAciklama = "";
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiTrasli = ch_control(ch_ameliyatTıras);
        GuvenliCerrahiKontrolActivity.ameliyatBolgesiTrasAciklama="";
        GuvenliCerrahiKontrolActivity.ozelEsyaVar = ch_control(ch_ozelEsya);
        GuvenliCerrahiKontrolActivity.ozelEsyaAciklama = "";
        GuvenliCerrahiKontrolActivity.ameliyatOnluguGiydi = ch_control(ch_ameliyatOnlugu);
        GuvenliCerrahiKontrolActivity.ameliyatOnluguAciklama = "";
        GuvenliCerrahiKontrolActivity.islemVarisCorabi = ch_control(ch_VarisÇorabı);
        GuvenliCerrahiKontrolActivity.islemDiger = ch_control(ch_Diger);
        GuvenliCerrahiKontrolActivity.islemMesaneKateterizasyonu = ch_control(ch_MesaneKateterizasyonu);
        GuvenliCerrahiKontrolActivity.islemOzelTedaviProtokolu = ch_control(ch_OzelTedaviProtokol);
        GuvenliCerrahiKontrolActivity.ozelMalzemeHazir = ch_control(ch_OzelMalzeme);
        GuvenliCerrahiKontrolActivity.tetkiklerMevcut =  ch_control(ch_tetkiklerMevcut);
        GuvenliCerrahiKontrolActivity.islemLavman =  ch_control(ch_lavman);

    }
    /**
     * Every selection on the given spinner calls updateControl, and clearing the selection does
     * nothing.
     */
    void spnSelectedItem(Spinner spn){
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
