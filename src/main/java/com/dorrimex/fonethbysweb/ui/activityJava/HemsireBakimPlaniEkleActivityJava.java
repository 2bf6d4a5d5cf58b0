/*
 * Gives the HemsireBakimPlaniEkle screen its save, personel and nandaTani paths, plus a
 * nandaTaniBilesen select-list path filtered per diagnosis. serviceBilesenUrl maps the turu label
 * to a numeric code. It then passes that code with taniId to urlFilter, whose query follows the
 * path's ?.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniEkleActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HemsireBakimPlaniEkleActivityJava extends HemsireBakimPlaniEkleActivity {


    @Override
    public String serviceBilesenUrl(String turu, String taniId) {
        // The labels bilesen, neden, amac, faaliyet and sonuc map to codes 0 through 4, and any
        // other label keeps the default 0. A null turu throws NullPointerException, because a
        // switch on a String calls hashCode.
        String turuKodu="0";
        switch (turu) {
            case "bilesen": {
                turuKodu="0";
            }break;
            case "neden":  {
                turuKodu="1";
            }break;
            case "amac":   {
                turuKodu="2";
            }break;
            case "faaliyet":  {
                turuKodu="3";
            }break;
            case "sonuc":{
                turuKodu="4";
            }break;
        }

        return "hbys-rs/hbys/Sistem/SelectList/getList/nandaTaniBilesen?"+urlFilter(turuKodu,taniId);
    }

    private String urlFilter( String turuKodu,String taniId) {
        // taniId goes in unquoted as a Long. On an encoding error the method returns an empty
        // filter.
        String filter = "";
        try {
            // Code 0 filters on the diagnosis alone, so bilesen and unknown labels return
            // components of every turu. Codes 1 to 4 add a second criterion on the
            // NandaBilesenTuru enum. For example, turu neden with taniId 7 gives tb.tani.id = 7
            // and turu = 1.
            if(turuKodu.equals("0"))
            filter = filter = "filter=" + URLEncoder.encode("" +
                            "[{\"index\":1,\"property\":\"tb.tani.id\",\"filterType\":\"kriterPanel\",\"value\":" + taniId + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]"
                    , "UTF-8");
            else
                filter = filter = "filter=" + URLEncoder.encode("" +
                                "[{\"index\":1,\"property\":\"tb.tani.id\",\"filterType\":\"kriterPanel\",\"value\":" + taniId + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"},"+
                                "{\"index\":2,\"property\":\"turu\",\"filterType\":\"kriterPanel\",\"value\":"+turuKodu+",\"type\":\"tr.com.fonet.hbys.common.enums.NandaBilesenTuru\",\"isEnum\":true,\"operator\":\"=\"}]"
                        , "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public String serviceKaydetUrl() {
        return "hbys-rs/hbys/Hemsire/Nanda/NandaHemsireBakimPlani/createKayit";
    }

    @Override
    public String servicePersonelUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/personelHemsire?";

    }

    @Override
    public String serviceTaniUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/nandaTani?";
    }
}
