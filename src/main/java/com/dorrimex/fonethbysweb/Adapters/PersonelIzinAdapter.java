/*
 * Shows a list of leave records as list rows, one row per element, matched by position. The
 * constructor passes the context to RootBaseAdapter, which applies the saved language before any
 * row is built. getCount reports the list size. getView fills a reused or newly inflated
 * item_personel_izin row with labelled start and end dates, leave type, duration and a status
 * icon. Every text is drawn in the same grey.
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
import com.dorrimex.fonethbysweb.Model.PersonelIzinItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PersonelIzinAdapter extends RootBaseAdapter {

    /**
     * Held by reference from the constructor; getCount and getView read it directly, so its size
     * decides how many rows exist.
     */
    private List<com.dorrimex.fonethbysweb.Model.PersonelIzinItem> ehuhastaListe;
    private Context context;

    public PersonelIzinAdapter(Context context,
                              List<PersonelIzinItem> ehuhastaListe) {
        super(context);
        this.context = context;
        this.ehuhastaListe = ehuhastaListe;
    }

    @Override
    public int getCount() {
        return this.ehuhastaListe.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data can only be read from the list the caller
        // passed in, not through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot, not the record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows the values of an earlier position, so every field below is set
        // on each call rather than only after inflating.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_personel_izin, parent, false);
        }

        TextView baslangicTarihi = (TextView) rowView.findViewById(R.id.txtBaslangicTarihi);
        // Both dates go through DateUtil with the "tarih" format key and are appended after a bold
        // label taken from string resources.
        baslangicTarihi.setText(Html.fromHtml("<b>" + context.getString(R.string.Başlangıç) + ": </>" + "  " + DateUtil.DateUtil(ehuhastaListe.get(position).getBaslangicTarihi(), "tarih")));
        TextView bitisTarihi = (TextView) rowView.findViewById(R.id.txtBitisTarihi);
        bitisTarihi.setText(Html.fromHtml("<b>" + context.getString(R.string.Bitiş) + ": </>" + " " + DateUtil.DateUtil(ehuhastaListe.get(position).getBitisTarihi(), "tarih")));
        TextView izinTuru = (TextView) rowView.findViewById(R.id.txtIzinTuru);
        izinTuru.setText(Html.fromHtml("<b>" + context.getString(R.string.İzinTürü) + ": </>" + " "+ ehuhastaListe.get(position).getIzinTuru()));
        TextView izinSure = (TextView) rowView.findViewById(R.id.txtIzinSure);
        // The label is the Süre resource directly followed by the literal "Süresi", then the value
        // from getSureGun.
        izinSure.setText(Html.fromHtml("<b>" + context.getString(R.string.Süre) + "Süresi: </>" + " " + ehuhastaListe.get(position).getSureGun() ));

        baslangicTarihi.setTextColor(Color.parseColor("#757575"));
        bitisTarihi.setTextColor(Color.parseColor("#757575"));
        izinTuru.setTextColor(Color.parseColor("#757575"));
        izinSure.setTextColor(Color.parseColor("#757575"));

        ImageView kabulDurum = (ImageView) rowView.findViewById(R.id.txtKabulDurum);

        // The status string is parsed as an int: 1 shows ic_aktif, any other number shows
        // ic_pasif, and a null or non-numeric status throws NumberFormatException out of getView.
        if (Integer.parseInt(ehuhastaListe.get(position).getDurum()) == 1)
            kabulDurum.setImageResource(R.drawable.ic_aktif);
        else
            kabulDurum.setImageResource(R.drawable.ic_pasif);


        return rowView;
    }
}
