/*
 * Binds announcement entries to item_duyuru rows showing publisher, subject, publication time and
 * read count. Each getView call reuses or inflates a row and rewrites all four texts from the
 * entry at that position. The time is built by formatting the same announcement timestamp twice
 * through DateUtil, once in "tarih" mode and once in "saat" mode. getCount follows the backing
 * list size and item ids are positions.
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
import com.dorrimex.fonethbysweb.Model.Duyuru;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class DuyuruAdapter extends RootBaseAdapter {

    private List<Duyuru> ehuhastaListe;
    private Context context;

    public DuyuruAdapter(Context context, List<Duyuru> ehuhasta) {
        super(context);
        this.context = context;
        this.ehuhastaListe = ehuhasta;
    }

    @Override
    public int getCount() {
        return ehuhastaListe.size();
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
            rowView = inflater.inflate(R.layout.item_duyuru, parent, false);
        }

        TextView txtDuyuruYayinlayan = (TextView) rowView.findViewById(R.id.txtDuyuruYayinlayan);
        txtDuyuruYayinlayan.setText(Html.fromHtml(ehuhastaListe.get(position).getYayinlayanKisi()));

        TextView txtDuyuruKonusu = (TextView) rowView.findViewById(R.id.txtDuyuruKonusu);
        txtDuyuruKonusu.setText(Html.fromHtml(ehuhastaListe.get(position).getDuyuruKonusu()));

        TextView txtYayinlanmaSaati = (TextView) rowView.findViewById(R.id.txtYayinlanmaSaati);
        // The date and time parts are joined with two spaces and the combined string is passed
        // through Html.fromHtml, so markup in either part is rendered.
        txtYayinlanmaSaati.setText(
                Html.fromHtml(DateUtil.DateUtil(ehuhastaListe.get(position).getDuyuruZamani(), "tarih")
                        + "  " + DateUtil.DateUtil(ehuhastaListe.get(position).getDuyuruZamani(), "saat")));

        TextView txtOkunmaSayisi = (TextView) rowView.findViewById(R.id.txtOkunmaSayisi);
        // The read count comes from the model as a string and is shown as HTML text, not formatted
        // as a number.
        txtOkunmaSayisi.setText(Html.fromHtml(ehuhastaListe.get(position).getOkumaSayisi()));

        // Publisher, subject and read count are set to a fixed grey on each bind. The time text
        // keeps the colour it has in the layout.
        txtDuyuruYayinlayan.setTextColor(Color.parseColor("#757575"));
        txtDuyuruKonusu.setTextColor(Color.parseColor("#757575"));
        txtOkunmaSayisi.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }

}
