/*
 * Displays TedaviUygulama records in the item_tedavi_uygulama layout as three pairs of TextViews
 * plus a status icon. Each bind fills the texts from the item's getters and formats date and hour
 * together through DateUtil in "tarihsaat" mode. It also picks an active or passive icon from
 * getUygulanmaDurum, hides and empties the right-side layout, and colors all six texts. Because
 * convertView may be a reused row, every view is set on each bind.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.TedaviUygulama;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class TedaviUygulamaListAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference.
     */
    private List<TedaviUygulama> tuList;

    public TedaviUygulamaListAdapter(Context context, List<TedaviUygulama> tuList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final View root;

        // A null convertView means there is no recycled row, so a new one is inflated.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_tedavi_uygulama, parent, false);
        } else {
            root = convertView;
        }

        TextView txtSatir1a = (TextView) root.findViewById(R.id.txtSatir1a);
        txtSatir1a.setText(Html.fromHtml("<b>" + tuList.get(position).getTedaviAdi() + "</>"));
        TextView txtSatir1b = (TextView) root.findViewById(R.id.txtSatir1b);
        // Date and hour are joined with one space before formatting, so DateUtil receives a single
        // string holding both parts.
        txtSatir1b.setText(DateUtil.DateUtil(tuList.get(position).getTarih()+" "+tuList.get(position).getSaat(), "tarihsaat"));

        TextView txtSatir2a = (TextView) root.findViewById(R.id.txtSatir2a);
        // Two values are joined with a slash. For example, values A and B are shown as A/B.
        txtSatir2a.setText(Html.fromHtml(tuList.get(position).getIlacTuru() + "/" + tuList.get(position).getIlacKullanimSekli()));   //ilac turu, kullanim sekli
        TextView txtSatir2b = (TextView) root.findViewById(R.id.txtSatir2b);
        txtSatir2b.setText(tuList.get(position).getIlacDurum()); //ilac durum

        TextView txtSatir3a = (TextView) root.findViewById(R.id.txtSatir3a);    //barkod
        txtSatir3a.setText(Html.fromHtml("<b>" + tuList.get(position).getBarkodNo() + "</>"));
        TextView txtSatir3b = (TextView) root.findViewById(R.id.txtSatir3b); //ilac miktar
        // Dose and quantity are joined the same way. For example, 1 and 20 are shown as 1/20.
        txtSatir3b.setText(Html.fromHtml(tuList.get(position).getDoz() + "/" + tuList.get(position).getMiktar() ));

          ImageView txtKabulDurum = (ImageView) root.findViewById(R.id.txtKabulDurum);

        // Only an exact, case-sensitive match of "Uygulandı" shows the active icon, and any other
        // text shows the passive one. equals is called on the status itself, so a null status
        // throws NullPointerException.
        if(tuList.get(position).getUygulanmaDurum().equals("Uygulandı")) {
              txtKabulDurum.setImageResource(R.drawable.ic_aktif);
        }else {
            txtKabulDurum.setImageResource(R.drawable.ic_pasif);
        }

        RelativeLayout sagOkLayout = (RelativeLayout) root.findViewById(R.id.sagOkLayout);
        // Hidden and emptied on every bind. Once its children are removed, the layout stays empty
        // for a reused row as well.
        sagOkLayout.setVisibility(View.GONE);
        sagOkLayout.removeAllViews();

        // One fixed hex color is applied to all six texts on each bind. A malformed literal would
        // make Color.parseColor throw.
        txtSatir1a.setTextColor(Color.parseColor("#757575"));
        txtSatir1b.setTextColor(Color.parseColor("#757575"));
        txtSatir2a.setTextColor(Color.parseColor("#757575"));
        txtSatir2b.setTextColor(Color.parseColor("#757575"));
        txtSatir3a.setTextColor(Color.parseColor("#757575"));
        txtSatir3b.setTextColor(Color.parseColor("#757575"));


        return root;
    }
}
