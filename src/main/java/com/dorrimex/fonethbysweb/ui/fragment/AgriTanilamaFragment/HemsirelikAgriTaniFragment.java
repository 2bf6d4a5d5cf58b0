/*
 * Shows a nurse's pain assessment form that either displays a saved record read-only or collects a
 * new one and posts it to the HBYS server. onCreateView and onResume choose the mode from
 * AgriTanilamaDetayActivity.isDetail: detail mode fills locked widgets from that activity's static
 * fields, while add mode starts perGetir to load the staff spinner. Pressing the add button copies
 * the form into this class's static fields, asks the sibling AgriSkalasiFragment to read its
 * scores, then runs SendPostRequest, which builds one JSON record from those fields, the scale
 * fragment and the check boxes. The server address and cookies come from the "fonetHbys"
 * preferences, and results reach the user as Snackbars.
 */
package com.dorrimex.fonethbysweb.ui.fragment.AgriTanilamaFragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaDetayActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static fields below are shared with AgriTanilamaDetayActivity through setEkleList and
 * setCheckBox, so they hold one form's state for the whole process rather than per fragment
 * instance.
 */
public class HemsirelikAgriTaniFragment extends RootFragment {

    Exception errorException = null;
    /**
     * Referral id taken from the host activity's intent; SendPostRequest sends it as birimSevk.id
     * through Long.valueOf, so it must be decimal text, and a missing extra makes every post end
     * in the error Snackbar.
     */
    String birimSevkId = "";
    String hastaGelisId = "";

    /**
     * Read once in onCreate and used by perGetir to build its URL; SendPostRequest rereads ip and
     * port from preferences instead, so a settings change reaches the post but not the staff load
     * until onCreate runs again.
     */
    public String hbysIp = "";
    public String hbysPort = "";
    public boolean hbysSSL;

    SharedPreferences prefs;
    public String token = "";

    /**
     * Set only when perGetir succeeds, in step with perDizi: spinner item i is the Organizasyon at
     * index i here, which is how Ekleduzenleme and SendPostRequest turn the selected position into
     * a staff id.
     */
    private List<Organizasyon> perList;
    /**
     * Found in btnEkle by scanning the fragment manager; if several AgriSkalasiFragment instances
     * are listed, the last one wins.
     */
    private AgriSkalasiFragment skala;

    /**
     * Date label text as day, month and year joined by dots with no zero padding, for example day
     * 5 of month 9 as "5.9." followed by the year; SendPostRequest appends a midnight time to it.
     */
    public static String tarih;

    @BindView(R.id.hem_agri_background)
    LinearLayout lay_hemAgri;
    @BindView(R.id.btnEkle)
    Button btnEkle;
    @BindView(R.id.tv_adsoyad)
    TextView tvadsoyad;

    @BindView(R.id.txt_saatler)
    Spinner spn_saatler;
    @BindView(R.id.txt_adisoyadi)
    SearchableSpinner txt_adisoyadi;

    @BindView(R.id.txt_tarih_saat)
    TextView txt_tarih;
    @BindView(R.id.spn_edt_agri_siddeti)
    Spinner txt_agrisiddeti;

    @BindView(R.id.txt_agri_niteligi)
    Spinner txt_agriniteligi;

    @BindView(R.id.txt_edt_agri_yeri)
    EditText txt_agriyeri;
    @BindView(R.id.spn_edt_agri_sikligi)
    Spinner txt_agrisikligi;
    /**
     * Display names filled by perGetir alongside perList; this list is the name spinner's adapter
     * data.
     */
    List<String> perDizi;

