/*
 * Connects TeknikIslemlerFragment's list, label, layout and refresh fields to views under a root
 * view, and sends taps on lay_img_tv to the fragment's lay_img_tv method. The constructor binds
 * everything in one pass, and unbind undoes it once. A missing id or wrong view type throws during
 * construction.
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

public class TeknikIslemlerFragment_ViewBinding implements Unbinder {
  private TeknikIslemlerFragment target;

  private View viewLayImgTv;

  public TeknikIslemlerFragment_ViewBinding(final TeknikIslemlerFragment target, View source) {
    this.target = target;

    View view;
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.tv_image = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tv_image'", TextView.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    // lay_img_tv is only a click target with no fragment field, so its view is held here to detach
    // the listener later.
    view = Utils.findRequiredView(source, R.id.lay_img_tv, "method 'lay_img_tv'");
    viewLayImgTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay_img_tv();
      }
    });
  }

  @Override
  public void unbind() {
    TeknikIslemlerFragment target = this.target;
    // Nulling target before the field resets makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.tv_image = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    viewLayImgTv.setOnClickListener(null);
    viewLayImgTv = null;
  }
}
