/*
 * Concrete subclass of AnesteziGuvenlikFormuActivity that adds nothing, so all behaviour is
 * inherited.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;

public class AnesteziGuvenlikFormuJava extends AnesteziGuvenlikFormuActivity {

}
