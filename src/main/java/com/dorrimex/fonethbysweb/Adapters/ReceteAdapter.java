/*
 * Shows prescriptions as list rows, one per element, matched by position. getView reuses or
 * inflates an item_recete row and fills patient, insurance class, doctor, date, unit, approval
 * icon, type and sub-type. The type and sub-type codes are turned into labels from string
 * resources through two switch tables. A code outside a table gives an empty label.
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
import com.dorrimex.fonethbysweb.Model.ReceteItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class ReceteAdapter extends RootBaseAdapter {
    /**
     * Held by reference; getCount returns its size and getView reads the item at the row position.
     */
    private List<ReceteItem> ehuhastaListe;
    private Context context;

    public ReceteAdapter(Context context,
                                List<ReceteItem> ehuhastaListe) {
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
        // Always null; row data is only reachable through the caller's own list.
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
            rowView = inflater.inflate(R.layout.item_recete, parent, false);
        }

        TextView hastaAdi = (TextView) rowView.findViewById(R.id.hastaAdi);
        // Label and patient name sit together inside the bold tag, so the whole line is bold.
        hastaAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.AdSoyad) + ": " + ehuhastaListe.get(position).getHastaAdiSoyadi() + "</>"));
        TextView hastaSinif = (TextView) rowView.findViewById(R.id.hastaSigorta);
        // The insurance class is rendered as HTML with no label.
        hastaSinif.setText(Html.fromHtml(ehuhastaListe.get(position).getHastaSinif()));
        TextView txtDoktor = (TextView) rowView.findViewById(R.id.txtDoktor);
        txtDoktor.setText(Html.fromHtml("<b>" + context.getString(R.string.Doktor) + ": </>" + ehuhastaListe.get(position).getDoktorAdiSoyadi()));
        TextView txtTarih = (TextView) rowView.findViewById(R.id.txtTarih);
        // The date uses DateUtil's "tarihsaat" key, unlike the plain "tarih" key in the other
        // adapters.
        txtTarih.setText(Html.fromHtml("<b>" + context.getString(R.string.Tarih) + ": </>" + DateUtil.DateUtil(ehuhastaListe.get(position).getReceteTarihi(), "tarihsaat")));
        TextView txtBirim = (TextView) rowView.findViewById(R.id.txtBirim);
        txtBirim.setText(Html.fromHtml("<b>" + context.getString(R.string.Birim) + " </>" + ehuhastaListe.get(position).getBirim()));
        TextView txtReceteTuru = (TextView) rowView.findViewById(R.id.txtReceteTuru);
        ImageView imageOnayDurumu = (ImageView) rowView.findViewById(R.id.imageOnayDurumu);
        // Switching on a String throws NullPointerException if getOnayDurumu returns null. "0"
        // shows ic_pasif, "1" shows ic_aktif, and any value outside the three cases leaves the
        // image as it was on the reused row.
        switch (ehuhastaListe.get(position).getOnayDurumu()){
            case "0":
                imageOnayDurumu.setImageResource(R.drawable.ic_pasif);
                break;
            case "1":
                imageOnayDurumu.setImageResource(R.drawable.ic_aktif);
                break;
            case "-1":
                // Resource id 0 clears the image, so "-1" shows no icon at all.
                imageOnayDurumu.setImageResource(0);
                break;
        }

        TextView txtReceteAltTuru = (TextView) rowView.findViewById(R.id.txtReceteAltTuru);
        // This sets the raw sub-type code; the same field is overwritten below with the mapped
        // label, so the label is what stays on screen.
        txtReceteAltTuru.setText(Html.fromHtml("<b>" + context.getString(R.string.RAltTürü) + ": </>" + ehuhastaListe.get(position).getReceteAltTuru()));

        String receteTurStr = "";
        // Maps type codes "0" to "4" to colour-named resources, e.g. "2" gives the Turuncu string;
        // any other code keeps the empty default. A null code throws NullPointerException.
        switch (ehuhastaListe.get(position).getReceteTuru()) {
            case "0": receteTurStr = context.getString(R.string.Normal);  break;
            case "1": receteTurStr = context.getString(R.string.Kırmızı); break;
            case "2": receteTurStr = context.getString(R.string.Turuncu); break;
            case "3": receteTurStr = context.getString(R.string.Mor);     break;
            case "4": receteTurStr = context.getString(R.string.Yeşil);   break;
        }

        txtReceteTuru.setText(Html.fromHtml("<b>" + context.getString(R.string.ReçeteTürü) + ": </>" + receteTurStr));
        String receteAltTurStr = "";
        // Maps sub-type codes "0" to "7" to prescription-kind resources, e.g. "4" gives
        // AcilReçete; unmatched codes show an empty label after the prefix.
        switch (ehuhastaListe.get(position).getReceteAltTuru()) {
            case "0": receteAltTurStr = context.getString(R.string.AyaktanReçetesi);   break;
            case "1": receteAltTurStr = context.getString(R.string.YatanReçetesi);    break;
            case "2": receteAltTurStr = context.getString(R.string.TuruncuReçetesi);  break;
            case "3": receteAltTurStr = context.getString(R.string.GünübirlikReçete); break;
            case "4": receteAltTurStr = context.getString(R.string.AcilReçete);       break;
            case "5": receteAltTurStr = context.getString(R.string.YeşilAlanR);       break;
            case "6": receteAltTurStr = context.getString(R.string.EvdeBakımR);       break;
            case "7": receteAltTurStr = context.getString(R.string.GeziciSağlıkR);    break;
        }
        txtReceteAltTuru.setText(Html.fromHtml("<b>" + context.getString(R.string.RAltTürü) + ": </>" + receteAltTurStr));

        // Each text field is regreyed on every bind, since the row may be reused.
        txtReceteTuru.setTextColor(Color.parseColor("#757575"));
        txtReceteAltTuru.setTextColor(Color.parseColor("#757575"));
        hastaAdi.setTextColor(Color.parseColor("#757575"));
        hastaSinif.setTextColor(Color.parseColor("#757575"));
        txtDoktor.setTextColor(Color.parseColor("#757575"));
        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtBirim.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }
}
