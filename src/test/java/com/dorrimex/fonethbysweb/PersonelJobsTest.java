/*
 * Runs the personnel screens (record, performance and leave) the way a user reaches them: login,
 * the main menu's "Personel" entry, then a submenu item, all through `open`. `sicil`, `performans`
 * and `izin` add waits until their lists or spinners have adapters. `search` waits for a new list
 * adapter, and `rows` flattens each list row into one " | "-joined string. Failure tests use one
 * of two methods. `unreachable` swaps the JVM-wide default `ProxySelector`, which must be put back
 * in `finally` or later tests would inherit it. The other method is `server.stop()`, which drops
 * the connection in the middle of a test.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.PerformansDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelIzinFormActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelIzinleriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelPerformansActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelSicilBilgisiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PersonelSicilDetayActivityJava;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Java server: the personnel jobs R1–R6 from the main menu's "Personel". */
public class PersonelJobsTest extends SessionTestBase {

    @Test
    public void R1_searchByTcOrRegistryNo() {
        // A TC number matching one person must give exactly one row, formatted as "name | TC No
        // …".
        PersonelSicilBilgisiActivityJava a = sicil();
        type(a, R.id.edtTcNo, "10000000002");
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        assertEquals(1, rows(a, R.id.lstHastalarim).size());
        assertTrue(rows(a, R.id.lstHastalarim).get(0).startsWith("Mehmet Kaya | TC No 10000000002"));
        type(a, R.id.edtKurumSicilNo, "103");                                  // ends with 103
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        assertTrue(rows(a, R.id.lstHastalarim).get(0).startsWith("Elif Demir"));
        // An unknown TC number yields no new rows, so `click` is used instead of `search`, which
        // would wait for a changed adapter, and only the snackbar is awaited.
        type(a, R.id.edtTcNo, "19999999999");
        click(a.findViewById(R.id.btnHastaAra));
        waitSnackbar(a, "Personel Bulunamadı!");
    }

    /** The search does not need the units: it runs when they could not be loaded. */
    @Test
    public void R1_searchRunsWhenTheUnitsFailedToLoad() throws IOException {
        // Only requests whose path ends in "getList/birimPoliklinik" are routed to a closed port,
        // so the unit list fails while the person search still reaches the server.
        ProxySelector before = unreachable("getList/birimPoliklinik");
        try {
            PersonelSicilBilgisiActivityJava a = open("Personel Sicil", PersonelSicilBilgisiActivityJava.class);
            waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
            search(a, R.id.btnHastaAra, R.id.lstHastalarim);
            // An unfiltered search lists all 3 people, so it does not depend on the unit spinner.
            assertEquals(3, rows(a, R.id.lstHastalarim).size());
        } finally {
            // Restores the selector saved before the test, since `ProxySelector.setDefault`
            // changes it for the whole JVM.
            ProxySelector.setDefault(before);
        }
    }

