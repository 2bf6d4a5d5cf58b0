/*
 * Binds the activity's form views into its fields: spinners, text views, an edit text, a list
 * view, linear layouts and two expandable layouts. It also attaches five click handlers. One
 * handler sits on the bound text view txtTarihSec; the other four sit on buttons that get no
 * activity field and are reached only through the View fields kept here. unbind() nulls the
 * fifteen fields, then detaches all five listeners and drops the kept views; it may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class HemsireBakimPlaniEkleActivity_ViewBinding implements Unbinder {
    private HemsireBakimPlaniEkleActivity target;

    /**
     * Each of these holds a view whose click listener was set in the constructor, so unbind() can
     * remove that listener.
     */
    private View view2131297937;
    private View view2131296399;
    private View view2131296392;
    private View view2131296413;
    private View view2131296430;

    /**
     * Searches from the window's decor view, so the content view must already be set, or the
     * required lookups throw.
     */
    public HemsireBakimPlaniEkleActivity_ViewBinding(HemsireBakimPlaniEkleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HemsireBakimPlaniEkleActivity_ViewBinding(final HemsireBakimPlaniEkleActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException quoting the field text when the id is missing
        // or the view is not the requested class; here it must be a Spinner.
        target.spinnerSonuc = Utils.findRequiredViewAsType(source, R.id.spinnerSonuc, "field 'spinnerSonuc'", Spinner.class);
        target.LayoutBakimPlani = Utils.findRequiredViewAsType(source, R.id.LayoutBakimPlani, "field 'LayoutBakimPlani'", LinearLayout.class);
        target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
        target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
        target.txtCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtCinsiyet, "field 'txtCinsiyet'", TextView.class);
        // Fetched once as a plain View, so the same instance is both cast into txtTarihSec and
        // given the click listener; the quoted text names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.txtTarihSec, "field 'txtTarihSec' and method 'txtTarihSec'");
        target.txtTarihSec = Utils.castView(view, R.id.txtTarihSec, "field 'txtTarihSec'", TextView.class);
        view2131297937 = view;
        // The debouncing listener ignores a second tap that arrives before clicks are re-enabled
        // on the main thread, so a quick double tap runs txtTarihSec once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtTarihSec();
            }
        });
        target.txtTaniKanGrubu = Utils.findRequiredViewAsType(source, R.id.txtTaniKanGrubu, "field 'txtTaniKanGrubu'", TextView.class);
        target.edtAciklama = Utils.findRequiredViewAsType(source, R.id.edtAciklama, "field 'edtAciklama'", EditText.class);
        target.lay_bilesenList = Utils.findRequiredViewAsType(source, R.id.lay_bilesenList, "field 'lay_bilesenList'", LinearLayout.class);
        target.spinnerPersonel = Utils.findRequiredViewAsType(source, R.id.spinnerPersonel, "field 'spinnerPersonel'", Spinner.class);
        target.spinnerTani = Utils.findRequiredViewAsType(source, R.id.spinnerTani, "field 'spinnerTani'", Spinner.class);
        target.spinnerSaat = Utils.findRequiredViewAsType(source, R.id.spinnerSaat, "field 'spinnerSaat'", Spinner.class);
        target.listBilesen = Utils.findRequiredViewAsType(source, R.id.listBilesen, "field 'listBilesen'", ListView.class);
        // Both expandable layouts must be ExpandableRelativeLayout or a subclass under their ids;
        // any other class makes the cast throw.
        target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
        target.expandableLayout2 = Utils.findRequiredViewAsType(source, R.id.expandableLayout2, "field 'expandableLayout2'", ExpandableRelativeLayout.class);
        // Only a method is named, so no activity field receives this button, and view2131296399 is
        // the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.btnBilesenEkle, "method 'btnBilesenEkle'");
        view2131296399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments and cannot see which view was clicked, which is
                // why each button is given its own handler.
                target.btnBilesenEkle();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAmacEkle, "method 'btnAmacEkle'");
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAmacEkle();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFaaliyetEkle, "method 'btnFaaliyetEkle'");
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnFaaliyetEkle();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNedenEkle, "method 'btnNedenEkle'");
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnNedenEkle();
            }
        });
    }

    @Override
    public void unbind() {
        HemsireBakimPlaniEkleActivity target = this.target;
        // A second call throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerSonuc = null;
        target.LayoutBakimPlani = null;
        target.txtAdSoyad = null;
        target.txtTarih = null;
        target.txtCinsiyet = null;
        target.txtTarihSec = null;
        target.txtTaniKanGrubu = null;
        target.edtAciklama = null;
        target.lay_bilesenList = null;
        target.spinnerPersonel = null;
        target.spinnerTani = null;
        target.spinnerSaat = null;
        target.listBilesen = null;
        target.expandableLayout1 = null;
        target.expandableLayout2 = null;

        // Each listener captures target, so without this detaching the views would keep the
        // activity reachable after unbind().
        view2131297937.setOnClickListener(null);
        view2131297937 = null;
        view2131296399.setOnClickListener(null);
        view2131296399 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
    }
}
