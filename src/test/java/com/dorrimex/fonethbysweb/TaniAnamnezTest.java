/*
 * Opens the diagnosis (Tanı) and anamnesis screens from CardTestBase's clinic card and checks
 * listing, adding, editing and deleting against the test server's data. The helpers diagnoses,
 * anamnesis and diagnosisForm each open the card anew through card(clinicCard(), title, class), so
 * a screen reopened later in a test shows what the server now holds. List rows are read as strings
 * whose fields are joined by " | ", and are compared with I10 or with a today() prefix. Two tests
 * stop the server partway through to check that a failed request leaves the screen's shown result
 * or open form in place.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezBilgileriActivity;
import com.dorrimex.fonethbysweb.ui.Activity.GecmisTanilarActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezDuzenleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnamnezEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisTanilarActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TaniEkleActivityJava;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D28–D34: past diagnoses and anamnesis records from the clinic card. */
public class TaniAnamnezTest extends CardTestBase {

    /**
     * The patient's one diagnosis as its list row reads, the fields joined by " | ".
     */
    static final String I10 = "Dahiliye Polikliniği | Esansiyel hipertansiyon | I10 | Kesin tanı | Ayşe Yılmaz | 15.01.2025 | 09:30";

    @Test
    public void D28_pastDiagnosesOfPatient() {
        // The list is expected to hold just this one row.
        assertEquals(I10, waitRows(diagnoses(), 1).get(0));
    }

    @Test
    public void D29_deletedDiagnosisLeavesList() throws Exception {
        GecmisTanilarActivity g = card(clinicCard(), "Tanı", GecmisTanilarActivityJava.class);
        ListView list = g.findViewById(R.id.lstTaniSonuclari);
        waitRows(list, 1);
        // The screen loads its list twice as it opens; waiting until no progress dialog shows
        // keeps the second load from refilling the list after the delete.
        waitUntil("both loads of the screen done", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        // A fresh row built without a convertView, so its delete button belongs to position 0.
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The item click selects the row before its delete button is pressed.
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.btn_sil).performClick();
        // press finds the button with this text in the confirmation dialog.
        press(ShadowDialog.getLatestDialog(), "SİL");
        waitUntil("the list reloaded after the delete", () -> rows(list).isEmpty());
        // Asks the server itself, so the record is gone there and not only from the screen's list.
        assertEquals(0, serverReply("Tibbi/HastaTani/getHastaTaniList/5001").getJSONArray("data").length());
    }

