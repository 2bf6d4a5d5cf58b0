package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The main-menu jobs (M…): a main-menu item opened by the finger, list rows as text, dialogs and tabs. */
public abstract class AnaMenuTestBase extends SessionTestBase {

    /** Logs in (doktor on Java, netdoktor on .NET) and taps the main-menu card with this title. */
    <T extends Activity> T open(String title, Class<T> cls) {
        AnaMenuActivity m = net() ? loginToMenu("netdoktor", "NetDoktor.123") : loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), title);
        return follow(m, cls);
    }

    /** The texts of each row of a list, joined by " | ". */
    static List<String> rows(ListView l) {
        List<String> out = new ArrayList<>();
        if (l.getAdapter() != null) for (int i = 0; i < l.getAdapter().getCount(); i++)
            out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }

    static List<String> waitRows(ListView l, int n) {
        waitUntil(n + " rows (shown: " + rows(l) + ")", () -> rows(l).size() == n);
        return rows(l);
    }

    static void tapRow(ListView l, int n) {
        l.performItemClick(l.getAdapter().getView(n, null, l), n, l.getItemIdAtPosition(n));
        idle();
    }

    /** Waits until no AsyncTask is running or queued, then runs what they posted. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("a dialog is open", true, d != null && d.isShowing());
        return d;
    }

    /** Picks the date in the date dialog that the view opens, days from today (negative: back), and presses OK. */
    static void pickDate(android.view.View opener, int days) {
        click(opener);
        DatePickerDialog d = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The fragment of this class the screen holds (e.g. a tab). */
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName() + " on " + a.getClass().getSimpleName());
    }

    /** The toast last shown. */
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
