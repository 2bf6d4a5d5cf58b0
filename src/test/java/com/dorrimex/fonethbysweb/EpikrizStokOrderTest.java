/*
 * Drives the inpatient card's sub-screens against the Java server under Robolectric. k2() logs in
 * as the Java doctor and starts the card for visit 7001, card() taps a tile and follows into its
 * screen, and the tests then act through the static list, dialog and page helpers here, which the
 * .NET test class also uses. Values the screens do not show are read from the test server with
 * serverList(), which sends the app's stored session cookie. serverPut() changes server data the
 * way another client would. Several tests stop the server partway through a flow to show that rows
 * already on screen still open their own records.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorOrderActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EpikrizDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GuvenliCerrahiKontrolActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacMuadilActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacRehberiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.SablondanAlActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.StokMalzemeActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.eOrderIadeActivityJava;
import com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment.EOrderTedavi;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Patient sub-screens D49–D65 (Java server), reached from the inpatient card K2 of Ali Deneme. */
public class EpikrizStokOrderTest extends SessionTestBase {

    /** K2 as the inpatient list (K1) opens it for the row of visit 250001. */
    KlinikDetayActivityJava k2() {
        // The session comes from logging in. The card is then started directly with the extras
        // that an inpatient list row passes.
        loginToMenu("doktor", "Doktor.123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KlinikDetayActivityJava.class)
                .putExtra("klinikId", "8001").putExtra("birimSevkId", "8001").putExtra("hastaGelisId", "7001")
                .putExtra("adiSoyadi", "Ali Deneme").putExtra("hastaId", "5001").putExtra("isFromSpeech", "")
                .putExtra("klinik_Id", "9001");
        KlinikDetayActivityJava k = start(KlinikDetayActivityJava.class, i);
        // T8001 in the protocol number means the visit's data reached the card, so callers can tap
        // tiles once this returns.
        waitUntil("patient card", () -> text(k, R.id.txtProtokolNo).contains("T8001"));
        return k;
    }

    <T extends Activity> T card(String title, Class<T> cls) {
        // k2() has already waited for the card's data, so the tile list is ready when the title is
        // tapped.
        KlinikDetayActivityJava k = k2();
        tap(k.findViewById(R.id.recycler_view), title);
        return follow(k, cls);
    }

    /**
     * Casts the found view to TextView. A view of another type throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static ListView rows(Activity a, int id, int n) {
        ListView l = a.findViewById(id);
        // Waits for an exact count n, not at least n, so an older list of another length keeps the
        // wait going. Returns the same ListView for later picks.
        waitUntil(n + " rows", () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        return l;
    }

    /**
     * Builds a fresh row view from the adapter and joins the texts that texts() gathers from it
     * with " | ". For example, texts Aktif and 1 give "Aktif | 1".
     */
    static String row(ListView l, int i) { return String.join(" | ", texts(l.getAdapter().getView(i, null, l))); }

    static void pick(ListView l, int i) {
        // Fires the item click with a newly made view for position i and that row's adapter id,
        // then idles before the caller reads dialog() or next().
        l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getItemIdAtPosition(i));
        idle();
    }

    /** A long press on a row, then the context menu entry with this title. */
    static void longPick(ListView l, int i, String entry) throws Exception {
        // performLongPress is not public on AbsListView, so it is reached by reflection and called
        // with a built row view, the position and its id.
        Method m = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
        m.setAccessible(true);
        m.invoke(l, l.getAdapter().getView(i, null, l), i, l.getItemIdAtPosition(i));
        idle();
        // The context menu is the latest dialog, and the first ListView found depth-first in its
        // window holds the entries.
        ListView menu = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Each entry's toString is compared to the title and the first match is picked. If none
        // matches, the test fails naming the missing entry.
        for (int p = 0; p < menu.getAdapter().getCount(); p++)
            if (menu.getAdapter().getItem(p).toString().equals(entry)) { pick(menu, p); return; }
        throw new AssertionError("no " + entry);
    }

