/*
 * Wires an ItakiFragment to the views of its inflated layout by assigning 19 CheckBox fields, one
 * Button and one LinearLayout, and sends clicks on the button to the fragment's btnRiskEkle
 * method. The constructor looks up every view by resource ID and fails at once if one is missing
 * or has the wrong type. unbind undoes that work by nulling each field and detaching the click
 * listener. It can run only once per binding, because it clears target and throws on a second
 * call.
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

public class ItakiFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment's fields. unbind sets it to null, which also marks
   * this binding as already cleared.
   */
  private ItakiFragment target;

  /**
   * Kept separately from target.btnRiskEkle because unbind nulls that field first and still needs
   * the view to remove its click listener.
   */
  private View btnRiskEkleView;

  public ItakiFragment_ViewBinding(final ItakiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view is not a CheckBox.
    // The description string names the field in that error message.
    target.ch_altmisUstu = Utils.findRequiredViewAsType(source, R.id.ch_altmisUstu, "field 'ch_altmisUstu'", CheckBox.class);
    target.ch_bilincKapali = Utils.findRequiredViewAsType(source, R.id.ch_bilincKapali, "field 'ch_bilincKapali'", CheckBox.class);
    target.ch_dusmeOykuasu = Utils.findRequiredViewAsType(source, R.id.ch_dusmeOykuasu, "field 'ch_dusmeOykuasu'", CheckBox.class);
    target.ch_kronikHastalik = Utils.findRequiredViewAsType(source, R.id.ch_kronikHastalik, "field 'ch_kronikHastalik'", CheckBox.class);
    target.ch_fizikselDestek = Utils.findRequiredViewAsType(source, R.id.ch_fizikselDestek, "field 'ch_fizikselDestek'", CheckBox.class);
    target.ch_fekal = Utils.findRequiredViewAsType(source, R.id.ch_fekal, "field 'ch_fekal'", CheckBox.class);
    target.ch_gormeZayif = Utils.findRequiredViewAsType(source, R.id.ch_gormeZayif, "field 'ch_gormeZayif'", CheckBox.class);
    target.ch_yurumealaniEngelli = Utils.findRequiredViewAsType(source, R.id.ch_yurumealaniEngelli, "field 'ch_yurumealaniEngelli'", CheckBox.class);
    target.ch_bilincAcikDegil = Utils.findRequiredViewAsType(source, R.id.ch_bilincAcikDegil, "field 'ch_bilincAcikDegil'", CheckBox.class);
    target.ch_dengeProblemi = Utils.findRequiredViewAsType(source, R.id.ch_dengeProblemi, "field 'ch_dengeProblemi'", CheckBox.class);
    target.ch_basDonmesi = Utils.findRequiredViewAsType(source, R.id.ch_basDonmesi, "field 'ch_basDonmesi'", CheckBox.class);
    target.ch_ortostatik = Utils.findRequiredViewAsType(source, R.id.ch_ortostatik, "field 'ch_ortostatik'", CheckBox.class);
    target.ch_gormeEngeliVar = Utils.findRequiredViewAsType(source, R.id.ch_gormeEngeliVar, "field 'ch_gormeEngeliVar'", CheckBox.class);
    target.ch_bedenselEngel = Utils.findRequiredViewAsType(source, R.id.ch_bedenselEngel, "field 'ch_bedenselEngel'", CheckBox.class);
    target.ch_yatakKorkuluk = Utils.findRequiredViewAsType(source, R.id.ch_yatakKorkuluk, "field 'ch_yatakKorkuluk'", CheckBox.class);
    target.ch_bakimEkipmanAlti = Utils.findRequiredViewAsType(source, R.id.ch_bakimEkipmanAlti, "field 'ch_bakimEkipmanAlti'", CheckBox.class);
    target.ch_riskliIlac = Utils.findRequiredViewAsType(source, R.id.ch_riskliIlac, "field 'ch_riskliIlac'", CheckBox.class);
    target.ch_bakimEkipmanUstu = Utils.findRequiredViewAsType(source, R.id.ch_bakimEkipmanUstu, "field 'ch_bakimEkipmanUstu'", CheckBox.class);
    target.ch_fazlaIlac = Utils.findRequiredViewAsType(source, R.id.ch_fazlaIlac, "field 'ch_fazlaIlac'", CheckBox.class);
    // Looked up as a plain View first because the same view backs both the btnRiskEkle field and
    // the btnRiskEkle click method, and the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnRiskEkle, "field 'btnRiskEkle' and method 'btnRiskEkle'");
    target.btnRiskEkle = Utils.castView(view, R.id.btnRiskEkle, "field 'btnRiskEkle'", Button.class);
    btnRiskEkleView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps do
    // not start btnRiskEkle several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRiskEkle();
      }
    });
    target.itaki_layout = Utils.findRequiredViewAsType(source, R.id.itaki_layout, "field 'itaki_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItakiFragment target = this.target;
    // A second unbind call, or a call after the target was cleared, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ch_altmisUstu = null;
    target.ch_bilincKapali = null;
    target.ch_dusmeOykuasu = null;
    target.ch_kronikHastalik = null;
    target.ch_fizikselDestek = null;
    target.ch_fekal = null;
    target.ch_gormeZayif = null;
    target.ch_yurumealaniEngelli = null;
    target.ch_bilincAcikDegil = null;
    target.ch_dengeProblemi = null;
    target.ch_basDonmesi = null;
    target.ch_ortostatik = null;
    target.ch_gormeEngeliVar = null;
    target.ch_bedenselEngel = null;
    target.ch_yatakKorkuluk = null;
    target.ch_bakimEkipmanAlti = null;
    target.ch_riskliIlac = null;
    target.ch_bakimEkipmanUstu = null;
    target.ch_fazlaIlac = null;
    target.btnRiskEkle = null;
    target.itaki_layout = null;

    // The anonymous listener captures the final target, so removing it stops the button from
    // keeping the fragment reachable.
    btnRiskEkleView.setOnClickListener(null);
    btnRiskEkleView = null;
  }
}
