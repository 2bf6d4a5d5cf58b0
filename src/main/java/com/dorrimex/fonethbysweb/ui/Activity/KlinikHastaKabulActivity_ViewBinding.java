/*
 * Binds the views of KlinikHastaKabulActivity to its fields, eleven of them in all, and routes
 * taps on three of them to tarihBaslangic, tarihBitis and btnbtnHastaAra. Each clickable view is
 * stored in the activity and also kept in a private field. This lets unbind null the activity's
 * references first and then detach each listener. The constructor must run before unbind, and
 * unbind works only once.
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

public class KlinikHastaKabulActivity_ViewBinding implements Unbinder {
  private KlinikHastaKabulActivity target;

  /**
   * These three private View fields mirror tarih1Layout, tarih2Layout and btnAra. They are the
   * only handles unbind uses to clear listeners, because the activity's fields are set to null
   * before that step.
   */
  private View tarih1LayoutView;

  private View tarih2LayoutView;

  private View btnAraView;

  /**
   * Binds against the activity's decor view, so every id below must exist somewhere in the window.
   * A missing one throws from the lookup rather than leaving a null field.
   */
  public KlinikHastaKabulActivity_ViewBinding(KlinikHastaKabulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KlinikHastaKabulActivity_ViewBinding(final KlinikHastaKabulActivity target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
    target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
    tarih1LayoutView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables, so a quick double tap
    // on this area leads to a single tarihBaslangic call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'tarih2Layout' and method 'tarihBitis'");
    target.tarih2Layout = Utils.castView(view, R.id.tarih2Layout, "field 'tarih2Layout'", LinearLayout.class);
    tarih2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBitis();
      }
    });
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnYatisDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnYatisDurumFiltre, "field 'spnYatisDurumFiltre'", Spinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnbtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the two date handlers, this handler receives the tapped view as its argument.
        target.btnbtnHastaAra(v);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    KlinikHastaKabulActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.tarih1Layout = null;
    target.tarih2Layout = null;
    target.spnBirimDurumFiltre = null;
    target.spnYatisDurumFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.islemNo = null;
    target.listView = null;

    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
    tarih2LayoutView.setOnClickListener(null);
    tarih2LayoutView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
  }
}
