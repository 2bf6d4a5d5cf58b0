/*
 * Shows the nufusIlAdi, nufusIlceAdi and medeniHal strings from the userInfo preferences in three
 * bound text views. The values are read once in onCreate, with "" for absent keys, and applied
 * after binding in onCreateView.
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

public class KimlikDetayFragment extends Fragment {
    TextView txtNufusIli;
    TextView txtNufusIlce;
    TextView txtMedeniHali;

    SharedPreferences prefs;
    String nufusIlAdi="",nufusIlceAdi="",strMedeniHal="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        nufusIlAdi = prefs.getString("nufusIlAdi","");
        nufusIlceAdi = prefs.getString("nufusIlceAdi","");
        // The preference key is medeniHal, which differs from the field name strMedeniHal, so
        // renaming the field does not change what is read.
        strMedeniHal = prefs.getString("medeniHal","");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_kimlik_detay, container, false);
        ButterKnife.bind(this, rootView);
        txtNufusIli.setText(nufusIlAdi);
        txtNufusIlce.setText(nufusIlceAdi);
        txtMedeniHali.setText(strMedeniHal);
        return rootView;
    }
}
