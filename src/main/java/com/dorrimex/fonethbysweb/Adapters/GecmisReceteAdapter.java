/*
 * Shows past prescriptions in item_gecmis_recete rows with patient name, prescription and process
 * numbers, a date-time stamp, a type label and an approval icon. getView maps the numeric
 * prescription type to a localized colour-name string and the approval value to an icon. It tints
 * the whole row when approval is 0. Every bind resets the background, so a reused row never keeps
 * the tint of an earlier entry.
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
import com.dorrimex.fonethbysweb.Model.GecmisRecete;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class GecmisReceteAdapter extends RootBaseAdapter {

    private List<GecmisRecete> ehuhastaListe;
    private Context context;

    public GecmisReceteAdapter(Context context, List<GecmisRecete> gecmisRecetes) {
        super(context);
        this.context = context;
        this.ehuhastaListe = gecmisRecetes;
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
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_gecmis_recete, parent, false);
        }

        TextView hastaAdi = (TextView) rowView.findViewById(R.id.hastaAdi);
        hastaAdi.setText(Html.fromHtml("<b>" + context.getResources().getString(R.string.AdSoyad) + ": "
                + ehuhastaListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtReceteNo = (TextView) rowView.findViewById(R.id.txtReceteNo);
        txtReceteNo.setText(ehuhastaListe.get(position).getReceteNo());

        TextView txtSeriNo = (TextView) rowView.findViewById(R.id.txtSeriNo);
        // The process number goes through String.valueOf, so a numeric value is shown as its
        // decimal text.
        txtSeriNo.setText(String.valueOf(ehuhastaListe.get(position).getIslemNo()));

        TextView txtTuru = (TextView) rowView.findViewById(R.id.txtTuru);
        ImageView imgKabulDurum = (ImageView) rowView.findViewById(R.id.txtKabulDurum);
        TextView txtTarih = (TextView) rowView.findViewById(R.id.txtTarih);
        txtTarih.setText(Html.fromHtml("<b>" + context.getString(R.string.Tarih) + ": </>"
                + DateUtil.DateUtil(ehuhastaListe.get(position).getReceteTarihi(), "tarihsaat")));
        // The type value is reduced to an int. Values 1 to 5 map to the Normal, Kırmızı, Turuncu,
        // Mor and Yeşil strings, and any other value, such as 0 or 9, falls to Belirtilmemiş.
        // Example: a type of 3 shows the Turuncu string.
        Integer tur = Integer.valueOf(ehuhastaListe.get(position).getReceteTuru().intValue());
        switch (tur) {
            case 1:
                txtTuru.setText(context.getString(R.string.Normal));
                break;
            case 2:
                txtTuru.setText(context.getString(R.string.Kırmızı));
                break;
            case 3:
                txtTuru.setText(context.getString(R.string.Turuncu));
                break;
            case 4:
                txtTuru.setText(context.getString(R.string.Mor));
                break;
            case 5:
                txtTuru.setText(context.getString(R.string.Yeşil));
                break;
            default:
                txtTuru.setText(context.getString(R.string.Belirtilmemiş));
                break;
        }
        // Approval -1 clears the icon by passing resource 0, 0 shows ic_pasif and 1 shows
        // ic_aktif.
        Integer onay = Integer.valueOf(ehuhastaListe.get(position).getOnay().intValue());
        switch (onay) {
            case -1:
                imgKabulDurum.setImageResource(0);
                break;
            case 0:
                imgKabulDurum.setImageResource(R.drawable.ic_pasif);
                break;
            case 1:
                imgKabulDurum.setImageResource(R.drawable.ic_aktif);
                break;
        }
        // Approval 0 paints the row with a fixed ARGB colour. Every other value, including -1,
        // resets it to transparent, which also removes a tint left on a reused row.
        if (ehuhastaListe.get(position).getOnay() == 0) {
            rowView.setBackgroundColor(0x87af9000);
        } else {
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }

        return rowView;
    }

}