    static View find(View v, Class<?> type) {
        // Depth-first in pre-order: the view itself is checked first, then each child in order.
        // Returns the first match, or null when the subtree has none.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Robolectric's most recently shown dialog. Callers read it right after the pick or click that
     * opens one.
     */
    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    static void typeIn(Dialog d, int id, String text) { ((TextView) d.findViewById(id)).setText(text); }

    /** The e-Order list of the card, searched for the given day. */
    DoktorOrderActivityJava orders(String day) {
        // Each call logs in, starts a new card and opens E-Order, then searches the given day.
        DoktorOrderActivityJava o = card("E-Order", DoktorOrderActivityJava.class);
        search(o, day);
        return o;
    }

    static void search(DoktorOrderActivityJava o, String day) {
        // The depot spinner must have an adapter before the dates are set and the search is run.
        waitUntil("depots", () -> ((Spinner) o.findViewById(R.id.spnDepoFiltre)).getAdapter() != null);
        ((TextView) o.findViewById(R.id.txtTarih1)).setText(day);
        ((TextView) o.findViewById(R.id.txtTarih2)).setText(day);
        // Both date fields hold the same day, so one day is searched, and settle() lets the search
        // run before the caller reads the list.
        click(o.findViewById(R.id.btnOrderAra));
        settle();
    }

    /**
     * Today's date in the dd.MM.yyyy form that the fixed day 15.01.2025 also uses, taken in the
     * JVM's default time zone.
     */
    static String today() { return new SimpleDateFormat("dd.MM.yyyy").format(new Date()); }

    /**
     * Waits until the activity reports isFinishing, which the save flows are expected to reach.
     */
    static void finished(Activity a) { waitUntil(a.getClass().getSimpleName() + " closed", a::isFinishing); }

    /** A page of a tabbed screen, as shown. */
    static View page(Activity a, int n) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        // Takes getView() of the fragment that getItem(n) gives. Tests turn the pager to n and
        // idle before reading a page past the first.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(n).getView();
    }

    /** A request to the server stand-in's Java API with the app's session cookie. */
    HttpURLConnection serverCall(String path) throws Exception {
        // Targets the test server on loopback at its port, under the hbys-rs/hbys API prefix.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/hbys-rs/hbys/" + path).openConnection();
        StringBuilder cookies = new StringBuilder();
        // The sCookie preference holds cookies separated by //. Each non-empty part is parsed with
        // HttpCookie.parse, and its first cookie's text is added followed by a semicolon.
        for (String p : prefs.getString("sCookie", "").split("//")) if (!p.isEmpty()) cookies.append(HttpCookie.parse(p).get(0)).append(";");
        c.setRequestProperty("Cookie", cookies.toString());
        return c;
    }

