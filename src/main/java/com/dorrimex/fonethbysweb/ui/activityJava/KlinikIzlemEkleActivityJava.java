/*
 * Supplies the server paths and the query string used to add a KlinikIzlem record. One path
 * fetches a clinic by id, one lists doctors and one receives the new record, while doktorFilter
 * builds paging and an id-ascending sort for the doctor list.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.widget.LinearLayout;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikIzlemEkleActivity;

import java.net.URLEncoder;

public class KlinikIzlemEkleActivityJava extends KlinikIzlemEkleActivity {

    @Override
    public String klinikUrl(String klinikId) {
        return "hbys-rs/hbys/Klinik/Klinik/getKayit/"+klinikId;
    }

    @Override
    public String doktorFilter() {
        String filter="";
        try{

            filter = filter+"&page=1&start=0&limit=20000";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            // URLEncoder only fails here on an unknown charset; the exception is dropped and the
            // parameters built so far are returned.
            ex.toString();
        }

        return filter;
    }

    @Override
    public void desingTextArea(LinearLayout linearLayout) {

    }

    @Override
    public String doktorUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/bransGrupDoktor?";
    }


    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Klinik/KlinikIzlem/createKayit";
    }
}
