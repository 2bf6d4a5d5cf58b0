/*
 * Fills rows of item_ehu_onay_sonuc from a list of EhuOnaySonuc results, one treatment per row.
 * getView reuses a recycled row when given one, otherwise inflates a new one. Every call then sets
 * ten text views from the record at that position. Start and end dates go through DateUtil, and
 * the approval date is shown twice: in full in one view and cut to its first space-separated piece
 * in another. getItem returns null and ids equal positions, so callers index the list they
 * supplied.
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
import com.dorrimex.fonethbysweb.Model.EhuOnaySonuc;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaEhuOnaySonucAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * Same list object the caller passed in; its size drives getCount and its positions drive
     * getView.
     */
    private List<EhuOnaySonuc> ehuhastaListe ;

    public HastaEhuOnaySonucAdapter(Context context, List<EhuOnaySonuc> ehuhastaListe) {
        super(context);
        this.context = context;
        this.ehuhastaListe = ehuhastaListe;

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
    public View getView(int position, View view, ViewGroup parent) {
        View hastarow = view;

        // Inflation happens only for a null row; reused rows are overwritten field by field below,
        // so no value from a previous position survives.
        if (hastarow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            hastarow = inflater.inflate(R.layout.item_ehu_onay_sonuc, parent, false);
        }

        final TextView txtStokAdi = (TextView) hastarow.findViewById(R.id.txtStokAdi);
        txtStokAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.Ad) + ": "
                + ehuhastaListe.get(position).getStokAdi() + "</>"));

        TextView txtOnayTarihi = (TextView) hastarow.findViewById(R.id.txtOnayTarihi);

        // Only approval date strings longer than 8 characters are shown. Anything of 8 characters
        // or fewer, including an empty string, shows "-", and a null value throws
        // NullPointerException here.
        if(ehuhastaListe.get(position).getOnayTarihi().length() > 8)
            txtOnayTarihi.setText(Html.fromHtml( ehuhastaListe.get(position).getOnayTarihi()));
        else
            txtOnayTarihi.setText(Html.fromHtml("-"));

        TextView txtTedaviBas = (TextView) hastarow.findViewById(R.id.txtTedaviBas);

        // Start and end dates pass through DateUtil.DateUtil in "tarih" mode rather than being
        // shown raw like the approval date above.
        txtTedaviBas.setText(Html.fromHtml(DateUtil.DateUtil(ehuhastaListe.get(position).getTedaviBaslangic() , "tarih")));

        TextView txtTedaviBitis = (TextView) hastarow.findViewById(R.id.txtTedaviBitis);

        txtTedaviBitis.setText(Html.fromHtml(DateUtil.DateUtil(ehuhastaListe.get(position).getTedaviBitis() , "tarih")));

        TextView txtTedaviKodu = (TextView) hastarow.findViewById(R.id.txtTedaviKodu);

        txtTedaviKodu.setText(Html.fromHtml(ehuhastaListe.get(position).getStokKodu()));

        TextView txtTedaviDoz = (TextView) hastarow.findViewById(R.id.txtTedaviDoz);

        txtTedaviDoz.setText(Html.fromHtml(ehuhastaListe.get(position).getDoz()));

        TextView txtTedaviMiktar = (TextView) hastarow.findViewById(R.id.txtTedaviMiktar);

        txtTedaviMiktar.setText(Html.fromHtml(ehuhastaListe.get(position).getMiktar()));

        TextView txtTedaviKSuresi = (TextView) hastarow.findViewById(R.id.txtTedaviKSuresi);

        txtTedaviKSuresi.setText(Html.fromHtml(ehuhastaListe.get(position).getKullanimSuresi()));

        TextView txtTedaviDurumu = (TextView) hastarow.findViewById(R.id.txtTedaviDurumu);

        // Only the Durum label sits inside the bold markup; the status value follows it unbolded.
        txtTedaviDurumu.setText(Html.fromHtml("<b>" + context.getString(R.string.Durum) + " </>" + ehuhastaListe.get(position).getDurumu()));

        TextView txtEhuOnayi = (TextView) hastarow.findViewById(R.id.txtEhuOnayi);
        // Splits the approval date on single spaces and keeps the first piece, so a value shaped
        // "datepart timepart" shows only "datepart". A value with no space is kept whole, and an
        // empty value yields one empty piece. A value made only of spaces yields no pieces, and
        // index 0 then throws.
        String VVR_date_hour_components[] = ehuhastaListe.get(position).getOnayTarihi().split(" ");
        // The two approval views can differ: a 5-character value shows "-" in txtOnayTarihi above
        // but the value itself here.
        String date = VVR_date_hour_components[0];

        txtEhuOnayi.setText(Html.fromHtml("<b>"+ context.getString(R.string.EhuOnay) + ": </>" + date));

        // Every text view is recolored on each call because a recycled row may come from any
        // earlier position.
        txtStokAdi.setTextColor (Color.parseColor("#757575"));
        txtOnayTarihi.setTextColor (Color.parseColor("#757575"));
        txtTedaviBas.setTextColor (Color.parseColor("#757575"));
        txtTedaviBitis.setTextColor (Color.parseColor("#757575"));
        txtTedaviDurumu.setTextColor (Color.parseColor("#757575"));
        txtEhuOnayi.setTextColor (Color.parseColor("#757575"));
        txtTedaviKodu.setTextColor (Color.parseColor("#757575"));
        txtTedaviDoz.setTextColor (Color.parseColor("#757575"));
        txtTedaviMiktar.setTextColor (Color.parseColor("#757575"));
        txtTedaviKSuresi.setTextColor (Color.parseColor("#757575"));
        
        return hastarow;
    }
}
