/*
 * Renders HastaOrderDetay lines of one order as item_hasta_order_detay rows. Each getView call
 * reuses a recycled row or inflates one. It then resolves the approval code to a localized status
 * and fills stock name, stock code, date-time, status and requesting user from the record at that
 * position. It follows the same row pattern as the order list, but takes status words from string
 * resources and formats dates in "tarihsaat" mode.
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
import com.dorrimex.fonethbysweb.Model.HastaOrderDetay;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaOrderDetayAdapter extends RootBaseAdapter{
    private Context context;
    /**
     * Detail lines supplied by the caller, held by reference; positions in getView index straight
     * into it.
     */
    private List<HastaOrderDetay> hastaListe ;

    public HastaOrderDetayAdapter(Context context, List<HastaOrderDetay> hastaListe) {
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
            hastarow = inflater.inflate(R.layout.item_hasta_order_detay, parent, false);
        }
        String orderOnay = hastaListe.get(position).getOrderOnay();
        String orderOnayDurumu ="";
        // Same code-to-status mapping as the order list, but the words come from string resources,
        // so they follow the app's locale. Unknown codes leave the text empty, and a null code
        // throws NullPointerException at the switch.
        switch (orderOnay){
            case "0" :
                orderOnayDurumu = context.getString(R.string.Onaylanmamış);
                break;
            case "1" :
                orderOnayDurumu = context.getString(R.string.Onaylı);
                break;
            case "2" :
                orderOnayDurumu = context.getString(R.string.Red);
                break;
            case "3" :
                orderOnayDurumu = context.getString(R.string.İptalEdilmiş);
                break;
        }


        final TextView txtStokAdi = (TextView) hastarow.findViewById(R.id.txtStokAdi);
        // Unlike the other labeled fields, the bold markup here wraps both the StokAdı label and
        // the stock name.
        txtStokAdi.setText(Html.fromHtml("<b>"+ context.getString(R.string.StokAdı)+ ": " + hastaListe.get(position).getStokAdi() + "</>"));

        TextView txtStokKodu = (TextView) hastarow.findViewById(R.id.txtStokKodu);
        txtStokKodu.setText(Html.fromHtml("<b>"+ context.getString(R.string.Kodu)+ ": </> " + hastaListe.get(position).getStokKodu()));

        TextView txtTarih = (TextView) hastarow.findViewById(R.id.txtTarih);
        // Uses DateUtil's "tarihsaat" mode, whereas the order list formats its dates in "tarih"
        // mode.
        txtTarih.setText(Html.fromHtml("<b>"+ context.getString(R.string.Tarih) + ": </>" + DateUtil.DateUtil(hastaListe.get(position).getTarih(), "tarihsaat")));


        TextView txtOnayDurumu = (TextView) hastarow.findViewById(R.id.txtOnayDurumu);
        // Plain setText, since the resolved status holds no markup.
        txtOnayDurumu.setText(orderOnayDurumu);

        TextView txtIsteyenKullanici = (TextView) hastarow.findViewById(R.id.txtIsteyenKullanici);
        txtIsteyenKullanici.setText(Html.fromHtml("<b>"+ context.getString(R.string.İsteyen) + ": </>" + hastaListe.get(position).getAdiSoyadi()));

        // Every view is recolored each time because the row may be a reused one.
        txtStokAdi.setTextColor (Color.parseColor("#757575"));
        txtStokKodu.setTextColor (Color.parseColor("#757575"));
        txtTarih.setTextColor (Color.parseColor("#757575"));
        txtOnayDurumu.setTextColor (Color.parseColor("#757575"));
        txtIsteyenKullanici.setTextColor (Color.parseColor("#757575"));

        return hastarow;
    }
}
