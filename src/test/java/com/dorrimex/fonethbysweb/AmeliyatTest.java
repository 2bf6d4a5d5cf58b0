/*
 * Runs the surgery screens end to end against a test server, using helpers from CardTestBase. Each
 * test opens a screen from a patient card, waits for list rows, picks one, follows the activity
 * that is started, and then checks the views or the record the server stored. Some tests stop the
 * server to check what a failed request leaves on screen. The helpers at the end chain the common
 * steps: surgery() opens the first surgery, checklist() opens its anaesthesia form, and
 * firstRequest() opens the single request.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AnesteziGuvenlikFormuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatFormDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatIstekActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AmeliyatIstekFormuActivityJava;

import org.json.JSONObject;
import org.junit.Test;

/** D35–D40: surgeries and the anaesthesia checklist (clinic card), surgery requests (polyclinic card). */
public class AmeliyatTest extends CardTestBase {

    /**
     * Rows read "name | number | date | time". The detail loads asynchronously, so the test waits
     * for the surgery note before checking the other fields.
     */
    @Test
    public void D35_D36_surgeryListedAndShown() {
        AmeliyatActivityJava a = card(clinicCard(), "Ameliyat", AmeliyatActivityJava.class);
        ListView list = a.findViewById(R.id.ameliyatListview);
        assertEquals("Ali Deneme | 7001 | 16.01.2025 | 11:00", waitRows(list, 1).get(0));
        pick(list, 0);
        AmeliyatDetayActivityJava d = follow(a, AmeliyatDetayActivityJava.class);
        waitUntil("the surgery", () -> text(d, R.id.txtAmeliyatNotu).equals("Kasık fıtığı onarımı yapıldı."));
        assertEquals("Ameliyathane : Ameliyathane 1", text(d, R.id.txtAmeliyathane));
        assertEquals("Ameliyat Şekli : Elektif", text(d, R.id.txtAmeliyatSekli));
        assertEquals("Asa Skoru : ASA II", text(d, R.id.txtAsaSkoru));
    }

    /** A row still shown after a failed reload opens its own surgery. */
    @Test
    public void D35_rowShownAfterFailedReloadOpensItsSurgery() {
        AmeliyatActivityJava a = card(clinicCard(), "Ameliyat", AmeliyatActivityJava.class);
        ListView list = a.findViewById(R.id.ameliyatListview);
        waitRows(list, 1);
        server.stop();                                                      // the reload cannot reach the server
        click(a.findViewById(R.id.btnSorgula));
        // Waiting for the error Snackbar makes sure the failed reload has finished before the kept
        // row is picked, and that row must still open surgery 8511.
        waitSnackbarStartingWith(a, "Hata:");
        pick(list, 0);
        assertEquals("8511", next(a).getStringExtra("ameliyatId"));
    }

    /** The checklist saves what its pages show: spinner positions (not texts, not always "1"), the allergy under its name. */
    @Test
    public void D37_checklistLoadedChangedAndSaved() throws Exception {
        AmeliyatDetayActivityJava d = surgery();
        AnesteziGuvenlikFormuActivity f = checklist(d);
        // The stored record loads with position 1 in these three spinners, which gives a known
        // starting point before they are changed.
        assertEquals(1, position(f, R.id.sp_maskevar));
        assertEquals(1, position(f, R.id.sp_ilaclarhazir));
        assertEquals(1, position(f, R.id.sp_asaFiziksel));
        select(f, R.id.sp_maskevar, 0);
        select(f, R.id.sp_bilinenAlerji, 1);
        select(f, R.id.sp_asaFiziksel, 2);
        select(f, R.id.sp_mandren, 1);
        type(f, R.id.edt_ilacOykusu, "Aspirin kullanıyor");
        type(f, R.id.edt_anormalMuayene, "Boyun hareketi kısıtlı");
        select(f, R.id.sp_ekHastalik, 1);
        for (int id : new int[]{R.id.sp_aspirasyonRiski, R.id.sp_yardimciKisi}) assertEquals(2, ((Spinner) f.findViewById(id)).getCount());    // Hayır, Evet
        click(f.findViewById(R.id.btnEkle));
        waitUntil("the form closes", f::isFinishing);
        // Each spinner is saved as its position number: for example, sp_asaFiziksel set to 2 gives
        // asaFizikselDurumu 2. The untouched fields keep their loaded value of 1.
        JSONObject saved = serverRecord("Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/8511");
        assertEquals(0, saved.getInt("havayoluMaske"));
        assertEquals(1, saved.getInt("bilinenAlerjisi"));
        assertEquals(2, saved.getInt("asaFizikselDurumu"));
        assertEquals(1, saved.getInt("ilaclarHazir"));
        assertEquals(1, saved.getInt("yardimciKisiVar"));
        assertEquals(1, saved.getInt("havayoluMandren"));
        assertEquals("Aspirin kullanıyor", saved.getString("ilacKullanimOykusuAciklama"));
        assertEquals("Boyun hareketi kısıtlı", saved.getString("anormalMuayeneBulgulari"));
        // Reopening the form loads the saved record, so each spinner must come back at the chosen
        // position and the text at what was typed.
        AnesteziGuvenlikFormuActivity again = checklist(d);
        assertEquals(0, position(again, R.id.sp_maskevar));
        assertEquals(1, position(again, R.id.sp_bilinenAlerji));
        assertEquals(2, position(again, R.id.sp_asaFiziksel));
        assertEquals(1, position(again, R.id.sp_mandren));
        assertEquals(1, position(again, R.id.sp_ekHastalik));
        assertEquals("Aspirin kullanıyor", text(again, R.id.edt_ilacOykusu));
    }

