/*
 * Drives a pain-assessment form of sixteen spinners split into three scored groups, filling it
 * from AgriTanilamaDetayActivity's static fields or leaving it open for entry. onCreateView binds
 * the views, then branches once on AgriTanilamaDetayActivity.isDetail. In detail mode each spinner
 * is moved to its stored score and the stored group totals are printed. In entry mode puanlariOku
 * turns the picks into per-item score strings and three sums held on the fragment, and setEkleList
 * copies the per-item strings into the activity's statics, so puanlariOku has to run first for
 * that copy to carry the current picks. Both directions map spinner position n to score n - 1.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaDetayActivity;

/**
 * Pain-scale form with two modes chosen by AgriTanilamaDetayActivity.isDetail. In detail mode it
 * shows values held in that activity's static fields. Otherwise it is an entry form whose picks
 * puanlariOku reads into the txt_ fields when the record is saved.
 */
public class AgriSkalasiFragment extends RootFragment {
    Exception errorException = null;
    SharedPreferences prefs;
    /**
     * Replaced in onCreate by the host activity's intent extras, which makes them null when an
     * extra is absent.
     */
    String birimSevkId = "";
    String hastaGelisId = "";
    public boolean hbysSSL;
    public String UrlHead;
    @BindView(R.id.layout_agri)
    NestedScrollView layout_agri;
    /**
     * edt_yuzIfade, edt_aglama, edt_nefes, edt_aktivite and edt_teselli are summed into
     * davranissalToplam; edt_yuz, edt_bacaklar and edt_hareketler go into flaccToplam together
     * with the two spinners below.
     */
    @BindView(R.id.edt_yuzIfade)
    Spinner edt_yuzIfade;
    @BindView(R.id.edt_aglama)
    Spinner edt_aglama;
    @BindView(R.id.edt_yuz)
    Spinner edt_yuz;
    @BindView(R.id.edt_nefes)
    Spinner edt_nefes;
    @BindView(R.id.edt_aktivite)
    Spinner edt_aktivite;
    @BindView(R.id.edt_teselli)
    Spinner edt_teselli;
    @BindView(R.id.edt_bacaklar)
    Spinner edt_bacaklar;
    @BindView(R.id.edt_hareketler)
    Spinner edt_hareketler;

    @BindView(R.id.edt_aglama_flacc)
    Spinner edt_aglama_flacc;
    @BindView(R.id.edt_avutma)
    Spinner edt_avutma;

    /**
     * These six spinners are summed into nipsToplamPuan.
     */
    @BindView(R.id.edt_yuz_nips)
    Spinner edt_yuz_nips;
    @BindView(R.id.edt_bacaklar_nips)
    Spinner edt_bacaklar_nips;
    @BindView(R.id.edt_uyaniklik)
    Spinner edt_uyaniklik;
    @BindView(R.id.edt_aglama_nips)
    Spinner edt_aglama_nips;
    @BindView(R.id.edt_solunum)
    Spinner edt_solunum;
    @BindView(R.id.edt_kollar)
    Spinner edt_kollar;



    /**
     * One label per group, in the order davranissal, flacc, nips.
     */
    @BindView(R.id.dav_toplam)
    TextView dav_toplam;
    @BindView(R.id.dav_toplam2)
    TextView dav_toplam2;
    @BindView(R.id.dav_toplam3)
    TextView dav_toplam3;


    /**
     * Per-item scores as decimal strings, where "" means nothing was picked; written by
     * puanlariOku and read by setEkleList.
     */
    public String txt_edt_yuzIfade="", txt_edt_aglama="", txt_edt_yuz ="",txt_edt_nefes="", txt_edt_aktivite="", txt_edt_teselli = "" ,txt_edt_bacaklar = "", txt_edt_hareketler="";
    public String txt_edt_aglama_flacc = "", txt_edt_avutma = "", txt_edt_bacaklar_nips = ""  , txt_edt_kollar = "", txt_edt_solunum = "",  txt_edt_aglama_nips ="", txt_edt_yuz_nips = "", txt_edt_uyaniklik = "";
    /**
     * The group sums start at "0" and change only in puanlariOku; setEkleList does not copy them
     * to the activity.
     */
    public String davranissalToplam = "0", flaccToplam = "0", nipsToplamPuan = "0";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the app's private "fonetHbys" preferences; this needs the fragment to be attached,
        // because getActivity() is called.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);

