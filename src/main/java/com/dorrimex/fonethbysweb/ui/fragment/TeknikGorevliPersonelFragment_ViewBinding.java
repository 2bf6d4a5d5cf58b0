/*
 * Connects TeknikGorevliPersonelFragment's fields to views found under a root view and routes taps
 * on the tv_image view to the fragment's tv_image method. The constructor does all lookups at
 * once, and unbind later releases them. Each lookup throws if its id is missing under source or
 * the view has the wrong type, so a layout lacking any of these four ids fails at bind time.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class TeknikGorevliPersonelFragment_ViewBinding implements Unbinder {
  private TeknikGorevliPersonelFragment target;

  private View viewTvImage;

  public TeknikGorevliPersonelFragment_ViewBinding(final TeknikGorevliPersonelFragment target,
      View source) {
    this.target = target;

    View view;
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tv_image' and method 'tv_image'");
    target.tv_image = Utils.castView(view, R.id.tv_image, "field 'tv_image'", TextView.class);
    viewTvImage = view;
    // The debouncing listener collapses rapid repeated taps, so tv_image() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_image();
      }
    });
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeknikGorevliPersonelFragment target = this.target;
    // The cleared target marks the binding as used up, so a second unbind fails instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.tv_image = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    // Kept in its own field because target.tv_image is nulled above.
    viewTvImage.setOnClickListener(null);
    viewTvImage = null;
  }
}
