/*
 * Shows IlacIEkle items in a RecyclerView, one row per item with its getIlacAdi text, and forwards
 * row taps to an optional ItemClickListener along with the tapped adapter position. The
 * constructor keeps the given list by reference, so getItemCount and onBindViewHolder read its
 * current contents on each call.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Interface.ItemClickListener;
import com.dorrimex.fonethbysweb.Model.IlacIEkle;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class IlacEkleAdapter extends RecyclerView.Adapter<IlacEkleAdapter.ViewHolder> {

    Context mContext;
    private ItemClickListener clickListener;
    List<IlacIEkle> taniList;

    public IlacEkleAdapter(Context mContext, List<IlacIEkle> Liste) {
        this.taniList = Liste;
        this.mContext = mContext;
    }


    @Override
    public IlacEkleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching the row to RecyclerView.
        View v = inflater.inflate(R.layout.item_ilac_ekle, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IlacEkleAdapter.ViewHolder holder, int position) {
        IlacIEkle item = taniList.get(position);
        holder.ilacAdi.setText(item.getIlacAdi());
    }

    @Override
    public int getItemCount() {
        return taniList.size();
    }

    /**
     * ViewHolder is a non-static inner class so that onClick can read the adapter's mContext and
     * clickListener. The listener is read at click time, so setClickListener also takes effect for
     * rows that already exist.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ilacAdi)
        public TextView ilacAdi;

        private ViewHolder(View itemView) {
            super(itemView);

            // Butterknife fills ilacAdi here through IlacEkleAdapter$ViewHolder_ViewBinding;
            // onBindViewHolder relies on it already being set.
            ButterKnife.bind(this, itemView);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Toast.makeText(mContext, "asd", Toast.LENGTH_SHORT).show();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound or a layout is pending, and that value is passed to the listener
            // unchanged.
            if (clickListener != null) clickListener.onClickItem(v, getAdapterPosition());
        }
    }

    /**
     * A null argument turns off forwarding, because onClick checks for null before calling the
     * listener.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
