/*
 * Robolectric tests that drive the .NET patient-card sub-screens end to end. Each test opens a
 * card, taps one tile with card(...), and waits for list rows, texts or snackbars that fill after
 * the screen has started. Where the flow adds, edits or deletes a record, the test follows the
 * activity that opens, fills and submits it, then reopens the screen to check the stored result.
 * All tests depend on net() returning true.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDetayActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatIstekActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AmeliyatIstekFormuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezDuzenleActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.AnamnezEkleActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DiyabetBilgileriActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.GecmisTanilarActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem2ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlemEkleActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireTedaviUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KlinikIzlemEkleActivityNet;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The .NET paths of D22, D28, D31–D36, D42–D45, D47–D48 from the .NET clinic card, D38/D40 from the polyclinic card. */
public class KartNetTest extends CardTestBase {

    /**
     * The inherited setup reads this flag; the .NET activity classes that each card(...) call
     * below asks for depend on it, so it must stay true for every test here.
     */
    @Override
    protected boolean net() { return true; }

    @Test
    public void D22_net_todaysTreatmentsByStateAndOrderNo() {
        HemsireTedaviUygulamaActivityNet t = card(clinicCard(), "Tedavi Uygulama", HemsireTedaviUygulamaActivityNet.class);
        // The two numbers are passed through to TedaviUygulamaTest.search. Without an order number
        // the expected result is the same paracetamol entry twice.
        assertEquals(Arrays.asList(TedaviUygulamaTest.PARASETAMOL, TedaviUygulamaTest.PARASETAMOL), TedaviUygulamaTest.names(TedaviUygulamaTest.search(t, 0, 2)));
        // Typing an order number narrows the same search to one result, the serum of that order.
        type(t, R.id.edtOrderNo, "7300102");
        assertEquals(Arrays.asList(TedaviUygulamaTest.SERUM), TedaviUygulamaTest.names(TedaviUygulamaTest.search(t, 0, 1)));
    }

    @Test
    public void D28_net_pastDiagnoses() {
        GecmisTanilarActivityNet g = card(clinicCard(), "Tanı", GecmisTanilarActivityNet.class);
        // The row is compared only after waitRows has seen one row, because the list fills after
        // the screen starts.
        assertEquals(TaniAnamnezTest.I10, waitRows(g.findViewById(R.id.lstTaniSonuclari), 1).get(0));
    }

    @Test
    public void D31_D32_D33_D34_net_anamnesisAddedShownAndEdited() {
        // One card is kept for the whole flow, so reopening the tile after saving loads the list
        // again instead of reusing the old screen.
        KlinikDetayActivity k = clinicCard();
        AnamnezBilgileriActivityNet a = card(k, "Anamnez", AnamnezBilgileriActivityNet.class);
        // The one existing record is awaited before adding, so the later count of two really
        // includes the new record.
        waitRows(a.findViewById(R.id.lstLabSonuclari), 1);
        click(a.findViewById(R.id.btnAddAnamnez));
        AnamnezEkleActivityNet e = follow(a, AnamnezEkleActivityNet.class);
        e.findViewById(R.id.checkBoxAstim).performClick();
        click(e.findViewById(R.id.btnAnamnezEkle));
        // The form finishing is the only sign that the save went through; the steps after it rely
        // on the record being stored.
        waitUntil("the form closes", e::isFinishing);
        AnamnezBilgileriActivityNet again = card(k, "Anamnez", AnamnezBilgileriActivityNet.class);
        ListView list = again.findViewById(R.id.lstLabSonuclari);
        // The added record is the second row, and its text begins with today's date.
        assertTrue(waitRows(list, 2).get(1).startsWith(today()));
        pick(list, 1);
        AnamnezDetayActivityNet d = follow(again, AnamnezDetayActivityNet.class);
        // The detail screen fills after it opens, so the test waits until the asthma box ticked in
        // the add form shows as checked.
        waitUntil("the new record", () -> TaniAnamnezTest.checked(d, R.id.checkBoxAstim));
        click(d.findViewById(R.id.btnUpdateAnamnez));
        AnamnezDuzenleActivityNet u = follow(d, AnamnezDuzenleActivityNet.class);
        // The edit form is prefilled from the stored record, which the checked box confirms before
        // anything is typed.
        waitUntil("the form filled", () -> TaniAnamnezTest.checked(u, R.id.checkBoxAstim));
        type(u, R.id.txtDigerAliskanliklar, "Çay");
        click(u.findViewById(R.id.btnAnamnezEkle));
        waitUntil("the form closes", u::isFinishing);
        // A new detail screen started with d's intent loads the record again; d itself was filled
        // before the edit.
        AnamnezDetayActivityNet shown = start(AnamnezDetayActivityNet.class, d.getIntent());
        // endsWith lets the screen put any prefix before the saved text.
        waitUntil("the saved record", () -> text(shown, R.id.txtDigerAliskanliklar).endsWith("Çay"));
    }

