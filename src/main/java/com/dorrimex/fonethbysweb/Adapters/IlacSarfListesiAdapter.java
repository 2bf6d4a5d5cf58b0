/*
 * Fills list rows from IlacSarfItem entries. Each row shows the material name in bold, the depot,
 * a date formatted by DateUtil, the quantity and the stock type, all in one fixed text colour.
 * getCount is the list size and getItemId is the position, so an item's id changes when items
 * before it are added or removed.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.IlacSarfItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class IlacSarfListesiAdapter extends RootBaseAdapter {

    private Context context;
    private List<IlacSarfItem> labSonucList;

    public IlacSarfListesiAdapter(Context context, List<IlacSarfItem> labSonucList) {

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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The list passes a recycled row when it has one, and only then is inflation skipped.
        // Every text and colour is set again below, so nothing from the row's previous item
        // remains.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_ilac_sarf, viewGroup, false);
        }
        TextView titleIlacAdi = (TextView) view.findViewById(R.id.titleIlacAdi);
        // Html.fromHtml renders the wrapped name in bold, and any markup inside the name itself is
        // interpreted as well.
        titleIlacAdi.setText(Html.fromHtml("<b>" + labSonucList.get(position).getMalzemeAdi() + "</>"));

        TextView titleDepoAdi = (TextView) view.findViewById(R.id.titleDepoAdi);
        titleDepoAdi.setText(labSonucList.get(position).getDepo());

        TextView titleTarih = (TextView) view.findViewById(R.id.titleTarih);
        // The raw getTarih value goes through DateUtil.DateUtil with mode "tarih"; other adapters
        // call the same helper with other modes.
        titleTarih.setText(DateUtil.DateUtil(labSonucList.get(position).getTarih(),"tarih"));

        TextView titleMiktar = (TextView) view.findViewById(R.id.titleMiktar);
        titleMiktar.setText(labSonucList.get(position).getMiktar());

        TextView titleTuru = (TextView) view.findViewById(R.id.titleTuru);
        titleTuru.setText(labSonucList.get(position).getStokTuru());

        // The colours are applied again on every bind, so recycled and newly inflated rows look
        // the same.
        titleIlacAdi.setTextColor(Color.parseColor("#757575"));
        titleDepoAdi.setTextColor(Color.parseColor("#757575"));
        titleTarih.setTextColor(Color.parseColor("#757575"));
        titleMiktar.setTextColor(Color.parseColor("#757575"));
        titleTuru.setTextColor(Color.parseColor("#757575"));

        return view;
    }
}
