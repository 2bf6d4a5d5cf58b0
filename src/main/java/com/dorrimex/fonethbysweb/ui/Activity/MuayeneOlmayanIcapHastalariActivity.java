/*
 * Loads one patient visit's summary from the configured server and shows it, lets the user search
 * diagnoses and tick several, enter a consultation result, and post an acceptance record. A side
 * menu opens related screens; the isJava preference picks between two sets of implementation
 * classes for them. Subclasses supply the four URL paths, which are appended to UrlHead from the
 * base class. Each AsyncTask clears the shared errorException in onPreExecute, may set it in
 * doInBackground, and reads it in onPostExecute to choose between success and error display. Rows
 * can only be ticked once a diagnosis search has succeeded, because that is where the list adapter
 * is attached.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.HastaTaniAdapter;
import com.dorrimex.fonethbysweb.Adapters.MenuItemAdapter;
import com.dorrimex.fonethbysweb.Common.RecyclerItemClickListener;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.AnaMenuItem;
import com.dorrimex.fonethbysweb.Model.HastaGelis;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.HemsireGozlem1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.HizmetListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacSarfListesiActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.LabSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.RadSonuclari1ActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.HemsireGozlem1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.HizmetListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacSarfListesiActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.LabSonuclari1ActivityNet;
import com.dorrimex.fonethbysweb.ui.activityNet.RadSonuclari1ActivityNet;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract screen: concrete subclasses provide senPostUrl, poliklinikUrl, taniUrl and taniFilter,
 * and everything else is shared here. The connection settings hbysIp, hbysPort, UrlHead and
 * cookie, and the helpers objObjNullControl, objStrNullControl, strArrayNullControl and
 * hideKeyword, come from the base class.
 */
