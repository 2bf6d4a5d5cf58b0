/*
 * Connects the layout's views to PatSonuclariActivity's package-visible fields and routes clicks
 * on the query button to btnSorgula; unbind undoes both. The one-argument constructor searches the
 * activity's whole window through its decor view. Each required lookup throws if the id is missing
 * or the view has the wrong type.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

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

public class PatSonuclariActivity_ViewBinding implements Unbinder {
  private PatSonuclariActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View btnSorgulaView;

  @UiThread
  public PatSonuclariActivity_ViewBinding(PatSonuclariActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatSonuclariActivity_ViewBinding(final PatSonuclariActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    target.spinnerRadyoloji = Utils.findRequiredViewAsType(source, R.id.spinnerRadyoloji, "field 'spinnerRadyoloji'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    btnSorgulaView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so rapid
    // taps start one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSorgula();
      }
    });
  }

  @Override
  public void unbind() {
    PatSonuclariActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.hastaBilgiLayout = null;
    target.labSonuclariLayout = null;
    target.spinnerRadyoloji = null;

    btnSorgulaView.setOnClickListener(null);
    btnSorgulaView = null;
  }
}
