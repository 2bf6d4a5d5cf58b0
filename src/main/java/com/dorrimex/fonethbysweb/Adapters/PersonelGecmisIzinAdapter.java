/*
 * Fills item_personel_gecmis_izin rows from a list of past-leave items, one row per element. Each
 * row shows the leave name, year, entitlement, remaining and used amounts. Each value follows a
 * bold label read from string resources. Views are looked up by id on every call, and all five
 * texts and colors are rewritten, so a recycled row shows only the current element.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.PersonelGecmisIzinItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PersonelGecmisIzinAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * Holds PersonelGecmisIzinItem elements; getCount and getView both index it by position.
     */
    private List<PersonelGecmisIzinItem> ehuhastaListe;

    public PersonelGecmisIzinAdapter(Context context, List<PersonelGecmisIzinItem> ehuhastaListe) {
        super(context);
        this.context = context;
        this.ehuhastaListe = ehuhastaListe;
    }

    public int getCount() {
        return ehuhastaListe.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemview, ViewGroup parent) {
        // Inflation happens only for a missing row; recycled rows are refilled in place.
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_personel_gecmis_izin, parent, false);

        }

        TextView txtIzinAdi = (TextView) itemview.findViewById(R.id.txtIzinAdi);
        // The label text comes from R.string.İzinAdi, and ": " plus spacing are added in code
        // before the value.
        txtIzinAdi.setText(Html.fromHtml("<b>"+context.getString(R.string.İzinAdi)+": </>  "+  ehuhastaListe.get(position).getIzinAdi()));

        TextView txtYil = (TextView) itemview.findViewById(R.id.txtYil);
        // Unlike the other four fields, no colon is added in code after this label.
        txtYil.setText(Html.fromHtml("<b>"+context.getString(R.string.Yıl)+" </> " +ehuhastaListe.get(position).getYil()));

        TextView txtHak = (TextView) itemview.findViewById(R.id.txtHak);
        txtHak.setText(Html.fromHtml("<b>"+context.getString(R.string.Hak)+": </> " + ehuhastaListe.get(position).getHak()));

        TextView txtKalan = (TextView) itemview.findViewById(R.id.txtKalan);
        txtKalan.setText(Html.fromHtml("<b>"+context.getString(R.string.Kalan)+": </> " + ehuhastaListe.get(position).getKalan()));

        TextView txtKullanilan = (TextView) itemview.findViewById(R.id.txtKullanilan);
        txtKullanilan.setText(Html.fromHtml("<b>"+context.getString(R.string.Kullanilan)+": </> "+ ehuhastaListe.get(position).getKullanilan()));



        // The gray color is applied to all five views on every call, including recycled rows.
        txtIzinAdi.setTextColor(Color.parseColor("#757575"));
        txtYil.setTextColor(Color.parseColor("#757575"));
        txtHak.setTextColor(Color.parseColor("#757575"));
        txtKullanilan.setTextColor(Color.parseColor("#757575"));
        txtKalan.setTextColor(Color.parseColor("#757575"));




        return itemview;
    }
}
