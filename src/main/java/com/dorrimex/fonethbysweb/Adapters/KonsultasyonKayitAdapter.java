/*
 * Lists KonsKayitItem consultation records in a list view. Each row shows the service name, the
 * requesting staff member, the responding and the requesting units, and the operation date
 * formatted by DateUtil in "tarih" mode. Each value is passed straight through Html.fromHtml with
 * no label added, so any markup in the item's strings is rendered.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.KonsKayitItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class KonsultasyonKayitAdapter extends RootBaseAdapter {

    private Context context;
    private List<KonsKayitItem> konsKayitItems;

    public KonsultasyonKayitAdapter(Context context, List<KonsKayitItem> konsKayitItems) {

        super(context);
        this.context = context;
        this.konsKayitItems = konsKayitItems;
    }

    @Override
    public int getCount() {
        return konsKayitItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_kons_kayit, viewGroup, false);
        }
        // All five views are looked up first and then filled. Each bind overwrites all of them, so
        // a recycled row never shows data from its previous item.
        TextView hizmetAdi = (TextView) view.findViewById(R.id.hizmetAdi);
        TextView konsIsteyenPersonel = (TextView) view.findViewById(R.id.konsIsteyenPersonel);
        TextView konsKarsilayanBirim = (TextView) view.findViewById(R.id.konsKarsilayanBirim);
        TextView konsIsteyenBirim = (TextView) view.findViewById(R.id.konsIsteyenBirim);
        TextView islemTarihi = (TextView) view.findViewById(R.id.islemTarihi);

        // Each getter's string is given to fromHtml as it is; only the date below is formatted
        // first.
        hizmetAdi.setText(Html.fromHtml(konsKayitItems.get(position).getHizmetAdi()));
        konsIsteyenPersonel.setText(Html.fromHtml(konsKayitItems.get(position).getKonsIsteyenPersonel()));
        konsKarsilayanBirim.setText(Html.fromHtml(konsKayitItems.get(position).getKonsKarsilayanBirim()));
        konsIsteyenBirim.setText(Html.fromHtml(konsKayitItems.get(position).getKonsIsteyenBirim()));
        // The date is formatted by DateUtil before being parsed as HTML, so fromHtml sees
        // DateUtil's output rather than the raw value.
        islemTarihi.setText(Html.fromHtml(DateUtil.DateUtil(konsKayitItems.get(position).getIslemTarihi(),"tarih")));

        return view;
    }
}
