/*
 * Links AmeliyatIstekActivity's fields and click handlers to its layout for ButterKnife. The
 * constructor first assigns sixteen views (a layout, six labels, six searchable spinners and three
 * checkboxes), then attaches debouncing click listeners to eleven more views that call the
 * activity's handler methods. Those eleven views are kept in private fields only so that unbind
 * can detach their listeners. unbind nulls the activity's fields, then removes each listener and
 * drops the view reference, leaving no path from the layout back into the activity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class AmeliyatIstekActivity_ViewBinding implements Unbinder {
  private AmeliyatIstekActivity target;

  /**
   * Each of these eleven fields holds a clickable view so unbind can remove its listener; none of
   * them is read anywhere else.
   */
  private View btnEkleView;

  private View imgAme1View;

  private View imgAme2View;

  private View imgAme3View;

  private View imgAme4View;

  private View istekTarihLayoutView;

  private View ameliyatTarihLayoutView;

  private View baslangicTarihLayoutView;

  private View istekSaatLayoutView;

  private View ameliyatSaatLayoutView;

  private View baslangicSaatLayoutView;

  @UiThread
  public AmeliyatIstekActivity_ViewBinding(AmeliyatIstekActivity target) {
    // Uses the window's decor view as the search root, so the activity must set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmeliyatIstekActivity_ViewBinding(final AmeliyatIstekActivity target, View source) {
    // target is kept for unbind, which uses it both to clear fields and to detect a repeated call.
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or is of another type, naming the
    // field from the quoted text.
    target.ameliyatEkleLayout = Utils.findRequiredViewAsType(source, R.id.ameliyatEkle, "field 'ameliyatEkleLayout'", LinearLayout.class);
    target.txtIstekTarih = Utils.findRequiredViewAsType(source, R.id.txtIstekTarih, "field 'txtIstekTarih'", TextView.class);
    target.txtIstekSaat = Utils.findRequiredViewAsType(source, R.id.txtIstekSaat, "field 'txtIstekSaat'", TextView.class);
    target.txtAmeliyatTarih = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatTarih, "field 'txtAmeliyatTarih'", TextView.class);
    target.txtAmeliyatSaat = Utils.findRequiredViewAsType(source, R.id.txtAmeliyatSaat, "field 'txtAmeliyatSaat'", TextView.class);
    target.txtBaslangicTarih = Utils.findRequiredViewAsType(source, R.id.txtBaslangicTarih, "field 'txtBaslangicTarih'", TextView.class);
    target.txtBaslangicSaat = Utils.findRequiredViewAsType(source, R.id.txtBaslangicSaat, "field 'txtBaslangicSaat'", TextView.class);
    target.ameliyathaneSpinner = Utils.findRequiredViewAsType(source, R.id.ameliyathaneSpinner, "field 'ameliyathaneSpinner'", SearchableSpinner.class);
    target.yatakNoSpinner = Utils.findRequiredViewAsType(source, R.id.yatakNoSpinner, "field 'yatakNoSpinner'", SearchableSpinner.class);
    target.ameliyat1Spinner = Utils.findRequiredViewAsType(source, R.id.ameliyat1Spinner, "field 'ameliyat1Spinner'", SearchableSpinner.class);
    target.ameliyat2Spinner = Utils.findRequiredViewAsType(source, R.id.ameliyat2Spinner, "field 'ameliyat2Spinner'", SearchableSpinner.class);
    target.ameliyat3Spinner = Utils.findRequiredViewAsType(source, R.id.ameliyat3Spinner, "field 'ameliyat3Spinner'", SearchableSpinner.class);
    target.ameliyat4Spinner = Utils.findRequiredViewAsType(source, R.id.ameliyat4Spinner, "field 'ameliyat4Spinner'", SearchableSpinner.class);
    target.checkBoxFrozentalebi = Utils.findRequiredViewAsType(source, R.id.checkBoxFrozentalebi, "field 'checkBoxFrozentalebi'", CheckBox.class);
    target.checkBoxOzellikliMalzeme = Utils.findRequiredViewAsType(source, R.id.checkBoxOzellikliMalzeme, "field 'checkBoxOzellikliMalzeme'", CheckBox.class);
    target.checkBoxKan = Utils.findRequiredViewAsType(source, R.id.checkBoxKan, "field 'checkBoxKan'", CheckBox.class);
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until the view's
    // next posted message runs, so a quick double tap on this button calls btnEkle only once.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnEkle();
      }
    });
    // All four image views call the same imgAme1 handler and pass the clicked view, so the handler
    // can tell from clickedView which of imgAme1 to imgAme4 was tapped.
    view = Utils.findRequiredView(source, R.id.imgAme1, "method 'imgAme1'");
    imgAme1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgAme1(clickedView);
      }
    });
    // The quoted text names the handler method rather than the view, which is why it reads
    // 'imgAme1' for all four; it appears only in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.imgAme2, "method 'imgAme1'");
    imgAme2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgAme1(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAme3, "method 'imgAme1'");
    imgAme3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgAme1(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAme4, "method 'imgAme1'");
    imgAme4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imgAme1(clickedView);
      }
    });
    // Each of the three date rows calls its own handler with no arguments, so the handler itself
    // decides which label it updates.
    view = Utils.findRequiredView(source, R.id.istekTarihLayout, "method 'chooseIstekTarihLayout'");
    istekTarihLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseIstekTarihLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ameliyatTarihLayout, "method 'chooseAmeliyatTarihLayout'");
    ameliyatTarihLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseAmeliyatTarihLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.baslangicTarihLayout, "method 'chooseBaslangicTarihLayout'");
    baslangicTarihLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseBaslangicTarihLayout();
      }
    });
    // The three time rows work the same way; their handler names are spelled with a lowercase
    // letter after "choose" and must match the activity's methods exactly.
    view = Utils.findRequiredView(source, R.id.istekSaatLayout, "method 'chooseistekSaatLayout'");
    istekSaatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseistekSaatLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ameliyatSaatLayout, "method 'chooseameliyatSaatLayout'");
    ameliyatSaatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseameliyatSaatLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.baslangicSaatLayout, "method 'choosebaslangicSaatLayout'");
    baslangicSaatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choosebaslangicSaatLayout();
      }
    });
  }

  /**
   * Must be called at most once; the check below turns a second call into an
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AmeliyatIstekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields lets the activity drop its hold on the layout's views once
    // unbinding is done.
    target.ameliyatEkleLayout = null;
    target.txtIstekTarih = null;
    target.txtIstekSaat = null;
    target.txtAmeliyatTarih = null;
    target.txtAmeliyatSaat = null;
    target.txtBaslangicTarih = null;
    target.txtBaslangicSaat = null;
    target.ameliyathaneSpinner = null;
    target.yatakNoSpinner = null;
    target.ameliyat1Spinner = null;
    target.ameliyat2Spinner = null;
    target.ameliyat3Spinner = null;
    target.ameliyat4Spinner = null;
    target.checkBoxFrozentalebi = null;
    target.checkBoxOzellikliMalzeme = null;
    target.checkBoxKan = null;

    // Each listener is removed before its reference is dropped, so a later click on a
    // still-attached view no longer calls into the activity.
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
    imgAme1View.setOnClickListener(null);
    imgAme1View = null;
    imgAme2View.setOnClickListener(null);
    imgAme2View = null;
    imgAme3View.setOnClickListener(null);
    imgAme3View = null;
    imgAme4View.setOnClickListener(null);
    imgAme4View = null;
    istekTarihLayoutView.setOnClickListener(null);
    istekTarihLayoutView = null;
    ameliyatTarihLayoutView.setOnClickListener(null);
    ameliyatTarihLayoutView = null;
    baslangicTarihLayoutView.setOnClickListener(null);
    baslangicTarihLayoutView = null;
    istekSaatLayoutView.setOnClickListener(null);
    istekSaatLayoutView = null;
    ameliyatSaatLayoutView.setOnClickListener(null);
    ameliyatSaatLayoutView = null;
    baslangicSaatLayoutView.setOnClickListener(null);
    baslangicSaatLayoutView = null;
  }
}
