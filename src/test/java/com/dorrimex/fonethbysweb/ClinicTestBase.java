package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The Klinik and Hemşirelik sections: the way in through the menus, list rows, the barcode camera, the voice. */
abstract class ClinicTestBase extends SessionTestBase {

    AnaMenuActivity menu() {
        return net() ? loginToMenu("netdoktor", "NetDoktor.123") : loginToMenu("doktor", "Doktor.123");
    }

    /** Main menu card, then sub-menu card: the screen that starts. */
    <T extends Activity> T open(String section, String item, Class<T> cls) {
        AnaMenuActivity m = menu();
        card((RecyclerView) m.findViewById(R.id.recycler_view), section);
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        card((RecyclerView) alt.findViewById(R.id.recycler_view), item);
        return follow(alt, cls);
    }

    /** A menu row; when it is not laid out, the list is laid out as tall as all its rows (no scrolling, no frame to wait for). */
    static View cardRow(RecyclerView rv, int p) {
        View v = rv.getLayoutManager().findViewByPosition(p);
        if (v == null) {
            int h = 1000 * rv.getAdapter().getItemCount();
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + h);
            v = rv.getLayoutManager().findViewByPosition(p);
        }
        assertNotNull("menu row " + p, v);
        return v;
    }

    static List<String> cards(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) out.add(((TextView) cardRow(rv, p).findViewById(R.id.txtMenuAdi)).getText().toString());
        return out;
    }

    /** A finger tap on the menu card with this title. */
    static void card(RecyclerView rv, String title) {
        int p = cards(rv).indexOf(title);
        assertTrue("menu has " + title, p >= 0);
        View item = cardRow(rv, p);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The list once it shows n rows; each row's texts joined by " | ". */
    static List<String> rows(Activity a, int listId, int n) {
        ListView l = a.findViewById(listId);
        waitUntil(n + " rows", () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }

    static void pickRow(Activity a, int listId, int i) {
        ListView l = a.findViewById(listId);
        l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getItemIdAtPosition(i));
        idle();
    }

    /** The camera button, and the barcode camera answering with the code. */
    static void scan(Activity a, int cameraId, String code) {
        click(a.findViewById(cameraId));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertTrue("barcode camera", camera.intent.getComponent().getClassName().endsWith(".CaptureActivity"));
        shadowOf(a).getNextStartedActivity();                        // the same start, as the plain list holds it
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idle();
    }

    /** The main menu's mic button and the recogniser hearing the words: the screen it starts. */
    static Intent voice(AnaMenuActivity m, String words) {
        click(m.findViewById(R.id.speechButton));
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("the app listens", r);
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(r).triggerOnResults(b);
        return next(m);
    }
}
