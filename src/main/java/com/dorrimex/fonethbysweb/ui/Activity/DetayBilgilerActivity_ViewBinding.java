/*
 * Wires the views of the detail screen into a DetayBilgilerActivity's fields and sends three
 * button clicks to its methods, then undoes all of it in unbind. The one-argument constructor
 * looks views up from the activity's window decor view, and the two-argument one does the lookups
 * and registers the listeners. unbind works only once after binding, because a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class DetayBilgilerActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the same activity's fields; nulling it is how a repeated unbind
   * is detected.
   */
  private DetayBilgilerActivity target;

  /**
   * The clicked views are kept apart from the activity's button fields so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View btnDegistirClickView;

  private View btnVazgecClickView;

  private View btnKaydetClickView;

  public DetayBilgilerActivity_ViewBinding(DetayBilgilerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetayBilgilerActivity_ViewBinding(final DetayBilgilerActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view is not of the requested class, so the layout and the fields must stay in step.
    target.diyetDetay = Utils.findRequiredViewAsType(source, R.id.diyetDetay, "field 'diyetDetay'", RelativeLayout.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    target.edDiyetAciklama = Utils.findRequiredViewAsType(source, R.id.edDiyetAciklama, "field 'edDiyetAciklama'", EditText.class);
    target.spnDiyet = Utils.findRequiredViewAsType(source, R.id.spnDiyet, "field 'spnDiyet'", Spinner.class);
    target.spnDiyetOzellik = Utils.findRequiredViewAsType(source, R.id.spnDiyetOzellik, "field 'spnDiyetOzellik'", Spinner.class);
    View view;
    // The button is found once as a plain View, then cast for the field and reused for the
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.btnDegistir, "field 'btnDegistir' and method 'btnDegistir'");
    target.btnDegistir = Utils.castView(view, R.id.btnDegistir, "field 'btnDegistir'", Button.class);
    btnDegistirClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls btnDegistir once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDegistir();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVazgec, "field 'btnVazgec' and method 'btnVazgec'");
    target.btnVazgec = Utils.castView(view, R.id.btnVazgec, "field 'btnVazgec'", Button.class);
    btnVazgecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVazgec();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKaydet, "field 'btnKaydet' and method 'btnKaydet'");
    target.btnKaydet = Utils.castView(view, R.id.btnKaydet, "field 'btnKaydet'", Button.class);
    btnKaydetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKaydet();
      }
    });
    target.lay_save = Utils.findRequiredViewAsType(source, R.id.lay_save, "field 'lay_save'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and the field nulled before the views are cleared, so a second call
    // sees null and throws instead of clearing again.
    DetayBilgilerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diyetDetay = null;
    target.expandableLayout1 = null;
    target.txtExpandleButton = null;
    target.edDiyetAciklama = null;
    target.spnDiyet = null;
    target.spnDiyetOzellik = null;
    target.btnDegistir = null;
    target.btnVazgec = null;
    target.btnKaydet = null;
    target.lay_save = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    btnDegistirClickView.setOnClickListener(null);
    btnDegistirClickView = null;
    btnVazgecClickView.setOnClickListener(null);
    btnVazgecClickView = null;
    btnKaydetClickView.setOnClickListener(null);
    btnKaydetClickView = null;
  }
}
