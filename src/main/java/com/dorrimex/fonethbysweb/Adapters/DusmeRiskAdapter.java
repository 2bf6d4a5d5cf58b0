/*
 * Shows fall-risk records in item_dusme_risk_formu rows, and each entry's isRiskForm flag chooses
 * one of two label-and-value sets. Rows with flag "1" keep the layout's own labels and show the
 * risk state with the etar date. Other rows get fixed labels for fall date and description and
 * show the olcek text with the degerlendirmeZamani timestamp. The original labels are kept in view
 * tags so a reused row can switch between the two forms.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.ItemDusmeRisk;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class DusmeRiskAdapter extends RootBaseAdapter {

    private List<ItemDusmeRisk> dusmeList;
    private Context context;

    public DusmeRiskAdapter(Context context, List<ItemDusmeRisk> ehuhasta) {
        super(context);
        this.context = context;
        this.dusmeList = ehuhasta;
    }

    @Override
    public int getCount() {
        return dusmeList.size();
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
    public View getView(int position, View rowView, ViewGroup parent) {

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_dusme_risk_formu, parent,
                    false);
        }

        TextView txtRiskDurumu = (TextView) rowView
                .findViewById(R.id.tv_riskDurumu);
        TextView txtEtar = (TextView) rowView.findViewById(R.id.tv_Tarih);
        TextView etext = (TextView) rowView.findViewById(R.id.txtEkleme);
        TextView rtext = (TextView) rowView.findViewById(R.id.txtRisk);
        // On a newly inflated row the tags are empty, so the layout's default label texts are
        // saved into them once. Later binds read them back instead of a label this adapter has
        // since changed.
        if (etext.getTag() == null) {
            etext.setTag(etext.getText());
            rtext.setTag(rtext.getText());
        }

        // Only the exact string "1" selects the risk-form branch; "0", an empty string or any
        // other value takes the fall branch. Example: a row first bound with flag "0" gets the
        // fall labels, and if it is reused for a flag "1" entry, the saved tags restore the
        // original labels.
        if (dusmeList.get(position).getIsRiskForm().equals("1")) {
            etext.setText((CharSequence) etext.getTag());
            rtext.setText((CharSequence) rtext.getTag());
            txtRiskDurumu.setText(dusmeList.get(position).getRiskDurumu());
            txtEtar.setText(DateUtil.DateUtil(dusmeList.get(position)
                    .getEtar(), "tarih"));
        } else {
            etext.setText("Düşme Tarihi");
            rtext.setText("Açıklama");
            txtRiskDurumu.setText(dusmeList.get(position).getOlcek());
            txtEtar.setText(DateUtil.DateUtil(dusmeList.get(position)
                    .getDegerlendirmeZamani(), "tarihsaat"));
        }
        return rowView;
    }

}
