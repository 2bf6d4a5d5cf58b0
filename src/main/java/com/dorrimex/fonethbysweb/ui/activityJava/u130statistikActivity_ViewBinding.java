/*
 * Wires the activity's webView field to the R.id.webViews view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class u130statistikActivity_ViewBinding implements Unbinder {
  private u130statistikActivity target;

  @UiThread
  public u130statistikActivity_ViewBinding(u130statistikActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public u130statistikActivity_ViewBinding(u130statistikActivity target, View source) {
    this.target = target;

    // Fails if the layout has no view with that id or if the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViews, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    u130statistikActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
