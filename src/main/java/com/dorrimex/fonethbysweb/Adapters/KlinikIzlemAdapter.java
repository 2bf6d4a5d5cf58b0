/*
 * Renders KlinikIzlemModel entries as list rows with a person's name, a date-and-time line and the
 * follow-up text. The name and the text each follow a bold label from string resources. The date
 * goes through DateUtil in "tarihsaat" mode only when it is non-empty. Each getView call rewrites
 * all three fields and their colours, so a recycled row shows only its current item.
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
import com.dorrimex.fonethbysweb.Model.KlinikIzlemModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class KlinikIzlemAdapter extends RootBaseAdapter {

    private Context context;
    private List<KlinikIzlemModel> labSonucList;

    public KlinikIzlemAdapter(Context context, List<KlinikIzlemModel> labSonucList) {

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
            view = vi.inflate(R.layout.item_klinik_izlem, viewGroup, false);
        }
        TextView txtAdiSoyadi = (TextView) view.findViewById(R.id.txtAdiSoyadi);
        // The R.string.Ad label is followed by getAdiSoyadi. Html.fromHtml also interprets any
        // markup inside the name.
        txtAdiSoyadi.setText(Html.fromHtml("<b>" + context.getString(R.string.Ad) + ": </>" + labSonucList.get(position).getAdiSoyadi()));

        TextView txtTarih = (TextView) view.findViewById(R.id.txtTarih);
        // An empty date clears txtTarih, so a reused row does not keep the text it
        // already had. A null date throws NullPointerException here.
        if (!labSonucList.get(position).getTarih().equals(""))
        txtTarih.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getTarih(), "tarihsaat")));
        else
        txtTarih.setText("");

        TextView txtAciklama = (TextView) view.findViewById(R.id.txtAciklama);
        // getKlinikIzlem supplies the description. It is placed after the bold R.string.Açıklama
        // label, with one extra space after the closing tag.
        txtAciklama.setText(Html.fromHtml("<b>" + context.getString(R.string.Açıklama) + ": </> " + labSonucList.get(position).getKlinikIzlem()));

        // All three views get the same fixed colour on every bind, whether the row was newly
        // inflated or recycled.
        txtAdiSoyadi.setTextColor(Color.parseColor("#757575"));
        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtAciklama.setTextColor(Color.parseColor("#757575"));

        return view;
    }
}
