/*
 * Wires the views of a layout into fields of a HastaTransferTakipEkleActivity and routes clicks on
 * four views to its handler methods. The constructors look up each required view by id within a
 * source view, which is the window's decor view by default. They store each view on the target and
 * attach debouncing click listeners that call back into the target. The four clicked views are
 * also kept in this binder's own fields so that unbind() can detach their listeners later.
 * unbind() may run once: it nulls every bound field and listener, and a second call throws
 * IllegalStateException.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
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

public class HastaTransferTakipEkleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind() sets it to null, which also marks the binding
   * as cleared.
   */
  private HastaTransferTakipEkleActivity target;

  /**
   * The clicked views are held only so unbind() can remove their listeners; each is set in the
   * constructor and nulled in unbind().
   */
  private View view2131296411;

  private View view2131297483;

  private View view2131297486;

  private View view2131297485;

  public HastaTransferTakipEkleActivity_ViewBinding(HastaTransferTakipEkleActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public HastaTransferTakipEkleActivity_ViewBinding(final HastaTransferTakipEkleActivity target,
      View source) {
    this.target = target;

    // Shared temporary for the views that get a click listener; it is reassigned before each one.
    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text only names the field in that error message.
    target.lay_htransfer_detay = Utils.findRequiredViewAsType(source, R.id.lay_htransfer_detay, "field 'lay_htransfer_detay'", RelativeLayout.class);
    target.lay_saat = Utils.findRequiredViewAsType(source, R.id.lay_saat, "field 'lay_saat'", LinearLayout.class);
    target.txtbilincDurumu = Utils.findRequiredViewAsType(source, R.id.txtbilincDurumu, "field 'txtbilincDurumu'", Spinner.class);
    target.txthastaEkipmanT = Utils.findRequiredViewAsType(source, R.id.txthastaEkipmanT, "field 'txthastaEkipmanT'", Spinner.class);
    target.txtisitmeBozukluk = Utils.findRequiredViewAsType(source, R.id.txtisitmeBozukluk, "field 'txtisitmeBozukluk'", Spinner.class);
    target.txthastaTransferBirim = Utils.findRequiredViewAsType(source, R.id.txthastaTransferBirim, "field 'txthastaTransferBirim'", Spinner.class);
    target.txtcikisPersoneladiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtcikisPersoneladiSoyadi, "field 'txtcikisPersoneladiSoyadi'", SearchableSpinner.class);
    target.txtates = Utils.findRequiredViewAsType(source, R.id.txtates, "field 'txtates'", EditText.class);
    target.txtbulasiciHastalik = Utils.findRequiredViewAsType(source, R.id.txtbulasiciHastalik, "field 'txtbulasiciHastalik'", Spinner.class);
    target.txtgormeBozukluk = Utils.findRequiredViewAsType(source, R.id.txtgormeBozukluk, "field 'txtgormeBozukluk'", Spinner.class);
    target.txtalerji = Utils.findRequiredViewAsType(source, R.id.txtalerji, "field 'txtalerji'", Spinner.class);
    target.txttansiyon = Utils.findRequiredViewAsType(source, R.id.txttansiyon, "field 'txttansiyon'", EditText.class);
    target.txtnabiz = Utils.findRequiredViewAsType(source, R.id.txtnabiz, "field 'txtnabiz'", EditText.class);
    target.txtcikisTarih = Utils.findRequiredViewAsType(source, R.id.txtcikisTarih, "field 'txtcikisTarih'", TextView.class);
    target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    target.txteklenenKonular = Utils.findRequiredViewAsType(source, R.id.txteklenenKonular, "field 'txteklenenKonular'", EditText.class);
    target.txtgirisTarih = Utils.findRequiredViewAsType(source, R.id.txtgirisTarih, "field 'txtgirisTarih'", TextView.class);
    target.txtsaat = Utils.findRequiredViewAsType(source, R.id.txtsaat, "field 'txtsaat'", Spinner.class);
    target.txtaciklama = Utils.findRequiredViewAsType(source, R.id.txtaciklama, "field 'txtaciklama'", EditText.class);
    target.txtsolunum = Utils.findRequiredViewAsType(source, R.id.txtsolunum, "field 'txtsolunum'", EditText.class);
    target.txtkronikHastalik = Utils.findRequiredViewAsType(source, R.id.txtkronikHastalik, "field 'txtkronikHastalik'", Spinner.class);
    // btnEkle is both a field and a click target, so it is found once, cast for the field, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'btnEkle'");
    target.btnEkle = Utils.castView(view, R.id.btnEkle, "field 'btnEkle'", Button.class);
    view2131296411 = view;
    // The debouncing listener drops a second tap that arrives before the first has been processed,
    // so a fast double tap calls btnEkle() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    // These three layouts are only click targets, not activity fields, so they are found without a
    // cast and kept only in the binder's own fields.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    view2131297483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarihGirisLayout, "method 'tarihGirisLayout'");
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihGirisLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarihCikisLayout, "method 'tarihCikisLayout'");
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihCikisLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local first lets the null check detect a second call before anything
    // is cleared.
    HastaTransferTakipEkleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.lay_htransfer_detay = null;
    target.lay_saat = null;
    target.txtbilincDurumu = null;
    target.txthastaEkipmanT = null;
    target.txtisitmeBozukluk = null;
    target.txthastaTransferBirim = null;
    target.txtcikisPersoneladiSoyadi = null;
    target.txtates = null;
    target.txtbulasiciHastalik = null;
    target.txtgormeBozukluk = null;
    target.txtalerji = null;
    target.txttansiyon = null;
    target.txtnabiz = null;
    target.txtcikisTarih = null;
    target.txtTarih = null;
    target.txteklenenKonular = null;
    target.txtgirisTarih = null;
    target.txtsaat = null;
    target.txtaciklama = null;
    target.txtsolunum = null;
    target.txtkronikHastalik = null;
    target.btnEkle = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the target.
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297483.setOnClickListener(null);
    view2131297483 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
  }
}
