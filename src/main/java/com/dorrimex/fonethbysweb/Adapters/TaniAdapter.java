/*
 * Backs a RecyclerView with a list of HastaTani, one item_hasta_tani row each. onCreateViewHolder
 * inflates a row and builds a ViewHolder whose fields ButterKnife fills. onBindViewHolder then
 * writes the item's code and description text into those fields.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class TaniAdapter extends RecyclerView.Adapter<TaniAdapter.ViewHolder> {

    List<HastaTani> taniList;
    Context mContext;

    public TaniAdapter(Context context, List<HastaTani> taniList) {
        this.taniList = taniList;
        mContext = context;
    }

    /**
     * Inner (non-static) holder whose three view fields are filled by the generated binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // Bound by TaniAdapter$ViewHolder_ViewBinding
        public TextView taniKod;

        public TextView taniAdi;

        public CheckBox checkBox;

        private ViewHolder(View itemView) {
            super(itemView);

            // This must run before the checkbox line below, because the fields stay null until
            // binding fills them.
            ButterKnife.bind(this, itemView);
            // The row's tag is set to the row view itself.
            itemView.setTag(itemView);
            // The checkbox is hidden for every row, and nothing in this adapter makes it visible
            // again.
            checkBox.setVisibility(View.GONE);
        }

    }
    @Override
    public TaniAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View userView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hasta_tani, parent, false);
        ViewHolder holder = new ViewHolder(userView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TaniAdapter.ViewHolder holder, int position) {

        // The list is read at the given position. getItemCount uses the same list, so positions
        // stay in range while the list is unchanged.
        HastaTani tani = taniList.get(position);
        holder.taniKod.setText(tani.getTaniKod());
        holder.taniAdi.setText(tani.getTaniAciklama());
    }

    @Override
    public int getItemCount() {
        return taniList.size();
    }
}
