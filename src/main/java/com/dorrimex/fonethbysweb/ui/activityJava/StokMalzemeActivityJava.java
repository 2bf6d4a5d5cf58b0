/*
 * Supplies StokMalzemeActivity with relative endpoint paths and URL-encoded query strings for
 * depots, stock lists, material lists, material search and two update endpoints. Each filter is a
 * JSON array of property/value/operator objects encoded as UTF-8. Paging follows it: page 1, start
 * 0 and a limit set per method. An id-ascending sort comes last. Encoding errors are caught, and
 * the string built up to that point is returned.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.StokMalzemeActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

public class StokMalzemeActivityJava extends StokMalzemeActivity
{
    @Override
    public String depoUrl(Boolean dep)
    {
        if (dep)
        {
            return "hbys-rs/hbys/Sistem/SelectList/getList/stokDepo?";
        }
        else
        {
            return "hbys-rs/hbys/Sistem/SelectList/getList/stokDepo?";
        }
    }

    @Override
    public String depoFilter(Boolean depo)
    {
        String filter = "";
        try
        {
            // A filter is built only when depo is false. It restricts depoTuru to enum value 4 and
            // allows up to 20000 rows. When depo is true, the empty string is returned.
            if (!depo)
            {
                // Starts with "filter=" and no leading "&", which matches the "?" that ends
                // depoUrl.
                filter = filter + "filter=" + URLEncoder.encode(" [{\"index\":1,\"property\":\"depoTuru\",\"filterType\":\"kriterPanel\",\"value\":4,\"type\":\"tr.com.fonet.hbys.common.enums.StokDepoTuru\",\"isEnum\":true,\"operator\":\"=\"}]", "UTF-8");
                filter = filter + "&page=1&start=0&limit=20000";
                filter = filter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
            }
        }
        catch (Exception ex)
        {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String stokUrl(String dep)
    {
        // dep becomes the final path segment; for example, "abc" gives .../getList/abc?.
        return "hbys-rs/hbys/Sistem/SelectList/getList/" + dep + "?";
    }

    @Override
    public String stokFilter()
    {
        String filter = "";
        try
        {
            // No filter entries are added, only paging (limit 2000) and sort, and the string
            // begins with "&".
            filter = filter + "" + "&page=1&start=0&limit=2000";
            filter = filter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        }
        catch (Exception ex)
        {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String malzemeListeUrl(String stokId, Boolean etkenMadde)
    {
        // etkenMadde true selects path segment 9 and false selects 5. For example, stokId "12"
        // with false gives .../getKayitMalzemeList/5/12?.
        String etkenMaddeid = etkenMadde ? "9" : "5";
        return "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/" + etkenMaddeid + "/" + stokId + "?";
    }

    @Override
    public String malzemeListeFilter(int filterType, String filtreId,String detayId)
    {
        String filter = "";
        try
        {
            // filterType picks the property matched against filtreId: 0 is s.stokGrubu.id, 1 is
            // s.ilacGrubu.id, 2 is s.ilacTuru.id and 3 is sem.etkenMadde.id. filtreId goes in as a
            // bare number. Any other filterType adds no filter, but paging (limit 100) and sort
            // are still appended.
            switch (filterType)
            {
                case 0:
                    filter = filter + "&filter=" + URLEncoder.encode("[{\"property\":\"s.stokGrubu.id\",\"value\":" + filtreId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
                    break;
                case 1:
                    filter = filter + "&filter=" + URLEncoder.encode("[{\"property\":\"s.ilacGrubu.id\",\"value\":" + filtreId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
                    break;
                case 2:
                    filter = filter + "&filter=" + URLEncoder.encode("[{\"property\":\"s.ilacTuru.id\",\"value\":" + filtreId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
                    break;
                case 3:
                    filter = filter + "&filter=" + URLEncoder.encode("[{\"property\":\"sem.etkenMadde.id\",\"value\":" + filtreId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
                    break;
                default:
                    break;
            }
            filter = filter + "&page=1&start=0&limit=100";
            filter = filter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        }
        catch (Exception ex)
        {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String malzemeFiltesiUrl(Long stokGrupId)
    {
        // toString is called on stokGrupId, so a null argument throws. Path segment 5 is fixed
        // here.
        return "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/5/" + stokGrupId.toString() + "?";
    }

    @Override
    public String malzemeFiltresiFilter(String publicText)
    {
        String filter = "";
        try
        {
            // publicText is matched with LIKE against six fields and placed inside JSON quotes,
            // JSON-escaped. Entry 7 fixes the stock group to 5.
            String quoted = JSONObject.quote(publicText);
            // JSONObject.quote wraps the text in quotes and escapes it, and the substring strips
            // those outer quotes. For example, a"b becomes a\"b, which fits safely inside the
            // template's own quotes.
            publicText = quoted.substring(1, quoted.length() - 1);
            String text = "&filter=" + URLEncoder.encode("[" +
                    "{\"index\":1,\"property\":\"stokKodu\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    "{\"index\":2,\"property\":\"stokAdi\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    "{\"index\":3,\"property\":\"resmiKod\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    "{\"index\":4,\"property\":\"biyomedikalTur\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    "{\"index\":5,\"property\":\"barkodNo\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    "{ \"index\":6,\"property\":\"detay\",\"value\":\"" + publicText + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}," +
                    " {\"property\":\"s.stokGrubu.id\",\"value\":5,\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\",\"index\":7}]", "UTF-8");
            // filterMap combines entries by index: entry 7 must hold (AND), and at least one of
            // entries 1 to 6 must match (OR group).
            text += "&filterMap=" + URLEncoder.encode("{\"parameterType\":\"AND\",\"params\":[7],\"groups\":[" +
                    "{\"parameterType\":\"OR\",\"params\":[1,2,3,4,5,6]}]}", "UTF-8");

            filter = filter + text;
            filter = filter + "&page=1&start=0&limit=100";
            filter = filter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        }
        catch (Exception ex)
        {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String sendPostTeknikUrl(Boolean type)
    {
        // Returns the same update path whatever the value of type.
        return "hbys-rs/hbys/Stok/StokCikisServisDepoImhaHek/updateKayitDetay";
    }

    @Override
    public String sendPostUrl()
    {
        // Update endpoint used for patient-side stock exits of service depots.
        return "hbys-rs/hbys/Stok/StokCikisServisDepoHasta/updateKayitDetay";
    }
}
