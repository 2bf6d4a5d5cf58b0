/*
 * Connects the fragment's view fields to the inflated layout and sends clicks on the add button to
 * its handler; unbind later clears all of it. The constructor looks up each bound id in the source
 * view and fails, naming the field, if a view is missing or has the wrong type. The add button's
 * listener calls btnRiskEkle on the fragment, and unbind nulls every field and removes that
 * listener.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class Harezmi2Fragment_ViewBinding implements Unbinder {
  private Harezmi2Fragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View btnRiskEkleView;

  @UiThread
  public Harezmi2Fragment_ViewBinding(final Harezmi2Fragment target, View source) {
    this.target = target;

    target.itaki_layout = Utils.findRequiredViewAsType(source, R.id.itaki_layout, "field 'itaki_layout'", LinearLayout.class);
    target.ch_0_3yas = Utils.findRequiredViewAsType(source, R.id.ch_0_3yas, "field 'ch_0_3yas'", CheckBox.class);
    target.ch_4_7yas = Utils.findRequiredViewAsType(source, R.id.ch_4_7yas, "field 'ch_4_7yas'", CheckBox.class);
    target.ch_8_11yas = Utils.findRequiredViewAsType(source, R.id.ch_8_11yas, "field 'ch_8_11yas'", CheckBox.class);
    target.ch_12_18yas = Utils.findRequiredViewAsType(source, R.id.ch_12_18yas, "field 'ch_12_18yas'", CheckBox.class);
    target.ch_son6ayDusmeOykusu = Utils.findRequiredViewAsType(source, R.id.ch_son6ayDusmeOykusu, "field 'ch_son6ayDusmeOykusu'", CheckBox.class);
    target.ch_hastaliken1veya2 = Utils.findRequiredViewAsType(source, R.id.ch_hastaliken1veya2, "field 'ch_hastaliken1veya2'", CheckBox.class);
    target.ch_hastalik3vefazlasi = Utils.findRequiredViewAsType(source, R.id.ch_hastalik3vefazlasi, "field 'ch_hastalik3vefazlasi'", CheckBox.class);
    target.ch_AyaktaYururkenFiziksel = Utils.findRequiredViewAsType(source, R.id.ch_AyaktaYururkenFiziksel, "field 'ch_AyaktaYururkenFiziksel'", CheckBox.class);
    target.ch_1fazlailac = Utils.findRequiredViewAsType(source, R.id.ch_1fazlailac, "field 'ch_1fazlailac'", CheckBox.class);
    target.ch_gormeZayiflik = Utils.findRequiredViewAsType(source, R.id.ch_gormeZayiflik, "field 'ch_gormeZayiflik'", CheckBox.class);
    target.ch_ileriDerecegorme = Utils.findRequiredViewAsType(source, R.id.ch_ileriDerecegorme, "field 'ch_ileriDerecegorme'", CheckBox.class);
    target.ch_2fazlaEkipman = Utils.findRequiredViewAsType(source, R.id.ch_2fazlaEkipman, "field 'ch_2fazlaEkipman'", CheckBox.class);
    target.ch_hastapostOp24 = Utils.findRequiredViewAsType(source, R.id.ch_hastapostOp24, "field 'ch_hastapostOp24'", CheckBox.class);
    target.ch_hastapostOp48 = Utils.findRequiredViewAsType(source, R.id.ch_hastapostOp48, "field 'ch_hastapostOp48'", CheckBox.class);
    target.ch_oryantasyonBozukluk = Utils.findRequiredViewAsType(source, R.id.ch_oryantasyonBozukluk, "field 'ch_oryantasyonBozukluk'", CheckBox.class);
    // Looked up as a plain View first, because it serves both the field and the click binding; the
    // cast to Button comes next.
    View view = Utils.findRequiredView(source, R.id.btnRiskEkle, "field 'btnRiskEkle' and method 'btnRiskEkle'");
    target.btnRiskEkle = Utils.castView(view, R.id.btnRiskEkle, "field 'btnRiskEkle'", Button.class);
    btnRiskEkleView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRiskEkle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Harezmi2Fragment target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment itself lives on.
    target.itaki_layout = null;
    target.ch_0_3yas = null;
    target.ch_4_7yas = null;
    target.ch_8_11yas = null;
    target.ch_12_18yas = null;
    target.ch_son6ayDusmeOykusu = null;
    target.ch_hastaliken1veya2 = null;
    target.ch_hastalik3vefazlasi = null;
    target.ch_AyaktaYururkenFiziksel = null;
    target.ch_1fazlailac = null;
    target.ch_gormeZayiflik = null;
    target.ch_ileriDerecegorme = null;
    target.ch_2fazlaEkipman = null;
    target.ch_hastapostOp24 = null;
    target.ch_hastapostOp48 = null;
    target.ch_oryantasyonBozukluk = null;
    target.btnRiskEkle = null;

    // The listener is removed as well, so the detached button no longer holds a reference to the
    // fragment.
    btnRiskEkleView.setOnClickListener(null);
    btnRiskEkleView = null;
  }
}
