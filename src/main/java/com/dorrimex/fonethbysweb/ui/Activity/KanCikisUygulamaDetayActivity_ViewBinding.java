/*
 * Connects the blood issue detail screen's views to the target's fields and its apply button to
 * clickbtnHastaAra, and undoes both on unbind. The constructor looks up each view by id under the
 * given root and writes it into the target's package-visible fields. unbind clears those fields
 * and removes the click listener so the binding no longer holds the views. Binding must happen
 * after the target's content view is set, and unbind may run only once per binding.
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
 * Binds the blood issue screen's patient header, search area and list; the apply button runs the unit look-up.
 */
public class KanCikisUygulamaDetayActivity_ViewBinding implements Unbinder {
  private KanCikisUygulamaDetayActivity target;

  private View btnislemUygulaView;

  public KanCikisUygulamaDetayActivity_ViewBinding(KanCikisUygulamaDetayActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public KanCikisUygulamaDetayActivity_ViewBinding(final KanCikisUygulamaDetayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout change therefore fails at bind time rather than
    // later.
    target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txt_islemNo, "field 'txtIslemNo'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txt_tcNo, "field 'txtTcNo'", TextView.class);
    target.txtTakipNo = Utils.findRequiredViewAsType(source, R.id.txt_takipNo, "field 'txtTakipNo'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txt_Birim, "field 'txtBirim'", TextView.class);
    target.txtYasKan = Utils.findRequiredViewAsType(source, R.id.txt_YasKan, "field 'txtYasKan'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txt_tarih, "field 'txtTarih'", TextView.class);
    target.txtOdaYatak = Utils.findRequiredViewAsType(source, R.id.txt_odayatak, "field 'txtOdaYatak'", TextView.class);
    target.txtPersonel = Utils.findRequiredViewAsType(source, R.id.txt_personel, "field 'txtPersonel'", TextView.class);
    target.kanNo = Utils.findRequiredViewAsType(source, R.id.et_talep_kanNo, "field 'kanNo'", EditText.class);
    // The button view is kept in its own field so unbind can remove its listener.
    btnislemUygulaView = Utils.findRequiredView(source, R.id.btn_islemuygula, "field 'btnislemUygula' and method 'clickbtnHastaAra'");
    target.btnislemUygula = Utils.castView(btnislemUygulaView, R.id.btn_islemuygula, "field 'btnislemUygula'", Button.class);
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not start two look-ups.
    btnislemUygulaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickbtnHastaAra(v);
      }
    });
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.aramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txt_cam_button, "field 'txtCamButton'", ImageView.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    // Looked up by the platform id android.R.id.list, not by an app id.
    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
    // Bound and typed as a LinearLayout, so the view with this id must be one.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KanCikisUygulamaDetayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtIslemNo = null;
    target.txtTcNo = null;
    target.txtTakipNo = null;
    target.txtBirim = null;
    target.txtYasKan = null;
    target.txtTarih = null;
    target.txtOdaYatak = null;
    target.txtPersonel = null;
    target.kanNo = null;
    target.btnislemUygula = null;
    target.aramaLayout = null;
    target.txtCamButton = null;
    target.expandableLayout1 = null;
    target.listView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the target.
    btnislemUygulaView.setOnClickListener(null);
    btnislemUygulaView = null;
  }
}
