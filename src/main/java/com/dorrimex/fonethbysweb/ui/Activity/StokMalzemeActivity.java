/*
 * Lets the user choose a depot and a stock grouping, load the materials of that grouping from a
 * server, list the stock rows for a chosen material or a typed search, and record a stock-out for
 * one row. Each server call runs in an AsyncTask. onPreExecute shows a blocking progress dialog.
 * doInBackground builds the URL from the inherited UrlHead plus a path and query that subclasses
 * supply, attaches the stored cookies and parses a JSON body. onPostExecute then fills a spinner
 * or the list, or shows a message. The tasks pass data through activity fields: depoGetir fills
 * depoList, stokMalzemeGetir fills malzemeList, and the two list tasks fill stokMalzemeList, which
 * the click and context-menu handlers index by row position. A depot comes from the depoId extra
 * when given, otherwise from spnDepoFiltre.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Adapters.StokMalzemeAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.StokIlacItem;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.activityJava.IlacMuadilActivityJava;
import com.dorrimex.fonethbysweb.ui.activityJava.TeknikServisActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.IlacMuadilActivityNet;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server paths and query suffixes come from the ten abstract methods declared further down.
 * All networking, parsing and screen handling stay in this class, so a subclass only decides which
 * endpoints are called.
 */
public abstract class StokMalzemeActivity extends RootAppCombatActivity {
    /**
     * ButterKnife.bind in onCreate assigns all the annotated views, so none of them may be used
     * before setContentView and bind have run.
     */
    @BindView(R.id.layDepoFiltrele)
    LinearLayout lay_depoFilter;
    @BindView(R.id.layAraMalzemeler)
    LinearLayout aramaLayout;
    @BindView(R.id.spnMalzemeStok)
    Spinner spnStokMalzeme;
    /**
     * The selected position indexes depoList, which depoGetir fills. Both list tasks and the
     * equivalent-drug context action read it whenever no depoId extra was given.
     */
    @BindView(R.id.spnDepoFiltre)
    SearchableSpinner spnDepoFiltre;
    @BindView(R.id.edtStokArama)
    EditText edtStokArama;
    /**
     * Rows map one to one, by position, onto stokMalzemeList, because each adapter set on this
     * list is built from that same list.
     */
    @BindView(R.id.lstStokMalzeme)
    ListView lstView;
    @BindView(R.id.spnMalzemeFiltre)
    SearchableSpinner spnMalzemeFiltre;
    @BindView(R.id.stokArama1)
    LinearLayout stokAraLayout;
    @BindView(R.id.stokMalzeme)
    LinearLayout stokMmalzemeLayout;


    /**
     * Used only for its runtime class, as the target of the Intent in onContextItemSelected.
     * onCreate picks the implementation from the isJava preference.
     */
    IlacMuadilActivity ilacMuadilActivity;

    /**
     * Display names for spnDepoFiltre. depoGetir builds this list in step with depoList, so index
     * i in both refers to the same depot.
     */
    List<String> depoDizi;
    /**
     * The depot id as text. malzemeListesiGetirAsync sets it from the depoId extra or from the
     * selected depot, then hands it to both malzemeListeUrl and malzemeListeFilter.
     */
    String depoListId;
    /**
     * Display names for spnMalzemeFiltre, built in step with malzemeList so a spinner position is
     * also a valid index into malzemeList.
     */
    List<String> malzemeDizi;

    private List<Organizasyon> depoList;
    private List<Organizasyon> malzemeList;
    /**
     * The rows behind lstView. It is null until a list task succeeds, and each success replaces it
     * whole. onItemClick and onContextItemSelected index it with the clicked position, so it must
     * stay in step with the adapter.
     */
    private List<StokIlacItem> stokMalzemeList;

    ListAdapter listAdapter;

    /**
     * Comes from the intent. Only SendCheckRequest reads it, where Long.valueOf turns a missing or
     * non-numeric value into the error popup.
     */
    String birimSevkId;
    String hastaGelisId;
    SharedPreferences prefs;

    // TeknikServisten Gelen Değerler
    Boolean fromTeknikServis;
    /**
     * onCreate overwrites these empty defaults with getStringExtra, which gives null when the
     * extra is absent. That is why every depot check goes through strNullControl before comparing
     * with "".
     */
    String fisId_fromTeknik = "";
    String depoId_fromTeknik = "";