    @Test
    public void D37_textTypedLastIsSaved() throws Exception {
        // The text is the last input before saving, so the saved value must be read at save time
        // rather than on a later spinner change.
        AnesteziGuvenlikFormuActivity f = checklist(surgery());
        type(f, R.id.edt_anormalMuayene, "Ağız açıklığı dar");              // no choice made after it
        click(f.findViewById(R.id.btnEkle));
        waitUntil("the form closes", f::isFinishing);
        assertEquals("Ağız açıklığı dar", serverRecord("Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/8511").getString("anormalMuayeneBulgulari"));
    }

    /** The helper-person answer is shown as loaded (Evet) and saved as changed. */
    @Test
    public void D37_helperPersonShownAndSaved() throws Exception {
        AmeliyatDetayActivityJava d = surgery();
        AnesteziGuvenlikFormuActivity f = checklist(d);
        // The loaded "Evet" shows as position 1; changing it to 0 must reach yardimciKisiVar.
        assertEquals(1, position(f, R.id.sp_yardimciKisi));
        select(f, R.id.sp_yardimciKisi, 0);
        click(f.findViewById(R.id.btnEkle));
        waitUntil("the form closes", f::isFinishing);
        assertEquals(0, serverRecord("Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/8511").getInt("yardimciKisiVar"));
    }

    /** The aspiration risk chosen is saved and shown again. */
    @Test
    public void D37_aspirationRiskSavedAndShown() throws Exception {
        AmeliyatDetayActivityJava d = surgery();
        AnesteziGuvenlikFormuActivity f = checklist(d);
        select(f, R.id.sp_aspirasyonRiski, 1);
        click(f.findViewById(R.id.btnEkle));
        waitUntil("the form closes", f::isFinishing);
        assertEquals(1, serverRecord("Ameliyat/AnesteziGuvenlikKontrol/getKayitByAmeliyatId/8511").getInt("aspirasyonRiski"));
        // A freshly opened form must show the saved risk again.
        assertEquals(1, position(checklist(d), R.id.sp_aspirasyonRiski));
    }

    @Test
    public void D37_unsentChecklistStaysOpen() {
        AnesteziGuvenlikFormuActivity f = checklist(surgery());
        server.stop();                                                      // the save cannot reach the server
        click(f.findViewById(R.id.btnEkle));
        // settle lets the failed save run to its end; the form has to stay open so the input is
        // not lost.
        settle();
        assertFalse("the form stays open", f.isFinishing());
    }

    @Test
    public void D38_D39_surgeryRequestListedAndShown() {
        AmeliyatFormDetayActivityJava d = firstRequest(requests(), "Ali Deneme | 250001 | 16.01.2025 | 09:00");
        assertEquals("Ameliyat tarihi : 20.01.2025 10:00:00", text(d, R.id.txtAmeliyatTarihi));
        // Only the room and bed at the end of the text are checked here.
        assertTrue(text(d, R.id.txtYatakOda).endsWith("AMH-1 - 1"));
    }

    /** A row still shown after a failed reload opens its own request. */
    @Test
    public void D38_rowShownAfterFailedReloadOpensItsRequest() {
        AmeliyatIstekFormuActivityJava r = requests();
        ListView list = r.findViewById(R.id.ameliyatListview);
        waitRows(list, 1);
        server.stop();                                                      // the reload cannot reach the server
        click(r.findViewById(R.id.btnSorgula));
        waitSnackbarStartingWith(r, "Sunucuyla bağlantı kurulamıyor.");
        pick(list, 0);
        assertEquals("8711", next(r).getStringExtra("ameliyatId"));
    }

