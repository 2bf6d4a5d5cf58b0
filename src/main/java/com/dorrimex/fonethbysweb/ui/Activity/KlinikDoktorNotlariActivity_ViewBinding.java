/*
 * Binds the views of KlinikDoktorNotlariActivity to its fields and sends taps on its two floating
 * action buttons to btnAddDoktorNotlari and btnUpdateDoktorNotlari. The constructor fills six
 * fields from a root view and keeps the two button views so that unbind can later detach their
 * listeners. unbind nulls every bound field, clears both listeners and can run only once per
 * binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class KlinikDoktorNotlariActivity_ViewBinding implements Unbinder {
  private KlinikDoktorNotlariActivity target;

  /**
   * Kept apart from the target's own field so unbind can still remove this button's click listener
   * after it has set the activity's reference to null.
   */
  private View btnAddDoktorNotlariView;

  private View btnUpdateDoktorNotlariView;

  /**
   * Uses the window's decor view as the search root, so each id below is looked up across the
   * whole activity window.
   */
  public KlinikDoktorNotlariActivity_ViewBinding(KlinikDoktorNotlariActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KlinikDoktorNotlariActivity_ViewBinding(final KlinikDoktorNotlariActivity target,
      View source) {
    this.target = target;

    View view;
    target.doktorNotlariLayout = Utils.findRequiredViewAsType(source, R.id.doktorNotlari, "field 'doktorNotlariLayout'", RelativeLayout.class);
    target.txtHastaAdi = Utils.findRequiredViewAsType(source, R.id.txtHastaAdi, "field 'txtHastaAdi'", TextView.class);
    target.txtSikayet = Utils.findRequiredViewAsType(source, R.id.txtSikayet, "field 'txtSikayet'", TextView.class);
    target.txtOzgecmis = Utils.findRequiredViewAsType(source, R.id.txtOzgecmis, "field 'txtOzgecmis'", TextView.class);
    target.txtHikaye = Utils.findRequiredViewAsType(source, R.id.txtHikaye, "field 'txtHikaye'", TextView.class);
    target.txtKararTedavi = Utils.findRequiredViewAsType(source, R.id.txtKararTedavi, "field 'txtKararTedavi'", TextView.class);
    // The view is looked up once and used both as the field value and as the click source. A
    // missing id makes the lookup throw with this description rather than leave a null field.
    view = Utils.findRequiredView(source, R.id.btnAddDoktorNotlari, "field 'btnAddDoktorNotlari' and method 'btnAddDoktorNotlari'");
    target.btnAddDoktorNotlari = Utils.castView(view, R.id.btnAddDoktorNotlari, "field 'btnAddDoktorNotlari'", FloatingActionButton.class);
    btnAddDoktorNotlariView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddDoktorNotlari();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdateDoktorNotlari, "field 'btnUpdateDoktorNotlari' and method 'btnUpdateDoktorNotlari'");
    target.btnUpdateDoktorNotlari = Utils.castView(view, R.id.btnUpdateDoktorNotlari, "field 'btnUpdateDoktorNotlari'", FloatingActionButton.class);
    btnUpdateDoktorNotlariView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnUpdateDoktorNotlari();
      }
    });
  }

  @Override
  public void unbind() {
    KlinikDoktorNotlariActivity target = this.target;
    // The first call clears target, so a second call finds null and throws instead of touching
    // listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doktorNotlariLayout = null;
    target.txtHastaAdi = null;
    target.txtSikayet = null;
    target.txtOzgecmis = null;
    target.txtHikaye = null;
    target.txtKararTedavi = null;
    target.btnAddDoktorNotlari = null;
    target.btnUpdateDoktorNotlari = null;

    btnAddDoktorNotlariView.setOnClickListener(null);
    btnAddDoktorNotlariView = null;
    btnUpdateDoktorNotlariView.setOnClickListener(null);
    btnUpdateDoktorNotlariView = null;
  }
}
