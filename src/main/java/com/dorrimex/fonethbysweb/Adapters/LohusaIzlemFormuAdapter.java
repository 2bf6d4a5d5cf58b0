/*
 * Shows a List<LohusaTakipItem> as rows of R.layout.item_lohusa_takip, with two texts per entry:
 * the application date and the date the record was added. getView reuses a recycled row when one
 * is passed and otherwise inflates one. It then overwrites both fields, so no row keeps an earlier
 * item's text. Count and ids follow the list, which is held by reference.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.LohusaTakipItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class LohusaIzlemFormuAdapter extends RootBaseAdapter {
    private Context context;
    private List<LohusaTakipItem> LohusaList;

    public LohusaIzlemFormuAdapter(Context context, List<LohusaTakipItem> list) {
        super(context);
        this.context = context;
        LohusaList = list;
    }

    @Override
    public int getCount() {
        return LohusaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the row reads LohusaList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lohusa_takip, parent, false);

        }

        TextView txtMuracaat = (TextView) convertView.findViewById(R.id.txtMuracaat);
        txtMuracaat.setText(LohusaList.get(position).getMuracaatTarihi());

        TextView txtEkleme = (TextView) convertView.findViewById(R.id.txtekleme);
        txtEkleme.setText(LohusaList.get(position).getEklemeTarihi());


        return convertView;
    }
}
