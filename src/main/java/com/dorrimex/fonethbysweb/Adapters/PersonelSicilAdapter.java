/*
 * Shows a list of staff registry records as list rows, one per element, matched by position.
 * RootBaseAdapter applies the saved language in the constructor, so the label resources resolve in
 * that language. getView reuses or inflates an item_personel_sicil row and sets four grey text
 * fields: name, ID number, duty and law, each from the item at that position.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.PersonelSicilItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class PersonelSicilAdapter  extends RootBaseAdapter {

    /**
     * Held by reference; getCount returns its size and getView indexes into it with the row
     * position.
     */
    private List<com.dorrimex.fonethbysweb.Model.PersonelSicilItem> hastaListe;
    private Context context;

    public PersonelSicilAdapter(Context context,
                              List<PersonelSicilItem> hastaListe) {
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
        // Always null; callers read records from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so all four texts are rewritten on every call to drop the previous
        // position's values.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_personel_sicil, parent, false);
        }
        
        TextView personelAdiSoyadi = (TextView) rowView.findViewById(R.id.txtPersonelAdiSoyadi);
        // The whole name is wrapped in the bold tag with no label, so it reads as the row title.
        personelAdiSoyadi.setText(Html.fromHtml("<b>" + hastaListe.get(position).getPersonelAdiSoyadi()  + "</>"));
        TextView personelTC = (TextView) rowView.findViewById(R.id.txtPersonelTc);
        // The ID label is followed by a space inside the bold part and the value after it; the
        // other fields use a colon instead.
        personelTC.setText(Html.fromHtml("<b>" + context.getString(R.string.TcNo) + " </> " + hastaListe.get(position).getPersonelTC()));
        TextView personelGorev = (TextView) rowView.findViewById(R.id.txtPersonelGorevi);
        personelGorev.setText(Html.fromHtml("<b>" + context.getString(R.string.Görevi) + ": </>" + hastaListe.get(position).getPersonelGorevi()));
        TextView kanun = (TextView) rowView.findViewById(R.id.txtKanun);
        kanun.setText(Html.fromHtml("<b>" + context.getString(R.string.Kanun) + ": </>" + hastaListe.get(position).getKanun()));

        // All four fields get the same grey on each bind, so a reused row never keeps another
        // colour set elsewhere.
        personelAdiSoyadi.setTextColor(Color.parseColor("#757575"));
        personelTC.setTextColor(Color.parseColor("#757575"));
        personelGorev.setTextColor(Color.parseColor("#757575"));
        kanun.setTextColor(Color.parseColor("#757575"));

        return rowView;
    }
}
