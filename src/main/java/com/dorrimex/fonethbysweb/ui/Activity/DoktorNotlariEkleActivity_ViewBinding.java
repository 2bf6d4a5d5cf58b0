/*
 * Connects DoktorNotlariEkleActivity's annotated fields and its btnEkle handler to the inflated
 * layout. The constructor looks up each required view in the given source view, which is the
 * window's decor view by default, and assigns it to the activity. It then wires the add button to
 * target.btnEkle. unbind reverses this and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DoktorNotlariEkleActivity_ViewBinding implements Unbinder {
  private DoktorNotlariEkleActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnEkleView;

  public DoktorNotlariEkleActivity_ViewBinding(DoktorNotlariEkleActivity target) {
    // Views are searched from the decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DoktorNotlariEkleActivity_ViewBinding(final DoktorNotlariEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.doktorNotlariLayout = Utils.findRequiredViewAsType(source, R.id.doktorNotlari, "field 'doktorNotlariLayout'", NestedScrollView.class);
    target.txtHastaAdi = Utils.findRequiredViewAsType(source, R.id.txtHastaAdi, "field 'txtHastaAdi'", TextView.class);
    target.txtSikayet = Utils.findRequiredViewAsType(source, R.id.txtSikayet, "field 'txtSikayet'", TextView.class);
    target.txtOzgecmis = Utils.findRequiredViewAsType(source, R.id.txtOzgecmis, "field 'txtOzgecmis'", TextView.class);
    target.txtHikaye = Utils.findRequiredViewAsType(source, R.id.txtHikaye, "field 'txtHikaye'", TextView.class);
    target.txtKararTedavi = Utils.findRequiredViewAsType(source, R.id.txtKararTedavi, "field 'txtKararTedavi'", TextView.class);
    target.txtMuayene = Utils.findRequiredViewAsType(source, R.id.txtMuayene, "field 'txtMuayene'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    // The debouncing listener drops a click that follows another too closely, which stops a double
    // tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
  }

  @Override
  public void unbind() {
    DoktorNotlariEkleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doktorNotlariLayout = null;
    target.txtHastaAdi = null;
    target.txtSikayet = null;
    target.txtOzgecmis = null;
    target.txtHikaye = null;
    target.txtKararTedavi = null;
    target.txtMuayene = null;

    // Removing the listener stops later taps from calling into the released activity.
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
  }
}
