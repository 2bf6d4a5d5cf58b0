/*
 * Shows KendiIlaclariItem entries in a list view, each row holding a treatment name and a
 * description. Each value follows a bold label taken from string resources, so the labels follow
 * the app's resource locale. getItemId returns the position.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.KendiIlaclariItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class KendiIlaclariAdapter extends RootBaseAdapter {

    private Context context;
    private List<KendiIlaclariItem> ameliyatListe;

    public KendiIlaclariAdapter(Context context, List<KendiIlaclariItem> ameliyatListe) {

        super(context);
        this.context = context;
        this.ameliyatListe = ameliyatListe;
    }

    @Override
    public int getCount() {
        return ameliyatListe.size();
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
            view = vi.inflate(R.layout.item_kendi_ilaclari, viewGroup, false);
        }
        TextView txtTedaviAdi = (TextView) view.findViewById(R.id.txtTedaviAdi);
        // The label text from R.string.TedaviAdı and ": " sit inside the bold span, and getAdi is
        // appended after it without bold.
        txtTedaviAdi.setText(Html.fromHtml("<b>" + context.getString(R.string.TedaviAdı) + ": </>" + ameliyatListe.get(position).getAdi()));

        TextView txtAciklama = (TextView) view.findViewById(R.id.txtAciklama);
        txtAciklama.setText(Html.fromHtml("<b>" + context.getString(R.string.Açıklama) + ": </>" + ameliyatListe.get(position).getAciklama()));

        // The colour is reapplied on every bind, so a recycled row always ends up with the same
        // colour.
        txtTedaviAdi.setTextColor(Color.parseColor("#757575"));
        txtAciklama.setTextColor(Color.parseColor("#757575"));

        return view;
    }
}
