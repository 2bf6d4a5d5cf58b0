/*
 * Connects FragmentGebeIzlem's TextView fields to views inside its inflated layout and later
 * clears them. ButterKnife.bind builds an instance in onCreateView. unbind works once per
 * instance; a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class FragmentGebeIzlem_ViewBinding implements Unbinder {
    /**
     * Kept until unbind nulls it, so it also serves as the flag that the bindings were already
     * cleared.
     */
    private FragmentGebeIzlem target;

    public FragmentGebeIzlem_ViewBinding(FragmentGebeIzlem target, View source) {
        this.target = target;

        // Each call finds the id under source and casts the view to TextView. ButterKnife throws,
        // naming the quoted field, if the id is absent or the view is not a TextView, so every id
        // must exist in fragment_gebelik_izlem.
        target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
        target.txtBoy = Utils.findRequiredViewAsType(source, R.id.txtBoy, "field 'txtBoy'", TextView.class);
        target.txtKilo = Utils.findRequiredViewAsType(source, R.id.txtKilo, "field 'txtKilo'", TextView.class);
        target.spnGebelikDurum = Utils.findRequiredViewAsType(source, R.id.spnGebelikDurum, "field 'spnGebelikDurum'", TextView.class);
        target.spnAnomaliliDogum = Utils.findRequiredViewAsType(source, R.id.spnAnomaliliDogum, "field 'spnAnomaliliDogum'", TextView.class);
        target.spnIzlemIslemTuru = Utils.findRequiredViewAsType(source, R.id.spnIzlemIslemTuru, "field 'spnIzlemIslemTuru'", TextView.class);
        target.spnKacinciGebelikIzlem = Utils.findRequiredViewAsType(source, R.id.spnKacinciGebelikIzlem, "field 'spnKacinciGebelikIzlem'", TextView.class);
        target.spnIdrardaProtein = Utils.findRequiredViewAsType(source, R.id.spnIdrardaProtein, "field 'spnIdrardaProtein'", TextView.class);
        target.txtSonAdetTarihi = Utils.findRequiredViewAsType(source, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi'", TextView.class);
        target.txtGebelikSonlandirma = Utils.findRequiredViewAsType(source, R.id.txtGebelikSonlandirma, "field 'txtGebelikSonlandirma'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentGebeIzlem target = this.target;
        // Because target is nulled just below, a repeated unbind stops here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the fragment holding no references to the views it was bound
        // to.
        target.txtTarih = null;
        target.txtBoy = null;
        target.txtKilo = null;
        target.spnGebelikDurum = null;
        target.spnAnomaliliDogum = null;
        target.spnIzlemIslemTuru = null;
        target.spnKacinciGebelikIzlem = null;
        target.spnIdrardaProtein = null;
        target.txtSonAdetTarihi = null;
        target.txtGebelikSonlandirma = null;
    }
}
