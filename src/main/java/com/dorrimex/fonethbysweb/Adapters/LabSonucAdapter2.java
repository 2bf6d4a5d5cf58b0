/*
 * Lists LabSonuc2 laboratory tube entries in a list view. Each row shows the tube name after a
 * bold R.string.TüpAdı label, the tube status and the barcode number. All three get one text
 * colour on each bind, and getItemId returns the position.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.LabSonuc2;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class LabSonucAdapter2 extends RootBaseAdapter {

    private Context context;
    private List<LabSonuc2> labSonucList;

    public LabSonucAdapter2(Context context, List<LabSonuc2> labSonucList) {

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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_lab2, viewGroup, false);
        }
        TextView txtTupAdi = (TextView) view.findViewById(R.id.txtTupAdi);
        // The localized label and ": " are bold, and getTupAdi follows after an extra space.
        txtTupAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.TüpAdı) + ": </> " + labSonucList.get(position).getTupAdi()));

        TextView txtDurum = (TextView) view.findViewById(R.id.txtDurum);

        // The status string is rendered as HTML without a label, so any formatting it carries is
        // shown.
        txtDurum.setText(Html.fromHtml( labSonucList.get(position).getTupDurum()));

        TextView txtBarkodNo = (TextView) view.findViewById(R.id.txtBarkodNo);
        // toString() converts the barcode for fromHtml. A null getBarkodNo throws
        // NullPointerException on this line.
        txtBarkodNo.setText(Html.fromHtml(labSonucList.get(position).getBarkodNo().toString()));

        // The colours are set again on each bind, so recycled rows match newly inflated ones.
        txtTupAdi.setTextColor(Color.parseColor("#757575"));
        txtDurum.setTextColor(Color.parseColor("#757575"));
        txtBarkodNo.setTextColor(Color.parseColor("#757575"));

        return view;
    }
}
