/*
 * Shows a patient's medication orders from the hospital server and lets the user filter, stop,
 * delete, copy, sign or unsign them. Subclasses supply every endpoint path and query string
 * through the abstract methods, and each background task appends them to UrlHead. onCreate loads
 * the depot list and a date-check message, and btnArama builds the filter and runs
 * orderListesiGetirAsync, which replaces hastaList and the list adapter. Signing runs as a chain:
 * ShowPopupCertList, LoadCertificatesTask, SignFileTask, medulaDosyaGonder, then UpdateMedula. The
 * chain passes its results through the fields mAPDUSmartCard, eimza_position, imzaliXml,
 * dosyaRefId and errorException. The "isJava" preference switches between two server flavours,
 * changing which buttons appear, how a stop is sent and which identifier filters the list.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acs.smartcard.Reader;
import com.dorrimex.fonethbysweb.Adapters.DoktorOrderAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.DoktorOrderModel;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.eImza.CertListAdapter;
import com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment.EOrderTedavi;
import com.scdroid.ccid.USBReader;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.smartcardio.CardTerminal;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.SignableFile;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.IAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.common.bundle.I18nSettings;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.util.LicenseUtil;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCardTerminal;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCommandTransmitter;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSTerminalHandler;
import tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader.SCDCommandTransmitter;
import tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader.SCDTerminalHandler;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.APDUSmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.TerminalHandler;

/**
 * Abstract screen whose concrete subclasses return the URL paths and filter strings for each
 * request. The "isJava" preference also picks which child screens btnIade and btnSablondanAl open.
 */
public abstract class DoktorOrderActivity extends RootAppCombatActivity {

    /**
     * Rows behind the list view. Positions from item clicks, the context menu and the popup index
     * into this list, so it must be the same list the adapter shows; orderListesiGetirAsync
     * replaces it only after a successful load.
     */
    private List<DoktorOrderModel> hastaList = new ArrayList<>();

    /**
     * depoGetir fills birimList in the same loop as birimDizi, so spinner position i is
     * birimList.get(i); depoList is only reset to an empty list by tarihKontrolGetir.
     */
    private List<Organizasyon> birimList, depoList;
    /**
     * btnArama sets these from the spinner positions just before each search; depoId comes from
     * the depot spinner listener and must be set before btnIade, btnSablondanAl or btnOrderEkle
     * call depoId.toString().
     */
    Long birimId, turuId, stokTuruId, depoId, durumFiltreId;
    /**
     * Depot spinner position at the last search, or -1 when nothing is selected. It is saved as
     * "polBirimID" after a successful load, and depoGetir uses it to restore the selection next
     * time.
     */
    Integer polBirimID;
    View myview;
    /**
     * Created anew by initCertTreeView for each certificate popup and filled from
     * LoadCertificatesTask's background thread; SignFileTask takes the signing certificate from
     * its selection.
     */
    CertListAdapter certListAdapter;


    /**
     * ButterKnife.bind in onCreate injects the annotated views, so they are null until then.
     */
    @BindView(R.id.spnTuruFiltre)
    Spinner spnTuruFiltre;
    @BindView(R.id.spnDurumFiltre)
    Spinner spnDurumFiltre;
    @BindView(R.id.spnDepoFiltre)
    SearchableSpinner spnDepoFiltre;
    @BindView(R.id.txtTarih1)
    TextView txtTarih1;
    @BindView(R.id.txtTarih2)
    TextView txtTarih2;
    @BindView(R.id.btnAra)
    Button btnAra;
    @BindView(R.id.aramaLayout)
    LinearLayout aramaLayout;
    /**
     * Despite its name this is a RelativeLayout; the fetch and treatment tasks use it as the
     * snackbar anchor.
     */
    @BindView(R.id.swipeRefreshLayout)
    RelativeLayout swipeRefreshLayout;

    /**
     * Backed by the "fonetHbys" preferences file: sCookie, isJava and polBirimID are read here,
     * and fragmentTuru and polBirimID are written with commit().
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Position of the type spinner, saved under the same key each time the selection changes.
     */
    int fragmentTuru;
    ListAdapter listAdapter;
    /**
     * orderListesiGetirAsync sets a new DoktorOrderAdapter on this view and registers it for the
     * context menu after each non-empty load.
     */
    ListView listView;
    /**
     * Created by LoadCertificatesTask, logged in by SignFileTask with the user's PIN, and logged
     * out and closed by closeSmartCard and onDestroy.
     */
    APDUSmartCard mAPDUSmartCard;
    /**
     * birimSevkId, hastaGelisId and K_Id come from the launching intent; strTarih1/2 start as
     * today and are passed to the child screens; dosyaRefId carries the uploaded file id from
     * medulaDosyaGonder to UpdateMedula.
     */
    String birimSevkId,hastaGelisId, depoAdi, strTarih1, strTarih2,K_Id, dosyaRefId, orderBaslangicTarihi, orderBitisTarihi;

    /**
     * These instances only supply getClass() for the Intents in btnIade and btnSablondanAl; no
     * method of them is called here.
     */
    eOrderIadeActivity eOrderIadeActivity;
    SablondanAlActivity sablondanAlActivity;

    /**
     * Labels for the spinners; birimDizi feeds the depot spinner's ArrayAdapter and is
     * index-aligned with birimList.
     */
    List<String> depoDizi, birimDizi;


    /**
     * Snackbar anchors for UpdateMedula, eimzasilPut and copyPost.
     */
    LinearLayout layout_tarih_baslangic;
    LinearLayout layout_tarih_bitis;
    /**
     * Encoded CMS signed data produced by SignFileTask; onPostExecute passes it to
     * medulaDosyaGonder for upload.
     */
    byte[] imzaliXml;
    /**
     * Row index of the last opened popup. SignFileTask and UpdateMedula read it when they run, not
     * when signing starts, so opening another row's popup in between changes which row is signed
     * and updated.
     */
    int eimza_position;

