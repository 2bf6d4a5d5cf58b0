/*
 * Drives the patient form screens end to end under Robolectric, against a test server reached
 * through the inherited server field. Each test opens a form's list from the inpatient card and
 * checks the seeded record's row and detail. It then fills the add screen, saves, and checks the
 * new record after the list reloads. Some tests stop the server part way through to check that a
 * failed save keeps its form open and that rows shown before a failed reload still open their own
 * records. Navigation always goes through form, which starts the card once per test and then taps
 * a title, so each later call yields a freshly loaded list. The helpers at the end wrap clicks,
 * typing, spinner picks and polling waits, most of them followed by idling the main looper.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.*;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Harezmi2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.HarezmiFragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Hendrich2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.DusmeRiskFragment.Itaki2Fragment;
import com.dorrimex.fonethbysweb.ui.fragment.ToplamSiviTakipFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Java server: the patient forms D66–D80, each reached from the inpatient card K2 of Ali Deneme
 * (opened with the extras the K1 list row puts): list, view, add, and the added record in the list.
 */
public class HastaFormlariTest extends SessionTestBase {

    /**
     * Checks the seeded birth record, then that saving an empty add screen shows the
     * fill-all-fields snackbar instead of closing, and that the filled form appears as a second
     * row. Only index 1 of the gender spinner is picked, and the new record's detail must show
     * that same gender text.
     */
    @Test
    public void D66_birthNotificationListViewAdd() {
        DogumBildirimFormuActivityJava list = form("Doğum Bildirim Formu", DogumBildirimFormuActivityJava.class);
        waitRows(list, R.id.lstDogumFormu, 1);
        assertEquals(Arrays.asList("BEBEK DENEME"), rows(list, R.id.lstDogumFormu));
        DogumBildirimFormuDetayActivityJava detay = open(list, R.id.lstDogumFormu, 0, DogumBildirimFormuDetayActivityJava.class);
        waitText(detay, R.id.txtCinsiyet, "Kadın");
        assertEquals("Evet", text(detay, R.id.txtisitmeTaramasi));

        click(list.findViewById(R.id.btnFormEkle));
        DogumBildirimFormuEkleActivityJava ekle = follow(list, DogumBildirimFormuEkleActivityJava.class);
        // The midwife spinner gets its adapter only when the midwife list has arrived, so a null
        // adapter means saving would run without it; the next test covers that case on purpose.
        waitUntil("midwives", () -> ((Spinner) ekle.findViewById(R.id.spinnerEbeAdı)).getAdapter() != null);
        click(ekle.findViewById(R.id.btnEkle));
        waitSnackbar(ekle, "Lütfen tüm alanları doldurunuz.");
        fill(ekle, R.id.txtbasCevresi, "35", R.id.txtdogumSayisi, "2", R.id.txtbabaAdi, "Veli Deneme", R.id.txtKacHaftalik, "38",
                R.id.txtBoy, "49", R.id.txtKilo, "3100", R.id.txtapgar1, "7", R.id.txtapgar5, "9");
        pick(ekle, R.id.spinnerCinsiyet, 1);
        // Success is judged only by the add screen finishing, which saved waits for.
        saved(ekle, R.id.btnEkle);

        // Calling form again taps the title on the same card, so a new list activity loads from
        // the server and must now hold both records, the added one as row 1.
        list = form("Doğum Bildirim Formu", DogumBildirimFormuActivityJava.class);
        waitRows(list, R.id.lstDogumFormu, 2);
        assertEquals(Arrays.asList("BEBEK DENEME", "BEBEK Ali Deneme"), rows(list, R.id.lstDogumFormu));
        detay = open(list, R.id.lstDogumFormu, 1, DogumBildirimFormuDetayActivityJava.class);
        waitText(detay, R.id.txtBabaAdı, "Veli Deneme");
        assertEquals("the gender picked", "Kadın", text(detay, R.id.txtCinsiyet));
    }

    /**
     * Stops the server before the add screen opens, so the midwife spinner never receives its
     * list, then presses save with the other fields filled. The screen must not finish, and any
     * crash ends the test with an exception rather than a failed assertion.
     */
    @Test
    public void D66_submitWithoutTheMidwifeListDoesNotCrash() {
        DogumBildirimFormuActivityJava list = form("Doğum Bildirim Formu", DogumBildirimFormuActivityJava.class);
        server.stop();                                                      // the midwife list cannot load
        click(list.findViewById(R.id.btnFormEkle));
        DogumBildirimFormuEkleActivityJava ekle = follow(list, DogumBildirimFormuEkleActivityJava.class);
        fill(ekle, R.id.txtbasCevresi, "35", R.id.txtdogumSayisi, "2", R.id.txtbabaAdi, "Veli Deneme", R.id.txtKacHaftalik, "38",
                R.id.txtBoy, "49", R.id.txtKilo, "3100");
        click(ekle.findViewById(R.id.btnEkle));
        assertFalse("nothing saved", ekle.isFinishing());
    }

