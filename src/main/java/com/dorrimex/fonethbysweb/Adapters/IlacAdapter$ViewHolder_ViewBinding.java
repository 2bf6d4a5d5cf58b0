/*
 * Connects the five TextView fields of an IlacAdapter.ViewHolder to the views of a row and later
 * disconnects them. The constructor looks up each id in the source view. ButterKnife's
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears the
 * fields and can succeed only once.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class IlacAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IlacAdapter.ViewHolder target;

  @UiThread
  public IlacAdapter$ViewHolder_ViewBinding(IlacAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtIlacAdi = Utils.findRequiredViewAsType(source, R.id.txtIlacAdi, "field 'txtIlacAdi'", TextView.class);
    target.txtIlacBarkodNo = Utils.findRequiredViewAsType(source, R.id.txtIlacBarkodNo, "field 'txtIlacBarkodNo'", TextView.class);
    target.txtKutuAdedi = Utils.findRequiredViewAsType(source, R.id.txtKutuAdedi, "field 'txtKutuAdedi'", TextView.class);
    target.txtKullanimPeriod = Utils.findRequiredViewAsType(source, R.id.txtKullanimPeriod, "field 'txtKullanimPeriod'", TextView.class);
    target.txtKullanimPeriodBirimi = Utils.findRequiredViewAsType(source, R.id.txtKullanimPeriodBirimi, "field 'txtKullanimPeriodBirimi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IlacAdapter.ViewHolder target = this.target;
    // A second unbind is refused because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row views.
    target.txtIlacAdi = null;
    target.txtIlacBarkodNo = null;
    target.txtKutuAdedi = null;
    target.txtKullanimPeriod = null;
    target.txtKullanimPeriodBirimi = null;
  }
}
