/*
 * Tests the launcher splash screen and holds helpers that InstallTest and StepsTest import
 * statically. The splash shows a progress bar and, after its delay, swaps it for a continue button
 * that opens step one and finishes the splash. Without a network the button only toasts and the
 * splash stays.
 */
package com.garsario.mod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the manifest's launcher activity, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Following the manifest's launcher intent tests whichever class the manifest names,
        // without naming it here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void noNetwork() {
        // A null active network is exactly what the screens' checks treat as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle(long ms) {
        // Runs main-looper tasks due within the given time, such as the screens' 2500 ms Handler
        // callbacks.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The class of the activity that this one started last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call gives
        // the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void continueShowsAfterTheProgressAndOpensStepOne() throws Exception {
        Activity splash = launch();
        View bar = splash.findViewById(R.id.gonzprogressallayoutbar);
        View button = splash.findViewById(R.id.chbuttoncontinuehsad);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, button.getVisibility());
        // 3000 ms covers the splash's delay before it shows the continue button.
        idle(3000);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(FragmentLayoutInf.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void continueWithoutNetworkStays() throws Exception {
        noNetwork();
        Activity splash = launch();
        idle(3000);
        splash.findViewById(R.id.chbuttoncontinuehsad).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(started(splash));
        // A refused click must leave the splash open.
        assertFalse(splash.isFinishing());
    }
}
