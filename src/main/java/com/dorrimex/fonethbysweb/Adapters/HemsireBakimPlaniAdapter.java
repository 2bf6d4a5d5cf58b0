/*
 * Supplies list-view rows for HemsireBakimPlaniItem entries, each showing a unit name, patient
 * name, patient code, a date and an application date. The row count comes from the list passed to
 * the constructor, and row ids equal positions. getView inflates item_hemsire_bakim_plani only
 * when no recycled row is offered, then overwrites all five text views, so a reused row keeps
 * nothing from an earlier entry.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.HemsireBakimPlaniItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HemsireBakimPlaniAdapter extends RootBaseAdapter {

    private List<HemsireBakimPlaniItem> hastaListe;
    private Context context;

    public HemsireBakimPlaniAdapter(Context context,
                                    List<HemsireBakimPlaniItem> hastaListe) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi1 = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false so the parent ListView, not the inflater, adds the row; the
            // parent is still passed so the layout params of the row's root are applied.
            vi = vi1.inflate(R.layout.item_hemsire_bakim_plani, parent, false);
        }
        // bind the related data to the appropriate views
        TextView txtBirim = vi.findViewById(R.id.txtBirim);
        // Prefixing an empty string turns any getter result into text, so a null name shows as the
        // word null rather than throwing.
        txtBirim.setText("" + hastaListe.get(position).getBirimAdi());

        TextView txtAdSoyad = vi.findViewById(R.id.txtAdSoyad);
        txtAdSoyad.setText("" + hastaListe.get(position).getHastaAdSoyad());

        TextView txtHastaKodu = vi.findViewById(R.id.txtHastaKoduText);
        txtHastaKodu.setText("" + hastaListe.get(position).getHastaKodu());

        TextView txtTarih = vi.findViewById(R.id.txtTarihText);
        // Both dates go through DateUtil.DateUtil with the same "tarih" mode, so they render in
        // one format.
        txtTarih.setText("" + DateUtil.DateUtil(hastaListe.get(position).getTarih(), "tarih"));

        TextView txtMuracaat = vi.findViewById(R.id.txtMuracaatText);
        txtMuracaat.setText("" + DateUtil.DateUtil(hastaListe.get(position).getMuracaatTarihi(), "tarih"));


        return vi;
    }
}
