/*
 * Runs the nursing (Hemşirelik) screens end to end under Robolectric and checks what each screen
 * shows and which intent it sends onward. Every test enters through the base class's `open` with a
 * menu path. It waits until the filter spinners reach their expected item counts, presses search,
 * picks a row, and then reads the intent with `next` or opens the target screen with `follow`.
 * `nursingList` and `plans` are the shared ways into the patient list and the care-plan list.
 * `plan` goes from a care-plan row into its detail screen. `component` picks the first entry of an
 * add-popup.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.hemsireIsListesiDetayActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlaniEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireBakimPlanu131ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireIsListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsirelikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.hemsireBakimPlaniDetayJava;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Java server: the Hemşirelik section, H1–H7. */
public class NursingJobsTest extends ClinicTestBase {

    /**
     * Polls until the spinner has an adapter holding exactly n items. A spinner that fills with
     * more items than n never satisfies the condition.
     */
    static void waitSpinner(Activity a, int id, int n) {
        Spinner s = a.findViewById(id);
        // The null check comes first, so `getCount` is never called before the screen has set an
        // adapter.
        waitUntil(n + " spinner items", () -> s.getAdapter() != null && s.getAdapter().getCount() == n);
    }

    /** H1 → Ali Deneme's row. */
    HemsirelikActivityJava nursingList() {
        // Menu path "Hemşirelik" then "Hemşire Gözlem". The screen's unit and doctor filters are
        // each expected to fill with 2 items before the search is pressed.
        HemsirelikActivityJava h = open("Hemşirelik", "Hemşire Gözlem", HemsirelikActivityJava.class);
        waitSpinner(h, R.id.spnBirimDurumFiltre, 2);
        waitSpinner(h, R.id.spnDoktorFiltre, 2);
        click(h.findViewById(R.id.btnHastaAra));
        // The single listed patient must be Ali Deneme. Picking that row leaves a started intent
        // that callers read with `next` or `follow`.
        assertTrue(rows(h, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
        pickRow(h, R.id.lstHastalarim, 0);
        return h;
    }

    /** H3 → today's plan of the Dahiliye service → H4. */
    hemsireBakimPlaniDetayJava plan(HemsireBakimPlanu131ActivityJava p, int row) {
        // Picks the given row of the plan list, opens the detail screen it started, and returns
        // only once the component list has an adapter, so callers can read its rows at once.
        pickRow(p, R.id.lstHastalarim, row);
        hemsireBakimPlaniDetayJava d = follow(p, hemsireBakimPlaniDetayJava.class);
        ListView bilesen = d.findViewById(R.id.lv_bilesen);
        waitUntil("plan", () -> bilesen.getAdapter() != null);
        return d;
    }

    /**
     * Menu path "Hemşirelik" then "Hemşire Bakım Planı". The unit filter must hold 2 items before
     * the list is searched.
     */
    HemsireBakimPlanu131ActivityJava plans() {
        HemsireBakimPlanu131ActivityJava p = open("Hemşirelik", "Hemşire Bakım Planı", HemsireBakimPlanu131ActivityJava.class);
        waitSpinner(p, R.id.spnBirimDurumFiltre, 2);
        return p;
    }

    /** Picks the first component the popup of that button offers. */
    static void component(Activity a, int button) {
        // Pressing the button shows a dialog. The search below walks every shown dialog and keeps
        // the last one that is showing and holds `R.id.listView`.
        click(a.findViewById(button));
        // A one-element array lets the lambda store the list it finds, since a captured local must
        // be effectively final.
        ListView[] l = new ListView[1];
        waitUntil("components", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.listView) != null) l[0] = d.findViewById(R.id.listView);
            // At least one item is required so that position 0 exists for the click below.
            return l[0] != null && l[0].getAdapter().getCount() > 0;
        });
        // Clicks the view built for position 0, with id 0, as a user tap on the first row would.
        l[0].performItemClick(l[0].getAdapter().getView(0, null, l[0]), 0, 0);
        // Lets the main looper run what the click posted before the caller goes on.
        idle();
    }

    @Test
    public void H1_nursingPatientsOfTheService() {
        HemsirelikActivityJava h = nursingList();
        Intent i = next(h);
        // The patient row leads to the nursing detail card, carrying the transfer id 8001 and the
        // visit id 7001.
        assertEquals(HemsireDetayActivityJava.class.getName(), i.getComponent().getClassName());
        assertEquals("8001", i.getStringExtra("birimSevkId"));
        assertEquals("7001", i.getStringExtra("hastaGelisId"));
    }

    @Test
    public void H2_nursingCardHeaderCompanionAndEighteenCards() {
        HemsireDetayActivityJava d = follow(nursingList(), HemsireDetayActivityJava.class);
        TextView ref = d.findViewById(R.id.txtRefAdi);
        // The companion's name and the header are filled in asynchronously, so both are polled
        // rather than read once.
        waitUntil("companion", () -> ref.getText().toString().equals("Adı: Fatma Deneme"));
        TextView islem = d.findViewById(R.id.txtIslemNo);
        waitUntil("header", () -> islem.getText().toString().equals("İşlem No : 250001"));
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        // The detail card offers 18 cards. Tapping "Hemşire Gözlem" must start the observation
        // screen with the patient's transfer id, name and TC number.
        assertEquals(18, rv.getAdapter().getItemCount());
        card(rv, "Hemşire Gözlem");
        Intent i = next(d);
        assertEquals(HemsireGozlem1ActivityJava.class.getName(), i.getComponent().getClassName());
        assertEquals("8001", i.getStringExtra("birimSevkId"));
        assertEquals("Ali Deneme", i.getStringExtra("adiSoyadi"));
        assertEquals("10000000101", i.getStringExtra("hastaTcNo"));
    }

    @Test
    public void H3_carePlansOfTodayAndOfAPickedRange() {
        HemsireBakimPlanu131ActivityJava p = plans();
        click(p.findViewById(R.id.btnHastaAra));
        // With the default dates, the one row shows today's plan of the Dahiliye service as
        // "service | patient".
        assertTrue(rows(p, R.id.lstHastalarim, 1).get(0).startsWith("Dahiliye Servisi | Ali Deneme"));
        ((TextView) p.findViewById(R.id.txtTarih1)).setText("1.1.2025");    // as the date picker writes it
        ((TextView) p.findViewById(R.id.txtTarih2)).setText("31.1.2025");
        // The dates were written unpadded (1.1.2025), but the matching row shows its date padded,
        // as 15.01.2025.
        click(p.findViewById(R.id.btnHastaAra));
        waitUntil("January's plan", () -> rows(p, R.id.lstHastalarim, 1).get(0).contains("15.01.2025"));
    }

    @Test
    public void H4_carePlanWithItsComponents() {
        HemsireBakimPlanu131ActivityJava p = plans();
        click(p.findViewById(R.id.btnHastaAra));
        // Called only so the list is loaded before a row is picked; the returned rows are ignored.
        rows(p, R.id.lstHastalarim, 1);
        hemsireBakimPlaniDetayJava d = plan(p, 0);
        assertEquals("Tani: Akut ağrı", ((TextView) d.findViewById(R.id.txtTani)).getText().toString());
        List<String> c = rows(d, R.id.lv_bilesen, 2);
        assertTrue(c.get(0).startsWith("Bileşen Adı : Ağrı ifadesi"));
        assertTrue(c.get(1).startsWith("Bileşen Adı : Hastanın ağrısının giderilmesi"));
    }

    @Test
    public void H5_addACarePlanWithTwoComponents() {
        HemsireBakimPlanu131ActivityJava p = plans();
        click(p.findViewById(R.id.btnHastaAra));
        rows(p, R.id.lstHastalarim, 1);
        hemsireBakimPlaniDetayJava d = plan(p, 0);
        click(d.findViewById(R.id.btnBakimPlanEkle));
        HemsireBakimPlaniEkleActivityJava e = follow(d, HemsireBakimPlaniEkleActivityJava.class);
        waitSpinner(e, R.id.spinnerTani, 2);
        waitSpinner(e, R.id.spinnerPersonel, 1);
        // The first save has no components, so it is refused with the "Bileşen ekleyiniz."
        // snackbar and the screen stays open.
        shadowOf(e).clickMenuItem(R.id.buttonEkle);
        waitSnackbar(e, "Bileşen ekleyiniz.");
        // Adds the first cause and the first activity offered by the two popups. The saved plan's
        // second component is therefore "Analjezik uygulama".
        component(e, R.id.btnNedenEkle);
        component(e, R.id.btnFaaliyetEkle);
        type(e, R.id.edtAciklama, "Gece ağrısı arttı");
        shadowOf(e).clickMenuItem(R.id.buttonEkle);
        // After saving, the form finishes itself. Searching the plan list again then yields 2
        // rows, the new plan and the earlier one.
        waitUntil("saved and closed", e::isFinishing);
        click(p.findViewById(R.id.btnHastaAra));
        rows(p, R.id.lstHastalarim, 2);
        hemsireBakimPlaniDetayJava added = plan(p, 0);                // newest first
        assertEquals("Açıklama: Gece ağrısı arttı", ((TextView) added.findViewById(R.id.txtAciklama)).getText().toString());
        List<String> c = rows(added, R.id.lv_bilesen, 2);
        assertTrue(c.get(0).startsWith("Bileşen Adı : Ağrı ifadesi"));
        assertTrue(c.get(1).startsWith("Bileşen Adı : Analjezik uygulama"));
    }

    @Test
    public void H6_nurseWorkList() {
        HemsireIsListesiActivityJava w = open("Hemşirelik", "Hemşire İş Listesi", HemsireIsListesiActivityJava.class);
        waitSpinner(w, R.id.spnBirimDurumFiltre, 2);
        // The unit filter must hold 2 items before the search is pressed.
        click(w.findViewById(R.id.btnHastaAra));                     // Tümü: every stay of the service over today
        assertTrue(rows(w, R.id.lstHasta, 1).get(0).startsWith("Ali Deneme"));
        pickRow(w, R.id.lstHasta, 0);
        // The work-list row opens the work-list detail screen.
        assertEquals(hemsireIsListesiDetayActivity.class.getName(), next(w).getComponent().getClassName());
    }

    @Test
    public void H7_workListCardAndItsSevenCards() {
        HemsireIsListesiActivityJava w = open("Hemşirelik", "Hemşire İş Listesi", HemsireIsListesiActivityJava.class);
        waitSpinner(w, R.id.spnBirimDurumFiltre, 2);
        ((Spinner) w.findViewById(R.id.spnBirimDurumFiltre)).setSelection(1);
        // The search runs with the unit filter set to index 1, and that selection makes the list
        // show Hasan Sınama's visit.
        click(w.findViewById(R.id.btnHastaAra));
        rows(w, R.id.lstHasta, 1);
        pickRow(w, R.id.lstHasta, 0);
        hemsireIsListesiDetayActivity d = follow(w, hemsireIsListesiDetayActivity.class);
        // This screen writes its header as "İşlem no:", unlike the "İşlem No :" of the nursing
        // card.
        assertEquals("İşlem no: 250003", ((TextView) d.findViewById(R.id.txtIslemNo)).getText().toString());
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        // The work-list detail card has 7 cards. Its "Laboratuvar" card passes transfer id 8003,
        // visit id 7003 and the patient's name on to the lab results screen.
        assertEquals(7, rv.getAdapter().getItemCount());
        card(rv, "Laboratuvar");
        Intent i = next(d);
        assertEquals(LabSonuclari1ActivityJava.class.getName(), i.getComponent().getClassName());
        assertEquals("8003", i.getStringExtra("birimSevkId"));
        assertEquals("7003", i.getStringExtra("hastaGelisId"));
        assertEquals("Hasan Sınama", i.getStringExtra("adiSoyadi"));
    }
}
