/*
 * Lists StokIlacItem entries in the item_stok_malzeme layout, with four TextViews per row. The
 * values of getStokAdi, getStokKodu and getBarkodNo go through Html.fromHtml as given. The fourth
 * line joins getKalan and getBirimAdi with " / ". All four texts then get one fixed color parsed
 * from a hex string.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.StokIlacItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class StokMalzemeAdapter  extends RootBaseAdapter {


    private Context context;

    /**
     * Held by reference, and its size is the row count.
     */
    private List<StokIlacItem> ameliyatListe;


    public StokMalzemeAdapter(Context context, List<StokIlacItem> ameliyatListe) {
        super(context);
        this.context = context;
        this.ameliyatListe = ameliyatListe;
    }

    @Override
    public int getCount() {
        return ameliyatListe.size();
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

        final View root;

        // Inflate a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_stok_malzeme, parent, false);

        } else {
            root = convertView;
        }





        TextView txtIlacadı = (TextView) root.findViewById(R.id.titleIlacAdi);
        // The item's strings are parsed as HTML, so any markup they contain is rendered rather
        // than shown as literal text.
        txtIlacadı.setText(Html.fromHtml(ameliyatListe.get(position).getStokAdi()));

        TextView txtStokKodu = (TextView) root.findViewById(R.id.titleStokKodu);
        txtStokKodu.setText(Html.fromHtml(ameliyatListe.get(position).getStokKodu()));

        TextView txtBarkodNo = (TextView) root.findViewById(R.id.titleBarkodNo);
        txtBarkodNo.setText(Html.fromHtml(ameliyatListe.get(position).getBarkodNo()));

        TextView txtKalanBirim = (TextView) root.findViewById(R.id.titleKalanBirim);
        // For example, a remaining value of 5 with unit name Adet is shown as "5 / Adet".
        txtKalanBirim.setText(Html.fromHtml(ameliyatListe.get(position).getKalan() + " / " + ameliyatListe.get(position).getBirimAdi()));



        // The color is reapplied on every bind. Color.parseColor throws IllegalArgumentException
        // on a malformed string, so the literal must stay a valid #RRGGBB value.
        txtIlacadı.setTextColor(Color.parseColor("#757575"));
        txtStokKodu.setTextColor(Color.parseColor("#757575"));
        txtBarkodNo.setTextColor(Color.parseColor("#757575"));
        txtKalanBirim.setTextColor(Color.parseColor("#757575"));
        return root;



    }

}
