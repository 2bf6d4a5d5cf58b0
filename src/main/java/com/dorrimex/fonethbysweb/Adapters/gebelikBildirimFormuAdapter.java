/*
 * Fills the item_dogum_bildirim layout with one row per GebeBildirimItem, writing the record's
 * getId value into txtAdi. A recycled view is reused when supplied; otherwise the layout is
 * inflated.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.GebeBildirimItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class gebelikBildirimFormuAdapter extends RootBaseAdapter {
    /**
     * Despite its name, this field holds the GebeBildirimItem records. It is the caller's own
     * list, not a copy, and both getCount and getView read it.
     */
    private List<GebeBildirimItem> DogumBildirimList ;
    private Context context;
    public gebelikBildirimFormuAdapter(Context context,List<GebeBildirimItem> dogumBildirimList) {
        super(context);
        this.context=context;
        DogumBildirimList =dogumBildirimList;
    }

    @Override
    public int getCount() {
        return DogumBildirimList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records are reached only through the caller's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.item_dogum_bildirim, parent, false);
        }

        TextView txtAdi = (TextView) view.findViewById(R.id.txtAdi);
        // The row shows getId rather than a name, even though the view is txtAdi.
        txtAdi.setText(DogumBildirimList.get(position).getId());

        return view;
    }
}
