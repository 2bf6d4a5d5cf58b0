/*
 * Wires the views of TeknikServisStokActivity's layout into that activity's fields with
 * ButterKnife and sends clicks on the save button to its btnKaydet method. The constructor does
 * every lookup at once, so the activity can use these fields only after this binder is built.
 * unbind reverses that work by nulling each field and detaching the single click listener, and it
 * may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class TeknikServisStokActivity_ViewBinding implements Unbinder {
  private TeknikServisStokActivity target;

  private View view7f0a00c4;

  /**
   * The window's decor view is the root for every lookup, so the activity's content view must
   * already be set before this constructor runs.
   */
  public TeknikServisStokActivity_ViewBinding(TeknikServisStokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeknikServisStokActivity_ViewBinding(final TeknikServisStokActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with an exception naming the field if the id is
    // absent under source or the view is not of the requested class.
    target.lay_teknikStokEkleLayout = Utils.findRequiredViewAsType(source, R.id.lay_teknikStokEkleLayout, "field 'lay_teknikStokEkleLayout'", LinearLayout.class);
    target.lay_stokcikisFisleri = Utils.findRequiredViewAsType(source, R.id.lay_stokcikisFisleri, "field 'lay_stokcikisFisleri'", LinearLayout.class);
    target.tv_depoAdi = Utils.findRequiredViewAsType(source, R.id.tv_depoAdi, "field 'tv_depoAdi'", TextView.class);
    target.tv_tarih = Utils.findRequiredViewAsType(source, R.id.tv_tarih, "field 'tv_tarih'", TextView.class);
    target.tv_teslimalan = Utils.findRequiredViewAsType(source, R.id.tv_teslimalan, "field 'tv_teslimalan'", TextView.class);
    target.tv_teslimeden = Utils.findRequiredViewAsType(source, R.id.tv_teslimeden, "field 'tv_teslimeden'", TextView.class);
    target.spnHedefDepo = Utils.findRequiredViewAsType(source, R.id.spnHedefDepo, "field 'spnHedefDepo'", SearchableSpinner.class);
    target.spn_teslimEden = Utils.findRequiredViewAsType(source, R.id.spn_teslimEden, "field 'spn_teslimEden'", SearchableSpinner.class);
    target.spn_teslimAlan = Utils.findRequiredViewAsType(source, R.id.spn_teslimAlan, "field 'spn_teslimAlan'", SearchableSpinner.class);
    // The save button is looked up once and has two roles: it is cast into the btnKaydet field and
    // it receives the click listener. view7f0a00c4 keeps the button so unbind can remove that
    // listener.
    view = Utils.findRequiredView(source, R.id.btnKaydet, "field 'btnKaydet' and method 'btnKaydet'");
    target.btnKaydet = Utils.castView(view, R.id.btnKaydet, "field 'btnKaydet'", Button.class);
    view7f0a00c4 = view;
    // DebouncingOnClickListener drops any further taps until a re-enable step posted to the main
    // thread has run, so a quick double tap calls btnKaydet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKaydet(p0);
      }
    });
    target.tv_stokSatisArrow = Utils.findRequiredViewAsType(source, R.id.tv_stokSatisArrow, "field 'tv_stokSatisArrow'", TextView.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableLinearLayout.class);
  }

  @Override
  public void unbind() {
    TeknikServisStokActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields on an activity
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_teknikStokEkleLayout = null;
    target.lay_stokcikisFisleri = null;
    target.tv_depoAdi = null;
    target.tv_tarih = null;
    target.tv_teslimalan = null;
    target.tv_teslimeden = null;
    target.spnHedefDepo = null;
    target.spn_teslimEden = null;
    target.spn_teslimAlan = null;
    target.btnKaydet = null;
    target.tv_stokSatisArrow = null;
    target.expandableLayout1 = null;

    // The anonymous listener captures target, so detaching it keeps the button from holding the
    // activity reachable.
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
