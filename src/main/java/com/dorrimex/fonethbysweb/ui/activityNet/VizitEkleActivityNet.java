/*
 * sendPostUrl ignores both of its arguments and returns the fixed relative path
 * hizmet/hizmetServiceEkle, with the inherited token appended as the Bearer query parameter.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.VizitEkleActivity;

public class VizitEkleActivityNet extends VizitEkleActivity
{

    @Override
    public String sendPostUrl(String url, final String serviceUrl)
    {
        String tamurl="";
        try
        {
            tamurl="hizmet/hizmetServiceEkle?Bearer="+token;
        }
        catch (Exception e){

        }
        return tamurl;
    }

}
