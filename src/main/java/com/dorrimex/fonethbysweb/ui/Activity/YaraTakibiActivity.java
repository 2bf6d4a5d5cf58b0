/*
 * Lists, shows, deletes and adds a patient's wound photos for one referral by talking to the
 * hospital server, with subclasses supplying only the request paths. Every request is opened by
 * baglan, which attaches the stored session cookies, and JSON replies are read by cevapOku, which
 * turns a server-side "exception" entry into a thrown error. Four AsyncTasks do the network work:
 * each clears the shared errorException before it runs, records any failure there on the
 * background thread, and reports the result in a Snackbar on the UI thread. A successful delete or
 * upload starts a fresh list load, and an upload begins from the camera result once the camera
 * permission is granted.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrimex.fonethbysweb.Adapters.YaraTakibiListAdapter;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.Model.YaraTakibiModel;
import com.dorrimex.fonethbysweb.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wound follow-up (Yara Takibi) of the referral "birimSevkId": the list of wound photos, a tap
 * shows the photo, swiping "Sil" deletes it, and the "+" button takes a new photo with the camera
 * and uploads it.
 */
public abstract class YaraTakibiActivity extends RootAppCombatActivity {

    /**
     * Anchor view for every Snackbar on this screen, including the error and empty-list notices.
     */
    RelativeLayout labSonuclariLayout;
    TextView hastaBilgiLayout;
    SwipeMenuListView listView;
    FloatingActionsMenu multiple_actions;
    FloatingActionButton btnAddYaraTakip;

    /**
     * Request codes that tie the camera result and the permission answer back to
     * clickYaraTakipEkle.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Shared by all four tasks: onPreExecute sets it to null, doInBackground stores a caught
     * failure, and onPostExecute decides success or error from it.
     */
    Exception errorException = null;
    String birimSevkId, hastaGelisId, adiSoyadi;
    /**
     * The adapter is built from this list, so a row position is also an index here, and both click
     * listeners rely on that to find the photo id.
     */
    private List<YaraTakibiModel> yaraList = new ArrayList<>();

