/*
 * Looks up nineteen views of PoliklinikDetayActivity's detail screen by id and stores them in the
 * activity's fields; unbind sets the same fields back to null. No listeners are attached, so
 * unbind has nothing to detach. The one-argument constructor searches the activity's decor view,
 * so setContentView must have run before binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PoliklinikDetayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; once it is null, a second unbind is detected.
   */
  private PoliklinikDetayActivity target;

  public PoliklinikDetayActivity_ViewBinding(PoliklinikDetayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field, when the id is missing or the view
   * is not of the given class. A layout change therefore fails at bind time.
   */
  public PoliklinikDetayActivity_ViewBinding(PoliklinikDetayActivity target, View source) {
    this.target = target;

    target.hastaDetayLayout = Utils.findRequiredViewAsType(source, R.id.hastaDetay_poliklinik, "field 'hastaDetayLayout'", ScrollView.class);
    // The id decides the match, so the generically named layout field receives the view with id
    // lnrGorevTalep.
    target.layout = Utils.findRequiredViewAsType(source, R.id.lnrGorevTalep, "field 'layout'", LinearLayout.class);
    target.txtIslemNo = Utils.findRequiredViewAsType(source, R.id.txtIslemNo, "field 'txtIslemNo'", TextView.class);
    target.tv_digerbilgiler = Utils.findRequiredViewAsType(source, R.id.tv_digerbilgiler, "field 'tv_digerbilgiler'", TextView.class);
    target.txtTcNo = Utils.findRequiredViewAsType(source, R.id.txtTcNo, "field 'txtTcNo'", TextView.class);
    target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
    target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
    target.txtVakaTuru = Utils.findRequiredViewAsType(source, R.id.txtVakaTuru, "field 'txtVakaTuru'", TextView.class);
    target.txtSinifi = Utils.findRequiredViewAsType(source, R.id.txtSinifi, "field 'txtSinifi'", TextView.class);
    target.txtTaniBilgi = Utils.findRequiredViewAsType(source, R.id.txtTaniBilgi, "field 'txtTaniBilgi'", TextView.class);
    target.txtProtokolNo = Utils.findRequiredViewAsType(source, R.id.txtProtokolNo, "field 'txtProtokolNo'", TextView.class);
    target.txtSevkTarihi = Utils.findRequiredViewAsType(source, R.id.txtSevkTarihi, "field 'txtSevkTarihi'", TextView.class);
    target.txtKabulTarihi = Utils.findRequiredViewAsType(source, R.id.txtKabulTarihi, "field 'txtKabulTarihi'", TextView.class);
    target.txtBirim = Utils.findRequiredViewAsType(source, R.id.txtBirim, "field 'txtBirim'", TextView.class);
    target.txtDoktor = Utils.findRequiredViewAsType(source, R.id.txtDoktor, "field 'txtDoktor'", TextView.class);
    target.txtTriaj = Utils.findRequiredViewAsType(source, R.id.txtTriaj, "field 'txtTriaj'", TextView.class);
    target.imgHastaCinsiyet = Utils.findRequiredViewAsType(source, R.id.imgHastaCinsiyet, "field 'imgHastaCinsiyet'", ImageView.class);
    // The check is against android.widget.SearchView, and the support-library SearchView is not a
    // subclass of it. The layout must therefore use the framework class.
    target.menuSearch = Utils.findRequiredViewAsType(source, R.id.menuSearch, "field 'menuSearch'", SearchView.class);
    // Likewise, the view must be the support v7 RecyclerView imported above.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PoliklinikDetayActivity target = this.target;
    // Reading into a local and clearing this.target first makes a repeated call throw instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hastaDetayLayout = null;
    target.layout = null;
    target.txtIslemNo = null;
    target.tv_digerbilgiler = null;
    target.txtTcNo = null;
    target.txtYasCinsiyet = null;
    target.txtKanGurubu = null;
    target.txtVakaTuru = null;
    target.txtSinifi = null;
    target.txtTaniBilgi = null;
    target.txtProtokolNo = null;
    target.txtSevkTarihi = null;
    target.txtKabulTarihi = null;
    target.txtBirim = null;
    target.txtDoktor = null;
    target.txtTriaj = null;
    target.imgHastaCinsiyet = null;
    target.menuSearch = null;
    target.recyclerView = null;
  }
}
