/*
 * Backs a list view of HizmetItem entries in which each row shows only the item's name, in bold
 * and in a fixed text colour. Count and ids come straight from the list and the position, and
 * getView reuses the convertView when one is given.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.HizmetItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HizmetItemAdapter extends RootBaseAdapter {

    /**
     * Although named ameliyatListe, it holds HizmetItem entries; getCount and getView read it on
     * every call.
     */
    private List<HizmetItem> ameliyatListe;
    private Context context;

    public HizmetItemAdapter(Context context, List<HizmetItem> ameliyatListe) {
        super(context);
        this.context = context;
        this.ameliyatListe = ameliyatListe;
    }

    @Override
    public int getCount() {
        return ameliyatListe.size();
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
            LayoutInflater vi1 =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vi1.inflate(R.layout.item_hizmet, parent, false);
        }
        TextView txtLoginOla = vi.findViewById(R.id.txtAdi);
        // The name passes through Html.fromHtml, so any markup inside it is rendered rather than
        // shown as text.
        txtLoginOla.setText(Html.fromHtml("<b>" + ameliyatListe.get(position).getAdi() + "</>"));

        txtLoginOla.setTextColor(Color.parseColor("#757575"));

        return vi;
    }
}