    /** Records of a Java list, read from the server stand-in. */
    JSONArray serverList(String path) throws Exception {
        // try-with-resources closes the stream. For an error status, getInputStream throws, which
        // fails the test.
        try (InputStream in = serverCall(path).getInputStream()) {
            // Decodes the whole body as UTF-8 and returns its data array.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** A write to the server stand-in, as another user of the server makes it. */
    void serverPut(String path, String body) throws Exception {
        HttpURLConnection c = serverCall(path);
        c.setRequestMethod("PUT");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getResponseCode completes the PUT, and any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void D49_epicrisesOfTheVisit() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        // The single epicrisis row must name its doctor.
        assertTrue(row(rows(e, R.id.lstLabSonuclari, 1), 0).contains("Doktor: Ayşe Yılmaz"));
    }

    @Test
    public void D49_rowsShownAfterAFailedReloadStillOpen() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        ListView l = rows(e, R.id.lstLabSonuclari, 1);
        server.stop();                                                     // the reload fails
        click(e.findViewById(R.id.btnSorgula));
        settle();
        pick(l, 0);                                                        // the row still shown
        // The pick's own request is let run after the reload's failure.
        settle();
        // Steps the main looper 200 ms at a time, at most 50 times (10 s of looper time), and
        // stops at the first snackbar that mentions ConnectException.
        for (int i = 0; i < 50 && snackbars(e).stream().noneMatch(m -> m.contains("ConnectException")); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // its snackbar follows the reload's
        // The message lists every snackbar seen, so a failure shows what appeared instead.
        assertTrue("its record was asked for: " + snackbars(e), snackbars(e).stream().anyMatch(m -> m.contains("ConnectException")));
    }

    @Test
    public void D50_editedEpicrisisIsReadBack() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        pick(rows(e, R.id.lstLabSonuclari, 1), 0);
        EpikrizDetayActivityJava d = follow(e, EpikrizDetayActivityJava.class);
        // The stored epicrisis opens with complaint Karın ağrısı and the approval spinner at
        // position 1.
        assertEquals("Karın ağrısı", text(d, R.id.ed_sikayet));
        assertEquals(1, ((Spinner) d.findViewById(R.id.spn_onayDurumu)).getSelectedItemPosition());
        // Both fields are changed and saved, and the detail screen must finish before the list is
        // reloaded.
        type(d, R.id.ed_sikayet, "Şiddetli karın ağrısı");
        ((Spinner) d.findViewById(R.id.spn_onayDurumu)).setSelection(0);
        click(d.findViewById(R.id.btnEkle));
        finished(d);
        ListView l = e.findViewById(R.id.lstLabSonuclari);
        // The old adapter is kept so the wait ends only when a new one is set, not on the old
        // single row.
        Object eski = l.getAdapter();
        click(e.findViewById(R.id.btnSorgula));
        waitUntil("the list loaded again", () -> l.getAdapter() != eski);
        pick(rows(e, R.id.lstLabSonuclari, 1), 0);
        EpikrizDetayActivityJava again = follow(e, EpikrizDetayActivityJava.class);
        // Reopening the row must show both edits read back from the server: the new complaint and
        // approval position 0.
        assertEquals("Şiddetli karın ağrısı", text(again, R.id.ed_sikayet));
        assertEquals(0, ((Spinner) again.findViewById(R.id.spn_onayDurumu)).getSelectedItemPosition());
    }

    @Test
    public void D51_newEpicrisisIsListed() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        // Waits for the existing row, so the add starts from a loaded list.
        rows(e, R.id.lstLabSonuclari, 1);
        click(e.findViewById(R.id.btnEpikrizEkle));
        // The add intent is taken and started by hand, and it must carry onayDurum "0".
        Intent i = next(e);
        assertEquals("0", i.getStringExtra("onayDurum"));
        EpikrizDetayActivityJava d = start(EpikrizDetayActivityJava.class, i);
        // The field is checked to exist before it is read, since its tab must be in place first.
        // The complaint comes prefilled from the visit.
        waitUntil("tabs and the visit's data", () -> d.findViewById(R.id.ed_sikayet) != null && text(d, R.id.ed_sikayet).equals("Karın ağrısı"));
        ((Spinner) d.findViewById(R.id.spn_onayDurumu)).setSelection(1);
        click(d.findViewById(R.id.btnEkle));
        finished(d);
        click(e.findViewById(R.id.btnSorgula));
        // After the reload two rows show, and the new one, dated today, is first.
        ListView l = rows(e, R.id.lstLabSonuclari, 2);
        assertTrue(row(l, 0).contains(today()));
        pick(l, 0);
        // The new epicrisis reopens with approval position 1, as it was saved.
        assertEquals(1, ((Spinner) follow(e, EpikrizDetayActivityJava.class).findViewById(R.id.spn_onayDurumu)).getSelectedItemPosition());
    }

    @Test
    public void D51_newEpicrisisSavesEveryDrugUse() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        rows(e, R.id.lstLabSonuclari, 1);
        click(e.findViewById(R.id.btnEpikrizEkle));
        EpikrizDetayActivityJava d = start(EpikrizDetayActivityJava.class, next(e));
        // Saves at once without any edit.
        click(d.findViewById(R.id.btnEkle));
        finished(d);
        click(e.findViewById(R.id.btnSorgula));
        pick(rows(e, R.id.lstLabSonuclari, 2), 0);
        EpikrizDetayActivityJava yeni = follow(e, EpikrizDetayActivityJava.class);
        ((ViewPager) yeni.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        assertEquals("15.01.2025 15:00:00\nİzotonik sodyum klorür 500 ml\n15.01.2025 14:00:00\nParasetamol 500 mg tablet",
                ((TextView) page(yeni, 2).findViewById(R.id.ed_ilacSarf)).getText().toString());
    }

