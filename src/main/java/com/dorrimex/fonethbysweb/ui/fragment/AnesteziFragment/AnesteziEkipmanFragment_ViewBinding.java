/*
 * Connects AnesteziEkipmanFragment's sixteen spinner fields to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each id in the given root view and assigns
 * the result straight into the fragment's field. unbind reverses this by nulling the same fields,
 * once.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AnesteziEkipmanFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. unbind relies on it being null afterwards to detect
   * a second call.
   */
  private AnesteziEkipmanFragment target;

  @UiThread
  public AnesteziEkipmanFragment_ViewBinding(AnesteziEkipmanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a Spinner,
    // and it uses the quoted field name in that error. A layout missing any of these ids therefore
    // stops the fragment's view from being built.
    target.sp_airway = Utils.findRequiredViewAsType(source, R.id.sp_airway, "field 'sp_airway'", Spinner.class);
    target.sp_maskevar = Utils.findRequiredViewAsType(source, R.id.sp_maskevar, "field 'sp_maskevar'", Spinner.class);
    target.sp_laringoskop = Utils.findRequiredViewAsType(source, R.id.sp_laringoskop, "field 'sp_laringoskop'", Spinner.class);
    target.sp_mandren = Utils.findRequiredViewAsType(source, R.id.sp_mandren, "field 'sp_mandren'", Spinner.class);
    target.sp_oksijenTupu = Utils.findRequiredViewAsType(source, R.id.sp_oksijenTupu, "field 'sp_oksijenTupu'", Spinner.class);
    target.sp_vaporizer = Utils.findRequiredViewAsType(source, R.id.sp_vaporizer, "field 'sp_vaporizer'", Spinner.class);
    target.sp_serumlardamlama = Utils.findRequiredViewAsType(source, R.id.sp_serumlardamlama, "field 'sp_serumlardamlama'", Spinner.class);
    target.sp_ilaclarhazir = Utils.findRequiredViewAsType(source, R.id.sp_ilaclarhazir, "field 'sp_ilaclarhazir'", Spinner.class);
    target.sp_kanvesivilar = Utils.findRequiredViewAsType(source, R.id.sp_kanvesivilar, "field 'sp_kanvesivilar'", Spinner.class);
    target.sp_monitoralarmıacik = Utils.findRequiredViewAsType(source, R.id.sp_monitoralarmıacik, "field 'sp_monitoralarmıacik'", Spinner.class);
    target.sp_nemlendiriciIsıtıcı = Utils.findRequiredViewAsType(source, R.id.sp_nemlendiriciIsıtıcı, "field 'sp_nemlendiriciIsıtıcı'", Spinner.class);
    target.sp_yardimciKisi = Utils.findRequiredViewAsType(source, R.id.sp_yardimciKisi, "field 'sp_yardimciKisi'", Spinner.class);
    target.sp_adrenalinvar = Utils.findRequiredViewAsType(source, R.id.sp_adrenalinvar, "field 'sp_adrenalinvar'", Spinner.class);
    target.sp_suksinilkolin = Utils.findRequiredViewAsType(source, R.id.sp_suksinilkolin, "field 'sp_suksinilkolin'", Spinner.class);
    target.sp_ambuvar = Utils.findRequiredViewAsType(source, R.id.sp_ambuvar, "field 'sp_ambuvar'", Spinner.class);
    target.sp_egimverilebilenmasa = Utils.findRequiredViewAsType(source, R.id.sp_egimverilebilenmasa, "field 'sp_egimverilebilenmasa'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnesteziEkipmanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    this.target = null;

    // Dropping these references lets the old views be collected while the fragment object lives
    // on.
    target.sp_airway = null;
    target.sp_maskevar = null;
    target.sp_laringoskop = null;
    target.sp_mandren = null;
    target.sp_oksijenTupu = null;
    target.sp_vaporizer = null;
    target.sp_serumlardamlama = null;
    target.sp_ilaclarhazir = null;
    target.sp_kanvesivilar = null;
    target.sp_monitoralarmıacik = null;
    target.sp_nemlendiriciIsıtıcı = null;
    target.sp_yardimciKisi = null;
    target.sp_adrenalinvar = null;
    target.sp_suksinilkolin = null;
    target.sp_ambuvar = null;
    target.sp_egimverilebilenmasa = null;
  }
}
