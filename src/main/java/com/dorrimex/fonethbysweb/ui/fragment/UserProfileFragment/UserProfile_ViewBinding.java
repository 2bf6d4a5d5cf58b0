/*
 * Finds the five views UserProfile needs in a root view, assigns them to its fields, and clears
 * them again on unbind. A view that is missing or of another type makes the lookup throw with an
 * error naming the field.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class UserProfile_ViewBinding implements Unbinder {
  private UserProfile target;

  @UiThread
  public UserProfile_ViewBinding(UserProfile target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfile_ViewBinding(UserProfile target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.txtKullaniciAdi = Utils.findRequiredViewAsType(source, R.id.txtKullaniciAdi, "field 'txtKullaniciAdi'", TextView.class);
    target.txtOrgAdi = Utils.findRequiredViewAsType(source, R.id.txtOrgAdi, "field 'txtOrgAdi'", TextView.class);
    target.user_profilee = Utils.findRequiredViewAsType(source, R.id.user_profilee, "field 'user_profilee'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfile target = this.target;
    // target is nulled before the fields, so a second unbind throws here. Nulling the fields lets
    // the activity's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.txtKullaniciAdi = null;
    target.txtOrgAdi = null;
    target.user_profilee = null;
  }
}
