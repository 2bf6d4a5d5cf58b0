/*
 * Connects the activity's annotated fields and click handlers to views in its layout for
 * ButterKnife. The constructor looks up each view by id and casts it to the declared type, then
 * attaches debouncing click listeners that call the matching activity methods. It keeps the four
 * clickable views so unbind can detach their listeners later. unbind nulls every reference and may
 * run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class NutrisyonelRiskStrongkidsEkleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private NutrisyonelRiskStrongkidsEkleActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View btnEkleView;
  private View tarihLayoutView;
  private View saatLayoutView;
  private View geriDonView;

  @UiThread
  public NutrisyonelRiskStrongkidsEkleActivity_ViewBinding(
      NutrisyonelRiskStrongkidsEkleActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run for
    // the lookups to find the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NutrisyonelRiskStrongkidsEkleActivity_ViewBinding(
      final NutrisyonelRiskStrongkidsEkleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.lay_nutrisyonelStrongkidsEkle = Utils.findRequiredViewAsType(source, R.id.lay_nutrisyonelStrongkidsEkle, "field 'lay_nutrisyonelStrongkidsEkle'", ScrollView.class);
    target.txtTarihYaz = Utils.findRequiredViewAsType(source, R.id.txtTarihYaz, "field 'txtTarihYaz'", TextView.class);
    target.txtSaatYaz = Utils.findRequiredViewAsType(source, R.id.txtSaatYaz, "field 'txtSaatYaz'", TextView.class);
    target.edt_boy = Utils.findRequiredViewAsType(source, R.id.edt_boy, "field 'edt_boy'", EditText.class);
    target.edt_kilo = Utils.findRequiredViewAsType(source, R.id.edt_kilo, "field 'edt_kilo'", EditText.class);
    target.edt_VKI = Utils.findRequiredViewAsType(source, R.id.edt_VKI, "field 'edt_VKI'", EditText.class);
    target.spn_suanDurum = Utils.findRequiredViewAsType(source, R.id.spn_suanDurum, "field 'spn_suanDurum'", Spinner.class);
    target.spn_durumStabil = Utils.findRequiredViewAsType(source, R.id.spn_durumStabil, "field 'spn_durumStabil'", Spinner.class);
    target.spn_durumKotu = Utils.findRequiredViewAsType(source, R.id.spn_durumKotu, "field 'spn_durumKotu'", Spinner.class);
    target.spn_hastalikBeslenme = Utils.findRequiredViewAsType(source, R.id.spn_hastalikBeslenme, "field 'spn_hastalikBeslenme'", Spinner.class);
    target.spn_nutrisyonelTedaviPlani = Utils.findRequiredViewAsType(source, R.id.spn_nutrisyonelTedaviPlani, "field 'spn_nutrisyonelTedaviPlani'", Spinner.class);
    target.edt_skor = Utils.findRequiredViewAsType(source, R.id.edt_skor, "field 'edt_skor'", EditText.class);
    target.edt_risk = Utils.findRequiredViewAsType(source, R.id.edt_risk, "field 'edt_risk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarihLayout, "method 'chooseDate'");
    tarihLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.saatLayout, "method 'chooseTime'");
    saatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.geriDon, "method 'geriDon'");
    geriDonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.geriDon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NutrisyonelRiskStrongkidsEkleActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so its code must not use them after
    // unbinding.
    target.lay_nutrisyonelStrongkidsEkle = null;
    target.txtTarihYaz = null;
    target.txtSaatYaz = null;
    target.edt_boy = null;
    target.edt_kilo = null;
    target.edt_VKI = null;
    target.spn_suanDurum = null;
    target.spn_durumStabil = null;
    target.spn_durumKotu = null;
    target.spn_hastalikBeslenme = null;
    target.spn_nutrisyonelTedaviPlani = null;
    target.edt_skor = null;
    target.edt_risk = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    tarihLayoutView.setOnClickListener(null);
    tarihLayoutView = null;
    saatLayoutView.setOnClickListener(null);
    saatLayoutView = null;
    geriDonView.setOnClickListener(null);
    geriDonView = null;
  }
}
