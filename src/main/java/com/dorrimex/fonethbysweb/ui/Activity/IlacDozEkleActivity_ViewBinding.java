/*
 * Connects IlacDozEkleActivity's annotated fields and click handlers to views in its layout, and
 * releases them again. Each lookup is required and fails when the id is absent or the view has a
 * different type. The two buttons get debounced click listeners that call clickBtnIptal and
 * clickBtnTamam. unbind clears every field and listener and may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class IlacDozEkleActivity_ViewBinding implements Unbinder {
  private IlacDozEkleActivity target;

  private View btnIptalView;
  private View btnTamamView;

  @UiThread
  public IlacDozEkleActivity_ViewBinding(IlacDozEkleActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IlacDozEkleActivity_ViewBinding(final IlacDozEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a field description that appears in the error raised when the view is
    // missing or of the wrong type.
    target.spnIlacDozFiltre = Utils.findRequiredViewAsType(source, R.id.spnIlacDozFiltre, "field 'spnIlacDozFiltre'", SearchableSpinner.class);
    target.edtDozBirim = Utils.findRequiredViewAsType(source, R.id.edtDozBirim, "field 'edtDozBirim'", EditText.class);
    target.spnDozBirim = Utils.findRequiredViewAsType(source, R.id.spnDozBirim, "field 'spnDozBirim'", Spinner.class);
    target.spnKullanimSekli = Utils.findRequiredViewAsType(source, R.id.spnKullanimSekli, "field 'spnKullanimSekli'", Spinner.class);
    target.edtKullanimDoz1 = Utils.findRequiredViewAsType(source, R.id.edtKullanimDoz1, "field 'edtKullanimDoz1'", EditText.class);
    target.edtKullanimDoz2 = Utils.findRequiredViewAsType(source, R.id.edtKullanimDoz2, "field 'edtKullanimDoz2'", EditText.class);
    target.spnAciklamaTuru = Utils.findRequiredViewAsType(source, R.id.spnAciklamaTuru, "field 'spnAciklamaTuru'", Spinner.class);
    target.edtAciklama = Utils.findRequiredViewAsType(source, R.id.edtAciklama, "field 'edtAciklama'", EditText.class);
    target.edtKutuAdedi = Utils.findRequiredViewAsType(source, R.id.edtKutuAdedi, "field 'edtKutuAdedi'", EditText.class);
    target.checkBoxSikKullanilanlar = Utils.findRequiredViewAsType(source, R.id.checkBoxSikKullanilanlar, "field 'checkBoxSikKullanilanlar'", CheckBox.class);
    target.checkBoxDoz = Utils.findRequiredViewAsType(source, R.id.checkBoxDoz, "field 'checkBoxDoz'", CheckBox.class);
    target.ilac_doz_layout = Utils.findRequiredViewAsType(source, R.id.ilac_doz_layout, "field 'ilac_doz_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnIptal, "method 'clickBtnIptal'");
    // Button views are kept so that unbind can remove their listeners.
    btnIptalView = view;
    // The debouncing listener ignores a second click in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnIptal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTamam, "method 'clickBtnTamam'");
    btnTamamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnTamam();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IlacDozEkleActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnIlacDozFiltre = null;
    target.edtDozBirim = null;
    target.spnDozBirim = null;
    target.spnKullanimSekli = null;
    target.edtKullanimDoz1 = null;
    target.edtKullanimDoz2 = null;
    target.spnAciklamaTuru = null;
    target.edtAciklama = null;
    target.edtKutuAdedi = null;
    target.checkBoxSikKullanilanlar = null;
    target.checkBoxDoz = null;
    target.ilac_doz_layout = null;

    // Listeners are removed before the references are dropped so the buttons no longer call back
    // into the activity.
    btnIptalView.setOnClickListener(null);
    btnIptalView = null;
    btnTamamView.setOnClickListener(null);
    btnTamamView = null;
  }
}
