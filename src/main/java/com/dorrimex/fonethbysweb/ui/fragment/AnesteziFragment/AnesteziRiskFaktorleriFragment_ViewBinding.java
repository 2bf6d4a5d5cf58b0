/*
 * Connects AnesteziRiskFaktorleriFragment's nine view fields (two EditTexts, six spinners and a
 * LinearLayout) to an inflated layout, and clears them again in unbind.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AnesteziRiskFaktorleriFragment_ViewBinding implements Unbinder {
  private AnesteziRiskFaktorleriFragment target;

  @UiThread
  public AnesteziRiskFaktorleriFragment_ViewBinding(AnesteziRiskFaktorleriFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // provide all nine views.
    target.edt_anormalMuayene = Utils.findRequiredViewAsType(source, R.id.edt_anormalMuayene, "field 'edt_anormalMuayene'", EditText.class);
    target.edt_ilacOykusu = Utils.findRequiredViewAsType(source, R.id.edt_ilacOykusu, "field 'edt_ilacOykusu'", EditText.class);
    target.sp_ekHastalik = Utils.findRequiredViewAsType(source, R.id.sp_ekHastalik, "field 'sp_ekHastalik'", Spinner.class);
    target.sp_ilacOykusu = Utils.findRequiredViewAsType(source, R.id.sp_ilacOykusu, "field 'sp_ilacOykusu'", Spinner.class);
    target.sp_bilinenAlerji = Utils.findRequiredViewAsType(source, R.id.sp_bilinenAlerji, "field 'sp_bilinenAlerji'", Spinner.class);
    target.sp_mallopati = Utils.findRequiredViewAsType(source, R.id.sp_mallopati, "field 'sp_mallopati'", Spinner.class);
    target.sp_asaFiziksel = Utils.findRequiredViewAsType(source, R.id.sp_asaFiziksel, "field 'sp_asaFiziksel'", Spinner.class);
    target.sp_aspirasyonRiski = Utils.findRequiredViewAsType(source, R.id.sp_aspirasyonRiski, "field 'sp_aspirasyonRiski'", Spinner.class);
    target.lay_anestezi = Utils.findRequiredViewAsType(source, R.id.lay_anestezi, "field 'lay_anestezi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnesteziRiskFaktorleriFragment target = this.target;
    // A second unbind finds the null target and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the fragment's references to the old views. updateControl and getControl read
    // these fields, so they need a fresh bind before they run again.
    target.edt_anormalMuayene = null;
    target.edt_ilacOykusu = null;
    target.sp_ekHastalik = null;
    target.sp_ilacOykusu = null;
    target.sp_bilinenAlerji = null;
    target.sp_mallopati = null;
    target.sp_asaFiziksel = null;
    target.sp_aspirasyonRiski = null;
    target.lay_anestezi = null;
  }
}
