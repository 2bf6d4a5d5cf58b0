/*
 * Shows one past prescription fetched from the HBYS server and lets the user delete it or, when it
 * has no e-prescription number yet, sign it with a smart-card certificate and send it on. Loading
 * starts in onCreate with GecmisReceteDetayGetirAsync, which fills the header texts and the
 * diagnosis and drug lists. Signing is a chain of background tasks, each started from the previous
 * one's onPostExecute: medulaGiris, then medulaGonder (which fetches the XML to sign), then the
 * certificate popup with LoadCertificatesTask, then SignFileTask, then medulaDosyaGonder. The
 * tasks share activity fields for their results and errors: errorException, hata, medulaXMLString,
 * imzaliXml, receteNo and mAPDUSmartCard. Subclasses supply every server path through the abstract
 * URL methods, which are appended to the inherited UrlHead.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.Activity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acs.smartcard.Reader;
import com.dorrimex.fonethbysweb.Adapters.HastaTaniAdapter;
import com.dorrimex.fonethbysweb.Adapters.IlacAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.HastaTani;
import com.dorrimex.fonethbysweb.Model.Ilac;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.eImza.CertListAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.scdroid.ccid.USBReader;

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
import java.io.Writer;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * Abstract so that subclasses provide the server paths, while this class runs the HTTP calls, the
 * JSON parsing, the smart-card signing and the screen updates.
 */
public abstract class GecmisReceteDetayActivity extends RootAppCombatActivity {

    /**
     * Prescription id taken from the "receteId" intent extra in onCreate; it is the key for the
     * detail fetch, the XML fetch, the signed-file upload and the delete request.
     */
    private String receteId;

    @BindView(R.id.expandableLayout1)
    ExpandableRelativeLayout expandableLayout1;

    @BindView(R.id.expandableLayoutKons)
    ExpandableRelativeLayout expandableLayoutKons;

    @BindView(R.id.expandableLayoutKonsDiger)
    ExpandableRelativeLayout expandableLayoutKonsDiger;

    @BindView(R.id.txtExpandle)
    TextView txtExpandleButton;

    @BindView(R.id.txtExpandleKons)
    TextView txtExpandleButtonKons;

    @BindView(R.id.txtExpandleKonsDiger)
    TextView txtExpandleButtonKonsDiger;

    @BindView(R.id.txtReceteKodu)
    TextView txtReceteKodu;

    @BindView(R.id.txtReceteTarihi)
    TextView txtReceteTarihi;

    @BindView(R.id.txtReceteTuru)
    TextView txtReceteTuru;

    @BindView(R.id.txtReceteAltTuru)
    TextView txtReceteAltTuru;

    @BindView(R.id.txtRecetePersonel)
    TextView txtRecetePersonel;

    @BindView(R.id.txtMedulaKodu)
    TextView txtMedulaKodu;

