package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.HbysServer;

/**
 * Server stand-in on a free port, prefs "fonetHbys" pointing at it, and the finger on the real views.
 * The phone is a Turkish one (the app's default language "TR" takes its texts from values/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public abstract class SessionTestBase {
    protected HbysServer server;
    protected SharedPreferences prefs;

    /** true: the server answers as the .NET server. */
    protected boolean net() { return false; }

    @Before
    public void startServer() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field picasso = Picasso.class.getDeclaredField("singleton");   // menu icons: fresh Picasso per test
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);                   // a snackbar left showing by the test before would hold the queue
        snackbars.set(null, null);
        server = HbysServer.start(net(), 0);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        prefs.edit().putString("hbysIp", "127.0.0.1").putString("hbysPort", String.valueOf(server.port()))
                .putBoolean("isJava", !net()).commit();
    }

    @After
    public void stopServer() throws InterruptedException {
        for (int i = 0; i < 1000 && tasksRunning(); i++) Thread.sleep(10);   // none left for the next test
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls the main looper (AsyncTasks post their results there) until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();                                        // what the screen loads as it opens (some load twice)
        return a;
    }

    /** The next screen the activity started. */
    static Intent next(Activity a) {
        waitUntil("a screen started by " + a.getClass().getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the screen the activity started, as the phone would. */
    static <T extends Activity> T follow(Activity a, Class<T> expected) {
        Intent i = next(a);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(expected, i);
    }

    static void click(View v) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("clickable", v.performClick());
        idle();
    }

    static void type(Activity a, int id, String text) {
        TextView t = a.findViewById(id);
        t.requestFocus();
        t.setText(text);
    }

    /** Texts of the snackbars on the screen. */
    static List<String> snackbars(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, true);
        return out;
    }

    /** Texts of all text views under v (e.g. a dialog's title). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, false);
        return out;
    }

    private static void collect(View v, List<String> out, boolean snackbarsOnly) {
        if (v instanceof TextView && (!snackbarsOnly || v.getId() == android.support.design.R.id.snackbar_text))
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, snackbarsOnly);
    }

    static void waitSnackbar(Activity a, String text) {
        waitUntil("snackbar \"" + text + "\" (shown: " + snackbars(a) + ")", () -> snackbars(a).contains(text));
    }

    /** Waits for a snackbar that starts with the given text, as an error followed by its reason does. */
    static void waitSnackbarStartingWith(Activity a, String start) {
        waitUntil("snackbar \"" + start + "...\" (shown: " + snackbars(a) + ")", () -> snackbars(a).stream().anyMatch(s -> s.startsWith(start)));
    }

    /** Picks an organisation through the searchable spinner's dialog. */
    static void pickOrg(LoginActivity a, int n) {
        Spinner org = a.findViewById(R.id.txtOrganizasyon);
        org.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = findList(d.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(n), n, list.getItemIdAtPosition(n));
        idle();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Login screen with the organisation list loaded (Java), the fields typed and "Giriş" pressed. */
    LoginActivity login(String user, String password) {
        return submit(loginScreen(), user, password);
    }

    /** Login screen with the organisation list loaded and the first organisation picked (Java). */
    LoginActivity loginScreen() {
        LoginActivity a = start(LoginActivity.class);
        if (!net()) {
            Spinner org = a.findViewById(R.id.txtOrganizasyon);
            waitUntil("organisation list", () -> org.getAdapter().getCount() == 2);
            pickOrg(a, 0);
        }
        return a;
    }

    static LoginActivity submit(LoginActivity a, String user, String password) {
        type(a, R.id.txtKullaniciAdi, user);
        type(a, R.id.txtSifre, password);
        click(a.findViewById(R.id.btnGirisYap));
        return a;
    }

    AnaMenuActivity loginToMenu(String user, String password) {
        return follow(login(user, password), AnaMenuActivity.class);
    }

    /** Titles of the menu cards, in order, as laid out. */
    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) out.add(((TextView) row(rv, p).findViewById(R.id.txtMenuAdi)).getText().toString());
        return out;
    }

    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        waitUntil("menu row " + p, () -> {           // rows grow when their icons arrive: scroll again
            if (rv.findViewHolderForAdapterPosition(p) == null) rv.scrollToPosition(p);
            return rv.findViewHolderForAdapterPosition(p) != null;
        });
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** A finger tap on the card with this title. */
    static void tap(RecyclerView rv, String title) {
        int p = titles(rv).indexOf(title);
        assertTrue("menu has " + title, p >= 0);
        View item = row(rv, p);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits until no AsyncTask runs or waits, then lets the main looper run what they posted. */
    static void settle() {
        do {                                             // what they posted may start more tasks
            waitUntil("the background tasks", () -> !tasksRunning());
            idle();
        } while (tasksRunning());
    }

    /**
     * Whether an AsyncTask runs or waits. The pool alone misses a task that a worker has taken from the queue
     * and not yet begun, so the serial executor's task in hand (set until the task has run) is asked too.
     */
    static boolean tasksRunning() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        Object serial = android.os.AsyncTask.SERIAL_EXECUTOR;
        try {
            Field active = serial.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            synchronized (serial) {
                if (active.get(serial) != null) return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }
}
