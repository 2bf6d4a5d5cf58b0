/*
 * Fills the layout, list and add-button fields of BasiKayitFormuActivity from a root view, and
 * clears them again on unbind(); it attaches no listeners, because the activity sets its own in
 * onCreate. Each lookup throws if the id is missing or the view has a different type.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class BasiKayitFormuActivity_ViewBinding implements Unbinder {
  private BasiKayitFormuActivity target;

  public BasiKayitFormuActivity_ViewBinding(BasiKayitFormuActivity target) {
    // The decor view is the root, so this constructor works only once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BasiKayitFormuActivity_ViewBinding(BasiKayitFormuActivity target, View source) {
    this.target = target;

    target.lay_basiKayit = Utils.findRequiredViewAsType(source, R.id.lay_basiKayit, "field 'lay_basiKayit'", RelativeLayout.class);
    target.lstBasiKayit = Utils.findRequiredViewAsType(source, R.id.lstBasiKayit, "field 'lstBasiKayit'", ListView.class);
    target.btnAddBasiKayit = Utils.findRequiredViewAsType(source, R.id.btnAddBasiKayit, "field 'btnAddBasiKayit'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BasiKayitFormuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw.
    this.target = null;

    target.lay_basiKayit = null;
    target.lstBasiKayit = null;
    target.btnAddBasiKayit = null;
  }
}
