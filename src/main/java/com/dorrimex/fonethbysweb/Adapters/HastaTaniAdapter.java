/*
 * Shows HastaTani diagnoses in a RecyclerView, one row each with a code, a description and a
 * checkbox. onCreateViewHolder inflates item_hasta_tani, and the ViewHolder constructor has
 * ButterKnife fill its three view fields. onBindViewHolder then copies one entry into them. Clicks
 * are forwarded to an optional ItemClickListener set through setClickListener.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Interface.ItemClickListener;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class HastaTaniAdapter extends RecyclerView.Adapter<HastaTaniAdapter.ViewHolder> {
    /**
     * Optional; stays null until setClickListener is called, and onClick checks for that.
     */
    private ItemClickListener clickListener;
    Context mContext;


    List<HastaTani> taniList;




    public HastaTaniAdapter(Context mContext, List<HastaTani> taniList) {
        this.taniList = taniList;
        this.mContext = mContext;
    }

    @Override
    public HastaTaniAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hasta_tani, parent, false);
        return new HastaTaniAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HastaTaniAdapter.ViewHolder holder, int position) {
        HastaTani hastaTani = taniList.get(position);
        holder.kod.setText(hastaTani.getTaniKod());
        holder.aciklama.setText(hastaTani.getTaniAciklama());

        // The checkbox is inverted from the stored value: 0 checks it and 1 unchecks it. Any other
        // value leaves the box as it was, which on a recycled holder is the previous row's state.
        if(hastaTani.getCheckBox() == 0)
            holder.mycheckBox.setChecked(true);
        else if(hastaTani.getCheckBox() == 1)
            holder.mycheckBox.setChecked(false);

    }

    @Override
    public int getItemCount() {
        return taniList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.kod)
        public TextView kod;
        @BindView(R.id.aciklama)
        public TextView aciklama;
        @BindView(R.id.checkBox)
        public CheckBox mycheckBox;




        private ViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder touches kod, aciklama or mycheckBox; ButterKnife
            // fills them through HastaTaniAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            itemView.setTag(itemView);




        }

        @Override
        public void onClick(View view) {
            Toast.makeText(mContext, "",Toast.LENGTH_SHORT).show();

            // getAdapterPosition supplies the row's current position, and the listener call is
            // skipped when none is set.
            if (clickListener != null) clickListener.onClickItem(view, getAdapterPosition());
        }

    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

}
