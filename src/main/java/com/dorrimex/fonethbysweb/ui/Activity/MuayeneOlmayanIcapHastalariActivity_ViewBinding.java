/*
 * Connects the views of an inflated layout to the fields of a MuayeneOlmayanIcapHastalariActivity
 * and wires three buttons to its methods. The two-argument constructor looks up each required view
 * under a root view, casts it to the field's type and stores it on the target. For btnKabul,
 * btnSec and btnKonsSonuc it also keeps the view in a private field and attaches a debounced click
 * listener. unbind reverses all of this: it drops the target, nulls every bound field and detaches
 * the three listeners, and it may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class MuayeneOlmayanIcapHastalariActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that the click listeners and the clearing step reach the same activity;
     * null afterwards marks this binding as cleared.
     */
    private MuayeneOlmayanIcapHastalariActivity target;

    /**
     * Each of these three fields keeps a button view whose listener was set in the constructor, so
     * unbind can still remove the listener after the activity's own fields have been nulled.
     */
    private View view2131296425;
    private View view2131296443;
    private View view2131296429;

    /**
     * Uses the window's decor view as the search root, so every view must already be in the
     * activity's content; call this only after the layout has been set, or the required lookups
     * fail.
     */
    public MuayeneOlmayanIcapHastalariActivity_ViewBinding(MuayeneOlmayanIcapHastalariActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MuayeneOlmayanIcapHastalariActivity_ViewBinding(final MuayeneOlmayanIcapHastalariActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view has another
        // type; the quoted text names the field in that error message.
        target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", ScrollView.class);
        target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
        target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
        target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
        target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
        target.txtVakaTuru = Utils.findRequiredViewAsType(source, R.id.txtVakaTuru, "field 'txtVakaTuru'", TextView.class);
        target.txtSinifi = Utils.findRequiredViewAsType(source, R.id.txtSinifi, "field 'txtSinifi'", TextView.class);
        target.edtTaniKod = Utils.findRequiredViewAsType(source, R.id.edtTaniKod, "field 'edtTaniKod'", EditText.class);
        // The view is fetched untyped first because it serves both the field and the click
        // binding; castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btnKabul, "field 'btnKabul' and method 'btnSend'");
        target.btnKabul = Utils.castView(view, R.id.btnKabul, "field 'btnKabul'", Button.class);
        view2131296425 = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap calls btnSend once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSec, "field 'btnSec' and method 'btnTaniSec'");
        target.btnSec = Utils.castView(view, R.id.btnSec, "field 'btnSec'", Button.class);
        view2131296443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike btnSend, btnTaniSec and onClickKonsSonuc receive the clicked view as
                // their argument.
                target.btnTaniSec(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.chipsInput = Utils.findRequiredViewAsType(source, R.id.chips_input, "field 'chipsInput'", TextView.class);
        target.edtKonsultasyonSonuc = Utils.findRequiredViewAsType(source, R.id.edtKonsultasyonSonuc, "field 'edtKonsultasyonSonuc'", EditText.class);
        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'recyclerViewMenu'", RecyclerView.class);
        target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnKonsSonuc, "field 'btnKonsSonuc' and method 'onClickKonsSonuc'");
        target.btnKonsSonuc = Utils.castView(view, R.id.btnKonsSonuc, "field 'btnKonsSonuc'", Button.class);
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickKonsSonuc(p0);
            }
        });
        target.expandableLayoutKonsTani = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsTani, "field 'expandableLayoutKonsTani'", ExpandableRelativeLayout.class);
        target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
        target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
        target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
        target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
        target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
        target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    }

    @Override
    public void unbind() {
        MuayeneOlmayanIcapHastalariActivity target = this.target;
        // A second call fails here because the first call cleared target; clearing it before
        // touching the fields is what keeps this check reliable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hastaDetayLayout = null;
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
        target.chipsInput = null;
        target.edtKonsultasyonSonuc = null;
        target.recyclerViewMenu = null;
        target.expandableLayoutKons = null;
        target.btnKonsSonuc = null;
        target.expandableLayoutKonsTani = null;
        target.expandableLayoutKonsDiger = null;
        target.expandableLayout1 = null;
        target.txtExpandleButtonKons = null;
        target.txtExpandleButtonTani = null;
        target.txtExpandleButtonKonsDiger = null;
        target.txtExpandleButton = null;

        // Listeners are removed through the kept views because the activity fields are already
        // null; this stops later clicks from calling into the released activity.
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
        view2131296443.setOnClickListener(null);
        view2131296443 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;
    }
}
