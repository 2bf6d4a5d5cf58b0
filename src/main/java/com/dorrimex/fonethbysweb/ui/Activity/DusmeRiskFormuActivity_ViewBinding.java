/*
 * Connects DusmeRiskFormuActivity's three @BindView fields to views found by id, and sets them
 * back to null on unbind. Each lookup is required, so a missing id or a wrong view type fails
 * during construction instead of leaving a null field.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class DusmeRiskFormuActivity_ViewBinding implements Unbinder {
  private DusmeRiskFormuActivity target;

  @UiThread
  public DusmeRiskFormuActivity_ViewBinding(DusmeRiskFormuActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DusmeRiskFormuActivity_ViewBinding(DusmeRiskFormuActivity target, View source) {
    this.target = target;

    target.lay_dusmeRisk = Utils.findRequiredViewAsType(source, R.id.lay_dusmeRisk, "field 'lay_dusmeRisk'", RelativeLayout.class);
    target.lst_dusmeRisk = Utils.findRequiredViewAsType(source, R.id.lst_dusmeRisk, "field 'lst_dusmeRisk'", ListView.class);
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusmeRiskFormuActivity target = this.target;
    // A second unbind is rejected, and target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_dusmeRisk = null;
    target.lst_dusmeRisk = null;
    target.btnFormEkle = null;
  }
}
