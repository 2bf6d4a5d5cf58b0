/*
 * View binding for GecmisTanilarActivity. The constructor looks up three annotated views in the
 * given root, by default the window's decor view, and links the btnTaniEkle view's click to
 * target.btnTaniEkle(). unbind() clears those fields and the click listener. It may run only once;
 * a second call throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class GecmisTanilarActivity_ViewBinding implements Unbinder {
  private GecmisTanilarActivity target;

  private View btnTaniEkleView;

  @UiThread
  public GecmisTanilarActivity_ViewBinding(GecmisTanilarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GecmisTanilarActivity_ViewBinding(final GecmisTanilarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.taniSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstTaniSonuclari, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnTaniEkle, "method 'btnTaniEkle'");
    btnTaniEkleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTaniEkle();
      }
    });
  }

  @Override
  public void unbind() {
    GecmisTanilarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;

    btnTaniEkleView.setOnClickListener(null);
    btnTaniEkleView = null;
  }
}
