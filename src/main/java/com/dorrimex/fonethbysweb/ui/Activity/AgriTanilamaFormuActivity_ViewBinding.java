/*
 * Connects the views of the layout already set on AgriTanilamaFormuActivity to its fields and
 * routes clicks on btnSorgula and btnEkle to the methods of the same names. The constructor fills
 * the fields and attaches both listeners; unbind clears the fields and listeners once, with the
 * target reference serving as the bound or released flag.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AgriTanilamaFormuActivity_ViewBinding implements Unbinder {
  private AgriTanilamaFormuActivity target;

  /**
   * The two saved views let unbind detach both click listeners after the fields are cleared.
   */
  private View view2131296448;

  private View view2131296411;

  @UiThread
  public AgriTanilamaFormuActivity_ViewBinding(AgriTanilamaFormuActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgriTanilamaFormuActivity_ViewBinding(final AgriTanilamaFormuActivity target, View source) {
    this.target = target;

    View view;
    target.spinnerRadyoloji = Utils.findRequiredViewAsType(source, R.id.spinnerRadyoloji, "field 'spinnerRadyoloji'", Spinner.class);
    target.SonuclarLayout = Utils.findRequiredViewAsType(source, R.id.SonuclarLayout, "field 'SonuclarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "field 'btnSorgula' and method 'btnSorgula'");
    target.btnSorgula = Utils.castView(view, R.id.btnSorgula, "field 'btnSorgula'", Button.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSorgula();
      }
    });
    target.lstAgriSonuclari = Utils.findRequiredViewAsType(source, R.id.lstAgriSonuclari, "field 'lstAgriSonuclari'", ListView.class);
    // btnEkle has a click binding but no field, so it is neither cast nor assigned on the target.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgriTanilamaFormuActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerRadyoloji = null;
    target.SonuclarLayout = null;
    target.btnSorgula = null;
    target.lstAgriSonuclari = null;

    // Both listeners are removed so neither button keeps the activity reachable after unbind.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
