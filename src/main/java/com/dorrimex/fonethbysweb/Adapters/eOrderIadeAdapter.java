/*
 * Lists each record with its stokAdi, depoAdi, tarih and miktar, reading the model's fields
 * directly rather than through getters. Rows reuse a recycled view when one is given and inflate
 * item_order_iade otherwise.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.eorderIadeModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class eOrderIadeAdapter extends RootBaseAdapter {

    private Context context;
    private List<eorderIadeModel> orderList;

    public eOrderIadeAdapter(Context context,List<eorderIadeModel> orderList) {
        super(context);
        this.context=context;
        this.orderList=orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records are reached only through the list the caller
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_order_iade, parent, false);

        }

        TextView stokAdi=(TextView)view.findViewById(R.id.stokAdi);
        stokAdi.setText(orderList.get(position).stokAdi);

        TextView txtDepoAdi=(TextView)view.findViewById(R.id.txtDepoAdi);
        txtDepoAdi.setText(orderList.get(position).depoAdi);

        TextView txtTarih=(TextView)view.findViewById(R.id.txtTarih);
        // tarih goes to DateUtil with the "tarih" mode string. The other three fields are shown as
        // the model holds them, with no HTML parsing or recolouring.
        txtTarih.setText(DateUtil.DateUtil(orderList.get(position).tarih,"tarih"));

        TextView txtMiktar=(TextView)view.findViewById(R.id.txtMiktar);
        txtMiktar.setText(orderList.get(position).miktar);

        return view;
    }
}
