// Stands in for the phone: runs the app under Robolectric (screen = text on stdout, finger = commands
// on stdin). Commands: type <id> <text> | click <id|"text"> | pick <id> <n> | long <id> <n> | menu [<"text">]
// | dialog <"text"> | back | show | shot <file.png> | say <words> | scan <code> | refresh <id> | quit
// The phone's own apps: the camera answers a capture request at once with a small picture; the barcode
// camera waits for "scan <code>"; a permission request is allowed; any other request outside the app is
// only printed. A USB card reader (ACS) with the signature card stand-in in it is plugged in
// (stub.host.KartOkuyucu; the card's PIN is stub.kart.ImzaKarti.PIN).
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

public class ConsoleHost {
    static final String START = "com.dorrimex.fonethbysweb.ui.activityJava.SplashActivity";

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) { System.out.println("host failed: " + f.getMessage()); f.getException().printStackTrace(System.out); }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "tr-w400dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test public void run() throws Exception { new ConsoleHost().loop(); }
    }

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Map<Activity, Integer> requestCodes = new HashMap<>();
    final Set<Activity> covered = new HashSet<>();        // paused and stopped under another screen
    final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    final List<String> notes = new ArrayList<>();
    Activity scanFor;                                  // the screen waiting for the barcode camera
    int scanCode;
    long clock = System.currentTimeMillis();
    int toastsSeen;
    String lastPrinted = "";

    void loop() throws Exception {
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) input.add(l);
            } catch (Exception ignored) { }
            input.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());   // one clock: the framework's starts at the wall time
        clock = System.currentTimeMillis();
        try {   // a phone starts the content providers of the libraries' manifests; Picasso needs its one
            Robolectric.setupContentProvider(Class.forName("com.squareup.picasso.PicassoProvider").asSubclass(android.content.ContentProvider.class));
        } catch (ClassNotFoundException ignored) { }
        KartOkuyucu.acsTak(RuntimeEnvironment.getApplication(), "/dev/bus/usb/001/002");
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), System.getProperty("host.start", START)), -1);
        settle();
        print();
        for (int i = 0; ; i++) {
            String line = input.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {                       // nobody typed: the phone keeps running
                step();
                if (i % 10 == 0 && !screen().equals(lastPrinted)) { settle(); print(); }
                continue;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try { command(line); } catch (Throwable e) { note("error: " + e); }
            settle();
            print();
        }
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] a = rest.split("\\s+", 2);
        if (stack.isEmpty() && !w[0].equals("show")) { note("the app has closed"); return; }
        switch (w[0]) {
            case "type": {
                TextView t = (TextView) need(a[0]);
                t.requestFocus();
                t.setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "click": tap(need(rest)); break;
            case "pick": row(need(a[0]), Integer.parseInt(a[1]), false); break;
            case "long": row(need(a[0]), Integer.parseInt(a[1]), true); break;
            case "menu": menu(rest); break;
            case "dialog": {
                Dialog d = topDialog();
                if (d == null) { note("no dialog is open"); break; }
                View v = find(d.getWindow().getDecorView(), rest);
                if (v == null) note("no \"" + unquote(rest) + "\" in the dialog"); else tap(v);
                break;
            }
            case "back": {
                Dialog d = topDialog();
                if (d != null) d.onBackPressed(); else if (!stack.isEmpty()) top().onBackPressed();
                break;
            }
            case "show": lastPrinted = ""; break;
            case "shot": shot(rest); break;
            case "say": say(rest); break;
            case "scan": {
                if (scanFor == null || scanFor.isFinishing()) { note("nothing is scanning"); break; }
                Activity waiting = scanFor;
                scanFor = null;
                shadowOf(waiting).callOnActivityResult(scanCode, Activity.RESULT_OK,
                        new Intent().putExtra("SCAN_RESULT", rest.trim()).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
                break;
            }
            case "refresh": drag(need(rest)); break;
            default: note("commands: type <id> <text> | click <id|\"text\"> | pick <id> <n> | long <id> <n> | menu [\"text\"]"
                    + " | dialog \"text\" | back | show | shot <file.png> | say <words> | scan <code> | refresh <id> | quit");
        }
    }

    // ---- the phone's clock, activity stack and waiting ----

    void step() {
        long now = System.currentTimeMillis();
        try {
            // The main looper advances by the wall time since the last step, but by at most 5 s a
            // step, so after a longer pause the framework clock falls behind, unlike a phone whose
            // clock keeps up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(Math.max(now - clock, 0), 5000)));
        } catch (Throwable e) { crash(e); }
        clock = now;
        try { activities(); } catch (Throwable e) { crash(e); }
    }

    void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000, stable = System.currentTimeMillis();
        String last = null;
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            step();
            String s = i % 8 == 0 ? screen() : last;
            if (!s.equals(last)) { last = s; stable = System.currentTimeMillis(); }
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            if (!busy && System.currentTimeMillis() - stable >= 500) return;
            Thread.sleep(25);
        }
        note("(still busy after 30 s)");
    }

    void activities() {
        while (!stack.isEmpty()) {                    // screens the app started
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next == null) break;
            shadowOf(top()).getNextStartedActivity();
            start(next.intent, next.requestCode);
        }
        for (int k = stack.size() - 1; k >= 0; k--) {  // screens that finished
            Activity a = stack.get(k).get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            ActivityController<? extends Activity> c = stack.remove(k);
            Integer code = requestCodes.remove(a);
            if (k == stack.size() && !stack.isEmpty()) {
                if (code != null && code >= 0) shadowOf(top()).callOnActivityResult(code, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                c.pause().stop();
                covered.add(a);
                covered.remove(top());
                stack.get(k - 1).restart().resume();
            }
            if (!covered.remove(a)) c.pause().stop();
            if (!a.isDestroyed()) c.destroy();
        }
    }

    void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !stack.isEmpty()) {
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3A7BD5);
            note("(the camera took a 64x48 picture)");
            shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            return;
        }
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            note("(the phone asked for " + String.join(", ", asked) + ": allowed)");
            top().onRequestPermissionsResult(requestCode, asked, new int[asked.length]);   // all PERMISSION_GRANTED
            return;
        }
        if (name.endsWith(".CaptureActivity") && !stack.isEmpty()) {
            scanFor = top();
            scanCode = requestCode;
            note("(the barcode camera is open: scan <code>)");
            return;
        }
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) { note("(asks the phone for " + intent + ")"); return; }
        int f = intent.getFlags();
        // Every screen is finished for FLAG_ACTIVITY_CLEAR_TASK whatever the other flags are,
        // whereas Android honours that flag only together with FLAG_ACTIVITY_NEW_TASK.
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (ActivityController<?> c : stack) c.get().finish();
        // When no screen of the class is on the stack, this finishes every screen, whereas
        // Android's FLAG_ACTIVITY_CLEAR_TOP then clears nothing. When one is found, it stays and a
        // new one goes on top, whereas Android in the default launch mode without
        // FLAG_ACTIVITY_SINGLE_TOP finishes and recreates it.
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
            for (int k = stack.size() - 1; k >= 0 && stack.get(k).get().getClass() != cls; k--) stack.get(k).get().finish();
        if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty() && top().getClass() == cls && !top().isFinishing()) {
            stack.get(stack.size() - 1).newIntent(intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean cover = below != null && covered.add(below.get());
        if (cover) below.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.put(c.get(), requestCode);
        // A crash while the screen is created is only noted, and the screen stays on the stack,
        // whereas on Android an uncaught exception ends the app's process.
        try { c.setup(); } catch (Throwable e) { crash(e); }
        if (cover) below.stop();
    }

    Activity top() { return stack.get(stack.size() - 1).get(); }

    Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : dialogs()) top = d;
        return top;
    }

    List<Dialog> dialogs() {            // the open dialogs of the screen on top
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == top()) && !out.contains(d)) out.add(d);
        return out;
    }

    View need(String target) throws InterruptedException {   // waits up to 10 s for the view to show up
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Dialog d = topDialog();
            View v = d == null ? null : find(d.getWindow().getDecorView(), target);
            if (v == null && !stack.isEmpty()) v = find(top().getWindow().getDecorView(), target);
            if (v != null) return v;
            if (System.currentTimeMillis() > end) throw new IllegalArgumentException("no view " + target + " on this screen");
            step();
            Thread.sleep(25);
        }
    }

    View find(View v, String target) {
        if (v.getVisibility() != View.VISIBLE || offscreen(v)) return null;
        boolean byText = target.startsWith("\"");
        String t = unquote(target);
        if (byText ? v instanceof TextView && t.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())
                || t.equalsIgnoreCase(String.valueOf(v.getContentDescription()))
                || v instanceof EditText && t.equalsIgnoreCase(String.valueOf(((EditText) v).getHint())) : t.equals(id(v))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), target);
                if (r != null) return r;
            }
        return null;
    }

    // ---- the finger ----

    void tap(View v) throws Exception {
        debounce();
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof RecyclerView && touch((RecyclerView) c.getParent(), c)) return;   // a row: the finger reaches it
            if (c.isClickable() && !(c instanceof EditText)) { c.performClick(); return; }
            if (c.getParent() instanceof AdapterView) {            // a row: the list handles it
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    /** A real tap on the row's middle: rows may listen to touches only. */
    static boolean touch(RecyclerView rv, View item) {
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        return rv.dispatchTouchEvent(down) & rv.dispatchTouchEvent(up);
    }

    static void debounce() throws Exception {  // ButterKnife lets one click through until the looper runs
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    void row(View v, int n, boolean longPress) throws Exception {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            for (int i = 0; i < 5 && rv.findViewHolderForAdapterPosition(n) == null; i++) { step(); Thread.sleep(20); }
            View item = rv.findViewHolderForAdapterPosition(n).itemView;
            if (longPress) item.performLongClick(); else tap(item);
        } else if (v instanceof Spinner && !longPress) {
            ((Spinner) v).setSelection(n, false);         // one onItemSelected, as a finger gives (Robolectric fires setSelection(n) twice)
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View item = list.getChildAt(n - list.getFirstVisiblePosition());
            if (item == null) item = list.getAdapter().getView(n, null, list);
            if (!longPress) { debounce(); list.performItemClick(item, n, list.getItemIdAtPosition(n)); return; }
            Method m = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
            m.setAccessible(true);
            m.invoke(list, item, n, list.getItemIdAtPosition(n));
        } else note(id(v) + " has no rows");
    }

    void menu(String choice) {
        Activity a = top();
        // The options menu is built afresh on each menu command by calling onCreatePanelMenu and
        // then onPreparePanel, unlike Android, which creates it once and only prepares it again
        // before each showing.
        Menu m = a instanceof AppCompatActivity ? new android.support.v7.view.menu.MenuBuilder(a) : new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        if (choice.isEmpty()) { note(items("menu", m)); return; }
        MenuItem item = item(m, unquote(choice));
        if (item == null && unquote(choice).equals("up")) item = m.add(0, android.R.id.home, 0, "up");
        if (item == null) note("no menu item " + choice);
        else if (item.hasSubMenu()) note(items("menu " + item.getTitle(), item.getSubMenu()));
        else a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    MenuItem item(Menu m, String title) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(it.getTitle()).trim())) return it;
            MenuItem sub = it.hasSubMenu() ? item(it.getSubMenu(), title) : null;
            if (sub != null) return sub;
        }
        return null;
    }

    String items(String head, Menu m) {
        StringBuilder sb = new StringBuilder("-- " + head + " --");
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (it.isVisible()) sb.append("\n  \"").append(it.getTitle()).append('"').append(it.hasSubMenu() ? " >" : "")
                    .append(it.isCheckable() ? (it.isChecked() ? " [x]" : " [ ]") : "").append(it.isEnabled() ? "" : " (disabled)");
        }
        ActionBar ab = top() instanceof AppCompatActivity ? ((AppCompatActivity) top()).getSupportActionBar() : null;
        if (ab != null && (ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) sb.append("\n  \"up\" (the arrow)");
        return sb.toString();
    }

    void say(String words) {
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (r == null) { note("nothing is listening"); return; }
        Bundle b = new Bundle();
        // The recognizer reports exactly the typed words as its single result, where Android's may
        // give several candidate transcriptions.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(r).triggerOnEndOfSpeech();
        shadowOf(r).triggerOnResults(b);
    }

    void drag(View v) {                  // a finger pulling down from the top of the view
        float x = v.getWidth() / 2f, y = 10, dy = Math.max(v.getHeight(), 800) * 0.06f;
        long t0 = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 16 * i, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 176, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
    }

    void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            c.save();
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        note("(saved " + file + ", " + b.getWidth() + "x" + b.getHeight() + ")");
    }

    // ---- the screen ----

    void print() {
        String s = screen();
        lastPrinted = s;
        StringBuilder sb = new StringBuilder(s);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) sb.append("toast: \"").append(toastText(toasts.get(toastsSeen))).append("\"\n");
        for (String n : notes) sb.append(n).append('\n');
        notes.clear();
        System.out.print(sb);
        System.out.flush();
    }

    String screen() {
        if (stack.isEmpty()) return "== (the app has closed) ==\n";
        Activity a = top();
        StringBuilder sb = new StringBuilder("== ").append(a.getClass().getSimpleName());
        ActionBar ab = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportActionBar() : null;
        if (ab != null && ab.isShowing()) sb.append("  [").append(ab.getTitle()).append(ab.getSubtitle() == null ? "" : " / " + ab.getSubtitle()).append(']');
        sb.append(" ==\n");
        views(a.getWindow().getDecorView(), sb);
        for (Dialog d : dialogs()) { sb.append("-- dialog --\n"); views(d.getWindow().getDecorView(), sb); }
        return sb.toString();
    }

    void views(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || offscreen(v)) return;
        String id = id(v), name = id == null ? "" : id + " ";
        if ("action_bar_container".equals(id)) return;          // its title is in the header line
        if (v.getClass().getName().contains("SnackbarLayout") || v.getClass().getName().contains("SnackbarContentLayout")) {
            sb.append("  snackbar: ").append(text(v)).append('\n');
            return;
        }
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            sb.append("  spinner ").append(name.trim()).append(':');
            for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount() && i < 40; i++)
                sb.append(i == s.getSelectedItemPosition() ? "  *[" : "  [").append(i).append("] ").append(text(s.getAdapter().getDropDownView(i, null, s)));
            sb.append('\n');
            return;
        }
        if (v instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v;
            Adapter ad = l.getAdapter();
            int n = ad == null ? 0 : ad.getCount();
            sb.append("  list ").append(name).append("(").append(n).append(" rows)\n");
            for (int i = 0; i < n && i < 40; i++) {
                View r = ad.getView(i, null, l);
                sb.append("    [").append(i).append("] ").append(text(r));
                if (l instanceof AbsListView && ((AbsListView) l).isItemChecked(i)) sb.append(" (checked)");
                sb.append('\n');
            }
            return;
        }
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            sb.append("  list ").append(name).append("(").append(n).append(" rows").append(n > rv.getChildCount() ? ", " + rv.getChildCount() + " on screen)\n" : ")\n");
            for (int i = 0; i < rv.getChildCount(); i++)
                sb.append("    [").append(rv.getChildAdapterPosition(rv.getChildAt(i))).append("] ").append(text(rv.getChildAt(i))).append('\n');
            return;
        }
        if (v instanceof android.webkit.WebView) {           // the address a WebView holds and the cookie it sends there
            String url = ((android.webkit.WebView) v).getUrl();
            sb.append("  web ").append(name).append(url).append(url == null ? "" : "  cookie: " + android.webkit.CookieManager.getInstance().getCookie(url)).append('\n');
            return;
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            CharSequence hint = e.getHint();
            for (View p = v; hint == null && p.getParent() instanceof View; p = (View) p.getParent())
                if (p instanceof TextInputLayout) hint = ((TextInputLayout) p).getHint();
            sb.append("  input ").append(name).append("= \"").append(e.getText()).append('"').append(hint == null ? "" : "  (" + hint + ")")
                    .append(e.getError() == null ? "" : "  ! " + e.getError()).append(e.isEnabled() ? "" : "  (disabled)").append('\n');
        } else if (v instanceof CompoundButton) {
            sb.append("  check ").append(name).append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (v instanceof Button || v.isClickable()) sb.append("  button ").append(name).append('"').append(t).append("\"\n");
            else if (t.length() > 0) sb.append("  ").append(name).append('"').append(t).append("\"\n");
        } else if (v instanceof ImageView) {
            if (v.isClickable() && v.hasOnClickListeners()) sb.append("  button ").append(name).append(v.getContentDescription() == null ? "(image)" : "(" + v.getContentDescription() + ")").append('\n');
        } else if (v instanceof ProgressBar) {
            sb.append("  busy ").append(name.trim()).append('\n');
        } else if (v.getClass().getName().contains("Refresh")) {
            sb.append("  refresh ").append(name.trim()).append('\n');
        } else if (id != null && v.isClickable() && v.hasOnClickListeners()) {
            sb.append("  button ").append(name).append('"').append(text(v)).append("\"\n");
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), sb);
    }

    static boolean offscreen(View v) {  // a page of a ViewPager beside the one it shows (or is sliding to)
        if (!(v.getParent() instanceof android.support.v4.view.ViewPager)) return false;
        android.support.v4.view.ViewPager p = (android.support.v4.view.ViewPager) v.getParent();
        int x = p.getCurrentItem() * (p.getWidth() + p.getPageMargin());
        return v.getRight() <= x || v.getLeft() >= x + p.getWidth();
    }

    static String text(View v) {        // the texts of a row, a snackbar, a card
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join(" | ", out);
    }

    static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof CompoundButton) out.add((((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText());
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String id(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;   // none, or made by generateViewId
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return null; }
    }

    static String toastText(Toast t) {
        try {
            Field f = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            return String.valueOf(f.get(shadowOf(t)));
        } catch (Exception e) { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }
    }

    static String unquote(String s) {
        s = s.trim();
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    void note(String s) { if (!notes.contains(s)) notes.add(s); }

    void crash(Throwable e) {
        Throwable c = e;
        while (c.getCause() != null && c.getCause() != c) c = c.getCause();
        StringBuilder sb = new StringBuilder("app crash: " + c);
        for (StackTraceElement f : c.getStackTrace())
            if (f.getClassName().startsWith("com.dorrimex")) { sb.append("\n    at ").append(f); if (sb.length() > 600) break; }
        note(sb.toString());
    }
}