public abstract class MuayeneOlmayanIcapHastalariActivity extends RootAppCombatActivity {
    /**
     * Shows the codes of the ticked diagnoses, each preceded by three spaces, and is rebuilt in
     * full after every row click.
     */
    TextView chipsInput;
    Button btnSec, btnKonsSonuc, btnKabul;
    EditText edtTaniKod, edtKonsultasyonSonuc;
    RecyclerView recyclerView;
    RecyclerView recyclerViewMenu;
    private HastaTaniAdapter adapter;
    private MenuItemAdapter menuAdapter;
    List<HastaTani> taniList;
    /**
     * Shared by all three task types. Each resets it before starting, so at any moment it reflects
     * only the most recent task.
     */
    Exception errorException = null;
    ScrollView hastaDetayLayout;
    HastaGelis hastaGelisItem;
    TextView txtIslemNo, txtTcNo, txtYasCinsiyet, txtVakaTuru, txtSinifi, txtKanGurubu;
    /**
     * Diagnoses currently ticked. This is the list sent in hastaTaniInfoList, and it survives new
     * searches.
     */
    List<HastaTani> taniSeciliList = new ArrayList<>();
    /**
     * Codes of the ticked diagnoses, kept in step with taniSeciliList: every add or remove on one
     * is mirrored on the other.
     */
    List<String> taniDiziKodu = new ArrayList<>();
    TextView txtExpandleButton,txtExpandleButtonKons,txtExpandleButtonTani,txtExpandleButtonKonsDiger;
    ExpandableRelativeLayout expandableLayout1, expandableLayoutKons, expandableLayoutKonsDiger,expandableLayoutKonsTani;
    Context context;
    SharedPreferences prefs;
    /**
     * These five instances are only used through getClass() in clickAltMenuItem, to name the
     * screen to start.
     */
    HemsireGozlem1Activity hemsireGozlem1Activity;
    HizmetListesiActivity hizmetListesiActivity;
    LabSonuclari1Activity labSonuclari1Activity;
    RadSonuclari1Activity radSonuclari1Activity;
    IlacSarfListesiActivity ılacSarfListesiActivity;
    /**
     * Copied from the launching Intent in onCreate. birimSevkId, adiSoyadi and hastaGelisId are
     * forwarded to every menu screen.
     */
    String adiSoyadi,birimSevkId,hastaGelisId,myUserId;
    private List<AnaMenuItem> menuList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muayene_olmayan_icap_hastalari);
        ButterKnife.bind(this);
        // Each extra is null if the caller did not supply it. birimSevkId must be a decimal number
        // later, or the send fails when it is parsed with Long.valueOf.
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        myUserId = getIntent().getStringExtra("myUserId");
        // isJava defaults to true, so the Java-suffixed screens are used until the preference is
        // explicitly stored as false.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        boolean isJava = prefs.getBoolean("isJava", true);
        if(isJava){
            hemsireGozlem1Activity=new HemsireGozlem1ActivityJava();
            hizmetListesiActivity=new HizmetListesiActivityJava();
            labSonuclari1Activity=new LabSonuclari1ActivityJava();
            radSonuclari1Activity=new RadSonuclari1ActivityJava();
            ılacSarfListesiActivity=new IlacSarfListesiActivityJava();
        }else {
            hemsireGozlem1Activity=new HemsireGozlem1ActivityNet();
            hizmetListesiActivity=new HizmetListesiActivityNet();
            labSonuclari1Activity=new LabSonuclari1ActivityNet();
            radSonuclari1Activity=new RadSonuclari1ActivityNet();
            ılacSarfListesiActivity=new IlacSarfListesiActivityNet();
        }
        // The patient's name from the Intent becomes the screen title. The home arrow is handled
        // in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(adiSoyadi);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Starts loading the visit summary right away; the progress dialog it shows cannot be
        // cancelled until loading ends.
        new HastaPoliklinikBilgiGetirAsync(birimSevkId, hastaGelisId).execute();
        // Tapping a diagnosis row toggles it between ticked and unticked. The rows come from the
        // latest successful TaniGetir.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the activity's taniList, which TaniGetir replaces along with
                // the adapter, so the index matches the rows on screen.
                HastaTani ht = taniList.get(position);
                // An empty selection always adds the row. Otherwise a row already in the selection
                // is removed and any other row is added. setCheckBox(0) marks a row as ticked and
                // setCheckBox(1) marks it as unticked, which is also the value TaniGetir gives new
                // rows.
                if (taniSeciliList.isEmpty()) {
                    taniSeciliList.add(ht);
                    taniDiziKodu.add(ht.getTaniKod());
                    taniList.get(position).setCheckBox(0);
                } else {
                    // Membership is decided by HastaTani's equals, so whether a row from a newer
                    // search matches an earlier pick depends on that method.
                    if (taniSeciliList.contains(ht)) {
                        taniSeciliList.remove(ht);
                        taniDiziKodu.remove(ht.getTaniKod());
                        taniList.get(position).setCheckBox(1);
                    } else {
                        taniSeciliList.add(ht);
                        taniDiziKodu.add(ht.getTaniKod());
                        taniList.get(position).setCheckBox(0);
                    }
                }
                // Redraws every row so the checkbox state set above is shown.
                adapter.notifyDataSetChanged();
                // Rebuilt from scratch. For example, ticking codes X1 then Y2 gives "   X1   Y2",
                // and unticking X1 leaves "   Y2".
                chipsInput.setText("");
                for (int x = 0; x < taniDiziKodu.size(); x++) {
                    chipsInput.setText(chipsInput.getText() + "   " + taniDiziKodu.get(x));
                }
            }
        }));
        //menü listesi tanımları başladı.
        menuList = new ArrayList<>();
        // The adapter is handed menuList itself, so prepareMenu only has to fill the list and
        // notify.
        menuAdapter = new MenuItemAdapter(this, menuList);
        // A grid with one column, so the menu shows as a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerViewMenu.setLayoutManager(mLayoutManager);
        recyclerViewMenu.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMenu.setAdapter(menuAdapter);
        // The menu listener uses the application context, while the diagnosis listener uses the
        // context field.
        recyclerViewMenu.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerViewMenu, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickAltMenuItem(position);
            }
        }));
        // Runs after the adapter is attached, so the notifyDataSetChanged at the end of
        // prepareMenu refreshes the visible list.
        prepareMenu();
    }
    /**
     * Maps a menu position to a screen by the item's title and starts it, passing the visit
     * identifiers.
     */
    private void clickAltMenuItem(int position){
        Intent intent=null;
        String baslik=menuList.get(position).getBaslik();

        // The case labels must match the titles in prepareMenu's baslikDetay exactly, including
        // the Turkish letters. For example, position 2 is "Laboratuvar", which starts
        // labSonuclari1Activity's class.
        switch (baslik) {
            case "Laboratuvar":
                intent = new Intent(MuayeneOlmayanIcapHastalariActivity.this, labSonuclari1Activity.getClass());
                break;
            case "Radyoloji":
                intent = new Intent(MuayeneOlmayanIcapHastalariActivity.this, radSonuclari1Activity.getClass());
                break;
            case "Hizmet Listesi":
                intent = new Intent(MuayeneOlmayanIcapHastalariActivity.this, hizmetListesiActivity.getClass());
                break;
            case "Hemşire Gözlem":
                intent = new Intent(MuayeneOlmayanIcapHastalariActivity.this, hemsireGozlem1Activity.getClass());
                break;
            case "İlaç Sarf":
                intent = new Intent(MuayeneOlmayanIcapHastalariActivity.this, ılacSarfListesiActivity.getClass());
                break;
        }
        // SINGLE_TOP reuses the target screen if it is already at the top of the stack instead of
        // stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only these three extras are forwarded; myUserId is not passed on.
        intent.putExtra("birimSevkId",birimSevkId);
        intent.putExtra("adiSoyadi",adiSoyadi);
        intent.putExtra("hastaGelisId",hastaGelisId);
        startActivity(intent);
    }
    private void prepareMenu() {
        // covers, renkArna and baslikDetay are parallel arrays: index i of each describes menu
        // item i, so all three must keep the same length and order.
        int[] covers = new int[]{
                R.drawable.ic_hemsire_gozlem,
                R.drawable.ic_view_list_black_24dp,
                R.drawable.ic_labdesktop,
                R.drawable.ic_radyolojidesktop,
                R.drawable.ic_pilldekstop
        };

        // Colour strings in #AARRGGBB form, one for each menu item in the same order as covers.
        String[] renkArna = new String[]
                {
                        "#ffaa66cc",
                        "#ffcc0000",
                        "#ff0099cc",
                        "#ff669900",
                        "#ffff8800"
                };
        // Column 0 is the title that clickAltMenuItem switches on; column 1 is the second text
        // line passed to AnaMenuItem.
        String[][] baslikDetay = new String[][]{
                {"Hemşire Gözlem", "Hemşire Gözlem Listesi"},
                {"Hizmet Listesi", "Detaylı Hizmet Listesi"},
                {"Laboratuvar", "Laboratuvar Sonuçları"},
                {"Radyoloji", "Radyoloji Sonuçları"},
                {"İlaç Sarf", "İlaç Sarf Verileri"}
        };
        // b is increased alongside a, so it always equals a and picks the same row from
        // baslikDetay.
        int b = 0;
        for (int a = 0; a < covers.length; a++) {
            AnaMenuItem item = new AnaMenuItem(baslikDetay[b][0], baslikDetay[b][1], covers[a], renkArna[a]);
            menuList.add(item);
            b++;
        }
        // One notify after all five items are added, rather than one per item.
        menuAdapter.notifyDataSetChanged();
    }
    /**
     * Path appended to UrlHead for the acceptance POST.
     */
    public abstract String senPostUrl();
    /**
     * Path appended to UrlHead for the visit-summary request, built from the visit id taken from
     * the Intent.
     */
    public abstract String poliklinikUrl(String hastaGelisId);
    /**
     * Path appended to UrlHead for a diagnosis search; taniFilter() is appended after it.
     */
    public abstract String taniUrl(String taniAra);
    /**
     * Suffix added after taniUrl's result when building the search URL in TaniGetir.
     */
    public abstract String taniFilter();
    /**
     * Hides the keyboard and starts a diagnosis search for the typed text.
     */
    void btnTaniSec(View view) {
        hideKeyword(view);
        String kelimeAra = edtTaniKod.getText().toString();
        // Searches need at least three characters. For example, "ab" only shows a toast, while
        // "abc" starts TaniGetir.
        if (kelimeAra.length() < 3) {
            Toast.makeText(this, "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            new TaniGetir(kelimeAra).execute();
        }
    }

    /**
     * Checks the form, then posts the acceptance. Both checks must pass before any request is
     * made.
     */
    void btnSend() {
        // First check: at least one diagnosis must be ticked.
        if (taniSeciliList.size() < 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Lütfen tanı seçiniz.");
            alert.setTitle("Bir hata oluştu");
            alert.setNegativeButton("Kapat", null);
            alert.create().show();
        } else {
            // Second check: the consultation result text must not be empty. Whitespace alone
            // counts as filled.
            if (edtKonsultasyonSonuc.getText().toString().equals("")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("Lütfen konsultasyon sonuç alanını doldurunuz.");
                alert.setTitle("Bir hata oluştu");
                // On "Tamam" both the consultation panel and the diagnosis panel are toggled, each
                // with an arrow update chosen by its isExpanded() state.
                alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        expandableLayoutKons.toggle();
                        if (expandableLayoutKons.isExpanded()) {
                            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                        }
                        expandableLayoutKonsTani.toggle();
                        if (!expandableLayoutKonsTani.isExpanded()) {
                            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                        }
                    }
                });
                alert.create().show();
            } else {
                // Always the SendPostRequestJava task, whichever value the isJava preference
                // holds.
                new SendPostRequestJava().execute();
            }
        }
    }

    /**
     * Refuses an empty consultation result. Otherwise it toggles the consultation and diagnosis
     * panels, stepping the user from the result text to diagnosis selection.
     */
    void onClickKonsSonuc(View view) {
        hideKeyword(view);
        if (edtKonsultasyonSonuc.getText().toString().equals("")) {
            Toast.makeText(this, "Lütfen konsültasyon sonuçunu boş bırakmayınız!", Toast.LENGTH_SHORT).show();
        } else {
            // Each arrow is updated only in the branch tested here; in the other branch it keeps
            // its previous drawable.
            expandableLayoutKons.toggle();
            if (!expandableLayoutKons.isExpanded()) {
                txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            }
            expandableLayoutKonsTani.toggle();
            if (expandableLayoutKonsTani.isExpanded()) {
                txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            }
        }
    }
    /**
     * finish() after super guarantees the screen closes. The tasks call this on success and from
     * their "back" actions.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow closes the screen, and the event is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Panels behave as an accordion. The toggled panel's isExpanded(), read right after toggle(),
     * picks the branch: when true only its own arrow changes; when false the other three panels
     * collapse, their arrows point down and this panel's arrow points up.
     */
    public void expandableButton1(View view) {
        hideKeyword(view);
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    /**
     * Same accordion rule as expandableButton1, applied to the consultation panel.
     */
    public void expandableButtonKons(View view) {
        hideKeyword(view);
        expandableLayoutKons.toggle();
        if (expandableLayoutKons.isExpanded()) {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }
    /**
     * Same accordion rule, applied to the diagnosis panel.
     */
    public void expandableButtonTani(View view) {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if (expandableLayoutKonsTani.isExpanded()) {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }
    /**
     * Same accordion rule, applied to the "other" panel.
     */
    public void expandableButtonDiger(View view) {
        hideKeyword(view);
        expandableLayoutKonsDiger.toggle();
        if (expandableLayoutKonsDiger.isExpanded()) {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

    }
    /**
     * Fetches the visit summary and fills the header text views. It keeps its own copies of the
     * two ids from onCreate.
     */
    @SuppressLint("StaticFieldLeak")
	private class HastaPoliklinikBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the activity as its context, so the dialog belongs to this screen.
         */
        final ProgressDialog progress = new ProgressDialog(MuayeneOlmayanIcapHastalariActivity.this);
        String birimSevkId, hastaGelisId;
        public HastaPoliklinikBilgiGetirAsync(String birimSevkId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaGelisId = hastaGelisId;
        }
        @Override
        protected void onPreExecute() {
            // Cleared so that an error left by an earlier task is not reported for this one.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // The id stored in the result is always 0; only the server fields below are filled in.
            Long hastaGelisId_ = 0L;
            // Placeholder with empty strings, so hastaGelisItem is never null when onPostExecute
            // reads getIslemNo().
            hastaGelisItem = new HastaGelis(0L, "", "", "", "", "", "",
                    "", "", "", "", "", "", "");
            String UrlHeadandPoliklinik = "";
            // The URL stays empty when either the IP or the port setting is empty, and that case
            // is reported as missing settings rather than sent.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                UrlHeadandPoliklinik = UrlHead + poliklinikUrl(hastaGelisId);
            }
            if (UrlHeadandPoliklinik.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    URLConnection con = new URL(UrlHeadandPoliklinik).openConnection();
                    // A fresh CookieManager each run. It only collects the saved cookies so they
                    // can be sent as one header.
                    CookieManager msCookieManager = new CookieManager();
                    if (cookie.length() > 0) {
                        // The saved cookie string holds several cookies separated by "//". Each
                        // piece is parsed with HttpCookie.parse and its first cookie is kept. For
                        // example, two pieces give two cookies.
                        String arrCookie[] = cookie.split("//");
                        if (arrCookie != null) {
                            for (String cc : arrCookie) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(cc).get(0));
                            }
                        }
                    }
                    // Every loop pass sets the same value, so the header ends up as all stored
                    // cookies joined with ";".
                    if (!msCookieManager.getCookieStore().getCookies().isEmpty()) {
                        Object[] arr = new Object[0];
                        for (Object obct : msCookieManager.getCookieStore().getCookies().toArray(arr))
                            con.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                    }
                    // Lines are appended without separators; the JSON parse does not need the line
                    // breaks.
                    InputStream inputStream = con.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuffer stringBuffer = new StringBuffer();
                    String satir = "";
                    while ((satir = bufferedReader.readLine()) != null) {
                        stringBuffer.append(satir);
                    }
                    String JsonData = stringBuffer.toString();
                    // Navigation: data → hastaGelis → hasta → kimlik → cinsiyet, and hastaGelis →
                    // vakaTuru and sinif. Each step goes through objObjNullControl, and the fields
                    // are read through objStrNullControl.
                    JSONObject jsonObject = new JSONObject(JsonData);
                    JSONObject dataArray = jsonObject.getJSONObject("data");
                    JSONObject hastaGelisObjesi = objObjNullControl(dataArray, "hastaGelis");
                    JSONObject hastaObjesi = objObjNullControl(hastaGelisObjesi, "hasta");
                    JSONObject vakaObjesi = objObjNullControl(hastaGelisObjesi, "vakaTuru");
                    JSONObject sinifObjesi = objObjNullControl(hastaGelisObjesi, "sinif");
                    JSONObject kimlik = objObjNullControl(hastaObjesi, "kimlik");
                    JSONObject cinsiyetObjesi = objObjNullControl(kimlik, "cinsiyet");
                    String kanGrubu = objStrNullControl(kimlik, "kanGrubu");
                    // Argument order: id, kodu (the process number), TC number, age, sex name,
                    // blood group, case type name, class name, then six empty strings.
                    hastaGelisItem = new HastaGelis(hastaGelisId_,
                            objStrNullControl(hastaGelisObjesi, "kodu"),
                            objStrNullControl(kimlik, "tcKimlikNo"),
                            objStrNullControl(hastaGelisObjesi, "yas"),
                            objStrNullControl(cinsiyetObjesi, "adi"),
                            kanGrubu,
                            objStrNullControl(vakaObjesi, "adi"),
                            objStrNullControl(sinifObjesi, "adi"), "", "", "", "", "", "");
                } catch (Exception e) {
                    // Any failure here (URL, network or JSON) is stored in errorException, and
                    // onPostExecute then shows the connection error.
                    Snackbar.make(hastaDetayLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void hasta) {
            super.onPostExecute(hasta);
            if (errorException != null) {
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            } else {
                // An empty kodu means the server sent no usable visit, even though no exception
                // was raised.
                if (hastaGelisItem.getIslemNo().equals("")) {
                    Snackbar.make(hastaDetayLayout, "Hasta Bulunamadı!", Snackbar.LENGTH_LONG).show();
                } else {
                    //Hastanın bilgilerini getiriyoruz.
                    txtIslemNo.setText(Html.fromHtml("<b>İşlem No : </> " + hastaGelisItem.getIslemNo()));
                    txtTcNo.setText(Html.fromHtml("<b>TC No : </> " + hastaGelisItem.getTcNo()));
                    txtYasCinsiyet.setText(Html.fromHtml("<b>Yaş/Cins. :  </> " + hastaGelisItem.getYas() + " / " + hastaGelisItem.getCinsiyet()));
                    txtVakaTuru.setText(Html.fromHtml("<b>Vaka   : </> " + hastaGelisItem.getVakaTuru()));
                    txtSinifi.setText(Html.fromHtml("<b>Sınıf : </> " + hastaGelisItem.getSinif()));
                    // The stored blood-group value is turned into display text through the
                    // kanGrubu string array resource with strArrayNullControl.
                    String[] kanGrubuString = getResources().getStringArray(R.array.kanGrubu);
                    String kanGrubuD = strArrayNullControl(kanGrubuString, hastaGelisItem.getKanGrubu(), 0);
                    txtKanGurubu.setText(Html.fromHtml("<b>Kan Grubu : </> " + kanGrubuD));
                }
            }
            // Dismissed after every outcome, so the non-cancellable dialog never stays on screen.
            progress.dismiss();
        }
    }
    /**
     * Posts the acceptance built from the ticked diagnoses and the consultation text, then either
     * returns to the list or shows the server's error.
     */
    private class SendPostRequestJava extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(MuayeneOlmayanIcapHastalariActivity.this);

        @Override
        protected void onPreExecute() {
            // Cleared so that the success check in onPostExecute reflects only this request.
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The acceptance time is the device's current local time in the dd.MM.yyyy HH:mm:ss
            // pattern.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            Date now = new Date();
            String tarihi = sdfDate.format(now);
            String UrlHeadandPoliklinik = "";
            // With no IP or port the URL stays empty, and new URL below throws, which the outer
            // catch records as the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                UrlHeadandPoliklinik = UrlHead + senPostUrl();
            }
            try {
                URL url = new URL(UrlHeadandPoliklinik);
                URLConnection urlConnection = url.openConnection();
                // Body shape: poliklinik.kabulTarihi, birimSevk.id with an empty
                // birimSevkDoktorNotlar object, konsultasyon.sonucAciklama, and hastaTaniInfoList.
                JSONObject post_data = new JSONObject();
                JSONObject poliklinik = new JSONObject();
                poliklinik.put("kabulTarihi", tarihi);
                post_data.put("poliklinik", poliklinik);

                JSONObject birimSevk = new JSONObject();
                // A null or non-numeric birimSevkId throws NumberFormatException here, which the
                // outer catch turns into the error dialog.
                birimSevk.put("id", Long.valueOf(birimSevkId));
                post_data.put("birimSevk", birimSevk);

                JSONObject konsultasyon = new JSONObject();
                konsultasyon.put("sonucAciklama", edtKonsultasyonSonuc.getText().toString());
                post_data.put("konsultasyon", konsultasyon);

                // Added to birimSevk after it was put into post_data.
                birimSevk.put("birimSevkDoktorNotlar", new JSONObject());
                try {
                    JSONArray s = new JSONArray();
                    // One entry per ticked diagnosis, in selection order, each shaped
                    // {"hastaTani":{"taniTipi":2,"tani":{"id":…}}}.
                    for (int a = 0; a < taniSeciliList.size(); a++) {
                        JSONObject g = new JSONObject();
                        g.put("taniTipi", 2);
                        // org.json's put with a null value removes the key instead of storing JSON
                        // null, so birincilTani does not appear in the body.
                        g.put("birincilTani", null);
                        JSONObject birincilTani = new JSONObject();
                        birincilTani.put("id", taniSeciliList.get(a).getId());
                        g.put("tani", birincilTani);
                        JSONObject h = new JSONObject();
                        h.put("hastaTani", g);
                        s.put(h);
                    }
                    post_data.put("hastaTaniInfoList", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setDoOutput(true) makes getOutputStream usable, and the body is sent as JSON.
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Same cookie handling as the summary request, except that the header is set
                // inside the non-null check on the split array.
                CookieManager msCookieManager = new CookieManager();
                if (cookie.length() > 0) {
                    String arrCookie[] = cookie.split("//");
                    if (arrCookie != null) {
                        for (String cc : arrCookie) {
                            msCookieManager.getCookieStore().add(null, HttpCookie.parse(cc).get(0));
                        }
                        if (!msCookieManager.getCookieStore().getCookies().isEmpty()) {
                            Object[] arr = new Object[0];
                            for (Object obct : msCookieManager.getCookieStore().getCookies().toArray(arr))
                                urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                        }
                    }
                }
                // Declared outside the try so the finally block can close whatever was opened.
                BufferedWriter writer = null;
                BufferedReader in = null;
                StringBuffer result = new StringBuffer();
                try {
                    writer = new BufferedWriter(
                            new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(post_data.toString());
                    writer.flush();
                    in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    // Runs even when writing or reading throws; the exception then still reaches
                    // the outer catch.
                    Utils.baglantiKapat(writer, in, urlConnection);
                }
                // The reply must be a JSON object. A body that is not JSON throws and is treated
                // as a failure.
                JSONObject jsonObj = new JSONObject(result.toString());
                // A reply that parses but contains "exception" counts as a failure, and its
                // message becomes the dialog text.
                if (jsonObj.has("exception")) {
                    JSONObject exception = jsonObj.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }
            } catch (Exception e) {
                // The returned string is not used by onPostExecute, which decides only from
                // errorException.
                errorException = e;
                return new String("Exception: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so it does not cover the Snackbar or dialog that follows.
            progress.dismiss();
            // Success shows a confirmation, then leaves the screen after 1500 ms so the message
            // can be read.
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Hasta Kabul İşlemi Başarılı.", Snackbar.LENGTH_LONG).show();
                Handler myHandler = new Handler();
                // The Handler is created on the main thread here, so the delayed onBackPressed
                // runs on the main thread.
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            } else {
                // The failure dialog offers "Kapat", which stays on the form, and "Hasta Listesi",
                // which leaves the screen.
                AlertDialog.Builder alert = new AlertDialog.Builder(MuayeneOlmayanIcapHastalariActivity.this);
                alert.setMessage(errorException.getMessage());
                alert.setTitle("Bir hata oluştu");
                alert.setNegativeButton("Kapat", null);
                alert.setPositiveButton("Hasta Listesi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                alert.create().show();
            }
        }
    }
    /**
     * Builds the same body, sends the same cookies and reports the result the same way as
     * SendPostRequestJava.
     */
    private class SendPostRequestNet extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(MuayeneOlmayanIcapHastalariActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            Date now = new Date();
            String tarihi = sdfDate.format(now);
            String UrlHeadandPoliklinik = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                UrlHeadandPoliklinik = UrlHead + senPostUrl();
            }
            try {
                URL url = new URL(UrlHeadandPoliklinik);
                URLConnection urlConnection = url.openConnection();
                JSONObject post_data = new JSONObject();
                JSONObject poliklinik = new JSONObject();
                poliklinik.put("kabulTarihi", tarihi);
                post_data.put("poliklinik", poliklinik);

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));
                post_data.put("birimSevk", birimSevk);

                JSONObject konsultasyon = new JSONObject();
                konsultasyon.put("sonucAciklama", edtKonsultasyonSonuc.getText().toString());
                post_data.put("konsultasyon", konsultasyon);

                birimSevk.put("birimSevkDoktorNotlar", new JSONObject());
                try {
                    JSONArray s = new JSONArray();
                    for (int a = 0; a < taniSeciliList.size(); a++) {
                        JSONObject g = new JSONObject();
                        g.put("taniTipi", 2);
                        g.put("birincilTani", null);
                        JSONObject birincilTani = new JSONObject();
                        birincilTani.put("id", taniSeciliList.get(a).getId());
                        g.put("tani", birincilTani);
                        JSONObject h = new JSONObject();
                        h.put("hastaTani", g);
                        s.put(h);
                    }
                    post_data.put("hastaTaniInfoList", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                CookieManager msCookieManager = new CookieManager();
                if (cookie.length() > 0) {
                    String arrCookie[] = cookie.split("//");
                    if (arrCookie != null) {
                        for (String cc : arrCookie) {
                            msCookieManager.getCookieStore().add(null, HttpCookie.parse(cc).get(0));
                        }
                        if (!msCookieManager.getCookieStore().getCookies().isEmpty()) {
                            Object[] arr = new Object[0];
                            for (Object obct : msCookieManager.getCookieStore().getCookies().toArray(arr))
                                urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                        }
                    }
                }
                // Writer and reader are opened directly inside the outer try; any failure goes to
                // the outer catch.
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(post_data.toString());
                writer.flush();
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuffer result = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    result.append(line);
                }
                // A reply with an "exception" object becomes the error, just as in the Java
                // variant.
                JSONObject jsonObj = new JSONObject(result.toString());
                if (jsonObj.has("exception")) {
                    JSONObject exception = jsonObj.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }
            } catch (Exception e) {
                errorException = e;
                return new String("Exception: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(hastaDetayLayout, "Hasta Kabul İşlemi Başarılı.", Snackbar.LENGTH_LONG).show();
                Handler myHandler = new Handler();
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        onBackPressed();
                    }
                }, 1500);
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(MuayeneOlmayanIcapHastalariActivity.this);
                alert.setMessage(errorException.getMessage());
                alert.setTitle("Bir hata oluştu");
                alert.setNegativeButton("Kapat", null);
                alert.setPositiveButton("Hasta Listesi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                alert.create().show();
            }
        }
    }
    /**
     * Searches diagnoses for the typed text. On success its list replaces the screen's list and a
     * new adapter is attached.
     */
    protected class TaniGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(MuayeneOlmayanIcapHastalariActivity.this);
        String taniAra;
        // The task fills its own list; onPostExecute hands it to the screen on success.
        List<HastaTani> taniList;

        public TaniGetir(String taniAra) {
            this.taniAra = taniAra;
        }

        @Override
        protected void onPreExecute() {
            // Clearing here means a failure from an earlier search cannot block this one from
            // showing.
            errorException = null;
            progress.setMessage("Tanı yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @SuppressLint("UseValueOf")
        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh list on every search, handed over only when the search succeeds, so positions
            // in the row click handler refer to the rows shown. Earlier selections stay in
            // taniSeciliList.
            taniList = new ArrayList<>();
            List<String> testList = new ArrayList<>();
            if (!testList.isEmpty()) {
                testList.clear();
            }
            if (!taniList.isEmpty()) {
                taniList.clear();
            }
            // Same rule as the other tasks: an empty IP or port leaves the URL empty, which is
            // reported as missing settings.
            String UrlHeadandTani = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                UrlHeadandTani = UrlHead + taniUrl(taniAra);
            }
            if (UrlHeadandTani.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;
                try {
                    // Full address is UrlHead + taniUrl(text) + taniFilter().
                    URL url = new URL(UrlHeadandTani + taniFilter());
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    // A plain GET. The Content-Type header is set although no body is sent.
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so a redirect reply is read as-is and is
                    // unlikely to hold the expected "data" array.
                    urlConnection.setInstanceFollowRedirects(false);
                    CookieManager msCookieManager = new CookieManager();
                    if (cookie.length() > 0) {
                        String arrCookie[] = cookie.split("//");
                        if (arrCookie != null) {
                            for (String cc : arrCookie) {
                                msCookieManager.getCookieStore().add(null, HttpCookie.parse(cc).get(0));
                            }
                        }
                    }
                    if (!msCookieManager.getCookieStore().getCookies().isEmpty()) {
                        Object[] arr = new Object[0];
                        for (Object obct : msCookieManager.getCookieStore().getCookies().toArray(arr))
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                    }
                    // The cookie header must be set before this call, because getInputStream sends
                    // the request.
                    InputStream inputStream = urlConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    String satir = "";
                    while ((satir = bufferedReader.readLine()) != null) {
                        stringBuffer.append(satir);
                    }
                    String JsonData = stringBuffer.toString();
                    JSONObject jsonObject = new JSONObject(JsonData);
                    // The reply must carry a "data" array; a missing key throws and the whole
                    // search counts as failed.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // Starts the list empty before the rows are added.
                    taniList.clear();
                    for (int a = 0; a < dataArray.length(); a++) {
                        JSONObject tni_json = dataArray.getJSONObject(a);
                        // Each field uses the long name when present and otherwise its "tn" name.
                        // For example, an element with only tnId, tnKodu and tnAdi is still read.
                        String hastaTani_id = tni_json.has("id") ? objStrNullControl(tni_json, "id") : objStrNullControl(tni_json, "tnId");
                        String hastaTaniKod = tni_json.has("kodu") ? objStrNullControl(tni_json, "kodu") : objStrNullControl(tni_json, "tnKodu");
                        String hastaTaniAd = tni_json.has("adi") ? objStrNullControl(tni_json, "adi") : objStrNullControl(tni_json, "tnAdi");
                        // A non-numeric id makes Long.valueOf throw, failing the whole search.
                        // Every row starts with checkbox value 1, meaning unticked.
                        HastaTani hastaTani = new HastaTani(Long.valueOf(hastaTani_id), hastaTaniKod, hastaTaniAd, 1);
                        // Rows equal to one already in this result are skipped after the toast;
                        // equality comes from HastaTani.equals.
                        if (taniList.contains(hastaTani)) {
                            Toast.makeText(MuayeneOlmayanIcapHastalariActivity.this, "Tekrar aynı tanıyı seçemezsiniz", Toast.LENGTH_SHORT).show();
                        } else {
                            taniList.add(hastaTani);
                        }
                    }
                } catch (Exception e) {
                    // Recorded for onPostExecute. The partial list built so far is then not shown.
                    errorException = e;
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void tanis) {
            super.onPostExecute(tanis);
            // Only a successful search replaces the rows. On failure the previous list and adapter
            // stay in place.
            if (errorException == null) {
                // Replacing the activity's list keeps row positions in the click handler aligned
                // with the new adapter.
                MuayeneOlmayanIcapHastalariActivity.this.taniList = taniList;
                recyclerView.setHasFixedSize(true);
                // use a linear layout manager
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(MuayeneOlmayanIcapHastalariActivity.this);
                recyclerView.setLayoutManager(mLayoutManager);
                // specify an adapter
                adapter = new HastaTaniAdapter(MuayeneOlmayanIcapHastalariActivity.this, taniList);
                recyclerView.setAdapter(adapter);
            } else {
                // Same connection-error Snackbar as the summary task, including the "Geri Dön"
                // action that leaves the screen.
                Snackbar.make(hastaDetayLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }
            // Dismissed after either branch so the non-cancellable dialog always closes.
            progress.dismiss();
        }
    }
}
