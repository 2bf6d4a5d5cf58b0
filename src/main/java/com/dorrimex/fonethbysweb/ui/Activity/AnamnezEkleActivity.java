/*
 * Collects a patient's anamnesis form (24 yes/no checkboxes and three free-text fields) and posts
 * it as JSON to a service whose path a concrete subclass supplies. onCreate reads the patient,
 * referral and visit ids from the launching intent. clickAnamnezEkle then starts SendPostRequest,
 * which builds the body, sends it with the stored session cookies and parses any reply. The task
 * reports success or failure through the shared errorException field, which onPostExecute reads to
 * either close the screen or show a Snackbar. Four click handlers open and close the collapsible
 * form sections and swap their arrow icons.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;

import org.json.JSONObject;

public abstract class AnamnezEkleActivity extends RootAppCombatActivity {

    @BindView(R.id.expandableLayout1)
    ExpandableRelativeLayout expandableLayout1;
    @BindView(R.id.OnaylaButton)
    TextView txtExpandleButton;

    @BindView(R.id.expandableLayoutKons)
    ExpandableRelativeLayout expandableLayoutKons;
    @BindView(R.id.OnaylaButtonKons)
    TextView txtExpandleButtonKons;

    @BindView(R.id.expandableLayoutKonsDiger)
    ExpandableRelativeLayout expandableLayoutKonsDiger;
    @BindView(R.id.OnaylaButtonKonsDiger)
    TextView txtExpandleButtonKonsDiger;

    @BindView(R.id.expandableLayoutKonsTani)
    ExpandableRelativeLayout expandableLayoutKonsTani;
    @BindView(R.id.OnaylaButtonTani)
    TextView txtExpandleButtonTani;

    @BindView(R.id.checkBoxUlser)
    CheckBox checkBoxUlser;

    @BindView(R.id.checkBoxTuberkuloz)
    CheckBox checkBoxTuberkuloz;

    @BindView(R.id.checkBoxBobrekYetmezligi)
    CheckBox checkBoxBobrekYetmezligi;

    @BindView(R.id.checkBoxAntibiyotik)
    CheckBox checkBoxAntibiyotik;

    @BindView(R.id.checkBoxSinirHastaliklari)
    CheckBox checkBoxSinirHastaliklari;

    @BindView(R.id.checkBoxSekerHastaligi)
    CheckBox checkBoxSekerHastaligi;

    @BindView(R.id.checkBoxAlkol)
    CheckBox checkBoxAlkol;

    @BindView(R.id.checkBoxSinizut)
    CheckBox checkBoxSinizut;

    @BindView(R.id.checkBoxHiperTansiyon)
    CheckBox checkBoxHiperTansiyon;

    @BindView(R.id.checkBoxVejeteryan)
    CheckBox checkBoxVejeteryan;

    @BindView(R.id.checkBoxTmSmx)
    CheckBox checkBoxTmSmx;

    @BindView(R.id.checkBoxSigara)
    CheckBox checkBoxSigara;

    @BindView(R.id.checkBoxAstim)
    CheckBox checkBoxAstim;

    @BindView(R.id.checkBoxPsikiyatrik)
    CheckBox checkBoxPsikiyatrik;

    @BindView(R.id.checkBoxAneztezikler)
    CheckBox checkBoxAneztezikler;

    @BindView(R.id.checkBoxRadyoTerapi)
    CheckBox checkBoxRadyoTerapi;

    @BindView(R.id.checkBoxAsprin)
    CheckBox checkBoxAsprin;

    @BindView(R.id.checkBoxkalpKrizi)
    CheckBox checkBoxkalpKrizi;

    @BindView(R.id.checkBoxGuatr)
    CheckBox checkBoxGuatr;

    @BindView(R.id.checkBoxUyusturucu)
    CheckBox checkBoxUyusturucu;

    @BindView(R.id.checkBoxEpilepsi)
    CheckBox checkBoxEpilepsi;

    @BindView(R.id.checkBoxKalpPili)
    CheckBox checkBoxKalpPili;

    @BindView(R.id.checkBoxHepatitA)
    CheckBox checkBoxHepatitA;

    @BindView(R.id.checkBoxHepatitB)
    CheckBox checkBoxHepatitB;

    @BindView(R.id.txtDigerAlerjiler)
    EditText txtDigerAlerjiler;

    @BindView(R.id.txtDigerAliskanliklar)
    EditText txtDigerAliskanliklar;

    @BindView(R.id.txtDigerHastaliklar)
    EditText txtDigerHastaliklar;

    /**
     * Copied from the intent extras in onCreate and stay null if the caller left an extra out. A
     * null or non-numeric hastaId later fails Long.parseLong inside the task and surfaces as an
     * error Snackbar.
     */
    private String birimSevkId,hastaId,hastaGelisId;

    /**
     * Opened on the private "fonetHbys" file. The task reads the "sCookie" entry from it to
     * rebuild the session cookies.
     */
    SharedPreferences prefs;

    /**
     * Written on the task's background thread and read in onPostExecute on the UI thread. A null
     * value there means the submission succeeded.
     */
    Exception errorException = null;

    /**
     * The Snackbar anchor used to show submission errors.
     */
    @BindView(R.id.hastaDetay_poliklinik)
    RelativeLayout hastaDetay_poliklinik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anamnez_ekle);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.AnamnezEkle));
        actionBar.setDisplayHomeAsUpEnabled(true);

        hastaId = getIntent().getStringExtra("hastaId");
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");

        // Must be assigned before any SendPostRequest runs, because doInBackground reads prefs
        // without a null check.
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);

        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtDigerHastaliklar.getWindowToken(), 0);
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtDigerAliskanliklar.getWindowToken(), 0);
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtDigerAlerjiler.getWindowToken(), 0);
    }

    /**
     * Passes the ids captured in onCreate to a fresh task. Each call posts the whole form again,
     * so two calls send two submissions.
     */
    void clickAnamnezEkle()
    {
        new SendPostRequest(birimSevkId,hastaId,hastaGelisId).execute();
    }

    /**
     * Returns the path appended to UrlHead to build the POST target.
     */
    public abstract String serviceUrl();
    /**
     * Picks the birimSevk id from the referral id and the visit id. The result must parse as a
     * long, or the submission fails with NumberFormatException.
     */
    public abstract String getPostId(String bId, String gId);

    /**
     * All four section handlers share one pattern. They toggle their own section, then branch on
     * isExpanded() read right after toggle(). In the else branch they collapse the other three
     * sections and reset those arrows to ic_arrow_down.
     */
    public void expandableButton1(View view)
    {
        hideKeyword(view);
        // The section's state is read right after this toggle and decides which branch runs.
        expandableLayout1.toggle();
        if(expandableLayout1.isExpanded())
        {
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            // Only this branch closes the sibling sections. The expanded branch leaves them as
            // they are.
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);


            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_up, 0);
        }
    }
    /**
     * Same pattern as expandableButton1, applied to the expandableLayoutKons section.
     */
    public void expandableButtonKons(View view)
    {
        hideKeyword(view);
        expandableLayoutKons.toggle();
        if(expandableLayoutKons.isExpanded())
        {
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKonsTani.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

        }
    }
    /**
     * Same pattern, applied to the expandableLayoutKonsTani section.
     */
    public void expandableButtonTani(View view)
    {
        hideKeyword(view);
        expandableLayoutKonsTani.toggle();
        if(expandableLayoutKonsTani.isExpanded())
        {
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            expandableLayout1.collapse();
            expandableLayoutKonsDiger.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }
    /**
     * Same pattern, applied to the expandableLayoutKonsDiger section.
     */
    public void expandableButtonDiger(View view)
    {
        hideKeyword(view);
        expandableLayoutKonsDiger.toggle();
        if(expandableLayoutKonsDiger.isExpanded())
        {
            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
        else {
            expandableLayout1.collapse();
            expandableLayoutKonsTani.collapse();
            expandableLayoutKons.collapse();

            txtExpandleButtonKonsDiger.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            txtExpandleButtonTani.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButtonKons.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txtExpandleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    // Sends the anamnesis form to the service as a JSON POST request
    private class SendPostRequest extends AsyncTask<String, Void, String> {

        /**
         * Created together with the task on the UI thread, so each submission gets its own dialog.
         * That dialog is shown in onPreExecute and dismissed at the end of onPostExecute.
         */
        final ProgressDialog progress = new ProgressDialog(AnamnezEkleActivity.this);

        /**
         * Separate copies of the activity's ids, fixed when the task is constructed. Later changes
         * to the activity fields do not affect a task that is already running.
         */
        String birimSevkId, hastaId, hastaGelisId;

        public SendPostRequest(String birimSevkId, String hastaId, String hastaGelisId) {
            this.birimSevkId = birimSevkId;
            this.hastaId = hastaId;
            this.hastaGelisId = hastaGelisId;
        }

        @Override
        protected void onPreExecute() {
            // Clears any error left by an earlier submission, so onPostExecute judges only this
            // run.
            errorException = null;
            progress.setMessage("Ekleniyor...");
            // Both settings stop the user from dismissing the dialog while the request is in
            // flight.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String sCookie = prefs.getString("sCookie", "");
            String uri = "";

            // When either value is empty, uri stays "". Then new URL("") throws
            // MalformedURLException, which the catch below turns into an error.
            if(!hbysIp.equals("") && !hbysPort.equals(""))
                uri = UrlHead + serviceUrl();

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(uri);
                urlConnection = (HttpURLConnection) url.openConnection();

                JSONObject json = new JSONObject();

                // Each checkbox becomes a 1 or 0 long under its JSON key. For example, a ticked
                // checkBoxUlser yields "ulser":1 and an unticked one yields "ulser":0.
                json.put("ulser", (checkBoxUlser.isChecked() ? 1L : 0L));
                json.put("tuberkuloz", (checkBoxTuberkuloz.isChecked() ? 1L : 0L));
                json.put("bobrekYetmezligi", (checkBoxBobrekYetmezligi.isChecked() ? 1L : 0L));
                json.put("antibiyotikler", (checkBoxAntibiyotik.isChecked() ? 1L : 0L));
                json.put("sinirHastaliklari", (checkBoxSinirHastaliklari.isChecked() ? 1L : 0L));
                json.put("sekerHastaligi", (checkBoxSekerHastaligi.isChecked() ? 1L : 0L));
                json.put("alkol", (checkBoxAlkol.isChecked() ? 1L : 0L));
                json.put("sinizut", (checkBoxSinizut.isChecked() ? 1L : 0L));
                json.put("hiperTansiyon", (checkBoxHiperTansiyon.isChecked() ? 1L : 0L));
                json.put("vejeteryan", (checkBoxVejeteryan.isChecked() ? 1L : 0L));
                json.put("baktrim", (checkBoxTmSmx.isChecked() ? 1L : 0L));
                json.put("sigara", (checkBoxSigara.isChecked() ? 1L : 0L));
                json.put("astim", (checkBoxAstim.isChecked() ? 1L : 0L));
                json.put("psikiyatrikTedavi", (checkBoxPsikiyatrik.isChecked() ? 1L : 0L));
                json.put("anestezikler", (checkBoxAneztezikler.isChecked() ? 1L : 0L));
                json.put("radyoterapi", (checkBoxRadyoTerapi.isChecked() ? 1L : 0L));
                json.put("asprin", (checkBoxAsprin.isChecked() ? 1L : 0L));
                json.put("kalpKrizi", (checkBoxkalpKrizi.isChecked() ? 1L : 0L));
                json.put("guatr", (checkBoxGuatr.isChecked() ? 1L : 0L));
                json.put("uyusturucuMadde", (checkBoxUyusturucu.isChecked() ? 1L : 0L));
                json.put("epilepsi", (checkBoxEpilepsi.isChecked() ? 1L : 0L));
                json.put("kalpPili", (checkBoxKalpPili.isChecked() ? 1L : 0L));
                json.put("hepatitA", (checkBoxHepatitA.isChecked() ? 1L : 0L));
                json.put("hepatitB", (checkBoxHepatitB.isChecked() ? 1L : 0L));

                // Under org.json, put with a null value removes the key rather than storing JSON
                // null.
                json.put("id", null);
                json.put("digerAlerjiler", txtDigerAlerjiler.getText().toString());
                json.put("digerAliskanliklar", txtDigerAliskanliklar.getText().toString());
                json.put("digerHastaliklar", txtDigerHastaliklar.getText().toString());

                JSONObject birimSevk = new JSONObject();
                // The referral reference is nested as {"birimSevk":{"id":n}}. The patient below
                // uses the same shape, {"hasta":{"id":n}}.
                birimSevk.put("id", Long.parseLong(getPostId(birimSevkId,hastaGelisId)));
                json.put("birimSevk",birimSevk);

                JSONObject hasta = new JSONObject();
                hasta.put("id", Long.parseLong(hastaId));
                json.put("hasta",hasta);

                urlConnection.setRequestProperty("Content-Type", "application/json");
                // setDoOutput(true) is needed before getOutputStream can write the body.
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                CookieManager cookieManager = new CookieManager();
                if(sCookie!=null && sCookie.length()>0)
                {
                    // The stored value holds several cookie strings separated by "//". For
                    // "a=1//b=2" the split gives two strings, and each is parsed on its own. An
                    // empty segment such as the one in "a=1////b=2" makes HttpCookie.parse throw
                    // IllegalArgumentException, which ends in the error path.
                    String[] cookies = sCookie.split("//");
                    if(cookies!=null)
                    {
                        for (String cookie : cookies)
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));

                        if(cookieManager.getCookieStore().getCookies().size()>0)
                            urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                    }
                }

                // Writing the body is what sends the request. It has to happen after every request
                // property is set, because HttpURLConnection rejects header changes once the
                // connection is open.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(json.toString());
                writer.flush();
                writer.close();

                // getInputStream throws IOException for an HTTP error status, and that is reported
                // through the catch block like any other failure.
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // readLine drops line breaks, so a multi-line reply is concatenated into one
                // string before it is parsed.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                // An empty reply counts as success. A non-empty reply that is not a JSON object
                // throws JSONException and is reported as an error.
                if(response.toString().length() > 0)
                {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if(jsonObject.has("exception")) {
                        JSONObject error = jsonObject.getJSONObject("exception");
                        // A server-side failure comes back as an "exception" object. Its "message"
                        // is wrapped in an exception only so that onPostExecute can show it with
                        // getMessage().
                        errorException = new ConcurrentModificationException(error.get("message").toString());
                    }
                }

            } catch(Exception e) {
                errorException = e;
                // This return value is ignored. onPostExecute decides the outcome from
                // errorException alone.
                return "Exception: " + e.getMessage();
            } finally {
                // Runs on both the success and the failure path, so the connection is released
                // either way.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if(errorException==null) {
                // On success the screen closes: onBackPressed finishes the activity, and the
                // following finish() makes no further difference.
                onBackPressed();
                finish();
            }

            else {
                // On failure the activity stays open with the form unchanged, so the user can edit
                // it and submit again. The "Geri Dön" action leaves the screen instead.
                Snackbar.make(hastaDetay_poliklinik, " Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Geri D\u00f6n", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }).show();
            }

            // Dismissed on both outcomes. It runs after the success branch has already called
            // finish().
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes the back button always close this activity after the default handling has run.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The action-bar up arrow, enabled in onCreate, closes the screen directly. The event
            // is still passed on to super, and other items get only the default handling.
            case android.R.id.home:
                finish();
                break;

            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
