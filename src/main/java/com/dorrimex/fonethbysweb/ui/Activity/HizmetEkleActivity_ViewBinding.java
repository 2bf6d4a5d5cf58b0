/*
 * Binds HizmetEkleActivity's views and click handlers from a root view and clears them again in
 * unbind. The constructor assigns nine activity fields by id, throwing if a view is missing or has
 * the wrong type. It wires three click targets through debouncing listeners: btnHizmet_ara calls
 * clickAddKons, btnEkle calls clickBtnKaydet and tarih1Layout calls chooseDate. unbind nulls the
 * fields, removes the three listeners and refuses a second call.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class HizmetEkleActivity_ViewBinding implements Unbinder {
  private HizmetEkleActivity target;

  /**
   * These three view references exist only so unbind can remove their listeners.
   */
  private View btnHizmetAraView;

  private View btnEkleView;

  private View tarih1LayoutView;

  @UiThread
  public HizmetEkleActivity_ViewBinding(HizmetEkleActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HizmetEkleActivity_ViewBinding(final HizmetEkleActivity target, View source) {
    this.target = target;

    View view;
    target.hizmet_ekle_layout = Utils.findRequiredViewAsType(source, R.id.hizmet_ekle_layout, "field 'hizmet_ekle_layout'", RelativeLayout.class);
    target.spnBirimSec = Utils.findRequiredViewAsType(source, R.id.spnBirimSec, "field 'spnBirimSec'", SearchableSpinner.class);
    target.spnPersonelSec = Utils.findRequiredViewAsType(source, R.id.spnPersonelSec, "field 'spnPersonelSec'", SearchableSpinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtMakroAdi = Utils.findRequiredViewAsType(source, R.id.txtMakroAdi, "field 'txtMakroAdi'", TextView.class);
    target.txtMakroKodu = Utils.findRequiredViewAsType(source, R.id.txtMakroKodu, "field 'txtMakroKodu'", TextView.class);
    target.txtHizmetTuru = Utils.findRequiredViewAsType(source, R.id.txtHizmetTuru, "field 'txtHizmetTuru'", TextView.class);
    target.edtMiktar = Utils.findRequiredViewAsType(source, R.id.edtMiktar, "field 'edtMiktar'", EditText.class);
    // This button is both stored in an activity field and wired to clickAddKons; the clicked view
    // is not passed on.
    view = Utils.findRequiredView(source, R.id.btnHizmet_ara, "field 'btnHizmetAra' and method 'clickAddKons'");
    target.btnHizmetAra = Utils.castView(view, R.id.btnHizmet_ara, "field 'btnHizmetAra'", Button.class);
    btnHizmetAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddKons();
      }
    });
    // btnEkle and tarih1Layout only get click handlers; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'clickBtnKaydet'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnKaydet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'chooseDate'");
    tarih1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HizmetEkleActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind can't run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from using views that no longer belong to it.
    target.hizmet_ekle_layout = null;
    target.spnBirimSec = null;
    target.spnPersonelSec = null;
    target.txtTarih1 = null;
    target.txtMakroAdi = null;
    target.txtMakroKodu = null;
    target.txtHizmetTuru = null;
    target.edtMiktar = null;
    target.btnHizmetAra = null;

    // The listeners hold the activity through their anonymous classes, so removing them drops
    // those links.
    btnHizmetAraView.setOnClickListener(null);
    btnHizmetAraView = null;
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
  }
}
