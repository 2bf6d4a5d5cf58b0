/*
 * Lists pregnancy follow-up entries using the item_lohusa_takip layout. The application-date views
 * are hidden, the label is set to "Tarih", and the value view shows the entry's date formatted in
 * "tarih" mode.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.GebeIzlemItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class GebeIzlemAdapter extends RootBaseAdapter {

    private List<GebeIzlemItem> LohusaList;
    private Context context;

    public GebeIzlemAdapter(Context context, List<GebeIzlemItem> lab) {
        super(context);
        this.context = context;
        this.LohusaList = lab;
    }

    @Override
    public int getCount() {
        return LohusaList.size();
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
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_lohusa_takip, parent,
                    false);
        }
        // Both application-date views are hidden on every bind, so the layout's extra fields never
        // appear in this list, even on reused rows.
        TextView txtMuracaattarihi = (TextView) rowView.findViewById(R.id.txtMuracaattarihi);
        txtMuracaattarihi.setVisibility(View.GONE);

        TextView txtTarih = (TextView) rowView.findViewById(R.id.Tarih);
        txtTarih.setText("Tarih");

        TextView txtSinif = (TextView) rowView.findViewById(R.id.txtMuracaat);
        txtSinif.setVisibility(View.GONE);

        // txtekleme receives the formatted date, and the Tarih view is relabelled on every call to
        // match it.
        TextView txtSira = (TextView) rowView.findViewById(R.id.txtekleme);
        txtSira.setText(DateUtil.DateUtil(LohusaList.get(position).getTarih(),"tarih"));
        return rowView;
    }

}