    /**
     * Error slot shared by SignFileTask, medulaDosyaGonder, UpdateMedula, eimzasilPut,
     * orderListesiGetirAsync, copyPost and tedaviDurdurNet. Most of them null it in onPreExecute
     * and check it in onPostExecute. tedaviIslemiGonder and tarihKontrolGetir declare their own
     * field of the same name, and depoGetir uses errorException1.
     */
    Exception errorException = null;
    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread; LoadCertificatesTask sends it a message after adding certificates so the adapter
     * refresh happens there. The message contents are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            certListAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    /**
     * Binds views, reads the intent extras, sets both dates to today, starts the depot and
     * date-check loads, and wires the spinner and list listeners. The list itself stays empty
     * until a search runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doktor_order);
        ButterKnife.bind(this);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getString(R.string.Doktororder));
        ab.setDisplayHomeAsUpEnabled(true);

        // MODE_PRIVATE keeps the file private to this app; editor is reused for every write on
        // this screen.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        K_Id = getIntent().getStringExtra("K_Id");

        // DatePickerDialog is opened later with ay - 1 as its month, so ay is a one-based month
        // here.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
        spnDepoFiltre.setTitle("Depo Seçiniz...");
        spnDepoFiltre.setPositiveButton("Kapat");
        // btnArama sends the status position itself as durumFiltreId, so the default status filter
        // value is 1.
        spnDurumFiltre.setSelection(1);

        // strTarih1/2 are independent of the two text views: the date pickers never update them,
        // and only the "Evet" button in showPopUp replaces them with the server's order dates.
        strTarih1 = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        strTarih2 = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());

        // With plain execute() both tasks go to AsyncTask's default serial executor, so depoGetir
        // runs before tarihKontrolGetir and each shows its own progress dialog.
        new depoGetir().execute();
        new tarihKontrolGetir().execute();

        aramaLayout.setVisibility(View.VISIBLE);
        // The depot spinner has no adapter until depoGetir finishes, so this listener fires only
        // after birimList has been filled.
        spnDepoFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads from birimList at the selected position; this works because depoGetir adds
                // to birimList and birimDizi in the same loop.
                depoId = birimList.get(spnDepoFiltre.getSelectedItemPosition()).getId();
                depoAdi = birimList.get(spnDepoFiltre.getSelectedItemPosition()).getAdi();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnTuruFiltre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fragmentTuru = position;
                // commit() writes synchronously on the UI thread, so the saved type is on disk
                // before the next selection.
                editor.putInt("fragmentTuru", fragmentTuru);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each tap copies the row's fields through strNullControl and opens the action popup for
        // that position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All values come from hastaList at the tapped position, so the list must match
                // the adapter on screen.
                final String durum = strNullControl(hastaList.get(position).getDurum());
                final String doz = strNullControl(hastaList.get(position).getDoz());
                final String eimzaReferans = strNullControl(hastaList.get(position).getEimzaReferans());

                final String tedaviAdi = strNullControl(hastaList.get(position).getTedaviAdi());
                final String ekleyenKullanici = strNullControl(hastaList.get(position).getEkleyenKullanici());
                final String baslangicTarihi = strNullControl(hastaList.get(position).getBaslangicTarihi());
                final String bitisTarihi = strNullControl(hastaList.get(position).getBitisTarihi());

                showListviewPopUp(position,durum, doz, eimzaReferans,tedaviAdi,ekleyenKullanici, baslangicTarihi, bitisTarihi);

            }
        });

        // isJava defaults to true when the key is absent; only the class of these instances is
        // used, to address the Java or .NET variant of each child screen.
        if (prefs.getBoolean("isJava", true)) {
            eOrderIadeActivity = new com.dorrimex.fonethbysweb.ui.activityJava.eOrderIadeActivityJava();
            sablondanAlActivity = new com.dorrimex.fonethbysweb.ui.activityJava.SablondanAlActivityJava();
        } else {
            eOrderIadeActivity = new com.dorrimex.fonethbysweb.ui.activityNet.eOrderIadeActivityNet();
            sablondanAlActivity = new com.dorrimex.fonethbysweb.ui.activityNet.SablondanAlActivityNet();
        }


    }

    /**
     * Builds the per-row action dialog: details, stop, delete, sign, unsign and copy. It also
     * records the position in eimza_position for the signing chain. Which buttons appear depends
     * on the isJava flag and on whether the row already has a signature reference.
     */
    public void showListviewPopUp(final int position, final String durum, String doz, final String eimzaReferans, String tedaviAdi, String ekleyenKullanici, String baslangicTarihi,
                                  String bitisTarihi) {


        // Set before the dialog is built so that a signing started from this popup targets this
        // row.
        eimza_position = position;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DoktorOrderActivity.this);


        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.popup_eimza, null);
        builder.setView(dialogLayout);
        final android.support.v7.app.AlertDialog dialogs = builder.create();

        Button btnTedaviSil = (Button) dialogLayout.findViewById(R.id.btn_tedavi_sil);
        Button btnTedaviDurdur = (Button) dialogLayout.findViewById(R.id.btn_tedavi_durdur);
        LinearLayout layout = (LinearLayout) dialogLayout.findViewById(R.id.lay_kopyala);
        Button btnEimza = (Button) dialogLayout.findViewById(R.id.btn_eimza);
        Button btnEimzaSil = (Button) dialogLayout.findViewById(R.id.btn_eimza_sil);

        TextView tvDoz = (TextView) dialogLayout.findViewById(R.id.tv_doz);
        tvDoz.setText(doz);
        TextView imgEimza = (TextView) dialogLayout.findViewById(R.id.img_eimza);
        // An empty reference means the order is unsigned, so the signature badge is hidden.
        if(eimzaReferans.equals(""))
        {
            imgEimza.setVisibility(View.GONE);
        }
        Button btnKopyala = (Button) dialogLayout.findViewById(R.id.btn_kopyala);
        Spinner spn_orderKopyala = (Spinner) dialogLayout.findViewById(R.id.spn_orderKopyala);


        TextView txtDurum = (TextView) dialogLayout.findViewById(R.id.txtDurum);
        // In Java mode the raw status is looked up in the eOrderDurum string array with 0 as the
        // fallback argument; in .NET mode the raw status text is shown and the copy, delete and
        // sign controls are hidden.
        if (prefs.getBoolean("isJava", true)) {
            txtDurum.setText(strArrayNullControl(genArray(R.array.eOrderDurum), durum, 0));
        } else {
            layout.setVisibility(View.GONE);
            btnTedaviSil.setVisibility(View.GONE);
            txtDurum.setText(durum);
            btnEimza.setVisibility(View.GONE);
        }
        // Stopping dismisses the dialog right away; the result arrives later as a snackbar from
        // the task.
        btnTedaviDurdur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("isJava", true)) {
                    // Java mode sends a PUT with the order id through tedaviIslemiGonder, which
                    // reloads the list on success.
                    new DoktorOrderActivity.tedaviIslemiGonder(String.valueOf(hastaList.get(position).getId()), "tedaviDurdur").execute();
                } else {
                    // .NET mode calls a GET endpoint through tedaviDurdurNet, which only shows a
                    // snackbar and does not reload the list.
                    new DoktorOrderActivity.tedaviDurdurNet((hastaList.get(position).getId()).toString()).execute();
                }


                dialogs.dismiss();
            }
        });


        TextView txtTedaviAdi = (TextView) dialogLayout.findViewById(R.id.txtTedaviAdi);
        txtTedaviAdi.setText(tedaviAdi);

        TextView txtEkleyenKisi = (TextView) dialogLayout.findViewById(R.id.txtEkleyenKisi);
        txtEkleyenKisi.setText(ekleyenKullanici);

        TextView btnBaslangic = (TextView) dialogLayout.findViewById(R.id.txtBaslangic);
        btnBaslangic.setText(DateUtil.DateUtil(baslangicTarihi,"tarih"));

        TextView txtBitis = (TextView) dialogLayout.findViewById(R.id.txtBitis);
        txtBitis.setText(DateUtil.DateUtil(bitisTarihi,"tarih"));

        // Exactly one of the two signature buttons stays visible: unsigned rows offer signing,
        // signed rows offer removal.
        if (hastaList.get(position).getEimzaReferans().equals("")) {
            btnEimzaSil.setVisibility(View.GONE);
        } else
            btnEimza.setVisibility(View.GONE);

        // Delete is wired only for Java mode, where the button is visible; unlike stop, this
        // handler leaves the dialog open.
        btnTedaviSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("isJava", true)) {
                    new DoktorOrderActivity.tedaviIslemiGonder(String.valueOf(hastaList.get(position).getId()), "tedaviSil").execute();
                }
            }
        });
        // Opens the certificate chooser on top of this dialog; the rest of the chain reads the row
        // index saved in eimza_position.
        btnEimza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowPopupCertList();

            }


        });
        // eimzasilPut captures the row id in its constructor, so a later reload of hastaList
        // cannot change which order loses its signature.
        btnEimzaSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DoktorOrderActivity.eimzasilPut(position).execute();
                dialogs.dismiss();
            }
        });

        // Turns the copy spinner into day offsets from now for the new order's start and end.
        // Position 0 gives 0/0, 1 gives 0/1, 2 gives 0/3 and 3 gives 1/4. For example, position 3
        // starts the copy tomorrow and ends it four days from now, both at the current time of
        // day.
        btnKopyala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tarih1 = 0, tarih2 = 0;


                // Positions outside 0–3 match no case, so both offsets stay 0.
                switch(spn_orderKopyala.getSelectedItemPosition()){

                    case 0:
                        tarih1 = 0;
                        tarih2 = 0;
                        break;

                    case 1:
                        tarih1 = 0;
                        tarih2 = 1;
                        break;

                    case 2:
                        tarih1 = 0;
                        tarih2 = 3;
                        break;

                    case 3:
                        tarih1 = 1;
                        tarih2 = 4;
                        break;


                }

                // copyPost stores this position string, but its request body is built only from
                // the row and the two offsets.
                String selectedId = String.valueOf(spn_orderKopyala.getSelectedItemPosition());
                new copyPost(selectedId, hastaList, position, tarih1, tarih2).execute();
                // The reload is queued right after the copy; with the default serial executor its
                // request runs only after copyPost's request has finished.
                btnArama();

                dialogs.dismiss();
            }
        });

        dialogs.show();
    }

    /**
     * Runs a search: it parses both date texts, turns the spinner positions into filter ids, and
     * starts orderListesiGetirAsync only if the end date is at most ten days after the start.
     */
    public void btnArama() {

        String dateString = txtTarih1.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getSelectedItemPosition returns -1 with no selection, which makes birimId null;
        // String.valueOf then passes the text "null" to the task.
        polBirimID = spnDepoFiltre.getSelectedItemPosition();
        // A non-negative position indexes birimList, which is index-aligned with the spinner
        // labels.
        birimId = polBirimID < 0 ? null : birimList.get(polBirimID).getId();
        // The type filter is one-based: the first spinner entry sends "1".
        turuId = Long.valueOf(spnTuruFiltre.getSelectedItemPosition() + 1);

        // The status filter is sent zero-based, while stokTuruId takes the same position plus one;
        // at the default position 1 these are 1 and 2.
        durumFiltreId = Long.valueOf(spnDurumFiltre.getSelectedItemPosition());
        stokTuruId = Long.valueOf(spnDurumFiltre.getSelectedItemPosition() + 1);

        // Millisecond value of the start date at midnight in the default time zone, since
        // "dd.MM.yyyy" carries no time.
        long dateBeforeInMs = date.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String dateString2 = txtTarih2.getText().toString();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy");
        // Bitiş tarihi okunamazsa başlangıç tarihi kullanılır
        Date date2 = date;
        try {
            date2 = sdf2.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        long dateAfterInMs = cal2.getTimeInMillis();

        // Integer division truncates to whole days. For example, start and end ten days apart give
        // 10 and the search runs, while eleven days apart give 11 and only the snackbar appears.
        // An end before the start gives a negative count, which also passes.
        long timeDiff = dateAfterInMs - dateBeforeInMs;
        timeDiff = timeDiff / (24 * 60 * 60 * 1000);
        // Ranges of up to ten days run the fetch; wider ones show a snackbar.
        if (timeDiff <= 10) {
            new orderListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), String.valueOf(birimId)
                    , turuId.toString(), durumFiltreId.toString()).execute();
        } else {


            Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "İki tarih arası 10 günden fazla olamaz.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Opens the returns screen with the context it needs: referral, visit, depot id and name, both
     * strTarih dates and K_Id. depoId must already be set.
     */
    public void btnIade() {
        Intent in = new Intent(DoktorOrderActivity.this, eOrderIadeActivity.getClass());
        in.putExtra("birimSevkId", birimSevkId);
        in.putExtra("hastaGelisId", hastaGelisId);
        // depoId is a Long filled by the depot spinner listener; toString() needs a selection to
        // have happened.
        in.putExtra("depoId", depoId.toString());
        in.putExtra("depoAdi", depoAdi);
        in.putExtra("strTarih1", strTarih1);
        in.putExtra("strTarih2", strTarih2);
        in.putExtra("K_Id", K_Id);
        startActivity(in);
    }

    /**
     * Opens the template screen with only the referral id and depot id; depoId must already be
     * set.
     */
    public void btnSablondanAl() {
        Intent in = new Intent(DoktorOrderActivity.this, sablondanAlActivity.getClass());
        in.putExtra("birimSevkId", birimSevkId);
        in.putExtra("depoId", depoId.toString());
        startActivity(in);
    }

    /**
     * Opens a date picker seeded with gun/ay/yil rather than the current text, and writes the
     * choice into the start field.
     */
    void tarihBaslangic() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month from the picker is zero-based, hence + 1. The result has no zero
                // padding, for example day 5 of month 3 becomes "5.3.", which the lenient
                // "dd.MM.yyyy" parse in btnArama still reads.
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        };
        // DatePickerDialog expects a zero-based month, so the one-based ay is reduced by one.
        new DatePickerDialog(this, date, yil, (ay - 1), gun).show();
    }

    /**
     * Same as tarihBaslangic but writes the end-date field; it also starts from gun/ay/yil, not
     * from the start date already chosen.
     */
    void tarihBitis() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        };
        new DatePickerDialog(this, date, yil, (ay - 1), gun).show();
    }

    /**
     * Opens the new-treatment screen with the same extras as btnIade; depoId must be set before
     * calling.
     */
    void btnOrderEkle() {
        Intent in = new Intent(DoktorOrderActivity.this, EOrderTedavi.class);
        in.putExtra("birimSevkId", birimSevkId);
        in.putExtra("hastaGelisId", hastaGelisId);
        in.putExtra("depoId", depoId.toString());
        in.putExtra("depoAdi", depoAdi);
        in.putExtra("strTarih1", strTarih1);
        in.putExtra("strTarih2", strTarih2);
        in.putExtra("K_Id", K_Id);
        startActivity(in);
    }

    /**
     * Warning dialog that cannot be cancelled. "Evet" copies the server's order date range from
     * tarihKontrolGetir into strTarih1/2, which the child screens receive; "Hayır" leaves them as
     * they were. eimzasilPut also uses it to show errors, so "Evet" there copies the same dates.
     */
    public void showPopUp(String mesaj) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DoktorOrderActivity.this);
        alertDialogBuilder.setTitle("Uyarı");
        // set dialog message
        alertDialogBuilder
                .setMessage(mesaj)
                .setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // orderBaslangicTarihi and orderBitisTarihi are null if tarihKontrolGetir
                        // has not yet stored them, and this copies them as they are.
                        strTarih1 = orderBaslangicTarihi;
                        strTarih2 = orderBitisTarihi;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    // Declining only closes the dialog; strTarih1/2 keep their earlier values.
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Path after UrlHead for the depot list; depoGetirFilter's result is appended directly after
     * it.
     */
    public abstract String depoGetirUrl();

    /**
     * Appended verbatim after depoGetirUrl(), so it must carry its own separators such as "?".
     */
    public abstract String depoGetirFilter();

    /**
     * Path after UrlHead for the order list; orderListeFilter's result is appended directly after
     * it.
     */
    public abstract String orderListeUrl();

    /**
     * Argument order matters: orderListesiGetirAsync passes the two date texts, type id, status
     * id, birimSevkId, and then K_Id in Java mode or hastaGelisId otherwise.
     */
    public abstract String orderListeFilter(String tarih1, String tarih2, String turuId, String durumId, String sevkId, String hastaId);

    /**
     * super.onBackPressed already finishes a plain activity; the finish() after it ends the screen
     * either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama) {
            // The search panel toggle works only while the list is visible; with no results shown
            // the menu item does nothing.
            if (listView.getVisibility() == View.VISIBLE) {
                if (aramaLayout.getVisibility() == View.GONE) {
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    aramaLayout.setVisibility(View.VISIBLE);
                } else {
                    // The fade-out lasts 500 ms but the panel is hidden after 300 ms, which cuts
                    // the animation short.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animation.setDuration(500);
                    aramaLayout.startAnimation(animation);
                    // A local Handler on the UI thread delays the hide; it is separate from the
                    // handler field used for certificate refreshes.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only listView is registered, after a non-empty load, so this menu appears only for order
     * rows.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }

    /**
     * Long-press actions on a row. Both stop and delete go through tedaviIslemiGonder in either
     * server mode, unlike the popup, which uses tedaviDurdurNet for stop in .NET mode.
     */
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // AdapterContextMenuInfo.position is the row index in listView, which matches hastaList
        // after a load.
        int index = info.position;
        switch (item.getItemId()) {
            case R.id.tedaviDurdur:
                // Action "tedaviDurdur" makes tedaviIslemiGonder send a plain id array, and the
                // list is reloaded on success.
                new tedaviIslemiGonder(String.valueOf(hastaList.get(index).getId()), "tedaviDurdur").execute();
                return true;
            case R.id.tedaviSil:
                new tedaviIslemiGonder(String.valueOf(hastaList.get(index).getId()), "tedaviSil").execute();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Starts a fresh certificate read from the card reader into the current certListAdapter.
     */
    void loadCertTree() {
        new LoadCertificatesTask(DoktorOrderActivity.this).execute();
    }

    /**
     * Opens the certificate and PIN dialog. The license must be loaded before the signing library
     * is used, and the new adapter must exist before the load task adds to it, hence this order of
     * calls. The dialog stays open after the sign button starts SignFileTask.
     */
    public void ShowPopupCertList() {
        // Sets the signing library's license from the raw resource before any card or signature
        // call.
        loadLicense();

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(DoktorOrderActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.popup_medula_sertifika, null);
        builder.setView(dialogLayout);
        final android.support.v7.app.AlertDialog dialogs = builder.create();

        ListView lstSertifika = (ListView) dialogLayout.findViewById(R.id.lstCert);
        final EditText txtParola = (EditText) dialogLayout.findViewById(R.id.txtPassword);
        Button btnStokListeye = (Button) dialogLayout.findViewById(R.id.btnSign);
        // Must run before loadCertTree, because the load task adds certificates to whatever
        // certListAdapter refers to.
        initCertTreeView(lstSertifika);
        // Runs asynchronously; the list fills once the handler refreshes the adapter.
        loadCertTree();

        btnStokListeye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN shows a warning and starts no signing; any other text is passed to
                // SignFileTask as the card PIN.
                if (txtParola.getText().toString().equals("")) {
                    showMessage("uyarı", "lütfen parola giriniz.");
                } else {

                    new SignFileTask(txtParola.getText().toString()).execute();

                }

            }
        });

        dialogs.show();
    }

    /**
     * Single choice lets the adapter's selection identify one certificate, which SignFileTask
     * reads.
     */
    void initCertTreeView(ListView lv) {
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A new adapter each time drops certificates listed by earlier popups.
        certListAdapter = new CertListAdapter(this);
        lv.setAdapter(certListAdapter);
    }

    /**
     * Reads signing certificates from a USB card reader. It picks the ACS or generic CCID driver
     * from the attached devices, opens a session on the first terminal, adds each certificate to
     * certListAdapter and asks the handler to refresh the list. onPostExecute only dismisses the
     * progress dialog; a failure is logged and returned but not shown to the user.
     */
    private class LoadCertificatesTask extends AsyncTask<CardTerminal, Void, Exception> {
        Activity callerActivity;
        private ProgressDialog progress;

        public LoadCertificatesTask(Activity activity) {
            callerActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(DoktorOrderActivity.this);
            progress.setMessage("Sertifikalar yükleniyor.\n Lütfen bekleyiniz...");
            progress.show();
        }

        @Override
        protected Exception doInBackground(CardTerminal... terminals) {
            // PendingIntent for the USB permission broadcast, handed to the terminal handler so it
            // can ask the user for access to the reader.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(callerActivity, 0,
                    new Intent("tr.gov.norverix.bilgem.esya.android.signexample.USB_PERMISSION"), 0);
            Exception exp = null;
            boolean isAcs = false;
            TerminalHandler terminalHandler;
            try {
                // Üreticisi ACS olan bir USB cihazı takılıysa ACS okuyucu kullanılır
                UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
                // getDeviceList returns every USB device attached to the phone, keyed by device
                // name.
                HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
                // Any one device whose manufacturer name contains "ACS" in any letter case selects
                // the ACS path, whatever other devices are attached.
                for (UsbDevice usbDevice : deviceList.values()) {
                    if (usbDevice != null && usbDevice.getManufacturerName() != null
                            && usbDevice.getManufacturerName().toUpperCase().contains("ACS")) {
                        isAcs = true;
                    }
                }
                // The ACS and generic CCID readers need different terminal handlers and, below,
                // different command transmitters.
                if (isAcs) {
                    terminalHandler = new ACSTerminalHandler(callerActivity, mPermissionIntent);
                } else {
                    terminalHandler = new SCDTerminalHandler(callerActivity, mPermissionIntent);
                }

                // Stored in the field so SignFileTask can later log in and sign on this session.
                mAPDUSmartCard = new APDUSmartCard(terminalHandler);

                // Secure messaging is turned off for the card session.
                mAPDUSmartCard.setDisableSecureMessaging(true);

                // Android Terminal List
                CardTerminal[] terminals1 = mAPDUSmartCard.getTerminalList();
                // Without a reader the exception goes to the catch below, is logged and returned,
                // and the dialog simply closes with an empty list.
                if (terminals1.length == 0)
                    throw new Exception("Bağlı terminal sayısı 0");

                ICommandTransmitter cmdTransmitter = null;

                // Kullanmak istediğimiz kart tipini seçiyoruz
                CardTerminal cardTerminal = terminals1[0];

                // Only the first terminal is used; ACS terminals are cast to ACSCardTerminal for
                // their transmitter.
                if (isAcs) {
                    try {
                        UsbManager usbManager = (UsbManager) callerActivity.getSystemService(Context.USB_SERVICE);
                        Reader mReader = new Reader(usbManager);

                        ACSCardTerminal acsTerminal = (ACSCardTerminal) cardTerminal;

                        cmdTransmitter = new ACSCommandTransmitter(mReader, acsTerminal,
                                usbManager, DoktorOrderActivity.this);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else {
                    // Generic CCID readers are driven through a USBReader bound to this activity.
                    USBReader usbReader = new USBReader(DoktorOrderActivity.this);
                    cmdTransmitter = new SCDCommandTransmitter(usbReader, DoktorOrderActivity.this);
                }


                // İletişim için gerekli portu seçiyoruz
                mAPDUSmartCard.openSession(cmdTransmitter);
                String terminalName = cardTerminal.getName();
                // Kartın sertifikalarını alıyoruz
                List<byte[]> certs = mAPDUSmartCard.getSignatureCertificates();
                // Each certificate is paired with its terminal;
                // certListAdapter.getSelection().second later yields the certificate alone.
                for (byte[] cert : certs) {
                    ECertificate eCert = new ECertificate(cert);
                    certListAdapter.addItem(cardTerminal, eCert);
                }

                // Adapter changes must reach the view on the UI thread, so this runs
                // notifyDataSetChanged through the handler.
                handler.sendEmptyMessage(1);
                try {
                    // Keeps the progress dialog up for two more seconds after the refresh is
                    // posted.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("hata sertifika: ", "Sertifikalar alınırken hata oluştu.", e);
                exp = e;
            }

            return exp;
        }

        @Override
        protected void onPostExecute(Exception e) {

            // The returned exception is not inspected; the user sees only an empty or filled list.
            progress.dismiss();
        }
    }

    /**
     * One-button alert that only closes itself; unlike showMessageAndReload it does not end the
     * screen.
     */
    void showMessage(String title, String message) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Tamam", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Signs the selected row's XML. It writes the XML to a file, logs in to the card with the PIN,
     * and gets an RSA-SHA1 signer for the chosen certificate. It then builds a BES signature with
     * a signing-time attribute and stores the encoded bytes in imzaliXml. Errors go into the
     * shared errorException; on success onPostExecute starts the upload.
     */
    public class SignFileTask extends AsyncTask<Void, Void, Void> {

        String txtPassword;
        private ProgressDialog progress;

        public SignFileTask(String txtPassword) {
            this.txtPassword = txtPassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(DoktorOrderActivity.this);
            progress.setMessage("İmzalama işlemi yapılıyor.\n Lütfen Bekleyiniz...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Sets the process-wide default locale to Turkish, which stays in effect for the
                // rest of the app, and the signing library's message locale.
                Locale loc = new Locale("tr", "TR");
                Locale.setDefault(loc);
                I18nSettings.setLocale(loc);

                // The timestamp gives file names such as "XML_yyyyMMdd_HHmmss.xml"; two signings
                // within the same second write the same file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

                String currentDateandTime = sdf.format(new Date());
                File filesDir = getApplicationContext().getFilesDir();
                String fileName = "XML_" + currentDateandTime + ".xml";
                // The file sits in the app's private files directory, and the signing content is
                // read back from this path.
                File mFile = new File(filesDir + "/" + fileName);
                if (!mFile.exists())
                    mFile.createNewFile();
                // FileWriter without append mode truncates the file, so only this row's XML is
                // signed even if the name already existed.
                FileWriter writer = new FileWriter(mFile);
                writer.append(hastaList.get(eimza_position).getJsonObjectXMl());
                writer.flush();
                writer.close();
                String xmlFilePath = mFile.getAbsolutePath();

                String password = txtPassword;

                if (password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Parola giriniz", Toast.LENGTH_LONG).show();
                    throw new Exception("Parola giriniz");
                }

                if (mAPDUSmartCard.isSessionActive() == false) {
                    loadCertTree();
                }

                // A wrong PIN makes login throw, and the message reaches the user through
                // errorException in onPostExecute.
                mAPDUSmartCard.login(password);
                // Requires a row chosen in the certificate list; the pair's second element is the
                // certificate itself.
                ECertificate signerCert = certListAdapter.getSelection().second;
                // The signer wraps the card's private key for the chosen certificate and uses RSA
                // with SHA-1.
                BaseSigner signer = mAPDUSmartCard.getSigner(signerCert.asX509Certificate(), Algorithms.SIGNATURE_RSA_SHA1);

                BaseSignedData bSD = new BaseSignedData();
                // The XML file written above is the content being signed.
                bSD.addContent(new SignableFile(new File(xmlFilePath)));

                List<IAttribute> attrs = new ArrayList<IAttribute>();
                attrs.add(new SigningTimeAttr(Calendar.getInstance())); //Set signing time

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false); //No validation for signer cert
                bSD.addSigner(ESignatureType.TYPE_BES, signerCert, signer, attrs, params);
                // These bytes are uploaded as base64 by medulaDosyaGonder.
                imzaliXml = bSD.getEncoded();
            } catch (Exception ex) {
                errorException = ex;
            }

            return null;
        }

        /**
         * Dismisses progress, then either reports the error (which ends the screen) or chains the
         * upload. Clearing errorException here keeps an old error from showing up in a later task.
         * Any Throwable thrown here is swallowed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                progress.dismiss();

                // On error the dialog's OK or cancel closes the card session and finishes the
                // activity.
                if (errorException != null) {
                    showMessageAndReload("Hata", errorException.getMessage());
                    errorException = null;
                } else {
                    new medulaDosyaGonder(imzaliXml).execute();
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Despite its name, it reloads nothing: both OK and cancel log out, close the card session and
     * finish the activity.
     */
    void showMessageAndReload(String title, String message) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    // Card cleanup comes before finish() so the session is released even though
                    // onDestroy would also try.
                    public void onClick(DialogInterface dialog, int which) {
                        closeSmartCard();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        closeSmartCard();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    /**
     * Logout and closeSession each sit in their own try, so a failed logout still lets the session
     * close; a null mAPDUSmartCard throws inside each try and is ignored.
     */
    private void closeSmartCard() {
        try {
            mAPDUSmartCard.logout();
        } catch (Throwable t) {
        }
        // Runs even when logout failed, so the reader session is not left open.
        try {
            mAPDUSmartCard.closeSession();
        } catch (Throwable t) {
        }
    }

    /**
     * Same release as closeSmartCard but guarded against a null card, which is the case when no
     * certificate load ever ran.
     */
    @Override
    protected void onDestroy() {
        if (mAPDUSmartCard != null) {
            try {
                mAPDUSmartCard.logout();
            } catch (Exception e) {
            }
            try {
                mAPDUSmartCard.closeSession();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * Loads the license XML from a raw resource into the signing library; a failure is only
     * printed, and later signing calls then run without it.
     */
    public void loadLicense() {
        try {
            InputStream lisansStream = getResources().openRawResource(R.raw.lisans);
            // The stream is handed to LicenseUtil and closed right after the call returns.
            LicenseUtil.setLicenseXml(lisansStream);
            lisansStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path after UrlHead for the PUT that updates orders; both UpdateMedula and copyPost send
     * their eorderList bodies to it.
     */
    public abstract String medulaUpdateUrl();

    /**
     * Path after UrlHead for the POST that uploads the signed file.
     */
    public abstract String medulaDosyaUrl();

    /**
     * Sends a stop or delete for one order as a PUT to the path from tedaviİslemGonderUrl, using
     * the action name. It keeps its own errorException field, separate from the activity's, and on
     * success reloads the list through btnArama.
     */
    private class tedaviIslemiGonder extends AsyncTask<String, Void, String> {
        String eksikUrl;
        String tedaviId;

        /**
         * id is the order id in decimal; url is the action name ("tedaviDurdur" or "tedaviSil")
         * passed to tedaviİslemGonderUrl.
         */
        public tedaviIslemiGonder(String id, String url) {
            tedaviId = id;
            eksikUrl = url;
        }

        /**
         * The dialog is created when the task is constructed, so the task must be built on the UI
         * thread.
         */
        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        Exception errorException;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("İşlem sürüyor...");
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The session cookie string comes from preferences and is empty when the key is
            // absent.
            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            // If the server address or port is empty, url stays "", new URL("") throws, and the
            // task reports failure.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + tedaviİslemGonderUrl(eksikUrl);

            try {
                URL object = new URL(url);
                HttpURLConnection con = (HttpURLConnection) object.openConnection();

                con.setDoOutput(true);
                con.setRequestMethod("PUT");
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");
                JSONObject values = null;
                JSONArray ids = null;
                // Stopping sends a bare JSON array, for example id 42 becomes [42]. Any other
                // action sends {"eorderList":[{"id":42}],"hemsireOrder":true}.
                if (eksikUrl.equals("tedaviDurdur")) {
                    ids = new JSONArray();
                    for (int i = 0; i < 1; i++) {
                        ids.put(Long.valueOf(tedaviId));
                    }
                } else {
                    // Long.valueOf rejects non-numeric ids, which lands in the catch and shows the
                    // failure snackbar.
                    values = new JSONObject();
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < 1; i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", Long.valueOf(tedaviId));
                        arr.put(obj);
                    }
                    values.put("eorderList", arr);
                    values.put("hemsireOrder", true);
                }

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);
                CookieManager manager = new CookieManager();

                // Stored cookies are joined with "//"; each piece is parsed as one cookie and put
                // in a throwaway CookieManager.
                if (sCookie != null && sCookie.length() > 0) {
                    // An empty string is caught by the length check above, so splitting always
                    // yields at least one piece here.
                    String[] arrayCookies = sCookie.split("//");
                    if (arrayCookies != null) {

                        for (String cookie : arrayCookies) {
                            // HttpCookie.parse throws on a malformed piece, which fails the whole
                            // request through the catch below.
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }


                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // All parsed cookies are sent in one Cookie header joined with ";".
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }


                // The body is sent UTF-8 encoded; reading the input stream afterwards completes
                // the request.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                if (eksikUrl.equals("tedaviDurdur"))
                    writer.write(ids.toString());
                else
                    writer.write(values.toString());
                writer.flush();

                // A non-2xx status makes getInputStream throw, so HTTP errors also end in the
                // catch.
                BufferedReader in_ = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String line_;
                StringBuffer responseBuffer_ = new StringBuffer();

                while ((line_ = in_.readLine()) != null) {
                    responseBuffer_.append(line_);
                }
                String responseStr = responseBuffer_.toString();

                JSONObject jsonObject = null;
                jsonObject = new JSONObject(responseStr);
                // The server can answer normally with an "exception" object; its message is
                // wrapped in an exception so onPostExecute treats it like a transport failure.
                if (jsonObject.has("exception")) {
                    JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }

            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: ";
            }
            return null;
        }

        /**
         * Success reloads the list and confirms; failure offers a "Geri Dön" action that closes
         * the screen. The progress dialog is dismissed in both cases.
         */
        @Override
        protected void onPostExecute(String s) {
            // Checks this task's own errorException, not the activity field.
            if (errorException == null) {
                btnArama();
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "İşlem başarılı", Snackbar.LENGTH_LONG);
                snackbar.show();
            } else {
                // Only a snackbar reports failure here; the server's message is not shown.
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "İşlem başarısız, tekrar deneyin", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                snackbar.show();
            }
            // Dismissed last, after the reload has already been queued on success.
            progress.dismiss();
        }
    }

    /**
     * Builds the path for a treatment action; receives "tedaviDurdur" or "tedaviSil".
     */
    public abstract String tedaviİslemGonderUrl(String islem);


    /**
     * Uploads the signed bytes as base64 JSON to medulaDosyaUrl. It stores the id the server
     * returns in dosyaRefId and on success starts UpdateMedula to link that file to the order. It
     * uses the cookie field rather than the sCookie preference.
     */
    private class medulaDosyaGonder extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        byte[] dosya;

        /**
         * The signed bytes from SignFileTask; no copy is made.
         */
        public medulaDosyaGonder(byte[] bytes) {
            dosya = bytes;
        }

        @Override
        final protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Ekleniyor...");
            // The dialog cannot be dismissed, so the user cannot leave mid-chain from here.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        final protected String doInBackground(String... variables) {
            String requestUrl = "";
            // An empty server address leaves requestUrl "", which fails in new URL and goes to the
            // error dialog.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                requestUrl = UrlHead + medulaDosyaUrl();

            try {
                URL obj = new URL(requestUrl);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("POST");
                con.setRequestProperty("charset", "utf-8");
                con.setRequestProperty("Content-Type", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);
                JSONObject values = new JSONObject();
                // durum and tipi are fixed at 1 for every upload, and dosyaReferans is the
                // referral id from the intent.
                values.put("durum", 1);
                values.put("tipi", 1);
                // commons-codec emits standard base64 without line breaks; for example 3 bytes
                // become 4 characters.
                values.put("dosya", new String(Base64.encodeBase64(dosya)));
                values.put("dosyaReferans", birimSevkId);
                CookieManager manager = new CookieManager();

                // Within the loop below, the name cookie refers to each split piece, not to this
                // field.
                if (cookie != null && cookie.length() > 0) {
                    String[] arrayCookies = cookie.split("//");
                    if (arrayCookies != null) {

                        for (String cookie : arrayCookies) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }


                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                writer.write(values.toString());
                writer.flush();

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String line_;
                StringBuffer responseBuffer_ = new StringBuffer();

                while ((line_ = in.readLine()) != null) {
                    responseBuffer_.append(line_);
                }
                String responseStr = responseBuffer_.toString();
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(responseStr);
                // A server-side "exception" is reported through errorException and the chain
                // stops.
                if (jsonObject.has("exception")) {
                    JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());


                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                } else {
                    // On success the response's data.id becomes the file reference; it must be
                    // numeric because UpdateMedula parses it with Long.valueOf.
                    JSONObject data = new JSONObject(jsonObject.getJSONObject("data").toString());
                    // getString converts a numeric id to its text form as well.
                    dosyaRefId = data.getString("id");
                }

            } catch (Exception e) {
                errorException = e;
                return "Exception: " + e.getMessage();

            }

            return null;
        }

        /**
         * Continues the chain only on success; on error the dialog ends the activity after closing
         * the card.
         */
        @Override
        protected void onPostExecute(String data) {

            progress.dismiss();
            if (errorException == null) {
                // dosyaRefId is already set when this runs, because onPostExecute follows
                // doInBackground.
                new UpdateMedula().execute();
            } else {
                showMessageAndReload("Hata", errorException.getMessage());
            }
        }
    }

    /**
     * Links the uploaded file to the order: a PUT to medulaUpdateUrl with the row id and the file
     * reference. Success shows a message whose OK closes the card and ends the screen.
     */
    private class UpdateMedula extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);

        @Override
        final protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        final protected String doInBackground(String... variables) {
            String requestUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                requestUrl = UrlHead + medulaUpdateUrl();
            try {
                URL obj = new URL(requestUrl);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("PUT");

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);
                JSONObject values = new JSONObject();
                // hemsireOrder is false here, while tedaviIslemiGonder sends true for deletes.
                values.put("hemsireOrder", false);
                JSONObject object;
                JSONArray eOrderArray = new JSONArray();

                object = new JSONObject();
                // Uses the row at eimza_position, the row whose popup was opened last.
                object.put("id", hastaList.get(eimza_position).getId());
                // A non-numeric dosyaRefId throws here and becomes the task's error.
                object.put("eimzaReferans", Long.valueOf(dosyaRefId));
                eOrderArray.put(object);
                values.put("eorderList", eOrderArray);
                CookieManager manager = new CookieManager();

                if (cookie != null && cookie.length() > 0) {
                    String[] arrayCookies = cookie.split("//");
                    if (arrayCookies != null) {

                        for (String cookie : arrayCookies) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }


                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                writer.write(values.toString());
                writer.flush();

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String line_;
                StringBuffer responseBuffer_ = new StringBuffer();

                while ((line_ = in.readLine()) != null) {
                    responseBuffer_.append(line_);
                }
                String responseStr = responseBuffer_.toString();
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(responseStr);
                if (jsonObject.has("exception")) {
                    JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());
                    // An "exception" object without a "message" leaves errorException null, so the
                    // task reports success.
                    if (exception.has("message")) {
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    }
                }

            } catch (Exception e) {
                errorException = e;
            }

            return null;
        }

        /**
         * Success leads to showMessageAndReload, which ends the activity; failure gives a snackbar
         * whose action also finishes it.
         */
        @Override
        protected void onPostExecute(String data) {
            // Errors from the earlier steps were cleared in this task's onPreExecute, so only this
            // request's outcome counts.
            if (errorException == null) {
                showMessageAndReload("işlem başarılı", "İmzalama işlemi başarılı.");
            } else {
                Snackbar snackbar = Snackbar.make(layout_tarih_baslangic, "hata", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * The request paths come from these two methods, which subclasses implement; eimzasilPut calls
     * serviceEimzaSil.
     */
    public abstract String serviceEimza();

    public abstract String serviceEimzaSil();

    /**
     * Path after UrlHead for the date-check call; tarihKontrolGetir appends no filter to it.
     */
    public abstract String tarihKontrolUrl();

    /**
     * Removes the signature of one order with a PUT to serviceEimzaSil whose body is a JSON array
     * holding its id. Success shows a snackbar whose action closes the screen; failure goes
     * through showPopUp.
     */
    private class eimzasilPut extends AsyncTask<String, Void, String> {
        Long id;
        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        int position;

        /**
         * The id is read here, on the UI thread at click time, not in doInBackground.
         */
        public eimzasilPut(int pos) {
            position = pos;
            // Reads hastaList as it is when the task is built.
            id = hastaList.get(position).getId();
        }

        @Override
        protected void onPreExecute() {
            errorException = null;

            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + serviceEimzaSil();

            try {
                URL object = new URL(url);
                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("PUT");
                // This header is replaced below, because setRequestProperty overwrites an earlier
                // value for the same key; the request goes out as application/json.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("charset", "utf-8");
                JSONArray eOrderList = new JSONArray();
                // For example id 42 gives the body [42].
                eOrderList.put(id);

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);
                CookieManager manager = new CookieManager();

                if (cookie != null && cookie.length() > 0) {
                    String[] arrayCookies = cookie.split("//");
                    if (arrayCookies != null) {

                        for (String cookie : arrayCookies) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }


                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                writer.write(eOrderList.toString());
                writer.flush();

                BufferedReader in_ = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String line;
                StringBuffer responseBuffer_ = new StringBuffer();

                while ((line = in_.readLine()) != null) {
                    responseBuffer_.append(line);
                }
                String responseStr = responseBuffer_.toString();

                // Only Java mode parses the response; in .NET mode any readable response counts as
                // success.
                if (prefs.getBoolean("isJava", true)) {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    if (jsonObject.has("exception")) {
                        JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());
                        if (exception.has("message"))
                            errorException = new ConcurrentModificationException(exception.get("message").toString());

                        return null;
                    }
                }
            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu ";
            }

            return null;
        }

        /**
         * Success offers a "Tamam" action that finishes the activity; errors show the warning
         * dialog, whose "Evet" also copies the order dates.
         */
        @Override
        protected void onPostExecute(String data) {
            if (errorException == null) {

                Snackbar snackbar = Snackbar.make(layout_tarih_baslangic, "E-imza silindi. ", Snackbar.LENGTH_LONG).setAction("Tamam", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                snackbar.show();
            } else {
                // showPopUp's "Evet" button also copies orderBaslangicTarihi and orderBitisTarihi
                // into strTarih1/2.
                showPopUp(errorException.getMessage());

            }
            progress.dismiss();
        }
    }

    /**
     * Fetches the order list with the filters from btnArama and maps each entry of data into a
     * DoktorOrderModel. A non-empty result is bound to a fresh adapter.
     */
    private class orderListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        String tarih1, tarih2, birimId, turuId, durumFiltreId;
        // The task fills its own list; onPostExecute hands it to the screen only on success.
        List<DoktorOrderModel> hastaList;

        public orderListesiGetirAsync(String tarih1, String tarih2, String birimId, String turuId, String durumFiltreId) {
            this.tarih1 = tarih1;
            this.tarih2 = tarih2;
            this.birimId = birimId;
            this.turuId = turuId;
            this.durumFiltreId = durumFiltreId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Starts empty for each run, so a failed run leaves an empty or partial list that is
            // never published.
            hastaList = new ArrayList<>();
            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + orderListeUrl();

            // An empty URL means the server settings are missing; no request is made and the error
            // asks for them.
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in_ = null;
                try {
                    // The filter is appended directly to the path; the last argument is K_Id in
                    // Java mode and hastaGelisId otherwise.
                    String tempUrl = url + orderListeFilter(tarih1,tarih2,turuId,durumFiltreId,birimSevkId, (prefs.getBoolean("isJava", true) ? K_Id : hastaGelisId));

                    URLConnection con = new URL(tempUrl).openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrayCookies = sCookie.split("//");
                        if (arrayCookies != null) {

                            for (String cookie : arrayCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    // The header is set only when at least one cookie was parsed; without cookies
                    // the GET goes out with none.
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    // No charset is given, so the response is decoded with the platform default.
                    in_ = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    StringBuffer responseBuffer_ = new StringBuffer();

                    while ((line = in_.readLine()) != null) {
                        responseBuffer_.append(line);
                    }
                    String responseStr = responseBuffer_.toString();
                    // A response that is not a JSON object throws here and is handled as a
                    // failure.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    if (jsonObject.has("exception")) {
                        JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    } else {

                        // Entries are read in server order, which becomes the list order on
                        // screen.
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // The row's full JSON text is kept in the model along with the
                            // extracted fields.
                            String objStr = obj.toString();

                            String durum = objStrNullControl(obj, "durum");
                            String baslangicTarihi = objStrNullControl(obj, "baslangicTarihi");
                            String bitisTarihi = objStrNullControl(obj, "bitisTarihi");
                            String id = objStrNullControl(obj, "id");
                            String eimzaReferans = objStrNullControl(obj, "eimzaReferans");
                            String doz = objStrNullControl(obj, "doz");
                            String sozelOrder = objStrNullControl(obj, "sozelOrder");
                            String dozArtirimi = objStrNullControl(obj, "dozArtirimi");
                            String luzumHalinde = objStrNullControl(obj, "luzumHalinde");
                            String birimCarpani = objStrNullControl(obj, "birimCarpani");
                            String turu = objStrNullControl(obj, "turu");
                            // The adding user's name comes from the nested path
                            // ekul.kullanici.kimlik.adiSoyadi.
                            JSONObject ekul = objObjNullControl(obj, "ekul");
                            JSONObject kullanici = objObjNullControl(ekul, "kullanici");
                            JSONObject kimlik = objObjNullControl(kullanici, "kimlik");
                            String adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");

                            // Depot and stock are nested objects; only their id, plus the stock
                            // name, are kept.
                            JSONObject depo = objObjNullControl(obj, "depo");
                            String depoId = objStrNullControl(depo, "id");

                            JSONObject stok = objObjNullControl(obj, "stok");
                            String stokAdi = objStrNullControl(stok, "adi");
                            String stokId = objStrNullControl(stok, "id");

                            // Long.valueOf needs a numeric id; one bad entry throws, which
                            // abandons the whole load through the catch below.
                            DoktorOrderModel eorderModel = new DoktorOrderModel(Long.valueOf(id), stokAdi, adiSoyadi, baslangicTarihi, bitisTarihi, durum, objStr, eimzaReferans, doz,
                                    birimCarpani, dozArtirimi, depoId, sozelOrder, luzumHalinde, turu, stokId);
                            hastaList.add(eorderModel);
                        }

                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException = e;
                } finally {
                    if (in_ != null)
                        try {
                            in_.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
            return null;
        }

        /**
         * Publishes the fetched list only on success. An empty result hides the list with a toast;
         * otherwise a new adapter is bound. Either way the depot position used for this search is
         * saved for the next visit.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (errorException == null) {
                // The outer field is replaced here, on the UI thread, so click handlers see the
                // same list as the new adapter.
                DoktorOrderActivity.this.hastaList = hastaList;
                // Zero rows hide the list, and the search panel toggle then does nothing.
                if (hastaList.size() < 1) {
                    listView.setVisibility(View.GONE);
                    Toast.makeText(DoktorOrderActivity.this, "Order Bulunamadı!", Toast.LENGTH_LONG).show();

                } else {
                    listView.setVisibility(View.VISIBLE);
                    // The adapter gets the application context and the same list object the
                    // activity now holds.
                    listAdapter = new DoktorOrderAdapter(getApplicationContext(), hastaList);
                    listView.setAdapter(listAdapter);
                    // Registering again on each load has no extra effect beyond enabling the
                    // context menu.
                    registerForContextMenu(listView);
                }
                // polBirimID was set by btnArama before this task started, so the depot used for
                // this search is what depoGetir restores next time.
                editor.putString("polBirimID", polBirimID.toString());
                editor.commit();

            } else {

                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                snackbar.show();

            }
            progress.dismiss();
        }
    }

    /**
     * Fetches the depots, fills birimList and birimDizi in the same order, binds the depot spinner
     * and restores the saved selection. It reports failures through its own errorException1.
     */
    protected class depoGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        /**
         * A separate error field, so this task and the shared errorException do not overwrite each
         * other.
         */
        Exception errorException1;
        String depoId;

        @Override
        protected void onPreExecute() {
            errorException1 = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are replaced before the request, so a failed fetch leaves them empty
            // rather than holding old data.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + depoGetirUrl();

            if (url.equals("")) {
                errorException1 = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader in_ = null;
                try {
                    // The filter string is appended to the path as it is.
                    String tempUrl = url + depoGetirFilter();
                    URLConnection con = new URL(tempUrl).openConnection();

                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrayCookies = sCookie.split("//");
                        if (arrayCookies != null) {

                            for (String cookie : arrayCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    in_ = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    StringBuffer responseBuffer_ = new StringBuffer();

                    while ((line = in_.readLine()) != null) {
                        responseBuffer_.append(line);
                    }
                    String responseStr = responseBuffer_.toString();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject test = array.getJSONObject(i);
                        String organizasyonAdi = "";
                        // A missing "adi" gives an empty label; a missing "id" makes test.get
                        // throw, which fails the whole load.
                        if (test.has("adi")) {
                            organizasyonAdi = test.get("adi").toString();
                        }

                        // The id is stored into the task's depoId field, which only holds the last
                        // entry's id once the loop ends.
                        depoId = objStrNullControl(test, "id");

                        // The display name is used for both name arguments of Organizasyon.
                        Organizasyon org = new Organizasyon(Long.parseLong(test.get("id").toString()), organizasyonAdi, organizasyonAdi);

                        birimList.add(org);
                        birimDizi.add(organizasyonAdi);
                    }
                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });
                    errorException1 = e;
                } finally {
                    if (in_ != null)
                        try {
                            in_.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
            return null;
        }

        /**
         * On success binds the spinner and restores the saved depot position; on failure shows a
         * snackbar whose action goes back.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (errorException1 == null) {
                // Spinner rows come from birimDizi, in the same order as birimList.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.item_spinner, birimDizi);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDepoFiltre.setAdapter(spinnerArrayAdapter);



                // Defaults to "0", so a first visit selects the first depot.
                String polbirim = prefs.getString("polBirimID", "0");
                try{
                    int numberPolBirim = Integer.parseInt(polbirim);
                    // Reading birimList first checks that the saved position still exists; for
                    // example a saved -1, or 5 with only three depots, throws
                    // IndexOutOfBoundsException.
                    Organizasyon org = birimList.get(numberPolBirim);
                    spnDepoFiltre.setSelection(numberPolBirim);

                }catch(NullPointerException | IndexOutOfBoundsException e){
                    // An out-of-range or missing saved position falls back to the first depot.
                    spnDepoFiltre.setSelection(0);

                }

            } else {
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException1.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                snackbar.show();

            }
            progress.dismiss();
        }
    }



    /**
     * Asks the server whether to warn about the order date range and stores the server's order
     * start and end dates. If mesajGoster is true it shows the message in showPopUp, whose "Evet"
     * adopts those dates. It keeps its own errorException field.
     */
    protected class tarihKontrolGetir extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        Exception errorException;
        String mesaj;
        boolean mesajGoster;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // These lists are only reset here; nothing in this task fills them.
            depoList = new ArrayList<>();
            depoDizi = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            // An empty server address skips the request and reports missing settings.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + tarihKontrolUrl();
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                URLConnection con;
                BufferedReader in = null;
                try {

                    con = new URL(url).openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrayCookies = sCookie.split("//");
                        if (arrayCookies != null) {

                            for (String cookie : arrayCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    StringBuffer responseBuffer_ = new StringBuffer();

                    while ((line = in.readLine()) != null) {
                        responseBuffer_.append(line);
                    }
                    String responseStr = responseBuffer_.toString();
                    // The response must contain a data object with a mesajGoster field; either one
                    // missing throws and is reported as a failure.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Boolean.valueOf returns true only for "true" in any letter case; any other
                    // text gives false.
                    mesajGoster = Boolean.valueOf(data.get("mesajGoster").toString());
                    // The message is read only when it is to be shown and present; otherwise mesaj
                    // stays null.
                    if(mesajGoster)
                    if (data.has("mesaj")) {
                        mesaj = data.get("mesaj").toString();
                    }

                    // These dates feed showPopUp's "Evet" button.
                    orderBaslangicTarihi = objStrNullControl(data, "orderBaslangicTarihi");
                    orderBitisTarihi = objStrNullControl(data, "orderBitisTarihi");


                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });

                    errorException = e;
                } finally {
                    if (in != null)
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
            return null;
        }

        /**
         * The popup appears only when the server asked for it; errors offer a snackbar action that
         * goes back.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (errorException == null) {
                // mesaj can be null here if the server set mesajGoster without a "mesaj" field.
                if (mesajGoster)
                    showPopUp(mesaj);

            } else {
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                snackbar.show();

            }
            progress.dismiss();
        }
    }

    /**
     * Creates one new order copied from the selected row, with start and end dates set from today
     * by the two offsets. It sends the order in an eorderList body to medulaUpdateUrl.
     */
    private class copyPost extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        String selectedId;
        private List<DoktorOrderModel> list = new ArrayList<>();
        int position, day1, day2;

        /**
         * list is the activity's hastaList at click time; holding that reference keeps position
         * valid even if a reload replaces the field meanwhile.
         */
        public copyPost(String selectedId, List<DoktorOrderModel> list, int position, int day1, int day2) {
            this.selectedId = selectedId;
            // Replaces the empty list created at the field declaration.
            this.list = list;
            this.position = position;
            this.day1 = day1;
            this.day2 = day2;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            URL object = null;
            String url = "";
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + medulaUpdateUrl();

            try {
                object = new URL(url);
                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                con.setRequestMethod("PUT");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("charset", "utf-8");
                JSONObject values = new JSONObject();
                JSONObject object1;
                JSONArray ordersList = new JSONArray();
                // One iteration, so exactly one order is sent.
                final int iterations = Integer.valueOf(1);

                for (int i = 0; i < iterations; i++) {

                    object1 = new JSONObject();
                    object1.put("aciklama", "");
                    // Start date is now plus day1 days, formatted "dd.MM.yyyy HH:mm:ss" by
                    // addDayCalender.
                    object1.put("baslangicTarihi", addDayCalender(day1));
                    JSONObject birimJsonObjct = new JSONObject();
                    // birim.id and stok.id both take the row's stock id.
                    birimJsonObjct.put("id", LongStrNullControl(list.get(position).getStokId()));
                    object1.put("birim", birimJsonObjct);
                    object1.put("birimCarpani", LongStrNullControl(list.get(position).getBirimCarpani()));
                    // yeri is fixed at 2 for every copy.
                    object1.put("yeri", 2L);
                    JSONObject birimSevkJsonObjct = new JSONObject();
                    birimSevkJsonObjct.put("id", Long.valueOf(birimSevkId));
                    object1.put("birimSevk", birimSevkJsonObjct);
                    object1.put("bitisTarihi", addDayCalender(day2));
                    JSONObject depoJsonObjct = new JSONObject();
                    depoJsonObjct.put("id", LongStrNullControl(list.get(position).getDepoId()));
                    object1.put("depo", depoJsonObjct);
                    object1.put("doz", list.get(position).getDoz());
                    object1.put("dozArtirimi", LongStrNullControl(list.get(position).getDozArtirimi()));
                    object1.put("durum", LongStrNullControl(list.get(position).getDurum()));
                    // An empty id marks the entry as new rather than an update of the copied row.
                    object1.put("id", "");
                    object1.put("ilacKullanimSekli", "");
                    object1.put("luzumHalinde", LongStrNullControl(list.get(position).getLuzumHalinde()));
                    object1.put("sozelOrder", LongStrNullControl(list.get(position).getSozelOrder()));


                    JSONObject stokJsonObjct = new JSONObject();
                    stokJsonObjct.put("id", LongStrNullControl(list.get(position).getStokId()));
                    object1.put("stok", stokJsonObjct);
                    // JSONObject.NULL puts an explicit null into the JSON; a plain Java null would
                    // drop the key.
                    object1.put("tedaviTuru", JSONObject.NULL);
                    object1.put("turu", LongStrNullControl(list.get(position).getTuru()));
                    ordersList.put(object1);
                    // Placed inside the loop, but with a single pass it runs once.
                    values.put("eorderList", ordersList);
                }


                CookieManager manager = new CookieManager();

                // Uses the cookie field; inside the loop the name cookie refers to each split
                // piece.
                if (cookie != null && cookie.length() > 0) {
                    String[] arrayCookies = cookie.split("//");
                    if (arrayCookies != null) {

                        for (String cookie : arrayCookies) {
                            manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }


                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
                writer.write(values.toString());
                writer.flush();

                BufferedReader in_ = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String line;
                StringBuffer responseBuffer_ = new StringBuffer();

                while ((line = in_.readLine()) != null) {
                    responseBuffer_.append(line);
                }
                String responseStr = responseBuffer_.toString();
                JSONObject jsonObject = new JSONObject(responseStr);
                if (jsonObject.has("exception")) {
                    JSONObject exception = new JSONObject(jsonObject.getJSONObject("exception").toString());
                    if (exception.has("message")) {
                        errorException = new ConcurrentModificationException(exception.get("message").toString());
                    }
                    // A server-side "exception" ends the task here; without a message the copy is
                    // reported as successful.
                    return null;
                }
            } catch (Exception e) {
                errorException = e;
            }

            return null;
        }

        /**
         * The error is logged through Timber and the user gets a snackbar whose action finishes
         * the screen.
         */
        @Override
        protected void onPostExecute(String data) {
            if (errorException == null) {

                Snackbar snackbar = Snackbar.make(layout_tarih_baslangic, "Order kopyalandı.", Snackbar.LENGTH_LONG);
                snackbar.show();

            } else {
                // Logs the full exception, while the snackbar shows only "hata".
                Timber.e(errorException);
                Snackbar snackbar = Snackbar.make(layout_tarih_baslangic, "hata", Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                snackbar.show();
            }
            progress.dismiss();
        }
    }

    /**
     * Stops an order on the .NET server with a GET to stok/checkTedaviDurum that carries the order
     * id and the token in the query. The response body is read but not parsed, so any readable
     * response counts as success. It does not reload the list.
     */
    private class tedaviDurdurNet extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(DoktorOrderActivity.this);
        String orderId;
        // The task's own list: the orders shown stay behind their rows.
        List<DoktorOrderModel> hastaList;

        /**
         * orderId is the decimal text of the row id, inserted into the query as it is.
         */
        public tedaviDurdurNet(String orderId) {
            this.orderId = orderId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The task's list is only reset here; nothing fills it.
            hastaList = new ArrayList<>();

            String sCookie = prefs.getString("sCookie", "");
            String url = "";
            // The path is built here rather than by an abstract method, and the token travels as a
            // "Bearer" query parameter.
            if (!hbysIp.equals("") && !hbysPort.equals(""))
                url = UrlHead + "stok/checkTedaviDurum?id=" + orderId + "&Bearer="+token;

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URLConnection con;
                BufferedReader in = null;
                try {
                    con = new URL(url).openConnection();

                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] arrayCookies = sCookie.split("//");
                        if (arrayCookies != null) {

                            for (String cookie : arrayCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    StringBuffer responseBuffer_ = new StringBuffer();

                    while ((line = in.readLine()) != null) {
                        responseBuffer_.append(line);
                    }
                    // The body is collected but not inspected; reaching this line is treated as
                    // success.
                    String responseStr = responseBuffer_.toString();

                } catch (Exception e) {
                    // This runs on a pool thread, so the snackbar is made on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                        }
                    });

                    errorException = e;
                } finally {
                    if (in != null)
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
            return null;
        }

        /**
         * A success snackbar or an error snackbar with a back action; the order list is not
         * refreshed either way.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // The shared errorException was nulled in onPreExecute, so only this task's failure is
            // seen here.
            if (errorException == null) {
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Tedavi durduruldu.", Snackbar.LENGTH_LONG);
                snackbar.show();

            } else {
                Snackbar snackbar = Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                snackbar.show();

            }
            progress.dismiss();
        }
    }

    /**
     * Returns now plus count days, keeping the current time of day, as "dd.MM.yyyy HH:mm:ss". For
     * example count 3 at 14:05:00 gives the date three days later at 14:05:00.
     */
    private String addDayCalender(int count) {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // This pattern includes the time, unlike the date-only pattern used for the search fields.
        SimpleDateFormat formattedDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        // Adding to DAY_OF_YEAR rolls into the next month or year as needed, so count 1 on the
        // last day of a year gives the first day of the next.
        cal.add(Calendar.DAY_OF_YEAR, count);
        date = cal.getTime();
        return formattedDate.format(date);
    }

}
