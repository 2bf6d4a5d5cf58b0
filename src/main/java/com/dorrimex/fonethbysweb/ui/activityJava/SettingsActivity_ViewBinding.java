/*
 * Binds SettingsActivity's layout views into its fields and wires four listeners: debounced click
 * handlers on btnKaydet, btnGeri and Btn_lang, and a checked-change handler on sslSwitch. The
 * constructor looks each view up by id, casts it to the field's type and assigns it to the target.
 * It also keeps its own reference to each view that carries a listener, so unbind can later detach
 * that listener. unbind nulls every bound field and removes the listeners, and it may be called
 * only once.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SettingsActivity target;

  /**
   * This field and the three below hold the views that carry listeners, so unbind can remove each
   * listener from the same view it was set on.
   */
  private View btnKaydetClickView;

  private View btnGeriClickView;

  private View btnLangClickView;

  private View sslSwitchChangeView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.settingsRelativeLayout, "field 'settingsLayout'", RelativeLayout.class);
    target.Lay_transparent = Utils.findRequiredViewAsType(source, R.id.Lay_transparent, "field 'Lay_transparent'", LinearLayout.class);
    // One view backs both the btnKaydet field and the click method, so it is looked up once with a
    // combined description and then cast separately.
    view = Utils.findRequiredView(source, R.id.kaydet, "field 'btnKaydet' and method 'onClickBtnKaydet'");
    target.btnKaydet = Utils.castView(view, R.id.kaydet, "field 'btnKaydet'", Button.class);
    btnKaydetClickView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnKaydet();
      }
    });
    view = Utils.findRequiredView(source, R.id.geriDon, "field 'btnGeri' and method 'onClickBtnGeri'");
    target.btnGeri = Utils.castView(view, R.id.geriDon, "field 'btnGeri'", Button.class);
    btnGeriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnGeri();
      }
    });
    target.txtHbysIp = Utils.findRequiredViewAsType(source, R.id.txtHbysIp, "field 'txtHbysIp'", EditText.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Btn_lang, "field 'Btn_lang' and method 'Btn_lang'");
    target.Btn_lang = Utils.castView(view, R.id.Btn_lang, "field 'Btn_lang'", Button.class);
    btnLangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Btn_lang();
      }
    });
    target.txtHbysPort = Utils.findRequiredViewAsType(source, R.id.txtHbysPort, "field 'txtHbysPort'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ssl, "field 'sslSwitch' and method 'changeTestSwi'");
    target.sslSwitch = Utils.castView(view, R.id.ssl, "field 'sslSwitch'", SwitchCompat.class);
    sslSwitchChangeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.changeTestSwi();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // The first call clears this.target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsLayout = null;
    target.Lay_transparent = null;
    target.btnKaydet = null;
    target.btnGeri = null;
    target.txtHbysIp = null;
    target.textViewInfo = null;
    target.info = null;
    target.Btn_lang = null;
    target.txtHbysPort = null;
    target.sslSwitch = null;

    // The stored view references let the listeners be removed even though the target's fields were
    // nulled just above.
    btnKaydetClickView.setOnClickListener(null);
    btnKaydetClickView = null;
    btnGeriClickView.setOnClickListener(null);
    btnGeriClickView = null;
    btnLangClickView.setOnClickListener(null);
    btnLangClickView = null;
    ((CompoundButton) sslSwitchChangeView).setOnCheckedChangeListener(null);
    sslSwitchChangeView = null;
  }
}
