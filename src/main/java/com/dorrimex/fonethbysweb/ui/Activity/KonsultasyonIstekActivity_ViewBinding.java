/*
 * Binds the consultation-request screen's views to KonsultasyonIstekActivity and wires its save
 * button, then undoes all of it on unbind. The constructor looks up the layout, two searchable
 * spinners, the reason field and two checkboxes by id, and stores each one in the activity's
 * fields. It also keeps the save button in view2131296428 so that unbind can detach its listener.
 * unbind clears every field, so it must run only once, after the constructor, when the views are
 * no longer needed.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class KonsultasyonIstekActivity_ViewBinding implements Unbinder {
    private KonsultasyonIstekActivity target;

    private View view2131296428;

    public KonsultasyonIstekActivity_ViewBinding(KonsultasyonIstekActivity target) {
        // Uses the window's decor view as the root, so every id must be found somewhere in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public KonsultasyonIstekActivity_ViewBinding(final KonsultasyonIstekActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted text names the field in that error.
        target.konsIstekLayout = Utils.findRequiredViewAsType(source, R.id.kons_istek_layout, "field 'konsIstekLayout'", RelativeLayout.class);
        target.spnBirimSec = Utils.findRequiredViewAsType(source, R.id.spnBirimSec, "field 'spnBirimSec'", SearchableSpinner.class);
        target.spnPersonelSec = Utils.findRequiredViewAsType(source, R.id.spnPersonelSec, "field 'spnPersonelSec'", SearchableSpinner.class);
        target.edtIstemSebebi = Utils.findRequiredViewAsType(source, R.id.edtIstemSebebi, "field 'edtIstemSebebi'", EditText.class);
        target.chkAcil = Utils.findRequiredViewAsType(source, R.id.chkAcil, "field 'chkAcil'", CheckBox.class);
        target.chkYerinde = Utils.findRequiredViewAsType(source, R.id.chkYerinde, "field 'chkYerinde'", CheckBox.class);
        // The button is only wired to a click method and never stored in an activity field, so
        // this class keeps the reference itself.
        view = Utils.findRequiredView(source, R.id.btnKonsKaydet, "method 'clickBtn'");
        view2131296428 = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // calls clickBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn();
            }
        });
    }

    @Override
    public void unbind() {
        KonsultasyonIstekActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.konsIstekLayout = null;
        target.spnBirimSec = null;
        target.spnPersonelSec = null;
        target.edtIstemSebebi = null;
        target.chkAcil = null;
        target.chkYerinde = null;

        // Detaching the listener stops the anonymous class from keeping the activity reachable
        // through the button.
        view2131296428.setOnClickListener(null);
        view2131296428 = null;
    }
}
