/*
 * Lists TeknikServisItem records in a list view. Each row shows the date, the performed operation
 * after a bold label, an optional movement status taken from the arizaDurum string array, and a
 * description. Rows are reused when the list supplies one, and each getView call rewrites all four
 * fields.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.TeknikServisItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class IslemAdapter extends RootBaseAdapter {
    private Context context;
    private List<TeknikServisItem> Liste;

    public IslemAdapter(Context context, List<TeknikServisItem> Liste) {
        super(context);
        this.context = context;
        this.Liste = Liste;
    }

    @Override
    public int getCount() {
        return Liste.size();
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
            view = vi.inflate(R.layout.item_teknik_islemler, viewGroup, false);
        }
        // The status labels are read from resources on each bind. The item's last-movement code
        // selects one of them further down.
        String[] arizaDurum = view.getResources().getStringArray(R.array.arizaDurum);

        TextView textView = (TextView) view.findViewById(R.id.tv_tarih);
        textView.setText(Html.fromHtml(DateUtil.DateUtil(Liste.get(position).getTarih(), "tarih")));

        TextView yapilanIslem = (TextView) view.findViewById(R.id.tv_yapilan_islem);
        yapilanIslem.setText(Html.fromHtml("<b>Yapılan İşlem:  </>" + Liste.get(position).getIstekDurum()));
        TextView hareketDurum = (TextView) view.findViewById(R.id.tv_hareket_durum);
        // The status is cleared first, so a recycled row whose new item has no status does not
        // keep the previous item's text.
        hareketDurum.setText("");
        if (Liste.get(position).getSonHareketDurumu() != null && !Liste.get(position).getSonHareketDurumu().equals("")) {
            // The code is 1-based: "1" selects arizaDurum[0] and "3" selects arizaDurum[2]. A
            // non-numeric code throws NumberFormatException. "0", or a code larger than the array
            // length, throws ArrayIndexOutOfBoundsException.
            hareketDurum.setText(Html.fromHtml("<b>Hareket durum:  </>" + arizaDurum[Integer.valueOf(Liste.get(position).getSonHareketDurumu()) - 1]));
        }
        TextView aciklama = (TextView) view.findViewById(R.id.tv_aciklama);
        aciklama.setText(Html.fromHtml("<b>Açıklama:  </>" + Liste.get(position).getAciklama()));


        return view;
    }
}
