/*
 * Binds fifteen views of the activity's layout into its fields: twelve text views, a list view, a
 * linear layout and a floating action button. No click handlers are attached, so the class retains
 * only the target reference. unbind() nulls the same fifteen fields and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class HemsireBakimPlaniDetayActivity_ViewBinding implements Unbinder {
    private HemsireBakimPlaniDetayActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set, or the first
     * required lookup throws.
     */
    public HemsireBakimPlaniDetayActivity_ViewBinding(HemsireBakimPlaniDetayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HemsireBakimPlaniDetayActivity_ViewBinding(HemsireBakimPlaniDetayActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException quoting the field name if the id is missing or
        // the view is not the requested class. A layout edit that drops one of these ids therefore
        // fails here at bind time, not later as a null field.
        target.txtHastaAdsoyad = Utils.findRequiredViewAsType(source, R.id.txtHastaAdsoyad, "field 'txtHastaAdsoyad'", TextView.class);
        target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
        target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
        target.txtDogumTarihi = Utils.findRequiredViewAsType(source, R.id.txtDogumTarihi, "field 'txtDogumTarihi'", TextView.class);
        target.txtVakaTuru = Utils.findRequiredViewAsType(source, R.id.txtVakaTuru, "field 'txtVakaTuru'", TextView.class);
        target.txtSinifi = Utils.findRequiredViewAsType(source, R.id.txtSinifi, "field 'txtSinifi'", TextView.class);
        target.txtPersonel = Utils.findRequiredViewAsType(source, R.id.txtPersonel, "field 'txtPersonel'", TextView.class);
        target.txtTanitipi = Utils.findRequiredViewAsType(source, R.id.txtTanitipi, "field 'txtTanitipi'", TextView.class);
        target.txtTani = Utils.findRequiredViewAsType(source, R.id.txtTani, "field 'txtTani'", TextView.class);
        target.txtSonuc = Utils.findRequiredViewAsType(source, R.id.txtSonuc, "field 'txtSonuc'", TextView.class);
        target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
        target.txtAciklama = Utils.findRequiredViewAsType(source, R.id.txtAciklama, "field 'txtAciklama'", TextView.class);
        target.lv_bilesen = Utils.findRequiredViewAsType(source, R.id.lv_bilesen, "field 'lv_bilesen'", ListView.class);
        target.hastaBakimLayout = Utils.findRequiredViewAsType(source, R.id.hastaBakimLayout, "field 'hastaBakimLayout'", LinearLayout.class);
        // The button type comes from a floating action button library, so the layout must use that
        // class or a subclass under this id, or the cast throws.
        target.btnBakimPlanEkle = Utils.findRequiredViewAsType(source, R.id.btnBakimPlanEkle, "field 'btnBakimPlanEkle'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        HemsireBakimPlaniDetayActivity target = this.target;
        // A second call throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any read of these fields by the activity yields null, so code running after
        // unbind() must not touch them.
        target.txtHastaAdsoyad = null;
        target.txtTcNo = null;
        target.txtYasCinsiyet = null;
        target.txtDogumTarihi = null;
        target.txtVakaTuru = null;
        target.txtSinifi = null;
        target.txtPersonel = null;
        target.txtTanitipi = null;
        target.txtTani = null;
        target.txtSonuc = null;
        target.txtTarih = null;
        target.txtAciklama = null;
        target.lv_bilesen = null;
        target.hastaBakimLayout = null;
        target.btnBakimPlanEkle = null;
    }
}
