/*
 * Binds the views of the activity's layout to its fields and wires four of them to click handlers
 * on the activity, using ButterKnife's runtime helpers. The constructor looks up each view by id
 * under the given root and fails at once if a required view is absent or has the wrong type. The
 * four clickable views are also kept in this object so that unbind can detach their listeners.
 * unbind clears every bound field and listener and may run only once per binding; a second call
 * throws.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class BasiUlseriKayitEkleActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private BasiUlseriKayitEkleActivity target;

    /**
     * Raw views that received click listeners, held only so unbind can remove those listeners
     * again.
     */
    private View viewTvBasiTarihi;
    private View viewTvBasiSonTarihi;
    private View viewTvYatisTarihi;
    private View viewBtnFormuEkle;

    public BasiUlseriKayitEkleActivity_ViewBinding(BasiUlseriKayitEkleActivity target)
    {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    public BasiUlseriKayitEkleActivity_ViewBinding(final BasiUlseriKayitEkleActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source, and the description string
        // goes into that error; castView then checks the type. The inline assignment keeps the
        // untyped View so the listener can be attached to it below.
        target.tv_basiTarihi = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_basiTarihi, "field 'tv_basiTarihi' and method 'tv_basiTarihi'"), R.id.tv_basiTarihi, "field 'tv_basiTarihi'", TextView.class);
        viewTvBasiTarihi = view;
        // The debouncing listener ignores further clicks that arrive while an earlier click is
        // still being handled, so one quick double tap triggers the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.tv_basiTarihi();
            }
        });
        // Views with no click handler use the combined lookup-and-cast call, so no raw View
        // reference is kept for them.
        target.sp_vucutBolge = Utils.findRequiredViewAsType(source, R.id.sp_vucutBolge, "field 'sp_vucutBolge'", Spinner.class);
        target.ed_basiEbati = Utils.findRequiredViewAsType(source, R.id.ed_basiEbati, "field 'ed_basiEbati'", EditText.class);
        target.ed_basiEvresi = Utils.findRequiredViewAsType(source, R.id.ed_basiEvresi, "field 'ed_basiEvresi'", EditText.class);
        target.ed_basiDerecesi = Utils.findRequiredViewAsType(source, R.id.ed_basiDerecesi, "field 'ed_basiDerecesi'", EditText.class);
        target.ch_servisDisi = Utils.findRequiredViewAsType(source, R.id.ch_servisDisi, "field 'ch_servisDisi'", CheckBox.class);
        target.tv_basiSonTarihi = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_basiSonTarihi, "field 'tv_basiSonTarihi' and method 'tv_basiSonTarihi'"), R.id.tv_basiSonTarihi, "field 'tv_basiSonTarihi'", TextView.class);
        viewTvBasiSonTarihi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.tv_basiSonTarihi();
            }
        });
        target.tv_yatisTarihi = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_yatisTarihi, "field 'tv_yatisTarihi' and method 'tv_yatisTarihi'"), R.id.tv_yatisTarihi, "field 'tv_yatisTarihi'", TextView.class);
        viewTvYatisTarihi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.tv_yatisTarihi();
            }
        });
        target.ed_yaraDurumu = Utils.findRequiredViewAsType(source, R.id.ed_yaraDurumu, "field 'ed_yaraDurumu'", EditText.class);
        target.ed_bakimDurumu = Utils.findRequiredViewAsType(source, R.id.ed_bakimDurumu, "field 'ed_bakimDurumu'", EditText.class);
        target.ed_basiSonucu = Utils.findRequiredViewAsType(source, R.id.ed_basiSonucu, "field 'ed_basiSonucu'", EditText.class);
        target.txtAdSoyad = Utils.findRequiredViewAsType(source, R.id.txtAdSoyad, "field 'txtAdSoyad'", TextView.class);
        target.txtYasCinsiyet = Utils.findRequiredViewAsType(source, R.id.txtYasCinsiyet, "field 'txtYasCinsiyet'", TextView.class);
        target.txtKanGurubu = Utils.findRequiredViewAsType(source, R.id.txtKanGurubu, "field 'txtKanGurubu'", TextView.class);
        target.lay_basiUlser = Utils.findRequiredViewAsType(source, R.id.lay_basiUlser, "field 'lay_basiUlser'", LinearLayout.class);
        target.btnFormuEkle = Utils.castView(view = Utils.findRequiredView(source, R.id.btnFormuEkle, "field 'btnFormuEkle' and method 'btnFormuEkle'"), R.id.btnFormuEkle, "field 'btnFormuEkle'", Button.class);
        viewBtnFormuEkle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.btnFormuEkle();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Reads into a local first so the field can be cleared before the activity's fields are
        // released.
        BasiUlseriKayitEkleActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field first marks the binding as spent even if a later step fails.
        this.target = null;

        target.tv_basiTarihi = null;
        target.sp_vucutBolge = null;
        target.ed_basiEbati = null;
        target.ed_basiEvresi = null;
        target.ed_basiDerecesi = null;
        target.ch_servisDisi = null;
        target.tv_basiSonTarihi = null;
        target.tv_yatisTarihi = null;
        target.ed_yaraDurumu = null;
        target.ed_bakimDurumu = null;
        target.ed_basiSonucu = null;
        target.txtAdSoyad = null;
        target.txtYasCinsiyet = null;
        target.txtKanGurubu = null;
        target.lay_basiUlser = null;
        target.btnFormuEkle = null;

        // The anonymous listeners capture target, so removing them stops views that outlive the
        // activity from keeping it reachable.
        this.viewTvBasiTarihi.setOnClickListener(null);
        this.viewTvBasiTarihi = null;
        this.viewTvBasiSonTarihi.setOnClickListener(null);
        this.viewTvBasiSonTarihi = null;
        this.viewTvYatisTarihi.setOnClickListener(null);
        this.viewTvYatisTarihi = null;
        this.viewBtnFormuEkle.setOnClickListener(null);
        this.viewBtnFormuEkle = null;
    }
}
