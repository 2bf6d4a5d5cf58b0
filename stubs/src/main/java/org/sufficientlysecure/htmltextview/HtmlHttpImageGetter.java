// Stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview, not served by Maven Central):
// the image getter for <img> tags. It fetches nothing: every image is a plain grey placeholder box.
// Written from the app's calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final HtmlTextView view;

    public HtmlHttpImageGetter(HtmlTextView view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        int size = (int) (32 * view.getResources().getDisplayMetrics().density);
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, size, size);
        return placeholder;
    }
}
