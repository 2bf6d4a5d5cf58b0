/*
 * Subclass of the parent form screen that adds and overrides nothing.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;

public class AnesteziGuvenlikFormuNet extends AnesteziGuvenlikFormuActivity{
}
