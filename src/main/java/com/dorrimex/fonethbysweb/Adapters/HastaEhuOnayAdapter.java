/*
 * Binds a list of HastaEhuOnay records to adapter rows. The constructor keeps the list, and
 * getCount reports its size. getView inflates item_ehu_onay_hasta only when no recycled row is
 * passed in, then fills five text views from the record at that position. Each text goes through
 * Html.fromHtml, so markup in labels or record values is rendered, and every view is recolored on
 * each call.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.HastaEhuOnay;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaEhuOnayAdapter extends RootBaseAdapter{

    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show at the next getCount or
     * getView; a null list makes getCount throw.
     */
    private List<HastaEhuOnay> ehuhastaListe ;

    public HastaEhuOnayAdapter(Context context, List<HastaEhuOnay> ehuhastaListe) {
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
        // Returns null, so callers must read a row's record from the list they passed in, by
        // position or by the id below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot, not the record, when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View hastarow = view;

        // A recycled row arrives non-null and still shows its previous texts, which is why every
        // field below is set again on each call.
        if (hastarow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            hastarow = inflater.inflate(R.layout.item_ehu_onay_hasta, parent, false);
        }

        final TextView txtEhuHastaAdiSoyadi = (TextView) hastarow.findViewById(R.id.txtEhuHastaAdiSoyadi);
        txtEhuHastaAdiSoyadi.setText(Html.fromHtml("<b>" + ehuhastaListe.get(position).getAdiSoyadi() + "</>"));

        TextView txtIslemNo = (TextView) hastarow.findViewById(R.id.txtEhuIslemNo);

        txtIslemNo.setText(Html.fromHtml("<b> " + context.getString(R.string.İşNo) + ": </>" + ehuhastaListe.get(position).getIslemNo()));

        TextView txtEhuBirim = (TextView) hastarow.findViewById(R.id.txtEhuBirim);
        txtEhuBirim.setText(Html.fromHtml("<b>" + context.getString(R.string.Birim) + " </>" + ehuhastaListe.get(position).getBirim()));

        TextView txtEhuDoktor = (TextView) hastarow.findViewById(R.id.txtEhuDoktor);

        txtEhuDoktor.setText(Html.fromHtml(ehuhastaListe.get(position).getDoktor()));

        TextView txtOdaYatak = (TextView) hastarow.findViewById(R.id.txtEhuOdaYatak);

        // Room and bed are joined as "room / bed"; a null value is concatenated as the text
        // "null".
        txtOdaYatak.setText(Html.fromHtml(ehuhastaListe.get(position).getOdaNo() + " / " + ehuhastaListe.get(position).getYatakNo()));

        // Colors are reapplied each time because the same row object can be reused for any
        // position.
        txtEhuHastaAdiSoyadi.setTextColor (Color.parseColor("#757575"));
        txtIslemNo.setTextColor (Color.parseColor("#757575"));
        txtEhuBirim.setTextColor (Color.parseColor("#757575"));
        txtEhuDoktor.setTextColor (Color.parseColor("#757575"));
        txtOdaYatak.setTextColor (Color.parseColor("#757575"));

        return hastarow;
    }
}
