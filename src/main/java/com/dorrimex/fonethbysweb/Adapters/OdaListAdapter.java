/*
 * Lists rooms from a List<OdaItem> in rows of R.layout.item_oda, with a bed icon, a room number
 * and a description for each row. getView picks the icon from the ratio of two counts on the item.
 * It then fills the two texts with bold labels and sets their gray color on every bind. Rows are
 * reused when the host passes one back.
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

import com.dorrimex.fonethbysweb.Model.OdaItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class OdaListAdapter extends RootBaseAdapter {
    private Context context;
    private List<OdaItem> hastaListe;

    public OdaListAdapter(Context context, List<OdaItem> hastaListe) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_oda, parent, false);
        }

        ImageView imageYatak = (ImageView) convertView.findViewById(R.id.yatak);
        double dKadin = hastaListe.get(position).getToplamYatak();
        double dErkek = hastaListe.get(position).getToplamCinsiyet();
        // A toplamYatak of zero shows the empty-bed icon and also keeps the division below from
        // running with a zero divisor.
        if (dKadin == 0.0) {
            imageYatak.setImageResource(R.drawable.ic_yatakbos);
        } else {
            // The ratio is toplamCinsiyet divided by toplamYatak. Eight over four gives 2.0 and
            // picks ic_yatakkadin, four over four gives 1.0 and picks ic_yatakerkek, and six over
            // four gives exactly 1.5 and picks ic_yatak_esit.
            double dCinsiyet = dErkek / dKadin;
            if (dCinsiyet > 1.5) {
                imageYatak.setImageResource(R.drawable.ic_yatakkadin);
            } else if (dCinsiyet < 1.5) {
                imageYatak.setImageResource(R.drawable.ic_yatakerkek);
            } else if (dCinsiyet == 1.5) {
                imageYatak.setImageResource(R.drawable.ic_yatak_esit);
            }
        }

        TextView txtOdaNo = (TextView) convertView.findViewById(R.id.txtOdaNo);
        txtOdaNo.setText(Html.fromHtml("<b>" + context.getString(R.string.OdaNo) + " </>" + hastaListe.get(position).getOdaNo()));

        TextView txtOdaAciklamasi = (TextView) convertView.findViewById(R.id.txtBirim);
        // Only the literal text "null" is replaced by "-"; every other unit name is shown as it
        // comes.
        String ilac = !hastaListe.get(position).getBirimAdi().equals("null") ? hastaListe.get(position).getBirimAdi() : "-";
        txtOdaAciklamasi.setText(Html.fromHtml("<b>" + context.getString(R.string.Açıklama) + ": </>" + ilac));

        txtOdaNo.setTextColor(Color.parseColor("#757575"));
        txtOdaAciklamasi.setTextColor(Color.parseColor("#757575"));
        return convertView;
    }
}
