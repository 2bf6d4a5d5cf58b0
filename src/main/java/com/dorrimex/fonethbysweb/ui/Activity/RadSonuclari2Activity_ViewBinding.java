/*
 * Connects RadSonuclari2Activity's view fields and button handlers to its inflated layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each view by id, throwing if a required view is absent or of the wrong type, and
 * attaches click listeners that call clickBtnRapor and clickBtnPacs. unbind reverses this and may
 * run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.barteksc.pdfviewer.PDFView;

public class RadSonuclari2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call then throws.
     */
    private RadSonuclari2Activity target;

    /**
     * The two button views are kept so unbind can remove their listeners.
     */
    private View view7f0900b3;
    private View view7f0900b2;

    @UiThread
    public RadSonuclari2Activity_ViewBinding(RadSonuclari2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadSonuclari2Activity_ViewBinding(final RadSonuclari2Activity target, View source) {
        this.target = target;

        View view;
        target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
        target.labBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'labBilgiLayout'", TextView.class);
        target.radSonucHtmlText = Utils.findRequiredViewAsType(source, R.id.radSonucHtmlText, "field 'radSonucHtmlText'", TextView.class);
        // Looked up as a plain View first so the same reference serves both the cast field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.btnRapor, "field 'btnRapor' and method 'clickBtnRapor'");
        target.btnRapor = Utils.castView(view, R.id.btnRapor, "field 'btnRapor'", Button.class);
        view7f0900b3 = view;
        // ButterKnife's debouncing listener suppresses clicks fired in quick succession, so a
        // double tap does not start two fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnRapor();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPacs, "field 'btnPacs' and method 'clickBtnPacs'");
        target.btnPacs = Utils.castView(view, R.id.btnPacs, "field 'btnPacs'", Button.class);
        view7f0900b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnPacs();
            }
        });
        // The webView field is bound to the view with id webViewPacs; the field and id names
        // differ.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewPacs, "field 'webView'", WebView.class);
        target.scrollLayWebiew = Utils.findRequiredViewAsType(source, R.id.scrollLayWebiew, "field 'scrollLayWebiew'", ScrollView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadSonuclari2Activity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labSonuclariLayout = null;
        target.labBilgiLayout = null;
        target.radSonucHtmlText = null;
        target.btnRapor = null;
        target.btnPacs = null;
        target.webView = null;
        target.scrollLayWebiew = null;
        target.pdfView = null;

        // Clearing the listeners stops the buttons from holding references to the activity after
        // unbinding.
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;
    }
}
