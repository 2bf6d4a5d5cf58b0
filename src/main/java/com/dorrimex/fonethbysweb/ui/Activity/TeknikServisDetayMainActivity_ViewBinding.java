/*
 * Binds ten views of TeknikServisDetayMainActivity's layout to its fields and routes clicks on the
 * lay_arrow view to the activity's lay_arrow method through a debounced listener. The layout must
 * already be inflated, since each required lookup throws when an id is missing or has the wrong
 * type. unbind nulls the fields, removes the listener and rejects a second call.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class TeknikServisDetayMainActivity_ViewBinding implements Unbinder {
  private TeknikServisDetayMainActivity target;

  /**
   * lay_arrow has no field on the activity, so the view is kept here for unbind to detach its
   * listener.
   */
  private View layArrowView;

  @UiThread
  public TeknikServisDetayMainActivity_ViewBinding(TeknikServisDetayMainActivity target) {
    // Searches from the decor view, so this works only after the activity's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeknikServisDetayMainActivity_ViewBinding(final TeknikServisDetayMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.teknik_servis_layout = Utils.findRequiredViewAsType(source, R.id.teknik_servis_layout, "field 'teknik_servis_layout'", CoordinatorLayout.class);
    target.BilgiLayout = Utils.findRequiredViewAsType(source, R.id.BilgiLayout, "field 'BilgiLayout'", LinearLayout.class);
    target.txttarih = Utils.findRequiredViewAsType(source, R.id.txttarih, "field 'txttarih'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.txtSinif = Utils.findRequiredViewAsType(source, R.id.txtSinif, "field 'txtSinif'", TextView.class);
    target.txtKategori = Utils.findRequiredViewAsType(source, R.id.txtKategori, "field 'txtKategori'", TextView.class);
    target.txtAciklama = Utils.findRequiredViewAsType(source, R.id.txtAciklama, "field 'txtAciklama'", TextView.class);
    target.expand_lay = Utils.findRequiredViewAsType(source, R.id.expand_lay, "field 'expand_lay'", LinearLayout.class);
    // The description names the method, so an error about a missing view points to lay_arrow.
    view = Utils.findRequiredView(source, R.id.lay_arrow, "method 'lay_arrow'");
    layArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_arrow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeknikServisDetayMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.teknik_servis_layout = null;
    target.BilgiLayout = null;
    target.txttarih = null;
    target.img_arrow = null;
    target.txtSinif = null;
    target.txtKategori = null;
    target.txtAciklama = null;
    target.expand_lay = null;

    // Dropping the listener stops the view from holding the anonymous class, which captures the
    // activity.
    layArrowView.setOnClickListener(null);
    layArrowView = null;
  }
}