    /** For a visit with no request yet (Selin Deneyen's), found again under the list's default filter "Hasta", with the bed chosen (D39). */
    @Test
    public void D40_requestCreatedForOperatingRoomBed() {
        AmeliyatIstekFormuActivityJava r = card(selinsCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityJava.class);
        // The empty-list notice confirms this visit has no request yet.
        waitSnackbar(r, "Ameliyat Bilgisi Bulunamadı!");
        click(r.findViewById(R.id.btnAmeliyatEkle));
        AmeliyatIstekActivityJava e = follow(r, AmeliyatIstekActivityJava.class);
        Spinner beds = e.findViewById(R.id.yatakNoSpinner);
        // Exactly two beds are expected; selection 1 is the second bed, which the listing later
        // shows as "AMH-1 - 2".
        waitUntil("the beds of the operating room", () -> beds.getAdapter() != null && beds.getAdapter().getCount() == 2);
        beds.setSelection(1);
        // Opening the first operation slot loads its spinner, and the test waits for its two
        // entries below.
        click(e.findViewById(R.id.imgAme1));
        Spinner makro = e.findViewById(R.id.ameliyat1Spinner);
        waitUntil("the operations", () -> makro.getAdapter() != null && makro.getAdapter().getCount() == 2);
        // Dates and times are set directly on the views; the new row must later read 22.01.2025 |
        // 09:15.
        for (int id : new int[]{R.id.txtIstekTarih, R.id.txtAmeliyatTarih, R.id.txtBaslangicTarih}) ((TextView) e.findViewById(id)).setText("22.01.2025");
        for (int id : new int[]{R.id.txtIstekSaat, R.id.txtAmeliyatSaat, R.id.txtBaslangicSaat}) ((TextView) e.findViewById(id)).setText("09:15");
        e.findViewById(R.id.checkBoxKan).performClick();
        click(e.findViewById(R.id.btnEkle));
        waitSnackbar(e, "Başarılı bir şekilde kayıt gerçekleşti.");
        // Reopening the list under its default filter must find the request just created, with its
        // bed.
        AmeliyatFormDetayActivityJava d = firstRequest(card(selinsCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityJava.class), "Selin Deneyen | 251601 | 22.01.2025 | 09:15");
        assertEquals("OdaItem - Yatak : AMH-1 - 2", text(d, R.id.txtYatakOda));
    }

    /** The operation chosen in a slot after its list loaded is the one requested. */
    @Test
    public void D40_chosenOperationRequested() throws Exception {
        AmeliyatIstekFormuActivityJava r = card(selinsCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityJava.class);
        click(r.findViewById(R.id.btnAmeliyatEkle));
        AmeliyatIstekActivityJava e = follow(r, AmeliyatIstekActivityJava.class);
        Spinner beds = e.findViewById(R.id.yatakNoSpinner);
        waitUntil("the beds of the operating room", () -> beds.getAdapter() != null && beds.getAdapter().getCount() == 2);
        click(e.findViewById(R.id.imgAme1));
        Spinner makro = e.findViewById(R.id.ameliyat1Spinner);
        waitUntil("the operations", () -> makro.getAdapter() != null && makro.getAdapter().getCount() == 2);
        select(e, R.id.ameliyat1Spinner, 1);                                        // Kolesistektomi
        click(e.findViewById(R.id.btnEkle));
        waitSnackbar(e, "Başarılı bir şekilde kayıt gerçekleşti.");
        // Searches the server's request list for the entry whose requesting referral id is 12631;
        // if none is found, saved stays null and the next line fails the test.
        org.json.JSONArray all = serverReply("Ameliyat/AmeliyatIstek/getKayitList").getJSONArray("data");
        JSONObject saved = null;
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getJSONObject("isteyenBirimSevk").getLong("id") == 12631) saved = all.getJSONObject(i);
        // Operation id 12 is the entry at spinner position 1.
        assertEquals(12, saved.getJSONObject("makro1").getLong("id"));
    }

    /** The list's one request, listed as {@code row}, opened. */
    AmeliyatFormDetayActivityJava firstRequest(AmeliyatIstekFormuActivityJava r, String row) {
        // Asserts that the list has the one expected row, opens it, and waits for the operating
        // room name as a sign that the detail has loaded.
        ListView list = r.findViewById(R.id.ameliyatListview);
        assertEquals(row, waitRows(list, 1).get(0));
        pick(list, 0);
        AmeliyatFormDetayActivityJava d = follow(r, AmeliyatFormDetayActivityJava.class);
        waitUntil("the request", () -> text(d, R.id.txtAmeliyatHaneAdi).equals("Ameliyathane: Ameliyathane 1"));
        return d;
    }

    AmeliyatDetayActivityJava surgery() {
        // Opens the clinic card's surgery list and follows its first row into the detail screen.
        AmeliyatActivityJava a = card(clinicCard(), "Ameliyat", AmeliyatActivityJava.class);
        waitRows(a.findViewById(R.id.ameliyatListview), 1);
        pick(a.findViewById(R.id.ameliyatListview), 0);
        return follow(a, AmeliyatDetayActivityJava.class);
    }

    static AnesteziGuvenlikFormuActivity checklist(AmeliyatDetayActivityJava d) {
        click(d.findViewById(R.id.btnFormEkle));
        AnesteziGuvenlikFormuActivity f = follow(d, AnesteziGuvenlikFormuActivity.class);
        // The form has two pages, so it is returned only once a spinner from each page exists.
        waitUntil("both pages", () -> f.findViewById(R.id.sp_maskevar) != null && f.findViewById(R.id.sp_asaFiziksel) != null);
        return f;
    }

    AmeliyatIstekFormuActivityJava requests() {
        return card(polyclinicCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityJava.class);
    }

    static int position(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
    }

    static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }
}
