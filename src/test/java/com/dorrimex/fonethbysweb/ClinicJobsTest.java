/*
 * Exercises the Java-server clinic screens under Robolectric. A test reaches its screen through
 * the section and item menu helpers, through a voice intent built from the main menu, or by
 * following the intent a row tap started. It then drives spinners, scans, typed fields and
 * buttons, and waits on list rows, snackbars, toasts, finishing screens or the next intent's
 * extras. inpatients and aliCard are chained setup steps: the first waits for the two units to
 * load, and the second goes on to the first patient's card and waits for its header. Several tests
 * stop the fixture server partway through to check that rows already shown still work after a
 * failed load.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnneSutuUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.AnneSutuUygulamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DusmeRiskFormuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EhuOnayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.EhuOnayDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GuvenliCerrahiKontrolActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KanCikisUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KanCikisUygulamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.OdaBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.ReceteListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YatakBilgileriActivityJava;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Java server: the Klinik section, K1–K8. */
public class ClinicJobsTest extends ClinicTestBase {

    /** K1 with its units loaded. */
    KlinikActivityJava inpatients(String section, String item) {
        KlinikActivityJava k = open(section, item, KlinikActivityJava.class);
        Spinner birim = k.findViewById(R.id.spnBirimDurumFiltre);
        // The unit spinner fills asynchronously. Waiting for exactly two entries makes sure a
        // search runs only after the units have loaded.
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        return k;
    }

    /** K1 → Ali Deneme's row → K2 with its header loaded. */
    KlinikDetayActivityJava aliCard(String section, String item) {
        KlinikActivityJava k = inpatients(section, item);
        // A search with the default filters is expected to list one patient, and that row is
        // tapped.
        click(k.findViewById(R.id.btnHastaAra));
        rows(k, R.id.lstHastalarim, 1);
        pickRow(k, R.id.lstHastalarim, 0);
        KlinikDetayActivityJava d = follow(k, KlinikDetayActivityJava.class);
        TextView islem = d.findViewById(R.id.txtIslemNo);
        // The card is returned only once its header shows the expected işlem no, so callers read a
        // filled screen.
        waitUntil("header", () -> islem.getText().toString().equals("İşlem No : 250001"));
        return d;
    }

