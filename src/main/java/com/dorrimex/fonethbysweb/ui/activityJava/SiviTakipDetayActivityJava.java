/*
 * Subclass of SiviTakipDetayActivity that adds no members and inherits all of its behaviour
 * unchanged.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipDetayActivity;

public class SiviTakipDetayActivityJava extends SiviTakipDetayActivity
{
}
