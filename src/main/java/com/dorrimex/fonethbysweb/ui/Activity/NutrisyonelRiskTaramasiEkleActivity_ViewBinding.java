/*
 * Connects the risk-screening entry screen's activity fields to views found under a root view. It
 * also routes clicks on the date row, the add button and the back control to the activity's
 * chooseDate, btnEkle and geriDon methods. Every lookup is required, so the constructor fails when
 * an id is absent from the root or the view has a different type, and it must run after the layout
 * is in place. unbind undoes the work: it nulls each field, detaches the three listeners and
 * throws on a second call.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

/**
 * Keeps only the target and the three clickable views, because those are all unbind needs to reach
 * again; the other views are held by the activity's own fields.
 */
public class NutrisyonelRiskTaramasiEkleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private NutrisyonelRiskTaramasiEkleActivity target;

  /**
   * Stored so unbind can remove the click listener later, since the local variable used during
   * binding is overwritten by the next lookup.
   */
  private View tarihLayoutView;

  private View btnEkleView;

  private View geriDonView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this is called.
   */
  public NutrisyonelRiskTaramasiEkleActivity_ViewBinding(
      NutrisyonelRiskTaramasiEkleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each find call throws if the id is missing under source or the view is not the named class;
   * the quoted text only names the field or method in that error message.
   */
  public NutrisyonelRiskTaramasiEkleActivity_ViewBinding(final NutrisyonelRiskTaramasiEkleActivity target, View source) {
    this.target = target;

    // Reused for all three clickable views, each copied into its own field before the next lookup
    // overwrites it.
    View view;
    target.lay_nutrisyonelRiskEkle = Utils.findRequiredViewAsType(source, R.id.lay_nutrisyonelRiskEkle, "field 'lay_nutrisyonelRiskEkle'", ScrollView.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.expandableLayout2 = Utils.findRequiredViewAsType(source, R.id.expandableLayout2, "field 'expandableLayout2'", ExpandableRelativeLayout.class);
    target.expandableLayout3 = Utils.findRequiredViewAsType(source, R.id.expandableLayout3, "field 'expandableLayout3'", ExpandableRelativeLayout.class);
    // The id ends in 1 while the field name has no number; the pairing is fixed by the id given
    // here, not by the name.
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton1, "field 'txtExpandleButton'", TextView.class);
    target.txtExpandleButton2 = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton2, "field 'txtExpandleButton2'", TextView.class);
    target.txtExpandleButton3 = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton3, "field 'txtExpandleButton3'", TextView.class);
    target.javaLayout2 = Utils.findRequiredViewAsType(source, R.id.JavaLayout2, "field 'javaLayout2'", LinearLayout.class);
    target.javaLayout3 = Utils.findRequiredViewAsType(source, R.id.JavaLayout3, "field 'javaLayout3'", LinearLayout.class);
    // One view serves both as the txtTarihYaz field and as the chooseDate click target, so the
    // view under this id must be a TextView or the cast below throws.
    view = Utils.findRequiredView(source, R.id.tarihLayout, "field 'txtTarihYaz' and method 'chooseDate'");
    target.txtTarihYaz = Utils.castView(view, R.id.tarihLayout, "field 'txtTarihYaz'", TextView.class);
    tarihLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap makes one chooseDate call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    // The height, weight and index inputs are bound as TextView, so the activity reaches them only
    // through that type even if the layout uses an EditText subclass.
    target.edtBoy = Utils.findRequiredViewAsType(source, R.id.edtBoy, "field 'edtBoy'", TextView.class);
    target.edtVucutAgirlik = Utils.findRequiredViewAsType(source, R.id.edtVucutAgirlik, "field 'edtVucutAgirlik'", TextView.class);
    target.edtVKI = Utils.findRequiredViewAsType(source, R.id.edtVKI, "field 'edtVKI'", TextView.class);
    // Spinners pair by id: the treatment plan id, then sp1 to sp5 in order; changing an id here
    // pairs a field with a different spinner without any error.
    target.spnNutrisyonelTedaviPlani = Utils.findRequiredViewAsType(source, R.id.spTedaviPlanı, "field 'spnNutrisyonelTedaviPlani'", Spinner.class);
    target.spnBedenKitle = Utils.findRequiredViewAsType(source, R.id.sp1, "field 'spnBedenKitle'", Spinner.class);
    target.spnKiloKaybı = Utils.findRequiredViewAsType(source, R.id.sp2, "field 'spnKiloKaybı'", Spinner.class);
    target.spnBesinDurumu = Utils.findRequiredViewAsType(source, R.id.sp3, "field 'spnBesinDurumu'", Spinner.class);
    target.spnHastalik = Utils.findRequiredViewAsType(source, R.id.sp4, "field 'spnHastalik'", Spinner.class);
    target.spnNormalBesinGereksinim = Utils.findRequiredViewAsType(source, R.id.sp5, "field 'spnNormalBesinGereksinim'", Spinner.class);
    // The bd_ checkboxes go to the first four fields and the hs_ checkboxes to the next four,
    // matched by their trailing number.
    target.chckNormalBeslenmeDurumu = Utils.findRequiredViewAsType(source, R.id.bd_chckbox1, "field 'chckNormalBeslenmeDurumu'", CheckBox.class);
    target.chchKiloKaybi3ay = Utils.findRequiredViewAsType(source, R.id.bd_chckbox2, "field 'chchKiloKaybi3ay'", CheckBox.class);
    target.chckKiloKaybi2ay = Utils.findRequiredViewAsType(source, R.id.bd_chckbox3, "field 'chckKiloKaybi2ay'", CheckBox.class);
    target.chckKiloKaybi1ay = Utils.findRequiredViewAsType(source, R.id.bd_chckbox4, "field 'chckKiloKaybi1ay'", CheckBox.class);
    target.chckNormalBesinGereksinimY0 = Utils.findRequiredViewAsType(source, R.id.hs_chckbox1, "field 'chckNormalBesinGereksinimY0'", CheckBox.class);
    target.chckKalcaKirigi = Utils.findRequiredViewAsType(source, R.id.hs_chckbox2, "field 'chckKalcaKirigi'", CheckBox.class);
    target.chckOnemliAmeliyat = Utils.findRequiredViewAsType(source, R.id.hs_chckbox3, "field 'chckOnemliAmeliyat'", CheckBox.class);
    target.chckKafaTravmasi = Utils.findRequiredViewAsType(source, R.id.hs_chckbox4, "field 'chckKafaTravmasi'", CheckBox.class);
    target.edtDiyetisyenNotu = Utils.findRequiredViewAsType(source, R.id.edt_diyetisyenNot, "field 'edtDiyetisyenNotu'", EditText.class);
    // The add button has no field on the activity, so this view is kept only for unbinding its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    view = Utils.findRequiredView(source, R.id.geriDon, "method 'geriDon'");
    geriDonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.geriDon();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared first; a second call then finds null
    // and throws instead of touching the views again.
    NutrisyonelRiskTaramasiEkleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to these views after unbind.
    target.lay_nutrisyonelRiskEkle = null;
    target.expandableLayout1 = null;
    target.expandableLayout2 = null;
    target.expandableLayout3 = null;
    target.txtExpandleButton = null;
    target.txtExpandleButton2 = null;
    target.txtExpandleButton3 = null;
    target.javaLayout2 = null;
    target.javaLayout3 = null;
    target.txtTarihYaz = null;
    target.edtBoy = null;
    target.edtVucutAgirlik = null;
    target.edtVKI = null;
    target.spnNutrisyonelTedaviPlani = null;
    target.spnBedenKitle = null;
    target.spnKiloKaybı = null;
    target.spnBesinDurumu = null;
    target.spnHastalik = null;
    target.spnNormalBesinGereksinim = null;
    target.chckNormalBeslenmeDurumu = null;
    target.chchKiloKaybi3ay = null;
    target.chckKiloKaybi2ay = null;
    target.chckKiloKaybi1ay = null;
    target.chckNormalBesinGereksinimY0 = null;
    target.chckKalcaKirigi = null;
    target.chckOnemliAmeliyat = null;
    target.chckKafaTravmasi = null;
    target.edtDiyetisyenNotu = null;

    // Each listener captures the activity, so removing it keeps a view from holding the activity
    // after unbinding.
    tarihLayoutView.setOnClickListener(null);
    tarihLayoutView = null;
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    geriDonView.setOnClickListener(null);
    geriDonView = null;
  }
}
