/*
 * Looks up each view the activity needs from a root view by resource ID, casts it to the expected
 * type and stores it in the activity's fields. It also attaches click handlers that call two
 * activity methods through Butterknife's debouncing listener. The one-argument constructor uses
 * the window's decor view as the root, and the two-argument constructor does the work. unbind()
 * reverses this by nulling every field it set and detaching both listeners, and it may run only
 * once. Binding must happen after the layout is set, because every lookup is required and throws
 * when the ID is absent.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class DogumBildirimFormuEkleActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; set to null by unbind(), which is how a second
   * call is detected.
   */
  private DogumBildirimFormuEkleActivity target;

  /**
   * Kept separately because unbind() nulls target.txtDogumTarihi before it removes this view's
   * listener, so the field cannot be used to reach the view then.
   */
  private View txtDogumTarihiView;

  /**
   * No activity field receives this view, so this reference is the only handle for detaching its
   * listener later.
   */
  private View btnEkleView;

  public DogumBildirimFormuEkleActivity_ViewBinding(DogumBildirimFormuEkleActivity target) {
    // With the decor view as the root, any view in the activity's window can be found; the content
    // view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DogumBildirimFormuEkleActivity_ViewBinding(final DogumBildirimFormuEkleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the ID or the view is not of the stated class; the quoted
    // text names the field in that error message.
    target.linearLayoutBildirim = Utils.findRequiredViewAsType(source, R.id.linearLayoutBildirim, "field 'linearLayoutBildirim'", LinearLayout.class);
    target.spinnerEbeAdı = Utils.findRequiredViewAsType(source, R.id.spinnerEbeAdı, "field 'spinnerEbeAdı'", SearchableSpinner.class);
    target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
    target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
    target.tv_dusmeAd = Utils.findRequiredViewAsType(source, R.id.tv_dusmeAd, "field 'tv_dusmeAd'", TextView.class);
    target.spinnerCinsiyet = Utils.findRequiredViewAsType(source, R.id.spinnerCinsiyet, "field 'spinnerCinsiyet'", Spinner.class);
    target.spinnerDSekli = Utils.findRequiredViewAsType(source, R.id.spinnerDSekli, "field 'spinnerDSekli'", Spinner.class);
    target.spinnerBebekDurum = Utils.findRequiredViewAsType(source, R.id.spinnerBebekDurum, "field 'spinnerBebekDurum'", Spinner.class);
    target.spinnerDKonumu = Utils.findRequiredViewAsType(source, R.id.spinnerDKonumu, "field 'spinnerDKonumu'", Spinner.class);
    target.spinnerDSırası = Utils.findRequiredViewAsType(source, R.id.spinnerDSırası, "field 'spinnerDSırası'", Spinner.class);
    target.spinnertravma = Utils.findRequiredViewAsType(source, R.id.spinnertravma, "field 'spinnertravma'", Spinner.class);
    target.spnnrsaat = Utils.findRequiredViewAsType(source, R.id.spnnrsaat, "field 'spnnrsaat'", Spinner.class);
    target.txtbasCevresi = Utils.findRequiredViewAsType(source, R.id.txtbasCevresi, "field 'txtbasCevresi'", EditText.class);
    // Fetched untyped first because one view serves both a field and a click method; castView then
    // checks it against TextView.
    view = Utils.findRequiredView(source, R.id.txtDogumTarihi, "field 'txtDogumTarihi' and method 'txtDogumTarihi'");
    target.txtDogumTarihi = Utils.castView(view, R.id.txtDogumTarihi, "field 'txtDogumTarihi'", TextView.class);
    txtDogumTarihiView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not open the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtDogumTarihi();
      }
    });
    target.txtdogumSayisi = Utils.findRequiredViewAsType(source, R.id.txtdogumSayisi, "field 'txtdogumSayisi'", EditText.class);
    target.txtbabaAdi = Utils.findRequiredViewAsType(source, R.id.txtbabaAdi, "field 'txtbabaAdi'", EditText.class);
    target.txtKacHaftalik = Utils.findRequiredViewAsType(source, R.id.txtKacHaftalik, "field 'txtKacHaftalik'", EditText.class);
    target.txtBoy = Utils.findRequiredViewAsType(source, R.id.txtBoy, "field 'txtBoy'", EditText.class);
    target.txtbebekAdı = Utils.findRequiredViewAsType(source, R.id.txtbebekAdı, "field 'txtbebekAdı'", EditText.class);
    target.txtKilo = Utils.findRequiredViewAsType(source, R.id.txtKilo, "field 'txtKilo'", EditText.class);
    target.txtapgar1 = Utils.findRequiredViewAsType(source, R.id.txtapgar1, "field 'txtapgar1'", EditText.class);
    target.txtapgar5 = Utils.findRequiredViewAsType(source, R.id.txtapgar5, "field 'txtapgar5'", EditText.class);
    // These five fields are bound as Spinner, so the layout must declare a Spinner or a subclass
    // of it for each of these IDs, or the cast fails.
    target.txtdemirTakviyesi = Utils.findRequiredViewAsType(source, R.id.txtdemirTakviyesi, "field 'txtdemirTakviyesi'", Spinner.class);
    target.txtfkuKanAlimi = Utils.findRequiredViewAsType(source, R.id.txtfkuKanAlimi, "field 'txtfkuKanAlimi'", Spinner.class);
    target.txtgormeTaramasi = Utils.findRequiredViewAsType(source, R.id.txtgormeTaramasi, "field 'txtgormeTaramasi'", Spinner.class);
    target.txtvitaminDTakviyesi = Utils.findRequiredViewAsType(source, R.id.txtvitaminDTakviyesi, "field 'txtvitaminDTakviyesi'", Spinner.class);
    target.txtisitmeTaramasi = Utils.findRequiredViewAsType(source, R.id.txtisitmeTaramasi, "field 'txtisitmeTaramasi'", Spinner.class);
    // Bound only for its click; the text names just the method because no field is assigned.
    view = Utils.findRequiredView(source, R.id.btnEkle, "method 'btnEkle'");
    btnEkleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnEkle();
      }
    });
  }

  @Override
  public void unbind() {
    DogumBildirimFormuEkleActivity target = this.target;
    // A second unbind() fails loudly here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the old view hierarchy be released even while the activity object is
    // still referenced.
    target.linearLayoutBildirim = null;
    target.spinnerEbeAdı = null;
    target.tv_islemno = null;
    target.tv_duzmeYasCinsiyet = null;
    target.tv_dusmeAd = null;
    target.spinnerCinsiyet = null;
    target.spinnerDSekli = null;
    target.spinnerBebekDurum = null;
    target.spinnerDKonumu = null;
    target.spinnerDSırası = null;
    target.spinnertravma = null;
    target.spnnrsaat = null;
    target.txtbasCevresi = null;
    target.txtDogumTarihi = null;
    target.txtdogumSayisi = null;
    target.txtbabaAdi = null;
    target.txtKacHaftalik = null;
    target.txtBoy = null;
    target.txtbebekAdı = null;
    target.txtKilo = null;
    target.txtapgar1 = null;
    target.txtapgar5 = null;
    target.txtdemirTakviyesi = null;
    target.txtfkuKanAlimi = null;
    target.txtgormeTaramasi = null;
    target.txtvitaminDTakviyesi = null;
    target.txtisitmeTaramasi = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through the captured target.
    txtDogumTarihiView.setOnClickListener(null);
    txtDogumTarihiView = null;
    btnEkleView.setOnClickListener(null);
    btnEkleView = null;
  }
}
