/*
 * Shows a patient's past diagnoses in item_tani_gecmis rows with unit, diagnosis name and code,
 * type, doctor, and the record's date and time. getView reuses or inflates a row and fills all
 * seven texts from the entry at that position, rendering the model strings through Html.fromHtml.
 * The diagnosis type goes through the taniTipiList string array and the inherited
 * strArrayNullControl helper rather than being shown raw.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.GecmisTaniModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class GecmisTaniListAdapter extends RootBaseAdapter {

    private Context context;
    private List<GecmisTaniModel> hastaListe;

    public GecmisTaniListAdapter(Context context, List<GecmisTaniModel> tanilar) {
        super(context);
        this.context = context;
        this.hastaListe = tanilar;
    }

    @Override
    public int getCount() {
        return hastaListe.size();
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
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_tani_gecmis, parent, false);
        }

        TextView txtBirimAdi = (TextView) rowView.findViewById(R.id.txtBirimAdi);
        txtBirimAdi.setText(Html.fromHtml(hastaListe.get(position).getBirim()));

        TextView txtTaniAdi = (TextView) rowView.findViewById(R.id.txtTaniAdi);
        txtTaniAdi.setText(Html.fromHtml(hastaListe.get(position).getTaniAdi()));

        TextView txtTaniKodu = (TextView) rowView.findViewById(R.id.txtTaniKoduYaz);
        txtTaniKodu.setText(Html.fromHtml(hastaListe.get(position).getTaniKodu()));

        // The type labels are read from resources on each bind and passed to strArrayNullControl
        // together with the raw type and 0 as the last argument.
        String[] tipArr = rowView.getResources().getStringArray(R.array.taniTipiList);
        TextView txtTaniTipi = (TextView) rowView.findViewById(R.id.txtTaniTipiYaz);
        txtTaniTipi.setText(strArrayNullControl(tipArr, hastaListe.get(position).getTaniTipi(), 0));

        TextView txtDoktor = (TextView) rowView.findViewById(R.id.txtDoktorAdiYaz);
        txtDoktor.setText(Html.fromHtml(hastaListe.get(position).getDoktor()));

        TextView txtTarih = (TextView) rowView.findViewById(R.id.txtTarihYaz);
        // Date and time both come from the single getTarih value, formatted once in "tarih" mode
        // and once in "saat" mode.
        txtTarih.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getTarih(), "tarih")));

        TextView txtSaat = (TextView) rowView.findViewById(R.id.txtSaatYaz);
        txtSaat.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getTarih(), "saat")));

        // All seven texts are reset to the same fixed grey on each bind.
        txtBirimAdi.setTextColor(Color.parseColor("#757575"));
        txtTaniAdi.setTextColor(Color.parseColor("#757575"));
        txtTaniKodu.setTextColor(Color.parseColor("#757575"));
        txtTaniTipi.setTextColor(Color.parseColor("#757575"));
        txtDoktor.setTextColor(Color.parseColor("#757575"));
        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtSaat.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }

}
