/*
 * Connects the activity's three view fields to views found by id under a root view, then clears
 * them on unbind. Each lookup is required and typed, so a missing or wrongly typed view fails
 * during binding rather than later.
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

public class BasiYarasiRiskFormuActivity_ViewBinding implements Unbinder {
  private BasiYarasiRiskFormuActivity target;

  @UiThread
  public BasiYarasiRiskFormuActivity_ViewBinding(BasiYarasiRiskFormuActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasiYarasiRiskFormuActivity_ViewBinding(BasiYarasiRiskFormuActivity target, View source) {
    this.target = target;

    target.lstBasiYarasi = Utils.findRequiredViewAsType(source, R.id.lstBasiYarasi, "field 'lstBasiYarasi'", ListView.class);
    target.lay_basiYarasi = Utils.findRequiredViewAsType(source, R.id.lay_basiYarasi, "field 'lay_basiYarasi'", RelativeLayout.class);
    target.btnBasiYarasiEkle = Utils.findRequiredViewAsType(source, R.id.btnBasiYarasiEkle, "field 'btnBasiYarasiEkle'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasiYarasiRiskFormuActivity target = this.target;
    // A second unbind throws, because the first one nulls out target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstBasiYarasi = null;
    target.lay_basiYarasi = null;
    target.btnBasiYarasiEkle = null;
  }
}
