/*
 * Fills item_patoloji rows from a list of result items, one row per element. Each row shows the
 * report type in bold and a resource label followed by the report status. It also shows the first
 * ten characters of the request date and, when present, the approval date formatted with the
 * "tarih" mode. Views are looked up by id on every call, and all of them are set each time so
 * recycled rows are fully overwritten.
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
import com.dorrimex.fonethbysweb.Model.PatSonucItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PatSonucAdapter extends RootBaseAdapter {

    private Context context;
    private List<PatSonucItem> labSonucList;

    public PatSonucAdapter(Context context, List<PatSonucItem> labSonucList) {
        super(context);
        this.context = context;
        this.labSonucList = labSonucList;
    }

    public int getCount() {
        return labSonucList.size();
    }


    /**
     * Always null; callers read elements from the list by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemview, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row is refilled.
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_patoloji, parent, false);

        }

        TextView txtAdi = (TextView) itemview.findViewById(R.id.txtAdi);
        txtAdi.setText(Html.fromHtml("<b>"+ labSonucList.get(position).getRapTuru() +"</>"));

        TextView txtBirim = (TextView) itemview.findViewById(R.id.txtBirim);
        txtBirim.setText(Html.fromHtml("<b>"+context.getString(R.string.Birim)+" </>"+ labSonucList.get(position).getRapDurum()));




        TextView txtIStem = (TextView) itemview.findViewById(R.id.txtIStem);
        // Takes the first ten characters of the raw request date as is; a value shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        txtIStem.setText(labSonucList.get(position).getTalepTar().substring(0,10));
        // The approval date is set only when it is non-empty. Otherwise the approval text is
        // cleared so a recycled row does not show the previous item's date.
        TextView txtOnay = (TextView) itemview.findViewById(R.id.txtOnay);
        if(!labSonucList.get(position).getOnayTar().equals("")){
            txtOnay.setText(DateUtil.DateUtil(labSonucList.get(position).getOnayTar(),"tarih"));
            // Gray is applied to the approval text only when a date is shown; the other three
            // views get it below on every call.
            txtOnay.setTextColor(Color.parseColor("#757575"));

        } else {
            txtOnay.setText("");
        }

        txtAdi.setTextColor(Color.parseColor("#757575"));
        txtBirim.setTextColor(Color.parseColor("#757575"));
        txtIStem.setTextColor(Color.parseColor("#757575"));



        return itemview;
    }
}
