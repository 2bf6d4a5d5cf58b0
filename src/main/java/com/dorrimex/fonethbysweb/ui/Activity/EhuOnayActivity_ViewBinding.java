/*
 * Binds views found by id under a root view into an EhuOnayActivity and routes clicks to it. The
 * search button calls hastaAra with the clicked view, and the two date rows call tarihBaslangic
 * and tarihBitis through debounced listeners. A lookup fails when an id is missing or its view has
 * another type. unbind clears the bound fields, removes the three listeners and throws if it runs
 * a second time.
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

public class EhuOnayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any later unbind call throw.
     */
    private EhuOnayActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them.
     */
    private View view2131296418;
    private View view2131297483;
    private View view2131297484;

    @UiThread
    public EhuOnayActivity_ViewBinding(EhuOnayActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EhuOnayActivity_ViewBinding(final EhuOnayActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
        target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
        target.spnYatisDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnYatisDurumFiltre, "field 'spnYatisDurumFiltre'", Spinner.class);
        target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
        target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'hastaAra'");
        target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hastaAra(p0);
            }
        });
        // The date rows only get click listeners; unlike the search button, they are not stored in
        // an activity field.
        view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
        view2131297483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBaslangic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
        view2131297484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBitis();
            }
        });
    }

    @Override
    public void unbind() {
        EhuOnayActivity target = this.target;
        // Guards against a second unbind after the references have been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeRefreshLayout = null;
        target.aramaLayout = null;
        target.spnYatisDurumFiltre = null;
        target.txtTarih1 = null;
        target.txtTarih2 = null;
        target.btnAra = null;

        // Listeners are removed so these views stop calling into the activity after unbinding.
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131297483.setOnClickListener(null);
        view2131297483 = null;
        view2131297484.setOnClickListener(null);
        view2131297484 = null;
    }
}
