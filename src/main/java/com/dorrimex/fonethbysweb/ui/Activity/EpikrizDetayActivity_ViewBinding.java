/*
 * Binds EpikrizDetayActivity's patient header texts, approval spinner, tab pager and expandable
 * panel to views in its layout and wires clicks on two views to the activity's methods. The
 * constructor resolves each id under a root view, casts it and stores it on the activity. The add
 * button and the patient-info row act as both fields and click targets, and are also kept here so
 * that their listeners can be removed later. unbind nulls every field it set and detaches both
 * listeners; it may run only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class EpikrizDetayActivity_ViewBinding implements Unbinder {
  private EpikrizDetayActivity target;

  /**
   * Same view as target.btnEkle, kept so unbind can clear its listener after the field is nulled.
   */
  private View btnEkleClick;
  /**
   * Same view as target.layHastaBilgi, kept for the same reason.
   */
  private View layHastaBilgiClick;

  @UiThread
  public EpikrizDetayActivity_ViewBinding(EpikrizDetayActivity target) {
    // Uses the decor view as root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpikrizDetayActivity_ViewBinding(final EpikrizDetayActivity target, View source) {
    this.target = target;

    target.spn_onayDurumu = Utils.findRequiredViewAsType(source, R.id.spn_onayDurumu, "field 'spn_onayDurumu'", Spinner.class);
    // A single lookup feeds both the Button field and the listener; if the id is missing, the
    // error names the field and the method together.
    View view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'btnEkle'");
    target.btnEkle = Utils.castView(view, R.id.btnEkle, "field 'btnEkle'", Button.class);
    btnEkleClick = view;
    // Debouncing drops a second tap that arrives too soon, so btnEkle is not run twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEkle();
      }
    });
    target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
    target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
    // The patient-info row is a LinearLayout field and also clickable; a click calls layHastaBilgi
    // on the activity.
    view = Utils.findRequiredView(source, R.id.layHastaBilgi, "field 'layHastaBilgi' and method 'layHastaBilgi'");
    target.layHastaBilgi = Utils.castView(view, R.id.layHastaBilgi, "field 'layHastaBilgi'", LinearLayout.class);
    layHastaBilgiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layHastaBilgi();
      }
    });
    target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
    target.hastaAdi = Utils.findRequiredViewAsType(source, R.id.hastaAdi, "field 'hastaAdi'", TextView.class);
    // The ids viewpager and tabs differ from the field names viewPager and tabLayout; this mapping
    // is the only link between them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.eroder_tedavi_layout = Utils.findRequiredViewAsType(source, R.id.eroder_tedavi_layout, "field 'eroder_tedavi_layout'", RelativeLayout.class);
    // The cast fails if the layout declares this id as anything other than
    // ExpandableRelativeLayout.
    target.expandableHastaBilgi = Utils.findRequiredViewAsType(source, R.id.expandableHastaBilgi, "field 'expandableHastaBilgi'", ExpandableRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpikrizDetayActivity target = this.target;
    // A second call throws here instead of calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity holds no views after unbind.
    target.spn_onayDurumu = null;
    target.btnEkle = null;
    target.txtAdSoyad = null;
    target.txtYasCinsiyet = null;
    target.layHastaBilgi = null;
    target.txtKanGurubu = null;
    target.hastaAdi = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.eroder_tedavi_layout = null;
    target.expandableHastaBilgi = null;

    // Clearing the listeners drops the anonymous classes that reference the activity.
    btnEkleClick.setOnClickListener(null);
    btnEkleClick = null;
    layHastaBilgiClick.setOnClickListener(null);
    layHastaBilgiClick = null;
  }
}
