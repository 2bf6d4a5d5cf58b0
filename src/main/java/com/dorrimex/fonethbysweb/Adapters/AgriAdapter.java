/*
 * Fills a list with agri form rows, each showing the place, the formatted date and the name of the
 * item at that position in the list given to the constructor. getView reuses the recycled row
 * Android hands over and inflates item_agri_formu only when none is given. It then rewrites all
 * three texts, so nothing from the row's earlier item stays visible.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class AgriAdapter extends RootBaseAdapter {
    private Context context;
    private List<com.dorrimex.fonethbysweb.Model.AgriFormuItem> agriList;

    public AgriAdapter(Context context, List<com.dorrimex.fonethbysweb.Model.AgriFormuItem> agriList) {
        super(context);
        this.context = context;
        this.agriList = agriList;
    }

    @Override
    public int getCount() {
        // The list is kept as the reference passed in, so the count reflects its size at the time
        // of each call.
        return agriList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so code that needs the model object must read it from
        // its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_agri_formu, parent, false);
        }
        TextView txtAgriyeri = (TextView) view.findViewById(R.id.txtAgriyeri);
        txtAgriyeri.setText(agriList.get(position).getAgriYeri());
        TextView txtTarih = (TextView) view.findViewById(R.id.txtTarih);
        // The raw date passes through DateUtil.DateUtil in its "tarih" mode before it is shown.
        txtTarih.setText(DateUtil.DateUtil( agriList.get(position).getTarih(),"tarih"));

        TextView txtAdSoyad = (TextView) view.findViewById(R.id.txtAdSoyad);
        txtAdSoyad.setText(agriList.get(position).getAdSoyad());
        return view;
    }
}
