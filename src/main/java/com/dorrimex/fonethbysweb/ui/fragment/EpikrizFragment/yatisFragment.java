/*
 * Shows two collapsible text sections whose fields are prefilled from the static epiSonucItem held
 * by EpikrizDetayActivity. The generated yatisFragment_ViewBinding fills the view fields during
 * ButterKnife.bind and routes clicks on the two header rows and two buttons to the package-private
 * methods here. Both sections start collapsed, and each header click toggles its section and
 * recolours its header to match.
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

public class yatisFragment extends RootFragment {

    TextView tv_yogunBakim;
    TextView tv_Refakat;
    EditText ed_yogunBakim;
    EditText ed_Refakat;
    ExpandableRelativeLayout expandableyogunBakim;
    ExpandableRelativeLayout expandableRefakat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epikriz_yatis, container, false);
        // Binding must come first: until it runs every view field is null, so the setText calls
        // below would throw.
        ButterKnife.bind(this, view);

        ed_yogunBakim.setText(EpikrizDetayActivity.epiSonucItem.getYogunBakimAciklama());
        ed_Refakat.setText(EpikrizDetayActivity.epiSonucItem.getRefakatAciklama());

        initial();
        return view;
    }

    public void initial(){
        // Runs on every onCreateView, so a recreated view always starts with both sections closed.
        expandableyogunBakim.collapse();
        expandableRefakat.collapse();
    }

    void yogunBakimLay(){
        LinearLayout head = getView().findViewById(R.id.yogunBakimLay);
        tv_yogunBakim.requestFocus();
        // The state is read after toggle, so an expanded section gets the titleBadgeText
        // background and a down arrow, and a collapsed one gets yellow and an up arrow; RefakatLay
        // follows the same pattern.
        expandableyogunBakim.toggle();
        if(expandableyogunBakim.isExpanded()){
            head.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_yogunBakim.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_arrow_down, 0);
        }else{
            head.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_yogunBakim.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_arrow_up, 0);
        }
    }

    void RefakatLay(){
        LinearLayout head = getView().findViewById(R.id.RefakatLay);
        tv_Refakat.requestFocus();
        expandableRefakat.toggle();
        if(expandableRefakat.isExpanded()){
            head.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_Refakat.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_arrow_down, 0);
        }else{
            head.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_Refakat.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_arrow_up, 0);
        }
    }

    void btn_getHistory_ybakim(){
        // Appends the stored text to what the field already shows, then stores the combined text
        // back: with field "a" and stored "a", one press leaves both at "aa", the next at "aaaa".
        ed_yogunBakim.append(EpikrizDetayActivity.epiSonucItem.getYogunBakimAciklama());
        EpikrizDetayActivity.epiSonucItem.setYogunBakimAciklama(ed_yogunBakim.getText().toString());
    }

    void btn_reply_ybakim(){
        // Clears only the Refakat field; the stored RefakatAciklama on epiSonucItem keeps its
        // value.
        ed_Refakat.setText("");
    }

}
