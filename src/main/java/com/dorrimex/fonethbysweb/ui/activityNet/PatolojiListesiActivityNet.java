package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PatolojiListesiActivity;

public class PatolojiListesiActivityNet extends PatolojiListesiActivity {
    @Override
    public String patUrl() {
        return "";
    }

    @Override
    public String patFilter(String s,String t,String u,String v,String w,String x) {
        return "";
    }
}
