/*
 * Binds the consultation and on-call screen's views to KonsultasyonVeIcapActivity and routes its
 * three clickable views to the activity's handlers. The constructor fills the year, search-number
 * and date fields, the list, the layouts and both filter spinners, and attaches debounced
 * listeners to the search button and the two date layouts. Those three views are also kept in this
 * class's own fields, so unbind can detach their listeners after nulling the activity's fields.
 * unbind may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class KonsultasyonVeIcapActivity_ViewBinding implements Unbinder {
    private KonsultasyonVeIcapActivity target;

    private View view2131296418;
    private View view2131297114;
    private View view2131297115;

    public KonsultasyonVeIcapActivity_ViewBinding(KonsultasyonVeIcapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KonsultasyonVeIcapActivity_ViewBinding(final KonsultasyonVeIcapActivity target, View source) {
        this.target = target;

        View view;
        target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
        // The swipeRefreshLayout field is typed here as a plain LinearLayout, so the activity must
        // declare it with a compatible type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
        target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
        target.ly_Yil = Utils.findRequiredViewAsType(source, R.id.ly_Yil, "field 'ly_Yil'", LinearLayout.class);
        target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
        // The status filter is a plain Spinner, while the unit filter above it is searchable; the
        // requested class must match the view in the layout, or the lookup throws.
        target.spnKabulDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnKabulDurumFiltre, "field 'spnKabulDurumFiltre'", Spinner.class);
        target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
        target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
        // One lookup serves both a field and a click method; castView then checks that the same
        // view is a Button before storing it in btnAra.
        view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnArama'");
        target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, btnArama receives the clicked view.
                target.btnArama(p0);
            }
        });
        target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
        // The two date layouts are bound only for clicks and have no activity field, so their
        // references live only in view2131297114 and view2131297115.
        view = Utils.findRequiredView(source, R.id.layout_tarih_baslangic, "method 'tarihBaslangic'");
        view2131297114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBaslangic();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tarih_bitis, "method 'tarihBitis'");
        view2131297115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tarihBitis();
            }
        });
    }

    @Override
    public void unbind() {
        KonsultasyonVeIcapActivity target = this.target;
        // A repeated unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_yil = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.aramaLayout = null;
        target.ly_Yil = null;
        target.spnBirimDurumFiltre = null;
        target.spnKabulDurumFiltre = null;
        target.txtTarih1 = null;
        target.txtTarih2 = null;
        target.btnAra = null;
        target.islemNo = null;

        // All three listeners are removed so that the anonymous classes, which hold the activity,
        // are no longer referenced by the views.
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131297114.setOnClickListener(null);
        view2131297114 = null;
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
    }
}
