/*
 * Connects eOrderIadeActivity's annotated fields and click methods to views found under a given
 * root, and undoes it in unbind(). Every lookup is required, so a layout lacking one of these ids
 * fails in the constructor rather than later.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class eOrderIadeActivity_ViewBinding implements Unbinder {
    private eOrderIadeActivity target;

    private View btnOrderAraView;
    private View tarih1LayoutView;
    private View tarih2LayoutView;

    @UiThread
    public eOrderIadeActivity_ViewBinding(eOrderIadeActivity target) {
        // Without an explicit root, views are found under the activity window's decor view, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public eOrderIadeActivity_ViewBinding(final eOrderIadeActivity target, View source) {
        this.target = target;

        target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
        target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
        target.lay_eorder = Utils.findRequiredViewAsType(source, R.id.lay_eorder, "field 'lay_eorder'", RelativeLayout.class);
        target.lstOrderiade = Utils.findRequiredViewAsType(source, R.id.lstOrderiade, "field 'lstOrderiade'", ListView.class);
        View view;
        // btnOrderAra both fills the field and gets the click handler, while the two date layouts
        // only get handlers and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.btnOrderAra, "field 'btnOrderAra' and method 'btnOrderAra'");
        target.btnOrderAra = Utils.castView(view, R.id.btnOrderAra, "field 'btnOrderAra'", Button.class);
        btnOrderAraView = view;
        // DebouncingOnClickListener ignores clicks arriving before a previous one has finished
        // posting, so a rapid double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOrderAra();
            }
        });
        view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
        tarih1LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBaslangic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
        tarih2LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBitis();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        eOrderIadeActivity target = this.target;
        // A second unbind() throws instead of passing silently, because target is cleared here
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTarih1 = null;
        target.txtTarih2 = null;
        target.lay_eorder = null;
        target.lstOrderiade = null;
        target.btnOrderAra = null;

        // Listeners are removed from the kept view references so the views stop holding the
        // activity through the anonymous handlers.
        btnOrderAraView.setOnClickListener(null);
        btnOrderAraView = null;
        tarih1LayoutView.setOnClickListener(null);
        tarih1LayoutView = null;
        tarih2LayoutView.setOnClickListener(null);
        tarih2LayoutView = null;
    }
}
