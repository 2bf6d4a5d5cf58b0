/*
 * Runs the polyclinic screens end to end under Robolectric against the test server: patient lists
 * and their filters, the patient card, the photo, consultations, appointments and drug
 * administration. It also starts the on-call acceptance screen U3 directly with a consultation's
 * intent. Screens are reached through the base class's `poliklinik`, and the private helpers
 * `detay`, `konsultasyonlar` and `randevular` build the common routes. External activities are not
 * run. The started intent is read with `next`, and a made-up result goes back through
 * `receiveResult`, as a camera photo or as a scan. Several tests stop the server midway to check
 * that rows already shown keep opening their own records.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.activityJava.DoktorRandevuActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorRandevuDetayiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDoktorNotlariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KonsultasyonVeIcapActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.MuayeneOlmayanIcapHastalariActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.PoliklinikKonsultasyonActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TedaviUygulamaActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TedaviUygulamaDetayActivityJava;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Java server: the Poliklinik jobs P1–P8, and U3 (on-call acceptance, opened here directly). */
public class PoliklinikJobsTest extends PoliklinikTestBase {

    /**
     * Today as dd.MM.yyyy, computed once when the class loads and compared with dates the screens
     * show.
     */
    static final String BUGUN = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));

    @Test
    public void P1_listsTodaysPatientsOfTheUnit() {
        PoliklinikActivityJava p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityJava.class);
        // With no filter, today's patients of the unit are Selin Deneyen and Murat Sınamalı.
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Selin Deneyen", "Murat Sınamalı");
    }

    /** The Java filter builder's branches: işlem no alone, accepted, exam type, name, doctor of the unit. */
    @Test
    public void P1_eachFilterOfTheJavaServer() {
        PoliklinikActivityJava p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityJava.class);
        // An işlem number alone selects its single patient.
        type(p, R.id.islemNo, "250002");
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Zeynep Örnek");
        // Accepted filter index 1 with exam type index 1 leaves Selin Deneyen. Resetting accepted
        // to index 0 and choosing exam type index 3 then leaves Murat Sınamalı.
        select(p, R.id.spnKabulDurumFiltre, 1);
        select(p, R.id.spnMuayeneTipiFiltre, 1);
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Selin Deneyen");
        select(p, R.id.spnKabulDurumFiltre, 0);
        select(p, R.id.spnMuayeneTipiFiltre, 3);
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Murat Sınamalı");
        select(p, R.id.spnMuayeneTipiFiltre, 0);
        // The lowercase fragment "deney" still matches "Selin Deneyen". The field is emptied again
        // afterwards, so the doctor filter below is tested on its own.
        type(p, R.id.ed_soyad, "deney");
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Selin Deneyen");
        type(p, R.id.ed_soyad, "");
        // Choosing unit index 1 reloads the doctor spinner for that unit's branch, so it is polled
        // until it holds 2 items with "Mehmet Kaya" second.
        select(p, R.id.spnBirimDurumFiltre, 1);
        Spinner doktor = p.findViewById(R.id.spnDoktorFiltre);
        waitUntil("the doctors of the unit's branch", () -> doktor.getAdapter().getCount() == 2 && "Mehmet Kaya".equals(doktor.getAdapter().getItem(1)));
        select(p, R.id.spnDoktorFiltre, 1);
        press(p, R.id.btnHastaAra);
        // That doctor's patients across the chosen unit come back as three rows, in the order
        // asserted.
        assertRows(p, R.id.lstHastalarim, "Hüseyin Örneksoy", "Ali Deneme", "Hasan Sınama");
    }

    /** A search that fails leaves the rows shown, and a row still opens its own patient. */
    @Test
    public void P1_rowOpensItsPatientAfterAFailedSearch() {
        PoliklinikActivityJava p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityJava.class);
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Selin Deneyen", "Murat Sınamalı");
        server.stop();                                                     // the connection drops
        // This search fails on the stopped server. The two earlier rows remain, and row 1 still
        // opens Murat Sınamalı.
        press(p, R.id.btnHastaAra);
        waitSnackbarStartingWith(p, "Sunucuyla bağlantı kurulamıyor");
        pickRow(p, R.id.lstHastalarim, 1);
        assertEquals("Murat Sınamalı", next(p).getStringExtra("adiSoyadi"));
    }

    @Test
    public void P2_opensThePatientWithTheFullCardMenu() {
        PoliklinikDetayActivityJava d = detay(0);
        // The header fills in asynchronously, so it is polled before the other fields are read
        // once.
        waitUntil("patient header", () -> text(d, R.id.txtIslemNo).equals("İşlem No : 251601"));
        assertEquals("Yaş/Cins. : 41 / Kadın", text(d, R.id.txtYasCinsiyet));
        assertFalse("no photo on file is no failure", snackbars(d).contains("Bir sorun oluştu. Lütfen tekrar deneyin."));
        assertEquals("Birim : Dahiliye Polikliniği", text(d, R.id.txtBirim));
        assertEquals("Doktor : Ayşe Yılmaz", text(d, R.id.txtDoktor));
        assertEquals("Kabul Tarihi : " + BUGUN, text(d, R.id.txtKabulTarihi));
        RecyclerView menu = d.findViewById(R.id.recycler_view);
        // A polyclinic visit shows 13 cards. "Doktor Notları" must carry the visit's polyclinic id
        // 12631 to the notes screen.
        assertEquals("a polyclinic visit has the surgery cards", 13, menu.getAdapter().getItemCount());
        tap(menu, "Doktor Notları");
        Intent i = next(d);
        assertEquals(KlinikDoktorNotlariActivityJava.class.getName(), i.getComponent().getClassName());
        assertEquals("the visit's record reaches the notes (wiring 2.4)", "12631", i.getStringExtra("poliklinikId"));
    }

    @Test
    public void P3_replacesThePatientPhoto() {
        PoliklinikDetayActivityJava d = detay(1);
        ImageView img = d.findViewById(R.id.imgHastaCinsiyet);
        waitUntil("gender picture", () -> img.getDrawable() != null);
        // The drawable is not yet a 64×48 bitmap; only the photo made below has that size.
        assertFalse("no photo on file yet", isPhoto(img.getDrawable()));
        // The camera permission is granted to the app before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(img);
        // The first dialog's positive button must read "Evet". Pressing it starts an image-capture
        // intent.
        dialogButton("Evet");
        Intent camera = next(d);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64×48 bitmap that `isPhoto` can tell apart from the gender picture, returned under the
        // "data" extra as an ACTION_IMAGE_CAPTURE result.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3A7BD5);
        shadowOf(d).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        // A second "Evet" confirms the upload.
        dialogButton("Evet");
        waitSnackbar(d, "Resim başarıyla yüklendi.");
        // Opening the same patient again must show the stored photo, which proves the upload
        // reached the server.
        PoliklinikDetayActivityJava again = detay(1);
        ImageView img2 = again.findViewById(R.id.imgHastaCinsiyet);
        waitUntil("the stored photo", () -> isPhoto(img2.getDrawable()));
    }

    @Test
    public void P4_acceptedRowsOpenThePatientOthersTheAcceptance() {
        KonsultasyonVeIcapActivityJava k = konsultasyonlar();
        assertRows(k, R.id.lstHastalarim, "Ali Deneme", "Hasan Sınama");
        // Row 1 is already accepted, so it opens the patient card flagged as a consultation.
        pickRow(k, R.id.lstHastalarim, 1);
        Intent accepted = next(k);
        assertEquals(PoliklinikDetayActivityJava.class.getName(), accepted.getComponent().getClassName());
        assertTrue(accepted.getBooleanExtra("isKonsultasyon", false));
        // Row 0 is not yet accepted, so it opens the acceptance screen with transfer id 12634.
        pickRow(k, R.id.lstHastalarim, 0);
        Intent open = next(k);
        assertEquals(PoliklinikKonsultasyonActivityJava.class.getName(), open.getComponent().getClassName());
        assertEquals("12634", open.getStringExtra("birimSevkId"));
    }

    @Test
    public void P5_acceptingAConsultationMarksItAccepted() {
        KonsultasyonVeIcapActivityJava k = konsultasyonlar();
        pickRow(k, R.id.lstHastalarim, 0);
        // The intent the list started is launched for real, so the acceptance screen loads its
        // request text "Karın ağrısı".
        PoliklinikKonsultasyonActivityJava a = start(PoliklinikKonsultasyonActivityJava.class, next(k));
        settled();
        assertEquals("Karın ağrısı", text(a, R.id.edtKonsultasyonIstem));
        // Searching diagnoses for "apa" and tapping the first hit writes its code as "   K35",
        // with three leading spaces, into the chip field.
        type(a, R.id.edtTaniKod, "apa");
        press(a, R.id.btnSec);
        tapRow(a.findViewById(R.id.recycler_view), 0);
        assertEquals("   K35", text(a, R.id.chips_input));
        select(a, R.id.spnDoktorSec, 1);
        type(a, R.id.edtKonsultasyonSonuc, "Akut batın bulgusu yok, takip önerildi.");
        press(a, R.id.btnKabul);
        waitSnackbar(a, "Hasta Kabul İşlemi Başarılı.");
        // Filter index 2 still lists Ali Deneme when nothing was sent, as the next test shows.
        // After this acceptance it finds nobody, so a toast appears and the list is hidden.
        select(k, R.id.spnKabulDurumFiltre, 2);
        press(k, R.id.btnHastaAra);
        assertEquals("Hasta Bulunamadı!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, k.findViewById(R.id.lstHastalarim).getVisibility());
    }

    @Test
    public void P5_withoutADiagnosisNothingIsSent() {
        KonsultasyonVeIcapActivityJava k = konsultasyonlar();
        pickRow(k, R.id.lstHastalarim, 0);
        PoliklinikKonsultasyonActivityJava a = start(PoliklinikKonsultasyonActivityJava.class, next(k));
        settled();
        // `click` is used because without a diagnosis only a dialog with "Lütfen tanı seçiniz."
        // appears.
        click(a.findViewById(R.id.btnKabul));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Lütfen tanı seçiniz."));
        // The same filter still lists Ali Deneme, so the refused acceptance changed nothing on the
        // server.
        select(k, R.id.spnKabulDurumFiltre, 2);
        press(k, R.id.btnHastaAra);
        assertRows(k, R.id.lstHastalarim, "Ali Deneme");
    }

    /** U3, which no screen opens, with a consultation's extras: a failed search leaves the rows, and a row ticks its own diagnosis. */
    @Test
    public void U3_rowTicksItsDiagnosisAfterAFailedSearch() {
        KonsultasyonVeIcapActivityJava k = konsultasyonlar();
        pickRow(k, R.id.lstHastalarim, 0);
        // Reuses the consultation's intent with only its target class changed, so U3 gets the same
        // extras.
        Intent i = next(k).setClass(RuntimeEnvironment.getApplication(), MuayeneOlmayanIcapHastalariActivityJava.class);
        MuayeneOlmayanIcapHastalariActivityJava a = start(MuayeneOlmayanIcapHastalariActivityJava.class, i);
        settled();
        type(a, R.id.edtTaniKod, "apa");
        press(a, R.id.btnSec);
        // The first "apa" search filled the list. The second search fails on the stopped server,
        // yet its first row still writes "   K35".
        server.stop();                                                     // the connection drops
        press(a, R.id.btnSec);
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor");
        tapRow(a.findViewById(R.id.recycler_view), 0);
        assertEquals("   K35", text(a, R.id.chips_input));
    }

    @Test
    public void P6_listsTheUnitsThenTheChosenDoctorsAppointmentsByType() {
        DoktorRandevuActivityJava r = poliklinik("Randevu", DoktorRandevuActivityJava.class);
        // Pressing the doctor button, then searching, narrows the list to that doctor's
        // appointments of type index 0. Type index 1 shows the other patient.
        press(r, R.id.btnHastaAra);                  // no doctor: the unit's appointments of every type
        assertRows(r, R.id.lstHastalarim, "Selin Deneyen", "Murat Sınamalı");
        press(r, R.id.btnDoktorSec);
        press(r, R.id.btnHastaAra);
        assertRows(r, R.id.lstHastalarim, "Selin Deneyen");
        select(r, R.id.spnKabulDurumFiltre, 1);
        press(r, R.id.btnHastaAra);
        assertRows(r, R.id.lstHastalarim, "Murat Sınamalı");
    }

    @Test
    public void P6_moreThanTenDaysIsRefused() {
        DoktorRandevuActivityJava r = randevular();
        // An end date 11 days after today is refused with a snackbar. One 2 days after today is
        // accepted and lists two appointments.
        type(r, R.id.txtTarih2, LocalDate.now().plusDays(11).format(DateTimeFormatter.ofPattern("d.M.yyyy")));
        click(r.findViewById(R.id.btnHastaAra));
        waitSnackbar(r, "İki tarih arası 10 günden fazla olamaz.");
        type(r, R.id.txtTarih2, LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("d.M.yyyy")));
        press(r, R.id.btnHastaAra);
        assertRows(r, R.id.lstHastalarim, "Selin Deneyen", "Zeynep Örnek");
    }

    @Test
    public void P6_endBeforeStartIsRefused() {
        DoktorRandevuActivityJava r = randevular();
        // An end date one day before today is refused before any request.
        type(r, R.id.txtTarih2, LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("d.M.yyyy")));
        click(r.findViewById(R.id.btnHastaAra));
        waitSnackbar(r, "Bitiş tarihi başlangıç tarihinden önce olamaz.");
    }

    @Test
    public void P7_showsTheAppointment() {
        DoktorRandevuActivityJava r = randevular();
        press(r, R.id.btnHastaAra);
        // The first appointment, Selin Deneyen's, shows type, start date, unit and the requested
        // test.
        pickRow(r, R.id.lstHastalarim, 0);
        DoktorRandevuDetayiActivityJava d = follow(r, DoktorRandevuDetayiActivityJava.class);
        assertEquals("Selin Deneyen", text(d, R.id.hastaAdiSoyadi));
        assertEquals("Muayene", text(d, R.id.txtRandevuTipi));
        assertEquals(BUGUN, text(d, R.id.txtBaslangic));
        assertEquals("Dahiliye Polikliniği", text(d, R.id.txtBirim));
        assertEquals("Hemogram", text(d, R.id.txtTetkikler));
    }

    @Test
    public void P8_appliesTheScannedDrugOfTheOrder() {
        TedaviUygulamaActivityJava t = poliklinik("Tedavi Uygulama", TedaviUygulamaActivityJava.class);
        // Searching without an işlem number only shows a snackbar and starts no activity.
        click(t.findViewById(R.id.btnAra));
        waitSnackbar(t, "Lütfen işlem numarası giriniz.");
        assertNull(shadowOf(t).peekNextStartedActivity());
        // The camera button starts the scanner, and the scanned işlem number 250001 opens the
        // treatment detail screen.
        click(t.findViewById(R.id.txtCamButton));
        scan(t, "250001");
        TedaviUygulamaDetayActivityJava d = follow(t, TedaviUygulamaDetayActivityJava.class);
        assertEquals("İşlem No : 250001", text(d, R.id.txtIslemNo));
        // Order number 41001 lists a single drug.
        type(d, R.id.islemNo, "41001");
        press(d, R.id.btnAra);
        assertRows(d, R.id.listView, "Parasetamol 500 mg tablet");
        click(d.findViewById(R.id.txtCamButton2));
        // Scanning that drug's barcode applies it, and the snackbar names the drug and how it was
        // given.
        scan(d, "8690000000011");
        settled();
        waitSnackbar(d, "Parasetamol 500 mg tablet İlaç uygulanma şekli:Ağızdan uygulanmıştır.");
        press(d, R.id.btnAra);                       // the order again, as the server now has it
        // A barcode search on the reloaded order finds no barcode record, which the snackbar
        // reports.
        press(d, R.id.btnIlacBarkodAra);
        waitSnackbar(d, "Barkod kaydı bulunamadı.");
    }

    // ---- paths into the screens

    private PoliklinikDetayActivityJava detay(int row) {
        // Searches today's patient list, opens the given row's card, and lets pending work settle
        // before returning it.
        PoliklinikActivityJava p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityJava.class);
        press(p, R.id.btnHastaAra);
        pickRow(p, R.id.lstHastalarim, row);
        PoliklinikDetayActivityJava d = follow(p, PoliklinikDetayActivityJava.class);
        settled();
        return d;
    }

    /** Konsültasyon ve İcap, Genel Cerrahi Polikliniği, accepted or not. */
    private KonsultasyonVeIcapActivityJava konsultasyonlar() {
        // Unit index 1 with accepted filter index 0 lists both Ali Deneme and Hasan Sınama.
        KonsultasyonVeIcapActivityJava k = poliklinik("Konsültasyon ve İcap", KonsultasyonVeIcapActivityJava.class);
        select(k, R.id.spnBirimDurumFiltre, 1);
        select(k, R.id.spnKabulDurumFiltre, 0);
        press(k, R.id.btnHastaAra);
        return k;
    }

    private DoktorRandevuActivityJava randevular() {
        // Appointment screen with the doctor already chosen by the doctor button, as the
        // date-range tests need.
        DoktorRandevuActivityJava r = poliklinik("Randevu", DoktorRandevuActivityJava.class);
        press(r, R.id.btnDoktorSec);
        return r;
    }

    private static void dialogButton(String text) {
        // Takes the latest dialog as a support AlertDialog. Its positive button's label is checked
        // before the click, so a different dialog fails here instead of being confirmed.
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        android.widget.Button b = ((android.support.v7.app.AlertDialog) dlg).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(text, b.getText().toString());
        click(b);
    }

    /** The barcode camera the screen opened reads this code. */
    private static void scan(Activity a, String code) {
        // The started intent must target a class ending in ".CaptureActivity". The code goes back
        // under the "SCAN_RESULT" extra as an OK result, and the looper then runs the screen's
        // handling of it.
        Intent camera = next(a);
        assertTrue(camera.getComponent().getClassName().endsWith(".CaptureActivity"));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idle();
    }

    private static boolean isPhoto(Drawable d) {
        // True only for a BitmapDrawable of exactly 64×48, the size of the bitmap made in P3.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64
                && ((BitmapDrawable) d).getBitmap().getHeight() == 48;
    }
}
