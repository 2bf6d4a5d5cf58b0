/*
 * Connects the consultation screen to its layout and routes three click handlers back into the
 * activity. The constructor resolves every view by resource id into the activity's fields. For the
 * doctor-choice row, the accept button and the diagnosis-select button, it also keeps the view in
 * a field of its own and installs a debouncing listener that calls an activity method. unbind must
 * run once, after binding: it clears the activity's fields and then detaches those three listeners
 * through the kept views.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class PoliklinikKonsultasyonActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound and null after unbind, which is how a second unbind call is detected.
     */
    private PoliklinikKonsultasyonActivity target;

    /**
     * Kept only so unbind can remove the listener installed on this view.
     */
    private View layoutDoktorSecView;
    private View btnKabulView;
    private View btnSecView;

    public PoliklinikKonsultasyonActivity_ViewBinding(PoliklinikKonsultasyonActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PoliklinikKonsultasyonActivity_ViewBinding(final PoliklinikKonsultasyonActivity target, View source) {
        this.target = target;

        View view;
        // Field and id names differ here: the field spnBirimDurumFiltre is filled from the view
        // whose id is spnDoktorSec, and renaming either side must keep this pairing.
        target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorSec, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
        target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", ScrollView.class);
        // Found as a plain View first so the same object can be cast into the field and also
        // receive the click listener; the description names both uses for the error message if the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.layoutDoktorSec, "field 'layoutDoktorSec' and method 'clickLayoutDoktorSec'");
        target.layoutDoktorSec = Utils.castView(view, R.id.layoutDoktorSec, "field 'layoutDoktorSec'", LinearLayout.class);
        layoutDoktorSecView = view;
        // The debouncing listener ignores taps that follow too closely on a handled one, so a
        // double tap runs clickLayoutDoktorSec once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLayoutDoktorSec();
            }
        });
        target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
        target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
        target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
        target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
        target.txtVakaTuru = Utils.findRequiredViewAsType(source, R.id.txtVakaTuru, "field 'txtVakaTuru'", TextView.class);
        target.txtSinifi = Utils.findRequiredViewAsType(source, R.id.txtSinifi, "field 'txtSinifi'", TextView.class);
        target.edtTaniKod = Utils.findRequiredViewAsType(source, R.id.edtTaniKod, "field 'edtTaniKod'", EditText.class);
        // btnKabul triggers btnSend, not a method named after the button.
        view = Utils.findRequiredView(source, R.id.btnKabul, "field 'btnKabul' and method 'btnSend'");
        target.btnKabul = Utils.castView(view, R.id.btnKabul, "field 'btnKabul'", Button.class);
        btnKabulView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSec, "field 'btnSec' and method 'btnTaniSec'");
        target.btnSec = Utils.castView(view, R.id.btnSec, "field 'btnSec'", Button.class);
        btnSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only this handler passes the clicked view on to the activity.
                target.btnTaniSec(v);
            }
        });
        // The two recycler views are told apart only by the ids recycler_view and
        // recycler_view_menu, so swapping those ids in the layout swaps the fields.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'recyclerViewMenu'", RecyclerView.class);
        // chipsInput is bound as a TextView, so the view in the layout only has to be a TextView
        // or a subclass of it.
        target.chipsInput = Utils.findRequiredViewAsType(source, R.id.chips_input, "field 'chipsInput'", TextView.class);
        target.edtKonsultasyonIstem = Utils.findRequiredViewAsType(source, R.id.edtKonsultasyonIstem, "field 'edtKonsultasyonIstem'", TextView.class);
        target.edtKonsultasyonSonuc = Utils.findRequiredViewAsType(source, R.id.edtKonsultasyonSonuc, "field 'edtKonsultasyonSonuc'", EditText.class);
        // Five ExpandableRelativeLayout sections follow, then five text views whose ids carry the
        // same section suffixes.
        target.expandableLayoutKonsTani = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsTani, "field 'expandableLayoutKonsTani'", ExpandableRelativeLayout.class);
        target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
        target.expandableLayoutIstem = Utils.findRequiredViewAsType(source, R.id.expandableLayoutIstem, "field 'expandableLayoutIstem'", ExpandableRelativeLayout.class);
        target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
        target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
        target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
        target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
        target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
        target.txtExpandleButtonIstem = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonIstem, "field 'txtExpandleButtonIstem'", TextView.class);
        target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
        target.istemLay = Utils.findRequiredViewAsType(source, R.id.istemLay, "field 'istemLay'", LinearLayout.class);
        target.konsLay = Utils.findRequiredViewAsType(source, R.id.konsLay, "field 'konsLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PoliklinikKonsultasyonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second call throws instead of repeating the
        // work.
        this.target = null;

        target.spnBirimDurumFiltre = null;
        target.hastaDetayLayout = null;
        target.layoutDoktorSec = null;
        target.txtIslemNo = null;
        target.txtTcNo = null;
        target.txtYasCinsiyet = null;
        target.txtKanGurubu = null;
        target.txtVakaTuru = null;
        target.txtSinifi = null;
        target.edtTaniKod = null;
        target.btnKabul = null;
        target.btnSec = null;
        target.recyclerView = null;
        target.recyclerViewMenu = null;
        target.chipsInput = null;
        target.edtKonsultasyonIstem = null;
        target.edtKonsultasyonSonuc = null;
        target.expandableLayoutKonsTani = null;
        target.expandableLayoutKonsDiger = null;
        target.expandableLayoutIstem = null;
        target.expandableLayoutKons = null;
        target.expandableLayout1 = null;
        target.txtExpandleButtonTani = null;
        target.txtExpandleButtonKonsDiger = null;
        target.txtExpandleButton = null;
        target.txtExpandleButtonIstem = null;
        target.txtExpandleButtonKons = null;
        target.istemLay = null;
        target.konsLay = null;

        // Listeners are removed through the kept views because the activity's fields for these
        // views were already nulled above. Without this step the views would keep the anonymous
        // listeners, and through them the activity.
        layoutDoktorSecView.setOnClickListener(null);
        layoutDoktorSecView = null;
        btnKabulView.setOnClickListener(null);
        btnKabulView = null;
        btnSecView.setOnClickListener(null);
        btnSecView = null;
    }
}
