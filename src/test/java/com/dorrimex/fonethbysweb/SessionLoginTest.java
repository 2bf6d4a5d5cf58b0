/*
 * Checks the rules of the Java build's login screen. Results are read from the shared prefs, the
 * snackbar and the started-activity queue. A null getNextStartedActivity proves that a refused
 * login opened no screen. The nurse account goes through an SMS code dialog. smsDialog and sms
 * find that dialog among Robolectric's shown dialogs, and find locates its code field by walking
 * the view tree.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Java server: S5–S11 and the rules of the login screen. */
public class SessionLoginTest extends SessionTestBase {

    @Test
    public void S5_showAndHidePassword() {
        LoginActivity a = start(LoginActivity.class);
        EditText sifre = a.findViewById(R.id.txtSifre);
        Button b = a.findViewById(R.id.btnShowAndHide);
        // The password starts masked; each click of the button toggles the mask.
        assertTrue(sifre.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(b);
        assertFalse(sifre.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The button's label follows the state: "Gizle" while the password shows, "Göster" while
        // it is masked.
        assertEquals("Gizle", b.getText().toString());
        click(b);
        assertTrue(sifre.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Göster", b.getText().toString());
    }

    @Test
    public void S6_rememberMeFillsTheFieldsNextTime() {
        LoginActivity a = loginScreen();
        ((CheckBox) a.findViewById(R.id.chkBeniHatirla)).setChecked(true);
        next(submit(a, "doktor", "Doktor.123"));
        // A fresh login screen must read the stored name, password and checkbox back from prefs.
        LoginActivity again = start(LoginActivity.class);
        assertEquals("doktor", ((TextView) again.findViewById(R.id.txtKullaniciAdi)).getText().toString());
        assertEquals("Doktor.123", ((TextView) again.findViewById(R.id.txtSifre)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.chkBeniHatirla)).isChecked());
    }

    /** Without "Beni hatırla" the password is not kept on the phone. */
    @Test
    public void S6_passwordNotKeptWithoutRememberMe() {
        loginToMenu("doktor", "Doktor.123");
        // The empty default means the check passes whether the key is absent or stored empty.
        assertEquals("", prefs.getString("userPassword", ""));
    }

    @Test
    public void S7_organisationListWithLastOrganisationSelected() {
        // commit() writes synchronously, so the screen sees the stored organisation when it
        // starts.
        prefs.edit().putString("orgAdi", "Örnek Semt Polikliniği").commit();
        LoginActivity a = start(LoginActivity.class);
        Spinner org = a.findViewById(R.id.txtOrganizasyon);
        // The organisation list arrives by request, so the test waits until the spinner holds
        // exactly two entries.
        waitUntil("organisation list", () -> org.getAdapter().getCount() == 2);
        assertEquals("Örnek Devlet Hastanesi", org.getAdapter().getItem(0).toString());
        // Item 0 is a different organisation, so this proves the selection follows the stored
        // orgAdi rather than the first entry.
        assertEquals("Örnek Semt Polikliniği", org.getSelectedItem().toString());
    }

    @Test
    public void S8_versionCheckThenLoginCheck_emptyPasswordShowsMessage() {
        LoginActivity a = login("doktor", "");
        waitSnackbar(a, "Lütfen tüm alanları doldurunuz.");
        // With an empty password no screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void S10_javaLoginStoresSessionAndOpensMenu() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        // The cookie itself is the failure message, so a wrong value shows up in the report.
        assertTrue(prefs.getString("sCookie", ""), prefs.getString("sCookie", "").startsWith("JSESSIONID="));
        assertEquals(7L, prefs.getLong("userId", 0));
        // The same user id is kept twice, as a long under userId and as the string "7" under
        // kullaniciId.
        assertEquals("7", prefs.getString("kullaniciId", ""));
        assertEquals("1001", prefs.getString("userKimlikId", ""));
        assertEquals("Ayşe Yılmaz", prefs.getString("adSoyad", ""));
        assertEquals(1L, prefs.getLong("orgId", 0));
        assertEquals("Örnek Devlet Hastanesi", prefs.getString("orgAdi", ""));
        // Eight menu codes, each followed by "//", including after the last one.
        assertEquals("100012//100020//100051//100039//100015//100028//100046//100032//", prefs.getString("stringMenuListe", ""));
        assertEquals("Ayşe Yılmaz", ((TextView) m.findViewById(R.id.kapak_baslik_2)).getText().toString());
    }

    @Test
    public void S9_unreadAnnouncementCountOnTheMenu() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Çıkış Yap");
        LoginActivity a = follow(m, LoginActivity.class);     // the count is asked with the stored session
        // The login screen is closed before logging in again from a new one.
        a.finish();
        m = loginToMenu("doktor", "Doktor.123");
        // The unread count reaches the menu as a string extra of its intent.
        assertEquals("2", m.getIntent().getStringExtra("okunmayanDuyuruSayisi"));
        RecyclerView rv = m.findViewById(R.id.recycler_view);
        // The Duyurular row is located by title, so its position in the menu does not matter.
        int p = titles(rv).indexOf("Duyurular");
        TextView badge = row(rv, p).findViewById(R.id.notification);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void S11_smsCodeStep() {
        // This account answers the password step with an SMS code request instead of the menu.
        LoginActivity a = login("hemsire", "Hemsire.123");
        AlertDialog d = smsDialog(a);
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText("482913");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(a, AnaMenuActivity.class);
        // The nurse's menu holds three codes, fewer than the doctor's eight.
        assertEquals("100020//100051//100032//", prefs.getString("stringMenuListe", ""));
        assertEquals("Elif Demir", prefs.getString("adSoyad", ""));
    }

    @Test
    public void smsWrongCodeIsRefused() {
        LoginActivity a = login("hemsire", "Hemsire.123");
        AlertDialog d = smsDialog(a);
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText("111111");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong SMS code gives the same message as a wrong password.
        waitSnackbar(a, "Kullanıcı adı veya şifreniz hatalı!");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsMessage() {
        LoginActivity a = login("doktor", "yanlis");
        waitSnackbar(a, "Kullanıcı adı veya şifreniz hatalı!");
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refused login leaves no session cookie behind.
        assertEquals("", prefs.getString("sCookie", ""));
    }

    @Test
    public void noConnectivityAtLoginBlocksTheLogin() {
        LoginActivity a = loginScreen();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection before the request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(a, "doktor", "Doktor.123");
        waitSnackbar(a, "Lütfen internet bağlantınızı kontrol edin.");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The app's SMS dialog (the progress dialogs are AlertDialogs too). */
    private static AlertDialog smsDialog(LoginActivity a) {
        // The dialog is awaited first, then the snackbar that comes with it; the dialog is looked
        // up again rather than cached.
        waitUntil("SMS dialog", () -> sms() != null);
        waitSnackbar(a, "Lütfen SMS şifresini giriniz!");
        return sms();
    }

    private static AlertDialog sms() {
        // Only a showing dialog whose texts include the SMS title is taken, so progress dialogs
        // are skipped before the cast.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("SMS Doğrulama Şifresi")) return (AlertDialog) d;
        return null;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in that order, or null when none matches.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        // Only ViewGroups are descended into; a plain view that is not the type ends its branch
        // with null.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }
}
