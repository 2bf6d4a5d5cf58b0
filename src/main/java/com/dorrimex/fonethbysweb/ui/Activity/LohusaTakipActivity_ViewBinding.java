/*
 * Connects the activity's annotated view fields and its query-button handler to the inflated
 * layout, and later undoes that. The constructor looks up each required view under the given root
 * and assigns it to the matching field on the target. It also registers a debouncing click
 * listener on the query button that calls btnSorgula. unbind clears those fields and the listener,
 * and may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class LohusaTakipActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; set to null once unbound.
   */
  private LohusaTakipActivity target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View view2131296448;

  @UiThread
  public LohusaTakipActivity_ViewBinding(LohusaTakipActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be part of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LohusaTakipActivity_ViewBinding(final LohusaTakipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type; the description string names the field in
    // that error.
    target.lstLohusaTakip = Utils.findRequiredViewAsType(source, R.id.lstLohusaTakip, "field 'lstLohusaTakip'", ListView.class);
    target.spnLohusaTakip = Utils.findRequiredViewAsType(source, R.id.spnLohusaTakip, "field 'spnLohusaTakip'", Spinner.class);
    target.lay_lohusaTakip = Utils.findRequiredViewAsType(source, R.id.lay_lohusaTakip, "field 'lay_lohusaTakip'", RelativeLayout.class);
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    view2131296448 = view;
    // The debouncing listener filters out repeat clicks that arrive before the first one is
    // processed, so fast taps do not start several loads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnSorgula();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LohusaTakipActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstLohusaTakip = null;
    target.spnLohusaTakip = null;
    target.lay_lohusaTakip = null;
    target.btnFormEkle = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // class.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
