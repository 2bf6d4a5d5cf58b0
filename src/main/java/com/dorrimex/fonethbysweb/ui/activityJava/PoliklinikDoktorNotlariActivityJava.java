/*
 * Points the inherited doctor-notes screen at the single examination record path, with kayitId
 * appended as the last path segment.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikDoktorNotlariActivity;

public class PoliklinikDoktorNotlariActivityJava extends PoliklinikDoktorNotlariActivity {

    @Override
    public String serviceUrl(String kayitId) { return "hbys-rs/hbys/Poliklinik/Poliklinik/getKayit/"+kayitId; }

}
