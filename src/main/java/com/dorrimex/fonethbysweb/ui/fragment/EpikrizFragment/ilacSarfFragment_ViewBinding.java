/*
 * Connects an ilacSarfFragment to its inflated layout. The constructor finds six views by id and
 * writes them into the fragment's fields. It then attaches debounced click listeners to four
 * views, which call ilacSarfLay, SarfMalzemeLay, btn_getHistory_ilac and btn_reply_ilac. Those
 * four views are held here so unbind can detach the same instances. Binding happens once in the
 * constructor, and unbind reverses it once by nulling the fragment's fields and the stored views.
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

public class ilacSarfFragment_ViewBinding implements Unbinder {
  private ilacSarfFragment target;

  private View ilacSarfLayView;

  private View sarfMalzemeLayView;

  private View btnGetHistoryIlacView;

  private View btnReplyIlacView;

  /**
   * target is final because the anonymous listeners capture it. They call the fragment directly,
   * not through this.target, so they keep working until unbind removes them.
   */
  public ilacSarfFragment_ViewBinding(final ilacSarfFragment target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.tv_ilacSarf is absent from source or is not a TextView, and the quoted text
    // names the field in that error.
    target.tv_ilacSarf = Utils.findRequiredViewAsType(source, R.id.tv_ilacSarf, "field 'tv_ilacSarf'", TextView.class);
    target.tv_SarfMalzeme = Utils.findRequiredViewAsType(source, R.id.tv_SarfMalzeme, "field 'tv_SarfMalzeme'", TextView.class);
    target.ed_ilacSarf = Utils.findRequiredViewAsType(source, R.id.ed_ilacSarf, "field 'ed_ilacSarf'", EditText.class);
    target.ed_SarfMalzeme = Utils.findRequiredViewAsType(source, R.id.ed_SarfMalzeme, "field 'ed_SarfMalzeme'", EditText.class);
    target.expandableilacSarf = Utils.findRequiredViewAsType(source, R.id.expandableilacSarf, "field 'expandableilacSarf'", ExpandableRelativeLayout.class);
    target.expandableSarfMalzeme = Utils.findRequiredViewAsType(source, R.id.expandableSarfMalzeme, "field 'expandableSarfMalzeme'", ExpandableRelativeLayout.class);
    // findRequiredView checks only that the view is present, not its type, since only
    // setOnClickListener, which every View has, is used on it.
    view = Utils.findRequiredView(source, R.id.ilacSarfLay, "method 'ilacSarfLay'");
    ilacSarfLayView = view;
    // doClick ignores the clicked view p0 and calls the handler with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ilacSarfLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.SarfMalzemeLay, "method 'SarfMalzemeLay'");
    sarfMalzemeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SarfMalzemeLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_ilac, "method 'btn_getHistory_ilac'");
    btnGetHistoryIlacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_ilac();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_ilac, "method 'btn_reply_ilac'");
    btnReplyIlacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_ilac();
      }
    });
  }

  @Override
  public void unbind() {
    ilacSarfFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws here instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's toggle and button handlers would throw NullPointerException if
    // called, since they dereference these fields. The listeners are removed below, so clicks no
    // longer reach them.
    target.tv_ilacSarf = null;
    target.tv_SarfMalzeme = null;
    target.ed_ilacSarf = null;
    target.ed_SarfMalzeme = null;
    target.expandableilacSarf = null;
    target.expandableSarfMalzeme = null;

    // Each listener is removed before its stored view is cleared, which releases the anonymous
    // objects that hold the fragment.
    ilacSarfLayView.setOnClickListener(null);
    ilacSarfLayView = null;
    sarfMalzemeLayView.setOnClickListener(null);
    sarfMalzemeLayView = null;
    btnGetHistoryIlacView.setOnClickListener(null);
    btnGetHistoryIlacView = null;
    btnReplyIlacView.setOnClickListener(null);
    btnReplyIlacView = null;
  }
}
