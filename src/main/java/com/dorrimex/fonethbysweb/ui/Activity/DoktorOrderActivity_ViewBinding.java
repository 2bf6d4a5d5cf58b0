/*
 * Connects DoktorOrderActivity to its layout. The two-argument constructor looks up each required
 * view under a root view and assigns it to the matching activity field. It also attaches click
 * handlers that call the activity's methods for the two date rows and for the search, return,
 * template and add-order buttons. Every view that gets a handler is also kept in this object's own
 * fields, because unbind needs it to detach that handler. unbind may run only once; it clears the
 * activity's view fields and the listeners so the activity no longer refers to the views.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class DoktorOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding has already been
   * released.
   */
  private DoktorOrderActivity target;

  /**
   * Views that own a click listener, kept only so unbind can remove it, including three buttons
   * that have no matching field on the activity.
   */
  private View tarihBaslangicView;
  private View tarihBitisView;
  private View btnAraView;
  private View btnIadeView;
  private View btnSablondanAlView;
  private View btnOrderEkleView;

  @UiThread
  public DoktorOrderActivity_ViewBinding(DoktorOrderActivity target) {
    // Uses the window's decor view as the search root, so the lookups succeed only after the
    // activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoktorOrderActivity_ViewBinding(final DoktorOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the member in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", RelativeLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // A view that also needs a listener is found first as a plain View and then cast, so one
    // reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic' and method 'tarihBaslangic'");
    target.layout_tarih_baslangic = Utils.castView(view, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic'", LinearLayout.class);
    tarihBaslangicView = view;
    // DebouncingOnClickListener ignores further clicks, on any view using it, until the main
    // thread runs a posted re-enable step, so a fast double tap calls tarihBaslangic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis' and method 'tarihBitis'");
    target.layout_tarih_bitis = Utils.castView(view, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis'", LinearLayout.class);
    tarihBitisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
    target.spnDepoFiltre = Utils.findRequiredViewAsType(source, R.id.spnDepoFiltre, "field 'spnDepoFiltre'", SearchableSpinner.class);
    target.spnTuruFiltre = Utils.findRequiredViewAsType(source, R.id.spnOrderTuruFiltre, "field 'spnTuruFiltre'", Spinner.class);
    target.spnDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnDurumFiltre, "field 'spnDurumFiltre'", Spinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOrderAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnOrderAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnArama();
      }
    });
    // Only the click handler is bound here; the activity has no field for this button, so the view
    // is held solely in btnIadeView.
    view = Utils.findRequiredView(source, R.id.btnOrderIade, "method 'btnIade'");
    btnIadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIade();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSablondanAl, "method 'btnSablondanAl'");
    btnSablondanAlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSablondanAl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderEkle, "method 'btnOrderEkle'");
    btnOrderEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOrderEkle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, so a second unbind sees null and throws
    // instead of clearing twice.
    DoktorOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.layout_tarih_baslangic = null;
    target.layout_tarih_bitis = null;
    target.spnDepoFiltre = null;
    target.spnTuruFiltre = null;
    target.spnDurumFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;

    // Listeners are removed because each anonymous listener holds the final target; a view that
    // outlives the activity would otherwise keep it reachable.
    tarihBaslangicView.setOnClickListener(null);
    tarihBaslangicView = null;
    tarihBitisView.setOnClickListener(null);
    tarihBitisView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
    btnIadeView.setOnClickListener(null);
    btnIadeView = null;
    btnSablondanAlView.setOnClickListener(null);
    btnSablondanAlView = null;
    btnOrderEkleView.setOnClickListener(null);
    btnOrderEkleView = null;
  }
}
