/*
 * Binds the print screen's WebView and LinearLayout into PrintActivity's fields, searching from
 * the window's decor view or from a given root. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PrintActivity_ViewBinding implements Unbinder {
    private PrintActivity target;

    public PrintActivity_ViewBinding(PrintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrintActivity_ViewBinding(PrintActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The field printLayout comes from the view with the id print; PrintActivity uses it as
        // the Snackbar anchor.
        target.printLayout = Utils.findRequiredViewAsType(source, R.id.print, "field 'printLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.printLayout = null;
    }
}
