/*
 * Robolectric tests of step three's install. The first test registers GameActivity as the
 * application/mcaddon handler, saves the flag through the download step, and reaches the install
 * screen through step two's third button. It then checks three installs in a row, each delivering
 * the asset's exact bytes and zip entries through a FileProvider URI. The second test checks the
 * refusals: no flag, then a flag but no handler.
 */
package com.garsario.mod;

import static com.garsario.mod.SplashTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    /** FileProvider keeps each authority's roots in a static cache that outlives the test's own data folder. */
    @After
    public void forgetProviderRoots() throws ReflectiveOperationException {
        // "sCache" is FileProvider's private static field, read by reflection. Clearing it makes
        // the next test resolve roots against its own fresh data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void installAfterTheDownloadHandsTheAddOnToTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The handler must be registered before any click so the VIEW intent resolves.
        GameActivity.install(context);
        byte[] asset;
        // The app's own asset gives the reference bytes that the game must receive.
        try (InputStream in = context.getAssets().open("game_complement.mcaddon")) {
            asset = in.readAllBytes();
        }
        Activity download = Robolectric.buildActivity(FragmentLayoutDow.class).setup().get();
        download.findViewById(R.id.buttonfordownloadthemod).performClick();
        // Runs the 2500 ms callback that saves the flag; without it the install refuses.
        idle(2500);
        download.findViewById(R.id.thirdone).performClick();
        // The intent step two started is the one that builds the install screen, as the system
        // would.
        Activity install = Robolectric.buildActivity(FragmentLayoutAct.class, shadowOf(download).getNextStartedActivity()).setup().get();

        // The second install empties the cache first, the third follows a cleared cache: the game reads one copy each time.
        for (int time = 0; time < 3; time++) {
            if (time == 2) {
                // The file goes before its folder because File.delete fails on a directory that is
                // not empty.
                new File(context.getCacheDir(), "game_complement/game_complement.mcaddon").delete();
                new File(context.getCacheDir(), "game_complement").delete();
            }
            install.findViewById(R.id.btnInstall).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The install waits 2500 ms behind its dialog before starting the game.
            idle(2500);
            Intent intent = shadowOf(install).getNextStartedActivity();
            assertEquals("application/mcaddon", intent.getType());
            assertEquals("content://com.garsario.mod.morph.provider/game_complement/game_complement.mcaddon", intent.getData().toString());
            // Without the read grant the receiving activity could not open the content URI.
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
            assertArrayEquals(asset, game.addOn);
            // The asset holds exactly one folder entry and its manifest.
            assertEquals(Arrays.asList("game_complement_bp/", "game_complement_bp/manifest.json"), game.entries);
        }
    }

    @Test
    public void installRefusesWithoutTheFlagOrTheGame() {
        // Each Robolectric test starts with empty preferences, so the flag is unset here.
        Activity install = Robolectric.buildActivity(FragmentLayoutAct.class).setup().get();
        install.findViewById(R.id.btnInstall).performClick();
        assertEquals("Step 2 download required", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // commit() writes synchronously, so the flag is in place before the next click.
        RuntimeEnvironment.getApplication().getSharedPreferences("gamecomplement", Context.MODE_PRIVATE).edit().putBoolean("gamecomplement", true).commit();
        install.findViewById(R.id.btnInstall).performClick();
        idle(2500);
        // GameActivity.install is not called in this test, so nothing handles the intent; after
        // the delay the install only toasts and starts nothing.
        assertEquals("Minecraft Pocket Edition was not found installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(install).getNextStartedActivity());
    }
}
