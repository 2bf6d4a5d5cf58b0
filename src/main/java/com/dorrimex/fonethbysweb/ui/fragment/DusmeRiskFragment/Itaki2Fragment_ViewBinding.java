/*
 * Binds an Itaki2Fragment's layout views to its fields and routes clicks on the add-risk button to
 * the fragment's btnRiskEkle method. The constructor looks up each view by resource id in the
 * source view and casts it to Button, CheckBox or LinearLayout. unbind later clears every one of
 * those fields and detaches the click listener. The target reference doubles as the bound flag, so
 * unbind works once per instance and a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class Itaki2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private Itaki2Fragment target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after btnRiskEkle
   * has been nulled.
   */
  private View btnRiskEkleView;

  public Itaki2Fragment_ViewBinding(final Itaki2Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnRiskEkle, "field 'btnRiskEkle' and method 'btnRiskEkle'");
    target.btnRiskEkle = Utils.castView(view, R.id.btnRiskEkle, "field 'btnRiskEkle'", Button.class);
    btnRiskEkleView = view;
    // The debouncing listener drops clicks that follow too quickly after an accepted one, so a
    // rapid double tap calls btnRiskEkle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRiskEkle();
      }
    });
    // Each lookup throws if the id is missing from the source layout or the view has the wrong
    // type, and the error names the field.
    target.ch_6069 = Utils.findRequiredViewAsType(source, R.id.ch_6069, "field 'ch_6069'", CheckBox.class);
    target.ch_7079 = Utils.findRequiredViewAsType(source, R.id.ch_7079, "field 'ch_7079'", CheckBox.class);
    target.ch_80ustu = Utils.findRequiredViewAsType(source, R.id.ch_80ustu, "field 'ch_80ustu'", CheckBox.class);
    target.ch_Bilincikapalı = Utils.findRequiredViewAsType(source, R.id.ch_Bilincikapalı, "field 'ch_Bilincikapal\u0131'", CheckBox.class);
    target.ch_Bilinçbozuklugu = Utils.findRequiredViewAsType(source, R.id.ch_Bilinçbozuklugu, "field 'ch_Bilin\u00e7bozuklugu'", CheckBox.class);
    target.ch_son6ayDusmeOykusu = Utils.findRequiredViewAsType(source, R.id.ch_son6ayDusmeOykusu, "field 'ch_son6ayDusmeOykusu'", CheckBox.class);
    target.ch__Konfuze = Utils.findRequiredViewAsType(source, R.id.ch__Konfuze, "field 'ch__Konfuze'", CheckBox.class);
    target.ch_hastalikenfazla2 = Utils.findRequiredViewAsType(source, R.id.ch_hastalikenfazla2, "field 'ch_hastalikenfazla2'", CheckBox.class);
    target.ch_hastalik3vefazlasi = Utils.findRequiredViewAsType(source, R.id.ch_hastalik3vefazlasi, "field 'ch_hastalik3vefazlasi'", CheckBox.class);
    target.ch_AyaktaYururkenFiziksel = Utils.findRequiredViewAsType(source, R.id.ch_AyaktaYururkenFiziksel, "field 'ch_AyaktaYururkenFiziksel'", CheckBox.class);
    target.ch_AyaktaYururkenDenge = Utils.findRequiredViewAsType(source, R.id.ch_AyaktaYururkenDenge, "field 'ch_AyaktaYururkenDenge'", CheckBox.class);
    target.ch_ÜrinerFekal = Utils.findRequiredViewAsType(source, R.id.ch_ÜrinerFekal, "field 'ch_\u00dcrinerFekal'", CheckBox.class);
    target.ch_gormeBozuklugu = Utils.findRequiredViewAsType(source, R.id.ch_gormeBozuklugu, "field 'ch_gormeBozuklugu'", CheckBox.class);
    target.ch_ileriDerecegorme = Utils.findRequiredViewAsType(source, R.id.ch_ileriDerecegorme, "field 'ch_ileriDerecegorme'", CheckBox.class);
    target.itaki_layout = Utils.findRequiredViewAsType(source, R.id.itaki_layout, "field 'itaki_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, so the null check rejects any later call.
    Itaki2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views it no longer shows.
    target.btnRiskEkle = null;
    target.ch_6069 = null;
    target.ch_7079 = null;
    target.ch_80ustu = null;
    target.ch_Bilincikapalı = null;
    target.ch_Bilinçbozuklugu = null;
    target.ch_son6ayDusmeOykusu = null;
    target.ch__Konfuze = null;
    target.ch_hastalikenfazla2 = null;
    target.ch_hastalik3vefazlasi = null;
    target.ch_AyaktaYururkenFiziksel = null;
    target.ch_AyaktaYururkenDenge = null;
    target.ch_ÜrinerFekal = null;
    target.ch_gormeBozuklugu = null;
    target.ch_ileriDerecegorme = null;
    target.itaki_layout = null;

    // Removing the listener drops its reference to the target fragment.
    btnRiskEkleView.setOnClickListener(null);
    btnRiskEkleView = null;
  }
}
