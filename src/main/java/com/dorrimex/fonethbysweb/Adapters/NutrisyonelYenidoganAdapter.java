/*
 * Shows a List<NutrisyonelYenidoganItem> as rows of R.layout.item_nutrisyonel_yenidogan, with a
 * single date text for each entry. getView reuses a recycled row when one is passed, otherwise
 * inflates one, and always overwrites the date. Count and ids follow the list held by reference,
 * so the owner's changes show once the host refreshes.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.NutrisyonelYenidoganItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class NutrisyonelYenidoganAdapter extends RootBaseAdapter {

    private Context context;
    private List<NutrisyonelYenidoganItem> nutrisyonelYenidoganItemList;

    public NutrisyonelYenidoganAdapter(Context context, List<NutrisyonelYenidoganItem> nutrisyonelYenidoganItemList) {
        super(context);
        this.context = context;
        this.nutrisyonelYenidoganItemList = nutrisyonelYenidoganItemList;
    }

    @Override
    public int getCount() {
        return nutrisyonelYenidoganItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for each position; the row reads the list by index.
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

            convertView = inflater.inflate(R.layout.item_nutrisyonel_yenidogan, parent, false);
        }

        TextView tarih = (TextView) convertView.findViewById(R.id.txt_tarih);
        // getEtar is shown as held, without DateUtil formatting.
        tarih.setText(nutrisyonelYenidoganItemList.get(position).getEtar());

        return convertView;
    }
}
