/*
 * Looks up the activity's sablon_aktar layout and sablonDetayListView list by id and assigns them
 * to the activity's fields. findRequiredViewAsType fails at once if either view is missing or has
 * a different type. The one-argument constructor searches the window's decor view. unbind sets
 * both fields to null and throws if the bindings were already cleared.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SablonAktarActivity_ViewBinding implements Unbinder {
  private SablonAktarActivity target;

  public SablonAktarActivity_ViewBinding(SablonAktarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SablonAktarActivity_ViewBinding(SablonAktarActivity target, View source) {
    this.target = target;

    target.sablon_aktar = Utils.findRequiredViewAsType(source, R.id.sablon_aktar, "field 'sablon_aktar'", RelativeLayout.class);
    target.sablonDetayListView = Utils.findRequiredViewAsType(source, R.id.sablon_detay_listesi, "field 'sablonDetayListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SablonAktarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sablon_aktar = null;
    target.sablonDetayListView = null;
  }
}
