/*
 * Shows pressure ulcer risk rows with the risk level text, coloured according to the level, and
 * the risk date formatted by DateUtil in its "tarih" mode. The layout is
 * item_basi_yarasi_risk_formu, reused from a recycled row when one is given.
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

public class BasiYarasu131RiskAdapter extends RootBaseAdapter {
    private Context context;
    private List<ItemBasiYarasiTakipFormu> BasiListe;

    public BasiYarasu131RiskAdapter(Context context, List<ItemBasiYarasiTakipFormu> BasiListe) {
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
        TextView txtRiskDurumu = (TextView) view.findViewById(R.id.tv_riskDurumu);
        String rrisk = BasiListe.get(position).getRiskDurumu();

        // A switch on a null String throws NullPointerException. Five exact texts map to grey,
        // yellow, orange, dark red and the accent colour. Any other text, even one differing only
        // in case or spacing, sets no colour, so the view keeps whatever colour it already had.
        switch (rrisk) {
            case "Risk Yok": {
                txtRiskDurumu.setTextColor(view.getResources().getColor(R.color.gri));
                break;
            }
            case "Orta Derecede Risk": {
                txtRiskDurumu.setTextColor(view.getResources().getColor(R.color.yellow));
                break;
            }
            case "Yüksek Risk": {
                txtRiskDurumu.setTextColor(view.getResources().getColor(R.color.orange));
                break;
            }
            case "Çok Yüksek Risk": {
                txtRiskDurumu.setTextColor(view.getResources().getColor(R.color.KirmiziKoyu));
                break;
            }
            case "Risk Sınırında": {
                txtRiskDurumu.setTextColor(view.getResources().getColor(R.color.colorAccent));
                break;
            }
        }
        // The text is set after the colour, and both come from the same item.
        txtRiskDurumu.setText(BasiListe.get(position).getRiskDurumu());

        TextView vucutBolgesi = (TextView) view.findViewById(R.id.RiskDurumu);
        TextView txtTarih = (TextView) view.findViewById(R.id.riskTarihi);
        TextView txtRiskTarihi = (TextView) view.findViewById(R.id.tv_Tarih);
        txtRiskTarihi.setText(DateUtil.DateUtil(BasiListe.get(position).getRiskTarihi(),"tarih"));

        return view;
    }
}
