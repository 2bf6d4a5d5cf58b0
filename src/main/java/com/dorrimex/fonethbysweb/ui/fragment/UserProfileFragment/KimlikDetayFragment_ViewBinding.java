/*
 * Connects the three text views of KimlikDetayFragment to the layout by id, and clears them in
 * unbind. A missing or wrongly typed view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class KimlikDetayFragment_ViewBinding implements Unbinder {
  private KimlikDetayFragment target;

  public KimlikDetayFragment_ViewBinding(KimlikDetayFragment target, View source) {
    this.target = target;

    target.txtNufusIli = Utils.findRequiredViewAsType(source, R.id.txtNufusIli, "field 'txtNufusIli'", TextView.class);
    target.txtNufusIlce = Utils.findRequiredViewAsType(source, R.id.txtNufusIlce, "field 'txtNufusIlce'", TextView.class);
    target.txtMedeniHali = Utils.findRequiredViewAsType(source, R.id.txtMedeniHali, "field 'txtMedeniHali'", TextView.class);
  }

  @Override
  public void unbind() {
    KimlikDetayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is rejected by the check above.
    this.target = null;

    target.txtNufusIli = null;
    target.txtNufusIlce = null;
    target.txtMedeniHali = null;
  }
}
