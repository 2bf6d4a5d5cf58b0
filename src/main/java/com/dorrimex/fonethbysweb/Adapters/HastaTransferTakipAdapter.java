/*
 * Feeds a list view with one row per ItemHastaTransferTakip, each showing a transfer unit label
 * and a date. getCount sizes the list from the list given to the constructor, and getItemId uses
 * the row position. getView reuses a recycled row when one is passed in and inflates
 * item_hasta_transfer_takip otherwise, then fills both text views from the entry at that position.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.ItemHastaTransferTakip;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaTransferTakipAdapter extends RootBaseAdapter {

    /**
     * Held by reference from the constructor; every count and row lookup reads it directly.
     */
    private List<ItemHastaTransferTakip> hastaListe;
    private Context context;

    public HastaTransferTakipAdapter(Context context,
                                     List<ItemHastaTransferTakip> hastaListe) {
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
            vi = vi1.inflate(R.layout.item_hasta_transfer_takip, parent, false);
        }
        // bind the related data to the appropriate views
        String[] hastaTransferBirim = vi.getResources().getStringArray(R.array.hastaTransferBirim);
        TextView txtTransferBirim = vi.findViewById(R.id.tv_transferBirim);
        // Cleared first because a recycled row may still carry the previous entry's text, so an
        // entry with an empty transfer value leaves the field blank.
        txtTransferBirim.setText("");
        if(hastaListe.get(position).getHastaTransferBirim().length()>0){
            // The displayed label is whatever strArrayNullControl returns for the
            // hastaTransferBirim resource array, the entry's value and the argument 1.
            txtTransferBirim.setText(strArrayNullControl(hastaTransferBirim,hastaListe.get(position).getHastaTransferBirim(),1));
        }

        TextView txtTarih = vi.findViewById(R.id.tv_Tarih);
        txtTarih.setText(DateUtil.DateUtil(hastaListe.get(position).getEtar(), "tarih"));

        return vi;
    }
}
