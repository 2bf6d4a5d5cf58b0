/*
 * Looks up the activity's sablondan_al layout (id sablondan_Al) and sablonListView list (id
 * sablon_listesi) and assigns them to its fields. findRequiredViewAsType fails if either view is
 * missing or has a different type. The one-argument constructor searches the window's decor view.
 * unbind sets both fields to null and throws on a second call.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SablondanAlActivity_ViewBinding implements Unbinder {
  private SablondanAlActivity target;

  public SablondanAlActivity_ViewBinding(SablondanAlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SablondanAlActivity_ViewBinding(SablondanAlActivity target, View source) {
    this.target = target;

    target.sablondan_al = Utils.findRequiredViewAsType(source, R.id.sablondan_Al, "field 'sablondan_al'", RelativeLayout.class);
    target.sablonListView = Utils.findRequiredViewAsType(source, R.id.sablon_listesi, "field 'sablonListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SablondanAlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sablondan_al = null;
    target.sablonListView = null;
  }
}
