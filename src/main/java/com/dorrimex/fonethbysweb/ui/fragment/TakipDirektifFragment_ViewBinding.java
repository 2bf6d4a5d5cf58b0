/*
 * Fills a TakipDirektifFragment's view fields from an inflated layout, wires the search button's
 * clicks to the fragment, and undoes both in unbind. The constructor looks up each view by id in
 * source and fails fast if a required view is missing or has the wrong type. unbind may run only
 * once; afterwards the fragment's view fields are null and the button no longer calls back into
 * it.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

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

public class TakipDirektifFragment_ViewBinding implements Unbinder {
    private TakipDirektifFragment target;

    /**
     * Held separately so unbind can still remove the listener after the fragment's btnAramaYap
     * field has been set to null.
     */
    private View btnAramaYapView;

    public TakipDirektifFragment_ViewBinding(final TakipDirektifFragment target, View source) {
        this.target = target;

        View view;
        target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btnAramaYap, "field 'btnAramaYap' and method 'clickBtnAramaYap'");
        target.btnAramaYap = Utils.castView(view, R.id.btnAramaYap, "field 'btnAramaYap'", Button.class);
        btnAramaYapView = view;
        // The debouncing listener suppresses rapid repeated clicks, so clickBtnAramaYap is not run
        // several times for one burst of taps.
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
        TakipDirektifFragment target = this.target;
        // A second unbind throws rather than being ignored, because target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lstView = null;
        target.btnAramaYap = null;
        target.edtStokArama = null;
        target.stok_malzeme_layout = null;
        target.swipeRefreshLayout = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment, so
        // the button no longer keeps it reachable.
        btnAramaYapView.setOnClickListener(null);
        btnAramaYapView = null;
    }
}
