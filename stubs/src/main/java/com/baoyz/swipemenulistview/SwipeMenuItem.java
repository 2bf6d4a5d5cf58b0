// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven Central):
// one choice of a row's menu, shown as a button. Written from the app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class SwipeMenuItem {

    String title;
    int titleColor = Color.BLACK;
    int titleSize = 16;
    int width;
    ColorDrawable background;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(ColorDrawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
