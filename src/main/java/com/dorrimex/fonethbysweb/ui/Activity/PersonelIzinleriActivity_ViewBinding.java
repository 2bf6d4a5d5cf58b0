/*
 * Wires a PersonelIzinleriActivity's view fields to views found by ID and routes taps on the add
 * button to its clickActionB method, then undoes both on unbind. The one-argument constructor
 * searches the activity's decor view, and the two-argument constructor does the lookups. After the
 * first unbind, a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class PersonelIzinleriActivity_ViewBinding implements Unbinder {
    private PersonelIzinleriActivity target;

    /**
     * Kept separately so unbind can remove the click listener even after the activity's own field
     * has been nulled.
     */
    private View btnIzinEkleView;

    public PersonelIzinleriActivity_ViewBinding(PersonelIzinleriActivity target) {
        // Using the window's decor view as the root makes every ID lookup span the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public PersonelIzinleriActivity_ViewBinding(final PersonelIzinleriActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the ID is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
        target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
        target.lstIzinOzet = Utils.findRequiredViewAsType(source, R.id.lstIzinOzet, "field 'lstIzinOzet'", ListView.class);
        target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
        view = Utils.findRequiredView(source, R.id.btnIzinEkle, "field 'btnIzinEkle' and method 'clickActionB'");
        target.btnIzinEkle = Utils.castView(view, R.id.btnIzinEkle, "field 'btnIzinEkle'", FloatingActionButton.class);
        btnIzinEkleView = view;
        // The debouncing listener ignores clicks that follow closely after one it has just
        // handled, so a double tap does not run clickActionB twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickActionB();
            }
        });
    }

    @Override
    public void unbind() {
        PersonelIzinleriActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labSonuclariLayout = null;
        target.hastaBilgiLayout = null;
        target.listView = null;
        target.lstIzinOzet = null;
        target.multiple_actions = null;
        target.btnIzinEkle = null;

        // Clearing the listener drops the anonymous listener's reference to the activity.
        btnIzinEkleView.setOnClickListener(null);
        btnIzinEkleView = null;
    }
}
