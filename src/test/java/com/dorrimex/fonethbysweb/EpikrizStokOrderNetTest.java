/*
 * Runs the inpatient card's sub-screens against the .NET server. Each test logs in as the .NET
 * doctor and opens the card for visit 7001 through card(), then taps one tile and follows into the
 * screen under test. Rows, dialogs and pages are read and picked through the static helpers of
 * EpikrizStokOrderTest, so both server variants drive the screens the same way. orders() and
 * stockOfDahiliyeServis() wrap the two search flows that several tests repeat, and
 * newOrderOnPage() opens the new e-Order form on a chosen tab.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.EpikrizNetDetayActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorOrderActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EpikrizActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacMuadilActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.StokMalzemeActivityNet;
import com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment.EOrderTedavi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Patient sub-screens on the .NET server, reached from the inpatient card K2. */
public class EpikrizStokOrderNetTest extends SessionTestBase {
    /**
     * Returns true so the base class sets the session up for the .NET server, which the Net
     * activities opened below work against.
     */
    @Override
    protected boolean net() { return true; }

    <T extends Activity> T card(String title, Class<T> cls) {
        // Logs in first, because the card is started straight from an Intent rather than reached
        // through the menu.
        loginToMenu("netdoktor", "NetDoktor.123");
        // Carries the same extras that the Java test's k2() passes, so both variants open the card
        // of patient 5001, visit 7001.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KlinikDetayActivityNet.class)
                .putExtra("klinikId", "8001").putExtra("birimSevkId", "8001").putExtra("hastaGelisId", "7001")
                .putExtra("adiSoyadi", "Ali Deneme").putExtra("hastaId", "5001").putExtra("isFromSpeech", "")
                .putExtra("klinik_Id", "9001");
        KlinikDetayActivityNet k = start(KlinikDetayActivityNet.class, i);
        // T8001 showing in the protocol number means the card's data has arrived, and only then is
        // a tile tapped.
        waitUntil("patient card", () -> EpikrizStokOrderTest.text(k, R.id.txtProtokolNo).contains("T8001"));
        // Taps the tile whose title matches, then returns the activity of the requested class that
        // the tap starts.
        tap(k.findViewById(R.id.recycler_view), title);
        return follow(k, cls);
    }

    @Test
    public void D52_epicrisisDetailOnNet() {
        EpikrizActivityNet e = card("Epikriz", EpikrizActivityNet.class);
        // rows() waits until the list holds exactly one epicrisis, and that row is picked.
        EpikrizStokOrderTest.pick(EpikrizStokOrderTest.rows(e, R.id.lstLabSonuclari, 1), 0);
        EpikrizNetDetayActivity d = follow(e, EpikrizNetDetayActivity.class);
        // The complaint filling in marks the end of the detail load, so the discharge result is
        // read right after without a wait of its own.
        waitUntil("details", () -> EpikrizStokOrderTest.text(d, R.id.txtYakinma).equals("Karın ağrısı"));
        assertEquals("Şifa ile taburcu", EpikrizStokOrderTest.text(d, R.id.txtSonucTaburcuOlurken));
    }

    @Test
    public void D52_rowShownAfterAFailedReloadOpensItsEpicrisis() {
        EpikrizActivityNet e = card("Epikriz", EpikrizActivityNet.class);
        ListView l = EpikrizStokOrderTest.rows(e, R.id.lstLabSonuclari, 1);
        server.stop();                                                     // the reload fails
        // The reload is clicked and allowed to run through to its failure before the old row is
        // picked.
        click(e.findViewById(R.id.btnSorgula));
        settle();
        EpikrizStokOrderTest.pick(l, 0);                                   // the row still shown
        // The detail intent still carries EpiId 4202, so the row kept its own record after the
        // failed reload.
        assertEquals("4202", next(e).getStringExtra("EpiId"));
    }

