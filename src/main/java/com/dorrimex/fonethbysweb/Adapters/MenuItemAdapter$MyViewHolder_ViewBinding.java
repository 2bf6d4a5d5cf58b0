/*
 * Wires the four view fields of a MenuItemAdapter.MyViewHolder to views found by id inside one
 * item view, and later clears them. The constructor looks up each view in source and fails when
 * one is absent or of the wrong type. unbind nulls the same fields and drops the holder, so a
 * second call throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class MenuItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MenuItemAdapter.MyViewHolder target;

  @UiThread
  public MenuItemAdapter$MyViewHolder_ViewBinding(MenuItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.menuAdi = Utils.findRequiredViewAsType(source, R.id.txtMenuAdi, "field 'menuAdi'", TextView.class);
    target.menuAciklama = Utils.findRequiredViewAsType(source, R.id.txtMenuAciklama, "field 'menuAciklama'", TextView.class);
    target.resim = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'resim'", ImageView.class);
    target.cardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layoutImg, "field 'cardRelativeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuAdi = null;
    target.menuAciklama = null;
    target.resim = null;
    target.cardRelativeLayout = null;
  }
}
