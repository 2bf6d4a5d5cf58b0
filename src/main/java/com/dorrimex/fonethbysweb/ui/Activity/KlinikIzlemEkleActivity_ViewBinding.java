/*
 * Connects a KlinikIzlemEkleActivity to its layout. The constructor looks up fourteen views by id
 * and stores them in the activity's fields. It then attaches debounced click listeners that
 * forward taps on four views to geriDon, btnEkle, chooseDate and chooseTime. Those four views are
 * kept here so that unbind can detach their listeners; unbind clears all bindings and works once
 * per instance.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class KlinikIzlemEkleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private KlinikIzlemEkleActivity target;

  /**
   * Holds the geriDon view only so unbind can remove its listener; the next three fields do the
   * same for btnEkle, tarihLayout and saatLayout.
   */
  private View view2131296939;

  private View view2131296411;

  private View view2131297488;

  private View view2131297258;

  public KlinikIzlemEkleActivity_ViewBinding(KlinikIzlemEkleActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole window;
    // the content view must already be set, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public KlinikIzlemEkleActivity_ViewBinding(final KlinikIzlemEkleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.txtTarihYaz = Utils.findRequiredViewAsType(source, R.id.txtTarihYaz, "field 'txtTarihYaz'", TextView.class);
    target.txtSaatYaz = Utils.findRequiredViewAsType(source, R.id.txtSaatYaz, "field 'txtSaatYaz'", TextView.class);
    target.edtYatis = Utils.findRequiredViewAsType(source, R.id.edtYatis, "field 'edtYatis'", EditText.class);
    target.edtYatisSureci = Utils.findRequiredViewAsType(source, R.id.edtYatisSureci, "field 'edtYatisSureci'", EditText.class);
    target.edtTaburculuk = Utils.findRequiredViewAsType(source, R.id.edtTaburculuk, "field 'edtTaburculuk'", EditText.class);
    target.edtGirisim = Utils.findRequiredViewAsType(source, R.id.edtGirisim, "field 'edtGirisim'", EditText.class);
    target.edtIlaclar = Utils.findRequiredViewAsType(source, R.id.edtIlaclar, "field 'edtIlaclar'", EditText.class);
    target.edtAciklama = Utils.findRequiredViewAsType(source, R.id.edtAciklama, "field 'edtAciklama'", EditText.class);
    // The field is filled from the view with id klinik_izlem_ekle, which must be a RelativeLayout.
    target.hastalist_swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.klinik_izlem_ekle, "field 'hastalist_swipe_refresh_layout'", RelativeLayout.class);
    target.JavaLayout = Utils.findRequiredViewAsType(source, R.id.JavaLayout, "field 'JavaLayout'", LinearLayout.class);
    target.spnDoktorFiltre = Utils.findRequiredViewAsType(source, R.id.spnDoktorFiltre, "field 'spnDoktorFiltre'", SearchableSpinner.class);
    target.sp_sok = Utils.findRequiredViewAsType(source, R.id.sp_sok, "field 'sp_sok'", Spinner.class);
    target.sp_durum = Utils.findRequiredViewAsType(source, R.id.sp_durum, "field 'sp_durum'", Spinner.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.geriDon, "method 'geriDon'");
    view2131296939 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls geriDon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.geriDon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarihLayout, "method 'chooseDate'");
    view2131297488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.saatLayout, "method 'chooseTime'");
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
  }

  @Override
  public void unbind() {
    KlinikIzlemEkleActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail at once instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTarihYaz = null;
    target.txtSaatYaz = null;
    target.edtYatis = null;
    target.edtYatisSureci = null;
    target.edtTaburculuk = null;
    target.edtGirisim = null;
    target.edtIlaclar = null;
    target.edtAciklama = null;
    target.hastalist_swipe_refresh_layout = null;
    target.JavaLayout = null;
    target.spnDoktorFiltre = null;
    target.sp_sok = null;
    target.sp_durum = null;
    target.aramaLayout = null;

    // Removing each listener drops the anonymous listener's captured reference to target, so these
    // views no longer keep the activity reachable.
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297488.setOnClickListener(null);
    view2131297488 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
  }
}
