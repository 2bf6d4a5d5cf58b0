/*
 * Wires AgriSkalasiFragment's annotated fields to views in its inflated layout and clears them
 * again. The constructor resolves the scroll container, the sixteen spinners and the three total
 * labels by id, each typed as its field declares. unbind nulls the same twenty fields and its own
 * target link, so it may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AgriSkalasiFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can find the fragment; null after unbind.
   */
  private AgriSkalasiFragment target;

  @UiThread
  public AgriSkalasiFragment_ViewBinding(AgriSkalasiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // source or the view is of another type, so the layout must contain all twenty ids.
    target.layout_agri = Utils.findRequiredViewAsType(source, R.id.layout_agri, "field 'layout_agri'", NestedScrollView.class);
    target.edt_yuzIfade = Utils.findRequiredViewAsType(source, R.id.edt_yuzIfade, "field 'edt_yuzIfade'", Spinner.class);
    target.edt_aglama = Utils.findRequiredViewAsType(source, R.id.edt_aglama, "field 'edt_aglama'", Spinner.class);
    target.edt_yuz = Utils.findRequiredViewAsType(source, R.id.edt_yuz, "field 'edt_yuz'", Spinner.class);
    target.edt_nefes = Utils.findRequiredViewAsType(source, R.id.edt_nefes, "field 'edt_nefes'", Spinner.class);
    target.edt_aktivite = Utils.findRequiredViewAsType(source, R.id.edt_aktivite, "field 'edt_aktivite'", Spinner.class);
    target.edt_teselli = Utils.findRequiredViewAsType(source, R.id.edt_teselli, "field 'edt_teselli'", Spinner.class);
    target.edt_bacaklar = Utils.findRequiredViewAsType(source, R.id.edt_bacaklar, "field 'edt_bacaklar'", Spinner.class);
    target.edt_hareketler = Utils.findRequiredViewAsType(source, R.id.edt_hareketler, "field 'edt_hareketler'", Spinner.class);
    target.edt_aglama_flacc = Utils.findRequiredViewAsType(source, R.id.edt_aglama_flacc, "field 'edt_aglama_flacc'", Spinner.class);
    target.edt_avutma = Utils.findRequiredViewAsType(source, R.id.edt_avutma, "field 'edt_avutma'", Spinner.class);
    target.edt_yuz_nips = Utils.findRequiredViewAsType(source, R.id.edt_yuz_nips, "field 'edt_yuz_nips'", Spinner.class);
    target.edt_bacaklar_nips = Utils.findRequiredViewAsType(source, R.id.edt_bacaklar_nips, "field 'edt_bacaklar_nips'", Spinner.class);
    target.edt_uyaniklik = Utils.findRequiredViewAsType(source, R.id.edt_uyaniklik, "field 'edt_uyaniklik'", Spinner.class);
    target.edt_aglama_nips = Utils.findRequiredViewAsType(source, R.id.edt_aglama_nips, "field 'edt_aglama_nips'", Spinner.class);
    target.edt_solunum = Utils.findRequiredViewAsType(source, R.id.edt_solunum, "field 'edt_solunum'", Spinner.class);
    target.edt_kollar = Utils.findRequiredViewAsType(source, R.id.edt_kollar, "field 'edt_kollar'", Spinner.class);
    target.dav_toplam = Utils.findRequiredViewAsType(source, R.id.dav_toplam, "field 'dav_toplam'", TextView.class);
    target.dav_toplam2 = Utils.findRequiredViewAsType(source, R.id.dav_toplam2, "field 'dav_toplam2'", TextView.class);
    target.dav_toplam3 = Utils.findRequiredViewAsType(source, R.id.dav_toplam3, "field 'dav_toplam3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgriSkalasiFragment target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so even a later failure leaves the binding marked as
    // used.
    this.target = null;

    // Dropping every view reference keeps the fragment from holding on to a discarded view
    // hierarchy. Code that touches these fields after unbind gets null.
    target.layout_agri = null;
    target.edt_yuzIfade = null;
    target.edt_aglama = null;
    target.edt_yuz = null;
    target.edt_nefes = null;
    target.edt_aktivite = null;
    target.edt_teselli = null;
    target.edt_bacaklar = null;
    target.edt_hareketler = null;
    target.edt_aglama_flacc = null;
    target.edt_avutma = null;
    target.edt_yuz_nips = null;
    target.edt_bacaklar_nips = null;
    target.edt_uyaniklik = null;
    target.edt_aglama_nips = null;
    target.edt_solunum = null;
    target.edt_kollar = null;
    target.dav_toplam = null;
    target.dav_toplam2 = null;
    target.dav_toplam3 = null;
  }
}
