// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven Central):
// a ListView whose rows offer the menu items of a SwipeMenuCreator. A horizontal swipe over a row, or a long press on
// it, opens a small dialog with the row's items as buttons; choosing one calls OnMenuItemClickListener.
// Written from the app's calls.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Unlike the library, where a swipe slides the row aside to show its menu buttons in place, here
 * the menu is a dialog that is built anew from the creator each time it opens, so no menu state
 * stays with a row between gestures.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open, false to close it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int threshold;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        // Long press works only through the ListView's single long-click listener, so an app that
        // later calls setOnItemLongClickListener replaces it, and long press then stops opening
        // the menu.
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return showMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                if (downPosition != INVALID_POSITION && dx > threshold && dx > dy) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    showMenu(downPosition);
                    downPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens the menu of the row at {@code position}; false when there is no menu to show. */
    private boolean showMenu(final int position) {
        if (menuCreator == null || position < 0 || position >= getCount()) return false;
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        if (menu.items.isEmpty()) return false;

        Context context = getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(buttons).create();
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            Button button = new Button(context);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            if (item.background != null) button.setBackgroundColor(item.background.getColor());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) dialog.dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width > 0 ? item.width : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
        return true;
    }
}
