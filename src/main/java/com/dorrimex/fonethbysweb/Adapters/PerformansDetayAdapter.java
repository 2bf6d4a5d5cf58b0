/*
 * Fills item_performans_detay rows from a list of detail items, one row per element. Each row
 * shows the service name in bold, then the code, score, total amount and total score. The last
 * four follow labels read from string resources, with a colon appended in code. Views are found by
 * id on each call, and all five texts and their gray color are set every time, so recycled rows
 * keep nothing from earlier elements.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.PerformansDetayItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PerformansDetayAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * Holds PerformansDetayItem elements; getCount and getView index it by position.
     */
    private List<PerformansDetayItem> hastaListe;

    public PerformansDetayAdapter(Context context, List<PerformansDetayItem> hastaListe) {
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
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_performans_detay, parent, false);

        }

        TextView txtAdi = (TextView) itemview.findViewById(R.id.txtHizmetAdi);
        txtAdi.setText(Html.fromHtml("<b>"+hastaListe.get(position).getHizmetadi() +"</>"));

        TextView txtKodu = (TextView) itemview.findViewById(R.id.txtKodu);
        // The label comes from R.string.Kodu and ":  " is added in code, so the resource text
        // itself must not end in a colon or it would show twice.
        txtKodu.setText(Html.fromHtml("<b>"+context.getString(R.string.Kodu)+":  </>"+ hastaListe.get(position).getKodu()));

        TextView txtPuan = (TextView) itemview.findViewById(R.id.txtPuan);
        txtPuan.setText(Html.fromHtml("<b>"+context.getString(R.string.puan)+": </>" + hastaListe.get(position).getPuan()));

        TextView txtToplamMiktar = (TextView) itemview.findViewById(R.id.txtToplamMiktar);
        txtToplamMiktar.setText(Html.fromHtml("<b>" + context.getString(R.string.ToplamMiktar)+": </>"+ hastaListe.get(position).getToplamMiktar()));

        TextView txtToplamPuan = (TextView) itemview.findViewById(R.id.txtToplamPuan);
        txtToplamPuan.setText(Html.fromHtml("<b>" + context.getString(R.string.ToplamPuan)+": </>"+ hastaListe.get(position).getToplamPuan()));



        // All five views are set to gray on each call, matching the other adapters here.
        txtAdi.setTextColor(Color.parseColor("#757575"));
        txtKodu.setTextColor(Color.parseColor("#757575"));
        txtPuan.setTextColor(Color.parseColor("#757575"));
        txtToplamPuan.setTextColor(Color.parseColor("#757575"));
        txtToplamMiktar.setTextColor(Color.parseColor("#757575"));


        return itemview;
    }
}
