/*
 * Binds the views of a HemsirelikActivity with ButterKnife helpers. It fills fourteen activity
 * fields and attaches click handlers to the search button and both date layouts, and in this class
 * the date layouts are activity fields too. Lookups are required and type-checked, so construction
 * fails fast on a layout mismatch. unbind clears the fields and the three listeners, and it may
 * run only once.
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

public class HemsirelikActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the instance was already
   * unbound.
   */
  private HemsirelikActivity target;

  private View btnHastaAraView;

  private View tarih1LayoutView;

  private View tarih2LayoutView;

  /**
   * Looks up views from the decor view, which works only once the activity's content view has been
   * set.
   */
  public HemsirelikActivity_ViewBinding(HemsirelikActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HemsirelikActivity_ViewBinding(final HemsirelikActivity target, View source) {
    this.target = target;

    View view;
    // The field names do not always match the ids: lstHastalarim fills listView, and further down
    // hastaAramaLayout fills aramaLayout.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
    // The view with id btnHastaAra is stored as btnAra and also forwards clicks to
    // clickBtnHastaAra; renaming the field or the method needs this binding changed too.
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'clickBtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnHastaAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnHastaAra(p0);
      }
    });
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.ly_Yil = Utils.findRequiredViewAsType(source, R.id.ly_Yil, "field 'ly_Yil'", LinearLayout.class);
    // The view with id hastalist_swipe_refresh_layout is cast to LinearLayout, so the layout must
    // declare that class or a subclass, or castView throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    // Unlike in the other activities, the date layouts are both fields and click targets, so one
    // lookup feeds castView and the listener.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
    target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
    tarih1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'tarih2Layout' and method 'tarihBitis'");
    target.tarih2Layout = Utils.castView(view, R.id.tarih2Layout, "field 'tarih2Layout'", LinearLayout.class);
    tarih2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
    target.spnYatisDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnYatisDurumFiltre, "field 'spnYatisDurumFiltre'", Spinner.class);
    // Two filters use SearchableSpinner and one uses the platform Spinner, so changing a filter's
    // class in the layout must be matched here.
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnDoktorFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorFiltre, "field 'spnDoktorFiltre'", SearchableSpinner.class);
  }

  @Override
  public void unbind() {
    HemsirelikActivity target = this.target;
    // Prevents a double unbind; clearing this.target right after makes the check reliable for
    // later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.txtTarih2 = null;
    target.txtTarih1 = null;
    target.islemNo = null;
    target.edt_yil = null;
    target.btnAra = null;
    target.aramaLayout = null;
    target.ly_Yil = null;
    target.swipeRefreshLayout = null;
    target.tarih1Layout = null;
    target.tarih2Layout = null;
    target.spnYatisDurumFiltre = null;
    target.spnBirimDurumFiltre = null;
    target.spnDoktorFiltre = null;

    // Detaches the handlers, which hold the activity through the captured target. No null checks
    // are needed because the constructor set all three views.
    btnHastaAraView.setOnClickListener(null);
    btnHastaAraView = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
    tarih2LayoutView.setOnClickListener(null);
    tarih2LayoutView = null;
  }
}
