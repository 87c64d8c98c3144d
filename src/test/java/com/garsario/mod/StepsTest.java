/*
 * Tests navigation between the three steps, every button's behaviour without a network, and the
 * download dialog's delayed flag. STEPS and STEP_BUTTONS share indices: button i on any screen
 * leads to STEPS.get(i).
 */
package com.garsario.mod;

import static com.garsario.mod.SplashTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    static final List<Class<? extends Activity>> STEPS = Arrays.asList(FragmentLayoutInf.class, FragmentLayoutDow.class, FragmentLayoutAct.class);
    static final int[] STEP_BUTTONS = {R.id.firstone, R.id.secondone, R.id.thirdone};

    /**
     * The false default makes a key that was never written read as "not downloaded".
     */
    static boolean flag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gamecomplement", Context.MODE_PRIVATE).getBoolean("gamecomplement", false);
    }

    @Test
    public void stepButtonsOpenTheOtherStepsAndBackLeavesAStep() throws Exception {
        for (int screen = 0; screen < 3; screen++) {
            for (int button = 0; button < 3; button++) {
                // A fresh activity per click, since a step that navigates also finishes.
                Activity activity = Robolectric.buildActivity(STEPS.get(screen)).setup().get();
                // Resetting keeps a toast from an earlier pass from satisfying this check.
                ShadowToast.reset();
                activity.findViewById(STEP_BUTTONS[button]).performClick();
                if (screen == button) {
                    assertEquals("Current on this page", ShadowToast.getTextOfLatestToast());
                    assertNull(started(activity));
                } else {
                    assertEquals(STEPS.get(button).getName(), started(activity));
                }
                // A step finishes exactly when it navigated away.
                assertEquals(screen != button, activity.isFinishing());
            }
        }
        Activity splash = launch();
        // Back on the splash finishes it; back on the install screen instead opens step two.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        Activity install = Robolectric.buildActivity(FragmentLayoutAct.class).setup().get();
        install.onBackPressed();
        assertEquals(FragmentLayoutDow.class.getName(), started(install));
    }

    @Test
    public void withoutNetworkEveryButtonOfTheStepsToastsNoInternet() {
        noNetwork();
        for (Class<? extends Activity> step : STEPS) {
            Activity activity = Robolectric.buildActivity(step).setup().get();
            // Not every screen has every button, so missing ones, where findViewById returns null,
            // are skipped.
            for (int button : new int[] {R.id.firstone, R.id.secondone, R.id.thirdone, R.id.buttonfordownloadthemod, R.id.btnInstall}) {
                if (activity.findViewById(button) != null) {
                    ShadowToast.reset();
                    activity.findViewById(button).performClick();
                    assertEquals("No internet", ShadowToast.getTextOfLatestToast());
                }
            }
            // Idling past the 2500 ms delays shows that no delayed callback starts an activity or
            // shows a dialog.
            idle(2500);
            assertNull(started(activity));
            assertNull(ShadowDialog.getLatestDialog());
        }
        // No click saved the flag while offline.
        assertFalse(flag());
    }

    @Test
    public void downloadShowsItsDialogThenSavesTheFlag() {
        Activity download = Robolectric.buildActivity(FragmentLayoutDow.class).setup().get();
        download.findViewById(R.id.buttonfordownloadthemod).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag stays false while the dialog shows and becomes true only after the 2500 ms
        // callback.
        assertFalse(flag());
        idle(2500);
        assertFalse(dialog.isShowing());
        assertTrue(flag());
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
    }
}
