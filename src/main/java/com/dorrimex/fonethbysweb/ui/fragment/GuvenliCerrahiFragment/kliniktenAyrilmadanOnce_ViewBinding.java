/*
 * Connects kliniktenAyrilmadanOnce to its inflated layout. The constructor looks up fourteen check
 * boxes and the spn_sorumlu spinner by id and writes them into the fragment's package-private
 * fields, and unbind writes null back into the same fields. ButterKnife.bind in the fragment
 * creates this object, so the fields are set before onCreateView goes on. The ch_hastaAcMi box is
 * not handled here. unbind works once; a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.fragment.GuvenliCerrahiFragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class kliniktenAyrilmadanOnce_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private kliniktenAyrilmadanOnce target;

  public kliniktenAyrilmadanOnce_ViewBinding(kliniktenAyrilmadanOnce target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field if the id is absent
    // or the view is not a CheckBox, so a layout change fails at binding time instead of leaving a
    // null for later.
    target.ch_kimlikdogrulandi = Utils.findRequiredViewAsType(source, R.id.ch_kimlikdogrulandi, "field 'ch_kimlikdogrulandi'", CheckBox.class);
    target.ch_ameliyatdogrulandi = Utils.findRequiredViewAsType(source, R.id.ch_ameliyatdogrulandi, "field 'ch_ameliyatdogrulandi'", CheckBox.class);
    target.ch_bolgeDogrulandi = Utils.findRequiredViewAsType(source, R.id.ch_bolgeDogrulandi, "field 'ch_bolgeDogrulandi'", CheckBox.class);
    target.ch_rizasiAlindi = Utils.findRequiredViewAsType(source, R.id.ch_rizasiAlindi, "field 'ch_rizasiAlindi'", CheckBox.class);
    target.ch_ameliyatTıras = Utils.findRequiredViewAsType(source, R.id.ch_ameliyatTıras, "field 'ch_ameliyatTıras'", CheckBox.class);
    target.ch_ozelEsya = Utils.findRequiredViewAsType(source, R.id.ch_ozelEsya, "field 'ch_ozelEsya'", CheckBox.class);
    target.ch_ameliyatOnlugu = Utils.findRequiredViewAsType(source, R.id.ch_ameliyatOnlugu, "field 'ch_ameliyatOnlugu'", CheckBox.class);
    target.ch_lavman = Utils.findRequiredViewAsType(source, R.id.ch_lavman, "field 'ch_lavman'", CheckBox.class);
    target.ch_Diger = Utils.findRequiredViewAsType(source, R.id.ch_Diger, "field 'ch_Diger'", CheckBox.class);
    target.ch_VarisÇorabı = Utils.findRequiredViewAsType(source, R.id.ch_VarisÇorabı, "field 'ch_VarisÇorabı'", CheckBox.class);
    target.ch_MesaneKateterizasyonu = Utils.findRequiredViewAsType(source, R.id.ch_MesaneKateterizasyonu, "field 'ch_MesaneKateterizasyonu'", CheckBox.class);
    target.ch_OzelTedaviProtokol = Utils.findRequiredViewAsType(source, R.id.ch_OzelTedaviProtokol, "field 'ch_OzelTedaviProtokol'", CheckBox.class);
    target.ch_OzelMalzeme = Utils.findRequiredViewAsType(source, R.id.ch_OzelMalzeme, "field 'ch_OzelMalzeme'", CheckBox.class);
    target.ch_tetkiklerMevcut = Utils.findRequiredViewAsType(source, R.id.ch_tetkiklerMevcut, "field 'ch_tetkiklerMevcut'", CheckBox.class);
    // The spinner is bound as SearchableSpinner, so a plain Spinner under this id in the layout
    // fails the type check.
    target.spn_sorumlu = Utils.findRequiredViewAsType(source, R.id.spn_sorumlu, "field 'spn_sorumlu'", SearchableSpinner.class);
  }

  @Override
  public void unbind() {
    kliniktenAyrilmadanOnce target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer holds the fragment once the fields are cleared.
    this.target = null;

    // Releases every view reference so the destroyed hierarchy is not kept alive through the
    // fragment. A later defination_check then reads all of these boxes as "0".
    target.ch_kimlikdogrulandi = null;
    target.ch_ameliyatdogrulandi = null;
    target.ch_bolgeDogrulandi = null;
    target.ch_rizasiAlindi = null;
    target.ch_ameliyatTıras = null;
    target.ch_ozelEsya = null;
    target.ch_ameliyatOnlugu = null;
    target.ch_lavman = null;
    target.ch_Diger = null;
    target.ch_VarisÇorabı = null;
    target.ch_MesaneKateterizasyonu = null;
    target.ch_OzelTedaviProtokol = null;
    target.ch_OzelMalzeme = null;
    target.ch_tetkiklerMevcut = null;
    target.spn_sorumlu = null;
  }
}
