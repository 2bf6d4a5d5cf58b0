/*
 * Connects the activity's view fields to the inflated layout and routes clicks on btnEkle to
 * BtnEkle. The constructor fills the fields and sets the listener; unbind clears them and may run
 * only once.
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

public class GuvenliCerrahiKontrolActivity_ViewBinding implements Unbinder {
  private GuvenliCerrahiKontrolActivity target;

  private View btnEkleView;

  public GuvenliCerrahiKontrolActivity_ViewBinding(GuvenliCerrahiKontrolActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GuvenliCerrahiKontrolActivity_ViewBinding(final GuvenliCerrahiKontrolActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // findRequiredView throws if the layout has no btnEkle, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'BtnEkle'");
    target.btnEkle = Utils.castView(view, R.id.btnEkle, "field 'btnEkle'", Button.class);
    btnEkleView = view;
    // The debouncing listener collapses rapid repeated taps, which keeps BtnEkle from starting
    // duplicate uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnEkle();
      }
    });
  }

  @Override
  public void unbind() {
    GuvenliCerrahiKontrolActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.btnEkle = null;

    // Removing the listener drops its reference to the activity.
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
  }
}
