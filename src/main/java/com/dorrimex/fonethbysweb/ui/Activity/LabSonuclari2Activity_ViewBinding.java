/*
 * Assigns LabSonuclari2Activity's six view fields by looking up views by id, and sets them back to
 * null on unbind.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.R;
import com.github.barteksc.pdfviewer.PDFView;

public class LabSonuclari2Activity_ViewBinding implements Unbinder {
    private LabSonuclari2Activity target;

    public LabSonuclari2Activity_ViewBinding(LabSonuclari2Activity target) {
        // Looks the views up under the activity's window decor view, so the layout must already be
        // set. onCreate binds only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LabSonuclari2Activity_ViewBinding(LabSonuclari2Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id isn't found or the view has a different type,
        // and the field name in the message identifies which binding failed.
        target.labSonuclariLayout = Utils.findRequiredViewAsType(source, R.id.labSonuclariLayout, "field 'labSonuclariLayout'", LinearLayout.class);
        target.hastaBilgiLayout = Utils.findRequiredViewAsType(source, R.id.hastaBilgiLayout, "field 'hastaBilgiLayout'", TextView.class);
        target.labBilgiLayout = Utils.findRequiredViewAsType(source, R.id.labBilgiLayout, "field 'labBilgiLayout'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lstLabSonuclari, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        LabSonuclari2Activity target = this.target;
        // Only the first unbind clears the fields. It nulls target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labSonuclariLayout = null;
        target.hastaBilgiLayout = null;
        target.labBilgiLayout = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.pdfView = null;
    }
}
