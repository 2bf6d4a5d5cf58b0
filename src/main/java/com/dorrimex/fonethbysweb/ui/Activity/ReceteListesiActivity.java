/*
 * Fetches a filtered list of records from a server as JSON and shows it in a list. It also drives
 * a sequence that logs in to a remote service, downloads an XML document, signs it with a
 * certificate on a USB smart card and uploads the signature. On create, birimGetir fills the unit
 * spinner; the search button turns the two date fields and the unit and doctor spinner positions
 * into a ReceteListesiGetirAsync request. The signing path runs medulaGiris, medulaGonder, the
 * certificate popup with LoadCertificatesTask, SignFileTask and then medulaDosyaGonder, and each
 * step is started by the previous one's onPostExecute or by a click. The tasks share
 * errorException and hand data along through medulaXMLString, imzaliXml and mAPDUSmartCard, while
 * subclasses supply the endpoint paths through the abstract URL methods.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acs.smartcard.Reader;
import com.dorrimex.fonethbysweb.Adapters.ReceteAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.ReceteItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.eImza.CertListAdapter;
import com.dorrimex.fonethbysweb.utils.Utils;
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
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.smartcardio.CardTerminal;

import org.json.JSONArray;
import org.json.JSONObject;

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
 * Abstract base for the list screen. Every request URL is built as the inherited UrlHead plus one
 * of the abstract path methods, and it is sent only when the inherited hbysIp and hbysPort are
 * both non-empty. Request cookies come from the inherited cookie string, except in medulaGiris,
 * which reads them from preferences. A subclass only has to supply the paths and query strings;
 * all threading, parsing and UI wiring stay here.
 */
public abstract class ReceteListesiActivity extends RootAppCombatActivity {

    @BindView(R.id.lnyDoktorFiltre)
    LinearLayout doktorSecLayout;
    @BindView(R.id.btnDoktorSec)
    Button btnDoktorSec;

    @BindView(R.id.lnyArama)
    LinearLayout aramaLayout;
    @BindView(R.id.SwipeRefresh1)
    LinearLayout swipeRefreshLayout;
    @BindView(R.id.layout_tarih_baslangic)
    LinearLayout layout_tarih_baslangic;
    @BindView(R.id.layout_tarih_bitis)
    LinearLayout layout_tarih_bitis;
    @BindView(R.id.lyIslemNo)
    LinearLayout ly_islemNo;

    @BindView(R.id.btn_ara)
    Button btnAra;
    @BindView(R.id.txt_tarih1)
    TextView txtTarih1;
    @BindView(R.id.txt_tarih2)
    TextView txtTarih2;

    /**
     * Replaced with a fresh list at the start of each search and then filled on the worker thread.
     * onResume checks whether it is empty to decide whether to repeat the last search.
     */
    private List<ReceteItem> hastaList = new ArrayList<>();
    /**
     * Shared by every network task in this class. Each task clears it in onPreExecute, sets it on
     * failure in doInBackground and reads it in onPostExecute to choose between the success path
     * and a Snackbar.
     */
    Exception errorException = null;

    /**
     * Index-aligned with birimDizi, which supplies the spinner labels. btnArama reads the spinner
     * position and uses that same index here to get the unit id, so both lists must be filled in
     * the same order.
     */
    private List<Organizasyon> birimList;
    /**
     * Doctor counterpart of birimList, index-aligned with birimDizi2 and spnDoktorDurumFiltre.
     * doktorGetir recreates both lists.
     */
    private List<Organizasyon> birimList2;
    private Long birimId;
    private Long birimId2;
    private Long userId;
    private Long orgId;

    @BindView(R.id.spnBirimDurumFiltre)
    SearchableSpinner spnBirimDurumFiltre;
    private Integer polBirimID;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    List<String> birimDizi;
    private Integer polBirimID2;
    List<String> birimDizi2;
    /**
     * Doctor filter switch. clickBtnDoktorSec sets it to 0, which makes btnArama use the doctor
     * spinner; clearDoctorLayout sets it to -1, which makes btnArama send -1 as the doctor id.
     */
    private Integer polBirimDoktorSil = 0;
    @BindView(R.id.spnDoktorDurumFiltre)
    SearchableSpinner spnDoktorDurumFiltre;

    @BindView(R.id.edtxtIslemNo)
    EditText islemNo;

    /**
     * SimpleDateFormat parses numeric fields leniently on width, so the unpadded text written by
     * the date pickers, with a one-digit day or month, still parses with this pattern.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); // Tarih formatı.
    @BindView(R.id.listView)
    ListView listView;
    String speechIslemNo;
    ListAdapter listAdapter;
    /**
     * Filled by medulaGonder with the downloaded response body. SignFileTask later writes it to a
     * file and signs it, so it stays empty until that download has succeeded.
     */
    String medulaXMLString = "";

    /*..........Eimza.........*/
    String hata;
    /**
     * Signed result produced by SignFileTask and handed to medulaDosyaGonder in
     * SignFileTask.onPostExecute.
     */
    String imzaliXml;
    /**
     * Created and opened by LoadCertificatesTask. SignFileTask logs in and signs with it, and
     * closeSmartCard and onDestroy log out and close its session.
     */
    APDUSmartCard mAPDUSmartCard;
    String receteIdMedula;
    ListView certTreeList;
    CertListAdapter certListAdapter;
    TerminalHandler mTerminalHandler;

