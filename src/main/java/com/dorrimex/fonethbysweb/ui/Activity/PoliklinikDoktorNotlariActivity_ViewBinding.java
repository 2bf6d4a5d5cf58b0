/*
 * Connects a doctor-notes screen to its layout. The constructor looks up one linear layout and
 * five text views by resource id and stores them in the activity's fields, and unbind clears them
 * again. The views are searched under the window's decor view unless a root view is passed in, and
 * unbind may run only once per binding.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;

public class PoliklinikDoktorNotlariActivity_ViewBinding implements Unbinder {
    private PoliklinikDoktorNotlariActivity target;

    /**
     * Uses the activity's whole window content as the root of the search, so setContentView must
     * already have run.
     */
    public PoliklinikDoktorNotlariActivity_ViewBinding(PoliklinikDoktorNotlariActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PoliklinikDoktorNotlariActivity_ViewBinding(PoliklinikDoktorNotlariActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so a layout change shows up at binding time rather than later.
        target.doktorNotlariLayout = Utils.findRequiredViewAsType(source, R.id.doktorNotlari, "field 'doktorNotlariLayout'", LinearLayout.class);
        target.txtHastaAdi = Utils.findRequiredViewAsType(source, R.id.txtHastaAdi, "field 'txtHastaAdi'", TextView.class);
        target.txtSikayet = Utils.findRequiredViewAsType(source, R.id.txtSikayet, "field 'txtSikayet'", TextView.class);
        target.txtOzgecmis = Utils.findRequiredViewAsType(source, R.id.txtOzgecmis, "field 'txtOzgecmis'", TextView.class);
        target.txtHikaye = Utils.findRequiredViewAsType(source, R.id.txtHikaye, "field 'txtHikaye'", TextView.class);
        target.txtKararTedavi = Utils.findRequiredViewAsType(source, R.id.txtKararTedavi, "field 'txtKararTedavi'", TextView.class);
    }

    @Override
    public void unbind() {
        PoliklinikDoktorNotlariActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doktorNotlariLayout = null;
        target.txtHastaAdi = null;
        target.txtSikayet = null;
        target.txtOzgecmis = null;
        target.txtHikaye = null;
        target.txtKararTedavi = null;
    }
}
