/*
 * Shows one row per record in item_dogum_bildirim, holding only the text from getAd. A recycled
 * view is reused when supplied; otherwise the layout is inflated without being attached to the
 * parent, because the list adds the row itself.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.DogumBildirimItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class dogumBildirimFormuAdapter extends RootBaseAdapter {

    private List<DogumBildirimItem> DogumBildirimList;
    private Context context;

    public dogumBildirimFormuAdapter(Context context, List<DogumBildirimItem> dogumBildirimList) {
        super(context);
        this.context = context;
        DogumBildirimList = dogumBildirimList;
    }

    @Override
    public int getCount() {
        return DogumBildirimList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records are read from the list given to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not tied to a record.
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
        // getAd is the only value shown for each record.
        txtAdi.setText(DogumBildirimList.get(position).getAd());

        return view;
    }
}
