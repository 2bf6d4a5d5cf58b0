/*
 * Shows template entries as list rows, one per element, matched by position. getView reuses or
 * inflates an item_sablon_detay row and sets store, treatment name, status, template type and unit
 * as plain text. Status and type are both derived from the item's numeric turu value through
 * setDurumu and setTuru. getCount logs the list size through Timber each time it is called.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.SablonVeriModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

import timber.log.Timber;

public class SablonAktarAdapter extends RootBaseAdapter {
    /**
     * Held by reference; getCount returns its size and getView reads the item at the row position.
     */
    private List<SablonVeriModel> sablonVeriList;
    private Context context;

    public SablonAktarAdapter(Context context, List<SablonVeriModel> sablonVeriList) {
        super(context);
        this.context = context;
        this.sablonVeriList = sablonVeriList;
    }

    @Override
    public int getCount() {
        // The list view may call getCount many times, so this log line is written on each of those
        // calls.
        Timber.i("SablonVeriList Size: " + this.sablonVeriList.size());
        return this.sablonVeriList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read entries from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_sablon_detay, parent, false);
        }

        TextView txtDepoadi = (TextView) rowView.findViewById(R.id.txtDepoadi);
        TextView txttedaviAdi = (TextView) rowView.findViewById(R.id.txttedaviAdi);
        TextView txtDurumu = (TextView) rowView.findViewById(R.id.txtDurumu);
        TextView txtSablonTuru = (TextView) rowView.findViewById(R.id.txtSablonTuru);
        TextView txtBirimAdi = (TextView) rowView.findViewById(R.id.txtBirimAdi);

        // Plain setText is used, so these values are shown as is with no HTML parsing.
        txtDepoadi.setText(sablonVeriList.get(position).getDepoAdi());
        txttedaviAdi.setText(sablonVeriList.get(position).getStokAdi());
        // Both the status and the type text come from the same getTuru value: a turu of 2 shows
        // "Tedavi Planlı" and "Takip". A null or non-numeric value throws NumberFormatException.
        txtDurumu.setText(setDurumu(Integer.parseInt(sablonVeriList.get(position).getTuru())));
        txtSablonTuru.setText(setTuru(Integer.parseInt(sablonVeriList.get(position).getTuru())));
        txtBirimAdi.setText(sablonVeriList.get(position).getBirimAdi());

        return rowView;
    }

    /**
     * Only 1 to 3 have a status text; 0, 4 or any other number returns "", which leaves the field
     * blank.
     */
    public String setDurumu(int val){
        switch (val){
            case 1:
                return "Tedavi Giriş";
            case 2:
                return "Tedavi Planlı";
            case 3:
                return "Tedavi Durduruldu";
            default:
                return "";
        }
    }

    /**
     * Only 1 to 4 have a type text; any other number returns "".
     */
    public String setTuru(int val){
        switch (val){
            case 1:
                return "İlaç/Sarf";
            case 2:
                return "Takip";
            case 3:
                return "Hizmet";
            case 4:
                return "Kendi İlaçları";
            default:
                return "";
        }
    }
}
