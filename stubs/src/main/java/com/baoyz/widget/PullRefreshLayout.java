// Stand-in for the PullRefreshLayout library (com.baoyz.widget, not served by Maven Central): a layout around a list
// that calls OnRefreshListener.onRefresh() when the list, already at its top, is pulled down. Written from the app's calls.
package com.baoyz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int threshold;
    private final TextView indicator;
    private OnRefreshListener listener;
    private boolean tracking;
    private boolean pulling;
    private float startY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        indicator = new TextView(context);
        indicator.setText("Yenileniyor...");
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(Color.rgb(0x30, 0x5F, 0x9E));
        indicator.setVisibility(View.GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the indicator; never calls the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (indicator.getParent() == null)
                addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            indicator.bringToFront();
        }
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    private boolean childCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != indicator && child.getVisibility() == View.VISIBLE && child.canScrollVertically(-1)) return true;
        }
        return false;
    }

    /** Follows a gesture; returns true once it has become a downward pull past the threshold. */
    private boolean follow(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                pulling = false;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !pulling && ev.getY() - startY > threshold) {
                    if (childCanScrollUp()) tracking = false;
                    else pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    tracking = pulling = false;
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                    return true;
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = pulling = false;
                break;
        }
        return pulling;
    }

    /** Sees every event before the children do (a list may forbid interception once it starts scrolling). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasPulling = pulling;
        if (follow(ev)) {
            if (!wasPulling) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps the gesture coming when no child takes it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
