/*
 * Shows diabetes record rows with the first diagnosis date, the diabetes training answer, height
 * and weight. Each text goes through Html.fromHtml. All four views are set to grey at the end of
 * each bind, so reused rows look alike.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class DiyabetListAdapter extends RootBaseAdapter {
    private Context context;
    private List<com.dorrimex.fonethbysweb.Model.DiyabetItemEkle> hastaListe;

    public DiyabetListAdapter(Context context, List<com.dorrimex.fonethbysweb.Model.DiyabetItemEkle> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    @Override
    public int getCount() {
        return hastaListe.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_diyabet, parent, false);
        }
        TextView txtTarihi = (TextView) view.findViewById(R.id.txtTarihi);
        // The resource label is joined directly to the date value, so any space between them must
        // be part of the resource string.
        txtTarihi.setText(Html.fromHtml(context.getString(R.string.İlkTanıTarihi)+hastaListe.get(position).getTarih()));

        TextView txtDiyabetEgitimi = (TextView) view.findViewById(R.id.txtDiyabetEgitimi);
        // Only "1" and "2" set a label. Any other value clears the text, so a recycled row
        // shows nothing from the previous row. A null value throws here.
        if (hastaListe.get(position).getDiyabetEgitimi().equals("1")) {
            txtDiyabetEgitimi.setText(Html.fromHtml(context.getString(R.string.DiyabetEğitimiEVET)));
        } else if (hastaListe.get(position).getDiyabetEgitimi().equals("2")) {
            txtDiyabetEgitimi.setText(Html.fromHtml(context.getString(R.string.DiyabetEğitimiHAYIR)));
        } else {
            txtDiyabetEgitimi.setText("");
        }

        TextView txtBoy = (TextView) view.findViewById(R.id.txtBoy);
        // Height and weight are shown as received, with no units or formatting added here.
        txtBoy.setText(Html.fromHtml(hastaListe.get(position).getBoy()));
        TextView txtKilo = (TextView) view.findViewById(R.id.txtKilo);
        txtKilo.setText(Html.fromHtml(hastaListe.get(position).getKilo()));

        // The colours are applied again on every call, because a reused row keeps the settings
        // from its last use.
        txtTarihi.setTextColor(Color.parseColor("#757575"));
        txtDiyabetEgitimi.setTextColor(Color.parseColor("#757575"));
        txtBoy.setTextColor(Color.parseColor("#757575"));
        txtKilo.setTextColor(Color.parseColor("#757575"));
        return view;
    }
}
