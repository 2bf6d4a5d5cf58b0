/*
 * Shows HastaKabul entries as rows of item_klinik_hasta_kabul. getView reuses or inflates the row,
 * then writes name, code, kabul number and referral date from the record at that position. It also
 * picks an active or passive icon from the kabul flag. The list is read by position only; getItem
 * returns null and each id equals its position.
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

import com.dorrimex.fonethbysweb.Model.HastaKabul;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaKabulAdapter extends RootBaseAdapter{

    private Context context;
    /**
     * Caller's list, held by reference; getCount and getView read it directly.
     */
    private List<HastaKabul> hastaListe ;

    public HastaKabulAdapter(Context context, List<HastaKabul> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;

    }

    @Override
    public int getCount() {
        return hastaListe.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        View hastarow = view;

        // A null row means nothing to recycle; otherwise the previous row is overwritten in full
        // below.
        if (hastarow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            hastarow = inflater.inflate(R.layout.item_klinik_hasta_kabul, parent, false);
        }

        final TextView txtAdSoyad = (TextView) hastarow.findViewById(R.id.txtAdSoyad);
        txtAdSoyad.setText(Html.fromHtml("<b>" + hastaListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtIslemNo = (TextView) hastarow.findViewById(R.id.txtIslemNo);
        // getKodu and getKabulNo are turned into text with toString(), so a null code or kabul
        // number throws NullPointerException here instead of showing "null".
        txtIslemNo.setText(Html.fromHtml(hastaListe.get(position).getKodu().toString()));

        TextView txtKabulNo = (TextView) hastarow.findViewById(R.id.txtKabulNo);
        txtKabulNo.setText(Html.fromHtml(hastaListe.get(position).getKabulNo().toString()));

        TextView txtTarih = (TextView) hastarow.findViewById(R.id.txtTarih);

        // The referral date string is shown as delivered, without DateUtil formatting.
        txtTarih.setText(Html.fromHtml(hastaListe.get(position).getSevkTarihi()));

        ImageView imgKabul = (ImageView) hastarow.findViewById(R.id.imgKabul);

        // Only a kabul value of exactly 1 shows ic_aktif; 0 or any other value shows ic_pasif.
        // Both branches set an image, so a recycled row never keeps the previous icon.
        if(hastaListe.get(position).getKabul() == 1L)
            imgKabul.setImageResource(R.drawable.ic_aktif);
        else
            imgKabul.setImageResource(R.drawable.ic_pasif);

        // Recolored on every call because recycled rows may come from any position.
        txtKabulNo.setTextColor (Color.parseColor("#757575"));
        txtAdSoyad.setTextColor (Color.parseColor("#757575"));
        txtIslemNo.setTextColor (Color.parseColor("#757575"));
        txtTarih.setTextColor (Color.parseColor("#757575"));
        
        return hastarow;
    }
}
