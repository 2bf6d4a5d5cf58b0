/*
 * Connects DuyuruDetayActivity's annotated fields to views found by id under a root view, and
 * wires the confirmation button's click to clickOnayVer. The constructor must run after the layout
 * is set, because every lookup is required and fails if its id is absent. unbind reverses every
 * assignment, removes the click listener and may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DuyuruDetayActivity_ViewBinding implements Unbinder {
  private DuyuruDetayActivity target;

  private View onayDuyuruView;

  @UiThread
  public DuyuruDetayActivity_ViewBinding(DuyuruDetayActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuyuruDetayActivity_ViewBinding(final DuyuruDetayActivity target, View source) {
    this.target = target;

    target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", RelativeLayout.class);
    target.txtYayinlamaTarihi = Utils.findRequiredViewAsType(source, R.id.txtYayinlamaTarihi, "field 'txtYayinlamaTarihi'", TextView.class);
    target.txtBitisZamani = Utils.findRequiredViewAsType(source, R.id.txtBitisZamani, "field 'txtBitisZamani'", TextView.class);
    target.txtKullaniciAdi = Utils.findRequiredViewAsType(source, R.id.txtKullaniciAdi, "field 'txtKullaniciAdi'", TextView.class);
    target.txtSeviye = Utils.findRequiredViewAsType(source, R.id.txtSeviye, "field 'txtSeviye'", TextView.class);
    target.txtDuyuruKonusu = Utils.findRequiredViewAsType(source, R.id.txtDuyuruKonusu, "field 'txtDuyuruKonusu'", TextView.class);
    target.txtDuyuruDetay = Utils.findRequiredViewAsType(source, R.id.txtDuyuruDetay, "field 'txtDuyuruDetay'", HtmlTextView.class);
    View view;
    // The button view is also kept in onayDuyuruView so that unbind can detach its listener after
    // the target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.onayDuyuru, "field 'onayDuyuru' and method 'clickOnayVer'");
    target.onayDuyuru = Utils.castView(view, R.id.onayDuyuru, "field 'onayDuyuru'", Button.class);
    onayDuyuruView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one is
    // handled, so a quick double tap starts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOnayVer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DuyuruDetayActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hastaDetayLayout = null;
    target.txtYayinlamaTarihi = null;
    target.txtBitisZamani = null;
    target.txtKullaniciAdi = null;
    target.txtSeviye = null;
    target.txtDuyuruKonusu = null;
    target.txtDuyuruDetay = null;
    target.onayDuyuru = null;

    onayDuyuruView.setOnClickListener(null);
    onayDuyuruView = null;
  }
}
