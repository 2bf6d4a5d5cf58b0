package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The Poliklinik section (P1–P8): login, the Poliklinik sub-menu, and the list screens' rows. */
public abstract class PoliklinikTestBase extends SessionTestBase {

    /** Logged in, Poliklinik → the card with this title → the screen it opens. */
    <T extends Activity> T poliklinik(String card, Class<T> screen) {
        AnaMenuActivity m = net() ? loginToMenu("netdoktor", "NetDoktor.123") : loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Poliklinik");
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), card);
        T a = follow(alt, screen);
        settled();
        return a;
    }

    /** Waits until no progress dialog is showing (each request of these screens shows one until it has answered). */
    static void settled() {
        waitUntil("the screen's requests", () -> {
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    static void press(Activity a, int id) {
        click(a.findViewById(id));
        settled();
    }

    static void select(Activity a, int spinnerId, int position) {
        Spinner s = a.findViewById(spinnerId);
        waitUntil("spinner entries", () -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        idle();
        settled();
    }

    /** The rows of a list as shown (texts of each row joined by " | "); none when the list is hidden. */
    static List<String> rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        if (lv.getVisibility() != View.VISIBLE || lv.getAdapter() == null) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            List<String> t = texts(lv.getAdapter().getView(i, null, lv));
            t.removeIf(String::isEmpty);
            out.add(String.join(" | ", t));
        }
        return out;
    }

    static void pickRow(Activity a, int listId, int p) {
        ListView lv = a.findViewById(listId);
        lv.performItemClick(null, p, lv.getItemIdAtPosition(p));
        idle();
    }

    /** A finger tap on row p of a RecyclerView whose rows listen to touches. */
    static void tapRow(RecyclerView rv, int p) {
        View item = row(rv, p);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertRows(Activity a, int listId, String... names) {
        List<String> r = rows(a, listId);
        boolean ok = r.size() == names.length;
        for (int i = 0; ok && i < names.length; i++) ok = r.get(i).startsWith(names[i]);
        assertTrue("rows " + java.util.Arrays.toString(names) + " expected, shown: " + r, ok);
    }
}
