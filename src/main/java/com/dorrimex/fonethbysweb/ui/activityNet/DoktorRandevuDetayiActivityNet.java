/*
 * Subclass of the parent detail screen that adds and overrides nothing.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorRandevuDetayiActivity;

public class DoktorRandevuDetayiActivityNet extends DoktorRandevuDetayiActivity{
}
