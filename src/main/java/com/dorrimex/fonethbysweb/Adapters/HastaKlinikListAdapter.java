/*
 * Turns KlinikHasta records into item_hasta rows for a patient list. getView reuses a recycled row
 * or inflates one, then fills the name, room/bed, işlem, TC and service views from the record at
 * that position. It hides the order-number view and sets an active or passive kabul icon. Every
 * conditional field is written in both branches, so a reused row carries nothing over from the
 * patient it showed before.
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

import com.dorrimex.fonethbysweb.Model.KlinikHasta;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaKlinikListAdapter extends RootBaseAdapter{

    private Context context;
    /**
     * The caller's list, read by position; getItem gives null, so callers use this list for row
     * data.
     */
    private List<KlinikHasta> hastaListe ;

    public HastaKlinikListAdapter(Context context, List<KlinikHasta> hastaListe) {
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

        if (hastarow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            hastarow = inflater.inflate(R.layout.item_hasta, parent, false);
        }

        final TextView txtHastaAdiSoyadi = (TextView) hastarow.findViewById(R.id.txtHastaAdiSoyadi);
        txtHastaAdiSoyadi.setText(Html.fromHtml("<b>" + hastaListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtOdaYatak = (TextView) hastarow.findViewById(R.id.txtYatakOda);
        // The "Oda/Yatak" label is a literal in code, not looked up through resources like the
        // Birim label below.
        String ohvrResYatakOda = "<b> Oda/Yatak: </>" + hastaListe.get(position).getOdaYatak();
        txtOdaYatak.setText(Html.fromHtml(ohvrResYatakOda));

        TextView txtIslemNo = (TextView) hastarow.findViewById(R.id.txtIslemNo);
        txtIslemNo.setText(Html.fromHtml(hastaListe.get(position).getHastaGelisKodu()));

        TextView txtTcNo = (TextView) hastarow.findViewById(R.id.txtTcNo);
        txtTcNo.setText(Html.fromHtml(hastaListe.get(position).getHastaTcKimlikNo()));

        TextView txtservisAdi = (TextView) hastarow.findViewById(R.id.txtservisAdi);
        // An empty service name leaves the view blank instead of showing a lone Birim label.
        // Because equals is called on the returned value, a null service name throws
        // NullPointerException.
        if(!hastaListe.get(position).getServisAdi().equals("")) {
            // Gets the label through the row's own resources; the result is the same string the
            // context would give.
            String ohvrResServisAdi = "<b>" + hastarow.getResources().getString(R.string.Birim) + "</> " + hastaListe.get(position).getServisAdi();
            txtservisAdi.setText(Html.fromHtml(ohvrResServisAdi));
        } else {
            // The explicit clear matters because a recycled row would otherwise keep the previous
            // patient's service line.
            txtservisAdi.setText("");
        }

        TextView txtSiraNo = (TextView) hastarow.findViewById(R.id.txtSiraNo);
        // The order-number view is hidden on every call, and this adapter never writes text into
        // it.
        txtSiraNo.setVisibility(View.GONE);

        ImageView txtKabulDurum = (ImageView)hastarow.findViewById(R.id.txtKabulDurum);
        // Exactly 1 shows ic_aktif; any other kabul value shows ic_pasif.
        if(hastaListe.get(position).getKabul() == 1L)
            txtKabulDurum.setImageResource(R.drawable.ic_aktif);
        else
            txtKabulDurum.setImageResource(R.drawable.ic_pasif);

        // Only these three views are recolored; the room/bed and service views keep the color set
        // in the layout.
        txtHastaAdiSoyadi.setTextColor (Color.parseColor("#757575"));
        txtIslemNo.setTextColor (Color.parseColor("#757575"));
        txtTcNo.setTextColor (Color.parseColor("#757575"));

        return hastarow;
    }
}
