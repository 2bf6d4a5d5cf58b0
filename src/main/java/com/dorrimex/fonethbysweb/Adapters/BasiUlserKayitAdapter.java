/*
 * Shows pressure ulcer record rows on the same layout the risk form uses, and relabels its
 * captions as "Başı Tarihi" and "Vücut Bölgesi". The body region text comes from the vucutBolgesi
 * string array, looked up through strArrayNullControl with the row's risk field and index 1. The
 * date passes through DateUtil in its "tarih" mode.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.ItemBasiYarasiTakipFormu;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class BasiUlserKayitAdapter extends RootBaseAdapter {
    private Context context;
    private List<ItemBasiYarasiTakipFormu> BasiListe;

    public BasiUlserKayitAdapter(Context context, List<ItemBasiYarasiTakipFormu> BasiListe) {
        super(context);
        this.context = context;
        this.BasiListe = BasiListe;
    }

    @Override
    public int getCount() {
        return BasiListe.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_basi_yarasi_risk_formu, parent, false);
        }
        // The string array is read from resources on each getView call.
        String[] yaraya_gore = view.getResources().getStringArray(R.array.vucutBolgesi);
        int d = 1;
        String vucut_bolgesi = null;
        if (d == 1) {
            // Passes the label array, the item's getRiskDurumu value and d (1) to the inherited
            // strArrayNullControl. Whatever that call returns is shown as the body region.
            vucut_bolgesi = strArrayNullControl(yaraya_gore, BasiListe.get(position).getRiskDurumu(), d);
        }
        TextView txtRiskDurumu = (TextView) view.findViewById(R.id.tv_riskDurumu);
        txtRiskDurumu.setText(vucut_bolgesi);

        TextView txtTarih = (TextView) view.findViewById(R.id.riskTarihi);
        // The captions are overwritten because this adapter shares item_basi_yarasi_risk_formu
        // with the risk adapter, and a reused row must show these labels.
        txtTarih.setText("Başı Tarihi");
        TextView txtRiskTarihi = (TextView) view.findViewById(R.id.tv_Tarih);
        txtRiskTarihi.setText(DateUtil.DateUtil(BasiListe.get(position).getRiskTarihi(),"tarih"));
        TextView vucutBolgesi = (TextView) view.findViewById(R.id.RiskDurumu);
        vucutBolgesi.setText("Vücut Bölgesi");

        return view;
    }
}
