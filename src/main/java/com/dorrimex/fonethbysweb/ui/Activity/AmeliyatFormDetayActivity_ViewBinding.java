/*
 * Connects AmeliyatFormDetayActivity's five labels and scroll view to its inflated layout, and
 * unbind clears those references again. ButterKnife.bind(this) in onCreate reaches this class by
 * its name.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AmeliyatFormDetayActivity_ViewBinding implements Unbinder {
  private AmeliyatFormDetayActivity target;

  @UiThread
  public AmeliyatFormDetayActivity_ViewBinding(AmeliyatFormDetayActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmeliyatFormDetayActivity_ViewBinding(AmeliyatFormDetayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the text in quotes names
    // the field in that message.
    target.txtIstekTarihi = Utils.findRequiredViewAsType(source, R.id.txtIstekTarihi, "field 'txtIstekTarihi'", TextView.class);
    target.txtAmeliyatTarihi = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatTarihi, "field 'txtAmeliyatTarihi'", TextView.class);
    target.txtAmeliyatBitis = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatBitis, "field 'txtAmeliyatBitis'", TextView.class);
    target.txtAmeliyatHaneAdi = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatHaneAdi, "field 'txtAmeliyatHaneAdi'", TextView.class);
    target.txtYatakOda = Utils.findRequiredViewAsType(source, R.id.txtYatakOda, "field 'txtYatakOda'", TextView.class);
    target.ameliyatDetay = Utils.findRequiredViewAsType(source, R.id.ameliyatFormDetay, "field 'ameliyatDetay'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmeliyatFormDetayActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtIstekTarihi = null;
    target.txtAmeliyatTarihi = null;
    target.txtAmeliyatBitis = null;
    target.txtAmeliyatHaneAdi = null;
    target.txtYatakOda = null;
    target.ameliyatDetay = null;
  }
}
