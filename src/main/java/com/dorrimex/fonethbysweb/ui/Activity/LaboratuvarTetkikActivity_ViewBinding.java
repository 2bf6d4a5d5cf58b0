/*
 * Connects a LaboratuvarTetkikActivity to its layout. Each listed field is filled from the view
 * with the matching id and cast to the stated type. Three views get click listeners that call the
 * activity's handlers, and the debouncing listener ignores rapid repeat taps. unbind clears every
 * field and detaches the three listeners, and it may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class LaboratuvarTetkikActivity_ViewBinding implements Unbinder {
  private LaboratuvarTetkikActivity target;

  private View ilkBarkotLayoutView;

  private View sonBarkotLayView;

  private View btnAraView;

  @UiThread
  public LaboratuvarTetkikActivity_ViewBinding(LaboratuvarTetkikActivity target) {
    // Delegates to the two-argument form with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaboratuvarTetkikActivity_ViewBinding(final LaboratuvarTetkikActivity target,
      View source) {
    this.target = target;

    View view;
    // The view with this id must be a LinearLayout, or the lookup fails with the quoted
    // description.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // Views with click handlers are found untyped first and then cast, so the same reference can
    // hold the listener and be detached later in unbind.
    view = Utils.findRequiredView(source, R.id.ilkBarkotLayout, "field 'ilkBarkotLayout' and method 'clickIlkBarkotLayout'");
    target.ilkBarkotLayout = Utils.castView(view, R.id.ilkBarkotLayout, "field 'ilkBarkotLayout'", LinearLayout.class);
    ilkBarkotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickIlkBarkotLayout and clickSonBarkotLay take no arguments, unlike btnArama below.
        target.clickIlkBarkotLayout();
      }
    });
    target.lay_tetkikLabList = Utils.findRequiredViewAsType(source, R.id.lay_tetkikLabList, "field 'lay_tetkikLabList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sonBarkotLay, "field 'sonBarkotLay' and method 'clickSonBarkotLay'");
    target.sonBarkotLay = Utils.castView(view, R.id.sonBarkotLay, "field 'sonBarkotLay'", LinearLayout.class);
    sonBarkotLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSonBarkotLay();
      }
    });
    target.spnLabSec = Utils.findRequiredViewAsType(source, R.id.spnLabSec, "field 'spnLabSec'", SearchableSpinner.class);
    target.spnSonucGrup = Utils.findRequiredViewAsType(source, R.id.spnSonucGrup, "field 'spnSonucGrup'", SearchableSpinner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstTetkik, "field 'listView'", ListView.class);
    target.txtIlkBarkotTarih = Utils.findRequiredViewAsType(source, R.id.txtIlkBarkot, "field 'txtIlkBarkotTarih'", TextView.class);
    target.txtSonBarkotTarih = Utils.findRequiredViewAsType(source, R.id.txtSonBarkot, "field 'txtSonBarkotTarih'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnArama receives the clicked view p0, so its declaration in the activity must accept a
        // View.
        target.btnArama(p0);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.ly_Yil = Utils.findRequiredViewAsType(source, R.id.ly_Yil, "field 'ly_Yil'", LinearLayout.class);
    target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
    // txtCamButton is bound only as an ImageView; no listener is set for it here.
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txtCamButton, "field 'txtCamButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaboratuvarTetkikActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.ilkBarkotLayout = null;
    target.lay_tetkikLabList = null;
    target.sonBarkotLay = null;
    target.spnLabSec = null;
    target.spnSonucGrup = null;
    target.listView = null;
    target.txtIlkBarkotTarih = null;
    target.txtSonBarkotTarih = null;
    target.btnAra = null;
    target.islemNo = null;
    target.ly_Yil = null;
    target.edt_yil = null;
    target.txtCamButton = null;

    // Listeners are removed through the kept references so the views no longer call into the
    // released activity.
    ilkBarkotLayoutView.setOnClickListener(null);
    ilkBarkotLayoutView = null;
    sonBarkotLayView.setOnClickListener(null);
    sonBarkotLayView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
  }
}
