/*
 * Binds a list of DoktorOrderModel records to item_doktor_order2 rows for a list view, one row per
 * entry. getCount follows the backing list size and item ids are positions. getView reuses or
 * inflates a row, then fills in the signature marker, treatment name, the user who added it, start
 * and end dates, and status. The status text depends on the inherited prefs flag isJava and on the
 * inherited genArray and strArrayNullControl helpers.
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
import com.dorrimex.fonethbysweb.Model.DoktorOrderModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class DoktorOrderAdapter extends RootBaseAdapter {

    /**
     * The list is held by reference and read on every getCount and getView call, so changes to it
     * appear once the list view refreshes.
     */
    private List<DoktorOrderModel> hastaListe;
    private Context context;

    public DoktorOrderAdapter(Context context, List<DoktorOrderModel> hasta) {
        super(context);
        this.context = context;
        this.hastaListe = hasta;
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
    public View getView(int position, View rowView, ViewGroup parent) {
        // The layout is inflated only when the list view passes no reusable row. Every field below
        // is rewritten on each call because a reused row still shows the previous entry.
        if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_doktor_order2, parent, false);
        }

        TextView txtDurum;
        TextView img_eimza = (TextView) rowView.findViewById(R.id.img_eimza);
        // An empty signature reference hides the marker and any other value shows it. Both
        // branches set visibility, so a reused row never keeps the earlier state.
        if (hastaListe.get(position).getEimzaReferans().equals(""))
            img_eimza.setVisibility(View.GONE);
        else
            img_eimza.setVisibility(View.VISIBLE);

        TextView txtTedaviAdi = (TextView) rowView.findViewById(R.id.txtTedaviAdi);
        txtTedaviAdi.setText(Html.fromHtml(hastaListe.get(position).getTedaviAdi()));

        TextView txtEkleyenKisi = (TextView) rowView.findViewById(R.id.txtEkleyenKisi);
        txtEkleyenKisi.setText(Html.fromHtml("Ekleyen: " + hastaListe.get(position).getEkleyenKullanici()));

        TextView txtBaslangic = (TextView) rowView.findViewById(R.id.txtBaslangic);
        txtBaslangic.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getBaslangicTarihi(), "tarih")));

        TextView txtBitis = (TextView) rowView.findViewById(R.id.txtBitis);
        txtBitis.setText(Html.fromHtml(DateUtil.DateUtil(hastaListe.get(position).getBitisTarihi(), "tarih")));
        int i = 0;

        txtDurum = (TextView) rowView.findViewById(R.id.txtDurum);
        txtDurum.setText(strArrayNullControl(genArray(R.array.eOrderDurum), hastaListe.get(position).getDurum(), i));

        // When isJava is true, which is also the default if the key is missing, the raw status is
        // passed with the eOrderDurum array and index argument i, which is 0, to
        // strArrayNullControl. Otherwise the raw status string is shown as is.
        if (prefs.getBoolean("isJava", true)) {
            txtDurum.setText(strArrayNullControl(genArray(R.array.eOrderDurum), hastaListe.get(position).getDurum(),  i));
        } else {
            txtDurum.setText(hastaListe.get(position).getDurum());
        }

        // All five texts are set to the same fixed grey on each bind.
        txtTedaviAdi.setTextColor(Color.parseColor("#757575"));
        txtEkleyenKisi.setTextColor(Color.parseColor("#757575"));
        txtBaslangic.setTextColor(Color.parseColor("#757575"));
        txtDurum.setTextColor(Color.parseColor("#757575"));
        txtBitis.setTextColor(Color.parseColor("#757575"));
        return rowView;
    }

}
