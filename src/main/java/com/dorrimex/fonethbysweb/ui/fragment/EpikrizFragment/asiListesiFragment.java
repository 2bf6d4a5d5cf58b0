/*
 * Shows one collapsible section with a title and an editable field in the
 * fragment_epikriz_asi_listesi layout, bound through ButterKnife. onCreateView binds the views and
 * collapses the section. A header click toggles the section and recolours its bar, and a reply
 * button clears the field.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class asiListesiFragment extends RootFragment {

    /**
     * Package-private so that ButterKnife's generated binding can assign these views. They are
     * null before bind.
     */
    TextView tv_RadyolojiList;
    EditText ed_Radyoloji;

    ExpandableRelativeLayout expandableRadyolojiList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_epikriz_asi_listesi,container,false);
        // Binding must happen before initial(), which uses expandableRadyolojiList.
        ButterKnife.bind(this,v);

        initial();

        return v;
    }

    public void textChanged(EditText gelen){

        gelen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CharSequence is converted to a String before the comparison, so an empty
                // field skips updateTextField.
                if(!s.toString().equals(""))
                {
                    updateTextField();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void updateTextField(){


    }

    public void initial (){

        expandableRadyolojiList.collapse();

    }

    /**
     * Runs on a header click. After the toggle, an expanded section gets titleBadgeText and a down
     * arrow, and a collapsed one gets yellow and an up arrow.
     */
    void RadyolojiLay(){
        LinearLayout distalBar = (LinearLayout)getView().findViewById(R.id.RadyolojiLay);
        tv_RadyolojiList.requestFocus();
        expandableRadyolojiList.toggle();

        if (expandableRadyolojiList.isExpanded()){
            distalBar.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_RadyolojiList.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);

        }else {
            distalBar.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_RadyolojiList.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up,0);
        }

    }

    void btn_reply_rad(){
        // Clears only the on-screen text. This fragment stores it nowhere else.
        ed_Radyoloji.setText("");

    }

    void btn_getHistory_rad(){

    }
}