        birimSevkId = getActivity().getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getActivity().getIntent().getStringExtra("hastaGelisId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agri_skalasi, container, false);
        // Binding has to come before either branch, since both of them touch the bound views.
        ButterKnife.bind(this, view);

        // isDetail is read once, when the view is built, so changing it afterwards does not switch
        // an open form.
        if (AgriTanilamaDetayActivity.isDetail) {
            DetayDuzenle();
        } else {
            EkleDuzenle();
        }

        return view;
    }

    void DetayDuzenle() {
        setEditView();
    }


    /**
     * Entry mode hides the three totals; the picks are read when the record is saved (puanlariOku).
     */
    void EkleDuzenle() {

        dav_toplam.setVisibility(View.GONE);
        dav_toplam2.setVisibility(View.GONE);
        dav_toplam3.setVisibility(View.GONE);
    }

    /**
     * Reads the picks as the scores the detail screen shows (setEditTextBlock): position 0 ("-") is
     * no score (""), position n the score n - 1. Each scale's total is the sum of its scores.
     */
    public void puanlariOku() {
        txt_edt_kollar = puan(edt_kollar);
        txt_edt_solunum = puan(edt_solunum);
        txt_edt_aglama_nips = puan(edt_aglama_nips);
        txt_edt_bacaklar_nips = puan(edt_bacaklar_nips);
        txt_edt_avutma = puan(edt_avutma);
        txt_edt_aglama_flacc = puan(edt_aglama_flacc);
        txt_edt_hareketler = puan(edt_hareketler);
        txt_edt_bacaklar = puan(edt_bacaklar);
        txt_edt_teselli = puan(edt_teselli);
        txt_edt_aktivite = puan(edt_aktivite);
        txt_edt_nefes = puan(edt_nefes);
        txt_edt_aglama = puan(edt_aglama);
        txt_edt_yuzIfade = puan(edt_yuzIfade);
        txt_edt_uyaniklik = puan(edt_uyaniklik);
        txt_edt_yuz_nips = puan(edt_yuz_nips);
        txt_edt_yuz = puan(edt_yuz);
        // Example: yuzIfade at position 3, aglama at 1, the other three at 0 gives 2 + 0 + 0 =
        // "2".
        davranissalToplam = toplam(edt_yuzIfade, edt_aglama, edt_nefes, edt_aktivite, edt_teselli);
        flaccToplam = toplam(edt_yuz, edt_bacaklar, edt_hareketler, edt_aglama_flacc, edt_avutma);
        nipsToplamPuan = toplam(edt_yuz_nips, edt_bacaklar_nips, edt_uyaniklik, edt_aglama_nips, edt_solunum, edt_kollar);
    }

    String puan(Spinner spn) {
        // Position 0 gives ""; position 3 gives "2".
        return spn.getSelectedItemPosition() > 0 ? String.valueOf(spn.getSelectedItemPosition() - 1) : "";
    }

    String toplam(Spinner... spns) {
        int toplam = 0;
        // The clamp makes an unpicked position 0 count as 0 rather than -1. For example, positions
        // 0, 2 and 4 sum to 0 + 1 + 3 = 4.
        for (Spinner spn : spns) toplam += Math.max(0, spn.getSelectedItemPosition() - 1);
        return String.valueOf(toplam);
    }

