// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven Central):
// the app's callback that fills the menu of a row. Written from the app's calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
