/*
 * Binds the three text views of TelefonBilgileriFragment by id in the constructor and nulls them
 * in unbind. A missing or wrongly typed view throws during construction, and calling unbind a
 * second time throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class TelefonBilgileriFragment_ViewBinding implements Unbinder {
  private TelefonBilgileriFragment target;

  public TelefonBilgileriFragment_ViewBinding(TelefonBilgileriFragment target, View source) {
    this.target = target;

    target.txtCepTel = Utils.findRequiredViewAsType(source, R.id.txtCepTel, "field 'txtCepTel'", TextView.class);
    // All three ids must exist in the layout even though only txtCepTel gets text, because a
    // missing one makes binding throw.
    target.txtEvTel = Utils.findRequiredViewAsType(source, R.id.txtEvTel, "field 'txtEvTel'", TextView.class);
    target.txtIsTel = Utils.findRequiredViewAsType(source, R.id.txtIsTel, "field 'txtIsTel'", TextView.class);
  }

  @Override
  public void unbind() {
    TelefonBilgileriFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCepTel = null;
    target.txtEvTel = null;
    target.txtIsTel = null;
  }
}
