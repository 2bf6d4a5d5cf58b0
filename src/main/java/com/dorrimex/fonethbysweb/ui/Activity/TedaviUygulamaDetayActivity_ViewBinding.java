/*
 * Connects TedaviUygulamaDetayActivity's view fields to the views of its layout by id and routes
 * clicks on the two search buttons to its handlers. The constructor does all the lookups and
 * installs the listeners. unbind, which may run only once, clears every field and removes both
 * listeners so the activity no longer holds the views.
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

/**
 * Binds the treatment application screen's header, search fields and list; btnAra and
 * btnIlacBarkodAra clicks go to clickbtnHastaAra and clickbtnIlacBarkodAra.
 */
public class TedaviUygulamaDetayActivity_ViewBinding implements Unbinder {
  private TedaviUygulamaDetayActivity target;

  /**
   * The two buttons are kept here so unbind can remove their click listeners after the target's
   * fields are cleared.
   */
  private View viewBtnAra;

  private View viewBtnIlacBarkodAra;

  /**
   * With no source view given, lookups start from the window's decor view, so setContentView must
   * already have run.
   */
  public TedaviUygulamaDetayActivity_ViewBinding(TedaviUygulamaDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TedaviUygulamaDetayActivity_ViewBinding(final TedaviUygulamaDetayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is of another
    // type. A layout change that drops one of these ids therefore fails here, not later with a
    // null field.
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txtCamButton, "field 'txtCamButton'", ImageView.class);
    target.txtCamButton2 = Utils.findRequiredViewAsType(source, R.id.txtCamButton2, "field 'txtCamButton2'", ImageView.class);
    target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtYasKan = Utils.findRequiredViewAsType(source, R.id.txtYasKan, "field 'txtYasKan'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    target.txtOdaYatak = Utils.findRequiredViewAsType(source, R.id.txtOdaYatak, "field 'txtOdaYatak'", TextView.class);
    target.txtTakipNo = Utils.findRequiredViewAsType(source, R.id.txtTakipNo, "field 'txtTakipNo'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
    target.txtPersonel = Utils.findRequiredViewAsType(source, R.id.txtPersonel, "field 'txtPersonel'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.aramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    // The message names both the field and the method, because this one view is btnAra and also
    // the source of clickbtnHastaAra.
    view = Utils.findRequiredView(source, R.id.btnAra, "field 'btnAra' and method 'clickbtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnAra, "field 'btnAra'", Button.class);
    viewBtnAra = view;
    // The debouncing listener drops further clicks until the main thread has handled the previous
    // one, so a quick double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtnHastaAra(p0);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    // swipeRefreshLayout is bound as a LinearLayout, so the layout's view with that id must be
    // one.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.hastaIlacBarkodLayout = Utils.findRequiredViewAsType(source, R.id.hastaIlacBarkodLayout, "field 'hastaIlacBarkodLayout'", LinearLayout.class);
    target.txtIlacBarkod = Utils.findRequiredViewAsType(source, R.id.txtIlacBarkod, "field 'txtIlacBarkod'", EditText.class);
    // Same wiring as btnAra, for the medication barcode search.
    view = Utils.findRequiredView(source, R.id.btnIlacBarkodAra, "field 'btnIlacBarkodAra' and method 'clickbtnIlacBarkodAra'");
    target.btnIlacBarkodAra = Utils.castView(view, R.id.btnIlacBarkodAra, "field 'btnIlacBarkodAra'", Button.class);
    viewBtnIlacBarkodAra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickbtnIlacBarkodAra(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TedaviUygulamaDetayActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCamButton = null;
    target.txtCamButton2 = null;
    target.txtIslemNo = null;
    target.txtTcNo = null;
    target.txtYasKan = null;
    target.txtTarih = null;
    target.txtOdaYatak = null;
    target.txtTakipNo = null;
    target.txtBirim = null;
    target.txtPersonel = null;
    target.listView = null;
    target.aramaLayout = null;
    target.expandableLayout1 = null;
    target.btnAra = null;
    target.islemNo = null;
    target.swipeRefreshLayout = null;
    target.hastaIlacBarkodLayout = null;
    target.txtIlacBarkod = null;
    target.btnIlacBarkodAra = null;

    // Listeners are removed too, since they capture the target and would otherwise keep it
    // reachable from the views.
    viewBtnAra.setOnClickListener(null);
    viewBtnAra = null;
    viewBtnIlacBarkodAra.setOnClickListener(null);
    viewBtnIlacBarkodAra = null;
  }
}
