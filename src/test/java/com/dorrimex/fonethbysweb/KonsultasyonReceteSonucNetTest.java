/*
 * Runs part of the sub-screen tests against the .NET activity classes, borrowing the static
 * helpers of KonsultasyonReceteSonucTest through static imports. Each test opens its own .NET
 * clinic card with clinicCard(), which logs in and then starts the card with the extras a clinic
 * list would pass. The test then taps one tile and checks the rows, texts or messages it loads.
 * One test builds a search filter directly on an activity instance, without starting that
 * activity. net() returning true keeps the session base on the .NET paths.
 */
package com.dorrimex.fonethbysweb;

import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.card;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.longPress;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.pick;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.press;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.rows;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.text;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.waitRows;
import static com.dorrimex.fonethbysweb.KonsultasyonReceteSonucTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dorrimex.fonethbysweb.ui.Activity.PatSonuclariDetayNetActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.*;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The same sub-screens on the .NET server, where their .NET subclass gives a path (K2 for Ali Deneme). */
public class KonsultasyonReceteSonucNetTest extends SessionTestBase {

    /**
     * The session base reads this flag; the .NET screens used below depend on it returning true.
     */
    @Override
    protected boolean net() { return true; }

    @Test
    public void D1_netConsultationRowsAreFlat() {
        KonsultasyonKayitActivityNet k = card(clinicCard(), "Konsültasyon Listesi", KonsultasyonKayitActivityNet.class);
        ListView list = k.findViewById(R.id.lstView);
        waitRows(list, 1);
        // The first row is also the assertion message, so a mismatch shows the whole row.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Genel cerrahi konsültasyonu | Ayşe Yılmaz | Genel Cerrahi Polikliniği | Dahiliye Servisi"));
    }

    @Test
    public void D5_netServiceDeletedByItsListId() {
        HizmetListesiActivityNet h = card(clinicCard(), "Hizmet Listesi", HizmetListesiActivityNet.class);
        ListView list = h.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        assertTrue(rows(list).get(0).startsWith("Tam kan sayımı"));
        // longPress returns whether the listener took the press, and true means the delete menu
        // opened.
        assertTrue(longPress(list, 0));
        press(ShadowDialog.getLatestDialog(), "Sil");
        // Deleting reloads the list, so the test waits for it to shrink to one row.
        waitUntil("the list reloaded without the service", () -> rows(list).size() == 1);
        // In this list the full blood count comes first, so deleting row 0 leaves glucose. The
        // Java test keeps the opposite order.
        assertTrue(rows(list).get(0).startsWith("Glukoz"));
    }

    /** The .NET service search sends JSON the server can read: each of its seven clauses holds "%glu". */
    @Test
    public void D6_netServiceSearchFilterIsJson() throws Exception {
        // The filter is built on a plain instance, without starting the activity. Only the part
        // before the first '&' is read; with no '&', indexOf returns -1 and substring throws.
        String f = new HizmetAraActivityNet().hizmetMakroFilterTumu("glu");
        // That part is URL-decoded as UTF-8 and parsed as a JSON array with one object per clause.
        JSONArray clauses = new JSONArray(URLDecoder.decode(f.substring(0, f.indexOf('&')), "UTF-8"));
        assertEquals(7, clauses.length());
        // Only each clause's value field is checked, not any other key.
        for (int i = 0; i < 7; i++) assertEquals("%glu", clauses.getJSONObject(i).getString("value"));
    }

    @Test
    public void D15_netLabLevelsByVisit() {
        LabSonuclari1ActivityNet l1 = card(clinicCard(), "Laboratuvar", LabSonuclari1ActivityNet.class);
        ListView accessions = l1.findViewById(R.id.lstLabSonuclari);
        waitRows(accessions, 1);
        pick(accessions, 0);
        LabSonuclari2ActivityNet l2 = follow(l1, LabSonuclari2ActivityNet.class);
        waitRows(l2.findViewById(R.id.lstLabSonuclari), 1);
        pick(l2.findViewById(R.id.lstLabSonuclari), 0);
        ListView tests = follow(l2, LabSonuclari3ActivityNet.class).findViewById(R.id.lstLabSonuclari);
        waitRows(tests, 2);
        // The result row joins the test, result, range and unit, in that order.
        assertEquals("Glukoz | Sonuç : 98 | Min-Max: 70 - 110 | Ünite: mg/dL", rows(tests).get(0));
    }

    @Test
    public void D19_netPacsAddressComesAsText() {
        RadSonuclari1ActivityNet r1 = card(clinicCard(), "Radyoloji", RadSonuclari1ActivityNet.class);
        ListView list = r1.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 2);
        pick(list, 1);
        RadSonuclari2ActivityNet r2 = follow(r1, RadSonuclari2ActivityNet.class);
        waitText(r2, R.id.radSonucHtmlText, "Batın USG: Karaciğer boyutu normal. Safra kesesi doğal. Serbest sıvı izlenmedi.");
        click(r2.findViewById(R.id.btnPacs));
        // The PDF view lists a page-count text once the PACS document has been rendered.
        waitUntil("the PACS report PDF", () -> texts(r2.findViewById(R.id.pdfView)).contains("PDF: 1 sayfa"));
    }

    /** The .NET pathology detail is titled with the patient (wiring 1.4) and shows its only message. */
    @Test
    public void D20_netPathologyDetailIsTitled() {
        PatSonuclariActivityNet p = card(clinicCard(), "Patoloji", PatSonuclariActivityNet.class);
        ListView list = p.findViewById(R.id.lstLabSonuclari);
        waitRows(list, 1);
        pick(list, 0);
        PatSonuclariDetayNetActivity d = follow(p, PatSonuclariDetayNetActivity.class);
        // The action-bar title is read as soon as the detail opens; the expected title is the
        // patient name put in the card's extras.
        assertEquals("Ali Deneme", d.getSupportActionBar().getTitle());
        waitSnackbar(d, "Sunucuyla bağlantı kurulamıyor. Hata: Lütfen HBYS ayarlarını giriniz.");
    }

    /** K2 as K1 opens it on .NET. */
    KlinikDetayActivityNet clinicCard() {
        // Logging in comes first, since the card loads its header through the session.
        loginToMenu("netdoktor", "NetDoktor.123");
        // The extras give the clinic, referral, visit and patient ids of the fixture that the card
        // and its tiles load by.
        KlinikDetayActivityNet k = start(KlinikDetayActivityNet.class, new Intent(RuntimeEnvironment.getApplication(), KlinikDetayActivityNet.class)
                .putExtra("klinikId", "8001").putExtra("birimSevkId", "8001").putExtra("hastaGelisId", "7001")
                .putExtra("adiSoyadi", "Ali Deneme").putExtra("hastaId", "5001").putExtra("speechIslemNo", "")
                .putExtra("isFromSpeech", "").putExtra("klinik_Id", "9001"));
        // Waiting for the protocol and transaction numbers in the header ensures the card has
        // loaded before any tile is tapped.
        waitUntil("the clinic card", () -> text(k, R.id.txtProtokolNo).contains("T8001") && text(k, R.id.txtIslemNo).contains("250001"));
        return k;
    }
}
