/*
 * Shows a statistics web page in a WebView, carrying over the stored session. onCreate parses the
 * cookies saved in shared preferences into a java.net cookie store and copies each one into the
 * WebView cookie manager under UrlHead. It then syncs and loads the web app at UrlHead plus
 * "/hbys-web/dist/". The up arrow and the back key both close the screen.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;

public class u130statistikActivity extends RootAppCombatActivity {

    SharedPreferences prefs;
    @BindView(R.id.webViews)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_istastic);
        // Binding has to run before webView is touched, because the generated binding class is
        // what assigns that field.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("İstatistik");
       actionBar.setDisplayHomeAsUpEnabled(true);


        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        CookieManager cookieManager = new CookieManager();
        prefs.getString("hbysIp", "");
        prefs.getString("hbysPort", "");
        String sCookie = prefs.getString("sCookie", "");
        // Stored cookies are joined with "//"
        if (sCookie.length() > 0) {
            // Each piece is parsed on its own, and only the first cookie parsed from it is kept.
            String[] manageList = sCookie.split("//");
            if (manageList != null) {
                for (int i = 0; i < manageList.length; i++) {
                    List<HttpCookie> httpCookies = HttpCookie.parse(manageList[i]);
                    cookieManager.getCookieStore().add(null, httpCookies.get(0));
                }
            }
        }

        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        android.webkit.CookieManager cookieManager2 = android.webkit.CookieManager.getInstance();
        cookieManager2.setAcceptCookie(true);
        // Session cookies are cleared before the copy, so cookies from an earlier WebView session
        // do not mix with the stored ones.
        cookieManager2.removeSessionCookie();
        if (cookieManager.getCookieStore().getCookies().size() > 0) {
            for (HttpCookie httpCookie0 : cookieManager.getCookieStore().getCookies()) {
                // Each cookie is set against UrlHead, the same base the page is loaded from, so
                // the WebView sends it with that request.
                android.webkit.CookieManager.getInstance().setCookie(UrlHead, httpCookie0.toString());
            }
        }
        // The sync flushes the copied cookies before the page load below.
        cookieSyncManager.sync();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // The load comes last so the cookies are already in place for the first request.
        webView.loadUrl(UrlHead+"/hbys-web/dist/");

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes this activity rather than opening a parent screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
