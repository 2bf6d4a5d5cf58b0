/*
 * Binds a list of Ilac medicines to a RecyclerView, one row per item, showing the name, barcode,
 * box count, usage period and period unit. onCreateViewHolder inflates item_ilac and wraps it in a
 * ViewHolder whose TextView fields ButterKnife fills. onBindViewHolder then reads the Ilac at the
 * given position and writes each field with a localised bold label. The period unit code is turned
 * into a localised time word before display.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Model.Ilac;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class IlacAdapter extends RecyclerView.Adapter<IlacAdapter.ViewHolder> {

    Context mContext;
    /**
     * Holds Ilac entries despite its name. getItemCount and onBindViewHolder read it directly, so
     * a change to it appears only after one of the adapter's notify methods is called.
     */
    List<Ilac> taniList;

    public IlacAdapter(Context mContext, List<Ilac> taniList) {
        this.taniList = taniList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ilac, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Ilac m = taniList.get(position);

        holder.txtIlacAdi.setText(Html.fromHtml("<b>"+ mContext.getString(R.string.İlaçAdı) +": " + m.getIlacAdi() + "</>"));
        holder.txtIlacBarkodNo.setText(Html.fromHtml("<b>" + mContext.getString(R.string.BarkodNo)+": </> " + m.getIlacBarkodNo()));
        holder.txtKutuAdedi.setText(Html.fromHtml("<b>" + mContext.getString(R.string.kutuAdedi) + ": </>" + m.getKutuAdedi()));
        holder.txtKullanimPeriod.setText(Html.fromHtml("<b>" + mContext.getString(R.string.PeriodKullanımı) + ": </>"+m.getKullanimPeriod()));

        String ce="";
        String birim=m.getKullanimPeriodBirimi();
        // Codes "1" to "4" map to the Gün, Hafta, Ay and Yıl strings; for example, "2" gives the
        // Hafta text. Any other code leaves ce empty, so only the label shows. A null code throws
        // NullPointerException from the switch.
        switch (birim){
            case "1":
                ce=mContext.getString(R.string.Gün);
                break;
            case "2":
                ce=mContext.getString(R.string.Hafta);
                break;
            case "3":
                ce=mContext.getString(R.string.Ay);
                break;
            case "4":
                ce=mContext.getString(R.string.Yıl);
                break;
        }
        holder.txtKullanimPeriodBirimi.setText(Html.fromHtml("<b>"+ mContext.getString(R.string.PeriodBirimi) + ": </>" + ce));

    }

    @Override
    public int getItemCount() {
        return taniList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtIlacAdi)
        public TextView txtIlacAdi;

        @BindView(R.id.txtIlacBarkodNo)
        public TextView txtIlacBarkodNo;

        @BindView(R.id.txtKutuAdedi)
        public TextView txtKutuAdedi;

        @BindView(R.id.txtKullanimPeriod)
        public TextView txtKullanimPeriod;

        @BindView(R.id.txtKullanimPeriodBirimi)
        public TextView txtKullanimPeriodBirimi;

        private ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields from itemView; each id must exist in item_ilac or
            // the binding throws.
            ButterKnife.bind(this, itemView);
            itemView.setTag(itemView);
        }
    }

}
