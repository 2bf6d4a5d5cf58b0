package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PrintActivity;

public class PrintActivityJava extends PrintActivity {

    /**
     * The report id is fixed in the path, so every call requests the same report.
     */
    @Override
    public String serviceUrl(){ return "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporResponse/301422983"; }

}
