/*
 * Wires the activity's four view fields and its two button handlers to views found by id under a
 * root view, and undoes the wiring in unbind. The one-argument constructor uses the activity
 * window's decor view as that root, and unbind may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AmeliyatIstekFormuActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private AmeliyatIstekFormuActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View btnAmeliyatEkleView;

  private View btnSorgulaView;

  @UiThread
  public AmeliyatIstekFormuActivity_ViewBinding(AmeliyatIstekFormuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmeliyatIstekFormuActivity_ViewBinding(final AmeliyatIstekFormuActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or the view is of another type, and
    // the message names the field.
    target.ameliyatLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'ameliyatLayout'", RelativeLayout.class);
    target.hastaAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.hastaAdiSoyadi, "field 'hastaAdiSoyadi'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ameliyatListview, "field 'listView'", ListView.class);
    target.spinnerAmeliyat = Utils.findRequiredViewAsType(source, R.id.spinnerAmeliyat, "field 'spinnerAmeliyat'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnAmeliyatEkle, "method 'btnAmeliyatEkle'");
    btnAmeliyatEkleView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap starts one screen or one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAmeliyatEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnGelisSorgula'");
    btnSorgulaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGelisSorgula();
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AmeliyatIstekFormuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ameliyatLayout = null;
    target.hastaAdiSoyadi = null;
    target.listView = null;
    target.spinnerAmeliyat = null;

    // Listeners are removed so the views no longer reference the activity.
    btnAmeliyatEkleView.setOnClickListener(null);
    btnAmeliyatEkleView = null;
    btnSorgulaView.setOnClickListener(null);
    btnSorgulaView = null;
  }
}
