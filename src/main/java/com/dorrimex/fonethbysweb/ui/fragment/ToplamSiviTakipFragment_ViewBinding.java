/*
 * Binds seven views of the fragment's inflated layout to its package-visible fields and clears
 * them again on unbind. The constructor looks up each view by id, and Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class ToplamSiviTakipFragment_ViewBinding implements Unbinder {
  private ToplamSiviTakipFragment target;

  public ToplamSiviTakipFragment_ViewBinding(ToplamSiviTakipFragment target, View source) {
    this.target = target;

    target.balansLay = Utils.findRequiredViewAsType(source, R.id.balansLay, "field 'balansLay'", LinearLayout.class);
    target.txtAldigiSivi = Utils.findRequiredViewAsType(source, R.id.txtAldigiSivi, "field 'txtAldigiSivi'", TextView.class);
    target.txtCikardigiSivi = Utils.findRequiredViewAsType(source, R.id.txtCikardigiSivi, "field 'txtCikardigiSivi'", TextView.class);
    target.txtBalans = Utils.findRequiredViewAsType(source, R.id.txtBalans, "field 'txtBalans'", TextView.class);
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ToplamSiviTakipFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.balansLay = null;
    target.txtAldigiSivi = null;
    target.txtCikardigiSivi = null;
    target.txtBalans = null;
    target.lstView = null;
    target.linearlayout = null;
    target.swipeRefreshLayout = null;
  }
}
