/*
 * Builds one row per bed record, writing the record's date, numbers and name as labelled HTML text
 * and choosing a bed icon from getCinsiyet. A recycled row is reused when one is given, otherwise
 * item_yatak is inflated. Every text field and the icon are set on each call, so a reused row
 * carries nothing over from its earlier record.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.Yatak;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class YatakHastaListAdapter extends RootBaseAdapter {
    private Context context;
    private List<Yatak> hastaListe;


    public YatakHastaListAdapter(Context context, List<Yatak> hastaListe) {

        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read records from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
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
            view = inflater.inflate(R.layout.item_yatak, parent, false);
        }

        TextView txtYatisTarihi = (TextView) view.findViewById(R.id.txtYatisTarihi);
        // Unlike the labels that follow, the date and room labels have no colon added after the
        // resource text.
        txtYatisTarihi.setText(Html.fromHtml("<b>" + context.getString(R.string.YatışTarihi) + " </>" + DateUtil.DateUtil((hastaListe.get(position).getYatisTarihi()), "tarihsaat")));

        TextView txtSatir1a = (TextView) view.findViewById(R.id.txtSatir1a);
        txtSatir1a.setText(Html.fromHtml("<b>" + context.getString(R.string.OdaNo) + " </>" + hastaListe.get(position).getOdaNo()));

        TextView txtSatir1b = (TextView) view.findViewById(R.id.txtSatir1b);
        txtSatir1b.setText(Html.fromHtml("<b>" + context.getString(R.string.YatakNo) + ": </>" + hastaListe.get(position).getYatakNo()));

        TextView txtSatir2a = (TextView) view.findViewById(R.id.txtSatir2a);
        // Here the bold tag wraps both the label and the value from getYatanHasta. txtSatir2b
        // shows getIslemNo in bold with no label.
        txtSatir2a.setText(Html.fromHtml("<b>" + context.getString(R.string.Ad) + ": " + hastaListe.get(position).getYatanHasta() + "</>"));

        TextView txtSatir2b = (TextView) view.findViewById(R.id.txtSatir2b);
        txtSatir2b.setText(Html.fromHtml("<b>" + hastaListe.get(position).getIslemNo() + "</>"));

        ImageView iv = (ImageView) view.findViewById(R.id.yatak);

        // The blank check goes through strNullControl, while the parses below use the raw
        // getCinsiyet value. For example, "2" gives ic_yatakkadin, while "1" and any other number
        // such as "3" give ic_yatakerkek. Text that is not a number makes Long.parseLong throw
        // NumberFormatException.
        if (strNullControl(hastaListe.get(position).getCinsiyet()).equals("")) {

            iv.setImageResource(R.drawable.ic_yatakbos);

        } else if (Long.parseLong(hastaListe.get(position).getCinsiyet()) == 1) {

            iv.setImageResource(R.drawable.ic_yatakerkek);

        } else if (Long.parseLong(hastaListe.get(position).getCinsiyet()) == 2) {

            iv.setImageResource(R.drawable.ic_yatakkadin);

        } else {
            iv.setImageResource(R.drawable.ic_yatakerkek);
        }

        txtYatisTarihi.setTextColor(Color.parseColor("#757575"));
        txtSatir1a.setTextColor(Color.parseColor("#757575"));
        txtSatir1b.setTextColor(Color.parseColor("#757575"));
        txtSatir2a.setTextColor(Color.parseColor("#757575"));
        txtSatir2b.setTextColor(Color.parseColor("#757575"));

        return view;


    }

}
