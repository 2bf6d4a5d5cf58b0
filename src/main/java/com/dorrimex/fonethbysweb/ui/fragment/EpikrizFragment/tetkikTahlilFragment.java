/*
 * Fills three editable text sections from the static EpikrizDetayActivity.epiSonucItem, each under
 * a collapsible panel, then replaces the first section's text with data from an HBYS web service
 * fetched by two chained background tasks. The first task lists records for
 * EpikrizDetayActivity.hastaGelisId and keeps one lisKabulId. Its onPostExecute starts the second
 * task with that id, and that task's tupAdi/tupDurum pairs overwrite ed_Laboratuvar. Click
 * handlers open or close panels, append the stored list to a field and save it back into
 * epiSonucItem, or clear a field. Views come from ButterKnife, so they can be used only after
 * onCreateView binds them.
 */
package com.dorrimex.fonethbysweb.ui.fragment.EpikrizFragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.net.URLEncoder;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data it shows and edits lives in EpikrizDetayActivity's static fields, not in this fragment,
 * so edits saved there outlast the fragment.
 */
public class tetkikTahlilFragment extends RootFragment {

    /**
     * The three editable texts, one per section; ed_Laboratuvar is later overwritten by the second
     * web request.
     */
    @BindView(R.id.ed_Laboratuvar)
    EditText ed_Laboratuvar;
    @BindView(R.id.ed_patoloji)
    EditText ed_patoloji;
    @BindView(R.id.ed_kanUrun)
    EditText ed_kanUrun;

    /**
     * Header labels whose right-hand arrow drawable is swapped each time a panel opens or closes.
     */
    @BindView(R.id.tv_Laboratuvar)
    TextView tv_Laboratuvar;
    @BindView(R.id.tv_patoloji)
    TextView tv_patoloji;
    @BindView(R.id.tv_kanUrun)
    TextView tv_kanUrun;

