/*
 * Fills one item_sivitakip_gunluk row for each ItemSiviTakipGunluk. The row has four TextViews,
 * and each one joins a bold caption with one of the item's values and runs the result through
 * Html.fromHtml. Rows come from inflation or from a reused convertView, and every field is
 * rewritten on each bind.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.ItemSiviTakipGunluk;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class SiviTakipGunlukAdapter extends RootBaseAdapter {


    private Context context;

    /**
     * Kept by reference, and its size is the row count.
     */
    private List<ItemSiviTakipGunluk> GunlukList;

    public SiviTakipGunlukAdapter(Context context, List<ItemSiviTakipGunluk> GunlukList) {
        super(context);
        this.context = context;
        this.GunlukList = GunlukList;
    }

    @Override
    public int getCount() {
        return GunlukList.size();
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
        // Inflate only when no recycled row is handed in.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_sivitakip_gunluk, parent, false);
        } else {
            root = convertView;
        }

        TextView txtTarih2 = root.findViewById(R.id.Tarih2);
        // toString is called on getGrup1 directly, so each item must have a non-null value there.
        txtTarih2.setText(Html.fromHtml("<b>Tarih:  </>" + GunlukList.get(position).getGrup1().toString()));

        TextView txtAldığıSıvı = root.findViewById(R.id.AldığıSıvı2);
        // The else branch still sets the bare caption, so a reused row never keeps the previous
        // item's value.
        if(GunlukList.get(position).getGunlukAlinan2() != null){
            txtAldığıSıvı.setText(Html.fromHtml("<b>Alınan Sıvı:  </>" + GunlukList.get(position).getGunlukAlinan2().toString()));
        } else {
            txtAldığıSıvı.setText(Html.fromHtml("<b>Alınan Sıvı:  </>"));
        }

        TextView txtÇıkardığıSıvı = root.findViewById(R.id.ÇıkardığıSıvı2);
        // String concatenation accepts null and prints it as the text null, so no check guards
        // this getter or the balance getter.
        txtÇıkardığıSıvı.setText(Html.fromHtml("<b>Çıkarılan Sıvı:  </>" + GunlukList.get(position).getGunlukCikarilan2()));

        TextView txtBalans = root.findViewById(R.id.Balans2);
        txtBalans.setText(Html.fromHtml("<b>Balans:  </>" + GunlukList.get(position).getGunlukBalans2()));

        return root;
    }
}
