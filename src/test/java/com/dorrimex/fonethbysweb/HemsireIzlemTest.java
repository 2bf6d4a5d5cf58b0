/*
 * Tests the clinic card's follow-up screens: wound photos, diabetes records, nurse observations
 * with their chart, and clinical follow-up notes. Each test opens its screen from the clinic card
 * by title and then checks the rows or views it shows. After a change, a test opens the list again
 * (through observations(), or start() with the same intent) so it reads the rows as they are
 * stored. The chart tests read the data set labels and Y values, switch series with the area
 * spinner, and drive the screen through stop, restart and recreate. The chart is also started
 * directly with a single reading to check its axis labels. find() searches a view tree for a view
 * of a given type.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlemGrafikActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.DiyabetBilgileriActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem2ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlemEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.KlinikIzlemEkleActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.YaraTakibiActivityJava;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** D41–D48: wound photos, diabetes, nurse observations and their chart, clinical follow-ups (clinic card). */
public class HemsireIzlemTest extends CardTestBase {

    @Test
    public void D41_woundPhotosShownUploadedAndDeleted() {
        YaraTakibiActivityJava y = card(clinicCard(), "Yara Takibi", YaraTakibiActivityJava.class);
        ListView list = y.findViewById(R.id.lstTaniSonuclari);
        // The two stored photos appear as "date | time", older first.
        assertEquals(Arrays.asList("16.01.2025 | 11:00", "17.01.2025 | 10:15"), waitRows(list, 2));
        pick(list, 0);
        // Tapping a photo opens a dialog; the wait passes once the latest dialog exists and its
        // text includes the title.
        waitUntil("the photo", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Yara Resmi"));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // The camera permission is granted first; the test then expects the add button to start an
        // image capture for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(y.findViewById(R.id.btnAddYaraTakip));
        ShadowActivity.IntentForResult camera = shadowOf(y).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Returns a 64×48 bitmap under "data", the extra that ACTION_IMAGE_CAPTURE uses for its
        // thumbnail.
        shadowOf(y).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        waitSnackbar(y, "Resim başarıyla yüklendi.");
        List<String> rows = waitRows(list, 3);
        // The uploaded photo is added as the third row, dated today.
        assertTrue(rows.toString(), rows.get(2).startsWith(today()));

        // Calls the long-click listener directly with row 0's view and checks that it returns
        // true.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
        press(ShadowDialog.getLatestDialog(), "Sil");
        waitSnackbar(y, "Resim silindi.");
        // After the delete, two rows remain and the 17.01.2025 photo is now first.
        waitUntil("the list without the first photo", () -> rows(list).size() == 2 && rows(list).get(0).startsWith("17.01.2025"));
    }

    @Test
    public void D42_diabetesRecords() {
        DiyabetBilgileriActivityJava d = card(clinicCard(), "Diyabet", DiyabetBilgileriActivityJava.class);
        List<String> rows = waitRows(d.findViewById(R.id.diyabetList), 2);
        // Rows are checked as "EVET | 172 | 84" and "HAYIR | 172 | 82", in that order.
        assertTrue(rows.toString(), rows.get(0).contains("EVET | 172 | 84") && rows.get(1).contains("HAYIR | 172 | 82"));
    }

    @Test
    public void D43_D44_observationShownAndDeleted() {
        HemsireGozlem1ActivityJava g = observations();
        ListView list = g.findViewById(R.id.lstLabSonuclari);
        // Newest first: the 21:30 observation comes before the 09:30 one.
        assertEquals(Arrays.asList("Gözlem Tarihi: 15.01.2025 21:30", "Gözlem Tarihi: 15.01.2025 09:30"), waitRows(list, 2));
        // Row 1 is the 09:30 observation, with pulse 78 and fever 36.8.
        pick(list, 1);
        HemsireGozlem2ActivityJava o = follow(g, HemsireGozlem2ActivityJava.class);
        waitUntil("the observation", () -> text(o, R.id.radNabiz).equals("78"));
        assertEquals("Elif Demir", text(o, R.id.perAdSoyad));
        assertEquals("36.8", text(o, R.id.radAtes));
        menu(o, "Sil");
        press(ShadowDialog.getLatestDialog(), "Evet");
        waitSnackbar(o, "Başarıyla Silindi!");
        // Opens the list again, so the check reads what remains: only the 21:30 observation.
        assertEquals(Arrays.asList("Gözlem Tarihi: 15.01.2025 21:30"), waitRows(observations().findViewById(R.id.lstLabSonuclari), 1));
    }

    @Test
    public void D45_observationAddedWithVitals() {
        HemsireGozlem1ActivityJava g = observations();
        waitRows(g.findViewById(R.id.lstLabSonuclari), 2);
        click(g.findViewById(R.id.fab));
        HemsireGozlemEkleActivityJava e = follow(g, HemsireGozlemEkleActivityJava.class);
        Spinner nurse = e.findViewById(R.id.hemsireSecSpinner);
        // Exactly one nurse must be loaded before the form is filled.
        waitUntil("the nurses", () -> nurse.getAdapter() != null && nurse.getAdapter().getCount() == 1);
        type(e, R.id.edtRadNabiz, "92");
        type(e, R.id.edtRadAtes, "38.1");
        type(e, R.id.radTansiyon1, "135");
        e.findViewById(R.id.ch_oral).performClick();
        menu(e, "Kaydet");
        waitUntil("the form closes", e::isFinishing);
        ListView list = observations().findViewById(R.id.lstLabSonuclari);
        // The new observation is listed first with today's date, because the newest comes first.
        assertTrue(waitRows(list, 3).get(0).startsWith("Gözlem Tarihi: " + today()));
        pick(list, 0);
        HemsireGozlem2ActivityJava o = follow(g, HemsireGozlem2ActivityJava.class);
        // Waiting for pulse 92 makes sure the new entry, not an older one, is the one shown.
        waitUntil("the new observation", () -> text(o, R.id.radNabiz).equals("92"));
        assertEquals("Elif Demir", text(o, R.id.perAdSoyad));
        assertEquals("135", text(o, R.id.radTansiyon1));
    }

    @Test
    public void D46_vitalSignChart() {
        HemsireGozlem1ActivityJava g = observations();
        waitRows(g.findViewById(R.id.lstLabSonuclari), 2);
        click(g.findViewById(R.id.btnGrafik));
        HemsireGozlemGrafikActivity c = follow(g, HemsireGozlemGrafikActivity.class);
        LineChart chart = c.findViewById(R.id.chart);
        waitUntil("the fever chart", () -> chart.getData() != null);
        // Data set 0 is the series on display. Entry 1 at 36.8 matches the 09:30 fever value from
        // D43, so entries follow the list's order, newest first.
        LineDataSet fever = chart.getData().getDataSets().get(0);
        assertEquals("Ateş", fever.getLabel());
        assertEquals(37.4f, fever.getEntries().get(0).getY(), 0.001);
        assertEquals(36.8f, fever.getEntries().get(1).getY(), 0.001);
        ((Spinner) c.findViewById(R.id.spnGrafikAlani)).setSelection(3);
        waitUntil("the pulse chart", () -> chart.getData().getDataSets().get(0).getLabel().equals("Nabız"));
        assertEquals(88f, chart.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.001);
    }

    /** After the screen is stopped and shown again, or turned, another series can still be chosen. */
    @Test
    public void D46_seriesKeptAfterStopAndRecreate() {
        HemsireGozlem1ActivityJava g = observations();
        waitRows(g.findViewById(R.id.lstLabSonuclari), 2);
        click(g.findViewById(R.id.btnGrafik));
        // next(g) is the intent the chart button started. Building the screen under a controller
        // lets the test drive its lifecycle by hand.
        ActivityController<HemsireGozlemGrafikActivity> c = Robolectric.buildActivity(HemsireGozlemGrafikActivity.class, next(g)).setup();
        // A full stop-and-restart pass before the series is changed.
        c.pause().stop().restart().start().resume();
        ((Spinner) c.get().findViewById(R.id.spnGrafikAlani)).setSelection(3);
        // Runs pending main-thread work so the chart reflects the new selection before it is read.
        idle();
        assertEquals("Nabız", ((LineChart) c.get().findViewById(R.id.chart)).getData().getDataSets().get(0).getLabel());
        // Recreate stands in for a turn of the screen. Afterwards the pulse series, with first
        // value 88, must still be the one shown.
        c.recreate();
        idle();
        LineChart chart = c.get().findViewById(R.id.chart);
        assertEquals(88f, chart.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.001);
    }

    /** The chart pads the axis of a single reading to -1..1; only the reading's own place has a date. */
    @Test
    public void D46_singleReadingAxisLabels() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HemsireGozlemGrafikActivity.class);
        // Each of the four series gets the single value "37", and there is one date.
        for (String s : new String[]{"solukSayisi", "ates", "nabiz", "tansiyon"}) i.putExtra(s, new ArrayList<>(Arrays.asList("37")));
        i.putExtra("tarih", new ArrayList<>(Arrays.asList("15.01.2025 09:30:00")));
        LineChart chart = start(HemsireGozlemGrafikActivity.class, i).findViewById(R.id.chart);
        waitUntil("the fever chart", () -> chart.getData() != null);
        XAxis x = chart.getXAxis();
        // The padded places -1 and 1 get empty labels. Place 0 shows the date without seconds:
        // "15.01.2025 09:30:00" becomes "15.01.2025 09:30".
        assertEquals(Arrays.asList("", "15.01.2025 09:30", ""), Arrays.asList(x.label(-1), x.label(0), x.label(1)));
    }

    @Test
    public void D47_D48_followUpAddedAndListed() {
        KlinikIzlemActivityJava k = card(clinicCard(), "Klinik İzlem", KlinikIzlemActivityJava.class);
        ListView list = k.findViewById(R.id.klinikizlemList);
        // Row format is "Ad: name | date time | Açıklama: note".
        assertEquals("Ad: Ayşe Yılmaz | 15.01.2025 09:30 | Açıklama: Genel durumu iyi, ateşi yok.", waitRows(list, 1).get(0));
        click(k.findViewById(R.id.btnAddKlinikIzlem));
        KlinikIzlemEkleActivityJava e = follow(k, KlinikIzlemEkleActivityJava.class);
        Spinner doctors = e.findViewById(R.id.spnDoktorFiltre);
        // The doctor spinner must hold exactly two entries before the form is sent.
        waitUntil("the doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
        type(e, R.id.edtAciklama, "Ateş düştü, oral alımı iyi");
        click(e.findViewById(R.id.btnEkle));
        waitUntil("the form closes", e::isFinishing);
        // Starts the list again with the same intent to reload it. The new note must be first,
        // dated today, and end with the text typed.
        List<String> rows = waitRows(start(KlinikIzlemActivityJava.class, k.getIntent()).findViewById(R.id.klinikizlemList), 2);
        assertTrue(rows.toString(), rows.get(0).startsWith("Ad: Ayşe Yılmaz | " + today()) && rows.get(0).endsWith("Açıklama: Ateş düştü, oral alımı iyi"));
    }

    /**
     * Depth-first, parent before children: returns v itself if it matches, otherwise the first
     * match among its children in order, or null if none matches.
     */
    static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Tests call this again after a change to read the list from a newly opened screen.
     */
    HemsireGozlem1ActivityJava observations() {
        return card(clinicCard(), "Hemşire Gözlem", HemsireGozlem1ActivityJava.class);
    }
}
