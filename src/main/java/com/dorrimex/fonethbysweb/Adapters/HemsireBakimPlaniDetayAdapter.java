/*
 * Renders the components of a care plan as list rows, one per HemsireBakimPlaniDetayItem. Each row
 * shows a bold, localised label followed by the component's name, description, date and time, and
 * type, each built as a small HTML snippet and parsed with Html.fromHtml. The type arrives as a
 * code string that getView maps to one of several localised words before display. Rows are
 * inflated from item_hemsire_bakim_plani_detay only when no recycled view is supplied, and every
 * field is rewritten on each call.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.HemsireBakimPlaniDetayItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HemsireBakimPlaniDetayAdapter extends RootBaseAdapter {

    private List<HemsireBakimPlaniDetayItem> planListe;
    private Context context;

    public HemsireBakimPlaniDetayAdapter(Context context, List<HemsireBakimPlaniDetayItem> planListe) {
        super(context);
        this.context = context;
        this.planListe = planListe;
    }

    @Override
    public int getCount() {
        return planListe.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vi1.inflate(R.layout.item_hemsire_bakim_plani_detay, parent, false);
        }
        // bind the related data to the appropriate views
        TextView txtBersenAdi = vi.findViewById(R.id.txtBilesenAdi);
        // Label text comes from string resources, so it follows the device locale. The item value
        // is appended raw, so any HTML markup inside it is also interpreted.
        txtBersenAdi.setText(Html.fromHtml("<b> " + context.getString(R.string.BileşenAdı) + " :  </>" + planListe.get(position).getBilesenAdi()));

        TextView txtBilesenAciklama = vi.findViewById(R.id.txtBilesenAciklama);
        txtBilesenAciklama.setText(Html.fromHtml("<b> " + context.getString(R.string.Açıklama) + " :  </>" + planListe.get(position).getBilesenAciklama()));

        TextView txtBilesenTarih = vi.findViewById(R.id.txtBilesenTarih);
        // Unlike the name and description fields, the date is formatted with the "tarihsaat" mode
        // of DateUtil.DateUtil.
        txtBilesenTarih.setText(Html.fromHtml("<b> " + context.getString(R.string.Tarih) + " : </>" + DateUtil.DateUtil(planListe.get(position).getBilesenTarih(), "tarihsaat")));

        TextView txtBilesenTuru = vi.findViewById(R.id.txtBilesenTuru);
        String text="";
        String bileşen=planListe.get(position).getBilesenTuru();
        // Codes "1" to "4" each pick a specific label; for example, "3" yields the Faaliyet
        // string. Any other code, such as "0" or "5", falls to the generic Bileşen label. A null
        // code throws NullPointerException, since switching on a null String does.
        switch (bileşen){
            case "1":
                text=context.getString(R.string.Neden);
                break;
            case "2":
                text=context.getString(R.string.Amaç);
                break;
            case "3":
                text=context.getString(R.string.Faaliyet);
                break;
            case "4":
                text=context.getString(R.string.Sonuç);
                break;
            default:
                text=context.getString(R.string.Bileşen);
                break;
        }
        txtBilesenTuru.setText(Html.fromHtml("<b> " + context.getString(R.string.BileşenTürü) + " : </>" + text));

        return vi;
    }
}
