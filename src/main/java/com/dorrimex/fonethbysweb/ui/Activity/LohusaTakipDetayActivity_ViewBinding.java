/*
 * Lets the follow-up detail activity's fields reach their views by copying each view from the
 * layout into the matching field of the activity, and releases those references later. A binding
 * is made with a target activity and a root view. Then unbind is called once, after which the
 * activity holds no view references.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class LohusaTakipDetayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can be detected.
   */
  private LohusaTakipDetayActivity target;

  public LohusaTakipDetayActivity_ViewBinding(LohusaTakipDetayActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole content
    // the activity set.
    this(target, target.getWindow().getDecorView());
  }

  public LohusaTakipDetayActivity_ViewBinding(LohusaTakipDetayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails here rather than later with a null field. The quoted string
    // only names the field in that error message.
    target.lohusaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.lohusaBilgiLayout, "field 'lohusaBilgiLayout'", LinearLayout.class);
    target.txtuterusInvolusyon = Utils.findRequiredViewAsType(source, R.id.uterusInvolusyon, "field 'txtuterusInvolusyon'", TextView.class);
    target.txtkomplikasyonTanisi = Utils.findRequiredViewAsType(source, R.id.komplikasyonTanisi, "field 'txtkomplikasyonTanisi'", TextView.class);
    target.txtpostpartumDepresyon = Utils.findRequiredViewAsType(source, R.id.postpartumDepresyon, "field 'txtpostpartumDepresyon'", TextView.class);
    target.txtdVitaminiLojistigiDestegi = Utils.findRequiredViewAsType(source, R.id.dVitaminiLojistigiDestegi, "field 'txtdVitaminiLojistigiDestegi'", TextView.class);
    target.txtpaketIzlemZamani = Utils.findRequiredViewAsType(source, R.id.paketIzlemZamani, "field 'txtpaketIzlemZamani'", TextView.class);
    target.txtkacinciLohusaIzlem = Utils.findRequiredViewAsType(source, R.id.kacinciLohusaIzlem, "field 'txtkacinciLohusaIzlem'", TextView.class);
    target.txtdemirLojistigiVeDestegi = Utils.findRequiredViewAsType(source, R.id.demirLojistigiVeDestegi, "field 'txtdemirLojistigiVeDestegi'", TextView.class);
    target.txtgebelikSonlanmaTarihi = Utils.findRequiredViewAsType(source, R.id.gebelikSonlanmaTarihi, "field 'txtgebelikSonlanmaTarihi'", TextView.class);
    target.txtizleminYapildigiYer = Utils.findRequiredViewAsType(source, R.id.izleminYapildigiYer, "field 'txtizleminYapildigiYer'", TextView.class);
    target.tv_lohusaAd = Utils.findRequiredViewAsType(source, R.id.tv_lohusaAd, "field 'tv_lohusaAd'", TextView.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    target.BilgiAlınankişibilgileri = Utils.findRequiredViewAsType(source, R.id.BilgiAlınankişibilgileri, "field 'BilgiAlınankişibilgileri'", TextView.class);
    target.KullanılanAilePlanlaması = Utils.findRequiredViewAsType(source, R.id.KullanılanAilePlanlaması, "field 'KullanılanAilePlanlaması'", TextView.class);
    target.AilePlanlamaYöntemLojistiği = Utils.findRequiredViewAsType(source, R.id.AilePlanlamaYöntemLojistiği, "field 'AilePlanlamaYöntemLojistiği'", TextView.class);
    target.Hemoblobin = Utils.findRequiredViewAsType(source, R.id.Hemoblobin, "field 'Hemoblobin'", TextView.class);
    target.PostpartumDepresyon = Utils.findRequiredViewAsType(source, R.id.PostpartumDepresyon, "field 'PostpartumDepresyon'", TextView.class);
    target.GebelikSeyrindeTehlike = Utils.findRequiredViewAsType(source, R.id.GebelikSeyrindeTehlike, "field 'GebelikSeyrindeTehlike'", TextView.class);
    target.KonjenitalAnomalili = Utils.findRequiredViewAsType(source, R.id.KonjenitalAnomalili, "field 'KonjenitalAnomalili'", TextView.class);
    target.kadinSagligiIslemleri = Utils.findRequiredViewAsType(source, R.id.kadinSagligiIslemleri, "field 'kadinSagligiIslemleri'", TextView.class);
  }

  @Override
  public void unbind() {
    LohusaTakipDetayActivity target = this.target;
    // A second call fails fast instead of quietly nulling fields that a new binding may have
    // filled again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even partial clearing marks this binding as
    // spent.
    this.target = null;

    // Nulling every field lets the views be collected while the activity object lives on. Any code
    // touching these fields after unbind gets a NullPointerException.
    target.lohusaBilgiLayout = null;
    target.txtuterusInvolusyon = null;
    target.txtkomplikasyonTanisi = null;
    target.txtpostpartumDepresyon = null;
    target.txtdVitaminiLojistigiDestegi = null;
    target.txtpaketIzlemZamani = null;
    target.txtkacinciLohusaIzlem = null;
    target.txtdemirLojistigiVeDestegi = null;
    target.txtgebelikSonlanmaTarihi = null;
    target.txtizleminYapildigiYer = null;
    target.tv_lohusaAd = null;
    target.tv_islemno = null;
    target.tv_duzmeYasCinsiyet = null;
    target.BilgiAlınankişibilgileri = null;
    target.KullanılanAilePlanlaması = null;
    target.AilePlanlamaYöntemLojistiği = null;
    target.Hemoblobin = null;
    target.PostpartumDepresyon = null;
    target.GebelikSeyrindeTehlike = null;
    target.KonjenitalAnomalili = null;
    target.kadinSagligiIslemleri = null;
  }
}
