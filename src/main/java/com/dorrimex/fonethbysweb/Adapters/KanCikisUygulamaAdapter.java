/*
 * Renders KanCikisUygulamaItem entries as list rows of four lines, each line holding an "a" and a
 * "b" TextView. Every cell shows a bold label such as "Kan No: " or "Kan Grubu: " followed by one
 * value from the item. The row view is reused when the list supplies one, and all eight cells are
 * rewritten on each bind, so a recycled row shows only the current item. getItemId is simply the
 * position.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.KanCikisUygulamaItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class KanCikisUygulamaAdapter extends RootBaseAdapter {

    private Context context;
    private List<KanCikisUygulamaItem> tuList;

    public KanCikisUygulamaAdapter(Context context, List<KanCikisUygulamaItem> tuList) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_kan_cikis_uygulama, viewGroup, false);
        }
        // The row layout is a four-by-two grid with ids txtSatir1a to txtSatir4b. The first pair
        // is filled b before a, which has no effect on the result because each cell is set
        // independently.
        TextView txtSatir1a = (TextView) view.findViewById(R.id.txtSatir1a);
        TextView txtSatir1b = (TextView) view.findViewById(R.id.txtSatir1b);

        TextView txtSatir2a = (TextView) view.findViewById(R.id.txtSatir2a);
        TextView txtSatir2b = (TextView) view.findViewById(R.id.txtSatir2b);

        TextView txtSatir3a = (TextView) view.findViewById(R.id.txtSatir3a);
        TextView txtSatir3b = (TextView) view.findViewById(R.id.txtSatir3b);

        TextView txtSatir4a = (TextView) view.findViewById(R.id.txtSatir4a);
        TextView txtSatir4b = (TextView) view.findViewById(R.id.txtSatir4b);

        // Values are joined by string concatenation, so a getter that returns null shows the word
        // "null" after its label, for example "Kan No: null".
        txtSatir1b.setText(Html.fromHtml("<b>Kan No: </>" + tuList.get(position).getKanNo()));
        txtSatir1a.setText(Html.fromHtml("<b>Ürün Adı: </>" + tuList.get(position).getUrunAdi()));

        txtSatir2a.setText(Html.fromHtml("<b>Onay Kullanıcı: </>" + tuList.get(position).getLabSonucOnayKullaniciAdiSoyadi()));
        txtSatir2b.setText(Html.fromHtml("<b>Kan Merkezi Stok Id: </>" + tuList.get(position).getKanMerkeziStokId()));

        txtSatir3a.setText(Html.fromHtml("<b>Çıkış Kullanıcı: </>" + tuList.get(position).getCikisKullaniciAdiSoyadi()));
        txtSatir3b.setText(Html.fromHtml("<b>Kan Grubu: </>" + tuList.get(position).getKanGrubuAdi()));

        txtSatir4a.setText(Html.fromHtml("<b>Doğrulayan Kullanıcı: </>" + tuList.get(position).getKanUygulumaKullaniciAdi()));
        // The verification date is shown exactly as the item returns it, without the DateUtil
        // formatting that other adapters apply to dates.
        txtSatir4b.setText(Html.fromHtml("<b>Doğrulama Tarihi: </>" + tuList.get(position).getKanUygulamaTarihi()));

        return view;
    }

}
