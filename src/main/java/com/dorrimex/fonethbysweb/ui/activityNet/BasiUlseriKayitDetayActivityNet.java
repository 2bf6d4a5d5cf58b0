/*
 * Subclass of the parent detail screen that adds and overrides nothing.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiUlseriKayitDetayActivity;

public class BasiUlseriKayitDetayActivityNet extends BasiUlseriKayitDetayActivity {
}
