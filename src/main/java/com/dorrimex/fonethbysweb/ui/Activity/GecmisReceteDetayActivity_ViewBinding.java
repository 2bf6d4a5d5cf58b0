/*
 * Looks up views by id under a root view, assigns them to fields of a GecmisReceteDetayActivity,
 * and routes clicks on the btn_eimza view to the activity's btn_eimza() method. unbind() later
 * clears those fields and the click listener. The constructor must run before unbind(), and
 * unbind() works only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class GecmisReceteDetayActivity_ViewBinding implements Unbinder {
  private GecmisReceteDetayActivity target;

  /**
   * Kept here so unbind() can still detach the click listener after target.btn_eimza has been set
   * to null.
   */
  private View btnEimzaView;

  public GecmisReceteDetayActivity_ViewBinding(GecmisReceteDetayActivity target) {
    // Searches the whole window by using its decor view as the root, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GecmisReceteDetayActivity_ViewBinding(final GecmisReceteDetayActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if no view with this id exists under source, so a missing view
    // is reported at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.btn_eimza, "field 'btn_eimza' and method 'btn_eimza'");
    target.btn_eimza = Utils.castView(view, R.id.btn_eimza, "field 'btn_eimza'", TextView.class);
    btnEimzaView = view;
    // The debouncing listener drops rapid repeat clicks, so btn_eimza() is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_eimza();
      }
    });
    // Each of these lookups finds the view and casts it in one step; a missing view or a wrong
    // widget type fails with the quoted field name.
    target.txtMedulaKodu = Utils.findRequiredViewAsType(source, R.id.txtMedulaKodu, "field 'txtMedulaKodu'", TextView.class);
    target.txtReceteKodu = Utils.findRequiredViewAsType(source, R.id.txtReceteKodu, "field 'txtReceteKodu'", TextView.class);
    target.txtReceteTarihi = Utils.findRequiredViewAsType(source, R.id.txtReceteTarihi, "field 'txtReceteTarihi'", TextView.class);
    target.txtReceteTuru = Utils.findRequiredViewAsType(source, R.id.txtReceteTuru, "field 'txtReceteTuru'", TextView.class);
    target.txtReceteAltTuru = Utils.findRequiredViewAsType(source, R.id.txtReceteAltTuru, "field 'txtReceteAltTuru'", TextView.class);
    target.txtRecetePersonel = Utils.findRequiredViewAsType(source, R.id.txtRecetePersonel, "field 'txtRecetePersonel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_viewIlac = Utils.findRequiredViewAsType(source, R.id.recycler_viewIlac, "field 'recycler_viewIlac'", RecyclerView.class);
    target.lay_detay = Utils.findRequiredViewAsType(source, R.id.lay_detay, "field 'lay_detay'", RelativeLayout.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
    target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy and nulls the field first, so a second unbind() call hits the null check
    // and throws instead of clearing twice.
    GecmisReceteDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views once they are no longer in
    // use.
    target.btn_eimza = null;
    target.txtMedulaKodu = null;
    target.txtReceteKodu = null;
    target.txtReceteTarihi = null;
    target.txtReceteTuru = null;
    target.txtReceteAltTuru = null;
    target.txtRecetePersonel = null;
    target.recyclerView = null;
    target.recycler_viewIlac = null;
    target.lay_detay = null;
    target.expandableLayout1 = null;
    target.expandableLayoutKons = null;
    target.expandableLayoutKonsDiger = null;
    target.txtExpandleButton = null;
    target.txtExpandleButtonKons = null;
    target.txtExpandleButtonKonsDiger = null;

    // Uses the stored view because target.btn_eimza was already cleared above.
    btnEimzaView.setOnClickListener(null);
    btnEimzaView = null;
  }
}
