package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDetayActivity;
import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikDetayActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikDetayActivityNet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The patient cards the D22–D48 screens are reached from, opened with the extras their lists put:
 * the clinic card K2 of Ali Deneme (referral 8001, visit 7001) and his polyclinic card P2 (referral 8004).
 */
public abstract class CardTestBase extends SessionTestBase {

    /** K2 as the clinic list (K1) opens it, after logging in. */
    KlinikDetayActivity clinicCard() {
        loginToMenu("doktor", "Doktor.123");
        Class<? extends KlinikDetayActivity> cls = net() ? KlinikDetayActivityNet.class : KlinikDetayActivityJava.class;
        KlinikDetayActivity k = start(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("klinikId", "8001").putExtra("birimSevkId", "8001").putExtra("hastaGelisId", "7001")
                .putExtra("adiSoyadi", "Ali Deneme").putExtra("hastaId", "5001").putExtra("speechIslemNo", "")
                .putExtra("isFromSpeech", "").putExtra("klinik_Id", "9001"));
        waitUntil("the clinic card", () -> text(k, R.id.txtProtokolNo).contains("T8001") && text(k, R.id.txtIslemNo).contains("250001"));
        return k;
    }

    /** P2 as the polyclinic list (P1) opens it, after logging in. */
    PoliklinikDetayActivity polyclinicCard() {
        return polyclinicCard("8004", "7001", "Ali Deneme", "250001");
    }

    /** P2 of today's first visit, Selin Deneyen's (referral 12631, visit 12601), which has no surgery request. */
    PoliklinikDetayActivity selinsCard() {
        return polyclinicCard("12631", "12601", "Selin Deneyen", "251601");
    }

    PoliklinikDetayActivity polyclinicCard(String birimSevkId, String hastaGelisId, String adiSoyadi, String islemNo) {
        loginToMenu("doktor", "Doktor.123");
        Class<? extends PoliklinikDetayActivity> cls = net() ? PoliklinikDetayActivityNet.class : PoliklinikDetayActivityJava.class;
        PoliklinikDetayActivity p = start(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("birimSevkId", birimSevkId).putExtra("poliklinikId", birimSevkId).putExtra("hastaGelisId", hastaGelisId)
                .putExtra("adiSoyadi", adiSoyadi).putExtra("polId", "10").putExtra("isKonsultasyon", false));
        waitUntil("the polyclinic card", () -> text(p, R.id.txtProtokolNo).contains("T" + birimSevkId) && text(p, R.id.txtIslemNo).contains(islemNo));
        return p;
    }

    /**
     * Runs the screens' AsyncTasks on the test's thread. For a screen that sets its views from
     * doInBackground: views touched from a pool thread race the main thread's animations in this runner.
     */
    static void tasksOnMainThread() {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new org.robolectric.android.util.concurrent.InlineExecutorService());
    }

    /** Taps the card with this title and opens the screen it starts. */
    static <T extends Activity> T card(Activity card, String title, Class<T> cls) {
        tap((RecyclerView) card.findViewById(R.id.recycler_view), title);
        return follow(card, cls);
    }

    /** A finger tap on the row at p of a list that listens to touches. */
    static void touch(RecyclerView rv, int p) {
        View item = row(rv, p);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row, joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = texts(list.getAdapter().getView(i, null, list));
            t.removeIf(s -> s.trim().isEmpty());
            out.add(String.join(" | ", t).trim());
        }
        return out;
    }

    static List<String> waitRows(ListView list, int n) {
        waitUntil(n + " rows (have " + rows(list) + ")", () -> rows(list).size() == n);
        return rows(list);
    }

    static void pick(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        idle();
    }

    /** Clicks the view showing this text in the dialog. */
    static void press(Dialog d, String label) {
        View b = find(d.getWindow().getDecorView(), label);
        assertTrue("dialog has " + label + ": " + texts(d.getWindow().getDecorView()), b != null);
        b.performClick();
        idle();
    }

    static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /** The options menu item with this title, chosen as the action bar does. */
    static void menu(Activity a, String title) {
        Menu m = new android.support.v7.view.menu.MenuBuilder(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A record as the Java server hands it out now, asked with the session the app logged in with. */
    JSONObject serverRecord(String path) throws Exception {
        return serverReply(path).getJSONObject("data");
    }

    JSONObject serverReply(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/hbys-rs/hbys/" + path).openConnection();
        c.setRequestProperty("Cookie", prefs.getString("sCookie", "").replace("//", ";"));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String today() {
        return new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
    }
}