    @Test
    public void D35_D36_net_surgery() {
        AmeliyatActivityNet a = card(clinicCard(), "Ameliyat", AmeliyatActivityNet.class);
        ListView list = a.findViewById(R.id.ameliyatListview);
        // The row is the texts of the list item joined by " | ".
        assertEquals("Ali Deneme | 7001 | 16.01.2025 | 11:00", waitRows(list, 1).get(0));
        pick(list, 0);
        AmeliyatDetayActivityNet d = follow(a, AmeliyatDetayActivityNet.class);
        // The surgery note arrives after the detail opens, so it is polled until it matches.
        waitUntil("the surgery", () -> text(d, R.id.txtAmeliyatNotu).equals("Kasık fıtığı onarımı yapıldı."));
    }

    @Test
    public void D38_D40_net_addedSurgeryRequestListed() {
        AmeliyatIstekFormuActivityNet r = card(selinsCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityNet.class);
        // This snackbar shows that the card has no surgery request yet, so the later single row
        // can only be the one added here.
        waitSnackbar(r, "Ameliyat Bilgisi Bulunamadı!");
        click(r.findViewById(R.id.btnAmeliyatEkle));
        AmeliyatIstekActivityNet e = follow(r, AmeliyatIstekActivityNet.class);
        Spinner beds = e.findViewById(R.id.yatakNoSpinner);
        // Saving waits until the bed spinner holds both beds, so it cannot run before the beds
        // have loaded.
        waitUntil("the beds of the operating room", () -> beds.getAdapter() != null && beds.getAdapter().getCount() == 2);
        click(e.findViewById(R.id.btnEkle));
        waitSnackbar(e, "Başarılı bir şekilde kayıt gerçekleşti.");
        // A new card reopens the request list, where the added request is the one row.
        waitRows(card(selinsCard(), "Ameliyat İstek", AmeliyatIstekFormuActivityNet.class).findViewById(R.id.ameliyatListview), 1);
    }

    @Test
    public void D42_net_diabetesRecords() {
        DiyabetBilgileriActivityNet d = card(clinicCard(), "Diyabet", DiyabetBilgileriActivityNet.class);
        // Only the arrival of two rows is checked, not what they contain.
        waitRows(d.findViewById(R.id.diyabetList), 2);
    }

    @Test
    public void D43_D44_D45_net_observationAddedShownAndDeleted() {
        KlinikDetayActivity k = clinicCard();
        HemsireGozlem1ActivityNet g = card(k, "Hemşire Gözlem", HemsireGozlem1ActivityNet.class);
        // Two observations exist before the add, so the new one becomes the third row.
        waitRows(g.findViewById(R.id.lstLabSonuclari), 2);
        click(g.findViewById(R.id.fab));
        HemsireGozlemEkleActivityNet e = follow(g, HemsireGozlemEkleActivityNet.class);
        Spinner nurse = e.findViewById(R.id.hemsireSecSpinner);
        // The form is filled only after the nurse spinner holds its single nurse.
        waitUntil("the nurses", () -> nurse.getAdapter() != null && nurse.getAdapter().getCount() == 1);
        type(e, R.id.edtRadNabiz, "90");
        // Saving is an options-menu item here, not a button.
        menu(e, "Kaydet");
        waitUntil("the form closes", e::isFinishing);
        HemsireGozlem1ActivityNet again = card(k, "Hemşire Gözlem", HemsireGozlem1ActivityNet.class);
        ListView list = again.findViewById(R.id.lstLabSonuclari);
        List<String> rows = waitRows(list, 3);
        // The row list is the failure message. The new observation is the third row, and it starts
        // with today's observation date.
        assertTrue(rows.toString(), rows.get(2).startsWith("Gözlem Tarihi: " + today()));
        pick(list, 2);
        HemsireGozlem2ActivityNet o = follow(again, HemsireGozlem2ActivityNet.class);
        waitUntil("the new observation", () -> text(o, R.id.radNabiz).equals("90"));
        menu(o, "Sil");
        // Deleting asks for confirmation, and the test answers it in the newest dialog.
        press(ShadowDialog.getLatestDialog(), "Evet");
        waitSnackbar(o, "Başarıyla Silindi!");
        // Two rows again after reopening means exactly one observation was removed.
        waitRows(card(k, "Hemşire Gözlem", HemsireGozlem1ActivityNet.class).findViewById(R.id.lstLabSonuclari), 2);
    }

    @Test
    public void D47_D48_net_followUpAdded() {
        KlinikIzlemActivityNet z = card(clinicCard(), "Klinik İzlem", KlinikIzlemActivityNet.class);
        waitRows(z.findViewById(R.id.klinikizlemList), 1);
        click(z.findViewById(R.id.btnAddKlinikIzlem));
        KlinikIzlemEkleActivityNet e = follow(z, KlinikIzlemEkleActivityNet.class);
        Spinner doctors = e.findViewById(R.id.spnDoktorFiltre);
        // The form is filled after both doctors have loaded into the spinner.
        waitUntil("the doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
        type(e, R.id.edtAciklama, "Net izlem notu");
        click(e.findViewById(R.id.btnEkle));
        waitUntil("the form closes", e::isFinishing);
        // A new list screen, started with the old screen's intent, reloads the list; the added
        // follow-up is the second row.
        List<String> rows = waitRows(start(KlinikIzlemActivityNet.class, z.getIntent()).findViewById(R.id.klinikizlemList), 2);
        assertTrue(rows.toString(), rows.get(1).endsWith("Açıklama: Net izlem notu"));
    }
}
