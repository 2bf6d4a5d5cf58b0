/*
 * Turns a list of Hizmet records into rows showing a service's macro code name, performing unit,
 * request date, performing staff, approval date and an approval icon. getView inflates
 * item_hizmet_listesi only when no recycled view is passed in. It then rewrites every field and
 * colour, so no value from a previous position survives reuse. The row's second text line is
 * always hidden. When there is no approval, the approval date falls back to a dash, and the icon
 * shows ic_pasif for any value other than "1".
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.Hizmet;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HizmetListesiAdapter extends RootBaseAdapter {

    private List<Hizmet> labSonucList;
    private Context context;

    public HizmetListesiAdapter(Context context,
                                List<Hizmet> labSonucList) {
        super(context);
        this.context = context;
        this.labSonucList = labSonucList;
    }

    @Override
    public int getCount() {
        return labSonucList.size();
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
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vi1.inflate(R.layout.item_hizmet_listesi, parent, false);
        }
        // bind the related data to the appropriate views
        TextView txtHasta = vi.findViewById(R.id.txtSatir1a);
        txtHasta.setText(Html.fromHtml("<b>" + labSonucList.get(position).getMakroKoduAdi() + "</>"));

        TextView txtDoktor = vi.findViewById(R.id.txtSatir1b);
        // Text is cleared and the view hidden together, so the unused line neither shows stale
        // content nor takes space.
        txtDoktor.setText("");
        txtDoktor.setVisibility(View.GONE);

        TextView txtBirim = vi.findViewById(R.id.txtBirimAdi);
        txtBirim.setText(Html.fromHtml("<b>" + context.getString(R.string.Birim) + " </>" + labSonucList.get(position).getYapanBirim()));

        TextView txtTarih = vi.findViewById(R.id.txtIstemTarih);

        txtTarih.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getIstemTarihi(), "tarih")));

        TextView txtPersonel = vi.findViewById(R.id.txtPersonel);
        txtPersonel.setText(Html.fromHtml(labSonucList.get(position).getYapanPersonel()));

        TextView txtOnay = vi.findViewById(R.id.txtOnayTarihi);
        // An empty approval date shows "-" without calling DateUtil.DateUtil; for example, ""
        // gives "-", while any non-empty value is formatted in "tarih" mode. A null getOnayTarihi
        // throws here, because equals is called on it.
        if (!labSonucList.get(position).getOnayTarihi().equals("")) {
            txtOnay.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getOnayTarihi(), "tarih")));
        } else
            txtOnay.setText("-");

        ImageView icon = vi.findViewById(R.id.txtKabulDurum);
        // Only the exact string "1" counts as approved and shows ic_aktif; anything else,
        // including "0" or an empty string, shows ic_pasif.
        if (labSonucList.get(position).getOnay().equals("1"))
            icon.setImageResource(R.drawable.ic_aktif);
        else
            icon.setImageResource(R.drawable.ic_pasif);

        txtHasta.setTextColor(Color.parseColor("#757575"));
        txtDoktor.setTextColor(Color.parseColor("#757575"));
        txtBirim.setTextColor(Color.parseColor("#757575"));
        txtTarih.setTextColor(Color.parseColor("#757575"));
        txtPersonel.setTextColor(Color.parseColor("#757575"));
        txtOnay.setTextColor(Color.parseColor("#757575"));

        return vi;
    }
}
