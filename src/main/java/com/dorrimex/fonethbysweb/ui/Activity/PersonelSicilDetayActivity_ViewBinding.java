/*
 * Copies view references from the activity's layout into fields of PersonelSicilDetayActivity, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view,
 * so setContentView must already have run. The two-argument constructor does every lookup. unbind
 * can succeed only once per binding, because its first call drops the stored target.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PersonelSicilDetayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; once it is null, a second unbind is
   * detected.
   */
  private PersonelSicilDetayActivity target;

  public PersonelSicilDetayActivity_ViewBinding(PersonelSicilDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing from source, and the message
   * names the field. The AsType variants also throw when the view is not of the given class. A
   * layout that drops or retypes one of these views therefore fails here, not later in the
   * activity.
   */
  public PersonelSicilDetayActivity_ViewBinding(PersonelSicilDetayActivity target, View source) {
    this.target = target;

    target.txtPersonelAdiSoyadi = Utils.findRequiredViewAsType(source, R.id.txtPersonelAdiSoyadi, "field 'txtPersonelAdiSoyadi'", TextView.class);
    target.txtPersonelBrans = Utils.findRequiredViewAsType(source, R.id.txtPersonelBrans, "field 'txtPersonelBrans'", TextView.class);
    target.txtPersonelTc = Utils.findRequiredViewAsType(source, R.id.txtPersonelTc, "field 'txtPersonelTc'", TextView.class);
    // Fields are matched by id, not by name: txtPersonelKadrosu gets the view with id txtKadrosu,
    // and lstIzinOzet below gets lstGecmisIzin.
    target.txtPersonelKadrosu = Utils.findRequiredViewAsType(source, R.id.txtKadrosu, "field 'txtPersonelKadrosu'", TextView.class);
    target.txtKurumSicilNo = Utils.findRequiredViewAsType(source, R.id.txtKurumSicilNo, "field 'txtKurumSicilNo'", TextView.class);
    target.txtDiplomaNo = Utils.findRequiredViewAsType(source, R.id.txtDiplomaNo, "field 'txtDiplomaNo'", TextView.class);
    target.txtDerecesi = Utils.findRequiredViewAsType(source, R.id.txtDerecesi, "field 'txtDerecesi'", TextView.class);
    target.txtEmekliScilNo = Utils.findRequiredViewAsType(source, R.id.txtEmekliScilNo, "field 'txtEmekliScilNo'", TextView.class);
    target.txtTerfiTarihi = Utils.findRequiredViewAsType(source, R.id.txtTerfiTarihi, "field 'txtTerfiTarihi'", TextView.class);
    target.personelSicilLayout = Utils.findRequiredViewAsType(source, R.id.personel_sicil_detay, "field 'personelSicilLayout'", LinearLayout.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ImageView.class);
    // These fields are plain View, so any view with the id is accepted without a type check.
    target.viewAdiSoyadi = Utils.findRequiredView(source, R.id.viewAdiSoyadi, "field 'viewAdiSoyadi'");
    target.viewTc = Utils.findRequiredView(source, R.id.viewTc, "field 'viewTc'");
    target.viewBrans = Utils.findRequiredView(source, R.id.viewBrans, "field 'viewBrans'");
    target.viewDiploma = Utils.findRequiredView(source, R.id.viewDiploma, "field 'viewDiploma'");
    target.viewEmekli = Utils.findRequiredView(source, R.id.viewEmekli, "field 'viewEmekli'");
    target.viewTerfiTarihi = Utils.findRequiredView(source, R.id.viewTerfiTarihi, "field 'viewTerfiTarihi'");
    target.viewKadrosu = Utils.findRequiredView(source, R.id.viewKadrosu, "field 'viewKadrosu'");
    target.lstIzinOzet = Utils.findRequiredViewAsType(source, R.id.lstGecmisIzin, "field 'lstIzinOzet'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields, so a repeated
    // call throws instead of running twice.
    PersonelSicilDetayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references, and code that reads these fields sees
    // null.
    target.txtPersonelAdiSoyadi = null;
    target.txtPersonelBrans = null;
    target.txtPersonelTc = null;
    target.txtPersonelKadrosu = null;
    target.txtKurumSicilNo = null;
    target.txtDiplomaNo = null;
    target.txtDerecesi = null;
    target.txtEmekliScilNo = null;
    target.txtTerfiTarihi = null;
    target.personelSicilLayout = null;
    target.profile = null;
    target.viewAdiSoyadi = null;
    target.viewTc = null;
    target.viewBrans = null;
    target.viewDiploma = null;
    target.viewEmekli = null;
    target.viewTerfiTarihi = null;
    target.viewKadrosu = null;
    target.lstIzinOzet = null;
  }
}
