/*
 * Binds the login screen's views to fields of LoginActivity and routes four button clicks to its
 * methods. The constructor looks up each view in the given root and casts it to the field's type.
 * It also keeps the clickable views so that unbind can later detach their listeners. unbind clears
 * every field exactly once, releasing the views from the activity.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Holds the login button only so that unbind can remove its click listener.
   */
  private View view2131296416;

  private View view2131296271;

  private View view2131296446;

  private View view2131297292;

  /**
   * Uses the window's decor view as the root, so views anywhere in the content tree can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and names the field in the message.
    target.kullaniciAdi = Utils.findRequiredViewAsType(source, R.id.txtKullaniciAdi, "field 'kullaniciAdi'", EditText.class);
    target.sifre = Utils.findRequiredViewAsType(source, R.id.txtSifre, "field 'sifre'", EditText.class);
    target.chkBeniHatirla = Utils.findRequiredViewAsType(source, R.id.chkBeniHatirla, "field 'chkBeniHatirla'", CheckBox.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txtVersion'", TextView.class);
    // The view is fetched once, stored in btnGiris and given the click handler, so the field and
    // the listener refer to the same button.
    view = Utils.findRequiredView(source, R.id.btnGirisYap, "field 'btnGiris' and method 'btnLogin'");
    target.btnGiris = Utils.castView(view, R.id.btnGirisYap, "field 'btnGiris'", Button.class);
    view2131296416 = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread, which guards against duplicate btnLogin calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnLogin(clickedView);
      }
    });
    // Btn_lang's handler takes no argument, unlike btnLogin, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.Btn_lang, "field 'Btn_lang' and method 'Btn_lang'");
    target.Btn_lang = Utils.castView(view, R.id.Btn_lang, "field 'Btn_lang'", Button.class);
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Btn_lang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowAndHide, "field 'btnShowAndHide' and method 'clickBtnShowAndHide'");
    target.btnShowAndHide = Utils.castView(view, R.id.btnShowAndHide, "field 'btnShowAndHide'", Button.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtnShowAndHide();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'btnSetting' and method 'clickBtnSetting'");
    target.btnSetting = Utils.castView(view, R.id.setting, "field 'btnSetting'", Button.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtnSetting();
      }
    });
    target.spnIlgiliKurum = Utils.findRequiredViewAsType(source, R.id.txtOrganizasyon, "field 'spnIlgiliKurum'", SearchableSpinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layOrgField = Utils.findRequiredViewAsType(source, R.id.layOrgField, "field 'layOrgField'", TextInputLayout.class);
    target.girisLayout = Utils.findRequiredViewAsType(source, R.id.girisRelativeLayout, "field 'girisLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, so the owner must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kullaniciAdi = null;
    target.sifre = null;
    target.chkBeniHatirla = null;
    target.txtVersion = null;
    target.btnGiris = null;
    target.Btn_lang = null;
    target.btnShowAndHide = null;
    target.btnSetting = null;
    target.spnIlgiliKurum = null;
    target.progressBar = null;
    target.layOrgField = null;
    target.girisLayout = null;

    // Listeners are removed because each one captures target; left in place, they would keep the
    // activity reachable through the views.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
