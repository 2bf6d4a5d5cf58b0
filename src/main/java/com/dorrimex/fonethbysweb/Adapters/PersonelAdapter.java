/*
 * Shows one row per Organizasyon element. It reuses the item_sivitakip_gunluk layout and
 * repurposes two of its text views. One shows a duty date taken from getKisaAdi and formatted with
 * the "tarih" mode, and the other shows the responsible person from getAdi. A third view of that
 * layout is hidden.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PersonelAdapter extends RootBaseAdapter {

    private Context context;
    private List<Organizasyon> Liste;

    public PersonelAdapter(Context context, List<Organizasyon> Liste) {
        super(context);
        this.context = context;
        this.Liste = Liste;
    }

    public int getCount() {
        return Liste.size();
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
            // The shared layout is inflated only when no recycled row is offered.
            itemview = inflater.inflate(R.layout.item_sivitakip_gunluk, parent, false);

        }

        TextView txtAdi = (TextView) itemview.findViewById(R.id.Tarih2);
        TextView txtSpesifik1 = (TextView) itemview.findViewById(R.id.AldığıSıvı2);
        // Hidden on every call and never shown again by this adapter, so recycled rows keep it
        // hidden as well.
        txtSpesifik1.setVisibility(View.GONE);
        // The date shown is getKisaAdi passed through DateUtil with "tarih", not a separate date
        // field.
        txtAdi.setText(Html.fromHtml("<b>"+"Görev Tarihi:  " +"</>"+ DateUtil.DateUtil(Liste.get(position).getKisaAdi(),"tarih")));


        TextView txtSpesifik2 = (TextView) itemview.findViewById(R.id.ÇıkardığıSıvı2);
        txtSpesifik2.setText(Html.fromHtml("<b>"+"Sorumlu:  " +"</>"+ Liste.get(position).getAdi()));

        return itemview;
    }
}
