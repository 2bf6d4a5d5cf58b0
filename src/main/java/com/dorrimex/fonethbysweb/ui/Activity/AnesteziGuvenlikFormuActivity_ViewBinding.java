/*
 * Fills three view fields of an AnesteziGuvenlikFormuActivity from a root view, then clears them
 * later. The constructor needs a layout that contains tabs, viewpager and btnEkle. unbind reverses
 * every step and works only once, because a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

/**
 * Binds the tabs and pager, and routes btnEkle clicks to btnEkle.
 */
public class AnesteziGuvenlikFormuActivity_ViewBinding implements Unbinder {
  private AnesteziGuvenlikFormuActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view instance the constructor wired.
   */
  private View viewBtnEkle;

  public AnesteziGuvenlikFormuActivity_ViewBinding(AnesteziGuvenlikFormuActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AnesteziGuvenlikFormuActivity_ViewBinding(final AnesteziGuvenlikFormuActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'btnEkle'");
    target.btnEkle = Utils.castView(view, R.id.btnEkle, "field 'btnEkle'", Button.class);
    viewBtnEkle = view;
    // A debounced listener, so two taps in quick succession run btnEkle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
  }

  @Override
  public void unbind() {
    AnesteziGuvenlikFormuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.btnEkle = null;

    viewBtnEkle.setOnClickListener(null);
    viewBtnEkle = null;
  }
}
