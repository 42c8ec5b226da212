/*
 * Launches the app: fills the "patch" preferences from R.xml.patch, lets sanitary.mubarak set up
 * with this activity, and passes every activity result to sanitary.hook, which a waiting AdMob ad
 * needs before it can show.
 */
package com.talretix.wallpaper.fire.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Launcher: loads the shipped "patch" defaults, sets up sanitary and hands every activity result
 * on to sanitary.hook, so an ad waiting behind imagery shows.
 */
public class ignition extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, stored values stay: ignitionTest keeps a "grocery" written before
        // launch, while unset keys such as "woodland" get their defaults.
        PreferenceManager.setDefaultValues(this, "patch", Context.MODE_PRIVATE, R.xml.patch, false);
        sanitary.mubarak(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sanitary.hook(requestCode, resultCode, data);
    }
}
