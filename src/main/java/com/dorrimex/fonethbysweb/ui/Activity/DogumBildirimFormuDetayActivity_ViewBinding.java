/*
 * Connects each view field of DogumBildirimFormuDetayActivity to the view with the same id, and
 * releases those views later. ButterKnife.bind on the activity resolves to this class by its
 * _ViewBinding name suffix, searching up from a subclass if needed. The constructor assigns every
 * field, and unbind sets the same fields back to null. This means the binding must happen after
 * the layout is set and can be undone only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DogumBildirimFormuDetayActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check relies on it being cleared.
   */
  private DogumBildirimFormuDetayActivity target;

  public DogumBildirimFormuDetayActivity_ViewBinding(DogumBildirimFormuDetayActivity target) {
    // With no source view given, the ids are looked up in the activity window's decor view, which
    // holds the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DogumBildirimFormuDetayActivity_ViewBinding(DogumBildirimFormuDetayActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. If the view is missing, it
    // throws, and the quoted field name is used in that error message.
    target.linearLayoutBildirim = Utils.findRequiredViewAsType(source, R.id.linearLayoutBildirim, "field 'linearLayoutBildirim'", LinearLayout.class);
    target.txtDogumTarihi = Utils.findRequiredViewAsType(source, R.id.txtDogumTarihi, "field 'txtDogumTarihi'", TextView.class);
    target.txtCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtCinsiyet, "field 'txtCinsiyet'", TextView.class);
    target.txtDoğumŞekli = Utils.findRequiredViewAsType(source, R.id.txtDoğumŞekli, "field 'txtDoğumŞekli'", TextView.class);
    target.txtbasCevresi = Utils.findRequiredViewAsType(source, R.id.txtbasCevresi, "field 'txtbasCevresi'", TextView.class);
    target.txtBebekDurum = Utils.findRequiredViewAsType(source, R.id.txtBebekDurum, "field 'txtBebekDurum'", TextView.class);
    target.txtdogumSayisi = Utils.findRequiredViewAsType(source, R.id.txtdogumSayisi, "field 'txtdogumSayisi'", TextView.class);
    target.txtBabaAdı = Utils.findRequiredViewAsType(source, R.id.txtBabaAdı, "field 'txtBabaAdı'", TextView.class);
    target.txtEbeAdı = Utils.findRequiredViewAsType(source, R.id.txtEbeAdı, "field 'txtEbeAdı'", TextView.class);
    target.txtNabız = Utils.findRequiredViewAsType(source, R.id.txtNabız, "field 'txtNabız'", TextView.class);
    target.txtapgar1 = Utils.findRequiredViewAsType(source, R.id.txtapgar1, "field 'txtapgar1'", TextView.class);
    target.txtapgar5 = Utils.findRequiredViewAsType(source, R.id.txtapgar5, "field 'txtapgar5'", TextView.class);
    target.txtKacHaftalik = Utils.findRequiredViewAsType(source, R.id.txtKacHaftalik, "field 'txtKacHaftalik'", TextView.class);
    target.txtBoy = Utils.findRequiredViewAsType(source, R.id.txtBoy, "field 'txtBoy'", TextView.class);
    target.txtKilo = Utils.findRequiredViewAsType(source, R.id.txtKilo, "field 'txtKilo'", TextView.class);
    target.txtSolunum = Utils.findRequiredViewAsType(source, R.id.txtSolunum, "field 'txtSolunum'", TextView.class);
    target.txtisitmeTaramasi = Utils.findRequiredViewAsType(source, R.id.txtisitmeTaramasi, "field 'txtisitmeTaramasi'", TextView.class);
    target.txtgormeTaramasi = Utils.findRequiredViewAsType(source, R.id.txtgormeTaramasi, "field 'txtgormeTaramasi'", TextView.class);
    target.txtfkuKanAlimi = Utils.findRequiredViewAsType(source, R.id.txtfkuKanAlimi, "field 'txtfkuKanAlimi'", TextView.class);
    target.txtdemirTakviyesi = Utils.findRequiredViewAsType(source, R.id.txtdemirTakviyesi, "field 'txtdemirTakviyesi'", TextView.class);
    target.txtDVitaminiTakviye = Utils.findRequiredViewAsType(source, R.id.txtDVitaminiTakviye, "field 'txtDVitaminiTakviye'", TextView.class);
  }

  /**
   * Clears the target before nulling the fields, so a second call finds it null and throws instead
   * of running again.
   */
  @Override
  public void unbind() {
    DogumBildirimFormuDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, which must not be used
    // after this.
    target.linearLayoutBildirim = null;
    target.txtDogumTarihi = null;
    target.txtCinsiyet = null;
    target.txtDoğumŞekli = null;
    target.txtbasCevresi = null;
    target.txtBebekDurum = null;
    target.txtdogumSayisi = null;
    target.txtBabaAdı = null;
    target.txtEbeAdı = null;
    target.txtNabız = null;
    target.txtapgar1 = null;
    target.txtapgar5 = null;
    target.txtKacHaftalik = null;
    target.txtBoy = null;
    target.txtKilo = null;
    target.txtSolunum = null;
    target.txtisitmeTaramasi = null;
    target.txtgormeTaramasi = null;
    target.txtfkuKanAlimi = null;
    target.txtdemirTakviyesi = null;
    target.txtDVitaminiTakviye = null;
  }
}
