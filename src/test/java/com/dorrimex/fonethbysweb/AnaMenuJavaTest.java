/*
 * Drives the Java-server versions of the main-menu screens under Robolectric. Each test logs in
 * and opens a screen through open(), works its spinners, date dialogs, rows and buttons, and then
 * waits for the list rows, snackbars or dialog text that the fixture server's answers produce. The
 * announcement and message tests check filtering by read state, deleted state and date range,
 * including the ten-day range limit. The profile, pathology and statistics tests check loaded
 * fields, search filters, a refused approval, and that the statistics page the WebView loads is
 * served with the session cookie.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.DuyuruDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DuyurularActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.MesajlarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PatolojiListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.u130statistikActivity;
import com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment.UserProfile;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Java server: the main-menu jobs M1–M8 (announcements, messages, profile, pathology, statistics). */
public class AnaMenuJavaTest extends AnaMenuTestBase {

    /**
     * The list first holds two announcements with the flu-vaccine one on top. Choosing spinner
     * position 2 and searching again leaves a single row, the parking announcement.
     */
    @Test
    public void M1_announcementsOfTodayByReadState() {
        DuyurularActivityJava d = open("Duyurular", DuyurularActivityJava.class);
        ListView list = d.findViewById(R.id.lstduyurular);
        // waitRows polls until the adapter holds exactly two rows and then returns their texts,
        // with each row's TextViews joined by " | ".
        assertTrue(waitRows(list, 2).get(0).contains("Grip aşısı"));
        ((Spinner) d.findViewById(R.id.spnDuyuruTuru)).setSelection(2);
        // The new read-state choice is applied through the search button, and the list is then
        // waited on for exactly one row.
        click(d.findViewById(R.id.btnDuyuruAra));
        assertTrue(waitRows(list, 1).get(0).contains("Otopark"));
    }

    @Test
    public void M1_rangeOfAtMostTenDays() {
        DuyurularActivityJava d = open("Duyurular", DuyurularActivityJava.class);
        ListView list = d.findViewById(R.id.lstduyurular);
        // The initial two-row load is awaited so that the later counts are measured against a
        // settled list.
        waitRows(list, 2);
        // pickDate clicks the opener, shifts today by -10 days with Calendar.add, sets that date
        // in the latest dialog and presses OK, giving the widest start date the screen still
        // accepts.
        pickDate(d.findViewById(R.id.tarih1Layout), -10);
        click(d.findViewById(R.id.btnDuyuruAra));
        // Widening the start date to ten days back adds a third row, an older drill announcement,
        // at index 2.
        assertTrue("the one of two days ago comes in", waitRows(list, 3).get(2).contains("Yangın tatbikatı"));
        // Eleven days back passes the limit, so the search is refused with the snackbar instead of
        // a list.
        pickDate(d.findViewById(R.id.tarih1Layout), -11);
        click(d.findViewById(R.id.btnDuyuruAra));
        waitSnackbar(d, "İki tarih arası 10 günden fazla olamaz.");
    }

    @Test
    public void M2_readAndUnderstoodIsRecorded() {
        DuyurularActivityJava d = open("Duyurular", DuyurularActivityJava.class);
        ListView list = d.findViewById(R.id.lstduyurular);
        waitRows(list, 2);
        // Tapping row 0 starts the detail screen, and follow returns that started activity so its
        // views can be read.
        tapRow(list, 0);
        DuyuruDetayActivityJava detay = follow(d, DuyuruDetayActivityJava.class);
        assertEquals("Seviye: Normal", ((TextView) detay.findViewById(R.id.txtSeviye)).getText().toString());
        // onayDuyuru sends the read confirmation, and the success snackbar shows that the server
        // accepted it.
        click(detay.findViewById(R.id.onayDuyuru));
        waitSnackbar(detay, "Okundu bilgisi başarılı bir şekilde iletildi.");
        ((Spinner) d.findViewById(R.id.spnDuyuruTuru)).setSelection(1);          // read again: unread ones
        click(d.findViewById(R.id.btnDuyuruAra));
        // The only unread announcement was just confirmed, so this search finds nothing and the
        // screen answers with the "not found" snackbar rather than rows, which shows that the read
        // mark was stored.
        waitSnackbar(d, "Seçilen Tarihte Duyuru Bulunamadı!");
    }

