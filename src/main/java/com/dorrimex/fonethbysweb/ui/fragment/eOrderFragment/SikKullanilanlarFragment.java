/*
 * Loads a depot's stock list from the HBYS server into a list, narrows it with a typed search, and
 * offers a form that sends one order for a chosen stock row. onCreate reads the shared
 * preferences. onCreateView builds the base URL, copies depot and unit ids from the host activity
 * and starts the first load, so prefs must exist before the view is created. The three AsyncTasks
 * share errorException: each resets it in onPreExecute, sets it in doInBackground and reads it in
 * onPostExecute. A successful load replaces stokMalzemeList, and the item click and context menu
 * handlers index into that list by row position.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.StokMalzemeAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.StokIlacItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.Activity.IlacMuadilActivity;
import com.dorrimex.fonethbysweb.ui.Activity.IlacRehberiActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by an EOrderTedavi activity: onCreateView casts the host to read its ids, and the
 * context menu handler does nothing for any other host.
 */
public class SikKullanilanlarFragment extends RootFragment {

    ListView lstView;
    Button btnAramaYap;
    EditText edtStokArama;
    ListAdapter listAdapter;
    /**
     * Null until the first successful load. After that it holds the rows of the adapter on
     * lstView, so a list position from a click or context menu is an index into it.
     */
    private List<StokIlacItem> stokMalzemeList;


    /**
     * Keys read here are hbysIp, hbysPort, hbysSSL, isJava, sCookie and token. A missing isJava
     * counts as true everywhere in this class.
     */
    SharedPreferences prefs;
    /**
     * One slot shared by all three tasks. It is set to null before work starts and a non-null
     * value after doInBackground means failure. The ConcurrentModificationException instances
     * stored here only carry a message for display.
     */
    Exception errorException = null;
    PullRefreshLayout swipeRefreshLayout;

    LinearLayout stok_malzeme_layout;
    public String UrlHead;
    /**
     * Chooses between an HttpsURLConnection and a plain connection in every request below.
     */
    public boolean hbysSSL;
    /**
     * Copied from the host activity. Used in both list URLs and as the depoID extra for the
     * equivalent-drug screen. ShowPopup has a parameter of the same name that hides it there.
     */
    String depoId;

    /**
     * Sent as birimSevk.id in the Java order body through Long.valueOf, so it must hold a whole
     * number when an order is sent.
     */
    String birimSevkId;

    /**
     * Set only by the date pickers in d.M.yyyy form without zero padding, and null until a date is
     * picked. sendPost reads them when OK is pressed.
     */
    String strTarih1, strTarih2;
    /**
     * Point at the date labels of the order dialog that is open, so the picker callbacks can write
     * the chosen date into it.
     */
    TextView tarihEtiket1, tarihEtiket2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onCreateView and every task use prefs, and the activity is attached by
        // the time onCreate runs.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sik_kullananlar, container, false);
        String SERVER_IP = prefs.getString("hbysIp", "");
        String SERVER_PORT = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL",false);

        ButterKnife.bind(this, view);

        boolean isJava = prefs.getBoolean("isJava", true);
        if (!isJava) {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + SERVER_IP + ":" + SERVER_PORT + "/mobile/";
        } else {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + SERVER_IP + ":" + SERVER_PORT + "/";
        }

        // Throws ClassCastException if the host is not EOrderTedavi.
        depoId = ((EOrderTedavi) getActivity()).depoId;
        birimSevkId = ((EOrderTedavi) getActivity()).birimSevkId;

        new malzemeListesiGetirAsync().execute();

        // The refresh starts a new full load, then clears the pull indicator and shows the
        // snackbar at once, without waiting for the task. The task's own progress dialog covers
        // the wait.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new malzemeListesiGetirAsync().execute();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        /* ListView ITEM CLICK */
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose kalan is empty is refused with a warning popup. The loaders store ""
                // when the server row has no kalan key.
                boolean kontrol = true;
                if(stokMalzemeList.get(position).getKalan().equals("")){
                    showPopUp("Stok kalan sıfır olduğundan istek yapılamaz.");
                    kontrol = false;
                }

