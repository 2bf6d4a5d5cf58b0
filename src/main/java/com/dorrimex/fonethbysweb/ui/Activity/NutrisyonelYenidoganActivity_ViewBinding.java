/*
 * Binds the newborn list screen's result layout, list and date text to its fields and routes taps
 * on the query button, add button and date row to btnSorgula, btnEkle and tarihBaslangic. Every
 * lookup is required, so a missing id or wrong view type fails at construction. unbind nulls the
 * fields, detaches the listeners and throws if called a second time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class NutrisyonelYenidoganActivity_ViewBinding implements Unbinder {
  private NutrisyonelYenidoganActivity target;

  private View btnSorgulaView;

  private View btnEkleView;

  private View tarih1LayoutView;

  public NutrisyonelYenidoganActivity_ViewBinding(NutrisyonelYenidoganActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public NutrisyonelYenidoganActivity_ViewBinding(final NutrisyonelYenidoganActivity target, View source) {
    this.target = target;

    View view;
    target.SonuclarLayout = Utils.findRequiredViewAsType(source, R.id.SonuclarLayout, "field 'SonuclarLayout'", RelativeLayout.class);
    target.lstNutrisyonelYenidoganSonuclari = Utils.findRequiredViewAsType(source, R.id.lstNutrisyonelYenidogan, "field 'lstNutrisyonelYenidoganSonuclari'", ListView.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    btnSorgulaView = view;
    // Debounced, so query taps that arrive before the posted re-enable runs are dropped rather
    // than starting extra fetch tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSorgula();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    // Only the container row is clickable; the date text inside it is bound as a plain field
    // above.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    tarih1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
  }

  @Override
  public void unbind() {
    NutrisyonelYenidoganActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws rather than nulling them
    // again.
    this.target = null;

    target.SonuclarLayout = null;
    target.lstNutrisyonelYenidoganSonuclari = null;
    target.txtTarih1 = null;

    // Removing each listener drops the reference it holds to the activity.
    btnSorgulaView.setOnClickListener(null);
    btnSorgulaView = null;
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
  }
}
