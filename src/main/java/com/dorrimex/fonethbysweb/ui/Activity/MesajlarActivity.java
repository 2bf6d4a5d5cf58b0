/*
 * Base screen that lists a user's messages, fetched as JSON from the HBYS server, and shows one
 * message's text in a popup when a row is tapped. onCreate and the search button both start a
 * MesajlarListesi task with the two spinner positions and the two date strings. That task builds
 * the URL from the base-class address plus the subclass's serviceUrl and serviceFilter, sends the
 * stored cookies and parses the "data" array into Duyuru rows, and its onPostExecute fills the
 * ListView. Tapping a row opens a dialog whose text MesajlarDetay loads from serviceDetayUrl. Both
 * tasks share errorException: each clears it in onPreExecute, sets it on failure and reports it in
 * a Snackbar.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Adapters.MesajlarAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.Duyuru;
import com.dorrimex.fonethbysweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply only the three service* methods; the layout, the view binding, the date
 * pickers and both network tasks are handled here.
 */
public abstract class MesajlarActivity extends RootAppCombatActivity {

    // Views are bound by MesajlarActivity_ViewBinding
    LinearLayout aramaLayout;

    LinearLayout tarih1Layout;
    LinearLayout tarih2Layout;

    TextView txtTarih1;
    TextView txtTarih2;

    Spinner spnOkumaTuru;

    Button btnAra;

    Spinner spnsilinmeTuru;

    ListView listView;
    LinearLayout mesajlar_layout;


    private ListAdapter listAdapter;

    /**
     * Error from the most recent task, where null means success; both tasks write it from the
     * background and read it in onPostExecute.
     */
    Exception errorException=null;
    /**
     * Rebuilt from scratch at the start of every list load.
     */
    private List<Duyuru> mesajList;
    /**
     * Rows currently behind the ListView; replaced by mesajList only when a load succeeds with at
     * least one row, and the click listener indexes it by row position.
     */
    private List<Duyuru> gosterilenList=new ArrayList<>();