    @Test
    public void D56_D57_ordersListedAndStoppedOnNet() {
        DoktorOrderActivityNet o = card("E-Order", DoktorOrderActivityNet.class);
        ((TextView) o.findViewById(R.id.txtTarih1)).setText("15.01.2025");
        ((TextView) o.findViewById(R.id.txtTarih2)).setText("15.01.2025");
        // Both date fields are set to 15.01.2025, so one day is searched. Spinner positions 0 and
        // 1 give state Aktif and type Malzeme, which has no orders that day.
        assertEquals(0, orders(o, 0, 1).size());                                // Aktif, Malzeme
        // The two active drug orders are kept here so the list can be compared after one of them
        // is stopped.
        List<String> aktif = orders(o, 0, 0);                                   // Aktif, İlaç
        assertEquals(2, aktif.size());
        // Picking row 0 opens its order dialog, and the stop button pressed next belongs to that
        // dialog.
        EpikrizStokOrderTest.pick(EpikrizStokOrderTest.rows(o, R.id.lstHastalarim, 2), 0);
        click(EpikrizStokOrderTest.dialog().findViewById(R.id.btn_tedavi_durdur));
        waitSnackbar(o, "Tedavi durduruldu.");
        // After the stop, the active list must be exactly the old second row, so only the first
        // order left it.
        assertEquals(aktif.subList(1, 2), orders(o, 0, 0));
        // State position 1 lists the stopped orders. row() joins a row's texts with " | ", so the
        // one stopped row must end with a last text of 1.
        List<String> durduruldu = orders(o, 1, 0);
        assertEquals(1, durduruldu.size());
        assertTrue(durduruldu.get(0).endsWith("| 1"));
    }

    /** After a stop the orders shown stay, and a shown row still opens its own order. */
    @Test
    public void D57_shownRowOpensItsOrderAfterTheStopOnNet() {
        DoktorOrderActivityNet o = card("E-Order", DoktorOrderActivityNet.class);
        ((TextView) o.findViewById(R.id.txtTarih1)).setText("15.01.2025");
        ((TextView) o.findViewById(R.id.txtTarih2)).setText("15.01.2025");
        // Loads the two active drug orders into lstHastalarim before one of them is stopped.
        assertEquals(2, orders(o, 0, 0).size());                                // Aktif, İlaç
        ListView l = o.findViewById(R.id.lstHastalarim);
        // The ListView object is kept and reused after the stop, not looked up again.
        EpikrizStokOrderTest.pick(l, 0);
        click(EpikrizStokOrderTest.dialog().findViewById(R.id.btn_tedavi_durdur));
        waitSnackbar(o, "Tedavi durduruldu.");
        // Row 1 of that same view must open the second order, Sefazolin, and not the order that
        // was stopped.
        EpikrizStokOrderTest.pick(l, 1);
        assertEquals("Sefazolin 1 g flakon", ((TextView) EpikrizStokOrderTest.dialog().findViewById(R.id.txtTedaviAdi)).getText().toString());
    }

    /** Searches the orders with this state and type (spinner positions): the rows, none on "Order Bulunamadı!". */
    static List<String> orders(DoktorOrderActivityNet o, int durum, int tur) {
        ((Spinner) o.findViewById(R.id.spnDurumFiltre)).setSelection(durum);
        ((Spinner) o.findViewById(R.id.spnOrderTuruFiltre)).setSelection(tur);
        ListView l = o.findViewById(R.id.lstHastalarim);
        // The adapter from before the click and the toast count mark what the search changes. A
        // new adapter means rows arrived, and a new toast with the old adapter means none were
        // found.
        Object before = l.getAdapter();
        int toasts = ShadowToast.shownToastCount();
        click(o.findViewById(R.id.btnOrderAra));
        // Waiting on either sign keeps the wait from hanging when the search finds nothing.
        waitUntil("the orders", () -> l.getAdapter() != before || ShadowToast.shownToastCount() > toasts);
        List<String> rows = new ArrayList<>();
        // An unchanged adapter is accepted only together with the not-found toast, and then an
        // empty list is returned instead of the old rows.
        if (l.getAdapter() == before) assertEquals("Order Bulunamadı!", ShadowToast.getTextOfLatestToast());
        else for (int i = 0; i < l.getAdapter().getCount(); i++) rows.add(EpikrizStokOrderTest.row(l, i));
        return rows;
    }

    @Test
    public void D53_materialUseOnNet() {
        StokMalzemeActivityNet s = stockOfDahiliyeServis();
        // The search in stockOfDahiliyeServis must give exactly one stock row.
        ListView l = EpikrizStokOrderTest.rows(s, R.id.lstView, 1);
        EpikrizStokOrderTest.pick(l, 0);
        // Uses 2 of the item. The wait below expects the row to come to read 18 / Kutu.
        EpikrizStokOrderTest.typeIn(EpikrizStokOrderTest.dialog(), R.id.edtMiktar, "2");
        click(EpikrizStokOrderTest.dialog().findViewById(R.id.kaydet));
        waitSnackbar(s, "Başarılı bir şekilde kayıt gerçekleşti.");
        // Polls the row text, because the list is read again after the snackbar.
        waitUntil("18 left", () -> EpikrizStokOrderTest.row(l, 0).contains("18 / Kutu"));
    }

