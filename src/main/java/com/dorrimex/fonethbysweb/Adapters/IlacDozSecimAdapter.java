/*
 * Shows a removable list of IlacDozSecim entries, each row giving the medicine name and its
 * barcode. Tapping a row's delete area opens a confirmation dialog titled with that medicine's
 * name. Confirming removes the entry from the list and calls notifyDataSetChanged so the list
 * redraws. The removal edits the list passed to the constructor, so the caller's list changes too.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.IlacDozSecim;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class IlacDozSecimAdapter extends RootBaseAdapter {

    private List<IlacDozSecim> ameliyatListe;
    private Context context;

    public IlacDozSecimAdapter(Context context, List<IlacDozSecim> ameliyatListe) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vi1.inflate(R.layout.item_ilac_doz_secim, parent, false);
        }

        final LinearLayout ly_delete = vi.findViewById(R.id.ly_delete_ilacdoz);
        // A new listener replaces the previous one on each bind, so a recycled row always deletes
        // the position it currently shows.
        ly_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                builder.setTitle(ameliyatListe.get(position).getIlacAdi());
                builder.setMessage("İlacı silmek istiyor musunuz?");
                builder.setNegativeButton("İPTAL", null);
                builder.setIcon(R.drawable.ic_delete_forever_black_24dp);
                builder.setPositiveButton("SİL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Removes the entry at the position captured when this row was last bound.
                        // notifyDataSetChanged then makes the list request its views again, so the
                        // later rows move up by one.
                        ameliyatListe.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        TextView txtLoginOla = vi.findViewById(R.id.titleIlacAdi);
        txtLoginOla.setText(Html.fromHtml(ameliyatListe.get(position).getIlacAdi()));

        TextView txtLoginOla2 = vi.findViewById(R.id.titleBarkodNo);
        txtLoginOla2.setText(Html.fromHtml("<b>"+context.getString(R.string.BarkodNo)+": </>" + ameliyatListe.get(position).getBarkodNo()));

        txtLoginOla.setTextColor(Color.parseColor("#757575"));
        txtLoginOla2.setTextColor(Color.parseColor("#757575"));

        return vi;
    }
}
