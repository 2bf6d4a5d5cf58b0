/*
 * Connects AnamnezEkleActivity to its layout: the constructor looks up each view by id under a
 * root view, stores it in the matching activity field, and wires the btnAnamnezEkle button to call
 * clickAnamnezEkle. unbind undoes this by clearing the stored activity reference, nulling every
 * bound field and detaching the click listener. The layout must already be in place before
 * construction, because every lookup is required, and unbind may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class AnamnezEkleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private AnamnezEkleActivity target;

  /**
   * Kept only so unbind can detach the click listener without searching the view tree again.
   */
  private View btnAnamnezEkle;

  public AnamnezEkleActivity_ViewBinding(AnamnezEkleActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root of the tree searched for every id; target is declared final because the
   * anonymous click listener below captures it.
   */
  public AnamnezEkleActivity_ViewBinding(final AnamnezEkleActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error message.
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
    // The three EditText fields are bound the same way as the checkboxes; nothing here reads or
    // sets their text.
    target.txtDigerHastaliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerHastaliklar, "field 'txtDigerHastaliklar'", EditText.class);
    target.txtDigerAliskanliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerAliskanliklar, "field 'txtDigerAliskanliklar'", EditText.class);
    target.txtDigerAlerjiler = Utils.findRequiredViewAsType(source, R.id.txtDigerAlerjiler, "field 'txtDigerAlerjiler'", EditText.class);
    target.hastaDetay_poliklinik = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetay_poliklinik'", RelativeLayout.class);
    // Expandable layouts and their TextView toggles are only assigned here; any expand or collapse
    // behaviour lives in the activity.
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsTani = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsTani, "field 'expandableLayoutKonsTani'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
    target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
    target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
    target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
    // Looked up as a plain View because only a click listener is attached; the quoted text names
    // the handler method if the id is missing.
    View view = Utils.findRequiredView(source, R.id.btnAnamnezEkle, "method 'clickAnamnezEkle'");
    btnAnamnezEkle = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a quick double tap calls clickAnamnezEkle once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor parameter, not the field, so the call does not depend on
        // this.target, which unbind later clears.
        target.clickAnamnezEkle();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fields are still nulled
    // through the local.
    AnamnezEkleActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; code that touches these
    // fields after unbind will hit a NullPointerException.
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
    target.expandableLayout1 = null;
    target.txtExpandleButton = null;
    target.expandableLayoutKons = null;
    target.expandableLayoutKonsTani = null;
    target.expandableLayoutKonsDiger = null;
    target.txtExpandleButtonKons = null;
    target.txtExpandleButtonTani = null;
    target.txtExpandleButtonKonsDiger = null;

    // Detaching the listener stops the button from keeping the anonymous listener, and through it
    // the activity, reachable after unbind.
    btnAnamnezEkle.setOnClickListener(null);
    btnAnamnezEkle = null;
  }
}
