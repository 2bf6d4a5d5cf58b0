/*
 * Shows a list of treatment-order entries, one row per list element. getView reuses or inflates a
 * row and binds its views into this adapter's fields through ButterKnife. It fills the row from
 * the element at that position. It then wires two listeners. A checkbox flips the element's
 * checked flag in the stored list, and a row click opens HemsirelikTedaviUygulamaDetay with the
 * element's data as extras. The list reference is kept, not copied, so flag changes made here are
 * visible to the list's owner.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Model.OrderTedaviUygulama;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.HemsirelikTedaviUygulamaDetay;

import java.util.List;

public class OrderTedaviUygulamaAdapter extends RootBaseAdapter {

    /**
     * These fields are shared by every row and are reassigned by ButterKnife.bind on each getView
     * call, so they refer only to the row currently being filled.
     */
    @BindView(R.id.txtTedaviAdi) TextView txtTedaviAdi;
    @BindView(R.id.txtIstemTarih) TextView txtIstemTarih;
    @BindView(R.id.txtUygDurum) TextView txtUygDurum;
    @BindView(R.id.txtTuru)    TextView txtTuru;
    @BindView(R.id.txtTarih) TextView txtTarih;
    @BindView(R.id.lay_order) LinearLayout lay_order;
    @BindView(R.id.checkBox) CheckBox checkBox;
    @BindView(R.id.OrderLayout) LinearLayout OrderLayout;

    private Context context;
    private List<OrderTedaviUygulama> tedaviUygulamaListe;
    /**
     * Not shown in any row; it is only forwarded unchanged as the "birimSevkId" extra when a row
     * is clicked.
     */
    private String birimSevkId;

    public OrderTedaviUygulamaAdapter(Context context, List<OrderTedaviUygulama> tedaviUygulamaListe, String birimSevkId) {
        super(context);
        this.context = context;
        this.tedaviUygulamaListe = tedaviUygulamaListe;
        this.birimSevkId = birimSevkId;
    }

    @Override
    public int getCount() {
        return tedaviUygulamaListe.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so anything needing the element must index the list by position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever elements are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View itemview, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; attachToRoot is false
        // because the list view adds the row itself.
        if (itemview == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.item_doktor_order, parent, false);
        }
        // Rebind on every call so the fields point at the (possibly recycled) row being filled
        ButterKnife.bind(this,itemview);
        // An empty request date clears the text, so a recycled row does not keep the previous
        // element's date.
        if(!tedaviUygulamaListe.get(position).getIstemTarihi().equals("")){
            txtIstemTarih.setText(Html.fromHtml(DateUtil.DateUtil(tedaviUygulamaListe.get(position).getIstemTarihi(),"tarihsaat")));
        }else{
            txtIstemTarih.setText("");
        }
        txtTedaviAdi.setText(Html.fromHtml(tedaviUygulamaListe.get(position).getTedaviAdi()));
        txtTarih.setText(DateUtil.DateUtil(tedaviUygulamaListe.get(position).getTarih(),"tarih"));
        txtUygDurum.setText(tedaviUygulamaListe.get(position).getUygulamaDurumu());



        // The checkbox is reset from the model on every call because a recycled row still carries
        // the last element's state.
        checkBox.setChecked(tedaviUygulamaListe.get(position).getChecked());
        // The listener is replaced on each call and captures this call's final position, so a
        // click flips the flag of that element only; checked becomes unchecked and the reverse.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tedaviUygulamaListe.get(position).getChecked()) {
                    tedaviUygulamaListe.get(position).setChecked(false);
                }else{
                    tedaviUygulamaListe.get(position).setChecked(true);
                }

            }
        });
        // The order-type text is a bold resource label followed by whatever the inherited
        // strArrayNullControl returns for the order-type array, the element's order type and 0.
        String[] orderTuru=itemview.getResources().getStringArray(R.array.orderTuru);


        txtTuru.setText(Html.fromHtml("<b>"+itemview.getResources().getString(R.string.OrderTürü)+
                strArrayNullControl(orderTuru,tedaviUygulamaListe.get(position).getOrderTuru(),0)));





        // Status "1" shows the applied text in green, and any other non-empty status shows the
        // not-applied text in R.color.rowHataKoyu. An empty status keeps the empty text set above,
        // and the color is not changed.
        if(tedaviUygulamaListe.get(position).getUygulamaDurumu().equals("1")){
            txtUygDurum.setText("   Uygulandı");
            txtUygDurum.setTextColor(itemview.getResources().getColor(R.color.green));
        }else if(!tedaviUygulamaListe.get(position).getUygulamaDurumu().equals("")){
            txtUygDurum.setText("   Uygulanmadı");
            txtUygDurum.setTextColor(itemview.getResources().getColor(R.color.rowHataKoyu));
        }



        OrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click passes the element's ids, texts, amounts and status fields as
                // string-keyed extras. The request date and the date are formatted with the
                // "tarihsaat" mode first, so the detail screen receives display text. getMiktar is
                // sent under both "txtUygMiktar" and "txtMiktar".
                Intent intent = new Intent(context, HemsirelikTedaviUygulamaDetay.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("stokId",tedaviUygulamaListe.get(position).getStokId());
                intent.putExtra("depoId",tedaviUygulamaListe.get(position).getDepoId());
                intent.putExtra("orderId",tedaviUygulamaListe.get(position).getId());
                intent.putExtra("birimSevkId",birimSevkId);


                intent.putExtra("txtTedaviAdi",tedaviUygulamaListe.get(position).getTedaviAdi());
                intent.putExtra("txtDurum",tedaviUygulamaListe.get(position).getDurum());
                intent.putExtra("planlananUygulamaSaati",tedaviUygulamaListe.get(position).getPlanlananUygulamaSaati());
                intent.putExtra("txtIstemTarihi",DateUtil.DateUtil(tedaviUygulamaListe.get(position).getIstemTarihi(),"tarihsaat"));
                intent.putExtra("txtTarihi",DateUtil.DateUtil(tedaviUygulamaListe.get(position).getTarih(),"tarihsaat"));
                intent.putExtra("txtUygMiktar",tedaviUygulamaListe.get(position).getMiktar());
                intent.putExtra("txtMiktar",tedaviUygulamaListe.get(position).getMiktar());
                intent.putExtra("txtDoz",tedaviUygulamaListe.get(position).getDoz());
                intent.putExtra("txtUygDurum",tedaviUygulamaListe.get(position).getUygulamaDurumu());
                intent.putExtra("txtOrderDurum",tedaviUygulamaListe.get(position).getOrderOnay());
                intent.putExtra("txtAciklama",tedaviUygulamaListe.get(position).getAciklama());
                context.startActivity(intent);

            }
        });


        return itemview;
    }
}