    @Test
    public void M3_messagesByDateReadAndDeletedState() {
        MesajlarActivityJava a = open("Mesajlar", MesajlarActivityJava.class);
        ListView list = a.findViewById(R.id.listView);
        // With the default dates only today's message is listed, and its row ends with the
        // maintenance subject.
        assertTrue("today's only", waitRows(list, 1).get(0).endsWith("| Acil: sistem bakımı"));
        pickDate(a.findViewById(R.id.tarih1Layout), -1);
        click(a.findViewById(R.id.btnAra));
        java.util.List<String> rows = waitRows(list, 2);
        // Moving the start date one day back lists two rows. The blood-stock message comes first,
        // and its first text field is "Acil".
        assertTrue(rows.get(0).startsWith("Acil |") && rows.get(0).endsWith("| Acil: kan stoğu"));
        assertTrue(rows.get(1).endsWith("| Acil: sistem bakımı"));
        ((Spinner) a.findViewById(R.id.spnsilinmeTuru)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spnOkumaTuru)).setSelection(1);
        // With the deleted and read spinners both at position 1 and a five-day range, only the old
        // duty-list message matches.
        pickDate(a.findViewById(R.id.tarih1Layout), -5);
        click(a.findViewById(R.id.btnAra));
        assertTrue(waitRows(list, 1).get(0).contains("Eski nöbet listesi"));
    }

    @Test
    public void M4_readOneMessage() {
        MesajlarActivityJava a = open("Mesajlar", MesajlarActivityJava.class);
        ListView list = a.findViewById(R.id.listView);
        waitRows(list, 1);
        tapRow(list, 0);
        // dialog() takes the latest dialog and asserts that it is showing. The popup's TextView is
        // captured before the message body has arrived.
        TextView text = dialog().findViewById(R.id.tv_mesaj);
        // The popup's text is filled after the tap, so the wait polls until it equals the full
        // message body.
        waitUntil("the message text", () -> text.getText().toString().equals("Bu gece 23:00'te bakım yapılacaktır."));
    }

    /** A message row still shown after a failed search opens that message's popup. */
    @Test
    public void M4_rowShownAfterFailedSearchOpens() {
        MesajlarActivityJava a = open("Mesajlar", MesajlarActivityJava.class);
        ListView list = a.findViewById(R.id.listView);
        waitRows(list, 1);
        // With the fixture server stopped, the next search cannot connect.
        server.stop();                                                      // the search cannot reach the server
        click(a.findViewById(R.id.btnAra));
        // Only the fixed opening of the connection-error snackbar is matched.
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor.");
        // The row from the earlier successful load is still there, and tapping it must still open
        // the popup.
        tapRow(list, 0);
        assertTrue("the message popup", dialog().findViewById(R.id.tv_mesaj) != null);
    }

    @Test
    public void M5_ownProfileWithItsFourTabs() {
        UserProfile u = open("Profil", UserProfile.class);
        TextView name = u.findViewById(R.id.txtKullaniciAdi);
        // The profile loads asynchronously. Once the name is in, the identity number and gender on
        // the first tab are read directly.
        waitUntil("the profile", () -> name.getText().toString().equals("Ayşe Yılmaz"));
        assertEquals("10000000001", ((TextView) u.findViewById(R.id.txtTcNo)).getText().toString());
        assertEquals("Kadın", ((TextView) u.findViewById(R.id.txtCinsiyet)).getText().toString());
        ((ViewPager) u.findViewById(R.id.viewpager)).setCurrentItem(1);
        // ViewPager builds only the pages next to the current one by default, so each tab is
        // selected and idle() is run before that page's views are read.
        idle();
        assertEquals("marital status (3.2)", "Bekar", ((TextView) u.findViewById(R.id.txtMedeniHali)).getText().toString());
        ((ViewPager) u.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 holds the declared address and the mobile phone number.
        idle();
        assertEquals("Örnek Mah. Deneme Sok. No:1", ((TextView) u.findViewById(R.id.txtBeyanAdres)).getText().toString());
        assertEquals("05000000000", ((TextView) u.findViewById(R.id.txtCepTel)).getText().toString());
    }

    @Test
    public void M6_pathologyCasesByDateStateBiopsyAndVisit() {
        PatolojiListesiActivityJava a = open("Patoloji", PatolojiListesiActivityJava.class);
        ListView list = a.findViewById(R.id.lstPat);
        // The first search with no filters lists both pathology cases.
        click(a.findViewById(R.id.btnHastaAra));
        waitRows(list, 2);
        ((Spinner) a.findViewById(R.id.durum)).setSelection(1);
        click(a.findViewById(R.id.btnHastaAra));
        // Status position 1 narrows the list to the single accepted case.
        assertTrue(waitRows(list, 1).get(0).startsWith("B25-002 | Kabul edildi"));
        // The status spinner stays at position 1, yet the expected row for this biopsy number has
        // a different state, so the biopsy number is expected to override the state filter.
        type(a, R.id.biyopsiNo, "B25-003");
        click(a.findViewById(R.id.btnHastaAra));
        // The row count stays at one while the content changes, so waitRows would return at once
        // with the old row. The wait polls on the first row's text instead.
        waitUntil("biopsy B25-003", () -> rows(list).get(0).startsWith("B25-003 | Sonuçlandı"));
        assertTrue(rows(list).get(0).contains("Cinsiyet: Kadın"));
        // The biopsy number is cleared so that only the visit number filters the next search.
        type(a, R.id.biyopsiNo, "");
        type(a, R.id.edt_islemNO, "250003");
        click(a.findViewById(R.id.btnHastaAra));
        waitUntil("visit 250003", () -> rows(list).get(0).startsWith("B25-001"));
    }

    @Test
    public void M7_specialistApprovalIsRefused() throws Exception {
        PatolojiListesiActivityJava a = open("Patoloji", PatolojiListesiActivityJava.class);
        ListView list = a.findViewById(R.id.lstPat);
        click(a.findViewById(R.id.btnHastaAra));
        waitRows(list, 2);
        // performLongPress is not public in AbsListView, so it is reached by reflection and
        // setAccessible to raise the row's context menu as a real long press would.
        Method press = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
        press.setAccessible(true);
        // It is called with row 0's view from the adapter, position 0 and the adapter's item id
        // for that position.
        press.invoke(list, list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        idle();
        Dialog menu = dialog();
        // The context menu is the latest dialog, and its window must contain the
        // specialist-approval entry.
        assertTrue(texts(menu.getWindow().getDecorView()).contains("Uzman Onay"));
        ListView items = findList(menu.getWindow().getDecorView());
        // The first menu item is clicked the way the list would click it, and the logged-in user's
        // lack of the right comes back as the refusal snackbar.
        items.performItemClick(items.getChildAt(0), 0, 0);
        waitSnackbar(a, "Rapor Onayı verme yetkiniz bulunmamaktadır");
    }

    /**
     * Depth-first search of a view tree. It checks the node itself before its children and the
     * children in index order, returns the first ListView found, and returns null if the tree has
     * none. It is used to reach the item list inside the context-menu window.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    @Test
    public void M8_statisticsWebClientWithTheSessionCookie() throws Exception {
        u130statistikActivity a = open("İstatistik", u130statistikActivity.class);
        // shadowOf exposes the last URL handed to the WebView, so nothing needs to render.
        String url = shadowOf((WebView) a.findViewById(R.id.webViews)).getLastLoadedUrl();
        // The URL is built from the fixture server's port and keeps the double slash before the
        // path.
        assertEquals("http://127.0.0.1:" + server.port() + "//hbys-web/dist/", url);
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie set in CookieManager for that URL must equal the stored sCookie preference
        // with every "//" removed.
        assertEquals(prefs.getString("sCookie", "").replace("//", ""), cookie);
        // The same URL is fetched outside the WebView with the same Cookie header, to show that
        // the server returns the statistics page for this session.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();   // what the WebView loads
        c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        c.getInputStream().transferTo(b);
        // The body is decoded as UTF-8 so that the Turkish heading compares correctly.
        assertTrue(b.toString(StandardCharsets.UTF_8.name()).contains("<h1>HBYS İstatistik</h1>"));
    }
}
