/*
 * Shows a list of TeknikFaturaItem in the item_sivitakip_gunluk row layout, putting new captions
 * on its four TextViews. Each caption is bold HTML joined with one getter of the item and parsed
 * by Html.fromHtml. Rows are inflated once and reused through convertView.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.TeknikFaturaItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class StokAdapter extends RootBaseAdapter{

    private Context context;
    /**
     * The caller's list, held by reference. Its size drives getCount.
     */
    private List<TeknikFaturaItem> Liste;

    public StokAdapter(Context context, List<TeknikFaturaItem> Liste) {
        super(context);
        this.context = context;
        this.Liste = Liste;
    }

    @Override
    public int getCount() {
        return Liste.size();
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

        final View root;

        // Inflate only when no recycled row is supplied.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_sivitakip_gunluk, parent, false);

        } else {
            root = convertView;
        }
        // The view ids belong to the shared layout, so the local variable names, not the ids, tell
        // which caption each view shows.
        TextView txtTuru = root.findViewById(R.id.Tarih2);
        txtTuru.setText(Html.fromHtml("<b>Malzeme Adı:  </>" + Liste.get(position).getFaturaTipi()));

        TextView txtBirim = root.findViewById(R.id.ÇıkardığıSıvı2);
        txtBirim.setText(Html.fromHtml("<b>Birim:  </>" + Liste.get(position).getFirmaAdi()));

        TextView txtMiktar = root.findViewById(R.id.AldığıSıvı2);
        txtMiktar.setText(Html.fromHtml("<b>Miktar:  </>" + Liste.get(position).getBelgeTarihi()));

        TextView txtFiyat = root.findViewById(R.id.Balans2);
        txtFiyat.setText(Html.fromHtml("<b>Fiyat:  </>" + Liste.get(position).getBelgeNumarasi()));






        // All four views are rewritten on each bind, so a recycled row shows only this item's
        // values.
        return root;



    }
}
