/*
 * Binds a ReceteListesiActivity to its layout. Fourteen views are stored in activity fields, and
 * eight views get click listeners that call parameterless activity methods, except the search
 * button, whose handler receives the clicked view. The listener views are kept in this object for
 * unbind, which clears the activity fields, detaches every listener and refuses to run a second
 * time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class ReceteListesiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind and checked there to reject a repeated
   * call.
   */
  private ReceteListesiActivity target;

  /**
   * Views holding click listeners, one per handler. btnBuAy, btnBuHafta, btnBugun and
   * clearDoctorLayout appear only here and are not stored in the activity.
   */
  private View view7f0800aa;

  private View view7f0800a7;

  private View view7f0800a5;

  private View view7f080101;

  private View view7f080100;

  private View view7f0800af;

  private View view7f0800ab;

  private View view7f0800a8;

  public ReceteListesiActivity_ViewBinding(ReceteListesiActivity target) {
    // Searches from the window's decor view, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReceteListesiActivity_ViewBinding(final ReceteListesiActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings find the view by id and cast it. A missing id or a mismatched type
    // throws an IllegalStateException that names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.ly_islemNo = Utils.findRequiredViewAsType(source, R.id.ly_islemNo, "field 'ly_islemNo'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // The date-range layouts are both stored and clickable. Their handlers, tarihBaslangic and
    // tarihBitis, take no argument, so the clicked view is discarded.
    view = Utils.findRequiredView(source, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic' and method 'tarihBaslangic'");
    target.layout_tarih_baslangic = Utils.castView(view, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic'", LinearLayout.class);
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis' and method 'tarihBitis'");
    target.layout_tarih_bitis = Utils.castView(view, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis'", LinearLayout.class);
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnDoktorDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorDurumFiltre, "field 'spnDoktorDurumFiltre'", SearchableSpinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    // The id btnHastaAra fills the field btnAra, and clicks call btnArama. That is the only
    // handler in this class that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    view7f0800a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnArama(p0);
      }
    });
    // islemNo and doktorSecLayout are stored without listeners, so unbind only nulls them.
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.doktorSecLayout = Utils.findRequiredViewAsType(source, R.id.doktorSecLayout, "field 'doktorSecLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDoktorSec, "field 'btnDoktorSec' and method 'clickBtnDoktorSec'");
    target.btnDoktorSec = Utils.castView(view, R.id.btnDoktorSec, "field 'btnDoktorSec'", Button.class);
    view7f080101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnDoktorSec();
      }
    });
    // Method-only bindings: the view gets a listener but no activity field, so the saved reference
    // is the only way to remove the listener later.
    view = Utils.findRequiredView(source, R.id.btnBuAy, "method 'clickBtnBuAy'");
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBuAy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuHafta, "method 'clickBtnBuHafta'");
    view7f0800af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBuHafta();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBugun, "method 'clickBtnBugun'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBugun();
      }
    });
    // The id and the handler method share the name clearDoctorLayout.
    view = Utils.findRequiredView(source, R.id.clearDoctorLayout, "method 'clearDoctorLayout'");
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearDoctorLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes any later call hit the IllegalStateException above.
    ReceteListesiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the same 14 fields the constructor assigned.
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.ly_islemNo = null;
    target.aramaLayout = null;
    target.layout_tarih_baslangic = null;
    target.layout_tarih_bitis = null;
    target.spnBirimDurumFiltre = null;
    target.spnDoktorDurumFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.islemNo = null;
    target.doktorSecLayout = null;
    target.btnDoktorSec = null;

    // Removes all eight listeners, each of which captures the activity, and then drops the stored
    // views.
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f0800a5.setOnClickListener(null);
    view7f0800a5 = null;
    view7f080101.setOnClickListener(null);
    view7f080101 = null;
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
    view7f0800af.setOnClickListener(null);
    view7f0800af = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
  }
}
