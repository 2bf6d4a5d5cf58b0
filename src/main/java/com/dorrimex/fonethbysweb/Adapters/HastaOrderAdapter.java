/*
 * Lists HastaOrderItem orders in item_hasta_order rows. For each position getView first maps the
 * order's approval code to a status text. It then fills the name, işlem number, formatted date,
 * status, doctor, bed/room and unit views, reusing a recycled row when one is given. All labels
 * except the status come from string resources, while the status words are literals in code.
 * getItem returns null and ids equal positions, so data must be read from the supplied list.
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
import com.dorrimex.fonethbysweb.Model.HastaOrderItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaOrderAdapter extends RootBaseAdapter{
    private Context context;
    /**
     * The order list passed in, held by reference and read by position in getCount and getView.
     */
    private List<HastaOrderItem> hastaListe ;

    public HastaOrderAdapter(Context context, List<HastaOrderItem> hastaListe) {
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
            hastarow = inflater.inflate(R.layout.item_hasta_order, parent, false);
        }
        // Read before any view is touched so the status string is ready when txtOrderOnay is
        // filled.
        String orderOnay = hastaListe.get(position).getOrderOnay();
        String orderOnayDurumu ="";
        // Switch on a String maps approval codes to fixed labels: "0" gives "Onaylanmamış", "1"
        // gives "Onaylı", "2" gives "Red" and "3" gives "İptal Edilmiş". Any other code keeps the
        // empty default, so the status view goes blank. A null code makes the switch throw
        // NullPointerException.
        switch (orderOnay){
            case "0" :
                orderOnayDurumu = "Onaylanmamış";
                break;
            case "1" :
                orderOnayDurumu = "Onaylı";
                break;
            case "2" :
                orderOnayDurumu ="Red";
                break;
            case "3" :
                orderOnayDurumu ="İptal Edilmiş";
                break;
        }


        final TextView txtHastaAdiSoyadi = (TextView) hastarow.findViewById(R.id.txtHastaAdiSoyadi);
        txtHastaAdiSoyadi.setText(Html.fromHtml("<b>" + hastaListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtIslemNo = (TextView) hastarow.findViewById(R.id.txtIslemNo);
        // Label from R.string.İşNo in bold, then the işlem number after a space.
        txtIslemNo.setText(Html.fromHtml("<b>"+ context.getString(R.string.İşNo) + ": </> " + hastaListe.get(position).getIslemNo()));

        TextView txtTarih = (TextView) hastarow.findViewById(R.id.txtTarih);
        // The date goes through DateUtil in "tarih" mode, the same mode the EHU result list uses
        // for treatment dates.
        txtTarih.setText(Html.fromHtml("<b>"+ context.getString(R.string.Tarih) + ": </>" + DateUtil.DateUtil(hastaListe.get(position).getTarih(), "tarih")));

        TextView txtOrderOnay = (TextView) hastarow.findViewById(R.id.txtOrderOnay);
        // Set as plain text, not through Html.fromHtml, because the status words carry no markup.
        txtOrderOnay.setText(orderOnayDurumu);

        TextView txtDoktorAdi = (TextView) hastarow.findViewById(R.id.txtDoktorAdi);
        txtDoktorAdi.setText(Html.fromHtml("<b>"+ context.getString(R.string.Doktor) + " </>" + hastaListe.get(position).getDoktorAdiSoyadi()));

        TextView txtOdaYatak = (TextView) hastarow.findViewById(R.id.txtOdaYatak);
        // Bed number comes before room number here, joined by " - ", under the YatakOdaItem label.
        txtOdaYatak.setText(Html.fromHtml("<b>"+ context.getString(R.string.YatakOdaItem)+ ": </>" + hastaListe.get(position).getYatakNo() + " - " + hastaListe.get(position).getOdaNo()));

        TextView txtBirimAdi = (TextView) hastarow.findViewById(R.id.txtBirimAdi);
        txtBirimAdi.setText(Html.fromHtml("<b>"+ context.getString(R.string.Birim) + ":  </>" + hastaListe.get(position).getBirimAdi()));

        // All seven views are recolored on each call so reused rows look the same as new ones.
        txtHastaAdiSoyadi.setTextColor (Color.parseColor("#757575"));
        txtIslemNo.setTextColor (Color.parseColor("#757575"));
        txtTarih.setTextColor (Color.parseColor("#757575"));
        txtOrderOnay.setTextColor (Color.parseColor("#757575"));
        txtDoktorAdi.setTextColor (Color.parseColor("#757575"));
        txtOdaYatak.setTextColor (Color.parseColor("#757575"));
        txtBirimAdi.setTextColor (Color.parseColor("#757575"));

        return hastarow;
    }
}
