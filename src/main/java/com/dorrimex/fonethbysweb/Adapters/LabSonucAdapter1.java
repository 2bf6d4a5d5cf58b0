/*
 * Lists LabSonuc1 laboratory acceptance records in a list view. Each row shows the acceptance code
 * and the acceptance timestamp, which is split across two views: once through DateUtil in "tarih"
 * mode and once in "saat" mode. All three views get the same text colour on every bind, and
 * getItemId returns the position.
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
import com.dorrimex.fonethbysweb.Model.LabSonuc1;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class LabSonucAdapter1 extends RootBaseAdapter {

    private Context context;
    private List<LabSonuc1> labSonucList;

    public LabSonucAdapter1(Context context, List<LabSonuc1> labSonucList) {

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
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_1_lab, viewGroup, false);
        }
        TextView txtKabulKodu = (TextView) view.findViewById(R.id.txtKabulKodu);

        // toString() turns the code into text for fromHtml. If getLisKabulKodu returns null, this
        // line throws NullPointerException.
        txtKabulKodu.setText(Html.fromHtml(labSonucList.get(position).getLisKabulKodu().toString()));

        TextView txtKabulTarih = (TextView) view.findViewById(R.id.txtKabulTarih);
        // The raw getLisKabulTarihi value is formatted by DateUtil with mode "tarih" before being
        // rendered.
        txtKabulTarih.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getLisKabulTarihi(),"tarih")));

        TextView txtKabulSaat = (TextView) view.findViewById(R.id.txtKabulSaat);
        // The same getLisKabulTarihi value feeds both the date view and the time view; only the
        // mode argument differs.
        txtKabulSaat.setText(Html.fromHtml(DateUtil.DateUtil(labSonucList.get(position).getLisKabulTarihi(),"saat")));

        txtKabulKodu.setTextColor(Color.parseColor("#757575"));
        txtKabulTarih.setTextColor(Color.parseColor("#757575"));
        txtKabulSaat.setTextColor(Color.parseColor("#757575"));

        return view;
    }
}
