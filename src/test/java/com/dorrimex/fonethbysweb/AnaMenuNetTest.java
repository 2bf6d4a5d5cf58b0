/*
 * Runs the main-menu tests that have a .NET path. Overriding net() makes the base class's open()
 * log in with the .NET credentials, and the Net activity classes are followed. The announcement
 * tests filter by read state and confirm an announcement as read. The profile test logs in by hand
 * and taps the Profil card itself.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.ui.activityJava.AnaMenuActivity;
import com.dorrimex.fonethbysweb.ui.activityNet.DuyuruDetayActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.DuyurularActivityNet;
import com.dorrimex.fonethbysweb.ui.fragment.UserProfileFragment.UserProfile;

import org.junit.Test;

/** .NET server: the main-menu jobs that have a .NET path (M1, M2 announcements; M5 profile). */
public class AnaMenuNetTest extends AnaMenuTestBase {

    /**
     * Returning true makes open() in the base class choose the .NET login.
     */
    @Override
    protected boolean net() { return true; }

    @Test
    public void M1_netAnnouncementsByReadState() {
        DuyurularActivityNet d = open("Duyurular", DuyurularActivityNet.class);
        ListView list = d.findViewById(R.id.lstduyurular);
        waitRows(list, 2);
        ((Spinner) d.findViewById(R.id.spnDuyuruTuru)).setSelection(1);
        click(d.findViewById(R.id.btnDuyuruAra));
        // Spinner position 1 followed by a search leaves only the flu-vaccine announcement.
        assertTrue(waitRows(list, 1).get(0).contains("Grip aşısı"));
    }

    @Test
    public void M2_netReadAndUnderstoodIsRecorded() {
        DuyurularActivityNet d = open("Duyurular", DuyurularActivityNet.class);
        ListView list = d.findViewById(R.id.lstduyurular);
        waitRows(list, 2);
        tapRow(list, 0);
        DuyuruDetayActivityNet detay = follow(d, DuyuruDetayActivityNet.class);
        click(detay.findViewById(R.id.onayDuyuru));
        // The success snackbar on the detail screen shows that the read confirmation reached the
        // server.
        waitSnackbar(detay, "Okundu bilgisi başarılı bir şekilde iletildi.");
        ((Spinner) d.findViewById(R.id.spnDuyuruTuru)).setSelection(2);
        click(d.findViewById(R.id.btnDuyuruAra));
        // After the confirmation, position 2 lists both announcements again, with the flu one
        // first.
        assertTrue(waitRows(list, 2).get(0).contains("Grip aşısı"));
    }

    @Test
    public void M5_netProfileOfTheUserLoggedIn() {
        // This test skips open(), logs in directly and taps the card itself, so the profile shown
        // is that of the user who logged in.
        AnaMenuActivity m = loginToMenu("doktor", "Doktor.123");                    // user 7, identity 1001
        tap((RecyclerView) m.findViewById(R.id.recycler_view), "Profil");
        UserProfile u = follow(m, UserProfile.class);
        // findViewById can return null until the profile layout is inflated, so the wait checks
        // for null before it reads the identity number.
        waitUntil("the profile", () -> u.findViewById(R.id.txtTcNo) != null
                && ((TextView) u.findViewById(R.id.txtTcNo)).getText().toString().equals("10000000001"));
        assertEquals("Ayşe Yılmaz", ((TextView) u.findViewById(R.id.txtAdiSoyadi)).getText().toString());
    }
}
