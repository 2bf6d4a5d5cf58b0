/*
 * Connects EpikrizActivity's view fields to views in its layout and sends clicks on two buttons to
 * the activity's methods. The constructor finds each required view under a root view, casts it to
 * the field's type and stores it on the activity. The two clicked views are also kept here so that
 * unbind can detach their listeners after the activity's fields are gone. unbind reverses the
 * binding and works once only: a second call finds target null and throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class EpikrizActivity_ViewBinding implements Unbinder {
  private EpikrizActivity target;

  /**
   * Held here as well as on the activity, because unbind clears the activity's field before it
   * removes this listener.
   */
  private View btnEpikrizEkleClick;
  private View btnSorgulaClick;

  @UiThread
  public EpikrizActivity_ViewBinding(EpikrizActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or no ids are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpikrizActivity_ViewBinding(final EpikrizActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent or the view is not a ListView;
    // the quoted text is used only in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    target.spnEpikriz = Utils.findRequiredViewAsType(source, R.id.spnEpikriz, "field 'spnEpikriz'", Spinner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // One lookup serves both the FloatingActionButton field and the click listener, so the message
    // names both.
    View view = Utils.findRequiredView(source, R.id.btnEpikrizEkle, "field 'btnEpikrizEkle' and method 'setBtnEpikrizEkle'");
    target.btnEpikrizEkle = Utils.castView(view, R.id.btnEpikrizEkle, "field 'btnEpikrizEkle'", FloatingActionButton.class);
    btnEpikrizEkleClick = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after an earlier one, so a
    // double tap calls setBtnEpikrizEkle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnEpikrizEkle();
      }
    });
    // btnSorgula has no field on the activity; only its click is bound, so this class holds the
    // only reference to the view.
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    btnSorgulaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSorgula();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpikrizActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on an
    // already-nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.hastaBilgiLayout = null;
    target.labSonuclariLayout = null;
    target.spnEpikriz = null;
    target.webView = null;
    target.btnEpikrizEkle = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // classes.
    btnEpikrizEkleClick.setOnClickListener(null);
    btnEpikrizEkleClick = null;
    btnSorgulaClick.setOnClickListener(null);
    btnSorgulaClick = null;
  }
}
