/*
 * Shows radiology result entries as list rows, one per element, matched by position. Each
 * item_radyoloji row gets the order name, report type, unit, request date and, when present, an
 * acceptance date. The request date is cut to its first 10 characters, while the acceptance date
 * is formatted through DateUtil.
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
import com.dorrimex.fonethbysweb.Model.RadSonuc1Item;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class RadSonucAdapter1 extends RootBaseAdapter {
    /**
     * Held by reference; getCount returns its size and getView reads the item at the row position.
     */
    private List<RadSonuc1Item> labSonucList;
    private Context context;

    public RadSonucAdapter1(Context context, List<RadSonuc1Item> labSonucList) {
        super(context);
        this.context = context;
        this.labSonucList = labSonucList;
    }

    @Override
    public int getCount() {
        return this.labSonucList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the list passed to the constructor is the only way to reach a row's data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_radyoloji, parent, false);
        }

        TextView adi = (TextView) rowView.findViewById(R.id.txtAdi);
        // The order name is shown bold with no label, acting as the row title.
        adi.setText(Html.fromHtml("<b>" + labSonucList.get(position).getRisOrderKodAdi() + "</>"));
        TextView raporTuru = (TextView) rowView.findViewById(R.id.txtRaporTuru);
        // This label is a fixed text, not a string resource, so it stays the same whatever
        // language RootBaseAdapter applied.
        raporTuru.setText(Html.fromHtml("<b> Rapor Türü: </>" + labSonucList.get(position).getRaporTuru()));
        TextView birim = (TextView) rowView.findViewById(R.id.txtBirim);
        birim.setText(Html.fromHtml("<b>" + context.getString(R.string.Birim) + " </>" + labSonucList.get(position).getRisBirimAdi()));
        TextView labTarih = (TextView) rowView.findViewById(R.id.txtIStem);

        // A request date longer than 10 characters keeps only its first 10, e.g. a 19-character
        // value shows characters 0 to 9. A value of 10 or fewer is shown as is, and a null value
        // throws on length().
        if (labSonucList.get(position).getIstemTarihi().length() > 10)
            labTarih.setText(labSonucList.get(position).getIstemTarihi().substring(0, 10));
        else
            labTarih.setText(labSonucList.get(position).getIstemTarihi());
        // The acceptance field is formatted and coloured only when the value is not
        // empty; otherwise it is cleared.
        TextView labOnay = (TextView) rowView.findViewById(R.id.txtOnay);
        // equals("") is called on the value itself, so a null acceptance date throws
        // NullPointerException here.
        if (!labSonucList.get(position).getRisKabulTarihi().equals("")) {

            labOnay.setText(DateUtil.DateUtil(labSonucList.get(position).getRisKabulTarihi(), "tarih"));
            labOnay.setTextColor(Color.parseColor("#757575"));
        } else {
            labOnay.setText("");
        }
        // Only these three fields are greyed on every bind; the acceptance field gets its colour
        // only in the non-empty branch above.
        adi.setTextColor(Color.parseColor("#757575"));
        birim.setTextColor(Color.parseColor("#757575"));
        labTarih.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }
}