    /** After a search fails, a row still shown opens its own person. */
    @Test
    public void R1_shownRowOpensItsOwnPersonAfterAFailedSearch() {
        PersonelSicilBilgisiActivityJava a = sicil();
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        server.stop();                                                     // the connection drops
        // This second search fails on the stopped server. The rows from the first search must
        // stay, and the row at index 1 must still carry its own id, 10103.
        click(a.findViewById(R.id.btnHastaAra));
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
        ListView list = a.findViewById(R.id.lstHastalarim);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);   // Elif Demir
        assertEquals("10103", next(a).getStringExtra("personelId"));
    }

    @Test
    public void R2_recordWithLeaveSummaryAndPhoto() {
        PersonelSicilBilgisiActivityJava a = sicil();
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        ListView list = a.findViewById(R.id.lstHastalarim);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // Ayşe Yılmaz
        PersonelSicilDetayActivityJava d = follow(a, PersonelSicilDetayActivityJava.class);
        // The record screen loads its leave summary after opening, so its adapter is polled before
        // the rows are read.
        waitUntil("the leave summary", () -> ((ListView) d.findViewById(R.id.lstGecmisIzin)).getAdapter() != null);
        assertTrue(texts(d.findViewById(R.id.txtKurumSicilNo)).get(0).endsWith("S101"));
        assertEquals(3, rows(d, R.id.lstGecmisIzin).size());
        // Each summary row joins the texts of its views, for example leave name, year, entitlement
        // 10 and remaining 8.
        assertTrue(rows(d, R.id.lstGecmisIzin).get(0).startsWith("İzin Adı: Mazeret izni | Yıl 2026 | Hak: 10 | Kalan: 8"));
        ImageView photo = d.findViewById(R.id.profile);
        waitUntil("the staff photo", () -> {              // the image loader hands its results on after a delay
            // Each poll advances the main looper by 250 ms, so any posts the loader delayed get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        // The shown drawable is a 24-pixel-wide bitmap.
        assertEquals(24, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void R3_pointsOfTheChosenMonth() {
        PersonelPerformansActivityJava a = performans();
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        assertEquals(Arrays.asList("Hizmet Adı: Laboratuvar | Toplam Miktar: 42 | Toplam Puan: 126.0",
                "Hizmet Adı: Muayene | Toplam Miktar: 58 | Toplam Puan: 580.0"), rows(a, R.id.lstHastalarim));
        ((Spinner) a.findViewById(R.id.spnKabulDurumFiltre)).setSelection((LocalDate.now().getMonthValue() + 5) % 12);
        // The selection above uses index (current month + 5) % 12. For month 3 that is 8, and for
        // month 12 it is 5, so the index differs from the current month's.
        idle();
        click(a.findViewById(R.id.btnHastaAra));
        // An empty month is reported by a toast, not a snackbar, so the latest toast text is
        // polled.
        waitUntil("no points that month", () -> "Performans Bulunamadı!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void R4_detailOfAServiceType() {
        PersonelPerformansActivityJava a = performans();
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        ListView list = a.findViewById(R.id.lstHastalarim);
        // Row 1 is the "Muayene" service. Its detail lists only this month's single service line,
        // whose total points of 580.0 match the row's.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);   // Muayene
        PerformansDetayActivityJava d = follow(a, PerformansDetayActivityJava.class);
        waitUntil("the services", () -> ((ListView) d.findViewById(R.id.lstView)).getAdapter() != null);
        assertEquals("this month's only", Arrays.asList("Poliklinik muayenesi | Kodu: 520030 | Puan: 10.0 | Toplam Miktar: 58 | Toplam Puan: 580.0"),
                rows(d, R.id.lstView));
    }

    /** After a search for another person fails, a row still shown opens its own person's service. */
    @Test
    public void R4_shownRowOpensItsOwnServiceAfterAFailedSearch() {
        PersonelPerformansActivityJava a = performans();
        search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        ListView list = a.findViewById(R.id.lstHastalarim);
        ((Spinner) a.findViewById(R.id.spnAyFiltre)).setSelection(1);          // Mehmet Kaya
        // Lets the spinner's selection take effect before the connection is stopped.
        idle();
        server.stop();                                                     // the connection drops
        click(a.findViewById(R.id.btnHastaAra));
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
        // Uses the list reference taken before the failed search. Its rows still belong to the
        // first person, not to the doctor selected afterwards.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);   // Muayene
        android.content.Intent detail = next(a);
        // The detail intent names Ayşe Yılmaz and unit 101, showing that the failed search for
        // Mehmet Kaya did not change what the shown rows open.
        assertEquals("Ayşe Yılmaz", detail.getStringExtra("personelAdi"));
        assertEquals("101", detail.getStringExtra("birimID"));
        assertEquals("Muayene", detail.getStringExtra("hizmetAdi"));
    }

    @Test
    public void R5_ownLeaveSummaryAndHistory() {
        PersonelIzinleriActivityJava a = izin();
        // History rows are newest first. The newest starts 9 days before today, written as
        // dd.MM.yyyy.
        List<String> history = rows(a, R.id.lstLabSonuclari);
        assertEquals(3, history.size());
        assertTrue("newest first", history.get(0).contains("Başlangıç: " + LocalDate.now().minusDays(9).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))));
        assertTrue(history.get(0).contains("İzin Türü: Mazeret izni"));
        // The summary holds the same 3 leave types as on the record screen.
        assertEquals(3, rows(a, R.id.lstIzinOzet).size());
    }

    /** When the leave history cannot be fetched, the summary that was fetched is still shown. */
    @Test
    public void R5_summaryShownWhenTheHistoryFails() throws IOException {
        // Only the leave-history request fails. The summary request still succeeds and its 3 rows
        // must be shown next to the error snackbar.
        ProxySelector before = unreachable("PersonelTakip/getKayitList");
        try {
            PersonelIzinleriActivityJava a = open("Personel İzin", PersonelIzinleriActivityJava.class);
            waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
            waitUntil("the summary", () -> ((ListView) a.findViewById(R.id.lstIzinOzet)).getAdapter() != null);
            assertEquals(3, rows(a, R.id.lstIzinOzet).size());
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void R6_leaveFormLooksUpTheEndDate() {
        PersonelIzinleriActivityJava a = izin();
        click(a.findViewById(R.id.btnIzinEkle));
        PersonelIzinFormActivityJava f = follow(a, PersonelIzinFormActivityJava.class);
        // The form receives the logged-in user's personnel id 10101 as an extra and reports
        // "Başarılı." after it has looked up the end date.
        assertEquals("10101", f.getIntent().getStringExtra("personelOzlukId"));
        waitSnackbar(f, "Başarılı.");

        // A fresh login reaches the same form by voice. A recognizer result of "personel izin"
        // must open the form straight from the main menu.
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");                 // and by voice
        click(m.findViewById(R.id.speechButton));
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("personel izin")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(b);
        waitSnackbar(follow(m, PersonelIzinFormActivityJava.class), "Başarılı.");
    }

    // ---- the personnel screens as a user reaches them

    private <T extends Activity> T open(String item, Class<T> cls) {
        // Logs in as the doctor user, taps "Personel" on the main menu, then taps the named
        // submenu item and returns the screen that tap started.
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Personel");
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), item);
        return follow(alt, cls);
    }

    /**
     * Returns only once the unit spinner has an adapter, so a search is not pressed before the
     * units have loaded.
     */
    private PersonelSicilBilgisiActivityJava sicil() {
        PersonelSicilBilgisiActivityJava a = open("Personel Sicil", PersonelSicilBilgisiActivityJava.class);
        Spinner birim = a.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null);
        return a;
    }

    /**
     * The spinner held in `spnAyFiltre` has to have an adapter before any search.
     */
    private PersonelPerformansActivityJava performans() {
        PersonelPerformansActivityJava a = open("Performans Bilgileri", PersonelPerformansActivityJava.class);
        Spinner doktor = a.findViewById(R.id.spnAyFiltre);
        waitUntil("doctors", () -> doktor.getAdapter() != null);
        return a;
    }

    /**
     * Leave screen, returned once both the history list and the summary list have adapters.
     */
    private PersonelIzinleriActivityJava izin() {
        PersonelIzinleriActivityJava a = open("Personel İzin", PersonelIzinleriActivityJava.class);
        waitUntil("both lists", () -> ((ListView) a.findViewById(R.id.lstLabSonuclari)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.lstIzinOzet)).getAdapter() != null);
        return a;
    }

    /** Sends the requests whose path ends so to a port nothing listens on; returns the selector to put back. */
    static ProxySelector unreachable(String pathEnd) throws IOException {
        // Keeps the current selector, both to hand back and to route all other requests.
        ProxySelector before = ProxySelector.getDefault();
        int closed;
        // Port 0 makes the OS choose a free port. The socket closes at the end of the try block,
        // which leaves a port with nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Only paths ending in `pathEnd` get the HTTP proxy on the closed port. Every
                // other URI goes to the saved selector unchanged.
                return uri.getPath().endsWith(pathEnd)
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)))
                        : before.select(uri);
            }
            // Left empty, so a refused connection is just reported to the caller as an IO failure.
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        return before;
    }

    static void search(Activity a, int button, int list) {
        ListView l = a.findViewById(list);
        // Compares adapter identity, so only a newly set adapter ends the wait. A search that
        // keeps the old adapter object never satisfies it.
        Object before = l.getAdapter();
        click(a.findViewById(button));
        waitUntil("the search", () -> l.getAdapter() != before);
    }

    static List<String> rows(Activity a, int list) {
        ListView l = a.findViewById(list);
        List<String> out = new ArrayList<>();
        // Builds each row's view from the adapter with a null convertView and joins its texts with
        // " | ". For example, "Mehmet Kaya | TC No 10000000002".
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }
}
