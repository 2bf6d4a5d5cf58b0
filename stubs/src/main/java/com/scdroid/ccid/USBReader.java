// Stand-in for the SCDroid CCID USB reader driver (com.scdroid.ccid, vendor SDK not served by Maven Central):
// compile level; it only holds the Context it is built with, as the app builds it before opening a session.
package com.scdroid.ccid;

import android.content.Context;

public class USBReader {

    private final Context context;

    public USBReader(Context context) {
        this.context = context;
    }
}
