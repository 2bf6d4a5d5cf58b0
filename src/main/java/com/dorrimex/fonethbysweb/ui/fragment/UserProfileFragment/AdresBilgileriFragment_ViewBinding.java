/*
 * Wires the three text views of AdresBilgileriFragment to the layout by id in the constructor and
 * sets them back to null in unbind. A missing or wrongly typed view makes construction throw, and
 * a second unbind throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AdresBilgileriFragment_ViewBinding implements Unbinder {
  private AdresBilgileriFragment target;

  public AdresBilgileriFragment_ViewBinding(AdresBilgileriFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message when the lookup fails.
    target.txtAdresIli = Utils.findRequiredViewAsType(source, R.id.txtAdresIli, "field 'txtAdresIli'", TextView.class);
    target.txtAdressIlce = Utils.findRequiredViewAsType(source, R.id.txtAdressIlce, "field 'txtAdressIlce'", TextView.class);
    target.txtBeyanAdres = Utils.findRequiredViewAsType(source, R.id.txtBeyanAdres, "field 'txtBeyanAdres'", TextView.class);
  }

  @Override
  public void unbind() {
    AdresBilgileriFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.txtAdresIli = null;
    target.txtAdressIlce = null;
    target.txtBeyanAdres = null;
  }
}
