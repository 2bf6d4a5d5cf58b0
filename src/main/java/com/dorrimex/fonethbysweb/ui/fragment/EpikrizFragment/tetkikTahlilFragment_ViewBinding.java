/*
 * Connects tetkikTahlilFragment to its inflated layout. The constructor looks up each required
 * view, fills the fragment's nine view fields and gives nine views a click listener that calls the
 * matching fragment method. Each clicked view is kept in its own field so unbind() can detach its
 * listener later. unbind() clears the fragment's fields and those listeners, and it can run only
 * once per binding.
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

/**
 * Keeps target until unbind() so the click listeners and the clean-up can reach the fragment.
 */
public class tetkikTahlilFragment_ViewBinding implements Unbinder {
  private tetkikTahlilFragment target;

  /**
   * One field per clicked view, kept only so unbind() can remove its listener.
   */
  private View view2131296291;

  private View view2131297215;

  private View view2131297030;

  private View view2131296470;

  private View view2131296473;

  private View view2131296466;

  private View view2131296495;

  private View view2131296499;

  private View view2131296491;

  /**
   * Runs when ButterKnife.bind(this, view) is called in onCreateView, so the fragment's fields are
   * filled before that method goes on.
   */
  public tetkikTahlilFragment_ViewBinding(final tetkikTahlilFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type; the quoted text names the field in that error.
    target.ed_Laboratuvar = Utils.findRequiredViewAsType(source, R.id.ed_Laboratuvar, "field 'ed_Laboratuvar'", EditText.class);
    target.ed_patoloji = Utils.findRequiredViewAsType(source, R.id.ed_patoloji, "field 'ed_patoloji'", EditText.class);
    target.ed_kanUrun = Utils.findRequiredViewAsType(source, R.id.ed_kanUrun, "field 'ed_kanUrun'", EditText.class);
    target.tv_Laboratuvar = Utils.findRequiredViewAsType(source, R.id.tv_Laboratuvar, "field 'tv_Laboratuvar'", TextView.class);
    target.tv_patoloji = Utils.findRequiredViewAsType(source, R.id.tv_patoloji, "field 'tv_patoloji'", TextView.class);
    target.tv_kanUrun = Utils.findRequiredViewAsType(source, R.id.tv_kanUrun, "field 'tv_kanUrun'", TextView.class);
    target.expandableLaboratuvar = Utils.findRequiredViewAsType(source, R.id.expandableLaboratuvar, "field 'expandableLaboratuvar'", ExpandableRelativeLayout.class);
    target.expandablepatoloji = Utils.findRequiredViewAsType(source, R.id.expandablepatoloji, "field 'expandablepatoloji'", ExpandableRelativeLayout.class);
    target.expandablekanUrun = Utils.findRequiredViewAsType(source, R.id.expandablekanUrun, "field 'expandablekanUrun'", ExpandableRelativeLayout.class);
    // The local view is reused for each click target; the field copy is what unbind() uses.
    view = Utils.findRequiredView(source, R.id.LaboratuvarLay, "method 'LaboratuvarLay'");
    view2131296291 = view;
    // ButterKnife's debouncing listener drops a click that comes while the previous one is still
    // being handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LaboratuvarLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.patolojiLay, "method 'patolojiLay'");
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.patolojiLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.kanUrunLay, "method 'kanUrunLay'");
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kanUrunLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_lab, "method 'btn_getHistory_lab'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_lab();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_patoloji, "method 'btn_getHistory_patoloji'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_patoloji();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getHistory_kanUrun, "method 'btn_getHistory_kanUrun'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_getHistory_kanUrun();
      }
    });
    // btn_reply_lab is routed to btn_reply_sikayet, the handler that clears ed_Laboratuvar.
    view = Utils.findRequiredView(source, R.id.btn_reply_lab, "method 'btn_reply_sikayet'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_sikayet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_patoloji, "method 'btn_reply_patoloji'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_patoloji();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reply_kanUrun, "method 'btn_reply_kanUrun'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_reply_kanUrun();
      }
    });
  }

  @Override
  public void unbind() {
    tetkikTahlilFragment target = this.target;
    // A second call finds target null and throws, so unbind() may run only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null until it is bound again.
    target.ed_Laboratuvar = null;
    target.ed_patoloji = null;
    target.ed_kanUrun = null;
    target.tv_Laboratuvar = null;
    target.tv_patoloji = null;
    target.tv_kanUrun = null;
    target.expandableLaboratuvar = null;
    target.expandablepatoloji = null;
    target.expandablekanUrun = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view field is cleared.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
