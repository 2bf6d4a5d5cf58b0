/*
 * Connects the views of the announcement layout to a DuyurularActivity and routes clicks to its
 * methods. The two-argument constructor finds each view by id, which fails if the id is missing or
 * the view has another type, and stores it in the activity's field. It puts debounced click
 * listeners on the two date rows and the search button, which call tarihBaslangic, tarihBitis and
 * hastaAra. unbind reverses this once: it clears the fields and removes the listeners, and a
 * second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class DuyurularActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private DuyurularActivity target;

    /**
     * These views get click listeners, and are kept so unbind can remove them.
     */
    private View view2131297483;
    private View view2131297484;
    private View view2131296407;

    @UiThread
    public DuyurularActivity_ViewBinding(DuyurularActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DuyurularActivity_ViewBinding(final DuyurularActivity target, View source) {
        this.target = target;

        View view;
        // listView is bound here, so onCreate can attach its item click listener right after
        // binding.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstduyurular, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.duyuru_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
        target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.duyuruAramaLayout, "field 'aramaLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
        target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
        view2131297483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBaslangic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'tarih2Layout' and method 'tarihBitis'");
        target.tarih2Layout = Utils.castView(view, R.id.tarih2Layout, "field 'tarih2Layout'", LinearLayout.class);
        view2131297484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBitis();
            }
        });
        target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
        target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnDuyuruAra, "field 'btnAra' and method 'hastaAra'");
        target.btnAra = Utils.castView(view, R.id.btnDuyuruAra, "field 'btnAra'", Button.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, and hastaAra uses its window token to hide the
                // keyboard.
                target.hastaAra(p0);
            }
        });
        target.spnDuyuruTuru = Utils.findRequiredViewAsType(source, R.id.spnDuyuruTuru, "field 'spnDuyuruTuru'", Spinner.class);
    }

    @Override
    public void unbind() {
        DuyurularActivity target = this.target;
        // A second unbind is refused, because the fields and listeners were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeRefreshLayout = null;
        target.aramaLayout = null;
        target.tarih1Layout = null;
        target.tarih2Layout = null;
        target.txtTarih1 = null;
        target.txtTarih2 = null;
        target.btnAra = null;
        target.spnDuyuruTuru = null;

        view2131297483.setOnClickListener(null);
        view2131297483 = null;
        view2131297484.setOnClickListener(null);
        view2131297484 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
    }
}
