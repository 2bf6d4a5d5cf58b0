/*
 * Links HastaOrderDetayActivity's two bound fields to their layout views by id and clears them
 * again on unbind.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HastaOrderDetayActivity_ViewBinding implements Unbinder {
  private HastaOrderDetayActivity target;

  public HastaOrderDetayActivity_ViewBinding(HastaOrderDetayActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HastaOrderDetayActivity_ViewBinding(HastaOrderDetayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewOnaySonuc, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'swipeRefreshLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HastaOrderDetayActivity target = this.target;
    // A second unbind fails because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
