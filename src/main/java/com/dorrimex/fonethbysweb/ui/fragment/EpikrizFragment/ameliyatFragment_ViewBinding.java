/*
 * Binds an ameliyatFragment to its layout by assigning two TextViews, two EditTexts and two
 * expandable sections. It also attaches click listeners that forward to six of the fragment's
 * methods. Header rows and buttons are looked up only as click sources, and each is kept in its
 * own field so unbind can detach it. unbind nulls the fragment's fields, removes every listener,
 * and throws if called a second time.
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

public class ameliyatFragment_ViewBinding implements Unbinder {
  private ameliyatFragment target;

  /**
   * These six views are held only so that unbind can remove their listeners. None of them is
   * exposed to the fragment.
   */
  private View anesteziNotuLayView;

  private View anesteziListLayView;

  private View btnGetHistoryNotView;

  private View btnGetHistoryListView;

  private View btnReplyNotView;

  private View btnReplyListView;

  public ameliyatFragment_ViewBinding(final ameliyatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type, naming the field in
    // the message.
    target.tv_AnesteziNotu = Utils.findRequiredViewAsType(source, R.id.tv_AnesteziNotu, "field 'tv_AnesteziNotu'", TextView.class);
    target.ed_AnesteziNotu = Utils.findRequiredViewAsType(source, R.id.ed_AnesteziNotu, "field 'ed_AnesteziNotu'", EditText.class);
    target.tv_AnesteziList = Utils.findRequiredViewAsType(source, R.id.tv_AnesteziList, "field 'tv_AnesteziList'", TextView.class);
    target.ed_AnesteziList = Utils.findRequiredViewAsType(source, R.id.ed_AnesteziList, "field 'ed_AnesteziList'", EditText.class);
    target.expandableAnesteziNotu = Utils.findRequiredViewAsType(source, R.id.expandableAnesteziNotu, "field 'expandableAnesteziNotu'", ExpandableRelativeLayout.class);
    target.expandableAnesteziList = Utils.findRequiredViewAsType(source, R.id.expandableAnesteziList, "field 'expandableAnesteziList'", ExpandableRelativeLayout.class);
    // Header rows have no field in the fragment, so the description names only the method, and the
    // view is stored here alone.
    view = Utils.findRequiredView(source, R.id.AnesteziNotuLay, "method 'AnesteziNotuLay'");
    anesteziNotuLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AnesteziNotuLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.AnesteziListLay, "method 'AnesteziListLay'");
    anesteziListLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AnesteziListLay();
      }
    });
    // The four buttons follow the same pattern: one required lookup, one stored view and one
    // debounced listener calling a fragment method.
    view = Utils.findRequiredView(source, R.id.btn_getHistory_Not, "method 'btn_getHistory_Not'");
    btnGetHistoryNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_Not();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_list, "method 'btn_getHistory_list'");
    btnGetHistoryListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_list();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_not, "method 'btn_reply_not'");
    btnReplyNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_not();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_list, "method 'btn_reply_list'");
    btnReplyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_list();
      }
    });
  }

  @Override
  public void unbind() {
    ameliyatFragment target = this.target;
    // Guards against unbinding twice. The first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it holds no views after unbind.
    target.tv_AnesteziNotu = null;
    target.ed_AnesteziNotu = null;
    target.tv_AnesteziList = null;
    target.ed_AnesteziList = null;
    target.expandableAnesteziNotu = null;
    target.expandableAnesteziList = null;

    // The listeners capture the final target, so removing them lets these views stop keeping the
    // fragment reachable.
    anesteziNotuLayView.setOnClickListener(null);
    anesteziNotuLayView = null;
    anesteziListLayView.setOnClickListener(null);
    anesteziListLayView = null;
    btnGetHistoryNotView.setOnClickListener(null);
    btnGetHistoryNotView = null;
    btnGetHistoryListView.setOnClickListener(null);
    btnGetHistoryListView = null;
    btnReplyNotView.setOnClickListener(null);
    btnReplyNotView = null;
    btnReplyListView.setOnClickListener(null);
    btnReplyListView = null;
  }
}
