/*
 * Connects the views of an activity's layout to that activity's fields and routes clicks on the
 * search button to the activity's personelAra method. The constructor does all lookups at once,
 * and unbind undoes them by nulling each field and detaching the click listener.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class PersonelSicilBilgisiActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; set to null once unbind has run, which marks
     * the bindings as cleared.
     */
    private PersonelSicilBilgisiActivity target;

    /**
     * The search button is kept separately so unbind can remove its click listener.
     */
    private View btnAraView;

    public PersonelSicilBilgisiActivity_ViewBinding(PersonelSicilBilgisiActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PersonelSicilBilgisiActivity_ViewBinding(final PersonelSicilBilgisiActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
        target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
        target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'personelAra'");
        target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
        btnAraView = view;
        // The debouncing listener ignores repeated clicks that arrive before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.personelAra(clickedView);
            }
        });
        target.edtTcNo = Utils.findRequiredViewAsType(source, R.id.edtTcNo, "field 'edtTcNo'", EditText.class);
        target.edtKurumSicilNo = Utils.findRequiredViewAsType(source, R.id.edtKurumSicilNo, "field 'edtKurumSicilNo'", EditText.class);
    }

    @Override
    public void unbind() {
        PersonelSicilBilgisiActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.aramaLayout = null;
        target.spnBirimDurumFiltre = null;
        target.listView = null;
        target.btnAra = null;
        target.edtTcNo = null;
        target.edtKurumSicilNo = null;

        // Detaching the listener stops the button from keeping a reference to the activity after
        // unbinding.
        btnAraView.setOnClickListener(null);
        btnAraView = null;
    }
}
