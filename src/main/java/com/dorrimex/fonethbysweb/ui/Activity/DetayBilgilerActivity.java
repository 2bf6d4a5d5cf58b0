/*
 * Shows and edits a patient's diet record: a diet type, a diet-feature index and a free-text note.
 * onCreate starts two background loads, one for the selectable diets and one for the patient's
 * current values, and the form stays read-only until the change button is pressed. Save sends the
 * edited values as JSON through a PUT request, and cancel puts back the values last loaded. The
 * three AsyncTask subclasses share the activity's fields, above all errorException, which each one
 * clears before it starts and checks when it ends. The server address pieces, the cookie string
 * and objStrNullControl come from the inherited base activity.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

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
 * Subclasses supply the request paths through the three abstract methods at the end, so one screen
 * can serve several endpoints.
 */
public abstract class DetayBilgilerActivity extends RootAppCombatActivity {
    @BindView(R.id.btnDegistir) Button btnDegistir;
    @BindView(R.id.btnKaydet) Button btnKaydet;
    @BindView(R.id.btnVazgec) Button btnVazgec;
    @BindView(R.id.lay_save)
    LinearLayout lay_save;
    @BindView(R.id.spn_diyet) Spinner spnDiyet;
    @BindView(R.id.spn_diyet_ozellik) Spinner spnDiyetOzellik;
    @BindView(R.id.ed_diyet_aciklama) EditText edDiyetAciklama;
    @BindView(R.id.txt_expandleButton) TextView txtExpandleButton;
    @BindView(R.id.diyet_detay) RelativeLayout diyetDetay;
    @BindView(R.id.expandableLayout1) ExpandableRelativeLayout expandableLayout1;

