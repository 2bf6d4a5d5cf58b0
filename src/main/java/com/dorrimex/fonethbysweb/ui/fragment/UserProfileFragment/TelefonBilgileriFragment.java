/*
 * Shows the telefonGsm string from the userInfo preferences in txtCepTel. txtEvTel and txtIsTel
 * are bound but are given no text here, so they show whatever the layout sets.
 */
package com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;

public class TelefonBilgileriFragment extends Fragment {
    TextView txtCepTel;
    TextView txtEvTel;
    TextView txtIsTel;
    SharedPreferences prefs;
    String telefonGsm="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // An absent key gives "", so txtCepTel is cleared rather than left with its layout text.
        telefonGsm = prefs.getString("telefonGsm", "");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_telefon_bilgileri, container, false);
        ButterKnife.bind(this, rootView);
        txtCepTel.setText(telefonGsm);
        return rootView;
    }
}
