/*
 * Connects the TextView fields of DoktorRandevuDetayiActivity to their views. The constructor
 * looks up each id under a root view and assigns it, and unbind clears the same fields. No click
 * handlers are attached, so the only state kept is the target reference.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DoktorRandevuDetayiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as released.
   */
  private DoktorRandevuDetayiActivity target;

  @UiThread
  public DoktorRandevuDetayiActivity_ViewBinding(DoktorRandevuDetayiActivity target) {
    // Searches the window's decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoktorRandevuDetayiActivity_ViewBinding(DoktorRandevuDetayiActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView;
    // the quoted text names the field in that message.
    target.hastaAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.hastaAdiSoyadi, "field 'hastaAdiSoyadi'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtRandevuTipi = Utils.findRequiredViewAsType(source, R.id.txtRandevuTipi, "field 'txtRandevuTipi'", TextView.class);
    target.txtBaslangic = Utils.findRequiredViewAsType(source, R.id.txtBaslangic, "field 'txtBaslangic'", TextView.class);
    target.txtBitis = Utils.findRequiredViewAsType(source, R.id.txtBitis, "field 'txtBitis'", TextView.class);
    target.txtSiraNo = Utils.findRequiredViewAsType(source, R.id.txtSiraNo, "field 'txtSiraNo'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
    target.txtDoktorAdi = Utils.findRequiredViewAsType(source, R.id.txtDoktorAdi, "field 'txtDoktorAdi'", TextView.class);
    target.txtVerilisZamani = Utils.findRequiredViewAsType(source, R.id.txtVerilisZamani, "field 'txtVerilisZamani'", TextView.class);
    target.txtTetkikler = Utils.findRequiredViewAsType(source, R.id.txtTetkikler, "field 'txtTetkikler'", TextView.class);
    target.txtAciklama = Utils.findRequiredViewAsType(source, R.id.txtAciklama, "field 'txtAciklama'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoktorRandevuDetayiActivity target = this.target;
    // A second unbind fails here because the first one nulled the target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding these views after unbinding.
    target.hastaAdiSoyadi = null;
    target.txtTcNo = null;
    target.txtRandevuTipi = null;
    target.txtBaslangic = null;
    target.txtBitis = null;
    target.txtSiraNo = null;
    target.txtBirim = null;
    target.txtDoktorAdi = null;
    target.txtVerilisZamani = null;
    target.txtTetkikler = null;
    target.txtAciklama = null;
  }
}
