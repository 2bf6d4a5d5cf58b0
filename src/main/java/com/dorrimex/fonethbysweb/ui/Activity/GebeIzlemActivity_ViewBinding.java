/*
 * Binds the activity's annotated view fields and the query button's click handler, the same
 * lookups an @BindView/@OnClick binder performs. The constructor finds each view by id under a
 * root view, assigns it into the target's fields, and routes btnSorgula clicks through a
 * debouncing listener. unbind() reverses all of this and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class GebeIzlemActivity_ViewBinding implements Unbinder {
  private GebeIzlemActivity target;

  /**
   * Keeps the query button so unbind can remove its click listener.
   */
  private View view2131296448;

  public GebeIzlemActivity_ViewBinding(GebeIzlemActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public GebeIzlemActivity_ViewBinding(final GebeIzlemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or the view has a different type, naming
    // the field in the message.
    target.lstLohusaTakip = Utils.findRequiredViewAsType(source, R.id.lstLohusaTakip, "field 'lstLohusaTakip'", ListView.class);
    target.lay_lohusaTakip = Utils.findRequiredViewAsType(source, R.id.lay_lohusaTakip, "field 'lay_lohusaTakip'", RelativeLayout.class);
    target.spnGebeIzlem = Utils.findRequiredViewAsType(source, R.id.spnGebeIzlem, "field 'spnGebeIzlem'", Spinner.class);
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSorgula();
      }
    });
  }

  @Override
  public void unbind() {
    GebeIzlemActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstLohusaTakip = null;
    target.lay_lohusaTakip = null;
    target.spnGebeIzlem = null;
    target.btnFormEkle = null;

    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
