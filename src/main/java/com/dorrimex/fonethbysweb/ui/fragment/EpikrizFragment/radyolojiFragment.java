/*
 * Shows the value of EpikrizDetayActivity.epiSonucItem.getRadyolojiList() in an editable box
 * inside a collapsible section, and the section header toggles the box open and closed.
 * ButterKnife.bind fills the three fields and attaches the click handlers through
 * radyolojiFragment_ViewBinding. The shared static item must be set before onCreateView runs.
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

public class radyolojiFragment extends RootFragment {

    /**
     * Package-private so that the binding class in the same package can assign these fields
     * directly.
     */
    TextView tv_RadyolojiList;
    EditText ed_Radyoloji;
    ExpandableRelativeLayout expandableRadyolojiList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_epikriz_radyoloji, container, false);
        ButterKnife.bind(this, view);

        ed_Radyoloji.setText(EpikrizDetayActivity.epiSonucItem.getRadyolojiList());
        initial();
        return view;
    }

    public void initial() {

        // The section starts collapsed every time the view is created.
        expandableRadyolojiList.collapse();
    }

    void RadyolojiLay() {
        // Looked up again from the fragment's root view on each click; this is the same view that
        // the binding attaches this handler to.
        LinearLayout ll_flags = getView().findViewById(R.id.RadyolojiLay);

        tv_RadyolojiList.requestFocus();
        expandableRadyolojiList.toggle();

        if(expandableRadyolojiList.isExpanded()){
            ll_flags.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_RadyolojiList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }else{
            ll_flags.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_RadyolojiList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    void btn_getHistory_rad(){
        // Appends instead of replacing, so each click adds another copy of the text: "A" after
        // creation becomes "AA", then "AAA".
        ed_Radyoloji.append(EpikrizDetayActivity.epiSonucItem.getRadyolojiList());
    }

    void btn_reply_rad(){
    }
}
