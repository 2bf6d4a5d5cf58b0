/*
 * Checks the treatment application screen opened from CardTestBase's clinic card. Covered are
 * searching by application state and date range, scanning an order number, applying, cancelling,
 * copying planned times, the PDF book, and editing an order. search sets the state spinner, clears
 * the list's adapter and presses search, so waitRows sees only the new result. Tests then tick
 * rows through fresh adapter views and press the screen's buttons. Server changes persist across
 * searches within a test, so counts taken after an action show what the server now holds.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireTedaviUygulamaActivity;
import com.dorrimex.fonethbysweb.ui.Activity.HemsirelikTedaviUygulamaDetay;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireTedaviUygulamaActivityJava;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D22–D27: the treatments to apply of today (Tedavi Uygulama) from the clinic card. */
public class TedaviUygulamaTest extends CardTestBase {

    /**
     * The drug names that begin the row texts, as names extracts them.
     */
    static final String PARASETAMOL = "Parasetamol 500 mg tablet", SERUM = "İzotonik sodyum klorür 500 ml";

    @Test
    public void D22_filtersByApplicationStateAndScannedOrderNo() {
        HemsireTedaviUygulamaActivity t = treatments();
        // Position 1 of the state spinner lists applied orders: one, the serum.
        List<String> applied = search(t, 1, 1);
        assertTrue(applied.toString(), applied.get(0).startsWith(SERUM) && applied.get(0).contains("Uygulandı"));
        // Position 0 lists the two not-yet-applied orders, both paracetamol.
        assertEquals(Arrays.asList(PARASETAMOL, PARASETAMOL), names(search(t, 0, 2)));

        click(t.findViewById(R.id.txtCamButton));
        // The camera button starts a scanner for a result; its class is recognised by the end of
        // its name.
        ShadowActivity.IntentForResult camera = shadowOf(t).getNextStartedActivityForResult();
        assertTrue(camera.intent.getComponent().getClassName().endsWith(".CaptureActivity"));
        // Delivering the result as the scanner would; the screen puts the number in the order
        // field and searches again.
        shadowOf(t).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "7300102"));
        assertEquals("7300102", text(t, R.id.edtOrderNo));
        // Only the serum order's row remains for that number.
        waitUntil("the order of the scanned number", () -> names(rows(list(t))).equals(Arrays.asList(SERUM)));
    }

    @Test
    public void D22_moreThanTenDaysIsRefused() {
        HemsireTedaviUygulamaActivity t = treatments();
        ((TextView) t.findViewById(R.id.txtTarih1)).setText("1.1.2020");
        // A start date far before the end date breaks the ten-day limit.
        click(t.findViewById(R.id.btnUygulamaAra));
        waitSnackbar(t, "İki tarih arası 10 günden fazla olamaz.");
    }

    @Test
    public void D23_appliesCheckedTreatment() {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 0, 2);
        check(t, 0);
        Dialog popup = applyPopup(t);
        type(popup, R.id.edt_miktar, "1");
        ((Spinner) popup.findViewById(R.id.spinner_saat)).setSelection(8);
        click(popup.findViewById(R.id.kaydet));
        waitSnackbar(t, " Tedavi uygulandı. ");
        // The applied order leaves the not-applied list, 2 becoming 1.
        waitUntil("the list without the applied one", () -> rows(list(t)).size() == 1);
        // Applied now holds the serum and the paracetamol just applied: 1 + 1 = 2.
        assertEquals(Arrays.asList(SERUM, PARASETAMOL), names(search(t, 1, 2)));
    }

    @Test
    public void D23_amountMustBeGivenAndAtMostOne() {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 0, 2);
        check(t, 0);
        // An empty amount is refused first.
        click(applyPopup(t).findViewById(R.id.kaydet));
        waitSnackbar(t, "Lütfen miktar giriniz.");
        Dialog popup = applyPopup(t);
        // 1.5 is above the limit of 1.
        type(popup, R.id.edt_miktar, "1.5");
        click(popup.findViewById(R.id.kaydet));
        waitSnackbar(t, "miktar 1'den büyük olamaz.");
        popup = applyPopup(t);
        type(popup, R.id.edt_miktar, ".");                                  // no number counts as not given
        click(popup.findViewById(R.id.kaydet));
        waitSnackbar(t, "Lütfen miktar giriniz.");
        // After three refusals, both orders are still unapplied.
        assertEquals("nothing applied", 2, search(t, 0, 2).size());
    }

    /** A row reused for the next order shows that order's own tick, not the one ticked before. */
    @Test
    public void D23_reusedRowShowsItsOwnOrdersTick() {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 0, 2);
        View row = list(t).getAdapter().getView(0, null, list(t));
        row.findViewById(R.id.checkBox).performClick();
        // Position 1 is built by reusing the ticked row as its convertView, as a scrolling list
        // does.
        CheckBox next = list(t).getAdapter().getView(1, row, list(t)).findViewById(R.id.checkBox);
        assertFalse("the second order is not ticked", next.isChecked());
    }

    @Test
    public void D24_cancelsCheckedApplication() {
        HemsireTedaviUygulamaActivity t = treatments();
        // The one applied order, the serum.
        search(t, 1, 1);
        check(t, 0);
        click(t.findViewById(R.id.btn_tedavi_iptal));
        waitSnackbar(t, "Tedavi iptal edildi.");
        // The list layout is hidden once no row is left.
        waitUntil("no applied treatment left", () -> t.findViewById(R.id.lay_list).getVisibility() == View.GONE);
        // The cancelled serum returns to not applied: 2 + 1 = 3.
        assertTrue(names(search(t, 0, 3)).contains(SERUM));
    }

    @Test
    public void D25_plannedTimeCopiedToAllApplies() {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 0, 2);
        click(t.findViewById(R.id.btn_saat_aktar));
        // After the copy, the not-applied search finds nothing and says so with a toast.
        waitUntil("the reloaded list is empty", () -> "Tedavi Bulunamadı!".equals(ShadowToast.getTextOfLatestToast()));
        // All three orders now count as applied.
        assertEquals(3, search(t, 1, 3).size());
    }

    @Test
    public void D26_treatmentBookPdf() {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 0, 2);
        // menu picks the options item with this title.
        menu(t, "PDF Göster");
        View pdf = t.findViewById(R.id.pdfView);
        // The PDF view holds one text giving a page count of 1 to 9.
        waitUntil("the treatment book", () -> texts(pdf).size() == 1 && texts(pdf).get(0).matches("PDF: [1-9] sayfa"));
        // The treatment list is hidden while the PDF shows.
        assertEquals(View.GONE, t.findViewById(R.id.tedavi_uygulama_layout).getVisibility());
    }

    /** wiring 1.2, 1.3: the order opened is saved under its ids, with the referral, a valid start time, and shows so again. */
    @Test
    public void D27_editedOrderIsSavedUnderItsIds() throws Exception {
        HemsireTedaviUygulamaActivity t = treatments();
        search(t, 1, 1);
        // The detail of the one applied order, the serum.
        HemsirelikTedaviUygulamaDetay d = detail(t);
        assertEquals(SERUM, text(d, R.id.txtTedaviAdi));
        assertEquals("1x1", text(d, R.id.txtDoz));
        // The change button is pressed before the fields are typed and saved.
        click(d.findViewById(R.id.btnDegistir));
        type(d, R.id.txtDoz, "3x1");
        type(d, R.id.txtAciklama, "Tok karnına");
        click(d.findViewById(R.id.btnKaydet));
        waitUntil("the detail closes", d::isFinishing);
        // serverRecord reads the stored order straight from the server.
        JSONObject order = serverRecord("Stok/EOrder/getKayit/3003");
        assertEquals("3x1", order.getString("doz"));
        assertEquals("Tok karnına", order.getString("aciklama"));
        // The referral, stock and store ids must carry over unchanged from the order opened.
        assertEquals(8001, order.getJSONObject("birimSevk").getLong("id"));
        assertEquals(62, order.getJSONObject("stok").getLong("id"));
        assertEquals(51, order.getJSONObject("depo").getLong("id"));
        // The start time is sent as today's date with a full time.
        assertTrue(order.getString("baslangicTarihi"), order.getString("baslangicTarihi").matches(today() + " \\d\\d:\\d\\d:\\d\\d"));
        ((Spinner) t.findViewById(R.id.spnOrderDurum)).setSelection(0);         // the edit sends the order as not approved
        search(t, 1, 1);
        // The reopened detail shows the saved dose.
        assertEquals("3x1", text(detail(t), R.id.txtDoz));
    }

    /** A tap on the first row's drug name opens its detail. */
    static HemsirelikTedaviUygulamaDetay detail(HemsireTedaviUygulamaActivity t) {
        // A fresh view of row 0; its drug-name label is the starting point for finding the
        // clickable view.
        View v = list(t).getAdapter().getView(0, null, list(t)).findViewById(R.id.txtTedaviAdi);
        while (!v.isClickable()) v = (View) v.getParent();
        // The row starts the detail through the application, so the intent is taken from the
        // application's shadow rather than the screen's.
        v.performClick();
        return start(HemsirelikTedaviUygulamaDetay.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    HemsireTedaviUygulamaActivity treatments() {
        return card(clinicCard(), "Tedavi Uygulama", HemsireTedaviUygulamaActivityJava.class);
    }

    static ListView list(Activity t) {
        return t.findViewById(R.id.lstUygulamalar);
    }

    /** Searches today's orders with this application state (spinner position) and waits for n rows. */
    static List<String> search(Activity t, int uygulamaDurumu, int n) {
        ((Spinner) t.findViewById(R.id.spnUygulamaDurum)).setSelection(uygulamaDurumu);
        ListView list = list(t);
        // Clearing the adapter makes waitRows wait for this search's rows, not the previous
        // result.
        list.setAdapter(null);
        click(t.findViewById(R.id.btnUygulamaAra));
        return waitRows(list, n);
    }

    static void check(Activity t, int row) {
        // The tick is made on a row view that is then discarded, so the later buttons see it only
        // if the screen keeps it outside the view.
        list(t).getAdapter().getView(row, null, list(t)).findViewById(R.id.checkBox).performClick();
    }

    static Dialog applyPopup(Activity t) {
        click(t.findViewById(R.id.btn_tedavi_uyg));
        // Each call opens a new popup, which is why D23 reopens it after every refusal.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly, without the focus request the Activity version in the base class
     * makes.
     */
    static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    static List<String> names(List<String> rows) {
        // Changes the caller's list in place, keeping the text before the first " | ":
        // "Parasetamol 500 mg tablet | ..." gives the drug name.
        rows.replaceAll(r -> r.split(" \\| ")[0]);
        return rows;
    }
}
