/*
 * Checks imagery, the wait screen sanitary starts for an AdMob ad. It shows the "grocery" extra in
 * a window without a title and copies the "ekavir" preference to "adripathi". After "usda"
 * milliseconds it finishes with RESULT_OK and an extra named by the "cast" preference. A wait of 0
 * never finishes on its own.
 */
package com.talretix.wallpaper.fire.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class imageryTest {

    /**
     * Builds the screen with the extras cocos puts on its intent; setup runs its onCreate.
     */
    private Activity start(long millis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), imagery.class)
                .putExtra("usda", millis).putExtra("grocery", "One moment");
        return Robolectric.buildActivity(imagery.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageThenFinishesWithTheCastExtra() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("patch", Context.MODE_PRIVATE);
        prefs.edit().putString("cast", "waited").putString("ekavir", "k1").commit();

        Activity activity = start(3000);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The message is the first child of the layout's first view, so a change to the layout
        // moves it.
        TextView note = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("One moment", note.getText().toString());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("k1", prefs.getString("adripathi", null));

        // At 2000 of 3000 ms the screen is still open; one more second reaches 3000 and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().hasExtra("waited"));
    }

    @Test
    public void zeroMillisStaysOpen() {
        Activity activity = start(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(activity.isFinishing());
    }
}
