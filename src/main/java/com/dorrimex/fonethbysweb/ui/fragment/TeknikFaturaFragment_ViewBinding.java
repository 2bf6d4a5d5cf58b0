/*
 * Binds four views from the layout into a TeknikFaturaFragment's fields and routes clicks on the
 * lay_img_tv view to the fragment's handler. That view gets a listener but no field on the
 * fragment. unbind nulls the fields and detaches the listener, and throws if called twice.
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

public class TeknikFaturaFragment_ViewBinding implements Unbinder {
  private TeknikFaturaFragment target;

  /**
   * The only reference to the clickable layout, since the fragment keeps no field for it; unbind
   * needs it to remove the listener.
   */
  private View layImgTvView;

  public TeknikFaturaFragment_ViewBinding(final TeknikFaturaFragment target, View source) {
    this.target = target;

    View view;
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.tv_image = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tv_image'", TextView.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_img_tv, "method 'lay_img_tv'");
    layImgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the handler takes no arguments.
        target.lay_img_tv();
      }
    });
  }

  @Override
  public void unbind() {
    TeknikFaturaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.tv_image = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    // Removing the listener ends the captured reference from this view back to the fragment.
    layImgTvView.setOnClickListener(null);
    layImgTvView = null;
  }
}
