/*
 * Connects a radyolojiFragment to its layout. The constructor assigns the fragment's TextView,
 * EditText and ExpandableRelativeLayout fields by id. It then gives the header and two buttons
 * debounced listeners that call RadyolojiLay(), btn_getHistory_rad() and btn_reply_rad() on the
 * fragment. unbind() nulls those fields, removes the listeners, and throws if it is called a
 * second time.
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

public class radyolojiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is what makes a repeated unbind()
   * fail.
   */
  private radyolojiFragment target;

  /**
   * These three views are kept only so that unbind() can detach their listeners.
   */
  private View RadyolojiLay;

  private View btn_getHistory_rad;

  private View btn_reply_rad;

  public radyolojiFragment_ViewBinding(final radyolojiFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException naming the quoted
    // field. The exception propagates out of ButterKnife.bind, so onCreateView never reaches
    // setText.
    target.tv_RadyolojiList = Utils.findRequiredViewAsType(source, R.id.tv_RadyolojiList, "field 'tv_RadyolojiList'", TextView.class);
    target.ed_Radyoloji = Utils.findRequiredViewAsType(source, R.id.ed_Radyoloji, "field 'ed_Radyoloji'", EditText.class);
    target.expandableRadyolojiList = Utils.findRequiredViewAsType(source, R.id.expandableRadyolojiList, "field 'expandableRadyolojiList'", ExpandableRelativeLayout.class);
    // The header id matches the handler name RadyolojiLay(), and the fragment looks up this same
    // id again inside that handler.
    View view = Utils.findRequiredView(source, R.id.RadyolojiLay, "method 'RadyolojiLay'");
    RadyolojiLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RadyolojiLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_rad, "method 'btn_getHistory_rad'");
    btn_getHistory_rad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_rad();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_rad, "method 'btn_reply_rad'");
    btn_reply_rad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_rad();
      }
    });
  }

  @Override
  public void unbind() {
    radyolojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() hits the check above.
    this.target = null;

    target.tv_RadyolojiList = null;
    target.ed_Radyoloji = null;
    target.expandableRadyolojiList = null;

    // Removing each listener drops the fragment reference that the listener captured and the view
    // still held.
    RadyolojiLay.setOnClickListener(null);
    RadyolojiLay = null;
    btn_getHistory_rad.setOnClickListener(null);
    btn_getHistory_rad = null;
    btn_reply_rad.setOnClickListener(null);
    btn_reply_rad = null;
  }
}
