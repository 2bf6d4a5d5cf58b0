/*
 * Connects AmeliyatDetayActivity's package-visible fields to its layout. The constructor looks up
 * each required view by id under the given root, assigns it to the matching field, and attaches a
 * debounced click listener to the button that calls btnFormEkle. unbind reverses this by clearing
 * the fields and the listener. It can run only once, because a second call finds target null and
 * throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class AmeliyatDetayActivity_ViewBinding implements Unbinder {
  private AmeliyatDetayActivity target;

  private View btnFormEkleView;

  public AmeliyatDetayActivity_ViewBinding(AmeliyatDetayActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AmeliyatDetayActivity_ViewBinding(final AmeliyatDetayActivity target, View source) {
    this.target = target;

    View view;
    target.txtAmeliyathane = Utils.findRequiredViewAsType(source, R.id.txtAmeliyathane, "field 'txtAmeliyathane'", TextView.class);
    target.txtAmeliyatSekli = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatSekli, "field 'txtAmeliyatSekli'", TextView.class);
    target.txtAsaSkoru = Utils.findRequiredViewAsType(source, R.id.txtAsaSkoru, "field 'txtAsaSkoru'", TextView.class);
    target.txtYaraTipi = Utils.findRequiredViewAsType(source, R.id.txtYaraTipi, "field 'txtYaraTipi'", TextView.class);
    target.txtAmeliyatSaati = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatSaati, "field 'txtAmeliyatSaati'", TextView.class);
    target.txtAmeliyatNotu = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatNotu, "field 'txtAmeliyatNotu'", TextView.class);
    target.ameliyatDetay = Utils.findRequiredViewAsType(source, R.id.ameliyatDetay, "field 'ameliyatDetay'", ScrollView.class);
    // The button is first fetched as a plain View, so the same reference can be cast into the
    // field and also kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btnFormEkle, "field 'btnFormEkle' and method 'btnFormEkle'");
    target.btnFormEkle = Utils.castView(view, R.id.btnFormEkle, "field 'btnFormEkle'", FloatingActionButton.class);
    btnFormEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnFormEkle();
      }
    });
  }

  @Override
  public void unbind() {
    AmeliyatDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above rather than clearing
    // them again.
    this.target = null;

    target.txtAmeliyathane = null;
    target.txtAmeliyatSekli = null;
    target.txtAsaSkoru = null;
    target.txtYaraTipi = null;
    target.txtAmeliyatSaati = null;
    target.txtAmeliyatNotu = null;
    target.ameliyatDetay = null;
    target.btnFormEkle = null;

    // The listener is removed through the saved view because the activity's button field has
    // already been cleared.
    btnFormEkleView.setOnClickListener(null);
    btnFormEkleView = null;
  }
}
