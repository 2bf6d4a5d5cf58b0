/*
 * Robolectric tests drive the technical-service screens against the test server: the request list
 * and its filters, the new-request form, and a request's detail screen with four pager tabs for
 * staff, operations, invoices and stock. Most tests begin with list(), which opens the list and
 * runs a search that shows two rows, and then detail(), which opens one row and waits for its
 * header. Several tests stop the server partway through to check that a failed load leaves what is
 * already shown usable. Some tests swap the AsyncTask executor so they control when, or in what
 * order, a tab's loads run against the server.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisDetayMainActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.StokMalzemeActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisIstekActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisStokActivityJava;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikFaturaFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikGorevliPersonelFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikIslemlerFragment;
import com.dorrimex.fonethbysweb.ui.fragment.TeknikStokFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Java server: technical service, M9–M15 (the list, a new request, and the four tabs of one). */
public class TeknikServisTest extends AnaMenuTestBase {

    /** The request list searched with today's dates (requests of today: 4401 "Klima", 4402 "Aydınlatma"). */
    private TeknikServisActivityJava list() {
        // The list screen is reached through its menu label, not by starting the activity
        // directly, so the menu path is exercised as well.
        TeknikServisActivityJava a = open("Teknik Servis", TeknikServisActivityJava.class);
        Spinner birim = a.findViewById(R.id.spnBirimDurumFiltre);
        // The unit filter fills from the server, so this waits for its seven entries; the filter
        // indexes used later (setSelection(3)) only point at the intended units once this list is
        // loaded.
        waitUntil("the units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 7);
        click(a.findViewById(R.id.btn_ara));
        // Every test that starts from list() relies on exactly these two rows and on their order:
        // row 0 is request 4401 and row 1 is request 4402.
        waitRows(a.findViewById(R.id.lstTeknik), 2);
        return a;
    }

    /** The request of row n opened, with its header loaded. */
    private TeknikServisDetayMainActivity detail(TeknikServisActivityJava a, int n) {
        tapRow(a.findViewById(R.id.lstTeknik), n);
        // follow takes the activity that the tap started, so the detail screen is the one the list
        // really opened, with that row's extras.
        TeknikServisDetayMainActivity d = follow(a, TeknikServisDetayMainActivity.class);
        TextView aciklama = d.findViewById(R.id.txtAciklama);
        // The header text only starts with "Açıklama:" once the request has loaded, so the wait
        // separates a loaded header from the layout's default text.
        waitUntil("the request", () -> aciklama.getText().toString().startsWith("Açıklama:"));
        return d;
    }

    /**
     * Switches the pager page and then runs queued work so that the page's fragment is created and
     * starts its loads before the caller looks at it.
     */
    private static void tab(TeknikServisDetayMainActivity d, int n) {
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(n);
        idle();
    }

    @Test
    public void M9_requestsByStateUnitAndMine() {
        TeknikServisActivityJava a = list();
        ListView l = a.findViewById(R.id.lstTeknik);
        // Row text joins the fields with " | "; the first row of today's search is the Mekanik
        // request in the Dahiliye unit.
        assertTrue(rows(l).get(0).contains("Mekanik | Yeni İstek | Dahiliye Servisi"));
        ((CheckBox) a.findViewById(R.id.chk_benimgor)).setChecked(true);
        // With the "mine" box checked, the same search narrows to the single request assigned to
        // the logged-in user.
        click(a.findViewById(R.id.btn_ara));
        assertTrue("assigned to the user", waitRows(l, 1).get(0).contains("Görevlendirildi | Genel Cerrahi Servisi"));
        ((CheckBox) a.findViewById(R.id.chk_benimgor)).setChecked(false);
        ((Spinner) a.findViewById(R.id.spnBirimDurumFiltre)).setSelection(3);      // Dahiliye Servisi
        ((Spinner) a.findViewById(R.id.spnIstekDurumFiltre)).setSelection(3);      // Görevlendirildi
        // Unit index 3 combined with state index 3 matches none of today's requests, so the list
        // reports the empty result in a snackbar instead of showing rows.
        click(a.findViewById(R.id.btn_ara));
        waitSnackbar(a, "Arıza bildirimi Bulunamadı!");
        Spinner sinif = a.findViewById(R.id.spnArizaSinifFiltre), kategori = a.findViewById(R.id.spnArizaKategorifiltre);
        sinif.setSelection(1);                                                      // Mekanik
        // Picking a class reloads the category filter; it then holds two entries, with the class's
        // single category at index 1 after a first entry.
        waitUntil("its categories", () -> kategori.getAdapter() != null && kategori.getAdapter().getCount() == 2
                && kategori.getAdapter().getItem(1).equals("Klima"));
        // Index 2 is the last class, which checks that the final entry also maps to its own
        // categories and not to those of its neighbour.
        sinif.setSelection(2);                                                      // Elektrik, the last
        waitUntil("its categories", () -> kategori.getAdapter().getCount() == 2 && kategori.getAdapter().getItem(1).equals("Aydınlatma"));
    }

    @Test
    public void M9_requestsOfTheChosenClass() {
        TeknikServisActivityJava a = list();
        ((Spinner) a.findViewById(R.id.spnArizaSinifFiltre)).setSelection(2);     // Elektrik
        // The wait lets the category reload finish before searching, so the search runs with the
        // Elektrik class already applied.
        settle();                                                                   // its categories
        click(a.findViewById(R.id.btn_ara));
        List<String> rows = waitRows(a.findViewById(R.id.lstTeknik), 1);
        // Only the Elektrik request, whose state is Görevlendirildi, matches the chosen class.
        assertTrue(rows.get(0), rows.get(0).contains("Elektrik | Görevlendirildi"));
    }

    @Test
    public void M9_failedReloadKeepsTheShownRowsOpenable() {
        TeknikServisActivityJava a = list();
        // From here every server call fails, so the search below fails and the rows from the first
        // search stay on screen.
        server.stop();                                                              // the reload fails
        click(a.findViewById(R.id.btn_ara));
        settle();
        tapRow(a.findViewById(R.id.lstTeknik), 1);
        // Row 1 still opens request 4402: the row tapped after the failed reload carries the id of
        // the row that is shown, read from the intent the tap started.
        assertEquals("the row shown", "4402", next(a).getStringExtra("teknikId"));
    }

    @Test
    public void M10_M11_newRequestIsListedAndOpens() {
        TeknikServisActivityJava a = list();
        click(a.findViewById(R.id.btnTeknikIstekEkle));
        TeknikServisIstekActivityJava istek = follow(a, TeknikServisIstekActivityJava.class);
        Spinner sinif = istek.findViewById(R.id.spnarizaSinifFiltre);
        Spinner kategori = istek.findViewById(R.id.spnarizaKategoriFiltre);
        // The form's class list holds two entries, and index 1 is Elektrik.
        waitUntil("the classes", () -> sinif.getAdapter() != null && sinif.getAdapter().getCount() == 2);
        sinif.setSelection(1);                                                      // Elektrik
        // Unlike the list's filter, the form's category list has no extra first entry: Elektrik
        // yields one entry, Aydınlatma, at index 0.
        waitUntil("its categories", () -> kategori.getAdapter() != null && kategori.getAdapter().getCount() == 1
                && kategori.getAdapter().getItem(0).equals("Aydınlatma"));
        // The unit list loads separately, so the wait lets it fill before index 2 is picked.
        settle();                                                                   // the units too
        ((Spinner) istek.findViewById(R.id.spnBirimDurumFiltre)).setSelection(2);  // Dahiliye Servisi
        type(istek, R.id.edtTelefon, "2145");
        type(istek, R.id.edtAciklama, "Hemşire odasında priz çalışmıyor");
        click(istek.findViewById(R.id.btn_kaydet));
        // A successful save closes the form, which returns control to the list screen underneath
        // it.
        waitUntil("the request screen closes", istek::isFinishing);
        click(a.findViewById(R.id.btn_ara));
        ListView l = a.findViewById(R.id.lstTeknik);
        // The new request makes three rows for today and is listed first.
        List<String> rows = waitRows(l, 3);
        assertTrue(rows.get(0), rows.get(0).contains("Elektrik | Yeni İstek | Dahiliye Servisi") && rows.get(0).endsWith("Aydınlatma"));
        TeknikServisDetayMainActivity d = detail(a, 0);                              // M11: the new one
        assertEquals("Açıklama: Hemşire odasında priz çalışmıyor", ((TextView) d.findViewById(R.id.txtAciklama)).getText().toString());
        assertEquals("Sınıf: Elektrik", ((TextView) d.findViewById(R.id.txtSinif)).getText().toString());
        // The detail screen of the new request has the four tabs of staff, operations, invoices
        // and stock.
        assertEquals(4, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void M10_emptyFieldsAreRefused() {
        TeknikServisActivityJava a = list();
        click(a.findViewById(R.id.btnTeknikIstekEkle));
        TeknikServisIstekActivityJava istek = follow(a, TeknikServisIstekActivityJava.class);
        // The pick lists load, but the description stays empty, so the save must be refused and
        // the form must stay open.
        settle();                                                                // the pick lists
        type(istek, R.id.edtTelefon, "2145");
        click(istek.findViewById(R.id.btn_kaydet));
        waitSnackbar(istek, "Tüm alanları doldurunuz.");
        assertTrue(!istek.isFinishing());
    }

    @Test
    public void M10_requestWithoutItsListsIsRefused() {
        TeknikServisActivityJava a = list();
        click(a.findViewById(R.id.btnTeknikIstekEkle));
        Intent i = next(a);
        // The server is stopped before the form starts, so none of its pick lists ever fill; both
        // text fields are filled below, so only the empty lists can cause the refusal.
        server.stop();                                                           // its pick lists cannot load
        TeknikServisIstekActivityJava istek = start(TeknikServisIstekActivityJava.class, i);
        type(istek, R.id.edtTelefon, "2145");
        type(istek, R.id.edtAciklama, "Hemşire odasında priz çalışmıyor");
        click(istek.findViewById(R.id.btn_kaydet));
        waitSnackbar(istek, "Tüm alanları doldurunuz.");
        assertTrue(!istek.isFinishing());
    }

    @Test
    public void M10_shownCategoryStillSavesAfterAFailedReload() {
        TeknikServisActivityJava a = list();
        click(a.findViewById(R.id.btnTeknikIstekEkle));
        TeknikServisIstekActivityJava istek = follow(a, TeknikServisIstekActivityJava.class);
        Spinner kategori = istek.findViewById(R.id.spnarizaKategoriFiltre);
        // The first class loads one category (Klima), and that category is what stays on screen.
        waitUntil("the categories", () -> kategori.getAdapter() != null && kategori.getAdapter().getCount() == 1);
        settle();
        server.stop();                                                           // the next class's categories cannot load
        ((Spinner) istek.findViewById(R.id.spnarizaSinifFiltre)).setSelection(1);
        settle();
        type(istek, R.id.edtTelefon, "2145");
        type(istek, R.id.edtAciklama, "Hemşire odasında priz çalışmıyor");
        click(istek.findViewById(R.id.btn_kaydet));                              // Klima, still shown
        // The save goes through to the server and fails there, rather than being refused as an
        // empty field, which shows that the category still on screen counts as chosen.
        waitSnackbar(istek, "İşlem başarısız, tekrar deneyin");
    }

    @Test
    public void M11_turnedScreenKeepsTheRequestsTabs() {
        TeknikServisActivityJava a = list();
        tapRow(a.findViewById(R.id.lstTeknik), 0);
        // The activity is built by hand through a controller so that recreate() can imitate a
        // configuration change.
        ActivityController<TeknikServisDetayMainActivity> c = Robolectric.buildActivity(TeknikServisDetayMainActivity.class, next(a)).setup();
        settle();
        TeknikServisDetayMainActivity d = c.recreate().get();                      // the phone is turned
        settle();
        // The staff tab is looked up again on the recreated activity, because the fragment from
        // before the rotation belongs to the destroyed instance.
        ListView l = fragment(d, TeknikGorevliPersonelFragment.class).getView().findViewById(R.id.lstView);
        assertTrue(waitRows(l, 1).get(0).contains("Sorumlu: Can Öztürk"));
    }

    @Test
    public void M12_assignStaff() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        View tab = fragment(d, TeknikGorevliPersonelFragment.class).getView();
        ListView l = tab.findViewById(R.id.lstView);
        assertTrue(waitRows(l, 1).get(0).contains("Sorumlu: Can Öztürk"));
        // The add control on the staff tab opens the assignment dialog, which dialog() returns
        // just below.
        click(tab.findViewById(R.id.tv_image));
        Dialog p = dialog();
        ((Spinner) p.findViewById(R.id.spnGorevli)).setSelection(1);               // Ayşe Yılmaz
        ((TextView) p.findViewById(R.id.edt_tahminiSure)).setText("2");
        ((TextView) p.findViewById(R.id.edt_aciklama)).setText("Kompresör kontrol edilecek");
        click(p.findViewById(R.id.btn_kaydet));
        // The new assignment is appended as a second row after the existing responsible person.
        assertTrue(waitRows(l, 2).get(1).contains("Sorumlu: Ayşe Yılmaz"));
    }

    @Test
    public void M13_recordAnOperation() {
        // Row 1 is request 4402, the Elektrik request.
        TeknikServisDetayMainActivity d = detail(list(), 1);                        // Elektrik: its one operation is Lamba değişimi
        tab(d, 1);
        TeknikIslemlerFragment f = fragment(d, TeknikIslemlerFragment.class);
        ListView l = f.getView().findViewById(R.id.lstView);
        // The operations list is hidden while it has no rows, so a GONE list shows that the load
        // has finished and found nothing.
        waitUntil("the list loads when the tab opens: none yet", () -> l.getVisibility() == View.GONE);
        settle();                                                                // the pick lists of the dialog
        click(f.getView().findViewById(R.id.lay_img_tv));
        Dialog p = dialog();
        click(p.findViewById(R.id.btn_kaydet));
        // An empty dialog is refused with a snackbar on the activity, while the dialog stays open
        // for the retry below.
        waitSnackbar(d, "Tüm alanları doldurunuz");
        ((Spinner) p.findViewById(R.id.spnDurum)).setSelection(3);                 // Onarıldı
        ((TextView) p.findViewById(R.id.ed_gorAciklama)).setText("Lamba değiştirildi");
        ((TextView) p.findViewById(R.id.edt_tahminiSure)).setText("30");
        click(p.findViewById(R.id.btn_kaydet));
        waitSnackbar(d, "Başarıyla eklendi");
        // The row joins the operation from the request, the chosen state and the typed
        // description.
        assertTrue(waitRows(l, 1).get(0).contains("Yapılan İşlem: Lamba değişimi | Hareket durum: Onarıldı | Açıklama: Lamba değiştirildi"));
    }

    @Test
    public void M14_recordAnInvoice() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        tab(d, 2);
        TeknikFaturaFragment f = fragment(d, TeknikFaturaFragment.class);
        // The wait lets the firm list the dialog uses load first, since the firm spinner is read
        // after the dialog opens.
        settle();                                                                // the firms of the dialog
        click(f.getView().findViewById(R.id.lay_img_tv));
        Dialog p = dialog();
        Spinner firma = p.findViewById(R.id.spnFiltreFirma);
        click(p.findViewById(R.id.btn_kaydet));
        // The invoice dialog reports an empty save in its own tv_message view, not in a snackbar.
        assertEquals("the app's message", View.VISIBLE, p.findViewById(R.id.tv_message).getVisibility());
        ((TextView) p.findViewById(R.id.ed_belgeToplam)).setText("1250");
        ((TextView) p.findViewById(R.id.ed_belgeNo)).setText("20261217");
        ((Spinner) p.findViewById(R.id.spnIslemTipi)).setSelection(1);             // Parça değişimi
        ((Spinner) p.findViewById(R.id.spn_faturaTipi)).setSelection(3);           // Satış faturası, the last one
        // Index 1 is the first real firm; its name appears in the saved row below.
        firma.setSelection(1);
        click(p.findViewById(R.id.btn_kaydet));
        List<String> rows = waitRows(f.getView().findViewById(R.id.lstView), 1);
        assertTrue(rows.get(0), rows.get(0).contains("Belge Numarası: 20261217 | Fatura Tipi: Satış faturası | İşlem Tipi: Parça değişimi | Firma Adı: Deneme Elektrik San. Tic."));
    }

    @Test
    public void M14_unsavedInvoiceSaysWhy() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        tab(d, 2);
        TeknikFaturaFragment f = fragment(d, TeknikFaturaFragment.class);
        settle();
        click(f.getView().findViewById(R.id.lay_img_tv));
        Dialog p = dialog();
        ((TextView) p.findViewById(R.id.ed_belgeToplam)).setText("1250,50");     // a total with kuruş
        ((TextView) p.findViewById(R.id.ed_belgeNo)).setText("20261217");
        ((Spinner) p.findViewById(R.id.spnIslemTipi)).setSelection(1);
        ((Spinner) p.findViewById(R.id.spn_faturaTipi)).setSelection(3);
        click(p.findViewById(R.id.btn_kaydet));
        // "1250,50" fails the number parse, and the text of that parse failure is what the
        // snackbar shows.
        waitSnackbar(d, "For input string: \"1250,50\"");
    }

