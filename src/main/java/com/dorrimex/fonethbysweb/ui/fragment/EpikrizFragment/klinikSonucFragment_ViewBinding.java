/*
 * Wires a klinikSonucFragment to its inflated layout. The constructor looks up ten
 * ExpandableRelativeLayout, ten TextView and ten EditText views by resource id and stores them
 * directly in the fragment's fields. It then attaches click listeners to thirty more views, and
 * each listener forwards the click to a no-argument method on the fragment. unbind() reverses all
 * of this by nulling the fragment's view fields and detaching every listener. The constructor
 * needs a view tree that contains every id it looks up, and unbind() may run only once afterwards,
 * because a second call throws.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class klinikSonucFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() runs and is null afterwards, which is how unbind()
   * detects a repeated call.
   */
  private klinikSonucFragment target;

  /**
   * Click targets are kept here only so that unbind() can remove their listeners, since the
   * fragment never receives these references. The ten section header views come first, followed by
   * the twenty history and reply buttons.
   */
  private View sikayetLay;

  private View hikayeLay;

  private View ozgecmisLay;

  private View fizikselLay;

  private View klinikLay;

  private View tedaviUygLay;

  private View karartedaviLay;

  private View taniLay;

  private View konsLay;

  private View dogumLay;

  /**
   * Ten getHistory and reply pairs, one pair per section, in the same section order as the header
   * views above.
   */
  private View btn_getHistory_sikayet;

  private View btn_reply_sikayet;

  private View btn_getHistory_hikaye;

  private View btn_reply_hikaye;

  private View btn_getHistory_ozgecmis;

  private View btn_reply_ozgecmis;

  private View btn_getHistory_fiziksel;

  private View btn_reply_fiziksel;

  private View btn_getHistory_klinik;

  private View btn_reply_klinik;

  private View btn_getHistory_tedavi;

  private View btn_reply_tedavi;

  private View btn_getHistory_kararTedavi;

  private View btn_reply_kararTedavi;

  private View btn_getHistory_tani;

  private View btn_reply_tani;

  private View btn_getHistory_konsultasyon;

  private View btn_reply_konsultasyon;

  private View btn_getHistory_dogum;

  private View btn_reply_dogum;

  /**
   * target is final because every anonymous listener below captures it, and source is the root of
   * the inflated layout that is searched for every id.
   */
  public klinikSonucFragment_ViewBinding(final klinikSonucFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field in its message, if the id
    // is absent from source or the view is not of the given class. An exception here leaves the
    // fields already assigned on the fragment and returns no binding object that could unbind
    // them.
    target.expandablekonsultasyon = Utils.findRequiredViewAsType(source, R.id.expandablekonsultasyon, "field 'expandablekonsultasyon'", ExpandableRelativeLayout.class);
    target.expandableLayout2 = Utils.findRequiredViewAsType(source, R.id.expandableLayout2, "field 'expandableLayout2'", ExpandableRelativeLayout.class);
    target.expandableHikaye = Utils.findRequiredViewAsType(source, R.id.expandableHikaye, "field 'expandableHikaye'", ExpandableRelativeLayout.class);
    target.expandableozgecmis = Utils.findRequiredViewAsType(source, R.id.expandableozgecmis, "field 'expandableozgecmis'", ExpandableRelativeLayout.class);
    target.expandablefiziksel = Utils.findRequiredViewAsType(source, R.id.expandablefiziksel, "field 'expandablefiziksel'", ExpandableRelativeLayout.class);
    target.expandableklinik = Utils.findRequiredViewAsType(source, R.id.expandableklinik, "field 'expandableklinik'", ExpandableRelativeLayout.class);
    target.expandabletedavi = Utils.findRequiredViewAsType(source, R.id.expandabletedavi, "field 'expandabletedavi'", ExpandableRelativeLayout.class);
    target.expandablekarar = Utils.findRequiredViewAsType(source, R.id.expandablekarar, "field 'expandablekarar'", ExpandableRelativeLayout.class);
    target.expandabletani = Utils.findRequiredViewAsType(source, R.id.expandabletani, "field 'expandabletani'", ExpandableRelativeLayout.class);
    target.expandabledogum = Utils.findRequiredViewAsType(source, R.id.expandabledogum, "field 'expandabledogum'", ExpandableRelativeLayout.class);
    // Section title TextViews. The fragment also has methods with several of these same names,
    // such as tv_sikayet and tv_tani, and those methods are the click handlers bound further down,
    // separate from these fields.
    target.tv_sikayet = Utils.findRequiredViewAsType(source, R.id.tv_sikayet, "field 'tv_sikayet'", TextView.class);
    target.tv_hikaye = Utils.findRequiredViewAsType(source, R.id.tv_hikaye, "field 'tv_hikaye'", TextView.class);
    target.tv_ozgecmis = Utils.findRequiredViewAsType(source, R.id.tv_ozgecmis, "field 'tv_ozgecmis'", TextView.class);
    target.tv_fizikselMuayene = Utils.findRequiredViewAsType(source, R.id.tv_fizikselMuayene, "field 'tv_fizikselMuayene'", TextView.class);
    target.tv_klinikIzlem = Utils.findRequiredViewAsType(source, R.id.tv_klinikIzlem, "field 'tv_klinikIzlem'", TextView.class);
    target.tv_karartedavi = Utils.findRequiredViewAsType(source, R.id.tv_karartedavi, "field 'tv_karartedavi'", TextView.class);
    target.tv_tedavi = Utils.findRequiredViewAsType(source, R.id.tv_tedavi, "field 'tv_tedavi'", TextView.class);
    target.tv_tani = Utils.findRequiredViewAsType(source, R.id.tv_tani, "field 'tv_tani'", TextView.class);
    target.tv_kons = Utils.findRequiredViewAsType(source, R.id.tv_kons, "field 'tv_kons'", TextView.class);
    target.tv_dogumBilgileri = Utils.findRequiredViewAsType(source, R.id.tv_dogumBilgileri, "field 'tv_dogumBilgileri'", TextView.class);
    // Editable text boxes, one per section; three of them use the edt_ prefix instead of ed_, and
    // each field name matches its id exactly.
    target.ed_sikayet = Utils.findRequiredViewAsType(source, R.id.ed_sikayet, "field 'ed_sikayet'", EditText.class);
    target.ed_hikaye = Utils.findRequiredViewAsType(source, R.id.ed_hikaye, "field 'ed_hikaye'", EditText.class);
    target.ed_ozgecmis = Utils.findRequiredViewAsType(source, R.id.ed_ozgecmis, "field 'ed_ozgecmis'", EditText.class);
    target.ed_fiziksel = Utils.findRequiredViewAsType(source, R.id.ed_fiziksel, "field 'ed_fiziksel'", EditText.class);
    target.ed_klinik = Utils.findRequiredViewAsType(source, R.id.ed_klinik, "field 'ed_klinik'", EditText.class);
    target.ed_kararTedavi = Utils.findRequiredViewAsType(source, R.id.ed_kararTedavi, "field 'ed_kararTedavi'", EditText.class);
    target.ed_tedavi = Utils.findRequiredViewAsType(source, R.id.ed_tedavi, "field 'ed_tedavi'", EditText.class);
    target.edt_tani = Utils.findRequiredViewAsType(source, R.id.edt_tani, "field 'edt_tani'", EditText.class);
    target.edt_konsultasyon = Utils.findRequiredViewAsType(source, R.id.edt_konsultasyon, "field 'edt_konsultasyon'", EditText.class);
    target.edt_dogum = Utils.findRequiredViewAsType(source, R.id.edt_dogum, "field 'edt_dogum'", EditText.class);
    // Unlike the field lookups, findRequiredView does no type check, because only
    // setOnClickListener is needed. The single local view variable is reused for every click
    // target below.
    View view = Utils.findRequiredView(source, R.id.sikayetLay, "method 'tv_sikayet'");
    sikayetLay = view;
    // DebouncingOnClickListener runs doClick for a click and then ignores further clicks until the
    // main thread has processed a re-enable step it posts. Its enabled flag is shared by every
    // instance, so a near-simultaneous click on any other bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The sikayetLay header calls tv_sikayet() rather than a method named after the layout. Of
        // the ten headers, only hikayeLay, ozgecmisLay and fizikselLay have handlers that share
        // the layout's own name.
        target.tv_sikayet();
      }
    });
    view = Utils.findRequiredView(source, R.id.hikayeLay, "method 'hikayeLay'");
    hikayeLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hikayeLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ozgecmisLay, "method 'ozgecmisLay'");
    ozgecmisLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ozgecmisLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.fizikselLay, "method 'fizikselLay'");
    fizikselLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fizikselLay();
      }
    });
    // klinikLay forwards to tv_klinikIzlem(), and every header from here through dogumLay forwards
    // to a method named like its section's title field. A handler renamed in the fragment must
    // therefore be renamed both in this call and in the quoted description string.
    view = Utils.findRequiredView(source, R.id.klinikLay, "method 'tv_klinikIzlem'");
    klinikLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_klinikIzlem();
      }
    });
    // tedaviUygLay is bound under an id whose stem differs from its handler tv_tedavi(), so the id
    // and the handler cannot be matched by name alone.
    view = Utils.findRequiredView(source, R.id.tedaviUygLay, "method 'tv_tedavi'");
    tedaviUygLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tedavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.karartedaviLay, "method 'tv_karartedavi'");
    karartedaviLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_karartedavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.taniLay, "method 'tv_tani'");
    taniLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tani();
      }
    });
    view = Utils.findRequiredView(source, R.id.konsLay, "method 'tv_kons'");
    konsLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_kons();
      }
    });
    view = Utils.findRequiredView(source, R.id.dogumLay, "method 'tv_dogumBilgileri'");
    dogumLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_dogumBilgileri();
      }
    });
    // From here the twenty buttons follow in pairs, with getHistory first and then reply for each
    // section. Each handler has exactly the same name as its id and its field.
    view = Utils.findRequiredView(source, R.id.btn_getHistory_sikayet, "method 'btn_getHistory_sikayet'");
    btn_getHistory_sikayet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_sikayet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_sikayet, "method 'btn_reply_sikayet'");
    btn_reply_sikayet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_sikayet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_hikaye, "method 'btn_getHistory_hikaye'");
    btn_getHistory_hikaye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_hikaye();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_hikaye, "method 'btn_reply_hikaye'");
    btn_reply_hikaye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_hikaye();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_ozgecmis, "method 'btn_getHistory_ozgecmis'");
    btn_getHistory_ozgecmis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_ozgecmis();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_ozgecmis, "method 'btn_reply_ozgecmis'");
    btn_reply_ozgecmis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_ozgecmis();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_fiziksel, "method 'btn_getHistory_fiziksel'");
    btn_getHistory_fiziksel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_fiziksel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_fiziksel, "method 'btn_reply_fiziksel'");
    btn_reply_fiziksel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_fiziksel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_klinik, "method 'btn_getHistory_klinik'");
    btn_getHistory_klinik = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_klinik();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_klinik, "method 'btn_reply_klinik'");
    btn_reply_klinik = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_klinik();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_tedavi, "method 'btn_getHistory_tedavi'");
    btn_getHistory_tedavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_tedavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_tedavi, "method 'btn_reply_tedavi'");
    btn_reply_tedavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_tedavi();
      }
    });
    // The kararTedavi buttons keep the capital T in their id, field and handler, while the header
    // above uses karartedaviLay and tv_karartedavi in lower case; the two spellings are separate
    // ids in R.
    view = Utils.findRequiredView(source, R.id.btn_getHistory_kararTedavi, "method 'btn_getHistory_kararTedavi'");
    btn_getHistory_kararTedavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_kararTedavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_kararTedavi, "method 'btn_reply_kararTedavi'");
    btn_reply_kararTedavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_kararTedavi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_tani, "method 'btn_getHistory_tani'");
    btn_getHistory_tani = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_tani();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_tani, "method 'btn_reply_tani'");
    btn_reply_tani = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_tani();
      }
    });
    // The konsultasyon buttons use the full word, while the header for the same section uses
    // konsLay and tv_kons.
    view = Utils.findRequiredView(source, R.id.btn_getHistory_konsultasyon, "method 'btn_getHistory_konsultasyon'");
    btn_getHistory_konsultasyon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_konsultasyon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_konsultasyon, "method 'btn_reply_konsultasyon'");
    btn_reply_konsultasyon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_konsultasyon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_dogum, "method 'btn_getHistory_dogum'");
    btn_getHistory_dogum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_dogum();
      }
    });
    // This is the last binding, so if any earlier lookup threw, none of the listeners after that
    // point were attached.
    view = Utils.findRequiredView(source, R.id.btn_reply_dogum, "method 'btn_reply_dogum'");
    btn_reply_dogum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_dogum();
      }
    });
  }

  /**
   * Must be called at most once, and only after the constructor has completed. It clears the
   * fragment's view fields first and then the listeners, in the same order in which they were
   * bound.
   */
  @Override
  public void unbind() {
    klinikSonucFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so this binding drops its fragment reference while the
    // local copy is used for the remaining steps.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected even though the
    // fragment instance itself stays alive. Fragment code that touches these fields after unbind()
    // gets null.
    target.expandablekonsultasyon = null;
    target.expandableLayout2 = null;
    target.expandableHikaye = null;
    target.expandableozgecmis = null;
    target.expandablefiziksel = null;
    target.expandableklinik = null;
    target.expandabletedavi = null;
    target.expandablekarar = null;
    target.expandabletani = null;
    target.expandabledogum = null;
    target.tv_sikayet = null;
    target.tv_hikaye = null;
    target.tv_ozgecmis = null;
    target.tv_fizikselMuayene = null;
    target.tv_klinikIzlem = null;
    target.tv_karartedavi = null;
    target.tv_tedavi = null;
    target.tv_tani = null;
    target.tv_kons = null;
    target.tv_dogumBilgileri = null;
    target.ed_sikayet = null;
    target.ed_hikaye = null;
    target.ed_ozgecmis = null;
    target.ed_fiziksel = null;
    target.ed_klinik = null;
    target.ed_kararTedavi = null;
    target.ed_tedavi = null;
    target.edt_tani = null;
    target.edt_konsultasyon = null;
    target.edt_dogum = null;

    // Each listener captures target, so removing it stops a retained view from keeping the
    // fragment reachable or calling its handlers after unbind(). The field is then nulled so that
    // this binding also drops the view.
    sikayetLay.setOnClickListener(null);
    sikayetLay = null;
    hikayeLay.setOnClickListener(null);
    hikayeLay = null;
    ozgecmisLay.setOnClickListener(null);
    ozgecmisLay = null;
    fizikselLay.setOnClickListener(null);
    fizikselLay = null;
    klinikLay.setOnClickListener(null);
    klinikLay = null;
    tedaviUygLay.setOnClickListener(null);
    tedaviUygLay = null;
    karartedaviLay.setOnClickListener(null);
    karartedaviLay = null;
    taniLay.setOnClickListener(null);
    taniLay = null;
    konsLay.setOnClickListener(null);
    konsLay = null;
    dogumLay.setOnClickListener(null);
    dogumLay = null;
    btn_getHistory_sikayet.setOnClickListener(null);
    btn_getHistory_sikayet = null;
    btn_reply_sikayet.setOnClickListener(null);
    btn_reply_sikayet = null;
    btn_getHistory_hikaye.setOnClickListener(null);
    btn_getHistory_hikaye = null;
    btn_reply_hikaye.setOnClickListener(null);
    btn_reply_hikaye = null;
    btn_getHistory_ozgecmis.setOnClickListener(null);
    btn_getHistory_ozgecmis = null;
    btn_reply_ozgecmis.setOnClickListener(null);
    btn_reply_ozgecmis = null;
    btn_getHistory_fiziksel.setOnClickListener(null);
    btn_getHistory_fiziksel = null;
    btn_reply_fiziksel.setOnClickListener(null);
    btn_reply_fiziksel = null;
    btn_getHistory_klinik.setOnClickListener(null);
    btn_getHistory_klinik = null;
    btn_reply_klinik.setOnClickListener(null);
    btn_reply_klinik = null;
    btn_getHistory_tedavi.setOnClickListener(null);
    btn_getHistory_tedavi = null;
    btn_reply_tedavi.setOnClickListener(null);
    btn_reply_tedavi = null;
    btn_getHistory_kararTedavi.setOnClickListener(null);
    btn_getHistory_kararTedavi = null;
    btn_reply_kararTedavi.setOnClickListener(null);
    btn_reply_kararTedavi = null;
    btn_getHistory_tani.setOnClickListener(null);
    btn_getHistory_tani = null;
    btn_reply_tani.setOnClickListener(null);
    btn_reply_tani = null;
    btn_getHistory_konsultasyon.setOnClickListener(null);
    btn_getHistory_konsultasyon = null;
    btn_reply_konsultasyon.setOnClickListener(null);
    btn_reply_konsultasyon = null;
    btn_getHistory_dogum.setOnClickListener(null);
    btn_getHistory_dogum = null;
    btn_reply_dogum.setOnClickListener(null);
    btn_reply_dogum = null;
  }
}
