/*
 * Binds the views of a lohusa follow-up entry screen to fields of LohusaTakipEkleActivity and
 * wires its three clickable views to activity methods. The constructor resolves every view by id
 * under a root view, assigning each to the matching target field, and attaches debouncing click
 * listeners to txtGebelikSonlandirma, txtLohusaİzlem and btnEkle. The binding keeps its own
 * references to those three views so that unbind() can later null every target field and detach
 * the listeners. Binding must happen once the layout exists, and unbind() may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class LohusaTakipEkleActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: unbind() sets it to null, and a second unbind() call
     * fails on that null.
     */
    private LohusaTakipEkleActivity target;

    /**
     * Kept separately from the target's fields because unbind() nulls those fields before it
     * detaches the listeners and still needs these views.
     */
    private View txtGebelikSonlandirmaView;
    private View txtLohusaİzlemView;
    private View btnEkleView;

    public LohusaTakipEkleActivity_ViewBinding(LohusaTakipEkleActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set; otherwise the required-view lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public LohusaTakipEkleActivity_ViewBinding(final LohusaTakipEkleActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is absent or the view has
        // another type, and the quoted text names the field in that message.
        target.lohusaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.lohusaBilgiLayout, "field 'lohusaBilgiLayout'", LinearLayout.class);
        target.Hemoblobin = Utils.findRequiredViewAsType(source, R.id.Hemoblobin, "field 'Hemoblobin'", EditText.class);
        target.AilePlanlamaYöntemLojistiği = Utils.findRequiredViewAsType(source, R.id.AilePlanlamaYöntemLojistiği, "field 'AilePlanlamaYöntemLojistiği'", Spinner.class);
        target.KullanılanAilePlanlaması = Utils.findRequiredViewAsType(source, R.id.KullanılanAilePlanlaması, "field 'KullanılanAilePlanlaması'", Spinner.class);
        target.PostpartumDepresyon = Utils.findRequiredViewAsType(source, R.id.PostpartumDepresyon, "field 'PostpartumDepresyon'", Spinner.class);
        target.GebelikSeyrindeTehlike = Utils.findRequiredViewAsType(source, R.id.GebelikSeyrindeTehlike, "field 'GebelikSeyrindeTehlike'", Spinner.class);
        target.KonjenitalAnomalili = Utils.findRequiredViewAsType(source, R.id.KonjenitalAnomalili, "field 'KonjenitalAnomalili'", Spinner.class);
        target.kadinSagligiIslemleri =Utils.findRequiredViewAsType(source,R.id.kadinSagligiIslemleri,"field 'kadinSagligiIslemleri'",Spinner.class);
        target.spinneruterus = Utils.findRequiredViewAsType(source, R.id.spinneruterus, "field 'spinneruterus'", Spinner.class);
        target.spinnerkomplikasyon = Utils.findRequiredViewAsType(source, R.id.spinnerkomplikasyon, "field 'spinnerkomplikasyon'", Spinner.class);
        target.spinnerpostpartum = Utils.findRequiredViewAsType(source, R.id.spinnerpostpartum, "field 'spinnerpostpartum'", Spinner.class);
        target.spinnerDVitamini = Utils.findRequiredViewAsType(source, R.id.spinnerDVitamini, "field 'spinnerDVitamini'", Spinner.class);
        target.spinnerkacinciLohusa = Utils.findRequiredViewAsType(source, R.id.spinnerkacinciLohusa, "field 'spinnerkacinciLohusa'", Spinner.class);
        target.spinnerdemir = Utils.findRequiredViewAsType(source, R.id.spinnerdemir, "field 'spinnerdemir'", Spinner.class);
        target.edtIzlemYer = Utils.findRequiredViewAsType(source, R.id.edtIzlemYer, "field 'edtIzlemYer'", EditText.class);
        View view;
        // This view is both a field and a click target, so it is found once untyped, cast for the
        // field, then reused for the listener.
        view = Utils.findRequiredView(source, R.id.txtGebelikSonlandirma, "field 'txtGebelikSonlandirma' and method 'txtGebelikSonlandirma'");
        target.txtGebelikSonlandirma = Utils.castView(view, R.id.txtGebelikSonlandirma, "field 'txtGebelikSonlandirma'", TextView.class);
        txtGebelikSonlandirmaView = view;
        // A debouncing listener ignores a second click that arrives in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter, not this.target, so only
                // removing the listener in unbind() stops these calls.
                target.txtGebelikSonlandirma();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtLohusaİzlem, "field 'txtLohusaİzlem' and method 'txtLohusaİzlem'");
        target.txtLohusaİzlem = Utils.castView(view, R.id.txtLohusaİzlem, "field 'txtLohusaİzlem'", TextView.class);
        txtLohusaİzlemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtLohusaİzlem();
            }
        });
        target.tv_lohusaAd = Utils.findRequiredViewAsType(source, R.id.tv_lohusaAd, "field 'tv_lohusaAd'", TextView.class);
        target.tv_islemno = Utils.findRequiredViewAsType(source, R.id.tv_islemno, "field 'tv_islemno'", TextView.class);
        target.tv_duzmeYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.tv_duzmeYasCinsiyet, "field 'tv_duzmeYasCinsiyet'", TextView.class);
        // Same find, cast and listen pattern as above; a click runs the activity's btnEkle()
        // method.
        view = Utils.findRequiredView(source, R.id.btnEkle, "field 'btnEkle' and method 'btnEkle'");
        target.btnEkle = Utils.castView(view, R.id.btnEkle, "field 'btnEkle'", Button.class);
        btnEkleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnEkle();
            }
        });
    }

    @Override
    public void unbind() {
        LohusaTakipEkleActivity target = this.target;
        // The field is read into a local and nulled before any cleanup, so a repeated call fails
        // fast here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields keeps the activity from holding its views after teardown; any
        // later access to them gives a NullPointerException.
        target.lohusaBilgiLayout = null;
        target.Hemoblobin = null;
        target.AilePlanlamaYöntemLojistiği = null;
        target.KullanılanAilePlanlaması = null;
        target.PostpartumDepresyon = null;
        target.GebelikSeyrindeTehlike = null;
        target.KonjenitalAnomalili = null;
        target.kadinSagligiIslemleri=null;
        target.spinneruterus = null;
        target.spinnerkomplikasyon = null;
        target.spinnerpostpartum = null;
        target.spinnerDVitamini = null;
        target.spinnerkacinciLohusa = null;
        target.spinnerdemir = null;
        target.edtIzlemYer = null;
        target.txtGebelikSonlandirma = null;
        target.txtLohusaİzlem = null;
        target.tv_lohusaAd = null;
        target.tv_islemno = null;
        target.tv_duzmeYasCinsiyet = null;
        target.btnEkle = null;

        // Detaching the listeners drops their captured reference to the activity. This uses the
        // saved views because the matching target fields were cleared above.
        txtGebelikSonlandirmaView.setOnClickListener(null);
        txtGebelikSonlandirmaView = null;
        txtLohusaİzlemView.setOnClickListener(null);
        txtLohusaİzlemView = null;
        btnEkleView.setOnClickListener(null);
        btnEkleView = null;
    }
}
