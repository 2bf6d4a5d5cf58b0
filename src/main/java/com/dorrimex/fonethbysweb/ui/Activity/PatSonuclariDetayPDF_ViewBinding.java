/*
 * Connects PatSonuclariDetayPDF's two view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view, and each lookup throws if
 * the id is missing or the view has the wrong type. unbind nulls both fields and clears its own
 * target. A second call to unbind throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PatSonuclariDetayPDF_ViewBinding implements Unbinder {
  private PatSonuclariDetayPDF target;

  @UiThread
  public PatSonuclariDetayPDF_ViewBinding(PatSonuclariDetayPDF target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatSonuclariDetayPDF_ViewBinding(PatSonuclariDetayPDF target, View source) {
    this.target = target;

    target.patSonuclarıLayout = Utils.findRequiredViewAsType(source, R.id.patSonuclarıLayout, "field 'patSonuclarıLayout'", LinearLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatSonuclariDetayPDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patSonuclarıLayout = null;
    target.pdfView = null;
  }
}
