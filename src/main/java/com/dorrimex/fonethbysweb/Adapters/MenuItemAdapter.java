/*
 * Feeds a RecyclerView with menu cards from a List<AnaMenuItem> and lets a search narrow them by
 * title. Each card is bound from menulist by position. The filter always searches menuListFull,
 * writes its hits back into menulist and notifies the view. The shown list and the caller's list
 * are therefore the same object and change together, and clearing the query restores every entry
 * held in menuListFull.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * menulist is the caller's own list, and the filter clears and refills it. menuListFull is a copy
 * of it, taken when the filter is first asked for (the callers fill their list after building the
 * adapter).
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MyViewHolder> implements Filterable {
    private List<AnaMenuItem> menulist;
    private List<AnaMenuItem> menuListFull;
    private Context context;

    public MenuItemAdapter(Context context, List<AnaMenuItem> menulist) {
        this.context = context;
        this.menulist = menulist;
        // This copy is empty when the caller's list is still empty at construction; getFilter
        // fills it later in that case.
        this.menuListFull = new ArrayList<>(menulist);
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.txtMenuAdi)
        public TextView menuAdi;
        @BindView(R.id.txtMenuAciklama)
        public TextView menuAciklama;
        @BindView(R.id.imgMenu)
        public ImageView resim;
        @BindView(R.id.layoutImg)
        public LinearLayout cardRelativeLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind sets the four annotated fields once per holder, so onBindViewHolder
            // only has to set their content.
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detay_menu_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        AnaMenuItem itemMenu = menulist.get(position);
        holder.menuAdi.setText(itemMenu.getBaslik());
        holder.menuAciklama.setText(itemMenu.getDetay());
        holder.resim.setImageResource(itemMenu.getResim());
        // getRenk must return a color string that Color.parseColor accepts, such as "#RRGGBB"; any
        // other string makes parseColor throw IllegalArgumentException.
        holder.cardRelativeLayout.setBackgroundColor(Color.parseColor(itemMenu.getRenk()));


    }

    @Override
    public int getItemCount() {
        return menulist.size();
    }

    @Override
    public Filter getFilter() {
        // The copy is filled only while it is empty, so items the caller adds after that first
        // fill are not searched.
        if (menuListFull.isEmpty()) menuListFull.addAll(menulist);
        return exFilter;
    }

    private Filter exFilter = new Filter() {

        @Override
        protected  FilterResults performFiltering(CharSequence charSequence) {
            List<AnaMenuItem> filteredList = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(menuListFull);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (AnaMenuItem item : menuListFull) {
                    if (item.getBaslik().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. menulist is cleared and refilled in place, so the caller's
            // reference stays valid, and then the whole list is redrawn.
            menulist.clear();
            menulist.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
