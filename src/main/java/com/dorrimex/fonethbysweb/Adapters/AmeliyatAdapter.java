/*
 * Shows operation rows with the patient name in bold, the process number, and the operation
 * date-time split into a date text and a time text. Every text is parsed with Html.fromHtml, so
 * markup inside the values takes effect. All four views are set to the same grey at the end of
 * each bind, because a reused row keeps the settings from its last use.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class AmeliyatAdapter extends RootBaseAdapter {
    private Context context;
    private List<com.dorrimex.fonethbysweb.Model.Ameliyat> ameliyatListe;

    public AmeliyatAdapter(Context context, List<com.dorrimex.fonethbysweb.Model.Ameliyat> ameliyatListe) {
        super(context);
        this.context = context;
        this.ameliyatListe = ameliyatListe;
    }

    @Override
    public int getCount() {
        return ameliyatListe.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_ameliyat, parent, false);
        }
        TextView txtAdSoyad = (TextView) view.findViewById(R.id.txtAdSoyad);
        // The name is wrapped in a <b> tag so it renders bold.
        txtAdSoyad.setText(Html.fromHtml("<b>" + ameliyatListe.get(position).getHastaAdiSoyadi() + "</>"));

        TextView txtIslemNo = (TextView) view.findViewById(R.id.txtIslemNo);
        txtIslemNo.setText(Html.fromHtml(ameliyatListe.get(position).getIslemNo()));

        TextView txtTarih = (TextView) view.findViewById(R.id.txtTarih);

        // Date part: the first ten characters when the value has at least ten. For example, a
        // 19-character value shows characters 0 to 9, while a 7-character value is shown whole.
        if (ameliyatListe.get(position).getAmeliyatTarihi().length() >= 10) {
            txtTarih.setText(Html.fromHtml(ameliyatListe.get(position).getAmeliyatTarihi().substring(0, 10)));
        } else {
            txtTarih.setText(Html.fromHtml(ameliyatListe.get(position).getAmeliyatTarihi()));
        }
        TextView txtSaat = (TextView) view.findViewById(R.id.txtSaat);

        // Time part: characters 11 to 15 (five characters), so character 10 between date and time
        // is skipped. A value of 10 to 15 characters shows in full here as well as in the date
        // view.
        if (ameliyatListe.get(position).getAmeliyatTarihi().length() >= 16) {
            txtSaat.setText(Html.fromHtml(ameliyatListe.get(position).getAmeliyatTarihi().substring(11, 16)));
        } else {
            txtSaat.setText(Html.fromHtml(ameliyatListe.get(position).getAmeliyatTarihi()));
        }
        // The grey is parsed from "#757575" on every call.
        txtAdSoyad.setTextColor(Color.parseColor("#757575"));
        txtIslemNo.setTextColor(Color.parseColor("#757575"));
        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtSaat.setTextColor(Color.parseColor("#757575"));
        return view;
    }
}
