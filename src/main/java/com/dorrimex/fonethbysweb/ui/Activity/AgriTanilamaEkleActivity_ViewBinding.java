/*
 * Connects the views of the layout already set on AgriTanilamaEkleActivity to that activity's
 * fields and routes clicks on btn_kaydet to its btn_kaydet method. The constructor runs once after
 * the layout is in place and fills every field in turn; unbind later reverses this by clearing the
 * fields and detaching the click listener. The target reference doubles as a state flag: it is
 * non-null while bound and null after unbind, so unbind can only succeed once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AgriTanilamaEkleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value here means the bindings
   * were already released.
   */
  private AgriTanilamaEkleActivity target;

  /**
   * Keeps the save button's view so that unbind can remove its click listener even after
   * target.btn_kaydet has been set to null.
   */
  private View view2131296482;

  @UiThread
  public AgriTanilamaEkleActivity_ViewBinding(AgriTanilamaEkleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgriTanilamaEkleActivity_ViewBinding(final AgriTanilamaEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent from
    // source or the view is not of the requested class, so a layout change surfaces here rather
    // than as a later NullPointerException.
    target.layout_agri = Utils.findRequiredViewAsType(source, R.id.layout_agri, "field 'layout_agri'", NestedScrollView.class);
    target.edt_yuzIfade = Utils.findRequiredViewAsType(source, R.id.edt_yuzIfade, "field 'edt_yuzIfade'", Spinner.class);
    target.edt_aglama = Utils.findRequiredViewAsType(source, R.id.edt_aglama, "field 'edt_aglama'", Spinner.class);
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
    // The button is looked up once and then cast separately because the same view both fills a
    // field and gets a click listener; the description names both uses so a failure message points
    // at either.
    view = Utils.findRequiredView(source, R.id.btn_kaydet, "field 'btn_kaydet' and method 'btn_kaydet'");
    target.btn_kaydet = Utils.castView(view, R.id.btn_kaydet, "field 'btn_kaydet'", Button.class);
    view2131296482 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap calls btn_kaydet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_kaydet(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.eroder_tedavi_layout = Utils.findRequiredViewAsType(source, R.id.eroder_tedavi_layout, "field 'eroder_tedavi_layout'", CoordinatorLayout.class);
    target.txtAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtAdiSoyadi, "field 'txtAdiSoyadi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgriTanilamaEkleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.layout_agri = null;
    target.edt_yuzIfade = null;
    target.edt_aglama = null;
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
    target.btn_kaydet = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.eroder_tedavi_layout = null;
    target.txtAdiSoyadi = null;

    // Detaching the listener stops the button from keeping the anonymous listener, and through it
    // the activity, reachable after unbind.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
