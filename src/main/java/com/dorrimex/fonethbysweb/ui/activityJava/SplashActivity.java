/*
 * Shows a splash screen. On create it binds views, opens the "fonetHbys" preferences and starts
 * three view animations. After 3000 ms it opens SettingsActivity or LoginActivity and finishes
 * itself. LoginActivity is chosen only when both the hbysIp and hbysPort preferences are
 * non-empty. One Handler owns the delayed task, and onDestroy removes it so no screen is launched
 * after the splash has gone.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootActivity;
import com.dorrimex.fonethbysweb.R;

public class SplashActivity extends RootActivity
{
    ImageView iv;

    ImageView l2;

    SharedPreferences prefs;

    RelativeLayout splashLayout;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run after setContentView so the bound views exist. startAnimation relies on
        // splashLayout, l2 and iv being non-null.
        ButterKnife.bind(this);
        prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        startAnimation();
    }

    private void startAnimation()
    {
        Animation animLayoutIn = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animLayoutIn.reset();
        // clearAnimation detaches any animation still on the view before the new one starts. The
        // same pattern is repeated for l2 and iv below.
        splashLayout.clearAnimation();
        splashLayout.startAnimation(animLayoutIn);

        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha2);
        alpha.reset();
        l2.clearAnimation();
        l2.startAnimation(alpha);

        Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
        translate.reset();
        iv.clearAnimation();
        iv.startAnimation(translate);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent settings = new Intent(SplashActivity.this, SettingsActivity.class);
                Intent login = new Intent(SplashActivity.this, LoginActivity.class);
                settings.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                login.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A missing key reads as "", so an absent or empty ip or port sends the user to
                // SettingsActivity. For example, an ip that is set with an empty port still goes
                // to settings.
                if (prefs.getString("hbysIp", "").equals("") || prefs.getString("hbysPort", "").equals("")){
                    startActivity(settings);
                    // finish() in both branches drops the splash from the back stack, so Back from
                    // the next screen does not return here.
                    finish();
                } else {
                    startActivity(login);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, which cancels
        // the navigation if the activity is destroyed within the 3 seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA pixel format for the window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

}
