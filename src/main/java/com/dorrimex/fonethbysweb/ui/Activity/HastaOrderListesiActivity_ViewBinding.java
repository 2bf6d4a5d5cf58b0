/*
 * Links HastaOrderListesiActivity's twelve view fields to their layout views and routes clicks on
 * the two date layouts and the search button to the activity's tarihBaslangic, tarihBitis and
 * btnArama methods. The constructor looks up every view, failing if one is absent or of the wrong
 * type. It keeps the three clicked views so that unbind can detach their listeners. unbind nulls
 * every field and listener and may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class HastaOrderListesiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private HastaOrderListesiActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View layoutTarihBaslangicView;

  private View layoutTarihBitisView;

  private View btnAraView;

  public HastaOrderListesiActivity_ViewBinding(HastaOrderListesiActivity target) {
    // Uses the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HastaOrderListesiActivity_ViewBinding(final HastaOrderListesiActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lstHastalarim, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hastalist_swipe_refresh_layout, "field 'swipeRefreshLayout'", LinearLayout.class);
    target.aramaLayout = Utils.findRequiredViewAsType(source, R.id.hastaAramaLayout, "field 'aramaLayout'", LinearLayout.class);
    // Uses findRequiredView rather than the typed lookup because the same view both fills a field
    // and receives a click listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic' and method 'tarihBaslangic'");
    target.layout_tarih_baslangic = Utils.castView(view, R.id.layout_tarih_baslangic, "field 'layout_tarih_baslangic'", LinearLayout.class);
    layoutTarihBaslangicView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls tarihBaslangic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBaslangic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis' and method 'tarihBitis'");
    target.layout_tarih_bitis = Utils.castView(view, R.id.layout_tarih_bitis, "field 'layout_tarih_bitis'", LinearLayout.class);
    layoutTarihBitisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tarihBitis();
      }
    });
    target.spnBirimDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnBirimDurumFiltre, "field 'spnBirimDurumFiltre'", SearchableSpinner.class);
    target.spnDepoDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnDepoDurumFiltre, "field 'spnDepoDurumFiltre'", SearchableSpinner.class);
    // A plain Spinner, unlike the two SearchableSpinner filters above it.
    target.spnKabulDurumFiltre = Utils.findRequiredViewAsType(source, R.id.spnKabulDurumFiltre, "field 'spnKabulDurumFiltre'", Spinner.class);
    target.txtTarih1 = Utils.findRequiredViewAsType(source, R.id.txtTarih1, "field 'txtTarih1'", TextView.class);
    target.txtTarih2 = Utils.findRequiredViewAsType(source, R.id.txtTarih2, "field 'txtTarih2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHastaAra, "field 'btnAra' and method 'btnArama'");
    target.btnAra = Utils.castView(view, R.id.btnHastaAra, "field 'btnAra'", Button.class);
    btnAraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // btnArama receives the clicked view, while the two date handlers take no argument.
        target.btnArama(v);
      }
    });
    target.islemNo = Utils.findRequiredViewAsType(source, R.id.islemNo, "field 'islemNo'", EditText.class);
  }

  @Override
  public void unbind() {
    HastaOrderListesiActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.aramaLayout = null;
    target.layout_tarih_baslangic = null;
    target.layout_tarih_bitis = null;
    target.spnBirimDurumFiltre = null;
    target.spnDepoDurumFiltre = null;
    target.spnKabulDurumFiltre = null;
    target.txtTarih1 = null;
    target.txtTarih2 = null;
    target.btnAra = null;
    target.islemNo = null;

    // Listeners are removed from the kept views so that those views no longer reach the activity
    // through them.
    layoutTarihBaslangicView.setOnClickListener(null);
    layoutTarihBaslangicView = null;
    layoutTarihBitisView.setOnClickListener(null);
    layoutTarihBitisView = null;
    btnAraView.setOnClickListener(null);
    btnAraView = null;
  }
}
