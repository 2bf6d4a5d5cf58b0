/*
 * Binds VizitEkleActivity's layout root and description field by id and sends debounced clicks on
 * the save button to clickBtn. unbind nulls both fields and detaches the listener, and it throws
 * if called a second time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class VizitEkleActivity_ViewBinding implements Unbinder {
  private VizitEkleActivity target;

  private View view7f0a0094;

  public VizitEkleActivity_ViewBinding(VizitEkleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VizitEkleActivity_ViewBinding(final VizitEkleActivity target, View source) {
    this.target = target;

    View view;
    target.konsIstekLayout = Utils.findRequiredViewAsType(source, R.id.kons_istek_layout, "field 'konsIstekLayout'", RelativeLayout.class);
    target.edtVizitAciklama = Utils.findRequiredViewAsType(source, R.id.edtVizitAciklama, "field 'edtVizitAciklama'", EditText.class);
    // The save button has no field of its own. view7f0a0094 is kept only so unbind can remove the
    // listener, which captures the activity and would otherwise keep it reachable.
    view = Utils.findRequiredView(source, R.id.btnKonsKaydet, "method 'clickBtn'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
  }

  @Override
  public void unbind() {
    VizitEkleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.konsIstekLayout = null;
    target.edtVizitAciklama = null;

    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