    /**
     * Collapsible panels, collapsed in initial() and toggled by the header click handlers.
     */
    @BindView(R.id.expandableLaboratuvar)
    ExpandableRelativeLayout expandableLaboratuvar;
    @BindView(R.id.expandablepatoloji)
    ExpandableRelativeLayout expandablepatoloji;
    @BindView(R.id.expandablekanUrun)
    ExpandableRelativeLayout expandablekanUrun;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epikriz_tetkiktahlil, container, false);
        // Binding must come first, because the annotated fields stay null until here and the
        // setText calls and initial() below use them.
        ButterKnife.bind(this, view);



        // These values show at once; ed_Laboratuvar's value is replaced when
        // HastaLabBilgiGetir2Async finishes.
        ed_Laboratuvar.setText(EpikrizDetayActivity.epiSonucItem.getLaboratuarListesi());
        ed_patoloji.setText(EpikrizDetayActivity.epiSonucItem.getPatolojiListesi());
        ed_kanUrun.setText(EpikrizDetayActivity.epiSonucItem.getKanUrunListesi());

        initial();
        return view;
    }


    /**
     * Collapses all three panels and starts the request chain; it needs the bound views, so it
     * runs after ButterKnife.bind.
     */
    public void initial() {

        expandableLaboratuvar.collapse();
        expandablepatoloji.collapse();
        expandablekanUrun.collapse();


        // AsyncTask.execute is meant to be called on the main thread; here it runs from
        // onCreateView.
        HastaLabBilgiGetirAsync hastaLabBilgiGetirAsync = new HastaLabBilgiGetirAsync();
        hastaLabBilgiGetirAsync.execute();


    }


    /*hbys webservis*/

    private class HastaLabBilgiGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * First request of the chain: it looks up a lisKabulId for the current hastaGelisId and
         * hands it to HastaLabBilgiGetir2Async. errorException holds the settings message or the
         * exception caught during the request.
         */
        Exception errorException = null;
        /**
         * getContext() is read when the task object is built, before onPreExecute shows the
         * dialog.
         */
        final ProgressDialog progress = new ProgressDialog(getContext());

        /**
         * Stays null if no row comes back or the request fails; otherwise it holds the value from
         * the last array element.
         */
        String lisKabulId;


        @Override
        protected void onPreExecute() {
            errorException = null;
            // Neither the back key nor an outside touch can close the dialog; only onPostExecute
            // dismisses it.
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            String urlString;


            // An empty hbysIp or hbysPort means the service is not set up, and the empty URL then
            // takes the error branch below instead of a request.
            if (hbysIp.equals("") || hbysPort.equals(""))
                urlString = "";
            else
                urlString = UrlHead + "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporHastaInfoList?";

            if (urlString.equals("")) {
                // Only the message text is used; it asks the user to enter the HBYS settings.
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
            } else {
                BufferedReader reader = null;

                try {
                    // A JSON array with one equality condition on hastaGelisId, inserted as a bare
                    // number typed Long; e.g. id 42 gives
                    // [{"property":"hastaGelisId","value":42,...}].
                    String strFilter = "[{\"property\":\"hastaGelisId\",\"value\":" + EpikrizDetayActivity.hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\"}]";

                    // Both JSON parameters are URL-encoded as UTF-8, and the request asks for the
                    // first page of at most 100 rows sorted by lisKabulTarihi descending.
                    URL url = new URL(urlString + "filter=" + URLEncoder.encode(strFilter, "UTF-8") + "&page=1&start=0&limit=100&sort=" + URLEncoder.encode("[{\"property\":\"lisKabulTarihi\",\"direction\":\"DESC\"}]", "UTF-8"));
                    URLConnection conn = url.openConnection();
                    // A new CookieManager for each request serves only as a parsing store for the
                    // saved cookie string; it is never installed as the default handler, so
                    // cookies set by the response are not kept.
                    CookieManager cookieManager = new CookieManager();
                    // stored cookies are joined with "//"
                    if (cookie != null && cookie.length() > 0) {
                        String[] sa = cookie.split("//");
                        if (sa != null) {
                            for (String s : sa) {
                                List<HttpCookie> httpCookies = HttpCookie.parse(s);
                                // HttpCookie.parse returns a list and only its first cookie is
                                // kept for each piece; adding it with a null URI stores it without
                                // tying it to a host.
                                cookieManager.getCookieStore().add(null, httpCookies.get(0));
                            }
                        }

                    }
                    // The header is sent only when at least one cookie was parsed, with the
                    // cookies' string forms joined by ';'.
                    if (cookieManager.getCookieStore().getCookies().size() > 0)
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));


                    // getInputStream performs the request; for an HTTP error status it throws, and
                    // control goes to the catch block.
                    reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine strips line breaks, so the body becomes one string; the JSON parses
                    // the same either way.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject objects = new JSONObject(buffer.toString());


                    // getJSONArray throws if the response has no data array, which also goes to
                    // the catch block.
                    JSONArray array = objects.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        // Overwritten on each pass, so only the last row's lisKabulId remains;
                        // with the requested descending sort, that is the row last in that order.
                        lisKabulId = objStrNullControl(object, "lisKabulId");

                    }

                } catch (Exception ex) {
                    // Failures are recorded, not thrown, so onPostExecute still runs and the
                    // dialog gets dismissed.
                    errorException = ex;


                } finally {
                    // Closing the reader also closes the connection's input stream; a failure to
                    // close is only printed.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Starts the second request with the lisKabulId found here, or null if none was found.
            HastaLabBilgiGetir2Async hastaLabBilgiGetirAsync = new HastaLabBilgiGetir2Async(lisKabulId);
            hastaLabBilgiGetirAsync.execute();

            // Dismissed after execute(), which runs the next task's onPreExecute at once, so the
            // next dialog is already showing and the screen is never without one between the two
            // requests.
            progress.dismiss();

        }

    }


    /**
     * Second request: fetches the tube list for one kabulId and writes the combined text into
     * ed_Laboratuvar.
     */
    private class HastaLabBilgiGetir2Async extends AsyncTask<Void, Void, Void> {
        Exception errorException = null;
        final ProgressDialog progress = new ProgressDialog(getContext());

        /**
         * Starts empty and is built up in doInBackground; a failed request leaves it empty or
         * partly filled.
         */
        String Sonuc = "";
        String kabulId;


        /**
         * kabulId may be null and is added to the URL path as it is, so null gives a path ending
         * in /null.
         */
        public HastaLabBilgiGetir2Async(String kabulId) {
            this.kabulId = kabulId;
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
            String urlString;

        // Same settings check as the first task, but here the id goes into the URL path instead of
        // a query string.
        if (hbysIp.equals("") || hbysPort.equals(""))
            urlString = "";
        else
            urlString = UrlHead + "hbys-rs/hbys/Lis/LisRaporSonuc/getLisHastaTupInfoByLisBarkodId/" + kabulId;


        if (urlString.equals("")) {
            errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
        } else {
            BufferedReader reader = null;

            try {

                URL url = new URL(urlString);

                URLConnection conn = url.openConnection();

                // Cookie handling repeats the first task: split the stored string, keep the first
                // parsed cookie of each piece, send them joined with ';'.
                CookieManager cookieManager = new CookieManager();
                if (cookie != null && cookie.length() > 0) {
                    String[] sa = cookie.split("//");
                    if (sa != null) {
                        for (String s : sa) {
                            List<HttpCookie> httpCookies = HttpCookie.parse(s);
                            cookieManager.getCookieStore().add(null, httpCookies.get(0));
                        }
                    }

                }
                if (cookieManager.getCookieStore().getCookies().size() > 0)
                    conn.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));


                reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                JSONObject objects = new JSONObject(buffer.toString());


                JSONArray array = objects.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    // Each row adds tupAdi, a line break, then tupDurum, with no separator before
                    // the next row; e.g. rows (A, ok) and (B, wait) give "A\nokB\nwait".
                    Sonuc += objStrNullControl(object, "tupAdi");
                    Sonuc += "\n" + objStrNullControl(object, "tupDurum");


                }


            } catch (Exception ex) {
                // After a failure, Sonuc keeps whatever it held up to that point.
                errorException = ex;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
            return null;
    }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Overwrites the text loaded from epiSonucItem in onCreateView; epiSonucItem itself is
            // not changed here.
            ed_Laboratuvar.setText(Sonuc);
            progress.dismiss();

        }
    }














    /*tıklama fonksiyonları*/

    @OnClick(R.id.LaboratuvarLay)
    void LaboratuvarLay() {
        // The header row is found again on each click from the fragment's root view, because it is
        // not a bound field.
        LinearLayout LaboratuvarLay = (LinearLayout) getView().findViewById(R.id.LaboratuvarLay);
        tv_Laboratuvar.requestFocus();
        // The state read right after toggle() sets the look: expanded gets the titleBadgeText
        // colour and a down arrow, collapsed gets yellow and an up arrow.
        expandableLaboratuvar.toggle();
        if (expandableLaboratuvar.isExpanded()) {
            LaboratuvarLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            // toggle button for text and image
            tv_Laboratuvar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            LaboratuvarLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_Laboratuvar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    @OnClick(R.id.patolojiLay)
    void patolojiLay() {
        // Same toggle pattern for the second panel; this local refers to the patolojiLay row.
        LinearLayout hastaneDisiHastaneLay = (LinearLayout) getView().findViewById(R.id.patolojiLay);
        tv_patoloji.requestFocus();
        expandablepatoloji.toggle();
        if (expandablepatoloji.isExpanded()) {
            hastaneDisiHastaneLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            // toggle button for text and image
            tv_patoloji.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            hastaneDisiHastaneLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_patoloji.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    @OnClick(R.id.kanUrunLay)
    void kanUrunLay() {
        // Same toggle pattern for the third panel.
        LinearLayout kanUrunLay = (LinearLayout) getView().findViewById(R.id.kanUrunLay);
        tv_kanUrun.requestFocus();
        expandablekanUrun.toggle();
        if (expandablekanUrun.isExpanded()) {
            kanUrunLay.setBackgroundColor(getResources().getColor(R.color.titleBadgeText));
            // toggle button for text and image
            tv_kanUrun.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        } else {
            kanUrunLay.setBackgroundColor(getResources().getColor(R.color.yellow));
            tv_kanUrun.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }


    @OnClick(R.id.btn_getHistory_lab)
    void btn_getHistory_lab() {

        // Appends without a separator and then saves the combined text, so the stored list grows;
        // e.g. field "A" and stored "B" give "AB" in both, and a second press gives "ABAB".
        ed_Laboratuvar.append(EpikrizDetayActivity.epiSonucItem.getLaboratuarListesi());

        EpikrizDetayActivity.epiSonucItem.setLaboratuarListesi(ed_Laboratuvar.getText().toString());
    }

    @OnClick(R.id.btn_getHistory_patoloji)
    void btn_getHistory_patoloji() {

        // Same order as the lab button: append the stored list, then save the combined text.
        ed_patoloji.append(EpikrizDetayActivity.epiSonucItem.getPatolojiListesi());

        EpikrizDetayActivity.epiSonucItem.setPatolojiListesi(ed_patoloji.getText().toString());
    }

    @OnClick(R.id.btn_getHistory_kanUrun)
    void btn_getHistory_kanUrun() {

        // Same order as the lab button: append the stored list, then save the combined text.
        ed_kanUrun.append(EpikrizDetayActivity.epiSonucItem.getKanUrunListesi());

        EpikrizDetayActivity.epiSonucItem.setKanUrunListesi(ed_kanUrun.getText().toString());
    }

    /**
     * Bound to btn_reply_lab; it clears only the on-screen text and leaves epiSonucItem as it was.
     */
    @OnClick(R.id.btn_reply_lab)
    void btn_reply_sikayet() {
        ed_Laboratuvar.setText("");
    }

    /**
     * Like the lab reset, this clears only the field.
     */
    @OnClick(R.id.btn_reply_patoloji)
    void btn_reply_patoloji() {
        ed_patoloji.setText("");
    }

    @OnClick(R.id.btn_reply_kanUrun)
    void btn_reply_kanUrun() {
        ed_kanUrun.setText("");
    }

}
