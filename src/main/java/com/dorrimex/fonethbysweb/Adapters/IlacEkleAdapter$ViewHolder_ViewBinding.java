/*
 * Binds and unbinds the ilacAdi TextView of an IlacEkleAdapter.ViewHolder. The constructor looks
 * the view up by id inside the row view and stores it on the holder. unbind clears both the stored
 * target and that field, so it can succeed only once per binding.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class IlacEkleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IlacEkleAdapter.ViewHolder target;

  @UiThread
  public IlacEkleAdapter$ViewHolder_ViewBinding(IlacEkleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails right away if the row has no view with this id or
    // the view is not a TextView.
    target.ilacAdi = Utils.findRequiredViewAsType(source, R.id.ilacAdi, "field 'ilacAdi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IlacEkleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the target is cleared just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilacAdi = null;
  }
}
