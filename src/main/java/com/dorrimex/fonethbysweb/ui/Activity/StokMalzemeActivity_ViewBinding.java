/*
 * Fills the view fields of a StokMalzemeActivity by looking up each required id in a source view,
 * then wires the btnAra and btnAramaYap views to the activity methods of the same names through
 * debounced click listeners. Those two buttons are not stored on the activity, so this object
 * keeps its own references to them. The no-source constructor searches the window's decor view, so
 * the activity's layout must already be set. unbind clears the fields and both listeners and
 * throws if it is called again.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class StokMalzemeActivity_ViewBinding implements Unbinder {
  private StokMalzemeActivity target;

  /**
   * The only reference to the btnAra view; unbind uses it to remove the listener.
   */
  private View btnAraView;

  private View btnAramaYapView;

  /**
   * Searches the whole window, so any required id that is missing from the current layout makes
   * the lookup fail.
   */
  public StokMalzemeActivity_ViewBinding(StokMalzemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StokMalzemeActivity_ViewBinding(final StokMalzemeActivity target, View source) {
    this.target = target;

    // The aramaLayout field is bound to the hastaAramaLayout id, so the field name and the id
    // differ.
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.lay_depoFilter = Utils.findRequiredViewAsType(source, R.id.lay_depoFilter, "field 'lay_depoFilter'", LinearLayout.class);
    target.stokMmalzemeLayout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stokMmalzemeLayout'", LinearLayout.class);
    target.spnDepoFiltre = Utils.findRequiredViewAsType(source, R.id.spnDepoFiltre, "field 'spnDepoFiltre'", SearchableSpinner.class);
    target.spnMalzemeFiltre = Utils.findRequiredViewAsType(source, R.id.spnMalzemeFiltre, "field 'spnMalzemeFiltre'", SearchableSpinner.class);
    target.spnStokMalzeme = Utils.findRequiredViewAsType(source, R.id.spnStokMalzeme, "field 'spnStokMalzeme'", Spinner.class);
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    target.edtStokArama = Utils.findRequiredViewAsType(source, R.id.edtStokArama, "field 'edtStokArama'", EditText.class);
    target.stokAraLayout = Utils.findRequiredViewAsType(source, R.id.stokAraLayout, "field 'stokAraLayout'", LinearLayout.class);
    View view;
    // This view is bound only for its click and is never cast, so it can be any View subclass.
    view = Utils.findRequiredView(source, R.id.btnAra, "method 'btnAra'");
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAra();
      }
    });
    // The same local variable is reused for the second button after the first one's reference has
    // been saved.
    view = Utils.findRequiredView(source, R.id.btnAramaYap, "method 'btnAramaYap'");
    btnAramaYapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike btnAra, this handler receives the clicked view.
        target.btnAramaYap(v);
      }
    });
  }

  @Override
  public void unbind() {
    StokMalzemeActivity target = this.target;
    // After the first unbind, target is null and any further call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aramaLayout = null;
    target.lay_depoFilter = null;
    target.stokMmalzemeLayout = null;
    target.spnDepoFiltre = null;
    target.spnMalzemeFiltre = null;
    target.spnStokMalzeme = null;
    target.lstView = null;
    target.edtStokArama = null;
    target.stokAraLayout = null;

    // The buttons have no activity fields, so their listeners are cleared through the references
    // this object saved.
    btnAraView.setOnClickListener(null);
    btnAraView = null;
    btnAramaYapView.setOnClickListener(null);
    btnAramaYapView = null;
  }
}
