/*
 * Looks up the leave request form's views by id under a root view, stores them in the activity's
 * fields, and clears those fields again on unbind. No listeners are set here, because every
 * binding is a plain lookup, so unbind only has to null the fields. The single-argument
 * constructor searches the activity's decor view and therefore needs the content view set first.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

/**
 * Binds the leave request form's fields.
 */
public class PersonelIzinFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind, which is how a second unbind is detected.
   */
  private PersonelIzinFormActivity target;

  public PersonelIzinFormActivity_ViewBinding(PersonelIzinFormActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PersonelIzinFormActivity_ViewBinding(final PersonelIzinFormActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout or has a different view type.
    target.linearLayoutIzinEkle = Utils.findRequiredViewAsType(source, R.id.linearLayoutIzinEkle, "field 'linearLayoutIzinEkle'", LinearLayout.class);
    target.spnIzinTuruFiltre = Utils.findRequiredViewAsType(source, R.id.spnIzinTuruFiltre, "field 'spnIzinTuruFiltre'", Spinner.class);
    target.BaslanicLayout = Utils.findRequiredViewAsType(source, R.id.BaslanicLayout, "field 'BaslanicLayout'", LinearLayout.class);
    target.edtAdres = Utils.findRequiredViewAsType(source, R.id.edtAdres, "field 'edtAdres'", EditText.class);
    target.edtTelefonIrtibat = Utils.findRequiredViewAsType(source, R.id.edtTelefonIrtibat, "field 'edtTelefonIrtibat'", EditText.class);
    target.edtGerekce = Utils.findRequiredViewAsType(source, R.id.edtGerekce, "field 'edtGerekce'", EditText.class);
    target.txtTarihBaslangicYaz = Utils.findRequiredViewAsType(source, R.id.txtTarihBaslangicYaz, "field 'txtTarihBaslangicYaz'", TextView.class);
    target.txtIseBaslamaTarihi = Utils.findRequiredViewAsType(source, R.id.txtIseBaslamaTarihi, "field 'txtIseBaslamaTarihi'", TextView.class);
    target.txtBitisTarihi = Utils.findRequiredViewAsType(source, R.id.txtBitisTarihi, "field 'txtBitisTarihi'", TextView.class);
    target.edtIzinSure = Utils.findRequiredViewAsType(source, R.id.edtIzinSure, "field 'edtIzinSure'", EditText.class);
    target.txtTalepTarihi = Utils.findRequiredViewAsType(source, R.id.txtTalepTarihi, "field 'txtTalepTarihi'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonelIzinFormActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutIzinEkle = null;
    target.spnIzinTuruFiltre = null;
    target.BaslanicLayout = null;
    target.edtAdres = null;
    target.edtTelefonIrtibat = null;
    target.edtGerekce = null;
    target.txtTarihBaslangicYaz = null;
    target.txtIseBaslamaTarihi = null;
    target.txtBitisTarihi = null;
    target.edtIzinSure = null;
    target.txtTalepTarihi = null;
  }
}
