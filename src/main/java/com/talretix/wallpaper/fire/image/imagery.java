/*
 * Shows a full-screen, centered white text message taken from the launching intent. If a positive
 * duration is supplied, it returns RESULT_OK with one empty-string extra once that duration
 * elapses. onCreate reads the extras and a private preferences file, copies one stored string to
 * another key and builds the layout in code. It then starts a single-fire timer whose onFinish
 * ends the activity, and onDestroy cancels that timer.
 */
package com.talretix.wallpaper.fire.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen activity that shows a message and, after the given duration,
 * finishes with an OK result.
 */
public class imagery extends Activity {
    /**
     * Zero or less means no timer is started, so the activity stays open until closed some other
     * way.
     */
    long durationMillis;
    String message;
    String resultKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            // getLong returns 0 when the key is absent, which also leaves the timer off.
            durationMillis = extras.getLong("usda");
            message = extras.getString("grocery");
        }

        prefs = getSharedPreferences("patch", Context.MODE_PRIVATE);
        // Used as the name of the result extra, and is an empty string when nothing is stored.
        resultKey = prefs.getString("cast", "");

        // Copies the value stored under one key to another key; apply writes it asynchronously.
        prefs.edit().putString("adripathi", prefs.getString("ekavir", ""))
                .apply();

        // Must run before setContentView, otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout view = new RelativeLayout(this);
        TextView noteView = new TextView(this);

        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        noteView.setText(message);
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        noteView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams noteLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        noteLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        view.addView(noteView, noteLayoutParams);

        setContentView(view);

        if (durationMillis > 0) {
            // With the interval equal to the total, onFinish fires once after durationMillis, for
            // example 3000 ms.
            timer = new CountDownTimer(durationMillis, durationMillis) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from calling setResult and finish after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
