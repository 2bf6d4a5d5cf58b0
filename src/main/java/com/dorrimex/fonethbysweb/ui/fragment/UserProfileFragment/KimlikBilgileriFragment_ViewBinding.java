/*
 * Binds the seven text views of KimlikBilgileriFragment by id when it is constructed, and nulls
 * the same seven in unbind. A missing or wrongly typed view throws during construction, which
 * aborts the fragment's onCreateView. Calling unbind twice throws IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class KimlikBilgileriFragment_ViewBinding implements Unbinder {
  private KimlikBilgileriFragment target;

  public KimlikBilgileriFragment_ViewBinding(KimlikBilgileriFragment target, View source) {
    this.target = target;

    // The layout must provide every one of these ids as a TextView, or binding throws with the
    // quoted field name.
    target.txtAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtAdiSoyadi, "field 'txtAdiSoyadi'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtBabaAdi = Utils.findRequiredViewAsType(source, R.id.txtBabaAdi, "field 'txtBabaAdi'", TextView.class);
    target.txtAnneAdi = Utils.findRequiredViewAsType(source, R.id.txtAnneAdi, "field 'txtAnneAdi'", TextView.class);
    target.txtCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtCinsiyet, "field 'txtCinsiyet'", TextView.class);
    target.txtDogumYeri = Utils.findRequiredViewAsType(source, R.id.txtDogumYeri, "field 'txtDogumYeri'", TextView.class);
    target.txtDogumTarihi = Utils.findRequiredViewAsType(source, R.id.txtDogumTarihi, "field 'txtDogumTarihi'", TextView.class);
  }

  @Override
  public void unbind() {
    KimlikBilgileriFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null this binding is spent, and any further unbind hits the guard above.
    this.target = null;

    target.txtAdiSoyadi = null;
    target.txtTcNo = null;
    target.txtBabaAdi = null;
    target.txtAnneAdi = null;
    target.txtCinsiyet = null;
    target.txtDogumYeri = null;
    target.txtDogumTarihi = null;
  }
}
