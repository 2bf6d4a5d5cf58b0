/*
 * Wires a patient history editing screen to its layout with Butter Knife: the constructors look up
 * 36 required views and store them in the activity's fields, and attach a click handler that sends
 * presses of the add button to the activity's updateAnamnez method. The views are 24 check boxes,
 * 3 editable text fields, 1 relative layout, 4 expandable layouts and 4 text views. unbind clears
 * the same 36 fields and the button listener, and a second call throws.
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

public class AnamnezDuzenleActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings were already cleared.
   */
  private AnamnezDuzenleActivity target;

  /**
   * Stored only so unbind can detach the click listener, since the activity has no field for this
   * button.
   */
  private View btnAnamnezEkleView;

  /**
   * Searches the window's decor view, so the content view must already be set or every required
   * lookup below throws.
   */
  public AnamnezDuzenleActivity_ViewBinding(AnamnezDuzenleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view holding all ids below; target is final because the click listener
   * captures it.
   */
  public AnamnezDuzenleActivity_ViewBinding(final AnamnezDuzenleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view cannot be cast to
    // the requested class, so all 36 views must exist in the layout with compatible types.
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
    // Unlike the detail screen, these free text fields are bound as EditText, so the layout must
    // use EditText (or a subclass) under these ids; a plain TextView would fail the type check.
    target.txtDigerHastaliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerHastaliklar, "field 'txtDigerHastaliklar'", EditText.class);
    target.txtDigerAliskanliklar = Utils.findRequiredViewAsType(source, R.id.txtDigerAliskanliklar, "field 'txtDigerAliskanliklar'", EditText.class);
    target.txtDigerAlerjiler = Utils.findRequiredViewAsType(source, R.id.txtDigerAlerjiler, "field 'txtDigerAlerjiler'", EditText.class);
    target.hastaDetay_poliklinik = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetay_poliklinik'", RelativeLayout.class);
    // ExpandableRelativeLayout comes from the expandablelayout library; the four expandable
    // sections and their four toggle text views are bound as separate fields, with no pairing set
    // up here.
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    target.expandableLayoutKons = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKons, "field 'expandableLayoutKons'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsTani = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsTani, "field 'expandableLayoutKonsTani'", ExpandableRelativeLayout.class);
    target.expandableLayoutKonsDiger = Utils.findRequiredViewAsType(source, R.id.expandableLayoutKonsDiger, "field 'expandableLayoutKonsDiger'", ExpandableRelativeLayout.class);
    target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
    target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
    target.txtExpandleButtonKonsDiger = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKonsDiger, "field 'txtExpandleButtonKonsDiger'", TextView.class);
    // The quoted description names updateAnamnez so the error thrown for a missing button points
    // at the method binding.
    view = Utils.findRequiredView(source, R.id.btnAnamnezEkle, "method 'updateAnamnez'");
    btnAnamnezEkleView = view;
    // The debouncing listener drops clicks that come in before the previous one is handled, so a
    // fast double tap triggers updateAnamnez once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured activity, not this.target, so the handler does not depend on the
        // binding's own field.
        target.updateAnamnez();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first makes any repeated unbind call fail fast
    // with IllegalStateException.
    AnamnezDuzenleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; keep both lists in step when adding or
    // removing views.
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

    // Clearing the listener removes the button's reference to the activity through the anonymous
    // listener, then the stored view is dropped.
    btnAnamnezEkleView.setOnClickListener(null);
    btnAnamnezEkleView = null;
  }
}
