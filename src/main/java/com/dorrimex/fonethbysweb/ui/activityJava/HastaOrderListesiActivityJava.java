/*
 * Gives the EOrderHastaOnay list screen its list path, its search query, and the paths and queries
 * that fill its unit and depot pickers. serviceFilter chooses one of three encoded kriterPanel
 * filters. With a hastaGelisKodu it filters on that alone; otherwise it filters on date range,
 * orderOnay and depot, and adds the unit when birimId is not empty. birimFilter and depoFilter
 * each ask for up to 2000 picker rows sorted by id ascending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOrderListesiActivity;

import java.net.URLEncoder;

public class HastaOrderListesiActivityJava extends HastaOrderListesiActivity {
    @Override
    public String serviceFilter(String hastaGelisKodu, String birimId, String ilkIzlenecekTarih, String sonIzlenecekTarih, String onay, String depoId) {
        String ek = "";
        try {
            // A non-empty hastaGelisKodu overrides every other argument and is inserted unquoted
            // as a Long. A null hastaGelisKodu, or a null birimId when the code is empty, throws.
            // The catch below swallows it, and the method returns an empty string.
            if (hastaGelisKodu.length() > 0) {
                ek = "?filter=" + URLEncoder.encode("" +
                        "[{\"index\":1,\"property\":\"hastaGelisKodu\",\"value\":" + hastaGelisKodu + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]"
                        ,"UTF-8");
            } else {
                // With no unit, orderOnay is sent quoted as a string and the filter holds four
                // criteria. The start date gets 00:00:00 and the end date 23:59:59.
                if (birimId.equals(""))
                    ek = "?filter=" + URLEncoder.encode("" +
                                    "[{\"index\":1,\"property\":\"orderIstemTarih\",\"value\":\"" + ilkIzlenecekTarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                                    "{\"index\":2,\"property\":\"orderIstemTarih\",\"value\":\"" + sonIzlenecekTarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}," +
                                    "{\"index\":3,\"property\":\"orderOnay\",\"value\":\"" + onay + "\",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.StokOrderDurum\",\"operator\":\"=\"}," +
                                    "{\"index\":4,\"property\":\"eorderPlan.depo.id\",\"value\":" + depoId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}" +
                                    "]"
                            ,"UTF-8");
                else {
                    // With a unit, orderOnay and birimId are both inserted unquoted, so each must
                    // be a bare JSON value here. A fifth criterion matches
                    // eorderPlan.eorder.birimSevk.birim.id.
                    ek = "?filter=" + URLEncoder.encode("" +
                                    "[{\"index\":1,\"property\":\"orderIstemTarih\",\"value\":\"" + ilkIzlenecekTarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                                    "{\"index\":2,\"property\":\"orderIstemTarih\",\"value\":\"" + sonIzlenecekTarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}," +
                                    "{\"index\":3,\"property\":\"orderOnay\",\"value\":" + onay + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.StokOrderDurum\",\"operator\":\"=\"}," +
                                    "{\"index\":4,\"property\":\"eorderPlan.depo.id\",\"value\":" + depoId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                    "{\"index\":5,\"property\":\"eorderPlan.eorder.birimSevk.birim.id\",\"value\":" + birimId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}" +
                                    "]"
                            ,"UTF-8");
                }
            }
            // Every path that does not throw gets paging, for example
            // ?filter=...&page=1&start=0&limit=100 for the first 100 rows.
            ek = ek + "&page=" + "1&start=0&limit=" + "100";

        } catch (Exception E) {
            E.toString();
        }
        return ek;
    }

    @Override
    public String birimFilter() {
        String ek = "";
        try {
            // Starts without & or ?, unlike depoFilter, so it fits right after the ? that ends
            // birimUrl.
            ek = ek + "page=1&start=0&limit=2000&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");

        } catch (Exception E) {
            E.toString();
        }
        return ek;
    }

    @Override
    public String depoFilter() {
        String ek = "";
        try {
            // Keeps depots whose depoTuru enum equals 1 and sends an empty filterMap. The string
            // starts with &, so placed after depoUrl's trailing ? it reads ?&filter=...
            ek = ek + "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"depoTuru\",\"filterType\":\"kriterPanel\",\"value\":1,\"type\":\"tr.com.fonet.hbys.common.enums.StokDepoTuru\",\"isEnum\":true,\"operator\":\"=\"}]", "UTF-8") +
                    "&filterMap=&page=1&start=0&limit=2000&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception E) {
            E.toString();
        }
        return ek;

    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimPoliklinikKlinik?";
    }

    @Override
    public String depoUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/stokDepo?";
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/EOrderHastaOnay/getEOrderHastaOnayList";
    }
}
