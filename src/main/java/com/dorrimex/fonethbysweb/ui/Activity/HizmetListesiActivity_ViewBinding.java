/*
 * Connects HizmetListesiActivity's annotated fields to views in its layout and routes clicks on
 * the three floating buttons to clickAddVisit, clickAddKons and clickBtnHizmetEkle. The
 * constructors look up every view, failing if one is missing or of the wrong type, and keep the
 * clicked views so unbind can detach their listeners. unbind clears the target's fields and the
 * listeners, and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class HizmetListesiActivity_ViewBinding implements Unbinder {
    private HizmetListesiActivity target;

    private View btnAddVisitView;
    private View btnAddKonsView;
    private View btnHizmetEkleView;

    /**
     * The single-argument form searches the target's window decor view, so the content view must
     * already be set.
     */
    @UiThread
    public HizmetListesiActivity_ViewBinding(HizmetListesiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HizmetListesiActivity_ViewBinding(final HizmetListesiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // message names the field, such as 'labSonuclariLayout'.
        target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
        target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", SwipeMenuListView.class);
        target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
        // btnAddVisit is both stored in visitButton and given a click handler, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.btnAddVisit, "field 'visitButton' and method 'clickAddVisit'");
        target.visitButton = Utils.castView(view, R.id.btnAddVisit, "field 'visitButton'", FloatingActionButton.class);
        btnAddVisitView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickAddVisit();
            }
        });
        // btnAddKons and btnHizmetEkle have no field in the activity; only their views are kept
        // here, for unbind.
        view = Utils.findRequiredView(source, R.id.btnAddKons, "method 'clickAddKons'");
        btnAddKonsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickAddKons();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHizmetEkle, "method 'clickBtnHizmetEkle'");
        btnHizmetEkleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBtnHizmetEkle();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw IllegalStateException; the view fields and
     * click listeners are then set to null.
     */
    @Override
    public void unbind() {
        HizmetListesiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labSonuclariLayout = null;
        target.hastaBilgiLayout = null;
        target.listView = null;
        target.multiple_actions = null;
        target.visitButton = null;

        btnAddVisitView.setOnClickListener(null);
        btnAddVisitView = null;
        btnAddKonsView.setOnClickListener(null);
        btnAddKonsView = null;
        btnHizmetEkleView.setOnClickListener(null);
        btnHizmetEkleView = null;
    }
}
