/*
 * Connects GebeIzlemDetayActivity's six view fields to the views with matching IDs and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches the given root and throws, naming the field, when a view is missing or of another
 * type. unbind works once: it drops the target and nulls every field.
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

public class GebeIzlemDetayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private GebeIzlemDetayActivity target;

  @UiThread
  public GebeIzlemDetayActivity_ViewBinding(GebeIzlemDetayActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GebeIzlemDetayActivity_ViewBinding(GebeIzlemDetayActivity target, View source) {
    this.target = target;

    target.lay_gebeFormEkle = Utils.findRequiredViewAsType(source, R.id.lay_gebeFormEkle, "field 'lay_gebeFormEkle'", LinearLayout.class);
    target.tv_lohusaAd = Utils.findRequiredViewAsType(source, R.id.tv_lohusaAd, "field 'tv_lohusaAd'", TextView.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GebeIzlemDetayActivity target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_gebeFormEkle = null;
    target.tv_lohusaAd = null;
    target.tv_islemno = null;
    target.tv_duzmeYasCinsiyet = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
