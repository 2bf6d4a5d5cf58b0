/*
 * Links KendiIlaclariFragment's annotated fields and click handler to the views inside a layout,
 * and undoes that link on unbind. The constructor looks up each view by id, fails if a view is
 * missing or has the wrong type, and routes clicks on btnAramaYap to the fragment's btnAramaYap
 * method.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;

public class KendiIlaclariFragment_ViewBinding implements Unbinder {
  private KendiIlaclariFragment target;

  private View btnAramaYapView;

  @UiThread
  public KendiIlaclariFragment_ViewBinding(final KendiIlaclariFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field named in its message when the id is absent from
    // source, so a layout missing any of these views fails at binding time.
    target.lstView = Utils.findRequiredViewAsType(source, R.id.lstView, "field 'lstView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAramaYap, "field 'btnAramaYap' and method 'btnAramaYap'");
    target.btnAramaYap = Utils.castView(view, R.id.btnAramaYap, "field 'btnAramaYap'", Button.class);
    // The button is kept so that unbind can detach its listener after the fragment's fields are
    // cleared.
    btnAramaYapView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnAramaYap(clicked);
      }
    });
    target.edtStokArama = Utils.findRequiredViewAsType(source, R.id.edtStokArama, "field 'edtStokArama'", EditText.class);
    target.kendi_ilaclari_layout = Utils.findRequiredViewAsType(source, R.id.kedni_ilaclari_layout, "field 'kendi_ilaclari_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KendiIlaclariFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstView = null;
    target.btnAramaYap = null;
    target.edtStokArama = null;
    target.kendi_ilaclari_layout = null;
    target.swipeRefreshLayout = null;

    btnAramaYapView.setOnClickListener(null);
    btnAramaYapView = null;
  }
}
