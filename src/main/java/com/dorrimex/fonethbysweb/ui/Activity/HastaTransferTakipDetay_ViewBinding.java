/*
 * Connects the activity's annotated view fields to the views in its layout. The constructor looks
 * up each required view by id in a source view and assigns it to the matching field on the target.
 * The single-argument constructor uses the window's decor view as the source. unbind clears every
 * field and the target reference, and a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HastaTransferTakipDetay_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null here marks the bindings as already cleared.
   */
  private HastaTransferTakipDetay target;

  @UiThread
  public HastaTransferTakipDetay_ViewBinding(HastaTransferTakipDetay target) {
    // The decor view only holds these views after setContentView. That is why the activity binds
    // after inflating its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HastaTransferTakipDetay_ViewBinding(HastaTransferTakipDetay target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has a different type. The description string names the
    // field in that failure message.
    target.lay_htransfer_detay = Utils.findRequiredViewAsType(source, R.id.lay_htransfer_detay, "field 'lay_htransfer_detay'", RelativeLayout.class);
    target.txtbilincDurumu = Utils.findRequiredViewAsType(source, R.id.txtbilincDurumu, "field 'txtbilincDurumu'", TextView.class);
    target.txthastaEkipmanT = Utils.findRequiredViewAsType(source, R.id.txthastaEkipmanT, "field 'txthastaEkipmanT'", TextView.class);
    target.txtisitmeBozukluk = Utils.findRequiredViewAsType(source, R.id.txtisitmeBozukluk, "field 'txtisitmeBozukluk'", TextView.class);
    target.txthastaTransferBirim = Utils.findRequiredViewAsType(source, R.id.txthastaTransferBirim, "field 'txthastaTransferBirim'", TextView.class);
    target.txtcikisPersoneladiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtcikisPersoneladiSoyadi, "field 'txtcikisPersoneladiSoyadi'", TextView.class);
    target.txtates = Utils.findRequiredViewAsType(source, R.id.txtates, "field 'txtates'", TextView.class);
    target.bulasiciHastalik = Utils.findRequiredViewAsType(source, R.id.bulasiciHastalik, "field 'bulasiciHastalik'", TextView.class);
    target.txtgormeBozukluk = Utils.findRequiredViewAsType(source, R.id.txtgormeBozukluk, "field 'txtgormeBozukluk'", TextView.class);
    target.txtalerji = Utils.findRequiredViewAsType(source, R.id.txtalerji, "field 'txtalerji'", TextView.class);
    target.txttansiyon = Utils.findRequiredViewAsType(source, R.id.txttansiyon, "field 'txttansiyon'", TextView.class);
    target.txtnabiz = Utils.findRequiredViewAsType(source, R.id.txtnabiz, "field 'txtnabiz'", TextView.class);
    target.txtcikisTarih = Utils.findRequiredViewAsType(source, R.id.txtcikisTarih, "field 'txtcikisTarih'", TextView.class);
    target.txteklenenKonular = Utils.findRequiredViewAsType(source, R.id.txteklenenKonular, "field 'txteklenenKonular'", TextView.class);
    target.txtgirisTarih = Utils.findRequiredViewAsType(source, R.id.txtgirisTarih, "field 'txtgirisTarih'", TextView.class);
    target.txtsaat = Utils.findRequiredViewAsType(source, R.id.txtsaat, "field 'txtsaat'", TextView.class);
    target.txtaciklama = Utils.findRequiredViewAsType(source, R.id.txtaciklama, "field 'txtaciklama'", TextView.class);
    target.txtsolunum = Utils.findRequiredViewAsType(source, R.id.txtsolunum, "field 'txtsolunum'", TextView.class);
    target.txtkronikHastalik = Utils.findRequiredViewAsType(source, R.id.txtkronikHastalik, "field 'txtkronikHastalik'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HastaTransferTakipDetay target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails even if clearing
    // the fields were interrupted.
    this.target = null;

    // Nulling each field means the activity no longer holds references to the views.
    target.lay_htransfer_detay = null;
    target.txtbilincDurumu = null;
    target.txthastaEkipmanT = null;
    target.txtisitmeBozukluk = null;
    target.txthastaTransferBirim = null;
    target.txtcikisPersoneladiSoyadi = null;
    target.txtates = null;
    target.bulasiciHastalik = null;
    target.txtgormeBozukluk = null;
    target.txtalerji = null;
    target.txttansiyon = null;
    target.txtnabiz = null;
    target.txtcikisTarih = null;
    target.txteklenenKonular = null;
    target.txtgirisTarih = null;
    target.txtsaat = null;
    target.txtaciklama = null;
    target.txtsolunum = null;
    target.txtkronikHastalik = null;
  }
}
