/*
 * Binds each SiviTakipItem to one row of the item_lohusa_takip layout for an adapter-backed list.
 * Each row shows two fixed caption texts, the value of getBirimAdi, and the value of getSevkTarihi
 * passed through DateUtil in "tarih" mode. Rows are inflated once and then reused through
 * convertView.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.SiviTakipItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class SiviTakipAdapter  extends RootBaseAdapter {


    private Context context;

    /**
     * Held by reference, not copied, so getCount and getView read whatever the caller's list holds
     * at the time they run.
     */
    private List<SiviTakipItem> LohusaList;


    public SiviTakipAdapter(Context context, List<SiviTakipItem> LohusaList) {
        super(context);
        this.context = context;
        this.LohusaList=LohusaList;
    }
    @Override
    public int getCount() {
        return LohusaList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names the same item only while the list order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View root;

        // A null convertView means no recycled row is available, so one is inflated. Otherwise the
        // old row is reused, and every text below is overwritten so nothing from its previous item
        // remains.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_lohusa_takip, parent, false);

        } else {
            root = convertView;
        }

        TextView txtMuracaattarihi = (TextView) root.findViewById(R.id.txtMuracaattarihi);
        // The two caption views get the same fixed text on every bind, whatever the item.
        txtMuracaattarihi.setText("Birim");

        TextView txtTarih = (TextView) root.findViewById(R.id.Tarih);
        txtTarih.setText("Tarih");

        TextView txtMuracaat = (TextView) root.findViewById(R.id.txtMuracaat);
        txtMuracaat.setText(LohusaList.get(position).getBirimAdi());


        TextView txtButonuEkle = (TextView) root.findViewById(R.id.txtekleme);
        txtButonuEkle.setText(DateUtil.DateUtil(LohusaList.get(position).getSevkTarihi(),"tarih"));

        return root;
    }
}
