/*
 * Wires a PersonelPerformansActivity's views and event handlers from a root view, and detaches
 * them again on unbind. The constructor finds each required view by id, stores it in the
 * activity's fields, and attaches click or item-selection listeners that call the activity's
 * handler methods. Four of those views are also kept here so that unbind can remove their
 * listeners. unbind must run at most once after construction: it nulls the activity's view fields
 * and the listeners, and a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class PersonelPerformansActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private PersonelPerformansActivity target;

  private View tarihBaslangicView;

  private View tarihBitisView;

  private View btnAraView;

  private View kabulDurumSpinnerView;

  public PersonelPerformansActivity_ViewBinding(PersonelPerformansActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonelPerformansActivity_ViewBinding(final PersonelPerformansActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // The view is found once and reused for both the field cast and the listener, so the field and
    // the handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'layout_tarih_baslangic' and method 'tarihBaslangic'");
    target.layout_tarih_baslangic = Utils.castView(view, R.id.tarih1Layout, "field 'layout_tarih_baslangic'", LinearLayout.class);
    tarihBaslangicView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap runs
    // tarihBaslangic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'layout_tarih_bitis' and method 'tarihBitis'");
    target.layout_tarih_bitis = Utils.castView(view, R.id.tarih2Layout, "field 'layout_tarih_bitis'", LinearLayout.class);
    tarihBitisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tarihBitis();
      }
    });
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    // No listener is attached to this spinner, so it is not kept for unbinding.
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnAyFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the two date handlers, btnArama receives the clicked view.
        target.btnArama(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spnKabulDurumFiltre, "field 'spnKabulDurumFiltre' and method 'clickItemSelect'");
    target.spnKabulDurumFiltre = Utils.castView(view, R.id.spnKabulDurumFiltre, "field 'spnKabulDurumFiltre'", Spinner.class);
    kabulDurumSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Any selection, including the one a spinner reports when first laid out, calls
        // clickItemSelect; the position and id are not passed on.
        target.clickItemSelect();
      }

      // Losing the selection triggers nothing.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind() {
    PersonelPerformansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.layout_tarih_baslangic = null;
    target.layout_tarih_bitis = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.spnBirimDurumFiltre = null;
    target.btnAra = null;
    target.spnKabulDurumFiltre = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which
    // reference the activity.
    tarihBaslangicView.setOnClickListener(null);
    tarihBaslangicView = null;
    tarihBitisView.setOnClickListener(null);
    tarihBitisView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
    ((AdapterView<?>) kabulDurumSpinnerView).setOnItemSelectedListener(null);
    kabulDurumSpinnerView = null;
  }
}