    /**
     * Shared by every task in this class but depoGetir, which runs beside stokMalzemeGetir at
     * screen open and keeps its own. Each one sets it to null in onPreExecute and sets it in
     * doInBackground when something fails. onPostExecute then chooses the success or error branch
     * from it, and only its getMessage() is ever shown.
     */
    Exception errorException = null;
    /**
     * The spnStokMalzeme position at the time of the latest material-list request, handed to
     * malzemeListeFilter so the query matches the chosen grouping.
     */
    int filtreStok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stok_malzeme);
        // bind must come after setContentView, so that each @BindView id resolves inside the
        // layout that was just inflated.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.StokveMalzeme));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The extras are read once here. Later code uses these fields and never reads the intent
        // again.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        fromTeknikServis = getIntent().getBooleanExtra("fromTeknikServis",false);
        fisId_fromTeknik = getIntent().getStringExtra("fisId");
        depoId_fromTeknik = getIntent().getStringExtra("depoId");
        // The search panel starts out visible. The options menu item later fades it in and out.
        aramaLayout.setVisibility(View.VISIBLE);
        prefs = getSharedPreferences("fonetHbys",MODE_PRIVATE);
        spnDepoFiltre.setTitle("Depo Seçiniz...");
        spnDepoFiltre.setPositiveButton("Kapat");
        spnMalzemeFiltre.setTitle("Malzeme Seçiniz...");
        spnMalzemeFiltre.setPositiveButton("Kapat");

        // With no depoId extra, the depot list is fetched and its filter is shown. With one, that
        // depot is used as it is and the filter stays hidden, and depoList is never filled. This
        // is why every later depot lookup repeats this same test before it touches depoList.
        if (strNullControl(depoId_fromTeknik).equals("")){
            new depoGetir().execute();
            lay_depoFilter.setVisibility(View.VISIBLE);
        }else{
            lay_depoFilter.setVisibility(View.GONE);
        }

        // The preference defaults to true when it was never stored. stokMalzemeGetir reads the
        // same key to choose its set of path names.
        if (this.prefs.getBoolean("isJava",true)){
            ilacMuadilActivity = new IlacMuadilActivityJava();
        }else{
            ilacMuadilActivity = new IlacMuadilActivityNet();
        }


        // Each grouping selection reloads the material spinner through stokMalzemeGetir. That
        // includes the selection the spinner reports when it is first laid out, so the materials
        // load when the screen opens.
        spnStokMalzeme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                new stokMalzemeGetir().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes stokMalzemeList directly. This holds because the
                // adapter on lstView is always built from that same list.
                String barkodNo = stokMalzemeList.get(position).getBarkodNo();
                String birimID = stokMalzemeList.get(position).getBirimId();
                String birimCarpani = stokMalzemeList.get(position).getBirimCarpani();
                String depoID = stokMalzemeList.get(position).getDepoId();
                String stokID = stokMalzemeList.get(position).getStokId();
                String kalan = stokMalzemeList.get(position).getKalan();
                // The date text joins the inherited gun, ay and yil values with dots and adds a
                // fixed 00:00:00 time. It travels to the save tasks as their tarih argument.
                String sonKulTarihi = gun+"."+ay+"."+yil+" 00:00:00";

                // The row values are copied into plain strings before the dialog opens. A later
                // reload that replaces stokMalzemeList cannot change what this dialog saves.
                ShowPopup(view,barkodNo,birimID,birimCarpani,depoID,stokID,sonKulTarihi,kalan);
            }
        });
    }

    @OnClick(R.id.btnAra)
    void btnAra(){
        int malzemePos = spnMalzemeFiltre.getSelectedItemPosition();
        if (malzemePos < 0 || malzemePos >= malzemeList.size()){
            Toast.makeText(this, "Malzeme Seçiniz...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The material id is sent as text. malzemeListesiGetirAsync picks the depot for itself.
        new malzemeListesiGetirAsync(String.valueOf(malzemeList.get(malzemePos).getId())).execute();
    }


    /**
     * Opens the quantity and note dialog for one row. The row values are final parameters, so the
     * save listener can still use them after this method returns.
     */
    public void ShowPopup(View v,  final String barkodNo, final String birimId, final String birimCarpani, final String depoId, final String stokId, final String tarih,final String kalan) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_stok,null);
        final EditText edtMiktar = (EditText) dialogView.findViewById(R.id.edtMiktar);
        final EditText edtAciklama = (EditText) dialogView.findViewById(R.id.edtAciklama);
        final Button btnKaydet = (Button) dialogView.findViewById(R.id.kaydet);
        Button btngeriDon = (Button) dialogView.findViewById(R.id.geriDon);

        alertDialog.setView(dialogView);
        // The dialog is created and shown before the button listeners are attached, and those
        // listeners dismiss it through this reference.
        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyword(view);
                // An empty quantity keeps the dialog open and shows a toast. Any other text closes
                // the dialog once a task has started. Whether the text parses is left to the
                // background task.
                if (!edtMiktar.getText().toString().isEmpty()) {
                    // Both values are parsed as Double here, so a decimal such as 2.5 is accepted
                    // by this comparison. A NumberFormatException from either value is swallowed,
                    // and only the stock comparison is skipped.
                    try {
                        if(Double.valueOf(edtMiktar.getText().toString()) > Double.valueOf(kalan)){
                            Toast.makeText(StokMalzemeActivity.this, "İstediğiniz miktar stokta bulunmamaktadır.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                    }
                    // The task is chosen by how the screen was opened. The normal flow sends
                    // birimSevkId, and the service flow sends the fis id.
                    if (!fromTeknikServis){
                        new SendCheckRequest(barkodNo,birimId,birimCarpani,depoId,stokId,tarih,edtMiktar.getText().toString(),edtAciklama.getText().toString()).execute();
                    }else{
                        new SendCheckTeknikRequest(barkodNo,birimId,birimCarpani,depoId,stokId,tarih,edtMiktar.getText().toString(),edtAciklama.getText().toString()).execute();
                    }

                    // The dialog closes right after the task starts. The save result reaches the
                    // user through the task's own popup or snackbar.
                    dialog.dismiss();
                } else {
                    Toast.makeText(StokMalzemeActivity.this, "Miktar Boş olamaz", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btngeriDon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyword(view);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btnMalzemeAra)
    void btnAramaYap(View v){
        // The keyboard is hidden first so it does not cover the toast or the progress dialog.
        hideKeyword(v);
        String arama = edtStokArama.getText().toString();

        // Fewer than three characters only show a toast. For example "ab" is rejected, and "abc"
        // starts malzemeFiltreleGetirAsync.
        if (arama.length() < 3){
            Toast.makeText(this, "En az 3 karakter girin ", Toast.LENGTH_SHORT).show();
        }else{
            new malzemeFiltreleGetirAsync(arama).execute();
        }
    }
    @Override
    public void onBackPressed() {
        // Each task's "Geri Dön" snackbar action calls this method, so a failed load can close the
        // screen in one tap.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_panel_goster_gizle, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity directly and does not go through onBackPressed.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        else if (item.getItemId()==R.id.menuitemtariharama){
            // The search panel toggles only while result rows are shown. With the list hidden, the
            // menu item does nothing.
            if (lstView.getVisibility() == View.VISIBLE)
            {
                if (aramaLayout.getVisibility()== View.GONE)
                {
                    // The view is made visible at the same moment the fade-in starts, so the
                    // animation plays on a shown view.
                    Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_in);
                    animFadeIn.setDuration(500);
                    aramaLayout.startAnimation(animFadeIn);
                    aramaLayout.setVisibility(View.VISIBLE);
                }
                else if (aramaLayout.getVisibility()==View.VISIBLE)
                {
                    Animation animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_out);
                    animFadeout.setDuration(500);
                    aramaLayout.startAnimation(animFadeout);
                    // Setting GONE at once would hide the panel before the fade could play.
                    // Delaying it by 300 ms lets part of the 500 ms fade-out show first.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aramaLayout.setVisibility(View.GONE);
                        }
                    },300);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a modal warning that cannot be cancelled, used for the results of both save tasks. Its
     * only button opens TeknikServisActivityJava when fromTeknikServis is set, and otherwise just
     * dismisses. In the service flow, every message leads to that screen once it is confirmed,
     * whether it reports success or an error.
     */
    public void showPopUpMessage(String text){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle("Uyarı");

        alertDialog.setMessage(text)
                .setCancelable(false)
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The instance is created only so its class can be named in the Intent.
                        TeknikServisActivityJava teknikServisActivity = new TeknikServisActivityJava();
                        if (fromTeknikServis){
                            Intent intent = new Intent(StokMalzemeActivity.this,
                                    teknikServisActivity.getClass());
                            startActivity(intent);
                        }else{
                            dialog.dismiss();
                        }

                    }
                });

        alertDialog.create().show();
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated for any registered view. malzemeListesiGetirAsync only ever
        // registers lstView.
        getMenuInflater().inflate(R.menu.context_menu_muadil3,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
                /*
            Adapter gelen view değerlerindeki position bilgisini alarak
            o position daki elementi bulmamızı sağlıyor. Item.get mantığı değil
             */
        final AdapterView.AdapterContextMenuInfo acmi  = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // AdapterContextMenuInfo gives the long-pressed row's position in the adapter, and that
        // position indexes stokMalzemeList.
        int position = acmi.position;
        if (item.getItemId()==R.id.muadilIlac) {

            // Starts the equivalent-drug screen chosen in onCreate. In the branch without a depoId
            // extra, the depot id comes from the spinner position in depoList, which assumes
            // depoGetir succeeded and a depot is selected.
            Intent intent = new Intent(StokMalzemeActivity.this,ilacMuadilActivity.getClass());
            if (strNullControl(depoId_fromTeknik).equals("")){
                intent.putExtra("depoID",String.valueOf(depoList.get(spnDepoFiltre.getSelectedItemPosition()).getId()));
            }else{
                intent.putExtra("depoID",strNullControl(depoId_fromTeknik));
            }
            // urlSabiti is always the fixed string "5", and the receiving screen interprets it.
            intent.putExtra("urlSabiti","5");
            // stokID and ilacADI come from the same row, so the receiving screen gets the stock id
            // and the display name together.
            intent.putExtra("stokID",String.valueOf(stokMalzemeList.get(position).getStokId()));
            intent.putExtra("ilacADI",String.valueOf(stokMalzemeList.get(position).getStokAdi()));
            StokMalzemeActivity.this.startActivity(intent);
        }

        // Returning false after the Intent has started lets normal menu handling carry on. The
        // item's work is already done.
        return false;
    }

    /**
     * Each URL method returns a path that is appended to UrlHead, and each Filter method returns a
     * suffix appended after that path, so a GET request reads UrlHead + path + filter. The Boolean
     * parameters receive fromTeknikServis, which lets an implementation switch endpoints for the
     * service flow.
     */
    public abstract String depoUrl(Boolean fromTeknik);
    public abstract String stokUrl(String endUrl);
    public abstract String sendPostUrl();
    public abstract String sendPostTeknikUrl(Boolean fromTeknik);
    public abstract String depoFilter(Boolean fromTeknik);
    public abstract String stokFilter();
    public abstract String malzemeListeUrl(String depoId,Boolean fromTeknik);
    /**
     * filterId is the spnStokMalzeme position, malzemeId is the chosen material's id and
     * depoListId is the depot id, all as captured by malzemeListesiGetirAsync.
     */
    public abstract String malzemeListeFilter(int filterId,String malzemeId,String depoListId);
    public abstract String malzemeFiltesiUrl(Long depoId);
    /**
     * The text arrives already prefixed with "%" by malzemeFiltreleGetirAsync. For example, typing
     * "abc" gives "%abc".
     */
    public abstract String malzemeFiltresiFilter(String arananMalzeme);

    /**
     * Sends one stock-out line for the service flow as a JSON PUT. Compared with SendCheckRequest
     * it sends formType 12, the fis id from fisId_fromTeknik, JSON null for sonKullanmaTarihi and
     * vezneOnay, and no birimSevk. onPostExecute ignores the returned string and decides from
     * errorException alone.
     */
    private class SendCheckTeknikRequest extends AsyncTask<String, Void, String> {
        /**
         * The dialog is built with the activity as its context when the task is constructed, so
         * the task must be created while the activity is alive.
         */
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
        String barkodNo;
        String birimId;
        String birimCarpani;
        String depoId;
        String stokId;
        String tarih;
        String miktar;
        String aciklama;
        String myGetMessage = "";
        public SendCheckTeknikRequest(String barkodNo, String birimId, String birimCarpani, String depoId,
                                      String stokId, String tarih, String miktar,String aciklama) {
            this.barkodNo = barkodNo;
            this.birimId = birimId;
            this.birimCarpani = birimCarpani;
            this.depoId = depoId;
            this.stokId = stokId;
            this.tarih = tarih;
            this.miktar = miktar;
            this.aciklama = aciklama;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            // The progress dialog cannot be cancelled, which blocks other taps until onPostExecute
            // dismisses it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String newURL = "";

            // When the server address or port is empty, newURL stays "". new URL("") then throws
            // MalformedURLException, and the catch below turns that into the error popup.
            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                newURL = UrlHead+sendPostTeknikUrl(fromTeknikServis);
            }

            HttpURLConnection conn = null;
            try{
                conn = (HttpURLConnection) new URL(newURL).openConnection();
                // setDoOutput must be true for a request body. getOutputStream below depends on
                // it.
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                // Body shape: {"stokCikisDetayList":[{barkodNo, birim:{id}, depo:{id}, formType,
                // miktar, sonKullanmaTarihi, stok:{id}, fis:{id}, tarih, birimCarpani,
                // vezneOnay}]}.
                JSONObject gonderilen = new JSONObject();
                JSONArray stokTalepDetayarray = new JSONArray();
                // The loop runs exactly once, so the array always holds a single detail line and
                // the outer put runs once.
                for (int i = 0; i < 1; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("barkodNo", barkodNo);

                    JSONObject birim = new JSONObject();
                    // Each id is parsed with Long.valueOf. A null or non-numeric value throws
                    // NumberFormatException, the catch below stores it, and the user sees it in
                    // the popup.
                    birim.put("id",Long.valueOf(birimId));
                    jsonObject.put("birim",birim);

                    JSONObject depo = new JSONObject();
                    depo.put("id",Long.valueOf(depoId));
                    jsonObject.put("depo",depo);

                    jsonObject.put("formType",12L);
                    // The quantity must be a whole number here. "2.5" passed the dialog's Double
                    // comparison but fails at this line and ends in the error popup.
                    jsonObject.put("miktar", Long.valueOf(miktar));

                    jsonObject.put("sonKullanmaTarihi",JSONObject.NULL);

                    JSONObject stok = new JSONObject();
                    stok.put("id", Long.valueOf(stokId));
                    jsonObject.put("stok",stok);
                    JSONObject fisID = new JSONObject();
                    // fisId_fromTeknik comes from the fisId extra. If it is absent,
                    // Long.valueOf(null) throws NumberFormatException, which is reported like any
                    // other failure.
                    fisID.put("id",Long.valueOf(fisId_fromTeknik));
                    jsonObject.put("fis",fisID);

                    jsonObject.put("tarih",tarih);
                    // birimCarpani is also parsed as a Long, so a row carrying a fractional
                    // multiplier cannot be saved through this task.
                    jsonObject.put("birimCarpani", Long.valueOf(birimCarpani));
                    jsonObject.put("vezneOnay",JSONObject.NULL);

                    stokTalepDetayarray.put(jsonObject);
                    gonderilen.put("stokCikisDetayList",stokTalepDetayarray);

                }

                // Request properties must be set before getOutputStream opens the connection.
                // After that point setRequestProperty throws IllegalStateException.
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept","*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // Rebuilds cookies from the inherited cookie string. It splits on "//", lets
                // HttpCookie.parse read each piece, keeps only the first cookie of each, and sends
                // all of them as one Cookie header joined by ";". For example, "a=1//b=2" becomes
                // Cookie: a=1;b=2. A piece HttpCookie.parse cannot read throws
                // IllegalArgumentException and fails the request.
                CookieManager cookieManager = new CookieManager();

                if (cookie != null) {
                    if(cookie.length()>0) {
                        String[] cookieStr = cookie.split("//");
                        if(cookieStr!=null){
                            for(String strarr: cookieStr)
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                        }
                        if(cookieManager.getCookieStore().getCookies().size() > 0 ){
                            conn.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body is written and flushed before getInputStream. Reading the response
                // completes the request, so the body has to be complete first.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));

                wr.write(gonderilen.toString());

                wr.flush();

                // getInputStream throws IOException on an HTTP error status, and the catch below
                // reports that through the popup.
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));

                StringBuffer buff = new StringBuffer();
                String line = "";

                while((line = rd.readLine()) != null)
                    buff.append(line);
                rd.close();
                wr.close();

                // The response must be a JSON object, and a non-JSON body throws JSONException
                // into the catch. A top-level "exception" object signals a server-side failure.
                // Its message text is wrapped in a ConcurrentModificationException, which carries
                // it to onPostExecute.
                JSONObject result  = new JSONObject(buff.toString());

                if(result.has("exception")){
                    JSONObject exception = result.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }
            }
            catch(Exception ex){
                errorException = ex;
                return "Bir hata oldu: "+myGetMessage;
            }
            finally{
                // Disconnecting in finally frees the connection after both success and failure.
                if (conn != null){
                    conn.disconnect();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // This task runs only when fromTeknikServis is true, so confirming this popup always
            // moves on to TeknikServisActivityJava.
            if (errorException == null){
                showPopUpMessage("Başarıyla eklendi.");
            }else{
                showPopUpMessage(errorException.getMessage());
            }
            // The progress dialog is dismissed only after the result dialog has been queued, so
            // the screen is never left without feedback.
            progress.dismiss();
        }
    }
    /**
     * Sends one stock-out line for the normal flow as a JSON PUT. Compared with the service
     * variant it sends formType 2, the birimSevk id from the intent and an empty string for
     * sonKullanmaTarihi, and it has no fis or vezneOnay. Success reloads the rows and shows a
     * snackbar.
     */
    private class SendCheckRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
        String barkodNo;
        String birimId;
        String birimCarpani;
        String depoId;
        String stokId;
        String tarih;
        String miktar;
        String aciklama;
        String myGetMessage = "";
        public SendCheckRequest(String barkodNo, String birimId, String birimCarpani, String depoId,
                                String stokId, String tarih, String miktar,String aciklama) {
            this.barkodNo = barkodNo;
            this.birimId = birimId;
            this.birimCarpani = birimCarpani;
            this.depoId = depoId;
            this.stokId = stokId;
            this.tarih = tarih;
            this.miktar = miktar;
            this.aciklama = aciklama;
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
        protected String doInBackground(String... params) {
            String newURL = "";

            // An empty address or port leaves newURL empty. The URL constructor then throws inside
            // the try, and the user sees that exception's message in the popup.
            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                newURL = UrlHead+sendPostUrl();
            }

            HttpURLConnection conn = null;
            try{
                conn = (HttpURLConnection) new URL(newURL).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                // Body shape: {"stokCikisDetayList":[{barkodNo, birim:{id}, birimCarpani,
                // birimSevk:{id}, depo:{id}, formType, miktar, sonKullanmaTarihi, stok:{id},
                // tarih}]}, with exactly one line, since the loop runs once.
                JSONObject gonderilen = new JSONObject();
                JSONArray stokTalepDetayarray = new JSONArray();
                for (int i = 0; i < 1; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("barkodNo", barkodNo);

                    JSONObject birim = new JSONObject();
                    birim.put("id",Long.valueOf(birimId));
                    jsonObject.put("birim",birim);

                    // birimCarpani goes through Long.valueOf, so it must be a whole number or the
                    // save fails with NumberFormatException.
                    jsonObject.put("birimCarpani",Long.valueOf(birimCarpani));

                    JSONObject birimSevk = new JSONObject();
                    // birimSevkId comes from the birimSevkId extra. If it is absent or
                    // non-numeric, this line throws and the popup shows the parse error.
                    birimSevk.put("id",Long.valueOf(birimSevkId));

                    jsonObject.put("birimSevk",birimSevk);

                    JSONObject depo = new JSONObject();
                    depo.put("id",Long.valueOf(depoId));
                    jsonObject.put("depo",depo);

                    jsonObject.put("formType",2);
                    // The quantity typed in the dialog must parse as a Long. Text such as "2.5" or
                    // "abc" fails here.
                    jsonObject.put("miktar", Long.valueOf(miktar));

                    // This task sends an empty string for the field, while the service variant
                    // sends JSON null.
                    jsonObject.put("sonKullanmaTarihi","");

                    JSONObject stok = new JSONObject();
                    stok.put("id", Long.valueOf(stokId));
                    jsonObject.put("stok",stok);

                    jsonObject.put("tarih",tarih);

                    stokTalepDetayarray.put(jsonObject);
                    gonderilen.put("stokCikisDetayList",stokTalepDetayarray);

                }

                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept","*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // The cookie handling matches the other tasks: split on "//", keep the first
                // cookie parsed from each piece, and send them joined by ";" in one header.
                CookieManager cookieManager = new CookieManager();

                if (cookie != null) {
                    if (cookie.length() > 0) {
                        String[] cookieStr = cookie.split("//");
                        if (cookieStr != null) {
                            for (String strarr : cookieStr)
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                        }
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                    }
                }

                // The body is written before the response is read, because getInputStream
                // completes the exchange.
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));

                wr.write(gonderilen.toString());

                wr.flush();

                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));

                StringBuffer buff = new StringBuffer();
                String line = "";

                while((line = rd.readLine()) != null)
                    buff.append(line);
                rd.close();
                wr.close();
                JSONObject result  = new JSONObject(buff.toString());

                // A server "exception" object becomes errorException with the server's message.
                // onPostExecute then takes the popup branch and skips the reload.
                if(result.has("exception")){
                    JSONObject exception = result.getJSONObject("exception");
                    errorException = new ConcurrentModificationException(exception.get("message").toString());
                }
            }
            catch(Exception ex){
                errorException = ex;
                return "Bir hata oldu: "+myGetMessage;
            }
            finally{
                if (conn != null){
                    conn.disconnect();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            if (errorException == null){
                // After a successful save with a material chosen, the stock list is reloaded with
                // the current material filter, so the rows show the server's new remaining amounts.
                int malzemePos = spnMalzemeFiltre.getSelectedItemPosition();
                if (malzemePos >= 0 && malzemePos < malzemeList.size()){
                    new malzemeListesiGetirAsync(String.valueOf(malzemeList.get(malzemePos).getId())).execute();
                }
                // Errors use the modal popup instead. In this flow fromTeknikServis is false, so
                // the popup's button only dismisses it.
                Snackbar.make(stokMmalzemeLayout, "Başarılı bir şekilde kayıt gerçekleşti.", Snackbar.LENGTH_LONG).show();
            }else{
                showPopUpMessage(errorException.getMessage());
            }
            progress.dismiss();
        }
    }
    /**
     * Loads the depots into depoList and depoDizi, then fills spnDepoFiltre. Only onCreate starts
     * it, and only when there is no depoId extra. Its own errorException field hides the
     * activity's field inside this class.
     */
    protected class depoGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
        Exception errorException = null;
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

            URLConnection connection = null;
            BufferedReader reader = null;

            // Fresh lists are assigned before the request. After a failure depoList stays empty,
            // spnDepoFiltre gets no adapter, and the later depot lookups fail their bounds checks
            // with "Depo bulunamadı."
            depoList = new ArrayList<Organizasyon>();
            depoDizi = new ArrayList<String>();

            String newURL = "";

            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                newURL = UrlHead+depoUrl(fromTeknikServis);
            }

            // Without server settings, no request is made and the message asks for the HBYS
            // settings.
            if(newURL.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                try {
                    // The GET URL is the subclass path followed by its filter suffix. For example,
                    // UrlHead + depoUrl(...) + depoFilter(...).
                    URL url = new URL(newURL+depoFilter(fromTeknikServis));
                    connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null){
                        if (cookie.length()>0) {
                            String[] cookieStr = cookie.split("//");
                            if(cookieStr!=null){
                                for(String strarr: cookieStr)
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                            }
                            if(cookieManager.getCookieStore().getCookies().size() > 0 ){
                                connection.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }
                    // A plain URLConnection sends a GET, and getInputStream both sends the request
                    // and returns the body. An HTTP error status throws IOException there.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String value = buffer.toString();
                    // Kendi gelen veriye göre değişiyor...
                    JSONObject jsonObjectResult = new JSONObject(value);
                    // Expects {"data":[{"id":...,"adi":...}, ...]}. A missing data array throws
                    // JSONException, and the snackbar reports it.
                    JSONArray array = jsonObjectResult.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject items = array.getJSONObject(i);

                        String adi = objStrNullControl(items,"adi");

                        // The id is read with toString and then parseLong, so both 12 and "12"
                        // give 12L. adi fills both text arguments of Organizasyon.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(items.get("id").toString()),
                                adi,
                                adi);

                        depoList.add(organizasyon);
                        depoDizi.add(adi);

                    }

                } catch (Exception e) {
                    errorException = e;
                } finally {
                    // Only the reader is closed here. A close failure is just printed, because the
                    // data has already been read.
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null){

                // The adapter uses depoDizi, whose order matches depoList, so a spinner position
                // maps straight to a depot.
                ArrayAdapter<String> adapterDepo = new ArrayAdapter<String>(StokMalzemeActivity.this.getBaseContext(), R.layout.item_spinner, depoDizi);
                adapterDepo.setDropDownViewResource(R.layout.spinner_dropdown);

                spnDepoFiltre.setAdapter(adapterDepo);

            }else{
                // The snackbar's "Geri Dön" action leaves the screen through onBackPressed. The
                // user can also ignore it and stay.
                Snackbar.make(stokMmalzemeLayout, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }
    /**
     * Loads the materials of the grouping selected in spnStokMalzeme into malzemeList and
     * malzemeDizi, then fills spnMalzemeFiltre. The grouping spinner's listener starts this task,
     * once at screen open and again on each change.
     */
    protected class stokMalzemeGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
        String tumUrl;
        String[] eksikUrlArray;
        String eksikUrl;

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

            URLConnection connection = null;
            BufferedReader reader = null;
            // Four path names, one per grouping position. The isJava preference chooses which
            // naming set is used.
            eksikUrlArray = new String[4];

            if (prefs.getBoolean("isJava", true)){
                eksikUrlArray[0] = "stokGrupMap";
                eksikUrlArray[1] = "stokIlacGrubu";
                eksikUrlArray[2] = "stokIlacTuru";
                eksikUrlArray[3] = "stokEtkenMadde";
            }else{
                eksikUrlArray[0] = "getStokTnmStokgrup";
                eksikUrlArray[1] = "getStokTnmIlcGrup";
                eksikUrlArray[2] = "getStokTnmIlcTur";
                eksikUrlArray[3] = "getEtkenMadde";
            }

            // Positions 0 to 3 pick the matching name. For example, position 2 with isJava true
            // gives "stokIlacTuru". Any other position leaves eksikUrl unchanged, which is null on
            // the first run, and stokUrl receives that value.
            switch (spnStokMalzeme.getSelectedItemPosition()){
                case 0:
                    eksikUrl = eksikUrlArray[0];
                    break;
                case 1:
                    eksikUrl = eksikUrlArray[1];
                    break;
                case 2:
                    eksikUrl = eksikUrlArray[2];
                    break;
                case 3:
                    eksikUrl = eksikUrlArray[3];
                    break;
            }
            // The lists are replaced before the request. After a failure malzemeList stays empty,
            // so btnAra's bounds check refuses to search.
            malzemeList = new ArrayList<Organizasyon>();
            malzemeDizi = new ArrayList<String>();

            String newURL = "";

            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                newURL = UrlHead+stokUrl(eksikUrl);
                tumUrl = newURL;
            }

            // With no server settings, the task reports a missing-settings message and sends no
            // request.
            if(newURL.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                try {
                    // The request URL is the grouping path from stokUrl plus the stokFilter
                    // suffix.
                    URL url = new URL(newURL+stokFilter());
                    connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null){
                        if (cookie.length()>0) {
                            String[] cookieStr = cookie.split("//");
                            if(cookieStr!=null){
                                for(String strarr: cookieStr)
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                            }
                            if(cookieManager.getCookieStore().getCookies().size() > 0 ){
                                connection.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String value = buffer.toString();
                    // Kendi gelen veriye göre değişiyor...
                    JSONObject jsonObjectResult = new JSONObject(value);
                    // The expected shape is the same as in depoGetir: a "data" array whose items
                    // have "id" and "adi".
                    JSONArray array = jsonObjectResult.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject items = array.getJSONObject(i);

                        String adi = objStrNullControl(items,"adi");

                        // A non-numeric id in any item throws here and fails the whole load, so
                        // the spinner keeps its earlier adapter.
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(items.get("id").toString()),
                                adi,
                                adi);

                        malzemeList.add(organizasyon);
                        malzemeDizi.add(adi);

                    }
                } catch (Exception e) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null){

                ArrayAdapter<String> adapterMalzeme = new ArrayAdapter<String>(StokMalzemeActivity.this.getBaseContext(), R.layout.item_spinner, malzemeDizi);
                adapterMalzeme.setDropDownViewResource(R.layout.spinner_dropdown);

                // Replacing the adapter drops the earlier material choice. malzemeList now matches
                // the new entries by index, and btnAra relies on that.
                spnMalzemeFiltre.setAdapter(adapterMalzeme);

            }else{
                Snackbar.make(stokMmalzemeLayout, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }
    /**
     * Loads the stock rows for one material in the current depot and shows them in lstView. btnAra
     * starts it, and so does a successful SendCheckRequest when a material is selected.
     */
    private class malzemeListesiGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
        String malzemeId;
        /**
         * Rows are gathered here and copied into stokMalzemeList only on success, so a failed load
         * leaves the shown rows and their click mapping untouched.
         */
        List<StokIlacItem> bulunanList;
        public malzemeListesiGetirAsync(String malzemeId) {
            this.malzemeId = malzemeId;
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

            URLConnection connection = null;
            BufferedReader reader = null;

            bulunanList = new ArrayList<>();

            String newURL = "";

            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                // In the service flow the depot extra is used as given. Otherwise the selected
                // spinner position must point into depoList.
                if (strNullControl(depoId_fromTeknik).equals("")){
                    int depoPos = spnDepoFiltre.getSelectedItemPosition();
                    // The position is -1 when nothing is selected, including when depoGetir failed
                    // and left depoList empty. Returning early sends no request and shows "Depo
                    // bulunamadı." in the snackbar.
                    if (depoPos < 0 || depoPos >= depoList.size()){
                        errorException = new ConcurrentModificationException("Depo bulunamadı.");
                        return null;
                    }
                    depoListId = String.valueOf(depoList.get(depoPos).getId());
                }else{
                    depoListId = strNullControl(depoId_fromTeknik);
                }
                newURL = UrlHead+malzemeListeUrl(depoListId,fromTeknikServis);
            }

            if(newURL.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                try {
                    // The grouping position is read when the request is made, so the filter
                    // matches the grouping selected at that moment.
                    filtreStok = spnStokMalzeme.getSelectedItemPosition();
                    URL url = new URL(newURL+malzemeListeFilter(filtreStok,malzemeId,depoListId));
                    connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null){
                        if (cookie.length()>0) {
                            String[] cookieStr = cookie.split("//");
                            if(cookieStr!=null){
                                for(String strarr: cookieStr)
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                            }
                            if(cookieManager.getCookieStore().getCookies().size() > 0 ){
                                connection.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String value = buffer.toString();
                    // Kendi gelen veriye göre değişiyor...
                    JSONObject jsonObjectResult = new JSONObject(value);

                    // The server reports failures as a top-level "exception" object with a
                    // "message". Otherwise the rows are expected in "data".
                    if (jsonObjectResult.has("exception")){
                        JSONObject eximsg = jsonObjectResult.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eximsg.get("message").toString() );
                    }else{
                        JSONArray array = jsonObjectResult.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject items = array.getJSONObject(i);

                            // Each field goes through objStrNullControl instead of a direct get,
                            // so a row can omit a key without ending the loop.
                            String barkodNo = objStrNullControl(items,"barkodNo");
                            String birim = objStrNullControl(items,"birimAdi");
                            String ilacAdi = objStrNullControl(items,"stokAdi");
                            String ilacKodu = objStrNullControl(items,"stokKodu");
                            String id = objStrNullControl(items,"id");
                            String kalan = objStrNullControl(items,"kalan");
                            String birimID = objStrNullControl(items,"birimId");
                            String birimCarpani = objStrNullControl(items,"birimCarpani");
                            String stokDepoID = objStrNullControl(items,"depoId");
                            String stokId = objStrNullControl(items,"stokId");

                            // Long.valueOf(id) needs each row's id to be numeric. One bad row
                            // fails the whole load and leaves the previous rows on screen. The
                            // null and "2" arguments are passed as they stand.
                            StokIlacItem malzemeItem = new StokIlacItem(Long.valueOf(id),barkodNo,birimID,birimCarpani,stokDepoID,null,stokId,"2",ilacAdi,kalan,birim,ilacKodu);

                            bulunanList.add(malzemeItem);
                        }

                    }

                } catch (Exception e) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null){
                // Assigning the list before the adapter is built keeps the click and context-menu
                // handlers indexing the same rows that are shown.
                stokMalzemeList = bulunanList;

                // With no rows, the search panel and the list are both hidden and a long toast is
                // shown.
                if (stokMalzemeList.isEmpty()){
                    stokAraLayout.setVisibility(View.GONE);
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(StokMalzemeActivity.this, "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                }else {
                    stokAraLayout.setVisibility(View.VISIBLE);
                    lstView.setVisibility(View.VISIBLE);
                    // The adapter is built from stokMalzemeList itself, so adapter positions and
                    // list indexes stay the same.
                    listAdapter = new StokMalzemeAdapter(StokMalzemeActivity.this.getApplicationContext(),stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                    // Registering lstView here is what makes long-press open the equivalent-drug
                    // menu. Registering it again on a later load has no further effect.
                    registerForContextMenu(lstView);
                }


            }else{
                Snackbar.make(stokMmalzemeLayout, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }
            progress.dismiss();
        }
    }
    /**
     * Searches the current depot's stock by typed text and shows the matches in lstView.
     * btnAramaYap starts it after its three-character check.
     */
    private class malzemeFiltreleGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(StokMalzemeActivity.this);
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
        protected Void doInBackground(Void... arg0) {

            URLConnection connection = null;
            BufferedReader reader = null;
            // The search text gets a "%" prefix before it reaches malzemeFiltresiFilter. For
            // example, "abc" becomes "%abc".
            arananMalzeme = "%"+arananMalzeme;

            // As in the material-list task, the rows are collected here and copied to
            // stokMalzemeList only on success.
            bulunanList = new ArrayList<>();

            String newURL = "";

            if (hbysIp.equals("") || hbysPort.equals("")){
            }else{
                // The depot of the service request when one came with it, else from spnDepoFiltre.
                Long id;
                if (strNullControl(depoId_fromTeknik).equals("")){
                    // The position is -1 when no depot is selected. The bounds check stops the
                    // search and shows "Depo bulunamadı."
                    int depoPos = spnDepoFiltre.getSelectedItemPosition();
                    if (depoPos < 0 || depoPos >= depoList.size()){
                        errorException = new ConcurrentModificationException("Depo bulunamadı.");
                        return null;
                    }
                    id = depoList.get(depoPos).getId();
                }else{
                    id = Long.valueOf(strNullControl(depoId_fromTeknik));
                }
                // Unlike the material-list task, this path takes the depot id as a Long.
                newURL = UrlHead+malzemeFiltesiUrl(id);
            }

            if(newURL.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                try {

                    // The full request is UrlHead + malzemeFiltesiUrl(depot) +
                    // malzemeFiltresiFilter(prefixed text).
                    URL url = new URL(newURL+malzemeFiltresiFilter(arananMalzeme));
                    connection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    if (cookie != null){
                        if (cookie.length()>0) {
                            String[] cookieStr = cookie.split("//");
                            if(cookieStr!=null){
                                for(String strarr: cookieStr)
                                    cookieManager.getCookieStore().add(null, HttpCookie.parse(strarr).get(0));
                            }
                            if(cookieManager.getCookieStore().getCookies().size() > 0 ){
                                connection.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                            }
                        }
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String value = buffer.toString();
                    // Kendi gelen veriye göre değişiyor...
                    JSONObject jsonObjectResult = new JSONObject(value);

                    // A server "exception" object is reported through the snackbar, and the rows
                    // already shown stay as they were.
                    if (jsonObjectResult.has("exception")) {
                        JSONObject eximsg = jsonObjectResult.getJSONObject("exception");
                        errorException = new ConcurrentModificationException(eximsg.get("message").toString());
                    }else{
                        JSONArray array = jsonObjectResult.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject items = array.getJSONObject(i);

                            String barkodNo = objStrNullControl(items,"barkodNo");
                            String birim = objStrNullControl(items,"birimAdi");
                            String ilacAdi = objStrNullControl(items,"stokAdi");
                            String ilacKodu = objStrNullControl(items,"stokKodu");
                            String id = objStrNullControl(items,"id");
                            String kalan = objStrNullControl(items,"kalan");
                            String birimID = objStrNullControl(items,"birimId");
                            String birimCarpani = objStrNullControl(items,"birimCarpani");
                            String stokDepoID = objStrNullControl(items,"depoId");
                            String stokId = objStrNullControl(items,"stokId");

                            // The row mapping is the same as in malzemeListesiGetirAsync, so both
                            // tasks produce items the click handlers and the adapter treat alike.
                            StokIlacItem malzemeItem = new StokIlacItem(Long.valueOf(id),barkodNo,birimID,birimCarpani,stokDepoID,null,stokId,"2",ilacAdi,kalan,birim,ilacKodu);

                            bulunanList.add(malzemeItem);
                        }
                    }



                } catch (Exception e) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (errorException == null){
                // The search results replace the rows, so later clicks and long-presses act on
                // these matches.
                stokMalzemeList = bulunanList;

                // Unlike malzemeListesiGetirAsync, this branch leaves stokAraLayout's visibility
                // and the context-menu registration as they are. Long-press works here only if the
                // material-list task registered lstView earlier.
                if (stokMalzemeList.isEmpty()){
                    lstView.setVisibility(View.GONE);
                    Toast.makeText(StokMalzemeActivity.this, "Stok Bulunamadı!", Toast.LENGTH_LONG).show();
                }else{
                    lstView.setVisibility(View.VISIBLE);
                    // A fresh adapter over the new list keeps positions aligned with
                    // stokMalzemeList for onItemClick.
                    listAdapter = new StokMalzemeAdapter(StokMalzemeActivity.this.getApplicationContext(),stokMalzemeList);
                    lstView.setAdapter(listAdapter);
                }

            }else{
                Snackbar.make(stokMmalzemeLayout, "Sunucuyla bağlantı kurulamıyor. Hata: "+errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }

            // The dismiss comes last on both branches, so the blocking dialog always closes once
            // the task finishes.
            progress.dismiss();
        }
    }

}