    /**
     * Runs on the main thread. LoadCertificatesTask adds certificates to the adapter from its
     * worker thread and then sends a message here, so the list view refreshes on the UI thread.
     * The message's what value is not inspected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            certListAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recete_listesi);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.ReçeteListesi));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Private preferences file shared with the rest of the app. It is read for ids, saved
        // spinner indexes, cookies and stored login fields, and the edits are committed through
        // the single editor kept in the editor field.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        // Both date fields start from the inherited gun, ay and yil values joined with dots.
        // clickBtnBugun resets them the same way.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);

        speechIslemNo = getIntent().getStringExtra("speechIslemNo");

        spnBirimDurumFiltre.setTitle("Birim Seçiniz...");
        spnBirimDurumFiltre.setPositiveButton("Kapat");

        spnDoktorDurumFiltre.setTitle("Doktor Seçiniz...");
        spnDoktorDurumFiltre.setPositiveButton("Kapat");

        // Both ids default to 0 when never stored. orgId is passed to serviceFilter on every
        // search; userId is only read here.
        orgId = prefs.getLong("orgId", 0);
        userId = prefs.getLong("userId", 0);

        // The record-number search row is shown unless the isJava flag is stored as false. A
        // missing key counts as true.
        if (prefs.getBoolean("isJava", true)) {
            ly_islemNo.setVisibility(View.VISIBLE);
        } else {
            ly_islemNo.setVisibility(View.GONE);
        }


        // Loads the unit list at once, so the unit spinner has an adapter before the user can
        // press search.
        new birimGetir().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // A record number passed in the launch intent triggers an immediate search with empty
        // dates and empty unit and doctor ids. In that case serviceFilter receives only the number
        // as a real filter.
        if (speechIslemNo != null)
            new ReceteListesiGetirAsync("", "", "", "", speechIslemNo).execute();

        aramaLayout.setVisibility(View.VISIBLE);
        // Lets the keyboard's Enter or Done submit the record-number field. The search then goes
        // through the same btnArama handler as the button.
        islemNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    islemNo.clearFocus();
                    btnAra.callOnClick();
                }

                // Returning false leaves the event unconsumed, so the default editor action still
                // runs after the search has started.
                return false;

            }

        });

    }

    @OnClick(R.id.btn_ara)
    void btnArama(View v) {
        // Hides the keyboard and removes focus first, so the field stops editing before its text
        // is read.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        islemNo.clearFocus();

        String islemNum = islemNo.getText().toString();

        String tarih1 = txtTarih1.getText().toString();
        Date date = null;
        try {
            date = formatter.parse(tarih1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // polBirimID is only stored here. The request uses the id looked up from birimList at this
        // position, not the position itself.
        polBirimID = spnBirimDurumFiltre.getSelectedItemPosition();
        // With the doctor filter closed the doctor id is forced to -1. Otherwise the spinner
        // position is used, and AdapterView returns -1 when nothing is selected, for example
        // before doktorGetir has set an adapter or when it returned no doctors. That -1 also sends
        // -1 as the doctor id.
        if (polBirimDoktorSil == -1) {
            polBirimID2 = -1;
        } else {
            polBirimID2 = spnDoktorDurumFiltre.getSelectedItemPosition();
        }
        // The spinner position indexes birimList directly. This works because birimGetir builds
        // birimList and the spinner labels in the same order.
        birimId = birimList.get(spnBirimDurumFiltre.getSelectedItemPosition()).getId();
        if (polBirimID2 == -1) {
            birimId2 = Long.valueOf(-1);
        } else {
            birimId2 = birimList2.get(spnDoktorDurumFiltre.getSelectedItemPosition()).getId();
        }
        // The parsed start and end calendars are not part of the request. ReceteListesiGetirAsync
        // receives the raw text of both date fields.
        Calendar starCal = Calendar.getInstance();
        starCal.setTime(date);
        String tarih2 = txtTarih2.getText().toString();
        try {
            date = formatter.parse(tarih2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(date);
        // Argument order is start date, end date, unit id, doctor id, record number. For example,
        // unit id 12 with the doctor filter closed sends "12" and "-1" as the two ids.
        new ReceteListesiGetirAsync(txtTarih1.getText().toString(), txtTarih2.getText().toString(), birimId.toString(), birimId2.toString(), islemNum).execute();
    }

    // Uses the inherited calendar, so every click goes one more month back.
    @OnClick(R.id.bir_onceki_ay)
    void clickBtnBuAy() {
        c.add(Calendar.MONTH, -1);
        long timeInMillis = c.getTimeInMillis();
        // The start field shows the shifted date and the end field is reset to Utils.getNow each
        // time, so only the start moves back with repeated clicks.
        txtTarih1.setText(formatter.format(c.getTime()));
        txtTarih2.setText(formatter.format(Utils.getNow()));
    }

    @OnClick(R.id.bir_onceki_hafta)
    void clickBtnBuHafta() {
        // Uses a fresh local calendar, so unlike the month button, repeated clicks give the same
        // range: the start is seven days back and the end is Utils.getNow.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        long timeInMillis = c.getTimeInMillis();
        txtTarih1.setText(formatter.format(c.getTime()));
        txtTarih2.setText(formatter.format(Utils.getNow()));
    }

    @OnClick(R.id.bugun)
    void clickBtnBugun() {
        // Resets both fields to one identical date, which makes the range a single day.
        txtTarih1.setText(gun + "." + ay + "." + yil);
        txtTarih2.setText(gun + "." + ay + "." + yil);
    }

    @OnClick(R.id.btnGeriDon)
    void clearDoctorLayout() {
        // Hides the doctor filter and shows the button again. The -1 flag makes the next search
        // ignore the doctor spinner even though that spinner still has a selection.
        doktorSecLayout.setVisibility(View.GONE);
        btnDoktorSec.setVisibility(View.VISIBLE);
        polBirimDoktorSil = -1;
    }

    @OnClick(R.id.btnDoktorSec)
    void clickBtnDoktorSec() {
        // Opening the filter clears the -1 flag and reloads the doctor list each time, so the
        // spinner is rebuilt on every open.
        doktorSecLayout.setVisibility(View.VISIBLE);
        polBirimDoktorSil = 0;
        new doktorGetir().execute();
        btnDoktorSec.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_tarih_baslangic)
    void tarihBaslangic() {
        // The dialog opens on the inherited gun, ay and yil values, not on the date currently
        // shown in the field. ay - 1 is passed where DatePickerDialog expects a zero-based month.
        DatePickerDialog dialog = new DatePickerDialog(ReceteListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePickerDialog reports months from 0, hence the + 1. Day and month are written
                // without zero padding, for example day 5 of the first month becomes "5.1."
                // followed by the year, which formatter still parses.
                txtTarih1.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dialog.show();
    }

    @OnClick(R.id.layout_tarih_bitis)
    void tarihBitis() {
        DatePickerDialog dialog = new DatePickerDialog(ReceteListesiActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same conversion as the start picker, with its result written to the end date
                // field.
                txtTarih2.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dialog.show();
    }

    public void ShowPopupMedula() {
        // Login popup for the remote signing service. Pressing its button starts the medulaGiris
        // task, which on success continues to medulaGonder and then to the certificate popup.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReceteListesiActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_medula_giris, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        Button giris = dialogView.findViewById(R.id.btn_medula_giris);
        EditText txt_KAdi = dialogView.findViewById(R.id.medula_KAdi);
        EditText txt_sifre = dialogView.findViewById(R.id.medula_sifre);
        final CheckBox ch_beniHatirla = dialogView.findViewById(R.id.ch_beni_hatirla);
        CheckBox ch_otoGonder = dialogView.findViewById(R.id.ch_otomatikGonder);
        ImageView close = dialogView.findViewById(R.id.img_exit);

        // When the remember flag was saved, the stored user name and password are put back into
        // the fields and the checkbox is pre-checked.
        if (prefs.getBoolean("beniHatirla_medula", false)) {
            txt_KAdi.setText(prefs.getString("medula_kadi", ""));
            txt_sifre.setText(prefs.getString("medula_sifre", ""));
            ch_beniHatirla.setChecked(true);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login task starts before the preferences are written. It reads the field
                // text it was given here, not the stored values.
                new medulaGiris(txt_KAdi.getText().toString(), txt_sifre.getText().toString()).execute();

                if (ch_beniHatirla.isChecked()) {
                    editor.putBoolean("beniHatirla_medula", true);
                    editor.putString("medula_kadi", txt_KAdi.getText().toString());
                    editor.putString("medula_sifre", txt_sifre.getText().toString());
                } else {
                    editor.putBoolean("beniHatirla_medula", false);
                }
                // commit writes synchronously on the UI thread. When the box is unchecked only the
                // flag is cleared, and the stored name and password remain in preferences.
                editor.commit();
            }
        });
        alertDialog.show();
    }

    public void ShowPopupCertList() {
        // Certificate popup. It builds the list adapter, starts loading card certificates in the
        // background and signs with the typed PIN when the button is pressed.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReceteListesiActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_medula_sertifika, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        ListView listCert = dialogView.findViewById(R.id.lstCert);
        EditText txt_sifre = dialogView.findViewById(R.id.txtPassword);
        Button btnImzala = dialogView.findViewById(R.id.btnSign);

        // initCertTreeView must run first because it creates certListAdapter, which
        // LoadCertificatesTask fills from its worker thread.
        initCertTreeView(listCert);
        loadCertTree();

        btnImzala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN is read when the button is pressed, so text typed after the popup opened
                // is used. SignFileTask also relies on the row currently selected in the adapter.
                new SignFileTask(txt_sifre.getText().toString()).execute();
            }
        });

        alertDialog.show();
    }

    void loadCertTree() {
        // Runs asynchronously. The certificates appear once the task posts to handler.
        new LoadCertificatesTask(this).execute();
    }

    void initCertTreeView(ListView listCert) {
        // Single-choice mode lets only one certificate row be checked at a time, which matches
        // SignFileTask taking a single selection from the adapter.
        listCert.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        certListAdapter = new CertListAdapter(this);
        listCert.setAdapter(certListAdapter);
    }

    //region ---- UI handlers

    void showMessage(String title, String message) {
        // Plain alert with one button that only closes it. It is used for certificate-loading and
        // signing errors.
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Tamam", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    void showMessageAndReload(String title, String message) {
        // Shown after a successful signing. Its three outcomes decide whether the screen restarts
        // for another signature or closes along with the card session.
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yeni İmza", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int s) {
                        // finish followed by startActivity(getIntent()) recreates the screen with
                        // the same launch extras, so speechIslemNo is passed again and the new
                        // screen repeats that search.
                        finish();
                        startActivity(getIntent());
                    }
                })
                .setNegativeButton("Çıkış", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int s) {
                        // Both exit and cancel close the card session before finishing. The
                        // restart button does not call closeSmartCard; onDestroy closes the
                        // session in that case.
                        closeSmartCard();
                        finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeSmartCard();
                finish();
            }
        })

                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    private void closeSmartCard() {
        // Logout and session close are wrapped separately, so closeSession is still tried when
        // logout throws, including when the card object was never created.
        try {
            mAPDUSmartCard.logout();
        } catch (Throwable ex2) {
        }
        try {
            mAPDUSmartCard.closeSession();
        } catch (Throwable ex2) {
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the same two-step close as closeSmartCard but skips it when no card was ever
        // opened. It prints only the close failure.
        if (mAPDUSmartCard != null) {
            try {
                mAPDUSmartCard.logout();
            } catch (Exception ex) {
            }
            try {
                mAPDUSmartCard.closeSession();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        super.onDestroy();
    }
    //endregion

    public void loadLicense(){
        // Hands the raw license resource to LicenseUtil before the certificate popup opens.
        // medulaGonder calls it right before ShowPopupCertList. A failure is only printed, and the
        // popup still opens.
        try {
            InputStream in = getResources().openRawResource(R.raw.lisans);
            LicenseUtil.setLicenseXml(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region ---- load certificates

    private class LoadCertificatesTask extends AsyncTask<CardTerminal, Void, Exception> {
        /**
         * Finds the USB smart-card reader, opens a session on the first terminal and adds each
         * signature certificate to certListAdapter. SignFileTask also calls its doInBackground
         * directly to reopen the session, so that method must not depend on onPreExecute having
         * run.
         */
        private ProgressDialog progress;

