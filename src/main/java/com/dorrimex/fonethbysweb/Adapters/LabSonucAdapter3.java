/*
 * Fills list rows of R.layout.item_3hasta from a List<LabSonuc3>, one lab result per row, through
 * the RootBaseAdapter contract. getCount and getItemId follow the list's size and index. getView
 * inflates a row only when no recycled view is passed, then rewrites every text, visibility and
 * color, so nothing from the row's previous item remains. The row background is chosen from the
 * item's min-max flag. The list is held by reference, so its owner's changes show once the host
 * refreshes.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.LabSonuc3;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class LabSonucAdapter3 extends RootBaseAdapter {
    private Context context;
    private List<LabSonuc3> labSonucList;

    public LabSonucAdapter3(Context context, List<LabSonuc3> labSonucList) {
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
        // Returns null for every position; rows read their data straight from labSonucList by
        // index.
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
            convertView = inflater.inflate(R.layout.item_3hasta, parent, false);
        }

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.txtHastaLayout);

        TextView txtSatir1a = (TextView) convertView.findViewById(R.id.txtSatir1a);
        txtSatir1a.setText(Html.fromHtml("<b>" + labSonucList.get(position).getTetkikAdi() + "</>"));
        TextView txtSatir1b = (TextView) convertView.findViewById(R.id.txtSatir1b);
        // The second cells of rows one and two are emptied and set to GONE, so the test name and
        // the result each fill their line alone.
        txtSatir1b.setText("");
        txtSatir1b.setVisibility(View.GONE);

        TextView txtSatir2a = (TextView) convertView.findViewById(R.id.txtSatir2a);
        txtSatir2a.setText(Html.fromHtml("<b>" + context.getString(R.string.Sonuç) + " : </>" + labSonucList.get(position).getSonuc()));
        TextView txtSatir2b = (TextView) convertView.findViewById(R.id.txtSatir2b);
        txtSatir2b.setText("");
        txtSatir2b.setVisibility(View.GONE);

        TextView txtSatir3a = (TextView) convertView.findViewById(R.id.txtSatir3a);
        txtSatir3a.setText(Html.fromHtml("<b>Min-Max: </>" + " " + labSonucList.get(position).getMin() + " - " + labSonucList.get(position).getMax()));
        TextView txtSatir3b = (TextView) convertView.findViewById(R.id.txtSatir3b);
        txtSatir3b.setText(Html.fromHtml("<b>Ünite: </>" + " " + labSonucList.get(position).getUnite()));

        ImageView img = (ImageView) convertView.findViewById(R.id.txtKabulDurum);
        // INVISIBLE hides the status icon but keeps its space. The right-side container is hidden
        // and emptied, so no child views from another use of this layout remain.
        img.setVisibility(View.INVISIBLE);

        RelativeLayout sagOk = (RelativeLayout) convertView.findViewById(R.id.sagOkLayout);
        sagOk.setVisibility(View.GONE);
        sagOk.removeAllViews();

        // Flags "1" and "-1" each get their own tint and "0" gets white. Any other string leaves
        // the background the recycled row already had, and a null flag throws on equals.
        if(labSonucList.get(position).getMaxminControl().equals("1")){
            layout.setBackgroundColor(Color.parseColor("#febebe"));
        }else if(labSonucList.get(position).getMaxminControl().equals("0")){
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(labSonucList.get(position).getMaxminControl().equals("-1")){
            layout.setBackgroundColor(Color.parseColor("#ceecfe"));
        }
        // Text colors are set again on every bind, hidden cells included, so a recycled row never
        // keeps another color.
        txtSatir1a.setTextColor(Color.parseColor("#757575"));
        txtSatir1b.setTextColor(Color.parseColor("#757575"));
        txtSatir2a.setTextColor(Color.parseColor("#757575"));
        txtSatir2b.setTextColor(Color.parseColor("#757575"));
        txtSatir3a.setTextColor(Color.parseColor("#757575"));
        txtSatir3b.setTextColor(Color.parseColor("#757575"));

        return convertView;
    }
}
