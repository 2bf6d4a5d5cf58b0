/*
 * Connects a LabSonuclari3Activity to its layout. The constructor looks up each view by id, casts
 * it into the matching activity field, and wires the report button's click to
 * clickBtnRaporGoruntule through a listener that ignores rapid repeat taps. unbind reverses this
 * once, clearing the fields and the listener, and throws if it is called a second time.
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

public class LabSonuclari3Activity_ViewBinding implements Unbinder {
  private LabSonuclari3Activity target;

  private View btnRaporGoruntuleView;

  @UiThread
  public LabSonuclari3Activity_ViewBinding(LabSonuclari3Activity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabSonuclari3Activity_ViewBinding(final LabSonuclari3Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or of the wrong
    // type, so the layout and the field types must stay in step.
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.labBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'labBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    view = Utils.findRequiredView(source, R.id.btnRaporGoruntule, "field 'btnRaporGoruntule' and method 'clickBtnRaporGoruntule'");
    target.btnRaporGoruntule = Utils.castView(view, R.id.btnRaporGoruntule, "field 'btnRaporGoruntule'", FloatingActionButton.class);
    // Kept separately so unbind can detach the listener after the field has been nulled.
    btnRaporGoruntuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnRaporGoruntule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabSonuclari3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.labBilgiLayout = null;
    target.listView = null;
    target.multiple_actions = null;
    target.btnRaporGoruntule = null;

    btnRaporGoruntuleView.setOnClickListener(null);
    btnRaporGoruntuleView = null;
  }
}
