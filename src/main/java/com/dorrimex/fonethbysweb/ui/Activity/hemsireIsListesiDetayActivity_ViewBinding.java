/*
 * Binds the detail activity's annotated fields to views. The constructor looks up each id in the
 * source view and casts it to the field's type, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as the source, so it only finds views after
 * setContentView has run, as onCreate does before calling ButterKnife.bind.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class hemsireIsListesiDetayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks bindings that are already cleared.
   */
  private hemsireIsListesiDetayActivity target;

  @UiThread
  public hemsireIsListesiDetayActivity_ViewBinding(hemsireIsListesiDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public hemsireIsListesiDetayActivity_ViewBinding(hemsireIsListesiDetayActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if an id is missing or has the
    // wrong type, so the layout must contain all fourteen views.
    target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtCinsiyet, "field 'txtCinsiyet'", TextView.class);
    target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
    target.txtDTarihi = Utils.findRequiredViewAsType(source, R.id.txtDTarihi, "field 'txtDTarihi'", TextView.class);
    target.txtOdaNo = Utils.findRequiredViewAsType(source, R.id.txtOdaNo, "field 'txtOdaNo'", TextView.class);
    target.txtTahminiSure = Utils.findRequiredViewAsType(source, R.id.txtTahminiSure, "field 'txtTahminiSure'", TextView.class);
    target.txtPrtNo = Utils.findRequiredViewAsType(source, R.id.txtPrtNo, "field 'txtPrtNo'", TextView.class);
    target.txtTaburcuTarih = Utils.findRequiredViewAsType(source, R.id.txtTaburcuTarih, "field 'txtTaburcuTarih'", TextView.class);
    target.txtYatisTarihi = Utils.findRequiredViewAsType(source, R.id.txtYatisTarihi, "field 'txtYatisTarihi'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
    target.txtYatisBirim = Utils.findRequiredViewAsType(source, R.id.txtYatisBirim, "field 'txtYatisBirim'", TextView.class);
    target.txtDrAdi = Utils.findRequiredViewAsType(source, R.id.txtDrAdi, "field 'txtDrAdi'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    hemsireIsListesiDetayActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the guard above catches any repeat
    // call.
    this.target = null;

    // Nulling each view field drops the activity's references to its views; code that runs after
    // unbind sees null here.
    target.txtIslemNo = null;
    target.txtTcNo = null;
    target.txtCinsiyet = null;
    target.txtKanGurubu = null;
    target.txtDTarihi = null;
    target.txtOdaNo = null;
    target.txtTahminiSure = null;
    target.txtPrtNo = null;
    target.txtTaburcuTarih = null;
    target.txtYatisTarihi = null;
    target.txtBirim = null;
    target.txtYatisBirim = null;
    target.txtDrAdi = null;
    target.recyclerView = null;
  }
}
