/*
 * Assigns DusmeFormuActivity's bound fields from views found by id in a source view, routes the
 * query button's clicks to target.btnSorgula(), and undoes all of it in unbind().
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class DusmeFormuActivity_ViewBinding implements Unbinder {
  private DusmeFormuActivity target;

  private View btnSorgulaView;

  @UiThread
  public DusmeFormuActivity_ViewBinding(DusmeFormuActivity target) {
    // Uses the window's decor view as the source, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DusmeFormuActivity_ViewBinding(final DusmeFormuActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, and the
    // message names the field.
    target.lay_dusmeForm = Utils.findRequiredViewAsType(source, R.id.lay_dusmeForm, "field 'lay_dusmeForm'", RelativeLayout.class);
    target.lst_dusmeForm = Utils.findRequiredViewAsType(source, R.id.lst_dusmeForm, "field 'lst_dusmeForm'", ListView.class);
    target.spinnerDusmeForm = Utils.findRequiredViewAsType(source, R.id.spinnerDusmeForm, "field 'spinnerDusmeForm'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "field 'btnSorgula' and method 'btnSorgula'");
    target.btnSorgula = Utils.castView(view, R.id.btnSorgula, "field 'btnSorgula'", Button.class);
    btnSorgulaView = view;
    // The debouncing listener filters rapid repeated clicks before calling btnSorgula().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSorgula();
      }
    });
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusmeFormuActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_dusmeForm = null;
    target.lst_dusmeForm = null;
    target.spinnerDusmeForm = null;
    target.btnSorgula = null;
    target.btnFormEkle = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    btnSorgulaView.setOnClickListener(null);
    btnSorgulaView = null;
  }
}