    /**
     * Body text from the last detail load, written by MesajlarDetay in the background and shown in
     * its onPostExecute.
     */
    String mesaj="";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Number of loaded messages whose seviye is "4"; reset at the start of each list load.
     */
    int yuksekMsjToplam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesajlar);
        ButterKnife.bind(this);

        ActionBar actionBar= getSupportActionBar();
        actionBar.setTitle(getString(R.string.Mesajlar));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Private preferences file from which both tasks read the session cookie string under the
        // key "sCookie".
        prefs=this.getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
        editor=prefs.edit();

        // Both date fields start at the base class's gun, ay and yil in d.M.yyyy form with no zero
        // padding, so the first load uses the same start and end date.
        txtTarih1.setText(gun+"."+ay+"."+yil);
        txtTarih2.setText(gun+"."+ay+"."+yil);

        // Spinner positions are sent as strings, for example the first entry becomes "0";
        // serviceFilter decides how they appear in the query.
        new MesajlarListesi(String.valueOf(spnsilinmeTuru.getSelectedItemPosition()),
                String.valueOf(spnOkumaTuru.getSelectedItemPosition()),
                txtTarih1.getText().toString(),txtTarih2.getText().toString()).execute();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes gosterilenList, which is the list the adapter was built from on the last
                // successful load.
                ShowPopup(gosterilenList.get(pos).getOkumaOnayi());
            }
        });
    }

    /**
     * Reruns the list load with whatever the spinners and date fields show at the moment of the
     * click.
     */
    void btnAra()
    {
        new MesajlarListesi(String.valueOf(spnsilinmeTuru.getSelectedItemPosition()),
                String.valueOf(spnOkumaTuru.getSelectedItemPosition()),
                txtTarih1.getText().toString(),txtTarih2.getText().toString()).execute();


    }

    /**
     * Opens a picker preset to the base class's date; ay-1 is needed because DatePickerDialog
     * takes a 0-based month while ay is used 1-based in the text fields.
     */
    void tarihBaslangic()
    {
        DatePickerDialog dp= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The listener's month i1 is 0-based, so March arrives as 2 and is written as 3;
                // day and month are not padded, giving the same d.M.yyyy form the fields start
                // with.
                txtTarih1.setText(i2+"."+(i1+1)+"."+i);

            }
        },yil,ay-1,gun);
        dp.show();
    }

    /**
     * Same as tarihBaslangic but writes into the end-date field.
     */
    void tarihBitis()
    {
        DatePickerDialog dp= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                txtTarih2.setText(i2+"."+(i1+1)+"."+i);

            }
        },yil,ay-1,gun);
        dp.show();
    }

    /**
     * The dialog is shown at once and MesajlarDetay fills its text view later, so the text stays
     * empty until that request finishes.
     */
    public void ShowPopup(Long mesaj_id){

        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        View view=getLayoutInflater().inflate(R.layout.popup_mesajlar,null);
        alert.setView(view);
        AlertDialog dialog=alert.create();

        TextView tv=(TextView)view.findViewById(R.id.tv_mesaj);
        new MesajlarDetay(tv,mesaj_id).execute();
        dialog.show();

    }

    /**
     * Loads the filtered message list; a new instance is needed for each load because an AsyncTask
     * can be executed only once.
     */
    private class MesajlarListesi extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(MesajlarActivity.this);

        String spnSilindi;
        String SpnOkunma;
        String tarih1;
        String tarih2;


        public MesajlarListesi(String spnSilindi,String okunma,String tarih1,String tarih2)
        {
            this.spnSilindi=spnSilindi;
            this.SpnOkunma=okunma;
            this.tarih1=tarih1;
            this.tarih2=tarih2;
        }

        @Override
        protected void onPreExecute() {
            // Cleared before the request so an error left by an earlier task does not hide this
            // task's result.
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            yuksekMsjToplam=0;
            mesajList=new ArrayList<>();
            String sCookie = prefs.getString("sCookie","");
            // An empty URL marks missing server settings: the address is built only when both
            // hbysIp and hbysPort are non-empty.
            String url="";
            if (!hbysIp.equals("")&&!hbysPort.equals(""))
            {
                url=UrlHead+serviceUrl();
            }
            if( url.equals(""))
            {
                // The settings prompt travels as an exception message so onPostExecute reports it
                // through the same error Snackbar.
                errorException =new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else
            {

                BufferedReader reader=null;
                try {
                    // Final request URL is UrlHead + serviceUrl() + serviceFilter(...), so the
                    // filter string must bring its own separators.
                    url=url+serviceFilter(spnSilindi,SpnOkunma,tarih1,tarih2);
                    URL urlObj = new URL(url);
                    URLConnection connection = urlObj.openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        // The stored string holds several cookie values joined by "//"; each piece
                        // is parsed with HttpCookie.parse, only its first cookie is kept, and all
                        // of them are then sent as one Cookie header joined with ";".
                        String[] sCookies = sCookie.split("//");
                        if(sCookies != null){
                            for(String str : sCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }

                    if(manager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                        // Lines are appended without separators, which does not change the meaning
                        // of the JSON.
                        StringBuffer response = new StringBuffer();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        JSONObject object=new JSONObject(response.toString());

                        // A server-side error comes back as an "exception" object with a
                        // "message", which becomes errorException instead of any rows.
                        if (object.has("exception")){
                            JSONObject exceptionObject=object.getJSONObject("exception");
                            errorException=new ConcurrentModificationException(exceptionObject.get("message").toString());
                        }
                        else
                        {
                            JSONArray jArray=object.getJSONArray("data");
                            for (int i=0;i<jArray.length();i++)
                            {
                                JSONObject obj=jArray.getJSONObject(i);
                                String id=objStrNullControl(obj,"id");

                                objStrNullControl(obj,"okundu");

                                // The nested mesaj object supplies level, date, subject and id;
                                // the sender name sits deeper, at
                                // mesaj.gonderenKullaniciOrg.kullanici.kullaniciAdi.
                                JSONObject mesaj= objObjNullControl(obj,"mesaj");
                                String seviye=objStrNullControl(mesaj,"seviye");
                                String tarih=objStrNullControl(mesaj,"tarih");
                                String konu=objStrNullControl(mesaj,"konu");
                                JSONObject gonderenkullaniciOrg=objObjNullControl(mesaj,"gonderenKullaniciOrg");
                                JSONObject kullanici=objObjNullControl(gonderenkullaniciOrg,"kullanici");
                                String kullaniciAdi=objStrNullControl(kullanici,"kullaniciAdi");
                                // msgId stays 0 when mesaj has no id.
                                Long msgId=0L;
                                if (mesaj.has("id"))
                                {
                                    msgId=Long.valueOf(objStrNullControl(mesaj,"id"));
                                }

                                String silinen=objStrNullControl(obj,"silindi");

                                if (seviye.equals("4")) yuksekMsjToplam++;

                                // Long.parseLong throws on a non-numeric id, which ends the whole
                                // load through the catch below; the sender name fills two
                                // arguments and msgId goes last.
                                Duyuru duyuru =new Duyuru(Long.parseLong(id),konu,kullaniciAdi,tarih,"",seviye,"",kullaniciAdi,silinen,msgId);
                                mesajList.add(duyuru);
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        // Any read or JSON failure becomes the reported error; rows already added
                        // stay in mesajList but are never shown, because onPostExecute checks
                        // errorException first.
                        errorException=e;
                    }
                    finally
                    {
                        if(reader != null)
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
                catch (Exception e)
                {
                    // Covers failures before the response is read, such as a malformed URL, a
                    // failed connection or a cookie that cannot be parsed.
                    errorException=e;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException ==null) {
                if(mesajList.isEmpty())
                {
                    // No rows hides the list and shows a not-found Snackbar; the adapter and
                    // gosterilenList are left unchanged.
                    listView.setVisibility(View.GONE);
                    Snackbar.make(mesajlar_layout, "Mesaj Bulunamadı!", Snackbar.LENGTH_LONG).show();

                }
                else
                {
                    listView.setVisibility(View.VISIBLE);
                    // gosterilenList and the adapter now hold the same list instance, so click
                    // positions match the rows on screen.
                    gosterilenList=mesajList;
                    listAdapter=new MesajlarAdapter(getApplicationContext(),mesajList);
                    listView.setAdapter(listAdapter);
                }

            }
            else {
                // The action button leaves the screen through onBackPressed, which also calls
                // finish.
                Snackbar.make(mesajlar_layout, "Sunucuyla bağlantı kurulamıyor. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri Dön", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();


                            }
                        }).show();

            }
            // Reached on every path, so the progress dialog closes after success and after an
            // error alike.
            progress.dismiss();
        }
    }

    /**
     * Loads one message's body into the popup text view passed in; the caller has already shown
     * the dialog.
     */
    private class MesajlarDetay extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(MesajlarActivity.this);

        TextView tv;
        Long mesaj_id;

        public MesajlarDetay(TextView tv,Long mesaj_id)
        {
            this.mesaj_id=mesaj_id;
            this.tv=tv;
        }

        @Override
        protected void onPreExecute() {
            errorException=null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String sCookie = prefs.getString("sCookie","");
            String url="";
            if (!hbysIp.equals("")&&!hbysPort.equals(""))
            {
                url=UrlHead+serviceDetayUrl(mesaj_id);
            }
            if( url.equals(""))
            {
                errorException =new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            }
            else
            {

                BufferedReader reader=null;
                try {
                    URL urlObj = new URL(url);
                    URLConnection connection = urlObj.openConnection();
                    CookieManager manager = new CookieManager();

                    if (sCookie != null && sCookie.length() > 0) {
                        String[] sCookies = sCookie.split("//");
                        if(sCookies != null){
                            for(String str : sCookies) {
                                manager.getCookieStore().add(null, HttpCookie.parse(str).get(0));
                            }
                        }
                    }

                    if(manager.getCookieStore().getCookies().size() > 0) {
                        connection.setRequestProperty("Cookie", TextUtils.join(";",  manager.getCookieStore().getCookies()));
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                        StringBuffer response = new StringBuffer();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        JSONObject object=new JSONObject(response.toString());

                        if (object.has("exception")){
                            JSONObject exceptionObject=object.getJSONObject("exception");
                            errorException=new ConcurrentModificationException(exceptionObject.get("message").toString());
                        }
                        else
                        {
                            // Here data is a single object rather than an array; the body comes
                            // from data.interaktifMesaj.mesaj and is stored in the shared mesaj
                            // field.
                            JSONObject data=object.getJSONObject("data");

                            JSONObject interaktifMesaj=objObjNullControl(data,"interaktifMesaj");


                            mesaj=objStrNullControl(interaktifMesaj,"mesaj");
                        }

                    }
                    catch (Exception e)
                    {
                        errorException=e;
                    }
                    finally
                    {
                        if(reader != null)
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
                catch (Exception e)
                {
                    errorException=e;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (errorException ==null) {
                tv.setText(mesaj);
            }
            else {
                // Only the raw error message is shown, and "Geri Dön" leaves the whole screen, not
                // just the popup.
                Snackbar.make(mesajlar_layout, errorException.getMessage(), Snackbar.LENGTH_LONG)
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the back key and the Snackbar actions end here, so the screen always finishes after
        // the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();

        // The action-bar up arrow finishes the screen; the item is still passed on to the
        // superclass.
        if (id==android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclass hooks: serviceUrl is the list path added after UrlHead, serviceDetayUrl is the path
     * for one message id, and serviceFilter builds the query from the spinner positions and the
     * d.M.yyyy date strings.
     */
    public abstract String serviceUrl();
    public abstract String serviceDetayUrl(Long mesaj_id);
    public abstract  String serviceFilter(String spnSilindi,String SpnOkunma,String tarih1,String tarih2);

   
}
