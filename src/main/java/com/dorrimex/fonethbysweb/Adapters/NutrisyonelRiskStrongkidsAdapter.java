/*
 * Shows a List<NutrisyonelRiskStrongkidsItem> in rows of R.layout.item_nutrisyonel_strongkids,
 * with each row giving an entry's date and unit name. It works through the RootBaseAdapter
 * contract: count and id come from the list's size and index. getView inflates a row only when no
 * recycled one is passed, then rewrites both texts so no earlier values remain.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.NutrisyonelRiskStrongkidsItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class NutrisyonelRiskStrongkidsAdapter extends RootBaseAdapter {
    private Context context;
    private List<NutrisyonelRiskStrongkidsItem> nutrisyonelRiskStrongkidsItemList;

    public NutrisyonelRiskStrongkidsAdapter(Context context, List<NutrisyonelRiskStrongkidsItem> nutrisyonelRiskStrongkidsItemList) {
        super(context);
        this.context = context;
        this.nutrisyonelRiskStrongkidsItemList = nutrisyonelRiskStrongkidsItemList;
    }

    @Override
    public int getCount() {
        return nutrisyonelRiskStrongkidsItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for each position; rows read the list directly by index.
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

            convertView = inflater.inflate(R.layout.item_nutrisyonel_strongkids, parent, false);
        }

        TextView tarih = (TextView) convertView.findViewById(R.id.txt_tarih);
        // The date text is shown as the item holds it, with no DateUtil formatting applied.
        tarih.setText(nutrisyonelRiskStrongkidsItemList.get(position).getTarih());

        TextView title_birimAdi = (TextView) convertView.findViewById(R.id.title_birimAdi);
        title_birimAdi.setText(nutrisyonelRiskStrongkidsItemList.get(position).getBirimAdi());


        return convertView;
    }
}