    /** The Stok ve Malzeme screen with the stock of Dahiliye Servis Deposu (53) searched. */
    private StokMalzemeActivityNet stockOfDahiliyeServis() {
        StokMalzemeActivityNet s = card("Stok ve Malzeme", StokMalzemeActivityNet.class);
        Spinner depo = s.findViewById(R.id.spnDepoFiltre);
        // All three depots must be loaded before position 2 is picked. The two material groups
        // must then be in place before the search is clicked.
        waitUntil("depots", () -> depo.getAdapter() != null && depo.getAdapter().getCount() == 3);
        depo.setSelection(2);
        Spinner malzeme = s.findViewById(R.id.spnMalzemeFiltre);
        waitUntil("groups", () -> malzeme.getAdapter() != null && malzeme.getAdapter().getCount() == 2);
        click(s.findViewById(R.id.btnAra));
        // Returns without waiting for rows, so callers use rows() to wait for them.
        return s;
    }

    /** The equivalents of a stock row are asked for in the depot picked (Dahiliye Servis Deposu, 53). */
    @Test
    public void D54_equivalentDrugsAskedForInThePickedDepotOnNet() throws Exception {
        StokMalzemeActivityNet s = stockOfDahiliyeServis();
        // Long-presses the single stock row and picks Muadil İlaç from its context menu.
        EpikrizStokOrderTest.longPick(EpikrizStokOrderTest.rows(s, R.id.lstView, 1), 0, "Muadil İlaç");
        IlacMuadilActivityNet m = follow(s, IlacMuadilActivityNet.class);
        assertTrue(EpikrizStokOrderTest.row(EpikrizStokOrderTest.rows(m, R.id.lstMuadil, 2), 0).contains("Asetaminofen 500 mg tablet"));
        // The filter text also serves as the failure message. It must start with
        // stokId=61&depoId=53&, tying the query to the depot that was picked.
        assertTrue(m.serviceFilter("61"), m.serviceFilter("61").startsWith("stokId=61&depoId=53&"));
    }

    /** The new e-Order form, turned to page n. */
    private EOrderTedavi newOrderOnPage(int n) {
        DoktorOrderActivityNet o = card("E-Order", DoktorOrderActivityNet.class);
        // Only the depot spinner getting an adapter is waited for before the add button is
        // pressed.
        waitUntil("depots", () -> ((Spinner) o.findViewById(R.id.spnDepoFiltre)).getAdapter() != null);
        click(o.findViewById(R.id.btnOrderEkle));
        EOrderTedavi t = follow(o, EOrderTedavi.class);
        ((ViewPager) t.findViewById(R.id.viewpager)).setCurrentItem(n);
        idle();
        return t;
    }

    /** A search for one's own drug by a name with a space finds it. */
    @Test
    public void D64_ownDrugFoundByANameWithASpaceOnNet() {
        EOrderTedavi t = newOrderOnPage(2);
        View kendi = EpikrizStokOrderTest.page(t, 2);
        ListView l = kendi.findViewById(R.id.lstView);
        // The own-drug tab starts with one entry.
        waitUntil("own drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 1);
        // The old adapter marks the change that the search must cause.
        Object before = l.getAdapter();
        ((TextView) kendi.findViewById(R.id.edtStokArama)).setText("Levotiroksin 50");
        click(kendi.findViewById(R.id.btnAramaYap));
        waitUntil("the found drug", () -> l.getAdapter() != before);
        // A term with a space in it, Levotiroksin 50, must still find the Levotiroksin 50 mcg row.
        assertTrue(EpikrizStokOrderTest.row(l, 0).contains("Levotiroksin 50 mcg"));
    }

    /** The equivalents of a frequent drug are those of its stock item. */
    @Test
    public void D54_equivalentDrugsOfAFrequentDrugOnNet() throws Exception {
        EOrderTedavi t = newOrderOnPage(1);
        ListView l = EpikrizStokOrderTest.page(t, 1).findViewById(R.id.lstView);
        // Page 1, the frequent-drug tab, lists two drugs. Its first one is long-pressed for Muadil
        // İlaç, and two equivalents are expected with Asetaminofen first.
        waitUntil("frequent drugs", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
        EpikrizStokOrderTest.longPick(l, 0, "Muadil İlaç");
        IlacMuadilActivityNet m = follow(t, IlacMuadilActivityNet.class);
        assertTrue(EpikrizStokOrderTest.row(EpikrizStokOrderTest.rows(m, R.id.lstMuadil, 2), 0).contains("Asetaminofen 500 mg tablet"));
    }
}
