/*
 * Looks up four views by id under a root view and stores them into EOrderTedavi's fields, then
 * sets those fields back to null on unbind. Each lookup throws an exception naming the field when
 * the id is absent or the view has another type. Unbind may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class EOrderTedavi_ViewBinding implements Unbinder {
  private EOrderTedavi target;

  public EOrderTedavi_ViewBinding(EOrderTedavi target) {
    // Uses the target's window decor view as the root, so every id is searched for in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EOrderTedavi_ViewBinding(EOrderTedavi target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.eroder_tedavi_layout = Utils.findRequiredViewAsType(source, R.id.eroder_tedavi_layout, "field 'eroder_tedavi_layout'", CoordinatorLayout.class);
    target.txtDepoAdi = Utils.findRequiredViewAsType(source, R.id.txtDepoAdi, "field 'txtDepoAdi'", TextView.class);
  }

  @Override
  public void unbind() {
    EOrderTedavi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.eroder_tedavi_layout = null;
    target.txtDepoAdi = null;
  }
}
