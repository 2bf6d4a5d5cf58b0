/*
 * Binds the list, search field, container and pull-to-refresh view of the SikKullanilanlarFragment
 * layout to the fragment. Search button clicks go to its btnAramaYap method, which shares its name
 * with the button field. unbind undoes every binding exactly once.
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

public class SikKullanilanlarFragment_ViewBinding implements Unbinder {
  private SikKullanilanlarFragment target;

  private View btnAramaYapView;

  public SikKullanilanlarFragment_ViewBinding(final SikKullanilanlarFragment target,
      View source) {
    this.target = target;

    View view;
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAramaYap, "field 'btnAramaYap' and method 'btnAramaYap'");
    target.btnAramaYap = Utils.castView(view, R.id.btnAramaYap, "field 'btnAramaYap'", Button.class);
    btnAramaYapView = view;
    // The listener captures the final target parameter, so it keeps calling this fragment even
    // after this.target is cleared, until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnAramaYap(clickedView);
      }
    });
    target.edtStokArama = Utils.findRequiredViewAsType(source, R.id.edtStokArama, "field 'edtStokArama'", EditText.class);
    target.stok_malzeme_layout = Utils.findRequiredViewAsType(source, R.id.stok_malzeme_layout, "field 'stok_malzeme_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SikKullanilanlarFragment target = this.target;
    // Fails fast on a second unbind, because this.target is set to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.btnAramaYap = null;
    target.edtStokArama = null;
    target.stok_malzeme_layout = null;
    target.swipeRefreshLayout = null;

    // Uses the saved view because target.btnAramaYap has just been set to null.
    btnAramaYapView.setOnClickListener(null);
    btnAramaYapView = null;
  }
}
