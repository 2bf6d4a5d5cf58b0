/*
 * Connects AnneSutuUygulamaDetayActivity's view fields to the matching views under a root view,
 * and wires btnislemUygula so that a click calls the activity's clickbtnHastaAra. The constructor
 * does every lookup at once, and each lookup throws if the id is absent or the view has a
 * different type. unbind() undoes this by nulling the same fields and detaching the click
 * listener, and it may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class AnneSutuUygulamaDetayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * is detected.
   */
  private AnneSutuUygulamaDetayActivity target;

  /**
   * Kept only so unbind() can remove the click listener that was set on this view.
   */
  private View btnislemUygulaView;

  public AnneSutuUygulamaDetayActivity_ViewBinding(AnneSutuUygulamaDetayActivity target) {
    // Uses the window's decor view as the root, so it finds the views only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public AnneSutuUygulamaDetayActivity_ViewBinding(final AnneSutuUygulamaDetayActivity target,
      View source) {
    this.target = target;

    View view;
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tedaviUygulamaLayout1, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // Looked up as a plain View first because the same view is needed both for the typed field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.btnislemUygula, "field 'btnislemUygula' and method 'clickbtnHastaAra'");
    target.btnislemUygula = Utils.castView(view, R.id.btnislemUygula, "field 'btnislemUygula'", Button.class);
    btnislemUygulaView = view;
    // The debouncing listener ignores a further click that arrives before it re-arms on the main
    // thread, so a quick double tap calls clickbtnHastaAra once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickbtnHastaAra(v);
      }
    });
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txtCamButton1, "field 'txtCamButton'", ImageView.class);
    target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtYasKan = Utils.findRequiredViewAsType(source, R.id.txtYas, "field 'txtYasKan'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    target.txtOdaYatak = Utils.findRequiredViewAsType(source, R.id.txtOdaYatak, "field 'txtOdaYatak'", TextView.class);
    target.txtTakipNo = Utils.findRequiredViewAsType(source, R.id.txtTakipNo, "field 'txtTakipNo'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
    target.txtPersonel = Utils.findRequiredViewAsType(source, R.id.txtPersonel, "field 'txtPersonel'", TextView.class);
    target.kanNo = Utils.findRequiredViewAsType(source, R.id.kanNo, "field 'kanNo'", EditText.class);
  }

  @Override
  public void unbind() {
    AnneSutuUygulamaDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before nulling the fields makes any later unbind() on this binding
    // throw instead of running again.
    this.target = null;

    target.expandableLayout1 = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.btnislemUygula = null;
    target.txtCamButton = null;
    target.txtIslemNo = null;
    target.txtTcNo = null;
    target.txtYasKan = null;
    target.txtTarih = null;
    target.txtOdaYatak = null;
    target.txtTakipNo = null;
    target.txtBirim = null;
    target.txtPersonel = null;
    target.kanNo = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps the activity reachable.
    btnislemUygulaView.setOnClickListener(null);
    btnislemUygulaView = null;
  }
}
