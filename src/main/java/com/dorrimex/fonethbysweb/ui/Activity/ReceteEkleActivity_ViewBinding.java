/*
 * Connects a ReceteEkleActivity to the views in its layout. The constructor looks up each required
 * view by id, casts it to the declared widget type and stores it in one of the activity's fields.
 * It also attaches click listeners that forward to activity methods. Each of the seven views that
 * gets a listener is also kept here, so unbind can detach it later. unbind may run only once after
 * binding; it clears the activity's view fields and removes every listener, so the views stop
 * referring to the activity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class ReceteEkleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private ReceteEkleActivity target;

  /**
   * Each view that received a click listener is held here so unbind can remove the listener. For
   * btnReceteTamam, btnReceteDevam and btnReceteDevam_ilac these fields are the only reference,
   * because the activity has no field for them.
   */
  private View view7f080147;

  private View view7f0800ea;

  private View view7f0800e7;

  private View view7f0800a8;

  private View view7f080070;

  private View view7f0800a1;

  private View view7f0800ab;

  public ReceteEkleActivity_ViewBinding(ReceteEkleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ReceteEkleActivity_ViewBinding(final ReceteEkleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message uses the quoted description
    // naming the field and the method. castView then throws if the view is not a LinearLayout. The
    // same view fills the field and receives the click handler.
    view = Utils.findRequiredView(source, R.id.lnrGorevTalep, "field 'lnrGorevTalep' and method 'lnrGorevTalep'");
        target.lnrGorevTalep = Utils.castView(view, R.id.lnrGorevTalep, "field 'lnrGorevTalep'", LinearLayout.class);
        view7f080147 = view;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // click just handled, which guards against rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.lnrGorevTalep(p0);
          }
        });
    // Views without a handler are found and cast in one step. A missing id or a wrong type throws
    // here, and the rest of the binding does not run.
    target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", RelativeLayout.class);
    target.txtExpandleButtonKons = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonKons, "field 'txtExpandleButtonKons'", TextView.class);
    target.txtExpandleButtonTani = Utils.findRequiredViewAsType(source, R.id.txtExpandleButtonTani, "field 'txtExpandleButtonTani'", TextView.class);
    target.txtExpandleButton = Utils.findRequiredViewAsType(source, R.id.txtExpandleButton, "field 'txtExpandleButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tarihLayout, "field 'tarihSec' and method 'chooseDate'");
    target.tarihSec = Utils.castView(view, R.id.tarihLayout, "field 'tarihSec'", LinearLayout.class);
    view7f0800ea = view;
    // chooseDate takes no argument, so the clicked view is not passed on. saatLayout below works
    // the same way with chooseTime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.saatLayout, "field 'saatSec' and method 'chooseTime'");
    target.saatSec = Utils.castView(view, R.id.saatLayout, "field 'saatSec'", LinearLayout.class);
    view7f0800e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    target.txtTarihSec = Utils.findRequiredViewAsType(source, R.id.txtTarihSec, "field 'txtTarihSec'", TextView.class);
    target.txtTarihYaz = Utils.findRequiredViewAsType(source, R.id.txtTarihYaz, "field 'txtTarihYaz'", TextView.class);
    target.txtSaatSec = Utils.findRequiredViewAsType(source, R.id.txtSaatSec, "field 'txtSaatSec'", TextView.class);
    target.txtSaatYaz = Utils.findRequiredViewAsType(source, R.id.txtSaatYaz, "field 'txtSaatYaz'", TextView.class);
    target.spnReceteTuru = Utils.findRequiredViewAsType(source, R.id.spnReceteTuru, "field 'spnReceteTuru'", Spinner.class);
    target.spnReceteAltTuru = Utils.findRequiredViewAsType(source, R.id.spnReceteAltTuru, "field 'spnReceteAltTuru'", Spinner.class);
    target.spnAciklamaTuru = Utils.findRequiredViewAsType(source, R.id.spnAciklamaTuru, "field 'spnAciklamaTuru'", Spinner.class);
    target.edtReceteAciklama = Utils.findRequiredViewAsType(source, R.id.edtReceteAciklama, "field 'edtReceteAciklama'", EditText.class);
    // The field is named btnSec, but clicks go to btnTaniSec, which receives the clicked button.
    view = Utils.findRequiredView(source, R.id.btnSec, "field 'btnSec' and method 'btnTaniSec'");
    target.btnSec = Utils.castView(view, R.id.btnSec, "field 'btnSec'", Button.class);
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTaniSec(p0);
      }
    });
    // btnKabul is only stored and gets no listener, so it has no matching view field here for
    // unbind to detach.
    target.btnKabul = Utils.findRequiredViewAsType(source, R.id.btnKabul, "field 'btnKabul'", Button.class);
    target.edtTaniKod = Utils.findRequiredViewAsType(source, R.id.edtTaniKod, "field 'edtTaniKod'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.spnIlacFiltre = Utils.findRequiredViewAsType(source, R.id.spnIlacFiltre, "field 'spnIlacFiltre'", SearchableSpinner.class);
    target.lstIlaclarim = Utils.findRequiredViewAsType(source, R.id.lstIlaclarim, "field 'lstIlaclarim'", ListView.class);
    // The description names only a method, because the activity has no field for this button.
    // view7f080070 is therefore the only handle unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.btnReceteTamam, "method 'btnReceteTamam'");
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReceteTamam();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReceteDevam, "method 'btnReceteDevam'");
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReceteDevam(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReceteDevam_ilac, "method 'btnReceteDevam_ilac'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReceteDevam_ilac(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and nulls this.target before clearing anything. A second call then finds
    // null and throws instead of touching the views again.
    ReceteEkleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 21 fields the constructor set, so the activity stops holding the views after
    // unbinding.
    target.lnrGorevTalep = null;
    target.hastaDetayLayout = null;
    target.txtExpandleButtonKons = null;
    target.txtExpandleButtonTani = null;
    target.txtExpandleButton = null;
    target.tarihSec = null;
    target.saatSec = null;
    target.txtTarihSec = null;
    target.txtTarihYaz = null;
    target.txtSaatSec = null;
    target.txtSaatYaz = null;
    target.spnReceteTuru = null;
    target.spnReceteAltTuru = null;
    target.spnAciklamaTuru = null;
    target.edtReceteAciklama = null;
    target.btnSec = null;
    target.btnKabul = null;
    target.edtTaniKod = null;
    target.recyclerView = null;
    target.spnIlacFiltre = null;
    target.lstIlaclarim = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // to the activity. The stored view reference is then dropped as well.
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
  }
}
