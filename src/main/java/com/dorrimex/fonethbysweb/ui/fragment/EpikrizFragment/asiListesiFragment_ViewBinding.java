/*
 * Connects an asiListesiFragment to its inflated layout. The constructor looks up a TextView, an
 * EditText and an ExpandableRelativeLayout by id and writes them into the fragment's fields. It
 * then attaches debounced click listeners to three views, which call the fragment's RadyolojiLay,
 * btn_getHistory_rad and btn_reply_rad. The three clicked views are kept here so unbind can detach
 * their listeners later. Unbind may run only once, and it leaves the fragment's fields null.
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

public class asiListesiFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call detects that null.
   */
  private asiListesiFragment target;

  private View radyolojiLayView;

  private View btnGetHistoryRadView;

  private View btnReplyRadView;

  public asiListesiFragment_ViewBinding(final asiListesiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.tv_RadyolojiList = Utils.findRequiredViewAsType(source, R.id.tv_RadyolojiList, "field 'tv_RadyolojiList'", TextView.class);
    target.ed_Radyoloji = Utils.findRequiredViewAsType(source, R.id.ed_Radyoloji, "field 'ed_Radyoloji'", EditText.class);
    target.expandableRadyolojiList = Utils.findRequiredViewAsType(source, R.id.expandableRadyolojiList, "field 'expandableRadyolojiList'", ExpandableRelativeLayout.class);
    // The view is also stored in a field because unbind needs this same instance to remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.RadyolojiLay, "method 'RadyolojiLay'");
    radyolojiLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RadyolojiLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_rad, "method 'btn_getHistory_rad'");
    btnGetHistoryRadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_rad();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_rad, "method 'btn_reply_rad'");
    btnReplyRadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_rad();
      }
    });
  }

  @Override
  public void unbind() {
    asiListesiFragment target = this.target;
    // The first call nulls target, so any later call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_RadyolojiList = null;
    target.ed_Radyoloji = null;
    target.expandableRadyolojiList = null;

    // Removing each listener drops the anonymous object that captures the fragment, and only then
    // is the stored view reference cleared.
    radyolojiLayView.setOnClickListener(null);
    radyolojiLayView = null;
    btnGetHistoryRadView.setOnClickListener(null);
    btnGetHistoryRadView = null;
    btnReplyRadView.setOnClickListener(null);
    btnReplyRadView = null;
  }
}
