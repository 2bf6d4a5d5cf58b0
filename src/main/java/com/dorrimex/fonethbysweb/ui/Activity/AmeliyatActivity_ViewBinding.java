/*
 * Connects AmeliyatActivity's view fields to the views in its layout and routes clicks on the
 * btnSorgula button to btnGelisSorgula. The constructor looks each view up by id under the given
 * root (the window's decor view by default) and fails if one is missing or of the wrong type.
 * unbind clears those fields and the click listener, and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AmeliyatActivity_ViewBinding implements Unbinder {
    private AmeliyatActivity target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View view2131296448;

    public AmeliyatActivity_ViewBinding(AmeliyatActivity target) {
        // Uses the whole window as the search root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AmeliyatActivity_ViewBinding(final AmeliyatActivity target, View source) {
        this.target = target;

        View view;
        target.ameliyatLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'ameliyatLayout'", RelativeLayout.class);
        target.hastaAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.hastaAdiSoyadi, "field 'hastaAdiSoyadi'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.ameliyatListview, "field 'listView'", ListView.class);
        target.spinnerAmeliyat = Utils.findRequiredViewAsType(source, R.id.spinnerAmeliyat, "field 'spinnerAmeliyat'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnGelisSorgula'");
        view2131296448 = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnGelisSorgula();
            }
        });
    }

    @Override
    public void unbind() {
        AmeliyatActivity target = this.target;
        // A second call throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ameliyatLayout = null;
        target.hastaAdiSoyadi = null;
        target.listView = null;
        target.spinnerAmeliyat = null;

        // Removing the listener drops the button's reference to the activity.
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
    }
}
