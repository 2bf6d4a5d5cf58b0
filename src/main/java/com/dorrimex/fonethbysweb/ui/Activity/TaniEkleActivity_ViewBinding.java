/*
 * Connects TaniEkleActivity to its layout. The constructor looks up each bound view under a root
 * view, stores it in the activity's field and attaches debounced click listeners that call
 * btnTaniSec and btnSend. unbind reverses this by clearing the fields and detaching the listeners.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class TaniEkleActivity_ViewBinding implements Unbinder {
    private TaniEkleActivity target;

    /**
     * These button views are kept only so unbind can detach their listeners.
     */
    private View view2131296443;
    private View view2131296425;

    @UiThread
    public TaniEkleActivity_ViewBinding(TaniEkleActivity target) {
        // Without an explicit root, the lookups search the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaniEkleActivity_ViewBinding(final TaniEkleActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the ID is missing from the layout or the view has another
        // type, so the layout and the fields must stay in sync.
        target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.edtTaniKod = Utils.findRequiredViewAsType(source, R.id.edtTaniKod, "field 'edtTaniKod'", EditText.class);
        target.chipsInput = Utils.findRequiredViewAsType(source, R.id.chips_input, "field 'chipsInput'", TextView.class);
        target.spn_birincilTani = Utils.findRequiredViewAsType(source, R.id.spn_birincilTani, "field 'spn_birincilTani'", Spinner.class);
        target.spn_tanitipi = Utils.findRequiredViewAsType(source, R.id.spn_tanitipi, "field 'spn_tanitipi'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btnSec, "method 'btnTaniSec'");
        view2131296443 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // been handled, so a double tap does not start two tasks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnTaniSec(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnKabul, "method 'btnSend'");
        view2131296425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnSend();
            }
        });
    }

    @Override
    public void unbind() {
        TaniEkleActivity target = this.target;
        // Calling unbind a second time is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hastaBilgiLayout = null;
        target.recyclerView = null;
        target.edtTaniKod = null;
        target.chipsInput = null;
        target.spn_birincilTani = null;
        target.spn_tanitipi = null;

        // Detaching the listeners drops their references to target.
        view2131296443.setOnClickListener(null);
        view2131296443 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
    }
}
