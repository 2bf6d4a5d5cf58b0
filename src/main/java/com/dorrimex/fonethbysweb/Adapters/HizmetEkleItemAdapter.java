/*
 * Shows each HizmetItemEkleModel as a list row with three bold-labelled lines: the service name,
 * its macro code and its service type. Each label comes from string resources and is joined to the
 * model value before Html.fromHtml parses the result. All three text views are then set to one
 * fixed colour. Rows are recycled when the list supplies a convertView, and ids equal positions.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.HizmetItemEkleModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HizmetEkleItemAdapter extends RootBaseAdapter {

    private List<HizmetItemEkleModel> hizmetListe;
    private Context context;

    public HizmetEkleItemAdapter(Context context, List<HizmetItemEkleModel> hizmetListe) {
        super(context);
        this.hizmetListe = hizmetListe;
        this.context = context;
    }

    @Override
    public int getCount() {
        return hizmetListe.size();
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
            vi = vi1.inflate(R.layout.item_hizmet_ekle, parent, false);
        }
        // bind the related data to the appropriate views
        TextView txtHizmetAdi = vi.findViewById(R.id.txtHizmetAdi);
        // Here the bold tag wraps the label and the name together, so the whole line is bold,
        // while the next two lines bold only the label.
        txtHizmetAdi.setText(Html.fromHtml("<b>" +  context.getString(R.string.Ad)+": " + hizmetListe.get(position).getAdi() + "</>"));

        TextView txtMakroKodu = vi.findViewById(R.id.txtMakroKodu);
        txtMakroKodu.setText(Html.fromHtml("<b>" +  context.getString(R.string.Makro)+":  </> " + hizmetListe.get(position).getKodu()));

        TextView txtHizmetTuru = vi.findViewById(R.id.txtHizmetTuru);
        txtHizmetTuru.setText(Html.fromHtml("<b>" +  context.getString(R.string.HizmetTürü)+": </>" + hizmetListe.get(position).getHizmetTuru()));


        // Colours are reapplied on each bind because a recycled row keeps whatever was set on it
        // before.
        txtHizmetAdi.setTextColor(Color.parseColor("#757575"));
        txtMakroKodu.setTextColor(Color.parseColor("#757575"));
        txtHizmetTuru.setTextColor(Color.parseColor("#757575"));
        return vi;
    }
}
