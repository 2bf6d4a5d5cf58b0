/*
 * Drives the clinic's patient order list through its screens to check two things: a pending order
 * can be approved, and an approved one can be rejected. list() logs in as a doctor, goes menu →
 * "Klinik" → "Hasta Order Listesi", and selects a unit once the spinners have loaded. islem() runs
 * the search, opens the patient in a given row and then that patient's first order line. The
 * acceptance filter spinner uses three positions here: 0 (pending), 1 (approved) and 2 (rejected).
 * Each test checks the outcome by searching again with one of these filters.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOnayDetayIslemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOrderDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HastaOrderListesiActivityJava;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Java server: patient order approval (U1) from the clinic menu's "Hasta Order Listesi". */
public class HastaOrderOnayTest extends SessionTestBase {

    @Test
    public void U1_approvesAPendingOrderOfAClinicPatient() {
        HastaOrderListesiActivityJava list = list();
        HastaOnayDetayIslemActivityJava islem = islem(list, 0);
        // A pending line shows only the approve button; buttons() lists visibilities in the order
        // approve, cancel, reject.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), buttons(islem));
        click(islem.findViewById(R.id.btnEhuOnay));
        waitUntil("the approval", islem::isFinishing);

        // With no pending orders left, the search adds no rows and shows a toast, so the wait is
        // on the toast text.
        search(list, 0);
        waitUntil("no pending order left", () -> "Hasta Order Bulunamadı!".equals(ShadowToast.getTextOfLatestToast()));
        search(list, 1);
        // Under filter 1 the list must now hold two rows.
        waitUntil("both orders approved", () -> rows(list).size() == 2);
    }

    @Test
    public void anApprovedOrderIsRejected() {
        HastaOrderListesiActivityJava list = list();
        ((Spinner) list.findViewById(R.id.spnKabulDurumFiltre)).setSelection(1);
        HastaOnayDetayIslemActivityJava islem = islem(list, 0);
        assertEquals("approved: cancel and reject", Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), buttons(islem));
        click(islem.findViewById(R.id.btnEhuRed));
        waitUntil("the rejection", islem::isFinishing);

        search(list, 2);
        // Under filter 2 exactly one row must appear, and its text must contain "Red".
        waitUntil("the rejected order", () -> rows(list).size() == 1 && rows(list).get(0).contains("Red"));
    }

    /** The list of Dahiliye Servisi, as the clinic menu opens it. */
    private HastaOrderListesiActivityJava list() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Klinik");
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), "Hasta Order Listesi");
        HastaOrderListesiActivityJava a = follow(alt, HastaOrderListesiActivityJava.class);
        Spinner birim = a.findViewById(R.id.spnBirimDurumFiltre), depo = a.findViewById(R.id.spnDepoDurumFiltre);
        // The spinners get adapters only once units and depots have loaded, so selecting before
        // this would have nothing to pick.
        waitUntil("units and depots", () -> birim.getAdapter() != null && depo.getAdapter() != null);
        birim.setSelection(2);
        return a;
    }

    /** The first order line of the patient in row n, opened for approval. */
    private HastaOnayDetayIslemActivityJava islem(HastaOrderListesiActivityJava list, int n) {
        click(list.findViewById(R.id.btnHastaAra));
        ListView l = list.findViewById(R.id.lstHastalarim);
        waitUntil("patients", () -> l.getAdapter() != null);
        // No row view is passed; position and id are both n.
        l.performItemClick(null, n, n);
        HastaOrderDetayActivityJava detay = follow(list, HastaOrderDetayActivityJava.class);
        ListView d = detay.findViewById(R.id.listViewOnaySonuc);
        waitUntil("order lines", () -> d.getAdapter() != null);
        // Always opens the first order line, at position 0.
        d.performItemClick(null, 0, 0);
        return follow(detay, HastaOnayDetayIslemActivityJava.class);
    }

    private static List<Integer> buttons(Activity a) {
        return Arrays.asList(a.findViewById(R.id.btnEhuOnay).getVisibility(), a.findViewById(R.id.btnEhuIptal).getVisibility(),
                a.findViewById(R.id.btnEhuRed).getVisibility());
    }

    private static void search(HastaOrderListesiActivityJava a, int onay) {
        ((Spinner) a.findViewById(R.id.spnKabulDurumFiltre)).setSelection(onay);
        ((ListView) a.findViewById(R.id.lstHastalarim)).setAdapter(null);
        click(a.findViewById(R.id.btnHastaAra));
    }

    private static List<String> rows(Activity a) {
        ListView l = a.findViewById(R.id.lstHastalarim);
        List<String> out = new ArrayList<>();
        // Each row is rendered with getView and no recycled view, and its texts are joined with "
        // | ".
        if (l.getAdapter() != null) for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }
}
