/*
 * Drives the settings, splash and login screens through the SessionTestBase helpers, against the
 * HbysServer that the base class starts on a free port and saves into the "fonetHbys" prefs. Each
 * test opens a screen with start, types into its fields and clicks. It then checks what was
 * written to prefs, which snackbar or toast appeared and which screen was started next. The
 * first-run test clears prefs so the splash has no server to go to, while the others begin from
 * the IP, port and isJava the base class saved. The connectivity test removes the active network
 * through Robolectric's shadow before any screen opens.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.SettingsActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S1, S2 (Java server), S4, S18: the settings screen and the guards of the first screens. */
public class SessionSettingsTest extends SessionTestBase {

    @Test
    public void S1_S2_firstRunSettingsSavedJavaServerDetectedLoginOpens() {
        // Clearing drops the hbysIp and hbysPort that startServer saved, so the splash finds no
        // server settings and opens Settings instead of Login.
        prefs.edit().clear().commit();
        SplashActivity splash = start(SplashActivity.class);
        // Moves the paused main looper's clock past the splash delay so its delayed start runs;
        // SplashRoutingTest shows the switch falls between 2.5 and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SettingsActivity s = follow(splash, SettingsActivity.class);
        // The scheme is typed along with the IP; the prefs check below shows it is stripped before
        // saving.
        type(s, R.id.txtHbysIp, "http://127.0.0.1");
        type(s, R.id.txtHbysPort, String.valueOf(server.port()));
        click(s.findViewById(R.id.kaydet));
        // follow waits for the save to start the next screen, so the server-type check it makes
        // has finished before prefs are read.
        LoginActivity login = follow(s, LoginActivity.class);
        assertEquals("127.0.0.1", prefs.getString("hbysIp", ""));
        assertEquals(String.valueOf(server.port()), prefs.getString("hbysPort", ""));
        // The default is true here, so a missing key fails just as a stored true would; the SSL
        // switch was left off.
        assertFalse(prefs.getBoolean("hbysSSL", true));
        assertTrue("/mobile/auth/check fails on a Java server", prefs.getBoolean("isJava", false));
        // The snackbar is looked for on the settings screen, which still exists after Login was
        // started from it.
        waitSnackbar(s, "Ayarlar başarılı şekilde kayıt edildi.");
        assertEquals("http://127.0.0.1:" + server.port() + "/", login.UrlHead);
    }

    @Test
    public void S1_emptyIpIsRefused() {
        SettingsActivity s = start(SettingsActivity.class);
        type(s, R.id.txtHbysIp, "");
        click(s.findViewById(R.id.kaydet));
        waitSnackbar(s, "Lütfen HBYS ip giriniz.");
        // No intent was started, so the refused save opened no screen.
        assertTrue(shadowOf(s).peekNextStartedActivity() == null);
    }

    @Test
    public void S1_sslWithoutPortTakesPort443() {
        SettingsActivity s = start(SettingsActivity.class);
        type(s, R.id.txtHbysIp, "https://127.0.0.1");
        type(s, R.id.txtHbysPort, "");
        ((SwitchCompat) s.findViewById(R.id.ssl)).setChecked(true);
        // Checking the switch with an empty port fills in 443 at once, before any save.
        assertEquals("443", ((TextView) s.findViewById(R.id.txtHbysPort)).getText().toString());
        click(s.findViewById(R.id.kaydet));
        // Waits until the save has started a screen, which means it has finished writing prefs.
        next(s);
        assertEquals("127.0.0.1", prefs.getString("hbysIp", ""));
        assertEquals("443", prefs.getString("hbysPort", ""));
        assertTrue(prefs.getBoolean("hbysSSL", false));
    }

    @Test
    public void S4_languageSwitchStoredAndScreenRecreated() {
        LoginActivity a = start(LoginActivity.class);
        Button lang = a.findViewById(R.id.Btn_lang);
        // In TR the button offers the other language, EN.
        assertEquals("EN", lang.getText().toString());
        click(lang);
        assertEquals("EN", prefs.getString("language", ""));
        assertEquals("Language changed (EN).", ShadowToast.getTextOfLatestToast());
        // A freshly opened LoginActivity reads the stored language, so its button now offers TR
        // and its texts are English even though the device qualifier is tr.
        LoginActivity again = start(LoginActivity.class);
        assertEquals("TR", ((Button) again.findViewById(R.id.Btn_lang)).getText().toString());
        assertEquals("the screen in English", "Login", ((Button) again.findViewById(R.id.btnGirisYap)).getText().toString());
    }

    @Test
    public void S18_noConnectivityWarnsOnSettingsAndLogin() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, every screen opened after this fails its connectivity check.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingsActivity s = start(SettingsActivity.class);
        waitSnackbar(s, "İnternet bağlantınızı kontrol ediniz.");
        LoginActivity a = start(LoginActivity.class);
        waitSnackbar(a, "Lütfen internet bağlantınızı kontrol edin.");   // (Login exits the app 3.5 s later)
    }
}
