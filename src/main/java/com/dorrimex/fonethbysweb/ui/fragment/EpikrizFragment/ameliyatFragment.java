/*
 * Displays and edits the AnesteziNotu text of the shared EpikrizDetayActivity.epiSonucItem inside
 * two collapsible sections. onCreateView binds the views, fills the note field from the item, then
 * attaches a watcher that writes each edit back, so the field and the item stay in step while the
 * view lives. Clicks on the section headers toggle each section and recolour its bar and arrow. A
 * nested AsyncTask fetches JSON from the HBYS server with stored cookies behind a modal progress
 * dialog and gathers tupAdi and tupDurum from each element of its data array.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ameliyatFragment extends RootFragment {

    /**
     * These view fields are package-private so that the generated ameliyatFragment_ViewBinding can
     * assign them during ButterKnife.bind. They are null before binding and after unbind.
     */
    TextView tv_AnesteziNotu;
    EditText ed_AnesteziNotu;

    TextView tv_AnesteziList;
    EditText ed_AnesteziList;

    ExpandableRelativeLayout expandableAnesteziNotu;
    ExpandableRelativeLayout expandableAnesteziList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_epikriz_ameliyat,container,false);
        // This call must come before any field below is used, or those uses hit null views.
        ButterKnife.bind(this,v);

        // The field is filled before the watcher is attached, so this initial setText does not
        // trigger a write back into the item.
        ed_AnesteziNotu.setText(EpikrizDetayActivity.epiSonucItem.getAnesteziNotu());


        textChanged(ed_AnesteziNotu);



        // Both sections start collapsed, so the first header click expands them.
        initial();

        return v;
    }

    public void initial (){

        expandableAnesteziNotu.collapse();
        expandableAnesteziList.collapse();


    }

    /**
     * Each call adds one more listener. Calling it twice on the same field makes every edit write
     * to the item twice.
     */
    public void textChanged(EditText gelen){

        gelen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.equals(""))
                {
                    updateTextField();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies the whole current text, not just the changed range, so the item always holds the
     * field's full content after each keystroke.
     */
    public void updateTextField(){

        EpikrizDetayActivity.epiSonucItem.setAnesteziNotu(ed_AnesteziNotu.getText().toString());

    }


    /**
     * Runs from a header click, when getView() is non-null. The colour and arrow follow isExpanded
     * after the toggle: titleBadgeText with a down arrow when the section is expanded, yellow with
     * an up arrow otherwise.
     */
    void AnesteziNotuLay(){
        LinearLayout anesteziBar = (LinearLayout)getView().findViewById(R.id.AnesteziNotuLay);
        tv_AnesteziNotu.requestFocus();
        expandableAnesteziNotu.toggle();

        if (expandableAnesteziNotu.isExpanded()){
            anesteziBar.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_AnesteziNotu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);

        }else {
            anesteziBar.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_AnesteziNotu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up,0);
        }

    }

    /**
     * Does the same for the list section: it toggles expandableAnesteziList and styles the
     * AnesteziListLay bar from its new state.
     */
    void AnesteziListLay(){
        LinearLayout anesteziListBar = (LinearLayout)getView().findViewById(R.id.AnesteziListLay);
        tv_AnesteziList.requestFocus();
        expandableAnesteziList.toggle();

        if (expandableAnesteziList.isExpanded()){
            anesteziListBar.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            tv_AnesteziList.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);

        }else {
            anesteziListBar.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_AnesteziList.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up,0);
        }

    }

    void btn_getHistory_Not(){
        EpikrizDetayActivity.epiSonucItem.setAnesteziNotu(ed_AnesteziNotu.getText().toString());
        ed_AnesteziNotu.append(EpikrizDetayActivity.epiSonucItem.getAnesteziNotu());

    }

    void btn_reply_not(){

    }

    void btn_getHistory_list(){

        ed_AnesteziNotu.setText("");
        EpikrizDetayActivity.epiSonucItem.setAnesteziNotu(ed_AnesteziNotu.getText().toString());

    }

    /**
     * Only the view is cleared. No watcher is attached to ed_AnesteziList, so the shared item is
     * unchanged.
     */
    void btn_reply_list(){
        ed_AnesteziList.setText("");

    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the request off it, and
     * onPostExecute dismisses the dialog back on the UI thread.
     */
    private class ameliyatbilgiGetir extends AsyncTask<Void,Void,Void>{
        /**
         * Created when the task is constructed, using getContext(), which is null while the
         * fragment is detached. The task must therefore be built while the fragment is attached.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());
        /**
         * Holds a failure from the background thread instead of letting it propagate, and is reset
         * to null in onPreExecute.
         */
        Exception errorException;
        String Sonuc="";
        String kabulId="";

        public ameliyatbilgiGetir(String id){
            this.kabulId = id;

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

            String url = "";
            BufferedReader br=null;

            // hbysIp, hbysPort, UrlHead and cookie are not declared here, so they come from
            // RootFragment. With a kabulId of "123", the path ends in
            // getLisHastaTupInfoByLisBarkodId/123.
            if(!(hbysIp.equals("")) && !(hbysPort.equals("")))
                url = UrlHead+"hbys-rs/hbys/Lis/LisRaporSonuc/getLisHastaTupInfoByLisBarkodId/"+kabulId;

            if (url.equals("")){
                // With either setting empty, no request is made and only this exception is
                // recorded.
                errorException=new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");

            }else {
                try {
                    URL url2 = new URL(url);
                    URLConnection urlconnection = url2.openConnection();

                    CookieManager cookieManager = new CookieManager();

                    // stored cookies are separated by "//"
                    if(cookie != null && cookie.length() > 0){
                        // Each piece is parsed as one cookie header. Only the first cookie that
                        // HttpCookie.parse returns from each piece is stored.
                        String[] splitCookies = cookie.split("//");

                        if(splitCookies != null){
                            for(String s : splitCookies){
                                List<HttpCookie> cookies = HttpCookie.parse(s);
                                cookieManager.getCookieStore().add(null,cookies.get(0));
                            }
                        }
                    }

                    if(cookieManager.getCookieStore().getCookies().size() > 0){
                        // All stored cookies go out as a single Cookie header, joined with ";".
                        urlconnection.setRequestProperty("Cookie", TextUtils.join(";",cookieManager.getCookieStore().getCookies()));
                    }

                    br = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                    String line;
                    StringBuffer stringBuffer = new StringBuffer();
                    // readLine drops line terminators, so a multi-line body is concatenated into
                    // one string before it is parsed.
                    while ((line = br.readLine()) != null ) {
                        stringBuffer.append(line);
                    }
                    // Throws if the body is not a JSON object or lacks a "data" array. The catch
                    // below records that failure.
                    JSONObject jObject = new JSONObject(stringBuffer.toString());
                    JSONArray jsonArray = jObject.getJSONArray("data");

                    for (int i = 0; i<jsonArray.length();i++){
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // The text is appended with no separator between elements. For the
                        // elements {tupAdi:A, tupDurum:X} and {tupAdi:B, tupDurum:Y}, Sonuc
                        // becomes "A\nXB\nY".
                        Sonuc += objStrNullControl(obj,"tupAdi");
                        Sonuc +=  "\n"+objStrNullControl(obj,"tupDurum");

                    }

                }catch (Exception ex){
                    // Every failure lands here, including a malformed URL, I/O errors and JSON
                    // errors.
                    errorException=ex;}
                finally{
                    if(br!=null){
                        // A failure to close is only printed and does not replace errorException.
                        try{br.close();} catch (IOException e){e.printStackTrace();}
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed whether the request succeeded or failed, because
            // doInBackground never throws.
            progress.dismiss();
        }
    }
}
