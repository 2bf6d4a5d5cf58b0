/*
 * Overrides StokMalzemeActivity with token-carrying paths for the depo list, a single stok by id
 * and stokMalzemeEkleme posts. getIlacFiltre ends in '?' and getStokTnm has no separator, so the
 * two filter methods supply the rest. The Long and Boolean arguments change no returned path, and
 * sendPostTeknikUrl returns null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.StokMalzemeActivity;

import java.net.URLEncoder;

public class StokMalzemeActivityNet extends StokMalzemeActivity {

    @Override
    public String malzemeFiltesiUrl(Long kabulId) {
        return "stok/getIlacFiltre?";
    }

    @Override
    public String malzemeListeUrl(String kabulId, Boolean teknik) {
        return "stok/getStokTnm";
    }

    @Override
    public String depoUrl(Boolean birimKontrol) {
        return  "stok/depoList?Bearer=" + token;
    }

    @Override
    public String depoFilter(Boolean birimKontrol) {
        return "";
    }

    @Override
    public String sendPostUrl() {
        return "stok/stokMalzemeEkleme?Bearer=" + token;
    }

    @Override
    public String sendPostTeknikUrl(Boolean teknik) {
        return null;
    }

    @Override
    public String stokUrl(String stokId) {
        return "stok/"+stokId+"?Bearer=" + token;
    }

    @Override
    public String stokFilter() {
        return "";
    }

    /**
     * This filter URL-encodes its input as UTF-8, so a search word containing spaces or '&' stays
     * one parameter; for example, 'a b' becomes arananKelime=a+b. A null filterText makes encode
     * throw, which leaves the empty string.
     */
    @Override
    public String malzemeFiltresiFilter(String filterText) {
        String servisFilter="";
        try
        {
            servisFilter = "arananKelime="+URLEncoder.encode(filterText, "UTF-8")+"&Bearer="+token;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }

    /**
     * secili selects the grouping that stokId is matched by: 0 is stokgrup, 1 is ilacgrup, 2 is
     * ilactur and 3 is etkenmadde. The result starts with the path suffix, so 1 gives
     * ByIlcGrup?ilacgrupid=...&depoid=.... Other values return an empty string.
     */
    @Override
    public String malzemeListeFilter(int secili,String stokId,String depoId) {
        String servisFilter="";
        try {
            switch (secili)
            {
                case 0:
                    servisFilter="ByStokgrup?stokgrupid="+stokId+"&depoid="+depoId+"&Bearer="+token;
                    break;
                case 1:
                    servisFilter="ByIlcGrup?ilacgrupid="+stokId+"&depoid="+depoId+"&Bearer="+token;
                    break;
                case 2:
                    servisFilter="ByIlcTur?ilacturid="+stokId+"&depoid="+depoId+"&Bearer="+token;
                    break;
                case 3:
                    servisFilter="ByEtkenMadde?etkenmaddeid="+stokId+"&depoid="+depoId+"&Bearer="+token;
                    break;
            }
        }catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }
}
