/*
 * Binds the layout, the patient-name TextView and the ListView of IlacSarfListesiActivity to its
 * fields by resource id, and clears those fields again on unbind.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class IlacSarfListesiActivity_ViewBinding implements Unbinder {
  private IlacSarfListesiActivity target;

  @UiThread
  public IlacSarfListesiActivity_ViewBinding(IlacSarfListesiActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IlacSarfListesiActivity_ViewBinding(IlacSarfListesiActivity target, View source) {
    this.target = target;

    // Fails at once if a view with this id is missing or is not of the given type.
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IlacSarfListesiActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
  }
}
