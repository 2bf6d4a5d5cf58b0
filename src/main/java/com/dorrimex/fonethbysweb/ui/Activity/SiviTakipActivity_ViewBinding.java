/*
 * Finds the three required views of SiviTakipActivity by id and assigns them to its
 * package-private fields, then clears those fields on unbind. The one-argument constructor
 * searches from the window's decor view. findRequiredViewAsType throws if a view is absent or has
 * the wrong type, and names the field in its message.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class SiviTakipActivity_ViewBinding implements Unbinder {
  private SiviTakipActivity target;

  public SiviTakipActivity_ViewBinding(SiviTakipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiviTakipActivity_ViewBinding(SiviTakipActivity target, View source) {
    this.target = target;

    target.lstLohusaTakip = Utils.findRequiredViewAsType(source, R.id.lstLohusaTakip, "field 'lstLohusaTakip'", ListView.class);
    target.lay_lohusaTakip = Utils.findRequiredViewAsType(source, R.id.lay_lohusaTakip, "field 'lay_lohusaTakip'", RelativeLayout.class);
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SiviTakipActivity target = this.target;
    // The first unbind drops the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstLohusaTakip = null;
    target.lay_lohusaTakip = null;
    target.btnFormEkle = null;
  }
}
