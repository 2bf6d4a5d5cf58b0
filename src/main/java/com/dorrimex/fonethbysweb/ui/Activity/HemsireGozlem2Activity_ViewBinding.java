/*
 * Binds the views of the HemsireGozlem2Activity layout to the activity's fields and later releases
 * them, following ButterKnife's Unbinder contract. A constructor looks up each view by its
 * resource id under a root view and writes it straight into the matching activity field. unbind
 * then sets each of those fields back to null. The binding keeps the activity in target between
 * the two calls, so binding must come first and unbind can succeed only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HemsireGozlem2Activity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields this binding fills. It becomes null once unbind has run, which is how
     * a second unbind call is detected.
     */
    private HemsireGozlem2Activity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups will fail.
     */
    public HemsireGozlem2Activity_ViewBinding(HemsireGozlem2Activity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws an IllegalStateException naming the field when an id is absent
     * or its view is not of the requested class. A failure stops binding partway, leaving the
     * earlier fields already set.
     */
    public HemsireGozlem2Activity_ViewBinding(HemsireGozlem2Activity target, View source)
    {
        this.target = target;

        target.perAdSoyad = Utils.findRequiredViewAsType(source, R.id.perAdSoyad, "field 'perAdSoyad'", TextView.class);
        target.radNabiz = Utils.findRequiredViewAsType(source, R.id.radNabiz, "field 'radNabiz'", TextView.class);
        target.radSoluk = Utils.findRequiredViewAsType(source, R.id.radSoluk, "field 'radSoluk'", TextView.class);
        target.radAtes = Utils.findRequiredViewAsType(source, R.id.radAtes, "field 'radAtes'", TextView.class);
        target.radTansiyon1 = Utils.findRequiredViewAsType(source, R.id.radTansiyon1, "field 'radTansiyon1'", TextView.class);
        target.radTansiyon2 = Utils.findRequiredViewAsType(source, R.id.radTansiyon2, "field 'radTansiyon2'", TextView.class);
        target.radIdrar = Utils.findRequiredViewAsType(source, R.id.radIdrar, "field 'radIdrar'", TextView.class);
        target.radKusma = Utils.findRequiredViewAsType(source, R.id.radKusma, "field 'radKusma'", TextView.class);
        target.radDiski = Utils.findRequiredViewAsType(source, R.id.radDiski, "field 'radDiski'", TextView.class);
        target.radHastaSikayet = Utils.findRequiredViewAsType(source, R.id.radHastaSikayet, "field 'radHastaSikayet'", TextView.class);
        target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
        target.labBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'labBilgiLayout'", TextView.class);
        target.tv_Defekasyon = Utils.findRequiredViewAsType(source, R.id.tv_Defekasyon, "field 'tv_Defekasyon'", TextView.class);
        target.tv_PrematüreBakımı = Utils.findRequiredViewAsType(source, R.id.tv_PrematüreBakımı, "field 'tv_PrematüreBakımı'", TextView.class);
        target.tv_O2 = Utils.findRequiredViewAsType(source, R.id.tv_O2, "field 'tv_O2'", TextView.class);
        target.tv_DamarYolu = Utils.findRequiredViewAsType(source, R.id.tv_DamarYolu, "field 'tv_DamarYolu'", TextView.class);
        target.tv_BilinçDurumu = Utils.findRequiredViewAsType(source, R.id.tv_BilinçDurumu, "field 'tv_BilinçDurumu'", TextView.class);
        target.tv_FizikselGereksinim = Utils.findRequiredViewAsType(source, R.id.tv_FizikselGereksinim, "field 'tv_FizikselGereksinim'", TextView.class);
        target.tv_Mobilizasyon = Utils.findRequiredViewAsType(source, R.id.tv_Mobilizasyon, "field 'tv_Mobilizasyon'", TextView.class);
        // These three ids are bound as CheckBox, unlike the TextView lookups around them, so the
        // layout must declare them as check boxes.
        target.ch_oral = Utils.findRequiredViewAsType(source, R.id.ch_oral, "field 'ch_oral'", CheckBox.class);
        target.ch_Nazogastrik = Utils.findRequiredViewAsType(source, R.id.ch_Nazogastrik, "field 'ch_Nazogastrik'", CheckBox.class);
        target.ch_İntravenöz = Utils.findRequiredViewAsType(source, R.id.ch_İntravenöz, "field 'ch_İntravenöz'", CheckBox.class);
        target.tv_SPO = Utils.findRequiredViewAsType(source, R.id.tv_SPO, "field 'tv_SPO'", TextView.class);
        target.tv_AtesKanSekeri = Utils.findRequiredViewAsType(source, R.id.tv_AtesKanSekeri, "field 'tv_AtesKanSekeri'", TextView.class);
        target.tv_açıklama = Utils.findRequiredViewAsType(source, R.id.tv_açıklama, "field 'tv_açıklama'", TextView.class);
        // Bound as LinearLayout, so the view with this id must be a LinearLayout or a subclass of
        // one.
        target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
    }

    /**
     * Releases every view reference the constructor stored, so the activity no longer holds the
     * bound views after this returns.
     */
    @Override
    public void unbind()
    {
        HemsireGozlem2Activity target = this.target;
        // A second call finds target already null and throws rather than returning quietly.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before the fields are cleared through the local
        // copy.
        this.target = null;

        // Each field bound in the constructor has a matching null here. A newly bound field needs
        // one too, or unbind leaves that view referenced.
        target.perAdSoyad = null;
        target.radNabiz = null;
        target.radSoluk = null;
        target.radAtes = null;
        target.radTansiyon1 = null;
        target.radTansiyon2 = null;
        target.radIdrar = null;
        target.radKusma = null;
        target.radDiski = null;
        target.radHastaSikayet = null;
        target.hastaBilgiLayout = null;
        target.labBilgiLayout = null;
        target.tv_Defekasyon = null;
        target.tv_PrematüreBakımı = null;
        target.tv_O2 = null;
        target.tv_DamarYolu = null;
        target.tv_BilinçDurumu = null;
        target.tv_FizikselGereksinim = null;
        target.tv_Mobilizasyon = null;
        target.ch_oral = null;
        target.ch_Nazogastrik = null;
        target.ch_İntravenöz = null;
        target.tv_SPO = null;
        target.tv_AtesKanSekeri = null;
        target.tv_açıklama = null;
        target.labSonuclariLayout = null;
    }
}
