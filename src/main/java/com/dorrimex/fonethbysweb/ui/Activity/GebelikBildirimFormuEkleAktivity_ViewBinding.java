/*
 * Connects the form activity's fields to views looked up by id under a source view, and routes
 * clicks on the two date labels to the activity's txtTarih and txtSonAdetTarihi methods. The
 * constructor does every lookup at once and keeps the two clickable views so that unbind can
 * detach their listeners. unbind then nulls all fields and may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class GebelikBildirimFormuEkleAktivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind; null marks a binding that has already been
   * cleared.
   */
  private GebelikBildirimFormuEkleAktivity target;

  /**
   * Kept separately because unbind nulls the activity's fields before removing listeners, and
   * these references still reach the views at that point.
   */
  private View txtTarihView;

  private View txtSonAdetTarihiView;

  @UiThread
  public GebelikBildirimFormuEkleAktivity_ViewBinding(
      GebelikBildirimFormuEkleAktivity target) {
    // Searches the whole window from its decor view, so this constructor must run after
    // setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GebelikBildirimFormuEkleAktivity_ViewBinding(final GebelikBildirimFormuEkleAktivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception containing the given description if the id is absent or the view has
    // another type.
    target.lay_formDetay = Utils.findRequiredViewAsType(source, R.id.lay_formDetay, "field 'lay_formDetay'", LinearLayout.class);
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_YasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_YasCinsiyet, "field 'tv_YasCinsiyet'", TextView.class);
    // Views with a click method are found once and then cast, so the same view both fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.txtTarih, "field 'txtTarih' and method 'txtTarih'");
    target.txtTarih = Utils.castView(view, R.id.txtTarih, "field 'txtTarih'", TextView.class);
    txtTarihView = view;
    // The debouncing listener drops a click that arrives before the next main-thread frame, so a
    // rapid double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtTarih();
      }
    });
    target.txtsaat = Utils.findRequiredViewAsType(source, R.id.txtsaat, "field 'txtsaat'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi' and method 'txtSonAdetTarihi'");
    target.txtSonAdetTarihi = Utils.castView(view, R.id.txtSonAdetTarihi, "field 'txtSonAdetTarihi'", TextView.class);
    txtSonAdetTarihiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSonAdetTarihi();
      }
    });
    target.txtdurum = Utils.findRequiredViewAsType(source, R.id.txtdurum, "field 'txtdurum'", EditText.class);
    target.txtoncekiDogumDurumu = Utils.findRequiredViewAsType(source, R.id.txtoncekiDogumDurumu, "field 'txtoncekiDogumDurumu'", Spinner.class);
    target.txtoluDoganBebekSayisi = Utils.findRequiredViewAsType(source, R.id.txtoluDoganBebekSayisi, "field 'txtoluDoganBebekSayisi'", EditText.class);
    target.txtdusukSayisi = Utils.findRequiredViewAsType(source, R.id.txtdusukSayisi, "field 'txtdusukSayisi'", EditText.class);
    target.txtkacinciGebelik = Utils.findRequiredViewAsType(source, R.id.txtkacinciGebelik, "field 'txtkacinciGebelik'", EditText.class);
    target.txtdusukTuru = Utils.findRequiredViewAsType(source, R.id.txtdusukTuru, "field 'txtdusukTuru'", Spinner.class);
    target.txtcanliDoganBebekSayisi = Utils.findRequiredViewAsType(source, R.id.txtcanliDoganBebekSayisi, "field 'txtcanliDoganBebekSayisi'", EditText.class);
    target.txtbabaKanGrubu = Utils.findRequiredViewAsType(source, R.id.txtbabaKanGrubu, "field 'txtbabaKanGrubu'", Spinner.class);
    target.btnEkle = Utils.findRequiredViewAsType(source, R.id.btnEkle, "field 'btnEkle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GebelikBildirimFormuEkleAktivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_formDetay = null;
    target.txtAdSoyad = null;
    target.tv_islemno = null;
    target.tv_YasCinsiyet = null;
    target.txtTarih = null;
    target.txtsaat = null;
    target.txtSonAdetTarihi = null;
    target.txtdurum = null;
    target.txtoncekiDogumDurumu = null;
    target.txtoluDoganBebekSayisi = null;
    target.txtdusukSayisi = null;
    target.txtkacinciGebelik = null;
    target.txtdusukTuru = null;
    target.txtcanliDoganBebekSayisi = null;
    target.txtbabaKanGrubu = null;
    target.btnEkle = null;

    // Removing the listeners stops the views from keeping target reachable through the anonymous
    // click handlers.
    txtTarihView.setOnClickListener(null);
    txtTarihView = null;
    txtSonAdetTarihiView.setOnClickListener(null);
    txtSonAdetTarihiView = null;
  }
}
