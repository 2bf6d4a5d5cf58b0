/*
 * Binds the three annotated view fields of YatakBilgileriActivity by id and sets them back to null
 * on unbind.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class YatakBilgileriActivity_ViewBinding implements Unbinder {
  private YatakBilgileriActivity target;

  @UiThread
  public YatakBilgileriActivity_ViewBinding(YatakBilgileriActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YatakBilgileriActivity_ViewBinding(YatakBilgileriActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.hastabilgileriLayout = Utils.findRequiredViewAsType(source, R.id.hastabilgileriLayout, "field 'hastabilgileriLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YatakBilgileriActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.hastabilgileriLayout = null;
  }
}
