/*
 * Concrete subclass of BasiUlseriKayitDetayActivity with no members of its own, so all behaviour
 * is inherited.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiUlseriKayitDetayActivity;

public class BasiUlseriKayitDetayActivityJava extends BasiUlseriKayitDetayActivity {

}