    /** The drug history button adds the stored drug list to what was typed. */
    @Test
    public void D50_drugHistoryIsAddedToTheTypedText() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        pick(rows(e, R.id.lstLabSonuclari, 1), 0);
        EpikrizDetayActivityJava d = follow(e, EpikrizDetayActivityJava.class);
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        View ilac = page(d, 2);
        ((TextView) ilac.findViewById(R.id.ed_ilacSarf)).setText("İbuprofen 400 mg tablet\n");
        // The typed İbuprofen line ends in a newline, and the history adds Parasetamol after it
        // with no blank line, giving two lines.
        click(ilac.findViewById(R.id.btn_getHistory_ilac));
        assertEquals("İbuprofen 400 mg tablet\nParasetamol 500 mg tablet",
                ((TextView) ilac.findViewById(R.id.ed_ilacSarf)).getText().toString());
    }

    /** The pathology history button adds the stored (empty) list, so what was typed stays once. */
    @Test
    public void D50_pathologyHistoryKeepsTheTypedTextOnce() {
        EpikrizActivityJava e = card("Epikriz", EpikrizActivityJava.class);
        pick(rows(e, R.id.lstLabSonuclari, 1), 0);
        EpikrizDetayActivityJava d = follow(e, EpikrizDetayActivityJava.class);
        // Page 1 is read after settle() without turning the pager.
        settle();
        View tetkik = page(d, 1);
        ((TextView) tetkik.findViewById(R.id.ed_patoloji)).setText("Mide biyopsisi: kronik gastrit");
        // The stored pathology list is empty, so the typed text must stay exactly as typed, not
        // doubled.
        click(tetkik.findViewById(R.id.btn_getHistory_patoloji));
        assertEquals("Mide biyopsisi: kronik gastrit", ((TextView) tetkik.findViewById(R.id.ed_patoloji)).getText().toString());
    }

    @Test
    public void D53_materialUseLowersTheStock() {
        StokMalzemeActivityJava s = card("Stok ve Malzeme", StokMalzemeActivityJava.class);
        ListView l = servisDeposu(s);
        pick(l, 0);
        // Uses 2 of the 20 that servisDeposu checked, so the row must come to read 18 / Kutu.
        typeIn(dialog(), R.id.edtMiktar, "2");
        click(dialog().findViewById(R.id.kaydet));
        waitSnackbar(s, "Başarılı bir şekilde kayıt gerçekleşti.");
        waitUntil("18 left", () -> row(l, 0).contains("18 / Kutu"));
    }

    @Test
    public void D53_moreThanInStockIsRefused() throws Exception {
        StokMalzemeActivityJava s = card("Stok ve Malzeme", StokMalzemeActivityJava.class);
        ListView l = servisDeposu(s);
        pick(l, 0);
        // 50 is more than the 20 in stock, so the app's own check shows its toast at once.
        typeIn(dialog(), R.id.edtMiktar, "50");
        click(dialog().findViewById(R.id.kaydet));
        assertEquals("İstediğiniz miktar stokta bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        // The server's refusal text must still appear in the latest dialog.
        waitUntil("the server's refusal", () -> texts(dialog().getWindow().getDecorView()).contains("Depoda yeterli stok bulunmamaktadır."));
        // The server still reports 20 remaining in depot 53, so nothing was taken.
        assertEquals(20, serverList("Stok/StokMalzemeListesi/getKayitMalzemeList/5/53").getJSONObject(0).getInt("kalan"));
    }

    @Test
    public void D53_rowShownAfterAFailedReloadStillOpens() {
        StokMalzemeActivityJava s = card("Stok ve Malzeme", StokMalzemeActivityJava.class);
        ListView l = servisDeposu(s);
        server.stop();                                                     // the reload fails
        click(s.findViewById(R.id.btnAra));
        settle();
        pick(l, 0);                                                        // the row still shown
        // The row's amount dialog opens without the server.
        assertTrue("its amount dialog", dialog().findViewById(R.id.edtMiktar) != null);
    }

    @Test
    public void D53_failedStockTypeLoadLeavesTheDepotsShown() {
        KlinikDetayActivityJava k = k2();
        tap(k.findViewById(R.id.recycler_view), "Stok ve Malzeme");
        Intent i = next(k);
        // Swaps Robolectric's AsyncTask executor for a paused one that the test steps by hand, so
        // the server can be stopped between the first task and the rest.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        StokMalzemeActivityJava s = start(StokMalzemeActivityJava.class, i);
        tasks.runNext();                                                   // the depots load
        server.stop();                                                     // the stock types do not
        // Runs the remaining tasks against the stopped server.
        tasks.runAll();
        idle();
        Spinner depo = s.findViewById(R.id.spnDepoFiltre);
        // The depot spinner keeps its two loaded entries.
        assertTrue("the depots", depo.getAdapter() != null && depo.getAdapter().getCount() == 2);
    }

    /** The ward depot picked, the drug group listed. */
    static ListView servisDeposu(StokMalzemeActivityJava s) {
        Spinner depo = s.findViewById(R.id.spnDepoFiltre);
        // Two depots here, and position 1 is picked. Two material groups must then load before the
        // search.
        waitUntil("depots", () -> depo.getAdapter() != null && depo.getAdapter().getCount() == 2);
        depo.setSelection(1);
        Spinner malzeme = s.findViewById(R.id.spnMalzemeFiltre);
        waitUntil("groups", () -> malzeme.getAdapter() != null && malzeme.getAdapter().getCount() == 2);
        click(s.findViewById(R.id.btnAra));
        // Exactly one row reading 20 / Kutu, the starting stock that the callers count on.
        ListView l = rows(s, R.id.lstView, 1);
        assertTrue(row(l, 0).contains("20 / Kutu"));
        return l;
    }

    @Test
    public void D54_equivalentDrugsOfAStockRow() throws Exception {
        StokMalzemeActivityJava s = card("Stok ve Malzeme", StokMalzemeActivityJava.class);
        longPick(servisDeposu(s), 0, "Muadil İlaç");
        IlacMuadilActivityJava m = follow(s, IlacMuadilActivityJava.class);
        // Here one equivalent is listed, against two in the .NET test.
        assertTrue(row(rows(m, R.id.lstMuadil, 1), 0).contains("Asetaminofen 500 mg tablet"));
    }

    @Test
    public void D55_drugGuideFromTheNewOrder() throws Exception {
        // Searched for today, to have a loaded order screen before adding.
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnOrderEkle));
        EOrderTedavi t = follow(o, EOrderTedavi.class);
        // Page 0 of the new form lists two drugs, and a long press on the first offers İlaç
        // Rehberi.
        ListView l = (ListView) page(t, 0).findViewById(R.id.lstView);
        waitUntil("drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        longPick(l, 0, "İlaç Rehberi");
        IlacRehberiActivityJava r = follow(t, IlacRehberiActivityJava.class);
        waitUntil("guide", () -> text(r, R.id.txtIlacRehberi).contains("Parasetamol"));
    }

    @Test
    public void D56_ordersOfTheDay() {
        // 15.01.2025 has two orders, and the first is the active Parasetamol one.
        ListView l = rows(orders("15.01.2025"), R.id.lstHastalarim, 2);
        assertTrue(row(l, 0).contains("Parasetamol 500 mg tablet"));
        assertTrue(row(l, 0).contains("Aktif"));
    }

    /** A search that fails leaves the orders shown, and a shown row still opens its own order. */
    @Test
    public void D56_shownRowOpensItsOrderAfterAFailedSearch() {
        DoktorOrderActivityJava o = orders("15.01.2025");
        ListView l = rows(o, R.id.lstHastalarim, 2);
        server.stop();                                                     // the connection drops
        // The same search is repeated with the server down, and its failure snackbar is waited
        // for.
        search(o, "15.01.2025");
        waitSnackbarStartingWith(o, "Sunucuyla bağlantı kurulamıyor.");
        // Row 1 must still open its own order, Sefazolin.
        pick(l, 1);
        assertEquals("Sefazolin 1 g flakon", ((TextView) dialog().findViewById(R.id.txtTedaviAdi)).getText().toString());
    }

    /** With the depots not loaded, a search still runs and reports that it failed. */
    @Test
    public void D56_searchWithoutDepotsReportsItsFailure() {
        KlinikDetayActivityJava k = k2();
        tap(k.findViewById(R.id.recycler_view), "E-Order");
        Intent i = next(k);
        server.stop();                                                     // the depots do not load
        DoktorOrderActivityJava o = start(DoktorOrderActivityJava.class, i);
        settle();
        // With no depots loaded, the search still sends a request and reports the connection
        // failure.
        click(o.findViewById(R.id.btnOrderAra));
        waitSnackbarStartingWith(o, "Sunucuyla bağlantı kurulamıyor.");
    }

    @Test
    public void D57_stopButtonStopsTheTreatment() {
        DoktorOrderActivityJava o = orders("15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 0);
        click(dialog().findViewById(R.id.btn_tedavi_durdur));
        waitSnackbar(o, "İşlem başarılı");
        // rows() is looked up again inside the wait so it sees the reloaded list. The count stays
        // 2, and row 0 now reads Durduruldu.
        waitUntil("stopped", () -> row(rows(o, R.id.lstHastalarim, 2), 0).contains("Durduruldu"));
    }

    @Test
    public void D58_deletedTreatmentLeavesTheList() {
        DoktorOrderActivityJava o = orders("15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 0);
        click(dialog().findViewById(R.id.btn_tedavi_sil));
        waitSnackbar(o, "İşlem başarılı");
        // Deleting row 0 leaves one row, Sefazolin.
        assertTrue(row(rows(o, R.id.lstHastalarim, 1), 0).contains("Sefazolin"));
    }

    @Test
    public void D59_copiedOrderIsTodays() {
        DoktorOrderActivityJava o = orders("15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 0);
        click(dialog().findViewById(R.id.btn_kopyala));
        waitSnackbar(o, "Order kopyalandı.");
        // The copy is dated today, so a search for today finds the one copied Parasetamol order.
        search(o, today());
        assertTrue(row(rows(o, R.id.lstHastalarim, 1), 0).contains("Parasetamol 500 mg tablet"));
    }

    /** An as-needed (lüzum halinde) order is copied as such, not as a verbal order. */
    @Test
    public void D59_copyKeepsTheVerbalOrderFlag() throws Exception {
        DoktorOrderActivityJava o = orders("15.01.2025");
        // Sets order 3001 to lüzum halinde on the server, then searches again so the shown row
        // carries the flag.
        serverPut("Stok/EOrder/updateKayit", "{\"eorderList\":[{\"id\":3001,\"luzumHalinde\":1}]}");
        search(o, "15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 0);
        click(dialog().findViewById(R.id.btn_kopyala));
        waitSnackbar(o, "Order kopyalandı.");
        JSONArray orders = serverList("Stok/EOrder/getKayitList");
        // The last record is the copy. It must keep luzumHalinde 1 and have sozelOrder 0.
        JSONObject kopya = orders.getJSONObject(orders.length() - 1);
        assertEquals(1, kopya.getInt("luzumHalinde"));
        assertEquals(0, kopya.getInt("sozelOrder"));
    }

    /** Past the licence check (the signing itself is refused here): the signed file goes up as its Base64 text. */
    @Test
    public void D60_signedFileIsSentAsBase64() throws Exception {
        DoktorOrderActivityJava o = orders("15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 0);
        // The dialog is closed, and the upload task is run directly instead.
        dialog().dismiss();
        byte[] imzali = "imzali dosya".getBytes(StandardCharsets.UTF_8);
        // The nested task medulaDosyaGonder takes the activity and the bytes. It is built by
        // reflection and executed.
        Constructor<?> gonder = Class.forName(DoktorOrderActivity.class.getName() + "$medulaDosyaGonder")
                .getDeclaredConstructor(DoktorOrderActivity.class, byte[].class);
        gonder.setAccessible(true);
        ((AsyncTask<String, ?, ?>) gonder.newInstance(o, imzali)).execute();
        settle();
        JSONArray dosyalar = serverList("Yonetim/EimzaDosya/getKayitList");
        // The first stored file must equal the Base64 text of the bytes. The 12 bytes of "imzali
        // dosya" give 16 characters.
        assertEquals(Base64.getEncoder().encodeToString(imzali), dosyalar.getJSONObject(0).getString("dosya"));
    }

    @Test
    public void D61_signatureRemoved() {
        DoktorOrderActivityJava o = orders("15.01.2025");
        // Row 1 opens with its sign button hidden, and its remove-signature button is pressed.
        pick(rows(o, R.id.lstHastalarim, 2), 1);
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_eimza).getVisibility());
        click(dialog().findViewById(R.id.btn_eimza_sil));
        waitSnackbar(o, "E-imza silindi. ");
        // After a new search, that row's remove-signature button is hidden too.
        search(o, "15.01.2025");
        pick(rows(o, R.id.lstHastalarim, 2), 1);
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_eimza_sil).getVisibility());
    }

    /** D62's return list, searched for the orders of 15.01.2025. */
    private eOrderIadeActivityJava returnsOf15January() {
        // The returns screen is opened from an order screen searched for today, then searched for
        // 15.01.2025. The caller waits for the rows.
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnOrderIade));
        eOrderIadeActivityJava r = follow(o, eOrderIadeActivityJava.class);
        ((TextView) r.findViewById(R.id.txtTarih1)).setText("15.01.2025");
        ((TextView) r.findViewById(R.id.txtTarih2)).setText("15.01.2025");
        click(r.findViewById(R.id.btnOrderAra));
        return r;
    }

    @Test
    public void D62_returnedDrugLeavesTheReturnList() {
        eOrderIadeActivityJava r = returnsOf15January();
        pick(rows(r, R.id.lstOrderiade, 2), 0);
        // A note is typed into the return dialog before the return is made.
        typeIn(dialog(), R.id.edtAciklama, "Kullanılmadı");
        click(dialog().findViewById(R.id.btn_iade));
        waitSnackbar(r, "Başarılı bir şekilde iade gerçekleşti.");
        click(r.findViewById(R.id.btnOrderAra));
        // After a new search one row remains, Sefazolin.
        assertTrue(row(rows(r, R.id.lstOrderiade, 1), 0).contains("Sefazolin"));
    }

    @Test
    public void D62_rowShownAfterAFailedSearchStillOpens() {
        eOrderIadeActivityJava r = returnsOf15January();
        ListView l = rows(r, R.id.lstOrderiade, 2);
        server.stop();                                                     // the search fails
        click(r.findViewById(R.id.btnOrderAra));
        settle();
        pick(l, 1);                                                        // the row still shown
        // Row 1's return dialog still opens.
        assertTrue("its return dialog", dialog().findViewById(R.id.btn_iade) != null);
    }

    @Test
    public void D63_templateBecomesAnOrder() throws Exception {
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnSablondanAl));
        SablondanAlActivityJava s = follow(o, SablondanAlActivityJava.class);
        pick(rows(s, R.id.sablon_listesi, 1), 0);
        // Waits for the server's order count to reach 4. A read error fails the test at once
        // rather than being retried.
        waitUntil("order from the template", () -> {
            try { return serverList("Stok/EOrder/getKayitList").length() == 4; } catch (Exception x) { throw new AssertionError(x); }
        });
        search(o, today());
        // A search for today lists the one order made from the template.
        assertTrue(row(rows(o, R.id.lstHastalarim, 1), 0).contains("Parasetamol 500 mg tablet"));
    }

    @Test
    public void D64_newOrderFromTheDrugTab() throws Exception {
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnOrderEkle));
        EOrderTedavi t = follow(o, EOrderTedavi.class);
        ListView l = (ListView) page(t, 0).findViewById(R.id.lstView);
        waitUntil("drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        pick(l, 1);
        Dialog d = dialog();
        Spinner doz = d.findViewById(R.id.spnDoz);
        // The dose spinner must hold its two templates before Tamam is pressed.
        waitUntil("dose templates", () -> doz.getAdapter() != null && doz.getAdapter().getCount() == 2);
        click(d.findViewById(R.id.btnTamam));
        finished(t);
        search(o, today());
        assertTrue(row(rows(o, R.id.lstHastalarim, 1), 0).contains("Sefazolin 1 g flakon"));
        JSONArray hepsi = serverList("Stok/EOrder/getKayitList");
        JSONObject yeni = hepsi.getJSONObject(hepsi.length() - 1);
        // The new order starts today at any time of day and ends today at 23:59:59.
        assertTrue(yeni.getString("baslangicTarihi").matches(today() + " \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(today() + " 23:59:59", yeni.getString("bitisTarihi"));
        // The 15.01.2025 search still shows its two orders.
        search(o, "15.01.2025");
        rows(o, R.id.lstHastalarim, 2);
    }

    @Test
    public void D64_orderWithoutDoseTemplatesAsksForADose() {
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnOrderEkle));
        EOrderTedavi t = follow(o, EOrderTedavi.class);
        ListView l = (ListView) page(t, 0).findViewById(R.id.lstView);
        waitUntil("drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        server.stop();                                                     // the dose templates do not load
        pick(l, 1);
        Dialog d = dialog();
        // With no dose templates loaded, Tamam shows the dose warning in the latest dialog, and
        // the order dialog d must still be showing.
        settle();
        click(d.findViewById(R.id.btnTamam));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Lütfen doz seçiniz."));
        assertTrue("the order dialog stays", d.isShowing());
    }

    /** A search on the own-drug tab lists only the drugs whose name holds the term. */
    @Test
    public void D64_ownDrugSearchKeepsToTheTerm() {
        DoktorOrderActivityJava o = orders(today());
        click(o.findViewById(R.id.btnOrderEkle));
        EOrderTedavi t = follow(o, EOrderTedavi.class);
        ((ViewPager) t.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        View kendi = page(t, 2);
        ListView l = kendi.findViewById(R.id.lstView);
        waitUntil("own drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 1);
        ((TextView) kendi.findViewById(R.id.edtStokArama)).setText("Aspirin");
        click(kendi.findViewById(R.id.btnAramaYap));
        settle();
        // The not-found toast shows and the list is hidden.
        assertEquals("Kendi İlacı Bulunamadı!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, l.getVisibility());
    }

    @Test
    public void D65_checklistSavesTheTickedFlags() throws Exception {
        GuvenliCerrahiKontrolActivityJava g = card("Güvenli Cerrahi Kontrol", GuvenliCerrahiKontrolActivityJava.class);
        ((CheckBox) page(g, 0).findViewById(R.id.ch_kimlikdogrulandi)).setChecked(true);
        ((CheckBox) page(g, 0).findViewById(R.id.ch_lavman)).setChecked(true);
        ((CheckBox) page(g, 1).findViewById(R.id.ch_pulseOksimetre)).setChecked(true);
        click(g.findViewById(R.id.btnEkle));
        finished(g);
        JSONArray saved = serverList("Ameliyat/GuvenliCerrahiKontrol/getKayitList");
        // The first saved record stores each ticked box as 1 and an unticked one as 0.
        JSONObject f = saved.getJSONObject(0).getJSONObject("guvenliCerrahiKontrol");
        assertEquals(1, f.getInt("kimlikBilgisiDogrulandi1"));
        assertEquals(1, f.getInt("islemLavman"));
        assertEquals(1, f.getInt("pulseOksimetreCalisiyor"));
        assertEquals(0, f.getInt("ameliyatiDogrulandi1"));
    }

    @Test
    public void D65_checklistTickedAfterRotationIsSaved() throws Exception {
        GuvenliCerrahiKontrolActivityJava g = card("Güvenli Cerrahi Kontrol", GuvenliCerrahiKontrolActivityJava.class);
        // recreate() rebuilds the activity as a configuration change does. The box is ticked on
        // the new instance, which must still save it.
        g = Robolectric.buildActivity(GuvenliCerrahiKontrolActivityJava.class, g.getIntent()).setup().recreate().get();
        ((CheckBox) g.findViewById(R.id.ch_lavman)).setChecked(true);
        click(g.findViewById(R.id.btnEkle));
        finished(g);
        JSONArray saved = serverList("Ameliyat/GuvenliCerrahiKontrol/getKayitList");
        assertEquals(1, saved.getJSONObject(0).getJSONObject("guvenliCerrahiKontrol").getInt("islemLavman"));
    }
}
