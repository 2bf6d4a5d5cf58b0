/*
 * Connects DusmeRiskFormuEkleActivity to its layout: each required view is found by id, checked
 * for its type and assigned to the matching activity field. The date view's clicks are sent to
 * txtEklemeTarihi through a debouncing listener. unbind sets those fields to null again and
 * removes the click listener, and it may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class DusmeRiskFormuEkleActivity_ViewBinding implements Unbinder {
  private DusmeRiskFormuEkleActivity target;

  private View txtEklemeTarihiView;

  @UiThread
  public DusmeRiskFormuEkleActivity_ViewBinding(DusmeRiskFormuEkleActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DusmeRiskFormuEkleActivity_ViewBinding(final DusmeRiskFormuEkleActivity target,
      View source) {
    this.target = target;

    View view;
    target.spnPersonelSec = Utils.findRequiredViewAsType(source, R.id.spnPersonelSec, "field 'spnPersonelSec'", SearchableSpinner.class);
    target.lay_dusme_ekle = Utils.findRequiredViewAsType(source, R.id.lay_dusme_ekle, "field 'lay_dusme_ekle'", LinearLayout.class);
    // The date view is looked up once, used for both the field and the click handler, and kept so
    // unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.txtEklemeTarihi, "field 'txtEklemeTarihi' and method 'txtEklemeTarihi'");
    target.txtEklemeTarihi = Utils.castView(view, R.id.txtEklemeTarihi, "field 'txtEklemeTarihi'", TextView.class);
    txtEklemeTarihiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtEklemeTarihi();
      }
    });
    target.txtOlcek = Utils.findRequiredViewAsType(source, R.id.txtOlcek, "field 'txtOlcek'", Spinner.class);
    target.txtdegerZamani = Utils.findRequiredViewAsType(source, R.id.txtdegerZamani, "field 'txtdegerZamani'", Spinner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusmeRiskFormuEkleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnPersonelSec = null;
    target.lay_dusme_ekle = null;
    target.txtEklemeTarihi = null;
    target.txtOlcek = null;
    target.txtdegerZamani = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener drops the last link from the view back to the activity.
    txtEklemeTarihiView.setOnClickListener(null);
    txtEklemeTarihiView = null;
  }
}
