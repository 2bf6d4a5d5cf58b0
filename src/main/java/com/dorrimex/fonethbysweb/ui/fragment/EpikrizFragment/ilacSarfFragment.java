/*
 * Shows two collapsible panels of an epikriz detail screen. onCreateView inflates the layout and
 * binds the fields and click handlers through ButterKnife. It then fills ed_ilacSarf from the
 * static EpikrizDetayActivity.epiSonucItem and starts both panels collapsed. Two toggle handlers
 * open or close a panel and restyle its header, and two button handlers either append the stored
 * list and write it back or clear the field. epiSonucItem is shared state that is read and written
 * here, so it must be set before this fragment's view is created.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.EpikrizDetayActivity;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class ilacSarfFragment extends RootFragment {

    /**
     * Package-private rather than private so ilacSarfFragment_ViewBinding can assign it. It is
     * null until ButterKnife.bind runs, and null again after unbinding.
     */
    TextView tv_ilacSarf;

    TextView tv_SarfMalzeme;

    EditText ed_ilacSarf;

    EditText ed_SarfMalzeme;

    ExpandableRelativeLayout expandableilacSarf;

    ExpandableRelativeLayout expandableSarfMalzeme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =   inflater.inflate(R.layout.fragment_epikriz_ilacsarf, container, false);
        // Must come before any use of a field below, because the fields stay null until this call
        // fills them from view.
        ButterKnife.bind(this,view);

        // epiSonucItem must already be non-null here. A null result from getIlacListesi leaves the
        // field empty.
        ed_ilacSarf.setText(EpikrizDetayActivity.epiSonucItem.getIlacListesi());

        initial();

        return view;
    }

    public void initial()
    {
        // Both panels start closed, so the first tap on either header opens it.
        expandableilacSarf.collapse();
        expandableSarfMalzeme.collapse();
    }

    void ilacSarfLay()
    {
        // The header is looked up by id on each call instead of being a bound field.
        LinearLayout lay =  getView().findViewById(R.id.ilacSarfLay);
        tv_ilacSarf.requestFocus();
        expandableilacSarf.toggle();
        // The state is read after toggle: an expanded panel gets the titleBadgeText background and
        // a down arrow, and a collapsed one gets yellow and an up arrow.
        if(expandableilacSarf.isExpanded()) {
            lay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_ilacSarf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            lay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_ilacSarf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    void SarfMalzemeLay()
    {
        // Same steps as ilacSarfLay, applied to the SarfMalzeme header and panel.
        LinearLayout lay =  getView().findViewById(R.id.SarfMalzemeLay);
        tv_SarfMalzeme.requestFocus();
        expandableSarfMalzeme.toggle();
        if(expandableSarfMalzeme.isExpanded()) {
            lay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_SarfMalzeme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            lay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_SarfMalzeme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Example: if the field holds A and the stored list is B, the field becomes AB and the stored
     * list becomes AB, so a second press gives ABAB.
     */
    void btn_getHistory_ilac()
    {
        // Appends the stored list to the field, then saves the combined text back into
        // epiSonucItem.
        ed_ilacSarf.append(EpikrizDetayActivity.epiSonucItem.getIlacListesi());
        EpikrizDetayActivity.epiSonucItem.setIlacListesi(ed_ilacSarf.getText().toString());
    }

    void btn_reply_ilac()
    {
        // Only the field is cleared. epiSonucItem keeps its stored list until btn_getHistory_ilac
        // writes back.
        ed_ilacSarf.setText("");
    }

}
