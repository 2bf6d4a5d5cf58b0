/*
 * Shows appointments as list rows, one per element, matched by position. getView reuses or
 * inflates an item_randevu row and fills patient name, queue number, appointment type, doctor and
 * start and end dates. An empty patient or doctor name is replaced by the Belirtilmemiş resource.
 * All six fields are set to grey on each bind.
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
import com.dorrimex.fonethbysweb.Model.Randevu;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class RandevuAdapter extends RootBaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount returns its size and getView indexes it with the row position.
     */
    private List<Randevu> hastaListe;

    public RandevuAdapter(Context context, List<Randevu> hastaListe) {
        super(context);
        this.context = context;
        this.hastaListe = hastaListe;
    }

    @Override
    public int getCount() {
        return this.hastaListe.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read appointments from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_randevu, parent, false);
        }

        TextView hastaAdiSoyadi = (TextView) rowView.findViewById(R.id.txtHastaAdiSoyadi);
        // An empty name shows the Belirtilmemiş resource in bold instead; isEmpty() is called on
        // the value, so a null name throws NullPointerException.
        if (hastaListe.get(position).getHastaAdiSoyadi().isEmpty())
            hastaAdiSoyadi.setText(Html.fromHtml("<b>" + context.getString(R.string.Belirtilmemiş) + "</>"));
        else
            hastaAdiSoyadi.setText(Html.fromHtml("<b>" + hastaListe.get(position).getHastaAdiSoyadi() + "</>"));
        TextView siraNo = (TextView) rowView.findViewById(R.id.txtSiraNo);
        siraNo.setText(Html.fromHtml("<b>" + context.getString(R.string.SıraNo) + ": </>" + " " + hastaListe.get(position).getSiraNo()));
        TextView randevuTuru = (TextView) rowView.findViewById(R.id.txtRandevuTipi);
        // The appointment type is parsed as HTML with no label, so any markup in the value is
        // rendered.
        randevuTuru.setText(Html.fromHtml(hastaListe.get(position).getRandevuTipi()));
        TextView doktorName = (TextView) rowView.findViewById(R.id.txtDoktorAdi);
        // Same empty check as the patient name, but the replacement text has a leading space
        // inside the bold tag and a present doctor name is shown without bold.
        if (hastaListe.get(position).getDoktorAdi().isEmpty())
            doktorName.setText(Html.fromHtml("<b> " + context.getString(R.string.Belirtilmemiş) + "</>"));
        else
            doktorName.setText(Html.fromHtml(hastaListe.get(position).getDoktorAdi()));
        TextView baslangicTarihi = (TextView) rowView.findViewById(R.id.txtBaslangicTarihi);
        // Both dates use DateUtil's "tarih" key and then pass through Html.fromHtml, with no label
        // in front.
        baslangicTarihi.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getBalangicTarihi(), "tarih")));
        TextView bitisTarihi = (TextView) rowView.findViewById(R.id.txtBitisTarihi);
        bitisTarihi.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getBitisTarihi(), "tarih")));
        // Colours are reapplied on each call because the row may be a reused view.
        hastaAdiSoyadi.setTextColor(Color.parseColor("#757575"));
        siraNo.setTextColor(Color.parseColor("#757575"));
        randevuTuru.setTextColor(Color.parseColor("#757575"));
        doktorName.setTextColor(Color.parseColor("#757575"));
        baslangicTarihi.setTextColor(Color.parseColor("#757575"));
        bitisTarihi.setTextColor(Color.parseColor("#757575"));
        return rowView;
    }
}
