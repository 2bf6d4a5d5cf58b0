/*
 * Shows the ilAdi, ilceAdi and beyanAdres strings stored in the userInfo preferences. onCreate
 * reads the three values once, using "" for any absent key. onCreateView binds the text views and
 * copies the values in, so later changes to the preferences show only when the fragment is created
 * again.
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

public class AdresBilgileriFragment extends Fragment {
    TextView txtAdresIli;
    TextView txtAdressIlce;
    TextView txtBeyanAdres;
    SharedPreferences prefs;
    String beyanAdres="",ilAdi="",ilceAdi="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        beyanAdres = prefs.getString("beyanAdres","");
        ilAdi = prefs.getString("ilAdi","");
        ilceAdi = prefs.getString("ilceAdi","");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_adress_bilgileri, container, false);
        // Must come before the setText calls, since the text view fields stay null until binding
        // assigns them.
        ButterKnife.bind(this, rootView);
        txtAdresIli.setText(ilAdi);
        txtAdressIlce.setText(ilceAdi);
        txtBeyanAdres.setText(beyanAdres);
        return rootView;
    }
}
