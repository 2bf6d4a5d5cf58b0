/*
 * Shows one row per hemsireIsListesiModel record, writing seven fields as HTML text into
 * item_hemsire_is_listesi. Most labels come from string resources. The txtCinsiyet text is chosen
 * by comparing getCinsiyet against "1" and "2". A recycled row is reused when one is given, and
 * every field is rewritten on each call.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.hemsireIsListesiModel;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class hemsireIsListesiAdapter extends RootBaseAdapter {

    private Context context;
    private List<hemsireIsListesiModel> hemsireIsList;

    public hemsireIsListesiAdapter(Context context,List<hemsireIsListesiModel> hemsireIsList) {
        super(context);
        this.context=context;
        this.hemsireIsList=hemsireIsList;
    }

    @Override
    public int getCount() {
        return hemsireIsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records are read from the list passed to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_hemsire_is_listesi, parent, false);
        }

        TextView txtAdiSoyadi=(TextView)view.findViewById(R.id.txtAdiSoyadi);
        // The value from getHastaAdSoyad is itself parsed as HTML, so any markup in it is rendered
        // rather than shown as plain text.
        txtAdiSoyadi.setText(Html.fromHtml(hemsireIsList.get(position).getHastaAdSoyad()));

        TextView txtBirim=(TextView)view.findViewById(R.id.txtBirim);
        txtBirim.setText(Html.fromHtml("<b>"+context.getString(R.string.Birim1)+":  </>"+hemsireIsList.get(position).getBirimAdi()));

        TextView txtYatakBirim=(TextView)view.findViewById(R.id.txtYatakBirim);
        txtYatakBirim.setText(Html.fromHtml("<b>"+context.getString(R.string.YatakBirim)+": </>"+hemsireIsList.get(position).getYatakBirim()));

        TextView txtDrAdi=(TextView)view.findViewById(R.id.txtDrAdi);
        txtDrAdi.setText(Html.fromHtml("<b> "+context.getString(R.string.Doktor)+": </>"+hemsireIsList.get(position).getDrAdi()));


        TextView txtCinsiyet=(TextView)view.findViewById(R.id.txtCinsiyet);
        // The literal is the receiver of equals, so a null getCinsiyet falls through to the
        // Bilinmiyor text instead of throwing. For example, "1" shows the Erkek string, "2" shows
        // the Kadın string, and "0", "" or null show Bilinmiyor.
        if("1".equals(hemsireIsList.get(position).getCinsiyet())){txtCinsiyet.setText(Html.fromHtml("<b> "+context.getString(R.string.Cinsiyet1)+": </>"+ context.getString(R.string.Erkek)));}
        else if("2".equals(hemsireIsList.get(position).getCinsiyet())){ txtCinsiyet.setText(Html.fromHtml("<b>"+context.getString(R.string.Cinsiyet1)+": </>"+ context.getString(R.string.Kadın)));}
        else {txtCinsiyet.setText(Html.fromHtml("<b> "+context.getString(R.string.Cinsiyet1)+": </>"+context.getString(R.string.Bilinmiyor)));}

        TextView txtOdaNo=(TextView)view.findViewById(R.id.txtOdaNo);
        // These two labels are literals in the code, not string resources like the labels above.
        txtOdaNo.setText(Html.fromHtml("<b> Oda No: </>"+hemsireIsList.get(position).getOdaNo()));


        TextView txtPrtNo=(TextView)view.findViewById(R.id.txtPrtNo);
        txtPrtNo.setText(Html.fromHtml("<b> Prt.No: </>"+hemsireIsList.get(position).getPrtNo() ));


        return view;
    }
}
