/*
 * Fills item_performans rows from a list of Performans items, one row per element. Each row shows
 * the name, total amount and total score after fixed bold labels, and all three views are set to
 * gray on every call. getItem gives no element and ids are plain positions, so data is read only
 * through the stored list.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.Performans;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PerformansAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * Holds Performans elements despite its name; getCount and getView both index this list.
     */
    private List<Performans> hastaListe;

    public PerformansAdapter(Context context, List<Performans> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    public int getCount() {
        return hastaListe.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemview, ViewGroup parent) {
        // A recycled row is refilled instead of being inflated again.
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_performans, parent, false);

        }

        TextView txtAdi = (TextView) itemview.findViewById(R.id.txtPerformansAdi);
        txtAdi.setText(Html.fromHtml("<b>"+" Hizmet Adı:  "+"</>"+ hastaListe.get(position).getAdi()));

        TextView txtMiktar = (TextView) itemview.findViewById(R.id.txtPerformansMiktar);
        txtMiktar.setText(Html.fromHtml("<b>"+"Toplam Miktar:  "+"</>" + hastaListe.get(position).getToplamMiktar()));

        TextView txtPuan = (TextView) itemview.findViewById(R.id.txtPerformansToplam);
        txtPuan.setText(Html.fromHtml("<b>" + "Toplam Puan: "+"</>"+  hastaListe.get(position).getToplamPuan()));


        // Colors are reapplied on every call, so recycled rows always end up gray.
        txtAdi.setTextColor(Color.parseColor("#757575"));
        txtMiktar.setTextColor(Color.parseColor("#757575"));
        txtPuan.setTextColor(Color.parseColor("#757575"));


        return itemview;
    }
}