                // Runs only when the row passed the stock check. It reads the row's unit, depot,
                // multiplier and stock ids by the same position.
                if(kontrol){
                    String birimId = stokMalzemeList.get(position).getBirimId();
                    String depoId = stokMalzemeList.get(position).getDepoId();
                    String birimCarpani = stokMalzemeList.get(position).getBirimCarpani();
                    String stokId = stokMalzemeList.get(position).getStokId();
                }

            }
        });

        return view;
    }
    /**
     * Hides the keyboard, then requires at least three characters before searching. "ab" only
     * shows a toast, while "asp" starts malzemeFiltreleGetirAsync with that text.
     */
    void btnAramaYap(View view) {
        hideKeyword(view);
        String strMalzeme = edtStokArama.getText().toString();
        if (strMalzeme.length() < 3) {
            Toast.makeText(getActivity(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            new malzemeFiltreleGetirAsync(strMalzeme).execute();
        }
    }
    /**
     * Builds the order form from activity_eorder_ekle inside an AlertDialog. The date rows open
     * pickers that write back into this dialog's labels. OK starts sendPost with the row ids
     * passed in and the current form values.
     */
    public void ShowPopup(View v, String birimId,String birimCarpani,String depoId,String stokId) {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(getActivity());
        LayoutInflater miLayoutInflater = getLayoutInflater();
        final View miVista = miLayoutInflater.inflate(R.layout.activity_eorder_ekle, null);

        LinearLayout tarih1Layout = (LinearLayout) miVista.findViewById(R.id.tarih1Layout);
        LinearLayout tarih2Layout = (LinearLayout) miVista.findViewById(R.id.tarih2Layout);
        TextView txtTarih1 = (TextView) miVista.findViewById(R.id.txtTarih1);
        TextView txtTarih2 = (TextView) miVista.findViewById(R.id.txtTarih2);
        Spinner spnDoz = (Spinner) miVista.findViewById(R.id.spnDoz);
        Spinner spnTedaviTuru = (Spinner) miVista.findViewById(R.id.spnTedaviTuru);
        Spinner spnIlacKullanim = (Spinner) miVista.findViewById(R.id.spnIlacKullanim);
        EditText aciklama = (EditText) miVista.findViewById(R.id.aciklama);
        CheckBox luzumCheck = (CheckBox) miVista.findViewById(R.id.checkBoxLuzum);
        CheckBox sozelCheck = (CheckBox) miVista.findViewById(R.id.checkBoxSozel);
        CheckBox dozCheck = (CheckBox) miVista.findViewById(R.id.checkBoxDoz);
        Button btnTamam = (Button) miVista.findViewById(R.id.btnTamam);
        Button btnCancel = (Button) miVista.findViewById(R.id.btnCancel);

        // Shows the dates picked for an earlier order, so a second order starts with the same
        // dates.
        txtTarih1.setText(strTarih1);
        txtTarih2.setText(strTarih2);

        tarih1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is stored before the picker opens because onDateSet writes only to
                // tarihEtiket1. Reopening the form points the field at the new dialog's label.
                tarihEtiket1 = txtTarih1;
                tarihBaslangic();
            }
        });
        tarih2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tarihEtiket2 = txtTarih2;
                tarihBitis();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // strTarih1 and strTarih2 are read at click time, so they hold whatever the
                // pickers last set. Checkboxes become 1L or 0L. The dose is the text at the
                // spinner's position in R.array.ilacDoz. Usage form and treatment type are sent as
                // 0-based spinner positions, so the third entry is sent as 2L.
                new SikKullanilanlarFragment.sendPost(depoId, strTarih1, strTarih2, birimId,birimCarpani, dozCheck.isChecked() ? 1L : 0L, luzumCheck.isChecked() ? 1L : 0L, sozelCheck.isChecked() ? 1L : 0L,getResources().getStringArray(R.array.ilacDoz)[spnDoz.getSelectedItemPosition()],(long) spnIlacKullanim.getSelectedItemPosition(),aciklama.getText().toString(),stokId,(long) spnTedaviTuru.getSelectedItemPosition()).execute();
            }
        });
        alert_box.setView(miVista);

        AlertDialog dialog = alert_box.create();
        dialog.show();
    }

    /**
     * Uses the window token of the given view, so any view attached to the fragment's window
     * works.
     */
    void hideKeyword(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Loads the full stock list for depoId. The progress dialog is built when the task object is
     * created, so getActivity must be non-null at that point.
     */
    private class malzemeListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        List<StokIlacItem> bulunanList;

        @Override
        protected void onPreExecute() {
            // Cleared so that an error left by an earlier task does not make this load look
            // failed.
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... Params) {
            // The list is replaced when a load succeeds. The item click and context menu
            // handlers index into the list that is shown.
            bulunanList = new ArrayList<>();
            // Stays empty when IP or port is missing. That case is reported as the "enter HBYS
            // settings" error instead of making a request.
            String url = "";
            String SERVER_IP = prefs.getString("hbysIp", "");
            String SERVER_PORT = prefs.getString("hbysPort", "");
            // Several cookies are stored in one string separated by "//". It is split further
            // down.
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            if (!SERVER_IP.equals("") && !SERVER_PORT.equals("")) {
                // url oluşturulacak
                boolean isJava = prefs.getBoolean("isJava", true);

                if (isJava) {
                    url = UrlHead + "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/8/" + depoId + "?";
                } else {
                    url = UrlHead;
                    url += "stok/ownerIlacListesi?depoId=" + depoId + "&Bearer=" + token;
                }
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    String jsonFilter = "";
                    if (prefs.getBoolean("isJava", true)) {
                        // Java servers get a URL-encoded JSON filter asking for rows whose ssk.id
                        // is not null, plus the first page of up to 100 rows sorted by id
                        // ascending. Non-Java URLs are used exactly as built above.
                        jsonFilter = URLEncoder.encode("[{\"index\":1,\"property\":\"ssk.id\",\"value\":null,\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"!=\"}]", "UTF-8");
                        url = url + "&filter=" + jsonFilter;
                        url = url + "&page=" + URLEncoder.encode("1", "UTF-8");
                        url = url + "&start=" + URLEncoder.encode("0", "UTF-8");
                        url = url + "&limit=" + URLEncoder.encode("100", "UTF-8");
                        String jsonFilter1 = URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                        url = url + "&sort=" + jsonFilter1;
                    }

// Send HTTP GET with the stored cookies
                    URL urlObj = new URL(url);
                    // A new CookieManager is used only to parse the stored cookie strings and
                    // rebuild them as a single Cookie header. Nothing is saved back to prefs.
                    CookieManager manager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            // "a=1//b=2" yields two pieces. Each piece is parsed and only the
                            // first cookie it yields is kept. A piece that does not parse throws,
                            // and the load fails through the catch below.
                            String[] sCookies = sCookie.split("//");
                            if (sCookies != null) {
                                for (String c : sCookies) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }
                            }
                        }
                    }

                    if (hbysSSL) {
                        HttpsURLConnection con = (HttpsURLConnection) urlObj.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            // The cookies are joined with semicolons and set before
                            // getInputStream, which opens the connection. Request headers cannot
                            // be changed after that.
                            con.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }

                        // getInputStream sends the GET. It throws on a network failure and, for an
                        // HTTP connection, on an error status, and the catch turns that into the
                        // failure message.
                        reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    } else {
                        URLConnection urlConnection = (URLConnection) urlObj.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }

                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    }

                    // Line breaks are dropped while joining, which does not change how valid JSON
                    // parses.
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // The body must be a JSON object, or JSONException ends the load as a failure.
                    JSONObject jsonRootObject = new JSONObject(buffer.toString());

                    // The server reports its own errors as an "exception" object whose message is
                    // shown to the user. Without it, a "data" array is required, and getJSONArray
                    // throws if it is absent.
                    if (jsonRootObject.has("exception")) {
                        JSONObject exceptionText = jsonRootObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionText.get("message").toString());
                    } else {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            String barkodNo = jObject.has("barkodNo") ? jObject.get("barkodNo").toString() : "";
                            String birimAdi = jObject.has("birimAdi") ? jObject.get("birimAdi").toString() : "";
                            String stokAdi = jObject.has("stokAdi") ? jObject.get("stokAdi").toString() : "";
                            String stokKodu = jObject.has("stokKodu") ? jObject.get("stokKodu").toString() : "";
                            // Unlike the other fields, a missing id defaults to "0" and is trimmed
                            // so Long.valueOf can read it. " 12 " becomes 12, but a non-numeric id
                            // throws and fails the whole load.
                            String id = jObject.has("id") ? jObject.get("id").toString() : "0";
                            String kalan = jObject.has("kalan") ? jObject.get("kalan").toString() : "";
                            String birimId = jObject.has("birimId") ? jObject.get("birimId").toString() : "";
                            String birimCarpani = jObject.has("birimCarpani") ? jObject.get("birimCarpani").toString() : "";
                            String depoId = jObject.has("depoId") ? jObject.get("depoId").toString() : "";
                            String stokId = jObject.has("stokId") ? jObject.get("stokId").toString() : "";

                            // Both loaders pass null as the sixth argument and the literal "2" as
                            // the eighth.
                            StokIlacItem model = new StokIlacItem(Long.valueOf(id.trim()), barkodNo, birimId, birimCarpani , depoId, null , stokId, "2", stokAdi, kalan, birimAdi, stokKodu);
                            bulunanList.add(model);
                        }
                    }

                } catch (Exception ex) {

                    // bulunanList may already hold some rows here. They are not shown, because
                    // onPostExecute uses the list only when errorException is still null.
                    errorException = ex;
                } finally {
                    if (reader != null) {
                        try {
                            // A failure while closing is only printed, so it cannot replace the
                            // result already recorded.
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
                // The list is replaced even when it is empty. The ListView is then hidden, so no
                // click can index into the empty list.
                stokMalzemeList = bulunanList;
                if (stokMalzemeList.size() < 1) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new StokMalzemeAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                    // Registering again on a later load only sets the same listener, so long
                    // presses keep opening the context menu.
                    registerForContextMenu(lstView);
                }
            } else {
                // The message is the fixed connection text followed by the exception message. The
                // action button only dismisses the snackbar.
                Snackbar.make(stok_malzeme_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }
            progress.dismiss();
        }
    }

    /**
     * Same flow as the full load, but restricted to rows matching the typed search text, which
     * btnAramaYap guarantees is at least three characters.
     */
    private class malzemeFiltreleGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String arananMalzeme;
        List<StokIlacItem> bulunanList;

        public malzemeFiltreleGetirAsync(String arananMalzeme) {
            this.arananMalzeme = arananMalzeme;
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
        protected Void doInBackground(Void... Params) {
            // A leading "%" acts as a LIKE wildcard, so "asp" is sent as "%asp" and matches values
            // ending in "asp" or containing it, depending on how the server applies the pattern.
            arananMalzeme = "%" + arananMalzeme;
            bulunanList = new ArrayList<>();
            String url = "";
            String SERVER_IP = prefs.getString("hbysIp", "");
            String SERVER_PORT = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            if (!SERVER_IP.equals("") && !SERVER_PORT.equals("")) {
                // url oluşturulacak
                boolean isJava = prefs.getBoolean("isJava", true);

                if (isJava) {
                    // Built from prefs rather than UrlHead, but with the same path shape as the
                    // full load.
                    url = (hbysSSL ? "https" : "http") + "://" + SERVER_IP + ":" + SERVER_PORT + "/hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/8/" + depoId + "?";
                } else {
                    url = (hbysSSL ? "https" : "http") + "://" + SERVER_IP + ":" + SERVER_PORT + "/mobile/";
                    // The non-Java search sends depoId, the encoded term and the token as query
                    // parameters.
                    url += "stok/ownerIlacListesi?depoId=" + depoId + "&searchString=" + Uri.encode(arananMalzeme) + "&Bearer=" + token;
                }
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    String jsonFilter = "";
                    if (prefs.getBoolean("isJava", true)) {
                        // JSONObject.quote escapes quotes and backslashes. Cutting off the
                        // surrounding quotes leaves text that can be placed inside the JSON
                        // literal below. For example, %ab"c becomes %ab\"c.
                        String quoted = JSONObject.quote(arananMalzeme);
                        arananMalzeme = quoted.substring(1, quoted.length() - 1);
                        // Criteria 1 to 5 apply the same LIKE term to stokKodu, stokAdi, resmiKod,
                        // barkodNo and detay. Criterion 6 keeps the ssk.id not null rule of the
                        // full load.
                        jsonFilter = "[{\"index\":1,\"property\":\"stokKodu\",\"value\":\"" + arananMalzeme + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":2,\"property\":\"stokAdi\",\"value\":\"" + arananMalzeme + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":3,\"property\":\"resmiKod\",\"value\":\"" + arananMalzeme + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":4,\"property\":\"barkodNo\",\"value\":\"" + arananMalzeme + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":5,\"property\":\"detay\",\"value\":\"" + arananMalzeme + "\",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":6,\"property\":\"ssk.id\",\"value\":null,\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"!=\"}]";
                        jsonFilter = URLEncoder.encode(jsonFilter, "UTF-8");
                        url = url + "&filter=" + jsonFilter;
                        // The inner group ORs criteria 1 to 5, so a row matches when any of those
                        // five fields matches. The outer AND combines that group with the listed
                        // indices.
                        String filterMap = "{\"parameterType\":\"AND\",\"params\":[6,7,8,9,10,11,12,13],\"groups\":[{\"parameterType\":\"OR\",\"params\":[1,2,3,4,5]}]}";
                        url = url + "&filterMap=" + URLEncoder.encode(filterMap, "UTF-8");
                        url = url + "&page=" + URLEncoder.encode("1", "UTF-8");
                        url = url + "&start=" + URLEncoder.encode("0", "UTF-8");
                        url = url + "&limit=" + URLEncoder.encode("100", "UTF-8");
                        // Sorted by kodu ascending, unlike the full load, which sorts by id.
                        String jsonFilter1 = "[{\"property\":\"kodu\",\"direction\":\"ASC\"}]";
                        url = url + "&sort=" + URLEncoder.encode(jsonFilter1, "UTF-8");
                    }

// Send HTTP GET with the stored cookies
                    URL urlObj = new URL(url);
                    CookieManager manager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] sCookies = sCookie.split("//");
                            if (sCookies != null) {
                                for (String c : sCookies) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }
                            }
                        }
                    }

                    if (hbysSSL) {
                        HttpsURLConnection con = (HttpsURLConnection) urlObj.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            con.setRequestProperty("Cookie",
                                    TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                        reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    } else {
                        URLConnection urlConnection = (URLConnection) urlObj.openConnection();
                        if (manager.getCookieStore().getCookies().size() > 0) {
                            urlConnection.setRequestProperty("Cookie",
                                    TextUtils.join(";", manager.getCookieStore().getCookies()));
                        }
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    }

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject jsonRootObject = new JSONObject(buffer.toString());

                    if (jsonRootObject.has("exception")) {
                        JSONObject exceptionText = jsonRootObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(exceptionText.get("message").toString());
                    } else {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            String barkodNo = jObject.has("barkodNo") ? jObject.get("barkodNo").toString() : "";
                            String birimAdi = jObject.has("birimAdi") ? jObject.get("birimAdi").toString() : "";
                            String stokAdi = jObject.has("stokAdi") ? jObject.get("stokAdi").toString() : "";
                            String stokKodu = jObject.has("stokKodu") ? jObject.get("stokKodu").toString() : "";
                            // Here a missing id defaults to "" and is not trimmed. A row without
                            // an id makes Long.valueOf throw, and the whole search reports an
                            // error.
                            String id = jObject.has("id") ? jObject.get("id").toString() : "";
                            String kalan = jObject.has("kalan") ? jObject.get("kalan").toString() : "";
                            String birimId = jObject.has("birimId") ? jObject.get("birimId").toString() : "";
                            String birimCarpani = jObject.has("birimCarpani") ? jObject.get("birimCarpani").toString() : "";
                            String depoId = jObject.has("depoId") ? jObject.get("depoId").toString() : "";
                            String stokId = jObject.has("stokId") ? jObject.get("stokId").toString() : "";

                            StokIlacItem model = new StokIlacItem(Long.valueOf(id),barkodNo,birimId, birimCarpani , depoId,null, stokId, "2" ,stokAdi, kalan, birimAdi, stokKodu);
                            bulunanList.add(model);
                        }
                    }
                } catch (Exception ex) {

                    errorException = ex;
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
                // Same replacement rule as the full load: an empty result hides the list and shows
                // the "Stok Bulunamadı!" toast.
                stokMalzemeList = bulunanList;
                if (stokMalzemeList.size() < 1) {
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new StokMalzemeAdapter(getActivity(), stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                    registerForContextMenu(lstView);
                }
            } else {
                // Only the raw exception message is shown, without the connection prefix the full
                // load adds.
                Snackbar.make(stok_malzeme_layout, errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }
            // Dismissed after either branch, so the dialog never outlives the task's result.
            progress.dismiss();

        }
    }

    /* ContextMenu */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_menu_muadil, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item selections reach every attached fragment. Returning false while this one is
        // not visible lets a visible fragment handle the item instead.
        if (!this.getUserVisibleHint())
            return false;
        // The menu is registered only on the ListView, so the info is an AdapterContextMenuInfo
        // and its position indexes stokMalzemeList.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        if (getActivity() instanceof EOrderTedavi) {

            switch (item.getItemId()) {
                case R.id.ilacRehberi:
                    // isJava picks which drug guide activity opens. The row's stokId is passed as
                    // "stokID".
                    Intent intentIlacRehberi = new Intent(getActivity(), prefs.getBoolean("isJava", true) ? com.dorrimex.fonethbysweb.ui.activityJava.IlacRehberiActivityJava.class : com.dorrimex.fonethbysweb.ui.activityNet.IlacRehberiActivityNet.class);
                    intentIlacRehberi.putExtra("stokID", String.valueOf(stokMalzemeList.get(position).getStokId()));
                    startActivity(intentIlacRehberi);
                    return true;
                case R.id.muadilIlac:
                    // IlacMuadilActivity gets the row's stokId, its id, the depot and the stock
                    // name, as from the drug tab.
                    Intent intent = new Intent(getActivity(), prefs.getBoolean("isJava", true) ? com.dorrimex.fonethbysweb.ui.activityJava.IlacMuadilActivityJava.class : com.dorrimex.fonethbysweb.ui.activityNet.IlacMuadilActivityNet.class);
                    // Uses the fragment's depot from the host activity, not the depoId stored on
                    // the row.
                    intent.putExtra("depoID", depoId);
                    intent.putExtra("ilacID", String.valueOf(stokMalzemeList.get(position).getId()));
                    intent.putExtra("stokID", String.valueOf(stokMalzemeList.get(position).getStokId()));
                    intent.putExtra("ilacADI", String.valueOf(stokMalzemeList.get(position).getStokAdi()));
                    startActivity(intent);
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return false;
        }
    }

    /**
     * Opens a picker seeded from yil, ay and gun. The picker takes 0-based months, and ay - 1 is
     * passed, so ay holds a 1-based month.
     */
    public void tarihBaslangic() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month + 1 turns the picker's 0-based month back into a 1-based one, without zero
                // padding. Day 5 and month index 2 give "5.3." followed by the year.
                strTarih1 = dayOfMonth + "." + (month + 1) + "." +  year;
                if (tarihEtiket1 != null) {
                    tarihEtiket1.setText(strTarih1);
                }

            }
        }, yil, ay - 1, gun);

        datePickerDialog.show();
    }

    /**
     * Same as tarihBaslangic, but fills strTarih2 and the end-date label.
     */
    public void tarihBitis() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same d.M.yyyy format as the start date, with no check that the end date falls
                // after the start.
                strTarih2 = dayOfMonth + "." + (month + 1) + "." + year;
                if (tarihEtiket2 != null) {
                    tarihEtiket2.setText(strTarih2);
                }
            }
        }, yil, ay - 1, gun);

        datePickerDialog.show();
    }

    /**
     * Sends one order with PUT. The Java server receives the full order model and the non-Java
     * server a short form record. Every value comes from ShowPopup's OK handler.
     */
    private class sendPost extends AsyncTask<String, Void, String> {
        String myGetMessage = "";
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String depoid, baslangicTarihi,bitisTarihi,birimId,birimCarpani, aciklama,doz,stokId;
        /**
         * The three flags hold 1L or 0L. ilacKullanimSekli and tedaviTuru hold spinner positions.
         */
        Long dozArtirimi ,luzumHalinde,sozelOrder, ilacKullanimSekli,tedaviTuru;


        public sendPost(String depoid , String baslangicTarihi, String bitisTarihi,String birimId,String birimCarpani, Long dozArtirimi, Long luzumHalinde, Long sozelOrder, String doz, Long ilacKullanimSekli, String aciklama,String stokId, Long tedaviTuru) {
            this.depoid = depoid;
            this.baslangicTarihi = baslangicTarihi;
            this.bitisTarihi = bitisTarihi;
            this.birimId = birimId;
            this.birimCarpani = birimCarpani;
            this.dozArtirimi = dozArtirimi;
            this.luzumHalinde = luzumHalinde;
            this.sozelOrder = sozelOrder;
            this.doz = doz;
            this.ilacKullanimSekli = ilacKullanimSekli;
            this.aciklama = aciklama;
            this.stokId = stokId;
            this.tedaviTuru = tedaviTuru;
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
        protected String doInBackground(String... arg0) {
            String SERVER_IP = prefs.getString("hbysIp", "");
            String SERVER_PORT = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String urlAddress;

            // Missing settings leave urlAddress empty. new URL("") then throws
            // MalformedURLException, which surfaces as the error dialog.
            if (!SERVER_IP.equals("") && !SERVER_PORT.equals("")) {
                if (prefs.getBoolean("isJava", true)) {
                    urlAddress = UrlHead + "hbys-rs/hbys/Stok/EOrder/updateKayit";
                } else {
                    // The non-Java endpoint carries the token as the Bearer query parameter, like
                    // the list requests.
                    urlAddress = UrlHead + "stok/createHSikKullanilan?Bearer=" + token;
                }
            } else {
                urlAddress = "";
            }

            HttpURLConnection conn = null;
            HttpsURLConnection connS = null;
            BufferedWriter wr = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(urlAddress);

                if (hbysSSL) {
                    connS = (HttpsURLConnection) url.openConnection();
                    connS.setDoOutput(true);
                    // Both connection kinds use PUT with a JSON content type. Headers must be set
                    // before getOutputStream opens the connection.
                    connS.setRequestMethod("PUT");
                    connS.setRequestProperty("Content-Type", "application/json");
                    connS.setRequestProperty("charset", "utf-8");
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("PUT");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("charset", "utf-8");
                }

                // Ids go into nested {"id": n} objects for birim, birimSevk, depo and stok. durum
                // 0, an empty id, turu 1 and yeri 2 are fixed. Long.valueOf on birimId,
                // birimCarpani, birimSevkId, depoid or stokId throws on "" or "1.5", so a row
                // missing one of these cannot be sent.
                JSONObject eOrdreRequestModelJSON = new JSONObject();
                eOrdreRequestModelJSON.put("aciklama",aciklama);
                eOrdreRequestModelJSON.put("baslangicTarihi", baslangicTarihi);
                JSONObject birim = new JSONObject();
                birim.put("id", Long.valueOf(birimId));
                eOrdreRequestModelJSON.put("birim", birim);
                eOrdreRequestModelJSON.put("birimCarpani", Long.valueOf(birimCarpani));
                JSONObject birimSevk = new JSONObject();
                birimSevk.put("id", Long.valueOf(birimSevkId));
                eOrdreRequestModelJSON.put("birimSevk", birimSevk);
                eOrdreRequestModelJSON.put("bitisTarihi", bitisTarihi);
                JSONObject depo = new JSONObject();
                depo.put("id", Long.valueOf(depoid));
                eOrdreRequestModelJSON.put("depo", depo);
                eOrdreRequestModelJSON.put("doz", doz);
                eOrdreRequestModelJSON.put("dozArtirimi", dozArtirimi);
                eOrdreRequestModelJSON.put("durum", 0);
                eOrdreRequestModelJSON.put("id","");
                eOrdreRequestModelJSON.put("ilacKullanimSekli",ilacKullanimSekli);
                eOrdreRequestModelJSON.put("luzumHalinde",luzumHalinde);
                eOrdreRequestModelJSON.put("sozelOrder", sozelOrder);
                JSONObject stok = new JSONObject();
                stok.put("id", Long.valueOf(stokId));
                eOrdreRequestModelJSON.put("stok", stok);
                eOrdreRequestModelJSON.put("tedaviTuru",tedaviTuru);
                eOrdreRequestModelJSON.put("turu",1);
                eOrdreRequestModelJSON.put("yeri",2);

                // The non-Java body uses the note as kisaad and the stock id as refid, with fixed
                // ownertype 1 and formtype 2. Dates and dose are not sent.
                JSONObject json = new JSONObject();
                json.put("kisaad", aciklama);
                json.put("ownertype", 1);
                json.put("formtype", 2);
                json.put("refid", Long.valueOf(stokId));

                if (hbysSSL) {
                    connS.setRequestProperty("Content-Type", "application/json");
                    connS.setRequestProperty("Accept", "*/*");

                    connS.setDoOutput(true);
                    connS.setDoInput(true);
                    // The stored cookies are rebuilt as in the loaders. The header is added only
                    // when at least one cookie parsed, and a piece that does not parse fails the
                    // send through the catch.
                    CookieManager manager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] sCookies = sCookie.split("//");
                            if (sCookies != null) {
                                for (String c : sCookies) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }

                                if (manager.getCookieStore().getCookies().size() > 0) {
                                    connS.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                                }
                            }
                        }
                    }
                } else {
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "*/*");

                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    CookieManager manager = new CookieManager();
                    if (sCookie != null) {
                        if (sCookie.length() > 0) {
                            String[] sCookies = sCookie.split("//");
                            if (sCookies != null) {
                                for (String c : sCookies) {
                                    manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
                                }

                                if (manager.getCookieStore().getCookies().size() > 0) {
                                    conn.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                                }
                            }
                        }
                    }
                }

                if (hbysSSL) {
                    // getOutputStream opens the connection, so no request property set after this
                    // point would be sent. The body is written as UTF-8.
                    wr = new BufferedWriter(new OutputStreamWriter(connS.getOutputStream(), "UTF-8"));
                } else {
                    wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                }

                // Both bodies are always built, but isJava decides which one is written.
                if (prefs.getBoolean("isJava", true)) {
                    wr.write(eOrdreRequestModelJSON.toString());
                } else {
                    wr.write(json.toString());
                }


                wr.flush();

                if (hbysSSL) {
                    // Reading the response completes the request. An error status throws here and
                    // is reported through the catch.
                    reader = new BufferedReader(new InputStreamReader(connS.getInputStream(), "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                }

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // The response must be a JSON object. An empty body makes JSONException end the
                // send as a failure.
                JSONObject jsonRootObject = new JSONObject(buffer.toString());
                // Only an "exception" key counts as a server-side failure. Any other JSON object
                // is treated as success and shows nothing.
                if (jsonRootObject.has("exception")) {
                    JSONObject exceptionText = jsonRootObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exceptionText.get("message").toString());
                }
            } catch (Exception ex) {
                errorException = ex;
                return "Bir hata oldu: " + myGetMessage;
            } finally {
                // Passes whichever connection matches hbysSSL, so the one actually opened is the
                // one handed over.
                Utils.baglantiKapat(wr, reader, hbysSSL ? connS : conn);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Shows a non-cancelable warning with the stored message only on failure. A successful
            // send just closes the progress dialog.
            if (errorException != null) {
                final android.support.v7.app.AlertDialog.Builder aler = new android.support.v7.app.AlertDialog.Builder(getActivity());
                aler.setTitle("Uyarı");

                aler.setMessage(errorException.getMessage())
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_warning_black_24dp)
                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                final android.support.v7.app.AlertDialog alertDialog = aler.create();
                alertDialog.show();
            }

            progress.dismiss();
        }
    }
    /**
     * Shows a non-cancelable warning with a single Tamam button that closes it. The item click
     * uses it to refuse rows with no remaining stock.
     */
    public void showPopUp(String msj) {
        android.support.v7.app.AlertDialog.Builder aler = new android.support.v7.app.AlertDialog.Builder(getActivity());
        aler.setTitle("Uyarı");

        aler.setMessage(msj)
                .setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        android.support.v7.app.AlertDialog alert = aler.create();
        alert.show();
    }

}
