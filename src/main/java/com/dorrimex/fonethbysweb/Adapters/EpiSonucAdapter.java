/*
 * Fills item_epikriz rows from epicrisis result entries. Each row shows the unit name in bold, the
 * doctor name after a bold localized Doktor label, and the request date. getView reuses or
 * inflates a row and rewrites all three texts and their colour every time, so a reused row carries
 * nothing over from the previous entry.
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
import com.dorrimex.fonethbysweb.Model.EpiSonucItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class EpiSonucAdapter extends RootBaseAdapter {

    private List<EpiSonucItem> labSonucList;
    private Context context;

    public EpiSonucAdapter(Context context, List<EpiSonucItem> lab) {
        super(context);
        this.context = context;
        this.labSonucList = lab;
    }

    @Override
    public int getCount() {
        return labSonucList.size();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_epikriz, parent, false);
        }

        TextView txtAdi = (TextView) rowView.findViewById(R.id.txtAdi);
        txtAdi.setText(Html.fromHtml("<b>" + labSonucList.get(position).getBirimAdi() + "</>"));

        TextView txtBirim = (TextView) rowView.findViewById(R.id.txtBirim);
        txtBirim.setText(Html.fromHtml("<b>" + context.getString(R.string.Doktor) + ": </>"
                + labSonucList.get(position).getDoktorAdi()));

        TextView txtistem = (TextView) rowView.findViewById(R.id.txtIStem);
        // An empty request date skips DateUtil and writes an empty string, which also clears text
        // left on a reused row. Any non-empty value is formatted in "tarih" mode.
        if(!labSonucList.get(position).getIstemTarihi().equals(""))
            txtistem.setText(DateUtil.DateUtil(labSonucList.get(position).getIstemTarihi(),"tarih"));
        else
            txtistem.setText("");

        // All three texts are forced to the same fixed grey.
        txtAdi.setTextColor(Color.parseColor("#757575"));
        txtBirim.setTextColor(Color.parseColor("#757575"));
        txtistem.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }

}
