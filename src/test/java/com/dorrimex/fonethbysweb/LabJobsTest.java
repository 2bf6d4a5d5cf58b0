/*
 * Robolectric tests that drive the laboratory screens the way a user reaches them, against the
 * test server that SessionTestBase starts. They log in, tap menu entries by their labels, run
 * searches and act on rows through the list's context menu. The static helpers search, rows,
 * tests, contextItem and listIn are shared with other test classes. search knows a result has
 * arrived only when the list gets a different adapter object. rows renders every adapter row and
 * joins its texts, and tests keeps only the test name from each row. contextItem long-presses a
 * row through reflection and then taps an item in the dialog that opens.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LaboratuvarTetkikActivityJava;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Java server: the laboratory jobs L1–L4 from the main menu's "Laboratuvar". */
public class LabJobsTest extends SessionTestBase {

    @Test
    public void L1_listsTodaysTestsByLabAndByScannedIslemNo() {
        // tetkik returns only after both spinners have adapters, so the searches below run with a
        // lab and a tube already chosen.
        LaboratuvarTetkikActivityJava a = tetkik();
        search(a);
        assertEquals(Arrays.asList("Glukoz", "Kreatinin"), tests(a));
        ((Spinner) a.findViewById(R.id.spnLabSec)).setSelection(1);        // Hematoloji Laboratuvarı
        search(a);
        assertEquals(Arrays.asList("Hemoglobin", "Lökosit"), tests(a));

        click(a.findViewById(R.id.txtCamButton));                          // the barcode camera answers
        // The camera is started for a result, and its intent is kept so the reply can be delivered
        // to that same request.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // An OK result carrying SCAN_RESULT fills the işlem no field, as the next assertion
        // checks.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "250001"));
        assertEquals("250001", ((TextView) a.findViewById(R.id.islemNo)).getText().toString());
        // The lab spinner still points at position 1, yet the expected rows are the first lab's
        // tests.
        search(a);
        assertEquals("the işlem no wins over the lab", Arrays.asList("Glukoz", "Kreatinin"), tests(a));
    }

    @Test
    public void L1_voiceOpensTheListOfTheSpokenIslemNo() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        click(m.findViewById(R.id.speechButton));
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle b = new Bundle();
        // The recognizer hands back one phrase made of the word laboratuvar and an işlem no, and
        // the menu is expected to open the lab screen for that number.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("laboratuvar 250002")));
        shadowOf(r).triggerOnResults(b);
        LaboratuvarTetkikActivityJava a = follow(m, LaboratuvarTetkikActivityJava.class);
        ListView list = a.findViewById(R.id.lstTetkik);
        // No search button is clicked here, so the adapter can only appear through the screen
        // searching on its own.
        waitUntil("the spoken işlem no's tests", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Hemoglobin", "Lökosit"), tests(a));
    }

    @Test
    public void L2_technicianApprovalOfAResultedTest() {
        LaboratuvarTetkikActivityJava a = tetkik();
        search(a);
        // Row 0 of the first lab is expected to be a resulted test, so the technician approval
        // succeeds.
        contextItem(a, 0, "Tekniker Onay");
        waitSnackbar(a, "İşlem başarılı");
        // The list's new status is awaited separately from the success snackbar.
        waitUntil("the list shows the approval", () -> rows(a).get(0).contains("Durum: Uzman Onay Bekleniyor"));
    }

    /** A search that fails leaves the rows shown; a long press acts on the row pressed. */
    @Test
    public void L2_approvalOfAShownRowAfterAFailedSearch() {
        LaboratuvarTetkikActivityJava a = tetkik();
        search(a);
        server.stop();                                                     // the connection drops
        // The button is clicked directly because search() waits for a new adapter, and a failed
        // search sets none.
        click(a.findViewById(R.id.btnAra));
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
        assertEquals(Arrays.asList("Glukoz", "Kreatinin"), tests(a));
        contextItem(a, 0, "Tekniker Onay");
        // The approval request also meets the stopped server, so the failure snackbar is expected.
        waitSnackbar(a, "İşlem başarısız, tekrar deneyin");
    }

    @Test
    public void L3_specialistApprovalAfterTheTechnician() {
        LaboratuvarTetkikActivityJava a = tetkik();
        ((Spinner) a.findViewById(R.id.spnLabSec)).setSelection(1);
        search(a);
        // In the second lab, row 0 already carries the technician approval, which the specialist
        // approval needs.
        assertTrue(rows(a).get(0).contains("Durum: Uzman Onay Bekleniyor"));
        contextItem(a, 0, "Uzman Onay");
        waitSnackbar(a, "İşlem başarılı");
        waitUntil("the list shows the approval", () -> rows(a).get(0).contains("Durum: Uzman Onayı Yapılmış"));
    }

