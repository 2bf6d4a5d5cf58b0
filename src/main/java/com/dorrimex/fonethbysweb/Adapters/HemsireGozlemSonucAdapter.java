/*
 * Lists observation entries held as LabSonuc1 objects. Each row shows a localised bold label and
 * the getLisKabulTarihi value, formatted by DateUtil.DateUtil in "tarihsaat" mode. It reuses the
 * item_1_hasta row layout, hides that layout's second text view, and sets both text views to one
 * fixed colour.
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
import com.dorrimex.fonethbysweb.Model.LabSonuc1;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HemsireGozlemSonucAdapter extends RootBaseAdapter {

    private List<LabSonuc1> labSonucList;
    private Context context;

    public HemsireGozlemSonucAdapter(Context context,
                                     List<LabSonuc1> labSonucList) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi1 = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This layout holds two text views, txtSatir1a and txtSatir1b; only the first carries
            // content here.
            vi = vi1.inflate(R.layout.item_1_hasta, parent, false);
        }
        // bind the related data to the appropriate views
        TextView txtHasta = vi.findViewById(R.id.txtSatir1a);
        txtHasta.setText(Html.fromHtml("<b>" + context.getString(R.string.GözlemTarihi) + ": </>"
                + DateUtil.DateUtil(labSonucList.get(position).getLisKabulTarihi(), "tarihsaat")));

        TextView txtDoktor = vi.findViewById(R.id.txtSatir1b);
        // Hidden on every call so that no recycled row shows it. GONE also means it takes no room
        // in the row.
        txtDoktor.setVisibility(View.GONE);

        txtHasta.setTextColor(Color.parseColor("#757575"));
        txtDoktor.setTextColor(Color.parseColor("#757575"));

        return vi;
    }
}
