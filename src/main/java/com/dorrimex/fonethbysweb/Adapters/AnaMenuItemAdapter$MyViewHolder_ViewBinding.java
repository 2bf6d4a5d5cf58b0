/*
 * Binds the five views of one main menu row to the public fields of
 * AnaMenuItemAdapter.MyViewHolder and clears them again. ButterKnife.bind in the holder's
 * constructor creates this class. Its constructor looks up each view by id under the row view, and
 * unbind drops the references.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AnaMenuItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AnaMenuItemAdapter.MyViewHolder target;

  public AnaMenuItemAdapter$MyViewHolder_ViewBinding(AnaMenuItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under the row or the view is not of the given
    // type. The quoted field name is put into that error message.
    target.menuAdi = Utils.findRequiredViewAsType(source, R.id.txtMenuAdi, "field 'menuAdi'", TextView.class);
    target.menuAciklama = Utils.findRequiredViewAsType(source, R.id.txtMenuAciklama, "field 'menuAciklama'", TextView.class);
    target.resim = Utils.findRequiredViewAsType(source, R.id.resim, "field 'resim'", ImageView.class);
    target.cardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.card_rlt1, "field 'cardRelativeLayout'", RelativeLayout.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", TextView.class);
  }

  @Override
  public void unbind() {
    AnaMenuItemAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuAdi = null;
    target.menuAciklama = null;
    target.resim = null;
    target.cardRelativeLayout = null;
    target.notification = null;
  }
}
