/*
 * Fills a read-only set of TextViews from static fields that GebeIzlemDetayActivity holds.
 * onCreate loads the "fonetHbys" preferences, which onCreateView then reads, so the lifecycle
 * order of onCreate before onCreateView is needed. onCreateView inflates fragment_gebelik_izlem
 * and lets ButterKnife.bind fill the view fields through FragmentGebeIzlem_ViewBinding. It then
 * builds UrlHead from the stored host, port and SSL flag. Last, it copies dates (passed through
 * DateUtil), plain values and labels looked up by index into the views.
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

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemDetayActivity;

public class FragmentGebeIzlem extends RootFragment {

    /**
     * These fields are package-private because FragmentGebeIzlem_ViewBinding, in the same package,
     * assigns them directly; they are null until bind runs and after unbind.
     */
    TextView txtTarih;
    TextView txtBoy;
    TextView txtKilo;
    TextView spnGebelikDurum;
    TextView spnAnomaliliDogum;
    TextView spnIzlemIslemTuru;
    TextView spnKacinciGebelikIzlem;
    TextView spnIdrardaProtein;
    TextView txtSonAdetTarihi;
    TextView txtGebelikSonlandirma;
    /**
     * Set on every onCreateView; it is public and is not read within this class.
     */
    public String UrlHead;
    public boolean hbysSSL;
    SharedPreferences prefs;
    Exception errorException = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gebelik_izlem, container, false);
        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        // Binding must come before any setText below, because the TextView fields stay null until
        // it runs.
        ButterKnife.bind(this, view);
        boolean isJava = prefs.getBoolean("isJava", true);
        if (!isJava) {
            UrlHead = (hbysSSL ? "https://" : "http://") + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = (hbysSSL ? "https://" : "http://") + hbysIp + ":" + hbysPort + "/";
        }

        // The indexes computed below must fall within these resource arrays, or the lookup throws.
        String[] idrardaProteinItems = getResources().getStringArray(R.array.idrardaProtein);
        String[] gebelikRiskItems = getResources().getStringArray(R.array.gebelikRiskDurumu);
        String[] izlemIslemTuruItems = getResources().getStringArray(R.array.izlemIslemTuru);

        // length() is called with no null check on tarih, boy, kilo, gebelikSonlanmaTarihi and
        // sonAdetTarihi, so the activity must have set each of them, at least to empty. An empty
        // value leaves the view with its layout text.
        if (GebeIzlemDetayActivity.tarih.length() > 0)
            txtTarih.setText(DateUtil.DateUtil(GebeIzlemDetayActivity.tarih, "tarih"));

        if (GebeIzlemDetayActivity.boy.length() > 0) {
            txtBoy.setText(GebeIzlemDetayActivity.boy);
        }

        if (GebeIzlemDetayActivity.kilo.length() > 0) {
            txtKilo.setText(GebeIzlemDetayActivity.kilo);
        }

        if (GebeIzlemDetayActivity.gebelikSonlanmaTarihi.length() > 0) {
            txtGebelikSonlandirma.setText(DateUtil.DateUtil(GebeIzlemDetayActivity.gebelikSonlanmaTarihi, "tarih"));
        }

        if (GebeIzlemDetayActivity.sonAdetTarihi.length() > 0) {
            txtSonAdetTarihi.setText(DateUtil.DateUtil(GebeIzlemDetayActivity.sonAdetTarihi, "tarih"));
        }
        // These three fields hold a decimal index into their resource array, so "2" shows the
        // third item; idrardaProtein is 1-based, as the add screen sends it. The value must parse
        // as an integer and be in range.
        if (GebeIzlemDetayActivity.idrardaProtein != null && !GebeIzlemDetayActivity.idrardaProtein.equals("")) {
            spnIdrardaProtein.setText(idrardaProteinItems[Integer.valueOf(GebeIzlemDetayActivity.idrardaProtein) - 1]);
        }
        if (GebeIzlemDetayActivity.gebelikteRisk != null && !GebeIzlemDetayActivity.gebelikteRisk.equals("")) {
            // gebelikteRisk and islemTuru are used with no offset, unlike idrardaProtein; "0"
            // picks the first label.
            spnGebelikDurum.setText(gebelikRiskItems[Integer.valueOf(GebeIzlemDetayActivity.gebelikteRisk)]);
        }

        if (GebeIzlemDetayActivity.islemTuru != null && !GebeIzlemDetayActivity.islemTuru.equals("")) {
            spnIzlemIslemTuru.setText(izlemIslemTuruItems[Integer.valueOf(GebeIzlemDetayActivity.islemTuru)]);
        }
        if (GebeIzlemDetayActivity.kacinciGebeIzlem != null && !GebeIzlemDetayActivity.kacinciGebeIzlem.equals("")) {
            // kacinciGebeIzlem is shown verbatim rather than looked up in an array.
            spnKacinciGebelikIzlem.setText(GebeIzlemDetayActivity.kacinciGebeIzlem);
        }

        return view;

    }
}
