/*
 * Binds an AgriTanilamaDetayActivity's four view fields to the views with the matching ids, found
 * under a given root view or under the window's decor view by default.
 * Utils.findRequiredViewAsType fails if a view is absent or of the wrong type. unbind() nulls the
 * same fields and may run only once.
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

public class AgriTanilamaDetayActivity_ViewBinding implements Unbinder {
  private AgriTanilamaDetayActivity target;

  public AgriTanilamaDetayActivity_ViewBinding(AgriTanilamaDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgriTanilamaDetayActivity_ViewBinding(AgriTanilamaDetayActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.eroder_tedavi_layout = Utils.findRequiredViewAsType(source, R.id.eroder_tedavi_layout, "field 'eroder_tedavi_layout'", CoordinatorLayout.class);
    target.txtAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtAdiSoyadi, "field 'txtAdiSoyadi'", TextView.class);
  }

  @Override
  public void unbind() {
    AgriTanilamaDetayActivity target = this.target;
    // A second unbind finds target already cleared and throws, so each binding instance can be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.eroder_tedavi_layout = null;
    target.txtAdiSoyadi = null;
  }
}