    void setEditView() {

        setEditTextBlock(edt_yuzIfade, AgriTanilamaDetayActivity.txt_edt_yuzIfade);
        setEditTextBlock(edt_aglama, AgriTanilamaDetayActivity.txt_edt_aglama);
        setEditTextBlock(edt_yuz, AgriTanilamaDetayActivity.txt_edt_yuz);
        setEditTextBlock(edt_nefes, AgriTanilamaDetayActivity.txt_edt_nefes);
        setEditTextBlock(edt_aktivite, AgriTanilamaDetayActivity.txt_edt_aktivite);
        setEditTextBlock(edt_teselli, AgriTanilamaDetayActivity.txt_edt_teselli);
        setEditTextBlock(edt_bacaklar, AgriTanilamaDetayActivity.txt_edt_bacaklar);
        setEditTextBlock(edt_hareketler, AgriTanilamaDetayActivity.txt_edt_hareketler);
        setEditTextBlock(edt_aglama_flacc, AgriTanilamaDetayActivity.txt_edt_aglama_flacc);
        setEditTextBlock(edt_avutma, AgriTanilamaDetayActivity.txt_edt_avutma);
        setEditTextBlock(edt_yuz_nips, AgriTanilamaDetayActivity.txt_edt_yuz_nips);
        setEditTextBlock(edt_bacaklar_nips, AgriTanilamaDetayActivity.txt_edt_bacaklar_nips);
        setEditTextBlock(edt_uyaniklik, AgriTanilamaDetayActivity.txt_edt_uyaniklik);
        setEditTextBlock(edt_aglama_nips, AgriTanilamaDetayActivity.txt_edt_aglama_nips);
        setEditTextBlock(edt_solunum, AgriTanilamaDetayActivity.txt_edt_solunum);
        setEditTextBlock(edt_kollar, AgriTanilamaDetayActivity.txt_edt_kollar);

        // The totals are shown as stored and are not recomputed from the spinners.
        dav_toplam.setText("Toplam puan: "+AgriTanilamaDetayActivity.davranissalToplam);
        dav_toplam2.setText("Toplam puan: "+AgriTanilamaDetayActivity.flaccToplam);
        dav_toplam3.setText("Toplam puan: "+AgriTanilamaDetayActivity.nipsToplamPuan);
    }

    /**
     * Moves a spinner to the position for a stored score, or hides it when there is no score.
     */
    void setEditTextBlock(Spinner type, String value) {

        // An empty score removes the spinner from the layout instead of showing it at "-".
        if (value.equals("") || value.length() < 0) {
            type.setVisibility(View.GONE);
        } else {
            // A stored "2" selects position 3, the inverse of puan. A non-numeric value throws
            // NumberFormatException, and a null value has already thrown a NullPointerException at
            // equals.
            type.setSelection(Integer.valueOf(value)  + 1);

            type.setBackgroundColor(getResources().getColor(R.color.beyaz));
            // setEditView is reached only when isDetail is true, so this disables the spinner and
            // the shown score is read-only.
            type.setEnabled(!AgriTanilamaDetayActivity.isDetail);
        }
    }

    /**
     * Publishes the sixteen per-item scores to the activity's statics, where setEditView reads
     * them. The values are whatever puanlariOku last stored, or "" if it has not run.
     */
    public void setEkleList() {

        AgriTanilamaDetayActivity.txt_edt_kollar = txt_edt_kollar;
        AgriTanilamaDetayActivity.txt_edt_solunum = txt_edt_solunum;
        AgriTanilamaDetayActivity.txt_edt_aglama_nips = txt_edt_aglama_nips ;
        AgriTanilamaDetayActivity.txt_edt_bacaklar_nips = txt_edt_bacaklar_nips;
        AgriTanilamaDetayActivity.txt_edt_avutma = txt_edt_avutma ;
        AgriTanilamaDetayActivity.txt_edt_aglama_flacc = txt_edt_aglama_flacc;
        AgriTanilamaDetayActivity.txt_edt_hareketler = txt_edt_hareketler;
        AgriTanilamaDetayActivity.txt_edt_bacaklar = txt_edt_bacaklar;
        AgriTanilamaDetayActivity.txt_edt_teselli = txt_edt_teselli;
        AgriTanilamaDetayActivity.txt_edt_aktivite = txt_edt_aktivite;
        AgriTanilamaDetayActivity.txt_edt_nefes = txt_edt_nefes;
        AgriTanilamaDetayActivity.txt_edt_aglama = txt_edt_aglama;
        AgriTanilamaDetayActivity.txt_edt_yuzIfade = txt_edt_yuzIfade;
        AgriTanilamaDetayActivity.txt_edt_uyaniklik = txt_edt_uyaniklik;
        AgriTanilamaDetayActivity.txt_edt_yuz_nips = txt_edt_yuz_nips;
        AgriTanilamaDetayActivity.txt_edt_yuz = txt_edt_yuz;
    }
}
