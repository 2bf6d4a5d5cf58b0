/*
 * Binds a list, a layout and a floating action button from a view tree into fields of a
 * HastaTransferTakip, with no click handlers; unbind() nulls those fields and throws if called
 * twice.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class HastaTransferTakip_ViewBinding implements Unbinder {
  private HastaTransferTakip target;

  public HastaTransferTakip_ViewBinding(HastaTransferTakip target) {
    // The content view must already be set before this lookup through the decor view, or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public HastaTransferTakip_ViewBinding(HastaTransferTakip target, View source) {
    this.target = target;

    target.lstTransfer = Utils.findRequiredViewAsType(source, R.id.lstTransfer, "field 'lstTransfer'", ListView.class);
    target.lay_htTakip = Utils.findRequiredViewAsType(source, R.id.lay_htTakip, "field 'lay_htTakip'", RelativeLayout.class);
    target.btnTransferEkle = Utils.findRequiredViewAsType(source, R.id.btnTransferEkle, "field 'btnTransferEkle'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, so a second call throws.
    HastaTransferTakip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstTransfer = null;
    target.lay_htTakip = null;
    target.btnTransferEkle = null;
  }
}
