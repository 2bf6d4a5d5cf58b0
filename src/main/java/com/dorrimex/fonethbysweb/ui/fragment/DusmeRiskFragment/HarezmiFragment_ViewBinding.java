/*
 * Wires HarezmiFragment's nine check boxes and its add button after the layout is inflated, and
 * undoes all of it in unbind. The constructor writes the found views straight into the fragment's
 * package-visible fields and keeps the button view, so unbind can remove its listener.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HarezmiFragment_ViewBinding implements Unbinder {
  private HarezmiFragment target;

  private View btnRiskEkleView;

  public HarezmiFragment_ViewBinding(final HarezmiFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another type; the quoted text
    // names the field in that error.
    target.ch__norolojik = Utils.findRequiredViewAsType(source, R.id.ch__norolojik, "field 'ch__norolojik'", CheckBox.class);
    target.ch_oksijenlenme = Utils.findRequiredViewAsType(source, R.id.ch_oksijenlenme, "field 'ch_oksijenlenme'", CheckBox.class);
    target.ch_ozellikliHastaligi = Utils.findRequiredViewAsType(source, R.id.ch_ozellikliHastaligi, "field 'ch_ozellikliHastaligi'", CheckBox.class);
    target.ch_uygunYatak = Utils.findRequiredViewAsType(source, R.id.ch_uygunYatak, "field 'ch_uygunYatak'", CheckBox.class);
    target.ch_gormeEngeliVar = Utils.findRequiredViewAsType(source, R.id.ch_gormeEngeliVar, "field 'ch_gormeEngeliVar'", CheckBox.class);
    target.ch_bakimEkipmanUstu = Utils.findRequiredViewAsType(source, R.id.ch_bakimEkipmanUstu, "field 'ch_bakimEkipmanUstu'", CheckBox.class);
    target.ch_fizikselDestek = Utils.findRequiredViewAsType(source, R.id.ch_fizikselDestek, "field 'ch_fizikselDestek'", CheckBox.class);
    target.ch_postOp = Utils.findRequiredViewAsType(source, R.id.ch_postOp, "field 'ch_postOp'", CheckBox.class);
    target.ch_riskliIlac = Utils.findRequiredViewAsType(source, R.id.ch_riskliIlac, "field 'ch_riskliIlac'", CheckBox.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btnRiskEkle, "field 'btnRiskEkle' and method 'btnRiskEkle'");
    target.btnRiskEkle = Utils.castView(view, R.id.btnRiskEkle, "field 'btnRiskEkle'", Button.class);
    btnRiskEkleView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap normally starts one post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRiskEkle();
      }
    });
  }

  @Override
  public void unbind() {
    HarezmiFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch its boxes or button; clearing the fields and the
    // listener stops the binding from holding on to the destroyed views.
    target.ch__norolojik = null;
    target.ch_oksijenlenme = null;
    target.ch_ozellikliHastaligi = null;
    target.ch_uygunYatak = null;
    target.ch_gormeEngeliVar = null;
    target.ch_bakimEkipmanUstu = null;
    target.ch_fizikselDestek = null;
    target.ch_postOp = null;
    target.ch_riskliIlac = null;
    target.btnRiskEkle = null;

    btnRiskEkleView.setOnClickListener(null);
    btnRiskEkleView = null;
  }
}