    @Test
    public void approvalsRefusedWithoutAResultOrATechnicianApproval() {
        LaboratuvarTetkikActivityJava a = tetkik();
        ((Spinner) a.findViewById(R.id.spnLabSec)).setSelection(1);
        search(a);
        // Row 1 has no result, so both approvals are refused and its status stays unchanged.
        assertTrue("no result yet", rows(a).get(1).contains("Durum: Sonuç Bekleniyor"));
        contextItem(a, 1, "Tekniker Onay");
        waitSnackbar(a, "Tekniker Onayı veremezsiniz");
        contextItem(a, 1, "Uzman Onay");
        waitSnackbar(a, "Uzman Onayı vermezsiniz");
        assertTrue(rows(a).get(1).contains("Durum: Sonuç Bekleniyor"));
    }

    @Test
    public void barcodeDatesMoreThanTenDaysApartAreRefused() {
        LaboratuvarTetkikActivityJava a = tetkik();
        click(a.findViewById(R.id.ilkBarkotLayout));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = LocalDate.now().minusDays(11);
        // The month field of DatePickerDialog is zero-based, hence the minus one. The chosen date
        // is eleven days before today.
        d.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's date callback run before the search button is pressed.
        idle();
        click(a.findViewById(R.id.btnAra));
        waitSnackbar(a, "İki tarih arası 10 günden fazla olamaz.");
        // The refused search leaves the list with no rows.
        assertEquals(0, ((ListView) a.findViewById(R.id.lstTetkik)).getCount());
    }

    @Test
    public void L4_orderListFromTheLabMenuListsTheOrdersOfTheDates() {
        AltMenuActivity alt = labMenu();
        tap(alt.findViewById(R.id.recycler_view), "Order Listesi");
        DoktorOrderActivityJava o = follow(alt, DoktorOrderActivityJava.class);
        EpikrizStokOrderTest.search(o, "15.01.2025");                        // no patient: birimSevk.id null
        ListView l = EpikrizStokOrderTest.rows(o, R.id.lstHastalarim, 2);
        assertTrue(EpikrizStokOrderTest.row(l, 0).contains("Parasetamol 500 mg tablet"));
    }

    // ---- the lab screens as a user reaches them

    private AltMenuActivity labMenu() {
        // These are the credentials of the doctor account the test server accepts.
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Laboratuvar");
        return follow(m, AltMenuActivity.class);
    }

    private LaboratuvarTetkikActivityJava tetkik() {
        AltMenuActivity alt = labMenu();
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), "Tetkik");
        LaboratuvarTetkikActivityJava a = follow(alt, LaboratuvarTetkikActivityJava.class);
        Spinner lab = a.findViewById(R.id.spnLabSec), tup = a.findViewById(R.id.spnSonucGrup);
        // If a search ran before the spinners were filled, it would have no lab or tube to use.
        waitUntil("labs and tubes", () -> lab.getAdapter() != null && tup.getAdapter() != null);
        return a;
    }

    static void search(Activity a) {
        ListView list = a.findViewById(R.id.lstTetkik);
        // The current adapter is stored so that the wait ends once a search installs a different
        // one. A search that only shows an error never ends this wait.
        Object before = list.getAdapter();
        click(a.findViewById(R.id.btnAra));
        waitUntil("the search", () -> list.getAdapter() != before);
    }

    static List<String> rows(Activity a) {
        ListView l = a.findViewById(R.id.lstTetkik);
        List<String> out = new ArrayList<>();
        // Each row view is built anew through getView with no recycled view, so rows that are not
        // on screen are read too. Each row's texts are joined with " | ".
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }

    /** The test names of the rows ("Tetkik: X"). */
    static List<String> tests(Activity a) {
        List<String> out = new ArrayList<>();
        // The greedy leading ".*" selects the last "Tetkik: " in the row, and the group stops at
        // the next " |". For example, "Tetkik: Glukoz | Durum: X" gives "Glukoz". A row without
        // that pattern is kept whole.
        for (String r : rows(a)) out.add(r.replaceAll(".*Tetkik: ([^|]*) \\|.*", "$1"));
        return out;
    }

    /** A long press on a row and a tap on the item of the context menu it opens. */
    static void contextItem(Activity a, int row, String title) {
        ListView list = a.findViewById(R.id.lstTetkik);
        try {
            // performLongPress is not public in AbsListView, so it is looked up by reflection and
            // made accessible.
            Method m = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
            m.setAccessible(true);
            // getChildAt takes an index among the children on screen, hence the subtraction. When
            // a row is not laid out it returns null, and a fresh adapter view is passed instead.
            View item = list.getChildAt(row - list.getFirstVisiblePosition());
            m.invoke(list, item != null ? item : list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
        idle();
        // The context menu is taken to be the newest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView items = listIn(d.getWindow().getDecorView());
        assertNotNull("a context menu", items);
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getItemIdAtPosition(i));
                idle();
                return;
            }
        throw new AssertionError("no " + title + " in the context menu");
    }

    static ListView listIn(View v) {
        // The search is depth-first through child views and returns the first ListView it meets,
        // or null when there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
