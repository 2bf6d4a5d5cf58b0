/*
 * Connects the activity's annotated view fields and its query button handler to the views found
 * under a root view. The single-argument constructor uses the window's decor view as that root.
 * Each lookup throws if its id is missing or the view has the wrong type. unbind clears the fields
 * and the button listener and may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class LabSonuclari1Activity_ViewBinding implements Unbinder {
  private LabSonuclari1Activity target;

  /**
   * Kept so that unbind can remove the click listener from the query button.
   */
  private View view2131296448;

  public LabSonuclari1Activity_ViewBinding(LabSonuclari1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabSonuclari1Activity_ViewBinding(final LabSonuclari1Activity target, View source) {
    this.target = target;

    View view;
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    target.layGelisler = Utils.findRequiredViewAsType(source, R.id.layGelisler, "field 'layGelisler'", LinearLayout.class);
    target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
    target.spinnerLab = Utils.findRequiredViewAsType(source, R.id.spinnerLab, "field 'spinnerLab'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSorgula, "method 'btnSorgula'");
    view2131296448 = view;
    // Clicks are debounced before being forwarded to btnSorgula.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSorgula();
      }
    });
  }

  @Override
  public void unbind() {
    LabSonuclari1Activity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labSonuclariLayout = null;
    target.layGelisler = null;
    target.hastaBilgiLayout = null;
    target.listView = null;
    target.spinnerLab = null;

    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
