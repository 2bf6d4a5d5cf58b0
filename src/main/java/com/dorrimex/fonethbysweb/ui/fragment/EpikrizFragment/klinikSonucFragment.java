/*
 * Shows and edits the clinical-result sections of an epicrisis held in
 * EpikrizDetayActivity.epiSonucItem, with ten text fields, each inside a collapsible section.
 * onCreateView binds the views, collapses every section and fills each field from the shared item.
 * Only after that does it attach a watcher that copies all ten fields back into the item on edits.
 * Header clicks toggle a section and restyle its header, and per-field buttons either append the
 * stored value or clear the field. A background task fetches the consultation list for
 * EpikrizDetayActivity.hastaGelisId, builds one string from it and writes it into the consultation
 * field, which then flows back into the item through that field's watcher.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.Activity.EpikrizDetayActivity;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every handler reads and writes the static EpikrizDetayActivity.epiSonucItem directly, so there
 * is no separate save step between these fields and that item.
 */
public class klinikSonucFragment extends RootFragment {

    /**
     * Each section pairs an EditText holding the value with a TextView used as its header label;
     * the label gets focus and its arrow icon changes when its section is toggled.
     */
    @BindView(R.id.ed_sikayet)
    EditText ed_sikayet;
    @BindView(R.id.tv_sikayet)
    TextView tv_sikayet;

    @BindView(R.id.ed_hikaye)
    EditText ed_hikaye;
    @BindView(R.id.tv_hikaye)
    TextView tv_hikaye;

    @BindView(R.id.ed_ozgecmis)
    EditText ed_ozgecmis;
    @BindView(R.id.tv_ozgecmis)
    TextView tv_ozgecmis;

    @BindView(R.id.ed_fiziksel)
    EditText ed_fiziksel;
    @BindView(R.id.tv_fizikselMuayene)
    TextView tv_fizikselMuayene;

    @BindView(R.id.ed_klinik)
    EditText ed_klinik;
    @BindView(R.id.tv_klinikIzlem)
    TextView tv_klinikIzlem;


    @BindView(R.id.ed_tedavi)
    EditText ed_tedavi;
    @BindView(R.id.tv_tedavi)
    TextView tv_tedavi;

    @BindView(R.id.ed_kararTedavi)
    EditText ed_kararTedavi;
    @BindView(R.id.tv_karartedavi)
    TextView tv_karartedavi;

    @BindView(R.id.edt_tani)
    EditText edt_tani;
    @BindView(R.id.tv_tani)
    TextView tv_tani;

    @BindView(R.id.edt_konsultasyon)
    EditText edt_konsultasyon;
    @BindView(R.id.tv_kons)
    TextView tv_kons;

    @BindView(R.id.edt_dogum)
    EditText edt_dogum;
    @BindView(R.id.tv_dogumBilgileri)
    TextView tv_dogumBilgileri;

    /**
     * Collapsible containers, one per section; each is collapsed in initial() and toggled by the
     * click handler bound to its header layout.
     */
    @BindView(R.id.expandableLayout2)
    ExpandableRelativeLayout expandableLayout2;

    @BindView(R.id.expandableozgecmis)
    ExpandableRelativeLayout expandableozgecmis;

    @BindView(R.id.expandablefiziksel)
    ExpandableRelativeLayout expandablefiziksel;

    @BindView(R.id.expandableklinik)
    ExpandableRelativeLayout expandableklinik;

    @BindView(R.id.expandabletedavi)
    ExpandableRelativeLayout expandabletedavi;

    @BindView(R.id.expandablekarar)
    ExpandableRelativeLayout expandablekarar;

    @BindView(R.id.expandabletani)
    ExpandableRelativeLayout expandabletani;

    @BindView(R.id.expandablekonsultasyon)
    ExpandableRelativeLayout expandablekonsultasyon;

    @BindView(R.id.expandabledogum)
    ExpandableRelativeLayout expandabledogum;
    @BindView(R.id.expandableHikaye)
    ExpandableRelativeLayout expandableHikaye;

