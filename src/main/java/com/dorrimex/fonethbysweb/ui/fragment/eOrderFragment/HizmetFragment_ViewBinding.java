/*
 * Fills HizmetFragment's list, search box, button, layout and pull-to-refresh fields from an
 * inflated root and routes button clicks to its btnAramaYap method. unbind sets those fields to
 * null and detaches the click listener.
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

public class HizmetFragment_ViewBinding implements Unbinder {
  private HizmetFragment target;

  /**
   * Kept so unbind can remove the click listener after the fields are cleared.
   */
  private View btnAramaYapView;

  public HizmetFragment_ViewBinding(final HizmetFragment target, View source) {
    this.target = target;

    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAramaYap, "field 'btnAramaYap' and method 'btnAramaYap'");
    target.btnAramaYap = Utils.castView(view, R.id.btnAramaYap, "field 'btnAramaYap'", Button.class);
    btnAramaYapView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so rapid taps do not each start a search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnAramaYap(clicked);
      }
    });
    target.edtStokArama = Utils.findRequiredViewAsType(source, R.id.edtStokArama, "field 'edtStokArama'", EditText.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HizmetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.btnAramaYap = null;
    target.edtStokArama = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    // Detaching the listener drops its reference to the fragment. The check above makes a second
    // unbind throw before reaching this point.
    btnAramaYapView.setOnClickListener(null);
    btnAramaYapView = null;
  }
}
