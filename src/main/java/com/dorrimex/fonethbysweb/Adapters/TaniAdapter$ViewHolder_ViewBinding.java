/*
 * Performs ButterKnife view binding for TaniAdapter.ViewHolder. The constructor looks up three
 * views in the row and stores them in the holder's public fields, and unbind clears them again.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class TaniAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaniAdapter.ViewHolder target;

  public TaniAdapter$ViewHolder_ViewBinding(TaniAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another view type, and it names the
    // field in its error message.
    target.taniKod = Utils.findRequiredViewAsType(source, R.id.kod, "field 'taniKod'", TextView.class);
    target.taniAdi = Utils.findRequiredViewAsType(source, R.id.aciklama, "field 'taniAdi'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TaniAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taniKod = null;
    target.taniAdi = null;
    target.checkBox = null;
  }
}
