/*
 * Subclasses SiviTakipDetayActivity without overriding or adding anything.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipDetayActivity;

public class SiviTakipDetayActivityNet extends SiviTakipDetayActivity {
}
