/*
 * Shows component rows with a name, a type, a code and a select label. The type arrives as a code
 * string and the switch turns it into a word. Labels are read from string resources, so they
 * follow the app's language resources.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.BilesenItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class BilesenAdapter extends RootBaseAdapter {
    private Context context;
    private List<BilesenItem> BilesenList;

    public BilesenAdapter(Context context, List<BilesenItem> BilesenList) {
        super(context);
        this.context = context;
        this.BilesenList = BilesenList;
    }

    @Override
    public int getCount() {
        return BilesenList.size();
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

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_bilesen, parent, false);
        }
        TextView txtIlkSatir = (TextView) view.findViewById(R.id.txtAdi);
        // The resource label and the name both sit inside the bold tag.
        txtIlkSatir.setText(Html.fromHtml("<b> " + context.getResources().getString(R.string.Ad) + ": " + BilesenList.get(position).getAd() + " </>"));

        TextView txtIkinciSatir = (TextView) view.findViewById(R.id.txtTuru);
        String Tur = null;
        String tur = BilesenList.get(position).getTuru();
        // Maps "1" to Neden, "2" to Amaç, "3" to Faaliyet and "4" to Sonuç. Any other value, such
        // as "5" or "", shows "Bileşen". A null type throws NullPointerException, as any switch on
        // a null String does.
        switch (tur) {
            case "1": {
                Tur = "Neden";
                break;
            }
            case "2": {
                Tur = "Amaç";
                break;
            }
            case "3": {
                Tur = "Faaliyet";
                break;
            }
            case "4": {
                Tur = "Sonuç";
                break;
            }
            default:
                Tur = "Bileşen";
                break;
        }
        // The type word is appended after the closing tag, so only the label renders bold.
        txtIkinciSatir.setText(Html.fromHtml("<b> " + context.getResources().getString(R.string.Kodu) + ": </>" + Tur));
        TextView txtUcuncuSatir = (TextView) view.findViewById(R.id.txtKodu);
        // The code value is appended the same way, after the bold label.
        txtUcuncuSatir.setText(Html.fromHtml("<b> " + context.getResources().getString(R.string.Kodu) + ": </>" + BilesenList.get(position).getKodu()));

        TextView txtSecSil = (TextView) view.findViewById(R.id.txtSecSil);
        // The select text comes from the SEÇ string resource and is rewritten on each bind.
        txtSecSil.setText(context.getResources().getString(R.string.SEÇ));
        return view;
    }
}
