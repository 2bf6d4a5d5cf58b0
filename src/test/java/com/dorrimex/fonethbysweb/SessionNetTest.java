/*
 * Runs the session checks against the .NET build of the test server. The tests cover detecting the
 * server type from the settings screen and logging in with a token. They also check a menu without
 * the Java-only entries, that the password is not kept, and that a wrong password is refused.
 * net() returning true selects the .NET server for the shared session base.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.SettingsActivity;

import java.util.Arrays;

import org.junit.Test;

/** .NET server: S2 detection, S12 login with a token, the menu without the Java-only items. */
public class SessionNetTest extends SessionTestBase {

    @Override
    protected boolean net() { return true; }

    @Test
    public void S2_netServerDetected() {
        // isJava is set to true first, so the test proves the settings screen's check flips it to
        // false.
        prefs.edit().putBoolean("isJava", true).commit();
        SettingsActivity s = start(SettingsActivity.class);
        type(s, R.id.txtHbysIp, "127.0.0.1");
        // The settings point at the local test server and its port.
        type(s, R.id.txtHbysPort, String.valueOf(server.port()));
        click(s.findViewById(R.id.kaydet));
        LoginActivity login = follow(s, LoginActivity.class);
        assertFalse("/mobile/auth/check answers 200", prefs.getBoolean("isJava", true));
        // The login screen's base URL is built from the entered address and port with "/mobile/"
        // appended.
        assertEquals("http://127.0.0.1:" + server.port() + "/mobile/", login.UrlHead);
    }

    @Test
    public void S12_S13_netLoginStoresTokenAndMenuHasNoJavaOnlyItems() {
        LoginActivity a = loginScreen();
        // Neither the organisation spinner nor its progress bar may be shown on the .NET login.
        assertFalse("no organisation field", a.findViewById(R.id.txtOrganizasyon).isShown() || a.findViewById(R.id.progressBar).isShown());
        AnaMenuActivity m = follow(submit(a, "netdoktor", "NetDoktor.123"), AnaMenuActivity.class);
        // The stored token must be exactly 64 characters long.
        assertEquals(64, prefs.getString("token", "").length());
        assertEquals(1002L, prefs.getLong("userId", 0));
        assertEquals("1002", prefs.getString("userKimlikId", ""));
        assertEquals("Mehmet Kaya", prefs.getString("adSoyad", ""));
        assertTrue(prefs.getBoolean("girisYapildi", false));
        assertEquals("no message badge on .NET", View.GONE, m.findViewById(R.id.txt_message).getVisibility());
        // Ten titles; unlike the Java menu, "Teknik Servis" and "İstatistik" are absent.
        assertEquals(Arrays.asList("Poliklinik", "Klinik", "Hemşirelik", "Personel", "Patoloji", "Laboratuvar",
                "Duyurular", "Mesajlar", "Profil", "Çıkış Yap"), titles((RecyclerView) m.findViewById(R.id.recycler_view)));
    }

    /** Without "Beni hatırla" the password is not kept on the phone. */
    @Test
    public void S12_passwordNotKeptWithoutRememberMe() {
        loginToMenu("netdoktor", "NetDoktor.123");
        // The empty default means an absent or empty stored password both pass.
        assertEquals("", prefs.getString("userPassword", ""));
    }

    @Test
    public void netWrongPasswordShowsMessage() {
        LoginActivity a = login("netdoktor", "yanlis");
        waitSnackbar(a, "Kullanıcı adı veya şifreniz hatalı!");
        // A refused .NET login starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
