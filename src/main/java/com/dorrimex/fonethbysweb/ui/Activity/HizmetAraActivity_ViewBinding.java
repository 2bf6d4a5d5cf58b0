/*
 * Binds HizmetAraActivity's views and search button from a root view and clears them again in
 * unbind. The constructor looks up every view by id and throws if one is missing or has the wrong
 * type. It routes button clicks through a debouncing listener to btnAramaYap.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class HizmetAraActivity_ViewBinding implements Unbinder {
  private HizmetAraActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View btnHizmetAraView;

  @UiThread
  public HizmetAraActivity_ViewBinding(HizmetAraActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HizmetAraActivity_ViewBinding(final HizmetAraActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHizmetAraLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    target.lstView = Utils.findRequiredViewAsType(source, R.id.hizmetAraListView, "field 'lstView'", ListView.class);
    target.hizmet_filtre_layout = Utils.findRequiredViewAsType(source, R.id.hizmet_ekle_filtre, "field 'hizmet_filtre_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnHizmetAra, "field 'btnAramaYap' and method 'btnAramaYap'");
    target.btnAramaYap = Utils.castView(view, R.id.btnHizmetAra, "field 'btnAramaYap'", Button.class);
    btnHizmetAraView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAramaYap(p0);
      }
    });
    target.edtHizmetArama = Utils.findRequiredViewAsType(source, R.id.edtHizmetArama, "field 'edtHizmetArama'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HizmetAraActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.lstView = null;
    target.hizmet_filtre_layout = null;
    target.btnAramaYap = null;
    target.edtHizmetArama = null;

    // Detaching the listener drops the button's hold on the activity through the anonymous class.
    btnHizmetAraView.setOnClickListener(null);
    btnHizmetAraView = null;
  }
}
