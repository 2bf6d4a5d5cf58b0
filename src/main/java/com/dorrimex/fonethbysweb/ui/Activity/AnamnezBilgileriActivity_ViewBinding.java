/*
 * Generated ButterKnife binding that fills the activity's view fields from a source view and wires
 * the add button to clickAnamnezEkle; unbind undoes both.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class AnamnezBilgileriActivity_ViewBinding implements Unbinder {
  private AnamnezBilgileriActivity target;

  private View btnAddAnamnezView;

  @UiThread
  public AnamnezBilgileriActivity_ViewBinding(AnamnezBilgileriActivity target) {
    // Uses the window's decor view as the source, so binding must happen after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnamnezBilgileriActivity_ViewBinding(final AnamnezBilgileriActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout lacking one of these ids or holding a view of another
    // type throws instead of leaving a null field.
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    view = Utils.findRequiredView(source, R.id.btnAddAnamnez, "field 'btnAddAnamnez' and method 'clickAnamnezEkle'");
    target.btnAddAnamnez = Utils.castView(view, R.id.btnAddAnamnez, "field 'btnAddAnamnez'", FloatingActionButton.class);
    // The button view is kept so unbind can remove its listener later.
    btnAddAnamnezView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so one tap
    // opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAnamnezEkle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnamnezBilgileriActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
    target.multiple_actions = null;
    target.btnAddAnamnez = null;

    btnAddAnamnezView.setOnClickListener(null);
    btnAddAnamnezView = null;
  }
}
