/*
 * Connects the ReceteDuzenlemeActivity view fields to the views in its layout and later clears
 * them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one looks up each id in the given source and assigns the view to its field. unbind
 * nulls every bound field and may be called only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class ReceteDuzenlemeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReceteDuzenlemeActivity target;

  @UiThread
  public ReceteDuzenlemeActivity_ViewBinding(ReceteDuzenlemeActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceteDuzenlemeActivity_ViewBinding(ReceteDuzenlemeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with this id is missing or has another type, and
    // the quoted field name appears in that error message.
    target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", RecyclerView.class);
    target.TanilistView = Utils.findRequiredViewAsType(source, R.id.lstTaniListesi, "field 'TanilistView'", RecyclerView.class);
    target.txtPersonelAdi = Utils.findRequiredViewAsType(source, R.id.txtPersonelAdi, "field 'txtPersonelAdi'", TextView.class);
    target.txtReceteTarihi = Utils.findRequiredViewAsType(source, R.id.txtReceteTarihi, "field 'txtReceteTarihi'", TextView.class);
    target.txtErecete = Utils.findRequiredViewAsType(source, R.id.txtErecete, "field 'txtErecete'", TextView.class);
    target.txtSigorta = Utils.findRequiredViewAsType(source, R.id.txtSigorta, "field 'txtSigorta'", TextView.class);
    target.txtBasvuru = Utils.findRequiredViewAsType(source, R.id.txtBasvuru, "field 'txtBasvuru'", TextView.class);
    target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsTani = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsTani, "field 'expandableLayoutKonsTani'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
    target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
    target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceteDuzenlemeActivity target = this.target;
    // A second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; none of them may be used
    // after this.
    target.hastaDetayLayout = null;
    target.listView = null;
    target.TanilistView = null;
    target.txtPersonelAdi = null;
    target.txtReceteTarihi = null;
    target.txtErecete = null;
    target.txtSigorta = null;
    target.txtBasvuru = null;
    target.expandableLayoutKons = null;
    target.expandableLayoutKonsTani = null;
    target.expandableLayoutKonsDiger = null;
    target.expandableLayout1 = null;
    target.txtExpandleButtonKons = null;
    target.txtExpandleButtonTani = null;
    target.txtExpandleButtonKonsDiger = null;
    target.txtExpandleButton = null;
  }
}
