/*
 * Assigns the activity's annotated view fields from views found by id under a source view, and
 * routes clicks on the date text and the add button to the activity's tv_dusmeTarihi and
 * btnFormuEkle methods. The two clicked views are kept so that unbind can detach their listeners;
 * unbind also nulls every bound field and may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class DusmeFormuEkleActivity_ViewBinding implements Unbinder {
  private DusmeFormuEkleActivity target;

  /**
   * Holds the date text view so unbind can remove its click listener.
   */
  private View view7f090548;

  /**
   * Holds the add button so unbind can remove its click listener.
   */
  private View view7f09009f;

  @UiThread
  public DusmeFormuEkleActivity_ViewBinding(DusmeFormuEkleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DusmeFormuEkleActivity_ViewBinding(final DusmeFormuEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.lay_formDetay = Utils.findRequiredViewAsType(source, R.id.lay_formDetay, "field 'lay_formDetay'", LinearLayout.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    target.sp_dusulenBolum = Utils.findRequiredViewAsType(source, R.id.sp_dusulenBolum, "field 'sp_dusulenBolum'", Spinner.class);
    target.sp_bildirenKullanici = Utils.findRequiredViewAsType(source, R.id.sp_bildirenKullanici, "field 'sp_bildirenKullanici'", SearchableSpinner.class);
    // The date view is both a bound field and a click target, so it is fetched once with
    // findRequiredView and then cast.
    view = Utils.findRequiredView(source, R.id.tv_dusmeTarihi, "field 'tv_dusmeTarihi' and method 'tv_dusmeTarihi'");
    target.tv_dusmeTarihi = Utils.castView(view, R.id.tv_dusmeTarihi, "field 'tv_dusmeTarihi'", TextView.class);
    view7f090548 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so one quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_dusmeTarihi();
      }
    });
    target.sp_yaralanmaSiddeti = Utils.findRequiredViewAsType(source, R.id.sp_yaralanmaSiddeti, "field 'sp_yaralanmaSiddeti'", Spinner.class);
    target.sp_dusulenYer = Utils.findRequiredViewAsType(source, R.id.sp_dusulenYer, "field 'sp_dusulenYer'", Spinner.class);
    target.ch_hastaKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_hastaKaynakli, "field 'ch_hastaKaynakli'", CheckBox.class);
    target.ch_bakimKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_bakimKaynakli, "field 'ch_bakimKaynakli'", CheckBox.class);
    target.ch_tesisKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_tesisKaynakli, "field 'ch_tesisKaynakli'", CheckBox.class);
    target.ed_aciklama = Utils.findRequiredViewAsType(source, R.id.ed_aciklama, "field 'ed_aciklama'", EditText.class);
    target.ed_dOncesiOnlem = Utils.findRequiredViewAsType(source, R.id.ed_dOncesiOnlem, "field 'ed_dOncesiOnlem'", EditText.class);
    target.ed_dOncesiGenel = Utils.findRequiredViewAsType(source, R.id.ed_dOncesiGenel, "field 'ed_dOncesiGenel'", EditText.class);
    target.ed_dSonrasiGenel = Utils.findRequiredViewAsType(source, R.id.ed_dSonrasiGenel, "field 'ed_dSonrasiGenel'", EditText.class);
    target.tv_dusmeAd = Utils.findRequiredViewAsType(source, R.id.tv_dusmeAd, "field 'tv_dusmeAd'", TextView.class);
    // The add button is not stored in any field, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btnFormuEkle, "method 'btnFormuEkle'");
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFormuEkle();
      }
    });
  }

  @Override
  public void unbind() {
    DusmeFormuEkleActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared before the fields so this
    // guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_formDetay = null;
    target.tv_islemno = null;
    target.tv_duzmeYasCinsiyet = null;
    target.sp_dusulenBolum = null;
    target.sp_bildirenKullanici = null;
    target.tv_dusmeTarihi = null;
    target.sp_yaralanmaSiddeti = null;
    target.sp_dusulenYer = null;
    target.ch_hastaKaynakli = null;
    target.ch_bakimKaynakli = null;
    target.ch_tesisKaynakli = null;
    target.ed_aciklama = null;
    target.ed_dOncesiOnlem = null;
    target.ed_dOncesiGenel = null;
    target.ed_dSonrasiGenel = null;
    target.tv_dusmeAd = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
  }
}
