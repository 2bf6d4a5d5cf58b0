/*
 * Binds a Hendrich2Fragment's seven checkboxes and its add button from an inflated view, and sends
 * clicks on the button to the fragment's btnRiskEkle method. unbind undoes all of this.
 */
package com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class Hendrich2Fragment_ViewBinding implements Unbinder {
  private Hendrich2Fragment target;

  /**
   * Holds the button view so unbind can remove its click listener after the fragment fields have
   * been cleared.
   */
  private View view2131296441;

  public Hendrich2Fragment_ViewBinding(final Hendrich2Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, and the quoted text
    // names the field in that error.
    target.ch__Konfuzyon = Utils.findRequiredViewAsType(source, R.id.ch__Konfüzyon, "field 'ch__Konfuzyon'", CheckBox.class);
    target.ch_Semptomatik = Utils.findRequiredViewAsType(source, R.id.ch_Semptomatik, "field 'ch_Semptomatik'", CheckBox.class);
    target.ch_bosaltimSorun = Utils.findRequiredViewAsType(source, R.id.ch_bosaltimSorun, "field 'ch_bosaltimSorun'", CheckBox.class);
    target.ch_basDonmesi = Utils.findRequiredViewAsType(source, R.id.ch_basDonmesi, "field 'ch_basDonmesi'", CheckBox.class);
    target.ch_cinsiyet = Utils.findRequiredViewAsType(source, R.id.ch_cinsiyet, "field 'ch_cinsiyet'", CheckBox.class);
    target.ch_Antiepileptik = Utils.findRequiredViewAsType(source, R.id.ch_Antiepileptik, "field 'ch_Antiepileptik'", CheckBox.class);
    target.ch_Benzodiazepin = Utils.findRequiredViewAsType(source, R.id.ch_Benzodiazepin, "field 'ch_Benzodiazepin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnRiskEkle, "field 'btnRiskEkle' and method 'btnRiskEkle'");
    target.btnRiskEkle = Utils.castView(view, R.id.btnRiskEkle, "field 'btnRiskEkle'", Button.class);
    view2131296441 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so one tap starts btnRiskEkle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRiskEkle();
      }
    });
  }

  @Override
  public void unbind() {
    Hendrich2Fragment target = this.target;
    // target is nulled right after this check, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ch__Konfuzyon = null;
    target.ch_Semptomatik = null;
    target.ch_bosaltimSorun = null;
    target.ch_basDonmesi = null;
    target.ch_cinsiyet = null;
    target.ch_Antiepileptik = null;
    target.ch_Benzodiazepin = null;
    target.btnRiskEkle = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