    /**
     * Assigned in onCreateView before the task starts; doInBackground reads isJava from it,
     * treating an unset key as true.
     */
    SharedPreferences prefs;
    /**
     * Built up on the background thread, reset in onPreExecute and copied into edt_konsultasyon in
     * onPostExecute.
     */
    StringBuffer konsultasyonText=new StringBuffer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_epikriz_kliniksonuc, container, false);
        // Binding must come first: initial() and every setText below use the bound fields, which
        // are null until this call.
        ButterKnife.bind(this, view);
        initial();
        // prefs must be set before the task is started on the next line, because doInBackground
        // reads it off the main thread.
        prefs = getContext().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
       // The result arrives later and, on success, overwrites whatever the consultation field is
       // given a few lines below.
       new KonsListGetirAsync().execute();
        // Fields are filled before any watcher is attached, so this initial load does not reach
        // updateTextField.
        ed_sikayet.setText(EpikrizDetayActivity.epiSonucItem.getSikayet());
        ed_hikaye.setText(EpikrizDetayActivity.epiSonucItem.getHikaye());
        ed_ozgecmis.setText(EpikrizDetayActivity.epiSonucItem.getOzGecmis());
        ed_fiziksel.setText(EpikrizDetayActivity.epiSonucItem.getFizikiMuayene());
        ed_klinik.setText(EpikrizDetayActivity.epiSonucItem.getKlinikIzlem());
        ed_kararTedavi.setText(EpikrizDetayActivity.epiSonucItem.getKararTedavi());
        ed_tedavi.setText(EpikrizDetayActivity.epiSonucItem.getTedaviUygulama());
        edt_tani.setText(EpikrizDetayActivity.epiSonucItem.getTani());
        edt_konsultasyon.setText(EpikrizDetayActivity.epiSonucItem.getKonsultasyon());
        edt_dogum.setText(EpikrizDetayActivity.epiSonucItem.getDogumBilgileri());
        //textChange
        textChanged(ed_sikayet);
        // One watcher per field; an edit in any single field rewrites all ten values of the item,
        // not only its own.
        textChanged(ed_hikaye);
        textChanged(ed_ozgecmis);
        textChanged(ed_fiziksel);
        textChanged(ed_klinik);
        textChanged(ed_kararTedavi);
        textChanged(ed_tedavi);
        textChanged(edt_tani);
        textChanged(edt_konsultasyon);
        textChanged(edt_dogum);


        return view;

    }

    /**
     * Starts every section closed; it uses the bound fields, so it is only called after
     * ButterKnife.bind.
     */
    public void initial(){
        expandabletani.collapse();
        expandableozgecmis.collapse();
        expandablekarar.collapse();
        expandableklinik.collapse();
        expandabledogum.collapse();
        expandablefiziksel.collapse();
        expandableHikaye.collapse();
        expandablekonsultasyon.collapse();
        expandableLayout2.collapse();
        expandabletedavi.collapse();

    }
    /**
     * The watcher's onTextChanged calls updateTextField, while the before and after callbacks do
     * nothing. It is called once per field; calling it again on the same field would attach a
     * second watcher.
     */
    public void textChanged(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!charSequence.equals("")){
                    updateTextField();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Copies the current text of every field into epiSonucItem, overwriting each stored value,
     * including fields the user did not touch. Text set from code, as by the task and the clear
     * buttons, also reaches this method through the watchers.
     */
    public void updateTextField(){
        EpikrizDetayActivity.epiSonucItem.setSikayet(ed_sikayet.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setHikaye(ed_hikaye.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setOzGecmis(ed_ozgecmis.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setFizikiMuayene(ed_fiziksel.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setKlinikIzlem(ed_klinik.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setTedaviUygulama(ed_tedavi.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setKararTedavi(ed_kararTedavi.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setTani(edt_tani.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setKonsultasyon(edt_konsultasyon.getText().toString());
        EpikrizDetayActivity.epiSonucItem.setDogumBilgileri(edt_dogum.getText().toString());

    }
    /**
     * Header handlers share one pattern: toggle the section, then read isExpanded to pick the
     * header colour and arrow. Expanded gives the titleBadgeText colour with a down arrow;
     * otherwise the header turns yellow with an up arrow.
     */
    @OnClick(R.id.sikayetLay)
    void tv_sikayet(){
        // The header layout is looked up on each click rather than bound as a field.
        LinearLayout sikayetLay = (LinearLayout) getView().findViewById(R.id.sikayetLay);
        tv_sikayet.requestFocus();
        expandableLayout2.toggle();
        if (expandableLayout2.isExpanded()) {
            sikayetLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_sikayet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            sikayetLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_sikayet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.hikayeLay)
    void hikayeLay(){
        // Here toggle runs before the lookup and focus request, unlike the other handlers; the
        // styling still depends only on the state read after the toggle.
        expandableHikaye.toggle();
        LinearLayout hikayeLay = (LinearLayout) getView().findViewById(R.id.hikayeLay);
        tv_hikaye.requestFocus();
        if (expandableHikaye.isExpanded()) {
            hikayeLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_hikaye.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            hikayeLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_hikaye.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.ozgecmisLay)
    void ozgecmisLay() {
        LinearLayout ozgecmisLay = (LinearLayout) getView().findViewById(R.id.ozgecmisLay);
        tv_ozgecmis.requestFocus();
        expandableozgecmis.toggle();
        if (expandableozgecmis.isExpanded()) {
            ozgecmisLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_ozgecmis.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            ozgecmisLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_ozgecmis.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.fizikselLay)
    void fizikselLay() {
        LinearLayout fizikselLay = (LinearLayout) getView().findViewById(R.id.fizikselLay);
        tv_fizikselMuayene.requestFocus();
        expandablefiziksel.toggle();
        if (expandablefiziksel.isExpanded()) {
            fizikselLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_fizikselMuayene.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            fizikselLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_fizikselMuayene.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.klinikLay)
    void tv_klinikIzlem() {
        LinearLayout klinikLay = (LinearLayout) getView().findViewById(R.id.klinikLay);
        tv_klinikIzlem.requestFocus();
        expandableklinik.toggle();
        if (expandableklinik.isExpanded()) {
            klinikLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_klinikIzlem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            klinikLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_klinikIzlem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.tedaviUygLay)
    void tv_tedavi() {
        LinearLayout tedaviUygLay = (LinearLayout) getView().findViewById(R.id.tedaviUygLay);
        tv_tedavi.requestFocus();
        expandabletedavi.toggle();
        if (expandabletedavi.isExpanded()) {
            tedaviUygLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_tedavi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            tedaviUygLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_tedavi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    @OnClick(R.id.karartedaviLay)
    void tv_karartedavi() {
        LinearLayout karartedaviLay = (LinearLayout) getView().findViewById(R.id.karartedaviLay);
        tv_karartedavi.requestFocus();
        expandablekarar.toggle();
        if (expandablekarar.isExpanded()) {
            karartedaviLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_karartedavi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            karartedaviLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_karartedavi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    @OnClick(R.id.taniLay)
    void tv_tani() {
        LinearLayout taniLay = (LinearLayout) getView().findViewById(R.id.taniLay);
        tv_tani.requestFocus();
        expandabletani.toggle();
        if (expandabletani.isExpanded()) {
            taniLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_tani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            taniLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_tani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.konsLay)
    void tv_kons() {
        LinearLayout konsLay = (LinearLayout) getView().findViewById(R.id.konsLay);
        tv_kons.requestFocus();
        expandablekonsultasyon.toggle();
        if (expandablekonsultasyon.isExpanded()) {
            konsLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_kons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            konsLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_kons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    @OnClick(R.id.dogumLay)
    void tv_dogumBilgileri() {
        LinearLayout dogumLay = (LinearLayout) getView().findViewById(R.id.dogumLay);
        tv_dogumBilgileri.requestFocus();
        expandabledogum.toggle();
        if (expandabledogum.isExpanded()) {
            dogumLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_dogumBilgileri.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            dogumLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_dogumBilgileri.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    /**
     * History buttons append the item's stored value to what the field already holds instead of
     * replacing it. If the watcher has already copied the field into the item, the text doubles,
     * e.g. a field holding "ateş" becomes "ateşateş", and the watcher then stores that doubled
     * text.
     */
    @OnClick(R.id.btn_getHistory_sikayet)
    void btn_getHistory_sikayet(){
        ed_sikayet.append(EpikrizDetayActivity.epiSonucItem.getSikayet());
    }

    /**
     * Clear buttons empty the field; the resulting text change goes through the field's watcher
     * just like a user edit.
     */
    @OnClick(R.id.btn_reply_sikayet)
    void btn_reply_sikayet(){
        ed_sikayet.setText("");
    }

    @OnClick(R.id.btn_getHistory_hikaye)
    void btn_getHistory_hikaye(){
        ed_hikaye.append(EpikrizDetayActivity.epiSonucItem.getHikaye());
    }

    @OnClick(R.id.btn_reply_hikaye)
    void btn_reply_hikaye(){
        ed_hikaye.setText("");
    }

    @OnClick(R.id.btn_getHistory_ozgecmis)
    void btn_getHistory_ozgecmis(){
        ed_ozgecmis.append(EpikrizDetayActivity.epiSonucItem.getOzGecmis());
    }
    @OnClick(R.id.btn_reply_ozgecmis)
    void btn_reply_ozgecmis(){
        ed_ozgecmis.setText("");
    }

    @OnClick(R.id.btn_getHistory_fiziksel)
    void btn_getHistory_fiziksel(){
        ed_fiziksel.append(EpikrizDetayActivity.epiSonucItem.getFizikiMuayene());
    }

    @OnClick(R.id.btn_reply_fiziksel)
    void btn_reply_fiziksel(){
        ed_fiziksel.setText("");
    }

    @OnClick(R.id.btn_getHistory_klinik)
    void btn_getHistory_klinik(){
        ed_klinik.append(EpikrizDetayActivity.epiSonucItem.getKlinikIzlem());
    }

    @OnClick(R.id.btn_reply_klinik)
    void btn_reply_klinik(){
        ed_klinik.setText("");
    }

    @OnClick(R.id.btn_getHistory_tedavi)
    void btn_getHistory_tedavi(){
        ed_tedavi.append(EpikrizDetayActivity.epiSonucItem.getTedaviUygulama());
    }

    @OnClick(R.id.btn_reply_tedavi)
    void btn_reply_tedavi(){
        ed_tedavi.setText("");
    }

    @OnClick(R.id.btn_getHistory_kararTedavi)
    void btn_getHistory_kararTedavi(){
        ed_kararTedavi.append(EpikrizDetayActivity.epiSonucItem.getKararTedavi());
    }

    @OnClick(R.id.btn_reply_kararTedavi)
    void btn_reply_kararTedavi(){
        ed_kararTedavi.setText("");
    }

    @OnClick(R.id.btn_getHistory_tani)
    void btn_getHistory_tani(){
        edt_tani.append(EpikrizDetayActivity.epiSonucItem.getTani());
    }

    @OnClick(R.id.btn_reply_tani)
    void btn_reply_tani(){
        edt_tani.setText("");
    }

    @OnClick(R.id.btn_getHistory_konsultasyon)
    void btn_getHistory_konsultasyon(){
        edt_konsultasyon.append(EpikrizDetayActivity.epiSonucItem.getKonsultasyon());
    }

    @OnClick(R.id.btn_reply_konsultasyon)
    void btn_reply_konsultasyon(){
        edt_konsultasyon.setText("");
    }

    @OnClick(R.id.btn_getHistory_dogum)
    void btn_getHistory_dogum(){
        edt_dogum.append(EpikrizDetayActivity.epiSonucItem.getDogumBilgileri());
    }

    @OnClick(R.id.btn_reply_dogum)
    void btn_reply_dogum(){
        edt_dogum.setText("");
    }

    /**
     * Loads consultation records for the current patient visit and turns them into one run of
     * labelled text. It is constructed on the main thread, which also creates the ProgressDialog
     * from the fragment's context.
     */
    private class KonsListGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Set when the URL is empty or when the request or top-level parse fails; onPostExecute
         * uses it only to decide whether to write the text.
         */
        Exception errorException;
        final ProgressDialog progress = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            errorException = null;
            // Clears text from an earlier run so results do not accumulate across executions.
            konsultasyonText.setLength(0);

            progress.setMessage("Yükleniyor...");
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false); // disable dismiss by tapping outside of the dialog
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = "";
            // An empty host or port leaves url empty, which leads to the settings error below.
            if (hbysIp.equals("") || hbysPort.equals("")) {
            } else {
                if(prefs.getBoolean("isJava", true)){
                    // The request path ends with the visit id held statically by
                    // EpikrizDetayActivity.
                    url = UrlHead + "hbys-rs/hbys/Poliklinik/Poliklinik/getHastaGelisKonsultasyonList/" + EpikrizDetayActivity.hastaGelisId;
                }else {
                    url = "" + token;
                }

            }
            // An empty url records an exception whose message asks for the HBYS settings, and no
            // request is made.
            if (url.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;
                try {
                    URL urll = new URL(url);
                    URLConnection urlConnection = urll.openConnection();
                    CookieManager manager = new CookieManager();
                    // Cookies are added only when cookie is non-null and non-empty.
                    if (cookie != null && cookie.length() > 0) {
                        // The stored cookie string holds several cookies separated by "//"; each
                        // part is parsed and its first cookie is added to the store with no URI.
                        // For "A=1//B=2" the header below becomes "A=1;B=2".
                        String[] cokiies = cookie.split("//");
                        if(cokiies != null){
                            for (String cokii : cokiies) {
                                // A part that HttpCookie.parse cannot read throws, which lands in
                                // the outer catch and aborts the whole request.
                                manager.getCookieStore().add(null, HttpCookie.parse(cokii).get(0));
                            }
                        }
                    }
                    if (manager.getCookieStore().getCookies().size() > 0) {
                        // Stored cookies are sent joined with ';'
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
                    }
                    // Reading the input stream is what performs the request; connection failures
                    // surface here.
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    // Lines are joined without newlines, which JSON parsing does not need.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // A body that is not a JSON object fails here and goes to the outer catch, so
                    // the consultation field keeps its content.
                    JSONObject _jsonObject = new JSONObject(sb.toString());
                    // Errors inside the data loop are only printed. Entries appended before the
                    // failure stay, and because errorException remains null, onPostExecute still
                    // writes the partial text. With three entries where the second lacks
                    // birimSevk, only the first entry is shown.
                    try {
                        JSONArray _jsonJsonArray = _jsonObject.getJSONArray("data");
                        for (int i = 0; i < _jsonJsonArray.length(); i++) {
                            JSONObject _jsonJsonObject = _jsonJsonArray.getJSONObject(i);
                            JSONObject jsonkonsSevkBirim = _jsonJsonObject.getJSONObject("birimSevk");
                            JSONObject jsonBirim = jsonkonsSevkBirim.getJSONObject("birim");
                            // getJSONObject throws when ustBirimSevk or its birim is absent, which
                            // ends the loop at this entry like any other missing key.
                            JSONObject ustBirimSevk = jsonkonsSevkBirim.getJSONObject("ustBirimSevk");
                            ustBirimSevk.getJSONObject("birim");
                            // Each entry appends the date, unit name and request reason after
                            // fixed labels, with no separator between consecutive entries.
                            // Html.fromHtml turns each label into styled text that the buffer
                            // keeps as plain characters.
                            konsultasyonText.append(Html.fromHtml("Konsultasyon Tarihi: "));
                            konsultasyonText.append(objStrNullControl(jsonkonsSevkBirim, "sevkTarihi"));
                            konsultasyonText.append(Html.fromHtml(" Servisi: "));
                            konsultasyonText.append(objStrNullControl(jsonBirim, "adi"));
                            konsultasyonText.append(Html.fromHtml(" istem Sebebi:"));
                            konsultasyonText.append(objStrNullControl(_jsonJsonObject, "istemSebebi"));

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    // Connection, read and parse failures are kept for onPostExecute instead of
                    // being thrown from the background thread.
                    errorException = ex;
                } finally {
                    // The reader is closed whether or not the request succeeded; a failure to
                    // close is only printed.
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
            // On success the built text replaces the field's content, including what onCreateView
            // loaded, and the field's watcher then copies it into epiSonucItem.
            if (errorException == null) {
                edt_konsultasyon.setText(konsultasyonText.toString());
            }
            // The dialog is dismissed on every outcome, error or not.
            progress.dismiss();
        }
    }

}
