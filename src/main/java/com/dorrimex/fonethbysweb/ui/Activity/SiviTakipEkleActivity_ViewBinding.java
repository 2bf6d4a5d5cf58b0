/*
 * Looks up each required view of a SiviTakipEkleActivity by id inside a source view, stores it in
 * the activity's matching field, and attaches a debounced click listener to the txttarih view that
 * calls the activity's tarihBitis. The one-argument constructor searches the window's decor view,
 * so it only finds the views once the activity's layout is in place. unbind nulls every field and
 * detaches the listener, and it may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SiviTakipEkleActivity_ViewBinding implements Unbinder {
  private SiviTakipEkleActivity target;

  /**
   * Kept apart from target.txttarih because unbind nulls that field before it removes the
   * listener.
   */
  private View txttarihView;

  public SiviTakipEkleActivity_ViewBinding(SiviTakipEkleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiviTakipEkleActivity_ViewBinding(final SiviTakipEkleActivity target, View source) {
    this.target = target;

    target.lay_SiviTakip = Utils.findRequiredViewAsType(source, R.id.lay_SiviTakip, "field 'lay_SiviTakip'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the click handler, and the cast after it checks
    // that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.txttarih, "field 'txttarih' and method 'tarihBitis'");
    target.txttarih = Utils.castView(view, R.id.txttarih, "field 'txttarih'", TextView.class);
    txttarihView = view;
    // Debounced, so a quick double tap does not run tarihBitis twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBitis();
      }
    });
    target.txtsaat = Utils.findRequiredViewAsType(source, R.id.txtsaat, "field 'txtsaat'", Spinner.class);
    target.txtCinsi = Utils.findRequiredViewAsType(source, R.id.txtCinsi, "field 'txtCinsi'", EditText.class);
    target.txtAldığı = Utils.findRequiredViewAsType(source, R.id.txtAldığı, "field 'txtAldığı'", EditText.class);
    target.txtÇıkardığı = Utils.findRequiredViewAsType(source, R.id.txtÇıkardığı, "field 'txtÇıkardığı'", EditText.class);
    target.txtBalans = Utils.findRequiredViewAsType(source, R.id.txtBalans, "field 'txtBalans'", EditText.class);
    target.txtEkleyen = Utils.findRequiredViewAsType(source, R.id.txtEkleyen, "field 'txtEkleyen'", EditText.class);
    target.btnEkle = Utils.findRequiredViewAsType(source, R.id.btnEkle, "field 'btnEkle'", Button.class);
  }

  @Override
  public void unbind() {
    SiviTakipEkleActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_SiviTakip = null;
    target.txttarih = null;
    target.txtsaat = null;
    target.txtCinsi = null;
    target.txtAldığı = null;
    target.txtÇıkardığı = null;
    target.txtBalans = null;
    target.txtEkleyen = null;
    target.btnEkle = null;

    // Goes through the saved reference, since target.txttarih was set to null a few lines above.
    txttarihView.setOnClickListener(null);
    txttarihView = null;
  }
}
