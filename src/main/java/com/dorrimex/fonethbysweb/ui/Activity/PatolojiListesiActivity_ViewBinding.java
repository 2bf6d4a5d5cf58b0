/*
 * Wires PatolojiListesiActivity to its layout. Each annotated field is assigned from a required
 * view lookup, and three views get click listeners that call btnHastaAra, tarihBaslangic and
 * tarihBitis. The one-argument constructor searches the window's decor view. A lookup throws if a
 * view is missing or has the wrong type, and the description string names the field or method in
 * that message. unbind must be called at most once. It nulls every view field and removes the
 * three click listeners, so those views no longer call into the activity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PatolojiListesiActivity_ViewBinding implements Unbinder {
  private PatolojiListesiActivity target;

  /**
   * Kept only so that unbind can detach the listeners from these views.
   */
  private View btnHastaAraClick;
  private View tarih1LayoutClick;
  private View tarih2LayoutClick;

  @UiThread
  public PatolojiListesiActivity_ViewBinding(PatolojiListesiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatolojiListesiActivity_ViewBinding(final PatolojiListesiActivity target, View source) {
    this.target = target;

    View view;
    target.lstPat = Utils.findRequiredViewAsType(source, R.id.lstPat, "field 'lstPat'", ListView.class);
    // btnHastaAra is both a field and a click target. It is found once, then cast to Button, and
    // the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnHastaAra' and method 'btnHastaAra'");
    target.btnHastaAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnHastaAra'", Button.class);
    btnHastaAraClick = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so one quick double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHastaAra();
      }
    });
    target.edt_islemNO = Utils.findRequiredViewAsType(source, R.id.edt_islemNO, "field 'edt_islemNO'", EditText.class);
    target.biyopsiNo = Utils.findRequiredViewAsType(source, R.id.biyopsiNo, "field 'biyopsiNo'", EditText.class);
    target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.durum = Utils.findRequiredViewAsType(source, R.id.durum, "field 'durum'", Spinner.class);
    target.hastaAramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'hastaAramaLayout'", LinearLayout.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    target.hastalist_swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'hastalist_swipe_refresh_layout'", LinearLayout.class);
    // tarih1Layout is only a click target with no field, so its view is kept just for unbind;
    // tarih2Layout below works the same way.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    tarih1LayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
    tarih2LayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatolojiListesiActivity target = this.target;
    // A second unbind call throws here instead of failing silently later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstPat = null;
    target.btnHastaAra = null;
    target.edt_islemNO = null;
    target.biyopsiNo = null;
    target.edt_yil = null;
    target.txtTarih1 = null;
    target.durum = null;
    target.hastaAramaLayout = null;
    target.txtTarih2 = null;
    target.hastalist_swipe_refresh_layout = null;

    // The saved view references let unbind remove the listeners even after the activity's fields
    // have been cleared.
    btnHastaAraClick.setOnClickListener(null);
    btnHastaAraClick = null;
    tarih1LayoutClick.setOnClickListener(null);
    tarih1LayoutClick = null;
    tarih2LayoutClick.setOnClickListener(null);
    tarih2LayoutClick = null;
  }
}
