/*
 * Lists outpatient clinic patients in item_hasta rows with name, visit code, identity number,
 * unit, queue number and an acceptance icon; the room-and-bed view is hidden. The name colour
 * shows the case type, and the queue number disappears when it is "0". Because rows are reused,
 * each bind first sets every visibility and colour it touches to a known value, then applies the
 * entry's state.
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

import com.dorrimex.fonethbysweb.Model.Hasta;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaAdapterPol extends RootBaseAdapter {

    private Context context;
    private List<Hasta> hastaListe;

    public HastaAdapterPol(Context context, List<Hasta> hasta) {
        super(context);
        this.context = context;
        this.hastaListe = hasta;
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
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_hasta, parent, false);
        }

        // The room-and-bed view of the shared layout does not apply to this list, so it is hidden
        // on every bind.
        TextView txtOdaYatak = (TextView) rowView.findViewById(R.id.txtYatakOda);
        txtOdaYatak.setVisibility(View.GONE);

        TextView txtHastaAdiSoyadi = (TextView) rowView.findViewById(R.id.txtHastaAdiSoyadi);
        txtHastaAdiSoyadi.setText(Html.fromHtml("<b>" + hastaListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtIslemNo = (TextView) rowView.findViewById(R.id.txtIslemNo);
        txtIslemNo.setText(Html.fromHtml(hastaListe.get(position).getHastaGelisKodu()));

        TextView txtTcNo = (TextView) rowView.findViewById(R.id.txtTcNo);
        txtTcNo.setText(Html.fromHtml(hastaListe.get(position).getHastaTcKimlikNo()));

        TextView txtservisAdi = (TextView) rowView.findViewById(R.id.txtservisAdi);
        txtservisAdi.setText(Html.fromHtml("<b>" + " Birim: " + "</>" + Html.fromHtml(hastaListe.get(position).getBirimAdi())));

        TextView txtSiraNo = (TextView) rowView.findViewById(R.id.txtSiraNo);
        // The queue number is made visible first, so a reused row that was hidden for an earlier
        // entry can show again. It is hidden only when the value is exactly "0".
        txtSiraNo.setVisibility(View.VISIBLE);
        if (!hastaListe.get(position).getSiraNo().equals("0"))
            txtSiraNo.setText(Html.fromHtml(hastaListe.get(position).getSiraNo()));
        else txtSiraNo.setVisibility(View.GONE);

        ImageView imgKabulDurum = (ImageView) rowView.findViewById(R.id.txtKabulDurum);
        // Only kabul 1 shows ic_aktif; 0 or any other value shows ic_pasif.
        if (hastaListe.get(position).getKabul() == 1) {
            imgKabulDurum.setImageResource(R.drawable.ic_aktif);
        } else {
            imgKabulDurum.setImageResource(R.drawable.ic_pasif);
        }

        // The name starts grey, so a null case type stays grey instead of keeping a colour from a
        // reused row. Type 3 turns it red, 5 green and 6 blue, and any other type leaves it grey.
        txtHastaAdiSoyadi.setTextColor(Color.parseColor("#757575"));
        if (hastaListe.get(position).getVakaTuru() != null) {
            if (hastaListe.get(position).getVakaTuru() == 3) {
                txtHastaAdiSoyadi.setTextColor(Color.parseColor("#FF0000"));
            } else if (hastaListe.get(position).getVakaTuru() == 5) {
                txtHastaAdiSoyadi.setTextColor(Color.parseColor("#008000"));
            } else if (hastaListe.get(position).getVakaTuru() == 6) {
                txtHastaAdiSoyadi.setTextColor(Color.parseColor("#0000FF"));
            } else {
                txtHastaAdiSoyadi.setTextColor(Color.parseColor("#757575"));
            }
        }
        // The remaining texts are set to grey on every bind.
        txtIslemNo.setTextColor(Color.parseColor("#757575"));
        txtTcNo.setTextColor(Color.parseColor("#757575"));
        txtSiraNo.setTextColor(Color.parseColor("#757575"));


        return rowView;
    }
}
