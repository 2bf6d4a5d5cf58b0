/*
 * Shows breast milk application rows as three lines, each with two labelled values: product number
 * and stock state, milking and exit dates, and product name and exit user. Each text is a bold
 * label followed by the item's value. The whole string is parsed with Html.fromHtml, so tags
 * inside a value are interpreted too.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class AnneSutuUygulamaAdapter extends RootBaseAdapter {
    private Context context;
    private List<com.dorrimex.fonethbysweb.Model.AnneSutuUygulamaItem> tuList;

    public AnneSutuUygulamaAdapter(Context context, List<com.dorrimex.fonethbysweb.Model.AnneSutuUygulamaItem> tuList) {
        super(context);
        this.context = context;
        this.tuList = tuList;
    }

    @Override
    public int getCount() {
        return tuList.size();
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
            view = inflater.inflate(R.layout.item_anne_sutu_uygulama, parent, false);
        }

        // On the first line the b view takes the product number and the a view the stock state.
        // The other two lines put their first label in the a view.
        TextView tx1a = (TextView) view.findViewById(R.id.txtSatir1a);
        TextView tx1b = (TextView) view.findViewById(R.id.txtSatir1b);

        TextView t = (TextView) view.findViewById(R.id.txtSatir2a);
        TextView t2 = (TextView) view.findViewById(R.id.txtSatir2b);

        TextView tt1 = (TextView) view.findViewById(R.id.txtSatir3a);
        TextView tt2 = (TextView) view.findViewById(R.id.txtSatir3b);

        // String concatenation turns a null value into the text "null" after the label.
        tx1b.setText(Html.fromHtml("<b>Ürün No: </>" + tuList.get(position).getUrunNo()));
        tx1a.setText(Html.fromHtml("<b>Stok İşlem Durumu: </>" + tuList.get(position).getStokIslemDurumu()));

        t.setText(Html.fromHtml("<b>Sağım Tarihi: </>" + tuList.get(position).getSagimTarihi()));
        t2.setText(Html.fromHtml("<b>Çıkış Tarihi: </>" + tuList.get(position).getCikisTarihi()));

        tt1.setText(Html.fromHtml("<b>Ürün Adı: </>" + tuList.get(position).getUrunAdi()));
        tt2.setText(Html.fromHtml("<b>Çıkış Kullanıcı: </>" + tuList.get(position).getCikisKullaniciAdiSoyadi()));

        return view;
    }
}
