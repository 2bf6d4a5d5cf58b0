/*
 * Fills item_patoloji_list rows from a list of pathology items, one per element. Each row shows
 * the biopsy number, an acceptance status looked up in a string array, and patient name and
 * gender. It also shows the pathology unit, the acceptance date formatted with the "tarih" mode,
 * and the pathologist. The labels, apart from the status array, are fixed text in the code.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.PatolojiItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PatolojiAdapter extends RootBaseAdapter {

    private Context context;
    private List<PatolojiItem> patListe;

    public PatolojiAdapter(Context context, List<PatolojiItem> patListe) {
        super(context);
        this.context = context;
        this.patListe = patListe;
    }

    public int getCount() {
        return patListe.size();
    }


    public Object getItem(int position) {
        // Always null; the element is only reachable through the list by position.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemview, ViewGroup parent) {
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_patoloji_list, parent, false);

        }


        TextView txtHasta = (TextView) itemview.findViewById(R.id.txtbiyopsi);
        txtHasta.setText(Html.fromHtml(patListe.get(position).getBiyopsiNo()));

        TextView txtOnay = (TextView) itemview.findViewById(R.id.txtOnay);
        // The acceptance status is parsed with Integer.valueOf and used as an index into
        // kabulDurumPatolojiGeneral, so "2" selects the array's third entry. A non-numeric value
        // throws NumberFormatException, and a value outside the array throws
        // ArrayIndexOutOfBoundsException. The chosen text is wrapped in a paragraph with a blue
        // style.
        String Renk = "<p style=\"color:blue\">"+ itemview.getResources().getStringArray(R.array.kabulDurumPatolojiGeneral)[Integer.valueOf(patListe.get(position).getPatKabulDurum())]+" </p>";
        txtOnay.setText(Html.fromHtml(Renk));


        TextView txtHastaAdi = (TextView) itemview.findViewById(R.id.txtHasta);
        txtHastaAdi.setText(Html.fromHtml("<b>"+"Hasta: "+"</>" + patListe.get(position).getHastaAdiSoyadi()));

        TextView txtCinsiyet = (TextView) itemview.findViewById(R.id.txtCinsiyet);
        // The literal is on the left, so a null gender does not throw; only "1" shows Erkek, and
        // every other value, null included, shows Kadın.
        if("1".equals(patListe.get(position).getHastaCinsiyet())){
            txtCinsiyet.setText(Html.fromHtml("<b>"+"Cinsiyet: "+"</>Erkek"));
        }else{
            txtCinsiyet.setText(Html.fromHtml("<b>"+"Cinsiyet: "+"</>Kadın" ));
        }

        TextView txtKlinik = (TextView) itemview.findViewById(R.id.txtPatbirim);
        txtKlinik.setText(Html.fromHtml("<b>"+" Patoloji Birimi: "+"</>" + patListe.get(position).getHastaPatBirimAdi()));

        TextView txtNot = (TextView) itemview.findViewById(R.id.txtKabulTarih);
        // The acceptance date is formatted through DateUtil with the "tarih" mode before the label
        // is added.
        txtNot.setText(Html.fromHtml("<b>"+"Kabul Tarihi:"+"</>"+ DateUtil.DateUtil(patListe.get(position).getKabulTarihi(),"tarih")));


        TextView txtDoktor = (TextView) itemview.findViewById(R.id.txtPatolog);
        txtDoktor.setText(Html.fromHtml("<b>"+"Patolog: "+"</>"+ patListe.get(position).getPatologAdiSoyadi()));




        return itemview;
    }
}
