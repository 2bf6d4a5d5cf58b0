/*
 * Looks up EpikrizNetDetayActivity's fourteen @BindView fields under a root view and assigns them:
 * one RelativeLayout container and thirteen TextViews for the record's sections. No click
 * listeners are bound, so unbind only clears the fields. unbind may run once; a second call
 * throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class EpikrizNetDetayActivity_ViewBinding implements Unbinder {
  private EpikrizNetDetayActivity target;

  @UiThread
  public EpikrizNetDetayActivity_ViewBinding(EpikrizNetDetayActivity target) {
    // The decor view is the search root; onCreate calls ButterKnife.bind only after
    // setContentView, so the ids exist by then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpikrizNetDetayActivity_ViewBinding(EpikrizNetDetayActivity target, View source) {
    this.target = target;

    // lay_epikriz is the view the activity anchors its Snackbars to, so it must be bound before
    // the task reports anything.
    target.lay_epikriz = Utils.findRequiredViewAsType(source, R.id.lay_epikriz, "field 'lay_epikriz'", RelativeLayout.class);
    target.txtYakinma = Utils.findRequiredViewAsType(source, R.id.txtYakinma, "field 'txtYakinma'", TextView.class);
    // Field and id names contain non-ASCII letters, which Java accepts; they must match the
    // activity's fields and the R.id entries exactly.
    target.txtÖyküsü = Utils.findRequiredViewAsType(source, R.id.txtÖyküsü, "field 'txtÖyküsü'", TextView.class);
    target.txtOzgeçmiş = Utils.findRequiredViewAsType(source, R.id.txtOzgeçmiş, "field 'txtOzgeçmiş'", TextView.class);
    target.txtFizikselMuayene = Utils.findRequiredViewAsType(source, R.id.txtFizikselMuayene, "field 'txtFizikselMuayene'", TextView.class);
    target.txtRuhsalDurum = Utils.findRequiredViewAsType(source, R.id.txtRuhsalDurum, "field 'txtRuhsalDurum'", TextView.class);
    target.txtNorolojikMuayene = Utils.findRequiredViewAsType(source, R.id.txtNorolojikMuayene, "field 'txtNorolojikMuayene'", TextView.class);
    target.txtTedaviUygulama = Utils.findRequiredViewAsType(source, R.id.txtTedaviUygulama, "field 'txtTedaviUygulama'", TextView.class);
    target.txtKlinikİzlem = Utils.findRequiredViewAsType(source, R.id.txtKlinikİzlem, "field 'txtKlinikİzlem'", TextView.class);
    // Each lookup throws with the quoted field name if its id is missing or the view is not a
    // TextView.
    target.txtÖntanı = Utils.findRequiredViewAsType(source, R.id.txtÖntanı, "field 'txtÖntanı'", TextView.class);
    target.txtTanılar = Utils.findRequiredViewAsType(source, R.id.txtTanılar, "field 'txtTanılar'", TextView.class);
    target.txtKonsültasyon = Utils.findRequiredViewAsType(source, R.id.txtKonsültasyon, "field 'txtKonsültasyon'", TextView.class);
    target.txtOnerilerDikkatEdilecek = Utils.findRequiredViewAsType(source, R.id.txtOnerilerDikkatEdilecek, "field 'txtOnerilerDikkatEdilecek'", TextView.class);
    // Any missing id makes the constructor throw, so the layout must contain all fourteen views.
    target.txtSonucTaburcuOlurken = Utils.findRequiredViewAsType(source, R.id.txtSonucTaburcuOlurken, "field 'txtSonucTaburcuOlurken'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpikrizNetDetayActivity target = this.target;
    // Stops a second unbind from running and reports it as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to its views; with no listeners bound, nothing
    // else needs to be detached.
    target.lay_epikriz = null;
    target.txtYakinma = null;
    target.txtÖyküsü = null;
    target.txtOzgeçmiş = null;
    target.txtFizikselMuayene = null;
    target.txtRuhsalDurum = null;
    target.txtNorolojikMuayene = null;
    target.txtTedaviUygulama = null;
    target.txtKlinikİzlem = null;
    target.txtÖntanı = null;
    target.txtTanılar = null;
    target.txtKonsültasyon = null;
    target.txtOnerilerDikkatEdilecek = null;
    target.txtSonucTaburcuOlurken = null;
  }
}
