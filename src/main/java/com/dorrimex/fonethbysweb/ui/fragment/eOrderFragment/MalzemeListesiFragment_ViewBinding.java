/*
 * Wires the views of a MalzemeListesiFragment layout into the fragment's fields and sends search
 * button clicks to clickBtnAramaYap. The constructor runs once the layout is inflated, and unbind
 * reverses every binding a single time.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class MalzemeListesiFragment_ViewBinding implements Unbinder {
  private MalzemeListesiFragment target;

  private View btnAramaYapView;

  public MalzemeListesiFragment_ViewBinding(final MalzemeListesiFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing or the view has another type, and uses
    // the quoted text to name the field in the message.
    target.lstViewMalzeme = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstViewMalzeme'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAramaYap, "field 'btnAramaYap' and method 'clickBtnAramaYap'");
    target.btnAramaYap = Utils.castView(view, R.id.btnAramaYap, "field 'btnAramaYap'", Button.class);
    // Kept so that unbind can still reach the button to detach its listener after the fragment's
    // field has been set to null.
    btnAramaYapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtnAramaYap(clickedView);
      }
    });
    target.edtStokArama = Utils.findRequiredViewAsType(source, R.id.edtStokArama, "field 'edtStokArama'", EditText.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MalzemeListesiFragment target = this.target;
    // this.target is cleared before the fields, so any later unbind call stops here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstViewMalzeme = null;
    target.btnAramaYap = null;
    target.edtStokArama = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnAramaYapView.setOnClickListener(null);
    btnAramaYapView = null;
  }
}
