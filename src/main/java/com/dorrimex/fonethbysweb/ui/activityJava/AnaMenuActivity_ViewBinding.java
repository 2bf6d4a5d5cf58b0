/*
 * Attaches the AnaMenuActivity's views and its speech-button click handler to the activity's
 * fields, and detaches them again. The constructor looks up each view by resource id under a root
 * view and stores it in the matching field on the target. It then installs a debounced click
 * listener that calls target.speechButton(). unbind() nulls every field and removes the listener,
 * and it may run only once per binding. Any id missing from the inflated layout makes construction
 * fail, so the binding must be created after the activity's content view is set.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AnaMenuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private AnaMenuActivity target;

  /**
   * Kept only so that unbind() can remove the click listener it installed.
   */
  private View speechButtonView;

  public AnaMenuActivity_ViewBinding(AnaMenuActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  public AnaMenuActivity_ViewBinding(final AnaMenuActivity target, View source) {
    this.target = target;

    View view;
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", RelativeLayout.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", TextView.class);
    target.resim = Utils.findRequiredViewAsType(source, R.id.resim, "field 'resim'", ImageView.class);
    target.kapakaltbaslik2 = Utils.findRequiredViewAsType(source, R.id.kapak_baslik_2, "field 'kapakaltbaslik2'", TextView.class);
    // The field name and the resource id differ here: kapakaltbaslik3 is filled from
    // R.id.txtKurum.
    target.kapakaltbaslik3 = Utils.findRequiredViewAsType(source, R.id.txtKurum, "field 'kapakaltbaslik3'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // swipeRefreshLayout receives the CoordinatorLayout whose id is main_content.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'swipeRefreshLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.speechButton, "method 'speechButton'");
    speechButtonView = view;
    // A debouncing listener suppresses rapid repeat taps, so speechButton() is not started several
    // times by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speechButton();
      }
    });
  }

  @Override
  public void unbind() {
    AnaMenuActivity target = this.target;
    // Reading target into a local first lets the method clear the field and still null the
    // activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_message = null;
    target.notification = null;
    target.resim = null;
    target.kapakaltbaslik2 = null;
    target.kapakaltbaslik3 = null;
    target.toolbar = null;
    target.txtVersion = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity before the reference
    // is cleared.
    speechButtonView.setOnClickListener(null);
    speechButtonView = null;
  }
}
