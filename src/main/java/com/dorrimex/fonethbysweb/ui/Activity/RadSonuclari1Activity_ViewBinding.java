/*
 * Connects RadSonuclari1Activity's bound fields and its btnSorgula click handler to views looked
 * up by id, failing when a required view is absent. ButterKnife.bind locates this class by name;
 * unbind later clears every reference it set.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class RadSonuclari1Activity_ViewBinding implements Unbinder {
  private RadSonuclari1Activity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View view2131296448;

  @UiThread
  public RadSonuclari1Activity_ViewBinding(RadSonuclari1Activity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadSonuclari1Activity_ViewBinding(final RadSonuclari1Activity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    target.spinnerRadyoloji = Utils.findRequiredViewAsType(source, R.id.spinnerRadyoloji, "field 'spinnerRadyoloji'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    view2131296448 = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of clicks starts a single
    // query task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSorgula();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadSonuclari1Activity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.hastaBilgiLayout = null;
    target.labSonuclariLayout = null;
    target.spinnerRadyoloji = null;

    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
