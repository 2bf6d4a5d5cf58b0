/*
 * Connects the views of KlinikDetayActivity's detail layout, mostly text fields for patient and
 * admission data, to the activity's fields by id. It attaches one click handler, which calls
 * searchLay when tv_digerbilgiler is tapped. unbind clears every field and that listener, and it
 * may run only once. The constructor needs the activity's layout already inflated, because each
 * lookup is required and fails on a missing id or wrong view type.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class KlinikDetayActivity_ViewBinding implements Unbinder {
  private KlinikDetayActivity target;

  /**
   * This view is held apart from target.tv_digerbilgiler so unbind can detach its listener after
   * the field is nulled.
   */
  private View viewTvDigerbilgiler;

  public KlinikDetayActivity_ViewBinding(KlinikDetayActivity target) {
    // This overload looks views up from the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public KlinikDetayActivity_ViewBinding(final KlinikDetayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is not of the named class; the
    // quoted string only labels the field in that error.
    target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_klinik, "field 'hastaDetayLayout'", ScrollView.class);
    target.tarihLay = Utils.findRequiredViewAsType(source, R.id.tarihLay, "field 'tarihLay'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.lnrGorevTalep, "field 'layout'", LinearLayout.class);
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
    // The field name and the id differ here (txtYatisSuresi against txtYatis), so renaming one
    // does not rename the other.
    target.txtYatisSuresi = Utils.findRequiredViewAsType(source, R.id.txtYatis, "field 'txtYatisSuresi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_digerbilgiler, "field 'tv_digerbilgiler' and method 'searchLay'");
    target.tv_digerbilgiler = Utils.castView(view, R.id.tv_digerbilgiler, "field 'tv_digerbilgiler'", TextView.class);
    viewTvDigerbilgiler = view;
    // The debouncing listener drops a second tap that comes before the first is re-enabled on the
    // main thread, so searchLay runs once per rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchLay();
      }
    });
    target.txtRefAdi = Utils.findRequiredViewAsType(source, R.id.txtRefAdi, "field 'txtRefAdi'", TextView.class);
    target.txtGirisTarihi = Utils.findRequiredViewAsType(source, R.id.txtGirisTarihi, "field 'txtGirisTarihi'", TextView.class);
    target.txtGirisSaati = Utils.findRequiredViewAsType(source, R.id.txtGirisSaati, "field 'txtGirisSaati'", TextView.class);
    target.imgHastaCinsiyet = Utils.findRequiredViewAsType(source, R.id.imgHastaCinsiyet, "field 'imgHastaCinsiyet'", ImageView.class);
    target.menuSearch = Utils.findRequiredViewAsType(source, R.id.menuSearch, "field 'menuSearch'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KlinikDetayActivity target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hastaDetayLayout = null;
    target.tarihLay = null;
    target.layout = null;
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
    target.tv_digerbilgiler = null;
    target.txtRefAdi = null;
    target.txtGirisTarihi = null;
    target.txtGirisSaati = null;
    target.imgHastaCinsiyet = null;
    target.menuSearch = null;
    target.recyclerView = null;

    // The listener is removed through the stored view, since the target field is already null at
    // this point.
    viewTvDigerbilgiler.setOnClickListener(null);
    viewTvDigerbilgiler = null;
  }
}