        Activity callerActivity;

        public LoadCertificatesTask(Activity callerActivity) {
            this.callerActivity = callerActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ReceteListesiActivity.this);
            progress.setMessage("Sertifikalar yükleniyor.\n Lütfen bekleyiniz...");
            progress.show();
        }

        @Override
        protected Exception doInBackground(CardTerminal... params) {
            Exception ex = null;
            // The permission intent is passed to whichever terminal handler is built below, for
            // the USB permission request.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(callerActivity, 0, new Intent("tr.gov.norverix.bilgem.esya.android.signexample.USB_PERMISSION"), 0);
            try {
                boolean isACSDevice = false;
                UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
                // Any attached USB device whose manufacturer name contains ACS, in any letter
                // case, selects the ACS handler and transmitter; otherwise the CCID classes are
                // used. Devices with no manufacturer name are skipped.
                Iterator<UsbDevice> deviceIterator = manager.getDeviceList().values().iterator();

                while (deviceIterator.hasNext()) {
                    UsbDevice device = deviceIterator.next();
                    if (device != null && device.getManufacturerName() != null) {
                        if (device.getManufacturerName().toUpperCase().contains("ACS")) {
                            isACSDevice = true;
                            break;
                        }
                    }
                }

                TerminalHandler terminalHandler;
                if (isACSDevice) {
                    terminalHandler = new ACSTerminalHandler(callerActivity, mPermissionIntent);
                } else {
                    terminalHandler = new SCDTerminalHandler(callerActivity, mPermissionIntent);
                }

                // Secure messaging is turned off before the terminals are listed and the session
                // is opened, so the setting applies to both calls.
                mAPDUSmartCard = new APDUSmartCard(terminalHandler);

                mAPDUSmartCard.setDisableSecureMessaging(true);

                CardTerminal[] terminals = mAPDUSmartCard.getTerminalList();


                // With no reader attached the task ends with this exception, which onPostExecute
                // shows in an error dialog.
                if (terminals.length == 0) {
                    throw new Exception("Bağlı terminal sayısı 0");
                }

                //select first terminal
                CardTerminal mobileTerminal = terminals[0];

                // The transmitter type must match the terminal handler chosen above: the ACS
                // transmitter casts the first terminal to ACSCardTerminal, which the ACS handler
                // is expected to supply.
                ICommandTransmitter androidTransmitter = null;

                if (isACSDevice) {
                    try {
                        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                        Reader acsReader = new Reader(usbManager);
                        androidTransmitter = new ACSCommandTransmitter(acsReader, (ACSCardTerminal) mobileTerminal, usbManager, ReceteListesiActivity.this);
                    } catch (Exception e) {
                    }
                } else {
                    USBReader reader = new USBReader(ReceteListesiActivity.this);
                    androidTransmitter = new SCDCommandTransmitter(reader, ReceteListesiActivity.this);
                }

                // The session is opened before the certificates are read, because
                // getSignatureCertificates talks to the card.
                mAPDUSmartCard.openSession(androidTransmitter);

                String cardTerminalName = mobileTerminal.getName();

                // Each raw certificate is wrapped and added together with its terminal. The
                // adapter is changed off the UI thread and the view is refreshed only through the
                // handler message that follows.
                for (byte[] bytes : mAPDUSmartCard.getSignatureCertificates()) {
                    ECertificate eCertificate = new ECertificate(bytes);
                    certListAdapter.addItem(mobileTerminal, eCertificate);
                }

                handler.sendEmptyMessage(1);

                try {
                    // The two-second pause keeps the progress dialog open after the refresh has
                    // been posted. An interrupt only cuts the pause short.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception excpt) {
                Log.e("hata sertifika: ", "Sertifikalar alınırken hata oluştu.", excpt);
                ex = excpt;
            }
            // Returns null on success. Any exception from the steps above is returned so
            // onPostExecute, or SignFileTask when it calls this directly, can report it.
            return ex;
        }

        @Override
        protected void onPostExecute(Exception ex) {
            // Runs only for normal execution. When SignFileTask calls doInBackground directly,
            // neither this nor onPreExecute runs, and the error is rethrown there instead.
            progress.dismiss();
            if (ex != null) {
                showMessage("Hata", ex.toString());
            }
        }
    }
    //endregion

    public class SignFileTask extends AsyncTask<Void, Void, Void> {
        /**
         * Writes the downloaded XML to a file, logs in to the card with the given PIN, signs the
         * file with the selected certificate and stores the encoded result in imzaliXml. Every
         * failure goes through handleException into hata, which onPostExecute checks.
         */
        private ProgressDialog progress;
        String txtPassword;

        public SignFileTask(String txtPassword) {
            this.txtPassword = txtPassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ReceteListesiActivity.this);
            progress.setMessage("İmzalama işlemi yapılıyor.\n Lütfen Bekleyiniz...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sets the default locale for the whole process, not only for this task, along
                // with the locale of the signing library's messages.
                Locale locale = new Locale("tr", "TR");
                Locale.setDefault(locale);
                I18nSettings.setLocale(locale);

                String outpath = "";

                // Second-resolution timestamp: two signings within the same second share a file
                // name, and FileWriter overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                File directory = getApplicationContext().getFilesDir();
                String xmlName = "XML_" + timeStamp + ".xml";
                File inFile = new File(directory + "/" + xmlName);

                if (!inFile.exists())
                    inFile.createNewFile();

                // The XML is written with FileWriter's default charset. The signature covers the
                // bytes of this file, not the string in memory.
                FileWriter fw = new FileWriter(inFile);
                fw.append(medulaXMLString);
                fw.flush();
                fw.close();


                outpath = inFile.getAbsolutePath();
                String txtParola = txtPassword;

                // An empty PIN shows a toast and throws, so handleException sets hata and
                // onPostExecute also shows an error dialog with the same text.
                if (txtParola.isEmpty())
                {
                    // Toasts must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Parola giriniz", Toast.LENGTH_LONG).show();
                        }
                    });
                    throw new Exception("Parola giriniz");
                }

                // If no session is active, the loading task's body runs synchronously on this
                // worker thread without a progress dialog. The certificates it finds are added to
                // the adapter again, and its error aborts signing.
                if (!mAPDUSmartCard.isSessionActive()) {
                    Exception loadError = new LoadCertificatesTask(ReceteListesiActivity.this).doInBackground();
                    if (loadError != null) throw loadError;
                }
                // Login must come before getSigner, because the private-key operations need the
                // card authenticated with this PIN.
                mAPDUSmartCard.login(txtParola);


                // The adapter's selection is treated as a pair whose second element is the
                // certificate. This line fails if no row is selected, and that failure ends up in
                // hata.
                ECertificate cert = (ECertificate) certListAdapter.getSelection().second;
                // The signer uses RSA with SHA-1 and the key that matches the chosen certificate
                // on the card.
                BaseSigner baseSigner = mAPDUSmartCard.getSigner(cert.asX509Certificate(), Algorithms.SIGNATURE_RSA_SHA1);
                BaseSignedData signedData = new BaseSignedData();
                SignableFile sFile = new SignableFile(new File(outpath));

                signedData.addContent(sFile);
                List<IAttribute> signedAttrs = new ArrayList<>();
                signedAttrs.add(new SigningTimeAttr(Calendar.getInstance()));
                HashMap<String, Object> signerParams = new HashMap<>();

                // Certificate validation before signing is switched off, so no validation lookup
                // takes place. A BES signature is produced with a signing-time attribute set to
                // the current time.
                signerParams.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false);
                signedData.addSigner(ESignatureType.TYPE_BES, cert, baseSigner, signedAttrs, signerParams);
                byte[] encoded = signedData.getEncoded();

                // ISO-8859-1 maps each byte to one char and back, so the signature is sent unchanged
                imzaliXml = new String(encoded, "ISO-8859-1");


            } catch (Throwable t) {
                handleException(t);
            }
            return null;
        }

        private void handleException(Throwable t) {
            try {
                // Stores the error text for onPostExecute. The printed stack trace is used only
                // when toString gives null or empty text, and failures while formatting are
                // ignored so this handler cannot throw.
                hata = t.toString();

                if (hata == null || hata.isEmpty()) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    hata = sw.toString();
                }
            } catch (Throwable t2) {
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                progress.dismiss();
                // hata is reset after being shown, so the next attempt starts clean. On success
                // the upload starts and the result dialog appears at the same time, without
                // waiting for the upload.
                if (hata != null) {
                    showMessage("Hata", hata);
                    hata = null;
                } else {
                    /*Medula Dosya Gönder*/
                    new medulaDosyaGonder(imzaliXml).execute();
                    showMessageAndReload("işlem başarılı", "İmzalama işlemi başarılı.");
                }
            } catch (Throwable t) {
            }
        }

    }

    private class medulaDosyaGonder extends AsyncTask<String, Void, String> {

        /**
         * Uploads the signed data as the request body. On success it leaves the screen; on failure
         * it shows the error in a Snackbar. The upload URL comes from medulaDosyaUrl with fixed
         * arguments.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);
        String dosya;

        public medulaDosyaGonder(String dosya) {
            this.dosya = dosya;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String DataUrl = "";

            // Missing server settings leave DataUrl empty. new URL("") then throws, so this case
            // is reported through the catch block.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + medulaDosyaUrl("aa", "bb", "id");
            }

            String returnStr = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(DataUrl);
                URLConnection connection = url.openConnection();

                String line;
                JSONObject param = new JSONObject();
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                CookieManager manager = new CookieManager();
                //read cookie
                String cookie = ReceteListesiActivity.this.cookie;


                // Stored cookies are separated by "//" and the first cookie parsed from each piece
                // is kept. For example "a=1//b=2" becomes the request header "a=1;b=2", and an
                // empty or null string sends no Cookie header.
                if (cookie != null && cookie.length() > 0) {
                    String[] cookies = cookie.split("//");
                    if (cookies != null) {
                        for (String c : cookies) {
                            manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                        }
                        if (manager.getCookieStore().getCookies().size() > 0)
                            connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }
                //End of reading cookie

                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "ISO-8859-1"));
                // Encoding with ISO-8859-1 turns each char of imzaliXml back into the byte it was
                // decoded from, so the server receives the signature bytes unchanged.
                writer.write(dosya);
                writer.flush();
                // The response is read as UTF-8 only so the request completes. Its text is not
                // returned; returnStr stays null on success.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();

                // Yukarıdaki satırlarda hata yoksa sunucudan dönen cevabı satır satır okur.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
            } catch (Exception e) {
                // Both streams are handed to Utils.baglantiKapat in finally, whether or not the
                // request failed.
                errorException = e;
                returnStr = "Exception: "+e.getMessage();
            } finally {
                Utils.baglantiKapat(writer, reader, null);
            }

            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Success calls onBackPressed, which in this class already finishes, and then finish
            // again. Both close the screen.
            if (errorException == null) {
                ReceteListesiActivity.this.onBackPressed();
                ReceteListesiActivity.this.finish();
            } else {
                Snackbar.make(aramaLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
        }
    }

    private class medulaGiris extends AsyncTask<Void, Void, Void> {

        /**
         * Logs in to the remote service with the entered name and password and, on success, starts
         * medulaGonder. Its cookies come from the sCookie preference rather than the inherited
         * cookie field.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);
        String kAdi;
        String sifre;

        public medulaGiris(String kAdi, String sifre) {
            this.kAdi = kAdi;
            this.sifre = sifre;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The cookie source differs from the other tasks. A missing preference gives "", which
            // skips the cookie loop and the header.
            String s = prefs.getString("sCookie", "");
            String DataUrl = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + medulaGirisUrl(kAdi, sifre);
            }

            // Missing server settings are reported through an exception that only carries the
            // message. onPostExecute shows that message.
            if (DataUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                JSONObject object = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(DataUrl);
                    URLConnection connection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    if (s.length() > 0) {
                        String[] cookies = s.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    object = new JSONObject(buffer.toString());
                    //control exception situation
                    if (object.has("exception")) {
                        // A JSON body with an exception key counts as a failed login and its
                        // message is shown. Otherwise a missing success key makes getString throw,
                        // which the catch also treats as a failure.
                        JSONObject exceptionObject = object.getJSONObject("exception");
                        String exMsg = exceptionObject.get("message").toString();
                        errorException = new ConcurrentModificationException(exMsg);
                    } else {
                        //connection is successful
                        String success = object.getString("success");
                    }

                } catch (Exception e) {
                    // Any network or JSON failure is stored. onPostExecute then shows the error
                    // Snackbar and does not move on to medulaGonder.
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a clean login continues the chain. The progress dialog is dismissed after the
            // next task has already shown its own dialog.
            if (errorException == null) {
                new medulaGonder().execute();
            } else {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    private class medulaGonder extends AsyncTask<Void, Void, Void> {

        /**
         * Downloads the document to be signed from medulaGonderUrl(receteIdMedula) and stores the
         * raw body in medulaXMLString. On success it loads the license and opens the certificate
         * popup.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);

        public medulaGonder() {
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String DataUrl = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + medulaGonderUrl(receteIdMedula);
            }

            if (DataUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                JSONObject object = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(DataUrl);
                    URLConnection connection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    // Unlike medulaDosyaGonder, this does not check cookie for null before its
                    // length. It uses the same "//" split and ";" join.
                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }

                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // Lines are joined without separators because readLine drops line endings.
                    // SignFileTask signs exactly this joined text.
                    medulaXMLString = buffer.toString();
                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Only a successful download opens the certificate popup, so SignFileTask never runs
            // with a failed or empty download from this task.
            if (errorException == null) {
                //.....sertifika.....
                ReceteListesiActivity.this.loadLicense();
                ShowPopupCertList();

            } else {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }


    /**
     * Each path is appended to the inherited UrlHead. Only doktorUrl and serviceUrl are followed
     * by a separate filter string.
     */
    public abstract String birimUrl();

    public abstract String birimFilter();

    public abstract String doktorUrl();

    public abstract String doktorFilter();

    /**
     * ReceteListesiGetirAsync passes the stored orgAdi preference here, with "" when it is
     * missing.
     */
    public abstract String serviceUrl(String islemNo);

    /**
     * The search passes the doctor id as filtre and the unit id as polId. For example, unit "12"
     * with the doctor filter closed gives filtre "-1" and polId "12".
     */
    public abstract String serviceFilter(String islemNo, String filtre, String tarihBaslangic, String tarihBitis, String polId, Long orgId);

    public abstract String medulaGirisUrl(String kadi, String sifre);

    public abstract String medulaGonderUrl(String receteId);

    public abstract String medulaDosyaUrl(String kAdi, String sifre, String dosya);

    protected class birimGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Loads the units into birimList and birimDizi, fills the unit spinner and restores the
         * saved selection. It runs once from onCreate.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Birimler yükleniyor..."); // sets the message to be displayed
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both lists are replaced before the request, so after a failure they stay empty
            // instead of keeping older entries.
            birimList = new ArrayList<>();
            birimDizi = new ArrayList<>();

            String DataUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + birimUrl();
            }

            if (DataUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                JSONArray data = null;
                BufferedReader reader = null;
                try {

                    URL url = new URL(DataUrl);
                    URLConnection connection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    //read cookie
                    String cookie = ReceteListesiActivity.this.cookie;

                    // No null check here, so a null inherited cookie string fails on length and is
                    // reported as a load error.
                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    //End of reading cookie
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // The units are expected as an array under data. Each id is parsed as a long,
                    // so a non-numeric id aborts the whole list.
                    JSONObject object = new JSONObject(buffer.toString());
                    data = object.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object_1 = data.getJSONObject(i);

                        String kisaAdi = objStrNullControl(object_1, "kisaAdi");

                        // The unit object gets the id, name and short name. Its label is added to
                        // birimDizi at the same index, which keeps the two lists aligned.
                        Organizasyon org = new Organizasyon(Long.parseLong(object_1.get("id").toString()), objStrNullControl(object_1, "adi"), kisaAdi);

                        birimList.add(org);
                        birimDizi.add(object_1.get("adi").toString());
                    }

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // The spinner adapter wraps birimDizi directly, so the label order matches the
                // birimList order used in btnArama.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, birimDizi);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnBirimDurumFiltre.setAdapter(dataAdapter);


                // The saved index is validated against birimList. For example, a stored "7" with
                // five units throws IndexOutOfBoundsException and selects the first unit. A
                // non-numeric value is not caught here.
                String polBirimIDstring = prefs.getString("polBirimID", "0");
                try {
                    int integer = Integer.parseInt(polBirimIDstring);
                    Organizasyon org = birimList.get(integer);
                    spnBirimDurumFiltre.setSelection(integer);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnBirimDurumFiltre.setSelection(0);
                }

            } else {
                Snackbar.make(swipeRefreshLayout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();

        }
    }

    protected class doktorGetir extends AsyncTask<Void, Void, Void> {
        /**
         * Loads the doctor list into birimList2 and birimDizi2 and fills the doctor spinner,
         * restoring the index saved as polBirimID2. It runs each time the doctor filter is opened.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Doktorlar yükleniyor..."); // sets the message to be displayed
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            birimList2 = new ArrayList<>();
            birimDizi2 = new ArrayList<>();

            String DataUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + doktorUrl();
            }

            if (DataUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                JSONArray data = null;
                BufferedReader reader = null;
                try {

                    // Unlike the unit request, the doctor path is followed by doktorFilter's query
                    // string.
                    URL url = new URL(DataUrl + doktorFilter());
                    URLConnection connection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    //read cookie
                    String cookie = ReceteListesiActivity.this.cookie;

                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    //End of reading cookie
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject object = new JSONObject(buffer.toString());
                    data = object.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object_1 = data.getJSONObject(i);

                        // The doctor's display name comes from the nested kimlik object and is
                        // used as both name fields. The id comes from the outer object and must
                        // parse as a long.
                        JSONObject kimlik = objObjNullControl(object_1, "kimlik");
                        String value = objStrNullControl(kimlik, "adiSoyadi");
                        String id = objStrNullControl(object_1, "id");
                        Organizasyon org = new Organizasyon(Long.parseLong(id), value, value);
                        birimList2.add(org);
                        birimDizi2.add(value);
                    }

                } catch (Exception e) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = e;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_spinner, birimDizi2);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDoktorDurumFiltre.setAdapter(dataAdapter);


                // Same fallback as the unit spinner: a saved index past the end of birimList2
                // selects the first doctor.
                String polBirimIDstring2 = prefs.getString("polBirimID2", "0");
                try {
                    int w = Integer.parseInt(polBirimIDstring2);
                    Organizasyon org2 = birimList2.get(w);
                    spnDoktorDurumFiltre.setSelection(w);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnDoktorDurumFiltre.setSelection(0);
                }

            } else {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();

        }
    }

    private class ReceteListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Runs one search with the given date, unit, doctor and number filters and replaces
         * hastaList with the result, which feeds ReceteAdapter. Every parameter is passed as text
         * exactly as the caller built it.
         */
        final ProgressDialog progress = new ProgressDialog(ReceteListesiActivity.this);
        String tarih1;
        String tarih2;
        String birimId;
        String birimId2;
        String vakaTuru;
        String islemNum;

        public ReceteListesiGetirAsync(String t1, String t2, String birim, String birim2, String islemNum) {
            this.tarih1 = t1;
            this.tarih2 = t2;
            this.birimId = birim;
            this.birimId2 = birim2;

            this.islemNum = islemNum;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor..."); // sets the message to be displayed
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The list is replaced before the request, so a failed search leaves it empty.
            // onResume then stops repeating the search.
            hastaList = new ArrayList<>();
            String orgAd = prefs.getString("orgAdi", "");
            String DataUrl = "";
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                DataUrl = UrlHead + serviceUrl(orgAd);
            }

            if (DataUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {

                BufferedReader reader = null;
                JSONArray data = null;
                try {
                    // Path plus filter query. The order of the serviceFilter arguments sends the
                    // doctor id in the filtre slot and the unit id in the polId slot.
                    URL url = new URL(DataUrl + serviceFilter(islemNum, birimId2, tarih1, tarih2, birimId, orgId));

                    URLConnection connection = url.openConnection();
                    CookieManager manager = new CookieManager();
                    //read cookie
                    String cookie = ReceteListesiActivity.this.cookie;

                    if (cookie.length() > 0) {
                        String[] cookies = cookie.split("//");
                        if (cookies != null) {
                            for (String c : cookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                            }
                        }
                    }
                    //End of reading cookie
                    if (!manager.getCookieStore().getCookies().isEmpty()) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject object = new JSONObject(buffer.toString());
                    // A server-side error object is turned into the error message and no list rows
                    // are read. A body with neither exception nor data throws and is caught below.
                    if (object.has("exception")) {
                        JSONObject exceptionObject = object.getJSONObject("exception");
                        String exMsg = exceptionObject.get("message").toString();
                        errorException = new ConcurrentModificationException(exMsg);
                    } else {
                        data = object.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object_1 = data.getJSONObject(i);

                            String adSoyad = objStrNullControl(object_1, "adSoyad");
                            String birim = objStrNullControl(object_1, "birim");
                            String hastaSinif = objStrNullControl(object_1, "hastaSinif");
                            String personelAdi = objStrNullControl(object_1, "personelAdi");
                            String receteTarihi = objStrNullControl(object_1, "receteTarihi");
                            String id = objStrNullControl(object_1, "id");
                            String receteTuru = objStrNullControl(object_1, "receteTuru");
                            String receteAltTuru = objStrNullControl(object_1, "receteAltTuru");
                            // Records without an onay key get "-1". A record whose id is not
                            // numeric aborts the whole result through the catch.
                            String onay = object_1.has("onay") ? objStrNullControl(object_1, "onay") : "-1";


                            ReceteItem item = new ReceteItem(Long.parseLong(id), adSoyad, receteTarihi, personelAdi, hastaSinif, receteTuru, receteAltTuru, birim, onay);

                            hastaList.add(item);
                        }
                    }
                } catch (Exception mEx) {
                    Snackbar.make(swipeRefreshLayout, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                    errorException = mEx;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // An empty result hides the list and shows a toast. The previous adapter stays
                // attached but hidden.
                if (hastaList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    Toast.makeText(ReceteListesiActivity.this, "Reçete Bulunamadı!", Toast.LENGTH_LONG).show();


                } else {
                    listView.setVisibility(View.VISIBLE);
                    islemNo.setText("");
                    listAdapter = new ReceteAdapter(getApplicationContext(), hastaList);

                    listView.setAdapter(listAdapter);
                }
                // Flushes any pending preference edits. Nothing is put into the editor on this
                // path.
                editor.commit();
            } else {
                Snackbar.make(swipeRefreshLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReceteListesiActivity.this.onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed already finishes an activity with no back stack of its own, so the
        // extra finish only makes sure the screen closes. The tasks' Geri Dön actions rely on
        // this.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu provides the item that toggles the search panel, handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_panel_goster_gizle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menuitemtariharama && listView.getVisibility() == View.VISIBLE) {
            if (aramaLayout.getVisibility() == View.GONE) {
                final Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                animSlideUp.setDuration(500);
                aramaLayout.startAnimation(animSlideUp);
                aramaLayout.setVisibility(View.VISIBLE);
            } else if (aramaLayout.getVisibility() == View.VISIBLE) {
                final Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                animSlideUp.setDuration(500);
                aramaLayout.startAnimation(animSlideUp);
                // The panel is set to GONE 300 ms into the 500 ms fade-out, so it disappears
                // before the animation finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aramaLayout.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // If a previous search returned rows, returning to the screen repeats the search with the
        // current field values. On the first resume the list is still empty, so nothing runs.
        if (!hastaList.isEmpty()) btnAra.callOnClick();

        super.onResume();

    }
}
