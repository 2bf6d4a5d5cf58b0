/*
 * Binds GecmisReceteActivity's annotated fields to views found in a source view and wires the two
 * buttons' clicks to the activity's handler methods; unbind clears the fields and listeners again
 * and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class GecmisReceteActivity_ViewBinding implements Unbinder {
  private GecmisReceteActivity target;

  private View btnRecetemView;

  private View btnReceteEkleView;

  @UiThread
  public GecmisReceteActivity_ViewBinding(GecmisReceteActivity target) {
    // Uses the window's decor view as the source, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GecmisReceteActivity_ViewBinding(final GecmisReceteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every bound view must exist in the layout
    // set before binding.
    view = Utils.findRequiredView(source, R.id.btn_recetem, "field 'btn_recetem' and method 'btn_recetem'");
    target.btn_recetem = Utils.castView(view, R.id.btn_recetem, "field 'btn_recetem'", ImageButton.class);
    btnRecetemView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls btn_recetem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_recetem();
      }
    });
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    // The same view is both stored in the field and given the click handler, so the handler is
    // bound to the add button itself.
    view = Utils.findRequiredView(source, R.id.btnReceteEkle, "field 'btnReceteEkle' and method 'clickbtnReceteEkle'");
    target.btnReceteEkle = Utils.castView(view, R.id.btnReceteEkle, "field 'btnReceteEkle'", FloatingActionButton.class);
    btnReceteEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtnReceteEkle();
      }
    });
  }

  @Override
  public void unbind() {
    GecmisReceteActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_recetem = null;
    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
    target.multiple_actions = null;
    target.btnReceteEkle = null;

    // Listeners are removed so the views no longer call back into the released activity.
    btnRecetemView.setOnClickListener(null);
    btnRecetemView = null;
    btnReceteEkleView.setOnClickListener(null);
    btnReceteEkleView = null;
  }
}
