// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven Central):
// the items offered for one row of a SwipeMenuListView. Written from the app's calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
