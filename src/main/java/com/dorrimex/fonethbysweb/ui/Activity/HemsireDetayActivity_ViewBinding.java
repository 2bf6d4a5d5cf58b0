/*
 * Binds twenty-three views of the activity's layout into its fields: a scroll view, a linear
 * layout, nineteen text views, an image view and a RecyclerView. No click handlers are attached,
 * so the class keeps only the target reference. The constructor must run after the content view
 * exists. unbind() then nulls the same fields, and a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HemsireDetayActivity_ViewBinding implements Unbinder {
    private HemsireDetayActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set, or the first
     * required lookup throws.
     */
    public HemsireDetayActivity_ViewBinding(HemsireDetayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HemsireDetayActivity_ViewBinding(HemsireDetayActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException quoting the field name when the id is missing
        // or the view is not the requested class. Here the view must be a ScrollView, even though
        // the field is bound from id hastaDetay_klinik.
        target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_klinik, "field 'hastaDetayLayout'", ScrollView.class);
        target.tarihLay = Utils.findRequiredViewAsType(source, R.id.tarihLay, "field 'tarihLay'", LinearLayout.class);
        target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
        target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
        target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
        target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
        target.txtVakaTuru = Utils.findRequiredViewAsType(source, R.id.txtVakaTuru, "field 'txtVakaTuru'", TextView.class);
        target.txtSinifi = Utils.findRequiredViewAsType(source, R.id.txtSinifi, "field 'txtSinifi'", TextView.class);
        target.txtTaniBilgi = Utils.findRequiredViewAsType(source, R.id.txtTaniBilgi, "field 'txtTaniBilgi'", TextView.class);
        target.txtProtokolNo = Utils.findRequiredViewAsType(source, R.id.txtProtokolNo, "field 'txtProtokolNo'", TextView.class);
        target.txtSevkTarihi = Utils.findRequiredViewAsType(source, R.id.txtSevkTarihi, "field 'txtSevkTarihi'", TextView.class);
        target.txtKabulTarihi = Utils.findRequiredViewAsType(source, R.id.txtKabulTarihi, "field 'txtKabulTarihi'", TextView.class);
        target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
        target.txtDoktor = Utils.findRequiredViewAsType(source, R.id.txtDoktor, "field 'txtDoktor'", TextView.class);
        target.txtCikisBilgi = Utils.findRequiredViewAsType(source, R.id.txtCikisBilgi, "field 'txtCikisBilgi'", TextView.class);
        target.txtDiyet = Utils.findRequiredViewAsType(source, R.id.txtDiyet, "field 'txtDiyet'", TextView.class);
        target.txtYatakOda = Utils.findRequiredViewAsType(source, R.id.txtYatakOda, "field 'txtYatakOda'", TextView.class);
        // Field txtYatisSuresi is bound from id txtYatis; a rename on either side must keep this
        // pairing.
        target.txtYatisSuresi = Utils.findRequiredViewAsType(source, R.id.txtYatis, "field 'txtYatisSuresi'", TextView.class);
        target.txtRefAdi = Utils.findRequiredViewAsType(source, R.id.txtRefAdi, "field 'txtRefAdi'", TextView.class);
        target.txtGirisTarihi = Utils.findRequiredViewAsType(source, R.id.txtGirisTarihi, "field 'txtGirisTarihi'", TextView.class);
        target.txtGirisSaati = Utils.findRequiredViewAsType(source, R.id.txtGirisSaati, "field 'txtGirisSaati'", TextView.class);
        target.imgHastaCinsiyet = Utils.findRequiredViewAsType(source, R.id.imgHastaCinsiyet, "field 'imgHastaCinsiyet'", ImageView.class);
        // The view under recycler_view must be this support-library RecyclerView or a subclass, or
        // the cast throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HemsireDetayActivity target = this.target;
        // A second call throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references to the view tree, so any code
        // that reads these fields after unbind() sees null.
        target.hastaDetayLayout = null;
        target.tarihLay = null;
        target.txtIslemNo = null;
        target.txtTcNo = null;
        target.txtYasCinsiyet = null;
        target.txtKanGurubu = null;
        target.txtVakaTuru = null;
        target.txtSinifi = null;
        target.txtTaniBilgi = null;
        target.txtProtokolNo = null;
        target.txtSevkTarihi = null;
        target.txtKabulTarihi = null;
        target.txtBirim = null;
        target.txtDoktor = null;
        target.txtCikisBilgi = null;
        target.txtDiyet = null;
        target.txtYatakOda = null;
        target.txtYatisSuresi = null;
        target.txtRefAdi = null;
        target.txtGirisTarihi = null;
        target.txtGirisSaati = null;
        target.imgHastaCinsiyet = null;
        target.recyclerView = null;
    }
}
