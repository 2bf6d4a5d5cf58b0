/*
 * Shows follow-up measurements from static fields of GebeIzlemDetayActivity in TextViews. It uses
 * the same flow as FragmentGebeIzlem: onCreate loads the "fonetHbys" preferences, and onCreateView
 * inflates fragment_gebe_takip, binds the fields through FragmentGebeTakipBilgileri_ViewBinding,
 * fills the views, then builds UrlHead. Two fields are translated through resource arrays by
 * index; the rest are shown as stored.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemDetayActivity;

public class FragmentGebeTakipBilgileri extends RootFragment {

    /**
     * Rebuilt on every onCreateView from the stored host, port, SSL and isJava settings.
     */
    public String UrlHead;
    public boolean hbysSSL;
    SharedPreferences prefs;
    /**
     * These fields are package-private so that FragmentGebeTakipBilgileri_ViewBinding can assign
     * them; they are null before bind and after unbind.
     */
    TextView txtbabaKanGrubu;
    TextView txtFetalCinsiyet;
    TextView txtKaçıncıGebelik;
    TextView txtac;
    TextView txtodem;
    TextView txtbpd;
    TextView txtams;
    TextView txtcrl;
    TextView txthafta;
    TextView txtfl;

    Exception errorException = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which reads prefs without a null check.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gebe_takip, container, false);
        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        // Binding has to precede the setText calls below, since every TextView field is null until
        // then.
        ButterKnife.bind(this, view);

        //spinnerlerdeki itemları çekme
        String[] kanGrubuItems = getResources().getStringArray(R.array.kanGrubu);
        String[] cinsiyetItems = getResources().getStringArray(R.array.cinsiyet);

        // ac, ams, bpd, crl, kacinciGebelik, odem, hafta and fl are passed to setText as stored,
        // with no formatting or lookup.
        txtac.setText(GebeIzlemDetayActivity.ac);
        txtams.setText(GebeIzlemDetayActivity.ams);
        // babaKanGrubu and FetalCinsiyet are decimal indexes within kanGrubu and cinsiyet; as in
        // FragmentGebeIzlem, an empty one (the add screen sends neither) is left blank.
        if (!GebeIzlemDetayActivity.babaKanGrubu.equals(""))
            txtbabaKanGrubu.setText(kanGrubuItems[Integer.valueOf(GebeIzlemDetayActivity.babaKanGrubu)]);
        txtbpd.setText(GebeIzlemDetayActivity.bpd);
        txtcrl.setText(GebeIzlemDetayActivity.crl);
        // equals is called directly on babaKanGrubu and FetalCinsiyet, so the activity must leave
        // them non-null, at least as empty strings.
        if (!GebeIzlemDetayActivity.FetalCinsiyet.equals(""))
            txtFetalCinsiyet.setText(cinsiyetItems[Integer.valueOf(GebeIzlemDetayActivity.FetalCinsiyet)]);
        txtKaçıncıGebelik.setText(GebeIzlemDetayActivity.kacinciGebelik);
        txtodem.setText(GebeIzlemDetayActivity.odem);
        txthafta.setText(GebeIzlemDetayActivity.hafta);
        txtfl.setText(GebeIzlemDetayActivity.fl);

        boolean isJava = prefs.getBoolean("isJava", true);
        if (!isJava) {
            UrlHead = (hbysSSL ? "https://" : "http://") + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = (hbysSSL ? "https://" : "http://") + hbysIp + ":" + hbysPort + "/";
        }

        return view;

    }
}
