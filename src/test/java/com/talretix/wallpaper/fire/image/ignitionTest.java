package com.talretix.wallpaper.fire.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of sanitary, called as the app's screens do, with the launcher as the screen. */
@RunWith(RobolectricTestRunner.class)
public class ignitionTest {

    /**
     * This is the file ignition fills with defaults, so tests can read those defaults and seed
     * values before launch.
     */
    private static SharedPreferences patch() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("patch", Context.MODE_PRIVATE);
    }

    private static Activity launch() {
        // setup runs onCreate, so the defaults and sanitary.mubarak are in place before any
        // sanitary call.
        return Robolectric.buildActivity(ignition.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ads the stand-ins have shown so far: each show writes one line under this tag. */
    private static int shown() {
        return ShadowLog.getLogsForTag("adstandin").size();
    }

    @Test
    public void startLoadsSettingsKeepsStoredOnesAndWaitsWithTheCrushedRequestCode() {
        // Written before launch so the test can see that setDefaultValues leaves it alone.
        patch().edit().putString("grocery", "Hold on").commit();
        Activity launcher = launch();
        assertEquals("facebook", patch().getString("woodland", null));
        assertEquals("Hold on", patch().getString("grocery", null));

        sanitary.pipelines("AdMob");
        sanitary.peach("ca-start", launcher, "start");
        idle();
        // With a 1500 ms wait the AdMob ad is not shown yet; cocos instead starts imagery for a
        // result, with the request code from the "crushed" preference and the "grocery" message
        // and wait length as extras.
        sanitary.cocos(launcher, 1500L, "start");
        IntentForResult wait = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Integer.parseInt(patch().getString("crushed", null)), wait.requestCode);
        assertEquals(imagery.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals("Hold on", wait.intent.getStringExtra("grocery"));
        assertEquals(1500L, wait.intent.getLongExtra("usda", 0L));
        assertEquals(0, shown());
    }

    @Test
    public void eachNetworkPreloadsAndCocosShowsTheAdAtOnce() {
        Activity launcher = launch();
        // The names differ in case and all three pass, so pipelines accepts them in any of these
        // cases; the Unity id carries a '#'.
        String[][] networks = {{"admob", "ca-home"}, {"Facebook", "fb-home"}, {"unity", "game#homeUnity"}};
        for (int i = 0; i < networks.length; i++) {
            sanitary.pipelines(networks[i][0]);
            sanitary.peach(networks[i][1], launcher, "home");
            // False right after peach because the load answer is still queued on the looper.
            assertFalse(networks[i][0], sanitary.newsroom(launcher));
            idle();
            assertTrue(networks[i][0], sanitary.newsroom(launcher));
            // A wait of 0 shows the ad at once, so the count rises by one per network: 1, 2, then
            // 3.
            sanitary.cocos(launcher, 0L, "home");
            assertEquals(networks[i][0], i + 1, shown());
        }
    }

    @Test
    public void adventureShowsFacebookOnLoadAndUnityWhenReady() {
        Activity launcher = launch();
        sanitary.pipelines("facebook");
        // Facebook shows from its load callback, so nothing appears until idle runs it.
        sanitary.adventure("fb-play", launcher, 0L, "play");
        assertEquals(0, shown());
        idle();
        assertEquals(1, shown());

        sanitary.pipelines("unity");
        sanitary.adventure("game#playUnity", launcher, 0L, "play");
        idle();
        assertEquals(2, shown());
    }

    @Test
    public void admobAdventureShowsOnlyAfterTheWaitScreenReturnsOk() {
        Activity launcher = launch();
        sanitary.pipelines("admob");
        // An 800 ms AdMob wait starts imagery; the test builds that screen from the started intent
        // so its timer really runs.
        sanitary.adventure("ca-play", launcher, 800L, "play");
        idle();
        IntentForResult wait = shadowOf(launcher).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(imagery.class, wait.intent).setup().get();
        // After 800 ms imagery finishes with RESULT_OK, but the ad waits until that result reaches
        // ignition.onActivityResult and so sanitary.hook.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.isFinishing());
        assertEquals(0, shown());
        shadowOf(launcher).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, shown());

        sanitary.adventure("ca-again", launcher, 800L, "play");
        idle();
        wait = shadowOf(launcher).getNextStartedActivityForResult();
        // A cancelled wait screen does not show the second ad, so the count stays at 1.
        shadowOf(launcher).receiveResult(wait.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, shown());
    }

    @Test
    public void arinIsDueAfterCountThenEveryIncrementWhileUnderTheLimit() {
        Activity launcher = launch();
        boolean[] due = new boolean[6];
        for (int i = 0; i < due.length; i++) {
            // Same gate and arguments each time; the counter under "samegate" rises by one per
            // call.
            due[i] = sanitary.arin(launcher, "gate", 2L, 3L, 1L);
        }
        // Due on calls 3 and 6: once the first two calls have passed, then on every third call.
        assertEquals("[false, false, true, false, false, true]", Arrays.toString(due));
        assertEquals(6L, patch().getLong("samegate", 0L));

        // Calls 7 and 8 fall off the step, and call 9 would be due at 6 + 3, so its false shows
        // that a stored "distressgate" of 1 ends the dues for these arguments.
        patch().edit().putLong("distressgate", 1L).commit();
        sanitary.arin(launcher, "gate", 2L, 3L, 1L);
        sanitary.arin(launcher, "gate", 2L, 3L, 1L);
        assertFalse(sanitary.arin(launcher, "gate", 2L, 3L, 1L));
    }

    @Test
    public void dailyCountsRecordShowsAndFinishedUnityAdsUnderTheNameAndJump() {
        // "jump" names a second key, so each count below is also recorded under "all".
        patch().edit().putString("jump", "all").commit();
        Activity launcher = launch();
        sanitary.pipelines("admob");
        sanitary.peach("ca-daily", launcher, "daily");
        idle();
        // Loading alone counts nothing; botany rises only when cocos shows the ad.
        assertEquals(0L, sanitary.botany(launcher, "daily"));
        sanitary.cocos(launcher, 0L, "daily");
        assertEquals(1L, sanitary.botany(launcher, "daily"));
        assertEquals(1L, sanitary.botany(launcher, "all"));

        sanitary.pipelines("unity");
        sanitary.adventure("game#dailyUnity", launcher, 0L, "daily");
        // rakshan counts Unity ads that finished, which happens only after idle makes the
        // placement ready and it shows.
        assertEquals(0L, sanitary.rakshan(launcher, "daily"));
        idle();
        assertEquals(1L, sanitary.rakshan(launcher, "daily"));
        assertEquals(1L, sanitary.rakshan(launcher, "all"));
    }

    @Test
    public void rishikeshReleasesAdmobAndFacebookAds() {
        Activity launcher = launch();
        for (String network : new String[] {"admob", "facebook"}) {
            sanitary.pipelines(network);
            sanitary.peach("release-" + network, launcher, "release");
            idle();
            assertTrue(network, sanitary.newsroom(launcher));
            sanitary.rishikesh(launcher);
            assertFalse(network, sanitary.newsroom(launcher));
        }
        assertEquals(0, shown());
    }

    @Test
    public void withLakewoodErrorsToastAndNothingShows() throws Exception {
        // With "lakewood" set, each failure below shows a toast, and the toast count proves which
        // calls report.
        patch().edit().putBoolean("lakewood", true).commit();
        Activity launcher = launch();
        String shyam = patch().getString("shyam", null);

        sanitary.pipelines("admob");
        sanitary.peach("", launcher, "empty");
        idle();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        // Showing the failed ad adds neither a toast nor a show: the toast count is still 2 after
        // the Facebook failure.
        sanitary.cocos(launcher, 0L, "empty");

        sanitary.pipelines("facebook");
        sanitary.peach("", launcher, "empty");
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(sanitary.newsroom(launcher));

        sanitary.pipelines("unity");
        // A Unity id without '#' is turned down with the "shyam" text as its toast.
        sanitary.adventure("no-hash-here", launcher, 0L, "empty");
        assertEquals(shyam, ShadowToast.getTextOfLatestToast());

        sanitary.pipelines("unheard");
        Field appContext = sanitary.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null); // as in a new process, where no cocos has run yet
        // An unknown network with no stored context gives toast 4; newsroom then gives toast 5 and
        // returns false.
        sanitary.peach("key", launcher, "empty");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(shyam, ShadowToast.getTextOfLatestToast());
        assertFalse(sanitary.newsroom(launcher));
        assertEquals(5, ShadowToast.shownToastCount());

        sanitary.pipelines("admob");
        sanitary.peach("ca-elsewhere", launcher, "elsewhere");
        idle();
        Activity other = Robolectric.buildActivity(imagery.class).setup().get();
        // cocos from a screen other than the one peach got shows nothing and toasts the "fielding"
        // text.
        sanitary.cocos(other, 0L, "elsewhere");
        assertEquals(patch().getString("fielding", null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown());
    }
}
