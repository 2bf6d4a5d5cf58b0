/*
 * Walks a doctor through electronic signing on the Java server. The path goes from the patient's
 * clinic card into a prescription or an e-Order, then through the Medula login, the card's
 * certificate popup and the PIN entry, and ends at a licence error dialog. Before each test,
 * KartOkuyucu.acsTak attaches the stub card reader. The helpers find dialogs by a view they
 * contain, poll with waitUntil, and call settled() so that every progress dialog is closed before
 * the next step reads anything.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.DoktorOrderActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.GecmisReceteDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikDetayActivityJava;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.host.KartOkuyucu;
import stub.kart.ImzaKarti;

/** Java server: signing a prescription (D13) and an e-Order (D60) with the card (D61 is in EpikrizStokOrderTest). */
public class EImzaJobsTest extends SessionTestBase {

    @Test
    public void D13_signsPrescriptionFromMedulaLoginThroughCardToLicenceRefusal() throws Exception {
        // The reader has to be attached before the signing flow starts, so that the certificate
        // popup can list the card's certificate.
        KartOkuyucu.acsTak(RuntimeEnvironment.getApplication(), "/dev/bus/usb/001/031");
        KlinikDetayActivityJava k = klinikDetay();
        tap((RecyclerView) k.findViewById(R.id.recycler_view), "Reçete");
        GecmisReceteActivityJava liste = follow(k, GecmisReceteActivityJava.class);
        ListView lv = liste.findViewById(R.id.lstLabSonuclari);
        waitUntil("the prescriptions", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // A null view is passed, so the list's click listener works from the position alone.
        lv.performItemClick(null, 0, lv.getItemIdAtPosition(0));
        GecmisReceteDetayActivityJava a = follow(liste, GecmisReceteDetayActivityJava.class);
        // The sign button shows only while the prescription is unsigned, so its becoming visible
        // marks the end of the detail load.
        waitUntil("the unsigned prescription", () -> a.findViewById(R.id.btn_eimza).getVisibility() == View.VISIBLE);

        click(a.findViewById(R.id.btn_eimza));
        // The Medula login dialog is found by its login button and is reused for both attempts
        // below.
        Dialog medula = dialogWith(R.id.btn_medula_giris);
        ((TextView) medula.findViewById(R.id.medula_KAdi)).setText("doktor");
        ((TextView) medula.findViewById(R.id.medula_sifre)).setText("yanlis");
        click(medula.findViewById(R.id.btn_medula_giris));
        // A wrong password leaves the dialog open and shows an error snackbar, so the same dialog
        // takes the second attempt.
        waitSnackbar(a, "Hata: Medula kullanıcı adı veya şifre hatalı.");
        ((TextView) medula.findViewById(R.id.medula_sifre)).setText("Doktor.123");
        // Ticking remember-me before the successful login is what makes the app store the user
        // name under medula_kadi.
        medula.findViewById(R.id.ch_beni_hatirla).performClick();
        click(medula.findViewById(R.id.btn_medula_giris));
        assertEquals("doktor", prefs.getString("medula_kadi", ""));

        Dialog sertifika = certificates();
        // A wrong PIN gives an "Hata" dialog. message() closes that dialog, and the certificate
        // popup stays open for the second try.
        sign(sertifika, "0000");
        assertTrue(message("Hata").contains("PIN hatalı"));
        sign(sertifika, ImzaKarti.PIN);
        // The correct PIN passes the card but ends at the licence check. The check here uses
        // endsWith because the message may carry text before that phrase.
        assertTrue(message("Hata").endsWith("İmza oluşturulamaz: Lisans doğrulanamadı"));
        // The prescription XML written into the app's files directory with the XML_ prefix is read
        // back to check that it holds the drug line.
        File[] xml = a.getFilesDir().listFiles((d, n) -> n.startsWith("XML_"));
        String signed = new String(Files.readAllBytes(xml[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(signed, signed.startsWith("<?xml") && signed.contains("<ilacAdi>Amlodipin 5 mg 30 tablet</ilacAdi>"));
    }

    @Test
    public void D60_signsOrderFromItsPopupThroughCardToLicenceRefusal() {
        KartOkuyucu.acsTak(RuntimeEnvironment.getApplication(), "/dev/bus/usb/001/032");
        Dialog popup = orderPopupOn(orderScreen(), 0);
        // The delete-signature button is hidden on an unsigned order.
        assertEquals(View.GONE, popup.findViewById(R.id.btn_eimza_sil).getVisibility());
        click(popup.findViewById(R.id.btn_eimza));
        sign(certificates(), ImzaKarti.PIN);
        // For the order, the whole message equals the licence error text.
        assertEquals("İmza oluşturulamaz: Lisans doğrulanamadı", message("Hata"));
    }

    // ---- the patient's clinic screen (K2) as a doctor reaches it, and the dialogs of the signing path

    private KlinikDetayActivityJava klinikDetay() {
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Klinik");
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), "Klinik İşlemleri");
        KlinikActivityJava k = follow(alt, KlinikActivityJava.class);
        // The process number and year narrow the search to a single patient.
        type(k, R.id.islemNo, "250001");
        type(k, R.id.edt_yil, "2025");
        ListView lv = k.findViewById(R.id.lstHastalarim);
        // Earlier requests must finish before the search starts, or their progress dialogs would
        // still be showing.
        settled();
        click(k.findViewById(R.id.btnHastaAra));
        waitUntil("the patient", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, lv.getItemIdAtPosition(0));
        KlinikDetayActivityJava d = follow(k, KlinikDetayActivityJava.class);
        settled();
        return d;
    }

    private DoktorOrderActivityJava orderScreen() {
        KlinikDetayActivityJava k = klinikDetay();
        tap((RecyclerView) k.findViewById(R.id.recycler_view), "E-Order");
        DoktorOrderActivityJava o = follow(k, DoktorOrderActivityJava.class);
        settled();
        return o;
    }

    private static Dialog orderPopupOn(DoktorOrderActivityJava o, int row) {
        ListView lv = o.findViewById(R.id.lstHastalarim);
        // The adapter from before the search is kept so that the wait needs a new adapter. A list
        // that already held two rows therefore cannot end the wait early.
        Object before = lv.getAdapter();
        ((TextView) o.findViewById(R.id.txtTarih1)).setText("15.01.2025");
        ((TextView) o.findViewById(R.id.txtTarih2)).setText("15.01.2025");
        click(o.findViewById(R.id.btnOrderAra));
        waitUntil("the orders of the day", () -> lv.getAdapter() != before && lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
        // The order popup is recognised by its delete-signature button.
        return dialogWith(R.id.btn_eimza_sil);
    }

    /** The certificate popup once the card's certificates are listed. */
    private static Dialog certificates() {
        Dialog d = dialogWith(R.id.btnSign);
        ListView certs = d.findViewById(R.id.lstCert);
        // The stub card holds exactly one certificate.
        waitUntil("the card's certificate", () -> certs.getAdapter().getCount() == 1);
        settled();
        return d;
    }

    private static void sign(Dialog certs, String pin) {
        ((TextView) certs.findViewById(R.id.txtPassword)).setText(pin);
        click(certs.findViewById(R.id.btnSign));
        settled();
    }

    /** The message of the showing dialog with that title, which is then closed. */
    private static String message(String title) {
        // The shown list also keeps closed dialogs, so only a showing one counts. The title is
        // matched against every text in its decor view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(android.R.id.message);
            if (d.isShowing() && t != null && texts(d.getWindow().getDecorView()).contains(title)) {
                // The matching dialog is dismissed so that a later lookup for the same title does
                // not find it again.
                d.dismiss();
                return t.getText().toString();
            }
        }
        throw new AssertionError("no dialog \"" + title + "\"");
    }

    private static Dialog dialogWith(int id) {
        // The one-cell array lets the lambda hand its result out. When several showing dialogs
        // match, the last one in the list wins.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with " + id, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static void settled() {
        waitUntil("the requests", () -> {
            // Only progress dialogs block here, so popups such as the certificate list can stay
            // open while this wait ends.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }
}
