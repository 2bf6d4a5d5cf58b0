/*
 * Lists announcements from a List<Duyuru> in rows of R.layout.item_mesajlar, each showing a level
 * label, a date, a user name and a subject. getView maps the item's level string both to a text
 * color and, through R.array.Seviye, to the label text. It also formats the time through DateUtil.
 * Rows are reused when the host passes one back.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.Duyuru;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class MesajlarAdapter extends RootBaseAdapter {
    private Context context;
    private List<Duyuru> mesajlarList;


    public MesajlarAdapter(Context context, List<Duyuru> mesajlarList) {
        super(context);
        this.context = context;
        this.mesajlarList = mesajlarList;
    }

    @Override
    public int getCount() {
        return mesajlarList.size();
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
            convertView = inflater.inflate(R.layout.item_mesajlar, parent, false);
        }
        // The level labels come from a resource array that is read on every bind; its order must
        // match the level numbers used below.
        String[] Seviye = convertView.getResources().getStringArray(R.array.Seviye);
        TextView txtSeviye = (TextView) convertView.findViewById(R.id.txtSeviye);

        // Levels "1" to "6" each pick a color; any other value leaves the color the recycled row
        // last had.
        switch (mesajlarList.get(position).getSeviye()) {
            case "1":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.gri));
                break;
            case "2":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.colorPrimary));
                break;
            case "3":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.orange));
                break;
            case "4":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.KirmiziKoyu));
                break;
            case "5":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.green));
                break;
            case "6":
                txtSeviye.setTextColor(convertView.getResources().getColor(R.color.yellow));
                break;
        }
        // Level "1" maps to array index 0, "2" to index 1, and so on. A non-numeric level throws
        // NumberFormatException, and a level past the array's length throws
        // ArrayIndexOutOfBoundsException.
        txtSeviye.setText(Seviye[Integer.parseInt(mesajlarList.get(position).getSeviye()) - 1]);

        TextView txtTarih = (TextView) convertView.findViewById(R.id.txtTarih);
        // The raw announcement time goes through DateUtil.DateUtil with the "tarih" option before
        // it is shown.
        txtTarih.setText(DateUtil.DateUtil(mesajlarList.get(position).getDuyuruZamani(), "tarih"));

        TextView txtAdiSoyadi = (TextView) convertView.findViewById(R.id.txtAdiSoyadi);
        txtAdiSoyadi.setText(mesajlarList.get(position).getKullaniciAdi());

        TextView txtKonu = (TextView) convertView.findViewById(R.id.txtKonu);
        txtKonu.setText(mesajlarList.get(position).getDuyuruKonusu());

        return convertView;
    }
}
