/*
 * Binds three views of KlinikIzlemActivity to its fields and sends taps on the add button to
 * btnAddKlinikIzlem. unbind nulls those fields, removes that listener and can run only once.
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

public class KlinikIzlemActivity_ViewBinding implements Unbinder {
  private KlinikIzlemActivity target;

  /**
   * The add button has no field in the activity, so this private reference is unbind's only handle
   * for removing its click listener.
   */
  private View btnAddKlinikIzlemView;

  public KlinikIzlemActivity_ViewBinding(KlinikIzlemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KlinikIzlemActivity_ViewBinding(final KlinikIzlemActivity target, View source) {
    this.target = target;

    View view;
    target.txtHastaAdi = Utils.findRequiredViewAsType(source, R.id.txtHastaAdi, "field 'txtHastaAdi'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.klinikizlemList, "field 'listView'", ListView.class);
    target.klinikIzlemLayout = Utils.findRequiredViewAsType(source, R.id.klinikIzlemLayout, "field 'klinikIzlemLayout'", RelativeLayout.class);
    // The lookup still throws on a missing id, even though only the click method uses this view
    // and no field is set.
    view = Utils.findRequiredView(source, R.id.btnAddKlinikIzlem, "method 'btnAddKlinikIzlem'");
    btnAddKlinikIzlemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddKlinikIzlem();
      }
    });
  }

  @Override
  public void unbind() {
    KlinikIzlemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHastaAdi = null;
    target.listView = null;
    target.klinikIzlemLayout = null;

    btnAddKlinikIzlemView.setOnClickListener(null);
    btnAddKlinikIzlemView = null;
  }
}
