/*
 * Connects GebelikBildirimDetayActivity's annotated fields to views. The constructor looks up each
 * id under a root view and assigns the result to the matching package-private field, and unbind
 * sets those fields back to null. The one-argument constructor uses the window's decor view as
 * root, so it only finds views after setContentView has run, as in onCreate. Each lookup is
 * required and typed, so a layout that lacks one of these ids, or holds a different view type
 * there, fails at bind time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class GebelikBildirimDetayActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private GebelikBildirimDetayActivity target;

  @UiThread
  public GebelikBildirimDetayActivity_ViewBinding(GebelikBildirimDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GebelikBildirimDetayActivity_ViewBinding(GebelikBildirimDetayActivity target,
      View source) {
    this.target = target;

    // The string argument names the field in the error message if that view cannot be found.
    target.lay_formDetay = Utils.findRequiredViewAsType(source, R.id.lay_formDetay, "field 'lay_formDetay'", LinearLayout.class);
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_YasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_YasCinsiyet, "field 'tv_YasCinsiyet'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    target.txtsaat = Utils.findRequiredViewAsType(source, R.id.txtsaat, "field 'txtsaat'", TextView.class);
    target.txtSonAdetTarihi = Utils.findRequiredViewAsType(source, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi'", TextView.class);
    target.txtdurum = Utils.findRequiredViewAsType(source, R.id.txtdurum, "field 'txtdurum'", TextView.class);
    target.txtoncekiDogumDurumu = Utils.findRequiredViewAsType(source, R.id.txtoncekiDogumDurumu, "field 'txtoncekiDogumDurumu'", TextView.class);
    target.txtoluDoganBebekSayisi = Utils.findRequiredViewAsType(source, R.id.txtoluDoganBebekSayisi, "field 'txtoluDoganBebekSayisi'", TextView.class);
    target.txtdusukSayisi = Utils.findRequiredViewAsType(source, R.id.txtdusukSayisi, "field 'txtdusukSayisi'", TextView.class);
    target.txtkacinciGebelik = Utils.findRequiredViewAsType(source, R.id.txtkacinciGebelik, "field 'txtkacinciGebelik'", TextView.class);
    target.txtdusukTuru = Utils.findRequiredViewAsType(source, R.id.txtdusukTuru, "field 'txtdusukTuru'", TextView.class);
    target.txtcanliDoganBebekSayisi = Utils.findRequiredViewAsType(source, R.id.txtcanliDoganBebekSayisi, "field 'txtcanliDoganBebekSayisi'", TextView.class);
    target.txtbabaKanGrubu = Utils.findRequiredViewAsType(source, R.id.txtbabaKanGrubu, "field 'txtbabaKanGrubu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GebelikBildirimDetayActivity target = this.target;
    // A second unbind call fails straight away instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer references the activity.
    this.target = null;

    // After this the activity's view fields are null, so any later access to them hits a null
    // reference.
    target.lay_formDetay = null;
    target.txtAdSoyad = null;
    target.tv_islemno = null;
    target.tv_YasCinsiyet = null;
    target.txtTarih = null;
    target.txtsaat = null;
    target.txtSonAdetTarihi = null;
    target.txtdurum = null;
    target.txtoncekiDogumDurumu = null;
    target.txtoluDoganBebekSayisi = null;
    target.txtdusukSayisi = null;
    target.txtkacinciGebelik = null;
    target.txtdusukTuru = null;
    target.txtcanliDoganBebekSayisi = null;
    target.txtbabaKanGrubu = null;
  }
}
