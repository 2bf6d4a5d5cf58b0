/*
 * Connects the activity's annotated fields and click handlers to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id, checks its type and stores it
 * in the activity's package-private fields, then attaches debouncing click listeners that call the
 * three date handlers and btnEkle. It keeps those four clickable views so unbind can remove their
 * listeners. unbind clears every field and listener and may run only once per instance.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

/**
 * It lives in the activity's package because it writes the activity's package-private fields
 * directly.
 */
public class GebeIzlemEkleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private GebeIzlemEkleActivity target;

  /**
   * Kept only so unbind can detach the listeners; views that are bound only as fields are not kept
   * here.
   */
  private View txtTarihView;
  private View txtSonAdetTarihiView;
  private View txtGebelikSonlandirmaView;
  private View btnEkleView;

  /**
   * Searches from the window's decor view, so the layout must already be set; onCreate calls
   * setContentView before ButterKnife.bind.
   */
  public GebeIzlemEkleActivity_ViewBinding(GebeIzlemEkleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GebeIzlemEkleActivity_ViewBinding(final GebeIzlemEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // the layout or the view has another type.
    target.lay_gebeFormEkle = Utils.findRequiredViewAsType(source, R.id.lay_gebeFormEkle, "field 'lay_gebeFormEkle'", LinearLayout.class);
    target.tv_lohusaAd = Utils.findRequiredViewAsType(source, R.id.tv_lohusaAd, "field 'tv_lohusaAd'", TextView.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    // txtTarih is both a field and a click target, so the view is fetched once, cast for the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.txtTarih, "field 'txtTarih' and method 'txtTarih'");
    target.txtTarih = Utils.castView(view, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    txtTarihView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the reset
    // it posts after a click, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.txtTarih();
      }
    });
    target.txtBoy = Utils.findRequiredViewAsType(source, R.id.txtBoy, "field 'txtBoy'", EditText.class);
    target.txtKilo = Utils.findRequiredViewAsType(source, R.id.txtKilo, "field 'txtKilo'", EditText.class);
    target.spnGebelikDurum = Utils.findRequiredViewAsType(source, R.id.spnGebelikDurum, "field 'spnGebelikDurum'", Spinner.class);
    target.spnAnomaliliDogum = Utils.findRequiredViewAsType(source, R.id.spnAnomaliliDogum, "field 'spnAnomaliliDogum'", Spinner.class);
    target.spnIzlemIslemTuru = Utils.findRequiredViewAsType(source, R.id.spnIzlemIslemTuru, "field 'spnIzlemIslemTuru'", Spinner.class);
    target.spnKacinciGebelikIzlem = Utils.findRequiredViewAsType(source, R.id.spnKacinciGebelikIzlem, "field 'spnKacinciGebelikIzlem'", Spinner.class);
    target.spnIdrardaProtein = Utils.findRequiredViewAsType(source, R.id.spnIdrardaProtein, "field 'spnIdrardaProtein'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi' and method 'txtSonAdetTarihi'");
    target.txtSonAdetTarihi = Utils.castView(view, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi'", TextView.class);
    txtSonAdetTarihiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.txtSonAdetTarihi();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGebelikSonlandirma, "field 'txtGebelikSonlandirma' and method 'txtGebelikSonlandirma'");
    target.txtGebelikSonlandirma = Utils.castView(view, R.id.txtGebelikSonlandirma, "field 'txtGebelikSonlandirma'", TextView.class);
    txtGebelikSonlandirmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.txtGebelikSonlandirma();
      }
    });
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    // btnEkle has a handler but no field, so the view is kept only to detach its listener later.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnEkle();
      }
    });
  }

  @Override
  public void unbind() {
    GebeIzlemEkleActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any handler that touches them after unbind gets a
    // NullPointerException.
    target.lay_gebeFormEkle = null;
    target.tv_lohusaAd = null;
    target.tv_islemno = null;
    target.txtTarih = null;
    target.txtBoy = null;
    target.txtKilo = null;
    target.spnGebelikDurum = null;
    target.spnAnomaliliDogum = null;
    target.spnIzlemIslemTuru = null;
    target.spnKacinciGebelikIzlem = null;
    target.spnIdrardaProtein = null;
    target.txtSonAdetTarihi = null;
    target.txtGebelikSonlandirma = null;
    target.tv_duzmeYasCinsiyet = null;

    // Listeners are removed so the views stop calling into the activity after unbind.
    txtTarihView.setOnClickListener(null);
    txtTarihView = null;
    txtSonAdetTarihiView.setOnClickListener(null);
    txtSonAdetTarihiView = null;
    txtGebelikSonlandirmaView.setOnClickListener(null);
    txtGebelikSonlandirmaView = null;
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
  }
}
