/*
 * Shows a warehouse's stock materials inside EOrderTedavi and lets the user place one order for a
 * chosen row. Loading, searching, dose-template listing and order submission each run in an
 * AsyncTask that reads host, port, cookies and token from preferences, calls the server, and
 * reports with a progress dialog and a Snackbar or popup. The isJava preference picks the endpoint
 * style throughout: Java paths with JSON filter and sort parameters, or .NET paths under
 * "/mobile/" with a Bearer token in the query. Successful loads replace stokMalzemeListMalzeme,
 * which the item click and context menu index; the order dialog reads ilacDozSecimList and the
 * shared strTarih1/strTarih2 dates.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ArrayAdapter;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.StokMalzemeAdapter;
import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.StokIlacItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.utils.Utils;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacMuadilActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacRehberiActivityJava;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class MalzemeListesiFragment extends RootFragment {

    /**
     * Copied from the host EOrderTedavi activity in onCreateView. birimSevkId and hastaGelisId go
     * into the order body. depoId is the warehouse used in every list and search URL and in the
     * context menu's Intent extras.
     */
    String hastaGelisId, birimSevkId, depoId;

    @BindView(R.id.lstViewMalzeme)
    ListView lstViewMalzeme;
    /**
     * Start and end dates of the order. They are first copied from the host activity and then
     * overwritten by the date pickers in "day.month.year" form without zero padding. The order
     * tasks take whatever values these hold when OK is pressed.
     */
    String strTarih1;
    String strTarih2;
    /**
     * Point at the date labels of the order dialog that is open, so the date picker callbacks,
     * which run after the click handler has returned, know which view to update. They stay null
     * until a date row is tapped.
     */
    private TextView txtTarih1Secili;
    private TextView txtTarih2Secili;
    /**
     * Replaced with the new list when a load or search succeeds, so the adapter, the item click
     * handler and the context menu always index the list that is shown.
     */
    private List<StokIlacItem> stokMalzemeListMalzeme;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    @BindView(R.id.stok_malzeme_layout)
    LinearLayout stok_malzeme_layout;
    @BindView(R.id.edtStokArama)
    EditText edtStokArama;
    @BindView(R.id.btnAramaYap)
    Button btnAramaYap;
    /**
     * Dose strings shown in the order dialog's spinner, rebuilt as a fresh list each time
     * dozListesiGetirAsync runs. In Java mode the OK handler reads the selected dose from here by
     * spinner position, so the spinner adapter and this list must stay in the same order.
     */
    public List<String> ilacDozSecimList;
    ListAdapter listAdapter;
    /**
     * Base address that every request appends its path to. It is built once in onCreateView from
     * the stored host, port, SSL flag and isJava flag, so later changes to those preferences only
     * reach it when the view is created again.
     */
    public String UrlHead;
    /**
     * Chooses the scheme in UrlHead and, in the request tasks, whether the connection is cast to
     * HttpsURLConnection. Both come from the same preference read, so the cast is only made when
     * the URL's scheme is https.
     */
    public boolean hbysSSL;

    SharedPreferences prefs;

    private Unbinder unbinder;
    private OkHttpClient client;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the preferences are ready before onCreateView and before any task
        // reads them.
        prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_malzeme_listesi, container, false);

        String hbysIp = prefs.getString("hbysIp", "");
        String hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);

        String http = "http";

        if (hbysSSL) {
            http = "https";
        }

        // Views must be bound before the listeners below are attached and before the load task's
        // onPostExecute touches the list view.
        ButterKnife.bind(this, view);

        boolean isJava = prefs.getBoolean("isJava", true);

        if (!isJava) {
            UrlHead = http + "://" + hbysIp + ":" + hbysPort + "/mobile/";
        } else {
            UrlHead = http + "://" + hbysIp + ":" + hbysPort + "/";
        }

        // The cast is unconditional, so this fragment can only be hosted by EOrderTedavi; any
        // other activity makes onCreateView throw ClassCastException.
        hastaGelisId = ((EOrderTedavi) getActivity()).hastaGelisId;
        depoId = ((EOrderTedavi) getActivity()).depoId;
        birimSevkId = ((EOrderTedavi) getActivity()).birimSevkId;
        strTarih1 = ((EOrderTedavi) getActivity()).strTarih1;
        strTarih2 = ((EOrderTedavi) getActivity()).strTarih2;

        // Starts the first load of the warehouse's materials at once. Its onPostExecute fills
        // stokMalzemeListMalzeme and sets the adapter that clicks and long presses rely on.
        new malzemeListesiGetirAsync().execute();
        client = new OkHttpClient();

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new malzemeListesiGetirAsync().execute();

                // The refresh indicator is cleared and the Snackbar shown as soon as a new load
                // task is started, not when it finishes; the task's own modal progress dialog
                // covers the wait.
                swipeRefreshLayout.setRefreshing(false);

                Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG)
                        .show();

            }
        });

        lstViewMalzeme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only an exactly empty remaining-stock string blocks the request. Position i
                // indexes stokMalzemeListMalzeme, which matches the adapter's rows because both
                // were set from the same list.
                if (stokMalzemeListMalzeme.get(i).getKalan().equals("")) {
                    showMessagePopUp("Stok kalan sıfır olduğundan istek yapılamaz.");
                } else {

                    // These four values come from the clicked row and are carried into the order
                    // dialog. Inside this handler the row's depoId shadows the fragment's depoId
                    // field.
                    String birimId = stokMalzemeListMalzeme.get(i).getBirimId();
                    String depoId = stokMalzemeListMalzeme.get(i).getDepoId();
                    String birimCarpani = stokMalzemeListMalzeme.get(i).getBirimCarpani();
                    String stokId = stokMalzemeListMalzeme.get(i).getStokId();

                    ShowPopup(view, birimId, birimCarpani, depoId, stokId);

                }

            }
        });

        return view;
    }


    /**
     * ButterKnife calls this for the search button through the binding made in onCreateView.
     */
    @OnClick(R.id.btnAramaYap)
    void clickBtnAramaYap(View view) {
        // Hides the soft keyboard before validating, so the toast or the progress dialog is not
        // covered by it.
        hideKeyword(view);

        String aranan = edtStokArama.getText().toString();

        // Searches need at least three characters: "ab" only shows the toast, while "abc" starts
        // malzemeFiltreleGetirAsync, whose result replaces the shown list.
        if (aranan.length() < 3) {
            Toast.makeText(getActivity(), "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        } else {
            new malzemeFiltreleGetirAsync(aranan).execute();
        }

    }

    /**
     * Opens a small dialog where two dose values are typed. In Java mode the accept button posts
     * them as a new dose template for the logged-in user through senddozSablonEkle; in .NET mode
     * it does nothing, and ShowPopup hides the link that opens this dialog.
     */
    public void ShowPopupdozEkle() {
        //Create the Dialog here
        final AlertDialog.Builder alertDialogB = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.popup_doz_ekle, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        EditText edtDoz1 = dialogLayout.findViewById(R.id.doz1);
        EditText edtDoz2 = dialogLayout.findViewById(R.id.doz2);
        TextView btnKabul = dialogLayout.findViewById(R.id.btnKabul);
        TextView btnIptal = dialogLayout.findViewById(R.id.btnIptal);


        alertDialogB.setView(dialogLayout);

        final AlertDialog alertDialog = alertDialogB.create();
        alertDialog.show();

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnKabul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("isJava", true)) {
                    new senddozSablonEkle(edtDoz1.getText().toString(), edtDoz2.getText().toString(), "").execute();
                }
            }
        });
    }

    /**
     * Builds and shows the order dialog for one stock row. It fills the date labels, starts
     * loading the dose spinner, wires the date pickers and the add-dose link, and on OK validates
     * the dose selection and starts sendPostEOrderEkle or sendPostEOrderEkleNET depending on
     * isJava. birimId, birimCarpani, depoId and stokId come from the clicked row.
     */
    public void ShowPopup(final View view, String birimId, String birimCarpani, String depoId, String stokId) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.activity_eorder_ekle, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout

        alertDialogBuilder.setView(dialogLayout);

        final AlertDialog alertDialog = alertDialogBuilder.create();


        TextView tvDozEkle = dialogLayout.findViewById(R.id.tv_dozEkle);
        LinearLayout tarih1Layout = dialogLayout.findViewById(R.id.tarih1Layout);
        LinearLayout tarih2Layout = dialogLayout.findViewById(R.id.tarih2Layout);

        final TextView txtTarih1 = dialogLayout.findViewById(R.id.txtTarih1);
        final TextView txtTarih2 = dialogLayout.findViewById(R.id.txtTarih2);

        final Spinner spnDoz = dialogLayout.findViewById(R.id.spnDoz);
        final Spinner spnTedaviTuru = dialogLayout.findViewById(R.id.spnTedaviTuru);
        final Spinner spnIlacKullanim = dialogLayout.findViewById(R.id.spnIlacKullanim);
        final EditText aciklama = dialogLayout.findViewById(R.id.aciklama);

        final CheckBox checkBoxLuzum = dialogLayout.findViewById(R.id.checkBoxLuzum);
        final CheckBox checkBoxSozel = dialogLayout.findViewById(R.id.checkBoxSozel);
        final CheckBox checkBoxDoz = dialogLayout.findViewById(R.id.checkBoxDoz);

        Button btn_tamam = dialogLayout.findViewById(R.id.btnTamam);
        Button btn_cancel = dialogLayout.findViewById(R.id.btnCancel);

        txtTarih1.setText(DateUtil.DateUtil(strTarih1, "tarih"));
        txtTarih2.setText(DateUtil.DateUtil(strTarih2, "tarih"));

        // The spinner has no adapter until this task finishes, so it reports no selection (-1)
        // until then, and the OK handler rejects that.
        new dozListesiGetirAsync(spnDoz).execute();

        tarih1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers which label the date picker should update, since tarihBaslangic's
                // callback runs after this handler has returned.
                txtTarih1Secili = txtTarih1;
                tarihBaslangic();
            }
        });

        tarih2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtTarih2Secili = txtTarih2;
                tarihBitis();
            }
        });

        // The add-dose link is only offered in Java mode, the only mode in which
        // ShowPopupdozEkle's accept button sends anything.
        if (!prefs.getBoolean("isJava", true)) {
            tvDozEkle.setVisibility(View.GONE);
        }

        tvDozEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopupdozEkle();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checkbox states are read when the order is confirmed
                long dozArtirimi = checkBoxDoz.isChecked() ? 1L : 0L;
                // Each checkbox becomes 1 or 0 as a long, which is how the order body carries
                // these flags.
                long luzumHalinde = checkBoxLuzum.isChecked() ? 1L : 0L;
                long sozelOrder = checkBoxSozel.isChecked() ? 1L : 0L;

                // Guard before indexing: an empty spinner gives -1, and in Java mode the position
                // must also lie inside ilacDozSecimList. The && binds tighter than ||, so the list
                // check applies only in Java mode; in .NET mode any non-negative position passes.
                // Example: Java mode with three doses and position 3 shows "Lütfen doz seçiniz."
                // and sends nothing.
                int dozPos = spnDoz.getSelectedItemPosition();
                if (dozPos < 0 || prefs.getBoolean("isJava", true) && (ilacDozSecimList == null || dozPos >= ilacDozSecimList.size())) {
                    showMessagePopUp("Lütfen doz seçiniz.");
                    return;
                }

                if (prefs.getBoolean("isJava", true)) {

                    // Spinner positions, not labels, are sent for the usage form and treatment
                    // type, so the third entry of either spinner goes out as 2; the dose goes out
                    // as its label text. strTarih1 and strTarih2 are read at this moment, so dates
                    // picked earlier in this dialog are included.
                    new sendPostEOrderEkle(
                            depoId,
                            strTarih1,
                            strTarih2,
                            birimId,
                            birimCarpani,
                            dozArtirimi,
                            luzumHalinde,
                            sozelOrder,
                            ilacDozSecimList.get(spnDoz.getSelectedItemPosition()),
                            Long.valueOf(spnIlacKullanim.getSelectedItemPosition()),
                            aciklama.getText().toString(),
                            stokId, Long.valueOf(spnTedaviTuru.getSelectedItemPosition())).execute();
                } else {
                    // .NET mode takes the dose text from the R.array.ilacDoz resource at the
                    // spinner's position rather than from ilacDozSecimList.
                    new sendPostEOrderEkleNET(
                            depoId,
                            strTarih1,
                            strTarih2,
                            birimId,
                            birimCarpani,
                            dozArtirimi,
                            luzumHalinde,
                            sozelOrder,
                            getResources().getStringArray(R.array.ilacDoz)[spnDoz.getSelectedItemPosition()],
                            Long.valueOf(spnIlacKullanim.getSelectedItemPosition()),
                            aciklama.getText().toString(),
                            stokId, Long.valueOf(spnTedaviTuru.getSelectedItemPosition())).execute();
                }
            }
        });

        // The dose task's onPostExecute runs on this same UI thread and cannot run before this
        // method returns, so the spinner is filled while the dialog is already visible.
        alertDialog.show();


    }

    /**
     * Asks the input method manager to close the soft keyboard attached to v's window.
     */
    void hideKeyword(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens a date picker whose choice overwrites strTarih1 and updates the start-date label of
     * the open order dialog.
     */
    public void tarihBaslangic() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker reports a zero-based month, hence the +1: day 5 of month index 2 in
                // year Y becomes "5.3.Y", with no zero padding.
                strTarih1 = dayOfMonth + "." + (monthOfYear + 1) + "." + year;
                if (txtTarih1Secili != null) {
                    txtTarih1Secili.setText(strTarih1);
                }
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Same as tarihBaslangic for the end date, writing strTarih2 and txtTarih2Secili.
     */
    public void tarihBitis() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                strTarih2 = dayOfMonth + "." + (monthOfYear + 1) + "." + year;
                if (txtTarih2Secili != null) {
                    txtTarih2Secili.setText(strTarih2);
                }
            }
        }, yil, ay - 1, gun);
        datePickerDialog.show();
    }

    /**
     * Shows a modal warning that can only be closed with its "Tamam" button, since
     * setCancelable(false) ignores back presses and outside taps.
     */
    public void showMessagePopUp(String mesaj) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle("Uyarı");

        // set dialog message
        alertDialogBuilder
                .setMessage(mesaj)
                .setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Uses the activity's inflater; the menu's muadilIlac and ilacRehberi items are handled in
        // onContextItemSelected.
        MenuInflater menuInflater = getActivity().getMenuInflater();

        menuInflater.inflate(R.menu.context_menu_muadil2, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Context item selections are offered to every fragment of the activity in turn, so a
        // fragment that is not the visible page returns false and lets the visible one handle it.
        if (!getUserVisibleHint()) {
            return false;
        }

        // The position comes from the long-pressed list row and indexes stokMalzemeListMalzeme,
        // the same list the adapter was built from.
        int selectedPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

        if (getActivity() instanceof EOrderTedavi) {

            switch (item.getItemId()) {

                case R.id.muadilIlac:

                    Intent intentEczane = new Intent(getActivity(), IlacMuadilActivityJava.class);

                    // Uses the fragment's depoId field, not the row's depoId; the constant "8" is
                    // passed as urlSabiti unchanged.
                    intentEczane.putExtra("depoID", depoId);
                    intentEczane.putExtra("urlSabiti", "8");
                    intentEczane.putExtra("ilacID", String.valueOf(stokMalzemeListMalzeme.get(selectedPosition).getId()));
                    intentEczane.putExtra("ilacADI", String.valueOf(stokMalzemeListMalzeme.get(selectedPosition).getStokAdi()));
                    intentEczane.putExtra("stokID", String.valueOf(stokMalzemeListMalzeme.get(selectedPosition).getStokId()));
                    startActivity(intentEczane);
                    return true;

                case R.id.ilacRehberi:

                    Intent intentRehber = new Intent(getActivity(), IlacRehberiActivityJava.class);

                    intentRehber.putExtra("stokID", String.valueOf(stokMalzemeListMalzeme.get(selectedPosition).getStokId()));
                    startActivity(intentRehber);
                    return true;

                default:
                    // Other items fall back to the default handling; outside EOrderTedavi the
                    // method returns false without acting.
                    return super.onContextItemSelected(item);
            }
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Searches the warehouse for materials matching arananMalzeme and, on success, replaces the
     * displayed list with the result. doInBackground builds the URL, sends the stored cookies,
     * parses the reply's "data" array into StokIlacItem rows and records any failure in
     * errorException for onPostExecute.
     */
    private class malzemeFiltreleGetirAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Created when the task is constructed on the UI thread, so it belongs to the activity
         * that was current then.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        String arananMalzeme;
        Exception errorException = null;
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


        protected Void doInBackground(Void... params) {

            bulunanList = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String tokenUrl = "";

            String url = "";

            // Without a stored host and port the URL stays empty and the task fails with the
            // settings message instead of connecting.
            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                if (prefs.getBoolean("isJava", true)) {
                    // Prefixing "%" lets the LIKE filter match the term after any leading text:
                    // "par" is sent as "%par". The .NET branch sends the term as typed.
                    arananMalzeme = "%" + arananMalzeme;

                    // The trailing "?" is needed because the filter parameters are appended later
                    // without their own separator.
                    url = UrlHead + "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/8/" + depoId + "?";
                } else {
                    tokenUrl = "Bearer=" + token;

                    // Uri.encode escapes the term for the query string; the token travels as a
                    // "Bearer=" query parameter, not as a header.
                    url = UrlHead + "stok/eorderMalzemeListesiBySearchString?depoId=" + depoId + "&searchString=" + Uri.encode(arananMalzeme) + "&" + tokenUrl;
                }
            }

            if (url.equals("")) {
                // The exception type only carries the message text to onPostExecute, where
                // getMessage() is shown in the Snackbar.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader bufferedReader = null;

                try {

                    if (prefs.getBoolean("isJava", true)) {
                        // Builds five LIKE conditions on stokKodu, stokAdi, resmiKod, barkodNo and
                        // detay, each numbered by "index". JSONObject.quote escapes the term
                        // inside the JSON, and URLEncoder then escapes the whole JSON for the URL.
                        url += "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"stokKodu\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":2,\"property\":\"stokAdi\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":3,\"property\":\"resmiKod\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":4,\"property\":\"barkodNo\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"},{\"index\":5,\"property\":\"detay\",\"value\":" + JSONObject.quote(arananMalzeme) + ",\"type\":\"String\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel2\"}]", "UTF-8");

                        // filterMap combines conditions 1 to 5 with OR, so a row matching the term
                        // in any one of the five fields is returned.
                        url += "&filterMap=" + URLEncoder.encode("{\"parameterType\":\"OR\",\"params\":[1,2,3,4,5]}", "UTF-8");

                        // Only the first page of at most 100 rows, sorted by ascending id, is
                        // requested; later matches are not fetched.
                        url += "&page=1&start=0&limit=100";

                        url += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                    }

                    URL obj = new URL(url);

                    URLConnection connection;

                    // A fresh CookieManager per request rebuilds the session cookies from the
                    // stored sCookie string, which holds cookies separated by "//". Each piece
                    // goes through HttpCookie.parse and its first cookie is kept; a piece that
                    // cannot be parsed throws, and the outer catch turns that into the task's
                    // error.
                    CookieManager cookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);

                            }
                        }
                    }


                    // Both branches send the same GET; the SSL branch only casts to
                    // HttpsURLConnection. The cookies are joined with ";" into one Cookie header,
                    // and getInputStream() performs the request, throwing on a failed connection
                    // or an error status.
                    if (hbysSSL) {
                        connection = (HttpsURLConnection) obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    } else {
                        connection = obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    }

                    // Lines are joined without separators, which is enough for JSON because line
                    // breaks there are only whitespace.
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                        // The server reports errors inside a normal body as an "exception" object
                        // with a "message"; that message becomes the error shown to the user and
                        // no rows are read.
                        if (jsonObject.has("exception")) {
                            JSONObject objException = jsonObject.getJSONObject("exception");
                            errorException = new ConcurrentModificationException(objException.get("message").toString());
                        } else {
                            // A body without "data" throws JSONException, which the inner catch
                            // records as the error.
                            JSONArray parent = jsonObject.getJSONArray("data");

                            for (int i = 0; i < parent.length(); i++) {
                                JSONObject child = parent.getJSONObject(i);

                                // Every field defaults to an empty string when absent; a present
                                // JSON null becomes the text "null" through toString.
                                String barkodNo = "";
                                String birimAdi = "";
                                String stokAdi = "";
                                String stokKodu = "";
                                String id = "";
                                String kalan = "";
                                String birimId = "";
                                String depoId = "";
                                String stokId = "";
                                String birimCarpani = "";

                                if (child.has("barkodNo")) {
                                    barkodNo = child.get("barkodNo").toString();
                                }
                                if (child.has("birimAdi")) {
                                    birimAdi = child.get("birimAdi").toString();
                                }

                                if (child.has("stokAdi")) {
                                    stokAdi = child.get("stokAdi").toString();
                                }
                                if (child.has("stokKodu")) {
                                    stokKodu = child.get("stokKodu").toString();
                                }

                                if (child.has("id")) {
                                    id = child.get("id").toString();
                                }
                                if (child.has("kalan")) {
                                    kalan = child.get("kalan").toString();
                                }
                                if (child.has("birimId")) {
                                    birimId = child.get("birimId").toString();
                                }

                                if (child.has("birimCarpani")) {
                                    birimCarpani = child.get("birimCarpani").toString();
                                }
                                if (child.has("depoId")) {
                                    depoId = child.get("depoId").toString();
                                }
                                if (child.has("stokId")) {
                                    stokId = child.get("stokId").toString();
                                }
                                // Long.valueOf(id) throws NumberFormatException when a row has no
                                // "id", because id stays "", and that one row fails the whole
                                // search through the inner catch.
                                StokIlacItem target = new StokIlacItem(Long.valueOf(id), barkodNo, birimId, birimCarpani, depoId, null, stokId, "2", stokAdi, kalan, birimAdi, stokKodu);
                                bulunanList.add(target);


                            }
                        }

                    } catch (Exception e) {
                        // Parsing errors and network errors land in the same field, so
                        // onPostExecute shows either message the same way.
                        errorException = e;
                    }


                } catch (Exception ex) {
                    errorException = ex;
                } finally {

                    // The reader is closed whether the request succeeded or failed; a close
                    // failure is only printed and does not change errorException.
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

        /**
         * Runs on the UI thread. On success an empty result hides the list view and shows a toast;
         * otherwise a new adapter is set and the list is registered so a long press opens the
         * context menu.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // The field is replaced only when errorException is null, so a failed search keeps
                // the previous list, still in step with its adapter and the click and context
                // handlers.
                stokMalzemeListMalzeme = bulunanList;

                if (stokMalzemeListMalzeme.isEmpty()) {
                    lstViewMalzeme.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstViewMalzeme.setVisibility(View.VISIBLE);
                    listAdapter = new StokMalzemeAdapter(getActivity(), stokMalzemeListMalzeme);
                    lstViewMalzeme.setAdapter(listAdapter);
                    registerForContextMenu(lstViewMalzeme);
                }

            } else {

                // The "Geri Dön" action has an empty listener; tapping it only dismisses the
                // Snackbar.
                Snackbar.make(stok_malzeme_layout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            progress.dismiss();
        }


    }

    /**
     * Loads the dose choices into the given spinner. In Java mode it requests the stored dose
     * templates of the logged-in user sorted by id and turns each into a label; the labels go into
     * ilacDozSecimList, which the order dialog's OK handler reads by position.
     */
    private class dozListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        final ProgressDialog progress = new ProgressDialog(getActivity());
        Spinner spn_doz;
        Exception errorException = null;

        public dozListesiGetirAsync(Spinner spn_doz) {
            this.spn_doz = spn_doz;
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

            // A new list is assigned before any request, so while the task runs a Java-mode OK
            // press finds an empty list and rejects any position.
            ilacDozSecimList = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                // In .NET mode the URL is UrlHead followed directly by "Bearer=" and the token,
                // and no filter or sort is added.
                if (prefs.getBoolean("isJava", true)) {

                    url = UrlHead + "hbys-rs/hbys/Recete/EorderIlacDozKayit/getKayitList";
                } else {

                    url = UrlHead + "Bearer=" + token;
                }
            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {


                BufferedReader bufferedReader = null;

                try {

                    if (prefs.getBoolean("isJava", true)) {

                        // Filters on kullanici.id equal to the stored userId, 0 when none is
                        // stored, and sorts by ascending id so the spinner order is the same on
                        // each load.
                        url += "?filter=" + URLEncoder.encode("[{\"property\":\"kullanici.id\",\"value\":" + prefs.getLong("userId", 0) + ",\"operator\":\"=\",\"type\":\"Long\"}]", "UTF-8") + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                    }

                    URL obj = new URL(url);

                    URLConnection connection;

                    CookieManager cookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);
                            }
                        }
                    }


                    if (hbysSSL) {
                        connection = (HttpsURLConnection) obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    } else {
                        connection = obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                        if (jsonObject.has("exception")) {
                            JSONObject objException = jsonObject.getJSONObject("exception");
                            errorException = new ConcurrentModificationException(objException.get("message").toString());
                        } else {
                            JSONArray parent = jsonObject.getJSONArray("data");

                            for (int i = 0; i < parent.length(); i++) {
                                JSONObject child = parent.getJSONObject(i);

                                // Each template becomes its two usage values joined by "x": if
                                // objStrNullControl returns "2" and "3" for a row, the label is
                                // "2x3".
                                String result = objStrNullControl(child, "kullanimDoz1") + "x" + objStrNullControl(child, "kullanimDoz2");

                                ilacDozSecimList.add(result);

                            }
                        }

                    } catch (Exception e) {
                        errorException = e;
                    }

                } catch (Exception ex) {

                    errorException = ex;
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

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {

                // The adapter is built over ilacDozSecimList itself, so spinner position i always
                // names list entry i.
                ArrayAdapter dataAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, ilacDozSecimList);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spn_doz.setAdapter(dataAdapter);

            } else {
                // On failure the spinner keeps no adapter, so its selection stays at -1 and the OK
                // handler asks for a dose.
                Snackbar.make(stok_malzeme_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            progress.dismiss();
        }
    }

    /**
     * Loads the warehouse's materials without a search term, on first display and on
     * pull-to-refresh. Request, cookie and result handling follow malzemeFiltreleGetirAsync; the
     * differences are the URL, the empty filter and how a row without an id is treated.
     */
    private class malzemeListesiGetirAsync extends AsyncTask<Void, Void, Void> {

        Exception errorException = null;
        List<StokIlacItem> bulunanList;

        final ProgressDialog progress = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {

            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        protected Void doInBackground(Void... params) {

            bulunanList = new ArrayList<>();

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String tokenUrl = "";

            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                if (prefs.getBoolean("isJava", true)) {
                    url = UrlHead + "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeList/8/" + depoId + "?";
                } else {
                    tokenUrl = "Bearer=" + token;

                    url = UrlHead + "stok/eorderMalzemeListesi?depoId=" + depoId + "&" + tokenUrl;
                }

            }

            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {


                BufferedReader bufferedReader = null;

                try {

                    if (prefs.getBoolean("isJava", true)) {

                        // The URL already ends in "?", so this yields "?&filter=&page=1...", with
                        // the filter sent empty and at most 100 rows on the first page.
                        url += "&filter=&page=1&start=0&limit=100";

                        url += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                    }


                    URL obj = new URL(url);

                    URLConnection connection;

                    CookieManager cookieManager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);
                            }
                        }
                    }


                    if (hbysSSL) {
                        connection = (HttpsURLConnection) obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    } else {
                        connection = obj.openConnection();

                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                        if (jsonObject.has("exception")) {
                            JSONObject objException = jsonObject.getJSONObject("exception");
                            errorException = new ConcurrentModificationException(objException.get("message").toString());
                        } else {
                            JSONArray parent = jsonObject.getJSONArray("data");

                            for (int i = 0; i < parent.length(); i++) {
                                JSONObject child = parent.getJSONObject(i);

                                String barkodNo = "";
                                String birimAdi = "";
                                String stokAdi = "";
                                String stokKodu = "";
                                // Unlike the search task, id defaults to "0", so a row without an
                                // id still loads with id 0 instead of failing the whole list.
                                String id = "0";
                                String kalan = "";
                                String birimId = "";
                                String depoId = "";
                                String stokId = "";
                                String birimCarpani = "";

                                if (child.has("id")) {
                                    id = child.get("id").toString();
                                }


                                // A JSON null barkodNo keeps the empty default rather than
                                // becoming the text "null"; the other fields have no such check.
                                if (child.has("barkodNo") && !child.get("barkodNo").equals(JSONObject.NULL)) {
                                    barkodNo = child.get("barkodNo").toString();
                                }
                                if (child.has("birimAdi")) {
                                    birimAdi = child.get("birimAdi").toString();
                                }

                                if (child.has("stokAdi")) {
                                    stokAdi = child.get("stokAdi").toString();
                                }
                                if (child.has("stokKodu")) {
                                    stokKodu = child.get("stokKodu").toString();
                                }

                                if (child.has("id")) {
                                    id = child.get("id").toString();
                                }
                                if (child.has("kalan")) {
                                    kalan = child.get("kalan").toString();
                                }
                                if (child.has("birimId")) {
                                    birimId = child.get("birimId").toString();
                                }

                                if (child.has("birimCarpani")) {
                                    birimCarpani = child.get("birimCarpani").toString();
                                }
                                if (child.has("depoId")) {
                                    depoId = child.get("depoId").toString();
                                }
                                if (child.has("stokId")) {
                                    stokId = child.get("stokId").toString();
                                }
                                StokIlacItem target = new StokIlacItem(Long.valueOf(id), barkodNo, birimId, birimCarpani, depoId, null, stokId, "2", stokAdi, kalan, birimAdi, stokKodu);
                                bulunanList.add(target);

                            }
                        }


                    } catch (Exception e) {
                        errorException = e;
                    }

                } catch (Exception ex) {
                    errorException = ex;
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

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException == null) {
                // As in the search task, the list and adapter are replaced only on success, so a
                // failed refresh leaves the previous rows shown.
                stokMalzemeListMalzeme = bulunanList;

                if (stokMalzemeListMalzeme.isEmpty()) {
                    lstViewMalzeme.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                } else {
                    lstViewMalzeme.setVisibility(View.VISIBLE);
                    listAdapter = new StokMalzemeAdapter(getActivity(), stokMalzemeListMalzeme);
                    lstViewMalzeme.setAdapter(listAdapter);
                    registerForContextMenu(lstViewMalzeme);
                }

            } else {
                Snackbar.make(stok_malzeme_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            progress.dismiss();
        }


    }

    /**
     * Sends one order in Java mode as an HTTP PUT of an "eorderList" array to
     * Stok/EOrder/updateKayit. The constructor captures the dialog's values; doInBackground builds
     * the JSON, writes it with the stored cookies and reads the reply; onPostExecute either
     * finishes the host activity or shows the error in a popup.
     */
    private class sendPostEOrderEkle extends AsyncTask<String, Void, String> {

        Exception errorException = null;

        String depoid, baslangicTarihi, bitisTarihi, birimId, birimCarpani, doz,
                aciklama, stokId;
        /**
         * The checkbox flags are 0 or 1, while ilacKullanimSekli and tedaviTuru are zero-based
         * spinner positions.
         */
        Long dozArtirimi, luzumHalinde, sozelOrder, ilacKullanimSekli, tedaviTuru;

        final ProgressDialog progress = new ProgressDialog(getActivity());
        String myGetMessage = "";

        public sendPostEOrderEkle(String depoId, String baslangicTarihi, String bitisTarihi,
                                  String birimId, String birimCarpani, Long dozArtirimi,
                                  Long luzumHalinde, Long sozelOrder, String doz,
                                  Long ilacKullanimSekli, String aciklama, String stokId, Long tedaviTuru) {

            this.depoid = depoId;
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
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {


            // Only the time of day is taken from the clock and appended to the chosen start date,
            // so a start of "5.3.Y" sent at 14:02:07 becomes "5.3.Y 14:02:07".
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String formattedDate = df.format(Calendar.getInstance().getTime());

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            prefs.getString("token", "");

            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                // Without host and port the URL stays empty, new URL("") throws
                // MalformedURLException, and the catch reports it as the task's error.
                url = UrlHead + "hbys-rs/hbys/Stok/EOrder/updateKayit";

            }

            HttpsURLConnection connection = null;
            HttpURLConnection httpURLConnection = null;
            BufferedWriter bufferedWriter = null;
            BufferedReader br = null;
            try {

                URL obj = new URL(url);

                // Method, content type and output mode are set before getOutputStream() below,
                // which opens the connection; request properties cannot be changed once it is
                // open.
                if (hbysSSL) {
                    connection = (HttpsURLConnection) obj.openConnection();

                    connection.setDoOutput(true);
                    connection.setRequestMethod("PUT");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("charset", "utf-8");
                } else {
                    httpURLConnection = (HttpURLConnection) obj.openConnection();

                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestMethod("PUT");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("charset", "utf-8");
                }


                JSONObject jsonParam = new JSONObject();

                JSONArray eorder = new JSONArray();
                // The loop runs exactly once, so eorderList always holds a single order built from
                // this task's fields.
                for (int i = 0; i < 1; i++) {

                    JSONObject eOrderObject = new JSONObject();
                    //START EORDER
                    eOrderObject.put("aciklama", aciklama);
                    eOrderObject.put("baslangicTarihi", baslangicTarihi + " " + formattedDate);

                    JSONObject birim = new JSONObject();
                    // Long.valueOf on birimId, birimCarpani, birimSevkId, depoid and stokId throws
                    // NumberFormatException for an empty or non-numeric value, and the catch turns
                    // that into the error popup before anything is written.
                    birim.put("id", Long.valueOf(birimId));
                    eOrderObject.put("birim", birim);

                    eOrderObject.put("birimCarpani", Long.valueOf(birimCarpani));

                    JSONObject birimSevk = new JSONObject();
                    // birimSevk takes the fragment's birimSevkId copied from the host activity,
                    // not a value from the stock row.
                    birimSevk.put("id", Long.valueOf(birimSevkId));
                    eOrderObject.put("birimSevk", birimSevk);

                    // The end date always gets the last second of the day: "9.3.Y" becomes "9.3.Y
                    // 23:59:59".
                    eOrderObject.put("bitisTarihi", bitisTarihi + " 23:59:59");

                    JSONObject depo = new JSONObject();
                    depo.put("id", Long.valueOf(depoid));
                    eOrderObject.put("depo", depo);

                    eOrderObject.put("doz", doz);
                    eOrderObject.put("dozArtirimi", dozArtirimi);
                    // durum, id, turu and yeri are fixed values sent with every order; id is an
                    // empty string.
                    eOrderObject.put("durum", 0);
                    eOrderObject.put("id", "");
                    eOrderObject.put("ilacKullanimSekli", ilacKullanimSekli);
                    eOrderObject.put("luzumHalinde", luzumHalinde);
                    eOrderObject.put("sozelOrder", sozelOrder);
                    final JSONObject stok = new JSONObject();
                    stok.put("id", Long.valueOf(stokId));
                    eOrderObject.put("stok", stok);
                    eOrderObject.put("tedaviTuru", tedaviTuru);
                    eOrderObject.put("turu", 1);
                    eOrderObject.put("yeri", 2);

                    eorder.put(eOrderObject);
                    jsonParam.put("eorderList", eorder);
                }


                // Cookies are rebuilt from the stored "//"-separated sCookie as in the list tasks;
                // the Cookie header is only set when parsing produced at least one cookie.
                CookieManager cookieManager = new CookieManager();
                if (hbysSSL) {

                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);

                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                connection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }

                        }
                    }

                    // Writing and flushing the body sends the PUT; getInputStream() then waits for
                    // the reply, and an error HTTP status makes it throw, which the catch reports.
                    bufferedWriter = new BufferedWriter(
                            new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    bufferedWriter.write(jsonParam.toString());
                    bufferedWriter.flush();

                    br = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), "UTF-8"));

                } else {
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept", "*/*");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);

                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpURLConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }

                        }
                    }

                    bufferedWriter = new BufferedWriter(
                            new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                    bufferedWriter.write(jsonParam.toString());
                    bufferedWriter.flush();

                    br = new BufferedReader(
                            new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));


                }

                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    stringBuffer.append(line);
                }

                // The reply must be a JSON object; an empty or non-JSON body throws here and is
                // reported as an error.
                JSONObject jsonObject = new JSONObject(stringBuffer.toString());

                // An "exception" object in the reply marks failure even with a success status; its
                // message is what the popup shows.
                if (jsonObject.has("exception")) {
                    JSONObject objException = jsonObject.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(objException.get("message").toString());
                }

            } catch (Exception e) {
                // The returned string is not used by onPostExecute, which decides only from
                // errorException.
                errorException = e;
                return "Bir hata oldu: " + myGetMessage;
            } finally {
                // Utils.baglantiKapat receives the writer, the reader and whichever connection
                // this run opened; the other connection variable is null.
                Utils.baglantiKapat(bufferedWriter, br, hbysSSL ? connection : httpURLConnection);
            }


            return null;
        }


        protected void onPostExecute(String result) {

            if (errorException == null) {

                Snackbar.make(stok_malzeme_layout, "İşlem Başarılı Bir Şekilde Gerçekleşti.", Snackbar.LENGTH_LONG).show();
                // On success the host activity is finished, so the Snackbar appears just as the
                // screen closes.
                getActivity().finish();
            } else {
                showMessagePopUp(errorException.getMessage());
            }
            progress.dismiss();
        }

    }

    /**
     * .NET variant of sendPostEOrderEkle, with the same single-order PUT body and result handling,
     * sent to stok/stokMalzemeEkleme with the token in the query. It always uses
     * HttpURLConnection, which also serves https URLs because HttpsURLConnection extends it.
     */
    private class sendPostEOrderEkleNET extends AsyncTask<String, Void, String> {

        Exception errorException = null;

        String depoid, baslangicTarihi, bitisTarihi, birimId, birimCarpani, doz,
                aciklama, stokId;
        Long dozArtirimi, luzumHalinde, sozelOrder, ilacKullanimSekli, tedaviTuru;

        final ProgressDialog progress = new ProgressDialog(getActivity());
        String myGetMessage = "";

        public sendPostEOrderEkleNET(String depoId, String baslangicTarihi, String bitisTarihi,
                                     String birimId, String birimCarpani, Long dozArtirimi,
                                     Long luzumHalinde, Long sozelOrder, String doz,
                                     Long ilacKullanimSekli, String aciklama, String stokId, Long tedaviTuru) {

            this.depoid = depoId;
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
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {


            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String formattedDate = df.format(Calendar.getInstance().getTime());

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            String token = prefs.getString("token", "");

            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                url = UrlHead + "stok/stokMalzemeEkleme?Bearer=" + token;

            }

            HttpURLConnection connection = null;
            BufferedWriter br = null;
            BufferedReader br2 = null;
            try {

                URL obj = new URL(url);

                connection = (HttpURLConnection) obj.openConnection();

                connection.setDoOutput(true);
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");


                JSONObject jsonParam = new JSONObject();

                JSONArray eorder = new JSONArray();
                for (int i = 0; i < 1; i++) {

                    JSONObject eOrderObject = new JSONObject();
                    //START EORDER
                    eOrderObject.put("aciklama", aciklama);
                    eOrderObject.put("baslangicTarihi", baslangicTarihi + " " + formattedDate);

                    JSONObject birim = new JSONObject();
                    birim.put("id", Long.valueOf(birimId));
                    eOrderObject.put("birim", birim);

                    eOrderObject.put("birimCarpani", Long.valueOf(birimCarpani));

                    JSONObject birimSevk = new JSONObject();
                    // Here birimSevk carries hastaGelisId and birimSevkId moves to refId; the Java
                    // variant sends birimSevkId as birimSevk and has yeri instead of refId.
                    birimSevk.put("id", Long.valueOf(hastaGelisId));
                    eOrderObject.put("birimSevk", birimSevk);

                    eOrderObject.put("bitisTarihi", bitisTarihi + " 23:59:59");

                    JSONObject depo = new JSONObject();
                    depo.put("id", Long.valueOf(depoid));
                    eOrderObject.put("depo", depo);

                    eOrderObject.put("doz", doz);
                    eOrderObject.put("dozArtirimi", dozArtirimi);
                    eOrderObject.put("durum", 0);
                    eOrderObject.put("id", "");
                    eOrderObject.put("ilacKullanimSekli", ilacKullanimSekli);
                    eOrderObject.put("luzumHalinde", luzumHalinde);
                    eOrderObject.put("sozelOrder", sozelOrder);
                    final JSONObject stok = new JSONObject();
                    stok.put("id", Long.valueOf(stokId));
                    eOrderObject.put("stok", stok);
                    eOrderObject.put("tedaviTuru", tedaviTuru);
                    eOrderObject.put("turu", 1);
                    eOrderObject.put("refId", Long.valueOf(birimSevkId));

                    eorder.put(eOrderObject);
                    jsonParam.put("eorderList", eorder);
                }

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "*/*");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                CookieManager cookieManager = new CookieManager();

                if (sCookie != null && sCookie.length() > 0) {
                    String[] cookies = sCookie.split("//");

                    if (cookies != null) {
                        for (String item : cookies) {
                            CookieStore cookieStore = cookieManager.getCookieStore();
                            HttpCookie cookie = HttpCookie.parse(item).get(0);

                            cookieStore.add(null, cookie);

                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie",
                                    TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }

                    }
                }


                br = new BufferedWriter(
                        new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                br.write(jsonParam.toString());
                br.flush();


                br2 = new BufferedReader(
                        new InputStreamReader((connection.getInputStream()), "UTF-8"));

                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = br2.readLine()) != null) {
                    stringBuffer.append(line);
                }

                // Only a body starting with "{" is parsed, so an empty or plain-text reply counts
                // as success; a JSON object is still checked for an "exception" message.
                String govde = stringBuffer.toString().trim();
                if (govde.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(govde);
                    if (jsonObject.has("exception")) {
                        JSONObject objException = jsonObject.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(objException.get("message").toString());
                    }
                }


            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: " + myGetMessage;
            } finally {
                // Closes the writer, the reader and the connection in every outcome.
                Utils.baglantiKapat(br, br2, connection);
            }


            return null;
        }


        protected void onPostExecute(String result) {

            if (errorException == null) {

                Snackbar.make(stok_malzeme_layout, "İşlem Başarılı Bir Şekilde Gerçekleşti.", Snackbar.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                showMessagePopUp(errorException.getMessage());
            }
            progress.dismiss();
        }

    }

    /**
     * Posts a new dose template for the stored userId to EorderIlacDozKayit/createKayit. The body
     * holds a null id, the two typed dose values and the user; on success only a Snackbar is
     * shown, and the spinner of the open order dialog keeps its current entries until the dialog
     * is opened again.
     */
    private class senddozSablonEkle extends AsyncTask<String, Void, String> {

        String doz1, doz2, kId;
        Exception errorException = null;

        final ProgressDialog progress = new ProgressDialog(getActivity());

        public senddozSablonEkle(String doz1, String doz2, String kId) {
            this.doz1 = doz1;
            this.doz2 = doz2;
            this.kId = kId;
        }

        @Override
        protected void onPreExecute() {

            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {


            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.format(Calendar.getInstance().getTime());

            String hbysIp = prefs.getString("hbysIp", "");
            String hbysPort = prefs.getString("hbysPort", "");
            String sCookie = prefs.getString("sCookie", "");
            prefs.getString("token", "");

            String url = "";

            if (!hbysIp.equals("") && !hbysPort.equals("")) {

                // The trailing "?" is kept with no parameters after it.
                url = UrlHead + "hbys-rs/hbys/Recete/EorderIlacDozKayit/createKayit?";

            }

            HttpsURLConnection connection = null;
            HttpURLConnection httpUrlConnection = null;
            BufferedWriter br = null;
            BufferedReader br2 = null;
            try {

                URL obj = new URL(url);

                if (hbysSSL) {

                    connection = (HttpsURLConnection) obj.openConnection();

                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("charset", "utf-8");
                } else {
                    httpUrlConnection = (HttpURLConnection) obj.openConnection();
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                    httpUrlConnection.setRequestProperty("charset", "utf-8");
                }

                JSONObject jsonParam = new JSONObject();

                // JSONObject.NULL makes "id" appear as JSON null in the body; a Java null would
                // remove the key instead.
                jsonParam.put("id", JSONObject.NULL);
                jsonParam.put("kullanimDoz1", doz1);
                jsonParam.put("kullanimDoz2", doz2);

                JSONObject kullanici = new JSONObject();
                // userId defaults to 0 when none is stored.
                kullanici.put("id", prefs.getLong("userId", 0));
                jsonParam.put("kullanici", kullanici);


                CookieManager cookieManager = new CookieManager();

                if (hbysSSL) {

                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);

                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                connection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }

                        }
                    }


                    br = new BufferedWriter(
                            new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    br.write(jsonParam.toString());
                    br.flush();


                    br2 = new BufferedReader(
                            new InputStreamReader((connection.getInputStream()), "UTF-8"));
                } else {

                    httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                    httpUrlConnection.setRequestProperty("Accept", "*/*");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    if (sCookie != null && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");

                        if (cookies != null) {
                            for (String item : cookies) {
                                CookieStore cookieStore = cookieManager.getCookieStore();
                                HttpCookie cookie = HttpCookie.parse(item).get(0);

                                cookieStore.add(null, cookie);

                            }
                            if (cookieManager.getCookieStore().getCookies().size() > 0) {
                                httpUrlConnection.setRequestProperty("Cookie",
                                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                            }

                        }
                    }


                    br = new BufferedWriter(
                            new OutputStreamWriter(httpUrlConnection.getOutputStream(), "UTF-8"));
                    br.write(jsonParam.toString());
                    br.flush();


                    br2 = new BufferedReader(
                            new InputStreamReader((httpUrlConnection.getInputStream()), "UTF-8"));
                }

                // The reply is read fully but not examined, so any status that lets
                // getInputStream() succeed counts as success.
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = br2.readLine()) != null) {
                    stringBuffer.append(line);
                }


            } catch (Exception e) {
                errorException = e;
            } finally {
                Utils.baglantiKapat(br, br2, hbysSSL ? connection : httpUrlConnection);
            }


            return null;
        }

        protected void onPostExecute(String result) {

            // Failures from URL building, cookie parsing or the request all reach this popup
            // through errorException.
            if (errorException == null) {

                Snackbar.make(stok_malzeme_layout, "İşlem Başarılı Bir Şekilde Gerçekleşti.", Snackbar.LENGTH_LONG).show();
            } else {
                showMessagePopUp(errorException.getMessage());
            }
            progress.dismiss();
        }

    }

}
