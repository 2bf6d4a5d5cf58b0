/*
 * Runs the laboratory, order list and staff jobs against the .NET server, which net() selects for
 * this class. Each test reaches its screen through open. open logs in with the .NET account, taps
 * a main-menu entry and then a submenu entry by their labels, and returns the activity that the
 * submenu opens. Searches, row reading and order listing reuse static helpers from LabJobsTest,
 * EpikrizStokOrderNetTest and PersonelJobsTest, so row texts are compared in the same " | "-joined
 * form. Each test waits for a spinner or list adapter to appear before it asserts.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.Activity.AltMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.DoktorOrderActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LaboratuvarTetkikActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PerformansDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelPerformansActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelSicilBilgisiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.PersonelSicilDetayActivityNet;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** .NET server: the jobs whose .NET subclass gives paths (L1, R1–R4). */
public class LabPersonelNetTest extends SessionTestBase {

    /**
     * Returning true puts this class's sessions on the .NET server.
     */
    @Override
    protected boolean net() { return true; }

    @Test
    public void L1_net_byDatesAndTubeOrByIslemNoAndYear() {
        LaboratuvarTetkikActivityNet a = open("Laboratuvar", "Tetkik", LaboratuvarTetkikActivityNet.class);
        Spinner tup = a.findViewById(R.id.spnSonucGrup);
        waitUntil("tubes", () -> tup.getAdapter() != null);
        // With the lab picker hidden, the tube spinner is the only list filter besides the dates.
        assertEquals("no lab picker on .NET", View.GONE, a.findViewById(R.id.lay_tetkikLabList).getVisibility());
        LabJobsTest.search(a);
        assertEquals(Arrays.asList("Glukoz", "Kreatinin"), LabJobsTest.tests(a));
        tup.setSelection(1);                                                     // Hemogram tüpü
        LabJobsTest.search(a);
        assertEquals(Arrays.asList("Hemoglobin", "Lökosit"), LabJobsTest.tests(a));

        type(a, R.id.islemNo, "250003");                                        // no year: the app's request has no token
        // The button is clicked directly because the failing search leaves the adapter unchanged,
        // so search() would never finish.
        click(a.findViewById(R.id.btnAra));
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor. Hata:");
        // Once a year is added next to the işlem no, the search is expected to succeed.
        type(a, R.id.edt_yil, "2026");
        LabJobsTest.search(a);
        assertEquals("by işlem no, whatever the dates", Arrays.asList("Glukoz"), LabJobsTest.tests(a));
    }

    @Test
    public void L4_net_orderListWithoutAPatient() {
        DoktorOrderActivityNet o = open("Laboratuvar", "Order Listesi", DoktorOrderActivityNet.class);
        ((TextView) o.findViewById(R.id.txtTarih1)).setText("14.01.2025");
        ((TextView) o.findViewById(R.id.txtTarih2)).setText("15.01.2025");     // birimSevkId=null
        assertEquals("none stopped", 0, EpikrizStokOrderNetTest.orders(o, 1, 0).size());
        List<String> aktif = EpikrizStokOrderNetTest.orders(o, 0, 0);
        // Three orders are expected for the two dates, with the first one for paracetamol.
        assertEquals(3, aktif.size());
        assertTrue(aktif.get(0).contains("Parasetamol 500 mg tablet"));
        assertEquals("no material", 0, EpikrizStokOrderNetTest.orders(o, 0, 1).size());
    }

    @Test
    public void R1_R2_net_allStaffThenARecordWithItsLeave() {
        PersonelSicilBilgisiActivityNet a = open("Personel", "Personel Sicil", PersonelSicilBilgisiActivityNet.class);
        Spinner birim = a.findViewById(R.id.spnBirimDurumFiltre);
        waitUntil("units", () -> birim.getAdapter() != null);
        // With no filter typed, the search returns every staff member, which is three here.
        PersonelJobsTest.search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        assertEquals(3, PersonelJobsTest.rows(a, R.id.lstHastalarim).size());
        // Typing one sicil no narrows the list to a single row, which is then opened.
        type(a, R.id.edtKurumSicilNo, "S103");
        PersonelJobsTest.search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        ListView list = a.findViewById(R.id.lstHastalarim);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PersonelSicilDetayActivityNet d = follow(a, PersonelSicilDetayActivityNet.class);
        waitUntil("the leave summary", () -> ((ListView) d.findViewById(R.id.lstGecmisIzin)).getAdapter() != null);
        // Only the end of the first text is checked, so a label in front of the name is allowed.
        assertTrue(texts(d.findViewById(R.id.txtPersonelAdiSoyadi)).get(0).endsWith("Elif Demir"));
        // The single leave row is consistent, since 20 days granted minus 5 used leaves 15.
        assertEquals(Arrays.asList("İzin Adı: Yıllık izin | Yıl 2026 | Hak: 20 | Kalan: 15 | Kullanılan: 5"),
                PersonelJobsTest.rows(d, R.id.lstGecmisIzin));
    }

    @Test
    public void R3_R4_net_pointsAndTheirServices() {
        PersonelPerformansActivityNet a = open("Personel", "Performans Bilgileri", PersonelPerformansActivityNet.class);
        // The spinner with id spnAyFiltre is used here as the doctor picker, and position 1 is
        // selected.
        Spinner doktor = a.findViewById(R.id.spnAyFiltre);
        waitUntil("doctors", () -> doktor.getAdapter() != null);
        doktor.setSelection(1);                                                  // Mehmet Kaya
        PersonelJobsTest.search(a, R.id.btnHastaAra, R.id.lstHastalarim);
        // 12 services at 8.0 points each give 96.0, which the detail row below repeats.
        assertEquals(Arrays.asList("Hizmet Adı: Radyoloji | Toplam Miktar: 12 | Toplam Puan: 96.0"), PersonelJobsTest.rows(a, R.id.lstHastalarim));
        ListView list = a.findViewById(R.id.lstHastalarim);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PerformansDetayActivityNet d = follow(a, PerformansDetayActivityNet.class);
        waitUntil("the services", () -> ((ListView) d.findViewById(R.id.lstView)).getAdapter() != null);
        assertEquals(Arrays.asList("Akciğer grafisi | Kodu: 801280 | Puan: 8.0 | Toplam Miktar: 12 | Toplam Puan: 96.0"), PersonelJobsTest.rows(d, R.id.lstView));
    }

    private <T extends Activity> T open(String menu, String item, Class<T> cls) {
        // The .NET account is used for every test in this class.
        AnaMenuActivity m = loginToMenu("netdoktor", "NetDoktor.123");
        tap((RecyclerView) m.findViewById(R.id.recycler_view), menu);
        AltMenuActivity alt = follow(m, AltMenuActivity.class);
        tap((RecyclerView) alt.findViewById(R.id.recycler_view), item);
        // follow returns the activity started from the submenu, typed as cls.
        return follow(alt, cls);
    }
}
