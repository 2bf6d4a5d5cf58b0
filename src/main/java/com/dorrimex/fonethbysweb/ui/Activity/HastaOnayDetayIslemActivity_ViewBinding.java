/*
 * Connects the detail screen's layout to its fields and click methods. The constructor looks up
 * each required view by id, stores it in the activity, and gives the three action buttons
 * debounced listeners that call the matching click method. unbind reverses this by clearing the
 * fields and listeners, and it can run once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HastaOnayDetayIslemActivity_ViewBinding implements Unbinder {
  private HastaOnayDetayIslemActivity target;

  /**
   * Each of these three fields keeps one button view so unbind can remove its listener:
   * view2131296409 holds btnEhuOnay, view2131296408 btnEhuIptal, and view2131296410 btnEhuRed.
   */
  private View view2131296409;

  private View view2131296408;

  private View view2131296410;

  public HastaOnayDetayIslemActivity_ViewBinding(HastaOnayDetayIslemActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HastaOnayDetayIslemActivity_ViewBinding(final HastaOnayDetayIslemActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the view is missing or has another
    // type, so a mismatched layout shows up at once in onCreate.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastaorderdetay, "field 'swipeRefreshLayout'", RelativeLayout.class);
    target.txtStokAdi = Utils.findRequiredViewAsType(source, R.id.txtStokAdi, "field 'txtStokAdi'", TextView.class);
    target.txtStokKodu = Utils.findRequiredViewAsType(source, R.id.txtStokKodu, "field 'txtStokKodu'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    target.txtDepoStogu = Utils.findRequiredViewAsType(source, R.id.txtDepoStogu, "field 'txtDepoStogu'", TextView.class);
    target.txtMiktar = Utils.findRequiredViewAsType(source, R.id.txtMiktar, "field 'txtMiktar'", TextView.class);
    target.txtDoz = Utils.findRequiredViewAsType(source, R.id.txtDoz, "field 'txtDoz'", TextView.class);
    target.txtTuru = Utils.findRequiredViewAsType(source, R.id.txtTuru, "field 'txtTuru'", TextView.class);
    target.txtOrderOnay = Utils.findRequiredViewAsType(source, R.id.txtOrderOnay, "field 'txtOrderOnay'", TextView.class);
    target.txtIstemKullanici = Utils.findRequiredViewAsType(source, R.id.txtIstemKullanici, "field 'txtIstemKullanici'", TextView.class);
    target.txtIstemtarihi = Utils.findRequiredViewAsType(source, R.id.txtIstemtarihi, "field 'txtIstemtarihi'", TextView.class);
    target.txtOrderRedAciklama = Utils.findRequiredViewAsType(source, R.id.txtOrderRedAciklama, "field 'txtOrderRedAciklama'", TextView.class);
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txtOrderNo, "field 'txtOrderNo'", TextView.class);
    // The button is first found as a plain view so the same object can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.btnEhuOnay, "field 'btnEhuOnay' and method 'clickBtnEhuOnay'");
    target.btnEhuOnay = Utils.castView(view, R.id.btnEhuOnay, "field 'btnEhuOnay'", Button.class);
    view2131296409 = view;
    // ButterKnife's debouncing listener ignores a further tap that arrives before the main thread
    // re-enables clicks, so a quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnEhuOnay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEhuIptal, "field 'btnEhuIptal' and method 'clickBtnEhuIptal'");
    target.btnEhuIptal = Utils.castView(view, R.id.btnEhuIptal, "field 'btnEhuIptal'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnEhuIptal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEhuRed, "field 'btnEhuRed' and method 'clickBtnEhuRed'");
    target.btnEhuRed = Utils.castView(view, R.id.btnEhuRed, "field 'btnEhuRed'", Button.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnEhuRed();
      }
    });
  }

  @Override
  public void unbind() {
    HastaOnayDetayIslemActivity target = this.target;
    // A second unbind throws instead of running against cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.swipeRefreshLayout = null;
    target.txtStokAdi = null;
    target.txtStokKodu = null;
    target.txtTarih = null;
    target.txtDepoStogu = null;
    target.txtMiktar = null;
    target.txtDoz = null;
    target.txtTuru = null;
    target.txtOrderOnay = null;
    target.txtIstemKullanici = null;
    target.txtIstemtarihi = null;
    target.txtOrderRedAciklama = null;
    target.txtOrderNo = null;
    target.btnEhuOnay = null;
    target.btnEhuIptal = null;
    target.btnEhuRed = null;

    // The button views are reachable only through these saved fields at this point, so their
    // listeners are removed here.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