    /**
     * Each flag is "1" or "0"; Ekleduzenleme sets them from the check boxes and setEkleList copies
     * them to AgriTanilamaDetayActivity, while SendPostRequest reads the check boxes directly and
     * does not use these strings.
     */
    public static String PozisyonDeğiştirme = "0";
    public static String masajsıcaksoguk = "0";
    public static String dikkatibaskayone = "0";
    public static String Plasebo = "0";
    public static String Akupunktur = "0";
    public static String Aromaterapi = "0";
    public static String DeriyeMentolUygulama = "0";
    public static String Terapötikdokunma = "0";
    public static String BulantıKusma = "0";
    public static String İştahsızlık = "0";
    public static String Depresifmod = "0";
    public static String Ağlama = "0";
    public static String Uykusuzluk = "0";
    public static String Öfke = "0";
    public static String Sosyalaktivite = "0";
    public static String fizikselaktivite = "0";

    /**
     * In add mode PersonelAd holds the selected staff id as decimal text; the agri fields hold
     * spinner-derived numbers as text, 0-based after Ekleduzenleme and 1-based after btnEkle.
     */
    public static String PersonelAd;
    public static String agriniteligi;
    public static String agrisikligi;
    public static String agrisiddeti;
    public static String agriYeri;

    @BindView(R.id.ch_posizyon)
    CheckBox ch_PozisyonDeğiştirme;
    @BindView(R.id.ch_masajsıcaksoguk)
    CheckBox ch_masajsıcaksoguk;
    @BindView(R.id.ch_dikkatibaskayone)
    CheckBox ch_dikkatibaskayone;
    @BindView(R.id.ch_plasebo)
    CheckBox ch_Plasebo;
    @BindView(R.id.ch_akupunktur)
    CheckBox ch_Akupunktur;
    @BindView(R.id.ch_aromoterapi)
    CheckBox ch_Aromaterapi;
    @BindView(R.id.ch_derimentolüygulama)
    CheckBox ch_DeriyeMentolUygulama;
    @BindView(R.id.ch_terapotikdokunma)
    CheckBox ch_Terapötikdokunma;
    @BindView(R.id.ch_bulantikusma)
    CheckBox ch_BulantıKusma;
    @BindView(R.id.ch_istahsizlik)
    CheckBox ch_İştahsızlık;
    @BindView(R.id.ch_depresifmod)
    CheckBox ch_Depresifmod;
    @BindView(R.id.ch_aglama)
    CheckBox ch_Ağlama;
    @BindView(R.id.ch_uykusuzluk)
    CheckBox ch_Uykusuzluk;
    @BindView(R.id.ch_ofke)
    CheckBox ch_Öfke;
    @BindView(R.id.ch_sosyalaktivite)
    CheckBox ch_Sosyalaktivite;
    @BindView(R.id.ch_fizikselaktivite)
    CheckBox ch_fizikselaktivite;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing preference keys fall back to empty strings and false for SSL; an empty host or
        // port is what perGetir reports as a settings error.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        hbysIp = prefs.getString("hbysIp", "");
        hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        token = prefs.getString("token", "");
        // getStringExtra gives null when an extra is absent, and birimSevkId is only parsed later,
        // inside SendPostRequest's try block.
        birimSevkId = getActivity().getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getActivity().getIntent().getStringExtra("hastaGelisId");
    }

    @OnClick(R.id.btnEkle)
    void btnEkle() {
        // The form as it stands now (Ekleduzenleme captured it before anything was typed); the
        // severity, quality and frequency as the 1-based codes the detail screen selects by.
        agriYeri = txt_agriyeri.getText().toString();
        tarih = txt_tarih.getText().toString();
        // With the first item selected, position 0 is stored as "1"; setCheckBox later subtracts 1
        // to select that item again.
        agrisiddeti = String.valueOf(txt_agrisiddeti.getSelectedItemPosition() + 1);
        agriniteligi = String.valueOf(txt_agriniteligi.getSelectedItemPosition() + 1);
        agrisikligi = String.valueOf(txt_agrisikligi.getSelectedItemPosition() + 1);
        // The scale tab's picks, kept in AgriSkalasiFragment.
        for (Fragment f : getFragmentManager().getFragments())
            if (f instanceof AgriSkalasiFragment) skala = (AgriSkalasiFragment) f;
        // puanlariOku must run here on the UI thread before execute, because SendPostRequest reads
        // skala's fields from its background thread; if no AgriSkalasiFragment is listed, skala
        // keeps an earlier value or stays null and this call throws.
        skala.puanlariOku();
        new SendPostRequest().execute();
    }

    @OnClick(R.id.txt_tarih_saat)
    void txt_tarih() {
        // Locale.setDefault changes the default locale for the whole process, not just this
        // dialog, so later default-locale formatting anywhere in the app also follows Turkish
        // rules.
        Locale.setDefault(new Locale("TR"));
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePickerDialog reports months as 0 to 11, so the listener adds 1: picking the
                // ninth month gives index 8 and the label shows 9.
                txt_tarih.setText(day + "." + (month + 1) + "." + year);
            }
        }, yil, ay - 1, gun);
        dateDialog.show();
    }

    /**
     * Resume follows onCreateView, so on first display the mode is applied twice, and each return
     * to the foreground in add mode reruns Ekleduzenleme, which starts another perGetir and reads
     * the form into the static fields again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AgriTanilamaDetayActivity.isDetail) {
            Detayduzenleme();
        } else {
            Ekleduzenleme();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hemsirelik_agri_tanilama, container, false);
        // Binding must come before the mode methods below, since both use the @BindView fields,
        // which are null until bind runs.
        ButterKnife.bind(this, view);

        if (AgriTanilamaDetayActivity.isDetail) {
            Detayduzenleme();
        } else {
            Ekleduzenleme();
        }
        return view;
    }

    /**
     * Detail mode hides the add button, the staff and hour spinners and shows the plain name
     * label; setCheckBox then fills and locks the fields from AgriTanilamaDetayActivity.
     */
    public void Detayduzenleme() {
        btnEkle.setVisibility(View.GONE);
        txt_adisoyadi.setVisibility(View.GONE);
        spn_saatler.setVisibility(View.GONE);
        tvadsoyad.setVisibility(View.VISIBLE);
        txt_agriniteligi.setEnabled(false);
        txt_agrisikligi.setEnabled(false);
        txt_agrisiddeti.setEnabled(false);
        txt_agriyeri.setEnabled(false);
        setCheckBox();
    }

    public void Ekleduzenleme() {
        btnEkle.setVisibility(View.VISIBLE);
        txt_adisoyadi.setVisibility(View.VISIBLE);
        tvadsoyad.setVisibility(View.GONE);
        // Seeds the label from the inherited gun, ay and yil joined with dots, the same dotted
        // shape the date picker writes.
        txt_tarih.setText(gun + "." + ay + "." + yil);
        // perGetir runs asynchronously, so the perList read at the end of this method sees the
        // list from an earlier load, not this one; on the first call the spinner has no items yet.
        new perGetir().execute();

        Bundle bundle = new Bundle();
        bundle.putString("bundleKey", "result");
        tarih = txt_tarih.getText().toString();
        // These capture raw 0-based spinner positions; btnEkle replaces them with 1-based codes
        // before anything is posted.
        agriniteligi = String.valueOf(txt_agriniteligi.getSelectedItemPosition());
        agrisikligi = String.valueOf(txt_agrisikligi.getSelectedItemPosition());
        agrisiddeti = String.valueOf(txt_agrisiddeti.getSelectedItemPosition());
        agriYeri = txt_agriyeri.getText().toString();

        PozisyonDeğiştirme = (ch_PozisyonDeğiştirme.isSelected() ? "1" : "0");
        masajsıcaksoguk = (ch_masajsıcaksoguk.isSelected() ? "1" : "0");
        dikkatibaskayone = (ch_dikkatibaskayone.isSelected() ? "1" : "0");
        Plasebo = (ch_Plasebo.isSelected() ? "1" : "0");
        Akupunktur = (ch_Akupunktur.isSelected() ? "1" : "0");
        Aromaterapi = (ch_Aromaterapi.isSelected() ? "1" : "0");
        DeriyeMentolUygulama = (ch_DeriyeMentolUygulama.isSelected() ? "1" : "0");
        Terapötikdokunma = (ch_Terapötikdokunma.isSelected() ? "1" : "0");
        BulantıKusma = (ch_BulantıKusma.isSelected() ? "1" : "0");
        İştahsızlık = (ch_İştahsızlık.isSelected() ? "1" : "0");
        Depresifmod = (ch_Depresifmod.isSelected() ? "1" : "0");
        Ağlama = (ch_Ağlama.isSelected() ? "1" : "0");
        Uykusuzluk = (ch_Uykusuzluk.isSelected() ? "1" : "0");
        Öfke = (ch_Öfke.isSelected() ? "1" : "0");
        Sosyalaktivite = (ch_Sosyalaktivite.isSelected() ? "1" : "0");
        fizikselaktivite = (ch_fizikselaktivite.isSelected() ? "1" : "0");

        // A spinner without items reports -1 (AdapterView.INVALID_POSITION), which skips the
        // lookup; on the first call perList is still null, and this check keeps it from being
        // dereferenced.
        if (txt_adisoyadi.getSelectedItemPosition() != -1)
            PersonelAd = String.valueOf(perList.get(txt_adisoyadi.getSelectedItemPosition()).getId());
    }

    /**
     * Copies every form field to AgriTanilamaDetayActivity's statics, the same fields setCheckBox
     * reads back in detail mode, so values written here are what a later detail view shows.
     */
    public void setEkleList() {
        AgriTanilamaDetayActivity.tarih = tarih;
        AgriTanilamaDetayActivity.PersonelAd = PersonelAd;
        AgriTanilamaDetayActivity.agriniteligi = agriniteligi;
        AgriTanilamaDetayActivity.agrisikligi = agrisikligi;
        AgriTanilamaDetayActivity.agrisiddeti = agrisiddeti;
        AgriTanilamaDetayActivity.agriYeri = agriYeri;
        AgriTanilamaDetayActivity.PozisyonDeğiştirme = PozisyonDeğiştirme;
        AgriTanilamaDetayActivity.masajsıcaksoguk = masajsıcaksoguk;
        AgriTanilamaDetayActivity.dikkatibaskayone = dikkatibaskayone;
        AgriTanilamaDetayActivity.Plasebo = Plasebo;
        AgriTanilamaDetayActivity.Akupunktur = Akupunktur;
        AgriTanilamaDetayActivity.Aromaterapi = Aromaterapi;
        AgriTanilamaDetayActivity.DeriyeMentolUygulama = DeriyeMentolUygulama;
        AgriTanilamaDetayActivity.Terapötikdokunma = Terapötikdokunma;
        AgriTanilamaDetayActivity.BulantıKusma = BulantıKusma;
        AgriTanilamaDetayActivity.İştahsızlık = İştahsızlık;
        AgriTanilamaDetayActivity.Depresifmod = Depresifmod;
        AgriTanilamaDetayActivity.Ağlama = Ağlama;
        AgriTanilamaDetayActivity.Uykusuzluk = Uykusuzluk;
        AgriTanilamaDetayActivity.Öfke = Öfke;
        AgriTanilamaDetayActivity.Sosyalaktivite = Sosyalaktivite;
        AgriTanilamaDetayActivity.fizikselaktivite = fizikselaktivite;
    }

    public void setCheckBox() {
        tvadsoyad.setText(AgriTanilamaDetayActivity.PersonelAd);
        // DateUtil.DateUtil reformats the stored date with the "tarihsaat" option before it is
        // shown.
        txt_tarih.setText(DateUtil.DateUtil(AgriTanilamaDetayActivity.tarih, "tarihsaat"));
        if (AgriTanilamaDetayActivity.agrisiddeti != null && !AgriTanilamaDetayActivity.agrisiddeti.equals("")) {
            // Stored codes are 1-based, so "3" selects position 2. Null or empty leaves the
            // spinner's current selection, and non-numeric text throws NumberFormatException out
            // of this method.
            txt_agrisiddeti.setSelection(Integer.valueOf(AgriTanilamaDetayActivity.agrisiddeti) - 1);
        }
        if (AgriTanilamaDetayActivity.agriniteligi != null && !AgriTanilamaDetayActivity.agriniteligi.equals("")) {
            txt_agriniteligi.setSelection(Integer.valueOf(AgriTanilamaDetayActivity.agriniteligi) - 1);
        }
        if (AgriTanilamaDetayActivity.agriYeri != null && !AgriTanilamaDetayActivity.agriYeri.equals("")) {
            txt_agriyeri.setText(AgriTanilamaDetayActivity.agriYeri);
        }
        if (AgriTanilamaDetayActivity.agrisikligi != null && !AgriTanilamaDetayActivity.agrisikligi.equals("")) {
            txt_agrisikligi.setSelection(Integer.valueOf(AgriTanilamaDetayActivity.agrisikligi) - 1);
        }
        SpinnerDuzenleme(txt_agrisiddeti);
        SpinnerDuzenleme(txt_agriniteligi);
        SpinnerDuzenleme(txt_agrisikligi);
        // Each flag must be non-null, because checkBoxDuzenleme calls equals on it.
        checkBoxDuzenleme(ch_PozisyonDeğiştirme, AgriTanilamaDetayActivity.PozisyonDeğiştirme);
        checkBoxDuzenleme(ch_masajsıcaksoguk, AgriTanilamaDetayActivity.masajsıcaksoguk);
        checkBoxDuzenleme(ch_Plasebo, AgriTanilamaDetayActivity.Plasebo);
        checkBoxDuzenleme(ch_Akupunktur, AgriTanilamaDetayActivity.Akupunktur);
        checkBoxDuzenleme(ch_Aromaterapi, AgriTanilamaDetayActivity.Aromaterapi);
        checkBoxDuzenleme(ch_Ağlama, AgriTanilamaDetayActivity.Ağlama);
        checkBoxDuzenleme(ch_BulantıKusma, AgriTanilamaDetayActivity.BulantıKusma);
        checkBoxDuzenleme(ch_Depresifmod, AgriTanilamaDetayActivity.Depresifmod);
        checkBoxDuzenleme(ch_DeriyeMentolUygulama, AgriTanilamaDetayActivity.DeriyeMentolUygulama);
        checkBoxDuzenleme(ch_dikkatibaskayone, AgriTanilamaDetayActivity.dikkatibaskayone);
        checkBoxDuzenleme(ch_fizikselaktivite, AgriTanilamaDetayActivity.fizikselaktivite);

        checkBoxDuzenleme(ch_Sosyalaktivite, AgriTanilamaDetayActivity.Sosyalaktivite);
        checkBoxDuzenleme(ch_İştahsızlık, AgriTanilamaDetayActivity.İştahsızlık);
        checkBoxDuzenleme(ch_Uykusuzluk, AgriTanilamaDetayActivity.Uykusuzluk);
        checkBoxDuzenleme(ch_Öfke, AgriTanilamaDetayActivity.Öfke);
        checkBoxDuzenleme(ch_Terapötikdokunma, AgriTanilamaDetayActivity.Terapötikdokunma);
    }

    void checkBoxDuzenleme(CheckBox ch, String value) {
        // Only the exact string "1" checks the box; "0", "true" or any other text leaves it
        // unchecked, and null throws. setClickable(false) stops taps while the box stays enabled.
        ch.setChecked((value.equals("1") ? true : false));
        ch.setClickable(false);
    }

    void SpinnerDuzenleme(Spinner spn) {
        // Disabling stops the dropdown from opening; the background is then replaced with
        // R.color.beyaz.
        spn.setEnabled(false);
        spn.setBackgroundColor(getResources().getColor(R.color.beyaz));
    }

    /**
     * Loads the staff list for the name spinner: a GET with a URL-encoded filter and the saved
     * cookies, whose data array is parsed into Organizasyon objects and names kept at matching
     * indexes.
     */
    private class perGetir extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        /**
         * Created when the task object is constructed, so the task must be built while the
         * fragment is attached and getActivity is non-null.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        // The task fills its own lists; onPostExecute hands them to the fragment on the UI thread.
        List<Organizasyon> perList;
        List<String> perDizi;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Personel listesi yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perList = new ArrayList<>();
            perDizi = new ArrayList<>();

            BufferedReader reader = null;

            // Saved cookies are one string with entries separated by "//"; each entry is parsed on
            // its own and only its first cookie is kept.
            String sCookie = prefs.getString("sCookie", "");
            // isJava defaults to true and picks between the REST list endpoint and the /mobile
            // endpoint; the encoded filter is appended to whichever was chosen.
            boolean isJava = prefs.getBoolean("isJava", true);
            String urlStr = "";
            if (isJava) {
                urlStr = ((!hbysSSL) ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/hbys-rs/hbys/Sistem/SelectList/getList/personel?";
            } else {
                urlStr = ((!hbysSSL) ? "http" : "https") + "://" + hbysIp + ":" + hbysPort + "/mobile";
            }

            // An empty host or port stops the load before any network call; the exception only
            // carries the message, which onPostExecute prints through the exception's toString.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                URL url;
                // A criteria filter on the personel turu property; encoding it keeps its brackets,
                // quotes and commas valid inside the URL.
                String query = "[{\"index\":1,\"property\":\"turu\",\"filterType\":\"kriterPanel\",\"value\":[2,9],\"type\":\"tr.com.fonet.hbys.common.enums.PersonelTuru\",\"isEnum\":true,\"operator\":\"IN\"}]";
                urlStr = urlStr + URLEncoder.encode(query, "UTF-8");
                url = new URL(urlStr);
                URLConnection urlConnection = url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "*/*");
                // A new CookieManager per request serves only as a container for formatting the
                // header; nothing in it outlives this task.
                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] splitArray = sCookie.split("//");
                    if (splitArray != null) {
                        for (String s : splitArray) {
                            List<HttpCookie> cookies = HttpCookie.parse(s);
                            // An entry that HttpCookie.parse cannot read throws, and the catch
                            // below turns that into a failed load rather than a partial one.
                            cookieManager.getCookieStore().add(null, cookies.get(0));
                        }
                    }
                }
                // The Cookie header is set only when at least one cookie was parsed;
                // TextUtils.join writes each cookie's toString with ";" between them.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    urlConnection.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }
                // Nothing is written to the body, so this opens the connection as a GET; an HTTP
                // status of 400 or above raises an IOException here.
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();

                String line;
                // readLine strips line breaks, which does not matter because the joined text is
                // parsed as JSON.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String result = buffer.toString();
                // The reply must be an object holding a data array; any other shape throws, and
                // none of the list is kept.
                JSONArray data = new JSONObject(result).getJSONArray("data");
                for (int b = 0; b < data.length(); b++) {
                    JSONObject firstObj = data.getJSONObject(b);

                    String id = firstObj.get("id").toString();
                    String unvan = "";
                    String adsoyad = "";
                    // A missing unvan or kimlik object leaves an empty string, so such a person
                    // still appears, as a blank spinner row.
                    if (firstObj.has("unvan")) {
                        unvan = firstObj.getJSONObject("unvan").get("adi").toString();
                    }
                    if (firstObj.has("kimlik")) {
                        adsoyad = firstObj.getJSONObject("kimlik").get("adiSoyadi").toString();
                    }
                    // The id must parse as a long; one bad id fails the whole load.
                    Organizasyon org = new Organizasyon(Long.parseLong(firstObj.get("id").toString()), adsoyad, unvan);
                    perList.add(org);
                    // Adding to both lists in the same step keeps spinner positions and perList
                    // indexes aligned.
                    perDizi.add(adsoyad);
                }
            } catch (Exception ex) {
                errorException = ex;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Lists are handed to the fragment only on success, on the UI thread, so a failed
            // reload leaves the previous list and adapter in place.
            if (errorException == null) {
                HemsirelikAgriTaniFragment.this.perList = perList;
                HemsirelikAgriTaniFragment.this.perDizi = perDizi;
                ArrayAdapter<String> doseAdapter = new ArrayAdapter(getContext(), R.layout.item_spinner, perDizi);
                doseAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                txt_adisoyadi.setAdapter(doseAdapter);
                try {
                    perList.get(0);
                    txt_adisoyadi.setSelection(0);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    txt_adisoyadi.setSelection(0);
                }
            } else {
                Snackbar.make(lay_hemAgri, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException, Snackbar.LENGTH_LONG).show();
            }
            // Reached on both branches, so the non-cancelable dialog is closed whether or not the
            // load succeeded.
            progress.dismiss();
        }
    }

    /**
     * Posts the new assessment as JSON to createKayit and reports success or the exception
     * message; it reads the fragment's static fields, skala and the live check boxes, so btnEkle
     * must have refreshed them first.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        final ProgressDialog progress = new ProgressDialog(getContext());
        Exception errorException = null;

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Ekleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String sCookie = prefs.getString("sCookie", "");
            String urlStr = "";

            // Rereads host and port instead of using the fields set in onCreate; if either is
            // empty the URL stays "" and the URL constructor throws, which ends in the error
            // Snackbar.
            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");

            if (!hbysIp.equals("") && !hbysPort.equals("")) {
                urlStr = UrlHead + "hbys-rs/hbys/Hemsire/HemsireAgriTanilama/createKayit";
            }
            BufferedWriter wr = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();

                // The record date comes from the date label as captured by btnEkle, and its time is
                // always midnight.
                String tarih = HemsirelikAgriTaniFragment.tarih + " 00:00:00";

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", JSONObject.NULL);
                jsonObj.put("tarih", tarih);
                // The selected spinner position indexes perList; with no staff loaded the position
                // is -1 or perList is null, and the post fails before any connection is made.
                jsonObj.put("personel", new JSONObject().put("id", perList.get(txt_adisoyadi.getSelectedItemPosition()).getId()));
                // girisimSonrasi is sent empty on every new record.
                jsonObj.put("girisimSonrasi", "");
                jsonObj.put("agriYeri", agriYeri);
                jsonObj.put("agriSiddeti", agrisiddeti);
                jsonObj.put("agriNiteligi", agriniteligi);
                jsonObj.put("agriSikligi", agrisikligi);
                // Scale values come from skala as puanlariOku left them; each of the three groups
                // is sent with its own total field.
                jsonObj.put("yuzIfadesi", skala.txt_edt_yuzIfade);
                jsonObj.put("aglama", skala.txt_edt_aglama);
                jsonObj.put("nefesAlma", skala.txt_edt_nefes);
                jsonObj.put("aktivite", skala.txt_edt_aktivite);
                jsonObj.put("teselli", skala.txt_edt_teselli);
                jsonObj.put("davranissalToplam", skala.davranissalToplam);

                jsonObj.put("yuz", skala.txt_edt_yuz);
                jsonObj.put("bacak", skala.txt_edt_bacaklar);
                jsonObj.put("hareketler", skala.txt_edt_hareketler);
                jsonObj.put("flaccAglama", skala.txt_edt_aglama_flacc);
                jsonObj.put("avutma", skala.txt_edt_avutma);
                jsonObj.put("flaccToplam", skala.flaccToplam);

                jsonObj.put("nipsYuz", skala.txt_edt_yuz_nips);
                jsonObj.put("nipsBacaklar", skala.txt_edt_bacaklar_nips);
                jsonObj.put("nipsUyaniklikDurumu", skala.txt_edt_uyaniklik);
                jsonObj.put("nipsAglama", skala.txt_edt_aglama_nips);
                jsonObj.put("nipsSolunumSekli", skala.txt_edt_solunum);
                jsonObj.put("nipsKollar", skala.txt_edt_kollar);
                jsonObj.put("nipsToplamPuan", skala.nipsToplamPuan);

                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));
                jsonObj.put("birimSevk", birimSevk);

                JSONArray hemsirelikGirisimleriArray = new JSONArray();
                JSONArray agriEslikFaktorlerArray = new JSONArray();
                // The ticked boxes as {id}, under the ids AgriTanilamaDetayActivity ticks them by.
                CheckBox[] girisimler = {ch_PozisyonDeğiştirme, ch_masajsıcaksoguk, ch_dikkatibaskayone, ch_DeriyeMentolUygulama,
                        ch_Terapötikdokunma, ch_Aromaterapi, ch_Akupunktur, ch_Plasebo};
                // girisimIdleri pairs by index with girisimler, so ticking only the masaj box and
                // the Plasebo box sends [{"id":2},{"id":22}].
                int[] girisimIdleri = {1, 2, 3, 13, 16, 20, 21, 22};
                for (int i = 0; i < girisimler.length; i++)
                    if (girisimler[i].isChecked()) hemsirelikGirisimleriArray.put(new JSONObject().put("id", girisimIdleri[i]));
                CheckBox[] faktorler = {ch_BulantıKusma, ch_İştahsızlık, ch_Depresifmod, ch_Ağlama, ch_Uykusuzluk, ch_Öfke,
                        ch_Sosyalaktivite, ch_fizikselaktivite};
                for (int i = 0; i < faktorler.length; i++)
                    if (faktorler[i].isChecked()) agriEslikFaktorlerArray.put(new JSONObject().put("id", i + 1));
                jsonObj.put("hemsirelikGirisimleriList", hemsirelikGirisimleriArray);
                jsonObj.put("agriEslikFaktorlerList", agriEslikFaktorlerArray);

                // All headers must be set before getOutputStream, because the connection is made
                // there and later setRequestProperty calls throw IllegalStateException.
                conn.setRequestProperty("Content-Type", "application/json");
                // set to POST
                conn.setDoOutput(true);
                conn.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if (sCookie != null && sCookie.length() > 0) {
                    String[] splitArray = sCookie.split("//");
                    if (splitArray != null) {
                        for (String s : splitArray) {
                            List<HttpCookie> cookies = HttpCookie.parse(s);
                            cookieManager.getCookieStore().add(null, cookies.get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                // Writing the body is what sends the POST; flush pushes the buffered JSON out
                // before the reply is read.
                wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                wr.write(jsonObj.toString());
                wr.flush();
                // Reading the reply completes the exchange; a status of 400 or above throws here
                // and is reported like a network failure.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // The reply body is read but not inspected; success means only that the server
                // answered without an error status.
                return null;
            } catch (Exception e) {
                errorException = e;
                // onPostExecute does not use the returned text and decides from errorException
                // alone.
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on both success and failure, passing whichever of the writer and reader
                // were opened; either may still be null.
                Utils.baglantiKapat(wr, reader, null);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(lay_hemAgri, "Ağrı tanılama eklendi", Snackbar.LENGTH_LONG).show();
            } else {
                // The error text uses getMessage, unlike perGetir, which prints the whole
                // exception including its class name.
                Snackbar snackBar = Snackbar.make(lay_hemAgri, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG);
                snackBar.setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                snackBar.show();
            }
        }
    }
}
