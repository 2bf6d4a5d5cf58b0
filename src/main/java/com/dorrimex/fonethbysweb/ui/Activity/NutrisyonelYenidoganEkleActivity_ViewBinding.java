/*
 * Connects a NutrisyonelYenidoganEkleActivity to its layout: the constructor looks up each bound
 * view by id under a root view, by default the window's decor view, and stores it in the matching
 * activity field, failing at once if a view is missing or of the wrong type. It also attaches
 * debounced click listeners that call btnEkle and geriDon, keeping those two views so unbind can
 * detach them. unbind nulls every field and listener and may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class NutrisyonelYenidoganEkleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that the binding is already cleared.
   */
  private NutrisyonelYenidoganEkleActivity target;

  /**
   * Kept only so unbind can remove the click listeners it attaches below.
   */
  private View btnEkleView;
  private View geriDonView;

  @UiThread
  public NutrisyonelYenidoganEkleActivity_ViewBinding(NutrisyonelYenidoganEkleActivity target) {
    // Searches the whole window content, so the layout must already be set by setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NutrisyonelYenidoganEkleActivity_ViewBinding(final NutrisyonelYenidoganEkleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is not
    // found or the view is not of the given class.
    target.lay_nutrisyonelYenidoganEkle = Utils.findRequiredViewAsType(source, R.id.lay_nutrisyonelYenidoganEkle, "field 'lay_nutrisyonelYenidoganEkle'", ScrollView.class);
    target.yuksekRiskLayout = Utils.findRequiredViewAsType(source, R.id.yuksekRiskLayout, "field 'yuksekRiskLayout'", LinearLayout.class);
    target.ortaRiskLayout = Utils.findRequiredViewAsType(source, R.id.ortaRiskLayout, "field 'ortaRiskLayout'", LinearLayout.class);
    target.dusukRiskLayout = Utils.findRequiredViewAsType(source, R.id.dusukRiskLayout, "field 'dusukRiskLayout'", LinearLayout.class);
    target.edt_guncelAgirlik = Utils.findRequiredViewAsType(source, R.id.edtGuncelAgirlik, "field 'edt_guncelAgirlik'", EditText.class);
    target.edt_basCevresi = Utils.findRequiredViewAsType(source, R.id.edtBasCevresi, "field 'edt_basCevresi'", EditText.class);
    target.edt_guncelBoy = Utils.findRequiredViewAsType(source, R.id.edtGuncelBoy, "field 'edt_guncelBoy'", EditText.class);
    target.ch_binGramDusuk = Utils.findRequiredViewAsType(source, R.id.ch_binGramDusuk, "field 'ch_binGramDusuk'", CheckBox.class);
    target.ch_gastrointestinal = Utils.findRequiredViewAsType(source, R.id.ch_gastrointestinal, "field 'ch_gastrointestinal'", CheckBox.class);
    target.ch_nekrotizan = Utils.findRequiredViewAsType(source, R.id.ch_nekrotizan, "field 'ch_nekrotizan'", CheckBox.class);
    target.ch_yirmiSekizHafta = Utils.findRequiredViewAsType(source, R.id.ch_yirmiSekizHafta, "field 'ch_yirmiSekizHafta'", CheckBox.class);
    target.ch_otuzbirHafta = Utils.findRequiredViewAsType(source, R.id.ch_otuzbirHafta, "field 'ch_otuzbirHafta'", CheckBox.class);
    target.ch_cokDusukAgirlik = Utils.findRequiredViewAsType(source, R.id.ch_cokDusukAgirlik, "field 'ch_cokDusukAgirlik'", CheckBox.class);
    target.ch_intrauter = Utils.findRequiredViewAsType(source, R.id.ch_intrauter, "field 'ch_intrauter'", CheckBox.class);
    target.ch_beslenmeEtkiliHastalik = Utils.findRequiredViewAsType(source, R.id.ch_beslenmeEtkiliHastalik, "field 'ch_beslenmeEtkiliHastalik'", CheckBox.class);
    target.ch_otuzAltiHafta = Utils.findRequiredViewAsType(source, R.id.ch_otuzAltiHafta, "field 'ch_otuzAltiHafta'", CheckBox.class);
    target.ch_intrauterDusuk = Utils.findRequiredViewAsType(source, R.id.ch_intrauterDusuk, "field 'ch_intrauterDusuk'", CheckBox.class);
    target.ch_saglikli = Utils.findRequiredViewAsType(source, R.id.ch_saglikli, "field 'ch_saglikli'", CheckBox.class);
    target.ch_gastrointestinalCer = Utils.findRequiredViewAsType(source, R.id.ch_gastrointestinalCer, "field 'ch_gastrointestinalCer'", CheckBox.class);
    target.ch_dogumAgirligiIkiHafta = Utils.findRequiredViewAsType(source, R.id.ch_dogumAgirligiIkiHafta, "field 'ch_dogumAgirligiIkiHafta'", CheckBox.class);
    target.ch_ikiHaftaKucukOn = Utils.findRequiredViewAsType(source, R.id.ch_ikiHaftaKucukOn, "field 'ch_ikiHaftaKucukOn'", CheckBox.class);
    target.ch_kiloKaybiOnbes = Utils.findRequiredViewAsType(source, R.id.ch_kiloKaybiOnbes, "field 'ch_kiloKaybiOnbes'", CheckBox.class);
    target.edt_aciklama = Utils.findRequiredViewAsType(source, R.id.edt_aciklama, "field 'edt_aciklama'", EditText.class);
    // The quoted method name appears in the failure message if the button id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap on the add button leads to a single btnEkle call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.geriDon, "method 'geriDon'");
    geriDonView = view;
    // Same debounced wiring for the button that closes the screen.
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
    NutrisyonelYenidoganEkleActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields on the activity sees null.
    target.lay_nutrisyonelYenidoganEkle = null;
    target.yuksekRiskLayout = null;
    target.ortaRiskLayout = null;
    target.dusukRiskLayout = null;
    target.edt_guncelAgirlik = null;
    target.edt_basCevresi = null;
    target.edt_guncelBoy = null;
    target.ch_binGramDusuk = null;
    target.ch_gastrointestinal = null;
    target.ch_nekrotizan = null;
    target.ch_yirmiSekizHafta = null;
    target.ch_otuzbirHafta = null;
    target.ch_cokDusukAgirlik = null;
    target.ch_intrauter = null;
    target.ch_beslenmeEtkiliHastalik = null;
    target.ch_otuzAltiHafta = null;
    target.ch_intrauterDusuk = null;
    target.ch_saglikli = null;
    target.ch_gastrointestinalCer = null;
    target.ch_dogumAgirligiIkiHafta = null;
    target.ch_ikiHaftaKucukOn = null;
    target.ch_kiloKaybiOnbes = null;
    target.edt_aciklama = null;

    // Detaching the listeners stops these two buttons from calling back into the activity after
    // unbind.
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    geriDonView.setOnClickListener(null);
    geriDonView = null;
  }
}
