/*
 * Looks up each view of DusmeFormuDetayActivity by its layout id and stores it in the matching
 * field, then sets every one of those fields back to null on unbind. Either constructor must run
 * after the activity's content view is set, because the lookup searches the view tree it is given.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

@SuppressWarnings("all")
public class DusmeFormuDetayActivity_ViewBinding implements Unbinder {
  private DusmeFormuDetayActivity target;

  /**
   * Searches the window's decor view, which contains the layout set by setContentView.
   */
  public DusmeFormuDetayActivity_ViewBinding(DusmeFormuDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DusmeFormuDetayActivity_ViewBinding(DusmeFormuDetayActivity target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is absent or the view is not
    // of the given class, so the layout ids and these fields must stay in step.
    target.lay_formDetay = Utils.findRequiredViewAsType(source, R.id.lay_formDetay, "field 'lay_formDetay'", LinearLayout.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    target.tv_dusulenBolum = Utils.findRequiredViewAsType(source, R.id.tv_dusulenBolum, "field 'tv_dusulenBolum'", TextView.class);
    target.tv_bildirenKullanici = Utils.findRequiredViewAsType(source, R.id.tv_bildirenKullanici, "field 'tv_bildirenKullanici'", TextView.class);
    target.tv_dusmeTarihi = Utils.findRequiredViewAsType(source, R.id.tv_dusmeTarihi, "field 'tv_dusmeTarihi'", TextView.class);
    target.tv_yaralanmaSiddeti = Utils.findRequiredViewAsType(source, R.id.tv_yaralanmaSiddeti, "field 'tv_yaralanmaSiddeti'", TextView.class);
    target.tv_dusulenYer = Utils.findRequiredViewAsType(source, R.id.tv_dusulenYer, "field 'tv_dusulenYer'", TextView.class);
    target.ch_hastaKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_hastaKaynakli, "field 'ch_hastaKaynakli'", CheckBox.class);
    target.ch_bakimKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_bakimKaynakli, "field 'ch_bakimKaynakli'", CheckBox.class);
    target.ch_tesisKaynakli = Utils.findRequiredViewAsType(source, R.id.ch_tesisKaynakli, "field 'ch_tesisKaynakli'", CheckBox.class);
    target.ed_aciklama = Utils.findRequiredViewAsType(source, R.id.ed_aciklama, "field 'ed_aciklama'", TextView.class);
    target.ed_dOncesiOnlem = Utils.findRequiredViewAsType(source, R.id.ed_dOncesiOnlem, "field 'ed_dOncesiOnlem'", TextView.class);
    target.ed_dOncesiGenel = Utils.findRequiredViewAsType(source, R.id.ed_dOncesiGenel, "field 'ed_dOncesiGenel'", TextView.class);
    target.ed_dSonrasiGenel = Utils.findRequiredViewAsType(source, R.id.ed_dSonrasiGenel, "field 'ed_dSonrasiGenel'", TextView.class);
    target.tv_dusmeAd = Utils.findRequiredViewAsType(source, R.id.tv_dusmeAd, "field 'tv_dusmeAd'", TextView.class);
  }

  @Override
  public void unbind() {
    DusmeFormuDetayActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields hold null, so any code that touches them later, such
    // as a task still running, would find no view.
    target.lay_formDetay = null;
    target.tv_islemno = null;
    target.tv_duzmeYasCinsiyet = null;
    target.tv_dusulenBolum = null;
    target.tv_bildirenKullanici = null;
    target.tv_dusmeTarihi = null;
    target.tv_yaralanmaSiddeti = null;
    target.tv_dusulenYer = null;
    target.ch_hastaKaynakli = null;
    target.ch_bakimKaynakli = null;
    target.ch_tesisKaynakli = null;
    target.ed_aciklama = null;
    target.ed_dOncesiOnlem = null;
    target.ed_dOncesiGenel = null;
    target.ed_dSonrasiGenel = null;
    target.tv_dusmeAd = null;
  }
}