    @Test
    public void K1_inpatientsOfTheUnitThenByScannedIslemNo() {
        KlinikActivityJava k = inpatients("Klinik", "Klinik İşlemleri");
        click(k.findViewById(R.id.btnHastaAra));                  // Dahiliye, Yatanlar, today: Ali has stayed since January 2025
        assertTrue(rows(k, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
        // scan fills the işlem no field through the camera-button path, and the assertion checks
        // that the value landed in the field before the search.
        scan(k, R.id.txtCamButton, "250003");
        assertEquals("250003", ((TextView) k.findViewById(R.id.islemNo)).getText().toString());
        click(k.findViewById(R.id.btnHastaAra));
        // The list still holds one row after the search, so the wait polls on the first row's name
        // rather than on the count.
        waitUntil("Hasan", () -> rows(k, R.id.lstHastalarim, 1).get(0).startsWith("Hasan Sınama"));
        pickRow(k, R.id.lstHastalarim, 0);
        // next returns the intent that the row tap started. Its extras carry the chosen patient's
        // referral and visit ids.
        Intent card = next(k);
        assertEquals(KlinikDetayActivityJava.class.getName(), card.getComponent().getClassName());
        assertEquals("8003", card.getStringExtra("birimSevkId"));
        assertEquals("7003", card.getStringExtra("hastaGelisId"));
    }

    @Test
    public void K1_voiceKlinikOpensThePatientCard() {
        // A voice command with a visit number opens the patient card directly, with no manual
        // search. The intent is marked isFromSpeech "klinik".
        KlinikActivityJava k = start(KlinikActivityJava.class, voice(menu(), "klinik 250001"));
        Intent card = next(k);
        assertEquals(KlinikDetayActivityJava.class.getName(), card.getComponent().getClassName());
        assertEquals("klinik", card.getStringExtra("isFromSpeech"));
        assertEquals("8001", card.getStringExtra("birimSevkId"));
    }

    @Test
    public void K1_dischargedFilterAndTheTenDayLimit() {
        KlinikActivityJava k = inpatients("Klinik", "Klinik İşlemleri");
        ((Spinner) k.findViewById(R.id.spnYatisDurumFiltre)).setSelection(1);   // Taburcu Olanlar: nobody left today
        click(k.findViewById(R.id.btnHastaAra));
        // With the discharged filter nobody matches, so the screen shows the "not found" snackbar.
        waitSnackbar(k, "Hasta Bulunamadı!");
        ((Spinner) k.findViewById(R.id.spnYatisDurumFiltre)).setSelection(0);
        // Twenty days back, twice the ten-day limit, is written straight into the start-date field
        // in d.M.yyyy form instead of going through the date dialog.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -20);
        ((TextView) k.findViewById(R.id.txtTarih1)).setText(new SimpleDateFormat("d.M.yyyy").format(c.getTime()));
        click(k.findViewById(R.id.btnHastaAra));
        // The range check runs on search and refuses with the snackbar.
        waitSnackbar(k, "İki tarih arası 10 günden fazla olamaz.");
    }

    /** A doctor chosen in the filter (its first row is "Doktor Seçiniz...") is the one searched for. */
    @Test
    public void K1_inpatientsOfTheChosenDoctor() {
        KlinikActivityJava k = inpatients("Klinik", "Klinik İşlemleri");
        Spinner doktor = k.findViewById(R.id.spnDoktorFiltre);
        // The doctor spinner fills separately from the units. It holds the placeholder plus one
        // doctor, so two entries mean it has loaded.
        waitUntil("doctors of the unit", () -> doktor.getAdapter() != null && doktor.getAdapter().getCount() == 2);
        ((Spinner) k.findViewById(R.id.spnYatisDurumFiltre)).setSelection(0);   // Tümü: the doctor goes into the filter
        doktor.setSelection(1);                                                // Ayşe Yılmaz
        click(k.findViewById(R.id.btnHastaAra));
        // Searching with that doctor chosen still lists the first patient.
        assertTrue(rows(k, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
    }

    /** After the voice opened a card, a search by hand lists the patients. */
    @Test
    public void K1_searchByHandAfterTheVoiceListsThePatients() {
        KlinikActivityJava k = start(KlinikActivityJava.class, voice(menu(), "klinik 250001"));
        // next consumes the card intent that the voice command started, so the list screen can
        // then be driven by hand.
        next(k);
        Spinner birim = k.findViewById(R.id.spnBirimDurumFiltre);
        // The units also load on the voice path, so they are waited for again before the manual
        // search.
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        click(k.findViewById(R.id.btnHastaAra));
        assertTrue(rows(k, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
    }

    @Test
    public void K2_cardHeaderCompanionAndSearchableMenu() {
        KlinikDetayActivityJava d = aliCard("Klinik", "Klinik İşlemleri");
        TextView ref = d.findViewById(R.id.txtRefAdi);
        // The companion name and the clinic data arrive separately from the header, so each is
        // waited on by its own text.
        waitUntil("companion", () -> ref.getText().toString().equals("Adı: Fatma Deneme"));
        TextView birim = d.findViewById(R.id.txtBirim);
        waitUntil("clinic data", () -> birim.getText().toString().equals("Birim : Dahiliye Servisi"));
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        // The unfiltered card menu has 35 entries.
        assertEquals(35, rv.getAdapter().getItemCount());
        ((SearchView) d.findViewById(R.id.menuSearch)).setQuery("form", false);
        // The query "form" cuts the menu to nine entries. The count is waited on rather than read
        // at once.
        waitUntil("the nine forms", () -> rv.getAdapter().getItemCount() == 9);
        card(rv, "Düşme Risk Formu");
        // The form's intent carries the card's referral and visit ids, the patient name and the
        // işlem no the header showed.
        Intent i = next(d);
        assertEquals(DusmeRiskFormuActivityJava.class.getName(), i.getComponent().getClassName());
        assertEquals("8001", i.getStringExtra("birimSevkId"));
        assertEquals("7001", i.getStringExtra("hastaGelisId"));
        assertEquals("Ali Deneme", i.getStringExtra("adiSoyadi"));
        assertEquals("250001", i.getStringExtra("islemNo"));
    }

    /**
     * The English locale and language preference turn the menu and card titles into English, so
     * the section, item and card are all opened by their English names.
     */
    @Test
    @Config(qualifiers = "en")
    public void K2_englishSafeSurgeryChecklistOpens() {
        prefs.edit().putString("language", "EN").commit();          // as the login screen's EN button leaves it
        KlinikDetayActivityJava d = aliCard("Clinic", "Clinic Processes");
        card((RecyclerView) d.findViewById(R.id.recycler_view), "Safe Surgery Checklist");
        assertEquals(GuvenliCerrahiKontrolActivityJava.class.getName(), next(d).getComponent().getClassName());
    }

    @Test
    public void K3_roomsBedsEmptyBedAndThePatient() {
        OdaBilgileriActivityJava o = open("Klinik", "Yatak Bilgileri", OdaBilgileriActivityJava.class);
        Spinner birim = o.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        click(o.findViewById(R.id.btnHastaAra));
        // The one room of the unit is listed first.
        assertTrue(rows(o, R.id.lstHastalarim, 1).get(0).startsWith("Oda No 101"));
        pickRow(o, R.id.lstHastalarim, 0);
        YatakBilgileriActivityJava y = follow(o, YatakBilgileriActivityJava.class);
        // The room has two beds: the first holds the patient, and the second is empty.
        List<String> beds = rows(y, R.id.lstLabSonuclari, 2);
        assertTrue(beds.get(0).contains("Ali Deneme"));
        // Tapping the empty bed only shows a toast and starts no screen.
        pickRow(y, R.id.lstLabSonuclari, 1);
        assertEquals("Yatak Boş", ShadowToast.getTextOfLatestToast());
        // Tapping the occupied bed opens that patient's clinic card with referral 8001.
        pickRow(y, R.id.lstLabSonuclari, 0);
        Intent card = next(y);
        assertEquals(KlinikDetayActivityJava.class.getName(), card.getComponent().getClassName());
        assertEquals("8001", card.getStringExtra("birimSevkId"));
    }

    /** A bed refresh that fails leaves the beds shown, and a bed still answers for itself. */
    @Test
    public void K3_shownBedAnswersAfterAFailedRefresh() {
        OdaBilgileriActivityJava o = open("Klinik", "Yatak Bilgileri", OdaBilgileriActivityJava.class);
        Spinner birim = o.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        click(o.findViewById(R.id.btnHastaAra));
        rows(o, R.id.lstHastalarim, 1);
        pickRow(o, R.id.lstHastalarim, 0);
        YatakBilgileriActivityJava y = follow(o, YatakBilgileriActivityJava.class);
        rows(y, R.id.lstLabSonuclari, 2);
        server.stop();                                                     // the connection drops
        // A pull on the SwipeRefreshLayout triggers the refresh, which fails because the server is
        // stopped.
        KonsultasyonReceteSonucTest.pull(y.findViewById(R.id.swipeRefreshLayout));
        // The error snackbar starts with "Hata: ", and only that opening is matched.
        waitSnackbarStartingWith(y, "Hata: ");
        // The bed rows from before the refresh remain, and the empty bed still answers with its
        // toast.
        pickRow(y, R.id.lstLabSonuclari, 1);
        assertEquals("Yatak Boş", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void K4_bloodUnitIssuedAtTheBedside() {
        KanCikisUygulamaActivityJava k = open("Klinik", "Kan Çıkış Uygulama", KanCikisUygulamaActivityJava.class);
        scan(k, R.id.txtCamButton, "250001");                        // a scanned işlem no is searched at once
        KanCikisUygulamaDetayActivityJava d = follow(k, KanCikisUygulamaDetayActivityJava.class);
        assertEquals("İşlem No : 250001", ((TextView) d.findViewById(R.id.txt_islemNo)).getText().toString());
        // The blood unit number is scanned on the detail screen, whose header already shows the
        // patient's işlem no.
        scan(d, R.id.txt_cam_button, "K25010002");
        click(d.findViewById(R.id.btn_islemuygula));
        // The first apply looks the unit up and lists it as a single row.
        assertTrue(rows(d, android.R.id.list, 1).get(0).contains("Taze donmuş plazma"));
        click(d.findViewById(R.id.btn_islemuygula));                // looked up again: the issue is recorded
        waitUntil("issued", () -> rows(d, android.R.id.list, 1).get(0).contains("Çıkış Kullanıcı: Ayşe Yılmaz"));
        ((TextView) d.findViewById(R.id.et_talep_kanNo)).setText("K99999999");   // another patient's unit
        // A unit that belongs to another patient fails patient verification and brings up the
        // snackbar.
        click(d.findViewById(R.id.btn_islemuygula));
        waitSnackbar(d, "Hasta Doğrulanamadı!");
    }

    @Test
    public void K5_breastMilkIssuedAtTheBedside() {
        AnneSutuUygulamaActivityJava a = open("Klinik", "Anne Sütü Uygulama", AnneSutuUygulamaActivityJava.class);
        type(a, R.id.islemNo, "250001");
        click(a.findViewById(R.id.btnAra));
        AnneSutuUygulamaDetayActivityJava d = follow(a, AnneSutuUygulamaDetayActivityJava.class);
        click(d.findViewById(R.id.btnislemUygula));
        // Applying with no product number only asks for one.
        waitSnackbar(d, "Lütfen ürün numarası giriniz.");
        scan(d, R.id.txtCamButton1, "AS250002");
        click(d.findViewById(R.id.btnislemUygula));
        // After a scanned product number, the apply button records the product.
        waitSnackbar(d, "Ürün uygulandı.");
        click(d.findViewById(R.id.btnislemUygula));
        // A further press lists the product together with the user who issued it.
        waitUntil("issued", () -> rows(d, R.id.lstHastalarim, 1).get(0).contains("Çıkış Kullanıcı: Ayşe Yılmaz"));
    }

    @Test
    public void K6_pendingApprovalsOnePatientARowAndByState() {
        EhuOnayActivityJava e = open("Klinik", "EHU Onay İşlemleri", EhuOnayActivityJava.class);
        List<String> pending = rows(e, R.id.lstHastalarim, 2);     // Ali's two requests, Hasan's of 18:30
        // Pending requests are grouped one row per patient, so the first patient's two requests
        // make a single row.
        assertTrue(pending.get(0).startsWith("Ali Deneme") && pending.get(1).startsWith("Hasan Sınama"));
        pickRow(e, R.id.lstHastalarim, 1);
        EhuOnayDetayActivityJava d = follow(e, EhuOnayDetayActivityJava.class);
        // The second patient's request detail lists one drug.
        assertTrue(rows(d, R.id.listViewOnaySonuc, 1).get(0).contains("Piperasilin"));
        ((Spinner) e.findViewById(R.id.spnYatisDurumFiltre)).setSelection(1);
        click(e.findViewById(R.id.btnHastaAra));
        // State position 1 followed by a search leaves only the second patient.
        assertTrue(rows(e, R.id.lstHastalarim, 1).get(0).startsWith("Hasan Sınama"));
    }

    @Test
    public void K7_approveThenRejectARequest() {
        EhuOnayActivityJava e = open("Klinik", "EHU Onay İşlemleri", EhuOnayActivityJava.class);
        rows(e, R.id.lstHastalarim, 2);
        pickRow(e, R.id.lstHastalarim, 0);
        EhuOnayDetayActivityJava d = follow(e, EhuOnayDetayActivityJava.class);
        // The first patient's request detail lists two drugs.
        assertEquals(2, rows(d, R.id.listViewOnaySonuc, 2).size());
        click(d.findViewById(R.id.btnEhuOnay));
        // Approving closes the detail screen, so the test waits for isFinishing.
        waitUntil("approved and closed", d::isFinishing);
        pickRow(e, R.id.lstHastalarim, 0);
        EhuOnayDetayActivityJava d2 = follow(e, EhuOnayDetayActivityJava.class);
        // Reopening the request shows one remaining drug, so the approval covered one of the two.
        assertTrue(rows(d2, R.id.listViewOnaySonuc, 1).get(0).contains("Meropenem"));
        click(d2.findViewById(R.id.btnEhuRed));
        // Rejecting the remaining drug also closes the screen.
        waitUntil("rejected and closed", d2::isFinishing);
        ((Spinner) e.findViewById(R.id.spnYatisDurumFiltre)).setSelection(2);
        click(e.findViewById(R.id.btnHastaAra));
        // State position 2 now lists the first patient, whose drug was rejected.
        assertTrue(rows(e, R.id.lstHastalarim, 1).get(0).startsWith("Ali Deneme"));
        ((Spinner) e.findViewById(R.id.spnYatisDurumFiltre)).setSelection(1);
        click(e.findViewById(R.id.btnHastaAra));
        // State position 1 lists two rows after the approval.
        rows(e, R.id.lstHastalarim, 2);                              // Vankomisin approved, beside Hasan's
    }

    /** A request whose drugs fail to load offers no approval, as it has no row to approve. */
    @Test
    public void K7_noApprovalWhenTheDrugsFailToLoad() {
        EhuOnayActivityJava e = open("Klinik", "EHU Onay İşlemleri", EhuOnayActivityJava.class);
        rows(e, R.id.lstHastalarim, 2);
        pickRow(e, R.id.lstHastalarim, 0);
        server.stop();                                                     // the connection drops
        // The detail screen's drug load fails while the screen opens.
        EhuOnayDetayActivityJava d = follow(e, EhuOnayDetayActivityJava.class);
        waitSnackbarStartingWith(d, "Sunucuyla bağlantı kurulamıyor.");
        // With no drug rows, both the approve and reject buttons stay hidden.
        assertEquals(View.GONE, d.findViewById(R.id.btnEhuOnay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btnEhuRed).getVisibility());
    }

    /** A search that fails leaves the requests shown, and a shown row still opens its own patient. */
    @Test
    public void K6_shownRowOpensItsPatientAfterAFailedSearch() {
        EhuOnayActivityJava e = open("Klinik", "EHU Onay İşlemleri", EhuOnayActivityJava.class);
        rows(e, R.id.lstHastalarim, 2);
        server.stop();                                                     // the connection drops
        click(e.findViewById(R.id.btnHastaAra));
        waitSnackbarStartingWith(e, "Sunucuyla bağlantı kurulamıyor.");
        pickRow(e, R.id.lstHastalarim, 1);
        // The intent names the patient of the tapped row, so the tap used the rows still shown
        // after the failed search.
        assertEquals("Hasan Sınama", next(e).getStringExtra("ehuOnayHastaAdi"));
    }

    @Test
    public void K8_prescriptionsByQuickRangeAndDoctor() {
        ReceteListesiActivityJava r = open("Klinik", "Reçete Listesi", ReceteListesiActivityJava.class);
        Spinner birim = r.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        click(r.findViewById(R.id.btnHastaAra));
        // The default range lists a single prescription.
        assertTrue(rows(r, R.id.lstHastalarim, 1).get(0).contains("Zeynep Örnek"));
        // The this-week button widens the range to two prescriptions, and this-month widens it to
        // three.
        click(r.findViewById(R.id.btnBuHafta));
        click(r.findViewById(R.id.btnHastaAra));
        rows(r, R.id.lstHastalarim, 2);
        click(r.findViewById(R.id.btnBuAy));
        click(r.findViewById(R.id.btnHastaAra));
        rows(r, R.id.lstHastalarim, 3);
        // The doctor-select button reveals the doctor spinner, which fills asynchronously with the
        // placeholder and one doctor.
        click(r.findViewById(R.id.btnDoktorSec));
        Spinner doktor = r.findViewById(R.id.spnDoktorDurumFiltre);
        waitUntil("doctors", () -> doktor.getAdapter() != null && doktor.getAdapter().getCount() == 2);
        doktor.setSelection(1);
        click(r.findViewById(R.id.btnHastaAra));
        // Searching with the chosen doctor lists only that doctor's prescription.
        assertTrue(rows(r, R.id.lstHastalarim, 1).get(0).contains("Doktor: Mehmet Kaya"));
    }

    /** A doctor chosen again after the doctor panel was closed is searched by. */
    @Test
    public void K8_doctorChosenAgainAfterClosingThePanel() {
        ReceteListesiActivityJava r = open("Klinik", "Reçete Listesi", ReceteListesiActivityJava.class);
        Spinner birim = r.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null && birim.getAdapter().getCount() == 2);
        click(r.findViewById(R.id.btnBuAy));
        click(r.findViewById(R.id.btnDoktorSec));
        // clearDoctorLayout closes the doctor panel, and opening it again starts a second doctor
        // load.
        click(r.findViewById(R.id.clearDoctorLayout));
        click(r.findViewById(R.id.btnDoktorSec));
        settle();                                                   // both doctor loads
        Spinner doktor = r.findViewById(R.id.spnDoktorDurumFiltre);
        waitUntil("doctors", () -> doktor.getAdapter() != null && doktor.getAdapter().getCount() == 2);
        doktor.setSelection(1);
        click(r.findViewById(R.id.btnHastaAra));
        // The doctor chosen after the panel was reopened is the one the search filters by.
        assertTrue(rows(r, R.id.lstHastalarim, 1).get(0).contains("Doktor: Mehmet Kaya"));
    }

    @Test
    public void K8_voiceReceteListsThePatientsPrescriptions() {
        AnaMenuActivity m = menu();
        // The voice command "reçete" with a visit number opens the prescription list already
        // filtered to that patient, with no manual search.
        ReceteListesiActivityJava r = start(ReceteListesiActivityJava.class, voice(m, "reçete 250003"));
        assertTrue(rows(r, R.id.lstHastalarim, 1).get(0).contains("Hasan Sınama"));
    }
}
