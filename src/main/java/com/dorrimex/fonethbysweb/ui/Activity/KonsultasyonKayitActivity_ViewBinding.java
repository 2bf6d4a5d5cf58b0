/*
 * Binds KonsultasyonKayitActivity's layout and list view, which the activity uses for Snackbars
 * and for showing records, and nulls both on unbind. Both lookups are required, so a layout
 * without either id fails at bind time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class KonsultasyonKayitActivity_ViewBinding implements Unbinder {
    private KonsultasyonKayitActivity target;

    public KonsultasyonKayitActivity_ViewBinding(KonsultasyonKayitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KonsultasyonKayitActivity_ViewBinding(KonsultasyonKayitActivity target, View source) {
        this.target = target;

        target.lay_kons = Utils.findRequiredViewAsType(source, R.id.lay_kons, "field 'lay_kons'", RelativeLayout.class);
        target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    }

    @Override
    public void unbind() {
        KonsultasyonKayitActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_kons = null;
        target.lstView = null;
    }
}
