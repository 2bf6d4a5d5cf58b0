/*
 * Binds TeknikServisIstekActivity's view fields to views in its layout and sends save-button
 * clicks to the activity's btn_kaydet method; unbind undoes both. The constructor looks up each
 * view by ID and fails if one is missing or has the wrong type. unbind may run only once, after
 * which the activity's fields are null.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class TeknikServisIstekActivity_ViewBinding implements Unbinder {
  private TeknikServisIstekActivity target;

  /**
   * Held separately so unbind can still detach the listener after the activity's btn_kaydet field
   * is set to null.
   */
  private View btnKaydetView;

  public TeknikServisIstekActivity_ViewBinding(TeknikServisIstekActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeknikServisIstekActivity_ViewBinding(final TeknikServisIstekActivity target,
      View source) {
    this.target = target;

    target.teknik_layout = Utils.findRequiredViewAsType(source, R.id.teknik_layout, "field 'teknik_layout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.spnOrgDurum = Utils.findRequiredViewAsType(source, R.id.spnOrgDurum, "field 'spnOrgDurum'", SearchableSpinner.class);
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnarizaSinifFiltre = Utils.findRequiredViewAsType(source, R.id.spnarizaSinifFiltre, "field 'spnarizaSinifFiltre'", SearchableSpinner.class);
    target.spnarizaKategoriFiltre = Utils.findRequiredViewAsType(source, R.id.spnarizaKategoriFiltre, "field 'spnarizaKategoriFiltre'", SearchableSpinner.class);
    target.edtTelefon = Utils.findRequiredViewAsType(source, R.id.edtTelefon, "field 'edtTelefon'", EditText.class);
    target.edtAciklama = Utils.findRequiredViewAsType(source, R.id.edtAciklama, "field 'edtAciklama'", EditText.class);
    // Throws if the ID is absent; the description names both the field and the method in that
    // error.
    View view = Utils.findRequiredView(source, R.id.btn_kaydet, "field 'btn_kaydet' and method 'btn_kaydet'");
    target.btn_kaydet = Utils.castView(view, R.id.btn_kaydet, "field 'btn_kaydet'", Button.class);
    btnKaydetView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls btn_kaydet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_kaydet();
      }
    });
  }

  @Override
  public void unbind() {
    TeknikServisIstekActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teknik_layout = null;
    target.aramaLayout = null;
    target.spnOrgDurum = null;
    target.spnBirimDurumFiltre = null;
    target.spnarizaSinifFiltre = null;
    target.spnarizaKategoriFiltre = null;
    target.edtTelefon = null;
    target.edtAciklama = null;
    target.btn_kaydet = null;

    // Removes the anonymous listener, which holds a reference to the activity through target.
    btnKaydetView.setOnClickListener(null);
    btnKaydetView = null;
  }
}
