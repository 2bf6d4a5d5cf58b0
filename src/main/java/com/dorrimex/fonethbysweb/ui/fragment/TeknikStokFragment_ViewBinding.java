/*
 * Connects TeknikStokFragment's list, label, layout, refresh and searchable-spinner fields to
 * views under a root view, and sends taps on lay_img_tv to the fragment's lay_img_tv, which opens
 * the depot picker. The fragment's onCreateView depends on all five fields being set here before
 * it uses them. A missing id or wrong view type throws during construction, and unbind releases
 * everything once.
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class TeknikStokFragment_ViewBinding implements Unbinder {
  private TeknikStokFragment target;

  private View viewLayImgTv;

  public TeknikStokFragment_ViewBinding(final TeknikStokFragment target, View source) {
    this.target = target;

    View view;
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.tv_image = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tv_image'", TextView.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    // lay_img_tv uses this spinner, so it must be bound before the click listener below can fire.
    target.searchSpinner = Utils.findRequiredViewAsType(source, R.id.searchSpinner, "field 'searchSpinner'", SearchableSpinner.class);
    view = Utils.findRequiredView(source, R.id.lay_img_tv, "method 'lay_img_tv'");
    viewLayImgTv = view;
    // The debouncing listener collapses rapid taps, so the picker is not opened twice by one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_img_tv();
      }
    });
  }

  @Override
  public void unbind() {
    TeknikStokFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.tv_image = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;
    target.searchSpinner = null;

    // The listener is detached through the stored view, since lay_img_tv has no fragment field.
    viewLayImgTv.setOnClickListener(null);
    viewLayImgTv = null;
  }
}
