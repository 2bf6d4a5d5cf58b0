/*
 * Binds the views of YaraTakibiActivity's layout to its fields and sends debounced clicks on the
 * add button to clickYaraTakipEkle. The constructor does every lookup, and a lookup throws if its
 * id is missing or the view has another type. unbind clears the fields and the button's listener,
 * and it may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class YaraTakibiActivity_ViewBinding implements Unbinder {
  private YaraTakibiActivity target;

  private View view7f0a002b;

  public YaraTakibiActivity_ViewBinding(YaraTakibiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YaraTakibiActivity_ViewBinding(final YaraTakibiActivity target, View source) {
    this.target = target;

    View view;
    // Field names and ids differ here: labSonuclariLayout reads taniSonuclariLayout and listView
    // reads lstTaniSonuclari. Renaming either id in the layout means changing these lookups.
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.taniSonuclariLayout, "field 'labSonuclariLayout'", RelativeLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstTaniSonuclari, "field 'listView'", SwipeMenuListView.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    // The add button is stored in btnAddYaraTakip and is also the click source. view7f0a002b keeps
    // it so unbind can detach the listener even after that field is nulled.
    view = Utils.findRequiredView(source, R.id.btnAddYaraTakip, "field 'btnAddYaraTakip' and method 'clickYaraTakipEkle'");
    target.btnAddYaraTakip = Utils.castView(view, R.id.btnAddYaraTakip, "field 'btnAddYaraTakip'", FloatingActionButton.class);
    view7f0a002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYaraTakipEkle();
      }
    });
  }

  @Override
  public void unbind() {
    YaraTakibiActivity target = this.target;
    // Nulling target first makes a repeated unbind fail immediately instead of touching an
    // activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
    target.multiple_actions = null;
    target.btnAddYaraTakip = null;

    view7f0a002b.setOnClickListener(null);
    view7f0a002b = null;
  }
}
