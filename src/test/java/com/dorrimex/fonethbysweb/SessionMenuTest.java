/*
 * Checks the Java build's main menu after a doctor login. The tests cover the titles shown for the
 * login's menu codes, dispatch to the sub-menu by title and the high-priority message badge. They
 * also cover logout clearing the stored state, the two-second double-Back exit, and voice
 * commands. say() clicks the mic, feeds the words to the app's recognizer and returns the intent
 * the menu starts.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.YatakBilgileriActivityJava;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Java server: the main menu, S13–S17. */
public class SessionMenuTest extends SessionTestBase {

    @Test
    public void S13_menuFromLoginCodesAndDispatchByTitle() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        RecyclerView rv = m.findViewById(R.id.recycler_view);
        // The exact titles in their order, twelve in all, ending with the logout entry.
        assertEquals(Arrays.asList("Poliklinik", "Klinik", "Hemşirelik", "Teknik Servis", "İstatistik", "Personel", "Patoloji",
                "Laboratuvar", "Duyurular", "Mesajlar", "Profil", "Çıkış Yap"), titles(rv));
        tap(rv, "Hemşirelik");
        Intent i = next(m);
        assertEquals(AltMenuActivity.class.getName(), i.getComponent().getClassName());
        // The sub-menu receives the tapped title as its ustMenu extra.
        assertEquals("Hemşirelik", i.getStringExtra("ustMenu"));
    }

    @Test
    public void S14_highPriorityMessageBadge() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        TextView badge = m.findViewById(R.id.notification);
        // The badge fills in after its request answers, so the test waits for "2" instead of
        // reading it at once.
        waitUntil("message badge", () -> badge.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, m.findViewById(R.id.txt_message).getVisibility());
    }

    @Test
    public void S15_logoutClearsTheMenuAndOpensLogin() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Çıkış Yap");
        assertEquals(LoginActivity.class.getName(), next(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
        // The default is true, so a pass proves false was actually stored.
        assertFalse(prefs.getBoolean("girisYapildi", true));
        // The default "x" makes sure an empty menu list was stored, not merely missing.
        assertEquals("", prefs.getString("stringMenuListe", "x"));
    }

    @Test
    public void S16_doubleBackWithinTwoSecondsExits() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        m.onBackPressed();
        assertEquals("Çıkmak için bir kez daha basınız", ShadowToast.getTextOfLatestToast());
        // Moving the clock 2100 ms puts the next Back just past the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        m.onBackPressed();
        assertFalse("a Back after 2 s only warns again", m.isFinishing());
        // This Back follows the warning at once, inside the window, so the menu finishes.
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void S17_voiceCommandRoutesWithTheNumber() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        Intent i = say(m, "klinik 2024 15");
        assertEquals(KlinikActivityJava.class.getName(), i.getComponent().getClassName());
        // The spoken digits reach the clinic screen joined without spaces: "2024 15" becomes
        // "202415".
        assertEquals("202415", i.getStringExtra("speechIslemNo"));
    }

    @Test
    public void S17_voiceYatakOpensTheBedScreen() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        Intent i = say(m, "yatak");
        // The bed screen is started from the routed intent and must not close itself right away.
        YatakBilgileriActivityJava y = start(YatakBilgileriActivityJava.class, i);
        assertFalse(y.isFinishing());
    }

    /** The mic button, then the words handed to the app's recognizer; returns the screen it starts. */
    private static Intent say(AnaMenuActivity m, String words) {
        click(m.findViewById(R.id.speechButton));
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("the app listens", r);
        Bundle b = new Bundle();
        // The recognizer result is a one-item list holding the whole phrase.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(r).triggerOnResults(b);
        return next(m);
    }
}
