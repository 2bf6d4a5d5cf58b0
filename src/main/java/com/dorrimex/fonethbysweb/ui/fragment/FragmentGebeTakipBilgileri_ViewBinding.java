/*
 * Connects FragmentGebeTakipBilgileri's TextView fields to views inside its inflated layout and
 * clears them again. ButterKnife.bind creates an instance in onCreateView, and unbind may be
 * called only once.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class FragmentGebeTakipBilgileri_ViewBinding implements Unbinder {
    /**
     * Serves as the bound fragment and as the cleared flag; unbind sets it to null.
     */
    private FragmentGebeTakipBilgileri target;

    public FragmentGebeTakipBilgileri_ViewBinding(FragmentGebeTakipBilgileri target, View source) {
        this.target = target;

        // Each id must exist in fragment_gebe_takip as a TextView; otherwise ButterKnife throws an
        // error naming the quoted field.
        target.txtbabaKanGrubu = Utils.findRequiredViewAsType(source, R.id.txtbabaKanGrubu, "field 'txtbabaKanGrubu'", TextView.class);
        target.txtFetalCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtFetalCinsiyet, "field 'txtFetalCinsiyet'", TextView.class);
        target.txtKaçıncıGebelik = Utils.findRequiredViewAsType(source, R.id.txtKaçıncıGebelik, "field 'txtKaçıncıGebelik'", TextView.class);
        target.txtac = Utils.findRequiredViewAsType(source, R.id.txtac, "field 'txtac'", TextView.class);
        target.txtodem = Utils.findRequiredViewAsType(source, R.id.txtodem, "field 'txtodem'", TextView.class);
        target.txtbpd = Utils.findRequiredViewAsType(source, R.id.txtbpd, "field 'txtbpd'", TextView.class);
        target.txtams = Utils.findRequiredViewAsType(source, R.id.txtams, "field 'txtams'", TextView.class);
        target.txtcrl = Utils.findRequiredViewAsType(source, R.id.txtcrl, "field 'txtcrl'", TextView.class);
        target.txthafta = Utils.findRequiredViewAsType(source, R.id.txthafta, "field 'txthafta'", TextView.class);
        target.txtfl = Utils.findRequiredViewAsType(source, R.id.txtfl, "field 'txtfl'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentGebeTakipBilgileri target = this.target;
        // A second unbind throws here, because the line below has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment holding none of the bound views.
        target.txtbabaKanGrubu = null;
        target.txtFetalCinsiyet = null;
        target.txtKaçıncıGebelik = null;
        target.txtac = null;
        target.txtodem = null;
        target.txtbpd = null;
        target.txtams = null;
        target.txtcrl = null;
        target.txthafta = null;
        target.txtfl = null;
    }
}
