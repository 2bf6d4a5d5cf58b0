/*
 * Supplies YatakBilgileriActivity with two fixed relative paths and two query builders. The
 * builders join their arguments and the inherited token into a string. serviceUrl ends in "?", so
 * a bare key=value query such as servisFilter's can follow it directly.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.YatakBilgileriActivity;

public class YatakBilgileriActivityNet extends YatakBilgileriActivity
{

    @Override
    public String servisFilter(String odaNo, String birimId)
    {
        String url="";
        try
        {
            // With birimId "5" and odaNo "12" this gives "birimId=5&odaNo=12&Bearer=" followed by
            // the token. Arguments are inserted exactly as given.
            url = "birimId="+ birimId+"&odaNo="+odaNo+"&Bearer="+token;
        }
        catch (Exception e){
            e.toString();
        }
        return url;
    }

    @Override
    public String hastaFilter(String islemNo,String yil)
    {
        String url="";
        try
        {
            // Unlike servisFilter, this string starts with the ByIslemNo path segment and its own
            // "?", so it carries both a path and a query.
            url = "ByIslemNo?islemNo=" + islemNo+"&yil="+yil+"&Bearer="+token;
        }
        catch (Exception e){
            e.toString();
        }
        return url;
    }

    @Override
    public String hastaUrl()
    {
        return "klinik/klinikList";
    }

    @Override
    public String serviceUrl()
    {
        return "klinik/yatakBilgileri2?";
    }
}
