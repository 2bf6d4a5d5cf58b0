/*
 * Renders TeknikFaturaItem records in the item_fatura layout with five lines: a formatted document
 * date, then captioned values from getBelgeNumarasi, getFaturaTipi, getGiderTipi and getFirmaAdi.
 * The two type fields hold numeric codes that are turned into labels from the faturaTipi and
 * IslemTipi string arrays. Rows are inflated once and reused through convertView, so every
 * TextView is rewritten on each bind.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.TeknikFaturaItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class TeknikFaturaItemAdapter extends RootBaseAdapter {

    private Context context;
    /**
     * Held by reference, and its size is the row count.
     */
    private List<TeknikFaturaItem> faturaList;

    public TeknikFaturaItemAdapter(Context context, List<TeknikFaturaItem> faturaList) {
        super(context);
        this.context = context;
        this.faturaList = faturaList;
    }

    @Override
    public int getCount() {
        return faturaList.size();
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

        // Inflate only when no recycled row is supplied.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = layoutInflater.inflate(R.layout.item_fatura, parent, false);

        } else {
            root = convertView;
        }

        // Both arrays are read from resources on every bind. The add dialog sends its spinner
        // position + 1, so code i is the label at index i - 1.
        String[] faturaTipileri = root.getResources().getStringArray(R.array.faturaTipi);
        String[] islemTipileri = root.getResources().getStringArray(R.array.IslemTipi);

        TextView txtBelgeTarihi = (TextView) root.findViewById(R.id.tv_belgeTarihi);
        // The date goes through DateUtil in "tarih" mode and then Html.fromHtml, with no caption.
        txtBelgeTarihi.setText(Html.fromHtml(DateUtil.DateUtil(faturaList.get(position).getBelgeTarihi(), "tarih")));

        TextView txtBelgeNumarasi = (TextView) root.findViewById(R.id.tv_belgeNumarası);
        txtBelgeNumarasi.setText(Html.fromHtml("<b> Belge Numarası:  </> " + faturaList.get(position).getBelgeNumarasi()));

        TextView txtFaturaTipi = (TextView) root.findViewById(R.id.tv_FaturTipi);
        // Cleared first, so a recycled row shows nothing when this item has no code.
        txtFaturaTipi.setText("");
        // Null or empty codes skip this line. Any other code must be a decimal integer within the
        // array bounds. Otherwise Integer.valueOf throws NumberFormatException, or the lookup
        // throws ArrayIndexOutOfBoundsException. For example, code "2" shows faturaTipi[1].
        if (faturaList.get(position).getFaturaTipi() !=  null && faturaList.get(position).getFaturaTipi().equals("") == false) {
            txtFaturaTipi.setText(Html.fromHtml("<b> Fatura Tipi:  </> " + faturaTipileri[Integer.valueOf(faturaList.get(position).getFaturaTipi()) - 1]));
        }

        TextView txtGiderTipi = (TextView) root.findViewById(R.id.tv_islemTipi);
        // Also cleared first, for the same reason as the line above.
        txtGiderTipi.setText("");
        if (faturaList.get(position).getGiderTipi() !=  null && faturaList.get(position).getGiderTipi().equals("") == false) {
            // Same rule as above. Code "1" shows islemTipileri[0] and code "3" shows
            // islemTipileri[2], while zero, negative codes and codes past the array length throw
            // ArrayIndexOutOfBoundsException.
            txtGiderTipi.setText(Html.fromHtml("<b> İşlem Tipi:  </> " + islemTipileri[Integer.valueOf(faturaList.get(position).getGiderTipi()) - 1]));
        }

        TextView txtFirmaAdi = (TextView) root.findViewById(R.id.tv_Firma);
        // Concatenation prints a null company name as the text null rather than throwing.
        txtFirmaAdi.setText(Html.fromHtml("<b> Firma Adı:  </> " + faturaList.get(position).getFirmaAdi()));

        return root;
    }
}
