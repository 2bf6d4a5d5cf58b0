/*
 * Lists TeknikServisItem records, showing getTarih through DateUtil, several text fields as they
 * are, and a status text taken from the istekDurum string array and coloured by its value. Because
 * rows are recycled, the status view's original text colours are saved once in a view tag. They
 * are restored on every bind before any status colour is applied, so a colour from an earlier row
 * does not carry into a row that needs the default.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.TeknikServisItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class teknikServisAdapter extends RootBaseAdapter {

    private Context context;
    private List<TeknikServisItem> teknikList;

    public teknikServisAdapter(Context context,List<TeknikServisItem> teknikList) {
        super(context);
        this.context=context;
        this.teknikList=teknikList;
    }

    @Override
    public int getCount() {
        return teknikList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records are reached only through the caller's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.item_teknik_servis, parent, false);
        }

        TextView idTarih=(TextView)view.findViewById(R.id.idTarih);
        idTarih.setText(DateUtil.DateUtil(teknikList.get(position).getTarih(),"tarih"));

        TextView idArizaSinif=(TextView)view.findViewById(R.id.idArizaSinif);
        idArizaSinif.setText(teknikList.get(position).getArizaSinif());



        TextView durum=(TextView)view.findViewById(R.id.idDurum);
        // The tag is keyed by R.id.idDurum, so it is separate from the view's plain tag. It is set
        // only on the first bind of this view, while the view still has the colours from the
        // layout.
        if (durum.getTag(R.id.idDurum) == null) {
            durum.setTag(R.id.idDurum, durum.getTextColors());
        }
        // Restoring the saved colours first is what lets an empty status, or a status the switch
        // below does not match, show the default colour on a reused row.
        durum.setTextColor((ColorStateList) durum.getTag(R.id.idDurum));
        // The array is read on every bind and is used for both the status text and the colour
        // choice.
        final String[] items = view.getResources().getStringArray(R.array.istekDurum);
        // An empty status clears the status text and keeps the default colour.
        if(!teknikList.get(position).getIstekDurum().equals("")) {
            // The stored value is shifted by one, so "0" shows items[1] and "2" shows items[3]. A
            // value that is not an integer throws NumberFormatException, and one at or beyond the
            // array length minus one throws ArrayIndexOutOfBoundsException. getIstekDurum must not
            // be null, because equals is called on it.
            durum.setText("" + items[ Integer.valueOf(teknikList.get(position).getIstekDurum()) + 1]);
        } else {
            durum.setText("");
        }
        TextView birim=(TextView)view.findViewById(R.id.birim);
        birim.setText(teknikList.get(position).getBirim());

        TextView Ekul=(TextView)view.findViewById(R.id.KullaniciAdi);
        Ekul.setText(teknikList.get(position).getEkul());

        TextView arizaKategori = (TextView) view.findViewById(R.id.arizaKategori);
        arizaKategori.setText(teknikList.get(position).getArizakategori());

        // Status colour is only applied when a status value is present
        if(!teknikList.get(position).getIstekDurum().equals("")) {
            // Looks up the same entry as above, so the switch compares the exact text that was
            // displayed.
            String durumText = items[Integer.valueOf(teknikList.get(position).getIstekDurum()) + 1];
            // The colour is matched on the array's text, so these literals must equal the
            // istekDurum entries exactly. A status with no matching case keeps the default colour.
            switch (durumText) {
                case "Yeni İstek":
                    durum.setTextColor(context.getResources().getColor(R.color.yellow));
                    break;
                case "Onaylandı":
                    durum.setTextColor(context.getResources().getColor(R.color.rowDestekAcik));
                    break;
                case "Görevlendirildi":
                    durum.setTextColor(context.getResources().getColor(R.color.purpleAcik));
                    break;
                case "Red Edildi":
                    durum.setTextColor(context.getResources().getColor(R.color.KirmiziKoyu));
                    break;
                case "Tamamlandı":
                    durum.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case "Sorun Devam Ediyor":
                    durum.setTextColor(context.getResources().getColor(R.color.rowHataKoyu));
                    break;
            }
        }


        return view;
    }
}
