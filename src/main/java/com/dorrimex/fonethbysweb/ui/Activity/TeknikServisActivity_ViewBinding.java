/*
 * Binds the views of a TeknikServisActivity layout to the activity's fields and wires four click
 * handlers, using ButterKnife's Utils lookups against a root view. The constructor must run on the
 * UI thread after the layout is inflated, because each required lookup throws when its id is
 * absent or has the wrong type. The four clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners. unbind then nulls every bound field and may run
 * only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class TeknikServisActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and a null value is what marks
   * the bindings as cleared.
   */
  private TeknikServisActivity target;

  /**
   * Clickable views are kept apart from the target's fields because btn_ara has no field on the
   * activity, and unbind needs each of them to remove its listener.
   */
  private View txtTarih1View;

  private View txtTarih2View;

  private View btnTeknikIstekEkleView;

  private View btnAraView;

  @UiThread
  public TeknikServisActivity_ViewBinding(TeknikServisActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeknikServisActivity_ViewBinding(final TeknikServisActivity target, View source) {
    this.target = target;

    View view;
    target.teknik_layout = Utils.findRequiredViewAsType(source, R.id.teknik_layout, "field 'teknik_layout'", RelativeLayout.class);
    target.hastaAramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'hastaAramaLayout'", LinearLayout.class);
    target.spnOrgDurum = Utils.findRequiredViewAsType(source, R.id.spnOrgDurum, "field 'spnOrgDurum'", SearchableSpinner.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnArizaSinifFiltre = Utils.findRequiredViewAsType(source, R.id.spnArizaSinifFiltre, "field 'spnArizaSinifFiltre'", SearchableSpinner.class);
    target.spnArizaKategorifiltre = Utils.findRequiredViewAsType(source, R.id.spnArizaKategorifiltre, "field 'spnArizaKategorifiltre'", SearchableSpinner.class);
    target.spnIstekDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnIstekDurumFiltre, "field 'spnIstekDurumFiltre'", Spinner.class);
    target.spnAcilDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnAcilDurumFiltre, "field 'spnAcilDurumFiltre'", Spinner.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing-view error says what depended on it.
    view = Utils.findRequiredView(source, R.id.txtTarih1, "field 'txtTarih1' and method 'tarihBaslangic'");
    target.txtTarih1 = Utils.castView(view, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    txtTarih1View = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main loop has run again, so a fast double tap calls tarihBaslangic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTarih2, "field 'txtTarih2' and method 'tarihBitis'");
    target.txtTarih2 = Utils.castView(view, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    txtTarih2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstTeknik, "field 'listView'", ListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    view = Utils.findRequiredView(source, R.id.btnTeknikIstekEkle, "field 'btnTeknikIstekEkle' and method 'clickActionB'");
    target.btnTeknikIstekEkle = Utils.castView(view, R.id.btnTeknikIstekEkle, "field 'btnTeknikIstekEkle'", FloatingActionButton.class);
    btnTeknikIstekEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActionB();
      }
    });
    target.chk_benimgor = Utils.findRequiredViewAsType(source, R.id.chk_benimgor, "field 'chk_benimgor'", CheckBox.class);
    // btn_ara is bound only for its click method. Unlike the other three handlers, this one passes
    // the clicked view on.
    view = Utils.findRequiredView(source, R.id.btn_ara, "method 'btn_ara'");
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_ara(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeknikServisActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that are already cleared.
    // Clearing target on the next line is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teknik_layout = null;
    target.hastaAramaLayout = null;
    target.spnOrgDurum = null;
    target.spnBirimDurumFiltre = null;
    target.spnArizaSinifFiltre = null;
    target.spnArizaKategorifiltre = null;
    target.spnIstekDurumFiltre = null;
    target.spnAcilDurumFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.listView = null;
    target.multiple_actions = null;
    target.btnTeknikIstekEkle = null;
    target.chk_benimgor = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    txtTarih1View.setOnClickListener(null);
    txtTarih1View = null;
    txtTarih2View.setOnClickListener(null);
    txtTarih2View = null;
    btnTeknikIstekEkleView.setOnClickListener(null);
    btnTeknikIstekEkleView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
  }
}
