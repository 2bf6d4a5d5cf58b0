/*
 * Wires a patient history detail screen to its layout with Butter Knife: the constructors look up
 * 28 required views (24 check boxes, 3 text views and 1 relative layout), store them in the
 * activity's fields, and attach a click handler that forwards presses of the update button to the
 * activity's clickAnamnezEkle method. unbind reverses this by clearing every stored view and the
 * button listener, and can run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class AnamnezDetayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is the signal that the bindings were
   * already released.
   */
  private AnamnezDetayActivity target;

  /**
   * The button is kept only so unbind can remove its listener, because the activity has no field
   * for it.
   */
  private View btnUpdateAnamnezView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups below will fail.
   */
  public AnamnezDetayActivity_ViewBinding(AnamnezDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id looked up below; the activity is declared final because
   * the anonymous click listener captures it.
   */
  public AnamnezDetayActivity_ViewBinding(final AnamnezDetayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the requested class, so a layout change that drops or retypes any of these views
    // fails here at bind time rather than later.
    target.checkBoxEpilepsi = Utils.findRequiredViewAsType(source, R.id.checkBoxEpilepsi, "field 'checkBoxEpilepsi'", CheckBox.class);
    target.checkBoxSigara = Utils.findRequiredViewAsType(source, R.id.checkBoxSigara, "field 'checkBoxSigara'", CheckBox.class);
    target.checkBoxAneztezikler = Utils.findRequiredViewAsType(source, R.id.checkBoxAneztezikler, "field 'checkBoxAneztezikler'", CheckBox.class);
    target.checkBoxGuatr = Utils.findRequiredViewAsType(source, R.id.checkBoxGuatr, "field 'checkBoxGuatr'", CheckBox.class);
    target.checkBoxTuberkuloz = Utils.findRequiredViewAsType(source, R.id.checkBoxTuberkuloz, "field 'checkBoxTuberkuloz'", CheckBox.class);
    target.checkBoxUyusturucu = Utils.findRequiredViewAsType(source, R.id.checkBoxUyusturucu, "field 'checkBoxUyusturucu'", CheckBox.class);
    target.checkBoxSinizut = Utils.findRequiredViewAsType(source, R.id.checkBoxSinizut, "field 'checkBoxSinizut'", CheckBox.class);
    target.checkBoxkalpKrizi = Utils.findRequiredViewAsType(source, R.id.checkBoxkalpKrizi, "field 'checkBoxkalpKrizi'", CheckBox.class);
    target.checkBoxPsikiyatrik = Utils.findRequiredViewAsType(source, R.id.checkBoxPsikiyatrik, "field 'checkBoxPsikiyatrik'", CheckBox.class);
    target.checkBoxBobrekYetmezligi = Utils.findRequiredViewAsType(source, R.id.checkBoxBobrekYetmezligi, "field 'checkBoxBobrekYetmezligi'", CheckBox.class);
    target.checkBoxTmSmx = Utils.findRequiredViewAsType(source, R.id.checkBoxTmSmx, "field 'checkBoxTmSmx'", CheckBox.class);
    target.checkBoxHepatitB = Utils.findRequiredViewAsType(source, R.id.checkBoxHepatitB, "field 'checkBoxHepatitB'", CheckBox.class);
    target.checkBoxAlkol = Utils.findRequiredViewAsType(source, R.id.checkBoxAlkol, "field 'checkBoxAlkol'", CheckBox.class);
    target.checkBoxAntibiyotik = Utils.findRequiredViewAsType(source, R.id.checkBoxAntibiyotik, "field 'checkBoxAntibiyotik'", CheckBox.class);
    target.checkBoxRadyoTerapi = Utils.findRequiredViewAsType(source, R.id.checkBoxRadyoTerapi, "field 'checkBoxRadyoTerapi'", CheckBox.class);
    target.checkBoxUlser = Utils.findRequiredViewAsType(source, R.id.checkBoxUlser, "field 'checkBoxUlser'", CheckBox.class);
    target.checkBoxHiperTansiyon = Utils.findRequiredViewAsType(source, R.id.checkBoxHiperTansiyon, "field 'checkBoxHiperTansiyon'", CheckBox.class);
    target.checkBoxHepatitA = Utils.findRequiredViewAsType(source, R.id.checkBoxHepatitA, "field 'checkBoxHepatitA'", CheckBox.class);
    target.checkBoxKalpPili = Utils.findRequiredViewAsType(source, R.id.checkBoxKalpPili, "field 'checkBoxKalpPili'", CheckBox.class);
    target.checkBoxAstim = Utils.findRequiredViewAsType(source, R.id.checkBoxAstim, "field 'checkBoxAstim'", CheckBox.class);
    target.checkBoxSekerHastaligi = Utils.findRequiredViewAsType(source, R.id.checkBoxSekerHastaligi, "field 'checkBoxSekerHastaligi'", CheckBox.class);
    target.checkBoxAsprin = Utils.findRequiredViewAsType(source, R.id.checkBoxAsprin, "field 'checkBoxAsprin'", CheckBox.class);
    target.checkBoxSinirHastaliklari = Utils.findRequiredViewAsType(source, R.id.checkBoxSinirHastaliklari, "field 'checkBoxSinirHastaliklari'", CheckBox.class);
    target.checkBoxVejeteryan = Utils.findRequiredViewAsType(source, R.id.checkBoxVejeteryan, "field 'checkBoxVejeteryan'", CheckBox.class);
    // These three are bound as TextView, so the layout may use TextView or any subclass of it,
    // EditText included, under these ids.
    target.txtDigerHastaliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerHastaliklar, "field 'txtDigerHastaliklar'", TextView.class);
    target.txtDigerAliskanliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerAliskanliklar, "field 'txtDigerAliskanliklar'", TextView.class);
    target.txtDigerAlerjiler = Utils.findRequiredViewAsType(source, R.id.txtDigerAlerjiler, "field 'txtDigerAlerjiler'", TextView.class);
    target.hastaDetay_poliklinik = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetay_poliklinik'", RelativeLayout.class);
    // findRequiredView returns an untyped View; the quoted string names the target method in the
    // error thrown if the button is absent.
    view = Utils.findRequiredView(source, R.id.btnUpdateAnamnez, "method 'clickAnamnezEkle'");
    btnUpdateAnamnezView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the pending one has been
    // handled, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the captured activity reference, which stays valid even after unbind nulls
        // this.target.
        target.clickAnamnezEkle();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a second unbind call
    // throws instead of clearing twice.
    AnamnezDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree; any later use of them
    // in the activity will throw NullPointerException.
    target.checkBoxEpilepsi = null;
    target.checkBoxSigara = null;
    target.checkBoxAneztezikler = null;
    target.checkBoxGuatr = null;
    target.checkBoxTuberkuloz = null;
    target.checkBoxUyusturucu = null;
    target.checkBoxSinizut = null;
    target.checkBoxkalpKrizi = null;
    target.checkBoxPsikiyatrik = null;
    target.checkBoxBobrekYetmezligi = null;
    target.checkBoxTmSmx = null;
    target.checkBoxHepatitB = null;
    target.checkBoxAlkol = null;
    target.checkBoxAntibiyotik = null;
    target.checkBoxRadyoTerapi = null;
    target.checkBoxUlser = null;
    target.checkBoxHiperTansiyon = null;
    target.checkBoxHepatitA = null;
    target.checkBoxKalpPili = null;
    target.checkBoxAstim = null;
    target.checkBoxSekerHastaligi = null;
    target.checkBoxAsprin = null;
    target.checkBoxSinirHastaliklari = null;
    target.checkBoxVejeteryan = null;
    target.txtDigerHastaliklar = null;
    target.txtDigerAliskanliklar = null;
    target.txtDigerAlerjiler = null;
    target.hastaDetay_poliklinik = null;

    // Removing the listener breaks the link from the button back to the activity held by the
    // anonymous listener.
    btnUpdateAnamnezView.setOnClickListener(null);
    btnUpdateAnamnezView = null;
  }
}
