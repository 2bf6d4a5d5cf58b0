/*
 * Connects HemsirelikAgriTaniFragment's fields to views in its layout and routes two clicks to its
 * methods. The constructor resolves a date label, a searchable name spinner, a container, a text
 * input, an add button, four plain spinners, sixteen checkboxes and a name label by id. The date
 * label and the add button also get debouncing listeners that call the fragment's txt_tarih() and
 * btnEkle(). Those two views are kept so that unbind can detach their listeners after nulling
 * every field; unbind throws on a second call.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class HemsirelikAgriTaniFragment_ViewBinding implements Unbinder {
  private HemsirelikAgriTaniFragment target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View txtTarihClickView;

  private View btnEkleClickView;

  @UiThread
  public HemsirelikAgriTaniFragment_ViewBinding(final HemsirelikAgriTaniFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched once and then both cast into the field and given the listener. The
    // message names both the field and the method, since a missing id breaks both.
    target.txt_tarih = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_tarih, "field 'txt_tarih' and method 'txt_tarih'"), R.id.txt_tarih, "field 'txt_tarih'", TextView.class);
    txtTarihClickView = view;
    // DebouncingOnClickListener swallows rapid repeat taps, so a quick double tap calls
    // txt_tarih() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_tarih();
      }
    });
    // A SearchableSpinner from the searchable spinner library, not an android.widget.Spinner.
    target.txt_adisoyadi = Utils.findRequiredViewAsType(source, R.id.txt_adisoyadi, "field 'txt_adisoyadi'", SearchableSpinner.class);
    target.lay_hemAgri = Utils.findRequiredViewAsType(source, R.id.lay_hemAgri, "field 'lay_hemAgri'", LinearLayout.class);
    target.txt_agriyeri = Utils.findRequiredViewAsType(source, R.id.txt_agriyeri, "field 'txt_agriyeri'", EditText.class);
    target.btnEkle = Utils.castView(view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'btnEkle'"), R.id.btnEkle, "field 'btnEkle'", Button.class);
    btnEkleClickView = view;
    // The same debounced pattern, forwarding to btnEkle().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    // The layout id txtagriniteligi has no underscore, unlike the field name; a rename must keep
    // the two matched as written here.
    target.txt_agriniteligi = Utils.findRequiredViewAsType(source, R.id.txtagriniteligi, "field 'txt_agriniteligi'", Spinner.class);
    target.txt_agrisikligi = Utils.findRequiredViewAsType(source, R.id.txt_agrisikligi, "field 'txt_agrisikligi'", Spinner.class);
    target.txt_agrisiddeti = Utils.findRequiredViewAsType(source, R.id.txt_agrisiddeti, "field 'txt_agrisiddeti'", Spinner.class);
    // Several ids and field names contain Turkish letters, and the resource id and the field must
    // be spelled identically for the lookup to compile.
    target.ch_PozisyonDeğiştirme = Utils.findRequiredViewAsType(source, R.id.ch_PozisyonDeğiştirme, "field 'ch_PozisyonDeğiştirme'", CheckBox.class);
    target.ch_masajsıcaksoguk = Utils.findRequiredViewAsType(source, R.id.ch_masajsıcaksoguk, "field 'ch_masajsıcaksoguk'", CheckBox.class);
    target.ch_dikkatibaskayone = Utils.findRequiredViewAsType(source, R.id.ch_dikkatibaskayone, "field 'ch_dikkatibaskayone'", CheckBox.class);
    target.ch_Plasebo = Utils.findRequiredViewAsType(source, R.id.ch_Plasebo, "field 'ch_Plasebo'", CheckBox.class);
    target.ch_Akupunktur = Utils.findRequiredViewAsType(source, R.id.ch_Akupunktur, "field 'ch_Akupunktur'", CheckBox.class);
    target.ch_Aromaterapi = Utils.findRequiredViewAsType(source, R.id.ch_Aromaterapi, "field 'ch_Aromaterapi'", CheckBox.class);
    target.ch_DeriyeMentolUygulama = Utils.findRequiredViewAsType(source, R.id.ch_DeriyeMentolUygulama, "field 'ch_DeriyeMentolUygulama'", CheckBox.class);
    target.ch_Terapötikdokunma = Utils.findRequiredViewAsType(source, R.id.ch_Terapötikdokunma, "field 'ch_Terapötikdokunma'", CheckBox.class);
    target.ch_BulantıKusma = Utils.findRequiredViewAsType(source, R.id.ch_BulantıKusma, "field 'ch_BulantıKusma'", CheckBox.class);
    target.ch_İştahsızlık = Utils.findRequiredViewAsType(source, R.id.ch_İştahsızlık, "field 'ch_İştahsızlık'", CheckBox.class);
    target.ch_Depresifmod = Utils.findRequiredViewAsType(source, R.id.ch_Depresifmod, "field 'ch_Depresifmod'", CheckBox.class);
    target.ch_Ağlama = Utils.findRequiredViewAsType(source, R.id.ch_Ağlama, "field 'ch_Ağlama'", CheckBox.class);
    target.ch_Uykusuzluk = Utils.findRequiredViewAsType(source, R.id.ch_Uykusuzluk, "field 'ch_Uykusuzluk'", CheckBox.class);
    target.ch_Öfke = Utils.findRequiredViewAsType(source, R.id.ch_Öfke, "field 'ch_Öfke'", CheckBox.class);
    target.ch_Sosyalaktivite = Utils.findRequiredViewAsType(source, R.id.ch_Sosyalaktivite, "field 'ch_Sosyalaktivite'", CheckBox.class);
    target.ch_fizikselaktivite = Utils.findRequiredViewAsType(source, R.id.ch_fizikselaktivite, "field 'ch_fizikselaktivite'", CheckBox.class);
    target.tvadsoyad = Utils.findRequiredViewAsType(source, R.id.tvadsoyad, "field 'tvadsoyad'", TextView.class);
    target.spn_saatler = Utils.findRequiredViewAsType(source, R.id.spn_saatler, "field 'spn_saatler'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HemsirelikAgriTaniFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_tarih = null;
    target.txt_adisoyadi = null;
    target.lay_hemAgri = null;
    target.txt_agriyeri = null;
    target.btnEkle = null;
    target.txt_agriniteligi = null;
    target.txt_agrisikligi = null;
    target.txt_agrisiddeti = null;
    target.ch_PozisyonDeğiştirme = null;
    target.ch_masajsıcaksoguk = null;
    target.ch_dikkatibaskayone = null;
    target.ch_Plasebo = null;
    target.ch_Akupunktur = null;
    target.ch_Aromaterapi = null;
    target.ch_DeriyeMentolUygulama = null;
    target.ch_Terapötikdokunma = null;
    target.ch_BulantıKusma = null;
    target.ch_İştahsızlık = null;
    target.ch_Depresifmod = null;
    target.ch_Ağlama = null;
    target.ch_Uykusuzluk = null;
    target.ch_Öfke = null;
    target.ch_Sosyalaktivite = null;
    target.ch_fizikselaktivite = null;
    target.tvadsoyad = null;
    target.spn_saatler = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the fragment;
    // nulling the views lets them be released with the layout.
    txtTarihClickView.setOnClickListener(null);
    txtTarihClickView = null;
    btnEkleClickView.setOnClickListener(null);
    btnEkleClickView = null;
  }
}
