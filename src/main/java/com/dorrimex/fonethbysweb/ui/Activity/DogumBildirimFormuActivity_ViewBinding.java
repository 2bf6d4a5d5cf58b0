/*
 * Binds the three @BindView fields of DogumBildirimFormuActivity to views in its layout and clears
 * them on unbind. A lookup throws, naming the field, if the id is missing or the view has another
 * type.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class DogumBildirimFormuActivity_ViewBinding implements Unbinder {
  private DogumBildirimFormuActivity target;

  @UiThread
  public DogumBildirimFormuActivity_ViewBinding(DogumBildirimFormuActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DogumBildirimFormuActivity_ViewBinding(DogumBildirimFormuActivity target, View source) {
    this.target = target;

    target.lstDogumFormu = Utils.findRequiredViewAsType(source, R.id.lstDogumFormu, "field 'lstDogumFormu'", ListView.class);
    target.dogumBildirimLayout = Utils.findRequiredViewAsType(source, R.id.dogumBildirimLayout, "field 'dogumBildirimLayout'", RelativeLayout.class);
    target.btnFormEkle = Utils.findRequiredViewAsType(source, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DogumBildirimFormuActivity target = this.target;
    // A second unbind throws; target is cleared first, so the binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstDogumFormu = null;
    target.dogumBildirimLayout = null;
    target.btnFormEkle = null;
  }
}
