/*
 * Connects NutrisyonelRiskTaramasiActivity's view fields and click handlers to its layout, and
 * releases them again on unbind. The constructor looks up each view by id through ButterKnife's
 * Utils, which throws if a required view is absent. It then assigns the activity's fields and
 * wires the query and add buttons to btnSorgula and btnEkle. unbind clears the same references and
 * listeners.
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

public class NutrisyonelRiskTaramasiActivity_ViewBinding implements Unbinder {
    private NutrisyonelRiskTaramasiActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2131296448;
    private View view2131296411;

    public NutrisyonelRiskTaramasiActivity_ViewBinding(NutrisyonelRiskTaramasiActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public NutrisyonelRiskTaramasiActivity_ViewBinding(final NutrisyonelRiskTaramasiActivity target, View source) {
        this.target = target;

        View view;
        target.spinnerRadyoloji = Utils.findRequiredViewAsType(source, R.id.spinnerRadyoloji, "field 'spinnerRadyoloji'", Spinner.class);
        target.SonuclarLayout = Utils.findRequiredViewAsType(source, R.id.SonuclarLayout, "field 'SonuclarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSorgula, "field 'btnSorgula' and method 'btnSorgula'");
        target.btnSorgula = Utils.castView(view, R.id.btnSorgula, "field 'btnSorgula'", Button.class);
        view2131296448 = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has accepted,
        // so a fast double tap starts only one fetch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSorgula();
            }
        });
        // The field name differs from the layout id lstNutrisyonelRiskTaramasi, so renaming either
        // must keep this mapping.
        target.lstNutrisyonelkRiskTaramaSonuclari = Utils.findRequiredViewAsType(source, R.id.lstNutrisyonelRiskTaramasi, "field 'lstNutrisyonelkRiskTaramaSonuclari'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnEkle();
            }
        });
    }

    @Override
    public void unbind() {
        NutrisyonelRiskTaramasiActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerRadyoloji = null;
        target.SonuclarLayout = null;
        target.btnSorgula = null;
        target.lstNutrisyonelkRiskTaramaSonuclari = null;

        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
    }
}