    /**
     * The detail screen has tabs, and a second-tab field is still read with findViewById on the
     * activity because the tab's views sit in its hierarchy. After the add, the list is queried
     * again with the second entry of spnGebeIzlem, and it must then hold both rows.
     */
    @Test
    public void D67_pregnancyFollowUpTabsAndAdd() {
        GebeIzlemActivityJava list = form("Gebe İzlem Formu", GebeIzlemActivityJava.class);
        waitRows(list, R.id.lstLohusaTakip, 1);
        GebeIzlemDetayActivityJava detay = open(list, R.id.lstLohusaTakip, 0, GebeIzlemDetayActivityJava.class);
        waitText(detay, R.id.txtBoy, "165");
        assertEquals("Negatif", text(detay, R.id.spnIdrardaProtein));
        assertEquals("the second tab", "Kadın", text(detay, R.id.txtFetalCinsiyet));

        click(list.findViewById(R.id.btnFormEkle));
        GebeIzlemEkleActivityJava ekle = follow(list, GebeIzlemEkleActivityJava.class);
        // Only height and weight are typed; the fetal fields stay empty, which the new record's
        // detail later shows as blank text.
        fill(ekle, R.id.txtBoy, "164", R.id.txtKilo, "70");
        // Index 1 of the pregnancy state comes back as Riskli and index 2 of urine protein as ++
        // on the detail screen below.
        pick(ekle, R.id.spnGebelikDurum, 1);
        pick(ekle, R.id.spnIdrardaProtein, 2);
        saved(ekle, R.id.btnEkle);

        pick(list, R.id.spnGebeIzlem, 1);                                  // this visit
        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstLohusaTakip, 2);
        detay = open(list, R.id.lstLohusaTakip, 1, GebeIzlemDetayActivityJava.class);
        waitText(detay, R.id.txtBoy, "164");
        assertEquals("Riskli", text(detay, R.id.spnGebelikDurum));
        assertEquals("++", text(detay, R.id.spnIdrardaProtein));
        assertEquals("not sent, left blank", "", text(detay, R.id.txtFetalCinsiyet));
    }

    /**
     * The weight is parsed as a whole number, so 70.5 gives a number-format message taken straight
     * from the exception into a snackbar, and the add screen stays open.
     */
    @Test
    public void D67_weightWithDecimalsIsNotTakenAsSaved() {
        GebeIzlemActivityJava list = form("Gebe İzlem Formu", GebeIzlemActivityJava.class);
        click(list.findViewById(R.id.btnFormEkle));
        GebeIzlemEkleActivityJava ekle = follow(list, GebeIzlemEkleActivityJava.class);
        fill(ekle, R.id.txtBoy, "164", R.id.txtKilo, "70.5");
        click(ekle.findViewById(R.id.btnEkle));
        waitSnackbar(ekle, "For input string: \"70.5\"");
        assertFalse("the form stays open, nothing was saved", ekle.isFinishing());
    }

    /** A row still shown after a failed reload opens its own record. */
    @Test
    public void D67_rowShownAfterFailedReloadOpensItsRecord() {
        GebeIzlemActivityJava list = form("Gebe İzlem Formu", GebeIzlemActivityJava.class);
        waitRows(list, R.id.lstLohusaTakip, 1);
        // The seed record's id must still come with the tap after the reload has failed, so the
        // row on screen and the record it opens match.
        assertEquals("the record of the row", "18201", firstRowAfterFailedReload(list).getStringExtra("gebeIzlemId"));
    }

    /** Reloads with the server out of reach, then taps the first row still shown; returns what it starts. */
    private Intent firstRowAfterFailedReload(Activity list) {
        // Shared by the D67 and D69 tests, whose lists both use the lstLohusaTakip id and a
        // btnSorgula reload button. Stopping the server makes the reload fail, and waiting for the
        // connection snackbar ensures the failure has been handled before the tap.
        server.stop();                                                      // the reload cannot reach the server
        click(list.findViewById(R.id.btnSorgula));
        waitSnackbarStartingWith(list, "Sunucuyla bağlantı kurulamıyor.");
        ListView l = list.findViewById(R.id.lstLohusaTakip);
        // Taps row 0 as the list itself would, with a row view built by the adapter, position 0
        // and that position's item id, so the item listener runs as on a real tap.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, l.getItemIdAtPosition(0));
        // next returns the Intent the tap started; each caller reads the record id extra from it.
        return next(list);
    }

    /**
     * This add screen stays open after a successful save, so the first save is checked by its
     * progress dialog closing with no snackbar, and the second save, with an empty count, must
     * fail.
     */
    @Test
    public void D68_pregnancyNotificationListViewAdd() {
        GebelikBildirimFormuActivityJava list = form("Gebelik Bildirim Formu", GebelikBildirimFormuActivityJava.class);
        waitRows(list, R.id.lstGebelikBildirim, 1);
        GebelikBildirimDetayActivityJava detay = open(list, R.id.lstGebelikBildirim, 0, GebelikBildirimDetayActivityJava.class);
        waitText(detay, R.id.txtoncekiDogumDurumu, "Canlı doğum");

        click(list.findViewById(R.id.btnFormEkle));
        GebelikBildirimFormuEkleAktivityJava ekle = follow(list, GebelikBildirimFormuEkleAktivityJava.class);
        fill(ekle, R.id.txtdurum, "2", R.id.txtoluDoganBebekSayisi, "0", R.id.txtdusukSayisi, "1", R.id.txtkacinciGebelik, "3",
                R.id.txtcanliDoganBebekSayisi, "1");
        pick(ekle, R.id.txtoncekiDogumDurumu, 2);
        pick(ekle, R.id.txtbabaKanGrubu, 0);
        click(ekle.findViewById(R.id.btnEkle));                            // the screen stays open when saved
        // ShadowDialog.getLatestDialog is the last dialog shown, here taken to be the save's
        // progress dialog; once it is hidden the save has ended.
        waitUntil("the save", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("no error", Arrays.asList(), snackbars(ekle));
        // Clearing the pregnancy count and pressing save again must fail while parsing the empty
        // text, so this second press adds no record: the reload below finds two rows, not three.
        fill(ekle, R.id.txtkacinciGebelik, "");
        click(ekle.findViewById(R.id.btnEkle));
        waitSnackbar(ekle, "For input string: \"\"");                     // an empty count is refused

        // The list reloads in place through its query button; the seed row stays at row 0 and the
        // one saved record is row 1.
        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstGebelikBildirim, 2);
        detay = open(list, R.id.lstGebelikBildirim, 1, GebelikBildirimDetayActivityJava.class);
        // Index 2 of the previous-birth spinner and index 0 of the father's blood group come back
        // as the texts asserted here.
        waitText(detay, R.id.txtoncekiDogumDurumu, "Düşük");
        assertEquals("the first blood group", "0 Rh+", text(detay, R.id.txtbabaKanGrubu));
        assertEquals(Arrays.asList("3", "2"), Arrays.asList(text(detay, R.id.txtkacinciGebelik), text(detay, R.id.txtdurum)));
    }

    /**
     * Six spinners are set by index and the visit place is typed; the new record's detail must
     * show each of them back, in the order of the final assertion.
     */
    @Test
    public void D69_postpartumFollowUpListViewAdd() {
        LohusaTakipActivityJava list = form("Lohusa takip Formu", LohusaTakipActivityJava.class);
        waitRows(list, R.id.lstLohusaTakip, 1);
        LohusaTakipDetayActivityJava detay = open(list, R.id.lstLohusaTakip, 0, LohusaTakipDetayActivityJava.class);
        waitText(detay, R.id.uterusInvolusyon, "Normal involüsyon");
        assertEquals("the record's hemoglobin", "11,2", text(detay, R.id.Hemoblobin));

        click(list.findViewById(R.id.btnFormEkle));
        LohusaTakipEkleActivityJava ekle = follow(list, LohusaTakipEkleActivityJava.class);
        pick(ekle, R.id.spinneruterus, 0);
        pick(ekle, R.id.PostpartumDepresyon, 2);
        pick(ekle, R.id.spinnerDVitamini, 3);
        pick(ekle, R.id.spinnerkacinciLohusa, 1);
        pick(ekle, R.id.spinnerdemir, 2);
        pick(ekle, R.id.AilePlanlamaYöntemLojistiği, 5);
        fill(ekle, R.id.edtIzlemYer, "Ev ziyareti");
        saved(ekle, R.id.btnEkle);

        // The list was left open under the add screen, so it is reloaded through its query button
        // instead of through the card.
        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstLohusaTakip, 2);
        detay = open(list, R.id.lstLohusaTakip, 1, LohusaTakipDetayActivityJava.class);
        waitText(detay, R.id.izleminYapildigiYer, "Ev ziyareti");
        assertEquals(Arrays.asList("Normal involüsyon", "Pozitif", "Kullanıyor", "2. izlem", "Reçete edildi", "Kondom"),
                Arrays.asList(text(detay, R.id.uterusInvolusyon), text(detay, R.id.postpartumDepresyon), text(detay, R.id.dVitaminiLojistigiDestegi),
                        text(detay, R.id.kacinciLohusaIzlem), text(detay, R.id.demirLojistigiVeDestegi), text(detay, R.id.AilePlanlamaYöntemLojistiği)));
    }

    /** A row still shown after a failed reload opens its own record. */
    @Test
    public void D69_rowShownAfterFailedReloadOpensItsRecord() {
        LohusaTakipActivityJava list = form("Lohusa takip Formu", LohusaTakipActivityJava.class);
        waitRows(list, R.id.lstLohusaTakip, 1);
        // Same helper as the D67 test, read here with the postpartum list's own id extra.
        assertEquals("the record of the row", "18401", firstRowAfterFailedReload(list).getStringExtra("takipId"));
    }

    /**
     * The first save, with every field empty, fails while parsing an empty number, so its error
     * snackbar shows before anything is filled. After the add, row 0 of the list opens a detail
     * screen whose daily and total fragments both list the seed record and the new one.
     */
    @Test
    public void D70_fluidBalanceDailyAndTotal() {
        SiviTakipActivityJava list = form("Sıvı takip Formu", SiviTakipActivityJava.class);
        waitRows(list, R.id.lstLohusaTakip, 1);
        click(list.findViewById(R.id.btnFormEkle));
        SiviTakipEkleActivityJava ekle = follow(list, SiviTakipEkleActivityJava.class);
        click(ekle.findViewById(R.id.btnEkle));
        waitSnackbar(ekle, " Hata: For input string: \"\"");
        fill(ekle, R.id.txtCinsi, "Ringer laktat", R.id.txtAldığı, "500", R.id.txtÇıkardığı, "300");
        // Index 14 of the hour spinner is the hour the total row shows as 14:00.
        pick(ekle, R.id.txtsaat, 14);
        saved(ekle, R.id.btnEkle);

        SiviTakipDetayActivityJava detay = open(list, R.id.lstLohusaTakip, 0, SiviTakipDetayActivityJava.class);
        View gunluk = fragment(detay, com.dorrimex.fonethbysweb.ui.fragment.GunlukSiviTakipFragment.class);
        View toplam = fragment(detay, ToplamSiviTakipFragment.class);
        waitUntil("both records in the total", () -> ((ListView) toplam.findViewById(R.id.lstView)).getCount() == 2);
        // Totals sum every record. The new one adds 500 in and 300 out, so the seed data supplies
        // 1500 in and 1200 out, and the balance is intake minus output: 2000 − 1500 = 500.
        assertEquals(Arrays.asList("2000", "1500", "500"), Arrays.asList(text(toplam, R.id.txtAldigiSivi), text(toplam, R.id.txtCikardigiSivi),
                text(toplam, R.id.txtBalans)));
        // Each row has its own balance, 500 − 300 = 200, and the new record is row 1, after the
        // seed record.
        assertTrue(rows(toplam.findViewById(R.id.lstView)).get(1).contains("Saat: 14:00 | Alınan Sıvı: 500 | Çıkarılan Sıvı: 300 | Balans: 200"));
        // The daily list is waited on separately from the total list, since each fragment fills
        // its own ListView.
        waitUntil("a day each", () -> ((ListView) gunluk.findViewById(R.id.lstView)).getCount() == 2);
        assertTrue(rows(gunluk.findViewById(R.id.lstView)).get(1).contains("Alınan Sıvı: 500"));
    }

    /** A record with no intake (output only) adds nothing to the intake total. */
    @Test
    public void D70_totalOfAnOutputOnlyRecord() {
        // Opens the fluid detail directly, without the card, for a different referral and visit
        // than form's card uses. The screen must count the record that has output but no intake.
        loginToMenu("doktor", "Doktor.123");
        SiviTakipDetayActivityJava detay = start(SiviTakipDetayActivityJava.class, new Intent(RuntimeEnvironment.getApplication(),
                SiviTakipDetayActivityJava.class).putExtra("birimSevkId", "8003").putExtra("hastaGelisId", "7003"));
        View toplam = fragment(detay, ToplamSiviTakipFragment.class);
        // The wait is on the balance: 0 in minus 400 out gives −400, and the intake total must
        // read 0 because the record adds nothing to it.
        waitUntil("the total", () -> text(toplam, R.id.txtBalans).equals("-400"));
        assertEquals(Arrays.asList("0", "400"), Arrays.asList(text(toplam, R.id.txtAldigiSivi), text(toplam, R.id.txtCikardigiSivi)));
    }

    /**
     * Checks the seed transfer's row and detail, adds a transfer with a chosen unit and allergy,
     * then reopens the list through the card to find it as row 1.
     */
    @Test
    public void D71_transferTrackingListViewAdd() {
        HastaTransferTakipJava list = form("Hasta Transfer Takip", HastaTransferTakipJava.class);
        waitRows(list, R.id.lstTransfer, 1);
        // A list row joins the row view's texts with " | ": here the unit and then the transfer
        // date.
        assertEquals(Arrays.asList("Acil servis | 16.01.2025"), rows(list, R.id.lstTransfer));
        HastaTransferTakipDetayJava detay = open(list, R.id.lstTransfer, 0, HastaTransferTakipDetayJava.class);
        waitText(detay, R.id.txtaciklama, "Tomografi için transfer");
        assertEquals("Evet", text(detay, R.id.txtkronikHastalik));
        assertEquals(Arrays.asList("Acil servis", "Elif Demir", "Hayır", "Hayır"), Arrays.asList(text(detay, R.id.txthastaTransferBirim),
                text(detay, R.id.txtcikisPersoneladiSoyadi), text(detay, R.id.bulasiciHastalik), text(detay, R.id.txtgormeBozukluk)));

        click(list.findViewById(R.id.btnTransferEkle));
        HastaTransferTakipEkleActivityJava ekle = follow(list, HastaTransferTakipEkleActivityJava.class);
        // The save needs the staff spinner's list, so the test waits until the spinner has an
        // adapter before any pick.
        waitUntil("staff", () -> ((Spinner) ekle.findViewById(R.id.txtcikisPersoneladiSoyadi)).getAdapter() != null);
        // Index 4 of the unit spinner is the unit that must begin the new list row; index 1 of
        // allergy shows as Evet on the detail.
        pick(ekle, R.id.txthastaTransferBirim, 4);
        pick(ekle, R.id.txtalerji, 1);
        // The temperature is typed with a decimal comma.
        fill(ekle, R.id.txtates, "37,2", R.id.txtaciklama, "MR çekimi");
        saved(ekle, R.id.btnEkle);

        list = form("Hasta Transfer Takip", HastaTransferTakipJava.class);
        waitRows(list, R.id.lstTransfer, 2);
        assertTrue(rows(list, R.id.lstTransfer).get(1).startsWith("Görüntüleme | "));
        detay = open(list, R.id.lstTransfer, 1, HastaTransferTakipDetayJava.class);
        waitText(detay, R.id.txtaciklama, "MR çekimi");
        assertEquals("Evet", text(detay, R.id.txtalerji));
    }

    /** A transfer record the server never got keeps its form open with the error, not closed as if saved. */
    @Test
    public void D71_unsentTransferKeepsItsForm() {
        // Stops the server after the staff list has loaded, so only the save itself fails.
        HastaTransferTakipJava list = form("Hasta Transfer Takip", HastaTransferTakipJava.class);
        click(list.findViewById(R.id.btnTransferEkle));
        HastaTransferTakipEkleActivityJava ekle = follow(list, HastaTransferTakipEkleActivityJava.class);
        waitUntil("staff", () -> ((Spinner) ekle.findViewById(R.id.txtcikisPersoneladiSoyadi)).getAdapter() != null);
        fill(ekle, R.id.txtaciklama, "MR çekimi");
        server.stop();                                   // the hospital server is out of reach
        click(ekle.findViewById(R.id.btnEkle));
        // The wait ends on either outcome, a closed screen or an error snackbar starting with "
        // Hata: ", so the assertion below tells the two apart instead of timing out.
        waitUntil("the save ends", () -> ekle.isFinishing() || snackbars(ekle).stream().anyMatch(s -> s.startsWith(" Hata: ")));
        assertFalse("closed as if saved", ekle.isFinishing());
    }

    /** A row still shown after a failed reload opens its own record. */
    @Test
    public void D71_rowShownAfterFailedReloadOpensItsRecord() {
        // This list reloads by pull-to-refresh, driven through KonsultasyonReceteSonucTest.pull on
        // the swipe layout, and reports the failure with a snackbar starting with Hata: rather
        // than the connection message the other lists use.
        HastaTransferTakipJava list = form("Hasta Transfer Takip", HastaTransferTakipJava.class);
        waitRows(list, R.id.lstTransfer, 1);
        server.stop();                                                      // the reload cannot reach the server
        KonsultasyonReceteSonucTest.pull(list.findViewById(R.id.swipeRefreshLayout));
        waitSnackbarStartingWith(list, "Hata: ");
        ListView l = list.findViewById(R.id.lstTransfer);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, l.getItemIdAtPosition(0));
        assertEquals("the record of the row", "18501", next(list).getStringExtra("transferId"));
    }

    @Test
    public void D72_pressureUlcerRiskListViewAdd() {
        // Checks the seed Norton record, adds one whose total falls to 14, then reopens the list
        // to find it marked as a risk.
        BasiYarasiRiskFormuActivityJava list = form("Bası Yarası Risk Formu", BasiYarasiRiskFormuActivityJava.class);
        waitRows(list, R.id.lstBasiYarasi, 1);
        BasiYarasiRiskDetayActivityJava detay = open(list, R.id.lstBasiYarasi, 0, BasiYarasiRiskDetayActivityJava.class);
        waitText(detay, R.id.txtFizikselDurumu, "Orta");

        click(list.findViewById(R.id.btnBasiYarasiEkle));
        BasiYarasiRiskFormEkleJava ekle = follow(list, BasiYarasiRiskFormEkleJava.class);
        pick(ekle, R.id.spnFizikselDurum, 3);
        pick(ekle, R.id.spnAktivite, 3);                                   // 20 - 3 - 3 = 14
        // The save button of this form is btnKaydet, not btnEkle.
        saved(ekle, R.id.btnKaydet);

        list = form("Bası Yarası Risk Formu", BasiYarasiRiskFormuActivityJava.class);
        waitRows(list, R.id.lstBasiYarasi, 2);
        // The new list row begins with the risk word, Risk Var for a total of 14.
        assertTrue(rows(list, R.id.lstBasiYarasi).get(1).startsWith("Risk Var"));
        detay = open(list, R.id.lstBasiYarasi, 1, BasiYarasiRiskDetayActivityJava.class);
        // Index 3 of each spinner is the lowest-scoring entry, shown as Çok kötü and Yatağa
        // bağımlı.
        waitText(detay, R.id.txtFizikselDurumu, "Çok kötü");
        assertEquals("Yatağa bağımlı", text(detay, R.id.txtAktivite));
    }

    /** Norton: each item scores 4 (first entry) down to 1; a total of 14 or less is a risk. */
    @Test
    public void nortonTotalAndRiskFollowTheChoices() {
        BasiYarasiRiskFormuActivityJava list = form("Bası Yarası Risk Formu", BasiYarasiRiskFormuActivityJava.class);
        click(list.findViewById(R.id.btnBasiYarasiEkle));
        BasiYarasiRiskFormEkleJava ekle = follow(list, BasiYarasiRiskFormEkleJava.class);
        // A fresh screen leaves each spinner on its first entry, worth 4 points, so the starting
        // total is 20.
        assertEquals("Toplam Puan: 20 - Risk Yok", text(ekle, R.id.txtToplamPuan));
        pick(ekle, R.id.spnFizikselDurum, 3);
        pick(ekle, R.id.spnMentalDurum, 2);
        // Physical index 3 scores 1 and mental index 2 scores 2: 20 − 3 − 2 = 15, still above 14,
        // so still Risk Yok.
        assertEquals("Toplam Puan: 15 - Risk Yok", text(ekle, R.id.txtToplamPuan));
        pick(ekle, R.id.spnInkontinans, 1);
        // Incontinence index 1 scores 3: 15 − 1 = 14, the highest total that counts as Risk Var.
        assertEquals("Toplam Puan: 14 - Risk Var", text(ekle, R.id.txtToplamPuan));
    }

    /**
     * The list opens BasiUlseriKayitEkleActivityJava both to view and to add. Opened from a row,
     * it fills its fields with that record, so spinners are read with getSelectedItem and the text
     * fields with text.
     */
    @Test
    public void D73_pressureUlcerRecordListViewAdd() {
        BasiKayitFormuActivityJava list = form("Bası Ülseri Kayıt Formu", BasiKayitFormuActivityJava.class);
        waitRows(list, R.id.lstBasiKayit, 1);
        BasiUlseriKayitEkleActivityJava detay = open(list, R.id.lstBasiKayit, 0, BasiUlseriKayitEkleActivityJava.class);
        waitText(detay, R.id.ed_basiEbati, "2x3 cm");
        assertEquals("Koksiks", ((Spinner) detay.findViewById(R.id.sp_vucutBolge)).getSelectedItem());
        assertEquals("2", text(detay, R.id.ed_basiDerecesi));

        click(list.findViewById(R.id.btnAddBasiKayit));
        BasiUlseriKayitEkleActivityJava ekle = follow(list, BasiUlseriKayitEkleActivityJava.class);
        // Index 3 of the body-region spinner is Kalça, which must begin the new list row.
        pick(ekle, R.id.sp_vucutBolge, 3);
        fill(ekle, R.id.ed_basiEbati, "1x2 cm", R.id.ed_basiEvresi, "1", R.id.ed_basiDerecesi, "1", R.id.ed_yaraDurumu, "Kızarık",
                R.id.ed_bakimDurumu, "Pansuman", R.id.ed_basiSonucu, "İyileşiyor");
        saved(ekle, R.id.btnFormuEkle);

        list = form("Bası Ülseri Kayıt Formu", BasiKayitFormuActivityJava.class);
        waitRows(list, R.id.lstBasiKayit, 2);
        assertTrue(rows(list, R.id.lstBasiKayit).get(1).startsWith("Kalça"));
        detay = open(list, R.id.lstBasiKayit, 1, BasiUlseriKayitEkleActivityJava.class);
        waitText(detay, R.id.ed_basiSonucu, "İyileşiyor");
        assertEquals("Kalça", ((Spinner) detay.findViewById(R.id.sp_vucutBolge)).getSelectedItem());
        assertEquals("1", text(detay, R.id.ed_basiDerecesi));
        // The admission time comes from the referral the card was opened with, not from anything
        // typed.
        assertEquals("the admission of the referral", "14.01.2025 10:00:00", text(detay, R.id.tv_yatisTarihi));
    }

    /** A record left without its degree is not sent and keeps its form open with the error, not closed as if saved. */
    @Test
    public void D73_recordWithoutDegreeKeepsItsForm() {
        // Stage and degree are left empty. The screen must show an error snackbar and stay open,
        // and the wait accepts either outcome so that the check fails instead of timing out.
        BasiKayitFormuActivityJava list = form("Bası Ülseri Kayıt Formu", BasiKayitFormuActivityJava.class);
        click(list.findViewById(R.id.btnAddBasiKayit));
        BasiUlseriKayitEkleActivityJava ekle = follow(list, BasiUlseriKayitEkleActivityJava.class);
        fill(ekle, R.id.ed_basiEbati, "1x2 cm", R.id.ed_yaraDurumu, "Kızarık");
        click(ekle.findViewById(R.id.btnFormuEkle));
        waitUntil("the save ends", () -> ekle.isFinishing() || snackbars(ekle).stream().anyMatch(s -> s.startsWith(" Hata: ")));
        assertFalse("closed as if saved", ekle.isFinishing());
    }

    /**
     * Saves twice from the same add screen class: first from the default Itaki tab, then from the
     * Hendrich II tab, which has its own save button. Each record names its scale after the tab it
     * was saved from, and a viewed record shows its ticked box on that same tab.
     */
    @Test
    public void D74_fallRiskScalesListViewAdd() {
        DusmeRiskFormuActivityJava list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeRisk, 1);
        DusmeRiskFormuDetayActivityJava detay = open(list, R.id.lst_dusmeRisk, 0, DusmeRiskFormuDetayActivityJava.class);
        waitText(detay, R.id.txtOlcek, "İtaki Düşme Riski Ölçeği");
        assertEquals("Elif Demir", text(detay, R.id.txtAdSoyad));
        // The Itaki tab's checkbox fills after the header texts, so it gets a wait of its own.
        waitUntil("the Itaki tab", () -> ((CheckBox) detay.findViewById(R.id.ch_kronikHastalik)).isChecked());

        click(list.findViewById(R.id.btnFormEkle));
        DusmeRiskFormuEkleActivityJava ekle = follow(list, DusmeRiskFormuEkleActivityJava.class);
        waitUntil("staff", () -> ((Spinner) ekle.findViewById(R.id.spnPersonelSec)).getAdapter() != null);
        // Staff index 1 becomes the name asserted on the new record, and index 2 of the
        // assessment-time spinner comes back as Düşme sonrası.
        pick(ekle, R.id.spnPersonelSec, 1);
        pick(ekle, R.id.txtdegerZamani, 2);
        tick(ekle, R.id.ch_altmisUstu);
        saved(ekle, R.id.btnRiskEkle);                                      // the Itaki tab's save

        list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeRisk, 2);
        DusmeRiskFormuDetayActivityJava yeni = open(list, R.id.lst_dusmeRisk, 1, DusmeRiskFormuDetayActivityJava.class);
        waitText(yeni, R.id.txtdegerZamani, "Düşme sonrası");
        assertEquals(Arrays.asList("İtaki Düşme Riski Ölçeği", "Mehmet Kaya"), Arrays.asList(text(yeni, R.id.txtOlcek), text(yeni, R.id.txtAdSoyad)));
        waitUntil("the box ticked", () -> ((CheckBox) yeni.findViewById(R.id.ch_altmisUstu)).isChecked());
        // A record opened from the list hides the tab's save button.
        assertEquals("no save on the view", View.GONE, yeni.findViewById(R.id.btnRiskEkle).getVisibility());

        click(list.findViewById(R.id.btnFormEkle));
        DusmeRiskFormuEkleActivityJava hendrich = follow(list, DusmeRiskFormuEkleActivityJava.class);
        waitUntil("staff", () -> ((Spinner) hendrich.findViewById(R.id.spnPersonelSec)).getAdapter() != null);
        pick(hendrich, R.id.spnPersonelSec, 2);
        pick(hendrich, R.id.txtdegerZamani, 4);
        ((ViewPager) hendrich.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 of the pager is the Hendrich II tab; fragment waits until that tab's view exists
        // before the box is clicked.
        View sekme = fragment(hendrich, Hendrich2Fragment.class);
        sekme.findViewById(R.id.ch__Konfüzyon).performClick();
        click(sekme.findViewById(R.id.btnRiskEkle));
        // Unlike saved, this clicks the tab fragment's own save button and then waits on the
        // activity to finish.
        waitUntil("saved (shown: " + snackbars(hendrich) + ")", hendrich::isFinishing);

        list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeRisk, 3);
        // Row 2 is the second record added in this test, after the seed record and the Itaki
        // record.
        DusmeRiskFormuDetayActivityJava ikinci = open(list, R.id.lst_dusmeRisk, 2, DusmeRiskFormuDetayActivityJava.class);
        waitText(ikinci, R.id.txtdegerZamani, "Haftalık değerlendirme");
        assertEquals(Arrays.asList("Hendrich II Düşme Riski Ölçeği", "Elif Demir"), Arrays.asList(text(ikinci, R.id.txtOlcek), text(ikinci, R.id.txtAdSoyad)));
        ((ViewPager) ikinci.findViewById(R.id.viewpager)).setCurrentItem(2);
        View gorulen = fragment(ikinci, Hendrich2Fragment.class);
        waitUntil("its box ticked", () -> ((CheckBox) gorulen.findViewById(R.id.ch__Konfüzyon)).isChecked());
    }

    /** A Harezmi 2 record shows its ticked box when viewed. */
    @Test
    public void D74_harezmi2RecordShownWithItsBoxes() {
        // Tab 4 is the Harezmi 2 page; only the box ticked when adding may show as ticked.
        View gorulen = riskTabAddedAndViewed(4, Harezmi2Fragment.class, R.id.ch_4_7yas, "Harizmi Çocuk Düşme Riski Ölçeği");
        waitUntil("its box ticked", () -> ((CheckBox) gorulen.findViewById(R.id.ch_4_7yas)).isChecked());
        assertFalse(((CheckBox) gorulen.findViewById(R.id.ch_8_11yas)).isChecked());
    }

    /** A Harezmi record shows the boxes ticked when it was added. */
    @Test
    public void D74_harezmiRecordShownWithItsBoxes() {
        // Tab 1 is the Harezmi page, saved and viewed the same way.
        View gorulen = riskTabAddedAndViewed(1, HarezmiFragment.class, R.id.ch_gormeEngeliVar, "Harizmi Düşme Riski Ölçeği");
        waitUntil("its box ticked", () -> ((CheckBox) gorulen.findViewById(R.id.ch_gormeEngeliVar)).isChecked());
        assertFalse(((CheckBox) gorulen.findViewById(R.id.ch_postOp)).isChecked());
    }

    /** The Itaki 2 tab of an Itaki record, which has none of its values, ticks nothing. */
    @Test
    public void D74_itaki2TabTicksNoValueTheRecordLacks() {
        // Opens the seed Itaki record and turns to page 3, the Itaki 2 tab.
        DusmeRiskFormuActivityJava list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        DusmeRiskFormuDetayActivityJava detay = open(list, R.id.lst_dusmeRisk, 0, DusmeRiskFormuDetayActivityJava.class);
        waitText(detay, R.id.txtOlcek, "İtaki Düşme Riski Ölçeği");
        ((ViewPager) detay.findViewById(R.id.viewpager)).setCurrentItem(3);
        View sekme = fragment(detay, Itaki2Fragment.class);
        // The tab's boxes stop being clickable once a record is shown, which is used as the sign
        // that loading has ended before the boxes are checked.
        waitUntil("the record shown", () -> !sekme.findViewById(R.id.ch_6069).isClickable());
        assertFalse(((CheckBox) sekme.findViewById(R.id.ch_6069)).isChecked());
        assertFalse(((CheckBox) sekme.findViewById(R.id.ch_Bilincikapalı)).isChecked());
    }

    @Test
    public void D74_unsentRiskFormStaysOpen() {
        // Ticks one box after the staff list has loaded, then stops the server so that only the
        // save fails.
        DusmeRiskFormuActivityJava list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        click(list.findViewById(R.id.btnFormEkle));
        DusmeRiskFormuEkleActivityJava ekle = follow(list, DusmeRiskFormuEkleActivityJava.class);
        waitUntil("staff", () -> ((Spinner) ekle.findViewById(R.id.spnPersonelSec)).getAdapter() != null);
        tick(ekle, R.id.ch_altmisUstu);
        server.stop();                                                      // the save cannot reach the server
        click(ekle.findViewById(R.id.btnRiskEkle));
        // Waits for the error snackbar alone: before the save ends the form would be open either
        // way, so only the snackbar shows that the attempt has finished.
        waitUntil("the error (shown: " + snackbars(ekle) + ")", () -> snackbars(ekle).stream().anyMatch(m -> m.startsWith(" Hata: ")));
        assertFalse("the form stays open", ekle.isFinishing());
    }

    @Test
    public void D75_fallReportListViewAdd() {
        // Checks the seed fall report, adds one with a section, reporter, place, tick and note,
        // then reopens the list through the card to find it as row 1.
        DusmeFormuActivityJava list = form("Düşme Formu", DusmeFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeForm, 1);
        DusmeFormuDetayActivityJava detay = open(list, R.id.lst_dusmeForm, 0, DusmeFormuDetayActivityJava.class);
        waitText(detay, R.id.tv_bildirenKullanici, "Elif Demir");

        click(list.findViewById(R.id.btnFormEkle));
        DusmeFormuEkleActivityJava ekle = follow(list, DusmeFormuEkleActivityJava.class);
        waitUntil("users", () -> ((Spinner) ekle.findViewById(R.id.sp_bildirenKullanici)).getAdapter() != null);
        // Section index 3 and place index 2 come back as Yoğun bakım and Koridor; reporter index 1
        // is the name waited for on the detail.
        pick(ekle, R.id.sp_dusulenBolum, 3);
        pick(ekle, R.id.sp_bildirenKullanici, 1);
        pick(ekle, R.id.sp_dusulenYer, 2);
        tick(ekle, R.id.ch_tesisKaynakli);
        fill(ekle, R.id.ed_aciklama, "Koridorda düştü");
        saved(ekle, R.id.btnFormuEkle);

        list = form("Düşme Formu", DusmeFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeForm, 2);
        detay = open(list, R.id.lst_dusmeForm, 1, DusmeFormuDetayActivityJava.class);
        waitText(detay, R.id.tv_bildirenKullanici, "Mehmet Kaya");
        assertEquals(Arrays.asList("Yoğun bakım", "Koridor", "Koridorda düştü"),
                Arrays.asList(text(detay, R.id.tv_dusulenBolum), text(detay, R.id.tv_dusulenYer), text(detay, R.id.ed_aciklama)));
        assertTrue(((CheckBox) detay.findViewById(R.id.ch_tesisKaynakli)).isChecked());
    }

    @Test
    public void D75_failedReloadKeepsTheShownRowsOpenable() {
        // Uses settle instead of waiting for a message, as the failure text of this list is not
        // checked; after it, the seed row must still open its own record.
        DusmeFormuActivityJava list = form("Düşme Formu", DusmeFormuActivityJava.class);
        waitRows(list, R.id.lst_dusmeForm, 1);
        server.stop();                                                      // the reload fails
        click(list.findViewById(R.id.btnSorgula));
        settle();
        ListView l = list.findViewById(R.id.lst_dusmeForm);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, l.getItemIdAtPosition(0));
        assertEquals("the row shown", "18901", next(list).getStringExtra("dusmeId"));
    }

    @Test
    public void D76_painAssessmentTabsListViewAdd() {
        // Viewing and adding use the same activity class, and the add screen is the one that
        // btnEkle starts. The seed record shows a scale-tab total of 2; the new record checks
        // spinner picks, FLACC scores and a ticked box, and that a box ticked on the seed record
        // is not carried over.
        AgriTanilamaFormuActivityJava list = form("Ağrı Tanılama", AgriTanilamaFormuActivityJava.class);
        waitRows(list, R.id.lstAgriSonuclari, 1);
        AgriTanilamaDetayActivityJava detay = open(list, R.id.lstAgriSonuclari, 0, AgriTanilamaDetayActivityJava.class);
        waitText(detay, R.id.tvadsoyad, "Elif Demir");
        assertEquals("Orta", ((Spinner) detay.findViewById(R.id.txt_agrisiddeti)).getSelectedItem());
        assertTrue(((CheckBox) detay.findViewById(R.id.ch_PozisyonDeğiştirme)).isChecked());
        assertEquals("the scale tab", "Toplam puan: 2", text(detay, R.id.dav_toplam));

        click(list.findViewById(R.id.btnEkle));
        AgriTanilamaDetayActivityJava ekle = follow(list, AgriTanilamaDetayActivityJava.class);
        waitUntil("nurses", () -> ((Spinner) ekle.findViewById(R.id.txt_adisoyadi)).getAdapter() != null);
        // Waits for the nurse list and then for the form's other lists before any pick is made.
        settle();                                                                   // every list of the form loaded
        fill(ekle, R.id.txt_agriyeri, "Sırt");
        pick(ekle, R.id.txt_agrisiddeti, 2);
        pick(ekle, R.id.txt_adisoyadi, 1);
        pick(ekle, R.id.txtagriniteligi, 4);
        pick(ekle, R.id.txt_agrisikligi, 2);
        tick(ekle, R.id.ch_Uykusuzluk);
        pick(ekle, R.id.edt_yuz, 3);                                                // FLACC: face 2, legs 1
        pick(ekle, R.id.edt_bacaklar, 2);
        click(ekle.findViewById(R.id.btnEkle));
        // On success this screen reports with this snackbar rather than by closing, so success is
        // checked by its text instead of through saved.
        waitSnackbar(ekle, "Ağrı tanılama eklendi");

        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstAgriSonuclari, 2);
        assertTrue(rows(list, R.id.lstAgriSonuclari).get(1).startsWith("Sırt"));
        AgriTanilamaDetayActivityJava yeni = open(list, R.id.lstAgriSonuclari, 1, AgriTanilamaDetayActivityJava.class);
        waitText(yeni, R.id.tvadsoyad, "Mehmet Kaya");
        assertEquals(Arrays.asList("Şiddetli", "Künt", "Ara sıra"), Arrays.asList(((Spinner) yeni.findViewById(R.id.txt_agrisiddeti)).getSelectedItem(),
                ((Spinner) yeni.findViewById(R.id.txtagriniteligi)).getSelectedItem(), ((Spinner) yeni.findViewById(R.id.txt_agrisikligi)).getSelectedItem()));
        assertTrue("no flag of the record shown before", !((CheckBox) yeni.findViewById(R.id.ch_PozisyonDeğiştirme)).isChecked());
        assertTrue(((CheckBox) yeni.findViewById(R.id.ch_Uykusuzluk)).isChecked());
        // Face 2 plus legs 1 gives the FLACC total of 3 shown in dav_toplam2.
        assertEquals(Arrays.asList("2", "1", "Toplam puan: 3"), Arrays.asList(((Spinner) yeni.findViewById(R.id.edt_yuz)).getSelectedItem(),
                ((Spinner) yeni.findViewById(R.id.edt_bacaklar)).getSelectedItem(), text(yeni, R.id.dav_toplam2)));
    }

    /**
     * Adds a record with a date chosen in the date dialog and checks that the new list row carries
     * that date.
     */
    @Test
    public void D76_addedWithThePickedDate() {
        AgriTanilamaFormuActivityJava list = form("Ağrı Tanılama", AgriTanilamaFormuActivityJava.class);
        waitRows(list, R.id.lstAgriSonuclari, 1);
        click(list.findViewById(R.id.btnEkle));
        AgriTanilamaDetayActivityJava ekle = follow(list, AgriTanilamaDetayActivityJava.class);
        waitUntil("nurses", () -> ((Spinner) ekle.findViewById(R.id.txt_adisoyadi)).getAdapter() != null);
        settle();
        click(ekle.findViewById(R.id.txt_tarih));                          // the date dialog: 20 January 2025
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January.
        d.updateDate(2025, 0, 20);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idles so the chosen date reaches the date field before the save reads it.
        idle();
        click(ekle.findViewById(R.id.btnEkle));
        waitSnackbar(ekle, "Ağrı tanılama eklendi");
        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstAgriSonuclari, 2);
        // The row itself is the failure message, so a missing date shows what the row held
        // instead.
        assertTrue(rows(list, R.id.lstAgriSonuclari).get(1), rows(list, R.id.lstAgriSonuclari).get(1).contains("20.01.2025"));
    }

    /** A record saved with the add screen's "Kaydet" takes no score of the record viewed before it. */
    @Test
    public void D76_addedAfterViewingCarriesNoOldScore() {
        // The seed record is viewed first, so its scale total of 2 has been on screen; the record
        // added next, with nothing picked, must store 0.
        AgriTanilamaFormuActivityJava list = form("Ağrı Tanılama", AgriTanilamaFormuActivityJava.class);
        AgriTanilamaDetayActivityJava detay = open(list, R.id.lstAgriSonuclari, 0, AgriTanilamaDetayActivityJava.class);
        waitText(detay, R.id.dav_toplam, "Toplam puan: 2");
        click(list.findViewById(R.id.btnEkle));
        AgriTanilamaDetayActivityJava ekle = follow(list, AgriTanilamaDetayActivityJava.class);
        waitUntil("nurses", () -> ((Spinner) ekle.findViewById(R.id.txt_adisoyadi)).getAdapter() != null);
        settle();
        // Saves through the options menu item Kaydet instead of the button; this path closes the
        // screen on success, so isFinishing is waited on.
        CardTestBase.menu(ekle, "Kaydet");
        waitUntil("saved (shown: " + snackbars(ekle) + ")", ekle::isFinishing);
        click(list.findViewById(R.id.btnSorgula));
        AgriTanilamaDetayActivityJava yeni = open(list, R.id.lstAgriSonuclari, 1, AgriTanilamaDetayActivityJava.class);
        waitText(yeni, R.id.dav_toplam, "Toplam puan: 0");
    }

    /** A record saved with the add screen's "Kaydet" keeps the form as it stood: place, date, picks and ticks. */
    @Test
    public void D76_savedFromTheMenuWithItsTicks() {
        // Fills place, date, three spinners, two ticks and one FLACC item, then saves through the
        // menu, and checks that each value returns on the new record.
        AgriTanilamaFormuActivityJava list = form("Ağrı Tanılama", AgriTanilamaFormuActivityJava.class);
        waitRows(list, R.id.lstAgriSonuclari, 1);
        click(list.findViewById(R.id.btnEkle));
        AgriTanilamaDetayActivityJava ekle = follow(list, AgriTanilamaDetayActivityJava.class);
        waitUntil("nurses", () -> ((Spinner) ekle.findViewById(R.id.txt_adisoyadi)).getAdapter() != null);
        settle();
        fill(ekle, R.id.txt_agriyeri, "Sırt");
        pick(ekle, R.id.txt_agrisiddeti, 2);
        pick(ekle, R.id.txtagriniteligi, 4);
        pick(ekle, R.id.txt_agrisikligi, 2);
        click(ekle.findViewById(R.id.txt_tarih));                          // the date dialog: 20 January 2025
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2025, 0, 20);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        tick(ekle, R.id.ch_masajsıcaksoguk);
        tick(ekle, R.id.ch_Uykusuzluk);
        pick(ekle, R.id.edt_yuz, 3);                                                // FLACC: face 2
        CardTestBase.menu(ekle, "Kaydet");
        waitUntil("saved (shown: " + snackbars(ekle) + ")", ekle::isFinishing);
        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstAgriSonuclari, 2);
        assertTrue(rows(list, R.id.lstAgriSonuclari).get(1), rows(list, R.id.lstAgriSonuclari).get(1).startsWith("Sırt | 20.01.2025"));
        AgriTanilamaDetayActivityJava yeni = open(list, R.id.lstAgriSonuclari, 1, AgriTanilamaDetayActivityJava.class);
        // dav_toplam stays at 0 because no scale item was picked, while dav_toplam2 carries the
        // face score of 2.
        waitText(yeni, R.id.dav_toplam, "Toplam puan: 0");
        assertEquals(Arrays.asList("Şiddetli", "Künt", "Ara sıra", "2", "Toplam puan: 2"), Arrays.asList(((Spinner) yeni.findViewById(R.id.txt_agrisiddeti)).getSelectedItem(),
                ((Spinner) yeni.findViewById(R.id.txtagriniteligi)).getSelectedItem(), ((Spinner) yeni.findViewById(R.id.txt_agrisikligi)).getSelectedItem(),
                ((Spinner) yeni.findViewById(R.id.edt_yuz)).getSelectedItem(), text(yeni, R.id.dav_toplam2)));
        assertTrue(((CheckBox) yeni.findViewById(R.id.ch_masajsıcaksoguk)).isChecked());
        assertTrue(((CheckBox) yeni.findViewById(R.id.ch_Uykusuzluk)).isChecked());
        assertFalse(((CheckBox) yeni.findViewById(R.id.ch_Öfke)).isChecked());
    }

    @Test
    public void D77_nrs2002ListAddWithBodyMassIndex() {
        // Adds an NRS2002 screening and checks the body mass index computed as height and weight
        // are typed.
        NutrisyonelRiskTaramasiActivityJava list = form("Nutrisyonel Risk Taraması(NRS2002)", NutrisyonelRiskTaramasiActivityJava.class);
        waitRows(list, R.id.lstNutrisyonelRiskTaramasi, 1);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelRiskTaramasiEkleActivityJava ekle = follow(list, NutrisyonelRiskTaramasiEkleActivityJava.class);
        fill(ekle, R.id.edtBoy, "170", R.id.edtVucutAgirlik, "65");
        // The index updates as the fields change: 65 / (1.70 × 1.70) = 65 / 2.89 = 22.491…, shown
        // to two decimals as 22.49.
        assertEquals("65 / 1.7²", "22.49", text(ekle, R.id.edtVKI));
        pick(ekle, R.id.sp1, 1);
        tick(ekle, R.id.bd_chckbox3);
        fill(ekle, R.id.edt_diyetisyenNot, "Diyetisyen görecek");
        saved(ekle, R.id.btnEkle);

        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstNutrisyonelRiskTaramasi, 2);
        // The first text of the new row is the account form logged in with, not the patient.
        assertTrue("recorded by the user", rows(list, R.id.lstNutrisyonelRiskTaramasi).get(1).startsWith("Ayşe Yılmaz"));
    }

    @Test
    public void D78_newbornNutritionListAdd() {
        // Adds a newborn nutrition record with a risk level, measurements and one tick, then
        // reopens the list through the card to find it as row 1.
        NutrisyonelYenidoganActivityJava list = form("Nutrisyonel Yenidoğan", NutrisyonelYenidoganActivityJava.class);
        waitRows(list, R.id.lstNutrisyonelYenidogan, 1);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelYenidoganEkleActivityJava ekle = follow(list, NutrisyonelYenidoganEkleActivityJava.class);
        // The risk level is a radio button, and this form has no list to wait for before saving.
        click(ekle.findViewById(R.id.radio_ortaRisk));
        fill(ekle, R.id.edtGuncelAgirlik, "2900", R.id.edtBasCevresi, "33", R.id.edtGuncelBoy, "48");
        tick(ekle, R.id.ch_otuzAltiHafta);
        saved(ekle, R.id.btnEkle);

        list = form("Nutrisyonel Yenidoğan", NutrisyonelYenidoganActivityJava.class);
        waitRows(list, R.id.lstNutrisyonelYenidogan, 2);
        assertEquals("the newest first", "15.01.2025 11:00:00", rows(list, R.id.lstNutrisyonelYenidogan).get(1));
    }

    /** A newborn record the server never got keeps its form open with the error, not closed as if saved. */
    @Test
    public void D78_unsentRecordKeepsItsForm() {
        // Fills the measurements, stops the server and presses save; the screen must show an error
        // snackbar and stay open.
        NutrisyonelYenidoganActivityJava list = form("Nutrisyonel Yenidoğan", NutrisyonelYenidoganActivityJava.class);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelYenidoganEkleActivityJava ekle = follow(list, NutrisyonelYenidoganEkleActivityJava.class);
        fill(ekle, R.id.edtGuncelAgirlik, "2900", R.id.edtBasCevresi, "33", R.id.edtGuncelBoy, "48");
        server.stop();                                                      // the hospital server is out of reach
        click(ekle.findViewById(R.id.btnEkle));
        waitUntil("the save ends", () -> ekle.isFinishing() || snackbars(ekle).stream().anyMatch(s -> s.startsWith(" Hata: ")));
        assertFalse("closed as if saved", ekle.isFinishing());
    }

    @Test
    public void D79_strongKidsListAddWithScore() {
        // Adds a STRONGkids record after checking the live score, then reloads the list to find
        // two rows.
        NutrisyonelRiskStrongkidsActivityJava list = form("Nutrisyonel Risk (STRONGKİDS)", NutrisyonelRiskStrongkidsActivityJava.class);
        waitRows(list, R.id.lstNutrisyonelRiskStrongkids, 1);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelRiskStrongkidsEkleActivityJava ekle = follow(list, NutrisyonelRiskStrongkidsEkleActivityJava.class);
        fill(ekle, R.id.edt_boy, "120", R.id.edt_kilo, "22");
        pick(ekle, R.id.spn_suanDurum, 1);
        pick(ekle, R.id.spn_hastalikBeslenme, 1);
        // Clinical state index 1 adds 1 and the disease item index 1 adds 2: 1 + 2 = 3, which is
        // Orta Risk.
        assertEquals(Arrays.asList("3", "Orta Risk"), Arrays.asList(text(ekle, R.id.edt_skor), text(ekle, R.id.edt_risk)));
        saved(ekle, R.id.btnEkle);

        click(list.findViewById(R.id.btnSorgula));
        waitRows(list, R.id.lstNutrisyonelRiskStrongkids, 2);
    }

    /** STRONGkids: 1 point each for the clinical state, intake and weight loss, 2 for a high-risk disease. */
    @Test
    public void strongKidsScoreRisesAndFallsWithTheAnswers() {
        NutrisyonelRiskStrongkidsActivityJava list = form("Nutrisyonel Risk (STRONGKİDS)", NutrisyonelRiskStrongkidsActivityJava.class);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelRiskStrongkidsEkleActivityJava ekle = follow(list, NutrisyonelRiskStrongkidsEkleActivityJava.class);
        // With nothing picked the score is 0 and the risk reads Düşük Risk.
        assertEquals("Düşük Risk", text(ekle, R.id.edt_risk));
        // Index 1 on all four items gives 1 + 1 + 1 + 2 = 5, which is Yüksek Risk.
        for (int id : new int[]{R.id.spn_suanDurum, R.id.spn_durumStabil, R.id.spn_durumKotu, R.id.spn_hastalikBeslenme}) pick(ekle, id, 1);
        assertEquals(Arrays.asList("5", "Yüksek Risk"), Arrays.asList(text(ekle, R.id.edt_skor), text(ekle, R.id.edt_risk)));
        // Setting the disease item back to index 0 removes its 2 points: 5 − 2 = 3, Orta Risk
        // again.
        pick(ekle, R.id.spn_hastalikBeslenme, 0);
        assertEquals(Arrays.asList("3", "Orta Risk"), Arrays.asList(text(ekle, R.id.edt_skor), text(ekle, R.id.edt_risk)));
    }

    /** A weight begun with its decimal point leaves the form working; the index follows the weight then typed. */
    @Test
    public void D79_weightBegunWithItsDecimalPoint() {
        NutrisyonelRiskStrongkidsActivityJava list = form("Nutrisyonel Risk (STRONGKİDS)", NutrisyonelRiskStrongkidsActivityJava.class);
        click(list.findViewById(R.id.btnEkle));
        NutrisyonelRiskStrongkidsEkleActivityJava ekle = follow(list, NutrisyonelRiskStrongkidsEkleActivityJava.class);
        // A lone point is not a number and must not stop the form. Once 22 replaces it, 22 / (1.2
        // × 1.2) = 22 / 1.44 = 15.277…, shown as 15.28.
        fill(ekle, R.id.edt_boy, "120", R.id.edt_kilo, ".");
        fill(ekle, R.id.edt_kilo, "22");
        assertEquals("22 / 1.2²", "15.28", text(ekle, R.id.edt_VKI));
    }

    @Test
    public void D80_dietViewAndChange() {
        // The diet screen opens read-only: btnDegistir makes the spinners editable and btnKaydet
        // saves. The unit offers four diets, and reopening through the card reloads the saved
        // values, with diet index 2 and feature index 2 coming back as Tuzsuz diyet and Tuzsuz.
        DetayBilgilerActivityJava a = form("Detay Bilgiler", DetayBilgilerActivityJava.class);
        Spinner diyet = a.findViewById(R.id.spnDiyet);
        waitUntil("the diet", () -> "Normal diyet".equals(diyet.getSelectedItem()));
        assertEquals("the unit's diets", 4, diyet.getAdapter().getCount());
        click(a.findViewById(R.id.btnDegistir));
        pick(a, R.id.spnDiyet, 2);
        pick(a, R.id.spnDiyetOzellik, 2);
        fill(a, R.id.edDiyetAciklama, "Az tuzlu");
        click(a.findViewById(R.id.btnKaydet));
        waitSnackbar(a, "Kayıt İşlemi Başarılı");

        a = form("Detay Bilgiler", DetayBilgilerActivityJava.class);
        Spinner yeni = a.findViewById(R.id.spnDiyet);
        waitUntil("the new diet", () -> "Tuzsuz diyet".equals(yeni.getSelectedItem()));
        assertEquals("Tuzsuz", ((Spinner) a.findViewById(R.id.spnDiyetOzellik)).getSelectedItem());
        assertEquals("Az tuzlu", text(a, R.id.edDiyetAciklama));
    }

    /** After a failed load, Değiştir then Vazgeç puts the screen back read-only on the first entries. */
    @Test
    public void D80_cancelAfterFailedLoad() {
        // Opened once while the server is up so that the card itself loads; only the second
        // opening runs without the server.
        form("Detay Bilgiler", DetayBilgilerActivityJava.class);
        server.stop();                                                      // opened again, the load cannot reach the server
        DetayBilgilerActivityJava a = form("Detay Bilgiler", DetayBilgilerActivityJava.class);
        waitSnackbarStartingWith(a, "Sunucuyla bağlantı kurulamıyor.");
        click(a.findViewById(R.id.btnDegistir));
        click(a.findViewById(R.id.btnVazgec));
        // With nothing loaded, cancel puts the feature spinner back on its first entry and
        // disables it again.
        assertEquals("Normal", ((Spinner) a.findViewById(R.id.spnDiyetOzellik)).getSelectedItem());
        assertFalse(a.findViewById(R.id.spnDiyetOzellik).isEnabled());
    }

    // ---- the card and the form screens as a user reaches them

    private KlinikDetayActivityJava kart;

    /** The form with this title, tapped on the card K2 (opened once per test, as the K1 row opens it). */
    private <T extends Activity> T form(String title, Class<T> cls) {
        // kart is null at the start of each test because JUnit 4 creates a new instance for each
        // test method, so the login and card start run once per test and later calls reuse the
        // open card.
        if (kart == null) {
            loginToMenu("doktor", "Doktor.123");
            Intent i = new Intent(RuntimeEnvironment.getApplication(), KlinikDetayActivityJava.class)
                    .putExtra("klinikId", "8001").putExtra("birimSevkId", "8001").putExtra("hastaGelisId", "7001")
                    .putExtra("adiSoyadi", "Ali Deneme").putExtra("hastaId", "5001").putExtra("klinik_Id", "9001");
            kart = start(KlinikDetayActivityJava.class, i);
            // The card counts as loaded once both its diet line and its process number show server
            // data.
            waitUntil("the card", () -> text(kart, R.id.txtDiyet).contains("diyet") && text(kart, R.id.txtIslemNo).contains("250001"));
        }
        // Each call taps the title again, so each call starts a new activity of cls, which follow
        // returns as the one the card started.
        tap(kart.findViewById(R.id.recycler_view), title);
        return follow(kart, cls);
    }

    /**
     * Waits until the list holds more than row entries, taps that row as a finger would, and
     * returns the started activity as cls. A row index at or past the final count makes the wait
     * run out.
     */
    private static <T extends Activity> T open(Activity list, int listId, int row, Class<T> cls) {
        ListView l = list.findViewById(listId);
        waitUntil("row " + row, () -> l.getAdapter() != null && l.getAdapter().getCount() > row);
        l.performItemClick(l.getAdapter().getView(row, null, l), row, l.getItemIdAtPosition(row));
        idle();
        return follow(list, cls);
    }

    /** Presses the add screen's save and waits for it to close (the app's sign of success). */
    private static void saved(Activity ekle, int button) {
        // The app closes its add screens only after a successful save, so isFinishing is the
        // success signal; the snackbar list goes into the wait message to show any error on
        // timeout.
        click(ekle.findViewById(button));
        waitUntil("saved (shown: " + snackbars(ekle) + ")", ekle::isFinishing);
    }

    /**
     * Arguments alternate view id and text: an odd count throws ArrayIndexOutOfBoundsException and
     * a mismatched type throws ClassCastException. Every field is typed before a single idle.
     */
    private static void fill(Activity a, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) type(a, (Integer) idText[i], (String) idText[i + 1]);
        idle();
    }

    /** A choice as a finger makes it: one onItemSelected (Robolectric's setSelection(n) gives two). */
    private static void pick(Activity a, int id, int n) {
        ((Spinner) a.findViewById(id)).setSelection(n, false);
        // Idling lets the selection listener run before the next step reads a score or picks
        // again.
        idle();
    }

    /**
     * Clicks instead of calling setChecked, so the box's click listener runs as it would for a
     * finger.
     */
    private static void tick(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Casts to TextView, which also covers EditText and Button but throws ClassCastException for a
     * Spinner; spinners are therefore read with getSelectedItem.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This form reads a view inside a fragment's view rather than an activity.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view exists and shows exactly want; the snackbars are captured into the
     * timeout message.
     */
    private static void waitText(Activity a, int id, String want) {
        waitUntil(want + " (shown: " + snackbars(a) + ")", () -> a.findViewById(id) != null && want.equals(text(a, id)));
    }

    /**
     * Needs an exact count, so a list that grows past n keeps the wait running until it times out.
     */
    private static void waitRows(Activity a, int listId, int n) {
        ListView l = a.findViewById(listId);
        waitUntil(n + " rows (shown: " + snackbars(a) + ")", () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
    }

    static List<String> rows(Activity a, int listId) {
        return rows((ListView) a.findViewById(listId));
    }

    /**
     * Builds a fresh view for each adapter position and joins its texts with " | ", giving the row
     * strings the tests match with equals, startsWith or contains. Fails with a
     * NullPointerException if the list has no adapter yet.
     */
    static List<String> rows(ListView l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
        return out;
    }

    /** Adds a falls-risk record with one box ticked on the given tab, then opens it (row 1) and returns that tab as shown. */
    private View riskTabAddedAndViewed(int tab, Class<? extends Fragment> cls, int box, String olcek) {
        // Row 1 is the new record because the seed record stays at row 0, and the detail is turned
        // to the same pager page the add screen used.
        DusmeRiskFormuActivityJava list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        click(list.findViewById(R.id.btnFormEkle));
        DusmeRiskFormuEkleActivityJava ekle = follow(list, DusmeRiskFormuEkleActivityJava.class);
        waitUntil("staff", () -> ((Spinner) ekle.findViewById(R.id.spnPersonelSec)).getAdapter() != null);
        ((ViewPager) ekle.findViewById(R.id.viewpager)).setCurrentItem(tab);
        View sekme = fragment(ekle, cls);
        sekme.findViewById(box).performClick();
        click(sekme.findViewById(R.id.btnRiskEkle));
        waitUntil("saved (shown: " + snackbars(ekle) + ")", ekle::isFinishing);

        list = form("Düşme Risk Formu", DusmeRiskFormuActivityJava.class);
        DusmeRiskFormuDetayActivityJava detay = open(list, R.id.lst_dusmeRisk, 1, DusmeRiskFormuDetayActivityJava.class);
        waitText(detay, R.id.txtOlcek, olcek);
        ((ViewPager) detay.findViewById(R.id.viewpager)).setCurrentItem(tab);
        return fragment(detay, cls);
    }

    /**
     * Waits until a fragment of cls is attached with a created view, then returns the first such
     * fragment's view. It polls because a pager page's fragment appears only after the page change
     * runs.
     */
    private static View fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        // Reached only if the fragment went away between the wait and this loop.
        return null;
    }
}
