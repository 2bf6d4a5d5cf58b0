/*
 * Binds the @BindView fields of PerformansDetayActivity. The constructor looks up each view by id
 * under the given root, which by default is the window's decor view, and stores it in the matching
 * field. findRequiredViewAsType fails when a view is missing or has another type. unbind then
 * clears every field.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PerformansDetayActivity_ViewBinding implements Unbinder {
  private PerformansDetayActivity target;

  @UiThread
  public PerformansDetayActivity_ViewBinding(PerformansDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerformansDetayActivity_ViewBinding(PerformansDetayActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.hizmetAdi = Utils.findRequiredViewAsType(source, R.id.hizmetAdi, "field 'hizmetAdi'", TextView.class);
    target.txtToplamPuan = Utils.findRequiredViewAsType(source, R.id.txtToplamPuan, "field 'txtToplamPuan'", TextView.class);
    target.txtToplamMiktar = Utils.findRequiredViewAsType(source, R.id.txtToplamMiktar, "field 'txtToplamMiktar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformansDetayActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.lstView = null;
    target.hizmetAdi = null;
    target.txtToplamPuan = null;
    target.txtToplamMiktar = null;
  }
}
