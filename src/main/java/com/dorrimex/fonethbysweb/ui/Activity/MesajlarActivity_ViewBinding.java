/*
 * Connects MesajlarActivity's fields and click handlers to its layout for ButterKnife. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * gives the two date rows and the search button click listeners that call tarihBaslangic,
 * tarihBitis and btnAra. unbind reverses this: it nulls the fields, detaches the three listeners
 * and drops the target, so calling it a second time throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class MesajlarActivity_ViewBinding implements Unbinder {
  private MesajlarActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tarih1ClickView;

  private View tarih2ClickView;

  private View btnAraClickView;

  @UiThread
  public MesajlarActivity_ViewBinding(MesajlarActivity target) {
    // Searches from the window's decor view, which holds the content set by setContentView, so
    // binding must come after the layout is set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesajlarActivity_ViewBinding(final MesajlarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the error message.
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.mesajAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
    target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
    tarih1ClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open two
    // date pickers or start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'tarih2Layout' and method 'tarihBitis'");
    target.tarih2Layout = Utils.castView(view, R.id.tarih2Layout, "field 'tarih2Layout'", LinearLayout.class);
    tarih2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBitis();
      }
    });
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    target.spnOkumaTuru = Utils.findRequiredViewAsType(source, R.id.spnOkumaTuru, "field 'spnOkumaTuru'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnAra, "field 'btnAra' and method 'btnAra'");
    target.btnAra = Utils.castView(view, R.id.btnAra, "field 'btnAra'", Button.class);
    btnAraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAra();
      }
    });
    target.spnsilinmeTuru = Utils.findRequiredViewAsType(source, R.id.spnsilinmeTuru, "field 'spnsilinmeTuru'", Spinner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mesajlar_layout = Utils.findRequiredViewAsType(source, R.id.mesajlar_layout, "field 'mesajlar_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesajlarActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aramaLayout = null;
    target.tarih1Layout = null;
    target.tarih2Layout = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.spnOkumaTuru = null;
    target.btnAra = null;
    target.spnsilinmeTuru = null;
    target.listView = null;
    target.mesajlar_layout = null;

    // Detaching the listeners releases the anonymous handlers that hold the activity.
    tarih1ClickView.setOnClickListener(null);
    tarih1ClickView = null;
    tarih2ClickView.setOnClickListener(null);
    tarih2ClickView = null;
    btnAraClickView.setOnClickListener(null);
    btnAraClickView = null;
  }
}
