/*
 * Connects EhuOnayDetayActivity to its layout. It finds the list, the container used as the
 * snackbar anchor and the three action buttons by id, stores them in the activity's fields, and
 * routes each button's clicks to the matching click method. unbind reverses all of this and may be
 * called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class EhuOnayDetayActivity_ViewBinding implements Unbinder {
  private EhuOnayDetayActivity target;

  /**
   * Each of these three fields holds one button view, so unbind can detach its listener after the
   * activity's fields are cleared.
   */
  private View view2131296409;

  private View view2131296410;

  private View view2131296408;

  @UiThread
  public EhuOnayDetayActivity_ViewBinding(EhuOnayDetayActivity target) {
    // Binds against the activity's decor view, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EhuOnayDetayActivity_ViewBinding(final EhuOnayDetayActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout or the view has another
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewOnaySonuc, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'swipeRefreshLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEhuOnay, "field 'btnEhuOnay' and method 'btnOnayClick'");
    target.btnEhuOnay = Utils.castView(view, R.id.btnEhuOnay, "field 'btnEhuOnay'", Button.class);
    view2131296409 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so quick repeat
    // taps on a button are filtered before btnOnayClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEhuRed, "field 'btnEhuRed' and method 'btnRedClick'");
    target.btnEhuRed = Utils.castView(view, R.id.btnEhuRed, "field 'btnEhuRed'", Button.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEhuIptal, "field 'btnEhuIptal' and method 'btnIptalClick'");
    target.btnEhuIptal = Utils.castView(view, R.id.btnEhuIptal, "field 'btnEhuIptal'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIptalClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EhuOnayDetayActivity target = this.target;
    // A second call throws, because target is set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.btnEhuOnay = null;
    target.btnEhuRed = null;
    target.btnEhuIptal = null;

    // Listeners are removed through the stored views, since the activity fields were just set to
    // null.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
