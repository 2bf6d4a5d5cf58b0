/*
 * Returns the path for one prescription item record, with kayitId appended as the last path
 * segment.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.ReceteDuzenlemeActivity;

public class ReceteDuzenlemeActivityJava extends ReceteDuzenlemeActivity{

    @Override
    public String serviceUrl(String kayitId){
        return "hbys-rs/hbys/ReceteItem/ReceteItem/getKayit/"+kayitId;
    }
}
