/*
 * Connects the views of KlinikActivity's layout to the activity's fields by resource id, and
 * routes clicks on the two date layouts and the search button to activity methods; unbind undoes
 * all of it. The constructor must run after the activity's content view is set, because every
 * lookup is required and throws if an id is missing or has the wrong type. unbind may be called
 * only once, and the activity must not use its view fields after it, since they are all set back
 * to null.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class KlinikActivity_ViewBinding implements Unbinder {
  private KlinikActivity target;

  /**
   * These views are kept apart from the target's fields so that unbind can still detach their
   * click listeners after the fields are nulled.
   */
  private View viewTarih1Layout;

  private View viewTarih2Layout;

  private View viewBtnHastaAra;

  public KlinikActivity_ViewBinding(KlinikActivity target) {
    // The window's decor view is the lookup root, so all ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public KlinikActivity_ViewBinding(final KlinikActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
    // class; the quoted text only names the field in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txtCamButton, "field 'txtCamButton'", ImageView.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.aramaLayout, "field 'aramaLayout'", RelativeLayout.class);
    // One lookup serves both the field and the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "field 'tarih1Layout' and method 'tarihBaslangic'");
    target.tarih1Layout = Utils.castView(view, R.id.tarih1Layout, "field 'tarih1Layout'", LinearLayout.class);
    viewTarih1Layout = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a rapid double tap calls tarihBaslangic only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "field 'tarih2Layout' and method 'tarihBitis'");
    target.tarih2Layout = Utils.castView(view, R.id.tarih2Layout, "field 'tarih2Layout'", LinearLayout.class);
    viewTarih2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBitis();
      }
    });
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnYatisDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnYatisDurumFiltre, "field 'spnYatisDurumFiltre'", Spinner.class);
    target.spnDoktorFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorFiltre, "field 'spnDoktorFiltre'", SearchableSpinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnbtnHastaAra'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    viewBtnHastaAra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the two date handlers, this one passes the clicked view to the activity method.
        target.btnbtnHastaAra(v);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.doktor_lay = Utils.findRequiredViewAsType(source, R.id.doktor_lay, "field 'doktor_lay'", LinearLayout.class);
    target.ly_Yil = Utils.findRequiredViewAsType(source, R.id.ly_Yil, "field 'ly_Yil'", LinearLayout.class);
    target.edt_yil = Utils.findRequiredViewAsType(source, R.id.edt_yil, "field 'edt_yil'", EditText.class);
    target.edt_ad = Utils.findRequiredViewAsType(source, R.id.edt_ad, "field 'edt_ad'", EditText.class);
    target.ed_soyad = Utils.findRequiredViewAsType(source, R.id.ed_soyad, "field 'ed_soyad'", EditText.class);
  }

  @Override
  public void unbind() {
    KlinikActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.txtCamButton = null;
    target.aramaLayout = null;
    target.tarih1Layout = null;
    target.tarih2Layout = null;
    target.spnBirimDurumFiltre = null;
    target.spnYatisDurumFiltre = null;
    target.spnDoktorFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.islemNo = null;
    target.listView = null;
    target.doktor_lay = null;
    target.ly_Yil = null;
    target.edt_yil = null;
    target.edt_ad = null;
    target.ed_soyad = null;

    // Listeners are removed through the stored views because the target's fields were cleared
    // above.
    viewTarih1Layout.setOnClickListener(null);
    viewTarih1Layout = null;
    viewTarih2Layout.setOnClickListener(null);
    viewTarih2Layout = null;
    viewBtnHastaAra.setOnClickListener(null);
    viewBtnHastaAra = null;
  }
}