    /**
     * Read from the launching Intent's extras; birimSevkId and birimUzmanlikKodu choose what to
     * load, and klinikId and klinikKabulId go into the save body.
     */
    String birimSevkId, birimUzmanlikKodu, klinikId, klinikKabulId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Parallel lists: diyetList has a placeholder at index 0, so the name at index i+1 belongs to
     * the id at diyetIdList index i.
     */
    List<String> diyetList, diyetIdList;
    /**
     * Shared by all three tasks: each onPreExecute sets it to null, doInBackground stores any
     * failure, and onPostExecute picks the success or error branch from it.
     */
    Exception errorException = null;
    /**
     * Values loaded for the patient, used again by btnVazgec to undo edits; diyetOzellik starts at
     * "0" so that Integer.parseInt works before anything is loaded.
     */
    String diyetId, diyetOzellik = "0", diyetAciklama, diyetAdi;
    /**
     * Id sent by the save request; it stays "" until the user picks a real diet in the spinner.
     */
    String selectedDiyetId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detay_bilgiler);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Detay Bilgiler");
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        this.klinikId = getIntent().getStringExtra("klinikId");
        this.klinikKabulId = getIntent().getStringExtra("klinikKabulId");

        // The form starts read-only; btnDegistir enables it and btnVazgec or a successful save
        // disables it again.
        spnDiyet.setEnabled(false);
        spnDiyetOzellik.setEnabled(false);
        edDiyetAciklama.setEnabled(false);

        // The intent key "uzmanlikKodu" is stored in birimUzmanlikKodu, which then feeds
        // diyetFilter.
        this.birimSevkId = getIntent().getStringExtra("birimSevkId");
        this.birimUzmanlikKodu = getIntent().getStringExtra("uzmanlikKodu");

        //Diyet Listesini Doldur
        new DiyetListesiGetir(birimUzmanlikKodu).execute();

        //Hasta Bilgilerini Doldur
        new HastaDiyetBilgileriGetirAsync(birimSevkId).execute();

        // Turns a spinner position into a diet id, skipping the placeholder. For example, position
        // 3 gives diyetIdList.get(2); position 0 leaves selectedDiyetId as it was.
        spnDiyet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    selectedDiyetId = diyetIdList.get(i - 1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(R.id.btnDegistir)
    void btnDegistir() {
        // Shows the save/cancel row in place of the change button and unlocks the three inputs.
        lay_save.setVisibility(View.VISIBLE);
        btnDegistir.setVisibility(View.GONE);
        spnDiyet.setEnabled(true);
        spnDiyetOzellik.setEnabled(true);
        edDiyetAciklama.setEnabled(true);
    }

    @OnClick(R.id.btnKaydet)
    void btnKaydet() {
        // The feature is stored as the spinner's position, so position 2 is sent as "2".
        this.diyetOzellik = String.valueOf(spnDiyetOzellik.getSelectedItemPosition());
        this.diyetAciklama = edDiyetAciklama.getText().toString();

        //Kayıt işlemi gerçekleşecek
        new SendPostRequest(klinikId, diyetOzellik, selectedDiyetId, diyetAciklama, klinikKabulId).execute();
    }

    /**
     * Locks the form again and puts back the values last loaded; selectedDiyetId is not reset, so
     * it keeps any choice made while editing.
     */
    @OnClick(R.id.btnVazgec)
    void btnVazgec() {
        lay_save.setVisibility(View.GONE);
        btnDegistir.setVisibility(View.VISIBLE);
        spnDiyet.setEnabled(false);
        spnDiyetOzellik.setEnabled(false);
        edDiyetAciklama.setEnabled(false);

        edDiyetAciklama.setText(diyetAciklama);
        // This needs diyetOzellik to hold a numeric string: "0" until the load task or an earlier
        // btnKaydet sets it. After a save attempt it holds the user's own input, not the value
        // loaded from the server.
        spnDiyetOzellik.setSelection(Integer.parseInt(diyetOzellik));
        // Selects the entry whose name equals diyetAdi; with duplicate names the last match wins,
        // and when diyetAdi is null nothing matches and the selection is left alone.
        for (int i = 0; i < diyetList.size(); i++) {
            if (diyetList.get(i).equals(diyetAdi)) {
                spnDiyet.setSelection(i);
            }
        }
    }

    @OnClick(R.id.expandleButton1)
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
        // The arrow icon is chosen from isExpanded() as read right after toggle().
        if (expandableLayout1.isExpanded())
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down,
                    0);
        else
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up,
                    0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills diyetList and diyetIdList from the server and binds them to spnDiyet.
     */
    protected class DiyetListesiGetir extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress;
        String uzmanlikKodu;

        public DiyetListesiGetir(String uzmanlikKodu) {
            progress = new ProgressDialog(DetayBilgilerActivity.this);
            this.uzmanlikKodu = uzmanlikKodu;
        }

        @Override
        protected void onPreExecute() {
            // Clears the error left by an earlier task, because the same field is shared by all
            // three tasks.
            errorException = null;
            progress.setMessage("Diyet listesi yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are rebuilt on every run, so a failure partway through leaves only the
            // entries added before it.
            diyetList = new ArrayList<>();
            diyetIdList = new ArrayList<>();
            diyetList.add("Diyet Seçiniz...");

            // An empty address or port gives an empty URL, and that case becomes an error carrying
            // a settings message instead of a request.
            String reqUrl = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + diyetUrl() : "";

            if (reqUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                HttpURLConnection conn = null;
                URL url = null;

                BufferedReader reader = null;

                try {
                    // diyetFilter output is appended after the diyetUrl path, so the subclass
                    // chooses the whole query for the specialty code.
                    url = new URL(reqUrl + diyetFilter(uzmanlikKodu));

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "*/*");

                    // Redirects are not followed, so a redirect reply is read as the body and must
                    // still parse as JSON or the load fails.
                    conn.setInstanceFollowRedirects(false);

                    // The stored cookie string holds cookies separated by "//"; each part is
                    // parsed and only its first cookie is kept. For example, "a=1//b=2" is sent as
                    // the header "a=1;b=2".
                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String boundArray[] = cookie.split("//");
                        if (boundArray != null) {
                            for (String k : boundArray) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(k).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        conn.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    // Lines are joined without separators, which is enough for parsing JSON.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // Expects an object whose "data" array holds objects with "adi" (name) and
                    // "id"; any missing key or parse failure is caught below and shown as an
                    // error.
                    JSONObject gelenObje = new JSONObject(buffer.toString());
                    JSONArray jsonArray = gelenObje.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        String diyetAdi = objStrNullControl(json_data,"adi");
                        String diyetId = objStrNullControl(json_data,"id");

                        diyetList.add(diyetAdi);
                        diyetIdList.add(diyetId);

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

            if (errorException == null) {
                // The adapter shows diyetList as it is, placeholder included, so spinner positions
                // line up with the offset used in the selection listener.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.support_simple_spinner_dropdown_item, diyetList);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnDiyet.setAdapter(adapter);

                try {
                    String firstDiyetName = diyetList.get(0); //Diyet listesinde değere ihtiyaç yok ama boyutunu nullpointer açısından kontrol etmek için.
                    spnDiyet.setSelection(0);
                }catch (NullPointerException | IndexOutOfBoundsException e) {
                    spnDiyet.setSelection(0);
                }
            } else {
                // On failure the spinner keeps no adapter, and the snackbar action leaves the
                // screen.
                Snackbar.make(diyetDetay,
                        "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed on both branches so the non-cancelable dialog never stays open.
            progress.dismiss();
        }

    }

    /**
     * Loads the patient's current diet, feature and note into the activity fields and the form.
     */
    private class HastaDiyetBilgileriGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress;
        String birimSevkId;

        public HastaDiyetBilgileriGetirAsync(String birimSevkId) {
            progress = new ProgressDialog(DetayBilgilerActivity.this);
            this.birimSevkId = birimSevkId;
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
        protected Void doInBackground(Void... params) {
            // hastaDiyetUrl builds the whole path from birimSevkId; an empty address or port gives
            // the same settings error as the diet-list task.
            String reqUrl = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + hastaDiyetUrl(birimSevkId) : "";

            if (reqUrl.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                URLConnection urlConnection = null;
                URL url = null;

                BufferedReader reader = null;

                try {
                    url = new URL(reqUrl);

                    // A plain URLConnection with no method set, so an HTTP URL is fetched with a
                    // GET.
                    urlConnection = url.openConnection();

                    CookieManager cookieManager = new CookieManager();
                    if (cookie != null && cookie.length() > 0) {
                        String boundArray[] = cookie.split("//");
                        if (boundArray != null) {
                            for (String k : boundArray) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(k).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    // Expects data.klinik holding diyetAciklama and diyetOzellik, with a nested
                    // diyet object holding adi and id; a missing object throws and lands in the
                    // catch.
                    JSONObject gelenObje = new JSONObject(buffer.toString());

                    JSONObject klinik = gelenObje.getJSONObject("data").getJSONObject("klinik");
                    JSONObject diyet = klinik.getJSONObject("diyet");

                    // These assignments write the activity fields that btnVazgec later restores
                    // from.
                    diyetAciklama = objStrNullControl(klinik,"diyetAciklama");
                    diyetAdi = objStrNullControl(diyet,"adi");
                    diyetId = objStrNullControl(diyet,"id");
                    // An empty feature value falls back to "0", the first spinner entry.
                    if (!objStrNullControl(klinik,"diyetOzellik").equals(""))
                        diyetOzellik = objStrNullControl(klinik,"diyetOzellik");
                    else
                        diyetOzellik = "0";

                } catch (Exception e) {
                    // Views are built on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(diyetDetay,
                                    "Bir sorun oluştu. Lütfen tekrar deneyin.",
                                    Snackbar.LENGTH_LONG).show();
                        }
                    });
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
            // Runs even after a failure, so the form shows whatever the fields held before the
            // load.
            edDiyetAciklama.setText(diyetAciklama);
            // If the load failed before assigning it, diyetOzellik still holds "0", so the first
            // entry is selected.
            if (diyetOzellik == null || diyetOzellik.isEmpty()) {
                spnDiyetOzellik.setSelection(0);
            } else {
                // diyetOzellik must be a numeric string here; for example "2" selects the third
                // feature entry.
                spnDiyetOzellik.setSelection(Integer.parseInt(diyetOzellik));
            }

            // Matches by name in diyetList, which the diet-list task started first in onCreate
            // builds; the loaded diet id is not used for the match.
            for (int i = 0; i < diyetList.size(); i++) {
                if (diyetList.get(i).equals(diyetAdi)) {
                    spnDiyet.setSelection(i);
                }
            }

            // On failure the user sees both the snackbar from doInBackground and this one, which
            // offers a way back.
            if (errorException != null) {
                Snackbar.make(diyetDetay,
                        "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(),
                        Snackbar.LENGTH_LONG)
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
     * Sends the edited diet values to the server and unlocks or keeps the form depending on the
     * outcome.
     */
    private class SendPostRequest extends AsyncTask<String, Void, String> {
        final ProgressDialog progress;
        String klinikId, diyetOzellik, diyetId, diyetAciklama, klinikKabulId, myGetMessage = "";

        /**
         * Values are taken when the save button is pressed, so edits made while the request runs
         * are not sent.
         */
        public SendPostRequest(String klinikId, String diyetOzellik, String diyetId, String diyetAciklama, String klinikKabulId) {
            progress = new ProgressDialog(DetayBilgilerActivity.this);
            this.klinikId = klinikId;
            this.diyetOzellik = diyetOzellik;
            this.diyetId = diyetId;
            this.diyetAciklama = diyetAciklama;
            this.klinikKabulId = klinikKabulId;
        }

        @Override
        protected void onPreExecute() {
            // Unlike the load dialogs, this one keeps the default cancel behavior.
            errorException = null;
            progress.setMessage("Lütfen bekleyin...");
            progress.show();
        }

        @Override
        protected String doInBackground(String... postParams) {
            URL hbys_url;
            // An empty address or port gives an empty URL; new URL("") then throws, which the
            // catch turns into the error shown to the user.
            String reqURL = !hbysIp.equals("") && !hbysPort.equals("") ? UrlHead + "hbys-rs/hbys/Klinik/Klinik/updateKayit" : "";
            try {
                hbys_url = new URL(reqURL);
                HttpURLConnection httpURLConnection =  (HttpURLConnection) hbys_url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("PUT");
                // This Content-Type is replaced further down by the application/json value, since
                // setting a request property again overwrites it.
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setRequestProperty("charset", "utf-8");

                // Builds
                // {"klinik":{"id":…,"diyetOzellik":"2","diyet":{"id":…},"diyetAciklama":…,"klinikKabul":{"id":…}},"nakilInfo":{}};
                // the ids are sent as numbers and the feature as a string.
                JSONObject mainObj = new JSONObject();
                JSONObject klinikObj = new JSONObject();

                mainObj.put("klinik", klinikObj);
                // Long.parseLong throws on null, empty or non-numeric text; for example, when no
                // diet was picked selectedDiyetId is "", the parse fails and the catch reports it.
                klinikObj.put("id", Long.parseLong(klinikId));
                klinikObj.put("diyetOzellik", diyetOzellik);

                JSONObject diyetObj = new JSONObject();
                klinikObj.put("diyet", diyetObj);
                diyetObj.put("id", Long.parseLong(diyetId));

                klinikObj.put("diyetAciklama", diyetAciklama);

                JSONObject klinikKabulObj = new JSONObject();
                klinikObj.put("klinikKabul", klinikKabulObj);
                klinikKabulObj.put("id", Long.parseLong(klinikKabulId));

                JSONObject nakilInfoObj = new JSONObject();
                mainObj.put("nakilInfo", nakilInfoObj);

                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept", "*/*"); // network levelinde kabul edilen değerler işaretleniyor
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                // Same cookie handling as the load tasks: parts split on "//" and joined with ";"
                // into one Cookie header.
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String boundArray[] = cookie.split("//");
                    if (boundArray != null) {
                        for (String k : boundArray) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(k).get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    httpURLConnection.setRequestProperty("Cookie", TextUtils.join(";",  cookieManager.getCookieStore().getCookies()));
                }

                // The body is written as UTF-8 JSON before the response is read, since reading the
                // input stream sends the request.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                writer.write(mainObj.toString());
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                String line;
                StringBuffer jsonString = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }

                // An empty reply counts as success; a non-empty one must parse as a JSON object or
                // the catch reports the parse error.
                if(!jsonString.toString().equals("")) {
                    JSONObject jsonObject = new JSONObject(jsonString.toString());
                    // A server "exception" with a "message" is kept as errorException to carry
                    // that text; an "exception" with no message leaves errorException null, which
                    // onPostExecute handles as success.
                    if(jsonObject.has("exception")) {
                        JSONObject jsonException = jsonObject.getJSONObject("exception");
                        if(jsonException.has("message")) {
                            errorException = new ConcurrentModificationException(jsonException.get("message").toString());
                            myGetMessage = jsonException.get("message").toString();
                        }
                        return null;
                    }
                }
            } catch (Exception e) {
                errorException = e;
                return "Bir hata oldu: " + myGetMessage;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The outcome is judged only by errorException, not by the returned string.
            progress.dismiss();
            if (errorException == null) {
                // On success the form is locked again with the edited values still on screen; the
                // loaded fields used by btnVazgec are not updated.
                lay_save.setVisibility(View.GONE);
                btnDegistir.setVisibility(View.VISIBLE);
                spnDiyet.setEnabled(false);
                spnDiyetOzellik.setEnabled(false);
                edDiyetAciklama.setEnabled(false);
                Snackbar greenSnack = Snackbar.make(diyetDetay,
                        "Kayıt İşlemi Başarılı",
                        Snackbar.LENGTH_LONG);
                View viewSnack = greenSnack.getView();
                viewSnack.setBackgroundColor(getBaseContext().getResources().getColor(R.color.green));
                greenSnack .show();
            }else{
                // The snackbar's action calls onBackPressed and then finish on this activity.
                Snackbar.make(diyetDetay,
                        errorException.getMessage(),
                        Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Path appended to UrlHead for the diet-list request.
     */
    public abstract String diyetUrl();

    /**
     * Appended directly after the diyetUrl path, so it must include any separator the path needs.
     */
    public abstract String diyetFilter(String uzmanlikKodu);

    /**
     * Full path, appended to UrlHead, for one patient's diet values.
     */
    public abstract String hastaDiyetUrl(String birimSevk_Id);
}
