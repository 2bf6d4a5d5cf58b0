/*
 * Renders each ItemSiviTakipToplam into the item_sivitakip_toplam layout as seven captioned lines
 * built from the item's getters. Each line joins a bold caption with a value and goes through
 * Html.fromHtml. Only the date passes through DateUtil in "tarih" mode first, and the hour gets a
 * fixed minutes suffix. convertView is reused when given, so every TextView is set on each bind to
 * overwrite the values of the row's previous item.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.ItemSiviTakipToplam;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class SiviTakipToplamAdapter extends RootBaseAdapter{

    private Context context;
    /**
     * The caller's list, kept by reference. getCount and getView read it at the time they run.
     */
    private List<ItemSiviTakipToplam> ListToplam;

    public SiviTakipToplamAdapter(Context context, List<ItemSiviTakipToplam> ListToplam) {
        super(context);
        this.context = context;
        this.ListToplam = ListToplam;
    }

    @Override
    public int getCount() {
        return ListToplam.size();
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
        final View root;

        // A row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_sivitakip_toplam, parent, false);

        } else
            {root = convertView;}

        TextView txtCinsi = root.findViewById(R.id.Cinsi);
        txtCinsi.setText(Html.fromHtml("<b> Cinsi: </>" + ListToplam.get(position).getCinsi()));

        TextView txtTarih = root.findViewById(R.id.Tarih);
        // The date is sent at midnight; the hour entered comes separately in "saat".
        txtTarih.setText(Html.fromHtml("<b> Tarih: </>" + DateUtil.DateUtil(ListToplam.get(position).getSıvıtarih(), "tarih")));

        TextView txtSaat = root.findViewById(R.id.Saat);
        // getSaat holds only the hour, and the fixed ":00" suffix turns it into a clock time. For
        // example, an hour of 14 is shown as 14:00.
        txtSaat.setText(Html.fromHtml("<b>Saat:  </>" + ListToplam.get(position).getSaat() + ":00"));

        TextView txtAldığıSıvı = root.findViewById(R.id.AldığıSıvı);
        // Concatenation prints a null value as the text null, so none of these getters needs a
        // null check to avoid an exception.
        txtAldığıSıvı.setText(Html.fromHtml("<b>Alınan Sıvı:  </>" + ListToplam.get(position).getGunlukAlinan1()));

        TextView txtÇıkardığıSıvı = root.findViewById(R.id.ÇıkardığıSıvı);
        txtÇıkardığıSıvı.setText(Html.fromHtml("<b>Çıkarılan Sıvı:  </>" + ListToplam.get(position).getGunlukCikarilan1()));

        TextView txtBalans = root.findViewById(R.id.Balans);
        txtBalans.setText(Html.fromHtml("<b>Balans:  </>" + ListToplam.get(position).getGunlukBalans1()));

        TextView txtEkleyenKullanici = root.findViewById(R.id.EkleyenKullanıcı);
        // The last line set before the row is returned. Like the others, it is written on every
        // bind.
        txtEkleyenKullanici.setText(Html.fromHtml("<b>Ekleyen Kullanıcı:  </>" + ListToplam.get(position).getEkullanici()));
        return root;

    }
}
