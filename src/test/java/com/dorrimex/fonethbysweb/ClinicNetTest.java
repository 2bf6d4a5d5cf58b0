/*
 * Drives the clinic and nursing screens against the .NET server under Robolectric. Each test opens
 * a screen through the main and sub menus, waits for its filter spinner to fill, searches, picks
 * the first list row and checks what that row leads to. Because net() returns true, the base class
 * logs in with the .NET account for every open() call. Loads finish asynchronously, so each check
 * polls with waitUntil instead of reading a view at once.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.hemsireIsListesiDetayActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.EhuOnayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.EhuOnayDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireIsListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsirelikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.ReceteListesiActivityNet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** .NET server: the Klinik and Hemşirelik jobs whose .NET screens have a path. */
public class ClinicNetTest extends ClinicTestBase {

    /**
     * This switches menu() in the base class to the .NET login, and every open() in this class
     * goes through that login.
     */
    @Override
    protected boolean net() { return true; }

    /**
     * Keeps polling while the adapter is null, so an unset adapter reads as not ready rather than
     * as a failure. Only an exact count of n ends the wait.
     */
    static void waitSpinner(View s, int n) {
        waitUntil(n + " spinner items", () -> ((Spinner) s).getAdapter() != null && ((Spinner) s).getAdapter().getCount() == n);
    }

    @Test
    public void K1_K2_netInpatientAndItsCardWithoutTheJavaOnlyForms() {
        KlinikActivityNet k = open("Klinik", "Klinik İşlemleri", KlinikActivityNet.class);
        // The search button is pressed only after both filter entries have arrived, so the search
        // runs with a filled filter.
        waitSpinner(k.findViewById(R.id.spnBirimDurumFiltre), 2);
        click(k.findViewById(R.id.btnHastaAra));
        assertTrue(rows(k, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
        pickRow(k, R.id.lstHastalarim, 0);
        KlinikDetayActivityNet d = follow(k, KlinikDetayActivityNet.class);
        TextView ref = d.findViewById(R.id.txtRefAdi);
        // The companion line and the header come from separate loads, so each one is waited for on
        // its own before the card list is read.
        waitUntil("companion", () -> ref.getText().toString().equals("Adı: Fatma Deneme"));
        TextView islem = d.findViewById(R.id.txtIslemNo);
        waitUntil("header", () -> islem.getText().toString().equals("İşlem No : 250001"));
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        // The .NET card list has exactly 21 entries, and neither of the two titles checked next is
        // among them.
        assertEquals(21, rv.getAdapter().getItemCount());
        assertTrue(!cards(rv).contains("Detay Bilgiler") && !cards(rv).contains("Yara Takibi"));
    }

    @Test
    public void K6_K7_netRequestsARowAndApproval() {
        EhuOnayActivityNet e = open("Klinik", "EHU Onay İşlemleri", EhuOnayActivityNet.class);
        // Three pending rows are listed before approval. After approving and searching again, two
        // remain, so the approved row drops out of the list.
        rows(e, R.id.lstHastalarim, 3);
        pickRow(e, R.id.lstHastalarim, 0);
        EhuOnayDetayActivityNet d = follow(e, EhuOnayDetayActivityNet.class);
        rows(d, R.id.listViewOnaySonuc, 2);
        // The cancel button is hidden on this detail screen.
        assertEquals(View.GONE, d.findViewById(R.id.btnEhuIptal).getVisibility());
        click(d.findViewById(R.id.btnEhuOnay));
        // The detail screen closes itself after approval. The list below reflects the approval
        // only after a fresh search.
        waitUntil("approved and closed", d::isFinishing);
        click(e.findViewById(R.id.btnHastaAra));
        rows(e, R.id.lstHastalarim, 2);
    }

    @Test
    public void K8_netPrescriptionsOfTodayWithoutADoctor() {
        ReceteListesiActivityNet r = open("Klinik", "Reçete Listesi", ReceteListesiActivityNet.class);
        waitSpinner(r.findViewById(R.id.spnBirimDurumFiltre), 4);        // the active polyclinics and clinics
        click(r.findViewById(R.id.btnHastaAra));
        assertTrue(rows(r, R.id.lstHastalarim, 1).get(0).contains("Zeynep Örnek"));
    }

    @Test
    public void H1_H2_netNursingPatientAndCardWithoutCompanionPath() {
        HemsirelikActivityNet h = open("Hemşirelik", "Hemşire Gözlem", HemsirelikActivityNet.class);
        waitSpinner(h.findViewById(R.id.spnBirimDurumFiltre), 2);
        waitSpinner(h.findViewById(R.id.spnDoktorFiltre), 1);       // no doctor list on .NET: the placeholder only
        click(h.findViewById(R.id.btnHastaAra));
        assertTrue(rows(h, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
        pickRow(h, R.id.lstHastalarim, 0);
        HemsireDetayActivityNet d = follow(h, HemsireDetayActivityNet.class);
        TextView islem = d.findViewById(R.id.txtIslemNo);
        waitUntil("header", () -> islem.getText().toString().equals("İşlem No : 250001"));
        // Any dialog still showing counts as unfinished work. The card count is read only once all
        // shown dialogs are closed.
        waitUntil("no progress left", () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing()) return false;
            return true;
        });
        // The nursing card has exactly 18 entries.
        assertEquals(18, ((RecyclerView) d.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void H6_netNurseWorkList() {
        HemsireIsListesiActivityNet w = open("Hemşirelik", "Hemşire İş Listesi", HemsireIsListesiActivityNet.class);
        waitSpinner(w.findViewById(R.id.spnBirimDurumFiltre), 2);
        click(w.findViewById(R.id.btnHastaAra));
        assertTrue(rows(w, R.id.lstHasta, 1).get(0).startsWith("Ali Deneme"));
        pickRow(w, R.id.lstHasta, 0);
        // The work-list row starts a detail screen from the shared Activity package, not one from
        // activityNet.
        assertEquals(hemsireIsListesiDetayActivity.class.getName(), next(w).getComponent().getClassName());
    }
}
