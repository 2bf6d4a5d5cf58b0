/*
 * Looks up the splash layout and its two image views in the given root and assigns them to
 * SplashActivity's fields. No listeners are attached. unbind clears the three fields and may run
 * only once, because a second call throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Defaults the search root to the window's decor view, so ids anywhere in the window content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.rltSplash, "field 'splashLayout'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.splash, "field 'iv'", ImageView.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.splash2, "field 'l2'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashLayout = null;
    target.iv = null;
    target.l2 = null;
  }
}
