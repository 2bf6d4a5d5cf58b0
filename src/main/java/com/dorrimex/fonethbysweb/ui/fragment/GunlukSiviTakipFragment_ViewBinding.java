/*
 * Connects GunlukSiviTakipFragment's list, layout and refresh-layout fields to views of its
 * inflated layout, looked up by id. Each lookup is a required one, so a missing or mistyped view
 * fails at bind time rather than later.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class GunlukSiviTakipFragment_ViewBinding implements Unbinder {
  private GunlukSiviTakipFragment target;

  public GunlukSiviTakipFragment_ViewBinding(GunlukSiviTakipFragment target, View source) {
    this.target = target;

    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GunlukSiviTakipFragment target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are set to null so that the fragment no longer holds views after they are
    // torn down.
    target.lstView = null;
    target.linearlayout = null;
    target.swipeRefreshLayout = null;
  }
}
