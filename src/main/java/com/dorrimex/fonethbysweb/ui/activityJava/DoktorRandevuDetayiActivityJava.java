/*
 * Adds nothing to DoktorRandevuDetayiActivity; all behaviour comes from the inherited class.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorRandevuDetayiActivity;

public class DoktorRandevuDetayiActivityJava extends DoktorRandevuDetayiActivity {



}
