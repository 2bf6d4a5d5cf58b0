/*
 * Shows one list row per record with only the record's date and time, both formatted by DateUtil
 * with the "tarih" and "saat" mode strings. Rows reuse a recycled view when one is given and
 * inflate item_yara_takip otherwise.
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
import com.dorrimex.fonethbysweb.Model.YaraTakibiModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class YaraTakibiListAdapter extends RootBaseAdapter {
    private Context context;
    private List<YaraTakibiModel> hastaListe;

    public YaraTakibiListAdapter(Context context, List<YaraTakibiModel> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records can only be reached through the list handed
        // to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is not tied to any particular record.
        return position;
    }

    @Override
    public int getCount() {
        return hastaListe.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_yara_takip, parent, false);

        }

        TextView txtTarih = (TextView) view.findViewById(R.id.txtTarih);
        // Both text views read the same getTarih value and only the mode string differs, so the
        // date and the time always come from one timestamp.
        txtTarih.setText(Html.fromHtml(DateUtil.DateUtil((hastaListe.get(position).getTarih()),"tarih")));

        TextView txtSaat = (TextView) view.findViewById(R.id.txtSaat);
        txtSaat.setText(Html.fromHtml(DateUtil.DateUtil((hastaListe.get(position).getTarih()),"saat")));

        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtSaat.setTextColor(Color.parseColor("#757575"));

        return view;


    }

}
