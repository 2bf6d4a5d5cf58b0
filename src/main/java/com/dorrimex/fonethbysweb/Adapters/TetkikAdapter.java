/*
 * Fills one list row per lab test record from the list given to the constructor, reusing a
 * recycled row view when one is supplied and inflating item_lab_tetkik otherwise. getView writes
 * seven labelled fields as HTML, each label read from string resources, then works out a status
 * text from getSonuc and the two approval names. The adapter keeps the caller's list as it is, so
 * getCount and getView reflect whatever that list holds when they are called.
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
import com.dorrimex.fonethbysweb.Model.Tetkik;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class TetkikAdapter extends RootBaseAdapter {
    private Context context;
    private List<Tetkik> hastaListe;

    public TetkikAdapter(Context context, List<Tetkik> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read records from the list they passed
        // in rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id refers to a different record once the list is
        // reordered or changes size.
        return position;
    }

    @Override
    public int getCount() {
        return hastaListe.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Only a null convertView triggers inflation. A recycled view has every field overwritten
        // below, so no text from an earlier row is left behind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_lab_tetkik, parent, false);
        }

        TextView txtHastaAdiSoyadi = (TextView) view.findViewById(R.id.txtEhuHastaAdiSoyadi);
        txtHastaAdiSoyadi.setText(Html.fromHtml("<b>" + context.getString(R.string.HastaAdSoyad) + ": </>" + hastaListe.get(position).getHastaAdi()));

        TextView txtEhuIslemNo = (TextView) view.findViewById(R.id.txtEhuIslemNo);
        txtEhuIslemNo.setText(Html.fromHtml("<b>" + context.getString(R.string.İşlemNo) + ": </>" + hastaListe.get(position).getIslemNo()));

        TextView txtLabAdi = (TextView) view.findViewById(R.id.txtLabAdi);
        txtLabAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.Laboratuvar) + ": </>" + hastaListe.get(position).getLabAdi()));

        TextView txtBarkotNo = (TextView) view.findViewById(R.id.txtBarkotNo);
        txtBarkotNo.setText(Html.fromHtml("<b>" + context.getString(R.string.BarkodNo) + ": </>" + hastaListe.get(position).getBarkodNo()));

        TextView txtBarkotTarihi = (TextView) view.findViewById(R.id.txtBarkotTarihi);
        // The date is passed with the "tarihsaat" mode string, and DateUtil decides how it is
        // shown.
        txtBarkotTarihi.setText(Html.fromHtml("<b>" + context.getString(R.string.Tarih) + ": </>" + DateUtil.DateUtil((hastaListe.get(position).getBarkotTarih()),"tarihsaat")));

        TextView txtTupAdi = (TextView) view.findViewById(R.id.txtTupAdi);
        txtTupAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.Tüp) + ": </>" + hastaListe.get(position).getTupAdi()));

        TextView txtTetKikAdi = (TextView) view.findViewById(R.id.txtTetKikAdi);
        txtTetKikAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.Tetkik) + ": </>" + hastaListe.get(position).getTetkikAdi()));

        String Durum="";

        if(!hastaListe.get(position).getSonuc().equals("0")||!hastaListe.get(position).getSonuc().equals("")){
            Durum = "";
        }

        // The status is decided by overwriting Durum in order, so the last matching check wins.
        // Here a getSonuc that is neither "0" nor empty, together with an empty
        // getTeknisyenOnayAdiSoyadi, gives "Teknisyen Onay Bekleniyor"; every other case falls
        // back to "Sonuç Bekleniyor". getSonuc and getTeknisyenOnayAdiSoyadi must not return null,
        // because equals is called on them.
        if((!hastaListe.get(position).getSonuc().equals("0")&&!hastaListe.get(position).getSonuc().equals(""))&&hastaListe.get(position).getTeknisyenOnayAdiSoyadi().equals("")){
            Durum = "Teknisyen Onay Bekleniyor";
        }else {
            Durum = "Sonuç Bekleniyor";
        }

        // Once getTeknisyenOnayAdiSoyadi is non-empty, these two checks replace the earlier
        // result, so only getUzmanOnayAdiSoyadi matters. For example, getSonuc "0",
        // getTeknisyenOnayAdiSoyadi "X" and getUzmanOnayAdiSoyadi "" first give "Sonuç
        // Bekleniyor", which then becomes "Uzman Onay Bekleniyor". With getUzmanOnayAdiSoyadi "Y"
        // the result ends as "Uzman Onayı Yapılmış".
        if(!hastaListe.get(position).getTeknisyenOnayAdiSoyadi().equals("")&&hastaListe.get(position).getUzmanOnayAdiSoyadi().equals("")){
            Durum = "Uzman Onay Bekleniyor";
        }
        if(!hastaListe.get(position).getTeknisyenOnayAdiSoyadi().equals("")&&!hastaListe.get(position).getUzmanOnayAdiSoyadi().equals("")){
            Durum = "Uzman Onayı Yapılmış";
        }

        TextView txtDurum = (TextView) view.findViewById(R.id.txtDurum);
        // The "Durum: " label here is a literal in the code, unlike the other labels, which come
        // from string resources.
        txtDurum.setText(Html.fromHtml("<b>Durum: </>" + Durum));

        // Only the seven data fields get this fixed colour; txtDurum keeps the colour set in the
        // layout.
        txtHastaAdiSoyadi.setTextColor(Color.parseColor("#757575"));
        txtEhuIslemNo.setTextColor(Color.parseColor("#757575"));
        txtLabAdi.setTextColor(Color.parseColor("#757575"));
        txtBarkotNo.setTextColor(Color.parseColor("#757575"));
        txtBarkotTarihi.setTextColor(Color.parseColor("#757575"));
        txtTupAdi.setTextColor(Color.parseColor("#757575"));
        txtTetKikAdi.setTextColor(Color.parseColor("#757575"));

        return view;
    }

}
