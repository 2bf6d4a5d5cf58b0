/*
 * Shows main menu cards in a RecyclerView, each with a title, a detail line, a picture loaded from
 * the item, a background colour from the item and an optional count badge. onCreateViewHolder
 * inflates item_ana_menu, and the holder fills its view fields through ButterKnife.
 * onBindViewHolder then writes the item at the given position into those fields each time a card
 * is shown or reused.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnaMenuItemAdapter extends RecyclerView.Adapter<AnaMenuItemAdapter.MyViewHolder> {

    private Context context;
    private List<AnaMenuItem> menulist;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // inflate the item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_menu, parent, false);
        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AnaMenuItem item = menulist.get(position);
        holder.menuAdi.setText(item.getBaslik());
        holder.menuAciklama.setText(item.getDetay());

        // Picasso loads the image in the background and puts it into the ImageView when it is
        // ready, so binding does not wait for the download.
        Picasso.get()
                .load(item.getResim())
                .into(holder.resim);
        // Color.parseColor throws IllegalArgumentException when the item's colour string is not a
        // form it accepts, such as "#RRGGBB".
        holder.cardRelativeLayout.setBackgroundColor(Color.parseColor(item.getRenk()));

        // Only the rows given a count (not "-1": Duyurular and Mesajlar) may show the badge. No count
        // (null, .NET) or "0" hides it, and any other count is shown as its text.
        if (!"-1".equals(item.getDuyuruSayisi())) {
            if (item.getDuyuruSayisi() == null || item.getDuyuruSayisi().equals("0")) {
                // Every branch sets the badge visibility, because a reused holder may still be
                // showing another card's badge.
                holder.notification.setVisibility(View.GONE);
            } else {
                holder.notification.setVisibility(View.VISIBLE);
                holder.notification.setText(item.getDuyuruSayisi());
            }
        } else {
            holder.notification.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return menulist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView menuAdi;
        public TextView menuAciklama;
        public ImageView resim;
        public RelativeLayout cardRelativeLayout;
        public TextView notification;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind creates the generated AnaMenuItemAdapter$MyViewHolder_ViewBinding,
            // which assigns the five fields directly. They must stay accessible to that class for
            // this to work.
            ButterKnife.bind(this, view);
        }
    }


    public AnaMenuItemAdapter(Context context, List<AnaMenuItem> menulist) {
        this.context = context;
        this.menulist = menulist;
    }
}
