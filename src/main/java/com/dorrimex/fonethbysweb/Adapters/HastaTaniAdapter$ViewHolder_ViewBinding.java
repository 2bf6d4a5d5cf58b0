/*
 * Connects the three view fields of HastaTaniAdapter.ViewHolder to views inside a row and later
 * disconnects them. The constructor looks each view up by id in the source view, and unbind
 * reverses this once.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class HastaTaniAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HastaTaniAdapter.ViewHolder target;

    public HastaTaniAdapter$ViewHolder_ViewBinding(HastaTaniAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.kod = Utils.findRequiredViewAsType(source, R.id.kod, "field 'kod'", TextView.class);
        target.aciklama = Utils.findRequiredViewAsType(source, R.id.aciklama, "field 'aciklama'", TextView.class);
        target.mycheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mycheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        HastaTaniAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding clears at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kod = null;
        target.aciklama = null;
        target.mycheckBox = null;
    }
}
