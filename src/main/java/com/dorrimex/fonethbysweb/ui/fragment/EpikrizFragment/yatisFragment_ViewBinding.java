/*
 * Wires a yatisFragment to its inflated view: the constructor looks up six widgets by id into the
 * fragment's fields and sets click listeners on four more views that call the matching fragment
 * methods. unbind reverses this, clearing the fragment's fields and detaching the listeners so the
 * views no longer reach the fragment. Each instance can be unbound once; a second unbind throws.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class yatisFragment_ViewBinding implements Unbinder {
  private yatisFragment target;

  /**
   * These click views are kept only so unbind can remove their listeners later.
   */
  private View yogunBakimLayView;
  private View refakatLayView;
  private View btnGetHistoryYbakimView;
  private View btnReplyYbakimView;

  public yatisFragment_ViewBinding(final yatisFragment target, View source) {
    this.target = target;

    View view;
    // The quoted "field ..." and "method ..." strings name the member in the error raised when a
    // required view is absent from the inflated layout.
    target.tv_yogunBakim = Utils.findRequiredViewAsType(source, R.id.tv_yogunBakim, "field 'tv_yogunBakim'", TextView.class);
    target.tv_Refakat = Utils.findRequiredViewAsType(source, R.id.tv_Refakat, "field 'tv_Refakat'", TextView.class);
    target.ed_yogunBakim = Utils.findRequiredViewAsType(source, R.id.ed_yogunBakim, "field 'ed_yogunBakim'", EditText.class);
    target.ed_Refakat = Utils.findRequiredViewAsType(source, R.id.ed_Refakat, "field 'ed_Refakat'", EditText.class);
    target.expandableyogunBakim = Utils.findRequiredViewAsType(source, R.id.expandableyogunBakim, "field 'expandableyogunBakim'", ExpandableRelativeLayout.class);
    target.expandableRefakat = Utils.findRequiredViewAsType(source, R.id.expandableRefakat, "field 'expandableRefakat'", ExpandableRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.yogunBakimLay, "method 'yogunBakimLay'");
    yogunBakimLayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap toggles the section only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yogunBakimLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.RefakatLay, "method 'RefakatLay'");
    refakatLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RefakatLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_ybakim, "method 'btn_getHistory_ybakim'");
    btnGetHistoryYbakimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_ybakim();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_ybakim, "method 'btn_reply_ybakim'");
    btnReplyYbakimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_ybakim();
      }
    });
  }

  @Override
  public void unbind() {
    yatisFragment target = this.target;
    // target doubles as the bound flag: it is nulled right away, so a repeated unbind fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yogunBakim = null;
    target.tv_Refakat = null;
    target.ed_yogunBakim = null;
    target.ed_Refakat = null;
    target.expandableyogunBakim = null;
    target.expandableRefakat = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling a fragment whose view fields are now null.
    yogunBakimLayView.setOnClickListener(null);
    yogunBakimLayView = null;
    refakatLayView.setOnClickListener(null);
    refakatLayView = null;
    btnGetHistoryYbakimView.setOnClickListener(null);
    btnGetHistoryYbakimView = null;
    btnReplyYbakimView.setOnClickListener(null);
    btnReplyYbakimView = null;
  }
}
