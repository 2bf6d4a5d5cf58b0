package com.dorrimex.fonethbysweb.Common;

import android.app.Activity;

/**
 * Base of the start screen; it adds nothing to Activity.
 */
public class RootActivity extends Activity {
}
