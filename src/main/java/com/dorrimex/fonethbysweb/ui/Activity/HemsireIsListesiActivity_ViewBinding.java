/*
 * Finds the views of a HemsireIsListesiActivity inside a view tree, stores them in the activity's
 * fields, and attaches click handlers to the search button and to both date layouts, using
 * ButterKnife's lookup helpers. The constructor does every lookup in one pass and throws as soon
 * as an id is missing or its view has the wrong class. unbind reverses this: it nulls the same
 * fields and detaches the three listeners. unbind may run only once per instance.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class HemsireIsListesiActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so it knows which activity's fields to clear; null marks an instance that is
   * already unbound.
   */
  private HemsireIsListesiActivity target;

  /**
   * The three clickable views are kept apart from the activity fields so unbind can detach their
   * listeners. The two date layouts have no activity field, so these are their only references
   * here.
   */
  private View btnHastaAraView;

  private View tarih1LayoutView;

  private View tarih2LayoutView;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set, or the required lookups throw.
   */
  public HemsireIsListesiActivity_ViewBinding(HemsireIsListesiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HemsireIsListesiActivity_ViewBinding(final HemsireIsListesiActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when source
    // lacks the id or the view found is not of the given class.
    target.isListLayout = Utils.findRequiredViewAsType(source, R.id.isListLayout, "field 'isListLayout'", LinearLayout.class);
    target.hastaAramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'hastaAramaLayout'", LinearLayout.class);
    target.lstHasta = Utils.findRequiredViewAsType(source, R.id.lstHasta, "field 'lstHasta'", ListView.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnLisKabul = Utils.findRequiredViewAsType(source, R.id.spnLisKabul, "field 'spnLisKabul'", Spinner.class);
    target.spnYatisDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnYatisDurumFiltre, "field 'spnYatisDurumFiltre'", Spinner.class);
    target.spnOrderDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnOrderDurumFiltre, "field 'spnOrderDurumFiltre'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnbtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnHastaAraView = view;
    // The anonymous listener captures the final target, so the button keeps the activity reachable
    // until unbind removes it. The debouncing base drops clicks that repeat too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnbtnHastaAra(p0);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    // Only a click handler is wired here; the handler calls tarihBaslangic with no argument, so
    // the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    tarih1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
    tarih2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
  }

  @Override
  public void unbind() {
    HemsireIsListesiActivity target = this.target;
    // A second call fails here instead of repeating the work, and because this.target is cleared
    // just below, the check holds for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isListLayout = null;
    target.hastaAramaLayout = null;
    target.lstHasta = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.spnBirimDurumFiltre = null;
    target.spnLisKabul = null;
    target.spnYatisDurumFiltre = null;
    target.spnOrderDurumFiltre = null;
    target.btnAra = null;
    target.islemNo = null;

    // Detaching the listeners drops the activity references held by the anonymous handlers. These
    // fields are used without null checks because the constructor always assigned them.
    btnHastaAraView.setOnClickListener(null);
    btnHastaAraView = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
    tarih2LayoutView.setOnClickListener(null);
    tarih2LayoutView = null;
  }
}
