/*
 * Looks up every view the HemsireGozlemEkleActivity screen uses inside a given root view and
 * stores each one in the matching activity field, then undoes that in unbind. All the work happens
 * in the constructor. Each lookup throws at once if its ID is missing or the view has another
 * type, so the activity either has every field set or gets an exception. The tarihLayout and
 * saatLayout rows also get click listeners that call chooseDate and chooseTime, and their views
 * are kept here so unbind can detach those listeners. unbind may run only once, and afterwards
 * every bound field of the activity is null.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class HemsireGozlemEkleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private HemsireGozlemEkleActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the date row. viewSaatLayout plays
   * the same role for the time row.
   */
  private View viewTarihLayout;

  private View viewSaatLayout;

  public HemsireGozlemEkleActivity_ViewBinding(HemsireGozlemEkleActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each ID. target is final because the anonymous click listeners
   * below call methods on it.
   */
  public HemsireGozlemEkleActivity_ViewBinding(final HemsireGozlemEkleActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message when the ID is absent or the view is
    // not of the requested class.
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'txtAdSoyad'", TextView.class);
    target.tv_PrematüreBakımı = Utils.findRequiredViewAsType(source, R.id.tv_PrematüreBakımı, "field 'tv_PrematüreBakımı'", Spinner.class);
    target.tv_Defekasyon = Utils.findRequiredViewAsType(source, R.id.tv_Defekasyon, "field 'tv_Defekasyon'", Spinner.class);
    target.tv_O2 = Utils.findRequiredViewAsType(source, R.id.tv_O2, "field 'tv_O2'", Spinner.class);
    target.tv_DamarYolu = Utils.findRequiredViewAsType(source, R.id.tv_DamarYolu, "field 'tv_DamarYolu'", Spinner.class);
    target.tv_BilinçDurumu = Utils.findRequiredViewAsType(source, R.id.tv_BilinçDurumu, "field 'tv_BilinçDurumu'", Spinner.class);
    target.tv_FizikselGereksinim = Utils.findRequiredViewAsType(source, R.id.tv_FizikselGereksinim, "field 'tv_FizikselGereksinim'", Spinner.class);
    target.tv_Mobilizasyon = Utils.findRequiredViewAsType(source, R.id.tv_Mobilizasyon, "field 'tv_Mobilizasyon'", Spinner.class);
    target.ed_açıklama = Utils.findRequiredViewAsType(source, R.id.ed_açıklama, "field 'ed_açıklama'", EditText.class);
    target.tv_SPO = Utils.findRequiredViewAsType(source, R.id.tv_SPO, "field 'tv_SPO'", EditText.class);
    target.tv_AtesKanSekeri = Utils.findRequiredViewAsType(source, R.id.tv_AtesKanSekeri, "field 'tv_AtesKanSekeri'", EditText.class);
    target.edtRadNabiz = Utils.findRequiredViewAsType(source, R.id.edtRadNabiz, "field 'edtRadNabiz'", EditText.class);
    target.edtRadSoluk = Utils.findRequiredViewAsType(source, R.id.edtRadSoluk, "field 'edtRadSoluk'", EditText.class);
    target.edtRadAtes = Utils.findRequiredViewAsType(source, R.id.edtRadAtes, "field 'edtRadAtes'", EditText.class);
    target.radTansiyon1 = Utils.findRequiredViewAsType(source, R.id.radTansiyon1, "field 'radTansiyon1'", EditText.class);
    target.edtRadTansiyon2 = Utils.findRequiredViewAsType(source, R.id.edtRadTansiyon2, "field 'edtRadTansiyon2'", EditText.class);
    target.edtRadIdrar = Utils.findRequiredViewAsType(source, R.id.edtRadIdrar, "field 'edtRadIdrar'", EditText.class);
    target.edtRadKusma = Utils.findRequiredViewAsType(source, R.id.edtRadKusma, "field 'edtRadKusma'", EditText.class);
    target.edtRadDiski = Utils.findRequiredViewAsType(source, R.id.edtRadDiski, "field 'edtRadDiski'", EditText.class);
    target.radHastaSikayet = Utils.findRequiredViewAsType(source, R.id.radHastaSikayet, "field 'radHastaSikayet'", EditText.class);
    target.hemsireSecSpinner = Utils.findRequiredViewAsType(source, R.id.hemsireSecSpinner, "field 'hemsireSecSpinner'", SearchableSpinner.class);
    target.txtTarihSec = Utils.findRequiredViewAsType(source, R.id.txtTarihSec, "field 'txtTarihSec'", TextView.class);
    target.txtTarihYaz = Utils.findRequiredViewAsType(source, R.id.txtTarihYaz, "field 'txtTarihYaz'", TextView.class);
    target.txtSaatSec = Utils.findRequiredViewAsType(source, R.id.txtSaatSec, "field 'txtSaatSec'", TextView.class);
    target.txtSaatYaz = Utils.findRequiredViewAsType(source, R.id.txtSaatYaz, "field 'txtSaatYaz'", TextView.class);
    // These rows use findRequiredView plus castView instead of one typed lookup, because the raw
    // view is needed three times: for the field, as the stored handle, and as the click source.
    view = Utils.findRequiredView(source, R.id.tarihLayout, "field 'tarihSec' and method 'chooseDate'");
    target.tarihSec = Utils.castView(view, R.id.tarihLayout, "field 'tarihSec'", LinearLayout.class);
    viewTarihLayout = view;
    // The listener holds target, so the activity stays reachable from this view until unbind
    // removes the listener. The debouncing base ignores further taps until the first has been
    // handled, so a quick double tap calls chooseDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.saatLayout, "field 'saatSec' and method 'chooseTime'");
    target.saatSec = Utils.castView(view, R.id.saatLayout, "field 'saatSec'", LinearLayout.class);
    viewSaatLayout = view;
    // Same pattern as the date row, calling chooseTime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseTime();
      }
    });
    target.ch_oral = Utils.findRequiredViewAsType(source, R.id.ch_oral, "field 'ch_oral'", CheckBox.class);
    target.ch_Nazogastrik = Utils.findRequiredViewAsType(source, R.id.ch_Nazogastrik, "field 'ch_Nazogastrik'", CheckBox.class);
    target.ch_İntravenöz = Utils.findRequiredViewAsType(source, R.id.ch_İntravenöz, "field 'ch_İntravenöz'", CheckBox.class);
    target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutGozlemEkle, "field 'labSonuclariLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HemsireGozlemEkleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails the check
    // above.
    this.target = null;

    target.txtAdSoyad = null;
    target.tv_PrematüreBakımı = null;
    target.tv_Defekasyon = null;
    target.tv_O2 = null;
    target.tv_DamarYolu = null;
    target.tv_BilinçDurumu = null;
    target.tv_FizikselGereksinim = null;
    target.tv_Mobilizasyon = null;
    target.ed_açıklama = null;
    target.tv_SPO = null;
    target.tv_AtesKanSekeri = null;
    target.edtRadNabiz = null;
    target.edtRadSoluk = null;
    target.edtRadAtes = null;
    target.radTansiyon1 = null;
    target.edtRadTansiyon2 = null;
    target.edtRadIdrar = null;
    target.edtRadKusma = null;
    target.edtRadDiski = null;
    target.radHastaSikayet = null;
    target.hemsireSecSpinner = null;
    target.txtTarihSec = null;
    target.txtTarihYaz = null;
    target.txtSaatSec = null;
    target.txtSaatYaz = null;
    target.tarihSec = null;
    target.saatSec = null;
    target.ch_oral = null;
    target.ch_Nazogastrik = null;
    target.ch_İntravenöz = null;
    target.labSonuclariLayout = null;

    // The listeners are detached before the handles are dropped. Otherwise the views would keep
    // the anonymous listeners, and through them the activity.
    viewTarihLayout.setOnClickListener(null);
    viewTarihLayout = null;
    viewSaatLayout.setOnClickListener(null);
    viewSaatLayout = null;
  }
}
