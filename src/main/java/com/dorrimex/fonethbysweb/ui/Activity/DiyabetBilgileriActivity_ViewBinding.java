/*
 * Binds the diabetes screen's container, patient name label and list into a
 * DiyabetBilgileriActivity and clears them again in unbind. The class is abstract, so the
 * constructor receives an instance of some concrete subclass.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DiyabetBilgileriActivity_ViewBinding implements Unbinder {
  private DiyabetBilgileriActivity target;

  public DiyabetBilgileriActivity_ViewBinding(DiyabetBilgileriActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiyabetBilgileriActivity_ViewBinding(DiyabetBilgileriActivity target, View source) {
    this.target = target;

    target.diyabetLayout = Utils.findRequiredViewAsType(source, R.id.diyabetLayout, "field 'diyabetLayout'", LinearLayout.class);
    // The layout id starts with a capital letter while the field does not; the lookup uses the id
    // as written.
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.HastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.diyabetList, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DiyabetBilgileriActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diyabetLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
  }
}
