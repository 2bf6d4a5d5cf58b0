/*
 * Shows sixteen spinners for an equipment checklist and copies their answers into static String
 * fields of AnesteziGuvenlikFormuActivity, so the answers outlive this fragment's view.
 * onCreateView inflates the layout and binds the spinners through ButterKnife. It then calls
 * getControl to restore each spinner from its static field, and only after that attaches the
 * listeners. From then on, any selection runs updateControl, which rewrites all sixteen fields at
 * once as "0" or "1". getControl treats an empty string as nothing stored.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AnesteziFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;

public class AnesteziEkipmanFragment extends Fragment {

    /**
     * Each view field is package-private rather than private so that the ButterKnife binding class
     * in this package can assign it directly. The fields are null until onCreateView binds them
     * and again after unbind.
     */
    @BindView(R.id.sp_airway)
    Spinner sp_airway;
    @BindView(R.id.sp_maskevar)
    Spinner sp_maskevar;
    @BindView(R.id.sp_laringoskop)
    Spinner sp_laringoskop;
    @BindView(R.id.sp_mandren)
    Spinner sp_mandren;
    @BindView(R.id.sp_oksijenTupu)
    Spinner sp_oksijenTupu;
    @BindView(R.id.sp_vaporizer)
    Spinner sp_vaporizer;
    @BindView(R.id.sp_serumlardamlama)
    Spinner sp_serumlardamlama;
    @BindView(R.id.sp_ilaclarhazir)
    Spinner sp_ilaclarhazir;
    @BindView(R.id.sp_kanvesivilar)
    Spinner sp_kanvesivilar;
    @BindView(R.id.sp_monitoralarmıacik)
    Spinner sp_monitoralarmıacik;
    @BindView(R.id.sp_nemlendiriciIsıtıcı)
    Spinner sp_nemlendiriciIsıtıcı;
    @BindView(R.id.sp_yardimciKisi)
    Spinner sp_yardimciKisi;
    @BindView(R.id.sp_adrenalinvar)
    Spinner sp_adrenalinvar;

    @BindView(R.id.sp_suksinilkolin)
    Spinner sp_suksinilkolin;
    @BindView(R.id.sp_ambuvar)
    Spinner sp_ambuvar;
    @BindView(R.id.sp_egimverilebilenmasa)
    Spinner sp_egimverilebilenmasa;

    SharedPreferences prefs;
    public boolean hbysSSL;
    public String UrlHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is attached by the time onCreate runs, so the preferences file is opened
        // here, before any view exists.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the layout root's parameters apply.
        View view = inflater.inflate(R.layout.fragment_anestezi_ekipman, container, false);
        ButterKnife.bind(this, view);

        // getControl runs before any listener is attached, so the restored selections are in place
        // before updateControl can read the spinners and write back to the static fields.
        getControl();

        // Every spinner gets the same listener, so a selection in any one of them rewrites all
        // sixteen static fields, not just its own.
        spnSelectedItem(sp_adrenalinvar);
        spnSelectedItem(sp_airway);
        spnSelectedItem(sp_maskevar);
        spnSelectedItem(sp_laringoskop);
        spnSelectedItem(sp_mandren);
        spnSelectedItem(sp_oksijenTupu);
        spnSelectedItem(sp_vaporizer);
        spnSelectedItem(sp_serumlardamlama);
        spnSelectedItem(sp_ilaclarhazir);
        spnSelectedItem(sp_kanvesivilar);
        spnSelectedItem(sp_monitoralarmıacik);
        spnSelectedItem(sp_nemlendiriciIsıtıcı);
        spnSelectedItem(sp_yardimciKisi);



        spnSelectedItem(sp_suksinilkolin);
        spnSelectedItem(sp_ambuvar);
        spnSelectedItem(sp_egimverilebilenmasa);




        return view;
    }

    /**
     * Sets a new anonymous listener, replacing any the spinner already had. onNothingSelected does
     * nothing, so the static fields keep their last values.
     */
    void spnSelectedItem(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateControl();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Each field becomes "0" for the first entry and "1" for any other, the positions getControl
     * selects again.
     */
    void updateControl() {

        // Example: position 0 stores "0", while positions 1 and 2 both store "1". A spinner left
        // at position 2 therefore comes back at position 1 the next time getControl runs.
        AnesteziGuvenlikFormuActivity.adrenalinVar = sp_adrenalinvar.getSelectedItemPosition() == 0 ? "0" : "1";
        AnesteziGuvenlikFormuActivity.havayoluAirway = sp_airway.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.havayoluMaske = sp_maskevar.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.havayoluLaringoskop = sp_laringoskop.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.havayoluMandren = sp_mandren.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.oksijenTupuDoluKapali = sp_oksijenTupu.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.vaporizerDoluYerinde = sp_vaporizer.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.serumlarDamliyor = sp_serumlardamlama.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.ilaclarHazir = sp_ilaclarhazir.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.kanVeSivilarHazir= sp_kanvesivilar.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.monitorunAlarmiAcik =sp_monitoralarmıacik.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.nemlendiriciIsiticiHazir =sp_nemlendiriciIsıtıcı.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.yardimciKisiVar =sp_yardimciKisi.getSelectedItemPosition() == 0 ? "0":"1";



        AnesteziGuvenlikFormuActivity.ambuVar=sp_ambuvar.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.suksinilkolinVar=sp_suksinilkolin.getSelectedItemPosition() == 0 ? "0":"1";
        AnesteziGuvenlikFormuActivity.egimVerilebilenMasaVar=sp_egimverilebilenmasa.getSelectedItemPosition() == 0 ? "0":"1";



    }

    /**
     * Reads each static field back and selects that position. An empty string leaves the spinner
     * where the layout starts it. Integer.valueOf and Integer.parseInt give the same int here, and
     * a value that is not a number throws NumberFormatException while the view is being built.
     */
    void getControl() {
        if (!AnesteziGuvenlikFormuActivity.adrenalinVar.equals(""))
            sp_adrenalinvar.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.adrenalinVar));

        if (!AnesteziGuvenlikFormuActivity.havayoluAirway.equals(""))
            sp_airway.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.havayoluAirway));

        if (!AnesteziGuvenlikFormuActivity.havayoluMaske.equals(""))
            sp_maskevar.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.havayoluMaske));

        if (!AnesteziGuvenlikFormuActivity.havayoluLaringoskop.equals(""))
            sp_laringoskop.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.havayoluLaringoskop));

        if (!AnesteziGuvenlikFormuActivity.havayoluMandren.equals(""))
            sp_mandren.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.havayoluMandren));

        if (!AnesteziGuvenlikFormuActivity.oksijenTupuDoluKapali .equals(""))
            sp_oksijenTupu.setSelection(Integer.valueOf(AnesteziGuvenlikFormuActivity.oksijenTupuDoluKapali));

        // The order of these checks differs from updateControl's, but that does not matter because
        // each block touches only its own spinner and field.
        if (!AnesteziGuvenlikFormuActivity.vaporizerDoluYerinde .equals("")){
            sp_vaporizer.setSelection(Integer.parseInt (AnesteziGuvenlikFormuActivity.vaporizerDoluYerinde));
        }
        if (!AnesteziGuvenlikFormuActivity.ilaclarHazir.equals(""))
            sp_ilaclarhazir.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.ilaclarHazir));
        if (!AnesteziGuvenlikFormuActivity.serumlarDamliyor.equals("")){
            sp_serumlardamlama.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.serumlarDamliyor)); }



        if (!AnesteziGuvenlikFormuActivity.kanVeSivilarHazir .equals("")){
            sp_kanvesivilar.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.kanVeSivilarHazir)); }
        if (!AnesteziGuvenlikFormuActivity.monitorunAlarmiAcik .equals("")){

            sp_monitoralarmıacik.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.monitorunAlarmiAcik)); }
        if (!AnesteziGuvenlikFormuActivity.nemlendiriciIsiticiHazir.equals("")) {

            sp_nemlendiriciIsıtıcı.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.nemlendiriciIsiticiHazir)); }
        if (!AnesteziGuvenlikFormuActivity.yardimciKisiVar.equals("")) {
            sp_yardimciKisi.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.yardimciKisiVar)); }
        if (!AnesteziGuvenlikFormuActivity.suksinilkolinVar.equals("")){
            sp_suksinilkolin.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.suksinilkolinVar));
        }
        if (!AnesteziGuvenlikFormuActivity.ambuVar.equals("")){
            sp_ambuvar.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.ambuVar));
        }
        if (!AnesteziGuvenlikFormuActivity.egimVerilebilenMasaVar.equals("")){
            sp_egimverilebilenmasa.setSelection(Integer.parseInt(AnesteziGuvenlikFormuActivity.egimVerilebilenMasaVar));

        }

    }
}
