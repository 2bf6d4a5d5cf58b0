/*
 * Binds a NutrisyonelRiskStrongkidsActivity, of any concrete subclass, to its layout. Four fields
 * are looked up and cast, and debounced click listeners route btnSorgula to btnSorgula() and
 * btnEkle to btnEkle(). unbind nulls those fields, detaches both listeners and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class NutrisyonelRiskStrongkidsActivity_ViewBinding implements Unbinder {
    /**
     * Typed as the abstract base, so one binding serves every subclass.
     */
    private NutrisyonelRiskStrongkidsActivity target;

    private View view2131296448;
    private View view2131296411;

    /**
     * The decor view is the search root, so the content view must be set first, as onCreate does
     * before binding.
     */
    public NutrisyonelRiskStrongkidsActivity_ViewBinding(NutrisyonelRiskStrongkidsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NutrisyonelRiskStrongkidsActivity_ViewBinding(final NutrisyonelRiskStrongkidsActivity target, View source) {
        this.target = target;

        View view;
        target.nutrisyonelStrongkidsSonuclar = Utils.findRequiredViewAsType(source, R.id.nutrisyonelStrongkidsSonuclar, "field 'nutrisyonelStrongkidsSonuclar'", Spinner.class);
        target.SonuclarLayout = Utils.findRequiredViewAsType(source, R.id.SonuclarLayout, "field 'SonuclarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSorgula, "field 'btnSorgula' and method 'btnSorgula'");
        target.btnSorgula = Utils.castView(view, R.id.btnSorgula, "field 'btnSorgula'", Button.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSorgula();
            }
        });
        target.lstNutrisyonelRiskStrongkids = Utils.findRequiredViewAsType(source, R.id.lstNutrisyonelRiskStrongkids, "field 'lstNutrisyonelRiskStrongkids'", ListView.class);
        // btnEkle has no activity field, so its view is kept only here, for the listener and so
        // that unbind can clear it.
        view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnEkle();
            }
        });
    }

    @Override
    public void unbind() {
        NutrisyonelRiskStrongkidsActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nutrisyonelStrongkidsSonuclar = null;
        target.SonuclarLayout = null;
        target.btnSorgula = null;
        target.lstNutrisyonelRiskStrongkids = null;

        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
    }
}
