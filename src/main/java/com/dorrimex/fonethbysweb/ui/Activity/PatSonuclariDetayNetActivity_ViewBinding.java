/*
 * Assigns the layout's lay_epikriz view to PatSonuclariDetayNetActivity and clears it on unbind.
 * The one-argument constructor searches the activity's whole window through its decor view. The
 * lookup throws when the id is missing or the view is not a RelativeLayout.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PatSonuclariDetayNetActivity_ViewBinding implements Unbinder {
  private PatSonuclariDetayNetActivity target;

  @UiThread
  public PatSonuclariDetayNetActivity_ViewBinding(PatSonuclariDetayNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatSonuclariDetayNetActivity_ViewBinding(PatSonuclariDetayNetActivity target,
      View source) {
    this.target = target;

    target.lay_epikriz = Utils.findRequiredViewAsType(source, R.id.lay_epikriz, "field 'lay_epikriz'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PatSonuclariDetayNetActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_epikriz = null;
  }
}
