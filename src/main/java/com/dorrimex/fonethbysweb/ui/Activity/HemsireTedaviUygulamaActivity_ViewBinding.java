/*
 * Binds the views of a HemsireTedaviUygulamaActivity with ButterKnife helpers. It fills twenty
 * activity fields from a view tree and wires six click handlers: four buttons that are also stored
 * as fields, and two date layouts that only get handlers. Every lookup is required, so a missing
 * id or a view of the wrong class stops construction with an exception. unbind nulls those twenty
 * fields and removes the six listeners, and it may run only once per instance.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.barteksc.pdfviewer.PDFView;

public class HemsireTedaviUygulamaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it both as the object to clear and as the
   * already-unbound flag.
   */
  private HemsireTedaviUygulamaActivity target;

  /**
   * Six views with listeners are held so unbind can clear them. Four match activity button fields;
   * the two tarih layouts exist only here.
   */
  private View btnUygulamaAraView;

  private View btnTedaviUygView;

  private View btnTedaviIptalView;

  private View btnSaatAktarView;

  private View tarih1LayoutView;

  private View tarih2LayoutView;

  /**
   * Uses the decor view as the search root, so it is valid only after the activity's layout is
   * inflated into its window.
   */
  public HemsireTedaviUygulamaActivity_ViewBinding(HemsireTedaviUygulamaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HemsireTedaviUygulamaActivity_ViewBinding(final HemsireTedaviUygulamaActivity target,
      View source) {
    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws IllegalStateException, with the quoted field name
    // in its message, if the id is absent or the view cannot be cast to the given class.
    target.hemsire_tedavi_uygulama_layout = Utils.findRequiredViewAsType(source, R.id.hemsire_tedavi_uygulama_layout, "field 'hemsire_tedavi_uygulama_layout'", LinearLayout.class);
    target.tedavi_uygulama_layout = Utils.findRequiredViewAsType(source, R.id.tedavi_uygulama_layout, "field 'tedavi_uygulama_layout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.aramaLayout, "field 'aramaLayout'", LinearLayout.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    target.spnOrderTuru = Utils.findRequiredViewAsType(source, R.id.spnOrderTuru, "field 'spnOrderTuru'", Spinner.class);
    target.spnOrderDurum = Utils.findRequiredViewAsType(source, R.id.spnOrderDurum, "field 'spnOrderDurum'", Spinner.class);
    target.spnUygulamaDurum = Utils.findRequiredViewAsType(source, R.id.spnUygulamaDurum, "field 'spnUygulamaDurum'", Spinner.class);
    target.edtOrderNo = Utils.findRequiredViewAsType(source, R.id.edtOrderNo, "field 'edtOrderNo'", EditText.class);
    // The field name differs from the id: R.id.lstUygulamalar fills listView, so renaming either
    // one needs this line changed too.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstUygulamalar, "field 'listView'", ListView.class);
    // One lookup serves both the field and the click handler. castView then checks the same view
    // against Button, so a non-button view with this id fails here.
    view = Utils.findRequiredView(source, R.id.btnUygulamaAra, "field 'btnUygulamaAra' and method 'clickBtnUygulamaAra'");
    target.btnUygulamaAra = Utils.castView(view, R.id.btnUygulamaAra, "field 'btnUygulamaAra'", Button.class);
    btnUygulamaAraView = view;
    // Each handler forwards the clicked view to the activity. The debouncing base ignores clicks
    // that repeat too quickly, so a fast double tap does not run clickBtnUygulamaAra twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnUygulamaAra(p0);
      }
    });
    target.lay_buttons = Utils.findRequiredViewAsType(source, R.id.lay_buttons, "field 'lay_buttons'", LinearLayout.class);
    // The three action buttons below follow the same pattern, and each keeps its view in its own
    // field so it can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_tedavi_uyg, "field 'btn_tedavi_uyg' and method 'clickTdvUyg'");
    target.btn_tedavi_uyg = Utils.castView(view, R.id.btn_tedavi_uyg, "field 'btn_tedavi_uyg'", Button.class);
    btnTedaviUygView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTdvUyg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tedavi_iptal, "field 'btn_tedavi_iptal' and method 'clickTdvIptal'");
    target.btn_tedavi_iptal = Utils.castView(view, R.id.btn_tedavi_iptal, "field 'btn_tedavi_iptal'", Button.class);
    btnTedaviIptalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTdvIptal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saat_aktar, "field 'btn_saat_aktar' and method 'clickSaatAktar'");
    target.btn_saat_aktar = Utils.castView(view, R.id.btn_saat_aktar, "field 'btn_saat_aktar'", Button.class);
    btnSaatAktarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaatAktar(p0);
      }
    });
    target.lay_list = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'lay_list'", LinearLayout.class);
    target.txtCamButton = Utils.findRequiredViewAsType(source, R.id.txtCamButton, "field 'txtCamButton'", ImageView.class);
    // PDFView and ExpandableRelativeLayout come from third-party libraries; the layout must
    // declare these exact classes or subclasses for the cast checks to pass.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.expandableLayout1 = Utils.findRequiredViewAsType(source, R.id.expandableLayout1, "field 'expandableLayout1'", ExpandableRelativeLayout.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    // The date layouts get only click handlers. tarihBaslangic and tarihBitis take no argument, so
    // the clicked view is dropped.
    view = Utils.findRequiredView(source, R.id.tarih1Layout, "method 'tarihBaslangic'");
    tarih1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tarih2Layout, "method 'tarihBitis'");
    tarih2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tarihBitis();
      }
    });
  }

  @Override
  public void unbind() {
    HemsireTedaviUygulamaActivity target = this.target;
    // Throws on a second unbind; clearing this.target first guarantees that any later call hits
    // this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields stops it from using views after unbind; any access through them
    // afterwards gives a NullPointerException.
    target.hemsire_tedavi_uygulama_layout = null;
    target.tedavi_uygulama_layout = null;
    target.aramaLayout = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.spnOrderTuru = null;
    target.spnOrderDurum = null;
    target.spnUygulamaDurum = null;
    target.edtOrderNo = null;
    target.listView = null;
    target.btnUygulamaAra = null;
    target.lay_buttons = null;
    target.btn_tedavi_uyg = null;
    target.btn_tedavi_iptal = null;
    target.btn_saat_aktar = null;
    target.lay_list = null;
    target.txtCamButton = null;
    target.pdfView = null;
    target.expandableLayout1 = null;
    target.txtExpandleButton = null;

    // Listeners are removed because each anonymous handler captures the activity. A view that
    // outlives it would otherwise keep the activity in memory.
    btnUygulamaAraView.setOnClickListener(null);
    btnUygulamaAraView = null;
    btnTedaviUygView.setOnClickListener(null);
    btnTedaviUygView = null;
    btnTedaviIptalView.setOnClickListener(null);
    btnTedaviIptalView = null;
    btnSaatAktarView.setOnClickListener(null);
    btnSaatAktarView = null;
    tarih1LayoutView.setOnClickListener(null);
    tarih1LayoutView = null;
    tarih2LayoutView.setOnClickListener(null);
    tarih2LayoutView = null;
  }
}
