/*
 * Displays seven strings stored in the userInfo preferences: adSoyad, tcKimlikNo, babaAdi, anaAdi,
 * cinsiyet, dogumYeri and dogumTarihi. onCreate reads them once, using "" for any absent key, and
 * onCreateView writes them into the bound text views. Only dogumTarihi is transformed before
 * display; the others are shown exactly as stored.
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

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.R;

public class KimlikBilgileriFragment extends Fragment {
    TextView txtAdiSoyadi;
    TextView txtTcNo;
    TextView txtBabaAdi;
    TextView txtAnneAdi;
    TextView txtCinsiyet;
    TextView txtDogumYeri;
    TextView txtDogumTarihi;

    SharedPreferences prefs;
    String adSoyad="",tcKimlikNo="",dogumYeri="",dogumTarihi="",anaAdi="",babaAdi="",cinsiyet="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        adSoyad = prefs.getString("adSoyad","");
        tcKimlikNo = prefs.getString("tcKimlikNo","");
        dogumYeri = prefs.getString("dogumYeri","");
        dogumTarihi = prefs.getString("dogumTarihi","");
        anaAdi = prefs.getString("anaAdi","");
        babaAdi = prefs.getString("babaAdi","");
        cinsiyet = prefs.getString("cinsiyet","");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_kisisel_bilgiler, container, false);
        // Assigns all seven text views, so it has to come before the setText calls that follow.
        ButterKnife.bind(this, rootView);
        txtAdiSoyadi.setText(adSoyad);
        txtTcNo.setText(tcKimlikNo);
        txtBabaAdi.setText(babaAdi);
        txtAnneAdi.setText(anaAdi);
        txtCinsiyet.setText(cinsiyet);
        txtDogumYeri.setText(dogumYeri);
        // The stored birth date is passed through DateUtil.DateUtil with the "tarih" argument
        // instead of being shown raw. An empty stored value still goes through this call.
        txtDogumTarihi.setText(DateUtil.DateUtil(dogumTarihi,"tarih"));

        return rootView;
    }
}
