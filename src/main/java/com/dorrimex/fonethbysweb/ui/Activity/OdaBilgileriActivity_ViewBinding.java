/*
 * Binds the activity's annotated view fields to views found by id in its layout, and routes button
 * clicks to clickYatakAra. Construction does the lookups and wiring, and unbind undoes them once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class OdaBilgileriActivity_ViewBinding implements Unbinder {
  private OdaBilgileriActivity target;

  private View btnAraView;

  @UiThread
  public OdaBilgileriActivity_ViewBinding(OdaBilgileriActivity target) {
    // Uses the window's decor view as the root for the lookups, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OdaBilgileriActivity_ViewBinding(final OdaBilgileriActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    View view;
    // The button is both kept in a field and given a debouncing listener, so quick repeated taps
    // start fewer room requests.
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'clickYatakAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYatakAra();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OdaBilgileriActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.spnBirimDurumFiltre = null;
    target.aramaLayout = null;
    target.btnAra = null;
    target.listView = null;

    // Removes the listener so the button no longer holds a reference back to the activity.
    btnAraView.setOnClickListener(null);
    btnAraView = null;
  }
}
