/*
 * Shows the action records of one technical service notification, whose id is teknikId, and lets
 * the user add a new record through a dialog. onCreate loads the "fonetHbys" preferences, and
 * onCreateView builds UrlHead from them before it starts any task. Three lookup tasks run in the
 * background and fill parallel lists of Organizasyon entries and display names, which the add
 * dialog uses as spinner contents. The save task turns the dialog's choices into a JSON POST and,
 * on success, reruns the list task. That list task fetches the records and hands them to an
 * IslemAdapter. The save and lookup tasks all share the errorException field and the lookup lists,
 * while the list task keeps its own error.
 */
package com.dorrimex.fonethbysweb.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.dorrimex.fonethbysweb.Adapters.IslemAdapter;
import com.dorrimex.fonethbysweb.Common.RootFragment;
import com.dorrimex.fonethbysweb.Model.Organizasyon;
import com.dorrimex.fonethbysweb.Model.TeknikServisItem;
import com.dorrimex.fonethbysweb.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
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

public class TeknikIslemlerFragment extends RootFragment {
    /**
     * Each ...List / ...Dizi pair is index-aligned: the name at position i in the Dizi list
     * belongs to the Organizasyon at position i in the List. For example, spinner position 2 shows
     * Dizi.get(2), and the save sends List.get(2).getId(). Both lists of a pair are replaced
     * together at the start of their lookup task.
     */
    private List<Organizasyon> IslemlerIslemList;
    private List<String> IslemlerIslemDizi;
    private List<Organizasyon> IslemlerSorumluList;
    private List<String> IslemlerSorumluDizi;
    private List<Organizasyon> IslemlerTeslimList;
    private List<String> IslemlerTeslimDizi;
    /**
     * Set in onCreate, which runs before onCreateView and before any task, so every task can read
     * the settings from it.
     */
    SharedPreferences prefs;
    /**
     * Replaced with a new list on every list load, then wrapped in a new IslemAdapter when it is
     * not empty.
     */
    public List<TeknikServisItem> islemList;
    /**
     * The save and lookup tasks share this field. Each of them clears it in onPreExecute and sets
     * it on failure, so whatever onPostExecute reads is the last value any of them wrote.
     */
    Exception errorException=null;
    /**
     * Read only in IslemGetirAscyn.onPostExecute. It is hidden there when the result is empty and
     * given a new adapter otherwise.
     */
    ListView lstView;
    ListAdapter listAdapter;
    /**
     * Read in onCreateView. It chooses the https scheme for UrlHead and makes the list load use
     * HttpsURLConnection.
     */
    public boolean hbysSSL=false;
    public String UrlHead;
    /**
     * Used as the bildirim.id filter value in the list load and parsed as the bildirim id in the
     * save. An empty value makes Long.valueOf throw in the save, which ends in the error Snackbar.
     */
    String teknikId="";
    String istekDurum;
    /**
     * arizaKategori and arizaSinif are pasted unquoted into the action lookup filter as the values
     * for arizaKategori.id and arizaSinif.id.
     */
    String  arizaKategori;
    String arizaSinif;
    @BindView(R.id.tv_image)TextView tv_image;
    @BindView(R.id.stok_malzeme_layout)LinearLayout stok_malzeme_layout;
    @BindView(R.id.swipeRefreshLayout)PullRefreshLayout swipeRefreshLayout;
    /**
     * Fragments are re-created by the system through the no-argument constructor. In that case
     * these values come back only through savedInstanceState in onCreate.
     */
    public TeknikIslemlerFragment() {
    }
    /**
     * The values set here are kept across re-creation only by onSaveInstanceState. They are not
     * stored in fragment arguments.
     */
    public TeknikIslemlerFragment(String istekDurum, String arizaKategori, String arizaSinif,String id) {
        this.istekDurum=istekDurum;
        this.arizaKategori=arizaKategori;
        this.arizaSinif=arizaSinif;
        this.teknikId=id;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs= getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        // Restores the four values saved below. teknikId falls back to "" if its key is missing,
        // while the other three become null.
        if (savedInstanceState != null){
            istekDurum=savedInstanceState.getString("istekDurum");
            arizaKategori=savedInstanceState.getString("arizaKategori");
            arizaSinif=savedInstanceState.getString("arizaSinif");
            teknikId=savedInstanceState.getString("teknikId","");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreate, or the values are lost when the fragment
        // is re-created.
        outState.putString("istekDurum",istekDurum);
        outState.putString("arizaKategori",arizaKategori);
        outState.putString("arizaSinif",arizaSinif);
        outState.putString("teknikId",teknikId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teknik_general, container, false);
        // Missing settings default to "". Each task then sees the empty host or port and stops
        // before building a request.
        String sHbysIp=prefs.getString("hbysIp","");
        String hbysPort=prefs.getString("hbysPort","");
        hbysSSL=prefs.getBoolean("hbysSSL",false);
        ButterKnife.bind(this,view);
        tv_image.setText("İşlemler Ekle");

        // isJava defaults to true. The false branch adds a "/mobile/" segment, and the tasks then
        // use UrlHead alone (or UrlHead plus the token) as their endpoint.
        if (!prefs.getBoolean("isJava",true)){
            UrlHead=(hbysSSL)?"https://"+sHbysIp+":"+hbysPort+"/mobile/":"http://"+sHbysIp+":"+hbysPort+"/mobile/";
        }else{
            UrlHead=(hbysSSL)?"https://"+sHbysIp+":"+hbysPort+"/":"http://"+sHbysIp+":"+hbysPort+"/";
        }
        // The list load reads UrlHead, so it starts here, once UrlHead is set.
        new IslemGetirAscyn().execute();
        // The three lookups run concurrently with the list load. Each clears errorException in
        // onPreExecute, and the dialog's adapters use whatever Dizi lists these tasks have
        // produced at the moment the dialog opens.
        new IslemlerTeslimGetirAsync().execute();
        new IslemlerIslemGetirAsync().execute();
        new IslemlerSorumluGetirAsync().execute();
        // Pull-to-refresh reloads only the action list. The lookup lists keep what they got in
        // onCreateView.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new IslemGetirAscyn().execute();

                // refresh complete
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(stok_malzeme_layout, "Veriler güncellendi. ", Snackbar.LENGTH_LONG).show();
            }
        });

        return  view;
    }
    /**
     * Opens the add-action dialog. The saved record is sent only when kaydet passes the checks
     * inside the dialog.
     */
    @OnClick(R.id.lay_tv)
    void lay_img_tv(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());

        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View view=getLayoutInflater().inflate(R.layout.popup_islem_ekle,null);
        Button kaydet=view.findViewById(R.id.btn_kaydet);
        TextView tv_Tarih=view.findViewById(R.id.tv_Tarih);
        Spinner spnDurum=view.findViewById(R.id.spnDurum);
        Spinner spnnrsaat=view.findViewById(R.id.spnnrsaat);
        EditText ed_gorAciklama=view.findViewById(R.id.ed_gorAciklama);
        EditText edt_tahminiSure=view.findViewById(R.id.edt_tahminiSure);

        SearchableSpinner spn_Filtreislem=view.findViewById(R.id.spn_Filtreislem);
        SearchableSpinner spn_sorumlu=view.findViewById(R.id.spn_sorumlu);
        SearchableSpinner spn_teslimAlan=view.findViewById(R.id.spn_teslimAlan);
        SearchableSpinner spn_teslimEden=view.findViewById(R.id.spn_teslimEden);

        // This dotted date text is what the save sends as tarih, with a midnight time appended.
        tv_Tarih.setText(gun+"."+ay+"."+yil);
        // The adapters wrap the Dizi lists as they are now. A lookup that finishes later assigns
        // new list objects, which these adapters do not see.
        final ArrayAdapter<String> arrayAdapterIslem=new ArrayAdapter<String>(getContext(),R.layout.item_spinner,IslemlerIslemDizi);
        final ArrayAdapter<String> arrayAdapterSorumlu=new ArrayAdapter<String>(getContext(),R.layout.item_spinner,IslemlerSorumluDizi);
        final ArrayAdapter<String> arrayAdapterTeslim=new ArrayAdapter<String>(getContext(),R.layout.item_spinner,IslemlerTeslimDizi);
        arrayAdapterIslem.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayAdapterSorumlu.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayAdapterTeslim.setDropDownViewResource(R.layout.spinner_dropdown);
        spn_Filtreislem.setTitle("Seçiniz");
        spn_Filtreislem.setPositiveButton("Kapat");

        spn_Filtreislem.setAdapter(arrayAdapterIslem);
        spn_sorumlu.setTitle("Seçiniz");
        spn_sorumlu.setPositiveButton("Kapat");
        spn_sorumlu.setAdapter(arrayAdapterSorumlu);
        spn_teslimAlan.setTitle("Seçiniz");
        spn_teslimAlan.setPositiveButton("Kapat");
        spn_teslimAlan.setAdapter(arrayAdapterTeslim);
        spn_teslimEden.setTitle("Seçiniz");
        spn_teslimEden.setPositiveButton("Kapat");
        // teslimAlan and teslimEden share one adapter, so both pick from IslemlerTeslimDizi, and
        // both positions index into IslemlerTeslimList.
        spn_teslimEden.setAdapter(arrayAdapterTeslim);
        // The get(0) calls only decide which branch runs. When a list is null or empty, the catch
        // blocks make the same setSelection(0) calls, so every path ends with all four spinners
        // set to position 0.
        try {

            String s=IslemlerIslemDizi.get(0);
            String s2=IslemlerSorumluDizi.get(0);
            String s3=IslemlerTeslimDizi.get(0);
            spn_Filtreislem.setSelection(0);
            spn_sorumlu.setSelection(0);
            spn_teslimAlan.setSelection(0);
            spn_teslimEden.setSelection(0);
        }catch (NullPointerException e){
            spn_Filtreislem.setSelection(0);
            spn_sorumlu.setSelection(0);
            spn_teslimAlan.setSelection(0);
            spn_teslimEden.setSelection(0);
        }catch (IndexOutOfBoundsException e){
            spn_Filtreislem.setSelection(0);
            spn_sorumlu.setSelection(0);
            spn_teslimAlan.setSelection(0);
            spn_teslimEden.setSelection(0);
        }

        builder.setView(view);
        final AlertDialog dialog=builder.create();
        dialog.show();

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description, the estimated duration and a pick in each of the three personnel
                // spinners are required. Only the description field gets the red border.
                if (ed_gorAciklama.getText().toString().equals("") || edt_tahminiSure.getText().toString().equals("")
                        || spn_teslimEden.getSelectedItemPosition()<0 || spn_teslimAlan.getSelectedItemPosition()<0 || spn_sorumlu.getSelectedItemPosition()<0){
                    if (ed_gorAciklama.getText().toString().equals(""))ed_gorAciklama.setBackgroundResource(R.drawable.border_red);
                    Snackbar.make(stok_malzeme_layout, "Tüm alanları doldurunuz", Snackbar.LENGTH_LONG).show();
                }else{
                    // Spinner positions index straight into IslemlerTeslimList,
                    // IslemlerSorumluList and IslemlerIslemList, which works because each list is
                    // filled in step with the names shown in the spinner. The action is passed as
                    // its spinner position and sent as the id of that IslemlerIslemList entry.
                    new IslemEklePostRequest(teknikId,String.valueOf(IslemlerTeslimList.get(spn_teslimEden.getSelectedItemPosition()).getId()),String.valueOf(IslemlerTeslimList.get(spn_teslimAlan.getSelectedItemPosition()).getId()),String.valueOf(IslemlerSorumluList.get(spn_sorumlu.getSelectedItemPosition()).getId()),String.valueOf(spn_Filtreislem.getSelectedItemPosition()),tv_Tarih.getText().toString(),String.valueOf(spnDurum.getSelectedItemPosition()),edt_tahminiSure.getText().toString(),String.valueOf(spnnrsaat.getSelectedItemPosition()),ed_gorAciklama.getText().toString()).execute();
                    // The dialog closes as soon as the request starts. Success or failure is then
                    // reported by the task's Snackbar on stok_malzeme_layout.
                    dialog.dismiss();

                }
            }
        });
    }
    /**
     * Takes every value as a string and parses the numeric ones with Long.valueOf in
     * doInBackground. Any text that does not parse, such as an empty or non-numeric duration,
     * throws there and ends as errorException.
     */
    protected  class IslemEklePostRequest extends AsyncTask<String,Void,String>{
        /**
         * Created when the task object is constructed, so the fragment must still be attached to a
         * context at that moment.
         */
        final ProgressDialog progress=new ProgressDialog(getContext());
        String bildirimId;
        String teslimVerenId;
        String teslimAlanId;
        String sorumluId;
        String yapilanIslemId;
        String tarih;
        String hareketDurum;
        String tamamlanmaSuresi;
        String tamamlamaSuresiTipi;
        String aciklama;
        /**
         * The caller passes the teslimEden pick as teslimVerenId and the spinner positions of the
         * action, status and duration-unit spinners as strings.
         */
        public IslemEklePostRequest(String bildirimId, String teslimVerenId, String teslimAlanId, String sorumluId, String yapilanIslemId, String tarih, String hareketDurum, String tamamlanmaSuresi, String tamamlamaSuresiTipi, String aciklama) {
            this.bildirimId=bildirimId;
            this.teslimVerenId=teslimVerenId;
            this.teslimAlanId=teslimAlanId;
            this.sorumluId=sorumluId;
            this.yapilanIslemId=yapilanIslemId;
            this.tarih=tarih;
            this.hareketDurum=hareketDurum;
            this.tamamlanmaSuresi=tamamlanmaSuresi;
            this.tamamlamaSuresiTipi=tamamlamaSuresiTipi;
            this.aciklama=aciklama;
        }

        @Override
        public void onPreExecute() {
            // Clearing it first keeps an error left by a lookup task from being reported as a
            // failed save.
            errorException=null;
            progress.setMessage("Lütfen bekleyin...");
            // With both cancel options off, the user cannot dismiss the wait dialog until
            // onPostExecute closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        public String doInBackground(String... strings) {
            String sCookie=prefs.getString("sCookie","");
            String sHbysIp=prefs.getString("hbysIp","");
            String hbysPort=prefs.getString("hbysPort","");
            String Url="";
            if (!sHbysIp.equals("") && !hbysPort.equals("")){
                // With isJava false, the POST goes to UrlHead itself. Otherwise it goes to the
                // bildirimHareketGuncelle endpoint.
                Url=(!prefs.getBoolean("isJava",true))? UrlHead +"":UrlHead+"hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/bildirimHareketGuncelle?";
            }else {
                return null;
            }
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Url);

                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("charset", "utf-8");



                JSONObject jsonObject=new JSONObject();
                // The record id is sent as a JSON null; every other reference is nested as an
                // object holding only an id.
                jsonObject.put("id",JSONObject.NULL);
                jsonObject.put("tarih",tarih+" 00:00:00");
                // The status spinner position is sent plus one, so position 0 is sent as 1 and
                // position 2 as 3.
                jsonObject.put("hareketDurum",Long.valueOf(hareketDurum)+1);
                jsonObject.put("tamamlanmaSuresi",Long.valueOf(tamamlanmaSuresi));
                // The duration-unit value is the spnnrsaat position as it is, without an offset,
                // so position 0 is sent as 0.
                jsonObject.put("tamamlamaSuresiTipi",Long.valueOf(tamamlamaSuresiTipi));
                jsonObject.put("aciklama",aciklama);

                JSONObject jsonObjectyapilanIslem=new JSONObject();
                // "-1" is what getSelectedItemPosition returns when nothing is selected. In that
                // case the body carries yapilanIslem as null.
                if (yapilanIslemId.equals("-1")){
                    jsonObjectyapilanIslem.put("id",JSONObject.NULL);
                    jsonObject.put("yapilanIslem",JSONObject.NULL);
                }else {
                    // The action id is that of the chosen IslemlerIslemList entry.
                    jsonObjectyapilanIslem.put("id",IslemlerIslemList.get(Integer.valueOf(yapilanIslemId)).getId());
                    jsonObject.put("yapilanIslem",jsonObjectyapilanIslem);
                }
                JSONObject jsonObjectsorumlu=new JSONObject();
                // The sorumlu, teslimAlan and teslimVeren ids are the Organizasyon ids looked up
                // in the click handler, so this parse only fails if the value is not numeric.
                jsonObjectsorumlu.put("id",Long.valueOf(sorumluId));
                jsonObject.put("sorumlu",jsonObjectsorumlu);

                JSONObject jsonObjectteslimAlan=new JSONObject();
                jsonObjectteslimAlan.put("id",Long.valueOf(teslimAlanId));
                jsonObject.put("teslimAlan",jsonObjectteslimAlan);

                JSONObject jsonObjectteslimVeren=new JSONObject();
                jsonObjectteslimVeren.put("id",Long.valueOf(teslimVerenId));
                jsonObject.put("teslimVeren",jsonObjectteslimVeren);

                JSONObject jsonObjectbservabildirim=new JSONObject();
                // Links the new record to the notification this fragment shows, using teknikId.
                jsonObjectbservabildirim.put("id",Long.valueOf(bildirimId));
                jsonObject.put("bildirim",jsonObjectbservabildirim);


                // This replaces the form Content-Type set above, so the body goes out labelled
                // application/json.
                conn.setRequestProperty("Content-Type","application/json");
                conn.setRequestProperty("Accept", "*/*");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                //Cookie
                CookieManager cookieManager = new CookieManager();
                //Cookie varsa ekle
                if (!(sCookie == null) && sCookie.length() > 0) {
                    // The stored cookies form one string separated by "//". Each piece is parsed
                    // with HttpCookie.parse and its first cookie kept. A piece that does not parse
                    // throws IllegalArgumentException, and the request fails through the catch.
                    String[] cookies = sCookie.split("//");
                    if (!(cookies == null)) {
                        for (String cookie : cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    // The cookies are joined with ";" using each HttpCookie's string form and sent
                    // as a single Cookie header.
                    conn.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                }

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                // Writing to the output stream is what sends the request. The JSON is encoded as
                // UTF-8 to match the reader below.
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();

                // read the POST response
                StringBuffer sb = new StringBuffer();
                // For an error status, HttpURLConnection.getInputStream throws an IOException, so
                // a rejected save ends in the catch block.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                // In isJava mode a successful HTTP reply can still carry an exception object. Its
                // message becomes errorException, but only when the message key is present. A
                // reply body that is not a JSON object makes the constructor throw and ends in the
                // catch.
                if(prefs.getBoolean("isJava",true) ){
                    JSONObject jobImg=new JSONObject(sb.toString());
                    if (jobImg.has("exception")){
                        JSONObject jobException=jobImg.getJSONObject("exception");
                        if (jobException.has("message")){
                            errorException=new ConcurrentModificationException(jobException.get("message").toString());
                        }
                    }
                }


            }
            catch (Exception e){

                // Every failure here, including JSON building and number parsing, is recorded.
                // onPostExecute looks only at errorException, not at the returned string.
                errorException=e;
                return "Bir hata oldu: ";
            }finally {
                // The connection is released whether the POST succeeded or threw.
                if (conn != null){
                    conn.disconnect();
                }
            }


            return null;
        }

        @Override
        public void onPostExecute(String s) {
            progress.dismiss();
            if (errorException==null){

                // After a successful save, the list is fetched again so that the new record shows.
                new IslemGetirAscyn().execute();
                Snackbar.make(stok_malzeme_layout, "Başarıyla eklendi", Snackbar.LENGTH_LONG).show();
            }else {
                Snackbar.make(stok_malzeme_layout, "bir hata oluştu", Snackbar.LENGTH_LONG).show();

            }
        }
    }
    /**
     * Loads the people offered in both handover spinners: each data entry's id with its
     * kimlik.adiSoyadi as the name, sorted by ascending id.
     */
    protected  class IslemlerTeslimGetirAsync extends AsyncTask<Void,Void,Void>{
        final ProgressDialog progress=new ProgressDialog(getContext());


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
            // Fresh lists on every run mean a failed load leaves them empty or partly filled
            // rather than holding old entries.
            IslemlerTeslimList=new ArrayList<>();
            IslemlerTeslimDizi=new ArrayList<>();
            BufferedReader reader =null;
            String sCookie=prefs.getString("sCookie","");
            String sHbysIp=prefs.getString("hbysIp","");
            String hbysPort=prefs.getString("hbysPort","");
            String urlFrodo="";

            if (!sHbysIp.equals("") && !hbysPort.equals("")){
                if (!prefs.getBoolean("isJava",true)){
                    urlFrodo=UrlHead+"";
                }else {
                    try {
                        // The sort parameter is a URL-encoded JSON array that asks for ascending
                        // order by id.
                        String searchQuery = URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");

                        urlFrodo=UrlHead+"hbys-rs/hbys/Yonetim/Kullanici/getKullaniciOrganizasyonList?"+"sort="+searchQuery;
                    } catch (UnsupportedEncodingException e) {
                        e.fillInStackTrace();
                    }
                }
            }
            // A missing host or port leaves the URL empty. The error is recorded, but
            // onPostExecute here only closes the progress dialog.
            if (urlFrodo.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                //Response çalıştır
                try {
                    //Connection
                    URL url = new URL(urlFrodo);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    // Redirects are not followed, so a redirect reply is read directly instead of
                    // the target page.
                    urlConnection.setInstanceFollowRedirects(false);
                    //Cookie
                    CookieManager cookieManager = new CookieManager();
                    //Cookie varsa ekle
                    if (!(sCookie == null) && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (!(cookies == null)) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // The reply must be an object holding a "data" array. A missing key throws
                    // JSONException, and entries added before the failure stay in the lists.
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject rootcat = jsonArray.getJSONObject(i);
                        String id = rootcat.get("id").toString();
                        // An entry without kimlik or adiSoyadi throws and stops the loop. Both
                        // lists stop at the same index, so they stay aligned.
                        JSONObject jon = rootcat.getJSONObject("kimlik");
                        String ad = jon.get("adiSoyadi").toString();
                        Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), ad, "");
                        IslemlerTeslimList.add(organizasyon);
                        IslemlerTeslimDizi.add(ad);
                    }
                }catch (Exception ex){
                    errorException = ex;
                }finally {
                    if (reader != null){
                        try {
                            reader.close();
                        }catch (IOException ext){
                            ext.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Errors recorded in doInBackground are not shown to the user here.
            progress.dismiss();
        }
    }
    /**
     * Loads the responsible-person choices. Each entry is stored under its own top-level id, with
     * the name taken from sorumlu.kimlik.adiSoyadi.
     */
    protected class IslemlerSorumluGetirAsync extends AsyncTask<Void,Void,Void>{
        final ProgressDialog progress=new ProgressDialog(getContext());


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
            IslemlerSorumluList=new ArrayList<>();
            IslemlerSorumluDizi=new ArrayList<>();

            BufferedReader reader =null;
            String sCookie=prefs.getString("sCookie","");
            String sHbysIp=prefs.getString("hbysIp","");
            String hbysPort=prefs.getString("hbysPort","");

            String urlFrodo="";

            if (!sHbysIp.equals("") && !hbysPort.equals("")){
                // With isJava false the request goes to UrlHead alone. Otherwise it goes to the
                // helper personnel endpoint, which ends in "?" so the sort can follow.
                urlFrodo=(prefs.getBoolean("isJava",true))? UrlHead +"hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getBildirimYardimciPersonelList?":""+ UrlHead+"";
            }
            if (urlFrodo.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                //Response çalıştır
                try {
                    // The sort is appended directly after the "?" that ends the isJava URL.
                    if (prefs.getBoolean("isJava",true)){
                                try {
                                    String searchQuery = URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                                    urlFrodo+=  "sort="+searchQuery;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                    }
                    //Connection
                    URL url = new URL( urlFrodo);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);
                    //Cookie
                    CookieManager cookieManager = new CookieManager();
                    //Cookie varsa ekle
                    if (!(sCookie == null) && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (!(cookies == null)) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject rootcat = jsonArray.getJSONObject(i);
                            String id = rootcat.get("id").toString();
                            // Entries without sorumlu or sorumlu.kimlik are skipped in both lists,
                            // which keeps names and entries aligned but can make the lists shorter
                            // than the data array.
                            if (rootcat.has("sorumlu")) {
                                JSONObject sorumlu = rootcat.getJSONObject("sorumlu");
                                if (sorumlu.has("kimlik")) {
                                    JSONObject kimlik = sorumlu.getJSONObject("kimlik");
                                    String ad = kimlik.get("adiSoyadi").toString();
                                    Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), ad, "");
                                    IslemlerSorumluList.add(organizasyon);
                                    IslemlerSorumluDizi.add(ad);
                                }
                            }

                    }
                }catch (Exception ex){
                    errorException = ex;
                }finally {
                    if (reader != null){
                        try {
                            reader.close();
                        }catch (IOException ext){
                            ext.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // As in the other lookups, only the progress dialog is closed and no error is shown.
            progress.dismiss();
        }
    }

    /**
     * Loads the actions that can be chosen in the add dialog, filtered by this notification's
     * fault class and category.
     */
    protected class IslemlerIslemGetirAsync extends AsyncTask<Void,Void,Void>{
        final ProgressDialog progress=new ProgressDialog(getContext());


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
            IslemlerIslemList=new ArrayList<>();
            IslemlerIslemDizi=new ArrayList<>();

            BufferedReader reader =null;
            String sCookie=prefs.getString("sCookie","");
            String sHbysIp=prefs.getString("hbysIp","");
            String hbysPort=prefs.getString("hbysPort","");
            String urlFrodo="";

            if (!sHbysIp.equals("") && !hbysPort.equals("")){
                urlFrodo=(prefs.getBoolean("isJava",true))?  UrlHead +"hbys-rs/hbys/Sistem/SelectList/getList/listYapilanIslem?":""+ UrlHead +"";
            }
            if (urlFrodo.equals("")){
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else {
                //Response çalıştır
                try {
                    if (prefs.getBoolean("isJava", true)) {
                        try {
                            // Both values are inserted as bare JSON numbers. For example,
                            // arizaSinif "4" and arizaKategori "7" give "value":4 and "value":7,
                            // and a null field is inserted as the text null.
                            String searchQuery = URLEncoder.encode("[{\"index\":1,\"property\":\"arizaSinif.id\",\"filterType\":\"kriterPanel\",\"value\":" + arizaSinif + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"},{\"index\":2,\"property\":\"arizaKategori.id\",\"filterType\":\"kriterPanel\",\"value\":" + arizaKategori + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]", "UTF-8");
                            urlFrodo+="filter="+searchQuery;

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    //Connection
                    URL url = new URL( urlFrodo);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setInstanceFollowRedirects(false);
                    //Cookie
                    CookieManager cookieManager = new CookieManager();
                    //Cookie varsa ekle
                    if (!(sCookie == null) && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (!(cookies == null)) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    if (cookieManager.getCookieStore().getCookies().size() > 0) {
                        urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsonObject = new JSONObject(buffer.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject rootcat = jsonArray.getJSONObject(i);

                            // When arizaSinif is absent, an empty class id is stored as the third
                            // Organizasyon argument.
                            String sinifid="";
                            if (rootcat.has("arizaSinif")){
                                 sinifid = rootcat.getJSONObject("arizaSinif").get("id").toString();
                            }
                            String id = rootcat.get("id").toString();
                            // An entry without adi throws here and ends the loop, leaving only the
                            // earlier entries in both lists.
                            String adi = rootcat.get("adi").toString();

                            Organizasyon organizasyon = new Organizasyon(Long.parseLong(id), adi, sinifid);
                            IslemlerIslemList.add(organizasyon);
                            IslemlerIslemDizi.add(adi);

                    }
                }catch (Exception ex){
                    errorException = ex;
                }finally {
                    if (reader != null){
                        try {
                            reader.close();
                        }catch (IOException ext){
                            ext.printStackTrace();
                        }
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
        }
    }
    /**
     * Loads the action records of notification teknikId. It keeps its own listException, so the
     * save and lookup tasks do not affect the error it reports.
     */
    private class IslemGetirAscyn extends AsyncTask<Void,Void,Void> {
        /**
         * Built from getActivity, so the fragment must be attached when the task is created.
         */
        final ProgressDialog progress = new ProgressDialog(getActivity());
        Exception listException=null;
        @Override
        protected void onPreExecute() {
            listException=null;
            progress.setMessage("Yükleniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            islemList = new ArrayList<TeknikServisItem>();
            // This local UrlHead hides the field, and the field is read below through
            // TeknikIslemlerFragment.this.
            String UrlHead = "";
            String sHbysIp=prefs.getString("hbysIp","");
            String hbysPort=prefs.getString("hbysPort","");
            String sCookie=prefs.getString("sCookie","");
            String sToken=prefs.getString("token","");
            if(!sHbysIp.equals("") && !hbysPort.equals("")){
                // With isJava false the address is the base URL followed by the stored token, and
                // the query parameters are added straight after it.
                UrlHead=(prefs.getBoolean("isJava",true))?TeknikIslemlerFragment.this.UrlHead +"hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getBildirimHareketList?":TeknikIslemlerFragment.this.UrlHead +sToken;
            }
            if (UrlHead.equals("")){
                listException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }else{
                BufferedReader reader = null;
                try{
                    // For example, teknikId "15" filters on "value":15, giving
                    // "...getBildirimHareketList?filter=<encoded>&sort=<encoded>", sorted by
                    // ascending id.
                    UrlHead += "filter="+URLEncoder.encode("[{\"property\":\"bildirim.id\",\"type\":\"Long\",\"filterType\":\"kriterPanel\",\"value\":"+teknikId+",\"operator\":\"=\"}]","UTF-8");
                    String searchQuery = URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
                    UrlHead+="&sort="+searchQuery;
                    URL url=new URL(UrlHead);
                    CookieManager cookieManager=new CookieManager();
                    if (!(sCookie == null) && sCookie.length() > 0) {
                        String[] cookies = sCookie.split("//");
                        if (!(cookies == null)) {
                            for (String cookie : cookies) {
                                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                            }
                        }
                    }
                    // Both branches send only the Cookie header and use the default GET request.
                    // The https branch opens its connection as an HttpsURLConnection.
                    if (hbysSSL){
                        URL url2=new URL(UrlHead);
                        HttpsURLConnection connection = (HttpsURLConnection)url2.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    }else {
                        URLConnection connection = url.openConnection();
                        if (cookieManager.getCookieStore().getCookies().size() > 0) {
                            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                        }
                        reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    }
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // An "exception" object in the reply becomes listException and the records are
                    // skipped. Otherwise the "data" array is read.
                    JSONObject Exceptionjson=new JSONObject(buffer.toString());
                    if (Exceptionjson.has("exception")) {
                        JSONObject seriExceptionJson = Exceptionjson.getJSONObject("exception");
                        listException = new ConcurrentModificationException(seriExceptionJson.get("message").toString());
                    } else {
                        JSONArray json = Exceptionjson.getJSONArray("data");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jon=json.getJSONObject(i);
                            String id=jon.get("id").toString();
                             // A missing date, description or status becomes "" instead of failing
                             // the whole load.
                             String tarih=(jon.has("tarih"))?jon.get("tarih").toString():"";
                             String aciklama=(jon.has("aciklama"))?jon.get("aciklama").toString():"";
                             String durum=(jon.has("hareketDurum"))?jon.get("hareketDurum").toString():"";
                             String yapilanislem="";
                           // The action name comes from yapilanIslem.adi, and becomes "" when
                           // either the object or its name is absent.
                           if (jon.has("yapilanIslem")){
                               JSONObject rootyapilanIslem = jon.getJSONObject("yapilanIslem");
                               if (rootyapilanIslem.has("adi")){
                                    yapilanislem = rootyapilanIslem.get("adi").toString();
                               }else{
                                   yapilanislem="";
                               }
                           }else {
                               yapilanislem="";
                           }
                            // Only the id, action name, description, status and date are filled
                            // in. The remaining eleven of the sixteen arguments are "".
                            TeknikServisItem teknikServisItem=new TeknikServisItem(id,"",yapilanislem,aciklama,durum,"","","","","","",tarih,"","","","");
                            islemList.add(teknikServisItem);
                        }
                    }

                }catch (Exception ex){
                    listException = ex;
                }finally {
                    if (reader != null){
                        try {
                            reader.close();
                        }catch (IOException ext){
                            ext.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (listException == null) {
                // An empty result only hides the list. The previous adapter stays set on the view.
                if (islemList.isEmpty()) {
                    lstView.setVisibility(View.GONE);
                } else {
                    lstView.setVisibility(View.VISIBLE);
                    listAdapter = new IslemAdapter(getActivity(), islemList);
                    lstView.setAdapter(listAdapter);
                }
            } else {
                // Both a failed request and a server exception lead to this generic message. The
                // error details are not shown.
                Snackbar.make(stok_malzeme_layout, "hata oluştu", Snackbar.LENGTH_LONG).show();
            }
            // The progress dialog is closed on every path, after the list has been updated or the
            // error shown.
            progress.dismiss();
        }
    }
}
