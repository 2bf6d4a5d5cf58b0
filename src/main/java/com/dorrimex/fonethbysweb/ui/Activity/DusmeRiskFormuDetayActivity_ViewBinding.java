/*
 * Assigns the activity's annotated view fields by looking up each resource id in a given root
 * view, and unbind clears them again. The one-argument constructor uses the window's decor view as
 * the root. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during binding rather than later.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DusmeRiskFormuDetayActivity_ViewBinding implements Unbinder {
  private DusmeRiskFormuDetayActivity target;

  @UiThread
  public DusmeRiskFormuDetayActivity_ViewBinding(DusmeRiskFormuDetayActivity target) {
    // Searches the activity's whole window hierarchy, so this constructor needs the content view
    // to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DusmeRiskFormuDetayActivity_ViewBinding(DusmeRiskFormuDetayActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message that is raised when the id is absent or
    // has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.lay_dusmeRisk = Utils.findRequiredViewAsType(source, R.id.lay_dusmeRisk, "field 'lay_dusmeRisk'", LinearLayout.class);
    target.txtDepoAdi = Utils.findRequiredViewAsType(source, R.id.txtDepoAdi, "field 'txtDepoAdi'", TextView.class);
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.txtEklemeTarihi = Utils.findRequiredViewAsType(source, R.id.txtEklemeTarihi, "field 'txtEklemeTarihi'", TextView.class);
    target.txtOlcek = Utils.findRequiredViewAsType(source, R.id.txtOlcek, "field 'txtOlcek'", TextView.class);
    target.txtdegerZamani = Utils.findRequiredViewAsType(source, R.id.txtdegerZamani, "field 'txtdegerZamani'", TextView.class);
    target.txtToplamPuan = Utils.findRequiredViewAsType(source, R.id.txtToplamPuan, "field 'txtToplamPuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusmeRiskFormuDetayActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast before the view fields below
    // are reset to null.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.lay_dusmeRisk = null;
    target.txtDepoAdi = null;
    target.txtAdSoyad = null;
    target.txtEklemeTarihi = null;
    target.txtOlcek = null;
    target.txtdegerZamani = null;
    target.txtToplamPuan = null;
  }
}