    @Test
    public void D30_chosenDiagnosisAdded() {
        GecmisTanilarActivity g = card(clinicCard(), "Tanı", GecmisTanilarActivityJava.class);
        waitRows(g.findViewById(R.id.lstTaniSonuclari), 1);
        click(g.findViewById(R.id.btnTaniEkle));
        TaniEkleActivityJava e = follow(g, TaniEkleActivityJava.class);
        // Three letters, the least the search accepts, as the two-letter case below shows.
        type(e, R.id.edtTaniKod, "diy");
        click(e.findViewById(R.id.btnSec));
        RecyclerView found = e.findViewById(R.id.recycler_view);
        // The server has one match for "diy".
        waitUntil("the search result", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        touch(found, 0);
        ((Spinner) e.findViewById(R.id.spn_tanitipi)).setSelection(1);
        // The type chosen at spinner position 1 shows in the new row as "Kesin tanı".
        click(e.findViewById(R.id.btnKabul));
        waitSnackbar(e, "Ekleme işlemi başarılı.");
        // A reopened list shows the old row first and the new one second, stamped with today's
        // date.
        List<String> rows = waitRows(diagnoses(), 2);
        assertTrue(rows.toString(), rows.get(1).startsWith("Dahiliye Servisi | Tip 2 diyabet | E11 | Kesin tanı | Ayşe Yılmaz | " + today()));
    }

    @Test
    public void D30_searchAndChoiceAreChecked() {
        TaniEkleActivityJava e = diagnosisForm();
        type(e, R.id.edtTaniKod, "di");
        click(e.findViewById(R.id.btnSec));
        // Two letters are refused with a toast; the trailing space is part of the screen's
        // message.
        assertEquals("En az 3 karakter girin ", ShadowToast.getTextOfLatestToast());
        click(e.findViewById(R.id.btnKabul));
        // With nothing chosen, accepting shows a dialog whose text views carry this message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Lütfen tanı seçiniz."));
    }

    /** A search that fails leaves the earlier result shown, and a tap on it chooses that diagnosis. */
    @Test
    public void D30_shownResultIsChosenAfterAFailedSearch() {
        TaniEkleActivityJava e = diagnosisForm();
        type(e, R.id.edtTaniKod, "diy");
        click(e.findViewById(R.id.btnSec));
        RecyclerView found = e.findViewById(R.id.recycler_view);
        waitUntil("the search result", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        server.stop();                                                     // the connection drops
        click(e.findViewById(R.id.btnSec));
        // The failed search must not clear the adapter, or the touch below would find no row to
        // choose.
        waitSnackbarStartingWith(e, "Sunucuyla bağlantı kurulamıyor");
        touch(found, 0);
        // The chips field holds the chosen code with its leading spaces, as the screen writes it.
        assertEquals("   E11", text(e, R.id.chips_input));
    }

    @Test
    public void D31_D32_anamnesisListAndRecord() {
        AnamnezBilgileriActivity a = anamnesis();
        // Each anamnesis record is listed by its date and time.
        assertEquals("15.01.2025 09:30", waitRows(list(a), 1).get(0));
        pick(list(a), 0);
        AnamnezDetayActivityJava d = follow(a, AnamnezDetayActivityJava.class);
        // The detail's texts carry a label before the value, so the wait matches on the end once
        // the record has arrived.
        waitUntil("the record", () -> text(d, R.id.txtDigerAlerjiler).endsWith("Penisilin"));
        assertTrue(checked(d, R.id.checkBoxHiperTansiyon) && checked(d, R.id.checkBoxAsprin));
        assertFalse(checked(d, R.id.checkBoxSigara));
        // trim removes the padding around the label and value.
        assertEquals("Diğer Hastalıklar: Gut", text(d, R.id.txtDigerHastaliklar).trim());
    }

    @Test
    public void D33_addedAnamnesisListed() {
        AnamnezBilgileriActivity a = anamnesis();
        waitRows(list(a), 1);
        click(a.findViewById(R.id.btnAddAnamnez));
        AnamnezEkleActivityJava e = follow(a, AnamnezEkleActivityJava.class);
        // performClick toggles the box as a tap would; no request follows, so click's idle is not
        // needed.
        e.findViewById(R.id.checkBoxSekerHastaligi).performClick();
        type(e, R.id.txtDigerAlerjiler, "Polen");
        click(e.findViewById(R.id.btnAnamnezEkle));
        // The form closes itself once the save is done; the refused-save test shows it stays open
        // when the save fails.
        waitUntil("the form closes", e::isFinishing);
        // Reopened through the card so the list is fetched again and not reused from a.
        AnamnezBilgileriActivity again = anamnesis();
        // The new record is listed second and dated today.
        assertTrue(waitRows(list(again), 2).get(1).startsWith(today()));
        pick(list(again), 1);
        AnamnezDetayActivityJava d = follow(again, AnamnezDetayActivityJava.class);
        waitUntil("the new record", () -> text(d, R.id.txtDigerAlerjiler).endsWith("Polen"));
        assertTrue(checked(d, R.id.checkBoxSekerHastaligi));
    }

    /** A save that does not reach the server (the network is down) keeps the form and says so. */
    @Test
    public void D33_refusedSaveKeepsTheForm() {
        AnamnezBilgileriActivity a = anamnesis();
        waitRows(list(a), 1);
        click(a.findViewById(R.id.btnAddAnamnez));
        AnamnezEkleActivityJava e = follow(a, AnamnezEkleActivityJava.class);
        type(e, R.id.txtDigerAlerjiler, "Polen");
        // Stopped after the form has opened, so only the save's request fails.
        server.stop();
        click(e.findViewById(R.id.btnAnamnezEkle));
        // Only the "Hata:" part is matched, whatever follows it in the message.
        waitUntil("the error", () -> snackbars(e).stream().anyMatch(t -> t.contains("Hata:")));
        assertFalse(e.isFinishing());
    }

    @Test
    public void D34_editedAnamnesisSaved() {
        AnamnezBilgileriActivity a = anamnesis();
        waitRows(list(a), 1);
        pick(list(a), 0);
        AnamnezDetayActivityJava d = follow(a, AnamnezDetayActivityJava.class);
        waitUntil("the record", () -> text(d, R.id.txtDigerAlerjiler).endsWith("Penisilin"));
        click(d.findViewById(R.id.btnUpdateAnamnez));
        AnamnezDuzenleActivityJava e = follow(d, AnamnezDuzenleActivityJava.class);
        // The form field holds the bare value, so equals is used, unlike the detail's
        // label-plus-value texts.
        waitUntil("the form filled", () -> text(e, R.id.txtDigerAlerjiler).equals("Penisilin"));
        assertTrue("Ülser as the record has it", checked(e, R.id.checkBoxUlser));
        // One tick is cleared and one is set; the checks at the end expect exactly this change and
        // the rest kept.
        e.findViewById(R.id.checkBoxAsprin).performClick();
        e.findViewById(R.id.checkBoxTuberkuloz).performClick();
        type(e, R.id.txtDigerHastaliklar, "Gut, astım");
        click(e.findViewById(R.id.btnAnamnezEkle));
        waitUntil("the form closes", e::isFinishing);
        // Starting the detail again with its own intent fetches the saved record from the server.
        AnamnezDetayActivityJava again = start(AnamnezDetayActivityJava.class, d.getIntent());
        waitUntil("the saved record", () -> text(again, R.id.txtDigerHastaliklar).endsWith("Gut, astım"));
        assertFalse(checked(again, R.id.checkBoxAsprin));
        assertTrue(checked(again, R.id.checkBoxHiperTansiyon) && checked(again, R.id.checkBoxUlser) && checked(again, R.id.checkBoxTuberkuloz));
    }

    /** A text emptied in the form is saved empty, not left as it was. */
    @Test
    public void D34_emptiedTextSaved() {
        AnamnezBilgileriActivity a = anamnesis();
        waitRows(list(a), 1);
        pick(list(a), 0);
        AnamnezDetayActivityJava d = follow(a, AnamnezDetayActivityJava.class);
        click(d.findViewById(R.id.btnUpdateAnamnez));
        AnamnezDuzenleActivityJava e = follow(d, AnamnezDuzenleActivityJava.class);
        waitUntil("the form filled", () -> text(e, R.id.txtDigerAlerjiler).equals("Penisilin"));
        // An empty text must be sent as empty; the check below expects only the label left.
        type(e, R.id.txtDigerAlerjiler, "");
        click(e.findViewById(R.id.btnAnamnezEkle));
        waitUntil("the form closes", e::isFinishing);
        AnamnezDetayActivityJava again = start(AnamnezDetayActivityJava.class, d.getIntent());
        // Waiting on the other field, which keeps its value, shows the saved record has loaded
        // before the emptied one is checked.
        waitUntil("the saved record", () -> text(again, R.id.txtDigerHastaliklar).endsWith("Gut"));
        assertEquals("Diğer Alerjiler:", text(again, R.id.txtDigerAlerjiler).trim());
    }

    ListView diagnoses() {
        // Opens the clinic card and its diagnosis screen anew on each call, so the list reflects
        // the server's current data.
        return card(clinicCard(), "Tanı", GecmisTanilarActivityJava.class).findViewById(R.id.lstTaniSonuclari);
    }

    /** D30's form, opened from the card's diagnosis list. */
    private TaniEkleActivityJava diagnosisForm() {
        GecmisTanilarActivity g = card(clinicCard(), "Tanı", GecmisTanilarActivityJava.class);
        click(g.findViewById(R.id.btnTaniEkle));
        return follow(g, TaniEkleActivityJava.class);
    }

    AnamnezBilgileriActivity anamnesis() {
        return card(clinicCard(), "Anamnez", AnamnezBilgileriActivityJava.class);
    }

    static ListView list(AnamnezBilgileriActivity a) {
        // The anamnesis screen's list uses the id lstLabSonuclari.
        return a.findViewById(R.id.lstLabSonuclari);
    }

    static boolean checked(android.app.Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }
}
