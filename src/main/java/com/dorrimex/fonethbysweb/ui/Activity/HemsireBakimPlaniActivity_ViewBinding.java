/*
 * Looks up the activity's views by resource id, stores them in its fields, and attaches click
 * handlers to the two date layouts and the search button. Binding happens once, in a constructor.
 * unbind() then nulls every field and detaches each listener, and it may run only once. The three
 * View fields keep the clicked views so that unbind() can still reach them after the activity's
 * fields are cleared.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class HemsireBakimPlaniActivity_ViewBinding implements Unbinder {
    private HemsireBakimPlaniActivity target;

    private View view2131297483;
    private View view2131297484;
    private View view2131296418;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise each required lookup throws.
     */
    public HemsireBakimPlaniActivity_ViewBinding(HemsireBakimPlaniActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HemsireBakimPlaniActivity_ViewBinding(final HemsireBakimPlaniActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException quoting the field text when the id is
        // absent or the view is not the requested class, so the view under this id must be a
        // RelativeLayout or a subclass.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", RelativeLayout.class);
        target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
        target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
        // Kept so that unbind() can remove the listener below, which holds a reference to target.
        view2131297483 = view;
        // The debouncing listener ignores a second tap that arrives before clicks are re-enabled
        // on the main thread, so a quick double tap runs tarihBaslangic once.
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
        target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
        target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
        target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
        // Field btnAra is bound from id btnHastaAra; a rename on either side must keep this
        // pairing.
        view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnbtnHastaAra'");
        target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the two date handlers, this handler receives the clicked view.
                target.btnbtnHastaAra(p0);
            }
        });
        target.edt_islemNO = Utils.findRequiredViewAsType(source, R.id.edt_islemNO, "field 'edt_islemNO'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        HemsireBakimPlaniActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind() fails the check above instead of running again.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.aramaLayout = null;
        target.tarih1Layout = null;
        target.tarih2Layout = null;
        target.spnBirimDurumFiltre = null;
        target.txtTarih1 = null;
        target.txtTarih2 = null;
        target.btnAra = null;
        target.edt_islemNO = null;
        target.listView = null;

        // Removing the listener drops its captured reference to the activity, so the view no
        // longer keeps the activity reachable.
        view2131297483.setOnClickListener(null);
        view2131297483 = null;
        view2131297484.setOnClickListener(null);
        view2131297484 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
    }
}
