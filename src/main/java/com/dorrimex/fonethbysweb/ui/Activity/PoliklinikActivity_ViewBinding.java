/*
 * Binds the views of PoliklinikActivity's search screen into its fields and wires three click
 * handlers; unbind reverses both. Views that carry a handler are also kept in this object's own
 * fields, because unbind must detach each listener from the view itself. The anonymous listeners
 * capture the activity, so clearing only the activity's fields would leave them attached. The
 * search button is both a field and a click target, while the two date layouts are click targets
 * only.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class PoliklinikActivity_ViewBinding implements Unbinder {
  private PoliklinikActivity target;

  /**
   * Kept only so unbind can reach these views; the activity has no fields for them.
   */
  private View tarih1LayoutView;
  private View tarih2LayoutView;
  private View btnAraViewRef;

  public PoliklinikActivity_ViewBinding(PoliklinikActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into it.
   */
  public PoliklinikActivity_ViewBinding(final PoliklinikActivity target, View source) {
    this.target = target;

    View view;
    // Each view is checked against the class passed in, so swipeRefreshLayout is accepted only if
    // the view with that id is a LinearLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.aramaLayout, "field 'aramaLayout'", RelativeLayout.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.spnKabulDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnKabulDurumFiltre, "field 'spnKabulDurumFiltre'", Spinner.class);
    target.spnMuayeneTipiFiltre = Utils.findRequiredViewAsType(source, R.id.spnMuayeneTipiFiltre, "field 'spnMuayeneTipiFiltre'", Spinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    // The description names both the field and the method, so a missing view reports both.
    // findRequiredView comes first and castView second, so the same view serves as the typed field
    // and as the raw listener target.
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'clickBtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnAraViewRef = view;
    // The debouncing listener drops further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap runs the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtnHastaAra(clicked);
      }
    });
    target.ly_Yil = Utils.findRequiredViewAsType(source, R.id.ly_Yil, "field 'ly_Yil'", LinearLayout.class);
    target.doktor_lay = Utils.findRequiredViewAsType(source, R.id.doktor_lay, "field 'doktor_lay'", LinearLayout.class);
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
    target.ed_soyad = Utils.findRequiredViewAsType(source, R.id.ed_soyad, "field 'ed_soyad'", EditText.class);
    target.ed_ad = Utils.findRequiredViewAsType(source, R.id.ed_ad, "field 'ed_ad'", EditText.class);
    target.layAdSoyad = Utils.findRequiredViewAsType(source, R.id.layAdSoyad, "field 'layAdSoyad'", LinearLayout.class);
    target.spnDoktorFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorFiltre, "field 'spnDoktorFiltre'", SearchableSpinner.class);
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    tarih1LayoutView = view;
    // The date layouts call methods that take no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
    tarih2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tarihBitis();
      }
    });
  }

  @Override
  public void unbind() {
    PoliklinikActivity target = this.target;
    // This check runs before anything is cleared. On a second call it throws before the listener
    // fields, already null by then, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.spnBirimDurumFiltre = null;
    target.listView = null;
    target.spnKabulDurumFiltre = null;
    target.spnMuayeneTipiFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.ly_Yil = null;
    target.doktor_lay = null;
    target.islemNo = null;
    target.edt_yil = null;
    target.ed_soyad = null;
    target.ed_ad = null;
    target.layAdSoyad = null;
    target.spnDoktorFiltre = null;

    // Removing each listener breaks the link from the view to the activity held by the anonymous
    // class; the local field is then cleared as well.
    btnAraViewRef.setOnClickListener(null);
    btnAraViewRef = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
    tarih2LayoutView.setOnClickListener(null);
    tarih2LayoutView = null;
  }
}
