/*
 * Connects OrderTedaviUygulamaAdapter's eight view fields to the views with matching ids inside a
 * row, and clears them again on unbind. ButterKnife.bind in the adapter's getView creates one of
 * these for each row it binds.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class OrderTedaviUygulamaAdapter_ViewBinding implements Unbinder {
    private OrderTedaviUygulamaAdapter target;

    public OrderTedaviUygulamaAdapter_ViewBinding(OrderTedaviUygulamaAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
        // given type; the quoted text names the field in that error.
        target.txtTedaviAdi = Utils.findRequiredViewAsType(source, R.id.txtTedaviAdi, "field 'txtTedaviAdi'", TextView.class);
        target.txtIstemTarih = Utils.findRequiredViewAsType(source, R.id.txtIstemTarih, "field 'txtIstemTarih'", TextView.class);
        target.txtUygDurum = Utils.findRequiredViewAsType(source, R.id.txtUygDurum, "field 'txtUygDurum'", TextView.class);
        target.txtTuru = Utils.findRequiredViewAsType(source, R.id.txtTuru, "field 'txtTuru'", TextView.class);
        target.txtTarih = Utils.findRequiredViewAsType(source, R.id.txtTarih, "field 'txtTarih'", TextView.class);
        target.lay_order = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'lay_order'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.OrderLayout = Utils.findRequiredViewAsType(source, R.id.OrderLayout, "field 'OrderLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderTedaviUygulamaAdapter target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of writing to the adapter again.
        this.target = null;

        target.txtTedaviAdi = null;
        target.txtIstemTarih = null;
        target.txtUygDurum = null;
        target.txtTuru = null;
        target.txtTarih = null;
        target.lay_order = null;
        target.checkBox = null;
        target.OrderLayout = null;
    }
}
