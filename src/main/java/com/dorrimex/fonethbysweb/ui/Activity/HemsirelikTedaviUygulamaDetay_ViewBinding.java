/*
 * Wires the activity's view fields and click handlers to the inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each view by id under source, casts it to the field's
 * type and stores it in the activity. The three buttons also get click listeners that call the
 * activity's method of the same name. Those button views are kept in their own fields, so unbind
 * can detach the listeners after clearing every view field in the activity. One binding instance
 * can be unbound once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HemsirelikTedaviUygulamaDetay_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private HemsirelikTedaviUygulamaDetay target;

    /**
     * Views of btnDegistir, btnVazgec and btnKaydet, in that order. They are kept only so unbind
     * can remove their click listeners.
     */
    private View view2131296405;
    private View view2131296456;
    private View view2131296427;

    @UiThread
    public HemsirelikTedaviUygulamaDetay_ViewBinding(HemsirelikTedaviUygulamaDetay target) {
        // The window's decor view contains the whole content view, so every id in the layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HemsirelikTedaviUygulamaDetay_ViewBinding(final HemsirelikTedaviUygulamaDetay target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. A layout without one of these views therefore fails here, not later in
        // the activity.
        target.txtTedaviAdi = Utils.findRequiredViewAsType(source, R.id.txtTedaviAdi, "field 'txtTedaviAdi'", TextView.class);
        target.txtDurum = Utils.findRequiredViewAsType(source, R.id.txtDurum, "field 'txtDurum'", TextView.class);
        target.txtIstemTarihi = Utils.findRequiredViewAsType(source, R.id.txtIstemTarihi, "field 'txtIstemTarihi'", TextView.class);
        target.txtTarihi = Utils.findRequiredViewAsType(source, R.id.txtTarihi, "field 'txtTarihi'", TextView.class);
        target.txtUygMiktar = Utils.findRequiredViewAsType(source, R.id.txtUygMiktar, "field 'txtUygMiktar'", TextView.class);
        target.txtMiktar = Utils.findRequiredViewAsType(source, R.id.txtMiktar, "field 'txtMiktar'", EditText.class);
        target.txtUygKullanici = Utils.findRequiredViewAsType(source, R.id.txtUygKullanici, "field 'txtUygKullanici'", TextView.class);
        target.txtUygDurum = Utils.findRequiredViewAsType(source, R.id.txtUygDurum, "field 'txtUygDurum'", TextView.class);
        target.txtOrderDurum = Utils.findRequiredViewAsType(source, R.id.txtOrderDurum, "field 'txtOrderDurum'", TextView.class);
        target.txtAciklama = Utils.findRequiredViewAsType(source, R.id.txtAciklama, "field 'txtAciklama'", EditText.class);
        target.txtPlanlananSaat = Utils.findRequiredViewAsType(source, R.id.txtPlanlananSaat, "field 'txtPlanlananSaat'", TextView.class);
        target.txtDoz = Utils.findRequiredViewAsType(source, R.id.txtDoz, "field 'txtDoz'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnDegistir, "field 'btnDegistir' and method 'btnDegistir'");
        target.btnDegistir = Utils.castView(view, R.id.btnDegistir, "field 'btnDegistir'", Button.class);
        view2131296405 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled. A fast double tap then calls the handler once, so for btnKaydet
        // only one save task starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDegistir();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVazgec, "field 'btnVazgec' and method 'btnVazgec'");
        target.btnVazgec = Utils.castView(view, R.id.btnVazgec, "field 'btnVazgec'", Button.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnVazgec();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnKaydet, "field 'btnKaydet' and method 'btnKaydet'");
        target.btnKaydet = Utils.castView(view, R.id.btnKaydet, "field 'btnKaydet'", Button.class);
        view2131296427 = view;
        // Kaydet starts the save task in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnKaydet();
            }
        });
        // lay_save is the row that holds Vazgec and Kaydet. The activity toggles its visibility
        // and also uses it as the Snackbar anchor.
        target.lay_save = Utils.findRequiredViewAsType(source, R.id.lay_save, "field 'lay_save'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HemsirelikTedaviUygulamaDetay target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.txtTedaviAdi = null;
        target.txtDurum = null;
        target.txtIstemTarihi = null;
        target.txtTarihi = null;
        target.txtUygMiktar = null;
        target.txtMiktar = null;
        target.txtUygKullanici = null;
        target.txtUygDurum = null;
        target.txtOrderDurum = null;
        target.txtAciklama = null;
        target.txtPlanlananSaat = null;
        target.txtDoz = null;
        target.btnDegistir = null;
        target.btnVazgec = null;
        target.btnKaydet = null;
        target.lay_save = null;

        // Each anonymous listener holds the final target parameter. Removing the listeners stops
        // the button views from keeping the activity reachable after unbind.
        view2131296405.setOnClickListener(null);
        view2131296405 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;
    }
}