    /**
     * Each method returns a path appended to UrlHead; the list path is followed by the filter for
     * the referral id, and the image and delete paths embed the photo id.
     */
    public abstract String yaraTakipListeUrl();
    public abstract String yaraTakipListeFilter(String hastaBirimSevkId);
    public abstract String yaraTakipResimGetirUrl(String hastaSevkImajId);
    public abstract String yaraTakipResimSilUrl(String resimId);
    public abstract String yaraTakipResimGuncelleUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yara_takibi);
        ButterKnife.bind(this);
        // birimSevkId drives both the list filter and the upload body, so a missing extra breaks
        // both.
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Yara Takibi");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // fromHtml renders the bold "Hasta:" label ahead of the name.
        hastaBilgiLayout.setText(Html.fromHtml("<b>Hasta: </b>" + strNullControl(adiSoyadi)));

        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem silItem = new SwipeMenuItem(getApplicationContext());
                silItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                silItem.setWidth(220);
                silItem.setTitle("Sil");
                silItem.setTitleColor(Color.rgb(255, 255, 255));
                silItem.setTitleSize(18);
                menu.addMenuItem(silItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator above adds a single item, so index 0 is always "Sil".
                if (index == 0) {
                    // The photo id is read from yaraList at the swiped row's position; on success
                    // the list is reloaded so the deleted row disappears.
                    new ResimSilAsync(yaraList.get(position).getId()).execute();
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ResimGetirAsync(yaraList.get(position).getId()).execute();
            }
        });
        // First load; until it finishes the list has no adapter.
        new YaraListeGetirAsync().execute();
    }

    /**
     * On Android 6 and above without the camera permission, only the permission request is made
     * and the camera is opened later from onRequestPermissionsResult; otherwise the camera opens
     * at once.
     */
    void clickYaraTakipEkle() {
        multiple_actions.collapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // An empty grantResults array means the request was interrupted, and it is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            } else {
                Snackbar.make(labSonuclariLayout, "Kamera izni verilmedi.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code falls through to the superclass.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // With no output file passed in the capture Intent, the camera returns only a small
            // thumbnail under "data", and that thumbnail is what gets uploaded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                new ResimYukleAsync(bitmap).execute();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens but does not connect the request, so callers can still set the method and headers. The
     * cookie string holds cookies separated by "//"; each part is parsed and only its first cookie
     * kept. For example "a=1//b=2" gives the header "a=1;b=2". A malformed part makes
     * HttpCookie.parse throw, which the calling task stores as its error.
     */
    HttpURLConnection baglan(String adres) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(adres).openConnection();
        CookieManager manager = new CookieManager();
        if (cookie != null && cookie.length() > 0) {
            for (String c : cookie.split("//")) {
                manager.getCookieStore().add(null, HttpCookie.parse(c).get(0));
            }
        }
        if (manager.getCookieStore().getCookies().size() > 0) {
            connection.setRequestProperty("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
        }
        return connection;
    }

    /**
     * Reads the whole body as UTF-8 and joins the lines without newlines, which is harmless for
     * JSON. A 4xx or 5xx status makes getInputStream throw before any parsing. A reply carrying
     * "exception" is thrown with that object's "message", and callers show it through
     * getMessage().
     */
    JSONObject cevapOku(HttpURLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        reader.close();
        JSONObject json = new JSONObject(buffer.toString());
        if (json.has("exception")) {
            throw new ConcurrentModificationException(objStrNullControl(json.getJSONObject("exception"), "message"));
        }
        return json;
    }

    private class YaraListeGetirAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task is constructed, which always happens on the UI thread here.
         */
        final ProgressDialog progress = new ProgressDialog(YaraTakibiActivity.this);

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh list is built on every load; onPostExecute hands it to a new adapter.
            yaraList = new ArrayList<>();
            // If either server setting is blank, the load stops before any request and the message
            // is shown with a "Geri Dön" action.
            if (hbysIp.equals("") || hbysPort.equals("")) {
                errorException = new ConcurrentModificationException("Lütfen HBYS ayarlarını giriniz.");
                return null;
            }
            try {
                // The reply must contain a "data" array whose elements give "id" and "tarih"; if
                // the array is missing, a JSONException is stored as the error.
                JSONArray data = cevapOku(baglan(UrlHead + yaraTakipListeUrl() + yaraTakipListeFilter(birimSevkId))).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    yaraList.add(new YaraTakibiModel(objStrNullControl(c, "id"), objStrNullControl(c, "tarih")));
                }
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException != null) {
                // The action leaves the screen, since there is nothing to show without the list.
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).setAction("Geri Dön", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).show();
            } else {
                // An adapter is set even for an empty list, so rows from an earlier load are
                // cleared before the "not found" notice appears.
                listView.setAdapter(new YaraTakibiListAdapter(getApplicationContext(), yaraList));
                if (yaraList.isEmpty()) {
                    Snackbar.make(labSonuclariLayout, "Yara takibi bulunamadı!", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    private class ResimGetirAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(YaraTakibiActivity.this);
        String resimId;
        Bitmap bitmap;

        ResimGetirAsync(String resimId) {
            this.resimId = resimId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Resim yükleniyor...");
            // Unlike the list and upload dialogs, this one stays cancelable, so the user can
            // dismiss it with back while the image is still loading.
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HttpURLConnection connection = baglan(UrlHead + yaraTakipResimGetirUrl(resimId));
                // Any status other than exactly 200 counts as a missing image.
                if (connection.getResponseCode() != 200) {
                    throw new ConcurrentModificationException("Resim bulunamadı.");
                }
                InputStream in = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image; onPostExecute handles
                // that case the same way as an error.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // Both a failure and an undecodable image end in the same generic message, without the
            // error's text.
            if (errorException == null && bitmap != null) {
                ImageView imageView = new ImageView(YaraTakibiActivity.this);
                imageView.setImageBitmap(bitmap);
                new AlertDialog.Builder(YaraTakibiActivity.this).setTitle("Yara Resmi").setView(imageView)
                        .setPositiveButton("Kapat", null).show();
            } else {
                Snackbar.make(labSonuclariLayout, "Resim gösterilemiyor.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private class ResimSilAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(YaraTakibiActivity.this);
        String resimId;

        ResimSilAsync(String resimId) {
            this.resimId = resimId;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Siliniyor...");
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HttpURLConnection connection = baglan(UrlHead + yaraTakipResimSilUrl(resimId));
                // The method must be set before cevapOku connects by calling getInputStream.
                connection.setRequestMethod("DELETE");
                // Only the reply's status and any "exception" entry matter; the body is otherwise
                // discarded.
                cevapOku(connection);
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(labSonuclariLayout, "Resim silindi.", Snackbar.LENGTH_LONG).show();
                new YaraListeGetirAsync().execute();
            } else {
                Snackbar.make(labSonuclariLayout, "Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private class ResimYukleAsync extends AsyncTask<Void, Void, Void> {
        final ProgressDialog progress = new ProgressDialog(YaraTakibiActivity.this);
        Bitmap resim;

        ResimYukleAsync(Bitmap resim) {
            this.resim = resim;
        }

        @Override
        protected void onPreExecute() {
            errorException = null;
            progress.setMessage("Resim yükleniyor...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The JPEG is written at quality 100, and NO_WRAP below keeps the Base64 text free
                // of line breaks inside the JSON string.
                resim.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                JSONObject jsonGonder = new JSONObject();
                // Long.valueOf throws NumberFormatException for a null or non-numeric id, and the
                // failure is reported like any other upload error.
                jsonGonder.put("hastaBirimSevk", Long.valueOf(birimSevkId));
                jsonGonder.put("imaj", Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));

                // The method, the headers and setDoOutput must all be set before getOutputStream,
                // which connects; cevapOku then reads the reply of that same connection.
                HttpURLConnection connection = baglan(UrlHead + yaraTakipResimGuncelleUrl());
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                bw.write(jsonGonder.toString());
                bw.flush();
                bw.close();
                cevapOku(connection);
            } catch (Exception e) {
                errorException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            if (errorException == null) {
                Snackbar.make(labSonuclariLayout, "Resim başarıyla yüklendi.", Snackbar.LENGTH_LONG).show();
                // The reload makes the new photo appear in the list.
                new YaraListeGetirAsync().execute();
            } else {
                Snackbar.make(labSonuclariLayout, "Resim yüklenemedi. Hata: " + errorException.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
