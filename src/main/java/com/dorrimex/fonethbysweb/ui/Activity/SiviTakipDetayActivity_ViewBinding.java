/*
 * Finds SiviTakipDetayActivity's ViewPager, TabLayout, CoordinatorLayout and TextView by id and
 * stores them in its package-private fields. unbind sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup is
 * required, so a view that is absent or of the wrong type throws and names its field.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SiviTakipDetayActivity_ViewBinding implements Unbinder {
  private SiviTakipDetayActivity target;

  public SiviTakipDetayActivity_ViewBinding(SiviTakipDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiviTakipDetayActivity_ViewBinding(SiviTakipDetayActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.eroder_tedavi_layout = Utils.findRequiredViewAsType(source, R.id.eroder_tedavi_layout, "field 'eroder_tedavi_layout'", CoordinatorLayout.class);
    target.txtDepoAdi = Utils.findRequiredViewAsType(source, R.id.txtDepoAdi, "field 'txtDepoAdi'", TextView.class);
  }

  @Override
  public void unbind() {
    SiviTakipDetayActivity target = this.target;
    // The target reference is dropped on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.eroder_tedavi_layout = null;
    target.txtDepoAdi = null;
  }
}