    @BindView(R.id.recycler_viewIlac)
    RecyclerView recycler_viewIlac;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_eimza)
    TextView btn_eimza;

    @BindView(R.id.lay_detay)
    RelativeLayout lay_detay;


    /**
     * Rebuilt from scratch by each run of GecmisReceteDetayGetirAsync and handed to IlacAdapter in
     * its onPostExecute.
     */
    private List<Ilac> ilacList;
    /**
     * Rebuilt by each detail fetch, one HastaTani per entry of "receteTaniList", and shown through
     * HastaTaniAdapter.
     */
    private List<HastaTani> taniList;

    /**
     * Error slot shared by every HTTP task: each one clears it in onPreExecute, sets it on a
     * failure or a server-side "exception", and its onPostExecute picks the success or error
     * branch by checking it for null.
     */
    Exception errorException = null;

    /**
     * Opened in onCreate on the "fonetHbys" file; it holds the stored cookie "sCookie" and the
     * remembered Medula login, and editor writes the login back.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    // Refreshes the certificate list once the background task has filled it
    private Handler handler = new Handler() {
        // Reached by the sendEmptyMessage(1) in LoadCertificatesTask; the message is queued after
        // the posted addItem runnables, so the list refreshes once all certificates have been
        // added.
        @Override
        public void handleMessage(Message msg) {
            certListAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    /**
     * Created in initCertTreeView for the certificate popup; filled on the main thread by
     * LoadCertificatesTask, and its current selection supplies the certificate that SignFileTask
     * signs with.
     */
    CertListAdapter certListAdapter;
    /**
     * Signed bytes from SignFileTask, held as an ISO-8859-1 string and passed to medulaDosyaGonder
     * as the POST body.
     */
    String imzaliXml;
    /**
     * Signing error text set by SignFileTask.handleException; a non-null value makes its
     * onPostExecute show the error instead of uploading, and it is then reset to null.
     */
    String hata;

    ListView certTreeList;
    /**
     * Prescription number returned by the server after a successful upload; cleared in onCreate
     * and at the start of each upload, and shown in the success message.
     */
    String receteNo;
    String receteIdMedula;

    /**
     * Medula user name and password copied from the login popup; medulaDosyaGonder reads them
     * again later to build its URL.
     */
    String medula_kAdi;
    String medula_Sifre;
    /**
     * Raw response body of medulaGonder, kept as unparsed text; SignFileTask writes it to a file
     * and signs that file.
     */
    String medulaXMLString = "";

    /**
     * Card session object created by LoadCertificatesTask, logged in by SignFileTask, and logged
     * out and closed by closeSmartCard and onDestroy.
     */
    APDUSmartCard mAPDUSmartCard;
    TerminalHandler mTerminalHandler;

    /**
     * Binds the views, sets up the action bar with a back arrow, reads the prescription id and
     * starts the detail download; the screen's texts and lists stay empty until that task
     * finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gecmis_recete_detay);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.ReçeteDetayı));
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent getIntent = getIntent();
        // A missing extra leaves receteId null, and that value then goes into every URL builder.
        receteId = getIntent.getStringExtra("receteId");

        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        editor = prefs.edit();

        receteNo = "";

        // Only the two consultation sections are collapsed here; expandableLayout1 keeps the state
        // given by the layout.
        expandableLayoutKons.collapse();
        expandableLayoutKonsDiger.collapse();

        GecmisReceteDetayGetirAsync asyncTaskGetirme = new GecmisReceteDetayGetirAsync(receteId);
        asyncTaskGetirme.execute();


    }

    /**
     * Entry point of the signing flow; it only opens the Medula login popup, and everything after
     * that is driven by the task chain.
     */
    void btn_eimza() {
        ShowPopupMedula();
    }

    /**
     * Builds the Medula login dialog, fills it from preferences when "remember me" was saved, and
     * on the login button stores the entered values in fields, starts medulaGiris and saves or
     * clears the remember flag.
     */
    public void ShowPopupMedula() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_medula_giris, null);
        dialogBuilder.setView(dialogView);

        AlertDialog dialog = dialogBuilder.create();

        Button btn_giris = dialogView.findViewById(R.id.btn_medula_giris);
        EditText medula_KAdi = dialogView.findViewById(R.id.medula_KAdi);
        EditText medula_sifre = dialogView.findViewById(R.id.medula_sifre);
        CheckBox ch_beni_hatirla = dialogView.findViewById(R.id.ch_beni_hatirla);
        CheckBox ch_otomatikGonder = dialogView.findViewById(R.id.ch_otomatikGonder);
        ImageView img_exit = dialogView.findViewById(R.id.img_exit);
        // Defaults to false, so on first use both fields start empty and the checkbox starts
        // unchecked.
        boolean beniHatirla = prefs.getBoolean("beniHatirla_medula", false);

        if (beniHatirla) {
            medula_KAdi.setText(prefs.getString("medula_kadi", ""));
            medula_sifre.setText(prefs.getString("medula_sifre", ""));
            ch_beni_hatirla.setChecked(true);
        }


        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Kept in fields because medulaDosyaGonder needs the same credentials at the end
                // of the chain, long after this dialog is gone.
                medula_kAdi = medula_KAdi.getText().toString();
                medula_Sifre = medula_sifre.getText().toString();

                medulaGiris mg = new GecmisReceteDetayActivity.medulaGiris(medula_KAdi.getText().toString(), medula_sifre.getText().toString());
                mg.execute();

                // When the box is unchecked only the flag is cleared; the name and password stored
                // earlier stay in preferences, but they are no longer loaded into the popup.
                if (ch_beni_hatirla.isChecked()) {
                    editor.putBoolean("beniHatirla_medula", true);
                    editor.putString("medula_kadi", medula_KAdi.getText().toString());
                    editor.putString("medula_sifre", medula_sifre.getText().toString());
                } else {
                    editor.putBoolean("beniHatirla_medula", false);
                }
                // commit writes the preferences synchronously on the main thread, so the values
                // are on disk before the click handler returns.
                editor.commit();

            }
        });

        dialog.show();
    }

    /**
     * Opens the certificate popup; it wires the list to a fresh adapter before loading so the
     * loader's addItem calls land in the adapter this list shows. Sign checks only that a password
     * was typed and then starts SignFileTask.
     */
    public void ShowPopupCertList() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_medula_sertifika, null);
        dialogBuilder.setView(dialogView);

        AlertDialog dialog = dialogBuilder.create();

        ListView lstCert = dialogView.findViewById(R.id.lstCert);
        EditText txtPassword = dialogView.findViewById(R.id.txtPassword);
        Button btnSign = dialogView.findViewById(R.id.btnSign);

        initCertTreeView(lstCert);
        loadCertTree();

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtPassword.getText().toString().equals("")) {
                    showMessage("uyarı", "lütfen parola giriniz.");
                } else {
                    new SignFileTask(txtPassword.getText().toString()).execute();
                }
            }
        });

        dialog.show();
    }

    /**
     * Runs the card scan as a normal AsyncTask, so it shows its own progress dialog and reports
     * any error in a dialog.
     */
    void loadCertTree() {
        LoadCertificatesTask lct = new LoadCertificatesTask(this);
        lct.execute();
    }

    /**
     * Single-choice mode lets the user mark one certificate; the new adapter replaces any adapter
     * from an earlier popup, so each opening starts with an empty list.
     */
    void initCertTreeView(ListView listView) {

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        certListAdapter = new CertListAdapter(this);

        listView.setAdapter(certListAdapter);

    }

    /**
     * Plain alert with one "Tamam" button that only dismisses it; used for validation, signing and
     * delete messages.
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
     * Used as the end of the signing chain whether it succeeded or failed: confirming or
     * cancelling the dialog closes the card session and leaves the screen.
     */
    void showMessageAndReload(String title, String message) {

        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeSmartCard();
                        finish();
                        onBackPressed();
                    }

                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeSmartCard();
                        finish();
                        onBackPressed();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    /**
     * Subclass supplies the login path for the given Medula user name and password; the task puts
     * UrlHead in front of it.
     */
    public abstract String medulaGirisUrl(String kAdi, String sifre);

    /**
     * First step of the signing chain: a GET to the login path with the stored cookie; when the
     * JSON reply carries no "exception", it starts medulaGonder.
     */
    private class medulaGiris extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(GecmisReceteDetayActivity.this);
        String kAdi;
        String sifre;

        public medulaGiris(String kAdi, String sifre) {
            this.kAdi = kAdi;
            this.sifre = sifre;
        }

        @Override
        protected void onPreExecute() {
            // Cleared here because onPostExecute picks its branch only from this shared field.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            BufferedReader rd = null;
            try {

                // This task reads its cookie from preferences, while medulaGonder,
                // medulaDosyaGonder and ReceteSilAsync use the inherited cookie field.
                String sCookie = prefs.getString("sCookie", "");

                String url = "";
                String path = "";

                // Both inherited settings must be non-empty; otherwise the URL stays "" and the
                // task stops with the "enter HBYS settings" message instead of opening a
                // connection.
                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    path = medulaGirisUrl(kAdi, sifre);
                    url = UrlHead + path;
                }

                if (url.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                    return null;
                }

                // HTTP Get
                URL aURL = new URL(url);

                URLConnection conn = aURL.openConnection();
                CookieManager manager = new CookieManager();

                if (sCookie.length() > 0) {

                    // The stored value holds several cookies joined by "//"; HttpCookie.parse
                    // reads each part and only the first cookie it returns is kept, and a part
                    // that parses to nothing throws and ends in the catch block.
                    String[] cookiparts = sCookie.split("//");
                    if (cookiparts != null) {
                        for (String cookie : cookiparts) {
                            List<HttpCookie> parseResults = HttpCookie.parse(cookie);
                            manager.getCookieStore().add(null, parseResults.get(0));
                        }
                    }
                }


                // The cookie store's entries are joined with ";" into one Cookie header; with no
                // stored cookie the request is sent without one.
                if (!manager.getCookieStore().getCookies().isEmpty())
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));

                // The whole body is read line by line into one string without line breaks and then
                // parsed as a single JSON object.
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer result = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }

                String jsonObject = result.toString();

                // converting json to object
                JSONObject jsonMain = new JSONObject(jsonObject);

                // A server error comes back as an "exception" object whose "message" becomes the
                // shown error text; ConcurrentModificationException only serves to carry that
                // text.
                if (jsonMain.has("exception")) {
                    JSONObject jsonException = jsonMain.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                } else {
                    // Only checks that "success" exists: if the reply has neither key, getString
                    // throws JSONException and the catch block records it as the error.
                    jsonMain.getString("success");
                }

            } catch (Exception ex) {
                Snackbar.make(lay_detay, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {

                if (rd != null) {
                    try {
                        rd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success the XML fetch starts here, so that request is sent only after a login
            // that did not fail.
            if (errorException == null) {

                medulaGonder gonder = new GecmisReceteDetayActivity.medulaGonder();
                gonder.execute();

            } else {

                Snackbar.make(lay_detay, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }


            progress.dismiss();
        }
    }

    /**
     * Subclass supplies the path that returns the prescription's XML for the given id.
     */
    public abstract String medulaGonderUrl(String receteId);

    /**
     * Second step of the chain: downloads the document to sign into medulaXMLString and, on
     * success, loads the signing license and opens the certificate popup.
     */
    private class medulaGonder extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(GecmisReceteDetayActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            BufferedReader rd = null;
            try {

                String url = "";
                String path = "";

                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    path = medulaGonderUrl(receteId);
                    url = UrlHead + path;
                }

                if (url.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                    return null;
                }

                // HTTP Get
                URL aURL = new URL(url);

                URLConnection conn = aURL.openConnection();
                CookieManager manager = new CookieManager();

                // Uses the inherited cookie field split on "//" as in medulaGiris; an empty value
                // sends the request without a Cookie header.
                if (cookie.length() > 0) {

                    String[] cookiparts = cookie.split("//");

                    if (cookiparts != null) {
                        for (String cookie : cookiparts) {
                            List<HttpCookie> parseResults = HttpCookie.parse(cookie);
                            manager.getCookieStore().add(null, parseResults.get(0));
                        }
                    }
                }


                if (!manager.getCookieStore().getCookies().isEmpty())
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));

                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer result = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }

                // The body is stored as-is with no JSON check, so any reply the server sends with
                // a success status becomes the text that is signed.
                medulaXMLString = result.toString();

            } catch (Exception ex) {
                Snackbar.make(lay_detay, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {

                if (rd != null) {
                    try {
                        rd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // The license is loaded before the certificate popup, so it is in place before any
                // signing call.
                loadLicense();
                ShowPopupCertList();
            } else {

                Snackbar.make(lay_detay, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }


            progress.dismiss();
        }
    }

    /**
     * Each step is guarded on its own, so a failed logout still lets the session close; with no
     * card object yet, the NullPointerException is swallowed as well.
     */
    private void closeSmartCard() {
        try {
            mAPDUSmartCard.logout();
        } catch (Throwable e) {
        }
        try {
            mAPDUSmartCard.closeSession();
        } catch (Throwable e) {
        }
    }

    /**
     * Releases the card session when the screen is destroyed; logout and close are tried
     * separately so one failure does not skip the other.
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
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Feeds the raw resource R.raw.lisans to LicenseUtil before any signing; a failure is only
     * printed, and signing may then fail later.
     */
    public void loadLicense() {

        try {
            InputStream license = getResources().openRawResource(R.raw.lisans);
            LicenseUtil.setLicenseXml(license);
            license.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the downloaded XML to a file, opens or reuses the card session, logs in with the
     * typed password, builds a BES signature with the selected certificate and keeps the encoded
     * result in imzaliXml for upload.
     */
    public class SignFileTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progress;
        String txtPassword;

        public SignFileTask(String txtPassword) {
            this.txtPassword = txtPassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(GecmisReceteDetayActivity.this);
            progress.setMessage("İmzalama işlemi yapılıyor.\n Lütfen Bekleyiniz...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Changes the default locale of the whole process as well as the signing library's
                // messages, so later formatting anywhere in the app uses Turkish rules too.
                Locale.setDefault(new Locale("tr", "TR"));
                I18nSettings.setLocale(new Locale("tr", "TR"));

                // The file name comes from the current time down to the second, so two signings in
                // the same second write to the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                String name = "XML_" + timeStamp + ".xml";

                File directory = getApplicationContext().getFilesDir();

                File file = new File(directory + "/" + name);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // FileWriter truncates the file, so any earlier content is replaced by the current
                // medulaXMLString.
                FileWriter out = new FileWriter(file);
                out.append(medulaXMLString);
                out.flush();
                out.close();

                String filePath = file.getAbsolutePath();

                String password = txtPassword;
                // An empty password is turned into an exception and ends up in hata like any other
                // signing error.
                if (password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Parola giriniz", Toast.LENGTH_LONG).show();
                    throw new Exception("Parola giriniz");
                }

                // When no usable session exists, the loader's doInBackground runs right here on
                // this task's thread, so its progress dialog and onPostExecute are skipped and its
                // returned error is rethrown.
                if (mAPDUSmartCard == null || !mAPDUSmartCard.isSessionActive()) {
                    Exception loadError = new LoadCertificatesTask(GecmisReceteDetayActivity.this).doInBackground();
                    if (loadError != null) throw loadError;
                }
                mAPDUSmartCard.login(password);

                // Takes the certificate half of the adapter's selected pair; the list entries were
                // added as terminal and certificate pairs by LoadCertificatesTask.
                ECertificate cert = certListAdapter.getSelection().second;
                // The card makes an RSA-SHA1 signer bound to this certificate's key; the private
                // key stays on the card.
                BaseSigner signer = mAPDUSmartCard.getSigner(cert.asX509Certificate(), Algorithms.SIGNATURE_RSA_SHA1);

                BaseSignedData bs = new BaseSignedData();
                SignableFile sf = new SignableFile(new File(filePath));

                bs.addContent(sf);

                List<IAttribute> signedAttrs = new ArrayList<>();
                IAttribute attr = new SigningTimeAttr(Calendar.getInstance());
                signedAttrs.add(attr);

                Map<String, Object> ePars = new HashMap<>();
                // Turns off certificate checking before signing, so an expired or unverifiable
                // certificate does not stop the signature.
                ePars.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false);

                // Adds one BES-type signer whose signed attributes contain only the signing time
                // captured above.
                bs.addSigner(ESignatureType.TYPE_BES, cert, signer, signedAttrs, ePars);
                byte[] encoded = bs.getEncoded();

                // ISO-8859-1 maps each byte to one char and back, so the signature is sent unchanged
                imzaliXml = new String(encoded, "ISO-8859-1");

            } catch (Throwable e) {
                // Any Throwable, including errors from the card library, is turned into text here
                // and shown after the task ends.
                handleException(e);
            }
            return null;
        }

        /**
         * Throwable.toString gives the class name plus message, so in practice the stack-trace
         * fallback runs only when that text is empty; errors inside this handler are ignored.
         */
        private void handleException(Throwable exceptionSource) {
            try {
                hata = exceptionSource.toString();

                if (hata == null || hata.isEmpty()) {
                    Writer writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    exceptionSource.printStackTrace(printWriter);
                    hata = writer.toString();
                }

            } catch (Throwable ignored) {
            }
        }

        /**
         * Picks between the error dialog and the upload from hata; on success imzaliXml goes to
         * medulaDosyaGonder, which runs the last step of the chain.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progress.dismiss();
                if (hata != null) {
                    showMessage("Hata", hata);
                    hata = null;
                } else {

                    medulaDosyaGonder dosyaGonder = new medulaDosyaGonder(imzaliXml);
                    dosyaGonder.execute();

                }

            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Subclass supplies the upload path built from the Medula credentials and the prescription id.
     */
    public abstract String medulaDosyaUrl(String kAdi, String sifre, String receteId);

    /**
     * Last step of the chain: POSTs the signed data and reads the server's result code; a success
     * code yields the prescription number, anything else becomes the error text.
     */
    private class medulaDosyaGonder extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(GecmisReceteDetayActivity.this);
        String dosya;

        public medulaDosyaGonder(String dosya) {
            this.dosya = dosya;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = "";
            String path = "";
            // Cleared first so a failed upload never shows a number from an earlier run.
            receteNo = "";

            // Unlike the other tasks there is no empty-URL check; an empty URL makes new URL
            // throw, and the catch block records that as the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                path = medulaDosyaUrl(medula_kAdi, medula_Sifre, receteId);
                url = UrlHead + path;
            }

            HttpURLConnection con = null;
            BufferedWriter wr = null;
            BufferedReader br = null;
            try {

                URL aURL = new URL(url);

                con = (HttpURLConnection) aURL.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("charset", "utf-8");

                con.setRequestProperty("Content-Type", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager manager = new CookieManager();
                // Cookies are attached only when the inherited cookie field is non-null and
                // non-empty; here the header is set inside that check.
                if (cookie != null && cookie.length() > 0) {
                    String[] cookiparts = cookie.split("//");
                    if (cookiparts != null) {
                        for (String str : cookiparts) {
                            List<HttpCookie> parseResults = HttpCookie.parse(str);
                            manager.getCookieStore().add(null, parseResults.get(0));
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }
                // Written as ISO-8859-1, the same charset used to turn the signature bytes into
                // imzaliXml, so each character goes out as its original byte.
                wr = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "ISO-8859-1"));
                wr.write(this.dosya);
                wr.flush();

                // The reply is read as UTF-8 and must be a JSON object with either "exception" or
                // "data.dvo".
                br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer json = new StringBuffer();

                String tmp;
                while ((tmp = br.readLine()) != null) {
                    json.append(tmp);
                }

                String jsonObject = json.toString();

                // converting json to object
                JSONObject jsonMain = new JSONObject(jsonObject);

                if (jsonMain.has("exception")) {
                    JSONObject jsonException = jsonMain.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                } else {
                    JSONObject data = jsonMain.getJSONObject("data");
                    JSONObject object = data.getJSONObject("dvo");

                    String sonucKodu = object.getString("sonucKodu");
                    String sonucMesaji = object.getString("sonucMesaji");

                    // Only result code "REC_0030" counts as success; the last 7 characters of the
                    // message are taken as the prescription number, so a 40-character message
                    // yields substring(33) to 40. A message shorter than 7 characters throws and
                    // is reported as an error.
                    if (sonucKodu.equals("REC_0030")) {
                        receteNo = sonucMesaji.substring(sonucMesaji.length() - 7);
                    } else {
                        errorException = new ConcurrentModificationException(sonucMesaji);
                    }
                }
            } catch (Exception e) {
                // The returned string is ignored by onPostExecute; only errorException decides
                // what is shown.
                errorException = e;
                return "Exception: " + e.getMessage();
            } finally {
                // The writer, reader and connection are passed together to the shared helper in
                // every outcome.
                Utils.baglantiKapat(wr, br, con);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Both branches end in showMessageAndReload, so after an upload attempt the screen
            // always closes once the dialog is confirmed or cancelled.
            progress.dismiss();
            if (errorException == null) {
                showMessageAndReload("işlem başarılı", "İmzalama işlemi başarılı. Reçete No: " + receteNo);
            } else {
                showMessageAndReload("Hata", errorException.getMessage());
            }
        }
    }

    /**
     * Toggles the first section and then sets the arrow from the resulting state: a down arrow
     * when expanded, an up arrow when collapsed.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
        if (expandableLayout1.isExpanded()) {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Same toggle-and-arrow logic for the consultation section.
     */
    public void expandableButtonKons(View view) {
        expandableLayoutKons.toggle();

        if (expandableLayoutKons.isExpanded()) {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * Same toggle-and-arrow logic for the other-consultation section.
     */
    public void expandableButtonDiger(View view) {
        expandableLayoutKonsDiger.toggle();

        if (expandableLayoutKonsDiger.isExpanded()) {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    //Reçete Getir start
    public abstract String serviceUrl(String receteNo);

    /**
     * Downloads the prescription detail as JSON, keeps the header values in its own fields,
     * rebuilds taniList and ilacList, and on the main thread fills the texts, the two recycler
     * views and the visibility of the e-signature button.
     */
    private class GecmisReceteDetayGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(GecmisReceteDetayActivity.this);

        /**
         * Shadows the activity's receteNo; here it holds the prescription id passed in from
         * onCreate.
         */
        String receteNo;
        String receteTarihi;
        String receteAltTuru;
        String receteTuru;
        String adiSoyadi;
        String ereceteNo;
        String receteKodu;

        public GecmisReceteDetayGetirAsync(String receteNo) {

            this.receteNo = receteNo;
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
        protected Void doInBackground(Void... arg0) {

            // Lists are recreated before the request, so a failed load leaves them empty rather
            // than holding old entries.
            taniList = new ArrayList<>();
            ilacList = new ArrayList<>();
            BufferedReader rd = null;
            try {

                String sCookie = prefs.getString("sCookie", "");

                String url = "";
                String path = "";

                if (!hbysIp.equals("") && !hbysPort.equals("")) {
                    path = serviceUrl(receteNo);
                    url = UrlHead + path;
                }

                if (url.equals("")) {
                    errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                    return null;
                }

                // HTTP Get
                URL aURL = new URL(url);

                URLConnection conn = aURL.openConnection();
                CookieManager manager = new CookieManager();

                // Cookie comes from preferences, parsed the same way as in medulaGiris.
                if (sCookie != null && sCookie.length() > 0) {

                    String[] cookiparts = sCookie.split("//");
                    if (cookiparts != null) {
                        for (String cookie : cookiparts) {
                            List<HttpCookie> parseResults = HttpCookie.parse(cookie);
                            manager.getCookieStore().add(null, parseResults.get(0));
                        }
                    }
                }


                if (manager.getCookieStore().getCookies().size() > 0)
                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));

                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer result = new StringBuffer();
                String line = "";
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }

                String jsonObject = result.toString();

                // converting json to object

                JSONObject jsonObject1 = new JSONObject(jsonObject);

                // "data" and "data.recete" are required; getJSONObject throws when either is
                // missing and the whole load fails into the catch block.
                JSONObject data = jsonObject1.getJSONObject("data");

                JSONObject recete = data.getJSONObject("recete");

                receteTarihi = objStrNullControl(recete, "receteTarihi");
                receteAltTuru = objStrNullControl(recete, "receteAltTuru");
                receteTuru = objStrNullControl(recete, "receteTuru");
                receteKodu = objStrNullControl(recete, "id");
                // ereceteNo is read from "data" rather than from "recete"; it later decides
                // whether signing is offered.
                ereceteNo = objStrNullControl(data, "ereceteNo");

                // The staff name comes from the nested path recete, then personel, then kimlik,
                // then adiSoyadi, read through the null-control helpers.
                JSONObject personel = objObjNullControl(recete, "personel");
                JSONObject kimlik = objObjNullControl(personel, "kimlik");
                adiSoyadi = objStrNullControl(kimlik, "adiSoyadi");

                //Tanilar
                JSONArray taniArray = data.getJSONArray("receteTaniList");
                for (int j = 0; j < taniArray.length(); j++) {
                    JSONObject taniObject = taniArray.getJSONObject(j);

                    JSONObject tani = objObjNullControl(taniObject, "tani");

                    String id = objStrNullControl(tani, "id");
                    String kodu = objStrNullControl(tani, "kodu");
                    String adi = objStrNullControl(tani, "adi");

                    HastaTani hastaTani;
                    // The diagnosis id must be numeric: Long.valueOf throws NumberFormatException
                    // on anything else, and the outer catch then fails the whole load.
                    hastaTani = new HastaTani(Long.valueOf(id), kodu, adi, 1);
                    taniList.add(hastaTani);
                }

                JSONArray receteDetayArray = data.getJSONArray("receteDetayList");

                for (int j = 0; j < receteDetayArray.length(); j++) {

                    JSONObject receteDetayObject = receteDetayArray.getJSONObject(j);

                    // "id" is required on each detail row; get throws JSONException when it is
                    // missing.
                    String id = receteDetayObject.get("id").toString();
                    String kullanimPeriyot = objStrNullControl(receteDetayObject, "kullanimPeriyot");
                    String kullanimPeriyotBirimi = objStrNullControl(receteDetayObject, "kullanimPeriyotBirimi");
                    String kullanimDoz = objStrNullControl(receteDetayObject, "kullanimDoz1");

                    String ilacAdi = "";
                    String barkodNo = "";

                    // Rows without "receteIlac" keep an empty drug name and barcode instead of
                    // failing.
                    if (receteDetayObject.has("receteIlac")) {

                        JSONObject receteIlac = objObjNullControl(receteDetayObject, "receteIlac");
                        ilacAdi = objStrNullControl(receteIlac, "ilacAdi");
                        barkodNo = objStrNullControl(receteIlac, "ilacBarkodNo");
                    }

                    // Each drug row carries the prescription-level ereceteNo next to its own dose
                    // and period values.
                    Ilac ilac1 = new Ilac(Long.parseLong(id), ilacAdi, barkodNo, kullanimDoz, kullanimPeriyot, kullanimPeriyotBirimi, ereceteNo);
                    ilacList.add(ilac1);
                }

            } catch (Exception ex) {
                Snackbar.make(lay_detay, "Bir sorun oluştu. Lütfen tekrar deneyin.", Snackbar.LENGTH_LONG).show();
                errorException = ex;
            } finally {
                if (rd != null) {
                    try {
                        rd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {

                String[] altTuruArray = getResources().getStringArray(R.array.receteAltTuru);

                String[] receteTuruArray = getResources().getStringArray(R.array.receteTuru);
                String receteTuruItem = "Belirtilmemiş ";
                String receteAltTuruItem = "Belirtilmemiş ";

                // Codes "1" to "8" map to positions 0 to 7 of the receteAltTuru array, for example
                // "3" shows altTuruArray[2]; any other code keeps the "Belirtilmemiş " default.
                switch (receteAltTuru) {
                    case "1":
                        receteAltTuruItem = altTuruArray[0];
                        break;

                    case "2":
                        receteAltTuruItem = altTuruArray[1];
                        break;

                    case "3":
                        receteAltTuruItem = altTuruArray[2];
                        break;

                    case "4":
                        receteAltTuruItem = altTuruArray[3];
                        break;

                    case "5":
                        receteAltTuruItem = altTuruArray[4];
                        break;

                    case "6":
                        receteAltTuruItem = altTuruArray[5];
                        break;

                    case "7":
                        receteAltTuruItem = altTuruArray[6];
                        break;

                    case "8":
                        receteAltTuruItem = altTuruArray[7];
                        break;
                }

                // Codes "1" to "5" map to positions 0 to 4 of the receteTuru array; other codes
                // keep the default text.
                switch (receteTuru) {
                    case "1":
                        receteTuruItem = receteTuruArray[0];
                        break;

                    case "2":
                        receteTuruItem = receteTuruArray[1];
                        break;

                    case "3":
                        receteTuruItem = receteTuruArray[2];
                        break;

                    case "4":
                        receteTuruItem = receteTuruArray[3];
                        break;

                    case "5":
                        receteTuruItem = receteTuruArray[4];
                        break;
                }

                // Html.fromHtml renders the label in bold before each value.
                txtReceteKodu.setText(Html.fromHtml("<b>Kodu : </> " + receteKodu));
                txtReceteTuru.setText(Html.fromHtml("<b>Reçete Türü: </> " + receteTuruItem));
                txtReceteAltTuru.setText(Html.fromHtml("<b>Alt Türü: </> " + receteAltTuruItem));
                txtReceteTarihi.setText(Html.fromHtml("<b>Tarih: </> " + receteTarihi));
                txtRecetePersonel.setText(Html.fromHtml("<b>Personel: </> " + adiSoyadi));
                txtMedulaKodu.setText(ereceteNo);

                // The diagnosis list gets a new vertical layout manager and adapter each time the
                // load succeeds.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GecmisReceteDetayActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                HastaTaniAdapter adapter = new HastaTaniAdapter(GecmisReceteDetayActivity.this, taniList);
                recyclerView.setAdapter(adapter);

                //2.recyclerviewIlac

                recycler_viewIlac.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManagerIlac = new LinearLayoutManager(GecmisReceteDetayActivity.this);
                recycler_viewIlac.setLayoutManager(linearLayoutManagerIlac);
                IlacAdapter ilacAdapter = new IlacAdapter(GecmisReceteDetayActivity.this, ilacList);
                recycler_viewIlac.setAdapter(ilacAdapter);

                // The e-signature button shows only when the prescription has no e-prescription
                // number; once a number exists signing is hidden.
                if (ereceteNo.equals("")) {
                    btn_eimza.setVisibility(View.VISIBLE);
                } else {
                    btn_eimza.setVisibility(View.GONE);
                }


            } else {

                // Its action offers to leave the screen, so a failed load does not leave the user
                // on an empty detail page.
                Snackbar.make(lay_detay, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();

            }


            progress.dismiss();
        }
    }
    //Reçete Getir son

    private class LoadCertificatesTask extends AsyncTask<CardTerminal, Void, Exception> {

        Activity callerActivity;
        private ProgressDialog progress;

        public LoadCertificatesTask(Activity callerActivity) {
            this.callerActivity = callerActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(GecmisReceteDetayActivity.this);
            progress.setMessage("Sertifikalar yükleniyor.\n Lütfen bekleyiniz...");
            progress.show();
        }

        @Override
        protected Exception doInBackground(CardTerminal... params) {
            // Broadcast intent for USB permission requests, handed to whichever terminal handler
            // is built below.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(callerActivity, 0, new Intent("tr.gov.norverix.bilgem.esya.android.signexample.USB_PERMISSION"), 0);
            try {
                // Any earlier session is logged out and closed first, so each load starts from a
                // fresh card session.
                closeSmartCard();
                boolean acsReader = false;
                {
                    UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                    HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                    for (Iterator<UsbDevice> deviceIterator = deviceList.values().iterator(); deviceIterator.hasNext(); ) {
                        UsbDevice device = deviceIterator.next();
                        // The ACS path is chosen if any attached device's manufacturer name
                        // contains "ACS" in any letter case; a null manufacturer name is skipped.
                        if (device != null && device.getManufacturerName() != null && device.getManufacturerName().toUpperCase().contains("ACS")) {
                            acsReader = true;
                        }
                    }
                }

                if (acsReader) {
                    TerminalHandler terminalHandler = new ACSTerminalHandler(callerActivity, pendingIntent);

                    mAPDUSmartCard = new APDUSmartCard(terminalHandler);
                    mAPDUSmartCard.setDisableSecureMessaging(true);

                    CardTerminal[] terminals = mAPDUSmartCard.getTerminalList();

                    // With no terminal the task fails with "terminal count 0", which is shown in
                    // the error dialog or rethrown by SignFileTask.
                    if (terminals.length == 0) {
                        throw new Exception("Bağlı terminal sayısı 0");
                    }

                    // Only the first terminal is used when several readers are attached.
                    CardTerminal terminal = terminals[0];

                    ICommandTransmitter commandTransmitter = null;

                    {
                        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                        Reader reader = new Reader(usbManager);
                        // The ACS command transmitter needs the vendor Reader, the terminal cast
                        // to ACSCardTerminal, the USB manager and this activity.
                        commandTransmitter = new ACSCommandTransmitter(reader, (ACSCardTerminal) terminal, usbManager, GecmisReceteDetayActivity.this);

                    }

                    // The session must be open before certificates are read or a login is
                    // attempted.
                    mAPDUSmartCard.openSession(commandTransmitter);

                    // getting signature certificates
                    String terminalName = terminal.getName();

                    List<byte[]> certificateList = mAPDUSmartCard.getSignatureCertificates();
                    for (byte[] bytes : certificateList) {
                        ECertificate c = new ECertificate(bytes);
                        // Adapter changes are posted to the main thread because this code runs on
                        // a background thread; each runnable keeps its own terminal and
                        // certificate.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                certListAdapter.addItem(terminal, c);
                            }
                        });
                    }
                    // Queued after the posted adds, so the refresh in handleMessage runs once all
                    // certificates are in; the two-second sleep then keeps the progress dialog up
                    // after the posts are queued.
                    handler.sendEmptyMessage(1);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else { // ACS OKUYUCU DEĞİLSE
                    // Non-ACS readers go through the CCID handler and USBReader; the steps after
                    // that mirror the ACS path.
                    TerminalHandler terminalHandler = new SCDTerminalHandler(callerActivity, pendingIntent );

                    mAPDUSmartCard = new APDUSmartCard(terminalHandler);
                    mAPDUSmartCard.setDisableSecureMessaging(true);
                    CardTerminal[] terminals = mAPDUSmartCard.getTerminalList();
                    if (terminals.length == 0) {
                        throw new Exception("Bağlı terminal sayısı 0");
                    }

                    CardTerminal terminal = terminals[0];
                    USBReader usbReader = new USBReader(GecmisReceteDetayActivity.this);
                    ICommandTransmitter commandTransmitter = new SCDCommandTransmitter(usbReader, GecmisReceteDetayActivity.this);
                    mAPDUSmartCard.openSession(commandTransmitter);

                    // getting sign certificates
                    List<byte[]> certificateList = mAPDUSmartCard.getSignatureCertificates();

                    for (byte[] bytes : certificateList) {
                        ECertificate c = new ECertificate(bytes);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                certListAdapter.addItem(terminal, c);
                            }
                        });
                    }

                    handler.sendEmptyMessage(1);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                // The exception is returned, not thrown, so onPostExecute can show it and a direct
                // doInBackground caller can decide what to do with it.
                Log.e("hata sertifika: ", "Sertifikalar alınırken hata oluştu.", e);
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Exception result) {
            progress.dismiss();
            // A null result means success; the list then holds the certificates and the dialog
            // just closes.
            if (result != null) showMessage("Hata", result.getMessage());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the delete icon from menu_delete to the action bar.
        inflater.inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete asks for confirmation first and only runs ReceteSilAsync on "Sil"; the home arrow
        // goes back and finishes the screen.
        switch (item.getItemId()) {
            case R.id.menu_delete_icon:

                new AlertDialog.Builder(this)
                        .setMessage("Reçeteyi silmek istediğinize emin misiniz?")
                        .setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                ReceteSilAsync sil = new ReceteSilAsync();
                                sil.execute();

                            }
                        })
                        .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


                break;
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclass supplies the delete path for the given prescription id.
     */
    public abstract String serviceDeleteUrl(String receteId);

    /**
     * Sends a DELETE request for the prescription; on success it shows a confirmation and closes
     * the screen shortly after.
     */
    private class ReceteSilAsync extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(GecmisReceteDetayActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = "";
            String path = "";

            // As with the upload there is no empty-URL check; missing settings make new URL throw,
            // and that is reported as the error.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                path = serviceDeleteUrl(receteId);
                url = UrlHead + path;
            }

            HttpURLConnection con = null;
            BufferedReader br = null;
            try {

                URL aURL = new URL(url);

                con = (HttpURLConnection) aURL.openConnection();
                con.setRequestMethod("DELETE");
                con.setRequestProperty("charset", "utf-8");

                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "*/*");
                con.setDoOutput(true);
                con.setDoInput(true);

                CookieManager manager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] cookiparts = cookie.split("//");
                    if (cookiparts != null) {
                        for (String str : cookiparts) {
                            List<HttpCookie> parseResults = HttpCookie.parse(str);
                            manager.getCookieStore().add(null, parseResults.get(0));
                        }
                    }

                    if (manager.getCookieStore().getCookies().size() > 0) {
                        con.setRequestProperty("Cookie",
                                TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                }


                br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuffer json = new StringBuffer();

                String tmp;
                while ((tmp = br.readLine()) != null) {
                    json.append(tmp);
                }

                String jsonObject = json.toString();

                // converting json to object
                JSONObject jsonMain = new JSONObject(jsonObject);

                // Only the "exception" key is checked; any other JSON object counts as a
                // successful delete.
                if (jsonMain.has("exception")) {
                    JSONObject jsonException = jsonMain.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                }

            } catch (Exception e) {
                errorException = e;
                // The returned text is not used; onPostExecute reads only errorException.
                return "Bir hata oldu: ";
            } finally {
                Utils.baglantiKapat(null, br, con);
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (errorException == null) {
                showMessage("Silme", "Kayıt silindi!");

                // Finishing is delayed by 300 ms so the "Kayıt silindi!" dialog is created before
                // the activity goes away.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);

            } else {
                showMessage("Hata", errorException.getMessage());
            }
            progress.dismiss();
        }
    }


}