    @Test
    public void M14_invoiceWithoutAFirmIsRefused() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        // Stopping the server before the tab opens makes both the invoice list and the firm list
        // fail to load.
        server.stop();                                                           // the firm list cannot load
        tab(d, 2);
        TeknikFaturaFragment f = fragment(d, TeknikFaturaFragment.class);
        settle();
        click(f.getView().findViewById(R.id.lay_img_tv));
        Dialog p = dialog();
        ((TextView) p.findViewById(R.id.ed_belgeToplam)).setText("1250");
        ((TextView) p.findViewById(R.id.ed_belgeNo)).setText("20261217");
        ((Spinner) p.findViewById(R.id.spnIslemTipi)).setSelection(1);
        ((Spinner) p.findViewById(R.id.spn_faturaTipi)).setSelection(3);
        click(p.findViewById(R.id.btn_kaydet));
        assertEquals("the app's message", View.VISIBLE, p.findViewById(R.id.tv_message).getVisibility());
        // With no firm loaded, the save is refused inside the dialog, which stays open.
        assertTrue("the dialog stays open", p.isShowing());
    }

    @Test
    public void M14_failedInvoiceLoadSaysSoAndFreesTheScreen() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        server.stop();                                                           // the invoices cannot load
        // The loads fail at once, before the tab's view is in the pager (a phone with no network).
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // With the inline executor, each load runs and fails synchronously inside setCurrentItem,
        // before the tab's view is attached to the pager.
        tab(d, 2);
        waitSnackbar(d, "Bir sorun oluştu. Lütfen tekrar deneyin.");
        // Every dialog shown so far is checked, so no progress dialog from the failed loads may
        // remain showing.
        for (Dialog p : ShadowDialog.getShownDialogs())
            assertTrue("no progress left: " + texts(p.getWindow().getDecorView()), !p.isShowing());
    }

    @Test
    public void M14_failedFirmLoadLeavesTheInvoicesShown() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        PausedExecutorService tasks = new PausedExecutorService();
        // Paused tasks wait in a queue until runNext or runAll, which lets the invoice load
        // succeed before the firm load fails.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        tab(d, 2);
        tasks.runNext();                                                         // the invoices load
        server.stop();                                                           // the firms do not
        tasks.runAll();
        idle();
        ListView l = fragment(d, TeknikFaturaFragment.class).getView().findViewById(R.id.lstView);
        assertEquals("the invoices: none yet", View.GONE, l.getVisibility());
        // The failed firm load shows no snackbar, and the empty invoice list stays as it loaded.
        assertEquals(List.of(), snackbars(d));
    }

    @Test
    public void M15_issueStockForTheRequest() {
        TeknikServisActivityJava a = list();
        TeknikServisDetayMainActivity d = detail(a, 0);
        tab(d, 3);
        TeknikStokFragment f = fragment(d, TeknikStokFragment.class);
        ListView stok = f.getView().findViewById(R.id.lstView);
        // A freshly opened request has an empty stock list, but the adapter being set shows that
        // the load has finished.
        waitUntil("the stock list", () -> stok.getAdapter() != null && rows(stok).isEmpty());
        click(f.getView().findViewById(R.id.lay_img_tv));
        Spinner depo = f.getView().findViewById(R.id.searchSpinner);
        waitUntil("the depots", () -> depo.getAdapter().getCount() > 1);
        depo.setSelection(1);                                                       // Teknik Depo
        idle();
        // Choosing a depot on the stock tab starts the stock form.
        TeknikServisStokActivityJava fis = follow(d, TeknikServisStokActivityJava.class);
        Spinner teslim = fis.findViewById(R.id.spn_teslimAlan);
        // The receiving-staff list must hold its four entries before the save, or the form would
        // be saved without them.
        waitUntil("the staff", () -> teslim.getAdapter() != null && teslim.getAdapter().getCount() == 4);
        click(fis.findViewById(R.id.btnKaydet));
        Intent malzemeler = next(fis);
        while (malzemeler.getComponent().getClassName().equals(TeknikServisStokActivityJava.class.getName())) malzemeler = next(fis);  // the depot pick, told twice
        // The extra tells the materials screen that it was opened for a technical-service request.
        assertTrue(malzemeler.getBooleanExtra("fromTeknikServis", false));
        StokMalzemeActivityJava m = start(StokMalzemeActivityJava.class, malzemeler);
        Spinner filtre = m.findViewById(R.id.spnMalzemeFiltre);
        waitUntil("the material filters", () -> filtre.getAdapter() != null && filtre.getAdapter().getCount() > 0);
        ListView l = m.findViewById(R.id.lstView);
        type(m, R.id.edtStokArama, "Klima");
        click(m.findViewById(R.id.btnAramaYap));                                    // "Arama Yap" in the request's depot
        // The first search is limited to the request's depot and finds one row.
        assertTrue(waitRows(l, 1).get(0).startsWith("Klima filtresi"));
        click(m.findViewById(R.id.btnAra));
        // The second search button widens the search to two rows, with Klima filtresi still first.
        assertTrue(waitRows(l, 2).get(0).startsWith("Klima filtresi"));
        tapRow(l, 0);
        Dialog p = dialog();
        click(p.findViewById(R.id.kaydet));
        // Saving with an empty quantity is refused with a toast before anything is sent.
        assertEquals("Miktar Boş olamaz", toast());
        ((TextView) p.findViewById(R.id.edtMiktar)).setText("2");
        click(p.findViewById(R.id.kaydet));
        waitUntil("the answer", () -> texts(dialog().getWindow().getDecorView()).contains("Başarıyla eklendi."));
        // The request is opened again from the list, so the stock tab reads the issued item back
        // from the server rather than from memory.
        TeknikServisDetayMainActivity again = detail(a, 0);                         // read again
        tab(again, 3);
        ListView l2 = fragment(again, TeknikStokFragment.class).getView().findViewById(R.id.lstView);
        assertTrue(waitRows(l2, 1).get(0).contains("Malzeme Adı: Klima filtresi | Miktar: 2 | Birim: Adet | Fiyat: 150"));
    }

    @Test
    public void M15_failedDepotLoadLeavesTheStockListShown() {
        TeknikServisDetayMainActivity d = detail(list(), 0);
        // Tab 1 is opened and its loads finish under the default executor before the executor is
        // swapped, so only the loads started by the next tab change are queued.
        tab(d, 1);
        settle();
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // Selecting page 2 also makes the pager create page 3, the stock tab, because the pager
        // keeps a neighbouring page on each side.
        tab(d, 2);                                                               // the stock tab is made
        // The first queued task is the stock list, which runs while the server is still up; the
        // depot load runs after the stop and fails.
        tasks.runNext();                                                         // the stock list loads
        server.stop();                                                           // the depots do not
        tasks.runAll();
        idle();
        ListView stok = fragment(d, TeknikStokFragment.class).getView().findViewById(R.id.lstView);
        assertTrue("the stock list", stok.getAdapter() != null && rows(stok).isEmpty());
    }
}
