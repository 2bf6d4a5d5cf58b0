/*
 * Assigns the activity's view fields from layout ids, wires the add and chart buttons to
 * clickGozlemEkle and clickBtnGrafik, and unbind reverses all of it. Every lookup is required, so
 * a missing id or wrong view type throws while binding instead of leaving a null field.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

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

public class HemsireGozlem1Activity_ViewBinding implements Unbinder {
  private HemsireGozlem1Activity target;

  private View fabView;
  private View btnGrafikView;

  /**
   * Uses the window's decor view as the root in which the ids are looked up.
   */
  public HemsireGozlem1Activity_ViewBinding(HemsireGozlem1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HemsireGozlem1Activity_ViewBinding(final HemsireGozlem1Activity target, View source) {
    this.target = target;

    View view;
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabGozlemEkle' and method 'clickGozlemEkle'");
    target.fabGozlemEkle = Utils.castView(view, R.id.fab, "field 'fabGozlemEkle'", FloatingActionButton.class);
    fabView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before calling the activity's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGozlemEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrafik, "field 'btnGrafik' and method 'clickBtnGrafik'");
    target.btnGrafik = Utils.castView(view, R.id.btnGrafik, "field 'btnGrafik'", FloatingActionButton.class);
    btnGrafikView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnGrafik();
      }
    });
  }

  @Override
  public void unbind() {
    HemsireGozlem1Activity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
    target.multiple_actions = null;
    target.fabGozlemEkle = null;
    target.btnGrafik = null;

    // Removing the listeners keeps the views from holding a reference to the activity after
    // unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
    btnGrafikView.setOnClickListener(null);
    btnGrafikView = null;
  }
}
