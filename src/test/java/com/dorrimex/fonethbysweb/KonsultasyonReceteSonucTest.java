/*
 * Robolectric tests for the Java sub-screens reached from a patient card: consultations, doctor
 * notes, services, prescriptions, lab, radiology, pathology and drug consumption. A test opens a
 * clinic or polyclinic card, taps a tile with card(...), picks up the activity started with
 * follow(...), and polls with waitUntil until rows, texts, snackbars or dialogs appear. Add and
 * edit flows check their result on a newly started screen rather than on the one that made the
 * change. Some tests stop the shared server to show that a failed reload leaves the shown rows
 * usable. The static helpers at the end, among them rows, longPress and waitText, are also
 * imported by KonsultasyonReceteSonucNetTest.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.PatSonuclariDetayPDF;
import com.dorrimex.fonethbysweb.ui.activityJava.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * D1–D21 but D13: the sub-screens of a patient card, the clinic card K2 (Ali Deneme, referral 8001)
 * or the polyclinic card P2 (Zeynep Örnek, referral 8002), opened with the extras their lists put.
 */
public class KonsultasyonReceteSonucTest extends CardTestBase {

    // ---------------------------------------------------------------- D1–D3

    @Test
    public void D1_consultationRowShowsRequestAndResult() {
        KonsultasyonKayitActivityJava k = card(polyclinicCard(), "Konsültasyon Listesi", KonsultasyonKayitActivityJava.class);
        ListView list = k.findViewById(R.id.lstView);
        waitRows(list, 1);
        // The row is the assertion message as well, so a mismatch prints the whole row.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Genel cerrahi konsültasyonu | Ayşe Yılmaz | Genel Cerrahi Polikliniği | Dahiliye Polikliniği"));
        pick(list, 0);
        // Picking a row opens a dialog, not an activity, so its texts are read from the latest
        // dialog's decor view.
        List<String> popup = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup.toString(), popup.contains("Cerrahi girişim gerekmiyor, takip önerildi."));
        // List.contains compares whole texts, so the expected string includes the newline the
        // complaint's view text begins with.
        assertTrue(popup.toString(), popup.contains("\nSağ alt kadran ağrısı"));
    }

    /** A refresh that fails leaves the rows shown, and a row still opens its own consultation. */
    @Test
    public void D1_rowOpensItsConsultationAfterAFailedRefresh() {
        KonsultasyonKayitActivityJava k = card(polyclinicCard(), "Konsültasyon Listesi", KonsultasyonKayitActivityJava.class);
        ListView list = k.findViewById(R.id.lstView);
        waitRows(list, 1);
        server.stop();                                                     // the connection drops
        // Dragging the swipe layout down starts a refresh, which fails now that the server is
        // stopped.
        pull(k.findViewById(R.id.swipeRefreshLayout));
        waitSnackbarStartingWith(k, "Sunucuyla bağlantı kurulamıyor");
        // The row still opens its popup from the data loaded before the failure.
        pick(list, 0);
        List<String> popup = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup.toString(), popup.contains("Cerrahi girişim gerekmiyor, takip önerildi."));
    }

    @Test
    public void D2_doctorNotesOfClinicStay() {
        KlinikDoktorNotlariActivityJava n = card(clinicCard(), "Doktor Notları", KlinikDoktorNotlariActivityJava.class);
        waitText(n, R.id.txtSikayet, "Karın ağrısı");
        // Once the complaint is shown, the other fields come from the same load and are read
        // without waiting.
        assertEquals("Hipertansiyon", text(n, R.id.txtOzgecmis));
        assertEquals("Takip", text(n, R.id.txtKararTedavi));
    }

    @Test
    public void D3_updatedClinicNotesAreShownAgain() {
        KlinikDoktorNotlariActivityJava n = card(clinicCard(), "Doktor Notları", KlinikDoktorNotlariActivityJava.class);
        waitText(n, R.id.txtSikayet, "Karın ağrısı");
        click(n.findViewById(R.id.btnUpdateDoktorNotlari));
        // The update form opens with the stored decision already filled in.
        DoktorNotlariEkleActivityJava e = follow(n, DoktorNotlariEkleActivityJava.class);
        assertEquals("Takip", text(e, R.id.txtKararTedavi));
        // write first checks that the field takes typing, then types.
        write(e, R.id.txtSikayet, "Ağrı geriledi");
        click(e.findViewById(R.id.btnEkle));
        // The form finishing is the signal that the save completed.
        waitUntil("the note form closes", e::isFinishing);
        // The complaint is read from a newly started notes screen, so it shows what was stored,
        // not what n already holds.
        assertEquals("Ağrı geriledi", notesShownByNewScreen(n));
    }

    /** The notes that reload as the user comes back to the screen are set from the UI thread, as a phone requires. */
    @Test
    public void D2_notesAreSetOnTheUiThread() {
        Activity k = clinicCard();
        // Tapping the tile only records the started intent; next(k) takes it, so a controller can
        // drive the notes screen's lifecycle.
        tap((RecyclerView) k.findViewById(R.id.recycler_view), "Doktor Notları");
        // Building the screen with a controller gives the handle needed for the pause-to-resume
        // cycle below.
        ActivityController<KlinikDoktorNotlariActivityJava> c = Robolectric.buildActivity(KlinikDoktorNotlariActivityJava.class, next(k)).setup();
        waitText(c.get(), R.id.txtSikayet, "Karın ağrısı");
        // A copy-on-write list, because the watcher may add from another thread while the test
        // thread reads the list.
        List<Boolean> onUiThread = new CopyOnWriteArrayList<>();
        ((TextView) c.get().findViewById(R.id.txtSikayet)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Each text change records whether it ran on the main looper.
            public void afterTextChanged(Editable s) { onUiThread.add(Looper.myLooper() == Looper.getMainLooper()); }
        });
        // Leaving the screen and coming back triggers the reload under test.
        c.pause().stop().restart().start().resume();
        waitUntil("the notes reloaded", () -> !onUiThread.isEmpty());
        // Any false entry means a text was set off the main thread.
        assertTrue(onUiThread.toString(), !onUiThread.contains(false));
    }

    /** The update form brings the stored examination, and saving without retyping it keeps it. */
    @Test
    public void D3_examinationIsKeptByAnUpdate() {
        KlinikDoktorNotlariActivityJava n = card(clinicCard(), "Doktor Notları", KlinikDoktorNotlariActivityJava.class);
        waitText(n, R.id.txtSikayet, "Karın ağrısı");
        click(n.findViewById(R.id.btnUpdateDoktorNotlari));
        DoktorNotlariEkleActivityJava e = follow(n, DoktorNotlariEkleActivityJava.class);
        assertEquals("Batın hassas", text(e, R.id.txtMuayene));
        // Saved without touching the examination field, which must keep its stored value.
        click(e.findViewById(R.id.btnEkle));
        waitUntil("the note form closes", e::isFinishing);
        // A new notes screen from the same intent, so the update form opened next is filled from
        // the server.
        KlinikDoktorNotlariActivityJava again = start(KlinikDoktorNotlariActivityJava.class, n.getIntent());
        waitText(again, R.id.txtSikayet, "Karın ağrısı");
        click(again.findViewById(R.id.btnUpdateDoktorNotlari));
        assertEquals("Batın hassas", text(follow(again, DoktorNotlariEkleActivityJava.class), R.id.txtMuayene));
    }

    /** A polyclinic referral's notes come through the clinic path, and are saved through the polyclinic one. */
    @Test
    public void polyclinicReferralNotesAreReadAndUpdated() {
        KlinikDoktorNotlariActivityJava n = card(polyclinicCard(), "Doktor Notları", KlinikDoktorNotlariActivityJava.class);
        waitText(n, R.id.txtSikayet, "Karın ağrısı");
        // The add button, not the update button, so the form starts with an empty complaint.
        click(n.findViewById(R.id.btnAddDoktorNotlari));
        DoktorNotlariEkleActivityJava e = follow(n, DoktorNotlariEkleActivityJava.class);
        assertEquals("", text(e, R.id.txtSikayet));
        write(e, R.id.txtSikayet, "Baş ağrısı");
        click(e.findViewById(R.id.btnEkle));
        waitUntil("the note form closes", e::isFinishing);
        assertEquals("Baş ağrısı", notesShownByNewScreen(n));
    }

    // ---------------------------------------------------------------- D4–D8

    @Test
    public void D4_servicesOfVisitNewestFirst() {
        ListView list = serviceList(clinicCard()).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        // The newest service comes first: glucose, with its unit and date.
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Glukoz | Birim Biyokimya Laboratuvarı | 15.01.2025"));
        assertTrue(rows(list).toString(), rows(list).get(1).startsWith("Tam kan sayımı"));
    }

    @Test
    public void D5_swipeDeleteRemovesService() {
        HizmetListesiActivityJava h = serviceList(clinicCard());
        ListView list = h.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        // The swipe menu list opens its menu on a long press, which longPress makes by calling the
        // listener.
        assertTrue(longPress(list, 0));
        press(ShadowDialog.getLatestDialog(), "Sil");
        waitUntil("the list reloaded without the service", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("Tam kan sayımı"));
    }

    @Test
    public void D6_serviceFoundByMacroSearchIsAdded() {
        KlinikDetayActivityJava card = clinicCard();
        HizmetListesiActivityJava h = serviceList(card);
        click(h.findViewById(R.id.btnHizmetEkle));
        HizmetEkleActivityJava e = follow(h, HizmetEkleActivityJava.class);
        Spinner staff = e.findViewById(R.id.spnPersonelSec);
        // The search starts only once the unit's one doctor is loaded and selected in the staff
        // spinner.
        waitUntil("the one doctor of the unit, chosen", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1
                && staff.getSelectedItemPosition() == 0);
        click(e.findViewById(R.id.btnHizmet_ara));
        // The search is started for a result. Its intent is taken from the shadow and started by
        // hand, since Robolectric records started activities but does not launch them.
        ShadowActivity.IntentForResult search = shadowOf(e).getNextStartedActivityForResult();
        HizmetAraActivityJava a = start(HizmetAraActivityJava.class, search.intent);
        type(a, R.id.edtHizmetArama, "glu");
        click(a.findViewById(R.id.btnHizmetAra));
        ListView found = a.findViewById(R.id.hizmetAraListView);
        waitRows(found, 1);
        pick(found, 0);
        // The search's result code and intent are handed back to the form by hand, as Robolectric
        // does not deliver them itself.
        shadowOf(e).receiveResult(search.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The macro code label shows the code of the service picked in the search.
        assertEquals("Kodu: 900200", text(e, R.id.txtMakroKodu));
        type(e, R.id.edtMiktar, "1");
        click(e.findViewById(R.id.btnEkle));
        waitUntil("the add form closes", e::isFinishing);
        ListView list = serviceList(card).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 3);
        // The added service is the newest, so it is the first of three rows, under the card's unit
        // and dated today.
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Glukoz | Birim Dahiliye Servisi | " + today()));
    }

    /** Saving with the quantity left empty asks for it; the screen stays. */
    @Test
    public void D6_emptyQuantityIsAskedFor() {
        HizmetListesiActivityJava h = serviceList(clinicCard());
        click(h.findViewById(R.id.btnHizmetEkle));
        HizmetEkleActivityJava e = follow(h, HizmetEkleActivityJava.class);
        type(e, R.id.edtMiktar, "");
        click(e.findViewById(R.id.btnEkle));
        // The toast text is compared whole, trailing space included.
        assertEquals("Miktar giriniz ", ShadowToast.getTextOfLatestToast());
        // The form stays open after refusing the save.
        assertTrue(!e.isFinishing());
    }

    @Test
    public void D7_consultationRequestBecomesService() {
        KlinikDetayActivityJava card = clinicCard();
        HizmetListesiActivityJava h = serviceList(card);
        click(h.findViewById(R.id.btnAddKons));
        KonsultasyonIstekActivityJava k = follow(h, KonsultasyonIstekActivityJava.class);
        Spinner units = k.findViewById(R.id.spnBirimSec), staff = k.findViewById(R.id.spnPersonelSec);
        // The doctor spinner is used only after both polyclinics have loaded into the unit
        // spinner.
        waitUntil("polyclinics", () -> units.getAdapter() != null && units.getAdapter().getCount() == 2);
        // Choosing the second unit makes the staff spinner reload with that unit's single doctor.
        units.setSelection(1);
        waitUntil("doctors of Genel Cerrahi", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1
                && "Mehmet Kaya".equals(staff.getAdapter().getItem(0)));
        type(k, R.id.edtIstemSebebi, "Akut batın ön tanısı");
        click(k.findViewById(R.id.btnKonsKaydet));
        waitUntil("the request screen closes", k::isFinishing);
        ListView list = serviceList(card).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 3);
        // The request appears as the newest service row: the consultation unit, today's date and
        // the chosen doctor.
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Konsültasyon | Birim Genel Cerrahi Polikliniği | " + today() + " | Mehmet Kaya"));
        ListView requests = card(card, "Konsültasyon Listesi", KonsultasyonKayitActivityJava.class).findViewById(R.id.lstView);
        waitRows(requests, 2);                       // and as the visit's consultation, asked by the user of that unit
        // The new consultation is the second row of the consultation list.
        assertTrue(rows(requests).toString(), rows(requests).get(1).startsWith("Konsültasyon | Ayşe Yılmaz | Genel Cerrahi Polikliniği | Dahiliye Servisi"));
    }

    @Test
    public void D8_visitNoteAppearsInClinicalFollowUp() {
        KlinikDetayActivityJava card = clinicCard();
        HizmetListesiActivityJava h = serviceList(card);
        click(h.findViewById(R.id.btnAddVisit));
        VizitEkleActivityJava v = follow(h, VizitEkleActivityJava.class);
        type(v, R.id.edtVizitAciklama, "Genel durumu iyi, ateş yok");
        click(v.findViewById(R.id.btnKonsKaydet));
        // The visit form reports success with a snackbar and does not close, so the test waits for
        // that message.
        waitSnackbar(v, "Vizit başarılı bir şekilde eklendi.");
        KlinikIzlemActivityJava izlem = card(card, "Klinik İzlem", KlinikIzlemActivityJava.class);
        ListView list = izlem.findViewById(R.id.klinikizlemList);
        waitRows(list, 2);
        // The visit note becomes the first row of the clinical follow-up.
        assertTrue(rows(list).toString(), rows(list).get(0).endsWith("Açıklama: Genel durumu iyi, ateş yok"));
    }

    // ---------------------------------------------------------------- D9–D14

    @Test
    public void D9_pastPrescriptionsByTcNumber() {
        ListView list = prescriptions(clinicCard()).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 1);
        // The row joins the patient, transaction number, type and date.
        assertEquals("Ad Soyad: Ali Deneme | 250001 | Normal | Tarih: 15.01.2025 12:00", rows(list).get(0));
    }

    @Test
    public void D10_recetemOpensTheBrowser() {
        GecmisReceteActivityJava r = prescriptions(clinicCard());
        click(r.findViewById(R.id.btn_recetem));
        Intent browser = next(r);
        // The button opens the address in a browser through an ACTION_VIEW intent, not inside the
        // app.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://recetem.enabiz.gov.tr/", browser.getDataString());
    }

    @Test
    public void D11_prescriptionShowsDrugsAndDiagnoses() {
        GecmisReceteDetayActivityJava d = prescription(clinicCard());
        assertEquals("Kodu : 4302", text(d, R.id.txtReceteKodu));
        assertEquals("Alt Türü: Yatan Reçetesi", text(d, R.id.txtReceteAltTuru));
        assertTrue(texts(d.findViewById(R.id.recycler_viewIlac)).contains("İlaç Adı: Amlodipin 5 mg 30 tablet"));
        assertTrue(texts(d.findViewById(R.id.recycler_view)).contains("Esansiyel hipertansiyon"));
        GecmisReceteDetayActivityJava z = prescription(polyclinicCard());       // Zeynep Örnek's newest, 2K04311
        assertTrue(texts(z.findViewById(R.id.recycler_viewIlac)).contains("İlaç Adı: Parasetamol 500 mg 20 tablet"));
    }

    @Test
    public void D12_deletedPrescriptionLeavesTheList() {
        KlinikDetayActivityJava card = clinicCard();
        GecmisReceteDetayActivityJava d = prescription(card);
        menu(d, "Sil");
        // The menu item asks for confirmation, answered in the newest dialog.
        press(ShadowDialog.getLatestDialog(), "Sil");
        // The success dialog's text is polled, because the delete answers after the press.
        waitUntil("\"Kayıt silindi!\"", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kayıt silindi!"));
        // Idling the main looper for 300 ms lets the delayed close run before the detail is
        // checked as finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("the detail closes", d.isFinishing());
        GecmisReceteActivityJava r = prescriptions(card);
        // The list then reports that no prescription is left, so the deleted one was the card's
        // last.
        waitSnackbar(r, "Reçete Bulunamadı!");
    }

    @Test
    public void D14_newPrescriptionWithDrugDose() {
        Activity card = polyclinicCard("12632", "12602", "Murat Sınamalı", "251602");     // a visit of today
        GecmisReceteActivityJava r = prescriptions(card);
        click(r.findViewById(R.id.btnReceteEkle));
        ReceteEkleActivityJava e = follow(r, ReceteEkleActivityJava.class);
        Spinner drugs = e.findViewById(R.id.spnIlacFiltre);
        // Four drugs must load before one can be chosen.
        waitUntil("drugs", () -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 4);
        type(e, R.id.edtReceteAciklama, "Günde iki kez");
        // Selecting the fourth drug opens the dose screen, which follow picks up.
        drugs.setSelection(3);
        IlacDozEkleActivityJava doz = follow(e, IlacDozEkleActivityJava.class);
        Spinner doses = doz.findViewById(R.id.spnIlacDozFiltre);
        // The dose spinner holds the user's two doses, and the second one is chosen.
        waitUntil("the user's doses", () -> doses.getAdapter() != null && doses.getAdapter().getCount() == 2);
        doses.setSelection(1);
        // idle runs the selection's callbacks before the description is typed.
        idle();
        type(doz, R.id.edtAciklama, "Tok karnına");
        click(doz.findViewById(R.id.btnTamam));
        // The dose screen closes right after Tamam, without a wait.
        assertTrue(doz.isFinishing());
        click(e.findViewById(R.id.btnReceteTamam));
        waitUntil("\"Reçete eklendi.\"", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Reçete eklendi."));
        GecmisReceteActivityJava again = prescriptions(card);
        ListView list = again.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        // The new prescription is the first of two rows, dated today.
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Ad Soyad: Murat Sınamalı | 251602 | Normal | Tarih: " + today()));
        pick(list, 0);
        GecmisReceteDetayActivityJava d = follow(again, GecmisReceteDetayActivityJava.class);
        RecyclerView ilac = d.findViewById(R.id.recycler_viewIlac);
        waitUntil("the drug of the new prescription", () -> texts(ilac).contains("İlaç Adı: Parasetamol 500 mg 20 tablet"));
        // The staff label shows the logged-in doctor as the prescriber.
        assertEquals("Personel: Ayşe Yılmaz", text(d, R.id.txtRecetePersonel));
    }

    /** A drug chosen for a prescription that was left unsaved is not in the next new prescription. */
    @Test
    public void D14_nextPrescriptionStartsWithoutEarlierDrugs() {
        GecmisReceteActivityJava r = prescriptions(clinicCard());
        click(r.findViewById(R.id.btnReceteEkle));
        ReceteEkleActivityJava e = follow(r, ReceteEkleActivityJava.class);
        Spinner drugs = e.findViewById(R.id.spnIlacFiltre);
        waitUntil("drugs", () -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 4);
        drugs.setSelection(3);
        IlacDozEkleActivityJava doz = follow(e, IlacDozEkleActivityJava.class);
        Spinner doses = doz.findViewById(R.id.spnIlacDozFiltre);
        waitUntil("the user's doses", () -> doses.getAdapter() != null && doses.getAdapter().getCount() == 2);
        doses.setSelection(1);
        idle();
        type(doz, R.id.edtAciklama, "Tok karnına");
        click(doz.findViewById(R.id.btnTamam));
        assertTrue("the drug is taken", doz.isFinishing());
        // The form is left by back, without saving the prescription.
        e.onBackPressed();
        click(r.findViewById(R.id.btnReceteEkle));
        ReceteEkleActivityJava next = follow(r, ReceteEkleActivityJava.class);
        // The next form's drug list is empty, so the drug chosen earlier did not carry over.
        assertEquals(0, ((ListView) next.findViewById(R.id.lstIlaclarim)).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- D15–D21

    @Test
    public void D15_labResultsInThreeLevels() {
        LabSonuclari3ActivityJava l3 = labTests(clinicCard());
        ListView list = l3.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        assertEquals("Glukoz | Sonuç : 98 | Min-Max: 70 - 110 | Ünite: mg/dL", rows(list).get(0));
        // The result keeps the decimal comma the screen shows.
        assertTrue(rows(list).get(1).startsWith("Kreatinin | Sonuç : 0,9"));
    }

    /** A titre and a reference limit with a sign do not hide the results of the tube. */
    @Test
    public void D15_titreAndSignedReferenceLimitAreListed() {
        loginToMenu("doktor", "Doktor.123");
        // The third level is started directly with the extras the tube list passes, without going
        // through a card.
        LabSonuclari3ActivityJava l3 = start(LabSonuclari3ActivityJava.class, new Intent(RuntimeEnvironment.getApplication(), LabSonuclari3ActivityJava.class)
                .putExtra("adiSoyadi", "Zeynep Örnek").putExtra("tarih", "Seroloji tüpü").putExtra("barkodNo", "125002002"));
        ListView list = l3.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Brusella aglütinasyonu | Sonuç : 1/160"));
        // The range keeps its sign, as the server sends it.
        assertTrue(rows(list).toString(), rows(list).get(1).startsWith("Anti-HBs | Sonuç : 125 | Min-Max: >10"));
    }

    @Test
    public void D16_labReportPdfOfTheAccession() {
        LabSonuclari2ActivityJava l2 = labTubes(clinicCard());
        menu(l2, "PDF Göster");
        View pdf = l2.findViewById(R.id.pdfView);
        // The page-count text appears once the report PDF has been rendered.
        waitUntil("the report PDF", () -> texts(pdf).contains("PDF: 1 sayfa"));
    }

    /** The report page is behind the session, so the web view sends the session cookie with it. */
    @Test
    public void D17_printLoadsTheReportOfTheChosenAccession() {
        LabSonuclari3ActivityJava l3 = labTests(clinicCard());
        click(l3.findViewById(R.id.btnRaporGoruntule));
        PrintActivityJava p = follow(l3, PrintActivityJava.class);
        WebView web = p.findViewById(R.id.webView);
        waitUntil("the report page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The address is built on the activity's UrlHead, so this check follows any change to that
        // base.
        assertEquals(p.UrlHead + "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporResponse/3801", shadowOf(web).getLastLoadedUrl());
        String sent = android.webkit.CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl());
        // The cookie manager must hold a session cookie for that address, because the report page
        // needs the session.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("JSESSIONID="));
    }

    @Test
    public void D18_radiologyResultsOfVisit() {
        ListView list = card(clinicCard(), "Radyoloji", RadSonuclari1ActivityJava.class).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        assertTrue(rows(list).toString(), rows(list).get(0).startsWith("Batın USG | Rapor Türü: Kesin rapor"));
        assertTrue(rows(list).get(1).startsWith("Akciğer grafisi (PA)"));
    }

    /** A reload that fails leaves the results shown, and a row still opens its own report. */
    @Test
    public void D18_rowOpensItsResultAfterAFailedReload() {
        RadSonuclari1ActivityJava r1 = card(clinicCard(), "Radyoloji", RadSonuclari1ActivityJava.class);
        ListView list = r1.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        server.stop();                                                     // the connection drops
        // Querying again triggers a reload, which fails now that the server is stopped.
        click(r1.findViewById(R.id.btnSorgula));
        waitSnackbarStartingWith(r1, "Sunucuyla bağlantı kurulamıyor");
        pick(list, 1);
        // The started intent carries the picked row's title as the tarih extra, so the second row
        // still maps to its own report.
        assertEquals("Akciğer grafisi (PA)", next(r1).getStringExtra("tarih"));
    }

    @Test
    public void D19_radiologyReportThenPacsPdf() {
        RadSonuclari1ActivityJava r1 = card(clinicCard(), "Radyoloji", RadSonuclari1ActivityJava.class);
        ListView list = r1.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        pick(list, 0);
        RadSonuclari2ActivityJava r2 = follow(r1, RadSonuclari2ActivityJava.class);
        waitText(r2, R.id.radSonucHtmlText, "Batın USG: Karaciğer boyutu normal. Safra kesesi doğal. Serbest sıvı izlenmedi.");
        // The report text must be visible, not just set.
        assertTrue("the report is on the screen", r2.findViewById(R.id.radSonucHtmlText).isShown());
        click(r2.findViewById(R.id.btnPacs));
        waitUntil("the PACS report PDF", () -> texts(r2.findViewById(R.id.pdfView)).contains("PDF: 1 sayfa"));
        click(r2.findViewById(R.id.btnRapor));
        // The report button switches back: the text shows and the PDF view is gone.
        assertTrue(r2.findViewById(R.id.radSonucHtmlText).isShown());
        assertEquals(View.GONE, r2.findViewById(R.id.pdfView).getVisibility());
    }

    @Test
    public void D20_pathologyReportPdf() {
        PatSonuclariActivityJava p = card(clinicCard(), "Patoloji", PatSonuclariActivityJava.class);
        ListView list = p.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 1);
        // The row joins the report state, approval, and the two dates.
        assertEquals("Kesin rapor | Birim Onaylı | 15.01.2025 | 16.01.2025", rows(list).get(0));
        pick(list, 0);
        PatSonuclariDetayPDF pdf = follow(p, PatSonuclariDetayPDF.class);
        // This screen's PDF texts are searched through the whole window, not a single view.
        waitUntil("the pathology PDF", () -> texts(pdf.getWindow().getDecorView()).contains("PDF: 1 sayfa"));
    }

    /** A refresh that fails leaves the report shown, and its row still opens it. */
    @Test
    public void D20_rowOpensItsReportAfterAFailedRefresh() {
        PatSonuclariActivityJava p = card(clinicCard(), "Patoloji", PatSonuclariActivityJava.class);
        ListView list = p.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 1);
        server.stop();                                                     // the connection drops
        pull(p.findViewById(R.id.swipeRefreshLayout));
        waitSnackbarStartingWith(p, "Sunucuyla bağlantı kurulamıyor");
        pick(list, 0);
        // The picked row still passes its own raporId after the failed refresh.
        assertEquals("4102", next(p).getStringExtra("raporId"));
    }

    @Test
    public void D21_drugConsumptionOfReferral() {
        ListView list = card(clinicCard(), "İlaç Sarf", IlacSarfListesiActivityJava.class).findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        // The first consumption row joins the drug, store, date, amount and kind.
        assertEquals("İzotonik sodyum klorür 500 ml | Dahiliye Servis Deposu | 15.01.2025 | 1 Şişe | Hasta sarfı", rows(list).get(0));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    /** Harmless mistakes the screens check for: the app's own messages, nothing sent. */
    @Test
    public void harmlessMistakesShowTheAppsMessages() {
        HizmetListesiActivityJava h = serviceList(clinicCard());
        click(h.findViewById(R.id.btnHizmetEkle));
        HizmetEkleActivityJava e = follow(h, HizmetEkleActivityJava.class);
        Spinner staff = e.findViewById(R.id.spnPersonelSec);
        waitUntil("staff of the unit", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1);
        // settle lets the spinner's second load finish, so it cannot reset the form after the
        // quantity is typed.
        settle();                                                                   // its second load too
        type(e, R.id.edtMiktar, "1");
        click(e.findViewById(R.id.btnEkle));
        // Without a chosen service the save is refused with this toast.
        assertEquals("Hizmet seçiniz ", ShadowToast.getTextOfLatestToast());
        click(e.findViewById(R.id.btnHizmet_ara));
        HizmetAraActivityJava a = start(HizmetAraActivityJava.class, shadowOf(e).getNextStartedActivityForResult().intent);
        type(a, R.id.edtHizmetArama, "gl");
        click(a.findViewById(R.id.btnHizmetAra));
        // A search term shorter than three characters is refused before anything is sent.
        assertEquals("En az 3 karakter girin ", ShadowToast.getTextOfLatestToast());

        // The dose screen is started directly with a drug's id and name.
        IlacDozEkleActivityJava doz = start(IlacDozEkleActivityJava.class, new Intent(RuntimeEnvironment.getApplication(), IlacDozEkleActivityJava.class)
                .putExtra("ilacId", "4403").putExtra("ilacAdi", "Parasetamol 500 mg 20 tablet"));
        Spinner doses = doz.findViewById(R.id.spnIlacDozFiltre);
        waitUntil("the user's doses", () -> doses.getAdapter() != null && doses.getAdapter().getCount() == 2);
        click(doz.findViewById(R.id.btnTamam));
        // Pressing Tamam with empty fields shows this snackbar, and the screen stays open.
        waitSnackbar(doz, "Tüm alanları doldurunuz.");
        assertTrue(!doz.isFinishing());
    }

    /** A study whose PACS address is "0" has no image: the app says so and shows no PDF. */
    @Test
    public void pacsWithoutImageSaysSo() {
        RadSonuclari1ActivityJava r1 = card(clinicCard(), "Radyoloji", RadSonuclari1ActivityJava.class);
        ListView list = r1.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        pick(list, 1);
        RadSonuclari2ActivityJava r2 = follow(r1, RadSonuclari2ActivityJava.class);
        waitText(r2, R.id.radSonucHtmlText, "Akciğer grafisi: Kardiyotorasik oran normal. Aktif infiltrasyon izlenmedi.");
        click(r2.findViewById(R.id.btnPacs));
        // A PACS address of "0" gives this snackbar, and the PDF view stays without text.
        waitSnackbar(r2, "Pacs Görüntüsü Bulunamadı!");
        assertTrue(texts(r2.findViewById(R.id.pdfView)).isEmpty());
    }

    // ---------------------------------------------------------------- the cards and the finger

    /** K2 as K1 opens it for Ali Deneme, with its header loaded (the card's taps need it). */
    KlinikDetayActivityJava clinicCard() {
        // Casts the inherited card to the Java clinic activity; the cast throws ClassCastException
        // if the base opens another class.
        return (KlinikDetayActivityJava) super.clinicCard();
    }

    /** P2 as P1 opens it for Zeynep Örnek. */
    PoliklinikDetayActivityJava polyclinicCard() {
        // Opens the polyclinic card with the fixture's referral, visit, name and transaction
        // number.
        return (PoliklinikDetayActivityJava) polyclinicCard("8002", "7002", "Zeynep Örnek", "250002");
    }

    HizmetListesiActivityJava serviceList(KlinikDetayActivityJava card) {
        return card(card, "Hizmet Listesi", HizmetListesiActivityJava.class);
    }

    GecmisReceteActivityJava prescriptions(Activity card) {
        return card(card, "Reçete", GecmisReceteActivityJava.class);
    }

    GecmisReceteDetayActivityJava prescription(Activity card) {
        // Opens the card's prescription list, picks the first row and waits until the detail's
        // code label is filled, so callers get a loaded detail.
        GecmisReceteActivityJava r = prescriptions(card);
        ListView list = r.findViewById(R.id.lstLabSonuclari);
        waitUntil("the prescriptions", () -> !rows(list).isEmpty());
        pick(list, 0);
        GecmisReceteDetayActivityJava d = follow(r, GecmisReceteDetayActivityJava.class);
        // The code label starts with "Kodu : " only after the detail has loaded.
        waitUntil("the prescription", () -> text(d, R.id.txtReceteKodu).startsWith("Kodu : "));
        return d;
    }

    LabSonuclari2ActivityJava labTubes(KlinikDetayActivityJava card) {
        // Goes from level one to level two by picking the first accession, and waits for rows at
        // each level.
        LabSonuclari1ActivityJava l1 = card(card, "Laboratuvar", LabSonuclari1ActivityJava.class);
        ListView accessions = l1.findViewById(R.id.lstLabSonuclari);
        waitRows(accessions, 1);
        pick(accessions, 0);
        LabSonuclari2ActivityJava l2 = follow(l1, LabSonuclari2ActivityJava.class);
        waitRows(l2.findViewById(R.id.lstLabSonuclari), 1);
        return l2;
    }

    LabSonuclari3ActivityJava labTests(KlinikDetayActivityJava card) {
        LabSonuclari2ActivityJava l2 = labTubes(card);
        // Picks the first tube to reach the tests of level three; the caller waits for its rows.
        pick(l2.findViewById(R.id.lstLabSonuclari), 0);
        return follow(l2, LabSonuclari3ActivityJava.class);
    }

    /** What a fresh notes screen (the one the card starts again) shows as complaint. */
    static String notesShownByNewScreen(KlinikDoktorNotlariActivityJava n) {
        KlinikDoktorNotlariActivityJava again = start(KlinikDoktorNotlariActivityJava.class, n.getIntent());
        // A complaint that is not empty is the sign that the new screen has finished loading.
        waitUntil("the notes", () -> !text(again, R.id.txtSikayet).isEmpty());
        return text(again, R.id.txtSikayet);
    }

    /** Types into a field a user can type into. */
    static void write(Activity a, int id, String text) {
        // Fails early if the view is not an editable text field, so text is never put into a
        // label.
        assertTrue("an input field", a.findViewById(id).onCheckIsTextEditor());
        type(a, id, text);
    }

    static void waitText(Activity a, int id, String want) {
        // The expected text also serves as the description of the wait.
        waitUntil(want, () -> text(a, id).equals(want));
    }

    /** The texts of each row, joined by " | ", as the list lays them out. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // With no adapter, or a list that is not visible, no rows are returned, so a wait on a
        // hidden list sees none.
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh through getView, with no recycled view, so rows off
            // screen are counted too.
            List<String> t = texts(list.getAdapter().getView(i, null, list));
            // Empty texts are dropped so that blank fields add no separators; for example, the
            // texts [A, "", B] become "A | B".
            t.removeIf(String::isEmpty);
            out.add(String.join(" | ", t));
        }
        return out;
    }

    /** A finger pulling the list down from its top. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // x is the layout's horizontal middle; y is 200 dp converted to pixels with the display
        // density.
        float x = layout.getWidth() / 2f, y = 200 * layout.getResources().getDisplayMetrics().density;
        // Down near the top edge, a move to y 50 ms later, and up after 100 ms make a downward
        // drag for the swipe layout to handle.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // idle runs whatever the pull started before returning.
        idle();
    }

    /** A long press on a row (the swipe menu list opens its menu so). */
    static boolean longPress(ListView list, int i) {
        // The listener is called directly with a new row view, using i as both position and id; a
        // list without a long-press listener throws a NullPointerException.
        boolean taken = list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        idle();
        return taken;
    }

    /** The options menu item with this title, chosen as the action bar does. */
    static void menu(Activity a, String title) {
        // The menu is built on a support MenuBuilder, then created and prepared in the framework's
        // order, so changes made during preparation apply.
        Menu m = new android.support.v7.view.menu.MenuBuilder(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            // contentEquals compares against the title as a CharSequence, which need not be a
            // String.
            if (title.contentEquals(item.getTitle())) {
                // Only the first item with this title is selected, and idle lets its action run.
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                idle();
                return;
            }
        }
        // A missing title fails the test instead of doing nothing.
        throw new AssertionError("no menu item " + title);
    }
}
