/*
 * Displays nutritional risk screening entries from a List<NutrisyonelRiskTaramasiItem> in rows of
 * R.layout.item_nutrisyonel_formu. Each row shows a name, a result label, an indicator score and a
 * formatted date. getView reuses a recycled row when one is passed and otherwise inflates one. It
 * then sets all four texts, so no earlier item's values remain.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.NutrisyonelRiskTaramasiItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class NutrisyonelRiskTaramasiAdapter extends RootBaseAdapter {
    private Context context;
    private List<NutrisyonelRiskTaramasiItem> nutrisyonelRiskTaramasiList;

    public NutrisyonelRiskTaramasiAdapter(Context context, List<NutrisyonelRiskTaramasiItem> nutrisyonelRiskTaramasiList) {
        super(context);
        this.context = context;
        this.nutrisyonelRiskTaramasiList = nutrisyonelRiskTaramasiList;
    }

    @Override
    public int getCount() {
        return nutrisyonelRiskTaramasiList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for each position; rows take their data straight from the list.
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

            convertView = inflater.inflate(R.layout.item_nutrisyonel_formu, parent, false);
        }

        TextView adSoyadi = (TextView) convertView.findViewById(R.id.txt_adisoyadi);
        adSoyadi.setText(nutrisyonelRiskTaramasiList.get(position).getAdSoyad());

        TextView txtSonuc = (TextView) convertView.findViewById(R.id.txtSonuc);
        // Only a result of exactly "1" shows "Nutrisyonel". Every other value, including "0",
        // shows "Nutrisyonel Risk", and a null result throws on equals.
        txtSonuc.setText((nutrisyonelRiskTaramasiList.get(position).getSonuc().equals("1") ? "Nutrisyonel" : "Nutrisyonel Risk"));


        TextView txtPuan = (TextView) convertView.findViewById(R.id.txtPuan);
        txtPuan.setText(nutrisyonelRiskTaramasiList.get(position).getGostergePuan());


        TextView tarih = (TextView) convertView.findViewById(R.id.txt_tarih);
        // The date passes through DateUtil.DateUtil with the "tarih" option, as the message list
        // does.
        tarih.setText(DateUtil.DateUtil(nutrisyonelRiskTaramasiList.get(position).getTarih(), "tarih"));


        return convertView;
    }
}
