/*
 * Connects BasiYarasiRiskDetayActivity's view fields to the inflated layout and later disconnects
 * them. The constructor looks up fifteen required views by id under a root view and stores each
 * one in the matching activity field. unbind() drops the link to the activity and sets every one
 * of those fields back to null. The fields can be used only between construction and unbind(), and
 * unbind() may run once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

/**
 * Binds the pressure ulcer risk record's text fields and lay_basiYarasi, the Snackbar
 * anchor; the activity declares them without annotations.
 */
public class BasiYarasiRiskDetayActivity_ViewBinding implements Unbinder {
  private BasiYarasiRiskDetayActivity target;

  /**
   * With only the activity given, the window's decor view is the search root, so any view in the
   * activity's window can be found.
   */
  public BasiYarasiRiskDetayActivity_ViewBinding(BasiYarasiRiskDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasiYarasiRiskDetayActivity_ViewBinding(final BasiYarasiRiskDetayActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's helper throws an IllegalStateException naming the
    // quoted field if the id is absent under source or has another type. A layout missing any of
    // these ids therefore fails here, not on first use.
    target.lay_basiYarasi = Utils.findRequiredViewAsType(source, R.id.lay_basiYarasi, "field 'lay_basiYarasi'", RelativeLayout.class);
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
    target.txtFizikselDurumu = Utils.findRequiredViewAsType(source, R.id.txtFizikselDurumu, "field 'txtFizikselDurumu'", TextView.class);
    target.txtMentalDurumu = Utils.findRequiredViewAsType(source, R.id.txtMentalDurumu, "field 'txtMentalDurumu'", TextView.class);
    target.txtToplamPuan = Utils.findRequiredViewAsType(source, R.id.txtToplamPuan, "field 'txtToplamPuan'", TextView.class);
    target.txtRiskDurumu = Utils.findRequiredViewAsType(source, R.id.txtRiskDurumu, "field 'txtRiskDurumu'", TextView.class);
    target.txtRiskTarihi = Utils.findRequiredViewAsType(source, R.id.txtRiskTarihi, "field 'txtRiskTarihi'", TextView.class);
    target.txtRiskSaati = Utils.findRequiredViewAsType(source, R.id.txtRiskSaati, "field 'txtRiskSaati'", TextView.class);
    target.txtOlcekTipi = Utils.findRequiredViewAsType(source, R.id.txtOlcekTipi, "field 'txtOlcekTipi'", TextView.class);
    target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
    target.txtInkontinans = Utils.findRequiredViewAsType(source, R.id.txtInkontinans, "field 'txtInkontinans'", TextView.class);
    target.txtAktivite = Utils.findRequiredViewAsType(source, R.id.txtAktivite, "field 'txtAktivite'", TextView.class);
    target.txtMobilite = Utils.findRequiredViewAsType(source, R.id.txtMobilite, "field 'txtMobilite'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call finds null
    // and throws instead of nulling the fields twice.
    BasiYarasiRiskDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views; code that touches these fields later gets a
    // NullPointerException.
    target.lay_basiYarasi = null;
    target.txtAdSoyad = null;
    target.txtYasCinsiyet = null;
    target.txtFizikselDurumu = null;
    target.txtMentalDurumu = null;
    target.txtToplamPuan = null;
    target.txtRiskDurumu = null;
    target.txtRiskTarihi = null;
    target.txtRiskSaati = null;
    target.txtOlcekTipi = null;
    target.txtKanGurubu = null;
    target.txtInkontinans = null;
    target.txtAktivite = null;
    target.txtMobilite = null;
    target.txtTarih = null;
  }
}
