/*
 * Shows anamnesis rows with the record's date-time and the patient name in bold. A recycled row is
 * reused when given; otherwise item_anamnez is inflated. On each call both texts are rewritten and
 * set to grey.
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
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class AnamnezListAdapter extends RootBaseAdapter {
    private Context context;
    /**
     * Holds AnamnezItem entries despite its name.
     */
    private List<com.dorrimex.fonethbysweb.Model.AnamnezItem> labSonucList;

    public AnamnezListAdapter(Context context, List<com.dorrimex.fonethbysweb.Model.AnamnezItem> labSonucList) {
        super(context);
        this.context = context;
        this.labSonucList = labSonucList;
    }

    @Override
    public int getCount() {
        return labSonucList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from their own list.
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
            view = inflater.inflate(R.layout.item_anamnez, parent, false);
        }
        TextView txtAnamnezTarih = (TextView) view.findViewById(R.id.txtAnamnezTarih);
        // The date passes through DateUtil.DateUtil in its "tarihsaat" mode and is then parsed as
        // HTML.
        txtAnamnezTarih.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getAnamnezTarih(),"tarihsaat")));

        TextView txtAdSoyad = (TextView) view.findViewById(R.id.txtAdSoyad);
        txtAdSoyad.setText(Html.fromHtml("<b>" + labSonucList.get(position).getAnamnezAdSoyad() + "</> "));

        // The colour is applied on every call so a reused row shows the same grey.
        txtAnamnezTarih.setTextColor(Color.parseColor("#757575"));
        txtAdSoyad.setTextColor(Color.parseColor("#757575"));
        return view;
    }
}
