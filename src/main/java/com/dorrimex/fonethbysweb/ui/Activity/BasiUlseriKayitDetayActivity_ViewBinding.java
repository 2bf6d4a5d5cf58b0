/*
 * Connects a BasiUlseriKayitDetayActivity's view fields to the views in its layout, and later
 * releases them. The constructors look up each id under a root view with ButterKnife's Utils and
 * assign the result into the matching activity field. unbind then clears those fields and the
 * stored target. Construct first, then unbind once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class BasiUlseriKayitDetayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; null after unbind marks the binding as cleared.
   */
  private BasiUlseriKayitDetayActivity target;

  public BasiUlseriKayitDetayActivity_ViewBinding(BasiUlseriKayitDetayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public BasiUlseriKayitDetayActivity_ViewBinding(BasiUlseriKayitDetayActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the found view is not of the given
    // class; the quoted text names the field in that error message.
    target.tv_basiTarihi = Utils.findRequiredViewAsType(source, R.id.tv_basiTarihi, "field 'tv_basiTarihi'", TextView.class);
    target.sp_vucutBolge = Utils.findRequiredViewAsType(source, R.id.sp_vucutBolge, "field 'sp_vucutBolge'", Spinner.class);
    target.ed_basiEbati = Utils.findRequiredViewAsType(source, R.id.ed_basiEbati, "field 'ed_basiEbati'", EditText.class);
    target.ed_basiEvresi = Utils.findRequiredViewAsType(source, R.id.ed_basiEvresi, "field 'ed_basiEvresi'", EditText.class);
    target.ed_basiDerecesi = Utils.findRequiredViewAsType(source, R.id.ed_basiDerecesi, "field 'ed_basiDerecesi'", EditText.class);
    target.ch_servisDisi = Utils.findRequiredViewAsType(source, R.id.ch_servisDisi, "field 'ch_servisDisi'", CheckBox.class);
    target.tv_basiSonTarihi = Utils.findRequiredViewAsType(source, R.id.tv_basiSonTarihi, "field 'tv_basiSonTarihi'", TextView.class);
    target.tv_yatisTarihi = Utils.findRequiredViewAsType(source, R.id.tv_yatisTarihi, "field 'tv_yatisTarihi'", TextView.class);
    target.ed_yaraDurumu = Utils.findRequiredViewAsType(source, R.id.ed_yaraDurumu, "field 'ed_yaraDurumu'", EditText.class);
    target.ed_bakimDurumu = Utils.findRequiredViewAsType(source, R.id.ed_bakimDurumu, "field 'ed_bakimDurumu'", EditText.class);
    target.ed_basiSonucu = Utils.findRequiredViewAsType(source, R.id.ed_basiSonucu, "field 'ed_basiSonucu'", EditText.class);
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
    target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
    target.lay_basiUlser = Utils.findRequiredViewAsType(source, R.id.lay_basiUlser, "field 'lay_basiUlser'", LinearLayout.class);
    target.btnFormuEkle = Utils.findRequiredViewAsType(source, R.id.btnFormuEkle, "field 'btnFormuEkle'", Button.class);
  }

  @Override
  public void unbind() {
    BasiUlseriKayitDetayActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the activity stops holding its views; code in the activity
    // that reads these fields afterwards gets null.
    target.tv_basiTarihi = null;
    target.sp_vucutBolge = null;
    target.ed_basiEbati = null;
    target.ed_basiEvresi = null;
    target.ed_basiDerecesi = null;
    target.ch_servisDisi = null;
    target.tv_basiSonTarihi = null;
    target.tv_yatisTarihi = null;
    target.ed_yaraDurumu = null;
    target.ed_bakimDurumu = null;
    target.ed_basiSonucu = null;
    target.txtAdSoyad = null;
    target.txtYasCinsiyet = null;
    target.txtKanGurubu = null;
    target.lay_basiUlser = null;
    target.btnFormuEkle = null;
  }
}
