/*
 * Runs the Poliklinik screens of the .NET build against the test server: each test logs in through
 * poliklinik(), opens one sub-menu card, then searches, picks rows and submits forms. It checks
 * the rows, labels, toasts and snackbars that the server's data produces. Steps that send a
 * request go through press() or settled(), so checks wait until no progress dialog is showing.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;


import com.dorrimex.fonethbysweb.ui.activityNet.DoktorRandevuActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.KonsultasyonVeIcapActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PoliklinikKonsultasyonActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.TedaviUygulamaActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.TedaviUygulamaDetayActivityNet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** .NET server: the Poliklinik jobs that have a .NET path (P3 has none; P7 is the Java screen's twin). */
public class PoliklinikNetTest extends PoliklinikTestBase {

    /**
     * Returning true makes poliklinik() log in as netdoktor instead of doktor.
     */
    @Override
    protected boolean net() { return true; }

    @Test
    public void P1_net_listByAcceptanceAndByIslemNo() {
        PoliklinikActivityNet p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityNet.class);
        press(p, R.id.btnHastaAra);
        // assertRows matches each row by prefix, so only the leading patient name is checked, and
        // the row count must match exactly.
        assertRows(p, R.id.lstHastalarim, "Selin Deneyen", "Murat Sınamalı");
        // Filter position 2 stays selected for the İşlem No search below, so that search runs with
        // both the filter and the number set.
        select(p, R.id.spnKabulDurumFiltre, 2);
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Murat Sınamalı");
        type(p, R.id.islemNo, "250002");
        press(p, R.id.btnHastaAra);
        assertRows(p, R.id.lstHastalarim, "Zeynep Örnek");
    }

    @Test
    public void P2_net_opensThePatient() {
        PoliklinikActivityNet p = poliklinik("Poliklinik İşlemleri", PoliklinikActivityNet.class);
        press(p, R.id.btnHastaAra);
        // Row 1 is the second entry of the unfiltered list, the same list P1 checks first.
        pickRow(p, R.id.lstHastalarim, 1);
        PoliklinikDetayActivityNet d = follow(p, PoliklinikDetayActivityNet.class);
        // The detail screen loads its labels with its own request, so the checks wait for its
        // progress dialog to close.
        settled();
        assertEquals("İşlem No : 251602", text(d, R.id.txtIslemNo));
        assertEquals("Birim : Dahiliye Polikliniği", text(d, R.id.txtBirim));
        // The expected text ends right after the label, so the test pins an empty acceptance date
        // for this patient.
        assertEquals("Kabul Tarihi : ", text(d, R.id.txtKabulTarihi));
    }

    @Test
    public void P4_P5_net_acceptingAConsultation() {
        KonsultasyonVeIcapActivityNet k = poliklinik("Konsültasyon ve İcap", KonsultasyonVeIcapActivityNet.class);
        press(k, R.id.btnHastaAra);                  // every unit, not yet accepted
        assertRows(k, R.id.lstHastalarim, "Ali Deneme");
        pickRow(k, R.id.lstHastalarim, 0);
        // The intent the list screen asked to start is launched by hand with start().
        PoliklinikKonsultasyonActivityNet a = start(PoliklinikKonsultasyonActivityNet.class, next(k));
        settled();
        type(a, R.id.edtTaniKod, "apand");
        press(a, R.id.btnSec);
        // tapRow sends real touch events because these result rows react to touches, not item
        // clicks.
        tapRow(a.findViewById(R.id.recycler_view), 0);
        // "kısa" has 4 characters, under the 10 that the expected message asks for.
        type(a, R.id.edtKonsultasyonSonuc, "kısa");
        click(a.findViewById(R.id.btnKabul));
        waitSnackbar(a, "En az 10 karakter sonuç giriniz.");
        // This text has 30 characters, so it passes the minimum.
        type(a, R.id.edtKonsultasyonSonuc, "Cerrahi acil bulgu yok, takip.");
        press(a, R.id.btnKabul);
        waitSnackbar(a, "Hasta Kabul İşlemi Başarılı.");
        press(k, R.id.btnHastaAra);
        // With the default filter the accepted patient is gone and nothing else matches, so the
        // screen answers with a toast instead of rows.
        assertEquals("Hasta Bulunamadı!", ShadowToast.getTextOfLatestToast());
        select(k, R.id.spnKabulDurumFiltre, 1);
        press(k, R.id.btnHastaAra);
        // Filter position 1 now shows the patient just accepted alongside Hasan Sınama.
        assertRows(k, R.id.lstHastalarim, "Ali Deneme", "Hasan Sınama");
    }

    @Test
    public void P6_net_withoutADoctorEveryDoctorsAppointments() {
        DoktorRandevuActivityNet r = poliklinik("Randevu", DoktorRandevuActivityNet.class);
        press(r, R.id.btnHastaAra);
        assertRows(r, R.id.lstHastalarim, "Selin Deneyen");
        // Position 1 of the filter switches the list from Selin Deneyen to Murat Sınamalı.
        select(r, R.id.spnKabulDurumFiltre, 1);
        press(r, R.id.btnHastaAra);
        assertRows(r, R.id.lstHastalarim, "Murat Sınamalı");
    }

    @Test
    public void P8_net_appliesTheDrugOfTheOrder() {
        TedaviUygulamaActivityNet t = poliklinik("Tedavi Uygulama", TedaviUygulamaActivityNet.class);
        type(t, R.id.islemNo, "250001");
        press(t, R.id.btnAra);
        TedaviUygulamaDetayActivityNet d = follow(t, TedaviUygulamaDetayActivityNet.class);
        type(d, R.id.islemNo, "41001");
        press(d, R.id.btnAra);
        assertRows(d, R.id.listView, "Parasetamol 500 mg tablet");
        type(d, R.id.txtIlacBarkod, "8690000000011");
        press(d, R.id.btnIlacBarkodAra);
        waitSnackbar(d, "Parasetamol 500 mg tablet İlaç uygulanma şekli:Ağızdan uygulanmıştır.");
        // The order is loaded again, and the same barcode is searched a second time; it now
        // answers with the not-found message.
        press(d, R.id.btnAra);
        press(d, R.id.btnIlacBarkodAra);
        waitSnackbar(d, "Barkod kaydı bulunamadı.");
    }
}
