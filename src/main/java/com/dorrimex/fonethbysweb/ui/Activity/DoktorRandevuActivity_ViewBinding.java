/*
 * Connects DoktorRandevuActivity to its layout. The constructor resolves the list, layouts, filter
 * spinners, date labels and buttons under a root view and stores them in the activity's fields. It
 * wires debounced click handlers for search, doctor selection, clearing the doctor, and the two
 * date rows. Each view that gets a handler is also kept here so unbind can detach it. unbind is
 * allowed once; it nulls the activity's fields and the kept views and removes the listeners.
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class DoktorRandevuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private DoktorRandevuActivity target;

  /**
   * Views holding a listener, stored so unbind can clear them; the clear-doctor view and the two
   * date rows have no activity field.
   */
  private View btnHastaAraView;
  private View btnDoktorSecView;
  private View clearDoctorLayoutView;
  private View tarihBaslangicView;
  private View tarihBitisView;

  @UiThread
  public DoktorRandevuActivity_ViewBinding(DoktorRandevuActivity target) {
    // The decor view spans the whole window, so this overload works only after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoktorRandevuActivity_ViewBinding(final DoktorRandevuActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    // The field named swipeRefreshLayout is filled from doktor_randevu_linear_layout and typed as
    // LinearLayout; the id and class given here decide what the activity receives.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.doktor_randevu_linear_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnDoktorDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorDurumFiltre, "field 'spnDoktorDurumFiltre'", SearchableSpinner.class);
    // spnRandevuTuru is taken from the spnKabulDurumFiltre id, so renaming that id in the layout
    // requires changing this line too.
    target.spnRandevuTuru = Utils.findRequiredViewAsType(source, R.id.spnKabulDurumFiltre, "field 'spnRandevuTuru'", Spinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnHastaAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, btnArama receives the clicked view p0.
        target.btnArama(p0);
      }
    });
    target.doktorSecLayout = Utils.findRequiredViewAsType(source, R.id.doktorSecLayout, "field 'doktorSecLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDoktorSec, "field 'btnDoktorSec' and method 'clickBtnDoktorSec'");
    target.btnDoktorSec = Utils.castView(view, R.id.btnDoktorSec, "field 'btnDoktorSec'", Button.class);
    btnDoktorSecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnDoktorSec();
      }
    });
    // These three views only trigger methods; findRequiredView still throws if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.clearDoctorLayout, "method 'clearDoctorLayout'");
    clearDoctorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearDoctorLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tarih_baslangic, "method 'tarihBaslangic'");
    tarihBaslangicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tarih_bitis, "method 'tarihBitis'");
    tarihBitisView = view;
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
    DoktorRandevuActivity target = this.target;
    // Throws on a second call, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.spnBirimDurumFiltre = null;
    target.spnDoktorDurumFiltre = null;
    target.spnRandevuTuru = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.doktorSecLayout = null;
    target.btnDoktorSec = null;

    // Detaching the listeners drops the anonymous classes that captured target, so retained views
    // cannot keep the activity alive.
    btnHastaAraView.setOnClickListener(null);
    btnHastaAraView = null;
    btnDoktorSecView.setOnClickListener(null);
    btnDoktorSecView = null;
    clearDoctorLayoutView.setOnClickListener(null);
    clearDoctorLayoutView = null;
    tarihBaslangicView.setOnClickListener(null);
    tarihBaslangicView = null;
    tarihBitisView.setOnClickListener(null);
    tarihBitisView = null;
  }
}
